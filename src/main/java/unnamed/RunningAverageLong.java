package unnamed;

public final class RunningAverageLong {
  
  private long count   = 0;
  private long average = 0;
  
  public long getAverage() {
    return average;
  }
  
  public void addSample(long sample) {
    this.average = (this.average * this.count + sample) / (this.count+1);
    ++this.count;
  }
}
