/*
 * Holds one broadcasting event (type, category, message, time in milliseconds and car id) and
 * converts it between the wire layout, a five-string record and display text. Both parsing
 * constructors accept either the inbound type id or the forwarded packet id. Any other type throws
 * in debug mode and otherwise yields an event with id -1 and no other fields set. The display
 * methods look up car names and numbers in RaceData2 by carId and category labels through
 * BroadcastEventType.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A broadcasting event.
 * The class serializes/deserializes the event to bytes and to string records.
 */
public final class BroadcastingEvent {
    
    private int eventType;
    /**
     * Shared by all instances; each accepted event takes the next value, while a rejected one gets
     * -1 without using up a number.
     */
    private static long nextId=0; //running counter
    private final long id;
    private int category;
    
    private String message;
    private int timeMs;
    private int carId;
    
    /**
     * The message's UTF-8 bytes, kept so describeDetailed can print them raw for accidents.
     */
    private byte[] rawPayload;
    
    /**
     * Only eventType and id are set; every other field keeps its default.
     */
    public BroadcastingEvent() {
            this.eventType=InboundMessageType.BROADCASTING_EVENT.getTypeId();
            this.id=nextId++;
    }
    
    public BroadcastingEvent(byte[] data) {
        this.eventType=data[0];
        if (eventType !=InboundMessageType.BROADCASTING_EVENT.getTypeId() &&
            eventType !=PacketType.BROADCAST_BROADCASTING_EVENT.getPacketId())
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong type at "+this.getClass());
            }
            else {
                id=-1;
                return;
            }
        this.id=nextId++;
        category=data[1];
        // Layout read here: type byte, category byte, 2-byte message length n, n message bytes,
        // then a 4-byte time at 4+n and a 4-byte car id at 8+n. Example: n = 5 puts the time at
        // bytes 9 to 12 and the car id at 13 to 16.
        int messageLength= ByteCodec.packUnsignedShort(data[2], data[3]);
        rawPayload=Arrays.copyOfRange(data, 4, messageLength+4);
        message=new String(rawPayload, StandardCharsets.UTF_8);
        int offset=4+messageLength;
        // Read as unsigned and cast to int, so a value above the int range wraps to a negative
        // number.
        timeMs=(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, offset, offset+4));
        offset+=4;
        carId=(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, offset, offset+4));
    }
    
    /**
     * Reads the record toStrings writes: type, category, message, time, car id; all but the
     * message are parsed as decimal integers, and a non-number throws NumberFormatException.
     */
    public BroadcastingEvent(String[] a) {
        this.eventType=Integer.parseInt(a[0]);
        if (eventType !=InboundMessageType.BROADCASTING_EVENT.getTypeId() &&
            eventType !=PacketType.BROADCAST_BROADCASTING_EVENT.getPacketId())
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong type at "+this.getClass());
            }
            else {
                id=-1;
                return;
            }
        this.id=nextId++;
        category=Integer.parseInt(a[1]);
        message=a[2];
        rawPayload=message.getBytes(StandardCharsets.UTF_8);
        timeMs=Integer.parseInt(a[3]);
        carId=Integer.parseInt(a[4]);
    }
    
    /**
     * Writes the layout the byte constructor reads; a 2-byte message gives 1+1+2+2+4+4 = 14 bytes
     * with the time at offset 6 and the car id at offset 10. Type and category are cut to one byte
     * each.
     */
    public final byte[] toBytes() {
        byte[] payload;
        payload=new byte[1+1+2+message.getBytes(StandardCharsets.UTF_8).length+4+4];
        payload[0]=(byte)eventType;

        payload[1]=(byte) category;

        byte[] intBytes = ByteCodec.shortToBytes(message.getBytes(StandardCharsets.UTF_8).length);
        System.arraycopy(intBytes, 0, payload, 2, intBytes.length);

        System.arraycopy(message.getBytes(StandardCharsets.UTF_8), 0, payload, 4, message.getBytes(StandardCharsets.UTF_8).length);

        int offset=4+message.getBytes(StandardCharsets.UTF_8).length;
        intBytes = ByteCodec.intToBytes(timeMs);
        System.arraycopy(intBytes, 0, payload, offset, intBytes.length);

        offset+=intBytes.length;
        intBytes = ByteCodec.intToBytes(carId);
        System.arraycopy(intBytes, 0, payload, offset, intBytes.length);
        return payload;
    }
    
    public final String[] toStrings() {
        String[] record=new String[5];
        record[0]=Integer.toString(eventType);
        record[1]=Integer.toString(category);
        record[2]=message;
        record[3]=Integer.toString(timeMs);
        record[4]=Integer.toString(carId);
        return record;
    }
    
    public final String describe() {
        StringBuilder sb=new StringBuilder();
        // Milliseconds are shown as seconds. Car numbers are padded to three characters: 7 gives
        // "#  7", 42 gives "# 42", 123 gives "#123". A leading '0' in the message is dropped.
        sb.append(TextFormat.formatClockFloat((float)timeMs/1000))
            .append(" ")
            .append(RaceData2.getDisplayNameFor(carId))
            .append(" #")
            .append(RaceData2.getCarNumberById(carId)<10?"  ":"")
            .append(RaceData2.getCarNumberById(carId)>=10 && RaceData2.getCarNumberById(carId)<100?" ":"")
            .append(RaceData2.getCarNumberById(carId))
            .append(", ")
            .append(BroadcastEventType.fromValue(category).getLabel())
        .append(", ")
            .append((!message.isEmpty() && message.charAt(0)=='0')?message.substring(1):message);
        return sb.toString();
    }
    
    /**
     * Unlike describe, keeps the whole message; with the show-penalties setting on it adds the raw
     * car id and category in parentheses and, for ACCIDENT events, the byte count and bytes of the
     * message.
     */
    public final String describeDetailed() {
        StringBuilder sb=new StringBuilder();
        sb.append(TextFormat.formatClockFloat((float)timeMs/1000))
            .append(" ")
            .append(RaceData2.getDisplayNameFor(carId))
            .append(" #")
            .append(RaceData2.getCarNumberById(carId)<10?"  ":"")
            .append(RaceData2.getCarNumberById(carId)>=10 && RaceData2.getCarNumberById(carId)<100?" ":"")
            .append(RaceData2.getCarNumberById(carId))
            .append((Settings.isShowPenalties()?"("+(carId)+")":""))
            .append(", ")
            .append(BroadcastEventType.fromValue(category).getLabel())
            .append((Settings.isShowPenalties()?"("+(category)+")":""))
        .append(", ")
            .append(message)
        .append((Settings.isShowPenalties()?(BroadcastEventType.fromValue(category)==BroadcastEventType.ACCIDENT?" | "+(rawPayload.length)+" "+Arrays.toString(rawPayload) : "" ):""));
        return sb.toString();
    }
    
    /**
     * Two lines, each ending in a newline: car number and upper-cased display name, then the
     * message.
     */
    public final String formatTitled() {
        StringBuilder sb=new StringBuilder();
        sb.append("#")
            .append(RaceData2.getCarNumberById(carId))
            .append(" ")
            .append(RaceData2.getDisplayNameFor(carId).toUpperCase())
            .append("\n")
            .append(message)
            .append("\n");
        return sb.toString();
    }
    
    /**
     * Converts the stored number through BroadcastEventType.fromValue on every call.
     */
    public final BroadcastEventType getCategory() {
        return BroadcastEventType.fromValue(category);
    }
    
    public final int getCarId() {
        return carId;
    }
    
    public final String getMessage() {
        return message;
    }
    
    /**
     * Aliases for callers that use these names; they add no behaviour of their own.
     */
    public final BroadcastEventType getType() { return getCategory(); }

    public final String getText() { return describe(); }

    public final String getLabel() { return formatTitled(); }

    // Names the race pane reads the session-best lap under: the message holds the lap time.
    public final String getTimeText() { return getMessage(); }

    public final String getTimeLabel() { return formatTitled(); }
}
