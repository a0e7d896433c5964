/*
 * Lists the brake bias adjustments, none, up or down, each with a fixed display label.
 */
package unnamed;

public enum BrakeBias {

    NONE("None"),
    BRAKE_BIAS_UP("Brake bias up"),
    BRAKE_BIAS_DOWN("Brake bias down");

    private final String label;

    BrakeBias(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

}
