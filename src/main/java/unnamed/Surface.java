package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

// =============================================
// Surface Enums
// =============================================

/**
 * The Surface enum represents a limited number of physical surface types that karts race on.
 * It is defined by a unique code and a descriptive label.
 * The Surface enum can be used to identify the surface type by its code or label.
 */
public enum Surface {
    /**
     * Missing holds code -1 and is also returned for any code not listed here.
     */
    Missing(-1, "??"),
    /**
     * Code 0 is GobbleStone, which SurfaceSample uses as its default surface.
     */
    GobbleStone(0, "Gobble stone"),
    Asphalt(1, "Asphalt"),
    Grass(2, "Grass"),
    Gravel(3, "Gravel"),
    Tyre(4, "Tyre"),
    Sand(5, "Sand"),
    Kerb(6, "Kerb"),
    WireFence(7, "Wire fence"),
    Concrete(8, "Concrete"),
    Plastic(9, "Plastic"),
    PolishedConcrete(10, "Polished concrete");

    private final int code;
    private final String label;
    /**
     * Codes must stay unique, because toMap throws IllegalStateException on a duplicate when the
     * enum loads.
     */
    private static final Map<Integer, Surface> byCode = Arrays.stream(Surface.values()).collect(Collectors.toMap(e -> e.code, e -> e));

    /**
     * Surface function is an enum which represents various surface types.
     * Each surface type has a unique code and a descriptive label.
     * The enum constants are used to define the different surface types.
     * <p>
     * Example usage:
     * <pre>
     * {@code
     * Surface surfaceType = Surface.GobbleStone;
     * int code = surfaceType.getCode();
     * String label = surfaceType.getLabel();
     * }
     *</pre>
     *
     * @param code  An integer representing the unique code for the surface type.
     * @param label A string representing the descriptive label for the surface type.
     */
    Surface(final int code, final String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * This method returns the code of the Surface enum instance.
     *
     * @return The code of the Surface enum instance.
     */
    public final int getCode() {
        return code;
    }

    /**
     * Gets the descriptive label of the surface type.
     *
     * @return the descriptive label of the surface type
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Returns the Surface enum constant corresponding to the given code.
     *
     * @param surfaceCode The code associated with the desired Surface enum constant.
     * @return The Surface enum constant corresponding to the given code.
     *         If an ID-value is not found in the byCode map, {@code Missing} will be returned.
     */
    public static Surface fromCode(final int surfaceCode) {
        // Logging and console output happen only in debug mode, and only the first time a code is
        // seen, because the code is then stored against Missing. For example, code 42 logs once,
        // and every later 42 returns Missing without output.
        if (byCode.get(surfaceCode) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                RaceTelemetryHub
                        .logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "KartKraft, missing surface ", surfaceCode);
                System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": KartKraft, missing surface " + surfaceCode);
            }
            byCode.put(surfaceCode, Missing);
            return Missing;
        } else {
            return byCode.get(surfaceCode);
        }
    }

}
