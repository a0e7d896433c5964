/*
 * Finds or creates the base settings file. resolveSettingsPath first looks for baseSettings.xml in
 * the given directory. Next it tries a TelemetryTool folder under APPDATA, creating the folder if
 * missing, or falls back to the given directory when APPDATA is unset. If neither holds the file,
 * it asks the user where data should live, writes a new properties file recording that choice and
 * returns its path. The static settingsPath is shared scratch state between resolveSettingsPath
 * and chooseDataDirectory.
 */
package unnamed;

import apps.Launcher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;

import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;

/**
 * Settings file.
 */
public final class SettingsFile {

    public static String resolveSettingsPath(String dir) {
        String path = dir + System.getProperty("file.separator") + "baseSettings.xml";

        String appDataPath = "";

        boolean checkOtherLocations = false;
        // Reset so that a value from an earlier call or from chooseDataDirectory does not carry
        // into this one.
        settingsPath = "";
        try {
            
            settingsPath = dir + System.getProperty("file.separator") + "baseSettings.xml";
            // A file found in the given directory wins, and no other location is checked.
            if (new File(settingsPath).exists()) {
                return settingsPath;
            
            } else {
                checkOtherLocations = true;
            }

        } catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
        }

        if (checkOtherLocations) {
            try {

                String appData = System.getenv("APPDATA");
                // Without APPDATA the fallback directory is dir itself, so this second check
                // repeats the first one.
                if (appData != null) {
                    appDataPath = appData + System.getProperty("file.separator") + "TelemetryTool";
                    File appDataDir = new File(appDataPath);
                    if (!appDataDir.exists()) {
                        // The folder is created now so that a new settings file can later be
                        // written into it.
                        appDataDir.mkdirs();
                    }
                } else {
                    appDataPath = dir;
                }

                settingsPath = appDataPath + System.getProperty("file.separator") + "baseSettings.xml";
                if (new File(settingsPath).exists()) {
                    return settingsPath;
                } else {
                    checkOtherLocations = true;
                }
            } catch (Exception ex) {
                RaceTelemetryHub.logException(ex);
            }
        }
        
        if ( checkOtherLocations ) {
            
            // Blocks on a modal dialog; any failure inside it yields USERDIR.
            DataDirChoice rdc = chooseDataDirectory();
            
            File dirChosen = null;
            
            if (rdc == DataDirChoice.PATH) {
                
                // Only the free-path choice opens a directory picker, which starts in the user's
                // home; cancelling it leaves dirChosen null.
                DirectoryChooser predialog = new DirectoryChooser();
                predialog.setTitle("Create and select the directory for Lapdata");
                predialog.setInitialDirectory(new File(System.getProperty("user.home")));

                Stage dialogStage = new Stage();
                dirChosen = predialog.showDialog(dialogStage);
            }
            
            String outPath;
            
            // Builds the dataDir entry as jarLocation, as path! followed by the escaped directory,
            // or as userDir, which also covers a cancelled picker. For example, choosing C:\R&D
            // gives the text path!C:\R&amp;D.
            if ( rdc == DataDirChoice.JARDIR )           
                outPath = "<entry key=\"dataDir\">jarLocation</entry>";
            else if ( rdc == DataDirChoice.PATH  && dirChosen != null)
                outPath = "<entry key=\"dataDir\">" + "path!" + escapeXml(dirChosen.toString()) + "</entry>";
            else
                outPath = "<entry key=\"dataDir\">userDir</entry>";
            
            //no base settings file found, creating one
            
            if ( rdc == DataDirChoice.JARDIR )           
                settingsPath = dir + System.getProperty("file.separator") + "baseSettings.xml";
            else
                settingsPath = appDataPath + System.getProperty("file.separator") + "baseSettings.xml";
            
            
            if ( RaceTelemetryHub.isUiLogEnabled() )
                MessagePane.appendMessage("Created " + settingsPath, ColorPalette.getContrastText());
            
            // settingsPath was just reassigned to dir for JARDIR and to appDataPath otherwise,
            // replacing the value chooseDataDirectory left in it.
            File f1 = new File(settingsPath);
            // The writer uses UTF-8 to match the XML header, and try-with-resources closes it even
            // when a write fails.
            try ( BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f1), StandardCharsets.UTF_8))) {
                // The content follows the Java properties XML format, with fixed defaults
                // loggingLevel SEVERE and writeServerDebug false next to the chosen dataDir entry.
                bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
                        + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
                        + "<properties>\n"
                        + "<!-- Setting for save file locations -->\n"
                        + "<!-- This file is only read from, never written to -->\n"
                        + "<!-- Options are: -->\n"
                        + "<!-- jarLocation -->\n"
                        + "<!-- userDir -->\n"
                        + "<!-- path!<full path to location> -->\n");
                bw.write( outPath + "\n");
                bw.write("<!-- ######################### -->\n"
                        + "<!-- Settings for different level of logging data -->\n"
                        + "<!-- SEVERE -->\n"
                        + "<!-- WARNING -->\n"
                        + "<!-- INFO -->\n"
                        + "<!-- OFF -->\n"
                        + "<!-- ALL -->\n"
                        + "<entry key=\"loggingLevel\">SEVERE</entry>\n"
                        + "<!-- Turns on the saving of the UDP feed -->\n"
                        + "<!-- into debug_file.csv file -->\n");
                bw.write("<entry key=\"writeServerDebug\">false</entry>\n");
                bw.write("</properties>");
                bw.flush();
            } catch (IOException ex) {
                // A write failure is only logged, and the path is still returned.
                RaceTelemetryHub.logException(ex);
            }
            return settingsPath;
        }

        // Reached only when the first lookup threw before checkOtherLocations was set, since every
        // other branch returns earlier.
        return path;

    }

    // escapes characters that would break the XML entry
    private static String escapeXml(String text) {
        // & is replaced first so that the ampersands of the entities added afterwards are not
        // escaped again; for example, a<b&c becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    
    /**
     * Shared by both static methods; chooseDataDirectory overwrites it with a path beside the
     * launcher's code location.
     */
    private static String settingsPath;
    
    /**
     * Shows a modal warning with three radio choices and maps the selection to a DataDirChoice:
     * free directory to PATH, install directory to JARDIR and anything else to USERDIR. Any
     * exception, including one thrown before the dialog shows, returns USERDIR.
     */
    private static DataDirChoice chooseDataDirectory() {
        DataDirChoice chosen = DataDirChoice.USERDIR;
        try {
            CodeSource codeSource = Launcher.class.getProtectionDomain().getCodeSource();
            // Takes the location of the code source holding Launcher and converts it through a URI
            // to a file path.
            settingsPath = new File(codeSource.getLocation().toURI().getPath()) + System.getProperty("file.separator") + "baseSettings.xml";
            boolean settingsFileFound = new File(settingsPath).exists();
            
            
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No data directory set");
            alert.setHeaderText("The data directory has not been set (yet).");
            

            VBox pcontent = new VBox();
            Label plabel0 = new Label("The data directory is not set.\n"
                    + "\n"
                    + "Select where you want the data to reside.\n");
            pcontent.getChildren().add(plabel0);
            
            ToggleGroup btgroup=new ToggleGroup();
            
            RadioButton b1 = new RadioButton("At your home directory as 'Telemet_ry_for_RaceSims'");
            pcontent.getChildren().add(b1);
            b1.setToggleGroup(btgroup);
            // The home directory is preselected, so closing the dialog without a change yields
            // USERDIR.
            b1.setSelected(true);
            
            String freeDirSelectStr = "A freely selected directory";
            RadioButton b2 = new RadioButton(freeDirSelectStr);
            pcontent.getChildren().add(b2);
            b2.setToggleGroup(btgroup);
            RadioButton b3 = new RadioButton("Install directory");
            pcontent.getChildren().add(b3);
            b3.setToggleGroup(btgroup);
            Label plabel1 = new Label("\nNOTE: If you have an existing installation, select the '" + 
                    freeDirSelectStr + "'"
                    + "\noption and in the following dialog select the directory, where your" 
                    + "\nlapdata directory resides.");
            pcontent.getChildren().add(plabel1);

            
            
            // When the code location path contains "Program Files", the install-directory option
            // is disabled and cannot be picked.
            if ( settingsPath.contains("Program Files") )
                b3.setDisable(true);

            alert.getDialogPane().setContent(pcontent);
            // showAndWait blocks until the alert closes, and the selection is read only
            // afterwards.
            alert.showAndWait();
            
            
            if ( b2.isSelected() )
                chosen = DataDirChoice.PATH;
            else if ( b3.isSelected() )
                chosen = DataDirChoice.JARDIR;
            else 
                chosen = DataDirChoice.USERDIR;
                
        } catch ( Exception e ) {
            //nop
        }
        return chosen ;
    }

}
