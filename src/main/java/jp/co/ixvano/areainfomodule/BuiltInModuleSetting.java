package jp.co.ixvano.areainfomodule;

/**
 * ホストアプリが組み込むモジュール設定
 * ModuleSetting がリフレクションで読み込む。フィールド名は ModuleSetting の
 * BUILT_IN_MODULE_SETTING_FIELD_NAME_* に合わせること。
 */
public class BuiltInModuleSetting {

    // API送信先URL (ローカルのサーバ)
    public static final String API_SERVER_BASE_URL = "http://127.0.0.1:8089/module-api";
    // ログ送信先URL (ローカルのサーバ)
    public static final String LOG_SERVER_BASE_URL = "http://127.0.0.1:8089/module-log";
    // Nativeライブラリの名前
    public static final String JNI_LIB_NAME = "ixvanokey";
    // 共有データURI
    public static final String MODULE_INFO_AUTHORITY = "com.seldedex.ma2.areainfomodule.moduleinfo";
    // 輻輳制御フラグ
    public static final boolean CONTENTION_CONTROL_ENABLED = true;

    // 各計測機能は利用し、デフォルトで有効にする (実施はサーバの設定にも従う)
    public static final boolean USE_APP_THROUGHPUT = true;
    public static final boolean DEFAULT_APP_THROUGHPUT_ENABLED = true;
    public static final boolean USE_NETWORK_CHANGE = true;
    public static final boolean DEFAULT_NETWORK_CHANGE_ENABLED = true;
    public static final boolean USE_PERIODIC_TRAFFIC = true;
    public static final boolean DEFAULT_PERIODIC_TRAFFIC_ENABLED = true;
    public static final boolean USE_UDP_RTT = true;
    public static final boolean DEFAULT_UDP_RTT_ENABLED = true;
    public static final boolean USE_MODULE_THROUGHPUT = true;
    public static final boolean DEFAULT_MODULE_THROUGHPUT_ENABLED = true;

    // 参照情報を外部参照用プロバイダに保持する。AUTHORITY はマニフェストのプロバイダと同じにすること
    public static final boolean USE_EXTERNAL_REFERENCE_PROVIDER = true;
    public static final String EXTERNAL_REFERENCE_AUTHORITY = "com.seldedex.ma2.areainfomodule.externalreference";

    private BuiltInModuleSetting() {
    }
}
