/*
 * Keeps an incremental float mean: each new sample is weighted against the old average times the
 * count, so 2 then 4 gives 3.
 */
package unnamed;

public final class RunningAverageFloat {
  
  private int   count   = 0;
  private float average = 0f;
  
  public float getAverage() {
    return average;
  }
  
  public int getCount() {
    return count;
  }
  
  public void addSample(float sample) {
    average = (average * count + sample) / (count+1);
    ++count;
  }
}
