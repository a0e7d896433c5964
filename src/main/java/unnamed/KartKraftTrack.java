package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * This enum represents different kart tracks, each with specific attributes such as ID, name, abbreviation, slug, folder, and title.
 */
public enum KartKraftTrack {
    // KartKraft track ids
    MISSING(-1,          "Missing",         "Missing",         "",                "missing",         "missing",        1500.0f),
    /**
     * PFI and MISSING have an empty slug. Every other track uses the same value for slug, folder
     * and key.
     */
    PFI(0,               "PFI",             "PFI",             "",                "pfi",             "pfi",            1382.0f),
    PFI_CLASSIC(1,       "PFI Classic",     "PFI Classic",     "pfi_classic",     "pfi_classic",     "pfi_classic",    1070.0f),
    GEEL(2,              "The Geelong Kart Club", "GEEL",      "geel",            "geel",            "geel",           758.0f),
    GKCV(3,     "Go Kart Club of Victoria", "GKCV",           "gkcv",            "gkcv",            "gkcv",           966.0f),
    AMSP(4,              "Atlanta Motorsports Park", "AMSP",    "amsp",            "amsp",            "amsp",           1370.0f),
    NTK(5,               "North Texas Karters", "NTK",         "ntk",             "ntk",             "ntk",            805.0f),
    GKCV_REVERSE(6,      "Go Kart Club of Victoria Reverse", "GKCV_REVERSE", "gkcv_reverse", "gkcv_reverse", "gkcv_reverse", 966.0f),
    KARTING_GENK(7,      "Karting Genk",    "GENK",            "genk",            "genk",            "genk",           1360.0f),
    BRENTOMONTE(8,       "Brentomonte Circuit", "BRENTOMONTE", "brentomonte",     "brentomonte",     "brentomonte",    748.0f),
    WMKC(9,              "Whilton Mill Kart Circuit", "WMKC",   "wmkc",            "wmkc",            "wmkc",           1020.0f),
    /**
     * HANGAR's abbreviation "Hangarsville" differs from its slug, folder and key, which are
     * "hangar".
     */
    HANGAR(10,           "The Hangar",      "Hangarsville",    "hangar",          "hangar",          "hangar",         910.0f),
    /**
     * Lengths are in meters. AMSP_C is the only track with a fractional length.
     */
    AMSP_C(11,           "Atlanta Motorsports Park Track C", "AMSP_C",        "amsp_c",          "amsp_c",          "amsp_c",         441.65f);

    private final int id;
    private final float baseLength;
    /**
     * Grid spacing and angle are not constructor arguments, so every track starts at 22 and 90,
     * and nothing in this enum changes them afterwards.
     */
    private float gridSpacing = 22.0f;
    private float gridAngle = 90.0f;
    private final String name;
    private final String abbreviation;
    private final String slug;
    private final String folder;
    private final String key;
    /**
     * Both maps are built from every constant when the enum loads. toMap throws
     * IllegalStateException if two tracks share an id or a full name, so those must stay distinct.
     */
    private static final Map<Integer, KartKraftTrack> byId
            = Arrays.stream(KartKraftTrack.values()).collect(Collectors.toMap(e -> e.id, e -> e));
    private static final Map<String, KartKraftTrack> byName
            = Arrays.stream(KartKraftTrack.values()).collect(Collectors.toMap(e -> e.name, e -> e));

    /**
     * Constructor for the KartKraftTrack enumeration to define a track with specific attributes.
     *
     * @param id The unique identifier for the track.
     * @param name The full name of the track.
     * @param abbreviation The abbreviation of the track name.
     * @param slug A unique slug for the track.
     * @param folder The folder where track-specific assets are stored.
     * @param key A unique key associated with the track, typically used for reference.
     * @param baseLength The base length of the track in meters.
     */
    KartKraftTrack(final int id, final String name, final String abbreviation, final String slug, final String folder, final String key, final float baseLength) {
        this.id = id;
        this.name = name;
        this.abbreviation = abbreviation;
        this.slug = slug;
        this.folder = folder;
        this.key = key;
        this.baseLength = baseLength;
    }

    /**
     * This method returns the ID of the current track descriptor.
     *
     * @return The ID of the track descriptor.
     */
    public final int getId() {
        return id;
    }

    /**
     * Retrieves the track number associated with this instance.
     *
     * @return The track number as an integer.
     */
    public final int getTrackNumber() {
        // This returns the same value as getId.
        return id;
    }

    /**
     * Returns the base length of the track.
     *
     * @return The base length of the track as a float value.
     */
    public final float getBaseLength() {
        return baseLength;
    }

    /**
     * Retrieves the spacing value between cars in the grid formation.
     */
    public final float getGridSpacing() {
        return gridSpacing;
    }

    /**
     * Retrieves the angle at which cars are oriented within the grid formation.
     */
    public final float getGridAngle() {
        return gridAngle;
    }

    /**
     * This method returns the name of the object.
     *
     * @return The name of the object.
     */
    public final String getName() {
        return name;
    }

    /**
     * Returns the abbreviation of the name.
     *
     * @return The abbreviation of the name.
     */
    public final String getAbbreviation() {
        return abbreviation;
    }

    /**
     * Returns the slug of the current track.
     *
     * @return The slug value.
     */
    public final String getSlug() {
        return slug;
    }

    /**
     * Returns the name of the folder.
     *
     * @return The name of the folder.
     */
    public final String getFolder() {
        return folder;
    }

    /**
     * Returns the title of the object.
     *
     * @return The title of the object.
     */
    public final String getTitle() {
        // This returns the full name, the same as getName.
        return name;
    }

    /**
     * Returns the key of the object.
     *
     * @return the key of the object.
     */
    public final String getKey() {
        return key;
    }

    /**
     * Retrieves a KartKraft track by its unique identifier.
     *
     * @param trackId The unique identifier of the track to retrieve.
     * @return The corresponding KartKraftTrack instance if found, otherwise the MISSING track.
     */
    public static KartKraftTrack fromId(final int trackId) {
        // An unknown id is stored against MISSING, so its debug message prints only the first time
        // that id is looked up.
        if (byId.containsKey(trackId)) {
            return byId.get(trackId);
        } else {
            byId.put(trackId, MISSING);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println("Bad trackid for KartKraft track: " + trackId);
            }
            return MISSING;
        }
    }

    /**
     * Retrieves the KartKraftTrack instance corresponding to the provided track name.
     *
     * @param trackName The name of the track to retrieve.
     * @return The KartKraftTrack instance corresponding to the given track name. If the name is not
     *         found, the method returns {@code MISSING}. If {@code trackName} is null,
     *         {@code MISSING} is also returned.
     */
    public static KartKraftTrack fromName(final String trackName) {
        // Null is turned into MISSING before the lookup and is never stored in the map.
        if (trackName == null) {
            return MISSING;
        }
        // The lookup is case-sensitive and uses the full name only. For example, "The Hangar"
        // matches, but "Hangarsville" and "hangar" do not.
        if (byName.containsKey(trackName)) {
            return byName.get(trackName);
        } else {
            byName.put(trackName, MISSING);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println("Missing trackname \"" + trackName + "\"");
            }
            return MISSING;
        }
    }

    /**
     * This method lists all tracks except MISSING.
     *
     * @return Iterable list of all tracks
     */
    public static Iterable<VehicleEntry> listTracks() {
        // Tracks are wrapped in VehicleEntry objects in declaration order, so ids 0 to 11 come out
        // in sequence.
        List<VehicleEntry> tracks = new ArrayList<>();
        for (KartKraftTrack track : values()) {
            if (track != MISSING) {
                tracks.add(new VehicleEntry(track));
            }
        }
        return tracks;
    }

    public final String getLocation() { return getName(); }
    public final String getVariation() { return getTitle(); }
    public final float getLength() { return getBaseLength(); }
}
