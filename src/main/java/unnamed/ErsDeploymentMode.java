/*
 * Maps ERS deployment mode codes from telemetry to constants that carry a display label and a
 * five-character short label. fromValue finds codes in a value-keyed map that is built once from
 * values().
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * ERS Deployment Modes
 * 
 * <p>ERS 部署模式</p>
 */
public enum ErsDeploymentMode {
    /**
     * NOT_SET is reached through fromValue(-1) only; every other unknown code resolves to
     * ERS_DEPLOYMENT_MODE_NONE.
     */
    NOT_SET(-1,   "NOT SET", "NT ST"),
    ERS_DEPLOYMENT_MODE_NONE(0,     "---",      "- - -"),
    ERS_DEPLOYMENT_MODE_OFF(1,      "OFF",      " OFF "),
    ERS_DEPLOYMENT_MODE_BUILD(2,    "Build",    "BUILD"),
    ERS_DEPLOYMENT_MODE_BALANCED(3, "Balanced", "BALAN"),
    ERS_DEPLOYMENT_MODE_ATTACK(4,   "Attack",   "ATTAC"),
    ERS_DEPLOYMENT_MODE_QUAL(5,     "Quali",    "QUALI"),
    ;

    // Enum fields
    private final int    value;
    private final String label;
    /**
     * Each short label is five characters, padded with spaces where needed, as in " OFF ".
     */
    private final String shortLabel;

    // Reverse lookup map for Integers to Enums
    private static final Map byValue = Arrays.stream(values())
            .collect(Collectors.toMap(e -> e.value, e -> e));

    ErsDeploymentMode(final int    value,
                      final String label,
                      final String shortLabel) {
        this.value      = value;
        this.label      = label;
        this.shortLabel = shortLabel;
    }

    public final int    getValue()      { return value; }
    public final String getLabel()      { return label; }
    // The name the race view shows for the AMS2 mode.
    public final String getName()       { return getLabel(); }

    /**
     * Misses are neither logged nor cached: fromValue(9) returns ERS_DEPLOYMENT_MODE_NONE every
     * time, the same as fromValue(0).
     */
    public static ErsDeploymentMode fromValue(final int value) {
        if (byValue.get(value) != null) {
            return (ErsDeploymentMode) byValue.get(value);
        }
        return ERS_DEPLOYMENT_MODE_NONE;
    }
}
