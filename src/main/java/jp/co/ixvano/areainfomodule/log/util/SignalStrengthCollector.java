package jp.co.ixvano.areainfomodule.log.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Signal Strengthを取得するクラス.
 * フィールドの変更により、意図しない動作になる場合がある。
 */
public class SignalStrengthCollector {
    private static final String TAG = SignalStrengthCollector.class.getSimpleName();

    /**
     * Class have a Signal Strength data.
     */
    public static class SignalStrengthData {
        /**
         * All fields are nullable, and null means the value was not obtained. Non-LTE results fill
         * only rssi.
         */
        public Integer rssi;
        public Integer rsrp;
        public Integer rsrq;
        public Integer rssnr;
        public Integer cqi;
    }

    /**
     * Maximum time to wait for signal strength.
     */
    private static final long TIMEOUT_MILLIS = 2 * 1000L;

    private PhoneStateListener mListener;
    private SignalStrengthData mSignalStrengthData;
    private final TelephonyManager fTelephonyManager;

    /**
     * Give last signal strength data. Block until data to retrieve.
     * @param context Application Context
     * @return Signal strength data.
     * @throws InterruptedException when the thread is interrupted.
     */
    public static SignalStrengthData collect(Context context)
            throws InterruptedException {
        // Each call uses a new collector and a new listener.
        return new SignalStrengthCollector(context).collect();
    }

    private static SignalStrengthData retrieveSignalStrengthData(SignalStrength ss, int networkType) {
        // LTE values come from private SignalStrength fields by reflection. Other types use public
        // getters and fill only rssi.
        if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
            return retrieveSignalStrengthDataForIcsLte(ss);

        } else {
            return retrieveSignalStrengthDataNormal(ss);

        }
    }

    /**
     * Constructor.
     */
    private SignalStrengthCollector(Context context) {
        fTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    private SignalStrengthData collect()
            throws InterruptedException {
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        // callback will occur in worker thread
        HandlerThread handlerThread = new HandlerThread("RoamingUtils:worker");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        // The listener is created and registered on the worker thread, so its callbacks arrive
        // there while the caller blocks in await.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener = new PhoneStateListener() {
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        // The network type is read when the callback fires, so the branch follows
                        // the radio type at that moment.
                        int networkType = fTelephonyManager.getNetworkType();
                        mSignalStrengthData = retrieveSignalStrengthData(signalStrength,
                                networkType);
                        countDownLatch.countDown();
                    }
                };
                fTelephonyManager.listen(mListener,
                        PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        });

        try {
            // A timeout is not an error here; the result below then falls back to an empty
            // SignalStrengthData.
            countDownLatch.await(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } finally {
            handlerThread.quit();
            // mListener is null if the posted runnable had not run before the wait ended; then
            // nothing was registered.
            if (mListener != null) {
                fTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
            }
        }

        // Callers never get null. On timeout every field of the returned object is null.
        if (mSignalStrengthData == null) {

            // Set default value if timeout occurred.
            mSignalStrengthData = new SignalStrengthData();
        }
        return mSignalStrengthData;
    }

    /**
     * Give signal strength for cdma & wcdma data.
     */
    private static SignalStrengthData retrieveSignalStrengthDataNormal(SignalStrength ss) {
        SignalStrengthData data = new SignalStrengthData();
        Integer tmp = null;
        if (ss.isGsm()) {

            // dBm has translating method like below. asu -> dBm
            // gsm : -113 + 2*asu
            tmp = ss.getGsmSignalStrength();
            // GSM ASU to dBm: for example asu 20 gives 20*2-113 = -73 dBm.
            // 99 means unknown (TS 27.007 8.5) and stays null.
            tmp = (tmp != 99) ? (tmp * 2 - 113) : null;
        } else {
            // CDMA already reports dBm, so it is used without conversion.
            tmp = ss.getCdmaDbm();
        }
        data.rssi = tmp;
        return data;
    }

    /**
     * Give data for LTE.
     * This method depends on private fields of SignalStrength.
     */
    private static SignalStrengthData retrieveSignalStrengthDataForIcsLte(SignalStrength ss) {
        SignalStrengthData data = new SignalStrengthData();
        Integer tmp = null;

        // Change asu to rssi(dBm).
        tmp = getFieldValue(ss, "mLteSignalStrength");
        // Same ASU-to-dBm formula as the GSM path; for example 15 gives -83 dBm. Null stays null
        // when the field is missing.
        tmp = (tmp != null) ? (tmp * 2 - 113) : null;

        // rssi
        data.rssi = tmp;

        // rsrp(dBm)
        tmp = getFieldValue(ss, "mLteRsrp");
        data.rsrp = tmp;

        // rsrq(dB), always made negative.
        tmp = getFieldValue(ss, "mLteRsrq");
        // The sign is forced negative whatever the stored sign: 10 and -10 both give -10.
        tmp = (tmp != null) ? (Math.abs(tmp) * -1) : null;
        data.rsrq = tmp;

        // rssnr(dB)
        tmp = getFieldValue(ss, "mLteRssnr");
        data.rssnr = tmp;

        // cqi
        tmp = getFieldValue(ss, "mLteCqi");
        data.cqi = tmp;

        return data;
    }

    /**
     * Any reflection failure, such as a missing or non-int field, yields null instead of an
     * exception.
     */
    private static Integer getFieldValue(Object o, String fieldName) {
        try {
            Field f = o.getClass().getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.getInt(o);
        } catch (Exception e) {
            return null;
        }
    }
}
