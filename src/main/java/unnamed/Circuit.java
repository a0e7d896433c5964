package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Enumeration of circuits with their attributes.
 */
public enum Circuit {
    /**
     * Unknown circuit. 
     */
    Unknown(0, -1, 3000, 1000, 2000, 0),
    /**
     * Track ids and lengths must each stay unique across constants. Both lookup maps are built
     * with Collectors.toMap, which throws on a duplicate key and makes the enum fail to
     * initialise. In every constant the first sector length is below the second, which is below
     * the track length.
     */
    Abu_Dhabi(86, 0, 5542.2, 1207.858, 3667.864, 16.11426),
    Australia(91, 1, 5301.984, 1764.051, 3240.299, 1.991773),
    Bahrain(87, 2, 5409.19, 1781.697, 4003.027, 0.7565104),
    Barcelona(84, 3, "Spain", 4651.133, 1616.189, 3368.01, 5.324864),
    Belgium(82, 4, 7003.279, 2201.253, 5056.099, 0.02809346),
    Brands_Hatch(205, 5, 3941.618, 1368.444, 2633.16, 0.2047416),
    Brazil(88, 6, 4293.856, 1159.898, 3115.228, 0.7021987),
    Britain(101, 7, 5896.262, 1844.57, 4430.376, 18.67873),
    Canada(93, 8, 4370.895, 1167.106, 2567.84, 9.588183),
    Estoril(201, 9, 4248.01, 2045.844, 3261.25, 8.729868),
    Hockenheimring(89, 10, 4573.011, 1076.145, 3251.708, 8.468605),
    Hungaroring(85, 11, "Hungary", 4378.222, 1717.973, 3271.469, 3.543574),
    Imola(202, 12, 4930.838, 1256.8, 3068.045, 0.0903494),
    India(103, 13, 5142.777, 2471.057, 3953.399, 19.37653),
    Italy(83, 14, 5797.636, 1972.552, 3791.433, 0.4958388),
    Japan(99, 15, 5817.484, 2219.155, 4752.06, 0.8889448),
    Jerez(203, 16, 4211.877, 1434.452, 2761.87, 23.20709),
    Korea(102, 17, 5586.651, 2232.643, 4424.278, 1.255366),
    Malaysia(96, 18, 5549.814, 1436.387, 3285.941, 0.03921191),
    Monaco(92, 19, 3322.417, 1068.567, 2638.64, 12.65566),
    Nurburgring(95, 20, 5148.048, 1610.135, 3796.61, 26.11634),
    Shanghai(97, 21, "China", 5444.122, 1423.01, 2981.558, 1.203812),
    Singapore(204, 22, 5059.145, 1714.73, 3457.751, 3.828097),
    Singapore_2012(98, 23, 5064.113, 1708.182, 3456.173, 26.92388),
    Turkey(111, 24, 5346.434, 1813.113, 3976.809, 1.010391),
	United_States(104, 25, "USA", 5515.627, 1554.85, 3907.086, 0.1415425),
    Valencia(100, 26, 5418.661, 1466.384, 3888.809, 0.009944403),
    Xtra(666, 27, 4500, 1500, 3000, 00);

    /** The track id. */
	private final int trackId;

	/** The sorted index. */
	private final int sortIndex;

	/** The track length. */
	private final double trackLength;

	/** The first sector length. */
	private final double firstSectorLength;

	/** The second sector length. */
	private final double secondSectorLength;

	/** The track width. */
	private final double trackWidth;

	/** The track name. */
	private final String trackName;

	/**
	 * Constructor for Circuit.
	 *
	 * @param trackId The track id.
	 * @param sortIndex The sorted index.
	 * @param trackLength The track length.
	 * @param firstSectorLength The first sector length.
	 * @param secondSectorLength The second sector length.
	 * @param trackWidth The track width.
	 */
	Circuit(int trackId, int sortIndex, double trackLength, double firstSectorLength, double secondSectorLength, double trackWidth) {
		this.trackId = trackId;
		this.sortIndex = sortIndex;
		this.trackLength = trackLength;
		this.firstSectorLength = firstSectorLength;
		this.secondSectorLength = secondSectorLength;
		this.trackWidth = trackWidth;
		// The display name defaults to the constant's identifier, underscores included; for
		// example, "Abu_Dhabi".
		this.trackName = this.name();
	}

	/**
	 * Constructor for Circuit.
	 *
	 * @param trackId The track id.
	 * @param sortIndex The sorted index.
	 * @param trackName The track name.
	 * @param trackLength The track length.
	 * @param firstSectorLength The first sector length.
	 * @param secondSectorLength The second sector length.
	 * @param trackWidth The track width.
	 */
	Circuit(int trackId, int sortIndex, String trackName, double trackLength, double firstSectorLength, double secondSectorLength, double trackWidth) {
		this.trackId = trackId;
		this.sortIndex = sortIndex;
		this.trackLength = trackLength;
		this.firstSectorLength = firstSectorLength;
		this.secondSectorLength = secondSectorLength;
		this.trackWidth = trackWidth;
		// Used where the display name differs from the identifier; for example, Barcelona is shown
		// as "Spain".
		this.trackName = trackName;
	}

	/**
	 * Gets the track id.
	 *
	 * @return the track id
	 */
	public final int getTrackId() {
		return this.trackId;
	}

	/**
	 * Gets the track length.
	 *
	 * @return the track length
	 */
	public final float getTrackLength() {
		// Narrowed to float. fromLength compares against the same narrowed value.
		return (float) this.trackLength;
	}

	/**
	 * Gets the track name.
	 *
	 * @return the track name
	 */
	public final String getTrackName() {
		return this.trackName;
	}

	/**
	 * Circuits by track id.
	 */
	private static final Map<Integer, Circuit> trackIdLookup = Arrays.stream(values()).collect(Collectors.toMap(circuit -> circuit.trackId, Function.identity()));
	
	/**
	 * Circuits by track length.
	 */
	private static final Map<Double, Circuit> trackLengthLookup = Arrays.stream(values()).collect(Collectors.toMap(circuit -> circuit.trackLength, Function.identity()));

	/**
	 * Gets track by id
	 *
	 * @param trackId track id
	 * @return track object
	 */
	public static Circuit fromId(int trackId) {
		// Any id without an entry falls back to Unknown. Unknown's own id is 0, so fromId(0) also
		// returns it.
		if (null == trackIdLookup.get(trackId)) {
			return Circuit.Unknown;
		}
		try {
			return trackIdLookup.get(trackId);
		} catch (Exception exception) {
			return Circuit.Unknown;
		}
	}

	/**
	 * Gets track by length
	 *
	 * @param trackLength track length
	 * @return track object
	 */
	public static Circuit fromLength(float trackLength) {
		for (Circuit tr : values()) {
			// Matches within 0.1 of the float-narrowed length, and the first constant in
			// declaration order wins. For example, 5301.9 matches Australia (difference 0.084),
			// and 3000 matches Unknown.
			if (Math.abs((float) tr.trackLength - trackLength) < 0.1) {
				return tr;
			}
		}
		return Circuit.Unknown;
	}
	

    public final float getLength() { return getTrackLength(); }
}
