/*
 * Plain enum of five timing orders, with no fields or methods.
 */
package unnamed;

public enum TimingOrder { 
    GAME_FEED,
    BEST_LAP,
    TRACK_POSITION,
    LAST_LAP,
    DISTANCE;
}
