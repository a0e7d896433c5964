package unnamed;

/**
 * Three integers that together identify a car or track record; equal when all three match.
 */
final class CarKey {

    int key1;
    int key2;
    int key3;

    CarKey(int key1, int key2, int key3) {
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CarKey)) {
            return false;
        }
        CarKey other = (CarKey) obj;
        return key1 == other.key1 && key2 == other.key2 && key3 == other.key3;
    }

    @Override
    public final int hashCode() {
        return (key1 * 31 + key2) * 31 + key3;
    }

}
