package unnamed;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Random;

import javafx.scene.paint.Color;

/**
 * Routes raw packets from each supported sim protocol into its store and turns them into frames
 * for the engine. Every add method is synchronized on the instance, but the counters, snapshots,
 * session phase, start-light state and wheel-radius accumulators are static. They are shared by
 * every handler, and whichever handler runs changes them for all.
 */
public final class PacketHandler {
   private final E engine;
   /**
    * Counts packets accepted by most add methods. The first counted packet also sets startNanos,
    * so every rate getter below is measured from that moment.
    */
   private static long receivedPackets = 0L;
   private static long startNanos = 0L;
   private static long processedFrames = 0L;
   private bE frame;
   private final Random random;
   /**
    * previousSnapshot and currentSnapshot hold consecutive nt.f() results. Each frame path passes
    * both to engine.c() and then shifts current into previous, so the pair always spans the last
    * two emitted frames, whichever protocol emitted them.
    */
   private static double[] previousSnapshot;
   private static double[] currentSnapshot;
   /**
    * Starts at K.b. The F1 handlers move it to K.a when a session starts and back to K.b when it
    * ends, and they use it to run the start-of-session reset only once.
    */
   private static int sessionPhase = K.b;
   private int flagUpdates;
   private boolean emptyPacket;
   private boolean idleHandled;
   private static dZ lastF12020PacketType;
   private static float maxLapValue = 0.0F;
   private static boolean lightsOut = false;
   private static boolean startLightsShown = false;
   private static jw startMonitor;
   private static int finalClassificationCount = 0;
   private static boolean scoringReceived = false;
   /**
    * Negative means no zero-vehicle stretch is in progress. Otherwise it holds the session time at
    * which the first zero-count packet arrived.
    */
   private static double zeroPacketsSince = -1.0;
   private int lastVehicleId;
   private static int timedUpdates = 0;
   private static int untimedUpdates = 0;
   private static boolean updatePending = false;
   private static boolean firstPc2Packet = true;
   /**
    * Running accumulators for the four wheel-radius estimates. They are replaced with fresh
    * instances, not cleared, whenever calibration has to start over.
    */
   public static oC frontLeftWheelRadius = new oC();
   public static oC frontRightWheelRadius = new oC();
   public static oC rearLeftWheelRadius = new oC();
   public static oC rearRightWheelRadius = new oC();
   private static boolean wheelRadiusCalibrated = false;
   private static boolean accWasLive = true;
   private static int liveFrames = 0;
   private static int nonLiveFrames = 0;
   private boolean entryListDeferred;
   private aw realtimeCarUpdate;
   private int stuckFrames;
   private static boolean staticDataReceived = false;
   /**
    * Changing this field alone does not change the sample limit, because the sampling checks
    * compare calibrationSamples with the literal 10000.
    */
   private final int maxCalibrationSamples;
   /**
    * Counts packets seen while calibrating, whether or not they produced a sample. Sampling stops
    * at 10000, and the count is set back to 0 on a restart, track change or mode change.
    */
   private int calibrationSamples;
   private int tickCount;
   private static hi lastBinaryPacket;

   public static float getMaxLapValue() {
      return maxLapValue;
   }

   /**
    * Restarts start-light tracking and discards every wheel-radius sample. wheelRadiusCalibrated
    * is left unchanged. startMonitor must already be set, by the constructor or setStartMonitor,
    * because it is used here without a null check.
    */
   public static void resetStart() {
      lightsOut = false;
      startLightsShown = false;
      maxLapValue = 0.0F;
      startMonitor.a();
      frontLeftWheelRadius = new oC();
      frontRightWheelRadius = new oC();
      rearLeftWheelRadius = new oC();
      rearRightWheelRadius = new oC();
   }

   public static boolean isLightsOut() {
      return lightsOut;
   }

   public static jw getStartMonitor() {
      return startMonitor;
   }

   public static void setStartMonitor(jw monitor) {
      startMonitor = monitor;
   }

   public static void resetZeroPacketTime() {
      zeroPacketsSince = -1.0;
   }

   public static double getPacketRate() {
      // Average rate since the first counted packet. Example: 3000 packets 50 seconds after
      // startNanos give 60.0. Before any packet, receivedPackets is 0 and the result is 0.0.
      return receivedPackets / ((System.nanoTime() - startNanos) / 1E09);
   }

   public static double getFrameRate() {
      return processedFrames / ((System.nanoTime() - startNanos) / 1E09);
   }

   public static double getCarPhysicsPacketRate() {
      // Uses the same time base as getPacketRate, but the count comes from io.ag(), not from this
      // class. The two getters below work the same way.
      return io.ag() / ((System.nanoTime() - startNanos) / 1E09);
   }

   public static double getPc2FullPacketRate() {
      return iy.am() / ((System.nanoTime() - startNanos) / 1E09);
   }

   public static double getAms2FullPacketRate() {
      return by.aq() / ((System.nanoTime() - startNanos) / 1E09);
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

   public static double getRearWheelRadius() {
      // Mean of the left and right accumulators. The AMS2 and PC2 calibration compares this value,
      // and the front one, with the 4.0 limit.
      return (rearLeftWheelRadius.a() + rearRightWheelRadius.a()) / 2.0;
   }

   public static double getFrontWheelRadius() {
      return (frontLeftWheelRadius.a() + frontRightWheelRadius.a()) / 2.0;
   }

   public static int getLiveFrameCount() {
      return liveFrames;
   }

   public static int getNonLiveFrameCount() {
      return nonLiveFrames;
   }

   /**
    * Installs a new shared start monitor, so constructing a second handler replaces the monitor
    * the first one was using.
    */
   public PacketHandler(E engine) {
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
      startMonitor = new jw();
   }

   /**
    * Handles one AC packet. Returns -1 for a null or empty packet. Returns 99 for a packet whose
    * first byte is 99, which is not counted. Otherwise returns the engine's result for the frame
    * emitted, or 0 when this packet completed no frame.
    */
   public final synchronized long addACPacket(byte[] packet) {
      long result = 0L;
      if (packet == null) {
         return -1L;
      }
      if (packet.length == 0) {
         return -1L;
      }
      if (packet[0] == 99) {
         if (ok.P()) {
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
         if (packet.length == af.d()) {
            // The type byte is written into the caller's array, so the same buffer reads as typed
            // afterwards. If two layouts ever had the same length, the later check wins.
            packet[0] = (byte) ab.PHYSICS.a();
         }
         if (packet.length == ae.c()) {
            packet[0] = (byte) ab.GRAPHICS.a();
         }
         if (packet.length == aj.m()) {
            packet[0] = (byte) ab.STATIC.a();
         }
         if (packet.length == ai.e()) {
            packet[0] = (byte) ab.RELAY_VERSION.a();
         }
      }
      byte packetType = packet[0];
      switch (ab.a(packet[0])) {
         case RELAY_VERSION:
            try {
               ai relayVersion = new ai(packet);
               relayVersion.d();
               q.c();
               B.a().a(relayVersion);
            } catch (Exception e) {
               ok.a(e);
            }
            ak.l();
            break;
         case PHYSICS:
            try {
               af physics = new af(packet);
               ak.a(physics.G());
               // Sampling runs only for the first 10000 physics packets after the last reset. The
               // counter below advances for each of them, sampled or not.
               if (this.calibrationSamples < 10000) {
                  ak store = B.a();
                  calibration: {
                     sampleWheels: {
                        // Sampling goes ahead when both values read here are below 0.01, or when
                        // N() is 0. Otherwise the calibration block is left without a sample.
                        // Which store fields are read depends on whether the source is UDP only.
                        if ((y.bU() == aa.UDP_ONLY ? store.k().s() : store.g().h()) < 0.01) {
                           ak storeAgain = B.a();
                           if ((y.bU() == aa.UDP_ONLY ? storeAgain.k().t() : storeAgain.g().j()) < 0.01) {
                              break sampleWheels;
                           }
                        }
                        if (B.a().N() != 0) {
                           break calibration;
                        }
                     }
                     // A sample also needs |M()| below 1.0, K() above 100.0, and each axle's left
                     // wheel no more than 0.2 above its right one. The difference is signed, so a
                     // larger right wheel never blocks the sample.
                     if (Math.abs(B.a().M()) < 1.0 && B.a().K() > 100.0
                           && Math.abs(B.a().a(c.FRONT_LEFT)) - Math.abs(B.a().a(c.FRONT_RIGHT)) < 0.2
                           && Math.abs(B.a().a(c.REAR_LEFT)) - Math.abs(B.a().a(c.REAR_RIGHT)) < 0.2) {
                        // Each estimate is K() divided by that wheel's value. Example: K() = 150.0
                        // and a wheel value of 300.0 give 0.5.
                        double frontLeft = B.a().K() / B.a().a(c.FRONT_LEFT);
                        frontLeftWheelRadius.a(frontLeft);
                        double frontRight = B.a().K() / B.a().a(c.FRONT_RIGHT);
                        frontRightWheelRadius.a(frontRight);
                        double rearLeft = B.a().K() / B.a().a(c.REAR_LEFT);
                        rearLeftWheelRadius.a(rearLeft);
                        double rearRight = B.a().K() / B.a().a(c.REAR_RIGHT);
                        rearRightWheelRadius.a(rearRight);
                     }
                  }
                  ++this.calibrationSamples;
               }
               af currentPhysics = physics;
               boolean settingChanged;
               // Setting-change detection runs only when a target is configured and E.j() is
               // false. Each case compares the new packet with the value still in the store, so
               // B.a().a(physics) below must stay after this comparison.
               if (y.dy() != ac.NONE && !E.j()) {
                  switch (y.dy()) {
                     case ABS_UP:
                        settingChanged = currentPhysics.x() > B.a().u();
                        break;
                     case ABS_DOWN:
                        settingChanged = currentPhysics.x() < B.a().u();
                        break;
                     case BRAKE_BIAS_UP:
                        settingChanged = currentPhysics.m() > B.a().ay();
                        break;
                     case BRAKE_BIAS_DOWN:
                        settingChanged = currentPhysics.m() < B.a().ay();
                        break;
                     case ENGINE_BRAKE_UP:
                        settingChanged = currentPhysics.y() > B.a().w();
                        break;
                     case ENGINE_BRAKE_DOWN:
                        settingChanged = currentPhysics.y() < B.a().w();
                        break;
                     case TC_UP:
                        settingChanged = currentPhysics.s() > B.a().s();
                        break;
                     case TC_DOWN:
                        settingChanged = currentPhysics.s() < B.a().s();
                        break;
                     default:
                        settingChanged = false;
                        break;
                  }
               } else {
                  settingChanged = false;
               }
               if (settingChanged) {
                  E.k();
               }
               B.a().a(physics);
            } catch (Exception e) {
               ok.a(e);
            }
            ak.l();
            break;
         case GRAPHICS:
            try {
               ae graphics = new ae(packet);
               // An f() smaller than the stored one is treated as a restart. Sector data, the E
               // state and the engine are reset, and calibration starts over, all before the new
               // graphics are stored.
               if (B.a().f().f() > graphics.f()) {
                  ak.a();
                  E.E();
                  E.H();
                  this.engine.g();
                  this.calibrationSamples = 0;
               }
               // The time x() is recorded against the sector being left, which is still the stored
               // P().
               if (B.a().P() != graphics.p()) {
                  if (B.a().P() == 0 && graphics.e() - graphics.x() < 10.0F) {
                     ak.a(0, graphics.x());
                  } else {
                     ak.a(B.a().P(), graphics.x());
                  }
               }
               // A change of m() resets the same state as a restart and also calls E.y().
               if (B.a().aB() != graphics.m()) {
                  E.y();
                  E.E();
                  E.H();
                  ak.a();
                  this.engine.g();
                  this.calibrationSamples = 0;
               }
               // In ACC_G_RACE, y() is taken only once it exceeds the stored value by more than
               // 60000, and 60100 is subtracted before it is recorded. Example: stored 100000 and
               // y() = 170000 record 109900. In other modes, any larger y() is recorded unchanged.
               if (graphics.m() == aY.ACC_G_RACE) {
                  if (graphics.y() > B.a().ah() + 60000L) {
                     ak.a((long) (graphics.y() - 60100));
                  }
               } else if (graphics.y() > B.a().ah()) {
                  ak.a((long) graphics.y());
               }
               B.a().a(graphics);
               // Graphics yield a frame only after a static packet with a track name other than
               // "_" has arrived.
               if (staticDataReceived) {
                  frameReady = true;
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case STATIC:
            try {
               aj staticInfo = new aj(packet);
               // A track name missing from the known list is added and pushed to the UI. A failure
               // to show it is logged, and the addition stays in place.
               if (staticInfo.g().length() > 0 && !ok.h(staticInfo.g())) {
                  if (ok.P()) {
                     System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": needs to add "
                           + staticInfo.g());
                  }
                  ok.a(staticInfo);
                  try {
                     mC.a(ok.i(staticInfo.g()));
                     le.a("Added new track " + staticInfo.g() + " to UI", Color.AQUAMARINE);
                  } catch (Exception e) {
                     ok.a(e);
                  }
               }
               // A track different from ok.w() resets the engine and restarts wheel-radius
               // calibration.
               if (!staticInfo.g().equalsIgnoreCase(ok.w().g())) {
                  ak.a();
                  this.engine.g();
                  this.calibrationSamples = 0;
               }
               if (staticInfo.i() != null && staticInfo.i().length() > 0 && !ok.b(staticInfo)) {
                  ok.c(staticInfo);
               }
               staticInfo.i().equalsIgnoreCase(B.a().E());
               // The name "_" does not count as static data, so frames stay blocked until a real
               // name arrives.
               if (!staticInfo.g().equals("_")) {
                  staticDataReceived = true;
               }
               B.a().a(staticInfo);
            } catch (Exception e) {
               ok.a(e);
            }
            ak.l();
            break;
         case AC_TELEMETRY:
            try {
               X telemetry = new X(packet);
               // Telemetry drives frames only when the source is UDP only. Otherwise it is just
               // stored.
               if (y.bU() == aa.UDP_ONLY) {
                  frameReady = true;
                  try {
                     if (telemetry.A() != B.a().P()) {
                        // Sector times are stored as differences of the running value. Entering
                        // index 0 stores h() and clears 1 and 2. Example: entering index 1 with
                        // ak.aC()[0] = 31.5 and h() = 64.0 stores 32.5 for index 1.
                        switch (telemetry.A()) {
                           case 0:
                              ak.a(0, telemetry.h());
                              ak.a(1, 0.0);
                              ak.a(2, 0.0);
                              break;
                           case 1: {
                              double firstSplit = telemetry.h();
                              B.a();
                              ak.a(1, firstSplit - ak.aC()[0]);
                              ak.a(2, 0.0);
                              break;
                           }
                           case 2: {
                              double secondSplit = telemetry.g();
                              B.a();
                              ak.a(2, secondSplit - ak.aC()[1]);
                              break;
                           }
                           default:
                              break;
                        }
                     }
                  } catch (Exception e) {
                     ok.a(e);
                  }
               }
               B.a().a(telemetry);
            } catch (Exception e) {
               ok.a(e);
            }
            ak.n();
            break;
         case AC_LAPINFO:
            try {
               W lapInfo = new W(packet);
               B.a().a(lapInfo);
            } catch (Exception e) {
               ok.a(e);
            }
            ak.n();
            break;
         case AC_TRACK_DATA:
            try {
               Y trackData = new Y(packet);
               B.a().a(trackData);
               if (y.bU() == aa.UDP_ONLY) {
                  frameReady = true;
                  if (trackData.d() != null && trackData.d().length() > 0 && !ok.a(trackData)) {
                     ok.b(trackData);
                  }
                  trackData.d().equalsIgnoreCase(B.a().E());
               }
            } catch (Exception e) {
               ok.a(e);
            }
            ak.n();
            break;
         // The first loop stamps a time for each car whose t() changed. The second compares driver
         // names and sectors with the stored previous packet. Both loops read B.a().e(carIndex)
         // before B.a().a(collection) replaces it, so that store must stay last.
         case PLUGIN_UDP_COLLECTION:
            try {
               ag collection = new ag(packet);
               int carCount = collection.c();
               B.a();
               if (carCount > 0) {
                  long now = B.a().aD();
                  for (int carIndex = 0; carIndex < carCount; carIndex++) {
                     // Only indexes that already have a stored car are compared. A car new in this
                     // packet gets no stamp until the next one.
                     if (B.a().e(carIndex) != null && collection.a(carIndex).t() != B.a().e(carIndex).t()) {
                        B.a();
                        ak.a(carIndex, now);
                     }
                  }
               }
               // Index 0 with u() = 1 and e() at or below 0 resets the engine.
               if (collection.a(0) != null && collection.a(0).u() == 1 && collection.a(0).e() <= 0) {
                  this.engine.g();
               }
               if (carCount > 0) {
                  long now = B.a().aD();
                  for (int carIndex = 0; carIndex < carCount; carIndex++) {
                     if (B.a().e(carIndex) != null) {
                        // An empty stored name is skipped, so the first name seen for a car is not
                        // reported as a driver change.
                        if (!B.a().e(carIndex).z().isEmpty() && !collection.a(carIndex).z().equals(B.a().e(carIndex).z())) {
                           if (ok.P()) {
                              ak.d(carIndex);
                           }
                           le.a("Index " + carIndex + " - Driver changed", Color.CORAL);
                        }
                        // Sector stamps update when h() increases or when the car wraps back to
                        // SECTOR_1. Entering SECTOR_1 sets all three from ak.b(). Entering
                        // SECTOR_2 stamps SECTOR_1 with now. Entering SECTOR_3 stamps SECTOR_2
                        // with now.
                        if (collection.a(carIndex).h() > B.a().e(carIndex).h()
                              || collection.a(carIndex).j() == h.SECTOR_1 && B.a().e(carIndex).j() != h.SECTOR_1) {
                           switch (collection.a(carIndex).j()) {
                              case SECTOR_1:
                                 ak.a(carIndex, h.SECTOR_1, ak.b(carIndex));
                                 ak.a(carIndex, h.SECTOR_2, ak.b(carIndex));
                                 ak.a(carIndex, h.SECTOR_3, ak.b(carIndex));
                                 break;
                              case SECTOR_2:
                                 ak.a(carIndex, h.SECTOR_1, now);
                                 ak.a(carIndex, h.SECTOR_2, ak.b(carIndex));
                                 ak.a(carIndex, h.SECTOR_3, ak.b(carIndex));
                                 break;
                              case SECTOR_3:
                                 ak.a(carIndex, h.SECTOR_2, now);
                                 ak.a(carIndex, h.SECTOR_3, ak.b(carIndex));
                                 break;
                              default:
                                 break;
                           }
                        }
                     }
                  }
               }
               B.a().a(collection);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case PLUGIN_UDP_VERSION:
            try {
               ah pluginVersion = new ah(packet);
               // Any version other than 1.1 is only logged, and only in debug mode. The packet is
               // stored either way.
               if (Math.abs(1.1F - pluginVersion.b()) > 0.0F && ok.P()) {
                  System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                        + ": wrong plugin number: " + pluginVersion.b() + " vs 1.1");
               }
               B.a().a(pluginVersion);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         default:
            // Unknown types are reported to the UI and otherwise ignored, but they have already
            // been counted.
            le.a("Got odd AC packet with id " + packet[0], Color.CORAL);
            break;
      }
      // When the engine signals through i(), L() runs before this packet's frame is emitted. The
      // reset further down runs after the frame, so that frame still carries the old state.
      if (this.engine.i()) {
         this.engine.L();
      }
      if (frameReady) {
         try {
            this.frame = B.a().G();
            try {
               // A NullPointerException from the engine's S() chain is logged, and the frame is
               // still sent.
               if (this.engine.S().d() != null) {
                  this.frame.a(this.engine.S().e());
               }
            } catch (NullPointerException e) {
               ok.a(e);
            }
            bE currentFrame = this.frame;
            B.a().H();
            currentSnapshot = nt.f();
            // engine.s().a() runs only when one of ad(), ae() or af() holds and y.dz() is not
            // NONE. Its failures are dropped without logging.
            if (B.a().ad() || B.a().ae() || B.a().af()) {
               try {
                  if (y.dz() != hD.NONE) {
                     this.engine.s().a();
                  }
               } catch (Exception e) {
               }
            }
            // The snapshot comparison needs two frames, so the first frame after startup only
            // records previousSnapshot.
            if (B.a().ad() && previousSnapshot != null) {
               this.engine.c().a(pk.g(B.a().aD()), nt.h(), previousSnapshot, currentSnapshot);
            }
            previousSnapshot = currentSnapshot;
            result = this.engine.a(this.frame);
            ++processedFrames;
         } catch (Exception e) {
            ok.a(e);
         }
      }
      if (this.engine.i()) {
         E.E();
         E.H();
         this.engine.P();
         ak.a();
         this.engine.h();
      }
      return result;
   }

   /**
    * Handles one ACC packet. Returns -1 for null or empty input and 99 when the first byte is 99;
    * otherwise always returns 0. Each stage has its own catch, so a failure in one stage does not
    * stop the rest.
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
            if (packet.length == bi.f()) {
               packet[0] = (byte) aU.PHYSICS.b();
            }
            if (packet.length == bh.g()) {
               packet[0] = (byte) aU.GRAPHICS.b();
            }
            if (packet.length == bk.j()) {
               packet[0] = (byte) aU.STATIC.b();
            }
            if (packet.length == bj.d()) {
               packet[0] = (byte) aU.RELAY_VERSION.b();
            }
         }
         System.nanoTime();
         switch (aU.a(packet[0])) {
            case RELAY_VERSION:
               try {
                  bj relayVersion = new bj(packet);
                  relayVersion.c();
                  q.b();
                  B.b().a(relayVersion);
                  System.nanoTime();
               } catch (Exception e) {
                  ok.a(e);
               }
               break;
            case PHYSICS:
               try {
                  bi physics = new bi(packet);
                  // Keeps the lowest and highest D() seen so far in bm.
                  if (bm.e() > physics.D()) {
                     bm.a((double) physics.D());
                  }
                  if (bm.f() < physics.D()) {
                     bm.b(physics.D());
                  }
                  B.b().a(physics);
                  System.nanoTime();
               } catch (Exception e) {
                  ok.a(e);
               }
               break;
            case GRAPHICS:
               try {
                  bh graphics = new bh(packet);
                  if (graphics.w() == 1 && bm.cq()) {
                     bm.a(graphics.ag(), graphics.i(), graphics.Q());
                  }
                  if (bm.cp() == 0 && graphics.w() > 1 && !bm.cq()) {
                     B.b();
                     bm.a(B.b().cl(), graphics.ag(), B.b().au(), graphics.i(), B.b().bQ(), graphics.Q());
                  }
                  if (graphics.Q() <= 0 && B.b().bQ() > 0) {
                     bm.a(graphics.ag());
                  }
                  ok.a(b.CLEAR);
                  switch (graphics.ax()) {
                     case ACC_DRIZZLE:
                        if (ok.U() != b.DRIZZLE) {
                           ok.a(b.DRIZZLE);
                        }
                        break;
                     case ACC_HEAVY_RAIN:
                        if (ok.U() != b.HEAVY_RAIN) {
                           ok.a(b.HEAVY_RAIN);
                        }
                        break;
                     case ACC_LIGHT_RAIN:
                        if (ok.U() != b.LIGHT_RAIN) {
                           ok.a(b.LIGHT_RAIN);
                        }
                        break;
                     case ACC_MEDIUM_RAIN:
                        if (ok.U() != b.MEDIUM_RAIN) {
                           ok.a(b.MEDIUM_RAIN);
                        }
                        break;
                     case ACC_NO_RAIN:
                        if (ok.U() != b.CLEAR) {
                           ok.a(b.CLEAR);
                        }
                        break;
                     case ACC_THUNDERSTORM:
                        if (ok.U() != b.STORM) {
                           ok.a(b.STORM);
                        }
                        break;
                     default:
                        if (ok.U() != b.LIGHT_CLOUD) {
                           ok.a(b.LIGHT_CLOUD);
                        }
                        break;
                  }
                  if (graphics.h() != B.b().o()) {
                     al.e();
                  }
                  if (B.b().by() != aD.ACC_B_PRACTICE && B.b().bA() && graphics.h() != B.b().bB()) {
                     al.e();
                  }
                  boolean skipFrame = false;
                  // An o() of 0 clears bl and bm and restarts calibration.
                  if (graphics.o() == 0.0F) {
                     bl.a();
                     bm.c();
                     this.calibrationSamples = 0;
                  }
                  // Only live graphics can trigger E.k(). The comparison reads the store before
                  // B.b().a(graphics) below replaces it.
                  if (graphics.X() == aZ.ACC_LIVE && !E.j()) {
                     bh liveGraphics = graphics;
                     boolean settingChanged;
                     switch (y.dv()) {
                        case ABS_DOWN:
                           settingChanged = B.b().y() > liveGraphics.M();
                           break;
                        case ABS_UP:
                           settingChanged = B.b().y() < liveGraphics.M();
                           break;
                        case TC_DOWN:
                           settingChanged = B.b().A() > liveGraphics.K();
                           break;
                        case TC_UP:
                           settingChanged = B.b().A() < liveGraphics.K();
                           break;
                        case PRIMARY_DISPLAY_UP:
                           settingChanged = B.b().D() > liveGraphics.I();
                           break;
                        case PRIMARY_DISPLAY_DOWN:
                           settingChanged = B.b().D() < liveGraphics.I();
                           break;
                        case SECONDARY_DISPLAY:
                           settingChanged = B.b().E() != liveGraphics.J();
                           break;
                        default:
                           settingChanged = false;
                           break;
                     }
                     if (settingChanged) {
                        E.k();
                     }
                  }
                  try {
                     // These rules drop graphics only when the stored r() is 2 and w() is 0. A
                     // repeated t() is always dropped. With k() above 0, a frame passes when the
                     // stored t() is below k() and h() is ahead of c(S()), or when the car is on
                     // TRACK with a positive c(S()). With k() at most 1, a t() above 21000000 is
                     // dropped as well.
                     if (B.b().r() == 2 && graphics.w() == 0 && graphics.k() > 0) {
                        if (graphics.t() == B.b().s()) {
                           skipFrame = true;
                           ++this.stuckFrames;
                        } else if (B.b().t() < graphics.k() && B.b().h() > B.b().c(graphics.S())) {
                           skipFrame = false;
                           this.stuckFrames = 0;
                        } else if (bl.e(B.b().d()).e() == aF.TRACK) {
                           if (B.b().c(graphics.S()) > 0.0) {
                              skipFrame = false;
                              this.stuckFrames = 0;
                           } else {
                              skipFrame = true;
                              ++this.stuckFrames;
                           }
                        }
                     } else if (B.b().r() == 2 && graphics.w() == 0 && graphics.k() <= 1
                           && (graphics.t() > 21000000 || graphics.t() == B.b().s())) {
                        skipFrame = true;
                        ++this.stuckFrames;
                     }
                  } catch (Exception e) {
                     ok.a(e);
                  }
                  // This caps the dropping. At most 20 frames in a row are dropped: when the count
                  // passes 20, that frame is forced through and the count restarts.
                  if (this.stuckFrames > 20) {
                     ok.P();
                     skipFrame = false;
                     this.stuckFrames = 0;
                  }
                  // At SESSION_OVER, with n() above 1 and w() 0, the recording is saved under the
                  // file name from S().b(false). L() also runs when s().a().j().g() holds.
                  if (!skipFrame && B.b().bt() == aX.SESSION_OVER && B.b().n() > 1 && graphics.w() == 0) {
                     this.engine.a(new File(this.engine.S().b(false)).getName());
                     this.engine.M();
                     if (graphics.s().a().j().g()) {
                        this.engine.L();
                     }
                  }
                  if (!skipFrame) {
                     // A new s(), or one whose b() differs from ok.F().a(), counts as a mode
                     // change. The UI is switched, E state is cleared, calibration restarts, and
                     // modeChanged triggers the wider reset after the switch.
                     if (B.b().cc() != graphics.s() || graphics.s().b() != ok.F().a()) {
                        ok.a(graphics.s().a().j());
                        this.engine.W();
                        modeChanged = true;
                        E.E();
                        E.H();
                        E.y();
                        this.calibrationSamples = 0;
                     }
                     // On a change of w(), entering 0 clears both splits, entering 1 stores the
                     // first split, and entering 2 stores the second as a difference. Example:
                     // bl.b() = 35.2 and O() = 71.0 on entering 2 store 35.8. When ok.F().g()
                     // holds, B.b().k() is used in place of O().
                     if (B.b().r() != graphics.w()) {
                        switch (graphics.w()) {
                           case 0:
                              bl.a(0.0);
                              bl.b(0.0);
                              break;
                           case 1:
                              if (ok.F().g()) {
                                 bl.a(B.b().k());
                              } else {
                                 bl.a(graphics.O());
                              }
                              bl.b(0.0);
                              break;
                           case 2:
                              if (ok.F().g()) {
                                 bl.b(B.b().k() - bl.b());
                                 break;
                              }
                              bl.b(graphics.O() - bl.b());
                              break;
                           default:
                              break;
                        }
                     }
                     B.b().a(graphics);
                     frameReady = true;
                     try {
                        ++this.flagUpdates;
                        int carCount = nt.t();
                        for (int carIndex = 0; carIndex < carCount; carIndex++) {
                           // Each index first gets NO_FLAG, then at most one session flag, chosen
                           // in the order chequered, red, white, green. The three sector yellows
                           // are written after the loop to indexes 0, 1 and 2, so they replace
                           // whatever the loop set there.
                           nt.b(carIndex, f.NO_FLAG);
                           if (graphics.ar() == 1) {
                              nt.b(carIndex, f.CHEQUERED);
                           } else if (graphics.as() == 1) {
                              nt.b(carIndex, f.RED);
                           } else if (graphics.ap() == 1) {
                              nt.b(carIndex, f.WHITE);
                           } else if (graphics.aq() == 1) {
                              nt.b(carIndex, f.GREEN);
                           }
                        }
                        if (graphics.am() == 1) {
                           nt.b(0, f.YELLOW);
                        }
                        if (graphics.an() == 1) {
                           nt.b(1, f.YELLOW);
                        }
                        if (graphics.ao() == 1) {
                           nt.b(2, f.YELLOW);
                        }
                     } catch (Exception e) {
                        ok.a(e);
                     }
                     System.nanoTime();
                  }
               } catch (Exception e) {
                  ok.a(e);
               }
               break;
            case STATIC:
               try {
                  bk staticInfo = new bk(packet);
                  if (!staticInfo.e().equalsIgnoreCase(ok.w().l())) {
                     trackChanged = true;
                  }
                  if (staticInfo.i().a() != B.b().bY()) {
                     staticInfoChanged = true;
                  }
                  B.b().a(staticInfo);
                  System.nanoTime();
               } catch (Exception e) {
                  ok.a(e);
               }
               break;
            case BROADCAST_BROADCASTING_EVENT:
               try {
                  ar broadcastEvent = new ar(packet);
                  // An event whose g() matches B.I() is stored through b(), all others through
                  // a(). The switch then files it by type. LAP_COMPLETED and BEST_PERSONAL_LAP get
                  // no further handling.
                  if (broadcastEvent.g() == B.I()) {
                     B.b().b(broadcastEvent);
                  } else {
                     B.b().a(broadcastEvent);
                  }
                  switch (broadcastEvent.f()) {
                     case BEST_SESSION_LAP:
                        B.b().c(broadcastEvent);
                        break;
                     case PENALTY_COMM_MSG:
                        B.b().d(broadcastEvent);
                        break;
                     case GREENFLAG:
                        B.b().g(broadcastEvent);
                        break;
                     case SESSION_OVER:
                        B.b().g(broadcastEvent);
                        break;
                     case ACCIDENT:
                        B.b().e(broadcastEvent);
                        break;
                     case LAP_COMPLETED:
                     case BEST_PERSONAL_LAP:
                        break;
                     default:
                        B.b().f(broadcastEvent);
                        break;
                  }
                  System.nanoTime();
               } catch (Exception e) {
                  ok.a(e);
               }
               break;
            case BROADCAST_ENTRY_LIST:
               try {
                  // Entry lists that arrive during SESSION_OVER are not parsed; entryListDeferred
                  // only records that one was skipped.
                  if (B.b().bt() != aX.SESSION_OVER) {
                     if (this.entryListDeferred) {
                        this.entryListDeferred = false;
                     }
                     at entryList = new at(packet);
                     B.b().a(entryList);
                     al.c();
                     System.nanoTime();
                  } else {
                     this.entryListDeferred = true;
                  }
               } catch (Exception e) {
                  ok.a(e);
               }
               break;
            case BROADCAST_ENTRY_LIST_CAR:
               try {
                  if (B.b().bt() != aX.SESSION_OVER) {
                     au entryListCar = new au(packet);
                     // A car id the store does not know (a negative h()) calls al.e() instead of
                     // being applied.
                     if (B.b().h(entryListCar.c()) >= 0) {
                        bl.a(B.b().h(entryListCar.c()), entryListCar);
                        al.d();
                     } else {
                        al.e();
                     }
                     System.nanoTime();
                  }
               } catch (Exception e) {
                  ok.a(e);
               }
               break;
            case BROADCAST_REALTIME_CAR_UPDATE:
               try {
                  // The copy spans the whole packet, so the parsed update never shares the
                  // caller's buffer.
                  this.realtimeCarUpdate = new aw(Arrays.copyOfRange(packet, 0, packet.length));
                  this.realtimeCarUpdate.c();
                  if (this.realtimeCarUpdate.c() == B.b().b()) {
                     if (this.realtimeCarUpdate.g() == 0 && L.D() == 0) {
                        int position = this.realtimeCarUpdate.g();
                        B.b().F();
                        B.b().G();
                        L.d(position);
                     } else if (L.D() == this.realtimeCarUpdate.g()) {
                        int position = this.realtimeCarUpdate.g();
                        B.b().F();
                        B.b().G();
                        L.d(position);
                     } else {
                        int storedPosition = L.D();
                        B.b().F();
                        B.b().G();
                        L.d(storedPosition);
                     }
                  }
                  // When h() is above 1, al.e() is called if h() disagrees with the stored car or
                  // the car has no index (-1).
                  if (this.realtimeCarUpdate.h() > 1 && (this.realtimeCarUpdate.h() != bl.h(this.realtimeCarUpdate.c()).h()
                        || bl.g(this.realtimeCarUpdate.c()) == -1)) {
                     al.e();
                  }
                  try {
                     // When m() reaches 2 while the stored car still shows 1, a time of bl.e()
                     // minus bP() is set for that car. An IllegalArgumentException for an unknown
                     // car is only logged.
                     if (this.realtimeCarUpdate.m() == 2 && bl.e(B.b().c(this.realtimeCarUpdate.c())).m() == 1) {
                        bl.a(B.b().c(this.realtimeCarUpdate.c()), bl.e() - B.b().bP());
                     }
                  } catch (IllegalArgumentException e) {
                     ok.a(e);
                  }
                  try {
                     // Per-car splits are written only when the incoming sector index is higher
                     // than the stored one. The split for index 2 is the running time minus the
                     // first split.
                     if (B.b().c(this.realtimeCarUpdate.c()) >= 0
                           && nT.a(B.b().c(bl.e(B.b().c(this.realtimeCarUpdate.c())).i())) < nT.a(B.b().c(this.realtimeCarUpdate.i()))) {
                        switch (nT.a(B.b().c(this.realtimeCarUpdate.i()))) {
                           case 0:
                              bl.a(0.0, B.b().c(this.realtimeCarUpdate.c()));
                              bl.b(0.0, B.b().c(this.realtimeCarUpdate.c()));
                              break;
                           case 1:
                              bl.a(B.b().f(this.realtimeCarUpdate.c()), B.b().c(this.realtimeCarUpdate.c()));
                              break;
                           case 2:
                              bl.b(B.b().f(this.realtimeCarUpdate.c()) - bl.a(B.b().c(this.realtimeCarUpdate.c())),
                                    B.b().c(this.realtimeCarUpdate.c()));
                              break;
                           default:
                              break;
                        }
                     }
                  } catch (IllegalArgumentException e) {
                     ok.a(e);
                  }
                  try {
                     // An IllegalArgumentException here, for a car without a stored index, is
                     // dropped without logging.
                     bl.a(B.b().c(this.realtimeCarUpdate.c()), this.realtimeCarUpdate);
                  } catch (IllegalArgumentException e) {
                  }
                  System.nanoTime();
               } catch (Exception e) {
                  ok.a(e);
               }
               break;
            case BROADCAST_REALTIME_UPDATE:
               try {
                  ay realtimeUpdate = new ay(packet);
                  if (B.b().bt() == aX.SESSION_OVER && realtimeUpdate.g() != aX.SESSION_OVER
                        || B.b().bt() == aX.SESSION_OVER && realtimeUpdate.g() == aX.SESSION_OVER && B.b().bx() != realtimeUpdate.h()) {
                     ok.P();
                  }
                  // Entering PRE_SESSION or PRE_FORMATION from another phase resets the engine and
                  // calibration.
                  if (realtimeUpdate.g() == aX.PRE_SESSION && B.b().bt() != aX.PRE_SESSION
                        || realtimeUpdate.g() == aX.PRE_FORMATION && B.b().bt() != aX.PRE_FORMATION
                        || realtimeUpdate.g() == aX.PRE_FORMATION && B.b().bt() == aX.SESSION) {
                     this.engine.g();
                     this.calibrationSamples = 0;
                  }
                  if (realtimeUpdate.i() == aD.ACC_B_PRACTICE) {
                     al.d();
                     al.c();
                  }
                  // A realtime update while graphics are not live makes this packet emit a frame,
                  // and sends that frame down the non-live path below.
                  if (B.b().bn() != aZ.ACC_LIVE) {
                     frameReady = true;
                     accWasLive = false;
                  }
                  B.b().a(realtimeUpdate);
                  System.nanoTime();
               } catch (Exception e) {
                  ok.a(e);
               }
               break;
            case BROADCAST_REGISTRATION_RESULT:
               break;
            case BROADCAST_TRACK_DATA:
               try {
                  az trackData = new az(packet);
                  bl.a(trackData);
                  B.b().a(trackData);
                  System.nanoTime();
               } catch (Exception e) {
                  ok.a(e);
               }
               break;
            case BROADCAST_UNKNOWN:
            case UNKNOWN:
               try {
                  if (ok.P() && packet[0] != 0) {
                     le.a("ACC unknown packet:  len " + packet.length + ", type " + packet[0], Color.CORAL);
                     System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                           + ".addACCPacket(): UNKNOWN PACKET: len " + packet.length + " type " + packet[0]);
                  }
               } catch (Exception e) {
                  ok.a(e);
               }
               break;
            default:
               if (ok.P()) {
                  System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                        + ".addACCPacket(): NON_RECOGNIZED PACKET, type " + packet[0] + ": len " + packet.length);
               }
               break;
         }
         System.nanoTime();
         try {
            if (B.b().u() == 0.0 && B.b().h() > 0.0) {
               B.b().h();
               bl.f();
            }
            // A track, static-info or mode change clears the stored broadcast events, the entry
            // list and the engine state, except while the engine has i() set.
            if ((trackChanged || staticInfoChanged || modeChanged) && !this.engine.i()) {
               B.b().a((ar) null);
               B.b().b((ar) null);
               B.b().a((at) null);
               this.engine.g();
               al.e();
            }
            if (trackChanged) {
               bl.c((double) B.b().bQ());
            }
            if (staticInfoChanged) {
               wheelRadiusCalibrated = false;
            }
            if (modeChanged) {
               bl.c((double) B.b().bQ());
            }
         } catch (Exception e) {
            ok.a(e);
         }
         B.b().b();
         // accWasLive is cleared only by a realtime update while not live, and this branch sets it
         // back. So each such update yields exactly one non-live frame. Snapshots are compared on
         // this path only in race and qualifying.
         if (frameReady && !accWasLive) {
            System.nanoTime();
            ++nonLiveFrames;
            B.b().m();
            if (B.b().t() > 1 && ok.F().g()) {
               nt.g();
            }
            if (B.b().by() == aD.ACC_B_RACE || B.b().by() == aD.ACC_B_QUALIFYING) {
               currentSnapshot = nt.f();
               if (previousSnapshot != null) {
                  this.engine.c().a(B.b().ck(), nt.h(), previousSnapshot, currentSnapshot);
               }
               previousSnapshot = currentSnapshot;
            }
            accWasLive = true;
         } else if (frameReady && accWasLive) {
            System.nanoTime();
            ++liveFrames;
            try {
               // Calibration is marked done on the first live frame, before any sample is taken.
               // The averages of whatever samples arrive are what getFrontWheelRadius and
               // getRearWheelRadius return.
               wheelRadiusCalibrated = true;
               if (this.calibrationSamples < 10000) {
                  // A sample needs aJ() and aL() both below 0.01, or bj() of 0. It also needs
                  // |aN()| below 1.0, aT() above 100.0, and the same signed 0.2 left-right limit
                  // as the AC path.
                  if ((B.b().aJ() < 0.01 && B.b().aL() < 0.01 || B.b().bj() == 0) && Math.abs(B.b().aN()) < 1.0
                        && B.b().aT() > 100.0
                        && Math.abs(B.b().n(c.FRONT_LEFT)) - Math.abs(B.b().n(c.FRONT_RIGHT)) < 0.2
                        && Math.abs(B.b().n(c.REAR_LEFT)) - Math.abs(B.b().n(c.REAR_RIGHT)) < 0.2) {
                     double frontLeft = B.b().aT() / B.b().n(c.FRONT_LEFT);
                     frontLeftWheelRadius.a(frontLeft);
                     double frontRight = B.b().aT() / B.b().n(c.FRONT_RIGHT);
                     frontRightWheelRadius.a(frontRight);
                     double rearLeft = B.b().aT() / B.b().n(c.REAR_LEFT);
                     rearLeftWheelRadius.a(rearLeft);
                     double rearRight = B.b().aT() / B.b().n(c.REAR_RIGHT);
                     rearRightWheelRadius.a(rearRight);
                  }
                  ++this.calibrationSamples;
               }
               // bl receives bQ() when bl holds 0 outside the post-session phases, or whenever u()
               // is 0.0 and bl differs from bQ().
               if (bl.d() == 0.0 && (B.b().bt() != aX.POST_SESSION && B.b().bt() != aX.SESSION_OVER
                     && B.b().bt() != aX.RESULT_UI)) {
                  bl.c((double) B.b().bQ());
               }
               if (B.b().u() == 0.0 && (bl.d() == 0.0 || bl.d() != B.b().bQ())) {
                  bl.c((double) B.b().bQ());
               }
               B.b().m();
               if (B.b().t() > 1 && ok.F().g()) {
                  nt.g();
               }
               if (B.b().v() || B.b().w() || y.bS() && B.b().x()) {
                  try {
                     if (y.dz() != hD.NONE) {
                        this.engine.s().a();
                     }
                  } catch (Exception e) {
                  }
               }
               if (B.b().v()) {
                  currentSnapshot = nt.f();
                  if (previousSnapshot != null) {
                     double timeOffset = 0.0;
                     // With bQ() at or below 0, the snapshot time is shifted by (cl() - bm.cr()) /
                     // bm.cp(). Example: cl() = 130.0, cr() = 100.0 and cp() = 3 give an offset of
                     // 10.0.
                     if (B.b().bQ() <= 0) {
                        timeOffset = (B.b().cl() - bm.cr()) / bm.cp();
                     }
                     this.engine.c().a(B.b().ck() + timeOffset, nt.h(), previousSnapshot, currentSnapshot);
                  }
                  previousSnapshot = currentSnapshot;
               }
               B.a(B.b());
               this.frame = B.b().l();
               try {
                  if (this.engine.S().e() != null) {
                     this.frame.a(this.engine.S().e());
                  }
               } catch (NullPointerException e) {
                  ok.a(e);
               }
               bE currentFrame = this.frame;
               B.b().d();
               this.engine.a(this.frame);
               ++processedFrames;
               // The reset after an engine i() signal is skipped in POST_SESSION, SESSION_OVER and
               // RESULT_UI. When it runs, it also discards the wheel-radius samples.
               if (this.engine.i() && B.b().bt() != aX.SESSION_OVER && B.b().bt() != aX.POST_SESSION
                     && B.b().bt() != aX.RESULT_UI) {
                  frontLeftWheelRadius = new oC();
                  frontRightWheelRadius = new oC();
                  rearLeftWheelRadius = new oC();
                  rearRightWheelRadius = new oC();
                  this.engine.P();
                  bl.a();
                  bm.c();
                  this.engine.h();
               }
            } catch (Exception e) {
               ok.a(e);
            }
         }
      } catch (Exception e) {
         ok.a(e);
      }
      return 0L;
   }

   /**
    * Handles one AMS2 packet. Returns B.s().C().e(), or -1 for a null packet or when most packet
    * types fail to parse.
    */
   public final synchronized long addAMS2Packet(byte[] packet) {
      if (packet == null) {
         if (ok.P()) {
            le.a("AMS2 null packet", Color.CORAL);
         }
         return -1L;
      }
      hT packetType = hT.E_NOT_SET;
      // Packets of these four exact lengths carry no 12-byte header and are typed by length. All
      // others are typed from a header copied from the first 12 bytes. A headerless packet
      // switches the store with bA.c(); a UDP header switches it with bA.e().
      if (packet.length != 20693 && packet.length != 20577 && packet.length != 6400 && packet.length != 513) {
         try {
            ij header = new ij(Arrays.copyOfRange(packet, 0, 12));
            B.s().a(header);
            packetType = hT.b(header.g());
            if (hT.a(header.g()) == hV.UDP && !bA.d()) {
               bA.e();
            }
         } catch (Exception e) {
            ok.a(e);
            return -1L;
         }
      } else {
         if (!bA.b()) {
            bA.c();
         }
         if (packet.length != 20693 && packet.length != 20577) {
            if (packet.length == 513) {
               packetType = hT.M_DRIVER_DATA;
            } else if (packet.length == 6400) {
               packetType = hT.M_PARTICIPANTS_DATA;
            }
         } else {
            packetType = hT.M_FULL_PACKET;
         }
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      boolean frameReady = false;
      // A pending update is flushed before this packet is handled. When bA.b() holds, that happens
      // before anything except a full packet; otherwise before anything except time stats. Those
      // two types decide for themselves whether to emit the frame.
      if (bA.b()) {
         if (updatePending && packetType != hT.M_FULL_PACKET) {
            this.updateAms2Frame();
         }
      } else if (updatePending && packetType != hT.E_TIME_STATS) {
         this.updateAms2Frame();
      }
      switch (packetType) {
         case E_CAR_PHYSICS:
            try {
               io physics = new io(packet);
               // Only physics for the car matching B.s().J() marks an update as pending.
               if (physics.ae() == B.s().J()) {
                  updatePending = true;
               }
               B.s().a(physics);
               try {
                  // Indexes of 16 and above are looked up in q() at the index minus 16; lower ones
                  // are looked up in r(). Example: index 18 reads entry 2 of q().
                  if (B.H() >= 16) {
                     B.s().q().e()[B.H() - 16].c();
                  } else {
                     B.s().r().e()[B.H()].c();
                  }
               } catch (Exception e) {
                  ok.a(e);
               }
               // The calibrated flag is decided from the averages gathered before this packet.
               // This packet's sample is added just below.
               if (!wheelRadiusCalibrated && physics.t() < 0.01 && physics.s() < 0.01 && Math.abs(physics.z()) < 1.0F
                     && physics.w() > 100.0F
                     && Math.abs(physics.c(c.FRONT_LEFT)) - Math.abs(physics.c(c.FRONT_RIGHT)) < 0.1
                     && Math.abs(physics.c(c.REAR_LEFT)) - Math.abs(physics.c(c.REAR_RIGHT)) < 0.1) {
                  float frontAverage = (float) ((double) (physics.w() / -physics.c(c.FRONT_LEFT))
                        + physics.w() / -physics.c(c.FRONT_RIGHT)) / 2.0F;
                  float rearAverage = (float) ((double) (physics.w() / -physics.c(c.REAR_LEFT))
                        + physics.w() / -physics.c(c.REAR_RIGHT)) / 2.0F;
                  // Calibration counts as done only once both axle averages are below 4.0.
                  if (getFrontWheelRadius() < 4.0 && getRearWheelRadius() < 4.0) {
                     wheelRadiusCalibrated = true;
                  }
               }
               // The wheel value is negated, so a negative reading gives a positive radius.
               // Example: w() = 120.0 and c() = -240.0 give 0.5. The left-right limit here is 0.1.
               if (physics.t() < 0.01 && physics.s() < 0.01 && Math.abs(physics.z()) < 1.0F && physics.w() > 100.0F
                     && Math.abs(physics.c(c.FRONT_LEFT)) - Math.abs(physics.c(c.FRONT_RIGHT)) < 0.1
                     && Math.abs(physics.c(c.REAR_LEFT)) - Math.abs(physics.c(c.REAR_RIGHT)) < 0.1) {
                  double frontLeft = physics.w() / -physics.c(c.FRONT_LEFT);
                  frontLeftWheelRadius.a(frontLeft);
                  double frontRight = physics.w() / -physics.c(c.FRONT_RIGHT);
                  frontRightWheelRadius.a(frontRight);
                  double rearLeft = physics.w() / -physics.c(c.REAR_LEFT);
                  rearLeftWheelRadius.a(rearLeft);
                  double rearRight = physics.w() / -physics.c(c.REAR_RIGHT);
                  rearRightWheelRadius.a(rearRight);
               }
            } catch (Exception e) {
               ok.a(e);
               return -1L;
            }
            break;
         case E_RACE_DEFINITION:
            try {
               updatePending = false;
               im raceDefinition = new im(packet);
               // The track key is g() and h() joined. A mismatch with either the known track or
               // the store counts as a track change and resets the engine.
               if (!(raceDefinition.g() + raceDefinition.h()).equals(ok.w().k() + ok.w().h())
                     || !(raceDefinition.g() + raceDefinition.h()).equals(B.s().x() + B.s().y())) {
                  E.v();
                  E.E();
                  E.H();
                  E.y();
                  this.engine.g();
                  updatePending = true;
                  frameReady = true;
               }
               B.s().a(raceDefinition);
               // A new track is registered only when both names are non-empty and f() is above
               // 0.01 (this literal is the float 0.01 widened to double).
               if (raceDefinition.g() != null && raceDefinition.h() != null && !raceDefinition.g().equalsIgnoreCase("")
                     && !raceDefinition.h().equalsIgnoreCase("") && !ok.b(raceDefinition.g() + raceDefinition.h())
                     && raceDefinition.f() > 0.009999999776482582) {
                  ok.a(raceDefinition, (float) raceDefinition.f());
                  try {
                     mC.a(ok.c(raceDefinition.g() + raceDefinition.h()));
                     le.a("Added new track " + raceDefinition.g() + raceDefinition.h() + " to UI", Color.AQUAMARINE);
                  } catch (Exception e) {
                     ok.a(e);
                  }
               }
            } catch (Exception e) {
               ok.a(e);
               return -1L;
            }
            break;
         case E_PARTICIPANTS:
            try {
               updatePending = false;
               if (B.s().C().f() == 1) {
                  il participants = new il(packet);
                  B.s().a(participants);
               } else {
                  il participants = new il(packet);
                  B.s().b(participants);
               }
            } catch (Exception e) {
               ok.a(e);
               return -1L;
            }
            break;
         case E_TIMINGS:
            try {
               iq timings = new iq(packet);
               if (timings.k() == B.s().I()) {
                  updatePending = true;
               }
               double elapsed;
               // Elapsed time comes from the current index. If it went backwards, the code falls
               // back to index 2, then 4, then 6, and only a positive result is passed on.
               if ((elapsed = timings.a(B.H()).D() - B.s().m(B.H())) < 0.0) {
                  elapsed = timings.a(2).D() - B.s().m(2);
               }
               if (elapsed < 0.0) {
                  elapsed = timings.a(4).D() - B.s().m(4);
               }
               if (elapsed < 0.0) {
                  elapsed = timings.a(6).D() - B.s().m(6);
               }
               if (elapsed > 0.0) {
                  bA.a(elapsed);
               }
               this.updateFlags(timings);
               B.s().a(timings);
            } catch (Exception e) {
               ok.a(e);
               return -1L;
            }
            break;
         case E_GAME_STATE:
            try {
               updatePending = false;
               ii gameState = new ii(packet);
               if (B.s().aK() != gameState.i()) {
                  E.E();
                  E.H();
                  E.y();
                  this.engine.g();
                  frameReady = true;
               }
               B.s().a(gameState);
            } catch (Exception e) {
               ok.a(e);
               return -1L;
            }
            break;
         case E_WEATHER_STATE:
            try {
               updatePending = false;
               is weatherState = new is(packet);
               B.s().a(weatherState);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case E_VEHICLENAMES:
            try {
               updatePending = false;
               ir vehicleNames = new ir(packet);
               B.s().a(vehicleNames);
            } catch (Exception e) {
               ok.a(e);
               return -1L;
            }
            break;
         case E_TIME_STATS:
            try {
               // A pending update becomes a frame at time stats, unless bA.b() holds and bs() is
               // more than 1e-8 ahead of br(). In that case it stays pending.
               if (updatePending) {
                  if (!bA.b()) {
                     frameReady = true;
                     updatePending = false;
                  } else if (bA.b() && B.s().bs() - B.s().br() < 1e-08) {
                     frameReady = true;
                  } else {
                     updatePending = true;
                  }
               }
               ip timeStats = new ip(packet);
               B.s().a(timeStats);
            } catch (Exception e) {
               ok.a(e);
               return -1L;
            }
            break;
         case E_PARTICIPANT_VEHICLE_NAMES:
            try {
               updatePending = false;
               // A length of 1452 is parsed as vehicle names. Any other length is parsed as
               // participant vehicles, stored through a() when d().f() is 2 and through b()
               // otherwise.
               if (packet.length == 1452) {
                  ir vehicleNames = new ir(packet);
                  B.s().a(vehicleNames);
               } else {
                  ik participantVehicles = new ik(packet);
                  if (participantVehicles.d().f() == 2) {
                     B.s().a(participantVehicles);
                  } else {
                     B.s().b(participantVehicles);
                  }
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case M_FULL_PACKET:
            try {
               if (updatePending) {
                  frameReady = true;
               }
               updatePending = false;
               by fullPacket = new by(packet);
               // A full packet is stored when its c() is higher than the stored one, or when c()
               // is 0 while the stored one is positive, so a counter restart is accepted. Example:
               // with 500 stored, an incoming 0 is kept and an incoming 499 is not.
               if (fullPacket.c() == 0 && B.s().bc() > 0 || fullPacket.c() > B.s().bc()) {
                  B.s().a(fullPacket);
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case M_PARTICIPANTS_DATA:
            try {
               updatePending = false;
            } catch (Exception e) {
               ok.a(e);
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
      // On an engine i() signal, the reset here runs before this packet's frame is emitted.
      if (this.engine.i()) {
         PacketHandler handler = this;
         this.engine.L();
         handler.engine.P();
         bA.a();
         handler.engine.h();
         if (E.w() && nV.a(handler.frame.al()) != null) {
            ok.a(nV.a(handler.frame.al()));
         }
         bA.h();
      }
      if (frameReady) {
         this.updateAms2Frame();
      }
      return B.s().C().e();
   }

   /**
    * Emits one AMS2 frame, returning false if any step failed. An update counts as timed only when
    * bs() and br() are both above 0.1 and bs() exceeds br() by more than 1e-8.
    */
   private boolean updateAms2Frame() {
      if (B.s().bs() > 0.1 && B.s().br() > 0.1 && B.s().bs() - B.s().br() > 1e-08) {
         ++timedUpdates;
      } else {
         ++untimedUpdates;
      }
      try {
         // a() gets 0.1 while m() for the current index is near zero, and P() * T() while in the
         // garage. Otherwise it gets the product only when I() is at most 1 and the product
         // exceeds f(), so outside the garage the value only rises. Example: P() = 50.0 and T() =
         // 0.8 give 40.0.
         float scaledValue = B.s().P() * B.s().T();
         if (B.s().m(B.H()) < 1e-10) {
            B.s().a(0.1F);
         } else if (B.s().o(B.H()) == hW.PIT_MODE_IN_GARAGE) {
            B.s().a(scaledValue);
         } else if (B.s().I(B.H()) <= 1 && scaledValue > B.s().f()) {
            B.s().a(scaledValue);
         }
         // Sector index 0 clears both iw entries for a car; in bA.b() mode it does so only when
         // u() is 0. Indexes 1 and 2 store c() in iw.a or iw.b, but only when c() is positive.
         for (int carIndex = 0; carIndex < o.a(); carIndex++) {
            switch (B.s().v(carIndex)) {
               case 0:
                  if (bA.b()) {
                     if (B.s().u(carIndex) == 0) {
                        iw.a[carIndex] = 0.0;
                        iw.b[carIndex] = 0.0;
                     }
                     break;
                  }
                  iw.a[carIndex] = 0.0;
                  iw.b[carIndex] = 0.0;
                  break;
               case 1:
                  if (B.s().c(carIndex) > 0.0) {
                     iw.a[carIndex] = B.s().c(carIndex);
                  }
                  break;
               case 2:
                  if (B.s().c(carIndex) > 0.0) {
                     iw.b[carIndex] = B.s().c(carIndex);
                  }
                  break;
               default:
                  break;
            }
         }
         this.frame = B.s().i();
         try {
            if (this.engine.S().d() != null) {
               this.frame.a(this.engine.S().e());
            }
         } catch (NullPointerException e) {
            ok.a(e);
         }
         bE currentFrame = this.frame;
         B.s().s();
         try {
            bA store = B.s();
            // Each getter result is handed to nt in this order. A NullPointerException skips the
            // rest of the list.
            try {
               store.j();
               store.k();
               store.l();
               store.m();
               store.aR();
               nt.M();
               store.aS();
               nt.N();
               store.aV();
               nt.O();
               store.aW();
               nt.P();
               store.bt().c();
               nt.Q();
               nt.d((double) store.aS());
               store.aQ();
               nt.S();
               store.aT();
               nt.T();
            } catch (NullPointerException e) {
               ok.a(e);
            }
         } catch (NullPointerException e) {
            ok.a(e);
         }
         try {
            if (bA.b()) {
               this.engine.s().a();
            }
         } catch (Exception e) {
            ok.a(e);
         }
         currentSnapshot = nt.f();
         if (B.s().bb() && previousSnapshot != null) {
            this.engine.c().a(bA.g(), nt.h(), previousSnapshot, currentSnapshot);
         }
         previousSnapshot = currentSnapshot;
         this.engine.a(this.frame);
         ++processedFrames;
         return true;
      } catch (Exception e) {
         ok.a(e);
         return false;
      }
   }

   /**
    * Dirt Rally packets must be exactly 264 bytes, or -1 is returned. A packet whose first 25
    * bytes are all zero counts as empty.
    */
   public final synchronized long addDirtRallyPacket(byte[] packet) {
      if (packet.length != 264) {
         return -1L;
      }
      this.emptyPacket = true;
      for (int index = 0; index < 25; ++index) {
         if (packet[index] != 0) {
            this.emptyPacket = false;
            // Any non-empty packet re-arms the one-time save for the next run of empty packets.
            if (this.idleHandled) {
               this.idleHandled = false;
            }
            break;
         }
      }
      boolean wasEmpty = this.emptyPacket;
      B.q().b(packet);
      if (!this.emptyPacket) {
         ok.a(B.q().c() > 0 ? bR.DR_RX.g() : bR.DR_RALLY.g());
      }
      if (!this.emptyPacket) {
         B.a(B.q());
         double previousProgress = 0.0;
         // Progress is read before and after engine.a, so crossing 50.0 calls S().a once per
         // crossing. Example: 49.8 then 50.1 fires; 50.1 then 50.4 does not.
         if (this.engine.S().d() != null) {
            previousProgress = this.engine.S().d().B();
         }
         this.engine.a(B.q().b());
         double currentProgress = this.engine.S().d().B();
         if (this.engine.S() != null && previousProgress < 50.0 && currentProgress >= 50.0) {
            this.engine.S().a(this.engine.b(this.engine.S().d()));
         }
         B.q();
         // Index 0 is named "Player" and filled from y and bO on every non-empty packet.
         nt.a(0, "Player");
         nt.b(0, y.cx());
         nt.d(0, bO.b());
         nt.c(0, bO.c());
         nt.e(0, bO.d());
         nt.v(0, 0);
         return B.q().e();
      }
      // an empty packet ends the stage once: the recording is saved
      if (!this.idleHandled && B.q().c() != bR.DR_RX.a()) {
         this.idleHandled = true;
         String fileName = this.engine.S().b(false);
         this.engine.N();
         this.engine.O();
         this.engine.a(new File(fileName).getName());
      }
      return 0L;
   }

   /**
    * Uses the same 264-byte and 25-byte empty rules as addDirtRallyPacket, but an empty packet
    * only returns 0 and saves nothing.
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
      B.w().b(packet);
      if (!this.emptyPacket) {
         ok.a(B.w().g().h());
      }
      if (!this.emptyPacket) {
         B.a(B.w());
         B.w().c();
         double previousProgress = 0.0;
         if (this.engine.S().d() != null) {
            previousProgress = this.engine.S().d().B();
         }
         // With o() of 1, a() gets l() * x(), or 0 when l() is not above 1e-10.
         if (B.w().o() == 1) {
            if (B.w().l() > 1e-10) {
               B.w().a(B.w().l() * B.w().x());
            } else {
               B.w().a(0.0F);
            }
         }
         this.engine.a(B.w().a());
         double currentProgress = this.engine.S().d().B();
         if (this.engine.S() != null && previousProgress < 50.0 && currentProgress >= 50.0) {
            this.engine.S().a(this.engine.b(this.engine.S().d()));
         }
         return gX.D();
      }
      boolean wasIdleHandled = this.idleHandled;
      return 0L;
   }

   public final void countPrimaryTick() {
      ++this.tickCount;
   }

   public final void countSecondaryTick() {
      ++this.tickCount;
   }

   /**
    * Uses the same rules as addDirtRallyPacket. Here a failure in engine.O() is logged, and the
    * save still goes on to engine.a.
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
      B.r().b(packet);
      if (!this.emptyPacket) {
         ok.a(B.r().h());
      }
      if (!this.emptyPacket) {
         B.a(B.r());
         double previousProgress = 0.0;
         if (this.engine.S().d() != null) {
            previousProgress = this.engine.S().d().B();
         }
         this.engine.a(B.r().d());
         double currentProgress = this.engine.S().d().B();
         if (this.engine.S() != null && previousProgress < 50.0 && currentProgress >= 50.0) {
            this.engine.S().a(this.engine.b(this.engine.S().d()));
         }
         B.r().e();
         return B.r().j();
      }
      // an empty packet ends the stage once: the recording is saved
      if (!this.idleHandled && B.r().f() != bY.DR_RX.a()) {
         this.idleHandled = true;
         String fileName = this.engine.S().b(false);
         this.engine.N();
         try {
            this.engine.O();
         } catch (Exception e) {
            ok.a(e);
         }
         this.engine.a(new File(fileName).getName());
      }
      return 0L;
   }

   /**
    * Handles text or binary packets. The comma split is made before the format test, and a text
    * packet with anything other than exactly 27 fields is dropped.
    */
   public final synchronized long addTextOrBinaryPacket(byte[] packet) {
      long result = 0L;
      if (packet == null) {
         if (ok.P()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": packet was null");
         }
         return -1L;
      }
      if (packet.length == 0) {
         return -1L;
      }
      // In debug mode, packets shorter than 100 bytes are printed as UTF-8.
      if (ok.P() && packet.length < 100) {
         String text = new String(ByteBuffer.wrap(packet).array(), StandardCharsets.UTF_8);
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": \n+++++++++\n" + text);
      }
      boolean frameReady = false;
      String[] fields = new String(packet).split(",");
      if (!hi.a(ByteBuffer.wrap(packet))) {
         // text packets carry 27 comma separated values
         if (fields.length == 27) {
            try {
               B.d().a(new hk(fields));
            } catch (Exception e) {
               ok.a(e);
            }
         }
      } else {
         try {
            lastBinaryPacket = hi.a(packet);
         } catch (Exception e) {
            ok.a(e);
            return -1L;
         }
         if (lastBinaryPacket != null) {
            try {
               // The result is a() times 10000, truncated. Example: 12.34567 gives 123456.
               result = (long) (lastBinaryPacket.a() * 10000.0F);
               B.d().a(lastBinaryPacket.a());
               hj firstPart = lastBinaryPacket.a(new hj());
               hc timingPart = lastBinaryPacket.a(new hc());
               hr secondPart = lastBinaryPacket.a(new hr());
               hv thirdPart = lastBinaryPacket.a(new hv());
               hx fourthPart = lastBinaryPacket.a(new hx());
               hs fifthPart = lastBinaryPacket.a(new hs());
               if (firstPart != null) {
                  B.d().a(firstPart);
               }
               if (timingPart != null) {
                  // A frame is due when i() is positive and differs from the stored q(), or when
                  // i() is not positive and b() is above 100.0.
                  if (timingPart.i() > 0.0F) {
                     if (Math.abs(timingPart.i() - B.d().q()) > 1e-10) {
                        frameReady = true;
                     }
                  } else if (timingPart.b() > 100.0F) {
                     frameReady = true;
                  }
                  // On a change of l(): 1 clears both splits, 2 sets the first split to the
                  // midpoint of the new and stored i(), and 3 sets the second to that midpoint
                  // minus v(). Example: stored 40.0 and new 40.2 give 40.1. These lines read the
                  // stored timing, so B.d().a(timingPart) must stay after them.
                  if (timingPart.l() > 0 && timingPart.l() != B.d().r()) {
                     if (timingPart.l() == 1) {
                        ht.a(0.0);
                        ht.b(0.0);
                     }
                     if (timingPart.l() == 2) {
                        ht.a((timingPart.i() + B.d().q()) / 2.0);
                        ht.b(0.0);
                     }
                     if (timingPart.l() == 3) {
                        ht.b((timingPart.i() + B.d().q()) / 2.0 - ht.v());
                     }
                  }
                  B.d().a(timingPart);
               }
               if (secondPart != null) {
                  B.d().a(secondPart);
               }
               if (thirdPart != null) {
                  B.d().a(thirdPart);
               }
               if (fourthPart != null) {
                  B.d().a(fourthPart);
               }
               if (fifthPart != null) {
                  B.d().a(fifthPart);
               }
            } catch (Exception e) {
               ok.a(e);
            }
         } else if (ok.P()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": it was null?");
         }
      }
      try {
         if (frameReady) {
            B.d().j();
            this.frame = B.d().i();
            result = this.engine.a(this.frame);
            bE currentFrame = this.frame;
            ++processedFrames;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      return result;
   }

   /**
    * Handles one PC2 packet with the same framing as AMS2, except that only lengths 20577, 6400
    * and 513 are headerless.
    */
   public final synchronized long addPC2Packet(byte[] packet) {
      if (firstPc2Packet && ok.Z()) {
         le.a("Tried to add first PC2 packet", Color.CORAL);
      }
      if (packet == null) {
         le.a("PC2 null packet", Color.CORAL);
         return -1L;
      }
      hT packetType = hT.E_NOT_SET;
      if (packet.length != 20577 && packet.length != 6400 && packet.length != 513) {
         try {
            ij header = new ij(Arrays.copyOfRange(packet, 0, 12));
            B.e().a(header);
            packetType = hT.b(header.g());
            if (hT.a(header.g()) == hV.UDP && !iA.d()) {
               iA.e();
            }
         } catch (Exception e) {
            ok.a(e);
            return -1L;
         }
      } else {
         if (!iA.b()) {
            iA.c();
         }
         switch (packet.length) {
            case 513:
               packetType = hT.M_DRIVER_DATA;
               break;
            case 6400:
               packetType = hT.M_PARTICIPANTS_DATA;
               break;
            case 20577:
               packetType = hT.M_FULL_PACKET;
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
      if (iA.b()) {
         if (updatePending && packetType != hT.M_FULL_PACKET) {
            this.updatePc2Frame();
         }
      } else if (updatePending && packetType != hT.E_TIME_STATS) {
         this.updatePc2Frame();
      }
      switch (packetType) {
         case E_CAR_PHYSICS:
            try {
               io physics = new io(packet);
               if (physics.ae() == B.e().J()) {
                  updatePending = true;
               }
               B.e().a(physics);
               // Sampling needs w() above 150. The limit drops to 80 for vehicle class 14 and to
               // 100 for class 158. If the class lookup fails, the default stays.
               int speedThreshold = 150;
               try {
                  int vehicleClass;
                  if (B.H() >= 16) {
                     vehicleClass = B.e().u().e()[B.H() - 16].c();
                  } else {
                     vehicleClass = B.e().t().e()[B.H()].c();
                  }
                  if (vehicleClass == 14) {
                     speedThreshold = 80;
                  }
                  if (vehicleClass == 158) {
                     speedThreshold = 100;
                  }
               } catch (Exception e) {
                  ok.a(e);
               }
               if (!wheelRadiusCalibrated && physics.t() < 0.01 && physics.s() < 0.01 && Math.abs(physics.z()) < 1.0F
                     && physics.w() > speedThreshold
                     && Math.abs(physics.c(c.FRONT_LEFT)) - Math.abs(physics.c(c.FRONT_RIGHT)) < 0.1
                     && Math.abs(physics.c(c.REAR_LEFT)) - Math.abs(physics.c(c.REAR_RIGHT)) < 0.1) {
                  float frontAverage = (float) ((double) (physics.w() / -physics.c(c.FRONT_LEFT))
                        + physics.w() / -physics.c(c.FRONT_RIGHT)) / 2.0F;
                  float rearAverage = (float) ((double) (physics.w() / -physics.c(c.REAR_LEFT))
                        + physics.w() / -physics.c(c.REAR_RIGHT)) / 2.0F;
                  if (getFrontWheelRadius() < 4.0 && getRearWheelRadius() < 4.0) {
                     wheelRadiusCalibrated = true;
                  }
               }
               if (physics.t() < 0.01 && physics.s() < 0.01 && Math.abs(physics.z()) < 1.0F && physics.w() > speedThreshold
                     && Math.abs(physics.c(c.FRONT_LEFT)) - Math.abs(physics.c(c.FRONT_RIGHT)) < 0.1
                     && Math.abs(physics.c(c.REAR_LEFT)) - Math.abs(physics.c(c.REAR_RIGHT)) < 0.1) {
                  double frontLeft = physics.w() / -physics.c(c.FRONT_LEFT);
                  frontLeftWheelRadius.a(frontLeft);
                  double frontRight = physics.w() / -physics.c(c.FRONT_RIGHT);
                  frontRightWheelRadius.a(frontRight);
                  double rearLeft = physics.w() / -physics.c(c.REAR_LEFT);
                  rearLeftWheelRadius.a(rearLeft);
                  double rearRight = physics.w() / -physics.c(c.REAR_RIGHT);
                  rearRightWheelRadius.a(rearRight);
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case E_RACE_DEFINITION:
            try {
               updatePending = false;
               im raceDefinition = new im(packet);
               // Resets when f() is above 0.0001 and differs from either the store or the known
               // track, or when f() is below 1e-6.
               if ((raceDefinition.f() != B.e().z() || raceDefinition.f() != ok.w().b()) && raceDefinition.f() > 0.0001
                     || raceDefinition.f() < 1e-06) {
                  E.v();
                  E.E();
                  E.H();
                  E.y();
                  this.engine.g();
                  frameReady = true;
               }
               B.e().a(raceDefinition);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case E_PARTICIPANTS:
            try {
               updatePending = false;
               if (B.e().n().f() == 1) {
                  il participants = new il(packet);
                  B.e().a(participants);
               } else {
                  il participants = new il(packet);
                  B.e().b(participants);
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case E_TIMINGS:
            try {
               iq timings = new iq(packet);
               if (timings.k() == B.e().I()) {
                  updatePending = true;
               }
               double elapsed;
               if ((elapsed = timings.a(B.H()).D() - B.e().n(B.H())) < 0.0) {
                  elapsed = timings.a(2).D() - B.e().n(2);
               }
               if (elapsed < 0.0) {
                  elapsed = timings.a(4).D() - B.e().n(4);
               }
               if (elapsed < 0.0) {
                  elapsed = timings.a(6).D() - B.e().n(6);
               }
               if (elapsed > 0.0) {
                  iA.a(elapsed);
               }
               if (nT.F()) {
                  ob origin = nT.H();
                  for (int carIndex = 0; carIndex < 32; carIndex++) {
                     try {
                        // Only cars with g() below 2 and Q() within 50 of ok.w().b() are
                        // positioned. Such a car is passed with X and Z negated when its squared
                        // X-Z distance from the origin is over 2500 (50 units) and s() is
                        // positive; otherwise it is passed as zeros. Y is left out of the
                        // distance. Example: dX = 30 and dZ = 45 give 2925.
                        if (timings.a(carIndex).g() < 2 && B.e().Q(carIndex) > ok.w().b() - 50.0) {
                           double deltaX = timings.a(carIndex).d() - origin.getX();
                           double deltaZ = timings.a(carIndex).f() - origin.getZ();
                           double deltaY = timings.a(carIndex).e() - origin.getY();
                           if (Math.pow(deltaX, 2.0) + Math.pow(deltaZ, 2.0) > 2500.0 && timings.a(carIndex).s() > 0) {
                              iA.a(carIndex, -deltaX, deltaY, -deltaZ);
                           } else {
                              iA.a(carIndex, 0.0, 0.0, 0.0);
                           }
                        }
                     } catch (Exception e) {
                        ok.a(e);
                     }
                  }
               }
               this.updateFlags(timings);
               B.e().a(timings);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case E_GAME_STATE:
            try {
               updatePending = false;
               ii gameState = new ii(packet);
               if (B.e().aw() != gameState.h() || gameState.e() != B.e().r().e()) {
                  E.E();
                  E.H();
                  E.y();
                  this.engine.g();
                  frameReady = true;
               }
               B.e().a(gameState);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case E_WEATHER_STATE:
            try {
               updatePending = false;
               is weatherState = new is(packet);
               B.e().a(weatherState);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case E_VEHICLENAMES:
            try {
               updatePending = false;
               ir vehicleNames = new ir(packet);
               B.e().a(vehicleNames);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case E_TIME_STATS:
            try {
               if (updatePending) {
                  if (!iA.b()) {
                     frameReady = true;
                     updatePending = false;
                  } else if (iA.b() && B.e().bb() - B.e().ba() < 1e-08) {
                     frameReady = true;
                  } else {
                     updatePending = true;
                  }
               }
               ip timeStats = new ip(packet);
               B.e().a(timeStats);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case E_PARTICIPANT_VEHICLE_NAMES:
            try {
               updatePending = false;
               if (packet.length == 1452) {
                  ir vehicleNames = new ir(packet);
                  B.e().a(vehicleNames);
               } else {
                  ik participantVehicles = new ik(packet);
                  // Here d().f() == 2 goes to b(), the reverse of the mapping in the AMS2 handler.
                  if (participantVehicles.d().f() == 2) {
                     B.e().b(participantVehicles);
                  } else {
                     B.e().a(participantVehicles);
                  }
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case M_FULL_PACKET:
            try {
               if (updatePending) {
                  frameReady = true;
               }
               updatePending = false;
               iy fullPacket = new iy(packet);
               // A full packet whose v() differs from the stored aw() resets the engine and emits
               // a frame.
               if (fullPacket.v() != B.e().aw()) {
                  E.E();
                  E.H();
                  E.y();
                  this.engine.g();
                  frameReady = true;
               }
               if (fullPacket.b() == 0 && B.e().aS() > 0 || fullPacket.b() > B.e().aS()) {
                  B.e().a(fullPacket);
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case M_PARTICIPANTS_DATA:
            try {
               updatePending = false;
               new of(packet);
               B.e();
            } catch (Exception e) {
               ok.a(e);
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
      if (this.engine.i()) {
         PacketHandler handler = this;
         this.engine.L();
         handler.engine.P();
         iA.a();
         iA.h();
         handler.engine.h();
      }
      if (frameReady) {
         this.updatePc2Frame();
      }
      if (firstPc2Packet && ok.Z()) {
         le.a("Added first PC2 packet", Color.CORAL);
         firstPc2Packet = false;
      }
      return B.e().n().e();
   }

   /**
    * An update counts as timed whenever bb() exceeds ba() by more than 1e-8. Unlike AMS2, there is
    * no 0.1 floor.
    */
   private boolean updatePc2Frame() {
      if (B.e().bb() - B.e().ba() > 1e-08) {
         ++timedUpdates;
      } else {
         ++untimedUpdates;
      }
      // When B.x() is more than 1e-5 above the store's Y(), B.x() is set back to Y().
      if (B.x() - B.e().Y() > 1e-05) {
         double value = B.e().Y();
         iA store = B.e();
         int vehicleIndex = store.v();
         store.P(vehicleIndex);
         ok.w().b();
         store.Q(vehicleIndex);
         B.a(value);
      }
      B.x();
      B.e().Y();
      try {
         float scaledValue = B.e().O() * B.e().S();
         // Here a negative n() selects 0.1, where AMS2 tests for a value near zero.
         if (B.e().n(B.H()) < 0.0) {
            B.e();
            iA.a(0.1F);
         } else if (B.e().r(B.H()) == hW.PIT_MODE_IN_GARAGE) {
            B.e();
            iA.a(scaledValue);
         } else if (B.e().M(B.H()) <= 1 && scaledValue > B.e().f()) {
            B.e();
            iA.a(scaledValue);
         }
         for (int carIndex = 0; carIndex < o.a(); carIndex++) {
            switch (B.e().y(carIndex)) {
               case 0:
                  if (iA.b()) {
                     if (B.e().x(carIndex) == 0) {
                        iw.a[carIndex] = 0.0;
                        iw.b[carIndex] = 0.0;
                     }
                     break;
                  }
                  iw.a[carIndex] = 0.0;
                  iw.b[carIndex] = 0.0;
                  break;
               case 1:
                  if (B.e().c(carIndex) > 0.0) {
                     iw.a[carIndex] = B.e().c(carIndex);
                  }
                  break;
               case 2:
                  if (B.e().c(carIndex) > 0.0) {
                     iw.b[carIndex] = B.e().c(carIndex);
                  }
                  break;
               default:
                  break;
            }
         }
         this.frame = B.e().i();
         try {
            if (this.engine.ae() != null) {
               this.frame.a(this.engine.S().e());
            }
         } catch (NullPointerException e) {
            ok.a(e);
         }
         bE currentFrame = this.frame;
         B.e().v();
         try {
            iA store = B.e();
            store.j();
            store.k();
            store.l();
            store.m();
         } catch (NullPointerException e) {
            ok.a(e);
         }
         try {
            if (iA.b()) {
               this.engine.s().a();
            }
         } catch (Exception e) {
            ok.a(e);
         }
         currentSnapshot = nt.f();
         if (previousSnapshot != null) {
            this.engine.c().a(iA.g(), nt.h(), previousSnapshot, currentSnapshot);
         }
         previousSnapshot = currentSnapshot;
         this.engine.a(this.frame);
         ++processedFrames;
         return true;
      } catch (Exception e) {
         ok.a(e);
         return false;
      }
   }

   /**
    * Handles full-state packets. Five-byte packets are stored as short packets and return 0.
    * Packets below 1944 bytes return -1. Packets are accepted when they are 39320 bytes or je.a
    * passes; any other length returns 0 without a frame. engine.h() runs first for every non-null
    * packet.
    */
   public final synchronized long addFullStatePacket(byte[] packet) {
      long result = 0L;
      if (packet == null) {
         if (ok.P()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": packet was null");
         }
         return -1L;
      }
      boolean frameReady = false;
      this.engine.h();
      if (packet.length == 5) {
         js shortPacket = new js(packet);
         B.t().a(shortPacket);
         return 0L;
      }
      if (packet.length < 1944) {
         return -1L;
      }
      if (packet.length == 39320 || je.a(packet)) {
         je state = new je(packet);
         if (y.dx() != iX.NONE) {
            if (y.dx() == iX.BRAKE_BIAS_UP && !E.j() && state.ag() > B.t().R()) {
               E.k();
            }
            if (y.dx() == iX.BRAKE_BIAS_DOWN && !E.j() && state.ag() < B.t().R()) {
               E.k();
            }
         }
         // A B() that is more than one below the stored k() is treated as a restart.
         if (state.B() + 1 < B.t().k()) {
            this.engine.g();
            E.y();
         }
         if (state.r() != B.t().N().a()) {
            this.engine.g();
         }
         if (jd.a(state.m(), 6).f() < 0.0F && jc.a(state.m()) == jc.NOT_SET && jd.a(state.m(), 6) != jd.NOT_SET) {
            System.out.println(jd.a(state.m(), 6).name() + "(" + state.m() + ", " + state.n() + "f, 75.0f, 24.5f),");
            jd.a(state.m(), 6).a(state.n());
         }
         if (state.o() != B.t().C()) {
            E.y();
            this.engine.g();
         }
         // A track change is either both names differing or m() differing.
         if (!state.k().equals(B.t().F()) && !state.l().equals(B.t().G()) || state.m() != B.t().E()) {
            E.v();
            E.y();
            this.engine.g();
         }
         if (state.al() > 0) {
            // For each of 128 cars, sector stamps use the midpoint of the new j().e() and the
            // stored ak(). Example: 100.0 and 100.2 give 100.1. The comparisons read the store
            // before B.t().a(state).
            for (int carIndex = 0; carIndex < 128; carIndex++) {
               int carId = state.d(carIndex).d().k();
               double sessionTime = (state.j().e() + B.t().ak()) / 2.0;
               if (state.d(carIndex).k() != B.t().n(carIndex)) {
                  B.t();
                  jt.a(carId, sessionTime);
               }
               if (state.d(carIndex).j() == h.SECTOR_2 && B.t().e(carIndex).j() == h.SECTOR_1) {
                  B.t();
                  jt.a(carId, h.SECTOR_1, sessionTime);
               }
               if (state.d(carIndex).j() == h.SECTOR_3 && B.t().e(carIndex).j() == h.SECTOR_2) {
                  B.t();
                  jt.a(carId, h.SECTOR_2, sessionTime);
               }
               if (state.d(carIndex).j() == h.SECTOR_1 && B.t().e(carIndex).j() == h.SECTOR_3) {
                  B.t();
                  jt.a(carId, h.SECTOR_3, sessionTime);
               }
            }
         }
         jt.a(state.j().f());
         B.t().a(state);
         jo flags = state.y();
         ++this.flagUpdates;
         int carCount = nt.t();
         for (int carIndex = 0; carIndex < carCount; carIndex++) {
            nt.b(carIndex, f.NO_FLAG);
            // Chequered applies to every index. Sector yellows go to the slot given by
            // h.SECTOR_x.a().
            if (flags.e() == 1) {
               nt.b(carIndex, f.CHEQUERED);
            }
         }
         if (flags.a(h.SECTOR_1) == 1) {
            nt.b(h.SECTOR_1.a(), f.YELLOW);
         }
         if (flags.a(h.SECTOR_2) == 1) {
            nt.b(h.SECTOR_2.a(), f.YELLOW);
         }
         if (flags.a(h.SECTOR_3) == 1) {
            nt.b(h.SECTOR_3.a(), f.YELLOW);
         }
         frameReady = true;
      }
      if (this.engine.i()) {
         this.engine.L();
      }
      if (frameReady) {
         this.frame = B.t().d();
         bE currentFrame = this.frame;
         B.t().e();
         currentSnapshot = nt.f();
         try {
            if (previousSnapshot != null) {
               this.engine.c().a(B.t().ak(), nt.h(), previousSnapshot, currentSnapshot);
            }
         } catch (Exception e) {
            ok.a(e);
         }
         try {
            this.engine.s().a();
         } catch (Exception e) {
            ok.a(e);
         }
         previousSnapshot = currentSnapshot;
         result = this.engine.a(this.frame);
         ++processedFrames;
      }
      return result;
   }

   /**
    * Handles scoring and telemetry packets. Five-byte packets return 1. A 585-byte packet is
    * treated as vehicle scoring whatever its first byte says.
    */
   public final synchronized long addScoringTelemetryPacket(byte[] packet) {
      long result = 0L;
      if (packet == null) {
         if (ok.P()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": packet was null");
         }
         return -1L;
      }
      if (packet.length == 0) {
         if (ok.P()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": packet was []");
         }
         return -1L;
      }
      boolean frameReady = false;
      this.engine.h();
      if (packet.length == 5) {
         jK shortPacket = new jK(packet);
         B.u().a(shortPacket);
         return 1L;
      }
      jD packetType = jD.a(packet[0]);
      if (packet.length == 585) {
         packetType = jD.VehcleScoringV01;
      }
      switch (packetType) {
         case TelemetryV01:
            try {
               jN telemetry = new jN(packet);
               if (telemetry.c() != this.lastVehicleId) {
                  this.lastVehicleId = telemetry.c();
               }
               B.u().d();
               if (jQ.a(telemetry.c()) == null) {
                  B.u().d();
                  jQ.a(this.lastVehicleId, telemetry);
               }
               try {
                  if (telemetry.f() > B.u().g(telemetry.c())) {
                     B.u();
                     jR.a(telemetry.c(), B.u().f(telemetry.c()));
                  }
                  // Entering SECTOR_1 from any other sector clears both splits and calls c and d
                  // on jQ for that vehicle.
                  if (telemetry.C() == h.SECTOR_1) {
                     jR scoring = B.u();
                     int vehicleId = telemetry.c();
                     h previousSector;
                     if (scoring.e(vehicleId) != null) {
                        scoring.d();
                        previousSector = jQ.a(vehicleId).C();
                     } else {
                        previousSector = h.NOT_SET;
                     }
                     if (previousSector != h.SECTOR_1) {
                        jR.a(telemetry.c(), h.SECTOR_1, 0.0);
                        jR.a(telemetry.c(), h.SECTOR_2, 0.0);
                        B.u().d();
                        jQ.c(telemetry.c());
                        B.u().d();
                        jQ.d(telemetry.c());
                     }
                  }
                  int sectorNumber = telemetry.C().b();
                  B.u().d();
                  // Moving to a higher sector records SECTOR_1 from d() on reaching SECTOR_2, and
                  // SECTOR_2 from f() on reaching SECTOR_3.
                  if (sectorNumber > jQ.a(telemetry.c()).C().b()) {
                     if (telemetry.C() == h.SECTOR_2) {
                        jR.a(telemetry.c(), h.SECTOR_1, telemetry.d());
                        B.u().d();
                        int vehicleId = telemetry.c();
                        jR.a(telemetry.c(), h.SECTOR_1);
                        jQ.c(vehicleId);
                     } else if (telemetry.C() == h.SECTOR_3) {
                        jR.a(telemetry.c(), h.SECTOR_2, B.u().f(telemetry.c()));
                        B.u().d();
                        int vehicleId = telemetry.c();
                        jR.a(telemetry.c(), h.SECTOR_2);
                        jQ.d(vehicleId);
                     }
                  }
               } catch (Exception e) {
                  ok.a(e);
               }
               try {
                  if (telemetry.c() == B.v()) {
                     if (y.dw() != jF.NONE) {
                        if (y.dw() == jF.BRAKE_BIAS_UP && !E.j() && telemetry.K() < B.u().a().K()) {
                           E.k();
                        }
                        if (y.dw() == jF.BRAKE_BIAS_DOWN && !E.j() && telemetry.K() > B.u().a().K()) {
                           E.k();
                        }
                     }
                     if (telemetry.e() != B.u().a().e()) {
                        B.u().g();
                     }
                     // A lap number going back calls h() and then g(); any lap change calls g().
                     if (telemetry.e() < B.u().a().e()) {
                        B.u().h();
                        B.u().g();
                     }
                     jR scoring = B.u();
                     // Distance since the previous packet uses the average of the new and stored
                     // k() times the elapsed difference. Example: 40.0 and 44.0 over 0.1 give 4.2.
                     // The same value is passed to a() and b().
                     double speed = telemetry.k();
                     B.u().d();
                     double averageSpeed = (speed + jQ.a(telemetry.c()).k()) / 2.0;
                     double elapsed = telemetry.M();
                     B.u().d();
                     scoring.a(averageSpeed * (elapsed - jQ.a(telemetry.c()).M()));
                     jR scoringAgain = B.u();
                     double speedAgain = telemetry.k();
                     B.u().d();
                     double averageSpeedAgain = (speedAgain + jQ.a(telemetry.c()).k()) / 2.0;
                     double elapsedAgain = telemetry.M();
                     B.u().d();
                     scoringAgain.b(averageSpeedAgain * (elapsedAgain - jQ.a(telemetry.c()).M()));
                     B.u().a(telemetry);
                  }
               } catch (Exception e) {
                  ok.a(e);
               }
               try {
                  B.u().d();
                  if (jQ.a(telemetry.c()) != null) {
                     double elapsed = telemetry.M();
                     B.u().d();
                     // Distance is added only when elapsed time moved forward.
                     if (elapsed > jQ.a(telemetry.c()).M()) {
                        B.u().d();
                        int vehicleId = telemetry.c();
                        double speed = telemetry.k();
                        B.u().d();
                        double averageSpeed = (speed + jQ.a(telemetry.c()).k()) / 2.0;
                        double currentElapsed = telemetry.M();
                        B.u().d();
                        jQ.a(vehicleId, averageSpeed * (currentElapsed - jQ.a(telemetry.c()).M()));
                     }
                  }
               } catch (NullPointerException e) {
                  ok.a(e);
               }
               carListCheck: {
                  try {
                     B.u().d();
                     if (jQ.b(telemetry.c()) != null) {
                        B.u().d();
                        // These two car names, and an empty vehicle name, skip car-list
                        // registration.
                        if (jQ.b(telemetry.c()).h().equalsIgnoreCase("Radical SR3 RSX")) {
                           break carListCheck;
                        }
                        B.u().d();
                        if (jQ.b(telemetry.c()).h().equalsIgnoreCase("StockCar 2018 CUP") || telemetry.i().isEmpty()) {
                           break carListCheck;
                        }
                     }
                     if (!ok.f(telemetry.i())) {
                        try {
                           B.u().d();
                           if (jQ.b(telemetry.c()) != null) {
                              B.u().d();
                              String carName = jQ.a(telemetry.c()).h();
                              B.u().d();
                              if (carName.equalsIgnoreCase(jQ.b(telemetry.c()).d())) {
                                 String vehicleName = telemetry.i();
                                 B.u().d();
                                 ok.a(vehicleName, jQ.b(telemetry.c()).h(), telemetry.y());
                              }
                           }
                        } catch (Exception e) {
                           ok.a(e);
                        }
                     }
                  } catch (Exception e) {
                     ok.a(e);
                  }
               }
               try {
                  B.u().d();
                  if (jQ.a(telemetry.c()) != null) {
                     int lap = telemetry.e();
                     B.u().d();
                     // A lap increase resets the vehicle's jQ.b value to 0.0.
                     if (lap > jQ.a(telemetry.c()).e()) {
                        B.u().d();
                        jQ.b(telemetry.c(), 0.0);
                     }
                  }
               } catch (NullPointerException e) {
                  ok.a(e);
               }
               try {
                  B.u().d();
                  if (jQ.a(telemetry.c()) != null) {
                     B.u().d();
                     if (jQ.a(telemetry.c()) != null) {
                        double elapsed = telemetry.M();
                        B.u().d();
                        if (!(elapsed > jQ.a(telemetry.c()).M())) {
                           B.u().d();
                           jQ.a(telemetry.c());
                        }
                     } else {
                        B.u().d();
                        jQ.a(telemetry.c());
                     }
                  }
               } catch (NullPointerException e) {
                  ok.a(e);
               }
               if (telemetry.c() == B.v()) {
                  double elapsed = telemetry.M();
                  jR scoring = B.u();
                  int playerId = B.v();
                  // Only the car matching B.v() emits a frame. Its elapsed time must differ from
                  // the stored one (compared with -0.0 when nothing is stored), and a scoring
                  // packet must have arrived since startup.
                  if (Math.abs(elapsed - (scoring.e(playerId) != null ? scoring.e(playerId).M() : -0.0)) > 0.0
                        && scoringReceived) {
                     frameReady = true;
                  }
               }
               B.u().d();
               // The telemetry is stored last, so every comparison above sees the previous packet.
               jQ.a(telemetry.c(), telemetry);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case ScoringV01:
            try {
               jL scoringInfo = new jL(packet);
               if (scoringInfo.e() != B.u().c().e()) {
                  E.y();
                  this.engine.g();
               }
               if (!ok.d(scoringInfo.c())) {
                  ok.a(scoringInfo.c(), scoringInfo.h());
                  E.v();
                  this.engine.g();
                  try {
                     mC.a(ok.c(ok.e(scoringInfo.c())));
                     le.a("Added new track " + scoringInfo.c() + " to UI", Color.AQUAMARINE);
                  } catch (Exception e) {
                     ok.a(e);
                  }
               } else if (ok.d(scoringInfo.c())) {
                  Math.abs(ok.c(ok.e(scoringInfo.c())).b() - scoringInfo.h());
               }
               if (!scoringInfo.c().equals(B.u().m())) {
                  E.v();
                  E.y();
                  this.engine.g();
               }
               if (!this.engine.i() && B.u().c().e() != scoringInfo.e()) {
                  this.engine.g();
                  E.y();
                  jR.e();
               }
               if (!this.engine.i() && B.u().c().j() != jC.GREEN_FLAG && scoringInfo.j() == jC.GREEN_FLAG) {
                  this.engine.g();
                  E.y();
                  jR.e();
               }
               if (!this.engine.i() && B.u().c().j() != scoringInfo.j()) {
                  this.engine.g();
                  E.y();
                  jR.e();
               }
               // Green flag after countdown, formation, grid walk-through or recon laps calls
               // jR.S().
               if (scoringInfo.j() == jC.GREEN_FLAG && (B.u().c().j() == jC.COUNTDOWN || B.u().c().j() == jC.FORMATION_LAP
                     || B.u().c().j() == jC.GRID_WALK_THROUGH || B.u().c().j() == jC.RECON_LAPS)) {
                  scoringInfo.D();
                  jR.S();
               }
               scoringReceived = true;
               B.u().a(scoringInfo);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case GraphicsV01:
         case ScoringMessages:
            break;
         case VehcleScoringV01:
            try {
               this.addVehicleScoring(packet);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case VehicleScoringAll:
            try {
               if (jP.a(packet)) {
                  int vehicleCount = jO.a(packet);
                  B.u().Y(vehicleCount);
                  // The first zero count and the later recovery are each reported once. Only a
                  // positive stored time counts as an active zero stretch.
                  if (vehicleCount == 0 && zeroPacketsSince < 0.0) {
                     le.a("Zero packets coming in!", Color.CORAL);
                     zeroPacketsSince = B.u().n();
                     B.u();
                  } else if (vehicleCount > 0 && zeroPacketsSince > 0.0) {
                     le.a("Getting again normal packets.", Color.YELLOWGREEN);
                     zeroPacketsSince = -1.0;
                     B.u();
                  }
                  // vehicle records of 584 bytes follow the count byte
                  int offset = 1;
                  for (int vehicleIndex = 0; vehicleIndex < vehicleCount; vehicleIndex++) {
                     // Example: a count of 3 reads bytes 1 to 1752. A packet shorter than that
                     // throws, which is caught below, and the earlier vehicles stay stored.
                     this.addVehicleScoring(Arrays.copyOfRange(packet, offset, offset + 584));
                     offset += 584;
                  }
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         default:
            if (ok.P() && packet[0] != 0) {
               // In debug mode an unknown non-zero type throws out of this method, because the
               // default branch is outside every try. Otherwise it returns -1.
               throw new IllegalArgumentException("bad type: " + packet[0]);
            }
            return -1L;
      }
      B.u();
      int scoringVehicle = jR.Q();
      if (this.lastVehicleId == scoringVehicle && B.u().K(scoringVehicle) > 0.0 && !(B.u().K(scoringVehicle) < 50.0)) {
         B.u().K(scoringVehicle);
         ok.w().b();
      }
      if (this.engine.i()) {
         E.E();
         E.H();
         E.y();
         E.v();
         this.engine.L();
      }
      if (frameReady) {
         B.u().j();
         this.frame = B.u().f();
         bE currentFrame = this.frame;
         nt.ba(B.v());
         currentSnapshot = nt.f();
         try {
            if (previousSnapshot != null) {
               this.engine.c().a(B.u().f(B.v()), nt.h(), previousSnapshot, currentSnapshot);
            }
         } catch (Exception e) {
            ok.a(e);
         }
         try {
            this.engine.s().a();
         } catch (Exception e) {
            ok.a(e);
         }
         try {
            this.engine.ai().a();
         } catch (Exception e) {
            ok.a(e);
         }
         previousSnapshot = currentSnapshot;
         result = this.engine.a(this.frame);
         ++processedFrames;
         if (this.engine.i()) {
            zeroPacketsSince = -1.0;
            this.engine.P();
            B.u().i();
            this.engine.h();
         }
      }
      return result;
   }

   /**
    * Stores one 584-byte vehicle record. A vehicle with e() set becomes B.v().
    */
   private void addVehicleScoring(byte[] packet) {
      jP vehicle = new jP(packet);
      ok.P();
      if (vehicle.b() != this.lastVehicleId) {
         this.lastVehicleId = vehicle.b();
      }
      B.u().d();
      if (jQ.a(vehicle.b()) != null) {
         B.u().d();
         if (jQ.b(vehicle.b()) == null) {
            B.u().d();
            jQ.a(this.lastVehicleId, vehicle);
         }
      } else {
         B.u().d();
         jQ.a(this.lastVehicleId, vehicle);
      }
      if (!vehicle.c().equals(B.u().I(vehicle.b()))) {
         B.u();
         jR.b(vehicle.b());
      }
      if (vehicle.e() && B.v() != vehicle.b()) {
         B.a(vehicle.b());
      }
      if (vehicle.e()) {
         B.u();
         if (!(vehicle.k() > ok.w().b() - 100.0) && vehicle.k() < 100.0) {
            vehicle.k();
         }
         B.u().d();
         if (jQ.b(vehicle.b()) != null) {
            B.u().d();
            // For that vehicle, an i() below the stored one or a J() that differs from j() resets
            // the engine.
            if (jQ.b(vehicle.b()).i() > vehicle.i() || B.u().J(vehicle.b()) != vehicle.j()) {
               E.y();
               this.engine.g();
            }
         }
      }
      try {
         B.u().d();
         if (jQ.b(vehicle.b()) != null) {
            double distance = vehicle.k();
            B.u().d();
            if (Math.abs(distance - jQ.b(vehicle.b()).k()) > 0.0) {
               B.u().d();
               jQ.b(vehicle.b(), vehicle.k());
            }
         }
      } catch (Exception e) {
         ok.a(e);
      }
      B.u().d();
      jQ.a(vehicle.b(), vehicle);
   }

   /**
    * Classic packets must match cd.j() exactly. The frame is sent before the store is updated, and
    * a g() lower than the stored one triggers engine.g(). On failure the result is
    * Random.nextInt(), which can be any int, including -1. The four methods below follow the same
    * pattern.
    */
   public final synchronized long addClassicPacket(byte[] packet) {
      if (packet == null) {
         if (ok.P()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + " failed due to NULL");
         }
         return -1L;
      }
      if (packet.length != cd.j()) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": Wrong size of packet for "
               + cd.class + " was " + packet.length);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         cd data = new cd(packet);
         this.frame = data.d();
         bE currentFrame = this.frame;
         this.engine.a(this.frame);
         ++processedFrames;
         if (B.f() != null && data.g() < B.f().g()) {
            this.engine.g();
         }
         B.a(data);
         B.f().e();
         if (this.engine.i()) {
            this.engine.P();
            this.engine.h();
         }
         return data.i();
      } catch (Exception e) {
         ok.a(e);
         return this.random.nextInt();
      }
   }

   public final synchronized long addClassicExtendedPacket(byte[] packet) {
      if (packet == null) {
         return -1L;
      }
      if (packet.length != cg.k()) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": Wrong size of packet for "
               + cg.class + " was " + packet.length);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         cg data = new cg(packet);
         this.frame = data.d();
         bE currentFrame = this.frame;
         this.engine.a(this.frame);
         ++processedFrames;
         if (B.g() != null && data.g() < B.g().g()) {
            this.engine.g();
         }
         B.a(data);
         B.g().e();
         if (this.engine.i()) {
            this.engine.P();
            this.engine.h();
         }
         return data.j();
      } catch (Exception e) {
         ok.a(e);
         return this.random.nextInt();
      }
   }

   public final synchronized long addClassicCompactPacket(byte[] packet) {
      if (packet == null) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + " failed due to NULL");
         return -1L;
      }
      if (packet.length != cj.j()) {
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         cj data = new cj(packet);
         this.frame = data.d();
         bE currentFrame = this.frame;
         this.engine.a(this.frame);
         ++processedFrames;
         if (B.h() != null && data.f() < B.h().f()) {
            this.engine.g();
         }
         B.a(data);
         B.h().e();
         if (this.engine.i()) {
            this.engine.P();
            this.engine.h();
         }
         return data.k();
      } catch (Exception e) {
         ok.a(e);
         return this.random.nextInt();
      }
   }

   public final synchronized long addClassicDetailedPacket(byte[] packet) {
      if (packet == null) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + " failed due to NULL");
         return -1L;
      }
      if (packet.length != cm.i()) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": Wrong size of packet for "
               + cm.class + " was " + packet.length);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         cm data = new cm(packet);
         this.frame = data.d();
         bE currentFrame = this.frame;
         this.engine.a(this.frame);
         ++processedFrames;
         if (B.i() != null && data.g() < B.i().g()) {
            this.engine.g();
         }
         B.a(data);
         B.i().e();
         if (this.engine.i()) {
            this.engine.P();
            this.engine.h();
         }
         return data.k();
      } catch (Exception e) {
         ok.a(e);
         return this.random.nextInt();
      }
   }

   public final synchronized long addClassicStatusPacket(byte[] packet) {
      if (packet == null) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + " failed due to NULL");
         return -1L;
      }
      if (packet.length != cq.l()) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": Wrong size of packet for "
               + cq.class + " was " + packet.length);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         cq data = new cq(packet);
         this.frame = data.a();
         bE currentFrame = this.frame;
         this.engine.a(this.frame);
         ++processedFrames;
         if (B.j() != null && data.g() < B.j().g()) {
            this.engine.g();
         }
         B.a(data);
         B.j().p();
         if (this.engine.i()) {
            this.engine.P();
            this.engine.h();
         }
         return data.n();
      } catch (Exception e) {
         ok.a(e);
         return this.random.nextInt();
      }
   }

   public final synchronized long addBinaryTelemetryPacket(byte[] packet) {
      if (packet == null) {
         if (ok.P()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + " failed due to NULL");
         }
         return -1L;
      }
      // Only 1289-byte packets are handled. 10-byte packets are rejected without a log.
      if (packet.length != 1289) {
         if (ok.P() && packet.length != 10) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": Wrong size of packet for "
                  + cD.class + " was " + packet.length);
         }
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      try {
         cD data = new cD(packet);
         this.frame = data.s();
         bE currentFrame = this.frame;
         data.q();
         this.frame.o(data.d());
         this.frame.p(data.e());
         this.frame.q(data.f());
         this.frame.a(data.l() == 0 ? nm.OFF : nm.ON);
         if (B.k() != null && data.c() < B.k().c()) {
            this.engine.g();
         }
         B.a(data);
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         B.k().t();
         currentSnapshot = nt.f();
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (previousSnapshot != null) {
            this.engine.c().a(B.k().c(), nt.h(), previousSnapshot, currentSnapshot);
         }
      } catch (Exception e) {
      }
      // After a parse failure this.frame keeps its previous value, and that frame is sent again.
      long result = this.engine.a(this.frame);
      ++processedFrames;
      previousSnapshot = currentSnapshot;
      if (this.engine.i()) {
         this.engine.P();
         this.engine.h();
      }
      return result;
   }

   public final synchronized long addF12018Packet(byte[] packet) {
      if (packet == null) {
         return -1L;
      }
      // The first two bytes, read through ow.b, must give 2018. A packet shorter than two bytes
      // throws to the caller.
      if (ow.b(packet[0], packet[1]) != 2018) {
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      cY header = new cY(Arrays.copyOfRange(packet, 0, 21));
      if (B.l().g() == null) {
         B.l().a(header);
      }
      boolean frameChanged = false;
      try {
         // The comparison is with the previous packet's header, which is stored only at the end of
         // this method.
         if (header.h() != B.l().g().h()) {
            frameChanged = true;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      boolean sessionEnded = false;
      try {
         // "SEND" ends the session on every occurrence. "SSTA" starts one only when the phase is
         // not already K.a.
         if (header.e() == cM.Event.a() && new cW(packet).f().equalsIgnoreCase("SEND")) {
            sessionEnded = true;
            sessionPhase = K.b;
            this.engine.L();
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         cW event;
         if (header.e() == cM.Event.a() && (event = new cW(packet)).f().equalsIgnoreCase("SSTA") && sessionPhase != K.a) {
            this.engine.b();
            B.l().a(event);
            E.B();
            this.engine.ao();
            E.E();
            E.y();
            E.H();
            this.engine.g();
            sessionPhase = K.a;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         header.i();
         B.l().g().i();
      } catch (Exception e) {
         ok.a(e);
      }
      if (B.l().k() == null || B.l().k().f().equalsIgnoreCase("#--#")) {
         cW emptyEvent = new cW();
         emptyEvent.b();
         E.B();
         E.v();
         E.B();
         E.y();
         E.E();
         E.H();
         this.engine.g();
         sessionPhase = K.a;
         try {
            B.l().a(emptyEvent);
         } catch (Exception e) {
            ok.a(e);
         }
      }
      // The frame is emitted before this packet's data is stored, so it holds only the packets of
      // the previous frame id.
      if (frameChanged || sessionEnded) {
         try {
            B.l().b();
            currentSnapshot = nt.f();
         } catch (Exception e) {
            ok.a(e);
         }
         try {
            if (previousSnapshot != null) {
               this.engine.c().a(B.l().g().g(), nt.h(), previousSnapshot, currentSnapshot);
            }
         } catch (Exception e) {
            ok.a(e);
         }
         try {
            if (y.dz() != hD.NONE) {
               this.engine.s().a();
            }
         } catch (Exception e) {
         }
         previousSnapshot = currentSnapshot;
         try {
            this.frame = B.l().a();
            bE currentFrame = this.frame;
            B.l().d();
            this.engine.a(this.frame);
            ++processedFrames;
         } catch (Exception e) {
            ok.a(e);
         }
      }
      switch (header.f()) {
         case Motion:
            try {
               da motion = new da(packet);
               B.l().a(motion);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Session:
            try {
               dc session = new dc(packet);
               B.l().a(session);
               if (ok.U() != b.a(session.e())) {
                  ok.a(b.a(session.e()));
                  if (ok.F().j()) {
                     E.v();
                     E.B();
                     E.E();
                     this.engine.g();
                  }
               }
               if (ok.U() != b.a(session.e())) {
                  ok.a(b.a(session.e()));
               }
               if (ok.F().c() == 0) {
                  ok.a(eg.a(session.j()).h());
               }
               dc currentSession = session;
               ++this.flagUpdates;
               nt.aT(currentSession.p());
               for (int zoneIndex = 0; zoneIndex < currentSession.p(); zoneIndex++) {
                  nt.b(zoneIndex, currentSession.a(zoneIndex).d());
                  nt.V(zoneIndex, currentSession.a(zoneIndex).b());
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case LapData:
            try {
               cZ lapData = new cZ(packet);
               // Index 255 is excluded before the lap data is indexed. The indexed car's x()
               // changing to 1 triggers E.v and E.E.
               if (header.i() != 255 && B.l().j().a(header.i()).x() != 1 && lapData.a(header.i()).x() == 1) {
                  E.v();
                  E.E();
               }
               B.l().a(lapData);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Event:
            try {
               cW event = new cW(packet);
               B.l().a(event);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Participants:
            try {
               db participants = new db(packet);
               B.l().a(participants);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarSetups:
            try {
               cT setups = new cT(packet);
               B.l().a(setups);
               B.l().c();
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarTelemetry:
            try {
               cV carTelemetry = new cV(packet);
               B.l().a(carTelemetry);
               E.a(cQ.a(carTelemetry.d()));
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarStatus:
            try {
               cU carStatus = new cU(packet);
               B.l().a(carStatus);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         default:
            break;
      }
      B.l().a(header);
      if (this.engine.i()) {
         this.engine.P();
         this.engine.h();
      }
      return header.h();
   }

   public final synchronized long addF12019Packet(byte[] packet) {
      if (packet == null) {
         return -1L;
      }
      if (ow.b(packet[0], packet[1]) != 2019) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
               + ".addF12019Packet(byte[]: wrong format " + ow.b(packet[0], packet[1]));
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      dF header = new dF();
      try {
         header = new dF(Arrays.copyOfRange(packet, 0, 23));
         if (B.m().h() == null) {
            B.m().a(header);
         }
      } catch (Exception e) {
         ok.a(e);
      }
      boolean frameChanged = false;
      try {
         if (header.h() > 0 && header.h() != B.m().h().h()) {
            frameChanged = true;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      boolean sessionEnded = false;
      try {
         if (header.f() == dq.Event.a() && new dC(packet).f().equalsIgnoreCase("SEND")) {
            sessionEnded = true;
            sessionPhase = K.b;
            this.engine.L();
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         dC event;
         if (header.f() == dq.Event.a() && (event = new dC(packet)).f().equalsIgnoreCase("SSTA") && sessionPhase != K.a) {
            this.engine.b();
            B.m().a(event);
            E.v();
            nt.b().a(-1.0);
            this.engine.g();
            sessionPhase = K.a;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         header.i();
         B.m().h().i();
      } catch (Exception e) {
         ok.a(e);
      }
      if (B.m().m() || B.m().i() == dE.NTST) {
         dC emptyEvent = new dC();
         emptyEvent.b();
         E.B();
         E.v();
         E.B();
         E.y();
         E.E();
         E.H();
         nt.b().a(-1.0);
         this.engine.g();
         sessionPhase = K.a;
         try {
            B.m().a(emptyEvent);
         } catch (Exception e) {
            ok.a(e);
         }
      }
      try {
         if (frameChanged || sessionEnded) {
            B.m().b();
            currentSnapshot = nt.f();
            try {
               if (previousSnapshot != null) {
                  this.engine.c().a(B.m().h().g(), nt.h(), previousSnapshot, currentSnapshot);
               }
            } catch (Exception e) {
            }
            try {
               if (y.dz() != hD.NONE) {
                  this.engine.s().a();
               }
            } catch (Exception e) {
            }
            previousSnapshot = currentSnapshot;
            try {
               this.frame = B.m().a();
               bE currentFrame = this.frame;
               B.m().d();
               this.engine.a(this.frame);
               ++processedFrames;
            } catch (Exception e) {
            }
         }
      } catch (Exception e) {
         ok.a(e);
      }
      switch (header.e()) {
         case Motion:
            try {
               dH motion = new dH(packet);
               B.m().a(motion);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Session:
            try {
               dJ session = new dJ(packet);
               if (B.m().w() == ds.SC_FORMATION_LAP && session.t() != ds.SC_FORMATION_LAP) {
                  E.B();
                  this.engine.g();
               }
               B.m().a(session);
               if (ok.U() != b.a(session.e())) {
                  ok.a(b.a(session.e()));
                  if (ok.F().j()) {
                     E.v();
                     E.B();
                     E.E();
                     this.engine.g();
                  }
               }
               if (ok.U() != b.a(session.e())) {
                  ok.a(b.a(session.e()));
               }
               if (ok.F().c() == 0) {
                  ok.a(session.k().f());
               }
               dJ currentSession = session;
               ++this.flagUpdates;
               nt.aT(currentSession.s());
               for (int zoneIndex = 0; zoneIndex < currentSession.s(); zoneIndex++) {
                  nt.b(zoneIndex, currentSession.a(zoneIndex).d());
                  nt.V(zoneIndex, currentSession.a(zoneIndex).b());
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case LapData: {
            dG lapData = new dG(packet);
            try {
               if (header.i() != 255 && B.m().k(header.i()) != null && B.m().s(header.i()) != 1
                     && lapData.a(header.i()).x() == 1) {
                  E.v();
                  E.E();
               }
            } catch (Exception e) {
               ok.a(e);
            }
            B.m().a(lapData);
            break;
         }
         case Event:
            try {
               dC event = new dC(packet);
               if (event.g() == dE.SSTA) {
                  this.engine.P();
               }
               event.g();
               dE endCode = dE.SEND;
               if (event.g() == dE.FTLP) {
                  nt.b().a(nt.H(event.h()));
                  nt.b().a(event.i());
                  nt.b().b(B.m().D(event.h()));
               }
               B.m().a(event);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Participants:
            try {
               dI participants = new dI(packet);
               B.m().a(participants);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarSetups:
            try {
               dz setups = new dz(packet);
               B.m().a(setups);
               B.m().c();
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarTelemetry:
            try {
               dB carTelemetry = new dB(packet);
               B.m().a(carTelemetry);
               E.a(cQ.a(carTelemetry.d()));
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarStatus:
            try {
               dA carStatus = new dA(packet);
               B.m().a(carStatus);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         default:
            if (ok.P()) {
               throw new IllegalArgumentException("Unknown id" + header.f());
            }
            return -1L;
      }
      B.m().a(header);
      if (this.engine.i()) {
         this.engine.P();
         this.engine.h();
      }
      return header.h();
   }

   public final synchronized long addF12020Packet(byte[] packet) {
      try {
         return this.processF12020Packet(packet);
      } catch (Exception e) {
         ok.a(e);
         return 0L;
      }
   }

   private long processF12020Packet(byte[] packet) {
      if (packet == null) {
         return -1L;
      }
      try {
         if (ow.b(packet[0], packet[1]) != 2020) {
            return -1L;
         }
      } catch (Exception e) {
         ok.a(e);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      ex header = new ex();
      try {
         header = new ex(Arrays.copyOfRange(packet, 0, 24));
         if (B.n().f() == null) {
            B.n().a(header);
         }
         // Headers with i() of 42424242 or g() of 666 are dropped. They have already been counted
         // and, if none was stored yet, kept as the stored header.
         if (header.i() == 42424242L || header.g() == 666) {
            return -1L;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      boolean frameChanged = false;
      try {
         if (header.k() > 0 && header.k() != B.n().f().k()) {
            frameChanged = true;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (header.e() == dZ.LobbyInfo || header.e() == dZ.FinalClassification) {
            B.n().V();
            frameChanged = true;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      boolean sessionEnded = false;
      try {
         if (header.h() == dZ.Event.a()) {
            et event = new et(packet);
            if (event.f() == ev.SEND) {
               sessionEnded = true;
               frameChanged = true;
               sessionPhase = K.b;
               this.engine.L();
            }
            if (event.f() == ev.SSTA && sessionPhase != K.a) {
               this.engine.b();
               B.n().c(event);
               E.v();
               nt.b().a(-1.0);
               this.engine.g();
               sessionPhase = K.a;
            }
         }
         if (header.h() == dZ.FinalClassification.a()) {
            if (!sessionEnded) {
               this.engine.L();
            }
            frameChanged = true;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         header.l();
         B.n().f().l();
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (B.n().y() == null || B.n().E() == ev.NTST) {
            et emptyEvent = new et();
            emptyEvent.g();
            E.v();
            E.B();
            E.y();
            E.E();
            E.H();
            nt.b().a(-1.0);
            this.engine.g();
            sessionPhase = K.a;
            try {
               B.n().c(emptyEvent);
            } catch (Exception e) {
               ok.a(e);
            }
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (frameChanged || sessionEnded) {
            B.n().c();
            currentSnapshot = nt.f();
            try {
               if (previousSnapshot != null) {
                  this.engine.c().a(B.n().f().j(), nt.h(), previousSnapshot, currentSnapshot);
               }
            } catch (Exception e) {
               ok.a(e);
            }
            try {
               if (y.dz() != hD.NONE) {
                  this.engine.s().a();
               }
            } catch (Exception e) {
               ok.a(e);
            }
            previousSnapshot = currentSnapshot;
            try {
               // An index from 0 to 21 builds a full frame. Any other index only refreshes three
               // fields on the last frame.
               if (header.l() >= 0 && header.l() < 22 && header.l() != 255) {
                  this.frame = B.n().b();
                  bE currentFrame = this.frame;
                  B.n().g();
                  this.engine.a(this.frame);
                  ++processedFrames;
               } else {
                  this.frame.a(B.n().m());
                  this.frame.n((double) B.n().w());
                  this.frame.b(B.n().n());
                  this.engine.a(this.frame);
                  ++processedFrames;
               }
            } catch (Exception e) {
               ok.a(e);
            }
         }
      } catch (Exception e) {
         ok.a(e);
      }
      switch (header.e()) {
         case Motion:
            try {
               B.n().a(new eA(packet));
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Session:
            try {
               eC session = new eC(packet);
               if (B.n().r() == nn.SC_FORMATION_LAP && session.s() != nn.SC_FORMATION_LAP) {
                  E.B();
                  this.engine.g();
               }
               B.n().a(session);
               if (ok.U() != b.a(session.e())) {
                  ok.a(b.a(session.e()));
                  if (ok.F().j()) {
                     E.v();
                     E.B();
                     E.E();
                     this.engine.g();
                  }
               }
               if (ok.F().c() == 0) {
                  ok.a(session.k().h());
                  if (ok.P()) {
                     System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": set to "
                           + ny.a(session.j()).e());
                  }
               }
               eC currentSession = session;
               ++this.flagUpdates;
               nt.aT(currentSession.r());
               for (int zoneIndex = 0; zoneIndex < currentSession.r(); zoneIndex++) {
                  nt.b(zoneIndex, currentSession.b(zoneIndex).d());
                  nt.V(zoneIndex, currentSession.b(zoneIndex).b());
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case LapData:
            try {
               ey lapData = new ey(packet);
               if (header.l() != 255 && B.n().i(header.l()) != null) {
                  eF store = B.n();
                  int playerIndex = header.l();
                  if (store.x().a(playerIndex).x() != ec.INACTIVE && lapData.a(header.l()).x() == ec.INACTIVE) {
                     E.v();
                     E.E();
                  }
               }
               B.n().a(lapData);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Event:
            try {
               et event = new et(packet);
               if (event.l() == B.H()) {
                  B.n();
                  eF.d(event);
               }
               if (event.l() != B.H()) {
                  B.n();
                  eF.e(event);
               }
               if (event.f() == ev.DRSE) {
                  eF.U();
               }
               if (event.f() == ev.SPTP) {
                  if (event.l() == B.H()) {
                     eF.b(event);
                  } else {
                     eF.a(event);
                  }
               }
               if (event.f() == ev.DRSD) {
                  eF.T();
                  eF.R();
               }
               if (event.f() == ev.SSTA) {
                  this.engine.P();
               }
               if (event.f() == ev.FTLP) {
                  nt.b().a(nt.H(event.l()));
                  nt.b().a(event.m());
                  nt.b().b(B.n().Y(event.l()));
               }
               le.a(event.b(), Color.YELLOW);
               eF.a(event.l(), event);
               B.n().c(event);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Participants:
            try {
               B.n().a(new eB(packet));
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarSetups:
            try {
               B.n().a(new eq(packet));
               B.n().d();
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarTelemetry:
            try {
               B.n().a(new es(packet));
               E.a(cQ.a(B.n().I()));
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarStatus:
            try {
               er carStatus = new er(packet);
               // a tyre change is recorded as a synthetic "TYCH" event
               for (int carIndex = 0; carIndex < 22; carIndex++) {
                  if (carStatus.a(carIndex).q() != B.n().H(carIndex).q()) {
                     eF.a(carIndex, new et(new String[]{Integer.toString(carStatus.f().f()), Integer.toString(carStatus.f().n()),
                           Integer.toString(carStatus.f().o()), Integer.toString(carStatus.f().g()),
                           Integer.toString(carStatus.f().h()), Long.toString(carStatus.f().i()),
                           Float.toString(carStatus.f().j()), Integer.toString(carStatus.f().k()),
                           Integer.toString(carStatus.f().l()), Integer.toString(carStatus.f().m()), "TYCH",
                           Integer.toString(carIndex), Integer.toString(nt.B(carIndex)),
                           Integer.toString(B.n().H(carIndex).p()), Integer.toString(B.n().H(carIndex).r()),
                           Integer.toString(carStatus.a(carIndex).p()), Integer.toString(carStatus.a(carIndex).r())}));
                  }
               }
               B.n().a(carStatus);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case FinalClassification:
            // Consecutive FinalClassification packets are handled once, and the next one counts
            // again after a packet of another type.
            if (lastF12020PacketType != dZ.FinalClassification) {
               try {
                  B.n().a(new ew(packet));
                  this.engine.Q().a(B.n().N());
               } catch (Exception e) {
                  ok.a(e);
               }
            }
            break;
         case LobbyInfo:
            try {
               B.n().a(new ez(packet));
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         default:
            break;
      }
      lastF12020PacketType = header.e();
      B.n().a(header);
      if (this.engine.i()) {
         this.engine.P();
         this.engine.h();
      }
      return header.k();
   }

   public final synchronized long addF12021Packet(byte[] packet) {
      try {
         return this.processF12021Packet(packet);
      } catch (Exception e) {
         ok.a(e);
         return -1L;
      }
   }

   /**
    * A null packet is logged in debug mode and then rejected by the catch around the format read,
    * which returns -1.
    */
   private synchronized long processF12021Packet(byte[] packet) {
      if (packet == null && ok.P()) {
         System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ".addF12021Packet: null");
      }
      try {
         ow.b(packet[0], packet[1]);
      } catch (Exception e) {
         ok.a(e);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      boolean frameChanged = false;
      fw header = new fw();
      try {
         header = new fw(Arrays.copyOfRange(packet, 0, 24));
         if (B.o().V() == null) {
            frameChanged = true;
         } else if (header.j() != B.o().V().j()) {
            frameChanged = true;
         }
         // Start tracking resets when, with lights out, the header time is more than 15.0 past the
         // monitor's c(), or when the time is below c(). Example: c() = 100.0 and i() = 115.5
         // reset.
         if (startMonitor != null && (lightsOut && header.i() - startMonitor.c() > 15.0 || header.i() < startMonitor.c())) {
            if (y.da()) {
               startMonitor.b(B.o().E(header.k()));
            }
            resetStart();
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (header.d() == eW.LobbyInfo || header.d() == eW.FinalClassification) {
            B.o().d();
            frameChanged = true;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      boolean sessionEnded = false;
      try {
         if (header.g() == eW.Event.a()) {
            fs event = new fs(packet);
            if (event.g() == fu.SEND) {
               sessionEnded = true;
               frameChanged = true;
               sessionPhase = K.b;
               this.engine.L();
            }
            if (event.g() == fu.SSTA && sessionPhase != K.a) {
               this.engine.b();
               try {
                  if (event.p() >= 0) {
                     event.a(B.o().ap(event.p()));
                  } else {
                     event.a(B.o().ap(B.H()));
                  }
               } catch (Exception e) {
                  ok.a(e);
                  event.a(0);
               }
               B.o().e(event);
               E.v();
               nt.b().a(-1.0);
               this.engine.g();
               sessionPhase = K.a;
            }
         }
         if (header.g() == eW.FinalClassification.a()) {
            if (!sessionEnded) {
               this.engine.L();
            }
            frameChanged = true;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (header.k() != B.o().V().k() && ok.Z()) {
            le.a("Driver INDEX Changed", Color.CORAL);
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (B.o().ak() == null) {
            fs emptyEvent = new fs();
            emptyEvent.h();
            E.v();
            E.B();
            E.y();
            E.E();
            E.H();
            nt.b().a(-1.0);
            this.engine.g();
            sessionPhase = K.a;
            try {
               B.o().e(emptyEvent);
            } catch (Exception e) {
               ok.a(e);
            }
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (frameChanged || sessionEnded) {
            B.o().b();
            currentSnapshot = nt.f();
            try {
               if (previousSnapshot != null) {
                  this.engine.c().a(B.o().V().i(), nt.h(), previousSnapshot, currentSnapshot);
               }
            } catch (Exception e) {
               ok.a(e);
            }
            try {
               if (y.dz() != hD.NONE) {
                  this.engine.s().a();
               }
            } catch (Exception e) {
               ok.a(e);
            }
            previousSnapshot = currentSnapshot;
            try {
               if (header.k() != 255 && header.k() >= 0 && header.k() < o.d) {
                  this.frame = B.o().a();
                  bE currentFrame = this.frame;
                  B.o().W();
                  this.engine.a(this.frame);
                  ++processedFrames;
               } else {
                  if (this.frame == null) {
                     this.frame = new bE();
                  }
                  this.frame.a(B.o().T());
                  this.frame.n((double) B.o().C());
                  this.frame.b(B.o().U());
                  this.engine.a(this.frame);
                  ++processedFrames;
               }
            } catch (Exception e) {
               ok.a(e);
            }
            if (startLightsShown) {
               jv startData = B.o().a(header.k());
               startData.a(lightsOut);
               startMonitor.a(startData);
            }
         }
      } catch (Exception e) {
         ok.a(e);
      }
      // Records the elapsed time once: the monitor must have a start (c() above 0), no value yet
      // (d() negative), and a frame with E() above 0.1.
      if (this.frame != null && startMonitor != null && startMonitor.c() > 0.0 && startMonitor.d() < 0.0 && this.frame.E() > 0.1) {
         startMonitor.a(header.i() - startMonitor.c());
      }
      B.o().a(header);
      switch (header.d()) {
         case Motion:
            try {
               fz motion = new fz(packet);
               B.o().a(motion);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Session:
            try {
               fB session = new fB(packet);
               if (session.k() != ok.x() && B.H() == 255) {
                  E.v();
                  E.B();
                  this.engine.g();
               }
               if (B.o().S() == nn.SC_FORMATION_LAP && session.r() != nn.SC_FORMATION_LAP) {
                  E.B();
                  this.engine.g();
               }
               B.o().a(session);
               if (ok.U() != b.a(session.d())) {
                  ok.a(b.a(session.d()));
                  if (ok.F().j()) {
                     E.v();
                     E.B();
                     E.E();
                     this.engine.g();
                  }
               }
               if (ok.F().c() == 0) {
                  ok.a(session.j().h());
               }
               fB currentSession = session;
               ++this.flagUpdates;
               nt.aT(currentSession.q());
               for (int zoneIndex = 0; zoneIndex < currentSession.q(); zoneIndex++) {
                  nt.b(zoneIndex, currentSession.b(zoneIndex).d());
                  nt.V(zoneIndex, currentSession.b(zoneIndex).b());
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case LapData:
            try {
               fx lapData = new fx(packet);
               if (ok.P()) {
                  for (int carIndex = 0; carIndex < o.d; carIndex++) {
                     if (lapData.a(carIndex) != null && lapData.a(carIndex).h() > maxLapValue) {
                        maxLapValue = lapData.a(carIndex).h();
                     }
                  }
               }
               if (header.k() != 255 && B.o().aj(header.k()) != null) {
                  fF store = B.o();
                  int playerIndex = header.k();
                  if (store.ac().a(playerIndex).v() != eZ.INACTIVE && lapData.a(header.k()).v() == eZ.INACTIVE) {
                     E.v();
                     E.E();
                     E.H();
                  }
               }
               B.o().a(lapData);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Event:
            try {
               fs event = new fs(packet);
               // STLG with l() below 2 restarts tracking, STLG with l() above 3 marks the lights
               // shown, and LGOT marks lights out.
               if (event.g() == fu.STLG && event.l() < 2) {
                  resetStart();
               }
               if (event.g() == fu.LGOT) {
                  lightsOut = true;
               }
               if (event.g() == fu.STLG && event.l() > 3 && !startLightsShown) {
                  startLightsShown = true;
               }
               try {
                  if (event.p() >= 0) {
                     event.a(B.o().ap(event.p()));
                  } else {
                     event.a(B.o().ap(B.H()));
                  }
               } catch (Exception e) {
                  ok.a(e);
                  event.a(0);
               }
               E.a(cQ.a(B.o().i()));
               if (event.p() == B.H()) {
                  B.o();
                  fF.a(event);
               }
               if (event.p() != B.H()) {
                  B.o();
                  fF.b(event);
               }
               if (event.g() == fu.DRSE) {
                  fF.n();
               }
               if (event.g() == fu.SPTP) {
                  if (event.p() == B.H()) {
                     fF.d(event);
                  } else {
                     fF.c(event);
                  }
               }
               if (event.g() == fu.DRSD) {
                  fF.h();
               }
               if (event.g() == fu.SSTA) {
                  this.engine.P();
               }
               if (event.g() == fu.FTLP) {
                  nt.b().a(nt.H(event.p()));
                  nt.b().a(event.q());
                  nt.b().b(B.o().I(event.p()));
               }
               fF.a(event.p(), event);
               B.o().e(event);
            } catch (IllegalArgumentException e) {
               ok.a(e);
            }
            break;
         case Participants:
            try {
               fA participants = new fA(packet);
               B.o().a(participants);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarSetups:
            try {
               fp setups = new fp(packet);
               B.o().a(setups);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarTelemetry:
            try {
               fr carTelemetry = new fr(packet);
               B.o().a(carTelemetry);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarStatus:
            try {
               fq carStatus = new fq(packet);
               // a tyre change is recorded as a synthetic "TYCH" event
               for (int carIndex = 0; carIndex < o.d; carIndex++) {
                  // A tyre change is also reported when u() drops.
                  if (carStatus.a(carIndex).q() != B.o().f(carIndex).q() || carStatus.a(carIndex).u() < B.o().f(carIndex).u()) {
                     fF.a(carIndex, new fs(new String[]{Integer.toString(carStatus.e().e()), Integer.toString(carStatus.e().m()),
                           Integer.toString(carStatus.e().n()), Integer.toString(carStatus.e().f()),
                           Integer.toString(carStatus.e().g()), Long.toString(carStatus.e().h()),
                           Float.toString(carStatus.e().i()), Integer.toString(carStatus.e().j()),
                           Integer.toString(carStatus.e().k()), Integer.toString(carStatus.e().l()), "TYCH",
                           Integer.toString(carIndex), Integer.toString(nt.B(carIndex)),
                           Integer.toString(B.o().f(carIndex).p()), Integer.toString(B.o().f(carIndex).r()),
                           Integer.toString(carStatus.a(carIndex).p()), Integer.toString(carStatus.a(carIndex).r())}));
                  }
               }
               B.o().a(carStatus);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case FinalClassification:
            try {
               fv classification = new fv(packet);
               B.o().a(classification);
               this.engine.Q().a(classification);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case LobbyInfo:
            try {
               fy lobbyInfo = new fy(packet);
               B.o().a(lobbyInfo);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarDamage:
            try {
               fo carDamage = new fo(packet);
               B.o().a(carDamage);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case SessionHistory:
            try {
               fD sessionHistory = new fD(packet);
               B.o().a(sessionHistory.d(), sessionHistory);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         default:
            break;
      }
      if (this.engine.i()) {
         this.engine.P();
         this.engine.h();
      }
      return header.j();
   }

   public final synchronized long addF12022Packet(byte[] packet) {
      if (packet == null) {
         if (ok.P()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ".addF12022Packet: null");
         }
         return -1L;
      }
      try {
         if (ow.b(packet[0], packet[1]) != 2022) {
            return -1L;
         }
      } catch (Exception e) {
         ok.a(e);
         return -1L;
      }
      if (receivedPackets == 0L) {
         startNanos = System.nanoTime();
      }
      ++receivedPackets;
      boolean frameChanged = false;
      gA header = new gA();
      try {
         header = new gA(Arrays.copyOfRange(packet, 0, 24));
         if (B.p().c() == null) {
            frameChanged = true;
         } else if (header.j() != B.p().c().j()) {
            frameChanged = true;
         }
         // Same reset rule as F1 2021, but startMonitor is used without a null check.
         if (lightsOut && header.i() - startMonitor.c() > 15.0 || header.i() < startMonitor.c()) {
            if (y.da()) {
               startMonitor.b(B.p().aB(header.k()));
            }
            resetStart();
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (header.d() == fY.LobbyInfo || header.d() == fY.FinalClassification) {
            B.p().p();
            frameChanged = true;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (header.g() == fY.Event.a()) {
            gw event = new gw(packet);
            if (event.g() == gy.SEND) {
               frameChanged = true;
               sessionPhase = K.b;
               finalClassificationCount = 0;
               this.engine.L();
            }
            if (event.g() == gy.SSTA && sessionPhase != K.a) {
               this.engine.b();
               try {
                  if (event.o() >= 0) {
                     event.a(B.p().ai(event.o()));
                  } else {
                     event.a(B.p().ai(B.H()));
                  }
               } catch (Exception e) {
                  ok.a(e);
                  event.a(0);
               }
               B.p().a(event);
               E.v();
               nt.b().a(-1.0);
               this.engine.g();
               sessionPhase = K.a;
            }
         }
         if (header.g() == fY.FinalClassification.a()) {
            if (sessionPhase != K.b) {
               this.engine.L();
            }
            frameChanged = true;
         }
         if (header.g() == fY.SessionHistory.a()) {
            frameChanged = true;
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (header.k() != B.p().c().k() && ok.Z()) {
            le.a("Driver INDEX Changed", Color.CORAL);
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         if (B.p().j() == null) {
            gw emptyEvent = new gw();
            emptyEvent.h();
            E.v();
            E.B();
            E.y();
            E.E();
            E.H();
            nt.b().a(-1.0);
            this.engine.g();
            sessionPhase = K.a;
            try {
               B.p().a(emptyEvent);
            } catch (Exception e) {
               ok.a(e);
            }
         }
      } catch (Exception e) {
         ok.a(e);
      }
      try {
         // After SEND sets K.b, every packet emits a frame until SSTA sets K.a again.
         if (frameChanged || sessionPhase == K.b) {
            B.p().b();
            currentSnapshot = nt.f();
            try {
               if (previousSnapshot != null) {
                  this.engine.c().a(B.p().c().i(), nt.h(), previousSnapshot, currentSnapshot);
               }
            } catch (Exception e) {
               ok.a(e);
            }
            try {
               if (y.dz() != hD.NONE) {
                  this.engine.s().a();
               }
            } catch (Exception e) {
               ok.a(e);
            }
            previousSnapshot = currentSnapshot;
            try {
               if (!B.p().af() && header.k() >= 0 && header.k() < 22) {
                  this.frame = B.p().a();
                  bE currentFrame = this.frame;
                  B.p().d();
                  this.engine.a(this.frame);
                  ++processedFrames;
               } else {
                  if (this.frame == null) {
                     this.frame = new bE();
                  }
                  this.frame.a(B.p().aq());
                  this.frame.n((double) B.p().W());
                  this.frame.b(B.p().ar());
                  this.engine.a(this.frame);
                  ++processedFrames;
               }
            } catch (Exception e) {
               ok.a(e);
            }
            if (startLightsShown) {
               jv startData = B.p().a(header.k());
               startData.a(lightsOut);
               startMonitor.a(startData);
            }
         }
      } catch (Exception e) {
         ok.a(e);
      }
      if (this.frame != null && startMonitor.c() > 0.0 && startMonitor.d() < 0.0 && this.frame.E() > 0.1) {
         startMonitor.a(header.i() - startMonitor.c());
      }
      B.p().a(header);
      switch (header.d()) {
         case Motion:
            try {
               gD motion = new gD(packet);
               B.p().a(motion);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Session:
            try {
               gF session = new gF(packet);
               if (session.k() != ok.x() && B.p().af()) {
                  E.v();
                  E.B();
                  ok.P();
                  this.engine.g();
               }
               if (B.p().ap() == nn.SC_FORMATION_LAP && session.s() != nn.SC_FORMATION_LAP) {
                  E.B();
                  this.engine.g();
               }
               B.p().a(session);
               if (ok.U() != b.a(session.d())) {
                  ok.a(b.a(session.d()));
                  if (ok.F().j()) {
                     E.v();
                     E.B();
                     E.E();
                     E.H();
                     this.engine.g();
                  }
               }
               if (ok.F().c() == 0) {
                  ok.a(session.j().h());
               }
               gF currentSession = session;
               ++this.flagUpdates;
               nt.aT(currentSession.r());
               for (int zoneIndex = 0; zoneIndex < currentSession.r(); zoneIndex++) {
                  nt.b(zoneIndex, currentSession.b(zoneIndex).d());
                  nt.V(zoneIndex, currentSession.b(zoneIndex).b());
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case LapData:
            try {
               gB lapData = new gB(packet);
               if (ok.P()) {
                  for (int carIndex = 0; carIndex < 22; carIndex++) {
                     if (lapData.a(carIndex) != null && lapData.a(carIndex).h() > maxLapValue) {
                        maxLapValue = lapData.a(carIndex).h();
                     }
                  }
               }
               if (!B.p().af() && B.p().ac(header.k()) != null && B.p().ag(header.k()) != gb.INACTIVE
                     && lapData.a(header.k()).v() == gb.INACTIVE) {
                  E.v();
                  E.E();
                  E.H();
               }
               B.p().a(lapData);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Event:
            try {
               gw event = new gw(packet);
               if (event.g() == gy.STLG && event.l() < 2) {
                  resetStart();
               }
               if (event.g() == gy.LGOT) {
                  lightsOut = true;
               }
               if (event.g() == gy.STLG && event.l() > 3 && !startLightsShown) {
                  startLightsShown = true;
               }
               try {
                  if (event.o() >= 0) {
                     event.a(B.p().ai(event.o()));
                  } else {
                     event.a(B.p().ai(B.H()));
                  }
               } catch (Exception e) {
                  ok.a(e);
                  event.a(0);
               }
               E.a(cQ.a(B.p().s()));
               if (event.o() == B.H()) {
                  B.p();
                  gJ.b(event);
               }
               if (event.o() != B.H()) {
                  B.p();
                  gJ.c(event);
               }
               if (event.g() == gy.DRSE) {
                  gJ.w();
               }
               if (event.g() == gy.SPTP) {
                  if (event.o() == B.H()) {
                     gJ.e(event);
                  } else {
                     gJ.d(event);
                  }
               }
               if (event.g() == gy.DRSD) {
                  gJ.v();
               }
               if (event.g() == gy.SSTA) {
                  sessionPhase = K.a;
                  finalClassificationCount = 0;
                  this.engine.P();
               }
               if (event.g() == gy.FTLP) {
                  nt.b().a(nt.H(event.o()));
                  nt.b().a(event.p());
                  nt.b().b(B.p().z(event.o()));
               }
               gJ.a(event.o(), event);
               B.p().a(event);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case Participants:
            try {
               gE participants = new gE(packet);
               B.p().a(participants);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarSetups:
            try {
               gt setups = new gt(packet);
               B.p().a(setups);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarTelemetry:
            try {
               gv carTelemetry = new gv(packet);
               B.p().a(carTelemetry);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarStatus:
            try {
               gu carStatus = new gu(packet);
               // a tyre change is recorded as a synthetic "TYCH" event
               for (int carIndex = 0; carIndex < 22; carIndex++) {
                  if (carStatus.a(carIndex).q() != B.p().E(carIndex).q() || carStatus.a(carIndex).u() < B.p().E(carIndex).u()) {
                     gJ.a(carIndex, new gw(new String[]{Integer.toString(carStatus.e().e()), Integer.toString(carStatus.e().m()),
                           Integer.toString(carStatus.e().n()), Integer.toString(carStatus.e().f()),
                           Integer.toString(carStatus.e().g()), Long.toString(carStatus.e().h()),
                           Float.toString(carStatus.e().i()), Integer.toString(carStatus.e().j()),
                           Integer.toString(carStatus.e().k()), Integer.toString(carStatus.e().l()), "TYCH",
                           Integer.toString(carIndex), Integer.toString(nt.B(carIndex)),
                           Integer.toString(B.p().E(carIndex).p()), Integer.toString(B.p().E(carIndex).r()),
                           Integer.toString(carStatus.a(carIndex).p()), Integer.toString(carStatus.a(carIndex).r())}));
                  }
               }
               B.p().a(carStatus);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case FinalClassification:
            try {
               gz classification = new gz(packet);
               B.p().a(classification);
               // Only the first FinalClassification after SEND or SSTA goes to engine.Q(). Both
               // events reset the count.
               if (finalClassificationCount <= 0) {
                  this.engine.Q().a(classification);
               }
               ++finalClassificationCount;
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case LobbyInfo:
            try {
               gC lobbyInfo = new gC(packet);
               B.p().a(lobbyInfo);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case CarDamage:
            try {
               gs carDamage = new gs(packet);
               B.p().a(carDamage);
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         case SessionHistory:
            try {
               gH sessionHistory = new gH(packet);
               // Session history is ignored while the phase is K.b.
               if (sessionPhase != K.b) {
                  B.p().a(sessionHistory.d(), sessionHistory);
               }
            } catch (Exception e) {
               ok.a(e);
            }
            break;
         default:
            break;
      }
      if (this.engine.i()) {
         this.engine.P();
         this.engine.h();
      }
      return header.j();
   }

   /**
    * Clears every flag to NO_FLAG. When the option and a valid an() state both hold, it sets every
    * index to DOUBLE_YELLOW and stops there.
    */
   private void updateFlags(iq timings) {
      ++this.flagUpdates;
      int carCount = nt.t();
      for (int carIndex = 0; carIndex < carCount; carIndex++) {
         nt.aU(carIndex).a(f.NO_FLAG);
      }
      if (y.ab().r() && B.s().an() != bw.YFS_INVALID && B.s().an() != bw.YFS_NONE) {
         for (int carIndex = 0; carIndex < carCount; carIndex++) {
            nt.aU(carIndex).a(f.DOUBLE_YELLOW);
         }
         return;
      }
      for (int carIndex = 0; carIndex < B.D(); carIndex++) {
         double lapFraction;
         // lapFraction is g() over the track length; for example, 1500 over 5000 gives 0.3. nt.b
         // maps the fraction to an index. The flag there is raised only when o() is positive and
         // above the stored c().e().
         if (timings.a(carIndex).o() > 0
               && nt.aU(nt.b(lapFraction = (float) timings.a(carIndex).g() / ok.w().b())).c().e() < timings.a(carIndex).o()) {
            nt.b(nt.b(lapFraction), timings.a(carIndex).p());
         }
      }
   }
}
