/*
 * Enum of the two lap colours, each pairing a short upper-case code such as "RED" with a readable
 * description.
 */
package unnamed;

public enum LapColour 
{
    BLUE_LAP ("BLUE", "Blue lap"),
    RED_LAP ("RED", "Red lap");
    
    private final String code;
    private final String description;
    
    LapColour (String code, String description)
    {
        this.code = code;
        this.description = description;
    }
    
    public final String getCode ()
    {
        return code;
    }
    
    public final String getDescription ()
    {
        return description;
    }
    
}
