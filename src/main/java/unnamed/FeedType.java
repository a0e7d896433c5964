package unnamed;

/**
 * Each feed has a distinct numeric code, but ports are shared: 20777 serves fifteen feeds, 5606
 * serves AMS2 and PC2, and 10101 serves R3E and RF2. A port alone cannot identify a feed.
 * packetName and configKey repeat across feeds too.
 */
public enum FeedType {
  FEED_NOT_SET(0, 0, "Not set", "Not set", "not_set", "ns", "NTST", "NS"),
  FEED_AC(49, 9995, "Assetto Corsa", "AC", "ac", "AC", "AC", "AC", 50),
  FEED_ACC(50, 9996, "Assetto Corsa Competizione", "ACC", "acc", "ACC", "ACC", "ACC", 50),
  FEED_AMS2(70, 5606, "Automobilista 2", "AMS2", "ams2", "ams2", "AMS2", "AMS2", 30),
  FEED_DR1(39, 20777, "DiRT Rally 1.0", "DiRT Rally 1.0", "dirt_rally", "DirtRally", "DirtRally10", "DR1"),
  FEED_DR2(40, 20777, "DiRT Rally 2.0", "DiRT Rally 2.0", "dirt_rally", "DirtRally", "DirtRally20", "DR2"),
  FEED_GRID2(41, 20777, "Grid 2", "Grid 2", "grid2", "Grid2", "Grid2", "GR2"),
  FEED_F12012(2012, 20777, "Codemasters F1 2012", "F1 2012", "f1_2012", "f1", "F12012", "12"),
  FEED_F12013(2013, 20777, "Codemasters F1 2013", "F1 2013", "f1_2013", "f1", "F12013", "13"),
  FEED_F12014(2014, 20777, "Codemasters F1 2014", "F1 2014", "f1_2014", "f1", "F12014", "14"),
  FEED_F12015(2015, 20777, "Codemasters F1 2015", "F1 2015", "f1_2015", "f1", "F12015", "15"),
  FEED_F12016(2016, 20777, "Codemasters F1 2016", "F1 2016", "f1_2016", "f1", "F12016", "16"),
  FEED_F12017(2017, 20777, "Codemasters F1 2017", "F1 2017", "f1_2017", "f1", "F12017", "17"),
  FEED_F12018(2018, 20777, "Codemasters F1 2018", "F1 2018", "f1_2018", "f12018", "F12018", "18"),
  FEED_F12019(2019, 20777, "Codemasters F1 2019", "F1 2019", "f1_2019", "f12019", "F12019", "19"),
  FEED_F12020(2020, 20777, "Codemasters F1 2020", "F1 2020", "f1_2020", "f12020", "F12020", "20"),
  FEED_F12021(2021, 20777, "Codemasters F1 2021", "F1 2021", "f1_2021", "f12021", "F12021", "21"),
  FEED_F12022(2022, 20777, "EA F1 22", "F1 22", "f1_2022", "f12022", "F12022", "F122"),
  FEED_F12023(2023, 20777, "EA F1 23", "F1 23", "f1_2023", "f12023", "F12023", "F123"),
  FEED_KARTKRAFT(80, 5000, "Black Delta's KartKraft", "KartKraft", "kartkraft", "kartkraft", "KartKraft", "KK", 90),
  FEED_PC2(30, 5606, "Project Cars 2", "PC 2", "pc2", "PC2", "PC2", "PC2", 30),
  FEED_R3E(91, 10101, "RaceRoom Racing Experience", "R3E", "r3e", "R3E", "R3E", "R3", 130),
  FEED_RF2(90, 10101, "rFactor2", "RF 2", "rf2", "RF2", "RF2", "RF2", 120),
  FEED_GENERIC(1, 9999, "Generic", "GEN", "gen", "GEN", "GEN", "GEN");

  private final int code;
  private final int port;
  private final String displayName;
  private final String shortName;
  private final String configKey;
  private final String packetName;
  private final String protocolName;
  private final String tag;
  private final int extraValue;

  /**
   * Feeds built with this constructor report 0 from getExtraValue.
   */
  FeedType(int code, int port, String displayName, String shortName, String configKey, String packetName, String protocolName, String tag) {
    this.code = code;
    this.port = port;
    this.displayName = displayName;
    this.shortName = shortName;
    this.configKey = configKey;
    this.packetName = packetName;
    this.protocolName = protocolName;
    this.tag = tag;
    this.extraValue = 0;
  }

  FeedType(int code, int port, String displayName, String shortName, String configKey, String packetName, String protocolName, String tag, int extraValue) {
    this.code = code;
    this.port = port;
    this.displayName = displayName;
    this.shortName = shortName;
    this.configKey = configKey;
    this.packetName = packetName;
    this.protocolName = protocolName;
    this.tag = tag;
    this.extraValue = extraValue;
  }

  public final int getCode() {
    return this.code;
  }

  public final int getPort() {
    return this.port;
  }

  public final String getDisplayName() {
    return this.displayName;
  }

  public final String getShortName() {
    return this.shortName;
  }

  public final String getConfigKey() {
    return this.configKey;
  }

  /**
   * Prefixes an underscore and upper-cases using the default locale: "ams2" gives "_AMS2".
   * FEED_DR1 and FEED_DR2 share "dirt_rally" and so yield the same key.
   */
  public final String getUpperConfigKey() {
    return "_" + this.configKey.toUpperCase();
  }

  public final String getPacketName() {
    return this.packetName;
  }

  public final String getProtocolName() {
    return this.protocolName;
  }

  public final String getTag() {
    return this.tag;
  }

  public final int getExtraValue() {
    return this.extraValue;
  }

  public final boolean isF12012() {
    return this == FEED_F12012;
  }

  public final boolean isF12013() {
    return this == FEED_F12013;
  }

  public final boolean isF12014() {
    return this == FEED_F12014;
  }

  public final boolean isF12017() {
    return this == FEED_F12017;
  }

  public final boolean isF12018() {
    return this == FEED_F12018;
  }

  public final boolean isF12019() {
    return this == FEED_F12019;
  }

  public final boolean isF12020() {
    return this == FEED_F12020;
  }

  public final boolean isF12021() {
    return this == FEED_F12021;
  }

  public final boolean isF12022() {
    return this == FEED_F12022;
  }

  public final boolean isF12023() {
    return this == FEED_F12023;
  }

  public final boolean isAms2OrPc2() {
    return this.isAms2() || this.isPc2();
  }

  public final boolean isAms2() {
    return this == FEED_AMS2;
  }

  public final boolean isGrid2() {
    return this == FEED_GRID2;
  }

  public final boolean isPc2() {
    return this == FEED_PC2;
  }

  public final boolean isR3e() {
    return this == FEED_R3E;
  }

  public final boolean isRf2() {
    return this == FEED_RF2;
  }

  public final boolean isAcc() {
    return this == FEED_ACC;
  }

  public final boolean isAc() {
    return this == FEED_AC;
  }

  public final boolean isAcFamily() { return isAc() || isAcc(); }

  public final boolean isProjectCars() { return isAms2OrPc2(); }

  public final boolean isRaceRoom() { return isR3e(); }

  /**
   * Covers 2018 to 2022. FEED_F12023 is in neither this group nor isLegacyF1, so isCodemastersF1
   * is false for it.
   */
  public final boolean isRecentF1() {
    return this.isF12018() || this.isF12019() || this.isF12020() || this.isF12021() || this.isF12022();
  }

  /**
   * Covers 2012 through 2017.
   */
  public final boolean isLegacyF1() {
    return this.isF12012() || this.isF12013() || this.isF12014() || this == FEED_F12015 || this == FEED_F12016 || this.isF12017();
  }

  public final boolean isCodemastersF1() {
    return this.isLegacyF1() || this.isRecentF1();
  }

  public final boolean isF1OrDirt() {
    // Adds FEED_GRID2, FEED_DR1 and FEED_DR2 to the F1 feeds of both groups.
    return this.isCodemastersF1() || this.isRallyOrLegacy();
  }

  public final boolean isNotCodemastersF1() {
    return !this.isCodemastersF1();
  }

  public final boolean isDr1() {
    return this == FEED_DR1;
  }

  public final boolean isDr2() {
    return this == FEED_DR2;
  }

  public final boolean isDirtRally() {
    return this.isDr1() || this.isDr2();
  }

  public final boolean isKartKraft() {
    return this == FEED_KARTKRAFT;
  }

  public final boolean isRallyOrLegacy() {
    // Overlaps isLegacyF1 on 2012 to 2014.
    return this.isF12012() || this.isF12013() || this.isF12014()  || this.isGrid2() || this.isDr1() || this.isDr2();
  }

  public final boolean isSupportedTelemetry() {
    // FEED_ACC is not in this set.
    return this.isAc() || this.isR3e() || this.isRf2() || this.isAms2OrPc2();
  }

  public final boolean isNotRallyOrKart() {
    return (!this.isRallyOrLegacy() && !this.isKartKraft());
  }

  public final boolean isSimpleFeed() {
    // True for FEED_NOT_SET and FEED_GENERIC, and for every F1 feed from 2015 on, including 2023.
    return !this.isRallyOrLegacy() && !this.isAcc() && !this.isKartKraft() && !this.isR3e();
  }

  public final boolean isSpecialFeed() {
    // Adds FEED_F12017 to the rally/legacy group and the kart feed.
    return this.isRallyOrLegacy() || this.isKartKraft() || this.isF12017();
  }

  public final boolean isNonDirtFeed() {
    // isRallyOrLegacy already covers DR1, DR2 and GRID2, so this is true exactly when
    // isNotRallyOrKart is false.
    return this.isDr1() || this.isDr2() || this.isGrid2() || this.isKartKraft() || this.isRallyOrLegacy();
  }

  // Names the views and decoders use for the predicates above.
  public final String getName() { return this.getDisplayName(); }
  public final boolean isAccFeed() { return this.isAcc(); }
  public final boolean isOpponentMode() { return this.isAcc(); }
  public final boolean isPressureFocused() { return this.isAcc(); }
  public final boolean usesWideWheelSkidRange() { return this.isAcc(); }
  public final boolean hasNoCarcassTemperature() { return this.isAc(); }
  public final boolean isAms2Feed() { return this.isAms2(); }
  public final boolean isPc2Feed() { return this.isPc2(); }
  public final boolean isPcarsFamilyFeed() { return this.isAms2OrPc2(); }
  public final boolean isShmem() { return this.isAms2OrPc2(); }
  public final boolean usesCompactSuspensionValues() { return this.isAms2OrPc2(); }
  public final boolean isR3eFeed() { return this.isR3e(); }
  public final boolean usesHighTyrePressureScale() { return this.isR3e(); }
  public final boolean isRf2Feed() { return this.isRf2(); }
  public final boolean isRFactor2() { return this.isRf2(); }
  public final boolean reportsTyrePressureInKpa() { return this.isRf2(); }
  public final boolean isF12020Game() { return this.isF12020(); }
  public final boolean isF12021Game() { return this.isF12021(); }
  public final boolean isF12022Game() { return this.isF12022(); }
  public final boolean supportsErs() { return this.isRecentF1(); }
  public final boolean hasErs() { return this.isRecentF1(); }
  public final boolean hasExtraOptions() { return this.isRecentF1(); }
  public final boolean usesHighBrakeTemperatures() { return this.isCodemastersF1(); }
  public final boolean isRally() { return this.isDirtRally(); }
  public final boolean isGrid() { return this.isGrid2(); }
  public final boolean isEmptyFeed() { return this.isRallyOrLegacy(); }
  public final boolean isNoOpponentData() { return this.isNonDirtFeed(); }
  // Names the opponent lap recorder and exporter use: ACC broadcasts positions and speeds only, so
  // its opponent laps need the lap distance rescaled and the brake estimated; AC keeps per-car
  // sector times in AcData.
  public final boolean isRecordAll() { return this.isAcc(); }
  public final boolean isLapDistanceScalingEnabled() { return this.isAcc(); }
  public final boolean acceptsRepeatedSpeed() { return this.isAcc(); }
  public final boolean isBrakeEstimationEnabled() { return this.isAcc(); }
  public final boolean acceptsAnyPacket() { return this.isAms2OrPc2(); }
  public final boolean isSectorTimeLookupEnabled() { return this.isAc(); }
  public final boolean isExportEnabled() { return this.isRecentF1(); }
  // Names the race history uses: the games whose laps carry a team or tyre name as label (the
  // same set insertLapRow labels by name), and the feeds whose empty car slots it skips.
  public final boolean isLabelPrimary() { return this.isAcFamily(); }
  public final boolean isLabelSecondary() { return this.isAms2OrPc2() || this.isRf2(); }
  public final boolean isSessionInName() { return this.isRallyOrLegacy(); }
  public final boolean isLapsOnly() { return this.isAcFamily(); }
  public final boolean isTimesOnly() { return this.isAms2OrPc2(); }
  public final boolean isPitOnly() { return this.isRecentF1(); }
  // The time trial's extra column shows the same lap labels.
  public final boolean isGapMode() { return this.isLabelPrimary(); }
  public final boolean isSectorGapMode() { return this.isLabelSecondary(); }
  // The time trial's tyre column looks these games' compounds up in TyreCompound6 (PC2's list); the
  // other games go to their own list through SimFeed.
  public final boolean isTyreCompoundMode() { return this.isAms2OrPc2(); }
  // Names the colour palette uses: the F1 feeds have the hot brake bands and team colours (2019
  // multiplayer and 2020 generic teams get lane colours), the other sims colour cars by number.
  public final boolean isExtendedRangeMode() { return this.usesHighBrakeTemperatures(); }
  public final boolean isMpSeries() { return this.isF12019(); }
  public final boolean isF1Series() { return this.isF12020(); }
  public final boolean isGridLimited() { return this.isAc(); }
  public final boolean isCarNumberMode() { return this.isAcc(); }
  public final boolean isPositionNumberMode() { return this.isR3e(); }
  public final boolean usesNumberPalette() { return this.isAms2OrPc2(); }
  public final boolean usesPositionPalette() { return this.isRf2(); }
  // Names the Driving view's traction dial uses. The F1 feeds from 2018 bring their own dial
  // angles at full radius (the same 4 as the default). R3E is the feed CarTelemetry inverts the
  // heading axis for, so its dial flips red and puts the accent at its heading. rF2 fills no
  // velocity vector, so its heading dot would only repeat the yaw. AMS2/PC2 yaw turns the other
  // way to their velocity heading. ACC traces with AC's subtle fill.
  public final boolean isLargeScale() { return this.isRecentF1(); }
  public final boolean isInverted() { return this.isR3e(); }
  public final boolean hidesGreenDot() { return this.isRf2(); }
  public final boolean usesAltGreen() { return this.isAms2OrPc2(); }
  public final boolean isFillHighlight() { return this.isAcc(); }
  // Names the Driving view's slip bars use, by how the wheel speed each feed passes compares with
  // its car speed: AMS2/PC2 scale tyre rps by the receiver's radius, AC and ACC give true km/h
  // (fine scale), rally and the older Codemasters feeds slip more, R3E passes raw tyre rps, and
  // F1 2020 to 2022 pass suspension position, so their ratio sits near -1 (coarse scale).
  public final boolean isPrimaryMode() { return this.isAms2OrPc2(); }
  public final boolean isFineMode() { return this.isAcFamily(); }
  public final boolean isStandardMode() { return this.isRallyOrLegacy(); }
  public final boolean isHalfScaleMode() { return this.isR3e(); }
  public final boolean isCoarseMode() { return this.isF12020() || this.isF12021() || this.isF12022(); }
  // Names the race views use. AMS2 and PC2 read their formation lap from the session type, so
  // the opponents' distance keeps counting through it; the F1 feeds' formation lap is skipped.
  public final boolean isDistanceTrackedUnderSafetyCar() { return this.isAms2OrPc2(); }
  // ACC's per-car broadcast laps can repeat an older lap count, so only a higher one starts a lap.
  public final boolean requiresIncreasingLap() { return this.isAcc(); }
  // The F1 feeds from 2018 on record, like F1 22, every car past its first lap.
  public final boolean isRecordRacing() { return this.isRecentF1(); }
  // The race history rows: AC/ACC and AMS2/PC2 skip empty car slots (isLapsOnly, isTimesOnly),
  // so their rows follow the driver count; AMS2/PC2 carry no race numbers for the legend.
  public final boolean isExtendedField() { return this.isLapsOnly(); }
  public final boolean isCompact() { return this.isTimesOnly(); }
  // ACC fields mix GT3, GT4 and cup cars, so the lap chart keeps a fixed, flatter scale.
  public final boolean isLowDetail() { return this.isAcc(); }
  // F1 23 sends the F1 fuel mix but lies outside isCodemastersF1.
  public final boolean isFuelMixFeed() { return this.isF12023(); }
  // With isEmptyFeed and isKartKraft this makes the isSpecialFeed set, whose fuel box stays blank.
  public final boolean isDataLimited() { return this.isF12017(); }

}
