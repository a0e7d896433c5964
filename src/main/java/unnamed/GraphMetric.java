/*
 * Enum of graph metrics, each built with a display label string.
 */
package unnamed;

public enum GraphMetric {
    BRAKE ("Brake"),
    GEAR ("Gear"),
    REVS ("Revs"),
    SPEED ("Speed"),
    SPEED_STEPPED ("Speed, stepped"),
    STEER ("Steer"),
    THROTTLE ("Throttle");
    
    private final String label;
    
    GraphMetric (String label) {
        this.label = label;
    }
}
