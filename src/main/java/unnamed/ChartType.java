/*
 * Plain enum of six chart kinds, with no fields or behaviour.
 */
package unnamed;

public enum ChartType {
    TRACK_POSITION,
    RACE_HISTORY,
    RACE_HISTORY_VS_ME,
    TYRE_HISTORY,
    LAPTIMES, 
    DIFF_TO_LEADER
}
