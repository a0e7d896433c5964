/*
 * Enumerates the tracks with a numeric id, names, asset key, length and pit loss, and maps ids
 * read elsewhere back to constants through fromTrackId. Lookups go through the static byTrackId
 * map, built from values() once all constants exist. A miss logs through RaceTelemetryHub and then
 * stores Unknown under that id, so the map gains an entry for each new id it sees. Four
 * constructors fill the fields in different ways, and getSelectableTracks wraps the real tracks
 * for listing.
 */
package unnamed;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum F12021Track {

    /**
     * The sentinels use the three-number constructor, which takes pit loss before length: Offline
     * gets pit loss 10 and length 10, and Unknown gets pit loss 3000 and length 30.
     */
    Offline(-2, 10f, 10f),
    Unknown(-1, 30f * 100f, 30),

    /**
     * The eight-argument form takes id, display name, short name, country, key, asset name, length
     * and pit loss in that order; MELBOURNE has "Australia" as both short name and country, while
     * SAKHIR has short name "Sakhir" and country "GP".
     */
    MELBOURNE(0, "Melbourne", "Australia", "Australia", "melbourne", "melbourne_2020", 5301.2812f, 25f),
    PAUL_RICARD(1, "Paul Ricard", "France", "paul_ricard", "paul_ricard", "paul_ricard_2020", 5814.998f, 23f),
    SHANGHAI(2, "Shanghai", "China", "Shanghai", "shanghai", "shanghai_2020", 5441.67f, 24f),
    SAKHIR(3, "Sakhir (Bahrain)", "Sakhir", "GP", "sakhir", "sakhir_2020", 5408.88f, 24f), //bahrain
    CATALUNYA(4, "Catalunya", "Spain", "Catalunya", "catalunya", "catalunya_2020", 4650.8223f, 22f),
    /**
     * The six-argument form copies the display name into the short name and sets the country to
     * "_".
     */
    MONACO(5, "Monaco", "monaco", "monaco_2020", 3323.958f, 19f),        //canada is montreal
    MONTREAL(6, "Montreal", "canada", "montreal_2020", 4371.447f, 17f),
    SILVERSTONE(7, "Silverstone", "Silverstone", "GP", "silverstone", "silverstone_2020", 5896.311f, 28f),
    /**
     * HOCKENHEIM passes no id; its constructor fixes the id at 8 and the length at 4573.807, and
     * leaves pit loss at the default 22.
     */
    HOCKENHEIM("Hockenheim", "hockenheim", "hockenheim_2020"),
    HUNGARORING(9, "Hungaroring", "hungary", "hungaroring_2020", 4378.1084f, 21f),
    SPA(10, "Spa", "Belgium", "Spa", "spa", "spa_2020", 7003.586f, 18f),
    MONZA(11, "Monza", "Italy", "Monza", "monza", "monza_2020", 5798.1597f, 26f),
    SINGAPORE(12, "Singapore", "singapore", "singapore_2020", 5063.793f, 30f),
    SUZUKA(13, "Suzuka", "Suzuka", "GP", "suzuka", "suzuka_2020", 5817.5283f, 24f),
    ABU_DHABI(14, "Abu Dhabi", "abu_dhabi", "abu_dhabi_2020", 5547.12f, 21f),
    TEXAS(15, "Texas", "Texas", "GP", "texas", "texas_2020", 5514.6064f, 22f),
    BRAZIL(16, "Brazil Interlagos", "Brazil", "InterLagos", "brazil", "brazil_2020", 4294.413f, 22f),
    AUSTRIA(17, "Redbull Ring", "Austria", "Spielberg", "austria", "austria_2020", 4323.4863f, 18f),
    SOCHI(18, "Sochi", "Russia", "Sochi", "sochi", "sochi_2020", 5824.9863f, 24f),
    MEXICO(19, "Mexico", "mexico", "mexico_2020", 4525.311f, 21f),
    BAKU(20, "Baku", "baku", "baku_2020", 5994.45f, 22f),
    //Short versions with own IDs
    SAKHIR_SHORT(21, "Sakhir Short", "Sakhir", "short", "sakhir_short", "sakhir_2020_short", 3826.03f, 27f)
    ,
    /**
     * Short layouts pass "short" as the country, so for SILVERSTONE_SHORT getLocation returns
     * "short" and getVariation returns "Silverstone".
     */
    SILVERSTONE_SHORT(22, "Silverstone Short", "Silverstone", "short", "silverstone_short", "silverstone_2020_short", 2990.34f, 28f),
    TEXAS_SHORT(23, "Texas Short", "Texas", "short", "texas_short", "texas_2020_short", 3742.2f, 22f),
    SUZUKA_SHORT(24, "Suzuka Short", "Suzuka", "short", "suzuka_short", "suzuka_2020_short", 2244.28f, 24f),
    HANOI(25, "Hanoi", "hanoi", "hanoi_2020", 5606.001f, 22f),
    ZANDVOORT(26, "Zandvoort", "zandvoort", "zandvoort_2020", 4257.01f, 22f),
    IMOLA(27, "Imola", "imola", "imola_2021", 4909.99f, 25f),
    PORTIMAO(28, "Portimao", "portimao", "portimao_2021", 4649.973f, 25f),
    JEDDAH(29, "Jeddah", "jeddah", "jeddah_2021", 6175.93f, 25f);

    private final int trackId;
    private final String displayName;
    private final String shortName;
    private final String country;
    private final String key;
    private final String assetName;
    /**
     * Field initializers run before each constructor body, so these defaults hold only where a
     * constructor does not assign the field.
     */
    private float length = -1f;
    private float pitLoss = 22f;
    private float avgSpeed = 90f;
    /**
     * Raw map keyed by boxed Integer id; the ids are distinct, so toMap meets no duplicate key,
     * and fromTrackId later adds entries to it.
     */
    private static final Map byTrackId = Arrays.stream(values())
            .collect(Collectors.toMap(track -> track.trackId, track -> track));

    static {
        Map byLength = Arrays.stream(values())
                .collect(Collectors.toMap(track -> track.length, track -> track));
    }

    F12021Track(int trackId, String displayName, String shortName, String country, String key, String assetName, float length, float pitLoss) {
        this.displayName = displayName;
        this.trackId = trackId;
        this.shortName = shortName;
        this.country = country;
        this.length = length;
        this.key = key;
        this.assetName = assetName;
        this.pitLoss = pitLoss;
    }

    F12021Track(String displayName, String key, String assetName) {
        this.displayName = displayName;
        this.trackId = 8;
        this.shortName = displayName;
        this.country = "_";
        this.length = 4573.807f;
        this.key = key;
        this.assetName = assetName;
    }

    F12021Track(int trackId, String displayName, String key, String assetName, float length, float pitLoss) {
        this.displayName = displayName;
        this.trackId = trackId;
        this.shortName = displayName;
        this.country = "_";
        this.length = length;
        this.key = key;
        this.assetName = assetName;
        this.pitLoss = pitLoss;
    }

    /**
     * name() is already set when this body runs, so Offline gets short name "Offline" from the
     * part before the first underscore, key and asset name "Offline", and display name "Track GP"
     * because country is assigned just above.
     */
    F12021Track(int trackId, float pitLoss, float length) {
        this.trackId = trackId;
        this.length = length;
        this.pitLoss = pitLoss;
        this.shortName = name().split("_")[0];
        this.key = name();
        this.country = "GP";
        this.assetName = name();
        this.displayName = "Track " + country;
    }

    /**
     * A known id such as 7 returns SILVERSTONE; an unseen id such as 99 is logged, printed with a
     * timestamp in debug mode, and answered with Unknown, and any later call with 99 takes the
     * else branch.
     */
    public static F12021Track fromTrackId(int trackId) {
        if (byTrackId.get(trackId) == null) {
            //Turns the map for that entry to Unknown, suppressing further debug harassments
            RaceTelemetryHub.logMissingEnum(F12021Track.class.getSimpleName(), "2021, missing F1 2021 trackId ", trackId);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now() + " " + F12021Track.class.getSimpleName() + ": 2021 , missing F1 2021 trackId " + trackId);
            }
            byTrackId.put(trackId, F12021Track.Unknown);
            return F12021Track.Unknown;
        } else {
            try {
                // The map is raw, so the value needs a cast; if the lookup or cast throws, Unknown
                // is returned instead.
                return (F12021Track) byTrackId.get(trackId);
            } catch (Exception e) {
                return F12021Track.Unknown;
            }
        }
    }

    /**
     * getId and getTrackId return the same value.
     */
    public final int getId() {
        return trackId;
    }

    /**
     * Pit loss as stored, for example 25 for MELBOURNE and 3000 for Unknown.
     */
    public final float getPitTime() {
        return pitLoss;
    }

    public final float getLength() {
        return length;
    }

    public final int getTrackId() {
        return trackId;
    }

    public final String getName() {
        return displayName;
    }

    public final String getKey() {
        return key;
    }

    public final String getAssetName() {
        return assetName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getCountry() {
        return country;
    }

    public final String getShortName() {
        // ABU_DHABI returns its constant name "ABU_DHABI" rather than the stored "Abu Dhabi";
        // every other track returns the stored short name.
        if (this == F12021Track.ABU_DHABI)
            return name();
        else
            return shortName;
    }

    /**
     * Lists every real track in declaration order, each wrapped in VehicleEntry; the Unknown and
     * Offline sentinels are left out.
     */
    public static Iterable<VehicleEntry> getSelectableTracks() {
        ArrayList retVal = new ArrayList<>();
        for (F12021Track track : F12021Track.values()) {
            if (track != F12021Track.Unknown && track != F12021Track.Offline) {
                retVal.add(new VehicleEntry(track));
            }
        }
        return retVal;
    }

    /**
     * getLocation is the country field and getVariation the short name, so SAKHIR gives "GP" and
     * "Sakhir".
     */
    public final String getLocation() { return getCountry(); }
    public final String getVariation() { return getShortName(); }
}
