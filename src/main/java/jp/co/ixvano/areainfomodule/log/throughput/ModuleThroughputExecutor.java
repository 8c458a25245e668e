/*
 * Runs one throughput measurement in a single direction and records it in the database. execute
 * fetches the measurement setting from the server API, sending the current location, carrier and
 * APN, and validates the response. It then inserts a row of start-time device, network, Wi-Fi,
 * cell and signal data. Unless a VPN is connected, it runs a download or an upload through the
 * matching throughput manager, then gathers end-time data and updates the same row. Every step
 * fills one ModuleThroughputResultData, and a random id made in the constructor links the row to
 * the manager's records.
 */
package jp.co.ixvano.areainfomodule.log.throughput;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.location.Location;

import java.io.IOException;
import java.util.UUID;

import jp.co.ixvano.areainfo.server.module.response.v1.getmodulethroughputsetting.GetModuleThroughputSettingResponse;
import jp.co.ixvano.areainfo.server.module.response.v1.getmodulethroughputsetting.UrlInfo;
import jp.co.ixvano.areainfomodule.api.factory.WebApiFactory;
import jp.co.ixvano.areainfomodule.log.throughput.db.ModuleThroughputDBAccessor;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.AbstractThroughputManager;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.DownloadThroughputManager;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.FormData;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.ThresholdData;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.UploadThroughputManager;
import jp.co.ixvano.areainfomodule.log.util.NetworkUtils;
import jp.co.ixvano.areainfomodule.util.DumpUtils;
import jp.co.ixvano.areainfomodule.util.VpnUtility;

import retrofit.RetrofitError;

public class ModuleThroughputExecutor {

    /**
     * The chosen type is also sent to the settings API as its decimal string. It decides which
     * response parts are validated and which measurement counter is incremented.
     */
    public static final int MEASUREMENT_TYPE_DL = 1;
    public static final int MEASUREMENT_TYPE_UL = 2;

    private static final String TAG = ModuleThroughputExecutor.class.getSimpleName();

    private final Context mContext;
    private final String mThroughputId;
    private final ModuleThroughputResultData mResultData;
    /**
     * Not final because getModuleThroughputSetting replaces a null location with a freshly fetched
     * one, which setupEndData later records.
     */
    private Location mLastLocation;
    private final int mMeasurementType;

    public ModuleThroughputExecutor(final Context context, final Location location, final int measurementType) {
        this.mContext = context;
        // A new UUID per executor, passed to the throughput managers and used to delete related
        // database records when the thread is interrupted.
        mThroughputId = UUID.randomUUID().toString();
        mResultData = new ModuleThroughputResultData();
        mLastLocation = location;
        mMeasurementType = measurementType;
    }

    /**
     * Returns null when the server switch is off, when the thread is interrupted, or on a
     * SQLiteException. A setting error or a failed API call still returns the result, recorded
     * with both result fields set to 4 or to 3 respectively.
     */
    public ModuleThroughputResultData execute() throws ThroughputException {
        try {
            final GetModuleThroughputSettingResponse setting;
            try {

                // Any failure of the setting fetch, including a location that cannot be obtained,
                // is mapped to an error code by the handlers below.
                setting = getModuleThroughputSetting();
                // サーバースイッチがfalseの場合は処理を中断する。
                if (!setting.getModuleThroughputIsRun()
                        ) {
                    // falseの場合、破棄する。
                    return null;
                }
            } catch (ThroughputUtils.WrongSettingException e) {
                // サーバの設定異常
                insertErrorData(4);
                // Reached for a bad or incomplete server response and for a null location; the row
                // is written through insertErrorData with code 4.
                return mResultData;
            } catch (RetrofitError | IOException e) {
                // サーバ設定取得APIが失敗
                insertErrorData(3);
                return mResultData;
            }

            // The start row is inserted before measuring. If the measurement is interrupted, the
            // InterruptedException handler deletes the records tied to mThroughputId.
            setupStartData();
            // スループット測定開始時情報をDBに追加
            ModuleThroughputDBAccessor.insert(mContext, mResultData, 1);

            // With a VPN connected, both results are set to 8, no manager runs and no measurement
            // counter is incremented.
            if (VpnUtility.checkConnectionVpn(mContext)) {
                // VPN接続中は測定しない
                mResultData.downloadResult = 8;
                mResultData.uploadResult = 8;
            } else {
                // 上りリンク or 下りリンク
                executeThroughputAndAwait(setting);
            }
            // The end snapshot and the database update run for both the VPN and the measured case.
            setupEndData();

            // スループット測定終了時情報にDBを更新
            ModuleThroughputDBAccessor.update(mContext, mResultData, 2);
        } catch (InterruptedException e) {
            // Any step, including insertErrorData, can raise InterruptedException. A
            // SQLiteException during this cleanup is ignored, and null is returned either way.
            try {
                ModuleThroughputDBAccessor.deleteRelation(mContext, mThroughputId);
            } catch (SQLiteException e1) {
            }
            return null;
        } catch (SQLiteException e) {
            return null;
        }
        return mResultData;
    }

    /**
     * Writes a full start and end record with no measurement, so a failed setting fetch still
     * leaves a row with the error code in both result fields.
     */
    private void insertErrorData(int errorCode) throws InterruptedException {
        setupStartData();
        // スループット測定開始時情報をDBに追加
        ModuleThroughputDBAccessor.insert(mContext, mResultData, 1);

        mResultData.downloadResult = errorCode;
        mResultData.uploadResult = errorCode;

        setupEndData();

        // スループット測定終了時情報にDBを更新
        ModuleThroughputDBAccessor.update(mContext, mResultData, 2);

    }

    /**
     * Fills the start-time fields in a fixed order; any of these ThroughputUtils calls may throw
     * InterruptedException before the row is inserted.
     */
    private void setupStartData() throws InterruptedException {
        ThroughputUtils.setupStartBasicInfo(mContext, mResultData, mThroughputId);
        ThroughputUtils.setupDeviceInfo(mContext, mResultData);
        ThroughputUtils.setupStartNetworkInfo(mContext, mResultData);
        ThroughputUtils.setupStartWifiInfo(mContext, mResultData);
        ThroughputUtils.setupStartCellInfo(mContext, mResultData);
        ThroughputUtils.setupStartSignalStrengthInfo(mContext, mResultData);
    }

    /**
     * The counter is read before measuring and written as count + 1 afterwards, whatever the
     * outcome. For example, a stored count of 2 becomes 3 even when the result is 1. The direction
     * that was not measured gets result 2.
     */
    private void executeThroughputAndAwait(GetModuleThroughputSettingResponse setting) throws SQLiteException, InterruptedException {
        if (!setting.getModuleThroughputIsRun()) {
            mResultData.downloadResult = 4;
            mResultData.uploadResult = 4;
            return;
        }
        if (mMeasurementType == MEASUREMENT_TYPE_DL) {
            long count = ModuleThroughputPreference.getDlMeasurementCount(mContext);
            executeDownload(setting);

            // 測定しないUL側の結果を設定する
            mResultData.uploadResult = 2;
            ModuleThroughputPreference.setDlMeasurementCount(mContext, count + 1);
        } else if (mMeasurementType == MEASUREMENT_TYPE_UL) {
            long count = ModuleThroughputPreference.getUlMeasurementCount(mContext);
            executeUpload(setting);

            // 測定しないDL側の結果を設定する
            mResultData.downloadResult = 2;
            ModuleThroughputPreference.setUlMeasurementCount(mContext, count + 1);
        }
    }


    /**
     * スループット測定APIリクエスト.
     *
     * @return 必要なパラメータ群
     * @throws InterruptedException 割り込み
     */
    private GetModuleThroughputSettingResponse getModuleThroughputSetting()
            throws InterruptedException, ThroughputUtils.WrongSettingException, RetrofitError, IOException {

        // スループット情報になくて、実行時に取得が必要なものを設定
        if (mLastLocation == null) {
            // last location がnullの場合がある。
            // なので再チャレンジする。
            mLastLocation = ThroughputUtils.getLastLocation(mContext, false);

            // 再度取得してもnullの場合は、仕方ないのでエラー扱いとして処理を中断する
            if (mLastLocation == null) {
                // A location still missing after the retry is reported as a setting error, so
                // execute records code 4 for it.
                throw new ThroughputUtils.WrongSettingException("server setting is wrong. getLastLocation Failed");
            }

        }

        // Coordinates are sent as the decimal strings of Location's double values.
        final String gpsLatitude = String.valueOf(mLastLocation.getLatitude());
        final String gpsLongtitude = String.valueOf(mLastLocation.getLongitude());

        String carrierName = NetworkUtils.getOperatorName(mContext);
        String apn = NetworkUtils.getAccessPointName(mContext);

        // The measurement type goes to the API as its decimal string alongside carrier, APN and
        // coordinates.
        GetModuleThroughputSettingResponse setting = WebApiFactory.getAreaInfoModuleAPI()
                .getModuleThroughputSetting("1", carrierName, apn, gpsLatitude, gpsLongtitude, String.valueOf(mMeasurementType));

        // Rejects a null response, a missing or non-zero result, and a missing switch value; each
        // of these becomes code 4 in execute.
        if (setting == null
                || setting.getResult() == null
                || setting.getResult() != 0
                || setting.getModuleThroughputIsRun() == null
                ) {
            throw new ThroughputUtils.WrongSettingException("server setting is wrong. setting==>" + DumpUtils.dumpFields(setting));
        }

        // A response with the switch off is returned before URL validation, so it does not need to
        // carry any URL info.
        if (!setting.getModuleThroughputIsRun()) {
            return setting;
        }

        if (setting.getResult() == null || setting.getResult() != 0) {
            throw new ThroughputUtils.WrongSettingException("server setting is wrong. setting==>" + DumpUtils.dumpFields(setting));
        }

        // A type other than DL or UL validates both directions.
        if (mMeasurementType == MEASUREMENT_TYPE_DL) {
            // dlのみチェック
            checkDLResponse(setting);
        } else if (mMeasurementType == MEASUREMENT_TYPE_UL) {
            // ulのみチェック
            checkULResponse(setting);
        } else {
            // 両方チェック
            checkDLResponse(setting);
            checkULResponse(setting);
        }

        return setting;
    }

    /**
     * Requires a non-empty UL URL list and non-zero UL traffic. Every entry must have all six
     * fields non-null and non-empty, even though executeUpload uses only the first entry.
     */
    private void checkULResponse(GetModuleThroughputSettingResponse setting)
            throws ThroughputUtils.WrongSettingException {
        // ulでは閾値時間のチェックは行わない
        if (setting.getUlUrlInfo() == null
                || setting.getUlUrlInfo().size() == 0
                || setting.getUlTraffic() == null
                || setting.getUlTraffic() == 0
                ) {
            // Unlike DL, the UL threshold time is not checked here before executeUpload reads it.
            throw new ThroughputUtils.WrongSettingException("server setting is wrong. setting==>" + DumpUtils.dumpFields(setting));
        }

        for (UrlInfo info : setting.getUlUrlInfo()) {
            if (info.getUrl() == null
                    || info.getUrl().isEmpty()
                    || info.getKeyName() == null
                    || info.getKeyName().isEmpty()
                    || info.getAwsAccessKeyId() == null
                    || info.getAwsAccessKeyId().isEmpty()
                    || info.getAcl() == null
                    || info.getAcl().isEmpty()
                    || info.getPolicy() == null
                    || info.getPolicy().isEmpty()
                    || info.getSignature() == null
                    || info.getSignature().isEmpty()
                    ) {
                throw new ThroughputUtils.WrongSettingException("server setting is wrong. urlInfo==>" + DumpUtils.dumpFields(info));
            }
        }
    }

    /**
     * Requires a non-empty DL URL list, non-zero DL traffic and threshold time, and a non-empty
     * URL in every entry.
     */
    private void checkDLResponse(GetModuleThroughputSettingResponse setting)
            throws ThroughputUtils.WrongSettingException {
        if (setting.getDlUrlInfo() == null
                || setting.getDlUrlInfo().size() == 0
                || setting.getDlTraffic() == null
                || setting.getDlTraffic() == 0
                || setting.getDlThresholdTime() == null
                || setting.getDlThresholdTime() == 0
                ) {
            throw new ThroughputUtils.WrongSettingException("server setting is wrong. setting==>" + DumpUtils.dumpFields(setting));
        }

        for (UrlInfo info : setting.getDlUrlInfo()) {
            if (info.getUrl() == null
                    || info.getUrl().isEmpty()
                    ) {
                throw new ThroughputUtils.WrongSettingException("server setting is wrong. urlInfo==>" + DumpUtils.dumpFields(info));
            }
        }
    }

    /**
     * Uses only the first URL entry. The threshold is built from the server's traffic bytes and
     * threshold milliseconds, and the manager's statistics are copied into the result fields.
     */
    private boolean executeDownload(GetModuleThroughputSettingResponse setting) throws SQLiteException, InterruptedException {
        final String url = setting.getDlUrlInfo().get(0).getUrl();
        final long trafficByte = setting.getDlTraffic();
        final long timeMillis = setting.getDlThresholdTime();
        final ThresholdData thresholdData = new ThresholdData(trafficByte, timeMillis);
        final DownloadThroughputManager manager = new DownloadThroughputManager(mContext, mThroughputId, url, thresholdData);
        final AbstractThroughputManager.ThroughputData data = manager.execute();

        // 成功:0 失敗:1
        mResultData.downloadResult = data.isSuccess ? 0 : 1;
        mResultData.downloadThresholdTraffic = data.thresholdTrafficByte;
        mResultData.downloadThresholdTime = data.thresholdTimeMillis;
        mResultData.downloadMeasureTraffic = data.measureTrafficByte;
        mResultData.downloadMeasureTime = data.measureTimeMillis;
        mResultData.downloadDataNum = data.dataNum;
        mResultData.downloadMax = data.maxBps;
        mResultData.downloadMin = data.minBps;
        mResultData.downloadAvg = data.avgBps;
        mResultData.downloadMed = data.medBps;
        mResultData.ratOccupancy = data.ratOccupancy;

        // The warm-up and session-count fields are always cleared for this measurement.
        mResultData.downloadWarmUpThresholdTraffic = null;
        mResultData.downloadWarmUpThresholdTime = null;
        mResultData.downloadSessionCount = null;

        return 	data.isSuccess;
    }


    /**
     * Builds the upload form from the first URL entry's key name, ACL, access key id, policy and
     * signature. These are passed with the thresholds to UploadThroughputManager.
     */
    private boolean executeUpload(GetModuleThroughputSettingResponse setting) throws SQLiteException, InterruptedException {
        final UrlInfo urlInfo = setting.getUlUrlInfo().get(0);
        final String url = urlInfo.getUrl();
        final FormData formData = new FormData(
                urlInfo.getKeyName(),
                urlInfo.getAcl(),
                urlInfo.getAwsAccessKeyId(),
                urlInfo.getPolicy(),
                urlInfo.getSignature()
        );
        final long trafficByte = setting.getUlTraffic();
        final long timeMillis = setting.getUlThresholdTime();
        final ThresholdData thresholdData = new ThresholdData(trafficByte, timeMillis);

        final UploadThroughputManager manager
                = new UploadThroughputManager(mContext, mThroughputId, url, formData, thresholdData);
        final AbstractThroughputManager.ThroughputData data = manager.execute();

        // 成功:0 失敗:1
        mResultData.uploadResult = data.isSuccess ? 0 : 1;
        mResultData.uploadThresholdTraffic = data.thresholdTrafficByte;
        mResultData.uploadThresholdTime = data.thresholdTimeMillis;
        mResultData.uploadMeasureTraffic = data.measureTrafficByte;
        mResultData.uploadMeasureTime = data.measureTimeMillis;
        mResultData.uploadDataNum = data.dataNum;
        mResultData.uploadMax = data.maxBps;
        mResultData.uploadMin = data.minBps;
        mResultData.uploadAvg = data.avgBps;
        mResultData.uploadMed = data.medBps;

        mResultData.uploadWarmUpThresholdTraffic = null;
        mResultData.uploadWarmUpThresholdTime = null;
        mResultData.uploadSessionCount = null;

        // ratOccupancy is shared with the download path, so it holds the value of whichever
        // direction ran.
        mResultData.ratOccupancy = data.ratOccupancy;

        return 	data.isSuccess;
    }

    /**
     * Collects end-time data in reverse order of setupStartData, then records the possibly
     * refetched location and the end basic info.
     */
    private void setupEndData() throws InterruptedException {
        ThroughputUtils.setupEndSignalStrengthInfo(mContext, mResultData);
        ThroughputUtils.setupEndCellInfo(mContext, mResultData);
        ThroughputUtils.setupEndWifiInfo(mContext, mResultData);
        ThroughputUtils.setupEndNetworkInfo(mContext, mResultData);
        ThroughputUtils.setupLocationInfo(mContext, mResultData, mLastLocation);
        ThroughputUtils.setupEndBasicInfo(mContext, mResultData);
    }

}
