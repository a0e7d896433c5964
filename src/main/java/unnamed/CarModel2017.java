/*
 * Maps a car index number to a car constant that carries a model name and a shorter display name.
 * The static block runs once, when the class loads, and builds a map from each constant's index to
 * that constant. fromIndex reads that map. The index getter is private, so outside code can turn a
 * number into a constant but can read back only the two names.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum CarModel2017 {
    /**
     * The int is the lookup index, not the ordinal. Index 9 has no constant, so fromIndex(9) gives
     * Not_set.
     */
    Williams_1992("Williams 1991 FW14B ", "Williams 1992", 0), 
    McLaren_1988("McLaren 1988 MP 4/13", "McLaren 1988", 1),
    McLaren_2008("McLaren 2008 MP 4-23", "McLaren 2008", 2),
    Ferrari_2004("Ferrari 2004 F2004", "Ferrari 2004", 3),
    Ferrari_1995("Ferrari 1995 412 T2", "Ferrari 1995", 4),
    Ferrari_2007("Ferrari 2007 F2007", "Ferrari 2007", 5),
    McLaren_1998("McLaren 1998 PM4/4", "McLaren 1998", 6),
    Williams_1996("Williams 1996 FW18", "Williams 1996", 7),
    Renault_2006("Renault 2006 R26", "Renault 2006", 8),
    Ferrari_2002("Ferrari 2002 F2002", "Ferrari 2002", 10),
    RedBull_2010("RedBull 2010 FB6", "RedBull 2010", 11),
    McLaren_1991("McLaren 1991 MP4/6", "McLaren 1991", 12),
    Not_set("Not set", "", -1);

    private final String modelName;
    private final String displayName;
    private final int index;
    
    /**
     * The map is raw, so its keys are the boxed Integer indices and its values must be cast when
     * read.
     */
    private static final Map byIndex;

    static {
        // Indices must be distinct, or toMap throws during initialization.
        byIndex = Arrays.stream(CarModel2017.values())
                .collect(Collectors.toMap(CarModel2017::getIndex, (CarModel2017 c) -> {return c;}));
    }
    
    CarModel2017(String modelName, String displayName, int index) {
        this.modelName = modelName;
        this.displayName = displayName;
        this.index = index;
    
    }
    
    public final String getModelName() {
        return modelName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    private int getIndex() {
        return index;
    }

    /**
     * Any index without a constant, -1 included, returns Not_set.
     */
    public static CarModel2017 fromIndex(int index) {
        // The int is boxed to an Integer and matches the stored keys by value. For example,
        // fromIndex(10) finds Ferrari_2002.
        if(byIndex.get(index) == null)
            return CarModel2017.Not_set;
        else
            return (CarModel2017) byIndex.get(index);
    }
}
