/*
 * Static helpers that convert telemetry units for temperature, pressure, speed, distance, time and
 * power and format them as text, plus an IPv4 check and a point-to-line distance. The format
 * methods share one DecimalFormat: each sets its fraction digits before formatting, and the
 * temperature and pressure ones also set a rounding mode chosen from the active feed profile,
 * which stays in effect for later formatSpeed calls. Which unit a formatter prints depends on
 * Settings flags read at call time, so the same value can print differently after a settings
 * change.
 */
package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

// ------------------------------------------------------------------------------------------------------
//  Unit conversions
// ------------------------------------------------------------------------------------------------------
public final class UnitConversions
{
    
    /**
     * One instance for all format methods; its digits and rounding mode are whatever the most
     * recent call set.
     */
    private static final DecimalFormat numberFormat = new DecimalFormat( "##.###");
    
    static {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    }
    
   
    // ---------------------------------------------------------------------
    //  roundToInt()
    //
    public static int roundToInt( double value) { return roundToInt((float) value); }

    /**
     * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3 and -2.4 gives -2, because the cast
     * truncates toward zero after the half is added or subtracted.
     */
    public static int roundToInt( float value)
    {
        if ( value < 0) {
            return (int)(value - 0.5f);
        }
        return (int)(value + 0.5f);
    }
    
    // ---------------------------------------------------------------------
    //  toInt(), toDouble(), percentOf()
    //
    public static int toInt( float value) {
        // Truncates toward zero: 2.9 gives 2.
        return (int) value;
    }
    
    public static double toDouble( float value) {
        return (double) value;
    }
    
    public static double percentOf( double aValue, double aTotal) {
        // Double division, so a zero total gives Infinity or NaN rather than an exception; e.g. 25
        // of 200 gives 12.5.
        return 100.0 * aValue / aTotal;
    }
    
    // ---------------------------------------------------------------------
    //  roundToIntSaturated()
    //
    public static int roundToIntSaturated( double aValue)
    {
        // A value whose rounded result would pass Integer.MAX_VALUE returns MAX_VALUE; otherwise
        // the half is added and the cast truncates, so 2.5 gives 3 and -2.7 gives -2.
        if ( aValue + 0.5 <= (double) Integer.MAX_VALUE) {
            return (int) ( aValue + 0.5);
        }
        return Integer.MAX_VALUE;
    }
    
    // ---------------------------------------------------------------------
    //  kelvinToCelsius()
    //
    public static float kelvinToCelsius( float aKelvin) {
        // Offset subtracted in float: 300 K gives 26.85 C, to float precision.
        return aKelvin - 273.15f;
    }
    
    public static double kelvinToCelsius( double aKelvin) {
        return aKelvin - 273.15;                
    }

    // ---------------------------------------------------------------------
    //  celsiusToFahrenheit()
    //
    public static float celsiusToFahrenheit( float aCelsiusTemp)
    {
        // Celsius times 9/5 plus 32: 25 gives 77; the double version below is the one the
        // formatters use.
        return ( aCelsiusTemp * 1.8f + 32);
    }
    
    private static double toFahrenheit( double aCelsiusTemp)
    {
        return ( aCelsiusTemp * 1.8d + 32);
    }
    
    
    
    // ---------------------------------------------------------------------
    //  barToPsi()
    //
    public static double barToPsi( double aBarValue)
    {
        // Multiplies by psi per bar, so 2 bar gives about 29.0 psi; psiToBar divides by the same
        // constant.
        return ( aBarValue * 14.50377380072);
    }



    
    
    // ---------------------------------------------------------------------
    //  psiToBar()
    //
    public static double psiToBar( double aPsiValue)
    {
        return ( aPsiValue / 14.50377380072);
    }
    
    
    
    // ---------------------------------------------------------------------
    //  KpaToPsi()
    //
    public static double kpaToPsi( double aKpaValue)
    {
        // One kPa is a hundredth of a bar, so the factor is the bar-to-psi constant over 100: 200
        // kPa gives about 29.0 psi.
        return ( aKpaValue * 0.1450377380072);
    }

    /**
     * Divides by 100 only; 200 gives 2.0.
     */
    public static double toDisplayUnits( double aKpaValue) { return aKpaValue / 100d; }
    
    
    // ---------------------------------------------------------------------
    //  PaToHectopascal()
    //
    public static double paToHectopascal( double aPaValue)
    {
        return aPaValue / 100;
    }
    
    
    // ---------------------------------------------------------------------
    //  kmToMiles()
    //
    public static double kmToMiles( final double km) {
        // 10 km gives about 6.21 miles.
        return 0.62137119 * km;
    }

    
    // ---------------------------------------------------------------------
    //  kmhToMph()
    //
    public static float kmhToMph( float kmh) {
        // Divides by kilometres per mile: 160.934 km/h gives 100 mph.
        return kmh / 1.60934f;
    }
    
    // ---------------------------------------------------------------------
    //  mphToKmh()
    //
    public static double mphToKmh( double mph) {
        return mph / 1.60934d;
    }
    
    // ---------------------------------------------------------------------
    //  mpsToKmh()
    //
    public static float mpsToKmh( float mps) {
        // One m/s is 3.6 km/h, so 25 m/s gives 90.
        return 3.6f * mps;
    }
    
    // ---------------------------------------------------------------------
    //  mpsToKmh()
    //
    public static double mpsToKmh( double mps) {
        return 3.6d * mps;
    }
    
    
    // ---------------------------------------------------------------------
    //  formatSpeed
    //
    public static String formatSpeed( double aKmhValue, int decimals, boolean withUnit)
    {
        // Fraction digits are fixed to the requested count, but the rounding mode is not set here
        // and stays whatever the last temperature or pressure call chose.
        numberFormat.setMaximumFractionDigits( decimals);
        numberFormat.setMinimumFractionDigits( decimals);
        
        // When Settings.getHideOverlay() is true the km/h value is divided by 1.60934 and labelled
        // mph, e.g. 160.934 with one decimal prints 100.0 mph.
        if ( Settings.getHideOverlay()) {                
                return numberFormat.format( aKmhValue / 1.60934)
                       + (withUnit ? " mph" : "");
        } else {
            return numberFormat.format( aKmhValue) + ( withUnit ? " km/h" : "");
        }
    }
    
    /**
     * HALF_UP for the first group of feeds and FLOOR for the second: with one digit 23.47 prints
     * 23.5 under HALF_UP and 23.4 under FLOOR. A feed in neither list throws in debug mode and
     * otherwise uses HALF_EVEN.
     */
    private static RoundingMode roundingModeForFeed() {
        
        FeedType feed = Settings.getActiveProfile();
        
        switch( feed) {
            case FEED_AC:
            case FEED_ACC:
            case FEED_AMS2:
            case FEED_PC2:
            case FEED_KARTKRAFT:
            case FEED_R3E:
            case FEED_RF2:
            case FEED_GENERIC:
            case FEED_F12019:
            case FEED_F12020:
            case FEED_F12021:
            case FEED_F12022:
                return RoundingMode.HALF_UP;
            case FEED_DR1:
            case FEED_DR2:
            case FEED_GRID2:
            case FEED_F12012:
            case FEED_F12013:
            case FEED_F12014:
            case FEED_F12015:
            case FEED_F12016:
            case FEED_F12017:
            case FEED_F12018:
            case FEED_NOT_SET:
                return RoundingMode.FLOOR;
            default:                
                if ( RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException( "Not implemented for feed " + feed);
                }
                return RoundingMode.HALF_EVEN;
        }
    }
       
    
    public static String formatTemperatureOneDecimal( float aCelsiusValue)
    {
        return formatTemperature( aCelsiusValue, 1, true, false);
    }
    
    public static String formatTemperatureDigits( double aCelsiusValue, int digits) {
        return formatTemperature( aCelsiusValue, digits, true, false);
    }
    
    public static String formatTemperatureWithUnit( double aCelsiusValue, int digits, boolean withUnit) {
       return formatTemperature( aCelsiusValue, digits, withUnit, false);            
    }
    
    public static String formatTemperature( double aCelsiusValue, int digits, boolean withUnit, boolean withUnicodeSymbol) {
        
        // Rounding mode and both digit limits are set on every call, so the digits of an earlier
        // call do not carry into this one.
        numberFormat.setRoundingMode( roundingModeForFeed());
        numberFormat.setMaximumFractionDigits( digits);
        numberFormat.setMinimumFractionDigits( digits);

        // When Settings.getShowHeartbeat() is true the value goes through toFahrenheit first, e.g.
        // 25 with one digit prints 77.0F, otherwise 25.0C.
        if ( Settings.getShowHeartbeat()) {                
                return numberFormat.format( UnitConversions.toFahrenheit( aCelsiusValue))
                        + ( withUnit ? ( withUnicodeSymbol ? "℉" : "F") : "");
        } else {
            return numberFormat.format( aCelsiusValue) + ( withUnit ? ( withUnicodeSymbol ? "℃" : "C") : "");
        }
    }
    
    
    public static String formatPressure( double aBarValue, int digits, boolean withUnit) {
        
        numberFormat.setRoundingMode( roundingModeForFeed());
        numberFormat.setMaximumFractionDigits( digits);
        numberFormat.setMinimumFractionDigits( digits);            
        // AMS2 or PC2 divides by the psi-per-bar constant and prints bar, rF2 or R3E multiplies by
        // 6.89476 and prints Kpa, any other feed prints the value unchanged as Psi; e.g. 29.0 with
        // one digit gives 2.0 bar or 199.9 Kpa.
        if ( Settings.getActiveProfile().isAms2OrPc2()) {
            return numberFormat.format( aBarValue / 14.50377380072) + ( withUnit ? " bar" : "");
        } else if ( Settings.getActiveProfile().isRf2() ||
                    Settings.getActiveProfile().isR3e()) {
            return numberFormat.format( aBarValue * 6.89476) + ( withUnit ? " Kpa" : "");
        } else {
            return numberFormat.format( aBarValue) + ( withUnit ? " Psi" : "");
        }
    }
    
    // ---------------------------------------------------------------------
    //  formatTemperatureRange
    //
    public static String formatTemperatureRange( double aCelsiusValue, int width, int decimals, boolean withUnit)
    {
        // withUnit chooses the Unicode sign over the plain letter; a unit suffix is appended
        // either way.
        if ( Settings.getShowHeartbeat()) {        
            return ( TextFormat.formatDoubleHalfUp( UnitConversions.toFahrenheit( aCelsiusValue), width, decimals)
                  + ( withUnit ? "℉" : "F"));
        } else {
            return ( TextFormat.formatDoubleHalfUp( aCelsiusValue, width, decimals) 
                  + ( withUnit ? "℃" : "C"));
        }
    }
    
    // ---------------------------------------------------------------------
    //  formatTemperatureShort
    //
    public static String formatTemperatureShort( double aCelsiusValue)
    {
        // A Unicode degree sign is always appended, Fahrenheit when the heartbeat setting is on.
        if ( Settings.getShowHeartbeat()) {        
            return ( TextFormat.padDouble( UnitConversions.toFahrenheit( aCelsiusValue), 0, 4)
                  + "℉");
        } else {
            return ( TextFormat.padDouble( aCelsiusValue, 0, 4) + "℃");
        }
    }
    
    // ---------------------------------------------------------------------
    //  millisToSeconds
    //
    public static float millisToSeconds( int millis) {
        // The int is cast to float before dividing, so 1500 gives 1.5 rather than the integer
        // result 1.
        return (float) millis / 1000f;
    }
    
    public static float millisToSeconds( float millis) {
        return millis / 1000f;
    }

    public static double millisToSeconds( double millis) { return millis / 1000d; }
    
    // ---------------------------------------------------------------------
    //  powerFromTorqueRpm
    //
    public static double powerFromTorqueRpm( double torqueNewton, double rpm) {
                
        // Torque in N·m times rpm over 9548.8 gives kW, and dividing by 0.7457 kW per horsepower
        // gives hp: 400 N·m at 6000 rpm is about 251.3 kW, about 337 hp.
        final double kW = torqueNewton * rpm / 9548.8;    
        return kW / 0.7457;    
    }

    
    
    public static boolean isValidIpv4Address( String address) {
        try {
            if (( address == null) || (address.isEmpty())) return false;
            
            String[] parts = address.split( "\\.");
            // split drops trailing empty strings, so "1.2.3.4." still yields four parts; the
            // endsWith check below rejects it.
            if ( parts.length != 4) return false;
            
            for ( String part : parts) {
                // An empty or non-numeric part, as in "1..3.4", throws NumberFormatException,
                // which the catch turns into false.
                int i = Integer.parseInt(part);
                if (( i < 0) || (i > 255)) return false;
            }
            
            if ( address.endsWith( ".")) return false;
            return true;
        } catch ( NumberFormatException nfe) {
            return false;
        }
    }
    
    // ---------------------------------------------------------------------
    //  distanceToLine()
    //
    // Get distance of point to the line through (x1,y1) and (x2,y2), returns absolute distance
    //
    public static double distanceToLine( double px, double py, double x1, double y1, double x2, double y2)
    {
        // Shifting the point by (x1,y1) and projecting it on the line's normal gives the
        // perpendicular distance: point (0,1) against the line through (0,0) and (2,0) gives |0*0
        // + 1*2| / 2 = 1.
        double dx = px - x1;
        double dy = py - y1;

        // normal vector (a, b) of the line
        double a = -(y2 - y1);
        // If both line points coincide, a and b are zero and the result is 0/0, which is NaN.
        double b = x2 - x1;
      
        // distance = | a * dx + b * dy | / sqrt( a^2 + b^2)
        return ( Math.abs( dx * a + dy * b) / Math.sqrt( a * a + b * b));
    }    
    
} // end class UnitConversions
