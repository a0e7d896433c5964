/*
 * An ordered, growable list of telemetry samples for one lap, with a name that is empty by default
 * and attached track file info. Index lookups outside the list return null instead of throwing.
 */
package unnamed;

import java.util.ArrayList;

/**
 *  Data object to hold lap data.
 * 
 */
public final class SampleList {
    
    /**
     * A raw list; elements enter only through addSample, so the cast in getSample holds.
     */
    private final ArrayList samples;
    
    private TrackfileEntry info; 
    
    public SampleList(){
        samples = new ArrayList();
    }

    private String name = "";

    /**
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public final void setName(String name) {
        this.name = name;
    }
    
    public final TelemetrySample getSample(int num) {
        // For example, with 3 samples, indices -1 and 3 both return null, while 0 to 2 return
        // elements.
        if ( num < 0 || num >= samples.size() ) {
            return null;
        } else {
            return (TelemetrySample)samples.get(num);
        }
    }
    
    /**
     * get and size are aliases of getSample and getSampleCount.
     */
    public final TelemetrySample get(int num) { return getSample(num); }

    public final int size() { return getSampleCount(); }

    public final boolean addSample(TelemetrySample sample) {
        return samples.add(sample);
    }
    
    public final int getSampleCount() {
        return samples.size();
    }

    /**
     * @return the info
     */
    public final TrackfileEntry getInfo() {
        return info;
    }

    /**
     * @param info the info to set
     */
    public final void setInfo(TrackfileEntry info) {
        this.info = info;
    }
    
}
