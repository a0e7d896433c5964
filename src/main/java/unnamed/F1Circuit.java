/*
 * Catalogues race circuits keyed by a numeric track id, each with a display name, country, event
 * type, two asset names, a track length and a pit-loss value. Four private constructors fill these
 * fields in different ways, so what a constant's arguments mean depends on how many it passes.
 * forTrackId resolves ids through a map built from values() when the class loads. It stores
 * Unknown for any id it misses, so that miss is reported only on the first lookup.
 * getSelectableTracks wraps the real circuits for listing, and the short getters at the end are
 * aliases of the longer ones.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum F1Circuit {

    /**
     * The three-argument constructor takes (trackId, pitLoss, length), so here pitLoss is 10,
     * length is 10 and the display name becomes "Track GP".
     */
    Offline(-2, 10, 10),

    /**
     * forTrackId returns this constant for unknown ids and caches it under them; by the same
     * constructor its pitLoss is 3000 and its length is 30.
     */
    Unknown(-1, 3000, 30),
    /**
     * Eight-argument form: id, display name, country, event type, asset name, 2020 asset name,
     * length, pit loss.
     */
    MELBOURNE(0, "Melbourne", "Australia", "Australia", "melbourne", "melbourne_2020", 5301.2812f, 25),
    PAUL_RICARD(1, "Paul Ricard", "France", "paul_ricard", "paul_ricard", "paul_ricard_2020", 5815.03f, 23),
    SHANGHAI(2, "Shanghai", "China", "Shanghai", "shanghai", "shanghai_2020", 5441.67f, 24),
    SAKHIR(3, "Sakhir (Bahrain)", "Sakhir", "GP", "sakhir", "sakhir_2020", 5408.88f, 27),
    CATALUNYA(4, "Catalunya", "Spain", "Catalunya", "catalunya", "catalunya_2020", 4650.8223f, 22),
    /**
     * Six-argument form: the country is copied from the display name, the event type is "_", and
     * the third and fourth arguments become the two asset names.
     */
    MONACO(5, "Monaco", "monaco", "monaco_2020", 3323.96f, 19),
    MONTREAL(6, "Montreal", "canada", "montreal_2020", 4371.447f, 17),
    SILVERSTONE(7, "Silverstone", "Silverstone", "GP", "silverstone", "silverstone_2020", 5896.311f, 28),
    /**
     * The three-string constructor hard-codes id 8, which fills the gap between SILVERSTONE (7)
     * and HUNGARORING (9), and length 4573.807; pitLoss keeps its field default of 22.
     */
    HOCKENHEIM("Hockenheim", "hockenheim", "hockenheim_2020"),
    HUNGARORING(9, "Hungaroring", "hungary", "hungaroring_2020", 4378.1084f, 21),
    SPA(10, "Spa", "Belgium", "Spa", "spa", "spa_2020", 7003.586f, 18),
    MONZA(11, "Monza", "Italy", "Monza", "monza", "monza_2020", 5798.1597f, 26),
    SINGAPORE(12, "Singapore", "singapore", "singapore_2020", 5063.793f, 30),
    SUZUKA(13, "Suzuka", "Suzuka", "GP", "suzuka", "suzuka_2020", 5817.5283f, 24),
    ABU_DHABI(14, "Abu Dhabi", "abu_dhabi", "abu_dhabi_2020", 5547.12f, 21),
    TEXAS(15, "Texas", "Texas", "GP", "texas", "texas_2020", 5514.6064f, 22),
    BRAZIL(16, "Brazil Interlagos", "Brazil", "InterLagos", "brazil", "brazil_2020", 4294.413f, 20),
    AUSTRIA(17, "Redbull Ring", "Austria", "Spielberg", "austria", "austria_2020", 4323.4863f, 18),
    SOCHI(18, "Sochi", "Russia", "Sochi", "sochi", "sochi_2020", 5824.9863f, 24),
    MEXICO(19, "Mexico", "mexico", "mexico_2020", 4525.311f, 21),
    BAKU(20, "Baku", "baku", "baku_2020", 5994.45f, 19),
    SAKHIR_SHORT(21, "Sakhir Short", "Sakhir", "short", "sakhir_short", "sakhir_2020_short", 3826.03f, 27),
    SILVERSTONE_SHORT(22, "Silverstone Short", "Silverstone", "short", "silverstone_short", "silverstone_2020_short", 2990.34f, 28),
    TEXAS_SHORT(23, "Texas Short", "Texas", "short", "texas_short", "texas_2020_short", 3742.2f, 22),
    SUZUKA_SHORT(24, "Suzuka Short", "Suzuka", "short", "suzuka_short", "suzuka_2020_short", 2244.28f, 24),
    HANOI(25, "Hanoi", "hanoi", "hanoi_2020", 5606.001f, 22),
    ZANDVOORT(26, "Zandvoort", "zandvoort", "zandvoort_2020", 4257.01f, 22);

    private final int trackId;

    private float trackLength = -1L;

    /**
     * Field initialisers run before each constructor body, and only the three-string constructor
     * leaves pitLoss unassigned, so HOCKENHEIM is the sole constant that keeps 22.
     */
    private float pitLoss = 22L;

    private float maxSpeed = 90L;

    private final String displayName;

    private final String country;

    private final String eventType;

    private final String assetName;

    private final String assetName2020;

    private static final Map trackById = Arrays.stream(values()).collect(Collectors.toMap((circuit -> circuit.trackId), (circuit -> circuit)));

    private static final Map trackByLength = Arrays.stream(values()).collect(Collectors.toMap((circuit -> circuit.trackLength), (circuit -> circuit)));

    private F1Circuit(final int trackId, final String displayName, final String country, final String eventType, final String assetName, final String assetName2020, final float trackLength, final float pitLoss) {
        this.displayName = displayName;
        this.trackId = trackId;
        this.country = country;
        this.eventType = eventType;
        this.trackLength = trackLength;
        this.assetName = assetName;
        this.assetName2020 = assetName2020;
        this.pitLoss = pitLoss;
    }

    private F1Circuit(final String displayName, final String assetName, final String assetName2020) {
        this.displayName = displayName;
        this.trackId = 8;
        this.country = displayName;
        this.eventType = "_";
        this.trackLength = 4573.807f;
        this.assetName = assetName;
        this.assetName2020 = assetName2020;
    }

    private F1Circuit(final int trackId, final String displayName, final String country2, final String trueCountry, final float trackLength, final float pitLoss) {
        this.displayName = displayName;
        this.trackId = trackId;
        this.country = displayName;
        this.eventType = "_";
        this.trackLength = trackLength;
        this.assetName = country2;
        this.assetName2020 = trueCountry;
        this.pitLoss = pitLoss;
    }

    /**
     * Used by Offline and Unknown. The country is the constant name up to its first underscore,
     * both asset names are the full name, and the display name is built from the event type,
     * giving "Track GP".
     */
    private F1Circuit(final int trackId, final float pitLoss, final float length) {
        this.trackId = trackId;
        this.trackLength = length;
        this.pitLoss = pitLoss;
        this.country = this.name().split("_")[0];
        this.assetName = this.name();
        this.eventType = "GP";
        this.assetName2020 = this.name();
        this.displayName = "Track " + this.eventType;
    }

    /**
     * On a miss it reports through RaceTelemetryHub, prints a timestamped line only in debug mode,
     * and then maps the id to Unknown so the next lookup takes the found path. Example:
     * forTrackId(27) logs and returns Unknown, and a second forTrackId(27) returns Unknown without
     * logging.
     */
    public static F1Circuit forTrackId(final int id) {
        if (trackById.get(id) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2020, missing F1 2020 trackId ", id);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": 2020 , missing F1 2020 trackId " + id);
            }
            trackById.put(id, Unknown);
            return Unknown;
        }
        try {
            return (F1Circuit) trackById.get(id);
        }
        catch(final Exception e) {
            return Unknown;
        }
    }

    public final int getId() {
        return this.trackId;
    }

    public final float getPitLoss() {
        return this.pitLoss;
    }

    public final float getTrackLength() {
        return this.trackLength;
    }

    public final int getTrackNumber() {
        return this.trackId;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getAssetName() {
        return this.assetName;
    }

    public final String getAssetName2020() {
        return this.assetName2020;
    }

    public final String getTitle() {
        return this.displayName;
    }

    public final String getEventType() {
        return this.eventType;
    }

    /**
     * ABU_DHABI returns its constant name "ABU_DHABI" instead of the stored country, which its
     * constructor set to the display name "Abu Dhabi". Every other circuit returns the stored
     * country.
     */
    public final String getCountry() {
        if (this == ABU_DHABI) {
            return this.name();
        }
        return this.country;
    }

    /**
     * Builds a new list in declaration order, wrapping each circuit except Unknown and Offline in
     * a VehicleEntry, which gives 27 entries from the 29 constants.
     */
    public static Iterable<VehicleEntry> getSelectableTracks() {
        final ArrayList<VehicleEntry> list = new ArrayList<VehicleEntry>();
        F1Circuit[] values;
        for (int length = (values = values()).length, i = 0; i < length; ++i) {
            final F1Circuit set = values[i];
            if (set != Unknown && set != Offline) {
                list.add(new VehicleEntry(set));
            }
        }
        return list;
    }

    /**
     * These delegate to the getters above, so getLocation also carries the ABU_DHABI case of
     * getCountry.
     */
    public final String getLocation() { return getCountry(); }
    public final String getVariation() { return getEventType(); }
    public final String getName() { return getDisplayName(); }
    public final float getLength() { return getTrackLength(); }
}
