/*
 * Keeps a static registry of named math channels and eight filter slots, and stores both in two
 * XML properties files. load reads mathChannels.xml into the channel map first, then reads
 * ud_Channels.xml and binds its U_n entries to those channels by name, so the math file must be
 * read first. save writes the math file, and writes the user file only if the math file succeeded.
 * readValue and solveChannel work out channel values from a CarTelemetry sample, with nested math
 * channels solved recursively. checkSlot tests one sample against a slot's filter and says whether
 * to drop it.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import parser.Variable;

public final class ChannelRegistry {

    /**
     * math channels by name
     */
    private static HashMap channels = new HashMap();

    /**
     * properties read from the mathChannels.xml file
     */
    private static Properties mathProperties = new Properties();

    /**
     * user mapping properties read from the ud_Channels.xml file
     */
    private static Properties userProperties = new Properties();

    /**
     * slots for filters
     */
    private static final TelemetryExpression[] slots = new TelemetryExpression[8];

    /**
     * Runs both loaders even if the first throws. Only an exception makes the result false; a
     * loader that returns false, as for a missing file, still leaves it true.
     */
    public static boolean load() {
        boolean result = true;
        try {
            loadMathChannels();
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            result = false;
        }

        try {
            // Must run after the math load, because user mappings can only bind to channel names
            // already in the map.
            loadUserChannels();
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            result = false;
        }

        return result;
    }

    /**
     * Returns true only when the file exists and parses; a missing file returns before any channel
     * is touched.
     */
    private static boolean loadMathChannels() {
        boolean result = false;
        // A fresh object, so keys from an earlier load do not come back when the file has since
        // lost them.
        mathProperties = new Properties();
        String fileName;

        File file = new File(RaceTelemetryHub.getSettingsDir() + "mathChannels.xml");
        MessagePane.appendMessage("loading " + file.getAbsolutePath(), ColorPalette.getContrastText());
        if (!file.exists()) {
            return false;
        }
        try (FileInputStream stream = new FileInputStream(file.getAbsolutePath())) {
            mathProperties.loadFromXML(stream);
            result = true;
            //loadFromXML closes the stream
        } catch (IOException ioe) {
            //unreadable file: result stays false
        }
        // Only keys with the "M_" prefix become channels; other keys stay in mathProperties but
        // get no expression.
        if (!mathProperties.isEmpty()) {
            for (String s : mathProperties.stringPropertyNames()) {
                fileName = s;
                if (fileName.startsWith("M_")) {
                    mathProperties.getProperty(fileName).contains("|");
                    // A value without "!" is a bare expression text and is stored with no options.
                    if(!mathProperties.getProperty(fileName).contains("!")) {
                        channels.put(fileName, new TelemetryExpression(fileName, mathProperties.getProperty(fileName)));
                    } else {
                        //stored as options!expression
                        String[] split = mathProperties.getProperty(fileName).split("!");
                        // With "!" present, the part before it is the options and the part after
                        // it is the expression, the same form writeMathChannels produces, so
                        // "opts!f=@(B_a);B_a;" becomes options "opts" and expression
                        // "f=@(B_a);B_a;".
                        channels.put(fileName, new TelemetryExpression(fileName, split[1], split[0], true));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads from the feed settings directory, not the directory that holds the math file; a
     * missing file returns false and no slots are changed.
     */
    private static boolean loadUserChannels() {
        boolean result = false;
        userProperties = new Properties();

        File file = new File(RaceTelemetryHub.getSettingsFeedDir() + "ud_Channels.xml");
        if (!file.exists()) {
            return false;
        }
        try (FileInputStream stream = new FileInputStream(file.getAbsolutePath())) {
            userProperties.loadFromXML(stream);
            result = true;
            //loadFromXML closes the stream
        } catch (IOException ioe) {
            //unreadable file: result stays false
        }
        // Runs even when parsing failed, and then sees an empty property set and does nothing.
        applyUserMappings();
        return result;
    }

    /**
     * Returns the map's live key view, so channels added later show up in it and no copy is made.
     */
    public static Set channelNames() {
        return channels.keySet();
    }

    /**
     * Binds each "U_n" entry to slot n-1 by looking up the channel named in its value; a value
     * that names no loaded channel leaves that slot as it was.
     */
    private static boolean applyUserMappings() {
        if (!userProperties.isEmpty()) {
            for (String s : userProperties.stringPropertyNames()) {
                String fileName = s;
                if (fileName.startsWith("U_")) {
                    try {
                        // Example: key "U_3" gives substring "3", so slot index 2; a non-numeric
                        // suffix such as "U_x" is logged and skipped.
                        int slotNumber = Integer.parseInt(fileName.substring(2)) - 1;
                        // The slot receives the same TelemetryExpression object held in the
                        // channel map, not a copy, so the slot and the channel share state.
                        if (channels.containsKey(userProperties.getProperty(fileName))) {
                            TelemetryExpression te = (TelemetryExpression) channels.get(userProperties.getProperty(fileName));
                            slots[slotNumber] = te;
                         }
                    } catch (NumberFormatException e) {
                        RaceTelemetryHub.logException(e);
                    }
                }

            }
        }
        return false;
    }

    /**
     * Stores a new expression built from the name and options in the slot whatever it held before;
     * the result is always true. slotNumber must be 0 to 7.
     */
    public static boolean setSlot(int slotNumber, String slot, String options) {
        if (slots[slotNumber] != null) {
            TelemetryExpression teSlot = new TelemetryExpression(slot, options);
            slots[slotNumber] = teSlot;
        } else {
            TelemetryExpression teSlot = new TelemetryExpression(slot, options);
            slots[slotNumber] = teSlot;
        }
        return true;
    }

    /**
     * Writes the math file first; the user file is written only if that succeeded, and the result
     * is false if either write fails.
     */
    public static boolean save() {
        boolean res = writeMathChannels();
        if (res)
            res = writeUserChannels();
        return res;
    }

    /**
     * Rewrites the whole file each time from the in-memory channel map, so an entry that is not
     * written here is gone from disk after the save.
     */
    private static boolean writeMathChannels() {
        boolean result = false;
        String fileName = RaceTelemetryHub.getSettingsDir() + "mathChannels.xml";
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8))) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n");
            writer.write("<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n");
            writer.write("<properties>\n");
            writer.write("<!-- USER DEFINED MATH CHANNELS BELOW -->\n");
            writer.write("<!-- THIS FILE GETS GENERATED AND REWRITTEN AUTOMATICALLY -->\n");
            writer.write("<!-- IF YOU DO NOT KNOW WHAT YOU ARE DOING -->\n");
            writer.write("<!-- DON'T EDIT THIS FILE -->\n");

            // HashMap order, so entries are written in no fixed order from one save to the next.
            for (Map.Entry m : (Set<Map.Entry>) channels.entrySet()) {
                // Only expressions in the "f=@(...)" form that buildFormula produces are saved;
                // any other expression is reported to the console in debug mode and not written.
                if (((TelemetryExpression) m.getValue()).getExpressionText().startsWith("f=@(")) {
                    if(((TelemetryExpression) m.getValue()).isUseOptions()) {
                        // Saved as options, "!", then expression, which loadMathChannels splits
                        // apart again on "!".
                        writeEntry(writer, (String) m.getKey(), (((TelemetryExpression) m.getValue()).getOptions() + "!" + ((TelemetryExpression) m.getValue()).getExpressionText()));
                    } else {
                        writeEntry(writer, (String) m.getKey(), (((TelemetryExpression) m.getValue()).getExpressionText()));                        
                    }
                } else {
                    if (RaceTelemetryHub.isDebugMode()) {
                        System.out.println("MUST FIX " + LocalTime.now() + " : " + ((String) m.getKey()) + " " + ((TelemetryExpression) m.getValue()).getExpressionText());                                                
                    }
                }
            }
            writer.write("</properties>\n");
            writer.flush();
            result = true;
        }  catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
        return result;
    }

    /**
     * Rebuilds the U_n mappings from the current slots; if an exception is caught the file may be
     * left partly written and the result is false.
     */
    private static boolean writeUserChannels() {
        boolean result = false;
        // Used as a set of channel names already written, so that each name is written at most
        // once.
        HashMap writtenKeys = new HashMap();
        String fileName = RaceTelemetryHub.getSettingsFeedDir() + "ud_Channels.xml";
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8))) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n");
            writer.write("<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n");
            writer.write("<properties>\n");
            writer.write("<!-- USER DEFINED CHANNELS MAPPING BELOW -->\n");
            writer.write("<!-- THIS FILE GETS GENERATED AND REWRITTEN AUTOMATICALLUY -->\n");
            writer.write("<!-- IF YOU DO NOT KNOW WHAT YOU ARE DOING -->\n");
            writer.write("<!-- DON'T EDIT THIS FILE -->\n");
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] != null) {
                    // If slots 1 and 4 both hold channel "M_a", only U_2 is written, and after a
                    // reload slot 4 gets no mapping from this file.
                    if (!writtenKeys.containsKey(slots[i].getName())) {
                        // The slot name is saved, not its expression, so on reload it binds only
                        // if a math channel with that name exists.
                        writeEntry(writer, "U_" + (i + 1), slots[i].getName());
                        writtenKeys.put(slots[i].getName(), slots[i].getName());
                    }
                }
            }
            writer.write("</properties>\n");
            writer.flush();
            result = true;
        }  catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
        return result;
    }

    /**
     * Records the key and value in mathProperties, then writes that stored value back out as one
     * escaped XML entry line.
     */
    private static void writeEntry(BufferedWriter writer, String property, String format) throws IOException {
        mathProperties.setProperty(property, format);
        writer.write("<entry key=\"" + escapeXml(property) + "\">" + escapeXml(mathProperties.getProperty(property)) + "</entry>\n");
    }

    /**
     * "&" is replaced first so that the entities added for the other characters are not escaped
     * again; for example "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Same as the four-argument form with empty options and useOptions false, so a save writes the
     * expression without the "!" prefix.
     */
    public static void addChannel(String channelName, String expression) {
        addChannel(channelName, expression, "", false);
    }
    /**
     * Replaces any channel already stored under the same name; the change reaches disk only when
     * save is called.
     */
    public static void addChannel(String channelName, String expression, String options, boolean useOptions) {
        channels.put(channelName, new TelemetryExpression(channelName, expression, options, useOptions));
    }

    /**
     * Returns null both for an unknown name and for a name mapped to null.
     */
    public	static TelemetryExpression getChannel(String channelName) {
        TelemetryExpression te = null;

        if (channels.get(channelName) != null) {
            te = (TelemetryExpression) channels.get(channelName);
        } else
            return null;

        return te;
    }

    /**
     * Returns "" for an unknown channel.
     */
    public static String getChannelText(String channelName) {

        if (channels.get(channelName) != null) {
            //the text is semicolon separated, the part after the first semicolon is the expression
            String[] split = ((TelemetryExpression) channels.get(channelName)).getExpressionText().split(";");
            // Example: "f=@(B_speed,M_x);B_speed*2+M_x;" splits into two parts, since split drops
            // trailing empty strings, and "B_speed*2+M_x" is returned; text with no ";" is
            // returned whole.
            if (split.length>1) {
                return split[1];
            } else {
                return ((TelemetryExpression) channels.get(channelName)).getExpressionText();
            }
        } else
            return "";
    }

    /**
     * Builds "f=@(vars);expression;" from a plain expression; names that start with "B_" or "M_"
     * become parameters in the order they appear, and repeats are listed again.
     */
    public static String buildFormula(String te2) {
        String formula = "";
        String stripped = te2.trim();
        stripped = stripped.replace(" ", "");
        int cnt = 0;
        ArrayList varList = new ArrayList();
        // Splits on any character that is not a letter, digit, underscore, whitespace or colon, so
        // operators and brackets split the text while numbers stay as tokens that fail the prefix
        // test.
        for (String varExp : stripped.split("[^a-zA-Z_\\d\\s:]")) {
            //ignore numbers and delimiters as they are not vars
            //though we will use them in building our
            //formula
            if (varExp.startsWith("B_") || varExp.startsWith("M_")) {
                // Example: "B_speed * 2 + M_x" loses its spaces, gives tokens B_speed, 2 and M_x,
                // and yields "f=@(B_speed,M_x);B_speed*2+M_x;".
                if (cnt == 0)
                    formula += "f=@(";
                if (cnt > 0)
                    formula += ",";
                formula += varExp;
                //create a list of our variable expressions
                varList.add(varExp);
                cnt++;
            }
        }
        // With no B_ or M_ names, no header is added, so "1+2" yields only "1+2;".
        if (cnt > 0)
            formula += ");";
        formula += te2;
        formula += ";";
        // The original text with its spaces is appended above, so the spaces are stripped again
        // here from the whole result.
        return formula.replaceAll(" ", "");
    }

    /**
     * i must be 0 to 7; the result is null for an empty slot.
     */
    public static TelemetryExpression getSlot(int i) {
        return slots[i];
    }

    /**
     * Returns true when the sample should be dropped. Slot i must hold a filter, since its filter
     * type and scope are read without a null check.
     */
    public static boolean checkSlot(int i, CarTelemetry curCar) {
        double value = 0.0;
        CarTelemetry ct = curCar;
        boolean discardSample = false;

        // Maps the filter type to one numeric reading of the car; any type without a case reads as
        // 0.0.
        switch (slots[i].getFilterType()) {
            case bCurrentLapInvalid:
                value = ct.getLapValidityValue();
                break;
            case fBrakePercentage:
                value = ct.getBrake();
                break;
            case fBrakeTemperatureFrontLeft:
                value = ct.getBrakeTemperature(Wheel.FRONT_LEFT);
                break;
            case fBrakeTemperatureFrontRight:
                value = ct.getBrakeTemperature(Wheel.FRONT_RIGHT);
                break;
            case fBrakeTemperatureRearLeft:
                value = ct.getBrakeTemperature(Wheel.REAR_LEFT);
                break;
            case fBrakeTemperatureRearRight:
                value = ct.getBrakeTemperature(Wheel.REAR_RIGHT);
                break;
            case fClutch:
                value = ct.getClutch();
                break;
            case fDistance:
                value = ct.getDistance();
                break;
            case fERSSpent:
                value = ct.getErsSpentValue();
                break;
            case fEngineRevs:
                value = ct.getEngineRevs();
                break;
            case fEngineTemperature:
                value = ct.getEngineTemperature();
                break;
            case fFuelRemaining:
                value = ct.getFuelRemaining();
                break;
            case fGForceLatitudinal:
                value = ct.getGForceLateral();
                break;
            case fGForceLongitudinal:
                value = ct.getGForceLongitudinal();
                break;
            case fGForceVertical:
                value = ct.getGForceVertical();
                break;
            case fHandbrake:
                value = ct.getAuxIntH();
                break;
            case fKERSLevel:
                value = ct.getKersLevel();
                break;
            case fLapDistance:
                value = ct.getLapDistance();
                break;
            case fLapTime:
                value = ct.getLapTime();
                break;
            case fMGUHHarvested:
                value = ct.getMguHValue();
                break;
            case fMGUKHarvested:
                value = ct.getMguKValue();
                break;
            case fPitch:
                value = ct.getPitchValue();
                break;
            case fRoll:
                value = ct.getRollValue();
                break;
            case fSector1Time:
                value = ct.getSector1Time();
                break;
            case fSector2Time:
                value = ct.getSector2Time();
                break;
            case fSpeed:
                value = ct.getSpeed();
                break;
            case fSteer:
                value = ct.getSteer();
                break;
            case fSuspensionAccelerationFrontLeft:
                value = ct.getSuspensionAcceleration(Wheel.FRONT_LEFT);
                break;
            case fSuspensionAccelerationFrontRight:
                value = ct.getSuspensionAcceleration(Wheel.FRONT_RIGHT);
                break;
            case fSuspensionAccelerationRearLeft:
                value = ct.getSuspensionAcceleration(Wheel.REAR_LEFT);
                break;
            case fSuspensionAccelerationRearRight:
                value = ct.getSuspensionAcceleration(Wheel.REAR_RIGHT);
                break;
            case fSuspensionPositionFrontLeft:
                value = ct.getSuspensionPosition(Wheel.FRONT_LEFT);
                break;
            case fSuspensionPositionFrontRight:
                value = ct.getSuspensionPosition(Wheel.FRONT_RIGHT);
                break;
            case fSuspensionPositionRearLeft:
                value = ct.getSuspensionPosition(Wheel.REAR_LEFT);
                break;
            case fSuspensionPositionRearRight:
                value = ct.getSuspensionPosition(Wheel.REAR_RIGHT);
                break;
            case fSuspensionVelocityFrontLeft:
                value = ct.getSuspensionVelocity(Wheel.FRONT_LEFT);
                break;
            case fSuspensionVelocityFrontRight:
                value = ct.getSuspensionVelocity(Wheel.FRONT_RIGHT);
                break;
            case fSuspensionVelocityRearLeft:
                value = ct.getSuspensionVelocity(Wheel.REAR_LEFT);
                break;
            case fSuspensionVelocityRearRight:
                value = ct.getSuspensionVelocity(Wheel.REAR_RIGHT);
                break;
            case fThrottlePercentage:
                value = ct.getThrottle();
                break;
            case fTorque:
                value = ct.getAuxIntI();
                break;
            case fTyreCarcassTemperatureFrontLeft:
                value = ct.getCarcassTemperature(Wheel.FRONT_LEFT);
                break;
            case fTyreCarcassTemperatureFrontRight:
                value = ct.getCarcassTemperature(Wheel.FRONT_RIGHT);
                break;
            case fTyreCarcassTemperatureRearLeft:
                value = ct.getCarcassTemperature(Wheel.REAR_LEFT);
                break;
            case fTyreCarcassTemperatureRearRight:
                value = ct.getCarcassTemperature(Wheel.REAR_RIGHT);
                break;
            case fTyrePressureFrontLeft:
                value = ct.getTyrePressure(Wheel.FRONT_LEFT);
                break;
            case fTyrePressureFrontRight:
                value = ct.getTyrePressure(Wheel.FRONT_RIGHT);
                break;
            case fTyrePressureRearLeft:
                value = ct.getTyrePressure(Wheel.REAR_LEFT);
                break;
            case fTyrePressureRearRight:
                value = ct.getTyrePressure(Wheel.REAR_RIGHT);
                break;
            case fTyreTemperatureFrontLeft:
                value = ct.getTyreTemperature(Wheel.FRONT_LEFT);
                break;
            case fTyreTemperatureFrontRight:
                value = ct.getTyreTemperature(Wheel.FRONT_RIGHT);
                break;
            case fTyreTemperatureRearLeft:
                value = ct.getTyreTemperature(Wheel.REAR_LEFT);
                break;
            case fTyreTemperatureRearRight:
                value = ct.getTyreTemperature(Wheel.REAR_RIGHT);
                break;
            case fTyreWearFrontLeft:
                value = ct.getTyreWear(Wheel.FRONT_LEFT);
                break;
            case fTyreWearFrontRight:
                value = ct.getTyreWear(Wheel.FRONT_RIGHT);
                break;
            case fTyreWearRearLeft:
                value = ct.getTyreWear(Wheel.REAR_LEFT);
                break;
            case fTyreWearRearRight:
                value = ct.getTyreWear(Wheel.REAR_RIGHT);
                break;
            case fWheelSlipFrontLeft:
                value = ct.getWheelSlipValue(Wheel.FRONT_LEFT);
                break;
            case fWheelSlipFrontRight:
                value = ct.getWheelSlipValue(Wheel.FRONT_RIGHT);
                break;
            case fWheelSlipRearLeft:
                value = ct.getWheelSlipValue(Wheel.REAR_LEFT);
                break;
            case fWheelSlipRearRight:
                value = ct.getWheelSlipValue(Wheel.REAR_RIGHT);
                break;
            case fWheelSpeedFrontLeft:
                value = ct.getWheelSpeed(Wheel.FRONT_LEFT);
                break;
            case fWheelSpeedFrontRight:
                value = ct.getWheelSpeed(Wheel.FRONT_RIGHT);
                break;
            case fWheelSpeedRearLeft:
                value = ct.getWheelSpeed(Wheel.REAR_LEFT);
                break;
            case fWheelSpeedRearRight:
                value = ct.getWheelSpeed(Wheel.REAR_RIGHT);
                break;
            case fX:
                value = ct.getPosX();
                break;
            case fY:
                value = ct.getPosY();
                break;
            case fYaw:
                value = ct.getYawValue();
                break;
            case fZ:
                value = ct.getPosZ();
                break;
            case iCanUseDRS:
                value = ct.getCanUseDrs();
                break;
            case iDRS:
                value = ct.getDrs();
                break;
            case iCurrentFlag:
                value = ct.getCurrentFlag().getCode();
                break;
            case iERSMode:
                value = ct.getErsMode();
                break;
            case iFuelMixMode:
                value = ct.getFuelMixMode();
                break;
            case iGear:
                value = ct.getGear();
                break;
            case iRacePosition:
                value = ct.getRacePosition();
                break;
            case iSector:
                value = ct.getSector();
                break;
            case inPits:
                value = ct.getPitStatusValue();
                break;
            // Because of this default, a type with no case still gets compared, as 0.0, against
            // the slot value below.
            default:
                value = 0.0;
                break;
        }
        // The scope says which values are kept; the sample is dropped when the value fails that
        // test. Example: scope LESS with limit 100 drops a reading of 120 and keeps 80.
        switch (slots[i].getScope()) {
            case ALL:
                discardSample = false;
                break;
            case EQUALS:
                // Exact double equality, so EQUALS keeps only readings identical to the slot
                // value, such as whole-number gear or flag codes.
                if (value != slots[i].getValue())
                    discardSample = true;
                else
                    discardSample = false;
                break;
            case LESS:
                // The test is negated rather than flipped, so a NaN reading, which fails every
                // comparison, is dropped under all four ordering scopes.
                if (!(value < slots[i].getValue())) {
                    discardSample = true;
                } else {
                    discardSample = false;
                }
                break;
            case LESS_OR_EQUAL:
                if (!(value <= slots[i].getValue())) {
                    discardSample = true;
                } else {
                    discardSample = false;
                }
                break;
            case MORE:
                if (!(value > slots[i].getValue())) {
                    discardSample = true;
                } else {
                    discardSample = false;
                }
                break;
            case MORE_OR_EQUAL:
                if (!(value >= slots[i].getValue())) {
                    discardSample = true;
                } else {
                    discardSample = false;
                }
                break;
            default:
                discardSample = false;
                break;
        }
        return discardSample;
    }

    /**
     * Fills each variable of the channel's shared expression with a value, then solves it and
     * returns the text result; "0.0" for an unknown channel.
     */
    public static String solveChannel(String outChannel, CarTelemetry curCar) {
        // depth is never lowered on return, so it counts every solveChannel call since readValue
        // last reset it, not just how deep the nesting is.
        depth++;

        //only known math channels get solved
        if (channels.containsKey(outChannel)) {
            //resolve every variable of the expression
            for (Object o : ((TelemetryExpression) channels.get(outChannel)).getVars2()) {
                Variable var = (Variable) o;
                // A nested "M_" variable is solved first and its text result set as this
                // variable's value; after 20 calls the whole solve gives "0.0".
                if (var.getName().startsWith("M_")) {
                    //math channel: solve it recursively, bounded by depth
                    if (depth>20) {
                        return "0.0";
                    }
                    ((TelemetryExpression) channels.get(outChannel)).getExpression().setValue(var.getName(), solveChannel(var.getName(), curCar));
                } else {
                    //raw channel: read its current value
                    int savedDepth = depth;
                    // readValue resets depth to 0, so the count is saved before the call and put
                    // back after it, so that reading raw values does not reset the recursion
                    // limit.
                    String rawValue = Double.toString(readValue(var.getName(), curCar));
                    depth = savedDepth;
                    ((TelemetryExpression) channels.get(outChannel)).getExpression().setValue(var.getName(), rawValue);
                }
            }
            // The values are set on the stored expression object itself, so they stay there after
            // the call and are shared with any slot bound to the same channel.
            return ((TelemetryExpression) channels.get(outChannel)).getExpression().solve();
        }
        return "0.0";
    }
    
    /**
     * Shared by solveChannel and readValue with no locking, so a solve assumes one caller at a
     * time.
     */
    private static int depth = 0;

    /**
     *
     * @param channelName channel name
     * @param curCar current telemetry state
     * @return the telemetry value
     */
    public static double readValue(String channelName, CarTelemetry curCar) {
        // Each top-level read starts the recursion count again from zero.
        depth = 0;
        double result = 0;
        String varName = channelName;

        // A leading "#" is removed only from the name used for raw lookup; the "M_" test below
        // checks the name as given, so "#M_x" is looked up as a raw name.
        if (channelName.startsWith("#")) {
            varName = varName.substring(1);
        }
        // Math channels are solved to text and parsed; text that is not a number gives 0.0.
        if (channelName.startsWith("M_")) {
            try {
                return Double.parseDouble(solveChannel(channelName, curCar));
            } catch (NumberFormatException nfe) {
                return 0.0;
            }
        } else {
            // A null car is swapped for a fresh CarTelemetry so that raw lookups still get an
            // object to read.
            if (curCar == null)
                curCar = new CarTelemetry();
            result = TelemetryExpression.resolveValue(varName, curCar);
        }
        return result;
    }
}
