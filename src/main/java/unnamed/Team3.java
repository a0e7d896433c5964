/*
 * Describes each team or car by year, full and short names, a numeric id and a JavaFX display
 * color, and resolves ids back to constants. A static id-to-constant map is filled once when the
 * enum loads. fromId reads that map and substitutes the multiplayer car for ids the map does not
 * hold. The getters only expose the constructor arguments, so all data lives in the constant list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum Team3 {
    /**
     * Ids are not in declaration order: 63 to 65 are declared before 53 to 56, so a constant's
     * ordinal() differs from its id and lookups must go by id. Every id must stay unique, because
     * Collectors.toMap throws IllegalStateException on a duplicate key and the enum would then
     * fail to initialize. Colors may repeat, as Williams, BWT_Arden and ARDEN_2019 all use white.
     */
    Unknown(2019, "Unknown", "?", -2, Color.AQUAMARINE), Not_set(2019, "Not set", "", -1, Color.ANTIQUEWHITE), Mercedes(2019, "Mercedes AMG Petronas F1 Team", "Mercedes", 0, Color.web("#00d2be")), Ferrari(2019, "Scuderia Ferrari", "Ferrari", 1, Color.web("#dc0000")), RedBull(2019, "Red Bull Racing", "Red Bull", 2, Color.web("#00327d")), Williams(2019, "Williams Racing", "Williams", 3, Color.web("#ffffff")), ForceIndia(2019, "Racing Point", "Racing Point", 4, Color.web("#f596c8")), Renault(2019, "Renault Sport F1 Team", "Renault", 5, Color.web("#fff500")), ToroRosso(2019, "Scuderia Toro Rosso", "Toro Rosso", 6, Color.web("#0032ff")), Haas(2019, "Haas F1 Team", "Haas", 7, Color.web("#5a5a5a")), McLaren(2019, "McLaren-Honda", "McLaren", 8, Color.web("#ff8700")), Sauber(2019, "Alfa Romeo", "Alfa Romeo", 9, Color.web("#9b0000")), McLaren_1988(1988, "McLaren 1988 MP 4/4", "McLaren 1988", 10, Color.ALICEBLUE), McLaren_1991(1991, "McLaren 1991 MP 4/6", "McLaren 1991", 11, Color.DARKGRAY), Williams_1992(1992, "Williams 1992 FW 14B ", "Williams 1992", 12, Color.LIGHTCYAN), Ferrari_1995(1995, "Ferrari 1995 412 T2", "Ferrari 1995", 13, Color.BROWN), Williams_1996(1996, "Williams 1996 FW18", "Williams 1996", 14, Color.CORNFLOWERBLUE), McLaren_1998(1998, "McLaren 1998 MP4/4", "McLaren 1998", 15, Color.GAINSBORO), Ferrari_2002(2002, "Ferrari 2002 F2002", "Ferrari 2002", 16, Color.CHOCOLATE), Ferrari_2004(2004, "Ferrari 2004 F2004", "Ferrari 2004", 17, Color.CORAL), Renault_2006(2006, "Renault 2006 R26", "Renault 2006", 18, Color.YELLOW), Ferrari_2007(2007, "Ferrari 2007 F2007", "Ferrari 2007", 19, Color.CRIMSON), McLaren_2008(2008, "McLaren 2008 MP 4-23", "McLaren 2008", 20, Color.DIMGRAY), RedBull_2010(2010, "RedBull 2010 FB6", "RedBull 2010", 21, Color.LINEN), Ferrari_1976(1976, "Ferrari 312T2", "Ferrari 1976", 22, Color.DARKRED), ART_2018(2018, "ART Grand Prix 2018", "ART18", 23, Color.web("#cb2e39")), Campos_2018(2018, "Campos Vexatec Racing 2018", "Campos18", 24, Color.web("#ffffde")), Carlin_2018(2018, "Carlin 2018", "Carlin18", 25, Color.web("#24a3a6")), Charouz(2018, "Charouz Racing System 2018", "Charouz18", 26, Color.web("#ff8723")), DAMS(2018, "DAMS 2018", "DAMS18", 27, Color.web("#b7ffff")), Russian_time(2018, "Russian Time 2018", "RusTime18", 28, Color.web("#3b82f4")), MP_Motorsport(2018, "MP Motorsport 2018", "MP Motorsport18", 29, Color.web("#ffe951")), Pertamina(2018, "Pertamina 2018", "Pertamina18", 30, Color.web("#fdc69c")), McLaren_1990(1990, "McLaren 1990", "McLaren 1990", 31, Color.LIGHTSTEELBLUE), Trident(2018, "Trident 2018", "Trident18", 32, Color.web("#57c1ff")), BWT_Arden(2018, "BWT Arden 2018", "BWT Arden18", 33, Color.web("#ffffff")), McLaren_1976(1976, "McLaren M23-D", "McLaren 1976", 34, Color.LIGHTGRAY), Lotus_1972(1972, "Lotus 72", "Lotus 1972", 35, Color.GOLDENROD), Ferrari_1979(1979, "Ferrari 312 T4", "Ferrari 1979", 36, Color.DARKSALMON), McLaren_1982(1982, "McLaren MP4/1B", "McLaren 1982", 37, Color.GAINSBORO), Williams_2003(2003, "Williams 2003 FW27", "Williams 2003", 38, Color.LIGHTSKYBLUE), Brawn_2009(2009, "Brawn GP BGP-001", "BrawnGP 2009", 39, Color.LIMEGREEN), Lotus_1978(1978, "Team Lotus 79", "Lotus 79", 40, Color.GOLD), MP_2019(2019, "Multiplayer 2019", "MP2019", 41, Color.ANTIQUEWHITE), ART_GP_2019(2019, "Art GP 2019", "ART19", 42, Color.web("#cb2e39")), CAMPOS_2019(2019, "Campos 2019", "Campos19", 43, Color.web("#ffffde")), CARLIN_2019(2019, "Carlin 2019", "Carlin19", 44, Color.web("#24a3a6")), SAUBER_JUNIOR_CHAROUZ_2019(2019, "Sauber Junior Charouz 2019", "SauberJunior19", 45, Color.web("#ff8723")), DAMS_2019(2019, "Dams 2019", "Dams19", 46, Color.web("#b7ffff")), UNI_VIRTUOSI_2019(2019, "Uni-Virtuosi 2019", "UniVir9", 47, Color.web("#3b82f4")), MP_MOTORSPORT_2019(2019, "MP Motorsport 2019", "MPMotorSport19", 48, Color.web("#ffe951")), PREMA_2019(2019, "Prema 2019", "Prema19", 49, Color.web("#fdc69c")), TRIDENT_2019(2019, "Trident 2019", "Trident19", 50, Color.web("#57c1ff")), ARDEN_2019(2019, "Arden 2019", "Arden19", 51, Color.web("#ffffff")), MP2_2019(2019, "Multiplayer Car 2019 non-41", "MP 2019U", 52, Color.BISQUE), Ferrari_1990(1990, "Ferrari 1990", "Ferrari 1990", 63, Color.FIREBRICK), McLaren_2010(2010, "McLaren 2010", "McLaren 2010", 64, Color.SILVER), Ferrari_2010(2010, "Ferrari 2010", "Ferrari 2010", 65, Color.RED), Benetton_B194(1994, "Benetton B194", "Benetton 1994", 53, Color.YELLOWGREEN), Benetton_B195(1995, "Benetton B195", "Benetton 1995", 54, Color.LAWNGREEN), Ferrari_F1_2000(2000, "Ferrari F1-2000", "Ferrari 2000", 55, Color.DARKRED), Jordan_191(1991, "Jordan 191", "Jordan 1991", 56, Color.YELLOW);
    private final String name;
    private final String shortName;
    private final int year;
    private final int id;
    private final Color color;
    /**
     * Raw map whose keys are the boxed int ids and whose values are the constants, which is why
     * fromId casts what it reads.
     */
    private static final Map byId;

    static {
        // Runs after all constants are constructed, so values() is complete here, and each id
        // becomes an Integer key mapped to its own constant.
        byId = (Map) Arrays.stream(values()).collect(Collectors.toMap(enumValue -> {
            return enumValue.id;
        }, enumValue -> {
            return enumValue;
        }));
    }

    /**
     * Arguments come in the order year, full name, short name, id, color, so a new constant must
     * list its values in that order.
     */
    private Team3(int year, String name, String shortName, int id, Color color) {
        this.year = year;
        this.name = name;
        this.shortName = shortName;
        this.id = id;
        this.color = color;
    }

    public final String getName() {
        return this.name;
    }

    public final String getShortName() {
        return this.shortName;
    }

    /**
     * Returns the key used by fromId, so Team3.fromId(t.getId()) gives back t for every constant.
     */
    public final int getId() {
        return this.id;
    }

    public final Color getColor() {
        return this.color;
    }

    /**
     * Returns the year passed first to the constructor, such as 1988 for McLaren_1988.
     */
    public final int getYear() {
        return this.year;
    }

    // Unknown ids fall back to the multiplayer car
    public static Team3 fromId(int id) {
        // The boxed id is looked up twice, once to test for absence and once to return the
        // constant. fromId(57) finds nothing and gives MP_2019 (id 41), while fromId(-1) gives
        // Not_set and fromId(-2) gives Unknown, since those ids are real keys.
        if (byId.get(id) == null) {
            return MP_2019;
        }
        return (Team3) byId.get(id);
    }
}
