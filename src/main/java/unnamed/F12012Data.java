/*
 * Decodes a fixed-size binary telemetry packet of 38 floats into fields, encodes them back to
 * bytes or a float array, and maps them onto a CarTelemetry object and the shared RaceData2
 * session tables. The byte-array constructor checks the length against getPacketSize, then reads
 * each 4-byte slice through ByteCodec; toBytes and toFloatArray write the same fields back in the
 * same order. buildTelemetryData and updateSessionData mix these values with the track returned by
 * RaceTelemetryHub.getSelectedTrack and with fixed constants, and private helpers derive position,
 * gear, sector and per-wheel values. A static counter shared by all instances numbers every
 * instance built by the no-arg constructor or from a packet of the right length.
 */
package unnamed;

import java.util.Arrays;
import java.util.logging.Level;

import javafx.scene.paint.Color;

public class F12012Data {
	
	/**
	 * Shared by every instance and raised by one only when a constructor finishes normally, so
	 * rejected packets leave it unchanged.
	 */
	private static long instanceCounter = 0;
	/**
	 * Holds the counter value taken at construction, or -1 when the byte-array constructor
	 * rejected the packet length.
	 */
	private final long instanceId;
    
    /**
     * The numbered fields hold the packet's floats widened to double: field n comes from bytes 4n
     * to 4n+3, so telemetryValue37 ends at byte 152.
     */
    private double telemetryValue00, telemetryExtraValue0 = 0.0;
    private double telemetryValue01, telemetryExtraValue1 = 0.0;
    private double telemetryValue02, telemetryValue03, telemetryValue04, telemetryValue05;
	private double telemetryValue06, telemetryValue07, telemetryValue08, telemetryValue09, telemetryValue10;
	private double telemetryValue11, telemetryValue12, telemetryValue13, telemetryValue14, telemetryValue15;
	private double telemetryValue16, telemetryValue17, telemetryValue18, telemetryValue19, telemetryValue20;
	private double telemetryValue21, telemetryValue22, telemetryValue23, telemetryValue24, telemetryValue25;
	private double telemetryValue26, telemetryValue27, telemetryValue28, telemetryValue29, telemetryValue30;
	private double telemetryValue31, telemetryValue32, telemetryValue33, telemetryValue34, telemetryValue35;
	private double telemetryValue36, telemetryValue37;

	/**
	 * Constructor for F12012Data.
	 */
	public F12012Data() {
		// Leaves every telemetry field at 0.0 but still consumes a counter value, so its
		// instanceId is a normal non-negative number.
		this.instanceId = instanceCounter++;
	}

	/**
	 * Constructs an F12012Data instance from binary data.
	 *
	 * @param binaryData the byte array containing the packet data
	 */
	public F12012Data(byte[] binaryData) {
		// A null array fails here with a NullPointerException, because length is read before any
		// other check.
		if (binaryData.length != getPacketSize()) {
			// 152 bytes is exactly the 38 floats this class reads (38 × 4), yet it is still
			// rejected because getPacketSize is 160; it and 252 only get a message in the log
			// pane.
			if (binaryData.length == 152) {
				MessageLogPane.appendMessage("Wrong extradata mode: 1", Color.CORAL);
			} else if (binaryData.length == 252) {
				MessageLogPane.appendMessage("Wrong extradata mode: 2", Color.CORAL);
			} else {
				// Outside debug mode any other wrong length is rejected without a message or
				// exception, and the object is returned with all fields at zero.
				if (RaceTelemetryHub.isDebugMode()) {
					throw new IllegalArgumentException("bad length of packet: " + binaryData.length);
				}
			}
			// instanceId is final, so it must be set on this early-return path too; -1 lets
			// callers tell a rejected packet apart, and the counter is not advanced.
			this.instanceId = -1;
			return;
		}
		// Each copyOfRange makes a new 4-byte array for ByteCodec.bytesToFloat, which sets the
		// byte order; bytes 152 to 159 of the 160-byte packet are never read.
		this.telemetryValue00 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 0, 4)); 
		this.telemetryValue01 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 4, 8)); 
		this.telemetryValue02 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 8, 12)); 
		this.telemetryValue03 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 12, 16)); 
		this.telemetryValue04 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 16, 20)); 
		this.telemetryValue05 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 20, 24)); 
		this.telemetryValue06 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 24, 28)); 
		this.telemetryValue07 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 28, 32)); 
		this.telemetryValue08 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 32, 36)); 
		this.telemetryValue09 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 36, 40)); 
		this.telemetryValue10 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 40, 44)); 
		this.telemetryValue11 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 44, 48)); 
		this.telemetryValue12 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 48, 52)); 
		this.telemetryValue13 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 52, 56)); 
		this.telemetryValue14 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 56, 60)); 
		this.telemetryValue15 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 60, 64)); 
		this.telemetryValue16 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 64, 68)); 
		this.telemetryValue17 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 68, 72)); 
		this.telemetryValue18 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 72, 76)); 
		this.telemetryValue19 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 76, 80)); 
		this.telemetryValue20 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 80, 84));  
		this.telemetryValue21 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 84, 88)); 
		this.telemetryValue22 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 88, 92)); 
		this.telemetryValue23 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 92, 96)); 
		this.telemetryValue24 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 96, 100)); 
		this.telemetryValue25 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 100, 104));
		this.telemetryValue26 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 104, 108));
		this.telemetryValue27 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 108, 112));
		this.telemetryValue28 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 112, 116));
		this.telemetryValue29 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 116, 120));
		this.telemetryValue30 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 120, 124));
		this.telemetryValue31 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 124, 128));
		this.telemetryValue32 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 128, 132));
		this.telemetryValue33 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 132, 136));
		this.telemetryValue34 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 136, 140));
		this.telemetryValue35 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 140, 144));
		this.telemetryValue36 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 144, 148));
		this.telemetryValue37 = ByteCodec.bytesToFloat(Arrays.copyOfRange(binaryData, 148, 152));
		// The id is taken only after all 38 reads succeed, so a decode exception leaves the
		// counter unchanged.
		this.instanceId = instanceCounter++;
	}
	
	/**
	 * The single length the byte-array constructor accepts, and the length of the array toBytes
	 * builds.
	 */
	public static int getPacketSize() {
	    return 160;
	}


	/**
	 * Encodes the fields in the same slots the byte-array constructor reads, so a result of this
	 * method passes that constructor's length check and decodes back to the same float values.
	 */
	public final byte[] toBytes() {
		// Sized to getPacketSize; only 152 bytes are written below, so the last 8 stay zero.
		byte[] byteArray = new byte[160];
		
		 byte[] floatBytesArr;
	     int offset = 0;
	        // Each double is narrowed to float before encoding, so precision beyond float is lost;
	        // the offset grows by the length ByteCodec returns, 4 for a float.
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue00);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue01);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue02);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue03);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue04);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue05);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue06);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue07);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue08);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue09);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue10);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue11);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue12);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue13);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue14);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue15);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue16);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue17);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue18);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue19);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue20);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue21);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue22);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue23);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue24);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue25);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue26);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue27);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue28);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue29);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue30);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue31);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue32);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue33);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue34);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue35);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue36);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	        floatBytesArr = ByteCodec.floatToBytes((float) telemetryValue37);
	        System.arraycopy(floatBytesArr, 0, byteArray, offset, floatBytesArr.length);
	        offset += floatBytesArr.length;
	
	        // The offset after the last copy is 152; nothing reads it after the loop.
	        return byteArray;
	    }

	/**
	 * Converts the packet data to a float array.
	 *
	 * @return the float array representation of the packet data.
	 */
	public final float[] toFloatArray() {
	    // Forty slots but only 38 fields, so indices 38 and 39 are always 0.0f.
	    float[] floatArray = new float[40];
	
	    floatArray[0] = (float) this.telemetryValue00;
	    floatArray[1] = (float) this.telemetryValue01;
	    floatArray[2] = (float) this.telemetryValue02;
	    floatArray[3] = (float) this.telemetryValue03;
	    floatArray[4] = (float) this.telemetryValue04;
	    floatArray[5] = (float) this.telemetryValue05;
	    floatArray[6] = (float) this.telemetryValue06;
	    floatArray[7] = (float) this.telemetryValue07;
	    floatArray[8] = (float) this.telemetryValue08;
	    floatArray[9] = (float) this.telemetryValue09;
	    floatArray[10] = (float) this.telemetryValue10;
	    floatArray[11] = (float) this.telemetryValue11;
	    floatArray[12] = (float) this.telemetryValue12;
	    floatArray[13] = (float) this.telemetryValue13;
	    floatArray[14] = (float) this.telemetryValue14;
	    floatArray[15] = (float) this.telemetryValue15;
	    floatArray[16] = (float) this.telemetryValue16;
	    floatArray[17] = (float) this.telemetryValue17;
	    floatArray[18] = (float) this.telemetryValue18;
	    floatArray[19] = (float) this.telemetryValue19;
	    floatArray[20] = (float) this.telemetryValue20;
	    floatArray[21] = (float) this.telemetryValue21;
	    floatArray[22] = (float) this.telemetryValue22;
	    floatArray[23] = (float) this.telemetryValue23;
	    floatArray[24] = (float) this.telemetryValue24;
	    floatArray[25] = (float) this.telemetryValue25;
	    floatArray[26] = (float) this.telemetryValue26;
	    floatArray[27] = (float) this.telemetryValue27;
	    floatArray[28] = (float) this.telemetryValue28;
	    floatArray[29] = (float) this.telemetryValue29;
	    floatArray[30] = (float) this.telemetryValue30;
	    floatArray[31] = (float) this.telemetryValue31;
	    floatArray[32] = (float) this.telemetryValue32;
	    floatArray[33] = (float) this.telemetryValue33;
	    floatArray[34] = (float) this.telemetryValue34;
	    floatArray[35] = (float) this.telemetryValue35;
	    floatArray[36] = (float) this.telemetryValue36;
	    floatArray[37] = (float) this.telemetryValue37;
	
	    return floatArray;
	}

	/**
	 * Resets all telemetry values to their default values.
	 */
	public final void resetToDefaults() {
	    // Sets fixed non-zero numbers rather than zeros; up to telemetryValue32 each field gets
	    // its own index.
	    this.telemetryValue00 = 0.0;
	    this.telemetryValue01 = 1.0;
	    this.telemetryValue02 = 2.0;
	    this.telemetryValue03 = 3.0;
	    this.telemetryValue04 = 4.0;
	    this.telemetryValue05 = 5.0;
	    this.telemetryValue06 = 6.0;
	    this.telemetryValue07 = 7.0;
	    this.telemetryValue08 = 8.0;
	    this.telemetryValue09 = 9.0;
	    this.telemetryValue10 = 10.0;
	    this.telemetryValue11 = 11.0;
	    this.telemetryValue12 = 12.0;
	    this.telemetryValue13 = 13.0;
	    this.telemetryValue14 = 14.0;
	    this.telemetryValue15 = 15.0;
	    this.telemetryValue16 = 16.0;
	    this.telemetryValue17 = 17.0;
	    this.telemetryValue18 = 18.0;
	    this.telemetryValue19 = 19.0;
	    this.telemetryValue20 = 20.0;
	    this.telemetryValue21 = 21.0;
	    this.telemetryValue22 = 22.0;
	    this.telemetryValue23 = 23.0;
	    this.telemetryValue24 = 24.0;
	    this.telemetryValue25 = 25.0;
	    this.telemetryValue26 = 26.0;
	    this.telemetryValue27 = 27.0;
	    this.telemetryValue28 = 28.0;
	    this.telemetryValue29 = 29.0;
	    this.telemetryValue30 = 30.0;
	    this.telemetryValue31 = 31.0;
	    this.telemetryValue32 = 32.0;
	    // Breaks the index pattern: with telemetryValue33 at 3.0 getPitStops returns 3, and values
	    // 34 to 37 get 33.0 to 36.0.
	    this.telemetryValue33 = 3.0;
	    this.telemetryValue34 = 33.0;
	    this.telemetryValue35 = 34.0;
	    this.telemetryValue36 = 35.0;
	    this.telemetryValue37 = 36.0;
	}

	/**
	 * Reads the telemetry data and constructs a CarTelemetry object.
	 *
	 * @return a new CarTelemetry object built from the collected telemetry values.
	 */
	public final CarTelemetry buildTelemetryData() {
	    // Every setter runs inside one try block. The first exception skips all remaining setters,
	    // but the partly filled object is still returned; the exception is always logged, and the
	    // stack trace is also printed in debug mode.
	    CarTelemetry carTelemetry = new CarTelemetry();
	    try {
	        // The raw value telemetryValue01 is used directly as the lap time and is also the base
	        // for both sector times below.
	        carTelemetry.setLapTime((float) this.telemetryValue01);
	        // Both sector times are a third of the lap value: a lap value of 90.0 gives 29.7 for
	        // sector 1 and for sector 2.
	        carTelemetry.setSector1Time((float) this.telemetryValue01 * 0.33f);
	        carTelemetry.setSector2Time((float) this.telemetryValue01 * 0.33f);
	        carTelemetry.setLapDistance((float) this.telemetryValue02);
	        // Total distance is whole laps times track length plus lap distance: telemetryValue36
	        // = 2.0, a 5000 m track and telemetryValue02 = 1200 give 2 × 5000 + 1200 = 11200.
	        carTelemetry.setDistance(UnitConversions.roundToIntSaturated(this.telemetryValue36) * RaceTelemetryHub.getSelectedTrack().getLength() + (float) this.telemetryValue02);
	        // The lap is one more than the rounded telemetryValue36, so 2.0 gives lap 3.
	        carTelemetry.setLap(getRacePosition());
	        carTelemetry.setSpeed(UnitConversions.mpsToKmh((float) this.telemetryValue07));
	        // The raw value is scaled by 10, so 1850 gives 18500 revs, the same as the setMaxRevs
	        // limit below.
	        carTelemetry.setEngineRevs((float) this.telemetryValue37 * 10f);
	        // Throttle, brake and steer are scaled by 100, so 0.75 becomes 75.
	        carTelemetry.setThrottle((float) this.telemetryValue29 * 100);
	        carTelemetry.setBrake((float) this.telemetryValue31 * 100);
	        carTelemetry.setSteer((float) this.telemetryValue30 * 100);
	        carTelemetry.setClutch((float) this.telemetryValue32);
	        // Gear comes from getPitStops, so telemetryValue33 above 9 gives gear -1.
	        carTelemetry.setGear(getPitStops());
	        carTelemetry.setGForceLateral((float) this.telemetryValue34);
	        carTelemetry.setGForceLongitudinal((float) this.telemetryValue35);
	        carTelemetry.setGForceVertical(0.0);
	        carTelemetry.setPosX((float) this.telemetryValue04);
	        carTelemetry.setPosY((float) this.telemetryValue05);
	        carTelemetry.setPosZ((float) this.telemetryValue06);
	        carTelemetry.setDrs(0);
	        carTelemetry.setCanUseDrs(0);
	        carTelemetry.setKersLevel(0.0);
	        carTelemetry.setPitStatus(PitStatus.RACING);
	        carTelemetry.setRacePosition(1);
	        // Sector comes from getRankCategory, which compares lap distance with TrackData3's
	        // sector boundaries.
	        carTelemetry.setSector(getRankCategory());
	        carTelemetry.trySetTotalLaps(50);
	        // getSelectedTrack is called again for each use, so the track length here and in the
	        // distance above come from separate calls.
	        carTelemetry.setTrackLength(RaceTelemetryHub.getSelectedTrack().getLength());
	        carTelemetry.setLastLapTime(0.0);
	        carTelemetry.setFuelRemaining(0.0);
	        carTelemetry.setFuelAtStart(-1.0);
	        carTelemetry.setMaxRevs(18500.0);
	        carTelemetry.setMinRevs(4500.0);
	        carTelemetry.setMaxGears(6);
	        carTelemetry.setEvent(2);
	        carTelemetry.setWeather(0);
	        carTelemetry.setTeam(0);
	        // The track id is taken from the selected track, not from the packet.
	        carTelemetry.setTrackId(RaceTelemetryHub.getSelectedTrack().getId());
	        carTelemetry.setCurrentFlag(MarshalFlag.NO_FLAG);
	        carTelemetry.setLapValidity(Validity.VALID);
	        // Suspension position gets the values getWheelPressure returns: telemetryValue17 to
	        // telemetryValue20, in rear-left, rear-right, front-left, front-right order.
	        carTelemetry.setSuspensionPosition(Wheel.REAR_LEFT, getWheelPressure(Wheel.REAR_LEFT));
	        carTelemetry.setSuspensionPosition(Wheel.REAR_RIGHT, getWheelPressure(Wheel.REAR_RIGHT));
	        carTelemetry.setSuspensionPosition(Wheel.FRONT_LEFT, getWheelPressure(Wheel.FRONT_LEFT));
	        carTelemetry.setSuspensionPosition(Wheel.FRONT_RIGHT, getWheelPressure(Wheel.FRONT_RIGHT));
	        // Suspension velocity gets the values getWheelTemperature returns, telemetryValue21 to
	        // telemetryValue24 in the same wheel order.
	        carTelemetry.setSuspensionVelocity(Wheel.REAR_LEFT, getWheelTemperature(Wheel.REAR_LEFT));
	        carTelemetry.setSuspensionVelocity(Wheel.REAR_RIGHT, getWheelTemperature(Wheel.REAR_RIGHT));
	        carTelemetry.setSuspensionVelocity(Wheel.FRONT_LEFT, getWheelTemperature(Wheel.FRONT_LEFT));
	        carTelemetry.setSuspensionVelocity(Wheel.FRONT_RIGHT, getWheelTemperature(Wheel.FRONT_RIGHT));
	        carTelemetry.setSuspensionAcceleration(Wheel.REAR_LEFT, 0.0);
	        carTelemetry.setSuspensionAcceleration(Wheel.REAR_RIGHT, 0.0);
	        carTelemetry.setSuspensionAcceleration(Wheel.FRONT_LEFT, 0.0);
	        carTelemetry.setSuspensionAcceleration(Wheel.FRONT_RIGHT, 0.0);
	        carTelemetry.setEngineTemperature(0.0);
	        carTelemetry.setTyreTemperature(Wheel.REAR_LEFT, 0.0);
	        carTelemetry.setTyreTemperature(Wheel.REAR_RIGHT, 0.0);
	        carTelemetry.setTyreTemperature(Wheel.FRONT_LEFT, 0.0);
	        carTelemetry.setTyreTemperature(Wheel.FRONT_RIGHT, 0.0);
	        carTelemetry.setTyreCompound(0);
	        carTelemetry.setTyreWear(Wheel.REAR_LEFT, 0.0);
	        carTelemetry.setTyreWear(Wheel.REAR_RIGHT, 0.0);
	        carTelemetry.setTyreWear(Wheel.FRONT_LEFT, 0.0);
	        carTelemetry.setTyreWear(Wheel.FRONT_RIGHT, 0.0);
	        carTelemetry.setTyreDamage(Wheel.REAR_LEFT, 0.0);
	        carTelemetry.setTyreDamage(Wheel.REAR_RIGHT, 0.0);
	        carTelemetry.setTyreDamage(Wheel.FRONT_LEFT, 0.0);
	        carTelemetry.setTyreDamage(Wheel.FRONT_RIGHT, 0.0);
	        carTelemetry.setMguK(0.0);
	        carTelemetry.setMguH(0.0);
	        carTelemetry.setErsSpent(0.0);
	        carTelemetry.setFuelMixMode(1);
	        carTelemetry.setErsMode(-1);
	        carTelemetry.setYaw(0.0);
	        // Roll and pitch are passed as doubles without the float cast used above; pitch and
	        // the Y beta axis both take telemetryValue15.
	        carTelemetry.setRoll(this.telemetryValue12);
	        carTelemetry.setPitch(this.telemetryValue15);
	        carTelemetry.setWheelSlip(Wheel.REAR_LEFT, 0.0);
	        carTelemetry.setWheelSlip(Wheel.REAR_RIGHT, 0.0);
	        carTelemetry.setWheelSlip(Wheel.FRONT_LEFT, 0.0);
	        carTelemetry.setWheelSlip(Wheel.FRONT_RIGHT, 0.0);
	        carTelemetry.setAuxIntA(0);
	        carTelemetry.setAuxIntB(0);
	        carTelemetry.setAuxDoubleC(0.0);
	        carTelemetry.setAuxDoubleD(110.0);
	        carTelemetry.setAuxIntE(0);
	        carTelemetry.setAuxIntF(0);
	        carTelemetry.setAuxIntG(0);
	        carTelemetry.setAuxIntI(0);
	        carTelemetry.setAuxIntJ(0);
	        carTelemetry.setAuxIntH(0);
	        carTelemetry.setAxisAlpha(Axis.X, 0.0);
	        carTelemetry.setAxisAlpha(Axis.Y, 0.0);
	        carTelemetry.setAxisAlpha(Axis.Z, 0.0);
	        // The beta axes take telemetryValue14 to telemetryValue16 and the gamma axes
	        // telemetryValue08 to telemetryValue10; the alpha axes are fixed at zero.
	        carTelemetry.setAxisBeta(Axis.X, this.telemetryValue14);
	        carTelemetry.setAxisBeta(Axis.Y, this.telemetryValue15);
	        carTelemetry.setAxisBeta(Axis.Z, this.telemetryValue16);
	        carTelemetry.setAxisGamma(Axis.X, this.telemetryValue08);
	        carTelemetry.setAxisGamma(Axis.Y, this.telemetryValue09);
	        carTelemetry.setAxisGamma(Axis.Z, this.telemetryValue10);
	
	
	        // With the rounded value r of telemetryValue36, the sum is r + lapDistance/length − (r
	        // + 1), so it is negative whenever lap distance is less than track length: r = 3, 2500
	        // m on a 5000 m track gives 3 + 0.5 − 4 = −0.5. The flag also needs getPitStops above
	        // 0, so telemetryValue33 = 4 gives ON, while 0 or above 9 gives OFF.
	        boolean isOvertakeAllowed = (UnitConversions.roundToIntSaturated(this.telemetryValue36) + (float) this.telemetryValue02 / RaceTelemetryHub.getSelectedTrack().getLength() - this.getRacePosition()) < 0.0 && this.getPitStops() > 0;
	        carTelemetry.setSessionState(isOvertakeAllowed ? DrsMode.ON :  DrsMode.OFF);
	    } catch (Exception exception) {
	    	// Logged at WARNING level, which sets how the hub reports it.
	    	RaceTelemetryHub.logException(exception, Level.WARNING);
	    }
	    // Returned even after an exception, so fields after the failing setter keep whatever
	    // CarTelemetry starts with.
	    return carTelemetry;
	}

	/**
	 * Updates the session with data from the F12012Data structure.
	 */
	public final void updateSessionData() {
	    // Declared outside the loops so all three loops can reuse it.
	    int carIndex;
	    // Every slot up to FeedParams.getFeedSampleCount gets the same packet values, because each
	    // loop has one player's data to write.
	    for (carIndex = 0; carIndex < FeedParams.getFeedSampleCount(); carIndex++) {
	        // The try block sits inside the loop, so an exception skips only the rest of that
	        // index's setters and the loop moves on to the next index.
	        try {
	        	RaceData2.setAiSpeed(carIndex, (float) this.telemetryValue04);
				RaceData2.setAiLimit(carIndex, (float) this.telemetryValue05);
				RaceData2.setAiTarget(carIndex, (float) this.telemetryValue06);
	            RaceData2.setLapTime(carIndex, 0.0);
	            RaceData2.setAiTopSpeed(carIndex, (float) this.telemetryValue01);
	            RaceData2.setBestLap(carIndex, -1.0);
	            RaceData2.setSectorTime(carIndex, 0.0);
	            RaceData2.setBestRecord(carIndex, 0.0);
	            RaceData2.setAiMin(carIndex, (float) this.telemetryValue02);
	            // Uses the same total-distance formula as setDistance in buildTelemetryData: whole
	            // laps times track length plus lap distance.
	            RaceData2.setAiMax(carIndex, UnitConversions.roundToIntSaturated(this.telemetryValue36) * RaceTelemetryHub.getSelectedTrack().getLength() + (float) this.telemetryValue02);
	            RaceData2.setCarPit(carIndex, 0);
				RaceData2.setCarPosition(carIndex, 1);
	            // The status code receives the position from getRacePosition, and the lap below
	            // comes from the Tyre.F1_OLD constant rather than the packet.
	            RaceData2.setCarStatusCode(carIndex, this.getRacePosition());
	            // Lap count is fixed by Tyre.F1_OLD, so it does not change between packets.
	            RaceData2.setCarLap(carIndex, Tyre.F1_OLD.getLapCount());
	            RaceData2.setRaceState(carIndex, PitStatus.RACING);
				RaceData2.setCarLaps(carIndex, this.getRankCategory());
	            RaceData2.setDriverMode(carIndex, Validity.VALID);
	            RaceData2.setCarStatusValue(carIndex, 0);
	            RaceData2.setCarOrder(carIndex, 42);
				// Every index binds the same number 42, which is also the order and car number
				// written for each slot.
				RaceData2.bindCarIndex(42, carIndex);
	        } catch (Exception exception) {
	        	RaceTelemetryHub.logException(exception);
	        }
	    }
	    // Runs only after the first loop has written every index, so getRankByCar reads values set
	    // above.
	    for (carIndex = 0; carIndex < FeedParams.getFeedSampleCount(); carIndex++) {
	        try {
	            // Each slot's car index is set from RaceData2's rank lookup for that slot.
	            RaceData2.setCarIndex(carIndex, RaceData2.getRankByCar(carIndex));
				RaceData2.setCarNumberValue(carIndex, 42);
				RaceData2.setCarTimeMillis(carIndex, 2012L);
	            RaceData2.setPitState(carIndex, ActivityState.ACTIVE);
				RaceData2.setDriverStatus(carIndex, RaceStatus.ACTIVE);
	            RaceData2.setAvailability(carIndex, Availability.ON_TRACK);
	        } catch (Exception exception) {
	            // Unlike the other two loops, failures here are printed to standard output instead
	            // of going through RaceTelemetryHub.logException.
	            exception.printStackTrace(System.out);
	        }
	    }
	    // Writes fixed driver texts; only the upper-case name changes, taken from
	    // Settings.getStatusText each call.
	    for (carIndex = 0; carIndex < FeedParams.getFeedSampleCount(); carIndex++) {
	        try {
				RaceData2.setDriverClass(carIndex, "F1 2012");
				RaceData2.setDriverTeam(carIndex, "F1 2012 Team");
				RaceData2.setDriverNationality(carIndex, "F1 2012 Car");
				RaceData2.setDriverName(carIndex, "Player");
				RaceData2.setDriverNameUpper(carIndex, Settings.getStatusText());
				// Runs last for each index, after that index's class, team, nationality and names
				// are set.
				RaceData2.updateDriverInfo(42, carIndex);
	        } catch (Exception exception) {
	        	RaceTelemetryHub.logException(exception);
	        }
	    }
	}

	/** 
	 * Calculate current rank
	 * 
	 * @return rank
	 */
	private int getRacePosition() {
		// Position is the rounded telemetryValue36 plus one: 0.0 gives 1 and 2.0 gives 3.
		return UnitConversions.roundToIntSaturated(this.telemetryValue36) + 1;
	}

	/** Returns current pit stops, or -1 when the value is above 9
	 * 
	 * @return pit stops
	 */
	private int getPitStops() {
		// The check runs on the raw double before rounding, so any value above 9.0, even 9.2,
		// gives -1.
		if (this.telemetryValue33 > 9.0) {
			return -1;
		}
		return UnitConversions.roundToIntSaturated(this.telemetryValue33);
	}

	/**
	 * Get the id of the selected track.
	 *
	 * @return the selected track id
	 */
	public static int getSessionType() {
		// Static and independent of any packet: returns the selected track's id.
		return RaceTelemetryHub.getSelectedTrack().getId();
	}

	/**
	 * Get the first telemetry value as a float.
	 *
	 * @return the first telemetry value
	 */
	public final float getFirstValue() {
		// telemetryValue00 is not used by buildTelemetryData or updateSessionData and is read only
		// here and in the encoders.
		return (float) this.telemetryValue00;
	}

	/**
	 * Determine the rank category based on the distance markers.
	 *
	 * @return the rank category
	 */
	private int getRankCategory() {
		// Boundaries are strict, so a lap distance equal to a boundary falls into the lower
		// category. With boundaries 1600 and 3400, 2000 gives 1, 3500 gives 2 and 1600 gives 0.
		if (this.telemetryValue02 > TrackData3.getSectorDistance(1)) {
			 return 2;
		 } else if (this.telemetryValue02 > TrackData3.getSectorDistance(0)) {
			 return 1;
		 }
		 return 0;
	}

	/**
	 * Get the pressure of a specific wheel based on the Wheel enum.

	 * @param wheel The wheel enum (FRONT_LEFT, FRONT_RIGHT, REAR_LEFT, REAR_RIGHT).

	 * @return the wheel pressure
	 */
	private double getWheelPressure(Wheel wheel) {
	    // A null wheel throws a NullPointerException at the switch; rear wheels read
	    // telemetryValue17 and telemetryValue18, front wheels telemetryValue19 and
	    // telemetryValue20.
	    switch (wheel) {
	        case FRONT_LEFT:
	            return this.telemetryValue19;
	        case FRONT_RIGHT:
	            return this.telemetryValue20;
	        case REAR_LEFT:
	            return this.telemetryValue17;
	        case REAR_RIGHT:
	            return this.telemetryValue18;
	        // Reached only by a Wheel constant not listed above, which gets 0.0.
	        default:
	            return 0.0;
	    }
	}

	/**
	 * Get the temperature of a specific wheel based on the Wheel enum.

	 * @param wheel The wheel enum (FRONT_LEFT, FRONT_RIGHT, REAR_LEFT, REAR_RIGHT).

	 * @return the wheel temp
	 */
	private double getWheelTemperature(Wheel wheel) {
	    // Same wheel order and null behaviour as getWheelPressure, reading telemetryValue21 to
	    // telemetryValue24.
	    switch (wheel) {
	        case FRONT_LEFT:
	            return this.telemetryValue23;
	        case FRONT_RIGHT:
	            return this.telemetryValue24;
	        case REAR_LEFT:
	            return this.telemetryValue21;
	        case REAR_RIGHT:
	            return this.telemetryValue22;
	        default:
	            return 0.0;
	    }
	}

	/**
	 * Get the counter of packet instances.
	 *
	 * @return the counter of packet instances.
	 */
	public static long getInstanceCounter() {
		// Equals the number of instances built so far, excluding rejected packets, and is the id
		// the next instance will get.
		return instanceCounter;
	}

	/**
	 * Get the unique identifier for this packet instance.
	 *
	 * @return the instance id.
	 */
	public final long getInstanceId() {
		// -1 marks a packet rejected by the length check; every other instance has a distinct
		// non-negative id.
		return instanceId;
	}
	

}
