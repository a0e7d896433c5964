/*
 * Holds one competitor's result row: status, lap distance, best and last lap times, total time,
 * position, three penalty bytes and a warnings value. It is filled either by decoding a fixed
 * 26-byte record or by copying from a TelemetryTable, and toStringArray flattens it into ten
 * strings. copyFrom refreshes an existing instance without giving it a new instanceId.
 */
package unnamed;

import java.util.Arrays;

public final class ResultEntry {

    private static long instanceCounter = 0;

    private final long instanceId;

    /**
     * These defaults remain when the byte constructor rejects its input or when the no-argument
     * constructor is used.
     */
    private VehicleState2 status = VehicleState2.Idle;
    private float lapDistance;
    private float bestLapTime;
    private float lastLapTime;
    private float totalTime;
    private int position;
    private ByteTriplet penaltyTimes = new ByteTriplet((byte) 0, (byte) 0, (byte) 0);
    private float warnings;

    public ResultEntry() { instanceId = instanceCounter++; }

    public ResultEntry(final byte[] resultEntry) {

        // Layout: byte 0 is the status, bytes 1–16 four floats, 17–18 the position, 19–21 the
        // penalties and 22–25 warnings, 26 bytes in total.
        if (resultEntry.length != 26) {

            // With debug mode off, a wrong-length array leaves every field at its default and
            // instanceId at -1, and the counter is not advanced.
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException(
                    "bytes[] for " + this.getClass() + " should be " + 26 + " long, was " + resultEntry.length);

            instanceId = -1;

        } else {

            status = VehicleState2.fromCode(resultEntry[0]);

            lapDistance = ByteCodec.packFloat(resultEntry[1], resultEntry[2], resultEntry[3], resultEntry[4]);
            bestLapTime = ByteCodec.packFloat(resultEntry[5], resultEntry[6], resultEntry[7], resultEntry[8]);
            lastLapTime = ByteCodec.packFloat(resultEntry[9], resultEntry[10], resultEntry[11], resultEntry[12]);
            totalTime = ByteCodec.packFloat(resultEntry[13], resultEntry[14], resultEntry[15], resultEntry[16]);
            position = ByteCodec.packUnsignedShort(resultEntry[17], resultEntry[18]);
            // The end index of copyOfRange is exclusive, so indices 19, 20 and 21 give exactly the
            // three bytes ByteTriplet requires.
            penaltyTimes = new ByteTriplet(Arrays.copyOfRange(resultEntry, 19, 22));
            warnings = ByteCodec.packFloat(resultEntry[22], resultEntry[23], resultEntry[24], resultEntry[25]);

            instanceId = instanceCounter++;

        }

    }

    ResultEntry(final TelemetryTable telemetryTable) {

        status = VehicleState2.fromCode(telemetryTable.getType());

        lapDistance = telemetryTable.getSpeed();
        bestLapTime = telemetryTable.getHeading();
        lastLapTime = telemetryTable.getDistance();
        totalTime = telemetryTable.getOffset();
        position = telemetryTable.getCount();
        penaltyTimes = new ByteTriplet(telemetryTable.getDetails().getX(), telemetryTable.getDetails().getY(), telemetryTable.getDetails().getZ());
        warnings = telemetryTable.getWeight();

        instanceId = instanceCounter++;

    }

    /**
     * Order: status code, the four floats, position, the three unsigned penalty values at indices
     * 6–8, then warnings at index 9.
     */
    public final String[] toStringArray() {

        final String[] resultValues = new String[10];

        resultValues[0] = Integer.toString(status.code);
        resultValues[1] = Float.toString(lapDistance);
        resultValues[2] = Float.toString(bestLapTime);
        resultValues[3] = Float.toString(lastLapTime);
        resultValues[4] = Float.toString(totalTime);
        resultValues[5] = Integer.toString(position);

        System.arraycopy(penaltyTimes.getUnsignedValues(), 0, resultValues, 6, 3);

        resultValues[9] = Float.toString(warnings);

        return resultValues;

    }

    public final VehicleState2 getStatus() { return status; }

    /**
     * Makes the same assignments as the TelemetryTable constructor but keeps the existing
     * instanceId; each call allocates a new ByteTriplet.
     */
    final void copyFrom(final TelemetryTable telemetryTable) {

        status = VehicleState2.fromCode(telemetryTable.getType());

        lapDistance = telemetryTable.getSpeed();
        bestLapTime = telemetryTable.getHeading();
        lastLapTime = telemetryTable.getDistance();
        totalTime = telemetryTable.getOffset();
        position = telemetryTable.getCount();
        penaltyTimes = new ByteTriplet(telemetryTable.getDetails().getX(), telemetryTable.getDetails().getY(), telemetryTable.getDetails().getZ());
        warnings = telemetryTable.getWeight();

    }

}
