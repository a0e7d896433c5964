/*
 * Plain enum of three sync choices, with no fields or methods.
 */
package unnamed;

public enum SyncMode { 
    LOAD_AND_SYNC,
    SYNC_ONLY,
    NO_SYNC;
}
