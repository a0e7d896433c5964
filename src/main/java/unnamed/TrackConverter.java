/*
 * Maps the VehicleEntry items of the LapStatsPane track box to and from their display names, so
 * that box can show and parse them.
 */
package unnamed;

import javafx.util.StringConverter;

final class TrackConverter extends StringConverter
{
   private LapStatsPane pane;
   
   TrackConverter( LapStatsPane pane )
   {
      super();
      this.pane = pane;
   }

   @Override
   public final Object fromString( String name )
   {
      // The first item in list order whose display name equals the text wins, and no match gives
      // null.
      return pane.trackBox.getItems()
                          .stream()
                          .filter( item -> item.getDisplayName().equals( name ) )
                          .findFirst()
                          .orElse( null );
   }

   @Override
   public final String toString( Object obj )
   {
      VehicleEntry t = (VehicleEntry) obj;
        
      // Null is rendered as the prompt "Track".
      if ( t == null ) 
      { return "Track"; }
           
      return t.getDisplayName();
    }
}
