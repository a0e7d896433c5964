package unnamed;
import java.text.DecimalFormat;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Font;

/**
 * Panel drawing the driver input gauges (brake, throttle, clutch, revs, torque/boost) and numeric readouts
 * for the active telemetry source.
 */
public final class TelemetryPanel extends Pane {
    private double centerX;
    private double centerY;
    private final BoundedList historyY;
    private Canvas dialCanvas;
    private GraphicsContext dialContext;
    private final DecimalFormat numberFormat = new DecimalFormat("########.###");
    private Canvas bottomCanvas;
    private GraphicsContext bottomContext;
    private final TelemetryApp dataSource;
    // Highest torque/boost value seen so far, used to scale the last bar
    private double currentValue = 0;
    private Circle redDot = new Circle(6, Color.RED);

    /**
     * Draws every gauge from scratch on each call. Input bars share one geometry: a 45 px wide,
     * 150 px tall box from y=25 to y=175, filled from the bottom by value * 1.5, so 0..100 fills
     * it exactly. Profile checks run in a fixed order and the first match wins.
     */
    private void drawGauges(Canvas grid, CarTelemetry carTelemetry) {
        double width = grid.getWidth();
        double height = grid.getHeight();
        GraphicsContext gc = grid.getGraphicsContext2D();
        double border = 25;
        gc.clearRect(0, 0, width, height);
        gc.setStroke(Color.GRAY);

        // numberFormat is shared and keeps its digit settings between readouts and frames, so each
        // readout sets its own digits before formatting.
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        gc.setFont(new Font(gc.getFont().getName(), 16));
        gc.setFill(ColorPalette.getContrastText());
        // A negative fuel mix mode is never printed.
        if (Settings.getActiveProfile().isAidLevelGame() && carTelemetry.getFuelMixMode() >= 0) {
            gc.fillText("ENGINE MAP: #" + carTelemetry.getFuelMixMode(), 11, 0 + 15);

        }
        gc.setFont(new Font(gc.getFont().getName(), 18));
        gc.setStroke(ColorPalette.getContrastText());
        gc.setFill(Color.RED);
        gc.fillText("B", 25, 0 + 50);
        gc.fillText("R", 25, 0 + 70);
        gc.fillText("A", 25, 0 + 90);
        gc.fillText("K", 25, 0 + 110);
        gc.fillText("E", 25, 0 + 130);
        // Brake bar turns pink while ABS is working
        if (Settings.getActiveProfile().isBoostFfbGame()) {
            if (RaceData.getBoostFfbData().isAbsActive()) {
                gc.setFill(Color.PINK);
            } else {
                gc.setFill(Color.RED);
            }
        } else {
            if (Settings.getActiveProfile().isEcuGame()) {
                if (RaceData.getEcuData().getAbs() > 0) {
                    gc.setFill(Color.PINK);
                } else {
                    // Only a brake reading above 99.6 is drawn bright red; anything lower is dark
                    // red.
                    if (RaceData.getEcuData().getBrake() > 99.6) {
                        gc.setFill(Color.RED);
                    } else {
                        gc.setFill(ColorPalette.DARK_RED);
                    }
                }
            } else {
                if (Settings.getActiveProfile().isFlagsGame()) {
                    // The mask test needs every bit of the mask set, not just any one of them.
                    if ((RaceData.getFlagsData().getFlags() & CarFlags.CAR_ABS.getMask()) == CarFlags.CAR_ABS.getMask()) {
                        gc.setFill(Color.PINK);
                    } else {
                        if (RaceData.getFlagsData().getBrake() > 99.6) {
                            gc.setFill(Color.RED);
                        } else {
                            gc.setFill(ColorPalette.DARK_RED);
                        }
                    }
                } else {
                    if (Settings.getActiveProfile().isEngineFlagsGame()) {
                        if ((RaceData.getEngineFlagsData().getFlags() & EngineFlags.CAR_ABS.getMask()) == EngineFlags.CAR_ABS.getMask()) {
                            gc.setFill(Color.PINK);

                        } else {
                            gc.setFill(Color.RED);
                        }
                    } else if (Settings.getActiveProfile().isAidLevelGame()) {
                        // Only ABS level exactly 5 turns the bar pink, while the multi-car source
                        // needs a value above 5.
                        if (RaceData.getAidLevelData().getAbsLevel() == 5) {
                            gc.setFill(Color.PINK);
                        } else {
                            gc.setFill(Color.RED);
                        }
                    } else if (Settings.getActiveProfile().isMultiCarGame()) {
                        if (RaceData.getMultiCarData().getAbs(RaceData.getPlayerIndex()) > 5) {
                            gc.setFill(Color.PINK);
                        } else {
                            gc.setFill(Color.RED);
                        }
                    } else {
                        gc.setFill(Color.RED);
                    }
                }
            }
        }

        // The bar's bottom stays at y=175 and its top moves up. For example, brake 40 gives a 60
        // px bar whose top is at 25 + 90 = 115.
        gc.fillRect(10, border + (150 - (carTelemetry.getBrake() * 1.5)), 45, carTelemetry.getBrake() * 1.5);
        gc.strokeRect(10, border, 45, 150);
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        gc.fillText("" + numberFormat.format(carTelemetry.getBrake()) + "%", 10, 190 + 4);
        gc.setFill(Color.GREEN);
        gc.fillText("T", 80, 0 + 50);
        gc.fillText("H", 80, 0 + 70);
        gc.fillText("R", 80, 0 + 90);
        gc.fillText("O", 80, 0 + 110);
        gc.fillText("T", 80, 0 + 130);

        // Throttle bar changes colour while traction control is working
        if (Settings.getActiveProfile().isBoostFfbGame()) {
            if (RaceData.getBoostFfbData().isTcActive()) {
                gc.setFill(Color.BLUE);
            } else {
                gc.setFill(Color.GREEN);
            }
        } else {
            if (Settings.getActiveProfile().isEcuGame()) {
                if (RaceData.getEcuData().getTractionControl() > 0) {
                    gc.setFill(Color.BLUE);
                } else {
                    gc.setFill(Color.GREEN);
                }
            } else {
                if (Settings.getActiveProfile().isFlagsGame()) {
                    if ((RaceData.getFlagsData().getFlags() & CarFlags.CAR_TRACTION_CONTROL.getMask()) == CarFlags.CAR_TRACTION_CONTROL.getMask()) {
                        gc.setFill(Color.BLUE);
                    } else {
                        gc.setFill(Color.GREEN);
                    }
                } else {
                    if (Settings.getActiveProfile().isEngineFlagsGame()) {
                        if ((RaceData.getEngineFlagsData().getFlags() & EngineFlags.CAR_TRACTION_CONTROL.getMask()) == EngineFlags.CAR_TRACTION_CONTROL.getMask()) {
                            gc.setFill(Color.BLUE);
                        } else {
                            gc.setFill(Color.GREEN);
                        }
                    } else if (Settings.getActiveProfile().isAidLevelGame()) {
                        if (RaceData.getAidLevelData().getTcLevel() == 5) {
                            gc.setFill(Color.GREENYELLOW);
                        } else {
                            gc.setFill(Color.GREEN);
                        }
                    } else if (Settings.getActiveProfile().isMultiCarGame()) {
                        if (RaceData.getMultiCarData().getTractionControl(RaceData.getPlayerIndex()) > 5) {
                            gc.setFill(Color.GREENYELLOW);
                        } else {
                            gc.setFill(Color.GREEN);
                        }
                    } else {
                        gc.setFill(Color.GREEN);
                    }
                }
            }
        }

        // Fall back to the source's own throttle value when the generic one is missing
        double trgt = carTelemetry.getThrottle();
        // Ecu is checked after Flags, so when both profiles are set the Ecu throttle overwrites
        // the Flags one.
        if (trgt < 0.000001) {
            if (Settings.getActiveProfile().isFlagsGame()) {
                trgt = RaceData.getFlagsData().getThrottle();
            }
            if (Settings.getActiveProfile().isEcuGame()) {
                trgt = RaceData.getEcuData().getThrottle();
            }
        }

        gc.fillRect(65, 25 + (150 - (trgt * 1.5)), 45, trgt * 1.5);
        gc.strokeRect(65, 25, 45, 150);


        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        gc.fillText("" + numberFormat.format(trgt) + "%", 65, 190 + 4);
        // The 60 px gear font is temporary, and restoring the saved size keeps the later labels at
        // 18.
        double originalSize = gc.getFont().getSize();
        gc.setFont(new Font(gc.getFont().getName(), 60));
        gc.setFill(Color.LIGHTGREEN);
        gc.fillText(carTelemetry.getGearName(), 122, 120);
        gc.strokeText(carTelemetry.getGearName(), 122, 120);
        gc.setFont(new Font(gc.getFont().getName(), originalSize));
        float cltc = carTelemetry.getClutch();
        // The clutch bar fills a 40 px box whose bottom is at y=174, at 0.4 px per percent, so 100
        // fills it and 50 gives 20 px. Readings of 1 or less draw no bar.
        if (cltc > 1) {
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setMinimumFractionDigits(0);
            gc.setFill(Color.ORANGE);
            gc.fillRect(120, 174 - cltc * 0.4, 40, cltc * 0.4);
        }


        gc.setFill(Color.ORANGE);
        // The same box is labelled HB unless one of these five profiles is active, in which case
        // it reads CL.
        if (!Settings.getActiveProfile().isBoostFfbGame() && !Settings.getActiveProfile().isEcuGame() && !Settings.getActiveProfile().isTorqueGame() && !Settings.getActiveProfile().isMultiCarGame() && !Settings.getActiveProfile().isAidLevelGame()) {
            gc.fillText("H", 132, 0 + 150);
            gc.fillText("B", 132, 0 + 170);
        } else {
            gc.fillText("C", 132, 0 + 150);
            gc.fillText("L", 132, 0 + 170);
        }

        gc.setStroke(Color.GREEN);
        gc.strokeRect(120, 134, 40, 40);

        gc.setStroke(Color.ORANGE);
        // Printed with no decimals, using the digit settings made above.
        gc.fillText("" + numberFormat.format(cltc) + "%", 122, 190 + 4);

        double rev = carTelemetry.getEngineRevs();
        // Same fallback order as throttle: an Ecu reading replaces a Flags one.
        if (rev < 0.001) {
            if (Settings.getActiveProfile().isFlagsGame()) {
                rev = RaceData.getFlagsData().getRevs();
            }
            if (Settings.getActiveProfile().isEcuGame()) {
                rev = RaceData.getEcuData().getRevs();
            }
        }
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        // The colour depends on where rev falls between the min and max revs. Both limits are cut
        // to int first.
        gc.setFill(ColorPalette.getRangeColor(rev, (int) carTelemetry.getMinRevs(), (int) carTelemetry.getMaxRevs()));
        gc.fillText("R", 187, 0 + 50);
        gc.fillText("E", 187, 0 + 70);
        gc.fillText("V", 187, 0 + 90);
        gc.fillText("S", 187, 0 + 110);
        gc.fillRect(170, border + (150 - barHeight((int) rev, (int) carTelemetry.getMaxRevs())), 45, barHeight((int) rev, (int) carTelemetry.getMaxRevs()));
        gc.strokeRect(170, border, 45, 150);
        gc.setFill(ColorPalette.getContrastText());
        gc.fillText("" + numberFormat.format(rev), 170, 190 + 4);

        if (Settings.getActiveProfile().isTorqueGame() || Settings.getActiveProfile().isBoostFfbGame() || Settings.getActiveProfile().isEcuGame() || Settings.getActiveProfile().isAidLevelGame() || Settings.getActiveProfile().isMultiCarGame()) {

            double bst = 0;

            if (Settings.getActiveProfile().isEcuGame()) {
                // currentValue is a running maximum, so the bar shows the current value as a share
                // of the highest value seen since drawGrid last reset it. For example, with a peak
                // of 2.0 and a current value of 1.5, bst = 75 and the bar is 112.5 px.
                if (RaceData.getEcuData().getBoost() > currentValue) {
                    currentValue = RaceData.getEcuData().getBoost();
                }
                bst = 100 * ((RaceData.getEcuData().getBoost()) / currentValue);
            } else if (Settings.getActiveProfile().isBoostFfbGame()) {
                if (RaceData.getBoostFfbData().getBoost() > currentValue) {
                    currentValue = RaceData.getBoostFfbData().getBoost();
                }

                bst = 100 * (RaceData.getBoostFfbData().getBoost() / currentValue);
            } else if (Settings.getActiveProfile().isFlagsGame()) {
                if (RaceData.getFlagsData().getTorque() > currentValue) {
                    currentValue = RaceData.getFlagsData().getTorque();
                }
                // Math.max clamps negative torque to an empty bar.
                bst = Math.max(0, (RaceData.getFlagsData().getTorque() / currentValue) * 100);
            } else if (Settings.getActiveProfile().isMultiCarGame() || Settings.getActiveProfile().isAidLevelGame()) {
                if (carTelemetry.getTorque() > currentValue) {
                    currentValue = carTelemetry.getTorque();
                }
                bst = Math.max(0, (carTelemetry.getTorque() / currentValue) * 100);
            } else {
                if (RaceData.getEngineFlagsData().getTorque() > currentValue) {
                    currentValue = RaceData.getEngineFlagsData().getTorque();
                }
                bst = Math.max(0, (RaceData.getEngineFlagsData().getTorque() / currentValue) * 100);
            }
            gc.setFill(Color.AQUA);
            if (Settings.getActiveProfile().isEcuGame() || Settings.getActiveProfile().isBoostFfbGame()) {
                gc.fillText("B", 242, 0 + 50);
                gc.fillText("O", 242, 0 + 70);
                gc.fillText("O", 242, 0 + 90);
                gc.fillText("S", 242, 0 + 110);
                gc.fillText("T", 242, 0 + 130);
            } else {
                gc.fillText("T", 242, 0 + 50);
                gc.fillText("O", 242, 0 + 70);
                gc.fillText("R", 242, 0 + 90);
                gc.fillText("Q", 242, 0 + 110);
                gc.fillText("U", 242, 0 + 130);
                gc.fillText("E", 242, 0 + 150);
            }
            // Uses the same 150 px scale as the other bars, with its bottom at y=175.
            gc.fillRect(225, 175 - bst * 1.5, 45, bst * 1.5);
            gc.strokeRect(225, 25, 45, 150);
            if (Settings.getActiveProfile().isEcuGame()) {
                // Only the maximum is changed, so the minimum of 0 set earlier still applies and
                // 1.50 prints as "1.5" while 2.0 prints as "2".
                numberFormat.setMaximumFractionDigits(1);

                gc.fillText(" " + numberFormat.format(RaceData.getEcuData().getBoost()), 225, 190 + 4);
            } else {
                if (Settings.getActiveProfile().isBoostFfbGame()) {
                    numberFormat.setMaximumFractionDigits(1);

                    gc.fillText(" " + numberFormat.format(RaceData.getBoostFfbData().getBoost()), 225, 190 + 4);
                } else {
                    if (Settings.getActiveProfile().isTorqueGame() || Settings.getActiveProfile().isAidLevelGame() || Settings.getActiveProfile().isMultiCarGame()) {
                        gc.fillText("" + (int) carTelemetry.getTorque() + "", 225, 190 + 4);
                    } else {
                        gc.fillText("" + (int) carTelemetry.getTorque(), 225, 190 + 4);
                    }
                }
            }
        }


        if (Settings.getActiveProfile().isEcuGame()) {
            gc.setFill(ColorPalette.getContrastText());
            gc.fillText("ECU:" + RaceData.getEcuData().getEcuMode() + "\n" + RaceData.getEcuData().getEcuInfo(), 10, 235 - 10);

            gc.setFill(Color.DARKGREEN);
            // Compound indexes start at zero and are shown starting at 1.
            gc.fillText("Brake Compound F: " + (RaceData.getEcuData().getFrontBrakeCompound().getIndex() + 1), 10, 270);
            gc.fillText("Brake Compound R: " + (RaceData.getEcuData().getRearBrakeCompound().getIndex() + 1), 10, 288);
        } else {
            if (Settings.getActiveProfile().isFlagsGame()) {
                gc.setFill(Color.DARKGREEN);
                float spd = RaceData.getFlagsData().getSpeed();
                String space = "";
                numberFormat.setMaximumFractionDigits(1);
                numberFormat.setMinimumFractionDigits(1);
                gc.setFill(ColorPalette.getContrastText());

                // A leading space keeps speeds under 100 lined up with three-digit speeds.
                if (spd < 100) {
                    space = " ";
                }


                gc.fillText(space + UnitConversions.formatSpeed(spd, 1, true), 10, 235 - 5);
                gc.setFill(Color.AQUA);
                numberFormat.setMaximumFractionDigits(1);
                numberFormat.setMinimumFractionDigits(1);

                gc.fillText("Power: " + numberFormat.format(RaceData.getFlagsData().getPower()) + " hp", 10, 235 + 25);
                numberFormat.setMaximumFractionDigits(2);
                numberFormat.setMinimumFractionDigits(2);
                gc.setFill(Color.YELLOWGREEN);
                gc.fillText("Oil      (bar): " + numberFormat.format(UnitConversions.paToHectopascal(RaceData.getFlagsData().getOilPressure())) + "\nWater (bar): " + numberFormat.format(UnitConversions.paToHectopascal(RaceData.getFlagsData().getWaterPressure())) + "\nFuel    (bar): " + numberFormat.format(UnitConversions.paToHectopascal(RaceData.getFlagsData().getFuelPressure())), 10, 235 + 50 + 5);

            } else {
                if (Settings.getActiveProfile().isEngineFlagsGame()) {
                    gc.setFill(Color.YELLOWGREEN);
                    numberFormat.setMaximumFractionDigits(2);
                    numberFormat.setMinimumFractionDigits(2);
                    numberFormat.setMaximumFractionDigits(1);
                    numberFormat.setMinimumFractionDigits(1);
                    float spd = RaceData.getEngineFlagsData().getSpeed();
                    String space = "";

                    gc.setFill(ColorPalette.getContrastText());

                    if (spd < 100) {
                        space = " ";
                    }
                    gc.fillText(space + UnitConversions.formatSpeed(spd, 1, true), 10, 235 - 5);
                    gc.setFill(Color.AQUA);
                    numberFormat.setMaximumFractionDigits(1);
                    numberFormat.setMinimumFractionDigits(1);
                    gc.fillText("Power: " + numberFormat.format(RaceData.getEngineFlagsData().getPower()) + " hp", 10, 235 + 25);
                    numberFormat.setMaximumFractionDigits(2);
                    numberFormat.setMinimumFractionDigits(2);
                    gc.setFill(Color.YELLOWGREEN);

                    gc.fillText("Oil      (bar): " + numberFormat.format(UnitConversions.paToHectopascal(RaceData.getEngineFlagsData().getOilPressure())) + "\nWater (bar): " + numberFormat.format(UnitConversions.paToHectopascal(RaceData.getEngineFlagsData().getWaterPressure())) + "\nFuel    (bar): " + numberFormat.format(UnitConversions.paToHectopascal(RaceData.getEngineFlagsData().getFuelPressure())), 10, 235 + 50 + 5);

                } else {
                    if (Settings.getActiveProfile().isBoostFfbGame()) {
                        gc.setFill(ColorPalette.getContrastText());
                        numberFormat.setMaximumFractionDigits(1);
                        numberFormat.setMinimumFractionDigits(1);
                        gc.fillText(UnitConversions.formatSpeed(carTelemetry.getSpeed(), 1, true), 10, 235 - 5);


                        gc.setFill(Color.YELLOWGREEN);

                        gc.fillText("FFB : " + numberFormat.format(RaceData.getBoostFfbData().getFfb()) + "\n     [" + numberFormat.format(ForceFeedback.getMinTime()) + " > " + numberFormat.format(ForceFeedback.getMaxTime()) + "]", 10, 235 + 25);

                    } else if (Settings.getActiveProfile().isAidLevelGame()) {
                        float spd = RaceData.getAidLevelData().getSpeed();
                        String space = "";
                        numberFormat.setMaximumFractionDigits(1);
                        numberFormat.setMinimumFractionDigits(1);
                        gc.setFill(ColorPalette.getContrastText());

                        if (spd < 100) {
                            space = " ";
                        }
                        gc.fillText(space + UnitConversions.formatSpeed(spd, 1, true), 10, 235 - 5);
                        gc.setFill(Color.AQUA);
                        numberFormat.setMaximumFractionDigits(1);
                        numberFormat.setMinimumFractionDigits(1);
                        gc.fillText("Power: " + numberFormat.format(RaceData.getAidLevelData().getPower()) + " hp", 10, 235 + 25);
                        gc.setFill(Color.YELLOWGREEN);
                        // A negative turbo pressure prints a blank line in place of the turbo row.
                        gc.fillText("Oil        (kPa): " + numberFormat.format(RaceData.getAidLevelData().getOilPressure()) + "\nFuel      (kPa): " + numberFormat.format(RaceData.getAidLevelData().getFuelPressure()) + (RaceData.getAidLevelData().getTurboPressure() < 0 ? "\n " : "\nTurbo   (kPa): " + numberFormat.format(RaceData.getAidLevelData().getTurboPressure())), 10, 235 + 50 + 5);
                    } else {

                        if (Settings.getActiveProfile().isMultiCarGame()) {
                            int playerID = RaceData.getPlayerIndex();
                            double spd = RaceData.getMultiCarData().getSpeed(playerID);
                            numberFormat.setMaximumFractionDigits(1);
                            numberFormat.setMinimumFractionDigits(1);

                            gc.setFill(ColorPalette.getContrastText());
                            String space = "";
                            if (spd < 100) {
                                space = " ";
                            }
                            gc.fillText(space + UnitConversions.formatSpeed(spd, 1, true), 10, 235 - 5);
                            gc.setFill(Color.AQUA);
                            numberFormat.setMaximumFractionDigits(1);
                            numberFormat.setMinimumFractionDigits(1);
                            gc.fillText("Power: " + numberFormat.format(RaceData.getMultiCarData().getPower(playerID)) + " hp", 10, 235 + 25);
                            gc.setFill(Color.YELLOWGREEN);
                            double maxBoost = RaceData.getMultiCarData().getBoost(playerID);
                            // The boost value is divided by 1000 before display, so 150000 shows
                            // as 150.0.
                            gc.fillText("Turbo : " + numberFormat.format(maxBoost / 1000), 10, 235 + 50 + 5);

                        } else {
                            gc.setFill(Color.DARKGREEN);

                            numberFormat.setMaximumFractionDigits(1);
                            numberFormat.setMinimumFractionDigits(1);
                            // Both fill and stroke are drawn with the same text, giving outlined
                            // lettering.
                            gc.fillText("" + UnitConversions.roundToInt(((float) carTelemetry.getLap())) + " / " + UnitConversions.roundToInt(((float) carTelemetry.getTotalLaps())) + "   ---  " + TimeFormat.formatSignedTimeFloat((float) computeRatio(carTelemetry)), 10, 220);
                            gc.strokeText("" + UnitConversions.roundToInt(((float) carTelemetry.getLap())) + " / " + UnitConversions.roundToInt(((float) carTelemetry.getTotalLaps())) + "   ---  " + TimeFormat.formatSignedTimeFloat((float) computeRatio(carTelemetry)), 10, 220);
                            // distance minus lap leaves the fraction of the current lap, so 3.25 -
                            // 3 gives 25.0%. The metre figure is the track length left on this
                            // lap.
                            gc.fillText(numberFormat.format(((carTelemetry.getDistance()) - carTelemetry.getLap()) * 100.0F) + "%   --- " + UnitConversions.roundToIntSaturated(carTelemetry.getTrackLength() - carTelemetry.getLapDistance()) + "m", 10, 270);
                            gc.strokeText(numberFormat.format(((carTelemetry.getDistance()) - carTelemetry.getLap()) * 100.0F) + "%   --- " + UnitConversions.roundToIntSaturated(carTelemetry.getTrackLength() - carTelemetry.getLapDistance()) + "m", 10, 270);

                        }
                    }
                }
            }
        }


    }

    /**
     * Projects the current lap time onto a full lap: lapTime / lapDistance * trackLength. For
     * example, 30 s over 1000 m on a 4000 m track gives 120 s. With a lapDistance of zero, double
     * division yields Infinity or NaN and never throws.
     */
    private static double computeRatio(CarTelemetry carTelemetry) {
        double tlen = carTelemetry.getTrackLength();
        double dstlt = carTelemetry.getLapDistance();
        return carTelemetry.getLapTime() / dstlt * tlen;
    }

    /**
     * Clears both canvases and redraws their borders and crosshair lines. It also restarts the
     * torque/boost peak tracking.
     */
    public final void drawGrid() {
        dialContext.clearRect(0, 0, dialCanvas.getWidth(), dialCanvas.getHeight());

        dialContext.setStroke(Color.LIGHTGREEN);
        dialContext.strokeRect(0.01, 0.01, dialCanvas.getWidth() + 0.01, dialCanvas.getHeight() + 0.01);

        dialContext.setStroke(ColorPalette.getStrongOverlay());
        dialContext.strokeLine(centerX, 0.001, centerX, 221.10000000000002);


        if (Settings.getShowOverlay()) {
            dialContext.strokeLine(0.001, centerY - 60, 281.1, centerY - 60);
        } else {
            dialContext.strokeLine(0.001, centerY - 60, 281.1, centerY - 60);
        }

        bottomContext.clearRect(0, 0, bottomCanvas.getWidth(), bottomCanvas.getHeight());

        bottomContext.setStroke(Color.LIGHTGREEN);
        bottomContext.strokeRect(0.01, 0.01, bottomCanvas.getWidth() + 0.01, bottomCanvas.getHeight() + 0.01);

        bottomContext.setStroke(ColorPalette.getStrongOverlay());
        // Coordinates on the bottom canvas are five times those on the dial canvas.
        bottomContext.strokeLine(centerX * 5, 0.001, centerX * 5, 1105.5);


        if (Settings.getShowOverlay()) {
            bottomContext.strokeLine(0.001, (centerY - 60) * 5, 1405.5, (centerY - 60) * 5);
        } else {
            bottomContext.strokeLine(0.001, (centerY - 60) * 5, 1405.5, (centerY - 60) * 5);
        }

        // Clearing the peak makes the next drawGauges call rebuild the torque/boost scale from new
        // readings.
        currentValue = 0;
    }

    /**
     * Passes the six telemetry values to drawIndicatorDetailed in this exact order.
     */
    private void drawData(CarTelemetry carTelemetry) {
        drawIndicatorDetailed(carTelemetry.getGForceLongitudinal(), carTelemetry.getGForceLateral(), carTelemetry.getSteer(), carTelemetry.getSlipAngle(), carTelemetry.getHeadingError(), carTelemetry.getYawValue());
    }

    /**
     * Fills the last three arguments of drawIndicatorDetailed with zeros.
     */
    private void drawIndicator(double value, double speed, double data) {
        drawIndicatorDetailed(value, speed, data, 0, 0, 0);
    }

}
