/*
 * Loads the laps under the lapdata folder on its own thread. It reports the start, the lap count
 * and the elapsed time to the message pane, then calls RaceTelemetryHub.onLapsLoaded. While
 * loading runs, a timer hands the loader to LoadProgressTask every two seconds to refresh the
 * status text.
 */
package unnamed;

import java.util.Timer;

import javafx.scene.paint.Color;

final class LapScanThread extends Thread {

    
    private boolean override;
    
    LapScanThread(String str) {
        super(str);
        override = false;
    }
    
    @Override
    public final void run() {

        final long st = System.nanoTime();
        
        MessagePane.appendMessage("Started loading laps from lapdata ...", ColorPalette.getContrastText());

        final LapDataLoader dl = new LapDataLoader(0);
        
        dl.enableForceInclude();
        
        Timer timer = new Timer();
        // The first run is immediate and later runs come every 2000 ms; the task cancels itself
        // once the loader reports completion.
        timer.scheduleAtFixedRate(new LoadProgressTask(this, dl, st), 0, 2000);

        dl.enableRecursive();
        dl.setFileFilter("");
        // addSkipPattern and setOverwriteFiles are static, so these patterns and the overwrite
        // setting apply at class level, not just to this loader.
        LapDataLoader.addSkipPattern(".db");
        LapDataLoader.addSkipPattern(".txt");
        LapDataLoader.addSkipPattern(".ods");
        LapDataLoader.addSkipPattern("raceStart"); // race start files share the lapdata folder but are no laps
        

        dl.enableTimeSort();
        dl.disableStore();
        dl.enableExport();
        
        LapDataLoader.setOverwriteFiles(override);
        dl.enableForceInclude();
        
        dl.run();

        MessagePane.appendMessage("Loading laps from lapdata done.", ColorPalette.getContrastText());
        MessagePane.appendMessage("Loaded " + dl.getLapCount() +" laps", Color.GREENYELLOW);
        // Nanoseconds divided by 1e9 give seconds; for example, 12_500_000_000 ns is formatted as
        // 12.5 s.
        MessagePane.appendMessage("Loading took " + TextFormat.formatSignedTime((System.nanoTime()-st)/1e9), Color.CORAL);

        RaceTelemetryHub.onLapsLoaded();

    }
    
}
