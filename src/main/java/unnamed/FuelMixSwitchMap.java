/*
 * Maps each FuelMix ordinal to a case number from 1 to 4 for switch statements; a constant missing
 * at run time leaves its slot at 0 because NoSuchFieldError is caught.
 */
package unnamed;

final class FuelMixSwitchMap
{
    static final int[] $SwitchMap$unnamed$FuelMixType = new int[FuelMix.values().length];
    
    static {
        try {
            $SwitchMap$unnamed$FuelMixType[FuelMix.FUELMIX_LEAN.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$unnamed$FuelMixType[FuelMix.FUELMIX_STANDARD.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$unnamed$FuelMixType[FuelMix.FUELMIX_RICH.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$unnamed$FuelMixType[FuelMix.FUELMIX_MAX.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
