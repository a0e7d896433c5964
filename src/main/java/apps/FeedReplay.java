/*
 * Turns recorded telemetry text back into binary packets, and makes synthetic packets for test
 * feeds. In every recorded line fields are split on commas: field 1 is never used, fields from
 * index 2 on are the payload, and field 0 is the packet id that the dispatching parsers switch on.
 * Each payload is handed to a packet class whose toBytes gives the bytes. buildPacket(int, String)
 * and the synchronized read* methods share one static BufferedReader, currentFile, line and
 * lastLine. buildPacket(int, String) reopens its file at end of input, while each read* method
 * first goes through openFeed, which checks the header, and returns null once the file runs out.
 * The build* methods pick a packet kind from the remainder of a counter, and several of them stamp
 * a common header with a shared sequence number and the seconds since the class loaded.
 */
package apps;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Random;

import unnamed.LapInfo;
import unnamed.AcTelemetry;
import unnamed.TrackData;
import unnamed.PacketType;
import unnamed.PacketType2;
import unnamed.AcGraphicsPacket;
import unnamed.AcPhysicsPacket;
import unnamed.PluginPacketCollection;
import unnamed.RelayVersionPacket;
import unnamed.AcStaticPacket;
import unnamed.BroadcastingEvent;
import unnamed.EntryList;
import unnamed.EntryListCar;
import unnamed.RealTimeCarUpdate;
import unnamed.RealTimeUpdate;
import unnamed.TrackPacket;
import unnamed.AccGraphicsPacket;
import unnamed.VehiclePhysics;
import unnamed.AccRelayVersionPacket;
import unnamed.AccStaticPacket;
import unnamed.RaceSessionData;
import unnamed.F12017Data;
import unnamed.TelemetryParam;
import unnamed.PacketType2018;
import unnamed.CarSetupsPacket;
import unnamed.CarStatusPacket;
import unnamed.CarTelemetryPacket;
import unnamed.EventPacket;
import unnamed.LapDataPacket2018;
import unnamed.VehicleData;
import unnamed.F12012Data;
import unnamed.F12013Data;
import unnamed.TelemetryPacket;
import unnamed.CarTelemetrySample;
import unnamed.CarState;
import unnamed.Driver2017;
import unnamed.CarStatusPacket2019;
import unnamed.CarTelemetryPacket2019;
import unnamed.EventPacket2019;
import unnamed.EventType;
import unnamed.LapDataPacket;
import unnamed.MotionPacket2019;
import unnamed.ParticipantList;
import unnamed.SessionData;
import unnamed.PacketType4;
import unnamed.MotionPacket2018;
import unnamed.TeamSetup;
import unnamed.CarSetupData;
import unnamed.PacketType2019;
import unnamed.CarSetupsPacket2019;
import unnamed.MotionPacket;
import unnamed.ParticipantList2020;
import unnamed.SessionData2020;
import unnamed.PacketType6;
import unnamed.CarSetupsPacket2020;
import unnamed.CarStatusPacket2020;
import unnamed.CarTelemetryData;
import unnamed.EventData;
import unnamed.EventType2020;
import unnamed.CarDataPacket;
import unnamed.LapDataPacket2020;
import unnamed.LobbyInfoPacket;
import unnamed.ParticipantsData;
import unnamed.SessionData2021;
import unnamed.SessionHistoryPacket;
import unnamed.PacketType7;
import unnamed.CarDamagePacket;
import unnamed.CarSetupsPacket2021;
import unnamed.CarStatusPacket2021;
import unnamed.CarTelemetryPacket2021;
import unnamed.EventPacket2021;
import unnamed.EventType3;
import unnamed.FinalClassificationPacket;
import unnamed.LapDataPacket2021;
import unnamed.LobbyInfoPacket2021;
import unnamed.MotionPacket2021;
import unnamed.LapDataPacket2022;
import unnamed.LobbyInfoPacket2022;
import unnamed.MotionData;
import unnamed.ParticipantsPacket2022;
import unnamed.SessionPacket2022;
import unnamed.PacketSessionHistory;
import unnamed.F12021Packet;
import unnamed.CarDamagePacket2022;
import unnamed.CarSetupsPacket2022;
import unnamed.CarStatusPacket2022;
import unnamed.CarTelemetryPacket2022;
import unnamed.Event2;
import unnamed.EventType2022;
import unnamed.FinalClassification;
import unnamed.CarTelemetry3;
import unnamed.PacketType8;
import unnamed.PacketTyreSetData;
import unnamed.PacketParticipantsData;
import unnamed.PacketDrivers;
import unnamed.PacketRaceData;
import unnamed.RaceDataPacket;
import unnamed.PacketParticipants;
import unnamed.Pc2TimingsPacket;
import unnamed.TrackData2;
import unnamed.HeaderOnly;
import unnamed.Pc2ParticipantList;
import unnamed.Pc2FullPacket;
import unnamed.PacketType9;
import unnamed.ResultRecord;
import unnamed.TelemetryFrame;
import unnamed.VehicleScoringList;
import unnamed.VehicleScoring;
import unnamed.RaceData;
import unnamed.FeedType;
import unnamed.FeedParams;
import unnamed.TextFormat;
import unnamed.RaceTelemetryHub;
import unnamed.ByteCodec;

/**
 * All members are static, so every caller in the process shares one open file, one position in it
 * and one set of counters. The read* methods are synchronized on the class, while buildPacket(int,
 * String), reset, closeReader and the build* methods are not, so their calls are not ordered
 * against each other.
 */
public class FeedReplay {

    /**
     * Used only by buildFullPacket, for its randomized values. It is built with the default
     * constructor, so those values differ from run to run.
     */
    private static final Random random = new Random();
    /**
     * Path the shared reader was opened on, compared ignoring case. A call naming another path
     * opens a new reader. Clearing it makes the next buildPacket(int, String) call reopen the same
     * path and start again from its header.
     */
    private static String currentFile = "";
    /**
     * The single open recording, shared by buildPacket(int, String) and every read* method. It is
     * null until a file is first opened, which is why several close calls also catch
     * NullPointerException.
     */
    private static BufferedReader reader;
    /**
     * Read only by buildPacket(int, String). While true, the next line it reads counts as the
     * header and yields a zeroed packet instead of being parsed. openFeed and closeFeed also raise
     * it, but the read* methods rely on lineCount instead.
     */
    private static boolean headerPending = true;

    /**
     * Returns buildPacket(int, String) and the buildFullPacket flags to their starting state. The
     * reader is closed and dropped. needsOpen, lineCount, sequence, timingSequence,
     * eventIndex, flagIndex and startTime keep their values.
     */
    public static void reset() {
        currentFile = "";
        headerPending = true;
        // On the first call no reader exists yet; the NullPointerException that gives is caught
        // along with IOException, and the reference is dropped either way.
        try {
            reader.close();
        } catch (IOException | NullPointerException iox) {
        }
        reader = null;
        // With firstFrame true again, the next buildFullPacket call writes zero lap values if its
        // counter is a multiple of 50. With brakeToggle false, the next flag write puts DRS and
        // brake at 0.
        firstFrame = true;
        brakeToggle = false;
    }

    /**
     * Most recent raw line read by any reader method; it is null right after end of input.
     */
    private static String line = "";
    /**
     * Last line that was turned into a packet. buildPacket(int, String) parses it again at end of
     * input, so the caller still gets a full-size packet rather than an empty one.
     */
    private static String lastLine = "";

    /**
     * Replays a recording one line per call as 1289-byte packets of floats. The first call on a
     * file returns a zeroed 1289-byte array for the header, and each later call returns
     * parseFloats of the next line. At end of input it closes the file, clears currentFile so the
     * next call reopens it from the header, and returns the previous line rebuilt. A missing file
     * gives a 10-byte array instead.
     */
    public static byte[] buildPacket(int packetCounter, String dataFile) {
        // Zeroed default, returned as is for the header line and when reading throws IOException.
        byte[] b = new byte[1289];
        // Paths that differ only in letter case count as the same file and are not reopened.
        if (!dataFile.equalsIgnoreCase(currentFile)) {
            try {
                // The old reader is closed once the new file is open, so a missing file leaves it
                // in use.
                BufferedReader opened = new BufferedReader(new FileReader(dataFile));
                try {
                    // On the first open there is no reader yet, so the NullPointerException from
                    // closing it is swallowed.
                    reader.close();
                } catch (IOException | NullPointerException iox) {
                }
                reader = opened;
                // Raising headerPending makes the new file's first line count as the header, not
                // data.
                headerPending = true;
                currentFile = dataFile;
            } catch (FileNotFoundException e) {
                // A missing file is reported on standard output and, unlike every other path here,
                // gives a 10-byte array. Byte 0 is the letter c, and the float bytes of
                // packetCounter follow from byte 1; the rest stays zero.
                System.out.println(FeedReplay.class + ":File " + dataFile + " not found");
                byte[] b2 = new byte[10];
                b2[0] = 'c';
                System.arraycopy(ByteCodec.floatToBytes(packetCounter), 0, b2, 1, ByteCodec.floatToBytes(packetCounter).length);
                return b2;
            }
        }
        try {
            // Exactly one line is read per call; readLine returns null at end of input.
            line = reader.readLine();
            if (line == null) {
                // Clearing currentFile and raising headerPending makes the next call reopen this
                // same path and skip its header again, so the recording loops.
                currentFile = "";
                headerPending = true;
                reader.close();
                // The caller gets the last parsed line again, not a zeroed array, so the final
                // packet of the file is repeated once at the wrap-around.
                return parseFloats(lastLine);
            }
            // FxFeed is given the character length of every line read, the header included, since
            // this call comes before the header check.
            FxFeed.addPackets(line.length());
            // The header line is read and counted but not parsed. Clearing the flag afterwards
            // lets every later line be parsed until the file is reopened.
            if (!headerPending) {
                b = parseFloats(line);
                lastLine = line;
            }
            headerPending = false;
        } catch (IOException e) {
        }

        // A read error is swallowed and leaves b as the zeroed 1289-byte default.
        return b;
    }

    /**
     * Turns one line into F12017Data bytes. The first two fields are skipped by position. After
     * that, i rises only when a field parses, because the increment sits after Float.parseFloat
     * inside the try. A non-numeric field is therefore dropped, and the next number moves into its
     * slot. Example: "7,x,1.5,abc,2" gives args[0] = 1.5, args[1] = 2 and zero for the rest.
     */
    private static byte[] parseFloats(String line) {
        int i = 0;
        // Slots that no field fills stay 0f. At most 479 numeric fields fit; one more makes args[i
        // - 2] throw ArrayIndexOutOfBoundsException, which is not caught here.
        float args[] = new float[479];
        for (String value : line.split(",")) {
            try {
                if (i > 1) {
                    // Fields 0 and 1 never reach Float.parseFloat, so a non-numeric id or a text
                    // field 1 cannot fail this parse.
                    args[i - 2] = Float.parseFloat(value);
                }
                i++;
            } catch (NumberFormatException nfe) {
            }
        }
        // F12017Data is built from the whole float array; its serialized form is what
        // buildPacket(int, String) hands back.
        F12017Data car = new F12017Data(args);

        return car.toBytes();
    }

    /**
     * Lines read since the last closeReader, headers included. openFeed adds two and each read*
     * call one more. Only closeReader sets it back to zero.
     */
    private static int lineCount = 0;
    /**
     * True until openFeed succeeds. closeFeed and closeReader raise it again, so the next read*
     * call opens and checks a header before reading data.
     */
    private static boolean needsOpen = true;

    /**
     * Ends a read* replay: the next read* call goes through openFeed again and the line count
     * restarts at zero. currentFile is not cleared here, so openFeed makes a new reader only for a
     * path that differs from it, ignoring case.
     */
    public static void closeReader() {
        // headerPending is raised too, so a following buildPacket(int, String) call on an already
        // open path also treats its next line as a header.
        needsOpen = true;
        headerPending = true;
        lineCount = 0;
        try {
            reader.close();
        } catch (IOException | NullPointerException iox) {

        }
    }

    /**
     * Prepares the shared reader for the read* methods and returns whether they may read. A path
     * unlike currentFile is opened, and FxFeed.setPacketInterval gets its size; a missing file
     * returns false. The first line must be a header naming a known debug feed, or the feed is
     * closed and false returned. The line after the header is then read into line and not parsed,
     * so the first packet a read* call returns comes from the third line.
     */
    private static boolean openFeed(String dataFile) {
        if (!dataFile.equalsIgnoreCase(currentFile)) {
            try {
                // The new file is opened before the old reader is closed, so a missing file leaves
                // the previous reader and currentFile untouched.
                BufferedReader opened = new BufferedReader(new FileReader(dataFile));
                try {
                    reader.close();
                } catch (IOException | NullPointerException iox) {
                }
                reader = opened;
                headerPending = true;
                currentFile = dataFile;
                // A separate File object on the same path supplies the size in bytes, not lines,
                // passed to FxFeed.setPacketInterval.
                File f = new File(dataFile);
                if (f.exists()) {
                    FxFeed.setPacketInterval(f.length());
                }
            } catch (FileNotFoundException e) {
                // Returning false makes the calling read* method return its zeroed default array.
                // needsOpen stays true, so the next call tries to open again.
                System.out.println(FeedReplay.class + ":File " + dataFile + " not found");
                return false;
            }
        }
        try {
            //get first line with header
            line = reader.readLine();
            // An empty file gives a null header, skips the name check and still returns true. The
            // read* call that follows then reads null and returns null.
            if (line != null) {
                // split drops trailing empty strings but always leaves at least one element for a
                // line that is not made only of commas, so values[0] is the text before the first
                // comma.
                String[] values = line.split(",");
                // The header's first comma field must equal one of these FeedSource debug display
                // names, ignoring case. On a mismatch the reader is closed, and the read* callers
                // return their zeroed default array.
                if (!(values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_F12016.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_F12018.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_F12019.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_F12020.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_F12021.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_F12022.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_AC.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_ACC.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_AMS2.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_PC2.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_DR2.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_GRID2.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_R3E.getDisplayName())
                        || values[0].equalsIgnoreCase(FeedSource.DEBUG_FEED_RF2.getDisplayName()))) {
                    // closeFeed raises needsOpen, so every later read* call runs this check again
                    // before reading.
                    closeFeed();
                    return false;
                }
            }
            //prepare readline
            lineCount++;
            // The line after the header is consumed here without being parsed. The read* method's
            // own readLine then gets the line after that.
            line = reader.readLine();
            lineCount++;
        } catch (IOException iox) {
            //do nothing
        }
        // Reached even when a read above threw IOException. Any problem then shows up on the read*
        // method's own readLine.
        needsOpen = false;

        return true;
    }

    /**
     * Returns one RaceData packet per recorded line. It returns a zeroed 39320-byte array when
     * openFeed refuses the file, and null once the file ends, after closeFeed. Otherwise it
     * returns parseGenericPacket's bytes for a data line, or the zeroed default after an
     * IOException, whose trace is printed to standard output.
     */
    public static synchronized byte[] readBasicPacket(String dataFile) {
        byte[] b = new byte[39320];
        // openFeed runs only while needsOpen is set, that is, before the first read and again
        // after closeFeed or closeReader.
        if (needsOpen) {
            if (!openFeed(dataFile)) {
                return b;
            }
        }
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            try {
                // At end of input line is null and length() throws. The catch lets the null check
                // below handle that case.
                FxFeed.addPackets(line.length());
            } catch (NullPointerException npex) {
                //no line
            }
            if (line == null) {
                // A null result tells the caller the recording is finished. closeFeed makes the
                // next call start with openFeed again.
                closeFeed();
                return null;
            }
            // openFeed has already counted two lines, so whenever both of its reads succeed this
            // check passes for the first line read here and every one after it.
            if (lineCount > 1) {
                b = parseGenericPacket(line);
                // lastLine is updated only after a successful parse. These read* methods never
                // replay it themselves.
                lastLine = line;
            }
        } catch (IOException iox) {
            iox.printStackTrace(System.out);
        }
        return b;
    }

    /**
     * Same read cycle as readBasicPacket, with a 3000-byte zeroed default. Lines are dispatched by
     * packet id through parseTelemetryPacket.
     */
    public static synchronized byte[] readTelemetryPacket(String dataFile) {
        byte[] b = new byte[3000];
        // The && keeps openFeed from running once a file is open, and a refused file returns the
        // zeroed default.
        if (needsOpen && !openFeed(dataFile)) {
            return b;
        }
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            try {
                FxFeed.addPackets(line.length());
            } catch (NullPointerException npex) {
                //no line
            }
            if (line == null) {
                closeFeed();
                return null;
            }
            if (lineCount > 1) {
                b = parseTelemetryPacket(line);
                lastLine = line;
            }
        } catch (IOException iox) {
            iox.printStackTrace(System.out);
        }
        return b;
    }

    /**
     * Same read cycle with a 1500-byte default, parsing through parseRacePacket. IOException is
     * dropped without any output here, unlike readBasicPacket and readTelemetryPacket.
     */
    public static synchronized byte[] readRacePacket(String dataFile) {
        byte[] b = new byte[1500];
        if (needsOpen && !openFeed(dataFile)) {
            return b;
        }
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            try {
                FxFeed.addPackets(line.length());
            } catch (NullPointerException npex) {
                //no line
            }
            if (line == null) {
                closeFeed();
                return null;
            }
            if (lineCount > 1) {
                b = parseRacePacket(line);
                lastLine = line;
            }
        } catch (IOException iox) {
            //do nothing
        }
        return b;
    }

    /**
     * Identical to readRacePacket except that lines go through parseRaceSessionPacket, so
     * M_FULL_PACKET lines produce Pc2FullPacket bytes.
     */
    public static synchronized byte[] readRaceSessionPacket(String dataFile) {
        byte[] b = new byte[1500];
        if (needsOpen && !openFeed(dataFile)) {
            return b;
        }
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            try {
                FxFeed.addPackets(line.length());
            } catch (NullPointerException npex) {
                //no line
            }
            if (line == null) {
                closeFeed();
                return null;
            }
            if (lineCount > 1) {
                b = parseRaceSessionPacket(line);
                lastLine = line;
            }
        } catch (IOException iox) {
            //do nothing
        }
        return b;
    }

    /**
     * Same read cycle with a zeroed 1629-byte default, parsing through parseSimplePacket. Here the
     * null check comes before FxFeed.addPackets, so no NullPointerException catch is needed around
     * that call.
     */
    public static synchronized byte[] readSimplePacket(String dataFile) {
        byte b[] = new byte[1629];
        if (needsOpen && !openFeed(dataFile)) {
            return b;
        }
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            if (line == null) {
                closeFeed();
                return null;
            }
            FxFeed.addPackets(line.length());
            if (lineCount > 1) {
                b = parseSimplePacket(line);
                lastLine = line;
            }
        } catch (IOException iox) {
            //do nothing
        }

        return b;
    }

    /**
     * Same as readSimplePacket but with parseAcPacket. NullPointerException is caught with
     * IOException, so one thrown while reading or parsing also leaves b as the zeroed 1629-byte
     * default, because b is assigned only after parsing returns.
     */
    public static synchronized byte[] readAcPacket(String dataFile) {
        byte b[] = new byte[1629];
        if (needsOpen && !openFeed(dataFile)) {
            return b;
        }
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            if (line == null) {
                closeFeed();
                return null;
            }
            FxFeed.addPackets(line.length());
            if (lineCount > 1) {
                b = parseAcPacket(line);
                lastLine = line;
            }
        } catch (IOException | NullPointerException iox) {
            //do nothing
        }

        return b;
    }

    /**
     * Builds VehicleData from every field after the first two, without looking at field 0. The
     * default when openFeed refuses the file is 264 zero bytes.
     */
    public static synchronized byte[] readStaticPacket(String dataFile) {
        byte b[] = new byte[264];
        if (needsOpen && !openFeed(dataFile)) {
            return b;
        }
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            if (line == null) {
                closeFeed();
                return null;
            }
            FxFeed.addPackets(line.length());
            if (lineCount > 1) {
                // split without a limit drops trailing empty fields, so the payload ends at the
                // last non-empty field of the line.
                String[] values = line.split(",");
                VehicleData car = new VehicleData(Arrays.copyOfRange(values, 2, values.length));
                b = car.toBytes();
                lastLine = line;
            }
        } catch (IOException iox) {
            //do nothing
        }

        return b;
    }

    /**
     * Same as readStaticPacket but the payload goes to F12021Packet; the default is also 264 zero
     * bytes.
     */
    public static synchronized byte[] readSessionPacket(String dataFile) {
        byte b[] = new byte[264];
        if (needsOpen && !openFeed(dataFile)) {
            return b;
        }
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            if (line == null) {
                closeFeed();
                return null;
            }
            FxFeed.addPackets(line.length());
            if (lineCount > 1) {
                String[] values = line.split(",");
                F12021Packet car = new F12021Packet(Arrays.copyOfRange(values, 2, values.length));
                b = car.toBytes();
                lastLine = line;
            }
        } catch (IOException iox) {
            //do nothing
        }

        return b;
    }

    /**
     * Same read cycle with a zeroed 60000-byte default, parsing through parseF12017Packet. A parse
     * that matches no packet, or fails in toBytes, yields the 2-byte array from that parser.
     */
    public static synchronized byte[] readF12017Packet(String dataFile) {
        if (needsOpen && !openFeed(dataFile)) {
            return new byte[60000];
        }
        byte[] b = new byte[60000];
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            if (line == null) {
                closeFeed();
                return null;
            }
            FxFeed.addPackets(line.length());
            if (lineCount > 1) {
                b = parseF12017Packet(line);
                lastLine = line;
            }
        } catch (IOException iox) {
            //do nothing
        }

        return b;
    }

    /**
     * Same read cycle as readF12017Packet, with lines going through parseF12018Packet.
     */
    public static synchronized byte[] readF12018Packet(String dataFile) {
        if (needsOpen && !openFeed(dataFile)) {
            return new byte[60000];
        }
        byte[] b = new byte[60000];
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            if (line == null) {
                closeFeed();
                return null;
            }
            FxFeed.addPackets(line.length());
            if (lineCount > 1) {
                b = parseF12018Packet(line);
                lastLine = line;
            }
        } catch (IOException iox) {
            //do nothing
        }

        return b;
    }

    /**
     * Same read cycle as readF12017Packet, with lines going through parseF12019Packet.
     */
    public static synchronized byte[] readF12019Packet(String dataFile) {
        if (needsOpen && !openFeed(dataFile)) {
            return new byte[60000];
        }
        byte[] b = new byte[60000];
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            if (line == null) {
                closeFeed();
                return null;
            }
            FxFeed.addPackets(line.length());
            if (lineCount > 1) {
                b = parseF12019Packet(line);
                lastLine = line;
            }
        } catch (IOException iox) {
            //do nothing
        }
        return b;
    }

    /**
     * Same read cycle as readF12017Packet, with lines going through parseF12020Packet, plus a log
     * line for 2000-byte results.
     */
    public static synchronized byte[] readF12020Packet(String dataFile) {
        if (needsOpen && !openFeed(dataFile)) {
            return new byte[60000];
        }
        byte[] b = new byte[60000];
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            if (line == null) {
                closeFeed();
                return null;
            }
            FxFeed.addPackets(line.length());
            if (lineCount > 1) {
                b = parseF12020Packet(line);
                // A timestamped line is printed for any packet exactly 2000 bytes long, and the
                // packet is still returned.
                if (b.length == 2000) {
                    System.out.println(LocalTime.now() + " : sending 2k package");
                }
                lastLine = line;
            }
        } catch (IOException iox) {
            //do nothing
        }
        return b;
    }

    /**
     * Same read cycle as readF12020Packet, including the 2000-byte log line, with lines going
     * through parseF12021Packet.
     */
    public static synchronized byte[] readF12021Packet(String dataFile) {
        if (needsOpen && !openFeed(dataFile)) {
            return new byte[60000];
        }
        byte[] b = new byte[60000];
        //read from file
        try {
            line = reader.readLine();
            lineCount++;
            if (line == null) {
                closeFeed();
                return null;
            }
            FxFeed.addPackets(line.length());
            if (lineCount > 1) {
                b = parseF12021Packet(line);
                if (b.length == 2000) {
                    System.out.println(LocalTime.now() + " : sending 2k package");
                }
                lastLine = line;
            }
        } catch (IOException iox) {
            //do nothing
        }
        return b;

    }

    /**
     * Marks the read* replay finished, so the next read* call goes through openFeed. Only
     * IOException is caught here. lineCount and currentFile keep their values.
     */
    private static void closeFeed() {
        headerPending = true;
        needsOpen = true;
        try {
            reader.close();
        } catch (IOException ioe) {
            //do nothing
        }
    }

    private static byte[] parseGenericPacket(String line) {
        String[] values = line.split(",");
        // Only checks that field 0 is an integer, and the value is not used. A non-integer throws
        // NumberFormatException before the try, out of this method.
        Integer.parseInt(values[0]);
        try {
            // Any failure building or serializing RaceData is printed, and an empty array is
            // returned, which readBasicPacket passes on as the packet.
            RaceData util = new RaceData(Arrays.copyOfRange(values, 2, values.length));
            return util.toBytes();
        } catch (Exception ie) {
            ie.printStackTrace(System.out);
        }
        return new byte[0];

    }

    /**
     * Chooses the packet class from field 0 through PacketType9.fromId and gives it fields 2
     * onward. Field 0 is parsed before the try, so a non-integer id throws out of this method.
     * Failures after that print the timestamped line and the trace, and an empty array is
     * returned.
     */
    private static byte[] parseTelemetryPacket(String line) {
        String[] values = line.split(",");
        int pid = Integer.parseInt(values[0]);
        try {
            switch (PacketType9.fromId(pid)) {
                case TelemetryV01:
                    return new TelemetryFrame(Arrays.copyOfRange(values, 2, values.length)).toBytes();
                // GraphicsV01 has no builder. The break falls through to the empty array at the
                // end, with nothing printed.
                case GraphicsV01:
                    break;
                case ScoringV01:
                    ResultRecord car = new ResultRecord(Arrays.copyOfRange(values, 2, values.length));
                    return car.toBytes();
                case VehcleScoringV01:
                    VehicleScoring vs = new VehicleScoring(Arrays.copyOfRange(values, 2, values.length));
                    return vs.toBytes(false);
                case VehicleScoringAll:
                    VehicleScoringList vsl = new VehicleScoringList(Arrays.copyOfRange(values, 2, values.length));
                    return vsl.toBytes();
                default:
                    try {
                        // Field 0 was already parsed above, so values[0] exists here. The print
                        // names the id that matched no case.
                        System.out.println(LocalTime.now() + " : not found " + values[0]);
                    } catch (ArrayIndexOutOfBoundsException ax) {
                        ax.printStackTrace(System.out);
                    }
                    return new byte[0];
            }
        } catch (Exception ie) {
            System.out.println(LocalTime.now() + " : " + line);
            ie.printStackTrace(System.out);
        }
        return new byte[0];

    }

    /**
     * Chooses the class for the PacketType8 id in field 0 and serializes fields 2 onward. Only
     * E_CAR_PHYSICS and the TrackData2 fallback catch their failures. Those failures and ids with
     * no case reach the bottom, print a message and return 559 zero bytes. Exceptions in the other
     * cases, and a non-integer id, are not caught here.
     */
    private static byte[] parseRacePacket(String line) {
        String[] values = line.split(",");
        int pid = Integer.parseInt(values[0]);
        switch (PacketType8.fromId(pid)) {
            case E_CAR_PHYSICS:
                try {
                    RaceDataPacket util = new RaceDataPacket(Arrays.copyOfRange(values, 2, values.length));
                    return util.toBytes();
                } catch (Exception ie) {
                    // A physics line that fails to build or serialize drops straight to the
                    // 559-byte fallback after the switch.
                    break;
                }
            case E_RACE_DEFINITION:
                PacketRaceData car1 = new PacketRaceData(Arrays.copyOfRange(values, 2, values.length));
                return car1.toBytes();
            case E_PARTICIPANTS:
                PacketDrivers car2 = new PacketDrivers(Arrays.copyOfRange(values, 2, values.length));
                return car2.toBytes();
            case E_TIMINGS:
                Pc2TimingsPacket timing = new Pc2TimingsPacket(Arrays.copyOfRange(values, 2, values.length));
                return timing.toBytes();
            case E_GAME_STATE:
                PacketTyreSetData state = new PacketTyreSetData(Arrays.copyOfRange(values, 2, values.length));
                return state.toBytes();
            case E_WEATHER_STATE:
                HeaderOnly weather = new HeaderOnly(Arrays.copyOfRange(values, 2, values.length));
                return weather.toBytes();
            case E_VEHICLENAMES:
                TrackData2 names = new TrackData2(Arrays.copyOfRange(values, 2, values.length));
                return names.toBytes();
            case E_TIME_STATS:
                PacketParticipants details = new PacketParticipants(Arrays.copyOfRange(values, 2, values.length));
                return details.toBytes();
            case E_PARTICIPANT_VEHICLE_NAMES:
                // A line of exactly 56 fields, 54 of them payload, is read as
                // PacketParticipantsData. Any other length goes to TrackData2, whose failures are
                // logged through RaceTelemetryHub before the fallback.
                if (values.length == 56) {
                    PacketParticipantsData par = new PacketParticipantsData(Arrays.copyOfRange(values, 2, values.length));
                    return par.toBytes();
                } else {
                    try {
                        TrackData2 parName = new TrackData2(Arrays.copyOfRange(values, 2, values.length));
                        return parName.toBytes();
                    } catch (Exception sx) {
                        RaceTelemetryHub.logException(sx);
                        break;
                    }
                }
            case M_FULL_PACKET:
                RaceSessionData data = new RaceSessionData(Arrays.copyOfRange(values, 2, values.length));
                FeedType feedType = FeedType.FEED_AMS2;
                // RaceSessionData is serialized with its own toBytes; no feed type is passed.
                return data.toBytes();
            case M_PARTICIPANTS_DATA:
                Pc2ParticipantList list = new Pc2ParticipantList(Arrays.copyOfRange(values, 2, values.length));
                return list.toBytes();
            default:
                break;
        }
        // The message names the PacketType8 value of the id and the field count, which helps spot
        // lines of an unexpected size.
        System.out.println(FeedReplay.class + ":: failed, empty " + PacketType8.fromId(pid) + " " + values.length);
        TextFormat.joinPipes(values);
        // The fallback is always 559 zero bytes, whatever the id.
        return new byte[559];

    }

    /**
     * Same as parseRacePacket, except that M_FULL_PACKET builds Pc2FullPacket serialized for
     * FeedType.FEED_PC2.
     */
    private static byte[] parseRaceSessionPacket(String line) {
        String[] values = line.split(",");
        // As in parseRacePacket, field 0 is parsed with no catch, so a non-integer id throws out
        // of this method.
        int pid = Integer.parseInt(values[0]);
        switch (PacketType8.fromId(pid)) {
            case E_CAR_PHYSICS:
                try {
                    RaceDataPacket util = new RaceDataPacket(Arrays.copyOfRange(values, 2, values.length));
                    return util.toBytes();
                } catch (Exception ie) {
                    break;
                }
            case E_RACE_DEFINITION:
                PacketRaceData car1 = new PacketRaceData(Arrays.copyOfRange(values, 2, values.length));
                return car1.toBytes();
            case E_PARTICIPANTS:
                PacketDrivers car2 = new PacketDrivers(Arrays.copyOfRange(values, 2, values.length));
                return car2.toBytes();
            case E_TIMINGS:
                Pc2TimingsPacket timing = new Pc2TimingsPacket(Arrays.copyOfRange(values, 2, values.length));
                return timing.toBytes();
            case E_GAME_STATE:
                PacketTyreSetData state = new PacketTyreSetData(Arrays.copyOfRange(values, 2, values.length));
                return state.toBytes();
            case E_WEATHER_STATE:
                HeaderOnly weather = new HeaderOnly(Arrays.copyOfRange(values, 2, values.length));
                return weather.toBytes();
            case E_VEHICLENAMES:
                TrackData2 names = new TrackData2(Arrays.copyOfRange(values, 2, values.length));
                return names.toBytes();
            case E_TIME_STATS:
                PacketParticipants details = new PacketParticipants(Arrays.copyOfRange(values, 2, values.length));
                return details.toBytes();
            case E_PARTICIPANT_VEHICLE_NAMES:
                if (values.length == 56) {
                    PacketParticipantsData par = new PacketParticipantsData(Arrays.copyOfRange(values, 2, values.length));
                    return par.toBytes();
                } else {
                    try {
                        TrackData2 parName = new TrackData2(Arrays.copyOfRange(values, 2, values.length));
                        return parName.toBytes();
                    } catch (Exception sx) {
                        RaceTelemetryHub.logException(sx);
                        break;
                    }
                }
            case M_FULL_PACKET:
                Pc2FullPacket data = new Pc2FullPacket(Arrays.copyOfRange(values, 2, values.length));
                return data.toBytes(FeedType.FEED_PC2);
            case M_PARTICIPANTS_DATA:
                Pc2ParticipantList list = new Pc2ParticipantList(Arrays.copyOfRange(values, 2, values.length));
                return list.toBytes();
            default:
                break;
        }
        System.out.println(FeedReplay.class + ":: failed, empty " + PacketType8.fromId(pid) + " " + values.length);
        TextFormat.joinPipes(values);
        // Ids with no case and caught failures end here with 559 zero bytes, the same as
        // parseRacePacket.
        return new byte[559];
    }

    /**
     * Builds the packet class for a PacketType2 id from fields 2 onward. split with limit -1 keeps
     * trailing empty fields, so blank values at the end of a line still reach the constructor as
     * empty strings, and the field count stays fixed.
     */
    private static byte[] parseSimplePacket(String line) {
        String[] values = line.split(",", -1);
        int pid = 0;
        try {
            pid = Integer.parseInt(values[0]);
        } catch (NumberFormatException nfe) {
            // A non-numeric id returns a zeroed array of PacketType2.PHYSICS.getSize() bytes
            // without printing anything.
            return new byte[PacketType2.PHYSICS.getSize()];
        }

        // Only the GRAPHICS constructor is guarded here. Failures in the other constructors are
        // not caught in this method, and readSimplePacket catches only IOException.
        switch (PacketType2.fromId(pid)) {
            case PHYSICS:
                AcPhysicsPacket car = new AcPhysicsPacket(Arrays.copyOfRange(values, 2, values.length));

                return car.toBytes();
            case GRAPHICS:
                AcGraphicsPacket car2;
                try {
                    // A GRAPHICS line that the constructor rejects with IllegalArgumentException
                    // is replaced by a default AcGraphicsPacket rather than dropped.
                    car2 = new AcGraphicsPacket(Arrays.copyOfRange(values, 2, values.length));
                } catch (IllegalArgumentException iax) {
                    car2 = new AcGraphicsPacket();
                }

                return car2.toBytes();
            case STATIC:
                AcStaticPacket ec = new AcStaticPacket(Arrays.copyOfRange(values, 2, values.length));

                return ec.toBytes();
            case RELAY_VERSION:
                RelayVersionPacket rvp = new RelayVersionPacket(Arrays.copyOfRange(values, 2, values.length));
                return rvp.toBytes();
            case AC_LAPINFO:
                LapInfo info = new LapInfo(Arrays.copyOfRange(values, 2, values.length));
                return info.toBytes();
            case AC_TELEMETRY:
                AcTelemetry at = new AcTelemetry(Arrays.copyOfRange(values, 2, values.length));
                return at.toBytes();
            case AC_TRACK_DATA:
                TrackData td = new TrackData(Arrays.copyOfRange(values, 2, values.length));
                return td.toBytes();
            case PLUGIN_UDP_COLLECTION:
                PluginPacketCollection plg = new PluginPacketCollection(Arrays.copyOfRange(values, 2, values.length));
                return plg.toBytes();
            default:
                break;
        }

        System.out.println(FeedReplay.class + ":: failed, empty");
        // Ids with no case print a message and get a zeroed array sized by
        // PacketType.PHYSICS.getSizeLimit(), from the enum that parseAcPacket dispatches on, not
        // from PacketType2.
        return new byte[PacketType.PHYSICS.getSizeLimit()];
    }

    /**
     * Same scheme as parseSimplePacket, for PacketType ids and their classes. Here split has no
     * limit, so trailing empty fields are dropped before the payload is copied.
     */
    private static byte[] parseAcPacket(String line) {
        String[] values = line.split(",");
        int pid = 0;
        try {
            pid = Integer.parseInt(values[0]);
        } catch (NumberFormatException nfe) {
            // A non-numeric id returns PacketType.PHYSICS.getSizeLimit() zero bytes, with no id
            // byte set, unlike the unknown-id fallback below.
            return new byte[PacketType.PHYSICS.getSizeLimit()];
        }

        switch (PacketType.fromPacketId(pid)) {
            case PHYSICS:
                VehiclePhysics car = new VehiclePhysics(Arrays.copyOfRange(values, 2, values.length));

                return car.toBytes();
            case GRAPHICS:
                AccGraphicsPacket car2;
                try {
                    // As in parseSimplePacket, a graphics line that the constructor rejects with
                    // IllegalArgumentException becomes a default AccGraphicsPacket.
                    car2 = new AccGraphicsPacket(Arrays.copyOfRange(values, 2, values.length));
                } catch (IllegalArgumentException iax) {
                    car2 = new AccGraphicsPacket();
                }

                return car2.toBytes();
            case STATIC:
                AccStaticPacket ec = new AccStaticPacket(Arrays.copyOfRange(values, 2, values.length));

                return ec.toBytes();
            case RELAY_VERSION:
                AccRelayVersionPacket rvp = new AccRelayVersionPacket(Arrays.copyOfRange(values, 2, values.length));
                return rvp.toBytes();
            case BROADCAST_BROADCASTING_EVENT:
                BroadcastingEvent brec = new BroadcastingEvent(Arrays.copyOfRange(values, 2, values.length));
                return brec.toBytes();
            case BROADCAST_ENTRY_LIST:
                EntryList info = new EntryList(Arrays.copyOfRange(values, 2, values.length));
                return info.toBytes();
            case BROADCAST_ENTRY_LIST_CAR:
                EntryListCar at = new EntryListCar(Arrays.copyOfRange(values, 2, values.length));
                return at.toBytes();
            case BROADCAST_REALTIME_CAR_UPDATE:
                RealTimeCarUpdate td = new RealTimeCarUpdate(Arrays.copyOfRange(values, 2, values.length));
                return td.toBytes();
            case BROADCAST_REALTIME_UPDATE:
                RealTimeUpdate rtup = new RealTimeUpdate(Arrays.copyOfRange(values, 2, values.length));
                return rtup.toBytes();

            case BROADCAST_TRACK_DATA:
                TrackPacket plg = new TrackPacket(Arrays.copyOfRange(values, 2, values.length));

                return plg.toBytes();
            default:
                break;
        }

        System.out.println(FeedReplay.class + ":: failed, empty");
        // Unknown ids get a zeroed array of PacketType.PHYSICS.getSizeLimit() bytes, and byte 0 is
        // set to PacketType.PHYSICS.getPacketId() cast to a byte.
        byte[] bty = new byte[PacketType.PHYSICS.getSizeLimit()];
        bty[0] = (byte) PacketType.PHYSICS.getPacketId();
        return bty;
    }

    /**
     * Chooses the class through PacketType2018.forPacketId. Each case copies a fixed number of
     * fields from index 2: class constants for Motion, Participants, LapData and CarTelemetry, and
     * 67 for Session, 407 for CarSetups, 8 for Event and 647 for CarStatus. Arrays.copyOfRange
     * pads a short line with nulls and drops extra fields. The constructors run outside the try
     * blocks, so only toBytes failures fall to the 2-byte result.
     */
    private static byte[] parseF12017Packet(String line) {
        String[] values = line.split(",");
        // The id is parsed with no catch, so a non-integer field 0 throws out of this method.
        int pid = Integer.parseInt(values[0]);
        switch (PacketType2018.forPacketId(pid)) {
            case Motion:
                MotionPacket2018 car = new MotionPacket2018(Arrays.copyOfRange(values, 2, 2 + MotionPacket2018.STRING_LENGTH));
                try {
                    return car.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Participants:
                TeamSetup pd = new TeamSetup(Arrays.copyOfRange(values, 2, 2 + TeamSetup.STRING_LENGTH));
                try {
                    return pd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case LapData:
                LapDataPacket2018 ld = new LapDataPacket2018(Arrays.copyOfRange(values, 2, 2 + LapDataPacket2018.STRING_COUNT));
                try {
                    return ld.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Session:
                CarSetupData sd = new CarSetupData(Arrays.copyOfRange(values, 2, 69));
                try {
                    return sd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarSetups:
                CarSetupsPacket csd = new CarSetupsPacket(Arrays.copyOfRange(values, 2, 409));
                try {
                    return csd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Event:
                EventPacket ev = new EventPacket(Arrays.copyOfRange(values, 2, 10));
                try {
                    return ev.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarTelemetry:
                CarTelemetryPacket ctp = new CarTelemetryPacket(Arrays.copyOfRange(values, 2, 2 + CarTelemetryPacket.FLOAT_COUNT));
                try {
                    return ctp.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarStatus:
                CarStatusPacket csp = new CarStatusPacket(Arrays.copyOfRange(values, 2, 649));
                try {
                    return csp.toBytes();
                } catch (Exception npx) {
                    break;
                }
            default:
                break;
        }

        // Unknown ids and caught failures both end with 2 zero bytes, far shorter than any real
        // packet, so the caller can tell them apart by length.
        return new byte[2];
    }

    /**
     * Fixed payload counts: ParticipantList 150, LapDataPacket 349, SessionData 69, CarSetupsPacket2019 409,
     * EventPacket2019 12, CarTelemetryPacket2019 610 and CarStatusPacket2019 669. The constructors sit
     * inside the try, so any failure gives the 2-byte fallback.
     */
    private static byte[] parseF12018Packet(String line) {
        String[] values = line.split(",");
        // Field 0 is parsed outside any try, so a non-integer id throws out of this method instead
        // of giving the 2-byte result.
        int pid = Integer.parseInt(values[0]);

        switch (PacketType2019.fromId(pid)) {
            case Motion:
                try {
                    // MotionPacket2019.STRING_COUNT fields are copied. copyOfRange pads a short
                    // line with nulls to that count, and any failure that causes is caught below.
                    MotionPacket2019 car = new MotionPacket2019(Arrays.copyOfRange(values, 2, 2 + MotionPacket2019.STRING_COUNT));
                    return car.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Participants:
                try {
                    ParticipantList pd = new ParticipantList(Arrays.copyOfRange(values, 2, 152));
                    return pd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case LapData:
                try {
                    LapDataPacket ld = new LapDataPacket(Arrays.copyOfRange(values, 2, 351));
                    return ld.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Session:
                try {
                    SessionData sd = new SessionData(Arrays.copyOfRange(values, 2, 71));
                    return sd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarSetups:
                try {
                    CarSetupsPacket2019 csd = new CarSetupsPacket2019(Arrays.copyOfRange(values, 2, 411));
                    return csd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Event:
                try {
                    EventPacket2019 ev = new EventPacket2019(Arrays.copyOfRange(values, 2, 14));
                    return ev.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarTelemetry:
                try {
                    CarTelemetryPacket2019 ctp = new CarTelemetryPacket2019(Arrays.copyOfRange(values, 2, 612));
                    return ctp.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarStatus:
                try {
                    CarStatusPacket2019 csp = new CarStatusPacket2019(Arrays.copyOfRange(values, 2, 671));
                    return csp.toBytes();
                } catch (Exception npx) {
                    break;
                }
            default:
                break;
        }

        return new byte[2];
    }

    /**
     * Fixed payload counts: ParticipantList2020 165, LapDataPacket2020 604, SessionData2020 171,
     * CarTelemetryData 674 and CarStatusPacket2020 802.
     */
    private static byte[] parseF12019Packet(String line) {
        String[] values = line.split(",");
        int pid = Integer.parseInt(values[0]);

        // PacketType4.fromId maps the id. Each case below builds and serializes inside its own
        // try, so a failure breaks out to the 2-byte result.
        switch (PacketType4.fromId(pid)) {
            case Motion:
                try {
                    MotionPacket car = new MotionPacket(Arrays.copyOfRange(values, 2, 2 + MotionPacket.stringCount));
                    return car.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Participants:
                try {
                    ParticipantList2020 pd = new ParticipantList2020(Arrays.copyOfRange(values, 2, 167));
                    return pd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case LapData:
                try {
                    LapDataPacket2020 ld = new LapDataPacket2020(Arrays.copyOfRange(values, 2, 606));
                    return ld.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Session:
                try {
                    SessionData2020 sd = new SessionData2020(Arrays.copyOfRange(values, 2, 173));
                    return sd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarSetups:
                try {
                    // CarSetups copies CarSetupsPacket2020.baseSize fields from index 2.
                    CarSetupsPacket2020 csd = new CarSetupsPacket2020(Arrays.copyOfRange(values, 2, 2 + CarSetupsPacket2020.baseSize));
                    return csd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Event:
                try {
                    // 2 + (values.length - 2) equals values.length, so Event gets every field
                    // after the first two, and event lines of any length reach EventData.
                    EventData ev = new EventData(Arrays.copyOfRange(values, 2, 2 + (values.length - 2)));
                    return ev.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarTelemetry:
                try {
                    CarTelemetryData ctp = new CarTelemetryData(Arrays.copyOfRange(values, 2, 676));
                    return ctp.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarStatus:
                try {
                    CarStatusPacket2020 csp = new CarStatusPacket2020(Arrays.copyOfRange(values, 2, 804));
                    return csp.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case LobbyInfo:
                try {
                    // LobbyInfo copies LobbyInfoPacket.defaultCount fields from index 2.
                    LobbyInfoPacket lip = new LobbyInfoPacket(Arrays.copyOfRange(values, 2, 2 + LobbyInfoPacket.defaultCount));
                    return lip.toBytes();
                } catch (Exception px) {
                    break;
                }
            case FinalClassification:

                try {
                    // FinalClassification ids are built as CarDataPacket, with
                    // CarDataPacket.sizeLimit fields.
                    CarDataPacket fp = new CarDataPacket(Arrays.copyOfRange(values, 2, 2 + CarDataPacket.sizeLimit));
                    return fp.toBytes();
                } catch (Exception px) {
                    break;
                }
            default:
                break;
        }
        return new byte[2];
    }

    /**
     * Fixed payload counts: SessionData2021 536 and SessionHistoryPacket 541. Only CarDamage and
     * SessionHistory failures print a stack trace; the others fall silently to the 2-byte result.
     */
    private static byte[] parseF12020Packet(String line) {
        String[] values = line.split(",");
        int pid = Integer.parseInt(values[0]);
        // PacketType6.fromCode maps the id. Each case catches its own failure and breaks to the
        // 2-byte result.
        switch (PacketType6.fromCode(pid)) {
            case Motion:
                try {
                    MotionPacket2021 car = new MotionPacket2021(Arrays.copyOfRange(values, 2, 2 + MotionPacket2021.STRING_LENGTH));
                    return car.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Participants:
                try {
                    ParticipantsData pd = new ParticipantsData(Arrays.copyOfRange(values, 2, 2 + ParticipantsData.stringLength));
                    return pd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case LapData:
                try {
                    LapDataPacket2021 ld = new LapDataPacket2021(Arrays.copyOfRange(values, 2, 2 + LapDataPacket2021.stringLength));
                    return ld.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Session:
                try {
                    SessionData2021 sd = new SessionData2021(Arrays.copyOfRange(values, 2, 538));
                    return sd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarSetups:
                try {
                    CarSetupsPacket2021 csd = new CarSetupsPacket2021(Arrays.copyOfRange(values, 2, 2 + CarSetupsPacket2021.expectedStringLength));
                    return csd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Event:
                try {
                    // Event passes every field after the first two, as in parseF12019Packet, so no
                    // fixed count applies.
                    EventPacket2021 ev = new EventPacket2021(Arrays.copyOfRange(values, 2, 2 + (values.length - 2)));
                    return ev.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarTelemetry:
                try {
                    CarTelemetryPacket2021 ctp = new CarTelemetryPacket2021(Arrays.copyOfRange(values, 2, 2 + CarTelemetryPacket2021.STRING_ARRAY_LENGTH));
                    return ctp.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarStatus:
                try {
                    CarStatusPacket2021 csp = new CarStatusPacket2021(Arrays.copyOfRange(values, 2, 2 + CarStatusPacket2021.expectedStringLength));
                    return csp.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case LobbyInfo:
                try {
                    LobbyInfoPacket2021 lip = new LobbyInfoPacket2021(Arrays.copyOfRange(values, 2, 2 + LobbyInfoPacket2021.stringLength));
                    return lip.toBytes();
                } catch (Exception px) {
                    break;
                }
            case FinalClassification:
                try {
                    // FinalClassificationPacket.packetBytes is used here as a count of text fields
                    // to copy.
                    FinalClassificationPacket fp = new FinalClassificationPacket(Arrays.copyOfRange(values, 2, 2 + FinalClassificationPacket.packetBytes));
                    return fp.toBytes();
                } catch (Exception px) {
                    break;
                }
            case CarDamage:
                try {
                    CarDamagePacket cdp = new CarDamagePacket(Arrays.copyOfRange(values, 2, 2 + CarDamagePacket.expectedStringLength));
                    return cdp.toBytes();
                } catch (Exception px) {
                    px.printStackTrace(System.out);
                    break;
                }
            case SessionHistory:
                try {
                    SessionHistoryPacket.getStringPacketSize();
                    SessionHistoryPacket shp = new SessionHistoryPacket(Arrays.copyOfRange(values, 2, 543));
                    return shp.toBytes();
                } catch (Exception px) {
                    px.printStackTrace(System.out);
                    break;
                }
            default:
                break;
        }
        return new byte[2];
    }

    /**
     * Fixed payload counts: ParticipantsPacket2022 209, LapDataPacket2022 and SessionPacket2022 540 each,
     * CarTelemetryPacket2022 695, CarStatusPacket2022 516 and PacketSessionHistory 541.
     */
    private static byte[] parseF12021Packet(String line) {
        String[] values = line.split(",");
        int pid = Integer.parseInt(values[0]);
        // PacketType7.fromCode maps the id. Each case catches its own failure and breaks to the
        // 2-byte result.
        switch (PacketType7.fromCode(pid)) {
            case Motion:
                try {
                    // Motion copies MotionData.SIZE fields from index 2; nulls pad a short line.
                    MotionData car = new MotionData(Arrays.copyOfRange(values, 2, 2 + MotionData.SIZE));
                    return car.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Participants:
                try {
                    ParticipantsPacket2022 pd = new ParticipantsPacket2022(Arrays.copyOfRange(values, 2, 211));
                    return pd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case LapData:
                try {
                    LapDataPacket2022 ld = new LapDataPacket2022(Arrays.copyOfRange(values, 2, 542));
                    return ld.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Session:
                try {
                    SessionPacket2022 sd = new SessionPacket2022(Arrays.copyOfRange(values, 2, 542));
                    return sd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarSetups:
                try {
                    CarSetupsPacket2022 csd = new CarSetupsPacket2022(Arrays.copyOfRange(values, 2, 2 + CarSetupsPacket2022.stringCount));
                    return csd.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case Event:
                try {
                    // Event receives all fields after the first two, whatever their number.
                    Event2 ev = new Event2(Arrays.copyOfRange(values, 2, 2 + (values.length - 2)));
                    return ev.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarTelemetry:
                try {
                    CarTelemetryPacket2022 ctp = new CarTelemetryPacket2022(Arrays.copyOfRange(values, 2, 697));
                    return ctp.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case CarStatus:
                try {
                    CarStatusPacket2022 csp = new CarStatusPacket2022(Arrays.copyOfRange(values, 2, 518));
                    return csp.toBytes();
                } catch (Exception npx) {
                    break;
                }
            case LobbyInfo:
                try {
                    LobbyInfoPacket2022 lip = new LobbyInfoPacket2022(Arrays.copyOfRange(values, 2, 2 + LobbyInfoPacket2022.defaultValue));
                    return lip.toBytes();
                } catch (Exception px) {
                    break;
                }
            case FinalClassification:
                try {
                    FinalClassification fp = new FinalClassification(Arrays.copyOfRange(values, 2, 2 + FinalClassification.defaultSize));
                    return fp.toBytes();
                } catch (Exception px) {
                    break;
                }
            case CarDamage:
                try {
                    CarDamagePacket2022 cdp = new CarDamagePacket2022(Arrays.copyOfRange(values, 2, 2 + CarDamagePacket2022.stringLength));
                    return cdp.toBytes();
                } catch (Exception px) {
                    px.printStackTrace(System.out);
                    break;
                }
            case SessionHistory:
                try {
                    PacketSessionHistory.getStringArrayLength();
                    PacketSessionHistory shp = new PacketSessionHistory(Arrays.copyOfRange(values, 2, 543));
                    return shp.toBytes();
                } catch (Exception px) {
                    px.printStackTrace(System.out);
                    break;
                }
            default:
                break;
        }
        return new byte[2];
    }

    /**
     * True until the first buildFullPacket call after class load or reset. Lap values are zeroed
     * only if that call's counter is a multiple of 50, because the flag is cleared on every call.
     */
    private static boolean firstFrame = true;
    /**
     * Flips on every buildFullPacket call whose counter is a multiple of 50, so the DRS and brake
     * values alternate from one such call to the next.
     */
    private static boolean brakeToggle = false;
    /**
     * Shared header sequence for buildCarPacket, buildF1Packet, buildF12019Packet,
     * buildF12021Packet and buildF12022Packet. It starts at 1000 and rises by one each time one of
     * them builds its car-status packet, so mixing builders advances a common count.
     */
    private static long sequence = 1000L;
    /**
     * Set when the class loads and never reset. Headers carry (now - startTime) / 1000 as float
     * seconds, so 2500 ms later gives 2.5.
     */
    private static long startTime = System.currentTimeMillis();
    /**
     * Physics packets from buildSimPacket carry the current value without changing it. Each
     * timings packet carries it and then adds one.
     */
    private static int timingSequence = 0;

    /**
     * Delegates to buildSimPacket, so both give the same packet kind for the same counter.
     */
    public static byte[] buildPacket(int packetCounter) {
        return buildSimPacket(packetCounter);
    }

    /**
     * Serializes a RaceData after reset(); it reads and writes no shared state.
     */
    public static byte[] buildTelemetryPacket() {
        RaceData raceData = new RaceData();
        raceData.reset();
        return raceData.toBytes();
    }

    /**
     * Cycles through PacketType8 ids by counter % 9 and fills the matching class with test data.
     * It then overwrites the header's packet type and counter, so the receiver sees the counter it
     * was given. Remainders whose id has no case, E_WEATHER_STATE included, get a HeaderOnly
     * stamped as weather.
     */
    public static byte[] buildSimPacket(int packetCounter) {
        byte[] ret = null;
        //toggle between packets
        switch (PacketType8.fromId(packetCounter % 9)) {
            case E_CAR_PHYSICS:
                RaceDataPacket timpac = new RaceDataPacket();
                timpac.fillTestData();
                //adjust packet counter
                timpac.getHeader().setPacketType(PacketType8.E_CAR_PHYSICS.getId());
                timpac.getHeader().setPacketCounter(packetCounter);
                // The current timingSequence is copied without advancing it; only the E_TIMINGS
                // case moves it on.
                timpac.setSequence(timingSequence);
                ret = timpac.toBytes();
                break;
            case E_RACE_DEFINITION:
                PacketRaceData timpac2 = new PacketRaceData();
                timpac2.fillTestData();
                timpac2.getHeader().setPacketType(PacketType8.E_RACE_DEFINITION.getId());
                timpac2.getHeader().setPacketCounter(packetCounter);
                ret = timpac2.toBytes();
                break;
            case E_PARTICIPANTS:
                PacketDrivers car3 = new PacketDrivers();
                car3.fillTestData();
                car3.getHeader().setPacketType(PacketType8.E_PARTICIPANTS.getId());
                car3.getHeader().setPacketCounter(packetCounter);
                ret = car3.toBytes();
                break;
            case E_TIMINGS:
                Pc2TimingsPacket car2 = new Pc2TimingsPacket();
                car2.fillTestData();
                car2.getHeader().setPacketType(PacketType8.E_TIMINGS.getId());
                car2.getHeader().setPacketCounter(packetCounter);
                car2.setSequence(timingSequence);
                // Incremented after being written, so the first timings packet after class load
                // carries 0, the next 1, and so on.
                timingSequence += 1;
                ret = car2.toBytes();
                break;
            case E_GAME_STATE:
                PacketTyreSetData car4 = new PacketTyreSetData();
                car4.fillTestData();
                car4.getHeader().setPacketType(PacketType8.E_GAME_STATE.getId());
                car4.getHeader().setPacketCounter(packetCounter);
                ret = car4.toBytes();
                break;
            case E_VEHICLENAMES:
                TrackData2 car22 = new TrackData2();
                car22.fillTestData();
                // E_VEHICLENAMES builds TrackData2 but stamps the E_PARTICIPANT_VEHICLE_NAMES id.
                // parseRacePacket reads that id back as TrackData2 whenever the line is not 56
                // fields.
                car22.getHeader().setPacketType(PacketType8.E_PARTICIPANT_VEHICLE_NAMES.getId());
                car22.getHeader().setPacketCounter(packetCounter);
                ret = car22.toBytes();
                break;
            case E_TIME_STATS:
                PacketParticipants car23 = new PacketParticipants();
                car23.fillTestData();
                car23.getHeader().setPacketType(PacketType8.E_TIME_STATS.getId());
                car23.getHeader().setPacketCounter(packetCounter);
                ret = car23.toBytes();
                break;
            case E_PARTICIPANT_VEHICLE_NAMES:
                PacketParticipantsData car24 = new PacketParticipantsData();
                car24.fillTestData();
                car24.getHeader().setPacketType(PacketType8.E_PARTICIPANT_VEHICLE_NAMES.getId());
                car24.getHeader().setPacketCounter(packetCounter);
                ret = car24.toBytes();
                break;
            default:
                HeaderOnly weather = new HeaderOnly();
                weather.fillTestData();
                // Any id without its own case is stamped E_WEATHER_STATE, so this branch also
                // covers the weather id.
                weather.getHeader().setPacketType(PacketType8.E_WEATHER_STATE.getId());
                weather.getHeader().setPacketCounter(packetCounter);
                ret = weather.toBytes();
                break;
        }

        return ret;
    }

    /**
     * (packetCounter % 7) + 1 picks one of seven classes in a fixed order, each filled with test
     * data. Example: counter 9 gives 9 % 7 = 2, plus one is 3, an AcStaticPacket. Java's remainder
     * keeps the sign of the dividend, so only a negative counter reaches the default, which prints
     * and returns 1629 zero bytes.
     */
    public static byte[] buildAcPacket(int packetCounter) {
        byte[] ret = null;
        //toggle between packets
        switch ((packetCounter % 7) + 1) {
            case 1:
                AcPhysicsPacket car = new AcPhysicsPacket();
                car.fillTestData();
                ret = car.toBytes();
                break;
            case 2:
                AcGraphicsPacket car2 = new AcGraphicsPacket();
                // Only the graphics packet takes the counter into its test data; the other classes
                // fill fixed values.
                car2.fillTestData(packetCounter);
                ret = car2.toBytes();
                break;
            case 3:
                AcStaticPacket car3 = new AcStaticPacket();
                car3.fillTestData();
                ret = car3.toBytes();
                break;
            case 4:
                AcTelemetry car4 = new AcTelemetry();
                car4.fillTestData();
                ret = car4.toBytes();
                break;
            case 5:
                LapInfo car22 = new LapInfo();
                car22.fillTestData();
                ret = car22.toBytes();
                break;
            case 6:
                TrackData car23 = new TrackData();
                car23.fillTestData();
                ret = car23.toBytes();
                break;
            case 7:
                RelayVersionPacket r = new RelayVersionPacket();
                r.fillTestData();
                ret = r.toBytes();
                break;
            default:

                System.out.println(LocalTime.now() + " : foooo");
                ret = new byte[1629];

                break;
        }

        return ret;
    }

    /**
     * (packetCounter % 3) + 1 gives ids 1 to 3 for a non-negative counter, for example 4 gives 2,
     * and the matching PacketType class is built with test data. An id that matches none of the
     * three cases prints a message and returns 1629 zero bytes.
     */
    public static byte[] buildBroadcastPacket(int packetCounter) {
        byte[] ret = null;
        //toggle between packets
        switch (PacketType.fromPacketId((packetCounter % 3) + 1)) {
            case PHYSICS:
                VehiclePhysics physics = new VehiclePhysics();
                physics.fillTestData();
                ret = physics.toBytes();
                break;
            case GRAPHICS:
                AccGraphicsPacket car2 = new AccGraphicsPacket();
                car2.fillTestData(packetCounter);
                ret = car2.toBytes();
                break;
            case STATIC:
                AccStaticPacket car = new AccStaticPacket();
                car.fillTestData();
                ret = car.toBytes();
                break;
            default:
                System.out.println(LocalTime.now() + " : default");
                ret = new byte[1629];
                break;
        }

        return ret;
    }

    /**
     * Serializes VehicleData after fillTestValues; no shared state is touched.
     */
    public static byte[] buildStaticPacket() {
        VehicleData veh = new VehicleData();
        veh.fillTestValues();
        return veh.toBytes();
    }

    /**
     * Serializes an F12021Packet after resetDefaults; no shared state is touched.
     */
    public static byte[] buildGxPacket() {
        F12021Packet rec = new F12021Packet();
        rec.resetDefaults();
        return rec.toBytes();
    }

    /**
     * Cycles through eight packet classes by packetCount % 8, then writes a common header over the
     * start of the packet. The header is 2018 as a short at byte 0, 1 at byte 2, the long
     * 2_598_458 from byte 4, elapsed seconds as a float from byte 12, the sequence as an int from
     * byte 16, and 2 at byte 20. These writes replace whatever the packet's own toBytes put in
     * those bytes.
     */
    public static byte[] buildCarPacket(int packetCount) {
        byte[] packet;
        switch (packetCount % 8) {
            case 0:
                //create packet A
                MotionPacket2018 car1 = new MotionPacket2018();
                car1.reset();
                // Motion and status packets are randomized after reset; the other six keep their
                // reset values.
                car1.randomize();
                packet = car1.toBytes();
                break;
            case 1:
                //create packet B
                CarSetupData car2 = new CarSetupData();
                car2.reset();
                packet = car2.toBytes();
                break;
            case 2:
                //create packet C
                LapDataPacket2018 car3 = new LapDataPacket2018();
                car3.reset();
                packet = car3.toBytes();
                break;
            case 3:
                //create packet D
                EventPacket car4 = new EventPacket();
                car4.reset();
                packet = car4.toBytes();
                break;
            case 4:
                //create packet E
                TeamSetup car5 = new TeamSetup();
                car5.reset();
                packet = car5.toBytes();
                break;
            case 5:
                //create packet F
                CarSetupsPacket car6 = new CarSetupsPacket();
                car6.reset();
                packet = car6.toBytes();
                break;
            case 6:
                //create packet G
                CarTelemetryPacket car7 = new CarTelemetryPacket();
                car7.reset();
                packet = car7.toBytes();
                break;
            default:
                //create packet H
                CarStatusPacket car9 = new CarStatusPacket();
                car9.reset();
                car9.randomize();
                packet = car9.toBytes();
                // Only the status packet advances sequence. With counters stepping by one from 0
                // and no other builder running, counters 0 to 6 carry 1000, and counters 7 to 14
                // carry 1001.
                sequence++;
                break;
        }

        //fill in packet header
        System.arraycopy(ByteCodec.shortToBytes(2018), 0, packet, 0, ByteCodec.shortToBytes(2018).length);
        packet[2] = 1;

        System.arraycopy(ByteCodec.longToBytes(2_598_458), 0, packet, 4, ByteCodec.longToBytes(2_598_458).length);
        // Example: 2500 ms after class load this writes 2.5f.
        System.arraycopy(ByteCodec.floatToBytes((System.currentTimeMillis() - startTime) / 1000f), 0, packet, 12, ByteCodec.floatToBytes((System.currentTimeMillis() - startTime) / 1000f).length);
        // The cast keeps the low 32 bits of the long sequence.
        System.arraycopy(ByteCodec.intToBytes((int) sequence), 0, packet, 16, ByteCodec.intToBytes((int) sequence).length);

        packet[20] = 2;
        return packet;
    }

    /**
     * Same eight-way cycle and header scheme as buildCarPacket, but 2019 goes at byte 0, bytes 2
     * to 4 are set to 1, 2 and 3, and the long, float, int and final byte move to offsets 6, 14,
     * 18 and 22.
     */
    public static byte[] buildF1Packet(int packetCount) {
        byte[] packet;
        switch (packetCount % 8) {
            case 0:
                //create packet A
                MotionPacket2019 car1 = new MotionPacket2019();
                car1.setDefaults();
                car1.randomize();
                packet = car1.toBytes();
                break;
            case 1:
                //create packet B
                SessionData car2 = new SessionData();
                car2.reset();
                packet = car2.toBytes();
                break;
            case 2:
                //create packet C
                LapDataPacket car3 = new LapDataPacket();
                car3.reset();
                packet = car3.toBytes();
                break;
            case 3:
                //create packet D
                EventPacket2019 car4 = new EventPacket2019();
                // The event type comes from a second remainder of packetCount; since this case
                // runs only when packetCount % 8 is 3, packetCount itself steps by 8 between event
                // packets.
                car4.reset();

                // Only cases below PacketType2019.values().length can be reached, since the remainder
                // is always smaller than that count.
                switch (packetCount % PacketType2019.values().length) {
                    case 0:
                        car4.setEventType(EventType.SEND);
                        break;
                    case 1:
                        car4.setEventType(EventType.DRSE);
                        break;
                    case 2:
                        car4.setEventType(EventType.FTLP);
                        break;
                    case 3:
                        car4.setEventType(EventType.TMPT);
                        break;
                    case 4:
                        car4.setEventType(EventType.DRSD);
                        break;
                    case 5:
                        car4.setEventType(EventType.RTMT);
                        break;
                    case 6:
                        car4.setEventType(EventType.RCWN);
                        break;
                    case 7:
                        car4.setEventType(EventType.CHQF);
                        break;
                    case 8:
                        car4.setEventType(EventType.SSTA);
                        break;
                    default:
                        car4.setEventType(EventType.FTLP);
                }

                packet = car4.toBytes();
                break;
            case 4:
                //create packet E
                ParticipantList car5 = new ParticipantList();
                car5.setDefaults();
                packet = car5.toBytes();
                break;
            case 5:
                //create packet F
                CarSetupsPacket2019 car6 = new CarSetupsPacket2019();
                car6.fillTestData();
                packet = car6.toBytes();
                break;
            case 6:
                //create packet G
                CarTelemetryPacket2019 car7 = new CarTelemetryPacket2019();
                car7.reset();
                packet = car7.toBytes();
                break;
            default:
                //create packet H
                CarStatusPacket2019 car9 = new CarStatusPacket2019();
                car9.reset();
                car9.randomize();
                packet = car9.toBytes();
                // As in buildCarPacket, only the status packet advances the shared sequence.
                sequence++;
                break;
        }

        //fill in packet header
        System.arraycopy(ByteCodec.shortToBytes(2019), 0, packet, 0, ByteCodec.shortToBytes(2019).length);
        packet[2] = 1;
        packet[3] = 2;
        packet[4] = 3;

        System.arraycopy(ByteCodec.longToBytes(2_598_458), 0, packet, 6, ByteCodec.longToBytes(2_598_458).length);
        System.arraycopy(ByteCodec.floatToBytes((System.currentTimeMillis() - startTime) / 1000f), 0, packet, 14, ByteCodec.floatToBytes((System.currentTimeMillis() - startTime) / 1000f).length);
        System.arraycopy(ByteCodec.intToBytes((int) sequence), 0, packet, 18, ByteCodec.intToBytes((int) sequence).length);

        packet[22] = 2;
        return packet;
    }

    public static byte[] buildF12019Packet(int packetCount) {
        byte[] packet;
        switch (packetCount % 10) {
            case 0:
                //create packet A
                MotionPacket car1 = new MotionPacket();
                car1.reset();
                car1.randomize();
                packet = car1.toBytes();
                break;
            case 1:
                //create packet B
                SessionData2020 car2 = new SessionData2020();
                // In this case packetCount % 10 is 1, so packetCount % 12 still varies: 1 gives 1,
                // 11 gives 11, 21 gives 9.
                car2.resetDefaults(packetCount % 12);
                packet = car2.toBytes();
                break;
            case 2:
                //create packet C
                LapDataPacket2020 car3 = new LapDataPacket2020();
                car3.setDefaults();
                packet = car3.toBytes();
                break;
            case 3:
                //create packet D
                EventData car4 = new EventData();
                car4.reset();

                // packetCount / 10 advances once per event packet, so successive event packets
                // cycle through the ten types.
                switch ((packetCount / 10) % 10) {
                    case 0:
                        car4.setEventType(EventType2020.SEND);
                        break;
                    case 1:
                        car4.setEventType(EventType2020.DRSE);
                        break;
                    case 2:
                        car4.setEventType(EventType2020.FTLP);
                        break;
                    case 3:
                        car4.setEventType(EventType2020.TMPT);
                        break;
                    case 4:
                        car4.setEventType(EventType2020.DRSD);
                        break;
                    case 5:
                        car4.setEventType(EventType2020.RTMT);
                        break;
                    case 6:
                        car4.setEventType(EventType2020.RCWN);
                        break;
                    case 7:
                        car4.setEventType(EventType2020.CHQF);
                        break;
                    case 8:
                        car4.setEventType(EventType2020.SSTA);
                        break;
                    case 9:
                        car4.setEventType(EventType2020.PENA);
                        break;
                    default:
                        car4.setEventType(EventType2020.FTLP);
                }

                packet = car4.toBytes();
                break;
            case 4:
                //create packet E
                ParticipantList2020 car5 = new ParticipantList2020();
                car5.reset();
                packet = car5.toBytes();
                break;
            case 5:
                //create packet F
                CarSetupsPacket2020 car6 = new CarSetupsPacket2020();
                car6.reset();
                packet = car6.toBytes();
                break;
            case 6:
                //create packet G
                CarTelemetryData car7 = new CarTelemetryData();
                car7.reset();
                packet = car7.toBytes();
                break;
            case 7:
                //create packet H
                CarStatusPacket2020 car9 = new CarStatusPacket2020();
                car9.reset();
                // Status values are randomized through randomizeStatuses, not randomize as in the
                // other builders.
                car9.randomizeStatuses();
                packet = car9.toBytes();
                sequence++;
                break;
            case 8:
                //create packet I
                CarDataPacket car10 = new CarDataPacket();
                car10.reset();
                packet = car10.toBytes();
                break;
            default:
                //create packet J
                LobbyInfoPacket car11 = new LobbyInfoPacket();
                car11.reset();
                packet = car11.toBytes();
                break;
        }

        //fill in packet header
        System.arraycopy(ByteCodec.shortToBytes(2020), 0, packet, 0, ByteCodec.shortToBytes(2020).length);
        packet[2] = 1;
        packet[3] = 2;
        packet[4] = 3;

        System.arraycopy(ByteCodec.longToBytes(2_598_458), 0, packet, 6, ByteCodec.longToBytes(2_598_458).length);
        System.arraycopy(ByteCodec.floatToBytes((System.currentTimeMillis() - startTime) / 1000f), 0, packet, 14, ByteCodec.floatToBytes((System.currentTimeMillis() - startTime) / 1000f).length);
        System.arraycopy(ByteCodec.intToBytes((int) sequence), 0, packet, 18, ByteCodec.intToBytes((int) sequence).length);

        packet[22] = 2;
        return packet;
    }

    /**
     * Twelve-way cycle by packetCount % 12, with the buildF1Packet header layout but 2021 at byte
     * 0. The event type follows eventIndex instead of the counter.
     */
    public static byte[] buildF12021Packet(int packetCount) {
        byte[] packet;
        switch (packetCount % 12) {
            case 0:
                //create packet A
                MotionPacket2021 car1 = new MotionPacket2021();
                car1.reset();
                car1.randomize();
                packet = car1.toBytes();
                break;
            case 1:
                //create packet B
                SessionData2021 car2 = new SessionData2021();
                // This case runs only when packetCount % 12 is 1, so the argument is always 1.
                car2.resetToDefaults(packetCount % 12);
                packet = car2.toBytes();
                break;
            case 2:
                //create packet C
                LapDataPacket2021 car3 = new LapDataPacket2021();
                car3.reset();
                packet = car3.toBytes();
                break;
            case 3:
                //create packet D
                EventPacket2021 car4 = new EventPacket2021();
                car4.setSampleValues();

                // Each event packet takes the next of 17 slots. FTLP fills both slot 2 and slot
                // 10, and slot 16 falls to the default, TYCH.
                switch (eventIndex % 17) {
                    case 0:
                        car4.setEventType(EventType3.SEND);
                        break;
                    case 1:
                        car4.setEventType(EventType3.DRSE);
                        break;
                    case 2:
                        car4.setEventType(EventType3.FTLP);
                        break;
                    case 3:
                        car4.setEventType(EventType3.TMPT);
                        break;
                    case 4:
                        car4.setEventType(EventType3.DRSD);
                        break;
                    case 5:
                        car4.setEventType(EventType3.RTMT);
                        break;
                    case 6:
                        car4.setEventType(EventType3.RCWN);
                        break;
                    case 7:
                        car4.setEventType(EventType3.CHQF);
                        break;
                    case 8:
                        car4.setEventType(EventType3.SSTA);
                        break;
                    case 9:
                        car4.setEventType(EventType3.PENA);
                        break;
                    case 10:
                        car4.setEventType(EventType3.FTLP);
                        break;
                    case 11:
                        car4.setEventType(EventType3.LGOT);
                        break;
                    case 12:
                        car4.setEventType(EventType3.SPTP);
                        break;
                    case 13:
                        car4.setEventType(EventType3.STLG);
                        break;
                    case 14:
                        car4.setEventType(EventType3.DTSV);
                        break;
                    case 15:
                        car4.setEventType(EventType3.SGSV);
                        break;
                    default:
                        car4.setEventType(EventType3.TYCH);
                        break;

                }

                // Advanced after the type is chosen, so the first event packet after class load is
                // SEND. reset does not rewind it.
                eventIndex++;
                packet = car4.toBytes();
                break;
            case 4:
                //create packet E
                ParticipantsData car5 = new ParticipantsData();
                car5.resetToDefaults();
                packet = car5.toBytes();
                break;
            case 5:
                //create packet F
                CarSetupsPacket2021 car6 = new CarSetupsPacket2021();
                car6.reset();
                packet = car6.toBytes();
                break;
            case 6:
                //create packet G
                CarTelemetryPacket2021 car7 = new CarTelemetryPacket2021();
                car7.reset();
                packet = car7.toBytes();
                break;
            case 7:
                //create packet H
                CarStatusPacket2021 car9 = new CarStatusPacket2021();
                car9.reset();
                car9.randomize();
                packet = car9.toBytes();
                // The status packet advances the shared sequence, which is then written into its
                // own header.
                sequence++;
                break;
            case 8:
                //create packet I
                FinalClassificationPacket car10 = new FinalClassificationPacket();
                car10.reset();
                packet = car10.toBytes();
                break;
            case 9:
                //create packet J
                LobbyInfoPacket2021 car11 = new LobbyInfoPacket2021();
                car11.reset();
                packet = car11.toBytes();
                break;
            case 10:
                //create packet K
                CarDamagePacket car13 = new CarDamagePacket();
                car13.reset();
                packet = car13.toBytes();
                break;
            default:
                //create packet L
                SessionHistoryPacket car14 = new SessionHistoryPacket();
                car14.reset();
                packet = car14.toBytes();
                break;
        }

        //fill in packet header
        System.arraycopy(ByteCodec.shortToBytes(2021), 0, packet, 0, ByteCodec.shortToBytes(2021).length);
        packet[2] = 1;
        packet[3] = 2;
        packet[4] = 3;

        System.arraycopy(ByteCodec.longToBytes(2_598_458), 0, packet, 6, ByteCodec.longToBytes(2_598_458).length);
        System.arraycopy(ByteCodec.floatToBytes((System.currentTimeMillis() - startTime) / 1000f), 0, packet, 14, ByteCodec.floatToBytes((System.currentTimeMillis() - startTime) / 1000f).length);
        System.arraycopy(ByteCodec.intToBytes((int) sequence), 0, packet, 18, ByteCodec.intToBytes((int) sequence).length);

        packet[22] = 2;
        return packet;
    }

    /**
     * Counts event packets made by buildF12021Packet. It starts at 0 at class load and nothing
     * resets it.
     */
    private static int eventIndex = 0;

    /**
     * Same twelve-way cycle and header scheme as buildF12021Packet, with 2022 at byte 0 and the
     * 2022 packet classes. Event types follow flagIndex.
     */
    public static byte[] buildF12022Packet(int packetCount) {
        byte[] packet;
        switch (packetCount % 12) {
            case 0:
                //create packet A
                MotionData car1 = new MotionData();
                car1.reset();
                car1.randomize();
                packet = car1.toBytes();
                break;
            case 1:
                //create packet B
                SessionPacket2022 car2 = new SessionPacket2022();
                // As in buildF12021Packet, this case runs only when packetCount % 12 is 1, so
                // reset always receives 1.
                car2.reset(packetCount % 12);
                packet = car2.toBytes();
                break;
            case 2:
                //create packet C
                LapDataPacket2022 car3 = new LapDataPacket2022();
                car3.resetToDefaults();
                packet = car3.toBytes();
                break;
            case 3:
                //create packet D
                Event2 car4 = new Event2();
                car4.fillSampleData();

                // Same 17-slot cycle as buildF12021Packet, with FTLP at slots 2 and 10 and TYCH
                // for slot 16, but counted by flagIndex.
                switch (flagIndex % 17) {
                    case 0:
                        car4.setEventType(EventType2022.SEND);
                        break;
                    case 1:
                        car4.setEventType(EventType2022.DRSE);
                        break;
                    case 2:
                        car4.setEventType(EventType2022.FTLP);
                        break;
                    case 3:
                        car4.setEventType(EventType2022.TMPT);
                        break;
                    case 4:
                        car4.setEventType(EventType2022.DRSD);
                        break;
                    case 5:
                        car4.setEventType(EventType2022.RTMT);
                        break;
                    case 6:
                        car4.setEventType(EventType2022.RCWN);
                        break;
                    case 7:
                        car4.setEventType(EventType2022.CHQF);
                        break;
                    case 8:
                        car4.setEventType(EventType2022.SSTA);
                        break;
                    case 9:
                        car4.setEventType(EventType2022.PENA);
                        break;
                    case 10:
                        car4.setEventType(EventType2022.FTLP);
                        break;
                    case 11:
                        car4.setEventType(EventType2022.LGOT);
                        break;
                    case 12:
                        car4.setEventType(EventType2022.SPTP);
                        break;
                    case 13:
                        car4.setEventType(EventType2022.STLG);
                        break;
                    case 14:
                        car4.setEventType(EventType2022.DTSV);
                        break;
                    case 15:
                        car4.setEventType(EventType2022.SGSV);
                        break;
                    default:
                        car4.setEventType(EventType2022.TYCH);
                        break;

                }
                flagIndex++;

                packet = car4.toBytes();
                break;
            case 4:
                //create packet E
                ParticipantsPacket2022 car5 = new ParticipantsPacket2022();
                car5.reset();
                packet = car5.toBytes();
                break;
            case 5:
                //create packet F
                CarSetupsPacket2022 car6 = new CarSetupsPacket2022();
                car6.fillTestData();
                packet = car6.toBytes();
                break;
            case 6:
                //create packet G
                CarTelemetryPacket2022 car7 = new CarTelemetryPacket2022();
                car7.fillTestData();
                packet = car7.toBytes();
                break;
            case 7:
                //create packet H
                CarStatusPacket2022 car9 = new CarStatusPacket2022();
                car9.fillTestData();
                // finishTestData runs after fillTestData, before serializing and advancing the
                // sequence.
                car9.finishTestData();
                packet = car9.toBytes();
                sequence++;
                break;
            case 8:
                //create packet I
                FinalClassification car10 = new FinalClassification();
                car10.reset();
                packet = car10.toBytes();
                break;
            case 9:
                //create packet J
                LobbyInfoPacket2022 car11 = new LobbyInfoPacket2022();
                car11.resetToDefaults();
                packet = car11.toBytes();
                break;
            case 10:
                //create packet K
                CarDamagePacket2022 car13 = new CarDamagePacket2022();
                car13.reset();
                packet = car13.toBytes();
                break;
            default:
                //create packet L
                PacketSessionHistory car14 = new PacketSessionHistory();
                car14.reset();
                packet = car14.toBytes();
                break;
        }

        //fill in packet header
        System.arraycopy(ByteCodec.shortToBytes(2022), 0, packet, 0, ByteCodec.shortToBytes(2022).length);
        packet[2] = 1;
        packet[3] = 2;
        packet[4] = 3;

        System.arraycopy(ByteCodec.longToBytes(2_598_458), 0, packet, 6, ByteCodec.longToBytes(2_598_458).length);
        System.arraycopy(ByteCodec.floatToBytes((System.currentTimeMillis() - startTime) / 1000f), 0, packet, 14, ByteCodec.floatToBytes((System.currentTimeMillis() - startTime) / 1000f).length);
        System.arraycopy(ByteCodec.intToBytes((int) sequence), 0, packet, 18, ByteCodec.intToBytes((int) sequence).length);

        packet[22] = 2;
        return packet;
    }

    /**
     * Counts event packets made by buildF12022Packet. It is kept apart from eventIndex, so the two
     * builders cycle independently, and reset leaves it as is.
     */
    private static int flagIndex = 0;

    /**
     * This and the next four builders each make one fresh object, set its defaults and serialize
     * it, reading and writing no shared state.
     */
    public static byte[] buildSessionPacket() {
        F12012Data tel = new F12012Data();
        tel.resetToDefaults();
        return tel.toBytes();
    }

    public static byte[] buildEventPacket() {
        F12013Data eve = new F12013Data();
        eve.resetDefaults();
        return eve.toBytes();
    }

    public static byte[] buildCarSetupPacket() {
        TelemetryPacket car = new TelemetryPacket();
        car.resetDefaults();
        return car.toBytes();
    }

    public static byte[] buildWeatherPacket() {
        CarTelemetrySample wea = new CarTelemetrySample();
        wea.reset();
        return wea.toBytes();
    }

    public static byte[] buildLapPacket() {
        CarState lap = new CarState();
        lap.setDefaults();
        return lap.toBytes();
    }

    /**
     * Builds a synthetic full telemetry packet of 1289 bytes for testing.
     */
    public static byte[] buildFullPacket(int packetCounter) {
        // Layout: 76 floats at bytes 0–303, 24 single bytes at 304–327, a float at 328, 5 bytes at
        // 332–336, 45-byte car blocks from byte 337, and 13 floats from byte 1237 to the last
        // byte, 1288.
        byte[] b1 = new byte[1289];
        // running count of fields written so far
        int fieldIndex = 0;
        byte[] driver = new byte[1];
        //main physics properties

        //do 76 values of 4 bytes
        for (int i = 0; i < 76; i++) {
            // Every float defaults to its one-based index, so slot 10 holds 11f unless a case
            // below replaces it.
            byte[] b = ByteCodec.floatToBytes(i + 1f);
            switch (i) {
                case 0:
                    // Slot 0 carries the packet counter as a float.
                    b = ByteCodec.floatToBytes((float) packetCounter);
                    break;
                case 1:
                    b = ByteCodec.floatToBytes(56f);
                    break;
                case 29:
                    // Slots 29 to 32 are scaled by 1/100, so slot 29 becomes 0.30f and slot 32
                    // becomes 0.33f.
                    b = ByteCodec.floatToBytes((i + 1f) / 100f);
                    break;
                case 30:
                    b = ByteCodec.floatToBytes((i + 1f) / 100f);
                    break;
                case 31:
                    b = ByteCodec.floatToBytes((i + 1f) / 100f);
                    break;
                case 32:
                    b = ByteCodec.floatToBytes((i + 1f) / 100f);
                    break;
                case 33:
                    b = ByteCodec.floatToBytes(5f);
                    break;
                case 34:
                    b = ByteCodec.floatToBytes(1.2f);
                    break;
                case 35:
                    b = ByteCodec.floatToBytes(-0.9f);
                    break;
                case 37:
                    // Slot 37 gets 37 * 300 = 11100 plus a random amount below 200, so it lies in
                    // [11100, 11300).
                    b = ByteCodec.floatToBytes(i * 300 + (random.nextFloat() * 200f));
                    break;
                case 39:
                    b = ByteCodec.floatToBytes(5f);
                    break;
                case 42:
                    b = ByteCodec.floatToBytes(0f);
                    break;
                case 43:
                    b = ByteCodec.floatToBytes(2f);
                    break;
                case 44:
                    b = ByteCodec.floatToBytes(1f);
                    break;
                case 48:
                    b = ByteCodec.floatToBytes(2f);
                    break;
                case 49:
                    b = ByteCodec.floatToBytes(19.5f);
                    break;
                case 50:
                    b = ByteCodec.floatToBytes(17.5f);
                    break;
                case 59:
                    b = ByteCodec.floatToBytes(3f);
                    break;
                case 60:
                    b = ByteCodec.floatToBytes(61f);
                    break;
                case 61:
                    b = ByteCodec.floatToBytes(3562.6262f);
                    break;
                case 63:
                    b = ByteCodec.floatToBytes(13500);
                    break;
                case 64:
                    b = ByteCodec.floatToBytes(6000f);
                    break;
                case 65:
                    b = ByteCodec.floatToBytes(8f);
                    break;
                case 66:
                    b = ByteCodec.floatToBytes(3f);
                    break;
                case 67:
                    b = ByteCodec.floatToBytes(1f);
                    break;
                case 68:
                    b = ByteCodec.floatToBytes(11f);
                    break;
                case 69:
                    b = ByteCodec.floatToBytes(0f);
                    break;
                case 70:
                    b = ByteCodec.floatToBytes(2017f);
                    break;
            }
            // i << 2 is i * 4, so float i takes bytes 4i to 4i+3, and slot 75 ends at byte 303.
            System.arraycopy(b, 0, b1, i << 2, b.length);
            fieldIndex++;
        }

        //do 24 bytes
        for (int i = 0; i < 24; i++) {
            driver[0] = (byte) (fieldIndex + 0f);
            switch (i) {

                case 0:
                    // fieldIndex equals 76 + i in this loop, so the first four bytes of this group
                    // become 96, 97, 98 and 99.
                    driver[0] = (byte) (fieldIndex + 20 + 0f);
                    break;
                case 1:
                    driver[0] = (byte) (fieldIndex + 20 + 0f);
                    break;
                case 2:
                    driver[0] = (byte) (fieldIndex + 20 + 0f);
                    break;
                case 3:
                    driver[0] = (byte) (fieldIndex + 20 + 0f);
                    break;
                case 8:
                    driver[0] = (byte) (6);
                    break;
                case 10:
                    driver[0] = (byte) 2;
                    break;
                case 11:
                    driver[0] = (byte) 1;
                    break;
                case 12:
                    driver[0] = (byte) 75;
                    break;
                case 15:
                    driver[0] = (byte) 56;
                    break;
                case 22:
                    driver[0] = (byte) 1;
                    break;
                default:
                    // Positions without a case hold i + 1, so position 9 holds 10.
                    driver[0] = (byte) (i + 1f);
            }

            b1[304 + i] = driver[0];
            fieldIndex++;
        }

        byte[] b = ByteCodec.floatToBytes(500f);
        // Float 500 goes at bytes 328–331, right after the 24-byte group.
        System.arraycopy(b, 0, b1, 328, b.length);
        fieldIndex++;

        // These five bytes at 332–336 end up as 1, 2, 3, 20 and 5.
        for (int i = 0; i < 5; i++) {
            driver[0] = (byte) (fieldIndex + 0f);
            switch (i) {
                case 3:
                    driver[0] = (byte) 20;
                    break;
                case 4:
                    driver[0] = (byte) 5;
                    break;
                default:
                    driver[0] = (byte) (i + 1f);
            }

            b1[332 + i] = driver[0];
            fieldIndex++;
        }

        Driver2017 current = Driver2017.Not_set;
        //add driver bytes
        for (int i = 0; i < FeedParams.getSectorCountA(); i++) {
            try {
                byte[] carData = CarTelemetry3.createRandomBytes();
                // Driver2017 advances one ordinal per block, starting after Not_set and wrapping
                // around.
                current = Driver2017.values()[(current.ordinal() + 1) % Driver2017.values().length];
                // In each block, byte 36 gets the driver number and byte 38 counts down from the
                // block count, 20, 19 and on when the count is 20. Byte 40 is (i + packetCounter /
                // 10) % 7, so block 2 at counter 57 gives (2 + 5) % 7 = 0.
                carData[36] = (byte) current.getNumber();
                carData[38] = (byte) (FeedParams.getSectorCountA() - i);
                carData[40] = (byte) (((i + packetCounter / 10) % 7f));
                try {
                    // The inner catch skips a block that would run past the end of the array. The
                    // outer catch skips a generated block too short for the writes to bytes 36 to
                    // 40.
                    System.arraycopy(carData, 0, b1, 337 + i * 45, 45);
                } catch (ArrayIndexOutOfBoundsException dx) {

                }
            } catch (ArrayIndexOutOfBoundsException px) {

            }
        }

        // Thirteen floats, 1f to 13f, fill bytes 1237 to 1288. They are written after the blocks,
        // so they replace any block bytes that reached this far.
        for (int i = 0; i < 13; i++) {
            byte[] b2 = ByteCodec.floatToBytes(i + 1f);
            System.arraycopy(b2, 0, b1, 1237 + (i << 2), b2.length);
        }

        //add flags every 50 packets
        if (packetCounter % 50 == 0) {
            byte[] f;
            // The first flag write after load or reset, with brakeToggle false, gives DRS 0 and
            // brake 0. The next gives DRS 1 and brake (Brake id + 1) / 100, and they keep
            // alternating.
            if (brakeToggle) {
                f = ByteCodec.floatToBytes(1f);
            } else {
                f = ByteCodec.floatToBytes(0f);
            }

            System.arraycopy(f, 0, b1, TelemetryParam.CanUseDRS.getParamId() << 2, f.length);

            byte[] brake;

            if (!brakeToggle) {
                brake = ByteCodec.floatToBytes(0f);
            } else {
                brake = ByteCodec.floatToBytes((TelemetryParam.Brake.getParamId() + 1) / 100f);
            }
            System.arraycopy(brake, 0, b1, TelemetryParam.Brake.getParamId() << 2, brake.length);
            brakeToggle = !brakeToggle;
            // Byte 1285 is the first byte of the thirteenth trailing float (1237 + 12 * 4), and it
            // is replaced by packetCounter % 3, giving 0 at counter 150 and 1 at counter 100.
            b1[1285] = (byte) ((packetCounter % 3) + 0);
        }

        //update car data every 50 packets
        if (packetCounter % 50 == 0) {
            // On the same 50-packet rhythm, three floats in each car block are rewritten: block
            // bytes 12, 8 and 0.
            for (int i = 0; i < FeedParams.getSectorCountA(); i++) {
                byte[] laps;
                switch (i) {
                    case 0:
                        // Block 0 gets 55 plus up to 1, and block 1 rises 0.01 per packet,
                        // reaching 56.0 at counter 100. Blocks 4, 8 and on rise 0.042 per packet
                        // and the rest 0.02, each with up to 1 of noise.
                        laps = ByteCodec.floatToBytes(55 + random.nextFloat());
                        break;
                    case 1:
                        laps = ByteCodec.floatToBytes(55 + 0.01f * packetCounter);
                        break;
                    default:
                        if (i % 4 == 0) {
                            laps = ByteCodec.floatToBytes(55 + 0.042f * packetCounter + random.nextFloat());
                        } else {
                            laps = ByteCodec.floatToBytes(55 + 0.02f * packetCounter + random.nextFloat());
                        }
                        break;
                }

                // Only the first call since load or reset zeroes these, and only if its counter is
                // a multiple of 50, because firstFrame is cleared below on every call.
                if (firstFrame) {
                    laps = ByteCodec.floatToBytes(0f);
                }
                // Unlike the block copy above, these writes have no catch, so each block they
                // touch must lie inside the 1289 bytes.
                System.arraycopy(laps, 0, b1, 12 + 337 + i * 45, laps.length);
                // The offsets at block bytes 8 and 0 are random in [-400, 400).
                byte[] offset = ByteCodec.floatToBytes((random.nextFloat() - 0.5f) * 800f);
                System.arraycopy(offset, 0, b1, 8 + 337 + i * 45, offset.length);
                offset = ByteCodec.floatToBytes((random.nextFloat() - 0.5f) * 800f);
                System.arraycopy(offset, 0, b1, 337 + i * 45, offset.length);
            }
        }

        // Cleared on every call, including those whose counter skips the lap update.
        firstFrame = false;

        return b1;
    }

}
