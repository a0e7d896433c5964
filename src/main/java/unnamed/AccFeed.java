package unnamed;

/**
 * What the ACC store takes from the broadcasting API rather than from the relay pages.
 */
public final class AccFeed {

    private AccFeed() {
    }

    /**
     * True once BroadcastClient has the entry list's cars, so their models can come from it.
     */
    public static boolean isBroadcastActive() {
        return BroadcastClient.isEntryListCarReceived();
    }

    /**
     * True once BroadcastClient has the entry list, so the player's lap can come from it too.
     */
    public static boolean isPlayerFromBroadcast() {
        return BroadcastClient.isEntryListReceived();
    }
}
