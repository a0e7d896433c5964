package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PacketId {

    Missing(-1),
    Motion(0),                  // Contains all motion data for player’s car – only sent while player is in control
    Session(1),                 // Data about the session – track, time left
    LapData(2),                 // Data about all the lap times of cars in the session
    Event(3),                   // Various notable events that happen during a session
    Participants(4),            // List of participants in the session, mostly relevant for multiplayer
    CarSetups(5),               // Packet detailing car setups for cars in the race
    CarTelemetry(6),            // Telemetry data for all cars
    CarStatus(7),               // Status data for all cars
    FinalClassification(8),     // Final classification confirmation at the end of a race
    LobbyInfo(9),               // Information about players in a multplayer lobby
    CarDamage(10),
    SessionHistory(11),         // Lap and tyre data for the session
    TyreSets(12),
    Unknown(255);


    private final int code;

    static {
        // lookup map to get a PacketId from a code
        Map<Integer, PacketId> lookup = Arrays.stream(PacketId.values()).collect(Collectors.toMap(PacketId::getCode, t -> t));
    }

    PacketId(int c) {
        code = c;
    }


    public final int getCode() {
        return code;
    }

}
