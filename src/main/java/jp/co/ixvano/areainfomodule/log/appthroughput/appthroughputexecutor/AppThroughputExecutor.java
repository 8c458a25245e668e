package jp.co.ixvano.areainfomodule.log.appthroughput.appthroughputexecutor;

/**
 * 状況に応じて、App Throughputの測定を行うのに利用する
 */
public interface AppThroughputExecutor {
    /**
     *　リソースを開放する
     */
    void onReleaseResource();

    /**
     * 初期化実施
     */
    void onInit();

    /**
     * 画面のOn Offを通知
     * @param isOn boolean
     */
    void onScreenStateChange(boolean isOn);
}
