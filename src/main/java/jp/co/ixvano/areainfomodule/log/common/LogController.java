/*
 * Contract for switching a log feature on or off, starting and stopping it, and passing it a typed
 * setting. NULL is a shared implementation in which every call does nothing and getEnabled returns
 * false.
 */
package jp.co.ixvano.areainfomodule.log.common;

// ログの有効/無効制御を行う

public interface LogController<T> {
    LogController<Object> NULL = new LogController<Object>() {
        // -----------------------------------------------------------------------------------------
        @Override
        public void setEnabled(final boolean enabled) {
        }

        @Override
        public boolean getEnabled() {
            return false;
        }

        @Override
        public void start(final boolean isReset) {
        }

        @Override
        public void stop() {

        }

        @Override
        public void updateSetting(final Object setting) {
        }
    };

    /**
     * ログ機能を有効 / 無効にする
     */
    public void setEnabled(final boolean enabled);

    /**
     * ログ機能の有効 / 無効の現在値を返す
     *
     * @return 有効な場合は true
     */
    public boolean getEnabled();

    /**
     * AbstractLogController passes false here and does not read the flag itself.
     */
    public void start(final boolean isReset);

    public void stop();

    public void updateSetting(final T setting);
}
