/*
 * Immutable pairing of a JavaFX color with a position, which the constructor takes as an int and
 * stores as a double.
 */
package unnamed;

import javafx.scene.paint.Color;

public final class ColorStop {
    private final Color color;
    private final double value;

    public ColorStop(Color color, int pos) {
        this.color = color;
        this.value = pos;
    }

    public final Color getColor() {
        return color;
    }

    public final double getValue() {
        return value;
    }
}
