/*
 * Enumerates combinations of data sources (shared memory, plugin, UDP), each with a short display
 * name and a description of how well that combination operates.
 */
package unnamed;

public enum ConnectionMode {
    NONE("NONE", "No data coming in"),
    SHMEM_ONLY("SHMEM only", "Works, but no other cars' data"),
    SHMEM_N_PLUGIN("SHMEM + PLUGIN", "Fully operational"),
    SHMEM_N_UDP("SHMEM + UDP", "Limited operation, but no other cars' data"),
    SHMEM_N_PLUGIN_N_UDP("SHMEM + PLUGIN + UDP", "Fully operational"),

    PLUGIN_ONLY("PLUGIN only", "Does not work with PLUGIN only"),
    PLUGIN_N_UDP("PLUGIN + UDP", "Limited operation, no track detection"),

    UDP_ONLY("UDP only", "Limited operation, no track detection, no other cars' data")
    ;
    /**
     * Separate from Enum.name(): SHMEM_N_PLUGIN.name() returns "SHMEM_N_PLUGIN" while getName()
     * returns "SHMEM + PLUGIN".
     */
    private final String name;
    private final String description;

    ConnectionMode(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public final String getName() {
        return name;
    }
    public final String getDescription() {
        return description;
    }
}
