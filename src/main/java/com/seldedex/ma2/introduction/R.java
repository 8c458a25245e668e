package com.seldedex.ma2.introduction;

/**
 * リソースIDの集合
 */
public final class R {
  private R() {
  }

  public static final class drawable {
    /**
     * アクションボタンの背景
     */
    public static int shape_action_button = 2131231258;

    private drawable() {
    }
  }

  public static final class id {
    /**
     * イントロダクションのページに表示されるアクションボタン。
     */
    public static int action_button = 2131296316;

    /**
     * イントロダクション画面に描画するUI群をレイアウトするコンテナ。
     */
    public static int constraint = 2131296498;

    /**
     * イントロダクション画面のコンテナ
     */
    public static int container = 2131296500;

    /**
     * ガイドライン(アクションボタン下)
     */
    public static int guideline_button_horizontal_end = 2131296669;

    /**
     * ガイドライン(アクションボタン右)
     */
    public static int guideline_button_vertical_end = 2131296670;

    /**
     * ガイドライン(アクションボタン左)
     */
    public static int guideline_button_vertical_start = 2131296671;

    /**
     * アクションボタンの形状
     */
    public static int item_action_button_shape = 2131296752;

    /**
     * イントロダクションの各ページに表示する画像。
     */
    public static int item_image = 2131296753;

    /**
     * 現在表示しているページを示すインジケータ。
     */
    public static int page_indicator = 2131296955;

    /**
     * ページングのView。
     */
    public static int pager = 2131296957;

    private id() {
    }
  }

  public static final class layout {
    /**
     * イントロダクション画面のActivity
     */
    public static int activity_introduction = 2131492907;

    /**
     * イントロダクション画面のFragment
     */
    public static int fragment_introduction = 2131492976;

    /**
     * イントロダクションの各ページを表示するView。
     */
    public static int view_introduction_item = 2131493146;

    private layout() {
    }
  }

  public static final class style {
    /**
     * アプリのテーマ
     */
    public static int AppTheme = 2132017165;

    private style() {
    }
  }
}
