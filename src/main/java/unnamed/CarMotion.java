/*
 * Holds one car's motion sample and converts it between three flat forms: a 60-byte record, an
 * 18-entry float array and an 18-entry string array. All three use the same field order: six
 * position and velocity floats, six signed-short values, then six tyre and throttle floats. The
 * byte and string constructors read that order and the to* methods write it back, so a change to
 * field order must be made in every constructor and converter together. Speed and heading are
 * computed on demand from the velocity fields.
 */
package unnamed;

/**
 * Motion data for a single car, 60 bytes
 */
public final class CarMotion
{
//
private static long instanceCounter=0L;
/**
 * Taken from the shared static counter in construction order, so the no-arg and valid-input
 * constructors hand out 0, 1, 2 and so on. It is set to -1 only when an input array has the wrong
 * length and debug mode is off.
 */
private final long instanceId; // -1 for invalid input
//
private float worldPositionX;           //	World space X position
private float worldPositionY;           //	World space Y position
private float worldPositionZ;           //	World space Z position
private float worldVelocityX;           //	Velocity in world space X
private float worldVelocityY;           //	Velocity in world space Y
private float worldVelocityZ;           //	Velocity in world space Z
/**
 * The six int fields from here to roll hold 16-bit signed values. The byte constructor reads them
 * with packSignedShort, and toBytes writes them with shortToBytes into two bytes each.
 */
private int gForceLateral;              //	(signed short)
private int gForceLongitudinal;         //	(signed short)
private int gForceVertical;             //	(signed short)
private int yaw;                        //	(signed short)
private int pitch;                      //	(signed short)
private int roll;                       //	(signed short)
private float tyreSlipRatio;
private float tyreSlipAngle;
private float tyreLatForce;
private float tyreLongForce;
private float tyreSpeed;
private float throttle;
/**
 * Leaves every motion field at 0; reset or setAll is needed to give it values.
 */
public CarMotion(){instanceId=instanceCounter++;}
/**
 * Construct from byte[60]
 * @param bytes
 */
public CarMotion(byte[]bytes)
{	if(bytes.length!=60){
	// In debug mode a wrong length fails at once. Otherwise the object is still created, marked
	// with instanceId -1 and with all fields left at 0, so callers must check the id rather than
	// expect an exception.
	if(RaceTelemetryHub.isDebugMode())throw new IllegalArgumentException("bytes[] for "
	+this.getClass()+" should be "+60+" long, was "+bytes.length);
	else instanceId=-1;return;}
	instanceId=instanceCounter++;
	// Layout: floats at offsets 0-23, six 2-byte shorts at 24-35, then floats at 36-59. Each
	// packFloat takes four consecutive bytes, e.g. worldVelocityX comes from bytes 12-15.
	this.worldPositionX=ByteCodec.packFloat(bytes[0],bytes[1],bytes[2],bytes[3]);
	this.worldPositionY=ByteCodec.packFloat(bytes[4],bytes[5],bytes[6],bytes[7]);
	this.worldPositionZ=ByteCodec.packFloat(bytes[8],bytes[9],bytes[10],bytes[11]);
	this.worldVelocityX=ByteCodec.packFloat(bytes[12],bytes[13],bytes[14],bytes[15]);
	this.worldVelocityY=ByteCodec.packFloat(bytes[16],bytes[17],bytes[18],bytes[19]);
	this.worldVelocityZ=ByteCodec.packFloat(bytes[20],bytes[21],bytes[22],bytes[23]);
	this.gForceLateral=ByteCodec.packSignedShort(bytes[24],bytes[25]);
	this.gForceLongitudinal=ByteCodec.packSignedShort(bytes[26],bytes[27]);
	this.gForceVertical=ByteCodec.packSignedShort(bytes[28],bytes[29]);
	this.yaw=ByteCodec.packSignedShort(bytes[30],bytes[31]);
	this.pitch=ByteCodec.packSignedShort(bytes[32],bytes[33]);
	this.roll=ByteCodec.packSignedShort(bytes[34],bytes[35]);
	this.tyreSlipRatio=ByteCodec.packFloat(bytes[36],bytes[37],bytes[38],bytes[39]);
	this.tyreSlipAngle=ByteCodec.packFloat(bytes[40],bytes[41],bytes[42],bytes[43]);
	this.tyreLatForce=ByteCodec.packFloat(bytes[44],bytes[45],bytes[46],bytes[47]);
	this.tyreLongForce=ByteCodec.packFloat(bytes[48],bytes[49],bytes[50],bytes[51]);
	this.tyreSpeed=ByteCodec.packFloat(bytes[52],bytes[53],bytes[54],bytes[55]);
	this.throttle=ByteCodec.packFloat(bytes[56],bytes[57],bytes[58],bytes[59]);
	}

/**
 * Takes the 18 values in the same order toStrings produces them. Non-numeric text throws
 * NumberFormatException from parseFloat whatever the debug mode.
 */
public CarMotion(String[] strings)
{	if(strings.length!=18){
	if(RaceTelemetryHub.isDebugMode())
	throw new IllegalArgumentException("float[] for "+this.getClass()+" should be "
	+18+" long, was "+strings.length);else instanceId=-1;return;}
	instanceId=instanceCounter++;
	this.worldPositionX=Float.parseFloat(strings[0]);
	this.worldPositionY=Float.parseFloat(strings[1]);
	this.worldPositionZ=Float.parseFloat(strings[2]);
	this.worldVelocityX=Float.parseFloat(strings[3]);
	this.worldVelocityY=Float.parseFloat(strings[4]);
	this.worldVelocityZ=Float.parseFloat(strings[5]);
	// The six short-valued fields are parsed as floats and rounded to int by roundToInt, so the
	// text "2.0" written by toStrings reads back as 2.
	this.gForceLateral=UnitConversions.roundToInt(Float.parseFloat(strings[6]));
	this.gForceLongitudinal=UnitConversions.roundToInt(Float.parseFloat(strings[7]));
	this.gForceVertical=UnitConversions.roundToInt(Float.parseFloat(strings[8]));
	this.yaw=UnitConversions.roundToInt(Float.parseFloat(strings[9]));
	this.pitch=UnitConversions.roundToInt(Float.parseFloat(strings[10]));
	this.roll=UnitConversions.roundToInt(Float.parseFloat(strings[11]));
	this.tyreSlipRatio=Float.parseFloat(strings[12]);
	this.tyreSlipAngle=Float.parseFloat(strings[13]);
	this.tyreLatForce=Float.parseFloat(strings[14]);
	this.tyreLongForce=Float.parseFloat(strings[15]);
	this.tyreSpeed=Float.parseFloat(strings[16]);
	this.throttle=Float.parseFloat(strings[17]);}

/**
 * For TCP/IP transmission
 * @return byte[60]
 */
public final byte[] toBytes()
{	final byte[]bytes=new byte[60];
	// Each value is encoded and copied to its fixed offset. These offsets must mirror the ones
	// read in the byte constructor (e.g. yaw at 30-31) for a round trip to return equal values.
	byte[]f=ByteCodec.floatToBytes(worldPositionX);System.arraycopy(f,0,bytes,0,f.length);
	f=ByteCodec.floatToBytes(worldPositionY);System.arraycopy(f,0,bytes,4,f.length);
	f=ByteCodec.floatToBytes(worldPositionZ);System.arraycopy(f,0,bytes,8,f.length);
	f=ByteCodec.floatToBytes(worldVelocityX);System.arraycopy(f,0,bytes,12,f.length);
	f=ByteCodec.floatToBytes(worldVelocityY);System.arraycopy(f,0,bytes,16,f.length);
	f=ByteCodec.floatToBytes(worldVelocityZ);System.arraycopy(f,0,bytes,20,f.length);
	// Each short occupies 2 bytes, at offsets 24, 26 and so on up to 34. Only values in the signed
	// 16-bit range come back unchanged through the byte constructor.
	f=ByteCodec.shortToBytes(gForceLateral);System.arraycopy(f,0,bytes,24,f.length);
	f=ByteCodec.shortToBytes(gForceLongitudinal);System.arraycopy(f,0,bytes,26,f.length);
	f=ByteCodec.shortToBytes(gForceVertical);System.arraycopy(f,0,bytes,28,f.length);
	f=ByteCodec.shortToBytes(yaw);System.arraycopy(f,0,bytes,30,f.length);
	f=ByteCodec.shortToBytes(pitch);System.arraycopy(f,0,bytes,32,f.length);
	f=ByteCodec.shortToBytes(roll);System.arraycopy(f,0,bytes,34,f.length);
	f=ByteCodec.floatToBytes(tyreSlipRatio);System.arraycopy(f,0,bytes,36,f.length);
	f=ByteCodec.floatToBytes(tyreSlipAngle);System.arraycopy(f,0,bytes,40,f.length);
	f=ByteCodec.floatToBytes(tyreLatForce);System.arraycopy(f,0,bytes,44,f.length);
	f=ByteCodec.floatToBytes(tyreLongForce);System.arraycopy(f,0,bytes,48,f.length);
	f=ByteCodec.floatToBytes(tyreSpeed);System.arraycopy(f,0,bytes,52,f.length);
	f=ByteCodec.floatToBytes(throttle);System.arraycopy(f,0,bytes,56,f.length);
	return bytes;}

/**
 * Packed float version
 * @return float[18]
 */
public final float[]toFloatArray()
{	float[]floats=new float[18];int p=0;
	floats[p++]=worldPositionX;
	floats[p++]=worldPositionY;
	floats[p++]=worldPositionZ;
	floats[p++]=worldVelocityX;
	floats[p++]=worldVelocityY;
	floats[p++]=worldVelocityZ;
	// The int fields widen to float here, and every value in the short range is exactly
	// representable as a float.
	floats[p++]=gForceLateral;
	floats[p++]=gForceLongitudinal;
	floats[p++]=gForceVertical;
	floats[p++]=yaw;
	floats[p++]=pitch;
	floats[p++]=roll;
	floats[p++]=tyreSlipRatio;
	floats[p++]=tyreSlipAngle;
	floats[p++]=tyreLatForce;
	floats[p++]=tyreLongForce;
	floats[p++]=tyreSpeed;
	floats[p]=throttle;
	return floats;}

/**
 * Packed String version
 * @return String[18]
 */
public final String[]toStrings()
{	String[]strings=new String[18];int p=0;
	strings[p++]=Float.toString(worldPositionX);
	strings[p++]=Float.toString(worldPositionY);
	strings[p++]=Float.toString(worldPositionZ);
	strings[p++]=Float.toString(worldVelocityX);
	strings[p++]=Float.toString(worldVelocityY);
	strings[p++]=Float.toString(worldVelocityZ);
	// Float.toString of the int fields gives text such as "7.0". The String constructor accepts
	// this because it parses with parseFloat before rounding.
	strings[p++]=Float.toString(gForceLateral);
	strings[p++]=Float.toString(gForceLongitudinal);
	strings[p++]=Float.toString(gForceVertical);
	strings[p++]=Float.toString(yaw);
	strings[p++]=Float.toString(pitch);
	strings[p++]=Float.toString(roll);
	strings[p++]=Float.toString(tyreSlipRatio);
	strings[p++]=Float.toString(tyreSlipAngle);
	strings[p++]=Float.toString(tyreLatForce);
	strings[p++]=Float.toString(tyreLongForce);
	strings[p++]=Float.toString(tyreSpeed);
	strings[p]=Float.toString(throttle);
	return strings;}

/**
 * Assigns 1 through 18 in field order, so each value equals its 1-based slot in toFloatArray and
 * toStrings; for example, yaw is 10 and sits at index 9.
 */
public final void reset()
{	this.worldPositionX=1;
	this.worldPositionY=2;
	this.worldPositionZ=3;
	this.worldVelocityX=4;
	this.worldVelocityY=5;
	this.worldVelocityZ=6;
	this.gForceLateral=7;
	this.gForceLongitudinal=8;
	this.gForceVertical=9;
	this.yaw=10;
	this.pitch=11;
	this.roll=12;
	this.tyreSlipRatio=13;
	this.tyreSlipAngle=14;
	this.tyreLatForce=15;
	this.tyreLongForce=16;
	this.tyreSpeed=17;
	this.throttle=18;}

/**
 * Horizontal speed from the X and Z velocities
 * @return speed in km/h as double
 */
public final double getSpeedKmh(){return 3.6 * Math.sqrt(Math.pow(worldVelocityX, 2) + Math.pow(worldVelocityZ,2));}

// getters
public final float getWorldPositionX(){return worldPositionX;}
public final void setWorldPositionX(float x){worldPositionX=x;}
public final float getWorldPositionY(){return worldPositionY;}
public final void setWorldPositionY(float y){worldPositionY=y;}
public final float getWorldPositionZ(){return worldPositionZ;}
public final void setWorldPositionZ(float z){worldPositionZ=z;}
//
public final float getWorldVelocityX() {return this.worldVelocityX;}
public final float getWorldVelocityY() {return this.worldVelocityY;}
public final float getWorldVelocityZ() {return this.worldVelocityZ;}
//
public final float getTyreSlipRatio(){return tyreSlipRatio;}
public final void setTyreSlipRatio(float tyreSlipRatio){this.tyreSlipRatio=tyreSlipRatio;}
public final float getTyreSlipAngle(){return tyreSlipAngle;}
public final void setTyreSlipAngle(float tyreSlipAngle){this.tyreSlipAngle=tyreSlipAngle;}
public final float getTyreLatForce() {return this.tyreLatForce;}
public final float getTyreLongForce() {return this.tyreLongForce;}
public final float getTyreSpeed() {return this.tyreSpeed;}
public final float getThrottle() {return this.throttle;}

/**
 * Shows only position and throttle, with no space before throttle; after reset it prints (1.0,
 * 2.0, 3.0,18.0).
 */
@Override
public final String toString(){return "("+worldPositionX+", "+worldPositionY+", "+worldPositionZ+","+throttle+")";}

/**
 * Set all 12 fields to values, other fields set to zero
 * @param worldPositionX
 * @param worldPositionY
 * @param worldPositionZ
 * @param worldVelocityX
 * @param worldVelocityY
 * @param worldVelocityZ
 * @param tyreSlipRatio
 * @param tyreSlipAngle
 * @param tyreLatForce
 * @param tyreLongForce
 * @param tyreSpeed
 * @param throttle
 */
public final void setAll(final float worldPositionX,
				final float worldPositionY,
				final float worldPositionZ,
				final float worldVelocityX,
				final float worldVelocityY,
				final float worldVelocityZ,
				final float tyreSlipRatio,
				final float tyreSlipAngle,
				final float tyreLatForce,
				final float tyreLongForce,
				final float tyreSpeed,
				final float throttle)
{	final int zero=0;
	this.worldPositionX=worldPositionX;
	this.worldPositionY=worldPositionY;
	this.worldPositionZ=worldPositionZ;
	this.worldVelocityX=worldVelocityX;
	this.worldVelocityY=worldVelocityY;
	this.worldVelocityZ=worldVelocityZ;
	// The g-forces, yaw, pitch and roll have no parameter and are always set to 0, so a later
	// toBytes writes zeros at offsets 24-35.
	this.gForceLateral=zero;
	this.gForceLongitudinal=zero;
	this.gForceVertical=zero;
	this.yaw=zero;
	this.pitch=zero;
	this.roll=zero;
	this.tyreSlipRatio=tyreSlipRatio;
	this.tyreSlipAngle=tyreSlipAngle;
	this.tyreLatForce=tyreLatForce;
	this.tyreLongForce=tyreLongForce;
	this.tyreSpeed=tyreSpeed;
	this.throttle=throttle;}

/**
 * Calc yaw angle from velocities<br>
 * This also reflects the heading angle of the car<br>
 * Moving along the z-axis the angle is 0, moving along the x-axis it is pi/2 in magnitude
 * @return radians, atan2(-velocityX, velocityZ)
 */
public final double getYawAngle(){return  Math.atan2(-worldVelocityX,worldVelocityZ);}
}
