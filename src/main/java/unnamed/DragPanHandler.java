/*
 * Pans a LapComparisonPane's two canvases and two overlays together as the mouse is dragged. A
 * press records the pointer position and clears the drag flag, and drag detection sets it. Each
 * later drag event from a non-secondary button shifts all four nodes by the pointer's movement,
 * turned into the frame of the rotated right pane.
 */
package unnamed;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public final class DragPanHandler implements EventHandler {
    /**
     * Local coordinates of the last press or applied drag step; each drag step measures its
     * movement from here.
     */
    private double lastX;
    private double lastY;
    private double lastScreenX;
    private double lastScreenY;
    private LapComparisonPane cls;
    /**
     * Set only by DRAG_DETECTED and cleared on each press, so a click that ends a drag can be told
     * apart from a plain click.
     */
    private boolean dragging;

    public DragPanHandler(LapComparisonPane cls) {
        this.cls = cls;
        dragging = false;
    }

    @Override
    public final void handle(Event event) {
        MouseEvent mouseEvent = (MouseEvent) event;
        DragPanHandler handler = this;
        MouseButton button = mouseEvent.getButton();
        // A press starts a new gesture, so the anchor moves to the press point and any earlier
        // drag state is dropped.
        if (mouseEvent.getEventType() == MouseEvent.MOUSE_PRESSED) {
            handler.lastX = mouseEvent.getX();
            handler.lastY = mouseEvent.getY();
            handler.lastScreenX = mouseEvent.getScreenX();
            handler.lastScreenY = mouseEvent.getScreenY();
            handler.dragging = false;
            return;
        } else if (mouseEvent.getEventType() == MouseEvent.DRAG_DETECTED) {
            handler.dragging = true;
            return;
        } else if (mouseEvent.getEventType() == MouseEvent.MOUSE_DRAGGED) {
            // Secondary-button drags change nothing and leave the anchor where it was.
            if (button != MouseButton.SECONDARY) {
                // Previous minus current, so dx is negative when the pointer moves right;
                // subtracting the rotated value then moves the nodes with the pointer.
                double dx = handler.lastX - mouseEvent.getX();
                double dy = handler.lastY - mouseEvent.getY();
                // Example with the right pane rotated 90 degrees (cos 0, sin 1) and the pointer
                // moved 10 right: dx is -10 and dy is 0, so translateX changes by 0 and translateY
                // drops by 10.
                double angle = Math.toRadians(cls.rightPane.getRotate());

                // Pan along the rotated pane's axes
                handler.cls.rightCanvas.setTranslateX(handler.cls.rightCanvas.getTranslateX() - (dx * Math.cos(angle) + dy * Math.sin(angle)));
                // The same offset goes to both canvases and both overlays, so each overlay stays
                // lined up with its canvas.
                handler.cls.leftCanvas.setTranslateX(handler.cls.leftCanvas.getTranslateX() - (dx * Math.cos(angle) + dy * Math.sin(angle)));
                handler.cls.rightOverlay.setTranslateX(handler.cls.rightOverlay.getTranslateX() - (dx * Math.cos(angle) + dy * Math.sin(angle)));
                handler.cls.leftOverlay.setTranslateX(handler.cls.leftOverlay.getTranslateX() - (dx * Math.cos(angle) + dy * Math.sin(angle)));

                // Y part of the same rotation, with the sine negated, applied to all four nodes.
                handler.cls.rightCanvas.setTranslateY(handler.cls.rightCanvas.getTranslateY() - (dx * -Math.sin(angle) + dy * Math.cos(angle)));
                handler.cls.leftCanvas.setTranslateY(handler.cls.leftCanvas.getTranslateY() - (dx * -Math.sin(angle) + dy * Math.cos(angle)));
                handler.cls.rightOverlay.setTranslateY(handler.cls.rightOverlay.getTranslateY() - (dx * -Math.sin(angle) + dy * Math.cos(angle)));
                handler.cls.leftOverlay.setTranslateY(handler.cls.leftOverlay.getTranslateY() - (dx * -Math.sin(angle) + dy * Math.cos(angle)));

                // The anchor moves only after the shift, so the next event adds just its own
                // movement instead of the whole distance since the press.
                handler.lastX = mouseEvent.getX();
                handler.lastY = mouseEvent.getY();
                handler.lastScreenX = mouseEvent.getScreenX();
                handler.lastScreenY = mouseEvent.getScreenY();
                return;
            }
        } else if (mouseEvent.getEventType() == MouseEvent.MOUSE_CLICKED) {
            if (!handler.dragging) {
                switch (button) {
                    case SECONDARY:
                        break;
                    case MIDDLE:
                        break;
                    default:
                }
            }
        }
    }
}
