/*
 * Converts the raw data panel's IndexedLabel selector entries to labels and back, catching
 * exceptions from label lookups so that displaying an entry does not fail.
 */
package unnamed;

import javafx.util.StringConverter;

/**
 * Converter for RawDataPanel.driverSelector items; lookup failures fall back rather than throw.
 */
final class NameItemConverter extends StringConverter
{
   private RawDataPanel pane;
   
   NameItemConverter( RawDataPanel pane )
   {
      super();
      this.pane = pane;
   }

   /**
    * A null item shows a single space, while an item whose getLabel throws shows an empty string
    * after the exception is logged.
    */
   private static String labelOf( IndexedLabel item )
   {
      if ( item == null )
      { return " "; }

      try
      { return item.getLabel(); }
      catch ( Exception e ) 
      { 
         RaceTelemetryHub.logException( e );
         return ""; 
      }
   }

   private IndexedLabel findItem( String name )
   {
      try
      {
         // Returns the first item with an equal label, or null when none matches; if any getLabel
         // call throws during the scan, the selector's current value is returned instead.
         return pane.driverSelector.getItems()
                                   .stream()
                                   .filter ( (item) -> item.getLabel().equals( name ) )
                                   .findFirst()
                                   .orElse( null );
      }
      catch ( Exception e )
      { return pane.driverSelector.getValue(); }
   }

   @Override
   public final Object fromString( String name )
   { return findItem( name ); }

   @Override
   public final String toString( Object obj ) 
   { return labelOf( (IndexedLabel) obj ); }
}
