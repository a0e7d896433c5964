/*
 * Comparison operators paired with display symbols; ALL carries the text "ALL" rather than an
 * operator sign.
 */
package unnamed;

public enum Comparison {
    ALL ("ALL"),
    LESS ("<"),
    LESS_OR_EQUAL("<="),
    EQUALS ("="),
    MORE_OR_EQUAL (">="),
    MORE (">");
    
    private final String symbol;
    
    Comparison (String symbol) {
        this.symbol = symbol;
    }
    
    public final String getSymbol () {
        return symbol;
    }

    
}
