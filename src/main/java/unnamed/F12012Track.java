/*
 * Describes each track as a constant that carries a numeric id, an X/Z bounding box, lap and
 * sector lengths, a rotation and a display name, and resolves ids back to constants. Three
 * constructors cover the entry shapes: without rotation, with rotation, and with rotation plus a
 * custom display name. Values left out default to rotation 0 and the constant's own name. Two
 * lookup maps are built from values() once all constants exist, and fromId reads the id map,
 * falling back to Unknown.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum F12012Track {
    /**
     * Constructor arguments run minX, minZ, maxX, maxZ, so Unknown spans X from -600 to 800 and Z
     * from -400 to 600; its lap length of 3000 splits at sector lengths 1000 and 2000.
     */
    Unknown(0, -600, -400, 800, 600, 3000, 1000, 2000),
    Abu_Dhabi(86, -750, -330, 860, 700, 5542.2, 1207.858, 3667.864, 16.11426),
    Australia(91, -780, -930, 755, 900, 5301.984, 1764.051, 3240.299, 1.991773),
    Bahrain(87, -470, -705, 510, 660, 5409.189, 1781.696, 4003.026, 0.7565104),
    /**
     * Entries with a string second argument show that string, such as "Spain". The rest show the
     * constant name unchanged, underscores included, such as "Abu_Dhabi".
     */
    Barcelona(84, "Spain", -560, -640, 495, 605, 4651.133, 1616.189, 3368.01, 5.324863),
    Belgium(82, -750, -1100, 565, 1015, 7003.279, 2201.253, 5056.099, 0.02809451),
    Brazil(88, -580, -370, 140, 730, 4293.856, 1159.898, 3115.228, 0.7021987),
    Britain(101, -640, -770, 480, 1035, 5896.262, 1892.677, 4430.376, 18.67873),
    Canada(93, -200, -520, 450, 1490, 4370.895, 1167.106, 2567.84, 9.588182),
    Hockenheimring(89, -800, -485, 775, 530, 4573.011, 1076.145, 3251.708, 28.61812),
    Hungaroring(85, "Hungary", -645, -650, 515, 610, 4378.222, 1717.973, 3271.469, 3.543574),
    India(103, -855, -470, 870, 470, 5142.777, 2462.091, 3949.512, 19.55927),
    Italy(83, -650, -1105, 660, 1125, 5797.636, 1972.552, 3791.433, 0.4958388),
    Japan(99, -1030, -535, 1030, 535, 5817.484, 2219.155, 4752.060, 0.8889448),
    Korea(102, -690, -610, 715, 655, 5586.651, 2232.643, 4424.278, 1.255366),
    Malaysia(96, -640, -525, 640, 525, 5549.814, 1436.387, 3285.941, 0.03921191),
    Monaco(92, -360, -460, 400, 510, 3322.418, 1068.567, 2638.642, 12.65566),
    Nurburgring(95, -660, -820, 610, 823, 5148.051, 1610.137, 3796.611, 26.11634),
    Shanghai(97, "China", -655, -595, 700, 645, 5444.122, 1423.01, 2981.558, 1.203812),
    Singapore(98, -735, -450, 755, 520, 5064.113, 1708.182, 3456.173, 26.92388),
    Turkey(111, -770, -890, 820, 525, 5346.434, 1813.113, 3976.809, 1.010391),
    United_States(104, "USA", -880, -85, 1050, 1090, 5515.625, 1268.604, 3620.840, 1.308657),
    Valencia(100, -1000, -490, 990, 490, 5418.661, 1466.384, 3888.809, 0.009944403),
    Xtra(666, -900, -900, 900, 900, 3003, 1002, 2002)
    ;

    private final int id;
    private final double minX;
    private final double maxX;
    private final double minZ;
    private final double maxZ;

    private final double lapLength;
    private final double sector1Length;
    private final double sector2Length;

    private final double rotation;
    private final String displayName;

    private final int padding;
    /**
     * Used by Unknown and Xtra, the only eight-argument entries, which get rotation 0.
     */
    F12012Track(int id, double minX, double minZ, double maxX, double maxZ, double lapLength,
                double sector1Length, double sector2Length) {
        this.id = id;
        this.minX = minX;
        this.maxX = maxX;
        this.minZ = minZ;
        this.maxZ = maxZ;
        this.lapLength = lapLength;
        this.sector1Length = sector1Length;
        this.sector2Length = sector2Length;
        this.rotation = 0;
        this.padding = 0;
        displayName = name();
    }
    F12012Track(int id, String displayName, double minX, double minZ, double maxX, double maxZ, double lapLength,
            double sector1Length, double sector2Length, double rotation) {
        this.id = id;
        this.minX = minX;
        this.maxX = maxX;
        this.minZ = minZ;
        this.maxZ = maxZ;
        this.lapLength = lapLength;
        this.sector1Length = sector1Length;
        this.sector2Length = sector2Length;
        this.rotation = rotation;
        this.displayName = displayName;
        this.padding = 0;
    }
    F12012Track(int id, double minX, double minZ, double maxX, double maxZ, double lapLength,
            double sector1Length, double sector2Length, double rotation) {
        this.id = id;
        this.minX = minX;
        this.maxX = maxX;
        this.minZ = minZ;
        this.maxZ = maxZ;
        this.lapLength = lapLength;
        this.sector1Length = sector1Length;
        this.sector2Length = sector2Length;
        this.rotation = rotation;
        this.padding = 0;
        displayName = name();
    }

    public final int getId() {
        return id;
    }

    /**
     * Narrows the stored double to float, so Belgium's 7003.279 comes back as the nearest float
     * value.
     */
    public final float getLapLength() {
        return (float) lapLength;
    }

    public final String getDisplayName() {
        return displayName;
    }

    /**
     * The int id is boxed for the map lookup. An id that matches no constant, such as 5, yields
     * Unknown rather than null, while 101 yields Britain.
     */
    public static F12012Track fromId(int id) {
        if (BY_ID.get(id) == null) {
            return Unknown;
        } else {
            try {
                return BY_ID.get(id);
            } catch (Exception e) {
                return Unknown;
            }
        }
    }

    /**
     * Collectors.toMap throws IllegalStateException on a repeated key, so a new constant that
     * reuses an id or an exact lap length would fail class initialization. These fields come after
     * the constants, which exist before static fields initialize.
     */
    private static final Map<Integer, F12012Track> BY_ID = Arrays.stream(values())
            .collect(Collectors.toMap(F12012Track::getId, e -> e));
    private static final Map<Double, F12012Track> BY_LENGTH = Arrays.stream(values())
            .collect(Collectors.toMap(e -> e.lapLength, e -> e));

    public final float getLength() { return getLapLength(); }
}
