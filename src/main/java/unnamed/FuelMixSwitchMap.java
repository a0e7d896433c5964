package unnamed;

final class FuelMixSwitchMap
{
    /**
     * Maps each FuelMixType ordinal to case number 1 to 4. Unlisted constants stay 0, and
     * NoSuchFieldError is ignored if a constant is absent.
     */
    static final int[] $SwitchMap$unnamed$FuelMixType = new int[FuelMixType.values().length];
    
    static {
        try {
            $SwitchMap$unnamed$FuelMixType[FuelMixType.FUELMIX_LEAN.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$unnamed$FuelMixType[FuelMixType.FUELMIX_STANDARD.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$unnamed$FuelMixType[FuelMixType.FUELMIX_RICH.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$unnamed$FuelMixType[FuelMixType.FUELMIX_MAX.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
