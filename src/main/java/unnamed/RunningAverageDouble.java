/*
 * Keeps an incremental mean of doubles by rescaling the stored average by the sample count before
 * adding each sample.
 */
package unnamed;

public final class RunningAverageDouble {
  public RunningAverageDouble() {
  }
  
  private int  count   = 0;
  private double average = 0d;
  
  public double getAverage() {
    return average;
  }

  public int getCount() { return count; }
  
  public void addSample(double sample) {
    average = (average * count + sample) / (count+1);
    ++count;
  }
}
