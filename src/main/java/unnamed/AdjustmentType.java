/*
 * Lists driver-aid adjustment actions, each paired with a short display label and no numeric code.
 */
package unnamed;

public enum AdjustmentType {
    NONE("None"),
    ABS_UP("ABS +"),
    ABS_DOWN("ABS -"),
    BRAKE_BIAS_UP("Brake bias +"),
    BRAKE_BIAS_DOWN("Brake bias -"),
    TC_UP("TC +"),
    TC_DOWN("TC -"),
    ENGINE_BRAKE_UP("Engine brake +"),
    ENGINE_BRAKE_DOWN("Engine Brake -"),
    ;
    private final String label;

    AdjustmentType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
