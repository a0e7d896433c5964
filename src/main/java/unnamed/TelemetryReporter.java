/*
 * Fetches a remote text report and extracts a latest version number and a download address from
 * it. Each run() performs one fetchReport call. That call sets the process-wide http.agent
 * property from the active feed, build, time zone, OS and Java version, reads every response line
 * from reportUrl, and then scans the text for version and url keys. getVersion and getUrl return 0
 * and an empty string until a fetch has parsed those values. setUrl and setAgentName affect only
 * fetches started after they are called.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class TelemetryReporter implements Runnable {
    private URL reportUrl;
    /**
     * Numeric version text followed directly by the revision, fixed when the object is
     * constructed.
     */
    private final String userAgentBase = 
            Double.toString(AppInfo.getVersion())+AppInfo.getRevision();
    private ArrayList<String> lines = null;
    private Map settings = null;
    private double latestVersion = 0d;
    private String downloadUrl = "";
    private String agentName = "";
    
    public void setUrl(String url) {
         // If the text is not a valid URL, reportUrl keeps its previous target, and the error is
         // printed only in debug mode.
         try {
            this.reportUrl = new URL(url);
        } catch (MalformedURLException ex) {
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }
    }
    /**
     * acquire latest version stored remotely
     * @return double latest version 
     */
    public double getVersion() {
        return latestVersion;
    }
    /**
     * 
     * @return String download url
     */
    public String getUrl() {
        return downloadUrl;
    }
    /**
     * 
     * @param name User agent feed name 
     */
    public void setAgentName(String name) {
        this.agentName = name;
    }
    /**
     * Network and read errors are swallowed, so parsing still runs over whatever lines were
     * collected, possibly none. In that case the previous version and url values stay as they
     * were.
     */
    private ArrayList fetchReport() {
        ArrayList<String> inputLines = new ArrayList<>();
        try {
            URLConnection conn;

            Locale locale = Locale.getDefault();

            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = calendar.getTimeZone();

            String country = locale.getDisplayCountry();
            String timezoneId = timeZone.getID();
            String osString = System.getProperty("os.name");
            String osVersion = System.getProperty("os.version");
            String osArch = System.getProperty("os.arch");
            String javaDistributor = System.getProperty("java.vendor");
            String javaVersion = System.getProperty("java.version");

            String variant = "";
            // Alpha builds get an "a" placed right after the version and revision in the header.
            if (RaceTelemetryHub.isAlphaBuild()) {
                variant = "a"; // alpha
            }

            // "_xx" survives only for an unlisted feed outside debug mode. In debug mode the
            // IllegalArgumentException is not an IOException, so it escapes both fetchReport and
            // run.
            String subfix = "_xx";
            switch (Settings.getActiveProfile()) {
                case FEED_F12012:
                    subfix = "_12";
                    break;
                case FEED_F12013:
                    subfix = "_13";
                    break;
                case FEED_F12014:
                    subfix = "_14";
                    break;
                case FEED_F12015:
                    subfix = "_15";
                    break;
                case FEED_F12016:
                    subfix = "_16";
                    break;
                case FEED_F12017:
                    subfix = "_17";
                    break;
                case FEED_F12018:
                    subfix = "_18";
                    break;
                case FEED_F12019:
                    subfix = "_19";
                    break;
                case FEED_F12020:
                    subfix = "_20";
                    break;
                case FEED_F12021:
                    subfix = "_21";
                    break;
                case FEED_F12022:
                    subfix = "_22";
                    break;
                case FEED_DR1:
                    subfix = "_d1";
                    break;
                case FEED_DR2:
                    subfix = "_dr";
                    break;
                case FEED_GRID2:
                    subfix = "_g2";
                    break;
                case FEED_AMS2:
                    subfix = "_am";
                    break;
                case FEED_AC:
                    subfix = "_a1";
                    break;
                case FEED_ACC:
                    subfix = "_ac";
                    break;
                case FEED_R3E:
                    subfix = "_r3";
                    break;
                case FEED_PC2:
                    subfix = "_pc";
                    break;
                case FEED_KARTKRAFT:
                    subfix = "_kk";
                    break;
                case FEED_RF2:
                    subfix = "_rf";
                    break;
                    
                default:  
                    if(RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException(
                            "Not implemented for feed "+Settings.getActiveProfile() 
                    );
                    }
            } //switch

            // For FEED_ACC with an empty agent name, the header starts "F1Tele_ac " and continues
            // with the version base, the variant, " - ", the time zone ID, the OS name and the
            // Java version.
            final String userAgentHeader = "F1Tele"+agentName+subfix +" "+ userAgentBase + variant + " - " + timezoneId +
                    " " + osString
                    + " " + javaVersion;
            // Set before the connection is opened. As a system property it remains set for the
            // whole process after this fetch.
            System.setProperty("http.agent", userAgentHeader);
            
            conn = reportUrl.openConnection();
            String inputLine;
            // Try-with-resources closes the reader even when a read fails partway, and the lines
            // added before the failure are kept.
            try (BufferedReader jsonReader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()))) {
                while ((inputLine = jsonReader.readLine()) != null) {
                    inputLines.add(inputLine);
                }
            }
        } catch (IOException ex) {
            
        }

        this.lines = inputLines;

        settings = new HashMap();

        // This is a plain text split, not a JSON parser. For the line
        // {"url":"a\/b","version":"3"}, stripping braces and quotes gives url:a\/b,version:3, so
        // downloadUrl becomes a/b and latestVersion becomes 3.0. A comma inside a value would
        // split that value apart.
        for (String line : lines) {
            line = line.replace("{", "");
            line = line.replace("}", "");
            line = line.replace("\"", "");

            String[] settingByline = line.split(",");
            for (String keyValueSet : settingByline) {
                // split only at the first colon so values such as urls stay whole
                String[] keyValue = keyValueSet.split(":", 2);

                // Keys match ignoring case but are not trimmed, and a later duplicate key
                // overwrites an earlier one. A version value that is not a number throws
                // NumberFormatException, which nothing here catches.
                if (keyValue[0].equalsIgnoreCase("version")) {
                    latestVersion = Double.parseDouble(keyValue[1]);
                }
                
                if (keyValue[0].equalsIgnoreCase("url")) {
                    // Removing every backslash turns JSON-escaped slashes, written as \/, into
                    // plain /.
                    downloadUrl = keyValue[1].replace("\\", "");
                }
            }//for keyValueSet
        }//for line
        
        // run ignores this return value, and callers read the parsed fields instead.
        return inputLines;
    }//fetchReport

    /**
     * have thread running, now fetching
     */
    @Override
    public void run() {
        fetchReport();
    }//run
    /**
     * create new web reporter
     */
    public TelemetryReporter() {
        try {
            // Default report address, used until setUrl replaces it.
            reportUrl = new URL("https://report-server.example/telemetry/report.php?version=v0.91&name=beta&os=linux");
        } catch (MalformedURLException ex) {
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }
    }

}//TelemetryReporter
