/*
 * Lists the feed sources, each with a display label and a listening port. Constants given only a
 * label get port 20777. The others take the port passed in, usually read from the matching
 * FeedType when the enum class is initialised.
 */
package apps;

import unnamed.FeedType;

public enum FeedSource {
	ZERO_2017(""),
	SIMPLE(""),
	RANDOM_2017(""),
	DATA_FILE_NEW(""),
	DEBUG_FEED_AC("AC", FeedType.FEED_AC.getPort()),
	DEBUG_FEED_ACC("ACC", FeedType.FEED_ACC.getPort()),
	DEBUG_FEED_AMS2("AMS2", FeedType.FEED_AMS2.getPort()),
	DEBUG_FEED_DR2("DirtRally"),
	DEBUG_FEED_GRID2("Grid2"),
	DEBUG_FEED_F12016("f12016"),
	DEBUG_FEED_F12017("f1"),
	DEBUG_FEED_F12018("F12018"),
	DEBUG_FEED_F12019("F12019"),
	DEBUG_FEED_F12020("F12020"),
	DEBUG_FEED_F12021("F12021"),
	DEBUG_FEED_F12022("F12022"),
	DEBUG_FEED_PC2("PC2", FeedType.FEED_PC2.getPort()),
	DEBUG_FEED_R3E("R3E", FeedType.FEED_R3E.getPort()),
	DEBUG_FEED_RF2("RF2", FeedType.FEED_RF2.getPort()),
	AC("", FeedType.FEED_AC.getPort()),
	/**
	 * The port here is a literal rather than a value read from FeedType.
	 */
	ACC("", 9996),
	AMS2(",", FeedType.FEED_AMS2.getPort()),
	DR2(""),
	GRID2(""),
	F1_2012(""),
	F1_2013(""),
	F1_2014(""),
	F1_2015(""),
	F1_2016(""),
	F1_2017(""),
	F1_2018(""),
	F1_2019(""),
	F1_2020(""),
	F1_2021(""),	
	F1_2022(""),	
	PC2("", FeedType.FEED_PC2.getPort()),
	R3E("", FeedType.FEED_R3E.getPort());
	
	private final String displayName;
	private final int port;
	
	/**
	 * Every constant declared with just a label goes through this constructor, so all of them
	 * share port 20777.
	 */
	FeedSource(String name)
	{
		this.displayName = name;
		this.port = 20777;
	}
	
	/**
	 * Each constant declared with two arguments keeps whatever port it was given.
	 */
	FeedSource(String name, int portNumber)
	{
		this.displayName = name;
		this.port = portNumber;
	}
	
	/**
	 * @return the displayName
	 */
	public final String getDisplayName() {
		return displayName;
	}

	/**
	 * @return the port
	 */
	public final int getPort() {
		return port;
	}

	
}
