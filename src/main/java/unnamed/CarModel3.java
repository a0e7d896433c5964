/*
 * Maps numeric car ids and display names onto enum constants, each carrying a class key, weight
 * and power factors, an alternate name and a sort order. At class initialization a static block
 * indexes every constant by id and by display name. fromId and resolveById look up by id, while
 * fromName tries a chain of exact, underscore, first-character-dropped, whole-name and prefix
 * matches. Failed lookups return AMS2_UNKNOWN, and the static unknownById map plus extra byName
 * entries remember failures so repeat lookups are not logged again. getCarClass turns the stored
 * class key into a CarClass3 through CarClass3.fromId.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Each constant picks a constructor by its argument list. Two arguments give factors of 1.1 and
 * the unknown class key, the other short forms fix both factors at 1.15, and the five- and
 * six-argument forms set the factors explicitly. Ids and display names must each be unique,
 * because the static block builds both maps with Collectors.toMap.
 */
public enum CarModel3 implements LiveSource.CarModel {
    AMS2_UNKNOWN(-1, "AMS2 Car Unknown"),
    /**
     * Uses the two-argument constructor, so it gets factors of 1.1 and the class key of
     * CarClass3.UNKNOWN, not the 1.15 default the other constructors use.
     */
    AMS2_NOT_SET(0, "AMS2 car NS"),
    /**
     * Passing 1.15 for both factors gives the same values as the three-argument form used by
     * entries such as BMW_2002_TURBO.
     */
    AUSSIE_RACING_CAMARO(1, "Aussie Racing Camaro", 2956497162L, 1.15D, 1.15D),
    BMW_2002_TURBO(4, "BMW 2002 Turbo", 3332045508L),
    BMW_M1_PROCAR(5, "BMW M1 Procar", 2876413748L),
    BMW_M3_SPORT_EVO_GROUP_A(6, "BMW M3 Sport Evo Group A", 3024878967L),
    BMW_M4_GT4(144, "BMW M4 GT4", 1553262379L),
    BMW_M8_GTE(143, "BMW M8 GTE", 1740243009L),
    /**
     * The second string becomes altName. An input such as "BMW M6 GT3 GT3 R" still reaches this
     * constant in the display-name prefix pass first, since "BMW M6 GT3" is its prefix and no
     * earlier constant's name is.
     */
    BMW_M6_GT3(124, "BMW M6 GT3", "BMW M6 GT3 GT3 R", 4182079919L),
    BRABHAM_BT26A(115, "Brabham BT26A", 227192681L),
    BRABHAM_BT44(24, "Brabham BT44", 974213152L),
    BRABHAM_BT46B(140, "Brabham BT46B", 719172364L),
    BRABHAM_BT49(138, "Brabham BT49", 719172364L),
    BRABHAM_BT52(163, "Brabham BT52", 477739468L),
    BRABHAM_BT62(256, "Brabham BT62", 1574895952L),
    CADILLAC_DPI_VR(145, "Cadillac DPi-VR", 2922819191L),
    CATERHAM_620R(8, "Caterham 620R", 538991900L, 1.15D, 1.15D),
    CATERHAM_ACADEMY(9, "Caterham Academy", 122211381L, 1.15D, 1.15D),
    CATERHAM_SUPERLIGHT(10, "Caterham Superlight", 3912699511L, 1.15D, 1.15D),
    CATERHAM_SUPERSPORT(11, "Caterham Supersport", 4222815445L, 1.15D, 1.15D),
    CHEVETTE(12, "Chevette", 3018127382L, 1.15D, 1.15D),
    CAMARO_GT4_R(121, "Camaro GT4.R", 1553262379L),
    CHEVROLET_CAMARO_SS(7, "Chevrolet Camaro SS", 430049282L),
    CHEVROLET_CORVETTE_C3(141, "Chevrolet Corvette C3", 3332045508L),
    /**
     * The trailing space makes this a separate byName key from the entry above. An exact input of
     * "Chevrolet Corvette C3" therefore resolves to CHEVROLET_CORVETTE_C3, not to this constant.
     */
    CHEVROLET_CORVETTE_C3_B(148, "Chevrolet Corvette C3 ", 3278702732L),
    /**
     * This is one of three constants built with the six-argument constructor, so its sort order is
     * 6800 rather than -1.
     */
    CHEVROLET_CORVETTE_C8_R(142, "Chevrolet Corvette C8.R", 1740243009L, 1.15D, 1.15D, 6800),
    CHEVROLET_CORVETTE_C8_Z06(257, "Chevrolet Corvette C8 Z06", 3094594721L),
    CHEVROLET_CORVETTE_GTP(253, "Chevrolet Corvette GTP", 995310913L),
    CHEVROLET_CORVETTE_GTP_LOW_DOWNFORCE(255, "Chevrolet Corvette GTP - Low Downforce", 1813600636L),
    CHEVROLET_CRUZE_STOCK_CAR_2019(100, "Chevrolet Cruze Stock Car 2019", 2841518314L),
    CHEVROLET_CRUZE_STOCK_CAR_2020(123, "Chevrolet Cruze Stock Car 2020", 1183960633L),
    CHEVROLET_CRUZE_STOCK_CAR_2021(136, "Chevrolet Cruze Stock Car 2021", 29233678L),
    CHEVROLET_CRUZE_STOCK_CAR_2022(166, "Chevrolet Cruze Stock Car 2022", 3245183927L),
    CHEVROLET_CRUZE_STOCK_CAR_2023(276, "Chevrolet Cruze Stock Car 2023", 4077158958L),
    CHEVROLET_OMEGA_STOCK_CAR_1999(133, "Chevrolet Omega Stock Car 1999"),
    /**
     * With altName "Gol Classic FL", fromName("Gol Classic FL") fails every display-name pass. In
     * the altName prefix pass this is the first constant whose alternate name is a prefix of that
     * input, so it is returned.
     */
    COPA_CLASSIC_A(48, "Copa Classic A", "Gol Classic FL", 2521747122L, (byte)0),
    COPA_FUSCA(41, "Copa Fusca", 3129416735L, 1.15D, 1.15D),
    COPA_MONTANA(109, "Copa Montana", 374379774L),
    COPA_UNO(106, "Copa Uno", 2520621383L, 1.15D, 1.15D),
    F301(13, "F301", 1043219688L, 1.15D, 1.15D),
    F309(14, "F309", 1043219688L, 1.15D, 1.15D),
    FORMULA_CLASSIC_GEN1_MODEL_1(15, "Formula Classic Gen1 Model1", 913480074L, 1.15D, 1.15D),
    FORMULA_CLASSIC_GEN1_MODEL_2(16, "Formula Classic Gen1 Model2", 913480074L, 1.15D, 1.15D),
    FORMULA_CLASSIC_GEN2_MODEL_1(17, "Formula Classic Gen2 Model1", 843858811L, 1.15D, 1.15D),
    FORMULA_CLASSIC_GEN2_MODEL_1_LOW_DOWNFORCE(244, "Formula Classic Gen2 Model1 - Low Downforce", 1149670743L),
    FORMULA_CLASSIC_GEN2_MODEL_2(18, "Formula Classic Gen2 Model2", 843858811L, 1.15D, 1.15D),
    FORMULA_CLASSIC_GEN2_MODEL_2_LOW_DOWNFORCE(245, "Formula Classic Gen2 Model2 - Low Downforce", 1149670743L),
    FORMULA_CLASSIC_GEN2_MODEL_3(19, "Formula Classic Gen2 Model3", 843858811L, 1.15D, 1.15D),
    FORMULA_CLASSIC_GEN2_MODEL_3_LOW_DOWNFORCE(246, "Formula Classic Gen2 Model3 - Low Downforce", 1149670743L),
    FORMULA_CLASSIC_GEN4_MODEL_1(20, "Formula Classic Gen4 Model1", 1255629241L, 1.15D, 1.15D),
    FORMULA_CLASSIC_GEN4_MODEL_2(21, "Formula Classic Gen4 Model2", 1255629241L, 1.15D, 1.15D),
    FORMULA_CLASSIC_GEN4_MODEL_3(22, "Formula Classic Gen4 Model3", 1255629241L, 1.15D, 1.15D),
    FORMULA_CLASSIC_GEN3_MODEL1_LOW_DOWNFORCE(239, "Formula Classic Gen3 Model1 - Low Downforce", 3154028426L),
    FORMULA_CLASSIC_GEN3_MODEL_1_LOW_DOWNFORCE(259, "Formula Classic Gen3 Model 1 - Low Downforce", 3154028426L),
    FORMULA_CLASSIC_GEN3_MODEL2_LOW_DOWNFORCE(240, "Formula Classic Gen3 Model2 - Low Downforce", 3154028426L),
    FORMULA_CLASSIC_GEN3_MODEL_2_LOW_DOWNFORCE(261, "Formula Classic Gen3 Model 2 - Low Downforce", 3154028426L),
    FORMULA_CLASSIC_GEN3_MODEL3_LOW_DOWNFORCE(241, "Formula Classic Gen3 Model3 - Low Downforce", 3154028426L),
    FORMULA_CLASSIC_GEN3_MODEL_3_LOW_DOWNFORCE(263, "Formula Classic Gen3 Model 3 - Low Downforce", 3154028426L),
    FORMULA_CLASSIC_GEN3_MODEL4(264, "Formula Classic Gen3 Model4", 1255629241L),
    FORMULA_INTER_MG_15(270, "Formula Inter MG-15", 4257772564L),
    FORMULA_REIZA(23, "Formula Reiza", 4290935210L, 1.15D, 1.15D),
    FORMULA_REIZA_LOW_DOWNFORCE(242, "Formula Reiza - Low Downforce", 611556666L),
    FORMULA_RETRO_GEN2(139, "Formula Retro Gen2", 719172364L),
    FORMULA_RETRO_GEN3_DFY(162, "Formula Retro Gen3 DFY", 477739468L),
    FORMULA_RETRO_GEN3_TURBO(167, "Formula Retro Gen3 Turbo", 477739468L),
    FORMULA_RETRO_V12_G1(128, "Formula Retro V12", 1214699363L),
    FORMULA_RETRO_V8(126, "Formula Retro V8", 1214699363L),
    /**
     * Weight comes before power in the five-argument constructor, so this sets weight to 0.95 and
     * power to 1.0.
     */
    FORMULA_TRAINER(27, "Formula Trainer", 1754258698L, 0.95D, 1.0D),
    FORMULA_TRAINER_ADVANCED(26, "Formula Trainer Advanced", 1342781418L, 0.95D, 1.0D),
    FORMULA_ULTIMATE_2019(28, "Formula Ultimate 2019", 1106030381L, 1.15D, 1.15D),
    FORMULA_ULTIMATE_2019_LOW_DOWNFORCE(243, "Formula Ultimate 2019 - Low Downforce", 2448329454L),
    FORMULA_ULTIMATE_GEN2(179, "Formula Ultimate Gen2", 49926370L, 1.15D, 1.15D),
    FORMULA_ULTIMATE_GEN2_LOW_DOWNFORCE(247, "Formula Ultimate Gen2 - Low Downforce", 2496434659L),
    FORMULA_V10(29, "Formula V10", 1242038633L, 1.15D, 1.15D),
    FORMULA_V10_G1(114, "Formula V10 G1", 4272379933L),
    FORMULA_V10_GEN1_LOW_DOWNFORCE(212, "Formula V10 Gen1 - Low Downforce", 558523946L),
    FORMULA_V10_GEN2_LOW_DOWNFORCE(211, "Formula V10 Gen2 - Low Downforce", 3576979584L),
    FORMULA_V12(30, "Formula V12", 3995382175L, 1.15D, 1.15D),
    FORMULA_V12_LOW_DOWNFORCE(213, "Formula V12 - Low Downforce", 2653584422L),
    FORMULA_VEE(32, "Formula Vee", 1559064669L, 1.15D, 1.15D),
    FORMULA_VEE_FIN(31, "Formula Vee Fin", 1559064669L, 1.15D, 1.15D),
    FORMULA_VINTAGE_G1M1(33, "Formula Vintage Gen1 Model1", 520250275L, 1.15D, 1.15D),
    FORMULA_VINTAGE_G1M2(34, "Formula Vintage Gen1 Model2", 520250275L, 1.15D, 1.15D),
    FORMULA_VINTAGE_G2M1(35, "Formula Vintage Gen2 Model1", 227192681L, 1.15D, 1.15D),
    FORMULA_VINTAGE_G2M2(36, "Formula Vintage Gen2 Model2", 227192681L, 1.15D, 1.15D),
    FUSCA_CA(108, "Fusca CA", "Fusca Classic FL", 2521747122L, (byte)0),
    FUSCA_HC1(42, "Fusca HC1", 2906767832L, 1.15D, 1.15D),
    FUSCA_HC2(43, "Fusca HC2", 2906767832L, 1.15D, 1.15D),
    GINETTA_G40(131, "Ginetta G40", 2936058688L),
    GINETTA_G40_CUP(132, "Ginetta G40 Cup", 3224585048L),
    GINETTA_G55_GT3(44, "Ginetta G55 GT3", 801463365L),
    GINETTA_G55_GT4_SUPERCUP(45, "Ginetta G55 GT4 Supercup", 382290110L),
    GINETTA_G55_GT4(129, "Ginetta G55 GT4", 1553262379L),
    GINETTA_G58(47, "Ginetta G58", 1347575036L),
    GOL_HC(50, "Gol HC", 2906767832L, 1.15D, 1.15D),
    IVECO_STRALIS(37, "Iveco Stralis", 3435726994L, 1.15D, 1.15D),
    /**
     * The four kart constants carry the smallest factors in the table, weight 0.4695 and power
     * 0.5.
     */
    KART_125CC_2STROKE(52, "Kart 125cc 2STROKE", 2305890422L, 0.4695D, 0.5D),
    KART_125CC_SHIFTER(55, "Kart 125cc Shifter", 1242485147L, 0.4695D, 0.5D),
    KART_GX390_RACE(54, "Kart GX390 Race", 2680673954L, 0.4695D, 0.5D),
    KART_GX390_RENTAL(53, "Kart GX390 Rental", 2605856050L, 0.4695D, 0.5D),
    LOLA_B2K00_FORD_COSWORTH(164, "Lola B2K00 Ford-Cosworth", 3411102185L),
    LOLA_B2K00_MERCEDES_BENZ(171, "Lola B2K00 Mercedes-Benz", 3411102185L),
    LOLA_B2K00_TOYOTA(172, "Lola B2K00 Toyota", 3411102185L),
    LOLA_B2K00_FORD_COSWORTH_SHORT_OVAL(226, "Lola B2K00 Ford-Cosworth - Short Oval", 1795889936L),
    LOLA_B2K00_MERCEDES_BENZ_SHORT_OVAL(227, "Lola B2K00 Mercedes-Benz - Short Oval", 1795889936L),
    LOLA_B2K00_TOYOTA_SHORT_OVAL(228, "Lola B2K00 Toyota - Short Oval", 1795889936L),
    LOLA_B2K00_FORD_COSWORTH_SPEEDWAY(195, "Lola B2K00 Ford-Cosworth - Speedway", 3490890839L),
    LOLA_B2K00_MERCEDES_BENZ_SPEEDWAY(197, "Lola B2K00 Mercedes-Benz - Speedway", 3490890839L),
    LOLA_B2K00_TOYOTA_SPEEDWAY(199, "Lola B2K00 Toyota - Speedway", 3490890839L),
    LOLA_B2K00_FORD_COSWORTH_SUPERSPEEDWAY(194, "Lola B2K00 Ford-Cosworth - Superspeedway", 2176262070L),
    LOLA_B2K00_MERCEDES_BENZ_SUPERSPEEDWAY(196, "Lola B2K00 Mercedes-Benz - Superspeedway", 2176262070L),
    LOLA_B2K00_TOYOTA_SUPERSPEEDWAY(198, "Lola B2K00 Toyota - Superspeedway", 2176262070L),
    LOLA_T95_00_FORD_COSWORTH(174, "Lola T95/00 Ford-Cosworth", 2018873511L),
    LOLA_T95_00_MERCEDES_BENZ(175, "Lola T95/00 Mercedes-Benz", 2018873511L),
    LOLA_T95_00_FORD_COSWORTH_SPEEDWAY(217, "Lola T95/00 Ford-Cosworth - Speedway", 2162344858L),
    LOLA_T95_00_MERCEDES_BENZ_SPEEDWAY(219, "Lola T95/00 Mercedes-Benz - Speedway", 2162344858L),
    LOLA_T95_00_FORD_COSWORTH_SHORT_OVAL(216, "Lola T95/00 Ford-Cosworth - Short Oval", 109699149L),
    LOLA_T95_00_MERCEDES_BENZ_SHORT_OVAL(218, "Lola T95/00 Mercedes-Benz - Short Oval", 109699149L),
    LOLA_T98_FORD(159, "Lola T98 Ford", 2084530285L),
    LOLA_T98_00_FORD_COSWORTH_SHORT_OVAL(229, "Lola T98/00 Ford-Cosworth - Short Oval", 3423505928L),
    LOLA_T98_00_FORD_COSWORTH_SPEEDWAY(183, "Lola T98/00 Ford-Cosworth - Speedway", 2576257044L),
    LOLA_T98_00_FORD_COSWORTH_SUPERSPEEDWAY(182, "Lola T98/00 Ford-Cosworth - Superspeedway", 2482976214L),
    LOTUS_23(119, "Lotus 23", 3332045508L),
    LOTUS_79(137, "Lotus 79", 719172364L),
    LOTUS_98T(61, "Lotus 98T", 913480074L),
    LOTUS_TYPE_72E(60, "Lotus Type 72E", 1214699363L),
    LOTUS_TYPE_49C_COSWORTH(59, "Lotus Type 49C Cosworth", 227192681L),
    MAN(38, "MAN", 3435726994L, 1.15D, 1.15D),
    MCLAREN_570S_GT4(62, "McLaren 570S GT4", 1553262379L),
    MCLAREN_720S_GT3(120, "McLaren 720S GT3", 4182079919L),
    MCLAREN_F1_GTR(130, "McLaren F1 GTR", 1323122160L),
    MCLAREN_F1_GTR_LOW_DOWNFORCE(248, "McLaren F1 GTR - Low Downforce", 525938105L),
    MCLAREN_F1_LM(63, "McLaren F1 LM", 430049282L),
    MCLAREN_M23(112, "McLaren M23", 974213152L),
    MCLAREN_MP4_4(64, "McLaren MP4/4", 843858811L),
    MCLAREN_MP4_5B_LOW_DOWNFORCE(268, "McLaren MP4/5B - Low Downforce", 3154028426L),
    MCLAREN_MP4_6(65, "McLaren MP4/6", 3226582497L),
    MCLAREN_MP4_12(116, "McLaren MP4/12", 4272379933L),
    MCLAREN_MP4_12_LD(214, "McLaren MP4/12 LD", 558523946L),
    MCLAREN_MP4_1C(161, "McLaren MP4/1C", 477739468L),
    MCLAREN_SENNA(180, "McLaren Senna", 1574895952L),
    MCR_S2000(66, "MCR S2000", 2584085248L, 1.15D, 1.15D),
    MERCEDES_AMG_GT3(67, "Mercedes-AMG GT3", 4182079919L),
    MERCEDES_AMG_GT4(146, "Mercedes-AMG GT4", 1553262379L),
    MERCEDES_BENZ(39, "Mercedes-Benz", 3435726994L, 1.15D, 1.15D),
    MERCEDES_BENZ_190E_2_5_16_EVOLUTION_2_DTM(69, "Mercedes-Benz 190E 2.5-16 Evolution 2 DTM", 3024878967L),
    MERCEDES_BENZ_CLK_LM(68, "Mercedes-Benz CLK-LM", 1323122160L),
    MERCEDES_BENZ_CLK_LM_LOW_DOWNFORCE(249, "Mercedes-Benz CLK LM - Low Downforce", 525938105L),
    METALMORO_AJR_CHEVY_V8(73, "MetalMoro AJR Chevy V8", 1347575036L, 1.15D, 1.15D),
    METALMORO_AJR_HONDA(71, "MetalMoro AJR Honda", 1347575036L, 1.15D, 1.15D),
    METALMORO_AJR_JUDD(72, "MetalMoro AJR Judd", 1347575036L, 1.15D, 1.15D),
    METALMORO_AJR_V6_TURBO(70, "MetalMoro AJR V6 Turbo", 1347575036L, 1.15D, 1.15D),
    METALMORO_MRX_DURATEC_P4(77, "MetalMoro MRX Duratec P4", 2584085248L, 1.15D, 1.15D),
    METALMORO_MRX_DURATEC_TURBO_P2(76, "MetalMoro MRX Duratec Turbo P2", 3741073408L, 1.15D, 1.15D),
    METALMORO_MRX_DURATEC_TURBO_P3(75, "MetalMoro MRX Duratec Turbo P3", 829452122L, 1.15D, 1.15D),
    METALMORO_MRX_HONDA_P3(74, "MetalMoro MRX Honda P3", 829452122L, 1.15D, 1.15D),
    MINI_COOPER_S_1965(117, "MINI Cooper S 1965", 3332045508L),
    MINI_COOPER_S_1965_B(210, "MINI Cooper S 1965 B", 3018127382L),
    MINI_COOPER(118, "Mini Cooper", "MINI Cooper", 2311324495L),
    MITSUBISHI_LANCER_R(78, "Mitsubishi Lancer R", 4952537L, 1.15D, 1.15D),
    MITSUBISHI_LANCER_RS(79, "Mitsubishi Lancer RS", 4952537L, 1.15D, 1.15D),
    NISSAN_GT_R_NISMO_GT3(80, "Nissan GT-R Nismo GT3", 4182079919L),
    NISSAN_R390_GT1(81, "Nissan R390 GT1", 1323122160L),
    NISSAN_R390_GT1_LOW_DOWNFORCE(267, "Nissan R390 GT1 - Low Downforce", 525938105L),
    NISSAN_R89C(82, "Nissan R89C", 995310913L),
    NISSAN_R89C_LOW_DOWNFORCE(266, "Nissan R89C - Low Downforce", 1813600636L),
    OPALA_OLDSTOCK(84, "Opala OldStock", 1217280833L, 1.15D, 1.15D),
    OPALA_79(110, "Opala 79", 1260887313L),
    OPALA_STOCK_CARS_1986(83, "Opala Stock Cars 1986", 6496832L, 1.15D, 1.15D),
    PAS_CLASSIC_A(85, "Passat Classic FL", 2521747122L, 1.15D, 1.15D),
    PASSAT_CLASSIC_B(86, "Pas Classic B", "Passat Classic B", 3018127382L, (byte)0),
    PAS_HOTCARS(87, "Passat HotCars", 2906767832L, 1.15D, 1.15D),
    PORSCHE_911_GT1_98(88, "Porsche 911 GT1-98", 1323122160L),
    PORSCHE_911_GT1_98_LOW_DOWNFORCE(250, "Porsche 911 GT1-98 - Low Downforce", 525938105L),
    PORSCHE_911_GT3_CUP_3_8(90, "Porsche 911 GT3 Cup 3.8", 1734909113L),
    PORSCHE_911_GT3_CUP_4_0(122, "Porsche 911 GT3 Cup 4.0", 1734909113L),
    PORSCHE_911_GT3_R(91, "Porsche 911 GT3 R", 4182079919L),
    PORSCHE_911_RSR_74(147, "Porsche 911 RSR 74", 3278702732L),
    PORSCHE_911_RSR_GTE(134, "Porsche 911 RSR GTE", 1740243009L, 1.15D, 1.15D, 8700),
    PORSCHE_962C(89, "Porsche 962C", 995310913L),
    PORSCHE_962C_LOW_DOWNFORCE(252, "Porsche 962C - Low Downforce", 1813600636L),
    PORSCHE_CAYMAN_GT4_CLUBSPORT_MR(92, "Porsche Cayman GT4 Clubsport MR", 1553262379L),
    PUMA_GTB(93, "Puma GTB", 2521747122L, 1.15D, 1.15D),
    PUMA_GTE(94, "Puma GTE", 3018127382L, 1.15D, 1.15D),
    PUMA_P052(95, "Puma P052", 2936058688L, 1.15D, 1.15D),
    REYNARD_2KI_FORD_COSWORTH(160, "Reynard 2Ki Ford-Cosworth", 3411102185L),
    REYNARD_2KI_HONDA(168, "Reynard 2Ki Honda", 3411102185L),
    REYNARD_2KI_MERCEDES_BENZ(169, "Reynard 2Ki Mercedes-Benz", 3411102185L),
    REYNARD_2KI_MERCEDES_BENZ_SHORT_OVAL(237, "Reynard 2Ki Mercedes-Benz - Short Oval", 1795889936L),
    REYNARD_2KI_TOYOTA(170, "Reynard 2Ki Toyota", 3411102185L),
    REYNARD_2KI_TOYOTA_SPEEDWAY(207, "Reynard 2Ki Toyota - Speedway", 3490890839L),
    REYNARD_2KI_TOYOTA_SHORT_OVAL(238, "Reynard 2Ki Toyota - Short Oval", 1795889936L),
    REYNARD_2KI_FORD_COSWORTH_SHORT_OVAL(235, "Reynard 2Ki Ford-Cosworth - Short Oval", 1795889936L),
    REYNARD_2KI_HONDA_SHORT_OVAL(236, "Reynard 2Ki Honda - Short Oval", 1795889936L),
    REYNARD_2KI_FORD_COSWORTH_SPEEDWAY(201, "Reynard 2Ki Ford-Cosworth - Speedway", 3490890839L),
    REYNARD_2KI_HONDA_SPEEDWAY(203, "Reynard 2Ki Honda - Speedway", 3490890839L),
    REYNARD_2KI_MERCEDES_BENZ_SPEEDWAY(205, "Reynard 2Ki Mercedes-Benz - Speedway", 3490890839L),
    REYNARD_2KI_FORD_COSWORTH_SUPERSPEEDWAY(200, "Reynard 2Ki Ford-Cosworth - Superspeedway", 2176262070L),
    REYNARD_2KI_HONDA_SUPERSPEEDWAY(202, "Reynard 2Ki Honda - Superspeedway", 2176262070L),
    REYNARD_2KI_MERCEDES_BENZ_SUPERSPEEDWAY(204, "Reynard 2Ki Mercedes-Benz - Superspeedway", 2176262070L),
    REYNARD_2KI_TOYOTA_SUPERSPEEDWAY(206, "Reynard 2Ki Toyota - Superspeedway", 2176262070L),
    REYNARD_95I_FORD_COSWORTH(176, "Reynard 95i Ford-Cosworth", 2018873511L),
    REYNARD_95I_HONDA(177, "Reynard 95i Honda", 2018873511L),
    REYNARD_95I_MERCEDES_BENZ(178, "Reynard 95i Mercedes-Benz", 2018873511L),
    REYNARD_95I_FORD_COSWORTH_SHORT_OVAL(220, "Reynard 95i Ford-Cosworth - Short Oval", 109699149L),
    REYNARD_95I_HONDA_SHORT_OVAL(222, "Reynard 95i Honda - Short Oval", 109699149L),
    REYNARD_95I_MERCEDES_BENZ_SHORT_OVAL(224, "Reynard 95i Mercedes-Benz - Short Oval", 109699149L),
    REYNARD_95I_FORD_COSWORTH_SPEEDWAY(221, "Reynard 95i Ford-Cosworth - Speedway", 2162344858L),
    REYNARD_95I_HONDA_SPEEDWAY(223, "Reynard 95i Honda - Speedway", 2162344858L),
    REYNARD_95I_MERCEDES_BENZ_SPEEDWAY(225, "Reynard 95i Mercedes-Benz - Speedway", 2162344858L),
    REYNARD_98I_FORD(154, "Reynard 98i Ford", 2084530285L),
    REYNARD_98I_HONDA(155, "Reynard 98i Honda", 2084530285L),
    REYNARD_98I_MERCEDES(156, "Reynard 98i Mercedes", 2084530285L),
    REYNARD_98I_TOYOTA(157, "Reynard 98i Toyota", 2084530285L),
    REYNARD_98I_FORD_COSWORTH_SHORT_OVAL(230, "Reynard 98i Ford-Cosworth - Short Oval", 3423505928L),
    REYNARD_98I_HONDA_SHORT_OVAL(231, "Reynard 98i Honda - Short Oval", 3423505928L),
    REYNARD_98I_MERCEDES_BENZ_SHORT_OVAL(232, "Reynard 98i Mercedes-Benz - Short Oval", 3423505928L),
    REYNARD_98I_TOYOTA_SHORT_OVAL(233, "Reynard 98i Toyota - Short Oval", 3423505928L),
    REYNARD_98I_FORD_COSWORTH_SPEEDWAY(185, "Reynard 98i Ford-Cosworth - Speedway", 2576257044L),
    REYNARD_98I_HONDA_SPEEDWAY(187, "Reynard 98i Honda - Speedway", 2576257044L),
    REYNARD_98I_MERCEDES_BENZ_SPEEDWAY(189, "Reynard 98i Mercedes-Benz - Speedway", 2576257044L),
    REYNARD_98I_TOYOTA_SPEEDWAY(191, "Reynard 98i Toyota - Speedway", 2576257044L),
    REYNARD_98I_FORD_COSWORTH_SUPERSPEEDWAY(184, "Reynard 98i Ford-Cosworth - Superspeedway", 2482976214L),
    REYNARD_98I_HONDA_SUPERSPEEDWAY(186, "Reynard 98i Honda - Superspeedway", 2482976214L),
    REYNARD_98I_MERCEDES_BENZ_SUPERSPEEDWAY(188, "Reynard 98i Mercedes-Benz - Superspeedway", 2482976214L),
    REYNARD_98I_TOYOTA_SUPERSPEEDWAY(190, "Reynard 98i Toyota - Superspeedway", 2482976214L),
    ROCO_001(96, "Roco 001", 829452122L, 1.15D, 1.15D),
    SAUBER_C9_MERCEDES_BENZ(97, "Sauber C9 Mercedes-Benz", 995310913L),
    SAUBER_MERCEDES_C9_LOW_DOWNFORCE(251, "Sauber Mercedes C9 - Low Downforce", 1813600636L),
    SIGMA_P1(98, "Sigma P1", 3741073408L, 1.15D, 1.15D),
    /**
     * This constant has its own uneven factors, weight 1.1709 and power 1.1768, plus sort order
     * 5600 from the six-argument constructor.
     */
    SPRINT_RACE(99, "Sprint Race", 891493676L, 1.1709D, 1.1768D, 5600),
    SWIFT_009C_FORD(158, "Swift 009c Ford", 2084530285L),
    SWIFT_009C_FORD_COSWORTH_SHORT_OVAL(234, "Swift 009c Ford-Cosworth - Short Oval", 3423505928L),
    SWIFT_009C_FORD_COSWORTH_SPEEDWAY(193, "Swift 009c Ford-Cosworth - Speedway", 2576257044L),
    SWIFT_009C_FORD_COSWORTH_SUPERSPEEDWAY(192, "Swift 009c Ford-Cosworth - Superspeedway", 2482976214L),
    TOYOTA_COROLLA_STOCK_CAR_2020(111, "Toyota Corolla Stock Car 2020", 1183960633L),
    TOYOTA_COROLLA_STOCK_CAR_2021(135, "Toyota Corolla Stock Car 2021", 29233678L),
    TOYOTA_COROLLA_STOCK_CAR_2022(165, "Toyota Corolla Stock Car 2022", 3245183927L),
    TOYOTA_COROLLA_STOCK_CAR_2023(275, "Toyota Corolla Stock Car 2023", 4077158958L),
    SUPERKART_250CC_PF_YES(102, "Superkart 250cc (PF=Yes)", 341043806L, 1.15D, 1.15D),
    SUPER_V8(101, "Super V8", 3196985089L, 1.15D, 1.15D),
    ULTIMA_GTR(104, "Ultima GTR", 430049282L, 1.15D, 1.15D),
    ULTIMA_GTR_RACE(103, "Ultima GTR Race", 801463365L, 1.15D, 1.15D),
    UNO_CLASSIC_B(105, "Uno Classic B", 3018127382L, 1.15D, 1.15D),
    VULKAN_TRUCK(113, "Vulkan Truck", 3435726994L),
    GOL_CLASSIC_B(49, "Copa Classic B", "Gol Classic B", 3018127382L, (byte)0),
    VW(40, "VW", 3435726994L, 1.15D, 1.15D),
    VW_POLO(149, "VW Polo", 3023954057L),
    VW_POLO_GTS(152, "VW Polo GTS", 3023954057L),
    VW_VIRTUS(150, "VW Virtus", 3023954057L),
    VW_VIRTUS_GTS(153, "VW Virtus GTS", 3023954057L);

    /**
     * This is the key in byId. AMS2_UNKNOWN uses -1 and AMS2_NOT_SET uses 0.
     */
    private final int id;
    /**
     * This is the exact, case-sensitive key in byName, so trailing spaces count. It is also
     * compared case-insensitively in the later passes of fromName.
     */
    private final String name;
    /**
     * This equals name unless the constant was declared with a second string. It is read only by
     * getAltName and by the last prefix pass of fromName.
     */
    private final String altName;
    /**
     * Declared values are 1.15 for most constants, 1.1 for the two-argument ones, 0.95 for the
     * Formula Trainer pair, 0.4695 for the karts and 1.1709 for Sprint Race.
     */
    private final double weightFactor;
    /**
     * Declared values are 1.15 for most constants, 1.1 for the two-argument ones, 1.0 for the
     * Formula Trainer pair, 0.5 for the karts and 1.1768 for Sprint Race.
     */
    private final double powerFactor;
    /**
     * Held as a long because several keys exceed Integer.MAX_VALUE (2147483647). For example,
     * 4182079919, shared by the GT3 entries, would not fit in an int. Constants that list the same
     * key resolve to the same CarClass3.
     */
    private final long classKey;
    private final double scale = 1000.0D;
    /**
     * This is -1 for every constant except the three that pass a sixth argument: 6800, 8700 and
     * 5600.
     */
    private final int sortOrder;

    /**
     * Holds every id, or the name itself for names, already reported as unknown, so each one is
     * logged only once per run.
     */
    private static HashMap unknownById = new HashMap();
    /**
     * These are raw maps, so lookups return Object and each caller casts the value back to
     * CarModel3.
     */
    private static final Map byId;
    private static final Map byName;

    static {
        // Keys are the boxed int ids, matching the Integer.valueOf keys used in resolveById. A
        // duplicate id would make toMap throw IllegalStateException, which fails class
        // initialization, so the first use of the enum throws ExceptionInInitializerError.
        byId = (Map) Arrays.stream(values()).collect(Collectors.toMap((entry) -> (entry.id), (entry) -> entry));
        // The same duplicate rule applies to display names. Two constants whose names differ only
        // by case or a trailing space still get separate keys.
        byName = (Map) Arrays.stream(values()).collect(Collectors.toMap((entry) -> (entry.name), (entry) -> entry));
    }

    /**
     * Only AMS2_UNKNOWN, AMS2_NOT_SET and CHEVROLET_OMEGA_STOCK_CAR_1999 use this form, so all
     * three get 1.1 factors and the class key of CarClass3.UNKNOWN.
     */
    CarModel3(int id, String name) {
        this.id = id;
        this.name = name;
        this.weightFactor = 1.1D;
        this.powerFactor = 1.1D;
        this.classKey = CarClass3.UNKNOWN.getId();
        this.altName = name;
        this.sortOrder = -1;
    }


    CarModel3(int id, String name, long classKey) {
        this.id = id;
        this.name = name;
        this.classKey = classKey;
        this.weightFactor = 1.15D;
        this.powerFactor = 1.15D;
        this.altName = name;
        this.sortOrder = -1;
    }


    /**
     * BMW_M6_GT3 and MINI_COOPER use this form to give a separate alternate name while keeping the
     * 1.15 defaults.
     */
    CarModel3(int id, String name, String altName, long classKey) {
        this.id = id;
        this.name = name;
        this.classKey = classKey;
        this.weightFactor = 1.15D;
        this.powerFactor = 1.15D;
        this.altName = altName;
        this.sortOrder = -1;
    }


    CarModel3(int id, String name, long classKey, double weightFactor, double powerFactor) {
        this.id = id;
        this.name = name;
        this.classKey = classKey;
        this.weightFactor = weightFactor;
        this.powerFactor = powerFactor;
        this.altName = name;
        this.sortOrder = -1;
    }


    CarModel3(int id, String name, long classKey, double weightFactor, double powerFactor, int sortOrder) {
        this.id = id;
        this.name = name;
        this.classKey = classKey;
        this.weightFactor = weightFactor;
        this.powerFactor = powerFactor;
        this.altName = name;
        this.sortOrder = sortOrder;
    }


    /**
     * The byte is never stored. It only separates this overload, used by four constants, from the
     * four-argument form, and the fields end up the same as that form would set.
     */
    CarModel3(int id, String name, String altName, long classKey, byte zero) {
        this.id = id;
        this.name = name;
        this.classKey = classKey;
        this.weightFactor = 1.15D;
        this.powerFactor = 1.15D;
        this.altName = altName;
        this.sortOrder = -1;
    }


    public final int getId() {
        return this.id;
    }

    // The id under the name LiveSource.CarModel gives it.
    public final int getCode() { return this.getId(); }


    public final String getName() {
        return this.name;
    }


    /**
     * This returns the same string as getName unless the constant was declared with a separate
     * second string, as COPA_CLASSIC_A is.
     */
    public final String getAltName() {
        return this.altName;
    }


    /**
     * Resolved on each call rather than stored, so the result follows whatever CarClass3.fromId
     * returns for the key.
     */
    public final CarClass3 getCarClass() {
        return CarClass3.fromId(this.classKey);
    }


    public final double getPowerFactor() {
        return this.powerFactor;
    }


    public final double getWeightFactor() {
        return this.weightFactor;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    /**
     * The name and key passed here feed only the log call and the debug line in resolveById. They
     * play no part in the lookup itself.
     */
    public static CarModel3 fromId(int id) {
        return resolveById(id, "Not set", 1L);
    }

    // Unknown ids are reported once and then mapped to AMS2_UNKNOWN
    public static CarModel3 resolveById(int id, String name, long key) {
        // The boxed id must equal an Integer key built in the static block. A null result means no
        // constant declares this id.
        if (byId.get(Integer.valueOf(id)) == null) {
            // unknownById is keyed by the boxed id, with the first caller's name stored as the
            // value. A later call with the same id but a different name is not logged.
            if (!unknownById.containsKey(Integer.valueOf(id))) {
                unknownById.put(Integer.valueOf(id), name);

                // lookupClass here yields this enum's class, so the log receives "CarModel3" along
                // with the given name and id.
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), name, id);
                if (RaceTelemetryHub.isDebugMode()) {
                  // The debug line prints text shaped like a constant declaration. For example,
                  // fromId(300) prints NOT_SET(300,"Not set",1L), since "Not set" is upper-cased
                  // and its space becomes an underscore.
                  System.out.println(name.toUpperCase().replaceAll(" ", "_") + "(" + id + ",\"" + name + "\"," + key + "L),");
                }
            }
            // This is the result for an unknown id on the first call and on every later call
            // alike.
            return AMS2_UNKNOWN;
        }
        return (CarModel3)byId.get(Integer.valueOf(id));
    }

    // Tries exact, shifted and prefix matches before recording the name as unknown
    public static CarModel3 fromName(String name) {
        // A null or empty name returns at once, without logging and without adding anything to
        // either map.
        if (name == null || name.length() == 0 || name.equalsIgnoreCase(""))
            return AMS2_UNKNOWN;
        if (byName.get(name) != null) {
            return (CarModel3)byName.get(name);
        }
        // None of the declared display names contain underscores, so this lookup can hit only a
        // name cached below. For example, an input "A B" finds a cached key "A_B" and returns
        // AMS2_UNKNOWN.
        if (byName.get(name.replaceAll(" ", "_")) != null) {
            return (CarModel3)byName.get(name.replaceAll(" ", "_"));
        }
        if (byName.get(name) == null) {
            String s1 = name;
            CarModel3 candidate = AMS2_UNKNOWN;
            for (CarModel3 carModel3 : values()) {
                // This matches an input equal to a display name with its first character removed.
                // For example, "mw m1 procar" resolves to BMW_M1_PROCAR, because "BMW M1
                // Procar".substring(1) is "MW M1 Procar".
                if (s1.equalsIgnoreCase(carModel3.name.substring(1))) {
                    candidate = carModel3;
                    break;
                }
                // The same trim is applied to the constant's identifier, so "mw_m1_procar" also
                // resolves to BMW_M1_PROCAR. Both checks run for each constant before moving to
                // the next, so declaration order decides any tie.
                if (s1.equalsIgnoreCase(carModel3.name().substring(1))) {
                    candidate = carModel3;
                    break;
                }
            }
            // Only a non-unknown candidate ends the search here. Otherwise control falls through
            // to the whole-name and prefix passes.
            if (candidate != AMS2_UNKNOWN) {
                return candidate;
            }
            // After a case-insensitive match of the whole display name, returns the first
            // constant, in declaration order, whose display name is a case-insensitive prefix of
            // the input. Reordering constants can change which one a longer input resolves to.
            for (CarModel3 carModel3 : values()) {
                if (carModel3.name.equalsIgnoreCase(name))
                    return carModel3;
            }
            // The input must be at least as long as the display name before substring is taken,
            // which prevents StringIndexOutOfBoundsException. For example, "Formula V10 G1 Evo"
            // returns FORMULA_V10, declared before FORMULA_V10_G1, since "Formula V10" is already
            // a prefix.
            for (CarModel3 carModel3 : values()) {
                if (name.length() >= carModel3.name.length() && carModel3.name
                        .equalsIgnoreCase(name.substring(0, carModel3.name.length())))
                    return carModel3;
            }
            // This pass runs only when no display name was a prefix. It applies the same rule to
            // alternate names, so an input starting with "Fusca Classic FL" reaches FUSCA_CA.
            for (CarModel3 carModel3 : values()) {
                if (name.length() >= carModel3.altName.length() && carModel3.altName
                        .equalsIgnoreCase(name.substring(0, carModel3.altName.length())))
                    return carModel3;
            }
            if (!byName.containsKey(name)) {
                // Unknown names are stored under the name itself, so they never clash with the
                // integer id keys used by resolveById.
                unknownById.put(name, name);
                // Caching AMS2_UNKNOWN under the raw name means the next call with the same string
                // returns at the first byName lookup. That call skips every matching pass and the
                // log.
                byName.put(name, AMS2_UNKNOWN);
                // The number logged is not derived from the name. It is whatever getCarFlagValue
                // returns for the current getPlayerIndex at the moment of the call.
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), name, SimFeed.getAms2Data().getCarFlagValue(SimFeed.getAms2Data().getPlayerIndex()));
                if (RaceTelemetryHub.isDebugMode()) {
                    // The bars make leading or trailing spaces in the unmatched name visible in
                    // the output.
                    System.out.println("|" + name + "|");
                    // This prints a two-argument declaration. For example, a name "New Car" with a
                    // value of 300 prints NEW_CAR(300,"New Car"),.
                    System.out.println(name.toUpperCase().replaceAll(" ", "_") + "(" + SimFeed.getAms2Data().getCarFlagValue(SimFeed.getAms2Data().getPlayerIndex()) + ",\"" + name + "\"),");
                }
            }
            return AMS2_UNKNOWN;
        }
        return (CarModel3)byName.get(name);
    }

    /**
     * This is a fixed value that does not depend on any constant or on either map.
     */
    public static double getBaseVersion() {
        return 2.8D;
    }
}
