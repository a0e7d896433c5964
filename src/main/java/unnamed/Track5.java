/*
 * Describes circuits by numeric id: a display name, country, location, lookup key, asset key,
 * length and corner count. Three constructors fill these fields differently depending on how much
 * a constant supplies. Two static maps then index all constants by id and by length. fromId
 * resolves an id through byId; an unknown id is reported, printed in debug mode, and cached as
 * Unknown so it is not reported again.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Track5 {

    /**
     * The three-argument constants pass corner count before length, the reverse of the other
     * constructors. Offline gets 10 corners and length 10; Unknown gets 3000 corners and length
     * 30.
     */
    Offline(-2, 10, 10),
    Unknown(-1, 3000, 30),
    MELBOURNE(0, "Melbourne", "Australia", "Australia", "melbourne", "melbourne_2022", 5275.905F, 25),
    PAUL_RICARD(1, "Paul Ricard", "France", "paul_ricard", "paul_ricard", "paul_ricard_2020", 5814.998f, 23),
    SHANGHAI(2, "Shanghai", "China", "Shanghai", "shanghai", "shanghai_2020", 5441.67f, 24),
    SAKHIR(3, "Sakhir (Bahrain)", "Sakhir", "GP", "sakhir", "sakhir_2020", 5408.88f, 24),
    CATALUNYA(4, "Catalunya", "Spain", "Catalunya", "catalunya", "catalunya_2022", 4678.91F, 22),
    MONACO(5, "Monaco", "monaco", "monaco_2020", 3323.958f, 19),
    MONTREAL(6, "Montreal", "canada", "montreal_2020", 4371.447F, 17),
    SILVERSTONE(7, "Silverstone", "Silverstone", "GP", "silverstone", "silverstone_2020", 5896.311F, 28),
    HUNGARORING(9, "Hungaroring", "hungary", "hungaroring_2020", 4378.1084f, 21),
    SPA(10, "Spa", "Belgium", "Spa", "spa", "spa_2020", 7003.586f, 18),
    MONZA(11, "Monza", "Italy", "Monza", "monza", "monza_2020", 5798.1597F, 26),
    SINGAPORE(12, "Singapore", "singapore", "singapore_2020", 5063.793F, 30),
    SUZUKA(13, "Suzuka", "Suzuka", "GP", "suzuka", "suzuka_2020", 5817.5283F, 24),
    ABU_DHABI(14, "Abu Dhabi", "abu_dhabi", "abu_dhabi_2022", 5278.3135F, 21),
    TEXAS(15, "Texas", "Texas", "GP", "texas", "texas_2020", 5514.6064F, 22),
    BRAZIL(16, "Brazil Interlagos", "Brazil", "InterLagos", "brazil", "brazil_2020", 4294.413f, 22),
    AUSTRIA(17, "Redbull Ring", "Austria", "Spielberg", "austria", "austria_2020", 4323.4863f, 18),
    MEXICO(19, "Mexico", "mexico", "mexico_2020", 4525.311f, 21),
    BAKU(20, "Baku", "baku", "baku_2020", 5994.45f, 22),

    ZANDVOORT(26, "Zandvoort", "zandvoort", "zandvoort_2020", 4257.01f, 22),
    IMOLA(27, "Imola", "imola", "imola_2021", 4909.99f, 25),
    PORTIMAO(28, "Portimao", "portimao", "portimao_2021", 4649.973f, 25),
    JEDDAH(29, "Jeddah", "jeddah", "jeddah_2021", 6175.93f, 25),
    MIAMI(30, "Miami", "miami", "miami_2022", 5411.999f, 25)

    ;


    private final int id;
    /**
     * The initialisers -1 and 22 only hold until a constructor runs, since every constructor
     * overwrites trackLength and cornerCount. speedLimit keeps 90 because no constructor sets it.
     */
    private float trackLength = -1;
    private float cornerCount = 22;
    private float speedLimit = 90;
    private final String displayName;
    private final String country;
    private final String location;
    private final String key;
    private final String assetKey;

    /**
     * Derives the text fields from the constant's name. country is the part before the first
     * underscore, so Unknown gives "Unknown", and key and assetKey are the name itself. location
     * must be set before displayName, which reads it, giving "Track GP".
     */
    Track5(int id, float cornerCount, float trackLength) { // for unknown tracks
        this.id = id;
        this.trackLength = trackLength;
        this.cornerCount = cornerCount;
        this.country = name().split("_")[0];
        this.key = name();
        this.location = "GP";
        this.assetKey = name();
        this.displayName = "Track " + location;
    }

    Track5(int id, String displayName, String country, String location, String key, String assetKey, float trackLength, float cornerCount) {
        this.displayName = displayName;
        this.id = id;
        this.country = country;
        this.location = location;
        this.trackLength = trackLength;
        this.key = key;
        this.assetKey = assetKey;
        this.cornerCount = cornerCount;
    }

    /**
     * Used by constants that supply no separate country or location: country repeats displayName
     * and location is "_". For example, MONACO reports country "Monaco" and location "_".
     */
    Track5(int id, String displayName, String key, String assetKey, float trackLength, float cornerCount) {
        this.displayName = displayName;
        this.id = id;
        this.country = displayName;
        this.location = "_";
        this.trackLength = trackLength;
        this.key = key;
        this.assetKey = assetKey;
        this.cornerCount = cornerCount;
    }

    private static final Map byId = Arrays.stream(Track5.values()).collect(Collectors.toMap(track5 -> track5.id, track5 -> track5));
    /**
     * Keys are float lengths, so each constant's trackLength must be distinct or toMap throws and
     * the enum fails to load. A lookup must use the exact stored float, such as 7003.586f for SPA.
     */
    private static final Map<Float, Track5> byLength = Arrays.stream(Track5.values()).collect(Collectors.toMap(track5 -> track5.trackLength, track5 -> track5));

    /**
     * Ids have gaps such as 8, 18 and 21 to 25. fromId(8) reports the id, stores Unknown under 8
     * and returns Unknown, while fromId(10) returns SPA.
     */
    public static Track5 fromId(int id) {
        if (byId.get(id) == null) {
            RaceTelemetryHub.logMissingEnum(
                    MethodHandles.lookup().lookupClass().getSimpleName(),
                    "2022, missing F1 2022 trackId ", id);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(
                        LocalTime.now() + " " +
                        MethodHandles.lookup().lookupClass().getSimpleName() +
                        ": 2022 , missing F1 2022 trackId " + id);
            }
            byId.put(id, Track5.Unknown);
            return Track5.Unknown;
        }
        // The cast of the map value is wrapped so that any exception becomes Unknown instead of
        // reaching the caller.
        try {
            return (Track5) byId.get(id);
        } catch (Exception e) {
            return Track5.Unknown;
        }
    }

    public final float getCornerCount() {
        return cornerCount;
    }

    public final float getTrackLength() {
        return trackLength;
    }

    public final int getId() {
        return id;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getKey() {
        return key;
    }

    public final String getAssetKey() {
        return assetKey;
    }

    public final String getLabel() {
        return displayName;
    }

    public final String getLocation() {
        return location;
    }

    public final String getCountry() {
        // ABU_DHABI was built by the six-argument constructor, so its stored country is "Abu
        // Dhabi"; this branch returns the constant name "ABU_DHABI" instead.
        if (ABU_DHABI == this) {
            return name();

        }
        return country;
    }

    /**
     * These three are aliases: variation is the location, name is the display name and length is
     * the track length.
     */
    public final String getVariation() { return getLocation(); }
    public final String getName() { return getDisplayName(); }
    public final float getLength() { return getTrackLength(); }
}
