package unnamed;

import java.util.Arrays;

/**
 * possible values of a packet member button-status bitmask
 */
public enum ButtonFlag {
    NONE(0x00000000, 0),
    CROSS_OR_A(0x00000001, 1),
    TRIANGLE_OR_Y(0x00000002, 2),
    CIRCLE_OR_B(0x00000004, 4),
    SQUARE_OR_X(0x00000008, 8),
    D_PAD_LEFT(0x00000010, 0x10),
    D_PAD_RIGHT(0x00000020, 0x20),
    D_PAD_UP(0x00000040, 0x40),
    D_PAD_DOWN(0x00000080, 0x80),
    OPTIONS_OR_MENU(0x00000100, 0x100),
    L1_OR_LB(0x00000200, 0x200),
    R1_OR_RB(0x00000400, 0x400),
    L2_OR_LT(0x00000800, 0x800),
    R2_OR_RT(0x00001000, 0x1000),
    LEFT_STICK_CLICK(0x00002000, 0x2000),
    RIGHT_STICK_CLICK(0x00004000, 0x4000),
    RIGHT_STICK_LEFT(0x00008000, 0x8000),
    RIGHT_STICK_RIGHT(0x00010000, 0x10000),
    RIGHT_STICK_UP(0x00020000, 0x20000),
    RIGHT_STICK_DOWN(0x00040000, 0x40000),
    SPECIAL(0x00080000, 0x80000),
    BUTTON_20(0x00100000, 0x100000),
    BUTTON_21(0x00200000, 0x200000),
    BUTTON_22(0x00400000, 0x400000),
    BUTTON_23(0x00800000, 0x800000),
    BUTTON_24(0x01000000, 0x1000000),
    BUTTON_25(0x02000000, 0x2000000),
    BUTTON_26(0x04000000, 0x4000000),
    BUTTON_27(0x08000000, 0x8000000),
    BUTTON_28(0x10000000, 0x10000000),
    BUTTON_29(0x20000000, 0x20000000),
    BUTTON_30(0x40000000, 0x40000000),
    /**
     * 0x80000000 is the int sign bit, so this value is negative (Integer.MIN_VALUE); the bitwise
     * test in splitFlags still matches it.
     */
    BUTTON_31(0x80000000, 0x80000000);


    ButtonFlag(int value, int mask) {
        this.value = value;
        this.mask = mask;
    }

    /**
     * @return `value` member
     */
    public final int getValue() {
        return value;
    }

    public final int getMask() {
        return mask;
    }

    /**
     * returns an array of flags (values) of which the given single integer value
     * is composed of
     * @param value the integer value to return value of flag set
     * @return the array of flags that are included in the value
     */
    public static ButtonFlag[] splitFlags(int value) {
        // There are 31 flags besides NONE, and the array has room for all of them.
        ButtonFlag[] allFlags = new ButtonFlag[31]; // maximum is 31 included flags
        // (`None` will not be included)
        int i = 0;
        for (ButtonFlag f: ButtonFlag.values()) {
            // NONE is skipped because its value 0 matches every input.
            if (f != ButtonFlag.NONE && (value & f.value) == f.value) {
                allFlags[i++] = f;
            }
        }
        // Flags come back in ascending bit order, e.g. 0x5 gives [CROSS_OR_A, CIRCLE_OR_B]. An
        // input of 0 gives just [NONE].
        return i > 0 ? Arrays.copyOfRange(allFlags, 0, i) : new ButtonFlag[] {ButtonFlag.NONE} ;
    }


    private final int value;
    private final int mask;
};
