/*
 * Holds one session packet: a header, fifteen scalar session fields, a marshal-zone count, 21
 * FlagData zones and two trailing status bytes. It decodes a 149-byte packet or a 69-entry string
 * array. It writes the same data back as bytes, as 69 or 27 floats, or as 42 zone strings. The
 * zone array always has 21 slots; numMarshalZones is capped at 21 and only limits which zones
 * toStrings prints.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Driver-independent session data<br>
 * Packet type: PacketType2019.Session, 149 bytes<br>
 * Float and string input is rounded to integers
 */
public final class SessionData
{
//
private static long instanceCounter=0L;
/**
 * Also read through getInstanceCount, whose total excludes inputs rejected with -1. On that path
 * header and every zone slot stay null.
 */
private final long instanceId; // -1 for invalid input
//
private PacketHeader2019 header;
//
private int weather;
private int trackTemperature;
private int airTemperature;
private int totalLaps;
private int sessionTimeLeft;
private int track;
private int pitSpeedLimit;
private int gameMode;
private int sessionLength;
private int fastestLapTime;
private int pitTimeLoss;
private int networkPause;
private int forecastAccuracy;
private int pitStopLaps;
private int rainStatus;
//
private int numMarshalZones;
/**
 * The no-arg constructor, the byte constructor and reset each put an object in all 21 slots,
 * whatever numMarshalZones says.
 */
private final FlagData[]marshalZones=new FlagData[21];
private int safetyCarType;
private int networkGame;

/**
 * Create an empty instance with default header.<br>
 * To get values assigned you normally would use {@link #reset()} or {@link #SessionData(byte[])}
 */
public SessionData()
{	header=new PacketHeader2019();header.initDefaults();track=SessionType2019.R.getId();header.setPacketId(PacketType2019.Session.id);
	for(int i=0;i<21;i++)marshalZones[i]=new FlagData(); instanceId=instanceCounter++;}

/**
 * Give an instance of SessionData realistic defaults for all fields
 */
public final void reset()
{	header=new PacketHeader2019();header.initDefaults();header.setPacketId(PacketType2019.Session.id);
	weather=1;trackTemperature=30;airTemperature=20;totalLaps=4;sessionTimeLeft=5896;track=10;pitSpeedLimit=7;gameMode=0;
	sessionLength=500;fastestLapTime=1200;pitTimeLoss=80;networkPause=0;forecastAccuracy=0;pitStopLaps=14;rainStatus=0;
	numMarshalZones=21;
	// Start distance grows linearly with zone index, and the flag code cycles 0 to 4, so zone 7
	// gets code 2.
	for(int i=0;i<21;i++)marshalZones[i]=new FlagData(i*0.04761905F,i%5);
	safetyCarType=124;networkGame=125;}

/**
 * Construct a SessionData from response packet
 * @param bytes needs to be of length 149
 */
public SessionData(byte[]bytes)
{	if(bytes.length!=149){if(RaceTelemetryHub.isDebugMode())throw new IllegalArgumentException("bytes[] for "
	+this.getClass()+" should be "+149
	+" long, was "+bytes.length+" type "+(bytes.length>3?PacketType2019.fromId(bytes[3]):"unknown"));else instanceId=-1;return;}
	// Bytes 0-22 form the header. Temperatures and the pit speed limit are read as signed bytes,
	// so 0xF6 gives -10; the other single-byte fields are read unsigned.
	this.header=new PacketHeader2019(Arrays.copyOfRange(bytes,0,23));
	weather=Byte.toUnsignedInt(bytes[23]);
	trackTemperature=bytes[24];
	airTemperature=bytes[25];
	totalLaps=Byte.toUnsignedInt(bytes[26]);
	sessionTimeLeft=ByteCodec.packUnsignedShort(bytes[27],bytes[28]);
	track=Byte.toUnsignedInt(bytes[29]);
	pitSpeedLimit=bytes[30];
	gameMode=Byte.toUnsignedInt(bytes[31]);
	sessionLength=ByteCodec.packUnsignedShort(bytes[32],bytes[33]);
	fastestLapTime=ByteCodec.packUnsignedShort(bytes[34],bytes[35]);
	pitTimeLoss=Byte.toUnsignedInt(bytes[36]);
	networkPause=Byte.toUnsignedInt(bytes[37]);
	forecastAccuracy=Byte.toUnsignedInt(bytes[38]);
	pitStopLaps=Byte.toUnsignedInt(bytes[39]);
	rainStatus=Byte.toUnsignedInt(bytes[40]);
	numMarshalZones=Byte.toUnsignedInt(bytes[41]);
	// Counts above 21 are capped here. The loop below ignores the count and decodes all 21
	// five-byte slots.
	if(numMarshalZones>21)numMarshalZones=21;
	int index;int endIndex;
	// Zone i occupies bytes 42+5i to 46+5i, so zone 20 ends at byte 146 and safetyCarType follows
	// at 147.
	for(int i=0;i<21;i++)
	{	index=42+i*5;endIndex=index+5;marshalZones[i]=new FlagData(Arrays.copyOfRange(bytes,index,endIndex));}
	safetyCarType=Byte.toUnsignedInt(bytes[147]);
	networkGame=Byte.toUnsignedInt(bytes[148]);
	instanceId=instanceCounter++;}

/**
 * Needs strings[69]
 * @param strings
 */
public SessionData(String[] strings)
{	if(strings.length!=69){if(RaceTelemetryHub.isDebugMode())throw new IllegalArgumentException("String[] for "+this.getClass()+" should be "+69
	+" long, was "+strings.length);else instanceId=-1;return;}int p=0;
	// String layout: 9 header entries, 16 scalars at 9-24, two entries per zone at 25-66, then
	// safetyCarType at 67 and networkGame at 68.
	this.header=new PacketHeader2019(Arrays.copyOfRange(strings,p,p+9));p+=9;
	weather=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	trackTemperature=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	airTemperature=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	totalLaps=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	sessionTimeLeft=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	track=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	pitSpeedLimit=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	gameMode=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	sessionLength=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	fastestLapTime=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	pitTimeLoss=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	networkPause=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	forecastAccuracy=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	pitStopLaps=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	rainStatus=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	numMarshalZones=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	if(numMarshalZones>21)numMarshalZones=21;
	// Zone offsets are computed from 25 directly, while p advances 2 per zone so that it reaches
	// 67. If a FlagData construction throws, the stack trace is printed and the slots not yet
	// filled stay null.
	try // overflow index!
	{	for(int i=0;i<21;i++){marshalZones[i]=new FlagData(Arrays.copyOfRange(strings,25+(i<<1),25+(i<<1)+2));p+=2;}}
	catch(Exception e){e.printStackTrace(System.out);}
	safetyCarType=UnitConversions.roundToInt(Float.parseFloat(strings[p++]));
	networkGame=UnitConversions.roundToInt(Float.parseFloat(strings[p]));
	instanceId=instanceCounter++;}

/**
 * For TCP/IP transmission
 * @return bytes[149]
 */
public final byte[]toBytes()
{	byte[]bytes=new byte[149];
	System.arraycopy(header.toBytes(),0,bytes,0,header.toBytes().length);
	//
	bytes[23]=(byte)weather;
	// Casting keeps the low 8 bits, so a temperature of -10 is written as 0xF6 and comes back as
	// -10 through the signed read.
	bytes[24]=(byte)trackTemperature;
	bytes[25]=(byte)airTemperature;
	bytes[26]=(byte)totalLaps;
	byte[]packed=ByteCodec.shortToBytes(sessionTimeLeft);
	System.arraycopy(packed,0,bytes,27,packed.length);
	bytes[29]=(byte)track;
	bytes[30]=(byte)pitSpeedLimit;
	bytes[31]=(byte)gameMode;
	packed=ByteCodec.shortToBytes(sessionLength);
	System.arraycopy(packed,0,bytes,32,packed.length);
	packed=ByteCodec.shortToBytes(fastestLapTime);
	System.arraycopy(packed,0,bytes,34,packed.length);
	bytes[36]=(byte)pitTimeLoss;
	bytes[37]=(byte)networkPause;
	bytes[38]=(byte)forecastAccuracy;
	bytes[39]=(byte)pitStopLaps;
	bytes[40]=(byte)rainStatus;
	bytes[41]=(byte)numMarshalZones;
	int index;
	// Every zone writes its 5 bytes at 42+5i regardless of numMarshalZones.
	for(int i=0;i<21;i++)
	{	index=42+i*5;
		byte[]operand=marshalZones[i].toBytes();System.arraycopy(operand,0,bytes,index,operand.length);}
	//
	bytes[147]=(byte)safetyCarType;
	bytes[148]=(byte)networkGame;
	return bytes;
	}

/**
 * Packed float version with trackposition, flagcode for all marshalzones supplied
 * @return float[69]
 */
public final float[]toFloatArray()
{	return toFloatArray(true);}

/**
 * Version with trackPositions, flags incl/excl optional
 * @param withTrackPositions
 * @return float[69] or float[27]
 */
public final float[]toFloatArray(boolean withTrackPositions)
{	int p=0;float[]buffer;if(withTrackPositions)buffer=new float[69];else buffer=new float[27];
	// The array holds 9 header values, 16 scalars and 2 trailing values, which makes 27. When
	// withTrackPositions is true it also holds 42 zone values (start distance and flag code for
	// each of 21 zones), which makes 69.
	System.arraycopy(header.toFloats(),0,buffer,0,9);p+=9;
	buffer[p++]=weather;
	buffer[p++]=trackTemperature;
	buffer[p++]=airTemperature;
	buffer[p++]=totalLaps;
	buffer[p++]=sessionTimeLeft;
	buffer[p++]=track;
	buffer[p++]=pitSpeedLimit;
	buffer[p++]=gameMode;
	buffer[p++]=sessionLength;
	buffer[p++]=fastestLapTime;
	buffer[p++]=pitTimeLoss;
	buffer[p++]=networkPause;
	buffer[p++]=forecastAccuracy;
	buffer[p++]=pitStopLaps;
	buffer[p++]=rainStatus;
	buffer[p++]=numMarshalZones;
	if(withTrackPositions)
	for(int i=0;i<21;i++)
	{	buffer[p++]=marshalZones[i].getStartDistance();
		buffer[p++]=marshalZones[i].getFlagCode();}
	buffer[p++]=safetyCarType;
	buffer[p]=networkGame;
	return buffer;}

/**
 * A formatter kept per instance. toStrings sets it to 2 fraction digits on every call, so a start
 * distance of 123.456 prints as "123.46".
 */
private DecimalFormat formatter=new DecimalFormat("########.###");
/**
 * Track position and flag code of every marshal zone as strings, empty beyond numMarshalZones
 * @return String[42]
 */
public final String[]toStrings()
{	int p=0;String[]strings=new String[42]; // two per marshal zone
	formatter.setMaximumFractionDigits(2);
	// Zones at or beyond numMarshalZones give two empty strings, so the array always has 42
	// entries; with 18 zones, entries 36-41 are empty.
	for(int i=0;i<21;i++)
	{	if(i>=numMarshalZones){strings[p++]="";strings[p++]="";}
		else
		{	strings[p++]=formatter.format(marshalZones[i].getStartDistance());
			strings[p++]=Integer.toString(marshalZones[i].getFlagCode());}}
	return strings;}

// getters
public final int getWeather(){return weather;}
public final int getTrackTemperature(){return trackTemperature;}
public final int getAirTemperature(){return airTemperature;}
public final int getTotalLaps(){return totalLaps;}
public final int getSessionTimeLeft(){return sessionTimeLeft;}
public final int getTrackId(){return track;}
public final SessionType2019 getTrack(){return SessionType2019.fromId(track);}
public final int getPitSpeedLimit(){return pitSpeedLimit;}

/**
 * Values: 0=F1 Modern, 1=F1 Classic, see getGameModeName()
 */
public final int getGameMode(){return gameMode;}
/**
 * Return English name of gamemode
 * see getGameMode()
 */
public final String getGameModeName()
{	switch(gameMode)
	{case 0: return "F1 Modern";
	case 1: return "F1 Classic";
	// Codes 2 and 3 return empty names, and any other unlisted code returns "?".
	case 2: return "";
	case 3: return "";
	default: return "?";}
	}

public final int getSessionLength(){return sessionLength;}
public final int getFastestLapTime(){return fastestLapTime;}
public final int getForecastAccuracy(){return forecastAccuracy;}
public final int getPitStopLaps(){return pitStopLaps;}
public final int getNumMarshalZones(){return numMarshalZones;}

public final SafetyCarStatus getSafetyCarType(){return SafetyCarStatus.fromCode(safetyCarType);}
/**
 * Translates through SafetyCarStatus.fromCode. SC_NO_SAFETY_CAR and any status without its own
 * case map to SafetyCarStatus5.SC_NO_SAFETY_CAR.
 */
public final SafetyCarStatus5 getSafetyCarMode()
{	switch(SafetyCarStatus.fromCode(safetyCarType))
	{case SC_NOT_SET: return SafetyCarStatus5.SC_NOT_SET;
	case SC_FORMATION_LAP: return SafetyCarStatus5.SC_FORMATION_LAP;
	case SC_VIRTUAL_SAFETY_CAR: return SafetyCarStatus5.SC_VIRTUAL_SAFETY_CAR;
	case SC_SAFETY_CAR: return SafetyCarStatus5.SC_SAFETY_CAR;
	case SC_NO_SAFETY_CAR: default: return SafetyCarStatus5.SC_NO_SAFETY_CAR;}
	}
public final int getNetworkGame(){return networkGame;}

/**
 * zoneIndex must be 0-20 or ArrayIndexOutOfBoundsException is thrown. It may exceed
 * numMarshalZones.
 */
public final FlagData getMarshalZone(int zoneIndex){return marshalZones[zoneIndex];}

public static final long getInstanceCount(){return instanceCounter;}
}
