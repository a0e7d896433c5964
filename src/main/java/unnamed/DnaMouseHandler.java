package unnamed;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Dragging pans the canvas and both cursors. A click without a drag sends the lap distance under
 * the mouse to the store: the primary button as position, the secondary as hover.
 */
public final class DnaMouseHandler implements EventHandler {
	
	/// recorded mouse position in x where the button was pressed
	private double pressX;
	/// recorded mouse position in y where the button was pressed
	private double pressY;
	/// flag: mouse was dragged before button was released
	private boolean dragged;
	/// parent object containing the selected lap and laps canvas etc
	private DnaPane pane;
	
	public DnaMouseHandler(DnaPane p) {
		super();
		pane = p; 
		dragged = false;
	}

	@Override
	public final void handle(Event arg0) {
		MouseEvent mouseEvent = (MouseEvent) arg0;
		final MouseButton button = mouseEvent.getButton();

		// if pressed, record coordinates
		if(mouseEvent.getEventType() == MouseEvent.MOUSE_PRESSED) {
			this.pressX = mouseEvent.getX();
			this.pressY = mouseEvent.getY();
			this.dragged = false;
		}
		else if(mouseEvent.getEventType() == MouseEvent.DRAG_DETECTED)
			// if drag detected, set the dragged flag - otherwise the click will follow after move has been done 
			this.dragged = true;
		else if(mouseEvent.getEventType()== MouseEvent.MOUSE_DRAGGED) {
			// drag around
			pane.plotCanvas.setTranslateX((pane.plotCanvas.getTranslateX() - (this.pressX -  mouseEvent.getX())));
			// The cursors shift by the same amount as the canvas so they stay over the same lap
			// distance.
			pane.leftCursor.setTranslateX(pane.leftCursor.getTranslateX() - (this.pressX -  mouseEvent.getX()));
			pane.rightCursor.setTranslateX(pane.rightCursor.getTranslateX() - (this.pressX -  mouseEvent.getX()));
		}
		else if(mouseEvent.getEventType() == MouseEvent.MOUSE_CLICKED && !this.dragged) {
			try {
				// lapData is null before the first load; the catch then hides the cursors.
				if(pane.lapData.isComplete()) {
					pane.leftCursor.setVisible(true);
					pane.rightCursor.setVisible(true);
				}
			} catch(NullPointerException ex) {
				// no laps loaded yet
				pane.leftCursor.setVisible(false);
				pane.rightCursor.setVisible(false);
			}

			// moving cursors
			double p = mouseEvent.getX() / pane.plotCanvas.getWidth();	
			// p is the click's fraction of canvas width, e.g. x=250 on 1000 px over a 4000 m track
			// gives 1000 m.
			switch(button) {
			// left mouse "brushes" the position to the lap info box
			case PRIMARY: {
				double f = (float) (p * RaceTelemetryHub.getSelectedTrack().getLength());
				pane.store.updatePosition(f);
				return;
			}
			// right mouse updates hover 
			case SECONDARY: {
				double f = (float) (p * RaceTelemetryHub.getSelectedTrack().getLength());
				pane.store.updateHover(f);
				break;
			}
			default:
				break;
			}
			return;
		}
	}
}
