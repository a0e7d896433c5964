/*
 * Catalogues car models as enum constants, each holding a numeric telemetry code, a display name,
 * an optional alternate lookup name, a car class id and front and rear scale factors. When the
 * class loads, a static initialiser indexes every constant once by code and by name. fromCode and
 * fromName resolve incoming values through those indexes and fall back to PC2_UNKNOWN on a miss.
 * On the first miss for a given value, it is recorded in a shared map, reported through
 * RaceTelemetryHub and, in debug mode, printed as a ready-made constant line. The getters expose
 * the stored fields, and the car class is resolved from its id through CarClass3 on each call.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The enum Car model.
 * Each car carries its telemetry code, display name, lookup name, car class id
 * and front and rear scales.
 */
public enum CarModel5 implements LiveSource.CarModel {
    /**
     * Returned by both lookup methods whenever nothing matches. It uses the two-argument
     * constructor, so it gets the 1.1 default scales and the CarClass3.UNKNOWN class id.
     */
    PC2_UNKNOWN(-1, "PC2 Car Unknown"),
    // Initially Not Set;
    PC2_NOT_SET(0, "PC2 car NS"),
    /**
     * Argument order for the five-argument form is code, display name, class id, front scale, rear
     * scale. Many constants share one class id; for example, ACURA_NSX_GT3, AUDI_R8_LMS and
     * BMW_M6_GT3 all pass 4182079919L.
     */
    ACURA_NSX(136, "Acura NSX", 2190507468L, 1.1f, 1.1f),
    ACURA_NSX_GT3(137, "Acura NSX GT3", 4182079919L, 1.1f, 1.1f),
    AGAJANIAN_WATSON_ROADSTER(133, "Agajanian Watson Roadster", 3874597562L, 1.1f, 1.1f),
    ASTON_MARTIN_B11(163, "Aston Martin DB11", 298754909L, 1.1f, 1.1f),
    ASTON_MARTIN_DBR1_300(84, "Aston Martin DBR1/300", 2322888100L, 1.1f, 1.1f),
    ASTON_MARTIN_VANTAGE_GT12(85, "Aston Martin Vantage GT12", 2190507468L, 1.23f, 1.26f),
    ASTON_MARTIN_VANTAGE_GT3(86, "Aston Martin Vantage GT3", 4182079919L, 1.23f, 1.26f),
    ASTON_MARTIN_VANTAGE_GT4(88, "Aston Martin Vantage GT4", 1553262379L, 1.23f, 1.26f),
    ASTON_MARTIN_VANTAGE_GTE(87, "Aston Martin Vantage GTE", 1740243009L, 1.23f, 1.26f),
    ASTON_MARTIN_VULCAN(164, "Aston Martin Vulcan", 2454044944L, 1.1f, 1.1f),
    AUDI_90_QUATTRO_IMSA_GTO(67, "Audi 90 quattro IMSA GTO", 2498234625L, 1.1f, 1.1f),
    AUDI_A1_QUATTRO(68, "Audi A1 quattro", 2162935836L, 1.1f, 1.1f),
    AUDI_R18_ETRON_QUATTRO_2014(49, "Audi R18 e-tron quattro (2014)", 3005449773L, 1.28f, 1.28f),
    AUDI_R18_FUJI_2016_(207, "Audi R18 (Fuji 2016)", 2019185901L, 1.28f, 1.28f),
    AUDI_R18_LE_MANS_2016(232, "Audi R18 (Le Mans 2016)", 2019185901L, 1.28f, 1.28f),
    AUDI_R8_LMP900(48, "Audi R8 (LMP900)", 1543160927L, 1.1f, 1.1f),
    AUDI_R8_LMS(141, "Audi R8 LMS", 4182079919L, 1.1f, 1.1f),
    AUDI_R8_LMS_ENDURANCE(189, "Audi R8 LMS Endurance", 4182079919L, 1.23f, 1.26f),
    AUDI_R8_V10_PLUS_5_2_FSI_QUATTRO(124, "Audi R8 V10 plus 5.2 FSI quattro", 2190507468L, 1.23f, 1.26f),
    AUDI_S1_EKS_RX_QUATTRO(223, "Audi S1 EKS RX quattro", 2940343301L, 1.1f, 1.1f),
    AUDI_SPORT_QUATTRO_S1(216, "Audi Sport quattro S1", 675684900L, 1.1f, 1.1f),
    AUDI_V8_QUATTRO_DTM(193, "Audi V8 quattro DTM", 3024878967L, 1.1f, 1.1f),
    BAC_MONO(152, "BAC Mono", 2994243226L, 1.1f, 1.1f),
    BENTLEY_CONTINENTAL_GT3_2015(38, "Bentley Continental GT3 (2015)", 4182079919L, 1.1f, 1.1f),
    BENTLEY_CONTINENTAL_GT3_2016(182, "Bentley Continental GT3 (2016)", 4182079919L, 1.1f, 1.1f),
    BENTLEY_CONTINENTAL_GT3_ENDURANCE(188, "Bentley Continental GT3 Endurance", 4182079919L, 1.1f, 1.1f),
    BENTLEY_SPEED_8(39, "Bentley Speed 8", 1543160927L, 1.1f, 1.1f),
    /**
     * Uses the four-argument constructor, so the extra string becomes a second key in byName and
     * both scales default to 1.1.
     */
    BMW_1SERIES_M_COUPE(40, "BMW 1Series M Coupe", "BMW1SeriesMCoupe", 831252177L),
    BMW_1SERIES_M_COUPE_STANCEWORKS_EDITION(41, "BMW 1Series M Coupe StanceWorks Edition", 298754909L, 1.1f, 1.1f),
    BMW_2002_STANCEWORKS_EDITION(43, "BMW 2002 StanceWorks Edition", 560967002L, 1.1f, 1.1f),
    BMW_2002_TURBO(42, "BMW 2002 Turbo", 325949975L, 1.1f, 1.1f),
    BMW_320_TC_E90(44, "BMW 320 TC (E90)", 52697193L, 1.1f, 1.1f),
    BMW_320_TURBO_GROUP_5(125, "BMW 320 Turbo Group 5", 4246831957L, 1.1f, 1.1f),
    BMW_M1_PROCAR(50, "BMW M1 Procar", 3576672682L, 1.1f, 1.1f),
    BMW_M3_GT4_E92(52, "BMW M3 GT4 (E92)", 1553262379L, 1.1f, 1.1f),
    BMW_M3_SPORT_EVO_GROUP_A(51, "BMW M3 Sport Evo Group A", 3024878967L, 1.1f, 1.1f),
    BMW_M6_GT3(110, "BMW M6 GT3", 4182079919L, 1.1f, 1.1f),
    BMW_M6_GTLM(179, "BMW M6 GTLM", 1740243009L, 1.1f, 1.1f),
    BMW_V12_LMR(53, "BMW V12 LMR", 1543160927L, 1.1f, 1.1f),
    BMW_Z4_GT3(46, "BMW Z4 GT3", 4182079919L, 1.1f, 1.1f),
    CADILLAC_ATSVR_GT3(54, "Cadillac ATS-V.R GT3", 4182079919L, 1.22f, 1.26f),
    CATERHAM_SEVEN_620_R(81, "Caterham Seven 620 R", 298754909L, 1.1f, 1.1f),
    CATERHAM_SP300_R(55, "Caterham SP/300.R", 2716692186L, 1.1f, 1.1f),
    CHEVROLET_CAMARO_Z28_69_TRANSAM(156, "Chevrolet Camaro Z/28 '69 TransAm", 4016003077L, 1.1f, 1.1f),
    CHEVROLET_CAMARO_ZL1(138, "Chevrolet Camaro ZL-1", 298754909L, 1.1f, 1.1f),
    CHEVROLET_CORVETTE_C7_R(56, "Chevrolet Corvette C7.R", 1740243009L, 1.1f, 1.1f),
    CHEVROLET_CORVETTE_Z06(123, "Chevrolet Corvette Z06", 2190507468L, 1.1f, 1.1f),
    CITROEN_DS3_RX_SUPERCAR(199, "Citroen DS3 RX Supercar", 2940343301L, 1.1f, 1.1f),
    DALLARA_IR12_CHEVROLET_ROAD_COURSE(99, "Dallara IR-12 Chevrolet (Road Course)", 61661019L, 1.1f, 1.1f),
    DALLARA_IR12_CHEVROLET_SPEEDWAY(98, "Dallara IR-12 Chevrolet (Speedway)", 61661019L, 1.1f, 1.1f),
    DALLARA_IR12_HONDA_ROAD_COURSE(101, "Dallara IR-12 Honda (Road Course)", 61661019L, 1.1f, 1.1f),
    DALLARA_IR12_HONDA_SPEEDWAY(100, "Dallara IR-12 Honda (Speedway)", 61661019L, 1.1f, 1.1f),
    DATSUN_280ZX_IMSA_GTX(192, "Datsun 280ZX IMSA GTX", 4246831957L, 1.1f, 1.1f),
    FERRARI_250_GT_BERLINETTA(230, "Ferrari 250 GT Berlinetta", 2322888100L, 1.1f, 1.1f),
    FERRARI_250_TESTA_ROSSA(210, "Ferrari 250 Testa Rossa", 2322888100L, 1.1f, 1.1f),
    FERRARI_288_GTO(117, "Ferrari 288 GTO", 831252177L, 1.1f, 1.1f),
    FERRARI_330_P4(107, "Ferrari 330 P4", 1362248927L, 1.1f, 1.1f),
    FERRARI_333_SP(118, "Ferrari 333 SP", 1543160927L, 1.1f, 1.1f),
    FERRARI_365_GTB4_COMPETIZIONE(130, "Ferrari 365 GTB4 Competizione", 4016003077L, 1.1f, 1.1f),
    FERRARI_458_SPECIALE_A(220, "Ferrari 458 Speciale A", 2994243226L, 1.22f, 1.25f),
    FERRARI_488_CHALLENGE_APAC(233, "Ferrari 488 Challenge (APAC)", 381475579L, 1.22f, 1.25f),
    FERRARI_488_CHALLENGE_EU(215, "Ferrari 488 Challenge (EU)", 381475579L, 1.22f, 1.25f),
    FERRARI_488_CHALLENGE_NA(234, "Ferrari 488 Challenge (NA)", 381475579L, 1.22f, 1.25f),
    FERRARI_488_GT3(165, "Ferrari 488 GT3", 4182079919L, 1.22f, 1.25f),
    FERRARI_488_GTE(45, "Ferrari 488 GTE", 1740243009L, 1.22f, 1.25f),
    FERRARI_512_BB_LM(190, "Ferrari 512 BB LM", 3576672682L, 1.1f, 1.1f),
    FERRARI_512_M(228, "Ferrari 512 M", 2923073018L, 1.1f, 1.1f),
    FERRARI_512_S(229, "Ferrari 512 S", 2923073018L, 1.1f, 1.1f),
    FERRARI_ENZO(108, "Ferrari Enzo", 2994243226L, 1.1f, 1.1f),
    FERRARI_F12TDF(205, "Ferrari F12tdf", 767810805L, 1.1f, 1.1f),
    FERRARI_F355_CHALLENGE(204, "Ferrari F355 Challenge", 1669341529L, 1.1f, 1.1f),
    FERRARI_F40(219, "Ferrari F40", 298754909L, 1.1f, 1.1f),
    FERRARI_F40_LM(109, "Ferrari F40 LM", 2498234625L, 1.1f, 1.1f),
    FERRARI_F50_GT(106, "Ferrari F50 GT", 1323122160L, 1.1f, 1.1f),
    FERRARI_FXX_K(209, "Ferrari FXX K", 2454044944L, 1.1f, 1.1f),
    FERRARI_LAFERRARI(169, "Ferrari LaFerrari", 767810805L, 1.1f, 1.1f),
    FORD_BRONCO_BROCKY(213, "Ford Bronco Brocky", 3232927012L, 1.1f, 1.1f),
    FORD_ESCORT_RS1600(30, "Ford Escort RS1600", 325949975L, 1.1f, 1.1f),
    FORD_ESCORT_RS1600_RACING(185, "Ford Escort RS1600 (Racing)", 560967002L, 1.1f, 1.1f),
    FORD_ESCORT_RS1600_RALLYCROSS(131, "Ford Escort RS1600 (Rallycross)", 3499319693L, 1.1f, 1.1f),
    FORD_F150_RTR_ULTIMATE_FUNHAVER(139, "Ford F-150 RTR Ultimate Funhaver", 325949975L, 1.1f, 1.1f),
    FORD_FALCON_FG_V8_SUPERCAR(31, "Ford Falcon FG V8 Supercar", 1572999773L, 1.1f, 1.1f),
    FORD_FOCUS_RS_RX(166, "Ford Focus RS RX", 2940343301L, 1.1f, 1.1f),
    FORD_GT(120, "Ford GT", 2994243226L, 1.1f, 1.1f),
    FORD_GT_LM_GTE(155, "Ford GT LM GTE", 1740243009L, 1.1f, 1.1f),
    FORD_MKIV(32, "Ford MkIV", 1362248927L, 1.1f, 1.1f),
    FORD_MUSTANG_2N2_FASTBACK(33, "Ford Mustang 2+2 Fastback", 325949975L, 1.1f, 1.1f),
    FORD_MUSTANG_66_RTR_TRANSAM(211, "Ford Mustang '66 RTR TransAm", 4016003077L, 1.1f, 1.1f),
    FORD_MUSTANG_BOSS_302R(34, "Ford Mustang Boss 302R", 1553262379L, 1.1f, 1.1f),
    FORD_MUSTANG_COBRA_TRANSAM(35, "Ford Mustang Cobra TransAm", 2498234625L, 1.1f, 1.1f),
    FORD_MUSTANG_GT(36, "Ford Mustang GT", 831252177L, 1.1f, 1.1f),
    FORD_MUSTANG_RTR_GT4(144, "Ford Mustang RTR GT4", 1553262379L, 1.1f, 1.1f),
    FORD_MUSTANG_RTR_SPEC_5D(214, "Ford Mustang RTR Spec - 5D", 97638723L, 1.1f, 1.1f),
    FORD_RS200_EVOLUTION_GROUP_B(208, "Ford RS200 Evolution Group B", 675684900L, 1.1f, 1.1f),
    FORD_SIERRA_COSWORTH_RS500_GROUP_A(37, "Ford Sierra Cosworth RS500 Group A", 3024878967L, 1.1f, 1.1f),
    /**
     * Scales can be below 1; here both are 0.97. The rest of the table ranges from 0.47 for KART
     * up to 1.53 for the Honda Civic entries.
     */
    FORMULA_A(82, "Formula A", 1212874744L, 0.97f, 0.97f),
    FORMULA_C(150, "Formula C", 4166790906L, 0.97f, 0.97f),
    FORMULA_RENAULT_35(71, "Formula Renault 3.5", 2313126020L, 1.1f, 1.1f),
    /**
     * Front and rear scales are independent. Here the front is 0.95 and the rear is 1.0, so
     * callers must not assume the two are equal.
     */
    FORMULA_ROOKIE(2, "Formula Rookie", 1361234018L, 0.95f, 1.0f),
    FORMULA_X(151, "Formula X", 4280562136L, 1.14f, 1.26f),
    GINETTA_G40_GT5(132, "Ginetta G40 GT5", 2936058688L, 1.1f, 1.1f),
    GINETTA_G40_JUNIOR(25, "Ginetta G40 Junior", 4087094674L, 1.1f, 1.1f),
    GINETTA_G55_GT3(26, "Ginetta G55 GT3", 4182079919L, 1.1f, 1.1f),
    GINETTA_G55_GT4(27, "Ginetta G55 GT4", 1553262379L, 1.1f, 1.1f),
    GINETTA_G57(119, "Ginetta G57", 2454044944L, 1.1f, 1.1f),
    GINETTA_LMP3(153, "Ginetta LMP3", 974854672L, 1.1f, 1.1f),
    HONDA_24_CONCEPT(212, "Honda 24 Concept", "Honda24Concept", 2716692186L),
    HONDA_CIVIC_COUPE_GRC(162, "Honda Civic Coupe GRC", 2940343301L, 1.53f, 1.53f),
    HONDA_CIVIC_TYPE_R(194, "Honda Civic Type-R", 2162935836L, 1.53f, 1.53f),
    JAGUAR_E_TYPE_V12_GROUP44(203, "Jaguar E-Type V12 Group44", 4016003077L, 1.1f, 1.1f),
    JAGUAR_F_TYPE_S_VR__COUPE(168, "Jaguar F-Type SVR Coupe", "JaguarFTypeSVRCoupe", 298754909L),
    JAGUAR_XJ220_S(134, "Jaguar XJ220 S", 2994243226L, 1.1f, 1.1f),
    JAGUAR_XJR9(140, "Jaguar XJR-9", 2791670196L, 1.1f, 1.1f),
    JAGUAR_XJR9_LM(174, "Jaguar XJR-9 LM", 2791670196L, 1.1f, 1.1f),
    /**
     * Has the smallest scale pair in the table, 0.47 on both axles.
     */
    KART(14, "Kart", 2028372520L, 0.47f, 0.47f),
    KTM_X_BOW_GT4(115, "KTM X-Bow GT4", 1553262379L, 1.1f, 1.1f),
    KTM_X_BOW_R(28, "KTM X-Bow R", 298754909L, 1.1f, 1.1f),
    LAMBORGHINI_AVENTADOR_LP700_4(112, "Lamborghini Aventador LP700-4", 2994243226L, 1.1f, 1.1f),
    LAMBORGHINI_DIABLO_GTR(145, "Lamborghini Diablo GTR", 2498234625L, 1.1f, 1.1f),
    /**
     * Its lookup name is the display name with spaces removed. That gives fromName a direct map
     * hit for "LamborghiniHuracanGT3" as well as for "Lamborghini Huracan GT3".
     */
    LAMBORGHINI_HURACAN_GT3(154, "Lamborghini Huracan GT3", "LamborghiniHuracanGT3", 4182079919L),
    LAMBORGHINI_HURACAN_LP6104(116, "Lamborghini Huracan LP6104", 2190507468L, 1.1f, 1.1f),
    LAMBORGHINI_HURACAN_LP6202_SUPERTROFEO(129, "Lamborghini Huracan LP6202 SuperTrofeo", 3383175501L, 1.1f, 1.1f),
    LAMBORGHINI_SESTO_ELEMENTO(121, "Lamborghini Sesto Elemento", 2716692186L, 1.1f, 1.1f),
    LAMBORGHINI_VENENO_LP750_4(122, "Lamborghini Veneno LP750-4", 2994243226L, 1.1f, 1.1f),
    LIGIER_JS_P2_HONDA(172, "Ligier JS P2 Honda", 3730428102L, 1.1f, 1.1f),
    LIGIER_JS_P2_JUDD(173, "Ligier JS P2 Judd", 3730428102L, 1.1f, 1.1f),
    LIGIER_JS_P2_NISSAN(126, "Ligier JS P2 Nissan", 3730428102L, 1.1f, 1.1f),
    LIGIER_JS_P3(127, "Ligier JS P3", 974854672L, 1.1f, 1.1f),
    LOTUS_TYPE_25_CLIMAX(58, "Lotus Type 25 Climax", 2095740485L, 1.16f, 1.16f),
    LOTUS_TYPE_38_FORD(59, "Lotus Type 38 Ford", 3874597562L, 1.16f, 1.16f),
    LOTUS_TYPE_40_FORD(60, "Lotus Type 40 Ford", 1362248927L, 1.16f, 1.16f),
    LOTUS_TYPE_49C_COSWORTH(62, "Lotus Type 49C Cosworth", 2553896750L, 1.16f, 1.16f),
    LOTUS_TYPE_49_COSWORTH(61, "Lotus Type 49 Cosworth", 2553896750L, 1.16f, 1.16f),
    LOTUS_TYPE_51(63, "Lotus Type 51", 3972862577L, 1.16f, 1.16f),
    LOTUS_TYPE_56(47, "Lotus Type 56", 3874597562L, 1.16f, 1.16f),
    LOTUS_TYPE_72D_COSWORTH(64, "Lotus Type 72D Cosworth", 2553896750L, 1.1f, 1.1f),
    LOTUS_TYPE_78_COSWORTH(65, "Lotus Type 78 Cosworth", 1153998110L, 1.1f, 1.1f),
    LOTUS_TYPE_98T_RENAULT_TURBO(66, "Lotus Type 98T Renault Turbo", 3753025307L, 1.1f, 1.1f),
    MAREK_RP_219D_LMP2(21, "Marek RP 219D LMP2", 3730428102L, 1.1f, 1.1f),
    MAREK_RP_339H_LMP1(22, "Marek RP 339H LMP1", 3005449773L, 1.1f, 1.1f),
    MAZDA_MX_5_RADBUL(1, "Mazda MX-5 Radbul", 97638723L, 1.1f, 1.1f),
    MCLAREN_P1(175, "McLaren P1", 767810805L, 1.17f, 1.22f),
    MCLAREN_P1_GTR(83, "McLaren P1 GTR", 2454044944L, 1.17f, 1.22f),
    MCLAREN_570S(113, "McLaren 570S", 2190507468L, 1.1f, 1.1f),
    MCLAREN_650S_GT3(114, "McLaren 650S GT3", 4182079919L, 1.1f, 1.1f),
    MCLAREN_720S(146, "McLaren 720S", 767810805L, 1.1f, 1.1f),
    MCLAREN_F1(23, "McLaren F1", 2190507468L, 1.1f, 1.1f),
    MCLAREN_F1_GTR_LONG_TAIL(24, "McLaren F1 GTR Long Tail", 1323122160L, 1.17f, 1.22f),
    MERCEDES_AMGC63_COUPE_S(111, "MercedesAMGC63CoupeS", 831252177L, 1.1f, 1.1f),
    MERCEDES_AMG_A_45_4MATIC(12, "Mercedes-AMG A 45 4MATIC", 831252177L, 1.1f, 1.1f),
    MERCEDES_AMG_A_45_SMS_R_RALLYCROSS(161, "Mercedes-AMG A 45 SMS-R Rallycross", 2940343301L, 1.1f, 1.1f),
    MERCEDES_AMG_A_45_SMS_R_TOURING(103, "Mercedes-AMG A 45 SMS-R Touring", 52697193L, 1.1f, 1.1f),
    MERCEDES_AMG_GT3(7, "Mercedes-AMG GT3", 4182079919L, 1.23f, 1.23f),
    MERCEDES_AMG_GT_R(135, "Mercedes-AMG GT R", 2190507468L, 1.1f, 1.1f),
    MERCEDES_BENZ_190E_25_16_EVOLUTION_2_DTM(3, "Mercedes-Benz 190E 2.5-16 Evolution 2 DTM", 3024878967L, 1.1f, 1.1f),
    MERCEDES_BENZ_300_SEL_68_AMG(18, "Mercedes-Benz 300 SEL 6.8 AMG", 560967002L, 1.1f, 1.1f),
    MERCEDES_BENZ_300_SL_W194(4, "Mercedes-Benz 300 SL (W194)", 2572110215L, 1.1f, 1.1f),
    MERCEDES_BENZ_CLK_LM(13, "Mercedes-Benz CLK-LM", 1323122160L, 1.1f, 1.1f),
    MERCEDES_BENZ_SLS_AMG_GT3(5, "Mercedes-Benz SLS AMG GT3", 4182079919L, 1.1f, 1.1f),
    MINI_COUNTRYMAN_RX(11, "Mini Countryman RX", 2940343301L, 1.1f, 1.1f),
    MITSUBISHI_LANCER_EVOLUTION_IX_FQ360(15, "Mitsubishi Lancer Evolution IX FQ360", 831252177L, 1.1f, 1.1f),
    MITSUBISHI_LANCER_EVOLUTION_VI_SVA(102, "Mitsubishi Lancer Evolution VI SVA", 2454044944L, 1.1f, 1.1f),
    MITSUBISHI_LANCER_EVOLUTION_VI_TME(6, "Mitsubishi Lancer Evolution VI T.M.E.", 2162935836L, 1.1f, 1.1f),
    MITSUBISHI_LANCER_EVOLUTION_X_FQ400(16, "Mitsubishi Lancer Evolution X FQ400", 831252177L, 1.1f, 1.1f),
    NISSAN_300ZX_TURBO_IMSA_GTS(77, "Nissan 300ZX Turbo IMSA GTS", 2498234625L, 1.1f, 1.1f),
    NISSAN_300ZX_TURBO_LM(180, "Nissan 300ZX Turbo LM", 2498234625L, 1.1f, 1.1f),
    NISSAN_FAIRLADY_240ZG_GTS_II(105, "Nissan Fairlady 240ZG GTS-II", 4016003077L, 1.1f, 1.1f),
    NISSAN_GTP_ZX_TURBO(9, "Nissan GTP ZX-Turbo", 2791670196L, 1.1f, 1.1f),
    NISSAN_GTR_NISMO_GT3_R35(8, "Nissan GT-R Nismo GT3 (R35)", 4182079919L, 1.1f, 1.1f),
    NISSAN_GTR_NISMO_R35(128, "Nissan GT-R Nismo (R35)", 2190507468L, 1.1f, 1.1f),
    NISSAN_R390_GT1(10, "Nissan R390 GT1", 1323122160L, 1.1f, 1.1f),
    NISSAN_R89C(76, "Nissan R89C", 2791670196L, 1.1f, 1.1f),
    NISSAN_R89C_LM(177, "Nissan R89C LM", 2791670196L, 1.1f, 1.1f),
    NISSAN_SKYLINE_GT_R_BNR32_GROUP_A(187, "Nissan Skyline GT-R (BNR32) Group A", 3024878967L, 1.1f, 1.1f),
    NISSAN_SKYLINE_GT_R_R34_SMS_R(57, "Nissan Skyline GT-R (R34) SMS-R", 2716692186L, 1.1f, 1.1f),
    NISSAN_SKYLINE_SUPER_SILHOUETTE(75, "Nissan Skyline Super Silhouette", 4246831957L, 1.1f, 1.1f),
    OLSBERGS_MSE_RX_SUPERCAR_LITE(158, "Olsbergs MSE RX Supercar Lite", 1249367921L, 1.1f, 1.1f),
    OPEL_ASTRA_TCR(198, "Opel Astra TCR", 52697193L, 1.125f, 1.125f),
    ORD_FUSION_STOCKCAR(186, "Ford Fusion Stockcar", 1992634946L, 1.1f, 1.1f),
    ORECA_03_NISSAN(92, "Oreca 03 Nissan", 3730428102L, 1.1f, 1.1f),
    PAGANI_HUAYRA_BC(89, "Pagani Huayra BC", 767810805L, 1.1f, 1.1f),
    PAGANI_ZONDA_CINQUE_ROADSTER(90, "Pagani Zonda Cinque Roadster", 2994243226L, 1.1f, 1.1f),
    PAGANI_ZONDA_REVOLUCION(91, "Pagani Zonda Revolucion", "PaganiZondaRevolucion", 2454044944L),
    PANOZ_ESPERANTE_GTR1(201, "Panoz Esperante GTR1", 1323122160L, 1.1f, 1.1f),
    PORSCHE_908_03_SPYDER(206, "Porsche 908/03 Spyder", 1362248927L, 1.1f, 1.1f),
    PORSCHE_911_CARRERA_RSR_28(226, "Porsche 911 Carrera RSR 2.8", 4016003077L, 1.1f, 1.1f),
    PORSCHE_911_GT1_98(147, "Porsche 911 GT1-98", 1323122160L, 1.1f, 1.1f),
    PORSCHE_911_GT3_R(170, "Porsche 911 GT3 R", 4182079919L, 1.1f, 1.1f),
    PORSCHE_911_GT3_RS(159, "Porsche 911 GT3 RS", 2994243226L, 1.1f, 1.1f),
    PORSCHE_911_GT3_R_ENDURANCE(191, "Porsche 911 GT3 R Endurance", 4182079919L, 1.1f, 1.1f),
    PORSCHE_911_RSR(217, "Porsche 911 RSR", 1740243009L, 1.1f, 1.1f),
    PORSCHE_917K(202, "Porsche 917K", 2923073018L, 1.1f, 1.1f),
    PORSCHE_917_10(218, "Porsche 917/10", 349979920L, 1.1f, 1.1f),
    PORSCHE_917_LH(222, "Porsche 917 LH", 2923073018L, 1.1f, 1.1f),
    PORSCHE_918_SPYDER_WEISSACH(142, "Porsche 918 Spyder Weissach", 767810805L, 1.1f, 1.1f),
    PORSCHE_919_HYBRID(200, "Porsche 919 Hybrid", 2019185901L, 1.1f, 1.1f),
    PORSCHE_924_CARRERA_GTP(227, "Porsche 924 Carrera GTP", 3576672682L, 1.1f, 1.1f),
    PORSCHE_935_77(183, "Porsche 935/77", 4246831957L, 1.1f, 1.1f),
    PORSCHE_935_78(225, "Porsche 935/78", 4246831957L, 1.1f, 1.1f),
    PORSCHE_935_78_81(231, "Porsche 935/78-81", 4246831957L, 1.1f, 1.1f),
    PORSCHE_935_80(148, "Porsche 935/80", 4246831957L, 1.1f, 1.1f),
    PORSCHE_936_SPYDER(149, "Porsche 936 Spyder", 3867225946L, 1.1f, 1.1f),
    PORSCHE_959_S(196, "Porsche 959 S", 831252177L, 1.1f, 1.1f),
    PORSCHE_961(221, "Porsche 961", 2498234625L, 1.1f, 1.1f),
    PORSCHE_962C(143, "Porsche 962C", 2791670196L, 1.1f, 1.1f),
    PORSCHE_962C_LANGHECK(178, "Porsche 962C Langheck", 2791670196L, 1.1f, 1.1f),
    PORSCHE_CARRERA_GT(197, "Porsche Carrera GT", 2190507468L, 1.1f, 1.1f),
    PORSCHE_CAYMAN_GT4_CLUBSPORT_MR(157, "Porsche Cayman GT4 Clubsport MR", 1553262379L, 1.1f, 1.1f),
    RADICAL_RXC_TURBO(78, "Radical RXC Turbo", 767810805L, 1.1f, 1.1f),
    RADICAL_SR3_RS(79, "Radical SR3-RS", 2716692186L, 1.1f, 1.1f),
    RADICAL_SR8_RX(80, "Radical SR8-RX", 2454044944L, 1.1f, 1.1f),
    RENAULT_5_MAXI_TURBO(195, "Renault 5 Maxi Turbo", 675684900L, 1.08f, 1.1f),
    RENAULT_ALPINE_A442B(69, "Renault Alpine A442B", 3867225946L, 1.1f, 1.1f),
    RENAULT_CLIO_CUP(70, "Renault Clio Cup", 2765465944L, 1.1f, 1.1f),
    RENAULT_MEGANE_RS_275_TROPHYR(72, "Renault Megane RS 275 Trophy R", 2162935836L, 1.1f, 1.1f),
    RENAULT_MEGANE_RS_SMS_R_RALLYCROSS(160, "Renault Megane RS SMS R Rallycross", "RenaultMeganeRSSMSRRallycross", 2940343301L),
    RENAULT_MEGANE_RS_SMS_R_TOURING(104, "Renault MeganeRS SMS R Touring", "RenaultMeganeRSSMSRTouring", 52697193L),
    /**
     * Its lookup name is not just the display name with spaces removed, so only that exact string
     * reaches this constant through the lookup-name key.
     */
    RENAULT_MEGANE_TROPHY_V6(73, "Renault Megane Trophy V6", "RenaulMeganeTrophyV6", 3470412426L),
    RENAULT_SPORT_RS_01(74, "Renault Sport R.S. 01", 4290371237L, 1.22f, 1.22f),
    RENAULT_SPORT_RS_01_GT3(184, "Renault Sport R.S. 01 GT3", 4182079919L, 1.22f, 1.22f),
    RWD_P20_LMP2(19, "RWD P20 LMP2", 3730428102L, 1.31f, 1.31f),
    RWD_P30_LMP1(20, "RWD P30 LMP1", 3005449773L, 1.31f, 1.31f),
    SAUBER_C9_LM_MERCEDES_BENZ(176, "Sauber C9 LM Mercedes-Benz", 2791670196L, 1.1f, 1.1f),
    SAUBER_C9_MERCEDES_BENZ(17, "Sauber C9 Mercedes-Benz", 2791670196L, 1.1f, 1.1f),
    TOYOTA_86(93, "Toyota 86", 325949975L, 1.1f, 1.1f),
    TOYOTA_GT_86(94, "Toyota GT-86", 325949975L, 1.1f, 1.1f),
    TOYOTA_GT_86_ROCKET_BUNNY_GT4(95, "Toyota GT-86 Rocket Bunny GT4", 1553262379L, 1.1f, 1.1f),
    TOYOTA_GT_86_ROCKET_BUNNY_STREET(96, "Toyota GT-86 Rocket Bunny Street", 2190507468L, 1.1f, 1.1f),
    TOYOTA_GT_ONE_1998(181, "Toyota GT-One (1998)", 1323122160L, 1.1f, 1.1f),
    TOYOTA_GT_ONE_1999(171, "Toyota GT-One (1999)", 1543160927L, 1.1f, 1.1f),
    TOYOTA_TS040_HYBRID(97, "Toyota TS040 Hybrid", 3005449773L, 1.1f, 1.1f),
    TOYOTA_TS050_HYBRID(224, "Toyota TS050 Hybrid", 2019185901L, 1.1f, 1.1f),
    VOLKSWAGEN_POLO_RX_SUPERCAR(167, "Volkswagen Polo RX Supercar", 2940343301L, 1.143f, 1.143f),
    /**
     * The semicolon ends the constant list. Any new constant needs a code and a display name not
     * used by any other constant, or class initialisation fails.
     */
    ZAKSPEED_FORD_CAPRI_GROUP_5(29, "Zakspeed Ford Capri Group 5", 4246831957L, 1.1f, 1.1f);

    /**
     * Serves as the key in byCode and is checked there for uniqueness across all constants.
     */
    private final int code; // Telemetry data number id
    /**
     * Serves as the primary key in byName and as the text compared, minus its first character, in
     * the case-insensitive fallback of fromName.
     */
    private final String displayName;
    /**
     * Equals displayName except for constants built with the four-argument constructor. It is
     * added to byName only when no display name already uses the same string.
     */
    private final String lookupName;
    /**
     * Defaults to 1.1 when the constructor used does not take scales.
     */
    private final float frontScale;
    private final float rearScale;
    /**
     * Held as a long because several ids exceed the int range. For example, 4182079919 is greater
     * than 2147483647, the largest int.
     */
    private final long classId;
    /**
     * Maps an unknown code or an unknown name to the name it was logged with. The map is static and
     * unsynchronised, and fromCode and fromName read it, to decide whether to log.
     */
    private static HashMap unknownCodes = new HashMap();

    /**
     * Raw map from the boxed Integer code to its constant. The casts in fromCode are needed
     * because of the raw type.
     */
    private static final Map byCode;
    /**
     * Raw map from a name string to its constant. It holds every display name plus any distinct
     * lookup names.
     */
    private static final Map byName;

    static {
        // Collectors.toMap throws IllegalStateException on a duplicate key. Two constants sharing
        // a code would therefore make this initialiser fail, and the enum could not be used at
        // all.
        byCode = Arrays.stream(CarModel5.values()).collect(Collectors.toMap(m -> m.code, m -> {
            return m;
        }));
        // Keyed by displayName, so display names must be unique too, or initialisation fails as
        // above. A lookupName that differs from its displayName (for example
        // "RenaulMeganeTrophyV6") is added as a further key unless it is already taken.
        byName = new HashMap(Arrays.stream(CarModel5.values()).collect(Collectors.toMap(m -> m.displayName, m -> {
            // The collected map is copied into a new HashMap so the loop below can add lookup-name
            // keys to it.
            return m;
        })));
        // This loop must run after the display-name map is built so that display names take
        // precedence. For most constants lookupName equals displayName, and putIfAbsent leaves the
        // existing entry unchanged.
        for (CarModel5 m : CarModel5.values()) {
            // If a lookup name matched another constant's display name, the display-name entry
            // would stay and this constant would not be reachable by that string.
            byName.putIfAbsent(m.lookupName, m);
        }
    }

    /**
     * Default drawing scale.
     *
     * @return the default scale
     */
    public static double defaultScale() {
        // Fixed value that does not depend on any constant's front or rear scale.
        return 2.85;
    }

    /**
     * Used for constants that carry only a code and a name. The lookup name mirrors the display
     * name, and both scales are 1.1.
     */
    CarModel5(int code, String displayName) {
        this.code = code;
        this.displayName = displayName;
        this.lookupName = displayName;
        frontScale = 1.1f;
        rearScale = 1.1f;
        // The class id is read from CarClass3.UNKNOWN when the constant is created, which runs
        // during this enum's class initialisation.
        this.classId = CarClass3.UNKNOWN.getId();
    }

    /**
     * Full form used by most constants. The lookup name mirrors the display name, so the constant
     * gets only one byName key.
     */
    CarModel5(int code, String displayName, long classId, float frontScale, float rearScale) {
        this.code = code;
        this.displayName = displayName;
        this.lookupName = displayName;
        this.classId = classId;
        this.frontScale = frontScale;
        this.rearScale = rearScale;
    }

    /**
     * Form for constants that need a second lookup key. It gives no way to set scales, so both are
     * fixed at 1.1.
     */
    CarModel5(int code, String displayName, String lookupName, long classId) {
        this.code = code;
        this.displayName = displayName;
        this.lookupName = lookupName;
        this.classId = classId;
        frontScale = 1.1f;
        rearScale = 1.1f;
    }

    /**
     * Looks up a car model by its telemetry code.
     *
     * @param code the code
     * @return the car model enum
     */
    public static CarModel5 fromCode(int code) {
        // Every unknown code is logged and printed under this same fixed name; only the code tells
        // the entries apart.
        String nameToProcess = "Not set";

        // The int is autoboxed to Integer, matching the keys built from m.code. For example,
        // fromCode(136) finds ACURA_NSX, fromCode(0) finds PC2_NOT_SET and fromCode(-1) finds
        // PC2_UNKNOWN, and none of these log anything.
        if (byCode.get(code) == null) {
            // Only the first miss for each code in a run is logged. For example, fromCode(999)
            // logs and records 999 on the first call, and later calls with 999 just return
            // PC2_UNKNOWN.
            if (!unknownCodes.containsKey(code)) {
                unknownCodes.put(code, nameToProcess);
                // Here lookupClass() is CarModel5, so the enum's simple name is passed as the
                // source along with the fixed name and the missing code.
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), nameToProcess, code);
                if (RaceTelemetryHub.isDebugMode()) {
                    // For an unknown code 999, this prints NOT_SET(999,"Not set"), which is the
                    // text of a constant that could be pasted into the list.
                    System.out.println(nameToProcess.toUpperCase().replaceAll(" ", "_") + "(" + code + "," + "\"" +
                            nameToProcess + "\"),");
                }
            }
            // Callers get a non-null constant for any int, so they must check for PC2_UNKNOWN to
            // detect a miss.
            return PC2_UNKNOWN;
        } else {
            // The cast is required because byCode is a raw Map; the value is always one of this
            // enum's constants.
            return (CarModel5) byCode.get(code);
        }
    }

    /**
     * Looks up a car model by its name.
     *
     * @param name the name
     * @return the car model
     */
    public static CarModel5 fromName(String name) {
        // Check case when car name is not set
        if (name == null || name.length() == 0 || name.equalsIgnoreCase("")) {
            // Null or empty names return the fallback before any lookup and are neither recorded
            // nor logged.
            return PC2_UNKNOWN;
        } else if (byName.get(name) != null) {
            // Direct hit from car names lookup map
            return (CarModel5) byName.get(name);
        } else if (byName.get(name.replaceAll(" ", "_")) != null) {
            // Car names lookup map hit after replacing spaces with underscores
            return (CarModel5) byName.get(name.replaceAll(" ", "_"));
        } else {
            // Compare against each display name without its first character
            String trimmedName = name.replaceAll(" ", "_");
            // This stage ignores case, unlike the map lookups above, and findFirst returns the
            // earliest match in declaration order. For example, "ART" misses both map lookups,
            // then matches "Kart".substring(1), which is "art", so KART is returned.
            CarModel5 carModel = Arrays.stream(CarModel5.values())
                    .filter(m -> trimmedName
                            .equalsIgnoreCase(m.displayName.substring(1)))
                    .findFirst()
                    .orElse(PC2_UNKNOWN);
            // PC2_UNKNOWN from orElse means no display name matched, so control falls through to
            // the logging branch.
            if (carModel != PC2_UNKNOWN) {
                return carModel;
            }
            // Reached only after every lookup above has missed. Each distinct unknown name is
            // logged only once per run, because the name stays in unknownCodes after the first miss.
            if (!unknownCodes.containsKey(name)) {
                // Unknown names are stored under the name itself, so they never clash with the
                // integer code keys used by fromCode.
                unknownCodes.put(name, name.replaceAll(" ", "_"));
                // Names have no telemetry code, so 0 is passed as the code to the missing-enum
                // log.
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), name, 0);
                if (RaceTelemetryHub.isDebugMode()) {
                    // For the name "Foo Bar", this prints FOO_BAR(1970,"Foo Bar"), using the
                    // literal 1970 as the code in the printed line.
                    System.out.println(name.toUpperCase().replaceAll(" ", "_") + "(1970," + "\"" +
                            name + "\"),");
                }
            }
            // Unknown names always end here, whether or not they were logged on this call.
            return PC2_UNKNOWN;
        }
    }

    /**
     * Gets code.
     *
     * @return the code
     */
    public final int getCode() {
        // Unique across all constants, since byCode could not have been built otherwise.
        return code;
    }

    /**
     * Gets display name.
     *
     * @return the display name
     */
    public final String getDisplayName() {
        return displayName;
    }

    /**
     * Gets lookup name.
     *
     * @return the lookup name
     */
    public final String getLookupName() {
        // Equals getDisplayName() unless the constant was built with the four-argument
        // constructor.
        return lookupName;
    }

    /**
     * Gets car class.
     *
     * @return the car class
     */
    public final CarClass3 getCarClass() {
        // Resolves the stored id through CarClass3.fromId on every call rather than caching a
        // CarClass3 value.
        return CarClass3.fromId(classId);
    }

    /**
     * Gets rear scale.
     *
     * @return the rear scale
     */
    public final float getRearScale() {
        // Ranges from 0.47 to 1.53 across the constants, defaulting to 1.1 when none was given.
        return rearScale;
    }

    /**
     * Gets front scale.
     *
     * @return the front scale
     */
    public final float getFrontScale() {
        // Set separately from the rear scale, so for some constants, such as FORMULA_X at 1.14
        // front and 1.26 rear, the two values differ.
        return frontScale;
    }
}
