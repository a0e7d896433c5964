/*
 * Turns readiness codes into constants with a one-letter display marker, using a switch rather
 * than a map, so nothing is logged or cached.
 */
package unnamed;

public enum ReadyStatus {
    NOT_SET(-1, "not set", " "),
    NOT_READY(0, "not ready", "N"),
    READY(1, "ready", "R"),
    SPETATING(2, "spectating", "S"),
    UNKNOWN(255, "not set", " ");

    private final int code;
    private final String name;
    private final String letter;

    private ReadyStatus(final int code,
                        final String name,
                        final String letter) {
        this.code = code;
        this.name = name;
        this.letter = letter;
    }

    public static ReadyStatus fromCode(final int code) {
        // The switch alone decides the result, so a new constant needs its own case. Codes -1 and
        // 255, and any other value without a case, give NOT_SET; UNKNOWN is never returned here.
        switch (code) {
            case 0: return NOT_READY;
            case 1: return READY;
            case 2: return SPETATING;
            default: return NOT_SET;
        }
    }

    public final String getLetter() {
        return letter;
    }
}
