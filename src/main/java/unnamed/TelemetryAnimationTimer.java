/*
 * Drives the telemetry window from a JavaFX AnimationTimer. On every pulse, handle reads the
 * selected feed from Settings and runs that feed's path, either inline or through a private update
 * or refresh method. Most paths follow one order. They handle a view-switch request, colour the
 * tool bar for the alert, read and clear the one-shot flags from TelemetryLapsManager and act on
 * them (reset, new session, completed lap, fastest laps). Then, when the feed reports a new frame
 * id and the cpuUse throttle interval has passed, they fetch the latest frame from
 * RaceTelemetryHub and push it into each panel that is current or visible. State kept across
 * pulses lives in fields: lastSessionId (the last frame id handled), lastUpdateNanos (the last
 * full refresh) and the one-second and three-second gates for the slower charts. Refresh durations
 * go into panel.options, which adjustCpuTarget uses to raise the throttle, and into two running
 * averages that updateStatisticsText shows at the end of each pulse.
 */
package unnamed;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.AnimationTimer;
import javafx.application.Platform;
import javafx.scene.control.ComboBox;
import javafx.scene.control.SingleSelectionModel;
import javafx.scene.paint.Color;

/**
 * Refreshes the visible panels on every JavaFX pulse, depending on the selected game feed.
 */
public final class TelemetryAnimationTimer
extends AnimationTimer {

    /**
     * Pulse counter, raised once per pulse by the feeds that switch views (AC, ACC, AMS2, PC2,
     * RF2, R3E and F1 2018 to 2022). With lastFrameMark it spaces out the button-driven switches
     * of AMS2, PC2 and F1 2018 to 2022, which need more than 15 counted pulses since the last
     * queued switch; at 60 pulses a second that allows at most about four switches a second.
     */
    private int frameCount = 0;
    /**
     * frameCount at the moment the last view switch was queued. Starting at -1 makes the first gap
     * frameCount + 1, so the first button switch can pass from the 15th counted pulse on (15 -
     * (-1) = 16 > 15), not from the 16th.
     */
    private int lastFrameMark = -1;
    /**
     * Holds two kinds of value in turn: first a nanoTime stamp taken before the event-flag
     * handling, then the time elapsed since that stamp, which is what updateTimes receives. Read
     * it as a duration only right after that subtraction; the DR1, DR2 and Grid2 paths restamp it
     * at the end of a refresh.
     */
    private long updateStartNanos = 0L;
    /**
     * The window whose views, labels, combos and timing sample store (options) every refresh reads
     * and writes; fixed for the life of the timer.
     */
    private final TelemetryApp panel;
    /**
     * Running average of the event-handling time per pulse, in nanoseconds; updateStatisticsText
     * shows it divided by 1E06 as the update() figure.
     */
    private RunningAverageFloat updateTimes = new RunningAverageFloat();
    /**
     * The latest frame from RaceTelemetryHub.getLatestFrame, shared by all panel updates of one
     * refresh and by the chart lambdas, which read the field rather than a copy. It starts as an
     * empty CarTelemetry; the F1 2018 and 2019 paths set it to null after each refresh, and F1
     * 2019 to 2022 replace a null frame with a new empty one.
     */
    private CarTelemetry packet = new CarTelemetry();
    /**
     * What panel.applyReferenceLap returned for the last frame, handed with the frame to the race
     * info and time trial views. It is null until the first successful call and keeps its old
     * value when a call throws or when a path does not call applyReferenceLap at all.
     */
    private CarTelemetry result;
    /**
     * Wall-clock time of the last view switch, stamped inside the queued runnable after the switch
     * has run. Button-driven switches need more than 400 ms since this stamp, so it measures from
     * when a switch took effect, not from when it was queued.
     */
    private long lastRefreshMillis = 0L;
    /**
     * Start stamp of the full refresh, from which elapsedNanos is measured. It is restamped
     * several times in a pulse, so the measured span starts at the last restamp before the frame
     * is fetched.
     */
    private long startNanos;
    /**
     * Like updateStartNanos, first a stamp and then a duration: the time from the start of event
     * handling to its end, sampled into runLaterTimes.
     */
    private long stepNanos = 0L;
    /**
     * Running average of stepNanos, shown as update.RunLater in the statistics text. Only the AC,
     * ACC and F1 2018 to 2022 paths add samples; the other feeds leave it unchanged.
     */
    private RunningAverageFloat runLaterTimes = new RunningAverageFloat();
    /**
     * The pulse time (handle's now) of the last full refresh. A refresh needs now -
     * lastUpdateNanos > Settings.cpuUse * 1E06F, so cpuUse counts in milliseconds. With cpuUse 20
     * and pulses about 16.7 ms apart, a refresh happens on roughly every second pulse; with cpuUse
     * 5 every pulse passes.
     */
    private long lastUpdateNanos = 0L;
    /**
     * Duration of the last full refresh, from startNanos to after the last panel update; each
     * value is added to panel.options, which drives adjustCpuTarget and the Timer line of the
     * statistics text.
     */
    private long elapsedNanos = 0L;
    /**
     * Id of the last frame a feed handled, compared with the feed's current id to tell whether
     * anything new arrived. The id depends on the feed: UDP instance id or shared-memory packet id
     * (AC), session sequence (ACC), race-stats packet number (AMS2, PC2), packet id (RF2, R3E),
     * frame lap number (DR1, DR2, Grid2), clock millis (KartKraft) or header frame identifier (F1
     * 2018 to 2022). Switching feeds carries the old feed's value over.
     */
    private long lastSessionId = 0L;
    /**
     * RealTimeUpdate.getNextSerial at the end of the last ACC pass. When the ACC session sequence
     * has not moved, a refresh still happens if this serial changed.
     */
    private long lastVersion = -1L;
    /**
     * When a track chart last updated; track charts refresh at most once a second (1E09 ns). It is
     * written inside the per-chart loop after each successful update, so with no track charts, or
     * with every one failing, it stays put and the gate stays open.
     */
    private long lastSlowUpdateNanos = 0L;
    private final long stepSize = 1L;
    /**
     * When the multi-histogram last updated; it refreshes at most once a second. A refresh request
     * zeroes it so the histogram redraws on the next refresh.
     */
    private long lastHistogramNanos = 0L;
    private long lastPlotterNanos = 0L;
    private final long tickSize = 1L;
    private final long baseCount = 1L;
    /**
     * When race history last refreshed. AC, ACC, AMS2, KartKraft, RF2 and R3E refresh it at most
     * every three seconds from this stamp; the F1 2018 to 2022 paths stamp it but refresh history
     * on every refresh.
     */
    private long lastHistoryNanos = 0L;
    private final long historyInterval = (long)3;
    /**
     * The start recorder whose frames raceStartFrames counts. It is taken once here and replaced
     * in updateRaceStartView when PacketHandler hands out a different one.
     */
    private RaceStartRecorder raceStartMonitor = PacketHandler.getStartMonitor();
    /**
     * How many frames of raceStartMonitor have already been passed to the race-start view; starts
     * at 0.
     */
    private int raceStartFrames;
    /**
     * Set when the main window shows a view: the next pulse makes the refresh calls from the data
     * at hand, as for a new frame, so the view shown draws once without one.
     */
    private boolean refreshRequested;

    /**
     * Keeps the window. Nothing happens until AnimationTimer.start is called; from then on JavaFX
     * calls handle once per pulse.
     */
    public TelemetryAnimationTimer(TelemetryApp telemetryApp) {
        this.panel = telemetryApp;
    }

    /**
     * Called by JavaFX on the application thread once per pulse with the pulse time in
     * nanoseconds. A break in any case only leaves the switch, so updateStatisticsText still runs
     * afterwards. Any exception is logged rather than thrown out of the timer.
     */
    @Override
    public final void handle(long now) {
        try {
            // Consumes a refresh request before the feed runs. Long.MIN_VALUE in lastSessionId
            // makes the frame-id comparisons see a change. Zeroing the three time stamps makes the
            // throttle, the one-second histogram gate and the three-second history gate compare
            // against time zero, so they pass on this pulse.
            if (this.refreshRequested) {
                this.refreshRequested = false;
                this.lastSessionId = Long.MIN_VALUE;
                this.lastUpdateNanos = 0L;
                this.lastHistogramNanos = 0L;
                this.lastHistoryNanos = 0L;
            }
            // Every case ends in break inside its own try and catch, so only the selected feed
            // runs and a failure in it is logged without falling through to another case.
            switch (Settings.getFeed()) {
                case FEED_AC:
                    try {
                        // startNanos is stamped early and retaken below; frameCount counts this
                        // pulse for the spacing checks of the button-driven feeds.
                        this.startNanos = System.nanoTime();
                        this.frameCount++;
                        // AC switches view on a request flag from TelemetryLapsManager with no 400
                        // ms or 15-pulse spacing. The flag is cleared at once so one request gives
                        // one switch. Platform.runLater queues the switch, so it runs on the FX
                        // thread after this pulse's handling, and the refresh below still draws
                        // into the old view.
                        if (TelemetryLapsManager.isViewSwitchRequested()) {
                            this.lastFrameMark = this.frameCount;
                            TelemetryLapsManager.clearViewSwitchRequest();
                            Platform.runLater(() -> {
                                // Advances to the PanelType after the current one and shows it;
                                // lastRefreshMillis is stamped only once the switch has run, which
                                // is where the 400 ms spacing of the button feeds counts from.
                                this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
                                this.panel.getCurrentView();
                                this.panel.selectView();
                                this.lastRefreshMillis = System.currentTimeMillis();
                            });
                        }
                        // The tool bar turns red only when alerts are on and both the speed and
                        // the absolute alert value exceed their thresholds. With thresholds 50 and
                        // 0.8, speed 120 and value -1.1 give red; speed 40 with the same value
                        // does not. Every other pulse resets the backdrop colour, so red lasts
                        // only while the condition holds.
                        if (Settings.isAlertEnabled() && SimFeed.getAcData().getPhysicsSpeed() > Settings.getAlertSpeedThreshold()
                                && Math.abs(SimFeed.getAcData().getAlertValue()) > Settings.getAlertValueThreshold()) {
                            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
                        } else {
                            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
                        }
                        // Both stamps are retaken here so the timing samples below cover the flag
                        // handling, not the view-switch and alert steps.
                        this.startNanos = System.nanoTime();
                        this.updateStartNanos = System.nanoTime();
                        boolean resetPending;
                        // Each one-shot flag is read into a local and cleared in the same step, so
                        // it acts on exactly one pulse even when the handlers below throw. Reading
                        // all five first fixes their values before resetPanels and the handlers
                        // run.
                        if (resetPending = TelemetryLapsManager.isResetPending()) {
                            TelemetryLapsManager.clearResetPending();
                        }
                        boolean sessionChanged;
                        if (sessionChanged = TelemetryLapsManager.isSessionChanged()) {
                            TelemetryLapsManager.clearSessionChanged();
                        }
                        boolean lapCompleted;
                        if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
                            TelemetryLapsManager.clearLapCompleted();
                        }
                        boolean fastestLap;
                        if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                            TelemetryLapsManager.clearFastestLapSet();
                        }
                        boolean sessionFastestLap;
                        if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                            TelemetryLapsManager.clearSessionFastestLapSet();
                        }
                        // Queues a panel clear when TelemetryLapsManager asks for one; the clear
                        // runs after this pulse, so it also wipes what this pulse's refresh draws.
                        this.resetPanels();
                        this.stepNanos = System.nanoTime();
                        // onLapChange runs before the branch below, so a PREV_LAP red reference is
                        // reloaded before the lap history is rebuilt.
                        this.onLapChange(lapCompleted);
                        // Reset, session change and completed lap exclude each other here, in that
                        // priority. With a reset and a completed lap in the same pulse, only
                        // resetSelection runs, and that lap's history is not rebuilt later because
                        // its flag was already cleared.
                        if (resetPending) {
                            this.resetSelection();
                        } else if (sessionChanged) {
                            this.clearSelection();
                        } else if (lapCompleted) {
                            this.updateRaceHistory();
                        }
                        // The fastest-lap reloads run after the branch above and independently of
                        // it, so they see the selection and laps it left.
                        if (fastestLap) {
                            this.showFastest();
                        }
                        if (sessionFastestLap) {
                            this.showSessionFastest();
                        }
                        // stepNanos and then updateStartNanos become durations from the same
                        // stamp, so runLaterTimes and updateTimes get nearly the same value on
                        // this feed.
                        this.stepNanos = System.nanoTime() - this.updateStartNanos;
                        this.runLaterTimes.addSample(this.stepNanos);
                        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
                        this.updateTimes.addSample(this.updateStartNanos);
                        // In debug mode the raw data view gets the AC data on every pulse, before
                        // the new-frame and throttle tests and whatever they decide.
                        if (RaceTelemetryHub.isDebugMode()) {
                            try {
                                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                                    this.panel.getRawDataView().showAcPacket(SimFeed.getAcData());
                                }
                            }
                            catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                        }
                        // New data is judged by the UDP instance id when the data source is UDP
                        // only, and by the shared-memory packet id otherwise. The id is stored in
                        // lastSessionId after this block, so a repeated id does not refresh again
                        // unless a refresh request resets lastSessionId.
                        if (Settings.getDataSourceMode() == ConnectionMode.UDP_ONLY && this.lastSessionId != SimFeed.getAcData().getUdpData().getInstanceId()
                                || Settings.getDataSourceMode() != ConnectionMode.UDP_ONLY && this.lastSessionId != SimFeed.getAcData().getSharedMemory().getPacketId()) {
                            // The throttle: with Settings.cpuUse at 5, a refresh needs more than
                            // 5,000,000 ns since the last one. When this fails, the id is still
                            // stored below, so that frame is skipped and the next refresh waits
                            // for a newer id.
                            if (now - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                                this.startNanos = System.nanoTime();
                                try {
                                    // If getLatestFrame throws, the error is logged and packet
                                    // keeps the previous frame, which then goes through the rest
                                    // of the refresh.
                                    this.panel.getCore();
                                    this.packet = RaceTelemetryHub.getLatestFrame();
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                // A null frame leaves the switch before lastSessionId and
                                // lastUpdateNanos are written, so the next pulse tries the same id
                                // again.
                                if (this.packet == null) {
                                    break;
                                }
                                try {
                                    // The reference-lap result is computed once per refresh and
                                    // shared by the race info and time trial views; when the call
                                    // throws, they get the previous result.
                                    this.result = this.panel.applyReferenceLap(this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                // The status label always shows the track name; its colour flags
                                // an invalid lap with invalidLapColor and returns to the normal
                                // text colour otherwise.
                                this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                                if (!this.packet.isLapValid()) {
                                    this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                                } else {
                                    this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                                }
                                try {
                                    // The telemetry view and the map are updated on every refresh,
                                    // whatever view is showing. Most other views update only when
                                    // they are the current PanelType or visible.
                                    this.panel.getTelemetryView().updateFrame(this.packet);
                                    this.panel.getTelemetryView().populateFromDK();
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    this.panel.mapPane.updateFrame(this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    // Race info takes both the reference result and the frame.
                                    if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                                        this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    // The raw view here shows the whole AC data object from
                                    // SimFeed, not the converted frame; in debug mode it has
                                    // already been shown once this pulse.
                                    if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                                        this.panel.getRawDataView().showAcPacket(SimFeed.getAcData());
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                                        this.panel.getStatisticsView().refresh();
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    // The raw base data view shows the converted CarTelemetry
                                    // frame itself.
                                    if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                                        this.panel.getRawBaseDataView().updateFrame(this.packet);
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                                        this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    // The driving view gets every refreshed frame, shown or not,
                                    // and only the frame, not the reference result.
                                    DrivingPanel drivingView = this.panel.getDrivingView();
                                    CarTelemetry reference = this.result;
                                    drivingView.updateFrame(this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                // On AC the opponent stats refresh has its own try inside the
                                // visibility test, so a failure there does not end the refresh.
                                if (this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) {
                                    try {
                                        this.panel.getOpponentStatsView().refresh();
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                                        this.panel.getRaceTimingView().updateTimingTable();
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                                        this.panel.getRaceStatusView().refresh();
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.GAME_SPECIFIC || this.panel.getGameSpecificView().isVisible()) {
                                        this.panel.getGameSpecificView().refresh();
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                // Race history refreshes at most every three seconds, only while
                                // shown, and never in DIFF_TO_LEADER chart mode. lastHistoryNanos
                                // is stamped only after a successful refresh, so a failing one is
                                // tried again on the next refresh.
                                if (System.nanoTime() - this.lastHistoryNanos > 3E09
                                        && (this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible())
                                        && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                                    try {
                                        this.panel.getRaceHistoryView().refresh(this.packet);
                                        this.lastHistoryNanos = System.nanoTime();
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                try {
                                    // The multi-lap view refreshes from its own lap data; the
                                    // frame is not passed to it.
                                    if (this.panel.getCurrentView() == PanelType.MULTILAP_TELEMETRY || this.panel.getMultiLapView().isVisible()) {
                                        CarTelemetry carTelemetry = this.packet;
                                        this.panel.getMultiLapView().refresh();
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                // Every variation chart gets every refreshed frame, each in its
                                // own try, so one failing chart does not stop the others.
                                this.panel.getVariationCharts().forEach(chart -> {
                                    try {
                                        chart.updateFrame(this.packet);
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                });
                                // Track charts share the one-second gate and update whether or not
                                // they are shown.
                                if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                                    this.panel.getTrackCharts().forEach(chart -> {
                                        try {
                                            chart.updateFrame(this.packet);
                                            this.lastSlowUpdateNanos = System.nanoTime();
                                        }
                                        catch (Exception exception) {
                                            RaceTelemetryHub.logException(exception);
                                        }
                                    });
                                }
                                // The multi-histogram needs both the one-second gate and to be
                                // current or visible; while hidden its stamp ages, so it redraws
                                // on the first refresh after it is shown.
                                if (System.nanoTime() - this.lastHistogramNanos > 1E09
                                        && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                                    try {
                                        this.panel.getMultiHistogramView().updateFrame(this.packet);
                                        this.lastHistogramNanos = System.nanoTime();
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                // The multi-plotter has no time gate and updates on every refresh
                                // while shown.
                                if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                                    try {
                                        this.panel.getMultiPlotterView().updateFrame(this.packet);
                                        this.lastPlotterNanos = System.nanoTime();
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                // elapsedNanos covers everything from the restamp before
                                // getLatestFrame to here. adjustCpuTarget reads the count and
                                // average of panel.options right after this sample is added.
                                this.elapsedNanos = System.nanoTime() - this.startNanos;
                                this.panel.options.addSample(this.elapsedNanos);
                                this.adjustCpuTarget();
                                // lastUpdateNanos takes the pulse time now, not nanoTime, so the
                                // throttle measures between pulse stamps.
                                this.lastUpdateNanos = now;
                            }
                            // The id is stored whether or not the throttle let the refresh run.
                            // break leaves the switch for the UDP-only case before the
                            // shared-memory read below.
                            if (Settings.getDataSourceMode() == ConnectionMode.UDP_ONLY) {
                                this.lastSessionId = SimFeed.getAcData().getUdpData().getInstanceId();
                                break;
                            }
                            this.lastSessionId = SimFeed.getAcData().getSharedMemory().getPacketId();
                        }
                        break;
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                        break;
                    }
                case FEED_ACC:
                    try {
                        this.startNanos = System.nanoTime();
                        this.frameCount++;
                        // ACC honours a switch request only when a view-switch action is
                        // configured. Otherwise the request flag stays set, because it is cleared
                        // only inside this test.
                        if (Settings.getViewSwitchAction() != ControlAction.NONE && TelemetryLapsManager.isViewSwitchRequested()) {
                            this.lastFrameMark = this.frameCount;
                            TelemetryLapsManager.clearViewSwitchRequest();
                            Platform.runLater(() -> {
                                this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
                                this.panel.getCurrentView();
                                this.panel.selectView();
                                this.lastRefreshMillis = System.currentTimeMillis();
                            });
                        }
                        // ACC compares its speed in km/h with the same speed threshold the other
                        // feeds use.
                        if (Settings.isAlertEnabled() && SimFeed.getAccData().getSpeedKmh() > Settings.getAlertSpeedThreshold()
                                && Math.abs(SimFeed.getAccData().getAlertValue()) > Settings.getAlertValueThreshold()) {
                            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
                        } else {
                            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
                        }
                        this.startNanos = System.nanoTime();
                        this.updateStartNanos = System.nanoTime();
                        boolean resetPending;
                        if (resetPending = TelemetryLapsManager.isResetPending()) {
                            TelemetryLapsManager.clearResetPending();
                        }
                        boolean sessionChanged;
                        if (sessionChanged = TelemetryLapsManager.isSessionChanged()) {
                            TelemetryLapsManager.clearSessionChanged();
                        }
                        boolean lapCompleted;
                        if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
                            TelemetryLapsManager.clearLapCompleted();
                        }
                        boolean fastestLap;
                        if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                            TelemetryLapsManager.clearFastestLapSet();
                        }
                        boolean sessionFastestLap;
                        if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                            TelemetryLapsManager.clearSessionFastestLapSet();
                        }
                        // As on AC, a pending panel reset is queued here, ahead of the flag label
                        // update.
                        this.resetPanels();
                        try {
                            // The flag label shows the limits-mode label only in the formation-lap
                            // and pre-formation phases and is emptied and hidden in every other
                            // phase. These calls change the label directly during the pulse, not
                            // through runLater.
                            if (SimFeed.getAccData().getLimitsMode() != SessionPhase.FORMATION_LAP && SimFeed.getAccData().getLimitsMode() != SessionPhase.PRE_FORMATION) {
                                this.panel.flagLabel.setText("");
                                this.panel.flagLabel.setVisible(false);
                            } else {
                                this.panel.flagLabel.setText(SimFeed.getAccData().getLimitsMode().getLabel());
                                this.panel.flagLabel.setVisible(true);
                            }
                        }
                        catch (Exception exception) {
                            RaceTelemetryHub.logException(exception);
                        }
                        // Restamped after the flag label, so the timing samples for ACC start at
                        // onLapChange and leave out the panel-reset check and the label update.
                        this.startNanos = System.nanoTime();
                        this.updateStartNanos = System.nanoTime();
                        this.onLapChange(lapCompleted);
                        // Same priority as on AC: reset first, then session change, then a
                        // completed lap.
                        if (resetPending) {
                            this.resetSelection();
                        } else if (sessionChanged) {
                            this.clearSelection();
                        } else if (lapCompleted) {
                            this.updateRaceHistory();
                        }
                        if (fastestLap) {
                            this.showFastest();
                        }
                        if (sessionFastestLap) {
                            this.showSessionFastest();
                        }
                        this.stepNanos = System.nanoTime() - this.updateStartNanos;
                        this.runLaterTimes.addSample(this.stepNanos);
                        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
                        this.updateTimes.addSample(this.updateStartNanos);
                        if (RaceTelemetryHub.isDebugMode()) {
                            try {
                                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                                    // In debug mode the raw view shows the ACC data on every
                                    // pulse, whether or not the data changed.
                                    this.panel.getRawDataView().showAccPacket(SimFeed.getAccData());
                                }
                            }
                            catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                        }
                        // nothing new to show when neither the packet nor the data version changed
                        if (this.lastSessionId == SimFeed.getAccData().getSession().getSequence()) {
                            // previousVersion is the serial from the end of the last pass. When it
                            // still equals RealTimeUpdate.getNextSerial and the sequence matched
                            // too, break leaves the switch with both markers unchanged, and
                            // updateStatisticsText still runs. A change in either value goes on to
                            // the throttle test.
                            long previousVersion = this.lastVersion;
                            SimFeed.getAccData();
                            if (previousVersion == RealTimeUpdate.getNextSerial()) {
                                break;
                            }
                        }
                        // ACC wraps the whole refresh in one outer try as well as the per-view
                        // ones.
                        if (now - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                            try {
                                this.startNanos = System.nanoTime();
                                try {
                                    this.panel.getCore();
                                    this.packet = RaceTelemetryHub.getLatestFrame();
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                // A null frame leaves the switch before lastVersion and
                                // lastSessionId are updated, so the next pulse still sees the data
                                // as new.
                                if (this.packet == null) {
                                    break;
                                }
                                try {
                                    this.result = this.panel.applyReferenceLap(this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                // Same status label rule as AC: track name as text,
                                // invalidLapColor for an invalid lap.
                                this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                                if (!this.packet.isLapValid()) {
                                    this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                                } else {
                                    this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                                }
                                try {
                                    this.panel.getTelemetryView().updateFrame(this.packet);
                                    this.panel.getTelemetryView().populateFromDK();
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    this.panel.mapPane.updateFrame(this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                                        this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                                        // The raw view shows the ACC data object from SimFeed, not
                                        // the converted frame.
                                        this.panel.getRawDataView().showAccPacket(SimFeed.getAccData());
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                                        this.panel.getStatisticsView().refresh();
                                    }
                                }
                                catch (Exception accStatsUiError) {
                                    RaceTelemetryHub.logException(accStatsUiError);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                                        this.panel.getRawBaseDataView().updateFrame(this.packet);
                                    }
                                }
                                catch (Exception accRawBaseError) {
                                    RaceTelemetryHub.logException(accRawBaseError);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                                        this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                                    }
                                }
                                catch (Exception accTimeTrialError) {
                                    RaceTelemetryHub.logException(accTimeTrialError);
                                }
                                try {
                                    DrivingPanel drivingView = this.panel.getDrivingView();
                                    CarTelemetry reference = this.result;
                                    drivingView.updateFrame(this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                // The opponent stats refresh has no try of its own here. A failure
                                // skips the remaining views, is caught by the outer try, and
                                // adjustCpuTarget does not run for this refresh.
                                if (this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) {
                                    this.panel.getOpponentStatsView().refresh();
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                                        this.panel.getRaceTimingView().updateTimingTable();
                                    }
                                }
                                catch (Exception accRaceTimingError) {
                                    RaceTelemetryHub.logException(accRaceTimingError);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                                        this.panel.getRaceStatusView().refresh();
                                    }
                                }
                                catch (Exception accRaceStatusError) {
                                    RaceTelemetryHub.logException(accRaceStatusError);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.GAME_SPECIFIC || this.panel.getGameSpecificView().isVisible()) {
                                        this.panel.getGameSpecificView().refresh();
                                    }
                                }
                                catch (Exception accGameSpecificError) {
                                    RaceTelemetryHub.logException(accGameSpecificError);
                                }
                                // ACC also needs a positive lap time in the frame before race
                                // history refreshes. A frame with lap time 0 skips it and leaves
                                // the three-second gate open.
                                if (this.packet.getLapTime() > 0 && System.nanoTime() - this.lastHistoryNanos > 3E09
                                        && (this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible())
                                        && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                                    try {
                                        this.panel.getRaceHistoryView().refresh(this.packet);
                                        this.lastHistoryNanos = System.nanoTime();
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.MULTILAP_TELEMETRY || this.panel.getMultiLapView().isVisible()) {
                                        CarTelemetry carTelemetry = this.packet;
                                        this.panel.getMultiLapView().refresh();
                                    }
                                }
                                catch (Exception accMultiLapError) {
                                    RaceTelemetryHub.logException(accMultiLapError);
                                }
                                this.panel.getVariationCharts().forEach(chart -> {
                                    try {
                                        chart.updateFrame(this.packet);
                                    }
                                    catch (Exception accVariationChartError) {
                                        RaceTelemetryHub.logException(accVariationChartError);
                                    }
                                });
                                if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                                    this.panel.getTrackCharts().forEach(chart -> {
                                        try {
                                            chart.updateFrame(this.packet);
                                            this.lastSlowUpdateNanos = System.nanoTime();
                                        }
                                        catch (Exception accTrackMapError) {
                                            RaceTelemetryHub.logException(accTrackMapError);
                                        }
                                    });
                                }
                                // On ACC the multi-histogram updates once a second even when it is
                                // neither current nor visible.
                                if (System.nanoTime() - this.lastHistogramNanos > 1E09) {
                                    try {
                                        this.panel.getMultiHistogramView().updateFrame(this.packet);
                                        this.lastHistogramNanos = System.nanoTime();
                                    }
                                    catch (Exception accHistogramError) {
                                        RaceTelemetryHub.logException(accHistogramError);
                                    }
                                }
                                if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                                    try {
                                        this.panel.getMultiPlotterView().updateFrame(this.packet);
                                        this.lastPlotterNanos = System.nanoTime();
                                    }
                                    catch (Exception accPlotterError) {
                                        RaceTelemetryHub.logException(accPlotterError);
                                    }
                                }
                                // The sample is added only when the refresh got this far without
                                // leaving the outer try.
                                this.elapsedNanos = System.nanoTime() - this.startNanos;
                                this.panel.options.addSample(this.elapsedNanos);
                                this.adjustCpuTarget();
                            }
                            catch (Exception accAnimationError) {
                                RaceTelemetryHub.logException(accAnimationError);
                            }
                            // lastUpdateNanos is set after the outer catch, so a refresh that
                            // failed part-way still starts a new throttle interval.
                            this.lastUpdateNanos = now;
                        }
                        // The serial and sequence are stored whether or not the throttle passed,
                        // so a throttled pass marks the current data as seen.
                        SimFeed.getAccData();
                        this.lastVersion = RealTimeUpdate.getNextSerial();
                        this.lastSessionId = SimFeed.getAccData().getSession().getSequence();
                        break;
                    }
                    catch (Exception accFeedError) {
                        RaceTelemetryHub.logException(accFeedError);
                        break;
                    }
                case FEED_AMS2:
                    try {
                        this.startNanos = System.nanoTime();
                        this.frameCount++;
                        // The value from getFuelReserve is tested as a bit set. The switch needs
                        // every bit of the configured button's mask: mask 4 with value 6 matches,
                        // value 2 does not. It also needs more than 400 ms since the last switch
                        // ran and more than 15 pulses since the last one was queued. The pulse gap
                        // blocks a second queueing before the first runnable has stamped
                        // lastRefreshMillis.
                        int buttons = SimFeed.getAms2Data().getCarState().getFuelReserve();
                        int mask = Settings.getAms2ViewButton().getValue();
                        if (Settings.getAms2ViewButton() != ButtonBinding.BUTTON_NONE && System.currentTimeMillis() - this.lastRefreshMillis > 400L
                                && this.frameCount - this.lastFrameMark > 15 && (buttons & mask) == mask) {
                            this.lastFrameMark = this.frameCount;
                            Platform.runLater(() -> {
                                this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
                                this.panel.getCurrentView();
                                this.panel.selectView();
                                this.lastRefreshMillis = System.currentTimeMillis();
                            });
                        }
                        // Same alert rule as the other feeds, using AMS2 speed and alert value.
                        if (Settings.isAlertEnabled() && SimFeed.getAms2Data().getSpeed() > Settings.getAlertSpeedThreshold()
                                && Math.abs(SimFeed.getAms2Data().getAlertValue()) > Settings.getAlertValueThreshold()) {
                            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
                        } else {
                            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
                        }
                        // A yellow-flag state declared after YFS_NONE (enum compareTo compares
                        // declaration order) queues the FCY text on every pulse while it lasts. A
                        // formation-lap session queues its label only when the text differs and
                        // sets the label visible directly each pulse. Anything else queues "--"
                        // and hides the label, once, when the text is not already "--".
                        if (SimFeed.getAms2Data().getYellowFlagState().compareTo(YellowFlagState.YFS_NONE) > 0) {
                            Platform.runLater(() -> {
                                this.panel.flagLabel.setText("FCY");
                                this.panel.flagLabel.setVisible(true);
                            });
                        } else if (SimFeed.getAms2Data().getSessionType() == Pc2SessionType.SESSION_FORMATION_LAP) {
                            // The case-insensitive text comparison keeps runLater from queuing a
                            // new runnable on every pulse while the label already reads right.
                            if (!this.panel.flagLabel.getText().equalsIgnoreCase(SimFeed.getAms2Data().getSessionType().getLabel())) {
                                Platform.runLater(() -> {
                                    this.panel.flagLabel.setText(SimFeed.getAms2Data().getSessionType().getLabel());
                                    this.panel.flagLabel.setVisible(true);
                                });
                            }
                            this.panel.flagLabel.setVisible(true);
                        } else if (!this.panel.flagLabel.getText().equalsIgnoreCase("--")) {
                            Platform.runLater(() -> {
                                this.panel.flagLabel.setText("--");
                                this.panel.flagLabel.setVisible(false);
                            });
                        }
                        this.startNanos = System.nanoTime();
                        this.updateStartNanos = System.nanoTime();
                        // AMS2 reads no session-changed flag into a local: the flag is cleared but
                        // takes no branch, so only a reset or a completed lap picks an action
                        // below.
                        boolean resetPending;
                        if (resetPending = TelemetryLapsManager.isResetPending()) {
                            TelemetryLapsManager.clearResetPending();
                        }
                        if (TelemetryLapsManager.isSessionChanged()) {
                            TelemetryLapsManager.clearSessionChanged();
                        }
                        boolean lapCompleted;
                        if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
                            TelemetryLapsManager.clearLapCompleted();
                        }
                        boolean fastestLap;
                        if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                            TelemetryLapsManager.clearFastestLapSet();
                        }
                        boolean sessionFastestLap;
                        if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                            TelemetryLapsManager.clearSessionFastestLapSet();
                        }
                        // onLapChange runs after the panel reset request and before the reset or
                        // history branch, as on AC.
                        this.resetPanels();
                        this.onLapChange(lapCompleted);
                        if (resetPending) {
                            this.resetSelection();
                        } else if (lapCompleted) {
                            this.updateRaceHistory();
                        }
                        if (fastestLap) {
                            this.showFastest();
                        }
                        if (sessionFastestLap) {
                            this.showSessionFastest();
                        }
                        // Only updateTimes gets a sample on this feed; runLaterTimes keeps
                        // whatever the other feeds left in it.
                        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
                        this.updateTimes.addSample(this.updateStartNanos);
                        if (RaceTelemetryHub.isDebugMode()) {
                            try {
                                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                                    // Debug-mode raw view of the AMS2 data, shown every pulse.
                                    this.panel.getRawDataView().showAms2Packet(SimFeed.getAms2Data());
                                }
                            }
                            catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                        }
                        // AMS2 judges new data by the race-stats packet number. It is stored after
                        // this block whether or not the throttle let the refresh run.
                        if (SimFeed.getAms2Data().getRaceStats().getPacketNumber() != this.lastSessionId) {
                            if (now - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                                this.startNanos = System.nanoTime();
                                // Here getCore and getLatestFrame have no local try. An exception
                                // leaves the case, is logged by its catch, and skips the rest of
                                // the refresh and the packet-number update, so the next pulse
                                // tries again.
                                this.panel.getCore();
                                this.packet = RaceTelemetryHub.getLatestFrame();
                                if (this.packet == null) {
                                    break;
                                }
                                try {
                                    this.result = this.panel.applyReferenceLap(this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    // The status text has its own try here, so a failing context
                                    // lookup still lets the colour and views update.
                                    this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                if (!this.packet.isLapValid()) {
                                    this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                                } else {
                                    this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                                }
                                try {
                                    this.panel.getTelemetryView().updateFrame(this.packet);
                                    this.panel.getTelemetryView().populateFromDK();
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    this.panel.mapPane.updateFrame(this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                // The visibility test sits outside the try, so an exception from
                                // getRaceInfoView itself ends the case instead of only skipping
                                // this view.
                                if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                                    try {
                                        this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                                    try {
                                        this.panel.getRawDataView().showAms2Packet(SimFeed.getAms2Data());
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                                        this.panel.getStatisticsView().refresh();
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                                    try {
                                        this.panel.getRawBaseDataView().updateFrame(this.packet);
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                                    try {
                                        this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                try {
                                    DrivingPanel drivingView = this.panel.getDrivingView();
                                    CarTelemetry reference = this.result;
                                    drivingView.updateFrame(this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                // Opponent stats have no try here either. A failure ends the case,
                                // skipping the later views, the timing sample and the
                                // packet-number update.
                                if (this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) {
                                    this.panel.getOpponentStatsView().refresh();
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                                        this.panel.getRaceTimingView().updateTimingTable();
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                                        this.panel.getRaceStatusView().refresh();
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.GAME_SPECIFIC || this.panel.getGameSpecificView().isVisible()) {
                                        this.panel.getGameSpecificView().refresh();
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                // Three-second race history gate as on AC, with DIFF_TO_LEADER
                                // mode excluded.
                                if (System.nanoTime() - this.lastHistoryNanos > 3E09
                                        && (this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible())
                                        && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                                    try {
                                        this.panel.getRaceHistoryView().refresh(this.packet);
                                        this.lastHistoryNanos = System.nanoTime();
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                try {
                                    if (this.panel.getCurrentView() == PanelType.MULTILAP_TELEMETRY || this.panel.getMultiLapView().isVisible()) {
                                        CarTelemetry carTelemetry = this.packet;
                                        this.panel.getMultiLapView().refresh();
                                    }
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                                this.panel.getVariationCharts().forEach(chart -> {
                                    try {
                                        chart.updateFrame(this.packet);
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                });
                                if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                                    this.panel.getTrackCharts().forEach(chart -> {
                                        try {
                                            chart.updateFrame(this.packet);
                                            this.lastSlowUpdateNanos = System.nanoTime();
                                        }
                                        catch (Exception exception) {
                                            RaceTelemetryHub.logException(exception);
                                        }
                                    });
                                }
                                if (System.nanoTime() - this.lastHistogramNanos > 1E09
                                        && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                                    try {
                                        this.panel.getMultiHistogramView().updateFrame(this.packet);
                                        this.lastHistogramNanos = System.nanoTime();
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                                    try {
                                        this.panel.getMultiPlotterView().updateFrame(this.packet);
                                        this.lastPlotterNanos = System.nanoTime();
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                }
                                // The refresh time feeds panel.options and may raise the CPU
                                // target before the throttle stamp is set.
                                this.elapsedNanos = System.nanoTime() - this.startNanos;
                                this.panel.options.addSample(this.elapsedNanos);
                                this.adjustCpuTarget();
                                this.lastUpdateNanos = now;
                            }
                            // Stored even when the throttle blocked the refresh, so a throttled
                            // packet number is not refreshed later.
                            this.lastSessionId = SimFeed.getAms2Data().getRaceStats().getPacketNumber();
                        }
                        break;
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                        break;
                    }
                case FEED_KARTKRAFT:
                    try {
                        // KartKraft has no view switching, frame counting or new-data test. A full
                        // refresh runs whenever the throttle interval has passed, as long as a
                        // frame is available.
                        this.startNanos = System.nanoTime();
                        this.startNanos = System.nanoTime();
                        this.updateStartNanos = System.nanoTime();
                        // The KartKraft alert test reads getCurrentLapTime where the other feeds
                        // read a speed, against the same speed threshold.
                        if (Settings.isAlertEnabled() && SimFeed.getKartKraftData().getCurrentLapTime() > Settings.getAlertSpeedThreshold()
                                && Math.abs(SimFeed.getKartKraftData().getAlertValue()) > Settings.getAlertValueThreshold()) {
                            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
                        } else {
                            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
                        }
                        boolean resetPending;
                        if (resetPending = TelemetryLapsManager.isResetPending()) {
                            TelemetryLapsManager.clearResetPending();
                        }
                        // The session-changed flag is cleared without an action, as on AMS2.
                        if (TelemetryLapsManager.isSessionChanged()) {
                            TelemetryLapsManager.clearSessionChanged();
                        }
                        boolean lapCompleted;
                        if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
                            TelemetryLapsManager.clearLapCompleted();
                        }
                        boolean fastestLap;
                        if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                            TelemetryLapsManager.clearFastestLapSet();
                        }
                        boolean sessionFastestLap;
                        if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                            TelemetryLapsManager.clearSessionFastestLapSet();
                        }
                        this.resetPanels();
                        this.onLapChange(lapCompleted);
                        if (resetPending) {
                            this.resetSelection();
                        } else if (lapCompleted) {
                            this.updateRaceHistory();
                        }
                        if (fastestLap) {
                            this.showFastest();
                        }
                        if (sessionFastestLap) {
                            this.showSessionFastest();
                        }
                        // Event-handling time for KartKraft goes only into updateTimes.
                        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
                        this.updateTimes.addSample(this.updateStartNanos);
                        // Throttle only: with no id test, every pulse past the interval refreshes,
                        // even when the game sent nothing new.
                        if (now - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                            this.startNanos = System.nanoTime();
                            this.panel.getCore();
                            // getLatestFrame has no local try; an exception ends the case through
                            // its catch.
                            this.packet = RaceTelemetryHub.getLatestFrame();
                            if (this.packet == null) {
                                break;
                            }
                            try {
                                this.result = this.panel.applyReferenceLap(this.packet);
                            }
                            catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                            try {
                                this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                            }
                            catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                            if (!this.packet.isLapValid()) {
                                this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                            } else {
                                this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                            }
                            try {
                                this.panel.getTelemetryView().updateFrame(this.packet);
                                this.panel.getTelemetryView().populateFromDK();
                            }
                            catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                            try {
                                this.panel.mapPane.updateFrame(this.packet);
                            }
                            catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                            if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                                try {
                                    this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                            }
                            if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                                try {
                                    // The raw view shows the KartKraft data object itself.
                                    this.panel.getRawDataView().showRawPacket(SimFeed.getKartKraftData());
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                            }
                            try {
                                if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                                    this.panel.getStatisticsView().refresh();
                                }
                            }
                            catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                            if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                                try {
                                    this.panel.getRawBaseDataView().updateFrame(this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                            }
                            if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                                try {
                                    this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                            }
                            try {
                                DrivingPanel drivingView = this.panel.getDrivingView();
                                CarTelemetry reference = this.result;
                                drivingView.updateFrame(this.packet);
                            }
                            catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                            try {
                                // On KartKraft, opponent stats, race timing and race status each
                                // have their own try, and there is no game-specific or multi-lap
                                // update.
                                if (this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) {
                                    this.panel.getOpponentStatsView().refresh();
                                }
                            }
                            catch (Exception accOpponentStatsError) {
                                RaceTelemetryHub.logException(accOpponentStatsError);
                            }
                            try {
                                if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                                    this.panel.getRaceTimingView().updateTimingTable();
                                }
                            }
                            catch (Exception accRaceTimingError) {
                                RaceTelemetryHub.logException(accRaceTimingError);
                            }
                            try {
                                if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                                    this.panel.getRaceStatusView().refresh();
                                }
                            }
                            catch (Exception accRaceStatusError) {
                                RaceTelemetryHub.logException(accRaceStatusError);
                            }
                            // Same three-second history gate as AC and AMS2.
                            if (System.nanoTime() - this.lastHistoryNanos > 3E09
                                    && (this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible())
                                    && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                                try {
                                    this.panel.getRaceHistoryView().refresh(this.packet);
                                    this.lastHistoryNanos = System.nanoTime();
                                }
                                catch (Exception exception) {
                                    RaceTelemetryHub.logException(exception);
                                }
                            }
                            this.panel.getVariationCharts().forEach(chart -> {
                                try {
                                    chart.updateFrame(this.packet);
                                }
                                catch (Exception accVariationChartError) {
                                    RaceTelemetryHub.logException(accVariationChartError);
                                }
                            });
                            if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                                this.panel.getTrackCharts().forEach(chart -> {
                                    try {
                                        chart.updateFrame(this.packet);
                                        this.lastSlowUpdateNanos = System.nanoTime();
                                    }
                                    catch (Exception accTrackMapError) {
                                        RaceTelemetryHub.logException(accTrackMapError);
                                    }
                                });
                            }
                            if (System.nanoTime() - this.lastHistogramNanos > 1E09
                                    && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                                try {
                                    this.panel.getMultiHistogramView().updateFrame(this.packet);
                                    this.lastHistogramNanos = System.nanoTime();
                                }
                                catch (Exception accHistogramError) {
                                    RaceTelemetryHub.logException(accHistogramError);
                                }
                            }
                            if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                                try {
                                    this.panel.getMultiPlotterView().updateFrame(this.packet);
                                    this.lastPlotterNanos = System.nanoTime();
                                }
                                catch (Exception accPlotterError) {
                                    RaceTelemetryHub.logException(accPlotterError);
                                }
                            }
                            this.elapsedNanos = System.nanoTime() - this.startNanos;
                            this.panel.options.addSample(this.elapsedNanos);
                            this.adjustCpuTarget();
                            this.lastUpdateNanos = now;
                        }
                        // The clock value is stored on every pass, throttled or not; the KartKraft
                        // path never compares it, and only a feed chosen later would start from
                        // it.
                        this.lastSessionId = SimFeed.getKartKraftData().getClockMillis();
                        break;
                    }
                    catch (Exception accFeedError) {
                        RaceTelemetryHub.logException(accFeedError);
                        break;
                    }
                case FEED_PC2:
                    try {
                        // The remaining feeds run in private methods. A return there ends only
                        // that method; the case's break and catch then work as for the inline
                        // feeds.
                        this.updatePc2Feed(now);
                        break;
                    }
                    catch (Exception accFeedError) {
                        RaceTelemetryHub.logException(accFeedError);
                        break;
                    }
                case FEED_R3E:
                    try {
                        this.updateR3eFeed(now);
                        break;
                    }
                    catch (Exception accFeedError) {
                        RaceTelemetryHub.logException(accFeedError);
                        break;
                    }
                case FEED_RF2:
                    try {
                        this.updateRf2Feed(now);
                        break;
                    }
                    catch (Exception rf2Error) {
                        RaceTelemetryHub.logException(rf2Error);
                        break;
                    }
                case FEED_DR1:
                    try {
                        try {
                            // DR1 reads no session-changed flag and does not call onLapChange. It
                            // tests the throttle before reading the frame and only then compares
                            // the frame's lap number, the reverse of AC and PC2.
                            this.startNanos = System.nanoTime();
                            this.updateStartNanos = System.nanoTime();
                            boolean histReloaded;
                            // A reset has priority over a completed lap, as on the other feeds.
                            if (histReloaded = TelemetryLapsManager.isResetPending()) {
                                TelemetryLapsManager.clearResetPending();
                            }
                            boolean lapJustCompleted;
                            if (lapJustCompleted = TelemetryLapsManager.isLapCompleted()) {
                                TelemetryLapsManager.clearLapCompleted();
                            }
                            boolean fastestLap;
                            if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                                TelemetryLapsManager.clearFastestLapSet();
                            }
                            boolean sessionFastestLap;
                            if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                                TelemetryLapsManager.clearSessionFastestLapSet();
                            }
                            // The panel reset request is still honoured on DR1, queued for after
                            // the pulse.
                            this.resetPanels();
                            if (histReloaded) {
                                this.resetSelection();
                            } else if (lapJustCompleted) {
                                this.updateRaceHistory();
                            }
                            if (fastestLap) {
                                this.showFastest();
                            }
                            if (sessionFastestLap) {
                                this.showSessionFastest();
                            }
                            // Throttle first. If it passes but the frame number has not moved, the
                            // pass ends without stamping.
                            if (now - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                                try {
                                    this.startNanos = System.nanoTime();
                                    try {
                                        this.panel.getCore();
                                        // A failure here is dropped without logging, and packet
                                        // keeps the last frame.
                                        this.packet = RaceTelemetryHub.getLatestFrame();
                                    }
                                    catch (Exception accDr1SettingsError) {
                                        // ignored
                                    }
                                    // This feed detects new data by the frame's id (getLapNumber), so
                                    // panels refresh only when the frame differs from the one
                                    // at the last refresh. The break leaves lastUpdateNanos as it
                                    // was, so the next pulse checks again without waiting out the
                                    // throttle.
                                    if (this.packet == null || this.packet.getLapNumber() == this.lastSessionId) {
                                        break;
                                    }
                                    try {
                                        this.result = this.panel.applyReferenceLap(this.packet);
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                    // Status label as on the other feeds: track name, with
                                    // invalidLapColor for an invalid lap.
                                    this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                                    if (!this.packet.isLapValid()) {
                                        this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                                    } else {
                                        this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                                    }
                                    try {
                                        this.panel.getTelemetryView().updateFrame(this.packet);
                                        this.panel.getTelemetryView().populateFromDK();
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                    try {
                                        // DR1 updates the map only when MAP_V2 is the current view
                                        // or the map pane is visible; most other feeds update it
                                        // on every refresh.
                                        if (this.panel.getCurrentView() == PanelType.MAP_V2 || this.panel.mapPane.isVisible()) {
                                            this.panel.mapPane.updateFrame(this.packet);
                                        }
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                    try {
                                        if (this.panel.getCurrentView() != PanelType.RACE_INFO) {
                                            this.panel.getRaceInfoView().isVisible();
                                        }
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                    try {
                                        if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                                            // The raw view shows the DR1 data object from SimFeed.
                                            this.panel.getRawDataView().showDr1Packet(SimFeed.getDr1Data());
                                        }
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                    try {
                                        if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                                            this.panel.getRawBaseDataView().updateFrame(this.packet);
                                        }
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                    try {
                                        if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                                            this.panel.getStatisticsView().refresh();
                                        }
                                    }
                                    catch (Exception accStatisticsError) {
                                        RaceTelemetryHub.logException(accStatisticsError);
                                    }
                                    try {
                                        if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                                            this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                                        }
                                    }
                                    catch (Exception accTimeTrialError) {
                                        RaceTelemetryHub.logException(accTimeTrialError);
                                    }
                                    try {
                                        // The driving view gets every refreshed DR1 frame.
                                        DrivingPanel drivingView = this.panel.getDrivingView();
                                        CarTelemetry reference = this.result;
                                        drivingView.updateFrame(this.packet);
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                    try {
                                        if (this.panel.getCurrentView() != PanelType.OPPONENT_STATS) {
                                            this.panel.getOpponentStatsView().isVisible();
                                        }
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                    try {
                                        if (this.panel.getCurrentView() != PanelType.RACE_TIMING) {
                                            this.panel.getRaceTimingView().isVisible();
                                        }
                                    }
                                    catch (Exception exception) {
                                        RaceTelemetryHub.logException(exception);
                                    }
                                    // Variation charts update on every DR1 refresh, each guarded
                                    // on its own.
                                    this.panel.getVariationCharts().forEach(chart -> {
                                        try {
                                            chart.updateFrame(this.packet);
                                        }
                                        catch (Exception accVariationChart2Error) {
                                            RaceTelemetryHub.logException(accVariationChart2Error);
                                        }
                                    });
                                    // Track charts share the one-second gate.
                                    if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                                        this.panel.getTrackCharts().forEach(chart -> {
                                            try {
                                                chart.updateFrame(this.packet);
                                                this.lastSlowUpdateNanos = System.nanoTime();
                                            }
                                            catch (Exception accTrackMap2Error) {
                                                RaceTelemetryHub.logException(accTrackMap2Error);
                                            }
                                        });
                                    }
                                    if (System.nanoTime() - this.lastHistogramNanos > 1E09
                                            && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                                        try {
                                            this.panel.getMultiHistogramView().updateFrame(this.packet);
                                            this.lastHistogramNanos = System.nanoTime();
                                        }
                                        catch (Exception exception) {
                                            RaceTelemetryHub.logException(exception);
                                        }
                                    }
                                    if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                                        try {
                                            this.panel.getMultiPlotterView().updateFrame(this.packet);
                                            this.lastPlotterNanos = System.nanoTime();
                                        }
                                        catch (Exception exception) {
                                            RaceTelemetryHub.logException(exception);
                                        }
                                    }
                                    this.elapsedNanos = System.nanoTime() - this.startNanos;
                                    this.panel.options.addSample(this.elapsedNanos);
                                    // The same stepped raise of the CPU target as adjustCpuTarget,
                                    // but through Settings.getCpuUse and setCpuUse and with no
                                    // auto-adjust check. Messages go to the log pane: the
                                    // 10-sample step only in debug mode, the 100 and 1000 steps
                                    // always, the 10000 step never. For example, 100 samples
                                    // averaging 12,000,000 ns against a 10 ms target give 12e6 *
                                    // 1.3 / 1e6 = 15.6 ms.
                                    if (this.panel.options.getCount() == 10 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                                        Settings.setCpuUse(this.panel.options.getAverage() / 1E06F);
                                        if (RaceTelemetryHub.isDebugMode()) {
                                            MessageLogPane.appendMessage("Adjusted CPU use to " + Settings.getCpuUse(), Color.CORAL);
                                        }
                                    }
                                    if (this.panel.options.getCount() == 100 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                                        Settings.setCpuUse(this.panel.options.getAverage() * 1.3F / 1E06F);
                                        MessageLogPane.appendMessage("Adjusted CPU use to " + Settings.getCpuUse(), Color.CORAL);
                                    }
                                    if (this.panel.options.getCount() == 1000 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                                        Settings.setCpuUse(this.panel.options.getAverage() * 1.1F / 1E06F);
                                        MessageLogPane.appendMessage("Adjusted CPU use to " + Settings.getCpuUse(), Color.CORAL);
                                    }
                                    if (this.panel.options.getCount() == 10000 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                                        Settings.setCpuUse(this.panel.options.getAverage() * 1.05F / 1E06F);
                                    }
                                    // updateStartNanos is restamped at the end; DR1 adds no
                                    // samples to updateTimes or runLaterTimes.
                                    this.updateStartNanos = System.nanoTime();
                                    this.lastUpdateNanos = now;
                                }
                                catch (Exception accDr1AnimationError) {
                                    RaceTelemetryHub.logException(accDr1AnimationError);
                                }
                                // This runs even when the refresh above threw, so a failing frame
                                // number is still recorded and not retried.
                                this.lastSessionId = this.packet.getLapNumber();
                            }
                            break;
                        }
                        catch (Exception accDr1FeedError) {
                            RaceTelemetryHub.logException(accDr1FeedError);
                            break;
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                        break;
                    }
                case FEED_DR2:
                    try {
                        // FEED_DR2 runs updateDr1Feed, whose raw data view reads
                        // SimFeed.getDr2Data.
                        this.updateDr1Feed(now);
                        break;
                    }
                    catch (Exception accDr1FeedError) {
                        RaceTelemetryHub.logException(accDr1FeedError);
                        break;
                    }
                case FEED_GRID2:
                    try {
                        this.updateGrid2Feed(now);
                        break;
                    }
                    catch (Exception accGrid2FeedError) {
                        RaceTelemetryHub.logException(accGrid2FeedError);
                        break;
                    }
                case FEED_F12012:
                    try {
                        // F1 2012 to 2016 fetch and draw the latest frame on every pulse, with no
                        // throttle and no new-frame test.
                        this.refreshF12012();
                        break;
                    }
                    catch (Exception accF1_2012Error) {
                        RaceTelemetryHub.logException(accF1_2012Error);
                        break;
                    }
                case FEED_F12013:
                    try {
                        this.refreshF12013();
                        break;
                    }
                    catch (Exception accF1_2013Error) {
                        RaceTelemetryHub.logException(accF1_2013Error);
                        break;
                    }
                case FEED_F12014:
                    try {
                        this.refreshF12014();
                        break;
                    }
                    catch (Exception accF1_2014Error) {
                        RaceTelemetryHub.logException(accF1_2014Error);
                        break;
                    }
                case FEED_F12015:
                    try {
                        this.refreshF12015();
                        break;
                    }
                    catch (Exception accF1_2015Error) {
                        RaceTelemetryHub.logException(accF1_2015Error);
                        break;
                    }
                case FEED_F12016:
                    try {
                        this.refreshF12016();
                        break;
                    }
                    catch (Exception accF1_2016Error) {
                        RaceTelemetryHub.logException(accF1_2016Error);
                        break;
                    }
                case FEED_F12017:
                    try {
                        // F1 2017 to 2022 each have their own method taking the pulse time.
                        this.updateF12017Feed(now);
                        break;
                    }
                    catch (Exception accF1_2017Error) {
                        RaceTelemetryHub.logException(accF1_2017Error);
                        break;
                    }
                case FEED_F12018:
                    try {
                        this.updateF12018Feed(now);
                        break;
                    }
                    catch (Exception accF1_2018Error) {
                        RaceTelemetryHub.logException(accF1_2018Error);
                        break;
                    }
                case FEED_F12019:
                    try {
                        this.updateF12019Feed(now);
                        break;
                    }
                    catch (Exception accF1_2019Error) {
                        RaceTelemetryHub.logException(accF1_2019Error);
                        break;
                    }
                case FEED_F12020:
                    try {
                        this.updateF12020Feed(now);
                        break;
                    }
                    catch (Exception accF1_2020Error) {
                        RaceTelemetryHub.logException(accF1_2020Error);
                        break;
                    }
                case FEED_F12021:
                    try {
                        this.updateF12021Feed(now);
                        break;
                    }
                    catch (Exception accF1_2021Error) {
                        RaceTelemetryHub.logException(accF1_2021Error);
                        break;
                    }
                case FEED_F12022:
                    try {
                        this.updateF12022Feed(now);
                        break;
                    }
                    catch (Exception accF1_2022Error) {
                        RaceTelemetryHub.logException(accF1_2022Error);
                        break;
                    }
                // A feed with no case does nothing on a pulse except the statistics text below.
                default:
                    break;
            }
            // The statistics text is rebuilt on every pulse, whatever the feed did. It has its own
            // try, so a failure there is logged without reaching the outer catch.
            try {
                this.updateStatisticsText();
                return;
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
                return;
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
            return;
        }
    }

    /**
     * Only sets the flag. The resets happen at the start of the next handle, so several calls
     * before one pulse act as one.
     */
    public final void requestRefresh() {
        this.refreshRequested = true;
    }

    /**
     * The race-start view has no PanelType: while it shows, it draws each frame the start recorder took that it has
     * not drawn yet, those taken while it was hidden too. A recorder loaded from file (its "Load start file" button) is drawn by the view itself, and a
     * recorder that was reset starts again.
     */
    private void updateRaceStartView() {
        // Detects a replaced or restarted recorder before drawing. A different recorder counts as
        // already drawn (raceStartFrames becomes its frameCount). The same recorder with fewer
        // frames than already drawn starts again from 0: with 120 frames drawn and 5 now recorded,
        // frames 0 to 4 are drawn next.
        RaceStartRecorder monitor = PacketHandler.getStartMonitor();
        if (monitor != this.raceStartMonitor || monitor.frameCount() < this.raceStartFrames) {
            this.raceStartFrames = monitor == this.raceStartMonitor ? 0 : monitor.frameCount();
            this.raceStartMonitor = monitor;
        }
        // Returns while the race-start view is not the root's centre node. The bookkeeping above
        // has already run, so a recorder swap while hidden is still noted.
        if (this.panel.getRoot().getCenter() != this.panel.getRaceStartView()) {
            return;
        }
        // Passes each undrawn frame in order, one count per frame. A throw from addSample leaves
        // the count at the failing frame, and the next call tries it again.
        for (; this.raceStartFrames < monitor.frameCount(); this.raceStartFrames++) {
            this.panel.getRaceStartView().addSample(monitor.getFrame(this.raceStartFrames));
        }
    }

    /**
     * Queues the same advance-to-next-view step as a switch request, with no spacing check.
     * lastRefreshMillis is stamped when it runs, so button switches wait 400 ms after it.
     */
    public final void resetView() {
        Platform.runLater(() -> {
            this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
            this.panel.getCurrentView();
            this.panel.selectView();
            this.lastRefreshMillis = System.currentTimeMillis();
        });
    }

    /**
     * PC2 path, as on AMS2 without the yellow-flag case: button view switch, formation-lap label,
     * alert colour, event flags, then a throttled refresh when the race-stats packet number
     * changed. l is the pulse time from handle.
     */
    private void updatePc2Feed(long l) {
        this.startNanos = System.nanoTime();
        ++this.frameCount;
        // Same bit test as on AMS2: with mask 8, value 12 (bits 8 and 4) passes and value 4 does
        // not. BUTTON_NONE turns the switch off, and the 400 ms and 15-pulse gaps space out
        // repeats.
        int buttons = SimFeed.getPc2Data().getCarState().getFuelReserve();
        int mask = Settings.getPc2ViewButton().getValue();
        if (Settings.getPc2ViewButton() != ButtonBinding.BUTTON_NONE && System.currentTimeMillis() - this.lastRefreshMillis > 400L && this.frameCount - this.lastFrameMark > 15 && (buttons & mask) == mask) {
            this.lastFrameMark = this.frameCount;
            Platform.runLater(() -> {
                this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
                this.panel.getCurrentView();
                this.panel.selectView();
                this.lastRefreshMillis = System.currentTimeMillis();
            });
        }
        // A formation lap shows the session type's label: queued only when the text differs, made
        // visible directly each pulse. Otherwise "--" is queued and the label hidden, once, when
        // the text is not already "--".
        if (SimFeed.getPc2Data().getSessionType() == Pc2SessionType.SESSION_FORMATION_LAP) {
            if (!this.panel.flagLabel.getText().equalsIgnoreCase(SimFeed.getPc2Data().getSessionType().getLabel())) {
                Platform.runLater(() -> {
                    this.panel.flagLabel.setText(SimFeed.getPc2Data().getSessionType().getLabel());
                    this.panel.flagLabel.setVisible(true);
                });
            }
            this.panel.flagLabel.setVisible(true);
        } else if (!this.panel.flagLabel.getText().equalsIgnoreCase("--")) {
            Platform.runLater(() -> {
                this.panel.flagLabel.setText("--");
                this.panel.flagLabel.setVisible(false);
            });
        }
        // Alert colour from PC2 speed and alert value, reset to the backdrop colour whenever the
        // condition fails.
        if (Settings.isAlertEnabled() && SimFeed.getPc2Data().getSpeed() > Settings.getAlertSpeedThreshold() && Math.abs(SimFeed.getPc2Data().getAlertValue()) > Settings.getAlertValueThreshold()) {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
        } else {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
        }
        this.startNanos = System.nanoTime();
        this.updateStartNanos = System.nanoTime();
        // Flags are read and cleared one at a time; the session-changed flag is cleared with no
        // action on PC2.
        boolean resetPending = TelemetryLapsManager.isResetPending();
        if (resetPending) {
            TelemetryLapsManager.clearResetPending();
        }
        if (TelemetryLapsManager.isSessionChanged()) {
            TelemetryLapsManager.clearSessionChanged();
        }
        boolean lapCompleted = TelemetryLapsManager.isLapCompleted();
        if (lapCompleted) {
            TelemetryLapsManager.clearLapCompleted();
        }
        boolean fastestLap = TelemetryLapsManager.isFastestLapSet();
        if (fastestLap) {
            TelemetryLapsManager.clearFastestLapSet();
        }
        boolean sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet();
        if (sessionFastestLap) {
            TelemetryLapsManager.clearSessionFastestLapSet();
        }
        // Panel reset, then onLapChange, then the reset or history branch, then the fastest-lap
        // reloads, the same order as the inline feeds.
        this.resetPanels();
        this.onLapChange(lapCompleted);
        if (resetPending) {
            this.resetSelection();
        } else if (lapCompleted) {
            this.updateRaceHistory();
        }
        if (fastestLap) {
            this.showFastest();
        }
        if (sessionFastestLap) {
            this.showSessionFastest();
        }
        // Only updateTimes gets a sample on PC2.
        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
        this.updateTimes.addSample(this.updateStartNanos);
        // The race-stats packet number decides whether anything is new; it is stored after this
        // block, throttled or not.
        if (SimFeed.getPc2Data().getRaceStats().getPacketNumber() != this.lastSessionId) {
            if (l - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                this.startNanos = System.nanoTime();
                this.panel.getCore();
                // getLatestFrame is not guarded here; an exception leaves this method and is
                // logged by handle's catch for the case.
                this.packet = RaceTelemetryHub.getLatestFrame();
                if (this.packet == null) {
                    return;
                }
                try {
                    this.result = this.panel.applyReferenceLap(this.packet);
                }
                catch (Exception pc2ReferenceError) {
                    RaceTelemetryHub.logException(pc2ReferenceError);
                }
                try {
                    this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                }
                catch (Exception pc2StatusError) {
                    RaceTelemetryHub.logException(pc2StatusError);
                }
                // Invalid laps colour the status label with invalidLapColor; valid ones get the
                // normal text colour.
                if (!this.packet.isLapValid()) {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                } else {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                }
                try {
                    this.panel.getTelemetryView().updateFrame(this.packet);
                    this.panel.getTelemetryView().populateFromDK();
                }
                catch (Exception pc2TelemetryViewError) {
                    RaceTelemetryHub.logException(pc2TelemetryViewError);
                }
                try {
                    this.panel.mapPane.updateFrame(this.packet);
                }
                catch (Exception pc2MapError) {
                    RaceTelemetryHub.logException(pc2MapError);
                }
                if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                    try {
                        this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                    }
                    catch (Exception pc2RaceInfoError) {
                        RaceTelemetryHub.logException(pc2RaceInfoError);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    try {
                        // The raw view shows the PC2 data object from SimFeed.
                        this.panel.getRawDataView().showPc2Packet(SimFeed.getPc2Data());
                    }
                    catch (Exception pc2RawDataError) {
                        RaceTelemetryHub.logException(pc2RawDataError);
                    }
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                        this.panel.getStatisticsView().refresh();
                    }
                }
                catch (Exception pc2StatisticsError) {
                    RaceTelemetryHub.logException(pc2StatisticsError);
                }
                if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                    try {
                        this.panel.getRawBaseDataView().updateFrame(this.packet);
                    }
                    catch (Exception pc2RawBaseError) {
                        RaceTelemetryHub.logException(pc2RawBaseError);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                    try {
                        this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                    }
                    catch (Exception pc2TimeTrialError) {
                        RaceTelemetryHub.logException(pc2TimeTrialError);
                    }
                }
                try {
                    DrivingPanel drivingView = this.panel.getDrivingView();
                    CarTelemetry reference = this.result;
                    drivingView.updateFrame(this.packet);
                }
                catch (Exception pc2DrivingError) {
                    RaceTelemetryHub.logException(pc2DrivingError);
                }
                try {
                    // On PC2 each view in this stretch is guarded by its own try.
                    if (this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) {
                        this.panel.getOpponentStatsView().refresh();
                    }
                }
                catch (Exception pc2OpponentStatsError) {
                    RaceTelemetryHub.logException(pc2OpponentStatsError);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                        this.panel.getRaceTimingView().updateTimingTable();
                    }
                }
                catch (Exception pc2RaceTimingError) {
                    RaceTelemetryHub.logException(pc2RaceTimingError);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                        this.panel.getRaceStatusView().refresh();
                    }
                }
                catch (Exception pc2RaceStatusError) {
                    RaceTelemetryHub.logException(pc2RaceStatusError);
                }
                // the race history is refreshed on every 30th packet only
                if (this.lastSessionId % 30L == 0L && (this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible()) && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                    try {
                        this.panel.getRaceHistoryView().refresh(this.packet);
                        this.lastHistoryNanos = System.nanoTime();
                    }
                    catch (Exception pc2HistoryError) {
                        RaceTelemetryHub.logException(pc2HistoryError);
                    }
                }
                this.panel.getVariationCharts().forEach(chart -> {
                    try {
                        chart.updateFrame(this.packet);
                    }
                    catch (Exception pc2VariationChartError) {
                        RaceTelemetryHub.logException(pc2VariationChartError);
                    }
                });
                // Track charts update at most once a second, shown or not.
                if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                    this.panel.getTrackCharts().forEach(chart -> {
                        try {
                            chart.updateFrame(this.packet);
                            this.lastSlowUpdateNanos = System.nanoTime();
                        }
                        catch (Exception pc2TrackMapError) {
                            RaceTelemetryHub.logException(pc2TrackMapError);
                        }
                    });
                }
                if (System.nanoTime() - this.lastHistogramNanos > 1E09 && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                    try {
                        this.panel.getMultiHistogramView().updateFrame(this.packet);
                        this.lastHistogramNanos = System.nanoTime();
                    }
                    catch (Exception pc2HistogramError) {
                        RaceTelemetryHub.logException(pc2HistogramError);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                    try {
                        this.panel.getMultiPlotterView().updateFrame(this.packet);
                        this.lastPlotterNanos = System.nanoTime();
                    }
                    catch (Exception pc2PlotterError) {
                        RaceTelemetryHub.logException(pc2PlotterError);
                    }
                }
                // The refresh time is sampled and the CPU target possibly raised before the
                // throttle stamp.
                this.elapsedNanos = System.nanoTime() - this.startNanos;
                this.panel.options.addSample(this.elapsedNanos);
                this.adjustCpuTarget();
                this.lastUpdateNanos = l;
            }
            // Stored whether or not the throttle let the refresh run, so a throttled packet is not
            // drawn later.
            this.lastSessionId = SimFeed.getPc2Data().getRaceStats().getPacketNumber();
        }
    }

    /**
     * RF2 path: view switch on request, FCY label from the yellow-flag code, per-player alert
     * values, event flags, then a throttled refresh when the session-state packet id changed.
     */
    private void updateRf2Feed(long l) {
        this.startNanos = System.nanoTime();
        ++this.frameCount;
        // RF2 switches on the TelemetryLapsManager request flag, with no spacing check, like AC.
        if (TelemetryLapsManager.isViewSwitchRequested()) {
            this.lastFrameMark = this.frameCount;
            TelemetryLapsManager.clearViewSwitchRequest();
            Platform.runLater(() -> {
                this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
                this.panel.getCurrentView();
                this.panel.selectView();
                this.lastRefreshMillis = System.currentTimeMillis();
            });
        }
        // Any positive yellow-flag code queues the FCY text and shows the label. Otherwise the
        // label is hidden directly and its text is left as it was.
        if (SimFeed.getRf2Data().getYellowFlagCode() > 0) {
            Platform.runLater(() -> {
                this.panel.flagLabel.setText("FCY");
                this.panel.flagLabel.setVisible(true);
            });
        } else {
            this.panel.flagLabel.setVisible(false);
        }
        // Speed and alert value are read for the player index taken from ResultData.
        if (Settings.isAlertEnabled() && SimFeed.getRf2Data().getSpeed(ResultData.getPlayerIndex()) > Settings.getAlertSpeedThreshold() && Math.abs(SimFeed.getRf2Data().getAlertValue(ResultData.getPlayerIndex())) > Settings.getAlertValueThreshold()) {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
        } else {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
        }
        this.updateStartNanos = System.nanoTime();
        // As on PC2, the session-changed flag is cleared with no action.
        boolean resetPending = TelemetryLapsManager.isResetPending();
        if (resetPending) {
            TelemetryLapsManager.clearResetPending();
        }
        if (TelemetryLapsManager.isSessionChanged()) {
            TelemetryLapsManager.clearSessionChanged();
        }
        boolean lapCompleted = TelemetryLapsManager.isLapCompleted();
        if (lapCompleted) {
            TelemetryLapsManager.clearLapCompleted();
        }
        boolean fastestLap = TelemetryLapsManager.isFastestLapSet();
        if (fastestLap) {
            TelemetryLapsManager.clearFastestLapSet();
        }
        boolean sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet();
        if (sessionFastestLap) {
            TelemetryLapsManager.clearSessionFastestLapSet();
        }
        this.resetPanels();
        this.onLapChange(lapCompleted);
        if (resetPending) {
            this.resetSelection();
        } else if (lapCompleted) {
            this.updateRaceHistory();
        }
        if (fastestLap) {
            this.showFastest();
        }
        if (sessionFastestLap) {
            this.showSessionFastest();
        }
        // Only updateTimes gets a sample on RF2.
        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
        this.updateTimes.addSample(this.updateStartNanos);
        if (RaceTelemetryHub.isDebugMode()) {
            try {
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    // Debug-mode raw view of the RF2 data on every pulse, before the new-data
                    // test.
                    this.panel.getRawDataView().showTelemetryToolPacket(SimFeed.getRf2Data());
                }
            }
            catch (Exception rf2RawDataError) {
                RaceTelemetryHub.logException(rf2RawDataError);
            }
        }
        // The session-state packet id decides whether anything is new; it is stored after this
        // block whether or not the throttle passed.
        if (SimFeed.getRf2Data().getSessionState().getPacketId() != this.lastSessionId) {
            if (l - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                this.startNanos = System.nanoTime();
                this.panel.getCore();
                this.packet = RaceTelemetryHub.getLatestFrame();
                if (this.packet == null) {
                    return;
                }
                try {
                    this.result = this.panel.applyReferenceLap(this.packet);
                }
                catch (Exception rf2ReferenceError) {
                    RaceTelemetryHub.logException(rf2ReferenceError);
                }
                try {
                    this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                }
                catch (Exception rf2StatusError) {
                    RaceTelemetryHub.logException(rf2StatusError);
                }
                // Three colours: invalid lap first; otherwise the orange shade when
                // getCarDrsAllowance for the player reports PitPermission.detected and the car's
                // limiter is off; otherwise the normal text colour.
                if (!this.packet.isLapValid()) {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                } else if (SimFeed.getRf2Data().getCarDrsAllowance(ResultData.getPlayerIndex()) == PitPermission.detected && !SimFeed.getRf2Data().isCarLimiterOn(ResultData.getPlayerIndex())) {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.getOrangeShade());
                } else {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                }
                try {
                    this.panel.getTelemetryView().updateFrame(this.packet);
                    this.panel.getTelemetryView().populateFromDK();
                }
                catch (Exception rf2TelemetryViewError) {
                    RaceTelemetryHub.logException(rf2TelemetryViewError);
                }
                try {
                    this.panel.mapPane.updateFrame(this.packet);
                }
                catch (Exception rf2MapError) {
                    RaceTelemetryHub.logException(rf2MapError);
                }
                if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                    try {
                        this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                    }
                    catch (Exception rf2RaceInfoError) {
                        RaceTelemetryHub.logException(rf2RaceInfoError);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    try {
                        this.panel.getRawDataView().showTelemetryToolPacket(SimFeed.getRf2Data());
                    }
                    catch (Exception rf2RawDataError) {
                        RaceTelemetryHub.logException(rf2RawDataError);
                    }
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                        this.panel.getStatisticsView().refresh();
                    }
                }
                catch (Exception rf2StatisticsError) {
                    RaceTelemetryHub.logException(rf2StatisticsError);
                }
                if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                    try {
                        this.panel.getRawBaseDataView().updateFrame(this.packet);
                    }
                    catch (Exception rf2RawBaseError) {
                        RaceTelemetryHub.logException(rf2RawBaseError);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                    try {
                        this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                    }
                    catch (Exception rf2TimeTrialError) {
                        RaceTelemetryHub.logException(rf2TimeTrialError);
                    }
                }
                try {
                    DrivingPanel drivingView = this.panel.getDrivingView();
                    CarTelemetry reference = this.result;
                    drivingView.updateFrame(this.packet);
                }
                catch (Exception rf2DrivingError) {
                    RaceTelemetryHub.logException(rf2DrivingError);
                }
                // Opponent stats have no try here; an exception leaves the method and skips the
                // remaining views and the packet-id update.
                if (this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) {
                    this.panel.getOpponentStatsView().refresh();
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                        this.panel.getRaceTimingView().updateTimingTable();
                    }
                }
                catch (Exception rf2RaceTimingError) {
                    RaceTelemetryHub.logException(rf2RaceTimingError);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                        this.panel.getRaceStatusView().refresh();
                    }
                }
                catch (Exception rf2RaceStatusError) {
                    RaceTelemetryHub.logException(rf2RaceStatusError);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.GAME_SPECIFIC || this.panel.getGameSpecificView().isVisible()) {
                        this.panel.getGameSpecificView().refresh();
                    }
                }
                catch (Exception rf2GameSpecificError) {
                    RaceTelemetryHub.logException(rf2GameSpecificError);
                }
                // Three-second race history gate, shown views only, DIFF_TO_LEADER excluded.
                if (System.nanoTime() - this.lastHistoryNanos > 3E09 && (this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible()) && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                    try {
                        this.panel.getRaceHistoryView().refresh(this.packet);
                        this.lastHistoryNanos = System.nanoTime();
                    }
                    catch (Exception rf2HistoryError) {
                        RaceTelemetryHub.logException(rf2HistoryError);
                    }
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.MULTILAP_TELEMETRY || this.panel.getMultiLapView().isVisible()) {
                        CarTelemetry carTelemetry = this.packet;
                        this.panel.getMultiLapView().refresh();
                    }
                }
                catch (Exception rf2MultiLapError) {
                    RaceTelemetryHub.logException(rf2MultiLapError);
                }
                this.panel.getVariationCharts().forEach(chart -> {
                    try {
                        chart.updateFrame(this.packet);
                    }
                    catch (Exception rf2VariationChartError) {
                        RaceTelemetryHub.logException(rf2VariationChartError);
                    }
                });
                if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                    this.panel.getTrackCharts().forEach(chart -> {
                        try {
                            chart.updateFrame(this.packet);
                            this.lastSlowUpdateNanos = System.nanoTime();
                        }
                        catch (Exception rf2TrackMapError) {
                            RaceTelemetryHub.logException(rf2TrackMapError);
                        }
                    });
                }
                if (System.nanoTime() - this.lastHistogramNanos > 1E09 && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                    try {
                        this.panel.getMultiHistogramView().updateFrame(this.packet);
                        this.lastHistogramNanos = System.nanoTime();
                    }
                    catch (Exception rf2HistogramError) {
                        RaceTelemetryHub.logException(rf2HistogramError);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                    try {
                        this.panel.getMultiPlotterView().updateFrame(this.packet);
                        this.lastPlotterNanos = System.nanoTime();
                    }
                    catch (Exception rf2PlotterError) {
                        RaceTelemetryHub.logException(rf2PlotterError);
                    }
                }
                // Refresh time into panel.options, then adjustCpuTarget.
                this.elapsedNanos = System.nanoTime() - this.startNanos;
                this.panel.options.addSample(this.elapsedNanos);
                this.adjustCpuTarget();
                this.lastUpdateNanos = l;
            }
            // Stored throttled or not, as on PC2.
            this.lastSessionId = SimFeed.getRf2Data().getSessionState().getPacketId();
        }
    }

    /**
     * R3E path: view switch on request, alert colour, event flags, then a throttled refresh when
     * the R3E packet id changed. It has no flag label handling.
     */
    private void updateR3eFeed(long l) {
        this.startNanos = System.nanoTime();
        ++this.frameCount;
        if (TelemetryLapsManager.isViewSwitchRequested()) {
            this.lastFrameMark = this.frameCount;
            TelemetryLapsManager.clearViewSwitchRequest();
            Platform.runLater(() -> {
                this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
                this.panel.getCurrentView();
                this.panel.selectView();
                this.lastRefreshMillis = System.currentTimeMillis();
            });
        }
        // Alert colour from R3E speed in km/h and alert value.
        if (Settings.isAlertEnabled() && SimFeed.getR3eData().getSpeedKmh() > Settings.getAlertSpeedThreshold() && Math.abs(SimFeed.getR3eData().getAlertValue()) > Settings.getAlertValueThreshold()) {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
        } else {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
        }
        this.updateStartNanos = System.nanoTime();
        // Flags are read and cleared; the session-changed flag takes no action on R3E.
        boolean resetPending = TelemetryLapsManager.isResetPending();
        if (resetPending) {
            TelemetryLapsManager.clearResetPending();
        }
        if (TelemetryLapsManager.isSessionChanged()) {
            TelemetryLapsManager.clearSessionChanged();
        }
        boolean lapCompleted = TelemetryLapsManager.isLapCompleted();
        if (lapCompleted) {
            TelemetryLapsManager.clearLapCompleted();
        }
        boolean fastestLap = TelemetryLapsManager.isFastestLapSet();
        if (fastestLap) {
            TelemetryLapsManager.clearFastestLapSet();
        }
        boolean sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet();
        if (sessionFastestLap) {
            TelemetryLapsManager.clearSessionFastestLapSet();
        }
        this.resetPanels();
        this.onLapChange(lapCompleted);
        if (resetPending) {
            this.resetSelection();
        } else if (lapCompleted) {
            this.updateRaceHistory();
        }
        if (fastestLap) {
            this.showFastest();
        }
        if (sessionFastestLap) {
            this.showSessionFastest();
        }
        // Only updateTimes gets a sample.
        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
        this.updateTimes.addSample(this.updateStartNanos);
        if (RaceTelemetryHub.isDebugMode()) {
            try {
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    // Debug-mode raw view of the R3E data on every pulse.
                    this.panel.getRawDataView().showRelayPacket(SimFeed.getR3eData());
                }
            }
            catch (Exception r3eRawDataError) {
                RaceTelemetryHub.logException(r3eRawDataError);
            }
        }
        // The R3E packet id is the new-data marker, stored after this block throttled or not.
        if (SimFeed.getR3eData().getPacketId() != this.lastSessionId) {
            if (l - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                this.startNanos = System.nanoTime();
                this.panel.getCore();
                // Unguarded fetch: an exception ends this method and is logged by the case catch
                // in handle.
                this.packet = RaceTelemetryHub.getLatestFrame();
                if (this.packet == null) {
                    return;
                }
                try {
                    this.result = this.panel.applyReferenceLap(this.packet);
                }
                catch (Exception r3eReferenceError) {
                    RaceTelemetryHub.logException(r3eReferenceError);
                }
                try {
                    this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                }
                catch (Exception r3eStatusError) {
                    RaceTelemetryHub.logException(r3eStatusError);
                }
                if (!this.packet.isLapValid()) {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                } else {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                }
                try {
                    this.panel.getTelemetryView().updateFrame(this.packet);
                    this.panel.getTelemetryView().populateFromDK();
                }
                catch (Exception r3eTelemetryViewError) {
                    RaceTelemetryHub.logException(r3eTelemetryViewError);
                }
                try {
                    this.panel.mapPane.updateFrame(this.packet);
                }
                catch (Exception r3eMapError) {
                    RaceTelemetryHub.logException(r3eMapError);
                }
                if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                    try {
                        this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                    }
                    catch (Exception r3eRaceInfoError) {
                        RaceTelemetryHub.logException(r3eRaceInfoError);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    try {
                        this.panel.getRawDataView().showRelayPacket(SimFeed.getR3eData());
                    }
                    catch (Exception r3eRawDataError) {
                        RaceTelemetryHub.logException(r3eRawDataError);
                    }
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                        this.panel.getStatisticsView().refresh();
                    }
                }
                catch (Exception r3eStatisticsError) {
                    RaceTelemetryHub.logException(r3eStatisticsError);
                }
                if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                    try {
                        this.panel.getRawBaseDataView().updateFrame(this.packet);
                    }
                    catch (Exception r3eRawBaseError) {
                        RaceTelemetryHub.logException(r3eRawBaseError);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                    try {
                        this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                    }
                    catch (Exception r3eTimeTrialError) {
                        RaceTelemetryHub.logException(r3eTimeTrialError);
                    }
                }
                try {
                    DrivingPanel drivingView = this.panel.getDrivingView();
                    CarTelemetry reference = this.result;
                    drivingView.updateFrame(this.packet);
                }
                catch (Exception r3eDrivingError) {
                    RaceTelemetryHub.logException(r3eDrivingError);
                }
                // Opponent stats without a try, as on RF2.
                if (this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) {
                    this.panel.getOpponentStatsView().refresh();
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                        this.panel.getRaceTimingView().updateTimingTable();
                    }
                }
                catch (Exception r3eRaceTimingError) {
                    RaceTelemetryHub.logException(r3eRaceTimingError);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                        this.panel.getRaceStatusView().refresh();
                    }
                }
                catch (Exception r3eRaceStatusError) {
                    RaceTelemetryHub.logException(r3eRaceStatusError);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.GAME_SPECIFIC || this.panel.getGameSpecificView().isVisible()) {
                        this.panel.getGameSpecificView().refresh();
                    }
                }
                catch (Exception r3eGameSpecificError) {
                    RaceTelemetryHub.logException(r3eGameSpecificError);
                }
                // Three-second race history gate, as on RF2.
                if (System.nanoTime() - this.lastHistoryNanos > 3E09 && (this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible()) && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                    try {
                        this.panel.getRaceHistoryView().refresh(this.packet);
                        this.lastHistoryNanos = System.nanoTime();
                    }
                    catch (Exception r3eHistoryError) {
                        RaceTelemetryHub.logException(r3eHistoryError);
                    }
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.MULTILAP_TELEMETRY || this.panel.getMultiLapView().isVisible()) {
                        CarTelemetry carTelemetry = this.packet;
                        this.panel.getMultiLapView().refresh();
                    }
                }
                catch (Exception r3eMultiLapError) {
                    RaceTelemetryHub.logException(r3eMultiLapError);
                }
                this.panel.getVariationCharts().forEach(chart -> {
                    try {
                        chart.updateFrame(this.packet);
                    }
                    catch (Exception r3eVariationChartError) {
                        RaceTelemetryHub.logException(r3eVariationChartError);
                    }
                });
                if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                    this.panel.getTrackCharts().forEach(chart -> {
                        try {
                            chart.updateFrame(this.packet);
                            this.lastSlowUpdateNanos = System.nanoTime();
                        }
                        catch (Exception r3eTrackMapError) {
                            RaceTelemetryHub.logException(r3eTrackMapError);
                        }
                    });
                }
                if (System.nanoTime() - this.lastHistogramNanos > 1E09 && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                    try {
                        this.panel.getMultiHistogramView().updateFrame(this.packet);
                        this.lastHistogramNanos = System.nanoTime();
                    }
                    catch (Exception r3eHistogramError) {
                        RaceTelemetryHub.logException(r3eHistogramError);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                    try {
                        this.panel.getMultiPlotterView().updateFrame(this.packet);
                        this.lastPlotterNanos = System.nanoTime();
                    }
                    catch (Exception r3ePlotterError) {
                        RaceTelemetryHub.logException(r3ePlotterError);
                    }
                }
                this.elapsedNanos = System.nanoTime() - this.startNanos;
                this.panel.options.addSample(this.elapsedNanos);
                this.adjustCpuTarget();
                this.lastUpdateNanos = l;
            }
            // The packet id is stored even when the throttle skipped the refresh.
            this.lastSessionId = SimFeed.getR3eData().getPacketId();
        }
    }

    /**
     * Carries out the panel clear that TelemetryLapsManager asks for, at most once per request.
     */
    private void resetPanels() {
        // The flag is cleared before the readiness check, so a request made while the window is
        // not ready is dropped rather than kept for later.
        if (TelemetryLapsManager.isPanelResetPending()) {
            TelemetryLapsManager.clearPanelResetPending();
            if (!this.panel.isReady()) {
                return;
            }
            // The clears are queued with Platform.runLater, so they run after the current pulse,
            // after the refresh this pulse makes to the same views.
            Platform.runLater(() -> {
                this.panel.getTelemetryView().clearTraces();
                this.panel.mapPane.hideDots();
                this.panel.getRaceInfoView().clear();
                this.panel.getStatisticsView().clear();
                this.panel.getStatisticsView().clear();
                this.panel.getMultiHistogramView().refresh();
            });
        }
    }

    /**
     * Reacts to a completed lap for the red reference. It clears the lap-completed flag, which
     * most callers have already cleared and the F1 2018 to 2022 paths leave to this call. It
     * reloads laps only when the red lap type is PREV_LAP and a previous lap exists; any other
     * type, or bl false, does nothing.
     */
    private void onLapChange(boolean bl) {
        if (bl) {
            TelemetryLapsManager.clearLapCompleted();
            // Only PREV_LAP has an action; every other red lap type falls to default.
            switch (this.panel.getRedLapType()) {
                case PREV_LAP:
                    if (this.panel.getContext().hasPreviousLap()) {
                        this.panel.reloadLaps();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When the blue reference is the ghost lap, queues a lap reload and a multi-lap refresh.
     * Errors inside the runnable are logged there because it runs after handle has returned,
     * outside its try blocks.
     */
    private void showGhost() {
        if (this.panel.getBlueLapType() == ReferenceLapType.GHOST) {
            Platform.runLater(() -> {
                try {
                    this.panel.reloadLaps();
                    this.panel.getMultiLapView().refresh();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
            });
        }
    }

    /**
     * Queues a lap reload only when the blue reference is FASTEST and the context has a fastest
     * lap; any other blue type ignores a new fastest lap.
     */
    private void showFastest() {
        if (this.panel.getBlueLapType() == ReferenceLapType.FASTEST && this.panel.getContext().hasFastestLap()) {
            Platform.runLater(() -> {
                try {
                    this.panel.reloadLaps();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
            });
        }
    }

    /**
     * reloadSessionLaps runs in both branches. It is queued when the blue lap is SESSION_FASTEST
     * and a session-fastest lap exists, and called at once otherwise, where an exception reaches
     * the caller's catch.
     */
    private void showSessionFastest() {
        if (this.panel.getBlueLapType() == ReferenceLapType.SESSION_FASTEST && this.panel.getContext().hasSessionFastestLap()) {
            Platform.runLater(() -> {
                try {
                    this.panel.reloadSessionLaps();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
            });
            return;
        }
        this.panel.reloadSessionLaps();
    }

    /**
     * Full reset after a reset request: default blue selection, context reset, each view cleared,
     * and the vehicle combo set to the entry whose id matches the selected track. Each view step
     * catches NullPointerException on its own, so views not built yet are skipped without stopping
     * the rest; other exceptions go to the caller.
     */
    private void resetSelection() {
        try {
            SingleSelectionModel selectionModel = this.panel.blueLineCombo.getSelectionModel();
            selectionModel.select(TelemetryApp.getDefaultSelection());
        }
        catch (NullPointerException exception) {
            // nothing to select yet
        }
        // The context reset is outside any try, so a failure here ends the method before any view
        // is cleared.
        this.panel.getContext().reset();
        this.panel.isReady();
        try {
            this.panel.getDrivingView().clear();
        }
        catch (NullPointerException e) {
            // panel not created yet
        }
        try {
            this.panel.getMultiLapView().clearLaps();
        }
        catch (NullPointerException e) {
            // panel not created yet
        }
        try {
            this.panel.getTelemetryView().clearTraces();
        }
        catch (NullPointerException e) {
            // panel not created yet
        }
        try {
            this.panel.mapPane.hideDots();
        }
        catch (NullPointerException e) {
            // panel not created yet
        }
        try {
            this.panel.getRaceInfoView().clear();
        }
        catch (NullPointerException e) {
            // panel not created yet
        }
        try {
            this.panel.getStatisticsView().clear();
        }
        catch (NullPointerException e) {
            // panel not created yet
        }
        try {
            this.panel.getStatisticsView().clear();
        }
        catch (NullPointerException e) {
            // panel not created yet
        }
        try {
            this.panel.getMultiHistogramView().refresh();
        }
        catch (NullPointerException e) {
            // panel not created yet
        }
        try {
            // Scans every entry without stopping at a match, so with duplicate ids the last match
            // ends up selected; no match leaves the selection as it was.
            for (Iterator<VehicleEntry> iterator = TelemetryApp.getVehicleCombo().getItems().iterator(); iterator.hasNext();) {
                VehicleEntry entry = iterator.next();
                if (entry.getId() == RaceTelemetryHub.getSelectedTrack().getId()) {
                    TelemetryApp.getVehicleCombo().getSelectionModel().select(entry);
                }
            }
        }
        catch (NullPointerException exception) {
            // nothing to select yet
        }
    }

    /**
     * Lighter reset for a new session: default blue selection, driving and multi-lap views
     * emptied, laps reloaded, map rebuilt and zoom reset. Nothing here catches exceptions, so the
     * first failure skips the remaining steps and reaches the caller's catch.
     */
    private void clearSelection() {
        SingleSelectionModel selectionModel = ((ComboBox) this.panel.blueLineCombo).getSelectionModel();
        selectionModel.select(TelemetryApp.getDefaultSelection());
        this.panel.getDrivingView().clear();
        this.panel.getMultiLapView().clearLaps();
        this.panel.reloadLaps();
        this.panel.mapPane.rebuildMap();
        this.panel.getMultiLapView().resetZoom();
    }

    /**
     * Runs once per completed lap to redraw lap-based views and archive the lap just finished when
     * it qualifies.
     */
    private void updateRaceHistory() {
        this.panel.getTelemetryView().clearTraces();
        this.panel.mapPane.rebuildLapLines();
        // The whole map is rebuilt only while the current lap's lapCount is below 4 (counts 1 to
        // 3); from 4 on only the lap lines are rebuilt.
        if (this.panel.getContext().getCurrentLap().lapCount() < 4) {
            this.panel.mapPane.rebuildMap();
        }
        // The lap is prepared for archiving when the latest lap number is above 1 and either the
        // latest record or the one at index 0 is valid, or, with no further test, on rally/legacy
        // and KartKraft feeds. Latest lap number 1 gives 1 - 1 = 0, so a road feed skips its first
        // lap.
        if (this.panel.getContext().getLastLap().getLatestLapNumber() - 1 > 0 && (this.panel.getContext().getLastLap().getLatestLap().isLapValid() || this.panel.getContext().getLastLap().getLap(0).isLapValid()) || Settings.getFeed().isRallyOrLegacy() || Settings.getFeed().isKartKraft()) {
            this.panel.getContext().getLastLap().getChart().setCarModel(this.panel.getContext().getLastLap().getCarModel());
            // The chart's lap number is the latest lap number minus one: 6 gives 5.
            this.panel.getContext().getLastLap().getChart().setLapNumber(this.panel.getContext().getLastLap().getLatestLapNumber() - 1);
            this.panel.getContext().getLastLap().getChart().setLapTime(this.panel.getContext().getLastLap().getLatestLap().getLapTime());
            this.panel.getContext().getLastLap().getChart().setTrack(RaceTelemetryHub.getSelectedTrack());
            // Tyre, track and air temperature as the game reports them now; tyre wear in percent
            // from the lap's latest record.
            this.panel.getContext().getLastLap().getChart().setTyreCompound(SimFeed.getTyreName());
            this.panel.getContext().getLastLap().getChart().setTrackTemp(SimFeed.getSpeedLimit());
            this.panel.getContext().getLastLap().getChart().setAmbientTemp(SimFeed.getMinSpeedLimit());
            for (Wheel wheel : Wheel.values()) {
                this.panel.getContext().getLastLap().getChart().setTyreWear(wheel, this.panel.getContext().getLastLap().getLatestLap().getTyreDamage(wheel));
            }
            // Without a setup an empty TelemetryRecord2 is stored, so the chart gets a non-null
            // conditions object either way.
            if (this.panel.getContext().getLastLap().getSetup() == null) {
                this.panel.getContext().getLastLap().getChart().setConditions(new TelemetryRecord2());
            } else {
                this.panel.getContext().getLastLap().getChart().setConditions(this.panel.getContext().getLastLap().getSetup());
            }
            // Archived only with a lap time of at least 0, at least one sample and a distance not
            // below 10.0: 9.5 is dropped, 10.0 kept. Written as !(distance < 10.0), the test also
            // passes a NaN distance. Archiving adds the chart to SimFeed, then to the lap archive,
            // then refreshes the archive view.
            if (this.panel.getContext().getLastLap().getChart().getLapTime() >= 0L && this.panel.getContext().getLastLap().getChart().getSampleCount() > 0 && !(this.panel.getContext().getLastLap().getChart().getDistance() < 10.0)) {
                SimFeed.addEntry(this.panel.getContext().getLastLap().getChart());
                this.panel.getLapArchive().addLap(this.panel.getContext().getLastLap().getChart());
                this.panel.getLapArchiveView().refresh();
            }
        }
        // The multi-lap view gets the last lap whether or not it was archived; a failure is logged
        // without reaching the caller.
        try {
            this.panel.getMultiLapView().addLap(this.panel.getContext().getLastLap());
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
    }

    /**
     * Path used for FEED_DR2: event flags without onLapChange or session change, then, once the
     * throttle passes, the frame's lap number is compared with the last one handled and panels
     * refresh only on a change. Everything sits in one try, so any failure is logged here and the
     * case catch in handle is not reached.
     */
    private void updateDr1Feed(long l) {
        try {
            this.startNanos = System.nanoTime();
            this.updateStartNanos = System.nanoTime();
            boolean resetPending;
            // A reset has priority over a completed lap; the fastest-lap reloads follow
            // independently.
            if (resetPending = TelemetryLapsManager.isResetPending()) {
                TelemetryLapsManager.clearResetPending();
            }
            boolean lapCompleted;
            if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
                TelemetryLapsManager.clearLapCompleted();
            }
            boolean fastestLap;
            if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                TelemetryLapsManager.clearFastestLapSet();
            }
            boolean sessionFastestLap;
            if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                TelemetryLapsManager.clearSessionFastestLapSet();
            }
            this.resetPanels();
            if (resetPending) {
                this.resetSelection();
            } else if (lapCompleted) {
                this.updateRaceHistory();
            }
            if (fastestLap) {
                this.showFastest();
            }
            if (sessionFastestLap) {
                this.showSessionFastest();
            }
            // Throttle first, then the frame test, as on DR1.
            if (l - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                try {
                    this.startNanos = System.nanoTime();
                    try {
                        this.panel.getCore();
                        // A failure here is dropped without logging, and packet keeps the last
                        // frame.
                        this.packet = RaceTelemetryHub.getLatestFrame();
                    }
                    catch (Exception exception) {
                        // ignored
                    }
                    // With lastSessionId 412, a frame numbered 412 returns at once and one
                    // numbered 413 goes on. Both returns skip the stamps at the end.
                    if (this.packet == null) {
                        return;
                    }
                    if (this.packet.getLapNumber() == this.lastSessionId) {
                        return;
                    }
                    try {
                        this.result = this.panel.applyReferenceLap(this.packet);
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                    if (!this.packet.isLapValid()) {
                        this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                    } else {
                        this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                    }
                    try {
                        this.panel.getTelemetryView().updateFrame(this.packet);
                        this.panel.getTelemetryView().populateFromDK();
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        // The map updates only when MAP_V2 is current or the map pane is visible.
                        if (this.panel.getCurrentView() == PanelType.MAP_V2 || this.panel.mapPane.isVisible()) {
                            this.panel.mapPane.updateFrame(this.packet);
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() != PanelType.RACE_INFO) {
                            this.panel.getRaceInfoView().isVisible();
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                            // The raw view shows the DR2 data object from SimFeed.
                            this.panel.getRawDataView().showDr2Packet(SimFeed.getDr2Data());
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                            this.panel.getRawBaseDataView().updateFrame(this.packet);
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                            this.panel.getStatisticsView().refresh();
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                            this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        DrivingPanel drivingView = this.panel.getDrivingView();
                        CarTelemetry reference = this.result;
                        drivingView.updateFrame(this.packet);
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() != PanelType.OPPONENT_STATS) {
                            this.panel.getOpponentStatsView().isVisible();
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() != PanelType.RACE_TIMING) {
                            this.panel.getRaceTimingView().isVisible();
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    this.panel.getVariationCharts().forEach(chart -> {
                        try {
                            chart.updateFrame(this.packet);
                        }
                        catch (Exception exception) {
                            RaceTelemetryHub.logException(exception);
                        }
                    });
                    if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                        this.panel.getTrackCharts().forEach(chart -> {
                            try {
                                chart.updateFrame(this.packet);
                                this.lastSlowUpdateNanos = System.nanoTime();
                            }
                            catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                        });
                    }
                    if (System.nanoTime() - this.lastHistogramNanos > 1E09 && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                        try {
                            this.panel.getMultiHistogramView().updateFrame(this.packet);
                            this.lastHistogramNanos = System.nanoTime();
                        }
                        catch (Exception exception) {
                            RaceTelemetryHub.logException(exception);
                        }
                    }
                    if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                        try {
                            this.panel.getMultiPlotterView().updateFrame(this.packet);
                            this.lastPlotterNanos = System.nanoTime();
                        }
                        catch (Exception exception) {
                            RaceTelemetryHub.logException(exception);
                        }
                    }
                    this.elapsedNanos = System.nanoTime() - this.startNanos;
                    this.panel.options.addSample(this.elapsedNanos);
                    // Same inline CPU-target steps as the DR1 case: log pane messages, with no
                    // auto-adjust check.
                    if (this.panel.options.getCount() == 10 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                        Settings.setCpuUse(this.panel.options.getAverage() / 1E06F);
                        if (RaceTelemetryHub.isDebugMode()) {
                            MessageLogPane.appendMessage("Adjusted CPU use to " + Settings.getCpuUse(), Color.CORAL);
                        }
                    }
                    if (this.panel.options.getCount() == 100 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                        Settings.setCpuUse(this.panel.options.getAverage() * 1.3F / 1E06F);
                        MessageLogPane.appendMessage("Adjusted CPU use to " + Settings.getCpuUse(), Color.CORAL);
                    }
                    if (this.panel.options.getCount() == 1000 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                        Settings.setCpuUse(this.panel.options.getAverage() * 1.1F / 1E06F);
                        MessageLogPane.appendMessage("Adjusted CPU use to " + Settings.getCpuUse(), Color.CORAL);
                    }
                    if (this.panel.options.getCount() == 10000 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                        Settings.setCpuUse(this.panel.options.getAverage() * 1.05F / 1E06F);
                    }
                    // updateStartNanos is restamped at the end; this path adds no samples to
                    // updateTimes.
                    this.updateStartNanos = System.nanoTime();
                    this.lastUpdateNanos = l;
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                // Reached only when the throttle passed, so while throttled the stored number
                // stays and the next passing pulse compares against it.
                this.lastSessionId = this.packet.getLapNumber();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
    }

    /**
     * Grid2 path, the same as updateDr1Feed except that the raw view shows the Grid2 data. New
     * data is judged by the frame's lap number after the throttle passes, and the whole body is
     * inside one try.
     */
    private void updateGrid2Feed(long l) {
        try {
            this.startNanos = System.nanoTime();
            this.updateStartNanos = System.nanoTime();
            boolean resetPending;
            // Reset, then completed lap; no session-changed flag and no onLapChange on this feed.
            if (resetPending = TelemetryLapsManager.isResetPending()) {
                TelemetryLapsManager.clearResetPending();
            }
            boolean lapCompleted;
            if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
                TelemetryLapsManager.clearLapCompleted();
            }
            boolean fastestLap;
            if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                TelemetryLapsManager.clearFastestLapSet();
            }
            boolean sessionFastestLap;
            if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                TelemetryLapsManager.clearSessionFastestLapSet();
            }
            this.resetPanels();
            if (resetPending) {
                this.resetSelection();
            } else if (lapCompleted) {
                this.updateRaceHistory();
            }
            if (fastestLap) {
                this.showFastest();
            }
            if (sessionFastestLap) {
                this.showSessionFastest();
            }
            if (l - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                try {
                    this.startNanos = System.nanoTime();
                    try {
                        this.panel.getCore();
                        // A failure is dropped silently, and the last frame stays in packet.
                        this.packet = RaceTelemetryHub.getLatestFrame();
                    }
                    catch (Exception exception) {
                        // ignored
                    }
                    // A null frame or an unchanged lap number returns without touching
                    // lastUpdateNanos or lastSessionId.
                    if (this.packet == null) {
                        return;
                    }
                    if (this.packet.getLapNumber() == this.lastSessionId) {
                        return;
                    }
                    try {
                        this.result = this.panel.applyReferenceLap(this.packet);
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                    if (!this.packet.isLapValid()) {
                        this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                    } else {
                        this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                    }
                    try {
                        this.panel.getTelemetryView().updateFrame(this.packet);
                        this.panel.getTelemetryView().populateFromDK();
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        // Map only when MAP_V2 is current or the map pane is visible, as on DR1
                        // and DR2.
                        if (this.panel.getCurrentView() == PanelType.MAP_V2 || this.panel.mapPane.isVisible()) {
                            this.panel.mapPane.updateFrame(this.packet);
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() != PanelType.RACE_INFO) {
                            this.panel.getRaceInfoView().isVisible();
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                            // The raw view shows the Grid2 data from SimFeed.
                            this.panel.getRawDataView().showGrid2Packet(SimFeed.getGridData());
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                            this.panel.getRawBaseDataView().updateFrame(this.packet);
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                            this.panel.getStatisticsView().refresh();
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                            this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        DrivingPanel drivingView = this.panel.getDrivingView();
                        CarTelemetry reference = this.result;
                        drivingView.updateFrame(this.packet);
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() != PanelType.OPPONENT_STATS) {
                            this.panel.getOpponentStatsView().isVisible();
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    try {
                        if (this.panel.getCurrentView() != PanelType.RACE_TIMING) {
                            this.panel.getRaceTimingView().isVisible();
                        }
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                    this.panel.getVariationCharts().forEach(chart -> {
                        try {
                            chart.updateFrame(this.packet);
                        }
                        catch (Exception exception) {
                            RaceTelemetryHub.logException(exception);
                        }
                    });
                    if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                        this.panel.getTrackCharts().forEach(chart -> {
                            try {
                                chart.updateFrame(this.packet);
                                this.lastSlowUpdateNanos = System.nanoTime();
                            }
                            catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                        });
                    }
                    if (System.nanoTime() - this.lastHistogramNanos > 1E09 && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                        try {
                            this.panel.getMultiHistogramView().updateFrame(this.packet);
                            this.lastHistogramNanos = System.nanoTime();
                        }
                        catch (Exception exception) {
                            RaceTelemetryHub.logException(exception);
                        }
                    }
                    if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                        try {
                            this.panel.getMultiPlotterView().updateFrame(this.packet);
                            this.lastPlotterNanos = System.nanoTime();
                        }
                        catch (Exception exception) {
                            RaceTelemetryHub.logException(exception);
                        }
                    }
                    this.elapsedNanos = System.nanoTime() - this.startNanos;
                    this.panel.options.addSample(this.elapsedNanos);
                    // The inline CPU steps again: 10 samples set the target to the average, 100
                    // add 30 %, 1000 add 10 %, 10000 add 5 %, each only when the average is above
                    // the current target.
                    if (this.panel.options.getCount() == 10 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                        Settings.setCpuUse(this.panel.options.getAverage() / 1E06F);
                        if (RaceTelemetryHub.isDebugMode()) {
                            MessageLogPane.appendMessage("Adjusted CPU use to " + Settings.getCpuUse(), Color.CORAL);
                        }
                    }
                    if (this.panel.options.getCount() == 100 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                        Settings.setCpuUse(this.panel.options.getAverage() * 1.3F / 1E06F);
                        MessageLogPane.appendMessage("Adjusted CPU use to " + Settings.getCpuUse(), Color.CORAL);
                    }
                    if (this.panel.options.getCount() == 1000 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                        Settings.setCpuUse(this.panel.options.getAverage() * 1.1F / 1E06F);
                        MessageLogPane.appendMessage("Adjusted CPU use to " + Settings.getCpuUse(), Color.CORAL);
                    }
                    if (this.panel.options.getCount() == 10000 && this.panel.options.getAverage() > Settings.getCpuUse() * 1E06F) {
                        Settings.setCpuUse(this.panel.options.getAverage() * 1.05F / 1E06F);
                    }
                    this.updateStartNanos = System.nanoTime();
                    this.lastUpdateNanos = l;
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                // Stored only after a passing throttle, even when the refresh above threw.
                this.lastSessionId = this.packet.getLapNumber();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
    }

    /**
     * F1 2012 path: event flags, then on every pulse the latest frame goes to the views with no
     * throttle, no new-frame test and no timing samples. result is not recomputed here, so race
     * info and time trial get whatever an earlier refresh stored, null if none.
     */
    private void refreshF12012() {
        boolean resetPending;
        if (resetPending = TelemetryLapsManager.isResetPending()) {
            TelemetryLapsManager.clearResetPending();
        }
        boolean lapCompleted;
        if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
            TelemetryLapsManager.clearLapCompleted();
        }
        boolean fastestLap;
        if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
            TelemetryLapsManager.clearFastestLapSet();
        }
        boolean sessionFastestLap;
        if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
            TelemetryLapsManager.clearSessionFastestLapSet();
        }
        // The same flag order as the throttled feeds: panel reset, onLapChange, reset or history,
        // fastest-lap reloads.
        this.resetPanels();
        this.onLapChange(lapCompleted);
        if (resetPending) {
            this.resetSelection();
        } else if (lapCompleted) {
            this.updateRaceHistory();
        }
        if (fastestLap) {
            this.showFastest();
        }
        if (sessionFastestLap) {
            this.showSessionFastest();
        }
        this.panel.getCore();
        // Unguarded fetch; a null frame ends this pulse's view updates.
        this.packet = RaceTelemetryHub.getLatestFrame();
        if (this.packet == null) {
            return;
        }
        try {
            this.panel.getTelemetryView().updateFrame(this.packet);
            this.panel.getTelemetryView().populateFromDK();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        // Only the text is set on this path; the label colour keeps whatever an earlier refresh
        // gave it.
        this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
        try {
            this.panel.getTelemetryView().updateFrame(this.packet);
            this.panel.getTelemetryView().populateFromDK();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            this.panel.mapPane.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                // The raw view shows the converted frame through showFeedPacket, not a game data
                // object.
                this.panel.getRawDataView().showFeedPacket(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                this.panel.getRawBaseDataView().updateFrame(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                this.panel.getStatisticsView().refresh();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            DrivingPanel drivingView = this.panel.getDrivingView();
            CarTelemetry reference = this.result;
            drivingView.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                this.panel.getRaceTimingView().updateTimingTable();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
    }

    /**
     * F1 2013 path, the same as F1 2012: every pulse draws the latest frame, with no throttle, id
     * test or status colour, and the result is not recomputed.
     */
    private void refreshF12013() {
        boolean resetPending;
        if (resetPending = TelemetryLapsManager.isResetPending()) {
            TelemetryLapsManager.clearResetPending();
        }
        boolean lapCompleted;
        if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
            TelemetryLapsManager.clearLapCompleted();
        }
        boolean fastestLap;
        if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
            TelemetryLapsManager.clearFastestLapSet();
        }
        boolean sessionFastestLap;
        if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
            TelemetryLapsManager.clearSessionFastestLapSet();
        }
        this.resetPanels();
        // onLapChange before the reset or history branch, as elsewhere.
        this.onLapChange(lapCompleted);
        if (resetPending) {
            this.resetSelection();
        } else if (lapCompleted) {
            this.updateRaceHistory();
        }
        if (fastestLap) {
            this.showFastest();
        }
        if (sessionFastestLap) {
            this.showSessionFastest();
        }
        this.panel.getCore();
        // No throttle: this fetch runs on every pulse.
        this.packet = RaceTelemetryHub.getLatestFrame();
        if (this.packet == null) {
            return;
        }
        try {
            this.panel.getTelemetryView().updateFrame(this.packet);
            this.panel.getTelemetryView().populateFromDK();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
        try {
            this.panel.getTelemetryView().updateFrame(this.packet);
            this.panel.getTelemetryView().populateFromDK();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            this.panel.mapPane.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                // showFeedPacket receives the converted frame.
                this.panel.getRawDataView().showFeedPacket(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                this.panel.getRawBaseDataView().updateFrame(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                this.panel.getStatisticsView().refresh();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            DrivingPanel drivingView = this.panel.getDrivingView();
            CarTelemetry reference = this.result;
            drivingView.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                this.panel.getRaceTimingView().updateTimingTable();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
    }

    /**
     * F1 2014 path, the same as F1 2012 and 2013: unthrottled, with no new-frame test, no timing
     * samples and no call to applyReferenceLap.
     */
    private void refreshF12014() {
        boolean resetPending;
        if (resetPending = TelemetryLapsManager.isResetPending()) {
            TelemetryLapsManager.clearResetPending();
        }
        boolean lapCompleted;
        if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
            TelemetryLapsManager.clearLapCompleted();
        }
        boolean fastestLap;
        if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
            TelemetryLapsManager.clearFastestLapSet();
        }
        boolean sessionFastestLap;
        if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
            TelemetryLapsManager.clearSessionFastestLapSet();
        }
        this.resetPanels();
        // Lap completion may reload a PREV_LAP red reference before the history branch.
        this.onLapChange(lapCompleted);
        if (resetPending) {
            this.resetSelection();
        } else if (lapCompleted) {
            this.updateRaceHistory();
        }
        if (fastestLap) {
            this.showFastest();
        }
        if (sessionFastestLap) {
            this.showSessionFastest();
        }
        this.panel.getCore();
        // A null frame stops the view updates for this pulse only.
        this.packet = RaceTelemetryHub.getLatestFrame();
        if (this.packet == null) {
            return;
        }
        try {
            this.panel.getTelemetryView().updateFrame(this.packet);
            this.panel.getTelemetryView().populateFromDK();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
        try {
            this.panel.getTelemetryView().updateFrame(this.packet);
            this.panel.getTelemetryView().populateFromDK();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            this.panel.mapPane.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                this.panel.getRawDataView().showFeedPacket(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                this.panel.getRawBaseDataView().updateFrame(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                this.panel.getStatisticsView().refresh();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            DrivingPanel drivingView = this.panel.getDrivingView();
            CarTelemetry reference = this.result;
            drivingView.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                this.panel.getRaceTimingView().updateTimingTable();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
    }

    /**
     * F1 2015 path, the same shape as F1 2012 to 2014, redrawing the latest frame on every pulse.
     */
    private void refreshF12015() {
        boolean resetPending;
        if (resetPending = TelemetryLapsManager.isResetPending()) {
            TelemetryLapsManager.clearResetPending();
        }
        boolean lapCompleted;
        if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
            TelemetryLapsManager.clearLapCompleted();
        }
        boolean fastestLap;
        if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
            TelemetryLapsManager.clearFastestLapSet();
        }
        boolean sessionFastestLap;
        if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
            TelemetryLapsManager.clearSessionFastestLapSet();
        }
        this.resetPanels();
        this.onLapChange(lapCompleted);
        if (resetPending) {
            this.resetSelection();
        } else if (lapCompleted) {
            this.updateRaceHistory();
        }
        if (fastestLap) {
            this.showFastest();
        }
        if (sessionFastestLap) {
            this.showSessionFastest();
        }
        this.panel.getCore();
        // Fetched every pulse, with no comparison against lastSessionId.
        this.packet = RaceTelemetryHub.getLatestFrame();
        if (this.packet == null) {
            return;
        }
        try {
            this.panel.getTelemetryView().updateFrame(this.packet);
            this.panel.getTelemetryView().populateFromDK();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
        try {
            this.panel.getTelemetryView().updateFrame(this.packet);
            this.panel.getTelemetryView().populateFromDK();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            this.panel.mapPane.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                this.panel.getRawDataView().showFeedPacket(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                this.panel.getRawBaseDataView().updateFrame(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                this.panel.getStatisticsView().refresh();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            DrivingPanel drivingView = this.panel.getDrivingView();
            CarTelemetry reference = this.result;
            drivingView.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                this.panel.getRaceTimingView().updateTimingTable();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
    }

    /**
     * F1 2016 path, the same as the other early F1 feeds: flags, then an unthrottled redraw from
     * the latest frame.
     */
    private void refreshF12016() {
        boolean resetPending;
        if (resetPending = TelemetryLapsManager.isResetPending()) {
            TelemetryLapsManager.clearResetPending();
        }
        boolean lapCompleted;
        if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
            TelemetryLapsManager.clearLapCompleted();
        }
        boolean fastestLap;
        if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
            TelemetryLapsManager.clearFastestLapSet();
        }
        boolean sessionFastestLap;
        if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
            TelemetryLapsManager.clearSessionFastestLapSet();
        }
        this.resetPanels();
        this.onLapChange(lapCompleted);
        if (resetPending) {
            this.resetSelection();
        } else if (lapCompleted) {
            this.updateRaceHistory();
        }
        if (fastestLap) {
            this.showFastest();
        }
        if (sessionFastestLap) {
            this.showSessionFastest();
        }
        this.panel.getCore();
        // Fetched every pulse.
        this.packet = RaceTelemetryHub.getLatestFrame();
        if (this.packet == null) {
            return;
        }
        try {
            this.panel.getTelemetryView().updateFrame(this.packet);
            this.panel.getTelemetryView().populateFromDK();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
        try {
            this.panel.getTelemetryView().updateFrame(this.packet);
            this.panel.getTelemetryView().populateFromDK();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            this.panel.mapPane.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                this.panel.getRawDataView().showFeedPacket(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                this.panel.getRawBaseDataView().updateFrame(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                this.panel.getStatisticsView().refresh();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            DrivingPanel drivingView = this.panel.getDrivingView();
            CarTelemetry reference = this.result;
            drivingView.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                this.panel.getRaceTimingView().updateTimingTable();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
    }

    /**
     * F1 2017 path: event flags, then the latest frame goes to the views on every pulse, adding
     * race status, race history, track charts, multi-histogram and multi-plotter to the early F1
     * set. There is no new-frame test, and result is not recomputed here.
     */
    private void updateF12017Feed(long l) {
        this.startNanos = System.nanoTime();
        this.updateStartNanos = System.nanoTime();
        boolean resetPending;
        if (resetPending = TelemetryLapsManager.isResetPending()) {
            TelemetryLapsManager.clearResetPending();
        }
        boolean lapCompleted;
        if (lapCompleted = TelemetryLapsManager.isLapCompleted()) {
            TelemetryLapsManager.clearLapCompleted();
        }
        boolean fastestLap;
        if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
            TelemetryLapsManager.clearFastestLapSet();
        }
        boolean sessionFastestLap;
        if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
            TelemetryLapsManager.clearSessionFastestLapSet();
        }
        this.resetPanels();
        this.onLapChange(lapCompleted);
        if (resetPending) {
            this.resetSelection();
        } else if (lapCompleted) {
            this.updateRaceHistory();
        }
        if (fastestLap) {
            this.showFastest();
        }
        if (sessionFastestLap) {
            this.showSessionFastest();
        }
        // The throttle test here only restamps startNanos. The rest runs on every pulse, and
        // lastUpdateNanos is never written on this path.
        if (l - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
            this.startNanos = System.nanoTime();
        }
        this.panel.getCore();
        this.packet = RaceTelemetryHub.getLatestFrame();
        if (this.packet == null) {
            return;
        }
        this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
        // The status colour is set here and set again at the end of the method from the same
        // frame.
        if (!this.packet.isLapValid()) {
            this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
        } else {
            this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
        }
        try {
            this.panel.getTelemetryView().updateFrame(this.packet);
            this.panel.getTelemetryView().populateFromDK();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            this.panel.mapPane.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                try {
                    RawDataPanel rawDataView = this.panel.getRawDataView();
                    SimFeed.getF12017Data();
                    rawDataView.showF12017Packet();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                this.panel.getStatisticsView().refresh();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                this.panel.getRawBaseDataView().updateFrame(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            DrivingPanel drivingView = this.panel.getDrivingView();
            CarTelemetry reference = this.result;
            drivingView.updateFrame(this.packet);
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                this.panel.getRaceTimingView().updateTimingTable();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                this.panel.getRaceStatusView().refresh();
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            // Race history refreshes on every pulse while shown, without the three-second gate.
            if ((this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible()) && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                this.panel.getRaceHistoryView().refresh(this.packet);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        // Track charts still keep the one-second gate.
        if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
            this.panel.getTrackCharts().forEach(chart -> {
                try {
                    chart.updateFrame(this.packet);
                    this.lastSlowUpdateNanos = System.nanoTime();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
            });
        }
        if (System.nanoTime() - this.lastHistogramNanos > 1E09 && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
            try {
                this.panel.getMultiHistogramView().updateFrame(this.packet);
                this.lastHistogramNanos = System.nanoTime();
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
        }
        if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
            try {
                this.panel.getMultiPlotterView().updateFrame(this.packet);
                this.lastPlotterNanos = System.nanoTime();
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
        }
        // The last step leaves the status colour matching the frame's lap validity.
        if (!this.packet.isLapValid()) {
            this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
            return;
        }
        this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
    }

    /**
     * F1 2018 path: button view switch from the pressed-button list, alert colour, safety-car
     * label, event flags when one is pending, then a refresh for the motion and telemetry packet
     * types or a new frame identifier, with no cpuUse throttle.
     */
    private void updateF12018Feed(long t) {
        this.frameCount++;
        ButtonFlag[] pressedButtons = TelemetryLapsManager.getPressedButtons();
        int length = pressedButtons.length;
        int i = 0;
        // Looks for the configured view-switch button among the pressed buttons. NONE on either
        // side never matches, and the first match ends the loop whether or not the 400 ms and
        // 15-pulse spacing let a switch through.
        while (i < length) {
            ButtonFlag button = pressedButtons[i];
            if (button == ButtonFlag.NONE || Settings.getViewSwitchButton() == ButtonFlag.NONE || button != Settings.getViewSwitchButton()) {
                i++;
                continue;
            }
            if (System.currentTimeMillis() - this.lastRefreshMillis > 400L && this.frameCount - this.lastFrameMark > 15) {
                this.lastFrameMark = this.frameCount;
                Platform.runLater(() -> {
                    this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
                    this.panel.getCurrentView();
                    this.panel.selectView();
                    this.lastRefreshMillis = System.currentTimeMillis();
                });
            }
            break;
        }
        // Speed in km/h and alert value are read for the player car index from SimFeed.
        if (Settings.isAlertEnabled() && SimFeed.getF12018Data().getSpeedKmh(SimFeed.getPlayerCarIndex()) > Settings.getAlertSpeedThreshold() && Math.abs(SimFeed.getF12018Data().getAlertValue(SimFeed.getPlayerCarIndex())) > Settings.getAlertValueThreshold()) {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
        } else {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
        }
        // Formation lap, virtual safety car and safety car show the state's own label: queued only
        // when the text differs, made visible directly each pulse. No safety car and not set both
        // hide the label behind "--". Any other state leaves the label alone.
        switch (SimFeed.getSafetyCarState()) {
            case SC_FORMATION_LAP:
            case SC_VIRTUAL_SAFETY_CAR:
            case SC_SAFETY_CAR:
                if (!this.panel.flagLabel.getText().equalsIgnoreCase(SimFeed.getSafetyCarState().getLabel())) {
                    Platform.runLater(() -> {
                        this.panel.flagLabel.setText(SimFeed.getSafetyCarState().getLabel());
                        this.panel.flagLabel.setVisible(true);
                    });
                }
                this.panel.flagLabel.setVisible(true);
                break;
            case SC_NOT_SET:
            case SC_NO_SAFETY_CAR:
                if (!this.panel.flagLabel.getText().equalsIgnoreCase("--")) {
                    Platform.runLater(() -> {
                        this.panel.flagLabel.setText("--");
                        this.panel.flagLabel.setVisible(false);
                    });
                }
                break;
            default:
                break;
        }
        this.updateStartNanos = System.nanoTime();
        // Panel reset requests are served every pulse, outside the event test below.
        this.resetPanels();
        // Event handling runs only when a session change, completed lap or reset is pending. The
        // fastest-lap flags are read and cleared only then, so on their own they wait for one of
        // those three.
        if (TelemetryLapsManager.isSessionChanged() || TelemetryLapsManager.isLapCompleted() || TelemetryLapsManager.isResetPending()) {
            // lapCompleted is read but not cleared here; onLapChange clears it when true.
            boolean lapCompleted = TelemetryLapsManager.isLapCompleted();
            boolean sessionChanged;
            if (sessionChanged = TelemetryLapsManager.isSessionChanged()) {
                TelemetryLapsManager.clearSessionChanged();
            }
            boolean resetPending;
            if (resetPending = TelemetryLapsManager.isResetPending()) {
                TelemetryLapsManager.clearResetPending();
            }
            boolean fastestLap;
            if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                TelemetryLapsManager.clearFastestLapSet();
            }
            boolean sessionFastestLap;
            if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                TelemetryLapsManager.clearSessionFastestLapSet();
            }
            this.stepNanos = System.nanoTime();
            this.onLapChange(lapCompleted);
            // Reset first, then session change (clearSelection), then completed lap
            // (updateRaceHistory).
            if (resetPending) {
                this.resetSelection();
            } else if (sessionChanged) {
                this.clearSelection();
            } else if (lapCompleted) {
                this.updateRaceHistory();
            }
            if (fastestLap) {
                this.showFastest();
            }
            if (sessionFastestLap) {
                this.showSessionFastest();
            }
            // stepNanos runs from the stamp before resetPanels, so the panel-reset check counts
            // toward runLaterTimes.
            this.stepNanos = System.nanoTime() - this.updateStartNanos;
            this.runLaterTimes.addSample(this.stepNanos);
        }
        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
        this.updateTimes.addSample(this.updateStartNanos);
        // A refresh runs for every Motion or CarTelemetry packet, and otherwise when the frame
        // identifier is 0 or differs from the last one. No cpuUse throttle applies, so motion and
        // telemetry packets refresh on every pulse they are current.
        if (SimFeed.getF12018Data().getHeader().getPacketType() == PacketType2018.Motion || SimFeed.getF12018Data().getHeader().getPacketType() == PacketType2018.CarTelemetry || SimFeed.getF12018Data().getHeader().getFrameIdentifier() == 0 || SimFeed.getF12018Data().getHeader().getFrameIdentifier() != this.lastSessionId) {
            this.startNanos = System.nanoTime();
            this.panel.getCore();
            this.packet = RaceTelemetryHub.getLatestFrame();
            if (this.packet == null) {
                return;
            }
            // applyReferenceLap and the status text are not guarded here. An exception leaves the
            // method and is logged by the case catch in handle, skipping this pulse's view updates
            // and the identifier update.
            this.result = this.panel.applyReferenceLap(this.packet);
            this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
            if (!this.packet.isLapValid()) {
                this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
            } else {
                this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
            }
            try {
                this.panel.getTelemetryView().updateFrame(this.packet);
                this.panel.getTelemetryView().populateFromDK();
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                this.panel.mapPane.updateFrame(this.packet);
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                // While spectating, race info, raw base data, time trial and opponent stats are
                // not updated; the other views still are.
                if ((this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) && !SimFeed.getF12018Data().isSpectating()) {
                    this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                    this.panel.getStatisticsView().refresh();
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    // The raw view shows the F1 2018 data object.
                    this.panel.getRawDataView().showF12018Packet(SimFeed.getF12018Data());
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if ((this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) && !SimFeed.getF12018Data().isSpectating()) {
                    this.panel.getRawBaseDataView().updateFrame(this.packet);
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if ((this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) && !SimFeed.getF12018Data().isSpectating()) {
                    this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                DrivingPanel drivingView = this.panel.getDrivingView();
                CarTelemetry reference = this.result;
                drivingView.updateFrame(this.packet);
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if ((this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) && !SimFeed.getF12018Data().isSpectating()) {
                    this.panel.getOpponentStatsView().refresh();
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                    this.panel.getRaceTimingView().updateTimingTable();
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                    this.panel.getRaceStatusView().refresh();
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if ((this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible()) && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                    this.panel.getRaceHistoryView().refresh(this.packet);
                    this.lastHistoryNanos = System.nanoTime();
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            this.panel.getVariationCharts().forEach(chart -> {
                try {
                    chart.updateFrame(this.packet);
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
            });
            if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                this.panel.getTrackCharts().forEach(chart -> {
                    try {
                        chart.updateFrame(this.packet);
                        this.lastSlowUpdateNanos = System.nanoTime();
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                });
            }
            if (System.nanoTime() - this.lastHistogramNanos > 1E09 && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                try {
                    this.panel.getMultiHistogramView().updateFrame(this.packet);
                    this.lastHistogramNanos = System.nanoTime();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
            }
            if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                try {
                    this.panel.getMultiPlotterView().updateFrame(this.packet);
                    this.lastPlotterNanos = System.nanoTime();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
            }
            // The timing sample and adjustCpuTarget still run although this path has no throttle;
            // a raised cpuUse changes nothing here.
            this.elapsedNanos = System.nanoTime() - this.startNanos;
            this.panel.options.addSample(this.elapsedNanos);
            this.adjustCpuTarget();
            // packet is set to null after each refresh; the next refresh fetches a new frame
            // before any view reads it.
            this.packet = null;
            this.lastUpdateNanos = t;
            // The identifier is stored only after a refresh, together with lastUpdateNanos.
            this.lastSessionId = SimFeed.getF12018Data().getHeader().getFrameIdentifier();
        }
    }

    /**
     * F1 2019 path: guarded button view switch, alert colour, safety-car label, a pending ghost
     * reload, event flags when one is pending, then a throttled refresh when the header frame
     * identifier changed.
     */
    private void updateF12019Feed(long t) {
        try {
            this.frameCount++;
            ButtonFlag[] pressedButtons = TelemetryLapsManager.getPressedButtons();
            int length = pressedButtons.length;
            // The first matching button ends the loop whatever the spacing test decided; the loop
            // sits in a try so a failure here does not stop the rest of the pulse.
            for (int i = 0; i < length; i++) {
                ButtonFlag button = pressedButtons[i];
                if (button != ButtonFlag.NONE && Settings.getViewSwitchButton() != ButtonFlag.NONE && button == Settings.getViewSwitchButton()) {
                    if (System.currentTimeMillis() - this.lastRefreshMillis > 400L && this.frameCount - this.lastFrameMark > 15) {
                        this.lastFrameMark = this.frameCount;
                        Platform.runLater(() -> {
                            this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
                            this.panel.getCurrentView();
                            this.panel.selectView();
                            this.lastRefreshMillis = System.currentTimeMillis();
                        });
                    }
                    break;
                }
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        // Alert from the F1 2019 speed and alert value of the player car.
        if (Settings.isAlertEnabled() && SimFeed.getF12019Data().getSpeed(SimFeed.getPlayerCarIndex()) > Settings.getAlertSpeedThreshold() && Math.abs(SimFeed.getF12019Data().getAlertValue(SimFeed.getPlayerCarIndex())) > Settings.getAlertValueThreshold()) {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
        } else {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
        }
        try {
            switch (SimFeed.getSafetyCarState()) {
                case SC_FORMATION_LAP:
                case SC_VIRTUAL_SAFETY_CAR:
                case SC_SAFETY_CAR:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase(SimFeed.getSafetyCarState().getLabel())) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText(SimFeed.getSafetyCarState().getLabel());
                            this.panel.flagLabel.setVisible(true);
                        });
                    }
                    this.panel.flagLabel.setVisible(true);
                    break;
                // Unlike F1 2018, a state that is not set shows "??" while hidden; no safety car
                // shows "--".
                case SC_NOT_SET:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase("??")) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText("??");
                            this.panel.flagLabel.setVisible(false);
                        });
                    }
                    break;
                case SC_NO_SAFETY_CAR:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase("--")) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText("--");
                            this.panel.flagLabel.setVisible(false);
                        });
                    }
                    break;
                default:
                    break;
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        this.updateStartNanos = System.nanoTime();
        this.resetPanels();
        boolean ghostRequested = false;
        // A pending ghost reload is consumed on every pulse, before and independent of the event
        // flags. showGhost acts only when the blue lap type is GHOST; otherwise the request is
        // dropped.
        if (GhostTracker.isGhostPending()) {
            ghostRequested = true;
            GhostTracker.clearGhostPending();
        }
        if (ghostRequested) {
            this.showGhost();
        }
        // As on F1 2018, the fastest-lap flags are consumed only together with a session change,
        // completed lap or reset.
        if (TelemetryLapsManager.isSessionChanged() || TelemetryLapsManager.isLapCompleted() || TelemetryLapsManager.isResetPending()) {
            boolean lapCompleted = TelemetryLapsManager.isLapCompleted();
            boolean sessionChanged;
            if (sessionChanged = TelemetryLapsManager.isSessionChanged()) {
                TelemetryLapsManager.clearSessionChanged();
            }
            boolean resetPending;
            if (resetPending = TelemetryLapsManager.isResetPending()) {
                TelemetryLapsManager.clearResetPending();
            }
            boolean fastestLap;
            if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                TelemetryLapsManager.clearFastestLapSet();
            }
            boolean sessionFastestLap;
            if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                TelemetryLapsManager.clearSessionFastestLapSet();
            }
            this.onLapChange(lapCompleted);
            if (resetPending) {
                this.resetSelection();
            } else if (sessionChanged) {
                this.clearSelection();
            } else if (lapCompleted) {
                this.updateRaceHistory();
            }
            if (fastestLap) {
                this.showFastest();
            }
            if (sessionFastestLap) {
                this.showSessionFastest();
            }
            this.stepNanos = System.nanoTime() - this.updateStartNanos;
            this.runLaterTimes.addSample(this.stepNanos);
        }
        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
        this.updateTimes.addSample(this.updateStartNanos);
        // The frame identifier and the throttle are tested together, and lastSessionId is written
        // only inside. An identifier seen while throttled is therefore refreshed on the next pulse
        // that passes, unlike the AC and PC2 paths.
        if (SimFeed.getF12019Data().getHeader().getFrameIdentifier() != this.lastSessionId && t - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
            this.startNanos = System.nanoTime();
            try {
                this.panel.getCore();
                this.packet = RaceTelemetryHub.getLatestFrame();
                // A null frame is replaced by an empty CarTelemetry so the views still update;
                // only an exception returns early.
                if (this.packet == null) {
                    this.packet = new CarTelemetry();
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
                return;
            }
            try {
                this.result = this.panel.applyReferenceLap(this.packet);
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            if (!this.packet.isLapValid()) {
                this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
            } else {
                this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
            }
            try {
                this.panel.getTelemetryView().updateFrame(this.packet);
                this.panel.getTelemetryView().populateFromDK();
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                this.panel.mapPane.updateFrame(this.packet);
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                    this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    // The raw view shows the F1 2019 data object.
                    this.panel.getRawDataView().showPacket2019(SimFeed.getF12019Data());
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                    this.panel.getRawBaseDataView().updateFrame(this.packet);
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                    this.panel.getStatisticsView().refresh();
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                    this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                DrivingPanel drivingView = this.panel.getDrivingView();
                CarTelemetry reference = this.result;
                drivingView.updateFrame(this.packet);
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) {
                    this.panel.getOpponentStatsView().refresh();
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                    this.panel.getRaceTimingView().updateTimingTable();
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                    this.panel.getRaceStatusView().refresh();
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            try {
                // Race history refreshes on every refresh while shown, with no three-second gate.
                if ((this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible()) && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                    this.panel.getRaceHistoryView().refresh(this.packet);
                    this.lastHistoryNanos = System.nanoTime();
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            // Variation chart failures are swallowed here without logging.
            this.panel.getVariationCharts().forEach(chart -> {
                try {
                    chart.updateFrame(this.packet);
                }
                catch (Exception exception) {
                    // ignored
                }
            });
            if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                this.panel.getTrackCharts().forEach(chart -> {
                    try {
                        chart.updateFrame(this.packet);
                        this.lastSlowUpdateNanos = System.nanoTime();
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                });
            }
            if (System.nanoTime() - this.lastHistogramNanos > 1E09 && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                try {
                    this.panel.getMultiHistogramView().updateFrame(this.packet);
                    this.lastHistogramNanos = System.nanoTime();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
            }
            if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                try {
                    this.panel.getMultiPlotterView().updateFrame(this.packet);
                    this.lastPlotterNanos = System.nanoTime();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
            }
            this.elapsedNanos = System.nanoTime() - this.startNanos;
            this.panel.options.addSample(this.elapsedNanos);
            this.adjustCpuTarget();
            // packet is set to null after each refresh, as on F1 2018.
            this.packet = null;
            this.lastUpdateNanos = t;
            this.lastSessionId = SimFeed.getF12019Data().getHeader().getFrameIdentifier();
        }
    }

    /**
     * F1 2022 path: button view switch that also clears event data, alert colour, safety-car
     * label, ghost and event flags, a raw-only early exit, then a refresh when the frame
     * identifier changed and the throttle passed, which also feeds the race-start view.
     */
    private void updateF12022Feed(long t) {
        try {
            this.frameCount++;
            ButtonFlag[] pressedButtons = TelemetryLapsManager.getPressedButtons();
            int length = pressedButtons.length;
            for (int i = 0; i < length; i++) {
                ButtonFlag button = pressedButtons[i];
                if (button != ButtonFlag.NONE && Settings.getViewSwitchButton() != ButtonFlag.NONE && button == Settings.getViewSwitchButton()) {
                    if (System.currentTimeMillis() - this.lastRefreshMillis > 400L && this.frameCount - this.lastFrameMark > 15) {
                        this.lastFrameMark = this.frameCount;
                        // On a switch the game's event data and the pressed-button list are
                        // cleared first, so the same press is not read again on the next pulse.
                        SimFeed.getF12022Data().clearEventData();
                        TelemetryLapsManager.clearPressedButtons();
                        Platform.runLater(() -> {
                            this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
                            this.panel.getCurrentView();
                            this.panel.selectView();
                            this.lastRefreshMillis = System.currentTimeMillis();
                        });
                    }
                    break;
                }
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        if (Settings.isAlertEnabled() && SimFeed.getF12022Data().getSpeedKmh(SimFeed.getPlayerCarIndex()) > Settings.getAlertSpeedThreshold() && Math.abs(SimFeed.getF12022Data().getAlertValue(SimFeed.getPlayerCarIndex())) > Settings.getAlertValueThreshold()) {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
        } else {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
        }
        try {
            switch (SimFeed.getSafetyCarState()) {
                case SC_FORMATION_LAP:
                case SC_VIRTUAL_SAFETY_CAR:
                case SC_SAFETY_CAR:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase(SimFeed.getSafetyCarState().getLabel())) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText(SimFeed.getSafetyCarState().getLabel());
                            this.panel.flagLabel.setVisible(true);
                        });
                    }
                    this.panel.flagLabel.setVisible(true);
                    break;
                case SC_NOT_SET:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase("??")) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText("??");
                            this.panel.flagLabel.setVisible(false);
                        });
                    }
                    break;
                case SC_NO_SAFETY_CAR:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase("--")) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText("--");
                            this.panel.flagLabel.setVisible(false);
                        });
                    }
                    break;
                default:
                    break;
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        this.updateStartNanos = System.nanoTime();
        // resetPanels has its own try on this path, so a failure there does not stop the event
        // handling.
        try {
            this.resetPanels();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        boolean ghostRequested = false;
        if (GhostTracker.isGhostPending()) {
            ghostRequested = true;
            GhostTracker.clearGhostPending();
        }
        if (ghostRequested) {
            this.showGhost();
        }
        try {
            // Fastest-lap flags are consumed only with a pending session change, completed lap or
            // reset, as on the other recent F1 feeds.
            if (TelemetryLapsManager.isSessionChanged() || TelemetryLapsManager.isLapCompleted() || TelemetryLapsManager.isResetPending()) {
                boolean lapCompleted = TelemetryLapsManager.isLapCompleted();
                boolean sessionChanged;
                if (sessionChanged = TelemetryLapsManager.isSessionChanged()) {
                    TelemetryLapsManager.clearSessionChanged();
                }
                boolean resetPending;
                if (resetPending = TelemetryLapsManager.isResetPending()) {
                    TelemetryLapsManager.clearResetPending();
                }
                boolean fastestLap;
                if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                    TelemetryLapsManager.clearFastestLapSet();
                }
                boolean sessionFastestLap;
                if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                    TelemetryLapsManager.clearSessionFastestLapSet();
                }
                this.onLapChange(lapCompleted);
                if (resetPending) {
                    this.resetSelection();
                } else if (sessionChanged) {
                    this.clearSelection();
                } else if (lapCompleted) {
                    this.updateRaceHistory();
                }
                if (fastestLap) {
                    this.showFastest();
                }
                if (sessionFastestLap) {
                    this.showSessionFastest();
                }
                this.stepNanos = System.nanoTime() - this.updateStartNanos;
                this.runLaterTimes.addSample(this.stepNanos);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
        this.updateTimes.addSample(this.updateStartNanos);
        if (RaceTelemetryHub.isDebugMode()) {
            try {
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    // Debug-mode raw view on every pulse; with the pending flag set, the raw view
                    // is drawn once more below.
                    this.panel.getRawDataView().showPacket2022(SimFeed.getF12022Data());
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
        }
        // packets that only feed the raw data view skip the full refresh
        if (SimFeed.getF12022Data().isPendingFlag()) {
            try {
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    this.panel.getRawDataView().showPacket2022(SimFeed.getF12022Data());
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            // Clearing the flag and returning leaves lastSessionId and lastUpdateNanos as they
            // were, so a following pulse without the flag can still refresh this frame identifier.
            SimFeed.getF12022Data().clearPendingFlag();
            return;
        }
        if (SimFeed.getF12022Data().getHeader().getFrameIdentifier() != this.lastSessionId) {
            // Throttle inside the identifier test; the identifier is stored after it either way,
            // so a throttled frame is not drawn later.
            if (t - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                try {
                    // The driving view first gets the player car's raw data from the game object,
                    // and later in the refresh the converted frame.
                    this.panel.getDrivingView().updateFrame(SimFeed.getF12022Data().getCarData(SimFeed.getF12022Data().getPlayerIndex()));
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                this.startNanos = System.nanoTime();
                try {
                    this.panel.getCore();
                    this.packet = RaceTelemetryHub.getLatestFrame();
                    // A null frame is replaced by an empty CarTelemetry; only an exception stops
                    // the refresh.
                    if (this.packet == null) {
                        this.packet = new CarTelemetry();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                    return;
                }
                try {
                    this.result = this.panel.applyReferenceLap(this.packet);
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                if (!this.packet.isLapValid()) {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                } else if (SimFeed.getPlayerCarIndex() != 255 && RaceData2.getCarPitFlag(SimFeed.getPlayerCarIndex()) > 0) {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.getOrangeShade());
                } else {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                }
                try {
                    this.panel.getTelemetryView().updateFrame(this.packet);
                    this.panel.getTelemetryView().populateFromDK();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    this.panel.mapPane.updateFrame(this.packet);
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                        this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                        this.panel.getRawDataView().showPacket2022(SimFeed.getF12022Data());
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                        this.panel.getRawBaseDataView().updateFrame(this.packet);
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    // The race-start view is fed only from the F1 2021 and 2022 refreshes.
                    this.updateRaceStartView();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                        this.panel.getStatisticsView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                        this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    DrivingPanel drivingView = this.panel.getDrivingView();
                    CarTelemetry reference = this.result;
                    drivingView.updateFrame(this.packet);
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) {
                        this.panel.getOpponentStatsView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                        this.panel.getRaceTimingView().updateTimingTable();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                        this.panel.getRaceStatusView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.GAME_SPECIFIC || this.panel.getGameSpecificView().isVisible()) {
                        this.panel.getGameSpecificView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    // Race history refreshes on every refresh while shown, with no three-second
                    // gate.
                    if ((this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible()) && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                        this.panel.getRaceHistoryView().refresh(this.packet);
                        this.lastHistoryNanos = System.nanoTime();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                this.panel.getVariationCharts().forEach(chart -> {
                    try {
                        chart.updateFrame(this.packet);
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                });
                if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                    this.panel.getTrackCharts().forEach(chart -> {
                        try {
                            chart.updateFrame(this.packet);
                            this.lastSlowUpdateNanos = System.nanoTime();
                        }
                        catch (Exception exception) {
                            RaceTelemetryHub.logException(exception);
                        }
                    });
                }
                if (System.nanoTime() - this.lastHistogramNanos > 1E09 && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                    try {
                        this.panel.getMultiHistogramView().updateFrame(this.packet);
                        this.lastHistogramNanos = System.nanoTime();
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                    try {
                        this.panel.getMultiPlotterView().updateFrame(this.packet);
                        this.lastPlotterNanos = System.nanoTime();
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                }
                this.elapsedNanos = System.nanoTime() - this.startNanos;
                this.panel.options.addSample(this.elapsedNanos);
                this.adjustCpuTarget();
                this.lastUpdateNanos = t;
            }
            // Stored throttled or not, after the refresh.
            this.lastSessionId = SimFeed.getF12022Data().getHeader().getFrameIdentifier();
        }
    }

    /**
     * F1 2021 path, the same as F1 2022 with the 2021 data object: flushEvents on a switch, and
     * the dirty flag for the raw-only early exit.
     */
    private void updateF12021Feed(long t) {
        try {
            this.frameCount++;
            ButtonFlag[] pressedButtons = TelemetryLapsManager.getPressedButtons();
            int length = pressedButtons.length;
            for (int i = 0; i < length; i++) {
                ButtonFlag button = pressedButtons[i];
                if (button != ButtonFlag.NONE && Settings.getViewSwitchButton() != ButtonFlag.NONE && button == Settings.getViewSwitchButton()) {
                    if (System.currentTimeMillis() - this.lastRefreshMillis > 400L && this.frameCount - this.lastFrameMark > 15) {
                        this.lastFrameMark = this.frameCount;
                        // The game's events and the pressed buttons are flushed before the switch
                        // is queued, so one press gives one switch.
                        SimFeed.getF12021Data().flushEvents();
                        TelemetryLapsManager.clearPressedButtons();
                        Platform.runLater(() -> {
                            this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
                            this.panel.getCurrentView();
                            this.panel.selectView();
                            this.lastRefreshMillis = System.currentTimeMillis();
                        });
                    }
                    break;
                }
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        if (Settings.isAlertEnabled() && SimFeed.getF12021Data().getSpeedKmh(SimFeed.getPlayerCarIndex()) > Settings.getAlertSpeedThreshold() && Math.abs(SimFeed.getF12021Data().getAlertValue(SimFeed.getPlayerCarIndex())) > Settings.getAlertValueThreshold()) {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
        } else {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
        }
        try {
            switch (SimFeed.getSafetyCarState()) {
                case SC_FORMATION_LAP:
                case SC_VIRTUAL_SAFETY_CAR:
                case SC_SAFETY_CAR:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase(SimFeed.getSafetyCarState().getLabel())) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText(SimFeed.getSafetyCarState().getLabel());
                            this.panel.flagLabel.setVisible(true);
                        });
                    }
                    this.panel.flagLabel.setVisible(true);
                    break;
                case SC_NOT_SET:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase("??")) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText("??");
                            this.panel.flagLabel.setVisible(false);
                        });
                    }
                    break;
                case SC_NO_SAFETY_CAR:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase("--")) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText("--");
                            this.panel.flagLabel.setVisible(false);
                        });
                    }
                    break;
                default:
                    break;
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        this.updateStartNanos = System.nanoTime();
        try {
            this.resetPanels();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        // Ghost reload requests are taken every pulse, whatever the event flags say.
        boolean ghostRequested = false;
        if (GhostTracker.isGhostPending()) {
            ghostRequested = true;
            GhostTracker.clearGhostPending();
        }
        if (ghostRequested) {
            this.showGhost();
        }
        try {
            if (TelemetryLapsManager.isSessionChanged() || TelemetryLapsManager.isLapCompleted() || TelemetryLapsManager.isResetPending()) {
                boolean lapCompleted = TelemetryLapsManager.isLapCompleted();
                boolean sessionChanged;
                if (sessionChanged = TelemetryLapsManager.isSessionChanged()) {
                    TelemetryLapsManager.clearSessionChanged();
                }
                boolean resetPending;
                if (resetPending = TelemetryLapsManager.isResetPending()) {
                    TelemetryLapsManager.clearResetPending();
                }
                boolean fastestLap;
                if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                    TelemetryLapsManager.clearFastestLapSet();
                }
                boolean sessionFastestLap;
                if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                    TelemetryLapsManager.clearSessionFastestLapSet();
                }
                this.onLapChange(lapCompleted);
                if (resetPending) {
                    this.resetSelection();
                } else if (sessionChanged) {
                    this.clearSelection();
                } else if (lapCompleted) {
                    this.updateRaceHistory();
                }
                if (fastestLap) {
                    this.showFastest();
                }
                if (sessionFastestLap) {
                    this.showSessionFastest();
                }
                this.stepNanos = System.nanoTime() - this.updateStartNanos;
                this.runLaterTimes.addSample(this.stepNanos);
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
        this.updateTimes.addSample(this.updateStartNanos);
        if (RaceTelemetryHub.isDebugMode()) {
            try {
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    this.panel.getRawDataView().showPacket2021(SimFeed.getF12021Data());
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
        }
        // packets that only feed the raw data view skip the full refresh
        if (SimFeed.getF12021Data().isDirty()) {
            try {
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    this.panel.getRawDataView().showPacket2021(SimFeed.getF12021Data());
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            SimFeed.getF12021Data().clearDirty();
            return;
        }
        if (SimFeed.getF12021Data().getHeader().getFrameIdentifier() != this.lastSessionId) {
            // Throttle inside the identifier test, with the identifier stored below regardless.
            if (t - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                try {
                    // Player car data goes to the driving view before the frame fetch, as on F1
                    // 2022.
                    this.panel.getDrivingView().updateFrame(SimFeed.getF12021Data().getCarData(SimFeed.getF12021Data().getPlayerIndex()));
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                this.startNanos = System.nanoTime();
                try {
                    this.panel.getCore();
                    this.packet = RaceTelemetryHub.getLatestFrame();
                    if (this.packet == null) {
                        this.packet = new CarTelemetry();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                    return;
                }
                try {
                    this.result = this.panel.applyReferenceLap(this.packet);
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                if (!this.packet.isLapValid()) {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                } else if (SimFeed.getPlayerCarIndex() != 255 && RaceData2.getCarPitFlag(SimFeed.getPlayerCarIndex()) > 0) {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.getOrangeShade());
                } else {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                }
                try {
                    this.panel.getTelemetryView().updateFrame(this.packet);
                    this.panel.getTelemetryView().populateFromDK();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    this.panel.mapPane.updateFrame(this.packet);
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                        this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                        this.panel.getRawDataView().showPacket2021(SimFeed.getF12021Data());
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                        this.panel.getRawBaseDataView().updateFrame(this.packet);
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    // The race-start view catches up on the recorder's frames during each F1 2021
                    // refresh.
                    this.updateRaceStartView();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                        this.panel.getStatisticsView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                        this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    DrivingPanel drivingView = this.panel.getDrivingView();
                    CarTelemetry reference = this.result;
                    drivingView.updateFrame(this.packet);
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) {
                        this.panel.getOpponentStatsView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                        this.panel.getRaceTimingView().updateTimingTable();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                        this.panel.getRaceStatusView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.GAME_SPECIFIC || this.panel.getGameSpecificView().isVisible()) {
                        this.panel.getGameSpecificView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if ((this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible()) && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                        this.panel.getRaceHistoryView().refresh(this.packet);
                        this.lastHistoryNanos = System.nanoTime();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                this.panel.getVariationCharts().forEach(chart -> {
                    try {
                        chart.updateFrame(this.packet);
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                });
                if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                    this.panel.getTrackCharts().forEach(chart -> {
                        try {
                            chart.updateFrame(this.packet);
                            this.lastSlowUpdateNanos = System.nanoTime();
                        }
                        catch (Exception exception) {
                            RaceTelemetryHub.logException(exception);
                        }
                    });
                }
                if (System.nanoTime() - this.lastHistogramNanos > 1E09 && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                    try {
                        this.panel.getMultiHistogramView().updateFrame(this.packet);
                        this.lastHistogramNanos = System.nanoTime();
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                    try {
                        this.panel.getMultiPlotterView().updateFrame(this.packet);
                        this.lastPlotterNanos = System.nanoTime();
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                }
                this.elapsedNanos = System.nanoTime() - this.startNanos;
                this.panel.options.addSample(this.elapsedNanos);
                this.adjustCpuTarget();
                this.lastUpdateNanos = t;
            }
            // Stored whether or not the throttle passed.
            this.lastSessionId = SimFeed.getF12021Data().getHeader().getFrameIdentifier();
        }
    }

    /**
     * F1 2020 path, the same as F1 2021 without the event flush, the early driving update or the
     * race-start view; the safety-car label is handled before the alert colour.
     */
    private void updateF12020Feed(long t) {
        try {
            this.frameCount++;
            ButtonFlag[] pressedButtons = TelemetryLapsManager.getPressedButtons();
            int length = pressedButtons.length;
            for (int i = 0; i < length; i++) {
                ButtonFlag button = pressedButtons[i];
                if (button != ButtonFlag.NONE && Settings.getViewSwitchButton() != ButtonFlag.NONE && button == Settings.getViewSwitchButton()) {
                    if (System.currentTimeMillis() - this.lastRefreshMillis > 400L && this.frameCount - this.lastFrameMark > 15) {
                        this.lastFrameMark = this.frameCount;
                        Platform.runLater(() -> {
                            this.panel.setCurrentView(PanelType.next(this.panel.getCurrentView()));
                            this.panel.getCurrentView();
                            this.panel.selectView();
                            this.lastRefreshMillis = System.currentTimeMillis();
                        });
                    }
                    break;
                }
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        try {
            // The safety-car label rules are the same as on F1 2019.
            switch (SimFeed.getSafetyCarState()) {
                case SC_FORMATION_LAP:
                case SC_VIRTUAL_SAFETY_CAR:
                case SC_SAFETY_CAR:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase(SimFeed.getSafetyCarState().getLabel())) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText(SimFeed.getSafetyCarState().getLabel());
                            this.panel.flagLabel.setVisible(true);
                        });
                    }
                    this.panel.flagLabel.setVisible(true);
                    break;
                case SC_NOT_SET:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase("??")) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText("??");
                            this.panel.flagLabel.setVisible(false);
                        });
                    }
                    break;
                case SC_NO_SAFETY_CAR:
                    if (!this.panel.flagLabel.getText().equalsIgnoreCase("--")) {
                        Platform.runLater(() -> {
                            this.panel.flagLabel.setText("--");
                            this.panel.flagLabel.setVisible(false);
                        });
                    }
                    break;
                default:
                    break;
            }
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        // Alert colour from the F1 2020 speed and alert value of the player car.
        if (Settings.isAlertEnabled() && SimFeed.getF12020Data().getSpeedKmh(SimFeed.getPlayerCarIndex()) > Settings.getAlertSpeedThreshold() && Math.abs(SimFeed.getF12020Data().getAlertValue(SimFeed.getPlayerCarIndex())) > Settings.getAlertValueThreshold()) {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(Color.RED));
        } else {
            this.panel.getToolBar().setBackground(ColorPalette.toBackground(ColorPalette.getBackdropColor()));
        }
        this.updateStartNanos = System.nanoTime();
        try {
            this.resetPanels();
        }
        catch (Exception exception) {
            RaceTelemetryHub.logException(exception);
        }
        // Ghost reload requests are consumed every pulse and acted on only for a GHOST blue lap.
        boolean ghostRequested = false;
        if (GhostTracker.isGhostPending()) {
            ghostRequested = true;
            GhostTracker.clearGhostPending();
        }
        if (ghostRequested) {
            this.showGhost();
        }
        // Event handling only with a pending session change, completed lap or reset; the
        // fastest-lap flags wait for one of them.
        if (TelemetryLapsManager.isSessionChanged() || TelemetryLapsManager.isLapCompleted() || TelemetryLapsManager.isResetPending()) {
            boolean lapCompleted = TelemetryLapsManager.isLapCompleted();
            boolean sessionChanged;
            if (sessionChanged = TelemetryLapsManager.isSessionChanged()) {
                TelemetryLapsManager.clearSessionChanged();
            }
            boolean resetPending;
            if (resetPending = TelemetryLapsManager.isResetPending()) {
                TelemetryLapsManager.clearResetPending();
            }
            boolean fastestLap;
            if (fastestLap = TelemetryLapsManager.isFastestLapSet()) {
                TelemetryLapsManager.clearFastestLapSet();
            }
            boolean sessionFastestLap;
            if (sessionFastestLap = TelemetryLapsManager.isSessionFastestLapSet()) {
                TelemetryLapsManager.clearSessionFastestLapSet();
            }
            this.onLapChange(lapCompleted);
            if (resetPending) {
                this.resetSelection();
            } else if (sessionChanged) {
                this.clearSelection();
            } else if (lapCompleted) {
                this.updateRaceHistory();
            }
            if (fastestLap) {
                this.showFastest();
            }
            if (sessionFastestLap) {
                this.showSessionFastest();
            }
            this.stepNanos = System.nanoTime() - this.updateStartNanos;
            this.runLaterTimes.addSample(this.stepNanos);
        }
        this.updateStartNanos = System.nanoTime() - this.updateStartNanos;
        this.updateTimes.addSample(this.updateStartNanos);
        if (RaceTelemetryHub.isDebugMode()) {
            try {
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    this.panel.getRawDataView().showPacket2020(SimFeed.getF12020Data());
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
        }
        // packets that only feed the raw data view skip the full refresh
        if (SimFeed.getF12020Data().isDirty()) {
            try {
                if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                    this.panel.getRawDataView().showPacket2020(SimFeed.getF12020Data());
                }
            }
            catch (Exception exception) {
                RaceTelemetryHub.logException(exception);
            }
            SimFeed.getF12020Data().clearDirty();
            return;
        }
        // The frame identifier is the new-data marker; the throttle is tested inside.
        if (SimFeed.getF12020Data().getHeader().getFrameIdentifier() != this.lastSessionId) {
            if (t - this.lastUpdateNanos > Settings.cpuUse * 1E06F) {
                this.startNanos = System.nanoTime();
                try {
                    this.panel.getCore();
                    this.packet = RaceTelemetryHub.getLatestFrame();
                    // A null frame becomes an empty CarTelemetry so the views still draw.
                    if (this.packet == null) {
                        this.packet = new CarTelemetry();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                    return;
                }
                try {
                    this.result = this.panel.applyReferenceLap(this.packet);
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    this.panel.getStatusLabel().setText(this.panel.getContext().getTrackName());
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                if (!this.packet.isLapValid()) {
                    // The pit-flag lookup uses the player car index as it stands, with no 255 test
                    // on this feed.
                    this.panel.getStatusLabel().setTextFill(ColorPalette.invalidLapColor);
                } else if (RaceData2.getCarPitFlag(SimFeed.getPlayerCarIndex()) > 0) {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.getOrangeShade());
                } else {
                    this.panel.getStatusLabel().setTextFill(ColorPalette.getTextColor());
                }
                try {
                    this.panel.getTelemetryView().updateFrame(this.packet);
                    this.panel.getTelemetryView().populateFromDK();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    this.panel.mapPane.updateFrame(this.packet);
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_INFO || this.panel.getRaceInfoView().isVisible()) {
                        this.panel.getRaceInfoView().updateDisplay(this.result, this.packet);
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RAW_DATA || this.panel.getRawDataView().isVisible()) {
                        this.panel.getRawDataView().showPacket2020(SimFeed.getF12020Data());
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RAW_BASE_DATA || this.panel.getRawBaseDataView().isVisible()) {
                        this.panel.getRawBaseDataView().updateFrame(this.packet);
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.STATISTICS || this.panel.getStatisticsView().isVisible()) {
                        this.panel.getStatisticsView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.TIME_TRIAL_INFO || this.panel.getTimeTrialInfoView().isVisible()) {
                        this.panel.getTimeTrialInfoView().updateFrame(this.result, this.packet);
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    DrivingPanel drivingView = this.panel.getDrivingView();
                    CarTelemetry reference = this.result;
                    drivingView.updateFrame(this.packet);
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.OPPONENT_STATS || this.panel.getOpponentStatsView().isVisible()) {
                        this.panel.getOpponentStatsView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_TIMING || this.panel.getRaceTimingView().isVisible()) {
                        this.panel.getRaceTimingView().updateTimingTable();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.RACE_STATUS || this.panel.getRaceStatusView().isVisible()) {
                        this.panel.getRaceStatusView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if (this.panel.getCurrentView() == PanelType.GAME_SPECIFIC || this.panel.getGameSpecificView().isVisible()) {
                        this.panel.getGameSpecificView().refresh();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                try {
                    if ((this.panel.getCurrentView() == PanelType.RACE_HISTORY || this.panel.getRaceHistoryView().isVisible()) && this.panel.getRaceHistoryView().getChartType() != ChartType.DIFF_TO_LEADER) {
                        this.panel.getRaceHistoryView().refresh(this.packet);
                        this.lastHistoryNanos = System.nanoTime();
                    }
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                this.panel.getVariationCharts().forEach(chart -> {
                    try {
                        chart.updateFrame(this.packet);
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                });
                if (System.nanoTime() - this.lastSlowUpdateNanos > 1E09) {
                    this.panel.getTrackCharts().forEach(chart -> {
                        try {
                            chart.updateFrame(this.packet);
                            this.lastSlowUpdateNanos = System.nanoTime();
                        }
                        catch (Exception exception) {
                            RaceTelemetryHub.logException(exception);
                        }
                    });
                }
                if (System.nanoTime() - this.lastHistogramNanos > 1E09 && (this.panel.getCurrentView() == PanelType.MULTIHISTOGRAM || this.panel.getMultiHistogramView().isVisible())) {
                    try {
                        this.panel.getMultiHistogramView().updateFrame(this.packet);
                        this.lastHistogramNanos = System.nanoTime();
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                }
                if (this.panel.getCurrentView() == PanelType.MULTIPLOTTER || this.panel.getMultiPlotterView().isVisible()) {
                    try {
                        this.panel.getMultiPlotterView().updateFrame(this.packet);
                        this.lastPlotterNanos = System.nanoTime();
                    }
                    catch (Exception exception) {
                        RaceTelemetryHub.logException(exception);
                    }
                }
                this.elapsedNanos = System.nanoTime() - this.startNanos;
                this.panel.options.addSample(this.elapsedNanos);
                this.adjustCpuTarget();
                this.lastUpdateNanos = t;
            }
            // Stored throttled or not, so a throttled frame identifier is skipped.
            this.lastSessionId = SimFeed.getF12020Data().getHeader().getFrameIdentifier();
        }
    }

    /**
     * Raises Settings.cpuUse, the throttle interval in milliseconds, from the refresh times in
     * panel.options when auto adjust is on. It acts only when the sample count is exactly 10, 100,
     * 1000 or 10000 and the average then exceeds the current target, so it never lowers the target
     * and does nothing between those counts.
     */
    private void adjustCpuTarget() {
        if (Settings.isAutoCpuAdjust()) {
            if (!Settings.isAutoCpuAdjust()) {
                return;
            }
            // At 10 samples the target becomes the average itself: an average of 7,500,000 ns over
            // a 5 ms target gives 7.5 ms.
            if (this.panel.options.getCount() == 10 && this.panel.options.getAverage() > Settings.cpuUse * 1E06F) {
                Settings.cpuUse = this.panel.options.getAverage() / 1E06F;
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.INFO, "Set CPUtargeUse to {0}", Float.valueOf(Settings.cpuUse));
            }
            // Later steps add headroom that shrinks as more samples arrive: 30 % at 100, 10 % at
            // 1000, 5 % at 10000. An average of 8,000,000 ns against 7.5 ms at 100 samples gives 8
            // * 1.3 = 10.4 ms.
            if (this.panel.options.getCount() == 100 && this.panel.options.getAverage() > Settings.cpuUse * 1E06F) {
                Settings.cpuUse = this.panel.options.getAverage() * 1.3F / 1E06F;
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.INFO, "Set CPUtargeUse to {0}", Float.valueOf(Settings.cpuUse));
            }
            if (this.panel.options.getCount() == 1000 && this.panel.options.getAverage() > Settings.cpuUse * 1E06F) {
                Settings.cpuUse = this.panel.options.getAverage() * 1.1F / 1E06F;
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.INFO, "Set CPUtargeUse to {0}", Float.valueOf(Settings.cpuUse));
            }
            // The last step; after 10000 samples the target changes only through other code.
            if (this.panel.options.getCount() == 10000 && this.panel.options.getAverage() > Settings.cpuUse * 1E06F) {
                Settings.cpuUse = this.panel.options.getAverage() * 1.05F / 1E06F;
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.INFO, "Set CPUtargeUse to {0}", Float.valueOf(Settings.cpuUse));
            }
        }
    }

    /**
     * Builds the diagnostic text for the statistics pane on every pulse while the pane is visible;
     * a hidden pane skips all of it.
     */
    private void updateStatisticsText() {
        // A NullPointerException anywhere in the build leaves the pane text as it was last set.
        try {
            if (this.panel.getStatisticsPane().isVisible()) {
                // At least two fraction digits, so 3.5 shows as 3.50.
                this.panel.decimalFormat.setMinimumFractionDigits(2);
                String text = "STATISTICS from Telemetry.jar" + "\n-------------------------------------------------------";
                text = text + "\nRED: " + this.panel.getRedLapType() + " - BLUE: " + this.panel.getBlueLapType();
                this.panel.getCore();
                String distanceLeft = this.panel.decimalFormat.format(RaceTelemetryHub.getCurrentSetup().getLatestLap().getLapsToGo());
                this.panel.getCore();
                text = text + "\nDistance left: " + distanceLeft + " - Lap fraction " + this.panel.decimalFormat.format(RaceTelemetryHub.getCurrentSetup().getLatestLap().getLapFraction());
                // Integer division by 1048576 (2^20) gives whole mebibytes, truncated: 3,500,000
                // shows as 3.
                text = text + "\nRaceHistory sise : " + SpatialGrid.getMemoryEstimate() / 1048576L + " MB";
                text = text + "\n-------------------------------------------------------";
                this.panel.getCore();
                RaceTelemetryHub.getCurrentSetup();
                text = text + "\nClosestCheckAverage: " + this.panel.decimalFormat.format(Lap.getSeekErrorAverage()) + " steps";
                // The Timer line shows the average refresh time from panel.options in milliseconds
                // and the number of samples behind it.
                text = text + "\nTimer: " + this.panel.decimalFormat.format(this.panel.options.getAverage() / 1E06F) + "ms - run " + this.panel.options.getCount() + " times";
                text = text + "\nCreateGraphs: " + RacePane.getDrawCount() + " vs. " + RacePane.getRedrawCount();
                text = text + "\nLoad trackfiles: " + TrackData3.getLoadTime() / 1E06;
                text = text + "\nBase TelemetryPackets: " + CarTelemetry.getInstanceCount();
                // Adds a line of game-specific packet counts; AC, AMS2, KartKraft and F1 2012 to
                // 2016 fall to default and get none.
                switch (Settings.getFeed()) {
                    case FEED_ACC:
                        text = text + "\nACC TelemetryPackets: " + RaceTelemetry.getInstanceCount();
                        break;
                    case FEED_PC2:
                        text = text + "\nPC2 TelemetryPackets: " + TelemetrySource.getInstanceCount();
                        break;
                    case FEED_R3E:
                        text = text + "\nR3E TelemetryPackets: " + R3eTelemetry.getInstanceCount();
                        break;
                    case FEED_RF2:
                        text = text + "\nRF2 TelemetryPackets: " + ResultData.getInstanceCount();
                        break;
                    case FEED_DR1:
                        text = text + "\nDirt Rally 1 TelemetryPackets: " + DirtRally1Telemetry.getUpdateCount();
                        break;
                    case FEED_DR2:
                        text = text + "\nDirt Rally 2 TelemetryPackets: " + VehicleData.getUpdateCount();
                        break;
                    case FEED_GRID2:
                        text = text + "\nGIRD 2 TelemetryPackets: " + F12021Packet.getInstanceCount();
                        break;
                    case FEED_F12017:
                        text = text + "\nF1 2017 TelemetryPackets: " + F12017Data.getNextId();
                        break;
                    case FEED_F12018:
                        text = text + "\nF1 2018 TelemetryPackets: " + TelemetryParser.getCarIndexTotal();
                        break;
                    case FEED_F12019:
                        text = text + "\nF1 2019 TelemetryPackets: " + F12019Data.getIdCounter();
                        break;
                    case FEED_F12020:
                        text = text + "\nF1 2020 TelemetryPackets: " + TelemetryState.getInstanceCount();
                        break;
                    case FEED_F12021:
                        text = text + "\nF1 2021 TelemetryPackets: " + RaceDataHub.getInstanceCount();
                        break;
                    case FEED_F12022:
                        text = text + "\nF1 2022 TelemetryPackets: " + F12022Data.getInstanceCount();
                        break;
                    default:
                        break;
                }
                text = text + "\nAiVehiclePackets: " + CarTelemetry3.getInstanceCount();
                this.panel.getCore();
                text = text + " - ByteArray size: " + ForwardReceiver.getPacketQueueSize();
                text = text + "\nAnimationTimer avg: " + this.panel.decimalFormat.format(this.panel.options.getAverage() / 1E06F) + " ms";
                text = text + "\nTelemetryLaps: " + Lap.getInstanceCount() + " - Active TelemetryLaps: " + this.panel.getContext().getActiveLapCount();
                text = text + "\nLap change time: " + this.panel.decimalFormat.format(this.panel.getContext().lapChangeTimes.getAverage() / 1E06F) + "ms - run " + this.panel.getContext().lapChangeTimes.getCount();
                // The CPU target is the throttle interval in milliseconds that the refresh tests
                // read.
                text = text + "\nCPU Target: " + this.panel.decimalFormat.format(Settings.cpuUse);
                text = text + "\nDELTA distance: " + this.panel.decimalFormat.format(Settings.getDeltaDistance());
                // Both averages are in nanoseconds and shown divided by 1E06.
                text = text + "\nupdate(): " + this.panel.decimalFormat.format(this.updateTimes.getAverage() / 1E06F) + " update.RunLater "
                        + this.panel.decimalFormat.format(this.runLaterTimes.getAverage() / 1E06F);
                text = text + "\n";
                text = text + "\n-------------------------------------------------------";
                // The forward queue sizes have their own try, so a failure there is logged and the
                // rest of the text is still shown.
                try {
                    text = text + "\nUDP1 forward queue: " + ForwardReceiver.getForwardOutQueueSize();
                    text = text + "\nUDP2 forward queue: " + ForwardReceiver.getForwardLocalQueueSize();
                }
                catch (Exception exception) {
                    RaceTelemetryHub.logException(exception);
                }
                text = text + "\n-------------------------------------------------------";
                text = text + "\nAIVehiclePackets " + CarTelemetry3.getInstanceCount();
                text = text + "\nF1 2018 Packets " + TelemetryParser.getCarIndexTotal();
                text = text + "\nBase TelemetryPackets: " + CarTelemetry.getInstanceCount();
                text = text + "\nTelemetryLaps: " + Lap.getInstanceCount() + " -- Active: " + this.panel.getContext().getActiveLapCount();
                // The finished text replaces the pane's status text in one call.
                this.panel.getStatusText().setText(text);
            }
        }
        catch (NullPointerException exception) {
            // statistics pane not ready yet
        }
    }

}
