package unnamed;

/** What toolkit is being utilised */
public enum GuiToolkit{
    JAVA_FX,
    SWING
}
