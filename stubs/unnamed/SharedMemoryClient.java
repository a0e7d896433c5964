package unnamed;

/**
 * Stand-in for the client that reads the Project CARS 2 / Automobilista 2 shared memory of a
 * running game on this computer. These machines run no game, so there is no shared memory to
 * open: start only reports that and returns; the game's UDP packets still arrive.
 */
public final class SharedMemoryClient {

    /** No page is ever read here: no reads, no bad reads, no interval between reads (ns). */
    public static long getReadCount() { return 0; }
    public static long getInvalidCount() { return 0; }
    public static long getInterval() { return 0; }

    public static void start() {
        MessagePane.appendMessage("No PC2/AMS2 shared memory on this machine", ColorPalette.getContrastText());
    }
}
