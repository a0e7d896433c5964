/*
 * Mutable state holder for one difference entry: a type, a value, a threshold and three flags.
 * Every field can be read through a getter and changed through a setter, except type, which only
 * the constructor sets.
 */
package unnamed;

public final class DiffState {
    private DiffType type;
    private double value;
    private double threshold;
    private boolean active;
    private boolean flagged;
    private boolean locked;

    /**
     * The argument order differs from the field order: the second argument becomes threshold and
     * the third becomes value, so calling new DiffState(t, 5.0, 2.0, true) gives threshold 5.0 and
     * value 2.0. flagged and locked always start false, and visible is stored as active.
     */
    public DiffState(DiffType ct, double limit, double val, boolean visible) {
        this.type = ct;
        this.value = val;
        this.threshold = limit;
        this.active = visible;
        this.flagged = false;
        this.locked = false;
    }

    public final double getValue() {
        return value;
    }

    public final double getThreshold() {
        return threshold;
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setValue(double value) {
        this.value = value;
    }

    public final void setThreshold(double val) {
        this.threshold = val;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }
}
