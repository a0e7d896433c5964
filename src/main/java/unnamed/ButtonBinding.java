/*
 * Maps numbered button slots to single-bit int values. BUTTON_NONE is 0, and each later constant
 * doubles the value before it, from 1 for BUTTON_01 up to 134217728 for BUTTON_28. A set of
 * pressed buttons therefore fits in one int: ORing values combines buttons, and ANDing with a
 * value tests for one.
 */
package unnamed;

public enum ButtonBinding {

	/* 0  */
	BUTTON_NONE(0, 0),

	/* 1  */
	BUTTON_01(1, 1),
	/* 2  */
	BUTTON_02(2, 2),
	/* 3  */
	BUTTON_03(4, 4),
	/* 4  */
	BUTTON_04(8, 8),
	/* 5  */
	BUTTON_05(16, 16),
	/* 6  */
	BUTTON_06(32, 32),
	/* 7  */
	BUTTON_07(64, 64),
	/* 8  */
	BUTTON_08(128, 128),
	/* 9  */
	BUTTON_09(256, 256),
	/* 10 */
	BUTTON_10(512, 512),
	/* 11 */
	BUTTON_11(1024, 1024),
	/* 12 */
	BUTTON_12(2048, 2048),
	/* 13 */
	BUTTON_13(4096, 4096),
	/* 14 */
	BUTTON_14(8192, 8192),
	/* 15 */
	BUTTON_15(16384, 16384),
	/* 16 */
	BUTTON_16(32768, 32768),
	/* 17 */
	BUTTON_17(4096, 65536),
	/* 18 */
	BUTTON_18(8192, 131072),
	/* 19 */
	BUTTON_19(16384, 262144),
	/* 20 */
	BUTTON_20(32768, 524288),
	/* 21 */
	BUTTON_21(65536, 1048576),
	/* 22 */
	BUTTON_22(131072, 2097152),
	/* 23 */
	BUTTON_23(262144, 4194304),
	/* 24 */
	BUTTON_24(524288, 8388608),
	/* 25 */
	BUTTON_25(1048576, 16777216),
	/* 26 */
	BUTTON_26(2097152, 33554432),
	/* 27 */
	BUTTON_27(4194304, 67108864),
	/* 28 */
	BUTTON_28(8388608, 134217728);

	private int mask;
	private int value;

	/**
	 * From BUTTON_17 on, the two arguments differ: BUTTON_17 has mask 4096 but value 65536. Only
	 * value is returned by getValue.
	 */
	private ButtonBinding(int f, int v) {
		this.mask = f;
		this.value = v;
	}

	/**
	 * BUTTON_n returns 2 to the power n-1; for example BUTTON_01 gives 1 and BUTTON_17 gives
	 * 65536.
	 */
	public final int getValue() {
		return value;
	}

}
