/*
 * Retrofit interface for uploading a log archive: a multipart POST to /sendLogModule carrying the
 * apiVersion string and a file part, with the reply parsed into SendLogModuleResponse.
 */
package jp.co.ixvano.areainfomodule.api;

import jp.co.ixvano.areainfo.server.module.response.v1.sendlogmodule.SendLogModuleResponse;

import retrofit.RetrofitError;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public interface AreaInfoLogSendAPI {

    @Multipart
    @POST("/sendLogModule")
    public SendLogModuleResponse sendLogModule(
            @Part("apiVersion") TypedString apiVersion,
            @Part("file") TypedFile  file)
    throws RetrofitError;
}
