/*
 * Enum of plottable chart series, each holding a display label, a short label, a colour and a
 * scale copied from a constant of another enum. Telemetry series copy a channel's description,
 * colour and scale, while diff series copy theirs from DiffType. isDiffSeries tells the two groups
 * apart, and count reports how many constants exist, 17 here.
 */
package unnamed;

/**
 * Each series copies its settings from a TelemetryChannel3 or DiffType constant while this enum
 * initialises, so those enums are loaded first.
 */
public enum GraphSeries {
     /**
      * The short label is the source constant's description, not the first argument, so SPEED gets
      * "Speed" as its label and the description of TelemetryChannel3.SPEED as its shortLabel.
      */
     SPEED ("Speed", TelemetryChannel3.SPEED.getDescription(), TelemetryChannel3.SPEED.getColor(), TelemetryChannel3.SPEED.getScale()),
     STEER ("Steer", TelemetryChannel3.STEER.getDescription(), TelemetryChannel3.STEER.getColor(), TelemetryChannel3.STEER.getScale()),
     THROTTLE ("Throttle", TelemetryChannel3.THROTTLE.getDescription(), TelemetryChannel3.THROTTLE.getColor(), TelemetryChannel3.THROTTLE.getScale()),
     BRAKE ("Brake", TelemetryChannel3.BRAKE.getDescription(), TelemetryChannel3.BRAKE.getColor(), TelemetryChannel3.BRAKE.getScale()),
     GEAR ("Gear", TelemetryChannel3.GEAR.getDescription(), TelemetryChannel3.GEAR.getColor(), TelemetryChannel3.GEAR.getScale()),
     REVS ("Revs", TelemetryChannel3.REVS.getDescription(), TelemetryChannel3.REVS.getColor(), TelemetryChannel3.REVS.getScale()),
     G_LAT ("G Lat", TelemetryChannel3.G_LAT.getDescription(), TelemetryChannel3.G_LAT.getColor(), TelemetryChannel3.G_LAT.getScale()),
     G_LON ("G Lon", TelemetryChannel3.G_LON.getDescription(), TelemetryChannel3.G_LON.getColor(), TelemetryChannel3.G_LON.getScale()),
     /**
      * Diff series take their scale from DiffType.getLimit() rather than a getScale value.
      */
     TIME_DIFF ("Time Diff", DiffType.TIME_DIFF.getDescription(),
         DiffType.TIME_DIFF.getColor(), DiffType.TIME_DIFF.getLimit()),
     THROTTLE_DIFF ("Throttle D", DiffType.THROTTLE_DIFF.getDescription(),
         DiffType.THROTTLE_DIFF.getColor(), DiffType.THROTTLE_DIFF.getLimit()),
     BRAKE_DIFF ("Brake D", DiffType.BRAKE_DIFF.getDescription(),
         DiffType.BRAKE_DIFF.getColor(), DiffType.BRAKE_DIFF.getLimit()),
     STEER_DIFF ("Steer D", DiffType.STEER_DIFF.getDescription(),
         DiffType.STEER_DIFF.getColor(), DiffType.STEER_DIFF.getLimit()),
     SPEED_DIFF ("Speed D", DiffType.SPEED_DIFF.getDescription(),
         DiffType.SPEED_DIFF.getColor(), DiffType.SPEED_DIFF.getLimit()),
     /**
      * Tyre temperature series come after the diff series in declaration order, so values() places
      * TYRETEMP_FL at index 13, counting from zero.
      */
     TYRETEMP_FL ("FL Temp", TelemetryChannel3.TYRE_TEMP_FL.getDescription(), TelemetryChannel3.TYRE_TEMP_FL.getColor(), TelemetryChannel3.TYRE_TEMP_FL.getScale()),
     TYRETEMP_FR ("FR Temp", TelemetryChannel3.TYRE_TEMP_FR.getDescription(), TelemetryChannel3.TYRE_TEMP_FR.getColor(), TelemetryChannel3.TYRE_TEMP_FR.getScale()),
     TYRETEMP_RL ("RL Temp", TelemetryChannel3.TYRE_TEMP_RL.getDescription(), TelemetryChannel3.TYRE_TEMP_RL.getColor(), TelemetryChannel3.TYRE_TEMP_RL.getScale()),
     TYRETEMP_RR ("RR Temp", TelemetryChannel3.TYRE_TEMP_RR.getDescription(), TelemetryChannel3.TYRE_TEMP_RR.getColor(), TelemetryChannel3.TYRE_TEMP_RR.getScale());

    private final String label;
    private final String shortLabel;
    private final javafx.scene.paint.Color color;
    /**
     * fillColor always equals color, because the constructor assigns the same argument to both.
     */
    private final javafx.scene.paint.Color fillColor;
    private final double scale;

    /**
     * Each constant supplies its values in this order: label, shortLabel, colour, scale.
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
     * True only for the five DiffType-backed constants; a new diff series must be added here too.
     * A null argument gives false.
     */
    public static boolean isDiffSeries (GraphSeries s) {
        return s == BRAKE_DIFF || s == SPEED_DIFF || s == STEER_DIFF || s == THROTTLE_DIFF || s == TIME_DIFF;
    }

    /**
     * values() builds a new array on each call; with the constants above this returns 17.
     */
    public static int count () {
        return GraphSeries.values().length;
    }

    /**
     * Returns the value copied at construction, which stays fixed for the life of the program.
     */
    public final double getScale () {
        return scale;
    }
}
