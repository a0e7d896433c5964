/*
 * Mutable per-series settings: a value range plus visible, selected and locked flags, each with a
 * plain getter and setter.
 */
package unnamed;

public final class SeriesState {
    
    private GraphSeries series;
    private double min;
    private double max;
    private boolean visible;
    private boolean selected;
    private boolean locked;
    
    /**
     * Note the argument order: max comes before min, so new SeriesState(s, 100, 0, true, false)
     * gives min 0 and max 100.
     */
    public SeriesState (GraphSeries series, double max, double min, boolean visible, boolean locked) {
        this.series = series;
        this.min = min;
        this.max = max;
        this.visible = visible;
        // Selection is not a constructor argument; every new state starts unselected until
        // setSelected(true) is called.
        this.selected = false;
        this.locked = locked;
    }
    
    public final double getMin () {
        return min;
    }
    
    public final double getMax () {
        return max;
    }
    
    public final boolean isVisible () {
        return visible;
    }
    
    public final boolean isSelected () {
        return selected;
    }
    
    public final boolean isLocked () {
        return locked;
    }
    
    public final void setMin (double min) {
        this.min = min;
    }
    
    public final void setMax (double max) {
        this.max = max;
    }
    
    public final void setVisible (boolean visible) {
        this.visible = visible;
    }
    
    public final void setSelected (boolean selected) {
        this.selected = selected;
    }
    
    public final void setLocked (boolean locked) {
        this.locked = locked;
    }
    
}
