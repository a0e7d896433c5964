/*
 * Declares the getters a telemetry store calls on a game's live shared-memory reader, so the store
 * reads one set of members whatever reader sits behind it. Members with an int parameter read one
 * indexed entry and members with a Wheel parameter read one wheel; the rest take no argument. Only
 * the two default methods have bodies, so each reader must implement every other member,
 * getCarModel included.
 */
package unnamed;

/**
 * The shared-memory reader a TelemetrySource reads while shared memory is on: Pc2FullPacket for PC2,
 * RaceSessionData for AMS2. It names exactly the members the store calls.
 */
public interface LiveSource
{
    /**
     * A car of the reader's game: CarModel5 for PC2, CarModel3 for AMS2.
     */
    interface CarModel
    {
        /**
         * getCarModel(int) on the outer interface returns this nested type, so each reader
         * supplies its own CarModel implementation.
         */
        int getCode();
    }
    
    // The car of that game with the given code.
    CarModel getCarModel(int code);
    // What only AMS2 shared memory carries; PC2 has no such field.
    default int getErsDeploymentMode() { return ErsDeploymentMode.ERS_DEPLOYMENT_MODE_NONE.getValue(); }
    /**
     * Like the ERS default above, a reader that does not override this returns YFS_INVALID, so
     * readers without a yellow-flag field need not define it.
     */
    default YellowFlagState getYellowFlagState() { return YellowFlagState.YFS_INVALID; }
    
    // Names the readers share; where one reader holds the value under another name it adds a
    // one-line delegate under this name.
    int getEntryFlagReason(int index);
    int getLightFlags();
    int getSessionId();
    double getTrackDistance();
    int getActiveCarCount();
    double getBestLapMillis();
    float getBestTime();
    float getBrake();
    float getBrakeBias();
    float getBrakeDouble(Wheel wheel);
    float getBrakeTemp(Wheel wheel);
    float getBrakeTempTotal();
    float getCarBestLap();
    float getCarBestTime();
    int getCarCount();
    int getCarFlag(int index);
    float getCarFuelLevel(int index);
    float getCarGap(int index);
    int getCarLap(int index);
    int getCarLapsCompleted(int index);
    String getCarName(int index);
    /**
     * The whole list of car names at once, while getCarName(int) returns a single entry.
     */
    String[] getCarNames();
    int getCarOrder(int index);
    float getCarPosition(int index);
    int getCarSectorIndex(int index);
    float getCarSpeed(int index);
    EngineFlags[] getCarStatuses();
    String getClassName(int index);
    float getClutch();
    int getCrashDamageMask();
    String getDriverName(int index);
    PitMode getDriverStatus(int index);
    float getElapsedTime();
    float getEnergyRate();
    float getEngineRpm();
    String getEventKeyPart();
    float getFuelCapacity();
    float getFuelInTank();
    float getFuelRate();
    float getFuelRemaining();
    float getGForceLateral();
    float getGForceLongitudinal();
    float getGForceVertical();
    int getGearIndex();
    int getLapCount();
    float getLapDistance();
    double getLapTime();
    float getLapValue(int index);
    float getFastestLap(int index);
    int getLapsRemaining();
    int getLapsToGo();
    int getNationality(int index);
    long getParticipantId(int index);
    int getPitFlag(int index);
    int getPitStops(int index);
    float getPitch();
    float getPlayerGap();
    int getPlayerIndex();
    int getRainLevel();
    float getRainLevelFraction();
    float getRoll();
    float getRpm();
    ParticipantEntry getSectorEntry(int index);
    float getSessionClock();
    int getSessionPhase();
    int getSessionSpan();
    GameState getSessionState();
    Pc2SessionType getSessionType();
    int getSetupCode();
    float getSlipRatioTotal();
    float getSnowLevel();
    float getSpeed();
    float getSteering();
    /**
     * This per-wheel member returns double, while the other per-wheel members return float.
     */
    double getSuspension(Wheel wheel);
    float getSuspensionVelocity(Wheel wheel);
    float getTemperature();
    float getThrottle();
    float getTorque();
    int getTrackCount();
    double getTrackElevation(int index);
    double getTrackHeading(int index);
    String getTrackKey();
    String getTrackKeyPart();
    String getTrackLabel();
    int getTrackLengthInt();
    String getTrackName();
    double getTrackOffset(int index);
    int getTrackPosition(int index);
    int getTrackPositionValue(int index);
    float getTurboBoost();
    /**
     * One of two per-wheel compound members: this one returns a TyreCompound6, while
     * getTyreCompoundCode returns an int.
     */
    TyreCompound6 getTyreCompound(Wheel wheel);
    int getTyreCompoundCode(Wheel wheel);
    int getTyreCount();
    float getTyreDamage(Wheel wheel);
    String getTyreName(Wheel wheel);
    float getTyrePressure(Wheel wheel);
    float getTyreSlip(Wheel wheel);
    float getTyreTemp(Wheel wheel);
    float getTyreWear(Wheel wheel);
    float getWheelAux(Wheel wheel);
    float getWheelBrake(Wheel wheel);
    float getWheelMass(Wheel wheel);
    float getWheelOffset(Wheel wheel);
    float getWheelRadius(Wheel wheel);
    float getWheelSlip(Wheel wheel);
    float getWheelSlipTotal();
    float getWheelSpan(Wheel wheel);
    float getWheelSpeed();
    float getWheelSpeedKmh();
    int getWheelTemperature(Wheel wheel);
    float getWorldX(int index);
    float getWorldY(int index);
    float getWorldZ(int index);
    float getYaw();
    boolean isCarFinished(int index);
    boolean isValidLap(int index);
    /**
     * This is abstract like every other non-default member, so each reader has to implement it.
     */
    String[] toStrings();
}
