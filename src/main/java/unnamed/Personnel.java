/*
 * Lists crew entries with a display name, a three-letter code and a number, plus a player entry
 * and a not-set fallback. A static index keyed by number serves fromNumber, which returns Not_set
 * for numbers it lacks. getShortCode rewrites the not-set code before returning it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Personnel {
	
	ArronBarnes(1, "Arron Barnes", "BAR", 23), 
	MartinGiles(2, "Martin Giles", "GIL", 01), 
	AlexMurray(3, "Alex Murray", "MUR", 16), 
	LucasRoth(4, "Lucas Roth", "RPT", 68),
	IgorCorreia(5, "Sigor Correia", "CPR", 02),
	SophieLevasseur(6, "Sophie Levasseur", "LEV", 03),
	JonasSchiffer(7, "Jonas Schiffer", "SCH", 24),
	AlainForest(8, "Alain Forest", "FPR", 04),
	JayLetourneau(9, "Jay Letourneau", "LET", 20),
	EstoSaari(10, "Esto Saari", "SAA", 06),
	YasarAtiyeh(11, "Yasar Atiyeh", "ATI", 9),
	CallistoCalabresi(12, "Callisto Calabresi ", "CAL", 18),
	NaotaIzum(13, "Naota Izum", "IZU", 22),
	HowardClarke(14, "Howard Clarke", "CLA", 10),
	LarsKaufmann(15, "Lars Kaufmann", "KAU", 8),
	MarieLaursen(16, "Marie Laursen ", "LAU", 14),
	FlavioNieves(17, "Flavio Nieves", "NIE", 31),
	PeterBelousov(18, "Peter Belousov", "BEL", 7),
	KlimekMichalski(19, "Klimek Michalski", "MIC", 0),
	SantiagoMoreno(20, "Santiago Moreno", "MOR", 5),
	BenjaminCoppens(21, "Benjamin Coppens", "COP", 15),
	NoahVisser(22, "Noah Visser", "BEO", 32),
	GertWaldmuller(23, "Gert Waldmuller", "WAL", 33),
	JulianQuesada(24, "Julian Quesada", "QUE", 34),
	Player(25, "Player", "PLAYER", 100),
	Not_set(26, "Not set", "---", -1);
	
	private final int index;
    private final String fullName;
    private String shortCode;
    private final int number;
    
    
    /**
     * Built by Collectors.toMap, which throws on duplicate keys, so numbers must stay unique
     * across constants for the class to initialize.
     */
    private static final Map byNumber;

    static {
        byNumber = Arrays.stream(Personnel.values())
                .collect(Collectors.toMap(Personnel::getNumber, (Personnel p) -> {return p;}));
    }

	private Personnel(int index, String fullName, String shortCode, int number) {
		this.index = index;
		this.fullName = fullName;
		this.shortCode = shortCode;
		this.number = number;
	}

	public final String getFullName() {
		return fullName;
	}

	public final int getNumber() {
		return number;
	}
	
	/**
	 * Not_set's "---" comes back as "PLR", compared ignoring case. Any other code, including
	 * Player's "PLAYER", is returned unchanged.
	 */
	public final String getShortCode() {
		if(shortCode.equalsIgnoreCase("---") || shortCode.equalsIgnoreCase("PLR"))
			return "PLR";
		else
			return shortCode;
	}
	
	/**
	 * The int is autoboxed for the lookup. 68 gives the constant holding that number, and an
	 * unmapped 50 gives Not_set.
	 */
	public static Personnel fromNumber(int number) {
    	if(byNumber.get(number) == null)
    		return Personnel.Not_set;
    	else
    		return (Personnel) byNumber.get(number);
    }
	
}
