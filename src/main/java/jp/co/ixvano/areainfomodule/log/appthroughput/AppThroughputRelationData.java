/*
 * Holds one relation row's fields. state is a bitmask of the four power-of-two flags, so 15 means
 * all four stages have been set.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

public class AppThroughputRelationData {

    public static final int STATE_NONE = 0;
    public static final int STATE_START_DATA = 1;
    public static final int STATE_START_LOCATION = 2;
    public static final int STATE_END_DATA = 4;
    public static final int STATE_END_LOCATION = 8;

    public Long rowId;
    public String throughputId;
    public Integer state;
    public Long updatedAt;

}
