/*
 * Tracks one indexed entry's value span from minValue to maxValue with a start and an end
 * position, and reports progress as the share of that span lying between the two positions. The
 * colour comes from the display index, which an override index replaces when it is set.
 */
package unnamed;

import javafx.scene.paint.Color;

public final class ColoredRange {

  private int index;
  private int overrideIndex = -1;
  private double minValue;
  private double startPos;
  private double maxValue;
  private double endPos;
  private final RunningAverageDouble tracker = new RunningAverageDouble();

  public ColoredRange(){
    this.minValue = -1;
    this.startPos = -1;
    this.maxValue = -1;
    this.endPos = -1;
  }

  public ColoredRange(int id){
    this.index = id;
  }

  public final double getProgress(){
    // Progress is (endPos - startPos) / (maxValue - minValue). With min 0, max 200, start 50 and
    // end 150 it gives 100 / 200 = 0.5. A zero span returns 0, which includes the no-argument
    // constructor's state of all -1.
    if(getRange() == 0) return 0;
    return (endPos - startPos) / (getRange());
  }

  public final int getIndex() {
    return index;
  }

  public final int getDisplayIndex(){
    // The override starts at -1, so it is ignored until it is set to a value of 0 or more.
    if(overrideIndex >= 0){
      return overrideIndex;
    }
    return index;
  }

  public final Color getColor() {
    return SimFeed.getCarColorAlt(getDisplayIndex());
  }

  public final void setOverrideIndex(int id){
    this.overrideIndex = id;
  }

  public final double getMinValue() {
    return minValue;
  }

  public final void setMinValue(double value) {
    this.minValue = value;
  }

  /*range span*/
  private double getRange(){
    return (maxValue - this.minValue);
  }

  public final void setMaxValue(double value) {
    this.maxValue = value;
  }
  public final double getMaxValue() { return maxValue; }

  public final double getEndPos() {
    return endPos;
  }

  public final void setEndPos(double value) {
    this.endPos = value;
  }

  public final double getScaledRange(){
    // The span is expressed as a share of the selected track's length, e.g. a span of 500 on a
    // 5000 track gives 0.1.
    return getRange()/RaceTelemetryHub.getSelectedTrack().getLength();
  }

  public final void setStartPos(int value) {
    this.startPos = value;
  }
}
