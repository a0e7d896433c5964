package unnamed;

/**
 * The car groups of the rally car list (Dr1CarModel), held as ints in the list's order.
 */
public final class CarGroup {
    public static final int NOT_SET = 0, HISTORIC_60S = 1, HISTORIC_70S = 2, HISTORIC_80S = 3, GROUP_B_4WD = 4, GROUP_B_RWD = 5,
            CLASSIC_90S = 6, F2_KIT_CAR = 7, GROUP_R4 = 8, MODERN_2000S = 9, MODERN_2010S = 10, RALLYCROSS_CLASSIC = 11,
            SUPER_1600 = 12, RX_SUPERCARS = 13, PIKES_PEAK_CLASSIC = 14, PIKES_PEAK_MODERN = 15;

    private CarGroup() {
    }
}
