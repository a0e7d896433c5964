/*
 * Lists track layouts, each with a numeric id and one or more alias strings. An id is resolved
 * back to its layout through a table built when the enum is initialized. fromId is the enum's only
 * lookup and returns null for an id that no layout carries. getAliases hands out the alias strings
 * given to each constant.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Ids are set per constant and do not follow declaration order, so reordering constants changes
 * ordinal() but never an id. For example, kansai_east carries 34 yet is declared before
 * kansai_west with 33.
 */
public enum TrackLayout {
    adelaide_modern(1, "adelaide_adelaide_modern"),
    /**
     * Strings after the id become further aliases, kept in the order written.
     */
    adelaide_historic_1988(2, "adelaide_historic", "adelaide_adelaide_historic"),
    azure_circuit(3, "azure_circuit_azure_circuit"),
    /**
     * Ids above 72 are interleaved among the lower ones, as 75 is here.
     */
    bathurst_2020(75, "bathurst_bathurst_2020"),
    brandshatch_gp(4, "brandshatch_brandshatch_gp", "brandshatch_grandprix"),
    brandshatch_indy(5, "brandshatch_brandshatch_indy"),
    brasilia_full(73, "brasilia_brasilia_full"),
    brasilia_outer(74, "brasilia_brasilia_outer"),
    cadwell_park(6, "cadwellpark_cadwellpark"),
    campo_Grande(7, "campogrande_campogrande"),
    cascais_gp(76, "cascais_gp"),
    cascavel(8, "cascavel4_cascavel5", "cascavel4_cascavel"),
    curitiba_outer(10, "curitiba_curitiba_outer"),
    curitiba_internacional(9, "curitiba_curitiba_internacional", "curitiba_curitibainternacional"),
    curvelog_long(11, "curvelo_curvelolong"),
    curvelog_short(12, "curvelo_curveloshort"),
    donington_gp(13, "donington_donington_gp"),
    donington_national(14, "donington_donington_nat"),
    goiania_mixed(15, "goiania_goianiamixed"),
    goiania_short(16, "goiania_goianiashort"),
    goiania_outer(17, "goiania_goianiaouter"),
    granja_viana_copa_sao_paulo(77, "granja_viana_copasaopaulostage2"),
    granja_viana_kart_101(78, "granja_viana_granjavianakart101"),
    granja_viana_kart_102(79, "granja_viana_granjavianakart102"),
    granja_viana_kart_121(80, "granja_viana_granjavianakart121"),
    guapore(18, "guapore_guapore"),
    hockenheim_gp(81, "hockenheim_hockenheim_gp"),
    hockenheim_national(82, "hockenheim_hockenheim_national"),
    hockenheim_short_a(83, "hockenheim_hockenheim_short_a"),
    hockenheim_short_b(84, "hockenheim_hockenheim_short_b"),
    hockenheim_historic_2001(85, "hockenheim_hockenheim_2001", "hockenheim_gp_2001"),
    hockenheim_historic_1988(86, "hockenheim_hockenheim_1988", "hockenheim_gp_1988"),
    /**
     * 97, the highest id, sits between 86 and 87, so the next free number cannot be read off the
     * end of the list.
     */
    hockenheim_historic_1988_short(97, "hockenheim_hockenheim_1988_short"),
    hockenheim_historic_1977(87, "hockenheim_hockenheim_1977", "hockenheim_gp_1977"),
    ibarra(19, "ibarra4_ibarra5"),
    imola_gp_2018(20, "imolaams2_imola_gp_2018"),
    imola_gp_2001(21, "imolaams2_imola_gp_2001"),
    imola_gp_1988(22, "imolaams2_imola_gp_1988"),
    imola_gp_1972(23, "imolaams2_imola_gp_1972"),
    interlagos_gp(24, "interlagos_interlagos_gp"),
    interlagos_historic_1976(25, "interlagos_interlagos_historic", "interlagos_historic"),
    interlagos_historic_outer(26, "interlagos_interlagos_outer"),
    interlagos_kart_1(27, "interlagos_interlagoskart1"),
    interlagos_kart_2(28, "interlagos_interlagoskart2"),
    interlagos_kart_3(29, "interlagos_interlagoskart3"),
    jacarepagua_historic_1988(30, "jacarepagua_jacarepagua_historic", "jacarepagua_historic"),
    jerez_moto(31, "jerez_standard"),
    kansai_gp(32, "kansai_kansai_gp"),
    kansai_east(34, "kansai_kansai_east"),
    kansai_west(33, "kansai_kansai_west"),
    kansai_classic(35, "kansai_kansai_classic"),
    /**
     * Three aliases, the most any layout carries.
     */
    kyalami_gp_2019(36, "kyalami_kyalami_gp_2019", "kyalami_kyalami_2019", "kyalami_gp"),
    kyalami_historic_1976(37, "kyalami_kyalami_historic", "kyalami_historic"),
    londrina_long(39, "londrina_londrina_long"),
    londrina_short(38, "londrina_londrina_short"),
    londrina_kart_1(40, "londrina_londrinakart1"),
    londrina_kart_2(41, "londrina_londrinakart2"),
    montreal_modern(42, "montreal_montreal_modern"),
    montreal_historic_1988(43, "montreal_montreal_historic", "montreal_historic"),
    ortona_1(44, "ortona_ortona1"),
    ortona_2(45, "ortona_ortona_2"),
    ortona_3(46, "ortona_ortona_3"),
    ortona_4(47, "ortona_ortona4"),
    oultonpark_classic(51, "oultonpark_oultonpark_classic"),
    oultonpark_island(49, "oultonpark_oultonpark_island"),
    oultonpark_fosters(50, "oultonpark_oultonpark_fosters"),
    oultonpark_international(48, "oultonpark_oultonpark_international"),
    santa_cruz(52, "santacruz_santacruzdosul", "santacruz_santacruz"),
    silverstone_2019_gp(88, "silverstone_silverstone_gp"),
    silverstone_2019_international(89, "silverstone_silverstone_intl_2019"),
    silverstone_2019_national(90, "silverstone_silverstone_natl_2019"),
    silverstone_2001_gp(91, "silverstone_silverstone_2001"),
    silverstone_2001_international(92, "silverstone_silverstone_2001_international"),
    silverstone_2001_national(93, "silverstone_silverstone_2001_national"),
    silverstone_1991(94, "silverstone_silverstone_1991"),
    silverstone_1975(95, "silverstone_silverstone_1975"),
    silverstone_1975_no_chicane(96, "silverstone_silverstone_1975_no_chicane"),
    snetterton_300(53, "snetterton_snetterton_300"),
    snetterton_200(54, "snetterton_snetterton_200"),
    snetterton_100(55, "snetterton_snetterton_100"),
    spielberg_modern(56, "spielberg_spielberg_modern"),
    spielberg_short(57, "spielberg_spielberg_short"),
    spielberg_1974(58, "spielberg_spielberg_vintage", "spielberg_vintage"),
    spielberg_1977(59, "spielberg_spielberg_historic", "spielberg_historic"),
    taruma_internacional(60, "taruma_taruma_internacional"),
    taruma_chicane(61, "taruma_taruma_chicane"),
    velo_citta(62, "velocitta_velocitta1"),
    velo_citta_trackday(63, "velocitta_trackday", "velocitta_velocittatd"),
    velo_citta_clubday(64, "velocitta_clubday", "velocitta_velocittaclubday"),
    velopark_2010(65, "velopark_velopark_2010"),
    velopark_2017(66, "velopark_velopark_2017"),
    virginia_full(67, "virginia_virginia_full"),
    virginia_grand(68, "virginia_virginia_grand"),
    virginia_north(69, "virginia_virginia_north"),
    virginia_patriot(71, "virginia_virginia_patriot"),
    virginia_south(70, "virginia_virginia_south"),
    buenos_aires_no_6s(72, "buenos_aires_no_6")
    /* end of enum list */;


    /**
     * Unique per constant and independent of ordinal(); it is the key fromId uses.
     */
    private final int trackId;
    private final String[] nameAliases;
    /**
     * Initialized with the field, which runs after all constants exist, so values() is complete.
     * Collectors.toMap throws IllegalStateException on a repeated id, so a new layout needs an id
     * no other layout uses, or the enum fails to initialize.
     */
    private static final Map<Integer, TrackLayout> byId = Arrays.stream(TrackLayout.values()).collect(Collectors.toMap(entry -> entry.trackId, entry -> entry));

    /**
     * The varargs parameter lets a constant list any number of aliases, and the array built for
     * the call is stored as is.
     */
    TrackLayout (int id, String...aliases) {
        this.trackId = id;
        this.nameAliases = aliases;
    }
    /**
     * Returns the stored array itself, so a change made through it is seen by every later caller
     * for this layout.
     */
    public final String[] getAliases() {
        return this.nameAliases;
    }

    /**
     * An id with no layout, such as 0 or 98, returns null, so callers must check; 97 returns
     * hockenheim_historic_1988_short.
     */
    public static TrackLayout fromId(int id) {
        if (byId.get(id) == null) return null;
        return byId.get(id);
    }
}
