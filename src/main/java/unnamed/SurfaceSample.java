package unnamed;

/**
 * This class represents a sample of the surface conditions
 * of the game environment.
 */
public final class SurfaceSample {
    /**
     * This counter is shared by all samples, starts at 0, and advances once for each sample that
     * is fully built.
     */
    private static long nextSerial = 0;
    private final long serial;
    private Surface surface = Surface.GobbleStone;
    private int surfaceCode;
    private float friction = 0.0f;

    /**
     * Default constructor.
     */
    public SurfaceSample() {
        serial = nextSerial++;
    }

    /**
     * Constructs a SurfaceSample using an array of bytes representing
     * the surface code and friction value.
     *
     * @param surfaceRawData an array of bytes where the first element
     *                       represents the surface code, and the subsequent
     *                       four elements represent the friction value.
     */
    public SurfaceSample(byte[] surfaceRawData) {
        // The layout is one surface byte followed by four friction bytes. In debug mode a wrong
        // length throws. Otherwise the sample keeps GobbleStone, code 0 and friction 0, gets
        // serial -1 and uses up no serial number.
        if (surfaceRawData.length != 5) {
            // Length should be 5
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 5 + " long, was " + surfaceRawData.length);
            } else {
                this.serial = -1;
                return;
            }
        }
        // The byte is signed, so raw values from 128 to 255 arrive as negative codes and resolve
        // to Surface.Missing.
        surfaceCode= surfaceRawData[0];
        surface = Surface.fromCode(surfaceCode);
        friction = ByteCodec.packFloat(surfaceRawData[1], surfaceRawData[2], surfaceRawData[3], surfaceRawData[4]);
        serial = nextSerial++;
    }

    SurfaceSample(StatusTable t) {
        surfaceCode = t.getId();
        surface = Surface.fromCode(surfaceCode);
        friction = t.getScale();
        serial = nextSerial++;
    }

    /**
     * Gets the associated surface instance.
     *
     * @return The associated surface instance.
     */
    public final Surface getSurface() {
        return surface;
    }

    /**
     * Returns the surface code stored in this sample.
     *
     * @return Surface code in integer format.
     */
    public final int getSurfaceCode() {
        return surfaceCode;
    }

    /**
     * Get the friction of the given surface.
     *
     * @return The friction of the given surface.
     */
    public final float getFriction() {
        return friction;
    }

    /**
     * Updates the surface type and friction level based on the
     * given status table.
     *
     * @param o the status table containing the surface type ID
     *                 and friction scale.
     */
    public final void update(StatusTable o) {
        // The serial is left unchanged, so a reused sample keeps its number.
        surfaceCode= o.getId();
        surface = Surface.fromCode(surfaceCode);
        friction = o.getScale();
    }

    // Names the raw data view uses for a wheel's sample: the surface and its code, and the
    // friction it compares front against rear.
    public final Surface getRotation() { return getSurface(); }
    public final int getSlipRatio() { return getSurfaceCode(); }
    public final float getSlipAngle() { return getFriction(); }
}
