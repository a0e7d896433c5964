/*
 * Assigns seven FeedType constants the case numbers 1 to 7, each stored at its constant's ordinal,
 * so code can branch on a plain int. Any FeedType constant not listed keeps 0.
 */
package unnamed;

final class LapLoaderFeedTypeSwitchMap {
    static final int[] SWITCH_MAP = new int[FeedType.values().length];
    static {
        // A constant absent at run time raises NoSuchFieldError; catching it leaves that slot 0
        // and lets the later entries still be filled.
        try {
            SWITCH_MAP[FeedType.FEED_PC2.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[FeedType.FEED_DR1.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[FeedType.FEED_DR2.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[FeedType.FEED_GRID2.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[FeedType.FEED_ACC.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[FeedType.FEED_AMS2.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[FeedType.FEED_AC.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
