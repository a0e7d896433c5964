/*
 * Answers per-feed tuning questions by switching on the profile returned by
 * Settings.getActiveProfile(), and holds fixed car-count and buffer constants. getFeedSampleCount
 * and getFeedRateLimit each map the active feed to a number. A feed with no case throws
 * IllegalArgumentException in debug mode, and otherwise falls back to 1 or 15000. Some answers
 * read the public mutable fields sampleRate, kartkraftRate and defaultStride, so any write to
 * those fields changes later results.
 */
package unnamed;

public final class FeedParams {
    public static int sampleLimit = 80000;
    public static int sampleRate = 60;
    public static int kartkraftRate = 16;
    public static int defaultStride = 22;

    /**
     * Three feeds return a field rather than a literal: FEED_AC gives sampleRate, FEED_KARTKRAFT
     * gives kartkraftRate and FEED_F12021 gives defaultStride, which are 60, 16 and 22 with their
     * defaults.
     */
    public static int getFeedSampleCount() {
        switch(Settings.getActiveProfile()) {
            case FEED_F12012:
            case FEED_F12013:
            case FEED_F12014:
            case FEED_F12015:
            case FEED_F12016:
                return 1;
            case FEED_F12017:
                return 20;
            case FEED_F12018:
                return 20;
            case FEED_F12019:
                return 20;
            case FEED_F12020:
                return 22;
            case FEED_F12021:
                return defaultStride;
            case FEED_F12022:
                return 22;
            case FEED_DR1:
                return 1;
            case FEED_DR2:
                return 1;
            case FEED_GRID2:
                return 1;
            case FEED_R3E:
                return 128;
            case FEED_PC2:
                return 32;
            case FEED_AMS2:
                return 32;
            case FEED_AC:
                return sampleRate;
            case FEED_ACC:
                return 60;
            case FEED_KARTKRAFT:
                return kartkraftRate;
            case FEED_RF2:
                return 104; //TODO make a field 
            default:
                // Outside debug mode an unrecognised feed gets 1, the same value the single-sample
                // feeds return.
                if(RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException(
                            "bad not implemented for this feed ");
                } else {
                    return 1; //TODO fixme
                }
        }//switch feeds
    }//getFeedSampleCount()

    /**
     * Always 128: the innermost max picks 128 over 104, and neither 32 nor 60 can exceed it. This
     * equals the largest literal in getFeedSampleCount.
     */
    public static int getMaxFeedDepth() {
        //TODO make a field in every class
        return Math.max(60,
                Math.max(32,
                        Math.max(104, 128)
                ));
    }//getMaxFeedDepth()

    /**
     * Computed once at class initialisation, after sampleRate has been set, so it is 1 + 60 * 267
     * = 16021. Because it is final, later writes to sampleRate leave it unchanged.
     */
    public static final int frameSize = 1 + sampleRate * 267;
    public static final char[] jarName = "Telemetry.jar".toCharArray();
    
    public static double getFeedRateLimit() {
        switch(Settings.getActiveProfile()) {
            case FEED_F12012:
            case FEED_F12013:
            case FEED_F12014:
            case FEED_F12015:
            case FEED_F12016:
            case FEED_F12017:
            case FEED_F12018:
            case FEED_F12019:
            case FEED_F12020:
            case FEED_F12021:
            case FEED_F12022:
                return 9000d;
            
            case FEED_GRID2:
            case FEED_DR1:
            case FEED_DR2:
                return 16000d;
            
            case FEED_ACC:
                return 10000d;
                
            case FEED_AC: // AssettoCorsa
            case FEED_RF2: //RFactor2
            case FEED_AMS2: //AMS2
            case FEED_PC2: //PC2
            case FEED_R3E: //RaceRoom
                return 21000d;
             
            case FEED_KARTKRAFT:
                return 2500d;
             
            default:
                if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException(
                        "not implemented for feed "+Settings.getActiveProfile()
                );
                }
        }
        // Reached only by an unlisted feed with debug mode off, because every listed case returns
        // and the default case has no return of its own.
        return 15000d;
    }

    public static int getDefaultStride() {
        return defaultStride;
    }

    public static int getSectorCountA() {
        return 20;
    }

    public static int getSectorCountB() {
        return 20;
    }

    public static int getSectorCountC() {
        return 20;
    }
    
    public static int getSectorCountD() {
        return 22;
    }
    
    public static int getSectorCountE() {
        return 22;
    }
    
    // F1 2020-2022 packets carry 22 cars; the shared car tables (RaceData2) hold the active feed's cars
    public static final int MAX_PARTICIPANTS = 22;
    public static final int carArraySize = MAX_PARTICIPANTS;
    public static final int MAX_CARS = 128;
    public static final int DEFAULT_BUFFER_SIZE = 2048;
    public static final int AC_BUFFER_SIZE = 4096;

    public static int f() { return MAX_PARTICIPANTS; }
    public static int maxCars() { return MAX_PARTICIPANTS; }
    public static int getCarCount() { return MAX_PARTICIPANTS; }
    /**
     * Delegates to getSectorCountB, so it returns 20 while the other car-count accessors return
     * 22.
     */
    public static int getMaxCars() { return getSectorCountB(); } // the F1 2018 lap packet (LapDataPacket2018) holds 20 cars
    public static int getMaxCars2020() { return MAX_PARTICIPANTS; }
    public static int getMaxCars2021() { return MAX_PARTICIPANTS; }
    public static int getMaxCars2022() { return MAX_PARTICIPANTS; }
    public static int getMaxParticipants() { return MAX_PARTICIPANTS; }
    /**
     * Unlike the fixed accessors, this varies by feed: 22 for FEED_F12020, 128 for FEED_R3E and 1
     * for FEED_DR2.
     */
    public static int carSlots() { return getFeedSampleCount(); } // the feed's car count: the gap grid (SpatialGrid) takes as many cars
    /**
     * Returns MAX_CARS (128), not MAX_PARTICIPANTS.
     */
    public static int getLimit() { return MAX_CARS; }

    public static float epsilon = 1e-7f;
    
    /**
     * Adding this to a Celsius value gives Kelvin, so 25 becomes 298.15.
     */
    public static double kelvinOffset = 273.15;

    static {
        String[] helpItems = {
            " ",
            "C - change [C]ircuit",
            "E - change [E]vent",
            "With shift reverses",
            " ",
            "F1 - Help window",
            "H - Toggle this help"
        };
    }

}//FeedParams
