/*
 * Holds a speed value written by setSpeed and read by getSpeed, alongside an active flag, a count
 * and a 21-element FlagData2 array.
 */
package unnamed;

public final class SessionState2 {

  private boolean active = false;
  private int count = 0;
  private double speed;

  private final FlagData2[] slots = new FlagData2[21];

  public final double getSpeed() {
    return this.speed;
  }

  public final void setSpeed(double elapsedTime) {
    this.speed = elapsedTime;
  }

}
