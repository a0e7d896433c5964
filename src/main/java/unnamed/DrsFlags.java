/*
 * Decodes a DRS status bit mask. isSet tests whether all bits of one flag are present. getLabels
 * returns the labels of every set flag except NOT_SET, in declaration order, counting the matches
 * first to size the array and then filling it.
 */
package unnamed;

public enum DrsFlags {
    NOT_SET(-1, "Not set"),
    DRS_INSTALLED(1, "Ok"),
    DRS_ZONE_RULES(2, "F1 Style"),
    DRS_AVAILABLE_NEXT(4, "Next"),
    DRS_AVAILABLE_NOW(8, "Available"),
    DRS_ACTIVE(16, "Active");

    private final int flagValue;
    private final String label;

    DrsFlags(int inFlagValue, String inLabel) {
        this.flagValue = inFlagValue;
        this.label = inLabel;
    }

    public static boolean isSet(DrsFlags inFlag, int inFlagIntValue) {
        // NOT_SET's value -1 has every bit set, so isSet(NOT_SET, x) holds only when x is -1.
        return (inFlagIntValue & inFlag.flagValue) == inFlag.flagValue;
    }

    /**
     * getLabels(9) returns {"Ok", "Available"}, and 0 returns an empty array.
     */
    public static String[] getLabels(int inFlagIntValue) {
        int i = 0;
        DrsFlags[] allFlags = values();
        int allCount = allFlags.length;

        for(int n = 0; n < allCount; ++n) {
            DrsFlags flag = allFlags[n];
            if (isSet(flag, inFlagIntValue) && flag != NOT_SET) {
                ++i;
            }
        }

        DrsFlags[] flags = new DrsFlags[i];
        if (i > 0) {
            int j = 0;
            DrsFlags[] candidates = values();
            int candidateCount = candidates.length;

            for(int m = 0; m < candidateCount; ++m) {
                DrsFlags candidate = candidates[m];
                if (isSet(candidate, inFlagIntValue) && candidate != NOT_SET) {
                    flags[j] = candidate;
                    ++j;
                }
            }
        }

        String[] retval = new String[flags.length];

        for(int k = 0; k < retval.length; ++k) {
            retval[k] = flags[k].label;
        }

        return retval;
    }
}
