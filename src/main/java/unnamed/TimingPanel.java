/*
 * Shows three side-by-side scrollable text columns for the red line, the blue line and a session
 * summary. refresh pulls both line texts from the TelemetryApp and rebuilds the summary from its
 * lap times in the app's shared text buffer. Scrolling the panel, or calling adjustZoom, moves one
 * shared font size by a step of one, stores it through Settings as the bottom margin and shifts
 * the panel down by that many pixels.
 */
package unnamed;

import javafx.geometry.HPos;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

public final class TimingPanel extends Pane {

    private VBox sidebar;
    private GridPane grid;
    private Text redLine, blueLine, sessionText;
    private final int baseOffset = 0;
    /**
     * Shared by all three texts; the handlers never let it drop below 1 but set no upper limit.
     */
    private int fontSize = 16;
    private final TelemetryApp session;

    public TimingPanel(TelemetryApp session, String id, String styleClass) {

        this.session = session;
        setId(id);
        getStyleClass().add(styleClass);

        sidebar = new VBox();
        grid = new GridPane();
        // The grid takes the panel's width minus the sidebar's width, and the panel's full height.
        grid.prefWidthProperty().bind(widthProperty().subtract(sidebar.widthProperty()));
        grid.prefHeightProperty().bind(heightProperty());

        // Panel 1
        redLine = new Text("RED LINE");
        redLine.setId("red");
        ScrollPane sp1 = new ScrollPane(redLine);
        sp1.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        grid.add(sp1, 0, 0);

        // Panel 2
        blueLine = new Text("BLUE LINE");
        blueLine.setId("blue");
        ScrollPane sp2 = new ScrollPane(blueLine);
        sp2.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        grid.add(sp2, 1, 0);

        // Panel 3
        sessionText = new Text("SESSION");
        sessionText.setId("yellow");
        ScrollPane sp3 = new ScrollPane(sessionText);
        sp3.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        grid.add(sp3, 2, 0);

        // Column constraints
        for (int i = 0; i < 3; i++) {
            ColumnConstraints col = new ColumnConstraints();
            // Three equal columns of 33.33 percent each, with content left-aligned.
            col.setPercentWidth(100.0 / 3);
            col.setHalignment(HPos.LEFT);
            grid.getColumnConstraints().add(col);
        }

        applyFontSize(fontSize);
        getChildren().add(grid);

        // EVENT HANDLERS
        setOnScroll((ScrollEvent event) -> {
            double delta = event.getDeltaY();  // positive/negative amount
            // Only the sign of the wheel delta matters: any upward scroll adds exactly 1, so 16
            // becomes 17 however far the wheel moved.
            if (delta > 0) {
                fontSize++;                     // scroll up => increase size
            } else if (delta < 0 && fontSize > 1) {
                fontSize--;                     // scroll down => decrease size
            }
            Settings.setBottomMargin(fontSize);
            applyFontSize(fontSize);
            // Shifting by fontSize means that at size 20 the panel sits 20 pixels below its layout
            // position.
            setTranslateY(fontSize);

        });
    }

    /**
     * Uses the same step rules as the scroll handler, for callers outside the panel.
     */
    public final void adjustZoom(double delta) {
        if (delta > 0) {
            fontSize++;                     // scroll up => increase size
        } else if (delta < 0 && fontSize > 1) {
            fontSize--;                     // scroll down => decrease size
        }
        Settings.setBottomMargin(fontSize);

        applyFontSize(fontSize);
        setTranslateY(fontSize);
    }

    public final void refresh() {
        // Each text is set in its own try, so an exception from one source is logged and the other
        // columns still update.
        try {
            redLine.setText(session.getRedLineText());
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        try {
            blueLine.setText(session.getBlueLineText());
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        try {
            // Rebuild the session summary in the app's shared text buffer
            session.textBuilder.setLength(0);
            session.textBuilder.append("\nSESSION\n\nStatistics of this session\n\n");
            session.textBuilder.append(session.getContext().getLapTimes().buildSummary());
            sessionText.setText(session.textBuilder.toString());
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    /**
     * Helper to set font-size
     */
    private void applyFontSize(int fontSize) {
        // Replaces each text's whole inline style, so any other inline style set on these texts
        // would be lost.
        blueLine.setStyle("-fx-font-size: " + fontSize + "px;");
        redLine.setStyle("-fx-font-size: " + fontSize + "px;");
        sessionText.setStyle("-fx-font-size: " + fontSize + "px;");
    }

    public final VBox getSidebar() {
        return sidebar;
    }

    public final void update() {
        refresh();
    }

    /**
     * Blanks the three texts only; the font size and the vertical shift stay as they are.
     */
    public final void clear() {
        redLine.setText("");
        blueLine.setText("");
        sessionText.setText("");
    }
}
