/*
 * Answers whether the phone currently has service by waiting up to two seconds for a service-state
 * broadcast. The static entry point builds a fresh collector, which registers a receiver on a
 * worker thread, blocks the caller on a latch and then unregisters. The receiver sets mIsInservice
 * on the worker thread, and the caller reads it after the latch opens or times out. On a timeout
 * the flag keeps its default of false.
 */
package jp.co.ixvano.areainfomodule.log.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.ServiceState;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 電波状態判定クラス
 */
public class ServiceStateCollector {

    /**
     * TAG
     */
    private static final String TAG = "ServiceStateCollector";

    /**
     * サービス状態変化のインテントアクション
     */
    private static final String INTENT_ACTION_SERVICE_STATE = "android.intent.action.SERVICE_STATE";

    /**
     * サービス状態を表す情報
     */
    private static final String EXTRA_DATA_REG_STATE = "dataRegState";

    /**
     * サービス状態を表す
     */
    private static final String EXTRA_SERVICE_STATE = "state";

    /**
     * サービス状態を待つ最大時間
     */
    public static final long TIMEOUT_MILLIS = 2 * 1000L;

    /**
     * サービス中ならtrue
     */
    private boolean mIsInservice;

    /**
     * コンテキスト
     */
    private final Context fContext;

    /**
     * インテントフィルター
     */
    private final IntentFilter fIntentFilter;

    /**
     * 電波状態を取得する
     *
     * @param context コンテキスト
     * @return true：サービス中
     * @throws InterruptedException 割り込み発生
     */
    public static boolean isInService(Context context) throws InterruptedException {
        // A new instance per call keeps the latch, receiver and result from being shared between
        // callers.
        ServiceStateCollector collector = new ServiceStateCollector(context);
        return collector.isInService();
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    private ServiceStateCollector(Context context) {
        fContext = context;
        fIntentFilter = new IntentFilter(INTENT_ACTION_SERVICE_STATE);
    }

    /**
     * 通話が可能かどうかの電波状況を取得する
     *
     * @return true：サービス中
     * @throws InterruptedException 割り込み発生
     */
    private boolean isInService() throws InterruptedException {
        // With a count of one, the first broadcast releases the caller; later broadcasts that
        // arrive before unregistering only overwrite the result.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // サービス状態を取得する
                mIsInservice = (getServiceState(intent.getExtras()) == ServiceState.STATE_IN_SERVICE);
                countDownLatch.countDown();
            }
        };

        // receiverのコールバックはワーカースレッドで受ける
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // The handler makes onReceive run on the worker thread, so the await below cannot stop
        // delivery even when the caller is the main thread.
        Handler handler = new Handler(handlerThread.getLooper());
        fContext.registerReceiver(receiver, fIntentFilter, null, handler);
        try {
            // The result of await is ignored, so a timeout leaves the answer at false.
            countDownLatch.await(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } finally {
            // The finally block also runs when InterruptedException propagates, so the thread and
            // receiver are released in that case too.
            handlerThread.quit();

            // レシーバを解除する
            fContext.unregisterReceiver(receiver);
        }
        return mIsInservice;
    }

    /**
     * サービス状態を取得する
     *
     * @param bundle バンドル
     * @return サービス状態
     */
    private int getServiceState(Bundle bundle) {

        // サービス状態が取得できない場合は利用不可
        if (bundle == null) {
            // A broadcast without extras counts as powered off, so the result is false.
            return ServiceState.STATE_POWER_OFF;
        }
        // The state extra takes priority, and dataRegState is only a fallback. For example, state
        // equal to STATE_IN_SERVICE gives true whatever dataRegState holds.
        if (bundle.containsKey(EXTRA_SERVICE_STATE)) {
            return bundle.getInt(EXTRA_SERVICE_STATE, ServiceState.STATE_POWER_OFF);
        }
        if (bundle.containsKey(EXTRA_DATA_REG_STATE)) {
            return bundle.getInt(EXTRA_DATA_REG_STATE, ServiceState.STATE_POWER_OFF);
        }
        // When neither key is present, the phone is also treated as not in service.
        return ServiceState.STATE_POWER_OFF;
    }
}
