/*
 * Enum of column orders for lap, sector and total times; each label lists the column sequence as
 * short codes.
 */
package unnamed;

public enum LapTimeOrder 
{
    LAP_FIRST_THEN_SECTOR ("L, S1, S2, S3, T"),
    LAP_FIRST_THEN_LAPTIME ("L, T, S1, S2, S3"),
    LAPTIME_FIRST ("T, S1, S2, S3, L"),
    SECTOR_FIRST ("S1, S2, S3, T, L");
    
    private final String label;
    
    LapTimeOrder (String label)
    {
        this.label = label;
    }

    public final String getLabel () {
        return label;
    }
    
    
}
