/*
 * Follows the same shape as the 2012 table, with this season's ids and lengths. Ids are resolved
 * through a map built at class initialization, and lengths by a scan in declaration order. Unknown
 * is the fallback for both and here has length 1500.0.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Circuit2015 {
    Unknown(-1, -1, 1500.0, 500.0, 1000.0, 0.0),
    Abu_Dhabi(14, 0, 5547.117, 1207.858, 3667.864, 16.11426),
    Australia(0, 1, 5301.28, 1764.051, 3240.299, 1.991773),
    Austria(17, 2, 4323.4863, 1251.422, 2898.896, 0.07109436),
    Bahrain(3, 3, 5408.88, 1781.697, 4003.027, 0.7565104),
    Belgium(10, 4, 7003.5859, 2201.253, 5056.099, 0.02809346),
    Brazil(16, 5, 4294.4131, 1159.898, 3115.228, 0.7021987),
    Britain(7, 6, 5896.311, 1844.57, 4430.376, 18.67873),
    Canada(6, 7, 4371.4468, 1167.106, 2567.84, 9.588183),
    China(2, 8, 5441.67, 1423.01, 2981.558, 1.203812),
    Germany(8, 9, 4573.8071, 1047.88, 3223.432, 0.3543045),
    Hungary(9, 10, 4378.1084, 1717.973, 3271.469, 3.543574),
    Italy(11, 11, 5798.1597, 1972.552, 3791.433, 0.4958388),
    Japan(13, 12, 5817.5283, 2219.155, 4752.06, 0.8889448),
    Malaysia(1, 13, 5551.84, 1436.387, 3285.941, 0.03921191),
    Mexico(19, 14, 4519.4073, 1628.15, 3118.9, 0.0),
    Monaco(5, 15, 3323.96, 1068.567, 2638.64, 12.65566),
    Nurburgring(95, 16, 5148.048, 1610.135, 3796.61, 26.11634),
    Russia(18, 17, 5824.9863, 2257.847, 4358.631, 0.1453811),
    Singapore(12, 18, 5059.7593, 1714.73, 3457.751, 3.828097),
    Spain(4, 19, 4650.82, 1616.189, 3368.01, 5.324864),
    USA(15, 20, 5514.6064, 1554.85, 3907.086, 0.1415425),
    Xtra(666, 21, 4500.0, 1500.0, 3000.0, 0.0),
    ;
    private final int id;
    private final int order;
    private final double length;
    private final double firstSplit;
    private final double secondSplit;
    private final double thirdSplit;
    /**
     * Built once from every constant. A repeated id, or a repeated length in the second map built
     * beside it, makes Collectors.toMap throw and class initialization fail.
     */
    private static final Map<Integer, Circuit2015> byId;

    static {
        byId = Arrays.stream(values()).collect(Collectors.toMap(e -> e.id, e -> e));
        final Map<Double, Circuit2015> byLength = Arrays.stream(values()).collect(Collectors.toMap(e -> e.length, e -> e));
    }

    Circuit2015(int id, int order, double length, double firstSplit, double secondSplit, double thirdSplit) {
        this.id = id;
        this.order = order;
        this.length = length;
        this.firstSplit = firstSplit;
        this.secondSplit = secondSplit;
        this.thirdSplit = thirdSplit;
    }

    public final int getId() {
        return this.id;
    }

    public final float getLength() {
        return (float) this.length;
    }

    /**
     * Ids need not follow declaration order: fromId(95) gives Nurburgring, while 20, which no
     * constant uses, gives Unknown.
     */
    public static Circuit2015 fromId(final int id) {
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
     * Returns the first constant in declaration order whose length, narrowed to float, is within
     * 0.1 of the argument. So 5301.28 matches Australia, and anything near 1500.0 matches Unknown.
     * With no match it also returns Unknown.
     */
    public static Circuit2015 fromLength(final float length) {
        for (final var value : values()) {
            if (Math.abs((float) value.length - length) < 0.1) {
                return value;
            }
        }
        return Unknown;
    }

}
