package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum VehicleState2 {
    /**
     * Codes run from 0 to 9 in declaration order, and -1 is kept for Missing.
     */
    Missing(-1),
    Idle(0),
    Pits(1),
    PitGrid(2),
    Outlap(3),
    RollingStart(4),
    FlyingStart(5),
    StartGrid(6),
    Racing(7),
    Retired(8),
    Finished(9);

    /**
     * The code field is package-private and has no getter.
     */
    final int code;
    private static final Map<Integer, VehicleState2> byCode = Arrays.stream(VehicleState2.values()).collect(Collectors.toMap(e -> e.code, e -> e));

    /**
     * Constructs a KartKraftVehicleState enum with the specified code.<br>
     *
     * @param code The code representing the vehicle's state.
     */
    VehicleState2(final int code) {
        this.code = code;
    }

    /**
     * This method takes an integer code and returns a corresponding KartKraftVehicleState instance.
     * The instance is obtained from a map using the code as the key.
     * If the code is not present in the map, KartKraftVehicleState.Missing is stored for it
     * and returned. Otherwise, the instance corresponding to the code is returned.
     *
     * @param code The integer code representing a KartKraftVehicleState.
     * @return The KartKraftVehicleState instance corresponding to the code.
     */
    public static VehicleState2 fromCode(final int code) {
        // Unlike Surface, this logs an unknown code even outside debug mode, and the console line
        // is printed only in debug mode. Both happen once per code, since the code is then stored
        // against Missing.
        if (byCode.get(code) == null) {
            RaceTelemetryHub
                    .logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "KartKraft, missing vehiclestate ", code);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": KartKraft, missing vehiclestate " + code);
            }
            byCode.put(code, Missing);
            return Missing;
        } else {
            return byCode.get(code);
        }
    }

}
