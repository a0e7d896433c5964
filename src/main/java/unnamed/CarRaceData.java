/*
 * Holds one car's class entry and converts it between a 72-byte record, a three-string array and a
 * display string. The byte constructor and toBytes share one layout: car id at bytes 0-3, class id
 * at 4-7, and a zero-terminated UTF-8 name in 8-71. The String[] constructor and toStrings share
 * the order car id, class hash, name. applyFeed overwrites the fields with generated GT3 entries.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;

public final class CarRaceData {
    /**
     * Shared by every instance; each construction from valid input takes the current value and
     * increments it, so ids start at 0 and rise in creation order.
     */
    private static long nextId = 0;
    private final long id;
    private   int carId;
    private   long classHash;
    private int shortClassId;
    private   String className;

    public CarRaceData(){
        this.id = nextId++;
    }
    public CarRaceData(byte[] bytes) {
        // A wrong length throws in debug mode; otherwise the object keeps id -1, zero ids and a
        // null name.
        if (bytes.length != 72) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 72 + " long, was " + bytes.length);
            else id = -1;
        } else {
            id = nextId++;

            carId = (int) ByteCodec.bytesToLong(bytes[0], bytes[1], bytes[2], bytes[3]);
            classHash = ByteCodec.bytesToLong(bytes[4], bytes[5], bytes[6], bytes[7]);
            // The 64-bit classHash and the int shortClassId are both read from bytes 4-7, and
            // toBytes writes back only shortClassId.
            shortClassId = ByteCodec.bytesToInt(bytes[4], bytes[5], bytes[6], bytes[7]);

            className = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 8, 72));
            // The AMS2 lookup returns early on an unknown model and the PC2 path only logs a
            // missing class in debug mode; neither changes the fields.
            if (Settings.getActiveProfile().isAms2()) {
                CarModel3 car = CarModel3.resolveById(carId, className, classHash);
                if (car == CarModel3.AMS2_UNKNOWN) {
                    return;
                }
            } else {
                CarClass3 carClass = CarClass3.fromId(classHash);
                if (carClass == CarClass3.UNKNOWN) {
                    if (RaceTelemetryHub.isDebugMode()) System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": PC2 missing carId " + carId + " for class " + className);
                }
            }
        }
    }
    public CarRaceData(String [] data){
        if(data.length != 3){
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("String[] for " + getClass() + " should be " + 3 + " long, was " + data.length + " type PacketRaceData");
            else id = -1;
        }else{
            this.id = nextId ++;
            this.carId = Integer.parseInt(data[0]);
            this.classHash = Long.parseLong(data[1]);
            // Truncating to int keeps shortClassId matching the value toBytes writes at bytes 4-7.
            shortClassId = (int) classHash;
            this.className = data[2];
            if(className.equalsIgnoreCase(" ")){
                className="";
            }
        }
    }
    public final byte[] toBytes(){
        byte[] chunk = new byte[72];
        byte[] seperator;

        seperator = ByteCodec.intToBytes(carId);
        System.arraycopy(seperator, 0, chunk, 0, seperator.length);
        seperator = ByteCodec.intToBytes(shortClassId);
        System.arraycopy(seperator, 0, chunk, 4, seperator.length);

        // the name field holds 64 bytes including the terminating zero
        if(this.className.getBytes(StandardCharsets.UTF_8).length >= 64){
            System.arraycopy(this.className.getBytes(StandardCharsets.UTF_8), 0, chunk, 8, 64);
            chunk[71] = 0;
        }else{
            System.arraycopy(this.className.getBytes(StandardCharsets.UTF_8), 0, chunk, 8, className.getBytes(StandardCharsets.UTF_8).length);
            chunk[8 + className.getBytes(StandardCharsets.UTF_8).length] = 0;

        }

        return chunk;
    }
    public final String[] toStrings(){
        String[] output = new String[3];
        output[0] = Integer.toString(carId);
        output[1] = Long.toString(classHash);
        output[2] = this.className;
        return output;
    }
    public String toString(){
        return carId+" "+classHash+" "+className;
    }
    public final void applyFeed(int pos, FeedType type){
        switch(type){
            case FEED_AMS2:{
                carId = 0;
                classHash = CarClass3.GT3.getId();
                shortClassId = (int) classHash;
                // Model ids cycle through 92-104 with the position: pos 0 gives (25 % 13) + 92 =
                // 104, pos 1 gives 92.
                className = CarModel3.fromId(((pos+25) % 13)+92).getName();
                break;
            }case FEED_PC2: {

            carId = 0;

            classHash= CarClass3.GT3.getId();
                shortClassId = (int) classHash;
            className = CarModel5.fromCode(((pos+25) % 13)+92).getDisplayName();

                break;
        }
        }
    }

    public final int getCarId() {
        return carId;
    }

    public final long getClassHash() {
        return classHash;
    }

    public final String getClassName() {
        return className;
    }
    public static String prettifyName(String className){
        if(className!=null) {
            // Spaces go between a lower-case letter or digit and a following capital, so
            // "McLarenGT3" becomes "Mc Laren GT3" and then "McLaren GT3"; null yields fixed
            // fallback text.
            return className.replaceAll("([a-z])([A-Z])", "$1 $2").replaceAll("([0-9])([A-Z])", "$1 $2").replace("SMS", " SMS ").replace("Mc Laren", "McLaren");
        }else return "PC2 Car with no name";
    }

    // Names the PC2/AMS2 stores use: vehicle index, class hash and vehicle name.
    public final int getSetupCode() { return carId; }
    public final long getParticipantId() { return classHash; }
    public final String getCarName() { return className; }
}
