/*
 * Maps the FeedType entries of the LapStatsPane game box to and from their short names for display
 * in that box.
 */
package unnamed;

import javafx.util.StringConverter;

final class GameConverter extends StringConverter
{
   private LapStatsPane pane;
   
   GameConverter( LapStatsPane pane )
   {
      super();
      this.pane = pane;
   }

   @Override
   public final Object fromString( String name )
   {
      // Returns the first game whose short name equals the text, or null if none does.
      return pane.gameBox.getItems()
                         .stream()
                         .filter ( game -> game.getShortName().equals( name ) )
                         .findFirst()
                         .orElse( null );
   }

   @Override
   public final String toString( Object obj )
   {
      FeedType g = (FeedType) obj;
        
      // Null is rendered as the prompt "Game".
      if ( g == null )
      { return "Game"; }
          
      return g.getShortName();
   }   
}
