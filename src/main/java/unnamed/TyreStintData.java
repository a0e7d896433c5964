/*
 * Three-value tyre stint record, built from 3 bytes or 3 strings in the order end lap, visual
 * compound, age. SessionHistoryPacket reads and writes its package-private fields directly.
 */
package unnamed;

public final class TyreStintData {
	
	private static long nextSerial = 0;
	private final long serial;
	
	int endLap;
	int tyreVisualCompound;
	int ageLaps;
	
	public TyreStintData(){
		super();
		
		this.serial = nextSerial++;
	}
	
	
	/**
	 * 3 = tot byte count
	 * @param bytes
	 */
	public TyreStintData(byte bytes[]) {
		// A wrong length throws in debug mode. Otherwise serial becomes -1 and all three fields
		// stay 0, so the stint reads as empty.
		if (bytes.length != 3) {

			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + 3);
			} else {

				this.serial = -1;

				return;

			}

		}else {
			int counter = 0;
			
			// 1
			this.endLap = Byte.toUnsignedInt(bytes[counter]);
			counter++;
			
			// 1
			this.tyreVisualCompound = Byte.toUnsignedInt(bytes[counter]);
			counter++;
			
			// 1
			this.ageLaps = Byte.toUnsignedInt(bytes[counter]);
			

			this.serial = nextSerial++;
		}
	}
	
	public TyreStintData(String[] strings) {
		if (strings.length != 3) {

			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Wrong lenght of float[], was " + strings.length + ", expected " + 3);
			} else {

				this.serial = -1;

				return;

			}

		}else {
			// parseInt throws NumberFormatException on a non-numeric entry whether or not debug
			// mode is on.
			int counter = 0;
			
			// 1
			this.endLap = Integer.parseInt(strings[counter]);
			counter++;
			
			// 1
			this.tyreVisualCompound = Integer.parseInt(strings[counter]);
			counter++;
			
			// 1
			this.ageLaps = Integer.parseInt(strings[counter]);
			

			this.serial = nextSerial++;
		}
		
	}
}
