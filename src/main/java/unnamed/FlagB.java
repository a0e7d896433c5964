/*
 * Gives joypad inputs single-bit masks, from JOYPAD_UP at 1 to JOYPAD_10 at 512, so pressed inputs
 * combine in one int and are tested by AND with getMask.
 */
package unnamed;

public enum FlagB {
	JOYPAD_NONE (0 ,0),

	JOYPAD_UP(1 ,1),
	JOYPAD_DOWN (2 ,2),
	JOYPAD_LEFT (4 ,4),
	JOYPAD_RIGHT (8 ,8),
	JOYPAD_05 (16 ,16),
	JOYPAD_06 (32 ,32),
	JOYPAD_07 (64 ,64),
	JOYPAD_08 (128 ,128),
	JOYPAD_09 (256 ,256),
	JOYPAD_10 (512 ,512);

	private int index;
	private int mask;

	private FlagB(int index, int mask) {
		this.index = index;
		this.mask = mask;
	}

	public final int getMask(){
		return this.mask;
	}

}
