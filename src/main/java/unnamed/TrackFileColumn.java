/*
 * Maps each track file column index to the name of the getter that supplies its value. Columns 2
 * and 3 are paired with getY and getZ respectively, which is the reverse of their pos_z and pos_y
 * names.
 */
package unnamed;

enum TrackFileColumn {
    
    dist(0, "getLapDistance"),
    pos_x(1, "getX"),
    pos_z(2, "getY"), //the z and y fields are transposed
    pos_y(3, "getZ"),
    drs(4, "getCanUseDRS"),
    sector(5, "getSector");
    
    private final int code;
    private final String methodName;
    
    TrackFileColumn(int code, String methodName){
        this.code = code;
        this.methodName = methodName;
    }

    public final int getCode() {
        return code;
    }

    public final String getMethodName() {
        return methodName;
    }
    
    
    
}
