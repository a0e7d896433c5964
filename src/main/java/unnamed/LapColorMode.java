/*
 * Enum of lap colouring choices, each with a long display label read through getLabel; the quotes
 * around bluer are escaped.
 */
package unnamed;

public enum LapColorMode 
{
    SINGLE_COLOR ("Single color per lap"),
    COLORED_RED_ONLY ("Colors for RED lap -- blue for BLUE lap"),
    BOTH_COLORED ("Colors for RED lap -- and \"bluer\" for BLUE lap");
    
    private final String label;
    
    LapColorMode (String label)
    {
        this.label = label;
    }
    
    public final String getLabel ()
    {
        return label;
    }
    
}
