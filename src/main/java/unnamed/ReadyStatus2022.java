/*
 * Enumerates ready states, each with a numeric code, a description and a one-letter short code;
 * fromValue turns a raw code into a constant and getShortCode returns that letter.
 */
package unnamed;

public enum ReadyStatus2022 {

    /**
     * NOT_SET and UNKNOWN share the description and the blank short code, so both print alike.
     */
    NOT_SET(-1, "not set", " "),
    NOT_READY(0, "not ready", "N"),
    READY(1, "ready", "R"),
    SPECTATING(2, "spectating", "S"),
    UNKNOWN(255, "not set", " ");

    private final int value;
    private final String description;
    private final String shortCode;

    ReadyStatus2022(final int givenValue, final String givenDescription, final String givenCode) {
        value = givenValue;
        description = givenDescription;
        shortCode = givenCode;
    }

    /**
     * Every value other than 0-2, including 255, maps to NOT_SET. UNKNOWN is never returned.
     */
    public static ReadyStatus2022 fromValue(final int value) {

        return switch (value) {
            case 0 -> NOT_READY;
            case 1 -> READY;
            case 2 -> SPECTATING;
            default -> NOT_SET;
        };

    }

    public final String getShortCode() { return shortCode; }

}
