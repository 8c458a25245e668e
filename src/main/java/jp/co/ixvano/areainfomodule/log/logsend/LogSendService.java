/*
 * IntentService that collects, packages and uploads logs each time it is started, then schedules
 * its next run. onHandleIntent picks log writers, builds an encrypted archive in a unique work
 * directory with LogArchiveCreator, and then either uploads it or, when there is nothing to send,
 * asks the server for the next send time. Roaming, no connection, server errors and I/O errors go
 * through tryBackOff, which doubles a stored interval from 15 minutes up to 24 hours. Whatever the
 * outcome, the work directory is removed, logs older than seven days are purged unless a send
 * succeeded, and the wake lock taken by the alarm receiver is released.
 */
package jp.co.ixvano.areainfomodule.log.logsend;

import android.app.IntentService;
import android.content.Intent;
import android.database.SQLException;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.areainfo.server.module.response.v1.getsendlogtime.GetSendLogTimeResponse;
import jp.co.ixvano.areainfo.server.module.response.v1.sendlogmodule.SendLogModuleResponse;
import jp.co.ixvano.areainfomodule.api.AreaInfoLogSendAPI;
import jp.co.ixvano.areainfomodule.api.AreaInfoModuleAPI;
import jp.co.ixvano.areainfomodule.api.WebApiUtil;
import jp.co.ixvano.areainfomodule.api.factory.WebApiFactory;
import jp.co.ixvano.areainfomodule.log.appthroughput.logwriter.AppThroughputLogWriter;
import jp.co.ixvano.areainfomodule.log.appthroughput.logwriter.AppThroughputOldLogRemover;
import jp.co.ixvano.areainfomodule.log.common.LogWriter;
import jp.co.ixvano.areainfomodule.log.common.OldLogRemover;
import jp.co.ixvano.areainfomodule.log.networkchange.NetworkChangeLogWriter;
import jp.co.ixvano.areainfomodule.log.networkchange.NetworkChangeOldLogRemover;
import jp.co.ixvano.areainfomodule.log.periodictraffic.PeriodicTrafficLogWriter;
import jp.co.ixvano.areainfomodule.log.periodictraffic.PeriodicTrafficOldLogRemover;
import jp.co.ixvano.areainfomodule.log.throughput.logwriter.ModuleThroughputLogWriter;
import jp.co.ixvano.areainfomodule.log.udprtt.UdpRttLogWriter;
import jp.co.ixvano.areainfomodule.log.udprtt.UdpRttOldLogRemover;
import jp.co.ixvano.areainfomodule.util.FileUtils;
import jp.co.ixvano.areainfomodule.util.NetworkConnectionUtils;
import jp.co.ixvano.areainfomodule.util.RoamingUtils;
import jp.co.ixvano.areainfomodule.util.SmartWakeLock;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * ログ送信用サービス
 */
public class LogSendService extends IntentService {
    private static final String TAG = "LogSendService";

    /**
     * スループットのログのみを送信するかどうかを指定するパラメータ名
     */
    public static final String PARAM_P_ONLY_THROUGHPUT = "onlyThroughput";

    /** ウェークロックの有効期間 */
    public static final long WAKE_LOCK_TIMEOUT_MILLIS = 180 * 1000L;

    private static final long INITIAL_BACK_OFF_INTERVAL_MILLIS = 15 * 60 * 1000L;
    private static final long MAX_BACK_OFF_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;

    private static final long OLD_LOG_THRESHOLD_DAYS = 7;

    private boolean mSentLog = false;

    public LogSendService() {
        super("LogSendService");
        // If the process dies before onHandleIntent returns, the intent is delivered again, so an
        // interrupted send is retried.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent param) {
        // Reset for each intent, because one service instance can handle several intents in turn.
        mSentLog = false;

        // 作業用ディレクトリ。ディレクトリ名は重複しないようにする。
        File workDir = new File(getFilesDir(), "" + System.currentTimeMillis());
        // This first roaming check avoids building an archive at all. The early return still runs
        // the finally block, which purges old logs and releases the wake lock.
        try {
            if (RoamingUtils.isRoaming(this)) {
                // ローミング中は送信を行わない。
                // 次の処理をいつ行うかを設定する
                tryBackOff();

                return;
            }

            // The extra defaults to false, so a plain start collects all five log kinds.
            ArrayList<LogWriter> logWriters = createLogWriters(param
                .getBooleanExtra(PARAM_P_ONLY_THROUGHPUT, false));

            LogArchiveCreator creator = new LogArchiveCreator(this, workDir);
            // An IOException here leads to back-off. A GeneralSecurityException is caught below
            // without setting any alarm.
            File logZip = creator.create(logWriters);

            // Checked again after the archive is built. On this return the archive is removed with
            // the work directory, while the writers' logs stay because delete is never called.
            if (RoamingUtils.isRoaming(this) || !NetworkConnectionUtils.isConnected(this)) {
                // ネットワークに接続されていないときは次回に回す
                tryBackOff();

                return;
            }

            GetSendLogTimeResponse getSendLogTimeRes = null;
            SendLogModuleResponse sendLogRes = null;
            // A null archive means no writer produced a file, so only the next send time is
            // requested.
            if (logZip == null) {
                // アーカイブが空のときは、次のログ送信を設定
                AreaInfoModuleAPI api = WebApiFactory.getAreaInfoModuleAPI();
                try {
                    getSendLogTimeRes = api.getSendLogTime("1");
                } catch (RetrofitError e) {
                    // 通信エラーは無視。結果はnullのまま
                }

                // Success needs a non-null result equal to 0 and a send time; the result is
                // null-checked before it is compared with 0.
                if (getSendLogTimeRes != null
                    && getSendLogTimeRes.getResult() != null
                    && getSendLogTimeRes.getResult() == 0
                    && getSendLogTimeRes.getSendLogTime() != null) {
                    // 正常に終わったとき
                    // 指数的に増加処理のカウントをリセットし、次のログ送信を設定
                    LogSendPreference.removeBackOffIntervalMillis(this);
                    LogSendAlarmController.getInstance(this).set(
                        getSendLogTimeRes.getSendLogTime());
                } else {
                    // エラーのとき
                    tryBackOff();
                }

                return;
            }

            AreaInfoLogSendAPI api = WebApiFactory.getAreaInfoLogSendAPI();
            try {
                TypedFile typedFile = WebApiUtil.createSendLogTypedFile(logZip);
                sendLogRes = api.sendLogModule(new TypedString("3"), typedFile);
            } catch (RetrofitError e) {
                // 通信エラーは無視。結果はnullのまま
            }

            // Same success test as for getSendLogTime; a caught RetrofitError leaves the response
            // null and falls into back-off.
            if (sendLogRes != null
                && sendLogRes.getResult() != null
                && sendLogRes.getResult() == 0
                && sendLogRes.getSendLogTime() != null) {
                // 正常に終わったとき
                // 指数的に増加処理のカウントをリセットし、次のログ送信を設定
                LogSendPreference.removeBackOffIntervalMillis(this);

                // 送信済みのログを削除
                for (LogWriter logWriter : logWriters) {
                    // Logs are deleted only after the server confirms, so a failed upload keeps
                    // them for the next attempt.
                    logWriter.delete();
                }

                long sendLogTime = sendLogRes.getSendLogTime();
                // hasMoreLog reflects the create call on this same creator, which is true when
                // some writer could not write everything.
                if (creator.hasMoreLog()) {
                    // 未送信のログがあるときはすぐに次の送信を行う
                    sendLogTime = 0L;
                }

                LogSendAlarmController.getInstance(this).set(sendLogTime);

                // Set only on this path, so the old-log purge in finally is skipped after a
                // confirmed send.
                mSentLog = true;
            } else {
                // エラーのとき
                tryBackOff();
            }
        } catch (IOException e) {
            // Covers failures while building the archive and while wrapping the file for upload.
            tryBackOff();
        } catch (GeneralSecurityException e) {
            // 無視
        } finally {
            // On every path without a confirmed send, including an empty archive, logs older than
            // seven days are dropped so they don't pile up.
            if (!mSentLog) {
                removeOldLog();
            }
            // Removes everything under the timestamped directory, including the final zip.
            FileUtils.deleteFiles(workDir);

            SmartWakeLock wakeLock = SmartWakeLock.getInstance(this);
            // Pairs with the acquire in LogSendAlarmReceiver.onExecute.
            wakeLock.release();
        }
    }

    /**
     * The list order is the order in which the writers write into the log folder; throughput-only
     * mode uses ModuleThroughputLogWriter alone.
     */
    private ArrayList<LogWriter> createLogWriters(boolean onlyThroughput) {
        ArrayList<LogWriter> resultList = new ArrayList<LogWriter>();

        if (onlyThroughput) {
            resultList.add(new ModuleThroughputLogWriter(this));
        } else {
            resultList.add(new NetworkChangeLogWriter(this));
            resultList.add(new PeriodicTrafficLogWriter(this));
            resultList.add(new AppThroughputLogWriter(this));
            resultList.add(new UdpRttLogWriter(this));
            resultList.add(new ModuleThroughputLogWriter(this));
        }

        return resultList;
    }

    /**
     * Example: with nothing stored it sets 15 min, then 30, 60, 120, 240, 480 and 960 min; the
     * next doubling to 1920 min is capped at 1440 min (24 h). The capped value is stored, so it
     * stays there until a success or cancel removes it.
     */
    private void tryBackOff() {
        long nextInterval;
        if (LogSendPreference.hasBackOffIntervalMillis(this)) {
            // 前回のインターバルが設定されている場合は、それを2倍にする。
            long last = LogSendPreference.getBackOffIntervalMillis(this);
            nextInterval = 2 * last;
            if (nextInterval > MAX_BACK_OFF_INTERVAL_MILLIS) {
                nextInterval = MAX_BACK_OFF_INTERVAL_MILLIS;
            }
        } else {
            // なければ最小のものにする
            nextInterval = INITIAL_BACK_OFF_INTERVAL_MILLIS;
        }
        // The alarm is set before the interval is saved, so the stored value is always the one
        // last passed to set.
        LogSendAlarmController.getInstance(this).set(nextInterval);

        LogSendPreference.putBackOffIntervalMillis(this, nextInterval);
    }

    private void removeOldLog() {
        // Now minus 7 days, which is 604,800,000 ms.
        long threshold = System.currentTimeMillis()
            - TimeUnit.DAYS.toMillis(OLD_LOG_THRESHOLD_DAYS);

        ArrayList<OldLogRemover> removers = new ArrayList<OldLogRemover>();
        removers.add(new AppThroughputOldLogRemover());
        removers.add(new NetworkChangeOldLogRemover());
        removers.add(new PeriodicTrafficOldLogRemover());
        removers.add(new UdpRttOldLogRemover());
        // An SQLException from one remover is swallowed so the remaining removers still run.
        for (OldLogRemover remover : removers) {
            try {
                remover.remove(this, threshold);
            } catch (SQLException e) {
                // 無視
            }
        }
    }
}
