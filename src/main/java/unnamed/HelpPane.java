/*
 * Builds the help screen: a topic selector above an embedded web view that shows HTML pages read
 * from the /help/ classpath folder. The constructor creates both controls and opens the general
 * page. It then wires the selector so that each choice loads the chosen topic's file into the same
 * web engine. A separate empty sidebar box is also created and handed out through getSidebar, for
 * the caller to place.
 */
package unnamed;

import java.util.Collections;

import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

public final class HelpPane extends Pane
{
	private final TelemetryApp context;

	/**
	 * Created at the end of the constructor and never added to this pane's own children.
	 */
	private VBox sidebar;
	/**
	 * The only child of this pane; it holds the selector above the browser.
	 */
	private final VBox contentBox;

	// -------------------------------------------------------------------------

	private final String shortcutHelp = "\n" //
			+ "H/F1 -- Toggle This help\n\n" //			
			+ "F11 -- Fullscreen\n" //
			+ "F10 -- Hide/show sidebar\n" //
			+ "ALT -- Hide/show menu";

	/**
	 * Built by an instance initializer, so the controller name is read from Settings once, when
	 * each HelpPane is constructed.
	 */
	private final String helpText = "    HELP\n\n"
			+ "Mouse Click on Telemetry -- Set cursor/selection\n"
			+ "Mouse Right click on Telemetry -- Set secondary cursor\n"
			+ "DELETE -- Removes selection\n\n" //
			+ "CTRL-O -- Open file for RED LINE (Loaded lap)\n"
			+ "CTRL-R -- Open file for BLUE LINE (Reference lap)\n"
			+ "CTRL-S -- Save settings\n\n" //
			+ "I -- Show (I)nfo statistics on Telemetry\n" //
			+ "U -- Show set(U)p data\n" //
			+ "L -- Hide (L)egends\n" //
			+ "S -- (S)aves laptimes \n" //
			+ "T -- Change views/(T)abs\n" //
			+ "W -- Change (W)eather, in F1\n" //
			+ "Z -- (Z)oom into telemetry\n\n" //
			+ "Controller: " + Settings.getControllerFeed().name() + " -- Change view\n" //
			+ "Mouse Drag -- move graph/map\n" //
			+ "Mouse scroll -- Zoom graph/map\n" //
			+ "Mouse scroll + CTRL -- Rotate map";

	private final String telemetryHelp = "TELEMETRY\n" + "\n" + "And text here too";

	private final String consolesTitle = "CONSOLES";
	private final String driverDnaTitle = "DRIVER DNA";
	private final String drivingTitle = "DRIVING";
	private final String graphColorsTitle = "GRAPH COLORS";
	private final String lapComparisonTitle = "LAP COMPARISON";
	private final String mapTitle = "MAP";
	private final String multilapTitle = "MULTILAP";
	private final String raceHistoryTitle = "RACE HISTORY";
	private final String raceInfoTitle = "RACE INFO";
	private final String raceTimingTitle = "RACE TIMING";
	private final String settingsTitle = "SETTINGS";
	private final String statisticsTitle = "STATISTICS";
	private final String accTitle = "ASSETTO CORSA COMPETIZIONE";
	private final String pc2Title = "PROJECT CARS 2";
	private final String dr2Title = "DiRT Rally 2.0";
	private final String f1Title = "F1 Games";
	private final String rf2Title = "rFactor2";
	private final String raceRoomTitle = "RaceRoom Racing Experience";

	// =========================================================================

	@SuppressWarnings("unchecked")
	public HelpPane(TelemetryApp context, String id, String styleClass)
	{
		this.context = context;

		this.contentBox = new VBox();

		this.setId(id);
		getStyleClass().add(styleClass);

		ComboBox selector = new ComboBox();

		if (!RaceTelemetryHub.isDebugMode())
		{
			selector.getItems().remove(HelpTopic.XX_OLD_HELP);
		}
		// Shows each topic by its title and maps typed text back to the matching item.
		selector.setConverter(new HelpTopicConverter(this, selector));

		Collections.sort(selector.getItems(), (a, b) -> ((HelpTopic) a).title.compareTo(((HelpTopic) b).title));

		VBox formattedHelpBox;
		formattedHelpBox = new VBox();
		formattedHelpBox.prefHeightProperty().bind(this.heightProperty().subtract(210));
		formattedHelpBox.prefWidthProperty().bind(this.widthProperty());

		Text headerA = new Text("Header");
		headerA.getStyleClass().add("header");
		headerA.setFill(Color.YELLOWGREEN);

		Text introA = new Text(shortcutHelp);
		introA.setFill(ColorPalette.getContrastText());

		Text headerB = new Text("Mid Header");
		headerB.getStyleClass().add("header");
		headerB.setFill(Color.YELLOWGREEN);

		Text helpTextA = new Text(helpText);
		helpTextA.setFill(ColorPalette.getContrastText());

		// Build out box
		formattedHelpBox.getChildren().addAll(headerA, introA, headerB, helpTextA);

		// ---------------------------------------------------------------------

		WebView browser = new WebView();
		// Both dimensions follow the pane, with the height reduced by 40.
		browser.prefWidthProperty().bind(this.widthProperty());
		browser.prefHeightProperty().bind(this.heightProperty().subtract(40));

		WebEngine webEngine = browser.getEngine();
		try
		{
			// A missing resource makes getResource return null, so toExternalForm throws; the
			// catch logs it instead of letting construction fail.
			webEngine.load(getClass().getResource("/help/general.html").toExternalForm());
		}
		catch (Exception ex)
		{
			RaceTelemetryHub.logException(ex);
		}

		// ---------------------------------------------------------------------

		selector.getItems().addAll(HelpTopic.values());
		// Matches the page loaded above. It runs before the action handler is set, so this
		// selection does not trigger a second load.
		selector.getSelectionModel().select(HelpTopic.GENERAL);
		selector.setVisibleRowCount(20);

		selector.setOnAction(e ->
		{
			helpTextA.setFill(ColorPalette.getContrastText());
			// Each choice appends the topic's fileName to /help/ and replaces the page in the
			// single shared engine.
			webEngine.load(
					getClass().getResource("/help/" + ((HelpTopic) selector.getValue()).fileName).toExternalForm());
		});

		// ---------------------------------------------------------------------

		contentBox.getChildren().addAll(selector, browser);
		getChildren().add(contentBox);

		// The sidebar stays empty here; its id and style class let stylesheets address it.
		sidebar = new VBox();
		sidebar.setId("helpsidebar");
		sidebar.getStyleClass().add("sidebar");
	}

	// =========================================================================

	public final VBox getSidebar()
	{
		// Returns the same box on every call, created once in the constructor.
		return sidebar;
	}
}
