/*
 * Turns car telemetry samples into comma-separated text lines, one value per DashChannel constant.
 * formatLine wraps each sample in DashSample, resolves each channel's getter name on that class by
 * reflection, optionally exchanges the X and Z getters, and formats each result. startWriting
 * hands this writer to a CsvExportTask on its own thread. Instance fields hold formatLine's
 * working state and are reset at the start of each call.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Writes telemetry lap data as comma-separated lines.
 */

public final class TelemetryWriter{

    private final Sentinel[] channels = new Sentinel[479];
    Lap source;
    /**
     * When true, formatLine reads getZ for a channel named getX and getX for one named getZ, so
     * the X column carries the Z position and the reverse.
     */
    private static boolean swapAxes = true;
    /**
     * The pattern has no required fraction digits, so whole values print without a decimal part;
     * 3.0 prints as "3".
     */
    private final DecimalFormat format = new DecimalFormat("######.#####");    
    private final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    private String value = "0.0";
    private String label = "";
    private boolean first;
    private Object target;
    private Method getter;
    private final Class[] paramTypes = new Class[0];
    private String methodName;
    private float current;
    private final StringBuilder line = new StringBuilder();
    
    public TelemetryWriter(){
        source = new Lap();
    }    

    public TelemetryWriter(Lap source) {
        this.source = source;
    }

    private final float[] samples = new float[479];
        
    public final void startWriting(){          
        // This writer is passed as both constructor arguments. The thread is started and the
        // method returns without waiting for it.
        CsvExportTask task = new CsvExportTask(this, this);        
        new Thread(task, "Write To F1PerfView File").start(); 

    }
    
    /**
     * Builds one comma-separated line of channel values read via reflection.
     * @param telemetry
     * @return 
     */
    final String formatLine(CarTelemetry telemetry){
        
        //clean and reset string
        line.setLength(0);

        //decimal format with '.' separator and no grouping
        format.setMaximumFractionDigits(5);
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        format.setGroupingUsed(false);

        first = true;
        value = "0.0";
        // Iterates in declaration order, so column order follows the DashChannel constants. A
        // channel with no getter name, or whose lookup or call throws one of the caught
        // exceptions, still gets a "0.0" column, so every line has the same width.
        for(DashChannel channel : DashChannel.values()){
            if(channel.getGetterName() != null)
                try{
                    // The getter is looked up on DashSample, which reads it from telemetry.
                    final Class carLapClass = DashSample.class;

                    target = new DashSample(telemetry);
                    methodName = channel.getGetterName();
                    
                    //x and z getters are swapped when swapAxes is set
                    if (swapAxes == true) {
                        if (methodName.compareTo("getX") == 0) {
                            methodName = "getZ";
                        } else if(methodName.compareTo("getZ") == 0){
                            methodName = "getX";
                        }
                    }
                    // Looks for a no-argument method declared on DashSample with exactly this
                    // name. A name with no match throws NoSuchMethodException and leaves the
                    // column at "0.0".
                    getter = carLapClass.getDeclaredMethod(methodName, paramTypes); 
                    current = 0.0f;
                    // Int and double results also pass through toString and parseFloat, so gear 3
                    // prints "3" and a double lap time is narrowed to float precision. A reading
                    // of 12.3456789 prints as "12.34568" after five-digit rounding.
                    current = Float.parseFloat(getter.invoke(target).toString());
                    value = format.format(current);
                            
                } catch(NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex){

                }
                
            if(first){
                line.append(value);
                first = false;
            } else {
                line.append(",").append(value);
            }
            // Resetting here keeps a failed read on the next channel from reusing this channel's
            // value.
            value = "0.0";
        }
        line.append("\n");
        return line.toString();
        
    }

    /**
     * The DashChannel getters over one CarTelemetry sample.
     */
    static final class DashSample {
        private final CarTelemetry t;
        /**
         * formatLine looks up these method names by reflection, so renaming one turns its column
         * into "0.0". getGForceLatitudinal reads the lateral force.
         */
        DashSample(CarTelemetry t) { this.t = t; }
        public double getLapTime() { return t.getLapTime(); }
        public float getLapDistance() { return t.getLapDistance(); }
        public float getSpeed() { return t.getSpeed(); }
        public float getGForceLongitudinal() { return t.getGForceLongitudinal(); }
        public float getGForceLatitudinal() { return t.getGForceLateral(); }
        public float getEngineRevs() { return t.getEngineRevs(); }
        public float getThrottlePercentage() { return t.getThrottle(); }
        public float getBrakePercentage() { return t.getBrake(); }
        public float getSteer() { return t.getSteer(); }
        public int getGear() { return t.getGear(); }
        public double getSuspensionPositionRearLeft() { return t.getSuspensionPosition(Wheel.REAR_LEFT); }
        public double getSuspensionPositionRearRight() { return t.getSuspensionPosition(Wheel.REAR_RIGHT); }
        public double getSuspensionPositionFrontLeft() { return t.getSuspensionPosition(Wheel.FRONT_LEFT); }
        public double getSuspensionPositionFrontRight() { return t.getSuspensionPosition(Wheel.FRONT_RIGHT); }
        public double getWheelSpeedRearLeft() { return t.getWheelSpeed(Wheel.REAR_LEFT); }
        public double getWheelSpeedRearRight() { return t.getWheelSpeed(Wheel.REAR_RIGHT); }
        public double getWheelSpeedFrontLeft() { return t.getWheelSpeed(Wheel.FRONT_LEFT); }
        public double getWheelSpeedFrontRight() { return t.getWheelSpeed(Wheel.FRONT_RIGHT); }
        public float getX() { return t.getPosX(); }
        public float getZ() { return t.getPosZ(); }
        public int getDRSStatus() { return t.getDrs(); }
        public float getKERSLevel() { return t.getKersLevel(); }
    }

}
