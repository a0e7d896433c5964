package unnamed;

import java.net.InetAddress;

/**
 * Shared target; null when the host name could not be resolved.
 */
public class ServerAddress {
    /**
     * The address the broadcast client sends its requests to
     */
    static InetAddress address;
}
