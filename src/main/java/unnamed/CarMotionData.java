/*
 * Holds one car's motion sample: position, velocity, two whole-number direction vectors, three
 * g-force values, and yaw, pitch and roll, eighteen values in a fixed order. The sample is built
 * from a 60-byte record or from 18 strings, and written back as bytes, floats or strings in that
 * same order. A speed and a heading are derived from the velocity. Each completed construction
 * takes the next value of a static counter as its id, while a wrong-length input outside debug
 * mode gets id -1 and leaves every field at zero.
 */
package unnamed;

public final class CarMotionData
{
	/**
	 * Shared by all instances; each completed construction takes its current value and then
	 * increments it.
	 */
	private static long nextId =  0;
	private final long id;

	private float x;
	private float y;
	private float z;

	private float velocityX;
	private float velocityY;
	private float velocityZ;

	/**
	 * Direction components are kept as whole numbers, read from 2-byte signed values or rounded
	 * from text, so any fractional part is lost.
	 */
	private int forwardX;
	private int forwardY;
	private int forwardZ;
	private int rightX;
	private int rightY;
	private int rightZ;

	private float gForceLateral;
	private float gForceLongitudinal;
	private float gForceVertical;

	private float yaw;
	private float pitch;
	private float roll;

	public CarMotionData()
	{
		// Fields stay at zero until reset or the setters fill them.
		id = nextId++;
	}

	public CarMotionData(byte[] bytes)
	{
		// Layout: six 4-byte floats at 0-23 for position and velocity, six 2-byte signed shorts at
		// 24-35 for forward and right, then six 4-byte floats at 36-59 for g-forces, yaw, pitch
		// and roll, 60 bytes in all.
		if (bytes.length != 60)
		{
			// In debug mode a bad length throws; otherwise the object is kept but marked with id
			// -1, and no counter value is used up.
			if (RaceTelemetryHub.isDebugMode())
			{
				throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 60 + " long, was " + bytes.length);
			}
			else
			{
				id = -1;
				return;
			}
		}
		id = nextId++;

		x = (ByteCodec.packFloat(bytes[0], bytes[1], bytes[2], bytes[3]));
		y = (ByteCodec.packFloat(bytes[4], bytes[5], bytes[6], bytes[7]));
		z = (ByteCodec.packFloat(bytes[8], bytes[9], bytes[10], bytes[11]));

		velocityX = (ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]));
		velocityY = (ByteCodec.packFloat(bytes[16], bytes[17], bytes[18], bytes[19]));
		velocityZ = (ByteCodec.packFloat(bytes[20], bytes[21], bytes[22], bytes[23]));

		forwardX = ByteCodec.packSignedShort(bytes[24],bytes[25]);
		forwardY = ByteCodec.packSignedShort(bytes[26],bytes[27]);
		forwardZ = ByteCodec.packSignedShort(bytes[28],bytes[29]);

		rightX = ByteCodec.packSignedShort(bytes[30],bytes[31]);
		rightY = ByteCodec.packSignedShort(bytes[32],bytes[33]);
		rightZ = ByteCodec.packSignedShort(bytes[34],bytes[35]);

		gForceLateral = (ByteCodec.packFloat(bytes[36], bytes[37], bytes[38], bytes[39]));
		gForceLongitudinal = (ByteCodec.packFloat(bytes[40], bytes[41], bytes[42], bytes[43]));
		gForceVertical = (ByteCodec.packFloat(bytes[44], bytes[45], bytes[46], bytes[47]));

		yaw = (ByteCodec.packFloat(bytes[48], bytes[49], bytes[50], bytes[51]));
		pitch = (ByteCodec.packFloat(bytes[52], bytes[53], bytes[54], bytes[55]));
		roll = (ByteCodec.packFloat(bytes[56], bytes[57], bytes[58], bytes[59]));
	}

	public CarMotionData(String[] floats)
	{
		// Expects the eighteen values in the order toStrings writes them; a null element or
		// non-numeric text makes Float.parseFloat throw, and this happens after id has already
		// taken a counter value.
		if (floats.length != 18)
		{
			if (RaceTelemetryHub.isDebugMode())
			{
				throw new IllegalArgumentException("float[] for " + this.getClass() + " should be " + 18 + " long, was " + floats.length);
			}
			else
			{
				id = -1;
				return;
			}
		}
		id = nextId++;

		x = Float.parseFloat(floats[0]);
		y = Float.parseFloat(floats[1]);
		z = Float.parseFloat(floats[2]);

		velocityX = Float.parseFloat(floats[3]);
		velocityY= Float.parseFloat(floats[4]);
		velocityZ= Float.parseFloat(floats[5]);

		// Direction parts are parsed as floats and rounded, so "7.0" as written by toStrings reads
		// back as 7.
		forwardX= UnitConversions.roundToInt(Float.parseFloat(floats[6]));
		forwardY= UnitConversions.roundToInt(Float.parseFloat(floats[7]));
		forwardZ= UnitConversions.roundToInt(Float.parseFloat(floats[8]));

		rightX= UnitConversions.roundToInt(Float.parseFloat(floats[9]));
		rightY= UnitConversions.roundToInt(Float.parseFloat(floats[10]));
		rightZ= UnitConversions.roundToInt(Float.parseFloat(floats[11]));

		gForceLateral = Float.parseFloat(floats[12]);
		gForceLongitudinal = Float.parseFloat(floats[13]);
		gForceVertical = Float.parseFloat(floats[14]);

		yaw = Float.parseFloat(floats[15]);
		pitch = Float.parseFloat(floats[16]);
		roll = Float.parseFloat(floats[17]);
	}
	
	public final byte[] toBytes()
	{
		// Each field is copied at the running offset idx, which advances by the length the encoder
		// returns; the output matches the constructor's layout when floatToBytes yields 4 bytes
		// and shortToBytes yields 2.
		byte[] out = new byte[60];

		int idx = 0;
		byte[] x = ByteCodec.floatToBytes(this.x);
		System.arraycopy(x, 0, out,idx, x.length);
		idx = idx + x.length;

		byte[] y = ByteCodec.floatToBytes(this.y);
		System.arraycopy(y, 0, out,idx, y.length);
		idx = idx + y.length;

		byte[] z = ByteCodec.floatToBytes(this.z);
		System.arraycopy(z, 0, out,idx, z.length);
		idx = idx + z.length;

		byte[] velocityX = ByteCodec.floatToBytes(this.velocityX);
		System.arraycopy(velocityX, 0, out,idx, velocityX.length);
		idx = idx + velocityX.length;

		byte[] velocityY = ByteCodec.floatToBytes(this.velocityY);
		System.arraycopy(velocityY, 0, out,idx, velocityY.length);
		idx = idx + velocityY.length;

		byte[] velocityZ = ByteCodec.floatToBytes(this.velocityZ);
		System.arraycopy(velocityZ, 0, out,idx, velocityZ.length);
		idx = idx + velocityZ.length;

		byte[] forwardX = ByteCodec.shortToBytes(this.forwardX);
		System.arraycopy(forwardX, 0, out,idx, forwardX.length);
		idx = idx + forwardX.length;

		byte[] forwardY = ByteCodec.shortToBytes(this.forwardY);
		System.arraycopy(forwardY, 0, out,idx, forwardY.length);
		idx = idx + forwardY.length;

		byte[] forwardZ = ByteCodec.shortToBytes(this.forwardZ);
		System.arraycopy(forwardZ, 0, out,idx, forwardZ.length);
		idx = idx + forwardZ.length;

		byte[] rightX = ByteCodec.shortToBytes(this.rightX);
		System.arraycopy(rightX, 0, out,idx, rightX.length);
		idx = idx + rightX.length;

		byte[] rightY = ByteCodec.shortToBytes(this.rightY);
		System.arraycopy(rightY, 0, out,idx, rightY.length);
		idx = idx + rightY.length;

		byte[] rightZ = ByteCodec.shortToBytes(this.rightZ);
		System.arraycopy(rightZ, 0, out,idx, rightZ.length);
		idx = idx + rightZ.length;

		byte[] gForceLateral = ByteCodec.floatToBytes(this.gForceLateral);
		System.arraycopy(gForceLateral, 0, out,idx, gForceLateral.length);
		idx = idx + gForceLateral.length;

		byte[] gForceLongitudinal = ByteCodec.floatToBytes(this.gForceLongitudinal);
		System.arraycopy(gForceLongitudinal, 0, out,idx, gForceLongitudinal.length);
		idx = idx + gForceLongitudinal.length;

		byte[] gForceVertical = ByteCodec.floatToBytes(this.gForceVertical);
			System.arraycopy(gForceVertical, 0, out,idx, gForceVertical.length);
		idx = idx + gForceVertical.length;

		byte[] yaw = ByteCodec.floatToBytes(this.yaw);
		System.arraycopy(yaw, 0, out,idx, yaw.length);
		idx = idx + yaw.length;

		byte[] pitch = ByteCodec.floatToBytes(this.pitch);
		System.arraycopy(pitch, 0, out,idx, pitch.length);
		idx = idx + pitch.length;

		byte[] roll = ByteCodec.floatToBytes(this.roll);
		System.arraycopy(roll, 0, out,idx, roll.length);
		idx = idx + roll.length;

		return out;
	}
	public final float[] toFloats()
	{
		// Same order as the string constructor; the int direction components widen to float
		// exactly, since any short-sized value fits a float's precision.
		float[] out = new float[18];

		out[0] = x;
		out[1] = y;
		out[2] = z;

		out[3] = velocityX;
		out[4] = velocityY;
		out[5] = velocityZ;

		out[6] = forwardX;
		out[7] = forwardY;
		out[8] = forwardZ;

		out[9] = rightX;
		out[10] = rightY;
		out[11] = rightZ;

		out[12] = gForceLateral;
		out[13] = gForceLongitudinal;
		out[14] = gForceVertical;

		out[15] = yaw;
		out[16] = pitch;
		out[17] = roll;

		return out;
	}

	public final String[] toStrings()
	{
		String[] out = new String[18];

		out[0] = Float.toString(x);
		out[1] = Float.toString(y);
		out[2] = Float.toString(z);

		out[3] = Float.toString(velocityX);
		out[4] = Float.toString(velocityY);
		out[5] = Float.toString(velocityZ);

		// Integer fields go through Float.toString, so 7 becomes "7.0", which the string
		// constructor parses and rounds back to 7.
		out[6] = Float.toString(forwardX);
		out[7] = Float.toString(forwardY);
		out[8] = Float.toString(forwardZ);

		out[9] = Float.toString(rightX);
		out[10] = Float.toString(rightY);
		out[11] = Float.toString(rightZ);

		out[12] = Float.toString(gForceLateral);
		out[13] = Float.toString(gForceLongitudinal);
		out[14] = Float.toString(gForceVertical);

		out[15] = Float.toString(yaw);
		out[16] = Float.toString(pitch);
		out[17] = Float.toString(roll);

		return out;
	}
	
	public final void reset()
	{
		// Each field gets its own position in the serialised order as its value, 1 for x through
		// 18 for roll; id is left unchanged.
		x = 1.0f;
		y = 2.0f;
		z = 3.0f;
		velocityX = 4.0f;
		velocityY = 5.0f;
		velocityZ = 6.0f;
		forwardX = 7;
		forwardY = 8;
		forwardZ = 9;
		rightX = 10;
		rightY = 11;
		rightZ = 12;
		gForceLateral = 13;
		gForceLongitudinal = 14;
		gForceVertical = 15;
		yaw = 16;
		pitch = 17;
		roll = 18;
	}

	// horizontal speed from the X and Z velocity, times 3.6
	public final float getSpeedKmh()
	{
		// Example: velocityX 3 and velocityZ 4 give sqrt(9 + 16) = 5, times 3.6 = 18; velocityY is
		// ignored, so vertical movement does not change the result.
		return (float)Math.sqrt(Math.pow(velocityX,2)+Math.pow(velocityZ,2))*3.6f;
	}

	public final float getX()
	{
		return x;
	}

	public final void setX(float x)
	{
		this.x = x;
	}

	public final float getY()
	{
		return y;
	}

	public final void setY(float y)
	{
		this.y = y;
	}

	public final float getZ()
	{
		return z;
	}

	public final void setZ(float z)
	{
		this.z = z;
	}

	public final float getVelocityX()
	{
		return velocityX;
	}

	public final float getVelocityY()
	{
		return velocityY;
	}

	public final float getVelocityZ()
	{
		return velocityZ;
	}

	public final float getGForceLateral()
	{
		return gForceLateral;
	}

	public final void setGForceLateral(float gForceLateral)
	{
		this.gForceLateral = gForceLateral;
	}

	public final float getGForceLongitudinal()
	{
		return gForceLongitudinal;
	}

	public final void setGForceLongitudinal(float gForceLongitudinal)
	{
		this.gForceLongitudinal = gForceLongitudinal;
	}

	public final float getGForceVertical()
	{
		return gForceVertical;
	}

	public final float getYaw()
	{
		return yaw;
	}

	public final float getPitch()
	{
		return pitch;
	}

	public final float getRoll()
	{
		return roll;
	}

	@Override
	public final String toString()
	{
		// Shows position and roll only; velocity, direction, g-forces, yaw and pitch are left out.
		return "(" + x + ", " + y + ", " + z + "," + roll + ")";
	}

	public final double getHeading()
	{
		// Returns radians in the range -π to π: velocity along +Z gives 0, along -X gives atan2(1,
		// 0) = π/2, and along +X gives -π/2; a car at rest yields zero.
		return Math.atan2(-velocityX, velocityZ);
	}
}
