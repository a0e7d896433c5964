package unnamed;

/**
 * The KartModel enum represents various models of karts and their associated properties.
 * It provides methods to retrieve model information based on various parameters.
 */
@SuppressWarnings({"unused", "unused"})
public enum KartModel {
    // UNKNOWN has id -1 and zero ratings and wheel count.
    UNKNOWN(-1, 0, 0, 0),
    KA100(1,15000, 15000, 1),
    X30(2, 15500, 16000, 1),
    KZ2(3,15500, 16000, 6),
    KARTKROSS(4, 15500, 16001, 6),
    MONSTER_KART(5, 15501, 16000, 6);

    private final int id;
    private final int baseRating;
    private final int maxRating;
    private final int wheelCount;

    /**
     * Constructs a KartModel enumeration instance with the specified properties.
     *
     * @param id The unique identifier for the kart model.
     * @param baseRating The base skill rating for the kart model.
     * @param maxRating The maximum skill rating achievable for the kart model.
     * @param wheelCount The number of wheels associated with the kart model.
     */
    KartModel(final int id, final int baseRating, final int maxRating, final int wheelCount) {
        this.id = id;
        this.baseRating = baseRating;
        this.maxRating = maxRating;
        this.wheelCount = wheelCount;
    }

    /**
     * Determines the appropriate kart model based on the provided rating and wheel count.
     *
     * @param rating     The skill rating associated with the kart model.
     * @param wheelCount The number of wheels of the kart model.
     * @return The corresponding {@code KartModel} instance based on the specified rating
     *         and wheel count. Returns {@code KZ2} if the wheel count is 4 or more,
     *         {@code KA100} if the rating matches 15000, {@code X30} if the rating matches
     *         15500, or {@code UNKNOWN} if the rating does not match any predefined kart models.
     */
    public static KartModel fromRatings(final int rating, final int wheelCount) {
        // Wheel count is checked first, so 4 or more always gives KZ2 whatever the rating, and
        // this method never returns KARTKROSS or MONSTER_KART.
        if (wheelCount >= 4) {
            return KZ2;
        }
        // Ratings must match exactly. For example, 15500 gives X30 and 15501 gives UNKNOWN.
        if (rating == 15000) {
            return KA100;
        }
        if (rating == 15500) {
            return X30;
        }

        return UNKNOWN;
    }

    /**
     * Retrieves the unique identifier associated with the kart model.
     *
     * @return The unique identifier of the kart model.
     */
    public final int getId() {
        return id;
    }

    /**
     * Retrieves a {@code KartModel} instance based on the provided kart model ID.
     *
     * @param modelId The ID of the kart model to retrieve.
     *                - 1: Returns {@code KA100}.
     *                - 2: Returns {@code X30}.
     *                - 3: Returns {@code KZ2}.
     *                - 4: Returns {@code KARTKROSS}.
     *                - 5: Returns {@code MONSTER_KART}.
     *                - Any other value: Returns {@code UNKNOWN}.
     * @return The corresponding {@code KartModel} instance based on the provided ID.
     */
    public static KartModel fromId(final int modelId) {
        // Every model's id maps back to that model, so getId and fromId round-trip.
        switch (modelId) {
            case 1 -> { return KA100; }
            case 2 -> { return X30; }
            case 3 -> { return KZ2; }
            case 4 -> { return KARTKROSS; }
            case 5 -> { return MONSTER_KART; }
            default -> { return UNKNOWN; }
        }
    }
}
