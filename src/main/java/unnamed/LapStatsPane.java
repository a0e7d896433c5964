/*
 * Shows lap-time statistics read from a stats database as one block of text in a JavaFX pane,
 * filtered by game, track, event, a row of checkboxes and three tyre radio buttons. Each control's
 * handler updates a Settings flag and/or one of the static SQL fragment strings, then calls
 * rebuildStats, which joins those fragments into SELECT statements, runs them over a connection it
 * opens and closes itself, and writes the formatted report into the scrolling Text node. loadFeed
 * fills the track list for one game, and refresh re-syncs game, track and event from Settings
 * before rebuilding. Because the fragments and carStats are static, every instance shares them and
 * they outlive any single pane.
 */
package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javafx.event.ActionEvent;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Line;
import javafx.scene.text.Text;

/**
 * Pane holding the filter controls above a scrollable text report; the sidebar box is built but
 * only handed out through getSidebar, not added to this pane's children.
 */
public final class LapStatsPane extends Pane {

   private VBox sidebar, contentBox;
   private Text details_text;
   /**
    * Package-visible combo boxes: gameBox picks the FeedType whose table is queried, trackBox
    * holds the entries loadFeed builds for that game, and eventBox holds NOT_SET followed by the
    * game's sessions.
    */
   KeyNavComboBox<FeedType> gameBox; KeyNavComboBox<VehicleEntry> trackBox; KeyNavComboBox<SessionDescriptor> eventBox;

   private final TelemetryApp appContext;
   
   private boolean busy = false;
   private boolean dirty = false;
   private boolean visible = true;

   /**
    * SQL fragments joined by rebuildStats. trackFilter is empty, blank or " trackid = N" with no
    * leading AND, so it must come first after WHERE. The lap, valid, event, pit and tyre filters
    * are empty or start with " AND ", so they can follow in any order. orderClause is empty or a
    * GROUP BY/ORDER BY tail that must come last. fromClause stays null until a game is chosen or
    * the first rebuild fills it.
    */
   private static String 
         trackFilter = "", eventFilter = "", pitFilter = "", 
                lapFilter = "", validFilter = "", tyreFilter = "", 
            orderClause = "", fromClause; 

   /**
    * Raw map from Integer car id to CarStat, used only for the 'no time' list; rebuildStats clears
    * it and, when that list is on, replaces it with a fresh map from SimFeed.
    */
   private static HashMap carStats = new HashMap();

  /**
   * Builds every control and its handler, lays them out, and ends with refresh so the lists and
   * report match Settings; appContext supplies the shared decimal format and window-state saving.
   */
  public LapStatsPane(final TelemetryApp appContext__, String idName, String styleName) {

    appContext = appContext__;
    // The first query already follows the "1st lap" and "invalid laps" boxes, as the settings tick them.
    lapFilter = Settings.isFirstLapIncluded() ? "" : " AND lap > 1 ";
    validFilter = Settings.isInvalidLapsIncluded() ? "" : " AND valid is 1 ";
    this.setId(idName);
    this.getStyleClass().add(styleName);

    sidebar = new VBox();
    sidebar.setId("sqlitesidebar");
    sidebar.getStyleClass().add("sidebar");

    contentBox = new VBox();
    contentBox.getStyleClass().add("databasecontent");

    details_text = new Text("Detailed data");
    details_text.getStyleClass().add("sqlitedata");

    gameBox = new KeyNavComboBox<FeedType>();
    Tooltip tooltip = new Tooltip("Select the game, we get the data from.");
    gameBox.setTooltip(tooltip);

    trackBox = new KeyNavComboBox<VehicleEntry>();
    tooltip = new Tooltip("Select the track, we get the data from.");
    trackBox.setTooltip(tooltip);
    trackBox.setMaxWidth(150);

    eventBox = new KeyNavComboBox<SessionDescriptor>();
    tooltip = new Tooltip("Select the event, we get the data from.");
    eventBox.setTooltip(tooltip);

    trackBox.setConverter(new TrackConverter(this));

    // Five feeds are left out of the game list, but loadFeed can still be reached with them
    // through refresh, which passes the active profile directly.
    for (FeedType f : FeedType.values()) {
        if ((f != FeedType.FEED_GENERIC) && (f != FeedType.FEED_F12012) && (f != FeedType.FEED_DR1)
            && (f != FeedType.FEED_R3E) && (f != FeedType.FEED_NOT_SET)) {
            gameBox.getItems().add(f);
        }
    }

    gameBox.setConverter(new GameConverter(this));
    FeedType activeProfile = Settings.getActiveProfile();
    gameBox.getSelectionModel().select(activeProfile);
    // Order matters here: loadFeed must pick a default track before trackFilter is read from the
    // selection, and fromClause must name the new game's table before the closing rebuildStats.
    // Selecting items in trackBox and eventBox also fires their own handlers, which rebuild as
    // well, but the final call here runs with every fragment updated.
    gameBox.setOnAction((ActionEvent e) -> {
        trackBox.getItems().clear();
        loadFeed(gameBox.getSelectionModel().getSelectedItem());

        eventBox.getItems().clear();
        eventBox.getItems().add(SessionDescriptor.NOT_SET);
        eventBox.getItems().addAll(SessionDescriptor.valuesFor(gameBox.getSelectionModel().getSelectedItem()));
        eventBox.getSelectionModel().select(SessionDescriptor.NOT_SET);
        eventBox.setConverter(new EventConverter(this));
        
        // A negative id, or a NullPointerException when no track is selected, gives a single space
        // rather than "", so rebuildStats' first query still takes its WHERE branch. Example: id
        // 12 gives " trackid = 12".
        try { 
            if (trackBox.getSelectionModel().getSelectedItem().getId() >= 0) {
                trackFilter = " trackid = " + trackBox.getSelectionModel().getSelectedItem().getId();
            } else {
                trackFilter = " ";
            }
        } catch (NullPointerException ne) {
            trackFilter = " ";
        }

        // One table per game: the name is "carStats" followed by the feed's upper config key.
        fromClause = "FROM carStats" + gameBox.getSelectionModel().getSelectedItem().getUpperConfigKey();

        rebuildStats();
    });

   // Same track rule as the game handler, for when only the track changes.
   trackBox.setOnAction((ActionEvent e) -> {
        try { 
            if (trackBox.getSelectionModel().getSelectedItem().getId() >= 0) {
                trackFilter = " trackid = " + trackBox.getSelectionModel().getSelectedItem().getId();
            } else {
                trackFilter = " ";
            }
        } catch (NullPointerException ne) {
            trackFilter = " ";
        }
        rebuildStats();
    });

    // Initial event list: a not-set entry first, then the active game's sessions; refresh later
    // replaces both the items and the converter.
    eventBox.getItems().add(SessionDescriptor.createNotSet());
    eventBox.getItems().addAll(SessionDescriptor.valuesFor(gameBox.getSelectionModel().getSelectedItem()));
    eventBox.setConverter(new EventCodeConverter(this));
    // A NullPointerException, raised when nothing is selected (for example while the list is being
    // cleared), also leaves the filter empty. Example: category code 3 gives " AND eventId = 3".
    eventBox.setOnAction((ActionEvent e) -> {
        try { 
            // -1 means no event filter
            if (eventBox.getSelectionModel().getSelectedItem().getCategoryCode() == -1) {
                eventFilter = "";
            } else {
                eventFilter = " AND eventId = " + eventBox.getSelectionModel().getSelectedItem().getCategoryCode();
            }
        } catch (NullPointerException ne) {
            eventFilter = "";
        }
        rebuildStats();
    });
    // This fires the handler just set, so eventFilter is initialised and a first rebuild runs;
    // fromClause is still null then, and rebuildStats falls back to the active profile's table.
    eventBox.getSelectionModel().select(0);

    CheckBox chkPitLap = new CheckBox("Pit lap separate  ");
    chkPitLap.setTooltip(new Tooltip("If selected, the tool will show separate data for the pit laps (in or out lap)."));
    chkPitLap.setSelected(Settings.isPitLapSeparate());
    // Flips the stored setting instead of reading the box; the two stay in step because
    // setSelected above starts them equal. rebuildStats reads the setting to choose pitFilter and
    // whether to add the pit-lap section.
    chkPitLap.setOnAction((ActionEvent e) -> {
        Settings.setPitLapSeparate(!Settings.isPitLapSeparate());
        rebuildStats();
    });

    CheckBox chkFirstLap = new CheckBox("1st lap included  ");
    chkFirstLap.setTooltip(new Tooltip("If selected, data will include first lap data too.\n"
        + "E.g. for Race the first lap is typically slower than other laps, thus might skew the data."));
    chkFirstLap.setSelected(Settings.isFirstLapIncluded());
    // lapFilter starts from the same setting and changes when this checkbox is toggled.
    chkFirstLap.setOnAction((ActionEvent e) -> {
        // Toggles the stored flag the same way as the pit-lap box.
        Settings.setFirstLapIncluded(!Settings.isFirstLapIncluded());
        
        if (Settings.isFirstLapIncluded()) {
            lapFilter = "";
        } else {
            lapFilter = " AND lap > 1 ";
        }

        rebuildStats();
    });

    CheckBox chkInvalidLap = new CheckBox("invalid laps included  ");
    chkInvalidLap.setTooltip(new Tooltip("If selected, data will include invalied laps data too.\n"
        + "E.g. for Practice if you don't drive the invalied laps at full speed, those laps are typically slower than other laps, thus might skew the data."));
    chkInvalidLap.setSelected(Settings.isInvalidLapsIncluded());
    // Invalid laps are kept out by requiring valid to be 1; when included the filter is empty.
    chkInvalidLap.setOnAction((ActionEvent e) -> {
        Settings.setInvalidLapsIncluded(!Settings.isInvalidLapsIncluded());

        if (Settings.isInvalidLapsIncluded()) {
            validFilter = "";
        } else {
            validFilter = " AND valid is 1 ";
        }

        rebuildStats();
    });
    
    CheckBox chkByCar = new CheckBox("by car  ");
    chkByCar.setTooltip(new Tooltip("If selected, the data will show data per each car."));
    chkByCar.setSelected(Settings.isByCar());
    chkByCar.setOnAction((ActionEvent e) -> {
        // This is the only place orderClause is cleared; rebuildStats re-applies the GROUP BY
        // whenever the setting is on. With grouping, each result row is one carid, ordered by its
        // fastest lap.
        Settings.setByCar(!Settings.isByCar());
        if (Settings.isByCar()) {
            orderClause = " GROUP BY carid ORDER BY min(laptime)";
        } else {
            orderClause = "";
        }
        rebuildStats();
    });

    CheckBox chkNoTime = new CheckBox("show 'no time' list");
    chkNoTime.setTooltip(new Tooltip("If selected, the tool will show cars, which you have not yet used in this game/track/event combo."));
    chkNoTime.setSelected(Settings.isShowNoTimeList());
    chkNoTime.setOnAction((ActionEvent e) -> {
        // Unlike the other boxes, this one copies the box's own state into Settings. Window state
        // is saved only when the timeline setting is on.
        Settings.setShowNoTimeList(chkNoTime.isSelected());
        if (Settings.getShowTimeline()) {
            appContext.saveWindowState();
        }
        rebuildStats();
    });

    HBox hboxTyre = new HBox();
    ToggleGroup toggleTyre = new ToggleGroup();
    RadioButton rbtnDry = new RadioButton("Dry ");
    // Dry excludes every tyre name matching the patterns, where % matches any run of characters
    // and _ exactly one, so "DW_%" needs at least one character after DW. The handler acts only on
    // selection, and the toggle group keeps exactly one button selected.
    rbtnDry.setOnAction((ActionEvent e) -> {
        if (rbtnDry.isSelected()) {
            tyreFilter = " AND NOT tyrename LIKE \"%Wet%\" AND NOT tyrename LIKE \"DW_%\" AND NOT tyrename LIKE \"WD_%\" AND NOT tyrename LIKE \"WH%\" "
                + "AND NOT tyrename LIKE \"%Ice%\" AND NOT tyrename LIKE \"%Intermediate%\" AND NOT tyrename LIKE \"%Rain%\" "
                + "AND NOT tyrename LIKE \"%Snow%\" AND NOT tyrename LIKE \"%Ice%\" AND NOT tyrename LIKE \"%Winter%\"";
            rebuildStats();
        }
    });
    rbtnDry.setToggleGroup(toggleTyre);
    RadioButton rbtnWet = new RadioButton("Wet ");
    rbtnWet.setOnAction((ActionEvent e) -> {
        if (rbtnWet.isSelected()) {
            // Wet keeps the rows Dry removes, wrapping the same patterns in one parenthesised OR
            // group so the leading AND covers them all.
            tyreFilter = " AND  (tyrename LIKE \"%Wet%\"  OR tyrename LIKE \"DW_%\" OR tyrename LIKE \"WD_%\" "
                + "OR tyrename LIKE \"WH%\" OR tyrename LIKE \"%Ice%\" OR tyrename LIKE \"%Intermediate%\" "
                + " OR tyrename LIKE \"%Rain%\"  OR tyrename LIKE \"%Snow%\" OR tyrename LIKE \"%Ice%\" OR tyrename LIKE \"%Winter%\")";
            rebuildStats();
        }
    });
    rbtnWet.setToggleGroup(toggleTyre);
    RadioButton rbtnBoth = new RadioButton("Both ");
    // Both starts selected to match tyreFilter's initial empty value.
    rbtnBoth.setSelected(true);
    rbtnBoth.setOnAction((ActionEvent e) -> {
        if (rbtnBoth.isSelected()) {
            tyreFilter = "";
            rebuildStats();
        }
    });
    rbtnBoth.setToggleGroup(toggleTyre);

    hboxTyre.getChildren().addAll(new Label("       Tyres: "), rbtnDry, rbtnWet, rbtnBoth);
    hboxTyre.setTranslateY(-2);

    // Labels sit in row 0 and their combo boxes directly below in row 1.
    GridPane gridpane = new GridPane();
    gridpane.getStyleClass().add("databasecontent");
    gridpane.add(new Label("   Game   "), 0, 0);
    gridpane.add(new Label("   Track   "), 1, 0);
    gridpane.add(new Label("   Event"), 2, 0);
    gridpane.add(gameBox, 0, 1);   
    gridpane.add(trackBox, 1, 1);
    gridpane.add(eventBox, 2, 1);

    HBox box = new HBox();
    box.getChildren().addAll(chkPitLap, chkFirstLap, chkInvalidLap, chkByCar, chkNoTime, hboxTyre);

    // Horizontal separator drawn between the checkbox row and the report.
    Line line = new Line(0,90,1000,90);

    ScrollPane dbscrollPane = new ScrollPane(details_text);  
    dbscrollPane.prefWidthProperty().bind(this.widthProperty());
    // The report fills the pane's width, and its height is the pane height minus the grid's height
    // minus 120, so it shrinks when the grid grows.
    dbscrollPane.prefHeightProperty().bind(
            this.heightProperty().subtract(gridpane.heightProperty()).subtract(120));
    
    // Empty labels act as vertical spacers between the sections.
    contentBox.getChildren().addAll(gridpane, new Label(""), box, new Label(" "), line, new Label(" "), dbscrollPane);
    this.getChildren().add(contentBox);
    // The game was selected above before its handler was set, so the track list is filled here.
    refresh();
  }

  /**
   * Rebuilds trackBox for one game: the not-set track first, then that game's tracks minus
   * placeholder codes, usually with a default chosen and the list sorted by display name. Once
   * trackBox's handler is set, each selection change here fires it, updating trackFilter and
   * rebuilding.
   */
  private void loadFeed(FeedType feedType) {
        // default 
        trackBox.getItems().clear();
        trackBox.getItems().add(RaceTelemetryHub.NOT_SET_TRACK);
        // feedType must not be null, since a switch on a null enum throws NullPointerException.
        switch (feedType) {
            // Default is the track whose display name is monza, ignoring case.
            case FEED_AC: {
                for (VehicleEntry t : RaceTelemetryHub.getAcTracks()) {
                    trackBox.getItems().add(t);
                    if (t.getDisplayName().equalsIgnoreCase("monza")) {
                        trackBox.getSelectionModel().select(t);
                    }
                    if (t.getName().equalsIgnoreCase("monza_monza")) {
                        ;
                    }
                }
                // The not-set entry is sorted together with the game's tracks, so it does not
                // necessarily stay first.
                Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());
                break;
            }
            // Default is the track whose code equals Track.monza's full name; this list shows 15
            // rows.
            case FEED_ACC: {
                for (VehicleEntry t : Track.getRaceTracks()) {
                    trackBox.getItems().add(t);
                    if (t.getCode().equalsIgnoreCase(Track.monza.getFullName())) {
                        trackBox.getSelectionModel().select(t);
                    }
                }
              
                Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());

                trackBox.setVisibleRowCount(15);
                break;
            }
            // This branch makes no selection of its own.
            case FEED_AMS2:
                for (VehicleEntry t : RaceTelemetryHub.getAms2Tracks()) {
                    trackBox.getItems().add(t);
                    if (t.getName().equalsIgnoreCase("adelaide_modern")) {
                    }
                }
                Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());
                break;
            // Only the not-set entry is in the list for this feed.
            case FEED_DR1:
                Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());

                break;
            // Entries are built from StageTable's stage distances, and those coded "unknown" are
            // skipped. The entry with id 26 is selected, and its distance is also stored as the
            // track length in SimFeed's shared DR2 data, so changing game here changes that state.
            case FEED_DR2:
                for (Float d : StageTable.getDistances()) {
                    VehicleEntry t = new VehicleEntry(
                            StageTable.getIdByDistance(d), d, StageTable.getFullName(d), 
                            StageTable.getShortName(d), StageTable.getStageCode(d), 
                            StageTable.getStageSlug(d), 0, FeedType.FEED_DR2);
                    if (!t.getCode().equalsIgnoreCase("unknown")) {
                       trackBox.getItems().add(t);
                    }
                    if (StageTable.getIdByDistance(d) == 26) {
                        trackBox.getSelectionModel().select( t);
                        SimFeed.getDr2Data().setTrackLength(d.floatValue());
                    }
                }

                Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());

                trackBox.setVisibleRowCount(20);
                break;
            // Same pattern from TrackDistanceRegistry: id 455 is selected, and its distance is
            // passed to SimFeed's grid data through setRefSpeed.
            case FEED_GRID2:
                for (Float d : TrackDistanceRegistry.getAllDistances()) {
                        VehicleEntry t = new VehicleEntry(TrackDistanceRegistry.getIdByDistance(d),
                            d, TrackDistanceRegistry.getShortName(d), TrackDistanceRegistry.getLongName(d),
                            TrackDistanceRegistry.getLabel(d), TrackDistanceRegistry.getSlug(d), 0,
                                FeedType.FEED_GRID2);
                        if (!t.getCode().equalsIgnoreCase("unknown")) {
                            trackBox.getItems().add(t);
                        }
                        if (TrackDistanceRegistry.getIdByDistance(d) == 455) {
                                trackBox.getSelectionModel().select(t);
                                SimFeed.getGridData().setRefSpeed(d);
                        }
                }
                Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());
                trackBox.setVisibleRowCount(20);
                break;
            // Entries coded "missing" are skipped and PFI is the default; this list keeps enum
            // order without sorting.
            case FEED_KARTKRAFT:
                for (KartKraftTrack t : KartKraftTrack.values()) {
                    VehicleEntry v = new VehicleEntry(t);
                    if (!v.getCode().equalsIgnoreCase("missing")) {
                        trackBox.getItems().add(v);
                    }

                    if (t.name().equalsIgnoreCase("PFI")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                break;
            // Both "unknown" and "missing" codes are dropped; Monza_GP is the default.
            case FEED_PC2:
                 for (Track7 t : Track7.values()) {
                     VehicleEntry v = new VehicleEntry(t);
                     if (!(v.getCode().equalsIgnoreCase("unknown") 
                             || v.getCode().equalsIgnoreCase("missing"))) {
                         trackBox.getItems().add(v);   
                     }
                     if (t.name().equalsIgnoreCase("Monza_GP")) {
                          trackBox.getSelectionModel().select(v);
                     }
                 }
                  Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());
                  trackBox.setVisibleRowCount(20);
                  break;   
            // The enum's NOT_SET constant is left out of the list.
            case FEED_R3E:
                for (RaceTrack t : RaceTrack.values()) {
                    VehicleEntry v = new VehicleEntry(t);
                    if (t != RaceTrack.NOT_SET) {
                        trackBox.getItems().add(v);
                    }

                    if (t == RaceTrack.MONZA_CIRCUIT_GRAND_PRIX) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());
                break;
            // Each non-matching track re-selects index 2, so after the loop the matching track is
            // still selected only if it was the last one iterated; otherwise index 2 of the list
            // as it stood is selected.
            case FEED_RF2:
                for (VehicleEntry t : RaceTelemetryHub.getRf2Tracks()) {
                    trackBox.getItems().add(t);
                    if (t.getDisplayName().equalsIgnoreCase(RaceTelemetryHub.RF2_TRACK.getDisplayName())) {
                        trackBox.getSelectionModel().select(t);
                    } else {
                        trackBox.getSelectionModel().select(2);
                    }
                }
                Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());
                break;
            // The F1 branches below share one pattern: drop "unknown" codes, choose Australia,
            // show 24 rows. Branches up to F1 2019 keep enum order, and later ones sort by display
            // name.
            case FEED_F12012:
                for (F12012Track t : F12012Track.values()) {
                    VehicleEntry v = new VehicleEntry(t.getId(), 
                            t.getLength(), t.name(), "", t.name(), t.getDisplayName(), 20, 
                            FeedType.FEED_F12012);
                    if (!v.getCode().equalsIgnoreCase("unknown")) {
                        trackBox.getItems().add(v);
                    }
                    if (t.name().equalsIgnoreCase("Australia")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                trackBox.setVisibleRowCount(24);
                break; 
            case FEED_F12013:
                for (Circuit t : Circuit.values()) {
                    VehicleEntry v = new VehicleEntry(t.getTrackId(), 
                            t.getLength(), t.name(), "", t.name(), t.getTrackName(), 20, 
                            FeedType.FEED_F12013);

                    if (!v.getCode().equalsIgnoreCase("unknown")) {
                        trackBox.getItems().add(v);
                    }
                    if (t.name().equalsIgnoreCase("Australia")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                trackBox.setVisibleRowCount(24);
                break;  
            case FEED_F12014:
                for (Circuit2012 t : Circuit2012.values()) {
                    VehicleEntry v = new VehicleEntry(t.getId(), 
                            t.getLength(), t.name(), "", t.name(), t.name(), 
                        20, FeedType.FEED_F12014);

                    if (!v.getCode().equalsIgnoreCase("unknown")) {
                        trackBox.getItems().add(v);
                    }
                    if (t.name().equalsIgnoreCase("Australia")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                trackBox.setVisibleRowCount(24);
                break; 
            case FEED_F12015:
                for (Circuit2015 t : Circuit2015.values()) {
                    VehicleEntry v = new VehicleEntry(t.getId(), 
                            t.getLength(), t.name(), "", t.name(), t.name(), 
                        20, FeedType.FEED_F12015);
                    if (!v.getCode().equalsIgnoreCase("unknown")) {
                        trackBox.getItems().add(v);
                    }
                    if (t.name().equalsIgnoreCase("Australia")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                trackBox.setVisibleRowCount(24);
                break;
            case FEED_F12016:
                for (Circuit2013 t : Circuit2013.values()) {
                    VehicleEntry v = new VehicleEntry(t.getId(), 
                            t.getLength(), t.getShortName(), "", t.name(), t.name(), 
                        20, FeedType.FEED_F12016);
                    if (!v.getCode().equalsIgnoreCase("unknown")) {
                        trackBox.getItems().add(v);
                    }
                    if (t.name().equalsIgnoreCase("Australia")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                trackBox.setVisibleRowCount(24);
                break;
            case FEED_F12017:
                for (F12017Track t : F12017Track.values()) {
                    VehicleEntry v = new VehicleEntry(t);
                    
                    if (!v.getCode().equalsIgnoreCase("unknown")) {
                        trackBox.getItems().add(v);
                    }
                    if (t.name().equalsIgnoreCase("Australia")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                trackBox.setVisibleRowCount(24);
                break;
            case FEED_F12018:
                for (F12018Track t : F12018Track.values()) {
                    VehicleEntry v = new VehicleEntry(t);
                    if (!v.getCode().equalsIgnoreCase("unknown")) {
                        trackBox.getItems().add(v);
                    }
                    if (t.name().equalsIgnoreCase("Australia")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                trackBox.setVisibleRowCount(24);
                break;
            case FEED_F12019:
                for (Track4 t : Track4.values()) {
                    VehicleEntry v = new VehicleEntry(t);
                    if (!v.getCode().equalsIgnoreCase("unknown")) {
                        trackBox.getItems().add(v);
                    }
                    if (t.name().equalsIgnoreCase("Australia")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                trackBox.setVisibleRowCount(24);
                break;
            case FEED_F12020:
                for (F1Circuit t : F1Circuit.values()) {
                    VehicleEntry v = new VehicleEntry(t);
                    if (!v.getCode().equalsIgnoreCase("unknown")) {
                        trackBox.getItems().add(v);
                    }
                    if (t.name().equalsIgnoreCase("Australia")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
               Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());

                trackBox.setVisibleRowCount(24);
                
            break;
            case FEED_F12021:
                for (F12021Track t : F12021Track.values()) {
                    VehicleEntry v = new VehicleEntry(t);
                    if (!v.getCode().equalsIgnoreCase("unknown")) {
                        trackBox.getItems().add(v);
                    }
                    if (t.name().equalsIgnoreCase("Australia")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                            Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());

                trackBox.setVisibleRowCount(24);
                break;
            case FEED_F12022:
                for (Track5 t : Track5.values()) {
                    VehicleEntry v = new VehicleEntry(t);
                    if (!v.getCode().equalsIgnoreCase("unknown")) {
                        trackBox.getItems().add(v);
                    }
                    if (t.name().equalsIgnoreCase("Australia")) {
                        trackBox.getSelectionModel().select(v);
                    }
                }
                Collections.sort(trackBox.getItems(), VehicleEntry.byDisplayName());

                trackBox.setVisibleRowCount(24);
                break;
            // Feeds with no case, such as FEED_GENERIC or FEED_NOT_SET, throw in debug mode;
            // otherwise the list holds only the not-set track.
            default:
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed ");
                }
                break;
        }

        // Whenever something is selected, the selection moves to index 0, the first item in the
        // final and possibly sorted order, replacing the branch's default.
        if (!trackBox.getSelectionModel().isEmpty()) {
            trackBox.getSelectionModel().select(0);
        }
    }

  /**
   * Re-syncs the pane with Settings and the hub's selected track. If the active profile differs
   * from the current game, the selection change fires the game handler. loadFeed then reloads the
   * tracks, the hub's track is matched by code ignoring case, and the event list is reset before a
   * final rebuild.
   */
  public final void refresh() {

    gameBox.getSelectionModel().select(Settings.getActiveProfile());
    //feed list
    loadFeed(Settings.getActiveProfile());
    // Must not be null while the track list has items, because its code is read on every
    // comparison below.
    VehicleEntry selectedTrack  = RaceTelemetryHub.getSelectedTrack(); 

    // set from settings    
      for (Iterator<VehicleEntry> it = trackBox.getItems().iterator(); it.hasNext();) {
            VehicleEntry t;
        if ((t = it.next()).getCode().equalsIgnoreCase(selectedTrack.getCode())) {
            trackBox.getSelectionModel().select(t);
            if (trackBox.getSelectionModel().getSelectedItem().getId() >= 0) {
                trackFilter = " trackid = " + trackBox.getSelectionModel().getSelectedItem().getId();
            } else {
                trackFilter = " ";
            }
                break;
            }
        }
    
   // next is event - need to add NOT SET first
        eventBox.getItems().clear();
        // After the clear, NOT_SET goes in first, so index 0, selected below, is the entry whose
        // category code gives no event filter.
        if (!eventBox.getItems().contains(SessionDescriptor.NOT_SET)) {
            eventBox.getItems().add(SessionDescriptor.NOT_SET);
        }
        eventBox.getItems().addAll(SessionDescriptor.valuesFor(gameBox.getSelectionModel().getSelectedItem()));
        eventBox.setConverter(new EventConverter2(this));
        eventBox.getSelectionModel().select(0);
        rebuildStats();
  }
  
  /**
   * Runs up to three queries on a connection opened for this call: a lap count, the main average
   * and fastest times, and optionally pit laps, then appends the 'no time' list. It switches
   * appContext's decimal format to three fraction digits and restores the saved digits on every
   * return path: null connection, failed count query, and the normal end.
   */
  private void rebuildStats() {
    int max = appContext.decimalFormat.getMaximumFractionDigits();
    int min = appContext.decimalFormat.getMinimumFractionDigits();

    // Re-applies grouping from the saved setting, so a fresh instance groups by car even though
    // the checkbox handler has not run.
    if (Settings.isByCar()) {
        orderClause = " GROUP BY carid ORDER BY min(laptime)";
    }
    appContext.decimalFormat.setMaximumFractionDigits(3);
    appContext.decimalFormat.setMinimumFractionDigits(3);                  
    String detailsText = "";
    // Null only before any game change; the active profile's table is used then.
    if (fromClause == null) {
        fromClause = "FROM carStats" + Settings.getActiveProfile().getUpperConfigKey();
    }
    // A blank or empty trackFilter becomes an always-true " 1 = 1", so the " AND ..." fragments
    // after it still form valid SQL. Example: " " with the first lap excluded yields "WHERE  1 = 1
    // AND lap > 1 ".
    String whereTrack = trackFilter.trim().isEmpty() ? " 1 = 1" : trackFilter;

    // The main loop later marks the cars that have lap times in this map, and the rest make up the
    // 'no time' list.
    carStats.clear();
    if (Settings.isShowNoTimeList()) {
      carStats = SimFeed.buildEntryMap(gameBox.getSelectionModel().getSelectedItem());
    }
    // With no connection the report text is left unchanged.
    Connection conn = RaceTelemetryHub.openStatsDatabase();
    if (conn == null) {
        appContext.decimalFormat.setMaximumFractionDigits(max);
        appContext.decimalFormat.setMinimumFractionDigits(min);
        return;
    }
    // The lap count runs only when both a game and a track are selected.
    if (!(gameBox.getSelectionModel().isEmpty()) && !(trackBox.getSelectionModel().isEmpty()) ) {
      try {          
        String sql;
        // With both filters exactly empty there is no WHERE, so this counts every lap in the
        // game's table, whatever the lap, validity and tyre settings. A blank trackFilter has
        // length 1 and goes through the WHERE branch instead.
        if ((trackFilter.length() == 0) 
          && (eventFilter.length() == 0)) {
            sql = "SELECT carname, carid, count(*), avg(laptime), min(laptime) " + fromClause;
        } else {
            sql = "SELECT carname, carid, count(*), avg(laptime), min(laptime) " + fromClause + " WHERE "
                + whereTrack + eventFilter + lapFilter + validFilter + tyreFilter + tyreFilter;
        }
       
        Statement stmt = conn.createStatement();
        ResultSet results = stmt.executeQuery(sql);
        // With no GROUP BY the aggregate returns one row, so this writes a single "Selected track
        // & event: N laps" line.
        while (results.next()) {
          detailsText += "Selected track & event: " + results.getInt("count(*)") + " laps";
        }
        results.close();
        stmt.close();
      } catch (Exception e) {
        details_text.setText("No data for the selection\nSelect different Game/Track/Event ...");
        appContext.decimalFormat.setMaximumFractionDigits(max);
        appContext.decimalFormat.setMinimumFractionDigits(min);
        try {
          conn.close();
        } catch (SQLException ex) {
          RaceTelemetryHub.logException(ex);
        }
        return;
      }
    }
    
    try {          
      // Calculate stats
        if (Settings.isPitLapSeparate()) {
            pitFilter = " AND pitlap = 0";
        } else {
            pitFilter = "";
        }
        // Example with by car on, track 12, event 3, pit laps separate, first lap and invalid laps
        // excluded, tyres Both: "... FROM carStatsX WHERE  trackid = 12 AND eventId = 3 AND pitlap
        // = 0 AND lap > 1  AND valid is 1  GROUP BY carid ORDER BY min(laptime)". Without grouping
        // the aggregate gives one row.
        String sql = "SELECT carname, carid, count(*), avg(laptime), min(laptime) " + fromClause + " WHERE " + whereTrack + eventFilter + pitFilter + lapFilter + validFilter  + tyreFilter + orderClause;
        Statement stmt = conn.createStatement();
        ResultSet results = stmt.executeQuery(sql);
           
        // STATS PER CAR
       if (Settings.isByCar()) { 
           if (RaceTelemetryHub.isDebugMode() || RaceTelemetryHub.isDonor()) {
              if (Settings.getActiveProfile().isAcc()) {
                  detailsText += "\n\nAvg times | fastest  | fuel | l/mn | 30m  | car model/name\n----------+----------+------+------+------------------------------------------------";
              } else {
                  detailsText += "\n\nAvg times | fastest  | fuel | car model/name\n----------+----------+------+-------------------------------------------------------";
              }
           } else {
               detailsText += "\n\nAvg times | fastest  | fuel | car model/name\n----------+----------+------+-------------------------------------------------------";
           }
            
       } else {
           detailsText += "\n\nAvg time  | fastest   \n----------+-------------------------------------------------------------------------";
       }

        while (results.next()) {
            double avgSecs = results.getDouble("avg(laptime)");
            double fastestSecs = results.getDouble("min(laptime)");
            if (Settings.isByCar()) {

                // Averages above 3600 seconds are printed as "> 1h". Values under 60 get two extra
                // spaces so they line up with minute values: 45.2 is padded, while 95.3 is not.
                if (avgSecs > 3600) {
                    detailsText += "\n  > 1h   ";
                } else {
                    detailsText += "\n " + (avgSecs < 60 ? "  " : "")
                        + TextFormat.formatSignedTime(avgSecs);
                }
                detailsText += " | " + (fastestSecs < 60 ? "  " : "") 
                    + TextFormat.formatSignedTime(fastestSecs)
                    + " | ";

                int carID = results.getInt("carid");
                // mark cars that have lap times, for the 'no time' list
                if (Settings.isShowNoTimeList()) {
                    // Car ids missing from the map are ignored; marked entries are left out of the
                    // 'no time' list.
                    if (carStats.get(carID) != null) {
                        ((CarStat)carStats.get(carID)).markTimeSet();
                    }
                }
                // average fuel used per lap for this car
                sql = "SELECT avg(fuelused) " + fromClause + " WHERE " + whereTrack + eventFilter + pitFilter
                        + lapFilter + validFilter + tyreFilter + " AND fuelused > 1 AND fuelused < 6 AND carId = " + carID;
                // The fuel query averages only fuelused values strictly between 1 and 6 for this
                // car under the same filters, and uses its own Statement because running another
                // query on stmt would close the result set being looped over. When no lap
                // qualifies, avg is NULL and getDouble returns 0.
                Statement fuelStmt = conn.createStatement();
                double avgFuel = fuelStmt.executeQuery(sql).getDouble(1);
                fuelStmt.close();
                   detailsText +=  TextFormat.padDouble(avgFuel, 2, 4) + " | ";

                if (this.gameBox.getSelectionModel().getSelectedItem() == FeedType.FEED_ACC) {
                    if (RaceTelemetryHub.isDebugMode() || RaceTelemetryHub.isDonor()) {
                      // fuel per minute and estimated fuel for a 30 minute race
                      double avgLptm = fastestSecs * 1.04;
                       // Per-minute fuel divides fuel per lap by the fastest lap scaled by 1.04.
                       // Example: 3 fuel and a 100 s fastest lap give 3 / 104 * 60 ≈ 1.731.
                       detailsText +=  TextFormat.padDouble((((avgFuel / avgLptm) * 60)), 2, 4) + " | ";
                       // Multiplies the per-minute figure by 30 plus twice the fastest lap scaled
                       // by 1.015, in minutes. Example: 1.731 * (30 + 203 / 60) = 1.731 * 33.383 ≈
                       // 57.78.
                       double avgFuelPer30min = (((avgFuel / avgLptm) * 60) * (30 + (2*(fastestSecs * 1.015) / 60 )));
                       detailsText +=  TextFormat.padDouble(avgFuelPer30min, 1, 4) + " | ";
                    } 
                                      
                    // Car names come from SimFeed for each game except R3E, which uses CarModel6
                    // by id.
                    detailsText += SimFeed.getCarDisplayName(carID, FeedType.FEED_ACC);
                } else if (this.gameBox.getSelectionModel().getSelectedItem() == FeedType.FEED_PC2) {
                    detailsText += SimFeed.getCarDisplayName(carID, FeedType.FEED_PC2);
                } else if (this.gameBox.getSelectionModel().getSelectedItem() == FeedType.FEED_R3E) {
                    detailsText += CarModel6.fromId(carID).getFullName(); 
                } else { 
                    detailsText += SimFeed.getCarDisplayName(carID, gameBox.getSelectionModel().getSelectedItem());
                } 
                // The raw car id is appended only when penalties are shown in debug mode.
                if (Settings.isShowPenalties() && (RaceTelemetryHub.isDebugMode())) {
                    detailsText += "(" + carID + ")";
                }
                
                detailsText += ", laps " + results.getInt("count(*)");
            } else {
                // Without grouping there is a single row holding the overall average and fastest
                // lap.
                detailsText += "\n " + (avgSecs < 60 ? "  " : "") 
                    + TextFormat.formatSignedTime(avgSecs) + " | " 
                    + (fastestSecs < 60 ? "  " : "") 
                    + TextFormat.formatSignedTime(fastestSecs) + " ";
            }
        }
        
        results.close();
        stmt.close();
      } catch (Exception e) {
        // A failure here is written into the report, and the pit and 'no time' sections still run.
        detailsText += "\n No data for the selection: " + e.getMessage();
      };

      // STATS FOR PITLAPS 
      if (Settings.isPitLapSeparate()) {
          try {          
            // Same fragments as the main query, but with a fixed " AND pitlap = 1 " in place of
            // pitFilter.
            String sql = "SELECT carname, carid, count(*), avg(laptime), min(laptime) " + fromClause + " WHERE " +  whereTrack + eventFilter + " AND pitlap = 1 " + lapFilter + validFilter  + tyreFilter + orderClause;
            Statement stmt = conn.createStatement();
            ResultSet results = stmt.executeQuery(sql);

            if (Settings.isByCar()) {
                detailsText += "\n\n\nAvg laptimes, pit laps  | \n------------------------+-----------------------------------------------------------";
            } else {
                detailsText += "\n\nAvg laptime, pit laps \n------------------------------------------------------------------------------------";
            }
            while (results.next()) {
                double avgSecs = results.getDouble("avg(laptime)");
                int carID = results.getInt("carid");
                if (Settings.isByCar()) {
                    // Pit-lap averages above 3599 seconds are printed as " > 1h  ".
                    detailsText += "\n    " + (avgSecs < 60 ? "  " : "") 
                       + (avgSecs > 3599 ? " > 1h  " : TextFormat.formatSignedTime(avgSecs))
                       + "            | ";
                    this.gameBox.getSelectionModel().getSelectedItem();
                    FeedType accFeed = FeedType.FEED_ACC;
                    detailsText += SimFeed.getCarDisplayName(carID, gameBox.getSelectionModel().getSelectedItem());
                    
                    detailsText += ", laps " + results.getInt("count(*)");
                } else {
                    detailsText += "\n    " + (avgSecs < 60 ? "  " : "") 
                        + TextFormat.formatSignedTime(avgSecs);
                }
            }
            results.close();
            stmt.close();
          } catch (Exception e) {
            detailsText += "\n    No pit lap data: " + e.getMessage();
          }
      }
      
      try {
        // Closed once every query is done; the 'no time' list below needs no database access.
        conn.close();
      } catch (SQLException ex) {
        RaceTelemetryHub.logException(ex);
      }
      
      // SHOW MISSING STATS LIST
      if (Settings.isShowNoTimeList()) { 
        // Lists cars in carStats never marked during the main loop, sorted alphabetically by
        // display name, one per line.
        detailsText += "\n\n\nNo time set for the following cars  \n------------------------------------------------------------------------------------";
        if (carStats != null) {
            ArrayList al = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) carStats.entrySet()) {
                Map.Entry cs = entry;
                if (!((CarStat) cs.getValue()).hasTimeSet()) {
                    // R3E names come from CarModel6 as in the main loop, but here the check reads
                    // the active profile instead of the game box.
                    if (Settings.getActiveProfile().isR3e()) {
                        al.add(CarModel6.fromId(((Integer) cs.getKey()).intValue()).getFullName());
                    } else {
                        al.add(SimFeed.getCarDisplayName(((Integer) cs.getKey()).intValue(), gameBox.getSelectionModel().getSelectedItem()));
                    }
                }
            }
           Collections.sort(al);
           
           Iterator<String> iterator = al.iterator();
           while (iterator.hasNext()) {
              detailsText += "\n " + iterator.next();
           }
        }
      }
      // Restores the caller's fraction digits before the report is shown, and the text is replaced
      // in a single setText.
      appContext.decimalFormat.setMaximumFractionDigits(max);
      appContext.decimalFormat.setMinimumFractionDigits(min);

      details_text.setText(detailsText);
  }

  /**
   * Puts the hub's selected track into trackBox; if this changes the value, trackBox's handler
   * updates trackFilter and rebuilds.
   */
  public final void selectDefaultTrack() {
    trackBox.getSelectionModel().select(RaceTelemetryHub.getSelectedTrack());
  }

  /**
   * Returns the sidebar built in the constructor, which this pane never adds to its own children.
   */
  public final VBox getSidebar() {
    return sidebar;
  }
  
}
