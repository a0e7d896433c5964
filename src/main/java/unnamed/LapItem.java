package unnamed;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.paint.Color;

/**
 * One lap of the multilap view: the lap, its colour and the check box in the lap list that shows
 * or hides it. A new item joins its panel's lap list.
 */
public final class LapItem {
    private final MultiLapPanel owner;
    private final Lap lap;
    private final Color color;
    private final boolean live;
    private final CheckBox box;

    public LapItem(final MultiLapPanel owner, final Lap lap, final Color color, final boolean live) {
	this.owner = owner;
	this.lap = lap;
	this.color = color;
	this.live = live;
	box = new CheckBox("Lap " + lap.getLapNumber() + " " + TextFormat.formatSignedTime(lap.getLapEndTime()));
	box.setTextFill(color);
	box.setSelected(true);
	box.setOnAction(e -> owner.refresh());
	owner.laps.add(this);
    }

    public final Lap getLap() {
	return lap;
    }

    public final Color getColor() {
	return color;
    }

    public final Node getNode() {
	return box;
    }

    public final boolean isEnabled() {
	return box.isSelected();
    }

    public final void hide() {
	box.setSelected(false);
    }
}
