/*
 * Runs one lap insert on its own thread. The constructor captures the lap record, target path,
 * buffer size, header flag, sample list, file name and overwrite flag, and run passes them to
 * RaceTelemetryHub.insertLapRow. The elapsed nanoseconds go into the hub's lap write statistics
 * only when the insert reports success.
 */
package unnamed;

final class LapImportThread extends Thread {

    
    private LapRecord2 lapRecord;
    private String path;
    private int bufferSize;
    private boolean clear;
    private boolean header;
    private Lap sampleList;
    private String filename;
    private boolean overwrite;
    
    
    LapImportThread(String str, 
            LapRecord2 lapRecord,
            String path,
            int bufferSize,
            boolean header,
            boolean clear,
            Lap sampleList,
            String filename,
            boolean overwrite) {
        
        // The string becomes the thread's name.
        super(str);
        
        this.lapRecord = lapRecord;
        this.path = path;
        this.bufferSize = bufferSize;
        this.clear = clear;
        this.header = header;
        this.sampleList = sampleList;
        this.filename = filename;
        this.overwrite = overwrite;

    }
    
    @Override
    public final void run() {
        
        LapRecord2 lr = lapRecord;
        String p = path;
        int l = bufferSize;
        boolean h=header;
        boolean b=clear;
        
        // Timing starts just before the insert, so the recorded figure covers only insertLapRow.
        final long st = System.nanoTime();
        
        if (RaceTelemetryHub.insertLapRow(lr, p, l, h, sampleList, filename, overwrite)) {
        
            long timing = (System.nanoTime() - st);
            
            RaceTelemetryHub.lapWriteStats.recordTiming(timing);
            
        }
        
    }
    
}
