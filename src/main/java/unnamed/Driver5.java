/*
 * Maps the integer driver ids found in incoming data to constants, each carrying a display name
 * and a three-character abbreviation. A static map keyed by id is built once from values() after
 * every constant exists, and fromId is the only method here that reads it. An id absent from the
 * table is, unless it lies in the band the range check exempts, logged through RaceTelemetryHub
 * and also printed when debug mode is on. Either way it is then stored in that same map pointing
 * at MISSING, so the map grows at run time and repeat lookups of that id return MISSING silently.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Declaration order fixes ordinal(), which is not the id: ids skip values such as 4, 5 and 16 and
 * jump to 200 and beyond, so converting an id goes through fromId and not values()[id].
 */
public enum Driver5 {
    //Enum constant         Id  Name                                Abbreviation
    MISSING                (-2, "MIS SING",                        "   "), //-2 = missing
    /**
     * NOT_SET is a real entry for id -1, so fromId(-1) returns it; an unknown id gets MISSING
     * instead, never NOT_SET.
     */
    NOT_SET                (-1, "NO NAME",                       "N_N"),
    CarlosSainz            (0, "Carlos Sainz Jr",                "SAI"),
    DanielKvyat            (1, "Daniel Kvyat",                   "KVY"),
    DanielRicciardo        (2, "Daniel Ricciardo",               "RIC"),
    FernandoAlonso         (3, "Fernando Alonso",                "ALO"),
    KimiRaikkonen          (6, "Kimi R\u00e4ikk\u00f6nen",                 "RAI"),
    LewisHamilton          (7, "Lewis Hamilton",                 "HAM"),
    MarcusEricsson         (8, "Marcus Ericsson",                "ERI"),
    MaxVerstappen          (9, "Max Verstappen",                 "VER"),
    NicoHulkenburg         (10, "Nico Hulkenburg",                "HUL"),
    KevinMagnussen         (11, "Kevin Magnussen",                "MAG"),
    RomainGrosjean         (12, "Romain Grosjean",                "GRO"),
    SebastianVettel        (13, "Sebastian Vettel",               "VET"),
    SergioPerez            (14, "Sergio Perez",                   "PER"),
    ValtteriBottas         (15, "Valtteri Bottas",                "BOT"),
    EstebanOcon            (17, "Esteban Ocon",                   "OCO"),
    StoffelVandoorne       (18, "Stoffel Vandoorne",              "VAN"),
    LanceStroll            (19, "Lance Stroll",                   "STR"),
    AaronBarnes            (20, "Aaron Barnes",                   "BAR"),
    MartinGiles            (21, "Martin Giles",                   "GIL"),
    AlexMurray             (22, "Alex Murray",                    "MUR"),
    LucasRoth              (23, "Lucas Roth",                     "ROT"),
    IgorCorreia            (24, "Igor Correia",                   "COR"),
    SophieLevasseur        (25, "Sophie Levasseur",               "LVR"),
    JonasSchiffer          (26, "Jonas Schiffer",                 "SFR"),
    AlainForest            (27, "Alain Forest",                   "FOR"),
    JayLetourneau          (28, "Jay Letourneau",                 "TOU"),
    EstoSaari              (29, "Esto Saari",                     "SAA"),
    YasarAtiyeh            (30, "Yasar Atiyeh",                   "ATI"),
    CallistoCalabresi      (31, "Callisto Calabresi",             "CAL"),
    NaotaIzum              (32, "Naota Izum",                     "IZU"),
    HowardClarke           (33, "Howard Clarke",                  "CRK"),
    WilheimKaufmann        (34, "Wilheim Kaufmann",               "KAU"),
    MarieLaursen           (35, "Marie Laursen",                  "LAU"),
    FlavioNieves           (36, "Flavio Nieves",                  "NIE"),
    PeterBelousov          (37, "Peter Belousov",                 "BEL"),
    KlimekMichalski        (38, "Klimek Michalski",               "MIC"),
    SantiagoMoreno         (39, "Santiago Moreno",                "MNO"),
    BenjaminCoppens        (40, "Benjamin Coppens",               "COP"),
    NoahVisser             (41, "Noah Visser",                    "VSR"),
    GertWaldmuller         (42, "Gert Waldmuller",                "WAL"),
    JulianQuesada          (43, "Julian Quesada",                 "QUE"),
    DanielJones            (44, "Daniel Jones",                   "JON"),
    ArtemMarkelov          (45, "Artem Markelov",                 "MAR"),
    TadasukeMakino         (46, "Tadasuke Makino",                "MAK"),
    SeanGelael             (47, "Sean Gelael",                    "GEL"),
    NyckDeVries            (48, "Nyck De Vries",                  "VRI"),
    JackAitken             (49, "Jack Aitken",                    "AIT"),
    GeorgeRussell          (50, "George Russell",                 "RUS"),
    MaximillianGunther     (51, "Maximillian G\u00fcnther",            "GUN"),
    NireiFukuzumi          (52, "Nirei Fukuzumi",                 "FUK"),
    LucaGhiotto            (53, "Luca Ghiotto",                   "GHI"),
    LandoNorris            (54, "Lando Norris",                   "NOR"),
    SergioSetteCamara      (55, "S\u00e9rgio Sette C\u00e2mara",            "CAM"),
    LouisDeletraz          (56, "Louis Del\u00e9traz",                 "DEL"),
    AntonioFuoco           (57, "Antonio Fuoco",                  "FUO"),
    CharlesLeclerc         (58, "Charles Leclerc",                "LEC"),
    PierryGasly            (59, "Pierre Gasly",                   "GAS"),
    BrendonHartley         (60, "Brendon Hartley",                "HAR"),
    SergeySirotkin         (61, "Sergey Sirotkin",                "SIR"),
    AlexanderAlbon         (62, "Alexander Albon",                "ALB"),
    NicholasLatifi         (63, "Nicholas Latifi",                "LAT"),
    DorianBoccolacci       (64, "Dorian Boccolacci",              "BOC"),
    NikoKari               (65, "Niko Kari",                      "KAR"),
    RobertoMerhi           (66, "Roberto Merhi",                  "MER"),
    ArjunMaini             (67, "Arjun Maini",                    "MAI"),
    AlessioLorandi         (68, "Alessio Lorandi",                "LOR"),
    RubenMeijer            (69, "Ruben Meijer",                   "MEI"),
    RashidNair             (70, "Rashid Nair",                    "NAI"),
    JackTremblay           (71, "Jack Tremblay",                  "TRE"),
    DevonButler            (72, "Devon Butler",                   "BUT"),
    LucasWeber             (73, "Lucas Weber",                    "WEB"),
    AntonioGiovinazzi      (74, "Antoni Giovinazzi",              "GIO"),
    RobertKubica           (75, "Robert Kubica",                  "KUB"),
    AlainProst             (76, "Alain Prost",                    "PRO"),
    AyrtonSenna            (77, "Ayrton Senna",                   "SEN"),
    NobuharuMatsushita     (78, "Nobuharu Matsushita",            "MAT"),
    NikitaMazepin          (79, "Nikita Mazepin",                 "MAZ"),
    GuanyaZhou             (80, "Guanya Zhou",                    "ZHO"),
    MickSchumacher         (81, "Mick Schumacher",                "SCH"),
    GallumIlott            (82, "Gallum Ilott",                   "ILO"),
    JuanManuelCorrea       (83, "Juan Manuel Correa",             "COR"),
    JordanKing             (84, "Jordan King",                    "KIN"),
    MahaveerRaghunathan    (85, "Mahaveer Raghunathan",           "RAG"),
    TatianaCalderon        (86, "Tatiana Calderon",               "CAL"),
    AnthoineHubert         (87, "Anthoine Hubert",                "HUB"),
    GuilianoAlesi          (88, "Guiliano Alesi",                 "ALE"),
    RaplhBoshung           (89, "Raplh Boshung",                  "BOS"),
    MichaelSchumacher      (90, "Michael Schumacher",             "SCH"),
    DanTicktum             (91, "Dan Ticktum",                    "TIC"),
    MarcusArmstrong        (92, "Marcus Armstrong",               "ARM"),
    ChristianLundgaard     (93, "Christian Lundgaard",            "LUN"),
    YukiTsunoda            (94, "Yuki Tsunoda",                   "TSU"),
    JehanDaruvala          (95, "Jehan Daruvala",                 "DAR"),
    GuilhermeSamaia        (96, "Guilhrme Samaia",                "SAM"),
    PedroPiquet            (97, "Pedro Piquet",                   "PIQ"),
    FelipeDrugovich        (98, "Felipe Drugovich",               "DRU"),
    RobertShwartzman       (99, "Robert Shwartzman",              "SHW"),
    RoyNissany             (100, "Roy Nissany",                    "NIS"),
    MarinoSato             (101, "Marino Sato",                    "SAT"),
    AidanJackson           (102, "Aidan Jackson",                  "JAC"),
    CasperAkkerman         (103, "Casper Akkerman",                "AKK"),
    JensonButton           (109, "Jenson Button",                  "BUT"),
    DavidCoulthard         (110, "David Coulthard",                "COU"),
    NicoRosberg            (111, "Nico Rosberg",                   "ROS"),
    OscarPiastri           (112, "Oscar Piastri",                  "PIA"),
    LiamLawson             (113, "Liam Lawson",                    "LAW"),
    JuriVips               (114, "Juri Vips",                      "VIP"),
    TheoPourchaire         (115, "Theo Pourchaire",                "POU"),
    RichardVerschoor       (116, "Richard Verschoor",              "VER"),
    LirimZendeli           (117, "Lirim Zendeli",                  "ZEN"),
    DavidBeckmann          (118, "David Beckmann",                 "BEC"),
    GianlucaPetecof        (119, "Gianluca Petecof",               "PET"),
    MatteoNannini          (120, "Matteo Nannini",                 "NAN"),
    AlessioDeledda         (121, "Alessio Deledda",                "DEL"),
    BentViscaal            (122, "Bent Viscaal",                   "VIS"),
    EnzoFittipaldi         (123, "Enzo Fittipaldi",                "FIT"),
    MarkWebber             (125, "Mark Webber",                    "WEB"),
    JacquesVilleneuve      (126, "Jacques Villeneuve",             "VIL"),
    JakeHughes             (127, "Jake Hughes",                    "HUG"),
    FrederikVesti          (128, "Frederik Vesti",                 "FVE"),
    OlliCaldwell           (129, "Olli Caldwell",                  "CAL"),
    LoganSargeant          (130, "Logan Sargeant",                 "SAR"),
    CemBölukbasi           (131, "Cem B\u00f6l\u00fckbasi",                  "BOL"),
    AyumuIwasa             (132, "Ayumu Iwasa",                    "IWA"),
    ClementNovalak         (133, "Cl\u00e9ment Novalak",                "NOV"),
    DennisHauger           (134, "Dennis Hauger",                  "HAU"),
    CalanWilliams          (135, "Calan Williams",                 "WIL"),
    JackDoohan             (136, "Jack Doohan",                    "DOO"),
    AmauryCordeel          (137, "Amaury Cordeel",                 "COR"),
    MikaHakkinen           (138, "Mika H\u00e4kkinen",                  "HAK"),
    /**
     * PlayerTT and PlayerTimeTrial share the abbreviation PTT and differ only by id (200 versus
     * 203) and display name.
     */
    PlayerTT               (200, "Player TT",                      "PTT"),
    DefaultGhost           (201, "Default Ghost",                  "D-G"),
    PersonalBest           (202, "Personal Best",                  "P-B"),
    PlayerTimeTrial          (203, "Player Time Trial",              "PTT"),
    MyTeamDriverTwo        (255, "My Team 2",                     "MT2"),
    MyTeamDriverOne        (455, "My Team 1",                     "MT1"),
    Player                 (666, "Player",                        "PLR");

    /**
     * Key of driversById; every constant needs a distinct id because Collectors.toMap throws
     * IllegalStateException on a duplicate key, which would make the enum fail to initialise.
     */
    private final int id;
    private final String name;
    /**
     * Abbreviations are not keyed and can repeat, e.g. COR is used by ids 24, 83 and 137, so an
     * abbreviation cannot be turned back into a single constant.
     */
    private final String abbreviation;
    /**
     * Raw map from boxed Integer id to constant, shared by all callers of fromId and written by it
     * when an id is unknown; being raw, its get returns Object, so fromId casts. It is filled in
     * the static block below, which runs only after every constant has been constructed.
     */
    private static final Map driversById ;

    static {

        //build the map of Drivers by id for fast lookup
        driversById = Arrays.stream(Driver5.values())
                .collect(Collectors.toMap(d -> d.id, d->d));
    }

    /**
     * Enum constants are built before the static block runs, so driversById is still null here and
     * the constructor must not use it.
     */
    Driver5(int id, String name, String abbreviation) {
        this.id = id;
        this.name = name;
        this.abbreviation = abbreviation;
    }
    /**
     * Returns the display text from the table, with any unicode escapes already turned into
     * accented letters by the compiler, not the constant identifier that Enum.name() gives.
     */
    public final String getName() {
        return name;
    }
    /**
     * Every abbreviation in the table is three characters; MISSING's is three spaces.
     */
    public final String getAbbreviation() {
        return abbreviation;
    }
    public final int getId() {
        return id;
    }

    /**
     * Resolves an id through driversById: a hit returns the stored constant, a miss may log, then
     * records the id against MISSING and returns MISSING. Example: fromId(201) returns
     * DefaultGhost; fromId(104) misses, is logged because 104 is below 199, and later calls with
     * 104 return MISSING with no log.
     */
    public static Driver5 fromId(int id) {

        // Null means the id is absent; a MISSING stored for an earlier unknown id is non-null, so
        // that id skips this branch.
        if (driversById.get(id) == null) {
            // Logging is skipped for ids from 199 to 300 inclusive and for ids of 960 or more.
            // Traces: 104 is below 199 and logs; 250 is inside the band and does not; 301 is above
            // 300 and below 960 and logs; 960 fails the first test and does not. Negative unknown
            // ids such as -5 also log.
            if (id < 960 && (id < 199 || id > 300)) {
                // lookupClass() here is the enum itself, so the log tag is the simple name
                // Driver5.
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2022, missing F1 2022 driver id ", id);
                // The console line needs both the range test above and debug mode to hold.
                if (RaceTelemetryHub.isDebugMode()) {
                    System.out.println(java.time.LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ":  Missing driverId " + id);
                }
            }
            // Caching the miss means the next fromId with this id finds MISSING and returns it
            // without logging again, so the map gains one entry per distinct unknown id seen.
            driversById.put(id, MISSING);
            return MISSING;
        }
        // Second lookup of the same key; the cast is needed because the raw map yields Object.
        return (Driver5) driversById.get(id);
    }
}
