/*
 * Converts the SessionDescriptor entries of the LapStatsPane event box to their long names and
 * back again for display in that box.
 */
package unnamed;

import javafx.util.StringConverter;

final class EventConverter extends StringConverter
{
   private LapStatsPane pane;
   
   EventConverter( LapStatsPane pane )
   {
      super();
      this.pane = pane;
   }

   @Override
   public final Object fromString( String name )
   {
      // The first item in list order with an equal long name wins, and no match gives null.
      return pane.eventBox.getItems()
                          .stream()
                          .filter ( event -> event.getLongName().equals( name ) )
                          .findFirst()
                          .orElse( null );
   }

   @Override
   public final String toString( Object obj )
   {
      SessionDescriptor t = (SessionDescriptor) obj;
        
      // Null is rendered as the prompt "Event".
      if ( t == null )
      { return "Event"; }
        
      return t.getLongName();
   }
}
