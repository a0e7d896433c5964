package unnamed;

/**
 * The workspace's graph mode: live data, the red and blue laps, or the multilap selection.
 */
public enum ColorScheme 
{
    LIVE ("Live"),
    RED_BLUE ("Red / Blue lap"),
    MULTILAP ("Multilap");
    
    private final String label;
    
    ColorScheme (String label)
    {
        this.label = label;
    }
    
    public final String getLabel ()
    {
        return label;
    }
    
}
