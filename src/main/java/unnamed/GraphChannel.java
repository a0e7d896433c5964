/*
 * Describes 32 tyre, steering and lap-time graph channels, each carrying its display settings as
 * mutable fields that the setters change and toXml writes out. Because enum constants are
 * singletons, any change made through a setter is seen by every part of the program that reads the
 * same constant. The constructor derives some settings from the constant's name: it turns on the
 * I/M/O flags and sets the wheel corner. The static helpers and boolean tests sort channels into
 * families by listing constants explicitly, so a new constant must be added to each list that
 * should include it.
 */
package unnamed;

import javafx.scene.paint.Color;

public enum GraphChannel {

    // index, label, attribute name, visible, showMin, showMax, position, height, default color
    LAPTIME(0, "Laptime", "laptime", true, false, false, 6.0, 5.0, ColorPalette.getContrastText()),
    /**
     * The three steer channels share one colour, position and height. They differ only in index,
     * label and attribute name.
     */
    STEER_LEFT_AVG(1, "Steer left avg", "steerLeftAvg", false, true, true, 75d, 3d, Color.web("0xb3661a")),
    STEER_AVG(2, "Steer", "steerAvg", false, true, true, 75d, 3d, Color.web("0xb3661a")),
    STEER_RIGHT_AVG(3, "Steer right avg", "steerRightAvg", false, true, true, 75d, 3d, Color.web("0xb3661a")),
    
    /**
     * Within each four-wheel group the colours follow the same order: red for FL, lime for FR,
     * royal blue for RL and gold for RR.
     */
    TYREWEAR_FL_PER_LAP(4, "FL wear/lap", "FL_wear_lap", true, false, false, 10.0, 10.0, ColorPalette.RED_SWATCH),
    TYREWEAR_FR_PER_LAP(5, "FR wear/lap", "FR_wear_lap", false, false, false, 10.0, 10.0, ColorPalette.LIME_GREEN),
    TYREWEAR_RL_PER_LAP(6, "RL wear/lap", "RL_wear_lap", false, false, false, 10.0, 10.0, ColorPalette.ROYAL_BLUE),
    TYREWEAR_RR_PER_LAP(7, "RR wear/lap", "RR_wear_lap", false, false, false, 10.0, 10.0, ColorPalette.GOLD_SWATCH),
    TYREWEAR_FL_TOTAL(8, "FL wear total", "FL_wear_total", false, false, false, 10.0, 10.0, ColorPalette.RED_SWATCH),
    TYREWEAR_FR_TOTAL(9, "FR wear total", "FR_wear_total", false, false, false, 10.0, 10.0, ColorPalette.LIME_GREEN),
    TYREWEAR_RL_TOTAL(10, "RL wear total", "RL_wear_total", false, false, false, 10.0, 10.0, ColorPalette.ROYAL_BLUE),
    TYREWEAR_RR_TOTAL(11, "RR wear total", "RR_wear_total", false, false, false, 10.0, 10.0, ColorPalette.GOLD_SWATCH),
    
    /**
     * Every temperature and pressure channel starts with showMin and showMax on, while the wear
     * channels start with both off.
     */
    SURFACE_TEMP_FL(12, "FL Surface", "FL_surface", true, true, true, 50.0, 5.0, ColorPalette.RED_SWATCH),
    SURFACE_TEMP_FR(13, "FR Surface", "FR_surface", false, true, true, 50.0, 5.0, ColorPalette.LIME_GREEN),
    SURFACE_TEMP_RL(14, "RL Surface", "RL_surface", false, true, true, 50.0, 5.0, ColorPalette.ROYAL_BLUE),
    SURFACE_TEMP_RR(15, "RR Surface", "RR_surface", false, true, true, 50.0, 5.0, ColorPalette.GOLD_SWATCH),
    CARCASS_TEMP_FL(16, "FL Carcass", "FL_carcass", false, true, true, 40.0, 5.0, ColorPalette.RED_SWATCH),
    CARCASS_TEMP_FR(17, "FR Carcass", "FR_carcass", false, true, true, 40.0, 5.0, ColorPalette.LIME_GREEN),
    CARCASS_TEMP_RL(18, "RL Carcass", "RL_carcass", false, true, true, 40.0, 5.0, ColorPalette.ROYAL_BLUE),
    CARCASS_TEMP_RR(19, "RR Carcass", "RR_carcass", false, true, true, 40.0, 5.0, ColorPalette.GOLD_SWATCH),
    IMO_SPREAD_FL(20, "FL IMO Spread", "FL_IMO_SPREAD", true, true, true, 40.0, 5.0, ColorPalette.RED_SWATCH),
    IMO_SPREAD_FR(21, "FR IMO Spread", "FR_IMO_SPREAD", false, true, true, 40.0, 5.0, ColorPalette.LIME_GREEN),
    IMO_SPREAD_RL(22, "RL IMO Spread", "RL_IMO_SPREAD", false, true, true, 40.0, 5.0, ColorPalette.ROYAL_BLUE),
    IMO_SPREAD_RR(23, "RR IMO Spread", "RR_IMO_SPREAD", false, true, true, 40.0, 5.0, ColorPalette.GOLD_SWATCH),
    IMO_TEMP_FL(24, "FL IMO", "FL_IMO", true, true, true, 40.0, 5.0, ColorPalette.RED_SWATCH),
    IMO_TEMP_FR(25, "FR IMO", "FR_IMO", false, true, true, 40.0, 5.0, ColorPalette.LIME_GREEN),
    IMO_TEMP_RL(26, "RL IMO", "RL_IMO", false, true, true, 40.0, 5.0, ColorPalette.ROYAL_BLUE),
    IMO_TEMP_RR(27, "RR IMO", "RR_IMO", false, true, true, 40.0, 5.0, ColorPalette.GOLD_SWATCH),
    PRESSURE_FL(28, "FL Pressure", "FL_pressure", true, true, true, 60.0, 5.0, ColorPalette.RED_SWATCH),
    PRESSURE_FR(29, "FR Pressure", "FR_ pressure", false, true, true, 60.0, 5.0, ColorPalette.LIME_GREEN),
    PRESSURE_RL(30, "RL Pressure", "RL_pressure", false, true, true, 60.0, 5.0, ColorPalette.ROYAL_BLUE),
    PRESSURE_RR(31, "RR Pressure", "RR_pressure", false, true, true, 60.0, 5.0, ColorPalette.GOLD_SWATCH);

    /**
     * In every constant, index equals the constant's ordinal(), running 0 to 31 in declaration
     * order. Any reordering or insertion must renumber the values to keep that match.
     */
    private final int index;   
    private final String graphName;
    private final String attributeName;
    /**
     * The fields from here down are not final. Setters change them at runtime and toXml writes
     * them out.
     */
    private boolean visible;
    private boolean showMin;
    private boolean showAvg;
    private boolean showMax;
    private boolean showValues;
    private double position;
    private double height;
    /**
     * Field initialisers run before the constructor body, so for a moment both colours hold the
     * contrast-text colour. The constructor then replaces both with its defaultColor argument.
     */
    private Color defaultColor = ColorPalette.getContrastText();
    private Color color = defaultColor;
    /**
     * target, showTarget and showLabel get no constructor argument, so every channel starts at 0.0
     * and false for them.
     */
    private double target;
    private boolean showTarget;
    private boolean showLabel;
    private boolean showI;
    private boolean showM;
    private boolean showO;
    /**
     * Stays null for any constant whose name has none of the substrings FL, FR, RL or RR, which
     * covers LAPTIME and the three steer channels.
     */
    private Wheel corner = null;

    /**
     * The setting flags come from the arguments, except that showAvg and showValues are always
     * forced on. The I/M/O flags and the corner come from the constant's name.
     */
    private GraphChannel(int index, String graphName, String attributeName, boolean visible,
            boolean showMin, boolean showMax, double position, double height, Color defaultColor) {
        this.index = index;
        this.graphName = graphName;
        this.attributeName = attributeName;
        this.visible = visible;
        this.showMin = showMin;
        this.showAvg = true;
        this.showMax = showMax;
        this.showValues = true;
        this.position = position;
        this.height = height;
        this.defaultColor = defaultColor;
        this.color = defaultColor;
        // Only the four IMO_TEMP constants start with all three I/M/O flags on. The IMO_SPREAD
        // names do not contain "IMO_TEMP", so those flags stay false for them.
        if (name().contains("IMO_TEMP")) {
            showI = true;
            showM = true;
            showO = true;
        }
        // The corner is found by substring tests on the name, and a later matching test would
        // overwrite an earlier one. For example, CARCASS_TEMP_RL matches only "RL" and so gets
        // REAR_LEFT. Names like SURFACE and PRESSURE contain none of the four pairs, so they do
        // not disturb the result.
        if (name().contains("FL")) {
            corner = Wheel.FRONT_LEFT;
        }
        if (name().contains("FR")) {
            corner = Wheel.FRONT_RIGHT;
        }
        if (name().contains("RL")) {
            corner = Wheel.REAR_LEFT;
        }
        if (name().contains("RR")) {
            corner = Wheel.REAR_RIGHT;
        }
    }
    
    /**
     * Returns the display label from the constructor, not name(). toXml uses name() instead.
     */
    public final String getLabel() {
        return graphName;
    }

    /**
     * Builds one tab-indented XML fragment keyed by the constant's name(). It holds only the
     * mutable display settings. index, label, attribute name, default colour and corner are fixed
     * per constant and are not written.
     */
    public final String toXml() {
        // Starts from an empty string and appends one element per line, each ending in a newline,
        // so the returned fragment can be concatenated directly with the fragments of other
        // channels.
        String s = "";
        s += "\t<graphName name = \"" + name() + "\">\n";
        s += "\t\t<visible>" + Boolean.toString(visible) + "</visible>\n";
        s += "\t\t<showMin>" + Boolean.toString(showMin) + "</showMin>\n";
        s += "\t\t<showAvg>" + Boolean.toString(showAvg) + "</showAvg>\n";
        s += "\t\t<showMax>" + Boolean.toString(showMax) + "</showMax>\n";
        s += "\t\t<showValues>" + Boolean.toString(showValues) + "</showValues>\n";
        s += "\t\t<position>" + Double.toString(position) + "</position>\n";
        s += "\t\t<height>" + Double.toString(height) + "</height>\n";
        // The colour text comes from Settings.colorToHex. The current colour is written, not the
        // default.
        s += "\t\t<color>" + Settings.colorToHex(color) + "</color>\n";
        s += "\t\t<target>" + Double.toString(target) + "</target>\n";
        s += "\t\t<showTarget>" + Boolean.toString(showTarget) + "</showTarget>\n";
        s += "\t\t<showLabel>" + Boolean.toString(showLabel) + "</showLabel>\n";
        s += "\t\t<showI>" + Boolean.toString(showI) + "</showI>\n";
        s += "\t\t<showM>" + Boolean.toString(showM) + "</showM>\n";
        s += "\t\t<showO>" + Boolean.toString(showO) + "</showO>\n";
        s += "\t</graphName>\n";
        return s;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Accessors & Mutators">

    /**
     * @param visible the visible to set
     */
    public final void setVisible(boolean visible) {
        // Setters perform no checks. Any value is stored as given and takes effect for every
        // reader of this constant.
        this.visible = visible;
    }

    /**
     * @return the visible
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * @return the showMin
     */
    public final boolean isShowMin() {
        return showMin;
    }

    /**
     * @param showMin the showMin to set
     */
    public final void setShowMin(boolean showMin) {
        this.showMin = showMin;
    }

    /**
     * @return the showAvg
     */
    public final boolean isShowAvg() {
        return showAvg;
    }

    /**
     * @param showAvg the showAvg to set
     */
    public final void setShowAvg(boolean showAvg) {
        this.showAvg = showAvg;
    }

    /**
     * @return the showMax
     */
    public final boolean isShowMax() {
        return showMax;
    }

    /**
     * @param showMax the showMax to set
     */
    public final void setShowMax(boolean showMax) {
        this.showMax = showMax;
    }

    /**
     * @return the showValues
     */
    public final boolean isShowValues() {
        return showValues;
    }

    /**
     * @param showValues the showValues to set
     */
    public final void setShowValues(boolean showValues) {
        this.showValues = showValues;
    }

    /**
     * @return the position
     */
    public final double getPosition() {
        return position;
    }

    /**
     * @param position the position to set
     */
    public final void setPosition(double position) {
        this.position = position;
    }

    /**
     * @return the height
     */
    public final double getHeight() {
        return height;
    }

    /**
     * @param height the height to set
     */
    public final void setHeight(double height) {
        // Accepts any double, including zero or negative values, without adjustment.
        this.height = height;
    }

    /**
     * @return the defaultColor
     */
    public final Color getDefaultColor() {
        return defaultColor;
    }

    /**
     * @param color the color to set
     */
    public final void setColor(Color color) {
        // Only the current colour changes. defaultColor keeps the constructor's value, so
        // getDefaultColor still returns it afterwards.
        this.color = color;
    }

    /**
     * @return the color
     */
    public final Color getColor() {
        return color;
    }

    /**
     * @return the target
     */
    public final double getTarget() {
        return target;
    }

    /**
     * @param target the target to set
     */
    public final void setTarget(double target) {
        this.target = target;
    }

    /**
     * @return the showTarget
     */
    public final boolean isShowTarget() {
        return showTarget;
    }

    /**
     * @param showTarget the showTarget to set
     */
    public final void setShowTarget(boolean showTarget) {
        this.showTarget = showTarget;
    }

    /**
     * @return the showLabel
     */
    public final boolean isShowLabel() {
        return showLabel;
    }

    /**
     * @param showLabel the showLabel to set
     */
    public final void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    /**
     * @return the showI
     */
    public final boolean isShowI() {
        return showI;
    }

    /**
     * @param showI the showI to set
     */
    public final void setShowI(boolean showI) {
        this.showI = showI;
    }

    /**
     * @return the showM
     */
    public final boolean isShowM() {
        return showM;
    }

    /**
     * @param showM the showM to set
     */
    public final void setShowM(boolean showM) {
        this.showM = showM;
    }

    /**
     * @return the showO
     */
    public final boolean isShowO() {
        return showO;
    }

    /**
     * @param showO the showO to set
     */
    public final void setShowO(boolean showO) {
        this.showO = showO;
    }
    /**
     * @return the corner
     */
    public final Wheel getCorner() {
        // Returns null for LAPTIME and the steer channels, so callers must handle a missing
        // corner.
        return corner;
    }

    /**
     * @return the index
     */
    public final int getIndex() {
        // Matches ordinal() for every constant as declared.
        return index;
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Bool methods">
    public final boolean isTyreWear() {
        // Matches nine constants: LAPTIME plus the four per-lap and four total wear channels.
        // Steer, temperature and pressure channels return false.
        return this == GraphChannel.LAPTIME
                || this == GraphChannel.TYREWEAR_FL_PER_LAP
                || this == GraphChannel.TYREWEAR_FR_PER_LAP
                || this == GraphChannel.TYREWEAR_RL_PER_LAP
                || this == GraphChannel.TYREWEAR_RR_PER_LAP
                || this == GraphChannel.TYREWEAR_FL_TOTAL
                || this == GraphChannel.TYREWEAR_FR_TOTAL
                || this == GraphChannel.TYREWEAR_RL_TOTAL
                || this == GraphChannel.TYREWEAR_RR_TOTAL;
    }

    /**
     * True for the 23 constants that isTyreWear rejects: the steer, temperature and pressure
     * channels.
     */
    public final boolean isNotTyreWear() {
        return !isTyreWear();
    }

    public final boolean isWearMetric() {
        // Lists the same nine constants as isTyreWear, so the two methods agree for every channel.
        return this == GraphChannel.LAPTIME
                || this == GraphChannel.TYREWEAR_FL_PER_LAP
                || this == GraphChannel.TYREWEAR_FR_PER_LAP
                || this == GraphChannel.TYREWEAR_RL_PER_LAP
                || this == GraphChannel.TYREWEAR_RR_PER_LAP
                || this == GraphChannel.TYREWEAR_FL_TOTAL
                || this == GraphChannel.TYREWEAR_FR_TOTAL
                || this == GraphChannel.TYREWEAR_RL_TOTAL
                || this == GraphChannel.TYREWEAR_RR_TOTAL;
    }

    /**
     * Gives the same answer as isNotTyreWear for every constant.
     */
    public final boolean isNotWearMetric() {
        return !isWearMetric();
    }

    public final boolean isImoTemp() {
        // Only the four IMO_TEMP channels. The spread channels are excluded here, though isImo
        // includes them.
        return this == GraphChannel.IMO_TEMP_FL
                || this == GraphChannel.IMO_TEMP_FR
                || this == GraphChannel.IMO_TEMP_RL
                || this == GraphChannel.IMO_TEMP_RR;
    }

    public final boolean isImo() {
        // Covers eight constants: the four IMO_TEMP channels and the four IMO_SPREAD channels.
        return this == GraphChannel.IMO_TEMP_FL
                || this == GraphChannel.IMO_TEMP_FR
                || this == GraphChannel.IMO_TEMP_RL
                || this == GraphChannel.IMO_TEMP_RR
                || this == GraphChannel.IMO_SPREAD_FL
                || this == GraphChannel.IMO_SPREAD_FR
                || this == GraphChannel.IMO_SPREAD_RL
                || this == GraphChannel.IMO_SPREAD_RR;
    }

    public final boolean isCarcassTemp() {
        return this == GraphChannel.CARCASS_TEMP_FL
                || this == GraphChannel.CARCASS_TEMP_FR
                || this == GraphChannel.CARCASS_TEMP_RL
                || this == GraphChannel.CARCASS_TEMP_RR;
    }

    public final boolean isTemperature() {
        // A temperature channel is any of 16: the four surface channels, the four carcass
        // channels, and the eight that isImo accepts. Pressure, wear, steer and lap time give
        // false.
        boolean surf = this == GraphChannel.SURFACE_TEMP_FL
                || this == GraphChannel.SURFACE_TEMP_FR
                || this == GraphChannel.SURFACE_TEMP_RL
                || this == GraphChannel.SURFACE_TEMP_RR;
        return surf || isCarcassTemp() || isImo();
    }

    public final boolean isPressure() {
        // Only the four pressure channels. They are not counted by isTemperature.
        return this == GraphChannel.PRESSURE_FL
                || this == GraphChannel.PRESSURE_FR
                || this == GraphChannel.PRESSURE_RL
                || this == GraphChannel.PRESSURE_RR;
    }

    public final boolean isWearGraph() {
        // Same as the wear set in isTyreWear but without LAPTIME, giving eight constants.
        return this == GraphChannel.TYREWEAR_FL_PER_LAP
                || this == GraphChannel.TYREWEAR_FR_PER_LAP
                || this == GraphChannel.TYREWEAR_RL_PER_LAP
                || this == GraphChannel.TYREWEAR_RR_PER_LAP
                || this == GraphChannel.TYREWEAR_FL_TOTAL
                || this == GraphChannel.TYREWEAR_FR_TOTAL
                || this == GraphChannel.TYREWEAR_RL_TOTAL
                || this == GraphChannel.TYREWEAR_RR_TOTAL;
    }

    /**
     * Gives a fixed upper value per channel family. For example, IMO_SPREAD_RR falls into the
     * spread group and gets 100, while PRESSURE_FL gets 1000. Because a switch on an enum
     * dereferences its argument, passing null throws NullPointerException.
     */
    public static double getMaxValue(GraphChannel ch) {
        switch (ch) {
            case LAPTIME:
                return 150d;
            case STEER_AVG:
            case STEER_LEFT_AVG:
            case STEER_RIGHT_AVG:
                return 10d;
            case TYREWEAR_FL_PER_LAP:
            case TYREWEAR_FR_PER_LAP:
            case TYREWEAR_RL_PER_LAP:
            case TYREWEAR_RR_PER_LAP:
                // Per-lap wear allows 400, four times the 100 allowed for total wear.
                return 400d;
            case TYREWEAR_FL_TOTAL:
            case TYREWEAR_FR_TOTAL:
            case TYREWEAR_RL_TOTAL:
            case TYREWEAR_RR_TOTAL:
                return 100d;
            case SURFACE_TEMP_FL:
            case SURFACE_TEMP_FR:
            case SURFACE_TEMP_RL:
            case SURFACE_TEMP_RR:
                return 100d;
            case CARCASS_TEMP_FL:
            case CARCASS_TEMP_FR:
            case CARCASS_TEMP_RL:
            case CARCASS_TEMP_RR:
                // Carcass temperatures get 300, three times the value for surface, IMO and spread
                // channels.
                return 300d;
            case IMO_SPREAD_FL:
            case IMO_SPREAD_FR:
            case IMO_SPREAD_RL:
            case IMO_SPREAD_RR:
                return 100d;
            case IMO_TEMP_FL:
            case IMO_TEMP_FR:
            case IMO_TEMP_RL:
            case IMO_TEMP_RR:
                return 100d;
            case PRESSURE_FL:
            case PRESSURE_FR:
            case PRESSURE_RL:
            case PRESSURE_RR:
                return 1000d;
            // Each of the 32 constants has its own case above, so this branch returns 10 only for
            // a constant added later without a case.
            default:
                return 10d;
        }
    }

    /**
     * Returns the family a channel belongs to, so a caller can act on all related channels
     * together. A new array is built on each call, so callers may change it without affecting
     * later calls. Null input throws NullPointerException, as in getMaxValue.
     */
    public static GraphChannel[] getGroupMembers(GraphChannel gc) {
        switch (gc) {
            case STEER_AVG:
            case STEER_LEFT_AVG:
            case STEER_RIGHT_AVG:
                // The steer group lists STEER_AVG first, then left and right, which differs from
                // the declaration order. Callers that iterate the array see this order.
                return new GraphChannel[]{
                    GraphChannel.STEER_AVG,
                    GraphChannel.STEER_LEFT_AVG,
                    GraphChannel.STEER_RIGHT_AVG
                };
            case TYREWEAR_FL_PER_LAP:
            case TYREWEAR_FR_PER_LAP:
            case TYREWEAR_RL_PER_LAP:
            case TYREWEAR_RR_PER_LAP:
                // Every four-wheel group returns its members in FL, FR, RL, RR order, whichever
                // member was passed in.
                return new GraphChannel[]{
                    GraphChannel.TYREWEAR_FL_PER_LAP,
                    GraphChannel.TYREWEAR_FR_PER_LAP,
                    GraphChannel.TYREWEAR_RL_PER_LAP,
                    GraphChannel.TYREWEAR_RR_PER_LAP
                };
            case TYREWEAR_FL_TOTAL:
            case TYREWEAR_FR_TOTAL:
            case TYREWEAR_RL_TOTAL:
            case TYREWEAR_RR_TOTAL:
                return new GraphChannel[]{
                    GraphChannel.TYREWEAR_FL_TOTAL,
                    GraphChannel.TYREWEAR_FR_TOTAL,
                    GraphChannel.TYREWEAR_RL_TOTAL,
                    GraphChannel.TYREWEAR_RR_TOTAL
                };
            case SURFACE_TEMP_FL:
            case SURFACE_TEMP_FR:
            case SURFACE_TEMP_RL:
            case SURFACE_TEMP_RR:
                return new GraphChannel[]{
                    GraphChannel.SURFACE_TEMP_FL,
                    GraphChannel.SURFACE_TEMP_FR,
                    GraphChannel.SURFACE_TEMP_RL,
                    GraphChannel.SURFACE_TEMP_RR
                };
            case CARCASS_TEMP_FL:
            case CARCASS_TEMP_FR:
            case CARCASS_TEMP_RL:
            case CARCASS_TEMP_RR:
                return new GraphChannel[]{
                    GraphChannel.CARCASS_TEMP_FL,
                    GraphChannel.CARCASS_TEMP_FR,
                    GraphChannel.CARCASS_TEMP_RL,
                    GraphChannel.CARCASS_TEMP_RR
                };
            case IMO_SPREAD_FL:
            case IMO_SPREAD_FR:
            case IMO_SPREAD_RL:
            case IMO_SPREAD_RR:
                return new GraphChannel[]{
                    GraphChannel.IMO_SPREAD_FL,
                    GraphChannel.IMO_SPREAD_FR,
                    GraphChannel.IMO_SPREAD_RL,
                    GraphChannel.IMO_SPREAD_RR
                };
            case IMO_TEMP_FL:
            case IMO_TEMP_FR:
            case IMO_TEMP_RL:
            case IMO_TEMP_RR:
                return new GraphChannel[]{
                    GraphChannel.IMO_TEMP_FL,
                    GraphChannel.IMO_TEMP_FR,
                    GraphChannel.IMO_TEMP_RL,
                    GraphChannel.IMO_TEMP_RR
                };
            case PRESSURE_FL:
            case PRESSURE_FR:
            case PRESSURE_RL:
            case PRESSURE_RR:
                return new GraphChannel[]{
                    GraphChannel.PRESSURE_FL,
                    GraphChannel.PRESSURE_FR,
                    GraphChannel.PRESSURE_RL,
                    GraphChannel.PRESSURE_RR
                };
            // LAPTIME reaches this branch and gets a one-element group holding only itself. Every
            // other constant has an explicit case.
            default:
                return new GraphChannel[]{GraphChannel.LAPTIME};
        }
    }
    // </editor-fold>
}
