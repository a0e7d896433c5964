/*
 * Names game mode ids with display text; this enum has no id-to-constant lookup, and getId is its
 * only accessor.
 */
package unnamed;

public enum GameMode {
    Event_Mode(0, "EVent mode"),
    Grand_Prix(3, "Grand Prix"),
    Time_Trial(5, "Time Trial"),
    Splitscreen(6, "Splitscreen"),
    Online_Custom(7, "Online custom"),
    Online_League(8, "Online league"),
    Career_Invitational(11, "Career invitational"),
    Championship_Invitational(12, "Championship invitational"),
    Championship(13, "Championship"),
    Online_Championship(14, "Online championship"),
    Online_Weekly_Event(15, "Online weekly event"),
    Career_22(19, "Career 22"),
    Career_22_Online(20, "Career 22 online"),
    Benchmark(127, "Benchmark");
    /**
     * Ids are sparse (0, 3, 5, 6, then up to 127), so ordinal() differs from getId() for every
     * constant after the first.
     */
    private final int id;
    private final String name;

    GameMode(int id, String name) {
        this.id = id;
        this.name = name;
    }
    public final int getId() {
        return id;
    }
}
