/*
 * Catalogues tyre compounds by numeric id and by printed name. Each compound has a two-character
 * short code and a dry, wet or missing AccTyreType. fromName and fromId look compounds up in maps
 * built once from all entries. A miss is stored in the map, as UNKNOWN for names and MISSING for
 * ids, so a repeated lookup of the same key returns straight from it without logging again.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum TyreModel {
    UNKNOWN(-1, "???", "??", AccTyreType.MISSING),
    MISSING(0, "MISSING", "M?", AccTyreType.MISSING),
    DH_A_245_655_FR(1, "DH-A 245-645_FR", "DA", AccTyreType.ACC_DRY),
    DW_A_245_645_FR(2, "DW-A 245-645_FR", "WA", AccTyreType.ACC_WET),
    DH_A_305_660(3, "DH-A 305-660", "DA", AccTyreType.ACC_DRY),
    DW_A_305_660(4, "DW-A 305-660", "WA", AccTyreType.ACC_WET),
    DH_A_265_645(5, "DH-A 265-645", "DA", AccTyreType.ACC_DRY),
    DW_A_265_645(6, "DW-A 265-645", "WA", AccTyreType.ACC_WET),
    DH_A_275_645(7, "DH-A 275-645", "DA", AccTyreType.ACC_DRY),
    DW_A_275_645(8, "DW-A 275-645", "WA", AccTyreType.ACC_WET),
    DH_A_305_660_325(9, "DH-A 305-660-325", "DA", AccTyreType.ACC_DRY),
    DW_A_305_660_325(10, "DW-A 305-660-325", "WA", AccTyreType.ACC_WET),
    DH_D2_680(11, "DH-D2 680", "D2", AccTyreType.ACC_DRY),
    WH_680(12, "WH 680", "WH", AccTyreType.ACC_WET),
    DH_A_285_645(13, "DH-A 285-645", "DA", AccTyreType.ACC_DRY),
    WH_TROFEO_CUP(14, "WH trofeo cup", "WH", AccTyreType.ACC_WET),
    DH_D_680(15, "DH-D 680", "DD", AccTyreType.ACC_DRY),
    DH_A_305_660_315_680(16, "DH-A 305/660/315/680", "DA", AccTyreType.ACC_DRY),
    WH_A_660(17, "WH-A 660", "WA", AccTyreType.ACC_WET),
    DH_A_305_680(18, "DH-A 305-680", "DA", AccTyreType.ACC_DRY),
    DW_A_305_680(19, "DW-A 305-680", "WA", AccTyreType.ACC_WET),
    DH_A_305_645(20, "DH-A 305-645", "DA", AccTyreType.ACC_DRY),
    DW_A_305_645(21, "DW-A 305-645", "WA", AccTyreType.ACC_WET),

    /**
     * Ids 25 and 27 have no entry between here and DH_A_315_680, so fromId returns MISSING for
     * them.
     */
    DHA(22, "DHA", "DA", AccTyreType.ACC_DRY),
    DHE(23, "DHE", "DE", AccTyreType.ACC_DRY),
    DHD2(24, "DHD2", "D2", AccTyreType.ACC_DRY),
    WH(26, "WH", "WH", AccTyreType.ACC_WET),

    DH_A_315_680(28, "DH-A 315-680", "DA", AccTyreType.ACC_DRY),
    DH_A_275_675(29, "DH-A 275-675", "DA", AccTyreType.ACC_DRY),
    DH_A_315_705(30, "DH-A 315-705", "DA", AccTyreType.ACC_DRY),
    DH_A_275_675_F_315_705_R(31, "DH-A 275-675_F_315_705_R", "DA", AccTyreType.ACC_DRY),
    WH_TROFEO_CUP_245(32, "WH trofeo cup 245", "WH", AccTyreType.ACC_WET),

    /**
     * Ids 50 and 51 and the short codes " D" and " W" match the ACC_DRY and ACC_WET entries of
     * AccTyreType.
     */
    ACC_DRY(50, "ACC DRY", " D", AccTyreType.ACC_DRY), ACC_WET(51, "ACC WET", " W", AccTyreType.ACC_WET);
    ;


    /**
     * toMap throws on duplicate keys during class setup, so every printed name and every id must
     * stay distinct. Short codes are not keyed and do repeat, such as DA across many dry
     * compounds.
     */
    private final static Map<String, TyreModel> byName = Arrays.stream(TyreModel.values()).collect(Collectors.toMap(c -> c.name, c -> c));
    private final static Map<Integer, TyreModel> byId = Arrays.stream(TyreModel.values()).collect(Collectors.toMap(c -> c.id, c -> c));


    final int id;
    final String name;
    private String shortCode;
    private AccTyreType category;

    TyreModel(int id, String name, String shortCode, AccTyreType category) {
        this.id = id;
        this.name = name;
        this.shortCode = shortCode;
        this.category = category;
    }

    /**
     * Lookup needs an exact, case-sensitive match of the printed name. For an unknown name longer
     * than one character, a ready-made enum line is logged in every mode and printed again in
     * debug mode. For example, "DH-A 305-700" yields DH_A_305_700(?, "DH-A 305-700",
     * Enum_ACC_Tyre. ),. Shorter names skip the log but are still cached as UNKNOWN.
     */
    public static TyreModel fromName(String name) {
        if (byName.containsKey(name)) {
            return byName.get(name);
        } else {
            if (name.length() > 1) {
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "| " + name.replaceAll(" ", "_").replaceAll("-", "_").toUpperCase() + "(?, \""
                        + name + "\", Enum_ACC_Tyre. ),", 0);
                if (RaceTelemetryHub.isDebugMode())
                    System.out.println(name.replaceAll(" ", "_").replaceAll("-", "_").toUpperCase() + "(?, \"" + name + "\", Enum_ACC_Tyre. ),");
            }
            byName.put(name, UNKNOWN);
            return UNKNOWN;
        }

    }

    public final String getName() {
        return this.name;
    }

    public final String getShortCode() {
        return this.shortCode;
    }

    public final AccTyreType getCategory(){
        return this.category;
    }

    /**
     * A missing id falls back to MISSING (id 0), not UNKNOWN. For example, fromId(25) gives
     * MISSING, while fromId(-1) finds the UNKNOWN entry itself.
     */
    public static TyreModel fromId(int tyreId) {
        if (byId.get(tyreId) == null) {
            if (RaceTelemetryHub.isDebugMode())
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "caller was: " + 0 + " | missing track id  ", tyreId);
            // Storing the miss means the debug log fires only on the first lookup of each
            // unmatched id.
            byId.put(tyreId, MISSING);
            return MISSING;
        } else {
            return byId.get(tyreId);
        }
    }
}
