/*
 * Identifies the four wheels and translates each into the array slot that a telemetry feed uses,
 * since feeds order wheels differently. Each wheel stores three candidate slots, and getFeedIndex
 * picks one of them based on the active Settings profile.
 */
package unnamed;

/**
 * Automobile Wheel Identifiers
 *
 * Wheel indices progression conventions vary and are thus mapped to slots ultimately
 *
 * <p>轮胎标识</p>
 *
 * <p>轮胎索引的顺序因数据源而异，因此映射到不同的槽（数据包中）</p>
 */
public enum Wheel {

    /**
     * altIndex puts the rear wheels before the front (RL 0, RR 1, FL 2, FR 3), and kartIndex gives
     * RL 0, FL 1, FR 2, RR 3.
     */
    FRONT_LEFT (0, 2, 1, "FL"),
    FRONT_RIGHT(1, 3, 2, "FR"),
    REAR_LEFT  (2, 0, 0, "RL"),
    REAR_RIGHT (3, 1, 3, "RR"),
    ;

    private final int    index;
    private final int    altIndex;
    private final int    kartIndex;
    private final String label;

    static {
        Wheel[] wheels = new Wheel[] { REAR_LEFT, REAR_RIGHT, FRONT_LEFT, FRONT_RIGHT };
    }

    Wheel(final int    index,
          final int    altIndex,
          final int    kartIndex,
          final String label) {
        this.index     = index;
        this.altIndex  = altIndex;
        this.kartIndex = kartIndex;
        this.label     = label;
    }

    public final String getLabel() { return label; }

    public final int getIndex() { return index; }

    /**
     * Returns index, like getIndex, whatever feed is active.
     */
    public final int getSlot() { return index; }

    /**
     * For FRONT_LEFT this gives 2 under any profile mapped to altIndex, 1 under FEED_KARTKRAFT,
     * and 0 under the profiles that use index.
     */
    public final int getFeedIndex() {
        switch (Settings.getActiveProfile()) {
            case FEED_AC:  return this.index;
            case FEED_ACC: return this.index;
            case FEED_AMS2: return this.index;
            case FEED_PC2:  return this.index;
            // These fourteen profiles use altIndex; FEED_KARTKRAFT alone uses kartIndex, and the
            // eight others use index.
            case FEED_DR2: return this.altIndex;
            case FEED_DR1: return this.altIndex;
            case FEED_GRID2: return this.altIndex;
            case FEED_F12012: return this.altIndex;
            case FEED_F12013: return this.altIndex;
            case FEED_F12014: return this.altIndex;
            case FEED_F12015: return this.altIndex;
            case FEED_F12016: return this.altIndex;
            case FEED_F12017: return this.altIndex;
            case FEED_F12018: return this.altIndex;
            case FEED_F12019: return this.altIndex;
            case FEED_F12020: return this.altIndex;
            case FEED_F12021: return this.altIndex;
            case FEED_F12022: return this.altIndex;
            case FEED_KARTKRAFT: return this.kartIndex;
            case FEED_R3E: return this.index;
            case FEED_RF2: return this.index;
            case FEED_GENERIC: return this.index;
            case FEED_NOT_SET: return this.index;
            // A profile not listed here throws in debug mode; otherwise it falls through to index.
            default:
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Not implemented for feed " + Settings.getActiveProfile().getDisplayName());
                }
                break;
        }
        return this.index;
    }
}
