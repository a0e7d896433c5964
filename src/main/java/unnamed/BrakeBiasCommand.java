/*
 * Fixed set of brake bias commands, each carrying a human-readable label returned by getLabel.
 */
package unnamed;

public enum BrakeBiasCommand {
    NONE("None"),
    BRAKE_BIAS_UP("Brake bias up"),
    BRAKE_BIAS_DOWN("Brake bias down");

    private final String label;

    private BrakeBiasCommand(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
