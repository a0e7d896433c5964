package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Static lookup tables filled by parseLine, keyed by stage distance (Float) or stage id (Integer);
 * a later line with the same distance or id overwrites the earlier entry.
 */
public final class StageTable {
    private static final HashMap shortNames = new HashMap();
    private static final HashMap fullNames = new HashMap();
    private static final HashMap idByDistance = new HashMap();
    private static final HashMap distanceById = new HashMap();
    private static final HashMap labelById = new HashMap();
    /**
     * Shared by every lookup, so format settings made in one method stay in force for all later
     * calls.
     */
    private static final DecimalFormat distanceFormat = new DecimalFormat("########.###");
    private static final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();


    /**
     * Parses a comma separated stage line (id, distance, full name, short name) into the lookup tables
     */
    public static void parseLine(String line) {
        distanceFormat.setMaximumFractionDigits(4);
        // Needs at least four comma-separated fields, so names cannot contain commas; quotes are
        // stripped from names but not from the id or distance.
        String[] fields = line.split(",");
        shortNames.put(Float.parseFloat(fields[1]), fields[3].replace("\"", ""));
        fullNames.put(Float.parseFloat(fields[1]), fields[2].replace("\"", ""));
        idByDistance.put(Float.parseFloat(fields[1]), Integer.parseInt(fields[0]));
        distanceById.put(Integer.parseInt(fields[0]), Float.parseFloat(fields[1]));
        // The label joins the full name and short name with one space.
        labelById.put(Integer.parseInt(fields[0]), fields[2].replace("\"", "") + " " + fields[3].replace("\"", ""));
    }

    /**
     * Returns all distances from all known stages
     */
    public static Set<Float> getDistances() {
        // This is the map's live key set, so stages parsed later also appear in it.
        return idByDistance.keySet();
    }

    /**
     * Returns the distance associated to a stage ID
     */
    public static float getDistanceById(int stageID) {
        // An unknown id gives 0 rather than failing.
        return distanceById.get(stageID) != null ? (Float) distanceById.get(stageID) : 0 ;
    }

    /**
     * Returns the short name associated to a stage distance
     */
    public static String getShortName(float distance) {
        StageTable.distanceFormat.setMaximumFractionDigits(4);
        StageTable.distanceFormat.setMinimumFractionDigits(4);
        formatSymbols.setDecimalSeparator('.');     // decimal separator
        StageTable.distanceFormat.setDecimalFormatSymbols(formatSymbols);
        // Rounds to four decimals before the lookup, e.g. 12.34567 becomes 12.3457, so the key can
        // equal a distance parsed with up to four decimals.
        distance = Float.parseFloat(StageTable.distanceFormat.format(distance));
        return shortNames.get(distance) != null ? (String) shortNames.get(distance) : "UNKNOWN STAGE";
    }

    /**
     * Returns the ID associated to a distance
     */
    public static int getIdByDistance(float distance) {
        StageTable.distanceFormat.setMaximumFractionDigits(4);
        StageTable.distanceFormat.setMinimumFractionDigits(4);
        // Forces '.' and turns grouping off so Float.parseFloat can read the formatted text; e.g.
        // 12345.5 must format as "12345.5000", not "12,345.5000".
        formatSymbols.setDecimalSeparator('.');     // decimal separator
        StageTable.distanceFormat.setDecimalFormatSymbols(formatSymbols);
        StageTable.distanceFormat.setGroupingUsed(false);   // remove thousand separator
        float roundedDistance = Float.parseFloat(StageTable.distanceFormat.format(distance));
        // On an exact miss, the unrounded distance is matched within 0.01; -1 means no stage is
        // near enough.
        return idByDistance.get(roundedDistance) != null ? (Integer) idByDistance.get(roundedDistance) : findIdNear(distance);
    }

    /**
     * Returns the full stage code associated to the stage distance
     */
    public static String getStageCode(float distance) {
        int id = getIdByDistance(distance);
        StageTable.distanceFormat.setMaximumFractionDigits(4);
        StageTable.distanceFormat.setMinimumFractionDigits(4);
        Float.parseFloat(StageTable.distanceFormat.format(distance));
        // An unresolved distance is returned as its number; otherwise the code is "Full_Short "
        // with a trailing space.
        return id == -1 ? Float.toString(distance) :
                (getFullName(getDistanceById(id)) +
                        "_" +
                        getShortName(getDistanceById(id)) +
                        " ");
    }

    /**
     * Returns the slugified full stage code associated to the stage distance
     */
    public static String getStageSlug(float distance) {
        // trim drops the trailing space before the remaining spaces become underscores, e.g. "Long
        // Road_Short " gives "long_road_short".
        return getStageCode(distance).replace("^[A-Z][a-z][-]", " ").trim().replace(" ", "_").toLowerCase();
    }

    /**
     * Returns the full name associated to a stage distance
     */
    public static String getFullName(float distance) {
        StageTable.distanceFormat.setMaximumFractionDigits(4);
        StageTable.distanceFormat.setMinimumFractionDigits(4);
        formatSymbols.setDecimalSeparator('.');     // decimal separator
        StageTable.distanceFormat.setDecimalFormatSymbols(formatSymbols);
        distance = Float.parseFloat(StageTable.distanceFormat.format(distance));
        return fullNames.get(distance) != null ? (String) fullNames.get(distance) : "UNKNOWN STAGE";
    }

    /**
     * Find an approximate stageID associated to the distance passed as parameter (difference below 0.01)
     */
    public static int findIdNear(float distance) {
        // Returns the first key strictly closer than 0.01; when several keys qualify, hash
        // iteration order decides which one wins.
        float maxDiff = 0.01f;
        for (float d : (Set<Float>) idByDistance.keySet()) {
            if (Math.max(distance, d) - Math.min(distance, d) < maxDiff) {
                return (int) idByDistance.get(d);
            }
        }
        return -1;
    }

    /**
     * Returns a list of all known stages
     */
    public static ArrayList<VehicleEntry> getAllStages() {
            ArrayList stages = new ArrayList();

        // Builds one entry per parsed distance, in hash order rather than sorted, with grip fixed
        // at 0.0 and the feed fixed to FEED_DR2.
        for (Float distance : (Set<Float>) idByDistance.keySet()) {
            VehicleEntry vehicleEntry = new VehicleEntry(
                    getIdByDistance(distance),
                    distance,
                    getFullName(distance),
                    getShortName(distance),
                    getStageCode(distance),
                    getStageSlug(distance),
                    0.0,
                    FeedType.FEED_DR2
            );
            // Entries whose code equals the unknown-stage placeholder are left out.
            if (!vehicleEntry.getCode().equalsIgnoreCase("UNKNOWN STAGE")) {
                stages.add(vehicleEntry);
            }
        }
        return stages;
    }


}
