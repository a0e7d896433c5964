/*
 * Launch entry for the telemetry application. init turns unnamed parameters into flags (ide, test,
 * verbose, locale choice) and a named "game" parameter into the feed stored in Settings. start
 * then builds a TelemetryApp and hands it the stage. The locale is forced to en_US unless
 * sysLocale is given. Static flags record whether a game was chosen at launch.
 */
package apps;

import java.time.LocalTime;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.stage.Stage;

import unnamed.FeedType;
import unnamed.Settings;
import unnamed.RaceTelemetryHub;
import unnamed.TelemetryApp;

public class RunMe extends Application {
	private TelemetryApp game;
	private static boolean gameStarted = false;
	private static boolean resetRequested = false;
	
	@Override
	public void init() throws Exception {
		super.init();
		// now init parameters
		Parameters params = getParameters();
		Map<String, String> namedParameters = params.getNamed();

		Locale.getDefault();
		int defaultLocale = 0;
		// Matching is by substring and each parameter is tested against every flag. If both locale
		// flags appear, the later one wins: "sysLocale defaultLocale" ends with en_US.
		for (String param: params.getUnnamed()) {
			if (param.contains("defaultLocale")){
				defaultLocale = 0;
				System.out.println(LocalTime.now() + " " + getClass().getSimpleName() +  ": using locale: en_US");
			}
			if (param.contains("sysLocale"))
				defaultLocale = 1;
			if (param.contains("ide")){
				System.out.println(LocalTime.now() + " " + getClass().getSimpleName() +  ": setRunningFromIDE");
				RaceTelemetryHub.enableDebugMode();
			}
			if (param.contains("test")){
				System.out.println(LocalTime.now() + " " + getClass().getSimpleName() +  ": setTest");
				RaceTelemetryHub.enableTestMode();
			}
			if (param.contains("verbose")){
				System.out.println(LocalTime.now() + " " + getClass().getSimpleName() +  ": verbose mode");
				RaceTelemetryHub.enableUiLog();
			}
		}
		if (0 == defaultLocale)
			Locale.setDefault(new Locale("en","US"));

		boolean parmOK = false;
		Iterator<?> it = namedParameters.entrySet().iterator();
	    while (it.hasNext()) {
	        @SuppressWarnings("unchecked")
			Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();
	        // The value is compared case-insensitively with each FeedType's protocol name and tag.
	        // The first match sets the feed and marks the game as started. With no match, only the
	        // message is printed and Settings is left as it was.
	        if (pair.getKey().equalsIgnoreCase("game")) {
	        	for (FeedType mode: FeedType.values())
				  if (namedParameters.get(pair.getKey()).equalsIgnoreCase(mode.getProtocolName())||
					  namedParameters.get(pair.getKey()).equalsIgnoreCase(mode.getTag())){
					if (namedParameters.get(pair.getKey()).equalsIgnoreCase(mode.getProtocolName())	||
						namedParameters.get(pair.getKey()).equalsIgnoreCase(mode.getTag())){
						Settings.setFeed(mode);
						parmOK = true;
						gameStarted = true;
					}
					if (parmOK)
						break;
				 }
			 if(!parmOK)
				 System.out.println("Bad game parameter: " + namedParameters.get(pair.getKey()) +
					", running as " + FeedType.FEED_F12022.getDisplayName());
	        }
	    }

	}
	
	/**
	 * Set by a valid game parameter or by setGameStarted.
	 */
	public static boolean isGameStarted() {
		return  gameStarted;
	}
	public static void setGameStarted() {
		 gameStarted = true;
	}
	/**
	 * No start path asks to skip the stored user settings: the launcher's "Reset UI" resets
	 * the window position only (Settings.resetWindowDefaults).
	 */
	public static boolean isResetRequested() {
		return resetRequested;
	}

	@Override
	public void start(Stage stage) {
		// Failures in construction and in start are both printed rather than thrown. A failure
		// in construction then ends the application, as there is nothing to start.
		try {
			game = new TelemetryApp();
		} catch (Exception e) {
			System.out.println(" --------------------------------- ");
			e.printStackTrace(System.out);
			Platform.exit();
			return;
		}
		try {
			this.game.start(stage);
		} catch (Exception ec) {
			ec.printStackTrace(System.out);
		}
	}

	public static void main(String[] args) {
		Application.launch(args); 
	}

}
