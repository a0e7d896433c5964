/*
 * Describes race flag colour codes -1 to 11, plus generic codes 12 to 30 that are all shown in
 * violet. Each constant carries a description, a six-character display label, a JavaFX colour and
 * a MarshalFlag category. fromCode turns a raw code into its constant through a table built once
 * from values(). An unknown code is stored against FLAG_COLOUR_UNKNOWN and returned as that
 * constant; the miss is logged only when RaceTelemetryHub.isDebugMode() is true, and only the
 * first time.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum FlagColourAlt {

	FLAG_COLOUR_UNKNOWN(-1,""," ???? ", Color.PALEGOLDENROD, MarshalFlag.UNKNOWN),
	FLAG_COLOUR_NONE(0,"","      ", Color.ALICEBLUE, MarshalFlag.NO_FLAG),
	FLAG_COLOUR_GREEN(1,"End of danger zone/race started"," GREEN", Color.LIME, MarshalFlag.GREEN),
	FLAG_COLOUR_BLUE(2,"Faster car wants to overtake the participant"," BLUE ", Color.LIGHTSKYBLUE, MarshalFlag.BLUE),
	FLAG_COLOUR_WHITE_SLOW_CAR(3,"Slow car in area","WHITE ", Color.WHITE, MarshalFlag.WHITE),
	FLAG_COLOUR_WHITE_FINAL_LAP(4,"Final Lap"," WHITE", Color.WHITESMOKE, MarshalFlag.WHITE_FINAL),
	FLAG_COLOUR_RED(5,"Huge collisions where one or more cars become wrecked and block the track","  RED ", Color.RED, MarshalFlag.RED),
	FLAG_COLOUR_YELLOW(6,"Danger on the racing surface itself","YELLOW", Color.YELLOW, MarshalFlag.YELLOW),
	FLAG_COLOUR_DOUBLE_YELLOW(7,"Danger that wholly or partly blocks the racing surface","DB-YEL", Color.LIGHTYELLOW, MarshalFlag.DOUBLE_YELLOW),
	FLAG_COLOUR_BLACK_AND_WHITE(8,"Unsportsmanlike conduct"," BL&WH", Color.GRAY, MarshalFlag.BLACK_AND_WHITE),
	FLAG_COLOUR_BLACK_ORANGE_CIRCLE(9,"Mechanical Failure"," B&Ora", Color.ORANGE, MarshalFlag.BLACK_ORANGE_CIRCLE),
	/**
	 * BLACK and CHEQUERED pass black through ColorPalette.withAlpha with 0.5 and 0.8 instead of
	 * using a plain named colour.
	 */
	FLAG_COLOUR_BLACK(10,"Participant disqualified","BLACK ", ColorPalette.withAlpha(Color.BLACK, 0.5d), MarshalFlag.BLACK),
	FLAG_COLOUR_CHEQUERED(11,"Chequered flag","CHQRED", ColorPalette.withAlpha(Color.BLACK, 0.8d), MarshalFlag.CHEQUERED),
	/**
	 * Codes 12 to 30 use the four-argument constructor, so their category is MarshalFlag.UNKNOWN,
	 * the same as FLAG_COLOUR_UNKNOWN's.
	 */
	FLAG_COLOUR_12(12,"FLAG 12","  12  ", Color.VIOLET),
	FLAG_COLOUR_13(13,"FLAG 13","  13  ", Color.VIOLET),
	FLAG_COLOUR_14(14,"FLAG 14","  14  ", Color.VIOLET),
	FLAG_COLOUR_15(15,"FLAG 15","  15  ", Color.VIOLET),
	FLAG_COLOUR_16(16,"FLAG 16","  16  ", Color.VIOLET),
	FLAG_COLOUR_17(17,"FLAG 17","  17  ", Color.VIOLET),
	FLAG_COLOUR_18(18,"FLAG 18","  18  ", Color.VIOLET),
	FLAG_COLOUR_19(19,"FLAG 19","  19  ", Color.VIOLET),
	FLAG_COLOUR_20(20,"FLAG 20","  20  ", Color.VIOLET),
	FLAG_COLOUR_21(21,"FLAG 21","  21  ", Color.VIOLET),
	FLAG_COLOUR_22(22,"FLAG 22","  22  ", Color.VIOLET),
	FLAG_COLOUR_23(23,"FLAG 23","  23  ", Color.VIOLET),
	FLAG_COLOUR_24(24,"FLAG 24","  24  ", Color.VIOLET),
	FLAG_COLOUR_25(25,"FLAG 25","  25  ", Color.VIOLET),
	FLAG_COLOUR_26(26,"FLAG 26","  26  ", Color.VIOLET),
	FLAG_COLOUR_27(27,"FLAG 27","  27  ", Color.VIOLET),
	FLAG_COLOUR_28(28,"FLAG 28","  28  ", Color.VIOLET),
	FLAG_COLOUR_29(29,"FLAG 29","  29  ", Color.VIOLET),
	FLAG_COLOUR_30(30,"FLAG 30","  30  ", Color.VIOLET);

	private final int code;
	private final String description;
	private final String displayLabel;
	private final Color colour;
	private final MarshalFlag category;
	/**
	 * Keyed by code; toMap throws on a duplicate key, so codes must stay unique for the class to
	 * initialise.
	 */
	private static final Map<Integer, FlagColourAlt> byCode = Arrays.stream(FlagColourAlt.values()).collect(Collectors.toMap(entry -> entry.code, entry -> entry));
		
	/**
	 * Lets the generic codes omit a category; category is final, so this constructor must still
	 * assign it.
	 */
	private FlagColourAlt(final int code, final String description, final String displayLabel, final Color colour) {
		this.code= code;
		this.description = description;
		this.displayLabel = displayLabel;
		this.colour = colour;
		this.category = MarshalFlag.UNKNOWN;
	}
	
	private FlagColourAlt(final int code, final String description, final String displayLabel, final Color colour, MarshalFlag category) {
		this.code= code;
		this.description = description;
		this.displayLabel = displayLabel;
		this.colour = colour;
		this.category = category;
	}
	
	public final int getCode() {
		return code;
	}
	
	public final String getDescription() {
		return this.description;
	}

	/**
	 * Returns the MarshalFlag chosen at construction; for example FLAG_COLOUR_DOUBLE_YELLOW gives
	 * MarshalFlag.DOUBLE_YELLOW.
	 */
	public final MarshalFlag getCategory() {
		return this.category;
	}

	public static FlagColourAlt fromCode(int code){
		// Example: fromCode(42) misses, stores 42 against FLAG_COLOUR_UNKNOWN and returns it. A
		// second fromCode(42) finds the stored entry and returns FLAG_COLOUR_UNKNOWN without
		// logging.
		if(byCode.get(code)==null){
			// Here logging depends on debug mode, whereas the other lookups in these enums log the
			// first miss unconditionally.
			if(RaceTelemetryHub.isDebugMode()) {
				RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " PC2 unknown flag  ", code);
			}
			byCode.put(code, FLAG_COLOUR_UNKNOWN);
			return FLAG_COLOUR_UNKNOWN;
		}
		try {
			return byCode.get(code);

		} catch (Exception e) {
			return FLAG_COLOUR_UNKNOWN;
		}
	}
}
