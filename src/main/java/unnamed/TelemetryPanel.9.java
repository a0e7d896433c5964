package unnamed;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

public final class TelemetryPanel extends Pane {
    private final TelemetryApp dataSource;
    ComboBox carSelector;
    private final boolean enabled=true;
    /**
     * One DecimalFormat is shared by all formatters. Each sets its own fraction digits before
     * formatting, so calls must not interleave: a format between another method's digit change and
     * its own would print with the wrong number of decimals.
     */
    private final DecimalFormat numberFormat = new DecimalFormat("########.###");
    private final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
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
    private Rectangle panelBodyB;
    private Rectangle frontLeftOuter;
    private Rectangle frontRightOuter;
    private Rectangle panelBodyE;
    private Rectangle panelInnerB;
    private Rectangle frontLeftBrakeBar;
    private Rectangle frontRightBrakeBar;
    private Rectangle panelInnerE;
    private Rectangle panelTreadB;
    private Rectangle panelBrakeB;
    private Rectangle frontLeftBrakeBar2;
    private Rectangle frontLeftBrakeDiskBar;
    private Rectangle frontRightBrakeBar2;

    private Rectangle frontRightBrakeDiskBar;
    private Rectangle frameTop;
    private Rectangle frameBottom;
    private Label rearLeftPressureLabel;
    private Label highLabel;
    private Label frontLeftPressureLabel;
    private Label averageLabel;
    private Label frontRightPressureLabel;
    private Label frontRightSpacerLabel;
    private Label rearRightPressureLabel;
    private Label hintLabel;
    private Label labelExtraB;
    private Label frontLeftInfoLabel;
    private Label frontRightInfoLabel;
    private Label labelExtraE;



    private Rectangle rearLeftBar;
    private Rectangle frontLeftBar;
    private Rectangle frontRightBar;

    private Rectangle rearRightBar;

    private void updateTyres(TelemetryParser activePlayer, int carPlayer) {

        // The catch covers only the eight colour blocks. A NullPointerException from any getter,
        // the car status entry or the team colour lookup replaces all eight fills with the
        // per-corner channel colours. Strokes keep whatever they last held.
        try {

            // A reading below 0.5 paints both blocks of this corner black. Only the fill changes,
            // so the stroke keeps the team colour from the last update above the threshold.
            if (activePlayer.getWheelTemperature(carPlayer, Wheel.REAR_LEFT) < 0.5) {
                panelBodyB.setFill(Color.BLACK);
                panelInnerB.setFill(Color.BLACK);
            } else {
                panelBodyB.setStroke(RaceData.getCarColor(activePlayer
                        .getCarStatus()
                        .getEntry(carPlayer)
                        .getTeamId()));
                panelBodyB.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreSurfaceTemperature(carPlayer, Wheel.REAR_LEFT)));
                panelInnerB.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreInnerTemperature(carPlayer, Wheel.REAR_LEFT)));
            }

            if (activePlayer.getWheelTemperature(carPlayer, Wheel.FRONT_LEFT) < 0.5) {
                frontLeftOuter.setFill(Color.BLACK);
                frontLeftBrakeBar.setFill(Color.BLACK);
            } else {
                frontLeftOuter.setStroke(RaceData.getCarColor(activePlayer
                        .getCarStatus()
                        .getEntry(carPlayer)
                        .getTeamId()));
                frontLeftOuter.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreSurfaceTemperature(carPlayer, Wheel.FRONT_LEFT)));
                frontLeftBrakeBar.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreInnerTemperature(carPlayer, Wheel.FRONT_LEFT)));
            }

            if (activePlayer.getWheelTemperature(carPlayer, Wheel.FRONT_RIGHT) < 0.5) {
                frontRightOuter.setFill(Color.BLACK);
                frontRightBrakeBar.setFill(Color.BLACK);
            } else {
                frontRightOuter.setStroke(RaceData.getCarColor(activePlayer
                        .getCarStatus()
                        .getEntry(carPlayer)
                        .getTeamId()));
                frontRightOuter.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreSurfaceTemperature(carPlayer, Wheel.FRONT_RIGHT)));
                frontRightBrakeBar.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreInnerTemperature(carPlayer, Wheel.FRONT_RIGHT)));
            }

            if (activePlayer.getWheelTemperature(carPlayer, Wheel.REAR_RIGHT) < 0.5) {
                panelBodyE.setFill(Color.BLACK);
                panelInnerE.setFill(Color.BLACK);
            } else {
                panelBodyE.setStroke(RaceData.getCarColor(activePlayer
                        .getCarStatus()
                        .getEntry(carPlayer)
                        .getTeamId()));
                panelBodyE.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreSurfaceTemperature(carPlayer, Wheel.REAR_RIGHT)));
                panelInnerE.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreInnerTemperature(carPlayer, Wheel.REAR_RIGHT)));
            }

        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
            panelBodyB.setFill(TelemetryChannel.SUSP_POS_RL.getColor());
            panelInnerB.setFill(TelemetryChannel.SUSP_POS_RL.getColor());
            frontLeftOuter.setFill(TelemetryChannel.SUSP_POS_FL.getColor());
            frontLeftBrakeBar.setFill(TelemetryChannel.SUSP_POS_FL.getColor());
            frontRightOuter.setFill(TelemetryChannel.SUSP_POS_FR.getColor());
            frontRightBrakeBar.setFill(TelemetryChannel.SUSP_POS_FR.getColor());
            panelBodyE.setFill(TelemetryChannel.SUSP_POS_RR.getColor());
            panelInnerE.setFill(TelemetryChannel.SUSP_POS_RR.getColor());

        }

        // These label and bar updates sit outside the try, so an exception here reaches the caller
        // rather than the fallback colours. Corner order is rear-left, front-left, front-right,
        // rear-right: the four pressure labels take the inner value and the next four take the
        // surface value.
        rearLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreInnerTemperature(carPlayer, Wheel.REAR_LEFT), 0, 3, true));
        frontLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreInnerTemperature(carPlayer, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightPressureLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreInnerTemperature(carPlayer, Wheel.FRONT_RIGHT), 0, 3, true));
        rearRightPressureLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreInnerTemperature(carPlayer, Wheel.REAR_RIGHT), 0, 3, true));
        highLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreSurfaceTemperature(carPlayer, Wheel.REAR_LEFT), 0, 3, true));
        averageLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreSurfaceTemperature(carPlayer, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightSpacerLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreSurfaceTemperature(carPlayer, Wheel.FRONT_RIGHT), 0, 3, true));
        hintLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreSurfaceTemperature(carPlayer, Wheel.REAR_RIGHT), 0, 3, true));
        // This source has no per-wheel extra line, so the four are cleared. updateWheels fills
        // them instead.
        labelExtraB.setText("");
        frontLeftInfoLabel.setText("");
        frontRightInfoLabel.setText("");
        labelExtraE.setText("");
        // Only the car whose index equals RaceData.getStintCount() drives the bars. Every other
        // car passes zeros, which leave all eight bars at zero height with no shift.
        if(carPlayer==RaceData.getStintCount()){
            updateSuspensionBars(panelTreadB,
                    panelBrakeB,
                    activePlayer.getSpeedKmh(carPlayer),
                    activePlayer.getWheelSpeedKmh(Wheel.REAR_LEFT),
                    activePlayer.getWheelDistance(Wheel.REAR_LEFT)*20f);
            updateSuspensionBars(frontLeftBrakeBar2,
                    frontLeftBrakeDiskBar,
                    activePlayer.getSpeedKmh(carPlayer),
                    activePlayer.getWheelSpeedKmh(Wheel.FRONT_LEFT),
                    activePlayer.getWheelDistance(Wheel.FRONT_LEFT)*20f);
            updateSuspensionBars(frontRightBrakeBar2,
                    frontRightBrakeDiskBar,
                    activePlayer.getSpeedKmh(carPlayer),
                    activePlayer.getWheelSpeedKmh(Wheel.FRONT_RIGHT),
                    activePlayer.getWheelDistance(Wheel.FRONT_RIGHT)*20f);
            updateSuspensionBars(frameTop,
                    frameBottom,
                    activePlayer.getSpeedKmh(carPlayer),
                    activePlayer.getWheelSpeedKmh(Wheel.REAR_RIGHT),
                    activePlayer.getWheelDistance(Wheel.REAR_RIGHT)*20f);
        }else{
            updateSuspensionBars(panelTreadB,
                    panelBrakeB,
                    0,
                    0,
                    0);
            updateSuspensionBars(frontLeftBrakeBar2,
                    frontLeftBrakeDiskBar,
                    0,
                    0,
                    0);
            updateSuspensionBars(frontRightBrakeBar2,
                    frontRightBrakeDiskBar,
                    0,
                    0,
                    0);
            updateSuspensionBars(frameTop,
                    frameBottom,
                    0,
                    0,
                    0);
        }
        // The wear value is used directly as a height in pixels, so a reading of 40 gives a 40 px
        // bar.
        rearLeftBar.setHeight(activePlayer.getTyreWear(carPlayer, Wheel.REAR_LEFT));
        frontLeftBar.setHeight(activePlayer.getTyreWear(carPlayer, Wheel.FRONT_LEFT));
        frontRightBar.setHeight(activePlayer.getTyreWear(carPlayer, Wheel.FRONT_RIGHT));
        rearRightBar.setHeight(activePlayer.getTyreWear(carPlayer, Wheel.REAR_RIGHT));
    }

    /**
     * Same layout as updateTyres, fed from F12019Data. The black threshold tests
     * getBrakeTemperature, the outer fill follows getTyreTemp, the inner fill follows
     * getTyrePressure, and the stroke takes getTeamColor.
     */
    private void updateWheels(F12019Data carTelemetryData, int carPlayer) {

        try {

            if (carTelemetryData.getBrakeTemperature(carPlayer, Wheel.REAR_LEFT) < 0.5) {
                panelBodyB.setFill(Color.BLACK);
                panelInnerB.setFill(Color.BLACK);
            } else {
                panelBodyB.setStroke(carTelemetryData.getTeamColor(carPlayer));
                panelBodyB.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyreTemp(carPlayer, Wheel.REAR_LEFT
                        )));
                panelInnerB.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyrePressure(carPlayer, Wheel.REAR_LEFT)));
            }

            if (carTelemetryData.getBrakeTemperature(carPlayer, Wheel.FRONT_LEFT) < 0.5) {
                frontLeftOuter.setFill(Color.BLACK);
                frontLeftBrakeBar.setFill(Color.BLACK);
            } else {
                frontLeftOuter.setStroke(carTelemetryData.getTeamColor(carPlayer));
                frontLeftOuter.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyreTemp(carPlayer, Wheel.FRONT_LEFT
                        )));
                frontLeftBrakeBar.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyrePressure(carPlayer, Wheel.FRONT_LEFT)));
            }

            if (carTelemetryData.getBrakeTemperature(carPlayer, Wheel.FRONT_RIGHT) < 0.5) {
                frontRightOuter.setFill(Color.BLACK);
                frontRightBrakeBar.setFill(Color.BLACK);
            } else {
                frontRightOuter.setStroke(carTelemetryData.getTeamColor(carPlayer));
                frontRightOuter.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyreTemp(carPlayer, Wheel.FRONT_RIGHT
                        )));
                frontRightBrakeBar.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyrePressure(carPlayer, Wheel.FRONT_RIGHT)));
            }

            if (carTelemetryData.getBrakeTemperature(carPlayer, Wheel.REAR_RIGHT) < 0.5) {
                panelBodyE.setFill(Color.BLACK);
                panelInnerE.setFill(Color.BLACK);
            } else {
                panelBodyE.setFill(carTelemetryData.getTeamColor(carPlayer));
                panelBodyE.setStroke(carTelemetryData.getTeamColor(carPlayer));
                panelBodyE.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyreTemp(carPlayer, Wheel.REAR_RIGHT
                        )));
                panelInnerE.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyrePressure(carPlayer, Wheel.REAR_RIGHT)));
            }

        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
            panelBodyB.setFill(TelemetryChannel.SUSP_POS_RL.getColor());
            panelInnerB.setFill(TelemetryChannel.SUSP_POS_RL.getColor());
            frontLeftOuter.setFill(TelemetryChannel.SUSP_POS_FL.getColor());
            frontLeftBrakeBar.setFill(TelemetryChannel.SUSP_POS_FL.getColor());
            frontRightOuter.setFill(TelemetryChannel.SUSP_POS_FR.getColor());
            frontRightBrakeBar.setFill(TelemetryChannel.SUSP_POS_FR.getColor());
            panelBodyE.setFill(TelemetryChannel.SUSP_POS_RR.getColor());
            panelInnerE.setFill(TelemetryChannel.SUSP_POS_RR.getColor());

        }

        // Pressure labels take getTyrePressure and the next four take getTyreTemp, in the same
        // corner order as updateTyres.
        rearLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyrePressure(carPlayer, Wheel.REAR_LEFT), 0, 3, true));
        frontLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyrePressure(carPlayer, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightPressureLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyrePressure(carPlayer, Wheel.FRONT_RIGHT), 0, 3, true));
        rearRightPressureLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyrePressure(carPlayer, Wheel.REAR_RIGHT), 0, 3, true));
        highLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyreTemp(carPlayer, Wheel.REAR_LEFT), 0, 3, true));
        averageLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyreTemp(carPlayer, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightSpacerLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyreTemp(carPlayer, Wheel.FRONT_RIGHT), 0, 3, true));
        hintLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyreTemp(carPlayer, Wheel.REAR_RIGHT), 0, 3, true));
        // Each corner gets a second text block from formatPressureText, which can span two lines.
        labelExtraB.setText(formatPressureText(carTelemetryData, carPlayer, Wheel.REAR_LEFT));
        frontLeftInfoLabel.setText(formatPressureText(carTelemetryData, carPlayer, Wheel.FRONT_LEFT));
        frontRightInfoLabel.setText(formatPressureText(carTelemetryData, carPlayer, Wheel.FRONT_RIGHT));
        labelExtraE.setText(formatPressureText(carTelemetryData, carPlayer, Wheel.REAR_RIGHT));
        if(carPlayer==RaceData.getStintCount()){
            // Here suspension position is passed as the wheelSpeed argument, and suspension
            // velocity times 20 as travel.
            updateSuspensionBars(panelTreadB,
                    panelBrakeB,
                    carTelemetryData.getSpeed(carPlayer),
                    carTelemetryData.getSuspensionPosition(Wheel.REAR_LEFT),
                    carTelemetryData.getSuspensionVelocity(Wheel.REAR_LEFT)*20f);
            updateSuspensionBars(frontLeftBrakeBar2,
                    frontLeftBrakeDiskBar,
                    carTelemetryData.getSpeed(carPlayer),
                    carTelemetryData.getSuspensionPosition(Wheel.FRONT_LEFT),
                    carTelemetryData.getSuspensionVelocity(Wheel.FRONT_LEFT)*20f);
            updateSuspensionBars(frontRightBrakeBar2,
                    frontRightBrakeDiskBar,
                    carTelemetryData.getSpeed(carPlayer),
                    carTelemetryData.getSuspensionPosition(Wheel.FRONT_RIGHT),
                    carTelemetryData.getSuspensionVelocity(Wheel.FRONT_RIGHT)*20f);
            updateSuspensionBars(frameTop,
                    frameBottom,
                    carTelemetryData.getSpeed(carPlayer),
                    carTelemetryData.getSuspensionPosition(Wheel.REAR_RIGHT),
                    carTelemetryData.getSuspensionVelocity(Wheel.REAR_RIGHT)*20f);
        }else{
            updateSuspensionBars(panelTreadB,
                    panelBrakeB,
                    0,
                    0,
                    0);
            updateSuspensionBars(frontLeftBrakeBar2,
                    frontLeftBrakeDiskBar,
                    0,
                    0,
                    0);
            updateSuspensionBars(frontRightBrakeBar2,
                    frontRightBrakeDiskBar,
                    0,
                    0,
                    0);
            updateSuspensionBars(frameTop,
                    frameBottom,
                    0,
                    0,
                    0);
        }
        // Heights are set in pixels straight from getTyreSurfaceTemp.
        rearLeftBar.setHeight(carTelemetryData.getTyreSurfaceTemp(carPlayer, Wheel.REAR_LEFT));
        frontLeftBar.setHeight(carTelemetryData.getTyreSurfaceTemp(carPlayer, Wheel.FRONT_LEFT));
        frontRightBar.setHeight(carTelemetryData.getTyreSurfaceTemp(carPlayer, Wheel.FRONT_RIGHT));
        rearRightBar.setHeight(carTelemetryData.getTyreSurfaceTemp(carPlayer, Wheel.REAR_RIGHT));
    }

    /**
     * The number comes from string concatenation, so it prints in Java's default form with no
     * rounding, followed by " Psi". When Settings.isShowPenalties() is on, a second line holds
     * tyreCompoundName for this wheel.
     */
    private static String formatPressureText(F12019Data carTelemetryData, int carIndex, Wheel wheel) {
        String brakeInfo = "" + carTelemetryData.getBrakeTemperature(carIndex, wheel) + " Psi";
        if (Settings.isShowPenalties()) {
            brakeInfo += ("\n" + tyreCompoundName(carTelemetryData, wheel, carIndex));
        }
        return brakeInfo;
    }

    /**
     * Builds a one-decimal pressure line with " Psi", an optional signed gap to the setup value,
     * and, when enabled, a surface line.
     */
    private String formatWheelStatus(TelemetryState activeRacer, int carIndex, Wheel wheel) {
        String sizeInfo = "";

        // The last pair of settings wins, so values print with exactly one decimal; 23.46 becomes
        // "23.5".
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);

        sizeInfo += numberFormat.format(activeRacer.getTyreInnerTemp(carIndex, wheel)) + " Psi";
        // Max minus min is the non-negative gap between reading and setup. The gap is shown only
        // above 0.05. A reading of 23.0 against 22.5 gives "23.0 Psi (+0.5)"; 22.0 gives "(-0.5)",
        // where the minus comes from formatting.
        double diff = Math.max(activeRacer.getCarSetupEntry(carIndex).getPressure(wheel),
                activeRacer.getTyreInnerTemp(carIndex, wheel)) - Math.min(activeRacer.getCarSetupEntry(carIndex).getPressure(wheel),
                activeRacer.getTyreInnerTemp(carIndex, wheel));
        if (Math.abs(diff) > 0.05) {
            double deflate = activeRacer.getTyreInnerTemp(carIndex, wheel) - activeRacer.getCarSetupEntry(carIndex).getPressure(wheel);
            sizeInfo += " (" + (deflate > 0 ? "+" : "") + numberFormat.format(deflate) + ")";
        }
        if (Settings.isShowPenalties()) {
            String surface = "";
            if (activeRacer.getSurfaceType(carIndex,
                    wheel,
                    activeRacer.getLapDistance(carIndex)) != SurfaceType.TARMAC) {
                surface += activeRacer
                        .getSurfaceType(carIndex,
                                wheel,
                                activeRacer.getLapDistance(carIndex)).getDisplayName();
            }
            // On tarmac the surface text stays empty, but a line break is still appended.
            sizeInfo += "\n" + surface.toUpperCase();
        }
        return sizeInfo;
    }


    /**
     * Lines appear in this order: pressure with gap, BrakeWear, TyreWear, TyreDamage, BrakeDamage,
     * then surface. Each appears only past its own threshold.
     */
    private String formatWheelWear(F12021Data activePlayer, int carCount, Wheel wheel) {
        String heightInfo = "";
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        heightInfo += numberFormat.format(activePlayer.getWheelTemp(carCount, wheel)) + " Psi";
        double diff = Math.max(activePlayer.getCarSetup(carCount).getPressure(wheel),
                activePlayer.getWheelTemp(carCount, wheel)) - Math.min(activePlayer.getCarSetup(carCount).getPressure(wheel),
                activePlayer.getWheelTemp(carCount, wheel));
        if (Math.abs(diff) > 0.05) {
            double deflate = activePlayer.getWheelTemp(carCount, wheel) - activePlayer.getCarSetup(carCount).getPressure(wheel);
            heightInfo += " (" + (deflate > 0 ? "+" : "") + numberFormat.format(deflate) + ")";
        }

        if (activePlayer.getTyreSurfaceWear(carCount, wheel) > 0.1) {
            // This value is concatenated raw rather than passed through numberFormat.
            heightInfo += "\nBrakeWear\n "+ activePlayer.getTyreSurfaceWear(carCount, wheel);
        }

        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        // Wear above 0.001 prints with Settings.getWearDecimals() digits. With 2, a wear of 12.346
        // shows as "12.35 %".
        if (activePlayer.getWheelWear(carCount, wheel) > 0.001) {
            numberFormat.setMaximumFractionDigits(Settings.getWearDecimals());
            numberFormat.setMinimumFractionDigits(Settings.getWearDecimals());
            heightInfo += "\nTyreWear\n    "+ numberFormat.format(activePlayer.getWheelWear(carCount, wheel))+" %";
        }
        // Damage shows only when it exceeds 0.9 and also exceeds the wear figure. It is printed
        // raw.
        if(activePlayer.getWheelDamage(carCount, wheel)> 0.9
                && activePlayer.getWheelDamage(carCount, wheel) > activePlayer.getWheelWear(carCount, wheel)) {
            heightInfo += "\nTyreDamage\n    "+ activePlayer.getWheelDamage(carCount, wheel)+" %";
        }
        if(activePlayer.getBrakeDamage(carCount, wheel) > 0.9) {
            heightInfo += "\nBrakeDamage\n    " + activePlayer.getBrakeDamage(carCount, wheel)+" %";
        }
        // Restores one decimal, so the shared format is left as the pressure lines expect.
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);

        if (Settings.isShowPenalties()) {
            String surface = "";
            if (activePlayer.getTyreSurface(carCount,
                    wheel,
                    activePlayer.getLapTime(carCount)) != TyreCompound.TARMAC) {
                surface += activePlayer
                        .getTyreSurface(carCount,
                                wheel,
                                activePlayer.getLapTime(carCount)).getDisplayName();
            }
            heightInfo += "\n" + surface.toUpperCase();
        }
        return heightInfo;
    }

    /**
     * Same layout and thresholds as formatWheelWear, read from F12022Data. The surface lookup uses
     * getTotalDistance.
     */
    private String formatWheelDamage(F12022Data activeRacer, int carIndex, Wheel wheel) {
        String sizeInfo = "";

        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        sizeInfo += numberFormat.format(activeRacer.getWheelBrakeTemp(carIndex, wheel)) + " Psi";
        double diff = Math.max(activeRacer.getCarSetupEntry(carIndex).getPressure(wheel),
                activeRacer.getWheelBrakeTemp(carIndex, wheel)) - Math.min(activeRacer.getCarSetupEntry(carIndex).getPressure(wheel),
                activeRacer.getWheelBrakeTemp(carIndex, wheel));
        if (Math.abs(diff) > 0.05) {
            double deflate = activeRacer.getWheelBrakeTemp(carIndex, wheel) - activeRacer.getCarSetupEntry(carIndex).getPressure(wheel);
            sizeInfo += " (" + (deflate > 0 ? "+" : "") + numberFormat.format(deflate) + ")";
        }

        if (activeRacer.getWheelTempC(carIndex, wheel) > 0.1) {
            sizeInfo += "\nBrakeWear\n "+ activeRacer.getWheelTempC(carIndex, wheel);
        }

        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        if (activeRacer.getWheelDamage(carIndex, wheel) > 0.001) {
            numberFormat.setMaximumFractionDigits(Settings.getWearDecimals());
            numberFormat.setMinimumFractionDigits(Settings.getWearDecimals());
            sizeInfo += "\nTyreWear\n    "+ numberFormat.format(activeRacer.getWheelDamage(carIndex, wheel))+" %";
        }
        if(activeRacer.getWheelDamageCount(carIndex, wheel)> 0.9
                && activeRacer.getWheelDamageCount(carIndex, wheel) > activeRacer.getWheelDamage(carIndex, wheel)) {
            sizeInfo += "\nTyreDamage\n    "+ activeRacer.getWheelDamageCount(carIndex, wheel)+" %";
        }
        if(activeRacer.getWheelWearLevel(carIndex, wheel) > 0.9) {
            sizeInfo += "\nBrakeDamage\n    " + activeRacer.getWheelWearLevel(carIndex, wheel)+" %";
        }
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);

        if (Settings.isShowPenalties()) {
            String surface = "";
            if (activeRacer.getSurfaceType(carIndex,
                    wheel,
                    activeRacer.getTotalDistance(carIndex)) != SurfaceType2.TARMAC) {
                surface += activeRacer
                        .getSurfaceType(carIndex,
                                wheel,
                                activeRacer.getTotalDistance(carIndex)).getDisplayName();
            }
            sizeInfo += "\n" + surface.toUpperCase();
        }
        return sizeInfo;
    }

    /**
     * Drives one wheel's pair of bars, in pixels. bodyPanel shows how far the wheel speed departs
     * from the car speed, scaled by the active profile. brakePanel grows upward with travel.
     */
    private static void updateSuspensionBars(Rectangle bodyPanel,
                                             Rectangle brakePanel,
                                             double carSpeed,
                                             double wheelSpeed,
                                             double travel) {

        if(carSpeed<5){
            brakePanel.setHeight(0);
            bodyPanel.setHeight(0);
        }
        // The bar is shifted up by the same amount it grows, so its bottom edge stays put and it
        // extends upward. Callers pass the raw value times 20, so a raw 0.015 becomes 0.3 and
        // gives a bar 30 px tall, moved 30 px up. Zero or negative travel collapses it to zero
        // height.
        if(travel >0){
            brakePanel.setHeight(travel * 100);
            brakePanel.setTranslateY(-travel * 100);
        }else{
            brakePanel.setHeight(0);
        }

        // relative wheel slip against the car speed
        double reduceBy = 0;
        // Below 0.05 the ratio stays 0, so a stopped car never divides by zero or a tiny speed.
        // For example, car 200 and wheel 180 give (180 - 200) / 200 = -0.1.
        if (carSpeed > 0.05) {
            reduceBy = (wheelSpeed - carSpeed) / carSpeed;
        }
        // A zero or negative ratio means the wheel turns no faster than the car. This includes a
        // stopped car and exactly matching speeds, which also take the red or crimson fill.
        if (reduceBy <= 0) {

            // Profiles are tested in this order and the first match picks the scale. If none
            // matches, 500 is used. With a ratio of -0.1, standard mode shifts the bar 10 px up.
            if (Settings.getActiveProfile().isPrimaryMode()) {
                bodyPanel.setTranslateY(reduceBy * 100);
            } else if (Settings.getActiveProfile().isFineMode()) {
                bodyPanel.setTranslateY(reduceBy * 1000);
            }else if (Settings.getActiveProfile().isStandardMode()) {
                bodyPanel.setTranslateY(reduceBy * 100);
            } else if (Settings.getActiveProfile().isHalfScaleMode()) {
                bodyPanel.setHeight(reduceBy * 50);
            } else if (Settings.getActiveProfile().isCoarseMode()) {
                bodyPanel.setTranslateY(reduceBy * 10);
            } else {
                bodyPanel.setTranslateY(reduceBy * 500);
            }
            // Red marks a wheel below 5 in speed. Any slower-than-car wheel above that is crimson.
            if (wheelSpeed < 5) {
                bodyPanel.setFill(Color.RED);
            } else {
                bodyPanel.setFill(Color.CRIMSON);
            }
        } else {
            // A wheel faster than the car stays on its baseline and turns green.
            bodyPanel.setTranslateY(0);
            bodyPanel.setFill(Color.GREEN);
        }
        // This block runs last, so the height it sets is the one shown. With a ratio of -0.1,
        // standard mode gives 10 px and fine mode 100 px.
        if (Settings.getActiveProfile().isPrimaryMode()) {
            bodyPanel.setHeight(reduceBy * 100);
        } else if (Settings.getActiveProfile().isFineMode()) {
            bodyPanel.setHeight(Math.abs(reduceBy * 1000));
        } else if (Settings.getActiveProfile().isStandardMode()) {
            bodyPanel.setHeight(Math.abs(reduceBy * 100));
        } else if (Settings.getActiveProfile().isHalfScaleMode()) {
            bodyPanel.setHeight(Math.abs(reduceBy * 50));
        } else if (Settings.getActiveProfile().isCoarseMode()) {
            bodyPanel.setHeight(Math.abs(reduceBy) * 10);
        } else {
            bodyPanel.setHeight((Math.abs(reduceBy) * 500));
        }
        Settings.isShowPenalties();
    }

    /**
     * Sets the status labels and detail text for one car.
     */
    private void updateRaceStatus(TelemetryState activeRacer, int carIndex) {
        // When there is no player, only deltaLabel changes and the method returns. All other
        // labels and the detail text keep their previous contents.
        if (activeRacer.isNoPlayer()) {
            deltaLabel.setText("Spectating");
            deltaLabel.setVisible(true);
            return;
        } else {
            // With no safety car, the label is hidden and the delta text is cleared.
            if (activeRacer.getSessionExtra() == SafetyCarType.SC_NO_SAFETY_CAR) {
                safetyCarLabel.setVisible(false);
                deltaLabel.setText("");
            } else {
                safetyCarLabel.setText(activeRacer.getSessionExtra().getLabel());
                // The sign is written separately. A negative value shows "-" before its absolute
                // time on salmon; zero or positive shows on light green.
                if (activeRacer.getCarTotalDistance(carIndex) < 0) {
                    deltaLabel.setText(" Delta: -" + TimeFormat.formatTimeMillisDouble(Math.abs(activeRacer.getCarTotalDistance(carIndex))) + " ");
                    deltaLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                } else {
                    deltaLabel.setText(" Delta: " + TimeFormat.formatTimeMillisDouble(activeRacer.getCarTotalDistance(carIndex)) + " ");
                    deltaLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                }
                safetyCarLabel.setVisible(true);
            }
            if (activeRacer.getTractionControl(carIndex) < 0.01) {
                tcLabel.setText("");
                tcLabel.setVisible(false);
            } else {
                tcLabel.setText(" TC " + (activeRacer.getTractionControl(carIndex) > 0 ? activeRacer.getTractionControl(carIndex) + " " : ""));
                tcLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                tcLabel.setVisible(true);
            }
            if (activeRacer.getErsDeployed(carIndex) < 0.01) {
                absLabel.setVisible(false);
                absLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            } else {
                absLabel.setVisible(true);
                absLabel.setText(" ABS: " + (activeRacer.getErsDeployed(carIndex) == 0 ? "OFF" : "ON "));
                absLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            }
            // Below 0.01 the label falls back to getGear and getBrake. A gear above 0 shows "To
            // DRS" with that count; otherwise only a brake of exactly 1 shows "DRS Allowed".
            if (activeRacer.getSteering(carIndex) < 0.01) {
                if (activeRacer.getGear(carIndex) > 0) {
                    drsLabel.setText(" To DRS: " + activeRacer.getGear(carIndex));
                    drsLabel.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                    drsLabel.setVisible(true);
                } else {
                    if (activeRacer.getBrake(carIndex) == 1) {
                        drsLabel.setText(" DRS Allowed ");
                        drsLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                        drsLabel.setVisible(true);
                    } else {
                        drsLabel.setText("");
                        drsLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                        drsLabel.setVisible(false);
                    }
                }
            } else {
                drsLabel.setText(" DRS ON ");
                drsLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                drsLabel.setVisible(true);
            }

            if (activeRacer.isNoPlayer()) {
                spectatingLabel.setText(" Spectating: " + (activeRacer.isNoPlayer() ? "YES, id " + activeRacer.getSharedValue() + " " : "NO"));
            } else {
                spectatingLabel.setText("");
            }
            if (activeRacer.getLapInvalidFlag(carIndex) < 0.01) {
                lapInvalidLabel.setText("");
                lapInvalidLabel.setVisible(false);
            } else {
                lapInvalidLabel.setText("LAP INVALID");
                lapInvalidLabel.setVisible(true);
                lapInvalidLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            }
            // Any status other than RACING shows this label, orange by default. When getDrsState
            // is DrsMode.ON it turns green with "Pit limiter ON"; otherwise it shows the driver
            // name.
            if (activeRacer.getResultStatus(carIndex) == PitStatus.RACING) {
                pitLimiterLabel.setText("");
                pitLimiterLabel.setVisible(false);
            } else {
                pitLimiterLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                if (activeRacer.getDrsState(carIndex) == DrsMode.ON) {
                    pitLimiterLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                    pitLimiterLabel.setText(activeRacer.getResultStatus(carIndex) + ": Pit limiter ON ");
                } else {
                    pitLimiterLabel.setText(activeRacer.getDriverName(carIndex));
                }
                pitLimiterLabel.setVisible(true);

            }
            // Positions 4 and 1 hide the label. Any other value shows the pit status label.
            if (activeRacer.getCarPosition(carIndex) == 4 || activeRacer.getCarPosition(carIndex) == 1) {
                driverStatusLabel.setText("");
                driverStatusLabel.setVisible(false);
            } else {
                driverStatusLabel.setText(activeRacer.getPitStatus(carIndex).getLabel());
                driverStatusLabel.setVisible(true);
            }

            // A value of 2 hides the label. Any other value shows "Result: " followed by the
            // number.
            if (activeRacer.getGridPosition(carIndex) == 2) {
                fuelLabel.setText("");
                fuelLabel.setVisible(false);
            } else {
                fuelLabel.setText("Result: " + activeRacer.getGridPosition(carIndex));
                fuelLabel.setVisible(true);
            }
        }

        detailLabel.setVisible(true);
        // Each case starts from statusHeader(). Switching on a null mode throws
        // NullPointerException.
        switch (activeRacer.getSendModeValue()) {
            case FTLP:
                detailLabel.setText(statusHeader()
                        + "\n" + activeRacer.getSendModeValue().getDescription()
                        + " " + NameLookup.nameOf(activeRacer.getSharedCount())
                        + "\n  " + TimeFormat.formatSignedTime(activeRacer.getEventLapTime())
                );
                break;
            case RTMT:
                detailLabel.setText(statusHeader()
                        + "\n" + activeRacer.getSendModeValue().getDescription()
                        + " " + NameLookup.nameOf(activeRacer.getSharedCount())
                );
                break;
            case TMPT:
                detailLabel.setText(statusHeader()
                        + "\n" + activeRacer.getSendModeValue().getDescription()
                );
                break;
            case CHQF:
                detailLabel.setText(statusHeader()
                        + "\nChequred flag "
                );
                break;
            case RCWN:
                detailLabel.setText(statusHeader()
                        + "\nWinner " + NameLookup.nameOf(activeRacer.getSharedCount())
                );
                break;
            case PENA:
                detailLabel.setText(statusHeader()
                        + "\n" + activeRacer.getSessionShortName()
                );
                break;
            default:
                detailLabel.setText(statusHeader());
                break;
        }
        // Each append reads the text back, so the extra lines always follow this order: lobby
        // count (only while spectating), Sug Gear, DRS Failed.
        if (activeRacer.getLobbyCount() > 0 && activeRacer.isSpectating()) {
            detailLabel.setText(detailLabel.getText() + "\nCars In Lobby: " + activeRacer.getLobbyCount());
        }
        if (activeRacer.getCarTelemetryLength() > 0) {
            detailLabel.setText(detailLabel.getText() + "\nSug Gear " + activeRacer.getCarTelemetryLength());
        }
        if (activeRacer.isDrsActive(carIndex)) {
            detailLabel.setText(detailLabel.getText() + "\nDRS Failed");
        }

    }
}
