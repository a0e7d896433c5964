/*
 * Runs a JavaFX launcher window where the user picks which game telemetry feed to run, then hands
 * off to either a feed tester or the main telemetry app. On startup it reads the last chosen feed
 * name from a one-line text file, builds a grid of game buttons, and fires the button for the
 * remembered feed. Each button writes the active feed into the shared Settings and refreshes the
 * status label. LAUNCH saves the active feed back to the same file and builds the selected app. On
 * Windows it may also start a relay helper process. It then shows the app in a new Stage and
 * closes the launcher. The static fields carry state from init (appDir) and start (onWindows) into
 * the button handlers and lastGameDir.
 */
package apps;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;
import java.time.LocalTime;
import java.util.Locale;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import unnamed.AppInfo;
import unnamed.ColorPalette;
import unnamed.FeedType;
import unnamed.Settings;
import unnamed.RaceTelemetryHub;
import unnamed.SettingsFile;
import unnamed.TelemetryApp;

/**
 * As a JavaFX Application, launch calls init on the launcher thread and then start on the JavaFX
 * Application Thread, so appDir is always resolved before start builds any path from it.
 */
public class Launcher extends Application {

    /**
     * Main telemetry app created by LAUNCH when Feed Tester is unchecked; later in the same
     * handler it is started on a fresh Stage.
     */
    private static TelemetryApp feedRunner;
    /**
     * Feed tester created by LAUNCH instead of feedRunner when Feed Tester is checked; only one of
     * the two is built per launch.
     */
    private static FxFeed fxFeed;
    /**
     * Set inside start from os.name. It decides where the last-game file lives, whether relay
     * checkboxes are usable, whether relays are started and whether the label gets a relay suffix.
     */
    private static boolean onWindows = false;
    /**
     * Stays "." until init replaces it with the decoded path of the code source. That path is a
     * jar file when run from a jar, or a classes directory otherwise. lastGameDir and the settings
     * path depend on which of the two it is.
     */
    private static String appDir = ".";
    /**
     * Used both for the Scene size and again after show, where the stage size is set explicitly.
     */
    private static double windowWidth = 550;
    private static double windowHeight = 310;
    /**
     * One Relay checkbox per feed that has a relay helper. The launch handler and updateLabel both
     * read them, so a checkbox only matters when its own feed is the active one.
     */
    private CheckBox r3eRelayCheck, pc2RelayCheck, ams2RelayCheck, accRelayCheck, acRelayCheck;
    private Label statusLabel;
    private ComboBox<String> modeSelector;
    /**
     * The debug and verbose boxes start hidden and only change visibility via the X key.
     * resetUiCheck and feedTesterCheck are read when LAUNCH is pressed.
     */
    private CheckBox debugFeedCheck, verboseCheck, resetUiCheck, feedTesterCheck;

    @Override
    public void init() {
        // A 32-bit JVM reports os.arch as "x86" and is stopped with exit status 1 before any
        // window appears; 64-bit JVMs report other values such as "amd64" and continue.
        if (System.getProperty("os.arch").equalsIgnoreCase("x86")) {
            System.out.println("\n\nYou are running 32bit platform, please update to 64bit system.");
            System.exit(1);
        }
        try {
            // Going through toURI().getPath() yields a decoded file path, so a folder with a space
            // stored as %20 in the URL becomes a real space. On any exception the stack trace is
            // printed and appDir keeps ".".
            appDir = Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    @Override
    public void start(final Stage primaryStage) {

        Locale.getDefault();
        // Makes en-US the JVM default locale for everything this launcher and the app it starts
        // format through the default locale.
        Locale locale = new Locale("en", "US");
        Locale.setDefault(locale);

        String appLastGamePath = null;

        // The assignment inside the condition stores the OS check in the static field for later
        // handlers. The match is a substring test on the lowercased name, so "Windows 10" becomes
        // "windows 10" and matches "win".
        if ((onWindows = System.getProperty("os.name").toLowerCase().contains("win"))) {

            String appdata = System.getenv("APPDATA");
            // Builds APPDATA\TelemetryTool\LauncherLastGame.txt. This is the same path the LAUNCH
            // handler writes to on Windows.
            appLastGamePath = appdata + System.getProperty("file.separator") + "TelemetryTool" + System.getProperty("file.separator") + "LauncherLastGame.txt";
        } else {
            // Relies on init having already set appDir. With appDir still "." the file is looked
            // up in the current working directory.
            appLastGamePath = lastGameDir() + System.getProperty("file.separator") + "LauncherLastGame.txt";
        }

        if (appLastGamePath != null) {
            File appLastGameFile = new File(appLastGamePath);
            // When the file does not exist, no feed is set here. The active profile keeps whatever
            // Settings already holds.
            if (appLastGameFile.exists()) {
                // The reader is closed by try-with-resources even if a line fails to parse.
                try (BufferedReader br = new BufferedReader(new FileReader(appLastGameFile))) {
                    String line;
                    int lineNo = 1;
                    // Every line is read, but only the first one (lineNo 1) is used. Any later
                    // lines are skipped.
                    while ((line = br.readLine()) != null) {
                        if (lineNo == 1) {
                            try {
                                // valueOf needs the exact, case-sensitive enum constant name.
                                // readLine already strips the newline the launcher writes, so a
                                // file holding one name parses cleanly. An empty first line or an
                                // unknown name throws IllegalArgumentException, and the feed falls
                                // back to FEED_F12022.
                                Settings.setFeed(FeedType.valueOf(line));
                            } catch (Exception e) {
                                e.printStackTrace(System.out);
                                Settings.setFeed(FeedType.FEED_F12022);
                            }
                        }
                        lineNo++;
                    }
                } catch (IOException e) {
                    RaceTelemetryHub.logException(e);
                    Settings.setFeed(AppInfo.defaultFeed);
                }
            }
        } else {
            Settings.setFeed(AppInfo.defaultFeed);
        }

        primaryStage.setTitle("Telemetry Tool Launcher");
        GridPane root = new GridPane();
        root.setHgap(10);
        root.setVgap(10);
        root.setPadding(new Insets(10, 10, 10, 10));//top, right, bottom, left
        // Binding the grid's preferred size to the stage size makes the grid follow the window
        // when it is resized.
        root.prefWidthProperty().bind(primaryStage.widthProperty());
        root.prefHeightProperty().bind(primaryStage.heightProperty());

        Label info = new Label("Select the game mode");
        // The prompt starts at column 1 of row 0 and spans five columns above the button grid.
        root.add(info, 1, 0, 5, 1);

        Button ac = new Button("AC");
        ac.setPrefWidth(75);
        // Every game button does the same two steps: set the active feed in Settings, then redraw
        // the status label from it. The startup switch later fires one of these buttons to restore
        // the remembered choice.
        ac.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_AC);
            updateLabel();
        });
        acRelayCheck = new CheckBox("Relay");
        // Relays are only launched on Windows. Elsewhere the checkbox is unchecked and disabled,
        // so updateLabel never adds a relay suffix.
        if (onWindows) {
            acRelayCheck.setSelected(true);
        } else {
            acRelayCheck.setSelected(false);
            acRelayCheck.setDisable(true);
        }
        // Toggling a relay box only redraws the label. Whether a relay actually starts is decided
        // when LAUNCH is pressed.
        acRelayCheck.setOnAction(ev -> updateLabel());
        VBox vb1 = new VBox();
        vb1.getChildren().addAll(ac, acRelayCheck);
        // Row 1 holds the five feeds that have a relay checkbox, in columns 0 to 4. Row 2 holds
        // the feeds without one, and rows 3 to 5 hold the remaining yearly buttons.
        root.add(vb1, 0, 1);

        Button acc = new Button("ACC");
        acc.setPrefWidth(75);
        acc.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_ACC);
            updateLabel();
        });
        accRelayCheck = new CheckBox("Relay");
        if (onWindows) {
            accRelayCheck.setSelected(true);
        } else {
            accRelayCheck.setSelected(false);
            accRelayCheck.setDisable(true);
        }
        accRelayCheck.setOnAction(ev -> updateLabel());
        VBox vb2 = new VBox();
        vb2.getChildren().addAll(acc, accRelayCheck);
        root.add(vb2, 1, 1);

        Button ams2 = new Button("AMS2");
        ams2.setPrefWidth(75);
        ams2.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_AMS2);
            updateLabel();
        });
        ams2RelayCheck = new CheckBox("Relay");
        if (onWindows) {
            ams2RelayCheck.setSelected(true);
        } else {
            ams2RelayCheck.setSelected(false);
            ams2RelayCheck.setDisable(true);
        }
        ams2RelayCheck.setOnAction(ev -> updateLabel());
        VBox vb3 = new VBox();
        vb3.getChildren().addAll(ams2, ams2RelayCheck);
        root.add(vb3, 2, 1);

        Button pc2 = new Button("PC2");
        pc2.setPrefWidth(75);
        pc2.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_PC2);
            updateLabel();
        });
        pc2RelayCheck = new CheckBox("Relay");
        if (onWindows) {
            pc2RelayCheck.setSelected(true);
        } else {
            pc2RelayCheck.setSelected(false);
            pc2RelayCheck.setDisable(true);
        }
        pc2RelayCheck.setOnAction(ev -> updateLabel());
        VBox vb4 = new VBox();
        vb4.getChildren().addAll(pc2, pc2RelayCheck);
        root.add(vb4, 3, 1);

        Button r3e = new Button("R3E");
        r3e.setPrefWidth(75);
        r3e.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_R3E);
            updateLabel();
        });
        r3eRelayCheck = new CheckBox("Relay");
        if (onWindows) {
            r3eRelayCheck.setSelected(true);
        } else {
            r3eRelayCheck.setSelected(false);
            r3eRelayCheck.setDisable(true);
        }
        r3eRelayCheck.setOnAction(ev -> updateLabel());
        VBox vb5 = new VBox();
        vb5.getChildren().addAll(r3e, r3eRelayCheck);
        root.add(vb5, 4, 1);

        Button dr2 = new Button("DR2");
        dr2.setPrefWidth(75);
        dr2.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_DR2);
            updateLabel();
        });
        VBox vb6 = new VBox();
        // The empty Label fills the slot that a Relay checkbox takes in row 1, so buttons in row 2
        // line up with those above.
        vb6.getChildren().addAll(dr2, new Label(""));
        root.add(vb6, 0, 2);

        Button grid2 = new Button("GRID 2");
        grid2.setPrefWidth(75);
        grid2.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_GRID2);
            updateLabel();
        });
        VBox vb7 = new VBox();
        vb7.getChildren().addAll(grid2, new Label(""));
        root.add(vb7, 1, 2);

        Button kartKraft = new Button("KartKraft");
        kartKraft.setPrefWidth(75);
        kartKraft.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_KARTKRAFT);
            updateLabel();
        });
        VBox vb8 = new VBox();
        vb8.getChildren().addAll(kartKraft, new Label(""));
        root.add(vb8, 2, 2);

        Button rFactor2 = new Button("RFactor 2");
        rFactor2.setPrefWidth(75);
        rFactor2.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_RF2);
            updateLabel();
        });
        VBox vb9 = new VBox();
        vb9.getChildren().addAll(rFactor2, new Label(""));
        // This button goes into column 4, so column 3 of row 2 stays empty.
        root.add(vb9, 4, 2);

        Button f12012 = new Button("F1 2012");
        f12012.setPrefWidth(75);
        f12012.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_F12012);
            updateLabel();
        });
        root.add(f12012, 0, 3);

        Button f12013 = new Button("F1 2013");
        f12013.setPrefWidth(75);
        f12013.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_F12013);
            updateLabel();
        });
        root.add(f12013, 1, 3);

        Button f12014 = new Button("F1 2014");
        f12014.setPrefWidth(75);
        f12014.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_F12014);
            updateLabel();
        });
        root.add(f12014, 2, 3);

        Button f12015 = new Button("F1 2015");
        f12015.setPrefWidth(75);
        f12015.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_F12015);
            updateLabel();
        });
        root.add(f12015, 3, 3);

        Button f12016 = new Button("F1 2016");
        f12016.setPrefWidth(75);
        f12016.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_F12016);
            updateLabel();
        });
        root.add(f12016, 4, 3);

        Button f12017 = new Button("F1 2017");
        f12017.setPrefWidth(75);
        f12017.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_F12017);
            updateLabel();
        });
        root.add(f12017, 0, 4);

        Button f12018 = new Button("F1 2018");
        f12018.setPrefWidth(75);
        f12018.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_F12018);
            updateLabel();
        });
        root.add(f12018, 1, 4);

        Button f12019 = new Button("F1 2019");
        f12019.setPrefWidth(75);
        f12019.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_F12019);
            updateLabel();
        });
        root.add(f12019, 2, 4);

        Button f12020 = new Button("F1 2020");
        f12020.setPrefWidth(75);
        f12020.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_F12020);
            updateLabel();
        });
        root.add(f12020, 3, 4);

        Button f12021 = new Button("F1 2021");
        f12021.setPrefWidth(75);
        f12021.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_F12021);
            updateLabel();
        });
        root.add(f12021, 4, 4);

        Button f122 = new Button("F1 22");
        f122.setPrefWidth(75);
        f122.setOnAction(ev -> {
            Settings.setFeed(FeedType.FEED_F12022);
            updateLabel();
        });
        root.add(f122, 0, 5);

        // Placeholder text whose second line is a single space, so the label starts two lines
        // tall. The startup switch replaces it when it fires the remembered button.
        statusLabel = new Label("F1 22\n ");
        // The status label sits in column 5, to the right of the last button column.
        root.add(statusLabel, 5, 5);

        resetUiCheck = new CheckBox("Reset UI");
        // Only read inside the LAUNCH handler, after the app object has been built and before it
        // is started.
        resetUiCheck.setTooltip(new Tooltip("Resets the main window position of the selected game when pressing 'LAUNCH'."));
        root.add(resetUiCheck, 0, 6);

        feedTesterCheck = new CheckBox("Feed Tester");
        feedTesterCheck.setTooltip(new Tooltip("Start the feedtester."));
        feedTesterCheck.setSelected(false);
        // Checking Feed Tester makes updateLabel show "FeedTester" whatever feed is active. At
        // launch it also picks FxFeed over TelemetryApp and skips relays.
        feedTesterCheck.setOnAction(ev -> updateLabel());
        root.add(feedTesterCheck, 1, 6);

        debugFeedCheck = new CheckBox("Generate\nDebug feed");
        debugFeedCheck.setOnAction(ev -> {
        });
        root.add(debugFeedCheck, 2, 6);
        // Hidden until the X key toggles it; its action handler is empty.
        debugFeedCheck.setVisible(false);

        verboseCheck = new CheckBox("Verbose");
        verboseCheck.setOnAction(ev -> {
        });
        root.add(verboseCheck, 3, 6);
        // Hidden together with debugFeedCheck and flipped by the same X key press.
        verboseCheck.setVisible(false);

        Button launch = new Button("LAUNCH");
        launch.setPrefWidth(100);
        // On LAUNCH the steps run in this order: mark the game started, save the active feed,
        // build the app object, optionally reset window defaults, start a relay on Windows, start
        // the app on a new Stage, and finally close the launcher.
        launch.setOnAction(ev -> {

            // Called before the file write or the app construction below.
            RunMe.setGameStarted();

            String lastGamePath;
            if (onWindows) {
                String appdata = System.getenv("APPDATA");
                // If APPDATA is unset, no file is written, so the choice is not remembered for the
                // next start.
                if (appdata != null) {
                    String appDataPath = appdata + System.getProperty("file.separator") + "TelemetryTool";
                    File appDataDir = new File(appDataPath);

                    // mkdirs also creates missing parent folders. If it fails, the write below
                    // throws an IOException that is logged.
                    if (!appDataDir.exists()) {
                        System.out.println(LocalTime.now() + " : creating dir %appdata%\\TelemetryTool, i.e. " + appDataPath);
                        appDataDir.mkdirs();
                    }

                    lastGamePath = appDataPath + System.getProperty("file.separator") + "LauncherLastGame.txt";
                    File appLastGameFile = new File(lastGamePath);

                    // FileOutputStream truncates any existing file, so the file ends up holding
                    // exactly one line: the active enum name plus "\n". That is the form start
                    // reads back with valueOf.
                    try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(appLastGameFile), StandardCharsets.UTF_8))) {
                        out.write(Settings.getActiveProfile().name() + "\n");
                    } catch (IOException ex) {
                        RaceTelemetryHub.logException(ex);
                    }
                }
            } else {
                // Off Windows the file is written in the directory holding the jar (or in appDir
                // itself when it is a directory), using the same path start() reads.
                lastGamePath = lastGameDir() + System.getProperty("file.separator") + "LauncherLastGame.txt";
                File appLastGameFile = new File(lastGamePath);
                // Same single-line UTF-8 format as on Windows; the file goes into the folder
                // chosen by lastGameDir.
                try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(appLastGameFile), StandardCharsets.UTF_8))) {
                    out.write(Settings.getActiveProfile().name() + "\n");
                } catch (IOException ex) {
                    RaceTelemetryHub.logException(ex);
                }
            }

            try {
                // The same checkbox is read again further down when choosing which object to
                // start, so the built object and the started object always match.
                if (feedTesterCheck.isSelected()) {
                    fxFeed = new FxFeed();
                } else {
                    feedRunner = new TelemetryApp();
                }
                if (resetUiCheck.isSelected()) {
                    // Runs after the app object exists but before its start is called on the new
                    // Stage.
                    Settings.resetWindowDefaults();
                }
            } catch (Exception e) {
                if (e.getCause() != null) {
                    e.getCause().printStackTrace(System.out);
                }
                System.out.println(" --------------------------------- ");
                e.printStackTrace(System.out);
            }

            try {
                // Relays start only on Windows and never in feed-tester mode. Only five feeds have
                // a case here; any other feed falls through the switch without a default and
                // starts no process.
                if (onWindows && !feedTesterCheck.isSelected()) {
                    //.\bin\acc_relay\ACC_SharedMemory_Relay_x64.exe
                    switch (Settings.getActiveProfile()) {
                        case FEED_AC:
                            // Each relay case does nothing unless its own Relay checkbox is
                            // ticked, whatever the other checkboxes show.
                            if (acRelayCheck.isSelected()) {
                                try {
                                    // Re-resolves the code source so the relay is looked up
                                    // relative to the jar's folder. The lookup order is
                                    // bin/ac_relay/ with the exe beside the jar, then
                                    // run_ac_relay.bat beside the jar, then a fixed folder under
                                    // C:\Program Files.
                                    CodeSource codeSource = Launcher.class.getProtectionDomain().getCodeSource();
                                    File jarFile = new File(codeSource.getLocation().toURI().getPath());
                                    if (new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "bin" + System.getProperty("file.separator") + "ac_relay" + System.getProperty("file.separator") + "AC_SharedMemory_Relay_x64.exe").exists()) {
                                        try {
                                            //cmd /c start filename.exe Memory.exe will be run and the command shell will be terminated immediately afterwards
                                            Runtime.getRuntime().exec("cmd /c start AC_SharedMemory_Relay_x64.exe", null, new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "bin" + System.getProperty("file.separator") + "ac_relay" + System.getProperty("file.separator")));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    } else if (new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "run_ac_relay.bat").exists()) {
                                        try {
                                            // The batch file is run with the jar's folder as
                                            // working directory, so the bare file name resolves
                                            // there.
                                            Runtime.getRuntime().exec("cmd /c run_ac_relay.bat", null, new File(jarFile.getParentFile().getPath()));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    } else {
                                        //cmd /c start filename.exe Memory.exe will be run and the command shell will be terminated immediately afterwards
                                        try {
                                            // This last fallback runs without checking that the
                                            // folder exists. If the working directory is missing,
                                            // exec throws an IOException, which is printed here.
                                            Runtime.getRuntime().exec("cmd /c start AC_SharedMemory_Relay_x64.exe", null, new File("C:\\Program Files\\RaceSimTelemetry\\bin\\ac_relay\\"));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Wraps the code source and URI steps, so a failure to resolve
                                    // the jar path is printed and skips every relay attempt for
                                    // this feed.
                                    e.printStackTrace(System.out);
                                }
                            }
                            break;
                        case FEED_ACC:
                            if (accRelayCheck.isSelected()) {
                                try {
                                    CodeSource codeSource = Launcher.class.getProtectionDomain().getCodeSource();
                                    File jarFile = new File(codeSource.getLocation().toURI().getPath());
                                    // Unlike the other cases, these paths are kept in variables so
                                    // each failure message can print the exact path that was
                                    // tried.
                                    String accExePath = jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "bin" + System.getProperty("file.separator") + "acc_relay" + System.getProperty("file.separator") + "ACC_SharedMemory_Relay_x64.exe";
                                    String batPath = jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "run_acc_relay.bat";
                                    if (new File(accExePath).exists()) {
                                        try {
                                            //cmd /c start filename.exe Memory.exe will be run and the command shell will be terminated immediately afterwards
                                            Runtime.getRuntime().exec("cmd /c start ACC_SharedMemory_Relay_x64.exe", null, new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "bin" + System.getProperty("file.separator") + "acc_relay" + System.getProperty("file.separator")));
                                        } catch (Exception e) {
                                            System.out.println("Failed with: " + accExePath);
                                            e.printStackTrace(System.out);
                                        }
                                    } else if (new File(batPath).exists()) {
                                        try {
                                            Runtime.getRuntime().exec("cmd /c run_acc_relay.bat", null, new File(jarFile.getParentFile().getPath()));
                                        } catch (Exception e) {
                                            System.out.println("Failed with: " + batPath);
                                            e.printStackTrace(System.out);
                                        }
                                    } else {
                                        //cmd /c start filename.exe Memory.exe will be run and the command shell will be terminated immediately afterwards
                                        try {
                                            // The fallback path is assigned to accExePath and
                                            // checked before exec, so when the fixed install
                                            // folder lacks the exe nothing is started and nothing
                                            // is printed.
                                            accExePath = "C:\\Program Files\\RaceSimTelemetry\\bin\\acc_relay\\ACC_SharedMemory_Relay_x64.exe";
                                            if (new File(accExePath).exists()) {
                                                Runtime.getRuntime().exec("cmd /c start ACC_SharedMemory_Relay_x64.exe", null, new File("C:\\Program Files\\RaceSimTelemetry\\bin\\acc_relay\\"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace(System.out);
                                }
                            }
                            break;
                        case FEED_AMS2:
                            if (ams2RelayCheck.isSelected()) {
                                try {
                                    CodeSource codeSource = Launcher.class.getProtectionDomain().getCodeSource();
                                    File jarFile = new File(codeSource.getLocation().toURI().getPath());
                                    // Same three-step lookup as the other relay cases, using the
                                    // ams2_relay folder and run_ams2_relay.bat.
                                    if (new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "bin" + System.getProperty("file.separator") + "ams2_relay" + System.getProperty("file.separator") + "AMS2_Shmem_to_UDP_x64.exe").exists()) {
                                        try {
                                            //cmd /c start filename.exe Memory.exe will be run and the command shell will be terminated immediately afterwards
                                            Runtime.getRuntime().exec("cmd /c start AMS2_Shmem_to_UDP_x64.exe", null, new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "bin" + System.getProperty("file.separator") + "ams2_relay" + System.getProperty("file.separator")));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    } else if (new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "run_ams2_relay.bat").exists()) {
                                        try {
                                            Runtime.getRuntime().exec("cmd /c run_ams2_relay.bat", null, new File(jarFile.getParentFile().getPath()));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    } else {
                                        //cmd /c start filename.exe Memory.exe will be run and the command shell will be terminated immediately afterwards
                                        try {
                                            Runtime.getRuntime().exec("cmd /c start AMS2_Shmem_to_UDP_x64.exe", null, new File("C:\\Program Files\\RaceSimTelemetry\\bin\\ams2_relay\\"));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace(System.out);
                                }
                            }
                            break;
                        case FEED_PC2:
                            if (pc2RelayCheck.isSelected()) {
                                try {
                                    CodeSource codeSource = Launcher.class.getProtectionDomain().getCodeSource();
                                    File jarFile = new File(codeSource.getLocation().toURI().getPath());
                                    if (new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "bin" + System.getProperty("file.separator") + "pc2_relay" + System.getProperty("file.separator") + "PC2_Shmem_to_UDP_x64.exe").exists()) {
                                        try {
                                            //cmd /c start filename.exe Memory.exe will be run and the command shell will be terminated immediately afterwards
                                            Runtime.getRuntime().exec("cmd /c start PC2_Shmem_to_UDP_x64.exe", null, new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "bin" + System.getProperty("file.separator") + "pc2_relay" + System.getProperty("file.separator")));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    } else if (new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "run_pc2_ams2_relay.bat").exists()) {
                                        try {
                                            Runtime.getRuntime().exec("cmd /c run_pc2_ams2_relay.bat", null, new File(jarFile.getParentFile().getPath()));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    } else {
                                        //cmd /c start filename.exe Memory.exe will be run and the command shell will be terminated immediately afterwards
                                        try {
                                            Runtime.getRuntime().exec("cmd /c start PC2_Shmem_to_UDP_x64.exe", null, new File("C:\\Program Files\\RaceSimTelemetry\\bin\\pc2_relay\\"));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace(System.out);
                                }
                            }
                            break;
                        case FEED_R3E:
                            if (r3eRelayCheck.isSelected()) {
                                try {
                                    CodeSource codeSource = Launcher.class.getProtectionDomain().getCodeSource();
                                    File jarFile = new File(codeSource.getLocation().toURI().getPath());
                                    // Same lookup order, using the r3e_relay folder and
                                    // R3E_Relay_x64.exe.
                                    if (new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "bin" + System.getProperty("file.separator") + "r3e_relay" + System.getProperty("file.separator") + "R3E_Relay_x64.exe").exists()) {
                                        try {
                                            //cmd /c start filename.exe Memory.exe will be run and the command shell will be terminated immediately afterwards
                                            Runtime.getRuntime().exec("cmd /c start R3E_Relay_x64.exe", null, new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "bin" + System.getProperty("file.separator") + "r3e_relay" + System.getProperty("file.separator")));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    } else if (new File(jarFile.getParentFile().getPath() + System.getProperty("file.separator") + "run_r3e_relay.bat").exists()) {
                                        try {
                                            Runtime.getRuntime().exec("cmd /c run_r3e_relay.bat", null, new File(jarFile.getParentFile().getPath()));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    } else {
                                        //cmd /c start filename.exe Memory.exe will be run and the command shell will be terminated immediately afterwards
                                        try {
                                            Runtime.getRuntime().exec("cmd /c start R3E_Relay_x64.exe", null, new File("C:\\Program Files\\RaceSimTelemetry\\bin\\r3e_relay\\"));
                                        } catch (Exception e) {
                                            e.printStackTrace(System.out);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace(System.out);
                                }
                            }
                            break;
                    }
                }
                // The chosen app gets its own new Stage. The launcher's stage is closed only if
                // that start call returns without throwing, so a failure leaves the launcher
                // visible.
                Stage sub = new Stage();
                if (feedTesterCheck.isSelected()) {
                    fxFeed.start(sub);
                } else {
                    feedRunner.start(sub);
                }
                primaryStage.close();
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        });
        root.add(launch, 5, 6);

        // Key presses on any focused child bubble up to this root handler, so X works while a game
        // button has focus.
        root.setOnKeyPressed(event -> {
            switch (event.getCode()) {
                // X toggles the hidden debug options
                case X:
                    // The null check keeps the toggle working when modeSelector has not been
                    // created; the two checkboxes are always flipped.
                    if (modeSelector != null) {
                        modeSelector.setVisible(!modeSelector.isVisible());
                    }
                    debugFeedCheck.setVisible(!debugFeedCheck.isVisible());
                    verboseCheck.setVisible(!verboseCheck.isVisible());
                    break;
            }
        });

        // The Scene is created with the same width and height that are set on the stage again
        // after show.
        Scene scene = new Scene(root, windowWidth, windowHeight);
        root.setBackground(ColorPalette.toBackground(Color.WHITE));
        primaryStage.setScene(scene);

        // Firing the remembered feed's button runs its handler, which sets the same feed again and
        // replaces the placeholder label text. requestFocus puts keyboard focus on that button.
        switch (Settings.getActiveProfile()) {
            case FEED_AC:
                ac.requestFocus();
                ac.fire();
                break;
            case FEED_ACC:
                acc.requestFocus();
                acc.fire();
                break;
            case FEED_AMS2:
                ams2.requestFocus();
                ams2.fire();
                break;
            case FEED_DR2:
                dr2.requestFocus();
                dr2.fire();
                break;
            case FEED_GRID2:
                grid2.requestFocus();
                grid2.fire();
                break;
            case FEED_KARTKRAFT:
                kartKraft.requestFocus();
                kartKraft.fire();
                break;
            case FEED_PC2:
                pc2.requestFocus();
                pc2.fire();
                break;
            case FEED_R3E:
                r3e.requestFocus();
                r3e.fire();
                break;
            case FEED_RF2:
                rFactor2.requestFocus();
                rFactor2.fire();
                break;
            case FEED_F12012:
                f12012.requestFocus();
                f12012.fire();
                break;
            case FEED_F12013:
                f12013.requestFocus();
                f12013.fire();
                break;
            case FEED_F12014:
                f12014.requestFocus();
                f12014.fire();
                break;
            case FEED_F12015:
                f12015.requestFocus();
                f12015.fire();
                break;
            case FEED_F12016:
                f12016.requestFocus();
                f12016.fire();
                break;
            case FEED_F12017:
                f12017.requestFocus();
                f12017.fire();
                break;
            case FEED_F12018:
                f12018.requestFocus();
                f12018.fire();
                break;
            case FEED_F12019:
                f12019.requestFocus();
                f12019.fire();
                break;
            case FEED_F12020:
                f12020.requestFocus();
                f12020.fire();
                break;
            case FEED_F12021:
                f12021.requestFocus();
                f12021.fire();
                break;
            case FEED_F12022:
                f122.requestFocus();
                f122.fire();
                break;
            // An unmatched feed only throws when RaceTelemetryHub is in debug mode. Otherwise the
            // launcher opens still showing the placeholder label.
            default:
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Not implemented for feed " + Settings.getActiveProfile());
                }
        }

        // When appDir is a jar file this gives the jar's folder; when it is a classes directory it
        // gives the folder above it. SettingsFile receives that folder before the window is shown.
        File parentDir = new File(appDir).getParentFile();
        SettingsFile.resolveSettingsPath(parentDir.getPath());
        // The stage is shown only after the remembered button has been fired, so the label already
        // shows the restored feed.
        primaryStage.show();
        // JavaFX 21 under some window managers (openbox) opens a new window at 200x200 whatever the scene's size
        // (JDK-8316423); a size set once shown holds.
        primaryStage.setWidth(windowWidth);
        primaryStage.setHeight(windowHeight);
    }

    /**
     * Rebuilds the label from scratch on every call, starting from the active feed's short name.
     * On Windows " + relay" is appended only if the checkbox matching the active feed is ticked; a
     * ticked box for another feed has no effect. Feed Tester then overwrites everything. For
     * example, ACC active with its relay ticked shows the short name plus " + relay", and with
     * Feed Tester also ticked shows just "FeedTester".
     */
    private void updateLabel() {
        statusLabel.setText(Settings.getActiveProfile().getShortName());
        if (onWindows) {
            switch (Settings.getActiveProfile()) {
                case FEED_AC:
                    if (acRelayCheck.isSelected()) {
                        statusLabel.setText(statusLabel.getText() + " + relay");
                    } else {
                        statusLabel.setText(statusLabel.getText());
                    }
                    break;
                case FEED_ACC:
                    if (accRelayCheck.isSelected()) {
                        statusLabel.setText(statusLabel.getText() + " + relay");
                    } else {
                        statusLabel.setText(statusLabel.getText());
                    }
                    break;
                case FEED_AMS2:
                    if (ams2RelayCheck.isSelected()) {
                        statusLabel.setText(statusLabel.getText() + " + relay");
                    } else {
                        statusLabel.setText(statusLabel.getText());
                    }
                    break;
                case FEED_PC2:
                    if (pc2RelayCheck.isSelected()) {
                        statusLabel.setText(statusLabel.getText() + " + relay");
                    } else {
                        statusLabel.setText(statusLabel.getText());
                    }
                    break;
                case FEED_R3E:
                    if (r3eRelayCheck.isSelected()) {
                        statusLabel.setText(statusLabel.getText() + " + relay");
                    } else {
                        statusLabel.setText(statusLabel.getText());
                    }
                    break;
                default:
                    statusLabel.setText(statusLabel.getText());
            }
        }
        // Checked last, so the tester text replaces whatever feed and relay text was built above.
        if (feedTesterCheck.isSelected()) {
            statusLabel.setText("FeedTester");
        }
    }

    /**
     * Picks the folder for LauncherLastGame.txt off Windows. If appDir is the jar file, for
     * example /opt/tool/app.jar, it returns /opt/tool. If appDir is already a directory, or does
     * not exist, appDir is returned unchanged.
     */
    private static String lastGameDir() {
        File dir = new File(appDir);
        return dir.isFile() ? dir.getParent() : appDir;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        CodeSource codeSource;
        try {
            // Resolves the code source location here as well. A URISyntaxException from converting
            // it is printed and launch still goes ahead.
            codeSource = Launcher.class.getProtectionDomain().getCodeSource();
            new File(codeSource.getLocation().toURI().getPath());

        } catch (URISyntaxException e) {
            e.printStackTrace(System.out);
        }

        // Blocks until the JavaFX runtime exits. It creates a Launcher instance and calls init,
        // then start.
        Application.launch(args);
    }
}
