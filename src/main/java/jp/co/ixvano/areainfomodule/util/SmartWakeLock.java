/*
 * Shares one partial wake lock across the process through a lazily created singleton. aquire
 * counts a holder and moves the auto-release deadline to the latest one asked for, and release
 * counts down and frees the lock at zero. The platform lock has reference counting off, so mCount
 * is the only count.
 */
package jp.co.ixvano.areainfomodule.util;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

/**
 * プロセス内で共有するウェイクロック
 * 取得(aquire)と解放(release)の回数を数え、すべて解放された時点でウェイクロックを解放する。
 * 取得側と解放側が別のコンポーネントでもよい。各取得のタイムアウトのうち最も遅い時刻に、
 * 解放されていなくてもウェイクロックは自動で解放される。
 */
public class SmartWakeLock {
    private static final String TAG = "areainfomodule:SmartWakeLock";

    private static SmartWakeLock sInstance;

    private final PowerManager.WakeLock fWakeLock;

    /** 未解放の取得回数 */
    private int mCount = 0;

    /** 自動解放時刻 (elapsedRealtime) */
    private long mReleaseTime = 0;

    public static synchronized SmartWakeLock getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new SmartWakeLock(context.getApplicationContext());
        }
        return sInstance;
    }

    private SmartWakeLock(final Context context) {
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        fWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // 回数はこのクラスで数える
        fWakeLock.setReferenceCounted(false);
    }

    /**
     * ウェイクロックを取得する
     *
     * @param timeoutMillis 自動解放までの時間 [msec]
     */
    public synchronized void aquire(final long timeoutMillis) {
        final long now = SystemClock.elapsedRealtime();
        // A lock that isn't held (never taken, released or timed out) starts a fresh deadline;
        // otherwise the deadline only moves later. If the lock is held until 10000 and now is
        // 5000, aquire(2000) keeps 10000 and re-acquires for 5000 ms.
        if (!fWakeLock.isHeld() || now + timeoutMillis > mReleaseTime) {
            mReleaseTime = now + timeoutMillis;
        }
        mCount++;
        // 参照カウントなしのウェイクロックは、最後に指定したタイムアウトで解放される
        fWakeLock.acquire(mReleaseTime - now);
    }

    /**
     * ウェイクロックを1回分解放する。取得されていない場合は何もしない。
     */
    public synchronized void release() {
        if (mCount == 0) {
            return;
        }
        mCount--;
        // After an automatic timeout the lock is no longer held, though mCount may still be above
        // zero; the isHeld check keeps release off the lock then.
        if (mCount == 0 && fWakeLock.isHeld()) {
            fWakeLock.release();
        }
    }
}
