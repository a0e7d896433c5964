/*
 * Enumerates race length options by numeric id and display name; id 1 has no constant, and None
 * displays as an empty string.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum RaceLength {

    NOT_SET(-1, "NOT_SET"),
    None(0, ""),
    Very_Short(2, "Very short"),
    Short(3, "Short"),
    Medium(4, "Medium"),
    Medium_Long(5, "Medium long"),
    Long(6, "Long"),
    Full(7, "Full");

    private final int id;
    private final String displayName;

    /**
     * Collectors.toMap rejects duplicate ids, so adding a constant with an existing id makes class
     * initialisation fail.
     */
    private static final Map idToLength = Arrays.stream(values()).
                                collect(Collectors.toMap(length -> length.id, length -> length));

    RaceLength(final int id, final String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public final int getId() { return id; }

}
