/*
 * Chooses how RaceStatusPane scales its bars: distance or time, each relative or absolute.
 */
package unnamed;

enum GapMode 
{ 
    DISTANCE_FIX, 
    DISTANCE_NO_FIX, 
    
    TIME_FIX, 
    TIME_NO_FIX;
}
