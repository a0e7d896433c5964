/*
 * Catalogues drivers as enum constants, each holding a display name, a three-letter code, a car
 * number and a StrokeStyle, with placeholder entries at both ends of the list. The constants are
 * built first, and then the static byNumber map indexes them by car number. A driver is therefore
 * identified by that number, not by its position in the declaration. The numbers do not follow
 * declaration order: Player is declared last but carries number 1, and Not_set uses -1 as a
 * sentinel.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Driver {
    /**
     * Not_set takes -1 so it cannot collide with a real car number, and it is the only entry drawn
     * with SIMPLE_STROKE.
     */
    Not_set("Not set", "---", -1, StrokeStyle.SIMPLE_STROKE),
    SebastianVettel("Sebastian Vettel", "VET", 13, StrokeStyle.STROKE_3),
    KimiRaikkonen("Kimi Räikkönen", "RAI", 6, StrokeStyle.STROKE_3_DOTTED),
    LewisHamilton("Lewis Hamilton", "HAM", 7, StrokeStyle.STROKE_3),
    ValtteriBottas("Valtteri Bottas", "BOT", 15, StrokeStyle.STROKE_3_DOTTED),
    DanielRicciardo("Daniel Ricciardo", "RIC", 2, StrokeStyle.STROKE_3),
    MaxVerstappen("Max Verstappen", "VER", 9, StrokeStyle.STROKE_3_DOTTED),
    NicoHulkenburg("Nico Hulkenburg", "HUL", 10, StrokeStyle.STROKE_3),
    CarlosSainz("Carlos Sainz Jr", "SAI", 0, StrokeStyle.STROKE_3_DOTTED),
    RomainGrosjean("Romain Grosjean", "GRO", 12, StrokeStyle.STROKE_3),
    KevinMagnussen("Kevin Magnussen", "MAG", 11, StrokeStyle.STROKE_3_DOTTED),
    SergioPerez("Sergio Perez", "PER", 14, StrokeStyle.STROKE_3),
    EstebanOcon("Esteban Ocon", "OCO", 17, StrokeStyle.STROKE_3_DOTTED),
    FernandoAlonso("Fernando Alonso", "ALO", 3, StrokeStyle.STROKE_3),
    StoffelVandoorne("Stoffel Vandoorne", "VAN", 18, StrokeStyle.STROKE_3_DOTTED),
    PierryGasly("Pierre Gasly", "GAS", 59, StrokeStyle.STROKE_3),
    BrendonHartley("Brendon Hartley", "HAR", 60, StrokeStyle.STROKE_3_DOTTED),
    MarcusEricsson("Marcus Ericsson", "ERI", 8, StrokeStyle.STROKE_3),
    CharlesLeclerc("Charles Leclerc", "LEC", 58, StrokeStyle.STROKE_3_DOTTED),
    SergeySirotkin("Sergey Sirotkin", "SIR", 61, StrokeStyle.STROKE_3),
    LanceStroll("Lance Stroll", "STR", 19, StrokeStyle.STROKE_3_DOTTED),
    /**
     * From here the numbers run from 20 to 50 in sequence, all with STROKE_3. They follow a block
     * whose numbers are all below 20 or between 58 and 61.
     */
    AaronBarnes("Aaron Barnes", "BAR", 20, StrokeStyle.STROKE_3),
    MartinGiles("Martin Giles", "GIL", 21, StrokeStyle.STROKE_3),
    AlexMurray("Alex Murray", "MUR", 22, StrokeStyle.STROKE_3),
    LucasRoth("Lucas Roth", "ROT", 23, StrokeStyle.STROKE_3),
    IgorCorreia("Igor Correia", "COR", 24, StrokeStyle.STROKE_3),
    SophieLevasseur("Sophie Levasseur", "LVR", 25, StrokeStyle.STROKE_3),
    JonasSchiffer("Jonas Schiffer", "SFR", 26, StrokeStyle.STROKE_3),
    AlainForest("Alain Forest", "FOR", 27, StrokeStyle.STROKE_3),
    JayLetourneau("Jay Letourneau", "TOU", 28, StrokeStyle.STROKE_3),
    EstoSaari("Esto Saari", "SAA", 29, StrokeStyle.STROKE_3),
    YasarAtiyeh("Yasar Atiyeh", "ATI", 30, StrokeStyle.STROKE_3),
    CallistoCalabresi("Callisto Calabresi", "CAL", 31, StrokeStyle.STROKE_3),
    NaotaIzum("Naota Izum", "IZU", 32, StrokeStyle.STROKE_3),
    HowardClarke("Howard Clarke", "CRK", 33, StrokeStyle.STROKE_3),
    WilheimKaufmann("Wilheim Kaufmann", "KAU", 34, StrokeStyle.STROKE_3),
    MarieLaursen("Marie Laursen", "LAU", 35, StrokeStyle.STROKE_3),
    FlavioNieves("Flavio Nieves", "NIE", 36, StrokeStyle.STROKE_3),
    Driver37("Driver 37", "BEL", 37, StrokeStyle.STROKE_3),
    KlimekMichalski("Klimek Michalski", "MIC", 38, StrokeStyle.STROKE_3),
    SantiagoMoreno("Santiago Moreno", "MNO", 39, StrokeStyle.STROKE_3),
    BenjaminCoppens("Benjamin Coppens", "COP", 40, StrokeStyle.STROKE_3),
    NoahVisser("Noah Visser", "VSR", 41, StrokeStyle.STROKE_3),
    GertWaldmuller("Gert Waldmuller", "WAL", 42, StrokeStyle.STROKE_3),
    JulianQuesada("Julian Quesada", "QUE", 43, StrokeStyle.STROKE_3),
    DanielJones("Daniel Jones", "JON", 44, StrokeStyle.STROKE_3),
    Driver45("Driver 45", "D45", 45, StrokeStyle.STROKE_3),
    Driver46("Driver 46", "D46", 46, StrokeStyle.STROKE_3),
    Driver47("Driver 47", "D47", 47, StrokeStyle.STROKE_3),
    Driver48("Driver 48", "D48", 48, StrokeStyle.STROKE_3),
    Driver49("Driver 49", "D49", 49, StrokeStyle.STROKE_3),
    Driver50("Driver 50", "D50", 50, StrokeStyle.STROKE_3),
     /**
      * These numbers, 69 to 71, skip the ranges 51 to 57 and 62 to 68. Any new entry must still
      * pick a number that no other constant uses.
      */
     RubenMeijer("Ruben Meijer", "MEI", 69, StrokeStyle.STROKE_3),
     RashidNair("Rashid Nair", "NAI", 70, StrokeStyle.STROKE_3),
     JackTremblay("Jack Tremblay", "TRE", 71, StrokeStyle.STROKE_3),
     /**
      * Player is the only entry with PLAYER_STROKE, and it is reached by number 1 even though it
      * is declared last.
      */
     Player("Player", "PLR", 1, StrokeStyle.PLAYER_STROKE);

    private final String fullName;


    private String shortCode;
    private final int number;
    private final StrokeStyle stroke;

    /**
     * Values are stored exactly as given with no validation, so the uniqueness of number is first
     * checked when byNumber is built.
     */
    Driver(String fullName, String shortCode, int number, StrokeStyle stroke) {
        this.fullName = fullName;
        this.shortCode = shortCode;
        this.number = number;
        this.stroke = stroke;
    }

    public final String getFullName() {
        return fullName;
    }

    public final int getNumber() {
        return number;
    }

    /**
     * This map is built after all constants exist, because enum constants are initialized before
     * later static fields. Collectors.toMap throws IllegalStateException on a repeated key, so two
     * constants sharing a number would make the enum fail to initialize. For example, a new driver
     * given number 20 would clash with AaronBarnes.
     */
    private static final Map<Integer, Driver> byNumber
            = Arrays.stream(Driver.values()).collect(Collectors.toMap(e -> e.number, e -> e));
}
