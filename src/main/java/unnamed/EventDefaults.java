/*
 * Declares a class whose static initializer runs once, on first use of the class, building event
 * codes and five Event2 objects as locals; each instance gets the id -1.
 */
package unnamed;

public final class EventDefaults {

    static {
        EventCode2022 finishedCode = EventCode2022.SEND;
        EventCode2022 startedCode = EventCode2022.NTST;
        Event2 FinishedEntry = new Event2();
        Event2 StartedEntry = new Event2();
        Event2 RetireEntry = new Event2();
        Event2 RaceWinEntry = new Event2();
        Event2 BestLapEntry = new Event2();
    }

    private final long id;

    /**
     * Constructor. Initializes with default values.
     */
    public EventDefaults() {
        id = -1;
    }

}
