/*
 * Records, for each distance cell, which cars entered that cell and a value stamped with each of
 * them, then reads gaps between cars from those stamps. The cells are static, so all instances and
 * the static methods share one array. It has one row per feed sample slot and one column per
 * cellSize-wide distance bucket. The constructors and setCellSize reallocate the array and discard
 * stored entries, while reset only nulls them. Within a column, rows fill in the order entries
 * arrive, so row 0 holds the first car to reach that cell.
 */
package unnamed;

public final class SpatialGrid {

  private static int cellSize = 100;
  public static int columns;
  private static GridEntry[][] cells;
  private int maxIndex = 0;

  public SpatialGrid(){
    SpatialGrid.cellSize = Settings.getOverlayAlpha();
    // e.g. a rate limit of 75 with a cell size of 100 gives (75 + 25) / 100 * 90 = 90 columns.
    columns = (int)((FeedParams.getFeedRateLimit()+25) / (double)SpatialGrid.cellSize * 90);
    SpatialGrid.cells = new GridEntry[FeedParams.getFeedSampleCount()][columns];
  }

  public SpatialGrid(int clearance, double length){
    SpatialGrid.cellSize = Settings.getOverlayAlpha();
    // e.g. length 5000, cell size 100 and clearance 3 give (5000 + 200) / 100 * 5 = 260 columns.
    columns = (int)((double)(length + 2 * SpatialGrid.cellSize)
        / SpatialGrid.cellSize * (clearance + 2));
    SpatialGrid.cells = new GridEntry[FeedParams.getFeedSampleCount()][columns];
  }

  public static void reset(){
    SpatialGrid.cellSize = Settings.getOverlayAlpha();
    // The columns value is recomputed here, but the array keeps its current size; the loop nulls
    // every row up to the width of row 0.
    columns = (int)((FeedParams.getFeedRateLimit()+25) / (double)SpatialGrid.cellSize * 90);
    for(GridEntry[] cells: SpatialGrid.cells){
      for(int i= 0; i < SpatialGrid.cells[0].length; i++){
        cells[i] = null;
      }
    }
  }


  public static GridEntry[][] getCells() {
    return cells;
  }

  private double lastValue = -1;
  public synchronized void addSamples(double value, int[] key, double[] a, double[] b){

    // key, a and b are parallel per-car arrays of start positions, end positions and keys; arrays
    // longer than the slot count are ignored.
    if(a.length > FeedParams.getFeedSampleCount() || b.length > FeedParams.getFeedSampleCount()){
      return;
    }

    int s;
    int e;
    int k;

    try {
      /*for each key (car)*/
      for (k = 0; k < FeedParams.getFeedSampleCount(); k++) {
        // The pass stops at the first negative position. Arrays shorter than the slot count throw
        // inside the try, and the empty catch ends the pass while keeping the entries already
        // added.
        if(a[k] < 0 || b[k] < 0){
          break;
        }
        // e.g. a = 250 and b = 310 with a cell size of 100 give s = 2 and e = 3, so the car
        // crossed into cell 3 and gets an entry there; a car that stays within one cell adds
        // nothing.
        s = (int) (a[k] / SpatialGrid.cellSize);
        e = (int) (b[k] / SpatialGrid.cellSize);

        /*update max index*/
        if (maxIndex < e){
          maxIndex = e;
        }
        final int index = key[k];

        /*if the car moved ahead, add an entry in the first free row of its end cell*/
        if(s < e){
          // When every row of the column is already filled, the new entry is dropped.
          for(int l = 0; l < FeedParams.getFeedSampleCount(); l++){
            if(cells[l][e] == null) {
              cells[l][e] = new GridEntry(this, key[k], value);
              break;
            }
          }
        }
      }
    }catch(Exception ex){
    }
  }

  public synchronized double gapAt(double length, int car){
    if(length < 0) return 0;
    double gap = 0;
    int position = (int)(length / cellSize);
    // A position equal to the width passes this check, then throws on the next read, which is
    // caught and returns -1.
    if(position > cells[0].length) return -1;
    try{
      // An empty cell in row 0 steps back to the nearest filled cell up to two cells back. If all
      // three cells are empty, or stepping back would go below 0, the gap is 0.
      if(cells[0][position] == null){
        if(position > 0 && cells[0][position-1] == null){
          if(position > 1 && cells[0][position-2] == null)
            return 0;
          --position;
        }
        if(--position < 0) return 0;
      }
    }
    catch(ArrayIndexOutOfBoundsException ex){ return -1;}
    // Each row is searched for the car. A null or out-of-range row moves position back one cell,
    // for this row and every later one, and takes that row's value there; if that read also fails,
    // the method returns -1.
    for (int k = 0; k < FeedParams.getFeedSampleCount(); k++) {
      try {
        if (cells[k][position].getKey() == car) {
          gap = cells[k][position].getValue();
          break;
        }
      }catch(NullPointerException|ArrayIndexOutOfBoundsException ex){
        try {
          position--;
          gap = cells[k][position].getValue();
        }catch(NullPointerException|ArrayIndexOutOfBoundsException ex2){
          return -1;
        }
      }
    }
    // The gap is the car's stamp minus the first arrival's stamp in the same cell, e.g. 13.4 -
    // 12.0 = 1.4. If the car is never found, gap keeps 0 or the last fallback value.
    return gap - cells[0][position].getValue();
  }

  /**
   * returns the gap to the entry ahead in the same cell, or 0 for the first
   */
  public synchronized double leadGapAt(double length, int car){
    if(length < 0) return 0;
    double value = 0;
    try {
      int position = (int) (length / cellSize);
      for (int k = 0; k < FeedParams.getFeedSampleCount(); k++) {
        // An empty cell in row k moves the position back one column, and the shift carries over to
        // later rows.
        if (cells[k][position] == null) {
          if (--position < 0) return 0;
        }
        if (cells[k][position].getKey() == car) {
          /*return if the car is in first*/
          if(k == 0)
            return 0;
          value = cells[k][position].getValue();
          double value2 = cells[k-1][position].getValue();
          // Equal stamps mean the two cars tied in this cell, so the previous cell is compared
          // instead, e.g. 20.7 - 20.2 = 0.5.
          if(value-value2 == 0){
            value = cells[k][position-1].getValue();
            value2 = cells[k-1][position-1].getValue();
          }

          if(k == 0)
            return 0;
          return value - value2;
        }
      }
      // If no row matches, the result is 0. If an exception is thrown after value was set, the
      // car's own stamp is returned.
      return value;
    }catch (Exception ex){
      return value;
    }
  }

  public static int getCellSize(){
    return cellSize;
  }

  public static void setCellSize(int size){
    // Reallocating the array drops every stored entry.
    SpatialGrid.cellSize = size;
    columns = (int)((FeedParams.getFeedRateLimit()+25) / (double)SpatialGrid.cellSize * 90);
    SpatialGrid.cells = new GridEntry[FeedParams.getFeedSampleCount()][columns];
  }

  public static int getScale() {
    return cellSize;
  }

  /*16 per cell*/
  public static long getMemoryEstimate(){
    // Estimates 16 per cell as rows times columns shifted left by 4, e.g. 20 × 90 = 1800 cells
    // gives 28800.
    return SpatialGrid.cells.length * SpatialGrid.cells[0].length << 4;
  }
}
