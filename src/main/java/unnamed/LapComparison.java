/*
 * Holds a pair of telemetry samples and an index for each, all filled through setters. getFrom and
 * getTo return the same objects as getFirst and getSecond. Until they are set, both samples are
 * null and both indices are 0.
 */
package unnamed;

public final class LapComparison {

    /**
     * Nothing ties an index to its sample, so setting one of them does not change the other.
     */
    private int firstIndex;
    private TelemetrySample first;
    private TelemetrySample second;
    private int secondIndex;
    
    public final void setFirst(TelemetrySample a) {
        this.first = a;
    }
    
    public final void setSecond(TelemetrySample b) {
        this.second = b;                
    }
    
    public final void setFirstIndex(int i) {
        this.firstIndex = i;                
    }
    
    public final void setSecondIndex(int i) {
        this.secondIndex = i;                
    }
    
    public final TelemetrySample getFirst(){
        return this.first;
    }
    
    public final TelemetrySample getSecond(){
        return this.second;
    }

    public final TelemetrySample getFrom() { return getFirst(); }

    public final TelemetrySample getTo() { return getSecond(); }

    /**
     * @return the firstIndex
     */
    public final int getFirstIndex() {
        return firstIndex;
    }

    /**
     * @return the secondIndex
     */
    public final int getSecondIndex() {
        return secondIndex;
    }
    
}
