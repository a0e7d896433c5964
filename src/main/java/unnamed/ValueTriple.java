/*
 * Mutable holder for three doubles (low, high and mid), each 0.0 until set, with no ordering
 * enforced between them.
 */
package unnamed;

public final class ValueTriple {
  private double low, high, mid;

  public final double getLow() {
    return low;
  }

  public final void setLow(double low) {
    this.low = low;
  }

  public final double getHigh() {
    return high;
  }

  public final void setHigh(double high) {
    this.high = high;
  }

  public final double getMid() {
    return mid;
  }

  public final void setMid(double med) {
    this.mid = med;
  }
}
