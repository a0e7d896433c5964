/*
 * Lists the states a competitor can be in during or after a session, each with an integer, a
 * readable name, a three-letter code and a six-character padded code. getNumber, getName and
 * getCode expose the integer, name and padded code. rank maps a status to its own ordering value,
 * unrelated to the integer. isUsable filters out UNAVAILABLE, INVALID and INACTIVE.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/** Competitor status during or at the end of a session. */

public enum RaceStatus {
	
	UNAVAILABLE	(-1, "UNAVAILABLE", "???", "      "),

	INVALID		(0, "Invalid", "INV", "INVALD"),
	INACTIVE	(1, "Inactive", "INA", "INACTI"),
	
	NOT_STARTED		(2, "Not started", "NoS", "NOSTAR"),
	DID_NOT_START	(3, "Did not start", "DNS", "D N S "),
	DID_NOT_QUALIFY	(4, "Did not qualify", "DNQ", "D N Q "),

	ACTIVE		(5, "Active", "ACT", "ACTIVE"),

	DISQUALIFIED (7, "Disqualified", "DSQ", "D S Q "),
	CAR_BROKEN	(8, "Car broken", "BRO", "BROKEN"),
	RETIRED		(9, "Retired", "RTD", "RETIRD"),
	DID_NOT_FINISH	(10, "Did not finish", "DNF", "D N F "),
	NOT_CLASSIFIED	(11, "Not classified", "NoC", "NoCLAS"),
	
	FINISHED	(15, "Finished", "FIN", "FINISH");
    

    /**
     * Numbers are not contiguous: 6 and 12 to 14 have no constant.
     */
    private final int number;
    private final String name; 
    private final String shortCode;
    private final String codeText;
    
    private RaceStatus(int number, String strdesc, String strcode, String textcode) {
         this.number = number;
         this.name = strdesc;
         this.shortCode = strcode;
         this.codeText = textcode;
    }
 
    static {
        Map<Integer, RaceStatus> byNumber =
            Arrays.stream(RaceStatus.values())
            .collect(Collectors.toMap(e -> e.number, e -> e));
    }
    
    public final String getName() { return name; }
    
    public final String getCode() { return codeText; }
    
    public final int getNumber() { return number; }
    
    /**
     * Returns 0 to 7, independent of getNumber; any status not listed, such as DID_NOT_FINISH,
     * NOT_STARTED or UNAVAILABLE, falls to the default and ranks 0, the same as INVALID.
     */
    public final int rank() {
    		switch (this) {
    		case ACTIVE:
    			return 2;
    		case INVALID:
			return 0;

			case INACTIVE:
				return 1;
           case FINISHED:
        	   return 3;
           case DISQUALIFIED:
        	   return 4;
           case NOT_CLASSIFIED:
				return 5;
           case RETIRED:
				return 6;
        	   
			case CAR_BROKEN:
				return 7;
    		
        	   default: return 0;
			}
    }

	/**
	 * True for the ten remaining constants, including NOT_STARTED and DID_NOT_START.
	 */
	public final boolean isUsable() {
			return ! (this == UNAVAILABLE || this == INVALID || this == INACTIVE);
		}
	}
