package unnamed;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/**
 * Mouse handler of the workspace chart, like MouseDragHandler: a click sets the first (primary
 * button) or second (secondary button) cursor at the clicked lap distance, a drag pans the chart.
 */
final class ChartDragHandler implements EventHandler<MouseEvent> {
    private boolean dragged;
    private double pressX;
    private WorkspacePane owner;

    ChartDragHandler(final WorkspacePane owner) {
        this.owner = owner;
        this.dragged = false;
    }

    @Override
    public final void handle(final MouseEvent mouseEvent) {
        if (mouseEvent.getEventType() == MouseEvent.MOUSE_PRESSED) {
            pressX = mouseEvent.getX();
            dragged = false;
            return;
        }
        if (mouseEvent.getEventType() == MouseEvent.DRAG_DETECTED) {
            dragged = true;
            return;
        }
        if (mouseEvent.getEventType() != MouseEvent.MOUSE_CLICKED) {
            return;
        }
        if (!dragged) {
            try {
                final double distance = (pressX - owner.offset) / owner.canvas.getWidth() / owner.zoom * RaceTelemetryHub.getSelectedTrack().getLength();
                switch (mouseEvent.getButton()) {
                    case PRIMARY:
                        owner.setFirstCursor(distance);
                        break;
                    case SECONDARY:
                        owner.setSecondCursor(distance);
                        break;
                    default:
                        break;
                }
            } catch (NullPointerException ex) {
                RaceTelemetryHub.logException(ex);
            }
        }
        else if (owner.zoom > 1.01) {
            // Pans by the drag distance; the chart start never moves right of the left edge.
            owner.offset = Math.min(0.0, owner.offset + mouseEvent.getX() - pressX);
            owner.redraw();
        }
    }
}
