package unnamed;

import javafx.application.Platform;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;

/**
 * This is the pane that shows messages from the tool in a scrolling list.
 */
public final class MessagePane extends Pane {
	private final TelemetryApp app;

	public MessagePane(final TelemetryApp app, final String id, final String styleClass) {
		this.app= app;
		setId(id);
		this.getStyleClass().add(styleClass);
		// The message box is static, so every MessagePane wraps the same list of messages.
		final ScrollPane scroller= new ScrollPane(messageBox);
		scroller.prefHeightProperty().bind(this.heightProperty());
		scroller.prefWidthProperty().bind(this.widthProperty());
		this.getChildren().add(scroller);
		appendMessage("Messages from the tool", Color.GREEN);
	}

	/**
	 * This message box holds the "messages" inside a scroll pane.
	 */
	private static VBox messageBox= new VBox();

	/**
	 * Appends message in the <strong>message box</strong> with
	 * <strong>given color</strong>.
	 * @param message The <code>String</code> to append to the
	 * message box. No padding is added automatically.
	 * @param color The color to use for the text
	 */
	public static void appendMessage(final String message, final Color color) {
		// May be called from any thread; off the FX thread the add is queued with runLater, so a
		// message added directly can appear before earlier queued ones.
		try {
			final Text tv= new Text(message);
			tv.setFill(color);
			if (Platform.isFxApplicationThread()) {
				messageBox.getChildren().add(tv);
			} else {
				Platform.runLater(() -> {
					messageBox.getChildren().add(tv);
				});
			}
		} catch (final RuntimeException ex) {
			// A message that cannot be shown is dropped
		}
	}
}
