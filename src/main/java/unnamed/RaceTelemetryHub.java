package unnamed;

import apps.RunMe;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javafx.scene.paint.Color;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class RaceTelemetryHub
{
    private String dataRoot = "." + System.getProperty("file.separator");
    private static String trackDir;
    private static String userTrackDir;
    private static String lapTimesDir;
    public static String fastestLapDir;
    private static String opponentLapDir;
    private static String lapDataDir;
    public static String perfViewDataDir;
    private static boolean uiLogEnabled = true;
    public static final VehicleEntry NOT_SET_TRACK = new VehicleEntry(-1, 0.0, "Not set", "Not set", "Not set", "Not set", 0.0, FeedType.FEED_NOT_SET);
    public static final VehicleEntry F12022_MONZA = new VehicleEntry(Track5.MONZA);
    public static final VehicleEntry F12021_MONZA = new VehicleEntry(F12021Track.MONZA);
    public static final VehicleEntry F12020_MONZA = new VehicleEntry(F1Circuit.MONZA);
    public static final VehicleEntry F12019_MONZA = new VehicleEntry(Track4.Italy);
    public static final VehicleEntry F12018_MONZA = new VehicleEntry(F12018Track.Italy);
    public static final VehicleEntry F12017_MONZA = new VehicleEntry(F12017Track.Italy);
    public static final VehicleEntry F12016_MONZA;
    public static final VehicleEntry F12015_MONZA;
    public static final VehicleEntry F12014_MONZA;
    public static final VehicleEntry F12013_MONZA;
    public static final VehicleEntry F12012_MONZA;
    public static final VehicleEntry DR1_TRACK;
    public static final SessionDescriptor DR1_RACE;
    public static final VehicleEntry DR2_TRACK;
    public static final SessionDescriptor DR2_RACE;
    public static final VehicleEntry GRID2_TRACK;
    public static final SessionDescriptor GRID2_RACE;
    public static final VehicleEntry AMS2_TRACK;
    public static final SessionDescriptor AMS2_RACE;
    public static final VehicleEntry ACC_TRACK;
    public static final SessionDescriptor ACC_RACE;
    public static final VehicleEntry AC_TRACK;
    public static final SessionDescriptor AC_RACE;
    public static final VehicleEntry PC2_TRACK;
    public static final SessionDescriptor PC2_RACE;
    public static final VehicleEntry KARTKRAFT_TRACK;
    public static final SessionDescriptor KARTKRAFT_PRACTICE;
    public static final VehicleEntry RF2_TRACK;
    public static final SessionDescriptor RF2_RACE;
    private static VehicleEntry r3eMonza;
    public static final VehicleEntry R3E_TRACK;
    public static final SessionDescriptor R3E_RACE;
    public static final SessionDescriptor F12017_RACE;
    public static final SessionDescriptor DEFAULT_RACE;
    private static Weather defaultWeather;
    private static VehicleEntry selectedTrack;
    private static Weather currentWeather;
    public static GuiToolkit uiFramework;
    private static String outputRoot;
    private volatile boolean stopped = false;
    private static ForwardReceiver sessionManager;
    private static TrackData3 statsStore;
    static HttpDataServer connector;
    private static boolean x86Arch;
    private static boolean testMode;
    private static boolean debugMode;
    private static boolean leagueAdmin;
    private static boolean betaTest;
    private static Level loggingLevel;
    private String statusText = "";
    public static final Logger LOGGER;
    public static String errorLogName;
    public static String settingsDir;
    private static String installDir;
    private static boolean serverDebugWrite;
    private static long maxMemoryMb;
    private static long heapMb;
    private final Settings appSettings;
    private Executor threadPool;
    private static String settingsFilePath;
    private static DataDirChoice dataDirMode;
    static LapWriteStats lapWriteStats;
    private static int sqlThreadCounter;
    private static Thread bulkLoaderThread;
    static long bulkLoadStartTime;
    private static boolean donorLicensed;
    private static int customAmsTrackCount;
    private static final HashMap ams2TrackIdsByName;
    private static final HashMap<Integer, VehicleEntry> ams2TracksById;
    private static int rf2TrackCounter;
    private static final HashMap rf2TrackIdsByName;
    private static final HashMap<Integer, VehicleEntry> rf2TracksById;
    private static int rf2CarCounter;
    private static int rf2AddedCarCount;
    private static final HashMap rf2CarIdsByName;
    private static final HashMap rf2CarsById;
    private static int maxRf2TrackId;
    private static int maxRf2CarId;
    private static int acTrackCount;
    private static final HashMap acTrackIdsByName;
    private static final HashMap<Integer, VehicleEntry> acTracksById;
    private static int acAddedTrackCount;
    private static int acCarCount;
    private static final HashMap acCarIdsByName;
    private static final HashMap acCarsById;
    private static int acAddedCarCount;
    private static String nameFilter;
    private static boolean nameFilterEnabled;
    private static SessionDescriptor currentSession;

    static
    {
        F12016_MONZA = new VehicleEntry(Circuit2013.Italy.getId(), Circuit2013.Italy.getLength(), Circuit2013.Italy.getShortName(), "",
                Circuit2013.Italy.name(), Circuit2013.Italy.name(), 20.0, FeedType.FEED_F12016);
        F12015_MONZA = new VehicleEntry(Circuit2015.Italy.getId(), Circuit2015.Italy.getLength(), Circuit2015.Italy.name(), "",
                Circuit2015.Italy.name(), Circuit2015.Italy.name(), 20.0, FeedType.FEED_F12015);
        F12014_MONZA = new VehicleEntry(Circuit2012.Italy.getId(), Circuit2012.Italy.getLength(), Circuit2012.Italy.name(), "",
                Circuit2012.Italy.name(), Circuit2012.Italy.name(), 20.0, FeedType.FEED_F12014);
        F12013_MONZA = new VehicleEntry(Circuit.Italy.getTrackId(), Circuit.Italy.getTrackLength(), Circuit.Italy.name(), "",
                Circuit.Italy.name(), Circuit.Italy.getTrackName(), 20.0, FeedType.FEED_F12013);
        F12012_MONZA = new VehicleEntry(F12012Track.Italy.getId(), F12012Track.Italy.getLapLength(), F12012Track.Italy.name(), "",
                F12012Track.Italy.name(), F12012Track.Italy.getDisplayName(), 20.0, FeedType.FEED_F12012);
        DR1_TRACK = new VehicleEntry(26, 5277.02978515625, "Australia", "Noorinbee_Ridge_Ascent", "Australia_Noorinbee_Ridge_Ascent",
                "australia_noorinbee_ridge_ascent", "australia_noorinbee_ridge_ascent",
                "Australia Noorinbee Ridge Ascent", 0.0, 90.0, FeedType.FEED_DR1);
        DR1_RACE = new SessionDescriptor(SessionType.DR_RALLY.getId(), SessionType.DR_RALLY.getDataId(), SessionType.DR_RALLY.name(),
                SessionType.DR_RALLY.getCode(), SessionType.DR_RALLY.getLabel(), SessionType.DR_RALLY.displayName(),
                FeedType.FEED_DR1, SessionType11.RACE);
        new VehicleEntry(6, 1036.0970458984375, "Norway", "Hell", "Norway_Hell", "norway_hell", 0.0, FeedType.FEED_DR2);
        DR2_TRACK = new VehicleEntry(26, 5277.02978515625, "Australia", "Noorinbee_Ridge_Ascent", "Australia_Noorinbee_Ridge_Ascent",
                "australia_noorinbee_ridge_ascent", "australia_noorinbee_ridge_ascent",
                "Australia Noorinbee Ridge Ascent", 0.0, 90.0, FeedType.FEED_DR2);
        DR2_RACE = new SessionDescriptor(SessionType2.DR_RALLY.getId(), SessionType2.DR_RALLY.getAltId(), SessionType2.DR_RALLY.name(),
                SessionType2.DR_RALLY.getCode(), SessionType2.DR_RALLY.getDescription(), SessionType2.DR_RALLY.getDisplayName(),
                FeedType.FEED_DR2, SessionType11.RACE);
        GRID2_TRACK = new VehicleEntry(455, 4320.419921875, "Austria", "Red Bull Ring GP Circuit", "Austria_Red_Bull_Ring_GP_Circuit",
                "austria_red_bull_ring_gp_circuit", "austria_red_bull_ring_gp_circuit",
                "Austria Red Bull Ring GP Circuit", 0.0, 70.0, FeedType.FEED_GRID2);
        GRID2_RACE = new SessionDescriptor(Grid2EventType.GRID2_RACE.getId(), Grid2EventType.GRID2_RACE.getCode(), Grid2EventType.GRID2_RACE.name(),
                Grid2EventType.GRID2_RACE.getShortName(), Grid2EventType.GRID2_RACE.getLabel(), Grid2EventType.GRID2_RACE.getDisplayName(),
                FeedType.FEED_GRID2, SessionType11.RACE);
        new VehicleEntry(1, 3228.198486328125, "Adelaide", "Adelaide_Modern", "Adelaide Modern", "adelaide_modern",
                "adelaide_modern", "Adelaide Modern", 24.0, 90.0, FeedType.FEED_AMS2);
        AMS2_TRACK = new VehicleEntry(124, 5789.29248046875, "Monza", "Monza_2020", "Monza 2020", "monza_2020", "monza2020", "Monza 2020",
                24.0, 70.0, FeedType.FEED_AMS2);
        AMS2_RACE = new SessionDescriptor(SessionState.SESSION_RACE);
        ACC_TRACK = new VehicleEntry(Track.monza);
        ACC_RACE = new SessionDescriptor(AccEvent.ACC_RACE);
        AC_TRACK = new VehicleEntry(21, 5758.66064453125, "monza", "", "monza_", "monza_", "monza_", "Monza", 24.0, 90.0, FeedType.FEED_AC);
        AC_RACE = new SessionDescriptor(AccEvent.ACC_RACE);
        PC2_TRACK = new VehicleEntry(Track7.Monza_GP);
        PC2_RACE = new SessionDescriptor(Pc2SessionType.SESSION_RACE);
        KARTKRAFT_TRACK = new VehicleEntry(KartKraftTrack.PFI);
        KARTKRAFT_PRACTICE = new SessionDescriptor(0, 90, "Practice", "P", "Practice", "Practice", FeedType.FEED_KARTKRAFT, SessionType11.PRACTICE);
        new VehicleEntry(11, 5743.01123046875, "Brianza", "1966", "1966 Brianza", "brianza_1966", "brianza_1966", "Brianza 1966",
                25.0, 65.0, FeedType.FEED_RF2);
        RF2_TRACK = new VehicleEntry(79, 5780.6396484375, "Monza", "", "Monza", "monza", "monza_", "Monza", 25.0, 100.0, FeedType.FEED_RF2);
        RF2_RACE = new SessionDescriptor(SessionType10.RACE_10);
        r3eMonza = new VehicleEntry(RaceTrack.MONZA_CIRCUIT_GRAND_PRIX);
        new VehicleEntry(RaceTrack.SEPANG_GRAND_PRIX);
        R3E_TRACK = r3eMonza;
        R3E_RACE = new SessionDescriptor(R3ESessionType.R3E_SESSION_RACE);
        F12017_RACE = new SessionDescriptor(SessionType4.F12017_RACE.getValue(), SessionType4.F12017_RACE.getOrder(), SessionType4.F12017_RACE.name(),
                SessionType4.F12017_RACE.getShortCode(), SessionType4.F12017_RACE.getDisplayName(), SessionType4.F12017_RACE.getLabel(),
                FeedType.FEED_F12017, SessionType11.RACE);
        DEFAULT_RACE = new SessionDescriptor(SessionType2019.R);
        defaultWeather = Weather.CLEAR;
        selectedTrack = F12019_MONZA;
        currentWeather = defaultWeather;
        x86Arch = false;
        testMode = false;
        debugMode = false;
        leagueAdmin = false;
        betaTest = false;
        loggingLevel = Level.OFF;
        LOGGER = Logger.getLogger(RaceTelemetryHub.class.getName());
        errorLogName = "errors.log";
        serverDebugWrite = false;
        heapMb = 8196L;
        settingsFilePath = "";
        dataDirMode = DataDirChoice.USERDIR;
        lapWriteStats = new LapWriteStats();
        sqlThreadCounter = 1;
        donorLicensed = false;
        customAmsTrackCount = 0;
        ams2TrackIdsByName = new HashMap<>();
        ams2TracksById = new HashMap<>();
        rf2TrackCounter = 0;
        rf2TrackIdsByName = new HashMap<>();
        rf2TracksById = new HashMap<>();
        rf2CarCounter = 0;
        rf2AddedCarCount = 0;
        rf2CarIdsByName = new HashMap<>();
        rf2CarsById = new HashMap<>();
        maxRf2TrackId = 0;
        maxRf2CarId = 0;
        acTrackCount = 0;
        acTrackIdsByName = new HashMap<>();
        acTracksById = new HashMap<>();
        acAddedTrackCount = 0;
        acCarCount = 0;
        acCarIdsByName = new HashMap<>();
        acCarsById = new HashMap<>();
        acAddedCarCount = 0;
        nameFilter = "";
        nameFilterEnabled = false;
        currentSession = DEFAULT_RACE;
    }

    public RaceTelemetryHub()
    {
        if(testMode)
        {
            System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": Starting");
        }
        if(uiLogEnabled)
        {
            MessagePane.appendMessage("Starting", Color.CORAL);
        }
        // Pick up the -Xmx setting, converted to megabytes
        for(String argument : ManagementFactory.getRuntimeMXBean().getInputArguments())
        {
            if(argument.contains("Xmx"))
            {
                String unit = argument.substring(argument.length() - 1, argument.length());
                try
                {
                    heapMb = Long.parseLong((Character.isDigit(unit.charAt(0)) ? argument : argument.substring(0, argument.length() - 1)).replace("-Xmx", ""));
                }
                catch(NumberFormatException ex)
                {
                    if(debugMode)
                    {
                        ex.printStackTrace(System.out);
                    }
                }
                switch(unit)
                {
                    case "k":
                    case "K":
                        heapMb /= 1024L;
                        break;
                    case "m":
                    case "M":
                        break;
                    case "g":
                    case "G":
                        heapMb <<= 10;
                        break;
                    default:
                        heapMb /= 1048576L;
                        break;
                }
            }
        }
        maxMemoryMb = Runtime.getRuntime().maxMemory() / 1048576L;
        if(System.getProperty("os.arch").equalsIgnoreCase("x86"))
        {
            x86Arch = true;
        }
        try
        {
            loadConfig();
        }
        catch(Exception ex)
        {
            ex.printStackTrace(System.out);
        }
        // Read the licence file
        File licenseFile = new File(installDir + System.getProperty("file.separator") + "tellic.bin");
        try(FileInputStream stream = new FileInputStream(licenseFile))
        {
            byte[] encrypted = new byte[(int)licenseFile.length()];
            stream.read(encrypted);
            SecretKeySpec keySpec = new SecretKeySpec(AppInfo.licenseKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            for(String line : new String(cipher.doFinal(encrypted)).split("\n"))
            {
                if(line.contains("donor") && line.contains("true"))
                {
                    donorLicensed = true;
                }
                if(line.contains("features"))
                {
                    line.substring(11);
                }
            }
        }
        catch(NoSuchAlgorithmException | NoSuchPaddingException | IOException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException ex)
        {
            // No readable licence, regular version
        }
        if(donorLicensed && !isPrivateLeagueAdmin())
        {
            leagueAdmin = true;
            AppInfo.appendLog(" - Private League Admin Version");
        }
        appSettings = new Settings();
        Settings.loadDefaults();
        if(!RunMe.isResetRequested())
        {
            Settings.loadUserSettings();
        }
        Settings.loadProfiles();
        try
        {
            Settings.loadLayouts();
        }
        catch(Exception ex)
        {
            ex.printStackTrace(System.out);
        }
        try
        {
            Settings.loadWorkspaceSettings();
        }
        catch(Exception ex)
        {
            ex.printStackTrace(System.out);
        }
        Settings.applyOverrides();
        if(!Settings.getProperties().isEmpty() && Settings.getProperties().containsKey("file_logging"))
        {
            Settings.setFileLogging(Boolean.parseBoolean(Settings.getProperties().getProperty("file_logging")));
        }
        if(testMode)
        {
            LOGGER.setLevel(Level.ALL);
        }
        else
        {
            LOGGER.setLevel(loggingLevel);
        }
        if(Settings.isFileLogging())
        {
            errorLogName = "errors_" + Settings.getActiveProfile().getShortName() + ".log";
            try
            {
                Handler handler;
                if(!testMode && !debugMode)
                {
                    handler = new FileHandler(dataRoot + errorLogName, true);
                }
                else
                {
                    handler = new FileHandler(dataRoot + "test_" + errorLogName, true);
                }
                handler.setFormatter(new SimpleFormatter());
                LOGGER.addHandler(handler);
            }
            catch(IOException | SecurityException ex)
            {
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
            }
        }
        try
        {
            ensureDirectories();
        }
        catch(Exception ex)
        {
            ex.printStackTrace(System.out);
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
            System.exit(1);
        }
        Connection connection = createSchema(getStatsDbPath());
        if(connection != null)
        {
            try
            {
                connection.close();
            }
            catch(SQLException ex)
            {
                logException(ex, null);
            }
        }
        String filterFile = settingsDir + System.getProperty("file.separator") + "global_player_name_filter.txt";
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(filterFile));
            try
            {
                for(String line = reader.readLine(); line != null; line = reader.readLine())
                {
                    if(!line.startsWith("#") && !line.startsWith("id") && line.length() > 0)
                    {
                        try
                        {
                            MessagePane.appendMessage("Using name filter " + line, ColorPalette.getContrastText());
                        }
                        catch(RuntimeException ex)
                        {
                        }
                        nameFilter = line;
                        nameFilterEnabled = true;
                    }
                }
                reader.close();
            }
            catch(IOException ex)
            {
                ex.printStackTrace(System.out);
            }
        }
        catch(FileNotFoundException ex)
        {
        }
        String driverFile = settingsDir + "driver_ids.csv";
        try
        {
            MessagePane.appendMessage("Loading custom names " + driverFile, ColorPalette.getContrastText());
        }
        catch(RuntimeException ex)
        {
        }
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(driverFile));
            int lineCount = 0;
            try
            {
                for(String line = reader.readLine(); line != null; line = reader.readLine())
                {
                    if(lineCount > 0 && !line.startsWith("#") && !line.startsWith("id"))
                    {
                        String[] fields = line.split(",");
                        if(fields.length > 2)
                        {
                            int driverId = Integer.parseInt(fields[0]);
                            String shortName = fields[1];
                            String fullName = "First Last";
                            String firstName = "First";
                            if(fields[2] != null)
                            {
                                fullName = fields[2].replace("\"", "");
                                String[] nameParts = fullName.split(" ");
                                if(nameParts.length > 1)
                                {
                                    firstName = nameParts[0];
                                }
                            }
                            RaceData2.setMarker(driverId, new DriverEntry5(driverId, driverId, fullName, firstName, fullName, shortName, Settings.getActiveProfile()));
                        }
                    }
                    lineCount++;
                }
                reader.close();
            }
            catch(IOException ex)
            {
            }
        }
        catch(FileNotFoundException ex)
        {
        }
        String raceNumberFile = settingsDir + System.getProperty("file.separator") + "driver_racenumber_map.csv";
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(raceNumberFile));
            int lineCount = 0;
            try
            {
                for(String line = reader.readLine(); line != null; line = reader.readLine())
                {
                    if(lineCount > 0 && !line.startsWith("#") && !line.startsWith("rNum"))
                    {
                        String[] fields = line.split(",");
                        if(fields.length == 2)
                        {
                            RaceData2.setDriverNameOverride(Integer.parseInt(fields[0]), new NameEntry(fields[1], fields[1]));
                        }
                        if(fields.length == 3)
                        {
                            RaceData2.setDriverNameOverride(Integer.parseInt(fields[0]), new NameEntry(fields[1], fields[2]));
                        }
                    }
                    lineCount++;
                }
                reader.close();
            }
            catch(IOException ex)
            {
            }
        }
        catch(FileNotFoundException ex)
        {
        }
        String colorFile = settingsDir + "graph_colors.csv";
        try
        {
            MessagePane.appendMessage("loading custom colors " + colorFile, ColorPalette.getContrastText());
        }
        catch(RuntimeException ex)
        {
        }
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(colorFile));
            try
            {
                for(String line = reader.readLine(); line != null; line = reader.readLine())
                {
                    if(!line.startsWith("#") && !line.startsWith("id"))
                    {
                        String[] fields = line.split(",");
                        try
                        {
                            GraphChannel.valueOf(fields[0]).setColor(Color.web(fields[1]));
                        }
                        catch(IllegalArgumentException ex)
                        {
                        }
                    }
                }
                reader.close();
            }
            catch(IOException ex)
            {
            }
        }
        catch(FileNotFoundException ex)
        {
        }
        // Dirt Rally 2.0 stages and cars
        try
        {
            String stageFile = getTrackDirForFeed(FeedType.FEED_DR2) + "dirt_rally_20_stages.txt";
            try
            {
                BufferedReader reader = new BufferedReader(new FileReader(stageFile));
                int lineCount = 0;
                try
                {
                    for(String line = reader.readLine(); line != null; line = reader.readLine())
                    {
                        if(!line.startsWith("#"))
                        {
                            if(lineCount > 0)
                            {
                                StageTable.parseLine(line);
                            }
                            lineCount++;
                        }
                    }
                    reader.close();
                }
                catch(IOException ex)
                {
                }
            }
            catch(FileNotFoundException ex)
            {
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
            }
            String carFile = getTrackDirForFeed(FeedType.FEED_DR2) + "dirt_rally_20_cars.csv";
            try
            {
                BufferedReader reader = new BufferedReader(new FileReader(carFile));
                try
                {
                    for(String line = reader.readLine(); line != null; line = reader.readLine())
                    {
                        if(!line.startsWith("#"))
                        {
                            CarCatalog.loadRecord(line);
                        }
                    }
                    reader.close();
                }
                catch(IOException ex)
                {
                }
            }
            catch(FileNotFoundException ex)
            {
            }
        }
        catch(Exception ex)
        {
            if(Settings.getActiveProfile().isDr2())
            {
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
                ex.printStackTrace(System.out);
            }
        }
        // Grid 2 stages and cars
        try
        {
            String stageFile = getTrackDirForFeed(FeedType.FEED_GRID2) + "grid2_stages.txt";
            try
            {
                BufferedReader reader = new BufferedReader(new FileReader(stageFile));
                int lineCount = 0;
                try
                {
                    for(String line = reader.readLine(); line != null; line = reader.readLine())
                    {
                        if(!line.startsWith("#"))
                        {
                            if(lineCount > 0)
                            {
                                TrackDistanceRegistry.loadRecord(line);
                            }
                            lineCount++;
                        }
                    }
                    reader.close();
                }
                catch(IOException ex)
                {
                }
            }
            catch(FileNotFoundException ex)
            {
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
            }
            String carFile = getTrackDirForFeed(FeedType.FEED_GRID2) + "grid2_cars.csv";
            try
            {
                BufferedReader reader = new BufferedReader(new FileReader(carFile));
                try
                {
                    for(String line = reader.readLine(); line != null; line = reader.readLine())
                    {
                        if(!line.startsWith("#"))
                        {
                            NameRegistry.loadEntry(line);
                        }
                    }
                    reader.close();
                }
                catch(IOException ex)
                {
                }
            }
            catch(FileNotFoundException ex)
            {
            }
        }
        catch(Exception ex)
        {
            if(Settings.getActiveProfile().isGrid2())
            {
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
                ex.printStackTrace(System.out);
            }
        }
        // AMS2 tracks
        try
        {
            String trackFile = getTrackDirForFeed(FeedType.FEED_AMS2) + "ams2_tracks.csv";
            try
            {
                BufferedReader reader = new BufferedReader(new FileReader(trackFile));
                try
                {
                    for(String line = reader.readLine(); line != null; line = reader.readLine())
                    {
                        String cleaned = line.replaceAll("\"", "");
                        if(!cleaned.startsWith("#") && cleaned.length() > 2)
                        {
                            String[] fields = cleaned.split(",");
                            // Skip the Azure Circuit entry with id 3
                            if(Integer.parseInt(fields[0]) != 3 || !fields[2].equalsIgnoreCase("Azure Circuit"))
                            {
                                if(fields.length == 8)
                                {
                                    ams2TrackIdsByName.put(fields[2] + fields[3], Integer.valueOf(fields[0]));
                                }
                                if(fields.length == 9)
                                {
                                    ams2TrackIdsByName.put(fields[3] + fields[4], Integer.valueOf(fields[0]));
                                }
                                Integer trackId = Integer.valueOf(fields[0]);
                                VehicleEntry track;
                                if(fields.length != 8 && fields.length != 9)
                                {
                                    if(debugMode)
                                    {
                                        System.out.println(LocalTime.now() + " : hmm, what is the siz?" + fields.length);
                                    }
                                    track = null;
                                }
                                else if(fields.length == 8)
                                {
                                    String key = fields[2] + fields[3];
                                    String location = fields[2].replaceAll("\"", "");
                                    String layout = fields[3].replaceAll("\"", "");
                                    track = new VehicleEntry(Integer.parseInt(fields[0]), Float.parseFloat(fields[1]), location, layout, location + layout,
                                            (location + "_" + layout).toLowerCase(), (location + "_" + layout).toLowerCase(), key,
                                            Float.parseFloat(fields[6]), Float.parseFloat(fields[7]), FeedType.FEED_AMS2);
                                }
                                else
                                {
                                    String fullName = fields[2].replaceAll("\"", "");
                                    String location = fields[3].replaceAll("\"", "");
                                    String layout = fields[4].replaceAll("\"", "");
                                    track = new VehicleEntry(Integer.parseInt(fields[0]), Float.parseFloat(fields[1]), location, layout, location + layout,
                                            TextFormat.sanitize(fullName).toLowerCase(), TextFormat.sanitize(fullName).toLowerCase(), fullName,
                                            Float.parseFloat(fields[7]), Float.parseFloat(fields[8]), FeedType.FEED_AMS2);
                                }
                                ams2TracksById.put(trackId, track);
                            }
                            customAmsTrackCount++;
                        }
                    }
                    reader.close();
                }
                catch(IOException ex)
                {
                }
            }
            catch(FileNotFoundException ex)
            {
            }
        }
        catch(Exception ex)
        {
            if(Settings.getActiveProfile().isAms2())
            {
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
                ex.printStackTrace(System.out);
            }
        }
        // AC tracks and cars
        try
        {
            String trackFile = getTrackDirForFeed(FeedType.FEED_AC) + "ac_tracks.csv";
            String addedTrackFile = getUserTrackDirForFeed(FeedType.FEED_AC) + "ac_tracks_added.csv";
            boolean addedTracksExist = new File(addedTrackFile).exists();
            try
            {
                BufferedReader reader = new BufferedReader(new FileReader(trackFile));
                int lineCount = 0;
                int addedCount = 0;
                boolean wroteAdded = false;
                try
                {
                    for(String line = reader.readLine(); line != null; line = reader.readLine())
                    {
                        if(!line.startsWith("#") && line.length() > 2)
                        {
                            // Entries past the stock tracks are copied to the user's added tracks file
                            if(lineCount > 61)
                            {
                                if(!addedTracksExist)
                                {
                                    BufferedWriter writer = new BufferedWriter(new FileWriter(addedTrackFile, true));
                                    wroteAdded = true;
                                    if(addedCount == 0)
                                    {
                                        writer.write("#######################################\n# This file contains the data for the\n# added mod tracks.\n#\n# You can edit the 3rd column, as that is\n# the name shown on the tool\n# DO NOT EDIT the 1st, 2nd or 4th column\n# 5th column is pitstop lenght\n# 6th column is typical fast lap\n#######################################\n");
                                    }
                                    String[] fields = line.split(",");
                                    fields[0] = Integer.toString(addedCount + 1001);
                                    String joined = "";
                                    for(int index = 0; index < fields.length; index++)
                                    {
                                        joined = joined + fields[index];
                                        if(index < fields.length - 1)
                                        {
                                            joined = joined + ",";
                                        }
                                    }
                                    writer.write(joined + "\n");
                                    acAddedTrackCount++;
                                    addedCount++;
                                    writer.close();
                                }
                            }
                            else
                            {
                                String[] fields = line.replaceAll("\"", "").split(",");
                                if(fields.length == 7)
                                {
                                    acTrackIdsByName.put(fields[3] + "_" + fields[4], Integer.valueOf(fields[0]));
                                }
                                acTracksById.put(Integer.valueOf(fields[0]), parseAcTrack(fields));
                            }
                            lineCount++;
                            acTrackCount++;
                        }
                    }
                    reader.close();
                }
                catch(IOException ex)
                {
                }
                if(addedTracksExist || wroteAdded)
                {
                    try
                    {
                        BufferedReader addedReader = new BufferedReader(new FileReader(addedTrackFile));
                        for(String line = addedReader.readLine(); line != null; line = addedReader.readLine())
                        {
                            if(!line.startsWith("#") && line.length() > 2)
                            {
                                String[] fields = line.replaceAll("\"", "").split(",");
                                if(fields.length == 7)
                                {
                                    acTrackIdsByName.put(fields[3] + "_" + fields[4], Integer.valueOf(fields[0]));
                                }
                                acTracksById.put(Integer.valueOf(fields[0]), parseAcTrack(fields));
                                acAddedTrackCount++;
                            }
                        }
                        addedReader.close();
                    }
                    catch(IOException ex)
                    {
                    }
                }
            }
            catch(FileNotFoundException ex)
            {
            }
            String carFile = getTrackDirForFeed(FeedType.FEED_AC) + "ac_cars.csv";
            String addedCarFile = getUserTrackDirForFeed(FeedType.FEED_AC) + "ac_cars_added.csv";
            boolean addedCarsExist = new File(addedCarFile).exists();
            try
            {
                BufferedReader reader = new BufferedReader(new FileReader(carFile));
                int lineCount = 0;
                int addedCount = 0;
                boolean wroteAdded = false;
                try
                {
                    for(String line = reader.readLine(); line != null; line = reader.readLine())
                    {
                        if(!line.startsWith("#") && line.length() > 2)
                        {
                            // Entries past the stock cars are copied to the user's added cars file
                            if(lineCount > 158)
                            {
                                if(!addedCarsExist)
                                {
                                    BufferedWriter writer = new BufferedWriter(new FileWriter(addedCarFile, true));
                                    wroteAdded = true;
                                    if(addedCount == 0)
                                    {
                                        writer.write("#######################################\n# This file contains the data for the\n# added cars/modded cars.\n#\n# You can edit the 2nd column, as that is\n# the name shown on the tool\n#######################################\n");
                                    }
                                    String[] fields = line.split(",");
                                    fields[0] = Integer.toString(addedCount + 1001);
                                    String joined = "";
                                    for(int index = 0; index < fields.length; index++)
                                    {
                                        joined = joined + fields[index];
                                        if(index < fields.length - 1)
                                        {
                                            joined = joined + ",";
                                        }
                                    }
                                    writer.write(joined + "\n");
                                    acAddedCarCount++;
                                    addedCount++;
                                    writer.close();
                                }
                            }
                            else
                            {
                                String[] fields = line.replaceAll("\"", "").split(",");
                                if(fields.length == 2)
                                {
                                    acCarIdsByName.put(fields[1], Integer.valueOf(fields[0]));
                                    acCarsById.put(Integer.valueOf(fields[0]), new AcCarModel(Integer.parseInt(fields[0]), fields[1], fields[1]));
                                }
                                if(fields.length == 3)
                                {
                                    acCarIdsByName.put(fields[2], Integer.valueOf(fields[0]));
                                    acCarsById.put(Integer.valueOf(fields[0]), new AcCarModel(Integer.parseInt(fields[0]), fields[1], fields[2]));
                                }
                            }
                            acCarCount++;
                            lineCount++;
                        }
                    }
                    reader.close();
                }
                catch(IOException ex)
                {
                }
                if(addedCarsExist || wroteAdded)
                {
                    acAddedCarCount = 0;
                    try
                    {
                        BufferedReader addedReader = new BufferedReader(new FileReader(addedCarFile));
                        for(String line = addedReader.readLine(); line != null; line = addedReader.readLine())
                        {
                            if(!line.startsWith("#") && line.length() > 2)
                            {
                                String[] fields = line.replaceAll("\"", "").split(",");
                                if(fields.length == 2)
                                {
                                    acCarIdsByName.put(fields[1], Integer.valueOf(fields[0]));
                                    acCarsById.put(Integer.valueOf(fields[0]), new AcCarModel(Integer.parseInt(fields[0]), fields[1], fields[1]));
                                }
                                if(fields.length == 3)
                                {
                                    acCarIdsByName.put(fields[2], Integer.valueOf(fields[0]));
                                    acCarsById.put(Integer.valueOf(fields[0]), new AcCarModel(Integer.parseInt(fields[0]), fields[1], fields[2]));
                                }
                                acCarCount++;
                                acAddedCarCount++;
                            }
                        }
                        addedReader.close();
                    }
                    catch(IOException ex)
                    {
                    }
                }
            }
            catch(FileNotFoundException ex)
            {
                logException(ex, null);
            }
        }
        catch(Exception ex)
        {
            if(Settings.getActiveProfile().isAc())
            {
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
                ex.printStackTrace(System.out);
            }
        }
        try
        {
            loadRf2Tracks();
            loadRf2Cars();
        }
        catch(Exception ex)
        {
            if(Settings.getActiveProfile().isRf2())
            {
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
                ex.printStackTrace(System.out);
            }
        }
        ChannelRegistry.load();
        if(Settings.getActiveProfile().isAc())
        {
            currentSession = AC_RACE;
        }
        else if(Settings.getActiveProfile().isAcc())
        {
            currentSession = ACC_RACE;
        }
        else if(Settings.getActiveProfile().isAms2())
        {
            currentSession = AMS2_RACE;
        }
        else if(Settings.getActiveProfile().isPc2())
        {
            currentSession = PC2_RACE;
        }
        else if(Settings.getActiveProfile().isDr1())
        {
            currentSession = DR1_RACE;
        }
        else if(Settings.getActiveProfile().isDr2())
        {
            currentSession = DR2_RACE;
        }
        else if(Settings.getActiveProfile().isGrid2())
        {
            currentSession = GRID2_RACE;
        }
        else if(Settings.getActiveProfile().isKartKraft())
        {
            currentSession = KARTKRAFT_PRACTICE;
        }
        else if(Settings.getActiveProfile().isF12017())
        {
            currentSession = F12017_RACE;
        }
        else if(Settings.getActiveProfile().isCodemastersF1())
        {
            currentSession = DEFAULT_RACE;
        }
        else if(Settings.getActiveProfile().isR3e())
        {
            currentSession = R3E_RACE;
        }
        else if(Settings.getActiveProfile().isRf2())
        {
            currentSession = RF2_RACE;
        }
        else
        {
            if(debugMode)
            {
                throw new IllegalArgumentException("Not impelmented for feed " + Settings.getActiveProfile());
            }
            currentSession = DEFAULT_RACE;
        }
        if(testMode)
        {
            System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": Starting -- DONE");
        }
        if(uiLogEnabled)
        {
            MessagePane.appendMessage("Starting -- DONE", Color.CORAL);
        }
    }

    /**
     * Get the settings directory
     * @return String containing directory path 
     */
    public static String getSettingsDir()
    {
        return(settingsDir);
    }

    /**
     * Get the settings for current profile
     * @return String containing directory to settings for active profile
     */
    public static String getSettingsFeedDir()
    {
        return(settingsDir + Settings.getActiveProfile().getConfigKey() + System.getProperty("file.separator"));
    }

    /**
     * Get full path to the workspaces directory
     * @return String containing full path to workspaces directory
     */
    public static String getWorkspacesDir()
    {
        return(settingsDir + "workspaces" + System.getProperty("file.separator"));
    }

    /**
     * Get the full path to the workspaces directory containing all workspaces
     * @return String containing full path to workspaces directory
     */
    public static String getWorkspacesRoot()
    {
        return(settingsDir + "workspaces" + System.getProperty("file.separator"));
    }

    /**
     * Start the app
     */
    public final void launch()
    {
        sessionManager = new ForwardReceiver();
        ForwardReceiver.setLocalHost(Settings.getSessionName());
        ForwardReceiver.setListenPort(Settings.getUdpPort());
        if(Settings.getRelayEnabled())
        {
            ForwardReceiver.configureForwardOut(Settings.getRelayHost(), Settings.getRelayPort(), Settings.getRelayEnabled());
        }
        if(Settings.getSecondaryRelayEnabled())
        {
            ForwardReceiver.configureForwardLocal(Settings.getSecondaryRelayHost(), Settings.getSecondaryRelayPort(), Settings.getSecondaryRelayEnabled());
        }
        sessionManager.getLapManager().setWriteLapsToFile(Settings.getShowWeather());
        threadPool = Executors.newFixedThreadPool(8,
            runnable ->
            {
                Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                thread.setDaemon(true);
                return thread;
            });
        statsStore = new TrackData3();
        if(serverDebugWrite)
        {
            sessionManager.startDebugLog(outputRoot);
        }
        connector = new HttpDataServer(this);
        connector.setPort(Settings.getHeatmapLevels());
        if(Settings.getShowMinimap())
        {
            connector.enableLocalOnly();
            return;
        }
        connector.disableLocalOnly();
    }

    public static String getSettingsFilePath()
    {
        return settingsFilePath;
    }
    
    public static DataDirChoice getDataDirMode()
    {
        return dataDirMode;
    }    
   
    /**
     * Load default settings from a file included in the installation package
     * @return true if settings file loaded
     */
    private boolean loadConfig()
    {
        boolean returnValue = true;
        final CodeSource src = RaceTelemetryHub.class.getProtectionDomain().getCodeSource();
        installDir = ".";
        try
        {
            installDir = new File(src.getLocation().toURI().getPath()).getParentFile().getPath();
            if(installDir.contains("build"))
            {
                debugMode = true;
            }
        }
        catch (URISyntaxException ex)
        {
            if(debugMode)
            {
                ex.printStackTrace(System.out);
            }
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(installDir.contains("build"))
        {
            debugMode = true;
        }
        settingsFilePath = SettingsFile.resolveSettingsPath(installDir);
        MessagePane.appendMessage("Using " + settingsFilePath, ColorPalette.getContrastText());
        final Properties props;
        props = new Properties();
        final File settingsFile = new File(settingsFilePath);
        try
        {
            props.loadFromXML(new FileInputStream(settingsFile.getAbsolutePath()));
        }
        catch (IOException ex)
        {
            returnValue = false;
            logException(ex, Level.SEVERE);
        }
        if(props.containsKey("dataDir"))
        {
            String settingsDirChoice = props.getProperty("dataDir");
            if(settingsDirChoice.compareToIgnoreCase("jarLocation") == 0)
            {
                dataDirMode = DataDirChoice.JARDIR;
                dataRoot = installDir;
            }
            else if(settingsDirChoice.compareToIgnoreCase("userDir") == 0)
            {
                dataDirMode = DataDirChoice.USERDIR;
                dataRoot = System.getProperty("user.home") + System.getProperty("file.separator") + "Telemetry_for_RaceSims" + System.getProperty("file.separator");
            }
            else if(settingsDirChoice.toLowerCase().startsWith("path!"))
            {
                dataDirMode = DataDirChoice.PATH;
                dataRoot = settingsDirChoice.substring(5);
            }
            else
            {
                dataRoot = installDir;
            }
        }
        else
        {
            dataRoot = installDir;
        }
        if(dataRoot.substring(dataRoot.length() - 1).compareToIgnoreCase(System.getProperty("file.separator")) != 0)
        {
            dataRoot = dataRoot + System.getProperty("file.separator");
        }
        settingsDir = dataRoot + "settings" + System.getProperty("file.separator");
        if(debugMode)
        {
            trackDir = dataRoot + "tracks" + System.getProperty("file.separator");
            userTrackDir = dataRoot + "tracks" + System.getProperty("file.separator");;
        }
        else
        {
            trackDir = installDir + System.getProperty("file.separator") + "tracks" + System.getProperty("file.separator");
            userTrackDir = dataRoot + "tracks" + System.getProperty("file.separator");;
        }
        lapTimesDir = dataRoot + "laptimes" + System.getProperty("file.separator");
        fastestLapDir = dataRoot + "fastest_laps" + System.getProperty("file.separator");
        opponentLapDir = dataRoot + "opponent_laps" + System.getProperty("file.separator");
        lapDataDir = dataRoot + "lapdata" + System.getProperty("file.separator");
        perfViewDataDir = lapDataDir + "f1perfview_data" + System.getProperty("file.separator");
        outputRoot = dataRoot;
        ensureDirectories();
        File settings = new File(settingsDir);
        if(!settings.exists())
        {
            settings.mkdirs();
        }
        settings = new File(settingsDir + "workspaces");
        if(!settings.exists())
        {
            settings.mkdirs();
        }
        if(props.containsKey("test"))
        {
            testMode = Boolean.parseBoolean(props.getProperty("test"));
        }
        if(props.containsKey("leagueAdmin"))
        {
            leagueAdmin = Boolean.parseBoolean(props.getProperty("leagueAdmin"));
            if(leagueAdmin && donorLicensed)
            {
                AppInfo.appendLog(" - Private League Admin Version");
            }
        }
        if(props.containsKey("betaTest"))
        {
            betaTest = Boolean.parseBoolean(props.getProperty("betaTest"));
        }
        if(props.containsKey("writeServerDebug"))
        {
            serverDebugWrite = Boolean.parseBoolean(props.getProperty("writeServerDebug"));
        }
        if(props.containsKey("loggingLevel"))
        {
            try
            {
                loggingLevel = Level.parse(props.getProperty("loggingLevel"));
            }
            catch(IllegalArgumentException ide)
            {
                if(debugMode)
                {
                    ide.printStackTrace(System.out);
                }
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ide.toString(), ide);
                loggingLevel = Level.OFF;
            }
        }
        Logger.getLogger(RaceTelemetryHub.class.getName()).setLevel(loggingLevel);
        return(returnValue);
    }

    private static void ensureDirectories()
    {
        File settings = new File(settingsDir);
        if(!settings.exists())
        {
            settings.mkdirs();
        }
        settings = new File(getSettingsFeedDir());
        if(!settings.exists())
        {
            settings.mkdirs();
        }
        settings = new File(lapTimesDir);
        if (!settings.exists())
        {
            settings.mkdirs();
        }
        settings = new File(getLaptimeDir());
        if(!settings.exists())
        {
            settings.mkdirs();
        }        
        settings = new File(fastestLapDir);
        if(!settings.exists())
        {
            settings.mkdirs();
        }
        settings = new File(getFastestLapFeedDir(Settings.getActiveProfile()));
        if(!settings.exists())
        {
            settings.mkdirs();
        }
        settings = new File(opponentLapDir);
        if(!settings.exists())
        {
            settings.mkdirs();
        }
        settings = new File(getOpponentLapDir());
        if(!settings.exists())
        {
            settings.mkdirs();
        }        
        settings = new File(lapDataDir);
        if(!settings.exists())
        {
            settings.mkdirs();
        }
        settings = new File(getLapDataFeedDirFor(Settings.getActiveProfile()));
        if(!settings.exists())
        {
            settings.mkdirs();
        }
        if(Settings.getShowBestLap())
        {
            ensurePerfViewDir();
        }
    }
    
     /**
     * Open the stats database.<p>
     * MUST BE CLOSED BY CALLER
     * @return Connection to database
     */
    public static Connection openStatsDatabase()
    {
        try
        {
            Class.forName("org.sqlite.JDBC");
        }
        catch(ClassNotFoundException ex)
        {
            if(debugMode)
            {
                ex.printStackTrace(System.out);
            }
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
        }
        String url = "jdbc:sqlite:" + getStatsDbPath();
        Connection conn = null;
        try
        {
            conn = DriverManager.getConnection(url);
            return(conn);
        }
        catch(SQLException ex)
        {
            logException(ex, null);
        }
        return(conn);
    }

    private static String getStatsDbPath()
    {
        return(lapDataDir + "carStats.db");
    }
    
    /**
     * Ensure schema integrity
     * @param dbName Name of database file
     * @return Connection to database
     */
    private static Connection createSchema(String dbName)
    {
        // Get a connection to SQlite JDBC
        try
        {
            Class.forName("org.sqlite.JDBC");
        }
        catch(ClassNotFoundException ex)
        {
            if(debugMode)
            {
                ex.printStackTrace(System.out);
            }
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
        }
        String url = "jdbc:sqlite:" + dbName;
        Connection conn = null;
        try
        {
            conn = DriverManager.getConnection(url);
            if(conn != null) 
            {
                java.sql.DatabaseMetaData meta = conn.getMetaData();
            }
            String sql = "DROP TABLE IF EXISTS carStats_SIM_HUB";
            try
            {
                Statement stmt = conn.createStatement();
                stmt.execute(sql);
                stmt.close();
            }
            catch(SQLException ex)
            {
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
            }
            sql = "DROP TABLE IF EXISTS carStats_NOT_SET";
            try
            {
                Statement stmt = conn.createStatement();
                stmt.execute(sql);
                stmt.close();
            }
            catch(SQLException ex)
            {
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
            }
            for(FeedType feed : FeedType.values())
            {
                if(feed == FeedType.FEED_NOT_SET)
                {
                    continue;
                }
                if(feed == FeedType.FEED_DR1)
                {
                    continue;
                }
                if(feed == FeedType.FEED_GENERIC)
                {
                    continue;
                }
                sql = "CREATE TABLE IF NOT EXISTS carStats" + feed.getUpperConfigKey() + " (\n"
                        + "    game INTEGER NOT NULL,\n"
                        + "    trackid INTEGER NOT NULL,\n"
                        + "    eventid INTEGER NOT NULL,\n"
                        + "    eraorclass INTEGER NOT NULL,\n"
                        + "    carid INTEGER NOT NULL,\n"
                        + "    carname TEXT NOT NULL,\n"
                        + "    lap INTEGER NOT NULL,\n"
                        + "    raceposition INTEGER NOT NULL,\n"
                        + "    distancedriven REAL NOT NULL,\n"
                        + "    laptime REAL NOT NULL,\n"
                        + "    fuelatstart REAL NOT NULL,\n"
                        + "    fuelused REAL NOT NULL,\n"
                        + "    tyre INTEGER NOT NULL,\n"
                        + "    valid BOOLEAN NOT NULL,\n"
                        + "    pitlap BOOLEAN NOT NULL,\n"
                        + "    tyrename TEXT NOT NULL,\n"
                        + "    loadedfromfile BOOLEAN,\n"
                        + "    onlinerace BOOLEAN NOT NULL,\n"
                        + "    weatherid INTEGER NOT NULL,\n"
                        + "    tracktemperature REAL NOT NULL,\n"
                        + "    airtemperature REAL NOT NULL,\n"
                        + "    s1 REAL NOT NULL,\n"
                        + "    s2 REAL NOT NULL,\n"
                        + "    date TEXT, \n"
                        + "    timeofday TEXT, \n"
                        + "    duplicate BOOLEAN,\n"
                        + "    filename TEXT, \n"
                        + "    synced BOOLEAN\n"
                        + ");";
                try
                {
                    Statement stmt = conn.createStatement();
                    stmt.execute(sql);
                    stmt.close();
                }
                catch(SQLException ex)
                {
                    logException(ex, null);
                }
                // Index on the filename column
                try
                {
                    sql = "CREATE  INDEX filename_" + feed.getConfigKey() + "_index ON carStats" + feed.getUpperConfigKey() + "(filename);";
                    Statement stmt = conn.createStatement();
                    stmt.execute(sql);
                    stmt.close();
                }
                catch(SQLException ex)
                {
                    // ignore
                }
                // Ensure booleans exist
                boolean refresh = RaceTelemetryHub.ensureBooleanColumn(conn, feed, "loadedfromfile");
                refresh = RaceTelemetryHub.ensureBooleanColumn(conn, feed, "onlinerace");
                // Ensure float
                refresh = RaceTelemetryHub.ensureFloatColumn(conn, feed, "tracktemperature");
                refresh = RaceTelemetryHub.ensureFloatColumn(conn, feed, "airtemperature");
                refresh = RaceTelemetryHub.ensureIntColumn(conn, feed, "weatherid");
                refresh = RaceTelemetryHub.ensureFloatColumn(conn, feed, "fuelatstart");
                refresh = RaceTelemetryHub.ensureFloatColumn(conn, feed, "s1");
                refresh = RaceTelemetryHub.ensureFloatColumn(conn, feed, "s2");
                // Text
                refresh = RaceTelemetryHub.ensureTextColumn(conn, feed, "date", false);
                refresh = RaceTelemetryHub.ensureTextColumn(conn, feed, "timeofday", false);
                // Booleans again
                refresh = RaceTelemetryHub.ensureBooleanColumn(conn, feed, "duplicate");
                refresh = RaceTelemetryHub.ensureTextColumn(conn, feed, "filename", true);
                refresh = RaceTelemetryHub.ensureBooleanColumn(conn, feed, "synced");
            }
            sql = "CREATE TABLE IF NOT EXISTS tokenStore (" +
                    "token STRING NOT NULL, " +
                    "tokenId INTEGER NOT NULL" +
                    ");\n";
            try
            {
                Statement stmt = conn.createStatement();
                stmt.execute(sql);
                stmt.close();
            }
            catch(SQLException ex)
            {
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
            }
        }
        catch(SQLException ex)
        {
            if(debugMode)
            {
                ex.printStackTrace(System.out);
            }
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.WARNING, ex.toString(), ex);
            return(null);
        }
        return(conn);
    }

    public static String getDatabaseUrl()
    {
        String url = "NO DB!";
        try
        {
            Connection conn = openStatsDatabase();
            if(conn != null)
            {
                System.out.println(LocalTime.now() + " : got connection");
                java.sql.DatabaseMetaData meta = conn.getMetaData();
                url = meta.getURL();
                conn.close();
            }
        }
        catch(SQLException ex)
        {
            logException(ex, null);
        }
        return(url);
    }
    
    /**
     * Queue a lap for insertion into the local db
     * @param lap Lap packet to apply data from
     * @return false if the lap is missing sector times
     */
    public static boolean queueLapRecord(LapRecord2 lap)
    {
        return(queueLapRecord(lap, "", 0, false, false, null, "", true));
    }

    public static boolean queueLapRecord(LapRecord2 lap, int carId, boolean isOnline, Lap precisionLap, String fileName, boolean traceWheelLoad)
    {
        String carName = SimFeed.getCarNameForFeed(carId, lap.getSession());
        return(queueLapRecord(lap, carName, carId, true, isOnline, precisionLap, fileName, traceWheelLoad));
    }

    public static boolean queueLapRecord(LapRecord2 lap, String carName, int carId)
    {
        return(queueLapRecord(lap, carName, carId, false, false, null, "", true));
    }
    
    private static boolean queueLapRecord(LapRecord2 lap, String carName, int carId, boolean fromFeed, boolean isOnline, Lap precisionLap, String fileName, boolean traceWheelLoad)
    {
        if(!Settings.getActiveProfile().isPc2() && !Settings.getActiveProfile().isAc() || TrackData3.getSectorCount() >= 2)
        {
            if(lap.getSectorTime(2) < 0.0001)
            {
                return(false);
            }
            if(lap.getSectorTime(1) < 0.0001)
            {
                return(false);
            }
            if(lap.getSectorTime(0) < 0.0001)
            {
                return(false);
            }
        }
        else
        {
            if(lap.getSectorTime(0) < 0.0001)
            {
                return(false);
            }
        }
        LapImportThread importer = new LapImportThread("SQLite entry thread " + sqlThreadCounter++,
                lap,
                carName, carId, fromFeed, isOnline, precisionLap, fileName, traceWheelLoad);
        importer.start();
        return(true);
    }    
   
    static boolean insertLapRow(LapRecord2 telemetryLap, String carName, int carId, boolean fromFeed, Lap precisionLap, String fileName, boolean traceWheelLoad)
    {
        int rowId;
        String sql = "INSERT INTO carStats" + telemetryLap.getSession().getUpperConfigKey() + 
                "(game,"
                + "trackid,"
                + "eventid,"
                + "eraorclass,"
                + "carid,"
                + "carname,"
                + "lap,"
                + "raceposition,"
                + "distancedriven,"
                + "laptime,"
                + "fuelused,"
                + "tyre,"
                + "valid,"
                + "pitlap,"
                + "tyrename,"
                + "loadedfromfile,"
                + "onlinerace,"
                + "tracktemperature,"
                + "airtemperature,"
                + "fuelatstart,"
                + "s1,"
                + "s2,"
                + "filename,"
                + "duplicate,"
                + "date,"
                + "timeofday,"
                + "weatherid) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";        
        try
        {
            PreparedStatement stmt;
            Statement query;
            ResultSet rs;
            final Connection connection = openStatsDatabase();
            if(connection == null)
            {
                return(false);
            }
            stmt = connection.prepareStatement(sql);
            // game
            stmt.setInt(1, telemetryLap.getSession().getCode());
            if(fromFeed)
            {
                stmt.setInt(2, telemetryLap.getStrategyCode());
                telemetryLap.setStrategyCode(telemetryLap.getStrategyCode());
            }
            else
            {
                stmt.setInt(2, selectedTrack.getId());
                telemetryLap.setStrategyCode(selectedTrack.getId());
            }
            if(telemetryLap.getSession().isDr2() && !fromFeed)
            {
                stmt.setInt(3, SessionDescriptor.fromCodeForFeed(SimFeed.getDr2Data().getGameModeIndex(), FeedType.FEED_DR2).getCategoryCode());
                telemetryLap.setPosition(SessionDescriptor.fromCodeForFeed(SimFeed.getDr2Data().getGameModeIndex(), FeedType.FEED_DR2).getCategoryCode());
                telemetryLap.setWeather(SessionDescriptor.fromCodeForFeed(SimFeed.getDr2Data().getGameModeIndex(), FeedType.FEED_DR2).getSessionType());
                if(SessionType2.fromId(SimFeed.getDr2Data().getGameModeIndex()) == SessionType2.DR_RX)
                {
                    stmt.setLong(4, SessionType2.DR_RX.getAltId());
                    telemetryLap.setTimestampMillis(SessionType2.DR_RX.getAltId());
                }
                else
                {
                    stmt.setLong(4, SessionType2.DR_RALLY.getAltId());
                    telemetryLap.setTimestampMillis(SessionType2.DR_RALLY.getAltId());
                }
                stmt.setInt(5, carId);
                telemetryLap.setLapNumber(carId);
                stmt.setString(6, carName);
                telemetryLap.setDriverName(carName);
            }
            else if(fromFeed)
            {
                stmt.setInt(3, telemetryLap.getPosition());
                telemetryLap.setPosition(telemetryLap.getPosition());
                telemetryLap.setWeather(telemetryLap.getWeather());
                stmt.setLong(4, telemetryLap.getTimestampMillis());
                telemetryLap.setTimestampMillis(telemetryLap.getTimestampMillis());
                stmt.setInt(5, telemetryLap.getLapNumber());
                telemetryLap.setLapNumber(telemetryLap.getLapNumber());
                stmt.setString(6, carName);
                telemetryLap.setDriverName(carName);
            }
            else
            {
                stmt.setInt(3, RaceTelemetryHub.currentSession.getCategoryCode());
                telemetryLap.setPosition(RaceTelemetryHub.currentSession.getCategoryCode());
                telemetryLap.setWeather(RaceTelemetryHub.currentSession.getSessionType());                
                stmt.setLong(4, RaceData2.getCarTimeMillis(SimFeed.getPlayerIndex()));
                telemetryLap.setTimestampMillis(RaceData2.getCarTimeMillis(SimFeed.getPlayerIndex()));
                stmt.setInt(5, RaceData2.getCarPosition(SimFeed.getPlayerIndex()));
                telemetryLap.setLapNumber(RaceData2.getCarPosition(SimFeed.getPlayerIndex()));
                if(RaceData2.getDriverTeam(SimFeed.getPlayerIndex()) == null)
                {
                    stmt.close();
                    connection.close();
                    return(false);
                }
                if(!carName.equals(""))
                {
                    stmt.setString(6, carName);
                    telemetryLap.setDriverName(carName);
                }
                else if(RaceData2.getDriverTeam(SimFeed.getPlayerIndex()).equals(""))
                {
                    if(telemetryLap.getSession().isAms2())
                    {
                        stmt.setString(6, "AMS2 Car");
                        telemetryLap.setDriverName("AMS2 Car");
                    }
                    else if(telemetryLap.getSession().isKartKraft())
                    {
                        stmt.setString(6, KartModel.fromId(telemetryLap.getLapNumber()).name());
                        telemetryLap.setDriverName(KartModel.fromId(telemetryLap.getLapNumber()).name());
                    }                    
                    else
                    {
                        stmt.setString(6, "PC2 Car");
                        telemetryLap.setDriverName("PC2 Car");
                    }
                }
                else
                {
                    stmt.setString(6, RaceData2.getDriverTeam(SimFeed.getPlayerIndex()));
                    telemetryLap.setDriverName(RaceData2.getDriverTeam(SimFeed.getPlayerIndex()));
                }
            }          
            stmt.setInt(7, telemetryLap.getGridPosition());
            stmt.setInt(8, telemetryLap.getPitCount());
            if(fromFeed)
            {
                stmt.setFloat(9, (float) telemetryLap.getFuelLoad());
                telemetryLap.setFuelLoad(telemetryLap.getFuelLoad());
            }
            else
            {
                stmt.setFloat(9, (float) selectedTrack.getLength());
                telemetryLap.setFuelLoad(selectedTrack.getLength());
            }
            stmt.setFloat(10, (float) telemetryLap.getLapTime());
            if(telemetryLap.getPitLossTime() < 0.f)
            {
                stmt.setFloat(11, 0);
                telemetryLap.setPitLossTime(0.0);
            }
            else
            {
                stmt.setFloat(11, (float) telemetryLap.getPitLossTime());
                telemetryLap.setPitLossTime(telemetryLap.getPitLossTime());
            }
            stmt.setInt(12, telemetryLap.getStintIndex());
            telemetryLap.setStintIndex(telemetryLap.getStintIndex());
            stmt.setBoolean(13, telemetryLap.isValid());
            telemetryLap.setValid(telemetryLap.isValid());
            stmt.setBoolean(14, telemetryLap.isFlagged());
            telemetryLap.setFlagged(telemetryLap.isFlagged());
            if((telemetryLap.getSession().isAms2OrPc2() || telemetryLap.getSession().isAcc() || telemetryLap.getSession().isAc() || telemetryLap.getSession().isRf2()) && !fromFeed)
            {
                stmt.setString(15, telemetryLap.getTeamName());
                telemetryLap.trySetLabel(telemetryLap.getTeamName());
            }
            else
            {
                stmt.setString(15, SimFeed.getShortNameForFeed(telemetryLap.getStintIndex(), telemetryLap.getSession()));
                telemetryLap.trySetLabel(SimFeed.getShortNameForFeed(telemetryLap.getStintIndex(), telemetryLap.getSession()));
            }
            stmt.setBoolean(16, fromFeed);
            
            telemetryLap.setFastest(fromFeed);
            if(fromFeed)
            {
                stmt.setBoolean(17, precisionLap.isValid());
                telemetryLap.setPersonalBest(precisionLap.isValid());
                stmt.setDouble(18, precisionLap.getMaxSpeed());
                telemetryLap.setTopSpeed(precisionLap.getMaxSpeed());
                stmt.setDouble(19, precisionLap.getMinSpeed());
                telemetryLap.setTrapSpeed(precisionLap.getMinSpeed());
                stmt.setDouble(20, precisionLap.getFuelUsed());
                try
                {
                    stmt.setDouble(21, precisionLap.getSectorDelta(0));
                }
                catch(IllegalArgumentException iae)
                {
                    stmt.setDouble(21, 0);
                }
                try
                {
                    stmt.setDouble(22, precisionLap.getSectorDelta(1));
                }
                catch(IllegalArgumentException iae)
                {
                    stmt.setDouble(22, 0);
                }
            }
            else
            {
                stmt.setBoolean(17, SimFeed.isOnlineSession());
                telemetryLap.setPersonalBest(SimFeed.isOnlineSession());
                stmt.setDouble(18, SimFeed.getSpeedLimit());
                telemetryLap.setTopSpeed(SimFeed.getSpeedLimit());
                stmt.setDouble(19, SimFeed.getMinSpeedLimit());
                telemetryLap.setTrapSpeed(SimFeed.getMinSpeedLimit());
                stmt.setDouble(20, telemetryLap.getReferenceTime());
                telemetryLap.setReferenceTime(telemetryLap.getReferenceTime());
                try
                {
                    stmt.setDouble(21, telemetryLap.getSectorTime(0));
                }
                catch(IllegalArgumentException iae)
                {
                    stmt.setDouble(21, 0);
                }
                try
                {
                    stmt.setDouble(22, telemetryLap.getSectorTime(1));
                }
                catch(IllegalArgumentException iae)
                {
                    stmt.setDouble(22, 0);
                }
            }
            // filename, duplicate
            if(fileName == null || fileName.length() < 5)
            {
                stmt.setString(23, telemetryLap.getFileName());
            }
            else
            {
                stmt.setString(23, fileName);
            }
            stmt.setBoolean(24, false);

            if(telemetryLap.getTeamName() == null || telemetryLap.getTeamName().equalsIgnoreCase(""))
            {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                stmt.setString(25, LocalDate.now().format(formatter));
                telemetryLap.setTeamName(LocalDate.now().format(formatter));
                formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
                stmt.setString(26, LocalTime.now().format(formatter));
                telemetryLap.setCountryCode(LocalTime.now().format(formatter));
            }
            else
            {
                stmt.setString(25, telemetryLap.getTeamName());
                telemetryLap.setTeamName(telemetryLap.getTeamName());
                stmt.setString(26, telemetryLap.getCountryCode());
                telemetryLap.setCountryCode(telemetryLap.getCountryCode());
            }
            stmt.setInt(27, telemetryLap.getTyreAge());
            telemetryLap.setTyreAge(telemetryLap.getTyreAge());
            stmt.executeUpdate();
            sql = "SELECT max(rowId) from carStats" + telemetryLap.getSession().getUpperConfigKey() + ";";
            query = connection.createStatement();
            rs = query.executeQuery(sql);
            rowId = rs.getInt("max(rowId)");
            rs.close();
            query.close();
            query = connection.createStatement();
            int altRowId = query.executeQuery("select last_insert_rowid();").getInt("last_insert_rowid()");
            if(altRowId != rowId)
            {
                rowId = altRowId;
                MessagePane.appendMessage("SQL: Different row id", Color.CORAL);
                if(debugMode)
                {
                    System.out.println(LocalTime.now() + " : different row id");
                }
            }
            query.close();
            connection.close();
        }
        catch(Exception ex)
        {
            if(debugMode)
            {
                System.out.println(LocalTime.now() + " : carname was |" + carName + "|" + RaceData2.getDriverTeam(SimFeed.getPlayerIndex()) + "|");
                ex.printStackTrace(System.out);
            }
            return(false);
        }
        if(fromFeed)
        {
            if(traceWheelLoad)
            {
                startLapSubmitter(telemetryLap, rowId);
            }
        }
        else
        {
            if(Settings.getShowSpeedGraph())
            {
                startLapSubmitter(telemetryLap, rowId);
            }
        }
        return(true);
    }

    public static Thread getBulkLoaderThread()
    {
        return(bulkLoaderThread);
    }

    public static void startBulkLoader()
    {
        bulkLoaderThread = new LapScanThread("Bulk lapdata loader");
        bulkLoaderThread.start();
    }

    /**
     * Called by the bulk loader when it is done
     */
    public static void onLapsLoaded()
    {
        bulkLoaderThread = null;
    }

    private static void startLapSubmitter(LapRecord2 telemetryLap, int dbId)
    {
        Thread submitter = new LapSubmitter(telemetryLap, dbId);
        submitter.setName("Global Laptime Database submitter thread #" + LapSubmitter.getSubmitCount());
        submitter.start();
    }

    public static void markLapSynced(FeedType sim, int id)
    {
        int syncedOk = 1;
        int rowId = id;
        FeedType simm = sim; 
        try
        {
            Statement query;
            Connection connection = openStatsDatabase();
            if(connection == null)
            {
                return;
            }
            if(rowId >= 0)
            {
                String sql = "UPDATE carStats" + simm.getUpperConfigKey() + " SET synced = " + syncedOk
                                    + " WHERE rowid = " + rowId;
                query = connection.createStatement();
                query.executeUpdate(sql);
                query.close();
            }
            connection.close();
        }
        catch(SQLException ex)
        {
            MessagePane.appendMessage("Failed to confirm sync in local DB!", Color.CORAL);
            logException(ex, null);
        }        
    }
    
    public static boolean hasLapFile(String fileName, FeedType sim)
    {
        ResultSet rs;
        PreparedStatement query;
        try
        {
            Connection connection = openStatsDatabase();
            if(connection == null)
            {
                return(true);
            }
            String sql = "SELECT count(*) FROM carstats" + sim.getUpperConfigKey() + " WHERE filename LIKE ?;";
            query = connection.prepareStatement(sql);
            query.setString(1, fileName);
            rs = query.executeQuery();
            int foundCount = rs.getInt("count(*)");
            rs.close();
            query.close();
            connection.close();
            return(foundCount > 0);
        }
        catch(SQLException ex)
        {
            logException(ex, null);
            return(false);
        }
    }

    public static boolean hasToken(String token)
    {
        ResultSet rs;
        PreparedStatement query;
        try
        {
            Connection connection = openStatsDatabase();
            if(connection == null)
            {
                return(false);
            }
            String sql = "SELECT count(*) FROM tokenStore WHERE token = ?;";
            query = connection.prepareStatement(sql);
            query.setString(1, token);
            rs = query.executeQuery();
            int foundCount = rs.getInt("count(*)");
            rs.close();
            query.close();
            connection.close();
            return(foundCount > 0);
        }
        catch(SQLException ex)
        {
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, null, ex);
            return(false);
        }
    }

    public static boolean registerToken()
    {
        ResultSet rs;
        PreparedStatement query;
        try
        {
            Connection connection = openStatsDatabase();
            if(connection == null)
            {
                return(false);
            }
            if(debugMode)
            {
                System.out.println(LocalTime.now() + " : using token");
            }
            String sql = "SELECT count(*) FROM tokenStore WHERE token = ?;";
            query = connection.prepareStatement(sql);
            query.setString(1, LapSubmitter.getToken());
            rs = query.executeQuery();
            if(rs.getInt("count(*)") > 0)
            {
                rs.close();
                query.close();
            }
            else
            {
                rs.close();
                query.close();
                String token = LapSubmitter.getToken();
                String logger = LapSubmitter.getToken();
                // CRC-16 (polynomial 0x1021, start 0xFFFF) of the token plus suffix
                int crc = 0xFFFF;
                for(byte b : (logger + "42!").getBytes(StandardCharsets.UTF_8)) 
                {
                    for (int i = 0; i < 8; i++)
                    {
                        boolean bit = ((b   >> (7-i) & 1) == 1);
                        boolean c15 = ((crc >> 15    & 1) == 1);
                        crc <<= 1;
                        if (c15 ^ bit) 
                        {
                            crc ^= 0x1021;
                        }
                    }
                }
                crc &= 0xffff;
                sql = "INSERT INTO tokenStore VALUES (?,?);";
                query = connection.prepareStatement(sql);
                query.setString(1, token);
                query.setInt(2, crc);
                query.execute();
                query.close();
            }
            connection.close();
        }
        catch(SQLException ex)
        {
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, null, ex);
            return(false);
        }
        return(true);
    }
    
    /**
     * Add text column
     * @param conn database connection
     * @param sim game format
     * @param column column name
     * @param filename true to index the column
     * @return true if we needed to make a change to the db
     */
    private static boolean ensureTextColumn(Connection conn, FeedType sim, String column, boolean filename)
    {
        try
        {
            String sql = "SELECT " + column + " FROM carStats" + sim.getUpperConfigKey();
            Statement stmt = conn.createStatement();
            stmt.execute(sql);
            stmt.close();
        }
        catch(SQLException ex)
        {
            try
            {
                String sql = "ALTER TABLE carStats" + sim.getUpperConfigKey() + " ADD "
                        + column + " TEXT;";
                Statement stmt = conn.createStatement();
                stmt.execute(sql);
                stmt.close();
                if(filename)
                {
                    try
                    {
                        sql = "CREATE  INDEX filename" + sim.getConfigKey() + "_index ON carStats" + sim.getUpperConfigKey() + "(" + column + ");";
                        stmt = conn.createStatement();
                        stmt.execute(sql);
                        stmt.close();
                    }
                    catch(SQLException ex2)
                    {
                        if(debugMode)
                        {
                            ex.printStackTrace(System.out);
                        }
                    }
                }
            }
            catch(SQLException ex1)
            {
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
                return(false);
            }
            return(true);
        }
        return(false);
    }
    
    /**
    * Add boolean column
    * @param conn database connection
    * @param sim game format
    * @param column column name
    * @return true if the column was added
    *
     */
    private static boolean ensureBooleanColumn(Connection conn, FeedType sim, String column)
    {
        try
        {
            String sql = "SELECT " + column + " FROM carStats" + sim.getUpperConfigKey();
            Statement stmt = conn.createStatement();
            stmt.execute(sql);
            stmt.close();
        }
        catch(SQLException ex)
        {
            try
            {
                String sql = "ALTER TABLE carStats" + sim.getUpperConfigKey() + " ADD "
                        + column + " BOOLEAN;";
                Statement stmt = conn.createStatement();
                stmt.execute(sql);
                stmt.close();
            }
            catch(SQLException ex1)
            {
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
                return(false);
            }
            return(true);
        }
        return(false);
    }

    /**
    * Add float column
     * @param conn database connection
     * @param sim game format
     * @param column column name
     * @return true if the column was added
    *     */
    private static boolean ensureFloatColumn(Connection conn, FeedType sim, String column)
    {
        try
        {
            String sql = "SELECT " + column + " FROM carStats" + sim.getUpperConfigKey();
            Statement stmt = conn.createStatement();
            stmt.execute(sql);
            stmt.close();
        }
        catch(SQLException ex)
        {
            try
            {
                String sql = "ALTER TABLE carStats" + sim.getUpperConfigKey() + " ADD "
                        + column + " FLOAT;";
                Statement stmt = conn.createStatement();
                stmt.execute(sql);
                stmt.close();
            }
            catch(SQLException ex1)
            {
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
                return(false);
            }
            return(true);
        }
        return(false);
    }    

    /**
     * Add int column
     * @param conn database connection
     * @param sim game format
     * @param column column name
     * @return true if the column was added
     */
    private static boolean ensureIntColumn(Connection conn, FeedType sim, String column)
    {
        try
        {
            String sql = "SELECT " + column + " FROM carStats" + sim.getUpperConfigKey();
            Statement stmt = conn.createStatement();
            stmt.execute(sql);
            stmt.close();
        }
        catch(SQLException ex)
        {
            try
            {
                String sql = "ALTER TABLE carStats" + sim.getUpperConfigKey() + " ADD "
                        + column + " INTEGER;";
                Statement stmt = conn.createStatement();
                stmt.execute(sql);
                stmt.close();
            }
            catch(SQLException ex1)
            {
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
                return(false);
            }
            return(true);
        }
        return(false);
    }   
    
    private static void ensurePerfViewDir()
    {
        File settings = new File(perfViewDataDir);
        if(!settings.exists())
        {
            settings.mkdirs();
        }
    }
    
    public static boolean isDonor()
    {
        return(donorLicensed);
    }

    /**
     * Check if track id is already used
     * @param trackId String with track name to check for
     * @return true if the name is already used!
     */
    public static boolean hasAms2TrackName(String trackId)
    {
        return(ams2TrackIdsByName.containsKey(trackId));
    }
    
    public static Collection<VehicleEntry> getAms2Tracks()
    {
        return(ams2TracksById.values());
    }
    
    /**
     * Fetch AMS2 track by id
     * @param trackId Integer track id
     * @return Track descriptor, or null for bad id
     */
    public static VehicleEntry getAms2Track(int trackId)
    {
        return(ams2TracksById.get(trackId));
    }    

    /**
     * Find the track matching the given length
     * @param lapTime Input lap length
     * @return Id if found, -1 if not found
     */
    public static int findAms2TrackIdByLength(double lapTime)
    {
        VehicleEntry track;
        for(Object data : ams2TracksById.values())
        {
            track = (VehicleEntry)data;
            if(Math.abs(track.getLength() - lapTime) < .0000001)
            {
                return(track.getId());
            }
        }
        return(-1);
    }    
    
    /**
     * Fetch track from name
     * @param trackName String name of track in the format trackname + cfg value
     * @return TrackEntry if found
     */
    public static VehicleEntry getAms2TrackByName(String trackName)
    {
        if(ams2TrackIdsByName.containsKey(trackName))
        {
            if(ams2TracksById.containsKey(ams2TrackIdsByName.get(trackName)))
            {
                return(ams2TracksById.get(ams2TrackIdsByName.get(trackName)));
            }
        }
        return(null);
    }
    
    public static void addAms2Track(PacketRaceData track, float trackLength)
    {
        if(hasAms2TrackName(track.getTrackNameUnderscored() + track.getLayoutNameUnderscored()))
        {
            return;
        }
        String data = (customAmsTrackCount + 1) + "," + trackLength + ",\"" + track.getTrackNameUnderscored() + track.getLayoutNameUnderscored() + "\",\""
                + track.getTrackNameUnderscored() + "\",\"" + track.getLayoutNameUnderscored() + "\",\"" + track.getTrackLabelUnderscored() + "\",\""
                + track.getTrackDescriptionUnderscored() + "\",30.0,90.0";
        ams2TrackIdsByName.put(track.getTrackNameUnderscored() + track.getLayoutNameUnderscored(), customAmsTrackCount + 1);
        ams2TracksById.put(customAmsTrackCount + 1, new VehicleEntry(customAmsTrackCount + 1, trackLength, track.getTrackNameUnderscored(), track.getLayoutNameUnderscored(),
                track.getTrackNameUnderscored() + " " + track.getLayoutNameUnderscored(),
                (track.getTrackNameUnderscored() + " " + track.getLayoutNameUnderscored()).replaceAll(" ", "_").toLowerCase(),
                (track.getTrackNameUnderscored() + " " + track.getLayoutNameUnderscored()).replaceAll(" ", "_").toLowerCase(),
                track.getTrackNameUnderscored() + " " + track.getLayoutNameUnderscored(), 20, 90, FeedType.FEED_AMS2));
        customAmsTrackCount++;
        try
        {
            if(getTrackDirForFeed(Settings.getActiveProfile()) == null)
            {
                return;
            }
            BufferedWriter newlap = new BufferedWriter(new FileWriter(RaceTelemetryHub.getTrackDirForFeed(Settings.getActiveProfile()) + "ams2_tracks.csv", true));
            newlap.write(data + "\n");
            newlap.flush();
            newlap.close();
        }
        catch (IOException ex)
        {
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.WARNING, null, ex);
            if(debugMode)
            {
                ex.printStackTrace(System.out);
            }
        }
    }

    public static boolean hasRf2TrackName(String categoryOrModelName)
    {
        return(rf2TrackIdsByName.containsKey(categoryOrModelName));
    }
    
    public static int getRf2TrackId(String categoryOrModelName)
    {
        if(rf2TrackIdsByName.containsKey(categoryOrModelName))
        {
            return((int)rf2TrackIdsByName.get(categoryOrModelName));
        }
        else
        {
            return(-1);
        }
    }

    public static ListEntry getRf2CarById(int carNumber)
    {
        try
        {
            if(rf2CarsById.get(carNumber) != null)
            {
                return((ListEntry)rf2CarsById.get(carNumber));
            }
        }
        catch(NullPointerException ex)
        {

        }
        return(new ListEntry(-1, "no_name", "No Name", "no class", 7500));
    }
    
    public static boolean addRf2Track(String trackFullName, double trackLength)
    {
        try
        {
            if(hasRf2TrackName(trackFullName))
            {
                if(debugMode)
                {
                    System.out.println(LocalTime.now() + " :  failed ghgh");
                }
                return(false);
            }
            String fileName = getUserTrackDir() + "rf2_tracks_added.csv";
            File test = new File(fileName);
            boolean fileExistedAlready = test.exists();        
            try
            {
                if(getTrackDirForFeed(Settings.getActiveProfile()) == null)
                {
                    return(false);
                }
                BufferedWriter newlap = new BufferedWriter(new FileWriter(fileName, true));
                if(!fileExistedAlready)
                {
                    newlap.write("#\n# DLC or unknown RF2 tracks added to the list\n#\n");
                }
                int trackId = rf2TrackCounter + 1001;
                String trackName = "";
                String trackVariant = "";
                String[] split = trackFullName.split(" ");
                if(split.length == 2)
                {
                    trackName = split[0].replaceAll("\"", "");
                    trackVariant = split[1].replaceAll("\"", "");
                }
                if(split.length == 1)
                {
                    trackName = split[0].replaceAll("\"", "");
                }
                if(split.length > 2)
                {
                    trackName = split[0].replaceAll("\"", "");
                    for(int lIndex = 1; lIndex < split.length; lIndex++)
                    {
                        trackVariant = trackVariant + split[lIndex];
                    }
                }
                String data = trackId + ",\"" + trackFullName + "\",\"" + trackFullName + "\",\"" + trackName + "\",\"" + trackVariant + "\"," + trackLength + ",25,80";
                newlap.write(data + "\n");
                if(debugMode)
                {
                    System.out.println(LocalTime.now() + " : Adding with id " + trackId + "|" + trackFullName + "|");
                }
                rf2TracksById.put(trackId, new VehicleEntry(trackId, (float)trackLength, trackName, trackVariant, trackFullName, addTrackId(trackName, trackVariant), addTrackId(trackName, trackVariant), trackFullName, 25, 80, FeedType.FEED_RF2));
                rf2TrackIdsByName.put(trackFullName, trackId);
                newlap.flush();
                newlap.close();
            }
            catch (IOException ex)
            {
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.WARNING, null, ex);
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
            }
            rf2TrackCounter++;
            return(true);
        }
        catch(Exception ex)
        {
            return(false);
        }
    }
    
    public static boolean addRf2Car(String driverName, String carName, double carMass)
    {
        if(hasRf2Car(driverName))
        {
            System.out.println(LocalTime.now() + " : already in: " + driverName);
            return(false);
        }
        int carId = rf2CarCounter + 1001;
        System.out.println(LocalTime.now() + " : new rf2 car id is " + carId);
        MessagePane.appendMessage("new rf2 car id is " + carId, Color.CORAL);
        rf2CarIdsByName.put(driverName, carId);
        rf2CarsById.put(carId, new ListEntry(carId, driverName, driverName, carName, carMass));
        String fileName = getUserTrackDir() + "rf2_cars_added.csv";
        File test = new File(fileName);
        boolean fileExistedAlready = test.exists();
        try
        {
            if(getTrackDirForFeed(Settings.getActiveProfile()) == null)
            {
                return(false);
            }
            BufferedWriter newlap = new BufferedWriter(new FileWriter(fileName, true));
            if(!fileExistedAlready)
            {
                newlap.write("#\n# DLC or unknown RF2 cars added to the list\n#\n");
            }
            String data = carId + ",\"" + driverName + "\",\"" + driverName + "\",\"" + carName + "\"," + carMass;
            newlap.write(data + "\n");
            newlap.flush();
            newlap.close();
        }
        catch (IOException ex)
        {
            return(false);
        }        
        rf2CarCounter++;
        return(true);
    }

    public static boolean hasRf2Car(String driverName)
    {
        return(rf2CarIdsByName.containsKey(driverName));
    }
    
    public static ListEntry getRf2CarByName(String carName)
    {
        if(rf2CarIdsByName.containsKey(carName))
        {
            return((ListEntry)rf2CarsById.get(rf2CarIdsByName.get(carName)));
        }
        try
        {
            return((ListEntry)rf2CarsById.get(0));
        }
        catch(Exception ex)
        {
            logException(ex, null);
        }
        return(null);
    }    

    private static boolean loadRf2Cars()
    {
        String file = getTrackDirForFeed(FeedType.FEED_RF2) + "rf2_cars.csv";
        String fileUser = getUserTrackDirForFeed(FeedType.FEED_RF2) + "rf2_cars_added.csv";
        File test = new File(fileUser);
        boolean fileExistedAlready = test.exists();
        BufferedReader stages;
        try
        {
            stages = new BufferedReader(new FileReader(file));
        }
        catch (FileNotFoundException ex)
        {
            logException(ex, null);
            return(false);
        }
        String entry;
        try
        {
            for(entry = stages.readLine(); entry != null; entry = stages.readLine())
            {
                if(entry.startsWith("#"))
                {
                    continue;
                }
                if(entry.length() <= 2)
                {
                    continue;
                }
                parseRf2Car(entry);
            }
            stages.close();
        }
        catch (IOException ex)
        {
            logException(ex, null);
            return(false);
        }
        if(fileExistedAlready)
        {
            try
            {
                stages = new BufferedReader(new FileReader(fileUser));
            }
            catch(FileNotFoundException ex)
            {
                logException(ex, null);
                return(false);
            }
            try
            {
                for(entry = stages.readLine(); entry != null; entry = stages.readLine())
                {
                    if(entry.startsWith("#"))
                    {
                        continue;
                    }
                    if(entry.length() <= 2)
                    {
                        continue;
                    }
                    parseRf2Car(entry);
                    rf2AddedCarCount++;
                }
                stages.close();
            }
            catch(IOException iox)
            {
                logException(iox, null);
                return(false);
            }
        }
        return(true);
    }
    
    private static void parseRf2Car(String entry)
    {
        String[] data = entry.split(",");
        // Five columns: id, category, car name, class, mass
        if(data.length == 5)
        {
            int carId = Integer.parseInt(data[0]);
            if(carId > RaceTelemetryHub.maxRf2CarId)
            {
                RaceTelemetryHub.maxRf2CarId = carId;
            }
            String category = data[1].replaceAll("\"", "");
            String carName = data[2].replaceAll("\"", "");
            String carClass = data[3].replaceAll("\"", "");
            double mass = Double.parseDouble(data[4]);
            ListEntry rf2Car = new ListEntry(carId, carName, category, carClass, mass);
            RaceTelemetryHub.rf2CarIdsByName.put(carName, carId);
            RaceTelemetryHub.rf2CarsById.put(carId, rf2Car);
            RaceTelemetryHub.rf2CarCounter++;
            return;
        }
        if(data.length == 6)
        {
            int carId = Integer.parseInt(data[0]);
            String category = data[1].replaceAll("\"", "");
            String carName = data[2].replaceAll("\"", "");
            String carClass = data[3].replaceAll("\"", "");
            double mass = Double.parseDouble(data[4]);
            double power = Double.parseDouble(data[5]);
            ListEntry rf2Car = new ListEntry(carId, carName, category, carClass, power, mass);
            RaceTelemetryHub.rf2CarIdsByName.put(carName, carId);
            RaceTelemetryHub.rf2CarsById.put(carId, rf2Car);
            RaceTelemetryHub.rf2CarCounter++;
            return;
        }
        if(debugMode)
        {
            System.out.println(LocalTime.now() + " : " + entry);
        }
    }
    
    public static Collection getRf2Cars()
    {
        return(rf2CarsById.values());
    }    
    
    /**
     * Fetch rF2 track by id
     * @param trackId Integer track id
     * @return Track descriptor, or null for bad id
     */
    public static VehicleEntry getRf2TrackById(int trackId)
    {
        return(rf2TracksById.get(trackId));
    }    
    
    private static boolean loadRf2Tracks()
    {
        String file = getTrackDirForFeed(FeedType.FEED_RF2) + "rf2_tracks.csv";
        String fileUser = getUserTrackDirForFeed(FeedType.FEED_RF2) + "rf2_tracks_added.csv";
        File test = new File(fileUser);
        boolean fileExistedAlready = test.exists();
        BufferedReader reader;
        String entry;
        try
        {
            reader = new BufferedReader(new FileReader(file));
        }
        catch (FileNotFoundException ex)
        {
            ex.printStackTrace(System.out);
            return(false);
        }        
        MessagePane.appendMessage("Opened file " + file, Color.GREEN);
        try
        {
            for(entry = reader.readLine(); entry != null && entry.length() > 0; entry = reader.readLine())
            {
                if(entry.startsWith("#"))
                {
                    continue;
                }
                parseRf2Track(entry);
            }
            reader.close();
        }
        catch (IOException ex)
        {
            logException(ex, null);
            return(false);
        }
        if(fileExistedAlready)
        {
            try
            {
                reader = new BufferedReader(new FileReader(fileUser));
                MessagePane.appendMessage("Opened file " + fileUser, Color.GREEN);
                for(entry = reader.readLine(); entry != null && entry.length() > 0; entry = reader.readLine())
                {
                    if(entry.startsWith("#"))
                    {
                        continue;
                    }
                    parseRf2Track(entry);
                }
                reader.close();
            }
            catch (IOException ex)
            {
                logException(ex, null);
                return(false);
            }            
        }
        return(true);
    }
    
    private static void parseRf2Track(String entry)
    {
        String cleaned = entry.replaceAll("\"", "");
        int id;
        String[] data;
        data = cleaned.split(",");
        id = Integer.parseInt(data[0]);
        double length = 0;
        String name = data[1].replaceAll("\"", "");
        String cfg = "location";
        String sector = "variation";
        String longName = "Track " + id;
        if(data.length == 3)
        {
            // Old format: id, name, length
            String[] split = data[1].split(" ");
            if(split.length > 1)
            {
                cfg = split[0].replaceAll("\"", "");
                sector = data[1].substring(cfg.length() + 1).replaceAll("\"", "");
            }
            if(split.length == 1)
            {
                cfg = data[1].replaceAll("\"", "");
            }            
            length = Double.parseDouble(data[2]);
            longName = cfg + " " + sector;
        }
        if(data.length == 8)
        {
            longName = data[1].replaceAll("\"", "");
            name = data[2].replaceAll("\"", "");
            cfg = data[3].replaceAll("\"", "");
            sector = data[4].replaceAll("\"", "");
            length = Double.parseDouble(data[5]);
        }
        if(id > maxRf2TrackId)
        {
            maxRf2TrackId = id;
        }
        if(RaceTelemetryHub.rf2TrackIdsByName.get(name) == null)
        {
            rf2TrackIdsByName.put(name, id);
            rf2TracksById.put(id, new VehicleEntry(id, (float)length, cfg, sector, name, addTrackId(cfg, sector), addTrackId(cfg, sector), longName, 30, 90, FeedType.FEED_RF2));
            rf2TrackCounter++;
        }
    }    
    
    public static Collection<VehicleEntry> getRf2Tracks()
    {
        return(rf2TracksById.values());
    }
    
    private static String addTrackId(String track, String sector)
    {
        return((track.toLowerCase() + "_" + sector.toLowerCase()).replaceAll(" ", "_").replaceAll("-", ""));
    }
    
    /**
     * Check if the track is already in the list
     * @param trackName track name as suplied by AC
     * @return true if entry exists
     */
    public static boolean hasAcTrack(String trackName)
    {
        return(acTrackIdsByName.containsKey(trackName));
    }  
    
    /**
     * Get full list of tracks
     * @return Collection with VehicleEntry objects for every track
     */
    public static Collection<VehicleEntry> getAcTracks()
    {
        return(acTracksById.values());
    }    
    
    public static Collection getAcCars()
    {
        return(acCarsById.values());
    }      
    
    /**
     * Fetch track from name
     * @param trackName String name of track in the format trackname + cfg value
     * @return TrackEntry if found
     */
    public static VehicleEntry getAcTrackByName(String trackName)
    {
        if(acTrackIdsByName.containsKey(trackName))
        {
            if(acTracksById.containsKey(acTrackIdsByName.get(trackName)))
            {
                return(acTracksById.get(acTrackIdsByName.get(trackName)));
            }
        }
        return(null);
    }

    /**
     * Fetch AC track by id
     * @param trackId Integer track id
     * @return Track descriptor, or null for bad id
     */
    public static VehicleEntry getAcTrackById(int trackId)
    {
        return(acTracksById.get(trackId));
    }
    
    /**
     * Find the track matching the given length
     * @param lapTime Input lap length
     * @return Id if found, -1 if not found
     */
    public static int findAcTrackIdByLength(double lapTime)
    {
        VehicleEntry track;
        for(Object data : acTracksById.values())
        {
            track = (VehicleEntry)data;
            if(Math.abs(track.getLength() - lapTime) < .000001)
            {
                return(track.getId());
            }
        }
        return(-1);
    }
    
    /**
     * Build a track entry
     * @param data Fields of a track line from csv
     * @return Track entry, or null if the line does not have 7 fields
     */
    private static VehicleEntry parseAcTrack(String[] data)
    {
        if(data.length != 7)
        {
            if(debugMode)
            {
                System.out.println(LocalTime.now() + " : hmm, what is the siz?" + data.length);
            }
        }
        else
        {
            int id;
            float length = 1500;
            String name;
            String cfg;
            String sector;
            try
            {
                length = Float.parseFloat(data[1]);
            }
            catch(NumberFormatException nfe)
            {

            }
            name = data[2].replaceAll("\"", "");
            cfg = data[3].replaceAll("\"", "");
            sector = data[4].replaceAll("\"", "");
            Float pitlengtha = 30f;
            try
            {
                pitlengtha = Float.valueOf(data[5]);
            }
            catch(NumberFormatException nfe)
            {

            }
            Float typicalLap = 90f;
            try 
            {
                typicalLap = Float.valueOf(data[6]);
            }
            catch(NumberFormatException nfe)
            {

            }
            id = Integer.parseInt(data[0]);
            final String trackName = cfg;
            final String trackConfig = sector;
            final String trackSplit = name;
            return(new VehicleEntry(id, length, trackName, trackConfig, trackName + "_" + trackConfig, TextFormat.sanitize(trackSplit).toLowerCase(), TextFormat.sanitize(trackName + "_" + trackConfig).toLowerCase(), trackSplit, pitlengtha, typicalLap, FeedType.FEED_AC));
        }    
        return(null);
    }
    
    public static void addAcTrack(AcStaticPacket track)
    {
        final String trackName = track.getTrackConfigKey();
        String trackConfig = track.getTrack();
        final String trackSplit = track.getConfigName();
        float trackLength = track.getFuelLoad();

        String fileName = RaceTelemetryHub.getUserTrackDirForFeed(FeedType.FEED_AC) + "ac_tracks_added.csv";
        File test = new File(fileName);
        boolean fileExistedAlready = test.exists();
        
        String name = trackName;
        String cfg = trackConfig;
        String sector = trackSplit;               
        if(!acTrackIdsByName.containsKey(name))
        {
            String data = (1001 + acAddedTrackCount) + "," + trackLength + ",\"" + cfg.replaceAll(" ", "_") 
                    + " " + sector.replaceAll(" ", "_") + "\",\"" + cfg + "\",\"" + sector + "\",30.0,90.0";
            if(debugMode)
            {
                System.out.println("Adding  to file " + fileName + " line:\n" + data);
            }
            acTrackIdsByName.put(name, 1001 + acAddedTrackCount);
            acTracksById.put(1001 + acAddedTrackCount, new VehicleEntry(1001 + acAddedTrackCount, trackLength, cfg,
                            sector, name, name.replaceAll(" ", "_").toLowerCase(), name.replaceAll(" ", "_").toLowerCase(), name, 50, 90, FeedType.FEED_AC));
            acAddedTrackCount++;
            acTrackCount++;
            try
            {
                if(getTrackDirForFeed(Settings.getActiveProfile()) == null)
                {
                    return;
                }
                BufferedWriter newlap = new BufferedWriter(new FileWriter(RaceTelemetryHub.getUserTrackDir() + "ac_tracks_added.csv", true));
                if(!fileExistedAlready)
                {
                    newlap.write("#######################################\n# This file contains the data for the\n# added mod tracks.\n#\n# You can edit the 3rd column, as that is\n# the name shown on the tool\n# DO NOT EDIT the 1st, 2nd or 4th column\n# 5th column is pitstop lenght\n# 6th column is typical fast lap\n#######################################\n");
                }
                newlap.write(data + "\n");
                newlap.flush();
                newlap.close();
            }
            catch (IOException ex)
            {
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.WARNING, null, ex);
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
            }
        }
    }
    
    /**
     * Get the map of AC cars
     * @return Hashmap with integer car id key and car value
     */
    public static HashMap getAcCarsMap()
    {
        return(acCarsById);
    }
    
    public static AcCarModel getAcCarById(int id)
    {
        try
        {
            if(acCarsById.get(id) != null)
            {
                return((AcCarModel)acCarsById.get(id));
            }
        }
        catch(NullPointerException ex)
        {

        }
        return(new AcCarModel(-1, "no_name", "No Name"));
    }

    public static boolean hasAcCarEntry(TrackData newAcData)
    {
        return(acCarIdsByName.containsKey(newAcData.getCarModel()));
    }
    
    public static boolean hasAcCarNamed(AcStaticPacket er)
    {
        return(acCarIdsByName.containsKey(er.getCarFolder()));
    }
    
    public static AcCarModel getAcCarByName(String folderName)
    {
        if(acCarIdsByName.containsKey(folderName))
        {
            if(acCarsById.containsKey(acCarIdsByName.get(folderName)))
            {
                return((AcCarModel)acCarsById.get(acCarIdsByName.get(folderName)));
            }
        }
        return(null);
    }
    
    public static void addAcCar(TrackData newAcData)
    { 
        appendAcCar(newAcData.getCarModel());
    }
    
    public static void addAcCar(AcStaticPacket er)
    {
        appendAcCar(er.getCarFolder());
    }
    
    private static void appendAcCar(String carName)
    {
        String fileName = RaceTelemetryHub.getUserTrackDir() + "ac_cars_added.csv";
        File test = new File(fileName);
        boolean fileExistedAlready = test.exists();        
        if(!acCarIdsByName.containsKey(carName))
        {
            int carId = 1001 + acAddedCarCount;
            String data = carId + ",\"" + carName + "\",\"" + carName + "\"";
            if(debugMode)
            {
                System.out.println("Adding to file " + fileName + " line:\n" + data);
            }
            acCarIdsByName.put(carName, carId);
            acCarsById.put(carId, new AcCarModel(carId, carName, carName));
            acAddedCarCount++;
            acCarCount++;
            try
            {
                if(getTrackDirForFeed(Settings.getActiveProfile()) == null)
                {
                    return;
                }
                BufferedWriter newlap = new BufferedWriter(new FileWriter(fileName, true));
                if(!fileExistedAlready)
                {
                    newlap.write("#######################################\n# This file contains the data for the\n# added cars/modded cars.\n#\n# You can edit the 2nd column, as that is\n# the name shown on the tool\n#######################################\n");
                }
                newlap.write(data + "\n");
                newlap.flush();
                newlap.close();
            }
            catch (IOException ex)
            {
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.WARNING, null, ex);
                if(debugMode)
                {
                    ex.printStackTrace(System.out);
                }
            }
        }    
    }
    
    /**
     * Strip the configured filter text from a driver name
     * @param driverName String with full driver name, untouched
     * @return String with the filter text removed if a filter is enabled, otherwise input is returned
     */
    public static String stripNameFilter(String driverName)
    {
        try
        {
            if(!nameFilterEnabled)
            {
                return(driverName);
            }
            return(driverName.replace(nameFilterEnabled ? nameFilter : "", ""));
        }
        catch(NullPointerException npe)
        {
            return(driverName);
        }
    }  

    /**
     * Get version check url
     * @return String with the absolute version check URL
     */
    public static String getVersionCheckUrl()
    {
        return("https://updates.example/check/check.php?version=12.4");
    }

    public static ForwardReceiver getSessionManager()
    {
        return(sessionManager);
    }

    public static TrackData3 getStatsStore()
    {
        return(statsStore);
    }

    public static VehicleEntry getSelectedTrack()
    {
        return(selectedTrack);
    }

    public static VehicleEntry getTrack() { return getSelectedTrack(); }

    public static int getSelectedTrackId()
    {
        return(selectedTrack.getId());
    }

    public static String getCurrentTrackDir()
    {
        return(getTrackDirForFeed(Settings.getActiveProfile()));
    }

    private static String getTrackDirForFeed(FeedType feed)
    {
        if(feed == FeedType.FEED_F12012
            || feed == FeedType.FEED_F12013
         || feed == FeedType.FEED_F12014
         || feed == FeedType.FEED_F12015
         || feed == FeedType.FEED_F12016
         || feed == FeedType.FEED_F12017
         || feed == FeedType.FEED_F12018
         || feed == FeedType.FEED_F12019
         || feed == FeedType.FEED_F12020
         || feed == FeedType.FEED_F12021
         || feed == FeedType.FEED_F12022
         )
         {
             return(trackDir + "f1" + System.getProperty("file.separator"));
         }
        return(trackDir + feed.getConfigKey()  + System.getProperty("file.separator"));
    }

    public static String getUserTrackDir()
    {
        String feedDir = getUserTrackDirForFeed(Settings.getActiveProfile());
        File test = new File(feedDir);
        if(!test.exists())
        {
            test.mkdirs();
        }
        return(feedDir);
    }    

    private static String getUserTrackDirForFeed(FeedType feed)
    {
        if(feed == FeedType.FEED_F12012
            || feed == FeedType.FEED_F12013
            || feed == FeedType.FEED_F12014
            || feed == FeedType.FEED_F12015
            || feed == FeedType.FEED_F12016
            || feed == FeedType.FEED_F12017
            || feed == FeedType.FEED_F12018
            || feed == FeedType.FEED_F12019
            || feed == FeedType.FEED_F12020
            || feed == FeedType.FEED_F12021
            || feed == FeedType.FEED_F12022
            )
        {
            return(userTrackDir + "f1" + System.getProperty("file.separator"));
        }
        return(userTrackDir + feed.getConfigKey()  + System.getProperty("file.separator"));
    }    
    
    public static String getLapDataDir()
    {
        return(lapDataDir);
    }    

    public static String getLapDataFeedDir()
    {
        return(getLapDataFeedDirFor(Settings.getActiveProfile()));
    }
    
    public static String getOpponentLapDir()
    {
        return(opponentLapDir + Settings.getActiveProfile().getConfigKey() + System.getProperty("file.separator"));
    }    

    public static String getLaptimeDir()
    {
        return(lapTimesDir + Settings.getActiveProfile().getConfigKey() + System.getProperty("file.separator"));
    }
    
    private static String getLapDataFeedDirFor(FeedType feed)
    {
        return(lapDataDir + feed.getConfigKey() + System.getProperty("file.separator"));
    }
    
    public static String getFastestLapDir()
    {
        return(getFastestLapFeedDir(Settings.getActiveProfile()));
    }
    
    private static String getFastestLapFeedDir(FeedType feed)
    {
        return(fastestLapDir + feed.getConfigKey() + System.getProperty("file.separator"));
    }

    public static void setSelectedTrack(VehicleEntry track)
    {
        try 
        {
            track.getCode();
            selectedTrack = track;
        }
        catch(Exception ex)
        {
            logException(ex, null);
        }
    }

    public static SessionDescriptor getCurrentSession()
    {
        return(currentSession);
    }

    public static void setCurrentSession(SessionDescriptor session)
    {
        RaceTelemetryHub.currentSession = session;
    }

    public static CarTelemetry getLatestFrame()
    {
        return(sessionManager.getLapManager().getLatestFrame());
    }

    public static Lap getCurrentSetup()
    {
        return(sessionManager.getLapManager().getLastLap());
    }

    public static Lap getSecondarySetup()
    {
        return(sessionManager.getLapManager().getSecondLastLap());
    }

    public static Level getLoggingLevel()
    {
        return(loggingLevel);
    }

    public static boolean isServerDebug()
    {
        return(serverDebugWrite);
    }

    @Override
    public final String toString()
    {
        return("Telemetry{ track=" + selectedTrack.getCode() + "}"
                + "\n" + sessionManager);
    }

    /**
     * Get data root
     * @return String with directory path
     */
    public final String getDataRoot()
    {
        return(dataRoot);
    }

    /**
     * Get install dir
     * @return String with directory path
     */
    public static String getInstallDir()
    {
        return(installDir);
    }

    /**
     * Check if test mode is enabled
     * @return true in test mode
     */
    public static boolean isTestMode()
    {
        return(testMode);
    }
    
    public static void enableTestMode()
    {
        testMode = true;
    }

    public static boolean isDebugMode()
    {
        return(debugMode);
    }    

    public static boolean isDebug() { return isDebugMode(); }
    
     public static void enableDebugMode()
     {
         debugMode = true;
     }
     
     /**
      * Logs exceptions to System out in debug mode
      * @param ex 
      */
    public static void logException(Exception ex)
    {
        logException(ex, null);
    }
    
    /**
      * Logs exceptions to the logger if a level is given and optionally sends a stack trace to System out
      * @param ex
      * @param logLevel
      */
    public static void logException(Exception ex, Level logLevel)
    {
        if(logLevel != null)
        {
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(logLevel, ex.toString(), ex);
        }
        if(debugMode)
        {
             System.out.print("EX " + LocalTime.now() + " ");
             ex.printStackTrace(System.out);
        }
    }

    public static boolean isPrivateLeagueAdmin()
    {   
        return(leagueAdmin && donorLicensed);
    }

    public static boolean isAlphaBuild()
    {
        return(betaTest);
    }

    public static HttpDataServer getConnector()
    {
        return(connector);
    }
     
    public static String getWindowTitle()
    {
        return("Telemetry Tool For " + Settings.getActiveProfile().getDisplayName() + ", "
                + AppInfo.getVersion() + (isPrivateLeagueAdmin() ? "a" : "") + AppInfo.getRevision());
    }

    public static Weather getCurrentWeather()
    {
        return(currentWeather);
    }  

    /**
     * Get the -Xmx setting
     * @return heap size in megabytes
     */
    public static long getHeapMb()
    {
        return(heapMb);
    }

    /**
     * Get maximum memory the JVM will use
     * @return maximum memory in megabytes
     */
    public static long getMaxMemoryMb()
    {
        return(maxMemoryMb);
    }
    
    public static boolean isX86Arch()
    {
        return(x86Arch);
    }    
    
    public static void enableUiLog()
    {
        uiLogEnabled = true;
    }
    
    public static boolean isUiLogEnabled()
    {
        return(uiLogEnabled);
    }

    public static void setCurrentWeather(Weather weather)
    {
        currentWeather = weather;
    }    
    
    /**
     * Log missing enum ids to file
     * @param packetName Name of enum
     * @param stringCode
     * @param intCode 
     */
    public static void logMissingEnum(String packetName, String stringCode, int intCode)
    {
        writeMissingEnumLog(packetName, stringCode, (float)intCode);
    }
    
    /**
     * Log missing enum ids to file
     * @param packetName Name of enum
     * @param stringCode
     * @param floatCode 
     */    
    public static void logMissingEnum(String packetName, String stringCode, float floatCode)
    {
        writeMissingEnumLog(packetName, stringCode, floatCode);
    }
 
    /**
     * Shared call for the missing enum logger
     * @param type Name of enum
     * @param stringCode
     * @param floatCode 
     */
    private static void writeMissingEnumLog(String type, String stringCode, double floatCode)
    {
        if(!debugMode && !RaceTelemetryHub.betaTest)
        {
            return;
        }
        String fileName;
        try
        {
            BufferedWriter debugStream;
            if(lapDataDir != null)
            {
                fileName = lapDataDir + "missing_enum_id.txt";
                debugStream = new BufferedWriter(new FileWriter(fileName, true));
            }
            else
            {
                fileName = "missing_enum_id.txt";
                debugStream = new BufferedWriter(new FileWriter(fileName, true));
            }
            debugStream.write(LocalDate.now() + " " + LocalTime.now() + ":" + Settings.getActiveProfile() + " " + type + " " + stringCode + " " + floatCode + "\n");
            debugStream.flush();
            debugStream.close();
        }
        catch (IOException ex)
        {
            if(debugMode)
            {
                ex.printStackTrace(System.out);
            }
        }
    }
}
