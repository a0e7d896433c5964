package unnamed;

import javafx.application.Platform;
import javafx.geometry.Orientation;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

// boxed pane with messages for users
public final class MessageLogPane extends Pane {

    private TelemetryApp context;
    /**
     * Static, so all instances and the static appendMessage share one box and one flow. Each
     * constructor adds messageBox to its own children, and a JavaFX node has only one parent, so
     * the newest pane holds it.
     */
    private static FlowPane messageBox = new FlowPane(Orientation.VERTICAL);
    private static TextFlow messageFlow = new TextFlow();


    /**
     * Intialises a boxed pane with messages for the user, starting with the memory figures
     *
     * @param context the application context
     * @param id node id of this pane
     * @param idPrefix style class added to this pane
     */
    public MessageLogPane(TelemetryApp context, String id, String idPrefix) {
        this.context = context;
        setId(id);
        getStyleClass().add(idPrefix);
        // Appended before the flow is placed in the box, so this line is already first when the
        // flow is first shown.
        appendMessage("Memory limit: " + RaceTelemetryHub.getHeapMb() + ", memory available " + RaceTelemetryHub.getMaxMemoryMb(), ColorPalette.getContrastText());
        // placeholder for dynamic text
        Text messages = new Text("Messages ...");
        messageBox.getChildren().clear();
        messageBox.getChildren().add(messages);
        messages.setFill(ColorPalette.getContrastText());
        messageBox.getChildren().add(messageFlow);
        this.getChildren().add(messageBox);
    }

    /**
     * Appends a message to the message pane, keeping at most ten messages.
     * May be called from any thread.
     *
     * @param message message to be displayed to the user
     * @param color assigned color that is applied to this message
     */
    public static void appendMessage(final String message, final Color color) {
            try {
            final Text t = new Text(message+"\n");
            t.setFill(color);
            // Scene graph children must change on the FX application thread, so off that thread
            // the change is queued with runLater. The Text itself may be built on any thread.
            if (!Platform.isFxApplicationThread()) {
                Platform.runLater(() -> {
                    if (messageFlow.getChildren().size() < 10) {
                        // not filled up yet
                        messageFlow.getChildren().add(t);
                    } else {
                        // Drops the oldest first so at most ten stay. The eleventh message removes
                        // the first.
                        messageFlow.getChildren().remove(0);
                        messageFlow.getChildren().add(t);
                    }
                });
            } else {
                // we are already in the UI thread
                if (messageFlow.getChildren().size() < 10) {
                    // not filled up yet
                    messageFlow.getChildren().add(t);
                } else {
                    messageFlow.getChildren().remove(0);
                    messageFlow.getChildren().add(t);
                }
            }
        } catch (RuntimeException ignored) {
            // messages that cannot be shown are dropped
        }
    }

}
