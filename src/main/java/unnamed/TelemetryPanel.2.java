package unnamed;
import javafx.event.ActionEvent;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

/**
 * Panel with tyre and brake widgets for each wheel and a car selector.
 */
public final class TelemetryPanel extends Pane {

	private VBox bodyBox;
	ComboBox carSelector;
	private final boolean enabled = true;
	private final boolean showLabels2 = true;
	private static int instanceCount;

	private final BoundedList historyY;

	private double angle;
	private Pane infoPane;
	private Rectangle panelBodyB;
	private Rectangle frontLeftOuter;
	private Rectangle frontRightOuter;
	private Rectangle panelBodyE;
	private Rectangle panelInnerB;
	private Rectangle frontLeftBrakeBar;
	private Rectangle frontRightBrakeBar;
	private Rectangle panelInnerE;
	private Rectangle panelTreadB;
	private Rectangle panelBrakeB;
	private Rectangle panelGaugeB;
	private Label panelSpacerB;
	private Rectangle frontLeftBrakeBar2;
	private Rectangle frontLeftBrakeDiskBar;
	private Rectangle frontLeftFill;
	private Label captionLabel;
	private Rectangle frontRightBrakeBar2;
	private Rectangle frontRightBrakeDiskBar;
	private Rectangle frontRightFill;
	private Label frontRightTempLabel;
	private Rectangle frameTop;
	private Rectangle frameBottom;
	private Rectangle frameLeft;
	private Label panelSpacerE;
	private Label rearLeftPressureLabel;
	private Label highLabel;
	private Label frontLeftPressureLabel;
	private Label averageLabel;
	private Label frontRightPressureLabel;
	private Label frontRightSpacerLabel;
	private Label rearRightPressureLabel;
	private Label hintLabel;
	private Label labelExtraB;
	private Label frontLeftInfoLabel;
	private Label frontRightInfoLabel;
	private Label labelExtraE;
	private Rectangle rearLeftBar;
	private Rectangle frontLeftBar;
	private Rectangle frontRightBar;
	private Rectangle rearRightBar;

	/**
	 * Vertical offset of the rear wheel row. The front row uses 55, so the rows sit 425 px apart
	 * before the shared height term is added.
	 */
	private static int PANEL_HEIGHT = 480;

	private Pane innerPane;
	private Pane outerPane;
	private Pane overlayPane;
	private Pane frontPane;
	private Text hintText1;
	private Text brakeTempText;
	private Text hintText3;
	private Text bodyText;
	private Text footerText;
	private Text extrasText;
	private Text carcassTempText;

	/**
	 * Divisor for the host height in every wheel pane's vertical position. Each binding copies its
	 * value when created, so later changes do not move existing panes.
	 */
	private int heightDivisor = 20;

	private double strokeWidth = 3.0;

	/**
	 * Fills the selector with every driver except NOT_SET, MISSING and Player. If the loop hits a
	 * null, the entries added so far stay and Player is appended. A failure while adding Player is
	 * swallowed.
	 */
	private void populateDrivers2022() {

		try {

			for (final Driver5 driver : Driver5.values()) {
				if (driver == Driver5.NOT_SET || driver == Driver5.MISSING || driver == Driver5.Player) {
					continue;
				}
				carSelector.getItems().add(new IndexedLabel(driver.getId(), driver.getName()));
			}

		} catch (NullPointerException ex) {

			// The fallback may itself fail, and then the list keeps only the entries added before
			// the null.
			try {
				carSelector.getItems().add(new IndexedLabel(Driver5.Player.getId(), Driver5.Player.getName()));
			} catch (Exception ex2) {
				// Ignored; no entry is added.
			}

		}
	}

	/**
	 * Same rules as the 2022 list: NOT_SET, MISSING and Player are skipped, and Player is appended
	 * only after a null.
	 */
	private void populateDrivers2021() {

		try {

			for (final DriverEntry3 driver : DriverEntry3.values()) {
				if (driver == DriverEntry3.NOT_SET || driver == DriverEntry3.MISSING || driver == DriverEntry3.Player) {
					continue;
				}
				carSelector.getItems().add(new IndexedLabel(driver.getNumericId(), driver.getDisplayName()));
			}

		} catch (NullPointerException ex) {

			try {
				carSelector.getItems().add(new IndexedLabel(DriverEntry3.Player.getNumericId(), DriverEntry3.Player.getDisplayName()));
			} catch (Exception ex2) {
				// Ignored; no entry is added.
			}

		}
	}

	/**
	 * Same rules as the 2022 list, using index and full name for each entry.
	 */
	private void populateDrivers2020() {

		try {

			for (final Driver3 driver : Driver3.values()) {
				if (driver == Driver3.NOT_SET || driver == Driver3.MISSING || driver == Driver3.Player) {
					continue;
				}
				carSelector.getItems().add(new IndexedLabel(driver.getIndex(), driver.getFullName()));
			}

		} catch (NullPointerException ex) {

			try {
				carSelector.getItems().add(new IndexedLabel(Driver3.Player.getIndex(), Driver3.Player.getFullName()));
			} catch (Exception ex2) {
				// Ignored; no entry is added.
			}

		}
	}

	/**
	 * Entries follow the sorted id order and only Not_set is skipped, so Player stays in the
	 * normal list. Unlike the newer lists, the fallback add here is not guarded, so a failure in
	 * it propagates.
	 */
	private void populateDrivers2019() {

		try {
			for (final Driver4 driver : Driver4.fromIds(Driver4.getSortedIds())) {
				if (driver != Driver4.Not_set) {
					carSelector.getItems().add(new IndexedLabel(driver.getId(), driver.getName()));
				}
			}
		} catch (NullPointerException ex) {
			RaceTelemetryHub.logException(ex);
			carSelector.getItems().add(new IndexedLabel(Driver4.Player.getId(), Driver4.Player.getName()));
		}
	}

	/**
	 * Only Not_set is skipped. On a null the partial list is kept, the exception is logged, and
	 * Player is appended without a guard.
	 */
	private void populateDrivers2018() {

		try {
			for (final Driver driver : Driver.values()) {
				if (driver != Driver.Not_set) {
					carSelector.getItems().add(new IndexedLabel(driver.getNumber(), driver.getFullName()));
				}
			}
		} catch (NullPointerException ex) {
			RaceTelemetryHub.logException(ex);
			carSelector.getItems().add(new IndexedLabel(Driver.Player.getNumber(), Driver.Player.getFullName()));
		}

	}

	/**
	 * Throws only in debug mode and otherwise does nothing.
	 */
	private static void throwUnsupportedFeed() {
		if (RaceTelemetryHub.isDebugMode()) {
			throw new IllegalArgumentException("not implemented for feed " + Settings.getActiveProfile());
		}
	}

	/**
	 * Replaces the car selector with a fresh one filled for the active feed. It then selects an
	 * entry, wires the converter and handler, and shows it only for recent F1 feeds.
	 */
	private void rebuildFeedSelector() {

		try {
			// The old selector is removed first so a rebuild leaves only one selector in the
			// children list. Any failure here is only logged, and the rebuild carries on.
			getChildren().remove(carSelector);
			carSelector = new ComboBox();
		} catch (Exception ex) {
			RaceTelemetryHub.logException(ex);
		}

		switch (Settings.getActiveProfile()) {
		case FEED_F12022:
			populateDrivers2022();
			break;
		case FEED_F12021:
			populateDrivers2021();
			break;
		case FEED_F12018:
			populateDrivers2018();
			break;
		case FEED_F12019:
			populateDrivers2019();
			break;
		case FEED_F12020:
			populateDrivers2020();
			break;
		// For an unsupported feed the new selector stays empty, unwired and off screen. The call
		// below throws only in debug mode.
		default:
			if (RaceTelemetryHub.isDebugMode()) {
				throwUnsupportedFeed();
			}
			return;
		}

		try {
			// The value is a position in the item list, not a driver id. Entries skipped while
			// filling shift every later position down.
			carSelector.getSelectionModel().select(SimFeed.getStintCount());
		} catch (Exception ex) {
			RaceTelemetryHub.logException(ex);
			// If the first select throws, the first entry is selected instead.
			carSelector.getSelectionModel().select(0);
		}
		carSelector.setConverter(new LapSourceConverter(this));
		// The ComboBox is raw, so the handler receives a plain Event, and the cast is needed to
		// reach `onFeedSelected`.
		carSelector.setOnAction(event -> onFeedSelected((ActionEvent) event));
		// The selector is built and wired for every supported feed but added to the panel only
		// when this check passes.
		if (Settings.getActiveProfile().isRecentF1())
			getChildren().add(carSelector);
	}

	/**
	 * Builds one pane per wheel and adds all four to `braking`: front-left, rear-left,
	 * front-right, then rear-right. With `braking` 1000x600 and divisor 20 the panes land at (280,
	 * 85), (220, 510), (640, 85) and (700, 510).
	 */
	private void buildTyreWidgets(final Pane braking) {

		// This has to run before any position binding below is created, because each binding keeps
		// the divisor it saw. With 60 and height 600 the front row sits at 10 + 55 = 65 instead of
		// 85.
		if (Settings.getActiveProfile().isAms2OrPc2())
			heightDivisor = 60;

		// tyres/set 1/left front + brakes

		outerPane = new Pane();
		outerPane.setOnMouseClicked(event -> onOuterPaneClicked(event));
		frontLeftOuter = new Rectangle(80, 100);
		frontLeftOuter.setFill(ColorPalette.getLemonColor());
		frontLeftOuter.setStroke(ColorPalette.getSurfaceColor());
		frontLeftOuter.setStrokeWidth(strokeWidth);
		frontLeftOuter.setArcWidth(25);
		frontLeftOuter.setArcHeight(25);
		outerPane.getChildren().add(frontLeftOuter);
		frontLeftBrakeBar = new Rectangle(48, 68);
		frontLeftBrakeBar.setFill(javafx.scene.paint.Color.WHEAT);
		frontLeftBrakeBar.setStrokeWidth(0.0);
		frontLeftBrakeBar.setArcWidth(15.0);
		frontLeftBrakeBar.setArcHeight(15.0);
		frontLeftBrakeBar.setTranslateX(16.0);
		frontLeftBrakeBar.setTranslateY(16.0);
		outerPane.getChildren().add(frontLeftBrakeBar);
		// Width 1000 gives 500 - 220 = 280. The left column uses -220 and -280, and the right
		// column uses +140 and +200.
		outerPane.translateXProperty().bind(braking.widthProperty().divide(2).subtract(220));
		outerPane.translateYProperty().bind(braking.heightProperty().divide(heightDivisor).add(55));
		bodyText = new Text("Spin ");
		bodyText.setTranslateX(5.0);
		bodyText.setTranslateY(-8.0);
		bodyText.setFill(ColorPalette.getContrastText());
		outerPane.getChildren().add(bodyText);
		// Negative x places these captions left of the front-left wheel, outside its own
		// rectangles. Only this wheel carries them.
		carcassTempText = new Text("Carcass temp");
		carcassTempText.setTranslateX(-75.0);
		carcassTempText.setTranslateY(56.0);
		carcassTempText.setFill(ColorPalette.getContrastText());
		outerPane.getChildren().add(carcassTempText);
		footerText = new Text("Surface temp");
		footerText.setTranslateX(-75.0);
		footerText.setTranslateY(93.0);
		footerText.setFill(ColorPalette.getContrastText());
		outerPane.getChildren().add(footerText);
		extrasText = new Text(" Extras");
		extrasText.setTranslateX(-25.0);
		extrasText.setTranslateY(119.0);
		extrasText.setFill(ColorPalette.getContrastText());
		outerPane.getChildren().add(extrasText);

		// Children paint in the order they are added. The red bar covers the body, and the violet
		// bar added next covers the red bar from x 40 to 65.
		frontLeftBrakeBar2 = new Rectangle(50, 100);
		frontLeftBrakeBar2.setTranslateX(15);
		frontLeftBrakeBar2.setFill(ColorPalette.getRedSeries());
		frontLeftBrakeBar2.setStroke(ColorPalette.getSurfaceColor());
		outerPane.getChildren().add(frontLeftBrakeBar2);

		hintText3 = new Text("Slip");
		hintText3.setTranslateX(50.0);
		hintText3.setTranslateY(-8.0);
		hintText3.setFill(ColorPalette.getContrastText());
		// "Slip" is built for every profile but shown only for ACC.
		if (Settings.getActiveProfile().isAcc())
			outerPane.getChildren().add(hintText3);

		frontLeftBrakeDiskBar = new Rectangle(25, 100);
		frontLeftBrakeDiskBar.setTranslateX(40.0);
		frontLeftBrakeDiskBar.setFill(ColorPalette.getAltVioletSeries());
		frontLeftBrakeDiskBar.setStroke(ColorPalette.getSurfaceColor());
		outerPane.getChildren().add(frontLeftBrakeDiskBar);

		brakeTempText = new Text("Brake temp");
		if (Settings.getActiveProfile().isAcc())
			brakeTempText.setText(brakeTempText.getText() + "\n\n\n\nbrake pressure");
		brakeTempText.setTranslateX(104.0);
		brakeTempText.setTranslateY(40.0);
		brakeTempText.setFill(ColorPalette.getContrastText());
		outerPane.getChildren().add(brakeTempText);
		// The body is 80 wide, so x 90 leaves a 10 px gap to the right of the wheel.
		frontLeftFill = new Rectangle(10, 60);
		frontLeftFill.setFill(ColorPalette.gaugeFill);
		frontLeftFill.setStroke(ColorPalette.getSurfaceColor());
		frontLeftFill.setTranslateY(20.0);
		frontLeftFill.setTranslateX(90.0);
		outerPane.getChildren().add(frontLeftFill);

		captionLabel = new Label("   ");
		captionLabel.setTranslateX(103.0);
		captionLabel.setTranslateY(40.0);
		outerPane.getChildren().add(captionLabel);
		frontLeftPressureLabel = new Label("In");
		frontLeftPressureLabel.setTranslateY(44.0);
		frontLeftPressureLabel.getStyleClass().add("inside");
		frontLeftPressureLabel.setTextFill(javafx.scene.paint.Color.DARKGRAY);
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			frontLeftPressureLabel.setTranslateX(20.0);
		} else {
			frontLeftPressureLabel.setTranslateX(20.0);
		}
		averageLabel = new Label("Out");
		averageLabel.setTranslateY(81.0);
		averageLabel.getStyleClass().add("inside");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			averageLabel.setTranslateX(20.0);
		} else {
			averageLabel.setTranslateX(20.0);
		}

		frontLeftInfoLabel = new Label("Extra");
		frontLeftInfoLabel.setTranslateY(102.0);
		frontLeftInfoLabel.getStyleClass().add("tyredata");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			frontLeftInfoLabel.setTranslateX(5.0);
		} else {
			frontLeftInfoLabel.setTranslateX(20.0);
		}

		outerPane.getChildren().addAll(frontLeftPressureLabel, averageLabel, frontLeftInfoLabel);
		hintText1 = new Text("Tyre wear");
		if (Settings.getActiveProfile().isAcc())
			hintText1.setText("Brakedisk wear");
		hintText1.setFill(ColorPalette.getContrastText());
		hintText1.setTranslateX(86.0);
		hintText1.setTranslateY(-8.0);
		outerPane.getChildren().add(hintText1);
		Rectangle frontLeftLayer = new Rectangle(20, 100);
		frontLeftLayer.setTranslateX(80.0);
		frontLeftLayer.setFill(javafx.scene.paint.Color.BLACK);
		frontLeftLayer.setStroke(ColorPalette.getSurfaceColor());
		frontLeftBar = new Rectangle(20, 100);
		frontLeftBar.setTranslateX(80.0);
		frontLeftBar.setFill(javafx.scene.paint.Color.RED);
		frontLeftBar.setStroke(ColorPalette.getSurfaceColor());
		innerPane = new Pane();
		// Unlike the other panes' handlers, this handler also receives `braking`.
		innerPane.setOnMouseClicked(event -> onInnerPaneClicked(braking, event));
		panelBodyB = new Rectangle(80, 100);
		panelBodyB.setFill(ColorPalette.getLemonColor());
		panelBodyB.setStroke(ColorPalette.getSurfaceColor());
		panelBodyB.setStrokeWidth(strokeWidth);
		panelBodyB.setArcWidth(25);
		panelBodyB.setArcHeight(25);
		innerPane.getChildren().add(panelBodyB);
		panelInnerB = new Rectangle(48, 68);
		panelInnerB.setFill(javafx.scene.paint.Color.WHEAT);
		panelInnerB.setStrokeWidth(0.0);
		panelInnerB.setArcWidth(15.0);
		panelInnerB.setArcHeight(15.0);
		panelInnerB.setTranslateX(16.0);
		panelInnerB.setTranslateY(16.0);
		innerPane.getChildren().add(panelInnerB);
		innerPane.translateXProperty().bind(braking.widthProperty().divide(2).subtract(280));
		// Rear-left uses PANEL_HEIGHT in place of 55, which places it on the rear row.
		innerPane.translateYProperty().bind(braking.heightProperty().divide(heightDivisor).add(PANEL_HEIGHT));
		panelTreadB = new Rectangle(50, 100);
		panelTreadB.setTranslateX(15);
		panelTreadB.setFill(ColorPalette.getRedSeries());
		panelTreadB.setStroke(ColorPalette.getSurfaceColor());
		innerPane.getChildren().add(panelTreadB);
		panelBrakeB = new Rectangle(25, 100);
		panelBrakeB.setTranslateX(40.0);
		panelBrakeB.setStroke(ColorPalette.getSurfaceColor());
		panelBrakeB.setFill(ColorPalette.getAltVioletSeries());
		innerPane.getChildren().add(panelBrakeB);
		panelGaugeB = new Rectangle(10, 60);
		panelGaugeB.setFill(ColorPalette.gaugeFill);
		panelGaugeB.setStroke(ColorPalette.getSurfaceColor());
		panelGaugeB.setTranslateY(20.0);
		panelGaugeB.setTranslateX(90.0);
		innerPane.getChildren().add(panelGaugeB);
		panelSpacerB = new Label("   ");
		panelSpacerB.setTranslateX(103.0);
		panelSpacerB.setTranslateY(40.0);
		innerPane.getChildren().add(panelSpacerB);
		rearLeftPressureLabel = new Label("In");
		rearLeftPressureLabel.setTranslateY(44.0);
		rearLeftPressureLabel.getStyleClass().add("inside");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			rearLeftPressureLabel.setTranslateX(20.0);
		} else {
			rearLeftPressureLabel.setTranslateX(20.0);
		}
		highLabel = new Label("Out");
		highLabel.setTranslateY(81.0);
		highLabel.getStyleClass().add("inside");
		highLabel.setAlignment(Pos.CENTER_LEFT);
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			highLabel.setTranslateX(20.0);
		} else {
			highLabel.setTranslateX(20.0);
		}
		labelExtraB = new Label("Extra");
		labelExtraB.setTranslateY(102.0);
		labelExtraB.getStyleClass().add("tyredata");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			labelExtraB.setTranslateX(-20.0);
		} else {
			labelExtraB.setTranslateX(0.0);
		}
		innerPane.getChildren().addAll(rearLeftPressureLabel, highLabel, labelExtraB);
		Rectangle rearLeftLayer = new Rectangle(20, 100);
		rearLeftLayer.setTranslateX(80.0);
		rearLeftLayer.setFill(javafx.scene.paint.Color.BLACK);
		rearLeftLayer.setStroke(ColorPalette.getSurfaceColor());
		rearLeftBar = new Rectangle(20, 100);
		rearLeftBar.setTranslateX(80.0);
		rearLeftBar.setFill(javafx.scene.paint.Color.RED);
		rearLeftBar.setStroke(ColorPalette.getSurfaceColor());
		overlayPane = new Pane();
		overlayPane.setOnMouseClicked(event -> onOverlayPaneClicked(event));
		frontRightOuter = new Rectangle(80, 100);
		frontRightOuter.setFill(ColorPalette.getLemonColor());
		frontRightOuter.setStroke(ColorPalette.getSurfaceColor());
		frontRightOuter.setStrokeWidth(strokeWidth);
		frontRightOuter.setArcWidth(25);
		frontRightOuter.setArcHeight(25);
		overlayPane.getChildren().add(frontRightOuter);
		frontRightBrakeBar = new Rectangle(48, 68);
		frontRightBrakeBar.setFill(javafx.scene.paint.Color.WHEAT);
		frontRightBrakeBar.setStrokeWidth(0.0);
		frontRightBrakeBar.setArcWidth(15.0);
		frontRightBrakeBar.setArcHeight(15.0);
		frontRightBrakeBar.setTranslateX(16.0);
		frontRightBrakeBar.setTranslateY(16.0);
		overlayPane.getChildren().add(frontRightBrakeBar);
		// Width 1000 gives 500 + 140 = 640 for the front-right pane.
		overlayPane.translateXProperty().bind(braking.widthProperty().divide(2).add(140));
		overlayPane.translateYProperty().bind(braking.heightProperty().divide(heightDivisor).add(55));
		frontRightBrakeBar2 = new Rectangle(50, 100);
		frontRightBrakeBar2.setFill(ColorPalette.getRedSeries());
		frontRightBrakeBar2.setStroke(ColorPalette.getSurfaceColor());
		frontRightBrakeBar2.setTranslateX(15.0);
		overlayPane.getChildren().add(frontRightBrakeBar2);
		frontRightBrakeDiskBar = new Rectangle(25, 100);
		frontRightBrakeDiskBar.setTranslateX(15);
		frontRightBrakeDiskBar.setFill(ColorPalette.getAltVioletSeries());
		frontRightBrakeDiskBar.setStroke(ColorPalette.getSurfaceColor());
		overlayPane.getChildren().add(frontRightBrakeDiskBar);
		frontRightFill = new Rectangle(10, 60);
		frontRightFill.setTranslateY(20);
		// This mirrors the left-side gauge. At x -20 and width 10 it ends 10 px before the body's
		// left edge, and the temperature label sits at -73 to match.
		frontRightFill.setTranslateX(-20);
		frontRightFill.setFill(ColorPalette.gaugeFill);
		frontRightFill.setStroke(ColorPalette.getSurfaceColor());
		overlayPane.getChildren().add(frontRightFill);
		frontRightTempLabel = new Label("   ");
		frontRightTempLabel.setTranslateX(-73.0);
		frontRightTempLabel.setTranslateY(40.0);
		overlayPane.getChildren().add(frontRightTempLabel);
		frontRightPressureLabel = new Label("In");
		frontRightPressureLabel.getStyleClass().add("inside");
		frontRightPressureLabel.setTranslateY(44.0);
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			frontRightPressureLabel.setTranslateX(20.0);
		} else {
			frontRightPressureLabel.setTranslateX(20.0);
		}
		frontRightSpacerLabel = new Label("Out");
		frontRightSpacerLabel.setTranslateY(81.0);
		frontRightSpacerLabel.getStyleClass().add("inside");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			frontRightSpacerLabel.setTranslateX(20.0);
		} else {
			frontRightSpacerLabel.setTranslateX(20.0);
		}
		frontRightInfoLabel = new Label("Extra");
		frontRightInfoLabel.setTranslateY(102.0);
		frontRightInfoLabel.getStyleClass().add("tyredata");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			frontRightInfoLabel.setTranslateX(5.0);
		} else {
			frontRightInfoLabel.setTranslateX(20.0);
		}
		overlayPane.getChildren().addAll(frontRightPressureLabel, frontRightSpacerLabel, frontRightInfoLabel);
		Rectangle frontRightLayer = new Rectangle(20, 100);
		frontRightLayer.setFill(javafx.scene.paint.Color.BLACK);
		frontRightLayer.setStroke(ColorPalette.getSurfaceColor());
		frontRightBar = new Rectangle(20, 100);
		frontRightBar.setFill(javafx.scene.paint.Color.RED);
		frontRightBar.setStroke(ColorPalette.getSurfaceColor());
		frontPane = new Pane();
		frontPane.setOnMouseClicked(event -> onFrontPaneClicked(event));
		panelBodyE = new Rectangle(80, 100);
		panelBodyE.setFill(ColorPalette.getLemonColor());
		panelBodyE.setStroke(ColorPalette.getSurfaceColor());
		panelBodyE.setStrokeWidth(strokeWidth);
		panelBodyE.setArcWidth(25);
		panelBodyE.setArcHeight(25);
		frontPane.getChildren().add(panelBodyE);
		panelInnerE = new Rectangle(48, 68);
		panelInnerE.setFill(javafx.scene.paint.Color.WHEAT);
		panelInnerE.setStrokeWidth(0.0);
		panelInnerE.setArcWidth(15.0);
		panelInnerE.setArcHeight(15.0);
		panelInnerE.setTranslateX(16.0);
		panelInnerE.setTranslateY(16.0);
		frontPane.getChildren().add(panelInnerE);
		frontPane.translateXProperty().bind(braking.widthProperty().divide(2).add(200));
		frontPane.translateYProperty().bind(braking.heightProperty().divide(heightDivisor).add(PANEL_HEIGHT));
		frameTop = new Rectangle(50, 100);
		frameTop.setFill(ColorPalette.getRedSeries());
		frameTop.setStroke(ColorPalette.getSurfaceColor());
		frameTop.setTranslateX(15.0);
		frontPane.getChildren().add(frameTop);
		frameBottom = new Rectangle(25, 100);
		frameBottom.setTranslateX(15.0);
		frameBottom.setFill(ColorPalette.getAltVioletSeries());
		frameBottom.setStroke(ColorPalette.getSurfaceColor());
		frontPane.getChildren().add(frameBottom);
		frameLeft = new Rectangle(10, 60);
		frameLeft.setFill(ColorPalette.gaugeFill);
		frameLeft.setStroke(ColorPalette.getSurfaceColor());
		frameLeft.setTranslateY(20.0);
		frameLeft.setTranslateX(-20.0);
		frontPane.getChildren().add(frameLeft);
		panelSpacerE = new Label("   ");
		panelSpacerE.setTranslateX(-73.0);
		panelSpacerE.setTranslateY(40.0);
		frontPane.getChildren().add(panelSpacerE);
		rearRightPressureLabel = new Label("In");
		rearRightPressureLabel.getStyleClass().add("inside");
		rearRightPressureLabel.setTranslateY(44.0);
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			rearRightPressureLabel.setTranslateX(20.0);
		} else {
			rearRightPressureLabel.setTranslateX(20.0);
		}
		hintLabel = new Label("Out");
		hintLabel.setTranslateY(81.0);
		hintLabel.getStyleClass().add("inside");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			hintLabel.setTranslateX(20.0);
		} else {
			hintLabel.setTranslateX(20.0);
		}
		labelExtraE = new Label("Extra");
		labelExtraE.setTranslateY(102.0);
		labelExtraE.getStyleClass().add("tyredata");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			labelExtraE.setTranslateX(5.0);
		} else {
			labelExtraE.setTranslateX(20.0);
		}
		frontPane.getChildren().addAll(rearRightPressureLabel, hintLabel, labelExtraE);
		Rectangle rearRightLayer = new Rectangle(20, 100);
		rearRightLayer.setArcWidth(25);
		rearRightLayer.setArcHeight(25);
		rearRightLayer.setFill(javafx.scene.paint.Color.BLACK);
		rearRightLayer.setStroke(ColorPalette.getSurfaceColor());
		rearRightLayer.setStrokeWidth(strokeWidth);
		rearRightBar = new Rectangle(20, 100);
		rearRightBar.setArcWidth(25);
		rearRightBar.setArcHeight(25);
		rearRightBar.setFill(javafx.scene.paint.Color.RED);
		rearRightBar.setStroke(ColorPalette.getSurfaceColor());
		rearRightBar.setStrokeWidth(strokeWidth);
		// The panes are attached only after all their children exist. The bindings above keep
		// following `braking`'s size from here on.
		braking.getChildren().addAll(outerPane, innerPane, overlayPane, frontPane);
	}

	public final VBox getContainer() {
		return bodyBox;
	}

}
