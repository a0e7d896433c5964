/*
 * Shows one telemetry sample as text: a header of field names with the values laid out in matching
 * rows. The constructor builds both Text nodes hidden, restores a stored font size and lets the
 * mouse wheel change it. update and updateFrame reformat the sample on each call. buildHeader and
 * formatPacket share one buffer, so each clears it before writing.
 */
package unnamed;

import javafx.scene.control.Label;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

public final class RawDataPane extends Pane
{
   private TelemetryApp app;   
   VBox sidebar;
   private Text dataText;
   private Text headerText;
   private int fontSize = 16;
   private final int offsetY = 30;
   private StringBuilder buffer = new StringBuilder(); 
   
/**
 * This Pane will show/hide the raw telemetry data.
 * The scrollwheel can be used to zoom or compress the text.
 */
   public RawDataPane( TelemetryApp app, String id, String cssClass )
   {
      this.app = app;
            
      setId (id);     
      getStyleClass().add (cssClass);
      
      setTranslateX (10);
      // Starts from the default size of 16, giving a 46 px offset; it is applied again once the
      // stored size has been read.
      setTranslateY (fontSize + offsetY);
      setVisible ( false );
      
      headerText = new Text( buildHeader() );
      headerText.setFill( ColorPalette.getGreyToggle() );
      headerText.getStyleClass().add( "rawdataheader" );     
       
      dataText = new Text( "\nbase data" );
      dataText.setFill( ColorPalette.getContrastText() );
      dataText.getStyleClass().add( "rawdata" );
      dataText.setTranslateY( -2.0 ); //move text slightly up
      
      fontSize = Settings.getCompassRotation(); //recall stored font size setting
      applyFontSize( fontSize );
      // The vertical offset tracks the font size, so the pane moves down as the text grows; the
      // scroll handler repeats the same pair of calls.
      setTranslateY( fontSize + offsetY );
      
      setOnScroll( (ScrollEvent e) -> 
         { 
            // Each scroll step changes the size by exactly 1 whatever its magnitude; scrolling down
            // stops at 1.
            double delta = e.getDeltaY();
            if ( delta > 0 ) 
            { fontSize += 1; } 
            else
            if ( delta < 0 && fontSize > 1 )
            { fontSize -= 1; } 
         
            // The new size is saved on every wheel step before the text is restyled.
            Settings.setGapSize( fontSize );
                  
            applyFontSize( fontSize );
            setTranslateY( fontSize + offsetY );
         } );
      
      getChildren().add( dataText );
      getChildren().add( headerText );
      
      sidebar = new VBox();
      Label title = new Label("Base data");
      sidebar.setId ("rawbasedatasidebar"); 
      sidebar.getStyleClass().add( "sidebar" );
      sidebar.getChildren().add(title);   
   }

   
/** Dynamic generation of column headers.
 * Automatically adapts to the number of the packet elements.
 */
   private String buildHeader()
   {
      // Cleared first because formatPacket also writes into this buffer.
      buffer.setLength ( 0 );   //clear
      int i = 1;
        
      buffer.append("id, ");        
      for ( TelemetryField entry : TelemetryField.values() ) 
      {
         buffer.append( entry.name() );
         // A break follows fields 1, 5, 9 and so on, so the first row holds "id" and one name and
         // later rows hold four. With formatPacket's leading newline, each value row falls on the
         // blank line beneath its name row.
         if ( i % 4 == 1 ) 
         { buffer.append( "\n\n" ); } 
         else
         { buffer.append( ", " ); }
         i++;
      }      
      return buffer.toString();
   }

   private void applyFontSize( int s )
   {
      // Inline styles set the size on both nodes so header and values stay aligned.
      headerText.setStyle( "-fx-font-size: " + s + "px;" );
      dataText.setStyle ( "-fx-font-size: " + s + "px;" );
   }

   public final void updateFrame(CarTelemetry sample) { update(sample); }


   public final void update ( CarTelemetry carTelemetry )
   {     
      // If formatting throws, the previous text stays on screen, and the trace is printed only in
      // debug mode.
      try
      { dataText.setText( formatPacket( carTelemetry ) ); }
            
      catch (Exception e)
      { if (RaceTelemetryHub.isDebugMode()){ e.printStackTrace (System.out); } }
   }
 
   
   private String formatPacket( CarTelemetry carTelemetry )
   {
      // A null sample or channel array shows the placeholder text instead of values.
      try 
      {       
         // Values are picked by each field's id, so the array needs an entry at every
         // TelemetryField id.
         float[] packet = carTelemetry.toChannelValues();
         buffer.setLength( 0 ); 
         int i = 1;

         // One fractional digit: 123.456 is shown as 123.5.
         app.decimalFormat.setMaximumFractionDigits( 1 );    
         // The race info view caps its integer digits at 3 for its safety car gap: revs and lengths need them all.
         app.decimalFormat.setMaximumIntegerDigits( Integer.MAX_VALUE );
      
         buffer.append( "\n" );
         // The id column shows CarTelemetry.getInstanceCount(), not a value from this sample.
         buffer.append( CarTelemetry.getInstanceCount() ).append( ", " );             
         for ( TelemetryField element : TelemetryField.values() ) 
         {
            buffer.append( app.decimalFormat.format( packet[ element.getId() ] ) );                
            if ( i % 4 == 1 ) 
            { buffer.append( "\n\n" );} 
            else
            { buffer.append( ", " ); } 
            i++;
         }
         return buffer.toString();
      }
      catch ( NullPointerException ne )
      { return "\nBasic Telemetry Packet"; }
   }
}
