/*
 * Maps the SessionDescriptor entries of the LapStatsPane event box to and from their long names,
 * so that box can display and parse them.
 */
package unnamed;

import javafx.util.StringConverter;

final class EventCodeConverter extends StringConverter
{
   private LapStatsPane pane;
   
   EventCodeConverter( LapStatsPane pane )
   {
      super();
      this.pane = pane;
   }

   @Override
   public final Object fromString( String name )
   {
      // Returns the first item whose long name equals the text, or null when none matches.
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
        
      // A null selection shows the prompt word "Event" instead of a blank.
      if ( t == null )
      { return "Event"; }
        
      return t.getLongName();
   }
}
