package unnamed;

import java.time.LocalTime;
import java.util.Arrays;

public final class VehicleScoringList {
    private VehicleScoring[] records;
    private int count = 0;

    //  create empty instance
    public VehicleScoringList() {
    }

    //  new list from flat byte array
    public VehicleScoringList(byte[] bArr) {
        // On a bad length this returns with count 0 and records null; toBytes then yields just the
        // type byte.
        if (!VehicleScoring.isValidBinaryLength(bArr)) {
            System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": failed bArr size " + bArr.length);
            return;
        }

        //  valid length is validated on import
        this.count = countRecords(bArr);
        // Layout is one type byte, then count records of 584 bytes each, e.g. 1169 bytes gives 2
        // records.
        this.records = new VehicleScoring[this.count];

        int offset = 0;
        //  continue after record type byte
        offset++;
        for (var row = 0; row < this.count; row++) {
            records[row] = new VehicleScoring(Arrays.copyOfRange(bArr, offset, offset + 584));
            offset += 584;
        }
    }

    //  new list from csv string array
    public VehicleScoringList(String[] sArr) {
        if (!VehicleScoring.isValidStringArray(sArr)) {
            System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": failed " + sArr.length);
            TextFormat.joinPipes(sArr);
            return;
        }

        // One type string, then 71 strings per record, e.g. 143 strings gives 2 records.
        this.count = (sArr.length - 1) / 71;
        this.records = new VehicleScoring[this.count];

        int offset = 0;
        //  continue after record type string
        offset++;
        for (var row = 0; row < this.count; row++) {
            records[row] = new VehicleScoring(Arrays.copyOfRange(sArr, offset, offset + 71));
            offset += 71;
        }
    }

    //  return data as
    //  byte array flattened from records
    public final byte[] toBytes() {
        // One type byte plus 584 bytes per record, matching what the byte constructor reads.
        byte[] resul = new byte[1 + (this.count * 584)];
        int offset = 0;

        //  populate first byte
        resul[0] = (byte) PacketType9.VehicleScoringAll.getId();
        offset++;
        for (var row = 0; row < this.count; row++) {
            var buffer = records[row].toBytes(true);
            System.arraycopy(buffer, 0, resul, offset, buffer.length);
            offset += buffer.length;
        }

        return resul;
    }


    //  string array flattened from records
    public final String[] toStrings() {
        var resul = new String[1 + this.count * 71];
        var offset = 0;

        //  populate first string
        resul[offset] = Integer.toString(PacketType9.VehicleScoringAll.getId());
        offset++;
        for (var row = 0; row < count; row++) {
            var buff = records[row].toStrings();
            System.arraycopy(buff, 0, resul, offset, 71);
            offset += 71;
        }

        return resul;
    }


    //  how many records will be parsed from raw array
    public static int countRecords(byte[] bArr) {
        //  subtract header
        var buff = (bArr.length - 1) / 584;

        // Integer division drops any trailing partial record; a one-byte array gives 0.
        return buff;
    }
}
