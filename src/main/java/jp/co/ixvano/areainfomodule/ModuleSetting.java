/*
 * Exposes the SDK's build-time configuration and the on/off switches for the whole module and for
 * each measurement feature. The configuration is read once, by reflection, from the class named by
 * BUILT_IN_MODULE_SETTING_CLASS_NAME when this class is initialized. The required strings, and
 * each used feature's default flag, must be present, or class initialization fails. The
 * module-wide setter and getters go straight to ModuleController. Each feature setter stores the
 * user's choice in that feature's preference store, then passes that choice ANDed with the
 * server-side flag to the feature's controller. The matching getter returns only the stored user
 * choice.
 */
package jp.co.ixvano.areainfomodule;

import android.content.Context;

import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputController;
import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputPreference;
import jp.co.ixvano.areainfomodule.log.networkchange.NetworkChangeController;
import jp.co.ixvano.areainfomodule.log.networkchange.NetworkChangePreference;
import jp.co.ixvano.areainfomodule.log.periodictraffic.PeriodicTrafficController;
import jp.co.ixvano.areainfomodule.log.periodictraffic.PeriodicTrafficPreference;
import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputController;
import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputPreference;
import jp.co.ixvano.areainfomodule.log.udprtt.UdpRttController;
import jp.co.ixvano.areainfomodule.log.udprtt.UdpRttPreference;
import jp.co.ixvano.areainfomodule.moduleinfo.ModuleController;
import jp.co.ixvano.areainfomodule.util.RefrectionUtils;

/**
 * モジュール設定クラス
 */
public class ModuleSetting {

  /**
   * モジュールバージョン
   */
  public static final int MODULE_VERSION_CODE = BuildConfig.MODULE_VERSION;
  /**
   * デバッグログ表示フラグ
   */
  public static final boolean SHOW_DEBUG_LOG = true;

  /**
   * プロバイダ機能呼び出しフィルタ設定
   */
  public static final String MODULE_INFO_PROVIDER_FILTER_META_DATA = "jp.co.ixvano.areainfomodule.moduleinfo.filter";
  /**
   * 他アプリCHECK_PRIORITY呼び出し用アクション
   */
  public static final String ACTION_CHECK_PRIORITY = "jp.co.ixvano.areainfomodule.moduleinfo.action.CHECK_PRIORITY";

  /**
   * BuiltInModuleSetting
   */
  public static final String BUILT_IN_MODULE_SETTING_CLASS_NAME = "jp.co.ixvano.areainfomodule.BuiltInModuleSetting";
  /**
   * API_SERVER_BASE_URL
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_API_SERVER_BASE_URL = "API_SERVER_BASE_URL";
  /**
   * LOG_SERVER_BASE_URL
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_LOG_SERVER_BASE_URL = "LOG_SERVER_BASE_URL";
  /**
   * JNI_LIB_NAME
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_JNI_LIB_NAME = "JNI_LIB_NAME";
  /**
   * MODULE_INFO_AUTHORITY
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_MODULE_INFO_AUTHORITY = "MODULE_INFO_AUTHORITY";
  /**
   * CONTENTION_CONTROL_ENABLED
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_CONTENTION_CONTROL_ENABLED = "CONTENTION_CONTROL_ENABLED";
  /**
   * USE_APP_THROUGHPUT
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_APP_THROUGHPUT = "USE_APP_THROUGHPUT";
  /**
   * DEFAULT_APP_THROUGHPUT_ENABLED
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_DEFAULT_APP_THROUGHPUT_ENABLED = "DEFAULT_APP_THROUGHPUT_ENABLED";
  /**
   * USE_NETWORK_CHANGE
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_NETWORK_CHANGE = "USE_NETWORK_CHANGE";
  /**
   * DEFAULT_NETWORK_CHANGE_ENABLED
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_DEFAULT_NETWORK_CHANGE_ENABLED = "DEFAULT_NETWORK_CHANGE_ENABLED";
  /**
   * USE_PERIODIC_TRAFFIC
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_PERIODIC_TRAFFIC = "USE_PERIODIC_TRAFFIC";
  /**
   * DEFAULT_PERIODIC_TRAFFIC_ENABLED
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_DEFAULT_PERIODIC_TRAFFIC_ENABLED = "DEFAULT_PERIODIC_TRAFFIC_ENABLED";
  /**
   * USE_UDP_RTT
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_UDP_RTT = "USE_UDP_RTT";
  /**
   * DEFAULT_UDP_RTT_ENABLED
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_DEFAULT_UDP_RTT_ENABLED = "DEFAULT_UDP_RTT_ENABLED";
  /**
   * USE_MODULE_THROUGHPUT
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_MODULE_THROUGHPUT = "USE_MODULE_THROUGHPUT";
  /**
   * DEFAULT_MODULE_THROUGHPUT_ENABLED
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_DEFAULT_MODULE_THROUGHPUT_ENABLED = "DEFAULT_MODULE_THROUGHPUT_ENABLED";
  /**
   * USE_EXTERNAL_REFERENCE_PROVIDER
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_EXTERNAL_REFERENCE_PROVIDER = "USE_EXTERNAL_REFERENCE_PROVIDER";
  /**
   * EXTERNAL_REFERENCE_AUTHORITY
   */
  public static final String BUILT_IN_MODULE_SETTING_FIELD_NAME_EXTERNAL_REFERENCE_AUTHORITY = "EXTERNAL_REFERENCE_AUTHORITY";

  // API送信先URL
  public static final String API_SERVER_BASE_URL;
  // ログ送信先URL
  public static final String LOG_SERVER_BASE_URL;
  // NativeライブラリのID
  public static final String JNI_LIB_NAME;
  // 共有データURI
  public static final String MODULE_INFO_AUTHORITY;
  // 輻輳制御フラグ
  public static final boolean CONTENTION_CONTROL_ENABLED;
  // AppThroughput利用の有無
  public static final boolean USE_APP_THROUGHPUT;
  // AppThroughputのデフォルトON/OFF
  public static final boolean DEFAULT_APP_THROUGHPUT_ENABLED;
  // NetworkChange利用の有無
  public static final boolean USE_NETWORK_CHANGE;
  // NetworkChangeのデフォルトON/OFF
  public static final boolean DEFAULT_NETWORK_CHANGE_ENABLED;
  // PeriodicTraffic利用の有無
  public static final boolean USE_PERIODIC_TRAFFIC;
  // PeriodicTrafficのデフォルトON/OFF
  public static final boolean DEFAULT_PERIODIC_TRAFFIC_ENABLED;
  // UdpRtt利用の有無
  public static final boolean USE_UDP_RTT;
  // UdpRttのデフォルトON/OFF
  public static final boolean DEFAULT_UDP_RTT_ENABLED;
  // ModuleThroughput利用の有無
  public static final boolean USE_MODULE_THROUGHPUT;
  // ModuleThroughputのデフォルトON/OFF
  public static final boolean DEFAULT_MODULE_THROUGHPUT_ENABLED;
  // 他アプリの参照情報をDBに保持する機能利用の有無
  public static final boolean USE_EXTERNAL_REFERENCE_PROVIDER;
  // 参照情報取得アプリのAUTHORITY
  public static final String EXTERNAL_REFERENCE_AUTHORITY;

  /**
   * コンストラクタ
   */
  private ModuleSetting() {
  }

  /**
   * SDK有効化設定
   *
   * @param context  アプリケーションコンテキスト
   * @param enabled  true→有効（有効化保存）/ false→無効（無効化保存）
   */
  public static void setEnabled(final Context context, final boolean enabled) {
    // Unlike the feature setters, no server flag is combined here; the value goes to
    // ModuleController unchanged and nothing is written to a feature preference.
    ModuleController.getInstance(context)
      .setEnabled(enabled);
  }

  /**
   * SDK有効状態取得
   *
   * @param context  アプリケーションコンテキスト
   * @return 現在の有効状態 true→有効 /false→無効
   */
  public static boolean isEnabled(final Context context) {
    // Reads ModuleController's enabled flag, which is a separate call from the one isRunning
    // makes.
    return ModuleController.getInstance(context)
      .getEnabled();
  }

  /**
   * SDK動作状態取得
   *
   * @param context  アプリケーションコンテキスト
   * @return 現在の動作状態 true→動作中 /false→停止中
   */
  public static boolean isRunning(final Context context) {
    // Running state comes from ModuleController.isRunning, which is also the first condition the
    // heartbeat checks before verifying services.
    return ModuleController.getInstance(context)
      .isRunning();
  }

  /**
   * 通信情報取得機能（アプリ毎スループット）有効化/無効化
   *
   * @param context  アプリケーションコンテキスト
   * @param enabled  true→有効（有効化保存）/ false→無効（無効化保存）
   */
  public static void setAppThroughputEnabled(final Context context, final boolean enabled) {
    // The user choice is saved first and unconditionally, so it is kept even while the server flag
    // blocks the feature.
    AppThroughputPreference.putUserEnabled(context, enabled);
    // The non-short-circuit & still calls getServerEnabled when enabled is false. For example,
    // user true and server false gives false, so the controller is disabled while the stored user
    // choice stays true.
    boolean putEnabled = (enabled & AppThroughputPreference.getServerEnabled(context));
    // The controller receives the effective value, never the raw user choice.
    AppThroughputController.getInstance(context)
      .setEnabled(putEnabled);
  }

  /**
   * 通信情報取得機能（アプリ毎スループット）有効状態取得
   *
   * @param context  アプリケーションコンテキスト
   * @return 現在の有効状態 true→有効 /false→無効
   */
  public static boolean getAppThroughputEnabled(final Context context) {
    // Returns the stored user choice, not the effective state. After setAppThroughputEnabled(ctx,
    // true) with the server flag off, this returns true even though the controller was set to
    // false.
    return AppThroughputPreference.getUserEnabled(context);
  }

  /**
   * 通信情報取得機能（ネットワーク種別変化）有効化/無効化
   *
   * @param context  アプリケーションコンテキスト
   * @param enabled  true→有効（有効化保存）/ false→無効（無効化保存）
   */
  public static void setNetworkChangeEnabled(final Context context, final boolean enabled) {
    // Same order as the app-throughput setter: persist the user choice, then derive the effective
    // value from it.
    NetworkChangePreference.putUserEnabled(context, enabled);
    // True only when both the user flag and the server flag are true.
    boolean putEnabled = (enabled & NetworkChangePreference.getServerEnabled(context));
    NetworkChangeController.getInstance(context)
      .setEnabled(putEnabled);
  }

  /**
   * 通信情報取得機能（ネットワーク種別変化）有効状態取得
   *
   * @param context  アプリケーションコンテキスト
   * @return 現在の有効状態 true→有効 /false→無効
   */
  public static boolean getNetworkChangeEnabled(final Context context) {
    // User choice only; the server flag is not consulted.
    return NetworkChangePreference.getUserEnabled(context);
  }

  /**
   * 通信情報取得機能（パケット受信間隔）有効化/無効化
   *
   * @param context  アプリケーションコンテキスト
   * @param enabled  true→有効（有効化保存）/ false→無効（無効化保存）
   */
  public static void setPeriodicTrafficEnabled(final Context context, final boolean enabled) {
    PeriodicTrafficPreference.putUserEnabled(context, enabled);
    // Turning the user flag on cannot enable the controller while PeriodicTrafficPreference
    // reports the server flag as false.
    boolean putEnabled = (enabled & PeriodicTrafficPreference.getServerEnabled(context));
    PeriodicTrafficController.getInstance(context)
      .setEnabled(putEnabled);
  }

  /**
   * 通信情報取得機能（パケット受信間隔）有効状態取得
   *
   * @param context  アプリケーションコンテキスト
   * @return 現在の有効状態 true→有効 /false→無効
   */
  public static boolean getPeriodicTrafficEnabled(final Context context) {
    // May return true while the controller is disabled, because the server flag is ignored here.
    return PeriodicTrafficPreference.getUserEnabled(context);
  }

  /**
   * 通信情報取得機能（UDP-RTT）有効化/無効化
   *
   * @param context  アプリケーションコンテキスト
   * @param enabled  true→有効（有効化保存）/ false→無効（無効化保存）
   */
  public static void setUdpRttEnabled(final Context context, final boolean enabled) {
    UdpRttPreference.putUserEnabled(context, enabled);
    // Effective value: user AND server, e.g. true & true gives true, any false gives false.
    boolean putEnabled = (enabled & UdpRttPreference.getServerEnabled(context));
    UdpRttController.getInstance(context)
      .setEnabled(putEnabled);
  }

  /**
   * 通信情報取得機能（UDP-RTT）有効状態取得
   *
   * @param context アプリケーションコンテキスト
   * @return 現在の有効状態 true→有効 /false→無効
   */
  public static boolean getUdpRttEnabled(final Context context) {
    // Reflects what was last passed to setUdpRttEnabled, regardless of the server flag.
    return UdpRttPreference.getUserEnabled(context);
  }

  /**
   * 通信情報取得機能（SDKスループット）有効化/無効化
   *
   * @param context アプリケーションコンテキスト
   * @param enabled true→有効（有効化保存）/ false→無効（無効化保存）
   */
  public static void setModuleThroughputEnabled(final Context context, final boolean enabled) {
    ModuleThroughputPreference.putUserEnabled(context, enabled);
    // Same user-and-server combination as the other features, applied to the SDK's own throughput
    // measurement.
    boolean putEnabled = (enabled & ModuleThroughputPreference.getServerEnabled(context));
    ModuleThroughputController.getInstance(context)
            .setEnabled(putEnabled);
  }

  /**
   * 通信情報取得機能（SDKスループット）有効状態取得
   *
   * @param context アプリケーションコンテキスト
   * @return 現在の有効状態 true→有効 /false→無効
   */
  public static boolean getModuleThroughputEnabled(final Context context) {
    // Returns the stored user choice only, not the value given to ModuleThroughputController.
    return ModuleThroughputPreference.getUserEnabled(context);
  }

  // BuiltInModuleSettingの各フィールドをリフレクションで読み込む
  static {
    // Runs once, at class initialization. Every blank final field above must be assigned on each
    // path, which is why the catch rethrows instead of continuing.
    try {
      // The four strings use the OrThrow reader, so the configuration class must declare each of
      // them; a missing one aborts initialization.
      API_SERVER_BASE_URL = RefrectionUtils.getStaticStringFieldOrThrow(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_API_SERVER_BASE_URL);
      LOG_SERVER_BASE_URL = RefrectionUtils.getStaticStringFieldOrThrow(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_LOG_SERVER_BASE_URL);
      JNI_LIB_NAME = RefrectionUtils.getStaticStringFieldOrThrow(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_JNI_LIB_NAME);
      MODULE_INFO_AUTHORITY = RefrectionUtils.getStaticStringFieldOrThrow(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_MODULE_INFO_AUTHORITY);

      // An optional flag read with a default of true; it is the only optional flag here whose
      // default is true.
      CONTENTION_CONTROL_ENABLED = RefrectionUtils.getStaticBooleanField(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_CONTENTION_CONTROL_ENABLED, true);

      // The optional use-flags default to false, so a feature stays unused unless the
      // configuration class turns it on.
      USE_APP_THROUGHPUT = RefrectionUtils.getStaticBooleanField(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_APP_THROUGHPUT, false);
      // The default-enabled field is looked up only when the feature is used. With
      // USE_APP_THROUGHPUT false, it is never read and the value is false. With it true, a missing
      // field throws and initialization fails.
      DEFAULT_APP_THROUGHPUT_ENABLED = USE_APP_THROUGHPUT ? RefrectionUtils.getStaticBooleanFieldOrThrow(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_DEFAULT_APP_THROUGHPUT_ENABLED) : false;

      USE_NETWORK_CHANGE = RefrectionUtils.getStaticBooleanField(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_NETWORK_CHANGE, false);
      // Relies on USE_NETWORK_CHANGE being assigned on the line before; the same pairing holds for
      // each feature below.
      DEFAULT_NETWORK_CHANGE_ENABLED = USE_NETWORK_CHANGE ? RefrectionUtils.getStaticBooleanFieldOrThrow(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_DEFAULT_NETWORK_CHANGE_ENABLED) : false;

      USE_PERIODIC_TRAFFIC = RefrectionUtils.getStaticBooleanField(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_PERIODIC_TRAFFIC, false);
      DEFAULT_PERIODIC_TRAFFIC_ENABLED = USE_PERIODIC_TRAFFIC ? RefrectionUtils.getStaticBooleanFieldOrThrow(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_DEFAULT_PERIODIC_TRAFFIC_ENABLED) : false;

      USE_UDP_RTT = RefrectionUtils.getStaticBooleanField(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_UDP_RTT, false);
      DEFAULT_UDP_RTT_ENABLED = USE_UDP_RTT ? RefrectionUtils.getStaticBooleanFieldOrThrow(BUILT_IN_MODULE_SETTING_CLASS_NAME,
        BUILT_IN_MODULE_SETTING_FIELD_NAME_DEFAULT_UDP_RTT_ENABLED) : false;

      USE_MODULE_THROUGHPUT = RefrectionUtils.getStaticBooleanField(BUILT_IN_MODULE_SETTING_CLASS_NAME,
              BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_MODULE_THROUGHPUT, false);
      // If USE_MODULE_THROUGHPUT is false, this is false without touching the configuration class.
      DEFAULT_MODULE_THROUGHPUT_ENABLED = USE_MODULE_THROUGHPUT ? RefrectionUtils.getStaticBooleanFieldOrThrow(BUILT_IN_MODULE_SETTING_CLASS_NAME,
              BUILT_IN_MODULE_SETTING_FIELD_NAME_DEFAULT_MODULE_THROUGHPUT_ENABLED) : false;

      USE_EXTERNAL_REFERENCE_PROVIDER = RefrectionUtils.getStaticBooleanField(BUILT_IN_MODULE_SETTING_CLASS_NAME,
                                            BUILT_IN_MODULE_SETTING_FIELD_NAME_USE_EXTERNAL_REFERENCE_PROVIDER, false);
      // When the provider feature is off, the authority is null, so readers must check
      // USE_EXTERNAL_REFERENCE_PROVIDER or test for null before using it.
      EXTERNAL_REFERENCE_AUTHORITY = USE_EXTERNAL_REFERENCE_PROVIDER ? RefrectionUtils.getStaticStringFieldOrThrow(BUILT_IN_MODULE_SETTING_CLASS_NAME,
                                            BUILT_IN_MODULE_SETTING_FIELD_NAME_EXTERNAL_REFERENCE_AUTHORITY) : null;
    } catch (Exception e) {
      // Any failure is wrapped. Because it escapes a static initializer, the JVM rethrows it as
      // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
      throw new RuntimeException(e);
    }
  }

}
