package com.seldedex.ma2.messaging;

/**
 * リソースIDの集合
 */
public final class R {
  private R() {
  }

  public static final class anim {
    /**
     * Toastを表示する際に利用するアニメーション
     */
    public static int nautilus_toast_in = 2130772022;

    /**
     * Toastを非表示にする際に利用するアニメーション
     */
    public static int nautilus_toast_out = 2130772023;

    private anim() {
    }
  }

  public static final class dimen {
    /**
     * Toastの下部の余白
     */
    public static int nautilus_toast_bottom_margin = 2131166096;

    /**
     * Toastに表示する内容の領域の高さ
     */
    public static int nautilus_toast_content_height = 2131166097;

    /**
     * Toastに表示する内容の左右の余白
     */
    public static int nautilus_toast_content_horizontal_padding = 2131166098;

    /**
     * Toastに表示する内容の上下の余白
     */
    public static int nautilus_toast_content_vertical_margin = 2131166099;

    /**
     * Toastの背景の角丸の半径
     */
    public static int nautilus_toast_corner_radius = 2131166100;

    /**
     * Toastの表示領域の左右に確保する余白
     */
    public static int nautilus_toast_horizontal_margin = 2131166101;

    /**
     * Toast内の画像と文言の間に確保する余白
     */
    public static int nautilus_toast_image_text_margin = 2131166102;

    /**
     * Toastの上部の余白
     */
    public static int nautilus_toast_top_margin = 2131166103;

    private dimen() {
    }
  }

  public static final class id {
    /**
     * モーダル表示用Containerを表す
     */
    public static int nautilus_iam_modal_container = 2131296889;

    /**
     * モーダル内に表示するImageを表す
     */
    public static int nautilus_iam_modal_image = 2131296890;

    /**
     * モーダル内に表示するTextを表す
     */
    public static int nautilus_iam_modal_text = 2131296891;

    /**
     * Toastを表示するコンテナビューのID。
     */
    public static int nautilus_iam_toast_container = 2131296892;

    /**
     * Toast内に表示する画像のID。
     */
    public static int nautilus_iam_toast_image = 2131296893;

    /**
     * Toastの親ビューのID
     */
    public static int nautilus_iam_toast_parent = 2131296894;

    /**
     * Toastの親レイアウトのID。
     */
    public static int nautilus_iam_toast_parent_layout = 2131296895;

    /**
     * Toast内に表示するテキストのID。
     */
    public static int nautilus_iam_toast_text = 2131296896;

    /**
     * スクロール用のView
     */
    public static int scroll_view = 2131297083;

    private id() {
    }
  }

  public static final class integer {
    /**
     * メッセージングAPIのタイマーの待ち時間(ミリ秒)。
     */
    public static int messaging_api_timer_waiting_mils = 2131361844;

    /**
     * Toastのアニメーション時間。
     */
    public static int nautilus_iam_toast_anim_duration = 2131361866;

    /**
     * Toastの最大表示行数。
     */
    public static int nautilus_iam_toast_text_max_lines = 2131361867;

    private integer() {
    }
  }

  public static final class layout {
    /**
     * モーダル表示を担うビュー
     */
    public static int view_iam_modal = 2131493144;

    /**
     * Toast表示を担うビュー。
     */
    public static int view_iam_toast = 2131493145;

    private layout() {
    }
  }

  public static final class string {
    /**
     * モーダルのネガティブボタンのテキスト
     */
    public static int nautilus_iam_modal_negative_button_text = 2131952014;

    private string() {
    }
  }
}
