/*
 * Keeps one display-settings object per GraphSeries in an array indexed by the series ordinal, and
 * forwards each per-series getter and setter to that object. A slot stays null until setValues
 * fills it, so setValues must run for a series before any other accessor is called for it. An
 * earlier call fails inside its try block. In debug mode that failure becomes an
 * IllegalArgumentException naming the series; otherwise the call returns false or 0.
 */
package unnamed;

final class AltGraphStore {
    /**
     * Sized to GraphSeries.count() and indexed by ordinal, so every series passed in must have an
     * ordinal below that count; slots start null.
     */
    private final SeriesState[] states;
    private TelemetryGraphs graphs;
    
    AltGraphStore(TelemetryGraphs parent) {
        graphs = parent;
        states = new SeriesState[GraphSeries.count()];
    }
        
    /**
     * Replaces the whole slot with a fresh state, so earlier per-series edits for chan are
     * discarded. A failure, such as a null chan, is logged and, outside debug mode, swallowed.
     */
    public final void setValues(GraphSeries chan, double multip, double offset, boolean drawgraph, boolean min_max) {
        try {
            states[chan.ordinal()] = new SeriesState(chan, multip, offset, drawgraph, min_max);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT setValues: " + chan);
        }
    }

    /**
     * Stores the value through the state's setMin. Returns true on success, and false when the
     * slot is empty or chan is null while debug mode is off.
     */
    public final boolean setMultiplier(GraphSeries chan, double multip) {
        try {
            states[chan.ordinal()].setMin(multip);
            return true;
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT setMultip: " + chan);
            return false;
        }
    }

    /**
     * Reads back through getMin, the counterpart of setMultiplier; the 0 returned on failure
     * cannot be told apart from a stored 0.
     */
    public final double getMultiplier(GraphSeries chan) {
        try {
            return states[chan.ordinal()].getMin();
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT getMultip: " + chan);
            return 0;
        }
    }

    /**
     * Stored through setMax; getOffset reads the same property back via getMax.
     */
    public final boolean setOffset(GraphSeries chan, double offset) {
        try {
            states[chan.ordinal()].setMax(offset);
            return true;
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT setOffset: " + chan);
            return false;
        }
    }

    public final double getOffset(GraphSeries chan) {
        try {
            return states[chan.ordinal()].getMax();
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT setDraw: " + chan);
            return 0;
        }
    }

    /**
     * Returns false only when the forwarding call throws and debug mode is off; the exception is
     * logged first.
     */
    public final boolean setDraw(GraphSeries chan, boolean active) {
        try {
            states[chan.ordinal()].setVisible(active);
            return true;
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("FAILED AT setDraw: " + chan);
        }
        return false;
    }

    /**
     * From here on the flag accessors do not call logException. Outside debug mode a failure just
     * yields false; in debug mode the stack trace is printed to standard output before the
     * IllegalArgumentException is thrown.
     */
    public final boolean isDraw(GraphSeries chan) {
        try {
                return states[chan.ordinal()].isVisible();
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT isDraw: " + chan);
            } else return false;
        }
    }

    /**
     * The show-min-max flag is held as the state's selected property.
     */
    public final boolean setShowMinMax(GraphSeries chan, boolean active) {
        try {
                states[chan.ordinal()].setSelected(active);
                return true;
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT setShowMinMax: " + chan);}
        }
        return false;
    }

    public final boolean isShowMinMax(GraphSeries chan) {
        try {
                return states[chan.ordinal()].isSelected();
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT isShowMinMax: " + chan);
            } else return false;
        }
    }

    /**
     * The show-scale flag is held as the state's locked property, which isShowScale reads back via
     * isLocked.
     */
    public final boolean setShowScale(GraphSeries chan, boolean active) {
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

    /**
     * Package-private, unlike the public accessors above.
     */
    final boolean isShowScale(GraphSeries chan) {
        try {
                return states[chan.ordinal()].isLocked();
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT isShowScale " + chan);
            } else return false;
        }
    }
}
