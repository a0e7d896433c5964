/*
 * Holds one mutable double reading, which reads -1 until set.
 */
package unnamed;

public final class SensorValue {
    private double value = -1;
    private double threshold = -1;
    public final double getValue() {return this.value;}
    public final void setValue(double x) {this.value = x;}

}
