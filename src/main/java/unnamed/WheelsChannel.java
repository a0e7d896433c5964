/*
 * Names the per-wheel telemetry channels. Each constant carries a readable label, which its
 * constructor keeps in a private final field.
 */
package unnamed;

/**
 * Different telemetry channels
 */
public enum WheelsChannel {
    SUSP_POS("Suspension position"),
    SUSP_VELO("Suspension velocity"),
    SUSP_ACC("Suspension acceleration"),
    WHEEL_SURFACE_TEMP("Tyre surface temp"),
    WHEEL_CARCASS_TEMP("Tyre carcass temp"),
    TYRE_PRESSURE("Tyre pressure"),
    BRAKE_TEMP("Brake temperature"),
    FORCES("Forces"),
    DATA("Data"),
    ERS("ERS"),
    ROTATIONS("Rotations"),
    WHEEL_SLIP("Wheel slip"),
    WHEEL_SPEED("Wheel speed");
    
    private final String label;
    
    /**
     * Runs once per constant, in declaration order, when the enum class is first initialised.
     */
    WheelsChannel (String label) {
        this.label = label;
    }
}
