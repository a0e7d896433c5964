/*
 * Collects one car's lap as an ordered list of LapData4 packets and turns it into an export or a
 * Lap. addPacket is the only way packets enter: it always takes the first one, filters later ones
 * by lap time and movement, and can overwrite brake values estimated from deceleration.
 * exportLapCsv builds a file name from session, track and car details and passes the recorder to
 * GhostExporter once at least 400 packets are held, then empties the list. toTelemetry copies the
 * packets into a Lap along with the stored sector times, and computeSplitTimes rewrites their lap
 * distances.
 */
package unnamed;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;

import javafx.scene.paint.Color;

public final class LapRecorder {

    /**
     * Raw list of LapData4 packets in the order they were accepted; every read casts back to
     * LapData4.
     */
    private ArrayList packets = new ArrayList();

    public TelemetryRecord2 statistics = new TelemetryRecord2();


    /**
     * Replaced by the argument when the first packet is added and set to null by reset; the export
     * reads its id, distance and count.
     */
    public SessionDump car;
    /**
     * Lap time of the most recently accepted packet.
     */
    private double lastGap = 0;
    /**
     * Set once any packet, accepted or not, has a compound other than RACING; neither clear nor
     * reset sets it back.
     */
    private boolean sawNonRacing = false;

    public LapRecorder(SessionDump car) {
        this.car = car;
    }

    public final int size() {
        return packets.size();
    }

    public final LapData4 getPacket(int index) {
        return (LapData4) packets.get(index);
    }

    public final void clear() {
        packets.clear();
    }

    public final boolean addPacket(LapData4 packet, SessionDump car) {

        boolean success = false;

        if (packet.getCompound() != PitStatus.RACING) {
            sawNonRacing = true;
        }

        // An empty recorder accepts any packet and adopts its car; later calls ignore the car
        // argument.
        if (packets.isEmpty()) {
            this.car = car;
            success = packets.add(packet);
        } else {
            car.getId();
            this.car.getId();
            // A later packet is kept only if its lap time is strictly greater and its lap distance
            // differs from the last packet's, and also if the speed changed, the gear dropped to 0
            // from a forward gear, or the profile accepts repeated speeds or any packet. Otherwise
            // false is returned.
            if ((Settings.getActiveProfile().acceptsRepeatedSpeed() == true || Settings.getActiveProfile().acceptsAnyPacket() == true || packet.getSpeed() != this.getLast().getSpeed() || (packet.getGear() == 0 && this.getLast().getGear() > 0)) &&
                    (packet.getLapDistance() != this.getLast().getLapDistance()) &&
                    (packet.getLapTime() != this.getLast().getLapTime()) &&
                    //only accept packets whose lap time moved forward
                    (packet.getLapTime() > this.getLast().getLapTime())
            ) {
                if (Settings.getActiveProfile().isBrakeEstimationEnabled()) {
                    //estimate brake application from deceleration

                    double deltaSpeed = (this.getLast().getSpeed() - packet.getSpeed()) / 3.6d;
                    // Speed is in km/h, so dividing the drop by 3.6 gives m/s, and dividing by the
                    // lap time step in seconds gives m/s². Example: 200 to 164 km/h is 10 m/s over
                    // 0.5 s, which is 20 m/s².
                    double deltaTime = (packet.getLapTime() - this.getLast().getLapTime());


                    double brakeApplication = 0d;
                    if (deltaTime < 0.0d) {
                        brakeApplication = 0d;
                    } else if (packet.getGear() == 0) {
                        // In neutral the previous packet's brake value carries over, and an
                        // upshift between forward gears counts as no braking.
                        brakeApplication = this.getLast().getBrake();
                    }
                    else if (this.getLast().getGear() > 0 && packet.getGear() > 0 && (this.getLast().getGear() < packet.getGear())) {
                        brakeApplication = 0d;
                    }
                    else {
                        // Deceleration maps to a stepped brake percentage: above 7.5 gives 100,
                        // above 5.5 gives 90, above 4 gives 70, above 1.5 gives 40, otherwise 0.
                        // So 20 m/s² gives 100 and 3 m/s² gives 40.
                        double brakeVelocity = deltaSpeed / deltaTime;
                        //brake velocity threshold for brake application
                        if (brakeVelocity > 7.5d) {
                            brakeApplication = 100d;
                        } else if (brakeVelocity > 5.5d) {
                            brakeApplication = 90d;
                        } else if (brakeVelocity > 4.0d) {
                            brakeApplication = 70d;
                        } else if (brakeVelocity > 1.5d) {
                            brakeApplication = 40d;
                        } else {
                            brakeApplication = 0d;
                        }
                    }
                    packet.setBrake(brakeApplication);

                    //clears a brake value that stands alone between two low values

                    if (packet.getBrake() < 5) {
                        // The new packet is not added yet, so getLast is the previous packet and
                        // size-2 is the one before it. A high value between two low ones is
                        // zeroed; with two or fewer packets secondLast is null, the exception is
                        // caught, and the value stays.
                        try {
                            if (this.getLast().getBrake() > 5) {
                                LapData4 secondLast = (this.packets.size() > 2) ? (LapData4) this.packets.get(this.packets.size() - 2) : null;
                                if (secondLast.getBrake() < 5) {
                                    this.getLast().setBrake(0);
                                }
                            }
                        } catch (NullPointerException ignored) {

                        }
                    }
                }

                // Brake estimation has already run, so the stored packet carries its final brake
                // value.
                this.lastGap = packet.getLapTime();
                success = this.packets.add(packet);

            }
        }

        return success;

    }

    /**
     * Returns null on an empty recorder, so callers that dereference the result need at least one
     * packet.
     */
    public final LapData4 getLast() {
        if (packets.size() > 0) {
            return (LapData4) packets.get(packets.size() - 1);
        }
        return null;
    }

    public final LapData4 getLastIfMultiple() {
        if (packets.size() > 1) {
            return (LapData4) packets.get(packets.size() - 1);
        }
        return null;
    }

    public final void exportLap(String lapType) {
        // Exports with id -1, which skips both RaceData2 lookups in the file name.
        exportLapCsv(lapType, -1);
    }

    public final void exportLapCsv(String lapType, int id) {

        if (getLast() != null) {

            try {
                // The name parts, in order: a ghost_ prefix in time trial, track, session short
                // name, weather code in time trial, a timing value, team, L plus the car count,
                // the date, and _opponent.csv.
                String fileName = "";

                if (RaceTelemetryHub.getCurrentSession().isTimeTrial() == true) {
                    fileName = fileName + "ghost_";
                }

                fileName = fileName + RaceTelemetryHub.getSelectedTrack().getName() + "_" + RaceTelemetryHub.getCurrentSession().getShortName();
                if (RaceTelemetryHub.getCurrentSession().isTimeTrial() == true) {
                    fileName = fileName + "_" + RaceTelemetryHub.getCurrentWeather().getCode();
                }

                // Sets five fixed fraction digits on the shared formatter and leaves it that way
                // for its other users; a distance of 5412.3 becomes 5412.30000.
                TelemetryApp.sharedDecimalFormat.setMaximumFractionDigits(5);
                TelemetryApp.sharedDecimalFormat.setMinimumFractionDigits(5);

                // The first positive value wins: best lap for this id, then the car's distance,
                // then best time, then the last packet's lap time.
                if (id >= 0 && RaceData2.getBestLap(id) > 0) {
                    fileName = fileName + "_" + RaceData2.getBestLap(id);
                } else if (car.getDistance() > 0) {
                    fileName = fileName + "_" + TelemetryApp.sharedDecimalFormat.format(car.getDistance());
                } else if (id >= 0 && RaceData2.getBestTime(id) > 0) {
                    fileName = fileName + "_" + RaceData2.getBestTime(id);
                } else {
                    fileName = fileName + "_" + TelemetryApp.sharedDecimalFormat.format(getLast().getLapTime());
                }

                try {
                    // The team name is lowercased and its spaces become underscores before
                    // sanitizing; a null anywhere in this lookup ends the export without a
                    // message.
                    fileName = fileName + "_" + TextFormat.sanitize(RaceData2.getDriverTeam(RaceData2.getDriverPosition(this.car.getId())).toLowerCase().replace(" ", "_"));
                } catch (NullPointerException e) {
                    return;
                }
                fileName = fileName + "_L" + car.getCount();
                fileName = fileName + "_" + LocalDate.now();
                fileName = fileName + "_opponent" + ".csv";

                ((LapData4) this.packets.get(0)).getLapDistance();

                File fileOut = new File(RaceTelemetryHub.getOpponentLapDir() + fileName);
                // An existing file with that name is never overwritten; the export is skipped
                // without a message.
                if (!(fileOut.isFile() || (fileOut.exists() && !fileOut.isDirectory()))) {
                    int requiredSize = 400;
                    if (this.packets.size() >= requiredSize) {
                        // When lookup is enabled and both stored sector times are below 0.01, the
                        // first two sector values are fetched for this id and written both here
                        // and into the car's time and speed.
                        if (Settings.getActiveProfile().isSectorTimeLookupEnabled() == true && sector1Time < 0.01d && sector2Time < 0.01d) {

                            double s1Time = SimFeed.getAcData().getSectorValue(id, Sector.SECTOR_1);
                            double s2Time = SimFeed.getAcData().getSectorValue(id, Sector.SECTOR_2);
                            SimFeed.getAcData().getSectorValue(id, Sector.SECTOR_3);

                            sector1Time = s1Time;
                            sector2Time = s2Time;
                            car.setTime(s1Time);
                            car.setSpeed(s2Time);

                        }

                        GhostExporter ghostExporter = new GhostExporter(this);
                        ghostExporter.export(fileName, lapType);
                        // Because the list is cleared here, a second export call finds no packets
                        // and does nothing.
                        this.packets.clear();


                    } else {
                        MessagePane.appendMessage("Too few packets in opponent lap: " + this.packets.size(), Color.CORAL);
                    }
                }
            } catch (NullPointerException n) {
                // Any other null, such as a null car or session, is logged and ends the export.
                RaceTelemetryHub.logException(n);
            }
        }
    }


    public final int getPacketCount() {
        return packets.size();
    }

    public final Lap toTelemetry() {
        System.nanoTime();

        Lap telemetry = new Lap();

        //scale lap distances to the track length when they drift too far from it
        double factor = 1;
        // Needs at least one packet, since the last packet's lap distance is read before the loop.
        double trackLength = getLast().getLapDistance();

        // Scaling applies only when enabled and the last lap distance differs from the track
        // length by more than 0.5 percent. Example: track 5000 m and last packet 4900 m differ by
        // 100, which exceeds 25, so the factor is about 1.0204.
        if (Settings.getActiveProfile().isLapDistanceScalingEnabled() == true && Math.max(trackLength, RaceTelemetryHub.getSelectedTrack().getLength()) - Math.min(trackLength, RaceTelemetryHub.getSelectedTrack().getLength()) > (RaceTelemetryHub.getSelectedTrack().getLength() * 0.005d)) {
            factor = RaceTelemetryHub.getSelectedTrack().getLength() / trackLength;
            // Ratios above 1.3 or below 0.5 fall back to 1, leaving distances unscaled.
            if (factor > 1.3d || factor < 0.5) {
                factor = 1;
            }
        }


        for (int i = 0; i < this.packets.size(); i++) {
            try {
                LapData4 lapData = (LapData4) this.packets.get(i);
                double adjustedLength = factor;
                if (adjustedLength > 1.3) {
                    adjustedLength = 1;
                }

                // Each packet becomes a new CarTelemetry, with the wear value going into distance
                // and the compound into pit status.
                CarTelemetry ct = new CarTelemetry();

                ct.setSpeed(lapData.getSpeed());
                ct.setSteer(lapData.getSteer());
                ct.setThrottle(lapData.getThrottle());
                ct.setBrake(lapData.getBrake());
                ct.setClutch(lapData.getClutch());
                ct.setGear(lapData.getGear());
                ct.setDrs(lapData.getDrs());
                ct.setLapDistance(lapData.getLapDistance() * adjustedLength);
                ct.setLapTime(lapData.getLapTime());
                ct.setPosX(lapData.getX());
                ct.setPosY(lapData.getY());
                ct.setPosZ(lapData.getZ());
                ct.setDistance(lapData.getWear());
                ct.setEngineRevs(lapData.getRevs());
                ct.setPitStatus(lapData.getCompound());
                ct.setLapValidity(lapData.getValidity());
                telemetry.appendLap(ct);

                // Each appended lap gets the recorder's current sector times; a failure is logged
                // and the loop moves on.
                telemetry.getLatestLap().setSector1Time(sector1Time);
                telemetry.getLatestLap().setSector2Time(sector2Time);

            } catch (Exception e) {
                MessageLogPane.appendMessage("fail at 0.1", Color.RED);
            }


            try {
                telemetry.getLatestLap().setSector1Time(sector1Time);
                telemetry.getLatestLap().setSector2Time(sector2Time);
            } catch (Exception e) {
                MessageLogPane.appendMessage("fail at 1", Color.RED);
            }

            if (i > 0 && i < this.packets.size() - 2) {
                UnitConversions.distanceToLine(((LapData4) this.packets.get(i)).getX(), ((LapData4) this.packets.get(i)).getZ(), ((LapData4) this.packets.get(i - 1)).getX(), ((LapData4) this.packets.get(i - 1)).getZ(), ((LapData4) this.packets.get(i + 1)).getX(), ((LapData4) this.packets.get(i + 1)).getZ());
            }
        }

        return telemetry;
    }

    /**
     * After reset, the next addPacket adopts a new car; sawNonRacing and the sector times are left
     * unchanged.
     */
    public final void reset() {
        packets.clear();
        car = null;
    }

    /**
     * Copied into each lap by toTelemetry; exportLapCsv may fill them from the sim feed.
     */
    private double sector1Time;
    private double sector2Time;

    final void setSector1Time(double arg) {
        sector1Time = arg;
    }

    public final double getSector1Time() {
        return sector1Time;
    }

    final void setSector2Time(double arg) {
        sector2Time = arg;
    }

    /**
     * Rebuilds lap distances from the first packet's value plus each 3D step from the previous
     * packet. The loop covers indices 1..size-2, and the last packet gets the final step added
     * once more. With fewer than three packets the loop is skipped and the last packet gets the
     * first packet's distance.
     */
    final void computeSplitTimes() {
        // Starts from the first packet's lap distance, and that packet itself is left unchanged;
        // an empty recorder throws here.
        double sum = ((LapData4) this.packets.get(0)).getLapDistance();
        double last = 0;
        double percentageError = 0;


        for (int i = 1; i < this.packets.size() - 1; i++) {
            LapData4 current;
            LapData4 next;
            LapData4 last2;

            last2 = (LapData4) this.packets.get(i - 1);
            current = (LapData4) this.packets.get(i);
            next = (LapData4) this.packets.get(i + 1);

            // Step length is the 3D distance from the previous packet.
            last = Math.sqrt(Math.pow(current.getX() - last2.getX(), 2) + Math.pow(current.getZ() - last2.getZ(), 2) + Math.pow(current.getY() - last2.getY(), 2));
            //lap distance is rebuilt from the step length between packets, corrected by the curvature around the current point
            current.getLapDistance();

            percentageError = UnitConversions.distanceToLine(current.getX(), current.getZ(), last2.getX(), last2.getZ(), next.getX(), next.getZ());

            // The step is stretched by the curvature value times 2π. Example: a 10 m step with a
            // value of 0.01 adds 10 × 1.0628, about 10.63 m.
            sum += (last * (1 + (percentageError * Math.PI * 2)));
            ((LapData4) this.packets.get(i)).setLapDistance(sum);
        }
        sum += (last * (1 + (percentageError * Math.PI * 2)));

        //the last packet gets one more step beyond the loop's final value
        getLast().setLapDistance(sum);
    }

}
