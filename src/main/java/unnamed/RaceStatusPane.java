/*
 * Draws one horizontal bar and name label per grid slot, sized by each active car's distance or
 * time gap, with a sidebar of radio buttons that choose the GapMode. The constructor builds a
 * fixed pool of bars and labels once. refresh reads the grid order, car status and distances from
 * RaceData2 and the gap grid from the app context, then resizes, recolours and relabels the pooled
 * nodes in place. refresh runs when a radio button is chosen, when the debug button is pressed and
 * on a short timeline. The handlers write gapMode and refresh reads it.
 */
package unnamed;

import java.util.ArrayList;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.util.Duration;

public final class RaceStatusPane extends Pane
{
   private TelemetryApp app;            
   private VBox sidebar;     
   private Canvas canvas;
   private Pane barArea;
   /**
    * Index i in both lists is reused for the i-th entry of the grid order in refresh; neither list
    * is rebuilt after construction.
    */
   private final ArrayList<Rectangle> bars = new ArrayList<>();
   private final ArrayList<Text> labels = new ArrayList<>();
   /**
    * Must agree with the radio button selected at start, because selecting it in code does not run
    * its handler.
    */
   private GapMode gapMode = GapMode.DISTANCE_FIX;
   
   
/**
 * The constructor creates the Pane containing the status bars.

 * @param app Passing reference to the main app.
 */
   public RaceStatusPane( TelemetryApp app, String id, String cssClass )
   {
      this.app = app;
      
      setId (id);     
      
      getStyleClass().add (cssClass);  
   
      sidebar = new VBox();
 
      sidebar.setId ("racestatussidebar"); 
      sidebar.getStyleClass().add( "sidebar" );
      
      Button refreshButton = new Button("U");
      refreshButton.setOnAction( e -> { refresh(); } );  
      // The manual refresh button is added only in debug mode.
      if (RaceTelemetryHub.isDebugMode())
      { sidebar.getChildren().add (refreshButton); }
           
      // The group keeps one mode selected, and each handler calls refresh so the bars redraw at
      // once.
      final ToggleGroup group = new ToggleGroup();
      
      RadioButton B_DistFix = new RadioButton( "relative" );
      B_DistFix.setOnAction( e -> { gapMode = GapMode.DISTANCE_FIX; refresh(); });  
      B_DistFix.setToggleGroup( group );
      
      RadioButton B_DistNoFix = new RadioButton( "absolut" );
      B_DistNoFix.setOnAction( e -> { gapMode = GapMode.DISTANCE_NO_FIX; refresh(); });  
      B_DistNoFix.setToggleGroup( group );
            
      RadioButton B_TimeFix = new RadioButton( "relative" );
      B_TimeFix.setOnAction( e -> { gapMode = GapMode.TIME_FIX; refresh(); });  
      B_TimeFix.setToggleGroup( group );
     
      RadioButton B_TimeNoFix = new RadioButton( "absolut" );
      B_TimeNoFix.setOnAction( e -> { gapMode = GapMode.TIME_NO_FIX; refresh(); });  
      B_TimeNoFix.setToggleGroup( group );
      
      B_DistFix.setSelected( true );  //initial
            
      VBox smb2 = new VBox();
      smb2.getChildren().addAll( new Label( "DATA" ), new Label( "Distance" ), 
                                 B_DistFix, B_DistNoFix, new Label( "Time/delta" ), B_TimeFix, B_TimeNoFix );   
      
      sidebar.getChildren().add( smb2 );

      
      barArea = new Pane();
      barArea.setBackground (ColorPalette.toBackground (ColorPalette.getNeutralColor()));
      // The bar area takes the width left after the sidebar and the full height; refresh reads
      // these sizes on each call instead of caching them.
      barArea.prefWidthProperty().bind (widthProperty().subtract (sidebar.widthProperty()));
      barArea.prefHeightProperty().bind (heightProperty());
      getChildren().add (barArea);
      
      canvas = new Canvas();
       
      // barArea has not been laid out yet, so its height is 0 here and every bar starts with
      // height 0; refresh later sets real positions and heights.
      double spacing =  barArea.getHeight() / FeedParams.getFeedSampleCount(); 
      for ( int i = 0; i < FeedParams.getFeedSampleCount(); i++ )
      {
         Rectangle bar = new Rectangle();
         bar.setX( 10 );
         bar.setY( 10 + i * spacing );
         bar.setWidth( 100 );
         bar.setHeight( spacing );                         
         bar.setFill( ColorPalette.getContrastText() );
         bar.setStroke( Color.LAVENDER );       
         bars.add( bar);
         barArea.getChildren().add( bar );
         
         Text label = new Text("TLA");
         label.setY( 12 + i * spacing );
         label.setX( 115 );
         label.setFill( ColorPalette.getContrastText() );
         labels.add( label );
         barArea.getChildren().add(label);
      }
      refresh();
      
      // Profiles flagged as non-dirt feeds get a notice text drawn over the pane, but the bars are
      // still built and refreshed.
      if (Settings.getActiveProfile().isNonDirtFeed())
      {
         Text info = new Text ( "\n\n No race field data available for "                     
                                + Settings.getActiveProfile().getName() );
         info.getStyleClass().add( "text-normal" );
         info.setStroke ( ColorPalette.getContrastText());
         getChildren().add( info );
      }   
      
      // A four-second period with 10 cycles makes refresh run by itself for about 40 seconds after
      // construction, after which the timeline stops.
      Timeline timeline = new Timeline(new KeyFrame(Duration.seconds(4), e -> { refresh(); }));  
      timeline.setCycleCount(10);
      timeline.play();
      layout(); 
   
   }  

   
/**
 * Updates the bars and their labels from the current race order.
 */
   public final void refresh()
   {
      try 
      { 
         // Bars are drawn only in a race session; in any other session the else branch clears
         // them.
         if ( RaceTelemetryHub.getCurrentSession().isRace() )  //race data available
         {
            double step;

            // Usable drawing size after fixed margins of 40 px across and 20 px down.
            double width = barArea.getWidth() - 40;  
            double height = barArea.getHeight() - 20; 

            int[] s = RaceData2.computeGridOrder();
            // Each slot gets an equal share of the height: with 200 px usable and 20 slots, step
            // is 10.
            step = height / s.length;
            
            double maxDist = 0.0;
            double maxTime = 0.0;
            // Scanning up from the last slot finds the rearmost active car, whose distance and
            // time gap plus 1 become the reference maxima. A failure on one slot is logged and the
            // scan moves up. If no slot is active both maxima stay 0, but then no slot below
            // computes a length from them.
            for (int  i = (s.length - 1); i >= 0; i-- )  //we start from the bottom                         
            {                         
               try                
               {
                  if (s[i] >= 0 && (RaceData2.getDriverStatus(s[i]) == RaceStatus.ACTIVE))
                  {                 
                     maxDist = RaceData2.getAiMax(s[i]);
                     maxTime = app.getContext().getGapGrid().gapAt(RaceData2.getAiMax(s[i]),
                                                           RaceData2.getRankByCar(s[i])) + 1.0; 
                     break;
                  }
               }
               catch (Exception c)
               { 
                  RaceTelemetryHub.logException (c); 
               }
            }
            
            // The relative distance scale starts 100 below the rearmost active car and ends at the
            // first slot's distance; maxDistRec stays 100 if the first slot is empty.
            double minDist = maxDist - 100;
            double maxDistRec = 100;
            // Slot i uses bars.get(i) and labels.get(i), so the grid order must not be longer than
            // the pool; an out-of-range slot throws and the outer catch logs it. Pooled bars past
            // s.length keep whatever they last showed.
            for ( int i = 0; i < s.length; i++ ) 
            { 
               if ((s[i] >= 0) && (i == 0)) 
               { maxDistRec = RaceData2.getAiMax(s[i]); }
            
               int p;   //marker for player bar
               // A slot counts as the player's when its car index equals SimFeed.getStintCount();
               // only that bar gets the player colour and a contrast outline.
               if ( (s[i] >= 0) && s[i] == SimFeed.getStintCount())
               { p = 1; }
               else
               { p = 0; }
            
               double length = 0;
               if ((s[i] >= 0) && (RaceData2.getDriverStatus(s[i]) == RaceStatus.ACTIVE)) 
               {
                  int driver = RaceData2.getRankByCar(s[i]);
                  double aiMax;
               
                  switch (gapMode)
                  {
                     // Example: rearmost car at 500, first slot at 560, this car at 530: minDist
                     // 400, so length = 130/160 * 0.9 * width ≈ 0.73 width. The first slot gets
                     // 0.9 width and the rearmost about 0.56.
                     case DISTANCE_FIX:   { length = (RaceData2.getAiMax(s[i]) - minDist) / (maxDistRec - minDist) * 0.9 * width; break; }
                     // The first slot's distance fills 90% of the width, and others scale linearly
                     // from zero, so half that distance gives 45%.
                     case DISTANCE_NO_FIX:{ length = (RaceData2.getAiMax(s[i])) / maxDistRec * 0.9 * width; break; }

                     case TIME_FIX:
                     {
                        // maxTime is the rearmost gap plus 1. With a rearmost gap of 9, maxTime is
                        // 10, so a car with gap 4 gets 0.9 * width * 0.6. A gap of 0 gets the full
                        // 90%, and the rearmost car still gets a sliver rather than nothing.
                        aiMax = app.getContext().getGapGrid().gapAt(RaceData2.getAiMax(s[i]), driver);
                        length = (width * 0.9 * ((maxTime - aiMax) / maxTime));
                        double plus = (maxTime - aiMax + Settings.getGridSpacing() + 1.0) / maxTime;
                        double minus = (maxTime - aiMax - Settings.getGridSpacing() + 1.0) / maxTime; 
                        break;
                     }
                     
                     case TIME_NO_FIX:      
                     {   
                        aiMax = app.getContext().getGapGrid().gapAt(RaceData2.getAiMax(s[i]), driver);
                        // The gap is subtracted straight from 90% of the width in pixels; a
                        // negative rank gives no bar.
                        if (driver >= 0)
                        { length = width * 0.9 - aiMax; }
                        else { length = 0.0; }
                        break;
                     }
                     default: break;
                  }
               
                  if (p != 0)
                  { 
                     (bars.get( i )).setFill( Settings.getPlayerColor());
                     (bars.get( i )).setStroke( ColorPalette.getContrastText());
                  }
                  else
                  {
                     // Non-player bars are coloured from the car's rank and car index.
                     int l = RaceData2.getRankByCar(s[i]); 
                     int m = s[i];
                  
                     (bars.get( i )).setFill( ColorPalette.getEventColor(false, l, m));
                     (bars.get( i )).setStroke( ColorPalette.getNeutralColor());
                  }
               
                  (bars.get( i )).setY( 10 + step * i - 1);
                  (bars.get( i )).setHeight( step - 2);
                  (bars.get( i )).setWidth( length );

                  (labels.get( i )).setText( RaceData2.getDriverNameShort(s[i]) );
                  (labels.get( i )).setX( 10 + length + 5) ;
                  (labels.get( i )).setY( 10 + step / 2 + step * i - 1);
               }

               else       //inactive or empty slot: hide bar and label
               { 
                  (bars.get( i )).setWidth(0); 
                  (labels.get( i )).setText( "" );
               }
            } 
         }
         else     // no race data, reset bars
         { 
            // Clears the whole pool, since no grid order is read in this branch.
            for (Rectangle bar : bars)
            { bar.setWidth (0); }
            for (Text label : labels)
            { label.setText (""); }
         }
      }   
      catch ( Exception e )
      { RaceTelemetryHub.logException (e); }
   }  
    
   /**
    * The sidebar is not among this pane's children; the caller places it.
    */
   public final VBox getSidebar()
   { return sidebar; }
}
