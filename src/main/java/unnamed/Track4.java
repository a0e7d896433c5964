/*
 * Lists tracks with a numeric id, an index, a length in meters, a width, a variant and an asset
 * name, and maps ids back to constants. A static map built when the enum loads backs fromId, which
 * falls back to Unknown for absent ids. Short, display and asset names are derived from the
 * constant name. getSelectable returns every track except the Offline and Unknown placeholders,
 * each wrapped in a VehicleEntry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Track4 {
    /**
     * Three constructor forms are used. Four arguments give the "GP" variant, and a fifth string
     * sets the variant, such as "short". The Hanoi and Zandvoort form passes a variant and an
     * explicit asset name, with the width fixed at 22. Ids must stay unique for the map built
     * below.
     */
    Offline(-2, -2, 10.0F, 10.0F), Unknown(-1, -1, 3000.0F, 30.0F), Abu_Dhabi(14, 0, 5547.12F, 21.0F), Australia(0, 1, 5301.2812F, 25.0F), Austria(17, 2, 4323.4863F, 18.0F), Azerbaijan(20, 3, 5994.45F, 19.0F), Bahrain(3, 4, 5408.88F, 27.0F), Bahrain_short(21, 5, 3826.03F, 28.0F, "short"), Belgium(10, 6, 7003.586F, 18.0F), Brazil(16, 7, 4294.413F, 20.0F), Britain(7, 8, 5896.311F, 28.0F), Britain_short(22, 9, 2990.34F, 28.0F, "short"), Canada(6, 10, 4371.447F, 17.0F), China(2, 11, 5441.67F, 24.0F), France(1, 12, 5815.03F, 23.0F), Germany(8, 13, 4573.807F, 17.0F), Hungary(9, 14, 4378.1084F, 21.0F), Italy(11, 15, 5798.1597F, 26.0F), Japan(13, 16, 5817.5283F, 22.0F), Japan_short(24, 17, 2244.28F, 22.0F, "short"), Mexico(19, 18, 4525.311F, 21.0F), Monaco(5, 19, 3323.96F, 19.0F), Russia(18, 20, 5824.9863F, 24.0F), Singapore(12, 21, 5063.793F, 30.0F), Spain(4, 22, 4650.8223F, 22.0F), USA(15, 23, 5514.6064F, 22.0F), USA_short(23, 24, 3742.2F, 22.0F, "short"), Hanoi(25, 25, 5606.001F, "", "hanoi_2020"), Zandvoort(26, 26, 4257.01F, "", "zandvoort_2020");

    private final int id;
    private final int index;

    // Every real track, skipping the Unknown and Offline placeholders
    public static Iterable<VehicleEntry> getSelectable() {
        // Raw list, cast to Iterable on return; it is filled in values() order, so the tracks come
        // out in declaration order.
        ArrayList collection = new ArrayList();
        Track4[] tracks = Track4.values();
        int length = tracks.length;
        for (int i = 0; i < length; ++i) {
            Track4 element = tracks[i];
            if (!(element == Track4.Unknown) && !(element == Track4.Offline)) {
                // The list holds VehicleEntry wrappers, not Track4 values.
                collection.add(new VehicleEntry(element));
            }
        }
        return (Iterable)collection;
    }

    private float lengthMeters = -1.0F;
    private float width = 0.0F;
    private final String shortName;
    private final String variant;
    private final String assetName;
    private static final Map byId;

    static {
        // Keys are the boxed ids, and Collectors.toMap would throw on a duplicate id, failing enum
        // initialization.
        byId = Arrays.stream(values()).collect(Collectors.toMap(value -> (value.id), value -> value));
        Map byLengthMeters = Arrays.stream(values()).collect(Collectors.toMap(value -> (value.lengthMeters), value -> value));
    }

    Track4(int id, int index, float lengthMeters, float width) {
        this.id = id;
        this.index = index;
        // Keeps the text before the first underscore, so Bahrain_short gives "Bahrain" and
        // Abu_Dhabi gives "Abu".
        this.shortName = name().split("_")[0];
        this.lengthMeters = lengthMeters;
        this.width = width;
        this.variant = "GP";
        // Lowercases the full constant name, so Britain_short gets the asset name "britain_short".
        this.assetName = nameToAssetName(name());
    }

    Track4(int id, int index, float lengthMeters, float width, String variant) {
        this.id = id;
        this.index = index;
        this.shortName = name().split("_")[0];
        this.lengthMeters = lengthMeters;
        this.width = width;
        this.variant = variant;
        this.assetName = nameToAssetName(name());
    }

    Track4(int id, int index, float lengthMeters,  String variant, String assetName) {
        this.id = id;
        this.index = index;
        this.shortName = name().split("_")[0];
        this.lengthMeters = lengthMeters;
        // Width is not an argument in this form, so Hanoi and Zandvoort both get 22.
        this.width = 22.0F;
        this.variant = variant;
        this.assetName = assetName;
    }

    public static Track4 fromId(int id) {
        // fromId(25) gives Hanoi, while fromId(27) is absent and gives Unknown. The ids -1 and -2
        // are keys too and return Unknown and Offline.
        if (byId.get(id) == null)
            return Unknown;

        try {
            return ((Track4) byId.get(id));
        } catch (Exception e) {
            return Unknown;
        }

    }

    public final int getId() {
        return this.id;
    }

    public final float getWidth() {
        return this.width;
    }

    public final float getLengthMeters() {
        return this.lengthMeters;
    }

    public final int getCode() {
        return this.id;
    }

    public final String getAssetName() {
        return this.assetName;
    }

    public final String getDisplayName() {
        // Replaces every underscore with a space, so Abu_Dhabi displays as "Abu Dhabi" and
        // Japan_short as "Japan short".
        return this.name().replace("_", " ");
    }

    public final String getShortName() {
        // Without this case the short name would be "Abu", the part before the underscore. The
        // full constant name is returned instead, underscore included.
        if (this == Abu_Dhabi) {
            return this.name();
        }

        return this.shortName;
    }

    public final String getVariant() {
        return this.variant;
    }

    private static final String nameToAssetName(String name) {
        return name.toLowerCase();
    }

    /**
     * Alias for getVariant, just as getLength is an alias for getLengthMeters.
     */
    public final String getVariation() { return getVariant(); }
    public final float getLength() { return getLengthMeters(); }
}
