package unnamed;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * Raw EventHandler: handle casts every event to MouseEvent, so register this only for mouse events
 * or the cast throws ClassCastException.
 */
public final class MapMouseHandler implements EventHandler {

    private boolean dragged;
    private double pressX;
    private double pressY;
    private TrackMapPane mapView;

    /**
     * Creates a mouse handler for the given map pane.
     *
     * @param mapView the map pane that is panned and redrawn by this handler
     */
    public MapMouseHandler(TrackMapPane mapView) {
        this.mapView = mapView;
        dragged = false;
    }

    /**
     * Records the press position and drag detection. On a click after a drag the map is panned by the
     * drag distance; on a secondary click without a drag the user may close the transparent map.
     * Every click then rebuilds the lap lines and refreshes the map.
     *
     * @param event Mouse input registered by the object
     */
    @Override
    public final void handle(Event event) {
        // cast object to a mouse event object
        MouseEvent mouseEvent = (MouseEvent)event;
        // determine which button fired this event
        MouseButton mouseButton = mouseEvent.getButton();
        if (mouseEvent.getEventType() == MouseEvent.MOUSE_PRESSED) {
            pressX = mouseEvent.getX();
            pressY = mouseEvent.getY();
            // Cleared on every press, so a later click counts as a pan only if a drag was detected
            // after this press.
            dragged = false;
            return;
        }
        if (mouseEvent.getEventType() == MouseEvent.DRAG_DETECTED) {
            dragged = true;
            return;
        }
        if (mouseEvent.getEventType() == MouseEvent.MOUSE_DRAGGED) {
            // nothing to do while dragging, the click event completes the drag
            return;
        }
        if (mouseEvent.getEventType() == MouseEvent.MOUSE_CLICKED) {
            double releaseX = mouseEvent.getX();
            double releaseY = mouseEvent.getY();
            // The else branch pans by the press-to-release distance: a press at (100, 50) and a
            // release at (130, 40) add 30 to panX and -10 to panY.
            if (!dragged) {
                switch (mouseButton) {
                    case SECONDARY:
                        if (mapView.transparentMode) {
                            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
                            alert.setTitle("Close?");
                            alert.setContentText("Do you want to close the transparent map?");
                            // showAndWait blocks until the dialog closes.
                            ButtonType result = alert.showAndWait().get();
                            if (result == ButtonType.OK) {
                                ((Stage)mapView.rotatingPane.getScene().getWindow()).close();
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // relative pan by the drag distance
                mapView.panX += (releaseX - pressX);
                mapView.panY += (releaseY - pressY);
                // The new offset is saved before the redraw flag is set.
                mapView.saveView();
                mapView.needsRedraw = true;
            }
            // Runs on every click, with or without a drag and for any button.
            mapView.rebuildLapLines();
            mapView.refresh();
        }
    }
}
