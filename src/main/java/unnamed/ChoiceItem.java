/*
 * Holds a selector entry's number and optional name and renders them as one display label.
 */
package unnamed;

final class ChoiceItem
{
   private final int number; 
   private final String name;
   private RaceTimingPanel panel;
            
   public ChoiceItem( RaceTimingPanel panel, int number, String name ) 
   {
      this.panel = panel;
      this.number = number;
      this.name = name;
   }

   public final int getNumber() 
   { return number; }

   public final String getName() 
   { return name; }

   public final String getLabel() 
   {
      // With number 7 and name "X" the label is "7 : X"; a null name yields the placeholder
      // whatever the number is.
      if( name != null )
      { return number + " : " + name; }
      return "UPDATE FIRST";
   }
}
