/*
 * Keeps one settings object per DiffType in an array indexed by ordinal, and maps each generic
 * accessor onto a DiffState property: multiplier to value, offset to threshold, draw to active,
 * min-max to flagged, and scale to locked. A slot is null until setValues fills it, so any
 * accessor called earlier falls into its catch block. In debug mode that becomes an
 * IllegalArgumentException naming the type; otherwise the call returns false or 0.
 */
package unnamed;

final class DiffGraphStore {
    /**
     * Sized to DiffType.count(); slots start null and are only filled by setValues.
     */
    private final DiffState[] states;
    private TelemetryGraphs graphs;
    
    DiffGraphStore(TelemetryGraphs parent) {
        graphs = parent;
        states = new DiffState[DiffType.count()];
    }
        
    /**
     * Takes no min-max or scale flag, and builds a fresh state that replaces any earlier one,
     * discarding previous per-type edits. Failures are logged and swallowed outside debug mode.
     */
    public final void setValues(DiffType diff, double multip, double offset, boolean drawgraph) {
        try {
            states[diff.ordinal()] = new DiffState(diff, multip, offset, drawgraph);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT setValues: " + diff);
        }
    }

    /**
     * The multiplier is kept as the state's value. A null chan or an unset slot gives false
     * outside debug mode.
     */
    public final boolean setMultiplier(DiffType chan, double multip) {
        try {
            states[chan.ordinal()].setValue(multip);
            return true;
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT setMultip: " + chan);
            return false;
        }
    }

    /**
     * Returns 0 on failure, which is indistinguishable from a stored 0.
     */
    public final double getMultiplier(DiffType chan) {
        try {
            return states[chan.ordinal()].getValue();
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT getMultip: " + chan);
            return 0;
        }
    }

    /**
     * The offset is stored as the state's threshold and read back by getOffset.
     */
    public final boolean setOffset(DiffType chan, double offset) {
        try {
            states[chan.ordinal()].setThreshold(offset);
            return true;
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT setOffset: " + chan);
            return false;
        }
    }

    public final double getOffset(DiffType chan) {
        try {
            return states[chan.ordinal()].getThreshold();
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT setDraw: " + chan);
            return 0;
        }
    }

    /**
     * Logs the exception before falling through to return false.
     */
    public final boolean setDraw(DiffType chan, boolean active) {
        try {
            states[chan.ordinal()].setActive(active);
            return true;
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT setDraw: " + chan);
        }
        return false;
    }

    /**
     * This method and those after it skip logException. Outside debug mode a failure silently
     * yields false.
     */
    public final boolean isDraw(DiffType chan) {
        try {
                return states[chan.ordinal()].isActive();
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT isDraw: " + chan);
            } else return false;
        }
    }

    /**
     * The min-max flag maps to the state's flagged property.
     */
    public final boolean setShowMinMax(DiffType chan, boolean active) {
        try {
                states[chan.ordinal()].setFlagged(active);
                return true;
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT setShowMinMax: " + chan);
            }
        }
        return false;
    }

    public final boolean isShowMinMax(DiffType chan) {
        try {
                return states[chan.ordinal()].isFlagged();
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT isShowMinMax: " + chan);
            } else return false;
        }
    }

    /**
     * The scale flag maps to the state's locked property.
     */
    public final boolean setShowScale(DiffType chan, boolean active) {
        try {
                states[chan.ordinal()].setLocked(active);
                return true;
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT setShowScale: " + chan);}
        }
        return false;
    }

    public final boolean isShowScale(DiffType chan) {
        try {
                return states[chan.ordinal()].isLocked();
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT isShowScale: " + chan);
            } else return false;
        }
    }
}
