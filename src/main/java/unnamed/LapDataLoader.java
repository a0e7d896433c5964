/*
 * Loads saved lap telemetry files into a LapList and can push a LapRecord2 summary of each file to
 * RaceTelemetryHub. A caller sets the name filter and options through setFileFilter and the enable
 * methods, then calls run directly or on a thread. run lists the lap data folder, optionally sorts
 * the files, skips pattern matches and files the hub already holds, and parses each remaining file
 * with a LapLoader for the feed read from its path. It keeps results whose first and penultimate
 * laps are not pitting. Afterwards isComplete, getLapStore, getLapCount, getFileCount and getLog
 * report the outcome, while skip patterns and the overwrite flag are static and shared by every
 * loader.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

// ---------------------------------------------------------------------------------------
//  LapDataLoader
// ---------------------------------------------------------------------------------------
public class LapDataLoader implements Runnable
{
    
    // load settings
    private final int maxLaps;
    /**
     * Substring a file name must contain to be loaded; it must be set before run, since
     * String.contains throws NullPointerException on a null argument.
     */
    private String fileFilter;
    
    /**
     * Set true by the instance initializer below and read both by the time sort and by
     * LapFileComparator: true orders by newest modification time first, and by smallest file-name
     * number first in the lap sort.
     */
    boolean newestFirst; 

    {
        newestFirst = true;
    }
    
    /**
     * When both sorts are enabled the time sort runs first and the lap sort second; Arrays.sort on
     * objects is stable, so files with equal name numbers keep their time order.
     */
    private boolean sortByTime      = false;
    private boolean sortByLap       = false;
    /**
     * With recursive set, run lists every file under the lap data root instead of only the feed
     * folder, and the name filter is applied later inside the loop.
     */
    private boolean recursive       = false;    
    private boolean ignoreInvalid   = false;
    
    // loader finished
    private boolean finished        = false;
    /**
     * Set true only at the normal end of run or when the lap limit is hit; an exception escaping
     * run leaves it false.
     */
    private boolean complete          = false;
    
    // number of laps that were loaded
    private int lapCount;

    // if loading data multiple laps will be stored here
    private LapList lapStore;

    /**
     * Set by enableForceInclude; keeps parsed files even when their first or penultimate lap is
     * pitting.
     */
    private boolean includeInvalid = false;
    /**
     * Static, so patterns added through addSkipPattern apply to every loader in the process; a
     * file is skipped when its name contains any one of them.
     */
    private static ArrayList skipPatterns = new ArrayList<>();

    /**
     * Static flag handed to every RaceTelemetryHub.queueLapRecord call by all loaders; true until
     * setOverwriteFiles changes it.
     */
    private static boolean overwriteFiles = true;
    
    // ---------------------------------------------------------------------
    //  LapDataLoader( max_count)
    //
    // Can be used as separate thread. After execution, isComplete() = true and the
    // laps are available by calling getLapStore();
    //
    public LapDataLoader( int aMaxLaps)
    {                                   
        // A count of zero or below means no limit: run only stops early when maxLaps is positive
        // and lapCount reaches it.
        maxLaps = aMaxLaps;
    }
    
    public final void enableLapSort() {
        sortByLap = true;
    }
    
    public final void enableTimeSort() {
        sortByTime = true;
    }
    
    public final void enableForceInclude() {
        includeInvalid = true;
    }
    
    /**
     * Null until the first run starts; while run is working it returns the list still being
     * filled.
     */
    public final LapList getLapStore() {
        return lapStore;
    }
    
    public final void enableRecursive() {
        recursive = true;
    }
    
    public static void addSkipPattern( String pattern) {
        skipPatterns.add( pattern);
    }
    
    private boolean exportReports = false;
    
    public final void enableExport() {
        exportReports = true;
    }
    
    /**
     * disableStore only stops adding stores to lapStore; files are still parsed, counted in
     * lapCount and, with export enabled, queued to the hub.
     */
    private boolean storeLaps = true;
    
    public final void disableStore() {
        storeLaps = false;
    }
    
    /**
     * Accumulates skip and failure lines; run never clears it, so a second run appends to the text
     * of the first.
     */
    private String log = "";
    
    public final String getLog() { return log; }
    
    public final void setFileFilter( String aFilter) {        
        fileFilter = aFilter;
    }
    
    /**
     * Taken from the listing length before any filtering, so in recursive mode it also counts
     * directories and names that do not match the filter.
     */
    private int fileCount = 0;
    
    public final int getFileCount() {
        return fileCount;
    }
    
    /**
     * Calling enableSkipDuplicates turns off the hub lookup in the duplicate check, so files the
     * hub already holds are parsed again.
     */
    private boolean skipDuplicates = false;
    
    public final void enableSkipDuplicates() {
        skipDuplicates = true;
    }
    
    // ---------------------------------------------------------------------
    //  run()
    //
    // Run function for thread. After completion lapStore contains the loaded laps.
    //
    @Override
    public void run()
    {      
        File[]   files;

        // The feed folder is used only by the flat listing; the recursive branch walks the whole
        // lap data root instead.
        File   dataDir  = new File( RaceTelemetryHub.getLapDataFeedDir());
        
        if ( recursive) {
            files = listFilesRecursive( new File( RaceTelemetryHub.getLapDataDir()));
        } else {
            // Copied to a final local so the lambda captures the filter value; a name passes when
            // it contains the filter, does not contain the filter plus "_short" and does not start
            // with "raceStart", e.g. with filter "lap" the name "x_lap_short" is rejected.
            final String pattern = fileFilter;      
            files = dataDir.listFiles( (File dir, String name) -> {                           
                                           if ( name.contains( pattern) && !name.contains( pattern + "_short") && !name.startsWith( "raceStart")) {
                                               return true;
                                           }
                                           return false;
                                       });
        }

        // listFiles returns null when the feed folder cannot be listed, so that folder must exist
        // before a flat run; the recursive helper returns an empty array instead.
        fileCount = files.length;
        MessagePane.appendMessage( "Total lapdata files: " + fileCount, ColorPalette.getContrastText());
        
        // sort data by file timestamp
        if ( sortByTime) {
            // Long.compare with b before a gives descending modification times, e.g. files stamped
            // 100 and 200 sort as 200, 100.
            Arrays.sort( files, (File a, File b) -> {                                
                             if ( newestFirst) {
                                 // NEWEST FIRST
                                 return Long.compare( b.lastModified(), a.lastModified());
                             } else {
                                 // OLDEST FIRST
                                 return Long.valueOf( a.lastModified()).compareTo( b.lastModified());
                             }
                         });
        }
        
        // sort by lap
        if ( sortByLap) {
            // LapFileComparator orders by the first decimal number such as 12.5 found in each
            // name; names without one count as 10000 and so sort last when newestFirst is true.
            Arrays.sort( files, new LapFileComparator( this));
        }
        
        // Enable to flag load operation as finished
        finished = false;
        // Reset so that isComplete reads false while this run is in progress.
        complete = false;
        
        // Initialise laps store
        lapCount = 0;
        lapStore = null;
        // A new LapList per run, so a list returned by an earlier getLapStore is no longer touched
        // and this run's results accumulate here.
        lapStore = new LapList();

        // Skip decision flag
        boolean skipFile = false;
        
        // Remember feed name, will be reset to it
        FeedType feed = Settings.getActiveProfile();

        // Load all files
        for ( File file : files)
        {
            // no need to read any directories
            if ( file.isDirectory()) continue;
            
            // only files matching the filter
            if ( !file.getName().contains( fileFilter)) {
                // Needed in recursive mode, where the listing is not filtered by name; in flat
                // mode it repeats the listing check.
                continue;
            }
            
            // lock the loading process
            synchronized( this) {

                // initialise the reader for each file                
                LapLoader  reader = new LapLoader();

                // skip files as requested
                for ( String skip : (ArrayList<String>) skipPatterns) {                    
                    // skipFile is declared outside the loop and reset to false after each skip, so
                    // a match marks only the current file.
                    if ( file.getName().contains( skip)) {          
                        skipFile = true;
                    }
                }
                
                // duplicates are skipped without a message
                boolean silentSkip = false;
                // The lookup uses the file name and the feed read from its path; a file the hub
                // already holds is skipped without a log line.
                if ( !skipFile && !skipDuplicates && RaceTelemetryHub.hasLapFile( file.getName(), detectFeed( file.getAbsolutePath()))) {
                    skipFile = true;
                    silentSkip = true;
                }
                
                // check the current file is ok for loading
                if ( skipFile)
                {
                    // getCanonicalPath can throw IOException, which is only logged before moving
                    // on to the next file.
                    try {
                        // file was skipped by a skip pattern
                        if ( !silentSkip) {
                            
                            // DEBUG
                            if ( RaceTelemetryHub.isDebugMode()) {
                               System.out.println( "\n ### SKIPPED:" + file.getCanonicalPath()); 
                            }
                            
                            log += "\n### SKIPPED:" + file.getCanonicalPath();
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(LapDataLoader.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    
                    // skip this loop
                    skipFile = false;
                    
                    // resume to next file
                    continue;
                }
                
                // file has to be parsed, adapt to active feed                
                FeedType fileFeed = detectFeed( file.getAbsolutePath());
                
                // Any exception while parsing or reporting one file is logged below and the loop
                // continues with the next file.
                try
                {
                    // parse the file
                    if ( reader.readFile( file.getAbsolutePath(), fileFeed))
                    {
                        // A file whose lap 1 or penultimate lap is pitting is dropped unless
                        // enableForceInclude was called; a NullPointerException from a missing lap
                        // is swallowed and leaves the file kept.
                        boolean skipCrappyResult = false;
                        
                        try {
                            if ( reader.getStore().getLap( 1).isPitting() ||
                                 reader.getStore().getPenultimateLap().isPitting())     
                            {
                                skipCrappyResult = true;
                            }
                        } catch ( NullPointerException npe) {
                            
                        }
                        
                        
                        // skip data with invalid laps
                        if ( !skipCrappyResult || includeInvalid) {
                        
                            // Files that parsed but hold no latest lap are neither stored,
                            // exported nor counted.
                            if ( reader.getStore().getLatestLap() != null) {
                                
                                if ( ignoreInvalid) {}
                            
                                // set timestamp from file
                                reader.getStore().setTimestamp( file.lastModified());

                                // add reader to collection
                                if ( storeLaps) lapStore.addLap( reader.getStore());

                                // Export builds one LapRecord2 per file; any exception while
                                // filling it sets r to null, logs the file and so skips the
                                // queueing below.
                                if ( exportReports) {
                                    
                                    LapRecord2 r;
                                    
                                    try {
                                        
                                                 // Fuel used is lap 1 fuel remaining minus the latest
                                                 // lap's, e.g. 50.0 - 47.5 = 2.5.
                                                 r = new LapRecord2( reader.getStore().getFirstSectorTime(),
                                                                   reader.getStore().getSecondSectorTime(),
                                                                   reader.getStore().getLapDuration(),
                                                                   reader.getStore().getLapEndTime(),
                                                                   reader.getStore().getLatestLapNumber(),

                                                                   reader.getStore().getLatestLap().getRacePosition(),
                                                                   reader.getStore().getLap( 1).getFuelRemaining() - 
                                                                   reader.getStore().getLatestLap().getFuelRemaining(),
                                                                   reader.getStore().getLatestLap().isLapValid(),
                                                                   reader.getStore().getLatestLap().getTyreCompound());

                                     // check if the lap was invalid
                                    if ( reader.getStore().isComplete())  r.markFlagged();

                                    // flag the report if the lap at index 4 or the reference lap is an outlier
                                    try {
                                        
                                        // Flags the record when lap 4 or the latest lap is
                                        // pitting; a missing lap 4 throws NullPointerException,
                                        // which is ignored and leaves the flag as the isComplete
                                        // check set it.
                                        if ( reader.getStore().getLap( 4).isPitting() ||
                                             reader.getStore().getLatestLap().isPitting()) r.markFlagged();

                                    } catch ( NullPointerException exc) {}

                                    // extra data
                                    r.setSession( fileFeed);
                                    r.setTimestampMillis( SimFeed.getCarId( reader.getStore().getLatestLap().getTeam(), fileFeed));
                                    r.setLapNumber( reader.getStore().getLatestLap().getTeam());
                                    r.setDriverName( SimFeed.getCarNameForFeed( reader.getStore().getLatestLap().getTeam(), fileFeed));
                                    r.setFuelLoad( reader.getStore().getStartDistance());
                                    r.setStrategyCode( reader.getStore().getLatestLap().getTrackId());
                                    // Position and weather both come from the SessionDescriptor
                                    // looked up by the store's weather index for this file's feed.
                                    r.setPosition( SessionDescriptor.fromCodeForFeed( reader.getStore().getWeatherIndex(), fileFeed).getVariantCode());
                                    r.setWeather( SessionDescriptor.fromCodeForFeed( reader.getStore().getWeatherIndex(), fileFeed).getSessionType());

                                    r.setTopSpeed( reader.getStore().getMaxSpeed());

                                    r.setTrapSpeed( reader.getStore().getMinSpeed());

                                    r.setReferenceTime( reader.getStore().getLap( 2).getFuelRemaining());
                                    
                                    
                                    // For AC and ACC files the store's fuel used is overwritten
                                    // with lap 2's fuel remaining, after the record has already
                                    // taken that value as reference time.
                                    if ( fileFeed.isAcc() || fileFeed.isAc()) {
                                        reader.getStore().setFuelUsed( reader.getStore().getLap( 2).getFuelRemaining());
                                    }               

                                    // split lap text that contains both team name and country code
                                    String[] lapTextParts = reader.getStore().getLapId().replaceAll( "\"", "").split( " ");
                                    // Quotes are stripped and the id is split on spaces; only an
                                    // id of exactly two words sets team and country, e.g. "TeamA
                                    // GB" gives TeamA and GB, while a three-word id sets neither.
                                    if ( lapTextParts.length == 2) {                          
                                        r.setTeamName( lapTextParts[ 0]);
                                        r.setCountryCode( lapTextParts[ 1]);   
                                    }
                                    } catch ( Exception ex) {
                                        log += "\n## Problem with file: " + file.getAbsolutePath();
                                        r = null;
                                        ex.printStackTrace( System.out);
                                    }

                                           // All good, push the report if the data is bare bones valid
                                    try {

                                        // Only records that survived filling and have a lap time
                                        // above 10 are queued; a failing queue call is printed and
                                        // does not stop the run.
                                        if ( r != null && r.getLapTime() > 10) {                                                                                                             

                                             RaceTelemetryHub.queueLapRecord( r, 
                                                                              reader.getStore().getLatestLap().getTeam(),
                                                                              reader.getStore().isComplete(),                                                                              
                                                                              reader.getStore(),
                                                                              file.getName(),
                                                                              overwriteFiles);
                                        }
                                    } catch ( Exception exc) {
                                        exc.printStackTrace( System.out);
                                    }
                                }

                                // update lap count                            
                                lapCount++;
                            }
                        }
                    }
                } catch ( Exception exc)
                {
                    // Logged under RaceTelemetryHub's logger name rather than this class's.
                    log += "\nFailed at file : " + file.getAbsolutePath();
                    Logger.getLogger( RaceTelemetryHub.class.getName()).log(Level.SEVERE, "##FAILED TO LOAD LAPS, FILE: {0}", file.getAbsolutePath());
                    Logger.getLogger( RaceTelemetryHub.class.getName()).log(Level.SEVERE, exc.toString(), exc);
                }

                // check the loading can stop
                if ( maxLaps > 0 && lapCount >= maxLaps) {

                    // With maxLaps 5, the fifth counted file sets both flags and run returns here
                    // without visiting the remaining files.
                    complete = true;
                    finished = true;

                    return;            
                }
            } // end synchronized section            
        } // end for each file
        
        // restore the active feed
        Settings.setFeed( feed);

        // flag process as finished
        complete = true;
        finished = true;
              
    }
    
    // ---------------------------------------------------------------------
    //  isComplete()
    //
    // Get indication using the thread option, if the loading is finished.
    //    
    public final boolean isComplete()
    {
        // True once run has processed every listed file or reached the lap limit; poll it before
        // using getLapStore when run is on another thread.
        return complete;
    }
    
    
    /**
     * Tests path segments of the form lapdata, separator, feed config key in a fixed order and
     * returns the first match, so order matters when one key starts with another; an unmatched
     * path gives FEED_NOT_SET, or an IllegalArgumentException in debug mode.
     */
    private static FeedType detectFeed( String fileName) {
        
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_ACC.getConfigKey())) return FeedType.FEED_ACC;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_AC.getConfigKey())) return FeedType.FEED_AC;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_AMS2.getConfigKey())) return FeedType.FEED_AMS2;
        
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_DR1.getConfigKey())) return FeedType.FEED_DR1;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_DR2.getConfigKey())) return FeedType.FEED_DR2;
        
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_GRID2.getConfigKey())) return FeedType.FEED_GRID2;
        
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_PC2.getConfigKey())) return FeedType.FEED_PC2;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_R3E.getConfigKey())) return FeedType.FEED_R3E;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_RF2.getConfigKey())) return FeedType.FEED_RF2;
        
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_F12012.getConfigKey())) return FeedType.FEED_F12012;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_F12013.getConfigKey())) return FeedType.FEED_F12013;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_F12014.getConfigKey())) return FeedType.FEED_F12014;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_F12015.getConfigKey())) return FeedType.FEED_F12015;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_F12016.getConfigKey())) return FeedType.FEED_F12016;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_F12017.getConfigKey())) return FeedType.FEED_F12017;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_F12018.getConfigKey())) return FeedType.FEED_F12018;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_F12019.getConfigKey())) return FeedType.FEED_F12019;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_F12020.getConfigKey())) return FeedType.FEED_F12020;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_F12021.getConfigKey())) return FeedType.FEED_F12021;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_F12022.getConfigKey())) return FeedType.FEED_F12022;
        if ( fileName.contains( "lapdata" + System.getProperty( "file.separator") + FeedType.FEED_KARTKRAFT.getConfigKey())) return FeedType.FEED_KARTKRAFT;

        
        if ( RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException( "bad not implemented for this feed " + fileName);
        } 
        return FeedType.FEED_NOT_SET;
    }
    
    /**
     * Returns root's entries, directories included, followed by each subdirectory's full listing,
     * e.g. a root with folder A and file f1, A holding f2, gives [A, f1, f2].
     */
    private static File[] listFilesRecursive( File root) {

        try {
            // listFiles returns null for an unreadable folder; the loop then throws, the catch
            // prints it and an empty array is returned.
            File[] result = root.listFiles();

            // The for-each reads the original array once, so appending to result does not revisit
            // entries the recursive call has already expanded.
            for ( File file : result) {
                if ( file.isDirectory()) {
                    File[] subListing = listFilesRecursive( file);            
                    if ( subListing != null) {
                        File[] concatenated = new File[ result.length + subListing.length];
                        System.arraycopy( result, 0, concatenated, 0, result.length);
                        System.arraycopy( subListing, 0, concatenated, result.length, subListing.length);
                        result = concatenated;
                    }
                }
            }
            return result;
        } catch ( Exception exc) {
            exc.printStackTrace( System.out);
        }
        
        return new File[ 0];
    }
    
    public final int getLapCount() {
        return lapCount;
    }
    
    /**
     * Static: changes the overwrite flag for the later queue calls of every loader.
     */
    public static void setOverwriteFiles( boolean ow) {
        overwriteFiles = ow;
    }
    
} // end class LapDataLoader
