/*
 * Holds three bytes and renders them as unsigned decimal strings; each instance is numbered from a
 * shared static counter at construction.
 */
package unnamed;

public final class ByteTriplet {

    private static long instanceCounter = 0;

    private final long instanceId;

    private byte firstByte;
    private byte secondByte;
    private byte thirdByte;

    public ByteTriplet() { instanceId = instanceCounter++; }

    /**
     * Needs exactly three bytes; otherwise it throws in debug mode, or else leaves all three bytes
     * at zero and sets instanceId to -1 without advancing the counter.
     */
    public ByteTriplet(final byte[] byteTriplet) {

        if (byteTriplet.length != 3) {

            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException(
                    "bytes[] for " + this.getClass() + " should be " + 3 + " long, was " + byteTriplet.length);

            instanceId = -1;

        } else {

            firstByte = byteTriplet[0];
            secondByte = byteTriplet[1];
            thirdByte = byteTriplet[2];

            instanceId = instanceCounter++;

        }

    }

    public ByteTriplet(final byte first, final byte second, final byte third) {

        firstByte = first;
        secondByte = second;
        thirdByte = third;

        instanceId = instanceCounter++;

    }

    /**
     * Converts each byte without sign, so a stored -1 becomes "255" and 127 stays "127".
     */
    public final String[] getUnsignedValues() {

        final String[] unsignedValues = new String[3];

        unsignedValues[0] = Integer.toString(Byte.toUnsignedInt(firstByte));
        unsignedValues[1] = Integer.toString(Byte.toUnsignedInt(secondByte));
        unsignedValues[2] = Integer.toString(Byte.toUnsignedInt(thirdByte));

        return unsignedValues;

    }

}
