/*
 * Keeps display settings for three groups of telemetry graphs, keyed by TelemetryChannel3,
 * DiffType and GraphSeries, in three static stores, and exposes static getters and setters that
 * pass straight through to them. A constructor must run before any static method, because it is
 * what creates the stores, and each later construction replaces all three for every caller.
 * registerDefaults then seeds each key with an offset, a multiplier and up to three boolean flags.
 * The multiplier, offset and draw accessors catch store exceptions and return false or 0.0f, but
 * in debug mode they print the trace and rethrow it as IllegalArgumentException. The min/max and
 * scale toggles have no such guard, and toTraceType separately maps a graph channel onto the
 * TelemetryChannel it reads.
 */
package unnamed;

public final class TelemetryGraphs {
    private float graphMultiplier;

    /**
     * Static, but assigned in the constructor. It is null until the first TelemetryGraphs is
     * built, and it is replaced by a new store each time another instance is constructed. This one
     * is keyed by TelemetryChannel3.
     */
    private static PrimaryGraphStore primaryGraphs;
    /**
     * Diff-graph store keyed by DiffType, with the same construction-time lifecycle as
     * primaryGraphs.
     */
    private static DiffGraphStore diffGraphs;
    /**
     * Alternate store keyed by GraphSeries, with the same construction-time lifecycle as
     * primaryGraphs.
     */
    private static AltGraphStore altGraphs;

    private boolean active;

    /**
     * Each store receives this instance as its owner. Because the fields are static, building a
     * second instance points every static accessor at fresh stores, and settings made through the
     * old stores are no longer reachable from this class.
     */
    public TelemetryGraphs() {
        primaryGraphs = new PrimaryGraphStore(this);
        diffGraphs = new DiffGraphStore(this);
        altGraphs = new AltGraphStore(this);
        this.graphMultiplier = 1.0f;
        this.active = false;
    }

    /**
     * Shortest overload: firstFlag and secondFlag default to false here, and the five-argument
     * form adds thirdFlag as false. A channel registered this way therefore stores its offset and
     * multiplier with all three flags off.
     */
    private static boolean defineTrace(final TelemetryChannel3 channel, final double offset, final double multiplier) {
        return defineTrace(channel, offset, multiplier, false, false);
    }

    /**
     * Fills in thirdFlag as false. THROTTLE, registered with (true, false), ends up stored as
     * (true, false, false).
     */
    private static boolean defineTrace(final TelemetryChannel3 channel, final double offset, final double multiplier, final boolean firstFlag, final boolean secondFlag) {
        return defineTrace(channel, offset, multiplier, firstFlag, secondFlag, false);
    }

    /**
     * The one place that writes to the primary store during registration. Any exception from
     * setValues is swallowed and reported as false, including the NullPointerException raised when
     * no instance has been constructed yet. The stack trace goes to standard output only in debug
     * mode, and registration is never aborted.
     */
    private static boolean defineTrace(final TelemetryChannel3 channel, final double offset, final double multiplier, final boolean firstFlag, final boolean secondFlag, final boolean thirdFlag) {
        try {
            primaryGraphs.setValues(channel, offset, multiplier, firstFlag, secondFlag, thirdFlag);
            return true;
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }
            return false;
        }
    }

    /**
     * Forwards unchanged to storeDiffTrace. The diff store takes a single flag, so no overloads
     * are needed to fill in defaults.
     */
    private static boolean defineDiffTrace(final DiffType diffType, final double offset, final double multiplier, final boolean firstFlag) {
        return storeDiffTrace(diffType, offset, multiplier, firstFlag);
    }

    /**
     * Same catch-and-return-false rule as defineTrace, but against the diff store.
     */
    private static boolean storeDiffTrace(final DiffType diffType, final double offset, final double multiplier, final boolean firstFlag) {
        try {
            diffGraphs.setValues(diffType, offset, multiplier, firstFlag);
            return true;
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }
            return false;
        }
    }

    /**
     * Fills secondFlag as false, so GraphSeries.THROTTLE registered with false stores (false,
     * false). registerDefaults calls storeAltTrace directly for the series whose secondFlag has to
     * be given.
     */
    private static boolean defineAltTrace(final GraphSeries series, final double offset, final double multiplier, final boolean firstFlag) {
        return storeAltTrace(series, offset, multiplier, firstFlag, false);
    }

    /**
     * Alternate-store counterpart of defineTrace: an exception becomes false, and the trace is
     * printed only in debug mode.
     */
    private static boolean storeAltTrace(final GraphSeries series, final double offset, final double multiplier, final boolean firstFlag, final boolean secondFlag) {
        try {
            altGraphs.setValues(series, offset, multiplier, firstFlag, secondFlag);
            return true;
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }
            return false;
        }
    }

    /**
     * Seeds all three stores with their starting offset, multiplier and flags. It needs a
     * constructed instance first, otherwise every store call fails and each helper quietly returns
     * false. The return values are ignored, and each call catches its own exception, so one failed
     * key does not stop the remaining keys from being registered.
     */
    public final static void registerDefaults() {
        // The arguments are (channel, offset, multiplier, flags...). For THROTTLE the offset is
        // 0.4 and the multiplier 0.06, with firstFlag true and the other two flags false.
        defineTrace(TelemetryChannel3.THROTTLE, 0.4, 0.06, true, false);
        defineTrace(TelemetryChannel3.SPEED, 0.47, 0.7, true, true, true);
        defineTrace(TelemetryChannel3.WS_FR, 0.53, 0.7);
        defineTrace(TelemetryChannel3.WS_FL, 0.53, 0.7);
        defineTrace(TelemetryChannel3.WS_RR, 0.44, 0.7);
        // The float literal 0.44F widens to a double slightly different from 0.44, so the stored
        // offset for WS_RL is not bit-identical to the 0.44 stored for WS_RR.
        defineTrace(TelemetryChannel3.WS_RL, 0.44F, 0.7);
        defineTrace(TelemetryChannel3.STEER, 0.64, 0.6, true, true, true);
        defineTrace(TelemetryChannel3.SKID, 0.58, 1.0);
        defineTrace(TelemetryChannel3.SPIN, 0.45, 1.0);
        defineTrace(TelemetryChannel3.SLIP, 0.33, 1.0);
        defineTrace(TelemetryChannel3.BRAKE, 0.9, 0.9, true, false);
        defineTrace(TelemetryChannel3.CLUTCH, 0.85, 0.9);
        defineTrace(TelemetryChannel3.GEAR, 0.9, 7.0, true, false);
        defineTrace(TelemetryChannel3.INV_RAD, 0.69, 7.0);
        defineTrace(TelemetryChannel3.G_LAT, 0.74, 7.0);
        defineTrace(TelemetryChannel3.G_LON, 0.91, 7.0);
        defineTrace(TelemetryChannel3.G_VERT, 0.8, 10.0);
        defineTrace(TelemetryChannel3.ACCELERATION, 0.45, 7.0);
        defineTrace(TelemetryChannel3.TORQUE, 0.45, 7.0);
        defineTrace(TelemetryChannel3.REVS_TO_SPEED, 0.36, 10.0);
        defineTrace(TelemetryChannel3.REVS, 0.36, 0.01);
        defineTrace(TelemetryChannel3.ERS_SPENT, 0.20, 0.30);
        defineTrace(TelemetryChannel3.MGUH, 0.40, 10.0);
        defineTrace(TelemetryChannel3.MGUK, 0.50, 10.0);
        defineTrace(TelemetryChannel3.ERS_MODE, 0.20, 20.0);
        defineTrace(TelemetryChannel3.FUEL_MIX, 0.20, 20.0);
        // Integer literals such as 10 widen to the double 10.0 when passed as the multiplier.
        defineTrace(TelemetryChannel3.YAW, 0.80, 10);
        defineTrace(TelemetryChannel3.PITCH, 0.82, 10);
        defineTrace(TelemetryChannel3.ROLL, 0.84, 10);
        defineTrace(TelemetryChannel3.DRS, 0.40, 40);
        defineTrace(TelemetryChannel3.FUEL_USE, 0.75, 20);

        defineTrace(TelemetryChannel3.BT_RL, 0.75, 1.25);
        defineTrace(TelemetryChannel3.BT_RR, 0.65, 1.25);
        defineTrace(TelemetryChannel3.BT_FL, 0.55, 1.25);
        defineTrace(TelemetryChannel3.BT_FR, 0.45, 1.25);
        // The tyre temperature traces pass (false, true), so each stores firstFlag off, secondFlag
        // on and, by default, thirdFlag off.
        defineTrace(TelemetryChannel3.TYRE_TEMP_FL, 0.70, 15, false, true);
        defineTrace(TelemetryChannel3.TYRE_TEMP_FR, 0.70, 15, false, true);
        defineTrace(TelemetryChannel3.TYRE_TEMP_RL, 0.70, 15, false, true);
        defineTrace(TelemetryChannel3.TYRE_TEMP_RR, 0.70, 15, false, true);
        defineTrace(TelemetryChannel3.TYRE_TEMP_CARCASS_FL, 0.75, 15, false, true);
        defineTrace(TelemetryChannel3.TYRE_TEMP_CARCASS_FR, 0.75, 15, false, true);
        defineTrace(TelemetryChannel3.TYRE_TEMP_CARCASS_RL, 0.75, 15, false, true);
        defineTrace(TelemetryChannel3.TYRE_TEMP_CARCASS_RR, 0.75, 15, false, true);
        defineTrace(TelemetryChannel3.SUSP_POS_RL, 0.70, 2);
        defineTrace(TelemetryChannel3.SUSP_POS_RR, 0.60, 2);
        defineTrace(TelemetryChannel3.SUSP_POS_FL, 0.40, 2);
        defineTrace(TelemetryChannel3.SUSP_POS_FR, 0.30, 2);
        defineTrace(TelemetryChannel3.SUSP_VELO_RL, 0.70, 0.5);
        defineTrace(TelemetryChannel3.SUSP_VELO_RR, 0.60, 0.5);
        defineTrace(TelemetryChannel3.SUSP_VELO_FL, 0.40, 0.5);
        defineTrace(TelemetryChannel3.SUSP_VELO_FR, 0.30, 0.5);
        defineTrace(TelemetryChannel3.SUSP_ACC_RL, 0.70, 0.5);
        defineTrace(TelemetryChannel3.SUSP_ACC_RR, 0.60, 0.5);
        defineTrace(TelemetryChannel3.SUSP_ACC_FL, 0.40, 0.5);
        defineTrace(TelemetryChannel3.SUSP_ACC_FR, 0.30, 0.5);
        defineTrace(TelemetryChannel3.TYRE_PRESSURE_FL, 0.83, 15);
        defineTrace(TelemetryChannel3.TYRE_PRESSURE_FR, 0.83, 15);
        defineTrace(TelemetryChannel3.TYRE_PRESSURE_RL, 0.83, 15);
        defineTrace(TelemetryChannel3.TYRE_PRESSURE_RR, 0.83, 15);
        // These eight USER_DEFINED channels get display settings here but have no case in
        // toTraceType, which returns NO_TRACE for them.
        defineTrace(TelemetryChannel3.USER_DEFINED_1, 0.40, 10);
        defineTrace(TelemetryChannel3.USER_DEFINED_2, 0.45, 10);
        defineTrace(TelemetryChannel3.USER_DEFINED_3, 0.50, 10);
        defineTrace(TelemetryChannel3.USER_DEFINED_4, 0.55, 10);
        defineTrace(TelemetryChannel3.USER_DEFINED_5, 0.60, 10);
        defineTrace(TelemetryChannel3.USER_DEFINED_6, 0.65, 10);
        defineTrace(TelemetryChannel3.USER_DEFINED_7, 0.70, 10);
        defineTrace(TelemetryChannel3.USER_DEFINED_8, 0.75, 10);

        // Diff traces take one flag each. TIME_DIFF and STEER_DIFF set it, and the other four
        // leave it false.
        defineDiffTrace(DiffType.TIME_DIFF, 0.40, 1.0, true);
        defineDiffTrace(DiffType.THROTTLE_DIFF, 0.8, 2.0, false);
        defineDiffTrace(DiffType.BRAKE_DIFF, 0.25, 2.0, false);
        defineDiffTrace(DiffType.STEER_DIFF, 0.6, 4.0, true);
        defineDiffTrace(DiffType.SPEED_DIFF, 0.95, 1.0, false);
        defineDiffTrace(DiffType.INV_RAD_DIFF, 0.65, 3.0, false);

        // storeAltTrace is called directly wherever secondFlag must be given. SPEED, TIME_DIFF and
        // STEER_DIFF set it true, while the four tyre temperature series pass false explicitly,
        // which gives the same result defineAltTrace would.
        storeAltTrace(GraphSeries.SPEED, 0.47, 0.7, true, true);
        defineAltTrace(GraphSeries.THROTTLE, 0.4, 0.06, false);
        defineAltTrace(GraphSeries.BRAKE, 0.9, 0.9, true);
        defineAltTrace(GraphSeries.GEAR, 0.65, 7.0, false);
        defineAltTrace(GraphSeries.STEER, 0.64, 0.6, true);
        defineAltTrace(GraphSeries.REVS, 0.36, 0.01, false);
        defineAltTrace(GraphSeries.G_LAT, 0.74, 7.0, false);
        defineAltTrace(GraphSeries.G_LON, 0.81, 7.0, false);
        storeAltTrace(GraphSeries.TIME_DIFF, 0.4, 1.0, true, true);
        defineAltTrace(GraphSeries.THROTTLE_DIFF, 0.8, 2.0, true);
        defineAltTrace(GraphSeries.BRAKE_DIFF, 0.15, 2.0, false);
        storeAltTrace(GraphSeries.STEER_DIFF, 0.6, 4.0, false, true);
        defineAltTrace(GraphSeries.SPEED_DIFF, 0.05, 1.0, true);
        storeAltTrace(GraphSeries.TYRETEMP_FL, 0.36, 2.0, false, false);
        storeAltTrace(GraphSeries.TYRETEMP_FR, 0.40, 2.0, false, false);
        storeAltTrace(GraphSeries.TYRETEMP_RL, 0.44, 2.0, false, false);
        storeAltTrace(GraphSeries.TYRETEMP_RR, 0.48, 2.0, false, false);
    }

    /**
     * Passes the value to the store's min/max toggle and returns the store's result. Unlike the
     * multiplier and offset accessors there is no try/catch, so a store exception reaches the
     * caller. So does the NullPointerException raised before any instance exists.
     */
    public static boolean setEnabled(final TelemetryChannel3 channel, final boolean enabled) {
        return primaryGraphs.setShowMinMax(channel, enabled);
    }

    public static boolean isEnabled(final TelemetryChannel3 channel) {
        return primaryGraphs.isShowMinMax(channel);
    }

    /**
     * Diff-store version of the min/max toggle, with no guard against store exceptions either.
     */
    public static boolean setEnabled(final DiffType diffType, final boolean enabled) {
        return diffGraphs.setShowMinMax(diffType, enabled);
    }

    public static boolean isEnabled(final DiffType diffType) {
        return diffGraphs.isShowMinMax(diffType);
    }

    /**
     * Alias of isEnabled for the same key; it reads the same min/max setting.
     */
    public static boolean isMinMaxShown(final TelemetryChannel3 channel) { return isEnabled(channel); }

    public static boolean isMinMaxShown(final DiffType diffType) { return isEnabled(diffType); }

    /**
     * GraphSeries and TelemetryChannel3 both have constants such as SPEED and THROTTLE, so the
     * static type of the argument alone decides which store is changed.
     */
    public static boolean setEnabled(final GraphSeries series, final boolean enabled) {
        return altGraphs.setShowMinMax(series, enabled);
    }

    public static boolean isEnabled(final GraphSeries series) {
        return altGraphs.isShowMinMax(series);
    }

    /**
     * Writes the store's scale toggle, not the offset that getGraphScale returns. Like the min/max
     * toggles, it has no exception guard.
     */
    public static boolean setVisible(final TelemetryChannel3 channel, final boolean visible) {
        return primaryGraphs.setShowScale(channel, visible);
    }

    public static boolean isVisible(final TelemetryChannel3 channel) {
        return primaryGraphs.isShowScale(channel);
    }

    public static boolean setVisible(final DiffType diffType, final boolean visible) {
        return diffGraphs.setShowScale(diffType, visible);
    }

    public static boolean isVisible(final DiffType diffType) {
        return diffGraphs.isShowScale(diffType);
    }

    public static boolean setVisible(GraphSeries series, final boolean visible) {
        return altGraphs.setShowScale(series, visible);
    }

    public static boolean isVisible(final GraphSeries series) {
        return altGraphs.isShowScale(series);
    }

    /**
     * Reads the stored multiplier as a double and narrows it to float, so 0.06 comes back as the
     * nearest float. Outside debug mode a failure returns 0.0f, which a caller cannot tell apart
     * from a stored multiplier of 0.
     */
    public static float getGraphMultiplier(final TelemetryChannel3 channel) {
        try {
            return (float) primaryGraphs.getMultiplier(channel);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                // Thrown only in debug mode, after the trace is printed. The original exception is
                // not attached as a cause, so the printed trace is its only record.
                throw new IllegalArgumentException("FAILED AT getGraphMultip:" + channel);
            }
            return 0.0f;
        }
    }

    /**
     * The DiffType overload follows the same narrowing and failure rules against the diff store.
     */
    public static float getGraphMultiplier(final DiffType diffType) {
        try {
            return (float) diffGraphs.getMultiplier(diffType);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getGraphMultip:" + diffType);
            }
            return 0.0f;
        }
    }

    public static float getGraphMultiplier(final GraphSeries series) {
        try {
            return (float) altGraphs.getMultiplier(series);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getGraphMultip:" + series);
            }
            return 0.0f;
        }
    }

    /**
     * Returns true only when setMultiplier completes without throwing. No range check is made
     * here, so zero or negative values go straight to the store. A failure yields false, or an
     * IllegalArgumentException in debug mode.
     */
    public static boolean setGraphMultiplier(final TelemetryChannel3 channel, final double value) {
        try {
            primaryGraphs.setMultiplier(channel, value);
            return true;
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT setGraphMultip:" + channel);
            }
            return false;
        }
    }

    public static boolean setGraphMultiplier(final DiffType diffType, final double value) {
        try {
            diffGraphs.setMultiplier(diffType, value);
            return true;
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT setDiffGraphMultip:" + diffType);
            }
            return false;
        }
    }

    /**
     * For example, setGraphMultiplier(GraphSeries.REVS, 0.01) writes only through the alternate
     * store, not through the primary store's REVS entry.
     */
    public static boolean setGraphMultiplier(final GraphSeries series, final double value) {
        try {
            altGraphs.setMultiplier(series, value);
            return true;
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT setDiffGraphMultip:" + series);
            }
            return false;
        }
    }

    /**
     * Whatever its name says, this returns the store's offset. That is the value given as the
     * offset argument in registerDefaults, such as 0.47 for SPEED, narrowed to float.
     */
    public static float getGraphScale(final TelemetryChannel3 channel) {
        try {
            return (float) primaryGraphs.getOffset(channel);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getGraphMultip:" + channel);
            }
            return 0.0f;
        }
    }

    public static float getGraphScale(final DiffType diffType) {
        try {
            return (float) diffGraphs.getOffset(diffType);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getGraphMultip:" + diffType);
            }
            return 0.0f;
        }
    }

    public static float getGraphScale(final GraphSeries series) {
        try {
            return (float) altGraphs.getOffset(series);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getGraphMultip:" + series);
            }
            return 0.0f;
        }
    }

    /**
     * Writes the offset that getGraphScale reads back, with the same false-or-rethrow failure
     * handling as the multiplier setters.
     */
    public static boolean setGraphScale(final TelemetryChannel3 channel, final double value) {
        try {
            primaryGraphs.setOffset(channel, value);
            return true;
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getGraphMultip:" + channel);
            }
            return false;
        }
    }

    /**
     * Qualified access to the same static diffGraphs field used elsewhere; it behaves like the
     * other setGraphScale overloads.
     */
    public static boolean setGraphScale(final DiffType diffType, final double value) {
        try {
            TelemetryGraphs.diffGraphs.setOffset(diffType, value);
            return true;
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getDiffGraphMultip:" + diffType);
            }
            return false;
        }
    }

    public static boolean setGraphScale(final GraphSeries series, final double value) {
        try {
            altGraphs.setOffset(series, value);
            return true;
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getDiffGraphMultip:" + series);
            }
            return false;
        }
    }

    /**
     * Returns the store's draw flag for the channel. A failure outside debug mode reads as false,
     * the same as a flag that is off.
     */
    public static boolean isInverted(final TelemetryChannel3 channel) {
        try {
            return primaryGraphs.isDraw(channel);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getGraphMultip:" + channel);
            }
            return false;
        }
    }

    public static boolean isInverted(final DiffType diffType) {
        try {
            return diffGraphs.isDraw(diffType);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getGraphMultip:" + diffType);
            }
            return false;
        }
    }

    public static boolean isInverted(final GraphSeries series) {
        try {
            return altGraphs.isDraw(series);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getGraphMultip:" + series);
            }
            return false;
        }
    }

    /**
     * Returns whatever setDraw reports rather than a fixed true. A false here may therefore come
     * from the store itself or from a swallowed exception.
     */
    public static boolean setInverted(final TelemetryChannel3 channel, final boolean inverted) {
        try {
            return primaryGraphs.setDraw(channel, inverted);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getGraphMultip:" + channel);
            }
            return false;
        }
    }

    public static boolean setInverted(final DiffType diffType, final boolean inverted) {
        try {
            return diffGraphs.setDraw(diffType, inverted);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getDiffGraphMultip:" + diffType);
            }
        }
        // Reached only when setDraw threw outside debug mode, since the successful path returns
        // inside the try.
        return false;
    }

    public static boolean setInverted(final GraphSeries series, final boolean inverted) {
        try {
            return altGraphs.setDraw(series, inverted);
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT getDiffGraphMultip:" + series);
            }
        }
        return false;
    }

    // Maps a graph channel to the trace it is drawn from; unmapped channels get NO_TRACE.
    public static TelemetryChannel toTraceType(final TelemetryChannel3 channel) {
        // Switching on a null channel throws NullPointerException before any case is tested, so
        // callers must pass a non-null value.
        switch (channel) {
            case SPEED: {
                return TelemetryChannel.SPEED;
            }
            case GEAR: {
                return TelemetryChannel.GEAR;
            }
            case THROTTLE: {
                return TelemetryChannel.THROTTLE;
            }
            case BRAKE: {
                return TelemetryChannel.BRAKE;
            }
            case CLUTCH: {
                return TelemetryChannel.CLUTCH;
            }
            case STEER: {
                return TelemetryChannel.STEER;
            }
            // Several cases map to differently named constants rather than the same name, as REVS
            // does here to ENGINE_RPM. So do the G-force, inverse radius, carcass temperature,
            // suspension, brake temperature, wheel speed, MGU and fuel mix cases.
            case REVS: {
                return TelemetryChannel.ENGINE_RPM;
            }
            case G_LAT: {
                return TelemetryChannel.GFORCE_LAT;
            }
            case G_LON: {
                return TelemetryChannel.GFORCE_LON;
            }
            case G_VERT: {
                return TelemetryChannel.GFORCE_VER;
            }
            case TYRE_PRESSURE_FL: {
                return TelemetryChannel.TYRE_PRESSURE_FL;
            }
            case TYRE_PRESSURE_FR: {
                return TelemetryChannel.TYRE_PRESSURE_FR;
            }
            case TYRE_PRESSURE_RL: {
                return TelemetryChannel.TYRE_PRESSURE_RL;
            }
            case TYRE_PRESSURE_RR: {
                return TelemetryChannel.TYRE_PRESSURE_RR;
            }
            case INV_RAD: {
                return TelemetryChannel.INVERSE_RADIUS;
            }
            case REVS_TO_SPEED: {
                return TelemetryChannel.REVS_TO_SPEED;
            }
            case TORQUE: {
                return TelemetryChannel.TORQUE;
            }
            case ACCELERATION: {
                return TelemetryChannel.ACCELERATION;
            }
            case TYRE_TEMP_FL: {
                return TelemetryChannel.TYRE_TEMP_FL;
            }
            case TYRE_TEMP_FR: {
                return TelemetryChannel.TYRE_TEMP_FR;
            }
            case TYRE_TEMP_RL: {
                return TelemetryChannel.TYRE_TEMP_RL;
            }
            case TYRE_TEMP_RR: {
                return TelemetryChannel.TYRE_TEMP_RR;
            }
            case TYRE_TEMP_CARCASS_FL: {
                return TelemetryChannel.TYRE_CARCASS_TEMP_FL;
            }
            case TYRE_TEMP_CARCASS_FR: {
                return TelemetryChannel.TYRE_CARCASS_TEMP_FR;
            }
            case TYRE_TEMP_CARCASS_RL: {
                return TelemetryChannel.TYRE_CARCASS_TEMP_RL;
            }
            case TYRE_TEMP_CARCASS_RR: {
                return TelemetryChannel.TYRE_CARCASS_TEMP_RR;
            }
            case SKID: {
                return TelemetryChannel.SKID;
            }
            case SLIP: {
                return TelemetryChannel.SLIP;
            }
            case SPIN: {
                return TelemetryChannel.SPIN;
            }
            case DRS: {
                return TelemetryChannel.DRS;
            }
            case SUSP_VELO_FL: {
                return TelemetryChannel.SUSPENSION_VELOCITY_FL;
            }
            case SUSP_VELO_FR: {
                return TelemetryChannel.SUSPENSION_VELOCITY_FR;
            }
            case SUSP_VELO_RL: {
                return TelemetryChannel.SUSPENSION_VELOCITY_RL;
            }
            case SUSP_VELO_RR: {
                return TelemetryChannel.SUSPENSION_VELOCITY_RR;
            }
            case SUSP_ACC_FL: {
                return TelemetryChannel.SUSPENSION_ACCELERATION_FL;
            }
            case SUSP_ACC_FR: {
                return TelemetryChannel.SUSPENSION_ACCELERATION_FR;
            }
            case SUSP_ACC_RL: {
                return TelemetryChannel.SUSPENSION_ACCELERATION_RL;
            }
            case SUSP_ACC_RR: {
                return TelemetryChannel.SUSPENSION_ACCELERATION_RR;
            }
            case BT_FL: {
                return TelemetryChannel.BRAKE_TEMP_FL;
            }
            case BT_FR: {
                return TelemetryChannel.BRAKE_TEMP_FR;
            }
            case BT_RL: {
                return TelemetryChannel.BRAKE_TEMP_RL;
            }
            case BT_RR: {
                return TelemetryChannel.BRAKE_TEMP_RR;
            }
            case WS_FL: {
                return TelemetryChannel.WHEEL_SPEED_FL;
            }
            case WS_FR: {
                return TelemetryChannel.WHEEL_SPEED_FR;
            }
            case WS_RL: {
                return TelemetryChannel.WHEEL_SPEED_RL;
            }
            case WS_RR: {
                return TelemetryChannel.WHEEL_SPEED_RR;
            }
            case SUSP_POS_FL: {
                return TelemetryChannel.SUSPENSION_POSITION_FL;
            }
            case SUSP_POS_FR: {
                return TelemetryChannel.SUSPENSION_POSITION_FR;
            }
            case SUSP_POS_RL: {
                return TelemetryChannel.SUSPENSION_POSITION_RL;
            }
            case SUSP_POS_RR: {
                return TelemetryChannel.SUSPENSION_POSITION_RR;
            }
            case ERS_SPENT: {
                return TelemetryChannel.ERS_SPENT;
            }
            case MGUH: {
                return TelemetryChannel.MGUH_HARVESTED;
            }
            case MGUK: {
                return TelemetryChannel.MGUK_HARVESTED;
            }
            case YAW: {
                return TelemetryChannel.YAW;
            }
            case ROLL: {
                return TelemetryChannel.ROLL;
            }
            case PITCH: {
                return TelemetryChannel.PITCH;
            }
            case ERS_MODE: {
                return TelemetryChannel.ERS_MODE;
            }
            case FUEL_MIX: {
                return TelemetryChannel.FUEL_MIX_MODE;
            }
            case FUEL_USE: {
                return TelemetryChannel.FUEL_USE;
            }
            // Any channel without a case lands here, including USER_DEFINED_1 to USER_DEFINED_8,
            // which are registered in registerDefaults.
            default: {
                return TelemetryChannel.NO_TRACE;
            }
        }
    }
}
