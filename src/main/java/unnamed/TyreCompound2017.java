/*
 * Maps numeric tyre compound ids to constants with a two-character label, a full name and a JavaFX
 * display colour. fromCompoundId resolves ids through a static index and returns NOT_SET for ids
 * it lacks. getWeather derives a weather value from an id alone.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum TyreCompound2017 {
	
	NOT_SET(-1, "??", "? ?", Color.AQUAMARINE),
    ultra_soft(0, "US", "Ultra soft", Color.rgb(177, 77, 167)),
    super_soft(1, "SS", "Super soft", Color.rgb(255, 47, 43)),
    /**
     * Single-letter labels are padded with a leading space to two characters, matching the width
     * of "US" and "SS".
     */
    soft(2, " S", "Soft", Color.rgb(253, 212, 24)),
    medium(3, " M", "Medium", Color.rgb(240, 240, 240)),
    hard(4, " H", "Hard", Color.rgb(0, 162, 243)),
    inter(5, " I", "Intermediate", Color.rgb(105, 220, 96)),
    wet(6, " W", "Wet", Color.rgb(144, 200, 248));

    private final int compoundId;
    private final String shortName;
    private final String fullName;
    private final Color color;

private static final Map byCompoundId;

    static {
        byCompoundId = Arrays.stream(values())
                .collect(Collectors.toMap(t -> t.compoundId, t -> t));
    }
    
    TyreCompound2017(int compoundId, String shortName, String fullName, Color color) {
        this.compoundId = compoundId;
        this.shortName = shortName;
        this.fullName = fullName;
        this.color = color;
    }
    
    /**
     * Id 2 gives soft, and an unmapped id such as 9 gives NOT_SET. Id -1 also gives NOT_SET,
     * through its own entry.
     */
    public static TyreCompound2017 fromCompoundId(int compoundId) {
        if (byCompoundId.get(compoundId) == null) {
            return NOT_SET;
        } else {
            return (TyreCompound2017) byCompoundId.get(compoundId);
        }
    }

    public final String getShortName() {
        return shortName;
    }
    
    public final String getFullName() {
    	return fullName;   
    }
    
    public final Color getColor() {
    	return color;   
    }
    
    public static Weather getWeather(int compoundId) {
        Weather result;
        
        // Only ids 5 and 6, inter and wet, give HEAVY_RAIN. Every other id, including unmapped
        // ones like -1 or 9, gives CLEAR.
        if(compoundId == TyreCompound2017.wet.compoundId ||
                compoundId == TyreCompound2017.inter.compoundId) {
            result = Weather.HEAVY_RAIN;
        } else {
            result = Weather.CLEAR;
        }
        return result;
    }
    
}
