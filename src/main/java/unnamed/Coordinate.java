package unnamed;

/**
 * We use a class to store 2D coordinates.
 * 
 */
public final class Coordinate
{
   /**
    * x is stored as horizontal, y as vertical; both are package-private and mutable.
    */
   double horizontal;
   double vertical;
   private HistogramPane pane; 
    
   public Coordinate ( HistogramPane p, double x, double y)
   {
      pane = p;
      horizontal = x;
      vertical = y;
   }
}
