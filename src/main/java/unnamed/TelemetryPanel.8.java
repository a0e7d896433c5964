package unnamed;
import java.text.DecimalFormat;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;

/**
 * Telemetry panel presenting live car data: status labels, wheel indicators
 * and a pedal/gear/ERS overlay.
 */
public final class TelemetryPanel extends Pane {


    private final TelemetryApp dataSource;

    private final boolean enabled = true;



    /**
     * These two fields are shared by every text builder and by the overlay. Each caller resets the
     * buffer and sets the fraction digits before it formats, because the previous call leaves its
     * own settings behind.
     */
    private final StringBuilder textBuffer = new StringBuilder();
    /**
     * The pattern has no grouping. Its fraction digits are always overridden by the setters before
     * formatting.
     */
    private final DecimalFormat numberFormat = new DecimalFormat("########.###");
    private Label safetyCarLabel;
    private Label deltaLabel;
    private Label tcLabel;
    private Label absLabel;
    private Label drsLabel;
    private Label spectatingLabel;
    private Label lapInvalidLabel;
    private Label pitLimiterLabel;
    private Label driverStatusLabel;
    private Label fuelLabel;
    private Label detailLabel;
    private Rectangle rearLeftFill;
    private Label panelSpacerB;
    private Rectangle frontLeftFill;
    private Label captionLabel;
    private Rectangle frontRightFill;
    private Label frontRightTempLabel;
    private Rectangle frameLeft;
    private Label panelSpacerE;
    /**
     * Builds a damage readout line for one wheel.
     *
     * @param snapshot source data
     * @param wheel    wheel to describe
     * @return multi-line damage string
     */
    private String buildDamageText(SessionSnapshotBuilder snapshot, Wheel wheel) {
        // The format is first reset to whole numbers, then switched to one decimal only while
        // shared memory is receiving. The buffer is cleared so that text from the previous wheel
        // is not carried over.
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        textBuffer.setLength(0);
        if (SessionSnapshotBuilder.isShmemReceiving()){
            numberFormat.setMaximumFractionDigits(1);
            numberFormat.setMinimumFractionDigits(1);
        }else{
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setMinimumFractionDigits(0);
        }
        if (Settings.automaticEventDetection()) {
            // Only strictly positive damage adds a line, so 0.0 is omitted.
            if (snapshot.getSuspensionDamage(wheel) > 0.0) {
                textBuffer.append("\nSuspD: ").append(numberFormat.format(snapshot.getSuspensionDamage(wheel))).append(" %");
            }

            if (snapshot.getBrakeDamage(wheel) > 0.0) {
                textBuffer.append("\nBreakD: ").append(numberFormat.format(snapshot.getBrakeDamage(wheel))).append(" %");
            }

        }
        if (snapshot.getDamageNote(wheel) != null){
            textBuffer.append("\n").append(snapshot.getDamageNote(wheel).toUpperCase());
        }

        // Road terrain adds nothing. Every other compound adds an upper-case line.
        textBuffer.append((snapshot.getTyreCompound(wheel) != TyreCompound2.TERRAIN_ROAD) ?
                "\n" + snapshot.getTyreCompound(wheel).getLabel().toUpperCase() : "");


        return textBuffer.toString();

    }
    /**
     * Builds a damage readout line for one wheel from a telemetry source.
     */


    private String buildWearText(TelemetrySource source, Wheel wheel) {
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        textBuffer.setLength(0);
        if (TelemetrySource.isShmemReceiving()){
            numberFormat.setMaximumFractionDigits(1);
            numberFormat.setMinimumFractionDigits(1);
        }
        if (Settings.automaticEventDetection()) {
            // Damage of 0.01 or less is treated as none and omitted.
            if (source.getSuspensionDamage(wheel) > 0.01) {
                textBuffer.append("\nSuspD: ").append(numberFormat.format(source.getSuspensionDamage(wheel))).append(" %");
            }
            if (source.getBrakeDamage(wheel) > 0.01) {
                textBuffer.append("\nBreakD: ").append(numberFormat.format(source.getBrakeDamage(wheel))).append(" %");
            }
        }
        if (source.getDamageNote(wheel) != null) {
            textBuffer.append("\n").append(source.getDamageNote(wheel).toUpperCase());
        }
        textBuffer.append((source.getTyreCompound(wheel) != TyreCompound2.TERRAIN_ROAD) ?
                "\n" + source.getTyreCompound(wheel).getLabel().toUpperCase() : "");

        return textBuffer.toString();

    }
    /**
     * Upper-case surface label under one wheel.
     *
     * @param data    car data
     * @param wheel   wheel to inspect
     * @param carIndex driver index
     * @return surface label or an empty string for tarmac
     */
    private static String tyreCompoundName(CarDataHub data, Wheel wheel, int carIndex) {
        // TARMAC gives an empty string, and any other surface gives its upper-case label.
        String label = "";
        label += (data.getTyreTempLevel(carIndex, wheel) != TrackSurface.TARMAC) ?
                data.getTyreTempLevel(carIndex, wheel).getLabel() : "";
        return label.toUpperCase();
    }

    /**
     * Value for one wheel formatted as a temperature.
     */


    private String formatWearValue(TelemetrySource source, Wheel wheel) {
        // Whole-number digits are left on the shared format for later callers.
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        return UnitConversions.formatTemperature(source.getWearValue(wheel),0, true,true);
    }
    /**
     * Value for one wheel formatted as a temperature.
     */


    private String formatDamageValue(SessionSnapshotBuilder snapshot, Wheel wheel) {
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        return UnitConversions.formatTemperature(snapshot.getDamageValue(wheel),0,true,true);
    }
    /**
     * Formatted value for one wheel, followed by a percentage on a second line when it is non-zero.
     */


    private String formatRateValue(RaceTracker tracker, int carIndex, Wheel wheel) {
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        String text;
        text = UnitConversions.formatTemperature(tracker.getWheelPressure(carIndex, wheel),0,true,true);

        // Values at or below 1e-5 add no second line. Otherwise the value is scaled by 100 with
        // one decimal, so 0.25 is printed as "25.0".
        if(tracker.getWheelTemp(carIndex,wheel) > 0.00001) {
            text += "\n" + numberFormat.format(tracker.getWheelTemp(carIndex, wheel) * 100);

        }
        return text;
    }

    /**
     * Colours the wheel indicators and sets their labels from the brake temperatures.
     */
    private void updateWheelRates(CarTelemetry telemetry) {
        // Each indicator's fill and text come from the same brake temperature for that wheel.
        // frameLeft and panelSpacerE carry the rear-right value.
        rearLeftFill.setFill(ColorPalette.getLatencyColor(telemetry.getBrakeTemperature(Wheel.REAR_LEFT)));
        frontLeftFill.setFill(ColorPalette.getLatencyColor(telemetry.getBrakeTemperature(Wheel.FRONT_LEFT)));
        frontRightFill.setFill(ColorPalette.getLatencyColor(telemetry.getBrakeTemperature(Wheel.FRONT_RIGHT)));
        frameLeft.setFill(ColorPalette.getLatencyColor(telemetry.getBrakeTemperature(Wheel.REAR_RIGHT)));


        panelSpacerB.setText(UnitConversions.formatTemperatureShort(telemetry.getBrakeTemperature(Wheel.REAR_LEFT)));
        captionLabel.setText(UnitConversions.formatTemperatureShort(telemetry.getBrakeTemperature(Wheel.FRONT_LEFT)));
        frontRightTempLabel.setText(UnitConversions.formatTemperatureShort(telemetry.getBrakeTemperature(Wheel.FRONT_RIGHT)));
        panelSpacerE.setText(UnitConversions.formatTemperatureShort(telemetry.getBrakeTemperature(Wheel.REAR_RIGHT)));

    }

    /**
     * Draws the pedal/gear/ERS overlay on a canvas without the secondary gear
     * and secondary bar.
     *
     * @param canvas          target canvas
     * @param throttle        throttle percent
     * @param brake           brake percent
     * @param gear            gear value
     * @param minEngineRpm    lower bound for the RPM bar colour
     * @param engineRpm       engine RPM
     * @param maxEngineRpm    maximum engine RPM
     * @param ersDeployMode   ERS deploy mode code
     * @param ersStoreEnergy  stored ERS energy
     * @param fuelMix         fuel mix code
     * @param fuelUse         fuel consumed per lap
     * @param ersDeploy       ERS energy change
     */
    private void drawOverlay(Canvas canvas, double throttle, double brake, int gear,
                             int minEngineRpm, int engineRpm, int maxEngineRpm,
                             int ersDeployMode, double ersStoreEnergy, int fuelMix,
                             double fuelUse, double ersDeploy) {
        // This passes 0 and 0f so that the secondary gear and the secondary bar are both skipped.
        drawOverlayDetailed(canvas, throttle, brake, gear, minEngineRpm, engineRpm, maxEngineRpm,
                ersDeployMode, ersStoreEnergy, fuelMix, fuelUse, ersDeploy, 0, 0f);
    }

    /**
     * Draws the pedal/gear/ERS overlay on a canvas including a secondary gear
     * and a secondary bar beside the brake bar.
     *
     * @param canvas          target canvas
     * @param throttle        throttle percent
     * @param brake           brake percent
     * @param gear            gear value
     * @param minEngineRpm    lower bound for the RPM bar colour
     * @param engineRpm       engine RPM
     * @param maxEngineRpm    maximum engine RPM
     * @param ersDeployMode   ERS deploy mode code
     * @param ersStoreEnergy  stored ERS energy
     * @param fuelMix         fuel mix code
     * @param fuelUse         fuel consumed per lap
     * @param ersDeploy       ERS energy change
     * @param secondaryGear   secondary gear drawn below the main gear, if positive
     * @param secondaryBar    optional secondary bar height
     */
    private void drawOverlayDetailed(Canvas canvas, double throttle, double brake, int gear,
                                     int minEngineRpm, int engineRpm, int maxEngineRpm,
                                     int ersDeployMode, double ersStoreEnergy, int fuelMix,
                                     double fuelUse, double ersDeploy, int secondaryGear, float secondaryBar) {
        double width = canvas.getWidth();
        double height = canvas.getHeight();
        GraphicsContext graphics = canvas.getGraphicsContext2D();
        // The whole canvas is cleared each call, so every element is redrawn from scratch.
        graphics.clearRect(0, 0, width, height);
        graphics.setStroke(Color.GRAY);
        graphics.setFont(new Font(graphics.getFont().getName(), 18.0));
        graphics.setStroke(ColorPalette.getContrastText());
        graphics.setFill(Color.RED);

        graphics.fillText("B", 25, 50);
        graphics.fillText("R", 25, 70);
        graphics.fillText("A", 25, 90);
        graphics.fillText("K", 25, 110);
        graphics.fillText("E", 25, 130);
        // The bars share one geometry: a 150 px box from y = 25 to 175, filled from the bottom at
        // 1.5 px per percent. For example, brake 40 gives a 60 px bar with its top at y = 115.
        graphics.fillRect(10, 25 + (150 - brake * 1.5), 45, brake * 1.5);
        graphics.strokeRect(10, 25, 45, 150);
        // The percentage uses whatever fraction digits the shared format last had.
        graphics.fillText("" + numberFormat.format(brake) + "%", 10, 194);

        // Only a positive value draws the narrow orange bar. drawOverlay passes 0f, so the bar is
        // skipped.
        if (secondaryBar > 0) {
            graphics.setFill(Color.ORANGE);
            graphics.fillRect(55, 25 + (150 - secondaryBar * 1.5), 10, secondaryBar * 1.5);
            graphics.strokeRect(55, 25, 10, 150);
        }
        graphics.setFill(Color.GREEN);
        graphics.fillText("T", 80, 50);
        graphics.fillText("H", 80, 70);
        graphics.fillText("R", 80, 90);
        graphics.fillText("O", 80, 110);
        graphics.fillText("T", 80, 130);
        graphics.fillText("L", 80, 150);
        graphics.fillText("E", 80, 170);
        graphics.fillRect(65, 25 + (150 - throttle * 1.5), 45, throttle * 1.5);
        graphics.strokeRect(65, 25, 45, 150);
        graphics.fillText("" + numberFormat.format(throttle) + "%", 65, 194);

        // The current font size is saved so that the labels after the large gear text return to 18
        // px.
        double originalFontSize = graphics.getFont().getSize();
        graphics.setFont(new Font(graphics.getFont().getName(), 60.0));

        graphics.setFill(Color.LIGHTGREEN);
        graphics.fillText(FormatUnits.formatLapTimeFloat(gear), 122, 120);
        graphics.strokeText(FormatUnits.formatLapTimeFloat(gear), 122, 120);

        // A zero secondary gear, as passed by drawOverlay, draws nothing here.
        if (secondaryGear > 0) {
            graphics.setFont(new Font(graphics.getFont().getName(), 45.0));
            graphics.setFill(Color.LIGHTGRAY);
            graphics.fillText(FormatUnits.formatLapTimeFloat(secondaryGear), 127, 170);
            graphics.strokeText(FormatUnits.formatLapTimeFloat(secondaryGear), 127, 170);
        }
        graphics.setFont(new Font(graphics.getFont().getName(), originalFontSize));


        graphics.setFill(ColorPalette.getRangeColor(engineRpm, minEngineRpm, maxEngineRpm));
        graphics.fillText("R", 187, 50);
        graphics.fillText("E", 187, 70);
        graphics.fillText("V", 187, 90);
        graphics.fillText("S", 187, 110);
        // The bar is the RPM share of the maximum, so maxEngineRpm must be nonzero. The colour is
        // taken separately between the min and max values.
        graphics.fillRect(170, 25 + (150 - barHeight(engineRpm, maxEngineRpm)), 45, barHeight(engineRpm, maxEngineRpm));
        graphics.strokeRect(170, 25, 45, 150);
        graphics.setFill(ColorPalette.getContrastText());

        graphics.fillText("" + engineRpm, 170, 194);

        // Stored energy is divided by 40000 to get a 0..100 style value, then drawn at 1.5 px per
        // unit. For example, 2,000,000 gives 50, a 75 px bar and the label "50%".
        double energyValue = ersStoreEnergy / 40000.0;
        graphics.setFill(Color.AQUA);
        graphics.fillText("E", 242, 50);
        graphics.fillText("R", 242, 70);
        graphics.fillText("S", 242, 90);
        // 175 - h is the same bottom-anchored top edge as 25 + (150 - h) in the other bars.
        graphics.fillRect(225, 175 - energyValue * 1.5, 45, energyValue * 1.5);
        graphics.strokeRect(225, 25, 45, 150);
        // The cast truncates toward zero, so 49.9 is printed as "49%".
        graphics.fillText(((int) energyValue) + "%", 225, 194);

        graphics.setFill(Color.WHITE);
        // The white strip is the full 216 px track. Fuel use is drawn at 40 px per unit and
        // clamped to the track, so 2.0 fills 80 px and anything above 5.4 fills it completely.
        graphics.fillRect(10, 230, 216.0, 10.0);
        graphics.setFill(Color.RED);
        if (fuelUse * 40 > 216) {
            graphics.fillRect(10, 230, 216.0, 10.0);
        } else {
            graphics.fillRect(10, 230, fuelUse * 40, 10.0);
        }
        graphics.setFill(ColorPalette.getContrastText());
        graphics.setStroke(ColorPalette.getContrastText());

        // One decimal is set here for the fuel and ERS text. This setting is left on the shared
        // format after the method returns.
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);

        graphics.fillText("Fuel use: " + numberFormat.format(fuelUse) + FormatUnits.getFuelUnit() + "/lap\n              "
                + FuelMix.fromValue(fuelMix).getLabel().toUpperCase(), 10, 228);
        graphics.strokeText("Fuel use: " + numberFormat.format(fuelUse) + FormatUnits.getFuelUnit() + "/lap\n              "
                + FuelMix.fromValue(fuelMix).getLabel().toUpperCase(), 10, 228);
        graphics.setFill(Color.WHITE);
        graphics.fillRect(10, 280, 216.0, 10.0);
        // The ERS bar is centred at x = 118 and scaled at 50 px per unit of ersDeploy/1000.
        // Negative values grow right in green and positive values grow left in red. The width is
        // capped at 108 px, so 118 ± 108 spans the 10..226 white track. For example, -1500 gives a
        // 75 px green bar.
        double displayValue = ersDeploy / 1000.0;
        double usageValue = Math.abs(displayValue * 50.0);
        if (displayValue < 0) {
            graphics.setFill(Color.GREEN);
            graphics.fillRect(118, 280, Math.min(50.0 * -displayValue, 108.0), 10.0);
        } else {
            graphics.setFill(Color.RED);
            graphics.fillRect(118 - displayValue * 50.0, 280, Math.min(displayValue * 50.0, 108.0), 10.0);
        }
        graphics.setFill(ColorPalette.getContrastText());
        graphics.setStroke(ColorPalette.getContrastText());
        String ersTrack = RaceData.describe(ersDeployMode);
        // The text shows the negated value. The branches differ only in padding: when ersDeploy is
        // positive a minus sign is printed, and otherwise two extra spaces take its place.
        if (ersDeploy > 0) {
            graphics.fillText("ERS gain: " + numberFormat.format(-ersDeploy / 1000.0) + " MJ\n            " + ersTrack, 10, 279);
            graphics.strokeText("ERS gain: " + numberFormat.format(-ersDeploy / 1000.0) + " MJ\n            " + ersTrack, 10, 279);
        } else {
            graphics.fillText("ERS gain:   " + numberFormat.format(-ersDeploy / 1000.0) + " MJ\n            " + ersTrack, 10, 279);
            graphics.strokeText("ERS gain:   " + numberFormat.format(-ersDeploy / 1000.0) + " MJ\n            " + ersTrack, 10, 279);
        }

    }
    /**
     * Updates the status strip (safety car, delta, TC, ABS, DRS, invalid flag,
     * pit limiter) and session info from the car data.
     */


    private void updateRaceStatus(CarDataHub data, int carIndex) {
        // A negative car index falls back to entry 0, so the first car's data is shown instead.
        if(carIndex < 0) carIndex = 0;
        // The delta is only shown while a safety car status is set; otherwise it is cleared. A
        // negative delta is printed as a "-" prefix plus its absolute value on a salmon
        // background.
        if (data.getWeather() == SafetyCarStatus5.SC_NO_SAFETY_CAR){
            safetyCarLabel.setVisible(false);
            deltaLabel.setText("");
        }else{
            safetyCarLabel.setText(data.getWeather().getLabel());
            if (data.getSectorProgress(carIndex) < 0){
                deltaLabel.setText(" Delta: -" + FormatUnits.formatTimeMillis(Math.abs(data.getSectorProgress(carIndex))) + " ");
                deltaLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            }else{
                deltaLabel.setText(" Delta: " + FormatUnits.formatTimeMillis(data.getSectorProgress(carIndex)) + " ");
                deltaLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            }

            safetyCarLabel.setVisible(true);
        }

        // Values below 0.01 count as off and hide the label.
        if (data.getTractionControl(carIndex) < 0.01){
            tcLabel.setText("");
            tcLabel.setVisible(false);
        }else{
            tcLabel.setText(" TC " + ((data.getTractionControl(carIndex) > 0) ? data.getTractionControl(carIndex) + " " : ""));
            tcLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            tcLabel.setVisible(true);
        }
        if (data.getBrakeBias(carIndex) < 0.01){
            absLabel.setVisible(false);
            absLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }else{
            absLabel.setVisible(true);
            absLabel.setText(" ABS: " + ((data.getBrakeBias(carIndex) == 0) ? "OFF" : "ON "));
            absLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
        }
        // A surface value of 0.01 or more shows "DRS ON". Below that, the label appears only when
        // the gearbox status is 1.
        if (data.getSurfaceType(carIndex) < 0.01){

            if (data.getGearboxStatus(carIndex) == 1){
                drsLabel.setText(" DRS Allowed ");
                drsLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                drsLabel.setVisible(true);
            }else{
                drsLabel.setText("");
                drsLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                drsLabel.setVisible(false);
            }
        }else{
            drsLabel.setText(" DRS ON ");
            drsLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            drsLabel.setVisible(true);
        }

        if (data.isSessionLive()){
            spectatingLabel.setText(" Spectating: " + ((data.isSessionLive()) ? "YES, id " + data.getSessionDuration() + " " : "NO"));
        }else{
            spectatingLabel.setText("");
        }
        if (data.getValidityCode(carIndex) < 0.01){
            lapInvalidLabel.setText("");
            lapInvalidLabel.setVisible(false);
        }else{
            lapInvalidLabel.setText("LAP INVALID");
            lapInvalidLabel.setVisible(true);
            lapInvalidLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }


        // The pit label is hidden while the car is RACING. Otherwise it is orange, or light green
        // with a limiter note when DrsMode is ON.
        if (data.getTeam(carIndex) == PitStatus.RACING){
            pitLimiterLabel.setText("");
            pitLimiterLabel.setVisible(false);
        }else{
            pitLimiterLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
            if (data.getDrsStatus(carIndex) == DrsMode.ON){

                pitLimiterLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                pitLimiterLabel.setText(data.getTeam(carIndex) + ": Pit limiter ON ");
            }else{
                pitLimiterLabel.setText(data.getTeamName(carIndex));
            }
            pitLimiterLabel.setVisible(true);
        }
        // Codes 4 and 1 hide the driver status label. Every other code shows the driver name.
        if (data.getFuelMix(carIndex) == 4 || data.getFuelMix(carIndex) == 1){
            driverStatusLabel.setText("");
            driverStatusLabel.setVisible(false);
        }else{
            driverStatusLabel.setText(data.getDriverName(carIndex));

            driverStatusLabel.setVisible(true);
        }

        // Result status 2 hides the label. Any other status is printed raw.
        if (data.getResultStatus(carIndex) == 2){
            fuelLabel.setText("");
            fuelLabel.setVisible(false);
        }else{
            fuelLabel.setText("Result: " + data.getResultStatus(carIndex));
            fuelLabel.setVisible(true);
        }
        // The detail label is always visible. Its text depends on the mode, and unlisted modes
        // show just the session title.
        detailLabel.setVisible(true);

        switch (data.getDrsMode()){
            case FTLP -> detailLabel.setText(sessionTitle() + "\n"
                    + data.getDrsMode().getDescription() + " " + PacketWriter.getDriverName(data.getModeId()) + "\n  "
                    + FormatUnits.formatSignedTime(data.getModeValue()));
            case RTMT -> detailLabel.setText(sessionTitle() + "\n"
                    + data.getDrsMode().getDescription() + " " + PacketWriter.getDriverName(data.getModeId()));
            case TMPT -> detailLabel.setText(sessionTitle()  + "\n" + data.getDrsMode().getDescription());
            case CHQF -> detailLabel.setText(sessionTitle() + "\nChequred flag ");
            case RCWN -> detailLabel.setText(sessionTitle() + "\nWinner " + PacketWriter.getDriverName(data.getModeId()));
            default -> detailLabel.setText(sessionTitle());
        }

    }
    /**
     * Returns a short title for the active session or an empty string when none is set.
     */


    private static String sessionTitle(){
        // NTST means no session title, so an empty string is returned.
        if(CarDataHub.getDrsModeSetting() != EventType.NTST) return CarDataHub.getDrsModeSetting().getDescription();
        return "";
    }
    /**
     * Updates the status strip from parsed packet data.
     */


    private void updateDriverStatus(TelemetryParser parser, int carIndex) {
        // This mirrors updateRaceStatus but reads each value from the per-car packet entries.
        if(carIndex < 0) carIndex = 0;
        if (parser.getWeatherInfo() == SafetyCarStatus5.SC_NO_SAFETY_CAR){
            safetyCarLabel.setVisible(false);
            deltaLabel.setText("");
        }else{
            safetyCarLabel.setText(parser.getWeatherInfo().getLabel());
            if (parser.getLapData().getEntry(carIndex).getDeltaSeconds() < 0){
                deltaLabel.setText(" Delta: -" + FormatUnits.formatTimeMillis(Math.abs(parser.getLapData().getEntry(carIndex).getDeltaSeconds())) + " ");
                deltaLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            }else{
                deltaLabel.setText(" Delta: " + FormatUnits.formatTimeMillis(parser.getLapData().getEntry(carIndex).getDeltaSeconds()) + " ");
                deltaLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            }

            safetyCarLabel.setVisible(true);
        }

        if (parser.getCarStatus().getEntry(carIndex).getTractionControl() < 0.01){
            tcLabel.setText("");
            tcLabel.setVisible(false);
        }else{
            tcLabel.setText(" TC " + ((parser.getCarStatus().getEntry(carIndex).getTractionControl() > 0) ? parser.getCarStatus().getEntry(carIndex).getTractionControl() + " " : ""));
            tcLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            tcLabel.setVisible(true);
        }
        if (parser.getCarStatus().getEntry(carIndex).getAbsEnabled() < 0.01){
            absLabel.setVisible(false);
            absLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }else{
            absLabel.setVisible(true);
            absLabel.setText(" ABS: " + ((parser.getCarStatus().getEntry(carIndex).getAbsEnabled() == 0) ? "OFF" : "ON "));
            absLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
        }
        if (parser.getCarTelemetry().getEntry(carIndex).getDrsValue() < 0.01){

            if (parser.getCarStatus().getEntry(carIndex).getDrsAllowed() == 1){
                drsLabel.setText(" DRS Allowed ");
                drsLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                drsLabel.setVisible(true);
            }else{
                drsLabel.setText("");
                drsLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                drsLabel.setVisible(false);
            }
        }else{
            drsLabel.setText(" DRS ON ");
            drsLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            drsLabel.setVisible(true);
        }

        if (parser.getSession().getSpectating() == 1){
            spectatingLabel.setText(" Spectating: " + ((parser.getSession().getSpectating() == 1) ? "YES, id " + parser.getSession().getSpectatorId() + " " : "NO"));
        }else{
            spectatingLabel.setText("");
        }
        if (parser.getLapData().getEntry(carIndex).getLapInvalidValue() < 0.01){
            lapInvalidLabel.setText("");
            lapInvalidLabel.setVisible(false);
        }else{
            lapInvalidLabel.setText("LAP INVALID");
            lapInvalidLabel.setVisible(true);
            lapInvalidLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }


        // Here the pit label follows the pit limiter value crossing 0.01, not the pit status.
        if (parser.getLapData().getEntry(carIndex).getPitLimiterValue() < 0.01){
            pitLimiterLabel.setText("");
            pitLimiterLabel.setVisible(false);
        }else{
            pitLimiterLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
            if (parser.getDrsStatus(carIndex) == DrsMode.ON){

                pitLimiterLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                pitLimiterLabel.setText(parser.getLapData().getEntry(carIndex).getPitStatus() + ": Pit limiter ON ");
            }else{
                pitLimiterLabel.setText(parser.getLapData().getEntry(carIndex).getPitStatus().getName());
            }
            pitLimiterLabel.setVisible(true);
        }
        if (parser.getLapData().getEntry(carIndex).getDriverStatusCode() == 4 || parser.getLapData().getEntry(carIndex).getDriverStatusCode() == 1){
            driverStatusLabel.setText("");
            driverStatusLabel.setVisible(false);
        }else{
            driverStatusLabel.setText(parser.getLapData().getEntry(carIndex).getDriverStatusText());

            driverStatusLabel.setVisible(true);
        }

        if (parser.getLapData().getEntry(carIndex).getResultCode() == 2){
            fuelLabel.setText("");
            fuelLabel.setVisible(false);
        }else{
            fuelLabel.setText("Result: " + parser.getLapData().getEntry(carIndex).getResultPoints());
            fuelLabel.setVisible(true);
        }

    }
    /**
     * @return {@code energy / normal} scaled to a 150-px bar.
     */


    private static double barHeight(int energy, int normal) {
        // The float cast forces fractional division. With integer division, 9000/12000 would be 0
        // and the bar would stay empty; here it gives 0.75, or 112.5 px. A zero normal makes the
        // float division yield Infinity or NaN, not an exception.
        return 150.0 * ((float)energy/normal);
    }
    /**
     * Colour for a percentage, from green at 0 % to red at 100 %.
     */


    private static Color percentColor(float percent) {
        // The percentage is clamped to 0..100 so that the derived components stay inside 0..1. For
        // example, 50 gives (0.5, 0.5, 0): equal red and green.
        if (percent > 99.9999f){ percent = 100.0f;}
        if (percent < 0.0001f){ percent = 0.0f;}
        return new Color(percent / 100f, 1.0f - (percent / 100f), 0f, 1);
    }
    /**
     * Gradient colour for a tyre temperature with the default 80-140 thresholds.
     */


    private static Color tyreTempColor(float value) {
        return gradientColor(value, 80, 140);
    }
    /**
     * Gradient colour for a generic value between {@code lowLimit} and {@code highLimit}.
     */


    private static Color rangeColor(float value, int lowLimit, int highLimit) {
        return gradientColor(value, lowLimit, highLimit);
    }
    /**
     * Gradient from blue through green to red across the given range.
     *
     * @param value    current value
     * @param minLimit lower limit (pure blue endpoint)
     * @param maxLimit upper limit (pure red endpoint)
     * @return the mapped colour
     */
    private static Color gradientColor(double value, int minLimit, int maxLimit) {
        // The range is split at an integer midpoint. For 80..140 the half is 30 and the midpoint
        // is 110: a value of 95 gives green 0.5 and blue 0.5, and 125 gives red 0.5 and green 0.5.
        // The limits must be at least 2 apart, because the half range is used as a divisor.
        int range = maxLimit - minLimit;
        // Values strictly outside the limits return the pure endpoint colours without any
        // interpolation.
        if (value > maxLimit) return Color.RED;
        if (value < minLimit) return Color.BLUE;
        if (value < minLimit + (range / 2)) {
            double green = (value - minLimit) / (range / 2);
            // Each component is clamped to 0..1 because the JavaFX Color constructor rejects
            // components outside that range.
            if (green > 1) green = 1;
            if (green < 0) green = 0;
            double blue = 1 - (value - minLimit) / (range / 2);
            if (blue > 1) blue = 1;
            if (blue < 0) blue = 0;
            return new Color(0, green, blue, 1);
        } else {
            double red = (value - (minLimit + (range / 2))) / (range / 2);
            if (red > 1) red = 1;
            if (red < 0) red = 0;
            double green = 1 - (value - (minLimit + (range / 2))) / (range / 2);
            if (green > 1) green = 1;
            if (green < 0) green = 0;
            return new Color(red, green, 0, 1);
        }
    }
}
