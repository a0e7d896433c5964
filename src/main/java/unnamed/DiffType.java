/*
 * Channels charted as a difference between a lap and the BLUE reference lap, each with a short
 * label, a description, a limit and a ColorPalette colour. difference subtracts the reference
 * sample's channel value from the other sample's. sampleValue picks the CarTelemetry getter for
 * the channel. A null sample counts as 0, and a getter that throws is logged and also counts as 0.
 */
package unnamed;

import javafx.scene.paint.Color;

public enum DiffType {
    TIME_DIFF("Time D", "Time difference to BLUE lap", 500, ColorPalette.getMagentaSeries()),
    THROTTLE_DIFF("Throttle D", "Throttle difference to BLUE lap", 10, ColorPalette.getVioletSeries()),
    BRAKE_DIFF("Brake D", "Brake difference to BLUE lap", 10, ColorPalette.getVioletSeries()),
    STEER_DIFF("Steer D", "Steer difference to BLUE lap", 30, ColorPalette.getVioletSeries()),
    SPEED_DIFF("Speed D", "Speed difference to BLUE lap", 40, ColorPalette.getVioletSeries()),
    INV_RAD_DIFF("InvRad D", "Inverse Corner Radius to BLUE lap", 100, ColorPalette.getVioletSeries());

    private final String label;
    private final String description;
    private final Color color;
    private Color currentColor;
    private final double limit;

    DiffType(String text, String desc, double threshold, Color col) {
        this.label = text;
        this.description = desc;
        this.color = col;
        this.currentColor = col;
        this.limit = threshold;
    }

    public final String getLabel() {
        return label;
    }

    public final String getDescription() {
        return description;
    }

    public final Color getColor() {
        return color;
    }

    public final Color getCurrentColor() {
        if (this.color == currentColor)
            return color;
        else
            return currentColor;
    }


    public final double getLimit() {
        return limit;
    }

    /**
     * The number of channels, six.
     */
    public static int count() {
        return DiffType.values().length;
    }

    //  compare best lap to reference
    public static double difference(DiffType channel, CarTelemetry bestFrame, CarTelemetry refFrame) {
        // With a speed of 150 in bestFrame and 140 in refFrame the result is +10. A null refFrame
        // leaves bestFrame's own value.
        return sampleValue(bestFrame, channel) - sampleValue(refFrame, channel);
    }

    private static double sampleValue(CarTelemetry sample, DiffType channel) {
        if (sample == null)
            return 0.0;

        try {
            switch (channel) {
                case TIME_DIFF:
                    return sample.getLapTime();
                case THROTTLE_DIFF:
                    return sample.getThrottle();
                case BRAKE_DIFF:
                    return sample.getBrake();
                case STEER_DIFF:
                    return sample.getSteer();
                case SPEED_DIFF:
                    return sample.getSpeed();
                case INV_RAD_DIFF:
                    // Scaled by 100, so a drag factor of 0.25 reads 25.
                    return 100.0 * sample.getDragFactor();
                default:
                    return 0.0;
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        return 0.0;
    }
}
