package unnamed;

import javafx.animation.PauseTransition;
import javafx.scene.control.Label;
import javafx.scene.paint.Color;
import javafx.stage.Popup;
import javafx.stage.Window;
import javafx.util.Duration;

/**
 * Shows a short message in the given colour over the focused window for two seconds. Nothing is
 * shown when no window has the focus. Must be called on the JavaFX thread.
 */
public final class Notifier {

    public static void show(String text, Color color) {
        Window owner = Window.getWindows().stream().filter(Window::isFocused).findFirst().orElse(null);
        if (owner == null) {
            return;
        }
        Label label = new Label(text);
        label.setTextFill(color);
        label.setStyle("-fx-background-color: rgba(0, 0, 0, 0.7); -fx-padding: 6;");
        Popup popup = new Popup();
        popup.getContent().add(label);
        popup.show(owner, owner.getX() + 20, owner.getY() + 40);
        PauseTransition pause = new PauseTransition(Duration.seconds(2));
        pause.setOnFinished(e -> popup.hide());
        pause.play();
    }
}
