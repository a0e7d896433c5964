package unnamed;

public final class IntEnum
{
    /**
     * Compile-time constants are inlined into callers, so changing one requires recompiling them.
     */
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;

    private static final int[] VALUES = new int[] {VALUE_ONE, VALUE_TWO};

    // Returns a copy so callers cannot change the shared array
    public static int[] values()
    {
        return VALUES.clone();
    }
}
