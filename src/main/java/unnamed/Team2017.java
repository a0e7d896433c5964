/*
 * Lists the 2017 teams, each with a full name, a short name, a lookup number and a colour taken
 * from a Team3 constant; every constant reports the year 2017. The constants are built first, then
 * the static block indexes them by number into byNumber, which fromNumber reads and extends.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum Team2017 {
	
	
	/**
	 * The int is the lookup number. MISSING (-2) and Not_set (-1) sit below the real team numbers,
	 * and 9, 10 and 12 to 14 have no team.
	 */
	MISSING("MISSING 2017", "Missing 2017", -2, Team3.Unknown.getColor()), 
    RedBull("Red Bull Racing", "Red Bull" ,0, Team3.RedBull.getColor()), 
    Ferrari("Scuderia Ferrari", "Ferrari", 1, Team3.Ferrari.getColor()),
    McLaren("McLaren-Honda","McLaren", 2, Team3.McLaren.getColor()),
    Renault("Renault Sport F1 Team","Renault", 3, Team3.Renault.getColor()),
    Mercedes("Mercedes AMG Petronas F1 Team","Mercedes", 4, Team3.Mercedes.getColor()),
    Sauber("Sauber F1 team","Sauber", 5, Team3.Sauber.getColor()),
    ForceIndia("Sahara Force India F1 Team", "Force India", 6, Team3.ForceIndia.getColor()), 
    Williams("Williams Racing","Williams", 7, Team3.Williams.getColor()),
    ToroRosso("Scuderia Toro Rosso","Toro Rosso", 8, Team3.ToroRosso.getColor()),
    Haas("Haas F1 Team","Haas" ,11, Team3.Haas.getColor()),
    Not_set("Not set", "", -1, Team3.Not_set.getColor()),
    F12017Car("F1 2017 Car", "F1 2017", 15, Team3.MP_2019.getColor());

    private final int year;
    private final String fullName;
    private final String shortName;
    private final int number;
    private final Color color;
    
    /**
     * Raw map from the lookup number, boxed as Integer, to its constant, so reads through it need
     * the cast in fromNumber.
     */
    private static final Map byNumber;

    static {
        // Numbers must be distinct, or toMap throws during initialization.
        byNumber = Arrays.stream(values())
                .collect(Collectors.toMap(t -> t.number, t -> t));
    }
    
    /**
     * Year is fixed at 2017 for every constant, whatever the arguments.
     */
    Team2017(String fullName, String shortName, int number, Color color) {
    	this.year = 2017;
        this.fullName = fullName;
        this.shortName = shortName;
        this.number = number;
        this.color = color;
    }
    
    public final int getYear() {
    	return this.year;
    }

    public final int getNumber() {
        return number;
    }

    /**
     * Same value as getNumber; the lookup number doubles as the id.
     */
    public final int getId() { return getNumber(); }
    
    public final String getFullName() {
        return fullName;
    }
    
    public final String getShortName() {
        return shortName;   
    }
    
    public final Color getColor() {
        return color;
    }
    
    /**
     * An unknown number returns Not_set.
     */
    public static Team2017 fromNumber(int number) {
    	// Example: fromNumber(9) finds no entry, stores Not_set under 9 and returns Not_set, so a
    	// second call for 9 takes the else branch and also gets Not_set; fromNumber(-1) gets
    	// Not_set straight from the map, since -1 is Not_set's own number.
    	if(byNumber.get(number) == null) {
    		
    		byNumber.put(number, Not_set);
    		return Team2017.Not_set;
    		
    	}
    	else
    		return (Team2017) byNumber.get(number);
    }
    
}
