package unnamed;

/**
 * Each series copies its settings from a TelemetryTrace or DiffTrace constant while this enum
 * initialises, so those enums are loaded first.
 */
public enum GraphSeries {
     SPEED ("Speed", TelemetryTrace.SPEED.getDescription(), TelemetryTrace.SPEED.getColor(), TelemetryTrace.SPEED.getScale()),
     STEER ("Steer", TelemetryTrace.STEER.getDescription(), TelemetryTrace.STEER.getColor(), TelemetryTrace.STEER.getScale()),
     THROTTLE ("Throttle", TelemetryTrace.THROTTLE.getDescription(), TelemetryTrace.THROTTLE.getColor(), TelemetryTrace.THROTTLE.getScale()),
     BRAKE ("Brake", TelemetryTrace.BRAKE.getDescription(), TelemetryTrace.BRAKE.getColor(), TelemetryTrace.BRAKE.getScale()),
     GEAR ("Gear", TelemetryTrace.GEAR.getDescription(), TelemetryTrace.GEAR.getColor(), TelemetryTrace.GEAR.getScale()),
     REVS ("Revs", TelemetryTrace.REVS.getDescription(), TelemetryTrace.REVS.getColor(), TelemetryTrace.REVS.getScale()),
     G_LAT ("G Lat", TelemetryTrace.G_LAT.getDescription(), TelemetryTrace.G_LAT.getColor(), TelemetryTrace.G_LAT.getScale()),
     G_LON ("G Lon", TelemetryTrace.G_LON.getDescription(), TelemetryTrace.G_LON.getColor(), TelemetryTrace.G_LON.getScale()),
     /**
      * Diff series take their scale from DiffTrace.getLimit() rather than a getScale value.
      */
     TIME_DIFF ("Time Diff", DiffTrace.TIME_DIFF.getDescription(),
         DiffTrace.TIME_DIFF.getColor(), DiffTrace.TIME_DIFF.getLimit()),
     THROTTLE_DIFF ("Throttle D", DiffTrace.THROTTLE_DIFF.getDescription(),
         DiffTrace.THROTTLE_DIFF.getColor(), DiffTrace.THROTTLE_DIFF.getLimit()),
     BRAKE_DIFF ("Brake D", DiffTrace.BRAKE_DIFF.getDescription(),
         DiffTrace.BRAKE_DIFF.getColor(), DiffTrace.BRAKE_DIFF.getLimit()),
     STEER_DIFF ("Steer D", DiffTrace.STEER_DIFF.getDescription(),
         DiffTrace.STEER_DIFF.getColor(), DiffTrace.STEER_DIFF.getLimit()),
     SPEED_DIFF ("Speed D", DiffTrace.SPEED_DIFF.getDescription(),
         DiffTrace.SPEED_DIFF.getColor(), DiffTrace.SPEED_DIFF.getLimit()),
     TYRETEMP_FL ("FL Temp", TelemetryTrace.TYRE_TEMP_FL.getDescription(), TelemetryTrace.TYRE_TEMP_FL.getColor(), TelemetryTrace.TYRE_TEMP_FL.getScale()),
     TYRETEMP_FR ("FR Temp", TelemetryTrace.TYRE_TEMP_FR.getDescription(), TelemetryTrace.TYRE_TEMP_FR.getColor(), TelemetryTrace.TYRE_TEMP_FR.getScale()),
     TYRETEMP_RL ("RL Temp", TelemetryTrace.TYRE_TEMP_RL.getDescription(), TelemetryTrace.TYRE_TEMP_RL.getColor(), TelemetryTrace.TYRE_TEMP_RL.getScale()),
     TYRETEMP_RR ("RR Temp", TelemetryTrace.TYRE_TEMP_RR.getDescription(), TelemetryTrace.TYRE_TEMP_RR.getColor(), TelemetryTrace.TYRE_TEMP_RR.getScale());

    private final String label;
    private final String shortLabel;
    private final javafx.scene.paint.Color color;
    private final javafx.scene.paint.Color fillColor;
    private final double scale;

    /**
     * label is the local name passed first; shortLabel is the source trace's description.
     * fillColor always equals color.
     */
    GraphSeries (String label, String shortLabel,
            javafx.scene.paint.Color color, double scale) {
        this.label = label;
        this.shortLabel = shortLabel;
        this.color = color;
        this.fillColor = color;
        this.scale = scale;
    }
    
    public final String getLabel () {
        return label;
    }

    /**
     * True only for the five DiffTrace-backed constants; a new diff series must be added here too.
     * A null argument gives false.
     */
    public static boolean isDiffSeries (GraphSeries s) {
        return s == BRAKE_DIFF || s == SPEED_DIFF || s == STEER_DIFF || s == THROTTLE_DIFF || s == TIME_DIFF;
    }

    /**
     * values() returns a fresh array on each call, so this allocates every time.
     */
    public static int count () {
        return GraphSeries.values().length;
    }

    public final double getScale () {
        return scale;
    }
}
