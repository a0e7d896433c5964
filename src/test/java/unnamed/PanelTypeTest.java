package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PanelTypeTest {

	@AfterEach
	void showAll() {
		Settings.getProperties().remove("show.MAP_V2");
	}

	/** T steps to the next view the settings show: a view switched off is passed over. */
	@Test
	void cyclingSkipsViewsSwitchedOff() {
		assertEquals(PanelType.MAP_V2, PanelType.resolveVisible(PanelType.TELEMETRY_V2));
		Settings.getProperties().setProperty("show.MAP_V2", "false");
		assertEquals(PanelType.RACE_INFO, PanelType.resolveVisible(PanelType.TELEMETRY_V2));
	}

	/** Without a licence (and not in debug mode) the game specific view is never reached. */
	@Test
	void cyclingSkipsTheLicenceGatedView() {
		assertEquals(PanelType.DRIVING, PanelType.resolveVisible(PanelType.OPPONENT_STATS));
		assertEquals(PanelType.DRIVING, PanelType.OPPONENT_STATS.nextPanel());
	}

	/** From the last view the cycle starts over. */
	@Test
	void cyclingWrapsAround() {
		assertEquals(PanelType.TELEMETRY_V2, PanelType.resolveVisible(PanelType.RAW_DATA));
	}
}
