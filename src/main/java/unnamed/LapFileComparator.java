package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compare laps according to data extracted from lap telemetry file name.
 * 
 * This version compares the number included in the file name and not directly the modification date of the file.
 */
final class LapFileComparator implements Comparator
{

    /**
     * These fields keep their values between calls to compare().
     */
    private String numberText;
    private double parsedNumber;    
    private String otherNumberText;
    private double otherParsedNumber;
    
    
    private LapDataLoader owner;
    
    LapFileComparator( LapDataLoader lapLoader) {
        owner = lapLoader;
    }
    
    // ---------------------------------------------------------------------
    //  compareByNumber( a, b)
    //
    //  Compare file name by extracting number info. Smallest first if the owner sorts newest first.
    //
    private int compareByNumber( File a, File b)
    {
        // Matches the first decimal number with a fractional part, so "lap_3.25_x" gives 3.25.
        // Names holding only whole numbers do not match.
        Pattern pattern = Pattern.compile( "(0|([1-9][0-9]*))(\\.[0-9]+)" );
        Matcher matcher = pattern.matcher( a.getName());

        if ( matcher.find())
        {
            numberText = matcher.group( 0);
        }
        else
        {
            numberText = null;
        }

        try
        {
            parsedNumber = Double.parseDouble( numberText);
        }
        catch ( Exception exc)
        {
            // Unparsable names count as 10000, which places them after any smaller number when
            // sorting ascending.
            parsedNumber = 10000;
        }

        matcher = pattern.matcher( b.getName());

        if ( matcher.find())
        {
            otherNumberText = matcher.group( 0);
        }
        else
        {
            otherNumberText = null;
        }

        try
        {
            otherParsedNumber = Double.parseDouble( otherNumberText);
        }
        catch ( NumberFormatException | NullPointerException nfe)
        {
            if ( RaceTelemetryHub.isDebugMode()) System.out.println( this.getClass().getSimpleName() + " " + otherNumberText + " " + b.getName());            
            otherParsedNumber = 10000;
        } 
        
        // newestFirst sorts numbers ascending, and otherwise descending.
        if ( owner.newestFirst) {
            if (  parsedNumber <  otherParsedNumber) { return -1; } else if (  otherParsedNumber <  parsedNumber) { return 1; } else { return 0; }
        } else {
            if (  parsedNumber <  otherParsedNumber) { return 1; } else if (  otherParsedNumber <  parsedNumber) { return -1; } else { return 0; }
        }

    }


    /**
     * Comparison function.
     */
    @Override 
    public final int compare( Object a, Object b)
    {
        return ( compareByNumber( (File) a, (File) b));
    }

} // end class LapFileComparator
