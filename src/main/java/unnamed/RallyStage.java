/*
 * Lists the known stages and circuits, each with a numeric id, a distance figure, country, track,
 * stage name, a text length label and the SessionType it belongs to. The constructor derives four
 * strings from those fields: a lowercase key, a description, a title and a slug. buildEntries
 * copies every stage except Unknown into a VehicleEntry for the DR1 feed. A private map from id to
 * constant is built when the class initializes, after all constants exist.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum RallyStage {

    /**
     * Unknown is the only constant that buildEntries skips, but its id of -1 still goes into the
     * id map.
     */
    Unknown(-1, 10.0f, "Unknown", "Unknown", "Unknown", "Unknown", SessionType.UNKNOWN),
    /**
     * Each Pikes Peak layout gives all four of its variants one distance value, 4000 for the plain
     * layout and 3000 for Mixed, and labels their length -1km, as the two RX tracks that have no
     * figure also do.
     */
    Pikes_Peak_full(201, 4000.0f, "USA", "Pikes Peak", "full", "-1km", SessionType.DR_HILLCLIMB),
    Pikes_Peak_sector_1(202, 4000.0f, "USA", "Pikes Peak", "sector1", "-1km", SessionType.DR_HILLCLIMB),
    Pikes_Peak_sector_2(203, 4000.0f, "USA", "Pikes Peak", "sector2", "-1km", SessionType.DR_HILLCLIMB),
    Pikes_Peak_sector_3(204, 4000.0f, "USA", "Pikes Peak", "sector3", "-1km", SessionType.DR_HILLCLIMB),
    Pikes_Peak_Mixed_full(205, 3000.0f, "USA", "Pikes Peak", "Mixed - full", "-1km", SessionType.DR_HILLCLIMB),
    Pikes_Peak_Mixed_sector_1(206, 3000.0f, "USA", "Pikes Peak", "Mixed - sector1", "-1km", SessionType.DR_HILLCLIMB),
    Pikes_Peak_Mixed_sector_2(207, 3000.0f, "USA", "Pikes Peak", "Mixed - sector2", "-1km", SessionType.DR_HILLCLIMB),
    Pikes_Peak_Mixed_sector_3(208, 3000.0f, "USA", "Pikes Peak", "Mixed - sector3", "-1km", SessionType.DR_HILLCLIMB),
    /**
     * Rallycross tracks use ids 6, 7 and 157, and no other stage uses any of them.
     */
    Lydden_Hill(157, 1348.854f, "Britain", "Lydden Hill", "", "1.40km", SessionType.DR_RX),
    Hell_Norway(6, 1036.097f, "Norway", "Hell", "(Mixed Surface)", "-1km", SessionType.DR_RX),
    Holjes_Sweden(7, 1207.188f, "Sweden", "Holjes", "Full", "-1km", SessionType.DR_RX),
    /**
     * The length label is typed text kept apart from distance, so the two need not agree: here
     * 10866.86 comes with 10.6km, while Route de Turini has 10805.221 with 10.8km.
     */
    Monte_Carlo_Vallee_Descendante(81, 10866.86f, "Monaco", "Monte Carlo", "Vallee Descendante", "10.6km", SessionType.DR_RALLY),
    Monte_Carlo_Pra_d_Alart(82, 9831.45f, "Monaco", "Monte Carlo", "Pra d'Alart", "9.8km", SessionType.DR_RALLY),
    Monte_Carlo_Col_de_Turini_Depart_en_descente(83, 6846.83f, "Monaco", "Monte Carlo", "Col de Turini - Depart en descente", "6.8km", SessionType.DR_RALLY),
    Monte_Carlo_Route_de_Turini_Decente(84, 4015.3599f, "Monaco", "Monte Carlo", "Route de Turini Decente", "4.2km", SessionType.DR_RALLY),
    Monte_Carlo_Gordolon_Courte_Montee(85, 5175.91f, "Monaco", "Monte Carlo", "Gordolon - Courte Montee", "5.1km", SessionType.DR_RALLY),
    Monte_Carlo_Col_de_Turini_Sprint_en_montee(86, 4729.54f, "Monaco", "Monte Carlo", "Col de Turini - Sprint en montee", "4.0km", SessionType.DR_RALLY),
    Monte_Carlo_Route_de_Turini(87, 10805.221f, "Monaco", "Monte Carlo", "Route de Turini", "10.8km", SessionType.DR_RALLY),
    Monte_Carlo_Col_de_Turini_Depart(88, 9832.0205f, "Monaco", "Monte Carlo", "Col de Turini Depart", "9.8km", SessionType.DR_RALLY),
    Monte_Carlo_Approache_du_Col_de_Turini_Montee(89, 3952.1501f, "Monaco", "Monte Carlo", "Approache du Col de Turini Montee", "3.9km", SessionType.DR_RALLY),
    Monte_Carlo_Route_de_Turini_Montee(90, 6843.3203f, "Monaco", "Monte Carlo", "Route de Turini Montee", "6.8km", SessionType.DR_RALLY),
    Monte_Carlo_Col_de_Turini_Sprint_en_descente(91, 4730.02f, "Monaco", "Monte Carlo", "Col de Turini - Sprint en descente", "4.7km", SessionType.DR_RALLY),
    Monte_Carlo_Col_de_Turini_Descente(92, 5175.919f, "Monaco", "Monte Carlo", "Col de Turini - Descente", "5.2km", SessionType.DR_RALLY),
    Varmland_Ransbysater(93, 11922.62f, "Sweden", "Varmland", "Ransbysater", "11.9km", SessionType.DR_RALLY),
    Varmland_Hamra(94, 12123.74f, "Sweden", "Varmland", "Hamra", "12.1km", SessionType.DR_RALLY),
    Varmland_Algsjon_Sprint(95, 5248.36f, "Sweden", "Varmland", "Algsjon Sprint", "5.2km", SessionType.DR_RALLY),
    Varmland_Stor_Jangen_Sprint(96, 6666.89f, "Sweden", "Varmland", "Stor-Jangen Sprint", "6.6km", SessionType.DR_RALLY),
    Varmland_Elgsjon(97, 7058.48f, "Sweden", "Varmland", "Elgsjon", "7km", SessionType.DR_RALLY),
    Varmland_Ostra_Hinnsjon(98, 4911.68f, "Sweden", "Varmland", "Ostra Hinnsjon", "4.9km", SessionType.DR_RALLY),
    Varmland_Norraskoga(99, 11503.49f, "Sweden", "Varmland", "Norraskoga", "11.9km", SessionType.DR_RALLY),
    Varmland_Lysvik(100, 12123.591f, "Sweden", "Varmland", "Lysvik", "12.1km", SessionType.DR_RALLY),
    Varmland_Stor_Jangen_sprint_reverse(101, 6693.44f, "Sweden", "Varmland", "Stor-Jangen sprint reverse", "6.6km", SessionType.DR_RALLY),
    Varmland_Skogsrallyt(102, 4804.0303f, "Sweden", "Varmland", "Skogsrallyt", "4.8km", SessionType.DR_RALLY),
    Varmland_Bjorklangen(103, 4931.99f, "Sweden", "Varmland", "Bjorklangen", "4.9km", SessionType.DR_RALLY),
    Varmland_Algsjon(104, 7055.95f, "Sweden", "Varmland", "Algsjon", "7km", SessionType.DR_RALLY),
    Baumholder_Oberstein(105, 11487.189f, "Germany", "Baumholder", "Oberstein", "11.6km", SessionType.DR_RALLY),
    Baumholder_Hammerstein(106, 10805.23f, "Germany", "Baumholder", "Hammerstein", "10.8km", SessionType.DR_RALLY),
    Baumholder_Waldaufsteig(107, 5361.9097f, "Germany", "Baumholder", "Waldaufsteig", "5.3km", SessionType.DR_RALLY),
    Baumholder_Kreuzungsring(108, 6121.87f, "Germany", "Baumholder", "Kreuzungsring", "6.3km", SessionType.DR_RALLY),
    Baumholder_Verbundsring(109, 5855.6797f, "Germany", "Baumholder", "Verbundsring", "5.8km", SessionType.DR_RALLY),
    Baumholder_Innerer_Feld_Sprint(110, 5129.04f, "Germany", "Baumholder", "Innerer Feld-Sprint", "4.9km", SessionType.DR_RALLY),
    Baumholder_Frauenberg(111, 11551.16f, "Germany", "Baumholder", "Frauenberg", "11.6km", SessionType.DR_RALLY),
    Baumholder_Ruschberg(112, 10699.96f, "Germany", "Baumholder", "Ruschberg", "10.7km", SessionType.DR_RALLY),
    Baumholder_Kreuzungsring_reverse(113, 5666.25f, "Germany", "Baumholder", "Kreuzungsring reverse", "5.6km", SessionType.DR_RALLY),
    Baumholder_Waldabstieg(114, 5882.1797f, "Germany", "Baumholder", "Waldabstieg", "6.0km", SessionType.DR_RALLY),
    Baumholder_Innerer_Feld_Sprint_umgekehrt(115, 4937.85f, "Germany", "Baumholder", "Innerer Feld-Sprint umgekehrt", "5.1km", SessionType.DR_RALLY),
    Baumholder_Verbundsring_reverse(116, 5550.85f, "Germany", "Baumholder", "Verbundsring reverse", "5.5km", SessionType.DR_RALLY),
    Wales_Sweet_Lamb(118, 9911.66f, "Wales", "Powys", "Sweet Lamb", "9.90km", SessionType.DR_RALLY),
    Wales_Geufron_Forest(119, 10063.601f, "Wales", "Powys", "Geufron Forest", "10.0km", SessionType.DR_RALLY),
    Wales_Pant_Mawr(120, 4788.67f, "Wales", "Powys", "Pant Mawr", "4.70km", SessionType.DR_RALLY),
    Wales_Bidno_Moorland_Reverse(121, 5165.9604f, "Wales", "Powys", "Bidno Moorland Reverse", "4.80km", SessionType.DR_RALLY),
    Wales_Bidno_Moorland(122, 4960.06f, "Wales", "Powys", "Bidno Moorland", "4.90km", SessionType.DR_RALLY),
    Wales_Pant_Mawr_Reverse(123, 4821.65f, "Wales", "Powys", "Pant Mawr Reverse", "5.1km", SessionType.DR_RALLY),
    Wales_River_Severn_Valley(124, 11435.511f, "Wales", "Powys", "River Severn Valley", "11.40km", SessionType.DR_RALLY),
    Wales_Bronfelen(125, 11435.54f, "Wales", "Powys", "Bronfelen", "11.40km", SessionType.DR_RALLY),
    Wales_Fferm_Wynt(126, 5717.4f, "Wales", "Powys", "Fferm Wynt", "5.70km", SessionType.DR_RALLY),
    Wales_Dyffryn_Afon_Reverse(127, 5718.1f, "Wales", "Powys", "Dyffryn Afon Reverse", "5.70km", SessionType.DR_RALLY),
    Wales_Dyffryn_Afon(128, 5718.0996f, "Wales", "Powys", "Dyffryn Afon", "5.70km", SessionType.DR_RALLY),
    Wales_Fferm_Wynt_Reverse(129, 5717.3896f, "Wales", "Powys", "Fferm Wynt Reverse", "5.70km", SessionType.DR_RALLY),
    /**
     * Argolis stages are declared out of id order (139, 142, 141, ...). values(), and so
     * buildEntries, follow declaration order, while the id map does not depend on order.
     */
    Argolis_Ourea_Spevsi(139, 5739.0996f, "Greece", "Argolis", "Ourea Speusi", "5.74km", SessionType.DR_RALLY),
    Argolis_Ypsona_tou_Dasos(142, 5383.01f, "Greece", "Argolis", "Ypsona tou Dasos", "6.59km", SessionType.DR_RALLY),
    Argolis_Abies_Koilada(141, 6888.4f, "Greece", "Argolis", "Abies Koilada", "7.0km", SessionType.DR_RALLY),
    Argolis_Pedines_Epidaxi(140, 6595.31f, "Greece", "Argolis", "Pedines Epidaxi", "5.38km", SessionType.DR_RALLY),
    Argolis_Pomona_Ekrixi(133, 5086.83f, "Greece", "Argolis", "Pomona Ekrixi", "5.1km", SessionType.DR_RALLY),
    Argolis_Ampelonas_Ormi(136, 4860.1904f, "Greece", "Argolis", "Ampelona Ormi", "4.5km", SessionType.DR_RALLY),
    Argolis_Kosyfi_Dafni(135, 4582.01f, "Greece", "Argolis", "Kosyfi Dafni", "4.5km", SessionType.DR_RALLY),
    Argolis_Fourketa_Kourva(134, 4515.4f, "Greece", "Argolis", "Fourketa kourva", "4.8km", SessionType.DR_RALLY),
    Argolis_Anodou_Farmakas(131, 9666.5f, "Greece", "Argolis", "Anodou Formakas", "9.5km", SessionType.DR_RALLY),
    Argolis_Kathodo_Leontiou(132, 9665.99f, "Greece", "Argolis", "Kathodo Leontiou", "9.6km", SessionType.DR_RALLY),
    Argolis_Perasma_Platani(137, 10487.061f, "Greece", "Argolis", "Perasma Platani", "10.69km", SessionType.DR_RALLY),
    Argolis_Tsiristra_Thea(138, 10357.88f, "Greece", "Argolis", "Tsiristsa Thea", "10.36km", SessionType.DR_RALLY),
    /**
     * Finland uses an uppercase prefix, which enumKey lowercases to finland_kontinjarvi. The track
     * text holds non-ASCII letters that reach description and title but not slug, because slug
     * leaves out the track.
     */
    FINLAND_Kontinjarvi(144, 14929.8f, "Finland", "Jämsä", "Kontinjarvi", "15.05km", SessionType.DR_RALLY),
    FINLAND_Hamelahti(145, 14866.09f, "Finland", "Jämsä", "Hamelahti", "14.96km", SessionType.DR_RALLY),
    FINLAND_Kailajarvi(146, 7515.4097f, "Finland", "Jämsä", "Kailajarvi", "7.51km", SessionType.DR_RALLY),
    FINLAND_Paskuri(147, 7461.6597f, "Finland", "Jämsä", "Paskuri", "7.34km", SessionType.DR_RALLY),
    FINLAND_Jyskyjarvi(148, 7340.38f, "Finland", "Jämsä", "Jyskyjarvi", "7.55km", SessionType.DR_RALLY),
    FINLAND_Naarajarvi(149, 7310.54f, "Finland", "Jämsä", "Naarajarvi", "7.43km", SessionType.DR_RALLY),
    FINLAND_Kakaristo(150, 16205.19f, "Finland", "Jämsä", "Kakaristo", "16.20km", SessionType.DR_RALLY),
    FINLAND_Pitkajarvi(151, 16205.26f, "Finland", "Jämsä", "Pitkajarvi", "16.20km", SessionType.DR_RALLY),
    FINLAND_Iso_Oksajarvi(152, 8042.5205f, "Finland", "Jämsä", "Iso Oksajarvi", "8.04km", SessionType.DR_RALLY),
    FINLAND_Oksala(153, 8057.53f, "Finland", "Jämsä", "Oksala", "8.10km", SessionType.DR_RALLY),
    FINLAND_Jarvenkyla(154, 8147.42f, "Finland", "Jämsä", "Jarvenkyla", "8.05km", SessionType.DR_RALLY),
    FINLAND_Kotajarvi(155, 8147.5605f, "Finland", "Jämsä", "Kotajarvi", "8.10km", SessionType.DR_RALLY);

    /**
     * Every constant's id must differ, or building map fails.
     */
    private final int id;
    /**
     * Passed through to VehicleEntry unchanged.
     */
    private final float distance;

    /**
     * Returns the constant 0 and reads no stage data, and zeroCount below does the same.
     */
    public static int zero() {
        return 0;
    }

    private final String country;
    private final String track;
    private final String stage;
    /**
     * Display text such as 9.90km, not computed from distance.
     */
    private final String length;
    /**
     * Groups the stage as rally, rallycross or hillclimb, and buildEntries does not pass it on.
     */
    private final SessionType sessionType;

    public static int zeroCount() {
        return 0;
    }


    /**
     * Set from name() in lower case, e.g. wales_sweet_lamb for Wales_Sweet_Lamb.
     */
    private final String enumKey;
    private final String description;
    /**
     * Country and stage joined by an underscore, lowercased, with spaces turned into underscores
     * while other punctuation stays, e.g. Pikes_Peak_Mixed_sector_1 gives usa_mixed_-_sector1.
     */
    private final String slug;

    /**
     * Walks values() in declaration order and returns a new ArrayList typed as a raw Iterable, so
     * callers iterate plain Objects and get one VehicleEntry for each constant other than Unknown.
     */
    public static Iterable buildEntries() {

        ArrayList<VehicleEntry> list = new ArrayList<>();
        for (RallyStage p : RallyStage.values()) {
            if (p != RallyStage.Unknown) {
                // slug fills two consecutive arguments, and title comes before description
                // although the two hold the same text. The 0 and 50 values and FEED_DR1 are the
                // same for every stage.
                VehicleEntry pe = new VehicleEntry(p.id, p.distance, p.country, p.track, p.title, p.slug, p.slug, p.description, 0d, 50d, FeedType.FEED_DR1);
                list.add(pe);
            }
        }
        return list;
    }


    /**
     * Every derived string is built here from the arguments, so country, track and stage have to
     * be assigned before the lines that read them. The derived fields then stay fixed for the life
     * of the constant.
     */
    RallyStage(int id, float distance, String country, String track, String stage, String length, SessionType sessionType) {
        this.id = id;
        this.distance = distance;
        this.country = country;
        this.track = track;
        this.stage = stage;
        this.length = length;
        this.sessionType = sessionType;
        enumKey = name().toLowerCase();
        // description and title are built the same way, e.g. Wales Powys Sweet Lamb.
        description = this.country + " " + this.track + " " + this.stage;
        // Leaves the track out, so Pikes_Peak_full gives usa_full and Holjes_Sweden gives
        // sweden_full.
        slug = (this.country + "_" + this.stage).toLowerCase().replaceAll(" ", "_");
        title = this.country + " " + this.track + " " + this.stage;

    }

    /**
     * Holds the same text as description and is exposed directly as a public field rather than
     * through a getter.
     */
    public final String title;

    /**
     * Collectors.toMap throws IllegalStateException on a repeated id, which would make RallyStage
     * fail to initialize. It can call values() here because enum constants are initialized before
     * static fields declared after them.
     */
    private static final Map<Integer, RallyStage> map = Arrays.stream(values()).collect(Collectors.toMap(p -> p.id, p -> p));

}
