/*
 * Shows raw telemetry for the feed chosen by Settings.getActiveProfile() as two overlaid JavaFX
 * Text nodes in one Pane: a header of section labels and live counters, and a block of values. It
 * also holds a flags line and a driver ComboBox that the F1 2018 to 2022 show methods fill. The
 * constructor picks the first header. After that, showFeedPacket routes each update to a per-feed
 * show method, which fills the values from a build method and then rebuilds the header so its
 * counters stay current. Nearly every builder resets and reuses one shared StringBuilder, so each
 * result must become a String before the next builder runs. The ComboBox selection picks which car
 * slot the F1 builders print, and scrolling or zoom changes the shared font size.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Iterator;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

public final class RawDataPanel extends Pane {
    /**
     * Owning application. Its decimalFormat is a second formatter, separate from this panel's own.
     * Several builders set its fraction digits and others format with it without setting them, so
     * those inherit whatever digits the previous builder left.
     */
    private final TelemetryApp app;
    /**
     * Side panel holding one "Raw data" label. It is built in the constructor but never added to
     * this pane; it is handed out only through getSidebar.
     */
    private VBox sidebar;
    /**
     * Value block, rewritten by every show method. It sits at the same origin as headerText,
     * lifted by one pixel, so its line positions must stay in step with the labels in the header.
     */
    private Text dataText;
    /**
     * Label column painted over dataText. Each show method replaces its text right after the
     * values, so live rates and packet counts in it are refreshed on every update.
     */
    private Text headerText;
    /**
     * Font size in pixels, applied as inline CSS to both Text nodes. The initial 16 is used only
     * for the constructor's first translateY; after that the value is replaced from
     * Settings.getCompassOffset().
     */
    private int fontSize = 16;
    /**
     * Set to 30 by the constructor. It is added to fontSize for the pane's vertical offset and
     * subtracted again for children that must stay near the top. For example, fontSize 16 gives a
     * translateY of 46.
     */
    private final int baseOffset;
    /**
     * Package-private, and replaced by a new ComboBox every time populateDriverList runs, so a
     * reference kept elsewhere may point to an instance no longer on screen. Item ids are driver
     * ids, numbers or ranks. The F1 builders use the selected position, not the id, as the car
     * slot.
     */
    ComboBox<IndexedLabel> driverSelector;

    /**
     * Scratch buffer shared by nearly all text builders. Each builder resets it with setLength(0)
     * and returns toString(), so one builder must never be called while another is still
     * appending.
     */
    private final StringBuilder builder = new StringBuilder();
    /**
     * Panel formatter used by buildR3eText, buildRf2Text, acText and ams2Text. The pattern allows
     * up to three fraction digits without padding. The R3E and rFactor 2 builders pin the digits,
     * and those settings persist for whichever of these methods runs next.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("########.###");
    /**
     * Static, so every new panel replaces it. The constructor forces '.' as the decimal separator,
     * so 1.5 never prints as 1,5 under a locale that uses a comma.
     */
    private static DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();

    /**
     * Extra line at x 300. The PC2, AMS2 and F1 2018 to 2022 builders fill it with controller or
     * flag names decoded from bit masks.
     */
    private Text flagsText;
    /**
     * Static monitor shared by every instance. The F1 2020, 2021 and 2022 show methods hold it
     * while clearing and refilling the driver list, so those rebuilds never overlap across threads
     * or panels.
     */
    private static final Object lock = new Object();

    /**
     * Player slot for the ACC lookups. buildAccText writes it and accText reads it. It stays 0
     * until the first ACC packet is built, so the header made in the constructor shows 0.
     */
    private int playerIndex;
    /**
     * ACC car id. buildAccText writes it, and accText passes it to
     * TimingData.getRealtimeListByCar. It is 0 until the first ACC packet.
     */
    private int carId;

    /**
     * Builds the panel for the feed active at construction. It sets up the number format,
     * positions and hides the pane, picks the header for the feed, styles both Text nodes, and
     * wires scrolling to the font size. It then adds the values, header, optional driver list and
     * flags line in that child order. The profile is read once here; later updates go through the
     * show methods, which rewrite both texts.
     */
    public RawDataPanel(final TelemetryApp app, final String id, final String styleClass) {
        this.baseOffset = 30;
        this.app = app;

        setId(id);
        this.getStyleClass().add(styleClass);

        (RawDataPanel.formatSymbols = new DecimalFormatSymbols()).setDecimalSeparator('.');

        // The static symbols were just recreated with '.' as the separator, so this formatter
        // prints 12.5 whatever the default locale is.
        this.decimalFormat.setDecimalFormatSymbols(RawDataPanel.formatSymbols);
        // Without grouping, 12345.678 prints as 12345.678 instead of 12,345.678, which keeps the
        // columns narrow.
        this.decimalFormat.setGroupingUsed(false);

        // Small fixed left margin. Only the vertical offset follows the font size.
        this.setTranslateX(10.0);
        // Uses the initial fontSize of 16, giving 16 + 30 = 46 pixels. The Settings size read
        // further down does not move the pane until the first scroll or zoom.
        this.setTranslateY(this.fontSize + this.baseOffset);
        // Starts hidden. Nothing in this class makes the pane visible.
        this.setVisible(false);
        // Chooses the first header for the active feed. F1 2012 to 2016 get a fixed placeholder
        // line, DR2 and GRID2 share the Dr2Field header, and each F1 2017 to 2022 feed uses its
        // own builder or literal.
        switch (Settings.getActiveProfile()) {
            case FEED_AC: {
                // acText reads the relay and plugin versions from SimFeed.getAcData(), so the AC
                // snapshot must exist before the panel is built.
                this.headerText = new Text(this.acText());
                break;
            }
            case FEED_ACC: {
                // accText reads SimFeed.getAccData() and the playerIndex and carId fields, which
                // are still 0 here.
                this.headerText = new Text(this.accText());
                break;
            }
            case FEED_AMS2: {
                // ams2Text reads SimFeed.getAms2Data(), so that snapshot must exist before
                // construction.
                this.headerText = new Text(this.ams2Text());
                break;
            }
            case FEED_DR1: {
                // Dirt Rally 1 lists the Dr1Field names four per row after an "id" column.
                this.headerText = new Text(this.buildEnumHeader());
                break;
            }
            case FEED_DR2:
            case FEED_GRID2: {
                // Both feeds list the Dr2Field names, matching buildDr2Text and buildGrid2Text,
                // which both walk Dr2Field in enum order.
                this.headerText = new Text(this.buildFixedHeader());
                break;
            }
            case FEED_KARTKRAFT: {
                // KartKraft gets static section titles only; there are no live counters.
                this.headerText = new Text(this.buildKartKraftText());
                break;
            }
            case FEED_PC2: {
                // pc2Text reads SimFeed.getPc2Data().getTimeStats() for its counter.
                this.headerText = new Text(this.pc2Text());
                break;
            }
            case FEED_R3E: {
                // The R3E and rFactor 2 headers are plain titles; they read no live data.
                this.headerText = new Text(this.raceRoomText());
                break;
            }
            case FEED_RF2: {
                this.headerText = new Text(this.rFactor2Text());
                break;
            }
            case FEED_F12012: {
                // Placeholder only. For F1 2016, showFeedPacket later replaces it with a single
                // "TRACK" label.
                this.headerText = new Text("F1 2012 Raw data here");
                break;
            }
            case FEED_F12013: {
                this.headerText = new Text("F1 2013 Raw data here");
                break;
            }
            case FEED_F12014: {
                this.headerText = new Text("F1 2014 Raw data here");
                break;
            }
            case FEED_F12015: {
                this.headerText = new Text("F1 2015 Raw data here");
                break;
            }
            case FEED_F12016: {
                this.headerText = new Text("F1 2016 Raw data here");
                break;
            }
            case FEED_F12017: {
                // F1 2017 uses the TelemetryParam names, in the same order buildF12017Text prints
                // the values.
                this.headerText = new Text(this.buildCarHeader());
                break;
            }
            case FEED_F12018: {
                // showF12018Packet sets the same literal again on every packet. An edit here must
                // be repeated there, or the header will change after the first update.
                this.headerText = new Text("Header 2018\nForm   Ver ID  Sess         S-T   Frame   PcId   P-id\n\nMotion:\n  X     Y    Z   WVelX  WVelY  WVelZ  FoDiX  FoDiY  FoDiZ  WRdiX  WRdiY  WRdiY GLat Glon GVer Yaw Pitch Roll\n\nSession:\nWe Ttemp Atemp totL Len Ses Tid    Era Tlft Sdur pLmt p  spec specId Sli MZns SC  Net\n\nMarshallzones\n\nLapdata:\nLast   Cur  Best   S1   S2   LDis Tdis  SC-D Pos Lap Pit Sec Inv Pen Grd Sta resStas\n\nEvent:\nCode\n\nParticipants\nAI? Did Tid R-N Nat Name  \n\nSetups\n FW   RW   OnTh OffT FC   RC   FT   RT   FS   RS  \n\n Far  Rar  FSH  RSH  B-P  B-B FTP  RTP    Bal  Fuel\n\nTelemetry\nKMH   Thro   Stee   Brak  Clu   Gear RPM    DRS  %% BTRL BTRR BTFL BTFR \n\nTTRL TTRR TTFL TTFR TIRL TIRR TIFL TIFR ENG-t   TPRL   TPRR   TPFL   TPFR\n\nStatus\n Tc ABS FMx Bbia pitL Fuel fCap  mxRPM mnRPM  Gears DRS+ TWRL TWRR TWFL TWFR \n\nTyre TDRL TDRR TDFL TDFR FLWD FRWD RWD  EnD  GbD  ExD  Flag  Ers  Mode  MGUK  MGUH  Used");
                break;
            }
            case FEED_F12019: {
                this.headerText = new Text(header2019Text());
                break;
            }
            case FEED_F12020: {
                // The F1 2020 to 2022 headers include packet rates and per-packet counts read now;
                // the show methods rebuild them on each packet.
                this.headerText = new Text(this.header2020Text());
                break;
            }
            case FEED_F12021: {
                this.headerText = new Text(this.header2021Text());
                break;
            }
            case FEED_F12022: {
                this.headerText = new Text(this.header2022Text());
                break;
            }
            // An unlisted feed throws only when debug mode is on.
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed ");
                }
                break;
            }
        }
        // Fill and style class are set once here. The show methods only change the text, so the
        // look persists across updates.
        this.headerText.setFill(ColorPalette.getGreyToggle());
        this.headerText.getStyleClass().add("rawdataheader");
        // Placeholder shown until the first show call. The two leading newlines keep it below the
        // header's first lines.
        this.dataText = new Text("\n\nraw data");
        this.dataText.setFill(ColorPalette.getContrastText());
        this.dataText.getStyleClass().add("rawdata");
        // From here on the size comes from Settings.getCompassOffset(), while the scroll handler
        // and zoom store changes through Settings.setGapOffset(). applyFontSize needs both Text
        // nodes, which exist by this point.
        this.fontSize = Settings.getCompassOffset();
        this.applyFontSize(this.fontSize);
        // Lifts the values one pixel relative to the header that overlays them.
        this.dataText.setTranslateY(-1.0);
        // Each scroll event changes the size by exactly one pixel, however far the wheel moved: a
        // deltaY of +40 and one of +1 both add 1, and a deltaY of 0 only re-applies the size. The
        // value is then stored, applied to both texts, and used to move the pane, the same steps
        // zoom takes.
        this.setOnScroll(event -> {
            double deltaY;
            if ((deltaY = event.getDeltaY()) > 0.0) {
                ++this.fontSize;
            } else if (deltaY < 0.0) {
                --this.fontSize;
            }
            Settings.setGapOffset(this.fontSize);
            this.applyFontSize(this.fontSize);
            this.setTranslateY(this.fontSize + this.baseOffset);
        });
        // The values are added before the header, so the header is painted on top of them.
        this.getChildren().add(this.dataText);
        this.getChildren().add(this.headerText);
        // An empty list exists for every feed, so the show methods can call getItems() without a
        // null check. Only populateDriverList adds a list to the pane.
        this.driverSelector = new ComboBox<>();
        // Only recent F1 profiles fill the list at construction. The F1 show methods fill it later
        // if it is still empty.
        if (Settings.getActiveProfile().isRecentF1()) {
            this.populateDriverList();
        }
        // Flags line placeholder, placed to the right of the driver list.
        this.flagsText = new Text("Flags");
        this.flagsText.setTranslateX(300.0);
        // Computed once from the Settings font size and never updated, so later scrolling moves
        // the pane while this offset stays. With size 14 it is -14 - 30 + 18 = -26.
        this.flagsText.setTranslateY(-this.fontSize - this.baseOffset + 18);
        this.getChildren().add(this.flagsText);
        if (Settings.getActiveProfile() != FeedType.FEED_F12017) {
            this.flagsText.setVisible(true);
        }

        // Sidebar entry styled through the "rawdatasidebar" id and the "sidebar" class. It is
        // returned by getSidebar and never added to this pane's children.
        this.sidebar = new VBox();
        // The sidebar's only child.
        final Label sidebarLabel = new Label("Raw data");

        this.sidebar.setId("rawdatasidebar");
        this.sidebar.getStyleClass().add("sidebar");
        this.sidebar.getChildren().add(sidebarLabel);
    }

    /**
     * Public counterpart of the scroll handler: any positive delta adds one pixel and any negative
     * delta removes one, then the size is stored and applied. For example, size 16 with deltaY
     * -3.5 becomes 15, and the pane's translateY becomes 45.
     */
    public final void zoom(final double deltaY) {
        if (deltaY > 0.0) {
            ++this.fontSize;
        } else if (deltaY < 0.0) {
            --this.fontSize;
        }
        Settings.setGapOffset(this.fontSize);
        this.applyFontSize(this.fontSize);
        this.setTranslateY(this.fontSize + this.baseOffset);
    }

    /**
     * Replaces the driver list with a fresh ComboBox filled for the active feed. It then restores
     * a selection, installs the name converter and the on-action re-render, and adds the list to
     * the pane. A new instance is built on every call, so the old one's selection and handlers are
     * dropped with it. Items are IndexedLabel pairs of an id and a display name. The id is a
     * RaceData2 rank for ACC, and an id or number from the driver enum for F1.
     */
    private void populateDriverList() {
        // Empties the old control before it is dropped, so nothing stays selectable in it.
        if (!this.driverSelector.getItems().isEmpty()) {
            this.driverSelector.getItems().clear();
        }
        // The old control leaves the scene before the new one is filled.
        this.getChildren().remove(this.driverSelector);
        this.driverSelector = new ComboBox<>();
        // ACC gets one item per session entry, keyed by RaceData2.getRankByCar(i). If RaceData2
        // throws NullPointerException for an entry, a placeholder such as "3 no name" with id 3 is
        // added instead and the loop continues.
        if (Settings.getActiveProfile().isAcc()) {
            for (int i = 0; i < SimFeed.getAccData().getSession().getEntryCount(); ++i) {
                try {
                    // Both the id and the label for entry i come from RaceData2.
                    this.driverSelector.getItems().add(new IndexedLabel(RaceData2.getRankByCar(i), RaceData2.getDriverName(i)));
                } catch (NullPointerException e) {
                    this.driverSelector.getItems().add(new IndexedLabel(i, i + " no name"));
                }
            }
        } else if (Settings.getActiveProfile().isF12018()) {
            try {
                for (final Driver slot : Driver.values()) {
                    if (slot != Driver.Not_set) {
                        this.driverSelector.getItems().add(new IndexedLabel(slot.getNumber(), slot.getFullName()));
                    }
                }
            } catch (NullPointerException e2) {
                try {
                    this.driverSelector.getItems().add(new IndexedLabel(Driver.Player.getNumber(), Driver.Player.getFullName()));
                } catch (Exception ex2) {}
            }
        } else if (Settings.getActiveProfile().isF12019()) {
            try {
                for (final Driver2019 slot : Driver2019.values()) {
                    if (slot != Driver2019.Not_set) {
                        this.driverSelector.getItems().add(new IndexedLabel(slot.getId(), slot.getName()));
                    }
                }
            } catch (NullPointerException e3) {
                try {
                    this.driverSelector.getItems().add(new IndexedLabel(Driver2019.Player.getId(), Driver2019.Player.getName()));
                } catch (Exception ex3) {}
            }
        } else if (Settings.getActiveProfile().isF12020()) {
            try {
                for (final Driver2020 slot : Driver2020.values()) {
                    if (slot != Driver2020.NOT_SET && slot != Driver2020.MISSING && slot != Driver2020.Player) {
                        this.driverSelector.getItems().add(new IndexedLabel(slot.getIndex(), slot.getFullName()));
                    }
                }
            } catch (NullPointerException e4) {
                try {
                    this.driverSelector.getItems().add(new IndexedLabel(Driver2020.Player.getIndex(), Driver2020.Player.getFullName()));
                } catch (Exception ex4) {}
            }
        } else if (Settings.getActiveProfile().isF12021()) {
            try {
                for (final Driver2021 slot : Driver2021.values()) {
                    if (slot != Driver2021.NOT_SET && slot != Driver2021.MISSING && slot != Driver2021.Player) {
                        this.driverSelector.getItems().add(new IndexedLabel(slot.getNumericId(), slot.getDisplayName()));
                    }
                }
            } catch (NullPointerException e5) {
                try {
                    this.driverSelector.getItems().add(new IndexedLabel(Driver2021.Player.getNumericId(), Driver2021.Player.getDisplayName()));
                } catch (Exception ex5) {}
            }
        } else {
            // A feed matched by none of the branches above and not F1 2022 ends here. Debug mode
            // throws; otherwise the method returns with the old list already removed and the new,
            // empty one never added to the pane.
            if (!Settings.getActiveProfile().isF12022()) {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("not implemented for feed " + Settings.getActiveProfile());
                }
                return;
            }
            // F1 2022 uses Driver5 with the same exclusions. Only this branch logs the
            // NullPointerException before falling back to Player.
            try {
                for (final Driver5 slot : Driver5.values()) {
                    if (slot != Driver5.NOT_SET && slot != Driver5.MISSING && slot != Driver5.Player) {
                        final IndexedLabel item = new IndexedLabel(slot.getId(), slot.getName());
                        this.driverSelector.getItems().add(item);
                    }
                }
            } catch (NullPointerException e6) {
                RaceTelemetryHub.logException(e6);
                try {
                    final IndexedLabel item = new IndexedLabel(Driver5.Player.getId(), Driver5.Player.getName());
                    this.driverSelector.getItems().add(item);
                } catch (Exception ex6) {}
            }
        }

        try {
            // The initial selection comes from SimFeed.getStintCount(); failures are logged and
            // the list stays usable.
            this.driverSelector.getSelectionModel().select(SimFeed.getStintCount());
        } catch (Exception e7) {
            RaceTelemetryHub.logException(e7);
            // The fallback to the first item runs only when the selection model still holds a
            // selection after the failed call.
            if (!this.driverSelector.getSelectionModel().isEmpty()) {
                this.driverSelector.getSelectionModel().select(0);
            }
        }
        // The converter is given this panel and decides how each IndexedLabel is shown as text in
        // the list.
        this.driverSelector.setConverter(new NameItemConverter(this));
        // Picking a driver re-renders at once from the latest SimFeed data instead of waiting for
        // the next packet. Each profile check is independent, and any exception is swallowed so it
        // never escapes the UI event.
        this.driverSelector.setOnAction(event -> {
            try {
                if (Settings.getActiveProfile().isAcc()) {
                    this.showAccPacket(SimFeed.getAccData());
                }
                if (Settings.getActiveProfile().isF12018()) {
                    this.showF12018Packet(SimFeed.getF12018Data());
                }
                if (Settings.getActiveProfile().isF12019()) {
                    this.showPacket2019(SimFeed.getF12019Data());
                }
                if (Settings.getActiveProfile().isF12020()) {
                    this.showPacket2020(SimFeed.getF12020Data());
                }
                if (Settings.getActiveProfile().isF12021()) {
                    this.showPacket2021(SimFeed.getF12021Data());
                }
                if (Settings.getActiveProfile().isF12022()) {
                    this.showPacket2022(SimFeed.getF12022Data());
                }
            } catch (Exception ex) {}
        });
        // Pinned near the top using the current font size, three pixels below where the pane's own
        // offset is cancelled. For example, size 16 gives -16 - 30 + 3 = -43.
        this.driverSelector.setTranslateY(-this.fontSize - this.baseOffset + 3);
        // Added last, so it sits above both texts and receives clicks.
        this.getChildren().add(this.driverSelector);
    }

    /**
     * Sets the font through inline CSS on the header and the values only; the flags line and the
     * driver list are not resized here. Both Text fields must be non-null before this runs.
     */
    private void applyFontSize(final int fontSize) {
        this.headerText.setStyle("-fx-font-size: " + fontSize + "px;");
        this.dataText.setStyle("-fx-font-size: " + fontSize + "px;");
    }

    /**
     * Renders an R3E update: values first, then header. Each setText receives a finished String,
     * so the second call can reuse the shared builder. Any exception is printed, and the previous
     * text stays on screen.
     */
    public final void showRelayPacket(final R3eTelemetry r3eData) {
        try {
            this.dataText.setText(this.buildR3eText(r3eData));
            this.headerText.setText(this.raceRoomText());
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Same two-step update for the rFactor 2 plugin data.
     */
    public final void showTelemetryToolPacket(final ResultData telemetryToolData) {
        try {
            this.dataText.setText(this.buildRf2Text(telemetryToolData));
            this.headerText.setText(this.rFactor2Text());
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Formats an R3E relay snapshot: relay version, counters, track and car, buffer values,
     * session timing, sector values and per-wheel suspension and tyre data. In debug mode it adds
     * a player block and a per-car table. Values passed through this panel's decimalFormat get
     * exactly three fraction digits.
     */
    private String buildR3eText(final R3eTelemetry r3eData) {
        // Minimum and maximum are both 3, so 0.5 prints as 0.500 and 12.34567 as 12.346.
        this.decimalFormat.setMaximumFractionDigits(3);
        this.decimalFormat.setMinimumFractionDigits(3);
        this.builder.setLength(0);
        // A relay value below 1.1 prints a warning in place of the number.
        this.builder.append("\n                              Relay version: ").append((r3eData.getScalarValue() < 1.1) ? "USING OLD RELAY, UPDATE IT NOW" : (Object) Float.valueOf(r3eData.getScalarValue()));
        // R3eTelemetry instance count and the handler's packet rate, separated by a pipe.
        this.builder.append("\nData ").append(R3eTelemetry.getInstanceCount()).append("|").append(this.decimalFormat.format(PacketHandler.getPacketRate()));
        this.builder.append("\n").append(r3eData.getTrackNameValue()).append(", ").append(r3eData.getCarNameValue());
        this.builder.append("\n");
        this.builder.append("\n").append(r3eData.getBufferSize()).append("| DRIVERS OFFSET: ").append(r3eData.getTrackId()).append(" | DRIVER DATA SIZE: ").append(r3eData.getDriverDataSize());
        this.builder.append("\nDuration: ").append(r3eData.getBrakeBias()).append(" Session time left: ").append(r3eData.getSessionTimeLeft());
        this.builder.append("\n").append(r3eData.getCompletionText()).append(" ").append(r3eData.getCompletionPercent()).append(" %");
        this.builder.append("\n");
        Sector[] values;
        // Every Sector except NOT_SET gets one value, in enum order.
        for (int length = (values = Sector.values()).length, i = 0; i < length; ++i) {
            final Sector id = values[i];
            if (id != Sector.NOT_SET) {
                this.builder.append(r3eData.getSectorValue(id)).append("  ");
            }
        }
        // The first three record values and the first three sector slots follow, each list ending
        // with a trailing comma.
        this.builder.append("\nSession laps\n");
        for (int j = 0; j < 3; ++j) {
            this.builder.append(r3eData.getRecordValue(j)).append(", ");
        }
        this.builder.append("\nSession minutes\n");
        for (int k = 0; k < 3; ++k) {
            this.builder.append(r3eData.getSectorSlot(k)).append(", ");
        }
        this.builder.append("\n      RideH  vs   Susp pos | tyre stuff");
        // One row per Wheel constant in enum order. Each row shows ride height against suspension
        // deflection to three decimals, then the left, centre and right tyre zone values joined by
        // arrows.
        Wheel[] values2;
        for (int length2 = (values2 = Wheel.values()).length, l = 0; l < length2; ++l) {
            final Wheel wheel = values2[l];
            this.builder.append("\n").append(wheel).append(" ").append(this.decimalFormat.format(r3eData.getRideHeight(wheel))).append(" vs ").append(this.decimalFormat.format(r3eData.getSuspensionDeflection(wheel))).append(" | ").append(r3eData.getTireZoneValue(wheel, Alignment.LEFT)).append(" -> ").append(r3eData.getTireZoneValue(wheel, Alignment.CENTER)).append(" -> ").append(r3eData.getTireZoneValue(wheel, Alignment.RIGHT));
        }
        // Session time through TextFormat.formatSignedTime, then the phase and type on the next
        // line.
        this.builder.append("\n").append(TextFormat.formatSignedTime(r3eData.getSessionTime()));
        this.builder.append("\n").append(r3eData.getSessionPhase()).append("|").append(r3eData.getSessionType());
        this.builder.append("\n");
        // The player block is debug-only and is skipped when getPlayerIndex() is negative, because
        // every line in it indexes per-car data with that value.
        if (RaceTelemetryHub.isDebugMode() && r3eData.getPlayerIndex() >= 0) {
            this.builder.append("\n  NAME      pos id  slotid");
            this.builder.append("\n").append(r3eData.getDriverName(r3eData.getPlayerIndex())).append(" ").append(r3eData.getDriver(r3eData.getPlayerIndex()).getPosition()).append(" ").append(r3eData.getPlayerIndex()).append(" ").append(r3eData.getSlotId(r3eData.getPlayerIndex()));
            this.builder.append("\nSector: ").append(r3eData.getSectorOf(r3eData.getPlayerIndex())).append(" (").append(r3eData.getSectorProgress(r3eData.getPlayerIndex())).append(")");
            this.builder.append("\nCur: ").append(TextFormat.formatSignedTime(r3eData.getSessionTime()));
            this.builder.append("\nCur: ").append(TextFormat.formatSignedTime(r3eData.getReferenceLapTime(r3eData.getSlotId(r3eData.getPlayerIndex()))));
            this.builder.append("\nS1 ").append(TextFormat.formatSignedTime(r3eData.getSectorTimeValue(r3eData.getPlayerIndex(), Sector.SECTOR_1)));
            this.builder.append("  S2 ").append(TextFormat.formatSignedTime(r3eData.getSectorTimeValue(r3eData.getPlayerIndex(), Sector.SECTOR_2)));
            this.builder.append("  S3 ").append(TextFormat.formatSignedTime(r3eData.getSectorTimeValue(r3eData.getPlayerIndex(), Sector.SECTOR_3)));
            this.builder.append("\nS1 ").append(TextFormat.formatSignedTime(r3eData.getBestSectorTime(r3eData.getPlayerIndex(), Sector.SECTOR_1)));
            this.builder.append("  S2 ").append(TextFormat.formatSignedTime(r3eData.getBestSectorTime(r3eData.getPlayerIndex(), Sector.SECTOR_2)));
            this.builder.append("  S3 ").append(TextFormat.formatSignedTime(r3eData.getBestSectorTime(r3eData.getPlayerIndex(), Sector.SECTOR_3)));
            // These three use the static R3eTelemetry.getSectorValue keyed by slot id, unlike the
            // instance lookups above, which take the player index.
            this.builder.append("\nS1 ").append(TextFormat.formatSignedTime(R3eTelemetry.getSectorValue(r3eData.getSlotId(r3eData.getPlayerIndex()), Sector.SECTOR_1)));
            this.builder.append("  S2 ").append(TextFormat.formatSignedTime(R3eTelemetry.getSectorValue(r3eData.getSlotId(r3eData.getPlayerIndex()), Sector.SECTOR_2)));
            this.builder.append("  S3 ").append(TextFormat.formatSignedTime(R3eTelemetry.getSectorValue(r3eData.getSlotId(r3eData.getPlayerIndex()), Sector.SECTOR_3)));
            // The previous-lap and best-lap blocks print sector times as raw numbers, without
            // formatSignedTime.
            this.builder.append("\n---------------------------\nPrev: ").append(r3eData.getLastLapTimeSeconds()).append("|").append(r3eData.getPreviousLapInfo(r3eData.getPlayerIndex()));
            this.builder.append("\nS1 ").append(r3eData.getLastSectorTime(r3eData.getPlayerIndex(), Sector.SECTOR_1));
            this.builder.append("  S2 ").append(r3eData.getLastSectorTime(r3eData.getPlayerIndex(), Sector.SECTOR_2));
            this.builder.append("  S3 ").append(r3eData.getLastSectorTime(r3eData.getPlayerIndex(), Sector.SECTOR_3));
            this.builder.append("\nBest: ").append(r3eData.getBestLapTime()).append("|").append(r3eData.getBestLapInfo(r3eData.getPlayerIndex()));
            this.builder.append("\nS1 ").append(r3eData.getBestSectorTime(r3eData.getPlayerIndex(), Sector.SECTOR_1));
            this.builder.append("  S2 ").append(r3eData.getBestSectorTime(r3eData.getPlayerIndex(), Sector.SECTOR_2));
            this.builder.append("  S3 ").append(r3eData.getBestSectorTime(r3eData.getPlayerIndex(), Sector.SECTOR_3));
        }
        // Debug-only table with one row per car up to getCarCount(). TextFormat.formatFloat and
        // padRight give each column a fixed width so the rows line up under the title row.
        if (RaceTelemetryHub.isDebugMode()) {
            this.builder.append("\n Drivers ").append(r3eData.getCarCount());
            this.builder.append("\n i |pos|slo|TLA| name               |rN |model|team |uid    | laptime |  x  |  z  |");
            for (int i2 = 0; i2 < r3eData.getCarCount(); ++i2) {
                // The key for the short-name and reference-lap lookups comes from the session
                // header's getPenalty() value; the third column prints that same value.
                final int slotId = r3eData.getDriver(i2).getSessionHeader().getPenalty();
                // The delta column is the car's lap time minus its reference lap time. For
                // example, 92.456 - 91.9 prints as 0.556 with the three-digit format.
                this.builder.append("\n").append(TextFormat.formatFloat(i2, 0, 3)).append("|").append(TextFormat.formatFloat(r3eData.getDriver(i2).getPosition(), 0, 3)).append("|").append(TextFormat.formatFloat(r3eData.getDriver(i2).getSessionHeader().getPenalty(), 0, 3)).append("|").append(RaceData2.getDriverNameShort(slotId)).append("|").append(TextFormat.padRight(r3eData.getDriver(i2).getSessionHeader().getDriverName(), 20)).append("|").append(TextFormat.formatFloat(r3eData.getDriver(i2).getSessionHeader().getDriverNumber(), 0, 3)).append("|").append(TextFormat.formatFloat(r3eData.getDriver(i2).getSessionHeader().getCarModelCode(), 0, 5)).append("|").append(TextFormat.formatFloat(r3eData.getDriver(i2).getSessionHeader().getTeamCode(), 0, 5)).append("|").append(TextFormat.formatFloat(r3eData.getDriver(i2).getSessionHeader().getGrid(), 0, 7)).append("|").append(TextFormat.formatFloat(r3eData.getDriver(i2).getSectorStatus(), 0, 3)).append("|").append(TextFormat.formatFloat(r3eData.getDriver(i2).getLapCount(), 0, 3)).append("|").append(TextFormat.formatFloat(r3eData.getDriver(i2).getFuelLeft(), 1, 5)).append("|").append(TextFormat.formatFloat(r3eData.getDriver(i2).getFuelPerLap(), 1, 5)).append("|").append(TextFormat.padRight(r3eData.getCarSeriesName(i2), 14)).append("|").append(TextFormat.padRight(TextFormat.formatSignedTime(r3eData.getDriver(i2).getLapTime()), 9)).append("|").append(TextFormat.padRight(TextFormat.formatSignedTime(r3eData.getReferenceLapTime(slotId)), 9)).append("|").append(this.decimalFormat.format(r3eData.getDriver(i2).getLapTime() - r3eData.getReferenceLapTime(slotId))).append("|").append(TextFormat.formatFloat(r3eData.getCarCoordinate(i2, Axis.X), 1, 6)).append("|").append(TextFormat.formatFloat(r3eData.getCarCoordinate(i2, Axis.Z), 1, 6));
            }
        }
        // toString() returns a separate String, so the next reset of the builder does not change
        // text already handed to setText.
        return this.builder.toString();
    }

    /**
     * Formats the rFactor 2 plugin snapshot for the player car. It shows plugin version, active
     * car counts, PlayerList lap and record summaries, session state and timing comparisons. It
     * also adds the V8 server and car fields and the fuel, lap-distance, engine and brake values.
     * Values through decimalFormat get exactly two decimals.
     */
    private String buildRf2Text(final ResultData telemetryToolData) {
        this.decimalFormat.setMaximumFractionDigits(2);
        this.decimalFormat.setMinimumFractionDigits(2);
        this.builder.setLength(0);
        // The raw index is used as-is by the PlayerList lookups and the fuel line. It is only
        // raised to 0 further down, before the per-car timing lines.
        int playerIndex = SimFeed.getPlayerIndex();
        // A plugin ratio below 1.1 prints a warning instead of the version. In debug mode the raw
        // ratio and the 1.1 threshold are appended.
        this.builder.append("\n                       ").append((1.1 > telemetryToolData.getTimingState().getRatio()) ? " OLD TelemetryToolPlugn.dll IN USE, NEEDS TO BE UPDATED" : ("TelemetryToolPlugin.dll version " + telemetryToolData.getTimingState().getRatio()));
        if (RaceTelemetryHub.isDebugMode()) {
            this.builder.append(" ").append(telemetryToolData.getTimingState().getRatio()).append(" vs 1.1");
        }
        // Active entries over the PlayerList count, then the category.
        final StringBuilder carsLine = this.builder.append("\nPlayerCar ").append(playerIndex).append(" -- ACTIVE CARS ").append(telemetryToolData.getEntryCount()).append("/");
        telemetryToolData.getCarPool();
        carsLine.append(PlayerList.count()).append(" -- ").append(telemetryToolData.getCategory());
        telemetryToolData.getCarPool();
        // Both the lap entry and the record entry must exist for the player; if either is null,
        // two "????" lines stand in for the pair.
        if (PlayerList.getLap(playerIndex) != null) {
            telemetryToolData.getCarPool();
            if (PlayerList.getRecord(playerIndex) != null) {
                this.builder.append("\n  ");
                final StringBuilder lapLine = this.builder.append("\n");
                telemetryToolData.getCarPool();
                lapLine.append(TextFormat.padCenter(PlayerList.getLap(playerIndex).toStrings(), 12));
                this.builder.append("\n  ");
                final StringBuilder recordLine = this.builder.append("\n");
                telemetryToolData.getCarPool();
                recordLine.append(TextFormat.padCenter(PlayerList.getRecord(playerIndex).toStrings(), 12));
            } else {
                this.builder.append("\n????\n????");
            }
        } else {
            this.builder.append("\n????\n????");
        }
        this.builder.append("\n  ");
        // Session state values centred to width 15 by TextFormat.padCenter.
        this.builder.append("\n").append(TextFormat.padCenter(telemetryToolData.getSessionState().toStrings(), 15));
        this.builder.append("\n  ");
        // Start time, the low value with two decimals and the high value, joined by arrows.
        this.builder.append("\nS -> E: ").append(telemetryToolData.getStartTime()).append(" -> ").append(this.decimalFormat.format(telemetryToolData.getLow())).append(" -> ").append(telemetryToolData.getHigh());
        this.builder.append("\n").append(telemetryToolData.getCarFuelPercent(playerIndex)).append(" | ").append(telemetryToolData.getCarFuelUsedPercent(playerIndex)).append(" | ").append(telemetryToolData.getCarSteeringPercent(playerIndex));

        this.decimalFormat.setMaximumFractionDigits(2);
        this.decimalFormat.setMinimumFractionDigits(2);
        // A negative index becomes 0 for every lookup from here on.
        if (playerIndex < 0) {
            playerIndex = 0;
        }
        this.builder.append("\n----------------------------");
        this.builder.append("\n").append(telemetryToolData.getTrackName()).append(",").append(telemetryToolData.getKind()).append(",").append(telemetryToolData.getCarPosition(playerIndex)).append(", All finished: ").append(ResultData.isNoneActive());
        this.builder.append("\n----------------------------");
        // Each timing row pairs a value with a second one after "vs", both through
        // formatSignedTime.
        this.builder.append("\nTIME: ").append(TextFormat.formatSignedTime(telemetryToolData.getSectorGap(playerIndex))).append(" vs ").append(TextFormat.formatSignedTime(telemetryToolData.getCarTrackPosition(playerIndex)));
        this.builder.append("\nS1: ").append(TextFormat.formatSignedTime(ResultData.getSectorDelta(playerIndex, Sector.SECTOR_1))).append(" vs ").append(TextFormat.formatSignedTime(telemetryToolData.getCarTimeBehindLeader(playerIndex)));
        this.builder.append("\nS2: ").append(TextFormat.formatSignedTime(ResultData.getSectorDelta(playerIndex, Sector.SECTOR_2))).append(" vs ").append(TextFormat.formatSignedTime(telemetryToolData.getCarTimeBehindNext(playerIndex))).append(" | ").append(TextFormat.formatSignedTime(telemetryToolData.getCarSector2Split(playerIndex)));
        this.builder.append("\nPREV: ").append(TextFormat.formatSignedTime(ResultData.getOffsetGap(playerIndex))).append(" vs ").append(TextFormat.formatSignedTime(telemetryToolData.getCarLastLapTime(playerIndex)));
        this.builder.append("\n----------------------------\n");

        this.builder.append("\nV8 additions");
        this.builder.append("\n").append(telemetryToolData.getCarStage(playerIndex).getName()).append(" ").append(telemetryToolData.getCarSteeringMode(playerIndex)).append(" ").append(this.decimalFormat.format(telemetryToolData.getCarTyreTempFraction(playerIndex))).append(" ").append(this.decimalFormat.format(telemetryToolData.getCarRemainingTime(playerIndex)));
        this.builder.append("\n").append(this.decimalFormat.format(telemetryToolData.getCarAirflow(playerIndex))).append(" ").append(this.decimalFormat.format(telemetryToolData.getCarPaceFloat(playerIndex))).append(" ").append(this.decimalFormat.format(telemetryToolData.getCarLapTimeFloat(playerIndex)));
        this.builder.append("\n").append(telemetryToolData.getGameModeCode()).append(" ").append(telemetryToolData.isPasswordProtected()).append(" ").append(telemetryToolData.getServerPort());
        this.builder.append(" ").append(telemetryToolData.getServerAddress()).append(" ").append(telemetryToolData.getMaxPlayers());
        this.builder.append("\n").append(telemetryToolData.getServerName()).append(" ").append(telemetryToolData.getStartTime()).append(" ").append(telemetryToolData.getAveragePathWetness());

        this.decimalFormat.setMaximumFractionDigits(2);
        this.decimalFormat.setMinimumFractionDigits(2);

        this.decimalFormat.setMaximumFractionDigits(2);
        this.decimalFormat.setMinimumFractionDigits(2);

        this.builder.append("\n\nPlayer slotID");
        this.builder.append("\n").append(telemetryToolData.getCarSpeedLimit(playerIndex)).append(" | ").append(telemetryToolData.getCarTyreCompoundRatio(playerIndex));
        telemetryToolData.getCarPool();
        // Lap distance and the PlayerList value appear only when the record exists; otherwise the
        // label stands alone.
        if (PlayerList.getRecord(playerIndex) != null) {
            final StringBuilder lapDistLine = this.builder.append("\nLapdist ");
            telemetryToolData.getCarPool();
            final StringBuilder recordLine = lapDistLine.append(PlayerList.getRecord(playerIndex).getLapDistance()).append(" - ");
            telemetryToolData.getCarPool();
            recordLine.append(PlayerList.getValue(playerIndex));
            this.builder.append(" | ELAPSED TIME: ").append(telemetryToolData.getCarLapDistance(playerIndex));
        } else {
            this.builder.append("\nLapdist ");
        }
        // Only the second value goes through decimalFormat; the oil value is appended raw.
        this.builder.append("\nOil ").append(telemetryToolData.getCarEngineTemperature(playerIndex)).append(" - Water ").append(this.decimalFormat.format(telemetryToolData.getCarMaxRevs(playerIndex)));
        this.builder.append("\nBrakeBias ").append(telemetryToolData.getCarBrakeBiasPercent(playerIndex)).append("| center ").append(telemetryToolData.getCarPathLateral(playerIndex)).append(" - edge ").append(telemetryToolData.getCarTrackEdge(playerIndex));

        return this.builder.toString();
    }

    /**
     * KartKraft update: values from buildRawPacketText, then the static section header.
     */
    public final void showRawPacket(final Telemetry rawData) {
        try {
            this.dataText.setText(this.buildRawPacketText(rawData));
            this.headerText.setText(this.buildKartKraftText());
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Keeps the F1 2019 driver list in step with the packet, then renders the selected slot. The
     * list is compared position by position with the packet's driver ids. At the first mismatch it
     * is rebuilt only if the packet id is non-negative and RaceData2 knows a name for that
     * position. For example, items [3, 7, 9] against ids [3, 7, 12] stop at position 2 and rebuild
     * when a name is known there, while an empty list never triggers a rebuild. List work and
     * rendering have separate try blocks, so a failure in one still lets the other run.
     */
    public final void showPacket2019(final F12019Data packetData) {
        try {
            boolean driverDataMissing = false;
            // The list is filled only once RaceData2 knows at least the first driver's name.
            if (this.driverSelector.getItems().isEmpty() && RaceData2.getDriverName(0) != null) {
                this.populateDriverList();
            }
            for (int i = 0; i < this.driverSelector.getItems().size(); ++i) {
                // Item i's id is compared with the packet's driver id for slot i.
                if (this.driverSelector.getItems().get(i).getIndex() != packetData.getDriverId(i)) {
                    if (packetData.getDriverId(i) >= 0 && RaceData2.getDriverName(i) != null) {
                        driverDataMissing = true;
                    }
                    break;
                }
            }
            if (driverDataMissing && this.driverSelector != null) {
                try {
                    if (!this.driverSelector.getItems().isEmpty()) {
                        this.driverSelector.getItems().clear();
                    }
                    // Rebuild the list in slot order. Negative ids, slots without a RaceData2
                    // name and ids already in the list are left out. Whenever getDriverNameSafe
                    // returns an empty string, the label reads "- UNKOWN -".
                    for (int drivers = 0; drivers < FeedParams.getFeedSampleCount(); ++drivers) {
                        final int driverId = packetData.getDriverId(drivers);
                        // The visible name is the packet's name for the slot, while RaceData2 is
                        // looked up by driver id rather than by slot.
                        final IndexedLabel item = new IndexedLabel(driverId, !RaceData2.getDriverNameSafe(driverId).equalsIgnoreCase("") ? packetData.getDriverName(drivers) : "- UNKOWN -");
                        boolean driverDoublet = false;
                        for (Iterator iterator = this.driverSelector.getItems().iterator(); iterator.hasNext();) {
                            final IndexedLabel combo = (IndexedLabel) iterator.next();
                            if (combo.getIndex() == driverId) {
                                driverDoublet = true;
                                break;
                            }
                        }
                        // The presence test uses RaceData2.getDriverName by slot, whereas the
                        // label choice above looked up by id.
                        if (driverId >= 0 && RaceData2.getDriverName(drivers) != null && !driverDoublet) {
                            this.driverSelector.getItems().add(item);
                        }
                    }
                    // Selects the packet's player index as a list position. Any failure in the
                    // rebuild or here is ignored.
                    this.driverSelector.getSelectionModel().select(packetData.getPlayerIndex());
                } catch (Exception ex) {}
            }
        } catch (Exception e2) {
            e2.printStackTrace(System.out);
        }
        try {
            // The text reads whichever slot the list now selects, so the rebuild above must run
            // first.
            this.dataText.setText(this.buildPacket2019Text(packetData));
            this.headerText.setText(header2019Text());
        } catch (Exception e2) {
            e2.printStackTrace(System.out);
        }
    }

    /**
     * F1 2022 version of the same check and rebuild; a mismatch with a non-negative packet id
     * rebuilds without consulting RaceData2. The rebuild holds the shared static lock and first
     * calls populateDriverList, so a new ComboBox replaces the old one. Its items are then
     * replaced with one entry for each of slots 0 to 21 whose id is non-negative and whose
     * participant description is not empty. Unlike the 2020 and 2021 rebuilds, this one has no
     * duplicate-id check.
     */
    public final void showPacket2022(final F12022Data packetData) {
        try {
            boolean driverDataMissing = false;
            if (this.driverSelector.getItems().isEmpty()) {
                this.populateDriverList();
            }
            for (int i = 0; i < this.driverSelector.getItems().size(); ++i) {
                if (this.driverSelector.getItems().get(i).getIndex() != packetData.getDriverId(i)) {
                    if (packetData.getDriverId(i) >= 0) {
                        driverDataMissing = true;
                    }
                    break;
                }
            }
            synchronized (RawDataPanel.lock) {
                if (driverDataMissing && this.driverSelector != null) {
                    try {
                        this.populateDriverList();
                        // Removes the Driver5 items that populateDriverList just added, leaving
                        // only the packet's participants.
                        this.driverSelector.getItems().removeAll(this.driverSelector.getItems());
                        for (int j = 0; j < 22; ++j) {
                            final int driverId = packetData.getDriverId(j);
                            // Debug labels show slot, id and participant description; otherwise
                            // the packet's driver name.
                            final IndexedLabel item = new IndexedLabel(driverId, RaceTelemetryHub.isDebugMode() ? (j + " - " + driverId + " | " + packetData.getParticipants().getDriver(j).describe()) : packetData.getDriverName(j));
                            if (driverId >= 0 && !packetData.getParticipants().getDriver(j).describe().isEmpty()) {
                                this.driverSelector.getItems().add(item);
                            }
                        }
                        // Reselects the player slot as a list position. Exceptions inside the
                        // rebuild are ignored.
                        this.driverSelector.getSelectionModel().select(packetData.getPlayerIndex());
                    } catch (Exception ex) {}
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace(System.out);
        }
        try {
            // Rendering runs outside the lock.
            this.dataText.setText(this.buildPacket2022Text(packetData));
            this.headerText.setText(this.header2022Text());
        } catch (Exception e2) {
            e2.printStackTrace(System.out);
        }
    }

    /**
     * F1 2021 version. It rebuilds in place under the lock: clearing the current items keeps the
     * same ComboBox, so its converter and action handler stay attached.
     */
    public final void showPacket2021(final RaceDataHub packetData) {
        try {
            boolean driverDataMissing = false;
            if (this.driverSelector.getItems().isEmpty()) {
                this.populateDriverList();
            }
            for (int i = 0; i < this.driverSelector.getItems().size(); ++i) {
                if (this.driverSelector.getItems().get(i).getIndex() != packetData.getDriverId(i)) {
                    if (packetData.getDriverId(i) >= 0) {
                        driverDataMissing = true;
                    }
                    break;
                }
            }
            synchronized (RawDataPanel.lock) {
                if (driverDataMissing && this.driverSelector != null) {
                    try {
                        this.driverSelector.getItems().clear();
                        // The 2021 list uses FeedParams.defaultStride slots. Negative and duplicate
                        // ids are left out.
                        for (int drivers = 0; drivers < FeedParams.defaultStride; ++drivers) {
                            final int driverId = packetData.getDriverId(drivers);
                            // Debug labels show slot, id and driver code.
                            final IndexedLabel item = new IndexedLabel(driverId, RaceTelemetryHub.isDebugMode() ? (drivers + " - " + driverId + " | " + packetData.getDriverCode(drivers)) : packetData.getDriverName(drivers));
                            boolean driverDoublet = false;
                            for (Iterator iterator = this.driverSelector.getItems().iterator(); iterator.hasNext();) {
                                final IndexedLabel combo = (IndexedLabel) iterator.next();
                                if (combo.getIndex() == driverId) {
                                    driverDoublet = true;
                                    break;
                                }
                            }
                            if (driverId >= 0 && !driverDoublet) {
                                this.driverSelector.getItems().add(item);
                            }
                        }
                        this.driverSelector.getSelectionModel().select(packetData.getPlayerIndex());
                    } catch (Exception ex) {}
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace(System.out);
        }
        try {
            this.dataText.setText(this.buildPacket2021Text(packetData));
            this.headerText.setText(this.header2021Text());
        } catch (Exception e2) {
            e2.printStackTrace(System.out);
        }
    }

    /**
     * F1 2020 version with a fixed 22 slots. Like 2021 it clears in place and skips negative and
     * repeated ids; in debug mode it labels items with the team name.
     */
    public final void showPacket2020(final TelemetryState packetData) {
        try {
            boolean driverDataMissing = false;
            if (this.driverSelector.getItems().isEmpty()) {
                this.populateDriverList();
            }
            for (int i = 0; i < this.driverSelector.getItems().size(); ++i) {
                if (this.driverSelector.getItems().get(i).getIndex() != packetData.getDriverId(i)) {
                    if (packetData.getDriverId(i) >= 0) {
                        driverDataMissing = true;
                    }
                    break;
                }
            }
            synchronized (RawDataPanel.lock) {
                if (driverDataMissing && this.driverSelector != null) {
                    try {
                        this.driverSelector.getItems().clear();
                        for (int j = 0; j < 22; ++j) {
                            final int driverId = packetData.getDriverId(j);
                            final IndexedLabel item = new IndexedLabel(driverId, RaceTelemetryHub.isDebugMode() ? (j + " - " + driverId + " | " + packetData.getTeamNameAt(j)) : packetData.getDriverName(j));
                            boolean driverDoublet = false;
                            for (Iterator iterator = this.driverSelector.getItems().iterator(); iterator.hasNext();) {
                                final IndexedLabel combo = (IndexedLabel) iterator.next();
                                if (combo.getIndex() == driverId) {
                                    driverDoublet = true;
                                    break;
                                }
                            }
                            if (driverId >= 0 && !driverDoublet) {
                                this.driverSelector.getItems().add(item);
                            }
                        }
                        this.driverSelector.getSelectionModel().select(packetData.getPlayerIndex());
                    } catch (Exception ex) {}
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace(System.out);
        }
        try {
            this.dataText.setText(this.buildPacket2020Text(packetData));
            this.headerText.setText(this.header2020Text());
        } catch (Exception e2) {
            e2.printStackTrace(System.out);
        }
    }

    /**
     * F1 2018 version. The check compares list ids with participant driver ids. Only
     * IllegalArgumentException is caught around the list work, so a NullPointerException from the
     * participant lookups in the check propagates to the caller; rendering below has its own
     * catch.
     */
    public final void showF12018Packet(final TelemetryParser packetData) {
        try {
            boolean driverDataMissing = false;
            if (this.driverSelector.getItems().isEmpty() && RaceData2.getDriverName(0) != null) {
                this.populateDriverList();
            }
            for (int i = 0; i < this.driverSelector.getItems().size(); ++i) {
                // Compares with participant item i's driver id.
                if (this.driverSelector.getItems().get(i).getIndex() != packetData.getParticipants().getItem(i).getDriverId()) {
                    if (packetData.getParticipants().getItem(i).getDriverId() >= 0 && RaceData2.getDriverName(i) != null) {
                        driverDataMissing = true;
                    }
                    break;
                }
            }
            if (driverDataMissing && this.driverSelector != null) {
                try {
                    if (!this.driverSelector.getItems().isEmpty()) {
                        this.driverSelector.getItems().clear();
                    }
                    // F1 2018 items carry RaceData2.getRankByCar(slot) as their id. Negative
                    // ranks, unnamed slots and duplicates are skipped.
                    for (int drivers = 0; drivers < FeedParams.getSectorCountB(); ++drivers) {
                        final int driverId = RaceData2.getRankByCar(drivers);
                        final IndexedLabel item = new IndexedLabel(RaceData2.getRankByCar(drivers), packetData.getDriverName(drivers));
                        boolean driverDoublet = false;
                        for (Iterator iterator = this.driverSelector.getItems().iterator(); iterator.hasNext();) {
                            final IndexedLabel combo = (IndexedLabel) iterator.next();
                            if (combo.getIndex() == driverId) {
                                driverDoublet = true;
                                break;
                            }
                        }
                        if (driverId >= 0 && RaceData2.getDriverName(drivers) != null && !driverDoublet) {
                            this.driverSelector.getItems().add(item);
                        }
                    }
                } catch (NullPointerException e2) {
                    // A NullPointerException during the rebuild is logged, and Player is appended
                    // after any items already added.
                    RaceTelemetryHub.logException(e2);
                    this.driverSelector.getItems().add(new IndexedLabel(Driver.Player.getNumber(), Driver.Player.getFullName()));
                }
                // The selection runs even after that fallback, outside the inner try.
                this.driverSelector.getSelectionModel().select(packetData.getPlayerIndex());
            }
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace(System.out);
        }
        try {
            this.dataText.setText(this.buildPacket2018Text(packetData));
            // Same literal as the constructor's F1 2018 header, so both places must change
            // together.
            this.headerText.setText("Header 2018\nForm   Ver ID  Sess         S-T   Frame   PcId   P-id\n\nMotion:\n  X     Y    Z   WVelX  WVelY  WVelZ  FoDiX  FoDiY  FoDiZ  WRdiX  WRdiY  WRdiY GLat Glon GVer Yaw Pitch Roll\n\nSession:\nWe Ttemp Atemp totL Len Ses Tid    Era Tlft Sdur pLmt p  spec specId Sli MZns SC  Net\n\nMarshallzones\n\nLapdata:\nLast   Cur  Best   S1   S2   LDis Tdis  SC-D Pos Lap Pit Sec Inv Pen Grd Sta resStas\n\nEvent:\nCode\n\nParticipants\nAI? Did Tid R-N Nat Name  \n\nSetups\n FW   RW   OnTh OffT FC   RC   FT   RT   FS   RS  \n\n Far  Rar  FSH  RSH  B-P  B-B FTP  RTP    Bal  Fuel\n\nTelemetry\nKMH   Thro   Stee   Brak  Clu   Gear RPM    DRS  %% BTRL BTRR BTFL BTFR \n\nTTRL TTRR TTFL TTFR TIRL TIRR TIFL TIFR ENG-t   TPRL   TPRR   TPFL   TPFR\n\nStatus\n Tc ABS FMx Bbia pitL Fuel fCap  mxRPM mnRPM  Gears DRS+ TWRL TWRR TWFL TWFR \n\nTyre TDRL TDRR TDFL TDFR FLWD FRWD RWD  EnD  GbD  ExD  Flag  Ers  Mode  MGUK  MGUH  Used");
        } catch (Exception e3) {
            e3.printStackTrace(System.out);
        }
    }

    /**
     * PC2 update. Failures are ignored without logging and leave the previous text.
     */
    public final void showPc2Packet(final TelemetrySource<Pc2FullPacket> pc2Data) {
        try {
            this.dataText.setText(this.buildPc2Text(pc2Data));
            this.headerText.setText(this.pc2Text());
        } catch (Exception ex) {}
    }

    /**
     * AMS2 update. Failures go to RaceTelemetryHub.logException.
     */
    public final void showAms2Packet(final TelemetrySource<RaceSessionData> ams2Data) {
        try {
            this.dataText.setText(this.buildAms2Text(ams2Data));
            this.headerText.setText(this.ams2Text());
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    public final void showAcPacket(final AcData acData) {
        try {
            this.dataText.setText(this.buildAcText(acData));
            this.headerText.setText(this.acText());
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * buildAccText records carId and playerIndex, and accText reads them, so the values must be
     * built before the header.
     */
    public final void showAccPacket(final RaceTelemetry accData) {
        try {
            this.dataText.setText(this.buildAccText(accData));
            this.headerText.setText(this.accText());
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Takes no packet, because buildF12017Text reads SimFeed.getF12017Data() itself. Exceptions
     * are ignored.
     */
    public final void showF12017Packet() {
        try {
            this.dataText.setText(this.buildF12017Text());
            this.headerText.setText(this.buildCarHeader());
        } catch (Exception ex) {}
    }

    public final void showDr1Packet(final DirtRally1Telemetry dr1Data) {
        try {
            this.dataText.setText(this.buildDr1Text(dr1Data));
            this.headerText.setText(this.buildEnumHeader());
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    public final void showDr2Packet(final VehicleData dr2Data) {
        try {
            this.dataText.setText(this.buildDr2Text(dr2Data));
            this.headerText.setText(this.buildFixedHeader());
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    public final void showGrid2Packet(final F12021Packet gridData) {
        try {
            this.dataText.setText(this.buildGrid2Text(gridData));
            this.headerText.setText(this.buildFixedHeader());
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Entry point for each update. It picks the show method from the active profile and passes it
     * the matching SimFeed snapshot; feedField is used only by the fallback branch. Only
     * IllegalArgumentException is caught here, so any other exception a show method lets through
     * reaches the caller.
     */
    public final void showFeedPacket(final CarTelemetry feedField) {
        try {
            switch (Settings.getActiveProfile()) {
                case FEED_AC: {
                    this.showAcPacket(SimFeed.getAcData());
                    return;
                }
                case FEED_ACC: {
                    this.showAccPacket(SimFeed.getAccData());
                    return;
                }
                case FEED_AMS2: {
                    this.showAms2Packet(SimFeed.getAms2Data());
                    return;
                }
                case FEED_DR1: {
                    this.showDr1Packet(SimFeed.getDr1Data());
                    return;
                }
                case FEED_DR2: {
                    this.showDr2Packet(SimFeed.getDr2Data());
                    return;
                }
                case FEED_GRID2: {
                    this.showGrid2Packet(SimFeed.getGridData());
                    return;
                }
                case FEED_KARTKRAFT: {
                    this.showRawPacket(SimFeed.getKartKraftData());
                    return;
                }
                case FEED_PC2: {
                    this.showPc2Packet(SimFeed.getPc2Data());
                    return;
                }
                case FEED_R3E: {
                    this.showRelayPacket(SimFeed.getR3eData());
                    return;
                }
                case FEED_RF2: {
                    this.showTelemetryToolPacket(SimFeed.getRf2Data());
                    return;
                }
                case FEED_F12016: {
                    SimFeed.getF12016Data();
                    try {
                        // F1 2016 shows only the track name that Circuit2013.fromId finds for the
                        // packet's nationality id, under a fixed "TRACK" header. Any lookup
                        // failure leaves the old text.
                        this.dataText.setText("\n\n" + Circuit2013.fromId(SimFeed.getF12016Data().getNationalityId()).name());
                        this.headerText.setText("\nTRACK");
                        return;
                    } catch (Exception ex2) {
                        return;
                    }
                }
                case FEED_F12017: {
                    SimFeed.getF12017Data();
                    this.showF12017Packet();
                    return;
                }
                case FEED_F12018: {
                    this.showF12018Packet(SimFeed.getF12018Data());
                    return;
                }
                case FEED_F12019: {
                    this.showPacket2019(SimFeed.getF12019Data());
                    return;
                }
                case FEED_F12020: {
                    this.showPacket2020(SimFeed.getF12020Data());
                    return;
                }
                case FEED_F12021: {
                    this.showPacket2021(SimFeed.getF12021Data());
                    return;
                }
                case FEED_F12022: {
                    this.showPacket2022(SimFeed.getF12022Data());
                    return;
                }
                // Unlisted feeds. In debug mode the exception thrown here is caught by the handler
                // below, so nothing is drawn. Otherwise the raw float channels are shown under the
                // TelemetryField names.
                default: {
                    if (RaceTelemetryHub.isDebugMode()) {
                        throw new IllegalArgumentException("bad not implemented for this feed ");
                    }
                    // The values are built first, then the builder is reset for the names.
                    this.dataText.setText(this.buildRawText(feedField));
                    this.builder.setLength(0);
                    int i = 1;
                    TelemetryField[] values;
                    // Four names per row: after the 4th, 8th and so on comes a blank line,
                    // otherwise a comma. Six fields give "A, B, C, D", a blank line, then "E, F,
                    // ".
                    for (int length = (values = TelemetryField.values()).length, j = 0; j < length; ++j) {
                        final TelemetryField field = values[j];
                        this.builder.append(field.name());
                        if (i % 4 == 0) {
                            this.builder.append("\n\n");
                        } else {
                            this.builder.append(", ");
                        }
                        ++i;
                    }
                    this.headerText.setText(this.builder.toString());
                    break;
                }
            }
        } catch (IllegalArgumentException ex) {}
    }

    /**
     * Formats the AC snapshot. It shows the three source switches and the font setting, then
     * several name lists read from SimFeed.getAcData() rather than the argument. It then adds
     * three car rows, timing comparisons for cars 0 and 1, and session timing.
     */
    private String buildAcText(final AcData acData) {
        this.app.decimalFormat.setMaximumFractionDigits(2);
        this.app.decimalFormat.setMinimumFractionDigits(2);
        this.builder.setLength(0);
        this.builder.append("\nSHMEM on: ").append(AcData.isSharedMemoryEnabled()).append(" | UDP on: ").append(AcData.isUdpEnabled()).append(" | PLUGIN on: ").append(AcData.isPluginEnabled()).append(" --> ").append(Settings.getFontSettings().getName()).append("(").append(Settings.getFontSettings().getDescription()).append(")");
        // Name lists are centred to width 20 (18 for the static names) by TextFormat.padCenter.
        this.builder.append("\n\n").append(TextFormat.padCenter(SimFeed.getAcData().getPhysicsNames(), 20));
        this.builder.append("\n\n").append(TextFormat.padCenter(SimFeed.getAcData().getSharedMemoryNames(), 20));
        this.builder.append("\n\n").append(TextFormat.padCenter(SimFeed.getAcData().getStaticNames(), 18));
        this.builder.append("\n\n\n").append(TextFormat.padCenter(SimFeed.getAcData().getUdpDriverNames(), 20));
        this.builder.append("\n\n").append(TextFormat.padCenter(SimFeed.getAcData().getDriverNameList(), 20));
        this.builder.append("\n\n").append(TextFormat.padCenter(SimFeed.getAcData().getUdpNamesArray(), 20));
        this.builder.append("\n");
        // Slots 0 to 2 only; an empty slot prints just its index.
        for (int i = 0; i < 3; ++i) {
            if (acData.getCarEntry(i) != null) {
                this.builder.append("\n").append(i).append("|").append(acData.getCarRankRounded(i)).append("|").append(acData.getCarGear(i)).append("|").append(AcData.getPreviousLapTime(i)).append("|").append(AcData.getLapTime(i)).append("|");
                this.builder.append(TextFormat.formatSignedTime(acData.getCarLapSeconds(i))).append("|");
                this.builder.append(acData.getCarEntry(i).getDriverName());
                this.builder.append("| S1 ").append(acData.getSectorValue(i, Sector.SECTOR_1));
                this.builder.append("| S2 ").append(acData.getSectorValue(i, Sector.SECTOR_2));
            } else {
                this.builder.append("\n").append(i);
            }
        }
        // Car 0 is labelled as the player. Both comparison rows set active lap millis against the
        // calculated delta and the plugin value.
        this.builder.append("\nPLAYE: ACTIVE ").append(acData.getCarLapMillis(0));
        this.builder.append("  vs CALC ").append(acData.getLapDelta(0));
        this.builder.append("  vs GRAPHICS ").append(acData.getCarBestTime());
        this.builder.append("  vs PLUGIN ").append(acData.getCarPositionIndex(0));
        this.builder.append(" | LAST SECTOR ").append(acData.getTimingLap());
        this.builder.append("\nCAR 1: ACTIVE ").append(acData.getCarLapMillis(1));
        this.builder.append("  vs CALC ").append(acData.getLapDelta(1));
        this.builder.append("  vs PLUGIN ").append(acData.getCarPositionIndex(1));
        this.builder.append("\n\nTimed? ").append(acData.isRaceActive()).append(" | DURATION ").append(AcData.getSessionTime());
        this.builder.append(" TIME-IN ").append(acData.getRaceDelta()).append(" | TimeLeft ");
        this.builder.append(acData.getSharedLong());
        // " (estimate)" is added whenever isRaceActive() is true.
        this.builder.append(" | LAPS ").append(acData.getPitStopCount()).append(acData.isRaceActive() ? " (estimate)" : "");
        return this.builder.toString();
    }

    /**
     * Formats the ACC snapshot and records carId and playerIndex for accText. It covers physics,
     * session, graphics and driver info, broadcast data, the entry and realtime lists for the car,
     * and the pit window. It then adds forwarded driver slots, driver entries, lap records, motion
     * and wind values, tyres and flags. A fuel and lap block follows only when
     * Settings.isShowPenalties() is on.
     */
    private String buildAccText(final RaceTelemetry accData) {
        this.app.decimalFormat.setMaximumFractionDigits(2);
        this.app.decimalFormat.setMinimumFractionDigits(2);

        // Both are read before the selection logic. The index is used when nothing is selected,
        // and the car id by a debug line further down.
        final int playerCarIndex = accData.getPlayerIndex();
        final int playerCarId = accData.getSession().getPlayerCarId();
        try {
            // With no selection, getSelectedItem() is null, so getIndex() throws and the catch
            // selects the player's car index in the list.
            this.carId = this.driverSelector.getSelectionModel().getSelectedItem().getIndex();
            this.playerIndex = accData.getCarSlot(this.carId);
        } catch (NullPointerException e) {
            this.driverSelector.getSelectionModel().select(playerCarIndex);
            this.playerIndex = 0;
        }
        // Whatever the selection gave, both fields end up as the session's player car id and
        // player index before any lookup below.
        this.carId = accData.getSession().getPlayerCarId();
        this.playerIndex = accData.getPlayerIndex();
        // A negative player index is read as car 0 for the TimingData and RaceData2 lookups
        // below.
        if (this.playerIndex < 0) {
            this.playerIndex = 0;
        }
        this.builder.setLength(0);
        // Physics values centred at width 20; debug mode appends the physics name.
        this.builder.append("\n\n").append(TextFormat.padCenter(accData.getPhysics().toStrings(), 20));
        if (RaceTelemetryHub.isDebugMode()) {
            this.builder.append(" | ").append(accData.getPhysicsName());
        }
        this.builder.append("\n\n").append(TextFormat.padCenter(accData.getSession().toStrings(), 20));
        if (RaceTelemetryHub.isDebugMode()) {
            this.builder.append(" | ").append(accData.getCarName());
        }
        // Graphics extras centred at width 5, then driver info at width 20.
        this.builder.append("\n\n").append(TextFormat.padCenter(accData.getGraphicsExtra(), 5));
        this.builder.append("\n").append(TextFormat.padCenter(accData.getDriverInfo().toStrings(), 20));
        if (RaceTelemetryHub.isDebugMode()) {
            this.builder.append(" | ").append(accData.getClassName());
        }
        // TimingData update count, then the broadcast state.
        this.builder.append("\n\n").append(TimingData.getUpdateCount());
        this.builder.append("\n\n").append(accData.getBroadcastState());
        this.builder.append("\n\n");
        // When there is no broadcast data, a " ? " marker takes its place.
        this.builder.append(accData.hasBroadcastData() ? TextFormat.padCenter(accData.getBroadcastData(), 34) : " ? ");
        this.builder.append("\n").append(TextFormat.joinFloatsComma(accData.getCarCoordinates()));
        // The entry and realtime list lookups use carId, not the index.
        this.builder.append("\n\n").append(TextFormat.joinFloatsComma(TimingData.getEntryListByCar(this.carId).toStringArray()));
        this.builder.append("\n\n");
        this.builder.append(TextFormat.joinFloatsComma(TimingData.getRealtimeListByCar(this.carId).toStringArray()));
        this.builder.append("\n");
        // Mandatory pit state and remaining stops, then the pit window start and end.
        this.builder.append("\nMandatory Pit done: ").append(accData.getSession().isMandatoryPitDone()).append("  - PIT STOPS left: ").append(accData.getSession().getMandatoryPitCount());
        // Window bounds are divided by 1000 before formatClock, so 1,200,000 becomes 1200.0.
        this.builder.append(" - PIT OPENS: ").append(TextFormat.formatClock(accData.getDriverInfo().getPitWindowStart() / 1000.0));
        this.builder.append(" - PIT CLOSES: ").append(TextFormat.formatClock(accData.getDriverInfo().getPitWindowEnd() / 1000.0));
        // Gap ahead and gap behind, separated by a pipe.
        this.builder.append("\n Gaps: ").append(accData.getGapAhead()).append("|").append(accData.getGapBehindMs());
        // Driver index from the realtime list, the active driver reported by ForwardReceiver, and
        // the nationality from the entry list, all for carId.
        this.builder.append("\n#Current driver index: ").append(TimingData.getRealtimeListByCar(this.carId).getDriverIndex()).append(" | in server: ").append(ForwardReceiver.getActiveDriver()).append(" | Data from EntryList: ").append(TimingData.getEntryListByCar(this.carId).getNationality());
        this.builder.append("\n D1: ").append(ForwardReceiver.getAccStatus()).append(" | D2: ").append(ForwardReceiver.getSlot2Status()).append(" | D3: ").append(ForwardReceiver.getSlot3Status()).append(" | D4: ").append(ForwardReceiver.getSlot4Status()).append(" | D5: ").append(ForwardReceiver.getSlot5Status());
        this.builder.append("\n# CURRENT DRIVER SHMEM # ").append(accData.getDriverInfo().getDriverFirstName()).append("|").append(accData.getDriverInfo().getDriverLastName()).append("|").append(accData.getDriverInfo().getPlayerNick()).append("|");
        // Forward slots 2 to 5 are listed only when not empty.
        for (int i = 2; i <= 5; ++i) {
            if (!ForwardReceiver.isSlotEmpty(i)) {
                this.builder.append("\n# DRIVER ").append(i).append(": # ").append(ForwardReceiver.getSlotId(i)).append("|").append(ForwardReceiver.getSlotName(i)).append("|").append(ForwardReceiver.getSlotValue(i));
            }
        }
        this.builder.append("\n# DRIVERS INFO #");
        int k = 0;
        try {
            // The loop count comes from RaceTelemetry.getTimeMultiplierAt(carId) and each row from
            // getSectorLimitAt(carId, k), numbered from 1. An exception stops the loop and is
            // logged, keeping the rows already written.
            for (; k < RaceTelemetry.getTimeMultiplierAt(this.carId); ++k) {
                final DriverEntry driver = RaceTelemetry.getSectorLimitAt(this.carId, k);
                this.builder.append(k + 1).append("|").append(driver.getFirstName()).append("|").append(driver.getLastName()).append("|").append(driver.getCarModel()).append("| ## ");
            }
        } catch (Exception e2) {
            RaceTelemetryHub.logException(e2);
        }
        this.builder.append("\n\n");

        // Each labelled row prints its lap text, or nothing when that entry is null (for the first
        // row, when hasLastLap() is false).
        this.builder.append("General |").append(accData.hasLastLap() ? accData.getLastLapText() : "");
        this.builder.append("\nPlayer  |").append((accData.getPrevLap() != null) ? accData.getPrevLap().getText() : "");
        this.builder.append("\nSessionF|").append((accData.getRefLapA() != null) ? accData.getRefLapA().getText() : "");
        this.builder.append("\nPenalty |").append((accData.getRefLapB() != null) ? accData.getRefLapB().getText() : "");
        this.builder.append("\nAccident|").append((accData.getRefLapC() != null) ? accData.getRefLapC().getText() : "");
        this.builder.append("\nFlags   |").append((accData.getRefLapD() != null) ? accData.getRefLapD().getText() : "");
        this.builder.append("\n ?????? |").append((accData.getRefLapE() != null) ? accData.getRefLapE().getText() : "");

        // Motion values with two decimals. The update interval is multiplied by 1000, so 0.0167
        // prints as 16.70.
        this.builder.append("\n\n").append(this.app.decimalFormat.format(accData.getPhysics().getVelocityX())).append(" | ").append(this.app.decimalFormat.format(accData.getPhysics().getVelocityAxis(2))).append(" | ").append(this.app.decimalFormat.format(accData.getHeadingValue())).append(",").append(this.app.decimalFormat.format(accData.getHeadingRate())).append(",").append(this.app.decimalFormat.format(accData.getLocalVelocity().x)).append(",").append(this.app.decimalFormat.format(accData.getLocalVelocity().z)).append("  |## ").append(this.app.decimalFormat.format(1000.0 * accData.getUpdateInterval()));

        this.builder.append("\n\nWinD ").append(this.app.decimalFormat.format(accData.getSession().getHeading()));
        this.builder.append(" | WinSp ").append(this.app.decimalFormat.format(accData.getSession().getSpeedF())).append("km");
        this.builder.append(" | Win-Yaw ").append(this.app.decimalFormat.format(accData.getWindYaw())).append(" rad");
        this.builder.append(" | Win-Yaw-TEST ").append(this.app.decimalFormat.format(accData.getWindYawTest()));

        this.builder.append(" | HEADING ").append(accData.getHeadingValue());
        this.builder.append("\nClock: ").append(accData.getSession().getHeadingRaw());

        // Penalty time appears only above 0.1.
        if (accData.getSession().getTankCapacity() > .1) {
            this.builder.append("| Penaltytime:").append(accData.getSession().getTankCapacity());
        }
        // Static time multiplier, then tyre states for the four wheels in two rows.
        this.builder.append("| Multip:").append(RaceTelemetry.getTimeMultiplier());
        this.builder.append("\n  ").append(accData.getTyreState(Wheel.FRONT_LEFT)).append(" | ").append(accData.getTyreState(Wheel.FRONT_RIGHT));
        this.builder.append("\n  ").append(accData.getTyreState(Wheel.REAR_LEFT)).append(" | ").append(accData.getTyreState(Wheel.REAR_RIGHT));

        // Only the front-left tyre prints pressure and temperature. Debug mode adds the averaged
        // wheel radii from PacketHandler.
        this.builder.append("\nFL").append(this.app.decimalFormat.format(accData.getTyrePressure(Wheel.FRONT_LEFT))).append("|").append(this.app.decimalFormat.format(accData.getWheelTemp(Wheel.FRONT_LEFT)));
        if (RaceTelemetryHub.isDebugMode()) {
            this.builder.append("\n  ").append(PacketHandler.frontLeftWheelRadius.getAverage()).append(" | ").append(PacketHandler.frontRightWheelRadius.getAverage());
            this.builder.append("\n  ").append(PacketHandler.rearLeftWheelRadius.getAverage()).append(" | ").append(PacketHandler.rearRightWheelRadius.getAverage());
        }

        // Flag fields from the session, comma-separated.
        this.builder.append("\n\nY ").append(accData.getSession().getGlobalYellow());
        this.builder.append(",Y1 ").append(accData.getSession().getYellowFlagSector());
        this.builder.append(",Y2 ").append(accData.getSession().getFlagCount());
        this.builder.append(", Y3 ").append(accData.getSession().getSecondaryFlagCount());
        this.builder.append(", G ").append(accData.getSession().getGlobalGreen());
        this.builder.append(", W ").append(accData.getSession().getGlobalWhite());
        this.builder.append(", R ").append(accData.getSession().getGlobalRed());
        if (Settings.isShowPenalties()) {
            // Fuel and ECU block, shown only when Settings.isShowPenalties() is true.
            this.builder.append("\nFuel mode: ECU ").append(accData.getSession().getEngineValue());
            this.builder.append(" | ").append(accData.getFuelMode().name());
            this.builder.append(" | ").append(accData.getFuelMapIndex());
            this.builder.append(" | ").append(accData.getFuelMapCount());
            this.builder.append("\n").append(accData.getFuelState().getName());
            this.builder.append("(").append(accData.getFuelStateCode()).append("), ");
            this.builder.append(accData.getSession().getFuelPct());
            this.builder.append("(").append(accData.getFuelTarget()).append(") ");
            // These two read the realtime list by index (playerIndex), while the debug lines below
            // read lists by car id.
            this.builder.append("| VfB:").append(TimingData.getRealtimeList(this.playerIndex).getCurrentTimes().isPitIn());
            this.builder.append(" - Valid:").append(!TimingData.getRealtimeList(this.playerIndex).getCurrentTimes().isInvalid());
            this.builder.append(" - ValidG:").append(accData.getSession().isValidLap());
            // Game mode name and session index, then laps, lap time, laps left and travelled
            // distance.
            this.builder.append("\n").append(accData.getSession().getGameMode().name());
            this.builder.append("(").append(accData.getSessionIndex()).append(")| ");
            this.builder.append("Pos ").append(accData.getSession().getLaps()).append(" - ");
            this.builder.append("Cur ").append(accData.getSession().getLapTimeSeconds());
            this.builder.append(" Left ").append(accData.getLapsLeft());
            this.builder.append(" Travelled ").append((int) accData.getSession().getSpeed()).append("m vs ");
            // Travelled distance from the session and from RaceData2 for the same index, both cast
            // to int, so 1234.9 shows as 1234.
            this.builder.append((int) RaceData2.getCarDistance(this.playerIndex)).append("m ");
            this.builder.append("Mi:").append(accData.getSession().getPrimaryDisplayIndex());
            this.builder.append(" Si:").append(accData.getSession().getSecondaryDisplayIndex());
            // Fuel used, fuel laps left to two decimals, and the per-lap figure.
            this.builder.append("\nFuel used: ").append(accData.getSession().getUsedFuel());
            this.builder.append(" - Fuel laps left ")
                    .append(this.app.decimalFormat.format(accData.getSession().getFuelPct()));
            this.builder.append(" | used after last pit ").append(accData.getSession().getUsedFuel());
            this.builder.append(" | fuel per lap ").append(accData.getSession().getTrackGrip());
            if (RaceTelemetryHub.isDebugMode()) {
                this.builder.append("\n");
                // Debug counters: physics instance count and the realtime car index for the
                // session's player car id.
                this.builder.append("\nPhyG ").append(VehiclePhysics.getInstanceCounter()).append(" BroaRC ").append(TimingData.getRealtimeListByCar(playerCarId).getCarIndex());
                this.builder.append("\nRaceDuration ").append(TimingData.getTimeSeconds()).append(" inv ").append(TimingData.getRealtimeListByCar(this.carId).getCurrentTimes().isInvalid()).append(" ");
                this.builder.append("Laptime: ").append(accData.getSession().getLapTimeSeconds()).append(" lastSect(").append(accData.getSession().getCurrentSectorIndex()).append("): ");
                this.builder.append(accData.getSession().getLastLapSeconds()).append(" curSect: ").append(accData.getCurrentSectorTime());
                this.builder.append(" - split: ").append(TextFormat.formatSignedTime(accData.getSession().getTimeLossSeconds()));
                this.builder.append(" lastLap: ").append(accData.getSession().getBestLapSeconds());
            }
            // Track grip against tyre compound, then the current rain intensity and the 10- and
            // 30-minute values.
            this.builder.append("\n\nTrackGrip: ").append(accData.getSession().getSurfaceGrip()).append(" vs ").append(accData.getSession().getTyreCompound());
            this.builder.append(" | ").append(accData.getSession().getRainIntensity());
            this.builder.append(" - ").append(accData.getSession().getRainIntensityIn10Min());
            this.builder.append(" - ").append(accData.getSession().getRainIntensityIn30Min());
            if (RaceTelemetryHub.isDebugMode()) {
                this.builder.append("\nFL: I ").append(accData.getPhysics().getTyreTempInner(Wheel.FRONT_LEFT));
                this.builder.append(", M ").append(accData.getPhysics().getTyreTempMiddle(Wheel.FRONT_LEFT));
                this.builder.append(", O ").append(accData.getPhysics().getTyreTempOuter(Wheel.FRONT_LEFT));
                this.builder.append(" | Wear ").append(accData.getPhysics().getTyreWear(Wheel.FRONT_LEFT));
            }
            // Names equal to the 40-underscore filler are left out.
            if (!accData.getCarName().equals("________________________________________")) {
                this.builder.append("\n\nG ").append(accData.getCarName());
            }
            if (!accData.getPhysicsName().equals("________________________________________")) {
                this.builder.append("\nP ").append(accData.getPhysicsName());
            }
            if (!accData.getClassName().equals("________________________________________")) {
                this.builder.append("\nS ").append(accData.getClassName());
            }
        }
        return this.builder.toString();
    }

    /**
     * Formats the AMS2 snapshot. Each packet section has its own try that catches only
     * NullPointerException and prints " ---", so one absent section does not blank the rest. A
     * comparison block sets shared-memory values against UDP values for the player and for fixed
     * slots 4 and 13. A detail block is added when Settings.isShowPenalties() is on. Any other
     * exception type ends the method and reaches showAms2Packet.
     */
    private String buildAms2Text(final TelemetrySource<RaceSessionData> ams2Data) {
        final int driverIndex = ams2Data.getPlayerIndex();
        // The flags line shows each value in binary, as a number, and as the names of matching
        // flags: getRaceStatus() through ButtonFlag and getFuelReserve() through FlagB.
        this.flagsText.setText("dPad: " + ByteCodec.toBinaryByte(ams2Data.getCarState().getRaceStatus()) + "  " + ams2Data.getCarState().getRaceStatus() + " " + buttonMaskNames(ams2Data.getCarState().getRaceStatus()) + "\njoyPad: " + ByteCodec.toBinaryByte(ams2Data.getCarState().getFuelReserve()) + " " + ams2Data.getCarState().getFuelReserve() + " " + flagNamesB(ams2Data.getCarState().getFuelReserve()));
        this.flagsText.setFill(ColorPalette.getContrastText());
        this.builder.setLength(0);
        try {
            // getRaceStats().toString() leads the text; a null section prints "---".
            this.builder.append("\n").append(ams2Data.getRaceStats().toString());
        } catch (NullPointerException e) {
            this.builder.append("---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.padCenter(ams2Data.getTelemetryValues(), 25));
        } catch (NullPointerException e2) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(ams2Data.getRaceDefinition());
        } catch (NullPointerException e3) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(ams2Data.getDriverSummary());
        } catch (NullPointerException e4) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(ams2Data.getSecondDriverSummary());
        } catch (NullPointerException e5) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            // Class list, name list and the player's car name share one try, so a failure in a
            // later call keeps the earlier output and adds "---".
            this.builder.append(TextFormat.joinFloatsComma(ams2Data.getDriverClassList()));
            this.builder.append("\n").append(TextFormat.padCenter(ams2Data.getDriverNamesList(), 34));
            this.builder.append(ams2Data.getCarNameValue(driverIndex));
        } catch (NullPointerException e6) {
            this.builder.append("---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.joinFloatsComma(ams2Data.getWeather().toStrings()));
        } catch (NullPointerException e7) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.joinFloatsComma(ams2Data.getSessionTiming().toStrings()));
        } catch (NullPointerException e8) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.joinFloatsComma(ams2Data.getTimeStats()));
        } catch (NullPointerException e9) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(ams2Data.getClassInfo());
        } catch (NullPointerException e10) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.joinFloatsComma(ams2Data.getFrontSetups().toStrings()));
        } catch (NullPointerException e11) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.joinFloatsComma(ams2Data.getSecondarySetups().toStrings()));
        } catch (NullPointerException e12) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        this.builder.append("\n");
        // The whole comparison block shares one try; a NullPointerException drops the rest of it
        // and prints two " ---" lines.
        try {
            this.builder.append("\nFUEL shmem ").append(ams2Data.getLiveSource().getFuelRemaining()).append(" | udp ").append(ams2Data.getCarState().getSpeedKmh());
            this.builder.append(" | ").append(ams2Data.getLiveSource().getFuelCapacity()).append(" - ").append(ams2Data.getCarState().getFuelCount());
            this.builder.append("\nParticipants ").append(ams2Data.getActiveCarCount()).append(" laps ").append(ams2Data.getTrackInfo().getSlotCount());
            this.builder.append("\nTimeLeft ").append(ams2Data.getDriverList().getTimeRemaining()).append(" laps ").append(ams2Data.getLiveSource().getRaceLaps());
            this.builder.append("\nGearst ").append(ams2Data.getCarState().getGearOrNeutral()).append(" / ").append(ams2Data.getCarState().getPitFlags()).append(" -- pitlap ").append(ams2Data.getTrackInfo().getLapCount());
            this.builder.append("\nDRS ").append(TextFormat.joinFloatsComma(DrsFlags.getLabels(ams2Data.getCarState().getDrsFlags())));
            // Session state, then per-car state values for the player index, separated by pipes.
            this.builder.append("\n").append(ams2Data.getSessionState());
            this.builder.append("|").append(ams2Data.getDriverList().getCar(driverIndex).getColourCodeIndex());
            this.builder.append("|").append(ams2Data.getPitSchedule(driverIndex));
            this.builder.append("|").append(ams2Data.getDriverList().getCar(driverIndex).getFlagsB());
            this.builder.append("|").append(ams2Data.getDriverList().getCar(driverIndex).getFlagsBUpper());
            this.builder.append("|").append(ams2Data.getDriverList().getCar(driverIndex).getFlagColour());
            this.builder.append("|").append(ams2Data.getFlagCarIndex());
            this.builder.append("|").append(ams2Data.getDriverList().getCar(driverIndex).getCarFlag());
            this.builder.append("\n");

            // Each column pairs a shared-memory value with the UDP value after "vs". Decimal
            // values use app.decimalFormat with whatever fraction digits were last set.
            this.builder.append(ams2Data.getLiveSource().getEntryName(driverIndex)).append(" vs ").append(ams2Data.getDriverNames().getName(driverIndex));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getLiveSource().getEntryScore(driverIndex))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(driverIndex).getHeightA()));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getLiveSource().getTopSpeed(driverIndex))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(driverIndex).getSpeedKmh()));
            this.builder.append("|").append(ams2Data.getLiveSource().getEntryRacePosition(driverIndex)).append(" vs ").append(ams2Data.getDriverList().getCar(driverIndex).getFlagsA());
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getWorldX(driverIndex))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(driverIndex).getPosX()));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getLiveSource().getEntrySector2(driverIndex))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(driverIndex).getPosY()));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getWorldZ(driverIndex))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(driverIndex).getPosZ()));
            this.builder.append("\n");

            // Slots 4 and 13 are fixed sample rows printed next to the player's.
            this.builder.append(ams2Data.getLiveSource().getEntryName(4)).append(" vs ").append(ams2Data.getDriverNames().getName(4));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getLiveSource().getEntryScore(4))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(4).getHeightA()));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getLiveSource().getTopSpeed(4))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(4).getSpeedKmh()));
            this.builder.append("|").append(ams2Data.getLiveSource().getEntryRacePosition(4)).append(" vs ").append(ams2Data.getDriverList().getCar(4).getFlagsA());
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getWorldX(4))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(4).getPosX()));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getLiveSource().getEntrySector2(4))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(4).getPosY()));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getWorldZ(4))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(4).getPosZ()));
            this.builder.append("\n");

            this.builder.append(ams2Data.getLiveSource().getEntryName(13)).append(" vs ").append(ams2Data.getDriverNames().getName(13));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getLiveSource().getEntryScore(13))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(13).getHeightA()));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getLiveSource().getTopSpeed(13))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(13).getSpeedKmh()));
            this.builder.append("|").append(ams2Data.getLiveSource().getEntryRacePosition(13)).append(" vs ").append(ams2Data.getDriverList().getCar(13).getFlagsA());
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getWorldX(13))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(13).getPosX()));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getLiveSource().getEntrySector2(13))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(13).getPosY()));
            this.builder.append("|").append(this.app.decimalFormat.format(ams2Data.getWorldZ(13))).append(" vs ").append(this.app.decimalFormat.format(ams2Data.getDriverList().getCar(13).getPosZ()));
            this.builder.append("\n");
        } catch (NullPointerException e13) {
            this.builder.append(" ---\n ---");
        }

        if (RaceTelemetryHub.isDebugMode()) {
            this.builder.append("\n  ").append(PacketHandler.frontLeftWheelRadius.getAverage()).append(" | ").append(PacketHandler.frontRightWheelRadius.getAverage());
            this.builder.append("\n  ").append(PacketHandler.rearLeftWheelRadius.getAverage()).append(" | ").append(PacketHandler.rearRightWheelRadius.getAverage());
        }

        // Detail block: gears and pit flags, fuel counts, packed sector and precision values, lap
        // grade, session state and lights. It continues with the front-left tyre, lap and pit
        // state, damage and track limits, often with the raw value also shown in binary.
        if (Settings.isShowPenalties()) {
            this.builder.append("\nMax ").append(ams2Data.getCarState().getMaxRpm()).append(" gear: ").append(ams2Data.getCarState().getGearOrNeutral()).append(" cur: ").append(ams2Data.getCarState().getGearOrNeutral()).append(" vs ").append(ams2Data.getCarState().getPitFlags()).append(" | val ").append(ByteCodec.toBinaryByte(ams2Data.getCarState().getPitFlags()));
            this.app.decimalFormat.setMaximumFractionDigits(2);
            this.app.decimalFormat.setMaximumFractionDigits(2);
            this.builder.append("\nFUEL: ").append(ams2Data.getCarState().getSpeedKmh()).append(" vs ").append(ams2Data.getCarState().getFuelCount()).append(" vs ").append(ams2Data.getCarState().getLapsTotal());
            this.builder.append("\nSECTOR ").append(ams2Data.getDriverList().getCar(driverIndex).getPackedALow());
            this.builder.append(" xPrec:").append(ams2Data.getDriverList().getCar(driverIndex).getPackedAUpper());
            this.builder.append(" wX: ").append(this.app.decimalFormat.format(ams2Data.getWorldX(driverIndex))).append(" tFuX:").append(this.app.decimalFormat.format(ams2Data.getCarState().getTrackTemp())).append(" | zPrec:").append(ams2Data.getDriverList().getCar(driverIndex).getPackedAMiddle());
            this.builder.append(" wZ: ").append(this.app.decimalFormat.format(ams2Data.getWorldZ(driverIndex))).append(" tFuZ:").append(this.app.decimalFormat.format(ams2Data.getCarState().getSurfaceTemp())).append(" | ").append(ByteCodec.toBinaryByte(ams2Data.getDriverList().getCar(driverIndex).getPackedA()));
            this.builder.append("\nMP: ").append(ams2Data.getLapInfo(driverIndex).getIndex()).append("rank:").append(ams2Data.getLapInfo(driverIndex).getGradeLetter()).append(", str:").append(ams2Data.getLapInfo(driverIndex).getHighWord()).append(" | ").append(ByteCodec.toBinaryByte(ams2Data.getLapInfo(driverIndex).getPackedGrade()));
            this.builder.append("\n").append(ams2Data.getWeather().getSessionState()).append(" - ").append(ams2Data.getWeather().getSessionType());
            this.builder.append(" | GAME_STATE ").append(ByteCodec.toBinaryByte(ams2Data.getWeather().getGameStateByte()));
            this.builder.append("\n");
            // Active car warning lights, listed by name.
            for (final CarWarning warning : ams2Data.getLiveSource().getActiveLights()) {
                this.builder.append(warning).append(" ");
            }
            this.builder.append("| CAR_LIGHTS ").append(ByteCodec.toBinaryByte(ams2Data.getCarState().getLightFlags()));
            this.builder.append("\nFL");
            this.builder.append(" | ").append(ams2Data.getTyreCompound(Wheel.FRONT_LEFT)).append(" - ");
            this.builder.append(" |").append(ams2Data.getWheelTemperatureInt(Wheel.FRONT_LEFT)).append(", ").append(ByteCodec.toBinaryByte(ams2Data.getWheelTemperatureInt(Wheel.FRONT_LEFT))).append(" | ");
            // Flags derived by TelemetrySource.getTyreFlags from the same front-left integer.
            for (final TyreFlags tyreFlag : TelemetrySource.getTyreFlags(ams2Data.getWheelTemperatureInt(Wheel.FRONT_LEFT))) {
                this.builder.append(tyreFlag).append(" ");
            }
            this.builder.append(" | ").append(ams2Data.getTerrain(Wheel.FRONT_LEFT).name());
            this.builder.append("\n").append(ams2Data.getLiveSource().getEntryLapCount(driverIndex));
            this.builder.append(" | ").append(ams2Data.getDriverList().getCar(driverIndex).getLapIndex());
            this.builder.append(" | FLAG ").append(ams2Data.getDriverList().getCar(driverIndex).getFlagColour());
            this.builder.append("\n").append(ams2Data.getDriverList().getCar(driverIndex).getPitMode());
            this.builder.append(" | ").append(ams2Data.getDriverList().getCar(driverIndex).getPitSchedule());
            this.builder.append(" | PIT_MODE ").append(ByteCodec.toBinaryByte(ams2Data.getDriverList().getCar(driverIndex).getFlagsC()));
            this.builder.append("\n");
            this.builder.append(ams2Data.getLapInfo(driverIndex).getLapValue()).append(" ").append(ams2Data.getDriverList().getCar(driverIndex).getSpeedA()).append(" | ").append(ams2Data.isValidLapRaw(driverIndex) ? "valid" : "invalid").append(" | RACE_STATE ").append(ByteCodec.toBinaryByte(ams2Data.getDriverList().getCar(driverIndex).getColourCode()));
            this.builder.append("\n");
            // Crash damage entries, then the crash state byte in binary.
            for (final ObjectTiming damage : ams2Data.getCrashDamage()) {
                this.builder.append(damage).append(" ");
            }
            this.builder.append(" | CRASH_STATE ").append(ByteCodec.toBinaryByte(ams2Data.getCarState().getBrakeBias()));
            // getLapsTimeIn() is split into two bytes by ByteCodec.shortToBytes, and each byte is
            // printed in binary.
            final byte[] bytes = ByteCodec.shortToBytes(ams2Data.getTrackInfo().getLapsTimeIn());
            this.builder.append("\nLAPS_TIMEIN ").append(ByteCodec.toBinaryByte(bytes[0])).append(" ").append(ByteCodec.toBinaryByte(bytes[1]));
            // With isSpecialFlag() set, the value is multiplied by 5 and labelled min; otherwise
            // it is shown as laps. So 6 prints "30 min" or "6 laps".
            this.builder.append(" ").append(ams2Data.getTrackInfo().isSpecialFlag()).append(" ").append(ams2Data.getTrackInfo().isSpecialFlag() ? (ams2Data.getTrackInfo().getLapsTimeIn() * 5) : ams2Data.getTrackInfo().getLapsTimeIn()).append(" ").append(ams2Data.getTrackInfo().isSpecialFlag() ? "min" : "laps");
            this.builder.append(" | ShmemLaps ").append(ams2Data.getLiveSource().getRaceLaps());
            // getLimitA() is split the same way and also printed as a number.
            final byte[] bytes2 = ByteCodec.shortToBytes(ams2Data.getDriverList().getCar(driverIndex).getLimitA());
            this.builder.append("\nCAR_INDEX 0 :").append(ByteCodec.toBinaryByte(bytes2[0])).append(" ").append(ByteCodec.toBinaryByte(bytes2[1])).append(" -- ").append(ams2Data.getDriverList().getCar(driverIndex).getLimitA());
            this.builder.append("\nPindex ").append(driverIndex);
            this.builder.append(" | PId ").append(ams2Data.getLiveSource().getPlayerIndex());
            this.builder.append(" | Viewed ").append(ams2Data.getCarState().getGear());
        }
        return this.builder.toString();
    }

    /**
     * PC2 counterpart of buildAms2Text, with the same section layout and NullPointerException
     * handling. It compares fixed slots 4 and 10, and adds a sector and lap-time block read from
     * StatsSet and the live source. Lines outside the try blocks, such as the StatsSet reads, can
     * still throw; showPc2Packet ignores that and keeps the old text.
     */
    private String buildPc2Text(final TelemetrySource<Pc2FullPacket> pc2Data) {
        final int driverIndex = pc2Data.getPlayerIndex();
        // Same flags line as AMS2, taken from the PC2 car state.
        this.flagsText.setText("dPad: " + ByteCodec.toBinaryByte(pc2Data.getCarState().getRaceStatus()) + "  " + pc2Data.getCarState().getRaceStatus() + " " + buttonMaskNames(pc2Data.getCarState().getRaceStatus()) + "\njoyPad: " + ByteCodec.toBinaryByte(pc2Data.getCarState().getFuelReserve()) + " " + pc2Data.getCarState().getFuelReserve() + " " + flagNamesB(pc2Data.getCarState().getFuelReserve()));
        this.flagsText.setFill(ColorPalette.getContrastText());
        this.builder.setLength(0);
        try {
            this.builder.append("\n").append(pc2Data.getRaceStats().toString());
        } catch (NullPointerException e) {
            this.builder.append("---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.padCenter(pc2Data.getTelemetryValues(), 25));
        } catch (NullPointerException e2) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(pc2Data.getRaceDefinition());
        } catch (NullPointerException e3) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(pc2Data.getDriverSummary());
        } catch (NullPointerException e4) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(pc2Data.getSecondDriverSummary());
        } catch (NullPointerException e5) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.joinFloatsComma(pc2Data.getDriverClassList()));
            this.builder.append("\n").append(TextFormat.padCenter(pc2Data.getDriverNamesList(), 34));
            this.builder.append(pc2Data.getCarNameValue(driverIndex));
        } catch (NullPointerException e6) {
            this.builder.append("---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.joinFloatsComma(pc2Data.getWeather().toStrings()));
        } catch (NullPointerException e7) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.joinFloatsComma(pc2Data.getSessionTiming().toStrings()));
        } catch (NullPointerException e8) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.joinFloatsComma(pc2Data.getTimeStats()));
        } catch (NullPointerException e9) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(pc2Data.getClassInfo());
        } catch (NullPointerException e10) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.joinFloatsComma(pc2Data.getFrontSetups().toStrings()));
        } catch (NullPointerException e11) {
            this.builder.append(" ---");
        }
        this.builder.append("\n\n");
        try {
            this.builder.append(TextFormat.joinFloatsComma(pc2Data.getSecondarySetups().toStrings()));
        } catch (NullPointerException e12) {
            this.builder.append(" ---");
        }
        // StatsSet arrays are indexed directly by the player index.
        this.builder.append("\n\n-----------------------------------------------------\nNS1 ").append(StatsSet.scratchA[driverIndex]).append(" nNS2 ").append(StatsSet.scratchB[driverIndex]);
        // Sector times and lap values for the player from the live source and the lap info.
        this.builder.append("\nSS1 ").append(pc2Data.getLiveSource().getSector1Time(driverIndex)).append(" nSS2 ").append(pc2Data.getLiveSource().getSector2Time(driverIndex)).append(" nSS3 ").append(pc2Data.getLiveSource().getSector3Time(driverIndex));
        this.builder.append("\nuLT ").append(pc2Data.getLapInfo(driverIndex).getLapValue()).append(" | sLT ").append(pc2Data.getLiveSource().getLapValue(driverIndex));
        this.builder.append("\n-----------------------------------------------------\n");
        this.builder.append("\nU ").append(pc2Data.getCarState().getSpeedKmh()).append(" | S ").append(pc2Data.getLiveSource().getFuelRemaining());
        this.builder.append("\nU ").append(pc2Data.getDriverList().getCar(driverIndex).getLapIndex()).append(" | S ").append(pc2Data.getLiveSource().getEntryPenalties(driverIndex));
        // The same three values appear twice: raw here, then through app.decimalFormat below.
        // Math.toDegrees treats its input as radians, so 1.5708 becomes about 90.
        this.builder.append("\n").append(TextFormat.compassPoint(pc2Data.getLapTimeValue())).append(" -- WS:").append(this.app.decimalFormat.format(pc2Data.getBestLapMillis())).append("|DdirS:").append(Math.toDegrees(pc2Data.getLapTimeRaw())).append("|DdirU:").append(Math.toDegrees(pc2Data.getLapTimeStored()));
        this.builder.append("\n");
        this.builder.append("\n\n");
        this.builder.append(TextFormat.compassPoint(pc2Data.getLapTimeValue())).append(" -- WS:").append(this.app.decimalFormat.format(pc2Data.getBestLapMillis())).append("|DdirS:").append(this.app.decimalFormat.format(Math.toDegrees(pc2Data.getLapTimeRaw()))).append("|DdirU:").append(this.app.decimalFormat.format(Math.toDegrees(pc2Data.getLapTimeStored())));

        // No line break comes first, so these values continue the previous row.
        this.builder.append("WsS:").append(this.app.decimalFormat.format(pc2Data.getPitLapTime())).append("|WsU:").append(this.app.decimalFormat.format(pc2Data.getPitLapTimeRaw()));
        this.builder.append("\nTWS:").append(pc2Data.getLiveSource().getTyreWear(Wheel.FRONT_RIGHT)).append("|TWU:").append(pc2Data.getCarState().getWheelDamage(Wheel.FRONT_RIGHT));
        // Weather values: rain and snow levels, then the x and y wind speeds.
        this.builder.append("\n").append(pc2Data.getWeather().getRainLevel()).append(", ").append(pc2Data.getWeather().getSnowLevel()).append("|").append(pc2Data.getWeather().getWindSpeedX()).append(", ").append(pc2Data.getWeather().getWindSpeedY());
        this.builder.append("\n");
        try {
            this.builder.append(pc2Data.getLiveSource().getEntryName(driverIndex)).append(" vs ").append(pc2Data.getDriverNames().getName(driverIndex));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntryGap(driverIndex))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(driverIndex).getHeightA()));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getCarSpeedValue(driverIndex))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(driverIndex).getSpeedKmh()));
            this.builder.append("|").append(pc2Data.getLiveSource().getEntryPlace(driverIndex)).append(" vs ").append(pc2Data.getDriverList().getCar(driverIndex).getFlagsA());
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntrySector1(driverIndex))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(driverIndex).getPosX()));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntrySector2(driverIndex))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(driverIndex).getPosY()));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntrySector3(driverIndex))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(driverIndex).getPosZ()));
            this.builder.append("\n");

            this.builder.append(pc2Data.getLiveSource().getEntryName(4)).append(" vs ").append(pc2Data.getDriverNames().getName(4));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntryGap(4))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(4).getHeightA()));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getCarSpeedValue(4))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(4).getSpeedKmh()));
            this.builder.append("|").append(pc2Data.getLiveSource().getEntryPlace(4)).append(" vs ").append(pc2Data.getDriverList().getCar(4).getFlagsA());
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntrySector1(4))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(4).getPosX()));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntrySector2(4))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(4).getPosY()));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntrySector3(4))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(4).getPosZ()));
            this.builder.append("\n");

            this.builder.append(pc2Data.getLiveSource().getEntryName(10)).append(" vs ").append(pc2Data.getDriverNames().getName(10));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntryGap(10))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(10).getHeightA()));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getCarSpeedValue(10))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(10).getSpeedKmh()));
            this.builder.append("|").append(pc2Data.getLiveSource().getEntryPlace(10)).append(" vs ").append(pc2Data.getDriverList().getCar(10).getFlagsA());
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntrySector1(10))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(10).getPosX()));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntrySector2(10))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(10).getPosY()));
            this.builder.append("|").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntrySector3(10))).append(" vs ").append(this.app.decimalFormat.format(pc2Data.getDriverList().getCar(10).getPosZ()));
            this.builder.append("\n");
        } catch (NullPointerException e13) {
            this.builder.append(" ---\n ---");
        }

        if (RaceTelemetryHub.isDebugMode()) {
            this.builder.append("\n\n  ").append(PacketHandler.frontLeftWheelRadius.getAverage()).append(" | ").append(PacketHandler.frontRightWheelRadius.getAverage());
            this.builder.append("\n  ").append(PacketHandler.rearLeftWheelRadius.getAverage()).append(" | ").append(PacketHandler.rearRightWheelRadius.getAverage());
        }

        if (Settings.isShowPenalties()) {
            this.builder.append("\nMax ").append(pc2Data.getCarState().getMaxRpm()).append(" gear: ").append(pc2Data.getCarState().getGearOrNeutral()).append(" cur: ").append(pc2Data.getCarState().getGearOrNeutral()).append(" vs ").append(pc2Data.getCarState().getPitFlags()).append(" | val ").append(ByteCodec.toBinaryByte(pc2Data.getCarState().getPitFlags()));
            this.app.decimalFormat.setMaximumFractionDigits(2);
            this.app.decimalFormat.setMaximumFractionDigits(2);
            this.builder.append("\nFUEL: ").append(pc2Data.getCarState().getSpeedKmh()).append(" vs ").append(pc2Data.getCarState().getFuelCount()).append(" vs ").append(pc2Data.getCarState().getLapsTotal());
            this.builder.append("\nSECTOR ").append(pc2Data.getDriverList().getCar(driverIndex).getPackedALow());
            this.builder.append(" xPrec:").append(pc2Data.getDriverList().getCar(driverIndex).getPackedAUpper());
            this.builder.append(" wX: ").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntrySector1(driverIndex))).append(" tFuX:").append(this.app.decimalFormat.format(pc2Data.getCarState().getTrackTemp())).append(" | zPrec:").append(pc2Data.getDriverList().getCar(driverIndex).getPackedAMiddle());
            this.builder.append(" wZ: ").append(this.app.decimalFormat.format(pc2Data.getLiveSource().getEntrySector3(driverIndex))).append(" tFuZ:").append(this.app.decimalFormat.format(pc2Data.getCarState().getSurfaceTemp())).append(" | ").append(ByteCodec.toBinaryByte(pc2Data.getDriverList().getCar(driverIndex).getPackedA()));
            this.builder.append("\nMP: ").append(pc2Data.getLapInfo(driverIndex).getIndex()).append("rank:").append(pc2Data.getLapInfo(driverIndex).getGradeLetter()).append(", str:").append(pc2Data.getLapInfo(driverIndex).getHighWord()).append(" | ").append(ByteCodec.toBinaryByte(pc2Data.getLapInfo(driverIndex).getPackedGrade()));
            this.builder.append("\n").append(pc2Data.getWeather().getSessionState()).append(" - ").append(pc2Data.getWeather().getSessionType());
            this.builder.append(" | GAME_STATE ").append(ByteCodec.toBinaryByte(pc2Data.getWeather().getGameStateByte()));
            this.builder.append("\n");
            for (final EngineFlags flag : pc2Data.getCarState().getLightStates()) {
                this.builder.append(flag).append(" ");
            }
            this.builder.append("| CAR_LIGHTS ").append(ByteCodec.toBinaryByte(pc2Data.getCarState().getLightFlags()));
            this.builder.append("\nFL");
            this.builder.append(" | ").append(pc2Data.getTyreCompound(Wheel.FRONT_LEFT)).append(" - ");
            this.builder.append(" |").append(pc2Data.getWheelTemperatureInt(Wheel.FRONT_LEFT)).append(", ").append(ByteCodec.toBinaryByte(pc2Data.getWheelTemperatureInt(Wheel.FRONT_LEFT))).append(" | ");
            for (final TyreFlags tyreFlag : TelemetrySource.getTyreFlags(pc2Data.getWheelTemperatureInt(Wheel.FRONT_LEFT))) {
                this.builder.append(tyreFlag).append(" ");
            }
            this.builder.append(" | ").append(pc2Data.getTerrain(Wheel.FRONT_LEFT).name());
            this.builder.append("\n").append(pc2Data.getLiveSource().getEntryLaps(driverIndex));
            this.builder.append(" | ").append(pc2Data.getDriverList().getCar(driverIndex).getLapIndex());
            this.builder.append(" | FLAG ").append(pc2Data.getDriverList().getCar(driverIndex).getFlagColour());
            this.builder.append("\n").append(pc2Data.getDriverList().getCar(driverIndex).getPitMode());
            this.builder.append(" | ").append(pc2Data.getDriverList().getCar(driverIndex).getPitSchedule());
            this.builder.append(" | PIT_MODE ").append(ByteCodec.toBinaryByte(pc2Data.getDriverList().getCar(driverIndex).getFlagsC()));
            this.builder.append("\n");
            this.builder.append(pc2Data.getLapInfo(driverIndex).getLapValue()).append(" ").append(pc2Data.getDriverList().getCar(driverIndex).getSpeedA()).append(" | ").append(pc2Data.isValidLapRaw(driverIndex) ? "valid" : "invalid").append(" | RACE_STATE ").append(ByteCodec.toBinaryByte(pc2Data.getDriverList().getCar(driverIndex).getColourCode()));
            this.builder.append("\n");
            for (final ObjectTiming damage : pc2Data.getCrashDamage()) {
                this.builder.append(damage).append(" ");
            }
            this.builder.append(" | CRASH_STATE ").append(ByteCodec.toBinaryByte(pc2Data.getCarState().getBrakeBias()));
            final byte[] bytes = ByteCodec.shortToBytes(pc2Data.getTrackInfo().getLapsTimeIn());
            this.builder.append("\nLAPS_TIMEIN ").append(ByteCodec.toBinaryByte(bytes[0])).append(" ").append(ByteCodec.toBinaryByte(bytes[1]));
            // As in AMS2, the special flag multiplies the value by 5 and switches the label to
            // min.
            this.builder.append(" ").append(pc2Data.getTrackInfo().isSpecialFlag()).append(" ").append(pc2Data.getTrackInfo().isSpecialFlag() ? (pc2Data.getTrackInfo().getLapsTimeIn() * 5) : pc2Data.getTrackInfo().getLapsTimeIn()).append(" ").append(pc2Data.getTrackInfo().isSpecialFlag() ? "min" : "laps");
            this.builder.append(" | ShmemLaps ").append(pc2Data.getLiveSource().getTrackCount());
            final byte[] bytes2 = ByteCodec.shortToBytes(pc2Data.getDriverList().getCar(driverIndex).getLimitA());
            this.builder.append("\nCAR_INDEX 0 :").append(ByteCodec.toBinaryByte(bytes2[0])).append(" ").append(ByteCodec.toBinaryByte(bytes2[1])).append(" -- ").append(pc2Data.getDriverList().getCar(driverIndex).getLimitA());
            this.builder.append("\nPindex ").append(driverIndex);
            this.builder.append(" | PId ").append(pc2Data.getLiveSource().getPlayerIndex());
            this.builder.append(" | Viewed ").append(pc2Data.getCarState().getGear());
        }
        return this.builder.toString();
    }

    /**
     * Formats a generic packet's channel array in TelemetryField order, reading each value at the
     * field's id and formatting it with app.decimalFormat as last configured. A null feedField
     * throws NullPointerException at the first call and yields a fixed placeholder.
     */
    private String buildRawText(final CarTelemetry feedField) {
        try {
            final float[] values = feedField.toChannelValues();
            this.builder.setLength(0);
            int i = 1;
            // The leading newline puts each row of values one line below the matching row of
            // TelemetryField names from showFeedPacket. Both loops break after every fourth item, so
            // names and values form alternating lines.
            this.builder.append("\n");
            TelemetryField[] fields;
            for (int length = (fields = TelemetryField.values()).length, j = 0; j < length; ++j) {
                final TelemetryField field = fields[j];
                // Read at field.getId(), so the array must be longer than the largest id.
                this.builder.append(this.app.decimalFormat.format(values[field.getId()]));
                if (i % 4 == 0) {
                    this.builder.append("\n\n");
                } else {
                    this.builder.append(", ");
                }
                ++i;
            }
            return this.builder.toString();
        } catch (NullPointerException e) {
            return "\nBasic Telemetry Packet";
        }
    }

    /**
     * Static section titles for KartKraft; the runs of blank lines set the vertical gaps between
     * titles in the overlaid header.
     */
    private String buildKartKraftText() {
        this.builder.setLength(0);
        this.builder.append("\nKartKraft data");
        this.builder.append("\n\nMotion");
        this.builder.append("\n\n\n\n\nDashboard");
        this.builder.append("\n\nSession");
        this.builder.append("\n\nVehiche config");
        this.builder.append("\n\nTrack config");
        this.builder.append("\n\nSession config");
        this.builder.append("\n\nCKAS");
        return this.builder.toString();
    }

    /**
     * Formats a KartKraft packet. It shows the timestamp and eight text sections, then static
     * acceleration and distance values and per-wheel rotation and slip ratio. It ends with an
     * oversteer or understeer label per side and the kart model.
     */
    private String buildRawPacketText(final Telemetry rawData) {
        this.builder.setLength(0);
        this.builder.append("\n\n").append(rawData.getTimestamp());
        this.builder.append("\n\n").append(rawData.getDynamicsText());
        this.builder.append("\n\n").append(rawData.getCarSetupText());
        this.builder.append("\n\n").append(rawData.getParticipantsText());
        this.builder.append("\n\n").append(rawData.getEngineStateText());
        this.builder.append("\n\n").append(rawData.getDriverInfoText());
        this.builder.append("\n\n").append(rawData.getFuelStateText());
        this.builder.append("\n\n").append(rawData.getTyreStateText());
        this.builder.append("\n\n-------------------\n");
        this.builder.append("Acc:").append(this.app.decimalFormat.format(Telemetry.getLastAccel()))
                .append("|AccX:").append(this.app.decimalFormat.format(rawData.getLongitudinalAccel()))
                .append("|LD:").append(this.app.decimalFormat.format(Telemetry.getLastDistance()))
                .append("|TD:").append(this.app.decimalFormat.format(Telemetry.getMaxDistance()));
        // The wheel rows sit in a try that logs failures, but the lines below call getWheelSample
        // again outside it.
        try {
            this.builder.append("\n\nFL ").append(rawData.getWheelSample(Wheel.FRONT_LEFT).getRotation()).append("(").append(rawData.getWheelSample(Wheel.FRONT_LEFT).getSlipRatio()).append(")| FR ").append(rawData.getWheelSample(Wheel.FRONT_RIGHT).getRotation()).append("(").append(rawData.getWheelSample(Wheel.FRONT_RIGHT).getSlipRatio()).append(")");
            this.builder.append("| RL ").append(rawData.getWheelSample(Wheel.REAR_LEFT).getRotation()).append("(").append(rawData.getWheelSample(Wheel.REAR_LEFT).getSlipRatio()).append(")| RR ").append(rawData.getWheelSample(Wheel.REAR_RIGHT).getRotation()).append("(").append(rawData.getWheelSample(Wheel.REAR_RIGHT).getSlipRatio()).append(")");
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
        // Each side compares front and rear slip angles: a smaller front angle prints OVERSTEER,
        // anything else UNDERSTEER, so equal angles count as understeer. For example, front 0.02
        // against rear 0.05 gives OVERSTEER.
        this.builder.append("\nL ").append((rawData.getWheelSample(Wheel.FRONT_LEFT).getSlipAngle() < rawData.getWheelSample(Wheel.REAR_LEFT).getSlipAngle()) ? " OVERSTEER" : " UNDERSTEER");
        this.builder.append("| R ").append((rawData.getWheelSample(Wheel.FRONT_RIGHT).getSlipAngle() < rawData.getWheelSample(Wheel.REAR_RIGHT).getSlipAngle()) ? " OVERSTEER" : " UNDERSTEER");
        this.builder.append("\n").append(rawData.getKartModel().name());
        return this.builder.toString();
    }

    /**
     * Dirt Rally 1 header: an "id" label above the update count that buildDr1Text prints first,
     * then the Dr1Field names four per row, then a final label row. Both sides count four items
     * per row from the first field, so the first row holds the id plus four entries on each side.
     */
    private String buildEnumHeader() {
        this.builder.setLength(0);
        int i = 1;
        this.builder.append("id, ");
        Dr1Field[] values;
        for (int length = (values = Dr1Field.values()).length, j = 0; j < length; ++j) {
            final Dr1Field field = values[j];
            this.builder.append(field.name());
            if (i % 4 == 0) {
                this.builder.append("\n\n");
            } else {
                this.builder.append(", ");
            }
            ++i;
        }
        // Closing label row after a blank line.
        this.builder.append("\n\nFixed, Sector, Last, Len");
        return this.builder.toString();
    }

    /**
     * Same layout for Dr2Field, shared by DR2 and GRID2.
     */
    private String buildFixedHeader() {
        this.builder.setLength(0);
        int i = 1;
        this.builder.append("id, ");
        Dr2Field[] values;
        for (int length = (values = Dr2Field.values()).length, j = 0; j < length; ++j) {
            final Dr2Field field = values[j];
            this.builder.append(field.name());
            if (i % 4 == 0) {
                this.builder.append("\n\n");
            } else {
                this.builder.append(", ");
            }
            ++i;
        }
        this.builder.append("\n\nFixed, Sector, Last, Len");
        return this.builder.toString();
    }

    /**
     * Formats Dirt Rally 1 values: update count, every Dr1Field value at its id with per-field
     * precision, then a summary row and sector times. It leaves app.decimalFormat at exactly three
     * decimals for the next user.
     */
    private String buildDr1Text(final DirtRally1Telemetry packet) {
        try {
            final float[] feedFields = packet.toFloatArray();
            this.builder.setLength(0);
            int i = 1;
            // The update count leads the row, under the header's "id".
            this.builder.append("\n").append(DirtRally1Telemetry.getUpdateCount()).append(", ");
            Dr1Field[] values;
            for (int length = (values = Dr1Field.values()).length, j = 0; j < length; ++j) {
                final Dr1Field field = values[j];
                // Precision by field: track length 1 to 8 decimals, lap time exactly 3, max rpm 1
                // to 2, and any other field exactly 1. For example, 5123.25 as track length prints
                // 5123.25, 83.2 as lap time prints 83.200, and 7.46 elsewhere prints 7.5.
                if (field.getId() == Dr1Field.trackLenth.getId()) {
                    this.app.decimalFormat.setMaximumFractionDigits(8);
                    this.app.decimalFormat.setMinimumFractionDigits(1);
                } else if (field.getId() == Dr1Field.lapTime.getId()) {
                    this.app.decimalFormat.setMaximumFractionDigits(3);
                    this.app.decimalFormat.setMinimumFractionDigits(3);
                } else if (field.getId() == Dr1Field.maxRpm.getId()) {
                    this.app.decimalFormat.setMaximumFractionDigits(2);
                    this.app.decimalFormat.setMinimumFractionDigits(1);
                } else {
                    this.app.decimalFormat.setMaximumFractionDigits(1);
                    this.app.decimalFormat.setMinimumFractionDigits(1);
                }
                this.builder.append(this.app.decimalFormat.format(feedFields[field.getId()]));
                if (i % 4 == 0) {
                    this.builder.append("\n\n");
                } else {
                    this.builder.append(", ");
                }
                ++i;
            }
            // Summary values use exactly three decimals.
            this.app.decimalFormat.setMaximumFractionDigits(3);
            this.app.decimalFormat.setMinimumFractionDigits(3);
            // Summary: distance, lap number over total laps, lap time, track length, last lap
            // value, car label and session name.
            final StringBuilder summaryLine = this.builder.append("\n\n").append(this.app.decimalFormat.format(packet.getDistance())).append(", ").append(packet.getLapNumber()).append("/").append(TelemetryLapsManager.getTotalLaps()).append(", ").append(TextFormat.formatSignedTime(packet.getLapTime())).append(", ").append(this.app.decimalFormat.format(packet.getTrackLength())).append(", ").append(this.app.decimalFormat.format(DirtRally1Telemetry.getLastLap())).append(", ");
            Dr1CarModel.values();
            // The sector value is rounded to int before formatSectorTimes.
            summaryLine.append(Dr1CarModel.getCarLabel()).append(", ").append(RaceTelemetryHub.getCurrentSession().getLongName()).append("\n").append(DirtRally1Telemetry.formatSectorTimes(UnitConversions.roundToInt(packet.getSector())));
            return this.builder.toString();
        } catch (NullPointerException e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }
            return "\nBasic Telemetry Packet";
        }
    }

    /**
     * Same as the Dirt Rally 1 builder, walking Dr2Field by getIndex() over a VehicleData array.
     */
    private String buildDr2Text(final VehicleData packet) {
        try {
            final float[] feedFields = packet.toFloatArray();
            this.builder.setLength(0);
            int i = 1;
            this.builder.append("\n").append(VehicleData.getUpdateCount()).append(", ");
            Dr2Field[] values;
            for (int length = (values = Dr2Field.values()).length, j = 0; j < length; ++j) {
                final Dr2Field field = values[j];
                if (field.getIndex() == Dr2Field.trackLenth.getIndex()) {
                    this.app.decimalFormat.setMaximumFractionDigits(8);
                    this.app.decimalFormat.setMinimumFractionDigits(1);
                } else if (field.getIndex() == Dr2Field.lapTime.getIndex()) {
                    this.app.decimalFormat.setMaximumFractionDigits(3);
                    this.app.decimalFormat.setMinimumFractionDigits(3);
                } else if (field.getIndex() == Dr2Field.maxRpm.getIndex()) {
                    this.app.decimalFormat.setMaximumFractionDigits(2);
                    this.app.decimalFormat.setMinimumFractionDigits(1);
                } else {
                    this.app.decimalFormat.setMaximumFractionDigits(1);
                    this.app.decimalFormat.setMinimumFractionDigits(1);
                }
                this.builder.append(this.app.decimalFormat.format(feedFields[field.getIndex()]));
                if (i % 4 == 0) {
                    this.builder.append("\n\n");
                } else {
                    this.builder.append(", ");
                }
                ++i;
            }
            this.app.decimalFormat.setMaximumFractionDigits(3);
            this.app.decimalFormat.setMinimumFractionDigits(3);
            // The car name comes from CarCatalog by the packet's car id.
            this.builder.append("\n\n").append(this.app.decimalFormat.format(packet.getDistance())).append(", ").append(packet.getLapNumber()).append("/").append(TelemetryLapsManager.getTotalLaps()).append(", ").append(TextFormat.formatSignedTime(packet.getLapTime())).append(", ").append(this.app.decimalFormat.format(packet.getTrackLength())).append(", ").append(this.app.decimalFormat.format(VehicleData.getLastLap())).append(", ").append(CarCatalog.getName(packet.getCarId())).append(", ").append(RaceTelemetryHub.getCurrentSession().getLongName()).append("\n").append(VehicleData.formatSectorTimes(UnitConversions.roundToInt(packet.getSector())));
            return this.builder.toString();
        } catch (NullPointerException e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }
            return "\nBasic Telemetry Packet";
        }
    }

    /**
     * Lays out an F12021Packet under the shared Dr2Field header, with the same per-field
     * precision, then adds a summary and lap lines from the packet's own getters.
     */
    private String buildGrid2Text(final F12021Packet packet) {
        try {
            final float[] feedFields = packet.toFloats();
            this.builder.setLength(0);
            int i = 1;
            // The instance count leads the row, under the header's "id".
            this.builder.append("\n").append(F12021Packet.getInstanceCount()).append(", ");
            Dr2Field[] values;
            for (int length = (values = Dr2Field.values()).length, j = 0; j < length; ++j) {
                final Dr2Field field = values[j];
                if (field.getIndex() == Dr2Field.trackLenth.getIndex()) {
                    this.app.decimalFormat.setMaximumFractionDigits(8);
                    this.app.decimalFormat.setMinimumFractionDigits(1);
                } else if (field.getIndex() == Dr2Field.lapTime.getIndex()) {
                    this.app.decimalFormat.setMaximumFractionDigits(3);
                    this.app.decimalFormat.setMinimumFractionDigits(3);
                } else if (field.getIndex() == Dr2Field.maxRpm.getIndex()) {
                    this.app.decimalFormat.setMaximumFractionDigits(2);
                    this.app.decimalFormat.setMinimumFractionDigits(1);
                } else {
                    this.app.decimalFormat.setMaximumFractionDigits(1);
                    this.app.decimalFormat.setMinimumFractionDigits(1);
                }
                this.builder.append(this.app.decimalFormat.format(feedFields[field.getIndex()]));
                if (i % 4 == 0) {
                    this.builder.append("\n\n");
                } else {
                    this.builder.append(", ");
                }
                ++i;
            }
            this.app.decimalFormat.setMaximumFractionDigits(3);
            this.app.decimalFormat.setMinimumFractionDigits(3);
            this.builder.append("\n\n").append(this.app.decimalFormat.format(packet.getDistance())).append(", ").append(packet.getDisplayLap()).append("/").append(TelemetryLapsManager.getTotalLaps()).append(", ").append(TextFormat.formatSignedTime(packet.getSpeed())).append(", ").append(this.app.decimalFormat.format(packet.getRefSpeed())).append(", ").append(this.app.decimalFormat.format(F12021Packet.getCachedGear())).append(", ").append(NameRegistry.getCarName(packet.getSetupIndex())).append(", ").append(RaceTelemetryHub.getCurrentSession().getLongName()).append("\n").append(F12021Packet.sectorTimesText(UnitConversions.roundToInt(packet.getCachedTrackIndex())));
            // "Lap" and "Completed" both print getLapNumber(); "cur" prints getDisplayLap().
            this.builder.append("\nLap ").append(packet.getLapNumber()).append(" Completed ").append(packet.getLapNumber()).append(" cur ").append(packet.getDisplayLap());
            // Lap distance, then the last and current wheel speed values.
            this.builder.append("\nLapdist ").append(this.app.decimalFormat.format(packet.getDistance())).append(" ").append(this.app.decimalFormat.format(packet.getLastWheelSpeed())).append(" -- FIXED ").append(this.app.decimalFormat.format(packet.getWheelSpeed()));
            return this.builder.toString();
        } catch (NullPointerException e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }
            return "\nBasic Telemetry Packet";
        }
    }

    /**
     * F1 2017 header: TelemetryParam names four per row, with no leading newline.
     */
    private String buildCarHeader() {
        this.builder.setLength(0);
        int i = 1;
        TelemetryParam[] values;
        for (int length = (values = TelemetryParam.values()).length, j = 0; j < length; ++j) {
            final TelemetryParam channel = values[j];
            this.builder.append(channel.name());
            if (i % 4 == 0) {
                this.builder.append("\n\n");
            } else {
                this.builder.append(", ");
            }
            ++i;
        }
        return this.builder.toString();
    }

    /**
     * Formats the F1 2017 snapshot: TelemetryParam values in header order, one line below their
     * names, then a current-lap clock for each of FeedParams.getFeedSampleCount() cars. A
     * NullPointerException returns "\nF1 2017".
     */
    private String buildF12017Text() {
        try {
            final float[] feedFields = SimFeed.getF12017Data().toFloats();
            this.builder.setLength(0);
            int i = 1;
            this.builder.append("\n");
            TelemetryParam[] values;
            for (int length = (values = TelemetryParam.values()).length, j = 0; j < length; ++j) {
                final TelemetryParam channel = values[j];
                // Each value is read at channel.getParamId() and formatted with app.decimalFormat
                // as last configured.
                this.builder.append(this.app.decimalFormat.format(feedFields[channel.getParamId()]));
                if (i % 4 == 0) {
                    this.builder.append("\n\n");
                } else {
                    this.builder.append(", ");
                }
                ++i;
            }
            this.builder.append("\n\nNumber of cars: ").append(FeedParams.getFeedSampleCount());
            for (int k = 0; k < FeedParams.getFeedSampleCount(); ++k) {
                this.builder.append("\n").append(TextFormat.formatClock(SimFeed.getF12017Data().getCar(k).getCurrentLapTime()));
            }
            return this.builder.toString();
        } catch (NullPointerException e2) {
            return "\nF1 2017";
        }
    }

    /**
     * Formats the F1 2020 snapshot for one car slot. It shows header, motion, session, marshal
     * zones, lap data, event, participant, setup, telemetry, status, final classification and
     * lobby entries, then optional event, lobby and per-car debug sections. Only
     * NullPointerException is caught here; other exceptions reach showPacket2020.
     */
    private String buildPacket2020Text(final TelemetryState packet) {
        try {
            packet.getPlayerIndex();
            packet.getParticipantCount();
            int selectedIndex;
            // A selection outside 0 to FeedParams.getFeedSampleCount()-1, including "nothing selected"
            // (-1), shows slot 0.
            if ((selectedIndex = this.driverSelector.getSelectionModel().getSelectedIndex()) < 0 || selectedIndex >= FeedParams.getFeedSampleCount()) {
                selectedIndex = 0;
            }
            // Passes getCarTelemetryCount() to controllerButtonNames and shows the raw number
            // beside the decoded names.
            this.flagsText.setText("Controller: " + packet.getCarTelemetryCount() + "|" + controllerButtonNames(packet.getCarTelemetryCount()));
            this.flagsText.setFill(ColorPalette.getContrastText());
            this.builder.setLength(0);
            // Header values, then the slot's driver id padded to width 3.
            this.builder.append("\n\n").append(TextFormat.joinFloatsComma(packet.getHeader().toStrings())).append("|").append(TextFormat.formatFloat(packet.getDriverId(selectedIndex), 0, 3));
            // Motion data has its own catch, so any failure there prints a short note and the rest
            // of the text still builds.
            try {
                this.builder.append("\n\n\n").append(TextFormat.joinFloatsComma(packet.getCarMotion(selectedIndex).toStrings()));
            } catch (Exception e1) {
                this.builder.append("\n\n\n No motiondata for driver ").append(selectedIndex);
            }
            // Name list, session mode, session labels and forecast count.
            this.builder.append("\n\n\n").append(TextFormat.joinFloatsComma(packet.getNameList()));
            this.builder.append("\n              ").append(packet.getSession().getModeName());
            this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getSessionLabels()));
            this.builder.append("\n                 ").append(packet.getSession().getForecastCount());
            // Marshal zones 0 to 3 only.
            this.builder.append("\n").append(packet.getMarshalZone(0).describe()).append(" | ").append(packet.getMarshalZone(1).describe()).append(" | ").append(packet.getMarshalZone(2).describe()).append(" | ").append(packet.getMarshalZone(3).describe());
            this.builder.append("\n\n\n").append(TextFormat.joinFloatsComma(packet.getLapEntry(selectedIndex).toStrings()));
            this.builder.append("\n\n\n");
            this.builder.append(packet.getEventType());
            this.builder.append("\n              ").append(packet.getParticipantCount());
            this.builder.append("\n\n").append(packet.getTeamNameAt(selectedIndex));
            // Setup and telemetry rows split at the middle with joinWithBreak; the status row
            // splits two values earlier with joinWithEarlyBreak.
            this.builder.append("\n\n\n").append(joinWithBreak(packet.getCarSetupEntry(selectedIndex).toStringArray()));
            this.builder.append("\n\n\n").append(joinWithBreak(packet.getCarTelemetryEntry(selectedIndex).toStrings()));
            this.builder.append("\n\n\n").append(joinWithEarlyBreak(packet.getCarStatusEntry(selectedIndex).toStrings()));
            // Final classification count and entry, then lobby counts and entry, all for the
            // selected slot.
            this.builder.append("\n                       ").append(packet.getFinalCount());
            this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getFinalEntry(selectedIndex).toStringArray()));
            this.builder.append("\n                         ").append(packet.getLobbyCount()).append("   ").append(packet.getLobbyHolder().numParticipants);
            this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getLobbyEntry(selectedIndex).toStringArray()));
            if (Settings.isShowPenalties()) {
                // The player event row hides NTST and SPTP events, and the next two hide only
                // NTST. The speed-trap row shows whenever that event is non-null.
                this.builder.append("\n\n\nPlayer   : ").append(TelemetryState.getPlayerEvent().getEventType() != EventType2020.NTST && TelemetryState.getPlayerEvent().getEventType() != EventType2020.SPTP ? TelemetryState.getPlayerEvent().describe(true) : "");
                this.builder.append("\nPlayer ST: ").append(TelemetryState.getSecondaryEvent().getEventType() != EventType2020.NTST ? TelemetryState.getSecondaryEvent().describe(true) : "");
                this.builder.append("\nGeneral  : ").append(TelemetryState.getGeneralEvent().getEventType() != EventType2020.NTST ? TelemetryState.getGeneralEvent().describe(true) : "");
                this.builder.append("\nSpeedTrap: ").append(TelemetryState.getPrimaryEvent() != null ? TelemetryState.getPrimaryEvent().describe(true) : "");
            }
            this.builder.append("\n");
            if (RaceTelemetryHub.isDebugMode()) {
                this.builder.append("\n ## LOBBY DATA ##\n ");
                // Lobby descriptions four per line, since i % 4 == 3 ends a line. Six entries give
                // "a | b | c | d", then "e | f | ".
                for (int i = 0; i < packet.getLobbyCount(); ++i) {
                    this.builder.append(packet.getLobbyEntry(i).getDescription());
                    if (i % 4 == 3) {
                        this.builder.append("\n");
                    } else {
                        this.builder.append(" | ");
                    }
                }
            }
            if (RaceTelemetryHub.isDebugMode()) {
                // Debug steering and wheel values use the player index, not the selected slot.
                this.builder.append("\n").append(packet.getSteeringAngle()).append(" | ").append(packet.getSteering(packet.getPlayerIndex()));
                this.builder.append("\nFWang").append(Math.toDegrees(packet.getTrackPosition())).append("|").append(packet.getFrontWheelAngle(packet.getPlayerIndex()));
                // Computed in double arithmetic, so a zero slip ratio prints Infinity or NaN
                // instead of throwing.
                this.builder.append("\nRc").append((packet.getWheelSlip(Wheel.FRONT_LEFT) + 1.0) * packet.getSpeedMs(packet.getPlayerIndex()) / packet.getWheelSlipRatio(Wheel.FRONT_LEFT));
                this.builder.append("\nWsFL").append(packet.getWheelSlip(Wheel.FRONT_LEFT)).append("|WsFR").append(packet.getWheelSlip(Wheel.FRONT_RIGHT));
                this.builder.append("|WsRL").append(packet.getWheelSlip(Wheel.REAR_LEFT)).append("|WsRR").append(packet.getWheelSlip(Wheel.REAR_RIGHT));
                // Time trial shows only the slot at GhostTracker.getBestIndex(); otherwise lap,
                // telemetry and motion rows are printed for every present slot.
                if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                    this.builder.append("\n GHOST\nLAPDATA");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getLapEntry(GhostTracker.getBestIndex()).toStrings()));
                    this.builder.append("\nTELEMETRY");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getCarTelemetryEntry(GhostTracker.getBestIndex()).toStrings()));
                    this.builder.append("\nMOTION");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getCarMotion(GhostTracker.getBestIndex()).toStrings()));
                    this.builder.append("\nSETUP");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getCarSetupEntry(GhostTracker.getBestIndex()).toStringArray()));
                } else {
                    this.builder.append("\nLAPDATA");
                    for (int i = 0; i < FeedParams.getMaxCars2020(); ++i) {
                        // Only slots with a positive presence value from RaceData2 are listed,
                        // so empty grid slots add no rows.
                        if (RaceData2.getCarPresence(i) > 0.0) {
                            this.builder.append("\n").append(Integer.toString(i)).append(" : ").append(TextFormat.joinFloatsComma(packet.getLapEntry(i).toStrings()));
                        }
                    }
                    this.builder.append("\nTELEMETRY");
                    for (int i = 0; i < FeedParams.getMaxCars2020(); ++i) {
                        if (RaceData2.getCarPresence(i) > 0.0) {
                            this.builder.append("\n").append(Integer.toString(i)).append(" : ").append(TextFormat.joinFloatsComma(packet.getCarTelemetryEntry(i).toStrings()));
                        }
                    }
                    this.builder.append("\nMOTION");
                    for (int i = 0; i < FeedParams.getMaxCars2020(); ++i) {
                        if (RaceData2.getCarPresence(i) > 0.0) {
                            this.builder.append("\n").append(Integer.toString(i)).append(" : ").append(TextFormat.joinFloatsComma(packet.getCarMotion(i).toStrings()));
                        }
                    }
                }
            }
            return this.builder.toString();
        } catch (NullPointerException e) {
            e.printStackTrace(System.out);
            return "\n\nF1 2020 feed, no data coming in";
        }
    }

    // Puts a blank line after the middle value.
    private static String joinWithBreak(final String[] values) {
        int length;
        // Each value is followed by a space, and the blank line comes after index length/2. Twenty
        // values put 11 before the break and 9 after, seven values put 4 and 3, and an empty array
        // returns an empty string.
        final int middle = (length = values.length) / 2;
        String text = "";
        for (int i = 0; i < length; ++i) {
            text = text + values[i] + " ";
            if (i == middle) {
                text = text + "\n\n";
            }
        }
        return text;
    }

    // Puts a blank line two values before the middle.
    private static String joinWithEarlyBreak(final String[] values) {
        int length;
        // The break index is length/2 - 2, so 33 values put 15 before the break and 18 after.
        // Arrays shorter than 4 give a negative index and no break at all.
        final int breakAt = (length = values.length) / 2 - 2;
        String text = "";
        for (int i = 0; i < length; ++i) {
            text = text + values[i] + " ";
            if (i == breakAt) {
                text = text + "\n\n";
            }
        }
        return text;
    }

    /**
     * Formats the F1 2022 snapshot for one slot, with the same sections as 2020 plus damage,
     * session history and per-car debug dumps. Any exception is caught, printed, and replaced by a
     * fixed failure line.
     */
    private String buildPacket2022Text(final F12022Data packet) {
        try {
            int carIndex;
            // Only a player index strictly above the participant count falls back to slot 0; with
            // 20 participants an index of 20 is kept.
            if ((carIndex = packet.getPlayerIndex()) > packet.getParticipantCount()) {
                carIndex = 0;
            }
            int selectedIndex;
            // A valid list selection overrides the player index. With nothing selected the
            // player's car is shown, whereas the 2020 builder shows slot 0.
            if ((selectedIndex = this.driverSelector.getSelectionModel().getSelectedIndex()) >= 0 && selectedIndex < FeedParams.getFeedSampleCount()) {
                carIndex = selectedIndex;
            }
            this.flagsText.setText("Controller: " + packet.getEventDataCount() + "|" + controllerButtonNames(packet.getEventDataCount()));
            this.flagsText.setFill(ColorPalette.getContrastText());
            this.builder.setLength(0);
            // Header values and the chosen slot's driver id.
            this.builder.append("\n\n").append(TextFormat.joinFloatsComma(packet.getHeader().toStringArray())).append("|").append(TextFormat.formatFloat(packet.getDriverId(carIndex), 0, 3));
            try {
                this.builder.append("\n\n\n").append(TextFormat.joinFloatsComma(packet.getMotionEntry(carIndex).toStrings()));
            } catch (Exception e1) {
                this.builder.append("\n\n\n No motiondata for driver ").append(carIndex);
            }
            this.builder.append("\n\n\n").append(TextFormat.joinFloatsComma(packet.getSessionStrings()));
            // Session type, track labels, accuracy label and the first four forecast samples.
            this.builder.append("\n              ").append(packet.getSession().getSessionType());
            this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getTrackLabels()));
            this.builder.append("\n                 ").append(packet.getAccuracyLabel());
            this.builder.append("\n").append(packet.getWeatherForecastSample(0).describe()).append(" | ").append(packet.getWeatherForecastSample(1).describe()).append(" | ").append(packet.getWeatherForecastSample(2).describe()).append(" | ").append(packet.getWeatherForecastSample(3).describe());
            this.builder.append("\n\n\n").append(TextFormat.joinFloatsComma(packet.getLapEntry(carIndex).toStrings()));
            this.builder.append("\n\n\n").append(packet.getEventType());
            this.builder.append("\n              ").append(packet.getParticipantCount());
            // Participant description for the slot, then setup, telemetry and status rows split
            // the same way as in 2020.
            this.builder.append("\n\n").append(packet.getParticipants().getDriver(carIndex).describe());
            this.builder.append("\n\n\n").append(joinWithBreak(packet.getCarSetupEntry(carIndex).toStrings()));
            this.builder.append("\n\n\n").append(joinWithBreak(packet.getCarTelemetryEntry(carIndex).toStrings()));
            this.builder.append("\n\n\n").append(joinWithEarlyBreak(packet.getCarStatusEntry(carIndex).toStrings()));
            // An absent final classification or lobby packet is replaced by the same number of
            // lines, so later sections keep their line positions.
            if (packet.getFinalClassification() != null) {
                this.builder.append("\n                          ").append(packet.getNumCars());
                this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getFinalClassificationEntry(carIndex).toStrings()));
            } else {
                this.builder.append("\n                          ");
                this.builder.append("\n");
            }
            if (packet.getLobbyInfo() != null) {
                this.builder.append("\n                            ").append(packet.getNumLobbyPlayers()).append("   ").append(packet.getLobbyInfo().numPlayers);
                if (packet.getLobbyPlayer(carIndex) != null) {
                    this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getLobbyPlayer(carIndex).toStrings()));
                } else {
                    this.builder.append("\n");
                }
            } else {
                this.builder.append("\n                          ");
                this.builder.append("\n");
            }
            // Damage and session history for the chosen slot.
            this.builder.append("\n\n").append(TextFormat.joinFloatsComma(packet.getCarDamage().getCar(carIndex).toStrings()));
            this.builder.append("\n\n").append(TextFormat.joinFloatsComma(packet.getSessionHistory(carIndex).toStrings()));
            if (Settings.isShowPenalties()) {
                this.builder.append("\n\n\nPlayer   : ").append(F12022Data.getThirdEvent().getType() != EventType2022.NTST && F12022Data.getThirdEvent().getType() != EventType2022.SPTP ? F12022Data.getThirdEvent().describeCompact() : "");
                this.builder.append("\nPlayer ST: ").append(F12022Data.getSecondEvent().getType() != EventType2022.NTST ? F12022Data.getSecondEvent().describeCompact() : "");
                this.builder.append("\nGeneral  : ").append(F12022Data.getLatestEvent().getType() != EventType2022.NTST ? F12022Data.getLatestEvent().describeCompact() : "");
                this.builder.append("\nSpeedTrap: ").append(F12022Data.getSpeedTrapEvent() != null ? F12022Data.getSpeedTrapEvent().describeCompact() : "");
            }
            this.builder.append("\n");
            if (RaceTelemetryHub.isDebugMode()) {
                this.builder.append("\n");
                this.builder.append("\n ## PARTICIPANTS ##\n ");
                // Debug mode dumps every participant slot up to FeedParams.getMaxCars2022(),
                // whether or not the slot is present.
                for (int i = 0; i < FeedParams.getMaxCars2022(); ++i) {
                    this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getParticipants().getDriver(i).toStrings()));
                }
                // Status text, then the slot's result, lap phase and pit status.
                this.builder.append("\n").append(Settings.getStatusText()).append(" | ").append(packet.getResultStatus(carIndex)).append(" | ").append(packet.getLapPhase(carIndex)).append(" | ").append(packet.getPitStatus(carIndex));
                this.builder.append("\n ## LOBBY DATA ##\n ");
                // Null lobby entries are skipped, but the i % 4 == 3 break still follows slot
                // numbers, so a gap can shorten a line.
                for (int i = 0; i < packet.getNumLobbyPlayers(); ++i) {
                    if (packet.getLobbyPlayer(i) != null) {
                        this.builder.append(packet.getLobbyPlayer(i).getDescription());
                        if (i % 4 == 3) {
                            this.builder.append("\n");
                        } else {
                            this.builder.append(" | ");
                        }
                    }
                }
            }
            if (RaceTelemetryHub.isDebugMode()) {
                // Debug steering, front wing angle in degrees, the Rc ratio and per-wheel slip,
                // all for the player index.
                this.builder.append("\n").append(packet.getSteeringAngle()).append(" | ").append(packet.getSteeringInput(packet.getPlayerIndex()));
                this.builder.append("\nFWang ").append(Math.toDegrees(packet.getFrontWingAngle())).append("|").append(packet.getFrontWheelAngle(packet.getPlayerIndex()));
                this.builder.append("\nRc").append((packet.getWheelSlip(Wheel.FRONT_LEFT) + 1.0) * packet.getTelemetrySpeed(packet.getPlayerIndex()) / packet.getWheelSpeed(Wheel.FRONT_LEFT));
                this.builder.append("\nWsFL").append(packet.getWheelSlip(Wheel.FRONT_LEFT)).append("|WsFR").append(packet.getWheelSlip(Wheel.FRONT_RIGHT));
                this.builder.append("|WsRL").append(packet.getWheelSlip(Wheel.REAR_LEFT)).append("|WsRR").append(packet.getWheelSlip(Wheel.REAR_RIGHT));
                if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                    this.builder.append("\n GHOST\nLAPDATA");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getLapEntry(GhostTracker.getBestIndex()).toStrings()));
                    this.builder.append("\nTELEMETRY");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getCarTelemetryEntry(GhostTracker.getBestIndex()).toStrings()));
                    this.builder.append("\nMOTION");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getMotionEntry(GhostTracker.getBestIndex()).toStrings()));
                    this.builder.append("\nSETUP");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getCarSetupEntry(GhostTracker.getBestIndex()).toStrings()));
                } else {
                    // History rows are printed for every slot; the damage, lap, telemetry and
                    // motion rows only for slots that RaceData2 marks as present.
                    this.builder.append("\nHISTORYDATA");
                    for (int i = 0; i < FeedParams.getMaxCars2022(); ++i) {
                        this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getSessionHistory(i).toStrings()));
                    }
                    this.builder.append("\nDAMAGEDATA");
                    for (int i = 0; i < FeedParams.getMaxCars2022(); ++i) {
                        if (RaceData2.getCarPresence(i) > 0.0) {
                            this.builder.append("\n").append(Integer.toString(i)).append(" : ").append(TextFormat.joinFloatsComma(packet.getCarDamage().getCar(i).toStrings()));
                        }
                    }
                    this.builder.append("\nLAPDATA");
                    for (int i = 0; i < FeedParams.getMaxCars2022(); ++i) {
                        if (RaceData2.getCarPresence(i) > 0.0) {
                            this.builder.append("\n").append(Integer.toString(i)).append(" : ").append(TextFormat.joinFloatsComma(packet.getLapEntry(i).toStrings()));
                        }
                    }
                    this.builder.append("\nTELEMETRY");
                    for (int i = 0; i < FeedParams.getMaxCars2022(); ++i) {
                        if (RaceData2.getCarPresence(i) > 0.0) {
                            this.builder.append("\n").append(Integer.toString(i)).append(" : ").append(TextFormat.joinFloatsComma(packet.getCarTelemetryEntry(i).toStrings()));
                        }
                    }
                    this.builder.append("\nMOTION");
                    for (int i = 0; i < FeedParams.getMaxCars2022(); ++i) {
                        if (RaceData2.getCarPresence(i) > 0.0) {
                            this.builder.append("\n").append(Integer.toString(i)).append(" : ").append(TextFormat.joinFloatsComma(packet.getMotionEntry(i).toStrings()));
                        }
                    }
                }
            }
            return this.builder.toString();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return "   .... FAILED .... ";
        }
    }

    /**
     * F1 2021 version of the 2022 builder, with the same slot choice and layout. The session rows
     * read car setups 0 to 3 from the session packet, and damage comes from the carDamageData
     * array.
     */
    private String buildPacket2021Text(final RaceDataHub packet) {
        try {
            int carIndex;
            if ((carIndex = packet.getPlayerIndex()) > packet.getParticipantCount()) {
                carIndex = 0;
            }
            int selectedIndex;
            if ((selectedIndex = this.driverSelector.getSelectionModel().getSelectedIndex()) >= 0 && selectedIndex < FeedParams.getFeedSampleCount()) {
                carIndex = selectedIndex;
            }
            this.flagsText.setText("Controller: " + packet.getEventCount() + "|" + controllerButtonNames(packet.getEventCount()));
            this.flagsText.setFill(ColorPalette.getContrastText());
            this.builder.setLength(0);
            // Header values and the chosen slot's driver id.
            this.builder.append("\n\n").append(TextFormat.joinFloatsComma(packet.getHeader().toStrings())).append("|").append(TextFormat.formatFloat(packet.getDriverId(carIndex), 0, 3));
            try {
                this.builder.append("\n\n\n").append(TextFormat.joinFloatsComma(packet.getMotionEntry(carIndex).toStrings()));
            } catch (Exception e1) {
                this.builder.append("\n\n\n No motiondata for driver ").append(carIndex);
            }
            this.builder.append("\n\n\n").append(TextFormat.joinFloatsComma(packet.getSessionTexts()));
            this.builder.append("\n              ").append(packet.getSession().getSessionType());
            this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getWeatherNames()));
            this.builder.append("\n                 ").append(packet.getSession().getNumCarSetups());
            this.builder.append("\n").append(packet.getSession().getCarSetup(0).describe()).append(" | ").append(packet.getSession().getCarSetup(1).describe()).append(" | ").append(packet.getSession().getCarSetup(2).describe()).append(" | ").append(packet.getSession().getCarSetup(3).describe());
            this.builder.append("\n\n\n").append(TextFormat.joinFloatsComma(packet.getLapEntry(carIndex).toStrings()));
            this.builder.append("\n\n\n").append(packet.getEventCode());
            this.builder.append("\n              ").append(packet.getParticipantCount());
            this.builder.append("\n\n").append(packet.getDriverCode(carIndex));
            this.builder.append("\n\n\n").append(joinWithBreak(packet.getCarSetup(carIndex).toStrings()));
            this.builder.append("\n\n\n").append(joinWithBreak(packet.getTelemetry(carIndex).toStrings()));
            this.builder.append("\n\n\n").append(joinWithEarlyBreak(packet.getCarStatusEntry(carIndex).toStrings()));
            if (packet.getFinalClassification() != null) {
                this.builder.append("\n                          ").append(packet.getFinalClassCount());
                this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getFinalClassEntry(carIndex).toStringArray()));
            } else {
                this.builder.append("\n                          ");
                this.builder.append("\n");
            }
            if (packet.getLobbyInfoPacket() != null) {
                this.builder.append("\n                            ").append(packet.getLobbyPlayerCount()).append("   ").append(packet.getLobbyInfoPacket().numPlayers);
                if (packet.getLobbyPlayer(carIndex) != null) {
                    this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getLobbyPlayer(carIndex).toStrings()));
                } else {
                    this.builder.append("\n");
                }
            } else {
                this.builder.append("\n                          ");
                this.builder.append("\n");
            }
            // The damage array is indexed directly by slot.
            this.builder.append("\n\n").append(TextFormat.joinFloatsComma(packet.getCarDamagePacket().carDamageData[carIndex].toStrings()));
            this.builder.append("\n\n").append(TextFormat.joinFloatsComma(packet.getSessionHistory(carIndex).toStrings()));
            if (Settings.isShowPenalties()) {
                // Same hiding rule as 2020 and 2022, applied to the RaceDataHub events.
                this.builder.append("\n\n\nPlayer   : ").append(RaceDataHub.getOvertakeEvent().getEventType() != EventType3.NTST && RaceDataHub.getOvertakeEvent().getEventType() != EventType3.SPTP ? RaceDataHub.getOvertakeEvent().describeWithOptions(false, true) : "");
                this.builder.append("\nPlayer ST: ").append(RaceDataHub.getSecondaryEvent().getEventType() != EventType3.NTST ? RaceDataHub.getSecondaryEvent().describeWithOptions(false, true) : "");
                this.builder.append("\nGeneral  : ").append(RaceDataHub.getLatestEvent().getEventType() != EventType3.NTST ? RaceDataHub.getLatestEvent().describeWithOptions(false, true) : "");
                this.builder.append("\nSpeedTrap: ").append(RaceDataHub.getPrimaryEvent() != null ? RaceDataHub.getPrimaryEvent().describeWithOptions(false, true) : "");
            }
            this.builder.append("\n");
            if (RaceTelemetryHub.isDebugMode()) {
                // Status text and the slot's result, driver status and pit status.
                this.builder.append("\n").append(Settings.getStatusText()).append(" | ").append(packet.getResultStatus(carIndex)).append(" | ").append(packet.getDriverStatus(carIndex)).append(" | ").append(packet.getPitStatus(carIndex));
                this.builder.append("\n ## LOBBY DATA ##\n ");
                for (int i = 0; i < packet.getLobbyPlayerCount(); ++i) {
                    if (packet.getLobbyPlayer(i) != null) {
                        this.builder.append(packet.getLobbyPlayer(i).describe());
                        if (i % 4 == 3) {
                            this.builder.append("\n");
                        } else {
                            this.builder.append(" | ");
                        }
                    }
                }
            }
            if (RaceTelemetryHub.isDebugMode()) {
                this.builder.append("\n").append(packet.getSteeringAngle()).append(" | ").append(packet.getSteeringPercent(packet.getPlayerIndex()));
                this.builder.append("\nFWang ").append(Math.toDegrees(packet.getMotionPacket().getFuelLoad())).append("|").append(packet.getFrontWheelAngle(packet.getPlayerIndex()));
                // Same double arithmetic as in 2020: a zero divisor prints Infinity or NaN.
                this.builder.append("\nRc").append((packet.getWheelSlip(Wheel.FRONT_LEFT) + 1.0) * packet.getSpeedKmh(packet.getPlayerIndex()) / packet.getWheelAngularSpeed(Wheel.FRONT_LEFT));
                this.builder.append("\nWsFL").append(packet.getWheelSlip(Wheel.FRONT_LEFT)).append("|WsFR").append(packet.getWheelSlip(Wheel.FRONT_RIGHT));
                this.builder.append("|WsRL").append(packet.getWheelSlip(Wheel.REAR_LEFT)).append("|WsRR").append(packet.getWheelSlip(Wheel.REAR_RIGHT));
                if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                    this.builder.append("\n GHOST\nLAPDATA");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getLapEntry(GhostTracker.getBestIndex()).toStrings()));
                    this.builder.append("\nTELEMETRY");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getTelemetry(GhostTracker.getBestIndex()).toStrings()));
                    this.builder.append("\nMOTION");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getMotionEntry(GhostTracker.getBestIndex()).toStrings()));
                    this.builder.append("\nSETUP");
                    this.builder.append("\n").append(Integer.toString(GhostTracker.getBestIndex())).append(" : ").append(TextFormat.joinFloatsComma(packet.getCarSetup(GhostTracker.getBestIndex()).toStrings()));
                } else {
                    this.builder.append("\nHISTORYDATA");
                    for (int i = 0; i < FeedParams.getMaxCars2021(); ++i) {
                        this.builder.append("\n").append(TextFormat.joinFloatsComma(packet.getSessionHistory(i).toStrings()));
                    }
                    this.builder.append("\nDAMAGEDATA");
                    for (int i = 0; i < FeedParams.getMaxCars2021(); ++i) {
                        if (RaceData2.getCarPresence(i) > 0.0) {
                            this.builder.append("\n").append(Integer.toString(i)).append(" : ").append(TextFormat.joinFloatsComma(packet.getCarDamagePacket().carDamageData[i].toStrings()));
                        }
                    }
                    this.builder.append("\nLAPDATA");
                    for (int i = 0; i < FeedParams.getMaxCars2021(); ++i) {
                        if (RaceData2.getCarPresence(i) > 0.0) {
                            this.builder.append("\n").append(Integer.toString(i)).append(" : ").append(TextFormat.joinFloatsComma(packet.getLapEntry(i).toStrings()));
                        }
                    }
                    this.builder.append("\nTELEMETRY");
                    for (int i = 0; i < FeedParams.getMaxCars2021(); ++i) {
                        if (RaceData2.getCarPresence(i) > 0.0) {
                            this.builder.append("\n").append(Integer.toString(i)).append(" : ").append(TextFormat.joinFloatsComma(packet.getTelemetry(i).toStrings()));
                        }
                    }
                    this.builder.append("\nMOTION");
                    for (int i = 0; i < FeedParams.getMaxCars2021(); ++i) {
                        if (RaceData2.getCarPresence(i) > 0.0) {
                            this.builder.append("\n").append(Integer.toString(i)).append(" : ").append(TextFormat.joinFloatsComma(packet.getMotionEntry(i).toStrings()));
                        }
                    }
                }
            }
            return this.builder.toString();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return "   .... FAILED .... ";
        }
    }

    /**
     * Single title line for R3E; it reads no live data.
     */
    private String raceRoomText() {
        this.builder.setLength(0);
        this.builder.append("\nRaceRoom Racing Experiene");
        return this.builder.toString();
    }

    /**
     * rFactor 2 section titles. The runs of blank lines set the vertical gaps between titles in
     * the overlaid header.
     */
    private String rFactor2Text() {
        this.builder.setLength(0);
        this.builder.append("\nRFactor 2");
        this.builder.append("\n\n TELEMETRY ");
        this.builder.append("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n VEHICLE SCORING ");
        this.builder.append("\n\n\n\n\n\n\n SCORING ");
        this.builder.append("\n\n\n\n MISC");
        return this.builder.toString();
    }

    /**
     * F1 2022 header with live counters: packet and frame rates, dropped frames, and each packet
     * class's instance count beside its section title. Header and values are overlaid, so adding
     * or removing a line here needs the same change in buildPacket2022Text.
     */
    private String header2022Text() {
        this.builder.setLength(0);
        // Rates are cast to int, so 59.9 packets per second shows as 59.
        this.builder.append("Header 2022    ").append((int) PacketHandler.getPacketRate()).append(" p/s ").append((int) PacketHandler.getFrameRate()).append(" bp/s   | skipped: ").append(ForwardReceiver.getDroppedFrames());
        this.builder.append("\nForm   Maj Min Ver ID  Sess              S-T Frame PcId P-id");
        this.builder.append("\n\nMotion: ").append(MotionData.getIdCounter());
        this.builder.append("\n  X     Y    Z   WVelX  WVelY  WVelZ  FoDiX  FoDiY  FoDiZ  WRdiX  WRdiY  WRdiY GLat Glon GVer Yaw Pitch Roll");
        this.builder.append("\n\nSession: ").append(SessionPacket2022.getInstanceCount());
        this.builder.append("\nWe Ttemp Atemp totL Len Ses Tid    Era Tlft Sdur pLmt p  spec specId Sli MZns SC  Net");
        this.builder.append("\n\nMarshallzones");
        this.builder.append("\n\nWeatherForecast");
        this.builder.append("\n\nLapdata: ").append(LapDataPacket2022.returnInstanceCount());
        this.builder.append("\nLast   Cur    S1   S2    LDis  Tdis  SC-D Pos Lap Pit Sec Inv Pen Grd Sta resStas");
        this.builder.append("\n\nEvent: ").append(Event2.getIdCounter());
        this.builder.append("\nCode");
        this.builder.append("\n\nParticipants");
        this.builder.append("\nAI DId NId TId MyT R-N Nat Name Pub");
        this.builder.append("\n\nSetups: ").append(CarSetupsPacket2022.getPacketCount());
        this.builder.append("\n FW   RW   OnTh OffT FC   RC   FT   RT   FS   RS  ");
        this.builder.append("\n\n Far  Rar  FSH  RSH  B-P  B-B FTP  RTP    Bal  Fuel");
        this.builder.append("\n\nTelemetry: ").append(CarTelemetryPacket2022.getFrameCount());
        this.builder.append("\nKMH   Thro   Stee   Brak  Clu   Gear RPM    DRS  %% BTRL BTRR BTFL BTFR ");
        this.builder.append("\n\nTTRL TTRR TTFL TTFR TIRL TIRR TIFL TIFR ENG-t   TPRL   TPRR   TPFL   TPFR");
        this.builder.append("\n\nStatus: ").append(CarStatusPacket2022.getPacketCount());
        this.builder.append("\n Tc ABS FMx Bbia pitL Fuel fCap fLaps mxRPM mnRPM  Gears DRS+ TWRL TWRR TWFL TWFR ");
        this.builder.append("\n\nTyre tCol TDRL TDRR TDFL TDFR FLWD FRWD RWD  EnD  GbD Flag Ers  Mode  MGUK  MGUH  Used");
        this.builder.append("\n\nFinal Classification ").append(FinalClassification.getIdCounter());
        this.builder.append("\n\nLobby Info ").append(LobbyInfoPacket2022.getInstanceCount()).append(" - players ");
        this.builder.append("\n\nDamage ").append(CarDamagePacket2022.getNextSerial()).append(" - players ");
        this.builder.append("\n\nSession history ").append(PacketSessionHistory.getInstanceCount()).append(" - players ");
        this.builder.append("\n\n\nMisc");
        return this.builder.toString();
    }

    /**
     * F1 2021 header with the 2022 layout, reading the 2021 packet classes' counters.
     */
    private String header2021Text() {
        this.builder.setLength(0);
        this.builder.append("Header 2021    ").append((int) PacketHandler.getPacketRate()).append(" p/s ").append((int) PacketHandler.getFrameRate()).append(" bp/s   | skipped: ").append(ForwardReceiver.getDroppedFrames());
        this.builder.append("\nForm   Maj Min Ver ID  Sess              S-T Frame PcId P-id");
        this.builder.append("\n\nMotion: ").append(MotionPacket2021.getInstanceCount());
        this.builder.append("\n  X     Y    Z   WVelX  WVelY  WVelZ  FoDiX  FoDiY  FoDiZ  WRdiX  WRdiY  WRdiY GLat Glon GVer Yaw Pitch Roll");
        this.builder.append("\n\nSession: ").append(SessionData2021.getInstanceCount());
        this.builder.append("\nWe Ttemp Atemp totL Len Ses Tid    Era Tlft Sdur pLmt p  spec specId Sli MZns SC  Net");
        this.builder.append("\n\nMarshallzones");
        this.builder.append("\n\nWeatherForecast");
        this.builder.append("\n\nLapdata: ").append(LapDataPacket2021.getInstanceCount());
        this.builder.append("\nLast   Cur  Best   S1   S2   LDis Tdis  SC-D Pos Lap Pit Sec Inv Pen Grd Sta resStas");
        this.builder.append("\n\nEvent: ").append(EventPacket2021.getInstanceCounter());
        this.builder.append("\nCode");
        this.builder.append("\n\nParticipants");
        this.builder.append("\nAI Did Tid R-N Nat Name Pub");
        this.builder.append("\n\nSetups: ").append(CarSetupsPacket2021.getInstanceCount());
        this.builder.append("\n FW   RW   OnTh OffT FC   RC   FT   RT   FS   RS  ");
        this.builder.append("\n\n Far  Rar  FSH  RSH  B-P  B-B FTP  RTP    Bal  Fuel");
        this.builder.append("\n\nTelemetry: ").append(CarTelemetryPacket2021.getInstanceCounter());
        this.builder.append("\nKMH   Thro   Stee   Brak  Clu   Gear RPM    DRS  %% BTRL BTRR BTFL BTFR ");
        this.builder.append("\n\nTTRL TTRR TTFL TTFR TIRL TIRR TIFL TIFR ENG-t   TPRL   TPRR   TPFL   TPFR");
        this.builder.append("\n\nStatus: ").append(CarStatusPacket2021.getInstanceCount());
        this.builder.append("\n Tc ABS FMx Bbia pitL Fuel fCap fLaps mxRPM mnRPM  Gears DRS+ TWRL TWRR TWFL TWFR ");
        this.builder.append("\n\nTyre tCol TDRL TDRR TDFL TDFR FLWD FRWD RWD  EnD  GbD Flag Ers  Mode  MGUK  MGUH  Used");
        this.builder.append("\n\nFinal Classification ").append(FinalClassificationPacket.getInstanceCount());
        this.builder.append("\n\nLobby Info ").append(LobbyInfoPacket2021.getInstanceCount()).append(" - players ");
        this.builder.append("\n\nDamage ").append(CarDamagePacket.getInstanceCount()).append(" - players ");
        this.builder.append("\n\nSession history ").append(SessionHistoryPacket.getInstanceCount()).append(" - players ");
        this.builder.append("\n\n\nMisc");
        return this.builder.toString();
    }

    /**
     * F1 2020 header. Unlike 2021 and 2022 it has no dropped-frame count and no damage or session
     * history lines.
     */
    private String header2020Text() {
        this.builder.setLength(0);
        this.builder.append("Header 2020    ").append((int) PacketHandler.getPacketRate()).append(" p/s ").append((int) PacketHandler.getFrameRate()).append(" bp/s");
        this.builder.append("\nForm   Maj Min Ver ID  Sess              S-T Frame PcId P-id");
        this.builder.append("\n\nMotion: ").append(MotionPacket.getInstanceCounter());
        this.builder.append("\n  X     Y    Z   WVelX  WVelY  WVelZ  FoDiX  FoDiY  FoDiZ  WRdiX  WRdiY  WRdiY GLat Glon GVer Yaw Pitch Roll");
        this.builder.append("\n\nSession: ").append(SessionData2020.getInstanceCount());
        this.builder.append("\nWe Ttemp Atemp totL Len Ses Tid    Era Tlft Sdur pLmt p  spec specId Sli MZns SC  Net");
        this.builder.append("\n\nMarshallzones");
        this.builder.append("\n\nWeatherForecast");
        this.builder.append("\n\nLapdata: ").append(LapDataPacket2020.getInstanceCounter());
        this.builder.append("\nLast   Cur  Best   S1   S2   LDis Tdis  SC-D Pos Lap Pit Sec Inv Pen Grd Sta resStas");
        this.builder.append("\n\nEvent: ").append(EventData.getInstanceCount());
        this.builder.append("\nCode");
        this.builder.append("\n\nParticipants");
        this.builder.append("\nAI Did Tid R-N Nat Name Pub");
        this.builder.append("\n\nSetups: ").append(CarSetupsPacket2020.getInstanceCount());
        this.builder.append("\n FW   RW   OnTh OffT FC   RC   FT   RT   FS   RS  ");
        this.builder.append("\n\n Far  Rar  FSH  RSH  B-P  B-B FTP  RTP    Bal  Fuel");
        this.builder.append("\n\nTelemetry: ").append(CarTelemetryData.getInstanceCount());
        this.builder.append("\nKMH   Thro   Stee   Brak  Clu   Gear RPM    DRS  %% BTRL BTRR BTFL BTFR ");
        this.builder.append("\n\nTTRL TTRR TTFL TTFR TIRL TIRR TIFL TIFR ENG-t   TPRL   TPRR   TPFL   TPFR");
        this.builder.append("\n\nStatus: ").append(CarStatusPacket2020.getInstanceCount());
        this.builder.append("\n Tc ABS FMx Bbia pitL Fuel fCap fLaps mxRPM mnRPM  Gears DRS+ TWRL TWRR TWFL TWFR ");
        this.builder.append("\n\nTyre tCol TDRL TDRR TDFL TDFR FLWD FRWD RWD  EnD  GbD Flag Ers  Mode  MGUK  MGUH  Used");
        this.builder.append("\n\nFinal Classification ").append(CarDataPacket.getInstanceCounter());
        this.builder.append("\n\nLobby Info ").append(LobbyInfoPacket.getInstanceCounter()).append(" - players ");
        this.builder.append("\n\n\nMisc");
        return this.builder.toString();
    }

    /**
     * Formats F1 2019 as one concatenation, without the shared builder. A selected position
     * outside 0 to 20 shows slot 0. Only NullPointerException is caught and turned into a fixed
     * notice.
     */
    private String buildPacket2019Text(final F12019Data packet) {
        try {
            int selectedIndex;
            if ((selectedIndex = this.driverSelector.getSelectionModel().getSelectedIndex()) < 0 || selectedIndex > 20) {
                selectedIndex = 0;
            }
            // The flags line shows only the names decoded from getButtonStatus(), without the raw
            // number.
            this.flagsText.setText("Controller: " + controllerButtonNames(packet.getButtonStatus()));
            this.flagsText.setFill(ColorPalette.getContrastText());
            return "\n\n" + TextFormat.joinFloatsComma(packet.getHeader().toStrings()) + "| " + TextFormat.formatFloat(packet.getDriverId(selectedIndex), 0, 3) + "\n\n\n"
                    + TextFormat.joinFloatsComma(packet.getMotionEntry(selectedIndex).toStrings()) + "\n\n\n" + TextFormat.formatFloats(packet.getLastFrame()) + "\n              " + packet.getTrackInfo() + "\n"
                    + TextFormat.joinFloatsComma(packet.getMarshalZones()) + "\n\n\n" + TextFormat.formatFloats(packet.getLapEntry(selectedIndex).toFloats()) + "\n\n\n" + packet.getDrsMode() + "\n              "
                    + packet.getModeName() + "\n\n" + packet.getParticipantName(selectedIndex) + "\n\n\n" + formatSetupValues(packet.getCarSetupEntry(selectedIndex).toFloats()) + "\n\n\n"
                    + formatTelemetryValues(packet.getTelemetryEntry(selectedIndex).toFloatArray()) + "\n\n\n" + formatStatusValues(packet.getCarStatusEntry(selectedIndex).toFloats());
        } catch (NullPointerException e) {
            e.printStackTrace(System.out);
            return "\n\nF1 2019 feed, no data coming in";
        }
    }

    /**
     * Static and free of the shared builder; it shows rates and per-packet instance counts.
     */
    private static String header2019Text() {
        return "Header 2019  " + (int) PacketHandler.getPacketRate() + "   " + (int) PacketHandler.getFrameRate()
                + "\nForm   Maj Min Ver ID  Sess              S-T Frame PcId P-id\n\nMotion: " + MotionPacket2019.getInstanceCount()
                + "\n  X     Y    Z   WVelX  WVelY  WVelZ  FoDiX  FoDiY  FoDiZ  WRdiX  WRdiY  WRdiY GLat Glon GVer Yaw Pitch Roll\n\nSession: "
                + SessionData.getInstanceCount()
                + "\nWe Ttemp Atemp totL Len Ses Tid    Era Tlft Sdur pLmt p  spec specId Sli MZns SC  Net\n\nMarshallzones\n\nLapdata: "
                + LapDataPacket.getInstanceCount()
                + "\nLast   Cur  Best   S1   S2   LDis Tdis  SC-D Pos Lap Pit Sec Inv Pen Grd Sta resStas\n\nEvent: "
                + EventPacket2019.getInstanceCount() + "\nCode\n\nParticipants\nAI? Did  Tid R-N Nat Name\n\nSetups: " + CarSetupsPacket2019.getPacketCount()
                + "\n FW   RW   OnTh OffT FC   RC   FT   RT   FS   RS  \n\n Far  Rar  FSH  RSH  B-P  B-B FTP  RTP    Bal  Fuel\n\nTelemetry: "
                + CarTelemetryPacket2019.getInstanceCount()
                + "\nKMH   Thro   Stee   Brak  Clu   Gear RPM    DRS  %% BTRL BTRR BTFL BTFR \n\nTTRL TTRR TTFL TTFR TIRL TIRR TIFL TIFR ENG-t   TPRL   TPRR   TPFL   TPFR\n\nStatus: "
                + CarStatusPacket2019.getInstanceCount()
                + "\n Tc ABS FMx Bbia pitL Fuel fCap fLaps mxRPM mnRPM  Gears DRS+ TWRL TWRR TWFL TWFR \n\nTyre tCol TDRL TDRR TDFL TDFR FLWD FRWD RWD  EnD  GbD Flag Ers  Mode  MGUK  MGUH  Used";
    }

    /**
     * selectedIndex must be below FeedParams.getSectorCountB(); otherwise slot 0 is shown. Only NPE is
     * caught here. A short array makes copyOfRange or the fixed-index formatters throw out to
     * showF12018Packet, which prints the trace and keeps the old text.
     */
    private String buildPacket2018Text(final TelemetryParser packet) {
        try {
            int selectedIndex;
            if ((selectedIndex = this.driverSelector.getSelectionModel().getSelectedIndex()) < 0 || selectedIndex >= FeedParams.getSectorCountB()) {
                selectedIndex = 0;
            }
            // The flags line decodes the car telemetry packet's suggested-gear value through
            // controllerButtonNames.
            this.flagsText.setText("Controller: " + controllerButtonNames(packet.getCarTelemetry().getSuggestedGear()));
            this.flagsText.setFill(ColorPalette.getContrastText());
            // The session array drops its first seven values: for 30 values, indices 7 to 29 are
            // printed, 23 in all. The player index follows the header values with no separator.
            return "\n\n" + TextFormat.joinFloatsComma(packet.getHeader().toStrings()) + TextFormat.formatFloat(packet.getPlayerIndex(), 0, 3) + "\n\n\n" + TextFormat.formatFloats(packet.getMotion().getSlot(selectedIndex).toFloatArray())
                    + "\n\n\n" + TextFormat.formatFloats(Arrays.copyOfRange(packet.getSession().toFloatArray(false), 7, packet.getSession().toFloatArray(false).length))
                    + "\n              " + packet.getSession().getSafetyCarStatus() + "\n" + TextFormat.formatFloats(packet.getSession().toFloats()) + "\n\n\n" + packet.getLapData().formatCar(selectedIndex)
                    + "\n\n\n" + packet.getEvent().toString() + "\n              " + packet.getParticipants().getNumber() + "\n\n"
                    + packet.getParticipants().getItem(selectedIndex).toString() + "\n\n\n" + formatSetupValues(packet.getCarSetups().getCarSetup(selectedIndex).toFloatArray()) + "\n\n\n"
                    + formatTelemetryValues(packet.getCarTelemetry().getCarTelemetry(selectedIndex).toFloats()) + "\n\n\n" + formatStatusValues2018(packet.getCarStatus().getCarStatus(selectedIndex).toFloats());
        } catch (NullPointerException e) {
            return "\n\nF1 2018 feed, no data coming in";
        }
    }

    /**
     * Formats 32 F1 2018 status values, indices 0 to 31, with a blank line after index 14; values
     * 27 and 29 to 31 are divided by 1000 first. Any exception is printed and the text built so
     * far is returned, so a 20-value array yields the full first row and five values of the
     * second.
     */
    private static String formatStatusValues2018(final float[] values) {
        String text = "";
        try {
            text = text + TextFormat.formatFixed(values[0], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[1], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[2], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[3], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[4], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[5], 1, 6) + " ";
            text = text + TextFormat.formatFixed(values[6], 0, 5) + " ";
            text = text + TextFormat.formatFixed(values[7], 0, 6) + " ";
            text = text + TextFormat.formatFixed(values[8], 0, 5) + " ";
            text = text + TextFormat.formatFixed(values[9], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[10], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[11], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[12], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[13], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[14], 0, 4) + " ";
            text = text + "\n\n";
            text = text + TextFormat.formatFixed(values[15], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[16], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[17], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[18], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[19], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[20], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[21], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[22], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[23], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[24], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[25], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[26], 0, 4) + " ";
            // Divided by 1000 before formatting, so 2500 becomes 2.5.
            text = text + TextFormat.formatFixed(values[27] / 1000.0F, 0, 6) + " ";
            text = text + TextFormat.formatFixed(values[28], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[29] / 1000.0F, 0, 6) + " ";
            text = text + TextFormat.formatFixed(values[30] / 1000.0F, 0, 6) + " ";
            text = text + TextFormat.formatFixed(values[31] / 1000.0F, 0, 6) + " ";
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return text;
    }

    /**
     * F1 2019 and later layout: 33 values with a blank line after index 15, and values 28 and 30
     * to 32 divided by 1000. Exceptions are handled the same way as in the 2018 version, returning
     * the partial text.
     */
    private static String formatStatusValues(final float[] values) {
        String text = "";
        try {
            text = text + TextFormat.formatFixed(values[0], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[1], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[2], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[3], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[4], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[5], 2, 6) + " ";
            text = text + TextFormat.formatFixed(values[6], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[7], 2, 4) + " ";
            text = text + TextFormat.formatFixed(values[8], 0, 6) + " ";
            text = text + TextFormat.formatFixed(values[9], 0, 5) + " ";
            text = text + TextFormat.formatFixed(values[10], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[11], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[12], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[13], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[14], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[15], 0, 4) + " ";
            text = text + "\n\n";
            text = text + TextFormat.formatFixed(values[16], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[17], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[18], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[19], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[20], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[21], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[22], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[23], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[24], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[25], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[26], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[27], 0, 4) + " ";
            text = text + TextFormat.formatFixed(values[28] / 1000.0F, 0, 6) + " ";
            text = text + TextFormat.formatFixed(values[29], 0, 3) + " ";
            text = text + TextFormat.formatFixed(values[30] / 1000.0F, 0, 6) + " ";
            text = text + TextFormat.formatFixed(values[31] / 1000.0F, 0, 6) + " ";
            text = text + TextFormat.formatFixed(values[32] / 1000.0F, 0, 6) + " ";
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return text;
    }

    /**
     * Formats 26 telemetry values with a blank line after index 12. There is no catch, so a
     * shorter array throws ArrayIndexOutOfBoundsException out to the show method.
     */
    private static String formatTelemetryValues(final float[] values) {
        String text = "" + TextFormat.formatFixed(values[0], 0, 5) + " ";
        text = text + TextFormat.formatFixed(values[1], 0, 5) + " ";
        text = text + TextFormat.formatFixed(values[2], 0, 5) + " ";
        text = text + TextFormat.formatFixed(values[3], 0, 5) + " ";
        text = text + TextFormat.formatFixed(values[4], 0, 5) + " ";
        text = text + TextFormat.formatFixed(values[5], 0, 5) + " ";
        text = text + TextFormat.formatFixed(values[6], 0, 6) + " ";
        text = text + TextFormat.formatFixed(values[7], 0, 3) + " ";
        text = text + TextFormat.formatFixed(values[8], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[9], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[10], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[11], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[12], 0, 4) + " ";
        text = text + "\n\n";
        text = text + TextFormat.formatFixed(values[13], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[14], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[15], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[16], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[17], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[18], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[19], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[20], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[21], 1, 6) + " ";
        text = text + TextFormat.formatFixed(values[22], 1, 6) + " ";
        text = text + TextFormat.formatFixed(values[23], 1, 6) + " ";
        text = text + TextFormat.formatFixed(values[24], 1, 6) + " ";
        return text + TextFormat.formatFixed(values[25], 1, 6) + " ";
    }

    /**
     * Formats 20 setup values with a blank line after index 9. As with the telemetry formatter, a
     * short array throws out to the caller.
     */
    private static String formatSetupValues(final float[] values) {
        String text = "" + TextFormat.formatFixed(values[0], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[1], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[2], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[3], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[4], 1, 5) + " ";
        text = text + TextFormat.formatFixed(values[5], 1, 5) + " ";
        text = text + TextFormat.formatFixed(values[6], 1, 5) + " ";
        text = text + TextFormat.formatFixed(values[7], 1, 5) + " ";
        text = text + TextFormat.formatFixed(values[8], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[9], 0, 4) + " ";
        text = text + "\n\n";
        text = text + TextFormat.formatFixed(values[10], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[11], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[12], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[13], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[14], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[15], 0, 4) + " ";
        text = text + TextFormat.formatFixed(values[16], 1, 5) + " ";
        text = text + TextFormat.formatFixed(values[17], 1, 5) + " ";
        text = text + TextFormat.formatFixed(values[18], 0, 4) + " ";
        return text + TextFormat.formatFixed(values[19], 1, 5) + " ";
    }

    /**
     * Lists each controller button whose mask bits are all set in buttons, in this fixed order,
     * each name followed by a space. A value carrying the CROSS_OR_A and D_PAD_UP masks gives
     * "CROSS_OR_A D_PAD_UP ".
     */
    private static String controllerButtonNames(final int buttons) {
        String text = "";
        // The test requires every bit of the mask, not just one of them.
        if ((buttons & ButtonFlag.CROSS_OR_A.getMask()) == ButtonFlag.CROSS_OR_A.getMask()) {
            text = text + ButtonFlag.CROSS_OR_A.name() + " ";
        }
        if ((buttons & ButtonFlag.TRIANGLE_OR_Y.getMask()) == ButtonFlag.TRIANGLE_OR_Y.getMask()) {
            text = text + "TRIANGLE_OR_Y ";
        }
        if ((buttons & ButtonFlag.CIRCLE_OR_B.getMask()) == ButtonFlag.CIRCLE_OR_B.getMask()) {
            text = text + "CIRCLE_OR_B ";
        }
        if ((buttons & ButtonFlag.SQUARE_OR_X.getMask()) == ButtonFlag.SQUARE_OR_X.getMask()) {
            text = text + "SQUARE_OR_X ";
        }
        if ((buttons & ButtonFlag.D_PAD_LEFT.getMask()) == ButtonFlag.D_PAD_LEFT.getMask()) {
            text = text + "D_PAD_LEFT ";
        }
        if ((buttons & ButtonFlag.D_PAD_RIGHT.getMask()) == ButtonFlag.D_PAD_RIGHT.getMask()) {
            text = text + "D_PAD_RIGHT ";
        }
        if ((buttons & ButtonFlag.D_PAD_UP.getMask()) == ButtonFlag.D_PAD_UP.getMask()) {
            text = text + "D_PAD_UP ";
        }
        if ((buttons & ButtonFlag.D_PAD_DOWN.getMask()) == ButtonFlag.D_PAD_DOWN.getMask()) {
            text = text + "D_PAD_DOWN ";
        }
        if ((buttons & ButtonFlag.L1_OR_LB.getMask()) == ButtonFlag.L1_OR_LB.getMask()) {
            text = text + "L1_OR_LB ";
        }
        if ((buttons & ButtonFlag.R1_OR_RB.getMask()) == ButtonFlag.R1_OR_RB.getMask()) {
            text = text + "R1_OR_RB ";
        }
        if ((buttons & ButtonFlag.L2_OR_LT.getMask()) == ButtonFlag.L2_OR_LT.getMask()) {
            text = text + "L2_OR_LT ";
        }
        if ((buttons & ButtonFlag.R2_OR_RT.getMask()) == ButtonFlag.R2_OR_RT.getMask()) {
            text = text + "R2_OR_RT ";
        }
        if ((buttons & ButtonFlag.LEFT_STICK_CLICK.getMask()) == ButtonFlag.LEFT_STICK_CLICK.getMask()) {
            text = text + "LEFT_STICK_CLICK ";
        }
        if ((buttons & ButtonFlag.RIGHT_STICK_LEFT.getMask()) == ButtonFlag.RIGHT_STICK_LEFT.getMask()) {
            text = text + "RIGHT_STICK_LEFT ";
        }
        if ((buttons & ButtonFlag.RIGHT_STICK_RIGHT.getMask()) == ButtonFlag.RIGHT_STICK_RIGHT.getMask()) {
            text = text + "RIGHT_STICK_RIGHT ";
        }
        if ((buttons & ButtonFlag.RIGHT_STICK_UP.getMask()) == ButtonFlag.RIGHT_STICK_UP.getMask()) {
            text = text + "RIGHT_STICK_UP ";
        }
        if ((buttons & ButtonFlag.RIGHT_STICK_DOWN.getMask()) == ButtonFlag.RIGHT_STICK_DOWN.getMask()) {
            text = text + "RIGHT_STICK_DOWN ";
        }
        if ((buttons & ButtonFlag.SPECIAL.getMask()) == ButtonFlag.SPECIAL.getMask()) {
            text = text + "SPECIAL ";
        }
        if ((buttons & ButtonFlag.BUTTON_20.getMask()) == ButtonFlag.BUTTON_20.getMask()) {
            text = text + "BUTTON_20 ";
        }
        if ((buttons & ButtonFlag.BUTTON_21.getMask()) == ButtonFlag.BUTTON_21.getMask()) {
            text = text + "BUTTON_21 ";
        }
        if ((buttons & ButtonFlag.BUTTON_22.getMask()) == ButtonFlag.BUTTON_22.getMask()) {
            text = text + "BUTTON_22 ";
        }
        if ((buttons & ButtonFlag.BUTTON_23.getMask()) == ButtonFlag.BUTTON_23.getMask()) {
            text = text + "BUTTON_23 ";
        }
        if ((buttons & ButtonFlag.BUTTON_24.getMask()) == ButtonFlag.BUTTON_24.getMask()) {
            text = text + "BUTTON_24 ";
        }
        if ((buttons & ButtonFlag.BUTTON_25.getMask()) == ButtonFlag.BUTTON_25.getMask()) {
            text = text + "BUTTON_25 ";
        }
        if ((buttons & ButtonFlag.BUTTON_26.getMask()) == ButtonFlag.BUTTON_26.getMask()) {
            text = text + "BUTTON_26 ";
        }
        if ((buttons & ButtonFlag.BUTTON_27.getMask()) == ButtonFlag.BUTTON_27.getMask()) {
            text = text + "BUTTON_27 ";
        }
        if ((buttons & ButtonFlag.BUTTON_28.getMask()) == ButtonFlag.BUTTON_28.getMask()) {
            text = text + "BUTTON_28 ";
        }
        if ((buttons & ButtonFlag.BUTTON_29.getMask()) == ButtonFlag.BUTTON_29.getMask()) {
            text = text + "BUTTON_29 ";
        }
        if ((buttons & ButtonFlag.BUTTON_30.getMask()) == ButtonFlag.BUTTON_30.getMask()) {
            text = text + "BUTTON_30 ";
        }
        if ((buttons & ButtonFlag.BUTTON_31.getMask()) == ButtonFlag.BUTTON_31.getMask()) {
            text = text + "BUTTON_31 ";
        }
        return text;
    }

    /**
     * AC header: relay and plugin versions, with warnings below 1.07 and 1.1 respectively, then
     * rates and section titles, each with its packet id and a counter.
     */
    private String acText() {
        this.builder.setLength(0);
        this.builder.append("Header AC - ")
                .append(SimFeed.getAcData().getRelayInfo().getVersion() < 1.07F ? "OLD RELAY, UPDATE IT NOW " : "relay version " + SimFeed.getAcData().getRelayInfo().getVersion());
        if (RaceTelemetryHub.isDebugMode()) {
            // Debug mode shows the raw relay version against 1.07 even when it is current.
            this.builder.append(" ").append(SimFeed.getAcData().getRelayInfo().getVersion()).append(" vs 1.07");
        }
        this.builder.append(SimFeed.getAcData().getPluginInfo().getVersion() < 1.1F ? " - OLD PLUGIN, UPDATE IT NOW" : " - PLUGIN version " + SimFeed.getAcData().getPluginInfo().getVersion());
        if (RaceTelemetryHub.isDebugMode()) {
            this.builder.append(" ").append(SimFeed.getAcData().getPluginInfo().getVersion()).append(" vs 1.1");
        }
        if (RaceTelemetryHub.isDebugMode()) {
            // Debug mode adds the status and the packet rate; without it the line goes straight on
            // to " p/s" and the frame rate.
            this.builder.append("(").append(AcData.getStatus()).append(")   ").append((int) PacketHandler.getPacketRate());
        }
        this.builder.append(" p/s ").append((int) PacketHandler.getFrameRate()).append(" bp/s");
        this.builder.append("\n\nPhysics (").append(PacketType2.PHYSICS.getId()).append(",").append(AcPhysicsPacket.getNextId()).append(")");
        this.builder.append("\n\n\n\n\n\n\n\n\nGraphics (").append(PacketType2.GRAPHICS.getId()).append(",").append(AcGraphicsPacket.getInstanceCount());
        this.builder.append("\n\n \nStatic (").append(PacketType2.STATIC.getId()).append(") - ").append(AcStaticPacket.getInstanceCount());
        this.builder.append("\n\n\n\n - UDP FEED - \nTelemetry - ").append(AcTelemetry.getInstanceCount());
        this.builder.append("\n\n\n\n\n\nLapInfo - ").append(LapInfo.getNextId());
        this.builder.append("\n\nTrackData - ").append(TrackData.getNextId());
        // The plugin rate is divided by one million and shown as ms, then 1000 divided by that is
        // shown per second. A raw 16,000,000 gives 16 and 62.5 before formatting. The formatter is
        // this panel's, with the digits last pinned by the R3E or rFactor 2 builder, or up to
        // three by default.
        this.builder.append("\n\nPluginData - ").append(PluginPacketCollection.getInstanceCount()).append("/").append(PluginReceiver.getPacketCount()).append(" ")
                .append(this.decimalFormat.format(PluginReceiver.getPacketRate() / 1E06)).append("ms ").append(this.decimalFormat.format(1000.0 / (PluginReceiver.getPacketRate() / 1E06))).append(" p/s");
        this.builder.append("\n\n\n\n\n\nMisc ");
        return this.builder.toString();
    }

    /**
     * ACC header. The car number comes from the session for the player index and stays 0 if that
     * lookup throws IllegalArgumentException. The car data lines use this.playerIndex and
     * this.carId as buildAccText last left them, both 0 before the first ACC packet.
     */
    private String accText() {
        final int playerCarIndex = SimFeed.getAccData().getPlayerIndex();
        int carNumber = 0;
        try {
            carNumber = SimFeed.getAccData().getSession().getCarId(playerCarIndex);
        } catch (IllegalArgumentException e) {}
        this.builder.setLength(0);
        // A relay version below 2.1 prints a warning, and in that case debug mode adds the raw
        // value against 2.1.
        this.builder.append("Header ACC - relay version ")
                .append(SimFeed.getAccData().getRelayInfo().getVersion() < 2.1F ? "OLD RELAY, UPDATE IT" : (Object) Float.valueOf(SimFeed.getAccData().getRelayInfo().getVersion()));
        if (RaceTelemetryHub.isDebugMode() && SimFeed.getAccData().getRelayInfo().getVersion() < 2.1F) {
            this.builder.append(" ").append(SimFeed.getAccData().getRelayInfo().getVersion()).append(" vs 2.1 ");
        }
        // Tick count and tick rate of the ACC shared memory client.
        this.builder.append("   ").append((int) PacketHandler.getPacketRate()).append(" p/s ").append((int) PacketHandler.getFrameRate()).append(" bp/s  ticks ").append(AccSharedMemoryClient.getTickCount())
                .append("|").append(AccSharedMemoryClient.getTickRate());
        this.builder.append("\nPhysics (").append(PacketType.PHYSICS.getPacketId()).append(",").append(VehiclePhysics.getInstanceCounter()).append(")");
        this.builder.append("\n\n\n\n\n\n\n\n\n\n\n\nGraphics (").append(PacketType.GRAPHICS.getPacketId()).append(",").append(AccGraphicsPacket.getInstanceCounter());
        // Forwarded byte counts appear only for the relays enabled in Settings.
        if (Settings.getRelayEnabled()) {
            this.builder.append("   OUT_1:").append(ForwardReceiver.getForwardOutBytes());
        }
        if (Settings.getSecondaryRelayEnabled()) {
            this.builder.append("   OUT_2:").append(ForwardReceiver.getForwardLocalBytes());
        }
        // Player car id and player index straight from the session snapshot.
        this.builder.append("), PlayerCarId ").append(SimFeed.getAccData().getSession().getPlayerCarId()).append(" - PlayerCarIndex ").append(SimFeed.getAccData().getPlayerIndex());
        this.builder.append("\n\n\n\n\n\n   Coordinates - Active cars ").append(SimFeed.getAccData().getSession().getEntryCount());
        this.builder.append("\n\n \n\n \n\n \nStatic (").append(PacketType.STATIC.getPacketId()).append(") - ").append(AccStaticPacket.getInstanceCount());
        this.builder.append("\n\n");
        this.builder.append("\n\nTrack (").append(PacketType.BROADCAST_TRACK_DATA.getPacketId()).append(") - ").append(TrackPacket.getInstanceCounter()).append(" - len ")
                .append(SimFeed.getAccData().getTrackLength());
        this.builder.append("\n\nRace update | ").append(RealTimeUpdate.getNextSerial());
        this.builder.append("\n\nEntrylist | ").append(EntryList.getInstanceCount());
        this.builder.append("\n\n\nCar data (").append(this.playerIndex).append(", ").append(carNumber).append(") - ").append(EntryListCar.getInstanceCount());
        // Active driver index from the realtime list for the stored carId.
        this.builder.append("\n\nCar update (").append(this.playerIndex).append(", ").append(carNumber).append(") - ").append(RealTimeCarUpdate.getNextSerial())
                .append(" -- ACTIVE Driver: ").append(TimingData.getRealtimeListByCar(this.carId).getDriverIndex());
        this.builder.append("\n\nBroadcast");
        this.builder.append("\n\n\n\n\n\n\n\n\nMisc ");
        return this.builder.toString();
    }

    /**
     * AMS2 header: rates, physics packet rate and count, forwarded bytes, and numbered section
     * titles. It ends with shared-memory statistics, where the interval is divided by one million
     * for ms; 16,666,667 gives 16.667 with the default three digits.
     */
    private String ams2Text() {
        this.builder.setLength(0);
        this.builder.append("Header AMS2    ").append((int) PacketHandler.getPacketRate()).append("   ").append((int) PacketHandler.getFrameRate()).append("/s");
        this.builder.append("\n\nCar physics (0)  ").append((int) PacketHandler.getCarPhysicsPacketRate()).append("/s   ").append(TelemetrySource.getInstanceCount());
        if (Settings.getRelayEnabled()) {
            this.builder.append("   OUT_1:").append(ForwardReceiver.getForwardOutBytes());
        }
        if (Settings.getSecondaryRelayEnabled()) {
            this.builder.append("   OUT_2:").append(ForwardReceiver.getForwardLocalBytes());
        }
        this.builder.append("\n\n\n\n\n\n\n\nRace definition (1)");
        this.builder.append("\n\nParticipants (2,1)");
        this.builder.append("\n\nParticipants2 (2,2)");
        this.builder.append("\n\nTimings (3)   ").append(Pc2TimingsPacket.getNextId());
        this.builder.append("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\nGame State (4)");
        this.builder.append("\n\nWeather State (5)");
        // Active car count next to the time stats title.
        this.builder.append("\n\nTime stats (7)   ").append(SimFeed.getAms2Data().getActiveCarCount());
        this.builder.append("\n\nParticipant vehicle class info (8,3, 1452 len)");
        this.builder.append("\n\nParticipant vehicle names(8,1, 1164 len)");
        this.builder.append("\n\nParticipant vehicle names (8,2, 1164 len)");
        // Shared memory read count and receiving state, then the full-packet rate.
        this.builder.append("\n\nSHMEM data    ").append(SharedMemoryClient.getReadCount()).append("  ").append(TelemetrySource.isShmemReceiving());
        this.builder.append("   ").append((int) PacketHandler.getAms2FullPacketRate()).append("/s  ");
        this.builder.append(this.decimalFormat.format(SharedMemoryClient.getInterval() / 1E06)).append("ms bad:").append(SharedMemoryClient.getInvalidCount());
        this.builder.append("/").append(SharedMemoryClient.getReadCount());
        // Shared memory detail text from the AMS2 snapshot ends the header.
        this.builder.append("\n").append(SimFeed.getAms2Data().getShmemDetails());
        return this.builder.toString();
    }

    /**
     * PC2 header. It sets app.decimalFormat to exactly one decimal, so a raw interval of
     * 16,666,667 shows as 16.7 ms, and leaves that setting for the next builder.
     */
    private String pc2Text() {
        this.builder.setLength(0);
        this.builder.append("Header PC2      ").append((int) PacketHandler.getPacketRate()).append("   ").append((int) PacketHandler.getFrameRate());
        this.builder.append("\n\nCar physics (0)");
        this.builder.append("\n\n\n\n\n\n\n\nRace definition (1)");
        this.builder.append("\n\nParticipants (2,1)");
        this.builder.append("\n\nParticipants2 (2,2)");
        this.builder.append("\n\nTimings (3)");
        this.builder.append("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\nGame State (4)");
        this.builder.append("\n\nWeather State (5)");
        // The time stats array length is shown beside its title.
        this.builder.append("\n\nTime stats (7)   ").append(SimFeed.getPc2Data().getTimeStats().length);
        this.builder.append("\n\nParticipant vehicle class info (8,3, 1452 len)");
        this.builder.append("\n\nParticipant vehicle names(8,1, 1164 len)");
        this.builder.append("\n\nParticipant vehicle names (8,2, 1164 len)");
        this.app.decimalFormat.setMinimumFractionDigits(1);
        this.app.decimalFormat.setMaximumFractionDigits(1);
        this.builder.append("\n\nSHMEM data    ").append(SharedMemoryClient.getReadCount()).append("  ").append(TelemetrySource.isShmemReceiving()).append("   ");
        this.builder.append((int) PacketHandler.getPc2FullPacketRate()).append("/s  ").append(this.app.decimalFormat.format(SharedMemoryClient.getInterval() / 1E06)).append("ms");
        this.builder.append(" bad:").append(SharedMemoryClient.getInvalidCount()).append("/").append(SharedMemoryClient.getReadCount());
        return this.builder.toString();
    }

    /**
     * Names of every ButtonFlag whose mask bits are all set, in enum order, each followed by a
     * space.
     */
    private static String buttonMaskNames(final int mask) {
        String text = "";
        ButtonFlag[] buttons;
        for (int length = (buttons = ButtonFlag.values()).length, i = 0; i < length; ++i) {
            final ButtonFlag button = buttons[i];
            if ((mask & button.getMask()) == button.getMask()) {
                text = text + button.name() + " ";
            }
        }
        return text;
    }

    /**
     * Same for FlagB, walked in enum order.
     */
    private static String flagNamesB(final int mask) {
        String text = "";
        FlagB[] buttons;
        for (int length = (buttons = FlagB.values()).length, i = 0; i < length; ++i) {
            final FlagB button = buttons[i];
            if ((mask & button.getMask()) == button.getMask()) {
                text = text + button.name() + " ";
            }
        }
        return text;
    }

    public final VBox getSidebar() {
        return this.sidebar;
    }
}
