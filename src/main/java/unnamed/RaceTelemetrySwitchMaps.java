/*
 * Builds two tables, indexed by enum ordinal, that turn four Wheel constants and four CarLocation
 * constants into the numbers 1 to 4. Any constant not listed keeps 0.
 */
package unnamed;

final class RaceTelemetrySwitchMaps {
    static final int[] $SwitchMap$unnamed$TrackLocation;
    static final int[] $SwitchMap$unnamed$WheelPosition = new int[Wheel.values().length];

    static {
        try {
            // Each store sits in its own try. If a listed constant is absent from the enum at run
            // time, the NoSuchFieldError is swallowed, that slot stays 0, and the remaining slots
            // are still filled.
            $SwitchMap$unnamed$WheelPosition[Wheel.FRONT_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$WheelPosition[Wheel.FRONT_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$WheelPosition[Wheel.REAR_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$WheelPosition[Wheel.REAR_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$unnamed$TrackLocation = new int[CarLocation.values().length];

        try {
            $SwitchMap$unnamed$TrackLocation[CarLocation.PIT_ENTRY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$TrackLocation[CarLocation.PIT_LANE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$TrackLocation[CarLocation.PIT_EXIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$TrackLocation[CarLocation.TRACK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
