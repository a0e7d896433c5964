/*
 * Read-only pair of an integer index and a text label; the empty constructor leaves index 0 and
 * label null.
 */
package unnamed;

public final class IndexedLabel {

    private int index;
    private String label;

    public IndexedLabel() {
    }

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public final int getIndex() {
        return index;
    }
}
