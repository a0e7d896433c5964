/*
 * Maps the integer infringement codes of the penalty event to constants with readable
 * descriptions. A static code map is built when the enum loads, and fromCode reads it. fromCode
 * also writes to that map: an unknown code is cached as MISSING, so the map grows with each new
 * unknown code. Besides the game's codes 0 to 54, there are two constants of its own: MISSING for
 * codes with no constant, and NOT_SET for -1.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Infringement types of the F1 games' penalty event (PENA, second byte).
 */
public enum InfringementType
{
    /**
     * Code 255 is mapped to this constant, so fromCode(255) returns MISSING straight from the map
     * and logs nothing.
     */
    MISSING(255,"MISSING"),
    /**
     * Holds -1, a code outside the game's range of 0 and above.
     */
    NOT_SET(-1,"Not set"),
    BLOCKING_SLOW_DRIVING(0,"Blocking through slow driving"),
    BLOCKING_WRONG_WAY(1,"Blocking by wrong way driving"),
    REVERSING_OFF_START(2,"Reversing off the start line"),
    BIG_COLLISION(3,"Big collision"),
    SMALL_COLLISION(4,"Small collision"),
    COLLISION_HAND_BACK_SINGLE(5,"Collision failed to hand back position single"),
    COLLISION_HAND_BACK_MULTIPLE(6,"Collision failed to hand back position multiple"),
    CORNER_CUTTING_GAINED_TIME(7,"Corner cutting gained time"),
    CORNER_CUTTING_OVERTAKE_SINGLE(8,"Corner cutting overtake single"),
    CORNER_CUTTING_OVERTAKE_MULTIPLE(9,"Corner cutting overtake multiple"),
    CROSSED_PIT_EXIT_LANE(10,"Crossed pit exit lane"),
    IGNORING_BLUE_FLAGS(11,"Ignoring blue flags"),
    IGNORING_YELLOW_FLAGS(12,"Ignoring yellow flags"),
    IGNORING_DRIVE_THROUGH(13,"Ignoring drive through"),
    TOO_MANY_DRIVE_THROUGHS(14,"Too many drive throughs"),
    DRIVE_THROUGH_WITHIN_N_LAPS(15,"Drive through reminder serve within n laps"),
    DRIVE_THROUGH_THIS_LAP(16,"Drive through reminder serve this lap"),
    PIT_LANE_SPEEDING(17,"Pit lane speeding"),
    PARKED_TOO_LONG(18,"Parked for too long"),
    IGNORING_TYRE_REGULATIONS(19,"Ignoring tyre regulations"),
    TOO_MANY_PENALTIES(20,"Too many penalties"),
    MULTIPLE_WARNINGS(21,"Multiple warnings"),
    APPROACHING_DISQUALIFICATION(22,"Approaching disqualification"),
    TYRE_REGULATIONS_SINGLE(23,"Tyre regulations select single"),
    TYRE_REGULATIONS_MULTIPLE(24,"Tyre regulations select multiple"),
    LAP_INVALIDATED_CORNER_CUTTING(25,"Lap invalidated corner cutting"),
    LAP_INVALIDATED_RUNNING_WIDE(26,"Lap invalidated running wide"),
    RAN_WIDE_MINOR(27,"Corner cutting ran wide gained time minor"),
    RAN_WIDE_SIGNIFICANT(28,"Corner cutting ran wide gained time significant"),
    RAN_WIDE_EXTREME(29,"Corner cutting ran wide gained time extreme"),
    LAP_INVALIDATED_WALL_RIDING(30,"Lap invalidated wall riding"),
    LAP_INVALIDATED_FLASHBACK(31,"Lap invalidated flashback used"),
    LAP_INVALIDATED_RESET(32,"Lap invalidated reset to track"),
    BLOCKING_PITLANE(33,"Blocking the pitlane"),
    JUMP_START(34,"Jump start"),
    SAFETY_CAR_COLLISION(35,"Safety car to car collision"),
    SAFETY_CAR_ILLEGAL_OVERTAKE(36,"Safety car illegal overtake"),
    SAFETY_CAR_EXCEEDING_PACE(37,"Safety car exceeding allowed pace"),
    VSC_EXCEEDING_PACE(38,"Virtual safety car exceeding allowed pace"),
    FORMATION_LAP_BELOW_SPEED(39,"Formation lap below allowed speed"),
    FORMATION_LAP_PARKING(40,"Formation lap parking"),
    RETIRED_MECHANICAL(41,"Retired mechanical failure"),
    RETIRED_DAMAGED(42,"Retired terminally damaged"),
    SAFETY_CAR_TOO_FAR_BACK(43,"Safety car falling too far back"),
    BLACK_FLAG_TIMER(44,"Black flag timer"),
    UNSERVED_STOP_GO(45,"Unserved stop go penalty"),
    UNSERVED_DRIVE_THROUGH(46,"Unserved drive through penalty"),
    ENGINE_COMPONENT_CHANGE(47,"Engine component change"),
    GEARBOX_CHANGE(48,"Gearbox change"),
    PARC_FERME_CHANGE(49,"Parc fermé change"),
    LEAGUE_GRID_PENALTY(50,"League grid penalty"),
    RETRY_PENALTY(51,"Retry penalty"),
    ILLEGAL_TIME_GAIN(52,"Illegal time gain"),
    MANDATORY_PITSTOP(53,"Mandatory pitstop"),
    ATTRIBUTE_ASSIGNED(54,"Attribute assigned");

    private final int code;

    private final String description;

    /**
     * The map is raw, so fromCode has to cast what it reads. Keys are the boxed codes, and toMap
     * throws if two constants share a code, so the enum would then fail to load.
     */
    private final static Map CODE_MAP = Arrays.stream(InfringementType.values()).collect(Collectors.toMap(it -> it.code, it -> it));

    /**
     * Each constant passes its wire code and the text that getDescription returns.
     */
    private InfringementType(final int code, final String description)
    {
        this.code = code;
        this.description = description;
    }

    public final String getDescription()
    {
        return description;
    }

    /**
     * The first miss for a code is logged and cached; later misses return MISSING silently.
     */
    public static InfringementType fromCode(final int code)
    {
        // The int is boxed to an Integer here, so it matches the boxed keys; a code such as 99 has
        // no entry and takes this branch.
        if (CODE_MAP.get(code) == null)
        {
        	RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "Missing F1 infringement type ", code);
        	// Printed only in debug mode, besides the hub's own log call.
        	if (RaceTelemetryHub.isDebugMode())System.out.println(LocalTime.now()+" "+MethodHandles.lookup().lookupClass().getSimpleName()+": "+"Missing F1 infringement type "+code);
        	// Caching MISSING makes the next lookup of the same code take the return at the end
        	// instead of this branch. Example: 99 logs once, then returns MISSING quietly.
        	CODE_MAP.put(code, InfringementType.MISSING);
            return MISSING;
        }
        // The cast is safe because the map only ever holds InfringementType values.
        return (InfringementType) CODE_MAP.get(code);
    }

}
