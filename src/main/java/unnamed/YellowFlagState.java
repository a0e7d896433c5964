/*
 * Maps yellow-flag phase codes -1 to 8 to constants that carry a short name and a longer
 * description. fromValue looks codes up in a map built from values() and returns YFS_INVALID for
 * any code not in it, without logging or caching the miss.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 黄旗状态 黄旗状态标记
 *
 */
public enum YellowFlagState {
    YFS_INVALID         (-1, "???",         "Invalid data ..."),
    YFS_NONE            (0,  "",            "No yellow flag pending on track"),
    YFS_PENDING         (1,  "Pending",     "Flag has been thrown, but not yet taken by leader"),
    YFS_PITS_CLOSED     (2,  "Pit closed",  "Flag taken by leader, pits not yet open"),
    YFS_PIT_LEAD_LAP    (3,  "Pit lead lap", "Those on the lead lap may pit"),
    YFS_PITS_OPEN       (4,  "Pit open",    "Everyone may pit"),
    /**
     * Has the same description as YFS_PITS_OPEN and differs only in its code and short name.
     */
    YFS_PITS_OPEN2      (5,  "Pit opens",   "Everyone may pit"),
    YFS_LAST_LAP        (6,  "Lastlap",     "On the last caution lap"),
    YFS_RESUME          (7,  "Resume",      "About to restart (pace car will duck out)"),
    YFS_RACE_HALT       (8,  "Race halt",   "Safety car will lead field into pits"),
    ;

    private int    value;
    private String name;
    private String description;

    // Reverse lookup map for Integers to Enums
    private static final Map byValue = Arrays.stream(values())
            .collect(Collectors.toMap(e -> e.value, e -> e));

    YellowFlagState(final int value, final String name, final String description) {
        this.value       = value;
        this.name        = name;
        this.description = description;
    }

    /**
     * Returns the short text, not Enum.name(): "Pit lead lap" for YFS_PIT_LEAD_LAP and an empty
     * string for YFS_NONE.
     */
    public final String getName() { return name; }

    public static YellowFlagState fromValue(final int value) {
        if (byValue.get(value) != null) {
            return (YellowFlagState) byValue.get(value);
        }
        return YFS_INVALID;
    }
}
