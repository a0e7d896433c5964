package unnamed;

/**
 * Derived channels a math channel formula can name besides the recorded fields. resolveValue in
 * TelemetryExpression computes each from one sample.
 */
public enum ChannelSource {
	B_OVERSTER,
	B_OVERSTRWGH,
	B_OVERSTEERSMPL,
	B_YAWRATE,
	B_ACCELERATION,
	B_INVERSECORNERRADIUS,
	B_DIRECTION,
	B_HORSEPOWER,
	B_AVGFRONTWS,
	B_AVGREARWS,
	B_DELTALEFTWS,
	B_DELTARIGHTTWS,
	B_DELTAWS
}
