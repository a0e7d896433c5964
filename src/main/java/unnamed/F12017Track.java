/*
 * Describes each track by a numeric id, a sequence position, a lap length and a pit lane time,
 * with a country name taken from the constant name. A static index by track id backs fromTrackId,
 * which falls back to Unknown for ids it lacks. getLocation and getLength are aliases of
 * getCountry and getLapLength.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum F12017Track {
    Unknown(-1, -1, 3000f, 25f),
    Abu_Dhabi(14, 0, 5547.1200f, 21f),
    Australia(0, 1, 5301.2812f, 23f),
    Austria(17, 2, 4323.4863f, 18f),
    Azerbaijan(20, 3, 5994.450f, 19f),
    Bahrain(3, 4, 5408.880f, 28f),
    Bahrain_short(21, 5, 3826.030f, 28f), 
    Belgium(10, 6, 7003.586f, 18f),
    Brazil(16, 7, 4294.413f, 20f),
    Britain(7, 8, 5896.311f, 28f),
    Britain_short(22, 9, 2990.340f, 28f),   
    Canada(6, 10, 4371.447f, 17f),
    China(2, 11, 5441.670f, 24f),
    Hungary(9, 12, 4378.1084f, 21f),
    Italy(11, 13, 5798.1597f, 26f),
    Japan(13, 14, 5817.5283f, 22f),
    Japan_short(24, 15, 2244.280f, 22f),
    Malaysia(1, 16, 5551.840f, 23f),
    Mexico(19, 17, 4525.311f, 21f),
    Monaco(5, 18, 3323.960f, 19f),
    Russia(18, 19, 5824.9863f, 24f),
    Singapore(12, 20, 5063.793f, 30f),
    Spain(4, 21, 4650.8223f, 22f),
    USA(15, 22, 5514.6064f, 19f),
    USA_short(23, 23, 3742.200f, 19f);
    
    private final int trackId;
    private final int sequence;
    private final float lapLength;
    private final float pitLaneTime;
    private final String country;
    
    /**
     * Keys must stay unique, because Collectors.toMap throws on duplicates and class
     * initialization would then fail.
     */
    private static final Map byTrackId;

    static {
        byTrackId = Arrays.stream(values())
                .collect(Collectors.toMap(t -> t.trackId, t -> t));
        Map byLapLength = Arrays.stream(values())
                .collect(Collectors.toMap(t -> t.lapLength, t -> t));
    }
    
    F12017Track(int trackId, int sequence, float lapLength, float pitLaneTime) {

        this.trackId = trackId;
        this.sequence = sequence;
        // Keeps the text before the first underscore, so Bahrain_short and Bahrain both yield
        // "Bahrain", and Unknown stays "Unknown".
        this.country = this.name().split("_")[0];
        this.lapLength = lapLength;
        this.pitLaneTime = pitLaneTime;
    }
    
    public final int getTrackId() {
        return trackId;
    }
    public final float getLapLength() {
        return lapLength;
    }
    public final float getPitLaneTime() {
        return pitLaneTime;
    }
    /**
     * Abu_Dhabi would split to "Abu", so for that constant the full name "Abu_Dhabi" is returned
     * instead of the stored country.
     */
    public final String getCountry() {
    	if(this == F12017Track.Abu_Dhabi)
    		return this.name();
    	else
    		return country;
    }
    
    /**
     * Id 21 resolves to Bahrain_short, and an unmapped id such as 30 resolves to Unknown. Id -1
     * also gives Unknown, through its own entry.
     */
    public static F12017Track fromTrackId(int trackId) {
        if (byTrackId.get(trackId) == null) {
            return Unknown;
        } else{
            try {
                return (F12017Track) byTrackId.get(trackId);
            } catch (Exception e) {
                return Unknown;
            }
        }
    }
    

    public final String getLocation() { return getCountry(); }
    public final float getLength() { return getLapLength(); }
}
