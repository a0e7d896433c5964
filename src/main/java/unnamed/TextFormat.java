package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class TextFormat {

    // ===== Shared number formatter =====
    private static final DecimalFormat decimalFormat =
        new DecimalFormat("##.###");
    private static final DecimalFormatSymbols formatSymbols =
        new DecimalFormatSymbols();
    // Persistent buffer reused across join and format calls
    private static final StringBuilder buffer = new StringBuilder();

    // ===== Fuel unit based on racing title =====
    public static String getFuelUnit() {
        return switch (Settings.getActiveProfile()) {
            case FEED_PC2, FEED_AMS2     -> "l";
            case FEED_AC, FEED_ACC   -> "l";
            case FEED_R3E, FEED_RF2  -> "l";
            default                      -> "kg";
        };
    }

    // ===== Pad and Truncate 14 characters =====
    public static String padLeft14(String text) {
        if (text.length() < 14) {
            return padLeft(text, 14);
        }
        return String.format("%-10s", text.substring(0, 14)).replace('\u0000', ' ');
    }// public static String padLeft14(String text)

    // ===== Pad and Truncate 14 characters (right padded) =====
    public static String padRight14(String text) {
        if (text.length() < 14) {
            return padRight(text, 14);
        }
        return String.format("%-10s", text.substring(0, 14)).replace('\u0000', ' ');
    }// public static String padRight14(String text)

    // ===== Abbreviate to 3 characters =====
    public static String abbreviate(String text){
        // vain isot kirjaimet, numerot ja osa erikoismerkeistä
        try {
            String s = text.replaceAll("[^A-Za-z0-9#_@. ]","").toUpperCase();
            // jos alle 3 merkkiä
            if (s.length() < 3) {
                int paddingNeeded = (3-s.length());
                for (int i = 0; i<paddingNeeded; i++){
                    s += "x";   // täydennetään 3 merkkiin
                }// for (int i)
            }// if()
            // string välilyönneittäin pätkiksi
            String[] t = s.split(" ");
            // tavoite
            if (t.length >= 3){                 // 3 tai enemmän
                if (t[t.length-1].length() >= 3) {  // 3 tai enemmän merkkiä
                    return t[t.length-1].substring(0,3).toUpperCase();  // käytetään viimeisen sanan ekat 3 merkkiä
                }// if (t[t.length-1].length() >= 3)
                else {
                    return t[0].substring(0,1) + t[1].substring(0,1) + t[2].substring(0,1);     // käytetään ekista sanoista ekat merkit
                }// else
            }// if (t.length >= 3)
            else if (t.length == 2){    // tasan 2
                if (t[1].length() < 3) {    // alle 3 merkkiä
                    int two = t[1].length();    // toisen sanan pituus
                    int aux = 3-two;
                    if (t[0].length() >= 3-two){   // jos eka sana riittää täydentämään 3 merkkiin
                        return (t[0].substring(0, aux) + t[1]).toUpperCase();
                    } else {
                        return padWithChar((t[0] + t[1]).toUpperCase(), 'X');
                    }
                } else {    // 3 tai enemmän merkkiä
                    return t[1].substring(0,3).toUpperCase();
                }
            } else {    // tasan yksi sana
                return t[0].substring(0,3).toUpperCase();
            }
        } catch (NullPointerException | StringIndexOutOfBoundsException ex) {
            return "---";
        }// try/catch (NullPointerException | StringIndexOutOfBoundsException ex)
    }// public static String abbreviate(String text)

    // ===== Sanitize, Truncate and Pad =====
    public static String sanitize(String str){
        if (str == null || str.length() == 0) {
            return "empty";
        }
        // kaikki muut kuin kirjaimet ja numerot alaviivoiksi
        return str.trim().replaceAll("([^a-zA-Z0-9])", "_");
    }// public static String sanitize(String str)

    public static String truncate20(String str){
        // full length
        if (str.length() > 20 ) {
            return str.substring(0,20);
        } else {
            return str;
        }
    }// public static String truncate20(String str)

    public static String padCenter(String str, int width){
        // center focus
        String s = str;
        if (str.length() >= width){
            return str.substring(0, width);
        } else {
            int paddingNeeded = (width-str.length());
            for (int i = 0; i<paddingNeeded; i++){
                if (i % 2 == 0){
                    s += " ";
                } else {
                    s = " " + s;
                }
            }// for (int i)
        }// if (str.length() >= width)
        return s;
    }// public static String padCenter(String str, int width)

    public static String padCenterSpaces(String str, int width){
        // center focus, spaces
        String s = str;
        if (str.length() >= width){
            return str.substring(0, width);
        } else {
            int paddingNeeded = (width-str.length());
            for (int i = 0; i<paddingNeeded; i++){
                if (i % 2 == 0){
                    s += " ";
                } else {
                    s = " " + s;
                }
            }// for (int i)
        }// if (str.length() >= width)
        return s;
    }// public static String padCenterSpaces(String str, int width)

    public static String padWithChar(String str, char c){
        // center focus, custom char
        String s = str;
        if (str.length() >= 3){
            return str;
        } else {
            int paddingNeeded = (3-str.length());
            for (int i = 0; i<paddingNeeded; i++){
                if (i % 2 == 0){
                    s += c;
                } else {
                    s = c + s;
                }
            }// for (int i)
        }// if (str.length() >= 3)
        return s;
    }// public static String padWithChar(String str, char c)

    // ===== Pad Left =====
    public static String padLeft9(String str){
        // stuff spaces from left
        String s = str;
        if (str.length() >= 9){
            return str.substring(0, 9);
        } else {
            int paddingNeeded = (9-str.length());
            for (int i = 0; i<paddingNeeded; i++){
                s = " " + s;
            }// for (int i)
        }// if (str.length() >= 9)
        return s;
    }// public static String padLeft9(String str)

    // Right-pad to 12 characters
    public static String padRight12(String str){
        if (str.length() >= 12){
            return str.substring(0, 12);
        }
        int paddingNeeded = 12 - str.length();
        String s = str;
        for (int i = 0; i < paddingNeeded; i++){
            s += " ";
        }
        return s;
    }// public static String padRight12(String str)

    public static String formatFixed(float value, int decimals, int characters) { return formatFloat(value, decimals, characters); }

    public static String formatFloat(float primitiveFloat, int decimals, int characters ){
        return formatFloatHalfUp(primitiveFloat, decimals,characters);
    }

    public static String formatDouble(double primitiveFloat, int decimals, int characters ){
        // value goes through float precision
        return formatDoubleHalfUp((float) primitiveFloat, decimals, characters);
    }// public static String formatDouble...

    public static String padDouble(double primitiveDouble, int decimals, int characters ){
        // too large
        String padded = "";
        if (primitiveDouble > (float) Math.pow(10,characters)){
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException(TextFormat.class + ": padFloatToNCharacters(), too short field " + characters + " vs. double " + primitiveDouble);
            } else {
                for (int i = 0; i < characters; i++){
                    padded = padded + ".";
                }// for (int i = 0...)
            }// if (RaceTelemetryHub.isDebugMode())...else...
            return padded;
        }// if (primitiveDouble > (float) Math.pow(10,characters))
        // number formatter
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        decimalFormat.setMaximumFractionDigits(decimals); // set the maximum fraction digits
        decimalFormat.setMinimumFractionDigits(decimals); // set the minimum fraction digits
        // format to string
        padded = decimalFormat.format(primitiveDouble);
        // build string, if actual length < n characters left pad with spaces
        if (padded.length() > characters) {
            return padded.substring(0,characters);
        }
        if (padded.length() < characters){
            int paddingNeeded = characters - padded.length();
            // spaceä vasemmalle padattavien merkkien määrän mukaan
            String tmp = "";
            for (int i = 0; i < paddingNeeded-1; i++) {
                tmp += " ";
            }
            padded = " " + tmp + padded;
        }// if (padded.length() < characters)
        return padded;
    }// public static String padDouble(double primitiveDouble, int decimals, int characters )

    public static String padFloat(float primitiveFloat, int decimals, int characters ){
        // too large
        String padded = "";
        if (primitiveFloat > (float) Math.pow(10,characters)){
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException(TextFormat.class + ": padFloatToNCharacters(), too short field " + characters + " vs. float " + primitiveFloat);
            } else {
                for (int i = 0; i < characters; i++){
                    padded = padded + ".";
                }// for (int i = 0...)
            }// if (RaceTelemetryHub.isDebugMode())...else...
            return padded;
        }// if (primitiveFloat > (float) Math.pow(10,characters))
        // number formatter
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        decimalFormat.setMaximumFractionDigits(decimals); // set the maximum fraction digits
        decimalFormat.setMinimumFractionDigits(decimals); // set the minimum fraction digits
        // format to string
        padded = decimalFormat.format(primitiveFloat);
        // build string, if actual length < n characters left pad with spaces
        if (padded.length() > characters) {
            return padded.substring(0,characters);
        }
        if (padded.length() < characters){
            int paddingNeeded = characters - padded.length();
            // spaceä vasemmalle padattavien merkkien määrän mukaan
            String tmp = "";
            for (int i = 0; i < paddingNeeded-1; i++) {
                tmp += " ";
            }
            padded = " " + tmp + padded;
        }// if (padded.length() < characters)
        return padded;
    }// public static String padFloat(float primitiveFloat, int decimals, int characters )

    public static String formatDoubleHalfUp(double value, int afterDecimals, int totalChars) {
        return formatDoubleWithMode(value, afterDecimals, totalChars, RoundingMode.HALF_UP);
    }

    public static String formatDouble(double value, int afterDecimals, int totalChars, RoundingMode roundingMode) { return formatDoubleWithMode(value, afterDecimals, totalChars, roundingMode); }
    public static String formatDouble(double value, int characters) { return formatDouble(value, 0, characters); }

    public static String formatDoubleWithMode(double value, int afterDecimals, int totalChars, RoundingMode roundingMode){
        if (value > Math.pow(10,totalChars)) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("# padFloatToNCharacters(), too short field " + totalChars + " vs. float " + value);
            } else {
                String result = "";
                for (int i = 0; i < totalChars; i++){
                    result += ".";
                }// for (int i = 0...)
                return result;
            }// if (RaceTelemetryHub.isDebugMode())...else...
        }
        // dot decimal regardless of OS locale
        formatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(formatSymbols);
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setRoundingMode(roundingMode);
        decimalFormat.setMaximumFractionDigits(afterDecimals);
        decimalFormat.setMinimumFractionDigits(afterDecimals);
        String s = decimalFormat.format(value);
        // build string, if actual length < n characters left pad with spaces
        if (s.length() > totalChars){
            return s.substring(0, totalChars);
        }
        if (s.length() < totalChars) {
            final int paddingNeeded = totalChars - s.length();
            // spaceä vasemmalle padattavien merkkien määrän mukaan
            String tmp = "";
            if (paddingNeeded > 1) {
                for (int i = 0; i < paddingNeeded-1; i++) {
                    tmp += " ";
                }// for (int i = 0; i < paddingNeeded-1; i++)
                s = tmp + s + " ";
            } // if (paddingNeeded > 1)
            else {
               s = s + " ";
            }// else
        }// if (s.length() < totalChars)
        return s;
    }

    public static String padLeft(final String str, final int size) {
        // left pad with spaces to size, truncate if longer; null gives only spaces
        if (str == null) {
           return " ".repeat(size);
        }// if (str == null)
        if (str.length() > size) {
            return str.substring(0, size);
        }
        return String.format("%" + size + "s", str);
    }// public static String padLeft( String str, int size)

    public static String formatFloatHalfUp(float value, int afterDecimals, int totalChars){
        return formatFloatWithMode(value, afterDecimals, totalChars, RoundingMode.HALF_UP);
    }// public static String formatFloatHalfUp...

    private static String formatFloatWithMode(float value, int afterDecimals, int totalChars, RoundingMode roundingMode){
        return formatDoubleWithMode((double) value, afterDecimals, totalChars, roundingMode);
    }

    public static String padRight(final String str, final int size) {
        // right pad with spaces to size, truncate if longer; null gives only spaces
        if (str == null) {
            return " ".repeat(size);
        }// if (str == null)
        if (str.length() > size) {
            return str.substring(0,size);
        } else {
            // format to string
            return String.format("%-" + size + "s", str);
        }
    }// public static String padRight(String str, int size)

    // ===== JOIN String[] =====
    public static String joinPipes(final String[] items){
        // joint String[] elements to String with pipe delimiter
        buffer.setLength(0);
        for (int i = 0; i<items.length; i++){
            if (i == 0){
                buffer.append(items[i]);
            } else {
                buffer.append("|").append(items[i]);
            }
        }// for (int i = 0; i<items.length; i++)
        System.out.println(buffer.toString());
        return buffer.toString();
    }// public static String joinPipes(final String[] items)

    public static String joinWithSpaces(final String[] strings){
        /**
         * joint String[] elements to String with space delimiter
         * @param strings
         * @return
         */
        return joinWrappedWith(strings, 10000, " ");
    }// public static String joinWithSpaces(final String[] strings)

    public static String joinWrapped(final String[] strings, int wrap){
        /**
         * joint String[] elements to String with space delimiter and newline
         * @param strings String[], elements to join
         * @param wrap int, number of elements per line
         * @return
         */
        return joinWrappedWith(strings, wrap, " ");
    }// public static String joinWrapped(final String[] strings, int wrap)

    private static String joinWrappedWith(final String[] strings, int wrap, String delimiter){
        /**
         * joint String[] elements to String with delimiter and newline
         * @param strings String[], elements to join
         * @param wrap int, number of elements per line
         * @return
         */
        String s = "";
        int lineLength = 0;
        int len = strings.length;
        for (String str : strings){
            s += str + delimiter;
            lineLength++;
            if ((lineLength%wrap) == 0){
                s += "\n";
            }// if ((lineLength%wrap) == 0)
        }// for (String str : strings)
        return s;
    }// private static String joinWrappedWith(final String[] strings, int wrap, String delimiter)

    public static String joinFloatsPipe(final float[] arg){
        // joint float[] elements to String with pipe delimiter
        buffer.setLength(0);
        for (int i = 0; i<arg.length; i++){
            if (i == 0){
                buffer.append(arg[i]);
            } else {
                buffer.append("|").append(arg[i]);
            }
        }// for (int i = 0; i<arg.length; i++)
        System.out.println(buffer.toString());
        return buffer.toString();
    }// public static String joinFloatsPipe

    public static String formatLapTimeFloat(float primitiveFloat){
        return formatLapTime((double) primitiveFloat);
    }// public static String formatLapTimeFloat(float primitiveFloat)
    // the views call the gear formatter under this name with an int gear (Driving overlay, lap comparison gear rows)
    public static String formatLapTimeFloat(int gear){ return formatGear(gear); }

    public static String formatLapTime(double primitiveDouble){
        String result = "";
        if (primitiveDouble < 0.0) {
            result = String.format("-%d:%02d",
                    (int)Math.abs(primitiveDouble) / 60,
                    (int)Math.abs(primitiveDouble) % 60);
        }// if (primitiveDouble < 0.0)
        else {
            result = String.format("%d:%02d",
                    (int)(primitiveDouble / 60.0),
                    (int)(primitiveDouble % 60.0));
        }// else
        return result;
    }// public static String formatLapTime(double primitiveDouble)

    public static String joinFloatsComma(final float[] arg){
        // joint the first 22 float[] elements to String with comma delimiter
        buffer.setLength(0);
        boolean first = true;
        int len = arg.length;
        for (int i = 0; i < Math.min(22, len); i++){
            float f = arg[i];
            if (!first){
                buffer.append(",");
            }
            buffer.append(String.valueOf(f));
            if (first) { first = false; }
        }// for (int i = 0; i < 22; i++)
        return buffer.toString();
    }// public static String joinFloatsComma
    public static String joinFloatsComma(final String[] arg){ return joinWithSpaces(arg); }
    public static String padCenter(final String[] strings, int wrap){ return joinWrapped(strings, wrap); }

    public static String formatGear(int gear){
        switch(gear) {
            case 0:
                return "N";
            case -1:
                return "R";
            default:
                return Integer.toString(gear);
        }
    }

    public static String formatFloats(float[] arg){
        // format float[] elements to String
        return formatFloatsDefault(arg);
    }

    public static void print(float[] arg){
        // debug print of a decoded packet's values
        System.out.println(formatFloats(arg));
    }// public static void print(float[] arg)

    public static String formatFloatsDefault(float[] arg){
        // format float[] elements to String
        return TextFormat.formatFloatArray(arg, 1, 1000);
    }

    public static String formatFloatArray(float[] arg, int decimals, int rowBreak) {
        decimalFormat.setMaximumFractionDigits(decimals);
        decimalFormat.setMinimumFractionDigits(decimals);
        buffer.setLength(0);
        int counter = 0;
        for (float f : arg) {
            counter++;
            buffer.append(decimalFormat.format(f)).append(" ");
            if (counter % rowBreak == 0) {
                buffer.append("\n");
            }
        }
        return buffer.toString();
    }

    public static String formatTimeMillis(float primitiveFloat){
        return formatTimeDigits(primitiveFloat, 3);
    }// public static String formatTimeMillis(float primitiveFloat)

    public static String formatTimeMillisDouble(double primitiveDouble){
        return formatTimeDigits(primitiveDouble, 3);
    }// public static String formatTimeMillisDouble(double primitiveDouble)

    public static String formatTimeDigits(double value, int fractionDigits) {
        return formatTimeWithMode(value, roundingModeFor(Settings.getActiveProfile()), fractionDigits);
    }

    private static String formatTimeWithMode(double primitiveDouble, RoundingMode rm, int fractionPrecision){
        String result = "";
        if (primitiveDouble == -0.0) {
            result = switch (fractionPrecision) {
                case 1 -> "0.0";
                case 2 -> "0.00";
                default -> "0.000";
            };
            return result;
        }// if (primitiveDouble == -0.0)
        if (primitiveDouble < 0.0) {
            result = String.format("-%d.", carrySeconds(Math.abs(primitiveDouble), rm, 3));
            // negatiivisilla aina 3 desimaalia
            result = result + formatFraction(Math.abs(primitiveDouble), rm, 3);
        }// if (primitiveDouble < 0.0)
        else {
            result = String.format("%d.", carrySeconds(primitiveDouble, rm, fractionPrecision));
            result = result + formatFraction(primitiveDouble, rm, fractionPrecision);
        }// else
        return result;
    }// private static String formatTimeWithMode(double primitiveDouble, RoundingMode rm, int fractionPrecision)

    public static String formatSignedTime(double primitiveDouble){
        /**
         * Aika, jossa desimaalierottimena on piste, esim. 1:01.345
         * alle minuutin ajat ilman minuutteja, esim. 59.123
         * @param primitiveDouble, aika sekunteina
         * @return Stringinä
         */
        String result;
        final RoundingMode rm = roundingModeFor(Settings.getActiveProfile());
        if (Math.abs(primitiveDouble) < 60.0) {
            return formatTimeWithMode(primitiveDouble, rm, 3);
        } else {
            if (primitiveDouble < 0.0) {
                result = String.format("-%d:%02d.",
                        carrySeconds(Math.abs(primitiveDouble), rm, 3) / 60,
                        carrySeconds(Math.abs(primitiveDouble), rm, 3) % 60);
                result = result + formatFraction(Math.abs(primitiveDouble), rm, 3);
            }// if (primitiveDouble < 0.0)
            else {
                result = String.format("%d:%02d.",
                        carrySeconds(primitiveDouble, rm, 3) / 60,
                        carrySeconds(primitiveDouble, rm, 3) % 60);
                result = result + formatFraction(primitiveDouble, rm, 3);
            }// else
            return result;
        }// else
    }// public static String formatSignedTime(double primitiveDouble)

    public static String formatSignedTimeFloat(float primitiveFloat){
        /**
         * Aika, jossa desimaalierottimena on piste, esim. 1:01.345
         * alle minuutin ajat ilman minuutteja, esim. 59.123
         * @param primitiveFloat, aika sekunteina
         * @return Stringinä
         */
        String result;
        final RoundingMode rm = roundingModeFor(Settings.getActiveProfile());
        if (Math.abs(primitiveFloat) < 60.0f) {
            return formatTimeWithMode(primitiveFloat, rm, 3);
        } else {
            if (primitiveFloat < 0.0f) {
                result = String.format("-%d:%02d.",
                        carrySeconds(Math.abs(primitiveFloat), rm, 3) / 60,
                        carrySeconds(Math.abs(primitiveFloat), rm, 3) % 60);
                result = result + formatFraction(Math.abs(primitiveFloat), rm, 3);
            }// if (primitiveFloat < 0.0f)
            else {
                result = String.format("%d:%02d.",
                        carrySeconds(primitiveFloat, rm, 3) / 60,
                        carrySeconds(primitiveFloat, rm, 3) % 60);
                result = result + formatFraction(primitiveFloat, rm, 3);
            }// else
            return result;
        }// else
    }// public static String formatSignedTimeFloat(float primitiveFloat)

    public static String formatClockFloat(float primitiveFloat){
        /**
         * Formats time to M:SS, e.g. 1:01
         * disregards fractions of seconds
         * @param primitiveFloat
         * @return
         */
        String result;
        final RoundingMode rm = roundingModeFor(Settings.getActiveProfile());
        if (primitiveFloat < 0.0f) {
            result = String.format("-%d:%02d",
                    (int)Math.abs(primitiveFloat) / 60,
                    (int)Math.abs(primitiveFloat) % 60);
        }// if (primitiveFloat < 0.0f)
        else {
            result = String.format("%d:%02d",
                    (int)primitiveFloat / 60,
                    (int)primitiveFloat % 60);
        }// else
        return result;
    }// public static String formatClockFloat(float primitiveFloat)

    public static String formatClock(double primitiveDouble){
        /**
         * Formats time to M:SS, e.g. 1:01
         * disregards fractions of seconds
         * @param primitiveDouble
         * @return
         */
        String result;
        final RoundingMode rm = roundingModeFor(Settings.getActiveProfile());
        if (primitiveDouble < 0.0) {
            result = String.format("-%d:%02d",
                    (int)Math.abs(primitiveDouble) / 60,
                    (int)Math.abs(primitiveDouble) % 60);
        }// if (primitiveDouble < 0.0)
        else {
            result = String.format("%d:%02d",
                    (int)primitiveDouble / 60,
                    (int)primitiveDouble % 60);
        }// else
        return result;
    }// public static String formatClock(double primitiveDouble)

    private static RoundingMode roundingModeFor(FeedType feed) {
        return (feed.isAms2OrPc2() || feed.isAc() || feed.isAcc() || feed.isR3e() || feed.isRf2() || feed.isRecentF1())
                ? RoundingMode.HALF_UP : RoundingMode.FLOOR;
    }

    // whole seconds, including a fraction that rounds up to a full second; NaN and infinity are cast as before
    private static int carrySeconds(double value, RoundingMode modeRim, int fractionPrecision) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return (int) value;
        }
        return (int) value + new BigDecimal(value - (int) value).setScale(fractionPrecision, modeRim).intValue();
    }

    private static String formatFraction(double value, RoundingMode modeRim, int fractionPrecision) {
        decimalFormat.setMaximumFractionDigits(fractionPrecision);
        decimalFormat.setMinimumFractionDigits(fractionPrecision);
        decimalFormat.setRoundingMode(modeRim);
        final double fraction = value - (int) value;
        try {
            return decimalFormat.format(fraction).substring(2, 5);
        } catch (StringIndexOutOfBoundsException ex) {
            final String formatted = decimalFormat.format(fraction);
            if (formatted.length() > 2) {
                return formatted.substring(2, formatted.length());
            }
            return switch (fractionPrecision) {
                case 1 -> "0";
                case 2 -> "00";
                default -> "000";
            };
        }// try/catch (StringIndexOutOfBoundsException ex)
    }// private static String formatFraction(double value, RoundingMode modeRim, int fractionPrecision)

    // Decode UTF-8 bytes, stopping at null terminator.
    public static String decodeUtf8(final byte[] data) {
        return decodeString(data, StandardCharsets.UTF_8);
    }

    public static String decodeString(final byte[] data, final Charset charset) {
        int nullPos = 0;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) { break; }
            nullPos++;
        }
        return new String(data, 0, nullPos, charset);
    }// public static String decodeString(byte[] ...

    // Parse string to int, falling back to long (truncated to int) for values out of int range.
    public static int parseIntOrLong(final String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            return (int) Long.parseLong(str);
        }
    }// public static int parseIntOrLong(String str)

    // Convert compass heading degrees to two-letter NSEW direction.
    public static String compassPoint(double compassAngle) {
        // SW
        if (-157.5d <= compassAngle && compassAngle < -112.5d) {
           return "SW";
        }
        // S
        else if (-112.5d<= compassAngle && compassAngle < -67.5d) {
           return " S";
        }
        // SE
        else if (-67.5d <= compassAngle && compassAngle < -22.5d) {
           return "SE";
        }
        // E
        else if (-22.5d <= compassAngle && compassAngle < 22.5d) {
           return " E";
        }
        // NE
        else if (22.5d <= compassAngle && compassAngle < 67.5d) {
           return "NE";
        }
        // N
        else if (67.5d <= compassAngle && compassAngle < 112.5d) {
           return " N";
        }
        // NW
        else if (112.5d <= compassAngle && compassAngle < 157.5d) {
           return "NW";
        }
        // W
        else {
            return " W";
        }// else
    }// public static String compassPoint(double compassAngle)

}// public final class TextFormat
