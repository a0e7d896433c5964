package unnamed;

/**
 * Represents a collection of calibration values with predefined functionality.
 * This class manages an array of floating-point values and provides methods to
 * work with these values, including parsing and conversion.
 */
public final class Calibration {
    /**
     * The array always holds exactly 27 entries, and both constructors and toStrings depend on
     * that length.
     */
    private float[] values = new float[27];

    /**
     * Constructs a new instance of the Calibration class with an array
     * of 27 values, all zero.
     */
    public Calibration() {
    }

    /**
     * Constructs a new instance of the Calibration class by initializing
     * the `values` array with numerical data parsed from the provided array of strings.
     * Each string in the array is converted to a float and stored in the `values` array.
     * If a string cannot be parsed into a float, the corresponding value in the `values`
     * array is set to 0, and the error is logged.
     *
     * @param strings an array of strings, where each string represents a numerical
     *                value to be converted into a float and stored in the calibration array.
     */
    public Calibration(final String[] strings) {
        // Only an array of exactly 27 strings is parsed. Any other length throws in debug mode,
        // and otherwise leaves all 27 values at zero.
        if (strings.length == 27) {
            for (int i=0; i<this.values.length;i++) {
                try {
                    // An entry that is not a number is logged and becomes 0, and parsing goes on
                    // with the next entry. A null entry throws NullPointerException, which is not
                    // caught here.
                    this.values[i] = Float.parseFloat(strings[i]);
                } catch (NumberFormatException e) {
                    // String is not a number - log it and use 0
                    RaceTelemetryHub.logException(e);
                    this.values[i] = 0.0f;
                }
            }
        } else {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Bad length of CKAS array: " + strings.length);
            }
        }
    }

    /**
     * Converts the internal `values` array of floating-point numbers to an array of strings.
     * Each float in the `values` array is converted to a string representation.
     *
     * @return an array of strings where each element is the string representation
     *         of the corresponding float in the `values` array.
     */
    final String[] toStrings() {
        String[] strings = new String[27];
        for (int i=0; i<this.values.length;i++) {
            // Float.toString gives output such as "1.0" or "0.0", and Float.parseFloat reads that
            // back to the identical value, so passing this array to the string constructor
            // restores the same values.
            strings[i] = Float.toString(this.values[i]);
        }
        return strings;
    }

}
