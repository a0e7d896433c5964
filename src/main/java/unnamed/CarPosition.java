/*
 * Position values FRONT, MIDDLE and REAR plus UNKNOWN, stored per CarModel constant.
 */
package unnamed;

public enum CarPosition {UNKNOWN, FRONT, MIDDLE, REAR}
