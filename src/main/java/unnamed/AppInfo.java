package unnamed;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

// * Telemetry App Information.
// *
public final class AppInfo
{
    // log text
    private static String logBuffer = "";
    
    // default telemetry feed
    public static final FeedType defaultFeed = FeedType.FEED_F12022;
    
    public static boolean verbose = false;
    
    // jar marker bytes
    public static final byte[] jarMarkerBytes = "_|Telemetry.jar_".getBytes( StandardCharsets.UTF_8);
    
    // licence key: one byte, a length AES refuses (InvalidKeyException), so no tellic.bin decrypts
    // and every one is read as no licence
    public static final byte[] licenseKey = new byte[1];
    
    // version control info    
    private static String lastChangedDate  = "$LastChangedDate: 2023-04-29 00:36:36 +0200 (Sat, 29 Apr 2023) $"
                                             .replace( "$LastChangedDate: ", "").substring( 0, 19);

    /**
     * Yields " Rev: 2945 ", with the leading space kept.
     */
    private static String revision         = ""
                                             + " Rev: $LastChangedRevision: 2945 $".replace( "$LastChangedRevision: ", "")
                                                                              .replace( "$", "");

    /**
     * getVersion() is a constant method, so calling it during static initialisation is fine. This
     * yields "Version 12.4,  Rev: 2945 " with two spaces after the comma.
     */
    private static String versionString    = "Version " + getVersion() + ", "
                                             + " Rev: $LastChangedRevision: 2945 $".replace( "$LastChangedRevision: ", "")
                                                                              .replace( "$", "");
    
    // date formats
    public static final SimpleDateFormat dateFormat          = new SimpleDateFormat( "yyyy-MM-dd");
    /**
     * No colons in the pattern, so the result can be used in file names on Windows.
     */
    public static final SimpleDateFormat fileTimestampFormat = new SimpleDateFormat( "yyyy-MM-dd_HHmm");
    
    // ---------------------------------------------------------------------
    //  getVersion()
    //
    // Returns the application version.
    //
    public static double getVersion() { return 12.4; }    
       
    /**
     * Evaluates to "Telemetry.jar v12.4".
     */
    public static String appTitle = "Telemetry.jar v" + getVersion();

    public static double getProtocolVersion()  { return 2.1; }

    public static double getFormatVersion()    { return 1.07; }
    public static String getLog()              { return logBuffer; }
    public static String getRevision()         { return revision; }
    public static String getVersionString()    { return versionString; }
    public static String getLastChangedDate()  { return lastChangedDate; }    
    public static String getCheckUrl()         { return "http://update-check.example:8084/check/check.php?version=" + AppInfo.getVersion(); }

    // ---------------------------------------------------------------------
    //  appendLog( text)
    //
    // Append text to the application log.
    //
    public static void appendLog( String text)
    {
        // Text is appended as given, with no separator or size limit. Callers supply their own
        // line breaks.
        logBuffer += text;
    }    
       
    
} // end class AppInfo
