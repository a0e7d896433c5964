/*
 * Names the four sides of a rectangular area as enum constants.
 */
package unnamed;

public enum Edge
{
    TOP,
    BOTTOM,
    LEFT,
    RIGHT;
}
