package unnamed;

/**
 * Where the data directory resides.
 */
public enum DataDirChoice {
    
    /**
     * JARDIR is the install directory, USERDIR the home directory, PATH a directory the user
     * picks.
     */
    JARDIR,
    USERDIR,
    PATH
    
}
