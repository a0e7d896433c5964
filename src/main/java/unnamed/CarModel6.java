/*
 * Maps numeric car ids to a fixed table of car models, where each constant carries a car id, a
 * class id, a brand id, a display name and a manufacturer string. The static byId map is built
 * once from every constant, keyed by car id. fromId uses this map to turn an id received elsewhere
 * into a constant. An id missing from the table is reported through RaceTelemetryHub, resolves to
 * NOT_SET, and is then stored in byId so later lookups of the same id are answered straight from
 * the map. getFullName joins a constant's display name with the label RacingSeries returns for its
 * class id, which links this table to the series table.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Constants are created in declaration order during class initialisation, and values() returns
 * them in that same order. byId reads values() and is filled only after every constant exists.
 * Because of this, adding a constant anywhere in the list needs no other change, provided its car
 * id differs from every id already listed.
 */
public enum CarModel6 {
    /**
     * Sentinel returned by fromId for ids not in the table. All three of its ids are -1 and both
     * strings are "UNKNOWN". Its car id -1 is put into byId like any other, so fromId(-1) returns
     * NOT_SET through the map branch without logging. Calling getFullName on it passes -1 to
     * RacingSeries.fromId.
     */
    NOT_SET(-1, -1, -1, "UNKNOWN", "UNKNOWN"),
    /**
     * Arguments follow the constructor order: car id, class id, brand id, display name,
     * manufacturer. Here that is carId 252, classId 255, brandId 2634. The constant's identifier
     * ends in its car id, which keeps identifiers distinct where the same display name occurs on
     * several rows.
     */
    AQUILA_CR1_SPORTS_GT_252(252, 255, 2634, "Aquila CR1 Sports GT", "Aquila"),
    A134_JUDD_V8_258(258, 1685, 2642, "134 Judd V8", "Georg Plasa"),
    SALEEN_S7R_1686(1686, 1687, 2625, "Saleen S7R", "Saleen"),
    CANHARD_R51_1694(1694, 1717, 4596, "Canhard R51", "RaceRoom"),
    BMW_ALPINA_B6_GT3_1695(1695, 1703, 2637, "BMW Alpina B6 GT3", "Alpina"),
    BMW_320_TURBO_1700(1700, 1708, 2550, "BMW 320 Turbo", "BMW"),
    BMW_M3_GT2_1733(1733, 1704, 2550, "BMW M3 GT2", "BMW"),
    /**
     * The display name "BMW Z4 GT3" also appears on BMW_Z4_GT3_2924, BMW_Z4_GT3_3530 and
     * BMW_Z4_GT3_4544, with class ids 2922, 3375 and 4516 against 1703 here. getName therefore
     * cannot tell these rows apart; only the car id, and through it byId, identifies a single
     * constant.
     */
    BMW_Z4_GT3_1738(1738, 1703, 2550, "BMW Z4 GT3", "BMW"),
    CANHARD_R52_1741(1741, 1717, 4596, "Canhard R52", "RaceRoom"),
    CARLSSON_C25_GT_1744(1744, 1706, 2635, "Carlsson C25 GT", "Carlsson"),
    CHEVROLET_CORVETTE_C6R_GT2_1747(1747, 1704, 2618, "Chevrolet Corvette C6R GT2", "Chevrolet"),
    COUGAR_C14_1_1750(1750, 1717, 4596, "Cougar C14-1", "RaceRoom"),
    COUGAR_C14_2_1753(1753, 1717, 4596, "Cougar C14-2", "RaceRoom"),
    DMD_P20_1756(1756, 1714, 4596, "DMD P20", "RaceRoom"),
    DMD_P21_1759(1759, 1923, 4596, "DMD P21", "RaceRoom"),
    FORD_GT_GT1_1779(1779, 1687, 2626, "Ford GT GT1", "Ford"),
    FORD_MUSTANG_GT3_1782(1782, 1703, 2626, "Ford Mustang GT3", "Ford"),
    GUMPERT_APOLLO_SPORT_1788(1788, 1687, 2627, "Gumpert Apollo Sport", "Gumpert"),
    KOENIGSEGG_CCGT_1794(1794, 1687, 2629, "Koenigsegg CCGT", "Koenigsegg"),
    MCLAREN_MERCEDES_SLR_722_GT_1797(1797, 1706, 2621, "McLaren-Mercedes SLR 722 GT", "McLaren"),
    MISTRAL_M530_1800(1800, 1714, 4596, "Mistral M530", "RaceRoom"),
    MISTRAL_M531_1803(1803, 1923, 4596, "Mistral M531", "RaceRoom"),
    NISSAN_GT_R_GT1_1807(1807, 1687, 2620, "Nissan GT-R GT1", "Nissan"),
    NISSAN_GT_R_GT3_1811(1811, 1703, 2620, "Nissan GT-R GT3", "Nissan"),
    NISSAN_SILVIA_TURBO_1815(1815, 1708, 2620, "Nissan Silvia Turbo", "Nissan"),
    NISSAN_SKYLINE_2000RS_1818(1818, 1708, 2620, "Nissan Skyline 2000RS", "Nissan"),
    P4_5_COMPETIZIONE_GT3_1821(1821, 1703, 2628, "P4-5 Competizione GT3", "P4-5"),
    PAGANI_ZONDA_R_1824(1824, 7110, 2630, "Pagani Zonda R", "Pagani"),
    RADICAL_SR9_AER_1827(1827, 1923, 2632, "Radical SR9 AER", "Radical"),
    RADICAL_SR9_JUDD_1831(1831, 1923, 2632, "Radical SR9 Judd", "Radical"),
    RUF_CTR3_1834(1834, 1687, 2619, "RUF CTR3", "Ruf"),
    RUF_RT12R_1837(1837, 1704, 2619, "RUF RT12R", "Ruf"),
    BMW_635_CSI_1862(1862, 1712, 2550, "BMW 635 CSI", "BMW"),
    MCLAREN_MP4_12C_GT3_1909(1909, 1703, 2621, "McLaren MP4-12C GT3", "McLaren"),
    AUDI_R8_LMS_ULTRA_2037(2037, 1703, 2551, "Audi R8 LMS Ultra", "Audi"),
    ZAKSPEED_CAPRI_2044(2044, 1708, 2631, "Zakspeed Capri", "zakspeed"),
    BMW_M3_E30_GR_A_2116(2116, 1712, 2550, "BMW M3 E30 Gr.A", "BMW"),
    VOLVO_240_TURBO_2275(2275, 1712, 2636, "Volvo 240 Turbo", "Volvo"),
    CHEVROLET_DAYTONA_PROTOTYPE_2333(2333, 1923, 2623, "Chevrolet Daytona Prototype", "Chevrolet"),
    CHEVROLET_CAMARO_GT3_2338(2338, 1703, 2623, "Chevrolet Camaro GT3", "Chevrolet"),
    BMW_M1_PROCAR_2339(2339, 2378, 2550, "BMW M1 Procar", "BMW"),
    AUDI_90_QUATTRO_2405(2405, 1713, 2551, "Audi 90 Quattro", "Audi"),
    FORD_GT_GT3_2409(2409, 2922, 2626, "Ford GT GT3", "Ford"),
    CADILLAC_CTS_V_R_2410(2410, 1704, 3012, "Cadillac CTS-V.R", "Cadillac"),
    /**
     * Identifiers such as this one, SEAT_LEÓN_WTCC_2804 and the CUPRA_LEON_COMPETICIÓN rows
     * contain non-ASCII letters, which Java allows in identifiers. The source must be read with
     * its matching character encoding for these names to resolve.
     */
    DTM_MERCEDES_AMG_C_COUPÉ_2413(2413, 1921, 2552, "DTM Mercedes AMG C-Coupé", "Mercedes"),
    /**
     * The display name here ends in a space, and the identifier has a double underscore before the
     * id. Strings are used exactly as stored. getFullName therefore yields "BMW M3 DTM" followed
     * by two spaces and then the series label, and getLowerCaseName keeps the trailing space.
     */
    BMW_M3_DTM__2417(2417, 1921, 2550, "BMW M3 DTM ", "BMW"),
    AUDI_RS_5_DTM_2420(2420, 1921, 2551, "Audi RS 5 DTM", "Audi"),
    MERCEDES_BENZ_SLS_AMG_GT3_2533(2533, 1703, 2552, "Mercedes-Benz SLS AMG GT3", "Mercedes-Benz"),
    CHEVROLET_CORVETTE_Z06_R_GT3_2611(2611, 2922, 2618, "Chevrolet Corvette Z06.R GT3", "Chevrolet"),
    BMW_E90_320_TC_2705(2705, 1922, 2550, "BMW E90 320 TC", "BMW"),
    HONDA_CIVIC_WTCC_2728(2728, 1922, 2738, "Honda Civic WTCC", "Honda"),
    SEAT_LEÓN_WTCC_2804(2804, 1922, 2814, "SEAT León WTCC", "SEAT"),
    LADA_GRANTA_WTCC_2842(2842, 1922, 3011, "Lada Granta WTCC", "Lada"),
    CHEVROLET_CRUZE_WTCC_2846(2846, 1922, 2623, "Chevrolet Cruze WTCC", "Chevrolet"),
    CARLSSON_SLK_340_JUDD_2849(2849, 1685, 2635, "Carlsson SLK 340 JUDD", "Carlsson"),
    FABCAR_935_2859(2859, 1708, 3015, "Fabcar 935", "Fabcar"),
    NISSAN_300ZX_Z32_2868(2868, 1713, 2620, "Nissan 300ZX Z32", "Nissan"),
    AUDI_R8_LMS_ULTRA_2923(2923, 2922, 2551, "Audi R8 LMS Ultra", "Audi"),
    BMW_Z4_GT3_2924(2924, 2922, 2550, "BMW Z4 GT3", "BMW"),
    CHEVROLET_CAMARO_GT3_2925(2925, 2922, 2623, "Chevrolet Camaro GT3", "Chevrolet"),
    NISSAN_GT_R_GT3_2926(2926, 2922, 2620, "Nissan GT-R GT3", "Nissan"),
    MERCEDES_BENZ_SLS_AMG_GT3_2927(2927, 2922, 2552, "Mercedes-Benz SLS AMG GT3", "Mercedes-Benz"),
    AUDI_RS_5_DTM_2014_3380(3380, 3086, 2551, "Audi RS 5 DTM 2014", "Audi"),
    MERCEDES_BENZ_SLS_AMG_GT3_3384(3384, 3375, 2552, "Mercedes-Benz SLS AMG GT3", "Mercedes-Benz"),
    BMW_M4_DTM_3408(3408, 3086, 2550, "BMW M4 DTM", "BMW"),
    DTM_MERCEDES_AMG_C_COUPE_14_3479(3479, 3086, 2552, "DTM Mercedes AMG C Coupe 14", "Mercedes"),
    AUDI_R8_LMS_ULTRA_3500(3500, 3375, 2551, "Audi R8 LMS Ultra", "Audi"),
    /**
     * The manufacturer string here is "Corvette", but brandId 2618 is the same value used by the
     * Chevrolet Corvette rows whose manufacturer is "Chevrolet". Grouping by manufacturer text and
     * grouping by brandId therefore produce different sets for these cars.
     */
    CHEVROLET_CORVETTE_Z06_R_GT3_3508(3508, 3375, 2618, "Chevrolet Corvette Z06.R GT3", "Corvette"),
    RUF_RT12R_GTR3_3516(3516, 1703, 2619, "RUF RT12R GTR3", "Ruf"),
    MCLAREN_MP4_12C_GT3_3527(3527, 3375, 2621, "McLaren MP4-12C GT3", "McLaren"),
    BMW_Z4_GT3_3530(3530, 3375, 2550, "BMW Z4 GT3", "BMW"),
    CHEVROLET_CAMARO_GT3_3534(3534, 3375, 2623, "Chevrolet Camaro GT3", "Chevrolet"),
    MERCEDES_190E_EVO_II_DTM_3539(3539, 3499, 2552, "Mercedes 190E Evo II DTM", "Mercedes-Benz"),
    BMW_M3_SPORT_EVOLUTION_3549(3549, 3499, 2550, "BMW M3 Sport Evolution", "BMW"),
    CHEVROLET_CORVETTE_Z06_R_GT3_3626(3626, 1703, 2618, "Chevrolet Corvette Z06.R GT3", "Chevrolet"),
    AUDI_V8_DTM_3662(3662, 3499, 2551, "Audi V8 DTM", "Audi"),
    FORD_GT_GT3_3754(3754, 1703, 2626, "Ford GT GT3", "Ford"),
    FORD_MUSTANG_GT_DTM_3842(3842, 3499, 2626, "Ford Mustang GT DTM", "Ford"),
    OPEL_OMEGA_3000_EVO500_3874(3874, 3499, 3889, "Opel Omega 3000 Evo500", "Opel"),
    /**
     * The manufacturer is written "Citroën" here and "Citroen" on CITROEN_C_ELYSEE_WTCC_2015_4585,
     * while both rows carry brandId 3909. Manufacturer strings are compared character by
     * character, so the two spellings are not equal as text. Similar variants exist, such as
     * "Lada"/"LADA" and "RaceRoom"/"Raceroom".
     */
    CITROEN_C_ELYSEE_WTCC_3899(3899, 3905, 3909, "Citroen C Elysee WTCC", "Citroën"),
    NISSAN_SKYLINE_GTR_R32_3964(3964, 1712, 2620, "Nissan Skyline GTR R32", "Nissan"),
    CHEVROLET_RML_CRUZE_TC1_4046(4046, 3905, 2623, "Chevrolet RML Cruze TC1", "Chevrolet"),
    LADA_GRANTA_1_6T_4067(4067, 3905, 3011, "LADA Granta 1.6T", "LADA"),
    CHEVROLET_CORVETTE_GREENWOOD_1977_4075(4075, 1708, 2618, "Chevrolet Corvette Greenwood 1977", "Chevrolet"),
    NISSAN_R90CK_4114(4114, 4121, 2620, "Nissan R90CK", "Nissan"),
    CHEVROLET_DEKON_MONZA_4145(4145, 1708, 2623, "Chevrolet Dekon Monza", "Chevrolet"),
    HONDA_CIVIC_WTCC_2014_4197(4197, 3905, 2738, "Honda Civic WTCC 2014", "Honda"),
    AUDI_RS_5_DTM_2015_4261(4261, 4260, 2551, "Audi RS 5 DTM 2015", "Audi"),
    MERCEDES_AMG_C63_DTM_4264(4264, 4260, 2552, "Mercedes-AMG C63 DTM", "Mercedes"),
    BMW_M4_DTM_2015_4267(4267, 4260, 2550, "BMW M4 DTM 2015", "BMW"),
    AUDI_TT_RS_VLN_4299(4299, 5234, 2551, "Audi TT RS VLN", "Audi"),
    AUDI_R18_4308(4308, 1714, 2551, "Audi R18", "Audi"),
    FORD_MUSTANG_IMSA_GTO_4386(4386, 1713, 2626, "Ford Mustang IMSA GTO", "Ford"),
    AUDI_R8_LMS_ULTRA_4518(4518, 4516, 2551, "Audi R8 LMS Ultra", "Audi"),
    BMW_Z4_GT3_4544(4544, 4516, 2550, "BMW Z4 GT3", "BMW"),
    MERCEDES_BENZ_SLS_AMG_GT3_4551(4551, 4516, 2552, "Mercedes-Benz SLS AMG GT3", "Mercedes-Benz"),
    HONDA_CIVIC_WTCC_2015_4554(4554, 4517, 2738, "Honda Civic WTCC 2015", "Honda"),
    NISSAN_GT_R_GT3_4557(4557, 4516, 2620, "Nissan GT-R GT3", "Nissan"),
    CHEVROLET_CORVETTE_Z06_R_GT3_GTM15_4570(4570, 4516, 2618, "Chevrolet Corvette Z06.R GT3 GTM15", "Corvette"),
    CHEVROLET_RML_CRUZE_TC1_2015_4579(4579, 4517, 2623, "Chevrolet RML Cruze TC1 2015", "Chevrolet"),
    CHEVROLET_CAMARO_GT3_4582(4582, 4516, 2623, "Chevrolet Camaro GT3", "Chevrolet"),
    CITROEN_C_ELYSEE_WTCC_2015_4585(4585, 4517, 3909, "Citroen C Elysee WTCC 2015", "Citroen"),
    FORMULA_RACEROOM_2_4598(4598, 4597, 4596, "Formula RaceRoom 2", "RaceRoom"),
    PORSCHE_911_GT3_CUP_ENDURANCE_4675(4675, 6345, 3013, "Porsche 911 GT3 Cup Endurance", "Porsche"),
    AUDI_TT_CUP_2015_4681(4681, 4680, 2551, "Audi TT cup 2015", "Audi"),
    LADA_VESTA_WTCC_2015_4720(4720, 4517, 3011, "Lada Vesta WTCC 2015", "Lada"),
    NSU_TTS_4810(4810, 4813, 4814, "NSU TTS", "NSU"),
    FORMULA_RACEROOM_JUNIOR_4865(4865, 253, 4596, "Formula RaceRoom Junior", "Raceroom"),
    TATUUS_F4_5051(5051, 4867, 5054, "Tatuus F4", "Tatuus"),
    BENTLEY_CONTINENTAL_GT3_5152(5152, 4516, 5094, "Bentley Continental GT3", "Bentley"),
    BENTLEY_CONTINENTAL_GT3_5170(5170, 1703, 5094, "Bentley Continental GT3", "Bentley"),
    P4_5_COMPETIZIONE_GT2_5214(5214, 1704, 2628, "P4-5 Competizione GT2", "P4-5"),
    MERCEDES_AMG_C_63_DTM_5259(5259, 5634, 2552, "Mercedes-AMG C 63 DTM", "Mercedes"),
    KTM_X_BOW_RR_5342(5342, 5385, 5384, "KTM X-Bow RR", "KTM"),
    FORMULA_RACEROOM_US_5348(5348, 5383, 4596, "Formula RaceRoom US", "RaceRoom"),
    FORMULA_RACEROOM_3_5396(5396, 5652, 4596, "Formula RaceRoom 3", "RaceRoom"),
    BMW_M4_DTM_2016_5399(5399, 5262, 2550, "BMW M4 DTM 2016", "BMW"),
    MERCEDES_AMG_C_63_DTM_2016_5402(5402, 5262, 2552, "Mercedes-AMG C 63 DTM 2016", "Mercedes"),
    AUDI_RS_5_DTM_2016_5411(5411, 5262, 2551, "Audi RS 5 DTM 2016", "Audi"),
    AUDI_TT_CUP_2016_5588(5588, 5726, 2551, "Audi TT cup 2016", "Audi"),
    KTM_X_BOW_GT4_5767(5767, 5825, 5384, "KTM X-Bow GT4", "KTM"),
    MCLAREN_650S_GT3_5786(5786, 1703, 2621, "McLaren 650S GT3", "McLaren"),
    BMW_M6_GT3_5818(5818, 1703, 2550, "BMW M6 GT3", "BMW"),
    FORMULA_RACEROOM_X_17_5821(5821, 5824, 4596, "Formula Raceroom X-17", "RaceRoom"),
    VOLVO_S60_POLESTAR_TC1_6002(6002, 6036, 2636, "Volvo S60 Polestar TC1", "Volvo"),
    CHEVROLET_RML_CRUZE_TC1_2016_6011(6011, 6036, 2623, "Chevrolet RML Cruze TC1 2016", "Chevrolet"),
    CITROEN_C_ELYSEE_WTCC_2016_6017(6017, 6036, 3909, "Citroen C Elysee WTCC 2016", "Citroën"),
    HONDA_CIVIC_WTCC_2016_6024(6024, 6036, 2738, "Honda Civic WTCC 2016", "Honda"),
    LADA_VESTA_WTCC_2016_6031(6031, 6036, 3011, "Lada Vesta WTCC 2016", "Lada"),
    AUDI_R8_LMS_6057(6057, 1703, 2551, "Audi R8 LMS", "Audi"),
    MERCEDES_AMG_GT3_6168(6168, 1703, 2552, "Mercedes AMG GT3", "Mercedes"),
    CALLAWAY_CORVETTE_C7_GT3_R_6174(6174, 1703, 2623, "Callaway Corvette C7 GT3-R", "Chevrolet"),
    CHEVROLET_RML_CRUZE_ESPORTS_6177(6177, 6172, 2623, "Chevrolet RML Cruze eSports", "Chevrolet"),
    CITROEN_C_ELYSEE_ESPORTS_6187(6187, 6172, 3909, "Citroen C Elysee eSports", "Citroën"),
    HONDA_CIVIC_ESPORTS_6195(6195, 6172, 2738, "Honda Civic eSports", "Honda"),
    LADA_VESTA_ESPORTS_6203(6203, 6172, 3011, "Lada Vesta eSports", "Lada"),
    VOLVO_S60_POLESTAR_ESPORTS_6208(6208, 6172, 2636, "Volvo S60 Polestar eSports", "Volvo"),
    BMW_M235I_RACING_6262(6262, 6344, 2550, "BMW M235i Racing", "BMW"),
    CHEVROLET_RML_CRUZE_TC1_2017_6310(6310, 6309, 2623, "Chevrolet RML Cruze TC1 2017", "Chevrolet"),
    CITROEN_C_ELYSEE_WTCC_2017_6314(6314, 6309, 3909, "Citroen C Elysee WTCC 2017", "Citroën"),
    HONDA_CIVIC_WTCC_2017_6321(6321, 6309, 2738, "Honda Civic WTCC 2017", "Honda"),
    LADA_VESTA_WTCC_2017_6329(6329, 6309, 3011, "Lada Vesta WTCC 2017", "Lada"),
    VOLVO_S60_POLESTAR_TC1_6334(6334, 6309, 2636, "Volvo S60 Polestar TC1", "Volvo"),
    PORSCHE_911_GT3_R_6349(6349, 1703, 3013, "Porsche 911 GT3 R", "Porsche"),
    PORSCHE_CAYMAN_GT4_CLUBSPORT_6568(6568, 6648, 3013, "Porsche Cayman GT4 Clubsport", "Porsche"),
    AUDI_RS_3_LMS_6588(6588, 6783, 2551, "Audi RS 3 LMS", "Audi"),
    PORSCHE_CAYMAN_GT4_CS_MR_6623(6623, 5825, 3013, "Porsche Cayman GT4 CS MR", "Porsche"),
    AMG_MERCEDES_CLK_DTM_2003_6791(6791, 6794, 2552, "AMG-Mercedes CLK DTM 2003", "Mercedes"),
    AMG_MERCEDES_C_KLASSE_DTM_2005_6849(6849, 6794, 2552, "AMG-Mercedes C-Klasse DTM 2005", "Mercedes"),
    AMG_MERCEDES_190_E_2_5_16_EVOLUTION_II_1992_6860(6860, 6794, 2552, "AMG-Mercedes 190 E 2.5-16 Evolution II 1992", "Mercedes"),
    MERCEDES_AMG_C_63_DTM_2015_6949(6949, 6794, 2552, "Mercedes-AMG C 63 DTM 2015", "Mercedes"),
    AMG_MERCEDES_C_KLASSE_DTM_1995_6978(6978, 6794, 2552, "AMG-Mercedes C-Klasse DTM 1995", "Mercedes"),
    CUPRA_TCR_7005(7005, 7009, 7159, "CUPRA TCR", "Cupra"),
    AUDI_RS_3_LMS_7011(7011, 7009, 2551, "Audi RS 3 LMS", "Audi"),
    ALFA_ROMEO_GIULIETTA_TCR_7029(7029, 7009, 7032, "Alfa Romeo Giulietta TCR", "Romeo Ferraris"),
    PEUGEOT_308_TCR_7036(7036, 7009, 7074, "Peugeot 308 TCR", "Peugeot"),
    PORSCHE_CAYMAN_GT4_CLUBSPORT_7040(7040, 7041, 3013, "Porsche Cayman GT4 Clubsport", "Porsche"),
    AMG_MERCEDES_C_KLASSE_DTM_1995_7076(7076, 7075, 2552, "AMG-Mercedes C-Klasse DTM 1995", "Mercedes"),
    VOLKSWAGEN_GOLF_GTI_TCR_7105(7105, 7009, 7109, "Volkswagen Golf GTI TCR", "Volkswagen"),
    HYUNDAI_I30_N_TCR_7117(7117, 7009, 7116, "Hyundai i30 N TCR", "Hyundai"),
    HONDA_CIVIC_TCR_7125(7125, 7009, 2738, "Honda Civic TCR", "Honda"),
    LOTUS_EVORA_GT4_7162(7162, 5825, 7182, "Lotus Evora GT4", "Lotus Cars"),
    AMG_MERCEDES_CLK_DTM_7169(7169, 7167, 2552, "AMG-Mercedes CLK DTM", "Mercedes"),
    AMG_MERCEDES_C_KLASSE_DTM_7183(7183, 7168, 2552, "AMG-Mercedes C-Klasse DTM", "Mercedes"),
    FORMULA_RR_90_V8_7215(7215, 7214, 4596, "Formula RR 90 V8", "RaceRoom"),
    FORMULA_RR_90_V12_7218(7218, 7214, 4596, "Formula RR 90 V12", "RaceRoom"),
    FORMULA_RR_90_V10_7220(7220, 7214, 4596, "Formula RR 90 V10", "RaceRoom"),
    PORSCHE_934_TURBO_RSR_7282(7282, 7304, 3013, "Porsche 934 Turbo RSR", "Porsche"),
    PORSCHE_911_CARRERA_CUP_964_7396(7396, 7287, 3013, "Porsche 911 Carrera Cup (964)", "Porsche"),
    PORSCHE_962_C_TEAM_JOEST_7399(7399, 4121, 3013, "Porsche 962 C Team Joest", "Porsche"),
    BMW_M6_GT3_7629(7629, 7278, 2550, "BMW M6 GT3", "BMW"),
    AUDI_R8_LMS_7630(7630, 7278, 2551, "Audi R8 LMS", "Audi"),
    CALLAWAY_CORVETTE_C7_GT3_R_7640(7640, 7278, 2623, "Callaway Corvette C7 GT3-R", "Chevrolet"),
    MERCEDES_AMG_GT3_7643(7643, 7278, 2552, "Mercedes AMG GT3", "Mercedes"),
    PORSCHE_911_GT3_R_7647(7647, 7278, 3013, "Porsche 911 GT3 R", "Porsche"),
    BMW_M1_GR_4_7805(7805, 7304, 2550, "BMW M1 Gr. 4", "BMW"),
    VOLKSWAGEN_ID_R_7810(7810, 7765, 7109, "Volkswagen ID. R", "Volkswagen"),
    ALFA_ROMEO_GIULIETTA_TCR_7845(7845, 7844, 7032, "Alfa Romeo Giulietta TCR", "Romeo Ferraris"),
    AUDI_RS_3_LMS_7847(7847, 7844, 2551, "Audi RS 3 LMS", "Audi"),
    CUPRA_TCR_7850(7850, 7844, 7159, "CUPRA TCR", "Cupra"),
    HONDA_CIVIC_TCR_7853(7853, 7844, 2738, "Honda Civic TCR", "Honda"),
    HYUNDAI_I30_N_TCR_7856(7856, 7844, 7116, "Hyundai i30 N TCR", "Hyundai"),
    VOLKSWAGEN_GOLF_GTI_TCR_7859(7859, 7844, 7109, "Volkswagen Golf GTI TCR", "Volkswagen"),
    LYNK_CO_03_TCR_7926(7926, 7844, 7929, "Lynk & Co 03 TCR", "Lynk & Co"),
    PORSCHE_911_GT3_CUP_7983(7983, 7982, 3013, "Porsche 911 GT3 Cup", "Porsche"),
    CUPRA_TCR_8006(8006, 6172, 7159, "CUPRA TCR", "Cupra"),
    BMW_M4_GT4_8053(8053, 5825, 2550, "BMW M4 GT4", "BMW"),
    E36_V8_JUDD_8115(8115, 1685, 2642, "E36 V8 JUDD", "Georg Plasa"),
    OPEL_ASTRA_8149(8149, 8660, 3889, "Opel Astra", "Opel"),
    PORSCHE_911_GT3_CUP_8166(8166, 8165, 3013, "Porsche 911 GT3 Cup", "Porsche"),
    PORSCHE_718_CAYMAN_GT4_CLUBSPORT_8201(8201, 5825, 3013, "Porsche 718 Cayman GT4 Clubsport", "Porsche"),
    PORSCHE_911_GT2_RS_CLUBSPORT_8242(8242, 8248, 3013, "Porsche 911 GT2 RS Clubsport", "Porsche"),
    PORSCHE_911_GT3_R_2019_8257(8257, 1703, 3013, "Porsche 911 GT3 R (2019)", "Porsche"),
    HONDA_CIVIC_TYPE_R_8467(8467, 6172, 2738, "Honda Civic Type R", "Honda"),
    PORSCHE_911_RSR_2019_8487(8487, 8600, 3013, "Porsche 911 RSR 2019", "Porsche"),
    VOLKSWAGEN_SCIROCCO_GR2_8498(8498, 8483, 7109, "Volkswagen Scirocco Gr2", "Volkswagen"),
    BENTLEY_CONTINENTAL_GT3_EVO_8593(8593, 1703, 5094, "Bentley Continental GT3 EVO", "Bentley"),
    AUDI_R8_LMS_GT3_EVO_8604(8604, 1703, 2551, "Audi R8 LMS GT3 EVO", "Audi"),
    AUDI_R8_LMS_GT2_2019_8652(8652, 8248, 2551, "Audi R8 LMS GT2 2019", "Audi"),
    AUDI_RS_3_LMS_8657(8657, 8656, 2551, "Audi RS 3 LMS", "Audi"),
    HYUNDAI_I30_N_TCR_8661(8661, 8660, 7116, "Hyundai i30 N TCR", "Hyundai"),
    SHOPPING_CART_8677(8677, 8680, 4596, "Shopping Cart", "RaceRoom"),
    LADA_VESTA_8698(8698, 8660, 3011, "Lada Vesta", "Lada"),
    HYUNDAI_I30_N_TCR_8715(8715, 8656, 7116, "Hyundai i30 N TCR", "Hyundai"),
    LYNK_CO_03_TCR_8719(8719, 8656, 7929, "Lynk & Co 03 TCR", "Lynk & Co"),
    CUPRA_LEON_COMPETICIÓN_8726(8726, 8660, 7159, "CUPRA Leon Competición", "CUPRA"),
    CUPRA_LEON_E_RACER_8757(8757, 8682, 7159, "CUPRA Leon e-Racer", "CUPRA"),
    HONDA_CIVIC_TCR_8776(8776, 8656, 2738, "Honda Civic TCR", "Honda"),
    ALFA_ROMEO_GIULIETTA_TCR_8782(8782, 8656, 7032, "Alfa Romeo Giulietta TCR", "Romeo Ferraris"),
    PEUGEOT_308_8785(8785, 8656, 7074, "Peugeot 308", "Peugeot"),
    CUPRA_LEON_COMPETICIÓN_8788(8788, 8656, 7159, "CUPRA Leon Competición", "CUPRA"),
    PORSCHE_911_GT3_CUP_8792(8792, 8681, 3013, "Porsche 911 GT3 Cup", "Porsche"),
    AUDI_R8_LMS_GT4_2020_8900(8900, 5825, 2551, "Audi R8 LMS GT4 2020", "Audi"),
    BMW_M6_GT3_8936(8936, 7767, 2550, "BMW M6 GT3", "BMW"),
    PORSCHE_911_GT3_R_2019_8938(8938, 7767, 3013, "Porsche 911 GT3 R (2019)", "Porsche"),
    MERCEDES_AMG_GT3_8940(8940, 7767, 2552, "Mercedes AMG GT3", "Mercedes"),
    CALLAWAY_CORVETTE_C7_GT3_R_8942(8942, 7767, 2623, "Callaway Corvette C7 GT3-R", "Chevrolet"),
    AUDI_R8_LMS_9031(9031, 7767, 2551, "Audi R8 LMS", "Audi"),
    BMW_M4_DTM_2020E_9094(9094, 9101, 2550, "BMW M4 DTM 2020e", "BMW"),
    AUDI_RS_5_DTM_2020E_9102(9102, 9101, 2551, "Audi RS 5 DTM 2020e", "Audi"),
    LYNK_CO_03_TCR_9154(9154, 8660, 7929, "Lynk & Co 03 TCR", "Lynk & Co"),
    AUDI_RS_5_DTM_2020_9206(9206, 9205, 2551, "Audi RS 5 DTM 2020", "Audi"),
    BMW_M4_DTM_2020_9220(9220, 9205, 2550, "BMW M4 DTM 2020", "BMW"),
    HYUNDAI_I30_N_TCR_9234(9234, 9233, 7116, "Hyundai i30 N TCR", "Hyundai"),
    LYNK_CO_03_TCR_9241(9241, 9233, 7929, "Lynk & Co 03 TCR", "Lynk & Co"),
    ALFA_ROMEO_GIULIETTA_TCR_9252(9252, 9233, 7032, "Alfa Romeo Giulietta TCR", "Romeo Ferraris"),
    AUDI_RS_3_LMS_9256(9256, 9233, 2551, "Audi RS 3 LMS", "Audi"),
    HONDA_CIVIC_TCR_9266(9266, 9233, 2738, "Honda Civic TCR", "Honda"),
    CUPRA_LEON_COMPETICIÓN_9278(9278, 9233, 7159, "CUPRA Leon Competición", "CUPRA"),
    RENAULT_MÉGANE_RS_TCR_9467(9467, 9233, 9466, "Renault Mégane RS TCR", "Renault"),
    AUDI_R8_LMS_GT3_EVO_9548(9548, 7767, 2551, "Audi R8 LMS GT3 EVO", "Audi"),
    BENTLEY_CONTINENTAL_GT3_EVO_9565(9565, 7767, 5094, "Bentley Continental GT3 EVO", "Bentley"),
    MERCEDES_AMG_GT3_2020_9581(9581, 7767, 2552, "Mercedes-AMG GT3 2020", "Mercedes"),
    MERCEDES_AMG_GT3_2020_9603(9603, 1703, 2552, "Mercedes-AMG GT3 2020", "Mercedes"),
    MERCEDES_AMG_GT4_2020_9644(9644, 5825, 2552, "Mercedes AMG GT4 2020", "Mercedes"),
    KTM_X_BOW_GTX_9660(9660, 11990, 5384, "KTM X-BOW GTX", "KTM"),
    BMW_M3_E30_SIDEWAYS_9761(9761, 1711, 2550, "BMW E30 M3 Drift", "BMW"),
    RACEROOM_TRUCK_9986(9986, 9989, 4596, "RaceRoom Truck", "Raceroom"),
    FORMULA_RACEROOM_X_22_10018(10018, 10050, 4596, "Formula Raceroom X-22", "Raceroom"),
    AUDI_R8_LMS_GT3_EVO_10051(10051, 10049, 2551, "Audi R8 LMS GT3 EVO", "Audi"),
    BMW_M6_GT3_10076(10076, 10049, 2550, "BMW M6 GT3", "BMW"),
    BENTLEY_CONTINENTAL_GT3_EVO_10085(10085, 10049, 5094, "Bentley Continental GT3 EVO", "Bentley"),
    MERCEDES_AMG_GT3_2020_10110(10110, 10049, 2552, "Mercedes-AMG GT3 2020", "Mercedes"),
    PORSCHE_911_GT3_R_2019_10119(10119, 10049, 3013, "Porsche 911 GT3 R (2019)", "Porsche"),
    CALLAWAY_CORVETTE_C7_GT3_R_10127(10127, 10786, 2623, "Callaway Corvette C7 GT3-R", "Chevrolet"),
    FORD_MUSTANG_MACH_E_1400_10263(10263, 10266, 2626, "Ford Mustang Mach-E 1400", "Ford"),
    AUDI_RS_3_LMS_2021_10345(10345, 10344, 2551, "Audi RS 3 LMS 2021", "Audi"),
    LYNK_CO_03_TCR_10368(10368, 10344, 7929, "Lynk & Co 03 TCR", "Lynk & Co"),
    CUPRA_LEON_COMPETICIÓN_10371(10371, 10344, 7159, "CUPRA Leon Competición", "CUPRA"),
    FERRARI_488_GT3_EVO_2020_DTM_10387(10387, 10396, 10395, "Ferrari 488 GT3 EVO 2020 DTM", "Ferrari"),
    HYUNDAI_ELANTRA_TCR_2021_10397(10397, 10344, 7116, "Hyundai Elantra TCR 2021", "Hyundai"),
    HONDA_CIVIC_TCR_10401(10401, 10344, 2738, "Honda Civic TCR", "Honda"),
    HONDA_CIVIC_TCR_10441(10441, 8660, 2738, "Honda Civic TCR", "Honda"),
    AUDI_R8_LMS_GT3_EVO_DTM_10541(10541, 10396, 2551, "Audi R8 LMS GT3 EVO DTM", "Audi"),
    BMW_M6_GT3_DTM_10546(10546, 10396, 2550, "BMW M6 GT3 DTM", "BMW"),
    MCLAREN_720S_GT3_DTM_10552(10552, 10396, 2621, "McLaren 720S GT3 DTM", "McLaren"),
    MERCEDES_AMG_GT3_2020_DTM_10556(10556, 10396, 2552, "Mercedes-AMG GT3 2020 DTM", "Mercedes"),
    PORSCHE_911_GT3_R_2019_DTM_10564(10564, 10396, 3013, "Porsche 911 GT3 R (2019) DTM", "Porsche"),
    AUDI_RS_3_LMS_10578(10578, 8660, 2551, "Audi RS 3 LMS", "Audi"),
    LADA_VESTA_TCR_10674(10674, 10344, 3011, "Lada Vesta TCR", "Lada"),
    S_C__AUDI_R8_LMS_10721(10721, 10743, 2551, "S.C. Audi R8 LMS", "Audi"),
    MCLAREN_570S_GT4_10744(10744, 5825, 2621, "McLaren 570s GT4", "McLaren"),
    AUDI_R8_LMS_GT3_EVO_10787(10787, 10786, 2551, "Audi R8 LMS GT3 EVO", "Audi"),
    BENTLEY_CONTINENTAL_GT3_EVO_10790(10790, 10786, 5094, "Bentley Continental GT3 EVO", "Bentley"),
    BMW_M6_GT3_10795(10795, 10786, 2550, "BMW M6 GT3", "BMW"),
    MCLAREN_720S_GT3_10804(10804, 10786, 2621, "McLaren 720S GT3", "McLaren"),
    MERCEDES_AMG_GT3_2020_10806(10806, 10786, 2552, "Mercedes-AMG GT3 2020", "Mercedes"),
    PORSCHE_911_GT3_R_2019_10808(10808, 10786, 3013, "Porsche 911 GT3 R (2019)", "Porsche"),
    FERRARI_488_GT3_EVO_2020_10890(10890, 1703, 10395, "Ferrari 488 GT3 EVO 2020", "Ferrari"),
    CROSSLÉ_90F_10896(10896, 10899, 10900, "Crosslé 90F", "Crosslé"),
    MAZDA_MX_5_CUP_2019_ND2_10914(10914, 10977, 10978, "Mazda MX-5 CUP 2019 ND2", "Mazda"),
    AUDI_R8_LMS_GT3_EVO_EDTM_10918(10918, 10917, 2551, "Audi R8 LMS GT3 EVO eDTM", "Audi"),
    BMW_M6_GT3_EDTM_10920(10920, 10917, 2550, "BMW M6 GT3 eDTM", "BMW"),
    FERRARI_488_GT3_EVO_2020_EDTM_10924(10924, 10917, 10395, "Ferrari 488 GT3 EVO 2020 eDTM", "Ferrari"),
    MERCEDES_AMG_GT3_2020_EDTM_10945(10945, 10917, 2552, "Mercedes-AMG GT3 2020 eDTM", "Mercedes"),
    PORSCHE_911_GT3_R_2019_EDTM_10950(10950, 10917, 3013, "Porsche 911 GT3 R (2019) eDTM", "Porsche"),
    CALLAWAY_CORVETTE_C7_GT3_R_11025(11025, 11566, 2623, "Callaway Corvette C7 GT3-R", "Chevrolet"),
    PRAGA_R1_11051(11051, 11055, 11056, "Praga R1", "Praga"),
    CROSSLÉ_9S_11285(11285, 11844, 10900, "Crosslé 9S", "Crosslé"),
    HYUNDAI_ELANTRA_TCR_2022_11318(11318, 11317, 7116, "Hyundai Elantra TCR 2022", "Hyundai"),
    HONDA_CIVIC_TCR_11320(11320, 11317, 2738, "Honda Civic TCR", "Honda"),
    CUPRA_LEON_COMPETICIÓN_11323(11323, 11317, 7159, "CUPRA Leon Competición", "CUPRA"),
    AUDI_RS_3_LMS_2021_11325(11325, 11317, 2551, "Audi RS 3 LMS 2021", "Audi"),
    LYNK_CO_03_TCR_11328(11328, 11317, 7929, "Lynk & Co 03 TCR", "Lynk & Co"),
    MAZDA_RT24_P_DPI_11342(11342, 12003, 10978, "Mazda RT24 P DPi", "Mazda"),
    FORMULA_RACEROOM_X_22_ESPORTS_11474(11474, 11485, 4596, "Formula Raceroom X-22 Esports", "Raceroom"),
    AUDI_R8_LMS_GT3_EVO_11567(11567, 11566, 2551, "Audi R8 LMS GT3 EVO", "Audi"),
    BMW_M6_GT3_11586(11586, 11566, 2550, "BMW M6 GT3", "BMW"),
    MERCEDES_AMG_GT3_2020_11589(11589, 11566, 2552, "Mercedes-AMG GT3 2020", "Mercedes"),
    PORSCHE_911_GT3_R_2019_11597(11597, 11566, 3013, "Porsche 911 GT3 R (2019)", "Porsche"),
    AUDI_RS_3_LMS_2021_11917(11917, 8656, 2551, "Audi RS 3 LMS 2021", "Audi"),
    HYUNDAI_ELANTRA_TCR_2022_11922(11922, 8656, 7116, "Hyundai Elantra TCR 2022", "Hyundai"),
    /**
     * The semicolon ends the constant list, so a new row goes before it. Its car id must not
     * repeat any existing one, or building byId fails during class initialisation.
     */
    KTM_X_BOW_GT2_11991(11991, 8248, 5384, "KTM X-BOW GT2", "KTM");

    /**
     * Key of byId and the value fromId matches against. Duplicates are not allowed:
     * Collectors.toMap throws IllegalStateException on a repeated key, and because that happens
     * inside static initialisation, the enum class would fail to load.
     */
    private final int carId;
    /**
     * Passed to RacingSeries.fromId by getFullName to fetch a series label. Many constants share
     * one class id; for example, 1703 appears on a large number of rows.
     */
    private final int classId;
    /**
     * Stored and returned by getBrandId without further use in this enum.
     */
    private final int brandId;
    /**
     * Display text used by getName, getLowerCaseName and getFullName. It is not unique across
     * constants, so it cannot serve as a lookup key.
     */
    private final String name;
    private final String manufacturer;
    /**
     * Static fields of an enum are initialised after all constants, so values() already holds the
     * full list when this runs. Each entry maps the boxed car id to its constant, and toMap
     * rejects both duplicate keys and null values, so stored values are never null. The map is
     * declared with a raw type, so get returns Object and fromId has to cast. fromId is the only
     * code that writes to it afterwards, adding NOT_SET for unknown ids.
     */
    private static final Map byId = Arrays.stream(values()).collect(Collectors.toMap(f -> f.carId, f -> f));

    /**
     * Enum constructors are implicitly private and run exactly once per constant during class
     * initialisation, before byId is built. The constructor therefore stores its arguments as
     * given, without checks or lookups; for example, NOT_SET keeps -1 in all three ids.
     */
    CarModel6(int carId, int classId, int brandId, String name, String manufacturer) {
        this.carId = carId;
        this.classId = classId;
        this.brandId = brandId;
        this.name = name;
        this.manufacturer = manufacturer;
    }

    /**
     * Returns the car id this constant was declared with. fromId(getCarId()) returns the same
     * constant, because byId is keyed by this value.
     */
    public final int getCarId() {
        return carId;
    }

    /**
     * Returns the raw class id as declared; getFullName resolves it through RacingSeries instead
     * of returning it directly.
     */
    public final int getClassId() {
        return classId;
    }

    public final int getBrandId() {
        return brandId;
    }

    public final String getName() {
        return name;
    }

    public final String getLowerCaseName() {
        return name.toLowerCase();
    }

    /**
     * Concatenates the stored name, one space and the label of the series found for classId. For
     * BMW_Z4_GT3_1738 this is "BMW Z4 GT3 " plus RacingSeries.fromId(1703).getLabel(). The lookup
     * runs on every call; nothing is cached here.
     */
    public final String getFullName() {
        return name + " " + RacingSeries.fromId(classId).getLabel();
    }

    /**
     * Resolves a car id in two ways. A known id, or one already recorded as unknown, is answered
     * from byId; for example, fromId(1738) returns BMW_Z4_GT3_1738. An id seen for the first time,
     * such as 99999, is logged, stored as NOT_SET and returned as NOT_SET. A second call with
     * 99999 then takes the map branch and returns NOT_SET without logging again. The result is
     * never null, so callers test for NOT_SET instead.
     */
    public static CarModel6 fromId(int carId) {
        // carId is autoboxed to Integer for containsKey and get. Integer compares by value, so it
        // matches the boxed keys that toMap created from each constant's carId.
        if (byId.containsKey(carId)) {
            return (CarModel6) byId.get(carId);
        }
        // MethodHandles.lookup().lookupClass() returns the class containing this call, so the
        // simple name passed is "CarModel6". Logging happens before the put below. If
        // logMissingEnum throws, the id is not stored, and a later call with the same id will try
        // to log it again.
        RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", carId);
        // remember the unknown id so it is reported only once
        byId.put(carId, NOT_SET);
        // Callers receive the sentinel instead of an exception. Its getters return -1 or
        // "UNKNOWN", and getFullName passes -1 on to RacingSeries.
        return NOT_SET;
    }
}
