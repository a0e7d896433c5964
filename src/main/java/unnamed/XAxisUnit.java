package unnamed;

/**
 * x-Unit values
 */
public enum XAxisUnit {
    PACKETS,
    DISTANCE,
    TIME
}
