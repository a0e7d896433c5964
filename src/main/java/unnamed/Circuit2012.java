/*
 * Lists circuits, each with a numeric id, an order index, a lap length and three split values. It
 * resolves a circuit from its id or from a measured lap length. The id lookup goes through a map
 * built once at class initialization, while the length lookup scans the constants in declaration
 * order. Both fall back to Unknown.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Circuit2012 {
    Unknown(-1, -1, 3000.0, 1000.0, 2000.0, 0.0),
    Abu_Dhabi(86, 0, 5542.2, 1207.858, 3667.864, 16.11426),
    Australia(91, 1, 5301.984, 1764.051, 3240.299, 1.991773),
    Austria(120, 2, 4320.581, 1251.422, 2898.896, 0.07109436),
    Bahrain(87, 3, 5409.19, 1781.697, 4003.027, 0.7565104),
    Belgium(82, 4, 7003.279, 2201.253, 5056.099, 0.02809346),
    Brazil(88, 6, 4293.856, 1159.898, 3115.228, 0.7021987),
    Britain(101, 7, 5896.262, 1844.57, 4430.376, 18.67873),
    Canada(93, 8, 4370.895, 1167.106, 2567.84, 9.588183),
    China(97, 9, 5444.122, 1423.01, 2981.558, 1.203812),
    Germany(89, 11, 4572.986, 1047.88, 3223.432, 0.3543045),
    Hockenheimring_2012(90, 12, 4573.011, 1076.145, 3251.708, 8.468605),
    Hungary(85, 13, 4378.222, 1717.973, 3271.469, 3.543574),
    India(103, 15, 5142.777, 2471.057, 3953.399, 19.37653),
    Italy(83, 16, 5797.636, 1972.552, 3791.433, 0.4958388),
    Japan(99, 17, 5817.484, 2219.155, 4752.06, 0.8889448),
    Korea(102, 19, 5586.651, 2232.643, 4424.278, 1.255366),
    Malaysia(96, 20, 5549.814, 1436.387, 3285.941, 0.03921191),
    Monaco(92, 21, 3322.417, 1068.567, 2638.64, 12.65566),
    Nurburgring(95, 22, 5148.048, 1610.135, 3796.61, 26.11634),
    Russia(121, 23, 5822.213, 2257.847, 4358.631, 0.1453811),
    Singapore(142, 24, 5059.145, 1714.73, 3457.751, 3.828097),
    Singapore_2012(98, 25, 5064.113, 1708.182, 3456.173, 26.92388),
    Spain(84, 26, 4651.133, 1616.189, 3368.01, 5.324864),
    Turkey(111, 27, 5346.434, 1813.113, 3976.809, 1.010391),
    USA(104, 28, 5515.627, 1554.85, 3907.086, 0.1415425),
    Valencia(100, 29, 5418.661, 1466.384, 3888.809, 0.009944403),
    Xtra(666, 30, 4500.0, 1500.0, 3000.0, 0.0),
    ;

    private final int id;
    private final int order;
    private final double length;
    private final double firstSplit;
    private final double secondSplit;
    private final double thirdSplit;
    /**
     * Filled in the static block after every constant exists. Collectors.toMap throws on a
     * repeated key, so two constants with the same id, or the same length in the second map built
     * there, make class initialization fail.
     */
    private static final Map<Integer, Circuit2012> byId;

    static {
        byId = Arrays.stream(values()).collect(Collectors.toMap(e -> e.id, e -> e));
        final Map<Double, Circuit2012> byLength = Arrays.stream(values()).collect(Collectors.toMap(e -> e.length, e -> e));
    }

    Circuit2012(int id, int order, double length, double firstSplit, double secondSplit, double thirdSplit) {
        this.id = id;
        this.order = order;
        this.length = length;
        this.firstSplit = firstSplit;
        this.secondSplit = secondSplit;
        this.thirdSplit = thirdSplit;
    }

    public final int getId() {
        return id;
    }

    /**
     * The length is stored as a double and narrowed to float here.
     */
    public final float getLength() {
        return (float) this.length;
    }

    /**
     * Returns Unknown for any id no constant uses, such as 0 or 5.
     */
    public static Circuit2012 fromId(final int id) {
        if (byId.get(id) == null) {
            return Unknown;
        }
        try {
            return byId.get(id);
        } catch (final Exception e) {
            return Unknown;
        }
    }

    /**
     * Returns the first constant in declaration order whose length, as a float, lies within 0.1 of
     * the argument. Ranges can overlap: 4573.0 is 0.014 from Germany and 0.011 from
     * Hockenheimring_2012, and Germany wins because it comes first. Lengths near 3000.0 match
     * Unknown, the first constant.
     */
    public static Circuit2012 fromLength(final float length) {
        for (final var value : values()) {
            if (Math.abs((float) value.length - length) < 0.1) {
                return value;
            }
        }
        return Unknown;
    }

}
