/*
 * Lists game modes, each with a numeric id and a display name; the ids have gaps, so 3, 5 and 7
 * match no constant.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum GameMode2 {

    NOT_SET(-1, "not set"),
    Practice_Qualifying(0, "Practice & Qualifying"),
    Race(1, "Race"),
    Time_Trial(2, "Time Trial"),
    Time_Attack(4, "Time Attack"),
    Checkpoint_Challenge(6, "Checkpoint Challenge"),
    Autocross(8, "Autocross"),
    Drift(9, "Drift"),
    Average_Speed_Zone(10, "Average Speed Zone"),
    Rival_Duel(11, "Rival Duel");

    private final int id;
    private final String displayName;

    /**
     * Built once at class initialisation; Collectors.toMap throws on a repeated id, so each
     * constant needs a distinct id.
     */
    private static final Map idToGameMode = Arrays.stream(values()).
                                    collect(Collectors.toMap(gameMode -> gameMode.id, gameMode -> gameMode));

    GameMode2(final int id, final String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public final int getId() { return id; }

}
