/*
 * Maps numeric weather ids to constants carrying a group tag of DRY, WET or another code, plus a
 * display name. fromId looks ids up in a static map. An id missing from it is logged and printed
 * only in debug mode, then stored as NOT_SET, so each later lookup of that id returns NOT_SET
 * straight from the map.
 */
package unnamed;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Weather2 {

    NOT_SET(-1, "N_S", "Not set"),
    CLEAR(0, "DRY", "Clear"),
    LIGHT_CLOUD(1, "DRY", "Light cloud"),
    OVERCAST(2, "DRY", "Overcast"),
    LIGHT_RAIN(3, "WET", "Light rain"),
    HEAVY_RAIN(4, "WET", "Heavy rain"),
    STORM(5, "WET", "Storm"),
    MISTY_WEATHER(6, "N_S", "Misty Islands Clouds"),
    /**
     * UNKNOWN uses id 255, not the next number after 6.
     */
    UNKNOWN(255, "U_N", "Unknown");

    private final String group;
    private final String displayName;
    private final int id;

    private static final Map byId = Arrays.stream( values() )
            .collect( Collectors.toMap( w -> w.id, w -> w)
            );

    Weather2( int id, String group, String displayName) {
        this.id = id;
        this.group = group;
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public static Weather2 fromId( int id ) {
        if ( byId.get( id ) == null ) {
            if ( RaceTelemetryHub.isDebugMode() ) {
                RaceTelemetryHub.logMissingEnum( Weather2.class.getSimpleName(),"2021 Beta, missing F1 2021 weather type ", id );
                System.out.println( LocalTime.now() + " " + Weather2.class.getSimpleName() + ": 2021 Beta, missing F1 2021 weather type " + id );
            }
            // The put runs whether or not debug mode is on, so fromId(7) logs at most once and
            // from then on returns NOT_SET from the map.
            byId.put( id, Weather2.NOT_SET );
            return Weather2.NOT_SET;
        } else {
            return (Weather2) byId.get( id );
        }
    }
}
