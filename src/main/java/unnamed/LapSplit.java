package unnamed;

/**
 * One PC2/AMS2 car as the race view shows the cars in front and behind: the fastest lap from the
 * time-stats packet (seconds, kept here in milliseconds) and the driver's name, split at its first
 * space. A name without a space is all first name.
 */
public final class LapSplit {

    private final long lapTimeMs;
    private final String driverName;

    public LapSplit(final float lapTimeSeconds, final String driverName) {
        this.lapTimeMs = Math.round(lapTimeSeconds * 1000.0);
        this.driverName = driverName;
    }

    public final long getLapTimeMs() {
        return lapTimeMs;
    }

    public final String getDriverFirst() {
        final int space = driverName.indexOf(' ');
        return space < 0 ? driverName : driverName.substring(0, space);
    }

    public final String getDriverLast() {
        final int space = driverName.indexOf(' ');
        return space < 0 ? "" : driverName.substring(space + 1);
    }
}
