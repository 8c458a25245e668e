/*
 * Contract for a scheduler that is started or stopped and that sets or cancels a delayed alarm.
 */
package jp.co.ixvano.areainfomodule.log.common;

/**
 * アラームの設定・解除を行うコントローラのインターフェース
 */
public interface AlarmController {
    void start();
    void stop();
    void set(final long delayTime);
    void cancel();
}
