/*
 * Enum of lap sort choices, each carrying a short title for display and a longer description
 * sentence.
 */
package unnamed;

public enum LapSortOrder 
{
    LATEST_LAPS ("Latest laps", "Sort the laps, latest at the top."),
    BY_LAPTIME ("Sort by Laptime", "Sort the laps, fastest at the top."),
    /**
     * Per its description, this takes the latest laps and then orders them by laptime, fastest
     * first.
     */
    LATEST_BY_LAPTIME ("Latest sort by laptime", "The latest laps, sorted by laptime, fastest at the top.");
    
    private final String title;
    private final String description;
    
    LapSortOrder (String title, String description)
    {
        this.title = title;
        this.description = description;
    }
    
    public final String getTitle ()
    {
        return title;
    }
    
    public final String getDescription ()
    {
        return description;
    }
}
