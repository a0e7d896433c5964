/*
 * Holds the changeable display settings of one graph: its vertical scale and position, plus three
 * visibility flags, each with a getter and setter. The channel reference is set only in the
 * constructor and has no getter here.
 */
package unnamed;

/**
 * The settings of one TelemetryChannel3 graph, kept by PrimaryGraphStore.
 */
public final class ChannelState {
    private TelemetryChannel3 channel;
    /**
     * Stored as a plain double with no range check, so a zero or negative height is kept as given.
     */
    private double multiplier;
    private double offset;
    private boolean draw;
    private boolean showMinMax;
    private boolean showScale;

    /** Position (offset) before height (multiplier), as PrimaryGraphStore passes TelemetryGraphs' defaults and as DiffState and SeriesState take theirs. */
    public ChannelState(TelemetryChannel3 channel, double offset, double multiplier, boolean draw, boolean showMinMax, boolean showScale) {
        // Arguments are stored as given, so a caller that swaps offset and multiplier gets a graph
        // drawn at the wrong height and position with no error.
        this.channel = channel;
        this.multiplier = multiplier;
        this.offset = offset;
        this.draw = draw;
        this.showMinMax = showMinMax;
        this.showScale = showScale;
    }

    public final double getMultiplier() {
        return multiplier;
    }

    public final void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    public final double getOffset() {
        return offset;
    }

    public final void setOffset(double offset) {
        this.offset = offset;
    }

    public final boolean isDraw() {
        return draw;
    }

    public final void setDraw(boolean draw) {
        this.draw = draw;
    }

    public final boolean isShowMinMax() {
        return showMinMax;
    }

    public final void setShowMinMax(boolean showMinMax) {
        this.showMinMax = showMinMax;
    }

    public final boolean isShowScale() {
        return showScale;
    }

    public final void setShowScale(boolean showScale) {
        this.showScale = showScale;
    }
}
