/*
 * Plots per-driver race data from the host's current race history as one of six charts on this
 * JavaFX Pane: track position, race history, history versus the player, laptimes, tyre stints and
 * gap to the leader. The constructor builds a sidebar of mode buttons, a grid toggle, a reset
 * button and a mouse-wheel handler, which change graphType, zoom or scrollY and then call refresh
 * with the stored pendingState. refresh picks one draw method, which clears the pane, sizes itself
 * from lapSpacing and rowHeight, usually draws the optional grid and adds lines, circles or
 * rectangles, after which the legend is rebuilt. Zoom and pan are saved per mode through Settings
 * and restored by setGraphType.
 */
package unnamed;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

/**
 * Renders a historical chart for a running race: track-position over laps,
 * laptime history, cumulative deltas, tyre history and the difference to the leader.
 * Also provides interactive controls for zooming, panning,
 * switching chart modes, and toggling the grid.
 */
public final class RaceHistoryChart extends Pane {

    /**
     * Supplies the stage sizes, the race context (current history, previous packet, gap grid) and
     * the enabled flag read by the constructor.
     */
    private TelemetryApp host;
    /**
     * Not added to this pane's children; callers place it through getSidebar, and its width is
     * subtracted in lapSpacing and in the track width binding.
     */
    private VBox sidebar;
    /**
     * Added as the only child in the constructor, but every draw clears this pane's children, so
     * the track and its labels stay visible only until the first draw.
     */
    private Pane track;
    /**
     * Rebuilt from scratch by updateLegend on each call.
     */
    private VBox legend;
    private ChartType graphType;
    /**
     * Multiplier applied to row height and to the y coordinates of the race history and laptime
     * charts; the scroll handler keeps it at or above 0.1 or 0.05, and reset sets it back to 1.
     */
    private double zoom = 1;
    /**
     * Static, so shared by all instances; set at the end of refresh and passed back in by the UI
     * handlers, while the draw methods themselves never read it.
     */
    private static CarTelemetry pendingState;
    /**
     * Holds the start timestamp during drawTrackPosition and then the elapsed milliseconds of that
     * draw.
     */
    private Long renderTimeMs;
    /**
     * Receives one render-time sample per track position draw.
     */
    private final RunningAverageFloat perfStats = new RunningAverageFloat();

    /**
     * Reassigned by drawRaceHistory to a third or a half of the pane height.
     */
    private double trackHeight = 400;
    /**
     * Kept between draws so the previous reference line can be removed before a new one is added.
     */
    private Line referenceLine;
    /**
     * Vertical pan offset in pixels before zoom is applied, changed in steps of 10 by the wheel
     * handler.
     */
    private double scrollY = 0;

    /**
     * Static laptime bounds shared by all instances; drawLaptimes lowers minLapTime when it sees a
     * faster lap above 40 s and sets maxLapTime to double that, and updateScale turns the span
     * into pixels per second.
     */
    private static double minLapTime = 80;
    private static double maxLapTime = 160;
    private static double lapScale = 10;
    /**
     * Session time of the last diff-to-leader draw; starting at -1 makes the first call draw
     * unless the session time itself reports -1.
     */
    private long lastLapStamp = -1;

    /**
     * The pane starts hidden; the mode stored in Settings later replaces the RACE_HISTORY default
     * set here.
     */
    public RaceHistoryChart(TelemetryApp host, String id, String cssClass) {
        graphType = ChartType.RACE_HISTORY;
        this.host = host;
        setId(id);
        getStyleClass().add(cssClass);
        setVisible(false);

        sidebar = new VBox();
        sidebar.setId("racehistorysidebar");
        sidebar.getStyleClass().add("sidebar");

        Label sidebarTitle = new Label("Race history");
        sidebar.getChildren().add(sidebarTitle);

        // Grouping makes the six mode buttons mutually exclusive; each button's action goes
        // through setGraphType, which persists the choice and restores that mode's zoom and pan.
        final ToggleGroup radioButtonGroup = new ToggleGroup();

        RadioButton tpButton = new RadioButton("Track Position");
        tpButton.setTooltip(new Tooltip("Show track position history."));
        tpButton.setToggleGroup(radioButtonGroup);
        tpButton.setOnAction((ActionEvent ae) -> setGraphType(ChartType.TRACK_POSITION));

        RadioButton rhButton = new RadioButton("Race History");
        rhButton.setTooltip(new Tooltip("Show laptime history normalized to the leader/winner times."));
        rhButton.setToggleGroup(radioButtonGroup);
        rhButton.setOnAction((ActionEvent ae) -> setGraphType(ChartType.RACE_HISTORY));

        RadioButton rvmButton = new RadioButton("History vs. me");
        rvmButton.setTooltip(new Tooltip("Show laptime history normalized to player's lap times.\nProof of concept!"));
        rvmButton.setToggleGroup(radioButtonGroup);
        rvmButton.setOnAction((ActionEvent ae) -> setGraphType(ChartType.RACE_HISTORY_VS_ME));

        RadioButton laptimeButton = new RadioButton("Laptimes");
        laptimeButton.setTooltip(new Tooltip("Show laptimes for the race."));
        laptimeButton.setToggleGroup(radioButtonGroup);
        laptimeButton.setOnAction((ActionEvent ae) -> setGraphType(ChartType.LAPTIMES));

        RadioButton tHistoryButton = new RadioButton("Tyre History");
        tHistoryButton.setTooltip(new Tooltip("Show tyres used during the race."));
        tHistoryButton.setToggleGroup(radioButtonGroup);
        tHistoryButton.setOnAction((ActionEvent ae) -> setGraphType(ChartType.TYRE_HISTORY));

        RadioButton diffButton = new RadioButton("Diff to leader");
        diffButton.setTooltip(new Tooltip("Show how the time difference to the leader evolved during the race."));
        diffButton.setToggleGroup(radioButtonGroup);
        diffButton.setOnAction((ActionEvent ae) -> setGraphType(ChartType.DIFF_TO_LEADER));

        sidebar.getChildren().addAll(
                tpButton,
                rhButton,
                rvmButton,
                laptimeButton,
                tHistoryButton,
                diffButton
        );

        // Despite its variable name this is the grid toggle: it stores the flag that drawGrid
        // checks, reloads all settings, then redraws with the last stored state so the grid
        // appears or disappears at once.
        CheckBox hideFastestLap = new CheckBox("Show grid");
        hideFastestLap.setSelected(Settings.isShowRaceHistory());
        hideFastestLap.setOnAction(e -> {
            Settings.setShowRaceHistory(hideFastestLap.isSelected());
            Settings.loadAllSettings();
            refresh(pendingState);
        });

        Button resetPos = new Button("Reset position");
        // Restores the default view but does not call Settings.setStatRange, so the saved range
        // for the mode keeps its old values until the next wheel event.
        resetPos.setOnAction(e -> {
            scrollY = 0;
            zoom = 1;
            refresh(pendingState);
        });

        sidebar.getChildren().addAll(
                new Label(" "),
                hideFastestLap,
                resetPos
        );

        // setSelected on a radio button does not fire its action event, so this only marks the
        // saved mode in the group; graphType is then assigned directly and zoom and scrollY keep
        // their field defaults of 1 and 0 rather than the saved range.
        switch (Settings.getHistoryMode()) {
            case LAPTIMES:
                laptimeButton.setSelected(true);
                break;
            case TRACK_POSITION:
                tpButton.setSelected(true);

                break;
            case TYRE_HISTORY:
                tHistoryButton.setSelected(true);
                break;
            case RACE_HISTORY_VS_ME:
                rvmButton.setSelected(true);
                break;
            case RACE_HISTORY:
            default:
                rhButton.setSelected(true);
        }
        graphType = Settings.getHistoryMode();

        // The legend and highlight checkboxes are added only when the host's enabled flag is set.
        if (host.enabled) {
            CheckBox showLegend = new CheckBox("Show legend");
            showLegend.setSelected(true);
            sidebar.getChildren().add(showLegend);
        }
        
        if (host.enabled) {
            CheckBox highlightPlayer = new CheckBox("Hightlight player");
            sidebar.getChildren().add(highlightPlayer);

        }

        // The legend sits at the bottom of the sidebar with 5 px spacing between entries.
        legend = new VBox(5);
        sidebar.getChildren().addAll(
                new Label(" "),
                legend
        );

        track = new Pane();
        track.setPrefWidth(500);
        track.setPrefHeight(400);

        /**
         * Handles mouse wheel scrolling over the chart to zoom in/out or pan the y-scale axis.
         * Behavior changes depending on the chart type and whether the Control key is held:
         * - LAPTIMES chart:
         *      - With Ctrl → Zooms in/out (changes `zoom` by ±0.1).
         *      - Without Ctrl → Pans up/down (adjusts `scrollY` by ±10).
         * - RACE_HISTORY and RACE_HISTORY_VS_ME:
         *      - With Ctrl → Zooms in/out (changes `zoom` by ±0.1).
         *      - Without Ctrl → Pans up/down (adjusts `scrollY` by ±10).
         * - All other chart types:
         *      - With Ctrl → Zooms (changes `zoom` by ±0.05).
         *      - Without Ctrl → No change.
         * @param event The ScrollEvent capturing the mouse wheel movement.
         */
        setOnScroll((ScrollEvent event) -> {
            // A negative deltaY raises zoom or scrollY and a positive one lowers it; a deltaY of
            // exactly zero changes neither but still redraws.
            final double deltaY = event.getDeltaY();

            if (event.isControlDown()) {
                if (graphType == ChartType.LAPTIMES) {
                    if (deltaY < 0) {
                        zoom += 0.1;
                    } else if (deltaY > 0) {
                        // The floor keeps zoom at or above 0.1, e.g. zoom 0.15 becomes max(0.05,
                        // 0.1) = 0.1.
                        zoom = Math.max(zoom - 0.1, 0.1);
                    }
                    refresh(pendingState);
                } else if ((graphType == ChartType.RACE_HISTORY) || (graphType == ChartType.RACE_HISTORY_VS_ME)) {
                    if (deltaY < 0) {
                        zoom += 0.1;
                    } else if (deltaY > 0) {
                        zoom = Math.max(zoom - 0.1, 0.1);
                    }

                    refresh(pendingState);
                } else {
                    if (deltaY < 0) {
                        zoom += 0.05;
                    } else if (deltaY > 0) {
                        // Finer steps and a lower floor here, e.g. zoom 0.08 becomes max(0.03,
                        // 0.05) = 0.05.
                        zoom = Math.max(zoom - 0.05, 0.05);
                    }

                    refresh(pendingState);
                }
            } else {
                // Panning without Ctrl works only in the laptime and race history modes; raising
                // scrollY by 10 moves their lines down by 10 × zoom pixels because their y values
                // are (scrollY + offset) × zoom.
                if (graphType == ChartType.LAPTIMES) {
                    if (deltaY < 0) {
                        scrollY += 10.0;
                    } else if (deltaY > 0) {
                        scrollY -= 10.0;
                    }
                    refresh(pendingState);
                } else if ((graphType == ChartType.RACE_HISTORY) || (graphType == ChartType.RACE_HISTORY_VS_ME)) {
                    if (deltaY < 0) {
                        scrollY += 10.0;
                    } else if (deltaY > 0) {
                        scrollY -= 10.0;
                    }
                    refresh(pendingState);
                }
            }

            // Runs after every wheel event, even one that changed nothing, storing the current
            // zoom and scrollY for the current mode so setGraphType can read them back.
            Settings.setStatRange(graphType, zoom, scrollY);
        });

        // The clip follows the pane size, 2 px narrower, so shapes drawn past the edges after
        // zooming or panning are not painted outside the chart.
        final Rectangle clipper = new Rectangle(this.getWidth(), this.getHeight());
        this.setClip(clipper);
        clipper.widthProperty().bind(this.widthProperty().subtract(2));
        clipper.heightProperty().bind(this.heightProperty());

        // The track takes the width left after the sidebar and the full height.
        track.prefWidthProperty().bind(this.widthProperty().subtract(sidebar.widthProperty()));
        track.prefHeightProperty().bind(this.heightProperty());

        this.getChildren().add(track);

        // With a non-dirt-feed profile refresh never draws, so this label is not cleared and stays
        // visible.
        if (Settings.getActiveProfile().isNonDirtFeed()) {
            track.getChildren().add(new Label("\n\n\n       NO DATA FOR " + Settings.getActiveProfile().getDisplayName()));
        }
        track.getChildren().add(new Label(" "));
    }

    /**
     * Persists the mode and writes all settings immediately, then loads the mode's saved view: for
     * laptimes and both race-history modes zoom comes from the "Low" getter and scrollY from the
     * "High" getter, while the other modes reset to zoom 1 and scroll 0. The chart is then redrawn
     * with the last stored state, and the host window state is saved only when the timeline
     * setting is on.
     */
    public final void setGraphType(final ChartType type) {
        graphType = type;
        Settings.setHistoryMode(graphType);
        Settings.saveAllSettings();
        switch (type) {
            case LAPTIMES:
                zoom = Settings.getLapTimesLow();
                scrollY = Settings.getLapTimesHigh();
                break;
            case RACE_HISTORY_VS_ME:
                zoom = Settings.getRaceVsMeLow();
                scrollY = Settings.getRaceVsMeHigh();
                break;
            case RACE_HISTORY:
                zoom = Settings.getRaceHistoryLow();
                scrollY = Settings.getRaceHistoryHigh();
                break;
            default:
                scrollY = 0;
                zoom = 1;
        }

        refresh(pendingState);
        if (Settings.getShowTimeline())
            host.saveWindowState();
    }

    /**
     * Alias of getGraphType.
     */
    public final ChartType getChartType() { return getGraphType(); }


    public final ChartType getGraphType() {
        return graphType;
    }

    public final VBox getSidebar() {
        return sidebar;
    }

    /**
     * Redraws the chart using the selected chart mode.
     * Called on zoom/pan events and view switches, among others.
     * Also triggers legend updates and stores a snapshot reference of the current `CarTelemetry`.
     * @param state The current CarTelemetry session state to keep for later redraws. May be {@code null}.
     */
    public final void refresh(CarTelemetry state) {
        // Returns before drawing and before storing the state, so with a non-dirt-feed profile
        // pendingState keeps its earlier value. The draw methods read the host context, not the
        // argument; the state is only kept for later redraws by the UI handlers.
        if (Settings.getActiveProfile().isNonDirtFeed()) {
            return;
        }
        // (Re-)draw graph:
        switch (graphType) {
            case TRACK_POSITION:
                try {
                    drawTrackPosition();
                } catch (Exception ex) {
                    if (RaceTelemetryHub.isDebugMode()) {
                        ex.printStackTrace(System.out);
                    }
                }
                break;
            // Failures in the history-vs-me chart go to logException, while the other modes print
            // their stack trace only in debug mode.
            case RACE_HISTORY_VS_ME:

                try {
                    drawRaceHistory(true);
                } catch (Exception ex) {
                    RaceTelemetryHub.logException(ex);
                }
                break;
            case TYRE_HISTORY:
                try {
                    drawTyreHistory();
                } catch (Exception ex) {
                    if (RaceTelemetryHub.isDebugMode()) {
                        ex.printStackTrace(System.out);
                    }
                }
                break;
            case LAPTIMES:
                try {
                    drawLaptimes();
                } catch (Exception ex) {
                    if (RaceTelemetryHub.isDebugMode()) {
                        ex.printStackTrace(System.out);
                    }
                }
                break;
            case DIFF_TO_LEADER:
                try {
                    drawDiffToLeader();
                } catch (Exception ex) {
                    if (RaceTelemetryHub.isDebugMode()) {
                        ex.printStackTrace(System.out);
                    }
                }
                break;
            case RACE_HISTORY:
            default:
                try {
                    drawRaceHistory(false);
                } catch (Exception ex) {
                    if (RaceTelemetryHub.isDebugMode()) {
                        ex.printStackTrace(System.out);
                    }
                }
                break;
        }

        // The legend is rebuilt after every draw attempt, even one that threw; the diff-to-leader
        // chart rebuilds it once more inside its deferred task.
        try {
            updateLegend();
        } catch (Exception ex) {
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }

        try {
            pendingState = state;
        } catch (Exception ex) {
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }
    }

    /**
     * Draws a track position history chart showing
     * how each car's position changed across the lap progression.
     * The x-axis represents the number of laps completed. Each car is drawn
     * as a colored polyline connecting its positions.
     * The player's car is highlighted.
     */
    private void drawTrackPosition() {
        // Time from here to the end of the method is added to perfStats.
        renderTimeMs = System.currentTimeMillis();
        double redraw = lapSpacing();
        double rowHeight = rowHeight() * zoom;
        getChildren().clear();
        double minThick = 1.0;
        double maxThick = 5.0;
        // Line thickness follows row height, clamped to the range 1 to 5: rowHeight 30 gives 3,
        // rowHeight 8 gives 0.8 raised to 1, and 70 gives 7 capped at 5; lines are drawn at this
        // value plus 0.5.
        double variable = rowHeight / 10.0;

        if (variable < minThick) {
            variable = minThick;
        }
        if (variable > maxThick) {
            variable = maxThick;
        }
        // Lap offset 1 puts the first grid line at x = 50 + redraw.
        drawGrid(redraw, 1);
        /*
         * parse car data to track state:
         */
        for (int carIndex = 0; carIndex < host.getContext().getCurrentHistory().getDriverCount(); carIndex++) {
            int x1;
            int y1;
            double prevPosition = 0.0;
            // Colour index comes from the driver's position, and the player test compares the car
            // id with RaceData2.getRankByCar(SimFeed.getStintCount()), the same test used by the
            // other charts.
            int carId = host.getContext().getCurrentHistory().getDriver(carIndex).getLap(0).getCarId();
            int colorIndex = RaceData2.getDriverPosition(carId);
            boolean isPlayer = (carId == RaceData2.getRankByCar(SimFeed.getStintCount()));
            Color carColor = ColorPalette.getEventColor(isPlayer, carId, colorIndex);
            int lap = 0;
            int[] driverPositions = host.getContext().getCurrentHistory().getDriver(carIndex).getPositions();
            // Any nonzero stint offset is normalised to -1, shifting the car's drawing one lap
            // column to the left; the other per-driver charts apply the same rule.
            int offset = host.getContext().getCurrentHistory().getDriver(carIndex).getLap(0).getStintOffset();
            if (offset != 0) {
                offset = -1;
            }
            /*
             * draw track positions timeline:
             */
            for (int i : driverPositions) {
                try {
                    String currentDriver = RaceData2.getDriverNameSafe(carId).toUpperCase();
                    x1 = lap;
                    y1 = i;
                    Text carName = new Text(currentDriver);
                    // The name is drawn once, at lap 0, to the left of the first column on the
                    // starting row: y = 48 + (pos − 1) × rowHeight + 6, so position 3 with
                    // rowHeight 30 gives 114.
                    if (x1 == 0) {
                        carName.setFill(ColorPalette.getContrastText());
                        carName.setTranslateX(redraw + 10.0 - 5.0 - (2.25 * variable));
                        carName.setTranslateY(48.0 + ((y1 - 1) * rowHeight) + 6);
                        getChildren().add(carName);
                    }
                    if (x1 > 0) {
                        // draw pos loss/gain:
                        if (y1 > 0) {
                            // Connects the previous lap's position to this one, with y = 50 + (pos
                            // − 1) × rowHeight, so with rowHeight 30 P1 sits at 50 and P3 at 110;
                            // x advances one redraw per lap.
                            Line posLine = TelemetryApp.createLine(50.0 + ((x1 + offset) * redraw),
                                    50.0 + ((prevPosition - 1.0) * rowHeight),
                                    50.0 + ((x1 + offset + 1) * redraw),
                                    50.0 + (i - 1.0) * rowHeight, carColor, 1, (variable + 0.5));
                            if (isPlayer) {
                                styleHighlight(posLine);
                                posLine.toFront();
                            } else {
                                posLine.toBack();
                            }
                            // With offset 0 the first segment (x1 = 1) is added; with offset -1 it
                            // is skipped because x1 + offset + 1 is 1, so shifted cars start their
                            // lines one lap later.
                            if ((x1 + offset + 1) > 1) {
                                getChildren().add(posLine);
                            }
                        }
                    }

                    if (y1 > 0) {
                        if ((x1 + offset + 1) > 0) {
                            // One point per lap at the right end of the segment; the initial
                            // radius is replaced below by 2.25 (player) or 1.75 (others) times the
                            // smaller of rowHeight/10 and redraw/10, e.g. rowHeight 30 and redraw
                            // 20 give 4.5 or 3.5.
                            Circle stop = new Circle(50.0 + ((x1 + offset + 1) * redraw), 50.0 + ((y1 - 1) * rowHeight),
                                    1.75 * variable, carColor);
                            if (isPlayer) {
                                stop.setRadius(2.25 * Math.min((rowHeight / 10), (redraw / 10)));
                            } else {
                                stop.setRadius(1.75 * Math.min((rowHeight / 10), (redraw / 10)));
                            }
                            getChildren().add(stop);
                            // Every colour except DARKGRAY gets an outline in the contrast text
                            // colour.
                            if (carColor != Color.DARKGRAY) {
                                stop.setStroke(ColorPalette.getContrastText());
                            }
                            if (isPlayer) {
                                stop.toFront();
                            } else {
                                stop.toBack();
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (RaceTelemetryHub.isDebugMode()) {
                        ex.printStackTrace(System.out);
                    }
                }
                prevPosition = i;
                lap++;
            }
        }
        renderTimeMs = System.currentTimeMillis() - renderTimeMs;
        perfStats.addSample(renderTimeMs);
    }

    /**
     * Draws a race history (or history vs. me) chart: cumulative deltas over laps.
     * Each car's laptimes are converted to delta times by subtracting a reference lap.
     * The reference depends on session mode (offline/online) and player highlighting
     * is applied when relevant. Also draws a horizontal reference line and updates the legend.
     *
     * Notes:
     * - Only draws lines for laps with valid timing data.
     *
     * @param isMe If {@code true}, scales and references times relative to the player's lap times.
     */
    private synchronized void drawRaceHistory(boolean isMe) {
        // Every lap time has a reference lap subtracted from it; the reference is chosen below
        // from an average valid lap and falls back to the selected track's getWidth() value when
        // no driver qualifies or a listed exception occurs.
        getChildren().clear();
        double redraw = lapSpacing();
        double padding = 50.0;
        trackHeight = getHeight() / 3.0;
        double referenceLap;

        try {
            // In vs-me mode a track name containing "ffline" uses the player index, or car 0's
            // rank when the index is -1. Otherwise the rank for SimFeed.getStintCount() is used,
            // unless findDriver(getPitStopCount()) finds a driver, the count is not 255 and that
            // driver has at most one stint, in which case the track width is used.
            if ((isMe)) {
                try {
                    if ((RaceTelemetryHub.getSelectedTrack().getName()).contains("ffline")) {
                        if (SimFeed.getPlayerIndex() == -1) {
                            referenceLap = host.getContext().getCurrentHistory().getAverageValidLap(RaceData2.getRankByCar(0));
                        } else {
                            referenceLap = host.getContext().getCurrentHistory().getAverageValidLap(RaceData2.getRankByCar(SimFeed.getPlayerIndex()));
                        }
                    } else {
                        if (host.getContext().getCurrentHistory().findDriver(SimFeed.getPitStopCount()) == null) {
                            referenceLap = host.getContext().getCurrentHistory().getAverageValidLap(
                                    RaceData2.getRankByCar(SimFeed.getStintCount()));
                        } else {
                            if (SimFeed.getPitStopCount() == 255) {
                                referenceLap = host.getContext().getCurrentHistory().getAverageValidLap(
                                        RaceData2.getRankByCar(SimFeed.getStintCount()));
                            } else {
                                if (host.getContext().getCurrentHistory().findDriver(
                                        SimFeed.getPitStopCount()).getStints().size() > 1) {
                                    referenceLap = host.getContext().getCurrentHistory().getAverageValidLap(
                                            RaceData2.getRankByCar(SimFeed.getStintCount()));
                                } else {
                                    referenceLap = RaceTelemetryHub.getSelectedTrack().getWidth();
                                }
                            }
                        }
                    }
                } catch (NullPointerException | IllegalArgumentException ex) {
                    RaceTelemetryHub.logException(ex);
                    referenceLap = RaceTelemetryHub.getSelectedTrack().getWidth();
                }
                trackHeight = getHeight() / 2.0;
            } else {
                // In plain history mode a track name containing "ffline" uses the active lap
                // index; otherwise the car found by findFirstP1 is used, or the track width when
                // that returns a negative value.
                if ((RaceTelemetryHub.getSelectedTrack().getName()).contains("ffline")) {
                    referenceLap = host.getContext().getCurrentHistory().getAverageValidLap(TelemetryLapsManager.getActiveIndex());
                } else {
                    TelemetryLapsManager.getRaceData();
                    if ((RaceData2.findFirstP1()) >= 0) {
                        RaceHistory history = host.getContext().getCurrentHistory();
                        TelemetryLapsManager.getRaceData();
                        referenceLap = history.getAverageValidLap(
                                RaceData2.getRankByCar(RaceData2.findFirstP1()));
                    } else {
                        referenceLap = RaceTelemetryHub.getSelectedTrack().getWidth();
                    }
                }
            }
        } catch (NullPointerException | ArrayIndexOutOfBoundsException | IllegalArgumentException ex) {
            referenceLap = RaceTelemetryHub.getSelectedTrack().getWidth();
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }
        // The vs-me chart puts zero delta at mid-height; plain history uses a fixed 120 below.
        double resetPos = getHeight() / 2.0;
        drawGrid(redraw, 1);
        /*
         * parse car data to track state:
         */
        try {
            int maxLaps = 0;
            for (int k = 0; k < host.getContext().getCurrentHistory().getDriverCount(); k++) {

                // Once k exceeds twice the maximum feed depth the method returns, skipping the
                // remaining drivers, the reference line and the legend update for this pass; e.g.
                // a depth of 10 stops at k = 21.
                if (k > FeedParams.getMaxFeedDepth() << 1) {
                    return;
                }
                int playerCar = host.getContext().getCurrentHistory().getDriver(k)
                        .getLap(0).getCarId();
                boolean isPlayer = (playerCar == RaceData2.getRankByCar(SimFeed.getStintCount()));
                Color c;
                // Cars whose driver position is -1 are drawn red.
                if (RaceData2.getDriverPosition(playerCar) == -1) {
                    c = Color.RED;
                } else {
                    c = ColorPalette.getEventColor(isPlayer, playerCar, k);
                }
                double[] lapTimes = host.getContext().getCurrentHistory().getDriver(k).getLapTimes();
                int laps = 0;
                double prevDelta = 0.0;
                double totalDelta = 0.0;
                double lapX = 0.0;

                int offset = host.getContext().getCurrentHistory().getDriver(k).getLap(0).getStintOffset();
                if (offset != 0) {
                    offset = -1;
                }
                /*
                 * draw positions timeline:
                 */
                for (double lapDur : lapTimes) {
                    double deltaTime;
                    double d0;
                    double d1;
                    if (laps > 0) {
                        if (lapDur > 0.1) {
                            // The delta is positive for laps slower than the reference and
                            // accumulates in totalDelta at 5 px per second before zoom; e.g. base
                            // 300, totalDelta 2.4, scrollY 0 and zoom 1 give y = 312, so losing
                            // time moves a line down.
                            deltaTime = lapDur - referenceLap;
                            totalDelta += deltaTime;
                            // The segment spans column lapX + offset to lapX + 1 + offset; e.g.
                            // lapX 3, offset 0 and redraw 20 give x 110 to 130.
                            double posX = 50.0 + ((lapX + 1 + offset - 1.0) * redraw);
                            double prevX = 50.0 + ((lapX + 1 + offset) * redraw);
                            if (isMe) {
                                d0 = (scrollY + resetPos + 0.0 + prevDelta * 5.0) * zoom;
                                d1 = (scrollY + resetPos + 0.0 + totalDelta * 5.0) * zoom;
                            } else {
                                d0 = (scrollY + 120.0 + 0.0 + prevDelta * 5.0) * zoom;
                                d1 = (scrollY + 120.0 + 0.0 + totalDelta * 5.0) * zoom;
                            }
                            // draw a game stats line
                            Line line = new Line(posX, d0, prevX, d1);
                            // The player's line is dashed in the player colour at width 3; the
                            // others use their car colour.
                            if (playerCar == RaceData2.getRankByCar(SimFeed.getStintCount())) {
                                styleHighlight(line);
                                line.toFront();
                            } else {
                                line.setStroke(c);
                                line.toBack();
                            }
                            getChildren().add(line);
                        }
                    }
                    prevDelta = totalDelta;
                    lapX++;
                    laps++;
                }
                // The longest lap array sets the length of the reference line.
                if (laps > maxLaps) {
                    maxLaps = laps;
                }

            }
            // The earlier reference line is removed before its replacement is added.
            getChildren().remove(referenceLine);
            // Marks zero delta at y = (base + scrollY) × zoom, from x = 50 + redraw to 50 + redraw
            // × maxLaps.
            if (isMe)
                referenceLine = new Line(redraw + padding, (resetPos + scrollY) * zoom, padding + redraw * (maxLaps + 1 - 1),
                        (resetPos + scrollY) * zoom);
            else
                referenceLine = new Line(redraw + padding, (120.0 + scrollY) * zoom, padding + redraw * (maxLaps + 1 - 1),
                        (120.0 + scrollY) * zoom);
            referenceLine.setStrokeWidth(0.5);
            referenceLine.setOpacity(0.5);
            referenceLine.setStroke(ColorPalette.getContrastText());
            getChildren().add(referenceLine);

            referenceLine.toBack();
        } catch (NullPointerException ex) {
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }

        try {
            updateLegend();
        } catch (NullPointerException ex) {
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }
    }

    /**
     * Draws only when the grid setting is on: one vertical line per lap index from 0 to the total
     * lap count (1 without a previous packet, capped at 500), at x = 50 + redraw × (i + lapOffset)
     * and from y 40 to height − 40. For example, 3 laps with redraw 20 and offset 1 give x = 70,
     * 90, 110 and 130. A NullPointerException is logged and the grid is drawn with the count
     * reached so far.
     */
    private void drawGrid(double redraw, int lapOffset) {
        if (Settings.isShowRaceHistory()) {
            int x = 1;
            try {
                if ((host.getContext().getPreviousPacket() != null)) {
                    x = host.getContext().getPreviousPacket().getTotalLaps();
                }
                if (x > 500) {
                    x = 500;
                }
            } catch (NullPointerException ex) {
                RaceTelemetryHub.logException(ex);
            }

            for (int i = 0; i <= x; i++) {
                Line gridLine = new Line(50 + (redraw * (i + lapOffset)),
                        40,
                        50 + (redraw * (i + lapOffset)),
                        getHeight() - 40);
                gridLine.setStrokeWidth(0.2);
                gridLine.setStroke(gridColor(i));
                getChildren().add(gridLine);
            }
        }
    }

    /**
     * Applies highlight styling to the player's Line for visual emphasis.
     * @param line The Line to style.
     */
    private static void styleHighlight(Line line) {
        // The two calls leave four 5 px entries in the dash array, which repeats the same 5-on,
        // 5-off pattern.
        line.getStrokeDashArray().addAll(5d, 5d);
        line.getStrokeDashArray().addAll(5d, 5d);
        line.setStroke(Settings.getPlayerColor());
        line.setStrokeWidth(3);
    }

    /**
     * Calculates the horizontal spacing between laps.
     * @return Horizontal spacing between laps in pixels.
     */
    private double lapSpacing() {
        // The width left after the sidebar and a 10 px margin is split into total laps + 2
        // columns, e.g. (1200 − 200 − 10) / (48 + 2) = 19.8 px; without a previous packet the
        // NullPointerException path divides by 72 instead.
        try {
            return (host.getStage().getWidth() - sidebar.getWidth() - 10)
                    / (host.getContext().getPreviousPacket().getTotalLaps() + 2);
        } catch (NullPointerException ex) {
            return (host.getStage().getWidth() - this.sidebar.getWidth() - 10) / 72;
        }
    }

    /**
     * Calculates the vertical spacing between driver rows.
     * @return Row height in pixels.
     */
    private double rowHeight() {
        // The stage height minus 80 px is divided by a row count that depends on the track name
        // and profile, with 40 as the default and the value after a NullPointerException; e.g.
        // with the default profile, an 800 px stage and 20 cars, 720 / 23 ≈ 31.3. This check uses
        // equalsIgnoreCase("offline"), unlike the contains("ffline") checks in drawRaceHistory.
        double rowHeight = 40;
        try {
            if (RaceTelemetryHub.getSelectedTrack().getName().equalsIgnoreCase("offline")) {
                rowHeight = (host.getStage().getHeight() - 80) / FeedParams.getFeedSampleCount();

            } else if (Settings.getActiveProfile().isExtendedField()
                    || Settings.getActiveProfile().isCompact()) {
                // Race sessions count history drivers + 2 rows; other sessions count cars + 4.
                if (RaceTelemetryHub.getCurrentSession().isRace()) {
                    rowHeight = (host.getStage().getHeight() - 80)
                            / (host.getContext().getCurrentHistory().getDriverCount() + 2);
                } else {
                    rowHeight = (this.host.getStage().getHeight() - 80) / (SimFeed.getCarCount() + 4);
                }
            } else {
                rowHeight = (this.host.getStage().getHeight() - 80) / (SimFeed.getCarCount() + 3);
            }
        } catch (NullPointerException ex) {
            rowHeight = 40;
        }

        return rowHeight;
    }

    /**
     * Draws a tyre history chart showing the tyre stint distributions.
     * Each row corresponds to a driver, with colored bars representing each stint compound.
     * The player's row is labeled with a status text instead of the driver name.
     */
    private void drawTyreHistory() {
        // No grid is drawn here. The loop runs over the feed sample count rather than the driver
        // count, and the first driver without lap data ends the whole drawing through the return
        // below.
        getChildren().clear();
        double redraw = lapSpacing();
        double rowH = rowHeight() * zoom;
        /*
        - parse telemetry data to track state:
         */
        for (int k = 0; k < FeedParams.getFeedSampleCount(); k++) {
            int car;
            try {
                car = host.getContext().getCurrentHistory().getDriver(k).getLap(0).getCarId();
            } catch (NullPointerException ex) {
                return;
            }
            int[] tyreHistory = host.getContext().getCurrentHistory().getDriver(k).getTyreStints();
            int offset = host.getContext().getCurrentHistory().getDriver(k).getLap(0).getStintOffset();
            if (offset != 0) {
                offset = -1;
            }
            /*
            - draw tyre stint timeline:
             */
            for (int i = 0; i < tyreHistory.length; i++) {
                if (i == 0) {
                    String currentDriver = RaceData2.getDriverNameSafe(car).toUpperCase();
                    Text carName = new Text(currentDriver);
                    // The car equal to SimFeed.getPitStopCount() is labelled with the Settings
                    // status text instead of a name.
                    if (car == SimFeed.getPitStopCount()) {
                        carName.setText(Settings.getStatusText());
                    }
                    carName.setFill(ColorPalette.getContrastText());
                    // The label y is 50 + rowH/2 − 16 + k × rowH, e.g. rowH 30 and k 2 give 109.
                    carName.setTranslateY(50 + (rowH / 2.0) - 16 + k * rowH);
                    carName.setTranslateX(redraw + 15);
                    getChildren().add(carName);
                }
                if (i > 0) {
                    // One rectangle per stint entry from index 1, at x = 50 + (i + offset) ×
                    // redraw and y = 30 + k × rowH, redraw wide and rowH − 5 tall, leaving a 5 px
                    // gap between rows; the fill comes from SimFeed.getCarColor of the stored
                    // value.
                    Rectangle nextStint = new Rectangle(50 + ((i + offset) * redraw),
                            30 + (k * rowH),
                            redraw,
                            (rowH) - 5);
                    nextStint.setFill(SimFeed.getCarColor(tyreHistory[i]));
                    getChildren().add(nextStint);
                }
            }
        }
    }

    private void updateScale() {
        rowHeight();
        // Pixels per second of lap time, e.g. 600 / (160 − 80) = 7.5. A result below 1, such as 50
        // / 80 = 0.625, becomes 10, and low-detail profiles always use 5.
        lapScale = getHeight() / (maxLapTime - minLapTime);
        if (lapScale < 1) {
            lapScale = 10;
        }
        if (Settings.getActiveProfile().isLowDetail()) {
            lapScale = 5;
        }
    }

    /**
     * Draws a lap time line chart for all cars.
     * Generates the grid, plots lap durations per car over time, dynamically scales the graph,
     * and updates the legend. The player's line is highlighted.
     */
    private void drawLaptimes() {
        getChildren().clear();
        // The scale is computed from the bounds as they stand now; if the loop below lowers
        // minLapTime, later segments use the new minimum with this lapScale.
        updateScale();
        double redraw = lapSpacing();
        drawGrid(redraw, 1);


        // The legend is built here and again by refresh after this method returns.
        updateLegend();
        /*
        - draw timeline:
        */
        for (int j = 0; j < host.getContext().getCurrentHistory().getDriverCount(); j++) {
            int carId = host.getContext().getCurrentHistory().getDriver(j).getLap(0).getCarId();
            boolean isPlayer = (carId == RaceData2.getRankByCar(SimFeed.getStintCount()));
            Color c = ColorPalette.getEventColor(isPlayer, carId, j);
            try {
                // A null driver ends the chart for all remaining drivers.
                if (host.getContext().getCurrentHistory().getDriver(j) == null) {
                    return;
                }
                double[] lapTimes = host.getContext().getCurrentHistory().getDriver(j).getLapTimeSeries();
                int offset = host.getContext().getCurrentHistory().getDriver(j).getLap(0).getStintOffset();
                if (offset != 0) {
                    offset = -1;
                }
                int lastLapWasMissing = 0;
                for (int i = 0; i < lapTimes.length; i++) {
                    Line lapStats;
                    double d0;
                    double lapTime = lapTimes[i];

                    // The bounds adapt to a lap faster than the current minimum but above 40 s,
                    // e.g. 75.2 s makes min 75.2 and max 150.4; being static, the lower minimum
                    // carries over to later draws and other instances.
                    if ((lapTime < minLapTime) && (lapTime > 40)) {
                        minLapTime = lapTime;
                        maxLapTime = minLapTime * 2.0;
                    }
                    // A segment from lap i − 1 to lap i is drawn only from i = 2 on, and only when
                    // both times are positive (the flag records the previous lap). y = (scrollY +
                    // (t − min) × lapScale) × zoom, e.g. 90 s with min 80, scale 7.5, scrollY 0
                    // and zoom 1 gives 75, so slower laps sit lower.
                    if (lastLapWasMissing == 0 && lapTime > 0) {
                        if (i >= 2) {
                            d0 = ((lapTimes[i - 1] - minLapTime) * lapScale);
                            lapStats = new Line(50 + ((i + 1 + offset - 1) * redraw),
                                    ((scrollY + d0) * zoom),
                                    50 + ((i + 1 + offset) * redraw),
                                    ((scrollY + ((lapTime - minLapTime) * lapScale)) * zoom));
                            if (isPlayer) {
                                styleHighlight(lapStats);
                                lapStats.toFront();
                            } else {
                                lapStats.setStroke(c);
                                lapStats.toBack();
                            }
                            getChildren().add(lapStats);
                        }
                    }

                    lastLapWasMissing = (lapTime > 0) ? 0 : 1;
                }
            } catch (NullPointerException ex) {
                RaceTelemetryHub.logException(ex);
            }
        }
    }

    /**
     * Draws a differential to leader chart displaying time gaps between the cars.
     * For each grid column, the first row's value is subtracted from each car's value
     * in that column. Redraws only when the session timestamp has changed.
     */
    private void drawDiffToLeader() {
        // Redraws only when the session time has changed; lastLapStamp is updated straight away,
        // before the queued work runs, so further calls with the same time are skipped even while
        // the draw is still pending.
        long currentLapStamp = SimFeed.getSessionTimeMs();
        if (currentLapStamp != lastLapStamp) {
            // The drawing is queued onto the JavaFX application thread and runs after refresh has
            // returned and done its own legend update.
            Platform.runLater(() -> {
                getChildren().clear();
                double redraw = 1;
                try {
                    // Horizontal scale: width minus 60 px divided by (track length / grid scale) ×
                    // total laps; it stays 1 if the previous packet is missing.
                    redraw = (getWidth() - 60) / ((host.getContext().getPreviousPacket().getTrackLength() / SpatialGrid.getScale())
                            * host.getContext().getPreviousPacket().getTotalLaps());
                } catch (NullPointerException ex) {

                }
                // Grid lines are spaced one lap apart, lap length in cells times redraw, and lap
                // offset 0 puts the first line at x = 50.
                double laplen = RaceTelemetryHub.getSelectedTrack().getLength() / SpatialGrid.getCellSize();
                double xStep = laplen * redraw;
                drawGrid(xStep, 0);
                for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
                    try {
                        /*
                         * draw each cars' gap to leader:
                         */
                        for (int k = 1; k < SpatialGrid.columns - 1; k++) {
                            try {
                                host.getContext().getGapGrid();
                                GridEntry entry = SpatialGrid.getCells()[i][k];
                                if (k == 0 && entry == null) {
                                    return;
                                }
                                if (entry != null) {
                                    int car = entry.getKey();
                                    boolean isPlayer = (car == RaceData2.getRankByCar(SimFeed.getStintCount()));
                                    Color clr = ColorPalette.getEventColor(isPlayer, car, i);
                                    double timestamp = entry.getValue();
                                    host.getContext().getGapGrid();
                                    double diff = timestamp - SpatialGrid.getCells()[0][k].getValue();
                                    Circle border = new Circle(20 + k * redraw, 40 + (diff * 10), 1, clr);
                                    getChildren().add(border);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    } catch (Exception ex) {
                        if (RaceTelemetryHub.isDebugMode()) {
                            ex.printStackTrace(System.out);
                        }
                    }
                }
                // The legend is rebuilt inside the deferred task, after the points are added.
                updateLegend();
            });
            lastLapStamp = currentLapStamp;
        }
    }

    /**
     * Updates the chart legend by clearing and rebuilding it
     * from the current session's driver list.
     * Assigns each driver a text label styled with their assigned color.
     * For non-compact profiles, appends the car number.
     */
    private void updateLegend() {
        // One Text per history driver, in history order; an exception skips only that driver.
        legend.getChildren().clear();
        for (int j = 0; j < host.getContext().getCurrentHistory().getDriverCount(); j++) {
            try {
                int carId = host.getContext().getCurrentHistory().getDriver(j).getLap(0).getCarId();
                boolean isPlayer = (carId == RaceData2.getRankByCar(SimFeed.getStintCount()));
                int playerCar = RaceData2.getDriverPosition(carId);
                Color c = ColorPalette.getContrastText();
                // Drivers with a position of 0 or more get their event colour, using the position
                // as the index; the rest keep the contrast text colour.
                if (playerCar >= 0) {
                    c = ColorPalette.getEventColor(isPlayer, carId, playerCar);
                }
                String currentDriver = RaceData2.getDriverNameSafe(carId);
                String car = " ";
                // Compact profiles omit the car number and leave a single trailing space.
                if (!Settings.getActiveProfile().isCompact()) {
                    car = " #" + RaceData2.getCarNumberById(carId);
                }
                Text carLegend = new Text(currentDriver.toUpperCase() + car);
                carLegend.setFill(c);
                carLegend.setStroke(c);
                legend.getChildren().add(carLegend);
            } catch (Exception ex) {
                if (RaceTelemetryHub.isDebugMode()) {
                    ex.printStackTrace(System.out);
                }
            }
        }
    }

    private static Color gridColor(int fl) {
        if (fl == 0) {
            return Color.GREEN;
        }
        if (fl % 5 == 0) {
            return Color.CORAL;
        }
        return Color.LIGHTGREY;
    }
}
