package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The engine's lap rule: a frame with a new lap number signals the lap change, and the handler's
 * startNewLap then makes the recorded lap the last lap.
 */
class TelemetryLapsManagerTest {

    private static CarTelemetry frame(int lap) {
        CarTelemetry frame = new CarTelemetry();
        frame.setLap(lap);
        return frame;
    }

    @Test
    void aFrameOfTheNextLapSignalsTheChangeAndStartNewLapKeepsTheLap() {
        TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
        engine.reset();
        engine.addFrame(frame(3));
        engine.addFrame(frame(3));
        assertFalse(engine.isLapChanged());
        engine.addFrame(frame(4));
        assertTrue(engine.isLapChanged());
        engine.startNewLap();
        engine.clearLapChanged();
        assertEquals(3, engine.getLastLap().getLapNumber());
        assertEquals(0, engine.getCurrentLap().lapCount());
    }
}
