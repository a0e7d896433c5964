/*
 * Records telemetry frames around a race start and derives markers from them: the race time of
 * lights out, the distance reached more than 10 time units later, and an early distance from the
 * first frames. Frames enter one at a time through addFrame, either live or from loadFromFile,
 * which reads the CSV that exportCsv writes. A negative time means unknown, and a start distance
 * below 0.0001 means not yet taken. reset restores these sentinels and empties the frame list.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public final class RaceStartRecorder {
    private double lightsOutTime;
    private double startDistance;
    private double startRaceTime;
    private double earlyDistance;
    /**
     * Frames in arrival order; getFrame answers null for any index outside 0 to size minus 1
     * instead of throwing.
     */
    private ArrayList frames;

    public RaceStartRecorder() {
        lightsOutTime = -1;
        startDistance = 0;
        startRaceTime = -1;
        earlyDistance = 0;
        frames = new ArrayList();
    }

    public final void reset() {
        lightsOutTime = -1;
        startDistance = 0;
        startRaceTime = -1;
        earlyDistance = 0;
        frames.clear();
    }

    public final int frameCount() {
        return frames.size();
    }

    public final TelemetryFrame2 getFrame(int index) {
        if (index < 0 || index >= frames.size()) {
            return null;
        } else {
            return (TelemetryFrame2)frames.get(index);
        }
    }

    public final double getLightsOutTime() {
        return lightsOutTime;
    }

    /**
     * Only this setter and a loaded header change the start race time; addFrame never touches it,
     * and it is only written out on the CSV summary line.
     */
    public final void setStartRaceTime(double startTime) {
        startRaceTime = startTime;
    }

    public final double getStartRaceTime() {
        return startRaceTime;
    }

    public final double getEarlyDistance() {
        return earlyDistance;
    }

    // returns true if frame managed to be added
    public final boolean addFrame(final TelemetryFrame2 frame) {
        // Checked before the add, so it is overwritten for each of the first five frames and ends
        // as the fifth one's distance, e.g. frames at 0, 2, 4, 6, 8 and 10 m leave 8.
        if (frames.size() < 5) {
            earlyDistance = frame.getDistance();
        }

        // Below 0.0001 covers both the -1 sentinel and 0, so a lights-out frame at race time 0
        // leaves the slot open for the next one. Example: lights out at 5.0, then a frame at 15.0
        // fails the strict test below and one at 15.2 sets the start distance.
        if (lightsOutTime < 0.0001 && frame.isLightsOut()) {
            lightsOutTime = frame.getRaceTime();
        }
        // distance is taken once race time is more than 10 units past lights out
        if (startDistance < 0.0001 && lightsOutTime >= 0.0001 && (frame.getRaceTime() - lightsOutTime) > 10) {
            // Only taken once lights-out time is known. A distance of 0 keeps it open for later
            // frames.
            startDistance = frame.getDistance();
        }

        // ArrayList.add returns true, so the result is true unless an exception escapes.
        return frames.add(frame);
    }

    public final void exportCsv(int carIndex) {
        // The name encodes the track, lowercased car name, start distance truncated to an int
        // (123.9 becomes 123) and a timestamp, so it reflects the markers at export time.
        String filePath = RaceTelemetryHub.getLapDataFeedDir()
                + "raceStart_"
                + RaceTelemetryHub.getSelectedTrack().getName()
                + "_"
                + SimFeed.getCarNameByIndex(carIndex).toLowerCase()
                + "_"
                + (int)startDistance
                + "_"
                + AppInfo.fileTimestampFormat.format(new Date())
                + ".csv";
        File file = new File(filePath);
        // On a clash, suffixes _1 up to _1000 are tried, with the timestamp recomputed on every
        // attempt; if all of them exist the loop stops at _1000 and FileWriter overwrites that
        // file.
        if (file.exists()) {
            int sequence = 1;
            while (file.exists() && sequence <= 1000) {
                filePath = RaceTelemetryHub.getLapDataFeedDir()
                        + "raceStart_"
                        + RaceTelemetryHub.getSelectedTrack().getName()
                        + "_"
                        + SimFeed.getCarNameByIndex(carIndex).toLowerCase()
                        + "_"
                        + (int)startDistance
                        + "_"
                        + AppInfo.fileTimestampFormat.format(new Date())
                        + "_"
                        + (sequence++)
                        + ".csv";
                file = new File(filePath);
            }
        }
        MessagePane.appendMessage("Writing raceStartPackets to file: " + filePath, ColorPalette.getContrastText());
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
            // The first line holds RaceStart, v1, start race time, lights-out time and start
            // distance, which loadFromFile needs as exactly five fields with v1 second. The column
            // header precedes only the first frame, so an empty recorder writes the first line
            // alone.
            // header
            writer.write(
                    new StringBuilder()
                        .append("RaceStart").append(",")
                        .append("v1").append(",")
                        .append(startRaceTime).append(",")
                        .append(lightsOutTime).append(",")
                        .append(startDistance)
                        .append("\n")
                    .toString()
            );
            // Places the column header just before the first data row.
            boolean firstRow = true;
            for (TelemetryFrame2 frame : ((ArrayList<TelemetryFrame2>) frames)) {
                if (firstRow) {
                    writer.write(TelemetryFrame2.csvHeader() + "\n");
                    firstRow = false;
                }
                // Joins the 17 values with commas and no quoting, which is what split(",") in
                // loadFromFile expects.
                int i = 0;
                String txt = "";
                for (String part : frame.toStrings()) {
                    if (i == 0) {
                        txt += part;
                    } else {
                        txt += "," + part;
                    }
                    i++;
                }
                writer.write(txt + "\n");
            }
            writer.flush();
            writer.close();
        } catch (IOException ex) {
            // Write failures are logged and not rethrown, so the caller gets no sign of a missing
            // or partial file.
            RaceTelemetryHub.logException(ex);
        }
    }
    // loads a race start CSV (as written by exportCsv) into this instance
    public final void loadFromFile(final String pathToMultiLineRawFile) {
        // Nothing is cleared first: frames are appended to any already held, so reset beforehand
        // if the recorder should reflect only the file.
        try (BufferedReader fileReader = new BufferedReader(new FileReader(new File(pathToMultiLineRawFile)))) {
            String buffer, p[];
            int curLine = 1;
            // Local flags, so lights-out time and start distance are derived again from the rows,
            // replacing the header values whenever a lights-out row is present.
            boolean signalFound = false, speedFound = false;
            while ((buffer = fileReader.readLine()) != null) {
                if (curLine == 1) {
                    // is header
                    p = buffer.split(",");
                    // A first line that is not five fields with v1 second is ignored and the
                    // markers keep their current values. Each number is parsed on its own, so one
                    // bad field does not lose the other two.
                    if (p.length == 5
                            && p[1].equals("v1")
                    ) {
                        // valid header
                        try {
                            startRaceTime = Double.parseDouble(p[2]);
                        } catch (NumberFormatException ex) {
                            RaceTelemetryHub.logException(ex);
                        }
                        try {
                            lightsOutTime = Double.parseDouble(p[3]);
                        } catch (NumberFormatException ex) {
                            RaceTelemetryHub.logException(ex);
                        }
                        try {
                            startDistance = Double.parseDouble(p[4]);
                        } catch (NumberFormatException ex) {
                            RaceTelemetryHub.logException(ex);
                        }
                    }
                } else {
                    // is either CSV frame header or telemetry data row
                    try {
                        // only attempt to decode data row, not header
                        if (curLine != 2) {
                            p = buffer.split(",");
                            // Rows that are not exactly 17 fields are skipped without a log; a
                            // parse error inside TelemetryFrame2 is caught below, so one bad row
                            // does not end the load.
                            if (p.length == 17) {
                                TelemetryFrame2 frame = new TelemetryFrame2(p);
                                if (!signalFound && frame.isLightsOut()) {
                                    signalFound = true;
                                    lightsOutTime = frame.getRaceTime();
                                }
                                // Same strict rule as addFrame: with lights out at 5.0 the
                                // distance comes from the first row whose race time exceeds 15.0.
                                if (signalFound && !speedFound
                                        && (frame.getRaceTime() - lightsOutTime) > 10
                                ) {
                                    speedFound = true;
                                    startDistance = frame.getDistance();
                                }
                                if (curLine < 5) {
                                    earlyDistance = frame.getDistance();
                                }
                                // addFrame repeats its lights-out and start-distance checks on
                                // each frame; they only act while those values are still below
                                // 0.0001.
                                addFrame(frame);
                            }
                        }
                    } catch (Exception ex) {
                        RaceTelemetryHub.logException(ex);
                    }
                }
                ++curLine;
            }
        } catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
        }
    }
}
