package unnamed;

import java.io.File;

/**
 * Saves a TrackFile as the player's racing line of the selected track in the user track dir,
 * <variant>_racingline_player.track, the file TrackData3 loads when the track has no racing line.
 */
final class TrackWriter implements Runnable {

	private final TrackFile trackFile;
	private boolean overwrite = false;
	/**
	 * The track length the lap was driven on.
	 */
	private double reduction;

	TrackWriter(TrackFile trackFile) {
		this.trackFile = trackFile;
	}

	final void setOverwrite() {
		overwrite = true;
	}

	final void setReduction(double reduction) {
		this.reduction = reduction;
	}

	@Override
	public final void run() {
		String fileName = RaceTelemetryHub.getUserTrackDir() + RaceTelemetryHub.getSelectedTrack().getLowerVariant() + "_racingline_player.track";
		// An existing line is kept unless overwrite is set.
		if (!overwrite && new File(fileName).exists()) {
			return;
		}
		new File(fileName).getParentFile().mkdirs();
		trackFile.save(fileName);
	}
}
