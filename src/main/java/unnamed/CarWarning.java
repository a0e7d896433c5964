/*
 * Lists dashboard warning lights, each with an int code and a description; codes 1 to 512 are
 * distinct powers of two, so each light owns one bit, while -1 and 0 stand for unknown and no
 * warning. Labels come from the constant names, not the descriptions.
 */
package unnamed;

import java.util.EnumSet;

/**
 * Car warning signals from dashboard
 * 
 * <p>仪表板上的警告信号枚举定义</p>
 */
public enum CarWarning {
    CAR_UNKNOWN     (-1,   "??????"),
    CAR_NO_LIGHT    (0,    "No warnings"),
    CAR_HEADLIGHT   (1,    "Headlights: On"),
    CAR_ENGINE_ACTIVE
                    (2,    "Engine: On"),
    CAR_ENGINE_WARNING
                    (4,    "Engine: Warning"),
    CAR_SPEED_LIMITER
                    (8,    "Limiter"),
    CAR_ABS         (16,   "ABS"),
    CAR_HANDBRAKE   (32,   "Handbrake"),
    CAR_TRACTION_CONTROL
                    (64,    "TC"),
    CAR_STABILITY   (128,   "Stability"),
    CAR_LIGTH_8     (256,   "Ligth 8"),
    CAR_LIGHT_9     (512,   "Light 9"),
    ;

    private final int    value;
    private final String description;

    static {
        EnumSet.allOf(CarWarning.class);
    }

    CarWarning(final int    value,
               final String description) {
        this.value       = value;
        this.description = description;
    }

    public final int    getValue()       { return value; }

    /**
     * Strips CAR_, turns underscores into spaces and lowercases, so CAR_ENGINE_WARNING gives
     * "engine warning" and CAR_LIGTH_8 gives "ligth 8".
     */
    public final String getLabel() {
        return this.name().replace("CAR_", "").replace("_", " ").toLowerCase();
    }
}
