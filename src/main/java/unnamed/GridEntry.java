/*
 * Immutable pair of a car key and the value recorded with it, stored in a SpatialGrid cell.
 */
package unnamed;

public final class GridEntry {

  private final int key;
  private final double value;
  private SpatialGrid grid;

  public GridEntry(SpatialGrid grid, int key, double value) {
    this.grid = grid;
    this.key = key;
    this.value = value;
  }

  public final int getKey(){
    return this.key;
  }

  public final double getValue(){
    return this.value;
  }
}
