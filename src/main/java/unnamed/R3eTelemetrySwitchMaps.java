/*
 * Builds three tables that turn enum ordinals into small case numbers, for session phases,
 * pit-lane states and sectors. Each array is sized to its enum. Listed constants are numbered from
 * 1 in the order written, and any other constant stays at 0. The session-phase table is allocated
 * at its declaration. The pit-state and sector tables are allocated inside the static block just
 * before they are filled.
 */
package unnamed;

final class R3eTelemetrySwitchMaps {
    static final int[] $SwitchMap$unnamed$Sector;
    private static int[] $SwitchMap$unnamed$PitState;
    static final int[] $SwitchMap$unnamed$SessionPhase = new int[R3ESessionPhase.values().length];
    static {
        try {
            // Each assignment has its own catch, so a constant missing at run time leaves only its
            // own slot at 0 instead of aborting class initialisation.
            $SwitchMap$unnamed$SessionPhase[R3ESessionPhase.Garage.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$SessionPhase[R3ESessionPhase.Gridwalk.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$SessionPhase[R3ESessionPhase.Unavailable.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // Must be allocated before the assignments below index into it; it is private, so only
        // this class can read it.
        $SwitchMap$unnamed$PitState = new int[PitlaneStatus.values().length];
        try {
            $SwitchMap$unnamed$PitState[PitlaneStatus.R3E_NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$PitState[PitlaneStatus.R3E_ENTERED_PITLANE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$PitState[PitlaneStatus.R3E_EXITING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$PitState[PitlaneStatus.R3E_STOPPED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$PitState[PitlaneStatus.R3E_REQUESTED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$PitState[PitlaneStatus.R3E_NOT_AVAIABLE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        // Sized from Sector.values(), so the table grows with the enum but new constants map to 0
        // until listed.
        $SwitchMap$unnamed$Sector = new int[Sector.values().length];
        try {
            $SwitchMap$unnamed$Sector[Sector.SECTOR_1.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$Sector[Sector.SECTOR_2.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$Sector[Sector.SECTOR_3.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // NOT_SET takes case 4, after the three sectors.
            $SwitchMap$unnamed$Sector[Sector.NOT_SET.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
