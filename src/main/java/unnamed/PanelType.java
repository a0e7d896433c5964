/*
 * Lists the panel kinds with their display labels and picks the next panel when cycling through
 * them. nextPanel moves one place forward in declaration order, wrapping at the end and skipping
 * GAME_SPECIFIC unless debug mode or donor status holds. resolveVisible repeats that step,
 * returning the first panel whose Settings getter is true. byLabel orders panels by their label
 * text.
 */
package unnamed;

import java.util.Comparator;

public enum PanelType {
    TELEMETRY_V2("Telemetry"),
    MAP_V2("Map"),
    RACE_INFO("Race info"),
    RACE_HISTORY("Race history"),
    RACE_STATUS("Race field spred"),
    RACE_TIMING("Race timing"),
    OPPONENT_STATS("Opponent stats"),
    GAME_SPECIFIC("Game specific"),
    DRIVING("Driving"),
    DRIVER_DNA("Driver DNA"),
    TIME_TRIAL_INFO("Time trial info"),
    COMPARISON("Lap comparison"),
    SQLITE("Laptime data"),
    STATISTICS_TABLE("Statistics table"),
    STATISTICS_TABLE_GRAPHS("Statistics table graphs"),
    STATISTICS("Statistics: RED,BLUE & SES"),
    MULTIHISTOGRAM("Multi Histogram"),
    MULTIPLOTTER("Multiplotter"),
    MULTILAP_TELEMETRY("Multilap Telemetry"),
    WORKSPACE("Workspace"),
    RAW_DATA("Raw data"),
    RAW_BASE_DATA("Raw base data");

    /**
     * Display text for the panel, read by getLabel and compared by byLabel.
     */
    private final String label;

    PanelType(String lbl) {
        label = lbl;
    }

    /**
     * Same result as resolveVisible, including its TELEMETRY_V2 answer when no condition holds.
     */
    public static PanelType next(PanelType panel) { return resolveVisible(panel); }

    /**
     * Starts from the panel after the given one, never the given one itself, and steps forward
     * until a panel whose condition holds is found, or gives TELEMETRY_V2 after a full cycle
     * without one.
     */
    public static PanelType resolveVisible(PanelType panel) {
        // With 22 constants the loop takes at most 22 steps, so it ends even when every Settings
        // getter returns false.
        for (int step = 0; step < values().length; step++) {
            // Each case returns its panel when the getter it checks is true; otherwise it becomes
            // the new starting point, so the next pass asks nextPanel for the panel after it.
            switch (panel.nextPanel()) {
                case TELEMETRY_V2 -> {
                    if (Settings.getShowSplits()) {
                        return TELEMETRY_V2;
                    }
                    panel = TELEMETRY_V2;
                }
                case MAP_V2 -> {
                    if (Settings.getShowTrackMap()) {
                        return MAP_V2;
                    }
                    panel = MAP_V2;
                }
                case RACE_INFO -> {
                    if (Settings.getShowBrakeBias()) {
                        return RACE_INFO;
                    }
                    panel = RACE_INFO;
                }
                case TIME_TRIAL_INFO -> {
                    if (Settings.getShowClock()) {
                        return TIME_TRIAL_INFO;
                    }
                    panel = TIME_TRIAL_INFO;
                }
                case RACE_TIMING -> {
                    if (Settings.getShowOdometer()) {
                        return RACE_TIMING;
                    }
                    panel = RACE_TIMING;
                }
                case RACE_STATUS -> {
                    if (Settings.getShowTachometer()) {
                        return RACE_STATUS;
                    }
                    panel = RACE_STATUS;
                }
                case GAME_SPECIFIC -> {
                    // nextPanel yields GAME_SPECIFIC only while debug mode or donor status holds,
                    // and the Settings getter must also be true.
                    if ((RaceTelemetryHub.isDebugMode() || RaceTelemetryHub.isDonor()) && Settings.getShowInvalidLaps()) {
                        return GAME_SPECIFIC;
                    }
                    panel = GAME_SPECIFIC;
                }
                case RACE_HISTORY -> {
                    if (Settings.getShowSteering()) {
                        return RACE_HISTORY;
                    }
                    panel = RACE_HISTORY;
                }
                case OPPONENT_STATS -> {
                    if (Settings.getShowSpeedLine()) {
                        return OPPONENT_STATS;
                    }
                    panel = OPPONENT_STATS;
                }
                case DRIVING -> {
                    if (Settings.getShowLapDelta()) {
                        return DRIVING;
                    }
                    panel = DRIVING;
                }
                // DRIVER_DNA, SQLITE and RAW_BASE_DATA have no condition and only advance the
                // cursor, so resolveVisible never returns them.
                case DRIVER_DNA -> panel = DRIVER_DNA;
                case COMPARISON -> {
                    if (Settings.getShowTimingTower()) {
                        return COMPARISON;
                    }
                    panel = COMPARISON;
                }
                case SQLITE -> panel = SQLITE;
                case STATISTICS_TABLE -> {
                    if (Settings.getShowFuelGauge()) {
                        return STATISTICS_TABLE;
                    }
                    panel = STATISTICS_TABLE;
                }
                case STATISTICS_TABLE_GRAPHS -> {
                    if (Settings.getShowWheelSlip()) {
                        return STATISTICS_TABLE_GRAPHS;
                    }
                    panel = STATISTICS_TABLE_GRAPHS;
                }
                case STATISTICS -> {
                    if (Settings.getShowRpm()) {
                        return STATISTICS;
                    }
                    panel = STATISTICS;
                }
                case MULTIHISTOGRAM -> {
                    if (Settings.getShowGForce()) {
                        return MULTIHISTOGRAM;
                    }
                    panel = MULTIHISTOGRAM;
                }
                case MULTIPLOTTER -> {
                    if (Settings.getShowCornerMarks()) {
                        return MULTIPLOTTER;
                    }
                    panel = MULTIPLOTTER;
                }
                case MULTILAP_TELEMETRY -> {
                    if (Settings.getShowSlipAngle()) {
                        return MULTILAP_TELEMETRY;
                    }
                    panel = MULTILAP_TELEMETRY;
                }
                case WORKSPACE -> {
                    if (Settings.getShowTireTemp()) {
                        return WORKSPACE;
                    }
                    panel = WORKSPACE;
                }
                case RAW_DATA -> {
                    if (Settings.getShowSectorColors()) {
                        return RAW_DATA;
                    }
                    panel = RAW_DATA;
                }
                case RAW_BASE_DATA -> panel = RAW_BASE_DATA;
                default -> {
                    return TELEMETRY_V2; //Should never get here
                }
            }
        }
        // Reached when no step returns, for example when every Settings getter checked above is
        // false.
        return TELEMETRY_V2;
    }

    /**
     * Wraps with modulo: RAW_BASE_DATA (ordinal 21) gives (21 + 1) % 22 = 0, which is
     * TELEMETRY_V2.
     */
    public final PanelType nextPanel() {
        PanelType p = this;
        PanelType result = values()[(p.ordinal() + 1) % values().length];

        // Example without debug mode or donor status: OPPONENT_STATS (6) gives GAME_SPECIFIC (7),
        // which is skipped for DRIVING (8); since DRIVING follows GAME_SPECIFIC, the loop body
        // runs at most once.
        while (result == GAME_SPECIFIC && !RaceTelemetryHub.isDebugMode() && !RaceTelemetryHub.isDonor()) {
            p = result;
            result = values()[(p.ordinal() + 1) % values().length];
        }

        return result;
    }

    /**
     * Casts both arguments to PanelType and compares labels with String.compareTo, which orders by
     * character code and is case-sensitive, not by declaration order; "Driver DNA" sorts before
     * "Driving" because 'e' comes before 'i'.
     */
    public static Comparator byLabel() {
        return (o1, o2) -> ((PanelType) o1).label.compareTo(((PanelType) o2).label);
    }

    public final String getLabel() {
        return label;
    }
}
