/*
 * Builds a JavaFX pane that lists per-car race events for the active game profile, plus a sidebar
 * of controls that decide what that list shows. The constructor creates the text container, a
 * track canvas and the sidebar. Each check box and radio button writes its choice into Settings
 * and then calls refresh(), which reads those same Settings back. refresh() picks a branch by the
 * active profile: the three F1 branches rebuild a forecast block and one styled row per car from
 * that feed's event log, the ACC branch writes a forecast and draws car positions on the canvas,
 * and any other profile gets a placeholder. The sidebar is handed out through getSidebar() and is
 * not added to this pane.
 */
package unnamed;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import java.util.ArrayList;

/**
 * Displays the GameData list.
 **/
public final class GameDataPane extends Pane {

    private final TelemetryApp model;

    // Game specific sidebar
    private VBox sidebar;

    /**
     * Holds every displayed row. Each refresh() clears and refills it, and the scroll handler sets
     * its inline font size, so the size applies to the whole list at once.
     */
    private VBox dataBox;

    /**
     * Only the FEED_ACC branch of refresh() touches this canvas; it clears and rotates the canvas
     * on each call, and the other branches leave it alone.
     */
    private Canvas trackCanvas;

    /**
     * Font size in pixels for dataBox. It starts at 20, moves by one per scroll step and is never
     * allowed below 2.
     */
    private int fontSize = 20;

    /**
     * Car indices in display order from RaceData2.computeGridOrder(), replaced on every F1
     * refresh. A first entry below -0.5 (for example -1) makes the rows fall back to plain index
     * order.
     */
    private int[] order;

    /**
     * Scratch buffer shared by every branch of refresh(). Each use resets it with setLength(0)
     * before appending, so text from one row or section never carries into the next.
     */
    private final StringBuilder textBuffer = new StringBuilder();

    /**
     * Builds the fixed children and the sidebar once; id and clz become the node id and an extra
     * style class. The constructor never calls refresh(), so until the first refresh the list
     * holds at most the no-data notice.
     */
    public GameDataPane(final TelemetryApp model, final String id, final String clz) {
        this.model = model;

        setId(id);
        getStyleClass().add(clz);

        dataBox = new VBox();
        dataBox.getStyleClass().add("gamedata");
        dataBox.getStyleClass().add("text-normal");
        // Shifted 10 px down from the pane's top edge.
        dataBox.setTranslateY(10);
        getChildren().add(dataBox);

        // Explanation if this feed does not support anything
        if (Settings.getActiveProfile().isNonDirtFeed()) {
            // For non-dirt feeds the list starts with this notice. The default branch of refresh()
            // writes the same kind of notice, so it stays when that branch later rebuilds the
            // list.
            final Text t = new Text("\n\n\n       NO DATA FOR "+Settings.getActiveProfile().getDisplayName());
            t.getStyleClass().add("text-normal");
            dataBox.getChildren().add(t);
        }

        // Mouse-wheel zoom: a positive delta adds one pixel, a negative delta removes one, and a
        // zero delta leaves the size alone. For example, three upward steps from 20 give 23.
        setOnScroll(e -> {
            final double dY = e.getDeltaY();
            final int old = fontSize;
            if (dY > 0.0) {
                fontSize++;
            } else if (dY < 0.0) {
                fontSize--;
            }
            
            // Only a lower bound is kept: scrolling down from 2 yields 1, which is put back to 2.
            if (fontSize < 2) {
                fontSize = 2;
            }

            final int n = fontSize;
            // setStyle replaces the whole inline style string of dataBox, so only the latest font
            // size remains.
            dataBox.setStyle("-fx-font-size: "+n+"px;");
        });

        // Track map canvas
        trackCanvas = new Canvas();
        // A 400 by 400 canvas placed 5 px in and 100 px down. The ACC drawing puts its reference
        // point at (200, 200), near the middle of this area.
        trackCanvas.setWidth(400);
        trackCanvas.setHeight(400);
        trackCanvas.setTranslateX(5);
        trackCanvas.setTranslateY(100);
        getChildren().add(trackCanvas);

        // Game specific sidebar
        sidebar = new VBox();
        sidebar.setId("gamespecificsidebar");
        sidebar.getStyleClass().add("sidebar");
        
        // Labels and settings have different names: Tyre changes maps to the top-bar setting,
        // Fastest to bottom, S-Trap to left, Warnings to right and Details to center. refresh()
        // reads these same settings to filter and format events.
        final CheckBox toggleStats = new CheckBox("Tyre changes");
        toggleStats.setSelected(Settings.isShowTopBar());
        // Flips the stored setting and calls refresh() so the list is rebuilt with the new filter
        // straight away; the same pattern repeats for the four boxes below.
        toggleStats.setOnAction(action -> {
            final boolean state = !Settings.isShowTopBar();
            Settings.setShowTopBar(state);
            refresh();
        });
        
        final CheckBox toggleRecords = new CheckBox("Fastest");
        toggleRecords.setSelected(Settings.isShowBottomBar());
        toggleRecords.setOnAction(action -> {
            final boolean state = !Settings.isShowBottomBar();
            Settings.setShowBottomBar(state);
            refresh();
        });
        
        final CheckBox leftSidePanel = new CheckBox("S-Trap");
        leftSidePanel.setSelected(Settings.isShowLeftBar());
        leftSidePanel.setOnAction(action -> {
            final boolean state = !Settings.isShowLeftBar();
            Settings.setShowLeftBar(state);
            refresh();
        });

        final CheckBox rightSidePanel = new CheckBox("Warnings");
        rightSidePanel.setSelected(Settings.isShowRightBar());
        rightSidePanel.setOnAction(action -> {
            final boolean state = !Settings.isShowRightBar();
            Settings.setShowRightBar(state);
            refresh();
        });
        
        final CheckBox centralPanel = new CheckBox("Details");
        centralPanel.setSelected(Settings.isShowCenter());
        centralPanel.setOnAction(action -> {
            final boolean state = !Settings.isShowCenter();
            Settings.setShowCenter(state);
            refresh();
        });
        
        // Event filters only for recent F1 feeds
        if (Settings.getActiveProfile().isRecentF1()) {
            // The five filter boxes are placed in the sidebar only for recent F1 feeds. For any
            // other profile they are created but never added to any parent.
            sidebar.getChildren().addAll(toggleStats, toggleRecords, leftSidePanel, rightSidePanel, centralPanel);
        }
        
        // Some feeds may offer to reorder the entries - either in game timing order or track order
        final ToggleGroup sortGroup = new ToggleGroup();
        // Both radio buttons join sortGroup, so selecting one clears the other. Each handler acts
        // only when its own button ends up selected.
        final RadioButton gameFeed = new RadioButton("Game data");
        gameFeed.setTooltip(new Tooltip("Data in the order it comes from the game."));
        gameFeed.setOnAction(action -> {
            if (gameFeed.isSelected()) {
                // GAME_FEED makes the F1 branches of refresh() use the loop index directly as the
                // car index.
                Settings.setPositionDisplayMode(TimingOrder.GAME_FEED);
                refresh();
            }
        });
        gameFeed.setToggleGroup(sortGroup);
        final RadioButton trackPos = new RadioButton("Track Pos");
        trackPos.setTooltip(new Tooltip("Data in the track order, leader at the top."));
        trackPos.setOnAction(action -> {
            if (trackPos.isSelected()) {
                // TRACK_POSITION, like any mode other than GAME_FEED, makes refresh() take car
                // indices from the computed grid order when that order is usable.
                Settings.setPositionDisplayMode(TimingOrder.TRACK_POSITION);
                refresh();
            }
        });
        trackPos.setToggleGroup(sortGroup);
        
        // The initial selection mirrors the stored mode: GAME_FEED selects the first button and
        // every other mode selects the second, so exactly one button is selected from the start.
        switch (Settings.getPositionDisplayMode()) {
            case GAME_FEED -> {
                gameFeed.setSelected(true);
            }
            default -> {
                trackPos.setSelected(true);
            }
        }
        
        // Miscellaneous buttons
        final Button saveEvents = new Button("Save events");
        // Each profile is checked separately, so on any other profile the handler does nothing.
        // The button is only placed in the sidebar for these two profiles.
        saveEvents.setOnAction(action -> {
            if (Settings.getActiveProfile().isF12021()) {
                RaceDataHub.saveRaceEvents();
            }
            if (Settings.getActiveProfile().isF12022()) {
                F12022Data.exportRaceEvents();
            }
        });
        
        // The empty Label serves as a spacer line above the sort heading. This sort section is
        // added for every profile.
        sidebar.getChildren().addAll(
                new Label(""),
                new Label("Sort order"),
                gameFeed,
                trackPos);        
        
        // Only displayed if enabled for certain game profiles
        if (Settings.getActiveProfile().isF12021() || Settings.getActiveProfile().isF12022()) {
            sidebar.getChildren().addAll(
                    new Label(""),
                    saveEvents);
        }
    }
    
    /**
     * Rebuilds the display for the active profile from the current feed data and sidebar settings;
     * every control handler calls it after changing a setting. Each feed branch clears dataBox
     * first and runs inside a try block that logs any exception through RaceTelemetryHub. A
     * failure partway through therefore leaves the rows added so far in place instead of
     * propagating.
     */
    public final void refresh() {
        switch (Settings.getActiveProfile()) {
            
            case FEED_F12020 -> {
                try {
                    dataBox.getChildren().clear();

                    final Text curForecastEntry;

                    // Stays 0 if reading the zone count fails, which leaves the forecast section
                    // with only its heading.
                    int length = 0;
                    try {
                        length = SimFeed.getF12020Data().getNumMarshalZones();
                    } catch (final Exception e) {
                        RaceTelemetryHub.logException(e);
                    }

                    // Weather forecast
                    textBuffer.setLength(0);
                    textBuffer.append("Forecast\n");
                    // Index 0 is skipped and at most three entries follow. A count of 10 gives
                    // indices 1, 2 and 3, a count of 2 gives only index 1, and entries after the
                    // first get a "| " prefix.
                    for (int i = 1; i < Math.min(length, 4); i++) {
                        if (i > 1)
                            textBuffer.append("| ");
                        textBuffer.append(SimFeed.getF12020Data().getMarshalZone(i).describe());
                    }
                    textBuffer.append("\n");

                    textBuffer.append("\n");
                    curForecastEntry = new Text(textBuffer.toString());
                    curForecastEntry.getStyleClass().add("text-normal");
                    dataBox.getChildren().add(new TextFlow(curForecastEntry));
                    
                    // The header columns match the row prefix built below: car index, rank,
                    // three-letter name, then the event text.
                    Text curHeader = new Text("Id|Pos|TLA|Tyre changes, other messages\n--+---+---+------------------------------------------------------------------");
                    curHeader.getStyleClass().add("text-normal");
                    dataBox.getChildren().add(new TextFlow(curHeader));

                    int tmp;
                    // Fetched again on every refresh rather than kept from a previous call.
                    order = RaceData2.computeGridOrder();

                    // The row count is fixed at 22 here. The F1 2021 branch uses
                    // FeedParams.defaultStride instead.
                    for (int i = 0; i < 22; i++) {

                        // One TextFlow per row lets the prefix and each event carry their own
                        // colour while still wrapping as one block.
                        final TextFlow nextFlow = new TextFlow();

                        // A first entry below -0.5 means there is no usable order, so rows then
                        // follow car index 0 to 21 whatever the sort mode. With a usable order and
                        // a non-GAME_FEED mode, order must have 22 entries, or the index error
                        // ends the loop inside the outer try.
                        if (order[0] > -0.5) {
                            // In GAME_FEED position display mode the loop index is used as the car
                            // index directly. Every other mode uses the car index from the computed
                            // grid order.
                            tmp = switch (Settings.getPositionDisplayMode()) {
                                case GAME_FEED -> i;
                                default -> order[i];
                            };
                        } else {
                            tmp = i;
                        }
                        
                        // Events of this car
                        final ArrayList<EventData> curEvents = TelemetryState.getCarHistory(tmp);
                        
                        textBuffer.setLength(0);
                        // Pads single-digit indices to two characters: car 7 gives " 7|" and car
                        // 12 gives "12|". A negative index is below 10, so it is padded too.
                        textBuffer.append(tmp < 10 ? " " : "").append(tmp).append("|");
                        
                        // Rank is padded the same way and followed by a space; for example, rank 3
                        // gives " 3 |".
                        textBuffer.append(RaceData2.getRank(tmp) < 10 ? " " : "").append(RaceData2.getRank(tmp)).append(" |");
                        // Without a short name, or for a negative index, the row shows a
                        // placeholder in place of the name column.
                        if (tmp >= 0 && RaceData2.getDriverNameShort(tmp) != null) {
                            textBuffer.append(RaceData2.getDriverNameShort(tmp)).append("|");
                        }else {
                            textBuffer.append("TLA|...");
                        } 
                        
                        final Text carText = new Text(textBuffer.toString());
                        nextFlow.getChildren().add(carText);
                        RaceTimingPanel.applyTextStyle(carText, tmp);
                        
                        // Counts the events shown in the free-text part of the row; the line-break
                        // rule further down depends on it.
                        int getInfoCnt = 0;
                        
                        // A car with no event log gets only its prefix.
                        if (curEvents != null) {
                            
                            // Tyre changes
                            if (Settings.isShowTopBar()) {
                            
                                // Set once any tyre change is shown, so the trailing separator
                                // appears only after at least one change.
                                boolean curExist = false;
                                for (final var ev : curEvents) {
                                    // Every tyre change is listed in log order as lap, old
                                    // compound, arrow and new compound. Both compounds are coded
                                    // and coloured through Tyre2.
                                    if (ev.getEventType() == EventType2020.TYCH) {
                                    
                                        // Lap on which the tyre change was made
                                        final Text curText = new Text("L"+ev.getLapNumber()+" ");
                                        RaceTimingPanel.applyTextStyle(curText, tmp);

                                        final var frozen2 = Tyre2.getCodeById(ev.getOldTyreVisualCompound());
                                        final Text curText2 = new Text(frozen2);
                                        curText2.setFill(Tyre2.getColorById(ev.getOldTyreVisualCompound()));

                                        final Text curText3 = new Text("->");
                                        // The arrow uses the palette's contrast colour rather than
                                        // the car's style, which sets it apart from the two
                                        // compound colours.
                                        curText3.setFill(ColorPalette.getContrastText());

                                        final var frozen4 = Tyre2.getCodeById(ev.getNewTyreVisualCompound())+" ";
                                        final Text curText4;
                                        curText4 = new Text(frozen4);
                                        curText4.setFill(Tyre2.getColorById(ev.getNewTyreVisualCompound()));

                                        nextFlow.getChildren().addAll(curText, curText2, curText3, curText4);
                                        curExist = true;
                                    }
                                }
                                
                                // Separator to the next element
                                if (curExist) {
                                    final Text curText = new Text("| ");
                                    RaceTimingPanel.applyTextStyle(curText, tmp);
                                    nextFlow.getChildren().add(curText);
                                }
                            }
                            
                            // Other events only displayed when their corresponding check box is selected
                            for (final var ev : curEvents) {
                                if  (ev.getEventType() == EventType2020.TYCH) {
                                    continue;
                                }
                                
                                if ((ev.getEventType() == EventType2020.FTLP && !Settings.isShowBottomBar())) {
                                    continue;
                                }
                                if ((ev.getEventType() == EventType2020.PENA && !Settings.isShowRightBar())) {
                                    continue;
                                }
                                if (ev.getEventType() == EventType2020.SPTP && !Settings.isShowLeftBar()) {
                                    continue;
                                }
                                // After the per-setting checks, only fastest-lap, penalty and
                                // speed-trap events remain; any other type is never shown in this
                                // branch. For example, an FTLP event passes only while the Fastest
                                // box (bottom bar) is on.
                                if (ev.getEventType() != EventType2020.FTLP && ev.getEventType() != EventType2020.PENA
                                        && ev.getEventType() != EventType2020.SPTP) {
                                    continue;
                                }
                                
                                // The Details setting is passed to describe() for each event shown
                                // here.
                                final Text curText = new Text(ev.describe(Settings.isShowCenter())+" ");
                                RaceTimingPanel.applyTextStyle(curText, tmp);
                                // The count is checked before it is increased, so counts 0, 1 and
                                // 2 put a newline before the third shown event. Later breaks come
                                // before the seventh, eleventh and so on.
                                if (getInfoCnt%4 == 2) {
                                    nextFlow.getChildren().add(new Text("\n"));
                                }
                                nextFlow.getChildren().addAll(curText);
                                getInfoCnt++;
                            }
                        }
                        
                        // Rank-based row styling is applied only for a non-negative car index;
                        // rows with a negative index keep the default flow style.
                        if (tmp >= 0) {
                            RaceTimingPanel.applyTextFlowStyle(
                                    nextFlow,
                                    RaceData2.getRankByCar(tmp),
                                    RaceData2.getDriverPosition(RaceData2.getRankByCar(tmp)));
                        }

                        dataBox.getChildren().add(nextFlow);
                    }

                } catch (final Exception e) {
                    RaceTelemetryHub.logException(e);
                }
            }
            
            case FEED_F12021 -> {
                try {
                    dataBox.getChildren().clear();

                    final Text curForecastEntry;

                    int length = 0;
                    try {
                        // The forecast loop bound comes from getPitSpeedLimit(). It stays 0 if the
                        // call fails, leaving only the heading and the accuracy line.
                        length = SimFeed.getF12021Data().getPitSpeedLimit();
                    } catch (final Exception e) {
                        RaceTelemetryHub.logException(e);
                    }

                    // Weather forecast
                    textBuffer.setLength(0);
                    textBuffer.append("Forecast\n");
                    // Uses the same index rule as the other F1 branches: from index 1 up to three
                    // entries, each taken from the session's car setups.
                    for (int i = 1; i < Math.min(length, 4); i++) {
                        if (i > 1)
                            textBuffer.append("| ");
                        textBuffer.append(SimFeed.getF12021Data().getSession().getCarSetup(i).describe());
                    }
                    // The text from getAssistLabel() follows the entries under an accuracy
                    // caption.
                    textBuffer.append("\nAccuracy: ").append(SimFeed.getF12021Data().getAssistLabel());

                    textBuffer.append("\n\n");
                    curForecastEntry = new Text(textBuffer.toString());
                    curForecastEntry.getStyleClass().add("text-normal");
                    dataBox.getChildren().add(new TextFlow(curForecastEntry));
                    
                    Text curHeader = new Text("Id|Pos|TLA|Tyre changes, other messages\n--+---+---+------------------------------------------------------------------");
                    curHeader.getStyleClass().add("text-normal");
                    dataBox.getChildren().add(new TextFlow(curHeader));

                    int tmp;
                    order = RaceData2.computeGridOrder();

                    // Iterate through all positions

                    for (int i = 0; i < FeedParams.defaultStride; i++) {

                        final TextFlow nextFlow = new TextFlow();

                        // With a usable order and a non-GAME_FEED mode, order must have at least
                        // FeedParams.defaultStride entries, or the index error ends the loop
                        // inside the outer try.
                        if (order[0] > -0.5) {
                            tmp = switch (Settings.getPositionDisplayMode()) {
                                case GAME_FEED -> i;
                                default -> order[i];
                            };
                        }
                        else {
                            tmp = i;
                        }
                        
                        // Events of this car
                        final ArrayList<EventPacket2021> curEvents = RaceDataHub.getEventLog(tmp);
                        
                        textBuffer.setLength(0);
                        // Unlike the F1 2020 branch, negative indices are not padded: -1 gives
                        // "-1|" while 4 gives " 4|".
                        textBuffer.append(tmp < 10 && tmp >= 0 ? " " : "").append(tmp).append("|");
                        
                        // A rank of 0 or below shows as blanks, so cars without a rank keep the
                        // column width.
                        if (RaceData2.getRank(tmp) <= 0) {
                            textBuffer.append("   |");
                        } else {
                            textBuffer.append(RaceData2.getRank(tmp) < 10 ? " " : "").append(RaceData2.getRank(tmp)).append(" |");
                        }
                        if (tmp >= 0 && RaceData2.getDriverNameShort(tmp) != null) {
                            textBuffer.append(RaceData2.getDriverNameShort(tmp)).append("|");
                        }else {
                            // A blank name column followed by a dot marks a missing name or a
                            // negative index.
                            textBuffer.append("   |.");
                        } 
                        
                        final Text carText = new Text(textBuffer.toString());
                        nextFlow.getChildren().add(carText);
                        RaceTimingPanel.applyTextStyle(carText, tmp);
                        
                        int getInfoCnt = 0;
                        
                        if (curEvents != null) {
                            
                            // Latest speed trap
                            if (Settings.isShowLeftBar()) {
                                // Only the last speed-trap event in log order survives the loop,
                                // so the row shows the most recent one followed by a " | "
                                // separator.
                                final var lastEvent = curEvents;
                                EventPacket2021 lastEvent0 = null;
                                boolean curExist = false;
                                for (final var ev : lastEvent) {
                                    if (ev.getEventType() == EventType3.SPTP) {      
                                        lastEvent0 = ev;
                                        curExist = true;
                                    }
                                }
                                if (lastEvent0 != null) {
                                    Text curText0 = new Text(lastEvent0.getDescription());
                                    RaceTimingPanel.applyTextStyle(curText0, tmp);
                                    nextFlow.getChildren().add(curText0);
                                    if (curExist) {
                                        curText0 = new Text(" | ");
                                        RaceTimingPanel.applyTextStyle(curText0, tmp);
                                        nextFlow.getChildren().add(curText0);
                                    }
                                }
                            }
                            
                            // Tyre changes
                            if (Settings.isShowTopBar()) {
                            
                                // Lists every tyre change in log order. Compounds are labelled and
                                // coloured through TyreCompoundLabel from getTyreCompoundSecond()
                                // and getTyreCompoundFourth().
                                boolean curExist = false;
                                for (final var ev : curEvents) {
                                    if (ev.getEventType() == EventType3.TYCH) {
                                    
                                        // Lap on which the tyre change was made
                                        final Text curText = new Text("L"+ev.getTyreChangeLap()+" ");
                                        RaceTimingPanel.applyTextStyle(curText, tmp);

                                        final Text curText2 = new Text(TyreCompoundLabel.labelFor(ev.getTyreCompoundSecond()));
                                        curText2.setFill(TyreCompoundLabel.colorFor(ev.getTyreCompoundSecond()));

                                        final Text curText3 = new Text("->");
                                        curText3.setFill(ColorPalette.getContrastText());

                                        final var curText4 = new Text(TyreCompoundLabel.labelFor(ev.getTyreCompoundFourth())+" ");
                                        curText4.setFill(TyreCompoundLabel.colorFor(ev.getTyreCompoundFourth()));
                                        
                                        nextFlow.getChildren().addAll(curText, curText2, curText3, curText4);
                                        curExist = true;
                                    }
                                }
                                
                                // Separator to the next element
                                if (curExist) {
                                    final Text curText = new Text("| ");
                                    RaceTimingPanel.applyTextStyle(curText, tmp);
                                    nextFlow.getChildren().add(curText);
                                }
                            }
                            
                            // Fastest lap
                            if (Settings.isShowBottomBar()) {
                            
                                // Keeps the description of the last fastest-lap event in the log,
                                // since later ones overwrite earlier ones. The text is added only
                                // if at least one was found.
                                final var lastEvent = curEvents;
                                boolean curExist = false;
                                String curData = "";
                                for (final var ev : lastEvent) {
                                    if (ev.getEventType() == EventType3.FTLP) {      
                                        curData = ev.getDescription();
                                        curExist = true;
                                    }
                                }
                                
                                if (curExist) {
                                    final Text curText = new Text(curData+" | ");
                                    RaceTimingPanel.applyTextStyle(curText, tmp);
                                    nextFlow.getChildren().add(curText);
                                }
                            }
                            
                            // Penalties only displayed when their check box is selected
                            for (final var ev : curEvents) {
                                // Each type already shown above is skipped, and a penalty passes
                                // only while the Warnings box (right bar) is selected. Penalties
                                // are therefore the only events this pass can add.
                                if  (ev.getEventType() == EventType3.TYCH) {
                                    continue;
                                }
                                
                                if (ev.getEventType() == EventType3.SPTP) {
                                    continue;
                                }
                                
                                if (ev.getEventType() == EventType3.FTLP) {
                                    continue;
                                }
                                
                                if (ev.getEventType() != EventType3.PENA || !Settings.isShowRightBar()) {
                                    continue;
                                }
                                
                                // Highlight the player's own events
                                final Text curText = new Text(ev.describe(Settings.isShowCenter())+" ");
                                RaceTimingPanel.applyTextStyle(curText, tmp);
                                // Rows whose car index equals SimFeed.getPitStopCount() get the
                                // player colour and no inserted breaks. Other rows get the normal
                                // style class and the same break rule as before: a newline before
                                // the third, seventh and later events.
                                if (tmp == SimFeed.getPitStopCount()) {
                                    curText.setFill(Settings.getPlayerColor());
                                } else {
                                    curText.getStyleClass().add("text-normal");
                                    if (getInfoCnt%4 == 2) {
                                        nextFlow.getChildren().add(new Text("\n"));
                                    }
                                }
                                nextFlow.getChildren().addAll(curText);
                                // The counter also grows for the highlighted row, even though no
                                // break is inserted there.
                                getInfoCnt++;
                            }
                        }
                        
                        // Here the style call passes -1 and the car index itself, for every row,
                        // including one with a negative index.
                        RaceTimingPanel.applyTextFlowStyle(
                                nextFlow,
                                -1,
                                tmp);

                        dataBox.getChildren().add(nextFlow);
                    }

                } catch (final Exception e) {
                    RaceTelemetryHub.logException(e);
                }
            }
            
            case FEED_F12022 -> {
                try {
                    dataBox.getChildren().clear();

                    final Text curForecastEntry;

                    int length = 0;
                    try {
                        // Number of forecast samples; it stays 0 if reading fails.
                        length = SimFeed.getF12022Data().getSession().getNumWeatherForecastSamples();
                    } catch (final Exception e) {
                        RaceTelemetryHub.logException(e);
                    }

                    // Weather forecast
                    textBuffer.setLength(0);
                    textBuffer.append("Forecast\n");
                    for (int i = 1; i < Math.min(length, 4); i++) {
                        if (i > 1)
                            textBuffer.append("| ");
                        // At most samples 1 to 3 are shown, with sample 0 skipped as in the other
                        // F1 branches.
                        textBuffer.append(SimFeed.getF12022Data().getWeatherForecastSample(i).describe());
                    }
                    textBuffer.append("\nAccuracy: ").append(SimFeed.getF12022Data().getAccuracyLabel());

                    textBuffer.append("\n\n");
                    curForecastEntry = new Text(textBuffer.toString());
                    curForecastEntry.getStyleClass().add("text-normal");
                    dataBox.getChildren().add(new TextFlow(curForecastEntry));
                    
                    Text curHeader = new Text("Id|Pos|TLA|Tyre changes, other messages\n--+---+---+------------------------------------------------------------------");
                    curHeader.getStyleClass().add("text-normal");
                    dataBox.getChildren().add(new TextFlow(curHeader));

                    int tmp;
                    order = RaceData2.computeGridOrder();

                    // Fixed at 22 rows, as in the F1 2020 branch.
                    for (int i = 0; i < 22; i++) {

                        final TextFlow nextFlow = new TextFlow();

                        // With a usable order and a non-GAME_FEED mode, order must have at least
                        // 22 entries, or the loop ends inside the outer try.
                        if (order[0] > -0.5) {
                            tmp = switch (Settings.getPositionDisplayMode()) {
                                case GAME_FEED -> i;
                                default -> order[i];
                            };
                        }
                        else {
                            tmp = i;
                        }
                        
                        // Events of this car
                        final ArrayList<Event2> curEvents = F12022Data.getEventLog(tmp);
                        
                        textBuffer.setLength(0);
                        textBuffer.append(tmp < 10 && tmp >= 0 ? " " : "").append(tmp).append("|");
                        
                        if (RaceData2.getRank(tmp) <= 0) {
                            textBuffer.append("   |");
                        } else {
                            textBuffer.append(RaceData2.getRank(tmp) < 10 ? " " : "").append(RaceData2.getRank(tmp)).append(" |");
                        }
                        if (tmp >= 0 && RaceData2.getDriverNameShort(tmp) != null) {
                            textBuffer.append(RaceData2.getDriverNameShort(tmp)).append("|");
                        }else {
                            textBuffer.append("   |.");
                        } 
                        
                        final Text carText = new Text(textBuffer.toString());
                        nextFlow.getChildren().add(carText);
                        RaceTimingPanel.applyTextStyle(carText, tmp);
                        
                        int getInfoCnt = 0;
                        
                        if (curEvents != null) {
                            
                            // Latest speed trap
                            if (Settings.isShowLeftBar()) {
                                final var lastEvent = curEvents;
                                Event2 lastEvent0 = null;
                                boolean curExist = false;
                                for (final var ev : lastEvent) {
                                    // Keeps only the last speed-trap event in log order for this
                                    // row.
                                    if (ev.getType() == EventType2022.SPTP) {      
                                        lastEvent0 = ev;
                                        curExist = true;
                                    }
                                }
                                if (lastEvent0 != null) {
                                    Text curText0 = new Text(lastEvent0.describe());
                                    RaceTimingPanel.applyTextStyle(curText0, tmp);
                                    nextFlow.getChildren().add(curText0);
                                    if (curExist) {
                                        curText0 = new Text(" | ");
                                        RaceTimingPanel.applyTextStyle(curText0, tmp);
                                        nextFlow.getChildren().add(curText0);
                                    }
                                }
                            }
                            
                            // Tyre changes
                            if (Settings.isShowTopBar()) {
                            
                                boolean curExist = false;
                                for (final var ev : curEvents) {
                                    if (ev.getType() == EventType2022.TYCH) {
                                    
                                        // Lap on which the tyre change was made
                                        final Text curText = new Text("L"+ev.getLap()+" ");
                                        RaceTimingPanel.applyTextStyle(curText, tmp);

                                        // Both sides of the arrow are coded and coloured through
                                        // TyreCompound4 in the same way.
                                        final var frozen2 = TyreCompound4.getCodeById(ev.getTyreType());
                                        final Text curText2 = new Text(frozen2);
                                        curText2.setFill(TyreCompound4.getColorById(ev.getTyreType()));

                                        final Text curText3 = new Text("->");
                                        curText3.setFill(ColorPalette.getContrastText());

                                        final var frozen4 = TyreCompound4.getCodeById(ev.getTyreAge())+" ";
                                        final Text curText4;
                                        curText4 = new Text(frozen4);
                                        curText4.setFill(TyreCompound4.getColorById(ev.getTyreAge()));

                                        nextFlow.getChildren().addAll(curText, curText2, curText3, curText4);
                                        curExist = true;
                                    }
                                }
                                
                                // Separator to the next element
                                if (curExist) {
                                    final Text curText = new Text("| ");
                                    RaceTimingPanel.applyTextStyle(curText, tmp);
                                    nextFlow.getChildren().add(curText);
                                }
                            }
                            
                            // Fastest lap
                            if (Settings.isShowBottomBar()) {
                            
                                // The last fastest-lap description wins; if none is found, nothing
                                // is added.
                                final var lastEvent = curEvents;
                                boolean curExist = false;
                                String curData = "";
                                for (final var ev : lastEvent) {
                                    if (ev.getType() == EventType2022.FTLP) {      
                                        curData = ev.describe();
                                        curExist = true;
                                    }
                                }
                                
                                if (curExist) {
                                    final Text curText = new Text(curData+" | ");
                                    RaceTimingPanel.applyTextStyle(curText, tmp);
                                    nextFlow.getChildren().add(curText);
                                }
                            }
                            
                            // Penalties when their check box is selected, chequered flag and served penalties always
                            for (final var ev : curEvents) {
                                if  (ev.getType() == EventType2022.TYCH) {
                                    continue;
                                }
                                
                                if (ev.getType() == EventType2022.SPTP) {
                                    continue;
                                }
                                
                                if (ev.getType() == EventType2022.FTLP) {
                                    continue;
                                }
                                
                                if (ev.getType() == EventType2022.PENA && !Settings.isShowRightBar()) {
                                    continue;
                                }
                                 
                                if (ev.getType() == EventType2022.PENA || ev.getType() == EventType2022.CHQF || ev.getType() == EventType2022.DTSV || ev.getType() == EventType2022.SGSV) {
                                    Text curText = new Text(ev.describe()+" ");
                                    if (ev.getType() == EventType2022.PENA) {
                                        // Penalties replace the single-line text with
                                        // describeMultiline(), which receives the Details setting.
                                        // The other three types keep describe() with no argument.
                                        curText = new Text(ev.describeMultiline(Settings.isShowCenter())+" ");
                                    }
                                    RaceTimingPanel.applyTextStyle(curText, tmp);
                                    // The player highlight and the line-break rule work as in the
                                    // F1 2021 branch.
                                    if (tmp == SimFeed.getPitStopCount()) {
                                        curText.setFill(Settings.getPlayerColor());
                                    } else {
                                        curText.getStyleClass().add("text-normal");
                                        if (getInfoCnt%4 == 2) {
                                            nextFlow.getChildren().add(new Text("\n"));
                                        }
                                    }
                                    nextFlow.getChildren().addAll(curText);
                                    getInfoCnt++;
                                }
                            }
                        }
                        
                        // As in the F1 2021 branch, the style call gets -1 and the raw car index
                        // for every row.
                        RaceTimingPanel.applyTextFlowStyle(
                                nextFlow,
                                -1,
                                tmp);

                        dataBox.getChildren().add(nextFlow);
                    }

                } catch (final Exception e) {
                    RaceTelemetryHub.logException(e);
                }
            }

            case FEED_ACC -> {
                try {
                    dataBox.getChildren().clear();

                    // All forecast text goes into one TextFlow that holds a single Text.
                    final TextFlow tf = new TextFlow();

                    final Text curForecastEntry;

                    // Weather forecast for now, 10 and 30 minutes ahead
                    textBuffer.setLength(0);
                    textBuffer.append(" - Forecast -");
                    textBuffer.append("\n Now           10min         30min");
                    // Each status is padded to twelve characters by TextFormat.padRight12, so the
                    // three values line up under the Now, 10min and 30min titles.
                    textBuffer.append("\n ").append(TextFormat.padRight12(SimFeed.getAccData().getForecastNow().getStatus()));
                    textBuffer.append("  ").append(TextFormat.padRight12(SimFeed.getAccData().getForecast10Min().getStatus()));
                    textBuffer.append("  ").append(TextFormat.padRight12(SimFeed.getAccData().getForecast30Min().getStatus()));

                    curForecastEntry = new Text(textBuffer.toString());
                    curForecastEntry.getStyleClass().add("text-normal");
                    tf.getChildren().add(curForecastEntry);

                    dataBox.getChildren().add(tf);

                    // Now every car
                    final double aw = trackCanvas.getWidth();
                    final double ah = trackCanvas.getHeight();
                    // Rotate the map by the heading (radians to degrees)
                    final double angle = 180.0 - (SimFeed.getAccData().getHeadingValue() / (Math.PI*2.0)) * 360.0;
                    final GraphicsContext curGC;
                    // JavaFX rotates a node about the centre of its bounds, so the canvas turns in
                    // place rather than around its corner.
                    trackCanvas.setRotate(angle);
                    // The whole canvas is cleared before drawing, so shapes from the previous
                    // refresh do not remain.
                    trackCanvas.getGraphicsContext2D().clearRect(0, 0, aw, ah);
                    curGC = trackCanvas.getGraphicsContext2D();

                    curGC.setStroke(Color.GRAY);
                    // The car at the index returned by SimFeed.getPitStopCount() is the reference
                    // car; every other point is drawn relative to its X and Z position.
                    final var offsetCar = SimFeed.getPitStopCount();

                    final double mx = SimFeed.getAccData().getPositionX(offsetCar);
                    final double mz = SimFeed.getAccData().getPositionZ(offsetCar);

                    curGC.setFill(Color.GREEN);
                    // The reference car is a fixed filled green 10 px circle at (200, 200), close
                    // to the middle of the 400 px canvas.
                    curGC.fillOval(200, 200, 10, 10);

                    curGC.setStroke(Color.YELLOW);
                    // Draws one yellow outline per wheel, with offsets from the reference car
                    // scaled by 10. For example, a wheel 0.8 units further along X lands at x =
                    // 208.
                    for (final var tyre : Wheel.values()) {
                        curGC.strokeOval(200.0 + (SimFeed.getAccData().getAxisValue(tyre, Axis.X) - mx) * 10.0, 200.0 + (SimFeed.getAccData().getAxisValue(tyre, Axis.Z) - mz) * 10.0, 10.0, 10.0);
                    }

                    curGC.setStroke(Color.RED);

                    // Every car, the reference one included, is drawn as a red outline with
                    // offsets scaled by 2. A car 50 units ahead in X and 25 in Z lands at (300,
                    // 250), and the reference car lands on (200, 200), over the green circle.
                    for (int i = 0; i < SimFeed.getCarCount(); i++) {
                        curGC.strokeOval(200.0 + (SimFeed.getAccData().getPositionX(i) - mx) * 2.0, 200.0 + (SimFeed.getAccData().getPositionZ(i) - mz) * 2.0, 10.0, 10.0);
                    }

                } catch (final Exception e) {
                    RaceTelemetryHub.logException(e);
                }
            }
        
            // Any profile without its own branch gets a fixed placeholder text.
            default -> {
                dataBox.getChildren().clear();

                Text line0 = new Text("\n\n   GENERAL per gameINFO\n   if available.");
                line0.getStyleClass().add("text-normal");
                dataBox.getChildren().add(line0);

                // Explanation if this feed does not support anything
                if (Settings.getActiveProfile().isNonDirtFeed()) {
                    line0 = new Text("\n\n\n    NO DATA FOR "+Settings.getActiveProfile().getDisplayName());
                    line0.getStyleClass().add("text-normal");
                    dataBox.getChildren().add(line0);
                }
            }
            
        } // end switch
    } // end method

    /**
     * The sidebar is not a child of this pane, so the caller has to place the returned box itself.
     * The same instance is returned on every call.
     */
    public final VBox getSidebar() {
        return sidebar;
    }
}
