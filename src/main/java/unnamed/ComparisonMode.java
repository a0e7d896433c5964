/*
 * Names each pairing of a data source (live, offline file or previous lap) with a comparison
 * target (fastest, reference or session fastest), plus NONE. Each constant carries a display
 * label, and NONE's label is the empty string.
 */
package unnamed;

    public enum ComparisonMode {

        FASTEST_ON_LIVE_DATA("Live data vs. Fastest"),
        FASTEST_ON_FILE_DATA("Offline data vs. Fastest"),
        FASTEST_ON_PREVIOUS_LAP("Previous lap vs. Fastest"),
        REFERENCE_ON_LIVE_DATA("Live data vs. Reference"),
        REFERENCE_ON_FILE_DATA("Offline data vs. Reference"),
        REFERENCE_ON_PREVIOUS_LAP("Previous lap vs. Reference"),
        SESSION_FASTEST_ON_LIVE_DATA("Live data vs. Session  Fastest"),
        SESSION_FASTEST_ON_FILE_DATA("Offline data vs. Session Fastest"),
        SESSION_FASTEST_ON_PREVIOUS_LAP("Previous vs. Session  Fastest"),
        NONE("");

        private final String label;

        private ComparisonMode(String label) {
            this.label = label;
        }

    }
