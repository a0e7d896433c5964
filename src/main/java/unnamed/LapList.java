package unnamed;

import java.util.ArrayList;

/**
 * The laps a LapDataLoader has read, addressed 1-based like the records of a Lap.
 */
public final class LapList {

    private final ArrayList<Lap> laps = new ArrayList<>();

    public final boolean addLap(Lap lap) {
        return laps.add(lap);
    }

    /** One more than the laps held: the laps are 1 to getCount() - 1, as DnaPane, the store's only reader, loops them. */
    public final int getCount() {
        return laps.size() + 1;
    }

    public final Lap getLap(int index) {
        return laps.get(index - 1);
    }
}
