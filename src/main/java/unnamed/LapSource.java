/*
 * Tags where a lap's data came from: the live feed, a loaded file, the previous lap or no lap.
 * Each constant carries a key, a long label and a short label, and only the short label has an
 * accessor.
 */
package unnamed;

/**
 * Where the data of a lap comes from.
 */
public enum LapSource {
     
    LIVE_DATA("live data", "Live data", "Live data"),
    FILE_DATA("from file", "Data from loaded lap", "Loaded lap"),
    PREV_LAP(("prev. lap"),"Previous lap", "Previous lap"),
    NO_LAP(("no lap"), "No lap", "No lap");  
    
    private final String key;
    private final String label;
    private final String shortLabel;
    
    LapSource(String text, String label, String shortLabel)
    {
        key = text;
        this.label = label;
        this.shortLabel = shortLabel;
    }

    /**
     * @return the shortLabel
     */
    public final String getShortLabel() {
        return shortLabel;
    } 
    
}
