/*
 * Catalogues track layouts as enum constants, each with a numeric id, a length, a venue name, a
 * layout label, a grid size and a time limit, and maps incoming ids, constant names or lengths
 * back to a constant. Four static maps are built from values() once, when the class initializes.
 * fromId, fromName and the length lookups read them, and fromId and findNearestByLength also write
 * Unknown entries into them, so a repeated miss then hits the map directly. Length lookups try an
 * exact float key first and fall back to a nearest-key search within 0.75. getSelectableTracks
 * wraps every constant except the four placeholders.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public enum Track7 {
        /**
         * The four placeholder constants use the four-argument constructor, so each gets grid size
         * 40 and time limit 100. Their lengths still go into byLength, so a length within 0.75 of
         * -2, 101, 102 or 3000 resolves to a placeholder rather than to Unknown by miss.
         */
        Offline(-2, -2.f, "Offline", " "),
        Missing(-666, 102.f, "Missing", "???"),
        Unknown(-1, 3000.f, "Unknown", "###"),
        ZeroTrack(0, 101.f, "Zero", "000"),

        /**
         * Arguments run id, length, venue name, layout, grid size, time limit. An empty layout
         * string is allowed and is returned as is by getLayout and getVariation.
         */
        Algarve_(1,4602.3696f,"Algarve","", 40, 95.96f),
        Azure_Circuit_GP(2,3326.9785f,"Azure_Circuit","GP", 40, 87.4f),
        Azure_Coast_Eastbound(3,20283.604f,"Azure_Coast","Eastbound", 40, 700.0f),
        Azure_Coast_Stage_1(4,7618.1685f,"Azure_Coast","Stage_1", 40,  256.0f),
        Azure_Coast_Stage_2(5,7991.99f,"Azure_Coast","Stage_2", 40, 233.0f),
        Azure_Coast_Stage_3(6,5756.281f,"Azure_Coast","Stage_3", 40, 153.f),
        Azure_Coast_Westbound(7,20300.0f,"Azure_Coast","Westbound",40, 700.0f),
        Bannochbrae_Road_Circuit(8,7253.326f,"Bannochbrae","Road_Circuit", 40, 205.0f),
        Barcelona_Catalunya_Club(9,1691.6805f,"Barcelona_Catalunya","Club", 30, 30.f),
        Barcelona_Catalunya_GP(10,4630.516f,"Barcelona_Catalunya","GP", 40, 108.8f),
        Barcelona_Catalunya_National(11,2948.2964f,"Barcelona_Catalunya","National", 40, 55.8f),
        Barcelona_Catalunya_Rallycross(12,1097.584f,"Barcelona_Catalunya","Rallycross", 40, 56.0f),
        Bathurst_Mount_Panorama(13,6238.0483f,"Bathurst","Mount_Panorama",40,175.0f),
        Brands_Hatch_GP(14,3890.3894f,"Brands_Hatch","GP", 40, 70.2f),
        Brands_Hatch_Indy(15,1924.4766f,"Brands_Hatch","Indy", 40, 50.0f),
        /**
         * The id 153 is declared here, among its venue's other layouts, not at the end. values()
         * follows declaration order, so getSelectableTracks lists it right after id 15.
         */
        Brands_Hatch_Rallycross(153,1223.0684f,"Brands_Hatch","Rallycross", 40, 51.8f),
        Brno_GP(16,5377.7314f,"Brno_GP","GP", 40, 150.0f),
        Cadwell_Club(17,2351.3083f,"Cadwell","Club", 40, 60.1f),
        Cadwell_GP(18,3453.8152f,"Cadwell","GP", 40, 100.0f),
        Cadwell_Park_Woodland(19,1335.5188f,"Cadwell","Park_Woodland", 40, 73.0f),
        California_Highway_Full(20,21423.701f,"California_Highway","Full",40, 176.0f),
        California_Highway_Stage1(21,7268.446f,"California_Highway","Stage1", 40, 142.0f),
        California_Highway_Stage2(22,8932.887f,"California_Highway","Stage2", 40, 90.0f),
        California_Highway_Stage3(23,6649.0425f,"California_Highway","Stage3", 40, 91.0f),
        Chesterfield_Karting_Circuit_(24,871.25977f,"Chesterfield","Karting_Circuit", 20, 52.1f),
        Circuit_of_the_Americas_Club_Circuit(25,1960.7783f,"Circuit_of_the_Americas","Club_Circuit", 40, 40.0f),
        Circuit_of_the_Americas_GP(26,5440.3896f,"Circuit_of_the_Americas","GP", 40, 113.0f),
        Circuit_of_the_Americas_National_Circuit(27,3657.0547f,"Circuit_of_the_Americas","National_Circuit", 40, 98.0f),
        Daytona_International_Speedway_Rally_Cross(28,1089.7416f,"Daytona_International_Speedway","Rally_Cross", 40, 38.1f),
        Daytona_International_Speedway_Road_Course(29,5719.1445f,"Daytona_International_Speedway","Road_Course", 40, 120.0f),
        Daytona_International_Speedway_Tri_Oval(30,3999.7283f,"Daytona_International_Speedway","Tri_Oval", 40, 55.0f),
        DirtFish_Stage2(31,1449.4f,"DirtFish","Stage2", 40, 54.0f),
        DirtFish_Stage3b(32,1353.7766f,"DirtFish","Stage3b", 40, 64.0f),
        DirtFish_Stage3(33,1238.016f,"DirtFish","Stage3", 40, 50.9f),
        Donington_Park_GP(34,3982.945f,"Donington_Park","GP", 40, 98.0f),
        Donington_Park_National(35,3175.7947f,"Donington_Park","National", 40, 80.0f),
        Dubai_Autodrome_Club(36,2525.3787f,"Dubai_Autodrome","Club", 40, 50.0f),
        Dubai_Autodrome_GP(37,5372.7065f,"Dubai_Autodrome","GP", 40, 105.3f),
        Dubai_Autodrome_International(38,4290.957f,"Dubai_Autodrome","International", 40, 125.6f),
        Dubai_Autodrome_National(39,3570.054f,"Dubai_Autodrome","National", 40, 107.0f),
        Dubai_Kartdrome_International(40,1159.3746f,"Dubai_Kartdrome","International", 20, 78.0f),
        Fuji_GP(41,4491.965f,"Fuji","GP", 40, 95.9f),
        Glencairn_Karting_Circuit_East(42,497.88544f,"Glencairn_Karting_Circuit","East", 25, 36.0f),
        Glencairn_Karting_Circuit_East_reverse(43,501.64587f,"Glencairn_Karting_Circuit","East_reverse", 25, 50.6f),
        Glencairn_Karting_Circuit_GP(44,909.22815f,"Glencairn_Karting_Circuit","GP", 25, 56.5f),
        Glencairn_Karting_Circuit_GP_reverse(45,921.73706f,"Glencairn_Karting_Circuit","GP_reverse", 25, 68.0f),
        Glencairn_Karting_Circuit_West(46,446.35776f,"Glencairn_Karting_Circuit","West", 25, 27.5f),
        Glencairn_Karting_Circuit_West_reverse(47,443.00085f,"Glencairn_Karting_Circuit","West_reverse", 25, 30.0f),
        Greenwood_Karting_Circuit_International(48,1074.9369f,"Greenwood_Karting_Circuit","International", 25, 62.0f),
        Hell_Rallycross(49,965.9939f,"Hell","Rallycross", 40, 42.0f),
        Hockenheim_Classic_GP(50,6763.4224f,"Hockenheim_Classic","GP", 40, 75.0f),
        Hockenheim_GP(51,4563.494f,"Hockenheim","GP", 40, 92.6f),
        Hockenheim_National(52,3685.7957f,"Hockenheim","National", 40, 82.0f),
        Hockenheim_Rallycross(53,1200.8715f,"Hockenheim","Rallycross", 40, 68.0f),
        Hockenheim_Short(54,2593.467f,"Hockenheim","Short", 40, 80.0f),
        Imola_GP(55,4847.8867f,"Imola","GP", 40, 108.0f),
        Indianapolis_Motor_Speedway_Oval(56,4058.9146f,"Indianapolis_Motor_Speedway","Oval", 40, 40.0f),
        Indianapolis_Motor_Speedway_Road_Course(57,3888.7734f,"Indianapolis_Motor_Speedway","Road_Course", 40, 80.0f),
        Knockhill_International(58,2028.0619f,"Knockhill","International", 40, 64.5f),
        Knockhill_International_Reverse(59,2014.2529f,"Knockhill","International_Reverse", 40, 65.0f),
        Knockhill_National(60,1790.3373f,"Knockhill","National", 40, 55.0f),
        Knockhill_National_Reverse(61,1791.7944f,"Knockhill","National_Reverse", 40, 55.0f),
        Knockhill_Rallycross(62,1378.4542f,"Knockhill","Rallycross", 20, 53.0f),
        Knockhill_Tri_Oval(63,358.9793f,"Knockhill_Tri","Tri_Oval", 40, 24.0f),
        Laguna_Seca_(64,3597.6055f,"Laguna_Seca","", 40, 88.0f),
        Le_Mans_24_Hours_of_Le_Mans_Circuit(65,13596.446f,"Le_Mans","24_Hours_of_Le_Mans_Circuit", 59, 217.0f),
        Le_Mans_Kart_Int_Le_Mans_International_Karting_Circuit(66,1345.026f,"Le_Mans","Kart_Int_Le_Mans_International_Karting_Circuit", 20, 80.0f),
        Le_Mans_Le_Mans_Bugatti_Circuit(67,4149.8384f,"Le_Mans","Le_Mans_Bugatti_Circuit", 55, 104.0f),
        Le_Mans_Vintage_Le_Mans_Vintage_Track(68,13464.168f,"Le_Mans_Vintage","Le_Mans_Vintage_Track", 61, 185.0f),
        Loheac_Rallycross_of_Loheac(69,1010.1155f,"Loheac","Rallycross_of_Loheac", 40, 40.0f),
        Long_Beach_Street_Circuit(70,3147.8652f,"Long_Beach","Street_Circuit", 40, 67.0f),
        Lydden_Hill_Circuit(71,1437.9558f,"Lydden_Hill","Circuit", 40, 45.5f),
        Lydden_Hill_RX(72,1326.7714f,"Lydden_Hill","RX", 40, 44.3f),
        Mercedes_Benz_Ice_Track_1(73,1985.284f,"Mercedes_Benz_Ice_Track","1", 40, 105.0f),
        Mercedes_Benz_Ice_Track_2(74,2294.0823f,"Mercedes_Benz_Ice_Track","2", 40, 128.0f),
        Mercedes_Benz_Ice_Track_3(75,2686.678f,"Mercedes_Benz_Ice_Track","3", 40, 98.0f),
        Mercedes_Benz_Ice_Track_4(76,2598.7368f,"Mercedes_Benz_Ice_Track","4", 40, 142.0f),
        Mercedes_Benz_Ice_Track_5(77,4426.3164f,"Mercedes_Benz_Ice_Track","5", 40, 250.0f),
        Mercedes_Benz_Ice_Track_Full(78,1895.4235f,"Mercedes_Benz_Ice_Track","Full", 40, 400.0f),
        Mojave_Boa_Ascent(79,2944.2927f,"Mojave","Boa_Ascent", 40, 88.0f),
        Mojave_Cougar_Ridge(80,5593.186f,"Mojave","Cougar_Ridge", 40, 125.0f),
        Mojave_Coyote_Noose(81,1830.5505f,"Mojave","Coyote_Noose", 40, 40.5f),
        Mojave_Gila_Crest(82,3441.6316f,"Mojave","Gila_Crest", 40, 104.5f),
        Mojave_Sidewinder(83,2692.3264f,"Mojave","Sidewinder", 40, 65.5f),
        Monza_Classic_GP(84,5757.1763f,"Monza_Classic","GP", 50, 94.5f),
        Monza_Classic_Historic_Mix(85,10078.984f,"Monza_Classic","Historic_Mix", 50, 165.0f),
        Monza_Classic_Historic_Oval(86,4285.3364f,"Monza_Classic","Historic_Oval", 50, 55.0f),
        Monza_GP(87,5783.2295f,"Monza","GP", 50, 90.0f),
        Monza_Short(88,2406.6887f,"Monza","Short", 50, 50.0f),
        Mugello_GP(89,5218.5522f,"Mugello","GP", 40, 120.0f),
        Mugello_Short(90,2558.0078f,"Mugello","Short", 40, 65.0f),
        Nurburgring_Combined(91,25183.346f,"Nurburgring","Combined", 40, 500.0f),
        Nurburgring_GP(92,5083.776f,"Nurburgring","GP", 40, 110.0f),
        Nurburgring_MuellenBach(93,1470.7574f,"Nurburgring","MuellenBach", 40, 40.0f),
        Nurburgring_Sprint(94,3568.3247f,"Nurburgring","Sprint", 40, 90.0f),
        Nurburgring_Sprint_Short(95,3075.8274f,"Nurburgring","Sprint_Short", 40, 75.0f),
        Nurburgring_Nordschleife(96,20684.355f,"Nurburgring","Nordschleife", 40, 350.0f),
        Nurburgring_Nordschleife_Stage1(97,8004.5996f,"Nurburgring","Nordschleife_Stage1", 40, 110.0f),
        Nurburgring_Nordschleife_Stage2(98,6613.2993f,"Nurburgring","Nordschleife_Stage2", 40, 100.0f),
        Nurburgring_Nordschleife_Stage3(99,8781.377f,"Nurburgring","Nordschleife_Stage3", 40, 115.0f),
        Oschersleben_A_Course(100,3656.8547f,"Oschersleben","A_Course", 40, 93.4f),
        Oschersleben_B_Course(101,2417.6511f,"Oschersleben","B_Course", 40, 66.6f),
        Oschersleben_C_Course(102,1061.9878f,"Oschersleben","C_Course", 40, 33.3f),
        Oulton_Park_Fosters(103,2649.905f,"Oulton_Park","Fosters", 40, 60.0f),
        Oulton_Park_International(104,4302.7393f,"Oulton_Park","International", 40, 95.0f),
        Oulton_Park_Island(105,3547.5835f,"Oulton_Park","Island", 40, 85.0f),
        Pista_di_Fiorano_(106,2955.9126f,"Pista_di_Fiorano","", 40, 75.0f),
        Porsche_Leipzig_on_road_circuit_Dynamic_Circuit(107,2182.883f,"Porsche_Leipzig_on_road_circuit","Dynamic_Circuit", 40, 70.0f),
        Porsche_Leipzig_on_road_circuit_Full_Circuit(108,3835.3552f,"Porsche_Leipzig_on_road_circuit","Full_Circuit", 40, 95.0f),
        Porsche_Leipzig_on_road_circuit_Short_Circuit(109,2000.3145f,"Porsche_Leipzig_on_road_circuit","Short_Circuit", 40, 55.0f),
        Red_Bull_Ring_Club(110,1830.8712f,"Red_Bull_Ring","Club", 40, 45.0f),
        Red_Bull_Ring_GP(111,4306.0044f,"Red_Bull_Ring","GP", 40, 95.0f),
        Red_Bull_Ring_National(112,2316.1038f,"Red_Bull_Ring","National", 40, 52.0f),
        Road_America_(113,6482.4814f,"Road_America","", 40, 120.0f),
        Rouen_Short(114,5390.728f,"Rouen","Short", 40, 110.0f),
        Rouen_(115,6499.194f,"Rouen","", 40, 120.0f),
        Ruapuna_Park_A_Circuit(116,1171.3094f,"Ruapuna_Park","A_Circuit", 40, 35.0f),
        Ruapuna_Park_B_Circuit(117,1580.5834f,"Ruapuna_Park","B_Circuit", 40, 45.0f),
        Ruapuna_Park_Club(118,2262.4556f,"Ruapuna_Park","Club", 40, 59.0f),
        Ruapuna_Park_GP(119,3251.6865f,"Ruapuna_Park","GP", 40, 80.0f),
        Ruapuna_Park_Outer_Loop(120,2165.7776f,"Ruapuna_Park","Outer_Loop", 40, 54.0f),
        Sakitto_GP(121,5384.4385f,"Sakitto","GP", 40, 105.0f),
        Sakitto_International(122,2845.1611f,"Sakitto","International", 40, 60.0f),
        Sakitto_National(123,3100.4788f,"Sakitto","National", 40, 71.0f),
        Sakitto_Sprint(124,3539.795f,"Sakitto","Sprint", 40, 72.0f),
        Sampala_Ice_Circuit_(125,793.6458f,"Sampala_Ice_Circuit","", 40, 26.0f),
        Silverstone_Classic_GP(126,4697.724f,"Silverstone_Classic","GP", 40, 101.0f),
        Silverstone_GP(127,5809.9717f,"Silverstone","GP", 40, 122.0f),
        Silverstone_Int(128,2979.0347f,"Silverstone","Int", 40, 62.0f),
        Silverstone_Nat(129,2621.5237f,"Silverstone","Nat", 40, 59.0f),
        Silverstone_Stowe(130,1713.0204f,"Silverstone","Stowe", 40, 45.0f),
        Snetterton_100_Circuit(131,1544.8679f,"Snetterton","100_Circuit", 35, 41.0f),
        Snetterton_200_Circuit(132,3170.3088f,"Snetterton","200_Circuit", 35, 72.0f),
        Snetterton_300_Circuit(133,4747.878f,"Snetterton","300_Circuit", 35, 111.0f),
        Sonoma_Raceway_GP(134,4025.978f,"Sonoma_Raceway","GP", 40, 92.0f),
        Sonoma_Raceway_National(135,3790.7644f,"Sonoma_Raceway","National", 40, 95.0f),
        Sonoma_Raceway_Short(136,3174.8242f,"Sonoma_Raceway","Short", 40, 72.0f),
        Spa_Francorchamps_GP(137,6991.3687f,"Spa_Francorchamps","GP", 50, 110.0f),
        Spa_Francorchamps_Historic_GP(138,14154.342f,"Spa_Francorchamps_Historic","GP", 50, 180.0f),
        SUGO_GP(139,3567.0076f,"SUGO","GP", 40, 75.0f),
        Summerton_Karting_Circuit_International(140,991.26697f,"Summerton_Karting_Circuit","International", 40, 66.0f),
        Summerton_Karting_Circuit_National(141,821.27234f,"Summerton_Karting_Circuit","National", 40, 44.0f),
        Summerton_Karting_Circuit_Sprint(142,782.3374f,"Summerton_Karting_Circuit","Sprint", 40, 51.0f),
        Texas_Motor_Speedway_Infield_RC(143,1416.0138f,"Texas_Motor_Speedway","Infield_RC", 40, 45.0f),
        Texas_Motor_Speedway_RC(144,3741.8782f,"Texas_Motor_Speedway","RC", 40, 60.0f),
        Texas_Motor_Speedway_Tri_Oval(145,2405.0974f,"Texas_Motor_Speedway","Tri_Oval", 40, 25.0f),
        Watkins_Glen_International_GP(146,5112.118f,"Watkins_Glen_International","GP", 40, 98.0f),
        Watkins_Glen_International_Short(147,3676.5547f,"Watkins_Glen_International","Short", 40, 85.0f),
        Wildcrest_RallyCross_(148,1060.373f,"Wildcrest","RallyCross", 40, 45.0f),
        Willow_Springs_Horse_Thief_Mile(149,1627.7865f,"Willow_Springs","Horse_Thief_Mile", 40, 65.0f),
        Willow_Springs_International_Raceway(150,4038.1267f,"Willow_Springs","International_Raceway", 40, 85.0f),
        Zhuhai_International_Circuit(151,4293.402f,"Zhuhai","International_Circuit", 40, 86.0f),
        Zolder_GP(152,4146.7266f,"Zolder","GP", 40, 115.0f);

    /**
     * Key of byId. It must differ across constants, or building byId fails.
     */
    private final int id;
    /**
     * Raw value as declared. It is negative for Offline, which getLength masks but byLength keys
     * as is.
     */
    private final float length;
    /**
     * Venue label, which several constants share. It is not the enum constant name that byName and
     * fromName use.
     */
    private final String name;
    private final String layout;
    private final int gridSize;
    private final float timeLimit;

    /**
     * Collectors.toMap throws IllegalStateException on a duplicate key, so two constants with the
     * same id would make class initialization fail.
     */
    private static final Map<Integer, Track7> byId = Arrays.stream(Track7.values())
            .collect(Collectors.toMap(TestConcept -> TestConcept.id, TestConcept -> TestConcept));

    /**
     * Float keys match through Float.equals, which compares exact bit patterns, so a length off by
     * even one float step misses here and goes to findNearestByLength.
     */
    private static final Map<Float, Track7> byLength = Arrays.stream(Track7.values())
            .collect(Collectors.toMap(e -> e.length, e -> e));

    /**
     * Keys are the length scaled by 100 and passed through UnitConversions.roundToInt. Two
     * constants whose scaled lengths give the same int would collide and fail initialization, as
     * with the other maps.
     */
    private static final Map<Integer, Track7> byLengthInt = Arrays.stream(Track7.values())
            .collect(Collectors.toMap(e -> UnitConversions.roundToInt((e.length * 100)), e -> e));

    /**
     * Keys are the constant identifiers, such as "Algarve_" or "ZeroTrack", not the name field.
     * Looking up "Algarve" or "Zero" therefore misses.
     */
    private static final Map<String, Track7> byName = Arrays.stream(Track7.values())
            .collect(Collectors.toMap(Enum::name, e -> e));

    Track7(int id, float length, String name, String layout, int gridSize, float timeLimit) {
        this.id = id;
        this.length = length;
        this.name = name;
        this.layout = layout;
        this.gridSize = gridSize;
        this.timeLimit = timeLimit;
    }

    /**
     * Used only by the placeholders. It fixes grid size at 40 and time limit at 100.
     */
    Track7(int id, float length, String name, String layout) {
        this.id = id;
        this.length = length;
        this.name = name;
        this.layout = layout;
        this.gridSize = 40;
        this.timeLimit = 100.000f;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getLayout() {
        return layout;
    }

    public final float getLength() {
        // Among the declared constants only Offline, at -2, falls below the threshold, so it
        // reports 4500 here while byLength still keys it under -2.
        if (length < 0.01) return 4500f;
        return length;
    }

    /**
     * The stored int is widened, so a grid of 40 comes back as 40.0.
     */
    public final float getGridSize() {
        return gridSize;
    }

    public final float getTimeLimit() {
        return timeLimit;
    }

    /**
     * Divides the stored limit by 60. For example 120 gives 2.0 and 700 gives about 11.67.
     */
    public final float getTimeLimitMinutes() {
        return timeLimit / 60f;
    }

    /**
     * An unmapped id returns Unknown and is recorded as Unknown, so every later call for it
     * returns Unknown too.
     */
    public static Track7 fromId(int id) {
        // Each distinct unmapped id adds one entry to byId. The map grows with the number of
        // different unknown ids seen.
        if (byId.get(id) == null) {
            RaceTelemetryHub.isDebugMode();
            // later lookups of this id yield Unknown too
            byId.put(id, Unknown);
            return Unknown;
        }
        return byId.get(id);
    }
    /**
     * Unlike fromId and the length lookups, a miss here is not cached, so every call with the same
     * unknown name logs again.
     */
    public static Track7 fromName(String name) {
        if (byName.containsKey(name)) return byName.get(name);
        // lookupClass resolves to this enum, so the message is tagged with its simple name,
        // Track7.
        RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " failed to find track with name " + name, -1);
        return Unknown;
    }

    /**
     * An exact key hit returns that track. Otherwise the tolerance search in findNearestByLength
     * decides, and may cache an Unknown entry.
     */
    public static Track7 fromLength(double length) {
        // The double is narrowed to the nearest float before the lookup. A value that began as a
        // constant's float length, such as getLength() widened to double, narrows back to the same
        // bits and hits exactly.
        if (byLength.get((float) length) == null) {
            // The uncast double is passed on, so gaps in the nearest search are measured at full
            // double precision, not on the narrowed float.
            return findNearestByLength(length);
        }
        return byLength.get((float) length);
    }
    /**
     * Float overload. On a miss the float widens to double without loss, so findNearestByLength
     * sees exactly the stored value.
     */
    public static Track7 fromLength(float length) {
        if (byLength.get(length) == null) {
            return findNearestByLength(length);
        }
        return byLength.get(length);
    }
    /**
     * Returns the key within 0.75 of the input with the smallest gap, whatever the map's iteration
     * order. For example, 4602.0 matches Algarve at 4602.3696, a gap of about 0.37, while
     * a gap of exactly 0.75 is no match. A miss returns Unknown and stores the length, cast to
     * float, as Unknown, so the same length then resolves to Unknown by exact hit.
     */
    public static Track7 findNearestByLength(double length) {
        // Stays null unless some key lies strictly inside the starting gap of 0.75.
        Float nearest = null;
        double gap = 0.75;
        // The keys include the placeholders' lengths and any lengths that earlier misses cached as
        // Unknown.
        for (Float key : byLength.keySet()) {
            float keyValue = key;
            // The test is strict and the gap shrinks with each match, so on a tie the key met
            // first wins. For example 101.5 lies 0.5 from both ZeroTrack's 101 and Missing's 102,
            // and the result depends on which key the iteration reaches first.
            if (Math.max(length, keyValue) - Math.min(length, keyValue) < gap) {
                gap = Math.max(length, keyValue) - Math.min(length, keyValue);
                nearest = key;
            }
        }
        // A hit is not cached under the queried length, so a repeated near-miss runs the full
        // search again.
        if (nearest != null) return byLength.get(nearest);
        // later lookups of this length yield Unknown too
        byLength.put((float) length, Unknown);
        RaceTelemetryHub.isDebugMode();
        return Unknown;
    }

    /**
     * Builds a new list on each call, in declaration order, with one VehicleEntry per constant
     * other than Missing, Unknown, Offline and ZeroTrack.
     */
    public static ArrayList<VehicleEntry> getSelectableTracks() {
        ArrayList<VehicleEntry> tracks7 = new ArrayList<>();

        for (Track7 track7 : Track7.values()) {
            if (track7 != Missing && track7 != Unknown && track7 != Offline && track7 != ZeroTrack) {
                tracks7.add(new VehicleEntry(track7));
            }
        }
        return tracks7;
    }

    /**
     * Aliases for getName and getLayout, so they return the same venue and layout strings.
     */
    public final String getLocation() { return getName(); }
    public final String getVariation() { return getLayout(); }
}
