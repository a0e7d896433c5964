/*
 * Four lap kinds, each tagged with a fixed code from 0 to 3.
 */
package unnamed;

public enum LapType {
    UNKNOWN(0),
    OUTLAP(1),
    REGULAR(2),
    INLAP(3)
    ;

    private final int lapCode;
    LapType(final int lapCode) {
        this.lapCode = lapCode;
    }

}
