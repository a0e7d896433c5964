/*
 * Immutable value pairing a numeric band, from min to max, with a JavaFX colour.
 */
package unnamed;

public final class ColorBand {
    
    private final double min;
    private final javafx.scene.paint.Color color;
    private final double max;
    
    /**
     * Arguments run min, colour, max, so the colour sits between the two bounds.
     */
    public ColorBand (double min, javafx.scene.paint.Color color, double max) {
        this.min = min;
        this.color = color;
        this.max = max;
    }
    
    public final double getMin () {
        return min;
    }
    
    public final javafx.scene.paint.Color getColor () {
        return color;
    }
    
    public final double getMax () {
        return max;
    }
}
