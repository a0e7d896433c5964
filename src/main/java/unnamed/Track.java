/*
 * Catalogues circuits plus five placeholder entries. Each entry has a numeric id, a length, a
 * third float column, several names, a category, an asset name, a pit-loss figure and, for some
 * entries, a grip factor. Two maps built once from every entry let fromDistance and fromId find a
 * track by whole length or by id. A miss is logged in debug mode and stored as unknown, so
 * repeated misses come straight from the map. getRaceTracks wraps the real circuits as
 * VehicleEntry values.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Track {
    ////////////////////////////////////////////////////////
    // ID // Track Length // Width // key name // Display Name // Full Name // Category // Asset Name // Pit Loss
    ///////////////////////////////////////////////////////
    MISSING(-3, 1001.0f, 100.f, "missing", "Missing", "Missing", "GP",  "acc_missing", 30),
    /**
     * Offline and offline share the key text "offline" but differ in id (-2 vs 0) and in whole
     * length (100 vs 1000), so both maps hold both entries.
     */
    Offline(-2, 100, 300.f, "offline", "Offline", "Offline", "--", "offline", 560),
    unknown(-1, 999.0f, 100.f, "unknown", "Unknown", "Unknown", "GP", "acc_unknown", 30),

    // ACC tracks list
    offline(0, 1000.0f, 100.f, "offline", "Offline", "Offline", "Offline", "acc_offline", 30),
    brands_hatch(1, 3908.01f, 85.f, "brands_hatch", "Brands Hatch", "Brands Hatch", "GP", "brands_hatch", 64),
    Spa(2, 7004.01f, 135.f, "Spa", "Spa", "Spa-Francochamps", "GP", "spa", 90, 0.99614626f),
    monza(3, 5793.01f, 110.f, "monza", "Monza", "Monza Circuit", "GP", "monza", 60),
    misano(4, 4226.01f, 95.f, "misano", "Misano", "Misano World Circuit", "GP", "misano", 65),
    Paul_Ricard(5, 5842.01f, 120.f, "Paul_Ricard", "Paul Ricard", "Circuit Paul Ricard", "GP", "paul_ricard", 65),
    Silverstone(6, 5891.01f, 120.f, "Silverstone", "Silverstone", "Silverstone", "GP", "silverstone", 70, 0.979065f),
    Hungaroring(7, 4381.01f, 105.f, "Hungaroring", "Hungaroring", "Hungaroring", "GP", "hungaroring", 65),
    nurburgring(8, 5137.01f, 120.f, "nurburgring", "Nurburgring", "Nurburgring", "GP", "nurburgring", 65),
    Barcelona(9, 4655.01f, 105.f, "Barcelona", "Barcelona", "Circuit de Barcelona", "GP", "barcelona", 65),
    Zolder(10, 4011.01f, 90.f, "Zolder", "Zolder", "Zolder", "GP", "zolder", 70),
    Zandvoort(11, 4252.01f, 100.f, "Zandvoort", "Zandvoort", "Circuit Zandvoort", "GP", "zandvoort", 65),
    Kyalami(12, 4522.01f, 105.f, "Kyalami", "Kyalami", "Kyalami Grand Prix Circuit", "GP", "kyalami", 65),
    mount_panorama(13, 6213.01f, 120.f, "mount_panorama", "Mount Panorama", "Bathurst Mount Panorama", "GP", "mount_panorama", 65),
    Laguna_Seca(14, 3602.01f, 90.f, "Laguna_Seca", "Laguna Seca", "WeatherTech Raceway Laguna Seca", "GP", "laguna_seca", 65),
    Suzuka(15, 5807.01f, 125.f, "Suzuka", "Suzuka", "Suzuka Circuit", "GP", "suzuka", 65),
    snetterton(16, 4779.01f, 90.f, "Snetterton", "Snetterton", "Snetterton", "GP", "snetterton", 110),
    oulton_park(17, 4307.01f, 100.f, "Oulton Park", "Oulton Park", "Oulton Park", "GP", "oulton_park", 90),
    donington(18, 4020.01f, 90.f, "Donington", "Donington", "Donington Park", "GP", "donington", 90),
    Imola(19, 4959.01f, 105.f, "Imola", "Imola", "Imola", "GP", "imola", 50),
    /**
     * Ids jump from 19 to 21 here, so fromId(20, caller) finds no entry and returns unknown.
     */
    cota(21, 5513.01f, 130.f, "cota", "Circuit of the Americas", "COTA", "GP", "cota", 85),
    indianapolis(22, 4167.01f, 105.f, "Indianapolis", "Indianapolis", "Indianapolis", "GP", "indianapolis", 90),
    watkins_glen(23, 5852.01f, 110.f, "watkins_glen", "Watkins Glen", "Watkins Glen International", "GP", "watkins_glen", 75),
    Valencia(24, 4005.01f, 95.f, "Valencia", "Valencia", "Valencia", "GP", "valencia", 65),
    /**
     * Its whole length, 10000, is the largest key in byDistance, and getRaceTracks leaves this
     * entry out.
     */
    Track87(87, 10000.1f, 105.f, "Track87", "Track87", "Track87", "GP", "track87", 50);


    private final int id;
    private final String key; // the "folder name" for track
    private final String displayName;
    private final float length;
    private final String fullName;
    private final String category;
    private final String assetName;
    private final int pitLoss;
    private final float gripFactor;
    private final float width;

    Track(int id, float trackLength, float width, String folderName, String displayName, String fullName, String category, String assetName, int pitLoss) {
        this.id = id;
        this.length = trackLength;
        this.width = width;
        this.key = folderName;
        this.displayName = displayName;
        this.fullName = fullName;
        this.category = category;
        this.assetName = assetName;
        this.pitLoss = pitLoss;
        this.gripFactor = 0;
    }

    /**
     * Only Spa and Silverstone use this ten-argument form. Every other entry goes through the
     * nine-argument one and gets a grip factor of 0.
     */
    Track(int id, float trackLength, float width, String folderName, String displayName, String fullName, String category, String assetName, int pitLoss, float gripFactor) {
        this.id = id;
        this.length = trackLength;
        this.width = width;
        this.key = folderName;
        this.displayName = displayName;
        this.fullName = fullName;
        this.category = category;
        this.assetName = assetName;
        this.pitLoss = pitLoss;
        this.gripFactor = gripFactor;
    }

    public final int getId() {
        return this.id;
    }

    public final float getLength() {
        return this.length;
    }

    public final String getCategory() {
        return this.category;
    }

    public final int getPitLoss() {
        return this.pitLoss;
    }

    public final String getFullName() {
        return fullName;
    }

    public final String getAssetName() {
        return this.assetName;
    }

    /**
     * Returns the same asset name as getAssetName.
     */
    public final String getAssetKey() {
        return this.assetName;
    }

    public final String getSpacedName() {
        return this.fullName.replace("_", " ");
    }

    public final float getGripFactor() {
        return this.gripFactor;
    }

    // Tracks looked up by their whole length
    private final static Map<Integer, Track> byDistance = Arrays.stream(Track.values()).collect(Collectors.toMap(m -> (int) m.length, m -> m));

    /**
     * The cast truncates toward zero, so only the whole part of the distance matters. For example,
     * 7004.9 becomes 7004 and finds Spa, while 7003.99 becomes 7003, has no entry and returns
     * unknown.
     */
    public static Track fromDistance(final float distance) {
        if (byDistance.get((int) distance) == null) {
            if (RaceTelemetryHub.isDebugMode())
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "caller was " + 40 + " |missing track dist ", (int) distance);
            // The missed distance is cached as unknown, so later lookups of it skip the log.
            byDistance.put((int) distance, unknown);
            return unknown;
        } else {
            return byDistance.get((int) distance);
        }
    }

    /**
     * Both maps need distinct keys, because toMap throws on a duplicate during class setup. A new
     * entry repeating an existing id or whole length would stop the enum from loading.
     */
    private final static Map<Integer, Track> byId = Arrays.stream(Track.values()).collect(Collectors.toMap(c -> c.id, c -> c));

    /**
     * The caller number is used only in the debug log text. An unmatched id is stored as unknown,
     * so the log appears once per id.
     */
    public static Track fromId(int id, int caller) {
        if (byId.get(id) == null) {
            if (RaceTelemetryHub.isDebugMode())
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "caller was: " + caller + " | missing track id  ", id);
            byId.put(id, unknown);
            return unknown;
        } else {
            return byId.get(id);
        }
    }


    public static ArrayList<VehicleEntry> getRaceTracks() {
        ArrayList<VehicleEntry> raceTracks = new ArrayList<>();
        for (Track track : Track.values()) {
            // Skips the five placeholder entries and keeps the 23 circuits in declaration order.
            if (track == MISSING || track == unknown || track == Offline || track == offline || track == Track87) {
            } else {
                raceTracks.add(new VehicleEntry(track));
            }
        }
        return raceTracks;
    }

    /**
     * getVariation gives the category, "GP" for every circuit. getName gives the full name, not
     * the shorter display name.
     */
    public final String getVariation() { return getCategory(); }
    public final String getName() { return getFullName(); }
    // The third column, though headed width, is a typical lap time in seconds (Brands Hatch 85, Spa
    // 135, Monza 110); the ACC store divides the session time by it to estimate the laps.
    public final float getTypicalLapTime() { return width; }
}
