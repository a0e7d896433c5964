/*
 * Turns a numeric driver id into a constant that carries a display name and a short code. Each
 * constant is declared with name, code and id. Once all of them exist, a static map keyed by id is
 * built from values(), and fromNumericId reads that map. The map is shared, mutable state: a
 * lookup that misses stores MISSING under the requested id, so the map can grow past the declared
 * constants while the constants themselves never change.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Maps numeric driver ids to a display name and a three-character short code. Only numericId is
 * unique. Short codes repeat (COR, CAL, BUT, VER, DEL and PTT each appear twice), so the code
 * cannot serve as a lookup key. Ids have gaps, such as 4, 5, 16 and 90, and those resolve to
 * MISSING.
 */
public enum Driver2021 {
    /**
     * Sort of a catch in case the game tells us a numeric ID of some driver that should exist but does not.
     */
    MISSING     ("MIS SING", "M_S",  -2),
    /**
     * Id -1 is an ordinary key, so fromNumericId(-1) returns this entry rather than MISSING, and
     * it is never written into the map as a fallback.
     */
    NOT_SET     ("NO NAME" , "N_N",  -1),
    /**
     * Ids rise with declaration order through the whole list, but ordinal and id differ: this
     * entry has ordinal 2 and id 0. Lookups use the id only.
     */
    CarlosSainz        ("Carlos Sainz Jr"    , "SAI",    0),
    DanielKvyat        ("Daniel Kvyat"       , "KVY",    1),
    DanielRicciardo    ("Daniel Ricciardo"   , "RIC",    2),
    FernandoAlonso     ("Fernando Alonso"    , "ALO",    3),
    KimiRaikkonen      ("Kimi Räikkönen"     , "RAI",    6),
    LewisHamilton      ("Lewis Hamilton"     , "HAM",    7),
    MarcusEricsson     ("Marcus Ericsson"    , "ERI",    8),
    MaxVerstappen      ("Max Verstappen"     , "VER",    9),
    NicoHulkenburg     ("Nico Hulkenburg"    , "HUL",   10),
    KevinMagnussen     ("Kevin Magnussen"    , "MAG",   11),
    RomainGrosjean     ("Romain Grosjean"    , "GRO",   12),
    SebastianVettel    ("Sebastian Vettel"   , "VET",   13),
    SergioPerez        ("Sergio Perez"       , "PER",   14),
    ValtteriBottas     ("Valtteri Bottas"    , "BOT",   15),
    /**
     * The step from 15 to 17 just above leaves 16 free; an added constant can take it, since the
     * only rule byId enforces on ids is that none repeats.
     */
    EstebanOcon        ("Esteban Ocon"       , "OCO",   17),
    StoffelVandoorne   ("Stoffel Vandoorne"  , "VAN",   18),
    LanceStroll        ("Lance Stroll"       , "STR",   19),
    AaronBarnes        ("Aaron Barnes"       , "BAR",   20),
    MartinGiles        ("Martin Giles"       , "GIL",   21),
    AlexMurray         ("Alex Murray"        , "MUR",   22),
    LucasRoth          ("Lucas Roth"         , "ROT",   23),
    IgorCorreia        ("Igor Correia"       , "COR",   24),
    SophieLevasseur    ("Sophie Levasseur"   , "LVR",   25),
    JonasSchiffer      ("Jonas Schiffer"     , "SFR",   26),
    AlainForest        ("Alain Forest"       , "FOR",   27),
    JayLetourneau      ("Jay Letourneau"     , "TOU",   28),
    EstoSaari          ("Esto Saari"         , "SAA",   29),
    YasarAtiyeh        ("Yasar Atiyeh"       , "ATI",   30),
    CallistoCalabresi  ("Callisto Calabresi" , "CAL",   31),
    NaotaIzum          ("Naota Izum"         , "IZU",   32),
    HowardClarke       ("Howard Clarke"      , "CRK",   33),
    WilheimKaufmann    ("Wilheim Kaufmann"   , "KAU",   34),
    MarieLaursen       ("Marie Laursen"      , "LAU",   35),
    FlavioNieves       ("Flavio Nieves"      , "NIE",   36),
    PeterBelousov      ("Peter Belousov"     , "BEL",   37),
    KlimekMichalski    ("Klimek Michalski"   , "MIC",   38),
    SantiagoMoreno     ("Santiago Moreno"    , "MNO",   39),
    BenjaminCoppens    ("Benjamin Coppens"   , "COP",   40),
    NoahVisser         ("Noah Visser"        , "VSR",   41),
    GertWaldmuller     ("Gert Waldmuller"    , "WAL",   42),
    JulianQuesada      ("Julian Quesada"     , "QUE",   43),
    DanielJones        ("Daniel Jones"       , "JON",   44),
    ArtemMarkelov      ("Artem Markelov"     , "MAR",   45),
    TadasukeMakino     ("Tadasuke Makino"    , "MAK",   46),
    SeanGelael         ("Sean Gelael"        , "GEL",   47),
    NyckDeVries        ("Nyck De Vries"      , "VRI",   48),
    JackAitken         ("Jack Aitken"        , "AIT",   49),
    GeorgeRussell      ("George Russell"     , "RUS",   50),
    MaximillianGunther ("Maximillian Günther", "GUN",   51),
    NireiFukuzumi      ("Nirei Fukuzumi"     , "FUK",   52),
    LucaGhiotto        ("Luca Ghiotto"       , "GHI",   53),
    LandoNorris        ("Lando Norris"       , "NOR",   54),
    SergioSetteCamara  ("Sérgio Sette Câmara", "CAM",   55),
    LouisDeletraz      ("Louis Delétraz"     , "DEL",   56),
    AntonioFuoco       ("Antonio Fuoco"      , "FUO",   57),
    CharlesLeclerc     ("Charles Leclerc"    , "LEC",   58),
    PierryGasly        ("Pierre Gasly"       , "GAS",   59),
    BrendonHartley     ("Brendon Hartley"    , "HAR",   60),
    SergeySirotkin     ("Sergey Sirotkin"    , "SIR",   61),
    AlexanderAlbon     ("Alexander Albon"    , "ALB",   62),
    NicholasLatifi     ("Nicholas Latifi"    , "LAT",   63),
    DorianBoccolacci   ("Dorian Boccolacci"  , "BOC",   64),
    NikoKari           ("Niko Kari"          , "KAR",   65),
    RobertoMerhi       ("Roberto Merhi"      , "MER",   66),
    ArjunMaini         ("Arjun Maini"        , "MAI",   67),
    AlessioLorandi     ("Alessio Lorandi"    , "LOR",   68),
    RubenMeijer        ("Ruben Meijer"       , "MEI",   69),
    RashidNair         ("Rashid Nair"        , "NAI",   70),
    JackTremblay       ("Jack Tremblay"      , "TRE",   71),
    DevonButler        ("Devon Butler"       , "BUT",   72),
    LucasWeber         ("Lucas Weber"        , "WEB",   73),
    AntonioGiovinazzi  ("Antoni Giovinazzi"  , "GIO",   74),
    RobertKubica       ("Robert Kubica"      , "KUB",   75),
    AlainProst         ("Alain Prost"        , "PRO",   76),
    AyrtonSenna        ("Ayrton Senna"       , "SEN",   77),
    NobuharuMatsushita ("Nobuharu Matsushita", "MAT",   78),
    NikitaMazepin      ("Nikita Mazepin"     , "MAZ",   79),
    GuanyaZhou         ("Guanya Zhou"        , "ZHO",   80),
    MickSchumacher     ("Mick Schumacher"    , "SCH",   81),
    GallumIlott        ("Gallum Ilott"       , "ILO",   82),
    JuanManuelCorrea   ("Juan Manuel Correa" , "COR",   83),
    JordanKing         ("Jordan King"        , "KIN",   84),
    MahaveerRaghunathan("Mahaveer Raghunathan", "RAG",   85),
    TatianaCalderon    ("Tatiana Calderon"   , "CAL",   86),
    AnthoineHubert     ("Anthoine Hubert"    , "HUB",   87),
    GuilianoAlesi      ("Guiliano Alesi"     , "ALE",   88),
    RaplhBoshung       ("Raplh Boshung"      , "BOS",   89),
    DanTicktum         ("Dan Ticktum"        , "TIC",   91),
    MarcusArmstrong    ("Marcus Armstrong"   , "ARM",   92),
    ChristianLundgaard ("Christian Lundgaard", "LUN",   93),
    YukiTsunoda        ("Yuki Tsunoda"       , "TSU",   94),
    JehanDaruvala      ("Jehan Daruvala"     , "DAR",   95),
    GuilhermeSamaia    ("Guilhrme Samaia"    , "SAM",   96),
    PedroPiquet        ("Pedro Piquet"       , "PIQ",   97),
    FelipeDrugovich    ("Felipe Drugovich"   , "DRU",   98),
    RobertShwartzman   ("Robert Shwartzman"  , "SHW",   99),
    RoyNissany         ("Roy Nissany"        , "NIS",  100),
    MarinoSato         ("Marino Sato"        , "SAT",  101),
    AidanJackson       ("Aidan Jackson"      , "JAC",  102),
    CasperAkkerman     ("Casper Akkerman"    , "AKK",  103),
    /**
     * Ids 104 to 108 have no constant, so each of them resolves to MISSING.
     */
    JensonButton       ("Jenson Button"      , "BUT",  109),
    DavidCoulthard     ("David Coulthard"    , "COU",  110),
    NicoRosberg        ("Nico Rosberg"       , "ROS",  111),
    OscarPiastri       ("Oscar Piastri"      , "PIA",  112),
    LiamLawson         ("Liam Lawson"        , "LAW",  113),
    JuriVips           ("Juri Vips"          , "VIP",  114),
    TheoPourchaire     ("Theo Pourchaire"    , "POU",  115),
    RichardVerschoor   ("Richard Verschoor"  , "VER",  116),
    LirimZendeli       ("Lirim Zendeli"      , "ZEN",  117),
    DavidBeckmann      ("David Beckmann"     , "BEC",  118),
    GianlucaPetecof    ("Gianluca Petecof"   , "PET",  119),
    MatteoNannini      ("Matteo Nannini"     , "NAN",  120),
    AlessioDeledda     ("Alessio Deledda"    , "DEL",  121),
    BentViscaal        ("Bent Viscaal"       , "VIS",  122),
    EnzoFittipaldi     ("Enzo Fittipaldi"    , "FIT",  123),
    /**
     * Ids jump from 123 to 200 for the last five entries, so every id from 124 to 199 resolves to
     * MISSING.
     */
    PlayerTT("Player TT", "PTT", 200),
    DefaultGhost("Default Ghost", "D-G", 201),
    PersonalBest("Personal Best", "P-B", 202),
    /**
     * This entry and id 200 share the code PTT but differ in id and name, so only their ids or
     * display names tell them apart.
     */
    PlayerTimeTrial("Player Time Trial", "PTT", 203),
    /**
     * 666 is the largest id; getShortCode returns its code PLR unchanged, because no code is
     * masked in this enum.
     */
    Player("Player", "PLR", 666);


    /**
     * Enum constants are initialised before other static fields, so this map is built once every
     * constant exists. Constructors therefore cannot read it. Collectors.toMap throws
     * IllegalStateException on a repeated key, so a duplicated numericId makes class
     * initialisation fail.
     */
    private static final Map<Integer, Driver2021> byId = Arrays.stream(Driver2021.values())
            .collect(Collectors.toMap(e -> e.numericId, e -> e));


    /**
     * Set once in the constructor; byId keys come from this field, so changing a constant's id
     * here changes which number finds it.
     */
    private final int    numericId;
    /**
     * Text for display only; it takes no part in lookups.
     */
    private final String displayName;

    /**
     * Three characters for every declared constant, including symbol forms such as M_S and P-B.
     */
    private final String shortCode;


    /**
     * Argument order is display name, short code, numeric id, matching the constant lists above.
     */
    Driver2021(final String name, final String sCode, final int numericID) {
        // The parameter numericID and the field numericId differ only in case; the argument is
        // stored as given, with no range check, so negative ids such as -2 are accepted.
        this.numericId  = numericID;
        this.displayName     = name;
        this.shortCode   = sCode;
    }


    /**
     * Returns the name passed as the first constructor argument, for example the text NO NAME for
     * NOT_SET.
     */
    public final String getDisplayName () {
        return this.displayName;
    }

    public final String getShortCode() {
        return this.shortCode;
    }

    /**
     * Gives the same number that fromNumericId takes, so fromNumericId(c.getNumericId()) returns c
     * for every declared constant c.
     */
    public final int getNumericId() {
        return this.numericId;
    }


    /**
     * Never returns null. An unknown id yields MISSING and is stored, so later calls for the same
     * id find it in the map directly. The ids -2 and -1 return MISSING and NOT_SET as ordinary
     * entries.
     */
    public static Driver2021 fromNumericId(final int id) {
        // On a hit the map is read twice, once here and once in the return. Because put only
        // happens for ids with no value, a declared constant's entry is never replaced.
        if (byId.get(id) == null) {
            // The fallback is written for each distinct unknown id, so after misses for 4 and 5
            // the map holds two extra entries, both pointing at MISSING.
            byId.put(id, MISSING);
            return MISSING;
        }
        // The map is typed, so it returns Driver2021 directly and no cast is needed here.
        return byId.get(id);
    }
}
