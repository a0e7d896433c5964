package unnamed;

/**
 * An enumeration of the possible formula operations.
 * 
 */
enum FormulaOp {

	PLUS(" + ", 0), MINUS(" - ", 0), MULTIPLY(" * ", 0), DIVIDE_BY(" / ", 0),

	ABS(" abs()", 1),SQRT(" sqrt()", 1), CBRT(" cbrt()", 1), 
	SIN(" sin()", 1), COS(" cos()", 1), TAN(" tan()", 1), POW_2(" ^2 ", 0);

	/** The operation's symbol for writing. */
	private final String symbol;
	
	/**
	 * Zero for the infix operators and POW_2, one for the function forms such as sqrt().
	 */
	private final int arity;
	
	FormulaOp(String symbol, int arity) {
		this.symbol = symbol;
		this.arity = arity;
	}
	
    public final String getSymbol() {
    	return symbol;
    }
    
    public final int getArity() {
    	return arity;
    }
    
}
