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

    public final int getCount() {
        return laps.size();
    }

    public final Lap getLap(int index) {
        return laps.get(index - 1);
    }
}
