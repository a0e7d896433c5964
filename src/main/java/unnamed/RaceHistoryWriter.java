/*
 * Writes the text of RaceHistory.buildHistoryText to a .history file on its own thread, named from
 * the prefix, the selected track name in lower case and the current minute.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.scene.paint.Color;

final class RaceHistoryWriter extends Thread {
	private String prefix;
	private RaceHistory history;

	RaceHistoryWriter(RaceHistory lapData, String name, String prefix) {
		super(name);
		history = lapData;
		this.prefix = prefix;
	} // RaceHistoryWriter

	@Override
	public final void run() {
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HHmm");
			Date date = new Date();
			String filename = prefix + "race_history_" + RaceTelemetryHub.getSelectedTrack().getName().toLowerCase() + "_" + df.format(date) + ".history";
			// A file with the same name, such as one from a second save in the same minute, is
			// left untouched and nothing is announced.
			if (!new File(filename).exists()) {
				MessageLogPane.appendMessage("wrote " + filename, Color.GREEN);
				MessagePane.appendMessage("wrote " + filename, Color.GREEN);
				// Try-with-resources closes the writer; an IOException is passed to
				// RaceTelemetryHub.logException.
				try (BufferedWriter bw = new BufferedWriter(new FileWriter(filename))) {
					bw.write(history.buildHistoryText());
				} // try
			}
		} // try
		catch (IOException ex) {
			RaceTelemetryHub.logException(ex);
		} // catch
	} // run
} // RaceHistoryWriter
