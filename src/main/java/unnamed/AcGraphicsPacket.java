package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class AcGraphicsPacket {
    private PacketType2 type = PacketType2.GRAPHICS;
    private static long instanceCount = 0L;
    private final long serial;
    private int index = 0;
    private int compound = 0;
    private int category = AccEvent.ACC_RACE.getEventId();
    private String time1;
    private String time2;
    private String time3;
    private String time4;
    private int fuel = 0;
    private int wingFront = 0;
    private int duration = 0;
    private int pitDuration = 0;
    private int tyreSet = 0;
    private float speed = 0.0f;
    private float speedLimit = 0.0f;
    private int pitMode = 0;
    private int sector = 0;
    private int sectorDuration = 0;
    private int lapCount = 0;
    private String compoundName = "Slick";
    private float bumpStiffness = 0.0f;
    private float reboundStiffness = 0.0f;
    private final float[] tyrePressure;
    private float camber = 0.0f;
    private int flag = 0;
    private int ruleSet = 0;
    private int pitting = 0;
    private float rainChance = 0.0f;
    private int racing = 0;
    private float maxLap = 0.0f;
    private float minLap = 0.0f;
    
    public AcGraphicsPacket() {
        this.tyrePressure = new float[3];
        this.serial = AcGraphicsPacket.instanceCount++;
    }
    
    public AcGraphicsPacket(final byte[] bytes) {
        this.tyrePressure = new float[3];
        if (bytes.length != 297) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 297 + " long, was " + bytes.length);
            }
            this.serial = -1L;
        }
        else {
            this.type = PacketType2.fromId(bytes[0]);
            if (this.type != PacketType2.GRAPHICS) {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("type for " + this.getClass() + "  was wrong: " + this.type);
                }
                this.serial = -1L;
            }
            else {
                this.serial = AcGraphicsPacket.instanceCount++;
                this.index = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 1, 5));
                this.compound = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 5, 9));
                this.category = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 9, 13));
                this.time1 = new String(Arrays.copyOfRange(bytes, 13, 43), StandardCharsets.UTF_8);
                this.time1 = this.time1.replaceAll("\u0000", "");
                this.time2 = new String(Arrays.copyOfRange(bytes, 43, 73), StandardCharsets.UTF_8);
                this.time2 = this.time2.replaceAll("\u0000", "");
                this.time3 = new String(Arrays.copyOfRange(bytes, 73, 103), StandardCharsets.UTF_8);
                this.time3 = this.time3.replaceAll("\u0000", "");
                this.time4 = new String(Arrays.copyOfRange(bytes, 103, 133), StandardCharsets.UTF_8);
                this.time4 = this.time4.replaceAll("\u0000", "");
                this.fuel = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 133, 137));
                this.wingFront = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 137, 141));
                this.duration = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 141, 145));
                this.pitDuration = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 145, 149));
                this.tyreSet = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 149, 153));
                this.speed = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 153, 157));
                this.speedLimit = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 157, 161));
                this.pitMode = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 161, 165));
                this.sector = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 165, 169));
                this.sectorDuration = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 169, 173));
                this.lapCount = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 173, 177));
                this.compoundName = new String(Arrays.copyOfRange(bytes, 177, 243), StandardCharsets.UTF_16LE);
                this.compoundName = this.compoundName.replaceAll("\u0000", "");
                this.bumpStiffness = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 245, 249));
                this.reboundStiffness = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 249, 253));
                this.tyrePressure[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 253, 257));
                this.tyrePressure[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 257, 261));
                this.tyrePressure[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 261, 265));
                this.camber = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 265, 269));
                this.flag = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 269, 273));
                this.ruleSet = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 273, 277));
                this.pitting = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 277, 281));
                this.rainChance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 281, 285));
                this.racing = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 285, 289));
                this.maxLap = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 289, 293));
                this.minLap = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 293, 297));
                AcData.enableSharedMemory();
            }
        }
    }
    
    public AcGraphicsPacket(final String[] sArr) {
        this.tyrePressure = new float[3];
        if (sArr.length != 33 && sArr.length != 33) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 33 + " long, was " + sArr.length);
            }
            this.serial = -1L;
        }
        else {
            this.type = PacketType2.fromId(TextFormat.parseIntOrLong(sArr[0]));
            if (this.type != PacketType2.GRAPHICS) {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("type for " + this.getClass() + "  was wrong: " + this.type);
                }
                this.serial = -1L;
            }
            else {
                this.serial = AcGraphicsPacket.instanceCount++;
                this.index = TextFormat.parseIntOrLong(sArr[1]);
                this.compound = TextFormat.parseIntOrLong(sArr[2]);
                this.category = TextFormat.parseIntOrLong(sArr[3]);
                this.time1 = sArr[4];
                this.time2 = sArr[5];
                this.time3 = sArr[6];
                this.time4 = sArr[7];
                this.fuel = TextFormat.parseIntOrLong(sArr[8]);
                this.wingFront = TextFormat.parseIntOrLong(sArr[9]);
                this.duration = TextFormat.parseIntOrLong(sArr[10]);
                this.pitDuration = TextFormat.parseIntOrLong(sArr[11]);
                this.tyreSet = TextFormat.parseIntOrLong(sArr[12]);
                this.speed = Float.parseFloat(sArr[13]);
                this.speedLimit = Float.parseFloat(sArr[14]);
                this.pitMode = TextFormat.parseIntOrLong(sArr[15]);
                this.sector = TextFormat.parseIntOrLong(sArr[16]);
                this.sectorDuration = TextFormat.parseIntOrLong(sArr[17]);
                this.lapCount = TextFormat.parseIntOrLong(sArr[18]);
                this.compoundName = sArr[19];
                this.bumpStiffness = Float.parseFloat(sArr[20]);
                this.reboundStiffness = Float.parseFloat(sArr[21]);
                this.tyrePressure[0] = Float.parseFloat(sArr[22]);
                this.tyrePressure[1] = Float.parseFloat(sArr[23]);
                this.tyrePressure[2] = Float.parseFloat(sArr[24]);
                this.camber = Float.parseFloat(sArr[25]);
                this.flag = TextFormat.parseIntOrLong(sArr[26]);
                this.ruleSet = TextFormat.parseIntOrLong(sArr[27]);
                this.pitting = TextFormat.parseIntOrLong(sArr[28]);
                this.rainChance = Float.parseFloat(sArr[29]);
                this.racing = TextFormat.parseIntOrLong(sArr[30]);
                this.maxLap = Float.parseFloat(sArr[31]);
                this.minLap = Float.parseFloat(sArr[32]);
            }
        }
    }
    
    public final void resetTo(final int index) {
        this.type = PacketType2.GRAPHICS;
        this.index = index;
        this.compound = 1;
        this.category = 2;
        this.time1 = "1:00.000";
        this.time2 = "2:00.000";
        this.time3 = "3:00.000";
        this.time4 = "4:00.000";
        this.fuel = 3;
        this.wingFront = 4;
        this.duration = 5;
        this.pitDuration = 6;
        this.tyreSet = 7;
        this.speed = 8.01f;
        this.speedLimit = 9.01f;
        this.pitMode = 10;
        this.sector = 2;
        this.sectorDuration = 12;
        this.lapCount = 13;
        this.compoundName = "dry_compound";
        this.bumpStiffness = 14.01f;
        this.reboundStiffness = 0.34321f;
        this.tyrePressure[0] = 1000.01f;
        this.tyrePressure[1] = 1001.01f;
        this.tyrePressure[2] = 1002.01f;
        this.camber = 17.01f;
        this.flag = AccFlag.ACC_CHECKERED_FLAG.getFlagId();
        this.ruleSet = 19;
        this.pitting = 20;
        this.rainChance = 21.01f;
        this.racing = 22;
        this.maxLap = 23.01f;
        this.minLap = 24.01f;
    }
    
    public final byte[] toBytes() {
        final byte[] bArr = new byte[297];
        int len = 0;
        bArr[0] = (byte)this.type.getId();
        len = (len << 3) + (len << 1) + 1;
        final byte[] bL1 = ByteCodec.intToBytes(this.index);
        System.arraycopy(bL1, 0, bArr, len, bL1.length);
        len += bL1.length;
        final byte[] bL2 = ByteCodec.intToBytes(this.compound);
        System.arraycopy(bL2, 0, bArr, len, bL2.length);
        len += bL2.length;
        final byte[] bL3 = ByteCodec.intToBytes(this.category);
        System.arraycopy(bL3, 0, bArr, len, bL3.length);
        len += bL3.length;
        try {
            System.arraycopy(this.time1.getBytes(StandardCharsets.UTF_16LE), 0, bArr, len, this.time1.length() << 1);
        }
        catch (NullPointerException | ArrayIndexOutOfBoundsException ex) {}
        len += 30;
        try {
            System.arraycopy(this.time2.getBytes(StandardCharsets.UTF_16LE), 0, bArr, len, this.time2.length() << 1);
        }
        catch (NullPointerException | ArrayIndexOutOfBoundsException ex2) {}
        len += 30;
        try {
            System.arraycopy(this.time3.getBytes(StandardCharsets.UTF_16LE), 0, bArr, len, this.time3.length() << 1);
        }
        catch (NullPointerException | ArrayIndexOutOfBoundsException ex3) {}
        len += 30;
        try {
            System.arraycopy(this.time4.getBytes(StandardCharsets.UTF_16LE), 0, bArr, len, this.time4.length() << 1);
        }
        catch (NullPointerException | ArrayIndexOutOfBoundsException ex4) {}
        len += 30;
        final byte[] bL4 = ByteCodec.intToBytes(this.fuel);
        System.arraycopy(bL4, 0, bArr, len, bL4.length);
        len += bL4.length;
        final byte[] bL5 = ByteCodec.intToBytes(this.wingFront);
        System.arraycopy(bL5, 0, bArr, len, bL5.length);
        len += bL5.length;
        final byte[] bL6 = ByteCodec.intToBytes(this.duration);
        System.arraycopy(bL6, 0, bArr, len, bL6.length);
        len += bL6.length;
        final byte[] bL7 = ByteCodec.intToBytes(this.pitDuration);
        System.arraycopy(bL7, 0, bArr, len, bL7.length);
        len += bL7.length;
        final byte[] bL8 = ByteCodec.intToBytes(this.tyreSet);
        System.arraycopy(bL8, 0, bArr, len, bL8.length);
        len += bL8.length;
        final byte[] bFl1 = ByteCodec.floatToBytes(this.speed);
        System.arraycopy(bFl1, 0, bArr, len, bFl1.length);
        len += bFl1.length;
        final byte[] bFl2 = ByteCodec.floatToBytes(this.speedLimit);
        System.arraycopy(bFl2, 0, bArr, len, bFl2.length);
        len += bFl2.length;
        final byte[] bL9 = ByteCodec.intToBytes(this.pitMode);
        System.arraycopy(bL9, 0, bArr, len, bL9.length);
        len += bL9.length;
        final byte[] bL10 = ByteCodec.intToBytes(this.sector);
        System.arraycopy(bL10, 0, bArr, len, bL10.length);
        len += bL10.length;
        final byte[] bL11 = ByteCodec.intToBytes(this.sectorDuration);
        System.arraycopy(bL11, 0, bArr, len, bL11.length);
        len += bL11.length;
        final byte[] bL12 = ByteCodec.intToBytes(this.lapCount);
        System.arraycopy(bL12, 0, bArr, len, bL12.length);
        len += bL12.length;
        try {
            System.arraycopy(this.compoundName.getBytes(StandardCharsets.UTF_16LE), 0, bArr, len, this.compoundName.length() << 1);
        }
        catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException ex5) {}
        len += 66;
        len += 2;
        final byte[] bFl3 = ByteCodec.floatToBytes(this.bumpStiffness);
        System.arraycopy(bFl3, 0, bArr, len, bFl3.length);
        len += bFl3.length;
        final byte[] bFl4 = ByteCodec.floatToBytes(this.reboundStiffness);
        System.arraycopy(bFl4, 0, bArr, len, bFl4.length);
        len += bFl4.length;
        final byte[] bFl5 = ByteCodec.floatToBytes(this.tyrePressure[0]);
        System.arraycopy(bFl5, 0, bArr, len, bFl5.length);
        len += bFl5.length;
        final byte[] bFl6 = ByteCodec.floatToBytes(this.tyrePressure[1]);
        System.arraycopy(bFl6, 0, bArr, len, bFl6.length);
        len += bFl6.length;
        final byte[] bFl7 = ByteCodec.floatToBytes(this.tyrePressure[2]);
        System.arraycopy(bFl7, 0, bArr, len, bFl7.length);
        len += bFl7.length;
        final byte[] bFl8 = ByteCodec.floatToBytes(this.camber);
        System.arraycopy(bFl8, 0, bArr, len, bFl8.length);
        len += bFl8.length;
        final byte[] bL13 = ByteCodec.intToBytes(this.flag);
        System.arraycopy(bL13, 0, bArr, len, bL13.length);
        len += bL13.length;
        final byte[] bL14 = ByteCodec.intToBytes(this.ruleSet);
        System.arraycopy(bL14, 0, bArr, len, bL14.length);
        len += bL14.length;
        final byte[] bL15 = ByteCodec.intToBytes(this.pitting);
        System.arraycopy(bL15, 0, bArr, len, bL15.length);
        len += bL15.length;
        final byte[] bFl9 = ByteCodec.floatToBytes(this.rainChance);
        System.arraycopy(bFl9, 0, bArr, len, bFl9.length);
        len += bFl9.length;
        final byte[] bL16 = ByteCodec.intToBytes(this.racing);
        System.arraycopy(bL16, 0, bArr, len, bL16.length);
        len += bL16.length;
        final byte[] bFl10 = ByteCodec.floatToBytes(this.maxLap);
        System.arraycopy(bFl10, 0, bArr, len, bFl10.length);
        len += bFl10.length;
        final byte[] bFl11 = ByteCodec.floatToBytes(this.minLap);
        System.arraycopy(bFl11, 0, bArr, len, bFl11.length);
        len += bFl11.length;
        return bArr;
    }
    
    public final String[] toStrings() {
        final String[] sArr = new String[33];
        sArr[0] = Integer.toString(this.type.getId());
        sArr[1] = Integer.toString(this.index);
        sArr[2] = Integer.toString(this.compound);
        sArr[3] = Integer.toString(this.category);
        sArr[4] = this.time1;
        sArr[5] = this.time2;
        sArr[6] = this.time3;
        sArr[7] = this.time4;
        sArr[8] = Integer.toString(this.fuel);
        sArr[9] = Integer.toString(this.wingFront);
        sArr[10] = Integer.toString(this.duration);
        sArr[11] = Integer.toString(this.pitDuration);
        sArr[12] = Integer.toString(this.tyreSet);
        sArr[13] = Float.toString(this.speed);
        sArr[14] = Float.toString(this.speedLimit);
        sArr[15] = Integer.toString(this.pitMode);
        sArr[16] = Integer.toString(this.sector);
        sArr[17] = Integer.toString(this.sectorDuration);
        sArr[18] = Integer.toString(this.lapCount);
        sArr[19] = this.compoundName;
        sArr[20] = Float.toString(this.bumpStiffness);
        sArr[21] = Float.toString(this.reboundStiffness);
        sArr[22] = Float.toString(this.tyrePressure[0]);
        sArr[23] = Float.toString(this.tyrePressure[1]);
        sArr[24] = Float.toString(this.tyrePressure[2]);
        sArr[25] = Float.toString(this.camber);
        sArr[26] = Integer.toString(this.flag);
        sArr[27] = Integer.toString(this.ruleSet);
        sArr[28] = Integer.toString(this.pitting);
        sArr[29] = Float.toString(this.rainChance);
        sArr[30] = Integer.toString(this.racing);
        sArr[31] = Float.toString(this.maxLap);
        sArr[32] = Float.toString(this.minLap);
        return sArr;
    }
    
    public static int getByteLength() {
        return 297;
    }
    
    public final int getDuration() {
        return this.duration;
    }
    
    public final float getCurrentLapSeconds() {
        return this.duration / 1000.0f;
    }
    
    public final int getFuel() {
        return this.fuel;
    }
    
    public final AccFlag getFlag() {
        return AccFlag.fromId(this.flag);
    }
    
    public final PitStatus getPitType() {
        if (this.pitMode == 1) {
            return PitStatus.PIT_GENERAL;
        }
        if (this.pitting == 1) {
            return PitStatus.PITTING;
        }
        return PitStatus.RACING;
    }
    
    public final float getSpeedLimit() {
        return this.speedLimit;
    }
    
    public final int getTyreTypeId() {
        if (this.compoundName != null && this.compoundName.contains("wet")) {
            return AccTyreType.ACC_WET.getId();
        }
        return AccTyreType.ACC_DRY.getId();
    }
    
    public final String getCompoundName() {
        return this.compoundName;
    }
    
    public final int getCategoryId() {
        return this.category;
    }
    
    public final GraphicsSessionType getSessionType() {
        return GraphicsSessionType.fromCode(this.category);
    }
    
    public final float getLastLapSeconds() {
        return this.pitDuration / 1000.0f;
    }
    
    public final int getPosition() {
        return this.wingFront;
    }
    
    public final int getSector() {
        return this.sector;
    }
    
    public final Sector getSectorEnum() {
        switch (this.sector) {
            case 0: {
                return Sector.SECTOR_1;
            }
            case 1: {
                return Sector.SECTOR_2;
            }
            case 2: {
                return Sector.SECTOR_3;
            }
            default: {
                return Sector.NOT_SET;
            }
        }
    }
    
    public final float getFirstPressure() {
        return this.tyrePressure[0];
    }
    
    public final float getSecondPressure() {
        return this.tyrePressure[1];
    }
    
    public final float getThirdPressure() {
        return this.tyrePressure[2];
    }
    
    public final boolean isRacing() {
        return this.racing == 0;
    }
    
    public final int getSectorDuration() {
        return this.sectorDuration;
    }
    
    public final int getLapCount() {
        return this.lapCount;
    }
    
    public final float getLastSectorSeconds() {
        return this.sectorDuration / 1000.0f;
    }
    
    public final int getRoundedSessionTimeLeft() {
        return UnitConversions.roundToInt(this.speed);
    }
    
    public final float getSessionTimeLeftSeconds() {
        return UnitConversions.roundToInt(this.speed) / 1000.0f;
    }
    
    public final float getReboundStiffness() {
        return this.reboundStiffness;
    }
    
    public final float getCamber() {
        return this.camber;
    }
    
    public final AccStatus getCompound() {
        return AccStatus.fromCode(this.compound);
    }
    
    public final int getPacketId() {
        return this.index;
    }
    
    public final float getRainChance() {
        return this.rainChance;
    }
    
    public final float getMaxLap() {
        return this.minLap;
    }
    
    public final float getMinLap() {
        return this.maxLap;
    }
    
    public static long getInstanceCount() {
        return instanceCount;
    }

    public final void fillTestData(final int index) { resetTo(index); }
    public final String[] getNames() { return toStrings(); }

    // The relay's graphics page in AC's own order: status, session, lap time texts, completed laps,
    // position, current/last/best lap ms, session time left, distance, in pit, sector index, last
    // sector ms, laps, compound, replay rate, spline position, coordinates, penalty, flag, ...
    // in pit lane, grip, mandatory pit, wind speed and direction.
    public final int getStatusCode() { return compound; }
    public final AccStatus getStatus() { return getCompound(); }
    public final boolean isLive() { return getCompound() == AccStatus.ACC_LIVE; }
    public final int getSessionTypeCode() { return category; }
    public final int getCompletedLaps() { return fuel; }
    public final int getCurrentLapTime() { return duration; }
    public final int getLastLapTime() { return pitDuration; }
    public final int getBestLapTime() { return tyreSet; }
    public final long getSessionTimeLeft() { return (long) speed; }
    public final float getDistanceTraveled() { return speedLimit; }
    public final int getCurrentSectorIndex() { return sector; }
    public final Sector getCurrentSector() { return getSectorEnum(); }
    public final int getLastSectorTime() { return sectorDuration; }
    public final int getNumberOfLaps() { return lapCount; }
    public final float getSplinePosition() { return reboundStiffness; }
    public final MarshalFlag getFlagState() { return getFlag().getFlagType(); }
    public final float getWindSpeed() { return maxLap; }
    public final GraphicsSessionType getGripLevel() { return getSessionType(); }
    // ACC's graphics page has these; AC's, as the relay sends it, does not, so they keep their defaults.
    private int delta = 0;
    private float fuelEstimate = 0.0f;
    private float clock = 0.0f;
    private String carNumber = "";
    public final int getDelta() { return delta; }
    public final float getFuelEstimate() { return fuelEstimate; }
    public final float getClock() { return clock; }
    public final String getCarNumber() { return carNumber; }
}
