/*
 * Holds one participant's ids, name and telemetry flag, and converts them between a 54-byte
 * record, a 7-entry string array and a 7-entry float array. Constructors read the fields in the
 * same order the matching to* methods write them. The float form has no room for text and puts a
 * constant in the name slot. A valid constructor call takes the next static counter value as its
 * id, while a wrong-length input outside debug mode gives id -1.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Basic driver info<br>
 * Class is used for participants info
 */
public final class DriverInfo
{
//
private static long instanceCounter=0L;
private final long instanceId; // -1 for invalid input
//
private int aiControlled;
/**
 * Starts at -1 rather than 0 for the no-arg constructor. toBytes casts this to byte 0xFF, which
 * the byte constructor reads back as 255.
 */
private int driverId=-1;
private int networkId;
private int teamId;
private int raceNumber;
private String name;        //	Name of participant or driver, at most 48 chars
private int yourTelemetry;
/**
 * Create an empty instance<br>
 * See getter of your choice
 */
public DriverInfo()
{name="";instanceId=instanceCounter++;}

/**
 * Constructor with byte[]
 * @param bytes byte[54]
 */
public DriverInfo(byte[]bytes)
{	if(bytes.length!=54){if(RaceTelemetryHub.isDebugMode())throw new IllegalArgumentException("bytes[] for "
	+this.getClass()+" should be "+54+" long, was "+bytes.length);else instanceId=-1;return;}
	// Each id is read unsigned, so byte 0xFF gives 255, not -1.
	aiControlled=Byte.toUnsignedInt(bytes[0]);
	driverId=Byte.toUnsignedInt(bytes[1]);
	networkId=Byte.toUnsignedInt(bytes[2]);
	teamId=Byte.toUnsignedInt(bytes[3]);
	raceNumber=Byte.toUnsignedInt(bytes[4]);
	// The name comes from the 46 bytes at offsets 5-50, decoded as UTF-8. Unused zero bytes stay
	// in the string as NUL characters.
	name=new String(Arrays.copyOfRange(bytes,5,5+46),StandardCharsets.UTF_8);
	if(name.length()>46+2)name=name.substring(0,46+2);
	yourTelemetry=Byte.toUnsignedInt(bytes[53]);
	instanceId=instanceCounter++;}

/**
 * Needs strings[7]
 * @param strings
 */
public DriverInfo(String[]strings)
{	if(strings.length!=7){if(RaceTelemetryHub.isDebugMode())throw new IllegalArgumentException("String[] for "
	+this.getClass()+" should be "+7+" long, was "+strings.length);else instanceId=-1;return;}
	// Integer.parseInt rejects text such as "1.0" with NumberFormatException, unlike the float
	// parsing used by the other records.
	aiControlled=Integer.parseInt(strings[0]);
	driverId=Integer.parseInt(strings[1]);
	networkId=Integer.parseInt(strings[2]);
	teamId=Integer.parseInt(strings[3]);
	raceNumber=Integer.parseInt(strings[4]);
	name=strings[5];
	yourTelemetry=Integer.parseInt(strings[6]);
	instanceId=instanceCounter++;}

/**
 * Fill struct with values (for default constructor)
 */
public final void reset()
{	aiControlled=0;driverId=1;networkId=2;teamId=3;raceNumber=4;name="DRIVER 666";yourTelemetry=1;}

/**
 * For TCP/IP transmission
 * @return byte[54]
 */
public final byte[]toBytes()
{	byte[]bytes=new byte[54];
	// Casting keeps only the low 8 bits, so a raceNumber of 300 is written as 44.
	bytes[0]=(byte)aiControlled;
	bytes[1]=(byte)driverId;
	bytes[2]=(byte)networkId;
	bytes[3]=(byte)teamId;
	bytes[4]=(byte)raceNumber;
	int p=5;
	if(name.getBytes(StandardCharsets.UTF_8).length>46+2) // name is cut to 48 bytes
	System.arraycopy(name.getBytes(StandardCharsets.UTF_8),0,bytes,p,46+2);
	else System.arraycopy(name.getBytes(StandardCharsets.UTF_8),0,bytes,p,name.getBytes(StandardCharsets.UTF_8).length);
	// yourTelemetry sits at offset 53 (5 + 48), the last byte. Name bytes beyond 48 are dropped,
	// and a shorter name leaves the remaining bytes zero.
	bytes[p+46+2]=(byte)yourTelemetry;
	return bytes;}

/**
 * Packed float version
 * @return float[7]
 */
public final float[]toFloatArray()
{	float[]floats=new float[7];
	floats[0]=aiControlled;
	floats[1]=driverId;
	floats[2]=networkId;
	floats[3]=teamId;
	floats[4]=raceNumber;
	floats[5]=666;     // dummy
	floats[6]=yourTelemetry;
	return floats;}

/**
 * Packed String version
 * @return String[7]
 */
public final String[]toStrings()
{	String[]strings=new String[7];
	strings[0]=Integer.toString(aiControlled);
	strings[1]=Integer.toString(driverId);
	strings[2]=Integer.toString(networkId);
	strings[3]=Integer.toString(teamId);
	strings[4]=Integer.toString(raceNumber);
	strings[5]=""+name.replaceAll("","");
	strings[6]=Integer.toString(yourTelemetry);
	return strings;
	}

/**
 * Concatenate fields with ""
 */
@Override
public final String toString()
{return	""+aiControlled+"  "+driverId+"  "+networkId+"  "+teamId+"  "+raceNumber+" !"
	+name+"! "+yourTelemetry;}

// getters and setters for the important fields
public final int getAiControlled(){return aiControlled;}
public final int getDriverId(){return driverId;}
public final void setDriverId(int driverId){this.driverId=driverId;}
public final int getNetworkId(){return networkId;}
public final void setNetworkId(int networkId){this.networkId=networkId;}
public final int getTeamId(){return teamId;}
public final int getRaceNumber(){return raceNumber;}
public final String getName(){try{return name;}catch(NullPointerException e){return "<EMPTY>";}}
public final int getYourTelemetry(){return yourTelemetry;}

/**
 * Keeps only the first 47 characters, so a 60-character name keeps characters 0-46. A null
 * argument throws NullPointerException at length().
 */
public final void setName(String name)
{	this.name=name;if(name.length()>46+1)this.name=name.substring(0,46+1);}
}
