package unnamed;

import javafx.scene.layout.Pane;

public final class TyreWear {

    private double[][] values;
    private final int selectedIndex;
    private int lapCount;
    private int stintLaps;
    private Pane source; // <-- back-reference

    public TyreWear(Pane source, int selectedIndex) {
        this.source = source;
        // Rows are wheels by feed index and columns are alignments, so the array is four by three.
        values = new double[4][3];
        stintLaps = 0;
        this.selectedIndex = selectedIndex;
        // Starts at 0, the same as after reset(), so each nextLap counts exactly one lap.
        lapCount = 0;

        // Every wheel and alignment starts at the full value of 3.0
        for (Wheel wheel : Wheel.values()) {
            for (Alignment alignment : Alignment.values()) {
                values[wheel.getFeedIndex()][alignment.getIndex()] = 3.00;
            }
        }

    }

    public final void reset() {
        lapCount = 0;
        stintLaps = 0;
    }

    public final void resetStint() {
        stintLaps = 0;
    }

    public final void nextLap() {
        lapCount++;
    }

    public final int getLapCount() {
        return lapCount;
    }

    public final void nextStint() {
        stintLaps++;
    }

    public final int getStintLaps() {
        return stintLaps;
    }

    public final void setValueFromText(Wheel wheel, Alignment alignment, int index, String input) {

        try {
            double temp = Double.parseDouble(input);

            // Accepted only for the matching index and within 0 to 3. Any other input is dropped
            // without notice.
            if (index == selectedIndex && temp >= 0 && temp <= 3) {
                values[wheel.getFeedIndex()][alignment.getIndex()] = temp;
            }
        } catch (NumberFormatException e) {
            // unparsable input is ignored
        }
    }

    public final double getValue(Wheel wheel, Alignment alignment) {
        return values[wheel.getFeedIndex()][alignment.getIndex()];
    }

    public final double getWearPercent(Wheel wheel, Alignment alignment) {
        // Wear per lap as a percentage of 3. Value 2.4 after 2 laps gives (0.6 / 3 * 100) / 2 =
        // 10.0.
        // Before the first nextLap it divides by 1, not by zero.
        return ((3-values[wheel.getFeedIndex()][alignment.getIndex()]) / 3 * 100)/Math.max(lapCount, 1);
    }
}
