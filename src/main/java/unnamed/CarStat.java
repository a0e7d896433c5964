package unnamed;

/**
 * One car of a game's entry map (SimFeed.buildEntryMap): its id, and whether the laptime
 * database holds a time for it. LapStatsPane lists the cars never marked as "no time set".
 */
public final class CarStat {
    private final int id;
    private boolean timeSet = false;

    public CarStat(int id) {
        this.id = id;
    }

    public final void markTimeSet() {
        timeSet = true;
    }

    public final boolean hasTimeSet() {
        return timeSet;
    }
}
