/*
 * Holds one row of display text for a channel, set once in the constructor and read back only
 * through getters.
 */
package unnamed;

/**
 * One row of the add-trace table: a TelemetryChannel's title, constant name, unit, description
 * and note.
 */
public final class ChannelEntry {
    private final String title;
    private final String name;
    private final String channelName;
    private final String description;
    private final String note;

    /**
     * Arguments are stored in the order given, with no null or empty checks, so callers must pass
     * them in the table's column order.
     */
    public ChannelEntry(String title, String name, String channelName, String description, String note) {
        this.title = title;
        this.name = name;
        this.channelName = channelName;
        this.description = description;
        this.note = note;
    }

    public final String getTitle() {
        return title;
    }

    public final String getName() {
        return name;
    }

    public final String getChannelName() {
        return channelName;
    }

    public final String getDescription() {
        return description;
    }

    public final String getNote() {
        return note;
    }
}
