/*
 * Starts a standalone receiver from the command line. The first argument picks the feed, and an
 * optional second argument replaces that feed's port. The chosen feed is passed to Settings before
 * the receiver is built, and its listen port is set after that. The lap manager is started before
 * run(), so queued data is drained while the receiver works.
 */
package apps;

import java.util.logging.Level;

import unnamed.AppInfo;
import unnamed.FeedType;
import unnamed.ForwardReceiver;
import unnamed.Settings;
import unnamed.RaceData2;
import unnamed.RaceTelemetryHub;

public class RunOnlyServer {
	
	public static void main(String[] args) {
		FeedType feed = FeedType.FEED_GENERIC;
		// With no arguments or more than two, the feed stays FEED_GENERIC. A first argument not
		// listed below gives AppInfo.defaultFeed instead.
		if (args.length==1 || args.length==2) {
			switch (args[0]) {
			case "PC2":	feed = FeedType.FEED_PC2;	break;
			case "AMS2":	feed = FeedType.FEED_AMS2;	break;
			case "AC":	feed = FeedType.FEED_AC;	break;
			case "ACC":	feed = FeedType.FEED_ACC;	break;
			case "R3E":	feed = FeedType.FEED_R3E;	break;
			case "RF2":	feed = FeedType.FEED_RF2;	break;
			case "F120":	feed = FeedType.FEED_F12020;	break;
			case "F121":	feed = FeedType.FEED_F12021;	break;
			case "F122":	feed = FeedType.FEED_F12022;	break;
			default:	feed = AppInfo.defaultFeed;	break;
			}
		}
		// The port starts as the chosen feed's own port, so a lone "ACC" listens on FEED_ACC's
		// port.
		int port = feed.getPort();
		if (args.length==2)
			try {
				// A non-numeric second argument is ignored and the feed's port stays, so "PC2 abc"
				// still uses FEED_PC2's port.
				port = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
			} 
		
		System.out.println("TEST SERVER");
		
		System.out.println("Running in " + feed.getShortName() + " mode/server only mode");
	    
		RaceData2 raceData = new RaceData2();
		RaceTelemetryHub.LOGGER.setLevel(Level.ALL);
		Settings.setFeed(feed);
		Settings.getActiveProfile();
		ForwardReceiver receiver = new ForwardReceiver((byte) 0);
		ForwardReceiver.setListenPort(port);
		System.out.println("Starting"+ (Settings.isBindAnyAddress() ? ":Broadcast mode":""));
		ForwardReceiver.enableDebugMode();
		receiver.getLapManager().start(); // drains the queue into the feed's store, as in the main program
		System.out.println(ForwardReceiver.getLocalHost() + ":" + ForwardReceiver.getListenPort());
		// run() executes on the main thread, so main returns only once run() does.
		receiver.run();
	} // main

}
