package unnamed;

/**
 * Stand-in for the client that reads the Assetto Corsa / ACC shared memory of a running game on
 * this computer. These machines run no game, so there is no shared memory to open: start only
 * reports that and returns; the game's data arrives through the relay's UDP packets instead.
 */
public final class AccSharedMemoryClient {

    /** No page is ever read here, so the read loop never ticks. */
    public static long getTickCount() { return 0; }
    public static double getTickRate() { return 0; }

    public static void start() {
        MessagePane.appendMessage("No AC/ACC shared memory on this machine", ColorPalette.getContrastText());
    }
}
