/*
 * Five export choices; the ghost tracker compares the active setting against them.
 */
package unnamed;

public enum GhostMode
{
    NONE, 
    GHOST, 
    FASTEST, 
    FASTER_THAN_BLUE, 
    ALL;
}
