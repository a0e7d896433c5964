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
     * This field is static, so its setting applies to every instance.
     */
    private static boolean swapAxes = true;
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
        
    /**
     * Returns at once. The export runs on a separate thread, with this instance passed as both
     * arguments.
     */
    public final void startWriting(){          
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
        // Forces '.' whatever the default locale and turns off grouping, so 1234567.5 prints as
        // "1234567.5". Trailing zeros are dropped, so 3.0 prints as "3".
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        format.setGroupingUsed(false);

        first = true;
        value = "0.0";
        // Writes one column per DashChannel, in enum order. A channel with no getter still writes
        // "0.0", so column positions stay fixed.
        for(DashChannel channel : DashChannel.values()){
            if(channel.getGetterName() != null)
                try{
                    // The getter is looked up on cD and invoked on telemetry. If telemetry is not
                    // a cD, the invoke fails and that column stays "0.0".
                    final Class carLapClass = Class.forName("cD");

                    target = telemetry;
                    methodName = channel.getGetterName();
                    
                    //x and z getters are swapped when swapAxes is set
                    if (swapAxes == true) {
                        // Matches exact names, and only getX and getZ are swapped.
                        if (methodName.compareTo("getX") == 0) {
                            methodName = "getZ";
                        } else if(methodName.compareTo("getZ") == 0){
                            methodName = "getX";
                        }
                    }
                    getter = carLapClass.getDeclaredMethod(methodName, paramTypes); 
                    current = 0.0f;
                    // Only the caught reflection exceptions fall back to "0.0". A null or
                    // non-numeric getter result throws out of this method.
                    current = Float.parseFloat(getter.invoke(target).toString());
                    value = format.format(current);
                            
                } catch(ClassNotFoundException | NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex){

                }
                
            if(first){
                line.append(value);
                first = false;
            } else {
                line.append(",").append(value);
            }
            // Reset so the next column defaults to "0.0" if its lookup fails.
            value = "0.0";
        }
        line.append("\n");
        return line.toString();
        
    }

}
