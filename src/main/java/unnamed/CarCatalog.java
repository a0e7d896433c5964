/*
 * Keeps a static car table filled one comma-separated record at a time. loadRecord stores name,
 * manufacturer and model under the record's id, and indexes that id by a three-integer CarKey.
 * findId turns the three integers into an id, and the getters turn an id into text, with fixed
 * fallback text for ids never loaded. All state is static, so every caller shares one table.
 */
package unnamed;

import java.text.DecimalFormat;
import java.time.LocalTime;
import java.util.HashMap;

public class CarCatalog {

    private static HashMap idByKey = new HashMap();
    private static HashMap names = new HashMap();
    private static HashMap manufacturers = new HashMap();
    private static HashMap models = new HashMap();

    private final static DecimalFormat decimalFormat = new DecimalFormat("########.###");


    /**
     * Needs exactly seven fields, so a quoted name that contains a comma splits into more and the
     * record is dropped with only a console line. A non-numeric id or key field makes
     * Integer.parseInt throw.
     */
    public static void loadRecord(String delimited) {
        String[] data = delimited.split(",");
        if (data.length != 7) {
            System.out.println(LocalTime.now() + " " + CarCatalog.class + ": FAILED " + delimited);
            return;
        }
        int id = Integer.parseInt(data[0]);
                int key1 = (Integer.parseInt(data[1]));
                int key2 = (Integer.parseInt(data[2]));
                int key3 = (Integer.parseInt(data[3]));
                String car = data[4].replaceAll("\"", "");
                String manufacturer = data[5].replaceAll("\"", "");
                String model = data[6].replaceAll("\"", "");
                // A repeated key or id replaces the earlier entry.
                idByKey.put(new CarKey(key1, key2, key3), id);
                names.put(id, car);
                manufacturers.put(id, manufacturer);
                models.put(id, model);
            }


    public static String getManufacturer(int id) {
        if (CarCatalog.manufacturers.get(id) != null) {
            return ((String) CarCatalog.manufacturers.get(id));
        }
        return "NO_MANUFACTURER";
    }

    public static String getModel(int id) {
        if (CarCatalog.models.get(id) != null) {
            return ((String) CarCatalog.models.get(id));
        }

        if (RaceTelemetryHub.getCurrentSession().getCategoryCode() == SessionType2.DR_RX.getId()) {
            return " DiRT Rally 2.0 RX car ";
        }
        
        
        return "DiRT Rally 2.0 car";
    }

    public static String getName(int id) {
        if (CarCatalog.names.get(id) != null) {
            return ((String) CarCatalog.names.get(id));
        } 
            return "RX or RALLY";
    }

    /**
     * Every non-alphanumeric character becomes an underscore, e.g. "Audi Quattro S1" gives
     * "Audi_Quattro_S1", and an unknown id gives "RX_or_RALLY".
     */
    public static String getSlug(int id) {
        return getName(id)
                .replaceAll(" ", "_")
                .replaceAll("[^A-Za-z0-9]","_");
    }

    // shared key instance, refilled on each lookup
    private final static CarKey lookupKey = new CarKey(0,0,0);


    /**
     * Returns -1 when no loaded record has these three keys.
     */
    public static int findId(int key1 , int key2 , int key3) {
        decimalFormat.setMaximumFractionDigits(4);
        decimalFormat.setMinimumFractionDigits(4);
        
        lookupKey.key1 = key1;
        lookupKey.key2 = key2;
        lookupKey.key3 = key3;

        if (idByKey.get(lookupKey) != null) {
            return (Integer) idByKey.get(lookupKey);
        } 
            return -1;
    }

}
