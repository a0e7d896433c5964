/*
 * Turns the track type of each telemetry feed into one uniform descriptor: id, length, several
 * name forms, two per-feed numbers held in the temperature and width fields, and the FeedType.
 * ofFeed maps a feed and a track id to an entry. It does this by building one from that feed's
 * track enum or name tables, or by delegating to RaceTelemetryHub; ofId does the same for the
 * active profile. Equality and hashing use only the id, length and feed, so entries with different
 * names can still be equal.
 */
package unnamed;

import java.util.Comparator;
import java.util.Objects;

/**
 * automatically sets display name, converted from underscore code, for list selection
 */
public final class VehicleEntry {

  private final int id;
  /**
   * Length is not final because the RaceTrack constructor replaces a negative override with
   * fallback values.
   */
  private double length;
  private final String code;
  private final String slug;
  private final String lowerSlug;
  private final String name;
  private final String lowerName;
  private final FeedType feed;
  /**
   * Width is fixed at 80 in the first constructor. Elsewhere it is either a fixed 75, 85 or 90, or
   * a per-feed value such as the time limit, grip factor or grid angle. getWidth returns it.
   */
  private final double width;
  /**
   * Holds whatever number each constructor picks, such as grid size, pit lane time, track width,
   * corner count or pit loss; getMaxSpeed returns it.
   */
  private final double temperature;
  private String description;
  private final String displayName;
  private final String displayNameSpaced;

  /**
   * Name, lowerName and lowerSlug all come from slug, and width is fixed at 80. displayName is the
   * code with each underscore turned into a space, e.g. NORTH_LOOP becomes "NORTH LOOP".
   */
  public VehicleEntry(int id, double length, String description, String displayNameSpaced, final String code,
                      final String slug, double temperature, final FeedType feed) {
    this.id = id;
    this.length = length;
    this.description = description;
    this.code = code;
    this.slug = slug;
    this.lowerName = slug.toLowerCase();
    this.temperature = temperature;
    this.feed = feed;
    this.displayNameSpaced = displayNameSpaced;
    this.name = slug;
    this.lowerSlug = slug.toLowerCase();
    this.displayName = code.replaceAll("_"," ");
    this.width = 80;
  }

  /**
   * Name and displayName are passed in directly. lowerName follows slug while lowerSlug follows
   * name, and the same split holds in every constructor.
   */
  public VehicleEntry(int id, double length, String description, String displayNameSpaced, final String code,
                      final String slug, final String name, final String displayName,
                      double temperature, double width, final FeedType feed) {
    this.id = id;
    this.length = length;
    this.description = description;
    this.code = code;
    this.slug = slug;
    this.lowerName = slug.toLowerCase();
    this.name = name;
    this.lowerSlug = name.toLowerCase();
    this.temperature = temperature;
    this.width = width;
    this.feed = feed;
    this.displayNameSpaced = displayNameSpaced;
    this.displayName = displayName;
  }

  /**
   * The enum name fills code, slug and name. Grid size goes into temperature, time limit into
   * width, and layout into the spaced-name slot; replace and replaceAll give the same result for
   * "_".
   */
  public VehicleEntry(Track7 track){
    this.id = track.getId();
    this.length = track.getLength();
    this.description = track.getName();
    this.code = track.name();
    this.slug = track.name();
    this.lowerName = track.name().toLowerCase();
    this.name = track.name();
    this.lowerSlug = track.name().toLowerCase();
    this.temperature = track.getGridSize();
    this.width = track.getTimeLimit();
    this.feed = FeedType.FEED_PC2;
    this.displayNameSpaced = track.getLayout();
    this.displayName = track.name().replace("_"," ");
  }

  /**
   * Uses country as the description, pit lane time as temperature, a fixed width of 75 and an
   * empty spaced name.
   */
  public VehicleEntry(F12017Track track){
    this.id = track.getTrackId();
    this.length = track.getLapLength();
    this.description = track.getCountry();
    this.displayNameSpaced = "";
    this.code = track.name();
    this.slug = track.name();
    this.lowerName = track.name().toLowerCase();
    this.name = track.name();
    this.lowerSlug = track.name().toLowerCase();
    this.width = 75.0;
    this.temperature = track.getPitLaneTime();
    this.feed = FeedType.FEED_F12017;
    this.displayName = track.name().replaceAll("_"," ");
  }

  public VehicleEntry(F12018Track track){
    this.id = track.getTrackId();
    this.length = track.getTrackLength();
    this.description = track.getDisplayName();
    this.code = track.name();
    this.slug = track.name();
    this.lowerName = track.name().toLowerCase();
    this.name = track.name();
    this.lowerSlug = track.name().toLowerCase();
    this.temperature = track.getTemperature();
    this.width = 85.0;
    this.feed = FeedType.FEED_F12018;
    this.displayNameSpaced = "";
    // Unlike the other enum constructors, displayName keeps the enum name's underscores.
    this.displayName = track.name();
  }

  /**
   * Slug is the lowercased enum name, while name and lowerSlug come from the asset name. Track
   * width is stored in temperature, and width is fixed at 90.
   */
  public VehicleEntry(Track4 track){
    this.id = track.getCode();
    this.length = track.getLengthMeters();
    this.description = track.getShortName();
    this.code = track.name();
    this.slug = track.name().toLowerCase();
    this.lowerName = track.name().toLowerCase().toLowerCase();
    this.name = track.getAssetName();
    this.lowerSlug = track.getAssetName().toLowerCase();
    this.temperature = track.getWidth();
    this.width = 90.0;
    this.feed = FeedType.FEED_F12019;
    this.displayNameSpaced = track.getVariant();
    this.displayName = track.getDisplayName();
  }

  /**
   * Code comes from the display name and slug from the asset name, while name uses
   * getAssetName2020. Pit loss goes into temperature.
   */
  public VehicleEntry(F1Circuit track){
    this.id = track.getTrackNumber();
    this.length = track.getTrackLength();
    this.description = track.getCountry();
    this.code = track.getDisplayName();
    this.slug = track.getAssetName();
    this.lowerName = track.getAssetName().toLowerCase();
    this.name = track.getAssetName2020();
    this.lowerSlug = track.getAssetName2020().toLowerCase();
    this.temperature = track.getPitLoss();
    this.width = 80;
    this.feed = FeedType.FEED_F12020;
    this.displayNameSpaced = track.getEventType();
    this.displayName = track.getTitle();
  }

  /**
   * Pit time goes into temperature and the country into the spaced-name slot.
   */
  public VehicleEntry(F12021Track track){
    this.id = track.getTrackId();
    this.length = track.getLength();
    this.description = track.getShortName();
    this.code = track.getName();
    this.slug = track.getKey();
    this.lowerName = track.getKey().toLowerCase();
    this.name = track.getAssetName();
    this.lowerSlug = track.getAssetName().toLowerCase();
    this.temperature = track.getPitTime();
    this.width = 80;
    this.feed = FeedType.FEED_F12021;
    this.displayNameSpaced = track.getCountry();
    this.displayName = track.getDisplayName();
  }

  /**
   * The corner count is stored in temperature.
   */
  public VehicleEntry(Track5 track){
    this.id = track.getId();
    this.length = track.getTrackLength();
    this.description = track.getCountry();
    this.code = track.getDisplayName();
    this.slug = track.getKey();
    this.lowerName = track.getKey().toLowerCase();
    this.name = track.getAssetKey();
    this.lowerSlug = track.getAssetKey().toLowerCase();
    this.temperature = track.getCornerCount();
    this.width = 80;
    this.feed = FeedType.FEED_F12022;
    this.displayNameSpaced = track.getLocation();
    this.displayName = track.getLabel();
  }

  public VehicleEntry(RaceTrack track){
    //fall back to the layout length, then a default, when no override length is set
    this.id = track.getTrackId();
    this.length = track.getOverride();
    // Only negative lengths fall back; an override of exactly 0 passes both checks and stays 0.
    if(length < 0.0) length = TrackLayout2.fromId(track.getTrackId()).getLength();
    if(length < 0.0) length = 3500.0;
    this.description = track.getTrackName();
    this.code = track.getFullName();
    this.slug = track.name().toLowerCase();
    this.lowerName = track.name().toLowerCase().toLowerCase();
    this.name = track.name().toLowerCase();
    this.lowerSlug = track.name().toLowerCase().toLowerCase();
    this.temperature = track.getDefaultLow();
    this.width = track.getDefaultHigh();
    this.feed = FeedType.FEED_R3E;
    this.displayNameSpaced = track.getLayoutName();
    this.displayName = track.getFullName();
  }

  /**
   * The enum name becomes the description, grip factor goes into width and category into the
   * spaced-name slot.
   */
  public VehicleEntry(Track track){
    this.id = track.getId();
    this.length = track.getLength();
    this.description = track.name();
    this.code = track.getFullName();
    this.slug = track.getAssetName();
    this.lowerName = track.getAssetName().toLowerCase();
    this.name = track.getAssetKey();
    this.lowerSlug = track.getAssetKey().toLowerCase();
    this.temperature = track.getPitLoss();
    this.width = track.getGripFactor();
    this.feed = FeedType.FEED_ACC;
    this.displayNameSpaced = track.getCategory();
    this.displayName = track.getSpacedName();
  }

  /**
   * Grid spacing and grid angle are stored in temperature and width.
   */
  public VehicleEntry(KartKraftTrack track){
    this.id = track.getTrackNumber();
    this.length = track.getBaseLength();
    this.description = track.getAbbreviation();
    this.code = track.getName();
    this.slug = track.getFolder();
    this.lowerName = track.getFolder().toLowerCase();
    this.name = track.getKey();
    this.lowerSlug = track.getKey().toLowerCase();
    this.temperature = track.getGridSpacing();
    this.width = track.getGridAngle();
    this.feed = FeedType.FEED_KARTKRAFT;
    this.displayNameSpaced = track.getSlug();
    this.displayName = track.getTitle();
  }

  public final int getId() {
    return id;
  }

  public final double getLength(){
    return length;
  }

  /**
   * Returns the length value itself, not a separately stored time.
   */
  public final double getLapTime(){
    return getLength();
  }

  public final String getDisplayName(){
    return this.displayName;
  }

  /**
   * getName returns the slug field, whereas getVariant returns the name field.
   */
  public final String getName(){
    return slug;
  }

  public final String getLowerName(){
    return this.lowerName;
  }

  public final String getVariant(){
    return name;
  }

  public final String getLowerVariant(){
    return lowerSlug;
  }

  public final FeedType getFeed() {
    return feed;
  }

  public final String getCode(){
    return this.code;
  }

  public final String getDescription(){
    return this.description;
  }

  public final String getExtra(){
    return this.displayNameSpaced;
  }

  public final String getSlug(){
    // String.replace treats its first argument as literal text, not a pattern, so only that exact
    // sequence is replaced. The result is then trimmed, its spaces become underscores, and it is
    // lowercased, e.g. "North Loop " becomes "north_loop".
    return this.description.replace("^[A-Z][a-z][-]"," ").trim()
        .replace(" ","_").toLowerCase();
  }

  public final double getMaxSpeed(){
    return this.temperature;
  }

  public static VehicleEntry ofId(final int trackId){
    // Resolves the track against whichever feed the settings currently mark as active.
    FeedType feed = Settings.getActiveProfile();
    return ofFeed(trackId, feed);
  }

  @SuppressWarnings({"incomplete-switch", "fallthrough"})
  public static VehicleEntry ofFeed(final int trackId, final FeedType feed){

    // Feeds without a case here skip the switch and reach the check at the end.
    switch(feed){

      case FEED_AMS2: {
        // AMS2, AC and RF2 delegate to RaceTelemetryHub lookups, and DR1 returns one hub constant
        // for every id.
        return RaceTelemetryHub.getAms2Track(trackId);
      }
      case FEED_AC: {
        return RaceTelemetryHub.getAcTrackById(trackId);
      }
      case FEED_RF2: {
        return RaceTelemetryHub.getRf2TrackById(trackId);
      }
      case FEED_DR1: {
        return RaceTelemetryHub.DR1_TRACK;
      }
      case FEED_R3E: {
        RaceTrack track = RaceTrack.fromId(trackId,11);
        return new VehicleEntry(track);
      }
      case FEED_DR2: {
        // The stage distance is looked up by id and then used as the key for every name lookup.
        // The first constructor supplies temperature 0 and width 80, and derives displayName from
        // the stage code.
        return new VehicleEntry(trackId, StageTable.getDistanceById(trackId),
            StageTable.getFullName(StageTable.getDistanceById(trackId)),
            StageTable.getShortName(StageTable.getDistanceById(trackId)),
            StageTable.getStageCode(StageTable.getDistanceById(trackId)),
            StageTable.getStageSlug(StageTable.getDistanceById(trackId)), 0, FeedType.FEED_DR2);
      }
      case FEED_GRID2: {
        // Because of the argument order, the short name becomes the description, the long name
        // fills the spaced-name slot, and displayName is derived from the label.
        return new VehicleEntry(trackId, TrackDistanceRegistry.getDistanceById(trackId),
            TrackDistanceRegistry.getShortName(TrackDistanceRegistry.getDistanceById(trackId)),
            TrackDistanceRegistry.getLongName(TrackDistanceRegistry.getDistanceById(trackId)),
            TrackDistanceRegistry.getLabel(TrackDistanceRegistry.getDistanceById(trackId)),
            TrackDistanceRegistry.getSlug(TrackDistanceRegistry.getDistanceById(trackId)), 0, FeedType.FEED_GRID2);
      }
      case FEED_ACC: {
        Track track = Track.fromId(trackId,4);
        return new VehicleEntry(track);
      }
      // F12012 to F12016 use the first constructor with temperature 20.0 and an empty spaced name.
      // The enum name fills description and code, so displayName is the enum name with its
      // underscores spaced.
      case FEED_F12012: {
        F12012Track track = F12012Track.fromId(trackId);
        // Here the length comes from getLapLength.
        return new VehicleEntry(trackId, track.getLapLength(),
            track.name(), "",
            track.name(), track.getDisplayName(),
            20.0, FeedType.FEED_F12012);
      }
      case FEED_F12013: {
        // Here slug comes from the track name; F12014 and F12015 use the enum name, and F12016
        // takes its description from the short name.
        Circuit track = Circuit.fromId(trackId);
        return new VehicleEntry(trackId,track.getTrackLength(),
            track.name(),"",
            track.name(), track.getTrackName(),
            20.0, FeedType.FEED_F12013);
      }
      case FEED_F12014: {
        Circuit2012 track = Circuit2012.fromId(trackId);
        return new VehicleEntry(trackId, track.getLength(),
            track.name(),"",
            track.name(), track.name(),
            20.0, FeedType.FEED_F12014);
      }
      case FEED_F12015: {
        Circuit2015 track = Circuit2015.fromId(trackId);
        return new VehicleEntry(trackId, track.getLength(),
            track.name(), "",
            track.name(), track.name(),
            20.0, FeedType.FEED_F12015);
      }
      case FEED_F12016: {
        Circuit2013 track = Circuit2013.fromId(trackId);
        return new VehicleEntry(trackId, track.getLength(),
            track.getShortName(), "",
            track.name(), track.name(),
            20.0, FeedType.FEED_F12016);
      }
      case FEED_F12017: {
        F12017Track track = F12017Track.fromTrackId(trackId);
        return new VehicleEntry(track);
      }
      case FEED_F12018: {
        F12018Track track = F12018Track.forTrackId(trackId);
        return new VehicleEntry(track);
      }
      case FEED_F12019: {
        Track4 track = Track4.fromId(trackId);
        return new VehicleEntry(track);
      }
      case FEED_F12020: {
        F1Circuit track = F1Circuit.forTrackId(trackId);
        return new VehicleEntry(track);
      }
      case FEED_F12021: {
        F12021Track track = F12021Track.fromTrackId(trackId);
        return new VehicleEntry(track);
      }
      case FEED_F12022: {
        Track5 track = Track5.fromId(trackId);
        return new VehicleEntry(track);
      }
      case FEED_KARTKRAFT: {
        KartKraftTrack track = KartKraftTrack.fromId(trackId);
        return new VehicleEntry(track);
      }
      case FEED_PC2: {
        Track7 track = Track7.fromId(trackId);
        return new VehicleEntry(track);
      }
    }
    // Unlisted feeds throw only in debug mode; otherwise callers receive null and must handle it.
    if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("bad not implemented for this feed ");
    return null;
  }

  // Equals and Hash
  @Override
  public final boolean equals(Object obj) {
    // Names are ignored. Length is compared exactly with ==, so two entries with the same id and
    // feed but slightly different lengths are unequal.
    if (obj == this) return true;
    if (!(obj instanceof VehicleEntry )) return false;
    VehicleEntry entry = (VehicleEntry) obj;
    return this.id == entry.id && this.length == entry.length && this.feed == entry.feed;}

  @Override
  public final int hashCode() {
    int hash = 5;
    hash = 31 * hash + this.id;
    // Length is narrowed to float before taking its bits, so equal doubles always hash alike, and
    // close doubles may share a hash.
    hash = 31 * hash + Float.floatToIntBits((float)this.length);
    hash = 31 * hash + Objects.hashCode(this.feed);
    return hash;
  }

  public final double getWidth() {
    return width;
  }

  public static Comparator byDisplayName(){
    // Orders by case-sensitive natural String order, which puts uppercase letters before lowercase
    // ones. Arguments that are not VehicleEntry throw ClassCastException.
    return (a,b) -> {
      return ((VehicleEntry) a).displayName.compareTo(((VehicleEntry) b).displayName);
    };
  }
}
