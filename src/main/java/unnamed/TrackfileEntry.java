/*
 * Holds one trackfile row (session name, track name, time and session type) and formats it as a
 * quoted CSV row or header, reading the track id from RaceTelemetryHub at format time. Setting the
 * session name also derives a feed type from its first token.
 */
package unnamed;

public final class TrackfileEntry {
	private String sessionName;
	private String trackName;
	private double timeSeconds;
	private int sessionType;

	/**
	 * Leaves all fields unset: both names are null, the time is 0 and the session type is 0.
	 */
	public TrackfileEntry() {}

	public TrackfileEntry(String session, String track) {
		this.sessionName = session;
		this.trackName = track;
		timeSeconds = 0.0d;
		sessionType = 1;
	}

	public final String getSessionName() {
		return sessionName;
	}

	/**
	 * Stays null until setSessionName finds a matching constant, and keeps its previous value
	 * whenever a later name does not match.
	 */
	private FeedType feedType = null;

	public final void setSessionName(String sessionName) {
		// The first space-separated token is tried as FEED_ plus that token. If that lookup fails,
		// the first comma-separated token is tried instead, and only a failure of this second
		// lookup is logged. A name with no separator of the kind being tried returns without any
		// change.
		this.sessionName = sessionName;
		String[] set = sessionName.split(" ");
		if (set.length == 1) return;
		try {
			feedType = FeedType.valueOf("FEED_" + set[0]);
		} catch (Exception e) {
			set = sessionName.split(",");
			if (set.length == 1) return;
			try {
				feedType = FeedType.valueOf("FEED_" + set[0]);
			} catch (Exception ex) {
				RaceTelemetryHub.logException(ex);
			}
		}
	}

	public final FeedType getFeedType() {
		return feedType;
	}

	public final void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public final double getTimeSeconds() {
		return timeSeconds;
	}

	public final void setTimeSeconds(double timeSeconds) {
		this.timeSeconds = timeSeconds;
	}

	public final int getSessionType() {
		return sessionType;
	}

	public final void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}

	public final String toCsvRow(String prefix, String spec) {
		String entry = "\"" + prefix + " " + this.sessionName + " " + spec + "\"";
		entry = entry + ",\"" + this.trackName + "\"";
		entry = entry + "," + TextFormat.formatTimeMillisDouble(timeSeconds);
		entry = entry + "," + RaceTelemetryHub.getSelectedTrackId();
		entry = entry + "," + this.sessionType;
		return entry;
	}

	public final String toCsvRowShort() {
		// The prefix slot is empty, so the first field starts with a space; for example, session
		// "Race" gives " Race" in quotes.
		String entry = "\"" + "" + " " + this.sessionName + "\"";
		entry = entry + ",\"" + this.trackName + "\"";
		entry = entry + "," + TextFormat.formatTimeMillisDouble(timeSeconds);
		entry = entry + "," + RaceTelemetryHub.getSelectedTrackId();
		entry = entry + "," + this.sessionType;
		return entry;
	}

	public final String toTrackfileHeader() {
		// Builds a header row that reuses the data-row column layout, with the time fixed at 0.000
		// and the session type fixed at 1.
		String s = "\"Trackfile for " + Settings.getActiveProfile().getName() + " " + RaceTelemetryHub.getSelectedTrack().getName() + "\"," +
				"\"" + trackName + "\",0.000," + RaceTelemetryHub.getSelectedTrackId() + ",1,\"v3\"";
		return s;
	}
}
