/*
 * Maps each server call to the apiVersion string it sends. Several calls share one version, so
 * changing one call means pointing its own constant at a different private version string.
 */
package jp.co.ixvano.areainfomodule.api.statics;

public class ApiVersion {

    private static final String FIRST_VERSION = "1";
    private static final String SECOND_VERSION = "2";
    private static final String THIRD_VERSION = "3";
    private static final String FOURTH_VERSION = "4";
    private static final String FIFTH_VERSION = "5";

    public static final String GET_SETTING = SECOND_VERSION;

    public static final String GET_MODULE_THROUGHPUT = FIRST_VERSION;

    public static final String GET_UDP_RTT_SETTING = FIRST_VERSION;

    public static final String SEND_MODULE_LOG = THIRD_VERSION;

    public static final String GET_SEND_LOG_TIME = FIRST_VERSION;
}
