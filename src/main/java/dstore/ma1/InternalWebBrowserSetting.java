/*
 * Display options for the internal web browser: a title, whether the up button is enabled, whether
 * the CID and the ImanaraID are appended, and an optional window ID. Values come either straight
 * through the constructor, which logs most of them, or through the nested Builder, whose create
 * passes its current values to that constructor.
 */
package dstore.ma1;

import com.seldedex.ma2.tools.logging.Plank;

public class InternalWebBrowserSetting {
    /**
     * These fields are final and fixed at construction. Code in the same package may read them
     * directly as well as through the getters.
     */
    final String title;
    final boolean upButtonEnable;
    final boolean appendCID;
    final boolean appendImanaraID;
    final String windowID;


    /**
     * 内部ブラウザの表示設定を生成する
     * @param title タイトル
     * @param isUpButtonEnable 戻るボタンを有効にするか
     * @param needCID CIDを付与するか
     * @param needImanaraID イマナラIDを付与するか
     * @param windowID windowID。不要な場合は、nullを設定
     */
    public InternalWebBrowserSetting(String title, boolean isUpButtonEnable, boolean needCID, boolean needImanaraID, String windowID) {
        // Every value except the up-button flag is logged.
        Plank.d("InternalWebBrowserSetting title:" + title);
        Plank.d("InternalWebBrowserSetting appendCID:" + needCID);
        Plank.d("InternalWebBrowserSetting appendImanaraID:" + needImanaraID);
        Plank.d("InternalWebBrowserSetting windowID:" + windowID);
        this.title = title;
        this.upButtonEnable = isUpButtonEnable;
        this.appendCID = needCID;
        this.appendImanaraID = needImanaraID;
        this.windowID = windowID;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUpButtonEnable() {
        return upButtonEnable;
    }

    public boolean isAppendCID() {
        return appendCID;
    }

    public boolean isAppendImanaraID() {
        return appendImanaraID;
    }

    public String getWindowID() {
        return windowID;
    }

    /**
     * Fields not set keep Java defaults: a null title and window ID, and false for all three
     * flags. So new Builder().create() gives an untitled setting with every option off.
     */
    public static class Builder {
        private String title;
        private boolean upButtonEnable;
        private boolean appendCID;
        private boolean appendImanaraID;
        private String windowID;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUpButtonEnable(boolean upButtonEnable) {
            this.upButtonEnable = upButtonEnable;
            return this;
        }

        public Builder setAppendCID(boolean appendCID) {
            this.appendCID = appendCID;
            return this;
        }

        public Builder setAppendImanaraID(boolean appendImanaraID) {
            this.appendImanaraID = appendImanaraID;
            return this;
        }

        public Builder setWindowID(String windowID) {
            this.windowID = windowID;
            return this;
        }

        /**
         * Each call builds a new instance from the builder's current values. One builder can
         * therefore produce several settings, and later setter calls do not change settings that
         * were already created.
         */
        public InternalWebBrowserSetting create() {
            return new InternalWebBrowserSetting(title, upButtonEnable, appendCID, appendImanaraID, windowID);
        }
    }
}
