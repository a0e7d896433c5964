/*
 * Plain enum of nineteen sort keys, from GAME_DATA to REAR_RIGHT, with no fields.
 */
package unnamed;

public enum OpponentSortOrder {
    GAME_DATA,
    TRACK_POSITION,
    FUEL_MODE,
    LEAN_MIX,
    STANDARD_MIX,
    RICH_MIX,
    ERS_MODE,
    ERS_OVERUSE,
    ERS_HARVESTED,
    ERS_SPENT,
    GLAT_MIN,
    GLAT_MAX,
    GLON_MIN,
    GLON_MAX,
    MAX_SPEED,
    FRONT_LEFT,
    FRONT_RIGHT,
    REAR_LEFT,
    REAR_RIGHT
}
