/*
 * Holds one snapshot of graphics telemetry for the player car plus 60 car slots. It converts that
 * snapshot between a fixed 1629-byte array, a CSV-style string array and typed getters. The byte
 * constructor and toBytes walk the same offsets in the same order, and the string constructor and
 * toStrings do the same for indexes. A field added on one side must go in at the same place on the
 * other, and the length constants must be updated to match. Both constructors reject a wrong
 * length or packet type: in the hub's debug mode they throw, otherwise they return a packet whose
 * instanceId is -1 and whose other fields mostly keep their initial values. Many getters near the
 * end return fields whose names differ from the getter names, and several fields feed more than
 * one getter.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Player car status and car positions of one graphics packet, read from and written to
 * a fixed-size byte array or CSV fields.
 */
public final class AccGraphicsPacket {

    /**
     * Starts as the graphics id, so a default-constructed packet already passes the type check
     * when it is serialized and parsed back. The byte constructor overwrites it with bytes[0], a
     * signed byte, so an id above 127 would read back negative.
     */
    private int packetType = PacketType.GRAPHICS.getPacketId();
    /**
     * Shared by all instances. Only the default constructor and the parsing constructors that pass
     * both checks advance it, so rejected input does not use up a number; for example, two good
     * packets and then one bad one leave it at 2.
     */
    private static long instanceCounter = 0;
    /**
     * Running number taken from instanceCounter, or -1 when a constructor rejected its input.
     * Callers can test for -1 to spot a packet whose fields were not parsed.
     */
    private final long instanceId;
    private int sequence = 0;
    private int accStatusCode = 0;
    /**
     * Starts as the race session code, so a default-constructed packet reports a race until reset
     * or parsing sets another value.
     */
    private int gameModeCode  = GraphicsSessionType.ACC_G_RACE.getCode();
    private String driverName;
    private String teamName;
    private String carModel;
    private String trackName;
    private int position = 0;
    private int laps = 0;
    private int lapTimeMs = 0;
    private int bestLapMs = 0;
    private int pitStops = 0;
    private float fuelLevel = 0;
    private float speedKmh = 0;
    private int pitState = 0;
    private int pitTime = 0;
    private int lastLapMs = 0;
    private int gridPosition = 0;
    private String tyreCompoundName;
    private float gForceX = 0;
    private float gForceY = 0;
    /**
     * Number of slots that hold real entries. The byte constructor treats slots at or past this
     * count as unused and gives them fallback ids.
     */
    private int entryCount = 0;
    /**
     * One row per car slot; columns 0, 1 and 2 are what getCarX, getCarY and getCarZ return. Row n
     * lines up with carIds[n], so one index names the same car in both arrays.
     */
    private final float[][] carPositions = new float[60][3];
    /**
     * Car id per slot, read back through getCarIdAt. The byte constructor may replace the ids at
     * or past entryCount with fallback values.
     */
    private final int[] carIds = new int[60];
    /**
     * Reverse of carIds: maps a boxed car id to its slot index. Because the map is raw-typed,
     * getIndexOfCarId casts the looked-up value to Integer; a missing id gives null there, which
     * is then turned into -1.
     */
    private final HashMap carIndexById = new HashMap();
    /**
     * Holds a car id, not a slot; getPlayerIndex turns it into a slot by looking it up in
     * carIndexById.
     */
    private int playerCarId = 0;
    private float tankCapacity = 0;
    private int flagCode = 0;
    private int penalty = 0;
    private int gridSlot = 0;
    private int pittingFlag = 0;
    private float ersLevel = 0;
    private int validFlag = 0;
    private float fuelPerLap = 0;
    private float fuelEstimate = 0;
    private int tyreSetId;
    private int damageFront;
    private int damageRear;
    private int damageLeft;
    private int damageRight;
    private int lapIndex;
    private int stintLength;
    private float trackGrip;
    private int tyreAge;
    private int drsActive;
    private int tyreLaps;
    private float tyreWearFraction;
    private int stintLaps;
    private int fuelEstimateLaps;
    private int lapsCompletedTotal;
    private int gridFlag;
    private int brakeBiasMode;
    private float brakeBiasValue;
    private String carName;
    private int carNumber;
    private String displayName;
    private int warnings;
    private int pitLimiterOn;
    private int timeLossMs;
    /**
     * Defaults to 1, so isRacing and isValidLap report true when a 289-entry string array ends
     * before this field is read.
     */
    private int racing = 1;
    private float fuelPercent;
    private String strategy;
    private int tyreWearPct;
    private float fuelLapsLeft;
    private int tyreStintLaps;
    private int lapsLeft;
    private int gapAhead;
    private int gapBehind;
    private int sectorTime1;
    private int sectorTime2;
    private int sectorTime3;
    private int sectorStatus;
    private int bestSector;
    private int sector3Flag;
    private int sectorSpare;
    private float gapSeconds;
    /**
     * Four tyre temperatures indexed by Wheel.getIndex(). Every format writes and reads them in
     * front-left, front-right, rear-left, rear-right order.
     */
    private float[] tyreTemps = new float[4];
    private int tyreCompoundId;
    private int damageKindCode;
    private int damageKindB;
    private int damageKindC;
    private int carSpare1;
    private int carSpare2;
    private int carSpare3;
    private int carSpare4;
    /**
     * Set only by the byte constructor; the string constructor and reset leave it as initialised
     * here, and neither CSV writer emits it.
     */
    private String sanitizedName = "";

    private float[] spareFloats = new float[2];

    public final String getSanitizedName() {
        return sanitizedName;
    }

    /**
     * Builds a packet with every field at its initial value and takes the next instance number.
     * The text fields stay null; toBytes leaves their byte ranges zero, and toStrings passes them
     * on as null entries.
     */
    public AccGraphicsPacket() { instanceId = instanceCounter++; }

    /**
     * Decodes the fixed layout in one forward pass. Up to byte 242 the offsets are written out
     * literally; from byte 245 on, the running offset b moves after each field, so inserting a
     * field shifts every later one and toBytes must change in step.
     */
    public AccGraphicsPacket(byte[] bytes) {
        // Accepts exactly 1629 bytes. A shorter array would make later Arrays.copyOfRange calls
        // pad with zeros, or throw once a start offset passes the end, so this check is what keeps
        // the layout intact.
        if (bytes.length != BYTE_LENGTH) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + BYTE_LENGTH + " long, was " + bytes.length);
            }
            instanceId = -1;
            return;
        }
        // pos 0: packet type
        packetType = bytes[0];
        // Checked before the instance number is taken, so a wrong type leaves instanceCounter
        // unchanged; packetType keeps the bad value that was read.
        if (packetType != PacketType.GRAPHICS.getPacketId()) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("type for " + this.getClass() + "  was wrong: " + packetType);
            }
            instanceId = -1;
            return;
        }

        instanceId = instanceCounter++;
        // Each 4-byte integer is decoded as an unsigned long and then cast to int, which keeps the
        // low 32 bits; a decoded 4294967295 therefore becomes -1.
        sequence = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 1, 5)); // pos 1-4
        accStatusCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 5, 9)); // pos 5-8
        gameModeCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 9, 13)); // pos 9-12
        // Each name slot is 30 bytes, that is 15 UTF-16LE code units. toBytes leaves unused bytes
        // zero, and the replaceAll below removes every NUL char, trailing or embedded; for
        // example, "Abc" followed by 24 zero bytes reads back as "Abc".
        driverName = new String(Arrays.copyOfRange(bytes, 13, 43), StandardCharsets.UTF_16LE); // pos 13-42
        driverName = driverName.replaceAll("\0", "");
        teamName = new String(Arrays.copyOfRange(bytes, 43, 73), StandardCharsets.UTF_16LE); // pos 43-72
        teamName = teamName.replaceAll("\0", "");
        carModel = new String(Arrays.copyOfRange(bytes, 73, 103), StandardCharsets.UTF_16LE); // pos 73-102
        carModel = carModel.replaceAll("\0", "");
        trackName = new String(Arrays.copyOfRange(bytes, 103, 133), StandardCharsets.UTF_16LE); // pos 103-132
        trackName = trackName.replaceAll("\0", "");
        position = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 133, 137)); // pos 133-136
        laps = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 137, 141)); // pos 137-140
        lapTimeMs = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 141, 145)); // pos 141-144
        bestLapMs = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 145, 149)); // pos 145-148
        pitStops = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 149, 153)); // pos 149-152
        // Floats use the same 4-byte slices as the integers. Slots carry no type tag, so decoding
        // a slot with the wrong decoder gives a different number without any error.
        fuelLevel = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 153, 157)); // pos 153-156
        speedKmh = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 157, 161)); // pos 157-160
        pitState = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 161, 165)); // pos 161-164
        pitTime = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 165, 169)); // pos 165-168
        lastLapMs = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 169, 173)); // pos 169-172
        gridPosition = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 173, 177)); // pos 173-176
        // pos 177-242: tyre compound name, UTF-16LE
        tyreCompoundName = new String(Arrays.copyOfRange(bytes, 177, 243), StandardCharsets.UTF_16LE);
        tyreCompoundName = tyreCompoundName.replaceAll("\0", "");

        // The tyre compound text ends at byte 242 and the next field starts at 245, so bytes 243
        // and 244 are not decoded; toBytes leaves them zero. From here on, offsets are tracked in
        // b instead of written out.
        int b = 245;
        gForceX = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4)); // pos 245-248
        b += 4;
        gForceY = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4)); // pos 249-252
        b += 4;
        // Read before the id table because the id loop below uses it to decide which slots keep
        // their stored ids.
        entryCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4)); // pos 253-256
        b += 4;

        // 60 slots of three 4-byte floats take 720 bytes, from 257 to 976, which leaves b at 977
        // for the id table.
        for (int a = 0; a < 60; a++) {
            carPositions[a][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4)); // pos 257 + 12*n, 12 bytes per car
            b += 4;
            carPositions[a][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4)); // pos +4
            b += 4;
            carPositions[a][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4)); // pos +8
            b += 4;
        }

        // Reads 60 ids from bytes 977 to 1216 and fills carIndexById along the way, so the
        // fallback checks see only the ids that earlier slots already placed.
        for (int a = 0; a < 60; a++) {
            carIds[a] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4)); // pos 977 + 4*n
            // Slots below entryCount keep the id from the packet. A later slot gets its own index
            // as its id unless that number is already a key, in which case it gets index plus 60.
            // For example, with entryCount 2 and ids 5 and 3, slot 2 gets id 2, and slot 3 gets 63
            // because 3 is taken. When two real slots share an id, the later slot wins the map
            // entry.
            if (a < entryCount) {
                carIndexById.put(carIds[a], a);
            } else if (!carIndexById.containsKey(a)) {
                // backups
                carIndexById.put(a, a);
                carIds[a] = a;
            } else {
                // Adding 60 puts this fallback outside the 0 to 59 range that the own-index
                // fallbacks use.
                carIndexById.put(a + 60, a);
                carIds[a] = a + 60;
            }
            b += 4;
        }

        // The id table ends at 1216, so the player car id sits at 1217; from here, 28 four-byte
        // values follow back to back up to byte 1328.
        playerCarId = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4)); // pos 1217
        b += 4;
        tankCapacity = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        flagCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        penalty = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        gridSlot = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        pittingFlag = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        ersLevel = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        validFlag = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        fuelPerLap = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        fuelEstimate = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        tyreSetId = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        damageFront = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        damageRear = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        damageLeft = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        damageRight = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        lapIndex = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        stintLength = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        trackGrip = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        tyreAge = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        drsActive = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        tyreLaps = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        tyreWearFraction = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        stintLaps = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        // In the byte layout lapsCompletedTotal comes before fuelEstimateLaps, while the string
        // layout has them the other way round. Each writer matches its own reader, so keep both
        // orders when editing.
        lapsCompletedTotal = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        fuelEstimateLaps = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        gridFlag = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        brakeBiasMode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        brakeBiasValue = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        // carName starts at byte 1329. The reader decodes 30 bytes but moves on by 32, so the last
        // two bytes of the slot are skipped, the same pattern as the two bytes after the tyre
        // compound name.
        carName = new String(Arrays.copyOfRange(bytes, b, b + 30), StandardCharsets.UTF_16LE);

        carName = carName.replaceAll("\0", "");
        b += 32;
        // carNumber therefore sits at bytes 1361 to 1364, and displayName starts at 1365 with
        // another 32-byte slot.
        carNumber = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        displayName = new String(Arrays.copyOfRange(bytes, b, b + 30), StandardCharsets.UTF_16LE);

        displayName = displayName.replaceAll("\0", "");
        b += 32;
        warnings = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        pitLimiterOn = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        timeLossMs = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        racing = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        fuelPercent = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        // The strategy text starts at byte 1417. The reader decodes 66 bytes (33 UTF-16 units) and
        // then moves on by 68, so tyreWearPct begins at 1485.
        strategy = new String(Arrays.copyOfRange(bytes, b, b + 66), StandardCharsets.UTF_16LE);

        strategy = strategy.replaceAll("\0", "");
        b += 68;
        tyreWearPct = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        fuelLapsLeft = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        tyreStintLaps = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        lapsLeft = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        gapAhead = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        gapBehind = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        sectorTime1 = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        sectorTime2 = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        sectorTime3 = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        sectorStatus = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        bestSector = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        sector3Flag = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        sectorSpare = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        gapSeconds = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        // Wheel.getIndex picks the array slot, so the order of these four reads, not the index
        // values, fixes the order in the byte layout.
        tyreTemps[Wheel.FRONT_LEFT.getIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        tyreTemps[Wheel.FRONT_RIGHT.getIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        tyreTemps[Wheel.REAR_LEFT.getIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        tyreTemps[Wheel.REAR_RIGHT.getIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        tyreCompoundId = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        damageKindCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        damageKindB = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        damageKindC = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;

        // spare1 - spare4 (4*4 bytes = 16 bytes), then sanitizedName (40 bytes)
        carSpare1 = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        carSpare2 = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        carSpare3 = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        carSpare4 = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, b, b + 4));
        b += 4;
        // Bytes 1589 to 1628 hold the name as UTF-8, unlike the UTF-16LE text fields, and they
        // fill the array exactly to its 1629-byte end.
        sanitizedName = new String(Arrays.copyOfRange(bytes, b, b + 40), StandardCharsets.UTF_8);
        // NUL padding becomes underscores instead of being removed, so ASCII text keeps a
        // 40-character width; for example, "ab" followed by 38 zero bytes reads as "ab" plus 38
        // underscores. After that, char 1 becomes the digit 1, char 2 becomes the digit 2, and
        // newlines become underscores.
        sanitizedName = sanitizedName.replaceAll("\0", "_");
        sanitizedName = sanitizedName.replaceAll("\001", "1");
        sanitizedName = sanitizedName.replaceAll("\002", "2");
        sanitizedName = sanitizedName.replaceAll("\n", "_");

    }

    /**
     * Parses the fields in exactly the order toStrings writes them, moving the index f after each
     * read. Text that fails Float.parseFloat throws, except for trackGrip, which has its own
     * fallback.
     */
    public AccGraphicsPacket(String[] strings) {
        // Five lengths are accepted, each a prefix of the full field list (see the length
        // constants). The length checks further down return once that prefix is used up, and every
        // later field keeps its default.
        if (strings.length != STRING_ARRAY_LENGTH
            && strings.length != STRING_ARRAY_OLD_LENGTH
            && strings.length != STRING_ARRAY_PILIN_LENGTH
            && strings.length != STRING_ARRAY_WIP_LENGTH
            && strings.length != STRING_ARRAY_ALPHA_LENGTH) {
            // Debug mode fails fast on bad input. Otherwise the packet comes back with instanceId
            // -1 and no fields parsed, which callers must check for.
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + STRING_ARRAY_LENGTH + " long, was " + strings.length);
            }
            instanceId = -1;
            return;
        }
        int f = 0;
        packetType = TextFormat.parseIntOrLong(strings[f++]); // 0: packet type

        // On a rejected packet, packetType is the only field parsed, and the instance counter is
        // left unchanged.
        if (packetType != PacketType.GRAPHICS.getPacketId()) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("type for " + this.getClass() + "  was wrong: " + packetType);
            }
            instanceId = -1;
            return;
        }

        instanceId = instanceCounter++;
        sequence = TextFormat.parseIntOrLong(strings[f++]); // 1
        accStatusCode = TextFormat.parseIntOrLong(strings[f++]); // 2
        gameModeCode = TextFormat.parseIntOrLong(strings[f++]); // 3

        // Text fields are taken as they are, without the NUL stripping of the byte constructor,
        // because toStrings stores them unchanged.
        driverName = strings[f++]; // 4
        teamName = strings[f++]; // 5
        carModel = strings[f++]; // 6
        trackName = strings[f++]; // 7
        position = TextFormat.parseIntOrLong(strings[f++]); // 8
        laps = TextFormat.parseIntOrLong(strings[f++]); // 9
        lapTimeMs = TextFormat.parseIntOrLong(strings[f++]); // 10
        bestLapMs = TextFormat.parseIntOrLong(strings[f++]); // 11
        pitStops = TextFormat.parseIntOrLong(strings[f++]); // 12
        fuelLevel = Float.parseFloat(strings[f++]); // 13
        speedKmh = Float.parseFloat(strings[f++]); // 14
        pitState = TextFormat.parseIntOrLong(strings[f++]); // 15
        pitTime = TextFormat.parseIntOrLong(strings[f++]); // 16
        lastLapMs = TextFormat.parseIntOrLong(strings[f++]); // 17
        gridPosition = TextFormat.parseIntOrLong(strings[f++]); // 18
        tyreCompoundName = strings[f++]; // 19

        gForceX = Float.parseFloat(strings[f++]); // 20
        gForceY = Float.parseFloat(strings[f++]); // 21
        entryCount = TextFormat.parseIntOrLong(strings[f++]); // 22

        int a;
        // Three values for each of the 60 slots, 180 in all, fill indexes 23 to 202.
        for (a = 0; a < 60; a++) {
            carPositions[a][0] = Float.parseFloat(strings[f++]);
            carPositions[a][1] = Float.parseFloat(strings[f++]);
            carPositions[a][2] = Float.parseFloat(strings[f++]);
        }
        // Indexes 203 to 262. Unlike the byte constructor, this maps every one of the 60 slots
        // with the id as read and makes no fallback ids; if two slots share an id, the later slot
        // wins in carIndexById.
        for (a = 0; a < 60; a++) {
            carIds[a] = TextFormat.parseIntOrLong(strings[f++]);
            carIndexById.put(carIds[a], a);
        }

        // From index 263, the 26 fields up to gridFlag bring the count to 289, the shortest
        // accepted length.
        playerCarId = TextFormat.parseIntOrLong(strings[f++]);
        tankCapacity = Float.parseFloat(strings[f++]);
        flagCode = TextFormat.parseIntOrLong(strings[f++]);
        penalty = TextFormat.parseIntOrLong(strings[f++]);
        gridSlot = TextFormat.parseIntOrLong(strings[f++]);
        pittingFlag = TextFormat.parseIntOrLong(strings[f++]);
        ersLevel = Float.parseFloat(strings[f++]);
        validFlag = TextFormat.parseIntOrLong(strings[f++]);
        fuelPerLap = Float.parseFloat(strings[f++]);
        fuelEstimate = Float.parseFloat(strings[f++]);
        tyreSetId = TextFormat.parseIntOrLong(strings[f++]);
        damageFront = TextFormat.parseIntOrLong(strings[f++]);
        damageRear = TextFormat.parseIntOrLong(strings[f++]);
        damageLeft = TextFormat.parseIntOrLong(strings[f++]);
        damageRight = TextFormat.parseIntOrLong(strings[f++]);
        lapIndex = TextFormat.parseIntOrLong(strings[f++]);
        stintLength = TextFormat.parseIntOrLong(strings[f++]);
        // A non-numeric grip value does not stop the parse: it is replaced by the fixed value
        // 10.01 and parsing goes on. f has already moved past the bad field, because f++ runs
        // before parseFloat throws.
        try {
            trackGrip = Float.parseFloat(strings[f++]);
        } catch (NumberFormatException nfe) {
            trackGrip = 10.01f;
        }
        tyreAge = TextFormat.parseIntOrLong(strings[f++]);
        drsActive = TextFormat.parseIntOrLong(strings[f++]);
        tyreLaps = TextFormat.parseIntOrLong(strings[f++]);
        tyreWearFraction = Float.parseFloat(strings[f++]);
        stintLaps = TextFormat.parseIntOrLong(strings[f++]);
        // fuelEstimateLaps at index 286 comes before lapsCompletedTotal at 287 here, the reverse
        // of the byte layout; this matches toStrings.
        fuelEstimateLaps = TextFormat.parseIntOrLong(strings[f++]);
        lapsCompletedTotal = TextFormat.parseIntOrLong(strings[f++]);
        gridFlag = TextFormat.parseIntOrLong(strings[f++]);

        // f is 289 here, so a 289-entry array is used up. Placeholder texts are set so these
        // getters return strings rather than null, and every later numeric field keeps its
        // default; racing, for example, stays 1.
        if (strings.length == STRING_ARRAY_OLD_LENGTH) {
            // old format: the fields below are missing, use placeholders
            displayName = "-.--.---";
            carName = "-.--.---";
            strategy = "";
            return;
        }

        // Twelve fields at indexes 289 to 300, ending with tyreWearPct, make up the 301-entry
        // format.
        brakeBiasMode = TextFormat.parseIntOrLong(strings[f++]);
        brakeBiasValue = Float.parseFloat(strings[f++]);
        carName = strings[f++];
        carNumber = TextFormat.parseIntOrLong(strings[f++]);
        displayName = strings[f++];
        warnings = TextFormat.parseIntOrLong(strings[f++]);
        pitLimiterOn = TextFormat.parseIntOrLong(strings[f++]);
        timeLossMs = TextFormat.parseIntOrLong(strings[f++]);
        racing = TextFormat.parseIntOrLong(strings[f++]);
        fuelPercent = Float.parseFloat(strings[f++]);
        strategy = strings[f++];
        tyreWearPct = TextFormat.parseIntOrLong(strings[f++]);

        // A 301-entry array stops here; fuelLapsLeft and every field after it keep their defaults,
        // so, for example, the tyre temperatures stay 0.
        if (strings.length == STRING_ARRAY_PILIN_LENGTH) {
            return;
        }

        // Indexes 301 to 321 hold 21 fields up to damageKindC, bringing the count to 322.
        fuelLapsLeft = Float.parseFloat(strings[f++]);
        tyreStintLaps = TextFormat.parseIntOrLong(strings[f++]);
        lapsLeft = TextFormat.parseIntOrLong(strings[f++]);
        gapAhead = TextFormat.parseIntOrLong(strings[f++]);
        gapBehind = TextFormat.parseIntOrLong(strings[f++]);
        sectorTime1 = TextFormat.parseIntOrLong(strings[f++]);
        sectorTime2 = TextFormat.parseIntOrLong(strings[f++]);
        sectorTime3 = TextFormat.parseIntOrLong(strings[f++]);
        sectorStatus = TextFormat.parseIntOrLong(strings[f++]);
        bestSector = TextFormat.parseIntOrLong(strings[f++]);
        sector3Flag = TextFormat.parseIntOrLong(strings[f++]);
        sectorSpare = TextFormat.parseIntOrLong(strings[f++]);
        gapSeconds = Float.parseFloat(strings[f++]);
        tyreTemps[Wheel.FRONT_LEFT.getIndex()] = Float.parseFloat(strings[f++]);
        tyreTemps[Wheel.FRONT_RIGHT.getIndex()] = Float.parseFloat(strings[f++]);
        tyreTemps[Wheel.REAR_LEFT.getIndex()] = Float.parseFloat(strings[f++]);
        tyreTemps[Wheel.REAR_RIGHT.getIndex()] = Float.parseFloat(strings[f++]);
        tyreCompoundId = TextFormat.parseIntOrLong(strings[f++]);
        damageKindCode = TextFormat.parseIntOrLong(strings[f++]);
        damageKindB = TextFormat.parseIntOrLong(strings[f++]);
        damageKindC = TextFormat.parseIntOrLong(strings[f++]);

        // A 322-entry array ends after damageKindC, and all four spare values stay 0.
        if (strings.length == STRING_ARRAY_WIP_LENGTH) {
            return;
        }

        carSpare1 = TextFormat.parseIntOrLong(strings[f++]);
        carSpare2 = TextFormat.parseIntOrLong(strings[f++]);
        // carSpare1 and carSpare2 at indexes 322 and 323 make the 324-entry format; carSpare3 and
        // carSpare4 stay 0 when parsing stops here.
        if (strings.length == STRING_ARRAY_ALPHA_LENGTH) {
            return;
        }

        carSpare3 = TextFormat.parseIntOrLong(strings[f++]);
        // f is 325 on this last read, so it needs no increment; the full format has 326 entries.
        carSpare4 = TextFormat.parseIntOrLong(strings[f]);
    }

    /**
     * Overwrites every serialized field with fixed, mostly distinct values, so round-trip tests
     * can tell the fields apart; sequence takes the caller's counter. sanitizedName and the
     * existing carIndexById entries are not cleared.
     */
    public final void reset(int counter) {
        packetType = PacketType.GRAPHICS.getPacketId();
        sequence = counter;
        accStatusCode = AccStatus.ACC_LIVE.getCode();
        gameModeCode = 2;
        driverName = "1:00.000";
        teamName = "2:00.000";
        carModel = "3:00.000";
        trackName = "4:00.000";
        position = 3;
        laps = 4;
        lapTimeMs = 5;
        bestLapMs = 6;
        pitStops = 7;
        fuelLevel = 8;
        speedKmh = 9;
        pitState = 10;
        pitTime = 2;
        lastLapMs = 12;
        gridPosition = 13;
        tyreCompoundName = "dry_compound";
        gForceX = 14;
        gForceY = 0.34321f;
        // entryCount 60 makes every slot count as a real entry, so a byte round trip keeps these
        // ids instead of making fallback ids.
        entryCount = 60;
        // The positions get 1000 to 1179, one number per value, so a swapped column or slot shows
        // up as a changed number.
        int nextInt = 1000; // unique
        for (int a = 0; a < 60; a++) {
            carPositions[a][0] = nextInt++;
            carPositions[a][1] = nextInt++;
            carPositions[a][2] = nextInt++;
        }
        // Ids 2000 to 2059 are all distinct, so each one maps to its own slot in carIndexById.
        nextInt = 2000; // unique
        for (int a = 0; a < 60; a++) {
            carIds[a] = nextInt++;
            carIndexById.put(carIds[a], a);
        }
        playerCarId = 17;
        tankCapacity = 18;
        flagCode = AccFlag.ACC_CHECKERED_FLAG.getFlagId();
        penalty = 20;
        gridSlot = 21;
        pittingFlag = 22;
        ersLevel = 23;
        validFlag = 24;
        fuelPerLap = 25;
        fuelEstimate = 26;
        tyreSetId = 27;
        damageFront = 28;
        damageRear = 29;
        damageLeft = 30;
        damageRight = 31;
        lapIndex = 4;
        stintLength = 33;
        trackGrip = 34;
        tyreAge = 35;
        drsActive = 36;
        tyreLaps = 37;
        tyreWearFraction = 38;
        stintLaps = 39;
        fuelEstimateLaps = 40;
        lapsCompletedTotal = 41;
        gridFlag = 42;
        brakeBiasMode = 43;
        brakeBiasValue = 44;
        carName = "DeltaLapTime";
        carNumber = 46;
        displayName = "EsTiMaTeD";
        warnings = 48;
        pitLimiterOn = 49;
        timeLossMs = 50;
        racing = 51;
        fuelPercent = 52;
        strategy = GripState.OPTIMUM.name();
        tyreWearPct = 54;
        fuelLapsLeft = 55;
        tyreStintLaps = 56;
        lapsLeft = 57;
        gapAhead = 58;
        gapBehind = 59;
        sectorTime1 = 60;
        sectorTime2 = 61;
        sectorTime3 = 62;
        sectorStatus = 63;
        bestSector = 64;
        sector3Flag = 65;
        sectorSpare = 66;
        gapSeconds = 67;
        tyreTemps[Wheel.FRONT_LEFT.getIndex()] = 68;
        tyreTemps[Wheel.FRONT_RIGHT.getIndex()] = 69;
        tyreTemps[Wheel.REAR_LEFT.getIndex()] = 70;
        tyreTemps[Wheel.REAR_RIGHT.getIndex()] = 71;
        tyreCompoundId = 1;
        damageKindCode = 2;
        damageKindB = 3;
        damageKindC = 4;
        carSpare1 = 20;
        carSpare2 = 23;
        carSpare3 = 111;
        carSpare4 = 222;
    }

    /**
     * Writes each field at the offset the byte constructor reads it from. Text slots are filled
     * from their start; the unused tail and the two skipped bytes after each slot stay zero, so
     * the reader's NUL stripping restores the text.
     */
    public final byte[] toBytes() {
        // A new Java byte array is zero-filled, which is what gives the padding and the gaps their
        // zero values.
        byte b[] = new byte[BYTE_LENGTH];
        // the sanitized name is not written
        b[0] = (byte) (packetType);
        byte[] fourBytes = ByteCodec.intToBytes(sequence);
        System.arraycopy(fourBytes, 0, b, 1, fourBytes.length); // pos 1-4

        fourBytes = ByteCodec.intToBytes(accStatusCode);
        System.arraycopy(fourBytes, 0, b, 5, fourBytes.length); // pos 5-8

        fourBytes = ByteCodec.intToBytes(gameModeCode);
        System.arraycopy(fourBytes, 0, b, 9, fourBytes.length); // pos 9-12

        // Copies two bytes per char, which is the UTF-16LE length of the text. A null field throws
        // NullPointerException and a copy past either array throws ArrayIndexOutOfBoundsException.
        // Both are caught before any byte is copied, so the slot stays zero and reads back with no
        // text.
        try {
            System.arraycopy(driverName.getBytes(StandardCharsets.UTF_16LE), 0, b, 13, driverName.length() << 1); // pos 13-42
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {
        }

        try {
            System.arraycopy(teamName.getBytes(StandardCharsets.UTF_16LE), 0, b, 43, teamName.length() << 1); // pos 43-72
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {
        }

        try {
            System.arraycopy(carModel.getBytes(StandardCharsets.UTF_16LE), 0, b, 73, carModel.length() << 1); // pos 73-102
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {
        }

        try {
            System.arraycopy(trackName.getBytes(StandardCharsets.UTF_16LE), 0, b, 103, trackName.length() << 1); // pos 103-132
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {
        }

        fourBytes = ByteCodec.intToBytes(position);
        System.arraycopy(fourBytes, 0, b, 133, fourBytes.length); // pos 133-136

        fourBytes = ByteCodec.intToBytes(laps);
        System.arraycopy(fourBytes, 0, b, 137, fourBytes.length); // pos 137-140

        fourBytes = ByteCodec.intToBytes(lapTimeMs);
        System.arraycopy(fourBytes, 0, b, 141, fourBytes.length); // pos 141-144

        fourBytes = ByteCodec.intToBytes(bestLapMs);
        System.arraycopy(fourBytes, 0, b, 145, fourBytes.length); // pos 145-148

        fourBytes = ByteCodec.intToBytes(pitStops);
        System.arraycopy(fourBytes, 0, b, 149, fourBytes.length); // pos 149-152

        fourBytes = ByteCodec.floatToBytes(fuelLevel);
        System.arraycopy(fourBytes, 0, b, 153, fourBytes.length); // pos 153-156

        fourBytes = ByteCodec.floatToBytes(speedKmh);
        System.arraycopy(fourBytes, 0, b, 157, fourBytes.length); // pos 157-160

        fourBytes = ByteCodec.intToBytes(pitState);
        System.arraycopy(fourBytes, 0, b, 161, fourBytes.length); // pos 161-164

        fourBytes = ByteCodec.intToBytes(pitTime);
        System.arraycopy(fourBytes, 0, b, 165, fourBytes.length); // pos 165-168

        fourBytes = ByteCodec.intToBytes(lastLapMs);
        System.arraycopy(fourBytes, 0, b, 169, fourBytes.length); // pos 169-172

        fourBytes = ByteCodec.intToBytes(gridPosition);
        System.arraycopy(fourBytes, 0, b, 173, fourBytes.length); // pos 173-176

        // This copy also catches IllegalArgumentException. The 66-byte slot holds 33 chars, and
        // bytes 243 and 244 stay zero.
        try {
            System.arraycopy(tyreCompoundName.getBytes(StandardCharsets.UTF_16LE), 0, b, 177, tyreCompoundName.length() << 1); // pos 177-242
        } catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
        }

        fourBytes = ByteCodec.floatToBytes(gForceX);
        System.arraycopy(fourBytes, 0, b, 245, fourBytes.length); // pos 245-248

        fourBytes = ByteCodec.floatToBytes(gForceY);
        System.arraycopy(fourBytes, 0, b, 249, fourBytes.length); // pos 249-252

        fourBytes = ByteCodec.intToBytes(entryCount);
        System.arraycopy(fourBytes, 0, b, 253, fourBytes.length); // pos 253-256

        // From here j is the running offset. It starts at 257 and moves by 4 bytes per value, just
        // as b does in the byte constructor.
        int j = 257;
        int a;
        for (a = 0; a < 60; a++) {
            fourBytes = ByteCodec.floatToBytes(carPositions[a][0]); // pos 257 + 12*n
            System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
            j = j + fourBytes.length;

            fourBytes = ByteCodec.floatToBytes(carPositions[a][1]); // pos +4
            System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
            j = j + fourBytes.length;

            fourBytes = ByteCodec.floatToBytes(carPositions[a][2]); // pos +8
            System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
            j = j + fourBytes.length;

        }

        // All 60 ids are written, fallback ids included. When the bytes are read back, slots at or
        // past entryCount get fresh fallback ids whatever is stored in them.
        for (a = 0; a < 60; a++) {
            fourBytes = ByteCodec.intToBytes(carIds[a]); // pos 977 + 4*n
            System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
            j = j + fourBytes.length;
        }

        // j is 1217 here, after 720 position bytes and 240 id bytes.
        fourBytes = ByteCodec.intToBytes(playerCarId); // pos 1217
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(tankCapacity);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(flagCode);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(penalty);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(gridSlot);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(pittingFlag);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(ersLevel);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(validFlag);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(fuelPerLap);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(fuelEstimate);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(tyreSetId);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(damageFront);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(damageRear);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(damageLeft);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(damageRight);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(lapIndex);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(stintLength);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(trackGrip);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(tyreAge);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(drsActive);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(tyreLaps);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(tyreWearFraction);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(stintLaps);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(lapsCompletedTotal);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(fuelEstimateLaps);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(gridFlag);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(brakeBiasMode);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(brakeBiasValue);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        // j is 1329 here. The copy writes carName.length() times two bytes into a slot the reader
        // decodes as 30 bytes, and j moves on by 32 whatever the text length.
        try {
            System.arraycopy(carName.getBytes(StandardCharsets.UTF_16LE), 0, b, j, carName.length() << 1);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {
        }

        j = j + 32;
        fourBytes = ByteCodec.intToBytes(carNumber);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        try {
            System.arraycopy(displayName.getBytes(StandardCharsets.UTF_16LE), 0, b, j, displayName.length() << 1);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {
        }

        j = j + 32;

        fourBytes = ByteCodec.intToBytes(warnings);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(pitLimiterOn);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(timeLossMs);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(racing);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(fuelPercent);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        try {
            System.arraycopy(strategy.getBytes(StandardCharsets.UTF_16LE), 0, b, j, strategy.length() << 1);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {
        }

        // The strategy slot starts at 1417 and takes 68 bytes, 66 of which the reader decodes, so
        // tyreWearPct lands at 1485.
        j = j + 68;
        fourBytes = ByteCodec.intToBytes(tyreWearPct);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(fuelLapsLeft);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(tyreStintLaps);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(lapsLeft);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(gapAhead);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(gapBehind);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(sectorTime1);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(sectorTime2);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(sectorTime3);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(sectorStatus);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(bestSector);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(sector3Flag);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(sectorSpare);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        // TODO: will break if out of sync with "String[] toStrings()"
        fourBytes = ByteCodec.floatToBytes(gapSeconds);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(tyreTemps[Wheel.FRONT_LEFT.getIndex()]);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(tyreTemps[Wheel.FRONT_RIGHT.getIndex()]);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(tyreTemps[Wheel.REAR_LEFT.getIndex()]);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.floatToBytes(tyreTemps[Wheel.REAR_RIGHT.getIndex()]);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(tyreCompoundId);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(damageKindCode);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(damageKindB);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(damageKindC);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        // spare1 - spare4 (4*4 bytes = 16 bytes)
        fourBytes = ByteCodec.intToBytes(carSpare1);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(carSpare2);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(carSpare3);
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        j = j + fourBytes.length;

        fourBytes = ByteCodec.intToBytes(carSpare4);
        // There is no advance after the last write. Bytes 1589 to 1628 take sanitizedName, where
        // the byte constructor reads it.
        System.arraycopy(fourBytes, 0, b, j, fourBytes.length);
        // Copies at most the first 40 UTF-8 bytes, which keeps the write inside the 1629-byte
        // array; a longer name is cut at 40 bytes.
        fourBytes = sanitizedName.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(fourBytes, 0, b, j + 4, Math.min(fourBytes.length, 40));

        return b;
    }

    /**
     * Emits the 326-entry full format in the order the string constructor reads it. Text fields
     * are stored as they are, so a null name becomes a null entry; Float.toString output parses
     * back with Float.parseFloat.
     */
    public final String[] toStrings() {
        String[] carStatusCsv = new String[STRING_ARRAY_LENGTH];

        int f = 0;
        carStatusCsv[f++] = Integer.toString(packetType); // 0

        carStatusCsv[f++] = Integer.toString(sequence); // 1
        carStatusCsv[f++] = Integer.toString(accStatusCode); // 2
        carStatusCsv[f++] = Integer.toString(gameModeCode); // 3

        carStatusCsv[f++] = driverName; // 4
        carStatusCsv[f++] = teamName; // 5
        carStatusCsv[f++] = carModel; // 6
        carStatusCsv[f++] = trackName; // 7

        carStatusCsv[f++] = Integer.toString(position); // 8
        carStatusCsv[f++] = Integer.toString(laps); // 9
        carStatusCsv[f++] = Integer.toString(lapTimeMs); // 10 ms
        carStatusCsv[f++] = Integer.toString(bestLapMs); // 11 ms

        carStatusCsv[f++] = Integer.toString(pitStops); // 12
        carStatusCsv[f++] = Float.toString(fuelLevel); // 13
        carStatusCsv[f++] = Float.toString(speedKmh); // 14
        carStatusCsv[f++] = Integer.toString(pitState); // 15
        carStatusCsv[f++] = Integer.toString(pitTime); // 16

        carStatusCsv[f++] = Integer.toString(lastLapMs); // 17 ms
        carStatusCsv[f++] = Integer.toString(gridPosition); // 18
        carStatusCsv[f++] = tyreCompoundName; // 19
        carStatusCsv[f++] = Float.toString(gForceX); // 20

        carStatusCsv[f++] = Float.toString(gForceY); // 21
        carStatusCsv[f++] = Integer.toString(entryCount); // 22

        // Indexes 23 to 202, three per slot.
        for (int a = 0; a < 60; a++) {
            carStatusCsv[f++] = Float.toString(carPositions[a][0]);
            carStatusCsv[f++] = Float.toString(carPositions[a][1]);
            carStatusCsv[f++] = Float.toString(carPositions[a][2]);
        }
        // Indexes 203 to 262, one id per slot as stored, fallback ids included.
        for (int a = 0; a < 60; a++) {
            carStatusCsv[f++] = Integer.toString(carIds[a]);
        }
        carStatusCsv[f++] = Integer.toString(playerCarId);
        carStatusCsv[f++] = Float.toString(tankCapacity);
        carStatusCsv[f++] = Integer.toString(flagCode);
        carStatusCsv[f++] = Integer.toString(penalty);

        carStatusCsv[f++] = Integer.toString(gridSlot);
        carStatusCsv[f++] = Integer.toString(pittingFlag);
        carStatusCsv[f++] = Float.toString(ersLevel);


        carStatusCsv[f++] = Integer.toString(validFlag);
        carStatusCsv[f++] = Float.toString(fuelPerLap);
        carStatusCsv[f++] = Float.toString(fuelEstimate);
        carStatusCsv[f++] = Integer.toString(tyreSetId);

        carStatusCsv[f++] = Integer.toString(damageFront);
        carStatusCsv[f++] = Integer.toString(damageRear);
        carStatusCsv[f++] = Integer.toString(damageLeft);
        carStatusCsv[f++] = Integer.toString(damageRight);

        carStatusCsv[f++] = Integer.toString(lapIndex);
        carStatusCsv[f++] = Integer.toString(stintLength);
        carStatusCsv[f++] = Float.toString(trackGrip);
        carStatusCsv[f++] = Integer.toString(tyreAge);

        carStatusCsv[f++] = Integer.toString(drsActive);
        carStatusCsv[f++] = Integer.toString(tyreLaps);
        carStatusCsv[f++] = Float.toString(tyreWearFraction);
        carStatusCsv[f++] = Integer.toString(stintLaps);

        // Written before lapsCompletedTotal, the reverse of toBytes, so that the string
        // constructor reads each value back into the right field.
        carStatusCsv[f++] = Integer.toString(fuelEstimateLaps);
        carStatusCsv[f++] = Integer.toString(lapsCompletedTotal);
        carStatusCsv[f++] = Integer.toString(gridFlag);
        carStatusCsv[f++] = Integer.toString(brakeBiasMode);

        carStatusCsv[f++] = Float.toString(brakeBiasValue);
        carStatusCsv[f++] = carName;
        carStatusCsv[f++] = Integer.toString(carNumber);
        carStatusCsv[f++] = displayName;

        carStatusCsv[f++] = Integer.toString(warnings);
        carStatusCsv[f++] = Integer.toString(pitLimiterOn);
        carStatusCsv[f++] = Integer.toString(timeLossMs);
        carStatusCsv[f++] = Integer.toString(racing);
        carStatusCsv[f++] = Float.toString(fuelPercent);
        carStatusCsv[f++] = strategy;
        carStatusCsv[f++] = Integer.toString(tyreWearPct);

        carStatusCsv[f++] = Float.toString(fuelLapsLeft);
        carStatusCsv[f++] = Integer.toString(tyreStintLaps);
        carStatusCsv[f++] = Integer.toString(lapsLeft);
        carStatusCsv[f++] = Integer.toString(gapAhead);
        carStatusCsv[f++] = Integer.toString(gapBehind);
        carStatusCsv[f++] = Integer.toString(sectorTime1);
        carStatusCsv[f++] = Integer.toString(sectorTime2);
        carStatusCsv[f++] = Integer.toString(sectorTime3);
        carStatusCsv[f++] = Integer.toString(sectorStatus);
        carStatusCsv[f++] = Integer.toString(bestSector);
        carStatusCsv[f++] = Integer.toString(sector3Flag);
        carStatusCsv[f++] = Integer.toString(sectorSpare);

        // TODO: will break if out of sync with "byte[] toBytes()"
        carStatusCsv[f++] = Float.toString(gapSeconds);
        carStatusCsv[f++] = Float.toString(tyreTemps[Wheel.FRONT_LEFT.getIndex()]);
        carStatusCsv[f++] = Float.toString(tyreTemps[Wheel.FRONT_RIGHT.getIndex()]);
        carStatusCsv[f++] = Float.toString(tyreTemps[Wheel.REAR_LEFT.getIndex()]);
        carStatusCsv[f++] = Float.toString(tyreTemps[Wheel.REAR_RIGHT.getIndex()]);
        carStatusCsv[f++] = Integer.toString(tyreCompoundId);

        carStatusCsv[f++] = Integer.toString(damageKindCode);
        carStatusCsv[f++] = Integer.toString(damageKindB);
        carStatusCsv[f++] = Integer.toString(damageKindC);

        // spare1 - spare4
        carStatusCsv[f++] = Integer.toString(carSpare1);
        carStatusCsv[f++] = Integer.toString(carSpare2);
        carStatusCsv[f++] = Integer.toString(carSpare3);
        // Index 325 is the last slot, so f needs no further increment.
        carStatusCsv[f] = Integer.toString(carSpare4);
        return carStatusCsv;
    }

    /**
     * Formats only slots 0 to 29 of the 60. Each entry is the id padded by TextFormat.padLeft plus
     * the three coordinates passed through TextFormat.formatFloatHalfUp. An
     * IllegalArgumentException from the formatting puts the blank placeholder in that entry alone,
     * and the loop goes on.
     */
    public final String[] describeCarPositions() {
        String[] descriptions = new String[30];
        int a = 0;
        do {
            try {
                descriptions[a]
                                = "[" + TextFormat.padLeft(Integer.toString(carIds[a]), 2)
                                + ",(" + TextFormat.formatFloatHalfUp(carPositions[a][0], 1, 6)
                                + "," + TextFormat.formatFloatHalfUp(carPositions[a][1], 1, 6)
                                + "," + TextFormat.formatFloatHalfUp(carPositions[a][2], 1, 6) + ")"
                                + "]";

            } catch (IllegalArgumentException iae) {
                descriptions[a] = "[  ,(      ,      ,      )]";
            }

            a++;
        } while (a < 30);
        return descriptions;
    }

    /**
     * Lists the ids of slots 0 to 29 in brackets, as stored, so fallback ids made by the byte
     * constructor appear too, such as 63.
     */
    public final String[] describeCarIds() {
        String[] descriptions = new String[30];
        int a = 0;
        do {
            try {
                descriptions[a]
                                = "[" + carIds[a] + "]";
            } catch (IllegalArgumentException iae) {
                descriptions[a] = "[  ,(      ,      ,      )]";
            }
           a++;
        } while (a < 30);
        return descriptions;
    }

    /**
     * All fields except the car positions and car ids.
     */
    public final String[] toStringsFull() {
        // 86 entries: the 23 header fields, the 26 from playerCarId to gridFlag, the 12 up to
        // tyreWearPct, the 21 up to damageKindC and the 4 spares. This is the 326-entry layout
        // without its 240 position and id values.
        String[] carStatusCsv = new String[86];
        int f = 0;
        carStatusCsv[f++] = Integer.toString(packetType); // 0
        carStatusCsv[f++] = Integer.toString(sequence); // 1
        carStatusCsv[f++] = Integer.toString(accStatusCode); // 2
        carStatusCsv[f++] = Integer.toString(gameModeCode); // 3
        carStatusCsv[f++] = driverName; // 4
        carStatusCsv[f++] = teamName; // 5
        carStatusCsv[f++] = carModel; // 6
        carStatusCsv[f++] = trackName; // 7
        carStatusCsv[f++] = Integer.toString(position); // 8
        carStatusCsv[f++] = Integer.toString(laps); // 9
        carStatusCsv[f++] = Integer.toString(lapTimeMs); // 10 ms
        carStatusCsv[f++] = Integer.toString(bestLapMs); // 11 ms
        carStatusCsv[f++] = Integer.toString(pitStops); // 12
        carStatusCsv[f++] = Float.toString(fuelLevel); // 13
        carStatusCsv[f++] = Float.toString(speedKmh); // 14
        carStatusCsv[f++] = Integer.toString(pitState); // 15
        carStatusCsv[f++] = Integer.toString(pitTime); // 16
        carStatusCsv[f++] = Integer.toString(lastLapMs); // 17 ms
        carStatusCsv[f++] = Integer.toString(gridPosition); // 18
        carStatusCsv[f++] = tyreCompoundName; // 19
        carStatusCsv[f++] = Float.toString(gForceX); // 20
        carStatusCsv[f++] = Float.toString(gForceY); // 21
        carStatusCsv[f++] = Integer.toString(entryCount); // 22
        // Here playerCarId follows entryCount directly at index 23, while in toStrings it sits at
        // 263. The two arrays share indexes only up to 22.
        carStatusCsv[f++] = Integer.toString(playerCarId);
        carStatusCsv[f++] = Float.toString(tankCapacity);
        carStatusCsv[f++] = Integer.toString(flagCode);
        carStatusCsv[f++] = Integer.toString(penalty);
        carStatusCsv[f++] = Integer.toString(gridSlot);
        carStatusCsv[f++] = Integer.toString(pittingFlag);
        carStatusCsv[f++] = Float.toString(ersLevel);
        carStatusCsv[f++] = Integer.toString(validFlag);
        carStatusCsv[f++] = Float.toString(fuelPerLap);
        carStatusCsv[f++] = Float.toString(fuelEstimate);
        carStatusCsv[f++] = Integer.toString(tyreSetId);
        carStatusCsv[f++] = Integer.toString(damageFront);
        carStatusCsv[f++] = Integer.toString(damageRear);
        carStatusCsv[f++] = Integer.toString(damageLeft);
        carStatusCsv[f++] = Integer.toString(damageRight);
        carStatusCsv[f++] = Integer.toString(lapIndex);
        carStatusCsv[f++] = Integer.toString(stintLength);
        carStatusCsv[f++] = Float.toString(trackGrip);
        carStatusCsv[f++] = Integer.toString(tyreAge);
        carStatusCsv[f++] = Integer.toString(drsActive);
        carStatusCsv[f++] = Integer.toString(tyreLaps);
        carStatusCsv[f++] = Float.toString(tyreWearFraction);
        carStatusCsv[f++] = Integer.toString(stintLaps);
        carStatusCsv[f++] = Integer.toString(fuelEstimateLaps);
        carStatusCsv[f++] = Integer.toString(lapsCompletedTotal);
        carStatusCsv[f++] = Integer.toString(gridFlag);
        carStatusCsv[f++] = Integer.toString(brakeBiasMode);
        carStatusCsv[f++] = Float.toString(brakeBiasValue);
        carStatusCsv[f++] = carName;
        carStatusCsv[f++] = Integer.toString(carNumber);
        carStatusCsv[f++] = displayName;
        carStatusCsv[f++] = Integer.toString(warnings);
        carStatusCsv[f++] = Integer.toString(pitLimiterOn);
        carStatusCsv[f++] = Integer.toString(timeLossMs);
        carStatusCsv[f++] = Integer.toString(racing);
        carStatusCsv[f++] = Float.toString(fuelPercent);
        carStatusCsv[f++] = strategy;
        carStatusCsv[f++] = Integer.toString(tyreWearPct);
        carStatusCsv[f++] = Float.toString(fuelLapsLeft);
        carStatusCsv[f++] = Integer.toString(tyreStintLaps);
        carStatusCsv[f++] = Integer.toString(lapsLeft);
        carStatusCsv[f++] = Integer.toString(gapAhead);
        carStatusCsv[f++] = Integer.toString(gapBehind);
        carStatusCsv[f++] = Integer.toString(sectorTime1);
        carStatusCsv[f++] = Integer.toString(sectorTime2);
        carStatusCsv[f++] = Integer.toString(sectorTime3);
        carStatusCsv[f++] = Integer.toString(sectorStatus);
        carStatusCsv[f++] = Integer.toString(bestSector);
        carStatusCsv[f++] = Integer.toString(sector3Flag);
        carStatusCsv[f++] = Integer.toString(sectorSpare);
        carStatusCsv[f++] = Float.toString(gapSeconds);
        carStatusCsv[f++] = Float.toString(tyreTemps[Wheel.FRONT_LEFT.getIndex()]);
        carStatusCsv[f++] = Float.toString(tyreTemps[Wheel.FRONT_RIGHT.getIndex()]);
        carStatusCsv[f++] = Float.toString(tyreTemps[Wheel.REAR_LEFT.getIndex()]);
        carStatusCsv[f++] = Float.toString(tyreTemps[Wheel.REAR_RIGHT.getIndex()]);
        carStatusCsv[f++] = Integer.toString(tyreCompoundId);
        carStatusCsv[f++] = Integer.toString(damageKindCode);
        carStatusCsv[f++] = Integer.toString(damageKindB);
        carStatusCsv[f++] = Integer.toString(damageKindC);
        carStatusCsv[f++] = Integer.toString(carSpare1);
        carStatusCsv[f++] = Integer.toString(carSpare2);
        carStatusCsv[f++] = Integer.toString(carSpare3);
        carStatusCsv[f] = Integer.toString(carSpare4);
        return carStatusCsv;
    }

    /**
     * Byte layout size: 257 header bytes, 720 position bytes and 240 id bytes, then the player and
     * status fields up to byte 1588, then 40 name bytes from 1589.
     */
    private static final int BYTE_LENGTH = 1629;
    /**
     * 289 + 12 + 21 + 4: the full string format that toStrings writes.
     */
    private static final int STRING_ARRAY_LENGTH = 326;
    /**
     * The full length minus the four spare values.
     */
    private static final int STRING_ARRAY_WIP_LENGTH = 322;
    /**
     * Ends after tyreWearPct: 289 plus 12 fields.
     */
    private static final int STRING_ARRAY_PILIN_LENGTH = 301;
    /**
     * 23 header entries, 180 coordinates, 60 ids and 26 status fields.
     */
    private static final int STRING_ARRAY_OLD_LENGTH = 289;
    /**
     * Adds carSpare1 and carSpare2 to the 322-entry format, giving 324.
     */
    private static final int STRING_ARRAY_ALPHA_LENGTH = STRING_ARRAY_WIP_LENGTH + 2;

    public final int getEntryCount() {
        return entryCount;
    }

    /**
     * Returns the raw lap-time milliseconds, the same value that getLapTime and getLapIndex
     * return.
     */
    public final int getLapCountValue() {
        return lapTimeMs;
    }

    /**
     * Converts milliseconds to seconds as a float, for example 83456 to 83.456; the best-lap,
     * last-lap and time-loss getters scale the same way.
     */
    public final float getLapTimeSeconds() {
        return lapTimeMs / 1000.0f;
    }

    public final int getPosition() {
        return position;
    }

    public final int getFlagCode() {
        return flagCode;
    }

    /**
     * Maps the stored numeric flag to AccFlag; getFlagCode gives the raw number when the mapping
     * is not wanted.
     */
    public final AccFlag getFlag() {
        return AccFlag.fromId(flagCode);
    }

    /**
     * True only for pitState 1; every other value counts as not in the pit.
     */
    private boolean isPitGeneral() {
        if (pitState == 1) {
            return true;
        }
        return false;
    }

    /**
     * pitState 1 takes precedence over pittingFlag, so a packet with both set reports PIT_GENERAL;
     * anything else falls through to RACING.
     */
    public final PitStatus getPitStatus() {
        if (isPitGeneral()) {
            return PitStatus.PIT_GENERAL;
        } else if (pittingFlag == 1) {
            return PitStatus.PITTING;
        }
        return PitStatus.RACING;
    }

    public final float getSpeed() {
        return speedKmh;
    }

    /**
     * Decided by the compound text, not by tyreCompoundId: a name containing lower-case "wet"
     * gives the wet id, and a null or any other name gives the dry id.
     */
    public final int getTyreType() {
        if (tyreCompoundName != null && tyreCompoundName.contains("wet")) {
            return AccTyreType.ACC_WET.getId();
        }
        return AccTyreType.ACC_DRY.getId();
    }

    /**
     * Adds one to the stored lapIndex, so 0 gives lap 1 and reset's value of 4 gives 5.
     */
    public final int getCurrentLap() {
        return lapIndex + 1;
    }

    public final int getGameModeCode() {
        return gameModeCode;
    }


    public final GraphicsSessionType getGameMode() {
        return GraphicsSessionType.fromCode(gameModeCode);
    }


    public final int getBestLapMs() {
        return bestLapMs;
    }

    public final float getBestLapSeconds() {
        return bestLapMs / 1000.0f;
    }

    public final int getLaps() {
        return laps;
    }

    /**
     * Reports 0 while pitState is 1 and the stored pitTime otherwise, using the same test as
     * getPitStatus.
     */
    public final int getPitTime() {
        if (isPitGeneral()) {
            return 0;
        } else {
            return pitTime;
        }
    }

    /**
     * @return car id of the player entry
     */
    public final int getPlayerCarId() {
        return playerCarId;
    }

    /**
     * @return index of the player car, or -1 if unknown
     */
    public final int getPlayerIndex() {
        // Looks the player id up in carIndexById. When the id is in no slot it returns -1, which
        // getCarX and its siblings turn into 0.
        return getIndexOfCarId(playerCarId);
    }

    /**
     * Out-of-range slots, including -1 from a failed lookup, give 0 rather than throwing.
     */
    public final float getCarX(int index) {
        if (index < 0 || index >= carPositions.length) {
            return 0;
        }
        return carPositions[index][0];
    }

    public final float getCarY(int index) {
        if (index < 0 || index >= carPositions.length) {
            return 0;
        }
        return carPositions[index][1];
    }

    public final float getCarZ(int index) {
        if (index < 0 || index >= carPositions.length) {
            return 0;
        }
        return carPositions[index][2];
    }

    /**
     * @param carIndex index of requested car using 0-based index
     * @return car id, or -1 for a bad index
     */
    public final int getCarIdAt(int carIndex) {
        // Uses the same range as carPositions. In debug mode it throws with the player id in the
        // message; otherwise it returns -1.
        if (carIndex < 0 || carIndex >= carIds.length) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bad carIndex " + carIndex + ", playerId " + playerCarId);
            }
            return -1;
        }
        return carIds[carIndex];
    }

    /**
     * get returns null for an unknown id; the cast and the unboxing to int then throw
     * NullPointerException, which is caught and mapped to -1.
     */
    public final int getIndexOfCarId(int carId) {
        try {
            return (Integer) carIndexById.get(carId);
        } catch (NullPointerException npe) {
            return -1;
        }

    }


    public final float getFuelPct() {
        return fuelPercent;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final float getTimeLossSeconds() {
        return timeLossMs / 1000.0f;
    }

    public final String getCarName() {
        return carName;
    }

    public final boolean isPitLimiterOn() {
        if (pitLimiterOn == 1) {
            return true;
        }
        return false;
    }

    public final String getStrategy() {
        return strategy;
    }

    /**
     * Values over 100 are reported as 0, not capped at 100; for example, 150 gives 0, while 100
     * and negative values pass through unchanged.
     */
    public final int getTyrePercent() {
        if (tyreWearPct > 100) {
            return 0;
        } else {
            return tyreWearPct;
        }
    }

    /**
     * True when validFlag is 0. isMandatoryPitDone reads the same field the other way round and is
     * true only for 1.
     */
    public final boolean isValid() {
        if (validFlag == 0) {
            return true;
        }
        return false;
    }

    /**
     * True only for 1. The field defaults to 1, so a packet whose input ended before it reports
     * racing.
     */
    public final boolean isRacing() {
        if (racing == 1) {
            return true;
        }
        return false;
    }

    /**
     * These four getters read the damage slots: damageFront and damageRear here, damageLeft and
     * damageRight below. damageLeft also feeds getSessionTypeIndex, so moving one of these fields
     * changes several getters.
     */
    public final int getPrimaryDisplayIndex() {
        return damageFront;
    }

    public final int getSecondaryDisplayIndex() {
        return damageRear;
    }

    public final int getTcLevel() {
        return damageLeft;
    }

    public final int getTcCut() {
        return damageRight;
    }

    public final int getAbsLevel() {
        return stintLength;
    }

    /**
     * Reads brakeBiasValue, the float read just before carName in both layouts.
     */
    public final float getUsedFuel() {
        return brakeBiasValue;
    }


    public final float getLastLapSeconds() {
        return lastLapMs / 1000.0f;
    }

    public final String getTrackName() {
        return trackName;
    }

    /**
     * Casts toward zero, so 45.9 gives 45; getSessionId returns this same value.
     */
    public final int getFuelLevelInt() {
        return (int) fuelLevel;
    }

    /**
     * Truncates the stored float before scaling, so 12345.7 becomes 12345 and then 12.345;
     * getSessionStartTime returns the same value.
     */
    public final float getFuelLevelScaled() {
        return ((int) fuelLevel) / 1000.0f;
    }

    public final float getGForceY() {
        return gForceY;
    }

    public final float getTankCapacity() {
        return tankCapacity;
    }

    public final int getPenaltyCode() {
        return penalty;
    }

    /**
     * Maps the raw penalty code through PenaltyType.fromCode; isRetired builds on this result.
     */
    public final PenaltyType getPenalty() {
        return PenaltyType.fromCode(penalty);
    }

    public final int getAccStatusCode() {
        return accStatusCode;
    }

    public final AccStatus getAccStatus() {
        return AccStatus.fromCode(accStatusCode);
    }

    public final int getSequence() {
        return sequence;
    }


    /**
     * Reads tyreAge, which both layouts place right after trackGrip.
     */
    public final int getRainLights() {
        return tyreAge;
    }

    /**
     * The float is widened to double, which keeps the float's exact value, binary rounding
     * included.
     */
    public final double getTrackGrip() {
        return trackGrip;
    }


    public final boolean isFlashingLights() {
        return drsActive == 1;
    }

    public final int getTyreLaps() {
        return tyreLaps;
    }

    public final float getTyreWearFraction() {
        return tyreWearFraction;
    }

    public final int getWiperLevel() {
        return stintLaps;
    }

    public final boolean isGridFlag() {
        return gridFlag == 1;
    }

    public final float getFuelLapsLeft() {
        return fuelLapsLeft;
    }

    public final int getTyreStintLaps() {
        return tyreStintLaps;
    }

    public final int getLapsLeft() {
        return lapsLeft;
    }

    public final float getFuelEstimate() {
        return fuelEstimate;
    }

    public final float getFuelPerLap() {
        return fuelPerLap;
    }

    public final int getGapAhead() {
        return gapAhead;
    }

    public final int getGapBehind() {
        return gapBehind;
    }

    public final int getSectorTime1() {
        return sectorTime1;
    }

    public final int getSectorTime2() {
        return sectorTime2;
    }

    public final int getSectorTime3() {
        return sectorTime3;
    }

    public final int getSectorStatus() {
        return sectorStatus;
    }

    public final int getBestSector() {
        return bestSector;
    }

    public final int getSector3Flag() {
        return sector3Flag;
    }

    public final int getSectorSpare() {
        return sectorSpare;
    }

    public final float getGapSeconds() {
        return gapSeconds;
    }

    /**
     * Indexes by the wheel's getIndex, the same mapping the parsers used to fill tyreTemps.
     */
    public final float getTyreTemp(Wheel pos) {
        return tyreTemps[pos.getIndex()];
    }

    /**
     * Maps tyreCompoundId through TrackGripStatus.fromId; getTyreType does not use this field.
     */
    public final TrackGripStatus getTyreCompound() {
        return TrackGripStatus.fromId(tyreCompoundId);
    }

    public final int getDamageKindCode() {
        return damageKindCode;
    }

    /**
     * These three rain getters map damageKindCode, damageKindB and damageKindC through
     * RainIntensity.fromCode.
     */
    public final RainIntensity getRainIntensity() {
        return RainIntensity.fromCode(damageKindCode);
    }

    public final RainIntensity getRainIntensityIn10Min() {
        return RainIntensity.fromCode(damageKindB);
    }

    public final RainIntensity getRainIntensityIn30Min() {
        return RainIntensity.fromCode(damageKindC);
    }

    public final int getCarSpare1() {
        return carSpare1;
    }

    public final int getCarSpare2() {
        return carSpare2;
    }

    public final int getCarSpare3() {
        return carSpare3;
    }

    public final int getCarSpare4() {
        return carSpare4;
    }

    public static int getByteLength() {return BYTE_LENGTH;}

    /**
     * Number of instance numbers handed out so far, which is also the next instanceId to be
     * assigned; rejected packets do not add to it.
     */
    public static long getInstanceCounter() {
        return instanceCounter;
    }

    /**
     * Delegates to reset, with the given counter becoming the sequence.
     */
    public final void fillTestData(int counter) { reset(counter); }

    // The relay's graphics page in ACC's own order: status, session, lap time texts, completed
    // laps, position, current/last/best lap ms, session time left, distance, in pit, sector index,
    // last sector ms, laps, compound, replay rate, spline position, active cars, coordinates, car
    // ids, player car id, ... engine map, ... stint time left, rain tyres, session index, ... valid
    // lap, ... missing mandatory pits, ... global yellow/white/green/chequered/red, mfd tyre set,
    // fuel to add, tyre pressures, grip, rain, current and strategy tyre set, gaps ahead and behind.
    public final int getPlayerSlot() { return getPlayerIndex(); }
    /**
     * Returns the same code as getGameModeCode, without mapping it to GraphicsSessionType.
     */
    public final int getSessionTypeCode() { return gameModeCode; }
    public final int getCarId(int index) { return getCarIdAt(index); }
    public final int getCarCount() { return getEntryCount(); }
    public final int getCarSlot(int carId) { return getIndexOfCarId(carId); }
    public final float getWorldX(int index) { return getCarX(index); }
    public final float getWorldY(int index) { return getCarY(index); }
    public final float getWorldZ(int index) { return getCarZ(index); }
    /**
     * The getters from here on read fields by their slot in the layout, not by their name;
     * getCompletedLaps, for example, returns the position field. A change to one stored field can
     * therefore change several getters.
     */
    public final int getCompletedLaps() { return position; }
    public final int getLapTime() { return lapTimeMs; }
    /**
     * getPlayerSector and getCurrentSectorIndex both read pitTime directly, without the pit check
     * in getPitTime.
     */
    public final int getPlayerSector() { return pitTime; }
    public final int getCurrentSectorIndex() { return pitTime; }
    public final int getTotalLaps() { return gridPosition; }
    public final float getNormalizedPosition() { return gForceY; }
    public final int getEngineValue() { return lapIndex; }
    public final int getStintTime() { return fuelEstimateLaps; }
    public final int getTyreKindCode() { return getTyreType(); }
    public final int getSessionIndex() { return brakeBiasMode; }
    /**
     * Uses the same test as isRacing.
     */
    public final boolean isValidLap() { return racing == 1; }
    /**
     * True only for validFlag 1, while isValid is true only for 0, so both are false for any other
     * value.
     */
    public final boolean isMandatoryPitDone() { return validFlag == 1; }
    public final float getSurfaceGrip() { return ersLevel; }
    public final int getMandatoryPitCount() { return tyreWearPct; }
    /**
     * The global-flag getters read integer slots from the gap and sector block. gapBehind,
     * sectorTime1 and sectorTime2 feed the yellow-sector and flag-count getters further down.
     */
    public final int getGlobalYellow() { return gapAhead; }
    public final int getGlobalWhite() { return sectorTime3; }
    public final int getGlobalGreen() { return sectorStatus; }
    public final int getGlobalChequered() { return bestSector; }
    public final int getGlobalRed() { return sector3Flag; }
    public final float getFuelToAdd() { return gapSeconds; }
    /**
     * The spare integers are filled only by byte input and by the 324- and 326-entry string
     * formats; shorter string input leaves these getters at 0.
     */
    public final int getCurrentTyreSet() { return carSpare1; }
    public final int getStrategyTyreSet() { return carSpare2; }
    public final int getGapAheadMs() { return carSpare3; }
    public final int getGapBehindMs() { return carSpare4; }
    /**
     * Reads lapIndex, as getEngineValue does; the carNumber field is returned by getSpeedValue
     * instead.
     */
    public final int getCarNumber() { return lapIndex; }
    public final int getSessionTypeIndex() { return damageLeft; }
    public final int getYellowFlagSector() { return gapBehind; }
    public final int getFlagCount() { return sectorTime1; }
    public final int getSecondaryFlagCount() { return sectorTime2; }
    /**
     * getSpeedF, getHeading and getHeadingRaw return fuelPerLap, fuelEstimate and fuelLapsLeft,
     * which getFuelPerLap, getFuelEstimate and getFuelLapsLeft also return.
     */
    public final float getSpeedF() { return fuelPerLap; }
    public final float getHeading() { return fuelEstimate; }
    public final float getHeadingRaw() { return fuelLapsLeft; }
    /**
     * The UTF-8 name from bytes 1589 to 1628, with padding turned into underscores; only the byte
     * constructor sets it.
     */
    public final String getSessionNameText() { return sanitizedName; }
    public final String getTyreCompoundName() { return tyreCompoundName; }
    // Names the ACC store reads, by the page order above: distance traveled; the current, last and
    // best lap texts and the split text; iBestTime, iDeltaLapTime and iEstimatedLapTime; track
    // status; fuel estimated laps; the MFD tyre set; session time left (int ms and seconds).
    public final float getSpeedLimit() { return getSpeed(); }
    /**
     * The four name slots at bytes 13 to 132 come back here and below as timing and label text.
     */
    public final String getCurrentLapTiming() { return driverName; }
    public final String getLastLapTiming() { return teamName; }
    public final String getBestLapTiming() { return carModel; }
    public final String getEnergyLabel() { return trackName; }
    public final String getSessionLabel() { return getStrategy(); }
    public final int getLapTimeCount() { return pitStops; }
    public final int getSpeedValue() { return carNumber; }
    public final int getLapOfTimeValue() { return warnings; }
    public final int getFuelValue() { return getBestLapMs(); }
    public final float getTyreValue() { return getFuelPct(); }
    public final int getTyreIndex() { return getSectorSpare(); }
    /**
     * Returns lap-time milliseconds through getLapCountValue, not the lapIndex field, which
     * getEngineValue and getCarNumber read.
     */
    public final int getLapIndex() { return getLapCountValue(); }
    public final int getSessionId() { return getFuelLevelInt(); }
    public final float getSessionStartTime() { return getFuelLevelScaled(); }
    public final int getSessionFlagValue() { return getFlagCode(); }
    /**
     * Any nonzero flag code counts as set, whatever AccFlag it maps to.
     */
    public final boolean isSessionFlagSet() { return getFlagCode() != 0; }
    // The page has no retirement field; a disqualification penalty takes the car out.
    public final boolean isRetired() { return getPenalty().getDescription().startsWith("Disqualified"); }
    /**
     * All three build new arrays: 86 entries from toStringsFull here, and 30 from each describe
     * method below.
     */
    public final String[] getDriverNames() { return toStringsFull(); }
    public final String[] getDriverNamesAlt() { return describeCarPositions(); }
    public final String[] getDriverNamesB() { return describeCarIds(); }
}
