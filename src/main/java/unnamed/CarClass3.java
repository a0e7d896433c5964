/*
 * Maps long car-class ids and display names to a fixed set of constants through two tables, byId
 * and byName, built once in the static initializer. fromId and resolveId look up by id, and
 * fromName looks up by name. The first lookup of a key that no constant carries reports it through
 * RaceTelemetryHub.logMissingEnum, stores MISSING under that key so it is not reported again, and
 * returns UNKNOWN. Later lookups of the same key return MISSING, so callers should treat both as
 * no match.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum CarClass3 {
    /**
     * MISSING is what the tables hold for keys looked up and not found. UNKNOWN is what a failed
     * lookup returns, and its id, -1, sends resolveId straight to the branch that returns UNKNOWN.
     */
    MISSING(-2, "Missing"),
    UNKNOWN(-1, "Unknown"),
    ZERO(0, "%0##=0-"),
    /**
     * Ids are long literals because many exceed Integer.MAX_VALUE (2147483647), as 2956497162 does
     * here.
     */
    ARC_CAM(2956497162L, "ARC_Cam"),
    CARRERA_CUP(1734909113L, "Carrera Cup"),
    CAT620R(538991900L, "Cat620R"),
    CAT_ACADEMY(122211381L, "Cat_Academy"),
    CAT_SUPERLIGHT(3912699511L, "Cat_Superlight"),
    CAT_SUPERSPORT(4222815445L, "Cat_Supersport"),
    COPACLASSICB(3018127382L, "CopaClassicB"),
    COPACLASSICFL(2521747122L, "CopaClassicFL"),
    COPAFUSCA(3129416735L, "CopaFusca"),
    COPATRUCK(3435726994L, "CopaTruck"),
    COPAUNO(2520621383L, "CopaUno"),
    DPI(2922819191L, "DPI"),
    F_3(1043219688L, "F-3"),
    FORMULA_CLASSIC_GEN_4(3226582497L, "Formula Classic Gen 4"),
    F_INTER(4257772564L, "F-Inter"),
    F_CLASSIC_GEN1(913480074L, "F-Classic_Gen1"),
    F_CLASSIC_GEN2(843858811L, "F-Classic_Gen2"),
    F_CLASSIC_GEN2_LD(1149670743L, "F-Classic_Gen2_LD"),
    F_CLASSIC_GEN3(1255629241L, "F-Classic_Gen3"),
    F_CLASSIC_GEN3_LD(3154028426L, "F-Classic_Gen3_LD"),
    F_CLASSIC_GEN4_LD(2768396735L, "F-Classic_Gen4_LD"),
    F_REIZA(4290935210L, "F-Reiza"),
    F_REIZA_LD(611556666L, "F-Reiza_LD"),
    F_RETRO(974213152L, "F-Retro"),
    F_RETRO_GEN1(1214699363L, "F-Retro_Gen1"),
    F_RETRO_GEN2(719172364L, "F-Retro_Gen2"),
    F_TRAINER(1754258698L, "F-Trainer"),
    F_TRAINER_A(1342781418L, "F-Trainer_A"),
    F_ULTIMATE(1106030381L, "F-Ultimate"),
    F_ULTIMATE_LD(2448329454L, "F-Ultimate LD"),
    FORMULA_ULTIMATE_GEN2(49926370L, "Formula Ultimate Gen2"),
    F_ULTIMATE_GEN2_LD(2496434659L, "Formula Ultimate Gen2 LD"),
    F_V10_GEN1(4272379933L, "F-V10_Gen1"),
    F_V10_GEN1_LD(558523946L, "F-V10 Gen1 LD"),
    F_V10_GEN2(1242038633L, "F-V10_Gen2"),
    F_V10_GEN2_LD(3576979584L, "F-V10 Gen2 LD"),
    F_V12(3995382175L, "F-V12"),
    F_V12_LD(2653584422L, "F-V12 LD"),
    F_VEE(1559064669L, "F-Vee"),
    F_VINTAGE_GEN1(520250275L, "F-Vintage_Gen1"),
    F_VINTAGE_GEN2(227192681L, "F-Vintage_Gen2"),
    FORMULA_RETRO_GEN3(477739468L, "Formula Retro Gen3"),
    FORMULA_USA_GEN1(2018873511L, "Formula USA Gen1"),
    F_USA_GEN1_SO(109699149L, "F-USA_Gen1_SO"),
    F_USA_GEN1_SW(2162344858L, "F-USA_Gen1_SW"),
    FORMULA_USA_GEN2(2084530285L, "Formula USA Gen2"),
    F_USA_GEN2_SO(3423505928L, "F-USA_Gen2_SO"),
    F_USA_GEN2_SS(2482976214L, "F-USA_Gen2_SS"),
    F_USA_GEN2_SW(2576257044L, "F-USA_Gen2_SW"),
    FORMULA_USA_GEN3(3411102185L, "Formula USA Gen3"),
    F_USA_GEN3_SO(1795889936L, "F-USA_Gen3_SO"),
    F_USA_GEN3_SS(2176262070L, "F-USA_Gen3_SS"),
    F_USA_GEN3_SW(3490890839L, "F-USA_Gen3_SW"),
    G40CUP(3224585048L, "G40Cup"),
    G55SUPERCUP(382290110l, "G55Supercup"),
    GROUP_A(3024878967L, "Group A"),
    GROUP_C(995310913L, "Group C"),
    GROUP_C_LD(1813600636L, "Group C LD"),
    GT1(1323122160L, "GT1"),
    GT1_LD(525938105L, "GT1_LD"),
    GT3(4182079919L, "GT3"),
    GT4(1553262379L, "GT4"),
    GT5(2936058688L, "GT5"),
    GTE(1740243009L, "GTE"),
    GT_CLASSIC(3278702732L, "GT Classic"),
    GTOPEN(801463365L, "GTOpen"),
    HOT_CARS(2906767832L, "Hot Cars"),
    HYPERCARS(1574895952L, "Hyper cars"),
    KART125CC(2305890422L, "Kart125cc"),
    KARTGX390(2680673954L, "KartGX390"),
    KARTRENTAL(2605856050L, "KartRental"),
    KARTSHIFTER(1242485147L, "KartShifter"),
    LANCERCUP(4952537L, "LancerCup"),
    MINICHALLENGE(2311324495L, "MiniChallenge"),
    MONTANA(374379774L, "Montana"),
    OLDSTOCK(1217280833L, "OldStock"),
    OPALA79(1260887313L, "Opala79"),
    OPALA86(6496832L, "Opala86"),
    P1(1347575036L, "P1"),
    P2(3741073408L, "P2"),
    P3(829452122L, "P3"),
    P4(2584085248L, "P4"),
    PROCAR(2876413748L, "Procar"),
    SPRINTRACE(891493676L, "SprintRace"),
    STOCKCAR99(2841518314L, "StockCar99"),
    STOCKCARV8(492525831L, "StockCarV8"),
    STOCKCARV8_2020(1183960633L, "StockCarV8_2020"),
    STOCKCARV8_2021(29233678L, "StockCarV8_2021"),
    STOCKCARV8_2022(3245183927L, "StockCarV8_2022"),
    STOCKCARV8_2023(4077158958L, "StockCarV8_2023"),
    STREET(430049282L, "Street"),
    SUPERCARS(3094594721L, "Supercars"),
    SUPERKART(341043806L, "SuperKart"),
    SUPERV8(3196985089L, "SuperV8"),
    TC60S(3332045508L, "TC60S"),
    TS_CUP(3023954057L, "TSCup")
/*End of Enum List */;

    private final long id;
    private final String name;
    private static final Map<Long, CarClass3> byId;
    private static final Map<String, CarClass3> byName;

    CarClass3(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static CarClass3 fromId(long id) {
        return resolveId(id, "DEFAULT");
    }

    public static CarClass3 resolveId(long id, String inName) {
        // The length, equalsIgnoreCase and isEmpty checks all test the same thing, so this means a
        // non-null, non-empty name and an id other than -1.
        if (inName != null && inName.length() != 0 && !inName.equalsIgnoreCase("") && !inName.isEmpty() && id != -1L) {
            if (byId.get(id) == null) {
                // lookupClass() yields this enum, so the report is filed under CarClass3.
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), inName, id);
                // Caching MISSING under both keys stops a second report: resolveId(123L, "X")
                // returns UNKNOWN now and MISSING on the next call.
                byId.put(id, CarClass3.MISSING);
                byName.put(inName, CarClass3.MISSING);
                // In debug mode a real name is printed as a constant line: id 123 with "F-Foo Bar"
                // prints |F-Foo Bar| F_FOO_BAR(123L, "F-Foo Bar"),. fromId passes DEFAULT, so its
                // misses are logged and cached but never printed.
                if (RaceTelemetryHub.isDebugMode() && !inName.equals("DEFAULT")) {
                    System.out.println("|" + inName + "| " + (inName.toUpperCase().replaceAll(" ", "_").replaceAll("-", "_"))
                            + "(" + id + "L, \"" + inName + "\"),");
                }
                return CarClass3.UNKNOWN;
            } else {
                return byId.get(id);
            }
        } else {
            // With an empty or null name, or with id -1, the id's entry in byId becomes UNKNOWN,
            // unless the id belongs to a listed constant.
            if (byId.get(id) == null || byId.get(id).getId() != id) {
                // A MISSING entry cached earlier fails the getId check, since MISSING's id is -2,
                // so it is overwritten and later named lookups of this id return UNKNOWN.
                byId.put(id, CarClass3.UNKNOWN);
            }
            // This branch returns UNKNOWN even for a listed id: resolveId(1734909113L, "") gives
            // UNKNOWN, not CARRERA_CUP.
            return CarClass3.UNKNOWN;
        }
    }

    public static CarClass3 fromName(String inName) {
        // Names match the display names exactly and case-sensitively: "Carrera Cup" gives
        // CARRERA_CUP, while "carrera cup" is reported as missing.
        if (inName != null && inName.length() != 0 && !inName.equalsIgnoreCase("")) {
            if (byName.get(inName) == null) {
                // The report carries the fixed number 1970 where resolveId passes the id.
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), inName, 1970);
                byName.put(inName, CarClass3.MISSING);
                return CarClass3.UNKNOWN;
            } else {
                return byName.get(inName);
            }
        } else {
            // A null or empty name is stored as MISSING without a report, and UNKNOWN is returned
            // on every call.
            byName.put(inName, CarClass3.MISSING);
            return CarClass3.UNKNOWN;
        }
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    static {
        // This block runs after all constants exist, so values() is complete. Collectors.toMap
        // throws IllegalStateException on a duplicate key, so two constants sharing an id or a
        // name would stop the enum from initializing.
        byId = Arrays.stream(values()).collect(Collectors.toMap(entry -> entry.id, entry -> entry));
        byName = Arrays.stream(values()).collect(Collectors.toMap(entry -> entry.name, entry -> entry));
    }
}
