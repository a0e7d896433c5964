package unnamed;

/**
 * A three-axis value of the ACC physics page (local velocity, local angular velocity).
 */
public final class PhysicsVector {
    public final float x, y, z;

    public PhysicsVector(final float[] xyz) {
        this.x = xyz[0];
        this.y = xyz[1];
        this.z = xyz[2];
    }
}
