/*
 * Maps numeric car class ids to fixed classes. Each class carries a display name and a short name
 * of exactly three characters, padded with spaces. Lookup goes through a fixed switch, not a map.
 */
package unnamed;

public enum CarClass {

    UNKNOWN         (0, "?",               "   "),
    GT3             (1, "GT3",             "GT3"),
    SUPER_TROFEO    (2, "Super Trofeo",    "ST "),
    CUP             (3, "Cup",             "CUP"),
    GT4             (4, "GT4",             "GT4"),
    CHL             (5, "Challenge",       "CHL"),
    TCX             (6, "TCX",             "TCX");


    private final long classId;

    private final String displayName;

    private final String shortName;

    public final long getClassId() {
        return classId;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getShortName() {
        return shortName;
    }

    CarClass(final long classId, final  String displayName, final String shortName) {
        this.classId = classId;
        this.displayName = displayName;
        this.shortName = shortName;
    }

    public static CarClass fromClassId(final long carClassId) {
        // The long id is cast to int before matching, so a value outside int range is narrowed to
        // whatever int its low 32 bits give.
        switch ((int) carClassId) {
            case 1: return GT3;
            case 2: return SUPER_TROFEO;
            case 3: return CUP;
            case 4: return GT4;
            case 5: return CHL;
            case 6: return TCX;
            // Any id without a case lands here, including 0, which UNKNOWN itself carries. Debug
            // mode throws, otherwise UNKNOWN is returned.
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("ClassId " + carClassId + " not implemented for feed " + FeedType.FEED_ACC);
                }
                return UNKNOWN;
            }
        }
    }
}
