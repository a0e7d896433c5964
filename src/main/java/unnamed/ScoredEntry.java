/*
 * Holds a value keyed by an id, together with an integer rank, a weight, a label and an integer
 * flag. The two shorter constructors default the weight to 3.0, the label to "" and the flag to 1.
 * Every field except the id can be changed through a setter. A static comparator orders entries by
 * value.
 */
package unnamed;

import java.util.Comparator;

/**
 * general purpose storage for a list of multiple car data
 * with default flag set as true and label empty string
 */
public final class ScoredEntry {

  private final int id;
  private double value;
  private int rank;
  private double weight;
  private String label;
  private int flag;

  public ScoredEntry(int index, double value){
    this.id = index;
    this.value = value;
    this.rank = 0;
    this.weight = 3.0;
    this.label = "";
    this.flag = 1;
  }

  public ScoredEntry (int index, double value, int rank){
    this.id = index;
    this.value = value;
    this.rank = rank;
    this.weight = 3.0;
    this.label = "";
    this.flag = 1;
  }

  public ScoredEntry(int index, double value, int rank, double degree, String label, int flag){
    this.id = index;
    this.value = value;
    this.rank = rank;
    this.weight = degree;
    this.label = label;
    this.flag = flag;
  }

  public final int getId() {
    return this.id;
  }

  public final double getValue() {
    return value;
  }

  /*ranking or sorting value*/
  public final int getRank() {
    return rank;
  }

  public final double getWeight() {
    return this.weight;
  }

  public final String getLabel() {
    return this.label;
  }

  public final boolean isFlag() {
    // Only a flag of exactly 1 reads as true; 0, 2 and negative values all read false, and
    // getFlagValue returns the raw number.
    if (flag==1) return true;
    return false;
  }

  public final int getFlagValue() {
    return flag;
  }

  public static Comparator byValueComparator(){
    // This raw comparator casts both arguments, so passing anything other than a ScoredEntry
    // throws ClassCastException. It sorts in ascending order through Double.compareTo, which puts
    // NaN after all numbers and -0.0 before 0.0.
    return (a, b) -> Double.valueOf(((ScoredEntry)a).value).compareTo(((ScoredEntry)b).value);
  }

  public final void setValue(double value) {
    this.value = value;
  }

  public final void setWeight(double weight) {
    this.weight = weight;
  }

  public final void setRank(int value) {
    this.rank = value;
  }

  public final void setFlag(int flag) {
    this.flag = flag;
  }

  public final void setLabel(String label) {
    this.label = label;
  }
}
