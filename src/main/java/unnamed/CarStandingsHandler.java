/*
 * Builds a JSON array with one object per car in the order given by RaceData2.computeGridOrder()
 * and serves it. Each object holds fields named driver, position, lap, team, color, penalties,
 * best, last, diffToLeader, tyre, x and y, all read from RaceData2 by car index or rank. Grid
 * entries below zero are skipped. Any exception while building replaces the whole body with an
 * empty object. The body is then sent as UTF-8 with its byte length.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class CarStandingsHandler implements HttpHandler {
    private HttpDataServer context;
    private String json;
    private CarTelemetry telemetry;
    CarStandingsHandler(HttpDataServer httpDataServer) {
        this.context = httpDataServer;
    }

    @Override
    public final void handle(HttpExchange exch) {
        try {
            this.json = "[";
            this.telemetry = RaceTelemetryHub.getLatestFrame();
            if(this.telemetry == null) {
                this.telemetry = new CarTelemetry();
            }
            // Elements are car indices. The check below skips negative ones, so they add nothing
            // to the array.
            int[] gridOrder = RaceData2.computeGridOrder();

            for(int car = 0;car < gridOrder.length;car++) {
                if (gridOrder[car] >= 0) {
                    int rank = RaceData2.getRankByCar(gridOrder[car]);

                    if (gridOrder[car] == -1) {
                        this.json = this.json + "{";
                        this.json = this.json + "}]";
                        break;
                    } else {
                        // The array starts as "[", so a length above one means an object is
                        // already written and a separator is needed. With no objects at all the
                        // result is "[]".
                        if (this.json.length() > 1) {
                            this.json = this.json + ",\n";
                        } else {
                            this.json = this.json + "\n";
                        }

                        this.json = this.json + "{";
                        // The name is looked up by the rank from getRankByCar, not by the car
                        // index used for the other fields.
                        this.json = this.json + HttpDataServer.jsonField("driver", RaceData2.getDisplayNameFor(rank));
                        this.json = this.json + ",";
                        this.json = this.json + HttpDataServer.jsonField("position", RaceData2.getRank(gridOrder[car]));
                        this.json = this.json + ",";
                        this.json = this.json + HttpDataServer.jsonField("lap", RaceData2.getCarRank(gridOrder[car]));
                        this.json = this.json + ",";
                        this.json = this.json + HttpDataServer.jsonField("team", RaceData2.getCarPosition(gridOrder[car]));
                        this.json = this.json + ",";
                        // The row whose car slot equals SimFeed.getStintCount() takes the player
                        // colour from Settings. Every other car takes the logo colour looked up by
                        // RaceData2.getCarPosition().
                        if (gridOrder[car] == SimFeed.getStintCount()) {
                            this.json = this.json + HttpDataServer.jsonField("color", Settings.colorToHex(Settings.getPlayerColor()));
                        } else {
                            this.json = this.json + HttpDataServer.jsonField("color", Settings.colorToHex(SimFeed.getCarLogoColor(RaceData2.getCarPosition(gridOrder[car]))));
                        }

                        this.json = this.json + ",";
                        this.json = this.json + HttpDataServer.jsonField("penalties", RaceData2.getCarStatusValue(gridOrder[car]));
                        this.json = this.json + ",";
                        // The best key carries getCarGap and the last key carries getBestTime,
                        // each formatted as a signed time.
                        this.json = this.json + HttpDataServer.jsonField("best", TextFormat.formatSignedTime(RaceData2.getCarGap(gridOrder[car])));
                        this.json = this.json + ",";
                        this.json = this.json + HttpDataServer.jsonField("last", TextFormat.formatSignedTime(RaceData2.getBestTime(gridOrder[car])));
                        this.json = this.json + ",";
                        // In a race the value comes from the gap grid, at getAiMax and the car's
                        // rank. Otherwise it is this car's best lap minus the best lap of the
                        // first car in grid order, floored at zero. For example, 92.5 and 91.2
                        // give 1.3, and a car quicker than the first gives 0.0.
                        double diffValue = RaceTelemetryHub.getCurrentSession().isRace() ?
                                RaceTelemetryHub.getSessionManager().getLapManager().getGapGrid().gapAt(RaceData2.getAiMax(gridOrder[car]), RaceData2.getRankByCar(gridOrder[car])) :
                                      (RaceData2.getBestLap(gridOrder[car]) - RaceData2.getBestLap(gridOrder[0]) > 0.0D ?
                                               RaceData2.getBestLap(gridOrder[car]) - RaceData2.getBestLap(gridOrder[0]) : 0.0D);

                        this.json = this.json + HttpDataServer.jsonField("diffToLeader", TextFormat.formatTimeMillisDouble(diffValue));
                        this.json = this.json + ",";
                        // Spaces are stripped from the value returned by getDriverNameById before
                        // it is sent under the tyre key.
                        this.json = this.json + HttpDataServer.jsonField("tyre", RaceData2.getDriverNameById(gridOrder[car]).replaceAll(" ", ""));
                        this.json = this.json + ",";
                        this.json = this.json + HttpDataServer.jsonField("x", RaceData2.getAiSpeed(gridOrder[car]));
                        this.json = this.json + ",";
                        this.json = this.json + HttpDataServer.jsonField("y", RaceData2.getAiTarget(gridOrder[car]));
                        this.json = this.json + "}";
                    }
                }
            }

            this.json = this.json + "]";
        } catch (Exception ex) {
            // The partial array is discarded on any exception, so clients get {} rather than
            // truncated JSON.
            this.json = "{}";
        }

        try {
            // The content length counts encoded bytes, names may hold non-ASCII characters
            byte[] body = this.json.getBytes(StandardCharsets.UTF_8);
            exch.getResponseHeaders().set("Content-Type", "application/json");
            exch.sendResponseHeaders(200, body.length);
            OutputStream os = exch.getResponseBody();

            // A failed write still closes the stream. A close failure is attached as suppressed
            // before the write error is rethrown to the outer catches, which close the exchange.
            try {
                os.write(body);
            } catch (Throwable writeError) {
                if(os != null) {
                    try {
                        os.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                }

                throw writeError;
            }

            if(os != null) {
                os.close();
            }
        } catch (IOException e) {
            // A send failure only closes the exchange, and the body already built is not sent
            // again.
            exch.close();
        } catch (Exception e) {
            exch.close();
        }
    }
}
