/*
 * Holds every setting as text in one static Properties map and turns it into a typed value on each
 * read, so nothing is cached except cpuUse and useAlternativeColors. Loading fills the map from
 * the user, layout and workspace files but keeps the feed profile in a second map until
 * applyOverrides copies it over them and refreshes the two fields. Saving copies the fields back
 * into the map, then splits the map across the four files by key prefix. All state is static, so
 * every caller sees the same values, and the order of the load calls decides which file wins when
 * keys overlap.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javafx.geometry.Rectangle2D;
import javafx.scene.paint.Color;

/**
 * The program's settings. Values live in one Properties set; a getter falls back to its default when
 * the key is missing or its value cannot be read. They are stored as XML under the data root's
 * settings folder: keys starting "feed." in the active feed's profile (settings/<feed>/profile.xml),
 * "window." in the window layout (settings/layout.xml), "workspace." in the workspace settings
 * (settings/workspaces/workspace.xml), all others in the user settings (settings/settings.xml).
 * Many getter names do not say what they hold; the key says it.
 */
public final class Settings
{
    /**
     * The shared map behind every getter and setter, and the only source that store writes out. It
     * is created without a defaults table, so a missing key falls back to the default that each
     * getter passes in.
     */
    private static final Properties props = new Properties();
    /**
     * Holds the profile as read from disk and is used only through applyOverrides, which copies it
     * into props. A key loaded here that lacks the feed. prefix is written to settings.xml on the
     * next save, because store routes keys by prefix, not by the file they came from.
     */
    private static final Properties profile = new Properties();
    /**
     * The active feed supplies the port default for getUdpPort and getFontStyle, so changing it
     * with setFeed changes their results at once when nothing is stored for those keys. Changing
     * it does not touch props, which keeps whatever profile values were already merged.
     */
    private static FeedType feed = AppInfo.defaultFeed;
    /**
     * Once resetWindowDefaults sets it, no code here sets it back to false, so every later
     * loadLayouts call in the same run skips the layout file.
     */
    private static boolean windowReset;
    /**
     * Default colours of the three sectors; getSectorColor indexes them through floorMod, so the
     * index is 0, 1 or 2.
     */
    private static final Color[] SECTOR_COLORS = {Color.ORANGE, Color.DEEPSKYBLUE, Color.LIMEGREEN};

    /** Frame time target in ms; the animation timer reads and raises it. */
    public static float cpuUse = 16;
    /**
     * Cached copy of the alternativeColors key. applyOverrides fills it and saveAllSettings writes
     * it back, so a change made directly to this field reaches disk only through saveAllSettings
     * and is lost if applyOverrides runs first.
     */
    public static boolean useAlternativeColors;

    // ---- typed access

    private static String get(String key, String def) { return props.getProperty(key, def); }
    /**
     * Any value is stored through String.valueOf: a float becomes text such as 16.0, a boolean
     * true or false, and an enum its toString, which getEnum reads back with valueOf, so the two
     * match only while toString gives the constant's name. A null value is stored as the text
     * null, which getInt, getDouble, getBool, getColor and getEnum reject, returning their
     * defaults.
     */
    private static void set(String key, Object value) { props.setProperty(key, String.valueOf(value)); }

    private static int getInt(String key, int def)
    {
        // A missing key parses the default's own text, so the default comes back unchanged.
        // Surrounding spaces are trimmed, so " 42 " gives 42. Text that is not a whole number in
        // int range, such as 4.5 or 3000000000, throws NumberFormatException and also yields the
        // default.
        try { return Integer.parseInt(get(key, "" + def).trim()); } catch(NumberFormatException ex) { return def; }
    }

    private static double getDouble(String key, double def)
    {
        // Double.parseDouble also accepts forms such as 1e3 (giving 1000.0), NaN and Infinity, so
        // these pass through instead of falling back; only text it cannot parse returns the
        // default.
        try { return Double.parseDouble(get(key, "" + def).trim()); } catch(NumberFormatException ex) { return def; }
    }

    private static boolean getBool(String key, boolean def)
    {
        String value = get(key, "" + def).trim();
        // Only the words true and false count, in any letter case: TRUE gives true and False gives
        // false. Any other text, such as yes or 1, gives the default.
        return value.equalsIgnoreCase("true") || (!value.equalsIgnoreCase("false") && def);
    }

    private static Color getColor(String key, Color def)
    {
        // A missing key sends the default through colorToHex and back through Color.web, so the
        // result matches the default to 8 bits per channel but is a new, fully opaque object.
        // Color.web accepts named colours as well as hex text; anything it cannot parse throws
        // IllegalArgumentException, and the default itself is returned.
        try { return Color.web(get(key, colorToHex(def))); } catch(IllegalArgumentException ex) { return def; }
    }

    private static <E extends Enum<E>> E getEnum(String key, E def)
    {
        // The enum class is taken from the default, so def must not be null. After trimming, the
        // stored text must match a constant name exactly, because valueOf is case-sensitive;
        // lower-case or unknown text falls back to the default.
        try { return Enum.valueOf(def.getDeclaringClass(), get(key, def.name()).trim()); } catch(IllegalArgumentException ex) { return def; }
    }

    public static String colorToHex(Color color)
    {
        // Each channel, from 0 to 1, is multiplied by 255 and rounded. Orange (1.0, about 0.647,
        // 0.0) becomes 255, 165, 0 and the text #ffa500. Digits are lower case and opacity is
        // dropped, so a translucent colour saved this way reads back opaque.
        return String.format("#%02x%02x%02x", Math.round(color.getRed() * 255), Math.round(color.getGreen() * 255), Math.round(color.getBlue() * 255));
    }

    // ---- files

    private static String userFile() { return RaceTelemetryHub.getSettingsDir() + "settings.xml"; }
    /**
     * File names are appended straight to the directory strings, so each directory getter must
     * return a path that ends in a separator.
     */
    private static String profileFile() { return RaceTelemetryHub.getSettingsFeedDir() + "profile.xml"; }
    private static String layoutFile() { return RaceTelemetryHub.getSettingsDir() + "layout.xml"; }
    /**
     * store creates this folder with mkdirs on the first save if it does not exist yet.
     */
    private static String workspaceFile() { return RaceTelemetryHub.getWorkspacesDir() + "workspace.xml"; }

    /** A missing file leaves the defaults; an unreadable one is logged and leaves them too. */
    private static void load(String fileName, Properties into)
    {
        // try-with-resources closes the stream whether or not parsing succeeds.
        try(FileInputStream in = new FileInputStream(fileName))
        {
            // loadFromXML adds entries to the target without clearing it. A key in the file
            // replaces the same key already there and all other keys stay, so callers that want a
            // fresh map must clear it first, as loadProfiles does.
            into.loadFromXML(in);
        }
        catch(FileNotFoundException ex)
        {
            // Nothing stored yet
        }
        catch(IOException ex)
        {
            // Malformed XML also lands here, because InvalidPropertiesFormatException is an
            // IOException. It is logged and not rethrown, so the caller carries on with what the
            // map already holds.
            RaceTelemetryHub.logException(ex);
        }
    }

    /** Writes the keys of one file: those with the given prefix, or with none of the prefixes for "". */
    private static void store(String fileName, String prefix)
    {
        // A fresh map is built for each file, so each file receives exactly the keys routed to it,
        // and a key removed from props also disappears from its file on the next save.
        Properties part = new Properties();
        for(String key : props.stringPropertyNames())
        {
            boolean prefixed = key.startsWith("feed.") || key.startsWith("window.") || key.startsWith("workspace.");
            // With an empty prefix a key goes to the user file only if it has none of the three
            // prefixes; otherwise it must start with the given prefix. For example, window.x goes
            // only to layout.xml, feed.udpPort only to profile.xml, and map.fill or corner keys to
            // settings.xml.
            if(prefix.isEmpty() ? !prefixed : key.startsWith(prefix))
            {
                part.setProperty(key, props.getProperty(key));
            }
        }
        // Creates the target folder before the first write; mkdirs does nothing when the folder
        // already exists.
        new File(fileName).getParentFile().mkdirs();
        try(FileOutputStream out = new FileOutputStream(fileName))
        {
            // Each save rewrites the whole file instead of merging with what is on disk.
            part.storeToXML(out, "Telemetry settings");
        }
        catch(IOException ex)
        {
            // A failed write is logged and not rethrown, so saveAllSettings goes on to write the
            // remaining files.
            RaceTelemetryHub.logException(ex);
        }
    }

    // ---- lifecycle

    public static void loadDefaults() { props.clear(); profile.clear(); }
    /**
     * Loads straight into props. It must run before applyOverrides for the profile to win over
     * these values.
     */
    public static void loadUserSettings() { load(userFile(), props); }
    /**
     * Clears only the profile map. Values that an earlier profile copied into props stay there
     * until something overwrites them, because applyOverrides only adds and replaces.
     */
    public static void loadProfiles() { profile.clear(); load(profileFile(), profile); }
    /**
     * Reads into a separate map first. After resetWindowDefaults the read is skipped and putAll
     * adds nothing, so window keys keep whatever props holds, such as bounds set later by
     * setWindowBounds.
     */
    public static void loadLayouts() { Properties layout = new Properties(); if(!windowReset) load(layoutFile(), layout); props.putAll(layout); }
    /**
     * Like the user settings, this writes into props directly, so when two files hold the same
     * key, the one loaded later wins.
     */
    public static void loadWorkspaceSettings() { load(workspaceFile(), props); }

    /** The active feed's profile overrides the user settings, then the plain fields take the loaded values. */
    public static void applyOverrides()
    {
        // Profile entries overwrite matching keys in props, so this call must follow the loads; a
        // load made afterwards could replace profile values again.
        props.putAll(profile);
        // The fields are read only here, after the merge, so a cpuUse stored in the profile also
        // takes effect. A stored 33.3 gives 33.3f; missing or unparsable text gives 16.
        cpuUse = (float)getDouble("cpuUse", 16);
        // alternativeColors follows getBool's rule, so any text other than true or false leaves
        // the field false.
        useAlternativeColors = getBool("alternativeColors", false);
    }

    /**
     * Order matters here: both fields are copied into props first so that the user file picks them
     * up, and only then is props split over the four files.
     */
    public static void saveAllSettings()
    {
        set("cpuUse", cpuUse);
        set("alternativeColors", useAlternativeColors);
        // cpuUse and alternativeColors carry no prefix, so they land in settings.xml with every
        // other unprefixed key.
        store(userFile(), "");
        // Only feed. keys go to the profile file; keys from the same feed section that lack the
        // prefix, such as forwardOut, forwardLocal and http, are saved in settings.xml and are the
        // same for every feed.
        store(profileFile(), "feed.");
        store(layoutFile(), "window.");
        // Among the keys used here, only workspace.mode, workspace.autozoom and workspace.grid
        // carry this prefix.
        store(workspaceFile(), "workspace.");
    }

    /**
     * Delegates to saveAllSettings, so all four files are written.
     */
    public static void save() { saveAllSettings(); }
    public static void loadAllSettings() { saveAllSettings(); }
    public static void loadSettings() { saveAllSettings(); }

    /** The window goes back to its default place; a stored layout is not read again. */
    public static void resetWindowDefaults()
    {
        // The flag is set before the keys are removed, so later loadLayouts calls cannot bring the
        // stored layout back.
        windowReset = true;
        // stringPropertyNames returns a separate set, so removing keys from props while streaming
        // over it does not disturb the iteration. Afterwards getSlotS gives 0, 0, 1280, 900, and
        // the next save writes a layout.xml with no window keys.
        props.stringPropertyNames().stream().filter(key -> key.startsWith("window.")).forEach(props::remove);
    }

    /**
     * Returns the live map, not a copy, so entries a caller changes are seen by every getter and
     * written by the next save.
     */
    public static Properties getProperties() { return props; }

    /** Writes the map view of one track to the file TrackMapPane reads it from. */
    public static boolean saveMapView(String trackKey, float scale, float translateX, float translateY, float rotation, int pitstopLength)
    {
        // These values are kept apart from props, so they never reach the four settings files and
        // saveAllSettings does not write them.
        Properties view = new Properties();
        // Floats are written as Java prints them, so 1.5f becomes 1.5 and a whole 2f becomes 2.0.
        view.setProperty("scale", "" + scale);
        view.setProperty("translateX", "" + translateX);
        view.setProperty("translateY", "" + translateY);
        view.setProperty("rotation", "" + rotation);
        view.setProperty("pistopLen", "" + pitstopLength);
        // The file name is built from the track key: a key of monza gives track_monza_settings.xml
        // in the user track folder. Unlike store, this creates no folder, so the folder must
        // already exist or the write fails and false is returned.
        try(FileOutputStream out = new FileOutputStream(RaceTelemetryHub.getUserTrackDir() + "track_" + trackKey + "_settings.xml"))
        {
            view.storeToXML(out, "Map view");
            return true;
        }
        catch(IOException ex)
        {
            RaceTelemetryHub.logException(ex);
            // The failure is logged and shown only through the false result; nothing is thrown.
            return false;
        }
    }

    // ---- feed

    public static void setFeed(FeedType type) { feed = type; }
    /**
     * setFeed above changes only this field; props keeps the values already merged from whichever
     * profile was loaded.
     */
    public static FeedType getFeed() { return feed; }
    public static FeedType getActiveProfile() { return feed; }
    public static FeedType getGame() { return feed; }

    // ---- network (per feed unless noted)

    public static int getUdpPort() { return getInt("feed.udpPort", feed.getPort()); }
    public static String getSessionName() { return get("feed.bindAddress", ""); }
    public static String getBindAddress() { return get("feed.bindAddress", ""); }
    public static boolean isBindAnyAddress() { return getBool("feed.broadcast", false); }
    public static boolean isShowGrid() { return getBool("feed.broadcast", false); }
    /**
     * The forwardOut keys carry no feed prefix, so relay settings are saved in settings.xml and
     * stay the same when the active feed changes.
     */
    public static boolean getRelayEnabled() { return getBool("forwardOut.enabled", false); }
    public static String getRelayHost() { return get("forwardOut.host", "127.0.0.1"); }
    /**
     * The port is not range-checked here; any int parses, including values above 65535 or below 1,
     * and only unparsable text falls back to the default.
     */
    public static int getRelayPort() { return getInt("forwardOut.port", 20776); }
    /**
     * The rate defaults to 1; zero and negative whole numbers pass through getInt unchanged.
     */
    public static int getForwardOutRate() { return getInt("forwardOut.rate", 1); }
    /**
     * The scope text must match a GameFormat constant name exactly, otherwise THIS_GAME is
     * returned.
     */
    public static GameFormat getForwardOutScope() { return getEnum("forwardOut.scope", GameFormat.THIS_GAME); }
    public static boolean getSecondaryRelayEnabled() { return getBool("forwardLocal.enabled", false); }
    public static String getSecondaryRelayHost() { return get("forwardLocal.host", "127.0.0.1"); }
    public static int getSecondaryRelayPort() { return getInt("forwardLocal.port", 20777); }
    public static int getForwardLocalRate() { return getInt("forwardLocal.rate", 1); }
    public static GameFormat getForwardLocalScope() { return getEnum("forwardLocal.scope", GameFormat.THIS_GAME); }
    public static int getHeatmapLevels() { return getInt("http.port", 8002); }
    public static boolean getShowMinimap() { return getBool("http.localOnly", true); }
    public static boolean isShowFuel() { return getBool("http.enabled", true); }
    public static String getFontFamily() { return get("feed.shmemHost", "127.0.0.1"); }
    /**
     * Like getUdpPort, its default is the active feed's port, so with nothing stored both return
     * the same number.
     */
    public static int getFontStyle() { return getInt("feed.shmemPort", feed.getPort()); }
    /**
     * Returns NONE until a mode is stored. setThemeStyle writes this same feed.connectionMode key,
     * and getFontSettings and getDataSourceMode read it through this method.
     */
    public static ConnectionMode getConnectionMode() { return getEnum("feed.connectionMode", ConnectionMode.NONE); }
    public static ConnectionMode getFontSettings() { return getConnectionMode(); }
    public static ConnectionMode getDataSourceMode() { return getConnectionMode(); }
    /**
     * The key carries the feed. prefix, so the chosen mode is saved in profile.xml, not in
     * settings.xml.
     */
    public static void setThemeStyle(ConnectionMode mode) { set("feed.connectionMode", mode); }
    public static boolean isAcClientEnabled() { return getBool("feed.acUdpEnabled", false); }
    public static String getAcClientAddress() { return get("feed.acUdpHost", "127.0.0.1"); }
    public static String getFontName() { return getAcClientAddress(); }
    public static int getAcClientPort() { return getInt("feed.acUdpPort", 9996); }
    public static int getFontSize() { return getAcClientPort(); }
    public static int getFontWeight() { return getInt("feed.acPluginPort", 12000); }
    /**
     * The keys feed.slot2 to feed.slot5 each default to 0 and are saved in the profile file.
     */
    public static int getSlot2Setting() { return getInt("feed.slot2", 0); }
    public static int getSlot3Setting() { return getInt("feed.slot3", 0); }
    public static int getSlot4Setting() { return getInt("feed.slot4", 0); }
    public static int getSlot5Setting() { return getInt("feed.slot5", 0); }
    public static String getAccBroadcastHost() { return get("feed.accHost", "127.0.0.1"); }
    public static int getRaceInfoX() { return getInt("feed.accPort", 9000); }
    public static String getRaceInfoLabel() { return get("feed.accDisplayName", "Telemetry"); }
    public static int getRaceInfoY() { return getInt("feed.accUpdateMs", 250); }
    public static String getRaceInfoFormat() { return get("feed.accPassword", ""); }

    // ---- program switches

    public static boolean isFileLogging() { return getBool("file_logging", false); }
    /**
     * Writes the text true or false, which isFileLogging reads back; isShowCompass reads the same
     * key through it.
     */
    public static void setFileLogging(boolean on) { set("file_logging", on); }
    public static boolean isShowCompass() { return isFileLogging(); }
    public static boolean getShowWeather() { return getBool("saveLaptimes", true); }
    public static boolean isShowSpeedo() { return getShowWeather(); }
    public static boolean getShowBestLap() { return getBool("perfViewData", false); }
    public static boolean getShowSpeedGraph() { return getBool("submitLaps", false); }
    public static String getLaptimeDbUrl() { return get("laptimeDbUrl", "http://127.0.0.1:8086/laps"); }
    public static boolean isShowHeatmap() { return getBool("saveTrackFiles", false); }
    public static boolean isShowTrackLimits() { return getBool("saveInvalidLaps", false); }
    public static boolean isShowDeltaBar() { return getBool("autoTrackDetection", true); }
    public static boolean isShowWeatherPanel() { return getBool("autoEventDetection", true); }
    public static boolean isShowPitStops() { return getBool("drsSound", false); }
    public static boolean getLogEnabled() { return getBool("saveMemory", false); }
    /**
     * lapsInMemory defaults to 10; getInt does not bound it, so 0 or negative values pass through.
     */
    public static int getTraceWidth() { return getInt("lapsInMemory", 10); }
    public static int getHistoryLimit() { return getInt("historyLimit", 100); }
    public static boolean getShowLegend() { return getBool("x86Notice", true); }
    public static boolean isPositionSyncEnabled() { return getBool("positionSync", false); }
    public static boolean isDebug() { return getBool("debugPackets", false); }
    public static boolean isGarageDetectionEnabled() { return getBool("garageDetection", true); }
    public static boolean usePlayerGap() { return getBool("playerGap", false); }
    public static boolean getShowTimeline() { return getBool("saveOnChange", true); }
    public static boolean isAutoCpuAdjust() { return getBool("autoCpu", true); }
    public static float getCpuUse() { return cpuUse; }
    /**
     * Sets only the field. The value reaches disk through saveAllSettings and is replaced by the
     * stored value if applyOverrides runs again first.
     */
    public static void setCpuUse(float ms) { cpuUse = ms; }
    public static boolean getCheckUpdates() { return getBool("lightTheme", false); }

    // ---- player and units

    public static String getStatusText() { return get("playerTla", "YOU"); }
    /**
     * getPlayerTla, getPlayerShortName, getPlayerTag and getSessionInfo all read playerTla through
     * getStatusText, with YOU as the default.
     */
    public static String getPlayerTla() { return getStatusText(); }
    public static String getPlayerShortName() { return getStatusText(); }
    public static String getPlayerTag() { return getStatusText(); }
    public static String getSessionInfo() { return getStatusText(); }
    public static boolean getHideOverlay() { return getBool("imperialUnits", false); }
    public static boolean isImperialUnits() { return getHideOverlay(); }
    public static boolean isShowGlow() { return getHideOverlay(); }
    public static boolean getShowHeartbeat() { return getBool("fahrenheit", false); }
    public static boolean isShowHeartbeat() { return getShowHeartbeat(); }
    public static boolean useFahrenheit() { return getShowHeartbeat(); }

    // ---- alerts and controller

    public static boolean isAlertEnabled() { return getBool("alert.enabled", false); }
    /**
     * The speed threshold defaults to 50 and the value threshold to 1; both go through getDouble,
     * so no unit conversion happens here.
     */
    public static double getAlertSpeedThreshold() { return getDouble("alert.speed", 50); }
    public static double getAlertValueThreshold() { return getDouble("alert.value", 1); }
    /**
     * Each controller getter falls back to its own enum's NONE constant, or to BUTTON_NONE for the
     * two ButtonBinding keys, when the key is missing or names no constant.
     */
    public static ButtonFlag getViewSwitchButton() { return getEnum("controller.viewButton", ButtonFlag.NONE); }
    public static ButtonFlag getControllerFeed() { return getViewSwitchButton(); }
    public static ControlAction getViewSwitchAction() { return getEnum("controller.viewAction", ControlAction.NONE); }
    public static AdjustmentType getAcViewSwitchAction() { return getEnum("controller.viewAction.ac", AdjustmentType.NONE); }
    public static BrakeBias getR3eViewSwitchAction() { return getEnum("controller.viewAction.r3e", BrakeBias.NONE); }
    public static BrakeBiasCommand getRf2ViewSwitchAction() { return getEnum("controller.viewAction.rf2", BrakeBiasCommand.NONE); }
    public static ButtonBinding getAms2ViewButton() { return getEnum("controller.ams2ViewButton", ButtonBinding.BUTTON_NONE); }
    public static ButtonBinding getPc2ViewButton() { return getEnum("controller.pc2ViewButton", ButtonBinding.BUTTON_NONE); }
    public static GhostMode getF12021ListenPort() { return getEnum("ghostMode", GhostMode.NONE); }

    // ---- window layout and views

    public static Rectangle2D getSlotS() { return new Rectangle2D(getDouble("window.x", 0), getDouble("window.y", 0), getDouble("window.width", 1280), getDouble("window.height", 900)); }
    /**
     * Builds the whole rectangle only to take its height and truncates that toward zero, so a
     * stored 900.7 gives 900.
     */
    public static int getMinimapHeight() { return (int)getSlotS().getHeight(); }
    /**
     * Each double is stored as Java prints it, so 1280 becomes 1280.0. All four keys carry the
     * window. prefix and so go to layout.xml. A negative width or height stored here makes
     * getSlotS throw, because the Rectangle2D constructor rejects negative sizes.
     */
    public static void setWindowBounds(double x, double y, double width, double height) { set("window.x", x); set("window.y", y); set("window.width", width); set("window.height", height); }
    /**
     * Each show. key holds one view's visibility. These keys have no file prefix, so they are
     * saved in settings.xml, not in layout.xml.
     */
    public static boolean getShowSplits() { return getBool("show.TELEMETRY_V2", true); }
    public static boolean getShowTrackMap() { return getBool("show.MAP_V2", true); }
    public static boolean getShowBrakeBias() { return getBool("show.RACE_INFO", true); }
    public static boolean getShowClock() { return getBool("show.TIME_TRIAL_INFO", true); }
    public static boolean getShowOdometer() { return getBool("show.RACE_TIMING", true); }
    public static boolean getShowTachometer() { return getBool("show.RACE_STATUS", true); }
    public static boolean getShowInvalidLaps() { return getBool("show.GAME_SPECIFIC", true); }
    public static boolean getShowSteering() { return getBool("show.RACE_HISTORY", true); }
    public static boolean getShowSpeedLine() { return getBool("show.OPPONENT_STATS", true); }
    public static boolean getShowLapDelta() { return getBool("show.DRIVING", true); }
    public static boolean getShowTimingTower() { return getBool("show.COMPARISON", true); }
    public static boolean getShowFuelGauge() { return getBool("show.STATISTICS_TABLE", true); }
    // STATISTICS_TABLE_GRAPHS has no view of its own (see TelemetryApp.createViews), so T skips it.
    public static boolean getShowWheelSlip() { return getBool("show.STATISTICS_TABLE_GRAPHS", false); }
    public static boolean getShowRpm() { return getBool("show.STATISTICS", true); }
    public static boolean getShowGForce() { return getBool("show.MULTIHISTOGRAM", true); }
    public static boolean getShowCornerMarks() { return getBool("show.MULTIPLOTTER", true); }
    public static boolean getShowSlipAngle() { return getBool("show.MULTILAP_TELEMETRY", true); }
    public static boolean getShowTireTemp() { return getBool("show.WORKSPACE", true); }
    public static boolean getShowSectorColors() { return getBool("show.RAW_DATA", true); }

    // ---- font sizes of the views

    public static int getCompassX() { return getInt("font.raceTiming", 16); }
    /**
     * Writes the key that getCompassX reads. Each font getter and the setter after it share one
     * key, with 16 as the default size.
     */
    public static void setTopMargin(int size) { set("font.raceTiming", size); }
    public static int getCompassY() { return getInt("font.lapTime", 16); }
    public static void setLeftMargin(int size) { set("font.lapTime", size); }
    public static int getCompassSize() { return getInt("font.opponentStats", 16); }
    public static void setRightMargin(int size) { set("font.opponentStats", size); }
    public static int getCompassOffset() { return getInt("font.rawData", 16); }
    public static void setGapOffset(int size) { set("font.rawData", size); }
    public static int getCompassRotation() { return getInt("font.rawBaseData", 16); }
    public static void setGapSize(int size) { set("font.rawBaseData", size); }
    public static void setBottomMargin(int size) { set("font.timing", size); }

    // ---- colours

    public static Color getBlueLineColor() { return getColor("color.blueLine", Color.BLUE); }
    /**
     * Every colour getter here follows getColor's rule: the stored text may be hex or a colour
     * name, and missing or unparsable text gives the listed default.
     */
    public static Color getRedLineColor() { return getColor("color.redLine", Color.RED); }
    public static Color getPlayerColor() { return getColor("color.player", Color.MAGENTA); }
    public static Color getEnabledColor() { return getColor("color.enabled", Color.LIGHTGREEN); }
    public static Color getDisabledColor() { return getColor("color.disabled", Color.LIGHTGRAY); }
    public static Color getTrackBorderColor() { return getColor("color.trackBorder", Color.DIMGRAY); }
    public static Color getTrackColor() { return getColor("color.track", Color.GRAY); }
    public static Color getRoadColor() { return getColor("color.road", Color.DARKGRAY); }
    public static Color getGrassColor() { return getColor("color.grass", Color.DARKSEAGREEN); }
    public static Color getOuterAreaColor() { return getColor("color.outerArea", Color.BEIGE); }
    public static Color getIdealLineColor() { return getColor("color.idealLine", Color.GREEN); }
    public static Color getPitlaneDebugColor() { return getColor("color.pitlane", Color.YELLOW); }
    public static Color getPitMarkerFill() { return getColor("color.pitMarkerFill", Color.ORANGE); }
    public static Color getPitMarkerStroke() { return getColor("color.pitMarkerStroke", Color.BLACK); }
    public static Color getTurnLabelColor() { return getColor("color.turnLabel", Color.BLACK); }
    /**
     * floorMod keeps the index between 0 and 2 for any int. Sector 3 gives key color.sector0 and
     * orange, and sector -1 gives color.sector2 and lime green, so negative numbers never index
     * outside SECTOR_COLORS.
     */
    public static Color getSectorColor(int sector) { return getColor("color.sector" + Math.floorMod(sector, 3), SECTOR_COLORS[Math.floorMod(sector, 3)]); }
    public static Color getLineColor() { return getColor("multilap.lineColor", Color.ORANGE); }
    /**
     * The colour is stored as #rrggbb through colorToHex, so opacity is lost and getLineColor
     * reads back an opaque colour.
     */
    public static void setLineColor(Color color) { set("multilap.lineColor", colorToHex(color)); }
    public static LapColorMode getColorMode() { return getEnum("lapColorMode", LapColorMode.SINGLE_COLOR); }

    // ---- telemetry view

    public static Edge getAnchor() { return getEnum("telemetry.anchor", Edge.TOP); }
    /**
     * Stores the enum's text form, which getAnchor parses back into the constant; unreadable text
     * gives TOP.
     */
    public static void setAnchor(Edge edge) { set("telemetry.anchor", edge); }
    public static boolean isShowVisible() { return getBool("telemetry.cursorZoom", false); }
    public static void setShowCorners(boolean on) { set("telemetry.cursorZoom", on); }
    /**
     * The detail level defaults to 5; setZoomFactor writes the same telemetry.detail key.
     */
    public static int getZoomLevel() { return getInt("telemetry.detail", 5); }
    public static void setZoomFactor(int detail) { set("telemetry.detail", detail); }
    public static double getPaletteOffset() { return getDouble("telemetry.lineWidth", 2); }
    public static AnnotationMode getDisplayProfileMode() { return getEnum("telemetry.grid", AnnotationMode.DISTANCE); }
    public static double getTelemetryGraphLineWidth() { return getDouble("tableGraphs.lineWidth", 1); }
    public static double getDeltaDistance() { return getDouble("deltaDistance", 100); }
    public static boolean isPressureCorrectionEnabled() { return getBool("pressure.correction", false); }
    public static double getFrontPressureFactor() { return getDouble("pressure.frontFactor", 1); }
    public static double getRearPressureFactor() { return getDouble("pressure.rearFactor", 1); }
    public static boolean isApexEditingEnabled() { return getBool("telemetry.apexEditing", false); }

    // ---- track map

    public static boolean isFillMap() { return getBool("map.fill", true); }
    /**
     * Each map. setter writes true or false under the key its paired getter reads, so a toggle is
     * kept in settings.xml at the next save.
     */
    public static void setFillMap(boolean on) { set("map.fill", on); }
    public static boolean isShowSectors() { return getBool("map.sectors", true); }
    public static void setShowSectors(boolean on) { set("map.sectors", on); }
    public static boolean isShowTurnNumbers() { return getBool("map.turnNumbers", true); }
    public static void setShowTurnNumbers(boolean on) { set("map.turnNumbers", on); }
    public static boolean isShowPitlane() { return getBool("map.pitlane", true); }
    public static void setShowPitlane(boolean on) { set("map.pitlane", on); }
    public static boolean isShowSelectionPoints() { return getBool("map.selectionPoints", false); }
    public static void setShowSelectionPoints(boolean on) { set("map.selectionPoints", on); }
    public static boolean isShowMultiplayerAi() { return getBool("map.multiplayerAi", true); }
    public static void setShowMultiplayerAi(boolean on) { set("map.multiplayerAi", on); }
    public static boolean isShowIdealLine() { return getBool("map.idealLine", false); }
    public static void setShowIdealLine(boolean on) { set("map.idealLine", on); }
    public static boolean isShowBlueLine() { return getBool("map.blueLine", true); }
    public static void setShowBlueLine(boolean on) { set("map.blueLine", on); }
    public static boolean isShowRedLine() { return getBool("map.redLine", true); }
    public static void setShowRedLine(boolean on) { set("map.redLine", on); }
    public static boolean isShowMultilapLines() { return getBool("map.multilapLines", false); }
    public static void setShowMultilapLines(boolean on) { set("map.multilapLines", on); }
    public static boolean isShowDrivenLine() { return getBool("map.drivenLine", true); }
    public static void setShowDrivenLine(boolean on) { set("map.drivenLine", on); }
    public static boolean isShowPitstopWindow() { return getBool("map.pitstopWindow", false); }
    public static void setShowPitstopWindow(boolean on) { set("map.pitstopWindow", on); }
    public static boolean isShowOppoPitstopWindow() { return getBool("map.oppoPitstopWindow", false); }
    public static void setShowOppoPitstopWindow(boolean on) { set("map.oppoPitstopWindow", on); }
    public static boolean isAddRepairTime() { return getBool("map.repairTime", false); }
    public static void setAddRepairTime(boolean on) { set("map.repairTime", on); }
    public static int getPitstopLength() { return getInt("map.pitstopLength", 25); }
    /**
     * The length in seconds is stored as whole-number text, with 25 as the default. It is kept
     * apart from the pitstop length that saveMapView writes into a track's own file.
     */
    public static void setPitstopLength(int seconds) { set("map.pitstopLength", seconds); }
    /**
     * Text that names no LabelMode constant gives TLA.
     */
    public static LabelMode getLabelMode() { return getEnum("map.labels", LabelMode.TLA); }
    public static void setLabelMode(LabelMode mode) { set("map.labels", mode); }
    public static boolean isShowExtendedCarInfo() { return getBool("map.extendedCarInfo", false); }
    public static boolean isShowTurnNotes() { return getBool("map.turnNotes", false); }
    public static int getSampleStep() { return getInt("map.sampleStep", 2); }
    public static double getTrackLineWidth() { return getDouble("map.trackLineWidth", 2); }
    public static double getLapLineWidth() { return getDouble("map.lapLineWidth", 2); }
    public static int getOverlayAlpha() { return getInt("map.gridCellSize", 100); }

    // ---- race view, race history, race status

    public static LapTimeOrder getLapDisplayMode() { return getEnum("race.lapOrder", LapTimeOrder.LAP_FIRST_THEN_SECTOR); }
    /**
     * Writes race.lapOrder, the key getLapDisplayMode reads; the lap time view keeps its own order
     * under lapTime.order.
     */
    public static void setLapDisplayMode(LapTimeOrder order) { set("race.lapOrder", order); }
    public static boolean getShowPositionGraph() { return getBool("race.averageProper", true); }
    public static void setShowExtraAlerts(boolean on) { set("race.averageProper", on); }
    public static boolean getShowLapGraph() { return getBool("race.averageAll", true); }
    public static void setShowEs(boolean on) { set("race.averageAll", on); }
    public static boolean getShowTelemetryGraph() { return getBool("race.lastOnTop", false); }
    public static void setShowNotices(boolean on) { set("race.lastOnTop", on); }
    public static double getRaceInfoText() { return getDouble("race.lapDiff", 5); }
    /**
     * The float is stored as its printed text, so 5.5f becomes 5.5, and getRaceInfoText reads it
     * back as the double nearest that text.
     */
    public static void setIconSize(float seconds) { set("race.lapDiff", seconds); }
    public static double getLineWidth() { return getDouble("race.sectorDiff", 2); }
    public static void setStrokeWidth(float seconds) { set("race.sectorDiff", seconds); }
    public static double getDotSize() { return getDouble("race.tyreTarget", 50); }
    public static void setLabelSize(float percent) { set("race.tyreTarget", percent); }
    public static ChartType getHistoryMode() { return getEnum("history.mode", ChartType.RACE_HISTORY); }
    public static void setHistoryMode(ChartType type) { set("history.mode", type); }
    /**
     * The keys contain the chart type's text. setStatRange(RACE_HISTORY, 2, 0.5) writes
     * history.RACE_HISTORY.zoom=2.0 and history.RACE_HISTORY.scroll=0.5, which getRaceHistoryLow
     * and getRaceHistoryHigh read. The fixed getters match only while the type's toString gives
     * its constant name.
     */
    public static void setStatRange(ChartType type, double zoom, double scroll) { set("history." + type + ".zoom", zoom); set("history." + type + ".scroll", scroll); }
    /**
     * For each chart the zoom defaults to 1 and the scroll to 0.
     */
    public static double getLapTimesLow() { return getDouble("history.LAPTIMES.zoom", 1); }
    public static double getLapTimesHigh() { return getDouble("history.LAPTIMES.scroll", 0); }
    public static double getRaceVsMeLow() { return getDouble("history.RACE_HISTORY_VS_ME.zoom", 1); }
    public static double getRaceVsMeHigh() { return getDouble("history.RACE_HISTORY_VS_ME.scroll", 0); }
    public static double getRaceHistoryLow() { return getDouble("history.RACE_HISTORY.zoom", 1); }
    public static double getRaceHistoryHigh() { return getDouble("history.RACE_HISTORY.scroll", 0); }
    public static boolean isShowRaceHistory() { return getBool("history.grid", true); }
    public static void setShowRaceHistory(boolean on) { set("history.grid", on); }
    public static double getGridSpacing() { return getDouble("status.spacing", 1); }

    // ---- timing, game data, opponent stats

    public static boolean isShowPenalties() { return getBool("timing.details", false); }
    public static void setShowDebug(boolean on) { set("timing.details", on); }
    public static boolean isShowTrackLabels() { return getBool("timing.telemetryRequest", false); }
    public static void setShowTrackLabels(boolean on) { set("timing.telemetryRequest", on); }
    public static boolean isShowTrackPosition() { return getBool("timing.deltaToLeader", false); }
    public static void setShowTrackPosition(boolean on) { set("timing.deltaToLeader", on); }
    /**
     * timing.order and gameData.order are separate keys of the same TimingOrder type, each
     * defaulting to GAME_FEED.
     */
    public static TimingOrder getLoadMode() { return getEnum("timing.order", TimingOrder.GAME_FEED); }
    public static void setTrackPositionMode(TimingOrder order) { set("timing.order", order); }
    public static TimingOrder getPositionDisplayMode() { return getEnum("gameData.order", TimingOrder.GAME_FEED); }
    public static void setPositionDisplayMode(TimingOrder order) { set("gameData.order", order); }
    public static boolean isShowTopBar() { return getBool("gameData.stats", true); }
    public static void setShowTopBar(boolean on) { set("gameData.stats", on); }
    public static boolean isShowBottomBar() { return getBool("gameData.records", true); }
    public static void setShowBottomBar(boolean on) { set("gameData.records", on); }
    public static boolean isShowLeftBar() { return getBool("gameData.left", true); }
    public static void setShowLeftBar(boolean on) { set("gameData.left", on); }
    public static boolean isShowRightBar() { return getBool("gameData.right", true); }
    public static void setShowRightBar(boolean on) { set("gameData.right", on); }
    public static boolean isShowCenter() { return getBool("gameData.center", true); }
    public static void setShowCenter(boolean on) { set("gameData.center", on); }
    public static OpponentSortOrder getOpponentSortOrder() { return getEnum("opponents.sort", OpponentSortOrder.GAME_DATA); }
    public static void setOpponentSortOrder(OpponentSortOrder order) { set("opponents.sort", order); }
    public static boolean isDrivingTyreWearFractions() { return getBool("opponents.fuel", true); }
    public static void setDrivingTyreWearFractions(boolean on) { set("opponents.fuel", on); }
    public static boolean isDrivingShowManyEventLines() { return getBool("opponents.ers", true); }
    public static void setDrivingShowManyEventLines(boolean on) { set("opponents.ers", on); }
    public static boolean isDrivingShowOptimalStartRevs() { return getBool("opponents.gforces", true); }
    public static void setDrivingShowOptimalStartRevs(boolean on) { set("opponents.gforces", on); }
    public static boolean isSaveRaceStartFiles() { return getBool("opponents.tyres", true); }
    public static void setSaveRaceStartFiles(boolean on) { set("opponents.tyres", on); }

    // ---- lap time view

    public static LapTimeOrder getSecondaryLapMode() { return getEnum("lapTime.order", LapTimeOrder.LAP_FIRST_THEN_SECTOR); }
    public static void setSecondaryLapMode(LapTimeOrder order) { set("lapTime.order", order); }
    public static boolean isShowSecondary() { return getBool("lapTime.autoScroll", true); }
    public static void setShowSecondary(boolean on) { set("lapTime.autoScroll", on); }
    public static boolean isShowTertiary() { return getBool("lapTime.tertiary", true); }
    public static void setShowTertiary(boolean on) { set("lapTime.tertiary", on); }
    public static boolean isShowAux1() { return getBool("lapTime.aux1", true); }
    public static void setShowAux1(boolean on) { set("lapTime.aux1", on); }
    public static boolean isShowAux2() { return getBool("lapTime.aux2", true); }
    public static void setShowAux2(boolean on) { set("lapTime.aux2", on); }
    public static boolean isShowQuaternary() { return getBool("lapTime.quaternary", true); }
    public static void setShowQuaternary(boolean on) { set("lapTime.quaternary", on); }

    // ---- driving view

    public static boolean isAutomaticEventDetection() { return getBool("driving.damage", true); }
    /**
     * Delegates to isAutomaticEventDetection, so both read driving.damage.
     */
    public static boolean automaticEventDetection() { return isAutomaticEventDetection(); }
    public static boolean isHideOverlay() { return getBool("driving.extraTyreTemps", false); }
    public static boolean isDisplayForcesReversed() { return getBool("driving.tyreWear", true); }
    public static boolean isUseFahrenheit() { return getBool("driving.manyEvents", true); }
    public static double isInIp() { return getDouble("driving.wearDigits", 1); }
    /**
     * Reads driving.wearDigits as a double and truncates it, so a stored 2.9 gives 2; whole
     * numbers written by setSliderValue come back unchanged.
     */
    public static int getWearDigits() { return (int)isInIp(); }
    /**
     * Reads the same key in the same way as getWearDigits, so the two always return the same
     * number.
     */
    public static int getWearDecimals() { return (int)isInIp(); }
    public static int getDecimalPlaces() { return getInt("driving.decimals", 1); }
    public static boolean getShowOverlay() { return getBool("driving.forcesUnmirrored", true); }
    public static boolean isShowForces() { return getBool("driving.forces", true); }
    public static void setShowForces(boolean on) { set("driving.forces", on); }
    public static boolean isShowOverlay() { return getBool("driving.overlay", true); }
    public static void setShowOverlay(boolean on) { set("driving.overlay", on); }
    public static boolean isShowTrail() { return getBool("driving.trail", true); }
    public static void setShowTrail(boolean on) { set("driving.trail", on); }
    /**
     * Writes an int, so after this call getWearDigits and getWearDecimals both return exactly this
     * value.
     */
    public static void setSliderValue(int value) { set("driving.wearDigits", value); }
    /**
     * The brake threshold defaults to 10 and the steer threshold below to 5.
     * getSteerBrakeThreshold and getSteerAngleThreshold return these same values.
     */
    public static double getAutomaticTrackDetection() { return getDouble("trailBrake.brake", 10); }
    public static double getSteerBrakeThreshold() { return getAutomaticTrackDetection(); }
    public static double getSaveInvalidLaps() { return getDouble("trailBrake.steer", 5); }
    public static double getSteerAngleThreshold() { return getSaveInvalidLaps(); }

    // ---- multilap, comparison, DNA, lap statistics

    public static boolean isUpdateLive() { return getBool("multilap.live", true); }
    public static void setUpdateLive(boolean on) { set("multilap.live", on); }
    public static boolean isAutoZoom() { return getBool("multilap.autoZoom", false); }
    public static void setAutoZoom(boolean on) { set("multilap.autoZoom", on); }
    public static boolean isPitLapsVisible() { return getBool("multilap.allLaps", false); }
    public static void setPitLapsVisible(boolean on) { set("multilap.allLaps", on); }
    public static boolean isFillDiffLines() { return getBool("multilap.fillDiff", false); }
    public static void setFillDiffLines(boolean on) { set("multilap.fillDiff", on); }
    public static boolean isShowCursorData() { return getBool("multilap.cursorData", true); }
    public static void setShowCursorData(boolean on) { set("multilap.cursorData", on); }
    public static void setCursorDataOnLeft(boolean left) { set("multilap.cursorDataLeft", left); }
    public static boolean isSameLineColor() { return getBool("multilap.sameColor", false); }
    public static void setSameLineColor(boolean on) { set("multilap.sameColor", on); }
    /**
     * Defaults to 5; setDotSize writes this same multilap.detail key.
     */
    public static int getRefreshRate() { return getInt("multilap.detail", 5); }
    public static void setDotSize(int detail) { set("multilap.detail", detail); }
    public static boolean isShowLapsOnMap() { return getBool("multilap.onMap", true); }
    public static boolean isIncludeFirstLap() { return getBool("multilap.firstLap", true); }
    public static AnnotationMode getMarkerMode() { return getEnum("multilap.markers", AnnotationMode.DISTANCE); }
    public static double getGaugeScale() { return getDouble("comparison.circleSize", 5); }
    public static void setFadeSeconds(double size) { set("comparison.circleSize", size); }
    public static double getGaugeRange() { return getDouble("comparison.traceWidth", 2); }
    public static void setHoldSeconds(double width) { set("comparison.traceWidth", width); }
    public static double getMapBorderWidth() { return getDouble("comparison.borderWidth", 1); }
    /**
     * Text that names no LapSortOrder constant gives LATEST_LAPS.
     */
    public static LapSortOrder getSortOrder() { return getEnum("dna.sort", LapSortOrder.LATEST_LAPS); }
    public static void setSortOrder(LapSortOrder order) { set("dna.sort", order); }
    public static TelemetryChannel getColorByChannel() { return getEnum("dna.colorBy", TelemetryChannel.THROTTLE); }
    public static void setColorByChannel(TelemetryChannel channel) { set("dna.colorBy", channel); }
    public static boolean isBlueLapAtTop() { return getBool("dna.blueLapAtTop", true); }
    public static void setBlueLapAtTop(boolean on) { set("dna.blueLapAtTop", on); }
    public static boolean isShowPitLaps() { return getBool("dna.pitLaps", false); }
    public static void setShowPitLaps(boolean on) { set("dna.pitLaps", on); }
    public static boolean isShowDate() { return getBool("dna.date", false); }
    public static void setShowDate(boolean on) { set("dna.date", on); }
    public static boolean isResetZoomOnLoad() { return getBool("dna.resetZoom", true); }
    public static void setResetZoomOnLoad(boolean on) { set("dna.resetZoom", on); }
    public static int getLapsToShow() { return getInt("dna.laps", 20); }
    public static boolean isPitLapSeparate() { return getBool("stats.pitLapSeparate", false); }
    public static void setPitLapSeparate(boolean on) { set("stats.pitLapSeparate", on); }
    public static boolean isFirstLapIncluded() { return getBool("stats.firstLap", false); }
    public static void setFirstLapIncluded(boolean on) { set("stats.firstLap", on); }
    public static boolean isInvalidLapsIncluded() { return getBool("stats.invalidLaps", false); }
    public static void setInvalidLapsIncluded(boolean on) { set("stats.invalidLaps", on); }
    public static boolean isByCar() { return getBool("stats.byCar", false); }
    public static void setByCar(boolean on) { set("stats.byCar", on); }
    public static boolean isShowNoTimeList() { return getBool("stats.noTimeList", false); }
    public static void setShowNoTimeList(boolean on) { set("stats.noTimeList", on); }

    // ---- statistics table columns

    public static boolean out2Port() { return getBool("table.min", true); }
    public static void setShowMinColumns(boolean on) { set("table.min", on); }
    public static boolean accBroadcastMode() { return getBool("table.avg", true); }
    public static void setShowAvgColumns(boolean on) { set("table.avg", on); }
    public static boolean accBroadcastIp() { return getBool("table.max", true); }
    public static void setShowMaxColumns(boolean on) { set("table.max", on); }
    public static boolean accBroadcastPort() { return getBool("table.percent", true); }
    public static void setShowPercentColumns(boolean on) { set("table.percent", on); }
    public static boolean accBroadcastPassword() { return getBool("table.seconds", true); }
    public static void setShowSecondsColumns(boolean on) { set("table.seconds", on); }
    public static boolean accBroadcastInterval() { return getBool("table.meters", true); }
    public static void setShowMetersColumns(boolean on) { set("table.meters", on); }
    public static boolean accBroadcastCommandPassword() { return getBool("table.carInfo", true); }
    public static void setShowCarInfoColumns(boolean on) { set("table.carInfo", on); }
    public static boolean accDriver2Port() { return getBool("table.freeRoll", true); }
    public static void setShowFreeRoll(boolean on) { set("table.freeRoll", on); }
    public static boolean accDriver3Port() { return getBool("table.fullBrakeSteer", true); }
    public static void setShowFullBrakeSteer(boolean on) { set("table.fullBrakeSteer", on); }
    public static boolean accDriver4Port() { return getBool("table.tailBrake", true); }
    public static void setShowTailBrake(boolean on) { set("table.tailBrake", on); }
    public static boolean accDriver5Port() { return getBool("table.braking", true); }
    public static void setShowBraking(boolean on) { set("table.braking", on); }
    public static boolean accUseDistanceForTrackPosition() { return getBool("table.throttle", true); }
    public static void setShowThrottle(boolean on) { set("table.throttle", on); }
    public static boolean accSaveOpponentsInPractice() { return getBool("table.clutch", true); }
    public static void setShowClutch(boolean on) { set("table.clutch", on); }
    public static boolean mapAddRepairTime() { return getBool("table.engineRpm", true); }
    public static void setShowEngineRpm(boolean on) { set("table.engineRpm", on); }
    public static boolean fontSettings() { return getBool("table.speed", true); }
    public static void setShowSpeed(boolean on) { set("table.speed", on); }
    public static boolean acUdpIp() { return getBool("table.steer", true); }
    public static void setShowSteer(boolean on) { set("table.steer", on); }
    public static boolean acUdpPort() { return getBool("table.brakeTemps", true); }
    public static void setShowBrakeTemps(boolean on) { set("table.brakeTemps", on); }
    public static boolean acPluginDataPort() { return getBool("table.surfaceTemps", true); }
    public static void setShowTyreSurfaceTemps(boolean on) { set("table.surfaceTemps", on); }
    public static boolean fontFamily() { return getBool("table.carcassTemps", true); }
    public static void setShowTyreCarcassTemps(boolean on) { set("table.carcassTemps", on); }
    public static boolean fontStyle() { return getBool("table.pressures", true); }
    public static void setShowTyrePressures(boolean on) { set("table.pressures", on); }
    public static boolean enableBroadcastForListening() { return getBool("table.tyreWear", true); }
    public static void setShowTyreWear(boolean on) { set("table.tyreWear", on); }
    /**
     * Each gear has its own key: gear 3 gives table.gear3 and gear -1 gives table.gear-1. A gear
     * with no stored value counts as shown.
     */
    public static boolean isGearShown(int gear) { return getBool("table.gear" + gear, true); }
    public static void setGearShown(int gear, boolean on) { set("table.gear" + gear, on); }

    // ---- wheels and tyre grid, per corner

    public static LapColour getLapColor() { return getEnum("wheels.lap", LapColour.RED_LAP); }
    public static void setLapColorMode(LapColour lap) { set("wheels.lap", lap); }
    public static XAxisUnit getDataSource() { return getEnum("wheels.xAxis", XAxisUnit.DISTANCE); }
    public static void setDataSource(XAxisUnit unit) { set("wheels.xAxis", unit); }
    public static WheelsChannel getSuspDisplay() { return getEnum("wheels.channel", WheelsChannel.SUSP_POS); }
    public static void setSuspensionView(WheelsChannel channel) { set("wheels.channel", channel); }
    public static int getHistoryLength() { return getInt("wheels.steps", 100); }
    /**
     * A null Integer is stored as the text null, which getHistoryLength rejects, returning 100.
     */
    public static void setHistoryLength(Integer steps) { set("wheels.steps", steps); }
    public static boolean getAutoScroll() { return getBool("wheels.minMax", false); }
    public static void setShowHistory(boolean on) { set("wheels.minMax", on); }
    public static LapColour getDefaultLapColor() { return getEnum("tyreGrid.lap", LapColour.RED_LAP); }
    public static double getCornerScaleTopLeft() { return getDouble("tyreGrid.alpha", 1); }

    /**
     * Per-corner keys take the form corner.<position text>.<key>, so each corner position keeps
     * its own values. Having no file prefix, they are all saved in settings.xml.
     */
    private static String corner(String key, CornerPosition position) { return "corner." + position + "." + key; }

    /**
     * Each corner getter and its setter pass the same key through corner(), so a value written for
     * one position is not seen under another.
     */
    public static TelemetryChannel getCornerRangeFilter(CornerPosition p) { return getEnum(corner("yMetric", p), TelemetryChannel.GFORCE_LON); }
    public static void setCornerMetric(CornerPosition p, TelemetryChannel c) { set(corner("yMetric", p), c); }
    public static TelemetryChannel getCornerTertiaryTrace(CornerPosition p) { return getEnum(corner("xMetric", p), TelemetryChannel.LAP_DISTANCE); }
    public static void setCornerMetricC(CornerPosition p, TelemetryChannel c) { set(corner("xMetric", p), c); }
    public static TelemetryChannel getCornerSecondaryTrace(CornerPosition p) { return getEnum(corner("colorMetric", p), TelemetryChannel.GEAR); }
    public static void setCornerMetricB(CornerPosition p, TelemetryChannel c) { set(corner("colorMetric", p), c); }
    public static TelemetryChannel getCornerThrottleTrace(CornerPosition p) { return getEnum(corner("limitMetric", p), TelemetryChannel.THROTTLE); }
    public static void setCornerMetricD(CornerPosition p, TelemetryChannel c) { set(corner("limitMetric", p), c); }
    public static PlotStyle getCornerCircleStyle(CornerPosition p) { return getEnum(corner("style", p), PlotStyle.LINES); }
    public static void setCornerShape(CornerPosition p, PlotStyle s) { set(corner("style", p), s); }
    public static LapColour getCornerLapColor(CornerPosition p) { return getEnum(corner("lap", p), LapColour.RED_LAP); }
    public static void setCornerColor(CornerPosition p, LapColour l) { set(corner("lap", p), l); }
    /**
     * The filter defaults to ALL, and the threshold read below it defaults to 0.
     */
    public static Comparison getCornerPrimaryTrace(CornerPosition p) { return getEnum(corner("filter", p), Comparison.ALL); }
    public static void setCornerRange(CornerPosition p, Comparison c) { set(corner("filter", p), c); }
    public static double getCornerRangeValue(CornerPosition p) { return getDouble(corner("threshold", p), 0); }
    public static void setCornerScale(CornerPosition p, double value) { set(corner("threshold", p), value); }
    public static boolean getCornerPrimaryEnabled(CornerPosition p) { return getBool(corner("yScale", p), false); }
    public static void setCornerEnabled(CornerPosition p, boolean on) { set(corner("yScale", p), on); }
    public static boolean getCornerSecondaryEnabled(CornerPosition p) { return getBool(corner("xScale", p), false); }
    public static void setCornerEnabledB(CornerPosition p, boolean on) { set(corner("xScale", p), on); }
    public static LapColour getCornerSuspLapColor(CornerPosition p) { return getEnum(corner("histLap", p), LapColour.RED_LAP); }
    public static void setCornerColorB(CornerPosition p, LapColour l) { set(corner("histLap", p), l); }
    public static XAxisUnit getCornerSuspDrawMode(CornerPosition p) { return getEnum(corner("histAxis", p), XAxisUnit.DISTANCE); }
    public static void setCornerSource(CornerPosition p, XAxisUnit u) { set(corner("histAxis", p), u); }
    public static TelemetryChannel getCornerSuspTrace(CornerPosition p) { return getEnum(corner("histChannel", p), TelemetryChannel.THROTTLE); }
    public static void setCornerMetricE(CornerPosition p, TelemetryChannel c) { set(corner("histChannel", p), c); }
    public static int getCornerSuspSize(CornerPosition p) { return getInt(corner("histSteps", p), 100); }
    /**
     * As with setHistoryLength, a null count is stored as the text null and reads back as 100.
     */
    public static void setCornerIndex(CornerPosition p, Integer steps) { set(corner("histSteps", p), steps); }
    public static boolean getCornerSuspEnabled(CornerPosition p) { return getBool(corner("histMinMax", p), false); }
    public static void setCornerEnabledC(CornerPosition p, boolean on) { set(corner("histMinMax", p), on); }

    // ---- workspace

    public static ColorScheme getColorScheme() { return getEnum("workspace.mode", ColorScheme.RED_BLUE); }
    /**
     * Stored with the workspace. prefix, so it is saved in workspace.xml and read back by
     * loadWorkspaceSettings.
     */
    public static void setColorScheme(ColorScheme mode) { set("workspace.mode", mode); }
    public static boolean isAutozoom() { return getBool("workspace.autozoom", false); }
    public static void setAutozoom(boolean on) { set("workspace.autozoom", on); }
    /**
     * Text that names no AnnotationMode constant gives DISTANCE, the same default that
     * telemetry.grid and multilap.markers use.
     */
    public static AnnotationMode getDrawMode() { return getEnum("workspace.grid", AnnotationMode.DISTANCE); }
}
