package unnamed;

import javafx.application.Application;
import javafx.stage.Stage;

public class TelemetryApp extends Application {
    @Override
    public void start(Stage stage) {
    }
}
