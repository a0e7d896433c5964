package unnamed;

/**
 * DiRT Rally store. The game sends the same 264-byte frame of 66 floats as DiRT Rally 2.0, so
 * parsing, the CarTelemetry record and the per-car slot are VehicleData's.
 */
public class DirtRally1Telemetry extends VehicleData {
}
