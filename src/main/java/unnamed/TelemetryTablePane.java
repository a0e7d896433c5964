/*
 * Builds a JavaFX pane that shows per-lap statistics as a table, one LapStats object per row, with
 * group header columns whose sub-columns hold the numbers. The constructor creates the category
 * checkboxes (Min, Avg, Max, %, seconds, meters, car info) first, and then the columns. It records
 * each leaf column in the list for its category, so the checkbox handlers can show or hide that
 * whole category, and it gives each group column a checkbox through addColumnToggle that adds the
 * group to the table or removes it. Rows come in through addLap, from the import buttons or from
 * outside callers, and each cell's text is computed from its LapStats by the column's cell value
 * factory. The bottom buttons write the table to CSV and store the checkbox states through the
 * Settings setters.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;

import javafx.beans.property.SimpleStringProperty;
import javafx.event.ActionEvent;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;

/**
 * A Pane holding a BorderPane bound to the pane's own size: the table is in the center, and three
 * rows of controls are at the bottom (category checkboxes, group checkboxes and buttons).
 */
public final class TelemetryTablePane extends Pane{

    /**
     * The owning application window. Its multilap view, its comparison lap, its stage (the owner
     * of the save dialog) and its root node's screen bounds (for placing the alert) are all read
     * through it.
     */
    private final TelemetryApp frame;
    /**
     * Created as an empty VBox at the end of the constructor and handed out by getBox; nothing in
     * this class adds children to it.
     */
    private VBox box;

    /**
     * Its preferred width and height are bound to this pane in the constructor, so it grows and
     * shrinks with the pane.
     */
    private BorderPane layout = new BorderPane();
    /**
     * Each row item is a LapStats. The top-level column list changes at runtime because group
     * checkboxes add and remove whole group columns.
     */
    private TableView<LapStats> table;

    /**
     * The constructor later sets fixed fractions of three digits and turns grouping off, so 2.5
     * formats as "2.500" and 1234567.0 as "1234567.000", with no thousands separators.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("########.###");
    /**
     * Shared by every instance and created with the default locale's symbols. The decimal
     * separator therefore follows that locale and can be a comma, which is one reason CSV values
     * pass through csvField and get quoted.
     */
    private static DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();

    /**
     * Holds the "Braking" group column, which is built and registered with its checkbox in the
     * constructor like the other groups.
     */
    private TableColumn brakingColumn;

    private final String meterUnit = "meters";
    private final String secondUnit = "seconds";

    /**
     * Category lists. A leaf column placed here is shown or hidden by the matching category
     * checkbox. A few leaves (for example the "on Full" seconds, Max GLon, tyre wear) are in no
     * list, so they show whenever their group is in the table.
     */
    private ArrayList<TableColumn> percentColumns = new ArrayList<>();
    private ArrayList<TableColumn> minColumns = new ArrayList<>();
    private ArrayList<TableColumn> avgColumns = new ArrayList<>();
    private ArrayList<TableColumn> maxColumns = new ArrayList<>();
    private ArrayList<TableColumn> secondsColumns = new ArrayList<>();
    private ArrayList<TableColumn> metersColumns = new ArrayList<>();
    /**
     * Car id, car name, tyre and the two wing columns; these are top-level columns, not
     * sub-columns of a group.
     */
    private ArrayList<TableColumn> carInfoColumns = new ArrayList<>();

    /**
     * Category checkboxes. Each one's handler loops over its own list and sets visibility on every
     * column there, including columns of groups that are currently removed from the table.
     */
    private CheckBox percentBox;
    private CheckBox minBox;
    private CheckBox avgBox;
    private CheckBox maxBox;
    private CheckBox secondsBox;
    private CheckBox metersBox;
    private CheckBox carInfoBox;

    /**
     * Holds the "Data shown:" label plus one checkbox per group column, appended by
     * addColumnToggle. The column-selection button later scans it by checkbox text.
     */
    private FlowPane checkBoxPane;

    /**
     * Group column fields; the other groups are local variables, since only their checkbox
     * handlers need them after construction.
     */
    private TableColumn fullBrakeColumn;
    private TableColumn tailBrakeColumn;

    /**
     * Base cell style: black text with gray cell borders. The styles below add a background tint.
     */
    private final String defaultStyle = "-fx-text-fill: black;-fx-table-cell-border-color:gray;";
    /**
     * The eight-digit hex colour is #RRGGBBAA, and the alpha byte 11 gives a faint tint. Green is
     * used for the min columns.
     */
    private final String greenStyle = "-fx-text-fill: black;-fx-background-color: #93f9b911;-fx-table-cell-border-color:gray;";
    /**
     * Orange tint, used for the max columns.
     */
    private final String orangeStyle = "-fx-text-fill: black; -fx-background-color: #d98b3311;-fx-table-cell-border-color:gray; ";
    /**
     * Purple tint, used for the seconds columns.
     */
    private final String purpleStyle = "-fx-text-fill: black; -fx-background-color: #c00bf111;-fx-table-cell-border-color:gray;";
    /**
     * Blue tint, used for the meters columns.
     */
    private final String blueStyle = "-fx-text-fill: black; -fx-background-color: #172ee111;-fx-table-cell-border-color:gray;";

    /**
     * The id and style class are applied to this pane itself. Everything else (checkboxes,
     * columns, buttons, layout) is built in the body, in the order the visibility checks require.
     */
    public TelemetryTablePane(TelemetryApp frame, String id, String  styleClass){
        this.frame = frame;
        setId(id);

        getStyleClass().add(styleClass);

        // Created before any column, since every column below is added to this table or to a group
        // that ends up in it.
        table = new TableView<>();

        // The symbols are set before the digit settings. Min and max fractions are both 3, so
        // every value formatted with this object has exactly three decimals: 0.1 becomes "0.100".
        decimalFormat.setDecimalFormatSymbols(formatSymbols);
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setMaximumFractionDigits(3);
        decimalFormat.setMinimumFractionDigits(3);

        // Filled by addColumnToggle as each group column is built, so its checkboxes appear in the
        // same order as the groups.
        checkBoxPane = new FlowPane();

        checkBoxPane.getChildren().add(new Label("Data shown: "));

        // All category checkboxes must exist before any column is built, because each column reads
        // isSelected() on its box to set its starting visibility. The starting state of each box
        // is read from Settings.
        minBox = new CheckBox("Min");
        // The starting state comes from Settings.out2Port(). When toggled, the handler sets every
        // column in minColumns visible or hidden to match the box.
        minBox.setSelected(Settings.out2Port());
        minBox.setOnAction(e -> {
            if(minBox.isSelected()){
                for(TableColumn column: minColumns) column.setVisible(true);
            } else {
                for(TableColumn column: minColumns) column.setVisible(false);
            }
        });

        avgBox = new CheckBox("Avg");
        // Starts from Settings.accBroadcastMode(). It toggles avgColumns, which holds averages of
        // brake, throttle, clutch, RPM, speed, steer and the per-wheel averages.
        avgBox.setSelected(Settings.accBroadcastMode());
        avgBox.setOnAction(e -> {
            if(avgBox.isSelected()){
                for(TableColumn column: avgColumns) column.setVisible(true);
            } else {
                for(TableColumn column: avgColumns) column.setVisible(false);
            }
        });

        maxBox = new CheckBox("Max");
        // Starts from Settings.accBroadcastIp(). It toggles maxColumns, the orange-tinted max
        // sub-columns.
        maxBox.setSelected(Settings.accBroadcastIp());
        maxBox.setOnAction(e ->{
            if(maxBox.isSelected()) {
                for(TableColumn column: maxColumns) column.setVisible(true);
            } else {
                for(TableColumn column: maxColumns) column.setVisible(false);
            }
        });

        percentBox = new CheckBox("%");
        // Starts from Settings.accBroadcastPort(). It toggles percentColumns, which includes free
        // roll %, on brake/throttle/clutch % and each gear's "on gear" column.
        percentBox.setSelected(Settings.accBroadcastPort());
        percentBox.setOnAction(e ->{
            if(percentBox.isSelected()) {
                for(TableColumn column: percentColumns) column.setVisible(true);
            } else {
                for(TableColumn column: percentColumns) column.setVisible(false);
            }
        });

        secondsBox = new CheckBox("Sseconds ");
        // Starts from Settings.accBroadcastPassword(). It toggles secondsColumns, the purple
        // seconds sub-columns of the free roll, brake, throttle, clutch and gear groups.
        secondsBox.setSelected(Settings.accBroadcastPassword());
        secondsBox.setOnAction(e ->{
            if(secondsBox.isSelected()) {
                for(TableColumn column: secondsColumns) column.setVisible(true);
            } else {
                for(TableColumn column: secondsColumns) column.setVisible(false);
            }
        });

        metersBox = new CheckBox("Meters ");
        // Starts from Settings.accBroadcastInterval(). It toggles metersColumns, the blue meters
        // sub-columns.
        metersBox.setSelected(Settings.accBroadcastInterval());
        metersBox.setOnAction(e ->{
            if(metersBox.isSelected()) {
                for(TableColumn column: metersColumns) column.setVisible(true);
            } else {
                for(TableColumn column: metersColumns) column.setVisible(false);
            }
        });

        carInfoBox = new CheckBox("Car info");
        // Starts from Settings.accBroadcastCommandPassword(). It toggles the top-level car id, car
        // name, tyre and wing columns.
        carInfoBox.setSelected(Settings.accBroadcastCommandPassword());
        carInfoBox.setOnAction(e ->{
            if(carInfoBox.isSelected()) {
                for(TableColumn column: carInfoColumns) column.setVisible(true);
            } else {
                for(TableColumn column: carInfoColumns) column.setVisible(false);
            }
        });

        // Cell value factories run when a cell is rendered (and during CSV export). Each call
        // wraps the current LapStats value in a new, unbound property, so a change to a LapStats
        // object shows only after the table redraws. The lap time gets a leading space before
        // TextFormat.formatSignedTime's output.
        TableColumn<LapStats, String> laptimeColumn = new TableColumn<>("Laptime");
        laptimeColumn.setCellValueFactory(p -> new SimpleStringProperty(" " + TextFormat.formatSignedTime(p.getValue().getLapTime())));
        laptimeColumn.setStyle(defaultStyle);
        table.getColumns().add(laptimeColumn);

        TableColumn<LapStats, String> lapNumberColumn = new TableColumn<>("Lap");
        // The lap number as a plain integer. addLap refuses lap number 0, so 0 does not appear
        // here.
        lapNumberColumn.setCellValueFactory(p -> new SimpleStringProperty( Integer.toString(p.getValue().getLapNumber()) ));
        lapNumberColumn.setStyle(defaultStyle);
        table.getColumns().add(lapNumberColumn);

        TableColumn<LapStats, String> carIdColumn = new TableColumn<>("CarId");
        // addLap refuses negative car ids, so this column shows zero or positive ids.
        carIdColumn.setCellValueFactory(p -> new SimpleStringProperty( Long.toString(p.getValue().getCarId()) ));
        carIdColumn.setStyle(defaultStyle);
        table.getColumns().add(carIdColumn);
        carInfoColumns.add(carIdColumn);
        // The visibility check comes after the column is registered, so the starting state matches
        // carInfoBox. Later clicks on that box toggle it through carInfoColumns.
        if(!carInfoBox.isSelected()) carIdColumn.setVisible(false);

        TableColumn<LapStats, String> carNameColumn = new TableColumn<>("Car");
        // The car id is turned into a display name by SimFeed.getCarNameByIdLong.
        carNameColumn.setCellValueFactory(p -> new SimpleStringProperty( SimFeed.getCarNameByIdLong(p.getValue().getCarId()) ));
        carNameColumn.setStyle(defaultStyle);
        table.getColumns().add(carNameColumn);
        carInfoColumns.add(carNameColumn);
        if(!carInfoBox.isSelected()) carNameColumn.setVisible(false);

        TableColumn<LapStats, String> tyreColumn = new TableColumn<>("Tyre");
        // The compound string from LapStats is shown as is.
        tyreColumn.setCellValueFactory(p -> new SimpleStringProperty( p.getValue().getTyreCompound()));
        tyreColumn.setStyle(defaultStyle);
        table.getColumns().add(tyreColumn);
        carInfoColumns.add(tyreColumn);
        if(!carInfoBox.isSelected()) tyreColumn.setVisible(false);

        TableColumn<LapStats, String> rearWingColumn = new TableColumn<>("Rear wing");
        rearWingColumn.setCellValueFactory(p -> new SimpleStringProperty( Double.toString(p.getValue().getRecord().getRpm()) ));
        rearWingColumn.setStyle(defaultStyle);
        table.getColumns().add(rearWingColumn);
        carInfoColumns.add(rearWingColumn);
        if(!carInfoBox.isSelected()) rearWingColumn.setVisible(false);

        TableColumn<LapStats, String> frontWingColumn = new TableColumn<>("Front wing");
        frontWingColumn.setCellValueFactory(p -> new SimpleStringProperty( Double.toString(p.getValue().getRecord().getSpeed()) ));
        frontWingColumn.setStyle(defaultStyle);
        table.getColumns().add(frontWingColumn);
        carInfoColumns.add(frontWingColumn);
        if(!carInfoBox.isSelected()) frontWingColumn.setVisible(false);

        // Header texts contain line breaks for two-line headings. The CSV export replaces each
        // '\n' with a space, giving "Gear shifts".
        TableColumn<LapStats, String> gearShiftsColumn = new TableColumn<>("Gear\nshifts");
        gearShiftsColumn.setCellValueFactory(p -> new SimpleStringProperty( Long.toString(p.getValue().getGearShifts()) ));
        gearShiftsColumn.setStyle(defaultStyle);
        // Gear shifts, fuel and the two temperature columns are in no category list, so only
        // removal from the table would hide them, and nothing here does that.
        table.getColumns().add(gearShiftsColumn);

        TableColumn<LapStats, String> fuelUsedColumn = new TableColumn<>("Fuel\nused");
        // Three decimals, then a space and the unit string from TextFormat.getFuelUnit(). For
        // example, 2.75 becomes "2.750 " followed by the unit.
        fuelUsedColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getFuelUsed()) + " " + TextFormat.getFuelUnit()));
        fuelUsedColumn.setStyle(defaultStyle);
        table.getColumns().add(fuelUsedColumn);

        TableColumn<LapStats, String> trackTempColumn = new TableColumn<>("Track\ntemp");
        // Temperatures are formatted by UnitConversions.formatTemperatureWithUnit with the
        // arguments 1 and true, the same call used by every temperature column in this class.
        trackTempColumn.setCellValueFactory(p -> new SimpleStringProperty(UnitConversions.formatTemperatureWithUnit(p.getValue().getTrackTemp(),1,true)));
        trackTempColumn.setStyle(defaultStyle);
        table.getColumns().add(trackTempColumn);

        TableColumn<LapStats, String> ambientTempColumn = new TableColumn<>("Ambient\ntemp");
        ambientTempColumn.setCellValueFactory(p -> new SimpleStringProperty(UnitConversions.formatTemperatureWithUnit(p.getValue().getAmbientTemp(),1,true)));
        ambientTempColumn.setStyle(defaultStyle);
        table.getColumns().add(ambientTempColumn);

        // A group header with no value factory of its own. Only its three sub-columns produce cell
        // text, and in the CSV its name becomes a prefix of each sub-column heading.
        TableColumn<LapStats, String> freeRollColumn = new TableColumn<>("Free roll");

        TableColumn<LapStats, String> freeRollPercentColumn = new TableColumn<>("%");
        // For example, 12.5 becomes "12.500%".
        freeRollPercentColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getFreeRollPercent()) + "%"));
        freeRollPercentColumn.setStyle(defaultStyle);
        freeRollColumn.getColumns().add(freeRollPercentColumn);
        percentColumns.add(freeRollPercentColumn);
        if(!percentBox.isSelected()) freeRollPercentColumn.setVisible(false);

        TableColumn<LapStats, String> freeRollSecondsColumn = new TableColumn<>("seconds");
        // Seconds get an "s" suffix: 3.2 becomes "3.200s".
        freeRollSecondsColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getFreeRollSeconds()) + "s"));
        freeRollSecondsColumn.setStyle(purpleStyle);
        freeRollColumn.getColumns().add(freeRollSecondsColumn);
        secondsColumns.add(freeRollSecondsColumn);
        if(!secondsBox.isSelected()) freeRollSecondsColumn.setVisible(false);

        TableColumn<LapStats, String> freeRollMetersColumn = new TableColumn<>("meters");
        // Meters get an "m" suffix: 45.0 becomes "45.000m".
        freeRollMetersColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getFreeRollMeters()) + "m"));
        freeRollMetersColumn.setStyle(blueStyle);
        freeRollColumn.getColumns().add(freeRollMetersColumn);
        metersColumns.add(freeRollMetersColumn);
        if(!metersBox.isSelected()) freeRollMetersColumn.setVisible(false);

        // The group enters the table only if Settings.accDriver2Port() is true. The same flag is
        // passed to addColumnToggle, so the group checkbox starts in a state that matches whether
        // the group is in the table.
        if(Settings.accDriver2Port()) table.getColumns().add(freeRollColumn);
        addColumnToggle(freeRollColumn,"Free roll",Settings.accDriver2Port());

        // Kept in a field. This group has only seconds and meters sub-columns, so neither the
        // percent checkbox nor the min/avg/max checkboxes affect it.
        fullBrakeColumn = new TableColumn<>("Full Brake + Steer");

        TableColumn<LapStats, String> fullBrakeSecondsColumn = new TableColumn<>("seconds");
        fullBrakeSecondsColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getFullBrakeSeconds()) + "s"));
        fullBrakeSecondsColumn.setStyle(purpleStyle);
        fullBrakeColumn.getColumns().add(fullBrakeSecondsColumn);
        secondsColumns.add(fullBrakeSecondsColumn);
        if(!secondsBox.isSelected()) fullBrakeSecondsColumn.setVisible(false);

        TableColumn<LapStats, String> fullBrakeMetersColumn = new TableColumn<>("meters");
        fullBrakeMetersColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getFullBrakeMeters()) + "m"));
        fullBrakeMetersColumn.setStyle(blueStyle);
        fullBrakeColumn.getColumns().add(fullBrakeMetersColumn);
        metersColumns.add(fullBrakeMetersColumn);
        if(!metersBox.isSelected()) fullBrakeMetersColumn.setVisible(false);

        // Governed by Settings.accDriver3Port(). Groups added here take their table position from
        // this call order, while a group re-added later by its checkbox goes to the end.
        if(Settings.accDriver3Port()) table.getColumns().add(fullBrakeColumn);
        addColumnToggle(fullBrakeColumn,"Full Brake + Steer", Settings.accDriver3Port());

        // Tail brake is built the same way as Full Brake + Steer: seconds and meters only.
        tailBrakeColumn = new TableColumn<>("Tail brake");

        TableColumn<LapStats, String> tailBrakeSecondsColumn = new TableColumn<>("seconds");
        tailBrakeSecondsColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getTailBrakeSeconds()) + "s"));
        tailBrakeSecondsColumn.setStyle(purpleStyle);
        tailBrakeColumn.getColumns().add(tailBrakeSecondsColumn);
        secondsColumns.add(tailBrakeSecondsColumn);
        if(!secondsBox.isSelected()) tailBrakeSecondsColumn.setVisible(false);

        TableColumn<LapStats, String> tailBrakeMetersColumn = new TableColumn<>("meters");
        tailBrakeMetersColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getTailBrakeMeters()) + "m"));
        tailBrakeMetersColumn.setStyle(blueStyle);
        tailBrakeColumn.getColumns().add(tailBrakeMetersColumn);
        metersColumns.add(tailBrakeMetersColumn);
        if(!metersBox.isSelected()) tailBrakeMetersColumn.setVisible(false);

        // Governed by Settings.accDriver4Port() for both its first presence in the table and its
        // checkbox.
        if(Settings.accDriver4Port()) table.getColumns().add(tailBrakeColumn);
        addColumnToggle(tailBrakeColumn,"Tail brake",Settings.accDriver4Port());

        // Unlike the groups above, the Braking sub-columns are all created first and then attached
        // in one block, and their styles are set after that.
        brakingColumn = new TableColumn<>("Braking");

        TableColumn<LapStats, String> onBrakePercentColumn = new TableColumn<>("On Brake %");
        // On-brake percent with three decimals. This factory adds no "%" suffix, while the other
        // percent columns below do.
        onBrakePercentColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getOnBrakePercent())));
        percentColumns.add(onBrakePercentColumn);
        if(!percentBox.isSelected()) onBrakePercentColumn.setVisible(false);

        TableColumn<LapStats, String> brakeSecondsColumn = new TableColumn<>("seconds");
        brakeSecondsColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getBrakeSeconds()) + "s"));
        secondsColumns.add(brakeSecondsColumn);
        if(!secondsBox.isSelected()) brakeSecondsColumn.setVisible(false);

        // Registered in no category list, so the seconds checkbox does not hide it. It shows
        // whenever the Braking group is in the table.
        TableColumn<LapStats, String> brakeSecondsOnFullColumn = new TableColumn<>("Seconds on Full");
        brakeSecondsOnFullColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getBrakeFullSeconds()) + "s"));

        TableColumn<LapStats, String> brakeMetersColumn = new TableColumn<>("meters");
        brakeMetersColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getBrakeMeters()) + "m"));
        metersColumns.add(brakeMetersColumn);
        if(!metersBox.isSelected()) brakeMetersColumn.setVisible(false);

        TableColumn<LapStats, String> brakeMetersOnFullColumn = new TableColumn<>("Meters on Full");
        brakeMetersOnFullColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getBrakeFullMeters()) + "m"));
        metersColumns.add(brakeMetersOnFullColumn);
        if(!metersBox.isSelected()) brakeMetersOnFullColumn.setVisible(false);

        // The brake average is a percentage with three decimals, for example "37.125%". It is
        // grouped with the Avg category.
        TableColumn<LapStats, String> brakeAvgColumn = new TableColumn<>("Brake AVG");
        brakeAvgColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getBrakeAvgPercent()) + "%"));
        avgColumns.add(brakeAvgColumn);
        if(!avgBox.isSelected()) brakeAvgColumn.setVisible(false);

        // The attach order sets the left-to-right order of the sub-columns in the table. It is
        // also the order of the fields in each CSV row and of the header names.
        brakingColumn.getColumns().add(onBrakePercentColumn);
        brakingColumn.getColumns().add(brakeSecondsColumn);
        brakingColumn.getColumns().add(brakeSecondsOnFullColumn);
        brakingColumn.getColumns().add(brakeMetersColumn);
        brakingColumn.getColumns().add(brakeMetersOnFullColumn);
        brakingColumn.getColumns().add(brakeAvgColumn);

        // Styling after attaching has the same effect as styling before, because the style belongs
        // to the column object.
        onBrakePercentColumn.setStyle(defaultStyle);
        brakeSecondsColumn.setStyle(purpleStyle);
        brakeSecondsOnFullColumn.setStyle(purpleStyle);
        brakeMetersColumn.setStyle(blueStyle);
        brakeMetersOnFullColumn.setStyle(blueStyle);
        brakeAvgColumn.setStyle(defaultStyle);

        // Governed by Settings.accDriver5Port().
        if(Settings.accDriver5Port()) table.getColumns().add(brakingColumn);
        addColumnToggle(brakingColumn,"Braking",Settings.accDriver5Port());

        // Throttle repeats the Braking layout: on %, seconds, seconds on full, meters, meters on
        // full and average.
        TableColumn<LapStats, String> throttleColumn = new TableColumn<>("Throttle");

        TableColumn<LapStats, String> onThrottlePercentColumn = new TableColumn<>("On Throttle %");
        onThrottlePercentColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getOnThrottlePercent()) + "%"));
        percentColumns.add(onThrottlePercentColumn);
        if(!percentBox.isSelected()) onThrottlePercentColumn.setVisible(false);

        TableColumn<LapStats, String> throttleSecondsColumn = new TableColumn<>("seconds");
        throttleSecondsColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getThrottleSeconds()) + "s"));
        secondsColumns.add(throttleSecondsColumn);
        if(!secondsBox.isSelected()) throttleSecondsColumn.setVisible(false);

        // Like its braking counterpart, this column is in no category list.
        TableColumn<LapStats, String> throttleSecondsOnFullColumn = new TableColumn<>("Seconds on Full");
        throttleSecondsOnFullColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getThrottleFullSeconds()) + "s"));

        TableColumn<LapStats, String> throttleMetersColumn = new TableColumn<>("meters");
        throttleMetersColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getThrottleMeters()) + "m"));
        metersColumns.add(throttleMetersColumn);
        if(!metersBox.isSelected()) throttleMetersColumn.setVisible(false);

        TableColumn<LapStats, String> throttleMetersOnFullColumn = new TableColumn<>("Meters on Full");
        throttleMetersOnFullColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getThrottleFullMeters()) + "m"));
        metersColumns.add(throttleMetersOnFullColumn);
        if(!metersBox.isSelected()) throttleMetersOnFullColumn.setVisible(false);

        TableColumn<LapStats, String> throttleAvgColumn = new TableColumn<>("Throttle AVG");
        throttleAvgColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getThrottleAvgPercent()) + "%"));
        avgColumns.add(throttleAvgColumn);
        if(!avgBox.isSelected()) throttleAvgColumn.setVisible(false);

        throttleColumn.getColumns().add(onThrottlePercentColumn);
        throttleColumn.getColumns().add(throttleSecondsColumn);
        throttleColumn.getColumns().add(throttleSecondsOnFullColumn);
        throttleColumn.getColumns().add(throttleMetersColumn);
        throttleColumn.getColumns().add(throttleMetersOnFullColumn);
        throttleColumn.getColumns().add(throttleAvgColumn);

        onThrottlePercentColumn.setStyle(defaultStyle);
        throttleSecondsColumn.setStyle(purpleStyle);
        throttleSecondsOnFullColumn.setStyle(purpleStyle);
        throttleMetersColumn.setStyle(blueStyle);
        throttleMetersOnFullColumn.setStyle(blueStyle);
        throttleAvgColumn.setStyle(defaultStyle);

        // Governed by Settings.accUseDistanceForTrackPosition().
        if(Settings.accUseDistanceForTrackPosition()) table.getColumns().add(throttleColumn);
        addColumnToggle(throttleColumn,"Throttle",Settings.accUseDistanceForTrackPosition());

        // Clutch has no "on Full" sub-columns, so it has four leaves instead of six.
        TableColumn<LapStats, String> clutchColumn = new TableColumn<>("Clutch");

        TableColumn<LapStats, String> onClutchPercentColumn = new TableColumn<>("On Clutch %");
        onClutchPercentColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getOnClutchPercent()) + "%"));
        percentColumns.add(onClutchPercentColumn);
        if(!percentBox.isSelected()) onClutchPercentColumn.setVisible(false);

        TableColumn<LapStats, String> clutchSecondsColumn = new TableColumn<>("seconds");
        clutchSecondsColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getClutchSeconds()) + "s"));
        secondsColumns.add(clutchSecondsColumn);
        if(!secondsBox.isSelected()) clutchSecondsColumn.setVisible(false);

        TableColumn<LapStats, String> clutchMetersColumn = new TableColumn<>("meters");
        clutchMetersColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getClutchMeters()) + "m"));
        metersColumns.add(clutchMetersColumn);
        if(!metersBox.isSelected()) clutchMetersColumn.setVisible(false);

        TableColumn<LapStats, String> clutchAvgColumn = new TableColumn<>("Clutch AVG");
        clutchAvgColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getClutchAvgPercent()) + "%"));
        avgColumns.add(clutchAvgColumn);
        if(!avgBox.isSelected()) clutchAvgColumn.setVisible(false);

        clutchColumn.getColumns().add(onClutchPercentColumn);
        clutchColumn.getColumns().add(clutchSecondsColumn);
        clutchColumn.getColumns().add(clutchMetersColumn);
        clutchColumn.getColumns().add(clutchAvgColumn);

        onClutchPercentColumn.setStyle(defaultStyle);
        clutchSecondsColumn.setStyle(purpleStyle);
        clutchMetersColumn.setStyle(blueStyle);
        clutchAvgColumn.setStyle(defaultStyle);

        // Governed by Settings.accSaveOpponentsInPractice().
        if(Settings.accSaveOpponentsInPractice()) table.getColumns().add(clutchColumn);
        addColumnToggle(clutchColumn,"Clutch",Settings.accSaveOpponentsInPractice());

        TableColumn<LapStats, String> engineRpmColumn = new TableColumn<>("Engine RPM");

        TableColumn<LapStats, String> minRpmColumn = new TableColumn<>("min RPM");
        // RPM values are cast to int, which truncates toward zero: 6543.9 shows as "6543".
        minRpmColumn.setCellValueFactory(p -> new SimpleStringProperty( Integer.toString((int) p.getValue().getMinRpm()) ));
        minColumns.add(minRpmColumn);
        if(!minBox.isSelected()) minRpmColumn.setVisible(false);

        TableColumn<LapStats, String> avgRpmColumn = new TableColumn<>("avg RPM");
        avgRpmColumn.setCellValueFactory(p -> new SimpleStringProperty( Integer.toString((int) p.getValue().getAvgRpm()) ));
        avgColumns.add(avgRpmColumn);
        if(!avgBox.isSelected()) avgRpmColumn.setVisible(false);

        TableColumn<LapStats, String> maxRpmColumn = new TableColumn<>("max RPM");
        maxRpmColumn.setCellValueFactory(p -> new SimpleStringProperty( Integer.toString((int) p.getValue().getMaxRpm()) ));
        maxColumns.add(maxRpmColumn);
        if(!maxBox.isSelected()) maxRpmColumn.setVisible(false);

        // Min/avg/max colouring: green for the minimum, the base style for the average, orange for
        // the maximum. The speed, steer, temperature and pressure groups use the same scheme.
        minRpmColumn.setStyle(greenStyle);
        avgRpmColumn.setStyle(defaultStyle);
        maxRpmColumn.setStyle(orangeStyle);


        engineRpmColumn.getColumns().add(minRpmColumn);
        engineRpmColumn.getColumns().add(avgRpmColumn);
        engineRpmColumn.getColumns().add(maxRpmColumn);

        // Governed by Settings.mapAddRepairTime().
        if(Settings.mapAddRepairTime()) table.getColumns().add(engineRpmColumn);
        addColumnToggle(engineRpmColumn,"Engine RPM",Settings.mapAddRepairTime());

        TableColumn<LapStats, String> speedColumn = new TableColumn<>("Speed");

        TableColumn<LapStats, String> minSpeedColumn = new TableColumn<>("min Speed");
        // Speed text comes from UnitConversions.formatSpeed with 1 and true as arguments,
        // including its unit.
        minSpeedColumn.setCellValueFactory(p -> new SimpleStringProperty( UnitConversions.formatSpeed(p.getValue().getMinSpeed(), 1, true)));
        minSpeedColumn.setStyle(greenStyle);
        speedColumn.getColumns().add(minSpeedColumn);
        minColumns.add(minSpeedColumn);
        if(!minBox.isSelected()) minSpeedColumn.setVisible(false);

        TableColumn<LapStats, String> avgSpeedColumn = new TableColumn<>("avg Speed");
        avgSpeedColumn.setCellValueFactory(p -> new SimpleStringProperty( UnitConversions.formatSpeed(p.getValue().getAvgSpeed(), 1, true)));
        avgColumns.add(avgSpeedColumn);
        if(!avgBox.isSelected()) avgSpeedColumn.setVisible(false);
        // Here the style is set after registration, where the min column sets it before; the
        // result is the same.
        avgSpeedColumn.setStyle(defaultStyle);
        speedColumn.getColumns().add(avgSpeedColumn);

        TableColumn<LapStats, String> maxSpeedColumn = new TableColumn<>("max Speed");
        maxSpeedColumn.setCellValueFactory(p -> new SimpleStringProperty( UnitConversions.formatSpeed(p.getValue().getMaxSpeed(), 1, true)));
        maxColumns.add(maxSpeedColumn);
        if(!maxBox.isSelected()) maxSpeedColumn.setVisible(false);
        maxSpeedColumn.setStyle(orangeStyle);
        speedColumn.getColumns().add(maxSpeedColumn);

        // Governed by Settings.fontSettings().
        if(Settings.fontSettings()) table.getColumns().add(speedColumn);
        addColumnToggle(speedColumn,"Speed",Settings.fontSettings());


        TableColumn<LapStats, String> steerColumn = new TableColumn<>("Steer");

        TableColumn<LapStats, String> steerMinPercentColumn = new TableColumn<>("Steer min");
        // Steering extremes and average are shown as percentages with three decimals and a "%"
        // suffix.
        steerMinPercentColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getSteerMinPercent()) + "%" ));
        steerMinPercentColumn.setStyle(greenStyle);
        steerColumn.getColumns().add(steerMinPercentColumn);
        minColumns.add(steerMinPercentColumn);
        if(!minBox.isSelected()) steerMinPercentColumn.setVisible(false);


        TableColumn<LapStats, String> steerAvgPercentColumn = new TableColumn<>("Steer avg");
        steerAvgPercentColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getSteerAvgPercent()) + "%" ));
        steerAvgPercentColumn.setStyle(defaultStyle);
        steerColumn.getColumns().add(steerAvgPercentColumn);
        avgColumns.add(steerAvgPercentColumn);
        if(!avgBox.isSelected()) steerAvgPercentColumn.setVisible(false);

        TableColumn<LapStats, String> steerMaxPercentColumn = new TableColumn<>("Steer max");
        steerMaxPercentColumn.setCellValueFactory(p -> new SimpleStringProperty(decimalFormat.format(p.getValue().getSteerMaxPercent()) + "%" ));
        steerMaxPercentColumn.setStyle(orangeStyle);
        steerColumn.getColumns().add(steerMaxPercentColumn);
        maxColumns.add(steerMaxPercentColumn);
        if(!maxBox.isSelected()) steerMaxPercentColumn.setVisible(false);

        // Governed by Settings.acUdpIp().
        if(Settings.acUdpIp()) table.getColumns().add(steerColumn);
        addColumnToggle(steerColumn,"Steer",Settings.acUdpIp());

        // Any exception while building the brake temperature group is printed to standard output,
        // and construction goes on with the tyre groups. The group is then missing from the table
        // and has no checkbox, though leaves made before the failure stay in the category lists.
        try {
            TableColumn<LapStats, String> brakeTempsColumn = new TableColumn<>("Brake temps");
            // One min/avg/max triple per Wheel constant, in enum order, so the sub-column count is
            // three times Wheel.values().length. The loop variable is captured by each lambda,
            // which binds that column to its own wheel.
            for(Wheel wheel: Wheel.values()){
                // Headers are the wheel's label plus " min", " avg" or " max". In the CSV they get
                // the group name in front, for example "Brake temps " + label + " min".
                TableColumn<LapStats, String> wheelMinColumn = new TableColumn<>(wheel.getLabel() + " min");
                wheelMinColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatTemperatureWithUnit(c.getValue().getMinBrakeTemp(wheel),1, true)));
                wheelMinColumn.setStyle(greenStyle);
                brakeTempsColumn.getColumns().add(wheelMinColumn);
                minColumns.add(wheelMinColumn);
                if(!minBox.isSelected()) wheelMinColumn.setVisible(false);
                TableColumn<LapStats, String> wheelAvgColumn = new TableColumn<>(wheel.getLabel() + " avg");
                wheelAvgColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatTemperatureWithUnit(c.getValue().getAvgBrakeTemp(wheel),1, true)));
                wheelAvgColumn.setStyle(defaultStyle);
                brakeTempsColumn.getColumns().add(wheelAvgColumn);
                avgColumns.add(wheelAvgColumn);
                if(!avgBox.isSelected()) wheelAvgColumn.setVisible(false);
                TableColumn<LapStats, String> wheelMaxColumn = new TableColumn<>(wheel.getLabel() + " max");
                wheelMaxColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatTemperatureWithUnit(c.getValue().getMaxBrakeTemp(wheel),1, true)));
                wheelMaxColumn.setStyle(orangeStyle);
                brakeTempsColumn.getColumns().add(wheelMaxColumn);
                maxColumns.add(wheelMaxColumn);
                if(!maxBox.isSelected()) wheelMaxColumn.setVisible(false);
            }

            // Governed by Settings.acUdpPort(). This call sits inside the try, so a failure
            // earlier in the block also skips the checkbox.
            if(Settings.acUdpPort()) table.getColumns().add(brakeTempsColumn);
            addColumnToggle(brakeTempsColumn,"Brake temps",Settings.acUdpPort());
        } catch (Exception ex){
            ex.printStackTrace(System.out);
        }

        // Same per-wheel triple as brake temps, but with no try around it, so an exception here
        // leaves the constructor.
        TableColumn<LapStats, String> surfaceTempsColumn = new TableColumn<>("Tyre surface temps");
        for(Wheel wheel: Wheel.values()){
            TableColumn<LapStats, String> wheelMinColumn = new TableColumn<>(wheel.getLabel() + " min");
            wheelMinColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatTemperatureWithUnit(c.getValue().getMinSurfaceTemp(wheel),1, true)));
            wheelMinColumn.setStyle(greenStyle);
            surfaceTempsColumn.getColumns().add(wheelMinColumn);
            minColumns.add(wheelMinColumn);
            if(!minBox.isSelected()) wheelMinColumn.setVisible(false);
            TableColumn<LapStats, String> wheelAvgColumn = new TableColumn<>(wheel.getLabel() + " avg");
            wheelAvgColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatTemperatureWithUnit(c.getValue().getAvgSurfaceTemp(wheel),1, true)));
            wheelAvgColumn.setStyle(defaultStyle);
            surfaceTempsColumn.getColumns().add(wheelAvgColumn);
            avgColumns.add(wheelAvgColumn);
            if(!avgBox.isSelected()) wheelAvgColumn.setVisible(false);
            TableColumn<LapStats, String> wheelMaxColumn = new TableColumn<>(wheel.getLabel() + " max");
            wheelMaxColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatTemperatureWithUnit(c.getValue().getMaxSurfaceTemp(wheel),1, true)));
            wheelMaxColumn.setStyle(orangeStyle);
            surfaceTempsColumn.getColumns().add(wheelMaxColumn);
            maxColumns.add(wheelMaxColumn);
            if(!maxBox.isSelected()) wheelMaxColumn.setVisible(false);
        }

        // Governed by Settings.acPluginDataPort().
        if(Settings.acPluginDataPort()) table.getColumns().add(surfaceTempsColumn);
        addColumnToggle(surfaceTempsColumn,"Tyre surface temps",Settings.acPluginDataPort());

        // Carcass temperatures use the same triple structure, read through the carcass getters of
        // LapStats.
        TableColumn<LapStats, String> carcassTempsColumn = new TableColumn<>("Tyre carcass temps");
        for(Wheel wheel: Wheel.values()){
            TableColumn<LapStats, String> wheelMinColumn = new TableColumn<>(wheel.getLabel() + " min");
            wheelMinColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatTemperatureWithUnit(c.getValue().getMinCarcassTemp(wheel),1, true)));
            wheelMinColumn.setStyle(greenStyle);
            carcassTempsColumn.getColumns().add(wheelMinColumn);
            minColumns.add(wheelMinColumn);
            if(!minBox.isSelected()) wheelMinColumn.setVisible(false);
            TableColumn<LapStats, String> wheelAvgColumn = new TableColumn<>(wheel.getLabel() + " avg");
            wheelAvgColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatTemperatureWithUnit(c.getValue().getAvgCarcassTemp(wheel),1, true)));
            wheelAvgColumn.setStyle(defaultStyle);
            carcassTempsColumn.getColumns().add(wheelAvgColumn);
            avgColumns.add(wheelAvgColumn);
            if(!avgBox.isSelected()) wheelAvgColumn.setVisible(false);
            TableColumn<LapStats, String> wheelMaxColumn = new TableColumn<>(wheel.getLabel() + " max");
            wheelMaxColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatTemperatureWithUnit(c.getValue().getMaxCarcassTemp(wheel),1, true)));
            wheelMaxColumn.setStyle(orangeStyle);
            carcassTempsColumn.getColumns().add(wheelMaxColumn);
            maxColumns.add(wheelMaxColumn);
            if(!maxBox.isSelected()) wheelMaxColumn.setVisible(false);
        }

        // Governed by Settings.fontFamily().
        if(Settings.fontFamily()) table.getColumns().add(carcassTempsColumn);
        addColumnToggle(carcassTempsColumn,"Tyre carcass temps",Settings.fontFamily());

        TableColumn<LapStats, String> pressureColumn = new TableColumn<>("Tyre pressures");
        for(Wheel wheel: Wheel.values()){
            TableColumn<LapStats, String> wheelMinColumn = new TableColumn<>(wheel.getLabel() + " min");
            // Pressures go through UnitConversions.formatPressure with 2 and true as arguments,
            // where temperatures use 1.
            wheelMinColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatPressure(c.getValue().getMinPressure(wheel), 2, true)));
            wheelMinColumn.setStyle(greenStyle);
            pressureColumn.getColumns().add(wheelMinColumn);
            minColumns.add(wheelMinColumn);
            if(!minBox.isSelected()) wheelMinColumn.setVisible(false);
            TableColumn<LapStats, String> wheelAvgColumn = new TableColumn<>(wheel.getLabel() + " avg");
            wheelAvgColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatPressure(c.getValue().getAvgPressure(wheel), 2, true)));
            wheelAvgColumn.setStyle(defaultStyle);
            pressureColumn.getColumns().add(wheelAvgColumn);
            avgColumns.add(wheelAvgColumn);
            if(!avgBox.isSelected()) wheelAvgColumn.setVisible(false);
            TableColumn<LapStats, String> wheelMaxColumn = new TableColumn<>(wheel.getLabel() + " max");
            wheelMaxColumn.setCellValueFactory(c -> new SimpleStringProperty(UnitConversions.formatPressure(c.getValue().getMaxPressure(wheel), 2, true)));
            wheelMaxColumn.setStyle(orangeStyle);
            pressureColumn.getColumns().add(wheelMaxColumn);
            maxColumns.add(wheelMaxColumn);
            if(!maxBox.isSelected()) wheelMaxColumn.setVisible(false);
        }

        // Governed by Settings.fontStyle().
        if(Settings.fontStyle()) table.getColumns().add(pressureColumn);
        addColumnToggle(pressureColumn,"Tyre pressures",Settings.fontStyle());

        // The tyre wear group is built only when the active profile's isRallyOrLegacy() returns
        // false. Otherwise it has no column and no checkbox, and the column-selection button then
        // finds no "Tyre wear" box and leaves that setting alone.
        if(!Settings.getActiveProfile().isRallyOrLegacy()) {
            TableColumn<LapStats, String> tyreWearColumn = new TableColumn<>("Tyre wear");
            for (Wheel wheel : Wheel.values()) {
                TableColumn<LapStats, String> wheelTemperatureColumn = new TableColumn<>(wheel.getLabel());
                // One wear column per wheel: three decimals, a space and "%", so 3.5 becomes
                // "3.500 %". These columns are in no category list.
                wheelTemperatureColumn.setCellValueFactory(c -> new SimpleStringProperty(decimalFormat.format(c.getValue().getTyreWear(wheel)) + " %"));
                wheelTemperatureColumn.setStyle(defaultStyle);
                tyreWearColumn.getColumns().add(wheelTemperatureColumn);

            }

            // Governed by Settings.enableBroadcastForListening().
            if (Settings.enableBroadcastForListening()) table.getColumns().add(tyreWearColumn);
            addColumnToggle(tyreWearColumn, "Tyre wear", Settings.enableBroadcastForListening());
        }

        // Builds one group per gear, from "Gear 1" to "Gear 8".
        for(int i = 1; i < 9; i++ ){

            // The lambdas need an effectively final copy, because i changes on each pass.
            final int j = i;

             TableColumn<LapStats, String> gearColumn = new TableColumn<>("Gear " + j);

             TableColumn<LapStats, String> onGearColumn = new TableColumn<>("on gear");
             // The on-gear share comes from getGearPercent, which maps gear j to the matching
             // LapStats getter.
             onGearColumn.setCellValueFactory(c -> new SimpleStringProperty(decimalFormat.format(getGearPercent(c.getValue(), j)) + "%"));
             onGearColumn.setStyle(defaultStyle);
             gearColumn.getColumns().add(onGearColumn);
             percentColumns.add(onGearColumn);
             if(!percentBox.isSelected()) onGearColumn.setVisible(false);

             TableColumn<LapStats, String> gearSecondsColumn = new TableColumn<>("seconds");
             // The remaining gear figures come from the per-gear object returned by
             // getGearStats(j).
             gearSecondsColumn.setCellValueFactory(c -> new SimpleStringProperty(decimalFormat.format(c.getValue().getGearStats(j).getGearSeconds()) + "s"));
             gearSecondsColumn.setStyle(purpleStyle);
             gearColumn.getColumns().add(gearSecondsColumn);
             secondsColumns.add(gearSecondsColumn);
             if(!secondsBox.isSelected()) gearSecondsColumn.setVisible(false);

             TableColumn<LapStats, String> gearMetersColumn = new TableColumn<>("meters");
             gearMetersColumn.setCellValueFactory(c -> new SimpleStringProperty(decimalFormat.format(c.getValue().getGearStats(j).getGearMeters()) + "m"));
             gearMetersColumn.setStyle(blueStyle);
             gearColumn.getColumns().add(gearMetersColumn);
             metersColumns.add(gearMetersColumn);
             if(!metersBox.isSelected()) gearMetersColumn.setVisible(false);

             TableColumn<LapStats, String> gearMinRevsColumn = new TableColumn<>("min revs");
             // Revs are truncated to int like the RPM columns. The min and max revs join the Min
             // and Max categories.
             gearMinRevsColumn.setCellValueFactory(c -> new SimpleStringProperty(Integer.toString((int) c.getValue().getGearStats(j).getMinRevs())));
             gearMinRevsColumn.setStyle(greenStyle);
             gearColumn.getColumns().add(gearMinRevsColumn);
             minColumns.add(gearMinRevsColumn);
             if(!minBox.isSelected()) gearMinRevsColumn.setVisible(false);

             TableColumn<LapStats, String> gearMaxRevsColumn = new TableColumn<>("max revs");
             gearMaxRevsColumn.setCellValueFactory(c -> new SimpleStringProperty(Integer.toString((int) c.getValue().getGearStats(j).getMaxRevs())));
             gearMaxRevsColumn.setStyle(orangeStyle);
             gearColumn.getColumns().add(gearMaxRevsColumn);
             maxColumns.add(gearMaxRevsColumn);
             if(!maxBox.isSelected()) gearMaxRevsColumn.setVisible(false);

             TableColumn<LapStats, String> maxGForceColumn = new TableColumn<>("Max GLon");
             // Max longitudinal G with three decimals and no unit. This column and the next are in
             // no category list.
             maxGForceColumn.setCellValueFactory(c -> new SimpleStringProperty(decimalFormat.format(c.getValue().getGearStats(j).getMaxGLon())));
             maxGForceColumn.setStyle(defaultStyle);
             gearColumn.getColumns().add(maxGForceColumn);

             TableColumn<LapStats, String> maxGForceRevsColumn = new TableColumn<>("Revs at max GLon");
             maxGForceRevsColumn.setCellValueFactory(c -> new SimpleStringProperty(Integer.toString((int) c.getValue().getGearStats(j).getRevsAtMaxGLon())));
             maxGForceRevsColumn.setStyle(defaultStyle);
             gearColumn.getColumns().add(maxGForceRevsColumn);

             // The "Revs at max torque" sub-column is added only for profiles where isAms2OrPc2(),
             // isR3e() or isRf2() is true. The gear groups therefore have six or seven leaves
             // depending on the profile.
             if(Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isR3e() || Settings.getActiveProfile().isRf2()){
                 TableColumn<LapStats, String> maxGForceTorqueColumn = new TableColumn<>("Revs at max torque");
                 maxGForceTorqueColumn.setCellValueFactory(c -> new SimpleStringProperty(Integer.toString((int) c.getValue().getGearStats(j).getRevsAtMaxTorque())));
                 maxGForceTorqueColumn.setStyle(defaultStyle);
                 gearColumn.getColumns().add(maxGForceTorqueColumn);
             }

             // Each gear has its own flag, read by Settings.isGearShown(j), for both table
             // membership and the checkbox's starting state.
             if(Settings.isGearShown(j)) table.getColumns().add(gearColumn);
             addColumnToggle(gearColumn,"Gear " + j, Settings.isGearShown(j));
        }

        layout.setCenter(table);

        // Binding the BorderPane's preferred size to this pane's size makes the layout follow the
        // pane when the window resizes.
        layout.prefWidthProperty().bind(widthProperty());
        layout.prefHeightProperty().bind(heightProperty());

        // The table's preferred height follows the layout's height.
        table.prefHeightProperty().bind(layout.heightProperty());

        FlowPane buttonPane = new FlowPane();

        Button multiLapImportButton = new Button("Load multilaps");
        multiLapImportButton.setTooltip(new Tooltip("Loads data from all laps in the multilap telemetry."));
        // Adds the stats of each lap item in the multilap view through addLap, which filters them.
        // If an exception stops the loop, rows added before it stay in the table.
        multiLapImportButton.setOnAction(e -> {
            try {
                for(LapItem item : frame.getMultiLapView().getLapItems()){
                    addLap(item.getLap().getStats());
                }
            } catch (Exception ex){
                // nothing loaded when no multilap data is available
            }

        });
        buttonPane.getChildren().addAll(new Label(" "), multiLapImportButton);

        Button blueLapImportButton = new Button("Row from blue lap");
        blueLapImportButton.setTooltip(new Tooltip("Loads the blue lap statistics."));
        blueLapImportButton.setOnAction(e -> {
            // Adds a row only when a comparison lap exists. addLap then decides whether its stats
            // qualify.
            if(frame.getComparisonLap() != null)addLap(frame.getComparisonLap().getStats());
        });
        buttonPane.getChildren().addAll(new Label(" "), blueLapImportButton);

        Button resetButton = new Button("Clear data");
        resetButton.setOnAction(e ->{
            // Removes every row; the columns and checkbox states stay as they are.
            table.getItems().clear();
        });
        buttonPane.getChildren().addAll(new Label(" "), resetButton);

        Button saveButton = new Button("Save");
        saveButton.setOnAction(e ->{
            try {
                // The file export runs only when RaceTelemetryHub.isDonor() or isDebugMode() is
                // true. Otherwise an information dialog is shown instead.
                if (RaceTelemetryHub.isDonor() || RaceTelemetryHub.isDebugMode()) {
                    try {
                        FileChooser saveDialog = new FileChooser();
                        // The dialog opens in RaceTelemetryHub.getLaptimeDir(). The proposed file
                        // name uses AppInfo.dateFormat for the current time and ends in ".csv".
                        saveDialog.setInitialDirectory(new File(RaceTelemetryHub.getLaptimeDir()));
                        saveDialog.setInitialFileName("stats_for_race_on_" + AppInfo.dateFormat.format(new Date()) + ".csv");
                        saveDialog.setTitle("Save statistics");
                        File csv = saveDialog.showSaveDialog(frame.getStage());
                        // showSaveDialog returns null when the dialog is cancelled, and then
                        // nothing is written.
                        if(csv == null)return;
                        // Both writers are closed by the try-with-resources block, even if writing
                        // throws.
                        try (FileWriter fileWriter = new FileWriter(csv);
                             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                        String headLine = "";

                        // Heading rule: a top-level column with no sub-columns gives its own text.
                        // A group gives "Group Sub" for each sub-column, for example "Free roll
                        // seconds". Every heading is followed by a comma, so the line ends with
                        // one. Hidden sub-columns are included, so headings line up with the data
                        // fields.
                        for (TableColumn top : table.getColumns()) {          //gets columns
                            if(top.getColumns().isEmpty()) {
                                headLine += (top.getText().replace('\n', ' ') + ",");
                            }else{
                                for(int i = 0; i < top.getColumns().size(); i++){
                                    // Sub-columns are checked with instanceof before the cast to
                                    // TableColumn, because top is used as a raw type.
                                    if(top.getColumns().get(i) instanceof TableColumn)
                                        headLine +=(top.getText().replace('\n', ' ') + " " + ((TableColumn) top.getColumns().get(i)).getText().replace('\n', ' ') + ",");
                                }
                            }
                        }
                        bufferedWriter.write(headLine + "\n");

                        // One line per table row, in the table's current item order (the order
                        // rows were added unless sorted in the UI).
                        for (int i = 0; i < table.getItems().size(); i++) {
                            String line = "";
                            for (int j = 0; j < table.getColumns().size(); j++) {
                                try {
                                    // getCellObservableValue(i) runs the column's cell value
                                    // factory for row i, so each field is recomputed from LapStats
                                    // during export rather than read from rendered cells.
                                    if(table.getColumns().get(j).getColumns().isEmpty()) {
                                        line += (csvField(table.getColumns().get(j).getCellObservableValue(i).getValue().toString().replace('\n', ' ')) + ",");
                                    }else{
                                        for(int d = 0;d < table.getColumns().get(j).getColumns().size(); d++){
                                            // Sub-columns are walked in their attach order,
                                            // including hidden ones, matching the heading loop.
                                            // Each value has its line breaks turned into spaces
                                            // and is quoted by csvField.
                                            line +=(csvField(((TableColumn<LapStats, ?>) table.getColumns().get(j).getColumns().get(d)).getCellObservableValue(i).getValue().toString().replace('\n', ' ')) + ",");

                                        }
                                    }
                                } catch (Exception ex) {
                                    // A failure in one top-level column is logged (and printed in
                                    // debug mode with the column index), and the loop moves on to
                                    // the next column. Fields of the failed column that come after
                                    // the point of failure are not written for that row.
                                    if (RaceTelemetryHub.isDebugMode())System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": fails at " + j);
                                    RaceTelemetryHub.logException(ex);
                                }
                            }
                            bufferedWriter.write(line + "\n");
                        }
                        // Flushes the buffered output before the try-with-resources block closes
                        // the writers.
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        }
                    } catch (IOException ex) {
                        RaceTelemetryHub.logException(ex);
                    }
                } else {
                    // Built fresh on each click: a VBox holding a message label and a hyperlink
                    // whose click passes its own text to TelemetryApp.openUrl.
                    Alert noLicense = new Alert(Alert.AlertType.INFORMATION);
                    noLicense.setTitle("No license");
                    VBox licenseBox = new VBox();
                    Label info = new Label("Sorry.\n\nThis feature is only available for licensed users.");
                    Hyperlink informationLink01 = new Hyperlink();
                    informationLink01.setText("https://app-vendor.example/licensing.php");
                    informationLink01.setOnAction(f -> {
                        TelemetryApp.openUrl(informationLink01.getText());
                    });
                    licenseBox.getChildren().addAll(info, informationLink01);
                    noLicense.getDialogPane().setContent(licenseBox);
                    // Places the dialog 350 px right of and 130 px below the top-left corner of
                    // the window root on screen, then blocks until it is closed.
                    Bounds bounds = frame.getRoot().localToScreen(frame.getRoot().getBoundsInLocal());
                    noLicense.setX(bounds.getMinX() + 350);
                    noLicense.setY(bounds.getMinY() + 130);
                    noLicense.showAndWait();
                }

            } catch (Exception ex) {
                // Any other exception from the click handler is logged rather than passed on to
                // the JavaFX event thread.
                RaceTelemetryHub.logException(ex);
            }
        });
        buttonPane.getChildren().addAll(new Label(" "), saveButton);




        // Saves which groups and categories are shown, by matching group checkbox texts to
        // Settings setters.
        Button columnsButton = new Button("save column selection");
        columnsButton.setOnAction(e -> {

            // Only CheckBox children count. The labels in checkBoxPane are skipped by the
            // instanceof check.
            for(Node node: checkBoxPane.getChildren()){
                if(node instanceof CheckBox){
                    // Matching uses contains() on the checkbox text, which is the group name plus
                    // a trailing space. A text containing more than one of these names sets each
                    // matching setting.
                    if(((CheckBox) node).getText().contains("Free roll")) Settings.setShowFreeRoll(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Full Brake + Steer"))Settings.setShowFullBrakeSteer(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Tail brake"))Settings.setShowTailBrake(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Braking"))Settings.setShowBraking(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Throttle"))Settings.setShowThrottle(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Clutch"))Settings.setShowClutch(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Engine RPM"))Settings.setShowEngineRpm(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Speed"))Settings.setShowSpeed(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Steer"))Settings.setShowSteer(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Brake temps"))Settings.setShowBrakeTemps(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Tyre surface temps"))Settings.setShowTyreSurfaceTemps(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Tyre carcass temps"))Settings.setShowTyreCarcassTemps(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Tyre pressures"))Settings.setShowTyrePressures(((CheckBox) node).isSelected());
                    if(((CheckBox) node).getText().contains("Tyre wear"))Settings.setShowTyreWear(((CheckBox) node).isSelected());
                    // Checks the texts "Gear 1" to "Gear 8", the same range the constructor built.
                    for(int j = 1; j < 9; j++){
                        if(((CheckBox) node).getText().contains("Gear " + j)) Settings.setGearShown(j, ((CheckBox) node).isSelected());
                    }
                }
            }

            // The seven category checkboxes are read directly from their fields, not from
            // checkBoxPane, because they live in minmaxPane.
            Settings.setShowMinColumns(minBox.isSelected());
            Settings.setShowAvgColumns(avgBox.isSelected());
            Settings.setShowMaxColumns(maxBox.isSelected());
            Settings.setShowPercentColumns(percentBox.isSelected());
            Settings.setShowSecondsColumns(secondsBox.isSelected());
            Settings.setShowMetersColumns(metersBox.isSelected());
            Settings.setShowCarInfoColumns(carInfoBox.isSelected());
            // Called after every setter above has run.
            Settings.loadSettings();



        });
        buttonPane.getChildren().addAll(new Label("                         "), columnsButton);


        // Walks every row and collects cell text only from top-level columns whose heading
        // contains "pressu" (the tyre pressures group). The text is printed only in debug mode.
        Button openGraphButton = new Button("open graph");
        openGraphButton.setOnAction(e -> {

            for (int i = 0; i < table.getItems().size(); i++) {
                String line = "";
                for (int j = 0; j < table.getColumns().size(); j++) {
                    // Columns that do not match add no fields, but the newline below is still
                    // appended for each one.
                    if(table.getColumns().get(j).getText().contains("pressu")) {
                        try {
                            // The same leaf-or-group walk and error logging as the CSV export,
                            // without csvField quoting.
                            if (table.getColumns().get(j).getColumns().isEmpty()) {
                                line += (table.getColumns().get(j).getCellObservableValue(i).getValue().toString().replace('\n', ' ') + ",");
                            } else {
                                for (int d = 0; d < table.getColumns().get(j).getColumns().size(); d++) {
                                    line += (((TableColumn<LapStats, ?>) table.getColumns().get(j).getColumns().get(d)).getCellObservableValue(i).getValue().toString().replace('\n', ' ') + ",");

                                }
                            }
                        } catch (Exception ex) {
                            if (RaceTelemetryHub.isDebugMode())System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": fails at " + j);
                            RaceTelemetryHub.logException(ex);
                        }
                    }
                    // Appended once per top-level column, so each row's text holds one line per
                    // column, and most of these lines are empty.
                    line += "\n";

                }
                if(RaceTelemetryHub.isDebugMode())System.out.println(line);
            }

        });

        // The button is added to the bar only in debug mode, so in normal use it is never shown.
        if(RaceTelemetryHub.isDebugMode())buttonPane.getChildren().addAll(new Label("  "), openGraphButton);

        FlowPane minmaxPane = new FlowPane();

        // The category checkboxes, separated by single-space labels, form the first control row.
        minmaxPane.getChildren().addAll(new Label("Columns shown: "), minBox, new Label(" "), avgBox, new Label(" "), maxBox, new Label(" "),percentBox,new Label(" "),secondsBox,new Label(" "),metersBox,new Label(" "),carInfoBox);

        VBox b =new VBox();
        // From top to bottom: category checkboxes, group checkboxes, buttons.
        b.getChildren().addAll(minmaxPane, checkBoxPane, buttonPane);
        layout.setBottom(b);

        // The BorderPane is this pane's only child.
        getChildren().add(layout);

        box = new VBox();
    }

    /**
     * Rejects stats with a negative car id or a lap number of 0; for example, car id -1 or lap 0
     * is silently ignored. There is no duplicate check, so adding the same LapStats twice gives
     * two rows.
     */
    public final void addLap(LapStats stats){
        if(stats.getCarId() < 0 || stats.getLapNumber() == 0)return;
            table.getItems().add(stats);
    }

    /**
     * Returns the VBox created at the end of the constructor.
     */
    public final VBox getBox() {
        return box;
    }



    /**
     * Same as the "Clear data" button, plus refresh() so that visible cells are redrawn at once.
     */
    final void clear2(){
        table.getItems().clear();
        table.refresh();
    }

    /**
     * Creates a checkbox labelled with the filter text plus a trailing space, starting in the
     * given state, and appends it to checkBoxPane. Ticking it appends the column to the end of the
     * table. Unticking it removes the column; remove does nothing if the column is not there.
     */
    private void addColumnToggle(TableColumn column, String filter, boolean active){
        CheckBox box = new CheckBox(filter + " ");
        box.setSelected(active );
        box.setOnAction(e ->{
            if(box.isSelected()){
                try {
                    table.getColumns().add(column);
                } catch (IllegalStateException ex){
                    // column is already part of the table
                }
            } else {
                table.getColumns().remove(column);
            }
        });
        checkBoxPane.getChildren().addAll(box);
    }

    // Percentage of the lap spent in the given gear; unknown gears give 0.
    private static double getGearPercent(LapStats stats, int gear){
        // Gears -1 and 0 map to the reverse and neutral getters, and 1 to 9 to their own getters.
        // For example, gear 3 returns getGear3Percent() and gear 10 falls to the default.
        switch (gear) {
            case -1: return stats.getReverseGearPercent();
            case 0: return stats.getNeutralGearPercent();
            case 1: return stats.getGear1Percent();
            case 2: return stats.getGear2Percent();
            case 3: return stats.getGear3Percent();
            case 4: return stats.getGear4Percent();
            case 5: return stats.getGear5Percent();
            case 6: return stats.getGear6Percent();
            case 7: return stats.getGear7Percent();
            case 8: return stats.getGear8Percent();
            case 9: return stats.getGear9Percent();
            default: return 0.0;
        }
    }

    // Wraps a value in double quotes for CSV, doubling any quotes inside it.
    private static String csvField(String value){
        // Example: He said "hi" becomes "He said ""hi""" with outer quotes. A locale comma as in
        // 12,500% stays inside the quotes and so does not split the field. A null value would
        // throw at replace, which the export loop catches and logs.
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }


}
