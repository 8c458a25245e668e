/*
 * Turns commands that arrive as string-keyed parameter maps into app actions. Each public method
 * either starts an activity, opens the in-app web browser, records a tracked user action, or calls
 * a method on the fragment currently shown. Every handler works through the Activity passed to the
 * constructor. Handlers bound to a fragment look it up through getCurrentFragment and do nothing
 * unless it is of the expected type. transWebContents either tracks an action tag and opens a URL
 * chosen per tag, or builds browser settings from flags in the map. transInApp sends a link path
 * either to a private news detail screen or to NautilusNavigation.
 */
package dstore.ma1;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.seldedex.ma2.appnavigation.NautilusNavigation;
import com.seldedex.ma2.navigation.CoreAppNavigation;
import com.seldedex.ma2.tools.logging.Plank;

import dstore.extentions.LogicExtKt;
import dstore.utils.AdobeMobileUtil;
import dstore.utils.FloatingFlagUtil;
import dstore.utils.FsiApiUtil;
import dstore.view.activity.MyPageActivity;
import dstore.view.activity.NewsDetailActivity;
import dstore.view.activity.PaymentMemberUpdateNoticeActivity;
import dstore.view.fragment.CommonResourceHtmlFragment;
import dstore.view.fragment.setting.SettingFragment;
import dstore.view.fragment.top.CustomTopFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds no state besides the activity, so one instance can serve many calls. Most handlers ignore
 * keys they do not read, and some ignore the map entirely.
 */
public class Logic {

    /**
     * Matched by exact, case-sensitive equality in checkParamToBoolean, so "TRUE" or "True" do not
     * count as true.
     */
    public static final String VALUE_STRING_TRUE = "true";

    private static final String ANDROID_PACKAGE_NAME = "ANDROID_PACKAGE_NAME"; //他アプリ起動用のGETパラメータ(パッケージ名)
    private static final String ANDROID_CLASS_NAME = "ANDROID_CLASS_NAME"; //他アプリ起動用のGETパラメータ(クラス名)
    private static final String ANDROID_APPLICATION_ID = "ANDROID_APPLICATION_ID"; //アプリID
    private static final String ANDROID_URL_SCHEME = "ANDROID_URL_SCHEME";
    private static final String ANDROID_DL_SITE = "ANDROID_DL_SITE";
    private static final String INSTALL_CONFIRMATION_MESSAGE = "INSTALL_CONFIRMATION_MESSAGE";
    private static final String RUN_CONFIRMATION_MESSAGE = "RUN_CONFIRMATION_MESSAGE";

    public static final String PARAM_KEY_MENU_ID = "PARAM_KEY_MENU_ID"; // URLスキーマパラメータキー：メニューID
    public static final String PARAM_KEY_MENU_TITLE = "PARAM_KEY_MENU_TITLE"; // URLスキーマパラメータキー：メニュータイトル

    private static final String PARAM_KEY_VERSIONUP_TYPE = "PARAM_KEY_VERSIONUP_TYPE";
    private static final String PARAM_KEY_SHOP_ID = "PARAM_KEY_SHOP_ID";
    public static final String PARAM_KEY_OUTSIDE_URL = "PARAM_KEY_OUTSIDE_URL";
    public static final String PARAM_KEY_REDIRECT_PARAM = "PARAM_KEY_REDIRECT_PARAM";
    public static final String PARAM_KEY_OUTSIDE_TITLE = "PARAM_KEY_OUTSIDE_TITLE";
    public static final String PARAM_KEY_SHOW_MAP_TARGET = "PARAM_KEY_SHOW_MAP_TARGET";
    public static final String PARAM_KEY_STAMPCARD_ID = "PARAM_KEY_STAMPCARD_ID";
    public static final String PARAM_KEY_STAMPRALLY_ID = "PARAM_KEY_STAMPRALLY_ID";
    private static final String PARAM_KEY_TEL = "PARAM_KEY_TEL";
    private static final String PARAM_OTHER_APP_URL = "PARAM_OTHER_APP_URL";
    private static final String PARAM_OTHER_APP_PACKAGE_NAME = "PARAM_OTHER_APP_PACKAGE_NAME";
    private static final String PARAM_OTHER_APP_CLASS_NAME = "PARAM_OTHER_APP_CLASS_NAME";
    private static final String PARAM_KEY_MAIL_ADDRESS = "PARAM_KEY_MAIL_ADDRESS";
    private static final String PARAM_KEY_MAIL_TITLE = "PARAM_KEY_MAIL_TITLE";
    private static final String PARAM_KEY_MAIL_TEXT = "PARAM_KEY_MAIL_TEXT";
    /**
     * transWebContents passes true as the browser's fourth argument only when this value is
     * exactly "int"; any other value, or none, gives false.
     */
    public static final String PARAM_KEY_BROWSE_TYPE = "PARAM_KEY_BROWSE_TYPE";
    /**
     * When this value is "true", the back button is hidden and PARAM_SHOW_RETURN_BUTTON is not
     * consulted.
     */
    public static final String PARAM_TAB_PUSH_FLAG = "PARAM_TAB_PUSH_FLAG";
    /**
     * 戻るボタン表示制御フラグ
     */
    public static final String PARAM_SHOW_RETURN_BUTTON = "PARAM_SHOW_RETURN_BUTTON";
    /**
     * お知らせタイトルのkey
     */
    private static final String PARAM_KEY_NOTICE_TITLE = "PARAM_KEY_NOTICE_TITLE";
    /**
     * お知らせメッセージのkey
     */
    private static final String PARAM_KEY_NOTICE_MESSAGE = "PARAM_KEY_NOTICE_MESSAGE";

    /**
     * Command path names. COMMAND_TRANS_BENEFIT_INDIVIDUAL is matched by transInApp as a prefix,
     * with a content id after a colon.
     */
    public static final String COMMAND_TRANS_EVENTLIST = "eventlist";
    public static final String COMMAND_TRANS_SHOP_LIST = "shop_list";
    public static final String COMMAND_TRANS_SHOP_SEARCH = "shop_search";
    public static final String COMMAND_TRANS_SHOP_DETAIL = "shop_detail";
    public static final String COMMAND_TRANS_SHOP_FAVORITE = "shop_favorite";
    public static final String COMMAND_TRANS_GALERRY = "gallery";
    public static final String COMMAND_TRANS_CALENDAR = "calendar";
    public static final String COMMAND_TRANS_NEWS = "news";
    public static final String COMMAND_TRANS_STAMP_RALLY = "stamp_rally";
    public static final String COMMAND_TRANS_STAMP_CARD = "stamp";
    public static final String COMMAND_TRANS_PUSHBOX = "pushbox";
    public static final String COMMAND_TRANS_CHECKIN = "check_in";
    public static final String COMMAND_TRANS_BENEFIT_APP = "benefit_app";
    public static final String COMMAND_TRANS_WEB = "web";
    public static final String COMMAND_TRANS_POINTCARD = "pointcard";
    public static final String COMMAND_TRANS_BENEFIT_STORE = "benefit_store";
    public static final String COMMAND_TRANS_MEMBERSHIP_CARD = "membershipcard";
    public static final String COMMAND_TRANS_SCRATCH = "scratch";
    public static final String COMMAND_TRANS_BENEFIT_INDIVIDUAL = "benefit_individual";
    public static final String COMMAND_TRANS_MEMBER_ATTRIBUTE = "memberattribute";
    public static final String COMMAND_TRANS_RECIPT_OCR = "receipt_ocr";
    public static final String COMMAND_TRANS_MULTIPURPOSE_1 = "multipurpose1";
    public static final String COMMAND_TRANS_MULTIPURPOSE_2 = "multipurpose2";
    public static final String COMMAND_TRANS_MULTIPURPOSE_3 = "multipurpose3";
    public static final String COMMAND_TRANS_MULTIPURPOSE_4 = "multipurpose4";
    public static final String COMMAND_TRANS_MULTIPURPOSE_5 = "multipurpose5";
    public static final String COMMAND_INDIVIDUAL_COUPON = "individual_coupon";
    public static final String COMMAND_COMMON_COUPON = "common_coupon";
    public static final String COMMAND_COMMON_CHECK_IN_ACTIVE_COUPON = "common_active_coupon";
    public static final String COMMAND_INDIVIDUAL_CHECK_IN_ACTIVE_COUPON = "individual_active_coupon";

    /**
     * Both append flags are parsed with Boolean.parseBoolean, so only "true" in any letter case
     * enables them; a missing key gives false.
     */
    public static final String PARAM_KEY_APPEND_CID = "appendCID";
    public static final String PARAM_KEY_APPEND_IMANARA_ID = "appendImanaraID";

    /**
     * Used for every launch, tracking call and finish in this class; it must be set before any
     * handler runs.
     */
    public Activity activity;

    public Logic(Activity activity) {
        this.activity = activity;
    }

    // MY PAGE
    public void transMultipurpose2(final HashMap<String, String> param) {
        // The parameter map is ignored; every call opens the same screen.
        Intent myPageIntent = MyPageActivity.Companion.createIntent(activity);
        activity.startActivity(myPageIntent);
    }

    // PAYMENT MEMBER UPDATE NOTICE
    public void transMultipurpose3(final HashMap<String, String> param) {
        // Passes null as the intent's second argument, so the notice screen gets no extra data
        // from the map.
        Intent settingIntent = PaymentMemberUpdateNoticeActivity.Companion.createIntent(activity, null);
        activity.startActivity(settingIntent);
    }

    /**
     * Reads only PARAM_TAB_PUSH_FLAG. A missing key or any value other than exactly "true" gives
     * false.
     */
    private boolean checkParamToBoolean(final HashMap<String, String> param) {
        String flag = param.get(Logic.PARAM_TAB_PUSH_FLAG);
        return flag != null && flag.equals(Logic.VALUE_STRING_TRUE);
    }

    /**
     * The button shows unless the tab push flag is "true"; transWebContents can still turn it off
     * later.
     */
    private boolean isVisibleBackButton(final HashMap<String, String> param) {
        return !(checkParamToBoolean(param));
    }


    /**
     * パラメータに含まれる外部コンテンツURLを開く。
     */
    public void transWebContents(final HashMap<String, String> param) {
        // Logs before the null check, so a null map is logged as "null" and then ignored.
        Plank.d("devuser transWebContents : " + param);
        // A null map ends the method with no tracking and no browser.
        if(param == null){
            return;
        }

        // Adobeアクションタグ
        String adbAction = param.get("PARAM_KEY_ADB_ACTION");
        // Any non-empty action tag takes the tracking route, which always ends at the return
        // below. The settings-based browser route further down is therefore only reached when the
        // tag is missing or empty.
        if (!TextUtils.isEmpty(adbAction)) {
            // isEmpty has already excluded null, so requireNonNull cannot throw here. The first
            // branches use contains and the later ones exact equality. An action name is handled
            // by the earliest branch that matches, and unmatched names fall through to the shared
            // call below.
            if (Objects.requireNonNull(adbAction).contains("taphomecontents")) {
                // コンテンツ遷移
                HashMap<String, String> data = new HashMap<>();
                // If PARAM_KEY_ADB_CONTENTSID is missing, the tracking data holds a null
                // ContentsID.
                data.put("ContentsID", param.get("PARAM_KEY_ADB_CONTENTSID"));

                AdobeMobileUtil.setUserActionTracking(activity, adbAction, data);

                // This branch is the only one passing a fixed non-null string as the third browser
                // argument; the others pass null there.
                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), "disney", false, null);
            } else if (adbAction.contains("taposusumetokushu")) {
                // おすすめから特集
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);

                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), null, false, null);
            } else if (adbAction.contains("tapshopdisneykensaku")) {
                // ショップ検索
                Map<String, String> data = new HashMap<>();
                data.put("Value", param.get("PARAM_KEY_ADB_PARAM"));

                AdobeMobileUtil.setUserActionTracking(activity, adbAction, data);

                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), null, false, null);
            } else if (adbAction.contains("tapsupplementtoprivacypolicy")) {
                // プライバシーポリシー
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);
                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), null, false, null);
            } else if (adbAction.contains("tapkoushin")) {
                // 更新ボタン
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);

            } else if (TextUtils.equals(adbAction, "tapbannerkoushin")) {
                // バナー（更新後）
                Map<String, String> data = new HashMap<>();
                // Banner taps report the content id and banner number under the same two keys used
                // by the menu banner branch.
                data.put("ContentsID", param.get("PARAM_KEY_BANNER_CONTENT_ID"));
                data.put("Value", param.get("PARAM_KEY_BANNER_NUM"));

                AdobeMobileUtil.setUserActionTracking(activity, adbAction, data);
          
                // The browser opens after tracking, using the URL from the map.
                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), null, false, null);            } else if (TextUtils.equals(adbAction, "tapbannerhomealert")) {
                // バナー（ホームアラート）
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);

                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), null, false, null);
            } else if (TextUtils.equals(adbAction, "tapbannerhomefloating")) {
                // バナー（ホーム上部）
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);

                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), null, false, null);
            } else if (TextUtils.equals(adbAction, "tapbannermenu")) {
                // バナー（メニュー）
                Map<String, String> data = new HashMap<>();
                data.put("ContentsID", param.get("PARAM_KEY_BANNER_CONTENT_ID"));
                data.put("Value", param.get("PARAM_KEY_BANNER_NUM"));

                AdobeMobileUtil.setUserActionTracking(activity, adbAction, data);

                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), null, false, null);
            } else if (TextUtils.equals(adbAction, "tapotherosusume")) {
                // 設定(アプリ内ブラウザ)
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);

                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), null, false, null);
            } else if (TextUtils.equals(adbAction, "tapotherpointhistory")) {
                // ポイントカードで確認する(アプリ内ブラウザ)
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);

                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), null, false, null);
            } else if (TextUtils.equals(adbAction, "tapotherusepointshopping")) {
                // ポイントを使う「テーマパーク・ショップ・券で使う」(アプリ内ブラウザ)
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);

                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), null, false, null);
            }  else if (TextUtils.equals(adbAction, "tapotherexchangepointitem")) {
                // ポイントを使う「交換できるアイテム」
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);
                // Opens a fixed URL and ignores PARAM_KEY_OUTSIDE_URL for this tag.
                CoreUtil.startWebBrowser(activity, "https://store.example/mypage/storeclub/premiumgoods?ex_crm=crm_other_usepoint_r", null, false, null);

            } else if (TextUtils.equals(adbAction, "taphomepointhistory")) {
                // ホームのポイントカード詳細で確認する「もっと見る」
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);

            } else if (TextUtils.equals(adbAction, "tapparkticket")) {
                // パークボタン(アプリ内ブラウザ)
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);
                CoreUtil.startWebBrowser(activity, param.get(Logic.PARAM_KEY_OUTSIDE_URL), null, false, null);
            } else if (TextUtils.equals(adbAction, "tapWebAR")) {
                // WebAR(アプリ内ブラウザ)
                AdobeMobileUtil.setUserActionTracking(activity, adbAction);
                // Opens a fixed URL for this tag; any URL in the map is ignored.
                CoreUtil.startWebBrowser(activity, "https://planetar.space/projects/YOUR_PROJECT_ID", null, false, null);
            }

            // Runs after every tag branch, including the tracking-only ones and tags that no
            // branch matched.
            FsiApiUtil.createSettingUrl(activity, adbAction);

            return;
        }

        // 戻るボタン表示/非表示
        boolean showBackButton = isVisibleBackButton(param);
        // Back-button outcome, traced: with flag "true", the button is hidden whatever
        // PARAM_SHOW_RETURN_BUTTON says. With no flag and show "false", it is hidden. With no flag
        // and show missing or "true", it is shown.
        if (showBackButton) {
            // 「false」文字列から戻るボタンを消す指定を受け取る
            String showReturnButton = param.get(Logic.PARAM_SHOW_RETURN_BUTTON);
            if ("false".equals(showReturnButton)) {
                showBackButton = false;
            } else {
                showBackButton = true;
            }
        }
        // The title may be null when PARAM_KEY_OUTSIDE_TITLE is absent. No window id is ever set
        // on this route.
        InternalWebBrowserSetting setting = new InternalWebBrowserSetting.Builder()
                .setTitle(param.get(Logic.PARAM_KEY_OUTSIDE_TITLE))
                .setUpButtonEnable(showBackButton)
                .setAppendCID(getParamBooleanValue(param.get(PARAM_KEY_APPEND_CID)))
                .setAppendImanaraID(getParamBooleanValue(param.get(PARAM_KEY_APPEND_IMANARA_ID)))
                .setWindowID(null)
                .create();
        // The redirect parameter and browse type come straight from the map and may be null; a
        // null browse type yields false.
        CoreUtil.startWebBrowser(activity,
                param.get(Logic.PARAM_KEY_OUTSIDE_URL),
                param.get(Logic.PARAM_KEY_REDIRECT_PARAM),
                "int".equals(param.get(Logic.PARAM_KEY_BROWSE_TYPE)),
                setting);
    }

    /**
     * Boolean.parseBoolean accepts only "true" ignoring case. For example, "TRUE" gives true,
     * while "yes", "1" or null give false.
     */
    private boolean getParamBooleanValue(final String param) {
        Boolean isBoolean = Boolean.parseBoolean(param);
        return isBoolean;
    }

    /**
     * The parameter map is ignored; it always navigates to the OSS licenses path.
     */
    public void showLegalNotices(final HashMap<String, String> param) {
        NautilusNavigation.INSTANCE.navigate(CoreAppNavigation.OSS_LICENSES.getPath(), null);
    }

    /**
     * HTMLのjs側が読み込み終了したことを受け取る
     */
    public void informJsReady(final HashMap<String, String> param) {
        Plank.d("Logic informJsReady called");
        // A null fragment fails the instanceof test, so the call is silently skipped when no
        // fragment is current.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof CommonResourceHtmlFragment) {
            ((CommonResourceHtmlFragment) fragment).onJsReady();
        }
    }

    /**
     * フロートバナー閉じる
     */
    public void closeFloatBanner(final HashMap<String, String> param) {
        // The shared flag is cleared before the fragment check, so it stays cleared even when
        // another fragment is on screen.
        FloatingFlagUtil.INSTANCE.setTopBannerShowing(false);
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof CustomTopFragment) {
            ((CustomTopFragment) fragment).sendShowFloatBanner();
        }
    }

    /**
     * フロートバナー　ログインから購入情報を見る
     */
    public void transOneIDLoginForShoppingHukidashi(final HashMap<String, String> param) {
        // フロートバナー タッチタグ
        AdobeMobileUtil.setUserActionTracking(activity, "taphomelogin");

        // ログイン
        Fragment fragment = getCurrentFragment();
        // The tracking event above is recorded even when the current fragment is not
        // CustomTopFragment and no login starts.
        if (fragment instanceof CustomTopFragment) {
            ((CustomTopFragment) fragment).loginOneId();
        }
    }

    /**
     * フロートバナー　ログインから利用ポイントを見る
     */
    public void transOneIDLoginForOtherHukidashi(final HashMap<String, String> param) {
        // フロートバナー タッチタグ
        AdobeMobileUtil.setUserActionTracking(activity, "tapotherlogin");

        // ログイン
        Fragment fragment = getCurrentFragment();
        // As in the shopping variant, tracking happens first. Login starts only when
        // SettingFragment is current.
        if (fragment instanceof SettingFragment) {
            ((SettingFragment) fragment).loginOneId();
        }
    }

    /**
     * 設定メニューフロートバナー閉じる
     */
    public void closeMenuFloatNotice(final HashMap<String, String> param) {
        // The flag is cleared unconditionally; the floating notice is closed visually only if
        // SettingFragment is current.
        FloatingFlagUtil.INSTANCE.setMenuFloatingShowing(false);
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof SettingFragment) {
            ((SettingFragment) fragment).closeFloatingNotice();
        }
    }

    /**
     * アップデートガイドページクローズ
     */
    public void closeUpdateGuide(final HashMap<String, String> param) {
        // Closes the hosting activity whatever the map contains.
        activity.finish();
    }

    /**
     * アプリ内遷移
     * フロートバナーやコンテンツのリンクボタン押下時
     */
    public void transInApp(final HashMap<String, String> param) {
        // The link path is read from PARAM_KEY_APP_LINK; a missing key makes path null.
        String path = param.get("PARAM_KEY_APP_LINK");
        Plank.d("[transInApp] path = " + path);

        // A null or empty path does nothing: no tracking and no navigation.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Prefix match. For "benefit_individual:42", split gives ["benefit_individual", "42"] and
        // opens private news detail 42. Without a colon, nothing opens, but the method still
        // returns, so such a path never reaches navigate.
        if (path.startsWith(COMMAND_TRANS_BENEFIT_INDIVIDUAL)) {
            String[] commandAry = path.split(":");
            if (1 < commandAry.length) {
                // Integer.parseInt requires the part after the first colon to be a decimal
                // integer; any further colon-separated parts are ignored.
                String contentId = commandAry[1];
                new NewsDetailActivity.NewsDetailFromPushNavigation(Integer.parseInt(contentId), NewsDetailActivity.NewsDetailFromPushNavigation.ContentType.PRIVATE).start(activity);
            }
            return;
        }

        String contentId = param.get("PARAM_KEY_BANNER_CONTENT_ID");
        // Only the exact path "special" records a tracking event, with a fixed Value of "1" and
        // the banner content id, which may be null.
        if (TextUtils.equals("special", path)) {
            HashMap<String, String> data = new HashMap<>();
            data.put("ContentsID", contentId);
            data.put("Value", "1");
            AdobeMobileUtil.setUserActionTracking(activity, "tapbannerspecial", data);
        }

        // Every path other than the individual-benefit prefix is navigated to, including "special"
        // after it has been tracked.
        NautilusNavigation.INSTANCE.navigate(path, null);
    }

    /**
     * Looks up the fragment through the Kotlin extension, which receives this Logic instance.
     */
    private Fragment getCurrentFragment() {
        return LogicExtKt.getCurrentFragment(this);
    }


}
