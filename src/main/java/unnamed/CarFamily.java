package unnamed;

/**
 * The fuel-map family of an ACC car model: getMode gives the FuelMode the family's cars run at a
 * given map number. The per-family map tables are not in the project; a number a family holds no
 * entry for answers FuelMode.UNKNOWN.
 */
public enum CarFamily {
    UNKNOWN, ACC_Standard, ACC_Standard_GT4, ACC_BMW, FERRARI, FERRARI_EVO, HONDA, JAGUAR, GALLARDO, LEXUS, MC_650, MC_720, MERCEDES, NISSAN, PORSCHE;

    private final FuelMode[] modes;

    CarFamily(final FuelMode... modes) {
        this.modes = modes;
    }

    public final FuelMode getMode(final int fuelMode) {
        return (fuelMode >= 0 && fuelMode < modes.length) ? modes[fuelMode] : FuelMode.UNKNOWN;
    }

    // How many maps the family's table lists (0 while the tables are empty).
    public final int getModeCount() {
        return modes.length;
    }
}
