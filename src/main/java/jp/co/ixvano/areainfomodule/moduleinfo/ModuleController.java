package jp.co.ixvano.areainfomodule.moduleinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputController;
import jp.co.ixvano.areainfomodule.log.common.LogController;
import jp.co.ixvano.areainfomodule.log.getsetting.GetSettingAlarmController;
import jp.co.ixvano.areainfomodule.log.logsend.LogSendAlarmController;
import jp.co.ixvano.areainfomodule.log.networkchange.NetworkChangeController;
import jp.co.ixvano.areainfomodule.log.periodictraffic.PeriodicTrafficController;
import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputController;
import jp.co.ixvano.areainfomodule.log.udprtt.UdpRttController;

/**
 * モジュール全体の有効/無効と動作状態を制御する
 * 動作中は設定取得とログ送信のアラーム、および有効な各ログ機能を動かす。
 * 状態はプリファレンスに保存するので、プロセスが再起動しても引き継がれる。
 * 状態の取得は同期しない。各ログ機能は自身のロックを持ったまま状態を取得するので、
 * ここで同期するとこのクラスからの start/stop 呼び出しとデッドロックする。
 */
public class ModuleController {
    private static final String TAG = ModuleController.class.getSimpleName();

    private static final String PREFERENCE_NAME = "jp.co.ixvano.areainfomodule.module_controller_preference";
    /** モジュールの有効状態 (ホストアプリが設定) */
    private static final String KEY_B_ENABLED = "enabled";
    /** モジュールの動作状態 */
    private static final String KEY_B_RUNNING = "running";
    /** 全計測の実施可否 (サーバが設定) */
    private static final String KEY_B_ALL_MEASURE_ENABLED = "allMeasureEnabled";

    private static ModuleController sInstance;

    private final Context fContext;

    public static synchronized ModuleController getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new ModuleController(context);
        }
        return sInstance;
    }

    private ModuleController(final Context context) {
        fContext = context.getApplicationContext();
    }

    private SharedPreferences getSharedPreference() {
        return fContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * モジュールを有効/無効にする。有効にすると動作を開始し、無効にすると停止する。
     */
    public synchronized void setEnabled(final boolean enabled) {
        getSharedPreference().edit().putBoolean(KEY_B_ENABLED, enabled).commit();
        if (enabled) {
            start(false);
        } else {
            stop();
        }
    }

    /**
     * @return モジュールが有効なら true。未設定の場合は false
     */
    public boolean getEnabled() {
        return getSharedPreference().getBoolean(KEY_B_ENABLED, false);
    }

    /**
     * @return モジュールが動作中なら true
     */
    public boolean isRunning() {
        return getSharedPreference().getBoolean(KEY_B_RUNNING, false);
    }

    /**
     * @return 全計測の実施が許可されていれば true。サーバから指示されるまでは true
     */
    public boolean getAllMeasureEnabled() {
        return getSharedPreference().getBoolean(KEY_B_ALL_MEASURE_ENABLED, true);
    }

    /**
     * 全計測の実施可否を保存し、動作中であれば各ログ機能を開始/停止する。
     */
    public synchronized void setAllMeasureEnabled(final boolean enabled) {
        getSharedPreference().edit().putBoolean(KEY_B_ALL_MEASURE_ENABLED, enabled).commit();
        if (!isRunning()) {
            return;
        }
        for (LogController<?> controller : getLogControllers()) {
            if (enabled) {
                // 無効なログ機能は start 内で何もしない
                controller.start(false);
            } else {
                controller.stop();
            }
        }
    }

    /**
     * モジュールの動作を開始する。無効の場合は何もしない。
     * 既に動作中の場合も、アラームと各ログ機能を有効状態に合わせ直す。
     *
     * @param isReset 各ログ機能の状態を初期化して開始する場合は true
     */
    public synchronized void start(final boolean isReset) {
        if (!getEnabled()) {
            return;
        }
        getSharedPreference().edit().putBoolean(KEY_B_RUNNING, true).commit();

        // 初回は設定取得をすぐに行う。ログ送信のアラームは設定取得後に設定される
        GetSettingAlarmController.getInstance(fContext).start();
        LogSendAlarmController.getInstance(fContext).start();

        for (LogController<?> controller : getLogControllers()) {
            if (controller.getEnabled()) {
                controller.start(isReset);
            } else {
                controller.stop();
            }
        }
    }

    /**
     * モジュールの動作を停止する。アラームと各ログ機能を止める。
     */
    private void stop() {
        getSharedPreference().edit().putBoolean(KEY_B_RUNNING, false).commit();

        GetSettingAlarmController.getInstance(fContext).stop();
        LogSendAlarmController.getInstance(fContext).stop();

        for (LogController<?> controller : getLogControllers()) {
            controller.stop();
        }
    }

    private List<LogController<?>> getLogControllers() {
        List<LogController<?>> controllers = new ArrayList<LogController<?>>();
        controllers.add(NetworkChangeController.getInstance(fContext));
        controllers.add(PeriodicTrafficController.getInstance(fContext));
        controllers.add(AppThroughputController.getInstance(fContext));
        controllers.add(UdpRttController.getInstance(fContext));
        controllers.add(ModuleThroughputController.getInstance(fContext));
        return controllers;
    }
}
