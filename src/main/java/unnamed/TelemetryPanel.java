package unnamed;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Arc;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

public final class TelemetryPanel extends Pane {
    /**
     * Final, so every constructor must assign it exactly once and it cannot be swapped afterwards.
     */
    private final TelemetryApp dataSource;
    private          VBox                            bodyBox;
    /**
     * Package-private, so other classes in unnamed can read and replace it directly.
     */
    ComboBox carSelector;
    /**
     * Final and set to true, so this and the next two flags cannot change after construction.
     */
    private final boolean enabled = true;
    private final boolean showLabels = true;
    private final boolean showLabels2 = true;

    /**
     * Static, so the count is shared by every panel in the JVM rather than kept per instance.
     */
    private static int                       instanceCount = 0;
    private final BoundedList                        historyX;
    private final BoundedList                        historyY;
    private final Circle[]                          dots;
    /**
     * One buffer per panel, kept for reuse instead of allocating a new one each time.
     */
    private final StringBuilder                     textBuffer    = new StringBuilder();
    /**
     * No grouping and optional digits on both sides, with at most three decimals: 12.34567 formats
     * as "12.346", 3.0 as "3", and 0.5 as ".5" because no integer digit is required. DecimalFormat
     * is not synchronized, so this shared instance must not be used from several threads at once.
     */
    private final DecimalFormat                     numberFormat  = new DecimalFormat("########.###");
    /**
     * Built from the default locale, so separators follow the machine's locale settings.
     */
    private final DecimalFormatSymbols              formatSymbols = new DecimalFormatSymbols();
    /**
     * Starts as a fresh instance rather than null, but is not final and may be reassigned.
     */
    private       CarTelemetry https = new CarTelemetry();
    private       double                            value;
    private       double                            angle;
    private       Pane                              ref;
    private       Pane                              reffer;
    private       Pane                              reffer2;
    private       Circle                            ball;
    private       Circle                            stopper    = new Circle(6, Color.RED);
    private       Arc                               progressArc;
    /**
     * Static and not final, so assigning it changes the value for every panel at once.
     */
    private static double                           ANGLE_LIMIT = 30.001;
    private Pane                  contentPane;
    private       double                            cx;
    private       double                            cy;
    private GraphicsContext g2;
    private GraphicsContext gc2;
    private       Canvas                            canvas;
    private Canvas canvas2;
    private Canvas canvas3;
    private Label                                   safetyCarLabel;
    private Label                                   deltaLabel;
    private Label                                   tcLabel;
    private Label                                   absLabel;
    private Label                                   drsLabel;
    private Label                                   spectatingLabel;
    private Label                                   lapInvalidLabel;
    private Label                                   pitLimiterLabel;
    private Label                                   driverStatusLabel;
    private Label                                   fuel1;

    private Label                                   detail;
    private Label                                   extra;
    private Rectangle                               rect3;
    private Rectangle                               rect5;
    private Text                                    txt2;
    private Text                                    txt3;
    private Label                                   brgen2;
    private Label                                   alarm;
    private Label                                   carName2;

    private Rectangle                               rect4;
    private Rectangle                               rect6;
    private Rectangle                               rect7;
    private Rectangle                               rect13;
    private Text                                    txt1;
    private Text                                    txt5;
    private Text                                    txt4;
    private Label                                   press;
    private Text                                    txt6;

    private Rectangle                               temp4B;
    private Rectangle                               temp5B;
    private Rectangle                               tempb2B;
    private Rectangle                               temp6B;
    private Rectangle                               rect19B;
    private Rectangle                               tempB;
    private Rectangle                               rect20B;
    private Rectangle                               rect21B;
    private  Rectangle rect22B;
    private Rectangle                               rect30B;
    private Rectangle                               tempb3B;
    private Label                                   carName;
    private Rectangle                               dermB;
    private Rectangle                               temp7B;
    private Rectangle                               pressb2B;
    private Label lineDots;
    private Rectangle                               rect23B;
    private Rectangle                               rect25B;
    private Rectangle                               rect31B;
    private Label                                   tempsB;
    private Rectangle                               rect26B;
    private Rectangle                               rect29B;
    private Rectangle                               rect32B;
    private Label                                   rectangleB;
    private Label                                   dermatoB;
    private Label                                   padsB;
    private Label                                   compoundsB;
    private Label mTemp;
    private Label lineDots2;
    private Label fccity;
    private Label dermatoT;
    private Label padsT;
    private Label compoundsT;
    private Label infoLabel;
    private Label hintLabel;
    private Label footerLabel;
    private Rectangle                               rect33B;
    private Rectangle                               rect35;
    private Rectangle rect32T;
    private Rectangle rect33T;
    private final int    innerRadius     = 44;
    private final int    outerRadius     = 81;
    private final int    ROW_HEIGHT      = 102;
    private final int    needleLength    = 40;
    /**
     * Static and not final, like ANGLE_LIMIT, so it is shared across all panels.
     */
    private static int PANEL_HEIGHT   = 480;
    private Pane out1;
    private Pane out2;
    private Pane out3;
    private Pane out4;
    private Pane out5;
    private Text vdelta;
    private Text vtemps;
    private Text vdetails;
    private Text vextra2;
    private Text vstates;
    private Text intemps;

    private Text   vextra;
    private Text   vpress4;
    private int heightDivisor = 20;
    private double strokeWidth = 3;

    private final int      padding       = 10;
    private final int      iconSize      = 32;
    private final int      spacing       = 10;
    private final int      margin        = 20;
    private final int      gap           = 5;

    /**
     * Public and mutable, so any caller can toggle it; it starts false.
     */
    public boolean animated = false;

    private          double   stroke               = 0.0;

    private final double   sweepAngle            = 60d;
    /**
     * A JavaFX node can belong to only one parent at a time, so this circle, stopper and centerdot
     * can each appear in a single place in the scene graph.
     */
    private          Circle focusDot              = new Circle(4.0, Color.GREEN);
    private          Circle centerdot             = new Circle(6.0, Palette.accentColor());
    private          boolean  hintsVisible         = true;

}
