/*
 * Turns mouse gestures on the lap canvas into cursor placement or horizontal panning on the owning
 * panel. A press records its position, drag detection marks the gesture as a drag, and the click
 * that follows acts on both.
 */
package unnamed;

import javafx.event.EventHandler;
import javafx.scene.canvas.Canvas;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public final class CanvasMouseHandler implements EventHandler<MouseEvent> {
  private boolean dragging;
  private double pressX;
  private double pressY;
  private Canvas canvas;
  private MultiLapPanel owner;

  public CanvasMouseHandler(MultiLapPanel owner, Canvas canvas) {
    this.owner = owner;
    dragging = false;
    this.canvas = canvas;
  }

  @Override
  public final void handle(MouseEvent me) {
    MouseButton mouseButton = me.getButton();
    if (me.getEventType() == MouseEvent.MOUSE_PRESSED) {
      pressX = me.getX();
      pressY = me.getY();
      dragging = false;
    } else if (me.getEventType() == MouseEvent.DRAG_DETECTED) {
      dragging = true;
    } else if (me.getEventType() == MouseEvent.MOUSE_DRAGGED) {
    } else if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
      double x = me.getX();
      double y = me.getY();
      if (!dragging) {
        switch (mouseButton) {
          case PRIMARY:
            // Maps the press x back to track distance: remove the pan, divide by canvas width and
            // zoom, then scale by track length. For example, press 300, pan 100, width 400, zoom 2
            // and length 5000 give 200/400/2*5000 = 1250.
            owner.primaryCursorX = (pressX - owner.panOffset)
              / canvas.getWidth() / owner.zoom
              * RaceTelemetryHub.getSelectedTrack().getLength();
            owner.app.updatePosition(owner.primaryCursorX);
            break;
          case SECONDARY:
            owner.secondaryCursorX = (pressX - owner.panOffset)
              / canvas.getWidth() / owner.zoom
              * RaceTelemetryHub.getSelectedTrack().getLength();
            owner.app.updateHover(owner.secondaryCursorX);
            break;
          default:
        }
      } else {
        // After a drag, the pan grows by the x distance moved since the press, then the panel
        // redraws.
        owner.panOffset += x - pressX;
        owner.update();
      }
    }
  }
}
