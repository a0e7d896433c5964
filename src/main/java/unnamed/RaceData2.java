/*
 * Keeps the race's per-car state in static tables indexed by car slot: CarTelemetry3 records in
 * aiData, CarData in carStatuses, TelemetryRecord2 in carSettings and DriverProfile in
 * driverInfos, plus maps from driver id that bindCarIndex and updateDriverInfo fill. The
 * constructor allocates these tables and builds the minisector boundaries, so it has to run before
 * the accessors are used. Most slot accessors check the index and fall back to a default, throwing
 * only in debug mode. Readers keyed by driver id find the slot through getDriverPosition and
 * accept it only when the CarData position stored by setCarIndex holds that same id. Ranking
 * methods sort copies of per-slot values and map them back to slot numbers.
 */
package unnamed;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every member is static and there is no instance field, so an instance only serves to run the
 * constructor, and any state one caller changes is seen by all others.
 */
public class RaceData2 {        
    
    /**
     * One CarTelemetry3 per slot. Most accessors from setAiSpeed through setCarPit bound their
     * index by this array's length, and getCarCount, getAiDataSize and getCarCountCap report it.
     * It is null until the first construction.
     */
    private static CarTelemetry3 []aiData;
    /**
     * Driver id to the CarTelemetry3 object of the slot bound by bindCarIndex.
     * ConcurrentHashMap.get returns null for an absent key, so the readers that call a method on
     * the result hit a NullPointerException for unbound ids and catch it to return 0.
     */
    private static ConcurrentHashMap<Integer, CarTelemetry3> aiDataById = new ConcurrentHashMap<>(); 
    /**
     * One CarData per slot for the car-status half of the class. Its accessors bound the index by
     * this array's own length, which matches aiData after both the constructor and resetCarArrays.
     */
    private static CarData [] carStatuses;
    /**
     * One DriverProfile per slot; the name and team setters index it directly and turn a bad index
     * into a logged false through their catch blocks.
     */
    private static DriverProfile [] driverInfos;
    /**
     * Driver id to DriverProfile, filled by updateDriverInfo.
     */
    private static ConcurrentHashMap<Integer,DriverProfile> driverInfoById = new ConcurrentHashMap<>();
    /**
     * One TelemetryRecord2 per slot; its setters return false for a bad index in every mode
     * instead of throwing in debug mode.
     */
    private static TelemetryRecord2 [] carSettings;
    /**
     * Always 21 entries. The first minisectorCount hold lap fractions from initMinisectors, and
     * the rest are NOT_SET markers at distance 0, which getMinisectorIndex treats as the end of
     * the list.
     */
    private static FlagMarker [] minisectors;
    /**
     * 21 CarSlot entries that setSectorBounds replaces by car index without a range check, so
     * callers must keep that index between 0 and 20.
     */
    private static CarSlot [] sectorStates; 
    /**
     * Number of minisectors in use: 3, 10, 15 or 20 after initMinisectors. setMinisectorCount can
     * set any value, and getMinisectorIndex bounds its scan by it.
     */
    private static int minisectorCount;
    /**
     * Holds the lap stored by recordLap in its speed field; resetAll swaps in a new SessionState2,
     * which discards that lap.
     */
    private static SessionState2 lapStats = new SessionState2();
    /**
     * Keyed by the value getCarNumber returns for a slot, the CarData sector field, not by slot or
     * driver id. The name readers consult it before the stored profile.
     */
    private static ConcurrentHashMap<Integer,NameEntry> driverNameOverrides = new ConcurrentHashMap<>();
    /**
     * Sized at class load so the array exists before any construction; the constructor replaces it
     * with holders that carry Settings.getHistoryLimit().
     */
    private static CarDataHolder[] lapHistories = new CarDataHolder[FeedParams.carSlots()];
    
    /**
     * Every field is static, so each construction replaces the shared arrays for all callers and
     * drops what was stored before. aiData, carStatuses, carSettings, driverInfos and lapHistories
     * are sized by FeedParams.carSlots(). sectorBests and sectorBestsRecorded use FeedParams.maxCars().
     */
    public RaceData2(){
        // Each slot is filled with an object right away, so accessors can call setters on any
        // in-range element without null checks.
        carSettings = new TelemetryRecord2[FeedParams.carSlots()];
        for (int i=0; i<carSettings.length; i++){
            carSettings[i] = new TelemetryRecord2();
        }
        // carStatuses and aiData get the same length here, which bindCarIndex relies on when it
        // checks one array and reads the other with the same index.
        carStatuses = new CarData[FeedParams.carSlots()];
        for (int i=0; i<carStatuses.length; i++){
            carStatuses[i] = new CarData();
        }
        aiData = new CarTelemetry3[FeedParams.carSlots()];
        for (int i=0; i<aiData.length; i++){
            aiData[i] = new CarTelemetry3();
        }
        driverInfos = new DriverProfile[FeedParams.carSlots()];
        for (int i=0; i<driverInfos.length; i++){
            driverInfos[i] = new DriverProfile();
        }
        // Only the array is created here. initMinisectors below fills every one of the 21 entries,
        // so it has to run after this allocation.
        minisectors = new FlagMarker[21];
        // This count holds only until initMinisectors replaces it with a value based on the
        // profile or the track length.
        minisectorCount = 21;
        sectorStates = new CarSlot[21];
        for (int i=0; i<sectorStates.length; i++){
            // -1 marks that no current sector is known yet for the entry.
            sectorStates[i] = new CarSlot(new TelemetrySample(), -1);
        }
        // initMinisectors reads Settings.getActiveProfile() and, in some profiles,
        // RaceTelemetryHub.getSelectedTrack(), so both must be ready before construction.
        initMinisectors();
        sectorBests = new double[FeedParams.maxCars()];
        sectorBestsRecorded = new double[FeedParams.maxCars()];
        double[] buffer = new double[FeedParams.maxCars()];
        lapHistories = new CarDataHolder[FeedParams.carSlots()];
        for (int i=0; i<lapHistories.length; i++){
            // Each car gets its own lap-time history, which setLapTime appends to when the car's
            // stored lap time changes.
            lapHistories[i] = new CarDataHolder(Settings.getHistoryLimit());
        }
    }
    
    /**
     * Returns the live values view of driverInfoById without copying, so it lists only profiles
     * that updateDriverInfo has published and reflects later changes.
     */
    public static Collection<DriverProfile> getDriverInfos(){
        return driverInfoById.values();
    }
    
    /**
     * A single Progress shared by all callers; getSessionInfo and getFastestLap return the same
     * object, so writes through one show in the other.
     */
    private static Progress sessionInfo = new Progress();    
    public static Progress getSessionInfo(){
        return sessionInfo;
    }    
    // The F1 stores write the session's fastest lap here on each FTLP event: driver id, lap time, tyre.
    public static Progress getFastestLap(){ return getSessionInfo(); }
    
    /**
     * A plain HashMap, unlike the concurrent id maps, so it gives no thread-safety of its own.
     */
    private static final HashMap<Integer, DriverEntry5 > markers = new HashMap<>();    
    public static boolean hasMarker(int driverId){
        return markers.containsKey(driverId);
    }

    /**
     * Returns null for an id with no marker, and also for an id whose stored marker is null, since
     * HashMap keeps null values.
     */
    public static DriverEntry5 getMarker(int driverId){
        if (markers.containsKey(driverId)){
            return markers.get(driverId);
        } else {
            return null;
        }
    }

    /**
     * Replaces any earlier marker for the same id.
     */
    public static void setMarker(int driverId, DriverEntry5 marker){
        markers.put(driverId, marker);
    }
    /**
     * Reports aiData's length: FeedParams.carSlots() after construction, FeedParams.maxCars()
     * after resetCarArrays.
     */
    public static int getCarCount(){
        return aiData.length;
    }
    

    /**
     * Binds only when the slot already carries this driver id, as written by setCarOrder or
     * setDriverId, so one of those must run first; otherwise the call does nothing. The index is
     * bounded by carStatuses here and by aiData below.
     */
    public static void bindCarIndex(int driverId,int carIndex){
        if (carIndex >= 0 && carIndex < carStatuses.length &&
            driverId == getRankByCar(carIndex))
       {
            CarTelemetry3 carData;
            if (carIndex >= 0 && carIndex < aiData.length){
                carData = aiData[carIndex];
            } else {
                if (RaceTelemetryHub.isDebugMode()){
                    throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
                }
                carData = null;
            }
            // Both maps are written together so the readers keyed by driver id and
            // getDriverPosition agree. A later bind for the same id replaces its slot, while an id
            // bound earlier to this slot stays mapped to it.
            aiDataById.put(driverId, carData);
            carIndexByNumber.put(driverId, carIndex);
        }
    }  
    
    /**
     * Driver id to slot, written only by bindCarIndex and read by getDriverPosition; resetAll and
     * resetCarArrays leave its entries in place.
     */
    private static HashMap<Integer, Integer> carIndexByNumber = new HashMap<Integer,Integer>();    
    
    /**
     * Slot to zero-based place in the order computeLapOrder returns, rebuilt on each
     * reindexPositions call.
     */
    private static int positionOrder[];
    
    /**
     * Reads the posX field through getAiSpeed, the value that setAiSpeed, setPosX and setPositionX
     * store.
     */
    public static double getCarSpeed(int carIndex){
        return getAiSpeed(carIndex);
    }    
    
    /**
     * The aiData accessors share one rule: a bad index returns false or a default (0, 0.0, -1 or
     * an enum constant) and throws IllegalArgumentException only when RaceTelemetryHub.isDebugMode() is
     * on. This one stores in the posX field, which getAiSpeed reads back.
     */
    public static boolean setAiSpeed(int carIndex, double kmh){
        if (carIndex >= 0 && carIndex < aiData.length){
            aiData[carIndex].setPosX(kmh);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;
            
    }
    
    
    /**
     * Returns the posX field that setAiSpeed wrote, 0.0 for a bad index outside debug mode.
     */
    public static double getAiSpeed(int carIndex){
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getPosX();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return 0.0;
            
    }
    
    /**
     * Reads the posZ field through getAiTarget.
     */
    public static double getCarTarget(int carIndex){
        return getAiTarget(carIndex);
    }
    
    /**
     * Stores in the posZ field; setPosZ and setPositionZ delegate here.
     */
    public static boolean setAiTarget(int carIndex, double aiTarget){
        if (carIndex >= 0 && carIndex < aiData.length){
            aiData[carIndex].setPosZ(aiTarget);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;            
    }
    
    /**
     * Returns the posZ field, 0.0 for a bad index outside debug mode.
     */
    public static double getAiTarget(int carIndex){
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getPosZ();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return 0.0;            
    }
    
    
    
    /**
     * Stores in the posY field, read back by getAiLimit; setPosY and setPositionY delegate here.
     */
    public static boolean setAiLimit(int carIndex, double aiLimit){
        if (carIndex >= 0 && carIndex < aiData.length){
            aiData[carIndex].setPosY(aiLimit);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;            
    }
    
    public static double getAiLimit(int carIndex){
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getPosY();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return 0.0;              
    }
    
    /**
     * Stores in the CarTelemetry3 penalty field, read back by getAiDistance; setServedPenalties
     * passes an int that widens to double.
     */
    public static boolean setAiDistance(int carIndex, double aiDistance){
        if (carIndex >= 0 && carIndex < aiData.length){
            aiData[carIndex].setPenalty(aiDistance);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;            
    }
    
    public static double getAiDistance(int carIndex){
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getPenalty();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return 0.0;            
    }   
    
    /**
     * Stores in the pitTime field, read back by getAiGap.
     */
    public static boolean setAiGap(int carIndex, double aiGap){
        if (carIndex >= 0 && carIndex < aiData.length){
            aiData[carIndex].setPitTime(aiGap);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;            
    }
    
    public static double getAiGap(int carIndex){
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getPitTime();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return 0.0;           
    }  
    
    /**
     * Stores in the fuelLoad field, read back by getAiPace.
     */
    public static boolean setAiPace(int carIndex, double aiPace){    
        if (carIndex >= 0 && carIndex < aiData.length){
            aiData[carIndex].setFuelLoad(aiPace);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;         
    }
    
    public static double getAiPace(int carIndex){
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getFuelLoad();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return 0.0;            
    }    
    
    /**
     * Returns the speed field that setLapTime writes, the same value computeRanks sorts on.
     */
    public static double getBestTime(int carIndex){
        return readLapTime(carIndex);
    }
    
    /**
     * Stores the lap time in the CarTelemetry3 speed field, which readLapTime and computeRanks read. In
     * lap-based profiles, a positive time also becomes the best lap when no best exists (a
     * negative value) or it beats the stored one. Example: a stored best of 91.0 and a new 89.4
     * make 89.4 the best, while 0.0 never does.
     */
    public static boolean setLapTime(int carIndex, double bestTime){
        if (carIndex >= 0 && carIndex < aiData.length){
            // The history grows only when the time differs from the stored one: with 90.2 stored,
            // another 90.2 adds nothing, while 89.4 is appended.
            if (Math.abs(aiData[carIndex].getSpeed() - bestTime) > 0.0 ){               
                lapHistories[carIndex].carData.add(Double.valueOf(bestTime));
            } 
            // The new time is stored even when it equals the old one, so readLapTime returns the
            // last value passed.
            aiData[carIndex].setSpeed(bestTime);
            // The best lap lives in the sector1Time field. After resetAll that field is
            // Double.MAX_VALUE, so the first positive time in this profile becomes the best.
            if (Settings.getActiveProfile().isLegacyF1() && (bestTime > 0.0) && 
            (aiData[carIndex].getSector1Time() < 0.0 || aiData[carIndex].getSector1Time() > bestTime)){
                setBestLap(carIndex, bestTime);
            }
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;

    }
    
    /**
     * Private reader of the speed field that setLapTime writes; getBestTime and computeRanks go
     * through it.
     */
    private static double readLapTime(int carIndex){
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getSpeed();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return 0.0;
    }
    
    /**
     * Stores in the CarTelemetry3 lapTime field, read back by getAiTopSpeed; setCurrentLapTime
     * delegates here.
     */
    public static boolean setAiTopSpeed(int carIndex, double lapTime){
        if (carIndex >= 0 && carIndex < aiData.length){
            aiData[carIndex].setLapTime(lapTime);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;           
    }    

    public static double getAiTopSpeed(int carIndex){
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getLapTime();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return 0.0;           

            
    }
    
    /**
     * Returns the best lap from the sector1Time field through getBestLap.
     */
    public static double getCarGap(int carIndex){
    
        return getBestLap(carIndex);        
    }    
    
    /**
     * Overwrites the best lap without comparing it with the stored one. setBestLapTime reaches it
     * directly, and setLapTime reaches it only after its own improvement check.
     */
    public static boolean setBestLap(int carIndex, double newBestLap){
        if (carIndex >= 0 && carIndex < aiData.length){
            aiData[carIndex].setSector1Time(newBestLap);
            // Copies the lap field, which setCarStatusCode writes, into the index field that
            // getPosition returns, so getPosition shows that value as it stood when the last best
            // lap was stored.
            aiData[carIndex].setIndex(getCarRankValue(carIndex));
            // minBestD keeps the smallest best lap above 10: 8.0 is ignored, and 85.3 replaces
            // 86.0.
            if ((newBestLap < minBestD) && (newBestLap > 10)){
                minBestD = newBestLap;
            }           
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;           
            
    }
    
    /**
     * Returns the sector1Time field; after resetAll this is Double.MAX_VALUE until a best lap is
     * stored.
     */
    public static double getBestLap(int carIndex){
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getSector1Time();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return 0.0; 
    }    
    
    /**
     * Returns the index field, which only setBestLap writes and resetAll sets to -1.
     */
    public static int getPosition(int carIndex){
     
        
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getIndex();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return -1;            
                
    }    
    
    /**
     * The argument is used as a slot index; the result is the gap field that setSectorTime updates
     * through updateGap.
     */
    public static double getCarPace(int realPosition){
        return getLapProgress(realPosition);        
    }    
    
    /**
     * Slot that gave minBestA. It is -1 until setSectorTime records a time above 5.0, and resetAll
     * sets it back to -1.
     */
    private static int bestIndex = -1;
    
    public static boolean setSectorTime(int carIndex, double laptime){
        if (carIndex >= 0 && carIndex < aiData.length){
            // updateGap maintains the gap fields that getLapProgress and getTrackPosition read.
            aiData[carIndex].updateGap(laptime);
            // A positive time that differs from the stored one by more than 1e-8 overwrites it, so
            // the array keeps the latest positive time per slot: 31.2 then 32.0 leaves 32.0, and
            // 0.0 leaves it untouched.
            if (Math.abs(getSectorBest(carIndex) - laptime) > 0.00000001 && laptime>0.0){
                // sectorBests is sized by FeedParams.maxCars() and aiData by FeedParams.carSlots(), so the
                // index needs its own check.
                if (carIndex >= 0 && carIndex < sectorBests.length){
                    sectorBests[carIndex] = laptime;
                }
            }
            
            // minBestA and bestIndex follow the lowest time above 5.0 across all cars: 4.8 is
            // ignored, and 29.9 from slot 3 after 30.1 sets bestIndex to 3.
            if ((laptime < minBestA) && (laptime > 5.0)){
                minBestA = laptime;
                bestIndex = carIndex;
            }
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){

            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;         
    }    
    
    /**
     * Returns the gap field that updateGap maintains.
     */
    public static double getLapProgress(int Index){
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getGap();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return 0.0;             
    }
    
    /**
     * Returns the bestGap field, which resetAll sets to Double.MAX_VALUE.
     */
    public static double getTrackPosition(int Index){
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getBestGap();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return 0.0;            
            
    }
    
    /**
     * Four session-wide minima, each starting at Double.MAX_VALUE: minBestA from setSectorTime,
     * minBestB from setBestRecord and minBestC from setMinBest, each taking only times above 5.0,
     * and minBestD from setBestLap, taking only times above 10.
     */
    private static double minBestA = Double.MAX_VALUE;
    private static double minBestB = Double.MAX_VALUE;
    private static double minBestC = Double.MAX_VALUE;
    private static double minBestD = Double.MAX_VALUE;    
    /**
     * Both arrays have FeedParams.maxCars() entries and stay null until the first construction, so
     * their getters throw NullPointerException before that.
     */
    private static double[] sectorBests;
    private static double[] sectorBestsRecorded;
    
    /**
     * Double.MAX_VALUE until some car's sector time above 5.0 reaches setSectorTime.
     */
    public static double getMinBestTime(){
        return minBestA;
    }
    
    /**
     * Returns 0.0 for a bad index and never throws, even in debug mode; setSectorTime compares new
     * times against the value returned here.
     */
    public static double getSectorBest(int carIndex){
        if (carIndex >= 0 && carIndex < sectorBests.length){
            return sectorBests[carIndex];
        }

        return 0.0;            
            
    }    

    /**
     * Same rules as getSectorBest, for the times setBestRecord stores.
     */
    public static double getSectorBestRecorded(int carIndex){
        if (carIndex >= 0 && carIndex < sectorBestsRecorded.length){
            return sectorBestsRecorded[carIndex];
        }

        return 0.0;            
            
    }    
    
    /**
     * Returns the gapAhead field through getLapBest.
     */
    public static double getBestLapRecord(int carIndex){    
        return getLapBest(carIndex);            
    }
    
    /**
     * Mirrors setSectorTime on a second set of fields: updateGapAhead, sectorBestsRecorded and
     * minBestB take the place of updateGap, sectorBests and minBestA, and bestIndex is left alone.
     * setSector2Time delegates here.
     */
    public static boolean setBestRecord(int carIndex, double sectorTime){   
        if (carIndex >= 0 && carIndex < aiData.length){
            aiData[carIndex].updateGapAhead(sectorTime);
            // Same overwrite rule as in setSectorTime: the latest positive time that differs by
            // more than 1e-8 is kept.
            if (Math.abs(getSectorBestRecorded(carIndex) - sectorTime) > 0.00000001 && sectorTime>0.0){
                // sectorBestsRecorded has its own length, sized by FeedParams.maxCars().
                if (carIndex >= 0 && carIndex < sectorBestsRecorded.length){
                    sectorBestsRecorded[carIndex] = sectorTime;
                }
            }            
            if ((sectorTime < minBestB) && (sectorTime > 5.0)){
                minBestB = sectorTime;
            }
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;          
    }    
    
    /**
     * Returns the gapAhead field that updateGapAhead maintains.
     */
    public static double getLapBest(int Index){
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getGapAhead();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return 0.0;              
    }
    
    /**
     * Returns the bestGapAhead field, Double.MAX_VALUE after resetAll until it is updated.
     */
    public static double getCarBest(int Index){
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getBestGapAhead();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return 0.0;            
            
    }
    
    /**
     * Returns minBestB, Double.MAX_VALUE until setBestRecord sees a time above 5.0.
     */
    public static double getMinBestLap(){
        return minBestB;
    }
    
    /**
     * Only range-checks the slot and writes nothing per car. It returns true only when the time
     * lowers minBestC and exceeds 5.0: with 70.0 stored, 68.5 gives true and 71.0 gives false.
     */
    public static boolean setMinBest(int carIndex, double minBestTime){
        if (carIndex >= 0 && carIndex < aiData.length){
            if ((minBestTime < minBestC) && (minBestTime > 5.0)){
                minBestC = minBestTime;
                return true;
            }
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;
    }
    
    /**
     * Stores in the distance field; setLapDistance delegates here, and getDistance reads it back
     * through getAiMin.
     */
    public static boolean setAiMin(int carIndex, double lapProgress){  
        if (carIndex >= 0 && carIndex < aiData.length){
            aiData[carIndex].setDistance(lapProgress);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;
    }
    
    
    public static double getAiMin(int Index){
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getDistance();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return 0.0;         
    }    
    
    /**
     * Stores in the lapDistance field, which getBestSpeeds and computeLapOrder rank by;
     * setTotalDistance delegates here.
     */
    public static boolean setAiMax(int Index, double lapMax){
        if (Index >= 0 && Index < aiData.length){
            aiData[Index].setLapDistance(lapMax);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return false;              
    } 
    
    public static double getAiMax(int Index){
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getLapDistance();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return 0.0;         
    }    
    
    /**
     * Looks the car up by driver id. An unbound id makes get return null, and the caught
     * NullPointerException gives 0.0. getDriverBest passes its argument here as a driver id.
     */
    public static double getAiMaxById(int driverId){
        try {
            return aiDataById.get(driverId).getLapDistance();
        } catch (Exception e){
        
            return 0.0;
        }
    }    
    
    /**
     * Builds one entry per aiData slot, indexed by slot, for computeLapOrder to sort.
     */
    public static double [] getBestSpeeds(){
        
        double [] gridData = new double[aiData.length];
        
        for (int i=0; i<aiData.length; i++){
                // In profiles where isRecentF1() is true, a negative value becomes 0.0, so -1.0
                // ranks with the cars at zero. Other profiles keep negatives, which rank after
                // every non-negative value in computeLapOrder.
                if ((Settings.getActiveProfile().isRecentF1()) && getAiMax(i) < 0.0){
                    gridData[i] = 0.0;
                } else {
                    gridData[i] = getAiMax(i);
                }
        }        
        return gridData;                                
    }   

    //position handler
    
    public static boolean setCarPosition(int Index, int carPosition){
        if (Index >= 0 && Index < aiData.length){
            aiData[Index].setPosition(carPosition);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
            
        }        
        return false;     
    }

    /**
     * Places cars by descending lapDistance: with {500, 1200, 800}, computeLapOrder gives {1, 2,
     * 0} and positionOrder becomes {2, 0, 1}; with sync on, the positions become 3, 1 and 2.
     */
    public static void reindexPositions(){
        int raceOrder [] = computeLapOrder();
        positionOrder = new int[raceOrder.length];
        for(int i=0; i<raceOrder.length;i++){
            positionOrder[raceOrder[i]] = i;
            // The 1-based places are written into the position field that getRank reads only while
            // position sync is enabled; positionOrder is rebuilt either way.
            if (Settings.isPositionSyncEnabled()){
                aiData[raceOrder[i]].setPosition(i+1);
            }
        }
    }    
    
    public static int getRank(int carIndex){
        
        // 255 and -1 both give 0 before any range check, so they never raise the debug exception.
        // A result of 0 counts as unranked in findCarAhead.
        if (carIndex == 255){
            return 0;
        }
        
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getPosition();
        } else if (carIndex == -1){
            return 0;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
            
        }        
        return 0;        
    }   
    
    /**
     * Stores in the CarTelemetry3 lap field, which getCarRankValue reads and setBestLap copies
     * into the index field.
     */
    public static boolean setCarStatusCode(int Index, int carStatusCode){
        if (Index >= 0 && Index < aiData.length){
            aiData[Index].setLap(carStatusCode);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return false;         
    }
    
    public static int getCarRank(int Index){
    
        return getCarRankValue(Index);        
    }  
    
    /**
     * Returns the lap field that setCarStatusCode wrote, 0 for a bad index outside debug mode.
     */
    public static int getCarRankValue(int Index){
        
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getLap();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return 0;            

    }
    
    /**
     * Stores in the pitCount field, read back by getCarLaps.
     */
    public static boolean setCarLaps(int Index, int laps){
        if (Index >= 0 && Index < aiData.length){
            aiData[Index].setPitCount(laps);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return false;          
    }
    
    /**
     * Writes the same target as setCarLaps, through the Sector overload of setPitCount.
     */
    public static boolean setAiConfig(int Index, Sector sector){
        if (Index >= 0 && Index < aiData.length){
            aiData[Index].setPitCount(sector);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return false; 
    }
    
    public static int getCarLaps(int Index){    
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getPitCount();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return 0;         
    }    
    
    /**
     * Stores the PitStatus that getRaceState, anyCarInPit and the pit text builders read.
     */
    public static boolean setRaceState(int Index,  PitStatus state){
        if (Index >= 0 && Index < aiData.length){
            aiData[Index].setPitStatus(state);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return false;         
    } 
        
    public static PitStatus getRaceState(int Index){  
        
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getPitStatus();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return PitStatus.UNKNOWN;
    }
    
    /**
     * An id with no binding gives PITTING, not UNKNOWN; UNKNOWN comes only from a logged
     * NullPointerException during the lookup.
     */
    public static PitStatus getRaceStateById(int driverId){
        
        try {
            if (aiDataById.containsKey(driverId)){
                return  aiDataById.get(driverId).getPitStatus();
            } else {
                return PitStatus.PITTING;
            }
        } catch(NullPointerException e){
            RaceTelemetryHub.logException(e);
            return PitStatus.UNKNOWN;
        }
    }    
        
    
    /**
     * Stores the Validity that isActive reads back through isValid.
     */
    public static boolean setDriverMode(int Index, Validity raceMode){
        if (Index >= 0 && Index < aiData.length){
            aiData[Index].setValidity(raceMode);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return false;         
    }       

    public static boolean isActive(int Index){
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].isValid();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return false;     
            
        
    }
    
    /**
     * Lists the driver id of each slot, as getRankByCar returns it, with -1 where none is known.
     */
    public static int[] getPositionOrder(){
        int [] number  = new int[aiData.length];   
        for (int s=0; s<aiData.length; s++){        
            number[s] = getRankByCar(s);           
        }
        return number;
    }   
    
    /**
     * Returns the driver id field written by setCarOrder or setDriverId; 255 gives -1.
     */
    public static int getRankByCar(int carIndex){
  
        if (carIndex == 255){
            return -1;
        }
        
        try {
            if (carIndex >= 0 && carIndex < aiData.length){
                return aiData[carIndex].getDriverId();
            } else if (RaceTelemetryHub.isDebugMode() && RaceTelemetryHub.isUiLogEnabled()){
                throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
            } 
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return -1;
        }        
        return -1;
    }
    
    public static boolean setCarOrder(int Index, int driverId){
        return setCarSector(Index, driverId);
    }
    
    /**
     * Writes the driver id field. The catch also takes the debug-mode exception and a null aiData,
     * so this setter never throws and returns false for a bad index in every mode.
     */
    public static boolean setCarSector(int Index, int sectorNumber){
        
        try {
            if (Index >=0 && Index < aiData.length){ 
                aiData[Index].setDriverId(sectorNumber);
                return true;
            } else if (RaceTelemetryHub.isDebugMode()){
                throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
            }   
        } catch (Exception e){
            return false;
        }
        return false;         
    }   
    
 /**
  * getCarLapById uses the driver id directly as a slot index, and the grid-position value found
  * there is what SimFeed.getAbbreviation receives.
  */
 public static String getDriverNameById(int driverId){
        return SimFeed.getAbbreviation(getCarLapById(driverId));                
    }
    
    /**
     * Stores in the gridPosition field; setGridSlot delegates here.
     */
    public static boolean setCarLap(int Index, int carlap){    
        if (Index >= 0 && Index < aiData.length){
            aiData[Index].setGridPosition(carlap);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return false;         
    }
    
    /**
     * Treats the id as a slot index into aiData, unlike getCarLapSafe, which goes through the
     * aiDataById binding.
     */
    public static int getCarLapById(int driverId){
        
        if (driverId >= 0 && driverId < aiData.length){ 
            return aiData[driverId].getGridPosition();
        } else if (RaceTelemetryHub.isDebugMode())
        {
            throw new IllegalArgumentException("Index out of reach: "+driverId+" vs " +aiData.length);
        }   
        return 0;        
    }    

    /**
     * An unbound id causes a NullPointerException that the catch turns into 0.
     */
    public static int getCarLapSafe(int driverId){
        
        try {
            return aiDataById.get(driverId).getGridPosition();
        } catch (Exception e){
            return 0;
        }
    }  

    
    
    /**
     * Stores in the finalPosition field, read by getCarSectorNum per slot and by getSectorNum per
     * driver id.
     */
    public static boolean setCarLapNum(int Index, int carLapNum){        
        if (Index >= 0 && Index < aiData.length){
            aiData[Index].setFinalPosition(carLapNum);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return false;          
    } 
    
    public static int getCarSectorNum(int Index){          
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getFinalPosition();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return 0;      
    }
    
    /**
     * Unbound ids give 0 through the caught NullPointerException.
     */
    public static int getSectorNum(int driverId){
        
        try {
            return aiDataById.get(driverId).getFinalPosition();
        } catch (Exception e){
            return 0;
        }
    }   
    
    /**
     * Returns SC_NOT_SET for a bad index outside debug mode.
     */
    public static SafetyCarStatus5 getSafetyCarState (int Index){
       
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getSafetyCarStatus();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return SafetyCarStatus5.SC_NOT_SET;                      
    }
    
    /**
     * Stores in the lapsCompleted field, read back by getCarStatusValue.
     */
    public static boolean setCarStatusValue(int carIndex, int carStatusValue){ 
        if (carIndex >= 0 && carIndex < aiData.length){
            aiData[carIndex].setLapsCompleted(carStatusValue);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return false;          
    }
    
    public static int getCarStatusValue(int carIndex){
        if (carIndex >= 0 && carIndex < aiData.length){
            return aiData[carIndex].getLapsCompleted();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +aiData.length);
        }        
        return 0;           
            
    }   
    
    /**
     * Returns the carNumber field that setCarPit and setCarModelId write; 255 gives -1 before the
     * range check.
     */
    public static int getCarPosition(int Index){
        
        if (Index == 255){
            return -1;
        }        
        
        if (Index >= 0 && Index < aiData.length){
            return aiData[Index].getCarNumber();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return -1;              
    }
    
    /**
     * An unbound id gives 0 here, whereas getCarPosition uses -1 for its special case.
     */
    public static int getCarPositionById(int driverId){
        
        try {
            return aiDataById.get(driverId).getCarNumber();
        } catch (Exception e){
            return 0;
        }
    }     

    /**
     * Stores in the CarTelemetry3 carNumber field.
     */
    public static boolean setCarPit(int Index, int carPosition){
        
        if (Index >= 0 && Index < aiData.length){
            aiData[Index].setCarNumber(carPosition);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +aiData.length);
        }        
        return false;            
    }    

    /**
     * Replaces carStatuses, aiData and carSettings with FeedParams.maxCars() entries, and driverInfos
     * with FeedParams.carSlots() entries. aiDataById and driverInfoById keep referring to the replaced
     * objects until bindCarIndex or updateDriverInfo runs again.
     */
    public static void resetCarArrays(){
        driverInfos = new DriverProfile[FeedParams.maxCars()];
        // lapHistories, sectorStates and the two sectorBests arrays keep their sizes here, so
        // their lengths can differ from aiData's new length.
        carStatuses = new CarData[FeedParams.maxCars()];
        for (int i=0; i<carStatuses.length; i++){
            carStatuses[i] = new CarData();
        }
        aiData = new CarTelemetry3[FeedParams.maxCars()];
        for (int i=0; i<aiData.length; i++){
            aiData[i] = new CarTelemetry3();
        }
        carSettings = new TelemetryRecord2[FeedParams.maxCars()];
        for (int i=0; i<carSettings.length; i++){
            carSettings[i] = new TelemetryRecord2();
        }
        driverInfos = new DriverProfile[FeedParams.carSlots()];
        for (int i=0; i<driverInfos.length; i++){
            driverInfos[i] = new DriverProfile();
        }        
    } 
    
    /**
     * Picks the number of minisectors from the profile and the track length, then fills their
     * starting fractions. A track of length 4200 in a profile where neither isAcc() nor
     * isLegacyF1() holds gets 15 boundaries: 0, 1/15, 2/15 and so on up to 14/15.
     */
    public static void initMinisectors(){
        
        if (Settings.getActiveProfile().isAcc() || Settings.getActiveProfile().isLegacyF1()){
            minisectorCount = 3;
        } else {
            // Track length thresholds: 2999 gives 10, 3000 and 5999 give 15, and 6000 or more
            // gives 20.
            if (RaceTelemetryHub.getSelectedTrack().getLength() < 3000){
                minisectorCount = 10;
            } else if (RaceTelemetryHub.getSelectedTrack().getLength() < 6000) {
                minisectorCount = 15;
            } else {
                minisectorCount = 20;
            }
        }
        
        for (int i=0; i < minisectorCount; i++){
            if (Settings.getActiveProfile().isAcc()){
                
                // In the isAcc() profile the first boundary is the lap start, and the next two
                // come from TrackData3.getSectorFraction(0) and getSectorFraction(1).
                if (i == 0){       
                    minisectors[i] = new FlagMarker(0.0, MarshalFlag.NO_FLAG);
                } else {
                    minisectors[i] = new FlagMarker(TrackData3.getSectorFraction(i-1), MarshalFlag.NO_FLAG);
                }
            } else {
                // Other profiles split the lap evenly, so the isLegacyF1() profile gets 0, 1/3 and
                // 2/3.
                minisectors[i] = new FlagMarker(i*(1.0/minisectorCount), MarshalFlag.NO_FLAG);
            }
        }
        
        // Resetting the unused tail to distance 0 is what stops getMinisectorIndex's scan after
        // the last real boundary.
        for (int j=minisectorCount; j < 21; j++){
            minisectors[j] = new FlagMarker(0, MarshalFlag.NOT_SET);
        }   
    } 

    /**
     * Sets all 21 entries to NOT_SET at 0 but leaves minisectorCount, so getMinisectorIndex
     * returns 0 for every fraction until initMinisectors runs again.
     */
    public static void resetMinisectors(){
        for (int i=0; i<minisectors.length; i++){
            minisectors[i] = new FlagMarker(0.0, MarshalFlag.NOT_SET);  
        }
    }    
    
    /**
     * Restores minBestA to minBestD to Double.MAX_VALUE and sets bestIndex back to -1. It also
     * replaces sectorBests and sectorBestsRecorded with zeroed arrays of FeedParams.maxCars() entries
     * and starts a new lapStats.
     */
    public static void resetAll(){

        for (int i=0; i<aiData.length; i++){
            // Each slot gets a new object, so aiDataById keeps pointing at the previous objects
            // until bindCarIndex runs again.
            CarTelemetry3 ai = aiData[i] = new CarTelemetry3();
            // With Double.MAX_VALUE in the gap and best-lap fields, any real time compares lower.
            ai.setBestGap(Double.MAX_VALUE);
            ai.setBestGapAhead(Double.MAX_VALUE);
            ai.setSector1Time(Double.MAX_VALUE);
            // -1 makes getPosition report no position until setBestLap runs.
            ai.setIndex(-1);
        }
        // Only carStatuses is renewed among the other tables; carSettings, driverInfos,
        // lapHistories, apexList and the minisectors keep their contents.
        for (int i=0; i<carStatuses.length; i++){
           carStatuses[i] = new CarData();                                 
        }        
        
        minBestA = Double.MAX_VALUE;
        minBestB = Double.MAX_VALUE;
        minBestC = Double.MAX_VALUE;         
        minBestD = Double.MAX_VALUE; 
        bestIndex = -1;
            
        sectorBests = new double[FeedParams.maxCars()];
        sectorBestsRecorded = new double[FeedParams.maxCars()];
        double[] buffer = new double[FeedParams.maxCars()];
        lapStats = new SessionState2();
    }       
  
    
    /**
     * Replaces the entry rather than updating it; an index outside 0 to 20 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void setSectorBounds(int carIndex, TelemetrySample position, int currentSector){
        sectorStates[carIndex] = new CarSlot(position, currentSector);       
    }
    
    /**
     * Entries in insertion order. getApexList and getTurnInfos hand out this live list, so changes
     * made by callers show here.
     */
    private final static ArrayList<ScoredEntry> apexList = new ArrayList<>();
        
    public static ArrayList<ScoredEntry> getApexList(){
        return apexList;
    }
  
    
     
    /**
     * Sorts a copy with ScoredEntry.byValueComparator, so apexList keeps insertion order. The copy holds
     * the same ScoredEntry objects.
     */
    public static ArrayList<ScoredEntry> getSortedApexList(){
        
        // Copies element by element so that sorting leaves apexList in insertion order.
        ArrayList<ScoredEntry> tempList = new ArrayList<>();
        for (int i=0; i < apexList.size(); i++){
            tempList.add(apexList.get(i));
        }
        
        // The subList spans the whole copy, and Collections.sort is stable, so entries that
        // compare equal keep their insertion order.
        Collections.sort(tempList.subList(0, apexList.size()), ScoredEntry.byValueComparator());        
        return tempList;
    }     
    
    public static int getApexCount(){
        return apexList.size();
    }
    
    /**
     * Creates an entry with -1 as the first constructor argument, the given value as the second
     * and 0 as the third.
     */
    public static void addApex(double inPoint){
        apexList.add(new ScoredEntry(-1, inPoint, 0));
    }
    
    public static void addApexEntry(ScoredEntry apex){
        apexList.add(apex);
    }    
    
    public static void clearApex(){
        apexList.clear();
    } 
 
   public static boolean hasApex(){        
        if (apexList.size() > 0){
            return true;
        }
        return false;
    }     
   
   /**
    * Returns null for a bad index outside debug mode.
    */
   public static ScoredEntry getApex(int Index){
       if (Index >= 0 && Index < apexList.size()){
            return apexList.get(Index);
       } else if (RaceTelemetryHub.isDebugMode()){
           throw new IllegalArgumentException("APEX_LIST index too high: "+Index+" vs "+apexList.size());
       }
       
       return null;
   }
   
   /**
    * Returns true only when an earlier override for the same car number was replaced;
    * ConcurrentHashMap rejects a null entry with NullPointerException.
    */
   public static boolean setDriverNameOverride(int no, NameEntry driver){
       NameEntry setOld = driverNameOverrides.put(no, driver);
       if (setOld != null){
           return true;
       } else {
           return false;
       }
   }   
   
    
    public static int getCarStatusCount(){
        return carStatuses.length;
    }
    
    /**
     * A bad index outside debug mode yields a new CarData that is not stored, so writes to it are
     * lost.
     */
    public static CarData getCarStatus(int carIndex){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            return carStatuses[carIndex];
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("bad carIndex for RaceCarStatus: " +carIndex);
        }

        return new CarData();
    }
    
    /**
     * Stores in the CarData position field. The readers keyed by driver id compare this value with
     * their id and return data only when it matches.
     */
    public static boolean setCarIndex(int carIndex, int worldPos){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setPosition(worldPos);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                    
    }
    
    /**
     * Returns -1 for a bad index outside debug mode.
     */
    public static int getCarIndexValue(int carIndex){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            return carStatuses[carIndex].getPosition();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return -1;                 
            
    }
    
    /**
     * Reads the brakeTemp field through getCarDistance.
     */
    public static double getCarPresence(int carPosition){ return getCarDistance(carPosition); }

    /**
     * Returns the brakeTemp field that setCarSpeed and setSpeed write; getSpeed is an alias.
     */
    public static double getCarDistance(int carPosition){        
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getBrakeTemp();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0.0;             
            
    }
    
    /**
     * Shared pattern of the readers keyed by driver id: the slot comes from getDriverPosition, and
     * an unbound id gives -1, whose array access throws and is logged, so 0.0 is returned.
     */
    public static double getCarDistanceById(int driverId){
        try {
            // The slot must also carry the same id in its CarData position field: slot 4 bound to
            // id 12 but holding 7 returns 0.0.
            if (carStatuses[getDriverPosition(driverId)].getPosition() != driverId){
                return 0.0;
            }
            return carStatuses[getDriverPosition(driverId)].getBrakeTemp();
        } catch(Exception e){            
            RaceTelemetryHub.logException(e);           
        }

        return 0.0;
    }
    
    /**
     * Stores in the brakeTemp field.
     */
    public static boolean setCarSpeed(int carIndex, double carSpeed){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setBrakeTemp(carSpeed);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                    
    }

    /**
     * Divides by the float literal 3.6f, which is slightly below 3.6, so 180.0 gives about
     * 50.0000013.
     */
    public static double getCarSpeedKmh(int carPosition) {
        return getCarDistance(carPosition)/3.6f;
    }    
    
    /**
     * Stores in the engineTemp field; setCarValueX delegates here, and getCarValueX reads it back
     * through getCarEngineTemp.
     */
    public static boolean setCarTop(int carIndex, double carSpeedData){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setEngineTemp(carSpeedData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                  

    }
    
    public static double getCarEngineTemp(int carPosition){
        
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getEngineTemp();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0;                             
    }
    
    /**
     * Stores in the throttle field; getCarValueY reads it back.
     */
    public static boolean setCarThrottle(int carIndex, double carPedalData){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setThrottle(carPedalData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                                 
    }
    
    public static double getCarThrottle(int carPosition){
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getThrottle();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0;           
            
    }
    
    /**
     * Stores in the brake field; getCarValueZ reads it back.
     */
    public static boolean setCarBrakeLevel(int carIndex, double carGasData){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setBrake(carGasData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                        
    }
    
    public static double getCarBrakeLevel(int carPosition){
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getBrake();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0;             
    }
 
    /**
     * Stores in the steering field; clearInputs writes 0.0 here, and getCarValueAA reads it.
     */
    public static boolean setCarSteering(int carIndex, double carGcData){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setSteering(carGcData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;     
        
    } 
    
    public static double getCarSteering(int carPosition){
        
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getSteering();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0;     
            
    }    
    
    /**
     * Reports only whether the index is in range; the element itself is not examined. hasCarEntry,
     * hasCarSlot, hasCarRecord, hasCarStats and hasCarState work the same way.
     */
    public static boolean hasCarStatus(int carIndex){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            CarData carStatus = carStatuses[carIndex];
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        
        }        
        return false;                 
    }

    /**
     * Stores in the gear field; setGear casts its double argument, so 3.9 becomes 3.
     */
    public static boolean setCarGear(int carIndex, int gear){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setGear(gear);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                
    }
    
    /**
     * Returns the gear field that setCarGear writes.
     */
    public static int getCarNum(int carPosition){
        
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getGear();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0;            
    }
    
    /**
     * Reads the gear field by driver id, with the rules of getCarDistanceById.
     */
    public static int getCarNumById(int driverId){
        
        try {
            if (carStatuses[getDriverPosition(driverId)].getPosition() != driverId){
                return 0;
            }
            return carStatuses[getDriverPosition(driverId)].getGear();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0;                             
    }

    /**
     * Stores in the penalties field, which getCarFlag returns.
     */
    public static boolean setCarPenalties(int carIndex, int penalties){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setPenalties(penalties);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                  
    }
    
    public static int getCarFlag(int carPosition){ 
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getPenalties();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0;             
    }
    
    public static boolean setCarWarnings(int carIndex, int warnings){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setWarnings(warnings);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                            
    }
    
    /**
     * Unlike its neighbours, also checks that the element is not null before reading the warnings.
     */
    public static int getCarPitFlag(int carPosition){
           
        if (carPosition >= 0 && carPosition < carStatuses.length && 
            carStatuses[carPosition] != null){
            return carStatuses[carPosition].getWarnings();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0;                 
    }    

    
    public static boolean hasCarEntry(int carIndex){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            CarData carStatus = carStatuses[carIndex];
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                     
    } 
    
    /**
     * Writes one wheel's value via setTyrePressure; clearDamage calls this for each Wheel value,
     * and setWheelDelta delegates here.
     */
    public static boolean setCarDamage(int carIndex, Wheel tyre, double wheelSpeed){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setTyrePressure(wheelSpeed, tyre);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                    
    }
    
    /**
     * Returns the grid field written by setCarGrid and setTyreCompound; getTyreCompound,
     * getColorKey and getAbsLevel read it through here.
     */
    public static int getCarTyre(int carPosition){
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getGrid();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0;              
    }
    
    /**
     * Reads the grid field by driver id.
     */
    public static int getCarTyreById(int driverId){
        
        try {
            if (carStatuses[getDriverPosition(driverId)].getPosition() != driverId){
                return 0;
            }
            return carStatuses[getDriverPosition(driverId)].getGrid();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0;                                
    }
    
    /**
     * Returns the stintLaps field; getTcLevel reads it through here.
     */
    public static int getCarPitStops(int carPosition){
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getStintLaps();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0;                    
    }

    public static int getCarPitStopsById(int driverId){
        
        try {
            if (carStatuses[getDriverPosition(driverId)].getPosition() != driverId){
                return 0;
            }
            return carStatuses[getDriverPosition(driverId)].getStintLaps();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0;                                   
    }    
    
    /**
     * Returns the CarData lap field that setCarLaps2 writes; getErsDeployMode is an alias.
     */
    public static int getCarLapsCompleted(int carPosition){
        
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getLap();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0;                       
    }
    
    public static int getCarLapsById(int driverId){
        
        try {
            if (carStatuses[getDriverPosition(driverId)].getPosition() != driverId){
                return 0;
            }
            return carStatuses[getDriverPosition(driverId)].getLap();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0;                                    
    }
    
    public static boolean setCarLaps2(int carIndex, int lap){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setLap(lap);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                           
    }
    
    /**
     * Returns the lapDistance field that setCarFuel writes; getErsStoreEnergy is an alias.
     */
    public static double getCarFuel(int carPosition){        
        
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getLapDistance();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0.0;                    
    }
    
    public static double getCarFuelById(int driverId){
        
        try {
            if (carStatuses[getDriverPosition(driverId)].getPosition() != driverId){
                return 0.0;
            }
            return carStatuses[getDriverPosition(driverId)].getLapDistance();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0.0;                                    
    }

    public static boolean setCarFuel(int carIndex, double lapDistance){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setLapDistance(lapDistance);            
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                          
    }
    
    /**
     * Takes a driver id despite the parameter name and follows the pattern of getCarDistanceById,
     * reading the ersEnergy field that setCarTemp writes by slot.
     */
    public static double getCarTemp(int carPosition){        
        
        try {
            if (carStatuses[getDriverPosition(carPosition)].getPosition() != carPosition){
                return 0.0;
            }
            
            return carStatuses[getDriverPosition(carPosition)].getErsEnergy();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0.0;                    
    }   

    public static boolean setCarTemp(int carIndex, double carData){        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setErsEnergy(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                  
    }
    
    /**
     * Reads, by driver id, the CarData speed field that setCarOil writes.
     */
    public static double getCarOil(int carPosition){
        
        try {
            if (carStatuses[getDriverPosition(carPosition)].getPosition() != carPosition){
                return 0.0;
            }
            return carStatuses[getDriverPosition(carPosition)].getSpeed();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0.0;                    
    }
    
    /**
     * Reads, by driver id, the tyreWear field that setCarWearLevel writes.
     */
    public static double getCarWater(int carPosition){

        try {
            if (carStatuses[getDriverPosition(carPosition)].getPosition() != carPosition){
                return 0.0;
            }
            return carStatuses[getDriverPosition(carPosition)].getTyreWear();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0.0;                            
    }    

    public static boolean setCarOil(int carIndex, double carData){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setSpeed(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                      
    }
    
    public static boolean setCarWearLevel(int carIndex, double carData){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setTyreWear(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                      
    }
    
    /**
     * Returns the pitStops field that setCarTyreWear writes.
     */
    public static int getCarTyreWear(int carPosition){
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getPitStops();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0;                            
            
    }
    
    public static int getCarTyreWearById(int driverId){
        
        try {
            if (carStatuses[getDriverPosition(driverId)].getPosition() != driverId){
                return 0;
            }
            return carStatuses[getDriverPosition(driverId)].getPitStops();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0;                    
    }     
    
    public static boolean setCarTyreWear(int carIndex, int carData){        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setPitStops(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                      
    }
    
    /**
     * Returns the tyreTemp field that setCarWater writes.
     */
    public static double getCarBrake(int carPosition){        
        
        if (carPosition >= 0 && carPosition < carStatuses.length){
            return carStatuses[carPosition].getTyreTemp();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return 0.0;                            
    }
    
    public static double getCarBrakeById(int driverId){
        
        try {
            if (carStatuses[getDriverPosition(driverId)].getPosition() != driverId){
                return 0.0;
            }
            return carStatuses[getDriverPosition(driverId)].getTyreTemp();
        } catch (Exception e){   
            // Prints the time and id to standard output before logging, which no other reader
            // keyed by driver id does.
            System.out.println(LocalTime.now()+" : DriverId"+driverId);
            RaceTelemetryHub.logException(e);
        }
        return 0.0;                    
    } 

    public static boolean setCarWater(int carIndex, double carData){        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setTyreTemp(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                                
    }
    
    /**
     * Reads, by driver id, the fuelRate field that setCarBrake writes.
     */
    public static double getCarBrakeTemp(int carPosition){
       
        try {
            if (carStatuses[getDriverPosition(carPosition)].getPosition() != carPosition){
                return 0.0;
            }
            return carStatuses[getDriverPosition(carPosition)].getFuelRate();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0.0;                                    
    }
    
    /**
     * Reads, by driver id, the fuelRemaining field that setCarEngine, setFuelLevel and setYawRate
     * write.
     */
    public static double getCarEngine(int carPosition){
        
        try {
            if (carStatuses[getDriverPosition(carPosition)].getPosition() != carPosition){
                return 0.0;
            }
            return carStatuses[getDriverPosition(carPosition)].getFuelRemaining();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0.0;                                    
    }   
    
    public static boolean setCarBrake(int carIndex, double carData){        
        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setFuelRate(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                                     
    }
    
    public static boolean hasCarSlot(int carIndex){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            CarData carStatus = carStatuses[carIndex];
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        
        }        
        return false;                 
    }
    
    /**
     * Stores in the worldPosition field; setPitchRate casts to int first, truncating toward zero,
     * so -0.7 becomes 0 and 2.9 becomes 2.
     */
    public static boolean setCarBrakeTemp(int carIndex, int carData){        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setWorldPosition(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;        
    }    

    /**
     * Returns the worldPosition field; getSlot and getPitSchedule are aliases.
     */
    public static int getCarSlot(int carIndex){        
        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            return carStatuses[carIndex].getWorldPosition();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return 0;               
    }    
    
    public static boolean setCarEngine(int carIndex, double carData){        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setFuelRemaining(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;        
    }    
    
    /**
     * Reads, by driver id, one wheel's tyrePressure value written by setCarDamage.
     */
    public static double getCarDamageValue(int carPosition, Wheel tyre){        
        
        try {
            if (carStatuses[getDriverPosition(carPosition)].getPosition() != carPosition){
                return 0.0;
            }
            return carStatuses[getDriverPosition(carPosition)].getTyrePressure(tyre);
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0.0;                           
    }
    
    //car status section

    
    public static boolean isHuman(int carPosition){

        
        // Starting at NOT_SET makes a bad index outside debug mode report false.
        DriverType carType = DriverType.NOT_SET;
        
        if (carPosition >= 0 && carPosition < carStatuses.length){
            carType =  carStatuses[carPosition].getControlType();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }
        
        if (carType == DriverType.HUMAN){
            return true;
        } else {
            return false;
        }
    }
     
    public static boolean setDriverType(int Index, DriverType isHumanDriver){
        
        if (Index >= 0 && Index < carStatuses.length){
            carStatuses[Index].setControlType(isHumanDriver);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs "+carStatuses.length);
        }
        
        return false;
    }
    
    /**
     * Returns the drsState field, INACTIVE for a bad index outside debug mode.
     */
    public static ActivityState getPitState(int Index){  
        if (Index >= 0 && Index < carStatuses.length){
            return carStatuses[Index].getDrsState();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +carStatuses.length);
        }        
        return ActivityState.INACTIVE;                    
    }

    /**
     * True when isDrsActive holds for the slot; anyCarInPit and the pit text builders combine this
     * with a race state other than RACING.
     */
    public static boolean isInPit(int carIndex){
        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            return carStatuses[carIndex].isDrsActive();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }
        
        return false;           
    }
    
    public static boolean setPitState(int carIndex, ActivityState carData){        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setDrsState(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                 
    }
    
    /**
     * Checks for -1 before indexing, so an unbound id returns false without logging, unlike most
     * readers keyed by driver id.
     */
    public static boolean isPitActive(int driverId){        
        try {
            int carIndex = getDriverPosition(driverId);
            if (carIndex < 0){
                return false;
            }
            if (carStatuses[carIndex].getPosition() != driverId){
                return false;
            }
            return carStatuses[carIndex].isDrsActive();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);           
        }
        return false;
    }  
    

    
    /**
     * Writes the CarData validity, a RaceStatus, which is separate from the Validity in
     * CarTelemetry3 that setDriverMode writes.
     */
    public static boolean setDriverStatus(int Index, RaceStatus vcarData){
        
        if (Index >= 0 && Index < carStatuses.length){
            carStatuses[Index].setValidity(vcarData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs "+carStatuses.length);
        }
        
        return false;      
    }
    
    public static RaceStatus getDriverStatus(int Index){
        
        if (Index >= 0 && Index < carStatuses.length){            
            return carStatuses[Index].getValidity();            
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs "+carStatuses.length);
        }

        return RaceStatus.INACTIVE; 
        
    }

    /**
     * Stores in the location field; getAvailability falls back to UNAVAILABLE.
     */
    public static boolean setAvailability(int Index, Availability vcData){
        
        if (Index >= 0 && Index < carStatuses.length){
            carStatuses[Index].setLocation(vcData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs "+carStatuses.length);
        }
        
        return false;      
    }
    
    public static Availability getAvailability(int Index){
        
        if (Index >= 0 && Index < carStatuses.length){
            
            return carStatuses[Index].getLocation();
            
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs "+carStatuses.length);
        }
        
        return Availability.UNAVAILABLE;      
    }    
    
    
    /**
     * Returns NO_FLAG for a bad index outside debug mode.
     */
    public static MarshalFlag getFlag(int carIndex){
        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            return carStatuses[carIndex].getFlag();            
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);                
        }

        return MarshalFlag.NO_FLAG;
    }
    
    public static boolean setFlag(int carIndex, MarshalFlag flagData){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setFlag(flagData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }
        
        return false;        
    }
    
    
    /**
     * Stores in the tyreAge field.
     */
    public static boolean setCarRank(int Index, int carData){
        if (Index >= 0 && Index < carStatuses.length){
            carStatuses[Index].setTyreAge(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +carStatuses.length);
        }        
        return false;           
    }      

    
    /**
     * Stores in the grid field, which getCarTyre returns.
     */
    public static boolean setCarGrid(int Index, int carData){
        if (Index >= 0 && Index < carStatuses.length){
            carStatuses[Index].setGrid(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +carStatuses.length);
        }        
        return false;          
    }      
 
    /**
     * Stores in the stintLaps field, which getCarPitStops returns.
     */
    public static boolean setCarStintLaps(int Index, int carData){
        if (Index >= 0 && Index < carStatuses.length){
            carStatuses[Index].setStintLaps(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs " +carStatuses.length);
        }        
        return false;           
    }      
        
    /**
     * Reads, by driver id, the bestLapTime field that setCarBestLapTime writes.
     */
    public static double getCarLapTime(int carPosition){

        try {
            if (carStatuses[getDriverPosition(carPosition)].getPosition() != carPosition){
                return 0.0;
            }
            return carStatuses[getDriverPosition(carPosition)].getBestLapTime();
        } catch(Exception e){
            RaceTelemetryHub.logException(e);
        }

        return 0.0;
    }
    
    public static boolean setCarBestLapTime(int carIndex, double carData){        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setBestLapTime(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                
    } 
    
    /**
     * Reads, by driver id, the lastLapTime field that setCarSectorTime writes.
     */
    public static double getCarSectorTime(int carPosition){        
       
        try {
            if (carStatuses[getDriverPosition(carPosition)].getPosition() != carPosition){
                return 0.0;
            }
            return carStatuses[getDriverPosition(carPosition)].getLastLapTime();
        } catch(Exception e){
            RaceTelemetryHub.logException(e);                    
        }

        return 0.0;        
    } 
    
    public static boolean setCarSectorTime(int carIndex, double carData){        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setLastLapTime(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        
        }        
        return false;            
    }      
    
    public static boolean hasCarRecord(int carIndex){
        if (carIndex >= 0 && carIndex < carStatuses.length){
            CarData carStatus = carStatuses[carIndex];
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);                
        }        
        return false;
    }
    
    public static boolean hasCarStats(int carIndex){        
        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            CarData carStatus = carStatuses[carIndex];
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);                
        }        
        return false;        
    } 
    
    public static boolean hasCarState(int carIndex){        
        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            CarData carStatus = carStatuses[carIndex];
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);                
        }     

        return false;                     
    }
    
    /**
     * Stores in the totalDistance field, returned by getCarGapSeconds; resetTimingData zeroes it.
     */
    public static boolean setCarSessionTimeOverride(int carIndex, double carData){        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setTotalDistance(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;        
    }    

    public static long getCarTimeMillis(int Index){
        
        // 255 and -1 give 0 before the range check, so they never raise the debug exception.
        if (Index == 255 || Index == -1){
            return 0;
        }
        
        if (Index >= 0 && Index < carStatuses.length){            
            return carStatuses[Index].getSessionTime();            
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs "+carStatuses.length);
        }

        return 0;
    }
    
    /**
     * Stores in the sessionTime field; setSlotNumber and setUserId pass ints that widen to long.
     */
    public static boolean setCarTimeMillis(int Index, long timeStamp){
        
        if (Index >= 0 && Index < carStatuses.length){
            carStatuses[Index].setSessionTime(timeStamp);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs "+carStatuses.length);
        }
        
        return false;      
    }    
             
    public static double getCarGapSeconds(int carIndex){
        
        if (carIndex >= 0 && carIndex < carStatuses.length){
            return carStatuses[carIndex].getTotalDistance();            
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs "+carStatuses.length);
        }
    
        return 0.0;
        
    }
 
    /**
     * Returns the CarData sector field, which is the key for driverNameOverrides and the number
     * buildPitLog prints; -1 for a bad index.
     */
    public static int getCarNumber(int carPosition){
        
        if (carPosition >= 0 && carPosition < carStatuses.length){ 
            return carStatuses[carPosition].getSector();
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carPosition+" vs " +carStatuses.length);
        }        
        return -1;        
    }
    
    /**
     * Like isPitActive, checks for -1 before indexing, so an unbound id gives 0 without logging.
     */
    public static int getCarNumberById(int driverId){
        
        try {
            int carPosition = getDriverPosition(driverId);
            if (carPosition < 0){
                return 0;
            }
            if (carStatuses[carPosition].getPosition() != driverId){
                return 0;
            }
            return carStatuses[carPosition].getSector();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
        }
        return 0;                             
    }    
    
    public static boolean setCarNumberValue(int carIndex, int carData){
        // A null array or a null element gives false before the range check, even in debug mode.
        if (carStatuses == null){
            return false;
        }
        if (carIndex >= 0 && carIndex < carStatuses.length && carStatuses[carIndex] == null){
            return false;
        }
        if (carIndex >= 0 && carIndex < carStatuses.length){
            carStatuses[carIndex].setSector(carData);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+carIndex+" vs " +carStatuses.length);
        }        
        return false;                          
    }
 

    
    /**
     * Stores in the timestamp field; setNationality delegates here with its long value.
     */
    public static boolean setCarTimestamp(int Index, long timeStamp){        
        
        if (Index >= 0 && Index < carStatuses.length){
            carStatuses[Index].setTimestamp(timeStamp);
            return true;
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs "+carStatuses.length);
        }
        
        return false;      
    }     
        
    public static long getCarTimeMillisLong(int Index){
        if (Index >= 0 && Index < carStatuses.length){            
            return carStatuses[Index].getTimestamp();            
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Index out of reach: "+Index+" vs "+carStatuses.length);
        }
        return 0;
    }    
       

    
    /**
     * 255 returns a new TelemetryRecord2 that is not kept, so writes to it are lost. A null array or
     * bad index returns null, never the debug exception.
     */
    public static TelemetryRecord2 getCarSettings(int carSlot){ 
        if (carSlot == 255){
            return new TelemetryRecord2();
        }
        if (carSettings == null || carSlot < 0 || carSlot >= carSettings.length){
            return null;
        }
        return carSettings[carSlot];            
    }
    
    /**
     * True for any in-range index; a null carSettings throws NullPointerException at the length
     * check, which is logged and gives false.
     */
    public static boolean hasCarSettings(int carIndex){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            TelemetryRecord2 settings = carSettings[carIndex];
            return true;
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
    /**
     * The carSettings setters share one rule: a bad index gives false in every mode, and any
     * exception is logged and gives false. setWheelStatus, setCarSectorB and setWheelValue
     * delegate here.
     */
    public static boolean setCarSettingsDamage(int carIndex, Wheel wheelTemp, double wheelTempValue){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setValue(wheelTemp, wheelTempValue);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
    /**
     * Stores in the TelemetryRecord2 speed field; setCarSettingD delegates here.
     */
    public static boolean setCarEcuTurbo(int carIndex, double ecuTurbo){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setSpeed(ecuTurbo);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
    /**
     * Stores in the throttle field; setCarSettingE delegates here.
     */
    public static boolean setCarErsBoost(int carIndex, double ersBoost){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setThrottle(ersBoost);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
    
    /**
     * Stores in the brake field; setCarSettingF delegates here.
     */
    public static boolean setCarCategoryCode(int carIndex, double categoryCode){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setBrake(categoryCode);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
    /**
     * Stores in the steering field; setCarSettingG delegates here.
     */
    public static boolean setCarMgukRegen(int carIndex, double mgukRegen){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setSteering(mgukRegen);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
    /**
     * Stores in the rpm field; setCarSettingH delegates here.
     */
    public static boolean setCarMgukDelivery(int carIndex, double mgukDelivery){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setRpm(mgukDelivery);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
    /**
     * Stores in the fuel field; setCarSettingI delegates here.
     */
    public static boolean setCarBrakeBias(int carIndex, double brakeBias){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setFuel(brakeBias);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
     
    /**
     * Stores in the tyreWear field; setCarSettingJ delegates here.
     */
    public static boolean setCarRearMirror(int carIndex, double rearMirror){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setTyreWear(rearMirror);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
    /**
     * Stores in the boost field; setCarSettingK delegates here.
     */
    public static boolean setCarDashButtons(int carIndex, double dashButtons){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setBoost(dashButtons);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
    /**
     * Stores in the heat field; setCarSettingL delegates here.
     */
    public static boolean setCarAutoAids(int carIndex, double autoAids){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setHeat(autoAids);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
    /**
     * Stores in the distance field; setCarSettingM delegates here.
     */
    public static boolean setCarDifferential(int carIndex, double differential){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setDistance(differential);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }
    
    /**
     * Stores in the lateralG field; setCarSettingN delegates here.
     */
    public static boolean setCarSteeringAssist(int carIndex, double steeringAssist){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setLateralG(steeringAssist);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }    
    /**
     * Stores in the longG field; setCarSettingO delegates here.
     */
    public static boolean setCarAntiLockBrake(int carIndex, double antiLockBrake){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setLongG(antiLockBrake);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }    
    /**
     * Stores in the verticalG field; setCarSettingP delegates here.
     */
    public static boolean setCarPitLimiter(int carIndex, double pitLimiter){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setVerticalG(pitLimiter);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }    
    
    /**
     * Stores in the oilTemp field; setCarSettingQ delegates here.
     */
    public static boolean setCarSettingPosition(int carIndex, double carPostion){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setOilTemp(carPostion);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }    
 
    /**
     * Stores in the waterTemp field; setCarSettingR delegates here.
     */
    public static boolean setCarBrakeValue(int carIndex, double brakeValue){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setWaterTemp(brakeValue);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }  
    
    /**
     * Uses the single-argument setTyrePressure of TelemetryRecord2; setCarSettingS delegates here.
     */
    public static boolean setCarSettingBrakeTemp(int carIndex, double brakeTemp){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setTyrePressure(brakeTemp);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }  
    
    /**
     * Stores in the downforce field; setCarSettingT delegates here.
     */
    public static boolean setCarTotalBraked(int carIndex, double totalBraked){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setDownforce(totalBraked);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }   
    
    /**
     * Stores in the drag field; setCarSettingU delegates here.
     */
    public static boolean setCarAverageBraked(int carIndex, double averageBraked){
        try {
            if (carIndex < 0 || carIndex >= carSettings.length){
                return false;
            }
            carSettings[carIndex].setDrag(averageBraked);
            return true;                
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }      

    /**
     * Returns the live array, so changes made by callers alter the boundaries getMinisectorIndex
     * uses.
     */
    public static FlagMarker[] getMinisectors(){
         return minisectors;
    }
    
    /**
     * Builds a new snapshot of all 21 entries, unused ones included, with each distance narrowed
     * to float and each flag replaced by its code.
     */
    public static FlagData2[] getMinisectorMarkers(){
        FlagData2[] result = new FlagData2[21];
        for (int i=0; i<result.length; i++){
            result[i] = new FlagData2((float) getMinisector(i).getDistance(), getMinisector(i).getFlag().getCode());
        }
        return result;
    }
    
    public static int getMinisectorCount(){
        return minisectorCount;
    }
    
    /**
     * Changes only the count; the boundaries stay as they are until initMinisectors rebuilds them.
     */
    public static void setMinisectorCount(int count){
        minisectorCount = count;
    }
    
    /**
     * Throws for a bad index in every mode, unlike the car accessors; setMinisectorPosition and
     * getMinisector do the same.
     */
    public static void setMinisectorFlag(int index, MarshalFlag flag){
        if (index >= 0 && index < 21){
            minisectors[index].setFlag(flag);
            return;
        }
        throw new IllegalArgumentException(RaceData2.class+": Bad minisector size");
    }
    
    public static void setMinisectorPosition(int index, double position){
        if (index >= 0 && index < 21){
            minisectors[index].setDistance(position);
            return;
        }
        throw new IllegalArgumentException(RaceData2.class+": Bad minisector size");
    }
    
    public static FlagMarker getMinisector(int index){
        if (index >= 0 && index < 21){
            return minisectors[index];
        }
        throw new IllegalArgumentException(RaceData2.class+": Bad minisector size "+index);
    }
    
    /**
     * Returns the zero-based minisector that contains the lap fraction. With 15 even boundaries,
     * 0.5 first meets a larger boundary at entry 8 (0.533), giving 7, and 0.95 meets the unset
     * entry 15, giving 14.
     */
    public static int getMinisectorIndex(double lapFraction){
        try {
            // Fractions outside 0 to 1 give 0.
            if (lapFraction >= 0.0 && lapFraction <= 1.0){
                // the minisector ends at the first unset boundary or the first boundary past the fraction
                for (int i=1; i<=minisectorCount+2; i++){
                    if (minisectors[i].getDistance() < 0.0001 || lapFraction < minisectors[i].getDistance()){
                        return i-1;
                    }
                }
            }
            return 0;
        } catch (ArrayIndexOutOfBoundsException e){
            return 0;
        }
    }
    
    public static int getAiDataSize(){
        return aiData.length;
    }
    
    public static boolean hasDriver(int driverId){
        return driverInfoById.containsKey(driverId);
    }
    
    /**
     * Unknown ids get a fresh placeholder DriverProfile on every call. It is not stored, so hasDriver
     * stays false.
     */
    public static DriverProfile getDriverInfo(int positionId){
        
        if (driverInfoById.containsKey(positionId)){
            return driverInfoById.get(positionId);
        } else {
            return new DriverProfile("Quitter", "LSR", "BIKE", "QUITTING CLASS", "THE QUITTERS");
        }
    }    
    
    /**
     * Throws for a bad index in every mode, not only in debug mode.
     */
    public static CarTelemetry3 getAiData(int index){
        
        if (index >= 0 && index < aiData.length){
            return aiData[index];
        }
        
        throw new IllegalArgumentException("bad carIndex for RaceAiData "+index);
    } 
    
    
    public static boolean hasAiData(int driverId){
        return aiDataById.containsKey(driverId);
    }
    
    /**
     * Returns null for an unbound id.
     */
    public static CarTelemetry3 getAiDataById(int driverId){
        return aiDataById.get(driverId);
    }

     
    /**
     * True when some slot is both not RACING and has isDrsActive set; the NullPointerException
     * catch covers a call before construction.
     */
    public static boolean anyCarInPit(){
        
        try {
            for (int i=0; i<aiData.length; i++){
                if (getRaceState(i) != PitStatus.RACING &&
                    isInPit(i))
                {
                    return true;
                }
            }        
        } catch (NullPointerException e){
            return false;
        }
        return false;        
        
    }
    
    /**
     * Builds one line per such car: a hash sign, the number from getCarNumber, a space and
     * getDisplayName's text. The result is empty when no car qualifies.
     */
    public static String buildPitLog(){
        String pitText = "";
        
        for (int i=0; i<aiData.length; i++){
            if (getRaceState(i) != PitStatus.RACING &&
                    isInPit(i))
            {
                pitText+="#"+getCarNumber(i)+" "+getDisplayName(i)+"\n";
            }
        }        
        
        return pitText;
    }    
    
    /**
     * Uses the same selection as buildPitLog, but each line has two spaces and the display name,
     * without the number.
     */
    public static String buildPitStatusText(){        
        String pitText = "";                
        for (int i=0; i<aiData.length; i++){                    
            if (getRaceState(i) != PitStatus.RACING &&
            isInPit(i))
            {
                pitText += "  "+getDisplayName(i)+"\n";
            }
        }        
        return pitText;
    }
    
    /**
     * Returns -1 for an id that bindCarIndex never bound.
     */
    public static int getDriverPosition(int driverId){
        if (carIndexByNumber.get(driverId) != null){
            return carIndexByNumber.get(driverId);
        } else {
            return -1;
        }
    }
 
 
    /**
     * Scans FeedParams.carSlots() indices, which can differ from aiData.length after resetCarArrays.
     * Indices outside aiData give 0 from getRank, or throw in debug mode.
     */
    public static int findFirstP1(){
        for (int i=0; i<FeedParams.carSlots();i++){
            if (getRank(i) == 1){
                return i;
            }
        }      
        return -1;
    }

    /**
     * Finds the slot whose rank is one lower. With rank 3 at slot 0 and rank 2 at slot 1, slot 0
     * gives 1. A car at rank 1 or 0 gives -1, because only ranks above 0 match.
     */
    public static int findCarAhead(int carIndex) {
        
        if (carIndex < 0 || carIndex >= getCarCountCap()){
            return -1;
        }
        
        int rankAdjust = getRank(carIndex);
        for (int i=0; i < aiData.length; i++) {
            try {
                // An exception from one slot is skipped, so the scan goes on to the next slot.
                if (getRank(i) > 0 && getRank(i) + 1 == rankAdjust) {
                    return i;
                }
            } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            }
        }
        
        return -1;
    }
    
   /**
    * Finds the slot whose rank is one higher, scanning FeedParams.carSlots() indices, and returns
    * 100 when no car matches. An unranked car, rank 0, matches the slot at rank 1.
    */
   public static int findCarBehind(int carIndex){
        int carId = 100;   
        int rankAdjust;
        
        try {
            rankAdjust = getRank(carIndex);
        } catch (NullPointerException e){
            return carId;
        }
        
        for (int i = 0; i<FeedParams.carSlots(); i++){
            try {
                if (getRank(i) - 1 == rankAdjust){
                    carId = i;
                    return carId;
                }
            } catch (NullPointerException | ArrayIndexOutOfBoundsException e){
                // Any NullPointerException or ArrayIndexOutOfBoundsException during the scan ends
                // it at once with 100.
                return carId;
            }
        }

        return carId;
   }
      
    /**
     * Orders slots by the time setLapTime stored, fastest first, and returns slot numbers by
     * place, with unset times last. With {92.1, 0.0, 90.5} the sorted copy is {90.5, 92.1,
     * Integer.MAX_VALUE}, and the result is {2, 0, 1}.
     */
    public static int[] computeRanks(){
        int lapTimes[];
        double lapsTempData[];
        
        lapTimes = new int[getCarCountCap()];
        lapsTempData = new double[lapTimes.length];
        
        for (int i=0; i<lapTimes.length; i++){
            // -1 marks a place that no slot filled.
            lapTimes[i] = -1;
        }
     
        try {
            double tempData[] = new double[aiData.length];
            
            // unset times sort to the end
            for (int i=0; i<aiData.length; i++){
                // Times below 0.001 get Integer.MAX_VALUE so that they sort after every real time.
                if (readLapTime(i) < 0.001){
                    tempData[i] = 2147483647;
                } else {
                    tempData[i] = readLapTime(i);
                }
            }
            
            System.arraycopy(tempData, 0, lapsTempData, 0, lapTimes.length);
        } catch(ArrayIndexOutOfBoundsException e){
             if (RaceTelemetryHub.isDebugMode()){
                     e.printStackTrace(System.out);
             }
            // On an ArrayIndexOutOfBoundsException, the table of -1 values is returned as is.
            return lapTimes;
        }
        
        // Sorting the copy leaves the per-slot times untouched; the loops below map each sorted
        // value back to a slot.
        Arrays.sort(lapsTempData);
        
        for (int j = 0; j<lapTimes.length; j++){
            for (int k=0; k<lapTimes.length; k++){
               try {
                    // Matching compares with the raw time, so unset slots never match here and are
                    // placed by the branch below.
                    if (lapsTempData[j] == readLapTime(k)){
                        boolean carInList = false;

                        // Skipping slots already placed at earlier places keeps a tied time from
                        // filling two places with one slot; when several unplaced slots match, the
                        // last one wins.
                        for (int g=0; g<j; g++){
                            if (lapTimes[g] == k){
                                carInList = true;
                                break;
                            }
                        }

                        if (carInList == false){               
                            lapTimes[j] = k;                               
                        }
                    } else if (lapsTempData[j] > 2147483647-10){
                        boolean carInList = false;

                        for (int g=0; g<j; g++){
                            if (lapTimes[g] == k){
                                carInList = true;
                                break;
                            }
                        }

                        if (carInList == false){                            
                            lapTimes[j] = k;                            
                        }
                    }
                } catch(ArrayIndexOutOfBoundsException e){
                     if (RaceTelemetryHub.isDebugMode()){
                         e.printStackTrace(System.out);
                     }
                }
            }                
        }          
        
        
        return lapTimes;
    }
    
    
    /**
     * Same algorithm as computeRanks, keyed on the best lap from getBestLap. After resetAll, the
     * Double.MAX_VALUE best laps also exceed the sentinel threshold, so cars without a best lap go
     * last.
     */
    public static int[] computeGapRanks(){

        int lapTimes[] = new int[getCarCountCap()];
        double lapsTempData[] = new double[lapTimes.length];
        double tempData[] = new double[aiData.length];        
        
        // unset times sort to the end
        for (int i=0; i<aiData.length; i++){
            // Best laps below 0.001 get Integer.MAX_VALUE so that they sort last.
            if (getBestLap(i) < 0.001){
                tempData[i] = 2147483647;
            } else {
                tempData[i] = getBestLap(i);
            }
        }
        
        for (int i=0; i<lapTimes.length; i++){
            lapTimes[i] = -1;
        }
        
        try {
            System.arraycopy(tempData, 0, lapsTempData, 0, lapTimes.length);
        } catch(ArrayIndexOutOfBoundsException e){
            if (RaceTelemetryHub.isDebugMode()){
                e.printStackTrace(System.out);
            }
            return lapTimes;
        }
        
        Arrays.sort(lapsTempData);
        
        
        for (int j = 0; j<lapTimes.length; j++){
            for (int k=0; k<lapTimes.length; k++){
                if (lapsTempData[j] == getBestLap(k)){
                    boolean carInList = false;
                                            
                    for (int g=0; g<j; g++){
                        if (lapTimes[g] == k){
                            carInList = true;
                            break;
                        }
                    }
                    
                    if (carInList == false){
                        lapTimes[j] = k;
                    }
                } else if (lapsTempData[j] > 2147483647-10){
                    
                    boolean carInList = false;
                                            
                    for (int g=0; g<j; g++){
                        if (lapTimes[g] == k){
                            carInList = true;
                            break;
                        }
                    }
                    
                    if (carInList == false){
                        lapTimes[j] = k;
                    }
                }
            }
        }          
        
        return lapTimes;
    }     
    
    /**
     * Lists the driver id per slot, sized by getCarCountCap, so it returns an empty array before
     * construction.
     */
    public static int[] getPositionsArray(){
        
        int driverPositions[] = new int[getCarCountCap()];
        for (int i=0; i<driverPositions.length;i++){
            driverPositions[i] = getRankByCar(i);
        }

        return driverPositions;
    }
    
    /**
     * Inverts ranks into a table from place to slot: ranks {2, 1, 0} give {1, 0, -1}. With
     * duplicate ranks, the later slot stays.
     */
    public static int []computeGridOrder(){
        
        int gridData[] = new int[getCarCountCap()];        
        for (int i=0; i<gridData.length; i++){
            gridData[i] = -1;
        }
        
        for (int i=0; i<gridData.length; i++){
            try {                               
                
                // For rank 0 or below, rank-1 is negative, so the store throws and the catch
                // leaves that car out; a rank above the table size is dropped the same way.
                if (getRank(i) <= 0 ){
                    gridData[getRank(i)-1] = FeedParams.carSlots() + i;
                } else {
                    gridData[getRank(i)-1] = i;
                }
                
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }        
        return gridData;
    }
    
    /**
     * Turns computeGridOrder into driver ids by place. An empty place takes the driver id of the
     * slot with the same number: with {1, 0, -1} and ids {10, 11, 12} the result is {11, 10, 12}.
     */
    public static int[] computeSectorOrder(){
        int order[] = new int[getCarCountCap()];
        int ranks[] = computeGridOrder();
        
        for (int i=0; i<ranks.length; i++){
            if (ranks[i] >= 0){
                order[i] = getRankByCar(ranks[i]);
            } else {
                order[i] = getRankByCar(i);
            }
        }
        return order;
    }    
    
    /**
     * Orders slots by the lapDistance values from getBestSpeeds, largest first; reindexPositions
     * turns this order into positions.
     */
    public static int[] computeLapOrder(){
        
        int gridData[] = new int[getCarCountCap()];
        double lapsTempData[] = new double[gridData.length];
        double tempData[] = getBestSpeeds();
        
        for (int i=0; i<gridData.length; i++){
            gridData[i] = -1;
        }         
        
        System.arraycopy(tempData, 0, lapsTempData, 0, gridData.length);
        
        // negate around the sort to get descending order
        for (int i=0; i < lapsTempData.length; i++){            
           // Negating, sorting ascending and negating again gives descending order on the
           // primitive array, which takes no comparator.
           lapsTempData[i] = -lapsTempData[i];
        }        
        
        Arrays.sort(lapsTempData);
        
        for (int i=0; i < lapsTempData.length; i++){            
           lapsTempData[i] = -lapsTempData[i];
        }        
      
        for (int j = 0; j<gridData.length; j++){
            for (int k=0; k<gridData.length; k++){
                // Ties resolve as in computeRanks: each place takes an unplaced slot with the same
                // value.
                if (lapsTempData[j] == tempData[k]){
                    boolean carInList = false;
                                            
                    for (int g=0; g<j; g++){
                        if (gridData[g] == k){
                            carInList = true;
                            break;
                        }
                    }
                    
                    if (carInList == false){
                        gridData[j] = k;
                    }
                }
            }
        }            
        return gridData;
    }      
    
    /**
     * Returns 0 before the first construction, when aiData is still null.
     */
    private static int getCarCountCap(){
        if (aiData == null){
            return 0;
        }
        return aiData.length;
    }    

    //driver info section
                
    public static DriverProfile getDriverInfoAt(int driverIndex){
        // No range check and no catch, so a bad index throws ArrayIndexOutOfBoundsException in
        // every mode.
        return driverInfos[driverIndex];
    }
    
    /**
     * Publishes the car's DriverProfile under driverId only once a real name is known. Names are
     * skipped when null, when they start with "Driver_" in profiles that use placeholder names, or
     * when they start with "driver " or "eDriver " in sector-based profiles. Any exception is
     * logged and swallowed.
     */
    public static void updateDriverInfo(int driverId, int carIndex){
        
        try {
            // getDriverName already applies the override, so an override name is also tested
            // against the placeholder prefixes.
            if (carIndex >= 0 && carIndex < carStatuses.length &&
                getDriverName(carIndex) != null &&
                (!Settings.getActiveProfile().isAms2OrPc2() || !getDriverName(carIndex).startsWith("Driver_")) &&
                (!Settings.getActiveProfile().isAcc() || (!getDriverName(carIndex).startsWith("driver ") && !getDriverName(carIndex).startsWith("eDriver ")))
            )
            {
           
               // The override is applied before publishing, so the profile in the map carries the
               // override name and its upper-case short form in the team field.
               if (driverNameOverrides.get(getCarNumber(carIndex)) != null){

                   String name = driverNameOverrides.get(Integer.valueOf(getCarNumber(carIndex))).getName();
                   setDriverName(carIndex, name);
               }

               if (driverNameOverrides.get(getCarNumber(carIndex)) != null){
                   String upperName = driverNameOverrides.get(Integer.valueOf(getCarNumber(carIndex))).getUpperName();
                   setDriverNameUpper(carIndex, upperName);
               }
               // The map holds the same DriverProfile object as driverInfos[carIndex], so later
               // setters on that slot show through the map. The entry is replaced only for a new
               // id or a changed name. A negative id changes nothing but the overrides.
               if (driverId >= 0){
                   if (!driverInfoById.containsKey(driverId)){
                       driverInfoById.put(driverId, driverInfos[carIndex]);
                       return;
                   }
                   // equals is called on the slot's raw stored name; if that name is null, the
                   // NullPointerException is logged by the outer catch and the map is left as it
                   // was.
                   if (!driverInfos[carIndex].getDriverName().equals(driverInfoById.get(driverId).getDriverName())){
                       driverInfoById.put(driverId, driverInfos[carIndex]);
                   }
               }
           }
        } catch(Exception e){
            RaceTelemetryHub.logException(e);
        }
    }
     
        
    // Infos
    
   public static String getDriverName(int carIndex) {

       // An override for the car's number takes precedence. Both paths pass through
       // RaceTelemetryHub.stripNameFilter. Out-of-range indices give "???", and a NullPointerException
       // on the path gives "<exc>".
       try {         
            if (carIndex < 0 || carIndex >= driverInfos.length){
                 return "???";
            }           
            if (driverNameOverrides.get(getCarNumber(carIndex)) != null){
                  NameEntry overrideName = driverNameOverrides.get(Integer.valueOf(getCarNumber(carIndex)));
                  return RaceTelemetryHub.stripNameFilter(overrideName.getName()); 
            }
            return RaceTelemetryHub.stripNameFilter(driverInfos[carIndex].getDriverName());

       } catch(NullPointerException e){
            return "<exc>";   
       }
   }    
    
    
    /**
     * Removes every NUL character before storing. A null name gives false, and a bad index is
     * logged and gives false.
     */
    public static boolean setDriverName(int Index, String name){
        if (name == null){
            return false;
        }
        try {
            driverInfos[Index].setDriverName(name.replaceAll("\0", ""));
            return true;
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }      
    }
    

    /**
     * Returns the raw stored name, without the override and the stripNameFilter that getDriverName
     * applies.
     */
    public static String getDriverNameSafe(int driverId){
        try {
            if (!driverInfoById.containsKey(driverId)){
                return "<empty name>";
            } 
            return driverInfoById.get(driverId).getDriverName();
        }catch (Exception e){
            RaceTelemetryHub.logException(e);
            return "<empty name>";
        } 
    }    
    
    /**
     * Serves the pit text builders: the override's upper-case name when one exists for the car
     * number, otherwise the team field that setDriverNameUpper fills.
     */
    private static String getDisplayName(int carIndex){
        if (carIndex >= 0 && carIndex < driverInfos.length && driverInfos[carIndex] != null){
            if (driverNameOverrides.get(getCarNumber(carIndex)) != null){
                return driverNameOverrides.get(getCarNumber(carIndex)).getUpperName();
            } else {
                return driverInfos[carIndex].getTeam();
            }
        } else if (RaceTelemetryHub.isDebugMode()){
            System.out.println(LocalTime.now()+" "+RaceData2.class+": calling with carIndex "+carIndex);
        }
        // Returns XxX for a bad index or a null element.
        return "XxX";
    }
    
    public static boolean hasNameOverride(int carnumber){
        if (driverNameOverrides.get(carnumber) != null){
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Returns M_S when no override exists.
     */
    public static String getNameOverride(int carnumber){
        if (driverNameOverrides.get(carnumber) != null){
            return driverNameOverrides.get(carnumber).getUpperName();
        } else {
            return "M_S";
        }
    }  
    
    /**
     * Returns No name when no override exists.
     */
    public static String getShortNameOverride(int carnumber){
        if (driverNameOverrides.get(carnumber) != null){
            return driverNameOverrides.get(carnumber).getName();
        } else {
            return "No name";
        }
    }     
    
    public static String getDisplayNameFor(int driverId)
    {
        
        // The player's own driver, found through SimFeed.getPlayerIndex, gets
        // Settings.getStatusText() instead of a name.
        if (driverId == getRankByCar(SimFeed.getPlayerIndex())){
            return Settings.getStatusText();
        }        
        
        try {
            if (driverNameOverrides.get(getCarNumber(getDriverPosition(driverId))) != null){
                return driverNameOverrides.get(getCarNumber(getDriverPosition(driverId))).getUpperName();
            } else {
                // For an unbound id, the map returns null, and the caught NullPointerException
                // gives ---.
                return driverInfoById.get(driverId).getTeam();
            }
        } catch(Exception e){
            return "---";
        }        
    }  
    
    /**
     * Stores the upper-cased text in the team field, using the default locale of
     * String.toUpperCase(); a null text or a bad index is logged and gives false.
     */
    public static boolean setDriverNameUpper(int carIndex, String upperName){
        
        try {
            driverInfos[carIndex].setTeam(upperName.toUpperCase());
            return true;
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }  
    
    /**
     * Returns the team field that setDriverNameUpper fills; 255 gives ---.
     */
    public static String getDriverNameShort(int carIndex){
        
        if (carIndex == 255){
            return "---";
        }
        
        try {
            return driverInfos[carIndex].getTeam();
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return "---";
        }
    }    
    
    /**
     * Returns the nationality field that setDriverNationality, setCarName and setDriverNameC
     * write; 255 gives Spectating, and a bad index gives CaR.
     */
    public static String getDriverTeam(int carIndex){
        if (carIndex == 255){
            return "Spectating";
        }
        try {
            if (carIndex < 0 || carIndex >= driverInfos.length){
                return "CaR";
            }
            return driverInfos[carIndex].getNationality();
        } catch (NullPointerException e){
            return "CaR";
        }
    }
    
    
    public static boolean setDriverNationality(int carIndex, String nameC){        
        try {
            driverInfos[carIndex].setNationality(nameC);
            return true;
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
        
    }     
    
    /**
     * Returns the shortCode field that setDriverClass, setClassName and setCarClass write.
     */
    public static String getDriverClass(int carIndex){

        if (carIndex == 255){
            return "Spectating";
        } else if (carIndex >= 0 && carIndex < driverInfos.length){
            return driverInfos[carIndex].getShortCode();
        }        
        return "ClAsS";
    }

    
    /**
     * Returns the notes field that setDriverNation writes, TyrE for a bad index.
     */
    public static String getDriverType(int carIndex){
        if (carIndex >= 0 && carIndex < driverInfos.length){
            return driverInfos[carIndex].getNotes();
        }        
        return "TyrE";
    }
    
    public static boolean setDriverClass(int carIndex, String nameD){     
            
        try {
            driverInfos[carIndex].setShortCode(nameD);
            return true;
        } catch (Exception e){
            RaceTelemetryHub.logException(e);
            return false;
        }
    }  
    
    /**
     * Returns the country field that setDriverTeam, setTeamName and setCarNumberC write: TeAmB
     * when the array is null, TeAm for a bad index.
     */
    public static String getDriverTeamName(int carIndex){
        if (carIndex == 255){
            return "Spectating";
        } else {
        
            if (driverInfos != null){
                if (carIndex >= 0 && carIndex < driverInfos.length){
                    return driverInfos[carIndex].getCountry();
                } 
            } else {
                return "TeAmB";
            }
            return "TeAm";
        }
    }
    
    public static boolean setDriverTeam(int carIndex, String nameTeam){    
        
         try {
             driverInfos[carIndex].setCountry(nameTeam);
             return true;
         } catch (Exception e){
             RaceTelemetryHub.logException(e);
             return false;
         }
    }     
    
    /**
     * Sized by the FeedParams.MAX_CARS constant at class load; setTeamColor has no range check, so
     * an index outside it throws.
     */
    private static final javafx.scene.paint.Color[] teamColors = new javafx.scene.paint.Color[FeedParams.MAX_CARS];

    public static boolean setTeamColor(int carIndex, javafx.scene.paint.Color teamColor){
        teamColors[carIndex] = teamColor;
        return true;
    }

    public static boolean setDriverNation(int carIndex, String itemNation){  
        
         try {
             driverInfos[carIndex].setNotes(itemNation);
             return true;
         } catch (Exception e){
             RaceTelemetryHub.logException(e);
             return false;
         }
    }     
    
    
    private static double rangeStart = 0.0;
    private static double rangeEnd = 0.0;
    
    /**
     * Stores both ends as given, with no ordering check, and returns true on every call.
     */
    public static boolean setRange(double start, double end){
        
        rangeStart = start;
        rangeEnd = end;
        
        return true;
    }
    
    public static double getRangeStart(){
        return rangeStart;
    }
    public static double getRangeEnd(){
        return rangeEnd;
    }
    
    /**
     * A single value shared by all callers; resetTrackedValue returns it to 0.0.
     */
    private static double trackedValue = 0.0;
    public static double getTrackedValue(){
        return trackedValue;
    }
    public static void setTrackedValue(double value){
        trackedValue = value;
    }
    public static void resetTrackedValue(){
        trackedValue = 0.0;
    }
    
    //best laptime analysis section
    
    public static double getMinBestD(){
        return minBestD;
    }

    /**
     * Returns -1 until setSectorTime records a time above 5.0.
     */
    public static int getBestIndex(){
        return bestIndex;
    }    
    
    public static void resetAll2(){
        
    }
    
    public static void onSessionStart(){
        
    } 
    
    public static void onSessionEnd(){
        
    }    
         
    public static void onLapStart(){
        
    }
    
    public static void onLapEnd(){
        
    }
    
    public static void onSectorChange(){
        
    } 
    
    /**
     * Stores the lap in lapStats; setCarCount delegates here with its argument.
     */
    public static void recordLap(double currentLapTime){          
        lapStats.setSpeed(currentLapTime);
    } 

    public static double getRecordedLapValue() {  

        // Values below 0.1 count as no recorded lap and give 1800.0: 0.0 gives 1800.0, and 95.2
        // gives 95.2.
        if (lapStats.getSpeed()<0.1){
            return 1800.0;
        } else {            
            return lapStats.getSpeed();
        }
    }        
    
    public static void onPitEntry (){
      
    }
    
    public static void onPitExit (){
     
    }    

    

    // Names the game stores and views use for the members above.
    public static boolean setCarName(int carIndex, String value){ return setDriverNationality(carIndex, value); }
    /**
     * Upper-cases the text into the team field, as setCarAbbrev and setDriverShortName also do.
     */
    public static boolean setShortName(int carIndex, String value){ return setDriverNameUpper(carIndex, value); }
    /**
     * This and setCarClass both write the shortCode field.
     */
    public static boolean setClassName(int carIndex, String value){ return setDriverClass(carIndex, value); }
    public static boolean setCarClass(int carIndex, String value){ return setDriverClass(carIndex, value); }
    /**
     * Writes the country field, which getDriverTeamName returns.
     */
    public static boolean setTeamName(int carIndex, String value){ return setDriverTeam(carIndex, value); }
    public static boolean setCarAbbrev(int carIndex, String value){ return setDriverNameUpper(carIndex, value); }
    public static String getCarAbbrev(int carIndex){ return getDriverNameShort(carIndex); }
    public static boolean setDisplayName(int carIndex, String value){ return setDriverName(carIndex, value); }
    public static boolean setDriverShortName(int carIndex, String value){ return setDriverNameUpper(carIndex, value); }
    /**
     * Writes the country field, like setTeamName.
     */
    public static boolean setCarNumberC(int carIndex, String value){ return setDriverTeam(carIndex, value); }
    /**
     * Reaches the nationality field through setCarName.
     */
    public static boolean setCarNumberB(int carIndex, String value){ return setCarName(carIndex, value); }
    /**
     * Writes the CarTelemetry3 carNumber field that getCarPosition and getTeamIndex read.
     */
    public static boolean setCarModelId(int carIndex, int value){ return setCarPit(carIndex, value); }
    public static boolean setCarValueX(int carIndex, double value){ return setCarTop(carIndex, value); }
    public static boolean setDriverNameC(int carIndex, String value){ return setDriverNationality(carIndex, value); }
    public static boolean setCarSettingD(int carIndex, double value){ return setCarEcuTurbo(carIndex, value); }
    public static boolean setCarSettingE(int carIndex, double value){ return setCarErsBoost(carIndex, value); }
    public static boolean setCarSettingF(int carIndex, double value){ return setCarCategoryCode(carIndex, value); }
    public static boolean setCarSettingG(int carIndex, double value){ return setCarMgukRegen(carIndex, value); }
    public static boolean setCarSettingH(int carIndex, double value){ return setCarMgukDelivery(carIndex, value); }
    public static boolean setCarSettingI(int carIndex, double value){ return setCarBrakeBias(carIndex, value); }
    public static boolean setCarSettingJ(int carIndex, double value){ return setCarRearMirror(carIndex, value); }
    public static boolean setCarSettingK(int carIndex, double value){ return setCarDashButtons(carIndex, value); }
    public static boolean setCarSettingL(int carIndex, double value){ return setCarAutoAids(carIndex, value); }
    public static boolean setCarSettingM(int carIndex, double value){ return setCarDifferential(carIndex, value); }
    public static boolean setCarSettingN(int carIndex, double value){ return setCarSteeringAssist(carIndex, value); }
    public static boolean setCarSettingO(int carIndex, double value){ return setCarAntiLockBrake(carIndex, value); }
    public static boolean setCarSettingP(int carIndex, double value){ return setCarPitLimiter(carIndex, value); }
    public static boolean setCarSettingQ(int carIndex, double value){ return setCarSettingPosition(carIndex, value); }
    public static boolean setCarSettingR(int carIndex, double value){ return setCarBrakeValue(carIndex, value); }
    public static boolean setCarSettingS(int carIndex, double value){ return setCarSettingBrakeTemp(carIndex, value); }
    public static boolean setCarSettingT(int carIndex, double value){ return setCarTotalBraked(carIndex, value); }
    public static boolean setCarSettingU(int carIndex, double value){ return setCarAverageBraked(carIndex, value); }
    /**
     * The setPosition and setPos pairs write the same three fields: X goes to posX, Y to posY and
     * Z to posZ.
     */
    public static boolean setPositionX(int carIndex, double value){ return setAiSpeed(carIndex, value); }
    public static boolean setPositionY(int carIndex, double value){ return setAiLimit(carIndex, value); }
    public static boolean setPositionZ(int carIndex, double value){ return setAiTarget(carIndex, value); }
    public static boolean setPosX(int carIndex, double value){ return setAiSpeed(carIndex, value); }
    public static boolean setPosY(int carIndex, double value){ return setAiLimit(carIndex, value); }
    public static boolean setPosZ(int carIndex, double value){ return setAiTarget(carIndex, value); }
    public static double getPosX(int carIndex){ return getAiSpeed(carIndex); }
    public static double getPosY(int carIndex){ return getAiLimit(carIndex); }
    public static double getPosZ(int carIndex){ return getAiTarget(carIndex); }
    public static boolean setTotalDistance(int carIndex, double value){ return setAiMax(carIndex, value); }
    public static boolean setLapDistance(int carIndex, double value){ return setAiMin(carIndex, value); }
    /**
     * Goes through setLapTime, so the history and best-lap handling apply.
     */
    public static boolean setLastLapTime(int carIndex, double value){ return setLapTime(carIndex, value); }
    public static boolean setCurrentLapTime(int carIndex, double value){ return setAiTopSpeed(carIndex, value); }
    /**
     * Overwrites the best lap unconditionally, unlike the improvement check reached through
     * setLastLapTime.
     */
    public static boolean setBestLapTime(int carIndex, double value){ return setBestLap(carIndex, value); }
    /**
     * setSector1Time and setSector2Time feed the two minima, minBestA and minBestB, and their
     * per-slot arrays.
     */
    public static boolean setSector1Time(int carIndex, double value){ return setSectorTime(carIndex, value); }
    public static boolean setSector2Time(int carIndex, double value){ return setBestRecord(carIndex, value); }
    /**
     * The written position is replaced by reindexPositions while position sync is enabled.
     */
    public static boolean setPosition(int carIndex, int value){ return setCarPosition(carIndex, value); }
    public static boolean setSpeed(int carIndex, double value){ return setCarSpeed(carIndex, value); }
    /**
     * Reads the brakeTemp field that setSpeed writes.
     */
    public static double getSpeed(int carIndex){ return getCarDistance(carIndex); }
    /**
     * The cast truncates toward zero.
     */
    public static boolean setGear(int carIndex, double value){ return setCarGear(carIndex, (int) value); }
    public static boolean setSector(int carIndex, int value){ return setCarNumberValue(carIndex, value); }
    public static boolean setFuelLevel(int carIndex, double value){ return setCarEngine(carIndex, value); }
    /**
     * Writes the timestamp field.
     */
    public static boolean setNationality(int carIndex, long value){ return setCarTimestamp(carIndex, value); }
    public static boolean setTyreCompound(int carIndex, int value){ return setCarGrid(carIndex, value); }
    public static int getTyreCompound(int carIndex){ return getCarTyre(carIndex); }
    public static boolean setGridSlot(int carIndex, int value){ return setCarLap(carIndex, value); }
    public static int getSlot(int carIndex){ return getCarSlot(carIndex); }
    /**
     * Uses its argument as a driver id through aiDataById.
     */
    public static double getDriverBest(int carIndex){ return getAiMaxById(carIndex); }
    public static boolean setWheelDelta(int carIndex, Wheel wheel, double value){ return setCarDamage(carIndex, wheel, value); }
    // The two per-car values the other stores write right after the four wheel values (the F1 and
    // rF2 stores pass longitudinal and lateral g), which the PC2 and AMS2 stores zero.
    public static boolean setYawRate(int carIndex, double value){ return setCarEngine(carIndex, value); }
    public static boolean setPitchRate(int carIndex, double value){ return setCarBrakeTemp(carIndex, (int) value); }
    public static boolean setWheelStatus(int carIndex, Wheel wheel, double value){ return setCarSettingsDamage(carIndex, wheel, value); }
    /**
     * Writes the driver id field that bindCarIndex checks before binding.
     */
    public static boolean setDriverId(int carIndex, int value){ return setCarOrder(carIndex, value); }
    public static boolean setPenalties(int carIndex, int value){ return setCarPenalties(carIndex, value); }
    public static boolean setCarSectorB(int carIndex, Wheel wheel, double value){ return setCarSettingsDamage(carIndex, wheel, value); }
    public static boolean setWheelValue(int carIndex, Wheel wheel, double value){ return setCarSettingsDamage(carIndex, wheel, value); }
    public static ArrayList<ScoredEntry> getTurnInfos(){ return getApexList(); }
    public static double getErsStoreEnergy(int carIndex){ return getCarFuel(carIndex); }
    public static int getErsDeployMode(int carIndex){ return getCarLapsCompleted(carIndex); }
    public static double getDistance(int carIndex){ return getAiMin(carIndex); }
    public static int getCarCapacity(){ return getCarCount(); }
    public static double getCarValueX(int carIndex){ return getCarEngineTemp(carIndex); }
    public static double getCarValueY(int carIndex){ return getCarThrottle(carIndex); }
    public static double getCarValueZ(int carIndex){ return getCarBrakeLevel(carIndex); }
    public static double getCarValueAA(int carIndex){ return getCarSteering(carIndex); }
    /**
     * Returns the slot's driver id.
     */
    public static int getTableIndex(int carIndex){ return getRankByCar(carIndex); }
    /**
     * Returns the slot bound to the driver id, -1 when unbound.
     */
    public static int getGameCarIndex(int driverId){ return getDriverPosition(driverId); }
    public static int getColorKey(int carIndex){ return getCarTyre(carIndex); }
    public static int getTeamIndex(int carIndex){ return getCarPosition(carIndex); }
    public static int getPitSchedule(int carIndex){ return getCarSlot(carIndex); }
    // The ghost export's reference lap: the recorded lap, 1800 s while none is recorded.
    public static double getTValue(){ return getRecordedLapValue(); }
    // The pitstop rejoin spot the track map last placed, in track coordinates.
    private static int pitMarkerX;
    private static int pitMarkerY;
    /**
     * Stores both coordinates as given.
     */
    public static void setPitMarkerPosition(int x, int y){ pitMarkerX = x; pitMarkerY = y; }
    // Per-car TC and ABS levels the track map's extended AMS2 label shows: the slots the opponent
    // statistics show as TC and ABS (getCarPitStopsById, getCarTyreById).
    public static int getTcLevel(int carIndex){ return getCarPitStops(carIndex); }
    public static int getAbsLevel(int carIndex){ return getCarTyre(carIndex); }
    // AC store names. The slot number is the car's id slot, as the ACC and PC2 stores fill it.
    public static boolean setSlotNumber(int carIndex, int value){ return setCarTimeMillis(carIndex, value); }
    // Zeroes what the PC2 store zeroes for a car without data: wheel damage, steering, gap timing.
    public static void clearDamage(int carIndex){ for (Wheel w : Wheel.values()) setCarDamage(carIndex, w, 0.0); }
    /**
     * Returns setCarSteering's result, false for a bad index outside debug mode.
     */
    public static boolean clearInputs(int carIndex){ return setCarSteering(carIndex, 0.0); }
    /**
     * Zeroes the bestLapTime, lastLapTime and totalDistance fields; each setter checks the index
     * itself.
     */
    public static void resetTimingData(int carIndex){ setCarBestLapTime(carIndex, 0.0); setCarSectorTime(carIndex, 0.0); setCarSessionTimeOverride(carIndex, 0.0); }
    /**
     * Replaces the slot's record without a range check, so a bad index throws; objects that
     * getCarSettings returned earlier are no longer in the table.
     */
    public static void resetExtendedData(int carIndex){ carSettings[carIndex] = new TelemetryRecord2(); }
    // AC per-car values no other member holds.
    private static final float[] carHeadings = new float[FeedParams.MAX_CARS];
    private static final float[] carDistances = new float[FeedParams.MAX_CARS];
    private static final long[] packetCounts = new long[FeedParams.MAX_CARS];
    /**
     * Four floats per car, in W, X, Y, Z order as the setters below use them.
     */
    private static final float[][] orientations = new float[FeedParams.MAX_CARS][4];
    private static final int[] setupFlags = new int[FeedParams.MAX_CARS];
    private static final int[] pitCounts = new int[FeedParams.MAX_CARS];
    private static final String[] carNumbers = new String[FeedParams.MAX_CARS];
    private static final float[] roadTemperatures = new float[FeedParams.MAX_CARS];
    private static final float[] primaryValues = new float[FeedParams.MAX_CARS];
    private static final float[] secondaryValues = new float[FeedParams.MAX_CARS];
    /**
     * These setters index arrays sized by FeedParams.MAX_CARS without a check, so an index below 0
     * or at or above that size throws ArrayIndexOutOfBoundsException.
     */
    public static void setHeading(int carIndex, float value){ carHeadings[carIndex] = value; }
    public static void setCarDistance(int carIndex, float value){ carDistances[carIndex] = value; }
    public static void setPacketCount(int carIndex, long value){ packetCounts[carIndex] = value; }
    public static void setOrientationW(int carIndex, float value){ orientations[carIndex][0] = value; }
    public static void setOrientationX(int carIndex, float value){ orientations[carIndex][1] = value; }
    public static void setOrientationY(int carIndex, float value){ orientations[carIndex][2] = value; }
    public static void setOrientationZ(int carIndex, float value){ orientations[carIndex][3] = value; }
    public static void setSetupFlag(int carIndex, int value){ setupFlags[carIndex] = value; }
    public static void setPitCount(int carIndex, int value){ pitCounts[carIndex] = value; }
    public static void setCarNumber(int carIndex, String value){ carNumbers[carIndex] = value; }
    public static void setRoadTemperature(int carIndex, float value){ roadTemperatures[carIndex] = value; }
    public static void setPrimaryValue(int carIndex, float value){ primaryValues[carIndex] = value; }
    public static void setSecondaryValue(int carIndex, float value){ secondaryValues[carIndex] = value; }
    // ACC store names. After the two g values it marks the row the way the PC2, rF2 and F1 stores do
    // (hasCarSlot); its end-of-pass hooks run where the PC2 store calls onLapEnd, recordLap,
    // onPitEntry and then onPitExit.
    public static boolean clearAccFlag(int carIndex){ return hasCarSlot(carIndex); }
    public static void onEventQ(){ onLapEnd(); }
    /**
     * The argument becomes the recorded lap value.
     */
    public static void setCarCount(double value){ recordLap(value); }
    public static void onEventS(){ onPitEntry(); }
    public static void onEventT(){ onPitExit(); }
    // ACC per-car velocity (x, y, z) kept between two updates to derive the g values; nothing else holds it.
    private static final double[][] carVelocities = new double[FeedParams.MAX_CARS][3];
    /**
     * The velocity getters and setters index without a check, like the other MAX_CARS arrays.
     */
    public static double getVelX(int carIndex){ return carVelocities[carIndex][0]; }
    public static double getVelY(int carIndex){ return carVelocities[carIndex][1]; }
    public static double getVelZ(int carIndex){ return carVelocities[carIndex][2]; }
    public static void setVelX(int carIndex, double value){ carVelocities[carIndex][0] = value; }
    public static void setVelY(int carIndex, double value){ carVelocities[carIndex][1] = value; }
    public static void setVelZ(int carIndex, double value){ carVelocities[carIndex][2] = value; }
    // R3E store names. A driver's user id goes where the ACC, PC2 and AC stores put the car's id;
    // served penalties go to the aiData penalty slot (setAiDistance), which no store wrote; the
    // DRS engagement state of each car no other member holds.
    public static boolean setUserId(int carIndex, int value){ return setCarTimeMillis(carIndex, value); }
    /**
     * The int count widens to double in the penalty field.
     */
    public static boolean setServedPenalties(int carIndex, int value){ return setAiDistance(carIndex, value); }
    private static final int[] engagementIds = new int[FeedParams.MAX_CARS];
    /**
     * No range check, as with the other MAX_CARS arrays.
     */
    public static void setEngagementId(int carIndex, int value){ engagementIds[carIndex] = value; }
}
