/*
 * Three alignment constants, each holding an index, a one-letter code and a label; only the index
 * can be read, through getIndex.
 */
package unnamed;

/**
 * Index values 0 to 2 follow declaration order, matching ordinal().
 */
public enum Alignment {
    LEFT(0, "L", "Left"),
    CENTER(1, "C", "Center"),
    RIGHT(2, "R", "Right");

    private final int index;
    private final String code;
    private final String label;

    Alignment(final int index, final String code, final String label) {
        this.index = index;
        this.code = code;
        this.label = label;
    }

    /**
     * Each index is set explicitly, so reordering the constants would change ordinal() but not
     * this value.
     */
    public final int getIndex() {
        return this.index;
    }
}
