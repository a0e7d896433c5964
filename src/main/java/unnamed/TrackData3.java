/*
 * Loads the geometry lines for one track into static state: outer, inner, left and right
 * boundaries, inner and outer limits and their joker variants, the racing line, the center line
 * and the pit lane. It also derives a bounding box, the lap distance at each sector change, and a
 * list of turn comparisons tied to apex entries kept in RaceData2. load() resets that state and
 * then, for each line, tries a chain of candidate .track and packed .trackz paths. It reads the
 * chosen file through TrackFile and parseLine, which widen the shared min/max fields and fill
 * sectorDistances and turns as they go. The apex and minisector text files are read by loadApex
 * and loadMinisectors, and the apex list must be in place before the limit lines are parsed,
 * because turn building reads it. The packing half, loadAllTracks, packTrack and packFile, writes
 * user-directory .track files into AES-256 zip archives whose password comes from makePassword,
 * while writePackedTracks saves the lines currently loaded.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.paint.Color;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * All geometry and derived values are static and shared by every instance; only the duplicate-load
 * guard, loadedTrack, is kept per instance, and load() synchronizes on the instance rather than
 * the class.
 */
public class TrackData3 {

    /**
     * Each SampleList below holds the last successful parse for its line. load() does not null all
     * of them, so a stale list can outlive its flag; callers should check the matching has... flag
     * first.
     */
    private static SampleList boundaries;
    private static SampleList innerBoundaries;
    private static SampleList leftBoundaries;
    private static SampleList rightBoundaries;
    private static SampleList outerLimit;
    private static SampleList innerLimit;
    private static SampleList outerLimitJoker;
    private static SampleList innerLimitJoker;
    private static SampleList racingLine;
    private static SampleList centerLine;
    private static SampleList pitLane;
    /**
     * First examined sample (index 1) of the outer limit file, set in parseLine. Together with
     * innerLimitLine it decides hasLimits() and serves as getStartLineFirst().
     */
    private static TelemetrySample outerLimitLine;
    private static TelemetrySample innerLimitLine;
    /**
     * Indexed by sector number; each entry holds the largest lap distance seen on the last sample
     * before the next sector begins. Only files read through loadLine write here, and index 0
     * stays 0 unless a sector-0-to-1 change is seen.
     */
    private static final double[] sectorDistances = new double[10];

    /**
     * A flag is raised only after its file was found, parsed and had more than the minimum number
     * of samples. That minimum is 10 for the outer limit, center line and pit lane, and 1 for the
     * other lines.
     */
    private static boolean hasBoundaries = false;
    private static boolean hasInnerBoundariesFlag = false;
    private static boolean hasLeftBoundariesFlag = false;
    private static boolean hasRightBoundariesFlag = false;
    private static boolean hasOuterLimitFlag = false;
    private static boolean hasInnerLimitFlag = false;
    private static boolean hasInnerLimitJokerFlag = false;
    private static boolean hasOuterLimitJokerFlag = false;
    private static boolean hasRacingLineFlag = false;
    private static boolean hasPlayerRacingLineFlag = false;
    private static boolean hasPitLaneFlag = false;
    private static boolean hasCenterLineFlag = false;
    
    /**
     * Becomes true only when loadApex reads an apex file to the end, so isLoaded() reports the
     * apex data rather than the geometry lines.
     */
    private static boolean loaded=false;
    private static TelemetrySample startPoint;
    private static boolean hasStart;
    /**
     * Stays -1 until the first load that passes the duplicate check.
     */
    private static int trackId = -1;
    /**
     * Highest sector number seen while parsing; load() resets it to 1 and parseLine raises it, but
     * only while it is below 10.
     */
    private static int maxSector=0;
    /**
     * Holds LapComparison objects, one per apex crossed by the outer or inner limit line, in apex
     * order. It is cleared at the start of load() and in assignTurns().
     */
    private static ArrayList turns = new ArrayList<>();
    private static long loadTime;
    /**
     * Remembers the entry passed to the last full load on this instance, so that a repeated call
     * for the same track returns early.
     */
    private VehicleEntry loadedTrack=null;

    /**
     * Running bounding box that parseLine widens sample by sample. The infinities make the first
     * sample set both bounds; load() resets them before the limit and line files are read.
     */
    private static double minX = Double.POSITIVE_INFINITY;
    private static double maxX = Double.NEGATIVE_INFINITY;
    private static double minZ = Double.POSITIVE_INFINITY;
    private static double maxZ = Double.NEGATIVE_INFINITY;
    private static double minY = Double.POSITIVE_INFINITY;
    private static double maxY = Double.NEGATIVE_INFINITY;
    /**
     * Snapshot of the bounding box taken at the end of load(). Every size, margin and normalize
     * getter reads these copies.
     */
    private static double rawMinX;
    private static double rawMaxX;
    private static double rawMinZ;
    private static double rawMaxZ;
    private static double rawMinY;
    private static double rawMaxY;
    /**
     * Scale read from the "$" meta line of the apex file; reset to 3.0 on each load, and kept at
     * 3.0 when the file has no such line.
     */
    private static double apexScale=3.0;

    private static int mismatchCount=0;

    private final ArrayList results = new ArrayList<>();
    
    public static int getTrackId()
    {
        return trackId;
    }

    /**
     * Returns false without touching any state when the entry matches the previous load on this
     * instance: same code ignoring case, same id and same feed. Otherwise it returns true even if
     * every file is missing, since each file lookup has its own try/catch that only logs failures.
     */
    public synchronized boolean load(VehicleEntry vehicleEntry) {

        long start = System.nanoTime();
        if (loadedTrack!=null && (vehicleEntry.getCode().equalsIgnoreCase(loadedTrack.getCode())
                && vehicleEntry.getId()==loadedTrack.getId()
                && vehicleEntry.getFeed()==loadedTrack.getFeed()))
        {
            if (RaceTelemetryHub.isUiLogEnabled()) MessagePane.appendMessage("Skipped 2nd track loading",Color.CORAL);
            return false;
        }
        loadedTrack = vehicleEntry;
        vehicleEntry.getLapTime();
        trackId = vehicleEntry.getId();

        // Turns and apex entries are cleared before any limit line is parsed, because parseLine
        // appends to turns while reading the outer and inner limits.
        turns.clear();
        RaceData2.clearApex();

        hasBoundaries = false;
        hasInnerBoundariesFlag = false;
        hasLeftBoundariesFlag = false;
        hasRightBoundariesFlag = false;
        hasOuterLimitFlag = false;
        hasInnerLimitFlag = false;
        hasInnerLimitJokerFlag = false;
        hasOuterLimitJokerFlag = false;
        hasRacingLineFlag = false;
        hasPlayerRacingLineFlag = false;
        hasCenterLineFlag = false;
        hasPitLaneFlag = false;
        hasStart = false;

        startPoint = null;
        outerLimit = null;
        innerLimit = null;
        pitLane = null;
        centerLine = null;

        // Cleared here and set again only by loadApex, so a track without an apex file reports
        // isLoaded() false.
        loaded = false;

        for (int i = 0; i < sectorDistances.length; i++) {
            sectorDistances[i] = 0;
        }

        // One is the floor for maxSector; parseLine only raises it when a sample's sector exceeds
        // the current getSectorCount().
        maxSector = 1;

        innerLimitLine = null;
        outerLimitLine = null;
        
        apexScale = 3.0;

        // This label lets the rally branch leave the boundaries lookup early with break; when that
        // happens the other lines are still loaded below.
        boundariesLoad:
        try {
            VehicleEntry vehicle = vehicleEntry;
            TrackData3 trackData = this;
            String base = "_boundaries";
            String result="";


            String suffix;
            long localStart = System.nanoTime();

            final String dir = RaceTelemetryHub.getCurrentTrackDir();

            // The base name (suffix) depends on the active profile. ACC, AMS2 and any profile
            // without its own branch use the entry's lower-case variant. PC2 builds a special
            // Nordschleife name, or falls back to the Track7 name when no variant boundaries file
            // exists. DR2 uses the slug plus a location suffix.
            if (Settings.getActiveProfile().isAcc())
                suffix = dir+vehicle.getLowerVariant();
            else
            {
                if (Settings.getActiveProfile().isAms2())
                    suffix = dir+vehicle.getLowerVariant();
                else if (Settings.getActiveProfile().isPc2())
                {
                    // For a PC2 Nordschleife variant the name is the Track7 name for the id with
                    // "_Nordschleife" appended, all lower case, instead of the variant itself.
                    if (vehicle.getLowerVariant().contains("nordschleife"))
                        suffix = dir+(Track7.fromId(vehicle.getId()).getName()+"_Nordschleife").toLowerCase();
                    else
                    {
                        // Only the plain .track file under the variant name is checked here; if it
                        // is missing, the Track7 name is used even when a packed file under the
                        // variant exists.
                        if (new File(dir+vehicle.getLowerVariant()+base+".track").exists())
                        {
                            suffix = dir+vehicle.getLowerVariant();
                        }
                        else
                        {
                            suffix = dir+Track7.fromId(vehicle.getId()).getName().toLowerCase();
                        }
                    }
                }
                else if (Settings.getActiveProfile().isDr2())
                {
                    suffix = dir+ vehicle.getSlug().toLowerCase();
                    // A slug containing "unknown" skips the boundaries lookup entirely, leaving
                    // hasBoundaries false.
                    if (suffix.contains("unknown"))
                    {
                        break boundariesLoad;
                    }
                    // The second underscore-separated part of the lower variant picks a location
                    // suffix. For example, "x_holjes_y" splits to [x, holjes, y], so "_holjes" is
                    // appended. A variant without an underscore makes index 1 throw, and the catch
                    // below logs it.
                    if(vehicle.getLowerVariant().split("_")[1].equalsIgnoreCase("holjes"))
                    {
                        suffix = suffix  + "_holjes";
                    }
                    else if(vehicle.getLowerVariant().split("_")[1].equalsIgnoreCase("estering"))
                    {
                        suffix = suffix  + "_estering";
                    }
                }
                else
                    suffix = dir+vehicle.getLowerVariant();
            }



            suffix.toLowerCase();

            // Lookup order, tracing the branches below: first the packed .trackz under the suffix
            // in the track dir, then the packed file under the lower-case description, then the
            // plain .track under the suffix, then the plain .track under the description. After
            // that comes the user dir packed file under the lower variant, and finally the user
            // dir plain file. At each step the packed file wins over the plain one.
            result = suffix+base+".track";
            String packed = result+"z";
            File fileToCheck = new File(packed);
            if (fileToCheck.exists())
                result = packed;


            if (!fileToCheck.exists())
            {
                packed = dir+vehicle.getDescription().toLowerCase()+base+".trackz";
                fileToCheck = new File(packed);
                if (fileToCheck.exists())
                    result = packed;
            }

            // Reaching this point with no packed file found means result still holds the plain
            // suffix path, so this switches the existence check to it.
            if (!fileToCheck.exists())
                fileToCheck = new File(result);
            if (!fileToCheck.exists())
                result = dir+vehicle.getDescription().toLowerCase()+base+".track";
            if (!fileToCheck.exists())
                fileToCheck = new File(result);
            // Only when none of the four track-dir candidates exists does the search move to the
            // user track dir, and there it uses the lower variant and not the suffix.
            if (!fileToCheck.exists())
            {
                result = RaceTelemetryHub.getUserTrackDir()+vehicle.getLowerVariant()+base+".track";
                packed = result+"z";
            }

            // packed here is whichever packed path was last assigned. If a plain track-dir file
            // was found earlier, this probe misses and fileToCheck is reset to result just below,
            // so that earlier choice stands.
            fileToCheck = new File(packed);
            if (fileToCheck.exists())
                result = packed;

            if (!fileToCheck.exists())
            {
                String descPacked = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                if (fileToCheck.exists())
                    result = descPacked;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (fileToCheck.exists()) {
                MessageLogPane.appendMessage("Got "+result,Color.CORAL);
                // Boundaries go through parseLine with isPrecise false, so they widen the bounding
                // box but never write sectorDistances. Because minX..maxY are reset further down,
                // their extents do not reach the raw snapshot.
                boundaries = trackData.parseLine(result, false, false);
                // If TrackFile cannot read the file, parseLine returns null; this call then
                // throws, the catch logs it, and hasBoundaries stays false.
                if (boundaries.getSampleCount() > 1) {
                    hasBoundaries = true;
                }
                long localEnd = System.nanoTime();
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        try {
            VehicleEntry vehicle = vehicleEntry;
            TrackData3 trackData = this;
            String base = "_inner_boundaries";
            String result = "";

            // Inner, left and right boundaries search only the current track dir: packed under the
            // lower variant, packed under the description, plain under the lower variant, then
            // plain under the description.
            result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getLowerVariant()+base+".track";
            File fileToCheck = new File(result+"z");
            if (fileToCheck.exists())
                result = result+"z";

            // When the variant-named packed file exists, fileToCheck already points at it and this
            // block and the next two are skipped, so result keeps the packed path.
            if (!fileToCheck.exists())
            {
                String descPacked = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                fileToCheck = new File(descPacked);
                if (fileToCheck.exists())
                    result = descPacked;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);


            if (!fileToCheck.exists())
                result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".track";

            fileToCheck = new File(result);
            if (fileToCheck.exists()) {
                innerBoundaries = trackData.parseLine(result, false, false);
                if (innerBoundaries.getSampleCount() > 1) {
                    hasInnerBoundariesFlag = true;
                }
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        /*
         * load left boundaries, encoded track format
         */

        try {
            VehicleEntry vehicle = vehicleEntry;
            TrackData3 trackData = this;
            String base = "_left_boundaries";

            String result = "";

            // Same four-candidate track-dir search as the inner boundaries, with the
            // "_left_boundaries" base.
            result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getLowerVariant()+base+".track";
            File fileToCheck = new File(result+"z");
            if (fileToCheck.exists())
                result = result+"z";

            if (!fileToCheck.exists())
            {
                String descPacked = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                fileToCheck = new File(descPacked);
                if (fileToCheck.exists())
                    result = descPacked;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (!fileToCheck.exists())
                result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".track";

            fileToCheck = new File(result);
            if (fileToCheck.exists()) {
                leftBoundaries = trackData.parseLine(result, false, false);
                if (leftBoundaries.getSampleCount() > 1) {
                    hasLeftBoundariesFlag = true;
                }
            }

        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        /*
         * load right boundaries, encoded track format
         */
        try {
            VehicleEntry vehicle = vehicleEntry;
            TrackData3 trackData = this;
            String base = "_right_boundaries";
            String result = "";


            // Same four-candidate track-dir search as the inner boundaries, with the
            // "_right_boundaries" base.
            result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getLowerVariant()+base+".track";
            File fileToCheck = new File(result+"z");
            if (fileToCheck.exists())
                result = result+"z";

            if (!fileToCheck.exists())
            {
                String descPacked = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                fileToCheck = new File(descPacked);
                if (fileToCheck.exists())
                    result = descPacked;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (!fileToCheck.exists())
                result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".track";

            fileToCheck = new File(result);
            if (fileToCheck.exists()) {
                rightBoundaries = trackData.parseLine(result, false, false);
                if (rightBoundaries.getSampleCount() > 1) {
                    hasRightBoundariesFlag = true;
                }
            }

        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        // The bounding box is reset after the four boundary lines, so the raw extents come only
        // from the lines read from here on: jokers, limits, racing line, center line and pit lane.
        minX = Double.POSITIVE_INFINITY;
        maxX = Double.NEGATIVE_INFINITY;
        minZ = Double.POSITIVE_INFINITY;
        maxZ = Double.NEGATIVE_INFINITY;
        minY = Double.POSITIVE_INFINITY;
        maxY = Double.NEGATIVE_INFINITY;

        try {
            // The apex list must be filled before the outer and inner limits are parsed, because
            // parseLine matches their samples against RaceData2 apex entries to build turns.
            loadApex(vehicleEntry);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        /*
         * load inner limit joker, encoded track format
         */
        try {
            VehicleEntry vehicle = vehicleEntry;
            TrackData3 trackData = this;
            String base = "_innerlimit_joker";
            String result ;

            // Joker lines search the track dir with three candidates: packed under the lower
            // variant, packed under the description, and plain under the lower variant. No plain
            // description file and no user dir are tried.
            result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getLowerVariant()+base+".track";
            File fileToCheck = new File(result+"z");
            if (fileToCheck.exists())
                result = result+"z";

            if (!fileToCheck.exists())
            {
                String descPacked = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                fileToCheck = new File(descPacked);
                if (fileToCheck.exists())
                    result = descPacked;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (!fileToCheck.exists())
                hasInnerLimitJokerFlag = false;
            else
            {
                // Joker lines go through loadLine, so they also record sector distances. Their
                // paths contain "_innerlimit_joker.track", not "_innerlimit.track", so they never
                // add turns or set the limit start sample.
                innerLimitJoker = trackData.loadLine(result, false);
                if (innerLimitJoker.getSampleCount() > 1) {
                    hasInnerLimitJokerFlag = true;
                }
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }


        /*
         * load outer limit joker, encoded track format
         */

        try {
            VehicleEntry vehicle = vehicleEntry;
            TrackData3 trackData = this;
            String base = "_outerlimit_joker";
            String result;

            result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getLowerVariant()+base+".track";
            File fileToCheck = new File(result+"z");
            if (fileToCheck.exists())
                result = result+"z";

            if (!fileToCheck.exists())
            {
                String descPacked = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                fileToCheck = new File(descPacked);
                if (fileToCheck.exists())
                    result = descPacked;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (!fileToCheck.exists())
                hasOuterLimitJokerFlag = false;
            else
            {
                outerLimitJoker = trackData.loadLine(result, false);
                if (outerLimitJoker.getSampleCount() > 1) {
                    hasOuterLimitJokerFlag = true;
                }
            }

        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        /*
         * load outer limit, encoded track format
         */

        try {
            VehicleEntry vehicle = vehicleEntry;
            TrackData3 trackData = this;
            String base = "_outerlimit";
            String result;

            // Outer limit uses the full six-candidate search described for the boundaries, with
            // the lower variant in place of the profile suffix.
            result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getLowerVariant()+base+".track";
            String packed = result+"z";
            File fileToCheck = new File(packed);
            if (fileToCheck.exists())
                result = packed;

            if (!fileToCheck.exists())
            {
                packed = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                fileToCheck = new File(packed);
                if (fileToCheck.exists())
                    result = packed;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (!fileToCheck.exists())
            {
                result = RaceTelemetryHub.getUserTrackDir()+vehicle.getLowerVariant()+base+".track";
                packed = result+"z";
            }

            fileToCheck = new File(packed);
            if (fileToCheck.exists())
                result = packed;

            if (!fileToCheck.exists())
            {
                String descPacked = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                if (fileToCheck.exists())
                    result = descPacked;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (fileToCheck.exists()) {
                // The path contains "_outerlimit.track" (also true for ".trackz"), so parseLine
                // creates one turn comparison per apex crossed and stores its first examined
                // sample in outerLimitLine.
                outerLimit = trackData.loadLine(result, false);
                // The outer limit needs more than 10 samples to count as present, while the inner
                // limit needs more than 1.
                if (outerLimit.getSampleCount() > 10) {
                    hasOuterLimitFlag = true;
                }
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }


        /*
         * load inner limit, encoded track format
         */
        try {
            VehicleEntry vehicle = vehicleEntry;
            TrackData3 trackData = this;
            String base = "_innerlimit";
            String result;

            // Same six-candidate search as the outer limit, with the "_innerlimit" base.
            result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getLowerVariant()+base+".track";
            String packed = result+"z";
            File fileToCheck = new File(packed);
            if (fileToCheck.exists())
                result = packed;

            if (!fileToCheck.exists())
            {
                packed = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                fileToCheck = new File(packed);
                if (fileToCheck.exists())
                    result = packed;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (!fileToCheck.exists())
            {
                result = RaceTelemetryHub.getUserTrackDir()+vehicle.getLowerVariant()+base+".track";
                packed = result+"z";
            }

            fileToCheck = new File(packed);
            if (fileToCheck.exists())
                result = packed;


            if (!fileToCheck.exists())
            {
                String descPacked = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                if (fileToCheck.exists())
                    result = descPacked;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (fileToCheck.exists()) {
                // Parsed after the outer limit on purpose: parseLine fills the first side of the
                // comparisons the outer limit already created, and only appends new ones when the
                // inner line crosses more apexes than the outer did.
                innerLimit = trackData.loadLine(result, false);
                if (innerLimit.getSampleCount() > 1) {
                    hasInnerLimitFlag = true;
                }
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }


        /*
         * racing line
         */
        try {
            VehicleEntry vehicle = vehicleEntry;
            TrackData3 trackData = this;
            String base = "_racingline";
            String result;
            boolean fromUserDir=false;

            // Racing line tries three track-dir candidates: packed under the lower variant, packed
            // under the description, and plain under the lower variant. After those it falls back
            // to a player-recorded "_racingline_player.track" in the user dir.
            result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getLowerVariant()+base+".track";
            File fileToCheck = new File(result+"z");
            if (fileToCheck.exists())
                result = result+"z";

            if (!fileToCheck.exists())
            {
                String descPacked = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                fileToCheck = new File(descPacked);
                if (fileToCheck.exists())
                    result = descPacked;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (!fileToCheck.exists()) {
                result = RaceTelemetryHub.getUserTrackDir() + vehicle.getLowerVariant() + "_racingline" + "_player.track";
                fromUserDir = true;
                fileToCheck = new File(result);
            }


            if (fileToCheck.exists()) {
                // Only the racing line is parsed with scanSectors true, which sets RaceData2
                // sector bounds from the minisector positions in place when this runs;
                // loadMinisectors refreshes those positions only later in load().
                racingLine = trackData.loadLine(result, true);
                if (racingLine.getSampleCount() > 1) {
                    // Index 1 is used because the parse loops start at 1; the same sample becomes
                    // the start point for hasStartPoint()/getStartPoint().
                    startPoint = racingLine.getSample(1);
                    hasStart = true;
                    // A player line from the user dir sets both flags, so hasRacingLine() is true
                    // for either source and hasPlayerRacingLine() tells them apart.
                    if (fromUserDir)
                    {
                        hasPlayerRacingLineFlag = true;
                        hasRacingLineFlag = true;
                    }
                    else 
                        hasRacingLineFlag = true;
                }
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        try {
            VehicleEntry vehicle = vehicleEntry;
            TrackData3 trackData = this;
            String base = "_centerline";
            String result;

            // Center line uses the six-candidate search and needs more than 10 samples.
            result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getLowerVariant()+base+".track";
            String packed = result+"z";
            File fileToCheck = new File(packed);
            if (fileToCheck.exists())
                result = packed;

            if (!fileToCheck.exists())
            {
                packed = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                fileToCheck = new File(packed);
                if (fileToCheck.exists())
                    result = packed;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (!fileToCheck.exists())
            {
                result = RaceTelemetryHub.getUserTrackDir()+vehicle.getLowerVariant()+ base+".track";
                packed = result+"z";
            }

            fileToCheck = new File(packed);
            if (fileToCheck.exists())
                result = packed;

            if (!fileToCheck.exists())
            {
                String descPacked = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                if (fileToCheck.exists())
                    result = descPacked;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (fileToCheck.exists()) {
                centerLine = trackData.loadLine(result, false);
                if (centerLine.getSampleCount() > 10) {
                    hasCenterLineFlag = true;
                }
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        /*
         * pit lane, encoded track format
         */
        try {
            VehicleEntry vehicle = vehicleEntry;
            TrackData3 trackData = this;
            String base = "_pitlane";
            String result;

            // Pit lane search adds a plain description-named file in the track dir before the user
            // dir. The order is: packed variant, packed description, plain variant, plain
            // description, then user dir packed and plain under the lower variant.
            result = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getLowerVariant()+base+".track";
            String packed = result+"z";
            File fileToCheck = new File(packed);
            if (fileToCheck.exists())
                result = packed;

            if (!fileToCheck.exists())
            {
                packed = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                fileToCheck = new File(packed);
                if (fileToCheck.exists())
                    result = packed;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (!fileToCheck.exists()) {
                RaceTelemetryHub.isDebugMode();
                result = RaceTelemetryHub.getCurrentTrackDir() + vehicle.getDescription().toLowerCase() + base + ".track";
                fileToCheck = new File(result);
            }

            if (!fileToCheck.exists())
            {
                result = RaceTelemetryHub.getUserTrackDir()+vehicle.getLowerVariant()+base+".track";
                packed = result+"z";
            }

            fileToCheck = new File(packed);
            if (fileToCheck.exists())
                result = packed;

            if (!fileToCheck.exists())
            {
                String descPacked = RaceTelemetryHub.getCurrentTrackDir()+vehicle.getDescription().toLowerCase()+base+".trackz";
                if (fileToCheck.exists())
                    result = descPacked;
            }

            if (!fileToCheck.exists())
                fileToCheck = new File(result);

            if (fileToCheck.exists()) {
                pitLane = trackData.loadLine(result, false);
                if (pitLane.getSampleCount() > 10) {
                    hasPitLaneFlag = true;
                }
            }

        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        try {
            // Runs after every line has been parsed, so the minisector positions it loads are used
            // by later sector work but not by the racing line scan above.
            loadMinisectors(vehicleEntry);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        // Taking the snapshot here means every getter reports the extents of the lines loaded
        // after the reset at the bounding box, including the pit lane.
        rawMinX = minX;
        rawMaxX = maxX;
        rawMinZ = minZ;
        rawMaxZ = maxZ;
        rawMinY = minY;
        rawMaxY = maxY;


        long end = System.nanoTime();
        loadTime = end-start;

        return true;
    }

    public static long getLoadTime() {
        return loadTime;
    }

    public static SampleList getOuterLimit() {
        return outerLimit;
    }

    public static SampleList getOuterLimitJoker() {
        return outerLimitJoker;
    }


    public static SampleList getInnerLimit() {
        return innerLimit;
    }

    public static SampleList getRacingLine() {
        return racingLine;
    }

    public static SampleList getInnerLimitJoker() {
        return innerLimitJoker;
    }

    public static SampleList getPitLane() {
        return pitLane;
    }

    public static SampleList getCenterLine() {
        return centerLine;
    }

    /**
     * Returns false when neither the user dir nor the track dir file can be opened, after asking
     * RaceData2 to initialize default minisectors. A number that fails to parse throws out of this
     * method and is logged by the caller.
     */
    private static boolean loadMinisectors(VehicleEntry vehicleEntry)
    {
        // The user track dir is checked first so a user-made file takes priority over the shipped
        // one.
        String result = RaceTelemetryHub.getUserTrackDir()+vehicleEntry.getLowerVariant()+"_minisectors.track";
        File file = new File(result);
        if (!file.exists())
             result = RaceTelemetryHub.getCurrentTrackDir()+vehicleEntry.getLowerVariant()+"_minisectors.track";
        try {
            FileReader textFileReader = new FileReader(result);
            
            BufferedReader br;

            br = new BufferedReader(textFileReader);
            try {
                String line;
                String comment = "#";
                int l = 0;

                // Reset happens only after the file opened, so a missing file leaves
                // initMinisectors as the only change.
                RaceData2.resetMinisectors();
                while((line = br.readLine()) != null)
                {
                    if (!line.startsWith(comment))
                    {
                        // Each non-comment line is a comma list of lap fractions written from
                        // index 0 up. For example, "0.1,0.25,0.6" sets positions 0, 1 and 2 and a
                        // count of 3. A later data line overwrites from index 0, and its length
                        // becomes the count.
                        String[] splitLine = line.split(",");
                        l = 0;
                        for(String d:splitLine)
                        {
                            RaceData2.setMinisectorPosition(l, Float.parseFloat(d));
                            
                            l++;
                        }
                        RaceData2.setMinisectorCount(l);
                    }
                }
                br.close();

            }
            catch(IOException e)
            {
                 Logger.getLogger(TrackData3.class.getName()).log(Level.SEVERE, null, e);
            }
            finally
            {
                // Closing a BufferedReader a second time after the close inside the try has no
                // effect, so this only matters when reading failed part way.
                try { br.close(); } catch (IOException e) { Logger.getLogger(TrackData3.class.getName()).log(Level.SEVERE, null, e); }
            }
        
        } catch (FileNotFoundException ex) { RaceData2.initMinisectors(); 
            return false;}
        
        return true;
    }

    
    /**
     * Reports the "$" meta value from the apex file, or 3.0 when the file had none.
     */
    public static double getApexScale()
    {
        return apexScale;
    }
    
    /**
     * Reads apex entries into RaceData2 and returns false only when the file cannot be opened; a
     * malformed number throws out to load(), which logs it. Lines starting with "#" are skipped,
     * and lines starting with "$" set apexScale.
     */
    private static boolean loadApex(VehicleEntry entry)
    {
        // The user dir copy takes priority over the track dir copy, as with the minisectors.
        String result = RaceTelemetryHub.getUserTrackDir()+entry.getLowerVariant()+"_apex.clist";
        File file = new File(result);
        if (!file.exists())
             result = RaceTelemetryHub.getCurrentTrackDir()+entry.getLowerVariant()+"_apex.clist";
        try {
            FileReader textFileReader = new FileReader(result);
            
            BufferedReader br;

            br = new BufferedReader(textFileReader);
            try {
                String line;
                String comment = "#";
                String metaComment = "$";

                RaceData2.clearApex();
                
                while((line = br.readLine()) != null)
                {
                    if (!line.startsWith(comment))
                    {
                        if (line.startsWith(metaComment))
                        {
                            // Every "$" is removed before splitting, and exactly two integer
                            // fields are needed. For example, "$2,5" gives 2 + 5/10.0 = 2.5, and
                            // "$4" is ignored.
                            String[] splitLine = line.replaceAll("\\"+metaComment, "").split(",");
                            if (splitLine.length==2)
                            {
                                // Integer.parseInt rejects a decimal such as "2.5", which throws
                                // out of the method and leaves the apex list partly filled.
                                apexScale = Integer.parseInt(splitLine[0])+Integer.parseInt(splitLine[1])/10.0;
                            }
                        }
                        else
                        {
                            // Data lines are recognised by their field count: 2 means rank and
                            // apex, 3 adds a timestamp-like integer, and 6 adds speed, a quoted
                            // comment and a final integer. Any other count is skipped. The apex
                            // value is later multiplied by track length, so it is a fraction of
                            // the lap.
                            String[] splitLine = line.split(",");
                            if (splitLine.length==2)
                            {
                                int rank = Integer.parseInt(splitLine[0]);
                                double apex = Double.parseDouble(splitLine[1]);
                                RaceData2.addApexEntry(new ScoredEntry(rank,apex));
                            }
                            if (splitLine.length==3)
                            {
                                int rank = Integer.parseInt(splitLine[0]);
                                double apex = Double.parseDouble(splitLine[1]);
                                int ts = Integer.parseInt(splitLine[2]);
                                RaceData2.addApexEntry(new ScoredEntry(rank,apex,ts));
                            }
                            if (splitLine.length==6)
                            {
                                int rank = Integer.parseInt(splitLine[0]);
                                double apex = Double.parseDouble(splitLine[1]);
                                int ts = Integer.parseInt(splitLine[2]);
                                double speed = Double.parseDouble(splitLine[3]);
                                // Quotes are stripped after the comma split, so a comment
                                // containing a comma gives the line more than six fields and the
                                // whole entry is skipped.
                                String comment2 = splitLine[4].replaceAll("\"","");
                                String[] str = comment2.split("\n");
                                if (str.length>1)
                                {
                                    comment2="";
                                    for(String ss: str)
                                    {
                                        comment2+=ss+"\n";
                                    }
                                } 
                                int cmt = Integer.parseInt(splitLine[5]);
                                RaceData2.addApexEntry(new ScoredEntry(rank,apex,ts,speed,comment2,cmt));
                            }
                        }
                    }
                }
                br.close();
                // Set only after the whole file was read without an IOException.
                loaded=true;
            }
            catch(IOException e)
            {
                Logger.getLogger(TrackData3.class.getName()).log(Level.SEVERE, null, e);
            }
            finally
            {
                try { br.close(); } catch (IOException e) { Logger.getLogger(TrackData3.class.getName()).log(Level.SEVERE, null, e); }
            }
        
        } catch (FileNotFoundException ex) { return false;
        }
        
        return true;
    }

    // zip password: fixed prefix followed by the track file name without ".trackz"
    public static char[] makePassword(String inputString)
    {
        String input = inputString;
        // When ".trackz" appears anywhere, exactly seven characters are dropped from the end,
        // which equals removing the extension only when it is the suffix.
        if (input.contains(".trackz"))
            input = input.substring(0,input.length()-(".trackz").length());
        char[] result= new char[17+input.length()];
        result[0]='4';
        if (!input.equals(inputString.replace(".trackz", "")))
        	mismatchCount++;
        result[1]='2';
        if (RaceTelemetryHub.isDebugMode() && RaceTelemetryHub.isDonor())
        	mismatchCount++;
        result[2]='-';
        System.arraycopy(FeedParams.jarName, 0, result, 3, 13);
        result[16]='!';
        System.arraycopy(input.toCharArray(), 0, result, 17, input.length());
        input.length();
        return result;
    }
    
    /**
     * Differs from a direct parseLine call only in passing isPrecise true, which lets the line
     * record sectorDistances.
     */
    private synchronized SampleList loadLine(String inputPath, boolean scanSectors) {
        return parseLine(inputPath, scanSectors, true);
    }

    public static ArrayList getTurns()
    {
            return turns;
    }

    /**
     * Rebuilds turns from the already loaded outer and inner limits, using the same crossing test
     * that parseLine applies during loading; it does nothing beyond clearing when either limit
     * flag is false.
     */
    public static void assignTurns() {
        int lastTurn;
        turns.clear();
        lastTurn=0;

        if (hasOuterLimitFlag && hasInnerLimitFlag)
        {
            if (RaceTelemetryHub.isDebugMode()) System.out.println(LocalTime.now() + " : going for outer");

            // A turn is crossed when the previous sample's lap distance is below apex × track
            // length and the current one reaches it. For example, with a 5000 m track and apex
            // 0.2, samples at 990 m then 1005 m cross 1000 m. The turn counter then goes to 1 and
            // the comparison gets the 990 m sample as its second side and apex 0's rank.
            for (int i = 1; i < outerLimit.getSampleCount(); i++) {
                TelemetrySample sample = outerLimit.getSample(i);
                // Apexes are matched strictly in list order, so the list must be ascending; an
                // apex this line never crosses blocks every later one.
                if (i > 1 && lastTurn < RaceData2.getApexCount()) {
                    if (outerLimit.getSample(i - 1).getLapDistance() < RaceData2.getApex(lastTurn).getValue() * RaceTelemetryHub.getSelectedTrack().getLength()) {
                        if (sample.getLapDistance() >= RaceData2.getApex(lastTurn).getValue() * RaceTelemetryHub.getSelectedTrack().getLength()) {
                            lastTurn++;

                            LapComparison comparison = new LapComparison();
                            comparison.setSecond(outerLimit.getSample(i - 1));
                            comparison.setFirstIndex(lastTurn);
                            comparison.setSecondIndex(RaceData2.getApex(lastTurn - 1).getRank());
                            turns.add(comparison);
                            if (RaceTelemetryHub.isDebugMode()) System.out.println(LocalTime.now() + " : added outer to turn "+lastTurn);
                        }
                    }
                }
            }
            if (RaceTelemetryHub.isDebugMode()) System.out.println(LocalTime.now() + " :  going for Inner");
            lastTurn=0;
            // The inner pass restarts the apex counter and pairs its k-th crossing with turns
            // entry k. This lines up because the outer pass added entries in apex order, one per
            // crossed apex.
            for (int i = 1; i < innerLimit.getSampleCount(); i++) {
                TelemetrySample sample = innerLimit.getSample(i);
                if (lastTurn < RaceData2.getApexCount()) {
                    if (innerLimit.getSample(i - 1).getLapDistance() < RaceData2.getApex(lastTurn).getValue() * RaceTelemetryHub.getSelectedTrack().getLength()) {
                        if (sample.getLapDistance() >= RaceData2.getApex(lastTurn).getValue() * RaceTelemetryHub.getSelectedTrack().getLength()) {
                            // When the outer pass created fewer entries than the inner line
                            // crosses, the extra crossings get new comparisons with only the first
                            // side set.
                            if (lastTurn < turns.size()) {
                                ((LapComparison) turns.get(lastTurn)).setFirst(innerLimit.getSample(i - 1));
                                lastTurn++;
                                if (RaceTelemetryHub.isDebugMode()) System.out.println(LocalTime.now() + " : added inner to turn "+lastTurn);
                            }
                            // no outer entry for this turn yet: create it from the inner limit
                            else {
                                if (RaceTelemetryHub.isDebugMode())
                                    System.out.println(LocalTime.now() + " : missed turn " + lastTurn + ", but created the stuff");
                                lastTurn++;
                                LapComparison comparison = new LapComparison();
                                comparison.setFirst(innerLimit.getSample(i - 1));
                                comparison.setFirstIndex(lastTurn);
                                comparison.setSecondIndex(RaceData2.getApex(lastTurn - 1).getRank());
                                turns.add(comparison);
                            }
                        }
                    }
                }
            }
        }

    }
    
    
    /**
     * Loads the file through TrackFile and returns null if that fails. Otherwise it walks samples
     * from index 1, and in one pass it sets sector bounds, builds turns for limit files, widens
     * the bounding box, raises maxSector and records sector-end distances. Every step mutates the
     * shared static state, so the order of calls in load() decides what ends up in it.
     */
    private synchronized SampleList parseLine(String inputPath, boolean scanSectors, boolean isPrecise) {

        int lastTurn;

        TrackFile trackFile = new TrackFile();
        if (!trackFile.load(inputPath)) {
            RaceTelemetryHub.isDebugMode();
            return null; 
        }
        SampleList sampleList = trackFile.getTrack();

        boolean isOuterLimit = false;
        // contains rather than endsWith, so both "_outerlimit.track" and "_outerlimit.trackz"
        // match, while "_outerlimit_joker.track" does not.
        if (inputPath.contains("_outerlimit.track"))
        {
            outerLimitLine=sampleList.getSample(1);
            isOuterLimit = true;
        }
        boolean isInnerLimit = false;
        if (inputPath.contains("_innerlimit.track"))
        {
            innerLimitLine=sampleList.getSample(1);
            isInnerLimit = true;
        }
        int workingSector = 0;
        lastTurn = 0;

        for (int i = 1; i < sampleList.getSampleCount(); i++) {
            TelemetrySample sample = sampleList.getSample(i);
            if (scanSectors) {
                // Sector scanning walks minisectors 0..20 in order, at most one per sample. When
                // the lap fraction passes minisector k, the bounds for k are set to the previous
                // sample and its index, and scanning moves on.
                if (i > 1 && workingSector < 21) {
                    // For example, on a 4000 m track with minisector 0 at 0.1, a sample at 402 m
                    // (0.1005) after one at 396 m sets bounds 0 to the 396 m sample.
                    if (sample.getLapDistance() / RaceTelemetryHub.getSelectedTrack().getLength() > RaceData2.getMinisector(workingSector).getDistance()) {
                       RaceData2.setSectorBounds(workingSector, sampleList.getSample(i - 1), i-1);
                        workingSector++;
                    }
                }
            }

            // Same crossing test as assignTurns; the outer limit creates comparisons and sets
            // their second side.
            if (isOuterLimit && i > 1 && lastTurn < RaceData2.getApexCount()) {
                if (sampleList.getSample(i - 1).getLapDistance() < RaceData2.getApex(lastTurn).getValue() * RaceTelemetryHub.getSelectedTrack().getLength()) {
                    if (sample.getLapDistance() >= RaceData2.getApex(lastTurn).getValue() * RaceTelemetryHub.getSelectedTrack().getLength()) {
                        lastTurn++;

                        LapComparison comparison = new LapComparison();
                        comparison.setSecond(sampleList.getSample(i - 1));
                        comparison.setFirstIndex(lastTurn);
                        comparison.setSecondIndex(RaceData2.getApex(lastTurn - 1).getRank());
                        turns.add(comparison);
                    }
                }
            }

            // Runs for the inner limit file only. It relies on load() having parsed the outer
            // limit first, so that turns already holds the outer entries to complete.
            if (isInnerLimit && lastTurn < RaceData2.getApexCount()) {
                if (sampleList.getSample(i - 1).getLapDistance() < RaceData2.getApex(lastTurn).getValue() * RaceTelemetryHub.getSelectedTrack().getLength()) {
                    if (sample.getLapDistance() >= RaceData2.getApex(lastTurn).getValue() * RaceTelemetryHub.getSelectedTrack().getLength()) {
                        if (lastTurn < turns.size()) {
                            ((LapComparison) turns.get(lastTurn)).setFirst(sampleList.getSample(i - 1));
                            lastTurn++;
                        }
                        // no outer entry for this turn yet: create it from the inner limit
                        else {
                            if (RaceTelemetryHub.isDebugMode())
                                System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": missed turn " + lastTurn + ", but created the stuff");
                            lastTurn++;
                            LapComparison comparison = new LapComparison();
                            comparison.setFirst(sampleList.getSample(i - 1));
                            comparison.setFirstIndex(lastTurn);
                            comparison.setSecondIndex(RaceData2.getApex(lastTurn - 1).getRank());
                            turns.add(comparison);
                        }
                    }
                }
            }

            // Every examined sample widens the shared box, whatever kind of line it belongs to;
            // sample 0 is never included.
            if (sample.getX() < minX) {
                minX = sample.getX();
            }
            if (sample.getX() > maxX) {
                maxX = sample.getX();
            }
            if (sample.getZ() < minZ) {
                minZ = sample.getZ();
            }
            if (sample.getZ() > maxZ) {
                maxZ = sample.getZ();
            }
            if (sample.getY() < minY) {
                minY = sample.getY();
            }
            if (sample.getY() > maxY) {
                maxY = sample.getY();
            }
            // Raises maxSector only while it is below 10. For example, maxSector 1 and a sample in
            // sector 3 give 3, and the next check compares against getSectorCount(), which is 3
            // unless the Grid2 default applies.
            if (sample.getSector()>getSectorCount() && maxSector<10)
                maxSector = sample.getSector();
            try {
                // remember the furthest lap distance seen right before the sector changes
                if (isPrecise && (i != 1)
                		&& sampleList.getSample(i-1).getSector()+1 == sample.getSector())
                {
                    // Keeps the largest distance over all samples and files. For example, a change
                    // from sector 1 at 1520.4 m to sector 2 stores 1520.4 at index 1, unless a
                    // larger value is already there. A sector index of 10 or more throws, and the
                    // catch prints it and goes on.
                    if ((sectorDistances[sampleList.getSample(i - 1).getSector()] == 0)
                            || (sectorDistances[sampleList.getSample(i - 1).getSector()] < sampleList.getSample(i - 1).getLapDistance()))
                        sectorDistances[sampleList.getSample(i - 1).getSector()] = sampleList.getSample(i - 1).getLapDistance();
                }
                sample.getLapDistance();
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }

        return trackFile.getTrack();
    }
    public static SampleList getBoundaries() {
        return boundaries;
    }

    public static SampleList getInnerBoundaries() {
        return innerBoundaries;
    }

    public static SampleList getLeftBoundaries() {
        return leftBoundaries;
    }

    public static SampleList getRightBoundaries() {
        return rightBoundaries;
    }

    /**
     * Fractions below 0 give 0 and fractions at or above 1 give getSectorCount(); anything else is
     * converted to metres with the selected track length and handed to sectorForDistance.
     */
    public static int sectorForFraction(double lapDistanceFraction) {
        if (lapDistanceFraction < 0) {
            return 0;
        } else if (lapDistanceFraction >= 1) {
            return getSectorCount();
        }
        return sectorForDistance(lapDistanceFraction * RaceTelemetryHub.getSelectedTrack().getLength());
    }

    /**
     * Searches the stored sector-end distances from the highest sector down and returns one past
     * the first index whose distance is exceeded. For example, with count 3, index 1 at 1500 and
     * index 2 at 3200, a distance of 2000 returns 2 and 3500 returns 3. A distance of exactly 0
     * returns 0. Beyond the track length it returns getSectorCount()-1.
     */
    public static int sectorForDistance(double lapDistance) {
        if (lapDistance < 0) {
            return 0;
        } else if (lapDistance > RaceTelemetryHub.getSelectedTrack().getLength()) {
            return getSectorCount()-1;
        }
        for (int i = getSectorCount()-1; i >= 0; i--) {
            if (lapDistance > getSectorDistance(i)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Accepts 0 through getSectorCount() inclusive. Indexes past the ten array slots are caught
     * and give 0, as do negative or out-of-range ones.
     */
    public static double getSectorDistance(int i) {
        if (i >= 0 && i <= getSectorCount()) {
            try {
                return sectorDistances[i];
            } catch (ArrayIndexOutOfBoundsException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Divides by the selected track length; that length must be non-zero for a finite result.
     */
    public static double getSectorFraction(int i) {
        return getSectorDistance(i) / RaceTelemetryHub.getSelectedTrack().getLength();
    }

    public static int getTurnCount() {
        return turns.size();
    }

    public static LapComparison getTurn(int i) {
        return (LapComparison)turns.get(i);
    }

    public static boolean hasTurns() {
        if (turns.size() > 0) {
            return true;
        }

        return false;
    }
    
    /**
     * Reflects whether the apex file was read, not whether any geometry line exists.
     */
    public static boolean isLoaded()
    {
    	return loaded;
    }

    public static boolean hasBoundaries() {
        return hasBoundaries;
    }

    public static boolean hasInnerBoundaries() {
        return hasInnerBoundariesFlag;
    }

    public static boolean hasLeftBoundaries() {
        return hasLeftBoundariesFlag;
    }

    public static boolean hasRightBoundaries() {
        return hasRightBoundariesFlag;
    }

    public static boolean hasPitLane() {
        return hasPitLaneFlag;
    }

    public static boolean hasCenterLine() {
        return hasCenterLineFlag;
    }
    
    public static boolean hasOuterLimit() {
        return hasOuterLimitFlag;
    }

    public static boolean hasInnerLimit() {
        return hasInnerLimitFlag;
    }

    public static boolean hasInnerLimitJoker() {
        return hasInnerLimitJokerFlag;
    }

    public static boolean hasOuterLimitJoker() {
        return hasOuterLimitJokerFlag;
    }

    public static boolean hasRacingLine()
    {
        return hasRacingLineFlag;
    }

    public static boolean hasPlayerRacingLine()
    {
        return hasPlayerRacingLineFlag;
    }
    
    public static boolean hasStartPoint(){
        return hasStart;
    }

    /**
     * True only when both the outer and inner limit files were parsed by this or an earlier load,
     * since load() nulls both samples before searching.
     */
    public static boolean hasLimits()
    {
        if (innerLimitLine!=null && outerLimitLine!=null)
            return true;
        else
            return false;
    }
    
    public static TelemetrySample getStartPoint()
    {
        return startPoint;
    }
    
    /**
     * Adds a 40-unit margin around the loaded extents; with no sample loaded the bound is still
     * infinite and a fixed ±1000 box is returned instead.
     */
    public static double getMarginMinX() {
        if (rawMinX < Double.POSITIVE_INFINITY) {
            return rawMinX - 40;
        } else {
            return -1000;
        }
    }

    public static double getMarginMaxX() {
        if (rawMaxX > Double.NEGATIVE_INFINITY) {
            return rawMaxX + 40;
        } else {
            return 1000;
        }
    }

    public static double getMarginMinZ() {
        if (rawMinZ < Double.POSITIVE_INFINITY) {
            return rawMinZ - 40;
        } else {
            return -1000;
        }
    }

    public static double getMarginMaxZ() {
        if (rawMaxX > Double.NEGATIVE_INFINITY) {
            return rawMaxZ + 40;
        } else {
            return 1000;
        }
    }

    /**
     * Width of the margin box; for example, raw X from 0 to 920 gives -40..960, so 1000.
     */
    public static double getMarginWidthX() {
        return Math.abs(getMarginMaxX() - getMarginMinX());
    }

    public static double getMarginDepthZ() {
        return Math.abs(getMarginMaxZ() - getMarginMinZ());
    }

    public static double getRawWidthX() {
        return Math.abs(rawMaxX - rawMinX);
    }

    public static double getMaxX() {
        return rawMaxX;
    }

    public static double getMinX() {
        return rawMinX;
    }

    public static double getRawWidthZ() {
        return Math.abs(rawMaxZ - rawMinZ);
    }

    public static double getMaxZ() {
        return rawMaxZ;
    }

    public static double getMinZ() {
        return rawMinZ;
    }

    public static double getMinY() {
        return rawMinY;
    }

    public static double getMaxY() {
        return rawMaxY;
    }

    public static double getHeight() {
        return Math.abs(rawMaxY - rawMinY);
    }

    /**
     * A Grid2 profile whose parse never raised maxSector above 1 reports 4 sectors; every other
     * case returns maxSector itself.
     */
    public static int getSectorCount() {
        if (Settings.getActiveProfile().isGrid2() && maxSector==1)
            return 4;
        return maxSector;
    }

    public static TelemetrySample getOuterLimitLine()
    {
        return outerLimitLine;
    }
    public static TelemetrySample getInnerLimitLine()
    {
        return innerLimitLine;
    }

    
    /**
     * Maps X so the margin box is centred on 0 and its longer side spans -1..1, keeping the aspect
     * ratio. For example, with X margins -40..960 and a Z depth of 500, the centre is 460 and the
     * divisor 1000, so x = 960 gives 2 × 500 / 1000 = 1.0.
     */
    public static double normalizeX(double x) {
        return 2 * ((x - (getMarginMinX() + getMarginMaxX()) / 2) / Math.max(getMarginWidthX(), getMarginDepthZ()));
    }

    /**
     * Uses the same divisor as normalizeX, the larger of width and depth, so both axes share one
     * scale.
     */
    public static double normalizeZ(double z) {
        return 2 * ((z - (getMarginMinZ() + getMarginMaxZ()) / 2) / Math.max(getMarginWidthX(), getMarginDepthZ()));
    }

    /**
     * Packs every track the active feed profile lists. An unknown profile throws only in debug
     * mode and otherwise does nothing.
     */
    public static void loadAllTracks()
    {
        switch (Settings.getActiveProfile())
        {
            case FEED_AC:
                for(VehicleEntry e : RaceTelemetryHub.getAcTracks()) 
                    packTrack(e);
                break;
            case FEED_ACC:
                for(VehicleEntry e : Track.getRaceTracks()) 
                    packTrack(e);
                break;
            case FEED_AMS2:
                for(VehicleEntry e : RaceTelemetryHub.getAms2Tracks())
                    packTrack(e);
                break;
            case FEED_PC2:
                for(VehicleEntry e:Track7.getSelectableTracks())
                    packTrack(e);
                break;
            case FEED_KARTKRAFT:
                for(VehicleEntry e : KartKraftTrack.listTracks()) 
                    packTrack(e);
                break;
            case FEED_DR2:
                for(VehicleEntry e : StageTable.getAllStages()) 
                    packTrack(e);
                break;
            case FEED_R3E:
                for(VehicleEntry e : RaceTrack.listAll()) 
                    packTrack(e);
                break;
            case FEED_RF2:
                for(VehicleEntry e : RaceTelemetryHub.getRf2Tracks()) 
                    packTrack(e);
                break;
            case FEED_F12019:
                for(VehicleEntry e : Track4.getSelectable()) 
                    packTrack(e);
                break;
            case FEED_F12020:
                for(VehicleEntry e : F1Circuit.getSelectableTracks()) 
                    packTrack(e);
                break;
            case FEED_F12021:
                for(VehicleEntry e : F12021Track.getSelectableTracks()) 
                    packTrack(e);
                break;
            default:
                if (RaceTelemetryHub.isDebugMode())throw new IllegalArgumentException("not implemented for feed "+Settings.getActiveProfile());
        }
        
    }
    /**
     * Tries each line name under the lower variant. Boundaries, inner, left and right boundaries
     * and the pit lane are also tried under the lower-case description, matching the description
     * fallbacks that load() searches. Missing files are skipped silently.
     */
    public static void packTrack(VehicleEntry e) {

        packFile(e,"_boundaries",false);
        packFile(e,"_boundaries",true);
        packFile(e,"_inner_boundaries",false);
        packFile(e,"_inner_boundaries",true);
        packFile(e,"_left_boundaries",false);
        packFile(e,"_left_boundaries",true);
        packFile(e,"_right_boundaries",false);
        packFile(e,"_right_boundaries",true);
        packFile(e,"_outerlimit",false);
        packFile(e,"_innerlimit",false);
        packFile(e,"_outerlimit_joker",false);
        packFile(e,"_innerlimit_joker",false);
        packFile(e,"_pitlane",false);
        packFile(e,"_pitlane",true);
        packFile(e,"_racingline",false);
        packFile(e,"_centerline",false);
    }

    /**
     * Packs a single user-dir .track file into a sibling ".trackz" archive with ULTRA compression
     * and AES-256 encryption. It returns at once when the source is missing and logs any zip
     * failure.
     */
    private static void packFile(VehicleEntry e, String base, boolean fromDesc) {
        String result;

        if (fromDesc)
        result = RaceTelemetryHub.getUserTrackDir()+e.getDescription().toLowerCase()+base+".track";
        else
        result = RaceTelemetryHub.getUserTrackDir()+e.getLowerVariant()+base+".track";

        File file = new File(result);
        if (!file.exists()) return;

        
        {	System.out.print(file.getAbsoluteFile());
            ZipParameters zipParam = new ZipParameters();
            zipParam.setEncryptFiles(true);
            zipParam.setCompressionLevel(CompressionLevel.ULTRA);
            zipParam.setEncryptionMethod(EncryptionMethod.AES);
            zipParam.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
            List filesToAdd = Arrays.asList(file);

            try {
                char[] pwd;
                // The password input is the file name without ".track", so it equals what
                // makePassword derives from the archive's own ".trackz" name.
                pwd = makePassword(e.getLowerVariant()+base);

                // The description-based name replaces the variant one, so each archive's password
                // follows the name it is stored under.
                if (fromDesc) pwd = makePassword(e.getDescription().toLowerCase()+base);
                ZipFile zipFile = new ZipFile(file.getAbsoluteFile()+"z", pwd);
                zipFile.setCharset(StandardCharsets.UTF_8);
                if (RaceTelemetryHub.isDebugMode())System.out.println(" to "+	zipFile.getFile().getAbsolutePath());
                zipFile.addFiles(filesToAdd, zipParam);
            } catch (Exception e1) {
                RaceTelemetryHub.logException(e1);
            }
        }
    }

    /**
     * Writes each line whose flag is set, under the selected track's variant in the current track
     * dir; lines without a flag are not written even if a stale list remains.
     */
    public static void writePackedTracks() {
        if (hasBoundaries)
            writePacked(boundaries,"_boundaries.track_packed");
        if (hasInnerBoundariesFlag)
            writePacked(innerBoundaries,"_inner_boundaries.track_packed");
        if (hasLeftBoundariesFlag)
            writePacked(leftBoundaries,"_left_boundaries.track_packed");
        if (hasRightBoundariesFlag)
            writePacked(rightBoundaries,"_right_boundaries.track_packed");
        if (hasOuterLimitFlag)
            writePacked(outerLimit,"_outerlimit.track_packed");
        if (hasInnerLimitFlag)
            writePacked(innerLimit,"_innerlimit.track_packed");
        if (hasOuterLimitJokerFlag)
            writePacked(outerLimitJoker,"_outerlimit_joker.track_packed");
        if (hasInnerLimitJokerFlag)
            writePacked(innerLimitJoker,"_innerlimit_joker.track_packed");
        if (hasPitLaneFlag)
            writePacked(pitLane,"_pitlane.track_packed");
        if (hasRacingLineFlag)
            writePacked(racingLine,"_racingline.track_packed");
        if (hasCenterLineFlag)
            writePacked(centerLine,"_centerline.track_packet");
    }
    
    /**
     * Wraps the list in a new TrackFile, stamps it with an info entry and saves it. The list's
     * info is replaced in place, so the loaded line keeps the new entry after saving.
     */
    private static void writePacked(SampleList sampleList, String suffix)
    {
        TrackFile trackFile = new TrackFile(sampleList);
        String resultFileName = RaceTelemetryHub.getCurrentTrackDir()+RaceTelemetryHub.getSelectedTrack().getVariant()+suffix;
        if (RaceTelemetryHub.isDebugMode()) 		System.out.println(LocalTime.now() + " : "+resultFileName);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long curMs = System.currentTimeMillis();
        // Subtracting the zone's raw offset before formatting in the default zone gives UTC
        // wall-clock time whenever daylight saving is not in effect, since the raw offset leaves
        // DST out.
        String now = sdf.format(new Date(curMs-TimeZone.getDefault().getRawOffset()));
        // The info text carries the selected track's width value.
        String info = "Track file for "+RaceTelemetryHub.getSelectedTrack().getWidth();
        RaceTelemetryHub.getSelectedTrack().getId();
        sampleList.setInfo(new TrackfileEntry(info,now));

        trackFile.save(resultFileName);
    }

    // Names the map view uses for the lines above.
    public static boolean hasLeftEdge() { return hasLeftBoundaries(); }
    public static SampleList getLeftEdge() { return getLeftBoundaries(); }
    public static boolean hasRightEdge() { return hasRightBoundaries(); }
    public static SampleList getRightEdge() { return getRightBoundaries(); }
    public static boolean hasIdealLine() { return hasRacingLine(); }
    public static SampleList getIdealLine() { return getRacingLine(); }
    /**
     * The "external inner" line is the inner limit joker.
     */
    public static boolean hasExternalInner() { return hasInnerLimitJoker(); }
    public static SampleList getExternalInner() { return getInnerLimitJoker(); }
    /**
     * "Outer Cs" is the outer limit line.
     */
    public static boolean hasOuterCs() { return hasOuterLimit(); }
    public static SampleList getOuterCs() { return getOuterLimit(); }
    /**
     * The two start-line points are the first examined samples of the outer and inner limit files.
     */
    public static TelemetrySample getStartLineFirst() { return getOuterLimitLine(); }
    public static TelemetrySample getStartLineSecond() { return getInnerLimitLine(); }
}
