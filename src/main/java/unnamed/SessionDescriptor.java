/*
 * Holds one session of a racing telemetry feed as a single value that does not depend on the feed,
 * and lets callers look up, list or step through the sessions of whichever feed the active profile
 * selects. Each enum constructor copies two int codes, three names and a category from one
 * feed-specific session enum. The static methods work the other way: they switch on a FeedType and
 * call that feed's enum lookup and its conversion method to turn an int code back into a
 * descriptor. next() and previous() read the current session from RaceTelemetryHub and the feed
 * from Settings, move one enum value forward or back with wrap-around, and substitute a fixed
 * value when the step lands on a placeholder entry. Equality and hashing depend only on the two
 * codes.
 */
package unnamed;

/**
 * Every field is final and set once in a constructor, so a descriptor never changes after it is
 * built.
 */
public final class SessionDescriptor {
    /**
     * Session code within its feed; next(), previous() and the static lookups pass it back to the
     * feed enum's id or value lookup, and equals and hashCode compare it.
     */
    private final int categoryCode;
    /**
     * Second code, taken from a per-feed value such as a packet id, feed id, sort order, alt id or
     * menu code; equality needs it to match as well as categoryCode.
     */
    private final int variantCode;
    private final String enumName;
    private final String shortName;
    private final String longName;
    /**
     * Upper-case or label form of the name; several constructors build it from the enum constant
     * name instead of calling a getter.
     */
    private final String displayName;
    private final FeedType feed;
    /**
     * Category shared across feeds; toSession() and the isRace, isQualifying, isPractice and
     * isTimeTrial checks all read it.
     */
    private final SessionType11 sessionType;
    /**
     * Shared placeholder with both codes -1. createNotSet() builds separate instances that still
     * equal this one, because equals compares only the codes.
     */
    public static final SessionDescriptor NOT_SET = new SessionDescriptor(-1, -1, "Not set", "Not set", "Not set", "Not set", FeedType.FEED_NOT_SET, SessionType11.NOT_SET);

    /**
     * Stores every argument exactly as passed, with no checks, so null names, a null feed or a
     * null type are kept as they are.
     */
    public SessionDescriptor(final int categoryCode, final int variantCode, final String enumName, final String shortName, final String longName, final String displayName, final FeedType feed, final SessionType11 sessionType) {
        super();
        this.categoryCode = categoryCode;
        this.variantCode = variantCode;
        this.enumName = enumName;
        this.shortName = shortName;
        this.longName = longName;
        this.displayName = displayName;
        this.feed = feed;
        this.sessionType = sessionType;
    }

    /**
     * The id becomes the lookup code and the alt id becomes the second code; the feed tag set here
     * is FEED_F12020, as it also is for SessionType6, SessionType7 and SessionType8.
     */
    public SessionDescriptor(SessionType2019 src) {
        this.categoryCode = src.getId();
        this.variantCode = src.getAltId();
        this.enumName = src.name();
        this.shortName = src.getCode();
        this.longName = src.getName();
        // Upper-cases the constant name and turns each underscore into a space, so a constant
        // named TIME_TRIAL gives "TIME TRIAL".
        this.displayName = src.name().toUpperCase().replace("_", " ");
        this.feed = FeedType.FEED_F12020;
        this.sessionType = src.getCategory();
    }

    /**
     * Unlike the 2019 mapping, all three names come from getters on the source, and the packet id
     * fills variantCode.
     */
    public SessionDescriptor(SessionType6 src) {
        this.categoryCode = src.getSessionTypeId();
        this.variantCode = src.getPacketId();
        this.enumName = src.name();
        this.shortName = src.getShortCode();
        this.longName = src.getDisplayName();
        this.displayName = src.getFormattedName();
        this.feed = FeedType.FEED_F12020;
        this.sessionType = src.getCategory();
    }

    /**
     * The sort order fills variantCode, so two SessionType7 values with the same id and sort order
     * give equal descriptors.
     */
    public SessionDescriptor(SessionType7 src) {
        this.categoryCode = src.getId();
        this.variantCode = src.getSortOrder();
        this.enumName = src.name();
        this.shortName = src.getShortName();
        this.longName = src.getName();
        // Same derivation as the 2019 constructor: the name is upper-cased and underscores become
        // spaces.
        this.displayName = src.name().toUpperCase().replace("_", " ");
        this.feed = FeedType.FEED_F12020;
        this.sessionType = src.getCategory();
    }

    /**
     * Same mapping as for SessionType7, except that longName comes from getDisplayName() rather
     * than getName().
     */
    public SessionDescriptor(SessionType8 src) {
        this.categoryCode = src.getId();
        this.variantCode = src.getSortOrder();
        this.enumName = src.name();
        this.shortName = src.getShortName();
        this.longName = src.getDisplayName();
        this.displayName = src.name().toUpperCase().replace("_", " ");
        this.feed = FeedType.FEED_F12020;
        this.sessionType = src.getCategory();
    }

    /**
     * The event id is the lookup code that AccEvent.fromId receives in the static methods; the
     * menu code becomes variantCode, and the feed tag is FEED_ACC for every event.
     */
    public SessionDescriptor(AccEvent src) {
        this.categoryCode = src.getEventId();
        this.variantCode = src.getMenuCode();
        this.enumName = src.name();
        this.shortName = src.getShortCode();
        this.longName = src.getDisplayName();
        this.displayName = src.getUpperName();
        this.feed = FeedType.FEED_ACC;
        this.sessionType = src.getSessionType();
    }

    /**
     * The AMS2 mapping: getValue() is the code that SessionState.fromValue reads back, and the
     * label becomes the display name.
     */
    public SessionDescriptor(SessionState src) {
        this.categoryCode = src.getValue();
        this.variantCode = src.getPacketId();
        this.enumName = src.name();
        this.shortName = src.getShortName();
        this.longName = src.getName();
        this.displayName = src.getLabel();
        this.feed = FeedType.FEED_AMS2;
        this.sessionType = src.getCategory();
    }

    /**
     * The PC2 mapping: getValue() is the code that Pc2SessionType.fromValue reads back, and the
     * key name becomes the display name.
     */
    public SessionDescriptor(Pc2SessionType src) {
        this.categoryCode = src.getValue();
        this.variantCode = src.getFeedId();
        this.enumName = src.name();
        this.shortName = src.getShortName();
        this.longName = src.getLabel();
        this.displayName = src.getKeyName();
        this.feed = FeedType.FEED_PC2;
        this.sessionType = src.getCategory();
    }

    public SessionDescriptor(SessionType10 src) {
        this.categoryCode = src.getId();
        this.variantCode = src.getFeedId();
        this.enumName = src.name();
        this.shortName = src.getShortCode();
        this.longName = src.getLabel();
        // replaceAll reads "_" as a regular expression, which matches only underscores, so the
        // result is the same as a plain replace; the name is not upper-cased here.
        this.displayName = src.name().replaceAll("_", " ");
        this.feed = FeedType.FEED_RF2;
        this.sessionType = src.getCategory();
    }

    /**
     * shortName comes from the category's code and not from the session, so R3E sessions that
     * share a category also share a short name; longName and displayName are both the label.
     */
    public SessionDescriptor(R3ESessionType src) {
        this.categoryCode = src.getValue();
        this.variantCode = src.getFeedId();
        this.enumName = src.name();
        this.shortName = src.getCategory().getCode();
        this.longName = src.getLabel();
        this.displayName = src.getLabel();
        this.feed = FeedType.FEED_R3E;
        this.sessionType = src.getCategory();
    }

    public final int getCategoryCode() {
        return categoryCode;
    }

    /**
     * Maps the category onto a SessionType6 value: practice gives P1, qualifying gives Q1 and race
     * gives R. Every other category, including TIME_TRIAL, NOT_SET and SOLO, falls to TIME_TRIAL,
     * and a null sessionType makes the switch throw NullPointerException.
     */
    public final SessionType6 toSession() {
        switch(sessionType) {
            case PRACTICE:
                return SessionType6.P1;
                
            case QUALIFYING:
                return SessionType6.Q1;
                
            case RACE:
                return SessionType6.R;
                
            default:
                return SessionType6.TIME_TRIAL;
        }
    }

    public final int getVariantCode() {
        return variantCode;
    }

    public final String getShortName() {
        return shortName;
    }

    public final String getLongName() {
        return longName;
    }

    public final SessionType11 getSessionType() {
        return sessionType;
    }

    /**
     * All four category checks compare by identity, so a NOT_SET or SOLO descriptor answers false
     * to each of them.
     */
    public final boolean isRace() {
        return sessionType == SessionType11.RACE;
    }

    public final boolean isQualifying() {
        return sessionType == SessionType11.QUALIFYING;
    }

    public final boolean isPractice() {
        return sessionType == SessionType11.PRACTICE;
    }

    public final boolean isTimeTrial() {
        return sessionType == SessionType11.TIME_TRIAL;
    }

    // Names the race views use: the ghost tracker records the player's lap in a time trial, and
    // the gap rows use the gap grid in race and qualifying, as the leader row does.
    public final boolean isLive() { return this.isTimeTrial(); }
    public final boolean isLiveSession() { return this.isRace(); }
    public final boolean isReplaySession() { return this.isQualifying(); }

    /**
     * Returns a new instance on every call; it is equal to NOT_SET and has the same hash code.
     * fromCodeForFeed and previous() return these, while the default branch of next() returns the
     * shared NOT_SET.
     */
    public static SessionDescriptor createNotSet() {
        return new SessionDescriptor(-1, -1, "Not set", "Not set", "Not set", "Not set", FeedType.FEED_NOT_SET, SessionType11.NOT_SET);
    }

    /**
     * Moves one step forward from the hub's current session inside the active feed's enum. A step
     * onto the last constant wraps round to ordinal 0, and any placeholder constant it lands on is
     * replaced by a fixed fallback. The result comes from the feed enum's own conversion method.
     */
    public static SessionDescriptor next() {
        // A null current session makes every branch that reads categoryCode throw
        // NullPointerException.
        final var current = RaceTelemetryHub.getCurrentSession();
        var activeFeed = Settings.getActiveProfile();
        switch(activeFeed) {
            case FEED_ACC:
            case FEED_AC:
            {
                var idx = AccEvent.fromId(current.categoryCode);
                // With n values, the last ordinal n-1 gives (n-1+1) % n = 0, so the step wraps
                // back to the first constant.
                var ret = AccEvent.values()[(idx.ordinal() + 1) % AccEvent.values().length];
                // These filters apply only when the active profile's isAcc() is true. DRAG or
                // DRIFT is replaced with HOTSTINT first; HOTSTINT is not in the second filter's
                // set, so the second check never undoes the first.
                if(Settings.getActiveProfile().isAcc() && (ret == AccEvent.ACC_DRAG || ret == AccEvent.ACC_DRIFT)) {
                    ret = AccEvent.ACC_HOTSTINT;
                }

                // NOT_SET, UNKNOWN and REPLAY become PRACTICE. The check runs only once, so the
                // replacement value is not tested again.
                if(Settings.getActiveProfile().isAcc() && (ret == AccEvent.NOT_SET || ret == AccEvent.UNKNOWN || ret == AccEvent.ACC_REPLAY)) {
                    ret = AccEvent.ACC_PRACTICE;
                }

                return ret.toInfo();
            }
            
            case FEED_AMS2:
            {
                var idx = SessionState.fromValue(current.categoryCode);
                var ret = SessionState.values()[(idx.ordinal() + 1) % SessionState.values().length];
                // Only INVALID and UNKNOWN are skipped going forward, so next() can land on values
                // such as the formation lap, which previous() replaces.
                if(ret == SessionState.SESSION_INVALID || ret == SessionState.SESSION_UNKNOWN) {
                    ret = SessionState.SESSION_PRACTICE;
                }

                return ret.toInfo();
            }
            
            case FEED_DR2:
            {
                var idx = SessionType2.fromId(current.categoryCode);
                // opposite() toggles between two values, so next() and previous() give the same
                // result for DR2.
                return idx.opposite().toRecord();
            }
            
            case FEED_DR1:
            {
                var idx = SessionType.fromId(current.categoryCode);
                // Any code other than DR_RALLY, unknown ones included, leads to DR_RALLY.
                var ret = idx == SessionType.DR_RALLY? SessionType.DR_RX : SessionType.DR_RALLY;
                return ret.toSessionInfo();
            }
            
            case FEED_F12012:
            case FEED_F12013:
            case FEED_F12014:
            case FEED_F12015:
            case FEED_F12016:
            case FEED_F12017:
            {
                // One lookup serves all six feed years from 2012 to 2017.
                var idx = SessionType4.fromValue(current.categoryCode);
                var ret = SessionType4.values()[(idx.ordinal() + 1) % SessionType4.values().length];
                // Landing on F12017_UNKOWN moves on to F12017_TIME_TRIAL; previous() replaces the
                // same value with F12017_RACE instead.
                if(ret == SessionType4.F12017_UNKOWN) {
                    ret = SessionType4.F12017_TIME_TRIAL;
                }

                return ret.toRecord();
            }
            
            case FEED_F12018:
            {
                // This year looks codes up with forTypeId; the later years use fromId.
                var idx = SessionType2018.forTypeId(current.categoryCode);
                var ret = SessionType2018.values()[(idx.ordinal() + 1) % SessionType2018.values().length];
                if(ret == SessionType2018.NOT_SET || ret == SessionType2018.UNKNOWN) {
                    ret = SessionType2018.P1;
                }

                return ret.toInfo();
            }
            
            case FEED_F12019:
            {
                var idx = SessionType2019.fromId(current.categoryCode);
                var ret = SessionType2019.values()[(idx.ordinal() + 1) % SessionType2019.values().length];
                // Going forward, the placeholders lead to P1; going backward, previous() replaces
                // them with TIME_TRIAL.
                if(ret == SessionType2019.NOT_SET || ret == SessionType2019.UNKNOWN) {
                    ret = SessionType2019.P1;
                }

                return ret.toInfo();
            }
            
            case FEED_F12020:
            {
                var idx = SessionType6.fromId(current.categoryCode);
                var ret = SessionType6.values()[(idx.ordinal() + 1) % SessionType6.values().length];
                // Same placeholder rule as 2019; the result is built with toDescriptor().
                if(ret == SessionType6.NOT_SET || ret == SessionType6.UNKNOWN) {
                    ret = SessionType6.P1;
                }

                return ret.toDescriptor();
            }
            
            case FEED_F12021:
            {
                var idx = SessionType7.fromId(current.categoryCode);
                var ret = SessionType7.values()[(idx.ordinal() + 1) % SessionType7.values().length];
                // Same rule again for 2021, built with toDisplay().
                if(ret == SessionType7.NOT_SET || ret == SessionType7.UNKNOWN) {
                    ret = SessionType7.P1;
                }

                return ret.toDisplay();
            }
            
            case FEED_F12022:
            {
                var idx = SessionType8.fromId(current.categoryCode);
                var ret = SessionType8.values()[(idx.ordinal() + 1) % SessionType8.values().length];
                // Same rule for 2022, built with toInfo().
                if(ret == SessionType8.NOT_SET || ret == SessionType8.UNKNOWN) {
                    ret = SessionType8.P1;
                }

                return ret.toInfo();
            }
            
            case FEED_PC2:
            {
                var idx = Pc2SessionType.fromValue(current.categoryCode);
                var ret = Pc2SessionType.values()[(idx.ordinal() + 1) % Pc2SessionType.values().length];
                // PC2 forward stepping skips only INVALID and UNKNOWN, which both become
                // SESSION_PRACTICE.
                if(ret == Pc2SessionType.SESSION_INVALID || ret == Pc2SessionType.SESSION_UNKNOWN) {
                    ret = Pc2SessionType.SESSION_PRACTICE;
                }

                return ret.toInfo();
            }
            
            case FEED_R3E:
            {
                var idx = R3ESessionType.fromValue(current.categoryCode);
                // No placeholder filter runs here, so the step can return any R3ESessionType
                // value, whatever it is.
                var ret = R3ESessionType.values()[(idx.ordinal() + 1) % R3ESessionType.values().length];
                return ret.toInfo();
            }
            
            case FEED_GRID2:
                {
                    // Grid 2 has no cycling: the same current object comes back unchanged.
                    return current;
                }
                
            case FEED_RF2:
            {
                var idx = SessionType10.fromId(current.categoryCode);
                var ret = SessionType10.values()[(idx.ordinal() + 1) % SessionType10.values().length];
                return ret.toEventInfo();
            }
            
            default:
                {
                    // Feeds without a case here, FEED_NOT_SET and FEED_KARTKRAFT among them, throw
                    // in debug mode and otherwise get the shared NOT_SET.
                    if(RaceTelemetryHub.isDebugMode()) {
                        throw new IllegalArgumentException("bad not implemented for this feed: " + activeFeed);
                    }
                    return NOT_SET;
                }
                
            }
        }

    /**
     * The backward counterpart of next(), with the same reads of the hub and Settings. It uses its
     * own fallbacks, which are often not the ones next() uses.
     */
    public static SessionDescriptor previous() {
        final var current = RaceTelemetryHub.getCurrentSession();
        var activeFeed = Settings.getActiveProfile();
        switch(activeFeed) {
        case FEED_ACC:
        case FEED_AC:
        {
            final var idx = AccEvent.fromId(current.categoryCode);
            final AccEvent ret;
            // Ordinal 0 wraps round to the last constant. For any other ordinal, ordinal - 1
            // already lies in 0..n-2, so the modulo leaves it unchanged.
            if(idx.ordinal() == 0) {
                ret = AccEvent.values()[AccEvent.values().length - 1];
            } else {
                ret = AccEvent.values()[(idx.ordinal() - 1) % AccEvent.values().length];
            }

            // When isAcc() is true, stepping back onto DRAG, DRIFT, NOT_SET, UNKNOWN or REPLAY
            // returns ACC_TIMEATTACK.
            if(Settings.getActiveProfile().isAcc() && (ret == AccEvent.ACC_DRAG || ret == AccEvent.ACC_DRIFT || ret == AccEvent.NOT_SET || ret == AccEvent.UNKNOWN || ret == AccEvent.ACC_REPLAY)) {
                return AccEvent.ACC_TIMEATTACK.toInfo();
            } else {
                if(Settings.getActiveProfile().isAcc() && (ret == AccEvent.NOT_SET || ret == AccEvent.UNKNOWN || ret == AccEvent.ACC_REPLAY)) {
                    return AccEvent.ACC_SUPERPOLE.toInfo();
                } else {
                    return ret.toInfo();
                }
            }
        }
        
        case FEED_AMS2:
        {
            final var idx = SessionState.fromValue(current.categoryCode);
            final SessionState ret;
            if(idx.ordinal() == 0) {
                ret = SessionState.values()[SessionState.values().length - 1];
            } else {
                ret = SessionState.values()[(idx.ordinal() - 1) % SessionState.values().length];
            }

            // Stepping back onto INVALID, UNKNOWN, the empty-packet marker or the formation lap
            // gives SESSION_TIME_TRIAL_PC2.
            switch(ret) {
            case SESSION_INVALID:
            case SESSION_UNKNOWN:
            case SHMEM_EMPTY_PACKET:
            case SESSION_FORMATION_LAP:
                return SessionState.SESSION_TIME_TRIAL_PC2.toInfo();

            default:
                return ret.toInfo();
            }
        }
        
        case FEED_DR2:
        {
            var idx = SessionType2.fromId(current.categoryCode);
            // The same toggle as in next().
            return idx.opposite().toRecord();
        }
        
        case FEED_F12012:
        case FEED_F12013:
        case FEED_F12014:
        case FEED_F12015:
        case FEED_F12016:
        case FEED_F12017:
        {
            final var idx = SessionType4.fromValue(current.categoryCode);
            final SessionType4 ret;
            if(idx.ordinal() == 0) {
                ret = SessionType4.values()[SessionType4.values().length - 1];
            } else {
                ret = SessionType4.values()[(idx.ordinal() - 1) % SessionType4.values().length];
            }

            // The unknown value is replaced with F12017_RACE when stepping back; next() uses
            // F12017_TIME_TRIAL.
            switch(ret) {
            case F12017_UNKOWN:
                return SessionType4.F12017_RACE.toRecord();

            default:
                return ret.toRecord();
            }
        }
        
        case FEED_F12018:
        {
            final var idx = SessionType2018.forTypeId(current.categoryCode);
            final SessionType2018 ret;
            if(idx.ordinal() == 0) {
                ret = SessionType2018.values()[SessionType2018.values().length - 1];
            } else {
                ret = SessionType2018.values()[(idx.ordinal() - 1) % SessionType2018.values().length];
            }

            // NOT_SET and UNKNOWN become TIME_TRIAL going back, where next() uses P1.
            switch(ret) {
            case NOT_SET:
            case UNKNOWN:
                return SessionType2018.TIME_TRIAL.toInfo();

            default:
                return ret.toInfo();
            }
        }
        
        case FEED_F12019:
        {
            final var idx = SessionType2019.fromId(current.categoryCode);
            final SessionType2019 ret;
            if(idx.ordinal() == 0) {
                ret = SessionType2019.values()[SessionType2019.values().length - 1];
            } else {
                ret = SessionType2019.values()[(idx.ordinal() - 1) % SessionType2019.values().length];
            }

            switch(ret) {
            case NOT_SET:
            case UNKNOWN:
                return SessionType2019.TIME_TRIAL.toInfo();

            default:
                return ret.toInfo();
            }
        }
        
        case FEED_F12020:
        {
            final var idx = SessionType6.fromId(current.categoryCode);
            final SessionType6 ret;
            if(idx.ordinal() == 0) {
                ret = SessionType6.values()[SessionType6.values().length - 1];
            } else {
                ret = SessionType6.values()[(idx.ordinal() - 1) % SessionType6.values().length];
            }

            // Same fallback rule as for 2018 and 2019, built with toDescriptor().
            switch(ret) {
            case NOT_SET:
            case UNKNOWN:
                return SessionType6.TIME_TRIAL.toDescriptor();

            default:
                return ret.toDescriptor();
            }
        }
        
        case FEED_F12021:
        {
            final var idx = SessionType7.fromId(current.categoryCode);
            final SessionType7 ret;
            if(idx.ordinal() == 0) {
                ret = SessionType7.values()[SessionType7.values().length - 1];
            } else {
                ret = SessionType7.values()[(idx.ordinal() - 1) % SessionType7.values().length];
            }

            // Same fallback rule, built with toDisplay().
            switch(ret) {
            case NOT_SET:
            case UNKNOWN:
                return SessionType7.TIME_TRIAL.toDisplay();

            default:
                return ret.toDisplay();
            }
        }
        
        case FEED_F12022:
        {
            final var idx = SessionType8.fromId(current.categoryCode);
            final SessionType8 ret;
            if(idx.ordinal() == 0) {
                ret = SessionType8.values()[SessionType8.values().length - 1];
            } else {
                ret = SessionType8.values()[(idx.ordinal() - 1) % SessionType8.values().length];
            }

            // Same fallback rule, built with toInfo().
            switch(ret) {
            case NOT_SET:
            case UNKNOWN:
                return SessionType8.TIME_TRIAL.toInfo();

            default:
                return ret.toInfo();
            }
        }
        
        case FEED_PC2:
        {
            final var idx = Pc2SessionType.fromValue(current.categoryCode);
            final Pc2SessionType ret;
            if(idx.ordinal() == 0) {
                ret = Pc2SessionType.values()[Pc2SessionType.values().length - 1];
            } else {
                ret = Pc2SessionType.values()[(idx.ordinal() - 1) % Pc2SessionType.values().length];
            }

            // The same four-value skip set as AMS2, leading to SESSION_TIME_TRIAL.
            switch(ret) {
            case SESSION_INVALID:
            case SESSION_UNKNOWN:
            case SHMEM_EMPTY_PACKET:
            case SESSION_FORMATION_LAP:
                return Pc2SessionType.SESSION_TIME_TRIAL.toInfo();

            default:
                return ret.toInfo();
            }
        }
        
        case FEED_R3E:
        {
            final var idx = R3ESessionType.fromValue(current.categoryCode);
            // Wraps round but filters nothing, which matches next() for R3E.
            var ret = ((idx.ordinal() == 0) ? R3ESessionType.values()[R3ESessionType.values().length - 1] : R3ESessionType.values()[(idx.ordinal() - 1) % R3ESessionType.values().length]);
            return ret.toInfo();
        }
        
        case FEED_GRID2:
            {
                // Returns the current object unchanged, as next() does.
                return current;
            }
            
        case FEED_RF2:
        {
            final var idx = SessionType10.fromId(current.categoryCode);
            final var ret = ((idx.ordinal() == 0)? SessionType10.values()[SessionType10.values().length - 1] : SessionType10.values()[(idx.ordinal() - 1) % SessionType10.values().length]);
            return ret.toEventInfo();
        }
        
        case FEED_NOT_SET:
            {
                // Here FEED_NOT_SET gets a fresh placeholder; in next() it reaches the default
                // branch and can throw in debug mode.
                return SessionDescriptor.createNotSet();
            }
            
        // Toggles between rally and rallycross, as in next().
        case FEED_DR1:
        {
            var idx = SessionType.fromId(current.categoryCode);
            var ret = idx == SessionType.DR_RALLY? SessionType.DR_RX : SessionType.DR_RALLY;
            return ret.toSessionInfo();
        }
        
        // Feeds not listed, such as FEED_KARTKRAFT, throw in debug mode and otherwise
        // get the shared NOT_SET.
        default:
            {
                if(RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Not implemented for feed " + activeFeed);
                }
                return NOT_SET;
            }
            
        }
        }

    /**
     * Looks the code up in the feed of the profile active at call time.
     */
    public static SessionDescriptor fromCode(final int currentCode) {
        return SessionDescriptor.fromCodeForFeed(currentCode, Settings.getActiveProfile());
    }

    /**
     * Turns a raw code into a descriptor through the given feed's enum lookup. What an unknown
     * code returns depends on each enum's lookup method.
     */
    public static SessionDescriptor fromCodeForFeed(final int currentCode, final FeedType type) {
        var selectedFeed = type;
        switch(selectedFeed) {
        case FEED_ACC:
            // ACC and AC both look their codes up in AccEvent.
            return AccEvent.fromId(currentCode).toInfo();
        
        case FEED_AC:
            return AccEvent.fromId(currentCode).toInfo();
        
        case FEED_AMS2:
            return SessionState.fromValue(currentCode).toInfo();
        
        case FEED_DR2:
            return SessionType2.fromId(currentCode).toRecord();
        
        case FEED_DR1:
            return SessionType.fromId(currentCode).toSessionInfo();
        
        case FEED_F12012:
        case FEED_F12013:
        case FEED_F12014:
        case FEED_F12015:
        case FEED_F12016:
        case FEED_F12017:
            return SessionType4.fromValue(currentCode).toRecord();
        
        case FEED_F12018:
            return SessionType2018.forTypeId(currentCode).toInfo();
        
        case FEED_F12019:
            return SessionType2019.fromId(currentCode).toInfo();
        
        case FEED_F12020:
            return SessionType6.fromId(currentCode).toDescriptor();
        
        case FEED_F12021:
            return SessionType7.fromId(currentCode).toDisplay();
        
        case FEED_F12022:
            return SessionType8.fromId(currentCode).toInfo();
        
        case FEED_PC2:
            return Pc2SessionType.fromValue(currentCode).toInfo();
        
        case FEED_R3E:
            return R3ESessionType.fromValue(currentCode).toInfo();
        
        case FEED_KARTKRAFT:
            // KartKraft ignores the code and always gives the PRACTICE mode.
            return KartKraftSessionType.PRACTICE.toModeInfo();
        
        case FEED_GRID2:
            return Grid2EventType.fromId(currentCode).toInfo();
        
        case FEED_RF2:
            return SessionType10.fromId(currentCode).toEventInfo();
        
        case FEED_NOT_SET:
            return SessionDescriptor.createNotSet();
        
        default:
            // Unlisted feeds throw in debug mode and otherwise get a fresh placeholder.
            if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Not implemented for feed " + selectedFeed);
            }
            return SessionDescriptor.createNotSet();
        
        }
    }

    /**
     * Each of these four checks asks sessionTypeOf for the category under the active profile and
     * compares it with one fixed value.
     */
    public static boolean isRaceCode(int trackCode) {
        return sessionTypeOf(trackCode, Settings.getActiveProfile()) == SessionType11.RACE;
    }

    public static boolean isQualifyingCode(int trackCode) {
        return sessionTypeOf(trackCode, Settings.getActiveProfile()) == SessionType11.QUALIFYING;
    }

    public static boolean isPracticeCode(int trackCode) {
        return sessionTypeOf(trackCode, Settings.getActiveProfile()) == SessionType11.PRACTICE;
    }

    public static boolean isTimeTrialCode(int trackCode) {
        return sessionTypeOf(trackCode, Settings.getActiveProfile()) == SessionType11.TIME_TRIAL;
    }

    /**
     * The switch reads the active profile itself; the type argument appears only in the exception
     * message.
     */
    private static SessionType11 sessionTypeOf(final int code, FeedType type) {
        var activeFeed = Settings.getActiveProfile();
        switch(activeFeed) {
        case FEED_ACC:
            return AccEvent.fromId(code).getSessionType();
        
        case FEED_AC:
            return AccEvent.fromId(code).getSessionType();
        
        case FEED_AMS2:
            return SessionState.fromValue(code).getCategory();
        
        case FEED_DR2:
            return SessionType2.fromId(code).getCategory();
        
        case FEED_DR1:
            return SessionType.fromId(code).getKind();
        
        case FEED_F12012:
        case FEED_F12013:
        case FEED_F12014:
        case FEED_F12015:
        case FEED_F12016:
        case FEED_F12017:
            return SessionType4.fromValue(code).getCategory();
        
        case FEED_F12018:
            return SessionType2018.forTypeId(code).getCategory();
        
        case FEED_F12019:
            return SessionType2019.fromId(code).getCategory();
        
        case FEED_F12020:
            return SessionType6.fromId(code).getCategory();
        
        case FEED_F12021:
            return SessionType7.fromId(code).getCategory();
        
        case FEED_F12022:
            return SessionType8.fromId(code).getCategory();
        
        case FEED_PC2:
            return Pc2SessionType.fromValue(code).getCategory();
        
        case FEED_R3E:
            return R3ESessionType.fromValue(code).getCategory();
        
        case FEED_KARTKRAFT:
            // KartKraft answers SOLO for every code, so all four category checks return false for
            // it.
            return SessionType11.SOLO;
        
        case FEED_GRID2:
            return Grid2EventType.fromId(code).getCategory();
        
        case FEED_RF2:
            return SessionType10.fromId(code).getCategory();
        
        case FEED_NOT_SET:
            // The placeholder feed maps to the NOT_SET category, so all four checks return false.
            return SessionType11.NOT_SET;
        
        default:
            if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Not implemented for feed " + type);
            }
            return SessionType11.NOT_SET;
        
        }
    }

    /**
     * Lists every descriptor offered for a feed, each built by that feed enum's own list method.
     */
    public static SessionDescriptor[] valuesFor(FeedType active) {
        var selectedFeed = active;
        switch(selectedFeed) {
        case FEED_ACC:
            return AccEvent.getSelectableEvents();
        
        case FEED_AC:
            return AccEvent.getSelectableEvents();
        
        case FEED_AMS2:
            return SessionState.getTrackedSessions();
        
        case FEED_DR2:
            return SessionType2.getRecords();
        
        case FEED_GRID2:
            return Grid2EventType.getAllInfos();
        
        case FEED_DR1:
            return SessionType.defaultSessions();
        
        case FEED_F12012:
        case FEED_F12013:
        case FEED_F12014:
        case FEED_F12015:
        case FEED_F12016:
        case FEED_F12017:
            return SessionType4.toRecords();
        
        case FEED_F12018:
            return SessionType2018.allInfos();
        
        case FEED_F12019:
            return SessionType2019.toInfos();
        
        case FEED_F12020:
            return SessionType6.describeAll();
        
        case FEED_F12021:
            return SessionType7.buildDisplays();
        
        case FEED_F12022:
            return SessionType8.getAllInfo();
        
        case FEED_PC2:
            return Pc2SessionType.getAllInfos();
        
        case FEED_R3E:
            return R3ESessionType.getAllInfos();
        
        case FEED_KARTKRAFT:
            return KartKraftSessionType.defaultModes();
        
        case FEED_RF2:
            return SessionType10.toEventInfos();
        
        case FEED_NOT_SET:
            // FEED_NOT_SET gives an empty array of length 0, so callers that loop over the list
            // simply do nothing.
            return new SessionDescriptor[0];
        
        default:
            if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Not implemented for feed " + selectedFeed);
            }
            return new SessionDescriptor[0];
        
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // A quick identity check before the field comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SessionDescriptor)) {
            return false;
        }
        final var other = (SessionDescriptor) obj;
        // Compares only the two codes; names, feed and category are ignored, so descriptors from
        // different feeds that share both codes are equal.
        return Integer.compare(this.getVariantCode(), other.getVariantCode()) == 0 && Integer.compare(this.getCategoryCode(), other.getCategoryCode()) == 0;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal descriptors hash alike. For NOT_SET, (679 +
        // -1) * 97 + -1 = 65765; large codes overflow and wrap in int arithmetic.
        return (679 + this.getCategoryCode()) * 97 + this.getVariantCode();
    }
}
