package unnamed;

public final class EventDefaults {

    static {
        EventCode2 finishedCode = EventCode2.SEND;
        EventCode2 startedCode = EventCode2.NTST;
        EventRecord FinishedEntry = new EventRecord();
        EventRecord StartedEntry = new EventRecord();
        EventRecord RetireEntry = new EventRecord();
        EventRecord RaceWinEntry = new EventRecord();
        EventRecord BestLapEntry = new EventRecord();
    }

    private final long id;

    /**
     * Constructor. Initializes with default values.
     */
    public EventDefaults() {
        id = -1;
    }

}
