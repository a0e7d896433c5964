/*
 * Lists the entries offered by the help screen. Each entry pairs the title shown in its selector
 * with the HTML file name that is loaded from the /help/ classpath folder.
 */
package unnamed;

// -----------------------------------------------------------------------------
//
// HelpTopic
//
// -----------------------------------------------------------------------------
enum HelpTopic
{
	// -------------------------------------------------------------------------

	GENERAL("All Topics", "general.html"), //

	/**
	 * The entries below follow the same pattern: a title with a group prefix for the list, and a
	 * file name relative to /help/.
	 */
	GENERAL_INTRO("About this tool", "general_info.html"), //
	GENERAL_INSTALLATION("General - Installation", "general_installation.html"), //
	GENERAL_KEYS("General - Key shortcuts", "general_keys.html"), //
	/**
	 * File names need not repeat the constant's prefix; this one is long_races.html.
	 */
	GENERAL_LONG_RACE("General - Long races", "long_races.html"), //
	GENERAL_MENUS("General - Menus", "general_menus.html"), //
	GENERAL_PERFORMANCE("General - CPU/Memory use", "general_performance.html"), //
	GENERAL_MATH_CHANNELS("General - Math Channels", "general_math_channels.html"), //
	GENERAL_SAVED_DATA("General - Saved data", "general_saved_data.html"), //
	GENERAL_SETTINGS("General - Settings", "general_settings.html"), //
	GENERA_SETTINGS_GRAPH_COLORS("Settings - Colors", "general_settings_colors.html"), //

	/**
	 * Each game entry opens its own page, and one page covers both AMS2 and PC2.
	 */
	GAME_AC("Game - AC", "game_ac.html"), //
	GAME_ACC("Game - ACC", "game_acc.html"), //
	GAME_PC2_AMS2("Game - AMS2/PC2", "game_ams2_pc2.html"), //
	GAME_DR2("Game - DiRT Rally 2.0", "game_dr2.html"), //
	GAME_F1_SERIES("Game - F1 Series", "game_f1_series.html"), //
	GAME_KARTKRAFT("Game - KartKraft", "game_kk.html"), //
	GAME_RF2("Game - rFactor 2", "game_rf2.html"), //
	GAME_TRACK_MAP("Create Track map", "make_trackmap.html"), //

	INTRO("Intro - How to use", "intro_how_to_use.html"), //

	NETWORKING("Networking - UDP Feed", "networking.html"), //
	NETWORKING_UDP_REDIRECT("Networking - UDP Redirect", "networking_udp_redirect.html"), //

	SETTINGS_CONSOLES("Settings - Consoles", "settings_consoles.html"), //

	VIEW_DRIVER_DNA("View - Driver DNA", "view_driver_dna.html"), //
	VIEW_DRIVING("View - Driving", "view_driving.html"), //
	VIEW_LAP_COMPARISON("View - Lap comparison", "view_lap_comparison.html"), //
	VIEW_MAP("View - Map", "view_map.html"), //
	VIEW_MULTILAP("View - Multilap", "view_multilap.html"), //
	VIEW_RACE_HISTORY("View - Race history", "view_race_history.html"), //
	VIEW_RACE_INFO("View - Race Info", "view_race_info.html"), //
	VIEW_RACE_TIMING("View - Race timing", "view_race_timing.html"), //
	VIEW_TELEMETRY("View - Telemetry", "view_telemetry.html"), //
	VIEW_WORKSPACE("View - Workspace", "view_workspaces.html"), //

	// -------------------------------------------------------------------------

	XX_OLD_HELP("X--OLD_HELP", "help.html"); //

	// -------------------------------------------------------------------------

	final String title;
	/**
	 * The help screen appends this to "/help/", so it must name a resource in that folder.
	 */
	final String fileName;

	// =========================================================================

	HelpTopic(String title, String fileName)
	{
		// Titles should stay distinct, because the selector's converter turns text back into the
		// first topic with an equal title.
		this.title = title;
		this.fileName = fileName;
	}

}
