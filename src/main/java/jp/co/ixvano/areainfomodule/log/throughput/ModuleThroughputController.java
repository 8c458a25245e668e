/*
 * Applies the server's throughput settings to stored preferences and decides whether measurement
 * is enabled. getInstance returns one shared instance, or the base class's null object when
 * ModuleSetting.USE_MODULE_THROUGHPUT is off. updateSetting copies the DL and UL measurement-count
 * thresholds. It resets both measurement counters when the server time falls in a different
 * calendar month from the last stored update. It then enables measurement only when both the
 * server flag and the user preference are true. The enabled state is read from and written to
 * ModuleThroughputPreference, and starting or stopping logging does no work here.
 */
package jp.co.ixvano.areainfomodule.log.throughput;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.co.ixvano.areainfo.server.module.response.v2.getsetting.GetSettingModuleThroughputResponse;
import jp.co.ixvano.areainfomodule.ModuleSetting;
import jp.co.ixvano.areainfomodule.log.common.AbstractLogController;
import jp.co.ixvano.areainfomodule.log.common.LogController;

/**
 * LMUスループット測定処理クラス.
 * ユーザ設定・サーバ設定を加味してスループット測定を制御する。
 */
public class ModuleThroughputController extends AbstractLogController<GetSettingModuleThroughputResponse> {

    private static final String TAG = ModuleThroughputController.class.getSimpleName();

    /**
     * 唯一のインスタンス
     */
    private static ModuleThroughputController sInstance;

    /**
     * インスタンスを取得する
     *
     * @param context コンテキスト
     * @return インスタンス
     */
    public static synchronized LogController<GetSettingModuleThroughputResponse> getInstance(final Context context) {
        // The feature switch is checked on every call, before the singleton is ever created.
        if (!ModuleSetting.USE_MODULE_THROUGHPUT) {
            return getNullObject();
        }

        if (sInstance == null) {
            sInstance = new ModuleThroughputController(context);
        }
        return sInstance;
    }

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     */
    private ModuleThroughputController(final Context context) {
        super(context, TAG);
    }

    @Override
    public boolean getEnabled() {
        return ModuleThroughputPreference.getEnabled(getContext());
    }

    @Override
    protected void putEnabled(final boolean enable) {
        ModuleThroughputPreference.putEnabled(getContext(), enable);
    }

    /**
     * No work is started or stopped here; only the stored enabled flag changes through putEnabled.
     */
    @Override
    protected void startLogging() {
    }

    @Override
    protected void stopLogging() {
    }

    /**
     * スループット設定情報を更新します。
     *
     * @param response スループット設定情報
     */
    @Override
    public void updateSetting(GetSettingModuleThroughputResponse response) {
        if (response == null) {
            return;
        }
        // Each threshold is written only when the server sent it, so a missing field keeps the
        // previously stored value.
        if (response.getDlThresholdMeasurementCount() != null)
            ModuleThroughputPreference.setDlThresholdMeasurementCount(getContext(), response.getDlThresholdMeasurementCount());
        if (response.getUlThresholdMeasurementCount() != null)
            ModuleThroughputPreference.setUlThresholdMeasurementCount(getContext(), response.getUlThresholdMeasurementCount());

        if (response.getServerTime() != null) {
            Calendar beforeCal = Calendar.getInstance(Locale.JAPAN);
            long beforeTime = ModuleThroughputPreference.getLastUpdateSettingDate(getContext());
            beforeCal.setTime(new Date(beforeTime));
            // Builds a year-month key as YEAR*100+MONTH, where Calendar's month is zero-based and
            // stays in 0..11. For year Y the keys therefore fall in Y*100..Y*100+11, so two times
            // share a key only when both year and month match.
            long beforeYmAtInt = beforeCal.get(Calendar.YEAR) * 100 + beforeCal.get(Calendar.MONTH);

            Calendar nowCal = Calendar.getInstance(Locale.JAPAN);
            nowCal.setTime(new Date(response.getServerTime()));
            long nowYmAtInt = nowCal.get(Calendar.YEAR) * 100 + nowCal.get(Calendar.MONTH);
            // 月が変わった場合、測定回数をリセットする
            if (beforeYmAtInt != nowYmAtInt) {
                ModuleThroughputPreference.setDlMeasurementCount(getContext(), 0);
                ModuleThroughputPreference.setUlMeasurementCount(getContext(), 0);

            }

            // Saved after the comparison so that the next update compares against this server
            // time.
            ModuleThroughputPreference.setLastUpdateSettingDate(getContext(), response.getServerTime());
        }

        if (response.getModuleThroughputIsRun() != null) {
            // The server flag is stored on its own, separate from the user's choice. Enabled
            // becomes the AND of the two, so a user value of true with a server value of false
            // gives false.
            ModuleThroughputPreference.putServerEnabled(getContext(), response.getModuleThroughputIsRun());
            boolean isUserEnable = ModuleThroughputPreference.getUserEnabled(getContext());
            // サーバ設定値 かつ ユーザ設定値でスループット測定を実行するか決定する
            this.setEnabled(isUserEnable & response.getModuleThroughputIsRun());
        }
    }
}
