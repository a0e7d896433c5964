/*
 * Maps each driver constant to a display name, a three-letter code, a car number and a chart
 * stroke style, plus a player entry and a not-set fallback. The static block indexes every
 * constant by car number, and fromNumber resolves incoming numbers through that index, falling
 * back to Not_set.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Driver2017 {

    SebastianVettel(1, "Sebastian Vettel", "VET", 0, StrokeStyle.STROKE_3),
    KimiRaikkonen(2, "Kimi R\u00e4ikk\u00f6nen", "RAI", 6, StrokeStyle.STROKE_3_DOTTED),
    LewisHamilton(3, "Lewis Hamilton", "HAM", 9, StrokeStyle.STROKE_3),
    ValtteriBottas(4, "Valtteri Bottas", "BOT", 15, StrokeStyle.STROKE_3_DOTTED),
    DanielRicciardo(5, "Daniel Ricciardo", "RIC", 16, StrokeStyle.STROKE_3),
    MaxVerstappen(6, "Max Verstappen", "VER", 22, StrokeStyle.STROKE_3_DOTTED),
    FelipeMassa(7, "Felipe Massa", "MAS", 3, StrokeStyle.STROKE_3),
    LanceStroll(8, "Lance Stroll", "STR", 35, StrokeStyle.STROKE_3_DOTTED),
    FernandoAlonso(9, "Fernando Alonso", "ALO", 2, StrokeStyle.STROKE_3),
    StoffelVandoorne(10, "Stoffel Vandoorne", "VAN", 34, StrokeStyle.STROKE_3_DOTTED),
    CarlosSainz(11, "Carlos Sainz Jr", "SAI", 23, StrokeStyle.STROKE_3),
    DaniilKvyat(12, "Daniil Kvyat", "KVY", 1, StrokeStyle.STROKE_3_DOTTED),
    SergioPerez(13, "Sergio Perez", "PER", 5, StrokeStyle.STROKE_3),
    EstebanOcon(14, "Esteban Ocon", "OCO", 33, StrokeStyle.STROKE_3_DOTTED),
    RomainGrosjean(15, "Romain Grosjean", "GRO", 7, StrokeStyle.STROKE_3),
    KevinMagnussen(16, "Kevin Magnussen", "MAG", 14, StrokeStyle.STROKE_3_DOTTED),
    NicoHulkenburg(17, "Nico Hulkenburg", "HUL", 10, StrokeStyle.STROKE_3),
    JolyonPalmer(18, "Jolyon Palmer", "PAL", 20, StrokeStyle.STROKE_3_DOTTED),
    MarcusEricsson(19, "Marcus Ericsson", "ERI", 18, StrokeStyle.STROKE_3),
    PascalWehrlein(20, "Pascal Wehrlein", "WEH", 31, StrokeStyle.STROKE_3_DOTTED),
    Player(21, "Player", "PLAYER", 100, StrokeStyle.PLAYER_STROKE),
    Not_set(22, "Not set", "---", -1, StrokeStyle.SIMPLE_STROKE);
    
    private final int index;
    private final String fullName;
    private String shortCode;
    private final int number;
    private final StrokeStyle stroke;
    
    
    /**
     * Built with Collectors.toMap, which throws on a duplicate key, so two constants sharing a car
     * number would make class initialization fail.
     */
    private static final Map byNumber;

    static {
        // Enum constants are constructed before this later static block runs, so values() already
        // holds every entry here.
        byNumber = Arrays.stream(Driver2017.values())
                .collect(Collectors.toMap(Driver2017::getNumber, (Driver2017 d) -> {return d;}));
    }

    
    Driver2017(int index, String fullName, String shortCode, int number, StrokeStyle stroke) {
        this.index = index;
        this.fullName = fullName;
        this.shortCode = shortCode;
        this.number = number;
        this.stroke = stroke;
    
    }

    public final String getFullName() {
        return fullName;
    }

    public final String getShortCode() {
        return shortCode;
    }

    public final int getNumber() {
        return number;
    }
    
    /**
     * The int argument is autoboxed to Integer to match the map keys. A number absent from the
     * table, such as 44, gives Not_set, while -1 is present and maps to Not_set through its own
     * entry.
     */
    public static Driver2017 fromNumber(int number) {
    	if(byNumber.get(number) == null)
    		return Driver2017.Not_set;
    	else
    		return (Driver2017) byNumber.get(number);
    }
    
}
