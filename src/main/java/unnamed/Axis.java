package unnamed;

/**
 * The three axes of the games' vectors; getIndex is the slot in a three-element array (X, Y, Z).
 */
public enum Axis {

    X(0),
    Y(1),
    Z(2),
    ;

    private final int index;

    Axis(final int index) {
        this.index = index;
    }

    public final int getIndex() { return index; }
}
