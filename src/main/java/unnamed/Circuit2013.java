/*
 * Lists circuits with an id, an order index, a float lap length and three split values, and gives
 * each a short name for display. The byId map, built in the static block once all constants are
 * constructed, serves fromId. Both getLocation and getShortName return the short name.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Circuit2013 {
    Unknown(-1, -1, 3000.0F, 1000.0, 2000.0, 0.0),
    Abu_Dhabi(14, 0, 5547.12F, 1207.858, 3667.864, 16.11426),
    Australia(0, 1, 5301.2812F, 1764.051, 3240.299, 1.991773),
    Austria(17, 2, 4323.4863F, 1251.422, 2898.896, 0.07109436),
    Azerbaijan(21, 3, 5993.649F, 2453.6389, 4082.28, 0.0),
    Bahrain(3, 4, 5408.88F, 1781.697, 4003.027, 0.7565104),
    Belgium(10, 5, 7003.586F, 2201.253, 5056.099, 0.02809346),
    Brazil(16, 6, 4294.413F, 1159.898, 3115.228, 0.7021987),
    Britain(7, 7, 5896.311F, 1844.57, 4430.376, 18.67873),
    Canada(6, 8, 4371.447F, 1167.106, 2567.84, 9.588183),
    China(2, 9, 5441.67F, 1423.01, 2981.558, 1.203812),
    Hockenheimring(8, 10, 4573.807F, 1047.88, 3223.432, 0.3543045),
    Hungary(9, 11, 4378.1084F, 1717.973, 3271.469, 3.543574),
    Italy(11, 12, 5798.1597F, 1972.552, 3791.433, 0.4958388),
    Japan(13, 13, 5817.5283F, 2219.155, 4752.06, 0.8889448),
    Malaysia(1, 14, 5551.84F, 1436.387, 3285.941, 0.03921191),
    Mexico(19, 15, 4521.0933F, 1628.15, 3118.9, 0.0),
    Monaco(5, 16, 3323.96F, 1068.567, 2638.64, 12.65566),
    Russia(18, 17, 5824.9863F, 2257.847, 4358.631, 0.1453811),
    Singapore(12, 18, 5063.793F, 1714.73, 3457.751, 3.828097),
    Spain(4, 19, 4650.8223F, 1616.189, 3368.01, 5.324864),
    USA(15, 20, 5514.6064F, 1554.85, 3907.086, 0.1415425),
    Xtra(666, 21, 4500.0F, 1500.0, 3000.0, 0.0),;

    /**
     * Built from every constant's id. Collectors.toMap throws on a repeated key, so a duplicate
     * id, or a duplicate length in the second map built next to it, stops class initialization.
     */
    private static final Map<Integer, Circuit2013> byId;
    static{
        byId = Arrays.stream(values()).collect(Collectors.toMap((v)->v.id, (v)->v));
        final Map<Float, Circuit2013> byLength = Arrays.stream(values()).collect(Collectors.toMap((v)->v.length, (v)->v));
    }
    private final int id;
    private final int order;
    private final String shortName;
    private float length;
    /**
     * These defaults are always overwritten, since the only constructor assigns all three splits.
     */
    private double firstSplit = -1;
    private double secondSplit = -1;
    private double thirdSplit = 0;


    Circuit2013(final int id, final int order, final float length, final double firstSplit, final double secondSplit,  final double thirdSplit) {
        this.id = id;
        this.order = order;
        this.length = length;
        this.firstSplit = firstSplit;
        this.secondSplit = secondSplit;
        this.thirdSplit = thirdSplit;
        // Keeps the part of the constant name before the first underscore. Names without one,
        // which is every constant here except Abu_Dhabi, are kept whole.
        this.shortName = name().split("_")[0];
    }

    public final int getId() {
        return this.id;
    }

    public final float getLength() {
        return this.length;
    }

    public final String getShortName() {
        // Split on its underscore, Abu_Dhabi would shorten to "Abu", so this returns the full
        // constant name instead.
        if (this == Circuit2013.Abu_Dhabi) {
            return name();
        }
        return this.shortName;
    }

    /**
     * Returns Unknown for any id no constant has, such as 20 or 95.
     */
    public static Circuit2013 fromId(final int id) {
        if (byId.get(id) == null) {
            return Unknown;
        }
        try {
            return byId.get(id);
        } catch (final Exception e) {
            return Unknown;
        }
    }

    public final String getLocation() { return getShortName(); }
}
