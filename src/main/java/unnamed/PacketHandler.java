/*
 * Takes raw telemetry packets from many racing simulators, with one synchronized add method per
 * protocol, parses each packet into that protocol's packet type and merges it into a per-game
 * store reached through SimFeed. Each method then decides whether the packet completes a frame; if
 * it does, it builds a CarTelemetry from the store, feeds gap-grid samples and ghost tracking, and
 * passes the frame to the TelemetryLapsManager engine through addFrame. Session, track and restart
 * changes reset the engine and set TelemetryLapsManager flags. After the frame,
 * engine.isLapChanged() leads to startNewLap and clearLapChanged. Packet and frame counters, the
 * snapshot pair, start-light state and the four wheel-radius averages are static, so every handler
 * instance and every protocol shares them.
 */
package unnamed;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Random;

import javafx.scene.paint.Color;

/**
 * Keeps per-instance parsing state (the last frame, calibration counters, empty-packet flags, the
 * last vehicle id) alongside static state that outlives any one instance. Every public add method
 * is synchronized on the instance, so one handler processes packets one at a time. The constructor
 * replaces the shared start monitor.
 */
public final class PacketHandler {
   /**
    * Receives every frame built here through addFrame and is reset, finished or advanced when laps
    * and sessions change. It is set once in the constructor and never replaced.
    */
   private final TelemetryLapsManager engine;
   /**
    * Counts packets that pass the first validity checks of most add methods; the rally and rFactor
    * 2 methods do not count. The first counted packet stamps startNanos, so the rate getters
    * measure from that moment.
    */
   private static long receivedPackets = 0L;
   /**
    * System.nanoTime() at the first counted packet. Until it is set, the rate getters divide by
    * the raw System.nanoTime() value converted to seconds.
    */
   private static long startNanos = 0L;
   /**
    * Counts frames handed to engine.addFrame by the AC, ACC, AMS2, PC2, KartKraft, full-state,
    * rFactor 2 and F1 paths. The rally paths do not count. getFrameRate divides it by elapsed
    * time.
    */
   private static long processedFrames = 0L;
   /**
    * The last CarTelemetry built. The AMS2 and PC2 lap-change code reads its track id. The F1
    * 2020, 2021 and 2022 paths update and resend it when the player index is outside the valid
    * range.
    */
   private CarTelemetry frame;
   /**
    * Supplies the return value when a classic F1 packet fails to parse.
    */
   private final Random random;
   /**
    * previousSnapshot and currentSnapshot hold consecutive RaceData2.getBestSpeeds() results. Each frame path passes
    * both to engine.c() and then shifts current into previous, so the pair always spans the last
    * two emitted frames, whichever protocol emitted them.
    */
   private static double[] previousSnapshot;
   private static double[] currentSnapshot;
   /**
    * Starts at IntEnum.VALUE_TWO. The F1 handlers move it to IntEnum.VALUE_ONE when a session starts and back to IntEnum.VALUE_TWO when it
    * ends, and they use it to run the start-of-session reset only once.
    */
   private static int sessionPhase = IntEnum.VALUE_TWO;
   /**
    * Incremented each time marshal or minisector flags are rewritten, by the ACC graphics,
    * full-state, PC2/AMS2 timings and F1 session paths.
    */
   private int flagUpdates;
   /**
    * Set by the rally handlers when the first 25 bytes of a 264-byte packet are all zero.
    */
   private boolean emptyPacket;
   /**
    * Limits the rally handlers to saving the recording once per run of empty packets. The next
    * packet with a non-zero byte among its first 25 clears it.
    */
   private boolean idleHandled;
   /**
    * Type of the previous F1 2020 packet, recorded after each packet is handled. A
    * FinalClassification that directly follows another FinalClassification is not stored again.
    */
   private static PacketType4 lastF12020PacketType;
   /**
    * Highest per-car lap-data value seen by the F1 2021 and 2022 handlers in debug mode;
    * resetStart() sets it back to 0.
    */
   private static float maxLapValue = 0.0F;
   /**
    * Set by an LGOT event. Once it is true, the F1 2021 and 2022 header checks reset start
    * tracking when the session time is more than 15 seconds past the monitor's lights-out time.
    */
   private static boolean lightsOut = false;
   /**
    * Set by an STLG event with more than three lights. While it is true, each frame emitted by the
    * F1 2021 and 2022 paths also gives startMonitor a start snapshot.
    */
   private static boolean startLightsShown = false;
   /**
    * Shared race-start recorder. Every constructor call and setStartMonitor replace it, and
    * resetStart resets it. It stays null until the first handler is constructed.
    */
   private static RaceStartRecorder startMonitor;
   /**
    * Counts F1 2022 final-classification packets since the last SEND or SSTA. Only the packet seen
    * while it is 0 adds pit samples to the current history.
    */
   private static int finalClassificationCount = 0;
   /**
    * Becomes true at the first rFactor 2 scoring packet and never goes back to false. Telemetry
    * frames are held back until then.
    */
   private static boolean scoringReceived = false;
   /**
    * -1.0 means vehicle-scoring packets carry vehicles normally. Any other value is the store's
    * time when a run of zero-vehicle packets began, which shows the warning once per run.
    */
   private static double zeroPacketsSince = -1.0;
   /**
    * Id of the last rFactor 2 vehicle parsed, starting at -1. New telemetry and vehicle records
    * are stored under it when a vehicle is first seen.
    */
   private int lastVehicleId;
   /**
    * timedUpdates and untimedUpdates count AMS2 and PC2 frame updates, split by whether the
    * store's two timing values differ enough (see updateAms2Frame and updatePc2Frame).
    */
   private static int timedUpdates = 0;
   private static int untimedUpdates = 0;
   /**
    * True while AMS2/PC2 physics or timings that match the stored tick wait to be emitted as a
    * frame. Most other packet types clear it, and updateAms2Frame and updatePc2Frame leave it as
    * it is.
    */
   private static boolean updatePending = false;
   /**
    * Lets addPC2Packet log its first attempt and first completion, only while the UI log is
    * enabled.
    */
   private static boolean firstPc2Packet = true;
   /**
    * The four running averages of speed divided by a per-wheel value, filled by the AC, ACC, AMS2
    * and PC2 calibration code. They are public, and resetStart and the ACC lap reset replace them
    * with new instances instead of clearing them.
    */
   public static RunningAverageDouble frontLeftWheelRadius = new RunningAverageDouble();
   public static RunningAverageDouble frontRightWheelRadius = new RunningAverageDouble();
   public static RunningAverageDouble rearLeftWheelRadius = new RunningAverageDouble();
   public static RunningAverageDouble rearRightWheelRadius = new RunningAverageDouble();
   /**
    * Reports whether calibration counts as done. ACC sets it on every live frame. AMS2 and PC2 set
    * it only when both axle averages are below 4.0. A changed ACC car or
    * resetWheelRadiusCalibration clears it.
    */
   private static boolean wheelRadiusCalibrated = false;
   /**
    * Decides which ACC frame branch runs. A realtime update that arrives while the stored graphics
    * are not live clears it, so that update's frame takes the non-live branch, which then sets it
    * again.
    */
   private static boolean accWasLive = true;
   /**
    * liveFrames and nonLiveFrames count how many ACC frames took each branch at the end of
    * addACCPacket.
    */
   private static int liveFrames = 0;
   private static int nonLiveFrames = 0;
   /**
    * Set when an ACC entry list arrives during SESSION_OVER and is dropped; the next accepted
    * entry list clears it.
    */
   private boolean entryListDeferred;
   /**
    * The last ACC realtime car update parsed, kept on the instance.
    */
   private RealTimeCarUpdate realtimeCarUpdate;
   /**
    * Counts consecutive ACC graphics packets dropped by the duplicate checks. When it passes 20,
    * the next packet goes through and the count starts again at 0.
    */
   private int stuckFrames;
   /**
    * Becomes true after an AC static packet whose track key is not "_". In shared-memory mode, AC
    * graphics packets emit frames only after that.
    */
   private static boolean staticDataReceived = false;
   /**
    * Set to 10000, the same limit the AC and ACC calibration checks use.
    */
   private final int maxCalibrationSamples;
   /**
    * Counts AC and ACC calibration attempts, whether or not a sample was taken. Sampling stops at
    * 10000, and session, track or restart resets set it back to 0.
    */
   private int calibrationSamples;
   /**
    * Incremented by both countPrimaryTick and countSecondaryTick.
    */
   private int tickCount;
   /**
    * The last binary KartKraft packet parsed. It is kept across calls and becomes null when
    * parsing returns null.
    */
   private static ReplayFile lastBinaryPacket;

   public static float getMaxLapValue() {
      return maxLapValue;
   }

   /**
    * Clears start tracking before the next race start: both light flags, the lap-data maximum, the
    * monitor and all four wheel-radius averages. startMonitor must already hold a recorder, which
    * the constructor guarantees.
    */
   public static void resetStart() {
      lightsOut = false;
      startLightsShown = false;
      maxLapValue = 0.0F;
      startMonitor.reset();
      frontLeftWheelRadius = new RunningAverageDouble();
      frontRightWheelRadius = new RunningAverageDouble();
      rearLeftWheelRadius = new RunningAverageDouble();
      rearRightWheelRadius = new RunningAverageDouble();
   }

   public static boolean isLightsOut() {
      return lightsOut;
   }

   public static RaceStartRecorder getStartMonitor() {
      return startMonitor;
   }

   public static void setStartMonitor(RaceStartRecorder monitor) {
      startMonitor = monitor;
   }

   public static void resetZeroPacketTime() {
      zeroPacketsSince = -1.0;
   }

   /**
    * Packets per second since the first counted packet; elapsed nanoseconds are divided by 1E09 to
    * give seconds. Example: 500 packets over 2.5e9 ns give 200.0.
    */
   public static double getPacketRate() {
      return receivedPackets / ((System.nanoTime() - startNanos) / 1E09);
   }

   /**
    * Frames per second over the same time base as getPacketRate. Only frames handed to
    * engine.addFrame are counted.
    */
   public static double getFrameRate() {
      return processedFrames / ((System.nanoTime() - startNanos) / 1E09);
   }

   public static double getCarPhysicsPacketRate() {
      // Uses the same time base as getPacketRate, but the count comes from RaceDataPacket.getNextSerial(), not from this
      // class. The two getters below work the same way.
      return RaceDataPacket.getNextSerial() / ((System.nanoTime() - startNanos) / 1E09);
   }

   public static double getPc2FullPacketRate() {
      return Pc2FullPacket.getSerialCounter() / ((System.nanoTime() - startNanos) / 1E09);
   }

   public static double getAms2FullPacketRate() {
      return RaceSessionData.getInstanceCount() / ((System.nanoTime() - startNanos) / 1E09);
   }

   public static int getTimedUpdateCount() {
      return timedUpdates;
   }

   public static int getUntimedUpdateCount() {
      return untimedUpdates;
   }

   public static boolean isWheelRadiusCalibrated() {
      return wheelRadiusCalibrated;
   }

   public static void resetWheelRadiusCalibration() {
      wheelRadiusCalibrated = false;
   }

   /**
    * Average of the rear left and rear right running averages. Example: 0.31 and 0.33 give 0.32.
    * getFrontWheelRadius does the same for the front axle.
    */
   public static double getRearWheelRadius() {
      return (rearLeftWheelRadius.getAverage() + rearRightWheelRadius.getAverage()) / 2.0;
   }

   public static double getFrontWheelRadius() {
      return (frontLeftWheelRadius.getAverage() + frontRightWheelRadius.getAverage()) / 2.0;
   }

   public static int getLiveFrameCount() {
      return liveFrames;
   }

   public static int getNonLiveFrameCount() {
      return nonLiveFrames;
   }

   /**
    * Sets per-instance defaults and replaces the shared startMonitor with a new RaceStartRecorder.
    * Building a second handler therefore discards any start recording in progress.
    */
   public PacketHandler(TelemetryLapsManager engine) {
      this.random = new Random();
      this.flagUpdates = 0;
      this.emptyPacket = false;
      this.idleHandled = false;
      this.lastVehicleId = -1;
      this.entryListDeferred = false;
      this.stuckFrames = 0;
      this.maxCalibrationSamples = 10000;
      this.calibrationSamples = 0;
      this.tickCount = 0;
      this.engine = engine;
      startMonitor = new RaceStartRecorder();
   }

   /**
    * Handles one Assetto Corsa packet. It returns -1 for null or empty input and 99 for the feed
    * tester's zero packet. Otherwise it returns the engine's addFrame result when a frame is
    * built, and 0 when none is. The type byte is packet[0]; when it is 0, the type is filled in
    * from the packet length, which writes into the caller's array.
    */
   public final synchronized long addACPacket(byte[] packet) {
      long result = 0L;
      if (packet == null) {
         return -1L;
      }
      if (packet.length == 0) {
         return -1L;
      }
      // A first byte of 99 marks a test packet. It is answered before the counters change, so it
      // does not affect the rates.
      if (packet[0] == 99) {
         if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": zero-packet from feedtester");
         }
         return 99L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      boolean frameReady = false;
      // packets without a type byte are identified by their length
      if (packet[0] == 0) {
         // A length that matches more than one type keeps the last match in this order: physics,
         // graphics, static, relay version.
         if (packet.length == AcPhysicsPacket.getByteLength()) {
            packet[0] = (byte) PacketType2.PHYSICS.getId();
         }
         if (packet.length == AcGraphicsPacket.getByteLength()) {
            packet[0] = (byte) PacketType2.GRAPHICS.getId();
         }
         if (packet.length == AcStaticPacket.getRecordSize()) {
            packet[0] = (byte) PacketType2.STATIC.getId();
         }
         if (packet.length == RelayVersionPacket.getByteLength()) {
            packet[0] = (byte) PacketType2.RELAY_VERSION.getId();
         }
      }
      byte packetType = packet[0];
      // Ids that fromId maps to no listed case fall to the default branch, which reports the id in
      // the message pane.
      switch (PacketType2.fromId(packet[0])) {
         case RELAY_VERSION:
            try {
               RelayVersionPacket relayVersion = new RelayVersionPacket(packet);
               relayVersion.getValue();
               AppInfo.getFormatVersion();
               SimFeed.getAcData().setRelayVersion(relayVersion);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            // Relay-version, physics and static packets switch the store to shared-memory mode
            // after handling, even when their parsing failed. Graphics packets do not.
            AcData.enableSharedMemory();
            break;
         case PHYSICS:
            try {
               AcPhysicsPacket physics = new AcPhysicsPacket(packet);
               AcData.recordTimeRange(physics.getFfb());
               // Attempts are counted whether or not a sample is taken. At most 10000 physics
               // packets are examined until a restart, session or track reset sets
               // calibrationSamples back to 0.
               if (this.calibrationSamples < 10000) {
                  AcData store = SimFeed.getAcData();
                  calibration: {
                     sampleWheels: {
                        // Sampling goes ahead when both values read here are below 0.01, or when
                        // getPosition() is 0. Otherwise the calibration block is left without a sample.
                        // Which store fields are read depends on whether the source is UDP only.
                        if ((Settings.getConnectionMode() == ConnectionMode.UDP_ONLY ? store.getUdpData().getSteerAngle() : store.getPhysics().getThrottleFraction()) < 0.01) {
                           AcData storeAgain = SimFeed.getAcData();
                           if ((Settings.getConnectionMode() == ConnectionMode.UDP_ONLY ? storeAgain.getUdpData().getYawRate() : storeAgain.getPhysics().getBrakeFraction()) < 0.01) {
                              break sampleWheels;
                           }
                        }
                        // Reached when either reading above is not below 0.01; a sample is then
                        // still possible when getPosition() is 0.
                        if (SimFeed.getAcData().getPosition() != 0) {
                           break calibration;
                        }
                     }
                     // A sample also needs |getLastLap()| below 1.0, getPhysicsSpeedFloat() above 100.0, and each axle's left
                     // wheel no more than 0.2 above its right one. The difference is signed, so a
                     // larger right wheel never blocks the sample.
                     if (Math.abs(SimFeed.getAcData().getLastLap()) < 1.0 && SimFeed.getAcData().getPhysicsSpeedFloat() > 100.0
                           && Math.abs(SimFeed.getAcData().getWheelTyreWear(Wheel.FRONT_LEFT)) - Math.abs(SimFeed.getAcData().getWheelTyreWear(Wheel.FRONT_RIGHT)) < 0.2
                           && Math.abs(SimFeed.getAcData().getWheelTyreWear(Wheel.REAR_LEFT)) - Math.abs(SimFeed.getAcData().getWheelTyreWear(Wheel.REAR_RIGHT)) < 0.2) {
                        // Each estimate is getPhysicsSpeedFloat() divided by that wheel's value. Example: getPhysicsSpeedFloat() = 150.0
                        // and a wheel value of 300.0 give 0.5.
                        double frontLeft = SimFeed.getAcData().getPhysicsSpeedFloat() / SimFeed.getAcData().getWheelTyreWear(Wheel.FRONT_LEFT);
                        frontLeftWheelRadius.addSample(frontLeft);
                        double frontRight = SimFeed.getAcData().getPhysicsSpeedFloat() / SimFeed.getAcData().getWheelTyreWear(Wheel.FRONT_RIGHT);
                        frontRightWheelRadius.addSample(frontRight);
                        double rearLeft = SimFeed.getAcData().getPhysicsSpeedFloat() / SimFeed.getAcData().getWheelTyreWear(Wheel.REAR_LEFT);
                        rearLeftWheelRadius.addSample(rearLeft);
                        double rearRight = SimFeed.getAcData().getPhysicsSpeedFloat() / SimFeed.getAcData().getWheelTyreWear(Wheel.REAR_RIGHT);
                        rearRightWheelRadius.addSample(rearRight);
                     }
                  }
                  ++this.calibrationSamples;
               }
               AcPhysicsPacket currentPhysics = physics;
               boolean settingChanged;
               // Setting-change detection runs only when a target is configured and TelemetryLapsManager.isViewSwitchRequested() is
               // false. Each case compares the new packet with the value still in the store, so
               // SimFeed.getAcData().a(physics) below must stay after this comparison.
               if (Settings.getAcViewSwitchAction() != AdjustmentType.NONE && !TelemetryLapsManager.isViewSwitchRequested()) {
                  switch (Settings.getAcViewSwitchAction()) {
                     case ABS_UP:
                        settingChanged = currentPhysics.getAbs() > SimFeed.getAcData().getPhysicsRpm();
                        break;
                     case ABS_DOWN:
                        settingChanged = currentPhysics.getAbs() < SimFeed.getAcData().getPhysicsRpm();
                        break;
                     case BRAKE_BIAS_UP:
                        settingChanged = currentPhysics.getCentreOfGravity() > SimFeed.getAcData().getAirTemperature();
                        break;
                     case BRAKE_BIAS_DOWN:
                        settingChanged = currentPhysics.getCentreOfGravity() < SimFeed.getAcData().getAirTemperature();
                        break;
                     case ENGINE_BRAKE_UP:
                        settingChanged = currentPhysics.getEngineBrake() > SimFeed.getAcData().getPhysicsGear();
                        break;
                     case ENGINE_BRAKE_DOWN:
                        settingChanged = currentPhysics.getEngineBrake() < SimFeed.getAcData().getPhysicsGear();
                        break;
                     case TC_UP:
                        settingChanged = currentPhysics.getTc() > SimFeed.getAcData().getPhysicsSpeed();
                        break;
                     case TC_DOWN:
                        settingChanged = currentPhysics.getTc() < SimFeed.getAcData().getPhysicsSpeed();
                        break;
                     default:
                        settingChanged = false;
                        break;
                  }
               } else {
                  settingChanged = false;
               }
               // While a switch is already requested, the comparison above is skipped, so one
               // request stays pending until it is cleared.
               if (settingChanged) {
                  TelemetryLapsManager.requestViewSwitch();
               }
               SimFeed.getAcData().setPhysics(physics);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            AcData.enableSharedMemory();
            break;
         case GRAPHICS:
            try {
               AcGraphicsPacket graphics = new AcGraphicsPacket(packet);
               // A new getFuel() below the stored one counts as a restart: all cars, both
               // fastest-lap flags and the engine are reset and calibration starts over. Example:
               // stored 12, new 5 resets; stored 5, new 12 does not.
               if (SimFeed.getAcData().getSharedMemory().getFuel() > graphics.getFuel()) {
                  AcData.resetAllCars();
                  TelemetryLapsManager.setFastestLapSet();
                  TelemetryLapsManager.setSessionFastestLapSet();
                  this.engine.reset();
                  this.calibrationSamples = 0;
               }
               // The time getLastSectorSeconds() is recorded against the sector being left, which is still the stored
               // P().
               if (SimFeed.getAcData().getPositionRounded() != graphics.getSector()) {
                  if (SimFeed.getAcData().getPositionRounded() == 0 && graphics.getCurrentLapSeconds() - graphics.getLastSectorSeconds() < 10.0F) {
                     AcData.setSectorTime(0, graphics.getLastSectorSeconds());
                  } else {
                     AcData.setSectorTime(SimFeed.getAcData().getPositionRounded(), graphics.getLastSectorSeconds());
                  }
               }
               // A change of getSessionType() resets the same state as a restart and also calls TelemetryLapsManager.setSessionChanged().
               if (SimFeed.getAcData().getGripLevel() != graphics.getSessionType()) {
                  TelemetryLapsManager.setSessionChanged();
                  TelemetryLapsManager.setFastestLapSet();
                  TelemetryLapsManager.setSessionFastestLapSet();
                  AcData.resetAllCars();
                  this.engine.reset();
                  this.calibrationSamples = 0;
               }
               // In an ACC_G_RACE session the stored session time only moves up when the new time
               // left is more than 60 s above it, and it is then stored 60.1 s lower. Other
               // sessions store any larger value. Example: stored 100000 and new 200000 store
               // 139900.
               if (graphics.getSessionType() == GraphicsSessionType.ACC_G_RACE) {
                  if (graphics.getRoundedSessionTimeLeft() > SimFeed.getAcData().getSharedLong() + 60000L) {
                     AcData.setSessionTime((long) (graphics.getRoundedSessionTimeLeft() - 60100));
                  }
               } else if (graphics.getRoundedSessionTimeLeft() > SimFeed.getAcData().getSharedLong()) {
                  AcData.setSessionTime((long) graphics.getRoundedSessionTimeLeft());
               }
               // The graphics packet replaces the stored one only after the fuel, sector, session
               // and time checks above have read the old values.
               SimFeed.getAcData().setSharedMemory(graphics);
               // In shared-memory mode the graphics packet is the one that emits a frame, and only
               // once valid static data has arrived.
               if (staticDataReceived) {
                  frameReady = true;
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case STATIC:
            try {
               AcStaticPacket staticInfo = new AcStaticPacket(packet);
               // A non-empty track key unknown to the hub is added to the hub and then to the
               // vehicle combo. UI failures are logged on their own, so the rest of the static
               // packet is still applied.
               if (staticInfo.getTrackConfigKey().length() > 0 && !RaceTelemetryHub.hasAcTrack(staticInfo.getTrackConfigKey())) {
                  if (RaceTelemetryHub.isDebugMode()) {
                     System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": needs to add "
                           + staticInfo.getTrackConfigKey());
                  }
                  RaceTelemetryHub.addAcTrack(staticInfo);
                  try {
                     TelemetryApp.getVehicleCombo().getItems().add(RaceTelemetryHub.getAcTrackByName(staticInfo.getTrackConfigKey()));
                     MessagePane.appendMessage("Added new track " + staticInfo.getTrackConfigKey() + " to UI", Color.AQUAMARINE);
                  } catch (Exception e) {
                     RaceTelemetryHub.logException(e);
                  }
               }
               // A track different from RaceTelemetryHub.getSelectedTrack() resets the engine and restarts wheel-radius
               // calibration.
               if (!staticInfo.getTrackConfigKey().equalsIgnoreCase(RaceTelemetryHub.getSelectedTrack().getLowerVariant())) {
                  AcData.resetAllCars();
                  this.engine.reset();
                  this.calibrationSamples = 0;
                  // the session's track becomes the selected one (lap file names, BLUE "Session fastest", the laptime views)
                  RaceTelemetryHub.setSelectedTrack(RaceTelemetryHub.getAcTrackByName(staticInfo.getTrackConfigKey()));
               }
               // A car is added when its folder name is present and the hub has no car under that
               // name.
               if (staticInfo.getCarFolder() != null && staticInfo.getCarFolder().length() > 0 && !RaceTelemetryHub.hasAcCarNamed(staticInfo)) {
                  RaceTelemetryHub.addAcCar(staticInfo);
               }
               staticInfo.getCarFolder().equalsIgnoreCase(SimFeed.getAcData().getActiveDriverName());
               // The key "_" does not count as received static data, so graphics frames stay held
               // back until a real key arrives.
               if (!staticInfo.getTrackConfigKey().equals("_")) {
                  staticDataReceived = true;
               }
               SimFeed.getAcData().setStaticInfo(staticInfo);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            AcData.enableSharedMemory();
            break;
         case AC_TELEMETRY:
            try {
               AcTelemetry telemetry = new AcTelemetry(packet);
               // In UDP-only mode the telemetry packet itself emits a frame, and sector times are
               // derived from it before the store is replaced.
               if (Settings.getConnectionMode() == ConnectionMode.UDP_ONLY) {
                  frameReady = true;
                  try {
                     if (telemetry.getScaledSpeed() != SimFeed.getAcData().getPositionRounded()) {
                        // Sector times are stored as differences of the running value. Entering
                        // index 0 stores getEngineTimeSeconds() and clears 1 and 2. Example: entering index 1 with
                        // AcData.getCumulativeSectorTimes()[0] = 31.5 and getEngineTimeSeconds() = 64.0 stores 32.5 for index 1.
                        switch (telemetry.getScaledSpeed()) {
                           case 0:
                              AcData.setSectorTime(0, telemetry.getEngineTimeSeconds());
                              AcData.setSectorTime(1, 0.0);
                              AcData.setSectorTime(2, 0.0);
                              break;
                           case 1: {
                              double firstSplit = telemetry.getEngineTimeSeconds();
                              SimFeed.getAcData();
                              AcData.setSectorTime(1, firstSplit - AcData.getCumulativeSectorTimes()[0]);
                              AcData.setSectorTime(2, 0.0);
                              break;
                           }
                           case 2: {
                              double secondSplit = telemetry.getEngineTimeSeconds();
                              SimFeed.getAcData();
                              AcData.setSectorTime(2, secondSplit - AcData.getCumulativeSectorTimes()[1]);
                              break;
                           }
                           default:
                              break;
                        }
                     }
                  } catch (Exception e) {
                     RaceTelemetryHub.logException(e);
                  }
               }
               // The UDP data is stored in every connection mode; only frame emission and sector
               // timing depend on UDP-only mode.
               SimFeed.getAcData().setUdpData(telemetry);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            // The UDP packet types (telemetry, lap info, track data) switch the store to UDP mode
            // after handling.
            AcData.enableUdp();
            break;
         case AC_LAPINFO:
            try {
               LapInfo lapInfo = new LapInfo(packet);
               SimFeed.getAcData().setDriverNames(lapInfo);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            AcData.enableUdp();
            break;
         case AC_TRACK_DATA:
            try {
               TrackData trackData = new TrackData(packet);
               SimFeed.getAcData().setUdpNames(trackData);
               // In UDP-only mode track data also emits a frame, adds an unknown car model to the
               // hub and selects the track by its id.
               if (Settings.getConnectionMode() == ConnectionMode.UDP_ONLY) {
                  frameReady = true;
                  if (trackData.getCarModel() != null && trackData.getCarModel().length() > 0 && !RaceTelemetryHub.hasAcCarEntry(trackData)) {
                     RaceTelemetryHub.addAcCar(trackData);
                  }
                  trackData.getCarModel().equalsIgnoreCase(SimFeed.getAcData().getActiveDriverName());
                  // the track the game names (track and layout, the AC track list's key) becomes the selected one when the list knows it
                  RaceTelemetryHub.setSelectedTrack(RaceTelemetryHub.getAcTrackByName(trackData.getTrackId()));
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            AcData.enableUdp();
            break;
         // The first loop stamps a time for each car whose t() changed. The second compares driver
         // names and sectors with the stored previous packet. Both loops read SimFeed.getAcData().e(carIndex)
         // before SimFeed.getAcData().a(collection) replaces it, so that store must stay last.
         case PLUGIN_UDP_COLLECTION:
            try {
               PluginPacketCollection collection = new PluginPacketCollection(packet);
               int carCount = collection.getCount();
               SimFeed.getAcData();
               if (carCount > 0) {
                  long now = SimFeed.getAcData().getRaceDelta();
                  for (int carIndex = 0; carIndex < carCount; carIndex++) {
                     if (SimFeed.getAcData().getCarEntry(carIndex) != null && collection.getPacket(carIndex).getCompletedLaps() != SimFeed.getAcData().getCarEntry(carIndex).getCompletedLaps()) {
                        SimFeed.getAcData();
                        // now is read once before the loop, so every car whose completed-lap count
                        // changes in this packet gets the same stamp.
                        AcData.setLapTime(carIndex, now);
                     }
                  }
               }
               // Lap 1 with a non-positive lap time on the first car entry resets the engine,
               // before the sector loop runs.
               if (collection.getPacket(0) != null && collection.getPacket(0).getLapNumber() == 1 && collection.getPacket(0).getLapMillis() <= 0) {
                  this.engine.reset();
               }
               if (carCount > 0) {
                  long now = SimFeed.getAcData().getRaceDelta();
                  for (int carIndex = 0; carIndex < carCount; carIndex++) {
                     if (SimFeed.getAcData().getCarEntry(carIndex) != null) {
                        if (!SimFeed.getAcData().getCarEntry(carIndex).getDriverName().isEmpty() && !collection.getPacket(carIndex).getDriverName().equals(SimFeed.getAcData().getCarEntry(carIndex).getDriverName())) {
                           if (RaceTelemetryHub.isDebugMode()) {
                              // The per-car reset only happens in debug mode; the driver-change
                              // message is shown in every mode.
                              AcData.resetCar(carIndex);
                           }
                           MessagePane.appendMessage("Index " + carIndex + " - Driver changed", Color.CORAL);
                        }
                        // Sector stamps update when h() increases or when the car wraps back to
                        // SECTOR_1. Entering SECTOR_1 sets all three from AcData.b(). Entering
                        // SECTOR_2 stamps SECTOR_1 with now. Entering SECTOR_3 stamps SECTOR_2
                        // with now.
                        if (collection.getPacket(carIndex).getCurrentSector().getCode() > SimFeed.getAcData().getCarEntry(carIndex).getCurrentSector().getCode()
                              || collection.getPacket(carIndex).getCurrentSector() == Sector.SECTOR_1 && SimFeed.getAcData().getCarEntry(carIndex).getCurrentSector() != Sector.SECTOR_1) {
                           switch (collection.getPacket(carIndex).getCurrentSector()) {
                              case SECTOR_1:
                                 AcData.setSectorSplit(carIndex, Sector.SECTOR_1, AcData.getLapTime(carIndex));
                                 AcData.setSectorSplit(carIndex, Sector.SECTOR_2, AcData.getLapTime(carIndex));
                                 AcData.setSectorSplit(carIndex, Sector.SECTOR_3, AcData.getLapTime(carIndex));
                                 break;
                              case SECTOR_2:
                                 AcData.setSectorSplit(carIndex, Sector.SECTOR_1, now);
                                 AcData.setSectorSplit(carIndex, Sector.SECTOR_2, AcData.getLapTime(carIndex));
                                 AcData.setSectorSplit(carIndex, Sector.SECTOR_3, AcData.getLapTime(carIndex));
                                 break;
                              case SECTOR_3:
                                 AcData.setSectorSplit(carIndex, Sector.SECTOR_2, now);
                                 AcData.setSectorSplit(carIndex, Sector.SECTOR_3, AcData.getLapTime(carIndex));
                                 break;
                              default:
                                 break;
                           }
                        }
                     }
                  }
               }
               SimFeed.getAcData().setCarRegistry(collection);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case PLUGIN_UDP_VERSION:
            try {
               PluginVersionPacket pluginVersion = new PluginVersionPacket(packet);
               // Any value other than 1.1 is reported in debug mode. The absolute difference is
               // compared with 0, so even a tiny float difference is reported. The version is
               // stored either way.
               if (Math.abs(1.1F - pluginVersion.getValue()) > 0.0F && RaceTelemetryHub.isDebugMode()) {
                  System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                        + ": wrong plugin number: " + pluginVersion.getValue() + " vs 1.1");
               }
               SimFeed.getAcData().setPluginVersion(pluginVersion);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         default:
            // Unknown packet ids produce a message and no store change, and the frame and lap
            // steps below still run.
            MessagePane.appendMessage("Got odd AC packet with id " + packet[0], Color.CORAL);
            break;
      }
      // When the engine signals through isLapChanged(), finishLap() runs before this packet's frame is emitted. The
      // reset further down runs after the frame, so that frame still carries the old state.
      if (this.engine.isLapChanged()) {
         this.engine.finishLap();
      }
      if (frameReady) {
         try {
            // The snapshot is built from the store after this packet has been merged into it.
            this.frame = SimFeed.getAcData().buildSnapshot();
            try {
               // A NullPointerException from the engine's getCurrentLap() chain is logged, and the frame is
               // still sent.
               if (this.engine.getCurrentLap().getLatestLap() != null) {
                  this.frame.deriveSuspensionRates(this.engine.getCurrentLap().getPenultimateLap());
               }
            } catch (NullPointerException e) {
               RaceTelemetryHub.logException(e);
            }
            CarTelemetry currentFrame = this.frame;
            SimFeed.getAcData().fillSharedArrays();
            currentSnapshot = RaceData2.getBestSpeeds();
            // engine.getGhostTracker().a() runs only when one of isPracticeSession(), isQualifyingSession() or isHotlapSession() holds and Settings.getF12021ListenPort() is not
            // NONE. Its failures are dropped without logging.
            if (SimFeed.getAcData().isPracticeSession() || SimFeed.getAcData().isQualifyingSession() || SimFeed.getAcData().isHotlapSession()) {
               try {
                  if (Settings.getF12021ListenPort() != GhostMode.NONE) {
                     this.engine.getGhostTracker().update();
                  }
               } catch (Exception e) {
               }
            }
            // Gap samples are taken only in practice sessions and need both snapshots, so the
            // first frame after startup only fills previousSnapshot. The time is the store's race
            // delta converted from milliseconds to seconds.
            if (SimFeed.getAcData().isPracticeSession() && previousSnapshot != null) {
               this.engine.getGapGrid().addSamples(UnitConversions.millisToSeconds(SimFeed.getAcData().getRaceDelta()), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
            }
            previousSnapshot = currentSnapshot;
            // result takes addFrame's return value, which addACPacket returns; a failure anywhere
            // in this block leaves it at 0.
            result = this.engine.addFrame(this.frame);
            ++processedFrames;
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
      }
      // Runs after the frame, so a lap change raised inside addFrame is handled in the same call:
      // fastest-lap flags, a new lap, a reset of all cars and clearing the flag.
      if (this.engine.isLapChanged()) {
         TelemetryLapsManager.setFastestLapSet();
         TelemetryLapsManager.setSessionFastestLapSet();
         this.engine.startNewLap();
         AcData.resetAllCars();
         this.engine.clearLapChanged();
      }
      return result;
   }

   /**
    * Handles one ACC packet, either shared memory (typed by length when packet[0] is 0) or the
    * broadcasting protocol. It returns -1 for null or empty input, 99 for a zero packet and 0 for
    * all others, even when handling fails. Frames are emitted at the end, from accepted graphics
    * packets (live branch) or from realtime updates while the stored graphics are not live
    * (non-live branch). The outer try logs any exception.
    */
   public final synchronized long addACCPacket(byte[] packet) {
      if (packet == null) {
         return -1L;
      }
      try {
         if (packet.length == 0) {
            return -1L;
         }
         if (packet[0] == 99) {
            return 99L;
         }
         if (receivedPackets == 0L) {
            startNanos = System.nanoTime();
         }
         ++receivedPackets;
         boolean frameReady = false;
         boolean trackChanged = false;
         boolean modeChanged = false;
         boolean staticInfoChanged = false;
         // packets without a type byte are identified by their length
         if (packet[0] == 0) {
            if (packet.length == VehiclePhysics.getByteLength()) {
               packet[0] = (byte) PacketType.PHYSICS.getPacketId();
            }
            if (packet.length == AccGraphicsPacket.getByteLength()) {
               packet[0] = (byte) PacketType.GRAPHICS.getPacketId();
            }
            if (packet.length == AccStaticPacket.getByteLength()) {
               packet[0] = (byte) PacketType.STATIC.getPacketId();
            }
            if (packet.length == AccRelayVersionPacket.byteLength()) {
               packet[0] = (byte) PacketType.RELAY_VERSION.getPacketId();
            }
         }
         System.nanoTime();
         switch (PacketType.fromPacketId(packet[0])) {
            case RELAY_VERSION:
               try {
                  AccRelayVersionPacket relayVersion = new AccRelayVersionPacket(packet);
                  relayVersion.getValue();
                  AppInfo.getProtocolVersion();
                  SimFeed.getAccData().setRelayVersion(relayVersion);
                  System.nanoTime();
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               break;
            case PHYSICS:
               try {
                  VehiclePhysics physics = new VehiclePhysics(packet);
                  // Keeps the lowest and highest getSpeedT() seen so far in bm.
                  if (RaceTelemetry.getLapTimeVar() > physics.getSpeedT()) {
                     RaceTelemetry.setLapTimeVar((double) physics.getSpeedT());
                  }
                  if (RaceTelemetry.getPlayerLapVar() < physics.getSpeedT()) {
                     RaceTelemetry.setPlayerLapVar(physics.getSpeedT());
                  }
                  SimFeed.getAccData().setPhysics(physics);
                  System.nanoTime();
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               break;
            case GRAPHICS:
               try {
                  AccGraphicsPacket graphics = new AccGraphicsPacket(packet);
                  // With getPitTime() at 1 and a stable session, three graphics values are stored
                  // as the session delta values.
                  if (graphics.getPitTime() == 1 && RaceTelemetry.isSessionStable()) {
                     RaceTelemetry.setSessionDeltaValues(graphics.getFuelLapsLeft(), graphics.getLapCountValue(), graphics.getFuelLevelInt());
                  }
                  // The time multiplier is computed once only: while it is still 0, getPitTime()
                  // is above 1 and the session is not yet stable.
                  if (RaceTelemetry.getTimeMultiplier() == 0 && graphics.getPitTime() > 1 && !RaceTelemetry.isSessionStable()) {
                     SimFeed.getAccData();
                     RaceTelemetry.computeTimeMultiplier(SimFeed.getAccData().getHeadingRaw(), graphics.getFuelLapsLeft(), SimFeed.getAccData().getLapIndex(), graphics.getLapCountValue(), SimFeed.getAccData().getSessionIdValue(), graphics.getFuelLevelInt());
                  }
                  // A non-positive getFuelLevelInt() with a positive stored session id stores
                  // getFuelLapsLeft() as the session delta.
                  if (graphics.getFuelLevelInt() <= 0 && SimFeed.getAccData().getSessionIdValue() > 0) {
                     RaceTelemetry.setSessionDelta(graphics.getFuelLapsLeft());
                  }
                  // Weather is set to CLEAR before the switch, so every graphics packet derives it
                  // again from the rain intensity. Intensities with no case end as LIGHT_CLOUD.
                  RaceTelemetryHub.setCurrentWeather(Weather.CLEAR);
                  switch (graphics.getRainIntensity()) {
                     case ACC_DRIZZLE:
                        if (RaceTelemetryHub.getCurrentWeather() != Weather.DRIZZLE) {
                           RaceTelemetryHub.setCurrentWeather(Weather.DRIZZLE);
                        }
                        break;
                     case ACC_HEAVY_RAIN:
                        if (RaceTelemetryHub.getCurrentWeather() != Weather.HEAVY_RAIN) {
                           RaceTelemetryHub.setCurrentWeather(Weather.HEAVY_RAIN);
                        }
                        break;
                     case ACC_LIGHT_RAIN:
                        if (RaceTelemetryHub.getCurrentWeather() != Weather.LIGHT_RAIN) {
                           RaceTelemetryHub.setCurrentWeather(Weather.LIGHT_RAIN);
                        }
                        break;
                     case ACC_MEDIUM_RAIN:
                        if (RaceTelemetryHub.getCurrentWeather() != Weather.MEDIUM_RAIN) {
                           RaceTelemetryHub.setCurrentWeather(Weather.MEDIUM_RAIN);
                        }
                        break;
                     case ACC_NO_RAIN:
                        if (RaceTelemetryHub.getCurrentWeather() != Weather.CLEAR) {
                           RaceTelemetryHub.setCurrentWeather(Weather.CLEAR);
                        }
                        break;
                     case ACC_THUNDERSTORM:
                        if (RaceTelemetryHub.getCurrentWeather() != Weather.STORM) {
                           RaceTelemetryHub.setCurrentWeather(Weather.STORM);
                        }
                        break;
                     default:
                        if (RaceTelemetryHub.getCurrentWeather() != Weather.LIGHT_CLOUD) {
                           RaceTelemetryHub.setCurrentWeather(Weather.LIGHT_CLOUD);
                        }
                        break;
                  }
                  // An entry count that differs from the store resets the broadcasting client.
                  // Outside practice, a mismatch with the lap-history count resets it as well.
                  if (graphics.getEntryCount() != SimFeed.getAccData().getSectorCount()) {
                     BroadcastClient.reset();
                  }
                  if (SimFeed.getAccData().getSessionMode() != RaceSessionType.ACC_B_PRACTICE && SimFeed.getAccData().hasLapHistory() && graphics.getEntryCount() != SimFeed.getAccData().getLapHistoryCount()) {
                     BroadcastClient.reset();
                  }
                  // skipFrame decides whether this graphics packet reaches the store and emits a
                  // frame. A dropped packet leaves the previous graphics stored.
                  boolean skipFrame = false;
                  // An o() of 0 clears TimingData and RaceTelemetry and restarts calibration.
                  if (graphics.getSpeed() == 0.0F) {
                     TimingData.reset();
                     RaceTelemetry.resetSession();
                     this.calibrationSamples = 0;
                  }
                  // Only live graphics can trigger TelemetryLapsManager.requestViewSwitch(). The comparison reads the store before
                  // SimFeed.getAccData().reset(graphics) below replaces it.
                  if (graphics.getAccStatus() == AccStatus.ACC_LIVE && !TelemetryLapsManager.isViewSwitchRequested()) {
                     AccGraphicsPacket liveGraphics = graphics;
                     boolean settingChanged;
                     switch (Settings.getViewSwitchAction()) {
                        case ABS_DOWN:
                           settingChanged = SimFeed.getAccData().getPlayerSector() > liveGraphics.getAbsLevel();
                           break;
                        case ABS_UP:
                           settingChanged = SimFeed.getAccData().getPlayerSector() < liveGraphics.getAbsLevel();
                           break;
                        case TC_DOWN:
                           settingChanged = SimFeed.getAccData().getSessionTypeIndex() > liveGraphics.getTcLevel();
                           break;
                        case TC_UP:
                           settingChanged = SimFeed.getAccData().getSessionTypeIndex() < liveGraphics.getTcLevel();
                           break;
                        case PRIMARY_DISPLAY_UP:
                           settingChanged = SimFeed.getAccData().getCurrentSectorIndex() > liveGraphics.getPrimaryDisplayIndex();
                           break;
                        case PRIMARY_DISPLAY_DOWN:
                           settingChanged = SimFeed.getAccData().getCurrentSectorIndex() < liveGraphics.getPrimaryDisplayIndex();
                           break;
                        case SECONDARY_DISPLAY:
                           settingChanged = SimFeed.getAccData().getSessionIndex() != liveGraphics.getSecondaryDisplayIndex();
                           break;
                        default:
                           settingChanged = false;
                           break;
                     }
                     if (settingChanged) {
                        TelemetryLapsManager.requestViewSwitch();
                     }
                  }
                  try {
                     // These rules drop graphics only when the stored getCarTotal() is 2 and getPitTime() is 0. A
                     // repeated t() is always dropped. With k() above 0, a frame passes when the
                     // stored t() is below k() and getGapAhead() is ahead of wrapPosition(S()), or when the car is on
                     // TRACK with a positive wrapPosition(S()). With k() at most 1, a t() above 21000000 is
                     // dropped as well.
                     if (SimFeed.getAccData().getCarTotal() == 2 && graphics.getPitTime() == 0 && graphics.getPosition() > 0) {
                        if (graphics.getBestLapMs() == SimFeed.getAccData().getTotalLapCount()) {
                           skipFrame = true;
                           ++this.stuckFrames;
                        } else if (SimFeed.getAccData().getCompletedLapCount() < graphics.getPosition() && SimFeed.getAccData().getGapAhead() > SimFeed.getAccData().wrapPosition(graphics.getGForceY())) {
                           skipFrame = false;
                           this.stuckFrames = 0;
                        } else if (TimingData.getRealtimeList(SimFeed.getAccData().getPlayerIndex()).getPitStatus() == CarLocation.TRACK) {
                           if (SimFeed.getAccData().wrapPosition(graphics.getGForceY()) > 0.0) {
                              skipFrame = false;
                              this.stuckFrames = 0;
                           } else {
                              skipFrame = true;
                              ++this.stuckFrames;
                           }
                        }
                     } else if (SimFeed.getAccData().getCarTotal() == 2 && graphics.getPitTime() == 0 && graphics.getPosition() <= 1
                           && (graphics.getBestLapMs() > 21000000 || graphics.getBestLapMs() == SimFeed.getAccData().getTotalLapCount())) {
                        skipFrame = true;
                        ++this.stuckFrames;
                     }
                  } catch (Exception e) {
                     RaceTelemetryHub.logException(e);
                  }
                  // After more than 20 consecutive drops, one packet is let through, so repeated
                  // matching values cannot hold frames back indefinitely.
                  if (this.stuckFrames > 20) {
                     RaceTelemetryHub.isDebugMode();
                     skipFrame = false;
                     this.stuckFrames = 0;
                  }
                  // At SESSION_OVER, with getCarCount() above 1 and getPitTime() 0, the recording is saved under the
                  // file name from getCurrentLap().b(false). finishLap() also runs when s().a().toInfo().isRace() holds.
                  if (!skipFrame && SimFeed.getAccData().getLimitsMode() == SessionPhase.SESSION_OVER && SimFeed.getAccData().getCarCount() > 1 && graphics.getPitTime() == 0) {
                     this.engine.saveHistory(new File(this.engine.getCurrentLap().exportSetString(false)).getName());
                     this.engine.startSession();
                     if (graphics.getGameMode().getMode().toInfo().isRace()) {
                        this.engine.finishLap();
                     }
                  }
                  if (!skipFrame) {
                     // A new getGameMode(), or one whose b() differs from RaceTelemetryHub.getCurrentSession().a(), counts as a mode
                     // change. The UI is switched, E state is cleared, calibration restarts, and
                     // modeChanged triggers the wider reset after the switch.
                     if (SimFeed.getAccData().getGameMode() != graphics.getGameMode() || graphics.getGameMode().getCode() != RaceTelemetryHub.getCurrentSession().getCategoryCode()) {
                        RaceTelemetryHub.setCurrentSession(graphics.getGameMode().getMode().toInfo());
                        this.engine.resetGhosts();
                        modeChanged = true;
                        TelemetryLapsManager.setFastestLapSet();
                        TelemetryLapsManager.setSessionFastestLapSet();
                        TelemetryLapsManager.setSessionChanged();
                        this.calibrationSamples = 0;
                     }
                     // On a change of getPitTime(), entering 0 clears both splits, entering 1 stores the
                     // first split, and entering 2 stores the second as a difference. Example:
                     // TimingData.getXOffset() = 35.2 and getLastLapSeconds() = 71.0 on entering 2 store 35.8. When RaceTelemetryHub.getCurrentSession().isRace()
                     // holds, SimFeed.getAccData().getRelativeGap() is used in place of getLastLapSeconds().
                     if (SimFeed.getAccData().getCarTotal() != graphics.getPitTime()) {
                        switch (graphics.getPitTime()) {
                           case 0:
                              TimingData.setXOffset(0.0);
                              TimingData.setYOffset(0.0);
                              break;
                           case 1:
                              if (RaceTelemetryHub.getCurrentSession().isRace()) {
                                 TimingData.setXOffset(SimFeed.getAccData().getRelativeGap());
                              } else {
                                 TimingData.setXOffset(graphics.getLastLapSeconds());
                              }
                              TimingData.setYOffset(0.0);
                              break;
                           case 2:
                              if (RaceTelemetryHub.getCurrentSession().isRace()) {
                                 TimingData.setYOffset(SimFeed.getAccData().getRelativeGap() - TimingData.getXOffset());
                                 break;
                              }
                              TimingData.setYOffset(graphics.getLastLapSeconds() - TimingData.getXOffset());
                              break;
                           default:
                              break;
                        }
                     }
                     // The graphics are stored only when not skipped, and after the comparisons
                     // above have read the previous values; frameReady is set with them.
                     SimFeed.getAccData().setSession(graphics);
                     frameReady = true;
                     try {
                        ++this.flagUpdates;
                        // Every minisector is cleared to NO_FLAG and then gets at most one
                        // session-wide flag, checked in the order chequered, red, white, green.
                        // The yellows below then override slots 0, 1 and 2 one by one.
                        int carCount = RaceData2.getMinisectorCount();
                        for (int carIndex = 0; carIndex < carCount; carIndex++) {
                           RaceData2.setMinisectorFlag(carIndex, MarshalFlag.NO_FLAG);
                           if (graphics.getBestSector() == 1) {
                              RaceData2.setMinisectorFlag(carIndex, MarshalFlag.CHEQUERED);
                           } else if (graphics.getSector3Flag() == 1) {
                              RaceData2.setMinisectorFlag(carIndex, MarshalFlag.RED);
                           } else if (graphics.getSectorTime3() == 1) {
                              RaceData2.setMinisectorFlag(carIndex, MarshalFlag.WHITE);
                           } else if (graphics.getSectorStatus() == 1) {
                              RaceData2.setMinisectorFlag(carIndex, MarshalFlag.GREEN);
                           }
                        }
                        // Sector yellows go to fixed minisector slots 0, 1 and 2 after the loop,
                        // so they replace whatever the loop set there.
                        if (graphics.getGapBehind() == 1) {
                           RaceData2.setMinisectorFlag(0, MarshalFlag.YELLOW);
                        }
                        if (graphics.getSectorTime1() == 1) {
                           RaceData2.setMinisectorFlag(1, MarshalFlag.YELLOW);
                        }
                        if (graphics.getSectorTime2() == 1) {
                           RaceData2.setMinisectorFlag(2, MarshalFlag.YELLOW);
                        }
                     } catch (Exception e) {
                        RaceTelemetryHub.logException(e);
                     }
                     System.nanoTime();
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               break;
            case STATIC:
               try {
                  AccStaticPacket staticInfo = new AccStaticPacket(packet);
                  // The track comparison ignores case and uses the selected track's slug. A change
                  // sets trackChanged, which drives the shared reset after the switch.
                  if (!staticInfo.getTrackName().equalsIgnoreCase(RaceTelemetryHub.getSelectedTrack().getSlug())) {
                     trackChanged = true;
                     // the session's track becomes the selected one (lap file names, BLUE "Session fastest", the laptime views)
                     RaceTelemetryHub.setSelectedTrack(new VehicleEntry(staticInfo.getTrack()));
                  }
                  // A different car model id sets staticInfoChanged, which clears
                  // wheelRadiusCalibrated after the switch.
                  if (staticInfo.getCarType().getModelId() != SimFeed.getAccData().getPlayerValueCode()) {
                     staticInfoChanged = true;
                  }
                  SimFeed.getAccData().setDriverInfo(staticInfo);
                  System.nanoTime();
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               break;
            case BROADCAST_BROADCASTING_EVENT:
               try {
                  BroadcastingEvent broadcastEvent = new BroadcastingEvent(packet);
                  // An event whose g() matches SimFeed.getPitStopCount() is stored through b(), all others through
                  // a(). The switch then files it by type. LAP_COMPLETED and BEST_PERSONAL_LAP get
                  // no further handling.
                  if (broadcastEvent.getCarId() == SimFeed.getPitStopCount()) {
                     SimFeed.getAccData().setPrevLap(broadcastEvent);
                  } else {
                     SimFeed.getAccData().setLastLap(broadcastEvent);
                  }
                  switch (broadcastEvent.getCategory()) {
                     case BEST_SESSION_LAP:
                        SimFeed.getAccData().setRefLapA(broadcastEvent);
                        break;
                     case PENALTY_COMM_MSG:
                        SimFeed.getAccData().setRefLapB(broadcastEvent);
                        break;
                     case GREENFLAG:
                        SimFeed.getAccData().setRefLapE(broadcastEvent);
                        break;
                     case SESSION_OVER:
                        SimFeed.getAccData().setRefLapE(broadcastEvent);
                        break;
                     case ACCIDENT:
                        SimFeed.getAccData().setRefLapC(broadcastEvent);
                        break;
                     case LAP_COMPLETED:
                     case BEST_PERSONAL_LAP:
                        break;
                     default:
                        SimFeed.getAccData().setRefLapD(broadcastEvent);
                        break;
                  }
                  System.nanoTime();
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               break;
            case BROADCAST_ENTRY_LIST:
               try {
                  // Entry lists are ignored during SESSION_OVER; entryListDeferred only records
                  // that one was dropped.
                  if (SimFeed.getAccData().getLimitsMode() != SessionPhase.SESSION_OVER) {
                     if (this.entryListDeferred) {
                        this.entryListDeferred = false;
                     }
                     EntryList entryList = new EntryList(packet);
                     SimFeed.getAccData().setFeedBuffer(entryList);
                     BroadcastClient.setEntryListReceived();
                     System.nanoTime();
                  } else {
                     this.entryListDeferred = true;
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               break;
            case BROADCAST_ENTRY_LIST_CAR:
               try {
                  if (SimFeed.getAccData().getLimitsMode() != SessionPhase.SESSION_OVER) {
                     EntryListCar entryListCar = new EntryListCar(packet);
                     // A car id the store does not know (a negative h()) calls BroadcastClient.reset() instead of
                     // being applied.
                     if (SimFeed.getAccData().getTyreSlotValue(entryListCar.getCarId()) >= 0) {
                        TimingData.setEntryList(SimFeed.getAccData().getTyreSlotValue(entryListCar.getCarId()), entryListCar);
                        BroadcastClient.setEntryListCarReceived();
                     } else {
                        BroadcastClient.reset();
                     }
                     System.nanoTime();
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               break;
            case BROADCAST_REALTIME_CAR_UPDATE:
               try {
                  this.realtimeCarUpdate = new RealTimeCarUpdate(Arrays.copyOfRange(packet, 0, packet.length));
                  this.realtimeCarUpdate.getCarIndex();
                  // For the leader's update, the active driver becomes getElapsed() when that is 0
                  // and none is stored yet, or when it already equals the stored value. Otherwise
                  // the stored value is written back unchanged.
                  if (this.realtimeCarUpdate.getCarIndex() == SimFeed.getAccData().getLeaderIndex()) {
                     if (this.realtimeCarUpdate.getElapsed() == 0 && ForwardReceiver.getActiveDriver() == 0) {
                        int position = this.realtimeCarUpdate.getElapsed();
                        SimFeed.getAccData().getSetupName();
                        SimFeed.getAccData().getSetupComment();
                        ForwardReceiver.setActiveDriver(position);
                     } else if (ForwardReceiver.getActiveDriver() == this.realtimeCarUpdate.getElapsed()) {
                        int position = this.realtimeCarUpdate.getElapsed();
                        SimFeed.getAccData().getSetupName();
                        SimFeed.getAccData().getSetupComment();
                        ForwardReceiver.setActiveDriver(position);
                     } else {
                        int storedPosition = ForwardReceiver.getActiveDriver();
                        SimFeed.getAccData().getSetupName();
                        SimFeed.getAccData().getSetupComment();
                        ForwardReceiver.setActiveDriver(storedPosition);
                     }
                  }
                  // When h() is above 1, BroadcastClient.reset() is called if h() disagrees with the stored car or
                  // the car has no index (-1).
                  if (this.realtimeCarUpdate.getGear() > 1 && (this.realtimeCarUpdate.getGear() != TimingData.getEntryListByCar(this.realtimeCarUpdate.getCarIndex()).getDriverCount()
                        || TimingData.findEntryListIndex(this.realtimeCarUpdate.getCarIndex()) == -1)) {
                     BroadcastClient.reset();
                  }
                  try {
                     // When getLapNumber() reaches 2 while the stored car still shows 1, a time of TimingData.getTimeSeconds()
                     // minus getStartTimeValue() is set for that car. An IllegalArgumentException for an unknown
                     // car is only logged.
                     if (this.realtimeCarUpdate.getLapNumber() == 2 && TimingData.getRealtimeList(SimFeed.getAccData().getCarSlot(this.realtimeCarUpdate.getCarIndex())).getLapNumber() == 1) {
                        TimingData.setBestTime(SimFeed.getAccData().getCarSlot(this.realtimeCarUpdate.getCarIndex()), TimingData.getTimeSeconds() - SimFeed.getAccData().getStartTimeValue());
                     }
                  } catch (IllegalArgumentException e) {
                     RaceTelemetryHub.logException(e);
                  }
                  try {
                     // The stored realtime entry is read before registerRealtimeList replaces it
                     // below, so sector crossings compare the old and new spline positions.
                     // Entering sector 0 clears both lap stamps, sector 1 stores the car's
                     // distance, and sector 2 stores that distance minus the sector-1 value.
                     if (SimFeed.getAccData().getCarSlot(this.realtimeCarUpdate.getCarIndex()) >= 0
                           && TrackData3.sectorForFraction(SimFeed.getAccData().wrapPosition(TimingData.getRealtimeList(SimFeed.getAccData().getCarSlot(this.realtimeCarUpdate.getCarIndex())).getSplinePosition())) < TrackData3.sectorForFraction(SimFeed.getAccData().wrapPosition(this.realtimeCarUpdate.getSplinePosition()))) {
                        switch (TrackData3.sectorForFraction(SimFeed.getAccData().wrapPosition(this.realtimeCarUpdate.getSplinePosition()))) {
                           case 0:
                              TimingData.setLapDistance(0.0, SimFeed.getAccData().getCarSlot(this.realtimeCarUpdate.getCarIndex()));
                              TimingData.setLapTime(0.0, SimFeed.getAccData().getCarSlot(this.realtimeCarUpdate.getCarIndex()));
                              break;
                           case 1:
                              TimingData.setLapDistance(SimFeed.getAccData().getDistanceTo(this.realtimeCarUpdate.getCarIndex()), SimFeed.getAccData().getCarSlot(this.realtimeCarUpdate.getCarIndex()));
                              break;
                           case 2:
                              TimingData.setLapTime(SimFeed.getAccData().getDistanceTo(this.realtimeCarUpdate.getCarIndex()) - TimingData.getLapDistance(SimFeed.getAccData().getCarSlot(this.realtimeCarUpdate.getCarIndex())),
                                    SimFeed.getAccData().getCarSlot(this.realtimeCarUpdate.getCarIndex()));
                              break;
                           default:
                              break;
                        }
                     }
                  } catch (IllegalArgumentException e) {
                     RaceTelemetryHub.logException(e);
                  }
                  try {
                     // A car slot the store does not know throws IllegalArgumentException, which
                     // is dropped here without logging.
                     TimingData.registerRealtimeList(SimFeed.getAccData().getCarSlot(this.realtimeCarUpdate.getCarIndex()), this.realtimeCarUpdate);
                  } catch (IllegalArgumentException e) {
                  }
                  System.nanoTime();
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               break;
            case BROADCAST_REALTIME_UPDATE:
               try {
                  RealTimeUpdate realtimeUpdate = new RealTimeUpdate(packet);
                  if (SimFeed.getAccData().getLimitsMode() == SessionPhase.SESSION_OVER && realtimeUpdate.getSurfaceType() != SessionPhase.SESSION_OVER
                        || SimFeed.getAccData().getLimitsMode() == SessionPhase.SESSION_OVER && realtimeUpdate.getSurfaceType() == SessionPhase.SESSION_OVER && SimFeed.getAccData().getLimitsD() != realtimeUpdate.getWeatherCode()) {
                     RaceTelemetryHub.isDebugMode();
                  }
                  // Entering PRE_SESSION or PRE_FORMATION from another phase resets the engine and
                  // restarts calibration.
                  if (realtimeUpdate.getSurfaceType() == SessionPhase.PRE_SESSION && SimFeed.getAccData().getLimitsMode() != SessionPhase.PRE_SESSION
                        || realtimeUpdate.getSurfaceType() == SessionPhase.PRE_FORMATION && SimFeed.getAccData().getLimitsMode() != SessionPhase.PRE_FORMATION
                        || realtimeUpdate.getSurfaceType() == SessionPhase.PRE_FORMATION && SimFeed.getAccData().getLimitsMode() == SessionPhase.SESSION) {
                     this.engine.reset();
                     this.calibrationSamples = 0;
                  }
                  // A practice-type update marks both entry-list stages as received, so the
                  // broadcasting client does not wait for them.
                  if (realtimeUpdate.getWeatherType() == RaceSessionType.ACC_B_PRACTICE) {
                     BroadcastClient.setEntryListCarReceived();
                     BroadcastClient.setEntryListReceived();
                  }
                  // While the stored graphics are not live, each realtime update emits a frame
                  // through the non-live branch below. The check reads the stored graphics status,
                  // not this packet.
                  if (SimFeed.getAccData().getAccStatus() != AccStatus.ACC_LIVE) {
                     frameReady = true;
                     accWasLive = false;
                  }
                  SimFeed.getAccData().setLimits(realtimeUpdate);
                  System.nanoTime();
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               break;
            case BROADCAST_REGISTRATION_RESULT:
               break;
            case BROADCAST_TRACK_DATA:
               try {
                  TrackPacket trackData = new TrackPacket(packet);
                  TimingData.setSession(trackData);
                  SimFeed.getAccData().setTrackState(trackData);
                  System.nanoTime();
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               break;
            case BROADCAST_UNKNOWN:
            case UNKNOWN:
               try {
                  if (RaceTelemetryHub.isDebugMode() && packet[0] != 0) {
                     MessagePane.appendMessage("ACC unknown packet:  len " + packet.length + ", type " + packet[0], Color.CORAL);
                     System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                           + ".addACCPacket(): UNKNOWN PACKET: len " + packet.length + " type " + packet[0]);
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               break;
            default:
               if (RaceTelemetryHub.isDebugMode()) {
                  System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                        + ".addACCPacket(): NON_RECOGNIZED PACKET, type " + packet[0] + ": len " + packet.length);
               }
               break;
         }
         System.nanoTime();
         try {
            if (SimFeed.getAccData().getSpeedLimit() == 0.0 && SimFeed.getAccData().getGapAhead() > 0.0) {
               SimFeed.getAccData().getGapAhead();
               TimingData.noOp();
            }
            // A track, static-info or mode change clears the stored broadcast events, the entry
            // list and the engine state, except while the engine has isLapChanged() set.
            if ((trackChanged || staticInfoChanged || modeChanged) && !this.engine.isLapChanged()) {
               SimFeed.getAccData().setLastLap((BroadcastingEvent) null);
               SimFeed.getAccData().setPrevLap((BroadcastingEvent) null);
               SimFeed.getAccData().setFeedBuffer((EntryList) null);
               this.engine.reset();
               BroadcastClient.reset();
            }
            // Track and mode changes both reload TimingData's time from the session id. This
            // happens even while a pending lap change holds back the clear above.
            if (trackChanged) {
               TimingData.setTimeMillis((double) SimFeed.getAccData().getSessionIdValue());
            }
            if (staticInfoChanged) {
               wheelRadiusCalibrated = false;
            }
            if (modeChanged) {
               TimingData.setTimeMillis((double) SimFeed.getAccData().getSessionIdValue());
            }
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
         SimFeed.getAccData().getLeaderIndex();
         // Non-live frames update race timings, positions and gap samples, but build no
         // CarTelemetry and do not call addFrame. accWasLive is set back, so the next accepted
         // graphics packet takes the live branch.
         if (frameReady && !accWasLive) {
            System.nanoTime();
            ++nonLiveFrames;
            SimFeed.getAccData().updateRaceTimings();
            // Positions are reindexed only in a race and after more than one completed lap; the
            // live branch uses the same rule.
            if (SimFeed.getAccData().getCompletedLapCount() > 1 && RaceTelemetryHub.getCurrentSession().isRace()) {
               RaceData2.reindexPositions();
            }
            // Non-live gap samples are taken only in race or qualifying, with the store's elapsed
            // seconds as time.
            if (SimFeed.getAccData().getSessionMode() == RaceSessionType.ACC_B_RACE || SimFeed.getAccData().getSessionMode() == RaceSessionType.ACC_B_QUALIFYING) {
               currentSnapshot = RaceData2.getBestSpeeds();
               if (previousSnapshot != null) {
                  this.engine.getGapGrid().addSamples(SimFeed.getAccData().getElapsedSeconds(), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
               }
               previousSnapshot = currentSnapshot;
            }
            accWasLive = true;
         } else if (frameReady && accWasLive) {
            System.nanoTime();
            ++liveFrames;
            try {
               // Set on every live frame, before any sample is taken.
               wheelRadiusCalibrated = true;
               if (this.calibrationSamples < 10000) {
                  // A sample needs getGasRaw() and getBrakeRaw() both below 0.01, or getSpeedValueInt() of 0. It also needs
                  // |getClutchPedal()| below 1.0, getSpeedKmh() above 100.0, and the same signed 0.2 left-right limit
                  // as the AC path.
                  if ((SimFeed.getAccData().getGasRaw() < 0.01 && SimFeed.getAccData().getBrakeRaw() < 0.01 || SimFeed.getAccData().getSpeedValueInt() == 0) && Math.abs(SimFeed.getAccData().getClutchPedal()) < 1.0
                        && SimFeed.getAccData().getSpeedKmh() > 100.0
                        && Math.abs(SimFeed.getAccData().getTyrePressure(Wheel.FRONT_LEFT)) - Math.abs(SimFeed.getAccData().getTyrePressure(Wheel.FRONT_RIGHT)) < 0.2
                        && Math.abs(SimFeed.getAccData().getTyrePressure(Wheel.REAR_LEFT)) - Math.abs(SimFeed.getAccData().getTyrePressure(Wheel.REAR_RIGHT)) < 0.2) {
                     double frontLeft = SimFeed.getAccData().getSpeedKmh() / SimFeed.getAccData().getTyrePressure(Wheel.FRONT_LEFT);
                     frontLeftWheelRadius.addSample(frontLeft);
                     double frontRight = SimFeed.getAccData().getSpeedKmh() / SimFeed.getAccData().getTyrePressure(Wheel.FRONT_RIGHT);
                     frontRightWheelRadius.addSample(frontRight);
                     double rearLeft = SimFeed.getAccData().getSpeedKmh() / SimFeed.getAccData().getTyrePressure(Wheel.REAR_LEFT);
                     rearLeftWheelRadius.addSample(rearLeft);
                     double rearRight = SimFeed.getAccData().getSpeedKmh() / SimFeed.getAccData().getTyrePressure(Wheel.REAR_RIGHT);
                     rearRightWheelRadius.addSample(rearRight);
                  }
                  ++this.calibrationSamples;
               }
               // TimingData receives getSessionIdValue() when TimingData holds 0 outside the post-session phases, or whenever getSpeedLimit()
               // is 0.0 and TimingData differs from getSessionIdValue().
               if (TimingData.getTimeMillis() == 0.0 && (SimFeed.getAccData().getLimitsMode() != SessionPhase.POST_SESSION && SimFeed.getAccData().getLimitsMode() != SessionPhase.SESSION_OVER
                     && SimFeed.getAccData().getLimitsMode() != SessionPhase.RESULT_UI)) {
                  TimingData.setTimeMillis((double) SimFeed.getAccData().getSessionIdValue());
               }
               if (SimFeed.getAccData().getSpeedLimit() == 0.0 && (TimingData.getTimeMillis() == 0.0 || TimingData.getTimeMillis() != SimFeed.getAccData().getSessionIdValue())) {
                  TimingData.setTimeMillis((double) SimFeed.getAccData().getSessionIdValue());
               }
               SimFeed.getAccData().updateRaceTimings();
               if (SimFeed.getAccData().getCompletedLapCount() > 1 && RaceTelemetryHub.getCurrentSession().isRace()) {
                  RaceData2.reindexPositions();
               }
               // Ghost tracking runs on active or qualifying laps, and on practice laps only when
               // saving opponents in practice is enabled. Its exceptions are dropped without
               // logging.
               if (SimFeed.getAccData().isActiveLap() || SimFeed.getAccData().isQualifyingLap() || Settings.accSaveOpponentsInPractice() && SimFeed.getAccData().isPracticeLap()) {
                  try {
                     if (Settings.getF12021ListenPort() != GhostMode.NONE) {
                        this.engine.getGhostTracker().update();
                     }
                  } catch (Exception e) {
                  }
               }
               if (SimFeed.getAccData().isActiveLap()) {
                  currentSnapshot = RaceData2.getBestSpeeds();
                  if (previousSnapshot != null) {
                     double timeOffset = 0.0;
                     // With getSessionIdValue() at or below 0, the snapshot time is shifted by (getHeadingRaw() - RaceTelemetry.getSessionDelta()) /
                     // RaceTelemetry.getTimeMultiplier(). Example: getHeadingRaw() = 130.0, getSessionDelta() = 100.0 and getTimeMultiplier() = 3 give an offset of
                     // 10.0.
                     if (SimFeed.getAccData().getSessionIdValue() <= 0) {
                        timeOffset = (SimFeed.getAccData().getHeadingRaw() - RaceTelemetry.getSessionDelta()) / RaceTelemetry.getTimeMultiplier();
                     }
                     this.engine.getGapGrid().addSamples(SimFeed.getAccData().getElapsedSeconds() + timeOffset, RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
                  }
                  previousSnapshot = currentSnapshot;
               }
               // The current ACC store is published before the frame is built from it.
               SimFeed.setAccDataCurrent(SimFeed.getAccData());
               this.frame = SimFeed.getAccData().buildTelemetry();
               try {
                  // Suspension rates are derived from the penultimate lap when one exists. The AC
                  // and AMS2 paths test getLatestLap() instead.
                  if (this.engine.getCurrentLap().getPenultimateLap() != null) {
                     this.frame.deriveSuspensionRates(this.engine.getCurrentLap().getPenultimateLap());
                  }
               } catch (NullPointerException e) {
                  RaceTelemetryHub.logException(e);
               }
               CarTelemetry currentFrame = this.frame;
               SimFeed.getAccData().getPlayerIndex();
               // addACCPacket returns 0 whatever addFrame returns.
               this.engine.addFrame(this.frame);
               ++processedFrames;
               // The reset after an engine isLapChanged() signal is skipped in POST_SESSION, SESSION_OVER and
               // RESULT_UI. When it runs, it also discards the wheel-radius samples.
               if (this.engine.isLapChanged() && SimFeed.getAccData().getLimitsMode() != SessionPhase.SESSION_OVER && SimFeed.getAccData().getLimitsMode() != SessionPhase.POST_SESSION
                     && SimFeed.getAccData().getLimitsMode() != SessionPhase.RESULT_UI) {
                  frontLeftWheelRadius = new RunningAverageDouble();
                  frontRightWheelRadius = new RunningAverageDouble();
                  rearLeftWheelRadius = new RunningAverageDouble();
                  rearRightWheelRadius = new RunningAverageDouble();
                  this.engine.startNewLap();
                  TimingData.reset();
                  RaceTelemetry.resetSession();
                  this.engine.clearLapChanged();
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      return 0L;
   }

   /**
    * Handles one AMS2 packet. Returns SimFeed.getAms2Data().getRaceStats().e(), or -1 for a null packet or when most packet
    * types fail to parse.
    */
   public final synchronized long addAMS2Packet(byte[] packet) {
      if (packet == null) {
         if (RaceTelemetryHub.isDebugMode()) {
            MessagePane.appendMessage("AMS2 null packet", Color.CORAL);
         }
         return -1L;
      }
      PacketType8 packetType = PacketType8.E_NOT_SET;
      // Packets of these four exact lengths carry no 12-byte header and are typed by length. All
      // others are typed from a header copied from the first 12 bytes. A headerless packet
      // switches the store with TelemetrySource.enableShmem(); a UDP header switches it with TelemetrySource.enableShmemBackup().
      if (packet.length != 20693 && packet.length != 20577 && packet.length != 6400 && packet.length != 513) {
         try {
            // A header that fails to parse returns -1 before the packet is counted.
            Pc2PacketHeader header = new Pc2PacketHeader(Arrays.copyOfRange(packet, 0, 12));
            SimFeed.getAms2Data().setRaceStats(header);
            packetType = PacketType8.fromId(header.getPacketType());
            // Only a header whose type has a UDP source switches to backup mode, and only while
            // backup mode is not yet on.
            if (PacketType8.getSource(header.getPacketType()) == DataSource.UDP && !TelemetrySource.isShmemBackup()) {
               TelemetrySource.enableShmemBackup();
            }
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            return -1L;
         }
      } else {
         if (!TelemetrySource.isShmemReceiving()) {
            TelemetrySource.enableShmem();
         }
         // Among the headerless lengths, 20693 and 20577 are full packets, 513 is driver data and
         // 6400 is participants data.
         if (packet.length != 20693 && packet.length != 20577) {
            if (packet.length == 513) {
               packetType = PacketType8.M_DRIVER_DATA;
            } else if (packet.length == 6400) {
               packetType = PacketType8.M_PARTICIPANTS_DATA;
            }
         } else {
            packetType = PacketType8.M_FULL_PACKET;
         }
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      boolean frameReady = false;
      // A pending update is flushed before this packet is handled. When TelemetrySource.isShmemReceiving() holds, that happens
      // before anything except a full packet; otherwise before anything except time stats. Those
      // two types decide for themselves whether to emit the frame.
      if (TelemetrySource.isShmemReceiving()) {
         if (updatePending && packetType != PacketType8.M_FULL_PACKET) {
            this.updateAms2Frame();
         }
      } else if (updatePending && packetType != PacketType8.E_TIME_STATS) {
         this.updateAms2Frame();
      }
      switch (packetType) {
         case E_CAR_PHYSICS:
            try {
               RaceDataPacket physics = new RaceDataPacket(packet);
               // Only physics of the same tick as the stored timings marks an update as pending.
               if (physics.getPitTime() == SimFeed.getAms2Data().getCarClassCount()) {
                  updatePending = true;
               }
               SimFeed.getAms2Data().setCarState(physics);
               try {
                  // Looks up the player's car id from the front list for indexes below 16, and
                  // from the secondary list at index minus 16 otherwise. Example: index 18 reads
                  // secondary entry 2. Lookup failures are only logged.
                  if (SimFeed.getStintCount() >= 16) {
                     SimFeed.getAms2Data().getSecondarySetups().getEntries()[SimFeed.getStintCount() - 16].getCarId();
                  } else {
                     SimFeed.getAms2Data().getFrontSetups().getEntries()[SimFeed.getStintCount()].getCarId();
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               // This check runs before the sampling block below, so it tests the averages as they
               // stood before this packet. Calibration becomes true when both axle averages are
               // below 4.0 and the sampling conditions hold.
               if (!wheelRadiusCalibrated && physics.getOilTemp() < 0.01 && physics.getEngineTemp() < 0.01 && Math.abs(physics.getThrottlePercent()) < 1.0F
                     && physics.getSpeedMs() > 100.0F
                     && Math.abs(physics.getWheelSlip(Wheel.FRONT_LEFT)) - Math.abs(physics.getWheelSlip(Wheel.FRONT_RIGHT)) < 0.1
                     && Math.abs(physics.getWheelSlip(Wheel.REAR_LEFT)) - Math.abs(physics.getWheelSlip(Wheel.REAR_RIGHT)) < 0.1) {
                  float frontAverage = (float) ((double) (physics.getSpeedMs() / -physics.getWheelSlip(Wheel.FRONT_LEFT))
                        + physics.getSpeedMs() / -physics.getWheelSlip(Wheel.FRONT_RIGHT)) / 2.0F;
                  float rearAverage = (float) ((double) (physics.getSpeedMs() / -physics.getWheelSlip(Wheel.REAR_LEFT))
                        + physics.getSpeedMs() / -physics.getWheelSlip(Wheel.REAR_RIGHT)) / 2.0F;
                  if (getFrontWheelRadius() < 4.0 && getRearWheelRadius() < 4.0) {
                     wheelRadiusCalibrated = true;
                  }
               }
               // Samples are taken whenever these conditions hold, even after calibration, with
               // the wheel value negated. Example: getSpeedMs() 120.0 and a wheel value of -400.0
               // give 0.3. The left-right limit is 0.1, where AC and ACC use 0.2.
               if (physics.getOilTemp() < 0.01 && physics.getEngineTemp() < 0.01 && Math.abs(physics.getThrottlePercent()) < 1.0F && physics.getSpeedMs() > 100.0F
                     && Math.abs(physics.getWheelSlip(Wheel.FRONT_LEFT)) - Math.abs(physics.getWheelSlip(Wheel.FRONT_RIGHT)) < 0.1
                     && Math.abs(physics.getWheelSlip(Wheel.REAR_LEFT)) - Math.abs(physics.getWheelSlip(Wheel.REAR_RIGHT)) < 0.1) {
                  double frontLeft = physics.getSpeedMs() / -physics.getWheelSlip(Wheel.FRONT_LEFT);
                  frontLeftWheelRadius.addSample(frontLeft);
                  double frontRight = physics.getSpeedMs() / -physics.getWheelSlip(Wheel.FRONT_RIGHT);
                  frontRightWheelRadius.addSample(frontRight);
                  double rearLeft = physics.getSpeedMs() / -physics.getWheelSlip(Wheel.REAR_LEFT);
                  rearLeftWheelRadius.addSample(rearLeft);
                  double rearRight = physics.getSpeedMs() / -physics.getWheelSlip(Wheel.REAR_RIGHT);
                  rearRightWheelRadius.addSample(rearRight);
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
               return -1L;
            }
            break;
         case E_RACE_DEFINITION:
            try {
               // Most non-physics, non-timing packet types clear updatePending, so a pending
               // update survives only until one of them arrives.
               updatePending = false;
               PacketRaceData raceDefinition = new PacketRaceData(packet);
               // A reset happens when the joined track and layout names differ from the selected
               // track's description plus extra, or from the stored race definition. The reset
               // also marks an update pending and emits a frame.
               if (!(raceDefinition.getTrackNameUnderscored() + raceDefinition.getLayoutNameUnderscored()).equals(RaceTelemetryHub.getSelectedTrack().getDescription() + RaceTelemetryHub.getSelectedTrack().getExtra())
                     || !(raceDefinition.getTrackNameUnderscored() + raceDefinition.getLayoutNameUnderscored()).equals(SimFeed.getAms2Data().getTrackNameUnderscored() + SimFeed.getAms2Data().getLayoutNameUnderscored())) {
                  TelemetryLapsManager.setResetPending();
                  TelemetryLapsManager.setFastestLapSet();
                  TelemetryLapsManager.setSessionFastestLapSet();
                  TelemetryLapsManager.setSessionChanged();
                  this.engine.reset();
                  updatePending = true;
                  frameReady = true;
               }
               SimFeed.getAms2Data().setTrackInfo(raceDefinition);
               // A non-empty track and layout pair with a track length above 0.01 that the hub
               // does not know yet is added to the hub and then to the vehicle combo.
               if (raceDefinition.getTrackNameUnderscored() != null && raceDefinition.getLayoutNameUnderscored() != null && !raceDefinition.getTrackNameUnderscored().equalsIgnoreCase("")
                     && !raceDefinition.getLayoutNameUnderscored().equalsIgnoreCase("") && !RaceTelemetryHub.hasAms2TrackName(raceDefinition.getTrackNameUnderscored() + raceDefinition.getLayoutNameUnderscored())
                     && raceDefinition.getTrackLength() > 0.009999999776482582) {
                  RaceTelemetryHub.addAms2Track(raceDefinition, (float) raceDefinition.getTrackLength());
                  try {
                     TelemetryApp.getVehicleCombo().getItems().add(RaceTelemetryHub.getAms2TrackByName(raceDefinition.getTrackNameUnderscored() + raceDefinition.getLayoutNameUnderscored()));
                     MessagePane.appendMessage("Added new track " + raceDefinition.getTrackNameUnderscored() + raceDefinition.getLayoutNameUnderscored() + " to UI", Color.AQUAMARINE);
                  } catch (Exception e) {
                     RaceTelemetryHub.logException(e);
                  }
               }
               // the session's track becomes the selected one (lap file names, the views' laps, the reset test above)
               if (frameReady && RaceTelemetryHub.getAms2TrackByName(raceDefinition.getTrackNameUnderscored() + raceDefinition.getLayoutNameUnderscored()) != null) {
                  RaceTelemetryHub.setSelectedTrack(RaceTelemetryHub.getAms2TrackByName(raceDefinition.getTrackNameUnderscored() + raceDefinition.getLayoutNameUnderscored()));
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
               return -1L;
            }
            break;
         case E_PARTICIPANTS:
            try {
               updatePending = false;
               // Participants go to the first name list when the stored header's packet id is 1,
               // and to the second list otherwise.
               if (SimFeed.getAms2Data().getRaceStats().getPacketId() == 1) {
                  PacketDrivers participants = new PacketDrivers(packet);
                  SimFeed.getAms2Data().setDriverNames(participants);
               } else {
                  PacketDrivers participants = new PacketDrivers(packet);
                  SimFeed.getAms2Data().setSecondDriverNames(participants);
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
               return -1L;
            }
            break;
         case E_TIMINGS:
            try {
               Pc2TimingsPacket timings = new Pc2TimingsPacket(packet);
               // Timings whose getExtraB() matches the stored sector code mark an update as
               // pending.
               if (timings.getExtraB() == SimFeed.getAms2Data().getCarSectorCode()) {
                  updatePending = true;
               }
               double elapsed;
               // The time step is the new timing value minus the stored one, tried for the player
               // index and then cars 2, 4 and 6 until one is not negative. Only a positive step is
               // added to the accumulated time. Example: 61.5 new minus 61.2 stored adds 0.3.
               if ((elapsed = timings.getPartAt(SimFeed.getStintCount()).getSpeedA() - SimFeed.getAms2Data().getCarGapValue(SimFeed.getStintCount())) < 0.0) {
                  elapsed = timings.getPartAt(2).getSpeedA() - SimFeed.getAms2Data().getCarGapValue(2);
               }
               if (elapsed < 0.0) {
                  elapsed = timings.getPartAt(4).getSpeedA() - SimFeed.getAms2Data().getCarGapValue(4);
               }
               if (elapsed < 0.0) {
                  elapsed = timings.getPartAt(6).getSpeedA() - SimFeed.getAms2Data().getCarGapValue(6);
               }
               if (elapsed > 0.0) {
                  TelemetrySource.addAccumulatedTime(elapsed);
               }
               // Flags are rewritten from the new timings before the stored driver list is
               // replaced.
               this.updateFlags(timings);
               SimFeed.getAms2Data().setDriverList(timings);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
               return -1L;
            }
            break;
         case E_GAME_STATE:
            try {
               updatePending = false;
               PacketTyreSetData gameState = new PacketTyreSetData(packet);
               // A session type change resets the engine and emits a frame.
               if (SimFeed.getAms2Data().getSessionType() != gameState.getSessionType()) {
                  TelemetryLapsManager.setFastestLapSet();
                  TelemetryLapsManager.setSessionFastestLapSet();
                  TelemetryLapsManager.setSessionChanged();
                  this.engine.reset();
                  frameReady = true;
               }
               SimFeed.getAms2Data().setWeather(gameState);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
               return -1L;
            }
            break;
         case E_WEATHER_STATE:
            try {
               updatePending = false;
               HeaderOnly weatherState = new HeaderOnly(packet);
               SimFeed.getAms2Data().setSessionTiming(weatherState);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case E_VEHICLENAMES:
            try {
               updatePending = false;
               TrackData2 vehicleNames = new TrackData2(packet);
               SimFeed.getAms2Data().setMessages(vehicleNames);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
               return -1L;
            }
            break;
         case E_TIME_STATS:
            try {
               // A pending update becomes a frame at time stats, unless TelemetrySource.isShmemReceiving() holds and bs() is
               // more than 1e-8 ahead of br(). In that case it stays pending.
               if (updatePending) {
                  if (!TelemetrySource.isShmemReceiving()) {
                     frameReady = true;
                     updatePending = false;
                  } else if (TelemetrySource.isShmemReceiving() && SimFeed.getAms2Data().getCarSpeedFloat2() - SimFeed.getAms2Data().getBestTimeFloat() < 1e-08) {
                     frameReady = true;
                  } else {
                     updatePending = true;
                  }
               }
               PacketParticipants timeStats = new PacketParticipants(packet);
               SimFeed.getAms2Data().setLapInfo(timeStats);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
               return -1L;
            }
            break;
         case E_PARTICIPANT_VEHICLE_NAMES:
            try {
               updatePending = false;
               // A 1452-byte packet is parsed as vehicle names. Other packets are participant
               // vehicles, which go to the secondary list when their header's packet id is 2.
               if (packet.length == 1452) {
                  TrackData2 vehicleNames = new TrackData2(packet);
                  SimFeed.getAms2Data().setMessages(vehicleNames);
               } else {
                  PacketParticipantsData participantVehicles = new PacketParticipantsData(packet);
                  if (participantVehicles.getHeader().getPacketId() == 2) {
                     SimFeed.getAms2Data().setSecondarySetups(participantVehicles);
                  } else {
                     SimFeed.getAms2Data().setFrontSetups(participantVehicles);
                  }
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case M_FULL_PACKET:
            try {
               // In shared-memory mode the flush at the top skips full packets, so the full packet
               // emits any pending update here.
               if (updatePending) {
                  frameReady = true;
               }
               updatePending = false;
               RaceSessionData fullPacket = new RaceSessionData(packet);
               // A full packet is stored when its getPitLaneLength() is higher than the stored one, or when getPitLaneLength()
               // is 0 while the stored one is positive, so a counter restart is accepted. Example:
               // with 500 stored, an incoming 0 is kept and an incoming 499 is not.
               if (fullPacket.getPitLaneLength() == 0 && SimFeed.getAms2Data().getSessionSpanInt() > 0 || fullPacket.getPitLaneLength() > SimFeed.getAms2Data().getSessionSpanInt()) {
                  SimFeed.getAms2Data().setLiveSource(fullPacket);
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case M_PARTICIPANTS_DATA:
            try {
               updatePending = false;
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case M_DRIVER_DATA:
            updatePending = false;
            break;
         case M_GAME_DATA:
            updatePending = false;
            break;
         default:
            break;
      }
      // On an engine isLapChanged() signal, the reset here runs before this packet's frame is emitted.
      if (this.engine.isLapChanged()) {
         PacketHandler handler = this;
         this.engine.finishLap();
         handler.engine.startNewLap();
         TelemetrySource.clearPositionOffsets();
         handler.engine.clearLapChanged();
         // Reads the track id of the last frame built, not of this packet, and selects that entry
         // only while a reset is pending.
         if (TelemetryLapsManager.isResetPending() && VehicleEntry.ofId(handler.frame.getTrackId()) != null) {
            RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(handler.frame.getTrackId()));
         }
         TelemetrySource.resetAccumulatedTime();
      }
      if (frameReady) {
         this.updateAms2Frame();
      }
      // Returns the packet number from the stored header, which a headerless packet leaves as the
      // previous one.
      return SimFeed.getAms2Data().getRaceStats().getPacketNumber();
   }

   /**
    * Builds and emits one AMS2 frame from the store. It counts the update as timed or untimed,
    * sets the fixed duration, refreshes per-car sector scratch values, fills the RaceData2 tables,
    * updates ghosts and gap samples, and calls addFrame. It leaves updatePending as it is and
    * returns false only when an exception reaches its outer handler.
    */
   private boolean updateAms2Frame() {
      // Timed means both values are above 0.1 and the first exceeds the second by more than 1e-8.
      // Example: 12.3 and 12.2 count as timed; 0.05 and 0.0 do not.
      if (SimFeed.getAms2Data().getCarSpeedFloat2() > 0.1 && SimFeed.getAms2Data().getBestTimeFloat() > 0.1 && SimFeed.getAms2Data().getCarSpeedFloat2() - SimFeed.getAms2Data().getBestTimeFloat() > 1e-08) {
         ++timedUpdates;
      } else {
         ++untimedUpdates;
      }
      try {
         // scaledValue is the product of the two store values. The fixed duration becomes 0.1 when
         // the player's gap is near zero, scaledValue in the garage, or scaledValue when the
         // player's order is at most 1 and it exceeds the stored duration. Otherwise it is left
         // unchanged.
         float scaledValue = SimFeed.getAms2Data().getSpeedMetersFloat() * SimFeed.getAms2Data().getGearValue();
         if (SimFeed.getAms2Data().getCarGapValue(SimFeed.getStintCount()) < 1e-10) {
            TelemetrySource.setFixedDuration(0.1F);
         } else if (SimFeed.getAms2Data().getDriverStatusValue(SimFeed.getStintCount()) == PitMode.PIT_MODE_IN_GARAGE) {
            TelemetrySource.setFixedDuration(scaledValue);
         } else if (SimFeed.getAms2Data().getCarOrderValue(SimFeed.getStintCount()) <= 1 && scaledValue > SimFeed.getAms2Data().getDuration()) {
            TelemetrySource.setFixedDuration(scaledValue);
         }
         // Sector index 0 clears both StatsSet entries for a car; in TelemetrySource.isShmemReceiving() mode it does so only when
         // u() is 0. Indexes 1 and 2 store c() in StatsSet.scratchA or StatsSet.scratchB, but only when c() is positive.
         for (int carIndex = 0; carIndex < FeedParams.getFeedSampleCount(); carIndex++) {
            switch (SimFeed.getAms2Data().getCarSectorValue(carIndex)) {
               case 0:
                  if (TelemetrySource.isShmemReceiving()) {
                     if (SimFeed.getAms2Data().getCarLapValue(carIndex) == 0) {
                        StatsSet.scratchA[carIndex] = 0.0;
                        StatsSet.scratchB[carIndex] = 0.0;
                     }
                     break;
                  }
                  StatsSet.scratchA[carIndex] = 0.0;
                  StatsSet.scratchB[carIndex] = 0.0;
                  break;
               case 1:
                  if (SimFeed.getAms2Data().getCarPositionFloat(carIndex) > 0.0) {
                     StatsSet.scratchA[carIndex] = SimFeed.getAms2Data().getCarPositionFloat(carIndex);
                  }
                  break;
               case 2:
                  if (SimFeed.getAms2Data().getCarPositionFloat(carIndex) > 0.0) {
                     StatsSet.scratchB[carIndex] = SimFeed.getAms2Data().getCarPositionFloat(carIndex);
                  }
                  break;
               default:
                  break;
            }
         }
         this.frame = SimFeed.getAms2Data().buildTelemetryPacket();
         try {
            if (this.engine.getCurrentLap().getLatestLap() != null) {
               this.frame.deriveSuspensionRates(this.engine.getCurrentLap().getPenultimateLap());
            }
         } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
         }
         CarTelemetry currentFrame = this.frame;
         SimFeed.getAms2Data().getPlayerIndex();
         try {
            TelemetrySource<RaceSessionData> store = SimFeed.getAms2Data();
            // Each getter result is handed to RaceData2 in this order. A NullPointerException skips the
            // rest of the list.
            try {
               store.fillRaceTable();
               store.fillTimingTable();
               store.fillDriverInfo();
               store.resetCarTable();
               store.getSessionPhase();
               RaceData2.resetAll2();
               store.getFuelRemainingFloat();
               RaceData2.onSessionStart();
               store.getLapsRemainingValue();
               RaceData2.onSessionEnd();
               store.getLapsCompletedValue();
               RaceData2.onLapStart();
               store.getSessionType().getCategory();
               RaceData2.onLapEnd();
               RaceData2.recordLap((double) store.getFuelRemainingFloat());
               store.getBestLapMillis();
               RaceData2.getRecordedLapValue();
               store.hasCarFinishedLap();
               RaceData2.onPitEntry();
            } catch (NullPointerException e) {
               RaceTelemetryHub.logException(e);
            }
         } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
         }
         try {
            // Ghost tracking runs only while shared-memory data is arriving.
            if (TelemetrySource.isShmemReceiving()) {
               this.engine.getGhostTracker().update();
            }
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
         currentSnapshot = RaceData2.getBestSpeeds();
         // Gap samples use the time accumulated from timings packets, and only while the store
         // reports an active race. previousSnapshot still moves on when no sample is taken.
         if (SimFeed.getAms2Data().isRaceActiveValue() && previousSnapshot != null) {
            this.engine.getGapGrid().addSamples(TelemetrySource.getAccumulatedTime(), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
         }
         previousSnapshot = currentSnapshot;
         this.engine.addFrame(this.frame);
         ++processedFrames;
         return true;
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return false;
      }
   }

   /**
    * Handles one 264-byte Dirt Rally packet; any other length returns -1. A packet counts as empty
    * when its first 25 bytes are all zero. A non-empty packet sets the session, emits a frame and
    * returns the store's id. An empty packet returns 0 and, once per run of empty packets, saves
    * the stage outside rallycross.
    */
   public final synchronized long addDirtRallyPacket(byte[] packet) {
      if (packet.length != 264) {
         return -1L;
      }
      this.emptyPacket = true;
      // Stops at the first non-zero byte. Seeing data also re-arms the save for the next run of
      // empty packets.
      for (int index = 0; index < 25; ++index) {
         if (packet[index] != 0) {
            this.emptyPacket = false;
            if (this.idleHandled) {
               this.idleHandled = false;
            }
            break;
         }
      }
      boolean wasEmpty = this.emptyPacket;
      SimFeed.getDr1Data().loadBytes(packet);
      if (!this.emptyPacket) {
         // A positive game-mode index selects the rallycross session, otherwise the rally session.
         RaceTelemetryHub.setCurrentSession(SimFeed.getDr1Data().getGameModeIndex() > 0 ? SessionType2.DR_RX.toRecord() : SessionType2.DR_RALLY.toRecord());
      }
      if (!this.emptyPacket) {
         SimFeed.setDr1Data(SimFeed.getDr1Data());
         double previousProgress = 0.0;
         // Progress is read before and after engine.a, so crossing 50.0 calls getCurrentLap().a once per
         // crossing. Example: 49.8 then 50.1 fires; 50.1 then 50.4 does not.
         if (this.engine.getCurrentLap().getLatestLap() != null) {
            previousProgress = this.engine.getCurrentLap().getLatestLap().getLapDistance();
         }
         this.engine.addFrame(SimFeed.getDr1Data().buildRecord());
         double currentProgress = this.engine.getCurrentLap().getLatestLap().getLapDistance();
         if (this.engine.getCurrentLap() != null && previousProgress < 50.0 && currentProgress >= 50.0) {
            this.engine.getCurrentLap().setTimestamp(this.engine.getLapStartTime(this.engine.getCurrentLap().getLatestLap()));
         }
         if (this.engine.isLapChanged()) {
            this.engine.startNewLap();
            this.engine.clearLapChanged();
         }
         SimFeed.getDr1Data();
         // Slot 0 of RaceData2 gets the fixed name "Player", the configured three-letter
         // abbreviation and the car's class, car and manufacturer labels, then its info is
         // updated.
         RaceData2.setDriverName(0, "Player");
         RaceData2.setDriverNameUpper(0, Settings.getPlayerTla());
         RaceData2.setDriverClass(0, Dr1CarModel.getClassLabel());
         RaceData2.setDriverNationality(0, Dr1CarModel.getCarLabel());
         RaceData2.setDriverTeam(0, Dr1CarModel.getManufacturerLabel());
         RaceData2.updateDriverInfo(0, 0);
         return SimFeed.getDr1Data().getId();
      }
      // an empty packet ends the stage once: the recording is saved
      if (!this.idleHandled && SimFeed.getDr1Data().getGameModeIndex() != SessionType2.DR_RX.getId()) {
         this.idleHandled = true;
         // The file name is taken before finishLap and startNewLap change the current lap, then
         // used to save the history.
         String fileName = this.engine.getCurrentLap().exportSetString(false);
         this.engine.finishLap();
         this.engine.startNewLap();
         this.engine.saveHistory(new File(fileName).getName());
      }
      return 0L;
   }

   /**
    * Works like addDirtRallyPacket on the grid data store, but empty packets only return 0,
    * without saving. Non-empty packets write the store's packets, set the distance on display lap
    * 1 and return F12021Packet's instance count.
    */
   public final synchronized long addRallyTelemetryPacket(byte[] packet) {
      if (packet.length != 264) {
         return -1L;
      }
      this.emptyPacket = true;
      for (int index = 0; index < 25; ++index) {
         if (packet[index] != 0) {
            this.emptyPacket = false;
            if (this.idleHandled) {
               this.idleHandled = false;
            }
            break;
         }
      }
      boolean wasEmpty = this.emptyPacket;
      SimFeed.getGridData().readBytes(packet);
      if (!this.emptyPacket) {
         RaceTelemetryHub.setCurrentSession(SimFeed.getGridData().getGameMode().toInfo());
      }
      if (!this.emptyPacket) {
         SimFeed.setGridData(SimFeed.getGridData());
         SimFeed.getGridData().writePackets();
         double previousProgress = 0.0;
         if (this.engine.getCurrentLap().getLatestLap() != null) {
            previousProgress = this.engine.getCurrentLap().getLatestLap().getLapDistance();
         }
         // With getDisplayLap() of 1, a() gets getLastWheelSpeed() * getRefSpeed(), or 0 when getLastWheelSpeed() is not above 1e-10.
         if (SimFeed.getGridData().getDisplayLap() == 1) {
            if (SimFeed.getGridData().getLastWheelSpeed() > 1e-10) {
               SimFeed.getGridData().setDistance(SimFeed.getGridData().getLastWheelSpeed() * SimFeed.getGridData().getRefSpeed());
            } else {
               SimFeed.getGridData().setDistance(0.0F);
            }
         }
         this.engine.addFrame(SimFeed.getGridData().toLapRecord());
         double currentProgress = this.engine.getCurrentLap().getLatestLap().getLapDistance();
         if (this.engine.getCurrentLap() != null && previousProgress < 50.0 && currentProgress >= 50.0) {
            this.engine.getCurrentLap().setTimestamp(this.engine.getLapStartTime(this.engine.getCurrentLap().getLatestLap()));
         }
         if (this.engine.isLapChanged()) {
            this.engine.startNewLap();
            this.engine.clearLapChanged();
         }
         return F12021Packet.getInstanceCount();
      }
      boolean wasIdleHandled = this.idleHandled;
      return 0L;
   }

   /**
    * Both tick methods increment the same counter.
    */
   public final void countPrimaryTick() {
      ++this.tickCount;
   }

   public final void countSecondaryTick() {
      ++this.tickCount;
   }

   /**
    * Works like addDirtRallyPacket on the Dirt Rally 2 store. Here the session comes from the
    * store's formatters and session data is written after each frame. When an empty packet ends a
    * stage, a failing startNewLap is logged so the history is still saved.
    */
   public final synchronized long addDirtRally2Packet(byte[] packet) {
      if (packet.length != 264) {
         return -1L;
      }
      this.emptyPacket = true;
      for (int index = 0; index < 25; ++index) {
         if (packet[index] != 0) {
            this.emptyPacket = false;
            if (this.idleHandled) {
               this.idleHandled = false;
            }
            break;
         }
      }
      boolean wasEmpty = this.emptyPacket;
      SimFeed.getDr2Data().loadBytes(packet);
      if (!this.emptyPacket) {
         RaceTelemetryHub.setCurrentSession(SimFeed.getDr2Data().getFormatters());
      }
      if (!this.emptyPacket) {
         SimFeed.setDr2Data(SimFeed.getDr2Data());
         double previousProgress = 0.0;
         if (this.engine.getCurrentLap().getLatestLap() != null) {
            previousProgress = this.engine.getCurrentLap().getLatestLap().getLapDistance();
         }
         this.engine.addFrame(SimFeed.getDr2Data().buildRecord());
         double currentProgress = this.engine.getCurrentLap().getLatestLap().getLapDistance();
         if (this.engine.getCurrentLap() != null && previousProgress < 50.0 && currentProgress >= 50.0) {
            this.engine.getCurrentLap().setTimestamp(this.engine.getLapStartTime(this.engine.getCurrentLap().getLatestLap()));
         }
         if (this.engine.isLapChanged()) {
            this.engine.startNewLap();
            this.engine.clearLapChanged();
         }
         SimFeed.getDr2Data().writeSessionData();
         return SimFeed.getDr2Data().getId();
      }
      // an empty packet ends the stage once: the recording is saved
      if (!this.idleHandled && SimFeed.getDr2Data().getGameModeIndex() != SessionType.DR_RX.getId()) {
         this.idleHandled = true;
         String fileName = this.engine.getCurrentLap().exportSetString(false);
         this.engine.finishLap();
         try {
            this.engine.startNewLap();
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
         this.engine.saveHistory(new File(fileName).getName());
      }
      return 0L;
   }

   /**
    * Handles KartKraft-style input. Packets without the replay identifier are read as
    * comma-separated text, and the others as binary replay records whose sections update the
    * store. A frame is due when the binary timing section shows progress. The method returns -1
    * for null, empty or unparsable binary input, the timestamp times 10000 for a parsed binary
    * packet, or addFrame's result when a frame is emitted.
    */
   public final synchronized long addTextOrBinaryPacket(byte[] packet) {
      long result = 0L;
      if (packet == null) {
         if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": packet was null");
         }
         return -1L;
      }
      if (packet.length == 0) {
         return -1L;
      }
      // In debug mode, packets shorter than 100 bytes are printed as UTF-8 text.
      if (RaceTelemetryHub.isDebugMode() && packet.length < 100) {
         String text = new String(ByteBuffer.wrap(packet).array(), StandardCharsets.UTF_8);
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": \n+++++++++\n" + text);
      }
      boolean frameReady = false;
      // The split uses the platform default charset, and its fields are used only on the text
      // path.
      String[] fields = new String(packet).split(",");
      if (!ReplayFile.hasIdentifier(ByteBuffer.wrap(packet))) {
         // text packets carry 27 comma separated values
         if (fields.length == 27) {
            try {
               SimFeed.getKartKraftData().setTyreState(new Calibration(fields));
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
         }
      } else {
         try {
            lastBinaryPacket = ReplayFile.fromBytes(packet);
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            return -1L;
         }
         if (lastBinaryPacket != null) {
            try {
               // Example: a timestamp of 12.5 gives 125000. An emitted frame later replaces this
               // with addFrame's result.
               result = (long) (lastBinaryPacket.getTimestamp() * 10000.0F);
               SimFeed.getKartKraftData().setTimestamp(lastBinaryPacket.getTimestamp());
               // Each section getter fills a new object, and a null section is skipped below, so a
               // packet may update only some parts of the store.
               Car firstPart = lastBinaryPacket.getCar(new Car());
               KartSample timingPart = lastBinaryPacket.getEngine(new KartSample());
               LapTable secondPart = lastBinaryPacket.getRace(new LapTable());
               VehicleStateTable thirdPart = lastBinaryPacket.getWeather(new VehicleStateTable());
               DriverInfoTable fourthPart = lastBinaryPacket.getLap(new DriverInfoTable());
               TrackInfo fifthPart = lastBinaryPacket.getTiming(new TrackInfo());
               if (firstPart != null) {
                  SimFeed.getKartKraftData().updateCar(firstPart);
               }
               if (timingPart != null) {
                  // A frame is due when getCurrentLapTime() is positive and differs from the stored getCurrentLapTime(), or when
                  // getCurrentLapTime() is not positive and b() is above 100.0.
                  if (timingPart.getCurrentLapTime() > 0.0F) {
                     if (Math.abs(timingPart.getCurrentLapTime() - SimFeed.getKartKraftData().getCurrentLapTime()) > 1e-10) {
                        frameReady = true;
                     }
                  } else if (timingPart.getRpm() > 100.0F) {
                     frameReady = true;
                  }
                  // On a change of getSectorIndex(): 1 clears both splits, 2 sets the first split to the
                  // midpoint of the new and stored i(), and 3 sets the second to that midpoint
                  // minus getSessionTime(). Example: stored 40.0 and new 40.2 give 40.1. These lines read the
                  // stored timing, so SimFeed.getKartKraftData().a(timingPart) must stay after them.
                  if (timingPart.getSectorIndex() > 0 && timingPart.getSectorIndex() != SimFeed.getKartKraftData().getSector()) {
                     if (timingPart.getSectorIndex() == 1) {
                        Telemetry.setSessionTime(0.0);
                        Telemetry.setSessionClock(0.0);
                     }
                     if (timingPart.getSectorIndex() == 2) {
                        Telemetry.setSessionTime((timingPart.getCurrentLapTime() + SimFeed.getKartKraftData().getCurrentLapTime()) / 2.0);
                        Telemetry.setSessionClock(0.0);
                     }
                     if (timingPart.getSectorIndex() == 3) {
                        Telemetry.setSessionClock((timingPart.getCurrentLapTime() + SimFeed.getKartKraftData().getCurrentLapTime()) / 2.0 - Telemetry.getSessionTime());
                     }
                  }
                  SimFeed.getKartKraftData().updateWheels(timingPart);
               }
               if (secondPart != null) {
                  SimFeed.getKartKraftData().updateLaps(secondPart);
               }
               if (thirdPart != null) {
                  SimFeed.getKartKraftData().updateFuel(thirdPart);
               }
               if (fourthPart != null) {
                  SimFeed.getKartKraftData().updateEngine(fourthPart);
                  // the session's track becomes the selected one, which names the saved laps and the laps the views load
                  RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(KartKraftTrack.fromName(fourthPart.getName()).getId()));
               }
               if (fifthPart != null) {
                  SimFeed.getKartKraftData().updateTrack(fifthPart);
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
         } else if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": it was null?");
         }
      }
      try {
         if (frameReady) {
            SimFeed.getKartKraftData().updateDrivers();
            this.frame = SimFeed.getKartKraftData().buildSnapshot();
            result = this.engine.addFrame(this.frame);
            CarTelemetry currentFrame = this.frame;
            ++processedFrames;
            // a completed lap is saved by the engine; the next lap starts here, as in the rF2 handler
            if (this.engine.isLapChanged()) {
               this.engine.startNewLap();
               this.engine.clearLapChanged();
            }
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      return result;
   }

   /**
    * Works like addAMS2Packet on the PC2 store, with these differences: only 20577, 6400 and 513
    * are headerless lengths, and only header parse failures return -1. The calibration speed limit
    * depends on the vehicle class, timings also place cars relative to the track's start point,
    * race definitions reset on track length, and full packets reset on a session-type change. It
    * returns the stored header's packet number.
    */
   public final synchronized long addPC2Packet(byte[] packet) {
      // The attempt is logged on every packet until the completion message at the end clears
      // firstPc2Packet, and only while the UI log is enabled.
      if (firstPc2Packet && RaceTelemetryHub.isUiLogEnabled()) {
         MessagePane.appendMessage("Tried to add first PC2 packet", Color.CORAL);
      }
      if (packet == null) {
         MessagePane.appendMessage("PC2 null packet", Color.CORAL);
         return -1L;
      }
      PacketType8 packetType = PacketType8.E_NOT_SET;
      if (packet.length != 20577 && packet.length != 6400 && packet.length != 513) {
         try {
            Pc2PacketHeader header = new Pc2PacketHeader(Arrays.copyOfRange(packet, 0, 12));
            SimFeed.getPc2Data().setRaceStats(header);
            packetType = PacketType8.fromId(header.getPacketType());
            if (PacketType8.getSource(header.getPacketType()) == DataSource.UDP && !TelemetrySource.isShmemBackup()) {
               TelemetrySource.enableShmemBackup();
            }
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            return -1L;
         }
      } else {
         if (!TelemetrySource.isShmemReceiving()) {
            TelemetrySource.enableShmem();
         }
         switch (packet.length) {
            case 513:
               packetType = PacketType8.M_DRIVER_DATA;
               break;
            case 6400:
               packetType = PacketType8.M_PARTICIPANTS_DATA;
               break;
            case 20577:
               packetType = PacketType8.M_FULL_PACKET;
               break;
            default:
               break;
         }
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      boolean frameReady = false;
      if (TelemetrySource.isShmemReceiving()) {
         if (updatePending && packetType != PacketType8.M_FULL_PACKET) {
            this.updatePc2Frame();
         }
      } else if (updatePending && packetType != PacketType8.E_TIME_STATS) {
         this.updatePc2Frame();
      }
      switch (packetType) {
         case E_CAR_PHYSICS:
            try {
               RaceDataPacket physics = new RaceDataPacket(packet);
               if (physics.getPitTime() == SimFeed.getPc2Data().getCarClassCount()) {
                  updatePending = true;
               }
               SimFeed.getPc2Data().setCarState(physics);
               // Sampling needs getSpeedMs() above 150. The limit drops to 80 for vehicle class 14 and to
               // 100 for class 158. If the class lookup fails, the default stays.
               int speedThreshold = 150;
               try {
                  int vehicleClass;
                  if (SimFeed.getStintCount() >= 16) {
                     vehicleClass = SimFeed.getPc2Data().getSecondarySetups().getEntries()[SimFeed.getStintCount() - 16].getCarId();
                  } else {
                     vehicleClass = SimFeed.getPc2Data().getFrontSetups().getEntries()[SimFeed.getStintCount()].getCarId();
                  }
                  if (vehicleClass == 14) {
                     speedThreshold = 80;
                  }
                  if (vehicleClass == 158) {
                     speedThreshold = 100;
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               if (!wheelRadiusCalibrated && physics.getOilTemp() < 0.01 && physics.getEngineTemp() < 0.01 && Math.abs(physics.getThrottlePercent()) < 1.0F
                     && physics.getSpeedMs() > speedThreshold
                     && Math.abs(physics.getWheelSlip(Wheel.FRONT_LEFT)) - Math.abs(physics.getWheelSlip(Wheel.FRONT_RIGHT)) < 0.1
                     && Math.abs(physics.getWheelSlip(Wheel.REAR_LEFT)) - Math.abs(physics.getWheelSlip(Wheel.REAR_RIGHT)) < 0.1) {
                  float frontAverage = (float) ((double) (physics.getSpeedMs() / -physics.getWheelSlip(Wheel.FRONT_LEFT))
                        + physics.getSpeedMs() / -physics.getWheelSlip(Wheel.FRONT_RIGHT)) / 2.0F;
                  float rearAverage = (float) ((double) (physics.getSpeedMs() / -physics.getWheelSlip(Wheel.REAR_LEFT))
                        + physics.getSpeedMs() / -physics.getWheelSlip(Wheel.REAR_RIGHT)) / 2.0F;
                  if (getFrontWheelRadius() < 4.0 && getRearWheelRadius() < 4.0) {
                     wheelRadiusCalibrated = true;
                  }
               }
               if (physics.getOilTemp() < 0.01 && physics.getEngineTemp() < 0.01 && Math.abs(physics.getThrottlePercent()) < 1.0F && physics.getSpeedMs() > speedThreshold
                     && Math.abs(physics.getWheelSlip(Wheel.FRONT_LEFT)) - Math.abs(physics.getWheelSlip(Wheel.FRONT_RIGHT)) < 0.1
                     && Math.abs(physics.getWheelSlip(Wheel.REAR_LEFT)) - Math.abs(physics.getWheelSlip(Wheel.REAR_RIGHT)) < 0.1) {
                  double frontLeft = physics.getSpeedMs() / -physics.getWheelSlip(Wheel.FRONT_LEFT);
                  frontLeftWheelRadius.addSample(frontLeft);
                  double frontRight = physics.getSpeedMs() / -physics.getWheelSlip(Wheel.FRONT_RIGHT);
                  frontRightWheelRadius.addSample(frontRight);
                  double rearLeft = physics.getSpeedMs() / -physics.getWheelSlip(Wheel.REAR_LEFT);
                  rearLeftWheelRadius.addSample(rearLeft);
                  double rearRight = physics.getSpeedMs() / -physics.getWheelSlip(Wheel.REAR_RIGHT);
                  rearRightWheelRadius.addSample(rearRight);
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case E_RACE_DEFINITION:
            try {
               updatePending = false;
               PacketRaceData raceDefinition = new PacketRaceData(packet);
               // A reset happens when a length above 0.0001 differs from the stored or the
               // selected track length, or when the length is below 1e-6. After such a reset, the
               // track is selected by the store's track id.
               if ((raceDefinition.getTrackLength() != SimFeed.getPc2Data().getTrackLengthValue() || raceDefinition.getTrackLength() != RaceTelemetryHub.getSelectedTrack().getLength()) && raceDefinition.getTrackLength() > 0.0001
                     || raceDefinition.getTrackLength() < 1e-06) {
                  TelemetryLapsManager.setResetPending();
                  TelemetryLapsManager.setFastestLapSet();
                  TelemetryLapsManager.setSessionFastestLapSet();
                  TelemetryLapsManager.setSessionChanged();
                  this.engine.reset();
                  frameReady = true;
               }
               SimFeed.getPc2Data().setTrackInfo(raceDefinition);
               // the session's track becomes the selected one (lap file names, the views' laps, the reset test above)
               if (frameReady) {
                  RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(SimFeed.getPc2Data().getTrackId()));
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case E_PARTICIPANTS:
            try {
               updatePending = false;
               if (SimFeed.getPc2Data().getRaceStats().getPacketId() == 1) {
                  PacketDrivers participants = new PacketDrivers(packet);
                  SimFeed.getPc2Data().setDriverNames(participants);
               } else {
                  PacketDrivers participants = new PacketDrivers(packet);
                  SimFeed.getPc2Data().setSecondDriverNames(participants);
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case E_TIMINGS:
            try {
               Pc2TimingsPacket timings = new Pc2TimingsPacket(packet);
               if (timings.getExtraB() == SimFeed.getPc2Data().getCarSectorCode()) {
                  updatePending = true;
               }
               double elapsed;
               if ((elapsed = timings.getPartAt(SimFeed.getStintCount()).getSpeedA() - SimFeed.getPc2Data().getCarGapValue(SimFeed.getStintCount())) < 0.0) {
                  elapsed = timings.getPartAt(2).getSpeedA() - SimFeed.getPc2Data().getCarGapValue(2);
               }
               if (elapsed < 0.0) {
                  elapsed = timings.getPartAt(4).getSpeedA() - SimFeed.getPc2Data().getCarGapValue(4);
               }
               if (elapsed < 0.0) {
                  elapsed = timings.getPartAt(6).getSpeedA() - SimFeed.getPc2Data().getCarGapValue(6);
               }
               if (elapsed > 0.0) {
                  TelemetrySource.addAccumulatedTime(elapsed);
               }
               if (TrackData3.hasStartPoint()) {
                  TelemetrySample origin = TrackData3.getStartPoint();
                  for (int carIndex = 0; carIndex < 32; carIndex++) {
                     try {
                        // Only cars with g() below 2 and getCarSpeedValue() within 50 of RaceTelemetryHub.getSelectedTrack().getLength() are
                        // positioned. Such a car is passed with X and Z negated when its squared
                        // X-Z distance from the origin is over 2500 (50 units) and getFlagsCLow() is
                        // positive; otherwise it is passed as zeros. Y is left out of the
                        // distance. Example: dX = 30 and dZ = 45 give 2925.
                        if (timings.getPartAt(carIndex).getHeightA() < 2 && SimFeed.getPc2Data().getCarSpeedValue(carIndex) > RaceTelemetryHub.getSelectedTrack().getLength() - 50.0) {
                           double deltaX = timings.getPartAt(carIndex).getPosX() - origin.getX();
                           double deltaZ = timings.getPartAt(carIndex).getPosZ() - origin.getZ();
                           double deltaY = timings.getPartAt(carIndex).getPosY() - origin.getY();
                           if (Math.pow(deltaX, 2.0) + Math.pow(deltaZ, 2.0) > 2500.0 && timings.getPartAt(carIndex).getFlagsCLow() > 0) {
                              TelemetrySource.setPositionOffset(carIndex, -deltaX, deltaY, -deltaZ);
                           } else {
                              TelemetrySource.setPositionOffset(carIndex, 0.0, 0.0, 0.0);
                           }
                        }
                     } catch (Exception e) {
                        RaceTelemetryHub.logException(e);
                     }
                  }
               }
               this.updateFlags(timings);
               SimFeed.getPc2Data().setDriverList(timings);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case E_GAME_STATE:
            try {
               updatePending = false;
               PacketTyreSetData gameState = new PacketTyreSetData(packet);
               // A change of session type or session state resets the engine and emits a frame.
               if (SimFeed.getPc2Data().getSessionType() != gameState.getSessionType() || gameState.getSessionState() != SimFeed.getPc2Data().getWeather().getSessionState()) {
                  TelemetryLapsManager.setFastestLapSet();
                  TelemetryLapsManager.setSessionFastestLapSet();
                  TelemetryLapsManager.setSessionChanged();
                  this.engine.reset();
                  frameReady = true;
               }
               SimFeed.getPc2Data().setWeather(gameState);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case E_WEATHER_STATE:
            try {
               updatePending = false;
               HeaderOnly weatherState = new HeaderOnly(packet);
               SimFeed.getPc2Data().setSessionTiming(weatherState);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case E_VEHICLENAMES:
            try {
               updatePending = false;
               TrackData2 vehicleNames = new TrackData2(packet);
               SimFeed.getPc2Data().setMessages(vehicleNames);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case E_TIME_STATS:
            try {
               if (updatePending) {
                  if (!TelemetrySource.isShmemReceiving()) {
                     frameReady = true;
                     updatePending = false;
                  } else if (TelemetrySource.isShmemReceiving() && SimFeed.getPc2Data().getCarSpeedFloat2() - SimFeed.getPc2Data().getBestTimeFloat() < 1e-08) {
                     frameReady = true;
                  } else {
                     updatePending = true;
                  }
               }
               PacketParticipants timeStats = new PacketParticipants(packet);
               SimFeed.getPc2Data().setLapInfo(timeStats);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case E_PARTICIPANT_VEHICLE_NAMES:
            try {
               updatePending = false;
               if (packet.length == 1452) {
                  TrackData2 vehicleNames = new TrackData2(packet);
                  SimFeed.getPc2Data().setMessages(vehicleNames);
               } else {
                  PacketParticipantsData participantVehicles = new PacketParticipantsData(packet);
                  if (participantVehicles.getHeader().getPacketId() == 2) {
                     SimFeed.getPc2Data().setSecondarySetups(participantVehicles);
                  } else {
                     SimFeed.getPc2Data().setFrontSetups(participantVehicles);
                  }
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case M_FULL_PACKET:
            try {
               if (updatePending) {
                  frameReady = true;
               }
               updatePending = false;
               Pc2FullPacket fullPacket = new Pc2FullPacket(packet);
               // A full packet whose getNationality() differs from the stored getSessionType() resets the engine and emits
               // a frame.
               if (fullPacket.getNationality() != SimFeed.getPc2Data().getSessionType()) {
                  TelemetryLapsManager.setFastestLapSet();
                  TelemetryLapsManager.setSessionFastestLapSet();
                  TelemetryLapsManager.setSessionChanged();
                  this.engine.reset();
                  frameReady = true;
               }
               // Uses the same counter-restart rule as AMS2, here on getPitStopType().
               if (fullPacket.getPitStopType() == 0 && SimFeed.getPc2Data().getSessionSpanInt() > 0 || fullPacket.getPitStopType() > SimFeed.getPc2Data().getSessionSpanInt()) {
                  SimFeed.getPc2Data().setLiveSource(fullPacket);
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case M_PARTICIPANTS_DATA:
            try {
               updatePending = false;
               new Pc2ParticipantList(packet);
               SimFeed.getPc2Data();
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case M_DRIVER_DATA:
            updatePending = false;
            break;
         case M_GAME_DATA:
            updatePending = false;
            break;
         default:
            break;
      }
      // Handles a lap change the same way as AMS2; here the accumulated time is reset before the
      // flag is cleared.
      if (this.engine.isLapChanged()) {
         PacketHandler handler = this;
         this.engine.finishLap();
         handler.engine.startNewLap();
         TelemetrySource.clearPositionOffsets();
         TelemetrySource.resetAccumulatedTime();
         handler.engine.clearLapChanged();
         if (TelemetryLapsManager.isResetPending() && VehicleEntry.ofId(handler.frame.getTrackId()) != null) {
            RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(handler.frame.getTrackId()));
         }
      }
      if (frameReady) {
         this.updatePc2Frame();
      }
      if (firstPc2Packet && RaceTelemetryHub.isUiLogEnabled()) {
         MessagePane.appendMessage("Added first PC2 packet", Color.CORAL);
         firstPc2Packet = false;
      }
      return SimFeed.getPc2Data().getRaceStats().getPacketNumber();
   }

   /**
    * An update counts as timed whenever getCarSpeedFloat2() exceeds getBestTimeFloat() by more than 1e-8. Unlike AMS2, there is
    * no 0.1 floor.
    */
   private boolean updatePc2Frame() {
      if (SimFeed.getPc2Data().getCarSpeedFloat2() - SimFeed.getPc2Data().getBestTimeFloat() > 1e-08) {
         ++timedUpdates;
      } else {
         ++untimedUpdates;
      }
      // When SimFeed.getSessionSetting() is more than 1e-5 above the store's getEnergyRateValue(), SimFeed.getSessionSetting() is set back to getEnergyRateValue().
      if (SimFeed.getSessionSetting() - SimFeed.getPc2Data().getEnergyRateValue() > 1e-05) {
         double value = SimFeed.getPc2Data().getEnergyRateValue();
         TelemetrySource store = SimFeed.getPc2Data();
         int vehicleIndex = store.getPlayerIndex();
         store.getCarSectorIndex(vehicleIndex);
         RaceTelemetryHub.getSelectedTrack().getLength();
         store.getCarSpeedValue(vehicleIndex);
         SimFeed.setSessionSetting(value);
      }
      SimFeed.getSessionSetting();
      SimFeed.getPc2Data().getEnergyRateValue();
      try {
         float scaledValue = SimFeed.getPc2Data().getSpeedMetersFloat() * SimFeed.getPc2Data().getGearValue();
         // Here a negative getCarGapValue() selects 0.1, where AMS2 tests for a value near zero.
         if (SimFeed.getPc2Data().getCarGapValue(SimFeed.getStintCount()) < 0.0) {
            SimFeed.getPc2Data();
            TelemetrySource.setFixedDuration(0.1F);
         } else if (SimFeed.getPc2Data().getDriverStatusValue(SimFeed.getStintCount()) == PitMode.PIT_MODE_IN_GARAGE) {
            SimFeed.getPc2Data();
            TelemetrySource.setFixedDuration(scaledValue);
         } else if (SimFeed.getPc2Data().getCarOrderValue(SimFeed.getStintCount()) <= 1 && scaledValue > SimFeed.getPc2Data().getDuration()) {
            SimFeed.getPc2Data();
            TelemetrySource.setFixedDuration(scaledValue);
         }
         for (int carIndex = 0; carIndex < FeedParams.getFeedSampleCount(); carIndex++) {
            switch (SimFeed.getPc2Data().getCarSectorValue(carIndex)) {
               case 0:
                  if (TelemetrySource.isShmemReceiving()) {
                     if (SimFeed.getPc2Data().getCarLapValue(carIndex) == 0) {
                        StatsSet.scratchA[carIndex] = 0.0;
                        StatsSet.scratchB[carIndex] = 0.0;
                     }
                     break;
                  }
                  StatsSet.scratchA[carIndex] = 0.0;
                  StatsSet.scratchB[carIndex] = 0.0;
                  break;
               case 1:
                  if (SimFeed.getPc2Data().getCarPositionFloat(carIndex) > 0.0) {
                     StatsSet.scratchA[carIndex] = SimFeed.getPc2Data().getCarPositionFloat(carIndex);
                  }
                  break;
               case 2:
                  if (SimFeed.getPc2Data().getCarPositionFloat(carIndex) > 0.0) {
                     StatsSet.scratchB[carIndex] = SimFeed.getPc2Data().getCarPositionFloat(carIndex);
                  }
                  break;
               default:
                  break;
            }
         }
         this.frame = SimFeed.getPc2Data().buildTelemetryPacket();
         try {
            // Suspension rates are derived only when the engine has a current sample, and then
            // from the penultimate lap.
            if (this.engine.getCurrentSample() != null) {
               this.frame.deriveSuspensionRates(this.engine.getCurrentLap().getPenultimateLap());
            }
         } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
         }
         CarTelemetry currentFrame = this.frame;
         SimFeed.getPc2Data().getPlayerIndex();
         // Only the four table fills run here; the RaceData2 session hooks that AMS2 calls are
         // not.
         try {
            TelemetrySource store = SimFeed.getPc2Data();
            store.fillRaceTable();
            store.fillTimingTable();
            store.fillDriverInfo();
            store.resetCarTable();
         } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
         }
         try {
            if (TelemetrySource.isShmemReceiving()) {
               this.engine.getGhostTracker().update();
            }
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
         currentSnapshot = RaceData2.getBestSpeeds();
         // Unlike AMS2, gap samples here do not depend on a race being active.
         if (previousSnapshot != null) {
            this.engine.getGapGrid().addSamples(TelemetrySource.getAccumulatedTime(), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
         }
         previousSnapshot = currentSnapshot;
         this.engine.addFrame(this.frame);
         ++processedFrames;
         return true;
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return false;
      }
   }

   /**
    * Handles full-state packets. Five-byte packets are stored as short packets and return 0.
    * Packets below 1944 bytes return -1. Packets are accepted when they are 39320 bytes or RaceData.a
    * passes; any other length returns 0 without a frame. engine.h() runs first for every non-null
    * packet.
    */
   public final synchronized long addFullStatePacket(byte[] packet) {
      long result = 0L;
      if (packet == null) {
         if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": packet was null");
         }
         return -1L;
      }
      boolean frameReady = false;
      this.engine.clearLapChanged();
      if (packet.length == 5) {
         ScalarReading shortPacket = new ScalarReading(packet);
         SimFeed.getR3eData().setScalars(shortPacket);
         return 0L;
      }
      if (packet.length < 1944) {
         return -1L;
      }
      if (packet.length == 39320 || RaceData.isValidLength(packet)) {
         RaceData state = new RaceData(packet);
         // A brake-bias view switch is requested when the new getEngineTemp() moves in the
         // configured direction against the stored getBoostPressure(), and only while no switch is
         // pending.
         if (Settings.getR3eViewSwitchAction() != BrakeBias.NONE) {
            if (Settings.getR3eViewSwitchAction() == BrakeBias.BRAKE_BIAS_UP && !TelemetryLapsManager.isViewSwitchRequested() && state.getEngineTemp() > SimFeed.getR3eData().getBoostPressure()) {
               TelemetryLapsManager.requestViewSwitch();
            }
            if (Settings.getR3eViewSwitchAction() == BrakeBias.BRAKE_BIAS_DOWN && !TelemetryLapsManager.isViewSwitchRequested() && state.getEngineTemp() < SimFeed.getR3eData().getBoostPressure()) {
               TelemetryLapsManager.requestViewSwitch();
            }
         }
         // A getPitLaneFlag() that is more than one below the stored k() is treated as a restart.
         if (state.getPitLaneFlag() + 1 < SimFeed.getR3eData().getCurrentLap()) {
            this.engine.reset();
            TelemetryLapsManager.setSessionChanged();
         }
         // Any difference between getTrackPosition() and the stored session phase value resets the
         // engine.
         if (state.getTrackPosition() != SimFeed.getR3eData().getSessionPhase().getValue()) {
            this.engine.reset();
         }
         // When the track id resolves to a known track that has no layout and no override yet, the
         // packet's fuel level is printed as an enum line and stored as that track's override.
         if (RaceTrack.fromId(state.getSessionTypeCode(), 6).getOverride() < 0.0F && TrackLayout2.fromId(state.getSessionTypeCode()) == TrackLayout2.NOT_SET && RaceTrack.fromId(state.getSessionTypeCode(), 6) != RaceTrack.NOT_SET) {
            System.out.println(RaceTrack.fromId(state.getSessionTypeCode(), 6).name() + "(" + state.getSessionTypeCode() + ", " + state.getFuelLevel() + "f, 75.0f, 24.5f),");
            RaceTrack.fromId(state.getSessionTypeCode(), 6).setOverride(state.getFuelLevel());
         }
         // A getPositionX() that differs from the stored track length counts as a session change.
         if (state.getPositionX() != SimFeed.getR3eData().getTrackLength()) {
            TelemetryLapsManager.setSessionChanged();
            this.engine.reset();
         }
         // A track change is either both names differing or getSessionTypeCode() differing.
         if (!state.getTrackName().equals(SimFeed.getR3eData().getTrackNameValue()) && !state.getCarName().equals(SimFeed.getR3eData().getCarNameValue()) || state.getSessionTypeCode() != SimFeed.getR3eData().getSessionId()) {
            // the session's track becomes the selected one, which names the saved laps and the laps the views load
            RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(state.getSessionTypeCode()));
            TelemetryLapsManager.setResetPending();
            TelemetryLapsManager.setSessionChanged();
            this.engine.reset();
         }
         if (state.getCarCount() > 0) {
            // For each of 128 cars, sector stamps use the midpoint of the new j().e() and the
            // stored getElapsedTime(). Example: 100.0 and 100.2 give 100.1. The comparisons read the store
            // before SimFeed.getR3eData().a(state).
            for (int carIndex = 0; carIndex < 128; carIndex++) {
               // carId comes from the car's session header and keys the R3eTelemetry stamps.
               int carId = state.getCar(carIndex).getSessionHeader().getPenalty();
               double sessionTime = (state.getSetup().getTime() + SimFeed.getR3eData().getElapsedTime()) / 2.0;
               // A sector status that differs from the stored value for this car pushes a time
               // stamp for the car.
               if (state.getCar(carIndex).getSectorStatus() != SimFeed.getR3eData().getDistanceOf(carIndex)) {
                  SimFeed.getR3eData();
                  R3eTelemetry.pushValue(carId, sessionTime);
               }
               if (state.getCar(carIndex).getSector() == Sector.SECTOR_2 && SimFeed.getR3eData().getTelemetryRecord(carIndex).getSector() == Sector.SECTOR_1) {
                  SimFeed.getR3eData();
                  R3eTelemetry.setSectorValue(carId, Sector.SECTOR_1, sessionTime);
               }
               if (state.getCar(carIndex).getSector() == Sector.SECTOR_3 && SimFeed.getR3eData().getTelemetryRecord(carIndex).getSector() == Sector.SECTOR_2) {
                  SimFeed.getR3eData();
                  R3eTelemetry.setSectorValue(carId, Sector.SECTOR_2, sessionTime);
               }
               if (state.getCar(carIndex).getSector() == Sector.SECTOR_1 && SimFeed.getR3eData().getTelemetryRecord(carIndex).getSector() == Sector.SECTOR_3) {
                  SimFeed.getR3eData();
                  R3eTelemetry.setSectorValue(carId, Sector.SECTOR_3, sessionTime);
               }
            }
         }
         // Min/max tracking gets this packet's setup phase before the store is replaced.
         R3eTelemetry.updateMinMax(state.getSetup().getPhase());
         SimFeed.getR3eData().setRaceData(state);
         // Flags: every minisector is cleared, chequered is set on all of them when the lap limit
         // reads 1, and each sector yellow goes to the slot numbered by that sector's code.
         TimingRecord flags = state.getPitStops();
         ++this.flagUpdates;
         int carCount = RaceData2.getMinisectorCount();
         for (int carIndex = 0; carIndex < carCount; carIndex++) {
            RaceData2.setMinisectorFlag(carIndex, MarshalFlag.NO_FLAG);
            // Chequered applies to every index. Sector yellows go to the slot given by
            // Sector.SECTOR_x.a().
            if (flags.getLapLimit() == 1) {
               RaceData2.setMinisectorFlag(carIndex, MarshalFlag.CHEQUERED);
            }
         }
         if (flags.getSectorTime(Sector.SECTOR_1) == 1) {
            RaceData2.setMinisectorFlag(Sector.SECTOR_1.getCode(), MarshalFlag.YELLOW);
         }
         if (flags.getSectorTime(Sector.SECTOR_2) == 1) {
            RaceData2.setMinisectorFlag(Sector.SECTOR_2.getCode(), MarshalFlag.YELLOW);
         }
         if (flags.getSectorTime(Sector.SECTOR_3) == 1) {
            RaceData2.setMinisectorFlag(Sector.SECTOR_3.getCode(), MarshalFlag.YELLOW);
         }
         frameReady = true;
      }
      // finishLap runs before the frame; startNewLap runs after it while the flag is still set.
      if (this.engine.isLapChanged()) {
         this.engine.finishLap();
      }
      if (frameReady) {
         this.frame = SimFeed.getR3eData().toCarTelemetry();
         CarTelemetry currentFrame = this.frame;
         SimFeed.getR3eData().populateAll();
         currentSnapshot = RaceData2.getBestSpeeds();
         try {
            if (previousSnapshot != null) {
               // Gap samples use the store's elapsed time, read after the store was replaced.
               this.engine.getGapGrid().addSamples(SimFeed.getR3eData().getElapsedTime(), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
            }
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
         try {
            this.engine.getGhostTracker().update();
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
         previousSnapshot = currentSnapshot;
         result = this.engine.addFrame(this.frame);
         ++processedFrames;
         // a completed lap is saved by the engine; the next lap starts here, as in the rF2 handler
         if (this.engine.isLapChanged()) {
            this.engine.startNewLap();
            this.engine.clearLapChanged();
         }
      }
      return result;
   }

   /**
    * Handles rFactor 2 packets. Five-byte timing states return 1. Telemetry updates per-vehicle
    * sectors, distances and player state, scoring updates the session state and track, and
    * vehicle-scoring packets store one or many 584-byte vehicle records. Only player telemetry
    * arriving after a scoring packet emits a frame. Unknown types return -1, or throw in debug
    * mode when the first byte is not 0.
    */
   public final synchronized long addScoringTelemetryPacket(byte[] packet) {
      long result = 0L;
      if (packet == null) {
         if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": packet was null");
         }
         return -1L;
      }
      if (packet.length == 0) {
         if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": packet was []");
         }
         return -1L;
      }
      boolean frameReady = false;
      // The lap-changed flag is cleared at the start of every non-empty packet, so only a change
      // raised during this call is handled below.
      this.engine.clearLapChanged();
      if (packet.length == 5) {
         CodeRatio shortPacket = new CodeRatio(packet);
         SimFeed.getRf2Data().setTimingState(shortPacket);
         return 1L;
      }
      // A 585-byte packet is taken as a single vehicle-scoring record whatever its first byte
      // says.
      PacketType9 packetType = PacketType9.fromId(packet[0]);
      if (packet.length == 585) {
         packetType = PacketType9.VehcleScoringV01;
      }
      switch (packetType) {
         case TelemetryV01:
            try {
               TelemetryFrame telemetry = new TelemetryFrame(packet);
               if (telemetry.getNumber() != this.lastVehicleId) {
                  this.lastVehicleId = telemetry.getNumber();
               }
               SimFeed.getRf2Data().getCarPool();
               // The first telemetry for a vehicle is also stored as its previous lap, so the
               // comparisons below have a value to compare against.
               if (PlayerList.getLap(telemetry.getNumber()) == null) {
                  SimFeed.getRf2Data().getCarPool();
                  PlayerList.putLap(this.lastVehicleId, telemetry);
               }
               try {
                  // A getNextGear() above the stored car position pushes the car's
                  // getCarWheelbase() as a sector offset.
                  if (telemetry.getNextGear() > SimFeed.getRf2Data().getCarPosition(telemetry.getNumber())) {
                     SimFeed.getRf2Data();
                     ResultData.pushSectorOffset(telemetry.getNumber(), SimFeed.getRf2Data().getCarWheelbase(telemetry.getNumber()));
                  }
                  // Entering SECTOR_1 from any other sector clears both splits and calls c and d
                  // on PlayerList for that vehicle.
                  if (telemetry.getCodeType() == Sector.SECTOR_1) {
                     ResultData scoring = SimFeed.getRf2Data();
                     int vehicleId = telemetry.getNumber();
                     Sector previousSector;
                     if (scoring.getCar(vehicleId) != null) {
                        scoring.getCarPool();
                        previousSector = PlayerList.getLap(vehicleId).getCodeType();
                     } else {
                        previousSector = Sector.NOT_SET;
                     }
                     if (previousSector != Sector.SECTOR_1) {
                        ResultData.setSectorTime(telemetry.getNumber(), Sector.SECTOR_1, 0.0);
                        ResultData.setSectorTime(telemetry.getNumber(), Sector.SECTOR_2, 0.0);
                        SimFeed.getRf2Data().getCarPool();
                        PlayerList.ensureEntry(telemetry.getNumber());
                        SimFeed.getRf2Data().getCarPool();
                        PlayerList.ensureSlot(telemetry.getNumber());
                     }
                  }
                  int sectorNumber = telemetry.getCodeType().getSectorNumber();
                  SimFeed.getRf2Data().getCarPool();
                  // Moving to a higher sector records SECTOR_1 from d() on reaching SECTOR_2, and
                  // SECTOR_2 from getCarWheelbase() on reaching SECTOR_3.
                  if (sectorNumber > PlayerList.getLap(telemetry.getNumber()).getCodeType().getSectorNumber()) {
                     if (telemetry.getCodeType() == Sector.SECTOR_2) {
                        ResultData.setSectorTime(telemetry.getNumber(), Sector.SECTOR_1, telemetry.getWheelbase());
                        SimFeed.getRf2Data().getCarPool();
                        int vehicleId = telemetry.getNumber();
                        ResultData.getSectorDelta(telemetry.getNumber(), Sector.SECTOR_1);
                        PlayerList.ensureEntry(vehicleId);
                     } else if (telemetry.getCodeType() == Sector.SECTOR_3) {
                        ResultData.setSectorTime(telemetry.getNumber(), Sector.SECTOR_2, SimFeed.getRf2Data().getCarWheelbase(telemetry.getNumber()));
                        SimFeed.getRf2Data().getCarPool();
                        int vehicleId = telemetry.getNumber();
                        ResultData.getSectorDelta(telemetry.getNumber(), Sector.SECTOR_2);
                        PlayerList.ensureSlot(vehicleId);
                     }
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               try {
                  // The player-only block covers view-switch detection on lap time, gain and loss
                  // resets on getGearNumber() changes, and accumulation of speed times
                  // elapsed-value change, before the player's car state is replaced.
                  if (telemetry.getNumber() == SimFeed.getPlayerIndex()) {
                     if (Settings.getRf2ViewSwitchAction() != BrakeBiasCommand.NONE) {
                        if (Settings.getRf2ViewSwitchAction() == BrakeBiasCommand.BRAKE_BIAS_UP && !TelemetryLapsManager.isViewSwitchRequested() && telemetry.getLapTime() < SimFeed.getRf2Data().getCarState().getLapTime()) {
                           TelemetryLapsManager.requestViewSwitch();
                        }
                        if (Settings.getRf2ViewSwitchAction() == BrakeBiasCommand.BRAKE_BIAS_DOWN && !TelemetryLapsManager.isViewSwitchRequested() && telemetry.getLapTime() > SimFeed.getRf2Data().getCarState().getLapTime()) {
                           TelemetryLapsManager.requestViewSwitch();
                        }
                     }
                     if (telemetry.getGearNumber() != SimFeed.getRf2Data().getCarState().getGearNumber()) {
                        SimFeed.getRf2Data().resetGain();
                     }
                     // A lap number going back calls resetLoss() and then resetGain(); any lap change calls resetGain().
                     if (telemetry.getGearNumber() < SimFeed.getRf2Data().getCarState().getGearNumber()) {
                        SimFeed.getRf2Data().resetLoss();
                        SimFeed.getRf2Data().resetGain();
                     }
                     ResultData scoring = SimFeed.getRf2Data();
                     double speed = telemetry.getRearwardVelocity();
                     SimFeed.getRf2Data().getCarPool();
                     // The step is the mean of the new and stored getRearwardVelocity() times the
                     // change in getEffectiveWheelbase(). Example: 40.0 and 42.0 with a change of
                     // 0.5 add 20.5.
                     double averageSpeed = (speed + PlayerList.getLap(telemetry.getNumber()).getRearwardVelocity()) / 2.0;
                     double elapsed = telemetry.getEffectiveWheelbase();
                     SimFeed.getRf2Data().getCarPool();
                     scoring.accumulateGain(averageSpeed * (elapsed - PlayerList.getLap(telemetry.getNumber()).getEffectiveWheelbase()));
                     ResultData scoringAgain = SimFeed.getRf2Data();
                     double speedAgain = telemetry.getRearwardVelocity();
                     SimFeed.getRf2Data().getCarPool();
                     double averageSpeedAgain = (speedAgain + PlayerList.getLap(telemetry.getNumber()).getRearwardVelocity()) / 2.0;
                     double elapsedAgain = telemetry.getEffectiveWheelbase();
                     SimFeed.getRf2Data().getCarPool();
                     // The same step is added to the loss accumulator.
                     scoringAgain.accumulateLoss(averageSpeedAgain * (elapsedAgain - PlayerList.getLap(telemetry.getNumber()).getEffectiveWheelbase()));
                     SimFeed.getRf2Data().setCarState(telemetry);
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
               try {
                  SimFeed.getRf2Data().getCarPool();
                  // For every vehicle, the same kind of step is added to its PlayerList value when
                  // getEffectiveWheelbase() has grown since the stored lap.
                  if (PlayerList.getLap(telemetry.getNumber()) != null) {
                     double elapsed = telemetry.getEffectiveWheelbase();
                     SimFeed.getRf2Data().getCarPool();
                     if (elapsed > PlayerList.getLap(telemetry.getNumber()).getEffectiveWheelbase()) {
                        SimFeed.getRf2Data().getCarPool();
                        int vehicleId = telemetry.getNumber();
                        double speed = telemetry.getRearwardVelocity();
                        SimFeed.getRf2Data().getCarPool();
                        double averageSpeed = (speed + PlayerList.getLap(telemetry.getNumber()).getRearwardVelocity()) / 2.0;
                        double currentElapsed = telemetry.getEffectiveWheelbase();
                        SimFeed.getRf2Data().getCarPool();
                        PlayerList.addValue(vehicleId, averageSpeed * (currentElapsed - PlayerList.getLap(telemetry.getNumber()).getEffectiveWheelbase()));
                     }
                  }
               } catch (NullPointerException e) {
                  RaceTelemetryHub.logException(e);
               }
               // When a record exists, vehicles of the two listed classes, or with an empty name,
               // are never added as new rFactor 2 cars. An unknown name is added when the stored
               // lap's label matches the record's vehicle name.
               carListCheck: {
                  try {
                     SimFeed.getRf2Data().getCarPool();
                     if (PlayerList.getRecord(telemetry.getNumber()) != null) {
                        SimFeed.getRf2Data().getCarPool();
                        if (PlayerList.getRecord(telemetry.getNumber()).getVehicleClass().equalsIgnoreCase("Radical SR3 RSX")) {
                           break carListCheck;
                        }
                        SimFeed.getRf2Data().getCarPool();
                        if (PlayerList.getRecord(telemetry.getNumber()).getVehicleClass().equalsIgnoreCase("StockCar 2018 CUP") || telemetry.getName().isEmpty()) {
                           break carListCheck;
                        }
                     }
                     if (!RaceTelemetryHub.hasRf2Car(telemetry.getName())) {
                        try {
                           SimFeed.getRf2Data().getCarPool();
                           if (PlayerList.getRecord(telemetry.getNumber()) != null) {
                              SimFeed.getRf2Data().getCarPool();
                              String carName = PlayerList.getLap(telemetry.getNumber()).getLabel();
                              SimFeed.getRf2Data().getCarPool();
                              if (carName.equalsIgnoreCase(PlayerList.getRecord(telemetry.getNumber()).getVehicleName())) {
                                 String vehicleName = telemetry.getName();
                                 SimFeed.getRf2Data().getCarPool();
                                 RaceTelemetryHub.addRf2Car(vehicleName, PlayerList.getRecord(telemetry.getNumber()).getVehicleClass(), telemetry.getFuelRate());
                              }
                           }
                        } catch (Exception e) {
                           RaceTelemetryHub.logException(e);
                        }
                     }
                  } catch (Exception e) {
                     RaceTelemetryHub.logException(e);
                  }
               }
               try {
                  SimFeed.getRf2Data().getCarPool();
                  if (PlayerList.getLap(telemetry.getNumber()) != null) {
                     int lap = telemetry.getGearNumber();
                     SimFeed.getRf2Data().getCarPool();
                     // A lap increase resets the vehicle's PlayerList.b value to 0.0.
                     if (lap > PlayerList.getLap(telemetry.getNumber()).getGearNumber()) {
                        SimFeed.getRf2Data().getCarPool();
                        PlayerList.setValue(telemetry.getNumber(), 0.0);
                     }
                  }
               } catch (NullPointerException e) {
                  RaceTelemetryHub.logException(e);
               }
               try {
                  SimFeed.getRf2Data().getCarPool();
                  if (PlayerList.getLap(telemetry.getNumber()) != null) {
                     SimFeed.getRf2Data().getCarPool();
                     if (PlayerList.getLap(telemetry.getNumber()) != null) {
                        double elapsed = telemetry.getEffectiveWheelbase();
                        SimFeed.getRf2Data().getCarPool();
                        if (!(elapsed > PlayerList.getLap(telemetry.getNumber()).getEffectiveWheelbase())) {
                           SimFeed.getRf2Data().getCarPool();
                           PlayerList.getLap(telemetry.getNumber());
                        }
                     } else {
                        SimFeed.getRf2Data().getCarPool();
                        PlayerList.getLap(telemetry.getNumber());
                     }
                  }
               } catch (NullPointerException e) {
                  RaceTelemetryHub.logException(e);
               }
               if (telemetry.getNumber() == SimFeed.getPlayerIndex()) {
                  double elapsed = telemetry.getEffectiveWheelbase();
                  ResultData scoring = SimFeed.getRf2Data();
                  int playerId = SimFeed.getPlayerIndex();
                  // Only the car matching SimFeed.getPlayerIndex() emits a frame. Its elapsed time must differ from
                  // the stored one (compared with -0.0 when nothing is stored), and a scoring
                  // packet must have arrived since startup.
                  if (Math.abs(elapsed - (scoring.getCar(playerId) != null ? scoring.getCar(playerId).getEffectiveWheelbase() : -0.0)) > 0.0
                        && scoringReceived) {
                     frameReady = true;
                  }
               }
               SimFeed.getRf2Data().getCarPool();
               // The telemetry becomes the vehicle's stored lap last, after every comparison above
               // has read the previous one.
               PlayerList.putLap(telemetry.getNumber(), telemetry);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case ScoringV01:
            try {
               ResultRecord scoringInfo = new ResultRecord(packet);
               // A change of getMethod() against the stored session state resets the engine. A new
               // track name adds the track and a UI entry, and any name change from the stored
               // track selects that track and marks a reset pending.
               if (scoringInfo.getMethod() != SimFeed.getRf2Data().getSessionState().getMethod()) {
                  TelemetryLapsManager.setSessionChanged();
                  this.engine.reset();
               }
               if (!RaceTelemetryHub.hasRf2TrackName(scoringInfo.getName())) {
                  RaceTelemetryHub.addRf2Track(scoringInfo.getName(), scoringInfo.getThreshold());
                  TelemetryLapsManager.setResetPending();
                  this.engine.reset();
                  try {
                     TelemetryApp.getVehicleCombo().getItems().add(RaceTelemetryHub.getRf2TrackById(RaceTelemetryHub.getRf2TrackId(scoringInfo.getName())));
                     MessagePane.appendMessage("Added new track " + scoringInfo.getName() + " to UI", Color.AQUAMARINE);
                  } catch (Exception e) {
                     RaceTelemetryHub.logException(e);
                  }
               } else if (RaceTelemetryHub.hasRf2TrackName(scoringInfo.getName())) {
                  Math.abs(RaceTelemetryHub.getRf2TrackById(RaceTelemetryHub.getRf2TrackId(scoringInfo.getName())).getLength() - scoringInfo.getThreshold());
               }
               if (!scoringInfo.getName().equals(SimFeed.getRf2Data().getTrackName())) {
                  // the session's track becomes the selected one, which names the saved laps and the laps the views load
                  RaceTelemetryHub.setSelectedTrack(RaceTelemetryHub.getRf2TrackById(RaceTelemetryHub.getRf2TrackId(scoringInfo.getName())));
                  TelemetryLapsManager.setResetPending();
                  TelemetryLapsManager.setSessionChanged();
                  this.engine.reset();
               }
               // The three checks below are skipped while a lap change is pending. Each resets the
               // engine and clears all sectors: on a method change, on entering GREEN_FLAG, and on
               // any change of kind.
               if (!this.engine.isLapChanged() && SimFeed.getRf2Data().getSessionState().getMethod() != scoringInfo.getMethod()) {
                  this.engine.reset();
                  TelemetryLapsManager.setSessionChanged();
                  ResultData.resetAllSectors();
               }
               if (!this.engine.isLapChanged() && SimFeed.getRf2Data().getSessionState().getKind() != SessionPhase3.GREEN_FLAG && scoringInfo.getKind() == SessionPhase3.GREEN_FLAG) {
                  this.engine.reset();
                  TelemetryLapsManager.setSessionChanged();
                  ResultData.resetAllSectors();
               }
               if (!this.engine.isLapChanged() && SimFeed.getRf2Data().getSessionState().getKind() != scoringInfo.getKind()) {
                  this.engine.reset();
                  TelemetryLapsManager.setSessionChanged();
                  ResultData.resetAllSectors();
               }
               // Green flag after countdown, formation, grid walk-through or recon laps calls
               // ResultData.flush().
               if (scoringInfo.getKind() == SessionPhase3.GREEN_FLAG && (SimFeed.getRf2Data().getSessionState().getKind() == SessionPhase3.COUNTDOWN || SimFeed.getRf2Data().getSessionState().getKind() == SessionPhase3.FORMATION_LAP
                     || SimFeed.getRf2Data().getSessionState().getKind() == SessionPhase3.GRID_WALK_THROUGH || SimFeed.getRf2Data().getSessionState().getKind() == SessionPhase3.RECON_LAPS)) {
                  scoringInfo.getLow();
                  ResultData.flush();
               }
               // Set after the checks, so the first scoring packet is compared against the initial
               // stored state.
               scoringReceived = true;
               SimFeed.getRf2Data().setSessionState(scoringInfo);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case GraphicsV01:
         case ScoringMessages:
            break;
         case VehcleScoringV01:
            try {
               this.addVehicleScoring(packet);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case VehicleScoringAll:
            try {
               // A count of zero starts a warning run stamped with the store's time. The first
               // non-empty packet after it ends the run with a second message.
               if (VehicleScoring.isValidBinaryLength(packet)) {
                  int vehicleCount = VehicleScoringList.countRecords(packet);
                  SimFeed.getRf2Data().setSelectedIndex(vehicleCount);
                  if (vehicleCount == 0 && zeroPacketsSince < 0.0) {
                     MessagePane.appendMessage("Zero packets coming in!", Color.CORAL);
                     zeroPacketsSince = SimFeed.getRf2Data().getLow();
                     SimFeed.getRf2Data();
                  } else if (vehicleCount > 0 && zeroPacketsSince > 0.0) {
                     MessagePane.appendMessage("Getting again normal packets.", Color.YELLOWGREEN);
                     zeroPacketsSince = -1.0;
                     SimFeed.getRf2Data();
                  }
                  // vehicle records of 584 bytes follow the count byte
                  int offset = 1;
                  for (int vehicleIndex = 0; vehicleIndex < vehicleCount; vehicleIndex++) {
                     // Each record is copied out before parsing. Example: the third record spans
                     // bytes 1169 to 1752.
                     this.addVehicleScoring(Arrays.copyOfRange(packet, offset, offset + 584));
                     offset += 584;
                  }
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         default:
            // In debug mode an unknown non-zero type throws IllegalArgumentException to the
            // caller. Otherwise the packet returns -1 and skips the lap-change and frame steps.
            if (RaceTelemetryHub.isDebugMode() && packet[0] != 0) {
               throw new IllegalArgumentException("bad type: " + packet[0]);
            }
            return -1L;
      }
      SimFeed.getRf2Data();
      int scoringVehicle = ResultData.getPlayerIndex();
      if (this.lastVehicleId == scoringVehicle && SimFeed.getRf2Data().getCarLapDistance(scoringVehicle) > 0.0 && !(SimFeed.getRf2Data().getCarLapDistance(scoringVehicle) < 50.0)) {
         SimFeed.getRf2Data().getCarLapDistance(scoringVehicle);
         RaceTelemetryHub.getSelectedTrack().getLength();
      }
      // A lap change raised while parsing sets the fastest-lap, session and reset flags and
      // finishes the lap before any frame.
      if (this.engine.isLapChanged()) {
         TelemetryLapsManager.setFastestLapSet();
         TelemetryLapsManager.setSessionFastestLapSet();
         TelemetryLapsManager.setSessionChanged();
         TelemetryLapsManager.setResetPending();
         this.engine.finishLap();
      }
      if (frameReady) {
         SimFeed.getRf2Data().pushTelemetry();
         this.frame = SimFeed.getRf2Data().buildTelemetryRecord();
         CarTelemetry currentFrame = this.frame;
         RaceData2.getDriverPosition(SimFeed.getPlayerIndex());
         currentSnapshot = RaceData2.getBestSpeeds();
         try {
            if (previousSnapshot != null) {
               // Gap samples use the player's getCarWheelbase() as the time value.
               this.engine.getGapGrid().addSamples(SimFeed.getRf2Data().getCarWheelbase(SimFeed.getPlayerIndex()), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
            }
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
         try {
            this.engine.getGhostTracker().update();
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
         try {
            this.engine.getDriverTracker().updateDrivers();
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
         previousSnapshot = currentSnapshot;
         result = this.engine.addFrame(this.frame);
         ++processedFrames;
         // After a lap change, the zero-packet run is cleared and the store's accumulators restart
         // with the new lap.
         if (this.engine.isLapChanged()) {
            zeroPacketsSince = -1.0;
            this.engine.startNewLap();
            SimFeed.getRf2Data().resetAccumulators();
            this.engine.clearLapChanged();
         }
      }
      return result;
   }

   /**
    * Stores one 584-byte vehicle record. A vehicle with isPlayerControlled() set becomes SimFeed.getPlayerIndex().
    */
   private void addVehicleScoring(byte[] packet) {
      VehicleScoring vehicle = new VehicleScoring(packet);
      RaceTelemetryHub.isDebugMode();
      if (vehicle.getVehicleId() != this.lastVehicleId) {
         this.lastVehicleId = vehicle.getVehicleId();
      }
      SimFeed.getRf2Data().getCarPool();
      // A record is stored under lastVehicleId when none exists yet, so the driver and place
      // checks below have a value to compare against.
      if (PlayerList.getLap(vehicle.getVehicleId()) != null) {
         SimFeed.getRf2Data().getCarPool();
         if (PlayerList.getRecord(vehicle.getVehicleId()) == null) {
            SimFeed.getRf2Data().getCarPool();
            PlayerList.putRecord(this.lastVehicleId, vehicle);
         }
      } else {
         SimFeed.getRf2Data().getCarPool();
         PlayerList.putRecord(this.lastVehicleId, vehicle);
      }
      // A driver name that differs from the store's clears that vehicle's sector data.
      if (!vehicle.getDriverName().equals(SimFeed.getRf2Data().getDriverName(vehicle.getVehicleId()))) {
         SimFeed.getRf2Data();
         ResultData.resetSectorData(vehicle.getVehicleId());
      }
      if (vehicle.isPlayerControlled() && SimFeed.getPlayerIndex() != vehicle.getVehicleId()) {
         SimFeed.setPlayerIndex(vehicle.getVehicleId());
      }
      if (vehicle.isPlayerControlled()) {
         SimFeed.getRf2Data();
         if (!(vehicle.getFuelLevel() > RaceTelemetryHub.getSelectedTrack().getLength() - 100.0) && vehicle.getFuelLevel() < 100.0) {
            vehicle.getFuelLevel();
         }
         SimFeed.getRf2Data().getCarPool();
         if (PlayerList.getRecord(vehicle.getVehicleId()) != null) {
            SimFeed.getRf2Data().getCarPool();
            // For that vehicle, an getPlace() below the stored one or a getParticipantState() that differs from j() resets
            // the engine.
            if (PlayerList.getRecord(vehicle.getVehicleId()).getPlace() > vehicle.getPlace() || SimFeed.getRf2Data().getParticipantState(vehicle.getVehicleId()) != vehicle.getFinishStatus()) {
               TelemetryLapsManager.setSessionChanged();
               this.engine.reset();
            }
         }
      }
      try {
         SimFeed.getRf2Data().getCarPool();
         // A changed getFuelLevel() is written as the vehicle's PlayerList value.
         if (PlayerList.getRecord(vehicle.getVehicleId()) != null) {
            double distance = vehicle.getFuelLevel();
            SimFeed.getRf2Data().getCarPool();
            if (Math.abs(distance - PlayerList.getRecord(vehicle.getVehicleId()).getFuelLevel()) > 0.0) {
               SimFeed.getRf2Data().getCarPool();
               PlayerList.setValue(vehicle.getVehicleId(), vehicle.getFuelLevel());
            }
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      SimFeed.getRf2Data().getCarPool();
      // The record replaces the stored one last, after all comparisons.
      PlayerList.putRecord(vehicle.getVehicleId(), vehicle);
   }

   /**
    * Classic packets must match F12012Data.getPacketSize() exactly. The frame is sent before the store is updated, and
    * a g() lower than the stored one triggers engine.g(). On failure the result is
    * Random.nextInt(), which can be any int, including -1. The four methods below follow the same
    * pattern.
    */
   public final synchronized long addClassicPacket(byte[] packet) {
      if (packet == null) {
         if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + " failed due to NULL");
         }
         return -1L;
      }
      // Wrong sizes are printed in every mode, not just in debug mode.
      if (packet.length != F12012Data.getPacketSize()) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": Wrong size of packet for "
               + F12012Data.class + " was " + packet.length);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         F12012Data data = new F12012Data(packet);
         this.frame = data.buildTelemetryData();
         CarTelemetry currentFrame = this.frame;
         this.engine.addFrame(this.frame);
         ++processedFrames;
         if (SimFeed.getF12012Data() != null && data.getFirstValue() < SimFeed.getF12012Data().getFirstValue()) {
            this.engine.reset();
         }
         SimFeed.setF12012Data(data);
         SimFeed.getF12012Data().updateSessionData();
         if (this.engine.isLapChanged()) {
            this.engine.startNewLap();
            this.engine.clearLapChanged();
         }
         // On success the packet's instance id is returned.
         return data.getInstanceId();
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return this.random.nextInt();
      }
   }

   /**
    * Follows the same pattern as addClassicPacket. In addition, a frame whose track id differs
    * from the selected track selects the feed entry for that id under the active profile before
    * the frame is added.
    */
   public final synchronized long addClassicExtendedPacket(byte[] packet) {
      if (packet == null) {
         return -1L;
      }
      if (packet.length != F12013Data.getPacketLength()) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": Wrong size of packet for "
               + F12013Data.class + " was " + packet.length);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         F12013Data data = new F12013Data(packet);
         this.frame = data.toLapData();
         CarTelemetry currentFrame = this.frame;
         // the packet's track becomes the selected one, which names the saved laps and the laps the views load
         if (this.frame.getTrackId() != RaceTelemetryHub.getSelectedTrack().getId()) {
            RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofFeed(this.frame.getTrackId(), Settings.getActiveProfile()));
         }
         this.engine.addFrame(this.frame);
         ++processedFrames;
         // A drop in getSpeed() against the stored packet resets the engine after the frame has
         // been added.
         if (SimFeed.getF12013Data() != null && data.getSpeed() < SimFeed.getF12013Data().getSpeed()) {
            this.engine.reset();
         }
         SimFeed.setF12013Data(data);
         SimFeed.getF12013Data().fillTables();
         if (this.engine.isLapChanged()) {
            this.engine.startNewLap();
            this.engine.clearLapChanged();
         }
         return data.getInstanceId();
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return this.random.nextInt();
      }
   }

   /**
    * Same pattern again: the size must match TelemetryPacket.getPacketSize(), and the track is
    * selected from the frame. A drop in getFirstValue() resets the engine.
    */
   public final synchronized long addClassicCompactPacket(byte[] packet) {
      if (packet == null) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + " failed due to NULL");
         return -1L;
      }
      if (packet.length != TelemetryPacket.getPacketSize()) {
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         TelemetryPacket data = new TelemetryPacket(packet);
         this.frame = data.toRaceData();
         CarTelemetry currentFrame = this.frame;
         // the packet's track becomes the selected one, which names the saved laps and the laps the views load
         if (this.frame.getTrackId() != RaceTelemetryHub.getSelectedTrack().getId()) {
            RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofFeed(this.frame.getTrackId(), Settings.getActiveProfile()));
         }
         this.engine.addFrame(this.frame);
         ++processedFrames;
         if (SimFeed.getF12014Data() != null && data.getFirstValue() < SimFeed.getF12014Data().getFirstValue()) {
            this.engine.reset();
         }
         SimFeed.setF12014Data(data);
         SimFeed.getF12014Data().pushToTables();
         if (this.engine.isLapChanged()) {
            this.engine.startNewLap();
            this.engine.clearLapChanged();
         }
         return data.getInstanceId();
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return this.random.nextInt();
      }
   }

   /**
    * Same pattern, keyed on getSessionTime(). The record id is returned, and the store is saved to
    * the database after each packet.
    */
   public final synchronized long addClassicDetailedPacket(byte[] packet) {
      if (packet == null) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + " failed due to NULL");
         return -1L;
      }
      if (packet.length != CarTelemetrySample.getByteLength()) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": Wrong size of packet for "
               + CarTelemetrySample.class + " was " + packet.length);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         CarTelemetrySample data = new CarTelemetrySample(packet);
         this.frame = data.toSnapshot();
         CarTelemetry currentFrame = this.frame;
         // the packet's track becomes the selected one, which names the saved laps and the laps the views load
         if (this.frame.getTrackId() != RaceTelemetryHub.getSelectedTrack().getId()) {
            RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofFeed(this.frame.getTrackId(), Settings.getActiveProfile()));
         }
         this.engine.addFrame(this.frame);
         ++processedFrames;
         if (SimFeed.getF12015Data() != null && data.getSessionTime() < SimFeed.getF12015Data().getSessionTime()) {
            this.engine.reset();
         }
         SimFeed.setF12015Data(data);
         SimFeed.getF12015Data().saveToDatabase();
         if (this.engine.isLapChanged()) {
            this.engine.startNewLap();
            this.engine.clearLapChanged();
         }
         return data.getRecordId();
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return this.random.nextInt();
      }
   }

   /**
    * Same pattern, keyed on getSpeed(). The stored packet publishes its frames after being
    * replaced.
    */
   public final synchronized long addClassicStatusPacket(byte[] packet) {
      if (packet == null) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + " failed due to NULL");
         return -1L;
      }
      if (packet.length != CarState.getRecordLength()) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": Wrong size of packet for "
               + CarState.class + " was " + packet.length);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         CarState data = new CarState(packet);
         this.frame = data.toRecord();
         CarTelemetry currentFrame = this.frame;
         // the packet's track becomes the selected one, which names the saved laps and the laps the views load
         if (this.frame.getTrackId() != RaceTelemetryHub.getSelectedTrack().getId()) {
            RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofFeed(this.frame.getTrackId(), Settings.getActiveProfile()));
         }
         this.engine.addFrame(this.frame);
         ++processedFrames;
         if (SimFeed.getF12016Data() != null && data.getSpeed() < SimFeed.getF12016Data().getSpeed()) {
            this.engine.reset();
         }
         SimFeed.setF12016Data(data);
         SimFeed.getF12016Data().publishFrames();
         if (this.engine.isLapChanged()) {
            this.engine.startNewLap();
            this.engine.clearLapChanged();
         }
         return data.getId();
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return this.random.nextInt();
      }
   }

   /**
    * Accepts only 1289-byte packets; 10-byte ones return -1 without a message even in debug mode.
    * Unlike the classic methods, a parse failure is logged and the method goes on with the
    * previously stored packet and the previous frame, and it returns addFrame's result.
    */
   public final synchronized long addBinaryTelemetryPacket(byte[] packet) {
      if (packet == null) {
         if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + " failed due to NULL");
         }
         return -1L;
      }
      if (packet.length != 1289) {
         if (RaceTelemetryHub.isDebugMode() && packet.length != 10) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": Wrong size of packet for "
                  + F12017Data.class + " was " + packet.length);
         }
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         F12017Data data = new F12017Data(packet);
         this.frame = data.toTelemetryFrame();
         CarTelemetry currentFrame = this.frame;
         data.getPlayerCarSlot();
         // Three orientation setters and the session state of the built frame are overwritten from
         // packet values. A non-zero getInPitStop() maps to DrsMode.ON.
         this.frame.setYaw(data.getFuelRemaining());
         this.frame.setPitch(data.getFuelAtStart());
         this.frame.setRoll(data.getLastLapTime());
         this.frame.setSessionState(data.getInPitStop() == 0 ? DrsMode.OFF : DrsMode.ON);
         // A time going backwards against the stored packet resets the engine before the new
         // packet is stored.
         if (SimFeed.getF12017Data() != null && data.getTime() < SimFeed.getF12017Data().getTime()) {
            this.engine.reset();
         }
         SimFeed.setF12017Data(data);
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         SimFeed.getF12017Data().publishDrivers();
         currentSnapshot = RaceData2.getBestSpeeds();
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         if (previousSnapshot != null) {
            // Gap-sample failures are dropped without logging.
            this.engine.getGapGrid().addSamples(SimFeed.getF12017Data().getTime(), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
         }
      } catch (Exception e) {
      }
      // the packet's track becomes the selected one, which names the saved laps and the laps the views load
      if (this.frame.getTrackId() != RaceTelemetryHub.getSelectedTrack().getId()) {
         RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofFeed(this.frame.getTrackId(), Settings.getActiveProfile()));
      }
      long result = this.engine.addFrame(this.frame);
      ++processedFrames;
      previousSnapshot = currentSnapshot;
      if (this.engine.isLapChanged()) {
         this.engine.startNewLap();
         this.engine.clearLapChanged();
      }
      return result;
   }

   /**
    * Handles F1 2018 packets. Every packet updates the stored sub-packet for its type, but frames
    * are emitted only when the frame identifier differs from the stored header or a SEND event
    * ends the session. Event packets can end a session (SEND) or start one (SSTA), and a missing
    * or "#--#" stored event forces a session start. The header is stored last, and the new frame
    * identifier is returned.
    */
   public final synchronized long addF12018Packet(byte[] packet) {
      if (packet == null) {
         return -1L;
      }
      // The first two bytes, read through ByteCodec.b, must give 2018. A packet shorter than two bytes
      // throws to the caller.
      if (ByteCodec.packUnsignedShort(packet[0], packet[1]) != 2018) {
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      PacketHeader header = new PacketHeader(Arrays.copyOfRange(packet, 0, 21));
      // The first header seen also becomes the stored one, so the first packet never counts as a
      // frame change.
      if (SimFeed.getF12018Data().getHeader() == null) {
         SimFeed.getF12018Data().setHeader(header);
      }
      boolean frameChanged = false;
      try {
         if (header.getFrameIdentifier() != SimFeed.getF12018Data().getHeader().getFrameIdentifier()) {
            frameChanged = true;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      boolean sessionEnded = false;
      try {
         // "SEND" ends the session on every occurrence. "SSTA" starts one only when the phase is
         // not already IntEnum.VALUE_ONE.
         if (header.getPacketId() == PacketType2018.Event.getPacketId() && new EventPacket(packet).getEventCode().equalsIgnoreCase("SEND")) {
            sessionEnded = true;
            sessionPhase = IntEnum.VALUE_TWO;
            this.engine.finishLap();
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         EventPacket event;
         if (header.getPacketId() == PacketType2018.Event.getPacketId() && (event = new EventPacket(packet)).getEventCode().equalsIgnoreCase("SSTA") && sessionPhase != IntEnum.VALUE_ONE) {
            this.engine.startSession();
            SimFeed.getF12018Data().setEvent(event);
            TelemetryLapsManager.setLapCompleted();
            this.engine.resetGhosts();
            TelemetryLapsManager.setFastestLapSet();
            TelemetryLapsManager.setSessionChanged();
            TelemetryLapsManager.setSessionFastestLapSet();
            this.engine.reset();
            sessionPhase = IntEnum.VALUE_ONE;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         header.getPlayerCarIndex();
         SimFeed.getF12018Data().getHeader().getPlayerCarIndex();
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      // With no stored event, or the "#--#" code, a full reset runs and an SSTA-prepared event is
      // stored, so later packets find a stored event.
      if (SimFeed.getF12018Data().getEvent() == null || SimFeed.getF12018Data().getEvent().getEventCode().equalsIgnoreCase("#--#")) {
         EventPacket emptyEvent = new EventPacket();
         emptyEvent.setSstaEvent();
         TelemetryLapsManager.setLapCompleted();
         TelemetryLapsManager.setResetPending();
         TelemetryLapsManager.setLapCompleted();
         TelemetryLapsManager.setSessionChanged();
         TelemetryLapsManager.setFastestLapSet();
         TelemetryLapsManager.setSessionFastestLapSet();
         this.engine.reset();
         sessionPhase = IntEnum.VALUE_ONE;
         try {
            SimFeed.getF12018Data().setEvent(emptyEvent);
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
      }
      // The frame emitted here is built before the switch below merges this packet, so it
      // describes the data gathered under the previous frame identifier.
      if (frameChanged || sessionEnded) {
         try {
            SimFeed.getF12018Data().fillResults();
            currentSnapshot = RaceData2.getBestSpeeds();
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
         try {
            if (previousSnapshot != null) {
               this.engine.getGapGrid().addSamples(SimFeed.getF12018Data().getHeader().getSessionTime(), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
            }
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
         try {
            if (Settings.getF12021ListenPort() != GhostMode.NONE) {
               this.engine.getGhostTracker().update();
            }
         } catch (Exception e) {
         }
         previousSnapshot = currentSnapshot;
         try {
            this.frame = SimFeed.getF12018Data().toSnapshot();
            CarTelemetry currentFrame = this.frame;
            SimFeed.getF12018Data().getPlayerIndex();
            this.engine.addFrame(this.frame);
            ++processedFrames;
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
      }
      switch (header.getPacketType()) {
         case Motion:
            try {
               MotionPacket2018 motion = new MotionPacket2018(packet);
               SimFeed.getF12018Data().setMotion(motion);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Session:
            try {
               CarSetupData session = new CarSetupData(packet);
               SimFeed.getF12018Data().setSession(session);
               // the session's track becomes the selected one, which names the saved laps and the laps the views load
               RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(session.getRearCamber()));
               // A weather change in time trial marks a reset pending, sets the lap and
               // fastest-lap flags and resets the engine.
               if (RaceTelemetryHub.getCurrentWeather() != Weather.fromCode(session.getFrontWing())) {
                  RaceTelemetryHub.setCurrentWeather(Weather.fromCode(session.getFrontWing()));
                  if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                     TelemetryLapsManager.setResetPending();
                     TelemetryLapsManager.setLapCompleted();
                     TelemetryLapsManager.setFastestLapSet();
                     this.engine.reset();
                  }
               }
               if (RaceTelemetryHub.getCurrentWeather() != Weather.fromCode(session.getFrontWing())) {
                  RaceTelemetryHub.setCurrentWeather(Weather.fromCode(session.getFrontWing()));
               }
               // The current session is set from the packet only while its variant code is 0.
               if (RaceTelemetryHub.getCurrentSession().getVariantCode() == 0) {
                  RaceTelemetryHub.setCurrentSession(SessionType6.fromId(session.getFrontCamber()).toDescriptor());
               }
               CarSetupData currentSession = session;
               ++this.flagUpdates;
               // Minisector count, flags and start positions are taken from the session's zone
               // list, one entry per index.
               RaceData2.setMinisectorCount(currentSession.getWheelCount());
               for (int zoneIndex = 0; zoneIndex < currentSession.getWheelCount(); zoneIndex++) {
                  RaceData2.setMinisectorFlag(zoneIndex, currentSession.getWheel(zoneIndex).getFlag());
                  RaceData2.setMinisectorPosition(zoneIndex, currentSession.getWheel(zoneIndex).getStartDistance());
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case LapData:
            try {
               LapDataPacket2018 lapData = new LapDataPacket2018(packet);
               // Index 255 is excluded before the lap data is indexed. The indexed car's getResultStatusCode()
               // changing to 1 triggers TelemetryLapsManager.v and TelemetryLapsManager.E.
               if (header.getPlayerCarIndex() != 255 && SimFeed.getF12018Data().getLapData().getCar(header.getPlayerCarIndex()).getResultStatusCode() != 1 && lapData.getCar(header.getPlayerCarIndex()).getResultStatusCode() == 1) {
                  TelemetryLapsManager.setResetPending();
                  TelemetryLapsManager.setFastestLapSet();
               }
               SimFeed.getF12018Data().setLapData(lapData);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Event:
            try {
               EventPacket event = new EventPacket(packet);
               SimFeed.getF12018Data().setEvent(event);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Participants:
            try {
               TeamSetup participants = new TeamSetup(packet);
               SimFeed.getF12018Data().setParticipants(participants);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarSetups:
            try {
               CarSetupsPacket setups = new CarSetupsPacket(packet);
               SimFeed.getF12018Data().setCarSetups(setups);
               SimFeed.getF12018Data().fillTelemetry();
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarTelemetry:
            try {
               CarTelemetryPacket carTelemetry = new CarTelemetryPacket(packet);
               SimFeed.getF12018Data().setCarTelemetry(carTelemetry);
               // The pressed-button set comes from getSuggestedGear() through
               // ButtonFlag.splitFlags.
               TelemetryLapsManager.setPressedButtons(ButtonFlag.splitFlags(carTelemetry.getSuggestedGear()));
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarStatus:
            try {
               CarStatusPacket carStatus = new CarStatusPacket(packet);
               SimFeed.getF12018Data().setCarStatus(carStatus);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         default:
            break;
      }
      // Storing the header last keeps the frame-change check comparing against the previous
      // packet.
      SimFeed.getF12018Data().setHeader(header);
      if (this.engine.isLapChanged()) {
         this.engine.startNewLap();
         this.engine.clearLapChanged();
      }
      return header.getFrameIdentifier();
   }

   /**
    * Same flow as addF12018Packet for the 2019 format. A wrong format is printed, a frame change
    * needs a positive frame identifier, SSTA also clears the session-info distance, and an unknown
    * packet type returns -1, or throws in debug mode, without storing the header.
    */
   public final synchronized long addF12019Packet(byte[] packet) {
      if (packet == null) {
         return -1L;
      }
      if (ByteCodec.packUnsignedShort(packet[0], packet[1]) != 2019) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
               + ".addF12019Packet(byte[]: wrong format " + ByteCodec.packUnsignedShort(packet[0], packet[1]));
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      // Starts from an empty header. If parsing fails, the failure is logged and the empty header
      // is used for the checks below.
      PacketHeader2019 header = new PacketHeader2019();
      try {
         header = new PacketHeader2019(Arrays.copyOfRange(packet, 0, 23));
         if (SimFeed.getF12019Data().getHeader() == null) {
            SimFeed.getF12019Data().setHeader(header);
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      boolean frameChanged = false;
      try {
         if (header.getFrameIdentifier() > 0 && header.getFrameIdentifier() != SimFeed.getF12019Data().getHeader().getFrameIdentifier()) {
            frameChanged = true;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      boolean sessionEnded = false;
      try {
         if (header.getPacketId() == PacketType2019.Event.getId() && new EventPacket2019(packet).getEventCode().equalsIgnoreCase("SEND")) {
            sessionEnded = true;
            sessionPhase = IntEnum.VALUE_TWO;
            this.engine.finishLap();
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         EventPacket2019 event;
         if (header.getPacketId() == PacketType2019.Event.getId() && (event = new EventPacket2019(packet)).getEventCode().equalsIgnoreCase("SSTA") && sessionPhase != IntEnum.VALUE_ONE) {
            this.engine.startSession();
            SimFeed.getF12019Data().setEvent(event);
            TelemetryLapsManager.setResetPending();
            RaceData2.getSessionInfo().setDistance(-1.0);
            this.engine.reset();
            sessionPhase = IntEnum.VALUE_ONE;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         header.getPlayerCarIndex();
         SimFeed.getF12019Data().getHeader().getPlayerCarIndex();
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      // An unset mode or a getDrsMode() of EventType.NTST forces the session-start reset.
      if (SimFeed.getF12019Data().isModeUnset() || SimFeed.getF12019Data().getDrsMode() == EventType.NTST) {
         EventPacket2019 emptyEvent = new EventPacket2019();
         emptyEvent.resetToSessionStart();
         TelemetryLapsManager.setLapCompleted();
         TelemetryLapsManager.setResetPending();
         TelemetryLapsManager.setLapCompleted();
         TelemetryLapsManager.setSessionChanged();
         TelemetryLapsManager.setFastestLapSet();
         TelemetryLapsManager.setSessionFastestLapSet();
         RaceData2.getSessionInfo().setDistance(-1.0);
         this.engine.reset();
         sessionPhase = IntEnum.VALUE_ONE;
         try {
            SimFeed.getF12019Data().setEvent(emptyEvent);
         } catch (Exception e) {
            RaceTelemetryHub.logException(e);
         }
      }
      try {
         if (frameChanged || sessionEnded) {
            SimFeed.getF12019Data().refreshStore();
            currentSnapshot = RaceData2.getBestSpeeds();
            try {
               if (previousSnapshot != null) {
                  this.engine.getGapGrid().addSamples(SimFeed.getF12019Data().getHeader().getSessionTime(), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
               }
            } catch (Exception e) {
            }
            try {
               if (Settings.getF12021ListenPort() != GhostMode.NONE) {
                  this.engine.getGhostTracker().update();
               }
            } catch (Exception e) {
            }
            previousSnapshot = currentSnapshot;
            try {
               this.frame = SimFeed.getF12019Data().buildSnapshot();
               CarTelemetry currentFrame = this.frame;
               SimFeed.getF12019Data().getPlayerIndex();
               this.engine.addFrame(this.frame);
               ++processedFrames;
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      switch (header.getPacketType()) {
         case Motion:
            try {
               MotionPacket2019 motion = new MotionPacket2019(packet);
               SimFeed.getF12019Data().setMotion(motion);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Session:
            try {
               SessionData session = new SessionData(packet);
               // Leaving the formation lap marks a lap completed and resets the engine.
               if (SimFeed.getF12019Data().getSafetyCarState() == SafetyCarStatus.SC_FORMATION_LAP && session.getSafetyCarType() != SafetyCarStatus.SC_FORMATION_LAP) {
                  TelemetryLapsManager.setLapCompleted();
                  this.engine.reset();
               }
               SimFeed.getF12019Data().setSession(session);
               // the session's track becomes the selected one, which names the saved laps and the laps the views load
               RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(session.getPitSpeedLimit()));
               if (RaceTelemetryHub.getCurrentWeather() != Weather.fromCode(session.getWeather())) {
                  RaceTelemetryHub.setCurrentWeather(Weather.fromCode(session.getWeather()));
                  if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                     TelemetryLapsManager.setResetPending();
                     TelemetryLapsManager.setLapCompleted();
                     TelemetryLapsManager.setFastestLapSet();
                     this.engine.reset();
                  }
               }
               if (RaceTelemetryHub.getCurrentWeather() != Weather.fromCode(session.getWeather())) {
                  RaceTelemetryHub.setCurrentWeather(Weather.fromCode(session.getWeather()));
               }
               if (RaceTelemetryHub.getCurrentSession().getVariantCode() == 0) {
                  RaceTelemetryHub.setCurrentSession(session.getTrack().toInfo());
               }
               SessionData currentSession = session;
               ++this.flagUpdates;
               RaceData2.setMinisectorCount(currentSession.getNumMarshalZones());
               for (int zoneIndex = 0; zoneIndex < currentSession.getNumMarshalZones(); zoneIndex++) {
                  RaceData2.setMinisectorFlag(zoneIndex, currentSession.getMarshalZone(zoneIndex).getFlag());
                  RaceData2.setMinisectorPosition(zoneIndex, currentSession.getMarshalZone(zoneIndex).getStartDistance());
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case LapData: {
            // Lap data is parsed outside the try, so a parse failure goes to the caller.
            LapDataPacket lapData = new LapDataPacket(packet);
            try {
               if (header.getPlayerCarIndex() != 255 && SimFeed.getF12019Data().getLapEntry(header.getPlayerCarIndex()) != null && SimFeed.getF12019Data().getResultStatus(header.getPlayerCarIndex()) != 1
                     && lapData.getLapData(header.getPlayerCarIndex()).getResultStatusCode() == 1) {
                  TelemetryLapsManager.setResetPending();
                  TelemetryLapsManager.setFastestLapSet();
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            SimFeed.getF12019Data().setLapData(lapData);
            break;
         }
         case Event:
            try {
               EventPacket2019 event = new EventPacket2019(packet);
               // SSTA starts a new lap. FTLP records the fastest lap's rank, time and a per-car
               // value in the session info.
               if (event.getEventType() == EventType.SSTA) {
                  this.engine.startNewLap();
               }
               event.getEventType();
               EventType endCode = EventType.SEND;
               if (event.getEventType() == EventType.FTLP) {
                  RaceData2.getSessionInfo().setLapNumber(RaceData2.getRankByCar(event.getDriverIndex()));
                  RaceData2.getSessionInfo().setDistance(event.getLapTime());
                  RaceData2.getSessionInfo().setPosition(SimFeed.getF12019Data().getTyreSetCount(event.getDriverIndex()));
               }
               SimFeed.getF12019Data().setEvent(event);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Participants:
            try {
               ParticipantList participants = new ParticipantList(packet);
               SimFeed.getF12019Data().setParticipants(participants);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarSetups:
            try {
               CarSetupsPacket2019 setups = new CarSetupsPacket2019(packet);
               SimFeed.getF12019Data().setCarSetups(setups);
               SimFeed.getF12019Data().updateWheelData();
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarTelemetry:
            try {
               CarTelemetryPacket2019 carTelemetry = new CarTelemetryPacket2019(packet);
               SimFeed.getF12019Data().setCarTelemetry(carTelemetry);
               TelemetryLapsManager.setPressedButtons(ButtonFlag.splitFlags(carTelemetry.getMiscFlags()));
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarStatus:
            try {
               CarStatusPacket2019 carStatus = new CarStatusPacket2019(packet);
               SimFeed.getF12019Data().setCarStatus(carStatus);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         default:
            if (RaceTelemetryHub.isDebugMode()) {
               throw new IllegalArgumentException("Unknown id" + header.getPacketId());
            }
            return -1L;
      }
      SimFeed.getF12019Data().setHeader(header);
      if (this.engine.isLapChanged()) {
         this.engine.startNewLap();
         this.engine.clearLapChanged();
      }
      return header.getFrameIdentifier();
   }

   /**
    * Wraps processF12020Packet, so any exception is logged and answered with 0.
    */
   public final synchronized long addF12020Packet(byte[] packet) {
      try {
         return this.processF12020Packet(packet);
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return 0L;
      }
   }

   /**
    * Handles one F1 2020 packet like the 2019 path, plus the following. Lobby info and final
    * classification mark the store dirty and emit a frame, SEND and final classification finish
    * the lap, and events update per-car event logs and DRS state. Tyre-compound changes become
    * synthetic events, and a repeated final classification is not stored again.
    */
   private long processF12020Packet(byte[] packet) {
      if (packet == null) {
         return -1L;
      }
      try {
         // A packet shorter than two bytes fails here and returns -1.
         if (ByteCodec.packUnsignedShort(packet[0], packet[1]) != 2020) {
            return -1L;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      PacketHeader2020 header = new PacketHeader2020();
      try {
         header = new PacketHeader2020(Arrays.copyOfRange(packet, 0, 24));
         if (SimFeed.getF12020Data().getHeader() == null) {
            SimFeed.getF12020Data().setHeader(header);
         }
         // Headers with getSessionUid() of 42424242 or g() of 666 are dropped. They have already been counted
         // and, if none was stored yet, kept as the stored header.
         if (header.getSessionUid() == 42424242L || header.getPlayerCarIndex() == 666) {
            return -1L;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      boolean frameChanged = false;
      try {
         if (header.getFrameIdentifier() > 0 && header.getFrameIdentifier() != SimFeed.getF12020Data().getHeader().getFrameIdentifier()) {
            frameChanged = true;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         if (header.getPacketType() == PacketType4.LobbyInfo || header.getPacketType() == PacketType4.FinalClassification) {
            SimFeed.getF12020Data().markDirty();
            frameChanged = true;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      boolean sessionEnded = false;
      try {
         if (header.getPacketTypeValue() == PacketType4.Event.getId()) {
            EventData event = new EventData(packet);
            if (event.getEventType() == EventType2020.SEND) {
               sessionEnded = true;
               frameChanged = true;
               sessionPhase = IntEnum.VALUE_TWO;
               this.engine.finishLap();
            }
            if (event.getEventType() == EventType2020.SSTA && sessionPhase != IntEnum.VALUE_ONE) {
               this.engine.startSession();
               SimFeed.getF12020Data().setSharedState(event);
               TelemetryLapsManager.setResetPending();
               RaceData2.getSessionInfo().setDistance(-1.0);
               this.engine.reset();
               sessionPhase = IntEnum.VALUE_ONE;
            }
         }
         // Final classification finishes the lap unless SEND already did so in this packet.
         if (header.getPacketTypeValue() == PacketType4.FinalClassification.getId()) {
            if (!sessionEnded) {
               this.engine.finishLap();
            }
            frameChanged = true;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         header.getOverallFrame();
         SimFeed.getF12020Data().getHeader().getOverallFrame();
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         if (SimFeed.getF12020Data().getEvent() == null || SimFeed.getF12020Data().getEventType() == EventType2020.NTST) {
            EventData emptyEvent = new EventData();
            emptyEvent.setSessionStart();
            TelemetryLapsManager.setResetPending();
            TelemetryLapsManager.setLapCompleted();
            TelemetryLapsManager.setSessionChanged();
            TelemetryLapsManager.setFastestLapSet();
            TelemetryLapsManager.setSessionFastestLapSet();
            RaceData2.getSessionInfo().setDistance(-1.0);
            this.engine.reset();
            sessionPhase = IntEnum.VALUE_ONE;
            try {
               SimFeed.getF12020Data().setSharedState(emptyEvent);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         if (frameChanged || sessionEnded) {
            SimFeed.getF12020Data().updateAll();
            currentSnapshot = RaceData2.getBestSpeeds();
            try {
               if (previousSnapshot != null) {
                  this.engine.getGapGrid().addSamples(SimFeed.getF12020Data().getHeader().getSessionTime(), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            try {
               if (Settings.getF12021ListenPort() != GhostMode.NONE) {
                  this.engine.getGhostTracker().update();
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            previousSnapshot = currentSnapshot;
            try {
               // A frame is built only when getOverallFrame() is 0 to 21. Otherwise the last frame
               // gets session values and is added again.
               if (header.getOverallFrame() >= 0 && header.getOverallFrame() < 22 && header.getOverallFrame() != 255) {
                  this.frame = SimFeed.getF12020Data().buildCarSnapshot();
                  CarTelemetry currentFrame = this.frame;
                  SimFeed.getF12020Data().getPlayerIndex();
                  this.engine.addFrame(this.frame);
                  ++processedFrames;
               } else {
                  this.frame.setTrackId(SimFeed.getF12020Data().getSessionDuration());
                  this.frame.setTrackLength((double) SimFeed.getF12020Data().getNumMarshalZones());
                  this.frame.setEvent(SimFeed.getF12020Data().getTotalLaps());
                  this.engine.addFrame(this.frame);
                  ++processedFrames;
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      switch (header.getPacketType()) {
         case Motion:
            try {
               SimFeed.getF12020Data().setMotion(new MotionPacket(packet));
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Session:
            try {
               SessionData2020 session = new SessionData2020(packet);
               if (SimFeed.getF12020Data().getSessionExtra() == SafetyCarStatus5.SC_FORMATION_LAP && session.getSafetyCarState() != SafetyCarStatus5.SC_FORMATION_LAP) {
                  TelemetryLapsManager.setLapCompleted();
                  this.engine.reset();
               }
               SimFeed.getF12020Data().setSession(session);
               // the session's track becomes the selected one, which names the saved laps and the laps the views load
               RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(session.getTrackId()));
               if (RaceTelemetryHub.getCurrentWeather() != Weather.fromCode(session.getWeather())) {
                  RaceTelemetryHub.setCurrentWeather(Weather.fromCode(session.getWeather()));
                  if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                     TelemetryLapsManager.setResetPending();
                     TelemetryLapsManager.setLapCompleted();
                     TelemetryLapsManager.setFastestLapSet();
                     this.engine.reset();
                  }
               }
               if (RaceTelemetryHub.getCurrentSession().getVariantCode() == 0) {
                  RaceTelemetryHub.setCurrentSession(session.getMode().toDescriptor());
                  if (RaceTelemetryHub.isDebugMode()) {
                     System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": set to "
                           + SessionType6.fromId(session.getStatus()).getCategory());
                  }
               }
               SessionData2020 currentSession = session;
               ++this.flagUpdates;
               RaceData2.setMinisectorCount(currentSession.getPairCount());
               for (int zoneIndex = 0; zoneIndex < currentSession.getPairCount(); zoneIndex++) {
                  RaceData2.setMinisectorFlag(zoneIndex, currentSession.getPair(zoneIndex).getFlag());
                  RaceData2.setMinisectorPosition(zoneIndex, currentSession.getPair(zoneIndex).getDistance());
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case LapData:
            try {
               LapDataPacket2020 lapData = new LapDataPacket2020(packet);
               // The player's entry is addressed by getOverallFrame(), as in the frame check
               // above. A switch to INACTIVE marks a reset pending.
               if (header.getOverallFrame() != 255 && SimFeed.getF12020Data().getLapEntry(header.getOverallFrame()) != null) {
                  TelemetryState store = SimFeed.getF12020Data();
                  int playerIndex = header.getOverallFrame();
                  if (store.getLapDataHolder().getEntry(playerIndex).getResultState() != ResultStatus2020.INACTIVE && lapData.getEntry(header.getOverallFrame()).getResultState() == ResultStatus2020.INACTIVE) {
                     TelemetryLapsManager.setResetPending();
                     TelemetryLapsManager.setFastestLapSet();
                  }
               }
               SimFeed.getF12020Data().setLapData(lapData);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Event:
            try {
               EventData event = new EventData(packet);
               // Events are filed as player or general by comparing the vehicle index with
               // SimFeed.getStintCount(). SPTP goes to the secondary slot for the player and the
               // primary slot for others.
               if (event.getVehicleIndex() == SimFeed.getStintCount()) {
                  SimFeed.getF12020Data();
                  TelemetryState.setPlayerEvent(event);
               }
               if (event.getVehicleIndex() != SimFeed.getStintCount()) {
                  SimFeed.getF12020Data();
                  TelemetryState.setGeneralEvent(event);
               }
               if (event.getEventType() == EventType2020.DRSE) {
                  TelemetryState.setDataModeDrsEnabled();
               }
               if (event.getEventType() == EventType2020.SPTP) {
                  if (event.getVehicleIndex() == SimFeed.getStintCount()) {
                     TelemetryState.setSecondaryEvent(event);
                  } else {
                     TelemetryState.setPrimaryEvent(event);
                  }
               }
               if (event.getEventType() == EventType2020.DRSD) {
                  TelemetryState.setDataModeDrsDisabled();
                  TelemetryState.resetStatics();
               }
               if (event.getEventType() == EventType2020.SSTA) {
                  this.engine.startNewLap();
               }
               if (event.getEventType() == EventType2020.FTLP) {
                  RaceData2.getSessionInfo().setLapNumber(RaceData2.getRankByCar(event.getVehicleIndex()));
                  RaceData2.getSessionInfo().setDistance(event.getLapTime());
                  RaceData2.getSessionInfo().setPosition(SimFeed.getF12020Data().getWarningCount(event.getVehicleIndex()));
               }
               // Every event is shown in the message pane and appended to its car's log before it
               // becomes the shared state.
               MessagePane.appendMessage(event.describeDetailed(), Color.YELLOW);
               TelemetryState.appendCarEvent(event.getVehicleIndex(), event);
               SimFeed.getF12020Data().setSharedState(event);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Participants:
            try {
               SimFeed.getF12020Data().setParticipants(new ParticipantList2020(packet));
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarSetups:
            try {
               SimFeed.getF12020Data().setCarSetups(new CarSetupsPacket2020(packet));
               SimFeed.getF12020Data().refreshCarFields();
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarTelemetry:
            try {
               SimFeed.getF12020Data().setCarTelemetry(new CarTelemetryData(packet));
               TelemetryLapsManager.setPressedButtons(ButtonFlag.splitFlags(SimFeed.getF12020Data().getCarTelemetryCount()));
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarStatus:
            try {
               CarStatusPacket2020 carStatus = new CarStatusPacket2020(packet);
               // a tyre change is recorded as a synthetic "TYCH" event
               for (int carIndex = 0; carIndex < 22; carIndex++) {
                  // A front compound change is logged with the old and new front and rear
                  // compounds as the synthetic event's last four fields.
                  if (carStatus.getCarStatus(carIndex).getFrontTyreCompoundType() != SimFeed.getF12020Data().getCarStatusEntry(carIndex).getFrontTyreCompoundType()) {
                     TelemetryState.appendCarEvent(carIndex, new EventData(new String[]{Integer.toString(carStatus.getHeader().getPacketFormat()), Integer.toString(carStatus.getHeader().getPacketVersion()),
                           Integer.toString(carStatus.getHeader().getFrameNumber()), Integer.toString(carStatus.getHeader().getPlayerCarIndex()),
                           Integer.toString(carStatus.getHeader().getPacketTypeValue()), Long.toString(carStatus.getHeader().getSessionUid()),
                           Float.toString(carStatus.getHeader().getSessionTime()), Integer.toString(carStatus.getHeader().getFrameIdentifier()),
                           Integer.toString(carStatus.getHeader().getOverallFrame()), Integer.toString(carStatus.getHeader().getPadding()), "TYCH",
                           Integer.toString(carIndex), Integer.toString(RaceData2.getCarRank(carIndex)),
                           Integer.toString(SimFeed.getF12020Data().getCarStatusEntry(carIndex).getFrontTyreCompound()), Integer.toString(SimFeed.getF12020Data().getCarStatusEntry(carIndex).getRearTyreCompound()),
                           Integer.toString(carStatus.getCarStatus(carIndex).getFrontTyreCompound()), Integer.toString(carStatus.getCarStatus(carIndex).getRearTyreCompound())}));
                  }
               }
               SimFeed.getF12020Data().setCarStatus(carStatus);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case FinalClassification:
            // Only the first of consecutive final-classification packets is stored and adds fuel
            // samples.
            if (lastF12020PacketType != PacketType4.FinalClassification) {
               try {
                  SimFeed.getF12020Data().setFinalClassification(new CarDataPacket(packet));
                  this.engine.getCurrentHistory().addFuelSamples(SimFeed.getF12020Data().getFinalClassification());
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
               }
            }
            break;
         case LobbyInfo:
            try {
               SimFeed.getF12020Data().setLobbyInfo(new LobbyInfoPacket(packet));
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         default:
            break;
      }
      // Recorded after handling so the next packet can see this type.
      lastF12020PacketType = header.getPacketType();
      SimFeed.getF12020Data().setHeader(header);
      if (this.engine.isLapChanged()) {
         this.engine.startNewLap();
         this.engine.clearLapChanged();
      }
      return header.getFrameIdentifier();
   }

   /**
    * Wraps processF12021Packet; exceptions are logged and answered with -1.
    */
   public final synchronized long addF12021Packet(byte[] packet) {
      try {
         return this.processF12021Packet(packet);
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return -1L;
      }
   }

   /**
    * Handles one F1 2021 packet. Unlike 2020 it checks no format value, only that two bytes can be
    * read, and a missing stored header counts as a frame change. Start-light events feed the
    * race-start recorder, and the header is stored before the type switch. Frames for invalid
    * player indexes reuse the last frame or create one.
    */
   private synchronized long processF12021Packet(byte[] packet) {
      // A null packet is only logged here; reading its bytes below throws, which returns -1.
      if (packet == null && RaceTelemetryHub.isDebugMode()) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ".addF12021Packet: null");
      }
      try {
         ByteCodec.packUnsignedShort(packet[0], packet[1]);
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      boolean frameChanged = false;
      PacketHeader2021 header = new PacketHeader2021();
      try {
         header = new PacketHeader2021(Arrays.copyOfRange(packet, 0, 24));
         if (SimFeed.getF12021Data().getHeader() == null) {
            frameChanged = true;
         } else if (header.getFrameIdentifier() != SimFeed.getF12021Data().getHeader().getFrameIdentifier()) {
            frameChanged = true;
         }
         // Start tracking resets when, with lights out, the header time is more than 15.0 past the
         // monitor's getLightsOutTime(), or when the time is below getLightsOutTime(). Example: getLightsOutTime() = 100.0 and getSessionTime() = 115.5
         // reset.
         if (startMonitor != null && (lightsOut && header.getSessionTime() - startMonitor.getLightsOutTime() > 15.0 || header.getSessionTime() < startMonitor.getLightsOutTime())) {
            if (Settings.isSaveRaceStartFiles()) {
               startMonitor.exportCsv(SimFeed.getF12021Data().getTeamId(header.getPlayerCarIndex()));
            }
            resetStart();
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         if (header.getPacketType() == PacketType6.LobbyInfo || header.getPacketType() == PacketType6.FinalClassification) {
            SimFeed.getF12021Data().markDirty();
            frameChanged = true;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      boolean sessionEnded = false;
      try {
         if (header.getPacketTypeId() == PacketType6.Event.getCode()) {
            EventPacket2021 event = new EventPacket2021(packet);
            if (event.getEventType() == EventType3.SEND) {
               sessionEnded = true;
               frameChanged = true;
               sessionPhase = IntEnum.VALUE_TWO;
               this.engine.finishLap();
            }
            if (event.getEventType() == EventType3.SSTA && sessionPhase != IntEnum.VALUE_ONE) {
               this.engine.startSession();
               try {
                  // The event's lap number comes from the store for its vehicle, or for the stint
                  // index when the vehicle index is negative. On failure it is 0.
                  if (event.getVehicleIndex() >= 0) {
                     event.setLapNumber(SimFeed.getF12021Data().getLapIndex(event.getVehicleIndex()));
                  } else {
                     event.setLapNumber(SimFeed.getF12021Data().getLapIndex(SimFeed.getStintCount()));
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
                  event.setLapNumber(0);
               }
               SimFeed.getF12021Data().setEventPacket(event);
               TelemetryLapsManager.setResetPending();
               RaceData2.getSessionInfo().setDistance(-1.0);
               this.engine.reset();
               sessionPhase = IntEnum.VALUE_ONE;
            }
         }
         if (header.getPacketTypeId() == PacketType6.FinalClassification.getCode()) {
            if (!sessionEnded) {
               this.engine.finishLap();
            }
            frameChanged = true;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         // A change of player index is only reported, and only with the UI log enabled.
         if (header.getPlayerCarIndex() != SimFeed.getF12021Data().getHeader().getPlayerCarIndex() && RaceTelemetryHub.isUiLogEnabled()) {
            MessagePane.appendMessage("Driver INDEX Changed", Color.CORAL);
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         if (SimFeed.getF12021Data().getEventPacket() == null) {
            EventPacket2021 emptyEvent = new EventPacket2021();
            emptyEvent.setSessionStarted();
            TelemetryLapsManager.setResetPending();
            TelemetryLapsManager.setLapCompleted();
            TelemetryLapsManager.setSessionChanged();
            TelemetryLapsManager.setFastestLapSet();
            TelemetryLapsManager.setSessionFastestLapSet();
            RaceData2.getSessionInfo().setDistance(-1.0);
            this.engine.reset();
            sessionPhase = IntEnum.VALUE_ONE;
            try {
               SimFeed.getF12021Data().setEventPacket(emptyEvent);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         if (frameChanged || sessionEnded) {
            SimFeed.getF12021Data().updateRaceTable();
            currentSnapshot = RaceData2.getBestSpeeds();
            try {
               if (previousSnapshot != null) {
                  this.engine.getGapGrid().addSamples(SimFeed.getF12021Data().getHeader().getSessionTime(), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            try {
               if (Settings.getF12021ListenPort() != GhostMode.NONE) {
                  this.engine.getGhostTracker().update();
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            previousSnapshot = currentSnapshot;
            try {
               // FeedParams.defaultStride bounds the valid player indexes.
               if (header.getPlayerCarIndex() != 255 && header.getPlayerCarIndex() >= 0 && header.getPlayerCarIndex() < FeedParams.defaultStride) {
                  this.frame = SimFeed.getF12021Data().buildSnapshot();
                  CarTelemetry currentFrame = this.frame;
                  SimFeed.getF12021Data().getPlayerCarIndex();
                  this.engine.addFrame(this.frame);
                  ++processedFrames;
               } else {
                  if (this.frame == null) {
                     this.frame = new CarTelemetry();
                  }
                  this.frame.setTrackId(SimFeed.getF12021Data().getSafetyCarState());
                  this.frame.setTrackLength((double) SimFeed.getF12021Data().getAirTemperature());
                  this.frame.setEvent(SimFeed.getF12021Data().getSessionType());
                  this.engine.addFrame(this.frame);
                  ++processedFrames;
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            // While lights are shown, each emitted frame also gives the recorder a snapshot of the
            // player car tagged with the lights-out state.
            if (startLightsShown) {
               TelemetryFrame2 startData = SimFeed.getF12021Data().buildLapSnapshot(header.getPlayerCarIndex());
               startData.setLightsOut(lightsOut);
               startMonitor.addFrame(startData);
            }
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      // The race-start time is set once, at the first frame with speed above 0.1 after lights out,
      // measured from the monitor's lights-out time. Example: lights out at 200.0 and movement at
      // 200.4 give 0.4.
      if (this.frame != null && startMonitor != null && startMonitor.getLightsOutTime() > 0.0 && startMonitor.getStartRaceTime() < 0.0 && this.frame.getSpeed() > 0.1) {
         startMonitor.setStartRaceTime(header.getSessionTime() - startMonitor.getLightsOutTime());
      }
      // Here the header is stored before the type switch, so the session and lap handlers compare
      // against a store that already holds it.
      SimFeed.getF12021Data().setHeader(header);
      switch (header.getPacketType()) {
         case Motion:
            try {
               MotionPacket2021 motion = new MotionPacket2021(packet);
               SimFeed.getF12021Data().setMotionPacket(motion);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Session:
            try {
               SessionData2021 session = new SessionData2021(packet);
               // A track different from the selected one resets only while SimFeed.getStintCount()
               // is 255.
               if (session.getTrackId() != RaceTelemetryHub.getSelectedTrackId() && SimFeed.getStintCount() == 255) {
                  TelemetryLapsManager.setResetPending();
                  TelemetryLapsManager.setLapCompleted();
                  this.engine.reset();
               }
               if (SimFeed.getF12021Data().getEventPeriod() == SafetyCarStatus5.SC_FORMATION_LAP && session.getSafetyCarStatus() != SafetyCarStatus5.SC_FORMATION_LAP) {
                  TelemetryLapsManager.setLapCompleted();
                  this.engine.reset();
               }
               SimFeed.getF12021Data().setSession(session);
               // the session's track becomes the selected one, which names the saved laps and the laps the views load
               RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(session.getTrackId()));
               if (RaceTelemetryHub.getCurrentWeather() != Weather.fromCode(session.getWeather())) {
                  RaceTelemetryHub.setCurrentWeather(Weather.fromCode(session.getWeather()));
                  if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                     TelemetryLapsManager.setResetPending();
                     TelemetryLapsManager.setLapCompleted();
                     TelemetryLapsManager.setFastestLapSet();
                     this.engine.reset();
                  }
               }
               if (RaceTelemetryHub.getCurrentSession().getVariantCode() == 0) {
                  RaceTelemetryHub.setCurrentSession(session.getSessionType().toDisplay());
               }
               SessionData2021 currentSession = session;
               ++this.flagUpdates;
               RaceData2.setMinisectorCount(currentSession.getNumMarshalZones());
               for (int zoneIndex = 0; zoneIndex < currentSession.getNumMarshalZones(); zoneIndex++) {
                  RaceData2.setMinisectorFlag(zoneIndex, currentSession.getMarshalZone(zoneIndex).getFlag());
                  RaceData2.setMinisectorPosition(zoneIndex, currentSession.getMarshalZone(zoneIndex).getTimeSeconds());
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case LapData:
            try {
               LapDataPacket2021 lapData = new LapDataPacket2021(packet);
               // In debug mode maxLapValue keeps the largest getFuelInTank() across all cars.
               if (RaceTelemetryHub.isDebugMode()) {
                  for (int carIndex = 0; carIndex < FeedParams.defaultStride; carIndex++) {
                     if (lapData.getLapData(carIndex) != null && lapData.getLapData(carIndex).getFuelInTank() > maxLapValue) {
                        maxLapValue = lapData.getLapData(carIndex).getFuelInTank();
                     }
                  }
               }
               if (header.getPlayerCarIndex() != 255 && SimFeed.getF12021Data().getLapEntry(header.getPlayerCarIndex()) != null) {
                  RaceDataHub store = SimFeed.getF12021Data();
                  int playerIndex = header.getPlayerCarIndex();
                  // The player's status turning INACTIVE marks a reset pending and sets both
                  // fastest-lap flags.
                  if (store.getLapData().getLapData(playerIndex).getStatus() != ResultStatus.INACTIVE && lapData.getLapData(header.getPlayerCarIndex()).getStatus() == ResultStatus.INACTIVE) {
                     TelemetryLapsManager.setResetPending();
                     TelemetryLapsManager.setFastestLapSet();
                     TelemetryLapsManager.setSessionFastestLapSet();
                  }
               }
               SimFeed.getF12021Data().setLapData(lapData);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Event:
            try {
               EventPacket2021 event = new EventPacket2021(packet);
               // STLG with getStartLights() below 2 restarts tracking, STLG with getStartLights() above 3 marks the lights
               // shown, and LGOT marks lights out.
               if (event.getEventType() == EventType3.STLG && event.getStartLights() < 2) {
                  resetStart();
               }
               if (event.getEventType() == EventType3.LGOT) {
                  lightsOut = true;
               }
               if (event.getEventType() == EventType3.STLG && event.getStartLights() > 3 && !startLightsShown) {
                  startLightsShown = true;
               }
               try {
                  if (event.getVehicleIndex() >= 0) {
                     event.setLapNumber(SimFeed.getF12021Data().getLapIndex(event.getVehicleIndex()));
                  } else {
                     event.setLapNumber(SimFeed.getF12021Data().getLapIndex(SimFeed.getStintCount()));
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
                  event.setLapNumber(0);
               }
               TelemetryLapsManager.setPressedButtons(ButtonFlag.splitFlags(SimFeed.getF12021Data().getEventCount()));
               if (event.getVehicleIndex() == SimFeed.getStintCount()) {
                  SimFeed.getF12021Data();
                  RaceDataHub.setOvertakeEvent(event);
               }
               if (event.getVehicleIndex() != SimFeed.getStintCount()) {
                  SimFeed.getF12021Data();
                  RaceDataHub.recordEvent(event);
               }
               if (event.getEventType() == EventType3.DRSE) {
                  RaceDataHub.setDrsEnabled();
               }
               if (event.getEventType() == EventType3.SPTP) {
                  if (event.getVehicleIndex() == SimFeed.getStintCount()) {
                     RaceDataHub.setSecondaryEvent(event);
                  } else {
                     RaceDataHub.setPrimaryEvent(event);
                  }
               }
               if (event.getEventType() == EventType3.DRSD) {
                  RaceDataHub.setDrsDetected();
               }
               if (event.getEventType() == EventType3.SSTA) {
                  this.engine.startNewLap();
               }
               if (event.getEventType() == EventType3.FTLP) {
                  RaceData2.getSessionInfo().setLapNumber(RaceData2.getRankByCar(event.getVehicleIndex()));
                  RaceData2.getSessionInfo().setDistance(event.getLapTime());
                  RaceData2.getSessionInfo().setPosition(SimFeed.getF12021Data().getCarIndexPosition(event.getVehicleIndex()));
               }
               RaceDataHub.addEvent(event.getVehicleIndex(), event);
               SimFeed.getF12021Data().setEventPacket(event);
            } catch (IllegalArgumentException e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Participants:
            try {
               ParticipantsData participants = new ParticipantsData(packet);
               SimFeed.getF12021Data().setParticipants(participants);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarSetups:
            try {
               CarSetupsPacket2021 setups = new CarSetupsPacket2021(packet);
               SimFeed.getF12021Data().setCarSetups(setups);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarTelemetry:
            try {
               CarTelemetryPacket2021 carTelemetry = new CarTelemetryPacket2021(packet);
               SimFeed.getF12021Data().setCarTelemetry(carTelemetry);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarStatus:
            try {
               CarStatusPacket2021 carStatus = new CarStatusPacket2021(packet);
               // a tyre change is recorded as a synthetic "TYCH" event
               for (int carIndex = 0; carIndex < FeedParams.defaultStride; carIndex++) {
                  // A tyre change is also reported when getLapIndex() drops.
                  if (carStatus.getCarStatus(carIndex).getFlagType() != SimFeed.getF12021Data().getCarStatusEntry(carIndex).getFlagType() || carStatus.getCarStatus(carIndex).getLapIndex() < SimFeed.getF12021Data().getCarStatusEntry(carIndex).getLapIndex()) {
                     RaceDataHub.addEvent(carIndex, new EventPacket2021(new String[]{Integer.toString(carStatus.getHeader().getPacketFormat()), Integer.toString(carStatus.getHeader().getGameMajorVersion()),
                           Integer.toString(carStatus.getHeader().getGameMinorVersion()), Integer.toString(carStatus.getHeader().getPacketVersion()),
                           Integer.toString(carStatus.getHeader().getPacketTypeId()), Long.toString(carStatus.getHeader().getSessionUid()),
                           Float.toString(carStatus.getHeader().getSessionTime()), Integer.toString(carStatus.getHeader().getFrameIdentifier()),
                           Integer.toString(carStatus.getHeader().getPlayerCarIndex()), Integer.toString(carStatus.getHeader().getSecondaryPlayerCarIndex()), "TYCH",
                           Integer.toString(carIndex), Integer.toString(RaceData2.getCarRank(carIndex)),
                           Integer.toString(SimFeed.getF12021Data().getCarStatusEntry(carIndex).getFlagTypeCode()), Integer.toString(SimFeed.getF12021Data().getCarStatusEntry(carIndex).getFlagColorCode()),
                           Integer.toString(carStatus.getCarStatus(carIndex).getFlagTypeCode()), Integer.toString(carStatus.getCarStatus(carIndex).getFlagColorCode())}));
                  }
               }
               SimFeed.getF12021Data().setCarStatusPacket(carStatus);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case FinalClassification:
            try {
               FinalClassificationPacket classification = new FinalClassificationPacket(packet);
               SimFeed.getF12021Data().setFinalClassification(classification);
               // Every final-classification packet adds tyre samples to the current history.
               this.engine.getCurrentHistory().addTyreSamples(classification);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case LobbyInfo:
            try {
               LobbyInfoPacket2021 lobbyInfo = new LobbyInfoPacket2021(packet);
               SimFeed.getF12021Data().setLobbyInfo(lobbyInfo);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarDamage:
            try {
               CarDamagePacket carDamage = new CarDamagePacket(packet);
               SimFeed.getF12021Data().setCarDamagePacket(carDamage);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case SessionHistory:
            try {
               SessionHistoryPacket sessionHistory = new SessionHistoryPacket(packet);
               // Session history is stored per car index.
               SimFeed.getF12021Data().setSessionHistory(sessionHistory.getCarIdx(), sessionHistory);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         default:
            break;
      }
      if (this.engine.isLapChanged()) {
         this.engine.startNewLap();
         this.engine.clearLapChanged();
      }
      return header.getFrameIdentifier();
   }

   /**
    * Handles one F1 2022 packet like the 2021 path, with these differences. The format must read
    * 2022, and session history packets also emit frames. The ended phase emits a frame on every
    * packet, and opponent statistics update with each frame. Spectating decides whether a player
    * frame is built, and only the first final classification per session adds pit samples.
    */
   public final synchronized long addF12022Packet(byte[] packet) {
      if (packet == null) {
         if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ".addF12022Packet: null");
         }
         return -1L;
      }
      try {
         if (ByteCodec.packUnsignedShort(packet[0], packet[1]) != 2022) {
            return -1L;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      boolean frameChanged = false;
      PacketHeader2022 header = new PacketHeader2022();
      try {
         header = new PacketHeader2022(Arrays.copyOfRange(packet, 0, 24));
         if (SimFeed.getF12022Data().getHeader() == null) {
            frameChanged = true;
         } else if (header.getFrameIdentifier() != SimFeed.getF12022Data().getHeader().getFrameIdentifier()) {
            frameChanged = true;
         }
         // Start tracking resets on the same rule as in the 2021 handler.
         if (lightsOut && header.getSessionTime() - startMonitor.getLightsOutTime() > 15.0 || header.getSessionTime() < startMonitor.getLightsOutTime()) {
            if (Settings.isSaveRaceStartFiles()) {
               startMonitor.exportCsv(SimFeed.getF12022Data().getTeamId(header.getPlayerCarIndex()));
            }
            resetStart();
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         if (header.getPacketType() == PacketType7.LobbyInfo || header.getPacketType() == PacketType7.FinalClassification) {
            SimFeed.getF12022Data().setPendingFlag();
            frameChanged = true;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         if (header.getPacketId() == PacketType7.Event.getCode()) {
            Event2 event = new Event2(packet);
            if (event.getType() == EventType2022.SEND) {
               frameChanged = true;
               sessionPhase = IntEnum.VALUE_TWO;
               // SEND also re-arms the pit-sample step for the next final classification.
               finalClassificationCount = 0;
               this.engine.finishLap();
            }
            if (event.getType() == EventType2022.SSTA && sessionPhase != IntEnum.VALUE_ONE) {
               this.engine.startSession();
               try {
                  if (event.getDriverIndex() >= 0) {
                     event.setLapNumber(SimFeed.getF12022Data().getLapNumber(event.getDriverIndex()));
                  } else {
                     event.setLapNumber(SimFeed.getF12022Data().getLapNumber(SimFeed.getStintCount()));
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
                  event.setLapNumber(0);
               }
               SimFeed.getF12022Data().setEventData(event);
               TelemetryLapsManager.setResetPending();
               RaceData2.getSessionInfo().setDistance(-1.0);
               this.engine.reset();
               sessionPhase = IntEnum.VALUE_ONE;
            }
         }
         if (header.getPacketId() == PacketType7.FinalClassification.getCode()) {
            // Final classification finishes the lap unless the phase is already ended.
            if (sessionPhase != IntEnum.VALUE_TWO) {
               this.engine.finishLap();
            }
            frameChanged = true;
         }
         if (header.getPacketId() == PacketType7.SessionHistory.getCode()) {
            frameChanged = true;
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         if (header.getPlayerCarIndex() != SimFeed.getF12022Data().getHeader().getPlayerCarIndex() && RaceTelemetryHub.isUiLogEnabled()) {
            MessagePane.appendMessage("Driver INDEX Changed", Color.CORAL);
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         if (SimFeed.getF12022Data().getEventData() == null) {
            Event2 emptyEvent = new Event2();
            emptyEvent.setSessionStarted();
            TelemetryLapsManager.setResetPending();
            TelemetryLapsManager.setLapCompleted();
            TelemetryLapsManager.setSessionChanged();
            TelemetryLapsManager.setFastestLapSet();
            TelemetryLapsManager.setSessionFastestLapSet();
            RaceData2.getSessionInfo().setDistance(-1.0);
            this.engine.reset();
            sessionPhase = IntEnum.VALUE_ONE;
            try {
               SimFeed.getF12022Data().setEventData(emptyEvent);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      try {
         // After SEND sets IntEnum.VALUE_TWO, every packet emits a frame until SSTA sets IntEnum.VALUE_ONE again.
         if (frameChanged || sessionPhase == IntEnum.VALUE_TWO) {
            SimFeed.getF12022Data().updateTimingTable();
            currentSnapshot = RaceData2.getBestSpeeds();
            try {
               if (previousSnapshot != null) {
                  this.engine.getGapGrid().addSamples(SimFeed.getF12022Data().getHeader().getSessionTime(), RaceData2.getPositionOrder(), previousSnapshot, currentSnapshot);
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            try {
               if (Settings.getF12021ListenPort() != GhostMode.NONE) {
                  this.engine.getGhostTracker().update();
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            // the opponent statistics follow every car, as in the rF2 handler
            try {
               this.engine.getDriverTracker().updateDrivers();
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            previousSnapshot = currentSnapshot;
            try {
               // A frame is built only when not spectating and the player index is 0 to 21.
               if (!SimFeed.getF12022Data().isSpectating() && header.getPlayerCarIndex() >= 0 && header.getPlayerCarIndex() < 22) {
                  this.frame = SimFeed.getF12022Data().buildSnapshot();
                  CarTelemetry currentFrame = this.frame;
                  SimFeed.getF12022Data().getPlayerIndex();
                  this.engine.addFrame(this.frame);
                  ++processedFrames;
               } else {
                  if (this.frame == null) {
                     this.frame = new CarTelemetry();
                  }
                  this.frame.setTrackId(SimFeed.getF12022Data().getTrackId());
                  this.frame.setTrackLength((double) SimFeed.getF12022Data().getTrackLength());
                  this.frame.setEvent(SimFeed.getF12022Data().getSessionTypeId());
                  this.engine.addFrame(this.frame);
                  ++processedFrames;
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            if (startLightsShown) {
               TelemetryFrame2 startData = SimFeed.getF12022Data().buildCarSnapshot(header.getPlayerCarIndex());
               startData.setLightsOut(lightsOut);
               startMonitor.addFrame(startData);
            }
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
      if (this.frame != null && startMonitor.getLightsOutTime() > 0.0 && startMonitor.getStartRaceTime() < 0.0 && this.frame.getSpeed() > 0.1) {
         startMonitor.setStartRaceTime(header.getSessionTime() - startMonitor.getLightsOutTime());
      }
      SimFeed.getF12022Data().setHeader(header);
      switch (header.getPacketType()) {
         case Motion:
            try {
               MotionData motion = new MotionData(packet);
               SimFeed.getF12022Data().setMotion(motion);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Session:
            try {
               SessionPacket2022 session = new SessionPacket2022(packet);
               // A different track resets only while spectating.
               if (session.getTrackId() != RaceTelemetryHub.getSelectedTrackId() && SimFeed.getF12022Data().isSpectating()) {
                  TelemetryLapsManager.setResetPending();
                  TelemetryLapsManager.setLapCompleted();
                  RaceTelemetryHub.isDebugMode();
                  this.engine.reset();
               }
               if (SimFeed.getF12022Data().getSessionStatus() == SafetyCarStatus5.SC_FORMATION_LAP && session.getSafetyCarMode() != SafetyCarStatus5.SC_FORMATION_LAP) {
                  TelemetryLapsManager.setLapCompleted();
                  this.engine.reset();
               }
               SimFeed.getF12022Data().setSession(session);
               // the session's track becomes the selected one, which names the saved laps and the laps the views load
               RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(session.getTrackId()));
               if (RaceTelemetryHub.getCurrentWeather() != Weather.fromCode(session.getFrontWing())) {
                  RaceTelemetryHub.setCurrentWeather(Weather.fromCode(session.getFrontWing()));
                  // In time trial a weather change here also sets the session fastest-lap flag.
                  if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                     TelemetryLapsManager.setResetPending();
                     TelemetryLapsManager.setLapCompleted();
                     TelemetryLapsManager.setFastestLapSet();
                     TelemetryLapsManager.setSessionFastestLapSet();
                     this.engine.reset();
                  }
               }
               if (RaceTelemetryHub.getCurrentSession().getVariantCode() == 0) {
                  RaceTelemetryHub.setCurrentSession(session.getSessionType().toInfo());
               }
               SessionPacket2022 currentSession = session;
               ++this.flagUpdates;
               RaceData2.setMinisectorCount(currentSession.getNumMarshalZones());
               for (int zoneIndex = 0; zoneIndex < currentSession.getNumMarshalZones(); zoneIndex++) {
                  RaceData2.setMinisectorFlag(zoneIndex, currentSession.getMarshalZone(zoneIndex).getFlag());
                  RaceData2.setMinisectorPosition(zoneIndex, currentSession.getMarshalZone(zoneIndex).getDistance());
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case LapData:
            try {
               LapDataPacket2022 lapData = new LapDataPacket2022(packet);
               if (RaceTelemetryHub.isDebugMode()) {
                  for (int carIndex = 0; carIndex < 22; carIndex++) {
                     if (lapData.getLapData(carIndex) != null && lapData.getLapData(carIndex).getSpeed() > maxLapValue) {
                        maxLapValue = lapData.getLapData(carIndex).getSpeed();
                     }
                  }
               }
               if (!SimFeed.getF12022Data().isSpectating() && SimFeed.getF12022Data().getLapEntry(header.getPlayerCarIndex()) != null && SimFeed.getF12022Data().getLapStatus(header.getPlayerCarIndex()) != ResultStatus2.INACTIVE
                     && lapData.getLapData(header.getPlayerCarIndex()).getStatusCode() == ResultStatus2.INACTIVE) {
                  TelemetryLapsManager.setResetPending();
                  TelemetryLapsManager.setFastestLapSet();
                  TelemetryLapsManager.setSessionFastestLapSet();
               }
               SimFeed.getF12022Data().setLapData(lapData);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Event:
            try {
               Event2 event = new Event2(packet);
               if (event.getType() == EventType2022.STLG && event.getStartLights() < 2) {
                  resetStart();
               }
               if (event.getType() == EventType2022.LGOT) {
                  lightsOut = true;
               }
               if (event.getType() == EventType2022.STLG && event.getStartLights() > 3 && !startLightsShown) {
                  startLightsShown = true;
               }
               try {
                  if (event.getDriverIndex() >= 0) {
                     event.setLapNumber(SimFeed.getF12022Data().getLapNumber(event.getDriverIndex()));
                  } else {
                     event.setLapNumber(SimFeed.getF12022Data().getLapNumber(SimFeed.getStintCount()));
                  }
               } catch (Exception e) {
                  RaceTelemetryHub.logException(e);
                  event.setLapNumber(0);
               }
               TelemetryLapsManager.setPressedButtons(ButtonFlag.splitFlags(SimFeed.getF12022Data().getEventDataCount()));
               if (event.getDriverIndex() == SimFeed.getStintCount()) {
                  SimFeed.getF12022Data();
                  F12022Data.setThirdEvent(event);
               }
               if (event.getDriverIndex() != SimFeed.getStintCount()) {
                  SimFeed.getF12022Data();
                  F12022Data.recordEvent(event);
               }
               if (event.getType() == EventType2022.DRSE) {
                  F12022Data.markDrsEnabled();
               }
               if (event.getType() == EventType2022.SPTP) {
                  if (event.getDriverIndex() == SimFeed.getStintCount()) {
                     F12022Data.setSecondEvent(event);
                  } else {
                     F12022Data.setFirstEvent(event);
                  }
               }
               if (event.getType() == EventType2022.DRSD) {
                  F12022Data.markDrsDisabled();
               }
               // SSTA also restores the started phase and re-arms pit samples, on top of starting
               // a new lap.
               if (event.getType() == EventType2022.SSTA) {
                  sessionPhase = IntEnum.VALUE_ONE;
                  finalClassificationCount = 0;
                  this.engine.startNewLap();
               }
               if (event.getType() == EventType2022.FTLP) {
                  RaceData2.getSessionInfo().setLapNumber(RaceData2.getRankByCar(event.getDriverIndex()));
                  RaceData2.getSessionInfo().setDistance(event.getLapTime());
                  RaceData2.getSessionInfo().setPosition(SimFeed.getF12022Data().getFuelMixValue(event.getDriverIndex()));
               }
               F12022Data.addEventToLog(event.getDriverIndex(), event);
               SimFeed.getF12022Data().setEventData(event);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case Participants:
            try {
               ParticipantsPacket2022 participants = new ParticipantsPacket2022(packet);
               SimFeed.getF12022Data().setParticipants(participants);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarSetups:
            try {
               CarSetupsPacket2022 setups = new CarSetupsPacket2022(packet);
               SimFeed.getF12022Data().setCarSetups(setups);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarTelemetry:
            try {
               CarTelemetryPacket2022 carTelemetry = new CarTelemetryPacket2022(packet);
               SimFeed.getF12022Data().setCarTelemetry(carTelemetry);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarStatus:
            try {
               CarStatusPacket2022 carStatus = new CarStatusPacket2022(packet);
               // a tyre change is recorded as a synthetic "TYCH" event
               for (int carIndex = 0; carIndex < 22; carIndex++) {
                  if (carStatus.getCarStatus(carIndex).getSectorColor() != SimFeed.getF12022Data().getCarStatusEntry(carIndex).getSectorColor() || carStatus.getCarStatus(carIndex).getSectorIndex() < SimFeed.getF12022Data().getCarStatusEntry(carIndex).getSectorIndex()) {
                     F12022Data.addEventToLog(carIndex, new Event2(new String[]{Integer.toString(carStatus.getHeader().getPacketFormat()), Integer.toString(carStatus.getHeader().getGameMajorVersion()),
                           Integer.toString(carStatus.getHeader().getGameMinorVersion()), Integer.toString(carStatus.getHeader().getPacketVersion()),
                           Integer.toString(carStatus.getHeader().getPacketId()), Long.toString(carStatus.getHeader().getSessionUid()),
                           Float.toString(carStatus.getHeader().getSessionTime()), Integer.toString(carStatus.getHeader().getFrameIdentifier()),
                           Integer.toString(carStatus.getHeader().getPlayerCarIndex()), Integer.toString(carStatus.getHeader().getSecondaryPlayerCarIndex()), "TYCH",
                           Integer.toString(carIndex), Integer.toString(RaceData2.getCarRank(carIndex)),
                           Integer.toString(SimFeed.getF12022Data().getCarStatusEntry(carIndex).getSectorColorId()), Integer.toString(SimFeed.getF12022Data().getCarStatusEntry(carIndex).getSectorColorCode()),
                           Integer.toString(carStatus.getCarStatus(carIndex).getSectorColorId()), Integer.toString(carStatus.getCarStatus(carIndex).getSectorColorCode())}));
                  }
               }
               SimFeed.getF12022Data().setCarStatus(carStatus);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case FinalClassification:
            try {
               FinalClassification classification = new FinalClassification(packet);
               SimFeed.getF12022Data().setFinalClassification(classification);
               // Only the first classification after SEND or SSTA adds pit samples; later ones
               // only replace the stored classification.
               if (finalClassificationCount <= 0) {
                  this.engine.getCurrentHistory().addPitSamples(classification);
               }
               ++finalClassificationCount;
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case LobbyInfo:
            try {
               LobbyInfoPacket2022 lobbyInfo = new LobbyInfoPacket2022(packet);
               SimFeed.getF12022Data().setLobbyInfo(lobbyInfo);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case CarDamage:
            try {
               CarDamagePacket2022 carDamage = new CarDamagePacket2022(packet);
               SimFeed.getF12022Data().setCarDamage(carDamage);
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         case SessionHistory:
            try {
               PacketSessionHistory sessionHistory = new PacketSessionHistory(packet);
               // Session history is ignored while the phase is IntEnum.VALUE_TWO.
               if (sessionPhase != IntEnum.VALUE_TWO) {
                  SimFeed.getF12022Data().setSessionHistory(sessionHistory.getNumLaps(), sessionHistory);
               }
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
            break;
         default:
            break;
      }
      if (this.engine.isLapChanged()) {
         this.engine.startNewLap();
         this.engine.clearLapChanged();
      }
      return header.getFrameIdentifier();
   }

   /**
    * Rewrites minisector flags from a PC2/AMS2 timings packet. All flags are cleared, and an AMS2
    * yellow-flag state turns every minisector double yellow and returns. Otherwise each car raises
    * its own flag colour in the minisector of its lap position, when that colour id is higher than
    * the one already there.
    */
   private void updateFlags(Pc2TimingsPacket timings) {
      ++this.flagUpdates;
      int carCount = RaceData2.getMinisectorCount();
      for (int carIndex = 0; carIndex < carCount; carIndex++) {
         RaceData2.getMinisector(carIndex).setFlag(MarshalFlag.NO_FLAG);
      }
      if (Settings.getFeed().isAms2() && SimFeed.getAms2Data().getYellowFlagState() != YellowFlagState.YFS_INVALID && SimFeed.getAms2Data().getYellowFlagState() != YellowFlagState.YFS_NONE) {
         for (int carIndex = 0; carIndex < carCount; carIndex++) {
            RaceData2.getMinisector(carIndex).setFlag(MarshalFlag.DOUBLE_YELLOW);
         }
         return;
      }
      // Cars are iterated up to SimFeed.getCarCount(), reading the timings part at the same index.
      for (int carIndex = 0; carIndex < SimFeed.getCarCount(); carIndex++) {
         double lapFraction;
         // lapFraction is getHeightA() over the track length; for example, 1500 over 5000 gives 0.3. RaceData2.b
         // maps the fraction to an index. The flag there is raised only when getFlagsBLow() is positive and
         // above the stored getFlag().getColourId().
         if (timings.getPartAt(carIndex).getFlagsBLow() > 0
               && RaceData2.getMinisector(RaceData2.getMinisectorIndex(lapFraction = (float) timings.getPartAt(carIndex).getHeightA() / RaceTelemetryHub.getSelectedTrack().getLength())).getFlag().getColourId() < timings.getPartAt(carIndex).getFlagsBLow()) {
            RaceData2.setMinisectorFlag(RaceData2.getMinisectorIndex(lapFraction), timings.getPartAt(carIndex).getFlagColour());
         }
      }
   }
}
