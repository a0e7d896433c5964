/*
 * Holds one car telemetry record of 70 floats, decoded from a 280-byte packet or filled with fixed
 * values by reset, and passes it on in three forms. The byte constructor reads each 4-byte slot
 * into a named field, and toBytes and toFloatArray write the same fields back in the same slot
 * order, so the three must change together. toSnapshot maps the fields into a CarTelemetry object,
 * and saveToDatabase copies them into every RaceData2 slot, often under different names and
 * scalings. The static idCounter is shared by all instances and hands out sample ids.
 */
package unnamed;

import java.util.Arrays;

public class CarTelemetrySample {
	
	/**
	 *  Total lenght in bytes
	 */
	private static final int TELEMETRY_UDP_BYTESIZE = 4*70;
	
	/**
	 * Static and shared by every instance. Only a successful byte constructor and each toBytes
	 * call advance it, and nothing here resets it, so the first id issued is 0.
	 */
	private static long idCounter = 0L;
	
	/**
	 * Holds the counter value after a successful parse and -1 when the byte constructor rejects
	 * input outside debug mode. The no-argument constructor leaves it at 0, and every toBytes call
	 * replaces it.
	 */
	private long sampleId;
	
	/**
	 * The scalar float fields from here to flagStatus, not counting the two arrays, follow the
	 * order of their slots in the record. Field k sits at byte offset 4k, so posX, the fifth field
	 * (k = 4), occupies bytes 16 to 19.
	 */
	private float sessionTime;
	private float lapTime;
	private float lapDistance;
	private float throttleInput;
	private float posX; //3d-pos x
	private float posY; //3d-pos y
	private float posZ; //3d-pos z
	private float engineRpm;
	private float gearNumber;
	private float brakeInput;
	private float steerAngle;
	private float clutchInput;
	private float fuelLevel;
	private float oilTemperature;
	private float waterTemperature;
	private float airTemperature;
	private float trackTemperature;
	private final float[] tyreLoadBuffer = new float[4];
	private float rearLeftPressure;
	private float rearRightPressure;
	private float frontLeftPressure;
	private float frontRightPressure;
	private float rearLeftTemp;
	private float rearRightTemp;
	private float frontLeftTemp;
	private float frontRightTemp;
	
	private float[] tyreSlipValues = new float[4];
	
	private float rearLeftWear;
	private float rearRightWear;
	private float frontLeftWear;
	private float frontRightWear;
	private float ersCharge;
	private float kersEnergy;
	private float turboPressure;
	private float gearRatio;
	private float lapsRemaining;
	private float pitLimiter;
	private float drsState;
	private float completedLaps;
	private float lapProgress;
	private float lapBestTime;
	private float sectorValue;
	
	private float carPosition;
	private float gapToLeader;
	private float aeroDamage;
	private float numPitStops;
	private float penalties;
	private float sectorOneTime;
	private float totalDistance;
	private float flagCode;
	private float rearWingDamage;
	private float steeringLock;
	private float brakeBias;
	private float rearLeftBrakeTemp;
	private float rearRightBrakeTemp;
	private float frontLeftBrakeTemp;
	private float frontRightBrakeTemp;
	private float rearLeftSlip;
	private float rearRightSlip;
	private float frontLeftSlip;
	private float frontRightSlip;
	private float teamIndex;
	private float weatherCondition;
	private float trackLength;
	private float startingGrid;
	private float maxFuelKg;
	private float fuelPerLap;
	private float ersMode;
	private float regulationSet;
	
	private float driverAid;
	private float trackCode;
	private float flagStatus;
	
	private float reservedA = 0;
	private float reservedB = 0;
	
	/**
	 * Leaves sampleId at 0 and every float at 0f without touching idCounter. Only reset or the
	 * byte constructor gives the fields values.
	 */
	public CarTelemetrySample() {
		//nothing
	}
	
	/**
	 * Precondition: bytes must be exactly 280 long, and a null array throws NullPointerException
	 * at the length check. On a good length every slot k is decoded from bytes 4k to 4k+3, so the
	 * field order here is the wire format.
	 */
	public CarTelemetrySample(byte[] bytes) {
		//checks
		if(bytes.length!=TELEMETRY_UDP_BYTESIZE) {
			// A wrong length is fatal only in debug mode. Otherwise the sample is still built,
			// just without data.
			if(RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Wrong lenght of byte[], was "+bytes.length+", expected "+TELEMETRY_UDP_BYTESIZE);
			} else {
				// Marks the sample as rejected. Every float stays 0f and idCounter is not
				// advanced, so the next good packet still gets the next id in sequence. Callers
				// can test getSampleId() == -1.
				this.sampleId = -1;
			}
		} else {
			//assign
			this.sampleId = idCounter++;
			//fill
			sessionTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 0,4));
			// Each copyOfRange call takes the half-open range [4k, 4k+4), so lapTime, slot 1,
			// reads bytes 4 to 7, after sessionTime took slot 0. Shifting one range corrupts every
			// later field unless toBytes and toFloatArray move with it.
			lapTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 4,8));
			lapDistance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 8,12));
			throttleInput = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 12,16));
			posX = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 16,20));
			posY = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 20,24));
			posZ = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 24,28));
			engineRpm = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 28,32));
			gearNumber = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 32,36));
			brakeInput = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 36,40));
			steerAngle = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 40,44));
			clutchInput = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 44,48));
			fuelLevel = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 48,52));
			oilTemperature = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 52,56));
			waterTemperature = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 56,60));
			airTemperature = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 60,64));
			trackTemperature = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 64,68));
			rearLeftPressure = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 68,72));
			rearRightPressure = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 72,76));
			frontLeftPressure = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 76,80));
			frontRightPressure = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 80,84));
			rearLeftTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 84,88));
			rearRightTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 88,92));
			frontLeftTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 92,96));
			frontRightTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 96,100));
			rearLeftWear = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 100,104));
			rearRightWear = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 104,108));
			frontLeftWear = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 108,112));
			frontRightWear = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 112,116));
			// Slots 29 to 32 (ersCharge, kersEnergy, turboPressure, gearRatio) become throttle,
			// steer, brake and clutch in toSnapshot.
			ersCharge = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 116,120));
			kersEnergy = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 120,124));
			turboPressure = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 124,128));
			gearRatio = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 128,132));
			lapsRemaining = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 132,136));
			pitLimiter = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 136,140)); 
			drsState = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 140,144));
			completedLaps = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 144,148));
			lapProgress = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 148,152));
			lapBestTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 152,156));
			sectorValue = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 156,160));
			// carPosition, slot 40, feeds KERS level in toSnapshot, while race position is derived
			// from sectorValue in slot 39.
			carPosition = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 160,164));
			gapToLeader = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 164,168));
			aeroDamage = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 168,172));
			numPitStops = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 172,176));
			penalties = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 176,180));
			sectorOneTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 180,184));
			totalDistance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 184,188));
			flagCode = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 188,192));
			rearWingDamage = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 192,196));
			steeringLock = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 196,200)) ;
			brakeBias = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 200,204)) ;
			rearLeftBrakeTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 204,208));
			rearRightBrakeTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 208,212));
			frontLeftBrakeTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 212,216));
			frontRightBrakeTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 216,220));
			rearLeftSlip = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 220,224));
			rearRightSlip = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 224,228));
			frontLeftSlip = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 228,232));
			frontRightSlip = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 232,236));
			// teamIndex, slot 59, selects the team in toSnapshot and the team name and alias in
			// saveToDatabase.
			teamIndex = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 236,240));
			weatherCondition = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 240,244));
			// trackLength, slot 61, is both the multiplier for total distance and the key
			// getTrackSegment uses to find a track id.
			trackLength = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 244,248));
			startingGrid = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 248,252));
			maxFuelKg = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 252,256));
			fuelPerLap = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 256,260));
			ersMode = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 260,264));
			regulationSet = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 264,268));
			driverAid = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 268,272));
			trackCode = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 272,276));
			// Slot 69 ends at byte 280, so the whole array is consumed and no byte is skipped.
			flagStatus = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 276,280));
		}
	}
	
	/**
	 * Encodes the 70 fields into a fresh 280-byte array in the slot order the byte constructor
	 * reads. Each float is converted with ByteCodec.floatToBytes and copied at a running offset.
	 */
	public final byte[] toBytes() {
		byte[] bytes = new byte[TELEMETRY_UDP_BYTESIZE];
		
		// Each call takes a new id from the shared counter and overwrites this sample's id.
		// Encoding the same sample twice gives it two different ids, and it also shifts the ids of
		// samples parsed later.
		sampleId = idCounter++;
		
		//fill
		int lenght = 0;
		byte[] subArray;

		subArray = ByteCodec.floatToBytes(sessionTime);
		// Copies the slice at the current offset, then moves lenght on by the slice length. With
		// 4-byte slices the offsets run 0, 4, 8 and so on up to 276, matching the decoder. If the
		// slices totalled more than 280 bytes, a later arraycopy would throw
		// IndexOutOfBoundsException.
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(lapTime);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(lapDistance);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(throttleInput);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(posX);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(posY);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(posZ);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(engineRpm);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(gearNumber);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(brakeInput);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(steerAngle);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;

		subArray = ByteCodec.floatToBytes(clutchInput);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(fuelLevel);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(oilTemperature);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(waterTemperature);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(airTemperature);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(trackTemperature);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		// The four pressures start at offset 68, slot 17, the same place the constructor reads
		// rearLeftPressure.
		subArray = ByteCodec.floatToBytes(rearLeftPressure);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(rearRightPressure);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(frontLeftPressure);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(frontRightPressure);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
			
		subArray = ByteCodec.floatToBytes(rearLeftTemp);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(rearRightTemp);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(frontLeftTemp);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(frontRightTemp);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(rearLeftWear);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;

		subArray = ByteCodec.floatToBytes(rearRightWear);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;

		subArray = ByteCodec.floatToBytes(frontLeftWear);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;

		
		subArray = ByteCodec.floatToBytes(frontRightWear);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(ersCharge);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(kersEnergy);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(turboPressure);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(gearRatio);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(lapsRemaining);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(pitLimiter);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(drsState);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(completedLaps);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(lapProgress);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
			
		subArray = ByteCodec.floatToBytes(lapBestTime);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(sectorValue);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;

		subArray = ByteCodec.floatToBytes(carPosition);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(gapToLeader);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(aeroDamage);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(numPitStops);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(penalties);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(sectorOneTime);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(totalDistance);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
			
		subArray = ByteCodec.floatToBytes(flagCode);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(rearWingDamage);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(steeringLock);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(brakeBias);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(rearLeftBrakeTemp);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(rearRightBrakeTemp);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(frontLeftBrakeTemp);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(frontRightBrakeTemp);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(rearLeftSlip);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(rearRightSlip);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(frontLeftSlip);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		
		subArray = ByteCodec.floatToBytes(frontRightSlip);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(teamIndex);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(weatherCondition);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(trackLength);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		
		subArray = ByteCodec.floatToBytes(startingGrid);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(maxFuelKg);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;

		subArray = ByteCodec.floatToBytes(fuelPerLap);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;

		subArray = ByteCodec.floatToBytes(ersMode);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		
		subArray = ByteCodec.floatToBytes(regulationSet);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(driverAid);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		subArray = ByteCodec.floatToBytes(trackCode);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		
		subArray = ByteCodec.floatToBytes(flagStatus);
		System.arraycopy( subArray, 0, bytes, lenght, subArray.length );
		lenght += subArray.length;
		
		return bytes;
	}
	
	/**
	 * Returns the same 70 values as plain floats indexed by slot number, so toFloatArray()[k] is
	 * the value carried in bytes 4k to 4k+3 of toBytes(). Unlike toBytes, it leaves sampleId and
	 * the counter alone.
	 */
	public final float[] toFloatArray() {
		float[] floatArray = new float[TELEMETRY_UDP_BYTESIZE/4];
		
		int i = 0;
		// i is incremented after each store, so sessionTime goes to index 0 and flagStatus to
		// index 69. Adding a field without enlarging the size constant would throw
		// ArrayIndexOutOfBoundsException.
		floatArray[i++] = sessionTime;
		floatArray[i++] = lapTime;
		floatArray[i++] = lapDistance;
		floatArray[i++] = throttleInput;
		floatArray[i++] = posX;
		floatArray[i++] = posY;
		floatArray[i++] = posZ;
		floatArray[i++] = engineRpm;
		floatArray[i++] = gearNumber;
		floatArray[i++] = brakeInput;
		floatArray[i++] = steerAngle;
		floatArray[i++] = clutchInput;
		floatArray[i++] = fuelLevel;
		floatArray[i++] = oilTemperature;
		floatArray[i++] = waterTemperature;
		floatArray[i++] = airTemperature;
		floatArray[i++] = trackTemperature;
		floatArray[i++] = rearLeftPressure;
		floatArray[i++] = rearRightPressure;
		floatArray[i++] = frontLeftPressure;
		floatArray[i++] = frontRightPressure;
		floatArray[i++] = rearLeftTemp;
		floatArray[i++] = rearRightTemp;
		floatArray[i++] = frontLeftTemp;
		floatArray[i++] = frontRightTemp;
		floatArray[i++] = rearLeftWear;
		floatArray[i++] = rearRightWear;
		floatArray[i++] = frontLeftWear;
		floatArray[i++] = frontRightWear;
		floatArray[i++] = ersCharge;
		floatArray[i++] = kersEnergy;
		floatArray[i++] = turboPressure;
		floatArray[i++] = gearRatio;
		floatArray[i++] = lapsRemaining;
		floatArray[i++] = pitLimiter;
		floatArray[i++] = drsState;
		floatArray[i++] = completedLaps;
		floatArray[i++] = lapProgress;
		floatArray[i++] = lapBestTime;
		floatArray[i++] = sectorValue;
		floatArray[i++] = carPosition;
		floatArray[i++] = gapToLeader;
		floatArray[i++] = aeroDamage;
		floatArray[i++] = numPitStops;
		floatArray[i++] = penalties;
		floatArray[i++] = sectorOneTime;
		floatArray[i++] = totalDistance;
		floatArray[i++] = flagCode;
		floatArray[i++] = rearWingDamage;
		floatArray[i++] = steeringLock;
		floatArray[i++] = brakeBias;
		floatArray[i++] = rearLeftBrakeTemp;
		floatArray[i++] = rearRightBrakeTemp;
		floatArray[i++] = frontLeftBrakeTemp;
		floatArray[i++] = frontRightBrakeTemp;
		floatArray[i++] = rearLeftSlip;
		floatArray[i++] = rearRightSlip;
		floatArray[i++] = frontLeftSlip;
		floatArray[i++] = frontRightSlip;
		floatArray[i++] = teamIndex;
		floatArray[i++] = weatherCondition;
		floatArray[i++] = trackLength;
		floatArray[i++] = startingGrid;
		floatArray[i++] = maxFuelKg;
		floatArray[i++] = fuelPerLap;
		floatArray[i++] = ersMode;
		floatArray[i++] = regulationSet;
		floatArray[i++] = driverAid;
		floatArray[i++] = trackCode;
		floatArray[i++] = flagStatus;
		
		return floatArray;
	}
	
	/**
	 * Default values
	 */
	public final void reset() {
		// Most fields get a running count starting at 0f for sessionTime. The exceptions are
		// lapsRemaining at 6f, sectorOneTime repeating 40f, totalDistance at 105, and flagCode and
		// rearWingDamage restarting at 0f and 1f. The last group takes track length, ids and fuel
		// figures. sampleId is left unchanged.
		sessionTime = 0f;
		lapTime = 1f;
		lapDistance = 2f;
		throttleInput = 3f;
		posX = 4f;
		posY = 5f;
		posZ = 6f;
		engineRpm = 7f;
		gearNumber = 8f;
		brakeInput = 9f;
		steerAngle = 10f;
		clutchInput = 11f;
		fuelLevel = 12f;
		oilTemperature = 13f;
		waterTemperature = 14f;
		airTemperature = 15f;
		trackTemperature = 16f;
		rearLeftPressure = 17f;
		rearRightPressure = 18f;
		frontLeftPressure = 19f;
		frontRightPressure = 20f;
		rearLeftTemp = 21f;
		rearRightTemp = 22f;
		frontLeftTemp = 23f;
		frontRightTemp = 24f;
		rearLeftWear = 25f;
		rearRightWear = 26f;
		frontLeftWear = 27f;
		frontRightWear = 28f;
		ersCharge = 29f;
		kersEnergy = 30f;
		turboPressure = 31f;
		gearRatio = 32f;
		// Through toSnapshot, lapsRemaining 6f gives gear (int)(6f - 1f) = 5.
		lapsRemaining = 6f;
		pitLimiter = 33f; 
		drsState = 34f;
		completedLaps = 35f;
		lapProgress = 36f;
		lapBestTime = 37f;
		sectorValue = 38f;
		carPosition = 39f;
		gapToLeader = 40f;
		aeroDamage = 41f;
		numPitStops = 42f;
		penalties = 43f;
		sectorOneTime = 40f;
		totalDistance = 105;
		// flagCode 0f maps to PitStatus.RACING and DrsMode.OFF in toSnapshot.
		flagCode = 0f;
		rearWingDamage = 1f;
		steeringLock = 44f;
		brakeBias = 45f;
		rearLeftBrakeTemp = 46f;
		rearRightBrakeTemp = 47f;
		frontLeftBrakeTemp = 48f;
		frontRightBrakeTemp = 49f;
		rearLeftSlip = 50f;
		rearRightSlip = 51f;
		frontLeftSlip = 52f;
		frontRightSlip = 53f;
		teamIndex = 54f;
		weatherCondition = 55f;
		// trackLength and trackCode are both taken from Circuit2015.Italy.
		trackLength = Circuit2015.Italy.getLength();
		startingGrid = 56f;
		// getMaxFuelScaled turns 18000f into 180000f for max revs, and fuelPerLap 4500f becomes
		// min revs 45000f.
		maxFuelKg = 18000f;
		fuelPerLap = 4500f;
		ersMode = 8f;
		regulationSet = SessionType4.F12017_RACE.getValue();
		driverAid = 0f;
		trackCode = Circuit2015.Italy.getId();
		// flagStatus 1f selects MarshalFlag.GREEN in toSnapshot.
		flagStatus = 1f;
	}
	
	/**
	 * Converts this sample into a car telemetry object
	 */
	public final CarTelemetry toSnapshot() {
		//fill with adjusted values
		CarTelemetry tls = new CarTelemetry();
		
		// Any exception from a setter is caught here and rethrown, so a partly filled snapshot is
		// never returned. The stack trace is printed only in debug mode.
		try {
			//fill normal values
			tls.setLapTime(lapTime);
			// Sector 1 and sector 2 times are read from the slots held in steeringLock and
			// brakeBias, slots 49 and 50.
			tls.setSector1Time(steeringLock);
			tls.setSector2Time(brakeBias);
			tls.setLapDistance(lapDistance);
			
			// Total distance is whole completed laps times track length plus the distance into the
			// current lap. With completedLaps converting to 2, trackLength 5000f and lapDistance
			// 120f, that is 2 * 5000 + 120 = 10120.
			tls.setDistance(UnitConversions.toInt(completedLaps)*trackLength+lapDistance);
			// computeLapNumber adds one to the completed laps, so 2 completed laps gives lap 3.
			tls.setLap(computeLapNumber());
			// Speed is taken from the engineRpm slot and passed through UnitConversions.mpsToKmh.
			tls.setSpeed(UnitConversions.mpsToKmh(engineRpm));
			// lapProgress times 10 gives revs. ersCharge, turboPressure and kersEnergy times 100
			// give throttle, brake and steer, so 0.25f becomes 25. Clutch is passed unscaled.
			tls.setEngineRevs(lapProgress*10);
			tls.setThrottle(ersCharge * 100);
			tls.setBrake(turboPressure * 100);
			tls.setSteer(kersEnergy * 100);
			tls.setClutch(gearRatio);
			// Gear is -1 whenever lapsRemaining exceeds 9. Otherwise one is subtracted and the
			// cast truncates toward zero: 4f gives 3, 0f gives -1, 0.5f gives (int)-0.5f = 0, 9f
			// gives 8, and 9.5f gives -1.
			tls.setGear(lapsRemaining>9f?-1:(int)(lapsRemaining-1f));
			
			// Lateral and longitudinal g-force come from pitLimiter and drsState. Vertical g-force
			// is always 0.
			tls.setGForceLateral(pitLimiter);
			tls.setGForceLongitudinal(drsState);
			tls.setGForceVertical(0d);
			tls.setPosX(posX);
			tls.setPosY(posY);
			tls.setPosZ(posZ);
			// DRS is set from aeroDamage and DRS availability from driverAid, each converted with
			// UnitConversions.toInt.
			tls.setDrs(UnitConversions.toInt(aeroDamage));
			tls.setCanUseDrs(UnitConversions.toInt(driverAid));
			
			// KERS level is read from carPosition.
			tls.setKersLevel(carPosition);
			final PitStatus pitStatus;
			// Only codes 0, 1 and 2 name a pit status. Any other converted value, such as 3 or -1,
			// becomes UNKNOWN rather than failing.
			switch (UnitConversions.toInt(flagCode)) {
			case 0:
				pitStatus = PitStatus.RACING;
				break;
			case 1:
				pitStatus = PitStatus.PITTING;
				break;
			case 2:
				pitStatus = PitStatus.PIT_GENERAL;
				break;
			default:
				pitStatus = PitStatus.UNKNOWN;
				break;
			}
			tls.setPitStatus(pitStatus);
			// Race position uses computeSectorNumber, which is the converted sectorValue plus one.
			// The sector itself comes from rearWingDamage on the next setter.
			tls.setRacePosition(computeSectorNumber());
			
			tls.setSector(UnitConversions.toInt(rearWingDamage));
			// Total laps is read from weatherCondition through the trySet variant, while weather
			// itself is fixed at 0 below.
			tls.trySetTotalLaps(UnitConversions.toInt(weatherCondition));
			tls.setTrackLength(trackLength);
			
			// Last lap time, fuel remaining and fuel at start are read from startingGrid,
			// sectorOneTime and totalDistance.
			tls.setLastLapTime(startingGrid);
			tls.setFuelRemaining(sectorOneTime);
			tls.setFuelAtStart(totalDistance);
			// Max revs is maxFuelKg times 10, and min revs is fuelPerLap times 10, so 4500f gives
			// 45000.
			tls.setMaxRevs(getMaxFuelScaled());
			
			tls.setMinRevs(fuelPerLap*10);
			tls.setMaxGears(UnitConversions.toInt(ersMode));
			// Event, max gears and team come from regulationSet, ersMode and teamIndex.
			tls.setEvent(UnitConversions.toInt(regulationSet));
			tls.setWeather(0);
			tls.setTeam(UnitConversions.toInt(teamIndex));
			// Track id comes from looking up trackLength in Circuit2015, not from trackCode. If
			// that lookup throws, the catch below wraps it in an IllegalStateException.
			tls.setTrackId(getTrackSegment());
			final MarshalFlag flagState;
			// Flag codes 1 to 4 map to GREEN, BLUE, YELLOW and RED. Both 0 and -1 mean NO_FLAG,
			// and anything else becomes UNKNOWN.
			switch (UnitConversions.toInt(flagStatus)) {
			case 1:
				flagState = MarshalFlag.GREEN;
				break;
			case 4:
				flagState = MarshalFlag.RED;
				break;
			case 3:
				flagState = MarshalFlag.YELLOW;
				break;
			case 0:
				flagState = MarshalFlag.NO_FLAG;
				break;
			case 2:
				flagState = MarshalFlag.BLUE;
				break;
			case -1:
				flagState = MarshalFlag.NO_FLAG;
				break;
			default:
				flagState = MarshalFlag.UNKNOWN;
				break;
			}
			tls.setCurrentFlag(flagState);
			// Lap validity is always VALID, whatever the input.
			tls.setLapValidity(Validity.VALID);
			
			// Suspension position per wheel is read from the four pressure slots, and suspension
			// velocity below from the four temperature slots. Both use the order rear-left,
			// rear-right, front-left, front-right.
			tls.setSuspensionPosition(Wheel.REAR_LEFT, rearLeftPressure);
			tls.setSuspensionPosition(Wheel.REAR_RIGHT, rearRightPressure);
			tls.setSuspensionPosition(Wheel.FRONT_LEFT, frontLeftPressure);
			tls.setSuspensionPosition(Wheel.FRONT_RIGHT, frontRightPressure);
			
			tls.setSuspensionVelocity(Wheel.REAR_LEFT, rearLeftTemp);
			tls.setSuspensionVelocity(Wheel.REAR_RIGHT, rearRightTemp);
			tls.setSuspensionVelocity(Wheel.FRONT_LEFT, frontLeftTemp);
			tls.setSuspensionVelocity(Wheel.FRONT_RIGHT, frontRightTemp);
			
			// Suspension acceleration, engine temperature, tyre temperature, wear and damage, and
			// wheel slip are not carried by the record and are set to 0.
			tls.setSuspensionAcceleration(Wheel.REAR_LEFT, 0d);
			tls.setSuspensionAcceleration(Wheel.REAR_RIGHT, 0d);
			tls.setSuspensionAcceleration(Wheel.FRONT_LEFT, 0d);
			tls.setSuspensionAcceleration(Wheel.FRONT_RIGHT, 0d);
			
			tls.setWheelSpeed(Wheel.REAR_LEFT, UnitConversions.toDouble(rearLeftWear));
			tls.setWheelSpeed(Wheel.REAR_RIGHT, UnitConversions.toDouble(rearRightWear));
			tls.setWheelSpeed(Wheel.FRONT_LEFT, UnitConversions.toDouble(frontLeftWear));
			tls.setWheelSpeed(Wheel.FRONT_RIGHT, UnitConversions.toDouble(frontRightWear));
			
			tls.setEngineTemperature(0d);

			// Brake temperatures map one to one from the four brake temperature slots.
			tls.setBrakeTemperature(Wheel.REAR_LEFT, rearLeftBrakeTemp);
			tls.setBrakeTemperature(Wheel.REAR_RIGHT, rearRightBrakeTemp);
			tls.setBrakeTemperature(Wheel.FRONT_LEFT, frontLeftBrakeTemp);
			tls.setBrakeTemperature(Wheel.FRONT_RIGHT, frontRightBrakeTemp);
			
			tls.setTyreTemperature(Wheel.REAR_LEFT, 0d);
			tls.setTyreTemperature(Wheel.REAR_RIGHT, 0d);
			tls.setTyreTemperature(Wheel.FRONT_LEFT, 0d);
			tls.setTyreTemperature(Wheel.FRONT_RIGHT, 0d);
			
			tls.setTyreCompound(0);
			tls.setTyreWear(Wheel.REAR_LEFT, 0d);
			tls.setTyreWear(Wheel.REAR_RIGHT, 0d);
			tls.setTyreWear(Wheel.FRONT_LEFT, 0d);
			tls.setTyreWear(Wheel.FRONT_RIGHT, 0d);
			
			tls.setTyreDamage(Wheel.REAR_LEFT, 0d);
			tls.setTyreDamage(Wheel.REAR_RIGHT, 0d);
			tls.setTyreDamage(Wheel.FRONT_LEFT, 0d);
			tls.setTyreDamage(Wheel.FRONT_RIGHT, 0d);
			
			
			
			// MGU-K, MGU-H and ERS spent are fixed at 0, fuel mix at 1 and ERS mode at -1. The
			// record's ersMode slot feeds max gears instead.
			tls.setMguK(0d);
			tls.setMguH(0d);
			
			tls.setErsSpent(0d);
			tls.setFuelMixMode(1);
			
			tls.setErsMode(-1);
			tls.setYaw(0d);
			// Roll is read from fuelLevel and pitch from airTemperature, which also feeds axis
			// beta Y below.
			tls.setRoll(fuelLevel);
			
			tls.setPitch(airTemperature);
			
			// Tyre pressures are read from the four slip slots.
			tls.setTyrePressure(Wheel.REAR_LEFT, rearLeftSlip);
			tls.setTyrePressure(Wheel.REAR_RIGHT, rearRightSlip);
			tls.setTyrePressure(Wheel.FRONT_LEFT, frontLeftSlip);
			tls.setTyrePressure(Wheel.FRONT_RIGHT, frontRightSlip);
			
			tls.setWheelSlip(Wheel.REAR_LEFT, 0D);
			tls.setWheelSlip(Wheel.REAR_RIGHT, 0D);
			tls.setWheelSlip(Wheel.FRONT_LEFT, 0D);
			tls.setWheelSlip(Wheel.FRONT_RIGHT, 0D);
			
			// The auxiliary values are constants, and AuxDoubleD at 110 is the only nonzero one.
			tls.setAuxIntA(0);
			tls.setAuxIntB(0);
			
			tls.setAuxDoubleC(0d);
			tls.setAuxDoubleD(110d);
			
			tls.setAuxIntE(0);
			tls.setAuxIntF(0);
			tls.setAuxIntG(0);
			tls.setAuxIntI(0);
			tls.setAuxIntJ(0);
			tls.setAuxIntH(0);
			
			// Axis alpha is zero on every axis. Beta takes the water, air and track temperature
			// slots, and gamma takes gearNumber, brakeInput and steerAngle, for X, Y and Z.
			tls.setAxisAlpha(Axis.X, 0d);
			tls.setAxisAlpha(Axis.Y, 0d);
			tls.setAxisAlpha(Axis.Z, 0d);
			
			tls.setAxisBeta(Axis.X, waterTemperature);
			tls.setAxisBeta(Axis.Y, airTemperature);
			tls.setAxisBeta(Axis.Z, trackTemperature);
			
			tls.setAxisGamma(Axis.X, gearNumber);
			tls.setAxisGamma(Axis.Y, brakeInput);
			tls.setAxisGamma(Axis.Z, steerAngle);
			
			// Compares the raw float, not the UnitConversions.toInt result used in the pit status switch.
			// Any positive flagCode, including 0.5, selects ON.
			tls.setSessionState(flagCode>0f?DrsMode.ON:DrsMode.OFF);
		} catch (Exception e) { //Catch mistakes in adjusted data
			// In debug mode the trace goes to System.out before rethrowing. Outside debug mode the
			// only trace is the cause carried by the thrown exception.
			if(RaceTelemetryHub.isDebugMode()) {
				e.printStackTrace(System.out);
			}
			// Wraps any failure, including one from getTrackSegment, so callers see a single
			// exception type.
			throw new IllegalStateException("Could not convert sample to snapshot", e);
		}
		
		return tls;
	}
	
	/**
	 * Copies this one sample into every slot from 0 to FeedParams.getLimit()-1, in three passes. In
	 * the first and third passes a failure is logged and the loop moves to the next slot, leaving
	 * the remaining setters of that slot unset.
	 */
	public final void saveToDatabase() {
		//Telemetry
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			// Every slot i receives the same values from this one sample, and only the index
			// changes between iterations. If FeedParams.getFeedSampleCount() returns 0 or less,
			// none of the three loops runs.
			try {
				RaceData2.setAiSpeed(i, posX);
				RaceData2.setAiLimit(i, posY);
				RaceData2.setAiTarget(i, posZ);
				// Lap time, AI top speed, sector time and best record are read from startingGrid,
				// lapTime, steeringLock and brakeBias. Best lap is fixed at -1.
				RaceData2.setLapTime(i, startingGrid);
				RaceData2.setAiTopSpeed(i, lapTime);
				RaceData2.setBestLap(i, -1d);
				RaceData2.setSectorTime(i, steeringLock);
				RaceData2.setBestRecord(i, brakeBias);
				
				RaceData2.setAiMin(i, lapDistance);
				// AI max is the same total distance toSnapshot computes: converted completedLaps
				// times trackLength plus lapDistance.
				RaceData2.setAiMax(i, UnitConversions.toInt(completedLaps)*trackLength+lapDistance);
				RaceData2.setCarPit(i, UnitConversions.toInt(teamIndex));
				// Car position and status code reuse computeSectorNumber and computeLapNumber, the
				// values toSnapshot uses for race position and lap.
				RaceData2.setCarPosition(i, computeSectorNumber());
				RaceData2.setCarStatusCode(i, computeLapNumber());
				// Car lap comes from the Tyre.F1_OLD constant, not from the record.
				RaceData2.setCarLap(i, Tyre.F1_OLD.getLapCount());
				RaceData2.setRaceState(i, PitStatus.RACING);
				RaceData2.setCarLaps(i, UnitConversions.toInt(rearWingDamage));
				RaceData2.setDriverMode(i, Validity.VALID);
				RaceData2.setCarStatusValue(i, 0);
				// Every slot is given car order 42, and bindCarIndex is called with the same 42
				// once per slot.
				RaceData2.setCarOrder(i, 42);
				RaceData2.bindCarIndex(42, i);
			} catch (Exception e) {
				RaceTelemetryHub.logException(e);
			}
		}
		
		//TimeData
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			// Runs after the first pass has visited every slot. Only IllegalArgumentException is
			// caught and printed to System.out here. Any other exception leaves the loop and the
			// method, so the third pass does not run.
			try {
				RaceData2.setCarIndex(i, RaceData2.getRankByCar(i));
				RaceData2.setCarNumberValue(i, 42);
				
				// Car time is the constant 2015L, and the three states are fixed at ACTIVE, ACTIVE
				// and ON_TRACK for every slot.
				RaceData2.setCarTimeMillis(i, 2015L);
				RaceData2.setPitState(i, ActivityState.ACTIVE);
				RaceData2.setDriverStatus(i, RaceStatus.ACTIVE);
				RaceData2.setAvailability(i, Availability.ON_TRACK);
			} catch (IllegalArgumentException e) {
				e.printStackTrace(System.out);
			}
		}
		
		
		//SessionStatus
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			try {
				// Class and driver name are fixed strings. Team name and nationality come from
				// Team2015.fromId with the converted teamIndex, which is looked up twice per slot.
				RaceData2.setDriverClass(i, "F1 2015");
				RaceData2.setDriverTeam(i, Team2015.fromId(UnitConversions.toInt(teamIndex)).getName());
				RaceData2.setDriverNationality(i, Team2015.fromId(UnitConversions.toInt(teamIndex)).getAlias());
				
				RaceData2.setDriverName(i, "Player");
				
				// The upper-case name slot receives Settings.getSessionInfo(), and
				// updateDriverInfo is called with 42 and the slot index.
				RaceData2.setDriverNameUpper(i, Settings.getSessionInfo());
				RaceData2.updateDriverInfo(42, i);
			} catch (Exception e) {
				RaceTelemetryHub.logException(e);
			}
		}
	}
	
	/**
	 * Returns -1 for a packet the byte constructor rejected outside debug mode. getRecordId
	 * returns the same field.
	 */
	public final long getSampleId() {
		return sampleId;
	}
	public final float getSessionTime() {
		return sessionTime;
	}
	
	//AUXILIARY
	
	/**
	 * 
	 * @return actual Lapnumber
	 */
	private int computeLapNumber() {
		// Completed laps plus one, so 0 completed laps gives lap 1. By contrast, toString's
		// RealLap can report 0.
		return UnitConversions.toInt(completedLaps) + 1;
	}
	
	/**
	 * 
	 * @return actual sector
	 */
	private int computeSectorNumber() {
		// The converted sectorValue plus one, so a raw 0f gives 1 and 2f gives 3.
		return UnitConversions.toInt(sectorValue) + 1;
	}
	
	public final float getMaxFuelScaled() {
		// Used as max revs by toSnapshot, where 18000f after reset gives 180000f.
		return maxFuelKg * 10f;
	}
	
	@Override
	public String toString() {
		// Distance here is in laps, not metres: completedLaps plus the fraction lapDistance /
		// trackLength. So 3 laps with 1450f of a 5800f track prints 3.25, and a trackLength of 0
		// yields Infinity or NaN from float division. RealLap is 0 only while lapTime is below
		// 0.00001 and the truncated completedLaps is 0. Otherwise it is that count plus one, so
		// lapTime 12.3 with 0 laps prints 1.
		return "ID: "+sampleId+", "
				+ "Time "+sessionTime+", "
				+ "LapTime "+lapTime+", "
				+ "Lapdistance "+lapDistance+", "
				+ "Distance "+(completedLaps+(lapDistance/trackLength))+", "
				+ "Lap "+(completedLaps)+", "
				+ "RealLap "+((lapTime<0.00001&&(int)completedLaps==0)?0:(int)completedLaps+1)+", ";
	}
	
	//+++++++++++++++++++++++++++++++++ STATIC
	
	public static final int getByteLength() {
		// Equals 280, the only length the byte constructor accepts.
		return TELEMETRY_UDP_BYTESIZE;
	}
	
	/**
	 * Does not reset to 0! 
	 */
	public static final long getIdCounter() {
		// Returns the next id to be handed out, which equals the number of ids issued so far by
		// successful parses and toBytes calls.
		return idCounter;
	}

	/**
	 * Reads the same field as getSampleId.
	 */
	public final long getRecordId() {
		return sampleId;
	}
	
	/**
	 * Looks up the track by its length and returns its id
	 */
	public final int getTrackSegment() {
		// Depends only on trackLength, so two samples with equal lengths report the same id
		// whatever their trackCode slot holds. toSnapshot calls it inside its try block, so a
		// failure here is wrapped there.
		return Circuit2015.fromLength(trackLength).getId();
	}

}
