/*
 * Builds a form-encoded POST from a LapRecord2 and the selected track, sends it on its own thread,
 * and on HTTP 200 reads the whole reply as UTF-8 text. The first non-empty reply received while no
 * token is held becomes the shared static token, which each later submission sends first. A
 * refused status or any exception leaves the row unsynced and only posts a message.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Thread that uploads one lap row of the local database to the global laptime database (the
 * laptimeDbUrl setting) and marks the row synced when the database accepts it. The database
 * answers with the token of this installation, which is kept and registered.
 */
final class LapSubmitter extends Thread {

    /**
     * Incremented in the constructor, so it counts submitters created, whether or not they ran or
     * succeeded.
     */
    private static int submitCount = 0;
    /**
     * Volatile so a thread building its body reads a token installed by another submitter.
     */
    private static volatile String token = "";

    private final LapRecord2 lap;
    private final int dbId;

    LapSubmitter(LapRecord2 lap, int dbId) {
        this.lap = lap;
        this.dbId = dbId;
        submitCount++;
    }

    static int getSubmitCount() {
        return submitCount;
    }

    static String getToken() {
        return token;
    }

    @Override
    public final void run() {
        try {
            // Token, track and driver are URL-encoded; the other values are appended as their
            // plain string forms.
            String body = "token=" + URLEncoder.encode(token, StandardCharsets.UTF_8)
                    + "&game=" + lap.getSession().name()
                    + "&track=" + URLEncoder.encode(RaceTelemetryHub.getSelectedTrack().getName(), StandardCharsets.UTF_8)
                    + "&driver=" + URLEncoder.encode(lap.getDriverName(), StandardCharsets.UTF_8)
                    + "&lap=" + lap.getGridPosition()
                    + "&laptime=" + lap.getLapTime()
                    + "&s1=" + lap.getSectorTime(0) + "&s2=" + lap.getSectorTime(1) + "&s3=" + lap.getSectorTime(2)
                    + "&valid=" + lap.isValid();
            HttpURLConnection connection = (HttpURLConnection) new URL(Settings.getLaptimeDbUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // An expired timeout throws into the catch below, so the lap stays local.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200 returns before markLapSynced, leaving the row unsynced.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                MessagePane.appendMessage("Global laptime database refused lap " + dbId + ": " + connection.getResponseCode(), ColorPalette.getContrastText());
                return;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(answer);
            }
            String reply = answer.toString(StandardCharsets.UTF_8).trim();
            boolean newToken = false;
            // The check and the set share the class lock so that two replies arriving together
            // install only one token; registerToken then runs outside the lock, only in the thread
            // that installed it.
            synchronized (LapSubmitter.class) {
                if (token.isEmpty() && !reply.isEmpty()) {
                    token = reply;
                    newToken = true;
                }
            }
            if (newToken) {
                RaceTelemetryHub.registerToken();
            }
            RaceTelemetryHub.markLapSynced(lap.getSession(), dbId);
        } catch (Exception ex) {
            MessagePane.appendMessage("Global laptime database not reachable, lap " + dbId + " of " + lap.getSession() + " kept local", ColorPalette.getContrastText());
            RaceTelemetryHub.logException(ex);
        }
    }

}
