/*
 * Lists the teams that can appear in telemetry, each with a numeric id, a season year, a full
 * name, a short name and a JavaFX colour for drawing. fromId resolves an id through a map built
 * from all constants when the enum loads. An id not in it is logged via RaceTelemetryHub, printed
 * in debug mode, and mapped to F1_GENERIC from then on. The three placeholder constants at the top
 * use negative ids and the constructor that fixes the year to 2021.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum TeamInfo
{
    /**
     * The negative ids -3, -2 and -1 keep these placeholders apart from team ids, which start at
     * 0.
     */
    MISSING("Missing","Mi",-3,Color.AQUAMARINE),
	
	 UNKNOWN("Unknown","Un",-2,Color.AQUAMARINE),
	
    NOT_SET("Not set","",-1,Color.ANTIQUEWHITE),
    
    /**
     * Colours given as 0x followed by eight hex digits are parsed by Color.web as red, green, blue
     * and alpha.
     */
    MERCEDES(0,2021,"Mercedes","Mercedes",Color.web("0x00d2beff")),
    
    FERRARI(1,2021,"Ferrari","Ferrari",Color.web("0xdc0000ff")),
    
    REDBULL(2,2021,"Red Bull","Red Bull",Color.web("0x0600efff")),
    
    WILLIAMS(3,2021,"Williams","Williams",Color.web("0x005affff")),
    
    ASTON_MARTIN(4,2021,"Aston Martin","Aston Martin",Color.web("0x006f62ff")),
    
    ALPINE(5,2021,"Alpine","Alpine",Color.web("0x0090ffff")),
    
    ALPHA_TAURI(6,2021,"Alpha Tauri","Alpha Tauri",Color.web("0x2b4562ff")),
    
    HAAS(7,2021,"Haas","Haas",Color.web("0xffffffff")),
    
    MCLAREN(8,2021,"McLaren","McLaren",Color.web("0xff8700ff")),
    
    ALFA_ROMEO(9,2021,"Alfa Romeo","Alfa Romeo",Color.web("0x900000ff")),

    /**
     * Fallback returned by fromId for any id not listed here.
     */
    F1_GENERIC(41,2019,"Generic F1","Generic F1",Color.web("0xfaebd7ff")),
    
    F2_2020_ART(70,2020,"ART Grand Prix","Art 2020",Color.GRAY),
    
    F2_2020_CAMPOS(71,2020,"Campos Racing","Campos 2020",Color.ORANGE),
    
    F2_2020_CARLIN(72,2020,"Carlin","Carlin 2020",Color.BLUE),
    
    F2_2020_CHAROUZ(73,2020,"Charouz Racing System","Charouz 2020",Color.DARKBLUE),
    
    F2_2020_DAMS(74,2020,"DAMS","DAMS 2020",Color.CYAN),
    
    F2_2020_UNI(75,2020,"UNI-Virtuosi Racing","UNI 2020",Color.YELLOW),
    
    F2_2020_MP(76,2020,"MP Motorsport","MP 2020",Color.DARKRED),
    
    F2_2020_PREMA(77,2020,"Prema Racing","Prema 2020",Color.RED),
    
    F2_2020_TRIDENT(78,2020,"Trident","Trident 2020",Color.BLUE),
    
    F2_2020_BWT(79,2020,"BWT HWA RACELAB","BWT 2020",Color.PINK),
    
    F2_2020_HITECH(80,2020,"Hitech Grand Prix","Hitech 2020",Color.LIGHTGRAY),
    
    F12021_GENERIC(104,2021,"Generic F1","Generic F1",Color.web("0xfaebd7ff")),
    
    F2_2021_PREMA(106,2021,"Prema Racing","Prema 2021",Color.RED),
    
    F2_2021_UNI(107,2021,"UNI-Virtuosi Racing","UNI 2021",Color.BLUE),
    
    F2_2021_CARLIN(108,2021,"Carlin","Carlin 2021",Color.YELLOW),
    
    F2_2021_HITECH(109,2021,"Hitech Grand Prix","Hitech 2021",Color.GRAY),
    
    F2_2021_ART(110,2021,"ART Grand Prix","Art 2021",Color.LIGHTCORAL),
    
    F2_2021_MP(111,2021,"MP Motorsport","MP 2021",Color.LIGHTBLUE),
    
    F2_2021_CHAROUZ(112,2021,"Charouz Racing System","Charouz 2021",Color.DARKRED),
    
    F2_2021_DAMS(113,2021,"DAMS","DAMS 2021",Color.LIGHTCYAN),
    
    F2_2021_CAMPOS(114,2021,"Campos Racing","Campos 2021",Color.LIGHTGRAY),
    
    F2_2021_BWT(115,2021,"HWA RACELAB","BWT 2021",Color.CYAN),
    
    F2_2021_TRIDENT(116,2021,"Trident","Trident 2021",Color.VIOLET),
    
    MY_TEAM(255,2021,"My team","MyTeam",Color.GOLD);
    
    private final int id;
    
    private final int year;
    
    private final String name;
    
    private final String shortName;
    
    private final Color color;
    
    /**
     * Raw map keyed by boxed id. toMap fails class initialisation if two constants share an id, so
     * each new team needs a fresh id.
     */
    private static final Map ID_MAP = Arrays.stream(TeamInfo.values()).collect(Collectors.toMap(f -> f.id, f -> f));
    
    /**
     * Fixed value of 3.0, the same for every team.
     */
    public static double getDefaultScale(){return 3.0;}
    
    /**
     * Placeholder constructor. Its parameter order differs from the other one (names first, id
     * third), and year is always 2021.
     */
    private TeamInfo(String name, String shortName, int id, Color color)
    {
    	this.year = 2021;
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.color = color;
    }
    
    private TeamInfo(int id, int year, String name, String shortName, Color color)
    {
    	this.year = year;
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.color = color;
    }
    
    public final int getYear()
    {
    	return this.year;
    }
    
    public final int getId()
    {
        return id;
    }
    
    public final String getShortName()
    {
        return shortName;
    }
    
    public final Color getColor()
    {
        return color;
    }
    
    public final static TeamInfo fromId(final int id)
    {
        // An unlisted id, say 200, is logged and then stored as F1_GENERIC, so the next
        // fromId(200) returns it straight from the map without logging.
        if (ID_MAP.get(id) == null)
        {
        	RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "Missing 2021 team id ", id);
        	if (RaceTelemetryHub.isDebugMode())System.out.println(LocalTime.now()+" "+MethodHandles.lookup().lookupClass().getSimpleName()+": "+"Missing 2021 team id "+id);
        	ID_MAP.put(id, F1_GENERIC);
            return F1_GENERIC;
        }
        else
        {
            return (TeamInfo) ID_MAP.get(id);
        }
    }
    
    /**
     * Returns the same shortName as getShortName.
     */
    public final String getTag()
    {
        return shortName;
    }

}
