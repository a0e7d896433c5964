/*
 * Holds one car's motion state: position, rotation, velocity and acceleration on three axes,
 * weight, four tyre surface samples, heading, pitch, roll, speed, rpm and fuel. The state is
 * filled either field by field through the setters and setTyre, or all at once by decoding a
 * 96-byte buffer of 4-byte floats and 5-byte tyre records. toStrings flattens it into 27 strings
 * in the same order as the buffer layout, with each tyre giving a surface code followed by a
 * friction. Each instance takes its number from a counter shared by all instances. A buffer of the
 * wrong length outside debug mode is the exception: it gets -1, every value stays zero and every
 * tyre slot stays null.
 */
package unnamed;

import java.util.Arrays;

/**
 * Car dynamics.
 */
public final class CarDynamics {

	/**
	 * Sequence number from the shared counter, or -1 when the byte constructor rejected its
	 * buffer.
	 */
	private final long        instanceId;

	private float             posX, posY, posZ;
	private float             rotX, rotY, rotZ;
	private float             velX, velY, velZ;
	private float             accelX, accelY, accelZ;
	private float             weight;
	/**
	 * Always four slots, addressed by the index that getTyre and setTyre receive. The byte
	 * constructor fills them only for a 96-byte buffer, so after a rejected buffer they stay null.
	 */
	private final SurfaceSample[]  tyres = new SurfaceSample[4];

	private float             heading, pitch, roll;
	private float             speed, rpm, fuel;

	/**
	 * Counter shared by every instance; each completed construction takes its current value and
	 * then increments it.
	 */
	private static long instances = 0;

	public CarDynamics(){
		// Gives each slot an empty sample, so getTyre on 0 to 3 returns a sample rather than null
		// for instances built this way.
		for(int i = 0; i < this.tyres.length; i++){
			tyres[i] = new SurfaceSample();
		}
		this.instanceId = instances++;
	}


	/**
	 * A wrong length throws in debug mode. Otherwise the constructor returns at once, leaving
	 * zeros, null tyres and instanceId -1, and the counter does not advance.
	 */
	public CarDynamics(byte[] bytes) {

		if (bytes.length != 96) {
			if (RaceTelemetryHub.isDebugMode()) {

				throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 96
						+ " long, was " + bytes.length);

			} else {

				this.instanceId = -1;
				return;
			}
		}

		// o always points at the last byte already read. Each read pre-increments it, and only the
		// first read uses bytes[o] directly, so decoding starts at byte 0 and o is 3 after posX.
		int o = 0;

		// Layout: thirteen floats at 0..51, four 5-byte tyre records at 52..71, then heading,
		// pitch and roll at 72..83, then speed, rpm and fuel at 84..95.
		this.posX = ByteCodec.packFloat(bytes[o], bytes[++o], bytes[++o], bytes[++o]);
		this.posY = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.posZ = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);

		this.rotX = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.rotY = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.rotZ = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);

		this.velX = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.velY = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.velZ = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);

		this.accelX = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.accelY = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.accelZ = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);

		this.weight = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);

		// Four tyre records of 5 bytes each
		for (int i = 0; i < tyres.length; i++) {
			// ++o moves to the record's first byte before o + 5 is evaluated, so the first record
			// is bytes 52 to 56. Adding 4 then leaves o on 56, the record's last byte, which keeps
			// the pre-increment convention for the next read.
			this.tyres[i] = new SurfaceSample(Arrays.copyOfRange(bytes, ++o, o + 5));
			o += 4;
		}

		this.heading = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]) ;
		this.pitch = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.roll = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.speed = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.rpm = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.fuel = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);

		// Reached only after a full decode; the early return above skips this.
		this.instanceId = instances++;
	}


	/* ********************************************************************
	 * Convenience methods
	 * ********************************************************************/

	/**
	 * Formats UDP data to human-readable strings
	 */
	public final String[] toStrings() {

		// 27 slots: 13 floats, then two cells for each of the four tyres, then six floats.
		String[] result = new String[27];
		int index = 0;

		// Floats
		result[index++] = Float.toString(this.posX);
		result[index++] = Float.toString(this.posY);
		result[index++] = Float.toString(this.posZ);
		result[index++] = Float.toString(this.rotX);
		result[index++] = Float.toString(this.rotY);
		result[index++] = Float.toString(this.rotZ);
		result[index++] = Float.toString(this.velX);
		result[index++] = Float.toString(this.velY);
		result[index++] = Float.toString(this.velZ);
		result[index++] = Float.toString(this.accelX);
		result[index++] = Float.toString(this.accelY);
		result[index++] = Float.toString(this.accelZ);
		result[index++] = Float.toString(this.weight);

		// Tyre surface code and friction
		for (int i = 0; i < tyres.length; i++) {
			// A null slot left by a rejected buffer, or any exception from the sample, writes the
			// Missing surface code and friction 0 instead of failing the whole array.
			try {
				result[index] = Integer.toString(this.tyres[i].getSurface().getCode());
				result[index + 1] = Float.toString(this.tyres[i].getFriction());
			} catch(Exception e) {
				result[index] = Integer.toString(Surface.Missing.getCode());
				result[index + 1] = Float.toString(0);
			}

			// Advancing after both cells keeps every later value at its fixed position, even when
			// the catch branch ran.
			index += 2;
		}

		result[index++] = Float.toString(this.heading);
		result[index++] = Float.toString(this.pitch);
		result[index++] = Float.toString(this.roll);
		result[index++] = Float.toString(this.speed);
		result[index++] = Float.toString(this.rpm);
		// Index 26 is the last slot, so no increment follows.
		result[index] = Float.toString(this.fuel);


		return result;
	}


	/* ********************************************************************
	 * Getters
	 * ********************************************************************/

	public final float getPosX()         { return this.posX; }
	public final float getPosY()         { return this.posY; }
	public final float getPosZ()         { return this.posZ; }
	public final float getRotX()       { return this.rotX; }
	public final float getRotY()         { return this.rotY; }
	public final float getRotZ()         { return this.rotZ; }
	public final float getVelY()   { return this.velY; }
	public final float getVelZ()   { return this.velZ; }

	public final float getAccelX()         { return this.accelX; }
	public final float getAccelY()         { return this.accelY; }
	public final float getAccelZ()         { return this.accelZ; }
	public final float getWeight()         { return this.weight; }

	public final float getHeading()        { return this.heading; }
	public final float getPitch()          { return this.pitch; }
	public final float getRoll()           { return this.roll; }
	public final float getSpeed()          { return this.speed; }
	public final float getRpm()            { return this.rpm; }
	public final float getFuel()           { return this.fuel; }

	/**
	 * Returns a tyre state instance with given identifier
	 */
	public final SurfaceSample getTyre(int index)                { return tyres[index]; }


	public final void setPosX(float value)      { this.posX = value; }
	public final void setPosY(float value)      { this.posY = value; }
	public final void setPosZ(float value)      { this.posZ = value; }

	public final void setRotX(float value)    { this.rotX = value; }
	public final void setRotY(float value)      { this.rotY = value; }
	public final void setRotZ(float value)      { this.rotZ = value; }

	public final void setVelX(float value) { this.velX = value; }
	public final void setVelY(float value) { this.velY = value; }
	public final void setVelZ(float value) { this.velZ = value; }

	public final void setAccelX(float value) { this.accelX = value; }
	public final void setAccelY(float value) { this.accelY = value; }
	public final void setAccelZ(float value) { this.accelZ = value; }

	public final void setWeight(float value) { this.weight = value; }

	public final void setHeading(float value) { this.heading = value; }
	public final void setPitch(float value) { this.pitch = value; }
	public final void setRoll(float value) { this.roll = value; }
	public final void setSpeed(float value) { this.speed = value; }
	public final void setRpm(float value) { this.rpm = value; }
	public final void setFuel(float value) { this.fuel = value; }

	/**
	 * Creates a sample from the table when the slot is empty. Otherwise it passes the table to the
	 * existing sample's update, so a reference obtained from getTyre stays the same object.
	 * Indexes outside 0 to 3 throw.
	 */
	final void setTyre(int index, StatusTable tyre) {
		if(tyres[index] == null)
			tyres[index] = new SurfaceSample(tyre);
		else
			tyres[index].update(tyre);

	}
}
