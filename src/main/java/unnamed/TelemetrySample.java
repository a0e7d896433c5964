/*
 * One recorded point of a lap: lap distance, x/y/z position, a DRS value and a sector number. A
 * sample is built from a parsed file row or from explicit values, and it prints back as a
 * comma-separated line.
 */
package unnamed;

/**
 *
 * Holds one telemetry sample of a lap.
 * 
 */
public final class TelemetrySample {
    
    private float lapDistance;
    private float x;
    private float y;
    private float z;
    private int drs;
    private int sector;
    
    public TelemetrySample(){
    
    }

    
    public TelemetrySample(float[] line){
     
        // Rows hold distance, x, z and y in that order, so index 2 goes to z and index 3 to y,
        // while DRS and sector are rounded to ints. Any other row length leaves every field at 0.
        if (line.length == 6) {
            lapDistance = line[0];
            x = line[1];
            z = line[2];
            y = line[3];
            drs = UnitConversions.roundToInt(line[4]);
            sector = UnitConversions.roundToInt(line[5]);

        } else if (line.length == 4) { //handle lines without drs and sector data

            // Four-column rows carry no DRS or sector, so both are set to 0.
            lapDistance = line[0];
            x = line[1];
            z = line[2];
            y = line[3];
            drs = 0;
            sector = 0;

        }
        
        
    }

    /**
     * The parameter order is x, z, y to match the file rows, not the order of the fields.
     */
    public TelemetrySample(float lapDistance, float x, float z, float y, int drs, int sector) {
        this.lapDistance = lapDistance;
        this.x = x;
        this.y = y;
        this.z = z;
        this.drs = drs;
        this.sector = sector;
    }

    /**
     * @return the lapDistance
     */
    public final float getLapDistance() {
        return lapDistance;
    }

    /**
     * @return the x
     */
    public final float getX() {
        return x;
    }

    /**
     * @return the y
     */
    public final float getY() {
        return y;
    }

    /**
     * @return the z
     */
    public final float getZ() {
        return z;
    }

    /**
     * @return the drs
     */
    public final int getDRS() {
        return drs;
    }

    /**
     * @return the sector
     */
    public final int getSector() {
        return sector;
    }

    @Override
    public final String toString(){
        // Prints y before z, unlike the input rows; for example, new float[]{10,1,2,3} gives
        // "10.0,1.0,3.0,2.0,0,0".
        return lapDistance + "," + getX() + "," + getY() + "," + getZ() + "," + getDRS() + "," + getSector();
    }
    
}
