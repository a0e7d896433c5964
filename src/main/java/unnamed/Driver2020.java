/*
 * Lists fixed driver entries, each with a display name, a short code and a numeric index. A static
 * map built once from values() turns an index back into its constant. Lookups go through
 * fromIndexOrMissing, which returns MISSING for an index with no constant and stores that index in
 * the map.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Driver2020 {
    /**
     * MISSING (-2) and NOT_SET (-1) are placeholder entries. MISSING is what every unknown index
     * resolves to.
     */
    MISSING ("MIS SING", "M_S", -2),
    NOT_SET("NO NAME", "N_N", -1),
    CarlosSainz("Carlos Sainz Jr", "SAI", 0),
    DanielKvyat("Daniel Kvyat", "KVY", 1),
    DanielRicciardo("Daniel Ricciardo", "RIC", 2),
    FernandoAlonso("Fernando Alonso", "ALO", 3),
    KimiRaikkonen("Kimi Räikkönen", "RAI", 6),
    LewisHamilton("Lewis Hamilton", "HAM", 7),
    MarcusEricsson("Marcus Ericsson", "ERI", 8),
    MaxVerstappen("Max Verstappen", "VER", 9),
    NicoHulkenburg("Nico Hulkenburg", "HUL", 10),
    KevinMagnussen("Kevin Magnussen", "MAG", 11),
    RomainGrosjean("Romain Grosjean", "GRO", 12),
    SebastianVettel("Sebastian Vettel", "VET", 13),
    SergioPerez("Sergio Perez", "PER", 14),
    ValtteriBottas("Valtteri Bottas", "BOT", 15),

    /**
     * No constant uses 4, 5, 16 or 90, so those indices resolve to MISSING.
     */
    EstebanOcon("Esteban Ocon", "OCO", 17),
    StoffelVandoorne("Stoffel Vandoorne", "VAN", 18),
    LanceStroll("Lance Stroll", "STR", 19),

    AaronBarnes("Aaron Barnes", "BAR", 20),
    MartinGiles("Martin Giles", "GIL", 21),
    AlexMurray("Alex Murray", "MUR", 22),
    LucasRoth("Lucas Roth", "ROT", 23),
    IgorCorreia("Igor Correia", "COR", 24),
    SophieLevasseur("Sophie Levasseur", "LVR", 25),
    JonasSchiffer("Jonas Schiffer", "SFR", 26),
    AlainForest("Alain Forest", "FOR", 27),
    JayLetourneau("Jay Letourneau", "TOU", 28),
    EstoSaari("Esto Saari", "SAA", 29),
    YasarAtiyeh("Yasar Atiyeh", "ATI", 30),
    CallistoCalabresi("Callisto Calabresi", "CAL", 31),
    NaotaIzum("Naota Izum", "IZU", 32),
    HowardClarke("Howard Clarke", "CRK", 33),
    WilheimKaufmann("Wilheim Kaufmann", "KAU", 34),
    MarieLaursen("Marie Laursen", "LAU", 35),
    FlavioNieves("Flavio Nieves", "NIE", 36),
    PeterBelousov("Peter Belousov", "BEL", 37),
    KlimekMichalski("Klimek Michalski", "MIC", 38),
    SantiagoMoreno("Santiago Moreno", "MNO", 39),
    BenjaminCoppens("Benjamin Coppens", "COP", 40),
    NoahVisser("Noah Visser", "VSR", 41),
    GertWaldmuller("Gert Waldmuller", "WAL", 42),
    JulianQuesada("Julian Quesada", "QUE", 43),
    DanielJones("Daniel Jones", "JON", 44),

    ArtemMarkelov("Artem Markelov", "MAR", 45),
    TadasukeMakino("Tadasuke Makino", "MAK", 46),
    SeanGelael("Sean Gelael", "GEL", 47),
    NyckDeVries("Nyck De Vries", "VRI", 48),
    JackAitken("Jack Aitken", "AIT", 49),
    GeorgeRussell("George Russell", "RUS", 50),
    MaximillianGunther("Maximillian Günther", "GUN", 51),
    NireiFukuzumi("Nirei Fukuzumi", "FUK", 52),
    LucaGhiotto("Luca Ghiotto", "GHI", 53),
    LandoNorris("Lando Norris", "NOR", 54),
    SergioSetteCamara("Sérgio Sette Câmara", "CAM", 55),
    LouisDeletraz("Louis Delétraz", "DEL", 56),

    AntonioFuoco("Antonio Fuoco", "FUO", 57),
    CharlesLeclerc("Charles Leclerc", "LEC", 58),

    PierryGasly("Pierre Gasly", "GAS", 59),
    BrendonHartley("Brendon Hartley", "HAR", 60),
    SergeySirotkin("Sergey Sirotkin", "SIR", 61),

    AlexanderAlbon("Alexander Albon", "ALB", 62),
    NicholasLatifi("Nicholas Latifi", "LAT", 63),

    DorianBoccolacci("Dorian Boccolacci", "BOC", 64),
    NikoKari("Niko Kari", "KAR", 65),
    RobertoMerhi("Roberto Merhi", "MER", 66),
    ArjunMaini("Arjun Maini", "MAI", 67),
    AlessioLorandi("Alessio Lorandi", "LOR", 68),

    RubenMeijer("Ruben Meijer", "MEI", 69),
    RashidNair("Rashid Nair", "NAI", 70),
    JackTremblay("Jack Tremblay", "TRE", 71),

    DevonButler("Devon Butler", "BUT", 72),
    LucasWeber("Lucas Weber", "WEB", 73),
    AntonioGiovinazzi("Antoni Giovinazzi", "GIO", 74),
    RobertKubica("Robert Kubica", "KUB", 75),
    AlainProst("Alain Prost", "PRO", 76),
    AyrtonSenna("Ayrton Senna", "SEN", 77),

    NobuharuMatsushita("Nobuharu Matsushita", "MAT", 78),
    NikitaMazepin("Nikita Mazepin", "MAZ", 79),
    GuanyaZhou("Guanya Zhou", "ZHO", 80),

    MickSchumacher("Mick Schumacher", "SCH", 81),
    GallumIlott("Gallum Ilott", "ILO", 82),
    /**
     * Reuses the short code COR from an earlier constant. Codes are not unique, so only the index
     * identifies a constant.
     */
    JuanManuelCorrea("Juan Manuel Correa", "COR", 83),
    JordanKing("Jordan King", "KIN", 84),
    MahaveerRaghunathan("Mahaveer Raghunathan", "RAG", 85),
    /**
     * Likewise reuses the short code CAL.
     */
    TatianaCalderon("Tatiana Calderon", "CAL", 86),
    AnthoineHubert("Anthoine Hubert", "HUB", 87),
    GuilianoAlesi("Guiliano Alesi", "ALE", 88),
    RaplhBoshung("Raplh Boshung", "BOS", 89),

    DanTicktum("Dan Ticktum", "TIC", 91),
    MarcusArmstrong("Marcus Armstrong", "ARM", 92),
    ChristianLundgaard("Christian Lundgaard", "LUN", 93),
    YukiTsunoda("Yuki Tsunoda", "TSU", 94),
    JehanDaruvala("Jehan Daruvala", "DAR", 95),
    GuilhermeSamaia("Guilhrme Samaia", "SAM", 96),
    PedroPiquet("Pedro Piquet", "PIQ", 97),
    FelipeDrugovich("Felipe Drugovich", "DRU", 98),
    RobertShwartzman("Robert Shwartzman", "SHW", 99),
    RoyNissany("Roy Nissany", "NIS", 100),
    MarinoSato("Marino Sato", "SAT", 101),

    /**
     * The last three entries sit outside the regular range. With Player at 666, indices 104 to 665
     * resolve to MISSING.
     */
    PersonalBest("Personal Best", "P-B", 102),
    PlayerTimeTrial("Player Time Trial", "PTT", 103),
    Player("Player", "PLR", 666);


    /**
     * Built during class initialisation. Collectors.toMap throws IllegalStateException on a
     * repeated index, so each index must stay unique or the enum fails to load. The raw Map type
     * is why the lookup below needs a cast.
     */
    private static final Map byIndex = Arrays.stream(values()).collect(Collectors.toMap(driver -> driver.index, driver -> driver));

    private final int index;
    private final String fullName;
    private final String shortCode;


    /**
     * Parameters run name, code, index, the reverse of the field declaration order.
     */
    Driver2020(String fullName, String shortCode, int index) {
        this.index = index;
        this.fullName = fullName;
        this.shortCode = shortCode;
    }

    public final String getFullName() {
        return fullName;
    }

    public final String getShortCode() {
        return shortCode;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Delegates entirely, so it never returns null.
     */
    public static Driver2020 fromIndex(final int index) {
        return fromIndexOrMissing(index);
    }

    // Unknown indices are cached as MISSING
    public static Driver2020 fromIndexOrMissing(final int index) {
        // For example, fromIndex(4) finds no entry, stores 4 -> MISSING and returns MISSING. A
        // second call for 4 then takes the cast path below. The map grows by one entry per
        // distinct unknown index.
        if (byIndex.get(index) == null) {
            byIndex.put(index, MISSING);
            return MISSING;
        }

        // The cast is needed because the raw map returns Object.
        return (Driver2020) byIndex.get(index);
    }
}
