/*
 * Holds packet header fields, which are set in the constructor, and session values, which are set
 * later through setters. It also offers a static dump that prints one raw packet to standard
 * output. dump prints the float at bytes 24 to 27, then decodes and prints participant data from
 * bytes 28 to 65, fuel state from 60 to 68 and car dynamics from 70 to 165, each joined with
 * spaces.
 */
package unnamed;

import java.util.Arrays;

/**
 * Header information.
 */
public final class SessionDump {

	private int id, type, length, flags,  count;
	private double time, speed, distance;
	private int lapNumber, position;


	public static void dump(byte[] bytes){
		System.out.print(" " + ByteCodec.packFloat(bytes[24], bytes[25], bytes[26], bytes[27]) + " || " );

		// The 38-byte slice holds the 14-byte header and 24 bytes of a first entry; the
		// Participants constructor pads the rest of that entry with zeros.
		Participants participants = new Participants(Arrays.copyOfRange(bytes, 28, 28 + 38));
		System.out.print(TextFormat.joinWithSpaces(participants.toStrings()));

		FuelState fuelState = new FuelState(Arrays.copyOfRange(bytes, 60, 60 + 9));
		System.out.print(TextFormat.joinWithSpaces(fuelState.toStrings()));

		// copyOfRange always returns 96 bytes here, padding with zeros when the packet is shorter
		// than 166 bytes, so the length check in CarDynamics passes. A packet shorter than 70
		// bytes throws instead.
		CarDynamics carDynamics = new CarDynamics(Arrays.copyOfRange(bytes, 70, 70 + 96));
		System.out.print(TextFormat.joinWithSpaces(carDynamics.toStrings()));
	}


	public SessionDump(int id, int type, int length, int flags, int count) {

		this.id = id;
		this.type = type;
		this.length = length;
		this.flags = flags;
		this.count = count;

	}


	public final int getId() {
		return this.id;
	}

	public final int getType() { return this.type; }

	public final int getLength() {
		return this.length;
	}

	public final int getFlags() {
		return this.flags;
	}

	public final int getCount() {
		return this.count;
	}

	public final double getTime() {
		return this.time;
	}
	public final double getSpeed() { return this.speed; }
	public final double getDistance() {
		return this.distance;
	}

	public final int getLapNumber() {
		return this.lapNumber;
	}
	public final int getPosition() { return this.position; }


	public final void setFlags(int flags) {
		this.flags = flags;
	}
	public final void setTime(double time) {this.time = time;}
	public final void setSpeed(double speed) {this.speed = speed;}
	public final void setDistance(double distance) {this.distance = distance;}
	public final void setLapNumber(int lapNumber) {this.lapNumber = lapNumber;}
	public final void setPosition(int position) {this.position = position;}

}
