/*
 * Runs one throughput measurement on the IntentService worker thread. start takes a three-minute
 * wake lock and passes the location as an Intent extra. onHandleIntent skips roaming and any
 * network type other than 2. It measures download while that count is below its server threshold,
 * and upload otherwise, through ModuleThroughputExecutor. On a non-null result it starts
 * LogSendService with onlyThroughput set. The wake lock is released in the finally block on every
 * path, including the early returns.
 */
package jp.co.ixvano.areainfomodule.log.throughput;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import java.util.concurrent.TimeUnit;

import jp.co.ixvano.areainfomodule.log.logsend.LogSendService;
import jp.co.ixvano.areainfomodule.log.util.NetworkUtils;
import jp.co.ixvano.areainfomodule.util.RoamingUtils;
import jp.co.ixvano.areainfomodule.util.SmartWakeLock;

public class ModuleThroughputIntentService extends IntentService {

    private static final String TAG = ModuleThroughputIntentService.class.getSimpleName();
    /**
     * Three minutes, which is 180000 ms, the same length as the literal re-acquire in
     * onHandleIntent.
     */
    private static final long WAKELOCK_MILLIS = TimeUnit.MINUTES.toMillis(3);

    /**
     * ロケーションを受け渡すIntentのキー
     */
    private static final String PARAM_P_LOCATION = "location";

    /**
     * コンストラクタ
     */
    public ModuleThroughputIntentService() {
        super(ModuleThroughputIntentService.class.getSimpleName());
    }

    /**
     * スループット測定を起動する処理。
     *
     * @param context
     * @param location
     */
    public static void start(final Context context, Location location) {
        Intent intent = new Intent(context, ModuleThroughputIntentService.class);
        // The lock is taken by the caller before the service starts, and the finally block in
        // onHandleIntent releases it.
        SmartWakeLock.getInstance(context).aquire(WAKELOCK_MILLIS);
        intent.putExtra(PARAM_P_LOCATION, location);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {

            if (RoamingUtils.isRoaming(this)) {
                // ローミング中は何もしない
                return;
            }

            // 対象のネットワーク種別以外では何もしない
            int networkType = NetworkUtils.getNetworkType(this);
            // Any network type other than 2 returns at once; the finally block still releases the
            // lock.
            if (networkType != 2) {
                return;
            }

            Location location = intent.getParcelableExtra(PARAM_P_LOCATION);

            // インターバルの判定
            // ダウンロード用カウント
            final long dlThresCount = ModuleThroughputPreference.getDlThresholdMeasurementCount(this);
            final long dlCount = ModuleThroughputPreference.getDlMeasurementCount(this);
            // アップロード用カウント
            final long ulThresCount = ModuleThroughputPreference.getUlThresholdMeasurementCount(this);
            final long ulCount = ModuleThroughputPreference.getUlMeasurementCount(this);

            // どちらもサーバ設定値カウントを超えた場合は何もしない
            if(dlThresCount <= dlCount && ulThresCount <= ulCount){
                return;
            }

            final int measurementType;
            // Download has priority. For example, with dlThres 3 and dlCount 3, plus ulThres 2 and
            // ulCount 0, upload runs; if dlCount were 1, download would run.
            if (dlThresCount > dlCount) {
                // ダウンロードを実施
                measurementType = ModuleThroughputExecutor.MEASUREMENT_TYPE_DL;
            } else {
                // アップロードを実施
                measurementType = ModuleThroughputExecutor.MEASUREMENT_TYPE_UL;
            }
            ModuleThroughputExecutor executor = new ModuleThroughputExecutor(this, location, measurementType);

            ModuleThroughputResultData resultData = executor.execute();
            // 失敗時も WakeLock を解除する
            if (resultData == null) {
                return;
            }

            // The lock is re-acquired for 180000 ms before starting the send service, and the
            // finally block below still calls release.
            SmartWakeLock.getInstance(this).aquire(180000);// ミリ秒

            // スループットログ送信
            Intent request = new Intent(this, LogSendService.class);
            request.putExtra("onlyThroughput", true);
            startService(request);
        } catch (ThroughputException e) {
        } finally {
            // Also runs after a ThroughputException, which is otherwise ignored.
            SmartWakeLock.getInstance(this).release();
        }
    }
}
