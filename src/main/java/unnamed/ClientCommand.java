/*
 * Names the commands a client can send, each tied to a fixed integer id read through getCommandId.
 */
package unnamed;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * list of client commands
 */
public enum ClientCommand {
    UNKNOWN (-1),
    REGISTER_COMMAND_APPLICATION(1),
    UNREGISTER_COMMAND_APPLICATION(9),
    REQUEST_ENTRY_LIST(10),
    REQUEST_TRACK_DATA(11),
    CHANGE_HUD_PAGE(49),
    CHANGE_FOCUS(50),
    INSTANT_REPLAY_REQUEST(51),
    PLAY_MANUAL_REPLAY_HIGHLIGHT(52),
    SAVE_MANUAL_REPLAY_HIGHLIGHT(60),
    ;

    /**
     * Ids are not contiguous, e.g. CHANGE_FOCUS is 50 rather than its position; UNKNOWN uses -1.
     */
    final private int commandId;

    /** load byCommandId map */
    static {
        final var byCommandId = Arrays.stream(ClientCommand.values()).collect(Collectors.toMap(e -> e.commandId, e -> e));
    }

    ClientCommand(int commandId) {
        this.commandId = commandId;
    }

    public final int getCommandId() {
        return commandId;
    }
}
