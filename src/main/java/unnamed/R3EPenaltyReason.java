/*
 * Lists penalty reasons, each pairing an integer reason code with the PenaltyType4 category it
 * belongs to. Codes restart within each category, so an id alone does not identify one constant: 0
 * belongs to six reasons and -1 to two. The pair of category and id is unique, and getId is the
 * only accessor declared.
 */
package unnamed;

public enum R3EPenaltyReason 
{
    /**
     * penalties reasons
     */
    Unavaiable(-1, PenaltyType4.unavailable),
        /*
         * drive through penalty reasons
         */
        DriveThroughPenaltyInvalid(0, PenaltyType4.DriveThrough),
        DriveThroughPenaltyCutTrack(1, PenaltyType4.DriveThrough),
        DriveThroughPenaltyPitSpeeding(2, PenaltyType4.DriveThrough),
        DriveThroughPenaltyFalseStart(3, PenaltyType4.DriveThrough),
        DriveThroughPenaltyIgnoredBlue(4, PenaltyType4.DriveThrough),
        DriveThroughPenaltyDrivingTooSlow(5, PenaltyType4.DriveThrough),
        DriveThroughPenaltyIllegallyPassedBeforeGreen(6, PenaltyType4.DriveThrough),
        DriveThroughPenaltyIllegallyPassedBeforeFinish(7, PenaltyType4.DriveThrough),
        DriveThroughPenaltyIllegallyPassedBeforePitEntrance(8, PenaltyType4.DriveThrough),
        DriveThroughPenaltyIgnoredSlowDown(9, PenaltyType4.DriveThrough),

        /*
         * stop and go penalty reasons
         */
        StopAndGoPenaltyInvalid(0, PenaltyType4.StopAndGo),
        StopAndGoPenaltyCutTrack1st(1, PenaltyType4.StopAndGo),
        StopAndGoPenaltyCutTrackMult(2, PenaltyType4.StopAndGo),
        StopAndGoPenaltyYellowFlagOvertake(3, PenaltyType4.StopAndGo),

        /*
         *  pitstop penalty reasons
         */
        PitstopPenaltyInvalid(0, PenaltyType4.Pitstop),
        PitstopPenaltyIgnoredPitstopWindow(1, PenaltyType4.Pitstop),
        
        /*
         * time penalty reasons
         */
        ServableTimePenaltyInvalid(0, PenaltyType4.Time),
        ServableTimePenaltyServedMandatoryPitstopLate(1, PenaltyType4.Time),
        ServableTimePenaltyIgnoredMinimumPitstopDuration(2, PenaltyType4.Time),
        
        /*
         * slow down penalty reasons
         */
        SlowDownPenaltyInvalid(0, PenaltyType4.Slowdown),
        SlowDownPenaltyCutTrack1st(1, PenaltyType4.Slowdown),
        SlowDownPenaltyCutTrackMult(2, PenaltyType4.Slowdown),
        
        /*
         * disqualification penalty reasons
         */
        DisqualifyPenaltyInvalid(-1, PenaltyType4.Disqualify),
        DisqualifyPenaltyFalseStart(0, PenaltyType4.Disqualify),
        DisqualifyPenaltyPitlaneSpeeding(1, PenaltyType4.Disqualify),
        DisqualifyPenaltyWrongWay(2, PenaltyType4.Disqualify),
        DisqualifyPenaltyEnteringPitsUnderRed(3, PenaltyType4.Disqualify),
        DisqualifyPenaltyExitingPitsUnderRed(4, PenaltyType4.Disqualify),
        DisqualifyPenaltyFailedDriverChange(5, PenaltyType4.Disqualify),
        DisqualifyPenaltyThreeDriveThroughsInLap(6, PenaltyType4.Disqualify),
        DisqualifyPenaltyLappedFieldMultipleTimes(7, PenaltyType4.Disqualify),
        DisqualifyPenaltyIgnoredDriveThroughPenalty(8, PenaltyType4.Disqualify),
        DisqualifyPenaltyIgnoredStopAndGoPenalty(9, PenaltyType4.Disqualify),
        DisqualifyPenaltyIgnoredPitStopPenalty(10, PenaltyType4.Disqualify),
        DisqualifyPenaltyIgnoredTimePenalty(11, PenaltyType4.Disqualify),
        DisqualifyPenaltyExcessiveCutting(12, PenaltyType4.Disqualify),
        /**
         * No id map is built here, so turning a raw code into a reason takes both the code and its
         * PenaltyType4. Since there is no duplicate-key check, the repeated ids compile and load
         * without error.
         */
        DisqualifyPenaltyIgnoredBlueFlag(13, PenaltyType4.Disqualify);

    private final int id;
    private final PenaltyType4 type;
    
    /**
     * Neither field changes after this constructor; the type reference ties each reason to exactly
     * one PenaltyType4 constant.
     */
    private R3EPenaltyReason(int id, PenaltyType4 type)
    {
	this.id = id;
	this.type = type;
    }

    public final int getId()
    {
        return id;
    }
    
     
}
