package unnamed;

/**
 * Event codes.
 */
enum EventCode {

    /**
     * Each code has four characters, filling the 4-byte slot at offset 21 in EventPacket.
     */
    SSTA("SSTA"),
    SEND("SEND");

    private final String code;


    EventCode(String code) {
        this.code = code;
    }

    /**
     * @return the four-character event code
     */
    public final String getCode() {
        return code;
    }
}
