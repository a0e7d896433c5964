/*
 * Catalogues car models by a numeric model id. Each model holds a year, weight, restrictor,
 * position, class, three names, power figures and a CarFamily whose fuel modes supply series
 * labels. Each constant picks one of three constructors by argument count. That choice decides
 * whether powerLimit is given outright or derived as 0.8 of a base power. A static map built from
 * all constants at class initialisation serves fromId, and fromId writes new entries into that
 * same map when it meets an id that no constant carries.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum CarModel {
    /**
     * Besides its own id -2, fromId files this constant under every unknown id it meets, so the
     * second and later lookups of such an id return it.
     */
    acc_missing  (-2, 2018, 360,   0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc missing",                     "ACC MISSING",             "MISSING",              9000, CarFamily.UNKNOWN),
    /**
     * Returned by fromId for id -1 and on the first lookup of any id that no constant carries.
     */
    acc_unknown  (-1, 2018, 360,   0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_car",                         "ACC Car",                 "Unknown",              9000, CarFamily.UNKNOWN),

    /**
     * Two ints before the family select the twelve-argument constructor. The first is stored as
     * powerLimit and the second as basePower, so here powerLimit is 6150 and basePower 7750.
     */
    amr_v12_vantage_gt3                     (12, 2013, 320,  -7, CarPosition.FRONT,  CarClass.GT3, "amr_v12_vantage_gt3",           "Aston Martin V12 Vantage GT3",   "AMR V12 2013",          6150, 7750,  CarFamily.ACC_Standard),
    amr_v8_vantage_gt3                      (20, 2019, 320,  -7, CarPosition.FRONT,  CarClass.GT3, "amr_v8_vantage_gt3",            "Aston Martin V8 Vantage GT3",    "AMR V8 2019",           6200, 7250,  CarFamily.ACC_Standard),
    audi_r8_lms                              (3, 2015, 360, -14, CarPosition.MIDDLE, CarClass.GT3, "audi_r8_lms",                   "Audi R8 LMS",                    "Audi R8 LMS",           5750, 8650,  CarFamily.ACC_Standard),
    audi_r8_lms_evo                         (19, 2019, 360, -14, CarPosition.MIDDLE, CarClass.GT3, "audi_r8_lms_evo",               "Audi R8 LMS Evo",                "Audi R8 EVO",           5700, 8650,  CarFamily.ACC_Standard),
    bentley_continental_gt3_2016            (11, 2015, 320,  -7, CarPosition.FRONT,  CarClass.GT3, "bentley_continental_gt3_2016",  "Bentley Continental GT3 2015",     "BNTLEY 2015",           5850, 7500,  CarFamily.ACC_Standard),
    bentley_continental_gt3_2018             (8, 2018, 320,  -7, CarPosition.FRONT,  CarClass.GT3, "bentley_continental_gt3_2018",  "Bentley Continental GT3 2018",     "BNTLEY 2018",           6200, 7400,  CarFamily.ACC_Standard),
    bmw_m6_gt3                               (7, 2017, 283, -15, CarPosition.FRONT,  CarClass.GT3, "bmw_m6_gt3",                    "BMW M6 GT3",                       "BMW M6 GT3 ",           6000, 7100,  CarFamily.ACC_BMW),
    ferrari_488_gt3                          (2, 2018, 240, -17, CarPosition.MIDDLE, CarClass.GT3, "ferrari_488_gt3",               "Ferrari 488 GT3",                  "Ferrari F488",          6150, 7300,  CarFamily.FERRARI),
    honda_nsx_gt3                           (17, 2017, 310, -14, CarPosition.MIDDLE, CarClass.GT3, "honda_nsx_gt3",                 "Honda NSX GT3",                    "NSX 2017",              6100, 7500,  CarFamily.HONDA),
    honda_nsx_gt3_evo                       (21, 2019, 310, -20, CarPosition.MIDDLE, CarClass.GT3, "honda_nsx_gt3_evo",             "Honda NSX GT3 Evo",                "NSX 2019",              6200, 7650,  CarFamily.HONDA),
    jaguar_g3                               (14, 2012, 360,  -7, CarPosition.FRONT,  CarClass.GT3, "jaguar_g3",                     "Emil Frey Jaguar GT3",             "Jaguar GT3 ",           6800, 8750,  CarFamily.JAGUAR),
    lamborghini_gallardo_rex                (13, 2017, 360, -14, CarPosition.MIDDLE, CarClass.GT3, "lamborghini_gallardo_rex",      "Reiter Engineering R-EX GT3",      "Reiter R-EX ",          7300, 8650,  CarFamily.GALLARDO),
    lamborghini_huracan_gt3                  (4, 2015, 310, -14, CarPosition.MIDDLE, CarClass.GT3, "lamborghini_huracan_gt3",       "Lamborghini Huracan GT3",          "Huracan GT3",           5800, 8650,  CarFamily.ACC_Standard),
    lamborghini_huracan_st                  (18, 2015, 310, -14, CarPosition.MIDDLE, CarClass.SUPER_TROFEO, "lamborghini_huracan_st",  "Lamborghini Huracan ST",           "Huracan ST",            6250, 8650,  CarFamily.ACC_Standard),
    lamborghini_huracan_gt3_evo             (16, 2019, 310, -14, CarPosition.MIDDLE, CarClass.GT3, "lamborghini_huracan_gt3_evo",   "Lamborghini Huracan GT3 EVO",      "Huracan 2019",          5800, 8650,  CarFamily.ACC_Standard),
    /**
     * A single int before the family selects the eleven-argument constructor. It treats that int
     * as basePower and derives powerLimit from 7750 * 0.8 = 6200.0 via
     * UnitConversions.roundToIntSaturated.
     */
    lexus_rc_f_gt3                          (15, 2016, 320, -14, CarPosition.FRONT,  CarClass.GT3, "lexus_rc_f_gt3",                "Lexus RC F GT3",                   "Lexus 2016",            7750, CarFamily.LEXUS),
    mclaren_650s_gt3                         (5, 2015, 240, -17, CarPosition.MIDDLE, CarClass.GT3, "mclaren_650s_gt3",              "McLaren 650S GT3",                 "McLaren 650",           6100, 7500,  CarFamily.MC_650),
    mercedes_amg_gt3                         (1, 2015, 320, -14, CarPosition.FRONT,  CarClass.GT3, "mercedes_amg_gt3",              "Mercedes-AMG GT3",                 "AMG 2015",              6000, 7900,  CarFamily.MERCEDES),
    nissan_gt_r_gt3_2017                    (10, 2015, 320, -15, CarPosition.FRONT,  CarClass.GT3, "nissan_gt_r_gt3_2017",          "Nissan GT-R Nismo GT3 2015",       "Nismo 2015",            6400, 7500,  CarFamily.NISSAN),
    nissan_gt_r_gt3_2018                     (6, 2018, 320, -15, CarPosition.FRONT,  CarClass.GT3, "nissan_gt_r_gt3_2018",          "Nissan GT-R Nismo GT3 2018",       "Nismo 2018",            6100, 7500,  CarFamily.NISSAN),
    /**
     * Id 0 belongs to a named model here, so fromId(0) finds a real entry, unlike
     * CarClass.fromClassId, which has no case for 0.
     */
    porsche_991_gt3_r                        (0, 2018, 400, -21, CarPosition.REAR,   CarClass.GT3, "porsche_991_gt3_r",             "Porsche 991 GT3 R",                "Porsche 991",           7300, 9250,  CarFamily.PORSCHE),
    porsche_991ii_gt3_cup                    (9, 2018, 400,  -5, CarPosition.REAR,   CarClass.CUP, "porsche_991ii_gt3_cup",         "Porsche 991 II GT3 Cup",           "Porsche 991C",          7000, 8500,  CarFamily.PORSCHE),
    porsche_991ii_gt3_r                     (23, 2019, 400, -21, CarPosition.REAR,   CarClass.GT3, "porsche_991ii_gt3_r",           "Porsche 991 II GT3 R 2019",        "Porsche 991R",          7300, 9250,  CarFamily.PORSCHE),
    mclaren_720s_gt3                        (22, 2019, 240, -17, CarPosition.MIDDLE, CarClass.GT3, "mclaren_720s_gt3",              "McLaren 720S GT3 2019",            "McLaren 720S",          5800, 7700,  CarFamily.MC_720),
    /**
     * Eleven-argument form, giving powerLimit from 7600 * 0.8 = 6080.0. It shares family
     * FERRARI_EVO with id 26.
     */
    ferrari_488_gt3_evo                     (24, 2020, 240, -17, CarPosition.MIDDLE, CarClass.GT3, "ferrari_488_gt3_evo",           "Ferrari 488 GT3 Evo 2020",         "Ferrari 488 2020",      7600, CarFamily.FERRARI_EVO),
    mercedes_amg_gt3_evo                    (25, 2020, 320, -14, CarPosition.FRONT,  CarClass.GT3, "mercedes_amg_gt3_evo",          "Mercedes AMG GT3 Evo 2020",        "AMG 2020",              5900, 7600,  CarFamily.MERCEDES),
    /**
     * With no power figures, the ten-argument constructor is selected. It fixes basePower at 8600,
     * so powerLimit comes from 8600 * 0.8 = 6880.0.
     */
    ferrari_488_challenge_evo               (26, 2020, 240, -13, CarPosition.MIDDLE, CarClass.CHL, "ferrari_488_challenge_evo",     "Ferrari 488 Challenge Evo 2020",   "Ferrari 488 Challenge", CarFamily.FERRARI_EVO),
    bmw_m2_cs_racing                        (27, 2020, 180, -17, CarPosition.FRONT,  CarClass.TCX, "bmw_m2_cs_racing",              "BMW M2 Cup 2020",                  "BMW M2 Cup",            CarFamily.ACC_BMW),
    porsche_992_gt3_cup                     (28, 2021, 270, -5,  CarPosition.REAR,   CarClass.CUP, "porsche_992_gt3_cup",           "Porsche 992 GT3 Cup 2021",         "Porsche 992 Cup",       CarFamily.PORSCHE),
    lamborghini_huracan_st_evo2             (29, 2021, 310, -14, CarPosition.MIDDLE, CarClass.SUPER_TROFEO, "lamborghini_huracan_st_evo2","Lamborghini Huracan ST Evo2 2021","Huracan EvoII",     CarFamily.ACC_Standard),
    /**
     * Its neighbours from 26 to 34 take the ten-argument form, but this entry supplies both
     * powerLimit 5600 and basePower 7000.
     */
    bmw_m4_gt3                              (30, 2021, 320, -14, CarPosition.FRONT,  CarClass.GT3, "bmw_m4_gt3",                    "BMW M4 GT3",                       "BMW M4 GT3",            5600, 7000,  CarFamily.ACC_BMW),
    audi_r8_lms_evo_ii                      (31, 2022, 360, -14, CarPosition.MIDDLE, CarClass.GT3, "audi_r8_lms_evo_ii",            "Audi R8 LMS Evo II 2022",          "Audi R8 EVO II",        CarFamily.ACC_Standard),
    ferrari_296_gt3                         (32, 2023, 240, -13, CarPosition.MIDDLE, CarClass.GT3, "ferrari_296_gt3",               "Ferrari 296 GT3",                  "Ferrari 296",           CarFamily.FERRARI),
    lamborghini_huracan_gt3_evo2            (33, 2023, 310, -14, CarPosition.MIDDLE, CarClass.GT3, "lamborghini_huracan_gt3_evo2",  "Lamborghini Huracan GT3 EVO2",     "Huracan 2023",          CarFamily.ACC_Standard),
    porsche_992_gt3_r                       (34, 2023, 400,  -5, CarPosition.REAR,   CarClass.GT3, "porsche_992_gt3_r",             "Porsche 992 GT3 R",                "Porsche 992 GT3",       CarFamily.PORSCHE),

    /**
     * Ids 35 to 49 are entries whose class, position and family are all UNKNOWN, so fromId
     * resolves these ids to named constants rather than acc_unknown. Each takes the ten-argument
     * constructor and so gets basePower 8600.
     */
    acc_gt4_35  (35, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_35", "ACC GT4 35", "ACC GT4 35",              CarFamily.UNKNOWN),
    acc_gt4_36  (36, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_36", "ACC GT4 36", "ACC GT4 36",              CarFamily.UNKNOWN),
    acc_gt4_37  (37, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_37", "ACC GT4 37", "ACC GT4 37",              CarFamily.UNKNOWN),
    acc_gt4_38  (38, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_38", "ACC GT4 38", "ACC GT4 38",              CarFamily.UNKNOWN),
    acc_gt4_39  (39, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_39", "ACC GT4 39", "ACC GT4 39",              CarFamily.UNKNOWN),
    acc_gt4_40  (40, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_40", "ACC GT4 40", "ACC GT4 40",              CarFamily.UNKNOWN),
    acc_gt4_41  (41, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_41", "ACC GT4 41", "ACC GT4 41",              CarFamily.UNKNOWN),
    acc_gt4_42  (42, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_42", "ACC GT4 42", "ACC GT4 42",              CarFamily.UNKNOWN),
    acc_gt4_43  (43, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_43", "ACC GT4 43", "ACC GT4 43",              CarFamily.UNKNOWN),
    acc_gt4_44  (44, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_44", "ACC GT4 44", "ACC GT4 44",              CarFamily.UNKNOWN),
    acc_gt4_45  (45, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_45", "ACC GT4 45", "ACC GT4 45",              CarFamily.UNKNOWN),
    acc_gt4_46  (46, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_46", "ACC GT4 46", "ACC GT4 46",              CarFamily.UNKNOWN),
    acc_gt4_47  (47, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_47", "ACC GT4 47", "ACC GT4 47",              CarFamily.UNKNOWN),
    acc_gt4_48  (48, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_48", "ACC GT4 48", "ACC GT4 48",              CarFamily.UNKNOWN),
    acc_gt4_49  (49, 2023, 360, 0, CarPosition.UNKNOWN,    CarClass.UNKNOWN,  "acc_gt4_49", "ACC GT4 49", "ACC GT4 49",              CarFamily.UNKNOWN),

    /**
     * GT4 entries from 50 to 61 mix the eleven- and twelve-argument forms. This one derives
     * powerLimit from 6450 * 0.8 = 5160.0.
     */
    alpine_a110_gt4             (50, 2018,  360, -15, CarPosition.FRONT,   CarClass.GT4, "alpine_a110_gt4",                  "Alpine A110 GT4",               "Alpine GT4",          6450, CarFamily.ACC_Standard_GT4),
    /**
     * Two figures here select the twelve-argument form, so powerLimit is 5050 as given, not 7000 *
     * 0.8.
     */
    amr_v8_vantage_gt4          (51, 2018,  320, -20, CarPosition.FRONT,   CarClass.GT4, "amr_v8_vantage_gt4",               "Aston Martin V8 Vantage GT4",   "AMR GT4",             5050, 7000, CarFamily.ACC_Standard_GT4),
    audi_r8_gt4                 (52, 2018,  360, -15, CarPosition.MIDDLE,  CarClass.GT4, "audi_r8_gt4",                      "Audi R8 LMS GT4",               "Audi R8 GT4",         8650, CarFamily.ACC_Standard_GT4),
    bmw_m4_gt4                  (53, 2018,  246, -22, CarPosition.FRONT,   CarClass.GT4, "bmw_m4_gt4",                       "BMW M4 GT4",                    "BMW M4 GT4",          7600, CarFamily.ACC_Standard_GT4),
    /**
     * Id 54 keeps the UNKNOWN class, position and family like ids 35 to 49. It passes 7600,
     * though, so its basePower is 7600 instead of 8600.
     */
    acc_gt4_54                  (54, 2019,  360,   0, CarPosition.UNKNOWN, CarClass.UNKNOWN,  "acc_gt4_54", "ACC GT4 54", "ACC GT4 54",                                   7600, CarFamily.UNKNOWN),
    chevrolet_camaro_gt4r       (55, 2017,  360, -18, CarPosition.FRONT,   CarClass.GT4, "chevrolet_camaro_gt4r",            "Chevrolet Camaro GT4.R",        "Camaro GT4.R",        7500, CarFamily.ACC_Standard_GT4),
    ginetta_g55_gt4             (56, 2012,  360, -18, CarPosition.FRONT,   CarClass.GT4, "ginetta_g55_gt4",                  "Ginetta G55 GT4",               "G55 GT4",             6250, 7200, CarFamily.ACC_Standard_GT4),
    ktm_xbow_gt4                (57, 2016,  290, -20, CarPosition.MIDDLE,  CarClass.GT4, "ktm_gbow_gt4",                     "KTM X-Bow GT4",                 "KTM X-Bow",           5700, 6500, CarFamily.ACC_Standard_GT4),
    maserati_mc_gt4             (58, 2016,  450, -15, CarPosition.FRONT,   CarClass.GT4, "maserati_mc_gt4",                  "Maserati GranTurismo MC GT4",   "Maserati",            7000, CarFamily.ACC_Standard_GT4),
    mclaren_570s_gt4            (59, 2016,  240,  -9, CarPosition.MIDDLE,  CarClass.GT4, "mclaren_570s_gt4",                 "McLaren 570S GT4",              "McLaren 570",         7600, CarFamily.ACC_Standard_GT4),
    /**
     * The other GT4-class entries use ACC_Standard_GT4, but this one shares family MERCEDES with
     * ids 1 and 25, so its series labels come from that family's modes.
     */
    mercedes_amg_gt4            (60, 2016,  246, -20, CarPosition.FRONT,   CarClass.GT4, "mercedes_amg_gt4",                 "Mercedes-AMG GT4",              "AMG GT4",             5700, 7000, CarFamily.MERCEDES),
    porsche_718_cayman_gt4_mr   (61, 2019,  400, -20, CarPosition.MIDDLE,  CarClass.GT4, "porsche_718_cayman_gt4_mr",        "Porsche 718 Cayman GT4 Clubsport","Porsche 718",       6600, 7800, CarFamily.ACC_Standard_GT4),

    /**
     * Ids 62 to 65 follow the same all-UNKNOWN pattern as 35 to 49 and close the constant list.
     */
    acc_gt4_62  (62, 2023, 360, 0, CarPosition.UNKNOWN, CarClass.UNKNOWN,  "acc_gt4_62", "ACC GT4 62", "ACC GT4 62",              CarFamily.UNKNOWN),
    acc_gt4_63  (63, 2023, 360, 0, CarPosition.UNKNOWN, CarClass.UNKNOWN,  "acc_gt4_63", "ACC GT4 63", "ACC GT4 63",              CarFamily.UNKNOWN),
    acc_gt4_64  (64, 2023, 360, 0, CarPosition.UNKNOWN, CarClass.UNKNOWN,  "acc_gt4_64", "ACC GT4 64", "ACC GT4 64",              CarFamily.UNKNOWN),
    acc_gt4_65  (65, 2023, 360, 0, CarPosition.UNKNOWN, CarClass.UNKNOWN,  "acc_gt4_65", "ACC GT4 65", "ACC GT4 65",              CarFamily.UNKNOWN);

    private final int modelId;
    private final int year;
    private final int weight;

    private final int restrictor;
    private final CarPosition position;
    private final CarClass category; // GT3, Cup,...
    private final String internalName;
    private final String displayName;
    private final String shortName;
    /**
     * Either passed in directly or computed as 0.8 of basePower, depending on which constructor
     * the constant uses.
     */
    private final int powerLimit;
    /**
     * Set to 8600 by the ten-argument constructor. In the shown code it is read only to derive
     * powerLimit.
     */
    private final int basePower;
    /**
     * Resolves fuel-mode-specific series data through getMode or getModeCount; all four series
     * accessors delegate to it.
     */
    private final CarFamily series;

    /**
     * Built once from all constants when the enum initialises. Collectors.toMap throws
     * IllegalStateException on a repeated key, so a duplicate modelId among the constants would
     * make class initialisation fail.
     */
    private static final Map<Integer, CarModel> modelsById = Arrays.stream(values()).collect(Collectors.toMap(m -> m.modelId, m -> m));

    public final int getModelId() {
        return modelId;
    }

    public final int getWeight() {
        return weight;
    }

    public final int getRestrictor() {
        return restrictor;
    }

    public final CarClass getCategory() {
        return category;
    }

    public final String getInternalName() {
        return internalName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getShortName() {
        return shortName;
    }

    public final int getPowerLimit() {
        return powerLimit;
    }

    /**
     * The three fuelMode accessors each call getMode afresh and differ only in which part of the
     * returned FuelMode they hand back.
     */
    public final String getSeriesName(final int fuelMode) {
        return this.series.getMode(fuelMode).getDescription();
    }

    public final String getSeriesShortName(final int fuelMode) {
        return this.series.getMode(fuelMode).getShortLabel();
    }

    public final FuelMode getSeriesEntry(final int fuelMode) {
        return this.series.getMode(fuelMode);
    }

    public final int getSeriesCount() {
        return this.series.getModeCount();
    }

    /**
     * Ten-argument form, used by constants that give no power figures.
     */
    CarModel(final int id, final int year, final int weight, final int restrictor, final CarPosition position, final CarClass category,
             final String internalName, final String displayName, final String shortName, final CarFamily series) {
        this.modelId = id;
        this.year = year;
        this.weight = weight;
        this.restrictor = restrictor;
        this.position = position;
        this.category = category;
        this.internalName = internalName;
        this.displayName = displayName;
        this.shortName = shortName;
        // The powerLimit line below reads this field by simple name, since this constructor has no
        // basePower parameter. The assignment must come first for the blank final field to be
        // definitely assigned and the constructor to compile.
        this.basePower = 8600;
        this.series = series;
        // With basePower fixed at 8600, every constant using this form gets powerLimit from
        // 6880.0.
        this.powerLimit = UnitConversions.roundToIntSaturated(basePower * 0.8);
    }

    /**
     * Eleven-argument form: the lone int before the family is basePower, and powerLimit is derived
     * from it.
     */
    CarModel(final int id, final int year, final int weight, final int restrictor, final CarPosition position, final CarClass category,
             final String internalName, final String displayName, final String shortName, final int basePower, final CarFamily series) {
        this.modelId = id;
        this.year = year;
        this.weight = weight;
        this.restrictor = restrictor;
        this.position = position;
        this.category = category;
        this.internalName = internalName;
        this.displayName = displayName;
        this.shortName = shortName;
        this.basePower = basePower;
        this.series = series;
        // Here basePower names the parameter, so for example 6450 passes 5160.0 to
        // UnitConversions.roundToIntSaturated.
        this.powerLimit = UnitConversions.roundToIntSaturated(basePower * 0.8);
    }

    /**
     * Twelve-argument form: both power figures come from the constant and are stored as given,
     * with no 0.8 relation between them.
     */
    CarModel(final int id, final int year, final int weight, final int restrictor, final CarPosition position, final CarClass category,
             final String internalName, final String displayName, final String shortName, final int powerLimit, final int basePower, final CarFamily series) {
        this.modelId = id;
        this.year = year;
        this.weight = weight;
        this.restrictor = restrictor;
        this.position = position;
        this.category = category;
        this.internalName = internalName;
        this.displayName = displayName;
        this.shortName = shortName;
        this.basePower = basePower;
        this.series = series;
        this.powerLimit = powerLimit;
    }

    /**
     * Looks the id up in modelsById. A miss logs in debug mode, files acc_missing under the id and
     * returns acc_unknown. Example: fromId(99) returns acc_unknown the first time and acc_missing
     * on later calls, because the map then holds an entry for 99 and this branch is skipped.
     */
    public static CarModel fromId(final int carId) {
        if (modelsById.get(carId) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                // The lookup class here is CarModel, so its simple name tags the log entry.
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " ", carId);
            }
            // Storing the miss stops the debug log from repeating for this id on later lookups.
            modelsById.put(carId, acc_missing);
            return acc_unknown;
        }
        return modelsById.get(carId);
    }

    /**
     * Returns the fixed factor 2.95 regardless of model.
     */
    public static double getScalingFactor() {
        return 2.95;
    }
}
