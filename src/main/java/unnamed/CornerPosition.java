/*
 * Plain enum of the four corners plus NONE, with no fields.
 */
package unnamed;

public enum CornerPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    NONE
}
