package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;

public final class DriverEntry {
    
    private static long nextId=0;
    private final long id=nextId++;
    private String firstName;
    private String lastName;
    private String carModel;
    private int typeCode;
    private DriverCategory type;
    private Nationality rating;
    private int number;
    private int size;

    public DriverEntry() {
    }
    
    public DriverEntry(byte[] b) {
        int offset=0;
        int len0=ByteCodec.packUnsignedShort(b[offset], b[offset+1]);
        firstName=new String(Arrays.copyOfRange(b, 2, len0+2), StandardCharsets.UTF_8);
        offset=len0+2;
        int lastNameLength=ByteCodec.packUnsignedShort(b[offset], b[offset+1]);
        offset+=2;
        lastName=new String(Arrays.copyOfRange(b, offset, offset+lastNameLength), StandardCharsets.UTF_8);
        offset+=lastNameLength;
        len0=ByteCodec.packUnsignedShort(b[offset], b[offset+1]);
        offset+=2;
        carModel=new String(Arrays.copyOfRange(b, offset, offset+len0), StandardCharsets.UTF_8);
        carModel=carModel.replace('\u0000',' ');
        offset+=len0;
        try {
            typeCode = (b[offset++]);
        } catch (ArrayIndexOutOfBoundsException ex) {
            typeCode = DriverCategory.UNKNOWN.getCategoryId();
        }
        try {
            type=DriverCategory.fromId(typeCode);
        } catch (IllegalArgumentException ex) {
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now()+" "+this.getClass().getSimpleName()+": "+firstName+" "+lastName+"("+lastName.getBytes(StandardCharsets.UTF_8).length+", "+lastNameLength+"  ) "+carModel);
            }
            typeCode = DriverCategory.UNKNOWN.getCategoryId();
            type=DriverCategory.UNKNOWN;
            ex.printStackTrace(System.out);
        }
        number=(ByteCodec.packUnsignedShort(b[offset],b[offset+1]));
        rating=Nationality.fromId(number,10);
        offset+=2;
        size=offset;
    }
    
    public DriverEntry(String[] data) {
        firstName=data[0];
        lastName=data[1];
        carModel=data[2];
        typeCode=Integer.parseInt(data[3]);
        type=DriverCategory.fromId(typeCode);
        number=Integer.parseInt(data[4]);
        rating=Nationality.fromId(number,20);
        size=computeSize();
    }
    
    public final byte[] toBytes() {
        byte[] result = new byte[2+firstName.getBytes(StandardCharsets.UTF_8).length+2+lastName.getBytes(StandardCharsets.UTF_8).length+2+carModel.getBytes(StandardCharsets.UTF_8).length+1+2];
        try {
            int pos = 0; // byte offset counter
            byte[] w16bitsInputLength = ByteCodec.shortToBytes(firstName.getBytes(StandardCharsets.UTF_8).length); // size only 2 bytes
            System.arraycopy(w16bitsInputLength, 0, result, pos, w16bitsInputLength.length);
            pos += w16bitsInputLength.length;
            System.arraycopy((firstName).getBytes(StandardCharsets.UTF_8), 0, result, pos, firstName.getBytes(StandardCharsets.UTF_8).length);
            pos += firstName.getBytes(StandardCharsets.UTF_8).length;
            
            w16bitsInputLength = ByteCodec.shortToBytes(lastName.getBytes(StandardCharsets.UTF_8).length); // size only 2 bytes
            System.arraycopy(w16bitsInputLength, 0, result, pos, w16bitsInputLength.length);
            pos += w16bitsInputLength.length;
            System.arraycopy((lastName).getBytes(StandardCharsets.UTF_8), 0, result, pos, lastName.getBytes(StandardCharsets.UTF_8).length);
            pos += lastName.getBytes(StandardCharsets.UTF_8).length;
            
            w16bitsInputLength = ByteCodec.shortToBytes(carModel.getBytes(StandardCharsets.UTF_8).length); // size only 2 bytes
            System.arraycopy(w16bitsInputLength, 0, result, pos, w16bitsInputLength.length);
            pos += w16bitsInputLength.length;
            System.arraycopy((carModel).getBytes(StandardCharsets.UTF_8), 0, result, pos, carModel.getBytes(StandardCharsets.UTF_8).length);
            pos += carModel.getBytes(StandardCharsets.UTF_8).length;

            result[pos++]=(byte) typeCode;
            w16bitsInputLength = ByteCodec.shortToBytes(number); // last size only 2 bytes
            System.arraycopy(w16bitsInputLength, 0, result, pos, w16bitsInputLength.length);
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace(System.out);
        }
        size=computeSize();
        return result;
    }
    
    public final int computeSize() {
        return (2+firstName.getBytes(StandardCharsets.UTF_8).length+2+lastName.getBytes(StandardCharsets.UTF_8).length+2+carModel.getBytes(StandardCharsets.UTF_8).length+1+2);
    }
    
    @Override
    public final String toString() {
        return carModel+"("+firstName+" "+lastName+") "+type.name()+"("+typeCode+") "+rating.name()+"("+number+")";
    }
    
    public final DriverCategory getType() {
        return type;
    }
    
    public final String getFullName() {
        return firstName+" "+lastName;
    }

    public final String getLabel() { return getFullName(); }

    public final String getCarModel() {
        return carModel;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }
    
    public final String getCarName() {
        return carModel;
    }

    public final Nationality getRating() {
        return rating;
    }
    
}
