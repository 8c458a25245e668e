/*
 * Fetches module settings from the getSetting web API each time its alarm fires, applies them to
 * the logging controllers and schedules the next fetch. The work runs on IntentService's worker
 * thread. Each run backs off while roaming, on a network error, or on a missing or nonzero result;
 * otherwise it applies the settings, clears the back-off and picks a random delay of 12 to 24
 * hours. Back-off state lives in GetSettingPreference, so the interval keeps growing across runs,
 * and the wake lock taken by the alarm receiver is released in finally on every path.
 */
package jp.co.ixvano.areainfomodule.log.getsetting;

import android.app.IntentService;
import android.content.Intent;

import java.security.SecureRandom;

import jp.co.ixvano.areainfo.server.module.response.v2.getsetting.GetSettingResponse;
import jp.co.ixvano.areainfomodule.api.AreaInfoModuleAPI;
import jp.co.ixvano.areainfomodule.api.factory.WebApiFactory;
import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputController;
import jp.co.ixvano.areainfomodule.log.logsend.LogSendAlarmController;
import jp.co.ixvano.areainfomodule.log.networkchange.NetworkChangeController;
import jp.co.ixvano.areainfomodule.log.periodictraffic.PeriodicTrafficController;
import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputController;
import jp.co.ixvano.areainfomodule.log.udprtt.UdpRttController;
import jp.co.ixvano.areainfomodule.moduleinfo.ModuleController;
import jp.co.ixvano.areainfomodule.util.RoamingUtils;
import jp.co.ixvano.areainfomodule.util.SmartWakeLock;

import retrofit.RetrofitError;

public class GetSettingService extends IntentService {

    private static final String TAG = GetSettingService.class.getSimpleName();

    /**
     * Also used by GetSettingAlarmReceiver as the timeout when it takes the wake lock.
     */
    public static final long WAKE_LOCK_TIMEOUT_MILLIS = 1000 * 60;
    /**
     * First retry delay of 15 minutes; the next line sets the 24-hour ceiling.
     */
    private static final long INITIAL_BACK_OFF_INTERVAL_MILLIS = 1000 * 60 * 15;
    private static final long MAX_BACK_OFF_INTERVAL_MILLIS = 1000 * 60 * 60 * 24;

    public GetSettingService() {
        super(GetSettingService.class.getSimpleName());
        // If the process dies during a run, the intent is redelivered so the fetch still happens.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            // 1.Roaming/Overseas チェック
            if (RoamingUtils.isRoaming(this)) {
                tryBackOff();
                return;
            }

            // 2.地域情報モジュールのgetSetting APIを呼び出す
            // 2.1.失敗: バックオフ間隔後にgetSettingのアラームをセット
            AreaInfoModuleAPI areaInfoModuleAPI = WebApiFactory.getAreaInfoModuleAPI();
            GetSettingResponse response = null;
            try {
                // A RetrofitError leaves response null, and the check below handles that as a
                // failure.
                response = areaInfoModuleAPI.getSetting("2");
            } catch (RetrofitError e) {
            }
            // Only a result of exactly 0 counts as success.
            if (response == null || response.getResult() == null || response.getResult().intValue() != 0) {
                tryBackOff();
                return;
            }

            // 2.2.成功
            // 2.2.1.通信状況取得設定
            // 3.ログ送信設定取得
            updateSettings(response);

            // Reset so the next failure starts again at INITIAL_BACK_OFF_INTERVAL_MILLIS.
            GetSettingPreference.removeBackOffIntervalMillis(this);

            setNextAlarm();
        } finally {
            // Runs on every return path, including roaming and failed fetches.
            SmartWakeLock.getInstance(this).release();
        }

    }

    private void updateSettings(GetSettingResponse response) {
        LogSendAlarmController logSendAlarmController = LogSendAlarmController.getInstance(this);
        // An existing log-send alarm is kept; one is set from the server time only when none
        // exists.
        if (!logSendAlarmController.hasAlarm() && response.getSendLogTime() != null) {
            logSendAlarmController.set(response.getSendLogTime());
        }
        // A null flag leaves the current measurement state unchanged.
        if (response.getAllMeasureIsRun() != null) {
            ModuleController.getInstance(this).setAllMeasureEnabled(response.getAllMeasureIsRun());
        }
        NetworkChangeController.getInstance(this).updateSetting(response.getNetworkChangeSetting());
        PeriodicTrafficController.getInstance(this).updateSetting(response.getTrafficSetting());
        AppThroughputController.getInstance(this).updateSetting(response.getAppThroughputSetting());

        UdpRttController.getInstance(this).updateSetting(response.getUdpRttSetting());

        ModuleThroughputController.getInstance(this).updateSetting(response.getModuleThroughputSetting());
    }

    private void tryBackOff() {
        long backOff;
        if (GetSettingPreference.hasBackOffIntervalMillis(this)) {
            // Doubles the last stored interval: 15, 30, 60, 120, 240, 480, 960 minutes, then 1920
            // is capped to 1440 (24 hours) and stays there while failures continue.
            backOff = 2 * GetSettingPreference.getBackOffIntervalMillis(this);
            if (backOff > MAX_BACK_OFF_INTERVAL_MILLIS) {
                backOff = MAX_BACK_OFF_INTERVAL_MILLIS;
            }
        } else {
            backOff = INITIAL_BACK_OFF_INTERVAL_MILLIS;
        }
        GetSettingAlarmController.getInstance(this).set(backOff);
        // Stored after scheduling so the next failure doubles this value.
        GetSettingPreference.putBackOffIntervalMillis(this, backOff);
    }

    private void setNextAlarm() {
        // random delay between 12 and 24 hours
        SecureRandom secureRandom = new SecureRandom();
        // nextInt(43200) yields 0 to 43199, so seconds runs from 43200 to 86399.
        int seconds = secureRandom.nextInt(86400 - 43200) + 43200;
        // The int product is at most 86,399,000, which fits in an int, and is then widened to
        // long.
        long nextAlarmMillis = seconds * 1000;
        GetSettingAlarmController.getInstance(this).set(nextAlarmMillis);
    }

}
