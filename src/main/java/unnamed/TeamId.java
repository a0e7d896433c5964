/*
 * Maps each team to a fixed integer id and a display string, with NO_TEAM at -1. Each constant
 * passes its two constructor arguments into private final fields, and getId() is the accessor that
 * reads one back. A static initializer runs once when the class is first initialized, after every
 * constant has been constructed. It collects all constants into a map keyed by id, so a repeated
 * id stops the class from initializing. Display strings get no such check and recur across many
 * ids, sometimes differing only in letter case, accents or surrounding spaces.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Known teams with their numeric id and display name.
 */
public enum TeamId {
    /**
     * Declared first, so ordinal() is 0 while getId() returns -1; ordinal and id are separate
     * numbers, and code needing the stable id must call getId(). It is the only negative id in the
     * list, yet the uniqueness check at class load treats it like any other key.
     */
    NO_TEAM(-1, "NO TEAM"), // -1

    /**
     * Second in declaration order, so ordinal() is 1 while getId() is 256. The ids leave gaps that
     * the ordinals do not. Inserting a constant anywhere above a later one shifts that later
     * constant's ordinal but never its id.
     */
    NO_REGRETS_RACING_256(256, "No Regrets Racing"),

    /**
     * This identifier ends in the same digits as its id argument, but only the constructor
     * argument is what getId() returns and what the load-time uniqueness check compares; editing
     * the suffix in the identifier alone changes neither, and editing the argument alone leaves
     * the identifier's digits stale.
     */
    ANYTIME_RACING_TEAM_1688(1688, "Anytime Racing Team"), // 1688
    EAST_SEA_MOTORSPORTS_1697(1697, "East Sea Motorsports"), // 1697
    DUCTSSON_RACING_1701(1701, "Ductsson Racing"), // 1701

    /**
     * The display string here ends in a space, and the identifier shows a doubled underscore
     * before the id where that space sits. The constructor stores the string exactly as written,
     * so String.equals against the same words without the trailing space returns false.
     */
    TEAM_ZABOTINA__1734(1734, "Team Zabotina "), // 1734
    WINGSON_MOTORCORP_1736(1736, "Wingson Motorcorp"), // 1736
    TUNGRAM_RACING_1739(1739, "Tungram Racing"), // 1739
    YOUNG_TALENT_RACING_1742(1742, "Young Talent Racing"), // 1742
    PRECISION_POWER_PROJECT_1745(1745, "Precision Power Project"), // 1745
    PML_RACING_1748(1748, "PML Racing"), // 1748
    UPFRONT_RACERS_INC_1751(1751, "Upfront Racers Inc"), // 1751
    TEAM_CHECKERED_RACING_1754(1754, "Team Checkered Racing"), // 1754
    CURBSTONE_RS_1757(1757, "CurbStone RS"), // 1757
    /**
     * Closes a run in which ids step by three, from 1736 up to 1760, before the next constant
     * jumps to 1780. The class does not depend on that spacing, since it only needs each id to
     * differ from every other.
     */
    MT_OVERMAX_RACING_1760(1760, "MT Overmax Racing"), // 1760

    /**
     * Periods between the single letters each become an underscore, and so does the space after
     * them. The identifier therefore cannot show which separators were periods and which were
     * spaces; only the literal string holds the exact text.
     */
    M_O_R_E_MOTORSPORT_1780(1780, "M.O.R.E Motorsport"), // 1780

    ROOAAR_RACING_1786(1786, "ROOAAR Racing"), // 1786
    LUXON_RACING_1789(1789, "Luxon Racing"), // 1789
    EGG_ENGINEERING_1795(1795, "Egg Engineering"), // 1795

    TECHNICORE_MOTORSPORTS_1798(1798, "Technicore Motorsports"), // 1798
    /**
     * A Java identifier cannot begin with a digit, so this identifier carries a leading A while
     * the display string starts with the digits. TeamId.valueOf needs the identifier: it succeeds
     * with this constant's name() and throws IllegalArgumentException when given the display
     * string.
     */
    A2525_MOTORSPORTS_1801(1801, "2525 Motorsports"), // 1801
    MOTORISTA_MOTORSPORTS_1804(1804, "Motorista Motorsports"), // 1804

    CHARITY_CORP_RACING_1808(1808, "Charity Corp Racing"), // 1808
    LEVEL_TECH_RACING_1813(1813, "Level Tech Racing"), // 1813
    NISSAN_MOTORSPORT_1816(1816, "Nissan Motorsport"), // 1816
    /**
     * Same display string as the constant at 1816 directly above; only the ids differ. Because the
     * static initializer keys its map on id alone, these two coexist without error, whereas giving
     * this constant 1816 as well would make toMap throw during class initialization.
     */
    NISSAN_MOTORSPORT_1819(1819, "Nissan Motorsport"), // 1819

    SCUDERIA_CAMERON_GLICKENHAUS_1822(1822, "Scuderia Cameron-Glickenhaus"), // 1822
    COASTLINE_MOTORSPORTS_1825(1825, "Coastline Motorsports"), // 1825
    LAKEVIEW_RACING_TEAM_1829(1829, "Lakeview Racing Team"), // 1829
    KINGDOM_RACING_1832(1832, "Kingdom Racing"), // 1832
    GMR_AUTOSPORTS_1835(1835, "GMR Autosports"), // 1835
    SOLAR_STORM_MOTORSPORTS_1838(1838, "Solar Storm Motorsports"), // 1838

    LIMIT_SEEKERS_RT_1863(1863, "Limit Seekers RT"), // 1863

    TEAM_MCLAREN_1910(1910, "Team McLaren"), // 1910
    CANDID_MOTORSPORTS_1935(1935, "Candid Motorsports"), // 1935

    MEDIA_CORP_RACING_1938(1938, "Media Corp Racing"), // 1938

    TEAM_AUDI_RACING_2042(2042, "Team Audi Racing"), // 2042

    /**
     * The identifier holds two numbers. Only the last, 2053, is the id passed to the constructor.
     * The other number belongs to the display string and was carried into the name, and the enum
     * never reads it as a value.
     */
    TEAM_JUDD_134_2053(2053, "Team Judd 134"), // 2053
    BOA_BOX_MOTORAMA_2061(2061, "Boa Box Motorama"), // 2061

    TEAM_NATURALSPEED_2200(2200, "Team NaturalSpeed"), // 2200

    BMW_TEAM_BIGAZZI_2202(2202, "BMW Team Bigazzi"), // 2202

    THREE_CROWNS_LEGACY_MOTORS_2276(2276, "Three Crowns Legacy Motors"), // 2276

    /**
     * Its display string recurs at ids 2938 and 4560, while the constant at 3385 adds a further
     * word. Distinct identifiers keep every one of them reachable through valueOf, and id stays
     * the only field the load-time check requires to be distinct.
     */
    MS_RACING_2321(2321, "MS Racing"), // 2321

    MATECH_COMPETITION_2327(2327, "Matech Competition"), // 2327

    /**
     * The same display string is repeated for ids 2340, 5819, 6505 and 8054, so a conversion from
     * display string back to a constant cannot be one-to-one; getId() gives each of the five a key
     * of its own.
     */
    BMW_MOTORSPORT_2330(2330, "BMW Motorsport"), // 2330
    WAYNE_TAYLOR_RACING_2334(2334, "Wayne Taylor Racing"), // 2334
    BMW_MOTORSPORT_2340(2340, "BMW Motorsport"), // 2340
    YACO_RACING_2341(2341, "Yaco Racing"), // 2341
    BMW_JUNIOR_TEAM_2358(2358, "BMW Junior Team"), // 2358
    CORVETTE_RACING_2359(2359, "Corvette Racing"), // 2359
    PAGANI_AUTOMOBILI_2360(2360, "Pagani Automobili"), // 2360
    TEAM_BRUICHLADDICH_RADICAL_2365(2365, "Team Bruichladdich Radical"), // 2365
    ROLLCENTRE_RACING_2366(2366, "Rollcentre Racing"), // 2366
    BMW_TEAM_SCHUBERT_2369(2369, "BMW Team Schubert"), // 2369
    TEAM_ALPINA_2380(2380, "Team Alpina"), // 2380
    SEBASTIAN_LOEB_RACING_2385(2385, "Sebastian Loeb Racing"), // 2385
    TEAM_PHOENIX_RACING_2388(2388, "Team Phoenix Racing"), // 2388
    PROJECT_FOUR_2391(2391, "Project Four"), // 2391
    /**
     * The slash and its surrounding spaces in the display string appear in the identifier as a
     * double underscore. A forward slash needs no escaping inside a Java string literal; only
     * double quotes and backslashes do.
     */
    TEAM_BASF__GS_SPORT_2392(2392, "Team BASF / GS Sport"), // 2392
    TEAM_GS_MOTORSPORT_2393(2393, "Team GS Motorsport"), // 2393
    MYSTIC_MOTORS_2400(2400, "Mystic Motors"), // 2400
    AUDI_SPORT_NORTH_AMERICA_2406(2406, "Audi Sport North America"), // 2406
    CADILLAC_RACING_TEAM_2411(2411, "Cadillac Racing Team"), // 2411
    EURONICS__THOMAS_SABO_MERCEDES_AMG_2414(2414, "EURONICS / THOMAS SABO Mercedes AMG"), // 2414
    /**
     * The same display string is stored at 3469, 4268, 5561, 7639 and 8578. The entry at 3552
     * inserts a one-letter word and the one at 3976 reorders the words, so neither of those equals
     * this one.
     */
    BMW_TEAM_SCHNITZER_2418(2418, "BMW Team Schnitzer"), // 2418
    AUDI_SPORT_TEAM_ROSBERG_2421(2421, "Audi Sport Team Rosberg"), // 2421
    /**
     * This display string is also used at 3449, 4322 and 5412. The constant at 9208 differs only
     * in letter case, so String.equals treats it as a different name, while equalsIgnoreCase
     * matches all five.
     */
    AUDI_SPORT_TEAM_ABT_SPORTSLINE_2423(2423, "Audi Sport Team Abt Sportsline"), // 2423
    AUDI_SPORT_TEAM_PHOENIX_2424(2424, "Audi Sport Team Phoenix"), // 2424
    AUDI_SPORT_TEAM_ABT_2425(2425, "Audi Sport Team Abt"), // 2425
    /**
     * Matched exactly by the display strings at 3409, 4314, 5559 and 9221; each of these is a
     * separate constant with its own ordinal, so code that wants to treat them alike has to name
     * all five.
     */
    BMW_TEAM_RBM_2426(2426, "BMW Team RBM"), // 2426
    BMW_TEAM_RMG_2427(2427, "BMW Team RMG"), // 2427
    BMW_TEAM_MTEK_2428(2428, "BMW Team MTEK"), // 2428
    /**
     * The display string starts with a lowercase letter. The constructor does no case
     * normalisation, so the stored value keeps it lowercase even though the identifier is in
     * capitals.
     */
    STERN__AMG_MERCEDES_2432(2432, "stern / AMG Mercedes"), // 2432
    TEAM_ZAKSPEED_2456(2456, "Team Zakspeed"), // 2456
    BRUMOS_RACING_2458(2458, "Brumos Racing"), // 2458
    /**
     * Equal display strings are stored again at 3710 and 3821. The load-time map gives the three
     * constants three keys because their ids differ; a copied line left with the same id would
     * fail there instead.
     */
    LARBRE_COMPETITION_2459(2459, "Larbre Competition"), // 2459
    SALEEN_TEAM_ORECA_2464(2464, "Saleen Team Oreca"), // 2464

    EURONICS_2529(2529, "Euronics"), // 2529
    YOURBRANDHERE_2531(2531, "YourBrandHere"), // 2531
    POLARWEISS_RACING_2534(2534, "Polarweiss Racing"), // 2534
    CARLSSON_AUTOTECHNIK_2540(2540, "Carlsson Autotechnik"), // 2540
    THE_BOSS_YACO_RACING_2565(2565, "The Boss Yaco Racing"), // 2565
    /**
     * The first word is in capitals here, while the entry at 3531 writes it with only a leading
     * capital. The two display strings are unequal under equals and equal under equalsIgnoreCase.
     */
    PIXUM_TEAM_SCHUBERT_2567(2567, "PIXUM Team Schubert"), // 2567
    SCHULZE_MOTORSPORT_2573(2573, "Schulze Motorsport"), // 2573
    STIHL__AMG_MERCEDES_2576(2576, "STIHL / AMG Mercedes"), // 2576
    /**
     * Here the display string begins with a space, and the identifier therefore opens with an
     * underscore. A leading underscore is legal in a Java identifier; only the lone underscore is
     * reserved. The stored string keeps its leading space untrimmed.
     */
    _GLESYS_MOTORSPORTS_2609(2609, " Glesys Motorsports"), // 2609
    /**
     * Equal display strings appear at seven later ids, 3509, 4571, 6175, 7641, 9732, 11003 and
     * 11026. Each is a separate constant, so a switch statement must list every one of them to
     * treat them alike.
     */
    CALLAWAY_COMPETITION_2612(2612, "Callaway Competition"), // 2612
    /**
     * The period and space after the initial both become underscores in the identifier. The same
     * display string returns at 3501, and the entry at 4519 drops the first word, so these three
     * differ by identifier and id, and the last also by text.
     */
    PROSPERIA_C__ABT_RACING_2644(2644, "Prosperia C. Abt Racing"), // 2644
    TEAM_FALKEN_TIRE_2655(2655, "Team Falken Tire"), // 2655
    LAMBDA_PERFORMANCE_2659(2659, "Lambda Performance"), // 2659
    VITA4ONE_RACING_TEAM_2663(2663, "Vita4One Racing Team"), // 2663
    DB_MOTORSPORT_2666(2666, "DB Motorsport"), // 2666
    SARENI_UNITED_2669(2669, "SaReNi United"), // 2669
    RWT_RACING_TEAM_2671(2671, "RWT Racing Team"), // 2671
    JRM_2696(2696, "JRM"), // 2696
    /**
     * Another display string with a trailing space, matched by a trailing double underscore in the
     * identifier. The constant at 11322 holds the same words without that space, so the lengths
     * differ: 25 characters here against 24 there, and equals returns false.
     */
    LIQUI_MOLY_TEAM_ENGSTLER__2706(2706, "Liqui Moly Team Engstler "), // 2706
    ZENGO_MOTORSPORT_2729(2729, "Zengo Motorsport"), // 2729

    ALL_INKL_COM_RACING_2805(2805, "All-Inkl.com Racing"), // 2805
    /**
     * Periods between the letters become underscores, and the last one leaves the doubled
     * underscore before the id. Later entries at 4555, 6025, 6196 and 6322 write the same letters
     * without periods, so their display strings do not equal this one.
     */
    HONDA_RACING_TEAM_J_A_S__2815(2815, "Honda Racing Team J.A.S."), // 2815
    ROAL_MOTORSPORT_2816(2816, "ROAL Motorsport"), // 2816
    PROTEAM_RACING_2817(2817, "Proteam Racing"), // 2817
    PB_RACING_2818(2818, "PB Racing"), // 2818
    WIECHERS_SPORT_2819(2819, "Wiechers-Sport"), // 2819
    CAMPOS_RACING_2836(2836, "Campos Racing"), // 2836
    SPECIAL_TUNING_RACING_2837(2837, "Special Tuning Racing"), // 2837
    TUENTI_RACING_TEAM_2838(2838, "Tuenti Racing Team"), // 2838
    LADA_SPORT_LUKOIL_2843(2843, "LADA Sport Lukoil"), // 2843
    BAMBOO_ENGINEERING_2847(2847, "Bamboo Engineering"), // 2847
    TEAM_MEISEL_MOTORSPORT_2850(2850, "Team Meisel Motorsport"), // 2850
    VEROS_DIGITAL_2854(2854, "Veros Digital"), // 2854
    CCGT_2857(2857, "CCGT"), // 2857
    NISSAN_MOTORSPORT_2869(2869, "Nissan Motorsport"), // 2869
    GAINSCO_2871(2871, "Gainsco"), // 2871
    /**
     * The first word is all capitals here, as at 8390 and 10548, while 3389, 4552, 5347 and 5998
     * use only a leading capital. Under equals this name therefore splits into two groups of
     * constants.
     */
    ROWE_RACING_2873(2873, "ROWE Racing"), // 2873
    /**
     * This display string returns at eight later ids: 4181, 4682, 5589, 6589, 8901, 9452, 10724
     * and 10901. name() and getId() tell the nine apart; the stored text cannot.
     */
    AUDI_SPORT_2886(2886, "Audi Sport"), // 2886
    /**
     * Again an A prefix keeps the identifier legal because the display string opens with a digit.
     * The id 2906 is unaffected, and the prefix shows up only through name() and valueOf, never
     * through getId().
     */
    A8STAR_MOTORSPORTS_2906(2906, "8Star Motorsports"), // 2906
    ACTION_EXPRESS_RACING_2907(2907, "Action Express Racing"), // 2907
    SUNTRUST_2908(2908, "SunTrust"), // 2908
    MARSH_RACING_2909(2909, "Marsh Racing"), // 2909
    SPIRIT_OF_DAYTONA_2910(2910, "Spirit Of Daytona"), // 2910

    /**
     * Repeats the display string of the constant at 2388. The two are separate constants with
     * separate ordinals, so a switch over TeamId needs a case label for each to handle both.
     */
    TEAM_PHOENIX_RACING_2930(2930, "Team Phoenix Racing"), // 2930
    MS_RACING_2938(2938, "MS Racing"), // 2938

    CREVIER_RACING_3263(3263, "Crevier Racing"), // 3263
    WINKELHOCK_RACING_3264(3264, "Winkelhock Racing"), // 3264
    MK_MOTORSPORT_3265(3265, "MK-Motorsport"), // 3265
    BMW_FRANCE_3266(3266, "BMW France"), // 3266
    W_STEINER_3267(3267, "W-Steiner"), // 3267
    POOH_JEANS_3268(3268, "Pooh Jeans"), // 3268
    BMW_M1_BOSS_3269(3269, "BMW M1 Boss"), // 3269
    BMW_M1_TEAM_LEPITRE_3270(3270, "BMW M1 Team Lepitre"), // 3270
    CC_COMPETITION_3293(3293, "CC Competition"), // 3293
    TOLEMAN_MOTORSPORTS_3294(3294, "Toleman Motorsports"), // 3294
    AQUILA_RACINGCARS_3295(3295, "Aquila Racingcars"), // 3295
    CR1_RACING_3296(3296, "CR1 Racing"), // 3296
    BRAX_RACING_3297(3297, "Brax Racing"), // 3297
    LIBRA_RACING_3316(3316, "Libra Racing"), // 3316
    RACE_PERFORMANCE_AG_3317(3317, "Race Performance AG"), // 3317
    EMBASSY_RACING_3318(3318, "Embassy Racing"), // 3318
    VAN_DER_STEUR_RACING_3319(3319, "Van der Steur Racing"), // 3319
    ECO_RACING_3329(3329, "ECO Racing"), // 3329
    /**
     * The two digits inside the identifier come from the display string and have nothing to do
     * with the id 3330; only the constructor's first argument feeds the id field.
     */
    VAN_DER_STEUR_RACING_06_3330(3330, "Van der Steur Racing 06"), // 3330
    TEAM_S_BERG_RACING_3337(3337, "Team S-Berg Racing"), // 3337
    SPORT_GARAGE_3338(3338, "Sport Garage"), // 3338
    MP_RACING_3339(3339, "MP Racing"), // 3339
    AUDI_SPORT_TEAM_WRT_3346(3346, "Audi Sport Team WRT"), // 3346
    J_FLY_RACING_3347(3347, "J-Fly Racing"), // 3347
    PHOENIX_RACING_3348(3348, "Phoenix Racing"), // 3348
    AUDI_SPORT_ITALIA_3349(3349, "Audi Sport Italia"), // 3349
    APR_MOTORSPORT_3350(3350, "APR Motorsport"), // 3350
    UNITED_AUTOSPORTS_3354(3354, "United Autosports"), // 3354
    AUDI_SPORT_TEAM_ABT_3381(3381, "Audi Sport Team Abt"), // 3381
    MS_RACING_TEAM_3385(3385, "MS Racing Team"), // 3385
    TEAM_ZAKSPEED_3388(3388, "Team Zakspeed"), // 3388
    ROWE_RACING_3389(3389, "Rowe Racing"), // 3389
    /**
     * Each period in the display string maps to an underscore, and the last one lands next to the
     * space, giving a double underscore. The constant at 3654 spells the same letters without
     * periods and ends in a plural word; the one at 5172 is singular and also has no periods.
     */
    H_T_P__MOTORSPORT_3390(3390, "H.T.P. Motorsport"), // 3390
    BMW_TEAM_RBM_3409(3409, "BMW Team RBM"), // 3409
    RML_3419(3419, "RML"), // 3419
    NIKA_RACING_3420(3420, "NIKA Racing"), // 3420

    ROWE_RACING_24H_3448(3448, "Rowe Racing 24H"), // 3448
    AUDI_SPORT_TEAM_ABT_SPORTSLINE_3449(3449, "Audi Sport Team Abt Sportsline"), // 3449
    AUDI_SPORT_TEAM_PHOENIX_3450(3450, "Audi Sport Team Phoenix"), // 3450
    AUDI_SPORT_TEAM_ROSBERG_3451(3451, "Audi Sport Team Rosberg"), // 3451
    KFZ_RACING_3466(3466, "KFZ Racing"), // 3466
    BMW_TEAM_SCHNITZER_3469(3469, "BMW Team Schnitzer"), // 3469
    BMW_TEAM_MTEK_3470(3470, "BMW Team MTEK"), // 3470
    BMW_TEAM_RMG_3471(3471, "BMW Team RMG"), // 3471
    ORIGINAL_TEILE_MERCEDES_AMG_3480(3480, "Original-Teile Mercedes AMG"), // 3480
    MERCEDES_AMG_3482(3482, "Mercedes AMG"), // 3482
    EURONICS_MERCEDES_AMG_3483(3483, "Euronics Mercedes AMG"), // 3483
    /**
     * The apostrophe in the display string needs no escape in a Java string literal and becomes an
     * underscore in the identifier. Its id, 3484, sits in an unbroken run from 3482 to 3486.
     */
    FREE_MAN_S_WORLD_MERCEDES_AMG_3484(3484, "Free Man's World Mercedes AMG"), // 3484
    PETRONAS_MERCEDES_AMG_3485(3485, "Petronas Mercedes AMG"), // 3485
    GOOIX_MERCEDES_AMG_3486(3486, "Gooix Mercedes AMG"), // 3486
    PROSPERIA_C__ABT_RACING_3501(3501, "Prosperia C. Abt Racing"), // 3501
    YACO_RACING_3502(3502, "YACO Racing"), // 3502
    /**
     * The display string starts lowercase while the identifier is upper case. The same string
     * returns at 6471, and the entries at 5916 and 6757 use the same first word after another
     * word, so they neither equal this string nor share its identifier stem.
     */
    KFZTEILE24_APR_MOTORSPORT_3503(3503, "kfzteile24 APR Motorsport"), // 3503
    CALLAWAY_COMPETITION_3509(3509, "Callaway Competition"), // 3509
    RWT_RACING_TEAM_3510(3510, "RWT Racing Team"), // 3510
    FLASH_MOTORSPORT_3517(3517, "Flash Motorsport"), // 3517
    WALLACE_RACING_3518(3518, "Wallace Racing"), // 3518
    FREEDOM_RACING_3519(3519, "Freedom Racing"), // 3519
    MRS_GT_RACING_3528(3528, "MRS GT-Racing"), // 3528
    PIXUM_TEAM_SCHUBERT_3531(3531, "Pixum Team Schubert"), // 3531
    REITER_ENGINEERING_3535(3535, "Reiter Engineering"), // 3535
    /**
     * The hyphenated display string here is also used at 6861, 6986 and 7078. The entries at 6169,
     * 9582 and 9604 put the words in the opposite order, and 3482 and 10161 replace the hyphen
     * with a space, so exact string comparison keeps all these groups apart.
     */
    AMG_MERCEDES_3540(3540, "AMG-Mercedes"), // 3540
    FINA_MOTORSPORT_3550(3550, "Fina Motorsport"), // 3550
    BMW_M_TEAM_BIGAZZI_3551(3551, "BMW M Team Bigazzi"), // 3551
    BMW_M_TEAM_SCHNITZER_3552(3552, "BMW M Team Schnitzer"), // 3552
    UNITRON_COMPUTER_ISERT_3553(3553, "Unitron Computer Isert"), // 3553
    ISERT_3554(3554, "Isert"), // 3554
    VALIER_3555(3555, "Valier"), // 3555
    MM_MOTORSPORT_3556(3556, "MM Motorsport"), // 3556
    MARC_VDS_RACING_3570(3570, "Marc VDS Racing"), // 3570
    BMW_TEAM_STUDIE_3571(3571, "BMW Team Studie"), // 3571
    ECURIE_ECOSSE_3572(3572, "Ecurie Ecosse"), // 3572
    SCHUBERT_MOTORSPORTS_3576(3576, "Schubert Motorsports"), // 3576

    V8_RACING_3627(3627, "V8 Racing"), // 3627
    DELAHAYE_RACING_3628(3628, "Delahaye Racing"), // 3628
    TROFEO_MOTORSPORT_3629(3629, "Trofeo Motorsport"), // 3629
    MM_RACING_3630(3630, "MM-Racing"), // 3630
    MAOAM_CALLAWAY_COMPETITION_3631(3631, "Maoam Callaway Competition"), // 3631
    HARIBO_RACING_3632(3632, "Haribo Racing"), // 3632
    HEXIS_RACING_3640(3640, "Hexis Racing"), // 3640
    GULF_RACING_3641(3641, "Gulf Racing"), // 3641
    ART_GRAND_PRIX_3642(3642, "ART Grand Prix"), // 3642
    UNITED_AUTOSPORTS_3643(3643, "United Autosports"), // 3643
    /**
     * The identifier contains a non-ASCII letter, which Java accepts in identifiers. The source
     * must be compiled with the encoding it was saved in, for example through javac -encoding, or
     * both the identifier and the literal are misread. valueOf with a plain-ASCII spelling throws
     * IllegalArgumentException.
     */
    DÖRR_MOTORSPORT_3644(3644, "Dörr Motorsport"), // 3644
    VON_RYAN_RACING_3645(3645, "Von Ryan Racing"), // 3645
    BLACK_FALCON_3652(3652, "Black Falcon"), // 3652
    FORTEC_MOTORSPORTS_3653(3653, "Fortec Motorsports"), // 3653
    HTP_MOTORSPORTS_3654(3654, "HTP Motorsports"), // 3654
    AUDI_ZENTRUM_REUTLINGEN_3663(3663, "Audi Zentrum Reutlingen"), // 3663
    VITAPHONE_RACING_TEAM_3707(3707, "Vitaphone Racing Team"), // 3707
    PEKARACING_3708(3708, "PekaRacing"), // 3708
    KONRAD_MOTORSPORT_3709(3709, "Konrad Motorsport"), // 3709
    LARBRE_COMPETITION_3710(3710, "Larbre Competition"), // 3710
    RAM_RACING_3711(3711, "RAM Racing"), // 3711
    ATLAS_FX_TEAM_3712(3712, "Atlas FX-Team"), // 3712

    THREE_BOND_NISSAN_3745(3745, "Three Bond Nissan"), // 3745
    GT_ACADEMY_TEAM_RJN_3746(3746, "GT Academy Team RJN"), // 3746
    GTNET_ADVAN_NISSAN_3747(3747, "GTnet Advan Nissan"), // 3747

    MARC_VDS_RACING_3756(3756, "Marc VDS Racing"), // 3756
    MATECH_RACING_3757(3757, "Matech Racing"), // 3757
    FISCHER_RACING_3758(3758, "Fischer Racing"), // 3758
    RAEDER_MOTORSPORT_3759(3759, "Raeder Motorsport"), // 3759
    TEAM_RPM_3760(3760, "Team RPM"), // 3760
    BANNER_RACING_3768(3768, "Banner Racing"), // 3768
    BLACKDOG_RACING_3769(3769, "Blackdog Racing"), // 3769
    BEST_IT_BONDURANT_3770(3770, "Best It Bondurant"), // 3770
    STEVENSON_MOTORSPORTS_3771(3771, "Stevenson Motorsports"), // 3771
    AUTOHAUS_MOTORSPORTS_3772(3772, "Autohaus Motorsports"), // 3772

    TEAM_MARTINI_3794(3794, "Team Martini"), // 3794
    BOB_AKIN_MOTOR_RACING_3795(3795, "Bob Akin Motor Racing"), // 3795

    TEAM_ALBERT_RODENSTOCK_3806(3806, "Team Albert Rodenstock"), // 3806
    /**
     * String.equals compares UTF-16 code units, so a precomposed accented letter and a base letter
     * followed by a combining mark are unequal even though they look the same. The literal here
     * matches only text with the identical code-unit sequence.
     */
    TEAM_JÄGERMEISTER_3807(3807, "Team Jägermeister"), // 3807
    TEAM_WARSTEINER_3809(3809, "Team Warsteiner"), // 3809

    WÜRTH_HAT_TEAM_3810(3810, "Würth HAT Team"), // 3810
    LIQUI_MOLY_EQUIPE_3814(3814, "Liqui Moly Equipe"), // 3814
    /**
     * The ampersand in the display string becomes a single underscore in the identifier. The
     * stored value keeps the raw character because the constructor assigns its argument without
     * change.
     */
    D_W_ZAKSPEED_3815(3815, "D&W Zakspeed"), // 3815
    SACHS_ZAKSPEED_3816(3816, "SACHS Zakspeed"), // 3816

    LARBRE_COMPETITION_3821(3821, "Larbre Competition"), // 3821
    BMW_RING_TAXI_3828(3828, "BMW Ring Taxi"), // 3828
    TEAM_VALLIANT_3841(3841, "Team Valliant"), // 3841
    RUCH_MOTORSPORT_3843(3843, "Ruch Motorsport"), // 3843

    BUFFALO_BOOTS_3844(3844, "Buffalo Boots"), // 3844
    IRMSCHER_MOTORSPORT_3875(3875, "Irmscher Motorsport"), // 3875

    /**
     * Written here without a diaeresis, matching 4586, while the entries at 6040 and 6189 carry
     * one in both identifier and display string. The accented and plain forms are different
     * identifiers and different strings.
     */
    CITROEN_TOTAL_WTCC_3900(3900, "Citroen Total WTCC"), // 3900

    MARC_VDS_RACING_3915(3915, "Marc VDS Racing"), // 3915
    SUNRED_3916(3916, "Sunred"), // 3916
    MATECH_RACING_3917(3917, "Matech Racing"), // 3917

    SWISS_RACING_TEAM_3926(3926, "Swiss Racing Team"), // 3926
    JRM_RACING_3927(3927, "JRM Racing"), // 3927
    BAEUERLE_FARBEN_TEAM_3932(3932, "Baeuerle Farben Team"), // 3932
    GIOVANNI_ROSSI_3933(3933, "Giovanni Rossi"), // 3933
    CHRISTIAN_DEBIAS_3936(3936, "Christian Debias"), // 3936
    CLAUDE_FRANCOIS_JEANNERET_3937(3937, "Claude Francois Jeanneret"), // 3937
    MAURICE_GIRARD_3938(3938, "Maurice Girard"), // 3938
    ERIC_PERNOT_3942(3942, "Eric Pernot"), // 3942
    DANIEL_BASSORA_3943(3943, "Daniel Bassora"), // 3943
    ROLF_GORING_3944(3944, "Rolf Goring"), // 3944
    FRANCIS_DOSIERES_3945(3945, "Francis Dosieres"), // 3945
    JOSZEF_CSERKUTI_3946(3946, "Joszef Cserkuti"), // 3946
    WATSONS_3952(3952, "Watsons"), // 3952
    PILOT_MOTUL_3953(3953, "Pilot-Motul"), // 3953
    BENSON_AND_HEDGES_RACING_3954(3954, "Benson and Hedges Racing"), // 3954
    LABATT_S_SPORTS_3955(3955, "Labatt's Sports"), // 3955
    MOBIL_3956(3956, "Mobil"), // 3956
    JPS_RACING_3957(3957, "JPS Racing"), // 3957

    GIBSON_MOTORSPORT_3965(3965, "Gibson Motorsport"), // 3965
    TEAM_TAISAN_3967(3967, "Team Taisan"), // 3967
    HASEMI_MOTORSPORT_3969(3969, "Hasemi Motorsport"), // 3969
    TEAM_IMPUL_3971(3971, "Team Impul"), // 3971
    FPS_BMW_ITALIA_3974(3974, "FPS BMW Italia"), // 3974
    WURTH_BMW_ITALIA_3975(3975, "Wurth BMW Italia"), // 3975
    SCHNITZER_BMW_M_TECHNIC_3976(3976, "Schnitzer BMW M Technic"), // 3976
    BRUN_MOTORSPORT_3977(3977, "Brun Motorsport"), // 3977
    BASTOS_JUMA_RACING_3978(3978, "Bastos Juma Racing"), // 3978
    WATERLOO_MOTOR_RACING_3979(3979, "Waterloo Motor Racing"), // 3979
    PHILIPPE_LECLERC_3980(3980, "Philippe Leclerc"), // 3980
    FRANCIS_DOSIERES_3981(3981, "Francis Dosieres"), // 3981
    MICHEL_PIGNARD_3982(3982, "Michel Pignard"), // 3982

    EGGENBERGER_MOTORSPORT_3992(3992, "Eggenberger Motorsport"), // 3992
    IPS_RACING_3993(3993, "IPS Racing"), // 3993
    TL_RACING_3994(3994, "TL Racing"), // 3994
    MAGNUM_RACING_3995(3995, "Magnum Racing"), // 3995
    ROBERT_KVIST_3996(3996, "Robert Kvist"), // 3996
    SPORTPROMOTION_3997(3997, "Sportpromotion"), // 3997

    FLYING_LIZARD_4004(4004, "Flying Lizard"), // 4004
    TEAM_FELBERMAYR_PROTON_4005(4005, "Team Felbermayr-Proton"), // 4005
    IMSA_PERFORMANCE_MATMUT_4006(4006, "IMSA Performance Matmut"), // 4006
    PROSPEED_COMPETITION_4007(4007, "Prospeed Competition"), // 4007
    TEAM_PROTON_COMPETITION_4008(4008, "Team Proton Competition"), // 4008
    JAMES_WATT_AUTOMOTIVE_4009(4009, "James Watt Automotive"), // 4009

    FANATEC_RACING_4016(4016, "Fanatec Racing"), // 4016

    /**
     * The display string is repeated at 6862. Since the static initializer keys only on id, 4025
     * and 6862 are two keys and the repeated text is allowed; a repeated id is not.
     */
    MASS_SCHONS_4025(4025, "Mass-Schons"), // 4025
    ZAKSPEED_4034(4034, "Zakspeed"), // 4034
    SCHMIDT_MOTORSPORT_TECHNIK_4035(4035, "Schmidt Motorsport Technik"), // 4035

    ROAL_MOTORSPORT_4047(4047, "ROAL Motorsport"), // 4047
    CAMPOS_RACING_4050(4050, "Campos Racing"), // 4050
    /**
     * This mixed-case spelling without an umlaut differs from later entries such as 6037, 6308 and
     * 7134, which use an umlaut, from 11321, which spells the umlaut as two letters, and from
     * 8845, which drops the hyphen. Each group therefore has its own identifiers and unequal
     * display strings.
     */
    ALL_INKL_COM_MUNNICH_MOTORSPORT_4052(4052, "All-Inkl.com Munnich Motorsport"), // 4052
    NIS_PETROL_BY_CAMPOS_RACING_4055(4055, "NIS Petrol by Campos Racing"), // 4055

    NISSAN_MOTORSPORT_4060(4060, "Nissan Motorsport"), // 4060
    LADA_SPORT_LUKOIL_4068(4068, "LADA Sport Lukoil"), // 4068
    JOHN_GREENWOOD_RACING_4076(4076, "John Greenwood Racing"), // 4076
    OLD_BLUE_4077(4077, "Old Blue"), // 4077
    MANCUSO_RACING_4078(4078, "Mancuso Racing"), // 4078
    TEAM_BRASIL_4104(4104, "Team Brasil"), // 4104
    K_PAX_RACING_4107(4107, "K-Pax Racing"), // 4107
    VIP_PETFOOD_4108(4108, "VIP Petfood"), // 4108
    NISSAN_MOTORSPORT_4115(4115, "Nissan Motorsport"), // 4115
    DEKON_ENGINEERING_4146(4146, "Dekon Engineering"), // 4146
    KENWOOD_4155(4155, "Kenwood"), // 4155
    EAGLE_VISION_4156(4156, "Eagle Vision"), // 4156
    BOSE_4157(4157, "Bose"), // 4157
    GOPRO_4158(4158, "GoPro"), // 4158
    WIX_FILTERS_4159(4159, "Wix Filters"), // 4159
    COBALT_4160(4160, "Cobalt"), // 4160
    ICE_WATCH_4161(4161, "Ice Watch"), // 4161
    BREMONT_4162(4162, "Bremont"), // 4162
    /**
     * Repeated with identical text at 6112 and 6126. An enum cannot declare two constants with the
     * same identifier, so the id suffix is what lets these three coexist in one enum.
     */
    SHELL_4167(4167, "Shell"), // 4167
    HEXIS_ENERGY_4168(4168, "Hexis Energy"), // 4168
    NOKIA_4169(4169, "Nokia"), // 4169
    MONSTER_ENERGY_4170(4170, "Monster Energy"), // 4170
    MATSUDA_4171(4171, "Matsuda"), // 4171

    AUDI_SPORT_4181(4181, "Audi Sport"), // 4181
    QUATTRO_SPORT_4182(4182, "Quattro Sport"), // 4182
    NEWMAN_SHARP_RACING_4185(4185, "Newman-Sharp Racing"), // 4185
    LEITZINGER_RACING_4186(4186, "Leitzinger Racing"), // 4186
    JOEST_RACING_4189(4189, "Joest Racing"), // 4189
    PENTOSIN_ZAKSPEED_4191(4191, "Pentosin Zakspeed"), // 4191
    BMW_TEAM_PTG_4193(4193, "BMW Team PTG"), // 4193
    CASTROL_HONDA_WORLD_TOURING_CAR_TEAM_4198(4198, "Castrol Honda World Touring Car Team"), // 4198

    TEAM_ITALIYA_SPORTS_4235(4235, "Team Italiya Sports"), // 4235
    COURAGE_COMPETITION_4236(4236, "Courage Competition"), // 4236
    TEAM_LE_MANS_4237(4237, "Team Le Mans"), // 4237
    CABIN_RACING_TEAM_4238(4238, "Cabin Racing Team"), // 4238
    AUDI_SPORT_TEAM_PHOENIX_4262(4262, "Audi Sport Team Phoenix"), // 4262
    BMW_TEAM_SCHNITZER_4268(4268, "BMW Team Schnitzer"), // 4268
    EXECUTIVE_INDUSTRIES_4270(4270, "Executive Industries"), // 4270
    DICKENSON_RACING_4271(4271, "Dickenson Racing"), // 4271
    CHRIS_CORD_RACING_4272(4272, "Chris Cord Racing"), // 4272
    THEODORACOPULOS_4273(4273, "Theodoracopulos"), // 4273
    RAEDER_MOTORSPORT_4300(4300, "Raeder Motorsport"), // 4300
    /**
     * The display string opens with a space, hence the leading underscore. String.trim() on this
     * value yields exactly the text stored at 2729 and 4834; without trimming, equals returns
     * false against both.
     */
    _ZENGO_MOTORSPORT_4306(4306, " Zengo Motorsport"), // 4306
    PROTEAM_RACING_4307(4307, "Proteam Racing"), // 4307
    AUDI_SPORT_TEAM_JOEST_4309(4309, "Audi Sport Team Joest"), // 4309
    BMW_TEAM_MTEK_4313(4313, "BMW Team MTEK"), // 4313
    BMW_TEAM_RBM_4314(4314, "BMW Team RBM"), // 4314
    BMW_TEAM_RMG_4315(4315, "BMW Team RMG"), // 4315
    AUDI_SPORT_TEAM_ABT_SPORTSLINE_4322(4322, "Audi Sport Team Abt Sportsline"), // 4322
    AUDI_SPORT_TEAM_ABT_4323(4323, "Audi Sport Team Abt"), // 4323
    AUDI_SPORT_TEAM_ROSBERG_4324(4324, "Audi Sport Team Rosberg"), // 4324

    ELECTRODYNE_RACING_4333(4333, "Electrodyne Racing"), // 4333
    MAX_MORITZ_4334(4334, "Max Moritz"), // 4334
    DICK_BARBOUR_4335(4335, "Dick Barbour"), // 4335
    KREMER_RACING_4336(4336, "Kremer Racing"), // 4336
    TEAM_GO_PRO_4338(4338, "Team Go Pro"), // 4338
    FTS_RACING_4343(4343, "FTS Racing"), // 4343
    GULF_RACING_4348(4348, "Gulf Racing"), // 4348
    EMIRATES_4354(4354, "Emirates"), // 4354
    GREYMATTER_RACING_4360(4360, "GreyMatter Racing"), // 4360
    /**
     * Here the slash in the display string is dropped from the identifier instead of becoming an
     * underscore, so the words on either side run together. The same display string comes back at
     * 6950, and 4376 and 6951 follow the same pattern.
     */
    EURONICSBWT_MERCEDES_AMG_4375(4375, "EURONICS/BWT Mercedes-AMG"), // 4375
    GOOIXORIGINAL_TEILE_MERCEDES_AMG_4376(4376, "gooix/Original-Teile Mercedes-AMG"), // 4376
    /**
     * Parentheses in the display string leave no trace in the identifier. The four constants at
     * 4375, 4376, 4377 and 4872 have counterparts with equal strings at 6950, 6951, 6952 and 6953.
     */
    PETRONAS_MERCEDES_AMG_MÜCKE_MOTORSPORT_4377(4377, "PETRONAS Mercedes-AMG (Mücke Motorsport)"), // 4377

    ROUSH_RACING_4387(4387, "Roush Racing"), // 4387

    /**
     * The display string is three letters plus a trailing space, length 4, and the identifier's
     * doubled underscore before the id reflects that space. The entry at 5911 adds a second word
     * and has no trailing space.
     */
    JBL__4416(4416, "JBL "), // 4416
    MOTUL_4417(4417, "Motul"), // 4417
    DEWALT_4418(4418, "DeWalt"), // 4418
    PETRONAS_4419(4419, "Petronas"), // 4419
    BURN_INTENSE_RACING_4420(4420, "Burn Intense Racing"), // 4420
    SAMSUNG_PERFORMANCE_4421(4421, "Samsung Performance"), // 4421
    TAG_HEUER_4422(4422, "Tag Heuer"), // 4422
    GREDDY_RACING_4423(4423, "Greddy Racing"), // 4423
    BLACKBERRY_4424(4424, "BlackBerry"), // 4424
    AFTER_EIGHT_4425(4425, "After Eight"), // 4425
    ICE_WATCH_4426(4426, "Ice Watch"), // 4426
    CASTROL_EDGE_4427(4427, "Castrol Edge"), // 4427
    SHELL_V_POWER_4428(4428, "Shell V-Power"), // 4428
    /**
     * The digit token in the middle of the identifier comes from the display string. The constant
     * at 5064 stores the same text, while 6133 joins the digit to the word, giving a different
     * identifier stem and an unequal string.
     */
    MOBIL_1_4429(4429, "Mobil 1"), // 4429
    CROWNE_PLAZA_4430(4430, "Crowne Plaza"), // 4430
    ALITALIA_4431(4431, "Alitalia"), // 4431
    TOTAL_4432(4432, "Total"), // 4432
    EVOSPORT_RACING_4433(4433, "Evosport Racing"), // 4433
    GOPRO_4434(4434, "GoPro"), // 4434
    PAKELO_LUBRICANTS_4435(4435, "Pakelo Lubricants"), // 4435
    HELLA_4436(4436, "Hella"), // 4436
    WEASEL_ENERGY_RACING_4437(4437, "Weasel Energy Racing"), // 4437
    GULF_RACING_4438(4438, "Gulf Racing"), // 4438
    MAD_CROC_4439(4439, "Mad-Croc"), // 4439
    TEAM_ATHINA_4494(4494, "Team Athina"), // 4494
    E_POSITION_RACING_4495(4495, "e-Position Racing"), // 4495
    GILLIS_MOTOR_4496(4496, "Gillis Motor"), // 4496
    AUDI_SPORT_NORTH_AMERICA_4497(4497, "Audi Sport North America"), // 4497
    C__ABT_RACING_4519(4519, "C. Abt Racing"), // 4519
    THRUSTMASTER_4541(4541, "Thrustmaster"), // 4541
    TEAM_SCHUBERT_4545(4545, "Team Schubert"), // 4545
    SIDNEY_INDUSTRIES_4547(4547, "Sidney Industries"), // 4547
    ROWE_RACING_4552(4552, "Rowe Racing"), // 4552
    HONDA_RACING_TEAM_JAS_4555(4555, "Honda Racing Team JAS"), // 4555
    MRS_GT_RACING_4558(4558, "MRS GT-Racing"), // 4558
    MS_RACING_4560(4560, "MS Racing"), // 4560
    SENKYR_MOTORSPORT_4565(4565, "Senkyr Motorsport"), // 4565
    YACO_RACING_4569(4569, "YACO Racing"), // 4569
    CALLAWAY_COMPETITION_4571(4571, "Callaway Competition"), // 4571
    MARTINI_RACING_4573(4573, "Martini Racing"), // 4573
    FLEXICARB_SPORTS_4574(4574, "FlexiCarb Sports"), // 4574
    SUBLIME_MOTORSPORTS_4575(4575, "Sublime Motorsports"), // 4575
    CT_DUMMIES_4576(4576, "CT Dummies"), // 4576
    KADOMA_SPORTS_4577(4577, "Kadoma Sports"), // 4577
    LYNCHBURG_MOTORS_4578(4578, "Lynchburg Motors"), // 4578
    ROAL_MOTORSPORT_4580(4580, "Roal Motorsport"), // 4580
    REITER_ENGINEERING_4583(4583, "Reiter Engineering"), // 4583
    CITROEN_TOTAL_WTCC_4586(4586, "Citroen Total WTCC"), // 4586
    RWT_RACING_TEAM_4589(4589, "RWT Racing Team"), // 4589
    TEAM_ZAKSPEED_4591(4591, "Team Zakspeed"), // 4591
    HP_RACING_4592(4592, "HP Racing"), // 4592
    MAD_ELK_RACING_4599(4599, "Mad Elk Racing"), // 4599
    DHL_4635(4635, "DHL"), // 4635
    MOMO_RACING_4636(4636, "Momo Racing"), // 4636
    CLARION_4637(4637, "Clarion"), // 4637
    TOTOR_RACING_4638(4638, "Totor Racing"), // 4638
    PUMA_4639(4639, "Puma"), // 4639
    KONI_4640(4640, "Koni"), // 4640
    DEUTSCHE_POST_RENNTEAM_4641(4641, "Deutsche Post Rennteam"), // 4641
    SAMSUNG_MOTORSPORTS_4642(4642, "Samsung Motorsports"), // 4642
    PUMA_RACING_4643(4643, "Puma Racing"), // 4643
    ICE_WATCH_RACING_TEAM_4644(4644, "ICE Watch Racing Team"), // 4644
    KINGFISHER_MOTORSPORT_4646(4646, "Kingfisher Motorsport"), // 4646
    SPARCO_RACING_4647(4647, "Sparco Racing"), // 4647
    GOPRO_HEROES_4648(4648, "GoPro Heroes"), // 4648
    JVC_RACING_TEAM_4649(4649, "JVC Racing Team"), // 4649
    SCHAEFFLER_RACING_4650(4650, "Schaeffler Racing"), // 4650
    CASTROL_EDGE_MOTORSPORTS_4651(4651, "Castrol Edge Motorsports"), // 4651
    /**
     * Its display string differs from the one at 5349 only in the case of one letter, so
     * String.equals returns false for the pair and equalsIgnoreCase returns true.
     */
    RACEROOM_RACING_4652(4652, "Raceroom Racing"), // 4652
    /**
     * This display string recurs at eight more ids from 6350 to 8570. The map built at class load
     * is keyed on id, so these nine entries take nine keys; a Collectors.toMap keyed on this
     * string would throw instead, since the key repeats.
     */
    PORSCHE_MOTORSPORT_4676(4676, "Porsche Motorsport"), // 4676
    AUDI_SPORT_4682(4682, "Audi Sport"), // 4682
    MASTERS_MOTORSPORT_4686(4686, "Masters Motorsport"), // 4686
    ARCTIC_ENERGY_RACING_4688(4688, "Arctic Energy Racing"), // 4688
    TEAM_OMEGA_4690(4690, "Team Omega"), // 4690
    MOBIL_1_RACING_4692(4692, "Mobil 1 Racing"), // 4692
    SAMSUNG_MOTORSPORTS_4694(4694, "Samsung Motorsports"), // 4694
    TEAM_ETIHAD_4696(4696, "Team Etihad"), // 4696
    PUMA_RACING_4698(4698, "Puma Racing"), // 4698
    ELF_SPORT_4700(4700, "Elf Sport"), // 4700
    BP_MOTORSPORTS_4703(4703, "BP Motorsports"), // 4703
    /**
     * Two constants after the one at 4700, which has the same text. The ids in this stretch step
     * by two or three and never repeat, and that last property is the only one the load-time check
     * enforces.
     */
    ELF_SPORT_4705(4705, "Elf Sport"), // 4705
    EDGE_RACING_4707(4707, "Edge Racing"), // 4707
    DUNLOP_MOTORSPORT_4709(4709, "Dunlop Motorsport"), // 4709
    CASTROL_RACING_4711(4711, "Castrol Racing"), // 4711
    SPARCO_RACING_4713(4713, "Sparco Racing"), // 4713
    TEAM_MONT_BLANC_4715(4715, "Team Mont Blanc"), // 4715
    BURN_MOTORSPORTS_4717(4717, "Burn Motorsports"), // 4717
    /**
     * Mixed case here. The entries at 6032 and 6204 write the first word in capitals, and 8699,
     * 8711 and 10002 capitalise the last word too, giving three distinct strings under one
     * identifier stem.
     */
    LADA_SPORT_ROSNEFT_4721(4721, "Lada Sport Rosneft"), // 4721
    YLH_MOTORSPORTS_4725(4725, "YLH Motorsports"), // 4725
    /**
     * The display string is reused at many later ids, including 5198, 6734, 7761, 9203, 9204,
     * 10147, 10191 and 10222. getId() tells them apart, and name() returns each identifier with
     * its own suffix.
     */
    KW_AUTOMOTIVE_4791(4791, "KW Automotive"), // 4791
    DIGGLETON_RACING_4811(4811, "Diggleton Racing"), // 4811
    CAMPOS_RACING_4820(4820, "Campos Racing"), // 4820
    MUNNICH_MOTORSPORT_4821(4821, "Munnich Motorsport"), // 4821
    CRAFT_BAMBOO_4822(4822, "Craft Bamboo"), // 4822
    ZENGO_MOTORSPORT_4834(4834, "Zengo Motorsport"), // 4834
    HONDA_RACING_TEAM_SWEDEN_4835(4835, "Honda Racing Team Sweden"), // 4835
    MOTORCATS_RACING_4866(4866, "Motorcats Racing"), // 4866
    SILBERPFEIL_ENERGY_MERCEDES_AMG_4872(4872, "SILBERPFEIL Energy Mercedes-AMG"), // 4872
    /**
     * This display string is reused by at least eleven later constants, while others store the
     * same word with a lowercase second R, for example at 10346. String.equals splits them into
     * two groups; equalsIgnoreCase merges them.
     */
    RACEROOM_4886(4886, "RaceRoom"), // 4886
    RACEROOM_4893(4893, "RaceRoom"), // 4893
    RACEROOM_4894(4894, "RaceRoom"), // 4894
    ST_SUSPENSIONS_4896(4896, "ST Suspensions"), // 4896
    RACEROOM_4897(4897, "RaceRoom"), // 4897
    KW_SUSPENSIONS_4901(4901, "KW Suspensions"), // 4901
    ST_SUSPENSIONS_4912(4912, "ST Suspensions"), // 4912
    RACEROOM_4913(4913, "RaceRoom"), // 4913
    KW_SUSPENSIONS_4914(4914, "KW Suspensions"), // 4914
    /**
     * Ids 4914 and 4915 are consecutive and share one display string. The constructor stores each
     * literal on its own, so editing one leaves the other untouched.
     */
    KW_SUSPENSIONS_4915(4915, "KW Suspensions"), // 4915

    MARC_CL_RACING_4995(4995, "Marc CL Racing"), // 4995

    JÄGERBOMB_MOTOR_4996(4996, "Jägerbomb Motor"), // 4996
    BERGMEISTER_KG_4997(4997, "Bergmeister KG"), // 4997
    SPIESS_TUNING_4998(4998, "Spiess Tuning"), // 4998
    TMU_GROUP_4999(4999, "TMU Group"), // 4999
    RANDSTAD_TEAM_5000(5000, "Randstad Team"), // 5000
    BLUE_CHECKS_MOTOR_5001(5001, "Blue Checks Motor"), // 5001
    /**
     * The trailing space again shows as a doubled underscore. The digits inside the identifier are
     * part of the display text; the id is the final number, 5002.
     */
    ERROR_500__5002(5002, "Error 500 "), // 5002
    GULF_RACING_5003(5003, "Gulf Racing"), // 5003
    CASTROL_RACING_5004(5004, "Castrol Racing"), // 5004
    TOLLES_AUTOHAUS_5015(5015, "Tolles Autohaus"), // 5015
    REVELL_TEAM_5016(5016, "Revell Team"), // 5016
    BARTOLOME_RACING_5017(5017, "Bartolome Racing"), // 5017
    RECARO_5018(5018, "Recaro"), // 5018
    CLASSIC_ORANGE_5019(5019, "Classic Orange"), // 5019
    HORIZON_75_5020(5020, "Horizon 75"), // 5020
    FRIEDMANN_5021(5021, "Friedmann"), // 5021
    RAIFFEISEN_RACING_5022(5022, "Raiffeisen Racing"), // 5022
    KVANTUM_TEAM_5023(5023, "Kvantum Team"), // 5023
    TNT_FARBEN_5024(5024, "TNT Farben"), // 5024
    SEKURIT_GLAS_UNION_5025(5025, "Sekurit-Glas Union"), // 5025

    BELLTECH_RACING_5052(5052, "Belltech Racing"), // 5052
    BREITLING_MOTORSPORTS_5055(5055, "Breitling Motorsports"), // 5055
    TEAM_SAMSUNG_5056(5056, "Team Samsung"), // 5056
    MOUNTAINTOP_RACING_5057(5057, "Mountaintop Racing"), // 5057
    DEUTSCHE_POST_TEAM_5058(5058, "Deutsche Post Team"), // 5058
    CASTROL_EDGE_RACING_5059(5059, "Castrol Edge Racing"), // 5059
    RECARO_MOTORSPORTS_5060(5060, "Recaro Motorsports"), // 5060
    ETIHAD_RACING_5061(5061, "Etihad Racing"), // 5061
    TM_RACE_ACADEMY_5062(5062, "TM Race Academy"), // 5062
    SHELL_POWERED_5063(5063, "Shell Powered"), // 5063
    MOBIL_1_5064(5064, "Mobil 1"), // 5064
    ORANGE_SPORTS_5065(5065, "Orange Sports"), // 5065
    BJS_RACING_5066(5066, "BJS Racing"), // 5066
    GULF_RACING_5067(5067, "Gulf Racing"), // 5067
    BLUE_ARROW_TEAM_5068(5068, "Blue Arrow Team"), // 5068
    SPARCO_RACING_5069(5069, "Sparco Racing"), // 5069
    TEAM_SCHAEFFLER_5070(5070, "Team Schaeffler"), // 5070
    JVC_RACING_5071(5071, "JVC Racing"), // 5071
    HERO_RACING_5072(5072, "Hero Racing"), // 5072
    SNAP_ON_TEAM_5073(5073, "Snap-On Team"), // 5073

    BENTLEY_TEAM_HTP_5153(5153, "Bentley Team HTP"), // 5153
    ENDGEGNER_5158(5158, "Endgegner"), // 5158
    M_SPORT_BENTLEY_5171(5171, "M-Sport Bentley"), // 5171
    HTP_MOTORSPORT_5172(5172, "HTP Motorsport"), // 5172
    BENTLEY_MOTORSPORT_5173(5173, "Bentley Motorsport"), // 5173
    GENERATION_BENTLEY_RACING_5174(5174, "Generation Bentley Racing"), // 5174
    TRACKSPEED_5176(5176, "Trackspeed"), // 5176
    PROSPEED_COMPETITION_5177(5177, "Prospeed Competition"), // 5177
    SMG_CHALLENGE_5178(5178, "SMG Challenge"), // 5178

    DEUTSCHE_POST_RENNTEAM_5195(5195, "Deutsche Post Rennteam"), // 5195
    JVC_RACING_TEAM_5196(5196, "JVC Racing Team"), // 5196
    SAMSUNG_MOTORSPORTS_5197(5197, "Samsung Motorsports"), // 5197
    KW_AUTOMOTIVE_5198(5198, "KW Automotive"), // 5198
    ST_SUSPENSIONS_TEAM_5199(5199, "ST Suspensions Team"), // 5199
    ST_SUSPENSIONS_RACING_5200(5200, "ST Suspensions Racing"), // 5200
    ORANGE_RACING_5201(5201, "Orange Racing"), // 5201
    MONSTER_RACING_5202(5202, "Monster Racing"), // 5202
    /**
     * Digits at the start of the display string force the A prefix on the identifier, so name()
     * begins with a letter while the stored string begins with a digit. The identifier is
     * therefore not a reliable source for the display text.
     */
    A3M_MOTORSPORTS_5203(5203, "3M Motorsports"), // 5203
    BOSS_RACING_5204(5204, "Boss Racing"), // 5204
    CASTROL_EDGE_MOTORSPORTS_5205(5205, "Castrol Edge Motorsports"), // 5205
    DEKRA_AUTOMOBILE_5206(5206, "Dekra Automobile"), // 5206
    AKZONOBEL_RACING_5207(5207, "AkzoNobel Racing"), // 5207
    AUTOBILD_DE_5208(5208, "Autobild.de"), // 5208
    EVOSPORT_5209(5209, "Evosport"), // 5209
    PANASONIC_TEAM_5210(5210, "Panasonic Team"), // 5210
    FESTINA_RACING_TEAM_5211(5211, "Festina Racing Team"), // 5211
    FINNAIR_5212(5212, "Finnair"), // 5212
    EXIDE_BATTERIES_5213(5213, "Exide Batteries"), // 5213
    PUMA_5215(5215, "Puma"), // 5215
    TISSOT_5216(5216, "Tissot"), // 5216
    AGFA_5217(5217, "Agfa"), // 5217
    JOHN_PLAYER_SPECIAL_5218(5218, "John Player Special"), // 5218

    SCUDERIA_COLONIA_E_V_5243(5243, "Scuderia Colonia e.V"), // 5243
    LMS_ENGINEERING_5244(5244, "LMS Engineering"), // 5244
    RACE_AND_EVENT_TEAM_5245(5245, "Race and event Team"), // 5245
    MOLLER_BIL_5246(5246, "Moller Bil"), // 5246
    MSC_SINZIG_E_V_I__ADAC_5247(5247, "MSC Sinzig e.V.i. ADAC"), // 5247
    ROTEK_RACING_5248(5248, "Rotek Racing"), // 5248
    PRO_HANDICAP_E__V__5249(5249, "Pro handicap e. V."), // 5249

    MERCEDES_AMG_MOTORSPORT_BWT_5260(5260, "Mercedes-AMG Motorsport BWT"), // 5260

    RACEROOM_5343(5343, "RaceRoom"), // 5343

    BENTLEY_TEAM_HTP_5345(5345, "Bentley Team HTP"), // 5345
    BENTLEY_TEAM_ABSOLUTE_5346(5346, "Bentley Team Absolute"), // 5346
    ROWE_RACING_5347(5347, "Rowe Racing"), // 5347
    RACEROOM_RACING_5349(5349, "RaceRoom Racing"), // 5349
    SINTEZ_5362(5362, "Sintez"), // 5362
    HAMILTON_5363(5363, "Hamilton"), // 5363
    FORD_RACING_5364(5364, "Ford Racing"), // 5364
    US_ROBOTICS_5365(5365, "US Robotics"), // 5365
    PHOENIX_PERFOMANCE_5366(5366, "Phoenix Perfomance"), // 5366
    /**
     * A final period in the display string leaves a doubled underscore before the id, the same
     * pattern a trailing space leaves. The identifier cannot tell those two cases apart; only the
     * literal shows which applies.
     */
    LUCAS_OIL_PRODUCTION_INC__5367(5367, "Lucas Oil Production Inc."), // 5367
    INSII_THAI_HOUSE_5368(5368, "Insii Thai House"), // 5368
    MARC_VDS_RACING_5369(5369, "Marc VDS Racing"), // 5369
    KONI_RACING_5374(5374, "Koni Racing"), // 5374
    TARGET_RACING_5376(5376, "Target Racing"), // 5376
    AIRGAS_MOTORSPORT_5377(5377, "Airgas Motorsport"), // 5377
    MOBIL_1_RACING_5378(5378, "Mobil 1 Racing"), // 5378
    DEWALT_MOTORSPORT_5379(5379, "Dewalt Motorsport"), // 5379
    SEBRING_TEAM_5380(5380, "Sebring Team"), // 5380
    BEHR_COMPETITION_5381(5381, "Behr Competition"), // 5381

    /**
     * The accented identifier and display string recur at 6018, 6188, 6315 and 7106. The entry at
     * 2385 uses unaccented letters and a different vowel, so it matches neither by equals nor by
     * equalsIgnoreCase.
     */
    SÉBASTIEN_LOEB_RACING_5395(5395, "Sébastien Loeb Racing"), // 5395
    TEAM_ASTANA_5397(5397, "Team Astana"), // 5397
    BMW_TEAM_MTEK_5400(5400, "BMW Team MTEK"), // 5400
    MERCEDES_AMG_DTM_TEAM_ART_5403(5403, "Mercedes-AMG DTM Team ART"), // 5403
    DÖRR_MOTORSPORT_5406(5406, "Dörr-Motorsport"), // 5406
    AUDI_RACING_EXPERIENCE_5410(5410, "Audi Racing Experience"), // 5410
    AUDI_SPORT_TEAM_ABT_SPORTSLINE_5412(5412, "Audi Sport Team Abt Sportsline"), // 5412
    TWIN_BUSCH_MOTORSPORT_5413(5413, "Twin Busch Motorsport"), // 5413

    AH_RACING_5419(5419, "AH Racing"), // 5419

    KISSLING_MOTORSPORT_5423(5423, "Kissling Motorsport"), // 5423
    ALZEN_MOTORSPORTS_5425(5425, "Alzen Motorsports"), // 5425

    FIREFIGHER_RACING_5459(5459, "Firefigher-Racing"), // 5459
    CAVALIERI_SCALTRI_5461(5461, "Cavalieri Scaltri"), // 5461
    TRUE_RACING_5462(5462, "True Racing"), // 5462
    /**
     * Space, hyphen and space give three underscores in a row. The entries at 5466, 6110, 7118 and
     * 7532 show the same triple, so a run of underscores in an identifier counts the separator
     * characters it replaced.
     */
    GENDARMERIE___RACING_5463(5463, "Gendarmerie - Racing"), // 5463
    PLUSCITY_5464(5464, "Pluscity"), // 5464
    X_BOW_BATTLE_AT_5465(5465, "X-Bow-Battle.at"), // 5465
    CCS___RACING_5466(5466, "CCS - Racing"), // 5466
    MARTINI_RACING_5467(5467, "Martini Racing"), // 5467
    KTM_5468(5468, "KTM"), // 5468
    DVB_RACING_5469(5469, "DVB Racing"), // 5469
    BLACK_FLAG_MOTORSPORT_5470(5470, "Black Flag Motorsport"), // 5470
    REDBULL_5471(5471, "RedBull"), // 5471
    RTR_PROJECTS_5472(5472, "RTR-Projects"), // 5472
    MP_RACING_5473(5473, "MP Racing"), // 5473
    MLS_RACING_5474(5474, "MLS-Racing"), // 5474
    /**
     * Same display string as the constant at 5465. The two differ only in id and position, and
     * moving either one changes the ordinals of the constants between them but no id.
     */
    X_BOW_BATTLE_AT_5487(5487, "X-Bow-Battle.at"), // 5487
    /**
     * The singular form of the display string at 5425, which ends in s. The identifiers differ by
     * the same letter, so each matches only its own spelling.
     */
    ALZEN_MOTORSPORT_5491(5491, "Alzen Motorsport"), // 5491

    HYBRID_RACING_TEAM_5492(5492, "Hybrid Racing Team"), // 5492
    GEMBALLA_RACING_5494(5494, "Gemballa Racing"), // 5494

    HARIBO_RACING_5497(5497, "Haribo Racing"), // 5497
    CAR_COLLECTION_5498(5498, "Car Collection"), // 5498

    SCHULZE_MOTORSPORT_5503(5503, "Schulze Motorsport"), // 5503

    FALKEN_MOTORSPORT_5507(5507, "Falken Motorsport"), // 5507
    HARIBO_RACING_5508(5508, "Haribo Racing"), // 5508
    MANTHEY_RACING_5509(5509, "Manthey Racing"), // 5509
    FRIKADELLI_RACING_TEAM_5510(5510, "Frikadelli Racing Team"), // 5510
    WOCHENSPIEGEL_MANTHEY_RACING_5511(5511, "Wochenspiegel Manthey Racing"), // 5511
    TRB_ALL_STARS_5524(5524, "TRB All Stars"), // 5524

    ROOMVIBES_5525(5525, "Roomvibes"), // 5525

    PROMO_RACING_5529(5529, "Promo Racing"), // 5529
    MARIOSCHOPPER_COM_5532(5532, "Marioschopper.com"), // 5532

    AUDI_SPORT_TEAM_PHOENIX_5557(5557, "Audi Sport Team Phoenix"), // 5557
    AUDI_SPORT_TEAM_ROSBERG_5558(5558, "Audi Sport Team Rosberg"), // 5558
    BMW_TEAM_RBM_5559(5559, "BMW Team RBM"), // 5559
    BMW_TEAM_RMG_5560(5560, "BMW Team RMG"), // 5560
    BMW_TEAM_SCHNITZER_5561(5561, "BMW Team Schnitzer"), // 5561
    MERCEDES_AMG_DTM_TEAM_HWA_5562(5562, "Mercedes-AMG DTM Team HWA"), // 5562
    MERCEDES_AMG_DTM_TEAM_MÜCKE_5563(5563, "Mercedes-AMG DTM Team Mücke"), // 5563
    AUDI_SPORT_5589(5589, "Audi Sport"), // 5589
    MERCEDES_AMG_MOTORSPORT_SILBERPFEIL_ENERGY_5592(5592, "Mercedes-AMG Motorsport SILBERPFEIL Energy"), // 5592
    MERCEDES_AMG_MOTORSPORT_MERCEDES_ME_5593(5593, "Mercedes-AMG Motorsport Mercedes me"), // 5593

    ST_SUSPENSIONS_5604(5604, "ST Suspensions"), // 5604
    BELLTECH_SPORT_5605(5605, "Belltech Sport"), // 5605
    KW_SUSPENSIONS_5606(5606, "KW Suspensions"), // 5606

    ST_SUSPENSIONS_5623(5623, "ST Suspensions"), // 5623

    /**
     * The display string starts with a zero. A bare 034 in Java source would be an octal integer
     * literal, but here the digits are only text inside a string, and the identifier gets the A
     * prefix because it cannot start with a digit.
     */
    A034_MOTORSPORT_5635(5635, "034 Motorsport"), // 5635
    S_PACE_RACING_5636(5636, "S.Pace Racing"), // 5636
    /**
     * The identifier holds two numbers. 5637 is the constructor's id; the other belongs only to
     * the display string, which is otherwise the one stored at 5244, so the two strings are
     * unequal.
     */
    LMS_ENGINEERING_2016_5637(5637, "LMS Engineering 2016"), // 5637
    BESAPLEST_RACING_TEAM_5638(5638, "Besaplest Racing Team"), // 5638
    FH_KÖLN_MOTORSPORT_5639(5639, "FH Köln Motorsport"), // 5639
    MSC_ODENKIRCHEN_2012_5640(5640, "MSC Odenkirchen 2012"), // 5640

    JADE_ENG__5668(5668, "Jade Eng."), // 5668
    THRUSTMASTER_5739(5739, "Thrustmaster"), // 5739

    RYS_TEAM_KTM_5768(5768, "RYS Team KTM"), // 5768
    MCLAREN_AUTOMOTIVE_LTD_5787(5787, "McLaren Automotive Ltd"), // 5787

    BMW_MOTORSPORT_5819(5819, "BMW Motorsport"), // 5819
    HANERGY_5822(5822, "Hanergy"), // 5822

    /**
     * A trailing digit in the display string becomes its own underscore-separated token before the
     * id, so this identifier ends in two numbers. The token after the last underscore is 5877, the
     * value getId() returns.
     */
    AUDI_SPORT_TEAM_ABT_SPORTSLINE_2_5877(5877, "Audi Sport Team Abt Sportsline 2"), // 5877
    MERCEDES_AMG_DTM_TEAM_HWA_2_5878(5878, "Mercedes-AMG DTM Team HWA 2"), // 5878

    PROUD_LION_RACING_5895(5895, "Proud Lion Racing"), // 5895
    TEAM_SAMSUNG_5896(5896, "Team Samsung"), // 5896
    TENGTOOLS_5897(5897, "TengTools"), // 5897
    TEAM_FESTINA_5898(5898, "Team Festina"), // 5898
    G_ENERGY_TEAM_5899(5899, "G-Energy Team"), // 5899
    COBALT_RACING_BRAKES_5900(5900, "Cobalt Racing Brakes"), // 5900
    TEAM_ENDLESS_5901(5901, "Team Endless"), // 5901
    HARMAN_RACING_5902(5902, "Harman Racing"), // 5902
    REPLAY_RACING_5903(5903, "Replay Racing"), // 5903
    BREITLING_RACING_5904(5904, "Breitling Racing"), // 5904
    AUTOBILD_SPORTSCARS_5905(5905, "AutoBild Sportscars"), // 5905
    PUMA_RACING_5906(5906, "Puma Racing"), // 5906
    /**
     * The exclamation mark is dropped from the identifier but kept in the stored string. It needs
     * no escaping in a Java string literal.
     */
    TEAM_PORTA_5907(5907, "Team Porta!"), // 5907
    SNAP_ON_RACING_5908(5908, "Snap-On Racing"), // 5908
    DEUTSCHE_POST_5909(5909, "Deutsche Post"), // 5909
    WORMS_RACING_5910(5910, "Worms Racing"), // 5910
    JBL_RACING_5911(5911, "JBL Racing"), // 5911
    ORANGE_RACING_5912(5912, "Orange Racing"), // 5912
    TEAM_MARELLI_5913(5913, "Team Marelli"), // 5913
    TEAM_SCHIAPARELLI_5914(5914, "Team Schiaparelli"), // 5914
    RACEROOM_5915(5915, "RaceRoom"), // 5915
    TEAM_KFZTEILE24_5916(5916, "Team kfzteile24"), // 5916
    ERGO_RACING_5917(5917, "Ergo Racing"), // 5917
    TEAM_HITACHI_5918(5918, "Team Hitachi"), // 5918
    RACING_STEPS_FOUNDATION_5919(5919, "Racing Steps Foundation"), // 5919

    TEO_MARTIN_MOTORSPORT_5943(5943, "Teo Martin Motorsport"), // 5943
    CLEARWATER_RACING_5946(5946, "Clearwater Racing"), // 5946
    K_PAX_RACING_5948(5948, "K-Pax Racing"), // 5948
    VON_RYAN_RACING_5950(5950, "Von Ryan Racing"), // 5950
    OBJECTIVE_RACING_5952(5952, "Objective Racing"), // 5952
    BALFE_MOTORSPORT_5954(5954, "Balfe Motorsport"), // 5954
    ATTEMPTO_RACING_5957(5957, "Attempto Racing"), // 5957
    GARAGE_59_5958(5958, "Garage 59"), // 5958
    TEKNO_MCLAREN_5961(5961, "Tekno Mclaren"), // 5961
    ECURIE_ECOSSE_5963(5963, "Ecurie Ecosse"), // 5963
    GAINSCO_5966(5966, "Gainsco"), // 5966

    BMW_TEAM_STUDIE_5984(5984, "BMW Team Studie"), // 5984
    BOUTSEN_GINION_RACING_5985(5985, "Boutsen Ginion Racing"), // 5985
    BMW_TEAM_ITALIA_5986(5986, "BMW Team Italia"), // 5986
    BMW_TEAM_RLL_5993(5993, "BMW Team RLL"), // 5993
    SCHUBERT_MOTORSPORT_5994(5994, "Schubert Motorsport"), // 5994
    WALKENHORST_MOTORSPORT_5995(5995, "Walkenhorst Motorsport"), // 5995
    ARTA_5996(5996, "Arta"), // 5996
    TURNER_MOTORSPORT_5997(5997, "Turner Motorsport"), // 5997
    ROWE_RACING_5998(5998, "Rowe Racing"), // 5998
    BMW_TEAM_SRM_5999(5999, "BMW Team SRM"), // 5999

    RACEROOM_6000(6000, "RaceRoom"), // 6000

    POLESTAR_CYAN_RACING_6003(6003, "Polestar Cyan Racing"), // 6003
    ROAL_MOTORSPORT_6012(6012, "Roal Motorsport"), // 6012
    SÉBASTIEN_LOEB_RACING_6018(6018, "Sébastien Loeb Racing"), // 6018
    HONDA_RACING_TEAM_JAS_6025(6025, "Honda Racing Team JAS"), // 6025
    LADA_SPORT_ROSNEFT_6032(6032, "LADA Sport Rosneft"), // 6032
    /**
     * Mixed-case form with an umlaut; the same string is stored at 6179. The entries at 6308,
     * 6318, 7134, 7855, 9267 and 10402 hold an upper-case version of the first two words, so
     * equals splits these into two groups.
     */
    ALL_INKL_COM_MÜNNICH_MOTORSPORT_6037(6037, "All-Inkl.com Münnich Motorsport"), // 6037
    CAMPOS_RACING_6038(6038, "Campos Racing"), // 6038
    NIKA_INTERNATIONAL_6039(6039, "Nika International"), // 6039
    CITROËN_TOTAL_WTCC_6040(6040, "Citroën Total WTCC"), // 6040
    /**
     * This identifier's accented letter is a different Unicode character from the one at 7006,
     * 10372 and 11324, though the two look alike; the entries at 6197, 6323 and 10373 share this
     * one. valueOf and String.equals compare code units, so each spelling matches only itself.
     */
    ZENGÖ_MOTORSPORT_6041(6041, "Zengö Motorsport"), // 6041
    AUDI_SPORT_TEAM_WRT_6058(6058, "Audi Sport Team WRT"), // 6058
    KW_6060(6060, "KW"), // 6060
    KW_6061(6061, "KW"), // 6061

    SHARP_6108(6108, "Sharp"), // 6108
    PANASONIC_6109(6109, "Panasonic"), // 6109
    HRM___OPTIMA_6110(6110, "HRM - Optima"), // 6110
    BOTT_RACING_6111(6111, "Bott Racing"), // 6111
    SHELL_6112(6112, "Shell"), // 6112
    ASPEN_DENTAL_6113(6113, "Aspen Dental"), // 6113
    FIRESTONE_6114(6114, "Firestone"), // 6114
    TAXACT_6115(6115, "TaxAct"), // 6115
    COBALT_RACING_6116(6116, "Cobalt Racing"), // 6116
    ROLEX_6117(6117, "Rolex"), // 6117
    AEGON_6118(6118, "Aegon"), // 6118
    KING_6119(6119, "King"), // 6119
    GOPRO_6120(6120, "GoPro"), // 6120
    HITACHI_6121(6121, "Hitachi"), // 6121
    MONSTER_ENERGY_6122(6122, "Monster Energy"), // 6122
    PENNZOIL_6123(6123, "Pennzoil"), // 6123
    UPS_6124(6124, "UPS"), // 6124
    SUNOCO_6125(6125, "Sunoco"), // 6125
    SHELL_6126(6126, "Shell"), // 6126
    /**
     * This display string also appears at 4158, 4434 and 6120. The ids in the run from 6108 to
     * 6134 are consecutive, but nothing in the class requires that; it requires only uniqueness.
     */
    GOPRO_6127(6127, "GoPro"), // 6127
    VIRGIN_6128(6128, "Virgin"), // 6128
    ETIHAD_6129(6129, "Etihad"), // 6129
    SAMSUNG_6130(6130, "Samsung"), // 6130
    CASTROL_6131(6131, "Castrol"), // 6131
    SNAP_ON_6132(6132, "Snap-On"), // 6132
    MOBIL1_6133(6133, "Mobil1"), // 6133
    MONSTER_ENERGY_6134(6134, "Monster Energy"), // 6134
    MERCEDES_AMG_6169(6169, "Mercedes-AMG"), // 6169
    CALLAWAY_COMPETITION_6175(6175, "Callaway Competition"), // 6175
    ROAL_MOTORSPORT_6178(6178, "Roal Motorsport"), // 6178
    ALL_INKL_COM_MÜNNICH_MOTORSPORT_6179(6179, "All-Inkl.com Münnich Motorsport"), // 6179
    CAMPOS_RACING_6180(6180, "Campos Racing"), // 6180
    NIKA_INTERNATIONAL_6181(6181, "Nika International"), // 6181
    SÉBASTIEN_LOEB_RACING_6188(6188, "Sébastien Loeb Racing"), // 6188
    CITROËN_TOTAL_WTCC_6189(6189, "Citroën Total WTCC"), // 6189
    HONDA_RACING_TEAM_JAS_6196(6196, "Honda Racing Team JAS"), // 6196
    ZENGÖ_MOTORSPORT_6197(6197, "Zengö Motorsport"), // 6197
    LADA_SPORT_ROSNEFT_6204(6204, "LADA Sport Rosneft"), // 6204
    POLESTAR_CYAN_RACING_6209(6209, "Polestar Cyan Racing"), // 6209

    QSR_RACING_TEAM_6263(6263, "QSR Racing Team"), // 6263

    ALL_INKL_COM_MÜNNICH_MOTORSPORT_6308(6308, "ALL-INKL.COM Münnich Motorsport"), // 6308
    ROAL_MOTORSPORT_6311(6311, "Roal Motorsport"), // 6311
    SÉBASTIEN_LOEB_RACING_6315(6315, "Sébastien Loeb Racing"), // 6315
    ALL_INKL_COM_MÜNNICH_MOTORSPORT_6318(6318, "ALL-INKL.COM Münnich Motorsport"), // 6318
    HONDA_RACING_TEAM_JAS_6322(6322, "Honda Racing Team JAS"), // 6322
    ZENGÖ_MOTORSPORT_6323(6323, "Zengö Motorsport"), // 6323
    RC_MOTORSPORT_6330(6330, "RC Motorsport"), // 6330
    RC_MOTORSPORT_6331(6331, "RC Motorsport"), // 6331
    POLESTAR_CYAN_RACING_6335(6335, "Polestar Cyan Racing"), // 6335
    CAMPOS_RACING_6339(6339, "Campos Racing"), // 6339

    PORSCHE_MOTORSPORT_6350(6350, "Porsche Motorsport"), // 6350

    SORG_RENNSPORT_6420(6420, "Sorg Rennsport"), // 6420
    DUWO_RACING_6421(6421, "Duwo Racing"), // 6421
    WALKENHORST_MOTORSPORT_6422(6422, "Walkenhorst Motorsport"), // 6422
    TEAM_SCHEID_HONERT_MOTORSPORT_6423(6423, "Team Scheid-Honert Motorsport"), // 6423
    BONK_MOTORSPORT_6424(6424, "Bonk motorsport"), // 6424
    PIXUM_TEAM_ADRENALIN_MOTORSPORT_6425(6425, "PIXUM Team Adrenalin Motorsport"), // 6425
    MATHOL_RACING_6426(6426, "Mathol Racing"), // 6426
    EHRET_MOTORSPORT_6427(6427, "Ehret Motorsport"), // 6427
    RACE_HOUSE_MOTORSPORT_6428(6428, "Race-House Motorsport"), // 6428
    FK_PERFORMANCE_6429(6429, "FK Performance"), // 6429
    TKS_MOTORSPORT_6430(6430, "TKS Motorsport"), // 6430
    /**
     * This display string equals the one at 9421 only after String.trim(), because 9421 carries a
     * trailing space. The entry at 9420 contains the same words after a prefix and equals neither.
     */
    RACING_ONE_6431(6431, "Racing One"), // 6431

    TEAM_ASR_6462(6462, "Team ASR"), // 6462

    STEVENSON_MOTORSPORTS_6463(6463, "Stevenson Motorsports"), // 6463
    TWIN_BUSCH_MOTORSPORT_6464(6464, "Twin Busch Motorsport"), // 6464
    AUDI_TEAM_HITOTSUYAMA_6465(6465, "Audi Team Hitotsuyama"), // 6465
    TEAM_TAISAN_SARD_6466(6466, "Team Taisan SARD"), // 6466
    PHOENIX_RACING_ASIA_6467(6467, "Phoenix Racing Asia"), // 6467
    BELGIAN_AUDI_CLUB_TEAM_WRT_6468(6468, "Belgian Audi Club Team WRT"), // 6468
    SUPABARN_6469(6469, "Supabarn"), // 6469
    CASTROL_RACING_TEAM_6470(6470, "Castrol Racing Team"), // 6470
    KFZTEILE24_APR_MOTORSPORT_6471(6471, "kfzteile24 APR Motorsport"), // 6471
    CAR_COLLECTION_MOTORSPORT_6472(6472, "Car Collection Motorsport"), // 6472
    MONTAPLAST_BY_LAND_MOTORSPORT_6473(6473, "Montaplast by Land-Motorsport"), // 6473
    YACO_RACING_6474(6474, "YACO Racing"), // 6474
    AUST_MOTORSPORT_6475(6475, "Aust Motorsport"), // 6475
    PHOENIX_RACING_6476(6476, "Phoenix Racing"), // 6476
    AUDI_SPORT_TEAM_LAND_6477(6477, "Audi Sport Team Land"), // 6477

    BLACK_FALCON_6492(6492, "Black Falcon"), // 6492
    CRP_RACING_6493(6493, "CRP Racing"), // 6493
    HARIBO_RACING_TEAM_6494(6494, "Haribo Racing Team"), // 6494
    MERCEDES_AMG_TEAM_HTP_MOTORSPORT_6495(6495, "Mercedes-AMG Team HTP Motorsport"), // 6495
    RAM_RACING_6496(6496, "Ram Racing"), // 6496
    HTP_MOTORSPORT_6497(6497, "HTP Motorsport"), // 6497
    RILEY_MOTORSPORTS_6498(6498, "Riley Motorsports"), // 6498

    KORNELY_MOTORSPORT_6499(6499, "Kornely Motorsport"), // 6499

    TEAM_AKKA_ASP_6500(6500, "Team AKKA ASP"), // 6500

    TEAM_ZAKSPEED_6501(6501, "Team Zakspeed"), // 6501

    /**
     * The same string is stored at 7634, 8503, 8996 and 9635. Each of these five sits among
     * neighbours whose display strings also recur, and the id is what separates one occurrence
     * from another.
     */
    BWT_MÜCKE_MOTORSPORT_6502(6502, "BWT Mücke Motorsport"), // 6502

    BMW_MOTORSPORT_6505(6505, "BMW Motorsport"), // 6505

    MARC_CARS_AUSTRALIA_6511(6511, "MARC Cars Australia"), // 6511

    FALKEN_MOTORSPORT_6513(6513, "Falken Motorsport"), // 6513

    FUNCOMPANY_6521(6521, "FunCompany"), // 6521
    RWT_RACING_6523(6523, "RWT Racing"), // 6523

    PORSCHE_MOTORSPORT_6569(6569, "Porsche Motorsport"), // 6569

    PETRONAS_6582(6582, "Petronas"), // 6582

    AUDI_SPORT_6589(6589, "Audi Sport"), // 6589

    PORSCHE_MOTORSPORT_6624(6624, "Porsche Motorsport"), // 6624
    RACEROOM_6641(6641, "RaceRoom"), // 6641

    MÜHLNER_MOTORSPORT_6733(6733, "Mühlner Motorsport"), // 6733
    KW_AUTOMOTIVE_6734(6734, "KW Automotive"), // 6734
    BELLTECH_SPORT_6735(6735, "Belltech Sport"), // 6735
    WEASEL_ENERGY_RACING_6736(6736, "Weasel Energy Racing"), // 6736
    NVIDIA_6737(6737, "NVIDIA"), // 6737
    SAMSUNG_6738(6738, "Samsung"), // 6738
    TEAM_DEUTSCHE_POST_6739(6739, "Team Deutsche Post"), // 6739
    INTEL_6740(6740, "Intel"), // 6740
    RACEUNION_HUBER_RACING_6741(6741, "Raceunion Huber Racing"), // 6741
    AMD_6742(6742, "AMD"), // 6742
    AUTO_BILD_MOTORSPORT_6743(6743, "AUTO BILD motorsport"), // 6743
    MONSTER_ENERGY_6744(6744, "Monster Energy"), // 6744
    GOPRO_MOTORSPORTS_6745(6745, "GoPro Motorsports"), // 6745
    MOMO_ITALY_6746(6746, "MOMO Italy"), // 6746
    HERTZ_6747(6747, "Hertz"), // 6747
    LOCHT_AUTO_TECH_6748(6748, "Locht Auto Tech"), // 6748
    PARADOXX_RACING_6749(6749, "Paradoxx Racing"), // 6749
    ZOLA_RACING_6750(6750, "Zola Racing"), // 6750
    TK_RACING_6751(6751, "TK Racing"), // 6751
    MEIER_RACING_6752(6752, "Meier Racing"), // 6752
    ST_SUSPENSIONS_6753(6753, "ST Suspensions"), // 6753
    TEAM_LOGITECH_6754(6754, "Team Logitech"), // 6754
    FALKEN_TEAM_MOTORSPORTS_6755(6755, "Falken Team Motorsports"), // 6755
    TEAM_CASTROL_6756(6756, "Team Castrol"), // 6756
    TEAM_KFZTEILE24_6757(6757, "Team kfzteile24"), // 6757
    TEAM_FALKEN_MOTORSPORT_6759(6759, "Team Falken Motorsport"), // 6759
    GULF_RACING_JP_6760(6760, "Gulf Racing JP"), // 6760
    COMPETITION_MOTORSPORTS_6761(6761, "Competition Motorsports"), // 6761
    MANTHEY_RACING_6762(6762, "Manthey Racing"), // 6762
    ALEX_JOB_RACING_6763(6763, "Alex Job Racing"), // 6763
    FRIKADELLI_RACING_TEAM_6764(6764, "Frikadelli Racing Team"), // 6764
    D_STATION_RACING_6765(6765, "D'station Racing"), // 6765
    CORE_AUTOSPORT_6766(6766, "CORE autosport"), // 6766
    PARK_PLACE_MOTORSPORTS_6767(6767, "Park Place Motorsports"), // 6767
    CRAFT_BAMBOO_RACING_6768(6768, "Craft-Bamboo Racing"), // 6768
    HERBERTH_MOTORSPORT_6769(6769, "Herberth Motorsport"), // 6769
    THE_RACERS_GROUP_6770(6770, "The Racers Group"), // 6770
    GMG_RACING_6771(6771, "GMG Racing"), // 6771
    WALKINSHAW_GT3_6772(6772, "Walkinshaw GT3"), // 6772
    /**
     * The display string is all capitals here, while 3652, 6492 and 8011 use mixed case for the
     * same words. equalsIgnoreCase groups all four; equals groups only the three mixed-case ones.
     */
    BLACK_FALCON_6773(6773, "BLACK FALCON"), // 6773

    HWA_TEAM_6792(6792, "HWA Team"), // 6792
    MANTELLA_AUTOSPORT_INC__6797(6797, "Mantella Autosport Inc."), // 6797
    ANSA_MOTORSPORTS_6802(6802, "ANSA Motorsports"), // 6802

    ZAWOTEC_6834(6834, "ZaWotec"), // 6834

    RYS_TEAM_HOLINGER_6835(6835, "RYS Team Holinger"), // 6835
    REITER_ENGINEERING_6836(6836, "Reiter Engineering"), // 6836
    ISERT_MOTORSPORT_6837(6837, "Isert Motorsport"), // 6837
    RYS_TEAM_KISKA_6838(6838, "RYS Team Kiska"), // 6838
    RYS_TEAM_WP_6839(6839, "RYS Team WP"), // 6839
    RYS_TEAM_PANKL_6840(6840, "RYS Team Pankl"), // 6840
    RTR_PROJECT_6841(6841, "RTR Project"), // 6841
    FANATEC_PODIUM_SERIES_6844(6844, "Fanatec Podium Series"), // 6844
    /**
     * This pair shares a display string with ids two apart, and no constant has id 6845. Ids in
     * this list are not contiguous, so code that steps through ids numerically cannot assume each
     * value has a constant.
     */
    FANATEC_PODIUM_SERIES_6846(6846, "Fanatec Podium Series"), // 6846

    HWA_TEAM_6850(6850, "HWA Team"), // 6850
    EUROSPORT_EVENTS_6855(6855, "Eurosport Events"), // 6855
    AMG_MERCEDES_6861(6861, "AMG-Mercedes"), // 6861
    MASS_SCHONS_6862(6862, "Mass-Schons"), // 6862
    ZAKSPEED_6863(6863, "Zakspeed"), // 6863
    TEAM_ROSBERG_6883(6883, "Team Rosberg"), // 6883
    PERSSON_MOTORSPORT_6887(6887, "Persson Motorsport"), // 6887
    PERSSON_MOTORSPORT_6888(6888, "Persson Motorsport"), // 6888
    MÜCKE_MOTORSPORT_6890(6890, "Mücke Motorsport"), // 6890
    EURONICSBWT_MERCEDES_AMG_6950(6950, "EURONICS/BWT Mercedes-AMG"), // 6950
    GOOIXORIGINAL_TEILE_MERCEDES_AMG_6951(6951, "gooix/Original-Teile Mercedes-AMG"), // 6951
    PETRONAS_MERCEDES_AMG_MÜCKE_MOTORSPORT_6952(6952, "PETRONAS Mercedes-AMG (Mücke Motorsport)"), // 6952
    SILBERPFEIL_ENERGY_MERCEDES_AMG_6953(6953, "SILBERPFEIL Energy Mercedes-AMG"), // 6953

    D2_AMG_MERCEDES_6979(6979, "D2 AMG-Mercedes"), // 6979
    AMG_MERCEDES_6986(6986, "AMG-Mercedes"), // 6986
    ZAKSPEED_MERCEDES_6987(6987, "Zakspeed Mercedes"), // 6987
    /**
     * Six constants hold this display string, at 6887, 6888, 6998, 7080, 7172 and 7185, two of
     * them at consecutive ids. Only the ids keep the load-time map from rejecting them.
     */
    PERSSON_MOTORSPORT_6998(6998, "Persson Motorsport"), // 6998
    PORSCHE_RUSSIA_7004(7004, "Porsche Russia"), // 7004

    ZENGŐ_MOTORSPORT_7006(7006, "Zengő Motorsport"), // 7006

    AUDI_SPORT_LEOPARD_LUKOIL_TEAM_7012(7012, "Audi Sport Leopard Lukoil Team"), // 7012
    AUDI_SPORT_TEAM_COMTOYOU_7013(7013, "Audi Sport Team Comtoyou"), // 7013
    COMTOYOU_RACING_7014(7014, "Comtoyou Racing"), // 7014
    BAS_KOETEN_RACING_7015(7015, "Bas Koeten Racing"), // 7015
    TEAM_MULSANNE_7030(7030, "Team Mulsanne"), // 7030
    DG_SPORT_COMPETITION_7037(7037, "DG Sport Competition"), // 7037
    SUPER_RACER_7043(7043, "Super Racer"), // 7043
    SUPER_RACER_7044(7044, "Super Racer"), // 7044
    TEAM_OSCARO_BY_CAMPOS_RACING_7073(7073, "Team OSCARO by Campos Racing"), // 7073
    /**
     * The four constants from 7077 to 7080 repeat, in the same order, the display strings of the
     * four at 6979, 6986, 6987 and 6998. Each new constant needed only a fresh id to pass the
     * class-load check.
     */
    D2_AMG_MERCEDES_7077(7077, "D2 AMG-Mercedes"), // 7077
    AMG_MERCEDES_7078(7078, "AMG-Mercedes"), // 7078
    ZAKSPEED_MERCEDES_7079(7079, "Zakspeed Mercedes"), // 7079
    PERSSON_MOTORSPORT_7080(7080, "Persson Motorsport"), // 7080
    SÉBASTIEN_LOEB_RACING_7106(7106, "Sébastien Loeb Racing"), // 7106

    MRACING___YMR_7118(7118, "MRacing - YMR"), // 7118
    BRC_RACING_TEAM_7124(7124, "BRC Racing Team"), // 7124
    BOUTSEN_GINION_RACING_7126(7126, "Boutsen Ginion Racing"), // 7126
    ALL_INKL_COM_MÜNNICH_MOTORSPORT_7134(7134, "ALL-INKL.COM Münnich Motorsport"), // 7134
    AVIA_RACING_7161(7161, "AVIA Racing"), // 7161
    LOTUS_CYAN_RACING_7163(7163, "Lotus Cyan Racing"), // 7163
    HWA_TEAM_7170(7170, "HWA Team"), // 7170
    TEAM_ROSBERG_7171(7171, "Team Rosberg"), // 7171
    PERSSON_MOTORSPORT_7172(7172, "Persson Motorsport"), // 7172
    HWA_TEAM_7184(7184, "HWA Team"), // 7184
    PERSSON_MOTORSPORT_7185(7185, "Persson Motorsport"), // 7185
    MÜCKE_MOTORSPORT_7186(7186, "Mücke Motorsport"), // 7186
    TEAM_MPS_PACKER_7216(7216, "Team MPS-Packer"), // 7216
    BELLINI_BELLINI_7219(7219, "Bellini-Bellini"), // 7219
    TEAM_NEWGATE_7221(7221, "Team Newgate"), // 7221

    AVIA_RACING_7225(7225, "AVIA Racing"), // 7225
    LOTUS_DRIVING_ACADEMY_7228(7228, "Lotus Driving Academy"), // 7228
    LOTUS_SPORT_UK_7229(7229, "Lotus Sport UK"), // 7229
    LOTUS_CARS_7231(7231, "Lotus Cars"), // 7231
    MATHILDA_RACING_7242(7242, "Mathilda Racing"), // 7242
    BODYMOTION_RACING_7243(7243, "Bodymotion Racing"), // 7243
    RENNSPORT_ONE_RS1_7244(7244, "Rennsport-one RS1"), // 7244
    BGB_MOTORSPORT_7245(7245, "BGB Motorsport"), // 7245
    TEAM_TGM_7246(7246, "Team TGM"), // 7246
    GMG_RACING_7247(7247, "GMG Racing"), // 7247
    GIGASPEED_TEAM_GETSPEED_PERFORMANCE_7265(7265, "GIGASPEED Team GetSpeed Performance"), // 7265
    ESBA_RACING_7266(7266, "ESBA-Racing"), // 7266
    SCHMICKLER_PERFORMANCE_7267(7267, "Schmickler Performance"), // 7267
    TEICHMANN_RACING_7268(7268, "Teichmann Racing"), // 7268
    FANCLUB_MATHOL_RACING_E_V_7269(7269, "Fanclub Mathol Racing e.V"), // 7269
    MÜHLNER_MOTORSPORT_7270(7270, "Mühlner Motorsport"), // 7270
    KKRÄMER_RACING_7271(7271, "KKrämer Racing"), // 7271

    COR_EUSER_RACING_7277(7277, "Cor Euser Racing"), // 7277
    INTERSCOPE_RACING_7283(7283, "Interscope Racing"), // 7283

    RYS_TEAM_TRUE_RACING_7374(7374, "RYS Team True Racing"), // 7374
    RYS_TEAM_H_A_7375(7375, "RYS Team H&A"), // 7375

    RACEROOM_7376(7376, "RaceRoom"), // 7376

    TRUE_RACING_AT_7377(7377, "True-Racing.at"), // 7377
    M_MOTORSPORT_7378(7378, "M-Motorsport"), // 7378
    WOCHENSPIEGEL_TEAM_7380(7380, "Wochenspiegel Team"), // 7380
    /**
     * The identifier has an upper-case accented letter where the display string has the lower-case
     * form. The entry at 9504 differs in the casing of its string, and equalsIgnoreCase matches
     * the two because the accented letter has case mappings in both directions.
     */
    SAINTÉLOC_RACING_7381(7381, "SAINTéLOC Racing"), // 7381
    CD_SPORT_7382(7382, "CD Sport"), // 7382
    VIC_TEAM_7383(7383, "Vic'TEAM"), // 7383
    MOMO_MEGATRON_TEAM_PARTRAX_7384(7384, "MOMO Megatron Team Partrax"), // 7384
    SCHWEDE_MOTORSPORT_7385(7385, "Schwede Motorsport"), // 7385
    PIT_LANE_7386(7386, "Pit Lane"), // 7386
    BESAGROUP_RACING_TEAM_7387(7387, "Besagroup Racing Team"), // 7387
    WINWARD_RACING_7388(7388, "Winward Racing"), // 7388
    ALLIED_RACING_7389(7389, "Allied Racing"), // 7389
    RN_VISION_STS_7390(7390, "RN Vision STS"), // 7390
    CASE_IT_RACING_7391(7391, "Case.It Racing"), // 7391
    TFT_RACING_7392(7392, "TFT Racing"), // 7392
    MARTINET_BY_ALMÉRAS_7393(7393, "Martinet by Alméras"), // 7393
    RIVIERA_MOTORSPORT_7394(7394, "Riviera Motorsport"), // 7394
    ISSY_RACING_7395(7395, "ISSY Racing"), // 7395

    PORSCHE_MOTORSPORT_7397(7397, "Porsche Motorsport"), // 7397
    JOEST_PORSCHE_RACING_7400(7400, "Joest Porsche Racing"), // 7400

    JOEST_RACING_7511(7511, "Joest Racing"), // 7511
    J_M_S__RACING_TEAM_7512(7512, "J.M.S. Racing Team"), // 7512
    KREMER_RACING_7513(7513, "Kremer Racing"), // 7513
    WRANGLER_RACING_TEAM_7514(7514, "Wrangler Racing Team"), // 7514
    BRUMOS_PORSCHE_7515(7515, "Brumos Porsche"), // 7515
    KANNACHER_RACING_7516(7516, "Kannacher Racing"), // 7516
    MAX_MORITZ_PORSCHE_7517(7517, "Max Moritz Porsche"), // 7517
    A_S_A__CACHIA_7518(7518, "A.S.A. Cachia"), // 7518
    SCHILLER_RACING_TEAM_7519(7519, "Schiller Racing Team"), // 7519
    TEBERNUM_RACING_GEORGE_LOOS_7520(7520, "Tebernum Racing George Loos"), // 7520
    G__W__DICKINSON_7521(7521, "G. W. Dickinson"), // 7521
    JOLLY_CLUB_7522(7522, "Jolly Club"), // 7522
    VASEK_POLAK_RACING_7523(7523, "Vasek Polak Racing"), // 7523
    ELECTRODYNE_RACING_7524(7524, "Electrodyne Racing"), // 7524
    BP_7525(7525, "BP"), // 7525
    ESCUDERIA_MONTJUICH_7526(7526, "Escuderia Montjuich"), // 7526
    NICOLAS_KOOB_RACING_7527(7527, "Nicolas Koob Racing"), // 7527
    PORSCHE_KREMER_RACING_TEAM_7528(7528, "Porsche Kremer Racing Team"), // 7528
    PORSCHE_CLUB_ROMAND_7529(7529, "Porsche Club Romand"), // 7529
    SEGOLEN_BRAVO_7530(7530, "Segolen (Bravo)"), // 7530
    GEORGES_BOURDILLAT_RACING_7531(7531, "Georges Bourdillat Racing"), // 7531
    RAVENEL___V_S_D_7532(7532, "Ravenel - V.S.D"), // 7532
    BEURLYS_7533(7533, "Beurlys"), // 7533
    THIERRY_PERRIER_7534(7534, "Thierry Perrier"), // 7534
    QUARRY_7535(7535, "Quarry"), // 7535
    LUBRIFILM_RACING_TEAM_7536(7536, "Lubrifilm Racing Team"), // 7536
    ANNY_CHARLOTTE_VERNEY_7537(7537, "Anny-Charlotte Verney"), // 7537
    KORES_RACING_7538(7538, "Kores Racing"), // 7538
    CHRISTIAN_BUSSI_7539(7539, "Christian Bussi"), // 7539
    EQUIPE_ALMÉRAS_FRÈRES_7540(7540, "Equipe Alméras Frères"), // 7540

    /**
     * Ids from 7613 to 7627 run without a gap across these fifteen constants. Thirteen of their
     * display strings join two words with a hyphen, which becomes an underscore in each
     * identifier.
     */
    ASM_FUTURE_SORRELL_7613(7613, "ASM Future-Sorrell"), // 7613
    SPECTRE_PATRUCCO_7614(7614, "Spectre-Patrucco"), // 7614
    PIRATELLA_KRILL_7615(7615, "Piratella-Krill"), // 7615
    MCPHERSON_ALPHA_7616(7616, "McPherson-Alpha"), // 7616
    TEAM_CHAMBÉROD_7617(7617, "Team Chambérod"), // 7617
    FRANTZ_COMPÉTITION_7618(7618, "Frantz Compétition"), // 7618
    MASUKA_REALM_SORRELL_7619(7619, "Masuka Realm-Sorrell"), // 7619
    PUMA_LASCELLES_7620(7620, "Puma-Lascelles"), // 7620
    LECLERC_TORTE_7621(7621, "Leclerc-Torte"), // 7621
    PERRONI_PALOSCO_7622(7622, "Perroni-Palosco"), // 7622
    GESTNER_KPW_HOTWELL_7623(7623, "Gestner KPW-Hotwell"), // 7623
    GORDON_MAMIYA_7624(7624, "Gordon-Mamiya"), // 7624
    TORINNO_PERALTO_7625(7625, "Torinno-Peralto"), // 7625
    TRASIMENTO_KRILL_7626(7626, "Trasimento-Krill"), // 7626
    BLAZE_PROCTOR_7627(7627, "Blaze-Proctor"), // 7627

    AUST_MOTORSPORT_7631(7631, "Aust Motorsport"), // 7631
    PHOENIX_RACING_7632(7632, "Phoenix Racing"), // 7632
    EFP_BY_TECE_7633(7633, "EFP by TECE"), // 7633
    BWT_MÜCKE_MOTORSPORT_7634(7634, "BWT Mücke Motorsport"), // 7634
    MONTAPLAST_BY_LAND_MOTORSPORT_7635(7635, "Montaplast by Land-Motorsport"), // 7635
    TEAM_ISR_7636(7636, "Team ISR"), // 7636
    YACO_RACING_7637(7637, "YACO Racing"), // 7637
    MRS_GT_RACING_7638(7638, "MRS GT-Racing"), // 7638
    BMW_TEAM_SCHNITZER_7639(7639, "BMW Team Schnitzer"), // 7639
    CALLAWAY_COMPETITION_7641(7641, "Callaway Competition"), // 7641
    RWT_RACING_7642(7642, "RWT Racing"), // 7642
    /**
     * The three constants at 7644, 7645 and 7646 have counterparts with equal text at 8587, 8588
     * and 8589, in the same order; the id is the only stored value that differs between the two
     * sets.
     */
    TEAM_ZAKSPEED_BKK_MOBIL_OIL_RACING_7644(7644, "Team Zakspeed BKK Mobil Oil Racing"), // 7644
    MANN_FILTER_TEAM_HTP_7645(7645, "MANN-FILTER Team HTP"), // 7645
    AUTOARENA_MOTORSPORT_7646(7646, "AutoArenA Motorsport"), // 7646
    KÜS_TEAM75_BERNHARD_7648(7648, "KÜS TEAM75 Bernhard"), // 7648
    IRONFORCE_BY_RING_POLICE_7649(7649, "IronForce by RING POLICE"), // 7649
    PRECOTE_HERBERTH_MOTORSPORT_7650(7650, "Precote Herberth Motorsport"), // 7650

    /**
     * This lower-case display string is shared with the constants at 9081, 9803, 10048, 10378 and
     * 11535, six in all, each with its own id suffix.
     */
    UNNAMED_TEAM_7751(7751, "unnamed team"), // 7751

    ITZEHOER_7759(7759, "Itzehoer"), // 7759
    KW_AUTOMOTIVE_7761(7761, "KW Automotive"), // 7761

    ITZEHOER_7762(7762, "Itzehoer"), // 7762

    TEAM_ZEXEL_7778(7778, "Team Zexel"), // 7778

    PROJECT_FOUR_RACING_7806(7806, "Project Four Racing"), // 7806
    VOLKSWAGEN_MOTORSPORT_7811(7811, "Volkswagen Motorsport"), // 7811

    /**
     * Periods in these display strings become underscores in the identifiers. The four constants
     * from 7833 to 7836 reappear with equal strings at 8805, 8819, 8820 and 8822, which are not
     * consecutive ids.
     */
    EMOTORSPORT_RU_7833(7833, "eMotorsport.ru"), // 7833
    MOTOR_RU_7834(7834, "Motor.ru"), // 7834
    AUTOSPORT_COM_RU_7835(7835, "Autosport.com.ru"), // 7835
    LG_COM_7836(7836, "Lg.com"), // 7836

    TEAM_MULSANNE_7846(7846, "Team Mulsanne"), // 7846
    COMTOYOU_TEAM_AUDI_SPORT_7848(7848, "Comtoyou Team Audi Sport"), // 7848
    LEOPARD_RACING_TEAM_AUDI_SPORT_7849(7849, "Leopard Racing Team Audi Sport"), // 7849

    COMTOYOU_DHL_TEAM_CUPRA_RACING_7851(7851, "Comtoyou DHL Team CUPRA Racing"), // 7851
    PWR_RACING_7852(7852, "PWR Racing"), // 7852
    KCMG_7854(7854, "KCMG"), // 7854
    ALL_INKL_COM_MÜNNICH_MOTORSPORT_7855(7855, "ALL-INKL.COM Münnich Motorsport"), // 7855
    BRC_HYUNDAI_N_SQUADRA_CORSE_7857(7857, "BRC Hyundai N Squadra Corse"), // 7857
    BRC_HYUNDAI_N_LUKOIL_RACING_TEAM_7858(7858, "BRC Hyundai N LUKOIL Racing Team"), // 7858
    SLR_VW_MOTORSPORT_7860(7860, "SLR VW Motorsport"), // 7860
    SLR_VOLKSWAGEN_7861(7861, "SLR Volkswagen"), // 7861
    MK_MOTORSPORT_7883(7883, "MK Motorsport"), // 7883
    COBRA_MOTORSPORT_7884(7884, "Cobra Motorsport"), // 7884
    TEAM_NEVEU_7885(7885, "Team Neveu"), // 7885

    FARRELL_HOTWELL_7902(7902, "Farrell-Hotwell"), // 7902
    RASCASSE_SORRELL_7903(7903, "Rascasse-Sorrell"), // 7903
    SCHATZ_COMPETITION_7915(7915, "Schatz Competition"), // 7915
    SUNDO_SORRELL_7922(7922, "Sundo-Sorrell"), // 7922
    RACEROOM_BELLINI_7923(7923, "RaceRoom-Bellini"), // 7923

    LEITGEB_MOTORSPORT_7925(7925, "Leitgeb Motorsport"), // 7925

    /**
     * The ampersand and its spaces leave one underscore. The same mixed-case string returns at
     * 9243, 10370 and 11329, while 8720 stores it in capitals, which equals treats as different
     * text.
     */
    CYAN_PERFORMANCE_LYNK_CO_7927(7927, "Cyan Performance Lynk & Co"), // 7927

    VOLKSWAGEN_MOTORSPORT_7965(7965, "Volkswagen Motorsport"), // 7965

    CYAN_RACING_LYNK_CO_7972(7972, "Cyan Racing Lynk & Co"), // 7972
    SUPER_RACER_7981(7981, "Super Racer"), // 7981

    BWT_LECHNER_RACING_7984(7984, "BWT Lechner Racing"), // 7984

    CUPRA_TCR_8007(8007, "CUPRA TCR"), // 8007
    LECHNER_RACING_TEAM_8009(8009, "Lechner Racing Team"), // 8009
    /**
     * Mixed case here, while the constant at 11096 writes the first and last words in capitals, so
     * equals separates the two strings even though they share words and identifier stem.
     */
    BLACK_FALCON_TEAM_TEXTAR_8010(8010, "Black Falcon Team Textar"), // 8010
    BLACK_FALCON_8011(8011, "Black Falcon"), // 8011
    HUBER_RACING_8012(8012, "Huber Racing"), // 8012
    FÖRCH_RACING_8013(8013, "FÖRCH Racing"), // 8013
    CARTECH_MOTORSPORT_BY_NIGRIN_8014(8014, "CARTECH Motorsport by Nigrin"), // 8014
    OVERDRIVE_RACING_BY_HUBER_8015(8015, "Overdrive Racing by Huber"), // 8015
    CAR_COLLECTION_MOTORSPORT_8016(8016, "Car Collection Motorsport"), // 8016
    QA_RACING_BY_KURT_ECKE_MOTORSPORT_8017(8017, "QA Racing by Kurt Ecke Motorsport"), // 8017
    TEAM_ALLIED_RACING_8018(8018, "Team Allied-Racing"), // 8018
    MSGHRT_MOTORSPORT_8019(8019, "MSG/HRT Motorsport"), // 8019
    TEAM_PROJECT_1_JBR_8020(8020, "Team Project 1 \u2013 JBR"), // 8020
    BMW_MOTORSPORT_8054(8054, "BMW Motorsport"), // 8054

    TEAM_AVIA_SORG_RENNSPORT_8057(8057, "Team AVIA Sorg Rennsport"), // 8057

    SORG_RENNSPORT_8058(8058, "Sorg Rennsport"), // 8058
    TRIBUTE_TO_GEORG_PLASA_8116(8116, "Tribute to Georg Plasa"), // 8116
    KISSLING_MOTORSPORT_8150(8150, "Kissling Motorsport"), // 8150
    LUBNER_MOTORSPORT_8155(8155, "Lubner Motorsport"), // 8155
    PORSCHE_956_NORDSCHLEIFE_TRIBUTE_8167(8167, "Porsche 956 Nordschleife Tribute"), // 8167
    SUNDAHL_RACING_8178(8178, "Sundahl Racing"), // 8178
    RONNIE_PETERSON_TRIBUTE_8179(8179, "Ronnie Peterson Tribute"), // 8179
    PORSCHE_917_SALZBURG_TRIBUTE_8180(8180, "Porsche 917 Salzburg Tribute"), // 8180
    MICHELIN_VIP_GUEST_ENTRY_8181(8181, "Michelin VIP Guest Entry"), // 8181
    PORSCHE_MOTORSPORT_TRIBUTE_8184(8184, "Porsche Motorsport Tribute"), // 8184
    FRAGUS_MOTORSPORT_8188(8188, "Fragus Motorsport"), // 8188
    DUNLOP_MOTORSPORT_8193(8193, "Dunlop Motorsport"), // 8193
    T3_MOTORSPORT_8199(8199, "T3 Motorsport"), // 8199
    PORSCHE_MOTORSPORT_8202(8202, "Porsche Motorsport"), // 8202
    HOFOR_RACING_BY_BONK_MOTORSPORT_8207(8207, "Hofor Racing by Bonk Motorsport"), // 8207
    RING_RACING_WITH_NOVEL_RACING_8208(8208, "Ring Racing with Novel Racing"), // 8208
    WALKENHORST_MOTORSPORT_8209(8209, "Walkenhorst Motorsport"), // 8209
    MRS_BESAGROUP_RACING_TEAM_8210(8210, "MRS Besagroup Racing Team"), // 8210
    LEUTHEUSER_RACING_EVENTS_8211(8211, "Leutheuser Racing & Events"), // 8211
    RN_VISION_STS_RACING_TEAM_8212(8212, "RN Vision STS Racing Team"), // 8212
    BMW_TEAM_SRM_8215(8215, "BMW Team SRM"), // 8215
    STEPHEN_CAMERON_RACING_8216(8216, "Stephen Cameron Racing"), // 8216
    FAST_TRACK_RACING__CLASSIC_BMW_8217(8217, "Fast Track Racing / Classic BMW"), // 8217
    AUTO_TECHNIC_RACING_8218(8218, "Auto Technic Racing"), // 8218
    ST_RACING_8219(8219, "ST Racing"), // 8219
    PIXUM_TEAM_ADRENALIN_MOTORSPORT_8220(8220, "PIXUM Team Adrenalin Motorsport"), // 8220
    TEAM_SECURTAL_SORG_RENNSPORT_8221(8221, "Team Securtal Sorg Rennsport"), // 8221
    BOAT_WORKS_RACING_8222(8222, "Boat Works Racing"), // 8222
    BIMMERWORLD_RACING_8223(8223, "BimmerWorld Racing"), // 8223
    TURNER_MOTORSPORT_8224(8224, "Turner Motorsport"), // 8224
    RHC_JORGENSEN_STROM_8225(8225, "RHC Jorgensen-Strom"), // 8225
    PORSCHE_MOTORSPORT_8243(8243, "Porsche Motorsport"), // 8243

    PORSCHE_MOTORSPORT_8258(8258, "Porsche Motorsport"), // 8258

    MARKLUND_MOTORSPORT_8266(8266, "Marklund Motorsport"), // 8266
    HUBER_RACING_8267(8267, "Huber Racing"), // 8267
    MTECH_COMPETITION_8268(8268, "Mtech Competition"), // 8268
    KRISTOFFERSSON_MOTORSPORT_8269(8269, "Kristoffersson Motorsport"), // 8269
    WESTCOAST_RACING_8270(8270, "WestCoast Racing"), // 8270
    JAFFA_RACING_8271(8271, "Jaffa Racing"), // 8271
    MTECH_COMPETITIONPORSCHE_CENTER_HBG_8272(8272, "Mtech Competition/Porsche Center Hbg"), // 8272
    STEBER_RACING_8273(8273, "Steber Racing"), // 8273
    NOVA_RACING_8274(8274, "Nova Racing"), // 8274
    PFI_RACING_8275(8275, "PFI Racing"), // 8275
    ARHAGE_MOTORSPORT_8276(8276, "Arhage Motorsport"), // 8276
    PRIDO_RACING_8277(8277, "Prido Racing"), // 8277

    PWR_RACING_CUSTOMER_TEAM_8278(8278, "PWR Racing Customer Team"), // 8278
    TEAM_PAMPAS_8279(8279, "Team Pampas"), // 8279
    PORSCHE_911_GT1_TRIBUTE_8280(8280, "Porsche 911 GT1 Tribute"), // 8280
    SCHMICKLER_PERFORMANCE_POWERED_BY_RAVENOL_8282(8282, "Schmickler Performance powered by Ravenol"), // 8282
    OVERDRIVE_RACING_8283(8283, "Overdrive Racing"), // 8283
    TEICHMANN_RACING_8284(8284, "Teichmann Racing"), // 8284
    TEAM_MATHOL_RACING_E_V_8285(8285, "Team Mathol Racing e.V"), // 8285
    MÜHLNER_MOTORSPORT_SPRL_8286(8286, "Mühlner Motorsport SPRL"), // 8286

    RACEROOM_UK___KW_SUSPENSIONS_8316(8316, "RaceRoom UK - KW Suspensions"), // 8316

    BMW_ITALIA_8358(8358, "BMW Italia"), // 8358
    BMW_MOTORSPORT__PROJECT_FOUR_RACING_8361(8361, "BMW Motorsport / Project Four Racing"), // 8361
    TEAM_KREBS_8363(8363, "Team Krebs"), // 8363
    PRECOTE_HERBERTH_MOTORSPORT_8378(8378, "Precote Herberth Motorsport"), // 8378
    IRON_FORCE_RACING_8379(8379, "Iron Force Racing"), // 8379
    SSR_PERFORMANCE_8380(8380, "SSR Performance"), // 8380
    FRIKADELLI_RACING_TEAM_8381(8381, "Frikadelli Racing Team"), // 8381
    /**
     * This string shares words with 7648 and 9744, but it has a space before the digits and
     * different casing, and 7648 and 9744 also differ in case from each other; 11016 and 11600
     * omit the digits. The result is four distinct strings across five constants.
     */
    KÜS_TEAM_75_BERNHARD_8382(8382, "Küs Team 75 Bernhard"), // 8382
    TEAM_MANTHEY_RACING_8383(8383, "Team Manthey Racing"), // 8383
    FALKEN_MOTORSPORTS_8384(8384, "Falken Motorsports"), // 8384
    GMG_RACING_8385(8385, "GMG Racing"), // 8385
    BLACK_SWAN_RACING_8386(8386, "Black Swan Racing"), // 8386
    NGT_MOTORSPORT_8387(8387, "NGT Motorsport"), // 8387
    PARK_PLACE_MOTORSPORTS_8388(8388, "Park Place Motorsports"), // 8388
    PFAFF_MOTORSPORTS_8389(8389, "Pfaff Motorsports"), // 8389
    ROWE_RACING_8390(8390, "ROWE Racing"), // 8390
    SPARK_ABSOLUTE_RACING_8391(8391, "Spark Absolute Racing"), // 8391
    EARL_BAMBER_MOTORSPORT_8392(8392, "Earl Bamber Motorsport"), // 8392
    TEAM_GERMANY_HERBERTH_MOTORSPORT_8420(8420, "Team Germany Herberth Motorsport"), // 8420
    IRON_FORCE_RACING_8422(8422, "Iron Force Racing"), // 8422
    FRIKADELLI_RACING_TEAM_8423(8423, "Frikadelli Racing Team"), // 8423
    PROTON_COMPETITION_8424(8424, "Proton Competition"), // 8424
    PORSCHE_AG_8425(8425, "Porsche AG"), // 8425
    HUBER_SPORT_8426(8426, "Huber Sport"), // 8426
    AQUARIUS_MOTORSPORT_8427(8427, "Aquarius Motorsport"), // 8427
    SPIRIT_RACE_TEAM_UWE_ALZEN_AUTOMOTIVE_8428(8428, "Spirit Race Team Uwe Alzen Automotive"), // 8428
    ENSPORT_MOTORS_BY_ABSOLUTE_RACING_8429(8429, "Ensport Motors by Absolute Racing"), // 8429
    PORSCHE_RACING_EXPERIENCE_BY_MANTHEY_RACING_8430(8430, "Porsche Racing Experience by Manthey-Racing"), // 8430

    PORSCHE_CLUB_OF_AMERICA_8437(8437, "Porsche Club of America"), // 8437

    BASF_CASSETTENTEAM_GS_SPORT_8445(8445, "BASF Cassetten/Team GS Sport"), // 8445
    HALFORDS_YUASA_RACING_8468(8468, "Halfords Yuasa Racing"), // 8468
    PROJECT_SPIELBERG_8472(8472, "Project Spielberg"), // 8472

    PORSCHE_FACTORY_TEAM_8488(8488, "Porsche Factory Team"), // 8488
    ZENDER_GMBH_8499(8499, "Zender GmbH"), // 8499
    EFP_BY_TECE_8502(8502, "EFP by TECE"), // 8502
    BWT_MÜCKE_MOTORSPORT_8503(8503, "BWT Mücke Motorsport"), // 8503
    TEAM_ISR_8504(8504, "Team ISR"), // 8504
    TL_RACING_AB_8520(8520, "TL RACING AB"), // 8520
    MÜLLER_TUNING_GMBH_8521(8521, "Müller-Tuning GmbH"), // 8521
    AC_DINAMO_SLOVENIJAAUTO_8522(8522, "AC Dinamo Slovenijaauto"), // 8522
    TEAM_MENDEN_8523(8523, "Team Menden"), // 8523
    ARLT_8524(8524, "Arlt"), // 8524
    JÄGERMEISTER_8525(8525, "Jägermeister"), // 8525
    MSC_BAD_CANSTATT_8526(8526, "MSC Bad Canstatt"), // 8526
    FENSTERMANN_RENNSPORT_8527(8527, "Fenstermann Rennsport"), // 8527
    OETTINGER_8528(8528, "Oettinger"), // 8528

    VW_MOTORSPORT_HANNOVER_8529(8529, "VW-Motorsport Hannover"), // 8529
    VALVOLINE_TEAM_8530(8530, "Valvoline Team"), // 8530
    KLAUS_LIEGENSA_8531(8531, "Klaus Liegensa"), // 8531
    SCHLAFGUT_8532(8532, "Schlafgut"), // 8532
    KWL_MOTORSPORT_8533(8533, "KWL-Motorsport"), // 8533
    KLAUS_PETER_8534(8534, "Klaus Peter"), // 8534
    KW_SUSPENSION_8554(8554, "KW Suspension"), // 8554

    /**
     * Upper-case display string, matched exactly by 10089. The mixed-case form stored at 8939,
     * 8941, 10000 and others differs under equals, and 8954 inserts an extra word.
     */
    WILLIAMS_ESPORTS_8559(8559, "WILLIAMS ESPORTS"), // 8559

    PORSCHE_MOTORSPORT_8570(8570, "Porsche Motorsport"), // 8570
    MRS_GT_RACING_8575(8575, "MRS GT-Racing"), // 8575
    BMW_TEAM_SCHNITZER_8578(8578, "BMW Team Schnitzer"), // 8578
    TEAM_ZAKSPEED_BKK_MOBIL_OIL_RACING_8587(8587, "Team Zakspeed BKK Mobil Oil Racing"), // 8587
    MANN_FILTER_TEAM_HTP_8588(8588, "MANN-FILTER Team HTP"), // 8588
    AUTOARENA_MOTORSPORT_8589(8589, "AutoArenA Motorsport"), // 8589

    BENTLEY_MOTORSPORT_8594(8594, "Bentley Motorsport"), // 8594

    TUNING_WORLD_BODENSEE_8597(8597, "Tuning World Bodensee"), // 8597
    PORSCHE_GT_TEAM_8602(8602, "Porsche GT Team"), // 8602

    AUDI_SPORT_CUSTOMER_RACING_8605(8605, "Audi Sport Customer Racing"), // 8605
    APEX_RACING_8610(8610, "Apex Racing"), // 8610

    AUDI_SPORT_WRT_SPEEDSTAR_8632(8632, "Audi Sport WRT Speedstar"), // 8632
    AUDI_SPORT_TEAM_VALVOLINE_8633(8633, "Audi Sport Team Valvoline"), // 8633
    BOSTIK_AUSTRALIA_8634(8634, "Bostik Australia"), // 8634
    HALLMARC_RACING_8635(8635, "Hallmarc Racing"), // 8635
    ZHEJIANG_INTERNATIONAL_CIRCUIT_8636(8636, "Zhejiang International Circuit"), // 8636
    MATRANS_MOTORSPORT_8638(8638, "Matrans Motorsport"), // 8638
    WRIGHT_MOTORSPORTS_8641(8641, "Wright Motorsports"), // 8641
    RACEUNION_BY_MRS_GT_RACING_8643(8643, "Raceunion by MRS GT-Racing"), // 8643
    NKPP_RACING_BY_BAS_KOETEN_RACING_8644(8644, "NKPP Racing by Bas Koeten Racing"), // 8644
    AUDI_FACTORY_TEAM_8653(8653, "Audi Factory Team"), // 8653
    /**
     * All capitals here, while 7848, 10411 and 11326 use mixed case for the same words;
     * equalsIgnoreCase joins the four, equals does not.
     */
    COMTOYOU_TEAM_AUDI_SPORT_8658(8658, "COMTOYOU TEAM AUDI SPORT"), // 8658

    ICA_RACING_8678(8678, "ICA Racing"), // 8678
    TEAM_HUNGARORING_8689(8689, "Team Hungaroring"), // 8689
    /**
     * The hash sign in the display string is dropped from the identifier. Inside a Java string
     * literal it needs no escape and has no special meaning.
     */
    TEAM_MENTSDEGYSZERUEN_8690(8690, "Team #mentsdegyszeruen"), // 8690
    TEAM_NÚSZ_8691(8691, "Team NÚSZ"), // 8691
    TEAM_OMV_MAXXMOTION_8692(8692, "Team OMV MaxxMotion"), // 8692
    TEAM_PCTRADE_SYSTEMS_8693(8693, "Team PCTrade Systems"), // 8693
    TEAM_SIMPLE_8694(8694, "Team Simple"), // 8694
    VARGA_SIMRACING_8696(8696, "Varga Simracing"), // 8696

    LADA_SPORT_ROSNEFT_8699(8699, "LADA Sport ROSNEFT"), // 8699
    SENKYR_CZ_MOTORSPORT_8710(8710, "Senkyr.cz Motorsport"), // 8710
    LADA_SPORT_ROSNEFT_8711(8711, "LADA Sport ROSNEFT"), // 8711
    ROSNEFT_8712(8712, "Rosneft"), // 8712

    /**
     * Three constants share this identifier stem, at 8716, 9235 and 10418, yet each display string
     * differs from the other two in letter case. An identical identifier stem does not imply an
     * identical stored string.
     */
    BRC_HYUNDAI_N_LUKOIL_SQUADRA_CORSE_8716(8716, "BRC HYUNDAI N LUKOIL SQUADRA CORSE"), // 8716
    CYAN_PERFORMANCE_LYNK_CO_8720(8720, "CYAN PERFORMANCE LYNK & CO"), // 8720
    CYAN_RACING_LYNK_CO_8721(8721, "CYAN RACING LYNK & CO"), // 8721
    CUPRA_LEON_COMPETICIÓN_8727(8727, "CUPRA Leon Competición"), // 8727
    CUPRA_LEON_E_RACER_8758(8758, "CUPRA Leon e-Racer"), // 8758
    ALL_INKL_DE_MUNNICH_MOTORSPORT_8777(8777, "ALL INKL.DE MUNNICH MOTORSPORT"), // 8777
    TEAM_MULSANNE_8783(8783, "TEAM MULSANNE"), // 8783
    DG_SPORT_8786(8786, "DG SPORT"), // 8786
    VIRTUALDRIVERS_BY_TX3_8789(8789, "Virtualdrivers By TX3"), // 8789
    PORSCHE_ZENTRUM_BAD_HOMBURGOBERURSEL_8793(8793, "Porsche Zentrum Bad Homburg/Oberursel"), // 8793
    LECAR_TEAM_8802(8802, "Lecar team"), // 8802
    MAGNUM_ROSNEFT_8803(8803, "Magnum Rosneft"), // 8803
    MOTOR_RU_8805(8805, "Motor.ru"), // 8805
    BRC_RACING_TEAM_8807(8807, "BRC RACING TEAM"), // 8807
    ENGSTLER_HYUNDAI_N_LIQUI_MOLY_8808(8808, "ENGSTLER HYUNDAI N LIQUI MOLY"), // 8808
    EMOTORSPORT_RU_8819(8819, "eMotorsport.ru"), // 8819
    AUTOSPORT_COM_RU_8820(8820, "Autosport.com.ru"), // 8820
    LG_COM_8822(8822, "Lg.com"), // 8822
    SMYRLIS_RACING_8832(8832, "Smyrlis Racing"), // 8832

    /**
     * Equal text is stored at eight later ids: 9291, 9998, 10054, 10792, 10807, 10942, 10965 and
     * 11920. The entry at 11467 drops the first word, so its string equals none of these and its
     * identifier starts differently.
     */
    TEAM_FORDZILLA_8844(8844, "Team Fordzilla"), // 8844
    ALL_INKL_COM_MUNNICH_MOTORSPORT_8845(8845, "ALL INKL.COM MUNNICH MOTORSPORT"), // 8845
    HERING_RONNY_8847(8847, "Hering Ronny"), // 8847

    AUDI_SPORT_8901(8901, "Audi Sport"), // 8901

    /**
     * The run from 8912 to 8935 gives each consecutive id one constant, twenty-four in all.
     * Several identifiers in it contain non-ASCII letters, so the source encoding matters for this
     * whole block.
     */
    PORSCHE_ZENTRUM_NIEDERBAYERN_8912(8912, "Porsche Zentrum Niederbayern"), // 8912
    PORSCHE_ZENTRUM_LEIPZIG_8913(8913, "Porsche Zentrum Leipzig"), // 8913
    PORSCHE_ZENTRUM_MÜNCHEN_SÜD_8914(8914, "Porsche Zentrum München Süd"), // 8914
    PORSCHE_ZENTRUM_BAYREUTH_8915(8915, "Porsche Zentrum Bayreuth"), // 8915
    PORSCHE_ZENTRUM_KARLSRUHE_8916(8916, "Porsche Zentrum Karlsruhe"), // 8916
    PORSCHE_ZENTRUM_MAGDEBURG_8917(8917, "Porsche Zentrum Magdeburg"), // 8917
    PORSCHE_ZENTRUM_RECKLINGHAUSEN_8918(8918, "Porsche Zentrum Recklinghausen"), // 8918
    PORSCHE_ZENTRUM_LIMBURG_8919(8919, "Porsche Zentrum Limburg"), // 8919
    PORSCHE_ZENTRUM_AUGSBURG_8920(8920, "Porsche Zentrum Augsburg"), // 8920
    PORSCHE_ZENTRUM_NIEDERRHEIN_8921(8921, "Porsche Zentrum Niederrhein"), // 8921
    PORSCHE_ZENTRUM_DORTMUND_8922(8922, "Porsche Zentrum Dortmund"), // 8922
    PORSCHE_ZENTRUM_LENNETAL_8923(8923, "Porsche Zentrum Lennetal"), // 8923
    PORSCHE_ZENTRUM_REGENSBURG_8924(8924, "Porsche Zentrum Regensburg"), // 8924
    PORSCHE_ZENTRUM_LANDAU_8925(8925, "Porsche Zentrum Landau"), // 8925
    PORSCHE_ZENTRUM_OLYMPIAPARK_8926(8926, "Porsche Zentrum Olympiapark"), // 8926
    PORSCHE_ZENTRUM_MANNHEIM_8927(8927, "Porsche Zentrum Mannheim"), // 8927
    PORSCHE_ZENTRUM_AACHEN_8928(8928, "Porsche Zentrum Aachen"), // 8928
    PORSCHE_ZENTRUM_DARMSTADT_8929(8929, "Porsche Zentrum Darmstadt"), // 8929
    PORSCHE_ZENTRUM_ESSEN_8930(8930, "Porsche Zentrum Essen"), // 8930
    PORSCHE_ZENTRUM_SCHWÄBISCH_GMÜND_8931(8931, "Porsche Zentrum Schwäbisch Gmünd"), // 8931
    /**
     * The identifier writes SS where the display string has ß. Java would accept ß in an
     * identifier, but String.toUpperCase maps ß to the two letters SS, so upper-casing this
     * display text gives the identifier's spelling.
     */
    PORSCHE_ZENTRUM_GIESSEN_8932(8932, "Porsche Zentrum Gießen"), // 8932
    PORSCHE_ZENTRUM_BAMBERG_8933(8933, "Porsche Zentrum Bamberg"), // 8933
    PORSCHE_ZENTRUM_ALLGÄU_8934(8934, "Porsche Zentrum Allgäu"), // 8934
    PORSCHE_ZENTRUM_HANNOVER_8935(8935, "Porsche Zentrum Hannover"), // 8935

    R8G_ESPORTS_8937(8937, "R8G Esports"), // 8937
    WILLIAMS_ESPORTS_8939(8939, "Williams Esports"), // 8939
    WILLIAMS_ESPORTS_8941(8941, "Williams Esports"), // 8941
    RED_BULL_RACING_ESPORTS_8943(8943, "Red Bull Racing Esports"), // 8943
    VELOCE_ESPORTS_8944(8944, "Veloce Esports"), // 8944
    VIRTUALDRIVERS_BY_TX3_8945(8945, "Virtualdrivers by TX3"), // 8945
    M1RA_ESPORTS_8946(8946, "M1RA Esports"), // 8946
    EURONICS_GAMING_8947(8947, "EURONICS Gaming"), // 8947
    TEAM_REDLINE_8948(8948, "Team Redline"), // 8948
    MAHLE_RACING_TEAM_8949(8949, "MAHLE Racing Team"), // 8949
    /**
     * Same text as 8937 and 10798. The entries at 10055 and 10111 hyphenate and capitalise the
     * second word, and 10943 keeps only the first token, so related constants carry three
     * different display strings.
     */
    R8G_ESPORTS_8950(8950, "R8G Esports"), // 8950
    RED_BULL_RACING_ESPORTS_8951(8951, "Red Bull Racing Esports"), // 8951
    EURONICS_GAMING_8952(8952, "EURONICS Gaming"), // 8952
    TRIPLE_A_ESPORTS_8953(8953, "Triple A Esports"), // 8953
    WILLIAMS_JIM_ESPORTS_8954(8954, "Williams JIM Esports"), // 8954
    M1RA_ESPORTS_8955(8955, "M1RA Esports"), // 8955
    VIRTUALDRIVERS_BY_TX3_8956(8956, "Virtualdrivers by TX3"), // 8956
    EURONICS_GAMING_8957(8957, "EURONICS Gaming"), // 8957

    LUPUS_ENERGY_8960(8960, "Lupus Energy"), // 8960
    WEASEL_ENERGY_8961(8961, "Weasel Energy"), // 8961

    ADVAN_RACING_8983(8983, "ADVAN Racing"), // 8983
    RACEROOM_8984(8984, "RaceRoom"), // 8984
    KW_SUSPENSION_8985(8985, "KW Suspension"), // 8985
    AUST_MOTORSPORT_8992(8992, "Aust Motorsport"), // 8992
    HCB_RUTRONIK_RACING__8994(8994, "HCB-Rutronik Racing "), // 8994
    EFP_CAR_COLLECTION_BY_TECE_8995(8995, "EFP Car Collection by TECE"), // 8995
    BWT_MÜCKE_MOTORSPORT_8996(8996, "BWT Mücke Motorsport"), // 8996
    MONTAPLAST_BY_LAND_MOTORSPORT_8997(8997, "Montaplast by Land-Motorsport"), // 8997
    T3_MOTORSPORT_8998(8998, "T3 Motorsport"), // 8998
    TEAM_ISR_8999(8999, "Team ISR"), // 8999
    /**
     * This four-letter display string is stored at seven ids: 9022, 9032, 9034, 9035, 9036, 9952
     * and 9953. The map built at class load holds all seven under distinct keys.
     */
    ADAC_9022(9022, "ADAC"), // 9022

    BENTLEY_TEAM_M_SPORT_9025(9025, "Bentley Team M-Sport"), // 9025
    ADAC_9032(9032, "ADAC"), // 9032
    ADAC_9034(9034, "ADAC"), // 9034
    ADAC_9035(9035, "ADAC"), // 9035
    ADAC_9036(9036, "ADAC"), // 9036
    MAHLE_RACING_TEAM_9039(9039, "MAHLE Racing Team"), // 9039

    AUDI_SPORT_CUSTOMER_RACING_9047(9047, "Audi Sport Customer Racing"), // 9047

    PORSCHE_ZENTREN_IN_STUTTGART_9071(9071, "Porsche Zentren in Stuttgart"), // 9071
    PORSCHE_ZENTRUM_CHEMNITZ_9072(9072, "Porsche Zentrum Chemnitz"), // 9072
    PORSCHE_ZENTREN_IN_BERLIN_9073(9073, "Porsche Zentren in Berlin"), // 9073
    PORSCHE_ZENTREN_IN_HAMBURG_9074(9074, "Porsche Zentren in Hamburg"), // 9074
    PORSCHE_ZENTRUM_SCHWARZWALD_BAAR_9075(9075, "Porsche Zentrum Schwarzwald-Baar"), // 9075
    PORSCHE_ZENTRUM_WIESBADEN_9076(9076, "Porsche Zentrum Wiesbaden"), // 9076
    PORSCHE_ZENTRUM_WUPPERTAL_9077(9077, "Porsche Zentrum Wuppertal"), // 9077
    PORSCHE_ZENTRUM_MÜNCHEN_9080(9080, "Porsche Zentrum München"), // 9080
    UNNAMED_TEAM_9081(9081, "unnamed team"), // 9081

    LAND_MOTORSPORT_9084(9084, "Land Motorsport"), // 9084
    MATRANS_MOTORSPORT_9085(9085, "Matrans Motorsport"), // 9085
    BMW_FACTORY_TEAM_9095(9095, "BMW Factory Team"), // 9095
    TEAM_AUER_9097(9097, "Team Auer"), // 9097
    TEAM_GLOCK_9098(9098, "Team Glock"), // 9098
    WILDCARD_9099(9099, "Wildcard"), // 9099
    AUDI_FACTORY_TEAM_9103(9103, "Audi Factory Team"), // 9103
    RENAME_ME_9105(9105, "RENAME ME"), // 9105
    TEAM_BORTOLOTTI_9106(9106, "Team Bortolotti"), // 9106
    TEAM_K__VD__LINDE_9107(9107, "Team K. vd. Linde"), // 9107
    TEAM_SCHERER_9108(9108, "Team Scherer"), // 9108

    ART_GRAND_PRIX_9149(9149, "ART Grand Prix"), // 9149
    TEAM_S__VD__LINDE_9150(9150, "Team S. vd. Linde"), // 9150

    CYAN_RACING_LYNK_CO_9155(9155, "Cyan Racing Lynk & Co"), // 9155
    MEDIAMARKT_9182(9182, "MediaMarkt"), // 9182
    BMW_LIFESTYLE_9183(9183, "BMW Lifestyle"), // 9183
    BOSCH_MOTORSPORT_9184(9184, "Bosch Motorsport"), // 9184
    MEDIAMARKT_9189(9189, "MediaMarkt"), // 9189
    DTM_9193(9193, "DTM"), // 9193
    FORMULA_MEDICINE_NEL_MOTORSPORT_9197(9197, "Formula Medicine NEL Motorsport"), // 9197

    FORMULA_MEDICINE_NEL_MOTORSPORT_9199(9199, "Formula Medicine NEL Motorsport"), // 9199
    DTM_9200(9200, "DTM"), // 9200
    KW_AUTOMOTIVE_9203(9203, "KW Automotive"), // 9203
    KW_AUTOMOTIVE_9204(9204, "KW Automotive"), // 9204

    AUDI_SPORT_TEAM_ROSBERG_9207(9207, "Audi Sport Team Rosberg"), // 9207
    AUDI_SPORT_TEAM_ABT_SPORTSLINE_9208(9208, "Audi Sport Team ABT Sportsline"), // 9208
    AUDI_SPORT_TEAM_PHOENIX_9209(9209, "Audi Sport Team Phoenix"), // 9209
    WRT_TEAM_AUDI_SPORT_9210(9210, "WRT Team Audi Sport"), // 9210
    BMW_TEAM_RBM_9221(9221, "BMW Team RBM"), // 9221
    BMW_TEAM_RMG_9222(9222, "BMW Team RMG"), // 9222
    BMW_TEAM_RMR_9223(9223, "BMW Team RMR"), // 9223
    ART_GRAND_PRIX_9224(9224, "ART Grand Prix"), // 9224
    BRC_HYUNDAI_N_LUKOIL_SQUADRA_CORSE_9235(9235, "BRC Hyundai N LUKOIL Squadra Corse"), // 9235
    ENGSTLER_HYUNDAI_N_LIQUI_MOLY_RACING_TEAM_9236(9236, "Engstler Hyundai N Liqui Moly Racing Team"), // 9236

    CYAN_RACING_LYNK_CO_9242(9242, "Cyan Racing Lynk & Co"), // 9242
    CYAN_PERFORMANCE_LYNK_CO_9243(9243, "Cyan Performance Lynk & Co"), // 9243

    MULSANNE_SRL_9253(9253, "Mulsanne Srl"), // 9253

    COMTOYOU_DHL_TEAM_AUDI_SPORT_9257(9257, "Comtoyou DHL Team Audi Sport"), // 9257
    COMTOYOU_RACING_9258(9258, "Comtoyou Racing"), // 9258

    /**
     * Upper-case form of the display string at 7014 and 9258. It is its own constant with its own
     * id; equals separates it from those two and equalsIgnoreCase does not.
     */
    COMTOYOU_RACING_9261(9261, "COMTOYOU RACING"), // 9261

    ALL_INKL_COM_MÜNNICH_MOTORSPORT_9267(9267, "ALL-INKL.COM Münnich Motorsport"), // 9267
    ALL_INKL_DE_MÜNNICH_MOTORSPORT_9268(9268, "ALL-INKL.DE Münnich Motorsport"), // 9268

    ZENGO_MOTORSPORT_SERVICES_KFT_9279(9279, "Zengo Motorsport Services KFT"), // 9279
    TEAM_FORDZILLA_9291(9291, "Team Fordzilla"), // 9291
    GPX_RACING_9309(9309, "GPX Racing"), // 9309
    AUDI_SPORT_TEAM_CAR_COLLECTION_9313(9313, "Audi Sport Team Car Collection"), // 9313
    TEAM_PORTUGAL_9316(9316, "Team Portugal"), // 9316

    SAKURAGEAR_9346(9346, "SakuraGear"), // 9346
    SECTOR3_STUDIOS_9347(9347, "Sector3 Studios"), // 9347

    JLP_RACING_9363(9363, "JLP Racing"), // 9363

    CRAFT_BAMBOO_CHALLENGER_9384(9384, "Craft-Bamboo Challenger"), // 9384

    LEGACY_RACING_TEAM_9385(9385, "Legacy Racing Team"), // 9385
    TEAM_RSG_9387(9387, "Team RSG"), // 9387
    WULF_VIRTUAL_RACING_9388(9388, "Wulf Virtual Racing"), // 9388
    GT_RADIAL_EURASIA_MOTORSPORT_9389(9389, "GT Radial Eurasia Motorsport"), // 9389
    STRATOS_MOTORSPORTS_9390(9390, "Stratos Motorsports"), // 9390
    SCUDERIA_STRATOS_9391(9391, "Scuderia Stratos"), // 9391
    BLACKWOLF_RACING_9392(9392, "Blackwolf Racing"), // 9392
    /**
     * The display string starts with a lowercase letter and the identifier with the matching
     * capital. A letter may begin an identifier, so no A prefix is needed here, unlike at 1801 or
     * 5203.
     */
    I1_RACING_9393(9393, "i1 Racing"), // 9393
    ABSOLUTE_RACING_9417(9417, "Absolute Racing"), // 9417
    HEIDE_MOTORSPORT_9418(9418, "Heide Motorsport"), // 9418
    T3_HRT_MOTORSPORT_9419(9419, "T3-HRT-Motorsport"), // 9419
    HELLA_PAGID___RACING_ONE_9420(9420, "Hella Pagid - Racing One"), // 9420
    RACING_ONE__9421(9421, "Racing One "), // 9421
    CARBOGAZ_RACING_9422(9422, "Carbogaz Racing"), // 9422
    SUPERDRINK_BY_SPIELKIND_RACING_9423(9423, "Superdrink by Spielkind Racing"), // 9423

    BILL_SCOTT_RACING_9447(9447, "Bill Scott Racing"), // 9447
    SCOTT_RACING_ASSOCIATES_LTD__9448(9448, "Scott Racing Associates Ltd."), // 9448
    RONNY_HERING_9449(9449, "Ronny Hering"), // 9449
    AUDI_SPORT_9452(9452, "Audi Sport"), // 9452
    GMG_RACING_9457(9457, "GMG Racing"), // 9457
    /**
     * The identifier contains a letter outside Latin-1. Java identifiers may use any Unicode
     * letter, so this compiles as long as the source is read with an encoding that can represent
     * it.
     */
    VUKOVIĆ_MOTORSPORT_GMBH_9468(9468, "Vuković Motorsport GmbH"), // 9468
    BIG_KUSA_RACING_9471(9471, "Big Kusa Racing"), // 9471
    PHOENIX_RACING_9502(9502, "Phoenix Racing"), // 9502

    SAINTÉLOC_RACING_9504(9504, "Saintéloc Racing"), // 9504
    ATTEMPTO_RACING_9506(9506, "Attempto racing"), // 9506
    TEAM_SAFEHOUSE_9513(9513, "Team Safehouse"), // 9513
    TEAM_WRT_9516(9516, "Team WRT"), // 9516
    MS7_BY_WRT_9521(9521, "MS7 by WRT"), // 9521
    AUDI_SPORT_TEAM_PHOENIX_RACING_9527(9527, "Audi Sport Team Phoenix Racing"), // 9527

    CAR_COLLECTION_MOTORSPORT_9530(9530, "Car Collection Motorsport"), // 9530
    AUDI_SPORT_TEAM_WRT_9533(9533, "Audi Sport Team WRT"), // 9533
    AUDI_SPORT_TEAM_RUTRONIK_9534(9534, "Audi Sport Team Rutronik"), // 9534
    AUDI_SPORT_ASIA_TEAM_TSRT_9536(9536, "Audi Sport Asia Team TSRT"), // 9536
    TEAM_BELGIUM_9538(9538, "Team Belgium"), // 9538
    /**
     * The capital B in the middle word makes this string unequal to the one stored at 6473, 7635,
     * 8997, 10992 and 11571, although all six identifiers share one stem.
     */
    MONTAPLAST_BY_LAND_MOTORSPORT_9549(9549, "Montaplast By Land-Motorsport"), // 9549
    T3_HRT_MOTORSPORT_9566(9566, "T3-HRT-Motorsport"), // 9566
    MERCEDES_AMG_9582(9582, "Mercedes-AMG"), // 9582
    PORSCHE_CLUB_SVERIGE_9589(9589, "Porsche Club Sverige"), // 9589

    MERCEDES_AMG_9604(9604, "Mercedes-AMG"), // 9604
    KNAUS___TEAM_HTP_WINWARD_9606(9606, "Knaus - Team HTP-Winward"), // 9606

    MANN_FILTER___TEAM_HTP_WINWARD_9607(9607, "Mann-Filter - Team HTP-Winward"), // 9607
    TOKSPORT_WRT_9608(9608, "Toksport WRT"), // 9608
    TEAM_ZAKSPEED_BKK_MOBIL_OIL_RACING_9609(9609, "Team Zakspeed BKK Mobil Oil Racing"), // 9609
    DLV_TEAM_SCHÜTZ_MOTORSPORT_9610(9610, "DLV-Team Schütz Motorsport"), // 9610
    GOODSMILE_RACING_9611(9611, "GOODSMILE Racing"), // 9611

    /**
     * Declared between two constants that share a display string, with ids one on either side. The
     * three ids are consecutive; reordering these lines would change their ordinals but leave each
     * getId() value as it is.
     */
    HRT_9612(9612, "HRT"), // 9612

    GOODSMILE_RACING_9613(9613, "GOODSMILE Racing"), // 9613
    REMUS_ESPORTS_9614(9614, "Remus Esports"), // 9614
    VEXTA_DOMY_9620(9620, "VEXTA DOMY"), // 9620
    TARGET_SRL_9623(9623, "Target srl"), // 9623

    AUST_MOTORSPORT_9634(9634, "Aust Motorsport"), // 9634
    BWT_MÜCKE_MOTORSPORT_9635(9635, "BWT Mücke Motorsport"), // 9635
    /**
     * The capital B in the second-to-last word separates this string from the one at 8995 under
     * equals, though the identifiers share a stem.
     */
    EFP_CAR_COLLECTION_BY_TECE_9636(9636, "EFP Car Collection By TECE"), // 9636
    RUTRONIK_RACING_9637(9637, "Rutronik Racing"), // 9637
    TEAM_ISR_9638(9638, "Team ISR"), // 9638
    YACO_RACING_9639(9639, "YACO Racing"), // 9639

    TEAM_WRT_9640(9640, "Team WRT"), // 9640

    SIMRACING_STORE_9645(9645, "SIMRACING Store"), // 9645
    MANTHEY_RACING_9654(9654, "Manthey Racing"), // 9654
    KTM_FACTORY_TEAM_9661(9661, "KTM Factory Team"), // 9661
    EBIMOTORS_9671(9671, "Ebimotors"), // 9671
    ROTHMANS_9672(9672, "Rothmans"), // 9672
    T3_HRT_MOTORSPORT_9723(9723, "T3-HRT-Motorsport"), // 9723
    SCHUBERT_MOTORSPORT_9728(9728, "Schubert Motorsport"), // 9728
    MRS_GT_RACING_9729(9729, "MRS GT-Racing"), // 9729
    CALLAWAY_COMPETITION_9732(9732, "Callaway Competition"), // 9732
    DLV_TEAM_SCHÜTZ_MOTORSPORT_9734(9734, "DLV-Team Schütz Motorsport"), // 9734
    KÜS_TEAM75_BERNHARD_9744(9744, "KÜS Team75 Bernhard"), // 9744
    JOOS_SPORTWAGENTECHNIK_9745(9745, "Joos Sportwagentechnik"), // 9745
    SSR_PERFORMANCE_9747(9747, "SSR Performance"), // 9747
    PRECOTE_HERBERTH_MOTORSPORT_9749(9749, "Precote Herberth Motorsport"), // 9749
    TEAM_PARKER_RACING_9752(9752, "Team Parker Racing"), // 9752
    JRM_RACING_9755(9755, "JRM Racing"), // 9755
    BULLITT_RACING_9757(9757, "Bullitt Racing"), // 9757
    RED_BULL_DRIFTBROTHERS_9762(9762, "Red Bull Driftbrothers"), // 9762
    /**
     * The identifier stem equals the one at 5636, but the display strings differ: 5636 has a space
     * where this one has a hyphen. The stem cannot recover the exact text.
     */
    S_PACE_RACING_9775(9775, "S.Pace-Racing"), // 9775
    TEAM_TURBO_2000_SPORT_9776(9776, "Team Turbo 2000 Sport"), // 9776
    TWM_MOTORSPORT_9777(9777, "TWM-Motorsport"), // 9777
    THEISEN_MOTORSPORT_9778(9778, "Theisen Motorsport"), // 9778
    FLAMMER_SPEED_TEAM_9779(9779, "Flammer Speed Team"), // 9779
    TEAM_WALLI_DE_TWM_MOTORSPORT_COM_9780(9780, "Team-Walli.de TWM-Motorsport.com"), // 9780
    WEATHERTECH_RACING_9787(9787, "WeatherTech Racing"), // 9787
    ZEROFORCE_RACING_9800(9800, "Zeroforce Racing"), // 9800

    UNNAMED_TEAM_9803(9803, "unnamed team"), // 9803
    RSG_9845(9845, "RSG"), // 9845

    BLACKWOLF_WOT_PERFORMANCE_RACING_9846(9846, "Blackwolf WOT Performance Racing"), // 9846
    SECTOR_3_ELEVEN_9849(9849, "Sector 3-Eleven"), // 9849
    JMX_PHANTOM_9851(9851, "JMX Phantom"), // 9851
    ERGP_LEADERBOARD_9852(9852, "ERGP Leaderboard"), // 9852
    TEAM_EGG_9853(9853, "Team Egg"), // 9853
    BLACKARTS_RACING_9854(9854, "Blackarts Racing"), // 9854
    Z_CHALLENGER_RACING_9855(9855, "Z-Challenger Racing"), // 9855
    TEAM_FLASH_9856(9856, "Team Flash"), // 9856
    VIET_NAM_E1_TEAM_9857(9857, "Viet Nam E1 Team"), // 9857

    ALDI_GMBH_9925(9925, "Aldi GMbh"), // 9925

    LIDL_AUTOMOTIVE_PARTS_9926(9926, "Lidl Automotive Parts"), // 9926

    WEASEL_ENERGY_9935(9935, "Weasel Energy"), // 9935
    ADAC_9952(9952, "ADAC"), // 9952
    ADAC_9953(9953, "ADAC"), // 9953
    BMW_BELGIUM_BATIBOUW_9956(9956, "BMW Belgium BATIBOUW"), // 9956

    RACEROOM_9987(9987, "RaceRoom"), // 9987

    M1RA_ESPORTS_9995(9995, "M1RA Esports"), // 9995
    /**
     * The same string is stored at many later ids, such as 10058, 10091, 10123 and 10791. Across
     * those constants only the identifier suffix and the id argument change.
     */
    DÖRR_ESPORTS_9996(9996, "Dörr Esports"), // 9996
    INDEPENDENT_9997(9997, "Independent"), // 9997
    TEAM_FORDZILLA_9998(9998, "Team Fordzilla"), // 9998
    SNOW_SCHATTEN_ESPORTS_9999(9999, "Snow Schatten Esports"), // 9999
    /**
     * The first five-digit id in declaration order. The int field holds it easily, and the
     * identifier just grows by one character, so nothing in this class depends on the width of an
     * id.
     */
    WILLIAMS_ESPORTS_10000(10000, "Williams Esports"), // 10000
    VIRTUALDRIVERS_BY_TX3_10001(10001, "Virtualdrivers by TX3"), // 10001
    LADA_SPORT_ROSNEFT_10002(10002, "LADA Sport ROSNEFT"), // 10002
    BALLAS_RACING_TEAM_10003(10003, "Ballas Racing Team"), // 10003
    /**
     * The vertical bar in the display string is dropped from the identifier. The string at 10052
     * joins the same parts with a slash and fewer words, so the two do not compare equal.
     */
    ERC_POWERED_BY_FSP_TÜV_RHEINLAND_10004(10004, "eRC powered by FSP | TÜV Rheinland"), // 10004
    JJRACING_10005(10005, "JJRacing"), // 10005

    TEAM_BRAZIL_10019(10019, "Team Brazil"), // 10019
    TEAM_CANADA_10046(10046, "Team Canada"), // 10046

    UNNAMED_TEAM_10048(10048, "unnamed team"), // 10048

    ERC__FSP_TÜV_RHEINLAND_10052(10052, "eRC / FSP TÜV Rheinland"), // 10052
    HRT_ESPORTS_10053(10053, "HRT Esports"), // 10053
    TEAM_FORDZILLA_10054(10054, "Team Fordzilla"), // 10054
    R8G_E_SPORTS_10055(10055, "R8G E-SPORTS"), // 10055
    MRS_ESPORTS_10056(10056, "MRS Esports"), // 10056
    TEAM_REDLINE_10057(10057, "TEAM REDLINE"), // 10057
    DÖRR_ESPORTS_10058(10058, "Dörr Esports"), // 10058
    /**
     * This single-word display string recurs at 10088, 10793, 10799, 10919, 10931 and 11939, seven
     * constants in all, each with its own identifier suffix.
     */
    PRIVATEER_10059(10059, "Privateer"), // 10059

    TEAM_BALLAS_ESPORTS_10077(10077, "Team Ballas Esports"), // 10077
    TEAM_REDLINE_10078(10078, "TEAM REDLINE"), // 10078

    /**
     * First of many constants with this display string; it continues at 10109, 10118, 10125, 10128
     * and within the 10867 to 10886 range. It does not equal the bare four-letter entries at 9022
     * and after, because equals compares the whole string.
     */
    ADAC_GUEST_TEAM_10084(10084, "ADAC Guest Team"), // 10084

    M1RA_ESPORTS_10086(10086, "M1RA Esports"), // 10086
    MRS_ESPORTS_10087(10087, "MRS Esports"), // 10087
    PRIVATEER_10088(10088, "Privateer"), // 10088
    WILLIAMS_ESPORTS_10089(10089, "WILLIAMS ESPORTS"), // 10089
    T3_ESPORTS_10090(10090, "T3 eSports"), // 10090
    DÖRR_ESPORTS_10091(10091, "Dörr Esports"), // 10091

    ADAC_GUEST_TEAM_10109(10109, "ADAC Guest Team"), // 10109

    R8G_E_SPORTS_10111(10111, "R8G E-SPORTS"), // 10111
    VIRTUALDRIVERS_BY_TX3_10114(10114, "Virtualdrivers by TX3"), // 10114
    RED_BULL_RACING_10115(10115, "Red Bull Racing"), // 10115

    ADAC_GUEST_TEAM_10118(10118, "ADAC Guest Team"), // 10118
    MAHLE_RACING_TEAM_10120(10120, "MAHLE RACING TEAM"), // 10120
    DÖRR_ESPORTS_10123(10123, "Dörr Esports"), // 10123

    ADAC_GUEST_TEAM_10125(10125, "ADAC Guest Team"), // 10125
    ADAC_GUEST_TEAM_10128(10128, "ADAC Guest Team"), // 10128
    TRACKTIME_10145(10145, "TRACKTIME"), // 10145
    ST_SUSPENSIONS_10146(10146, "ST Suspensions"), // 10146
    KW_AUTOMOTIVE_10147(10147, "KW Automotive"), // 10147
    DRAGON_RACING_10148(10148, "Dragon Racing"), // 10148
    MANN_FILTER_TEAM_HTP_WINWARD_10149(10149, "Mann-Filter Team HTP-Winward"), // 10149
    HP_RACING_INTERNATIONAL_10151(10151, "HP Racing International"), // 10151
    ZAKSPEED_10153(10153, "Zakspeed"), // 10153
    DUPRÉ_MOTORSPORT_ENGINEERING_10154(10154, "Dupré Motorsport Engineering"), // 10154
    LEIPERT_MOTORSPORT_10157(10157, "Leipert Motorsport"), // 10157
    SCHÜTZ_MOTORSPORT_10158(10158, "Schütz Motorsport"), // 10158
    SUPERDRINK_BY_BREMOTION_10160(10160, "SUPERDRINK by BREMOTION"), // 10160

    MERCEDES_AMG_10161(10161, "Mercedes AMG"), // 10161

    /**
     * From 10164 to 10175 the ids are consecutive and switch between two display strings in no
     * fixed pattern. Each constant still needs its own id, and nothing in this class groups them
     * beyond the shared text.
     */
    PIRELLI_GUEST_TEAM_10164(10164, "Pirelli Guest Team"), // 10164
    TRAXXION_GUEST_TEAM_10165(10165, "Traxxion Guest Team"), // 10165
    PIRELLI_GUEST_TEAM_10166(10166, "Pirelli Guest Team"), // 10166
    PIRELLI_GUEST_TEAM_10167(10167, "Pirelli Guest Team"), // 10167
    TRAXXION_GUEST_TEAM_10168(10168, "Traxxion Guest Team"), // 10168
    PIRELLI_GUEST_TEAM_10169(10169, "Pirelli Guest Team"), // 10169
    PIRELLI_GUEST_TEAM_10170(10170, "Pirelli Guest Team"), // 10170
    TRAXXION_GUEST_TEAM_10171(10171, "Traxxion Guest Team"), // 10171
    TRAXXION_GUEST_TEAM_10172(10172, "Traxxion Guest Team"), // 10172
    TRAXXION_GUEST_TEAM_10173(10173, "Traxxion Guest Team"), // 10173
    PIRELLI_GUEST_TEAM_10174(10174, "Pirelli Guest Team"), // 10174
    TRAXXION_GUEST_TEAM_10175(10175, "Traxxion Guest Team"), // 10175

    CARBAHN_WITH_PEREGRINE_10177(10177, "CarBahn with Peregrine"), // 10177
    FASTMD_RACING_10178(10178, "FASTMD RACING"), // 10178
    MCCANN_RACING_10179(10179, "McCann Racing"), // 10179
    WINWARD_RACING_10182(10182, "Winward Racing"), // 10182
    FCP_EURO_10183(10183, "FCP Euro"), // 10183
    LAP_MOTORSPORTS_10184(10184, "LAP Motorsports"), // 10184
    MURILLO_RACING_10185(10185, "Murillo Racing"), // 10185
    CAPSTONE_MOTORSPORTS_10186(10186, "Capstone Motorsports"), // 10186
    RENNTECH_MOTORSPORTS_10187(10187, "RENNtech Motorsports"), // 10187
    KW_AUTOMOTIVE_10191(10191, "KW Automotive"), // 10191

    ST_SUSPENSIONS_10192(10192, "ST Suspensions"), // 10192
    /**
     * Casing varies across this word's constants: all capitals at 10145, a capital in the middle
     * here, and only a leading capital at 10200, 10210, 10217 and 10223. equals yields three
     * groups.
     */
    TRACKTIME_10193(10193, "TrackTime"), // 10193
    SIMRACING_STORE_10194(10194, "SimRacing Store"), // 10194
    KW_AUTOMOTIVE_10198(10198, "KW Automotive"), // 10198
    ST_SUSPENSIONS_10199(10199, "ST Suspensions"), // 10199
    TRACKTIME_10200(10200, "Tracktime"), // 10200
    SIMRACING_STORE_10201(10201, "SimRacing Store"), // 10201
    SMYRLIS_RACING_10202(10202, "Smyrlis Racing"), // 10202
    FK_PERFORMANCE_10203(10203, "FK Performance"), // 10203
    TEAM_LILLESTOFF_10206(10206, "Team Lillestoff"), // 10206

    TRACKTIME_10210(10210, "Tracktime"), // 10210
    ST_SUSPENSIONS_10211(10211, "ST Suspensions"), // 10211
    SIMRACING_STORE_10212(10212, "SimRacing Store"), // 10212
    KW_AUTOMOTIVE_10213(10213, "KW Automotive"), // 10213
    KW_AUTOMOTIVE_10214(10214, "KW Automotive"), // 10214
    /**
     * Singular where the neighbouring entries at 10211 and 10225 are plural. The identifier
     * mirrors that, so a startsWith test on the plural identifier stem skips this constant.
     */
    ST_SUSPENSION_10215(10215, "ST Suspension"), // 10215
    SIMRACING_STORE_10216(10216, "SimRacing Store"), // 10216
    TRACKTIME_10217(10217, "Tracktime"), // 10217

    KW_AUTOMOTIVE_10222(10222, "KW Automotive"), // 10222
    TRACKTIME_10223(10223, "Tracktime"), // 10223
    /**
     * Three spellings of these words appear: all capitals in the first word at 9645, an inner
     * capital at 10194, 10201, 10212 and 10216, and only a leading capital here. equals keeps the
     * three apart.
     */
    SIMRACING_STORE_10224(10224, "Simracing Store"), // 10224
    ST_SUSPENSIONS_10225(10225, "ST Suspensions"), // 10225

    IMC_MOTORSPORT_10238(10238, "IMC-Motorsport"), // 10238
    PROTON_COMPETITION_10239(10239, "Proton Competition"), // 10239
    ARNAGE_COMPETITION_10247(10247, "Arnage Competition"), // 10247
    ABSOLUTE_MOTORSPORT_RACING_TEAM_10261(10261, "Absolute Motorsport Racing Team"), // 10261

    FORD_10264(10264, "Ford"), // 10264

    TEAM_AUSTRALIA_10267(10267, "Team Australia"), // 10267
    TEAM_ITALY_10268(10268, "Team Italy"), // 10268
    TEAM_UK_10269(10269, "Team UK"), // 10269

    LEI_SHING_HOONG_10333(10333, "Lei Shing Hoong"), // 10333

    RACEROOM_10346(10346, "Raceroom"), // 10346
    MRS_ESPORTS_10348(10348, "MRS Esports"), // 10348
    REMUS_ESPORTS_10352(10352, "Remus Esports"), // 10352
    REMUS_ESPORTS_10356(10356, "Remus Esports"), // 10356
    REMUS_ESPORTS_10360(10360, "Remus Esports"), // 10360
    REMUS_ESPORTS_10361(10361, "Remus Esports"), // 10361
    REMUS_ESPORTS_10363(10363, "Remus Esports"), // 10363
    CYAN_RACING_LYNK_CO_10369(10369, "Cyan Racing Lynk & Co"), // 10369
    CYAN_PERFORMANCE_LYNK_CO_10370(10370, "Cyan Performance Lynk & Co"), // 10370

    ZENGŐ_MOTORSPORT_SERVICES_KFT_10372(10372, "Zengő Motorsport Services KFT"), // 10372

    ZENGÖ_MOTORSPORT_DRIVER_S_ACADEMY_10373(10373, "Zengö Motorsport Driver's Academy"), // 10373

    UNNAMED_TEAM_10378(10378, "unnamed team"), // 10378

    ALPHATAURI_AF_CORSE_10388(10388, "AlphaTauri AF Corse"), // 10388

    RACEROOM_10398(10398, "Raceroom"), // 10398
    ALL_INKL_COM_MÜNNICH_MOTORSPORT_10402(10402, "ALL-INKL.COM Münnich Motorsport"), // 10402
    ALL_INKL_DE_MÜNNICH_MOTORSPORT_10403(10403, "ALL-INKL.DE Münnich Motorsport"), // 10403
    COMTOYOU_DHL_TEAM_AUDI_SPORT_10410(10410, "Comtoyou DHL Team Audi Sport"), // 10410
    COMTOYOU_TEAM_AUDI_SPORT_10411(10411, "Comtoyou Team Audi Sport"), // 10411
    BRC_HYUNDAI_N_LUKOIL_SQUADRA_CORSE_10418(10418, "BRC Hyundai N Lukoil Squadra Corse"), // 10418
    ENGSTLER_HYUNDAI_N_LIQUI_MOLY_RACING_TEAM_10419(10419, "Engstler Hyundai N Liqui Moly Racing Team"), // 10419
    TARGET_SRL_10420(10420, "Target srl"), // 10420
    Z_CHALLENGER_RACING_10442(10442, "Z-Challenger Racing"), // 10442

    LOSCH_ESPORTS_10489(10489, "Losch Esports"), // 10489

    TEAM_SHMEE150_10491(10491, "Team Shmee150"), // 10491
    TEAM_MALMEDIE_10493(10493, "Team Malmedie"), // 10493

    TEAM_SHMEE150_10494(10494, "Team Shmee150"), // 10494

    /**
     * Between 10491 and 10507, two display strings repeat in no fixed order among other entries,
     * and 10492 and 10502 have no constant at all.
     */
    TEAM_MALMEDIE_10495(10495, "Team Malmedie"), // 10495
    TEAM_MALMEDIE_10496(10496, "Team Malmedie"), // 10496

    TEAM_SHMEE150_10497(10497, "Team Shmee150"), // 10497
    TEAM_MALMEDIE_10498(10498, "Team Malmedie"), // 10498
    TEAM_SHMEE150_10499(10499, "Team Shmee150"), // 10499
    TEAM_SHMEE150_10500(10500, "Team Shmee150"), // 10500
    TEAM_MALMEDIE_10501(10501, "Team Malmedie"), // 10501
    RACETIVITY_10503(10503, "Racetivity"), // 10503
    /**
     * Another A-prefixed identifier because the display string opens with a digit. The ampersand
     * between two words leaves a single underscore, and the stored string keeps the ampersand.
     */
    A10Q_RACING_TEAM_HAUER_ZABEL_GBR_10504(10504, "10Q Racing Team Hauer & Zabel GbR"), // 10504

    ALEGRA_MOTORSPORTS_10505(10505, "Alegra Motorsports"), // 10505

    TEAM_MALMEDIE_10506(10506, "Team Malmedie"), // 10506

    TEAM_SHMEE150_10507(10507, "Team Shmee150"), // 10507

    DINAMIC_MOTORSPORT_10509(10509, "Dinamic Motorsport"), // 10509
    TEAM_HARDPOINT_EBM_10512(10512, "Team Hardpoint EBM"), // 10512

    TEAM_TGM_10513(10513, "Team TGM"), // 10513
    TEAM_ABT_SPORTSLINE_10542(10542, "Team Abt Sportsline"), // 10542
    TEAM_ROSBERG_10543(10543, "Team Rosberg"), // 10543
    TEAM_ABT_10544(10544, "Team Abt"), // 10544
    WALKENHORST_MOTORSPORT_10547(10547, "Walkenhorst Motorsport"), // 10547
    ROWE_RACING_10548(10548, "ROWE Racing"), // 10548
    JP_MOTORSPORT_10553(10553, "JP Motorsport"), // 10553

    /**
     * The six constants from 10557 to 10562 share a common first part in their display strings and
     * sit at consecutive ids; the shared prefix is text only and is not checked or used by the
     * class.
     */
    MERCEDES_AMG_TEAM_HRT_10557(10557, "Mercedes-AMG Team HRT"), // 10557
    MERCEDES_AMG_TEAM_TOKSPORT_WRT_10558(10558, "Mercedes-AMG Team Toksport WRT"), // 10558
    MERCEDES_AMG_TEAM_GRUPPEM_RACING_10559(10559, "Mercedes-AMG Team GruppeM Racing"), // 10559
    MERCEDES_AMG_TEAM_MÜCKE_MOTORSPORT_10560(10560, "Mercedes-AMG Team Mücke Motorsport"), // 10560
    MERCEDES_AMG_TEAM_WINWARD_10561(10561, "Mercedes-AMG Team Winward"), // 10561
    MERCEDES_AMG_TEAM_GETSPEED_10562(10562, "Mercedes-AMG Team GetSpeed"), // 10562
    SSR_PERFORMANCE_10565(10565, "SSR Performance"), // 10565

    RED_BULL_AF_CORSE_10568(10568, "Red Bull AF Corse"), // 10568
    SINGAPORE_10579(10579, "Singapore"), // 10579

    RACEROOM_10638(10638, "Raceroom"), // 10638
    TEAM_ROKIT_10650(10650, "Team ROKiT"), // 10650
    ROSNEFT_LADA_SPORT_10675(10675, "Rosneft Lada Sport"), // 10675

    NGK_MOTORSPORT_10681(10681, "NGK Motorsport"), // 10681

    EIBACH_SIMRACING_TEAM_10698(10698, "Eibach Simracing Team"), // 10698

    EIBACH_SIMRACING_TEAM_10699(10699, "Eibach Simracing Team"), // 10699
    BRUNEI_10700(10700, "Brunei"), // 10700
    /**
     * Parentheses in the display string do not appear in the identifier. The ids from 10700 to
     * 10709 run without a gap across ten constants, and this is the second of them.
     */
    BURMA_MYANMAR_10701(10701, "Burma (Myanmar)"), // 10701
    CAMBODIA_10702(10702, "Cambodia"), // 10702

    TIMOR_LESTE_10703(10703, "Timor-Leste"), // 10703
    INDONESIA_10704(10704, "Indonesia"), // 10704
    LAOS_10705(10705, "Laos"), // 10705
    MALAYSIA_10706(10706, "Malaysia"), // 10706
    PHILIPPINES_10707(10707, "Philippines"), // 10707
    THAILAND_10708(10708, "Thailand"), // 10708
    VIETNAM_10709(10709, "Vietnam"), // 10709

    GT_MASTERS_2021_10722(10722, "GT Masters 2021"), // 10722
    AUDI_SPORT_10724(10724, "Audi Sport"), // 10724
    MCLAREN_FACTORY_TEAM_10745(10745, "McLaren Factory Team"), // 10745

    BETTER_LIVING_PROD_10767(10767, "Better Living Prod"), // 10767
    IMSA_CAMEL_10768(10768, "IMSA Camel"), // 10768
    SACHS_SPORTINGRODENSTOCK_10770(10770, "Sachs Sporting/Rodenstock"), // 10770
    BMW_FALZ_10771(10771, "BMW Falz"), // 10771
    BMW_BELGIUMCARLING_BLACK_LABEL_10772(10772, "BMW Belgium/Carling Black Label"), // 10772
    GS_TUNINGWARSTEINER_10773(10773, "GS Tuning/Warsteiner"), // 10773
    GS_TUNINGFRUIT_OF_THE_LOOM_10774(10774, "GS Tuning/Fruit of the Loom"), // 10774
    HERVÉ_POULAIN_ART_CAR_10775(10775, "Hervé Poulain Art Car"), // 10775
    MCLAREN_NORTH_AMERICA_10776(10776, "McLaren North America"), // 10776
    JOHN_FITZPATRICK_RACING_10777(10777, "John Fitzpatrick Racing"), // 10777
    HOLBERT_RACING_10778(10778, "Holbert Racing"), // 10778
    PEGASUS_III_RACING_10779(10779, "Pegasus III Racing"), // 10779
    DIET_COKE_10780(10780, "Diet Coke"), // 10780
    INTERSCOPE_RACING_10783(10783, "Interscope Racing"), // 10783
    ARNAGE_COMPETITION_10788(10788, "Arnage Competition"), // 10788
    TEAM_REDLINE_10789(10789, "Team Redline"), // 10789
    DÖRR_ESPORTS_10791(10791, "Dörr Esports"), // 10791
    TEAM_FORDZILLA_10792(10792, "Team Fordzilla"), // 10792
    PRIVATEER_10793(10793, "Privateer"), // 10793
    MRS_ESPORTS_10794(10794, "MRS Esports"), // 10794
    VIRTUALDRIVERS_BY_TX3_10796(10796, "Virtualdrivers by TX3"), // 10796
    MRS_ESPORTS_10797(10797, "MRS Esports"), // 10797
    R8G_ESPORTS_10798(10798, "R8G Esports"), // 10798
    PRIVATEER_10799(10799, "Privateer"), // 10799
    WILLIAMS_ESPORTS_10800(10800, "Williams Esports"), // 10800
    ARNAGE_COMPETITION_10801(10801, "Arnage Competition"), // 10801
    DÖRR_ESPORTS_10802(10802, "Dörr Esports"), // 10802
    /**
     * The lower-case string differs from the form at 8946, 8955, 9995, 10086, 10941 and 11919
     * under equals; equalsIgnoreCase matches them all.
     */
    M1RA_ESPORTS_10803(10803, "M1ra esports"), // 10803
    DÖRR_ESPORTS_10805(10805, "Dörr Esports"), // 10805
    TEAM_FORDZILLA_10807(10807, "Team Fordzilla"), // 10807
    VELOCE_ESPORTS_10809(10809, "Veloce Esports"), // 10809

    THRUSTMASTER_10845(10845, "Thrustmaster"), // 10845

    PIRELLI_GUEST_TEAM_10864(10864, "Pirelli Guest Team"), // 10864
    TRAXXION_GUEST_TEAM_10865(10865, "Traxxion Guest Team"), // 10865

    ADAC_GUEST_TEAM_10867(10867, "ADAC Guest Team"), // 10867
    ADAC_GUEST_TEAM_10868(10868, "ADAC Guest Team"), // 10868

    PIRELLI_GUEST_TEAM_10869(10869, "Pirelli Guest Team"), // 10869
    TRAXXION_GUEST_TEAM_10870(10870, "Traxxion Guest Team"), // 10870

    ADAC_GUEST_TEAM_10871(10871, "ADAC Guest Team"), // 10871

    PIRELLI_GUEST_TEAM_10872(10872, "Pirelli Guest Team"), // 10872
    TRAXXION_GUEST_TEAM_10873(10873, "Traxxion Guest Team"), // 10873

    ADAC_GUEST_TEAM_10874(10874, "ADAC Guest Team"), // 10874

    PIRELLI_GUEST_TEAM_10875(10875, "Pirelli Guest Team"), // 10875
    TRAXXION_GUEST_TEAM_10876(10876, "Traxxion Guest Team"), // 10876

    SRC_10877(10877, "SRC"), // 10877
    BALLAS_ESPORTS_10878(10878, "Ballas esports"), // 10878
    MRS_ESPORTS_10879(10879, "MRS Esports"), // 10879
    ADAC_GUEST_TEAM_10880(10880, "ADAC Guest Team"), // 10880

    PIRELLI_GUEST_TEAM_10881(10881, "Pirelli Guest Team"), // 10881
    TRAXXION_GUEST_TEAM_10882(10882, "Traxxion Guest Team"), // 10882

    DÖRR_ESPORTS_10885(10885, "Dörr Esports"), // 10885

    ADAC_GUEST_TEAM_10886(10886, "ADAC Guest Team"), // 10886

    PIRELLI_GUEST_TEAM_10887(10887, "Pirelli Guest Team"), // 10887
    TRAXXION_GUEST_TEAM_10888(10888, "Traxxion Guest Team"), // 10888

    SCUDERIA_FERRARI_10891(10891, "Scuderia Ferrari"), // 10891

    TESTING_TEAM_10894(10894, "Testing Team"), // 10894
    CLASSIC_RACING_SCHOOL_10897(10897, "Classic Racing School"), // 10897
    AUDI_SPORT_10901(10901, "Audi Sport"), // 10901

    CETILAR_RACING_10911(10911, "Cetilar Racing"), // 10911

    SPS_MOTORSPORT_10915(10915, "SPS Motorsport"), // 10915
    PRIVATEER_10919(10919, "Privateer"), // 10919
    /**
     * Stored with a lower-case second word, unlike 10056, 10087, 10348, 10794, 10797, 10879, 10937
     * and 10964, so String.equals separates it from those eight.
     */
    MRS_ESPORTS_10921(10921, "MRS esports"), // 10921
    DÖRR_ESPORTS_10922(10922, "Dörr Esports"), // 10922
    ARNAGE_COMPETITION_10923(10923, "Arnage Competition"), // 10923
    ARNAGE_COMPETITION_10925(10925, "Arnage Competition"), // 10925
    TR_POWERED_BY_GEEKZ_ENERGY_10930(10930, "TR powered by Geekz Energy"), // 10930
    PRIVATEER_10931(10931, "Privateer"), // 10931
    MRS_ESPORTS_10937(10937, "MRS Esports"), // 10937
    BALLAS_ESPORTS_10938(10938, "Ballas esports"), // 10938
    VIRTUALDRIVERS_BY_TX3_10939(10939, "Virtualdrivers by TX3"), // 10939
    TEAM_REDLINE_10940(10940, "Team Redline"), // 10940
    M1RA_ESPORTS_10941(10941, "M1RA Esports"), // 10941
    TEAM_FORDZILLA_10942(10942, "Team Fordzilla"), // 10942

    R8G_10943(10943, "R8G"), // 10943

    DEUTSCHE_PAYMENT_ESPORTS_10944(10944, "Deutsche Payment esports"), // 10944
    WILLIAMS_ESPORTS_10946(10946, "Williams Esports"), // 10946

    TOPES_DE_GAMA_RACING_TEAM_10951(10951, "Topes de Gama Racing Team"), // 10951
    VELOCE_ESPORTS_10961(10961, "Veloce Esports"), // 10961

    DÖRR_ESPORTS_10962(10962, "Dörr Esports"), // 10962
    SRC_10963(10963, "SRC"), // 10963
    MRS_ESPORTS_10964(10964, "MRS Esports"), // 10964
    TEAM_FORDZILLA_10965(10965, "Team Fordzilla"), // 10965

    CAR_GUY_10979(10979, "Car Guy"), // 10979

    AF_CORSE_10981(10981, "AF Corse"), // 10981

    MONSTER_VR46_KESSEL_RACING_10982(10982, "Monster VR46 Kessel Racing"), // 10982
    /**
     * The leading space in the display string gives the identifier its leading underscore, and the
     * ampersand leaves one more underscore inside. trim() removes the leading space but leaves the
     * ampersand in place.
     */
    _INGING_ARNAGE_RACING_10983(10983, " INGING & Arnage Racing"), // 10983
    RISI_COMPETIZIONE_10984(10984, "Risi Competizione"), // 10984

    AUST_MOTORSPORT_10989(10989, "Aust Motorsport"), // 10989
    PHOENIX_RACING_10990(10990, "Phoenix Racing"), // 10990

    RUTRONIK_RACING_BY_TECE_10991(10991, "Rutronik Racing by TECE"), // 10991
    MONTAPLAST_BY_LAND_MOTORSPORT_10992(10992, "Montaplast by Land-Motorsport"), // 10992
    TEAM_WRT_10993(10993, "Team WRT"), // 10993

    YACO_RACING_10994(10994, "YACO Racing"), // 10994
    CAR_COLLECTION_MOTORSPORT_10995(10995, "Car Collection Motorsport"), // 10995
    SCHUBERT_MOTORSPORT_11001(11001, "Schubert Motorsport"), // 11001
    CALLAWAY_COMPETITION_11003(11003, "Callaway Competition"), // 11003

    MANN_FILTER_TEAM_LANDGRAF_HTP_WWR_11005(11005, "Mann-Filter Team Landgraf-HTP WWR"), // 11005
    TEAM_ZAKSPEED_MOBIL_KRANKENKASSE_RACING_11006(11006, "Team Zakspeed Mobil Krankenkasse Racing"), // 11006
    TOKSPORT_WRT_11007(11007, "Toksport WRT"), // 11007

    PRECOTE_HERBERTH_MOTORSPORT_11014(11014, "Precote Herberth Motorsport"), // 11014

    MRS_GT_RACING_11015(11015, "MRS GT-Racing"), // 11015
    KÜS_TEAM_BERNHARD_11016(11016, "KÜS Team Bernhard"), // 11016
    TEAM_JOOS_SPORTWAGENTECHNIK_11017(11017, "Team Joos Sportwagentechnik"), // 11017
    SSR_PERFORMANCE_11018(11018, "SSR Performance"), // 11018

    CALLAWAY_COMPETITION_11026(11026, "Callaway Competition"), // 11026
    MOTORSPORT_COM_11036(11036, "Motorsport.com"), // 11036
    MOTORSPORT_COM_11039(11039, "Motorsport.com"), // 11039
    MOTORSPORT_COM_11041(11041, "Motorsport.com"), // 11041

    TEAM_MYGGAN_11042(11042, "Team Myggan"), // 11042
    TEAM_GEO_11044(11044, "Team Geo"), // 11044

    PRAGA_R1_11052(11052, "Praga R1"), // 11052
    TEAM_J2_PRAGA_11054(11054, "Team J2 Praga"), // 11054
    TEAM_SWEDEN_11086(11086, "Team Sweden"), // 11086

    ACL_RACING_11092(11092, "ACL Racing"), // 11092
    SCHNITZELALM_RACING_11094(11094, "Schnitzelalm Racing"), // 11094
    BLACK_FALCON_TEAM_TEXTAR_11096(11096, "BLACK FALCON Team TEXTAR"), // 11096
    /**
     * Ids run from 11109 to 11127 without a gap across these nineteen constants. Removing one
     * would leave a gap but break nothing here, since the class demands only unique ids.
     */
    RONNIE_RACING_11109(11109, "Ronnie Racing"), // 11109
    TEAM_BEWENG_11110(11110, "Team Beweng"), // 11110
    TEAM_ELDO_11111(11111, "Team ELDO"), // 11111
    TEAM_MERBAG_11112(11112, "Team Merbag"), // 11112
    TEAM_RACEROOM_LU_11113(11113, "Team Raceroom.lu"), // 11113
    TEAM_SRA_11114(11114, "Team SRA"), // 11114
    TEAM_NSHL_LU_11115(11115, "Team NSHL.lu"), // 11115
    TEAM_IMMO_STOFFEL_11116(11116, "Team Immo Stoffel"), // 11116
    TEAM_CITY_CONCORDE_11117(11117, "Team City Concorde"), // 11117
    TEAM_L_ESSENTIEL_11118(11118, "Team L'essentiel"), // 11118
    TEAM_EUROLINE_11119(11119, "Team Euroline"), // 11119
    TEAM_MEATBROS_11120(11120, "Team Meatbros"), // 11120
    TEAM_RTL_11121(11121, "Team RTL"), // 11121
    TEAM_CODEX_11122(11122, "Team Codex"), // 11122
    TEAM_SALTOSYSTEMS_11123(11123, "Team SaltoSystems"), // 11123
    TEAM_THAT_DESIGN_11124(11124, "Team That Design"), // 11124
    TEAM_KW_11125(11125, "Team KW"), // 11125
    TEAM_POST_11126(11126, "Team Post"), // 11126
    TEAM_TRACKTIME_11127(11127, "Team Tracktime"), // 11127
    TEAM_FRANCE_11156(11156, "Team France"), // 11156
    TEAM_GERMANY_11157(11157, "Team Germany"), // 11157
    HUBAUTO_CORSA_FERRARI_11167(11167, "HubAuto Corsa Ferrari"), // 11167
    PACIFIC_CAR_GUY_RACING_11168(11168, "Pacific Car Guy Racing"), // 11168
    SCUDERIA_BALDINI_11169(11169, "Scuderia Baldini"), // 11169
    KESSEL_RACING_11170(11170, "Kessel Racing"), // 11170
    SCUDERIA_CORSA_11171(11171, "Scuderia Corsa"), // 11171

    ST_RACING_11221(11221, "ST Racing"), // 11221
    REIGER_MOTORSPORT_11222(11222, "Reiger Motorsport"), // 11222
    KW_RACING_TEAM_11223(11223, "KW Racing Team"), // 11223
    TEAM_TRACKTIME_11224(11224, "Team Tracktime"), // 11224
    BBS_SPORTS_11225(11225, "BBS Sports"), // 11225
    ASTON_MARTIN_FAKE_F1_TEAM_11229(11229, "Aston Martin Fake F1 Team"), // 11229
    CARTER_RACING_ENTERPRISES_11230(11230, "Carter Racing Enterprises"), // 11230
    COPELAND_MOTORSPORTS_11231(11231, "Copeland Motorsports"), // 11231
    FORMIDABLE_RACING_DEVELOPMENT_11232(11232, "Formidable Racing Development"), // 11232
    HIXON_MOTOR_SPORTS_11233(11233, "Hixon Motor Sports"), // 11233
    JTR_MOTORSPORTS_ENGINEERING_11234(11234, "JTR Motorsports Engineering"), // 11234
    MCCUMBEE_MCALEER_RACING_11235(11235, "McCumbee\u00a0McAleer Racing"), // 11235
    SPARK_PERFORMANCE_11236(11236, "Spark Performance"), // 11236
    THUNDER_BUNNY_RACING_11237(11237, "Thunder Bunny Racing"), // 11237
    BELLTECH_TRUCK_SPORT_11270(11270, "Belltech Truck Sport"), // 11270
    TEAM_AP_SPORTFAHRWERKE_11272(11272, "Team AP Sportfahrwerke"), // 11272
    TEAM_ARAMCO_11276(11276, "Team Aramco"), // 11276
    ASCHER_RACING_11280(11280, "Ascher Racing"), // 11280
    TEAM_ARAMCO_11284(11284, "Team Aramco"), // 11284
    CLASSIC_RACING_SCHOOL_11286(11286, "Classic Racing School"), // 11286
    TIM_GRAY_MOTORSPORT_11293(11293, "Tim Gray Motorsport"), // 11293
    IDOLA_MOTORSPORT_11294(11294, "Idola Motorsport"), // 11294
    MITTELL_CARS_11297(11297, "Mittell Cars"), // 11297
    LEI_SHING_HONG_11299(11299, "Lei Shing Hong"), // 11299
    RAW_MOTORSPORTS_11304(11304, "Raw Motorsports"), // 11304
    ARDEN_BY_IDOLA_11305(11305, "Arden By Idola"), // 11305
    UNIVERSITY_OF_WOLVERHAMPTON_RACING_11309(11309, "University of Wolverhampton Racing"), // 11309
    TEAM_TRACKTIME_11310(11310, "Team Tracktime"), // 11310
    TEAM_BBS_11314(11314, "Team BBS"), // 11314
    BRC_HYUNDAI_N_SQUADRA_CORSE_11319(11319, "BRC Hyundai N Squadra Corse"), // 11319
    /**
     * The umlaut is spelled as two ASCII letters in both identifier and display string, so this is
     * the only fully ASCII spelling of that word among these constants and it equals none of the
     * accented forms.
     */
    ALL_INKL_COM_MUENNICH_MOTORSPORT_11321(11321, "ALL-INKL.COM Muennich Motorsport"), // 11321
    LIQUI_MOLY_TEAM_ENGSTLER_11322(11322, "Liqui Moly Team Engstler"), // 11322

    ZENGŐ_MOTORSPORT_11324(11324, "Zengő Motorsport"), // 11324
    COMTOYOU_TEAM_AUDI_SPORT_11326(11326, "Comtoyou Team Audi Sport"), // 11326

    COMTOYOU_DHL_TEAM_AUDI_SPORT_11327(11327, "Comtoyou DHL Team Audi Sport"), // 11327

    CYAN_PERFORMANCE_LYNK_CO_11329(11329, "Cyan Performance Lynk & Co"), // 11329
    CYAN_RACING_LYNK_CO_11330(11330, "Cyan Racing Lynk & Co"), // 11330
    RACEROOM_11343(11343, "Raceroom"), // 11343

    TEAM_PRAGA_RACING_11360(11360, "Team Praga Racing"), // 11360

    REITER_ENGINEERING_11385(11385, "Reiter Engineering"), // 11385
    TRUE_RACING_11388(11388, "True Racing"), // 11388
    ZEROFORCE_RACING_11391(11391, "Zeroforce Racing"), // 11391

    TEAM_BELGIUM_11396(11396, "Team Belgium"), // 11396
    TEAM_AUSTRIA_11397(11397, "Team Austria"), // 11397

    TEAM_HUNGARY_11399(11399, "Team Hungary"), // 11399
    TEAM_NETHERLANDS_11400(11400, "Team Netherlands"), // 11400
    /**
     * Same text as the constant at 10268. Likewise, the entries at 11396 and 11404 repeat strings
     * first stored at 9538 and 9316, each pair held apart only by id.
     */
    TEAM_ITALY_11401(11401, "Team Italy"), // 11401
    TEAM_JAPAN_11402(11402, "Team Japan"), // 11402
    TEAM_POLAND_11403(11403, "Team Poland"), // 11403
    TEAM_PORTUGAL_11404(11404, "Team Portugal"), // 11404

    PRAGA_TEAM_85_11406(11406, "Praga Team 85"), // 11406
    TEAM_USA_11407(11407, "Team USA"), // 11407

    TEAM_SPAIN_11408(11408, "Team Spain"), // 11408
    TEAM_MALAYSIA_11416(11416, "Team Malaysia"), // 11416
    TEAM_PHILIPPINES_11417(11417, "Team Philippines"), // 11417
    TEAM_SINGAPORE_11418(11418, "Team Singapore"), // 11418
    TX3_11458(11458, "TX3"), // 11458
    APEX_ERACING_11459(11459, "Apex Eracing"), // 11459
    APEX_RACING_ACADEMY_11460(11460, "Apex Racing Academy"), // 11460
    SEM9_11461(11461, "SEM9"), // 11461
    MUMBAI_FALCONS_RACING_LIMITED_11462(11462, "Mumbai Falcons Racing Limited"), // 11462
    TEAM_FLASH_11463(11463, "Team Flash"), // 11463

    BLACK_ARTS_RACING_11464(11464, "Black Arts Racing"), // 11464
    SAFEHOUSE_11465(11465, "SafeHouse"), // 11465
    JMX_PHANTOM_11466(11466, "JMX Phantom"), // 11466
    FORDZILLA_11467(11467, "Fordzilla"), // 11467
    WILLIAMS_ESPORTS_11468(11468, "Williams Esports"), // 11468
    AXLE_SPORTS_11469(11469, "Axle Sports"), // 11469

    RACEROOM_11470(11470, "Raceroom"), // 11470
    TEAM_CHINA_11471(11471, "Team China"), // 11471
    TEAM_ARGENTINA_11472(11472, "Team Argentina"), // 11472

    APEX_ERACING_11475(11475, "Apex Eracing"), // 11475
    APEX_RACING_ACADEMY_11476(11476, "Apex Racing Academy"), // 11476
    MUMBAI_FALCONS_RACING_LIMITED_11477(11477, "Mumbai Falcons Racing Limited"), // 11477

    TX3_11478(11478, "TX3"), // 11478
    TEAM_FLASH_11479(11479, "Team Flash"), // 11479
    BLACK_ARTS_RACING_11480(11480, "Black Arts Racing"), // 11480
    SAFEHOUSE_11481(11481, "SafeHouse"), // 11481
    JMX_PHANTOM_11482(11482, "JMX Phantom"), // 11482
    WILLIAMS_ESPORTS_11483(11483, "Williams Esports"), // 11483
    AXLE_SPORTS_11484(11484, "Axle Sports"), // 11484

    SEM9_11489(11489, "SEM9"), // 11489
    /**
     * The casing differs from the entry at 9853, so equals treats the two as different strings.
     * The identifiers share a stem because both are written in capitals.
     */
    TEAM_EGG_11518(11518, "Team eGG"), // 11518
    DDF_RACER_11533(11533, "DDF Racer"), // 11533
    UNNAMED_TEAM_11535(11535, "unnamed team"), // 11535

    HAUKE_RACING_11565(11565, "Hauke Racing"), // 11565
    AUST_MOTORSPORT_11568(11568, "Aust Motorsport"), // 11568
    PHOENIX_RACING_11569(11569, "Phoenix Racing"), // 11569
    RUTRONIK_RACING_BY_TECE_11570(11570, "Rutronik Racing by TECE"), // 11570
    MONTAPLAST_BY_LAND_MOTORSPORT_11571(11571, "Montaplast by Land-Motorsport"), // 11571
    TEAM_WRT_11572(11572, "Team WRT"), // 11572
    YACO_RACING_11573(11573, "YACO Racing"), // 11573
    CAR_COLLECTION_MOTORSPORT_11574(11574, "Car Collection Motorsport"), // 11574
    SCHUBERT_MOTORSPORT_11587(11587, "Schubert Motorsport"), // 11587
    TEAM_ZAKSPEED_MOBIL_KRANKENKASSE_RACING_11590(11590, "Team Zakspeed Mobil Krankenkasse Racing"), // 11590
    BWT_TOKSPORT_WRT_11594(11594, "BWT Toksport WRT"), // 11594
    MANN_FILTER_TEAM_LANDGRAF_HTP_WWR_11595(11595, "Mann-Filter Team Landgraf-HTP WWR"), // 11595
    PRECOTE_HERBERTH_MOTORSPORT_11598(11598, "Precote Herberth Motorsport"), // 11598
    MRS_GT_RACING_11599(11599, "MRS GT-Racing"), // 11599
    KÜS_TEAM_BERNHARD_11600(11600, "KÜS Team Bernhard"), // 11600
    TEAM_JOOS_SPORTWAGENTECHNIK_11601(11601, "Team Joos Sportwagentechnik"), // 11601
    SSR_PERFORMANCE_11602(11602, "SSR Performance"), // 11602
    MAZDA_MOTORSPORTS_11610(11610, "Mazda Motorsports"), // 11610

    TEAM_CHILE_11615(11615, "Team Chile"), // 11615
    TEAM_FINLAND_11616(11616, "Team Finland"), // 11616
    TEAM_PERU_11617(11617, "Team Peru"), // 11617
    TEAM_GREENPOWER_11637(11637, "Team Greenpower"), // 11637
    /**
     * The accented first letter makes this a different identifier and a different string from the
     * unaccented form at 8276.
     */
    ÅRHAGE_MOTORSPORT_11638(11638, "Århage Motorsport"), // 11638
    HERMANSEN_RACING_11642(11642, "Hermansen Racing"), // 11642
    PORSCHE_EXPERIENCE_RACING_11646(11646, "Porsche Experience Racing"), // 11646
    STEBER_RACING_11648(11648, "Steber Racing"), // 11648
    R_COMPETITION_11652(11652, "R Competition"), // 11652
    TK_COMPETITION_11655(11655, "TK Competition"), // 11655
    KJELLIN_MOTORSPORTS_11657(11657, "Kjellin Motorsports"), // 11657
    PORSCHE_CENTER_SON_11658(11658, "Porsche Center Son"), // 11658
    TEICHMANN_RACING_11698(11698, "Teichmann Racing"), // 11698
    SYNTIUM_APPLE_11699(11699, "Syntium Apple"), // 11699
    TEAM_MCCHIP_DKR_11700(11700, "Team mcchip-dkr"), // 11700
    CCS_RACING_11701(11701, "CCS Racing"), // 11701
    RTR_PROJECTS_11702(11702, "RTR Projects"), // 11702
    RAZOON_11703(11703, "Razoon"), // 11703
    LIQUI_MOLY_TEAM_11707(11707, "Liqui Moly Team"), // 11707
    YOUR_LOGO_HERE_11719(11719, "your logo here"), // 11719
    NGK_SPARK_PLUGS_ESPORTS_TEAM_11726(11726, "NGK Spark Plugs Esports Team"), // 11726
    /**
     * Three constants, 11726, 11739 and 11752, share one display string with ids thirteen apart.
     * This class reads ids only for getId() and the load-time uniqueness check, so the spacing has
     * no effect here.
     */
    NGK_SPARK_PLUGS_ESPORTS_TEAM_11739(11739, "NGK Spark Plugs Esports Team"), // 11739
    NGK_SPARK_PLUGS_ESPORTS_TEAM_11752(11752, "NGK Spark Plugs Esports Team"), // 11752
    MOTUL_FIRESTONE_11770(11770, "Motul-Firestone"), // 11770
    GULF_11772(11772, "Gulf"), // 11772
    MOTUL_11773(11773, "Motul"), // 11773
    FANATEC_PRAGA_TEAM87_11846(11846, "Fanatec Praga Team87"), // 11846

    MOTUS_ONE_11856(11856, "Motus One"), // 11856

    DÖRR_ESPORTS_11918(11918, "Dörr Esports"), // 11918
    M1RA_ESPORTS_11919(11919, "M1RA Esports"), // 11919
    TEAM_FORDZILLA_11920(11920, "Team Fordzilla"), // 11920
    GATOCHAIN_BALLAS_ESPORTS_11921(11921, "Gatochain Ballas Esports"), // 11921
    GATOCHAIN_BALLAS_ESPORTS_11923(11923, "Gatochain Ballas Esports"), // 11923
    DÖRR_ESPORTS_11934(11934, "Dörr Esports"), // 11934
    ARNAGE_COMPETITION_11938(11938, "Arnage Competition"), // 11938
    PRIVATEER_11939(11939, "Privateer"), // 11939
    GATOCHAIN_BALLAS_ESPORTS_11940(11940, "Gatochain Ballas Esports"), // 11940

    DARKE_HORSE_RACING_11962(11962, "Darke Horse Racing"), // 11962

    KRT_COMPETITION_11969(11969, "KRT Competition"), // 11969
    DIGITAL_MOTORSPORT_SK_11972(11972, "Digital Motorsport SK"), // 11972
    WILLIAMS_ESPORTS_11982(11982, "Williams Esports"), // 11982

    MULTIMATIC_MOTORSPORTS_11983(11983, "Multimatic Motorsports"), // 11983
    MAZDA_MOTORSPORTS_11984(11984, "Mazda Motorsports"), // 11984
    TEAM_JOEST_11989(11989, "Team Joest"), // 11989
    KTM_FACTORY_TEAM_11992(11992, "KTM Factory Team"), // 11992
    TUNING_WORLD_BODENSEE_11997(11997, "Tuning World Bodensee"), // 11997

    VOLT_RACING_11998(11998, "VOLT Racing"), // 11998
    VELOCE_12005(12005, "Veloce"), // 12005

    /**
     * Same display string as at 3644, while 5406 inserts a hyphen, so only two of these three
     * constants hold equal strings.
     */
    DÖRR_MOTORSPORT_12017(12017, "Dörr Motorsport"), // 12017

    MOTORSPORT_IN_ACTION_12027(12027, "Motorsport in Action"), // 12027
    TEAM_GT_12028(12028, "Team GT"), // 12028

    C360R_12033(12033, "C360R"), // 12033

    OPTIMUM_MOTORSPORT_12041(12041, "Optimum Motorsport"), // 12041
    TEAM_BRIT_12047(12047, "Team Brit"), // 12047
    TEAM_ROCKET_RJN_12051(12051, "Team Rocket RJN"), // 12051

    /**
     * All-capital form of the string stored at 9346 in mixed case. The two differ under equals,
     * while 12108 below repeats this exact form.
     */
    SAKURAGEAR_12088(12088, "SAKURAGEAR"), // 12088
    /**
     * The semicolon after the final constant ends the constant list and is required because fields
     * and a constructor follow. A constant added after this one must take over the semicolon, and
     * a comma must go here.
     */
    SAKURAGEAR_12108(12108, "SAKURAGEAR");

    /**
     * The static block keys its map on this field. The IllegalStateException that toMap raises on
     * a repeat surfaces as ExceptionInInitializerError when TeamId is first initialized, and every
     * later use of the class then fails with NoClassDefFoundError.
     */
    private final int id;
    /**
     * Held exactly as passed: not trimmed, not case-folded and not required to be unique, so it
     * may carry leading or trailing spaces, non-ASCII letters, escapes and text repeated across
     * ids. toString() and name() return the identifier, not this string, because the enum does not
     * override toString().
     */
    private final String teamName;

    /**
     * Enum constructors are implicitly private, so the constants above are the only instances,
     * each built once in declaration order before the static block runs. The parameter named
     * teamId is the int id, not a TeamId.
     */
    TeamId(int teamId, String teamName) {
        // The static block reads this field directly. That works because every constant's
        // constructor has finished before that block begins, so no id is still at its default of 0
        // when the map is built.
        this.id = teamId;
        // No null check is made; each constant above passes a string literal, so none holds null,
        // and the field is final, so the value cannot change after construction.
        this.teamName = teamName;
    }

    static {
        // Built and discarded at class load; toMap throws if two constants share an id
        Map<Integer, TeamId> idMap = Arrays.stream(TeamId.values())
                .collect(Collectors.toMap(
                        teamId -> teamId.id,
                        teamId -> teamId
                ));
    }

    /**
     * Declared final, which also stops any constant from supplying its own body that overrides it.
     * Callers needing a stable key should use this value, since name() carries the id only as text
     * and ordinal() depends on position.
     */
    public final int getId() {
        // Returns the primitive field directly, so there is no boxing and no null result; the
        // value is negative only for NO_TEAM.
        return id;
    }
}
