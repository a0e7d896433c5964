/*
 * Resolves formula/era codes to constants with a display name. Codes 4 to 6 have no constant, so
 * like any other unseen code they resolve to Missing.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Formula / era codes, with -1 for missing data.
 */
public enum FormulaType {
    Missing(-1, "Missing"),
    Formula(0, "F1 Modern"),
    Classic(1, "F1 Classic"),
    F2(2, "F2 2020"),
    Generic(3, "F1 Generic"),
    F2_2021(7, "F2 2021"),
    Missing_2(255,"Missing");

    private static final Map byCode = Arrays.stream(FormulaType.values()).collect(Collectors.toMap(t -> t.code, t -> t));

    private final int code;
    /**
     * This is a different value from Enum.name(): for Formula, getName() gives "F1 Modern" while
     * name() gives "Formula".
     */
    private final String name;

    FormulaType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public static FormulaType fromCode(int code) {
        // A miss is always passed to the hub's missing-enum log, while the console line appears
        // only in debug mode. Caching Missing under the code means each unseen code is reported
        // once. Code 255 returns Missing_2.
        if (byCode.get(code) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2021 Beta, missing F1 2021 formula/era ", code);
            if (RaceTelemetryHub.isDebugMode())
                System.out.println(LocalTime.now()
                        + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                        + ": 2021 Beta, missing F1 2021 formula/era " + code);
            byCode.put(code, Missing);
            return Missing;
        }
        return (FormulaType) byCode.get(code);
    }
}
