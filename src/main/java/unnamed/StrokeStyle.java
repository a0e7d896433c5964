/*
 * Names four stroke styles as plain constants with no fields.
 */
package unnamed;

public enum StrokeStyle {

	SIMPLE_STROKE,
	STROKE_3,
	STROKE_3_DOTTED,
	PLAYER_STROKE;
	
}
