package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import apps.FeedReplay;

/**
 * PC2 and AMS2 share one store class, TelemetrySource, over each game's shared-memory reader
 * (Pc2FullPacket, RaceSessionData): the game's packets name cars from that game's car list, and
 * either game's shared-memory page is read through the same store members.
 */
class ProjectCarsStoreTest {

	private static FeedType feed;

	@BeforeAll
	static void keepFeed() {
		feed = Settings.getFeed();
	}

	@AfterAll
	static void restoreFeed() {
		Settings.setFeed(feed);
	}

	/** The feed tester's timings carry a car id neither game knows: each store gives its own game's unknown car. */
	@Test
	void eachGamesPacketsNameCarsFromThatGamesCarList() {
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		Settings.setFeed(FeedType.FEED_AMS2);
		for (int n = 0; n < 9; n++) {
			engine.dispatch(FeedReplay.buildSimPacket(n));
		}
		Settings.setFeed(FeedType.FEED_PC2);
		for (int n = 0; n < 9; n++) {
			engine.dispatch(FeedReplay.buildSimPacket(n));
		}
		assertSame(CarModel3.AMS2_UNKNOWN, SimFeed.getAms2Data().getCarClass(0));
		assertSame(CarModel5.PC2_UNKNOWN, SimFeed.getPc2Data().getCarClass(0));
	}

	/** A page's text form with the version (slot 1), car 0's lap time (1281) and flag reason (2058) set; both games use these slots. */
	private static String[] page(String[] strings) {
		strings[1] = "11";
		strings[1281] = "88.5";
		strings[2058] = "3";
		return strings;
	}

	@Test
	void oneStoreReadsEitherGamesSharedMemoryPage() {
		TelemetrySource<Pc2FullPacket> pc2 = new TelemetrySource<>(new Pc2FullPacket(page(new Pc2FullPacket(new byte[20577]).toStrings())));
		TelemetrySource<RaceSessionData> ams2 = new TelemetrySource<>(new RaceSessionData(page(new RaceSessionData(new byte[20693]).toStrings())));
		for (TelemetrySource<?> store : List.of(pc2, ams2)) {
			assertEquals(11.0, store.getFeedVersionValue());
			assertEquals(88.5, store.getLapTime(0), 1e-6);
			assertEquals(3, store.getDriverTag(0));
		}
	}

	/** The store reads a car's order as its lap (the frame's lap) and its laps-completed as its race position (the frame's position), as from the UDP timings: on either page car 0's laps (slot 15) are its order. */
	@Test
	void aPagesLapsAreTheStoresCarOrder() {
		String[] pc2 = page(new Pc2FullPacket(new byte[20577]).toStrings());
		String[] ams2 = page(new RaceSessionData(new byte[20693]).toStrings());
		pc2[14] = ams2[14] = "2";
		pc2[15] = ams2[15] = "5";
		assertEquals(5, new TelemetrySource<>(new Pc2FullPacket(pc2)).getCarOrderRaw(0));
		assertEquals(5, new TelemetrySource<>(new RaceSessionData(ams2)).getCarOrderRaw(0));
	}

	/** The yellow flag state (the page's last slot) is AMS2's alone: a PC2 page gives the invalid state. */
	@Test
	void onlyAms2PagesCarryTheYellowFlagState() {
		String[] strings = new RaceSessionData(new byte[20693]).toStrings();
		strings[strings.length - 1] = "4";
		assertSame(YellowFlagState.YFS_PITS_OPEN, new TelemetrySource<>(new RaceSessionData(strings)).getYellowFlagState());
		assertSame(YellowFlagState.YFS_INVALID, new TelemetrySource<>(new Pc2FullPacket(new byte[20577])).getYellowFlagState());
	}
}
