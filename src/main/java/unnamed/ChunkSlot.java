/*
 * Pairs one TelemetryFrame header and one VehicleScoring body for a single id fixed at
 * construction, plus a freely settable weight. Both slots stay null until an object with a
 * matching id is accepted.
 */
package unnamed;

public final class ChunkSlot {
    private TelemetryFrame header;
    private VehicleScoring body;
    private final int type; // body and header are only accepted if their id matches this value
    private double weight;

    public ChunkSlot(final int type) {
        this.type = type;
    }

    /**
     * A mismatched header returns false and leaves any header stored earlier in place; a null
     * argument throws NullPointerException at getNumber.
     */
    public final boolean setHeader(final TelemetryFrame header) {
        if (header.getNumber() == type) {
            this.header = header;
            return true;
        } else return false;
    }

    public final boolean setBody(final VehicleScoring body) {
        if (body.getVehicleId() == type) {
            this.body = body;
            return true;
        } else return false;
    }

    public final TelemetryFrame getHeader() {
        return header;
    }

    public final VehicleScoring getBody() {
        return body;
    }

    public final void setWeight(final double weight) {
        this.weight = weight;
    }

    public final double getWeight() {
        return weight;
    }

}
