package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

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

	/** With every view switched off, T still returns (to the telemetry view) instead of cycling for ever. */
	@Test
	void cyclingEndsWhenEveryViewIsSwitchedOff() {
		java.util.Properties saved = (java.util.Properties) Settings.getProperties().clone();
		try {
			for (PanelType type : PanelType.values()) {
				Settings.getProperties().setProperty("show." + type.name(), "false");
			}
			assertEquals(PanelType.TELEMETRY_V2, assertTimeoutPreemptively(Duration.ofSeconds(5), () -> PanelType.resolveVisible(PanelType.MAP_V2)));
		} finally {
			for (PanelType type : PanelType.values()) {
				Settings.getProperties().remove("show." + type.name());
			}
			Settings.getProperties().putAll(saved);
		}
	}
}
