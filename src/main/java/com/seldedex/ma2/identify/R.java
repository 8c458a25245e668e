package com.seldedex.ma2.identify;

/**
 * リソースIDの集合
 */
public final class R {
  private R() {
  }

  public static final class id {
    /**
     * バーコードを表示するView群を包括するコンテナ
     */
    public static int barcode_container = 2131296371;

    /**
     * バーコードの時刻を表示するテキスト
     */
    public static int barcode_time_text = 2131296375;

    /**
     * バーコードのタイトルを表示するテキスト
     */
    public static int barcode_title_text = 2131296376;

    /**
     * バーコードの利用方法を表示するテキスト
     */
    public static int barcode_use_description_text = 2131296377;

    /**
     * ユーザー情報画面に表示するコード画像
     */
    public static int nautilus_user_info_code_image = 2131296897;

    /**
     * ユーザー情報画面に表示するコードラベル
     */
    public static int nautilus_user_info_code_label = 2131296898;

    private id() {
    }
  }

  public static final class layout {
    /**
     * ユーザー情報を表示するView
     */
    public static int nautilus_user_info_view = 2131493102;

    private layout() {
    }
  }
}
