/*
 * Lists the bindable control actions, each carrying the readable label that getLabel returns.
 */
package unnamed;

public enum ControlAction {
    NONE("None"),
    TC_UP("TC up"), TC_DOWN("TC down"),
    ABS_UP("ABS up"), ABS_DOWN("ABS down"),
    PRIMARY_DISPLAY_UP("MFD up"), PRIMARY_DISPLAY_DOWN("MFD down"),
    SECONDARY_DISPLAY("Racelogic change");

    private final String label;

    ControlAction(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
