/*
 * Converts between the panel's driverSelector entries and their labels, so the selector can show
 * text for an item and map chosen or typed text back to an item.
 */
package unnamed;

import javafx.util.StringConverter;

final class ChoiceItemConverter extends StringConverter
{
   private RaceTimingPanel panel;
   
   ChoiceItemConverter( RaceTimingPanel panel )
   {
      super();
      this.panel = panel;
   }

   @Override
   public final Object fromString( String name ) 
   {
      // Linear search by label: if two items share a label the first in list order wins, and
      // unmatched text gives null.
      return panel.driverSelector.getItems()
                                 .stream()
                                 .filter 
                                 ( choiceItem -> choiceItem.getLabel().equals( name ) )
                                 .findFirst()
                                 .orElse(null);
   }

   @Override
   public final String toString( Object obj ) 
   {
      ChoiceItem item = (ChoiceItem) obj;
        
      // A null item shows the same placeholder that ChoiceItem gives a nameless entry.
      if ( item != null ) 
      { return item.getLabel(); }
        
      return "UPDATE FIRST";
   }
}
