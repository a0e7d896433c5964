/*
 * Describes each track with a numeric id, a position index, a length and a temperature, and
 * resolves ids to constants through a map built once after all constants exist. forTrackId turns
 * an id into a constant and falls back to Unknown, while getDisplayName derives a label from the
 * constant name.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum F12018Track {
    Unknown(-1, -1, 3000.0f, 25.0F),
    Abu_Dhabi(14, 0, 5547.12f, 21.0F),
    Australia(0, 1, 5301.2812f, 23.0F),
    Austria(17, 2, 4323.4863f, 18.0F),
    Azerbaijan(20, 3, 5994.45f, 19.0F),
    Bahrain(3, 4, 5408.88f, 28.0F),
    Bahrain_short(21, 5, 3826.03f, 23.0F),
    Belgium(10, 6, 7003.586f, 18.0F),
    Brazil(16, 7, 4294.413f, 20.0F),
    Britain(7, 8, 5896.311f, 28.0F),
    Britain_short(22, 9, 2990.34f, 28.0F),
    Canada(6, 10, 4371.447f, 17.0F),
    China(2, 11, 5441.67f, 24.0F),
    France(1, 12, 5815.03f, 23.0F),
    Germany(8, 13, 4573.807f, 17.0F),
    Hungary(9, 14, 4378.1084f, 21.0F),
    Italy(11, 15, 5798.1597f, 26.0F),
    Japan(13, 16, 5817.5283f, 22.0F),
    Japan_short(24, 17, 2244.28f, 22.0F),
    Mexico(19, 18, 4525.311f, 21.0F),
    Monaco(5, 19, 3323.96f, 19.0F),
    Russia(18, 20, 5824.9863f, 24.0F),
    Singapore(12, 21, 5063.793f, 30.0F),
    Spain(4, 22, 4650.8223f, 22.0F),
    USA(15, 23, 5514.6064f, 19.0F),
    USA_short(23, 24, 3742.2f, 19.0F),

    hanoi_2020(25, 25, 5601.001f, 25.0F),
    zandvoort_2020(26, 26, 4257.001f, 25.0F);

    private final int trackId;
    /**
     * index is always the ordinal minus one, so Unknown has -1, Abu_Dhabi 0 and zandvoort_2020 26.
     * trackId is the key used for lookups.
     */
    private final int index;
    private float trackLength;
    private final float temperature;
    private final String shortName;


    F12018Track(int trackId, int index, float trackLength, float temperature) {
        this.trackId = trackId;
        this.index = index;
        this.trackLength = -1;
        // Keeps only the text before the first underscore, so Bahrain_short becomes Bahrain and
        // hanoi_2020 becomes hanoi. It would also cut Abu_Dhabi to Abu, which getDisplayName
        // handles separately.
        this.shortName = name().split("_")[0];
        this.trackLength = trackLength;
        this.temperature = temperature;
    }


    private static final Map<Integer, F12018Track> byTrackId
            = Arrays.stream(F12018Track.values())
            .collect(Collectors.toMap(e -> e.trackId, e -> e));

    /**
     * Keyed by track length, so every length must differ; a repeated length would make toMap throw
     * while the enum initializes.
     */
    private static final Map<Float, F12018Track> byName
        = Arrays.stream(F12018Track.values())
            .collect(Collectors.toMap(e -> e.trackLength, e-> e));

    public final String getDisplayName() {
        // Returns the full constant name, so the label is Abu_Dhabi with its underscore.
        if (this == F12018Track.Abu_Dhabi) return name();
        return shortName;
    }

    /**
     * Ids with no matching constant return Unknown. For example, 10 gives Belgium and 27 gives
     * Unknown.
     */
    public static F12018Track forTrackId(int n) {
        if (byTrackId.get(n) == null) return F12018Track.Unknown;
        try {
            return (byTrackId.get(n));
        } catch(Exception ignored) {
            return F12018Track.Unknown;
        }
    }

    public final float getTemperature() {
        return temperature;
    }

    public final float getTrackLength() {
        return trackLength;
    }

    public final int getTrackId() {
        return trackId;
    }

    /**
     * Both methods simply delegate to getDisplayName and getTrackLength.
     */
    public final String getLocation() { return getDisplayName(); }
    public final float getLength() { return getTrackLength(); }
}
