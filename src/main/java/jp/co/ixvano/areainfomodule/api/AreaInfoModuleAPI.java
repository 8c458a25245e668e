/*
 * Retrofit interface for the settings server. Each method is a blocking GET whose arguments become
 * query parameters on the endpoint URL, and whose JSON reply is decoded into the named response
 * type. Network or HTTP failures surface as RetrofitError.
 */
package jp.co.ixvano.areainfomodule.api;

import jp.co.ixvano.areainfo.server.module.response.v1.getmodulethroughputsetting.GetModuleThroughputSettingResponse;
import jp.co.ixvano.areainfo.server.module.response.v1.getsendlogtime.GetSendLogTimeResponse;
import jp.co.ixvano.areainfo.server.module.response.v1.getudprttsetting.GetUdpRttSettingResponse;
import jp.co.ixvano.areainfo.server.module.response.v2.getsetting.GetSettingResponse;

import retrofit.RetrofitError;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AreaInfoModuleAPI {
    @GET("/getSetting")
    public GetSettingResponse getSetting(@Query("apiVersion") String apiVersion)
            throws RetrofitError;

    /**
     * Takes the apiVersion plus operator name, APN, coordinates and measure type, all as strings,
     * so callers must format numeric coordinates before the call.
     */
    @GET("/getModuleThroughputSetting")
    public GetModuleThroughputSettingResponse getModuleThroughputSetting(
            @Query("apiVersion") String apiVersion,
            @Query("operatorName") String operatorName,
            @Query("apn") String apn,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("measureType") String measureType)
    throws RetrofitError;

    @GET("/getUdpRttSetting")
    public GetUdpRttSettingResponse getUdpRttSetting(
            @Query("apiVersion") String apiVersion)
    throws RetrofitError;

    @GET("/getSendLogTime")
    public GetSendLogTimeResponse getSendLogTime(
            @Query("apiVersion") String apiVersion)
    throws RetrofitError;

}
