/*
 * Maps zero-based sector codes to sectors carrying one-based numbers. fromCode falls back to
 * NOT_SET for any unknown code, so fromCode(1) gives SECTOR_2 with number 2, while fromCode(7)
 * gives NOT_SET.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Sector {
    NOT_SET(-1, -1),
    SECTOR_1(0, 1),
    SECTOR_2(1, 2),
    SECTOR_3(2, 3);

    private final int code;
    private final int sectorNumber;
    /**
     * Built once from all constants, keyed by code.
     */
    private static final Map byCode = Arrays.stream(values()).collect(Collectors.toMap(sector -> sector.code, sector -> sector));

    Sector(final int code, final int sectorNumber) {
        this.code = code;
        this.sectorNumber = sectorNumber;
    }

    public static Sector fromCode(final int code) {
        if (Sector.byCode.containsKey(code)) {
            return (Sector)Sector.byCode.get(code);
        } else {
            return Sector.NOT_SET;
        }
    }

    public final int getCode() {
        return this.code;
    }


    public final int getSectorNumber() {
        return this.sectorNumber;
    }

}
