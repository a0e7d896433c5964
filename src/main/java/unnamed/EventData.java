/*
 * Holds one event packet: a header, a four-letter event code with its EventType2020, and the
 * detail fields that type carries. It decodes the packet from bytes or strings and encodes it to
 * bytes, strings, floats and readable text. Each decoder and encoder switches on the event type
 * and reads or writes only that type's details, in arrays sized by EventType2020.getByteSize and
 * getFieldCount. Detail fields start at -1 and keep that value unless the type carries them.
 * Decoding DRS and session events from bytes, and calling reset, also change the global
 * TelemetryState.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;

public final class EventData
{
    /**
     * Bumped at the end of every constructor that completes, the no-arg one included; a
     * constructor that throws leaves it unchanged.
     */
    private static long instanceCounter = 0L;
    private final long instanceYou;
    private PacketHeader2020 header;
    /**
     * The code as received; the constructors and setters keep it equal to eventType's short code,
     * which is also the constant's name.
     */
    private String eventCode;
    private EventType2020 eventType;
    /* eventDetails */
    private int vehicleIndex = -1;
    private float lapTime = -1;
    private float speedTrapSpeed = -1;
    private int speedTrapSFlag = -1;
    private int speedTrapDFlag = -1;
    private int penaltyType = -1;
    private int infringementType = -1;
    private int extraIndex = -1;
    private int otherVehicleIndex = -1;
    private int penaltyTime = -1;
    private int lapNumber = -1;
    private int placesGained = -1;
    /*Tyre change data*/
    private int oldTyreCompound = -1;
    private int oldTyreVisualCompound = -1;
    private int newTyreCompound = -1;
    private int newTyreVisualCompound = -1;

    /**
     * Starts as NTST with vehicleIndex left at -1, whereas an NTST decoded from bytes sets it to
     * 0.
     */
    public EventData() {
        this.header = new PacketHeader2020();
        this.header.setPacketType(PacketType4.Event);
        this.eventCode = EventType2020.NTST.getShortCode();
        this.eventType = EventType2020.NTST;
        instanceYou = instanceCounter++;
    }

    /**
     * The array length is not checked: a buffer too short for a type's details throws
     * ArrayIndexOutOfBoundsException, and extra bytes are ignored.
     */
    public EventData(final byte[] bytes) {
        int cursor = 0;
        header = new PacketHeader2020(Arrays.copyOfRange(bytes, cursor, cursor + 24));
        cursor += 24;
        /* Event Code */
        eventCode = new String(Arrays.copyOfRange(bytes, cursor, cursor + 4));
        cursor += 4;
        /* Event Type */
        eventType = EventType2020.valueOf(eventCode);

        /* Event Details */
        switch (eventType) {
            case FTLP:
                vehicleIndex = Byte.toUnsignedInt(bytes[cursor++]);
                // The four reads run left to right, so packFloat receives the float bytes in
                // buffer order.
                lapTime = ByteCodec.packFloat(bytes[cursor++], bytes[cursor++], bytes[cursor++], bytes[cursor++]);
                break;
            case RTMT: // Something retires from the race
                vehicleIndex = Byte.toUnsignedInt(bytes[cursor++]);
                break;
            case TMPT: // Teammate has entered pits
                vehicleIndex = Byte.toUnsignedInt(bytes[cursor++]);
                break;
            case RCWN: // Something won the race
                vehicleIndex = Byte.toUnsignedInt(bytes[cursor++]);
                break;
            case CHQF:
                break;
            case PENA:
                penaltyType = Byte.toUnsignedInt(bytes[cursor++]);
                infringementType = Byte.toUnsignedInt(bytes[cursor++]);
                vehicleIndex = Byte.toUnsignedInt(bytes[cursor++]);
                otherVehicleIndex = Byte.toUnsignedInt(bytes[cursor++]);
                penaltyTime = Byte.toUnsignedInt(bytes[cursor++]);
                lapNumber = Byte.toUnsignedInt(bytes[cursor++]);
                placesGained = Byte.toUnsignedInt(bytes[cursor++]);
                break;
            // The DRS and session types carry no details here; decoding them switches global state
            // in TelemetryState instead, so building the object changes state outside it.
            case DRSD:
                TelemetryState.setDataModeDrsDisabled();
                break;
            case DRSE:
                TelemetryState.setDataModeDrsEnabled();
                break;
            case SSTA:
                TelemetryState.setSendMode(EventType2020.SSTA);
                break;
            case SEND:
                TelemetryState.setSendMode(EventType2020.SEND);
                break;
            case SPTP:
                vehicleIndex = Byte.toUnsignedInt(bytes[cursor++]);
                speedTrapSpeed = ByteCodec.packFloat(bytes[cursor++], bytes[cursor++], bytes[cursor++], bytes[cursor++]);
                speedTrapSFlag = Byte.toUnsignedInt(bytes[cursor++]);
                speedTrapDFlag = Byte.toUnsignedInt(bytes[cursor]);
                break;
            case TYCH:
                vehicleIndex = Byte.toUnsignedInt(bytes[cursor++]);
                lapNumber = Byte.toUnsignedInt(bytes[cursor++]);
                oldTyreCompound = Byte.toUnsignedInt(bytes[cursor++]);
                oldTyreVisualCompound = Byte.toUnsignedInt(bytes[cursor++]);
                newTyreCompound = Byte.toUnsignedInt(bytes[cursor++]);
                newTyreVisualCompound = Byte.toUnsignedInt(bytes[cursor]);
                break;
            case NTST:
                vehicleIndex = 0;
                break;
            // Reached only by constants added to EventType2020 without a case here. lapTime and
            // vehicleIndex are still -1 in the message.
            default:
                RaceTelemetryHub.logMissingEnum("Not checking for Event " + eventCode, "laptime " + lapTime + " and driver ",
                                                vehicleIndex);
                break;
        }
        // Logs every decoded event to standard output, prefixed with the local time.
        System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": created event " + eventType);
        instanceYou = instanceCounter++;
    }

    /**
     * Reads 10 header strings, the code at index 10 and the details from index 11 on. Unlike the
     * byte form it leaves TelemetryState untouched, and an NTST keeps vehicleIndex at -1.
     */
    public EventData(final String[] strings) {
        int cursor = 0;
        header = new PacketHeader2020(Arrays.copyOfRange(strings, cursor, cursor += 10));
        /* Event Code */
        eventCode = strings[cursor++];
        eventType = EventType2020.valueOf(eventCode);
        switch (eventType) {
            case FTLP:
                vehicleIndex = Integer.parseInt(strings[cursor++]);
                lapTime = Float.parseFloat(strings[cursor]);
                break;
            case RTMT: // Something retires from the race
                vehicleIndex = Integer.parseInt(strings[cursor]);
                break;
            case TMPT: // Teammate has entered pits
                vehicleIndex = Integer.parseInt(strings[cursor]);
                break;
            case RCWN: // Something won the race
                vehicleIndex = Integer.parseInt(strings[cursor]);
                break;
            case PENA:
                penaltyType = Integer.parseInt(strings[cursor++]);
                infringementType = Integer.parseInt(strings[cursor++]);
                vehicleIndex = Integer.parseInt(strings[cursor++]);
                otherVehicleIndex = Integer.parseInt(strings[cursor++]);
                penaltyTime = Integer.parseInt(strings[cursor++]);
                lapNumber = Integer.parseInt(strings[cursor++]);
                placesGained = Integer.parseInt(strings[cursor]);
                break;
            case SPTP:
                vehicleIndex = Integer.parseInt(strings[cursor++]);
                speedTrapSpeed = Float.parseFloat(strings[cursor++]);
                // Missing or unparseable flags fall back to S = 0 and D = 1. For example, a
                // 13-entry SPTP array stops after the speed, so strings[13] throws
                // ArrayIndexOutOfBoundsException and the catch sets both flags.
                try {
                    speedTrapSFlag = Integer.parseInt(strings[cursor++]);
                    speedTrapDFlag = Integer.parseInt(strings[cursor]);
                } catch (Exception e) {
                    speedTrapSFlag = 0;
                    speedTrapDFlag = 1;
                }
                break;
            case TYCH:
                vehicleIndex = Integer.parseInt(strings[cursor++]);
                lapNumber = Integer.parseInt(strings[cursor++]);
                oldTyreCompound = Integer.parseInt(strings[cursor++]);
                oldTyreVisualCompound = Integer.parseInt(strings[cursor++]);
                newTyreCompound = Integer.parseInt(strings[cursor++]);
                newTyreVisualCompound = Integer.parseInt(strings[cursor]);
                break;
            // DRS, session, CHQF and NTST entries carry no details in string form.
            default:
                break;
        }
        instanceYou = instanceCounter++;
    }

    /**
     * Resetting object, recycling instance.
     */
    public final void reset() {
        // Loads a fixed sample PENA event. It also fills the speed-trap and tyre fields, which
        // show up in output only after setEventType switches the type to SPTP or TYCH.
        header = new PacketHeader2020();
        header.setDefaults();
        header.setPacketType(PacketType4.Event);
        eventCode = "PENA";
        vehicleIndex = 42;
        lapTime = 1f;
        // valueOf succeeds because eventCode has just been set to a constant name.
        eventType = EventType2020.valueOf(eventCode);
        // Also sets the global TelemetryState to SEND with DRS disabled, which every other reader
        // of that state will see.
        TelemetryState.setSendMode(EventType2020.SEND);
        TelemetryState.setDataModeDrsDisabled();
        penaltyType = 2;
        infringementType = 3;
        extraIndex = 4;
        otherVehicleIndex = 5;
        penaltyTime = 6;
        lapNumber = 7;
        placesGained = 8;

        speedTrapSpeed = 272.6f;
        speedTrapSFlag = 1;
        speedTrapDFlag = 1;

        oldTyreCompound = TyreCompound4.MODERN_C2.getTypeId();
        oldTyreVisualCompound = TyreCompound4.SOFT.getTypeId();
        newTyreCompound = TyreCompound4.MODERN_C4.getTypeId();
        newTyreVisualCompound = TyreCompound4.MEDIUM.getTypeId();
    }

    public final byte[] toBytes() {
        // Sized by the event type: 28 bytes for header and code plus that type's detail bytes, for
        // example 33 for FTLP (1 vehicle byte + 4 float bytes).
        final byte[] bytes = new byte[eventType.getByteSize()];
        int cursor = 0;
        /* Array Slice for Header */
        System.arraycopy(header.toBytes(), 0, bytes, 0, 24);
        cursor += 24;
        // Only a code that encodes to exactly 4 bytes keeps the details at offset 28, where the
        // byte constructor reads them.
        System.arraycopy(eventCode.getBytes(StandardCharsets.UTF_8), 0, bytes, cursor,
                         eventCode.getBytes(StandardCharsets.UTF_8).length);
        cursor += eventCode.getBytes(StandardCharsets.UTF_8).length;
        /* Event Details */
        switch (eventType) {
            case FTLP:
                // The cast keeps the low 8 bits, so an index above 255 wraps, for example 256
                // becomes 0.
                bytes[cursor++] = (byte) vehicleIndex;
                System.arraycopy(ByteCodec.floatToBytes(lapTime), 0, bytes, cursor,
                                 ByteCodec.floatToBytes(lapTime).length);
                cursor += ByteCodec.floatToBytes(lapTime).length;
                break;
            case RTMT: // Something retires from the race
                bytes[cursor] = (byte) vehicleIndex;
                break;
            case TMPT: // Teammate has entered pits
                bytes[cursor] = (byte) vehicleIndex;
                break;
            case RCWN: // Something won the race
                bytes[cursor] = (byte) vehicleIndex;
                break;
            case PENA:
                bytes[cursor++] = (byte) penaltyType;
                bytes[cursor++] = (byte) infringementType;
                bytes[cursor++] = (byte) vehicleIndex;
                bytes[cursor++] = (byte) otherVehicleIndex;
                bytes[cursor++] = (byte) penaltyTime;
                bytes[cursor++] = (byte) lapNumber;
                bytes[cursor] = (byte) placesGained;
                break;
            case SPTP:
                bytes[cursor++] = (byte) vehicleIndex;
                System.arraycopy(ByteCodec.floatToBytes(speedTrapSpeed), 0, bytes, cursor,
                                 ByteCodec.floatToBytes(speedTrapSpeed).length);
                cursor += ByteCodec.floatToBytes(speedTrapSpeed).length;
                bytes[cursor++] = (byte) speedTrapSFlag;
                bytes[cursor] = (byte) speedTrapDFlag;
                break;
            // TYCH reserves 14 detail bytes but writes only 6, so the other 8 stay zero.
            case TYCH:
                bytes[cursor++] = (byte) vehicleIndex;
                bytes[cursor++] = (byte) lapNumber;
                bytes[cursor++] = (byte) oldTyreCompound;
                bytes[cursor++] = (byte) oldTyreVisualCompound;
                bytes[cursor++] = (byte) newTyreCompound;
                bytes[cursor] = (byte) newTyreVisualCompound;
                break;
            // Types without details produce just the 28 bytes of header and code.
            default:
                break;
        }
        return bytes;
    }

    /**
     * Builds a short label. Here addCar only decides whether a penalty includes the infringement
     * text, and the only driver name shown is the other driver in a penalty.
     */
    public final String describe(final boolean addCar) {
        switch (eventType) {
            case FTLP:
                return eventType.name() + ": " + TextFormat.formatSignedTimeFloat(lapTime);
            case RTMT: // Something retires from the race
            case TMPT: // Teammate has entered pits
            case RCWN: // Something won the race
                return eventType.getDescription();
            case PENA:
                // RaceData2 returning "???" (in any case) counts as an unknown driver, and the "
                // vs." part is then dropped.
                if (RaceData2.getDriverName(otherVehicleIndex).equalsIgnoreCase("???")) {
                    return PenaltyType2020.fromCode(penaltyType).getDescription() + (
                            addCar ? ", " + InfringementType.fromCode(infringementType).getDescription() : "");
                } else {
                    return PenaltyType2020.fromCode(penaltyType).getDescription() + (
                            addCar ? ", " + InfringementType.fromCode(infringementType).getDescription() : "") +
                            " vs. " + RaceData2.getDriverNameShort(otherVehicleIndex);
                }
            case SPTP:
                // A flag adds its letter only when it equals exactly 1: with S = 1 and D = 0 the
                // text starts "S-Trap S: ", followed by the formatted speed.
                return "S-Trap " + (speedTrapSFlag == 1 ? "S" : "") + (speedTrapDFlag == 1 ? "D" : "") + ": " +
                       TextFormat.formatFloatHalfUp(speedTrapSpeed, 1, 5);
            case TYCH:
                // With lapNumber 7 the text starts "L7 ", followed by the old and new compound
                // codes.
                return "L" + lapNumber + " " + TyreCompound4.fromId(oldTyreCompound).getCode() + " -> " +
                       TyreCompound4.fromId(newTyreCompound).getCode();
            default:
                return eventType.getDescription();
        }
    }

    /**
     * Defaults to single-line text that includes driver names.
     */
    public final String describeDetailed() {
        return describeDetailed(false, true);
    }

    /**
     * isNewLine chooses either a '\n' char or " : " and " | " as separators; string concatenation
     * turns the char into a line break.
     */
    public final String describeDetailed(final boolean isNewLine, final boolean addCar) {
        switch (eventType) {
            case FTLP:
                return eventType.getDescription() + (addCar ? " : " + RaceData2.getDriverName(vehicleIndex) : "") + " - " +
                       TextFormat.formatSignedTimeFloat(lapTime);
            case RTMT: // Something retires from the race
            case TMPT: // Teammate has entered pits
            case RCWN: // Something won the race
                return eventType.getDescription() + (addCar ? " : " + RaceData2.getDriverName(vehicleIndex) : "");
            case PENA:
                // With an unknown other driver, the penalised driver's name is always appended and
                // addCar has no effect. With a known one, addCar controls that name and " vs. "
                // plus the other driver's name follows.
                if (RaceData2.getDriverName(otherVehicleIndex).equalsIgnoreCase("???")) {
                    return PenaltyType2020.fromCode(penaltyType).getDescription() +
                           (isNewLine ? '\n' : " : ") + InfringementType.fromCode(infringementType).getDescription() +
                           (isNewLine ? '\n' : " | ") + RaceData2.getDriverName(vehicleIndex);
                } else {
                    return PenaltyType2020.fromCode(penaltyType).getDescription() +
                           (isNewLine ? '\n' : " : ") + InfringementType.fromCode(infringementType).getDescription() +
                           (isNewLine ? '\n' : " | ") + (addCar ? " : " + RaceData2.getDriverName(vehicleIndex) : "") +
                           " vs. " + RaceData2.getDriverName(otherVehicleIndex);
                }
            case SPTP:
                return eventType.getDescription() + (addCar ? " : " + RaceData2.getDriverName(vehicleIndex) : "") +
                       (speedTrapSFlag == 1 ? "S" : "") + (speedTrapDFlag == 1 ? "D" : "") + " - " +
                       TextFormat.formatFloatHalfUp(speedTrapSpeed, 1, 5);
            case TYCH:
                // Unlike describe, this omits the lap number.
                return eventType.getDescription() + " : " + TyreCompound4.fromId(oldTyreCompound).getCode() + " -> " +
                       TyreCompound4.fromId(newTyreCompound).getCode();
            default:
                return eventType.getDescription();
        }
    }

    /**
     * The two-entry array is the fallback for NullPointerException. A null eventType fails before
     * the resize and yields {NO, DATA}; a null header fails after it, giving a full-size array
     * with NO and DATA in the first two slots and nulls after them.
     */
    public final String[] toStrings() {
        String[] strings = new String[2];
        try {
            // For example, PENA gives 18 entries: 10 header, 1 code and 7 details.
            strings = new String[eventType.getFieldCount()];
            int cursor = 0;
            System.arraycopy(header.toStrings(), 0, strings, 0, 10);
            cursor += 10;
            /* Event Code */
            strings[cursor++] = eventType.getShortCode();
            /* Event Details */
            switch (eventType) {
                case FTLP:
                    strings[cursor++] = Integer.toString(vehicleIndex);
                    strings[cursor] = Float.toString(lapTime);
                    break;
                case RTMT: // Something retires from the race
                    strings[cursor] = Integer.toString(vehicleIndex);
                    break;
                case TMPT: // Teammate has entered pits
                    strings[cursor] = Integer.toString(vehicleIndex);
                    break;
                case RCWN: // Something won the race
                    strings[cursor] = Integer.toString(vehicleIndex);
                    break;
                case PENA:
                    strings[cursor++] = Integer.toString(penaltyType);
                    strings[cursor++] = Integer.toString(infringementType);
                    strings[cursor++] = Integer.toString(vehicleIndex);
                    strings[cursor++] = Integer.toString(otherVehicleIndex);
                    strings[cursor++] = Integer.toString(penaltyTime);
                    strings[cursor++] = Integer.toString(lapNumber);
                    strings[cursor] = Integer.toString(placesGained);
                    break;
                case SPTP:
                    strings[cursor++] = Integer.toString(vehicleIndex);
                    strings[cursor++] = Float.toString(speedTrapSpeed);
                    strings[cursor++] = Integer.toString(speedTrapSFlag);
                    strings[cursor] = Integer.toString(speedTrapDFlag);
                    break;
                case TYCH:
                    strings[cursor++] = Integer.toString(vehicleIndex);
                    strings[cursor++] = Integer.toString(lapNumber);
                    strings[cursor++] = Integer.toString(oldTyreCompound);
                    strings[cursor++] = Integer.toString(oldTyreVisualCompound);
                    strings[cursor++] = Integer.toString(newTyreCompound);
                    strings[cursor] = Integer.toString(newTyreVisualCompound);
                    break;
                default:
                    break;
            }
        } catch (NullPointerException exc) {
            strings[0] = "NO";
            strings[1] = "DATA";
        }
        return strings;
    }

    public final float[] toFloats() {
        // Same layout as toStrings, except the code slot holds the numeric code, for example 9 for
        // PENA or -1 for NTST. Nothing is caught here, so a null header or type throws
        // NullPointerException.
        final float[] floats = new float[eventType.getFieldCount()];
        int cursor = 0;
        System.arraycopy(header.toFloats(), 0, floats, 0, 10);
        cursor += 10;
        /* Event Code */
        floats[cursor++] = eventType.getCode();
        /* Event Details */
        switch (eventType) {
            case FTLP:
                floats[cursor++] = vehicleIndex;
                floats[cursor] = lapTime;
                break;
            case RTMT: // Something retires from the race
                floats[cursor] = vehicleIndex;
                break;
            case TMPT: // Teammate has entered pits
                floats[cursor] = vehicleIndex;
                break;
            case RCWN: // Something won the race
                floats[cursor] = vehicleIndex;
                break;
            case PENA:
                floats[cursor++] = penaltyType;
                floats[cursor++] = infringementType;
                floats[cursor++] = vehicleIndex;
                floats[cursor++] = otherVehicleIndex;
                floats[cursor++] = penaltyTime;
                floats[cursor++] = lapNumber;
                floats[cursor] = placesGained;
                break;
            case SPTP:
                floats[cursor++] = vehicleIndex;
                floats[cursor++] = speedTrapSpeed;
                floats[cursor++] = speedTrapSFlag;
                floats[cursor++] = speedTrapDFlag;
                break;
            case TYCH:
                floats[cursor++] = vehicleIndex;
                floats[cursor++] = lapNumber;
                floats[cursor++] = oldTyreCompound;
                floats[cursor++] = oldTyreVisualCompound;
                floats[cursor++] = newTyreCompound;
                floats[cursor] = newTyreVisualCompound;
                break;
            default:
                break;
        }
        return floats;
    }

    public final EventType2020 getEventType() {
        return eventType;
    }

    /**
     * Keeps eventCode in step with the type, but the detail fields keep whatever values they had,
     * which may belong to the previous type.
     */
    public final void setEventType(final EventType2020 value) {
        this.eventType = value;
        this.eventCode = value.getShortCode();
    }

    /**
     * Unlike decoding an SSTA packet from bytes, this does not change TelemetryState.
     */
    public final void setSessionStart() {
        eventCode = EventType2020.SSTA.getShortCode();
        eventType = EventType2020.SSTA;
    }

    /**
     * Stays -1 unless a PENA or TYCH event was decoded or reset ran.
     */
    public final int getLapNumber() {
        return lapNumber;
    }

    public final int getOldTyreVisualCompound() {
        return oldTyreVisualCompound;
    }

    public final int getNewTyreVisualCompound() {
        return newTyreVisualCompound;
    }

    public static long getInstanceCount() {
        return instanceCounter;
    }

    /**
     * Gives 0 for an NTST decoded from bytes, and -1 for types without a vehicle unless reset or
     * the setter changed it.
     */
    public final int getVehicleIndex() {
        return vehicleIndex;
    }

    public final float getLapTime() {
        return lapTime;
    }

    public final void setHeader(final PacketHeader2020 header) {this.header = header;}

    public final void setLapTime(final float lapTime) {this.lapTime = lapTime;}

    public final void setVehicleIndex(final int vehicleIndex) {this.vehicleIndex = vehicleIndex;}

}
