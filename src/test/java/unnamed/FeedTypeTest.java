package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
}
