/*
 * Indexes tracks loaded from CSV lines of id, distance, short name and long name, keyed both by id
 * and by distance. Lookups round a distance to four decimals with the shared DecimalFormat, parse
 * it back to a float and match it exactly; getIdByDistance then falls back to scanning for a
 * loaded distance within 0.01. getLabel and getSlug build text from the id found, or from the raw
 * distance when none is found. The maps and formatter are static, so settings one method applies
 * to the formatter persist into the next.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Set;

public final class TrackDistanceRegistry {

    private static final HashMap longNameByDistance = new HashMap();
    private static final HashMap shortNameByDistance = new HashMap();
    private static final HashMap idByDistance = new HashMap();
    private static final HashMap distanceById = new HashMap();
    private static final HashMap displayNameById = new HashMap();

    private static final DecimalFormat decimalFormat = new DecimalFormat("########.###");
    private static final DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();

    /**
     * Fewer than four comma-separated fields throws ArrayIndexOutOfBoundsException; quotes are
     * stripped from both names, and a repeated distance or id replaces the earlier entry.
     */
    public static void loadRecord(final String csvRecord) {

        decimalFormat.setMaximumFractionDigits(4);

        final String[] csvElements = csvRecord.split(",");

        longNameByDistance.put(Float.parseFloat(csvElements[1]), csvElements[3].replace("\"", ""));
        shortNameByDistance.put(Float.parseFloat(csvElements[1]), csvElements[2].replace("\"", ""));

        idByDistance.put(Float.parseFloat(csvElements[1]), Integer.parseInt(csvElements[0]));

        distanceById.put(Integer.parseInt(csvElements[0]), Float.parseFloat(csvElements[1]));
        // Joins the short and long names with one space, so "SE" and "Hill Road" give "SE Hill
        // Road".
        displayNameById.put(Integer.parseInt(csvElements[0]), csvElements[2].replace("\"", "") + " " + csvElements[3].replace("\"", ""));

    }

    public static Set<Float> getAllDistances() { return idByDistance.keySet(); }

    public static float getDistanceById(final int id) {

        if (distanceById.get(id) != null) return (float) distanceById.get(id);

        return 0.0f;

    }

    public static String getLongName(float distance) {

        decimalFormat.setMaximumFractionDigits(4);
        decimalFormat.setMinimumFractionDigits(4);
        // Forcing '.' as the separator lets Float.parseFloat read the formatted text in locales
        // whose default separator is a comma.
        decimalSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalSymbols);

        // Example: 5.123456f formats as "5.1235" and parses to 5.1235f, which matches only if the
        // loaded CSV distance parses to the same float.
        distance = Float.parseFloat(decimalFormat.format(distance));

        if (longNameByDistance.get(distance) != null) return (String) longNameByDistance.get(distance);

        return "UNKNOWN STAGE";

    }

    public static int getIdByDistance(float distance) {

        decimalFormat.setMaximumFractionDigits(4);
        decimalFormat.setMinimumFractionDigits(4);
        decimalSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalSymbols);
        decimalFormat.setGroupingUsed(false);

        final float roundedDistance = Float.parseFloat(decimalFormat.format(distance));

        if (idByDistance.get(roundedDistance) != null) return (int) idByDistance.get(roundedDistance);

        // The tolerance scan gets the unrounded distance and returns -1 when no loaded distance is
        // near it.
        return findIdNear(distance);

    }

    public static String getLabel(float distance) {

        final int id = getIdByDistance(distance);
        String formattedDistance;

        decimalFormat.setMaximumFractionDigits(4);
        decimalFormat.setMinimumFractionDigits(4);
        formattedDistance = decimalFormat.format(distance);
        Float.parseFloat(formattedDistance);

        // With no match, the label is the plain float text, such as "7.5"; otherwise the names are
        // looked up by the id's stored distance, and a trailing space is appended.
        if (id == -1) return Float.toString(distance);

        return getShortName(getDistanceById(id)) + "_" + getLongName(getDistanceById(id)) + " ";

    }

    public static String getSlug(final float distance) {

        String slug;

        slug = getLabel(distance);
        slug = slug.replace("^[A-Z][a-z][-]", " ");
        // Example: the label "SE_Hill Road " trims to "SE_Hill Road" and ends as "se_hill_road".
        slug = slug.trim();
        slug = slug.replace(" ", "_");
        slug = slug.toLowerCase();

        return slug;

    }

    public static String getShortName(float distance) {

        decimalFormat.setMaximumFractionDigits(4);
        decimalFormat.setMinimumFractionDigits(4);
        decimalSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalSymbols);

        distance = Float.parseFloat(decimalFormat.format(distance));

        if (shortNameByDistance.get(distance) != null) return (String) shortNameByDistance.get(distance);

        return "UNKNOWN STAGE";

    }

    // first known distance within 0.01 of the given one
    public static int findIdNear(final float distance) {

        // Max minus min gives the absolute difference; if several distances lie within 0.01,
        // HashMap key order decides which id is returned. Example: stored 3.2 and query 3.205
        // differ by 0.005, so the id for 3.2 is returned.
        for (final float existingDistance: (Set<Float>) idByDistance.keySet())
            if (Math.max(distance, existingDistance) - Math.min(distance, existingDistance) < 0.01f)
                return (int) idByDistance.get(existingDistance);

        return -1;

    }

}
