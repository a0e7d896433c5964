/*
 * Process-wide static registry that maps an int id to a ChunkSlot, which holds a TelemetryFrame
 * header, a VehicleScoring body and a double weight. Each write method first creates the slot if
 * the id is missing and then sets its part, so headers, bodies and weights for one id can arrive
 * separately and in any order. The read methods return null, or 0.0 for the weight, when the id
 * has no slot. The map is a raw ConcurrentHashMap, so every read casts its value to ChunkSlot and
 * every key is stored as a boxed Integer.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//  container of ChunkSlot entries keyed by id
public final class PlayerList {
    //  store as thread-safe
    private static final ConcurrentHashMap entries = new ConcurrentHashMap();

    public static void clearAll() {
        entries.clear();
    }

    public static int count() {
        return entries.size();
    }

    /**
     * The array is sized from size() and then filled in the map's iteration order, which need not
     * match insertion order or sort by key.
     */
    public static int[] keys() {
        var result = new int[entries.size()];
        var indice = 0;

        for (Object key : entries.entrySet()) {
            Map.Entry i = (Map.Entry) key;
            result[indice] = (int) i.getKey();
            indice++;
        }

        return result;
    }

    /**
     * putIfAbsent keeps a slot that another thread has inserted after the first check. Each call
     * replaces the slot's header rather than merging it, and the method returns true on every
     * path.
     */
    public static boolean putLap(int id, TelemetryFrame lap) {
        //  if id exists, update value
        if (entries.containsKey(id)) {
            if (entries.containsKey(id))
                ((ChunkSlot) entries.get(id)).setHeader(lap);
        } else {
            //  else put new list containing value
            entries.putIfAbsent(id, new ChunkSlot(id));
            if (entries.containsKey(id)) {
                ((ChunkSlot) entries.get(id)).setHeader(lap);
            }
        }

        return true;
    }

    /**
     * Same flow as putLap, except that it replaces the slot's body; it also returns true on every
     * path.
     */
    public static boolean putRecord(int id, VehicleScoring lap) {
        //  if id exists, update value
        if (entries.containsKey(id)) {
            if (entries.containsKey(id))
                ((ChunkSlot) entries.get(id)).setBody(lap);
        } else {
            //  else put new list containing value
            entries.putIfAbsent(id, new ChunkSlot(id));
            if (entries.containsKey(id))
                ((ChunkSlot) entries.get(id)).setBody(lap);
        }

        return true;
    }

    public static TelemetryFrame getLap(int id) {
        if (entries.containsKey(id))
            return ((ChunkSlot) entries.get(id)).getHeader();
        else
            return null;
    }

    /**
     * Same as getRecord; it simply delegates to it.
     */
    public static VehicleScoring getScoring(int id) {
        return getRecord(id);
    }
    public static VehicleScoring getRecord(int id) {
        if (entries.containsKey(id))
            return ((ChunkSlot) entries.get(id)).getBody();
        else
            return null;
    }

    /**
     * Returns true when the slot already exists or was just created with put; ensureSlot below
     * follows the same steps.
     */
    public static boolean ensureEntry(int id) {
        if (entries.containsKey(id)) {
            if (entries.containsKey(id))
                return true;
        } else {
            entries.put(id, new ChunkSlot(id));
            if (entries.containsKey(id)) {
                return true;
            }
        }

        return false;
    }

    public static boolean ensureSlot(int id) {
        if (entries.containsKey(id)) {
            if (entries.containsKey(id)) {
                return true;
            }
        } else {
            entries.put(id, new ChunkSlot(id));
            if (entries.containsKey(id)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Adds to the slot's current weight, creating the slot first if the id is new. For example, a
     * weight of 2.5 with a value of 1.0 becomes 3.5. The read and the write are two separate calls
     * on the slot.
     */
    public static boolean addValue(int id, double value) {
        if (entries.containsKey(id)) {
            if (entries.containsKey(id)) {
                ((ChunkSlot) entries.get(id)).setWeight(((ChunkSlot) entries.get(id)).getWeight() + value);
                return true;
            }
        } else {
            entries.put(id, new ChunkSlot(id));
            if (entries.containsKey(id)) {
                ((ChunkSlot) entries.get(id)).setWeight(((ChunkSlot) entries.get(id)).getWeight() + value);
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces the weight instead of adding to it, and creates the slot first if the id is new.
     */
    public static boolean setValue(int id, double value) {
        if (entries.containsKey(id)) {
            if (entries.containsKey(id)) {
                ((ChunkSlot) entries.get(id)).setWeight(value);
                return true;
            }
        } else {
            entries.put(id, new ChunkSlot(id));
            if (entries.containsKey(id)) {
                ((ChunkSlot) entries.get(id)).setWeight(value);
                return true;
            }
        }

        return false;
    }

    /**
     * An unknown id returns 0.0, the same result as a slot whose stored weight is 0.0.
     */
    public static double getValue(int id) {
        if (entries.containsKey(id))
            return ((ChunkSlot) entries.get(id)).getWeight();
        else
            return 0.0;
    }

}
