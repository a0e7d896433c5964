/*
 * Three aggregation kinds, each with a fixed position from 0 to 2 and a space-padded display label
 * returned exactly as stored.
 */
package unnamed;

enum Aggregation {
    MIN(0, " MIN "), AVG_OR_VALUE(1, " AVG"), MAX(2, " MAX");

    private final int index;
    private final String label;

    Aggregation(int index, String label) {
        this.index = index;
        this.label = label;

    }

    public final int getIndex() {
        return index;
    }

    public final String getLabel() {
        return label;
    }
}
