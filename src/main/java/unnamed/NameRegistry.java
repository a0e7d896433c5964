/*
 * Keeps static lookup tables filled one CSV line at a time: loadEntry maps a three-integer key to
 * a numeric id and maps that id to a track, manufacturer and car name. findIdByKey turns a key
 * back into an id, and the name getters turn an id into text, each with a fixed fallback for ids
 * never loaded. All state is static, so every caller shares the same tables.
 */
package unnamed;

import java.text.DecimalFormat;
import java.time.LocalTime;
import java.util.Collection;
import java.util.HashMap;

public class NameRegistry {

    private static HashMap idByKey = new HashMap();

    private static HashMap trackNames = new HashMap();
    private static HashMap manufacturerNames = new HashMap();
    private static HashMap carNames = new HashMap();

    private static final DecimalFormat decimalFormat = new DecimalFormat("########.###");

    /**
     * Returns the map's value view, so an id appears once for each key that maps to it.
     */
    public static Collection getAllIds() { return idByKey.values(); }

    public static String getSafeTrackName(final int id) {

        // Every character outside A–Z, a–z and 0–9 becomes an underscore, so "Le Mans (Day)"
        // yields "Le_Mans__Day_".
        return getTrackName(id).replaceAll(" ", "_").replaceAll("[^A-Za-z0-9]", "_");

    }

    public static String getTrackName(final int id) {

        if (trackNames.get(id) != null) return (String) trackNames.get(id);

        return "GRID 2";

    }

    public static String getCarName(final int id) {

        if (carNames.get(id) != null) return (String) carNames.get(id);

        return "GRID 2 car";

    }

    public static String getManufacturerName(final int id) {

        if (manufacturerNames.get(id) != null) return (String) manufacturerNames.get(id);

        return "NO_MANUFACTURER";

    }

    // shared key instance, reused for every lookup
    private static final CarKey lookupKey = new CarKey(0, 0, 0);

    /**
     * The shared key is overwritten on each call and only used for the get. The map always holds
     * its own CarKey instances from loadEntry.
     */
    public static int findIdByKey(final int key1, final int key2, final int key3) {

        decimalFormat.setMaximumFractionDigits(4);
        decimalFormat.setMinimumFractionDigits(4);

        lookupKey.key1 = key1;
        lookupKey.key2 = key2;
        lookupKey.key3 = key3;

        // Returns -1 when no loaded entry has this key.
        if (idByKey.get(lookupKey) != null) return (int) idByKey.get(lookupKey);

        return -1;

    }

    public static void loadEntry(final String entry) {

        String[] csvEntryParts;

        // The line is split on every comma, so a quoted name that contains a comma changes the
        // count and the whole line is rejected.
        if ((csvEntryParts = entry.split(",")).length != 7) {

            System.out.println(LocalTime.now() + " " + NameRegistry.class + ": FAILED " + entry);

        } else {

            // Non-numeric text in the first four fields throws NumberFormatException out of this
            // method.
            final int id = Integer.parseInt(csvEntryParts[0]);
            final int mapValue1 = Integer.parseInt(csvEntryParts[1]);
            final int mapValue2 = Integer.parseInt(csvEntryParts[2]);
            final int mapValue3 = Integer.parseInt(csvEntryParts[3]);

            final String trackName = csvEntryParts[4].replaceAll("\"", "");
            final String manufacturerName = csvEntryParts[5].replaceAll("\"", "");
            final String carName = csvEntryParts[6].replaceAll("\"", "");

            // A repeated key replaces the earlier id, and a repeated id replaces all three names.
            idByKey.put(new CarKey(mapValue1, mapValue2, mapValue3), id);

            trackNames.put(id, trackName);
            manufacturerNames.put(id, manufacturerName);
            carNames.put(id, carName);

        }

    }

}
