/*
 * Keeps a long sum and a count, and stores their truncated integer quotient as the average, so 1
 * then 2 gives 1.
 */
package unnamed;

public final class RunningAverageLong {
  
  private long count   = 0;
  private long sum     = 0;
  private long average = 0;
  
  public long getAverage() {
    return average;
  }
  
  public void addSample(long sample) {
    this.sum += sample;
    ++this.count;
    this.average = this.sum / this.count;
  }
}
