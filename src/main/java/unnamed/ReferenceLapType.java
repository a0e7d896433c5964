/*
 * Lists the kinds of lap a comparison can be made against: fastest, session fastest, loaded
 * reference, fastest opponent, ghost, previous lap or none. Each constant carries a space-padded
 * label, a long label and a short label, all set only in the constructor, and only the short label
 * has an accessor.
 */
package unnamed;

    public enum ReferenceLapType {
            FASTEST     ("      fastest lap     ", "Fastest lap", "Fastest lap"),
            SESSION_FASTEST       ("  session fastest  ", "Session fastest lap", "Session fastest"),
            REFERENCE   ("   reference lap    ", "Loaded reference lap", "Reference lap"),
            FASTEST_OPPONENT       (" fastest opponent  ", "Fastest opponent in race", "Fastest opponent"),
            GHOST       (" active ghost lap ", "Active Ghost", "Ghost"),
            PREV_LAP    (" previous lap ", "Previous lap", "Previous Lap"),
            NONE        ("        No lap          ", "No lap loaded", "No lap");
                                    
            private String padLabel;
            private String longLabel;
            private String shortLabel;
            
            ReferenceLapType(String label, String longLabel, String shortLabel) {
                this.padLabel = label;
                this.longLabel = longLabel;
                this.shortLabel = shortLabel;
            }

        /**
         * @return the shortLabel
         */
        public final String getShortLabel() {
            return shortLabel;
        }
    }
