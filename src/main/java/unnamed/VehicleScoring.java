package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;

/**
 * An implementation of the Vehicle Scoring Data for rFactor2 Packet.
 * <br><br>
 * Instances of this class represent the Vehicle Scoring Data information.
 * It is stored in a byte array as an instance of the rF2VehicleScoringInfoV01
 * Structure. Methods convert this byte array into a list of Strings, and
 * instances can be constructed from either a byte array or a list of
 * Strings.
 */
@SuppressWarnings("ExcessiveClassLength")
public final class VehicleScoring {
	////////////////////////////////////////////////////////////////////////////
	/**
	 * Used to provide each instance with a unique ID.
	 * ID starts at 0 when the first instance of this class is instantiated
	 * and increases by one for each subsequent instance.
	 * IDs are not reused, even if old instances get garbage collected.
	 */
	private static long nextId = 0;

	// metadata for every packet
	/**
	 * The ID assinged to this instance of the class. Each ID is unique and
	 * above the ID of already existing instances of the class.
	 */
	private final long uniqueId;

	/**
	 * Identifier of this packet.
	 */
	private final PacketType9 packetType = PacketType9.VehcleScoringV01;

	// metadata for vehicle scoring info packets
	@SuppressWarnings("JavadocVariable")
	private int		vehicleId; // slot id
	private String	driverName;
	/**
	 * The name of the vehicle. It may include the car number in form of a
	 * hash sign (#) followed by the car number itself.
	 */
	private String	vehicleName;
	@SuppressWarnings("JavadocVariable")
	private int		place;
	@SuppressWarnings("JavadocVariable")
	private int		lapCount;
	/**
	 * unsigned byte; see {@link RaceStatus}
	 */
	private int		finishStatus;
	@SuppressWarnings("JavadocVariable")
	private double	fuelLevel;
	@SuppressWarnings("JavadocVariable")
	private double	fuelCapacity;
	@SuppressWarnings("JavadocVariable")
	private double	oilTemp;
	@SuppressWarnings("JavadocVariable")
	private double	brakeTemp;
	@SuppressWarnings("JavadocVariable")
	private double	tyreTemp;
	@SuppressWarnings("JavadocVariable")
	private double	waterTemp;
	@SuppressWarnings("JavadocVariable")
	private double	tyrePressure;
	@SuppressWarnings("JavadocVariable")
	private double	throttle;
	@SuppressWarnings("JavadocVariable")
	private double	lapDistance;
	@SuppressWarnings("JavadocVariable")
	private double	trackPosition;
	@SuppressWarnings("JavadocVariable")
	private double	speed;
	@SuppressWarnings("JavadocVariable")
	private int		classPosition;
	private int		rankInClass;
	private boolean	playerControlled;
	/**
	 * Kept signed, as -128..127, unlike the other single-byte fields.
	 */
	private int		driverControl;
	private boolean	inGarage;
	private int		vehicleClassIndex;
	/**
	 * Name of the vehicle class or category. Classes are used in racing
	 * competitions to avoid disparities between different vehicles (or
	 * specifications) by grouping them by type.
	 */
	private String	vehicleClass;
	@SuppressWarnings("JavadocVariable")
	private double	topSpeed;
	/**
	 * Indicates the current sector of the vehicle.
	 */
	private int		sectorCount;
	@SuppressWarnings("JavadocVariable")
	private double	maxRpm;
	@SuppressWarnings("JavadocVariable")
	private int		engineRpmLimit;
	@SuppressWarnings("JavadocVariable")
	private double	fuelPressure;
	/**
	 * {@code double[3]}<br>
	 * (x, y, z) Position, see {@link Axis}.
	 */
	private double[] position = new double[3];
	/**
	 * {@code double[3]}<br>
	 * (x, y, z) Velocity in local vehicle coordinates.
	 */
	private double[] localVelocity = new double[3];
	/**
	 * {@code double[3][3]}<br>
	 * Rotation matrix of the vehicle.
	 */
	private double[][] orientation = new double[3][3];
	/**
	 * {@code double[3]}<br>
	 * (x, y, z) Rotation in local vehicle coordinates.
	 */
	private double[] localRotation = new double[3];
	/**
	 * {@code double[3]}<br>
	 * (x, y, z) Rotational acceleration in local vehicle coordinates.
	 */
	private double[] localRotationAccel = new double[3];
	/**
	 * {@code double[3]}<br>
	 * (x, y, z) Acceleration in local vehicle coordinates.
	 */
	private double[] localAcceleration = new double[3];
	@SuppressWarnings("JavadocVariable")
	private int	gear;
	/**
	 * unsigned byte; see {@link Availability}
	 */
	private int	pitState;
	@SuppressWarnings("JavadocVariable")
	private int	numPenalties;
	/**
	 * unsigned byte<br>
	 * Number of wheels damaged.
	 */
	private int	wheelsDamaged;
	@SuppressWarnings("JavadocVariable")
	private int pitStopCount;
	/**
	 * Best lap time
	 */
	private double bestLapTime;
	/**
	 * Last lap time
	 */
	private double lastLapTime;
	/*
	 * char[24]
	 * Pitstop group assigned to the vehicle.
	 */
	@SuppressWarnings("JavadocVariable")
	private String pitGroup;
	/**
	 * unsigned byte<br>
	 * This is the flag shown to the driver; see {@link MarshalFlag}.
	 * <b>6</b> is reported as a blue flag.
	 */
	private int flagState;
	/**
	 * There is a yellow flag affecting the vehicle's sector
	 */
	private boolean yellowFlag;
	/**
	 * unsigned byte; see {@link TyreCompound4}
	 */
	private int tyreCompound;
	/**
	 * Indicates whether the vehicle's headlights are on or off
	 */
	private boolean headlightsOn;
	/*
	 * char[16]
	 */
	@SuppressWarnings("JavadocVariable")
	private String upgradePack;
	@SuppressWarnings("JavadocVariable")
	private float tyreWearFront; // 1.0 = worn out
	@SuppressWarnings("JavadocVariable")
	private float tyreWearRear; // 1.0 = worn out
	@SuppressWarnings("JavadocVariable")
	private float brakeWear; // 1.0 = max wear
	/**
	 * For future use
	 */
	private String expansion;

	// derived from the vehicle name
	private String vehicleBaseName = "CLEANED";
	/**
	 * Set only by the byte-array constructor. The other constructors leave this at 0 and
	 * vehicleBaseName at "CLEANED".
	 */
	private int carNumber = 0;
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor for a generic Vehicle Scoring.
	 * This default constructor provides void values.
	 */
	@SuppressWarnings("MagicNumber")
	public VehicleScoring() {
		// These are non-null values, so toBytes and toStrings work on a default instance. Each
		// fits its fixed byte width; for example, "expansion" is 9 of 48 bytes.
		driverName = "driver name";
		vehicleName = "vehicle name";
		vehicleClass = "vehicle class";
		pitGroup = "pitgroup";
		upgradePack = "upgradepack";
		expansion = "expansion";

		// metadata for every vehicle scoringInfo packet
		uniqueId = nextId++;
	}

	/**
	 * Creates a new Vehicle Scoring from a byte array.
	 * If the length of the array is valid,
	 * the new packet gets parsed and stored in the local fields;
	 * otherwise an invalid-packet ID is set.
	 * @param packetByteArray the byte array to create this instance from
	 */
	@SuppressWarnings("MagicNumber")
	public VehicleScoring(final byte[] packetByteArray) {
		// incoming byte array length should be 584, without packet ID
		// OR should be 585, including packet ID
		int offset		= 0;
		boolean hasID	= true;

		// Exactly 584 is one structure without a tag and 585 is one with a tag. Only a single
		// structure is accepted here, so a multi-structure buffer that passes isValidBinaryLength
		// must be split before it is passed in.
		if (packetByteArray.length == 584) {
			hasID = false;
		} else if (packetByteArray.length != 585) { // neither length is valid
			// In debug mode a bad length throws instead of yielding an instance marked with -1.
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Bad length for VS: "
						+ packetByteArray.length);
			}
			// All other fields keep their Java defaults, so the String fields stay null. The -1 ID
			// is how callers tell that nothing was parsed.
			uniqueId = -1L;
			return;
		}

		// The tag byte is skipped without being compared to packetType. With a tag, every offset
		// below is one higher than the structure offset, e.g. driverName starts at 5 instead of 4.
		if (hasID) {
			offset++; // skip the ID
		}

		// metadata for vehicle scoringInfo packets
		vehicleId = (int) ByteCodec.bytesToLong(Arrays.copyOfRange(
				packetByteArray, offset, offset + 4));
		offset += 4;
		// decodeUtf8 stops at null char
		driverName = TextFormat.decodeUtf8(Arrays.copyOfRange(
				packetByteArray, offset, offset + 32));
		offset += 32;
		vehicleName = TextFormat.decodeUtf8(Arrays.copyOfRange(
				packetByteArray, offset, offset + 64));
		offset += 64;

		// isolate the carNumber from end of vehicleName
		String[] car_split;
		// split drops trailing empty strings, so "Car #" gives one part and takes the else branch.
		// Exactly one '#' followed by text gives two parts, e.g. "GT3 #7" gives base "GT3" and
		// number 7. "#12" gives an empty base name.
		if (((car_split = vehicleName.split("#")).length == 2)) {
			// car number appears after the pound (#)
			vehicleBaseName = car_split[0].trim();
			try { // just in case there is some spanner in the works
				// Only the text before the first space is parsed, e.g. "42 XYZ" gives 42. A suffix
				// starting with a space and longer than 3 characters, such as " 123", splits to an
				// empty first token and falls back to vehicleId.
				if (car_split[1].length() > 3) { // assume it might be a license plate!
					carNumber = Integer.parseInt(car_split[1].split(" ")[0].trim());
				} else { // just grab the number
					carNumber = Integer.parseInt(car_split[1].trim());
				}
			} catch (NumberFormatException e) {
				// vehicleBaseName was already set before the parse, so on failure only the number
				// falls back to vehicleId.
				carNumber = vehicleId; // just use the ID for now
			}
		} else { // no # sign in the vehicle name
			vehicleBaseName = vehicleName;
			carNumber = vehicleId; // just use the ID for now
		}

		// This is zero-based as sent. getPlace adds 1, but toBytes and toStrings carry the raw
		// value, so a round trip does not shift it.
		place = ByteCodec.bytesToShort(Arrays.copyOfRange(
				packetByteArray, offset, offset + 2));
		offset += 2;
		// Read unsigned, so the range is 0–255. toBytes truncates with a (byte) cast, so 300 would
		// be written as 44.
		lapCount = Byte.toUnsignedInt(packetByteArray[offset++]);
		finishStatus = Byte.toUnsignedInt(packetByteArray[offset++]);
		fuelLevel = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		fuelCapacity = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		oilTemp = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		brakeTemp = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		tyreTemp = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		waterTemp = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		tyrePressure = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		throttle = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		lapDistance = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		trackPosition = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		speed = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		classPosition = ByteCodec.bytesToShort(Arrays.copyOfRange(
				packetByteArray, offset, offset + 2));
		offset += 2;
		rankInClass = ByteCodec.bytesToShort(Arrays.copyOfRange(
				packetByteArray, offset, offset + 2));
		offset += 2;
		// Only a byte equal to 1 reads as true. A byte of 2 reads as false, and toBytes always
		// writes 1 or 0.
		playerControlled = Byte.toUnsignedInt(packetByteArray[offset++]) == 1;
		// This byte is not converted to unsigned, so it keeps the signed range -128..127. 0xFF
		// reads as -1.
		driverControl = packetByteArray[offset++];
		inGarage = Byte.toUnsignedInt(packetByteArray[offset++]) == 1;
		vehicleClassIndex = Byte.toUnsignedInt(packetByteArray[offset++]);
		vehicleClass = TextFormat.decodeString(Arrays.copyOfRange(
				packetByteArray, offset, offset + 32), StandardCharsets.UTF_8);
		offset += 32;
		topSpeed = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		sectorCount = (int) ByteCodec.bytesToLong(Arrays.copyOfRange(
				packetByteArray, offset, offset + 4));
		offset += 4;
		maxRpm = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		engineRpmLimit = (int) ByteCodec.bytesToLong(Arrays.copyOfRange(
				packetByteArray, offset, offset + 4));
		offset += 4;
		fuelPressure = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		position[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		position[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		position[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		localVelocity[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		localVelocity[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		localVelocity[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		// On the wire, acceleration precedes the orientation matrix even though the fields are
		// declared in a different order. Without a tag, acceleration sits at 312–335 and
		// orientation at 336–407.
		localAcceleration[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		localAcceleration[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		localAcceleration[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		// Nine doubles in row-major order: row 0 columns 0..2, then row 1, then row 2. toBytes and
		// toStrings use the same order.
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 3; ++col) {
				orientation[row][col] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
						packetByteArray, offset, offset + 8));
				offset += 8;
			}
		}
		localRotation[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		localRotation[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		localRotation[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		localRotationAccel[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		localRotationAccel[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		localRotationAccel[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		// Read unsigned, so a byte of 0xFF gives 255, not -1.
		gear = Byte.toUnsignedInt(packetByteArray[offset++]);
		pitState = Byte.toUnsignedInt(packetByteArray[offset++]);
		numPenalties = Byte.toUnsignedInt(packetByteArray[offset++]);
		wheelsDamaged = Byte.toUnsignedInt(packetByteArray[offset++]);
		pitStopCount = (int) ByteCodec.bytesToLong(Arrays.copyOfRange(
				packetByteArray, offset, offset + 4));
		offset += 4;
		bestLapTime = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		lastLapTime = ByteCodec.bytesToDouble(Arrays.copyOfRange(
				packetByteArray, offset, offset + 8));
		offset += 8;
		// decodeUtf8 stops at null char
		pitGroup = TextFormat.decodeUtf8(Arrays.copyOfRange(
				packetByteArray, offset, offset + 24));
		offset += 24;
		// This is kept raw. getFlagState reports only 6 as blue, and the separate yellowFlag byte
		// takes precedence.
		flagState = Byte.toUnsignedInt(packetByteArray[offset++]);
		yellowFlag = Byte.toUnsignedInt(packetByteArray[offset++]) == 1;
		tyreCompound = Byte.toUnsignedInt(packetByteArray[offset++]);
		headlightsOn = Byte.toUnsignedInt(packetByteArray[offset++]) == 1;
		upgradePack = TextFormat.decodeUtf8(Arrays.copyOfRange(
				packetByteArray, offset, offset + 16));
		offset += 16;
		tyreWearFront = ByteCodec.bytesToFloat(Arrays.copyOfRange(
				packetByteArray, offset, offset + 4));
		offset += 4;
		tyreWearRear = ByteCodec.bytesToFloat(Arrays.copyOfRange(
				packetByteArray, offset, offset + 4));
		offset += 4;
		brakeWear = ByteCodec.bytesToFloat(Arrays.copyOfRange(
				packetByteArray, offset, offset + 4));
		offset += 4;
		// The last field spans bytes 536–583 without a tag, so the structure ends at exactly 584.
		// The ID below is taken only after every field has been read, so an input that throws
		// consumes no ID.
		expansion = TextFormat.decodeString(Arrays.copyOfRange(
				packetByteArray, offset, offset + 48), StandardCharsets.UTF_8);

		// metadata for every vehicle scoringInfo packet
		uniqueId = nextId++;
	}

	/**
	 * Creates a new {@code VehicleScoring} from a String array (or,
	 * analogously, a String line). If the type tag in the first String is
	 * equal to the packet type, the new packet gets parsed and stored in the
	 * local fields; otherwise an invalid-packet ID is set.
	 * @param strArr an array of Strings that represent the extracted and split
	 * Strings from an original message String. The fields of the String array
	 * can be obtained using the {@link #toStrings} function
	 * of any existing VehicleScoring instance.
	 */
	public VehicleScoring(final String[] strArr) {
		int strPtr = 0;

		// type tag has to match
		int typeId;
		// parseInt throws NumberFormatException on a non-numeric tag even outside debug mode, and
		// no ID is consumed then.
		if ((typeId = Integer.parseInt(strArr[strPtr++])) != packetType.getId()) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Type " + typeId
						+ " not correct, should be " + packetType.getId());
			}
			// All other fields keep their Java defaults, so the String fields stay null.
			uniqueId = -1L;
			return;
		}

		// Indices must follow toStrings exactly: tag at 0, vehicleId at 1, and so on up to
		// expansion at 70. Any parse failure propagates as a NumberFormatException.
		vehicleId = Integer.parseInt(strArr[strPtr++]);

		driverName = strArr[strPtr++];

		vehicleName = strArr[strPtr++];

		place = Integer.parseInt(strArr[strPtr++]);

		lapCount = Integer.parseInt(strArr[strPtr++]);

		finishStatus = Integer.parseInt(strArr[strPtr++]);

		fuelLevel = Double.parseDouble(strArr[strPtr++]);

		fuelCapacity = Double.parseDouble(strArr[strPtr++]);

		oilTemp = Double.parseDouble(strArr[strPtr++]);

		brakeTemp = Double.parseDouble(strArr[strPtr++]);

		tyreTemp = Double.parseDouble(strArr[strPtr++]);

		waterTemp = Double.parseDouble(strArr[strPtr++]);

		tyrePressure = Double.parseDouble(strArr[strPtr++]);

		throttle = Double.parseDouble(strArr[strPtr++]);

		lapDistance = Double.parseDouble(strArr[strPtr++]);

		trackPosition = Double.parseDouble(strArr[strPtr++]);

		speed = Double.parseDouble(strArr[strPtr++]);

		classPosition = Integer.parseInt(strArr[strPtr++]);

		rankInClass = Integer.parseInt(strArr[strPtr++]);

		// parseBoolean returns true only for "true", ignoring case. Any other text, including "1",
		// gives false.
		playerControlled = Boolean.parseBoolean(strArr[strPtr++]);

		driverControl = Integer.parseInt(strArr[strPtr++]);

		inGarage = Boolean.parseBoolean(strArr[strPtr++]);

		vehicleClassIndex = Integer.parseInt(strArr[strPtr++]);

		vehicleClass = strArr[strPtr++];

		topSpeed = Double.parseDouble(strArr[strPtr++]);

		sectorCount = Integer.parseInt(strArr[strPtr++]);

		maxRpm = Double.parseDouble(strArr[strPtr++]);

		engineRpmLimit = Integer.parseInt(strArr[strPtr++]);

		fuelPressure = Double.parseDouble(strArr[strPtr++]);

		position[0] = Double.parseDouble(strArr[strPtr++]);
		position[1] = Double.parseDouble(strArr[strPtr++]);
		position[2] = Double.parseDouble(strArr[strPtr++]);

		localVelocity[0] = Double.parseDouble(strArr[strPtr++]);
		localVelocity[1] = Double.parseDouble(strArr[strPtr++]);
		localVelocity[2] = Double.parseDouble(strArr[strPtr++]);

		localAcceleration[0] = Double.parseDouble(strArr[strPtr++]);
		localAcceleration[1] = Double.parseDouble(strArr[strPtr++]);
		localAcceleration[2] = Double.parseDouble(strArr[strPtr++]);

		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 3; ++col) {
				orientation[row][col] = Double.parseDouble(strArr[strPtr++]);
			}
		}

		localRotation[0] = Double.parseDouble(strArr[strPtr++]);
		localRotation[1] = Double.parseDouble(strArr[strPtr++]);
		localRotation[2] = Double.parseDouble(strArr[strPtr++]);

		localRotationAccel[0] = Double.parseDouble(strArr[strPtr++]);
		localRotationAccel[1] = Double.parseDouble(strArr[strPtr++]);
		localRotationAccel[2] = Double.parseDouble(strArr[strPtr++]);

		gear = Integer.parseInt(strArr[strPtr++]);
		pitState = Integer.parseInt(strArr[strPtr++]);
		numPenalties = Integer.parseInt(strArr[strPtr++]);
		wheelsDamaged = Integer.parseInt(strArr[strPtr++]);
		pitStopCount = Integer.parseInt(strArr[strPtr++]);
		bestLapTime = Double.parseDouble(strArr[strPtr++]);
		lastLapTime = Double.parseDouble(strArr[strPtr++]);
		pitGroup = strArr[strPtr++];
		flagState = Integer.parseInt(strArr[strPtr++]);
		yellowFlag = Boolean.parseBoolean(strArr[strPtr++]);
		tyreCompound = Integer.parseInt(strArr[strPtr++]);
		headlightsOn = Boolean.parseBoolean(strArr[strPtr++]);
		upgradePack = strArr[strPtr++];
		tyreWearFront = Float.parseFloat(strArr[strPtr++]);
		tyreWearRear = Float.parseFloat(strArr[strPtr++]);
		brakeWear = Float.parseFloat(strArr[strPtr++]);
		// The last index is 70, read without an increment. This slot holds whatever toStrings
		// wrote there.
		expansion = strArr[strPtr];

		// metadata for every vehicle scoringInfo packet
		uniqueId = nextId++;
	}

	/**
	 * Converts this instance into a flat byte array following the layout
	 * of the rF2VehicleScoringInfoV01 structure.
	 * @return a sequential byte array that represents the entire Packet
	 * @param omitTag if true, does not include the packet type tag
	 */
	public byte[] toBytes(final boolean omitTag) {
		// 584 byte without a packetType field
		byte[] packetByteArray = (omitTag)
				? new byte[584]
						: new byte[585];
		int offset = 0;

		// The tag is truncated to one byte by the cast, so an ID above 255 would wrap.
		if (!omitTag) {
			packetByteArray[offset++] = (byte) packetType.getId();
		}

		// metadata for vehicle scoringInfo packets
		System.arraycopy(ByteCodec.intToBytes(vehicleId), 0,
				packetByteArray, offset, ByteCodec.intToBytes(vehicleId).length);
		offset += ByteCodec.intToBytes(vehicleId).length;
		// Precondition: the UTF-8 encoding must fit in 32 bytes, because the offset always
		// advances by exactly 32. A shorter name leaves the rest of the freshly zeroed array as
		// NUL padding, which the byte constructor stops at.
		System.arraycopy(driverName.getBytes(StandardCharsets.UTF_8), 0,
				packetByteArray, offset, driverName.getBytes(StandardCharsets.UTF_8).length);
		offset += 32;
		// The same fixed-width rule applies with 64 bytes. The default "vehicle name" uses 12 of
		// them.
		System.arraycopy(vehicleName.getBytes(StandardCharsets.UTF_8), 0,
				packetByteArray, offset, vehicleName.getBytes(StandardCharsets.UTF_8).length);
		offset += 64;
		System.arraycopy(ByteCodec.shortToBytes(place), 0,
				packetByteArray, offset, ByteCodec.shortToBytes(place).length);
		offset += ByteCodec.shortToBytes(place).length;
		// Values outside 0–255 are truncated by the cast. The same applies to every single-byte
		// field below.
		packetByteArray[offset++] = (byte) lapCount;
		packetByteArray[offset++] = (byte) finishStatus;
		System.arraycopy(ByteCodec.doubleToBytes(fuelLevel), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(fuelLevel).length);
		offset += ByteCodec.doubleToBytes(fuelLevel).length;
		System.arraycopy(ByteCodec.doubleToBytes(fuelCapacity), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(fuelCapacity).length);
		offset += ByteCodec.doubleToBytes(fuelCapacity).length;
		System.arraycopy(ByteCodec.doubleToBytes(oilTemp), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(oilTemp).length);
		offset += ByteCodec.doubleToBytes(oilTemp).length;
		System.arraycopy(ByteCodec.doubleToBytes(brakeTemp), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(brakeTemp).length);
		offset += ByteCodec.doubleToBytes(brakeTemp).length;
		System.arraycopy(ByteCodec.doubleToBytes(tyreTemp), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(tyreTemp).length);
		offset += ByteCodec.doubleToBytes(tyreTemp).length;
		System.arraycopy(ByteCodec.doubleToBytes(waterTemp), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(waterTemp).length);
		offset += ByteCodec.doubleToBytes(waterTemp).length;
		System.arraycopy(ByteCodec.doubleToBytes(tyrePressure), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(tyrePressure).length);
		offset += ByteCodec.doubleToBytes(tyrePressure).length;
		System.arraycopy(ByteCodec.doubleToBytes(throttle), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(throttle).length);
		offset += ByteCodec.doubleToBytes(throttle).length;
		System.arraycopy(ByteCodec.doubleToBytes(lapDistance), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(lapDistance).length);
		offset += ByteCodec.doubleToBytes(lapDistance).length;
		System.arraycopy(ByteCodec.doubleToBytes(trackPosition), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(trackPosition).length);
		offset += ByteCodec.doubleToBytes(trackPosition).length;
		System.arraycopy(ByteCodec.doubleToBytes(speed), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(speed).length);
		offset += ByteCodec.doubleToBytes(speed).length;
		System.arraycopy(ByteCodec.shortToBytes(classPosition), 0,
				packetByteArray, offset, ByteCodec.shortToBytes(classPosition).length);
		offset += ByteCodec.shortToBytes(classPosition).length;

		System.arraycopy(ByteCodec.shortToBytes(rankInClass), 0,
				packetByteArray, offset, ByteCodec.shortToBytes(rankInClass).length);
		offset += ByteCodec.shortToBytes(rankInClass).length;
		packetByteArray[offset++] = (byte) (playerControlled ? 1 : 0);
		packetByteArray[offset++] = (byte) driverControl;
		packetByteArray[offset++] = (byte) (inGarage ? 1 : 0);
		packetByteArray[offset++] = (byte) vehicleClassIndex;
		// The same fixed-width rule applies with 32 bytes.
		System.arraycopy(vehicleClass.getBytes(StandardCharsets.UTF_8), 0,
				packetByteArray, offset, vehicleClass.getBytes(StandardCharsets.UTF_8).length);
		offset += 32;
		System.arraycopy(ByteCodec.doubleToBytes(topSpeed), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(topSpeed).length);
		offset += ByteCodec.doubleToBytes(topSpeed).length;
		System.arraycopy(ByteCodec.intToBytes(sectorCount), 0,
				packetByteArray, offset, ByteCodec.intToBytes(sectorCount).length);
		offset += ByteCodec.intToBytes(sectorCount).length;
		System.arraycopy(ByteCodec.doubleToBytes(maxRpm), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(maxRpm).length);
		offset += ByteCodec.doubleToBytes(maxRpm).length;
		System.arraycopy(ByteCodec.intToBytes(engineRpmLimit), 0,
				packetByteArray, offset, ByteCodec.intToBytes(engineRpmLimit).length);
		offset += ByteCodec.intToBytes(engineRpmLimit).length;
		System.arraycopy(ByteCodec.doubleToBytes(fuelPressure), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(fuelPressure).length);
		offset += ByteCodec.doubleToBytes(fuelPressure).length;
		System.arraycopy(ByteCodec.doubleToBytes(position[0]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(position[0]).length);
		offset += ByteCodec.doubleToBytes(position[0]).length;
		System.arraycopy(ByteCodec.doubleToBytes(position[1]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(position[1]).length);
		offset += ByteCodec.doubleToBytes(position[1]).length;
		System.arraycopy(ByteCodec.doubleToBytes(position[2]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(position[2]).length);
		offset += ByteCodec.doubleToBytes(position[2]).length;
		System.arraycopy(ByteCodec.doubleToBytes(localVelocity[0]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localVelocity[0]).length);
		offset += ByteCodec.doubleToBytes(localVelocity[0]).length;
		System.arraycopy(ByteCodec.doubleToBytes(localVelocity[1]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localVelocity[1]).length);
		offset += ByteCodec.doubleToBytes(localVelocity[1]).length;
		System.arraycopy(ByteCodec.doubleToBytes(localVelocity[2]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localVelocity[2]).length);
		offset += ByteCodec.doubleToBytes(localVelocity[2]).length;
		System.arraycopy(ByteCodec.doubleToBytes(localAcceleration[0]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localAcceleration[0]).length);
		offset += ByteCodec.doubleToBytes(localAcceleration[0]).length;
		System.arraycopy(ByteCodec.doubleToBytes(localAcceleration[1]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localAcceleration[1]).length);
		offset += ByteCodec.doubleToBytes(localAcceleration[1]).length;
		System.arraycopy(ByteCodec.doubleToBytes(localAcceleration[2]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localAcceleration[2]).length);
		offset += ByteCodec.doubleToBytes(localAcceleration[2]).length;
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 3; ++col) {
				System.arraycopy(ByteCodec.doubleToBytes(orientation[row][col]), 0,
						packetByteArray, offset, ByteCodec.doubleToBytes(orientation[row][col]).length);
				offset += ByteCodec.doubleToBytes(orientation[row][col]).length;
			}
		}
		System.arraycopy(ByteCodec.doubleToBytes(localRotation[0]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localRotation[0]).length);
		offset += ByteCodec.doubleToBytes(localRotation[0]).length;
		System.arraycopy(ByteCodec.doubleToBytes(localRotation[1]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localRotation[1]).length);
		offset += ByteCodec.doubleToBytes(localRotation[1]).length;
		System.arraycopy(ByteCodec.doubleToBytes(localRotation[2]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localRotation[2]).length);
		offset += ByteCodec.doubleToBytes(localRotation[2]).length;
		System.arraycopy(ByteCodec.doubleToBytes(localRotationAccel[0]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localRotationAccel[0]).length);
		offset += ByteCodec.doubleToBytes(localRotationAccel[0]).length;
		System.arraycopy(ByteCodec.doubleToBytes(localRotationAccel[1]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localRotationAccel[1]).length);
		offset += ByteCodec.doubleToBytes(localRotationAccel[1]).length;
		System.arraycopy(ByteCodec.doubleToBytes(localRotationAccel[2]), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(localRotationAccel[2]).length);
		offset += ByteCodec.doubleToBytes(localRotationAccel[2]).length;
		packetByteArray[offset++] = (byte) gear;
		packetByteArray[offset++] = (byte) pitState;
		packetByteArray[offset++] = (byte) numPenalties;
		packetByteArray[offset++] = (byte) wheelsDamaged;
		System.arraycopy(ByteCodec.intToBytes(pitStopCount), 0,
				packetByteArray, offset, ByteCodec.intToBytes(pitStopCount).length);
		offset += ByteCodec.intToBytes(pitStopCount).length;
		System.arraycopy(ByteCodec.doubleToBytes(bestLapTime), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(bestLapTime).length);
		offset += ByteCodec.doubleToBytes(bestLapTime).length;
		System.arraycopy(ByteCodec.doubleToBytes(lastLapTime), 0,
				packetByteArray, offset, ByteCodec.doubleToBytes(lastLapTime).length);
		offset += ByteCodec.doubleToBytes(lastLapTime).length;
		// The same fixed-width rule applies with 24 bytes.
		System.arraycopy(pitGroup.getBytes(StandardCharsets.UTF_8), 0,
				packetByteArray, offset, pitGroup.getBytes(StandardCharsets.UTF_8).length);
		offset += 24;
		packetByteArray[offset++] = (byte) flagState;
		packetByteArray[offset++] = (byte) (yellowFlag ? 1 : 0);
		packetByteArray[offset++] = (byte) tyreCompound;
		packetByteArray[offset++] = (byte) (headlightsOn ? 1 : 0);
		// The same fixed-width rule applies with 16 bytes.
		System.arraycopy(upgradePack.getBytes(StandardCharsets.UTF_8), 0,
				packetByteArray, offset, upgradePack.getBytes(StandardCharsets.UTF_8).length);
		offset += 16;
		System.arraycopy(ByteCodec.floatToBytes(tyreWearFront), 0,
				packetByteArray, offset, ByteCodec.floatToBytes(tyreWearFront).length);
		offset += ByteCodec.floatToBytes(tyreWearFront).length;
		System.arraycopy(ByteCodec.floatToBytes(tyreWearRear), 0,
				packetByteArray, offset, ByteCodec.floatToBytes(tyreWearRear).length);
		offset += ByteCodec.floatToBytes(tyreWearRear).length;
		System.arraycopy(ByteCodec.floatToBytes(brakeWear), 0,
				packetByteArray, offset, ByteCodec.floatToBytes(brakeWear).length);
		offset += ByteCodec.floatToBytes(brakeWear).length;
		// Starts at 536 without a tag, leaving 48 bytes. A longer encoding makes System.arraycopy
		// throw IndexOutOfBoundsException.
		System.arraycopy(expansion.getBytes(StandardCharsets.UTF_8), 0,
				packetByteArray, offset, expansion.getBytes(StandardCharsets.UTF_8).length);

		return packetByteArray;
	}

	/**
	 * Converts this instance into a flat String array following the layout
	 * specified by {@link #toBytes}.
	 * @return an array of Strings, where each String is a field of the
	 * resulting array corresponding to (a) field(s) of the input byte array.
	 * The Strings in the array appear in the same order as the input byte
	 * sequence, with numeric fields being converted to appropriate text
	 * representation.
	 */
	public String[] toStrings() {
		int strPtr = 0;
		// Holds 71 entries: the type tag plus 70 fields. This is the count the String constructor
		// reads.
		String[] returnStrArr = new String[71];

		returnStrArr[strPtr++] = Integer.toString(packetType.getId());

		returnStrArr[strPtr++] = Integer.toString(vehicleId);

		returnStrArr[strPtr++] = driverName;

		returnStrArr[strPtr++] = vehicleName;

		returnStrArr[strPtr++] = Integer.toString(place);

		returnStrArr[strPtr++] = Integer.toString(lapCount);

		returnStrArr[strPtr++] = Integer.toString(finishStatus);

		returnStrArr[strPtr++] = Double.toString(fuelLevel);

		returnStrArr[strPtr++] = Double.toString(fuelCapacity);

		returnStrArr[strPtr++] = Double.toString(oilTemp);

		returnStrArr[strPtr++] = Double.toString(brakeTemp);

		returnStrArr[strPtr++] = Double.toString(tyreTemp);

		returnStrArr[strPtr++] = Double.toString(waterTemp);

		returnStrArr[strPtr++] = Double.toString(tyrePressure);

		returnStrArr[strPtr++] = Double.toString(throttle);

		returnStrArr[strPtr++] = Double.toString(lapDistance);

		returnStrArr[strPtr++] = Double.toString(trackPosition);

		returnStrArr[strPtr++] = Double.toString(speed);

		returnStrArr[strPtr++] = Integer.toString(classPosition);

		returnStrArr[strPtr++] = Integer.toString(rankInClass);

		returnStrArr[strPtr++] = Boolean.toString(playerControlled);

		returnStrArr[strPtr++] = Integer.toString(driverControl);

		returnStrArr[strPtr++] = Boolean.toString(inGarage);

		returnStrArr[strPtr++] = Integer.toString(vehicleClassIndex);

		returnStrArr[strPtr++] = vehicleClass;

		returnStrArr[strPtr++] = Double.toString(topSpeed);

		returnStrArr[strPtr++] = Integer.toString(sectorCount);

		returnStrArr[strPtr++] = Double.toString(maxRpm);

		returnStrArr[strPtr++] = Integer.toString(engineRpmLimit);

		returnStrArr[strPtr++] = Double.toString(fuelPressure);

		returnStrArr[strPtr++] = Double.toString(position[0]);
		returnStrArr[strPtr++] = Double.toString(position[1]);
		returnStrArr[strPtr++] = Double.toString(position[2]);

		returnStrArr[strPtr++] = Double.toString(localVelocity[0]);
		returnStrArr[strPtr++] = Double.toString(localVelocity[1]);
		returnStrArr[strPtr++] = Double.toString(localVelocity[2]);

		returnStrArr[strPtr++] = Double.toString(localAcceleration[0]);
		returnStrArr[strPtr++] = Double.toString(localAcceleration[1]);
		returnStrArr[strPtr++] = Double.toString(localAcceleration[2]);

		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 3; ++col) {
				returnStrArr[strPtr++] = Double.toString(orientation[row][col]);
			}
		}

		returnStrArr[strPtr++] = Double.toString(localRotation[0]);
		returnStrArr[strPtr++] = Double.toString(localRotation[1]);
		returnStrArr[strPtr++] = Double.toString(localRotation[2]);

		returnStrArr[strPtr++] = Double.toString(localRotationAccel[0]);
		returnStrArr[strPtr++] = Double.toString(localRotationAccel[1]);
		returnStrArr[strPtr++] = Double.toString(localRotationAccel[2]);

		returnStrArr[strPtr++] = Integer.toString(gear);
		returnStrArr[strPtr++] = Integer.toString(pitState);
		returnStrArr[strPtr++] = Integer.toString(numPenalties);
		returnStrArr[strPtr++] = Integer.toString(wheelsDamaged);
		returnStrArr[strPtr++] = Integer.toString(pitStopCount);
		returnStrArr[strPtr++] = Double.toString(bestLapTime);
		returnStrArr[strPtr++] = Double.toString(lastLapTime);
		returnStrArr[strPtr++] = pitGroup;
		returnStrArr[strPtr++] = Integer.toString(flagState);
		returnStrArr[strPtr++] = Boolean.toString(yellowFlag);
		returnStrArr[strPtr++] = Integer.toString(tyreCompound);
		returnStrArr[strPtr++] = Boolean.toString(headlightsOn);
		returnStrArr[strPtr++] = upgradePack;
		returnStrArr[strPtr++] = Float.toString(tyreWearFront);
		returnStrArr[strPtr++] = Float.toString(tyreWearRear);
		returnStrArr[strPtr++] = Float.toString(brakeWear);
		returnStrArr[strPtr] = expansion;

		return returnStrArr;
	}
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the vehicleId.
	 * @return the value of vehicleId.
	 */
	public int getVehicleId() {
		return vehicleId;
	}

	/**
	 * Returns the driverName.
	 * @return the value of driverName.
	 */
	public String getDriverName() {
		return driverName;
	}

	/**
	 * Returns the vehicleName.
	 * @return the value of vehicleName.
	 */
	public String getVehicleName() {
		return vehicleName;
	}

	/**
	 * Returns the playerControlled.
	 * @return the value of playerControlled.
	 */
	public boolean isPlayerControlled() {
		return playerControlled;
	}

	/**
	 * Returns the driverControl.
	 * @return the value of driverControl.
	 */
	public ControllerType getDriverControl() {
		return ControllerType.fromId(driverControl);
	}

	/**
	 * Returns the VehicleClassIndex.
	 * @return the value of VehicleClassIndex.
	 */
	public int getVehicleClassIndex() {
		return vehicleClassIndex;
	}

	/**
	 * Returns the VehicleClass.
	 * @return the value of VehicleClass.
	 */
	public String getVehicleClass() {
		return vehicleClass;
	}

	/**
	 * Returns the place.<br>
	 * First position is reported as 0, so 1 is added to compensate.
	 * @return the value of place.
	 */
	public int getPlace() {
		// A raw value of 0 is returned as 1.
		return place + 1; // because 1st position is 0
	}

	/**
	 * Returns the RaceStatus Finish Status.
	 * @return the RaceStatus Finish Status.
	 */
	public RaceStatus getFinishStatus() {
		// Any value above 3 is reported as INACTIVE.
		switch (finishStatus) {
		case 0 -> {
			return RaceStatus.ACTIVE;
		}
		case 1 -> {
			return RaceStatus.FINISHED;
		}
		case 2 -> {
			return RaceStatus.DID_NOT_FINISH;
		}
		case 3 -> {
			return RaceStatus.DISQUALIFIED;
		}
		default -> {
			return RaceStatus.INACTIVE;
		}
		}
	}

	/**
	 * Returns the fuelLevel.
	 * @return the fuelLevel.
	 */
	public double getFuelLevel() {
		return fuelLevel;
	}

	/**
	 * Returns the fuelCapacity.
	 * @return the fuelCapacity.
	 */
	public double getFuelCapacity() {
		return fuelCapacity;
	}

	/**
	 * Returns the oilTemp.
	 * @return the oilTemp.
	 */
	public double getOilTemp() {
		return oilTemp;
	}

	/**
	 * Returns the waterTemp.
	 * @return the waterTemp.
	 */
	public double getWaterTemp() {
		return waterTemp;
	}

	/**
	 * Returns the lapDistance.
	 * @return the lapDistance.
	 */
	public double getLapDistance() {
		return lapDistance;
	}

	/**
	 * Returns the trackPosition.
	 * @return the trackPosition.
	 */
	public double getTrackPosition() {
		return trackPosition;
	}

	/**
	 * Returns the speed.
	 * @return the speed.
	 */
	public double getSpeed() {
		return speed;
	}

	/**
	 * Returns the rankInClass.
	 * @return the rankInClass.
	 */
	public int getRankInClass() {
		return rankInClass;
	}

	/**
	 * Returns the maxRpm.
	 * @return the maxRpm.
	 */
	public double getMaxRpm() {
		return maxRpm;
	}

	/**
	 * Returns the topSpeed.
	 * @return the topSpeed.
	 */
	public double getTopSpeed() {
		return topSpeed;
	}

	/**
	 * Returns components of a position according to an axis.
	 * @param axis an Axis (X, Y, Z) from which to get the component
	 * @return a component of position according to an axis.
	 */
	public double getPositionComponent(final Axis axis) {
		// The axis index must be 0–2, since position has three elements.
		return position[axis.getIndex()];
	}

	/**
	 * Returns the pitState.
	 * @return the pitState.
	 */
	public int getPitState() {
		return pitState;
	}

	/**
	 * Returns the Availability according to pit state.
	 * @see Availability
	 * @return a value of the Availability enumerator describing the vehicle's
	 * current situation (ON_TRACK, IN_LAP, PIT_LANE etc.)
	 */
	public Availability getPitPhase() {
		switch (pitState) {
		case 0 -> {	// rF2 pitState 0 is n/a
			return Availability.ON_TRACK;
		}
		case 1 -> {	// rF2 pitState 1 is on-track
			return Availability.ON_TRACK;
		}
		case 2 -> {	// rF2 pitState 2 is a request for pitlane (i.e. in lap)
			return Availability.IN_LAP;
		}
		case 3 -> {	// rF2 pitState 3 is on pit lane
			return Availability.PIT_LANE;
		}
		case 4 -> {	// rF2 pitState 4 is on a pit stop
			return Availability.OUT_LAP;
		}
		// Any value above 5 also lands here.
		default -> {
			// rF2 pitState 5 is a request for stop
			return Availability.UNAVAILABLE;
		}
		}
	}

	/**
	 * Returns the bestLapTime.
	 * @return the bestLapTime.
	 */
	public double getBestLapTime() {
		return bestLapTime;
	}

	/**
	 * Returns the pitGroup.
	 * @return the pitGroup.
	 */
	public double getEstimatedLapTime() {
		return lastLapTime;
	}

	public float getLapStartTime() {
		return (float) fuelPressure;
	}

	public String getPitGroup() {
		return pitGroup;
	}

	/**
	 * Returns the flagState.
	 * @return the flagState.
	 */
	public MarshalFlag getFlagState() {
		// This logs only values other than 0 and 6, which are the two values the mapping below
		// does not treat as "other".
		if (RaceTelemetryHub.isDebugMode()) {
			if (!(flagState == 6 || flagState == 0)) {
				System.out.println(
						LocalTime.now() + " " +
								getClass().getSimpleName() +
								": RF2 flag: " + flagState);
			}
		}
		// Yellow is checked first, so it wins even when flagState is 6. Every value other than 6
		// gives NO_FLAG.
		if (yellowFlag) { // sector only
			return MarshalFlag.YELLOW;
		}
		if (flagState == 6) {
			return MarshalFlag.BLUE;
		}
		return MarshalFlag.NO_FLAG;
	}

	/**
	 * Returns the tyreCompound.
	 * @return the tyreCompound.
	 */
	public LapCountingMode getLapCountMode() {
		return LapCountingMode.fromCode(tyreCompound);
	}

	/**
	 * Returns the tyreWearFront.
	 * @return the tyreWearFront.
	 */
	public float getTyreWearFront() {
		return tyreWearFront;
	}

	/**
	 * Returns the tyreWearRear.
	 * @return the tyreWearRear.
	 */
	public float getTyreWearRear() {
		return tyreWearRear;
	}

	/**
	 * Returns the brakeWear.
	 * @return the brakeWear.
	 */
	public float getBrakeWear() {
		return brakeWear;
	}

	//////////////////////////////////////////////////////////////////////////

	/**
	 * Determines if the input byte array has a valid length for
	 * rF2VehicleScoringV01 data.
	 * @param packetByteArray the byte array to check
	 * @return true if the array holds one structure with type tag, or a type
	 * tag followed by whole structures
	 */
	public static boolean isValidBinaryLength(final byte[] packetByteArray) {
		// The modulo test uses a structure size of 584 plus one tag byte, e.g. 1 + 2*584 = 1169
		// passes. A lone tag byte passes because 0 % 584 == 0. An empty array fails because Java
		// gives -1 % 584 == -1.
		return packetByteArray.length == 585
				|| ((packetByteArray.length - 1) % 584 == 0);
	}

	/**
	 * Determines if the input String array has a valid length for
	 * rF2VehicleScoringV01 data.
	 * @param fields the String array to check
	 * @return true if the number of fields after the type tag is a multiple
	 * of 71
	 */
	public static boolean isValidStringArray(final String[] fields) {
		// For example, 1 + 2*71 = 143 entries pass. A lone tag passes, and an empty array fails
		// because -1 % 71 == -1.
		return (fields.length - 1) % 71 == 0;
	}
}
