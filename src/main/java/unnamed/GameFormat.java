/*
 * Enum of data formats, each with a display label read through getLabel.
 */
package unnamed;

public enum GameFormat {
    THIS_GAME ("this game"),
    F12020 ("F1 2020 format"),
    ACC_EXTRA_DRIVER ("ACC swap driver");
    
    private final String label;
    
    GameFormat (String label) {
        this.label = label;
    }
    
    public final String getLabel () {
        return label;
    }
    
}
