/*
 * Names each dashboard channel and binds it to a TelemetryParam id and a getter name string.
 * Twenty-two constants take both values from a TelemetryParam constant at class initialization,
 * and six carry no binding.
 */
package unnamed;

/**
 * Enumeration of data channels, each bound to a telemetry parameter id and a getter name.
 */
public enum DashChannel {
    time(TelemetryParam.LapTime.getParamId(), "getLapTime"),
    dist(TelemetryParam.LapDistance.getParamId(), "getLapDistance"),
    speed(TelemetryParam.Speed.getParamId(), "getSpeed"),
    acc_long(TelemetryParam.GForceLongitudinal.getParamId(), "getGForceLongitudinal"),
    acc_lat(TelemetryParam.GForceLatitudinal.getParamId(), "getGForceLatitudinal"),
    revs(TelemetryParam.EngineRevs.getParamId(), "getEngineRevs"),
    /**
     * The getter names for throttle and brake are "getThrottlePercentage" and
     * "getBrakePercentage", which differ from TelemetryParam's own "getThrottle" and "getBrake".
     */
    throttle(TelemetryParam.Throttle.getParamId(), "getThrottlePercentage"),
    brake(TelemetryParam.Brake.getParamId(), "getBrakePercentage"),
    steer(TelemetryParam.Steer.getParamId(), "getSteer"),
    gear(TelemetryParam.Gear.getParamId(), "getGear"),
    st_lr(TelemetryParam.SuspensionPositionRearLeft.getParamId(), "getSuspensionPositionRearLeft"),
    st_rr(TelemetryParam.SuspensionPositionRearRight.getParamId(), "getSuspensionPositionRearRight"),
    st_lf(TelemetryParam.SuspensionPositionFrontLeft.getParamId(), "getSuspensionPositionFrontLeft"),
    st_rf(TelemetryParam.SuspensionPositionFrontRight.getParamId(), "getSuspensionPositionFrontRight"),
    ws_lr(TelemetryParam.WheelSpeedRearLeft.getParamId(), "getWheelSpeedRearLeft"),
    ws_rr(TelemetryParam.WheelSpeedRearRight.getParamId(), "getWheelSpeedRearRight"),
    ws_lf(TelemetryParam.WheelSpeedFrontLeft.getParamId(), "getWheelSpeedFrontLeft"),
    ws_rf(TelemetryParam.WheelSpeedFrontRight.getParamId(), "getWheelSpeedFrontRight"),
    pos_x(TelemetryParam.X.getParamId(), "getX"),
    /**
     * pos_y is bound to TelemetryParam.Z (id 6), not Y, so a lookup through this channel reads the
     * Z value.
     */
    pos_y(TelemetryParam.Z.getParamId(), "getZ"),
    /**
     * The six constants created with no arguments (rh_lr, rh_rr, rh_lf, rh_rf, ca_lr, ca_rr) get
     * channelId -1 and a null getter name.
     */
    rh_lr(),
    rh_rr(),
    rh_lf(),
    rh_rf(),
    ca_lr(),
    ca_rr(),
    ca_lf(TelemetryParam.DRSStatus.getParamId(), "getDRSStatus"),
    ca_rf(TelemetryParam.KERSLevel.getParamId(), "getKERSLevel");

	/**
	 * Copied from TelemetryParam.getParamId() when the enum initializes; -1 marks a channel with
	 * no telemetry binding.
	 */
	private final int channelId;
	private final String getterName;

    DashChannel() {
        this.channelId = -1;
        this.getterName = null;
    }

	DashChannel(int channelId, String getterName) {
        this.channelId = channelId;
        this.getterName = getterName;
	}

	/**
	 * Returns null for the six unbound channels, so any caller resolving a method by this name
	 * must check for null first.
	 */
	public final String getGetterName() {
        return getterName;
    }
}
