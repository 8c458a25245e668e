/*
 * Builds Retrofit clients for the two servers. Each getter makes a fresh OkHttp client with
 * 6-second connect and read timeouts, wraps it in a RestAdapter pointed at its base URL with the
 * JSONIC converter, and returns a proxy for the matching interface. Nothing is cached, so every
 * call creates a new adapter and HTTP client.
 */
package jp.co.ixvano.areainfomodule.api.factory;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import jp.co.ixvano.areainfomodule.ModuleSetting;
import jp.co.ixvano.areainfomodule.api.AreaInfoLogSendAPI;
import jp.co.ixvano.areainfomodule.api.AreaInfoModuleAPI;
import jp.co.ixvano.areainfomodule.api.converter.JsonConverter;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class WebApiFactory {
    
    public static final int CONNECTION_TIME_OUT = 6;
    public static final int SOCKET_TIME_OUT = 6;
    
    public static AreaInfoModuleAPI getAreaInfoModuleAPI() {
        
        OkHttpClient okHttpClient = getOkHttpClient();

        return new RestAdapter.Builder()
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(ModuleSetting.API_SERVER_BASE_URL)
                .setConverter(new JsonConverter())
                .build()
                .create(AreaInfoModuleAPI.class);
    }

    public static AreaInfoLogSendAPI getAreaInfoLogSendAPI() {

        OkHttpClient okHttpClient = getOkHttpClient();

        return new RestAdapter.Builder()
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(ModuleSetting.LOG_SERVER_BASE_URL)
                .setConverter(new JsonConverter())
                .build()
                .create(AreaInfoLogSendAPI.class);
    }

    /**
     * Both timeouts are in seconds; a connect or read stalled beyond 6 s ends the interface call
     * with a RetrofitError.
     */
    private static OkHttpClient getOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(SOCKET_TIME_OUT, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(CONNECTION_TIME_OUT, TimeUnit.SECONDS);
        return okHttpClient;
    }
}
