/*
 * Three tyre zones with fixed positions from 0 to 2 and single-letter labels padded by a space on
 * each side.
 */
package unnamed;

enum TyreZone {
    I(0, " I "), M(1, " M "), O(2, " O ");

    private final int index;
    private final String label;

    TyreZone(int index, String label) {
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
