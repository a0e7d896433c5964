/*
 * Holds one ChannelState per TelemetryChannel3 in an ordinal-indexed array and forwards each
 * accessor to it. setValues and the numeric accessors have no exception handling, so calling them
 * before setValues fills the slot throws NullPointerException straight to the caller. The boolean
 * accessors catch failures: in debug mode they print the trace to standard output and throw
 * IllegalArgumentException, otherwise they return false.
 */
package unnamed;

/**
 *
 * @see ChannelState
 */

final class PrimaryGraphStore {
    /**
     * Length is TelemetryChannel3.count(); each slot is null until setValues runs for that
     * channel.
     */
    private final ChannelState[] states;
    private TelemetryGraphs graphs;
    
    PrimaryGraphStore(TelemetryGraphs parent) {
        graphs = parent;
        states = new ChannelState[TelemetryChannel3.count()];
    }
        
    /**
     * Also takes scale_lines, and builds a new state that overwrites any earlier settings for
     * chan.
     */
    public final void setValues(TelemetryChannel3 chan, double multip, double offset, boolean drawgraph, boolean min_max, boolean scale_lines) {
        states[chan.ordinal()] = new ChannelState(chan, multip, offset, drawgraph, min_max, scale_lines);
    }

    /**
     * Unguarded: an unset slot or a null chan throws to the caller rather than returning a status.
     */
    public final void setMultiplier(TelemetryChannel3 chan, double multip) {
        states[chan.ordinal()].setMultiplier(multip);
    }

    /**
     * Same precondition as setMultiplier; no default value is returned on failure.
     */
    public final double getMultiplier(TelemetryChannel3 chan) {
        return states[chan.ordinal()].getMultiplier();
    }

    public final void setOffset(TelemetryChannel3 chan, double offset) {
        states[chan.ordinal()].setOffset(offset);
    }

    public final double getOffset(TelemetryChannel3 chan) {
        return states[chan.ordinal()].getOffset();
    }

    /**
     * Returns false only when forwarding throws outside debug mode; nothing is logged in that
     * case.
     */
    public final boolean setDraw(TelemetryChannel3 chan, boolean active) {
        try {
            states[chan.ordinal()].setDraw(active);
            return true;
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
                throw new IllegalArgumentException("FAILED AT setDraw: " + chan);
            }
            else return false;
        }
    }

    /**
     * An unset slot reads as false outside debug mode, the same as a stored false.
     */
    public final boolean isDraw(TelemetryChannel3 chan) {
        try {
                return states[chan.ordinal()].isDraw();
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT isDraw: " + chan);}
            else return false;

        }
    }

    public final boolean setShowMinMax(TelemetryChannel3 chan, boolean active) {
        try {
                states[chan.ordinal()].setShowMinMax(active);
            return true;
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT setShowMinMax: " + chan);}
            else return false;
        }
    }

    public final boolean isShowMinMax(TelemetryChannel3 chan) {
        try {
                return states[chan.ordinal()].isShowMinMax();
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT isShowMinMax: " + chan);
            } else return false;
        }
    }

    /**
     * The scale flag is forwarded to the state's own setShowScale and read back by isShowScale.
     */
    public final boolean setShowScale(TelemetryChannel3 chan, boolean active) {
        try {
                states[chan.ordinal()].setShowScale(active);
            return true;
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT setShowScale: " + chan);}
            else return false;
        }
    }

    public final boolean isShowScale(TelemetryChannel3 chan) {
        try {
                return states[chan.ordinal()].isShowScale();
        } catch(Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            throw new IllegalArgumentException("FAILED AT isShowScale: " + chan);
            } else return false;
        }
    }
}
