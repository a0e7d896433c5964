package unnamed;
import java.text.DecimalFormat;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

/**
 * Panel that fills its labels and rectangles from race telemetry. Every text method shares one
 * DecimalFormat and one StringBuilder, and DecimalFormat is not synchronized, so calls must stay
 * on one thread. Once the panel is in a shown scene, that is the JavaFX Application thread. Each
 * method sets the fraction digits it needs before formatting, and whatever it leaves behind is
 * what the next caller starts with.
 */
public final class TelemetryPanel extends Pane {

    private final TelemetryApp dataSource;
    /**
     * Reused for each multi-line label. Clear it with setLength(0) before a new label's text is
     * built.
     */
    private final StringBuilder textBuffer = new StringBuilder();
    /**
     * The pattern has no grouping and no forced decimals, so it starts with min 0 and max 3
     * fraction digits. 12.5 formats as "12.5".
     */
    private final DecimalFormat numberFormat = new DecimalFormat("########.###");
    private Label sessionPhaseLabel;
    private Label trackLabel;
    private Label tractionControlLabel;
    private Label absLabel;
    private Label drsLabel;
    private Label pitStatusLabel;
    private Label ecuLabel;
    private Label carLocationLabel;
    private Label pitstopsLeftLabel;
    private Label fuelLabel;
    private Label messageLabel;
    private Label carStatusLabel;
    private Rectangle rearLeftBrakeRect;
    private Rectangle frontLeftBrakeRect;
    private Rectangle frontRightBrakeRect;
    private Rectangle rearRightBrakeRect;
    private Rectangle rearLeftTyreRect;
    private Rectangle frontLeftTyreRect;
    private Rectangle frontRightTyreRect;
    private Rectangle rearRightTyreRect;
    private Rectangle rearLeftLoadMarker;
    private Rectangle rearLeftLoadBar;
    private Label rearLeftDamageLabel;
    private Rectangle frontLeftLoadMarker;
    private Rectangle frontLeftLoadBar;
    private Label frontLeftDamageLabel;
    private Rectangle frontRightLoadMarker;
    private Rectangle frontRightLoadBar;
    private Label frontRightDamageLabel;
    private Rectangle rearRightLoadMarker;
    private Rectangle rearRightLoadBar;
    private Label rearRightDamageLabel;
    private Label rearLeftTempLabel;
    private Label rearLeftSubLabel;
    private Label frontLeftTempLabel;
    private Label frontLeftSubLabel;
    private Label frontRightTempLabel;
    private Label frontRightSubLabel;
    private Label rearRightTempLabel;
    private Label rearRightSubLabel;
    private Label rearLeftDetailLabel;
    private Label frontLeftDetailLabel;
    private Label frontRightDetailLabel;
    private Label rearRightDetailLabel;
    private Rectangle rearLeftHeightBar;
    private Rectangle frontLeftHeightBar;
    private Rectangle frontRightHeightBar;
    private Rectangle rearRightHeightBar;

    private void showCarInfo(final RaceTelemetry race) {
        // Hidden during a normal session and when there is no phase. Any other phase shows its
        // enum constant name.
        if (race.getSessionPhase() == SessionPhase.SESSION || race.getSessionPhase() == SessionPhase.NONE) {
            sessionPhaseLabel.setVisible(false);
        } else {
            sessionPhaseLabel.setText(race.getSessionPhase().name());
            sessionPhaseLabel.setVisible(true);
        }

        trackLabel.setVisible(false);

        trackLabel.setText("Track: " + race.getTrackInfo().getName());
        trackLabel.setVisible(true);

        tractionControlLabel.setText("TC: " + race.getPitCount() + "c" + race.getPitStopsTotal() + " ");
        tractionControlLabel.setVisible(true);

        absLabel.setText("  ABS: " + race.getRaceIndex() + " ");
        absLabel.setVisible(true);

        // The value follows the level only when it is positive. Otherwise the text ends in the
        // trailing space.
        drsLabel.setText(race.getDrsLevel() + " " + (race.getDrsValue() > 0.0 ? race.getDrsValue() : ""));
        drsLabel.setVisible(true);

        pitStatusLabel.setText(race.getPitStatus().getLabel());
        pitStatusLabel.setVisible(true);

        ecuLabel.setText("ECU-" + race.getSlotId() + ": " + SimFeed.getAccData().getEcuMode());
        ecuLabel.setVisible(true);

        // When the stint count is negative, this label is not touched and keeps its previous text
        // and visibility.
        if (SimFeed.getStintCount() >= 0) {
            carLocationLabel.setText(TimingData.getRealtimeList(SimFeed.getAccData().getCarIndex()).getLocation().getLabel()
                    + (TimingData.getRealtimeList(SimFeed.getAccData().getCarIndex()).getLocation() != CarLocation.TRACK ?
                    " | PitLim: " + race.getPitLimit().getPitLimitText() : " "));
            carLocationLabel.setVisible(true);
        }

        // Both conditions must hold for the count to show. The label is still made visible, so it
        // shows blank otherwise.
        pitstopsLeftLabel.setText(race.getPitstopsLeft() > 0 && SimFeed.getAccData().getPitstopsLeft() < 100
                ? "Pitstops left: " + SimFeed.getAccData().getPitstopsLeft() : "");
        pitstopsLeftLabel.setVisible(true);

        //fuel data
        numberFormat.setMaximumFractionDigits(1);
        // Level uses one decimal; the capacity is appended raw by StringBuilder. 45.67 of 100
        // shows "45.7/100".
        textBuffer.setLength(0);
        textBuffer.append("Fuel: ")
                .append(numberFormat.format(race.getFuelLevel())).append("/").append(race.getFuelCapacity())
                .append(" ").append(FuelUnits.getFuelUnit());
        if (race.getFuelSincePit() > 0.0) {
            numberFormat.setMaximumFractionDigits(2);
            textBuffer.append("\nSince pit: ")
                    .append(numberFormat.format(race.getFuelSincePit())).append(" ").append(FuelUnits.getFuelUnit());
        }
        // From here the minimum is 2 as well, so 2.5 prints "2.50". That minimum carries into the
        // blocks below until a lower maximum pulls it down.
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        textBuffer.append("\nFuel/lap: ").append(numberFormat.format(race.getFuelPerLap()));
        textBuffer.append("\nLaps left: ").append(numberFormat.format(race.getLapsLeftFuel()));

        fuelLabel.setText(textBuffer.toString());
        fuelLabel.setVisible(true);

        RaceTelemetryHub.isDebugMode();
        messageLabel.setText("");
        messageLabel.setVisible(true);

        numberFormat.setMaximumFractionDigits(2);
        textBuffer.setLength(0);
        textBuffer.append("SM:").append(race.getSmState()).append(" ACC:").append(race.getAccState());
        if (race.getSessionType() != AccStatus.ACC_LIVE) {
            textBuffer.append("\n").append(race.getSessionType().getLabel());
        }
        textBuffer.append(!BroadcastClient.isEntryListReceived() ? "\nNO ENTRY LIST" : "");//show this warning until received entry list
        textBuffer.append(!BroadcastClient.isEntryListCarReceived() ? "\nNO CAR LIST" : "");
        textBuffer.append("\n");

        // Min is still 2 here, so the distance prints with 2 or 3 decimals.
        numberFormat.setMaximumFractionDigits(3);
        textBuffer.append("\nFFB: ").append(numberFormat.format(race.getDistance()));
        numberFormat.setMaximumFractionDigits(2);
        textBuffer.append("\n[").append(numberFormat.format(RaceTelemetry.getUpperLimit()))
                .append(" > ").append(numberFormat.format(RaceTelemetry.getLowerLimit())).append("]");
        // Lowering the maximum to 0 also lowers the minimum to 0. A cloud level of 0.4 prints
        // "40%".
        numberFormat.setMaximumFractionDigits(0);

        textBuffer.append(SimFeed.getAccData().getCloudLevel() > 0.0 ? "\nClouds " + numberFormat.format(SimFeed.getAccData().getCloudLevel() * 100.0) + "%" : " ");
        textBuffer.append(SimFeed.getAccData().getRainLevel() > 0.0 ? "\nRain " + numberFormat.format(SimFeed.getAccData().getRainLevel() * 100.0) + "%" : " ");
        textBuffer.append(SimFeed.getAccData().getWetnessLevel() > 0.0 ? "\nTrack wetness " + numberFormat.format(SimFeed.getAccData().getWetnessLevel() * 100.0) + "%" : "");
        textBuffer.append("\n");

        numberFormat.setMaximumFractionDigits(0);
        textBuffer.append(race.getBodyworkDamage() > 0.1 ? "\n\nBodywork dmg\n" + numberFormat.format(race.getBodyworkDamage()) : "");
        textBuffer.append(race.getSuspensionDamage() > 0.1 ? "\nSuspension dmg\n" + numberFormat.format(race.getSuspensionDamage()) : "");
        // Repair time is shown if either damage value exceeds 0.1.
        textBuffer.append((race.getBodyworkDamage() > 0.1) || (race.getSuspensionDamage() > 0.1) ?
                "\nRepair time\n" + numberFormat.format(race.getRepairTime()) + "s\n" : "");

        if (RaceTelemetryHub.isDebugMode()) {
            textBuffer.append("\nTyres: ")
                    .append(race.getTyreCurrent()).append("|")
                    .append(race.getTyreNext()).append("|")
                    .append(race.getTyreRearSet());
        } else {
            textBuffer.append("\nNext tyres: ").append(race.getTyreNext());
        }
        textBuffer.append(race.getRefuelAmount() > 0.1 ? "\nRefuel: " + race.getRefuelAmount() : "");
        // Brake bias always has exactly one decimal: 56.25 prints "56.2" under the default
        // half-even rounding.
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        textBuffer.append("\n\nBrakeBias: ")
                .append(numberFormat.format(race.getBrakeBias()));

        textBuffer.append(race.isEngineOn() ? "\nEngine: ON" : "\nEngine: OFF");
        if (race.isStarterOn()) {
            textBuffer.append(race.isStarterOn() ? "\nStarter: ON" : "\nStarter: OFF");
        }
        if (race.isIgnitionOn()) {
            textBuffer.append(race.isIgnitionOn() ? "\nIgnition: ON" : "\nIgnition: OFF");
        }
        // Flashing lights take precedence over the lights level.
        if (race.isFlashingLights()) {
            textBuffer.append("\nFLASHING lights");
        } else {
            // Both branches add exactly one line, so the lines after it keep their place.
            textBuffer.append(race.getLightsLevel() > 0.1 ? "\nLights: " + race.getLightsSetting() : "\n");
        }
        textBuffer.append(race.isRainLights() ? "\nRainLights " : "\n");
        if (race.getWiperLevel() > 0.1) {
            textBuffer.append("\nWipers: ").append(race.getWiperLevel());
        } else {
            textBuffer.append("\n");
        }
        textBuffer.append(race.isLeftIndicator() || race.isRightIndicator() ?
                "\n" + (race.isLeftIndicator() ? "<-- " : " ")
                        + (race.isRightIndicator() ? " --> " : " ") : "");

        carStatusLabel.setText(textBuffer.toString());

        // Appends to the text set just above. Receiving with debug on adds front and rear
        // calibration averages with four decimals: 0.12 and 0.14 give "0.1300". Receiving without
        // debug adds one space. Not receiving adds the calibration warning.
        if (Settings.isShowPenalties()) {
            numberFormat.setMaximumFractionDigits(4);
            numberFormat.setMinimumFractionDigits(4);
            carStatusLabel.setText(carStatusLabel.getText()
                            + (LapStats.isRefuelling() ? "REFUELLING\n" : "")
                            + (TelemetryReceiver.isShmemReceiving() ?
                            RaceTelemetryHub.isDebugMode() ?
                                    "\n\nCalib:"
                                            + "\n F " + numberFormat.format((TelemetryReceiver.frontLeftCalibration.getValue() + TelemetryReceiver.frontRightCalibration.getValue()) / 2.0)
                                            + "\n R " + numberFormat.format((TelemetryReceiver.rearLeftCalibration.getValue() + TelemetryReceiver.rearRightCalibration.getValue()) / 2.0) : " "
                            : "\n Wheels not calibrated")
            );
            // Puts the shared format back to two fixed decimals after the four-decimal block.
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(2);
        }
        carStatusLabel.setVisible(true);
    }

    /**
     * Fills come from slip and brake percentages first. The temperature checks after them override
     * both fills, so they must stay last.
     */
    private static void setTyreColors(CarDataSource dataSource, Rectangle t, Rectangle b, Wheel wheel) {
        t.setFill(ColorPalette.getPercentColor(dataSource.getWheelSlip(wheel)));
        b.setFill(ColorPalette.getPercentColor(dataSource.getWheelBrake(wheel)));

        if (dataSource.getWheelTemp(wheel) < 17.0) {
            t.setFill(Color.BLACK);
            b.setFill(Color.BLACK);
        } else if (dataSource.getWheelTemp(wheel) < 20.0) {
            t.setFill(Color.DARKRED);
            b.setFill(Color.DARKRED);
        }
    }

    /**
     * The minimum is read after the maximum was cut to 1, so the saved value is at most 1. Only
     * the minimum is restored on exit; the maximum is left at 2.
     */
    private String tyreDetailText(CarDataSource dataSource, Wheel wheel) {
        String s = "";
        numberFormat.setMaximumFractionDigits(1);
        int mfd = numberFormat.getMinimumFractionDigits();
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setMaximumFractionDigits(2);
        s += numberFormat.format(dataSource.getWheelTemp(wheel)) + " Psi";
        numberFormat.setMinimumFractionDigits(mfd);
        s += wheel == Wheel.FRONT_LEFT || wheel == Wheel.REAR_LEFT
                ? "\nO:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelRideHeight(wheel), 0, false) +
                "|M:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelSpring(wheel), 0, false) +
                "|I:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelDamper(wheel), 0, false)

                : "\nI:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelRideHeight(wheel), 0, false) +
                "|M:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelSpring(wheel), 0, false) +
                "|O:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelDamper(wheel), 0, false);
        if (Settings.isShowPenalties()) {
            s += tyreWearText(dataSource, wheel)
                    + "\n" + dataSource.getSharedName();
        }
        return s;
    }

    /**
     * Wear uses the digit count from settings. Dirt then uses exactly one decimal. On return the
     * maximum is 2 and the minimum stays 1.
     */
    private String tyreWearText(CarDataSource dataSource, Wheel wheel) {
        String s = "";
        numberFormat.setMaximumFractionDigits(Settings.getWearDigits());
        numberFormat.setMinimumFractionDigits(Settings.getWearDigits());
        s += "\nWear: " + numberFormat.format(dataSource.getWheelWear(wheel));
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        // With the plugin on, either branch adds one line, so the line count does not depend on
        // the dirt value.
        if (CarDataSource.isPluginEnabled()) {
            if (dataSource.getWheelValue(CarDataSource.getDefaultCount(), wheel)
                    > 0.001) {
                s += "\nDirt: " + numberFormat.format(
                        dataSource.getWheelValue(CarDataSource.getDefaultCount(), wheel));
            } else {
                s += "\n";
            }
        }
        numberFormat.setMaximumFractionDigits(2);
        return s;
    }

    /**
     * Colours are set before the labels. Lowering the maximum to 0 also drops the minimum to 0, so
     * damage values print as whole numbers.
     */
    private void updateTyrePanels(final RaceTelemetry race) {
        setBrakeColorsFor(race, rearLeftBrakeRect, rearLeftTyreRect, Wheel.REAR_LEFT);
        setBrakeColorsFor(race, frontLeftBrakeRect, frontLeftTyreRect, Wheel.FRONT_LEFT);
        setBrakeColorsFor(race, frontRightBrakeRect, frontRightTyreRect, Wheel.FRONT_RIGHT);
        setBrakeColorsFor(race, rearRightBrakeRect, rearRightTyreRect, Wheel.REAR_RIGHT);
        numberFormat.setMaximumFractionDigits(0);

        rearLeftTempLabel.setText(UnitConversions.formatTemperature(race.getTyreTemp(Wheel.REAR_LEFT), 1, true, true));
        rearLeftSubLabel.setText("");
        rearLeftDetailLabel.setText(brakeDetailText(race, Wheel.REAR_LEFT));
        if (race.getTyreDamage(Wheel.REAR_LEFT) > 0.0) {
            rearLeftDamageLabel.setText(rearLeftDamageLabel.getText() + "\n " + numberFormat.format(race.getTyreDamageValue(Wheel.REAR_LEFT)));
        }

        frontLeftTempLabel.setText(UnitConversions.formatTemperature(race.getTyreTemp(Wheel.FRONT_LEFT), 1, true, true));
        frontLeftSubLabel.setText("");
        frontLeftDetailLabel.setText(brakeDetailText(race, Wheel.FRONT_LEFT));
        if (race.getTyreDamage(Wheel.FRONT_LEFT) > 0.0) {
            frontLeftDamageLabel.setText(frontLeftDamageLabel.getText() + "\n " + numberFormat.format(race.getTyreDamageValue(Wheel.FRONT_LEFT)));
        }

        frontRightTempLabel.setText(UnitConversions.formatTemperature(race.getTyreTemp(Wheel.FRONT_RIGHT), 1, true, true));
        frontRightSubLabel.setText("");
        frontRightDetailLabel.setText(brakeDetailText(race, Wheel.FRONT_RIGHT));
        if (race.getTyreDamage(Wheel.FRONT_RIGHT) > 0.0) {
            frontRightDamageLabel.setText(frontRightDamageLabel.getText() + "\n" + numberFormat.format(race.getTyreDamageValue(Wheel.FRONT_RIGHT)));
        }

        rearRightTempLabel.setText(UnitConversions.formatTemperature(race.getTyreTemp(Wheel.REAR_RIGHT), 1, true, true));
        rearRightSubLabel.setText("");
        rearRightDetailLabel.setText(brakeDetailText(race, Wheel.REAR_RIGHT));
        if (race.getTyreDamage(Wheel.REAR_RIGHT) > 0.0) {
            rearRightDamageLabel.setText(rearRightDamageLabel.getText() + "\n" + numberFormat.format(race.getTyreDamageValue(Wheel.REAR_RIGHT)));
        }

        rearLeftHeightBar.setHeight(race.getTyreHeight(Wheel.REAR_LEFT));
        frontLeftHeightBar.setHeight(race.getTyreHeight(Wheel.FRONT_LEFT));
        frontRightHeightBar.setHeight(race.getTyreHeight(Wheel.FRONT_RIGHT));
        rearRightHeightBar.setHeight(race.getTyreHeight(Wheel.REAR_RIGHT));

        // Load bars scale wheel load by the receiver's front and rear ratios while shared memory
        // is receiving.
        if (TelemetryReceiver.isShmemReceiving()) {
            setBrakeColorsBar(rearLeftLoadMarker, rearLeftLoadBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.REAR_LEFT)
                    * TelemetryReceiver.getRearRatio(), SimFeed.getAccData().getWheelPosition(Wheel.REAR_LEFT));
            setBrakeColorsBar(frontLeftLoadMarker, frontLeftLoadBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.FRONT_LEFT)
                    * TelemetryReceiver.getFrontRatio(), SimFeed.getAccData().getWheelPosition(Wheel.FRONT_LEFT));
            setBrakeColorsBar(frontRightLoadMarker, frontRightLoadBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.FRONT_RIGHT)
                    * TelemetryReceiver.getFrontRatio(), SimFeed.getAccData().getWheelPosition(Wheel.FRONT_RIGHT));
            setBrakeColorsBar(rearRightLoadMarker, rearRightLoadBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.REAR_RIGHT)
                    * TelemetryReceiver.getRearRatio(), SimFeed.getAccData().getWheelPosition(Wheel.REAR_RIGHT));

        } else {
            // Without shared memory, fixed multipliers take the place of those ratios: one value
            // for both rear wheels and one for both fronts.
            setBrakeColorsBar(rearLeftLoadMarker, rearLeftLoadBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.REAR_LEFT)
                    * 1.27260005474090576171875, SimFeed.getAccData().getWheelPosition(Wheel.REAR_LEFT));
            setBrakeColorsBar(frontLeftLoadMarker, frontLeftLoadBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.FRONT_LEFT)
                    * 1.22609996795654296875, SimFeed.getAccData().getWheelPosition(Wheel.FRONT_LEFT));
            setBrakeColorsBar(frontRightLoadMarker, frontRightLoadBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.FRONT_RIGHT)
                    * 1.22609996795654296875, SimFeed.getAccData().getWheelPosition(Wheel.FRONT_RIGHT));
            setBrakeColorsBar(rearRightLoadMarker, rearRightLoadBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.REAR_RIGHT)
                    * 1.27260005474090576171875, SimFeed.getAccData().getWheelPosition(Wheel.REAR_RIGHT));

        }
    }

    /**
     * The first rectangle is filled from brake temperature and the second from tyre temperature.
     * The pressure checks below override both fills, so they must come after.
     */
    private static void setBrakeColorsFor(RaceTelemetry race, Rectangle t, Rectangle b, Wheel wheel) {
        t.setFill(ColorPalette.getPercentColor(race.getBrakeTemp(wheel)));
        b.setFill(ColorPalette.getPercentColor(race.getTyreTemp(wheel)));

        // GT4 cars use lower pressure thresholds
        if (race.getCarModel().getCarClass() == CarClass.GT4) {
            if (race.getTyrePressure(wheel) < 17.0) {
                t.setFill(Color.BLACK);
                b.setFill(Color.BLACK);
            } else if (race.getTyrePressure(wheel) < 20.0) {
                t.setFill(Color.DARKRED);
                b.setFill(Color.DARKRED);
            }
        } else if (race.getTyrePressure(wheel) < 19.0) {
            t.setFill(Color.BLACK);
            b.setFill(Color.BLACK);
        } else if (race.getTyrePressure(wheel) < 23.0) {
            t.setFill(Color.DARKRED);
            b.setFill(Color.DARKRED);
        }
        // Only the first rectangle's stroke marks the wet compound; every other compound resets it
        // to dark gray.
        if (race.getCompoundIndex() == AccTyreType.ACC_WET.getId()) {
            t.setStroke(AccTyreType.ACC_WET.getColor());
        } else {
            t.setStroke(Color.DARKGRAY);
        }
    }

    /**
     * The saved minimum is at most 1 because the maximum was cut first, and it is restored before
     * returning. A pressure of 27.456 prints "27.46 Psi".
     */
    private String brakeDetailText(RaceTelemetry race, Wheel wheel) {
        numberFormat.setMaximumFractionDigits(1);
        int mfd = numberFormat.getMinimumFractionDigits();
        numberFormat.setMinimumFractionDigits(1);
        String s = "";
        numberFormat.setMaximumFractionDigits(2);
        s += numberFormat.format(race.getTyrePressure(wheel)) + " Psi";
        // Pads and disks are listed only below 99.9 %. Thickness shows up to 2 decimals and
        // percent shows 1, so 98.44 prints "98.4 %".
        if (race.getBrakePadPercent(wheel) < 99.9) {
            numberFormat.setMaximumFractionDigits(2);
            s += "\nBrake Pads\n  " + numberFormat.format(race.getBrakePadMm(wheel)) + "mm, ";
            numberFormat.setMaximumFractionDigits(1);
            s += numberFormat.format(race.getBrakePadPercent(wheel)) + " %";
        }
        if (race.getDiskPercent(wheel) < 99.9) {
            numberFormat.setMaximumFractionDigits(2);
            s += "\nBrake Disk\n  " + numberFormat.format(race.getDiskMm(wheel)) + "mm, ";
            numberFormat.setMaximumFractionDigits(1);
            s += numberFormat.format(race.getDiskPercent(wheel)) + " %";
        }
        numberFormat.setMaximumFractionDigits(2);
        s += race.getSuspDamageLevel(wheel) > 0.0 ? "\nSusp Dam\n  " + numberFormat.format(race.getSuspDamageValue(wheel)) + " " : "";
        if (Settings.isShowPenalties()) {
            s += "\n" + race.getTyreLabel();
        }
        numberFormat.setMaximumFractionDigits(1);
        s += "\nNext pitstop";
        // One decimal at most, with at least as many as the restored minimum at entry.
        s += "\n  " + numberFormat.format(race.getNextPitstopPsi(wheel)) + " psi";
        numberFormat.setMinimumFractionDigits(mfd);
        return s;
    }

    /**
     * Pressure goes through formatPressure and does not use the shared format. Wear uses the
     * settings digit count.
     */
    private String tyreSetText(final TyreTracker tyreTracker, int area, Wheel wheel) {
        String text = "";
        text += UnitConversions.formatPressure(tyreTracker.getWheelLoad(area, wheel), 1, true);
        numberFormat.setMaximumFractionDigits(Settings.getWearDigits());
        numberFormat.setMinimumFractionDigits(Settings.getWearDigits());
        text += "\nWear: " + numberFormat.format(tyreTracker.getWheelWear(area, wheel)) + " %";//tyre wear in percent
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        // The slip ratio is scaled by 1000. 0.0123 prints "12.30%".
        text += "\nGrip: " + numberFormat.format(
                (1000.0 * tyreTracker.getWheelSlipRatio(area, wheel))) + "%";
        text += "\n" + UnitConversions.formatTemperatureDigits(
                tyreTracker.getWheelZoneValue(area, HorizontalAlignment.LEFT, wheel), 1) + " " +
                UnitConversions.formatTemperatureDigits(
                        tyreTracker.getWheelZoneValue(area, HorizontalAlignment.CENTER, wheel), 1)
                + " "
                + UnitConversions.formatTemperatureDigits(
                tyreTracker.getWheelZoneValue(area, HorizontalAlignment.RIGHT, wheel), 1);
        // Debug mode adds a second row built from zone indices 0, 1 and 2.
        if (RaceTelemetryHub.isDebugMode()) {
            text += "\n" + UnitConversions.formatTemperatureDigits(tyreTracker.getWheelZoneIndexed(area, 0, wheel), 1) + " "
                    + UnitConversions.formatTemperatureDigits(tyreTracker.getWheelZoneIndexed(area, 1, wheel), 1) + " "
                    + UnitConversions.formatTemperatureDigits(tyreTracker.getWheelZoneIndexed(area, 2, wheel), 1);
        }
        // A damage line is added only for a positive damage value.
        if (tyreTracker.getWheelDamage(area, wheel) > 0) {
            text += "\n" + tyreTracker.getWheelWearLevel(area, wheel)
                    + " (" + tyreTracker.getWheelDamage(area, wheel) + ")";
        }
        return text;
    }

    /**
     * Temperature labels are mirrored for right wheels. Any other wheel value adds no temperature
     * line.
     */
    private String tyreInfoText(final SessionSnapshotBuilder data, Wheel wheel) {
        String s = "";
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        if (wheel == Wheel.FRONT_LEFT || wheel == Wheel.REAR_LEFT) {
            s += "O:" + UnitConversions.formatTemperatureWithUnit(data.getOuterTemp(wheel), 0, false) +
                    "|M:" + UnitConversions.formatTemperatureWithUnit(data.getMiddleTemp(wheel), 0, false) +
                    "|I:" + UnitConversions.formatTemperatureWithUnit(data.getInnerTemp(wheel), 0, false);
        } else if (wheel == Wheel.FRONT_RIGHT || wheel == Wheel.REAR_RIGHT) {
            s += "I:" + UnitConversions.formatTemperatureWithUnit(data.getOuterTemp(wheel), 0, false) +
                    "|M:" + UnitConversions.formatTemperatureWithUnit(data.getMiddleTemp(wheel), 0, false) +
                    "|O:" + UnitConversions.formatTemperatureWithUnit(data.getInnerTemp(wheel), 0, false);
        }
        if (Settings.isHideOverlay()) {
            s += "\nRim ";
            s += UnitConversions.formatTemperature(data.getRimTemp(wheel), 1, true, true);
            s += "\nAir ";
            s += UnitConversions.formatTemperature(data.getAirPressure(wheel), 1, true, true);
            s += "\nTread ";
            s += UnitConversions.formatTemperature(data.getTreadDepth(wheel), 1, true, true);
            s += "\nLayer ";
            s += UnitConversions.formatTemperature(data.getLayerTemp(wheel), 1, true, true);
            s += "\nTemp ";
            s += UnitConversions.formatTemperature(data.getCarcassTemp(wheel), 1, true, true);
        }
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        // The raw pressure is divided by 100 and shown with two decimals: 2750 prints "27.50 Bar".
        s += "\n" + numberFormat.format(data.getPressure(wheel) / 100f) + " Bar";//TYRE PRESSURE FOR USER
        // Wear needs the setting on and a value above 0.001. It uses the settings digit count only
        // in shared memory backup mode and two decimals otherwise.
        if (Settings.isDisplayForcesReversed()
                && data.getWearPercent(wheel) > 0.001) {
            if (SessionSnapshotBuilder.isShmemBackup()) {
                numberFormat.setMaximumFractionDigits(Settings.getWearDigits());
                numberFormat.setMinimumFractionDigits(Settings.getWearDigits());
            }
            s += "\nWear: " + numberFormat.format(data.getWearPercent(wheel)) + " %";//TYRE WEAR FOR USER
        }
        // Returns early with the debug text and leaves the shared format at three fixed decimals.
        if (Settings.isShowPenalties()) {
            numberFormat.setMaximumFractionDigits(3);
            numberFormat.setMinimumFractionDigits(3);
            return s + snapshotDebugText(data, wheel);
        }
        return s;
    }

    /**
     * Shows the upper-cased name followed by the code in parentheses. The format is left at two
     * fixed decimals.
     */
    private String compoundText(final Telemetry telemetry, Wheel wheel) {
        String s = "";
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        s += telemetry.getWheel(wheel).getName().toUpperCase() + "(" + telemetry.getWheel(wheel).getCode() + ")";
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        return s;
    }

    private String tyreTempText(final TelemetrySource telemetry, Wheel wheel) {
        // A null source yields empty text and leaves the shared format unchanged.
        if (telemetry == null) {
            return "";
        }
        String s = "";
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        if (wheel == Wheel.FRONT_LEFT || wheel == Wheel.REAR_LEFT) {
            s += "O:" + UnitConversions.formatTemperatureWithUnit(telemetry.getOuterTemp(wheel), 0, false) +
                    "|M:" + UnitConversions.formatTemperatureWithUnit(telemetry.getMiddleTemp(wheel), 0, false) +
                    "|I:" + UnitConversions.formatTemperatureWithUnit(telemetry.getInnerTemp(wheel), 0, false);
        } else if (wheel == Wheel.FRONT_RIGHT || wheel == Wheel.REAR_RIGHT) {
            s += "I:" + UnitConversions.formatTemperatureWithUnit(telemetry.getOuterTemp(wheel), 0, false) +
                    "|M:" + UnitConversions.formatTemperatureWithUnit(telemetry.getMiddleTemp(wheel), 0, false) +
                    "|O:" + UnitConversions.formatTemperatureWithUnit(telemetry.getInnerTemp(wheel), 0, false);
        }
        // Temperatures get one decimal while shared memory is receiving and whole numbers
        // otherwise.
        int digits = 0;
        if (TelemetrySource.isShmemReceiving()) {
            digits = 1;
        }
        if (Settings.isHideOverlay()) {
            s += "\nRim ";
            s += UnitConversions.formatTemperature(telemetry.getRimTemp(wheel), digits, true, true);
            s += "\nAir ";
            s += UnitConversions.formatTemperature(telemetry.getAirTemp(wheel), digits, true, true);
            s += "\nTread ";
            s += UnitConversions.formatTemperature(telemetry.getTreadTemp(wheel), digits, true, true);
            s += "\nLayer ";
            s += UnitConversions.formatTemperature(telemetry.getLayerTemp(wheel), digits, true, true);
            s += "\nTemp ";
            s += UnitConversions.formatTemperature(telemetry.getCoreTemp(wheel), digits, true, true);
        }
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        // The same /100 Bar conversion as the snapshot text: 2750 prints "27.50 Bar".
        s += "\n" + numberFormat.format(telemetry.getPressureRaw(wheel) / 100f) + " Bar";//TYRE PRESSURE FOR USER
        if (Settings.isDisplayForcesReversed()
                && telemetry.getWearValue(wheel) > 0.001) {
            if (TelemetrySource.isShmemReceiving()) {
                numberFormat.setMaximumFractionDigits(Settings.getWearDigits());
                numberFormat.setMinimumFractionDigits(Settings.getWearDigits());
            }
            s += "\nWear: " + numberFormat.format(telemetry.getWearValue(wheel)) + " %";//TYRE WEAR FOR USER
        }
        // Two fixed decimals are restored before the branch, so the normal return leaves 2/2. The
        // debug return leaves 3/3.
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        if (Settings.isShowPenalties()) {
            numberFormat.setMaximumFractionDigits(3);
            numberFormat.setMinimumFractionDigits(3);
            return s + telemetryDebugText(telemetry, wheel);
        }
        return s;
    }
}
