package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FeedTypeTest {

	/** RunMe's --game takes the first feed whose protocol name or tag matches, ignoring case. */
	@Test
	void gameValueNamesExactlyOneFeedIgnoringCase() {
		Map<String, FeedType> seen = new HashMap<>();
		for (FeedType feed : FeedType.values())
			for (String name : new String[] { feed.getProtocolName(), feed.getTag() }) {
				FeedType other = seen.put(name.toLowerCase(), feed);
				assertTrue(other == null || other == feed, name + " names " + other + " and " + feed);
			}
		assertEquals(FeedType.FEED_F12022, seen.get("f122"));
		assertEquals(FeedType.FEED_DR2, seen.get("dirtrally20"));
		assertEquals(5606, seen.get("ams2").getPort());
	}

	/** The decoders split the F1 feeds at 2018 (legacy/recent); F1 23 is in neither group. */
	@Test
	void f1GroupsSplitAt2018AndLeaveF123Out() {
		assertTrue(FeedType.FEED_F12017.isLegacyF1() && !FeedType.FEED_F12017.isRecentF1());
		assertTrue(FeedType.FEED_F12018.isRecentF1() && FeedType.FEED_F12022.isRecentF1());
		assertTrue(FeedType.FEED_F12012.isLegacyF1() && FeedType.FEED_F12012.isRallyOrLegacy());
		assertTrue(FeedType.FEED_F12023.isF12023());
		assertFalse(FeedType.FEED_F12023.isCodemastersF1() || FeedType.FEED_F12022.isF12023());
	}

	/** The views show "NO DATA" for isNonDirtFeed: the rally/legacy feeds and KartKraft, and no other. */
	@Test
	void noRaceDataFeedsAreRallyLegacyAndKart() {
		for (FeedType feed : FeedType.values())
			assertEquals(!feed.isNotRallyOrKart(), feed.isNonDirtFeed(), feed.name());
		assertTrue(FeedType.FEED_DR2.isNonDirtFeed() && FeedType.FEED_GRID2.isNonDirtFeed() && FeedType.FEED_KARTKRAFT.isNonDirtFeed());
		assertFalse(FeedType.FEED_ACC.isNonDirtFeed() || FeedType.FEED_F12015.isNonDirtFeed() || FeedType.FEED_AMS2.isNonDirtFeed());
	}
}
