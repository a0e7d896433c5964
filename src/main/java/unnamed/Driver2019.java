/*
 * Maps numeric driver ids to enum constants, each with a display name, a three-character code, a
 * line stroke and a colour. Not_set is the fallback for any id that has no constant. A static map
 * from id to constant is built once, when the enum class initialises, and fromId and fromIds
 * resolve ids through it. getSortedIds instead reads a fixed slice of the declaration order.
 * getCode masks the codes of the Not_set and Player entries.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

/**
 * Ids must be unique across constants, because the map built from them rejects duplicates. They
 * need not be contiguous. The declaration order of the constants matters to getSortedIds.
 */
public enum Driver2019 {
    /**
     * Not_set holds id -1, so fromId(-1) returns this constant through the map rather than through
     * the fallback branch.
     */
    Not_set("Not set", "---", -1, StrokeStyle.SIMPLE_STROKE, ColorPalette.getNoDataColor()),
    CarlosSainz("Carlos Sainz Jr", "SAI", 0, StrokeStyle.STROKE_3_DOTTED, Color.YELLOW),
    DanielKvyat("Daniel Kvyat", "KVY", 1, StrokeStyle.STROKE_3, Color.BLUE),
    DanielRicciardo("Daniel Ricciardo", "RIC", 2, StrokeStyle.STROKE_3, Color.BLUE),
    FernandoAlonso("Fernando Alonso", "ALO", 3, StrokeStyle.STROKE_3, Color.ORANGE),

    /**
     * No constant has id 4 or 5, so fromId(4) and fromId(5) return Not_set; the same holds for 16
     * further down.
     */
    KimiRaikkonen("Kimi Räikkönen", "RAI", 6, StrokeStyle.STROKE_3_DOTTED, Color.RED),
    LewisHamilton("Lewis Hamilton", "HAM", 7, StrokeStyle.STROKE_3, Color.CYAN),
    MarcusEricsson("Marcus Ericsson", "ERI", 8, StrokeStyle.STROKE_3, ColorPalette.DARK_RED),
    MaxVerstappen("Max Verstappen", "VER", 9, StrokeStyle.STROKE_3_DOTTED, Color.BLUE),
    NicoHulkenburg("Nico Hulkenburg", "HUL", 10, StrokeStyle.STROKE_3, Color.YELLOW),
    KevinMagnussen("Kevin Magnussen", "MAG", 11, StrokeStyle.STROKE_3_DOTTED, Color.LIGHTGRAY),
    RomainGrosjean("Romain Grosjean", "GRO", 12, StrokeStyle.STROKE_3, Color.LIGHTGRAY),
    SebastianVettel("Sebastian Vettel", "VET", 13, StrokeStyle.STROKE_3, Color.RED),
    SergioPerez("Sergio Perez", "PER", 14, StrokeStyle.STROKE_3, Color.PINK),
    ValtteriBottas("Valtteri Bottas", "BOT", 15, StrokeStyle.STROKE_3_DOTTED, Color.CYAN),

    EstebanOcon("Esteban Ocon", "OCO", 17, StrokeStyle.STROKE_3_DOTTED, Color.PINK),
    StoffelVandoorne("Stoffel Vandoorne", "VAN", 18, StrokeStyle.STROKE_3_DOTTED, Color.ORANGE),
    LanceStroll("Lance Stroll", "STR", 19, StrokeStyle.STROKE_3_DOTTED, Color.DARKGRAY),

    AaronBarnes("Aaron Barnes", "BAR", 20, StrokeStyle.STROKE_3, Color.ORANGE),
    MartinGiles("Martin Giles", "GIL", 21, StrokeStyle.STROKE_3, Color.CYAN),
    AlexMurray("Alex Murray", "MUR", 22, StrokeStyle.STROKE_3, Color.LIGHTGRAY),

    LucasRoth("Lucas Roth", "ROT", 23, StrokeStyle.STROKE_3, Color.PINK),
    IgorCorreia("Igor Correia", "COR", 24, StrokeStyle.STROKE_3, Color.BLUE),
    SophieLevasseur("Sophie Levasseur", "LVR", 25, StrokeStyle.STROKE_3, Color.ORANGE),
    JonasSchiffer("Jonas Schiffer", "SFR", 26, StrokeStyle.STROKE_3, Color.CYAN),
    AlainForest("Alain Forest", "FOR", 27, StrokeStyle.STROKE_3, Color.LIGHTGRAY),
    JayLetourneau("Jay Letourneau", "TOU", 28, StrokeStyle.STROKE_3, Color.PINK),
    EstoSaari("Esto Saari", "SAA", 29, StrokeStyle.STROKE_3, Color.ORANGE),
    YasarAtiyeh("Yasar Atiyeh", "ATI", 30, StrokeStyle.STROKE_3, Color.ORANGE),
    CallistoCalabresi("Callisto Calabresi", "CAL", 31, StrokeStyle.STROKE_3, Color.CYAN),
    NaotaIzum("Naota Izum", "IZU", 32, StrokeStyle.STROKE_3, Color.LIGHTGRAY),
    HowardClarke("Howard Clarke", "CRK", 33, StrokeStyle.STROKE_3, Color.PINK),
    WilheimKaufmann("Wilheim Kaufmann", "KAU", 34, StrokeStyle.STROKE_3, Color.ORANGE),
    MarieLaursen("Marie Laursen", "LAU", 35, StrokeStyle.STROKE_3, Color.ORANGE),
    FlavioNieves("Flavio Nieves", "NIE", 36, StrokeStyle.STROKE_3, Color.CYAN),
    PeterBelousov("Peter Belousov", "BEL", 37, StrokeStyle.STROKE_3, Color.LIGHTGRAY),

    KlimekMichalski("Klimek Michalski", "MIC", 38, StrokeStyle.STROKE_3, Color.PINK),
    SantiagoMoreno("Santiago Moreno", "MNO", 39, StrokeStyle.STROKE_3, Color.ORANGE),
    BenjaminCoppens("Benjamin Coppens", "COP", 40, StrokeStyle.STROKE_3, Color.ORANGE),
    NoahVisser("Noah Visser", "VSR", 41, StrokeStyle.STROKE_3, Color.CYAN),
    GertWaldmuller("Gert Waldmuller", "WAL", 42, StrokeStyle.STROKE_3, Color.LIGHTGRAY),
    JulianQuesada("Julian Quesada", "QUE", 43, StrokeStyle.STROKE_3, Color.PINK),
    DanielJones("Daniel Jones", "JON", 44, StrokeStyle.STROKE_3, Color.ORANGE),

    ArtemMarkelov("Artem Markelov", "MAR", 45, StrokeStyle.STROKE_3, Color.ORANGE),
    TadasukeMakino("Tadasuke Makino", "MAK", 46, StrokeStyle.STROKE_3, Color.ORANGE),
    SeanGelael("Sean Gelael", "GEL", 47, StrokeStyle.STROKE_3, Color.ORANGE),
    NyckDeVries("Nyck De Vries", "VRI", 48, StrokeStyle.STROKE_3, Color.ORANGE),
    JackAitken("Jack Aitken", "AIT", 49, StrokeStyle.STROKE_3, Color.ORANGE),
    GeorgeRussell("George Russell", "RUS", 50, StrokeStyle.STROKE_3, Color.ORANGE),
    MaximillianGunther("Maximillian Günther", "GUN", 51, StrokeStyle.STROKE_3, Color.ORANGE),
    NireiFukuzumi("Nirei Fukuzumi", "FUK", 52, StrokeStyle.STROKE_3, Color.ORANGE),
    LucaGhiotto("Luca Ghiotto", "GHI", 53, StrokeStyle.STROKE_3, Color.ORANGE),
    LandoNorris("Lando Norris", "NOR", 54, StrokeStyle.STROKE_3, Color.ORANGE),
    SergioSetteCamara("Sérgio Sette Câmara", "CAM", 55, StrokeStyle.STROKE_3, Color.ORANGE),
    LouisDeletraz("Louis Delétraz", "DEL", 56, StrokeStyle.STROKE_3, Color.ORANGE),
    AntonioFuoco("Antonio Fuoco", "FUO", 57, StrokeStyle.STROKE_3, Color.ORANGE),
    CharlesLeclerc("Charles Leclerc", "LEC", 58, StrokeStyle.STROKE_3_DOTTED, ColorPalette.DARK_RED),
    PierryGasly("Pierre Gasly", "GAS", 59, StrokeStyle.STROKE_3, ColorPalette.ACCENT_BLUE),
    BrendonHartley("Brendon Hartley", "HAR", 60, StrokeStyle.STROKE_3_DOTTED, ColorPalette.ACCENT_BLUE),
    SergeySirotkin("Sergey Sirotkin", "SIR", 61, StrokeStyle.STROKE_3, Color.DARKGRAY),
    AlexanderAlbon("Alexander Albon", "ALB", 62, StrokeStyle.STROKE_3, Color.ORANGE),
    NicholasLatifi("Nicholas Latifi", "LAT", 63, StrokeStyle.STROKE_3, Color.ORANGE),
    DorianBoccolacci("Dorian Boccolacci", "BOC", 64, StrokeStyle.STROKE_3, Color.ORANGE),
    NikoKari("Niko Kari", "KAR", 65, StrokeStyle.STROKE_3, Color.ORANGE),
    RobertoMerhi("Roberto Merhi", "MER", 66, StrokeStyle.STROKE_3, Color.ORANGE),
    ArjunMaini("Arjun Maini", "MAI", 67, StrokeStyle.STROKE_3, Color.ORANGE),
    AlessioLorandi("Alessio Lorandi", "LOR", 68, StrokeStyle.STROKE_3, Color.ORANGE),
    RubenMeijer("Ruben Meijer", "MEI", 69, StrokeStyle.STROKE_3, Color.CYAN),
    RashidNair("Rashid Nair", "NAI", 70, StrokeStyle.STROKE_3, Color.LIGHTGRAY),
    JackTremblay("Jack Tremblay", "TRE", 71, StrokeStyle.STROKE_3, Color.PINK),
    DevonButler("Devon Butler", "BUT", 72, StrokeStyle.STROKE_3, Color.PINK),
    LucasWeber("Lucas Weber", "WEB", 73, StrokeStyle.STROKE_3, Color.CYAN),
    AntonioGiovinazzi("Antoni Giovinazzi", "GIO", 74, StrokeStyle.STROKE_3, Color.ORANGE),
    RobertKubica("Robert Kubica", "KUB", 75, StrokeStyle.STROKE_3, Color.ORANGE),
    AlainProst("Alain Prost", "PRO", 76, StrokeStyle.STROKE_3, Color.CYAN),
    AyrtonSenna("Ayrton Senna", "SEN", 77, StrokeStyle.STROKE_3, Color.RED),
    NobuharuMatsushita("Nobuharu Matsushita", "MAT", 78, StrokeStyle.STROKE_3, Color.ORANGE),
    NikitaMazepin("Nikita Mazepin", "MAZ", 79, StrokeStyle.STROKE_3, Color.BLUE),
    GuanyaZhou("Guanya Zhou", "ZHO", 80, StrokeStyle.STROKE_3, Color.RED),
    MickSchumacher("Mick Schumacher", "SCH", 81, StrokeStyle.STROKE_3, Color.ORANGE),
    GallumIlott("Gallum Ilott", "ILO", 82, StrokeStyle.STROKE_3, Color.YELLOW),
    JuanManuelCorrea("Juan Manuel Correa", "COR", 83, StrokeStyle.STROKE_3, Color.RED),
    JordanKing("Jordan King", "KIN", 84, StrokeStyle.STROKE_3, Color.ORANGE),
    MahaveerRaghunathan("Mahaveer Raghunathan", "RAG", 85, StrokeStyle.STROKE_3, Color.GREEN),
    TatianaCalderon("Tatiana Calderon", "CAL", 86, StrokeStyle.STROKE_3, Color.RED),
    AnthoineHubert("Anthoine Hubert", "HUB", 87, StrokeStyle.STROKE_3, Color.ORANGE),
    GuilianoAlesi("Guiliano Alesi", "ALE", 88, StrokeStyle.STROKE_3, Color.BLUE),
    RaplhBoshung("Raplh Boshung", "BOS", 89, StrokeStyle.STROKE_3, Color.RED),

    /**
     * Id 666 sits far outside the run of other ids. fromId(666) returns this constant, and getCode
     * masks its PLR code.
     */
    Player("Player", "PLR", 666, StrokeStyle.PLAYER_STROKE, ColorPalette.NAVY);

    /**
     * Enum constants are created before later static fields, so every constant exists when this
     * map is built. Collectors.toMap throws IllegalStateException on a duplicate id, which would
     * make class initialisation fail. The raw Map holds boxed Integer keys, matching the boxed int
     * that fromId passes.
     */
    private static final Map BY_ID = Arrays
            .stream(values()).collect(Collectors.toMap(c -> c.id, c -> c));

    private String name;
    private String code;
    private boolean active = false;
    private final int id;
    private final StrokeStyle stroke;
    private final Color color;

    /**
     * Runs once per constant during class initialisation, before BY_ID is assigned, so it must not
     * use BY_ID.
     */
    Driver2019(final String name, final String code, int id, StrokeStyle stroke, Color color) {
        this.name = name;
        this.code = code;
        this.id = id;
        this.stroke = stroke;
        this.color = color;
    }

    // ids of the 20 constants following Not_set, in ascending order
    public static int[] getSortedIds() {
        // Reads declaration positions 1 through 20, skipping Not_set at position 0, so it needs at
        // least 21 constants. It picks whichever constants are declared in those slots rather than
        // selecting them by id. With the current order it yields 0 to 3, 6 to 15 and 17 to 22.
        int[] ids = new int[20];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = values()[i + 1].id;
        }
        // The slice is already ascending in the current order; the sort keeps the result ordered
        // if constants are moved.
        Arrays.sort(ids);
        return ids;
    }

    /**
     * Returns an array of the same length, one entry per input id in input order. Unknown ids
     * become Not_set, so no element is null, and an empty input gives an empty array.
     */
    public static Driver2019[] fromIds(int[] ids) {
        Driver2019[] drivers = new Driver2019[ids.length];
        for (int i = 0; i < ids.length; i++) {
            drivers[i] = fromId(ids[i]);
        }
        return drivers;
    }

    public static Driver2019 fromId(int i) {
        // Any id absent from the map yields Not_set. The cast below is needed because the map is
        // raw.
        if (BY_ID.get(i) == null) {
            return Not_set;
        } else {
            return (Driver2019) BY_ID.get(i);
        }
    }

    public final String getName() {
        return name;
    }

    public final int getId() {
        return id;
    }

    // unset and player entries report a placeholder code
    public final String getCode() {
        // The test ignores case, so a code such as "plr" would also be masked; every other code is
        // returned unchanged.
        if (code.equalsIgnoreCase("---") || code.equalsIgnoreCase("PLR"))
            return "###";

        return code;
    }
}
