/*
 * Turns mouse presses, drag detections and clicks on a TelemetryPane into cursor placement or
 * horizontal panning. A press stores its position and clears the drag flag, and a detected drag
 * sets the flag. The following click then either maps the press X to a track distance for the
 * primary or secondary cursor or, after a drag, shifts the pane's pan offset. This state persists
 * between events, so the handler needs all three event types in that order.
 */
package unnamed;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public final class MouseDragHandler implements EventHandler
{
    private boolean dragged;
    private double pressX;
    private double pressY;
    private TelemetryPane owner;
    
    public MouseDragHandler(final TelemetryPane owner) {
        this.owner = owner;
        this.dragged = false;
    }
    
    @Override
    public final void handle(final Event event) {
        // The raw EventHandler type accepts any event, but this cast means only MouseEvents may be
        // routed here.
        final MouseEvent mouseEvent = (MouseEvent)(Object)event;
        final MouseDragHandler mouseDragHandler = this;
        final MouseButton button = mouseEvent.getButton();
        if (mouseEvent.getEventType() == MouseEvent.MOUSE_PRESSED) {
            mouseDragHandler.pressX = mouseEvent.getX();
            mouseDragHandler.pressY = mouseEvent.getY();
            mouseDragHandler.dragged = false;
            return;
        }
        if (mouseEvent.getEventType() == MouseEvent.DRAG_DETECTED) {
            mouseDragHandler.dragged = true;
            return;
        }
        if (mouseEvent.getEventType() != MouseEvent.MOUSE_DRAGGED) {
            if (mouseEvent.getEventType() == MouseEvent.MOUSE_CLICKED) {
                final double x = mouseEvent.getX();
                mouseEvent.getY();
                if (!mouseDragHandler.dragged) {
                    switch (button) {
                        case PRIMARY: {
                            try {
                                // Maps the press X to a track distance. For example, pressX 300,
                                // panOffset -100, width 800, zoom 2 and length 4000 give
                                // 400/800/2*4000 = 1000. A null track or pane part is caught and
                                // the click is ignored.
                                mouseDragHandler.owner.cursorX = (mouseDragHandler.pressX - mouseDragHandler.owner.panOffset) / mouseDragHandler.owner.centerPane.getWidth() / mouseDragHandler.owner.zoomFactor * RaceTelemetryHub.getSelectedTrack().getLength();
                                mouseDragHandler.owner.telemetry.updatePosition(mouseDragHandler.owner.cursorX);
                                if (mouseEvent.isShiftDown() && mouseEvent.isShortcutDown() && Settings.isApexEditingEnabled()) {
                                    // With Shift and the shortcut key held and apex editing on,
                                    // the apex is stored as a fraction of track length: 1000/4000
                                    // = 0.25 in the example above.
                                    RaceData2.addApex(mouseDragHandler.owner.cursorX / RaceTelemetryHub.getSelectedTrack().getLength());
                                }
                                break;
                            }
                            catch (NullPointerException ex) {
                                break;
                            }
                        }
                        case SECONDARY: {
                            try {
                                // The secondary button sets the second cursor the same way and
                                // passes it to updateHover. Other buttons do nothing.
                                mouseDragHandler.owner.cursorX2 = (mouseDragHandler.pressX - mouseDragHandler.owner.panOffset) / mouseDragHandler.owner.centerPane.getWidth() / mouseDragHandler.owner.zoomFactor * RaceTelemetryHub.getSelectedTrack().getLength();
                                mouseDragHandler.owner.telemetry.updateHover(mouseDragHandler.owner.cursorX2);
                            }
                            catch (NullPointerException ex2) {}
                            break;
                        }
                    }
                }
                else if (mouseDragHandler.owner.zoomFactor > 1.01) {
                    // Pans by the drag distance only when zoomed past 1.01; an offset of 0 or more
                    // resets to 0 and redraws.
                    mouseDragHandler.owner.panOffset += x - mouseDragHandler.pressX;
                    if (mouseDragHandler.owner.panOffset < 0.0) {
                        mouseDragHandler.owner.redraw();
                        return;
                    }
                    mouseDragHandler.owner.panOffset = 0.0;
                    mouseDragHandler.owner.redraw();
                }
            }
        }
    }
}
