package com.seldedex.ma2.lottery_ui;

/**
 * リソースIDの集合
 */
public final class R {
  private R() {
  }

  public static final class attr {
    /**
     * オーバーレイイメージの高さを設定する
     */
    public static int overlay_height = 2130969537;

    /**
     * オーバーレイイメージを設定する
     */
    public static int overlay_image = 2130969538;

    /**
     * オーバーレイイメージの幅を設定する
     */
    public static int overlay_width = 2130969539;

    private attr() {
    }
  }

  public static final class drawable {
    /**
     * ランク0の当選結果画像
     */
    public static int ma_lottery_detail_winning_result_rank_0 = 2131231038;

    /**
     * 1等の当選結果画像
     */
    public static int ma_lottery_detail_winning_result_rank_1 = 2131231039;

    /**
     * 10等の当選結果画像
     */
    public static int ma_lottery_detail_winning_result_rank_10 = 2131231040;

    /**
     * 2等の当選結果画像
     */
    public static int ma_lottery_detail_winning_result_rank_2 = 2131231041;

    /**
     * 3等の当選結果画像
     */
    public static int ma_lottery_detail_winning_result_rank_3 = 2131231042;

    /**
     * 4等の当選結果画像
     */
    public static int ma_lottery_detail_winning_result_rank_4 = 2131231043;

    /**
     * 5等の当選結果画像
     */
    public static int ma_lottery_detail_winning_result_rank_5 = 2131231044;

    /**
     * 6等の当選結果画像
     */
    public static int ma_lottery_detail_winning_result_rank_6 = 2131231045;

    /**
     * 7等の当選結果画像
     */
    public static int ma_lottery_detail_winning_result_rank_7 = 2131231046;

    /**
     * 8等の当選結果画像
     */
    public static int ma_lottery_detail_winning_result_rank_8 = 2131231047;

    /**
     * 9等の当選結果画像
     */
    public static int ma_lottery_detail_winning_result_rank_9 = 2131231048;

    /**
     * 画像が設定されていない抽選のリストセルに表示する
     * デフォルト画像
     */
    public static int ma_lottery_list_cell_no_image = 2131231049;

    /**
     * オーバーレイ適用済みの抽選のリストセルに表示する画像
     */
    public static int ma_lottery_list_cell_overlay_applied = 2131231050;

    /**
     * スクラッチカードのカバーイメージ
     */
    public static int ma_lottery_scratch_card_cover_image = 2131231051;

    /**
     * スクラッチカードのシークレットイメージ
     */
    public static int ma_lottery_scratch_card_secret_image = 2131231052;

    private drawable() {
    }
  }

  public static final class id {
    /**
     * 外れ表示用のボタン
     */
    public static int button_losing_result = 2131296420;

    /**
     * 当たり表示用のボタン
     */
    public static int button_winning_result = 2131296435;

    /**
     * UI群をレイアウトするコンテナ。
     */
    public static int constraint = 2131296498;

    /**
     * 画面のコンテナ
     */
    public static int container = 2131296500;

    /**
     * 抽選の画像を表示するImageView
     */
    public static int image_view_lottery = 2131296734;

    /**
     * オーバーレイ用のImageView
     */
    public static int image_view_overlay = 2131296735;

    /**
     * 結果表示用のImageView
     */
    public static int image_view_result = 2131296737;

    /**
     * スクラッチカードのシークレットイメージを表示するImageView
     */
    public static int image_view_scratch_card_secret = 2131296738;

    /**
     * リストの状態を表示するビュー
     */
    public static int list_state_view = 2131296798;

    /**
     * 結果表示の背景アニメーション
     */
    public static int lottie_animation_view_result_background = 2131296802;

    /**
     * 抽選一覧を表示するリスト
     */
    public static int recycler = 2131297042;

    /**
     * 結果表示のView
     */
    public static int result_view = 2131297054;

    /**
     * スクラッチカードのカバーを表示するView
     */
    public static int scratch_view_scratch_card_cover = 2131297076;

    /**
     * スクロール可能な領域
     */
    public static int scroll = 2131297079;

    /**
     * スワイプで更新を行うSwipeRefreshLayout
     */
    public static int swipe_refresh = 2131297195;

    /**
     * 抽選期間を表示するView
     */
    public static int text_view_period_date_time = 2131297278;

    /**
     * 結果を表示するテキスト
     */
    public static int text_view_result = 2131297288;

    /**
     * 抽選タイトルを表示するView
     */
    public static int text_view_title = 2131297298;

    /**
     * Toolbar
     */
    public static int toolbar = 2131297319;

    /**
     * 抽選一覧の各リストに描画されるレイアウト領域
     */
    public static int view_container = 2131297355;

    /**
     * 画像の区切りを表すdivider
     */
    public static int view_image_divider = 2131297361;

    /**
     * 抽選の情報をレイアウトするコンテナ
     */
    public static int view_info_container = 2131297362;

    /**
     * オーバーレイ用のView
     */
    public static int view_overlay = 2131297366;

    /**
     * 結果表示用のコンテナ
     */
    public static int view_result_container = 2131297368;

    /**
     * UI群をレイアウトするルートのコンテナ。
     */
    public static int view_root_constraint = 2131297369;

    /**
     * スクラッチカードのView
     */
    public static int view_scratch_card = 2131297370;

    private id() {
    }
  }

  public static final class layout {
    /**
     * 抽選詳細画面のActivity
     */
    public static int activity_lottery_detail = 2131492909;

    /**
     * 抽選一覧画面のActivity
     */
    public static int activity_lottery_list = 2131492910;

    /**
     * 抽選詳細画面のFragment
     */
    public static int fragment_lottery_detail = 2131492978;

    /**
     * 抽選一覧画面のFragment
     */
    public static int fragment_lottery_list = 2131492979;

    /**
     * 各抽選アイテムにレイアウトされるView
     */
    public static int view_lottery_list_item = 2131493151;

    private layout() {
    }
  }

  public static final class raw {
    /**
     * 当選時のアニメーション
     */
    public static int ma_lottery_lottery_winning_animation = 2131886598;

    private raw() {
    }
  }

  public static final class styleable {
    /**
     * オーバーレイイメージの高さを設定する
     */
    public static int NautilusLotteryScratchView_overlay_height;

    /**
     * オーバーレイイメージを設定する
     */
    public static int NautilusLotteryScratchView_overlay_image = 1;

    /**
     * オーバーレイイメージの幅を設定する
     */
    public static int NautilusLotteryScratchView_overlay_width = 2;

    /**
     * Attributes that can be used with a NautilusLotteryScratchView.
     * <p>Includes the following declare-styleable:</p>
     * <ul>
     * <li>{@code NautilusLotteryScratchView_overlay_height}</li>
     * <li>{@code NautilusLotteryScratchView_overlay_image}</li>
     * <li>{@code NautilusLotteryScratchView_overlay_width}</li>
     * </ul>
     */
    public static int[] NautilusLotteryScratchView = {
      R.attr.overlay_height, R.attr.overlay_image, R.attr.overlay_width
    };

    private styleable() {
    }
  }
}
