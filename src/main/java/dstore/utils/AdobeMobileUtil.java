/*
 * Sends Adobe Mobile analytics events through MobileCore.trackState and trackAction, attaching
 * user properties kept in SharedPreferencesUtil. The update methods compute member, coupon,
 * notification and continue-year values and store them under the same keys that
 * getCommonPropertyMap reads back on every view or user-action call, so each event carries the
 * values from the last update. A static screen list, filled by addScreenHistory and emptied by
 * clearScreenHistory, is joined into the HISTORY field of API action events. The age bracket comes
 * from the stored birth date and is cached in a static field once it is non-empty.
 */
package dstore.utils;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.adobe.marketing.mobile.MobileCore;
import com.seldedex.ma2.tools.logging.Plank;

import dstore.entity.DStoreMembersInfo;
import dstore.entity.FsiCoupon;
import dstore.ma1.SharedPreferencesUtil;
import dstore.repository.ma.response.Pinbadge;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import kotlin.text.StringsKt;

public class AdobeMobileUtil {

    /**
     * Each constant carries a short code that getHistory joins into the HISTORY string. NEWS_LIST
     * and NEWS_ALL share "NE01", so the two give the same entry in that string.
     */
    public enum SCREEN {
        FIRST("FI01"),
        TERMS("TE01"),
        TRANSFER("TR01"),
        ONE_ID_SDK("SD01"),
        GREETING("GR01"),
        SHOPPING("SH01"),
        CARD("CA01"),
        PUZZLE("PU01"),
        LIBRARY("LI01"),
        NEWS_LIST("NE01"),
        NEWS_ALL("NE01"),
        NEWS_PRODUCT("NE02"),
        NEWS_CAMPAIGN("NE03"),
        NEWS_INFO("NE04"),
        MENU("ME01"),
        MYPAGE("MY"),
        CHANGE("CH01");
        /**
         * Read directly by getHistory, which the enclosing class may do even though the field is
         * private.
         */
        private final String id;

        SCREEN(String id) {
            this.id = id;
        }
    }

    /**
     * Name of the context-data field. getCommonPropertyMap fills it from the preference "DSC_ID",
     * not from a preference with this name; the same split applies to SWID ("SW_ID") and UserRank
     * ("Rank").
     */
    private static final String KEY_DSC_ID = "DSCID"; // dstoreId

    public static final String KEY_SWID = "SWID"; // 両IDのID

    private static final String KEY_USER_RANK = "UserRank"; // ランク名

    private static final String KEY_EXPIRE_DATE = "ExpireDate"; // 有料会員有効期限

    /**
     * From here on, each key is used twice: as the preference name the update methods write and as
     * the context-data field name getCommonPropertyMap sends.
     */
    private static final String KEY_EXPIRE_DATE_SEGMENT = "ExpireDateSegment";
    // 有効期限セグメント

    private static final String KEY_CONTINUED_REGISTRATION = "ContinuedRegistration";
    // 継続会員情報（regularStatus）

    private static final String KEY_GENERATION = "Generation";
    // 世代（生年月日から算出した年代）

    private static final String KEY_CONTINUE_YEARS = "ContinueYears"; // 累積継続年数

    private static final String KEY_TOTAL_POINTS = "TotalPoints"; // 累計ポイント数

    private static final String KEY_TOTAL_POINTS_SEGMENT = "TotalPointsSegment";
    // 累計ポイントセグメント

    private static final String KEY_PUSH_NOTIFICATION = "PushNotifications";
    // ユーザのアプリ通知設定状態（1:通知オン or 0: 通知オフ）

    private static final String KEY_COUPON_COUNT = "Coupon"; // クーポン枚数

    private static final String KEY_COUPON_EXPIRE_DATE = "CouponExpireDate";
    // 最短クーポン有効期限

    private static final String KEY_COUPON_EXPIRE_FLG = "CouponExpireFlg";
    // 有効期限1週間以内クーポン保有

    public static final String KEY_CONTENTS_ID = "ContentsID";

    public static final String KEY_VALUE = "Value";

    /**
     * Shared by every caller in the process. Screens are appended in call order, repeats included,
     * and stay until clearScreenHistory runs.
     */
    private static List<SCREEN> screenHistory = new ArrayList<>();

    /**
     * An empty string means no age bracket is cached yet, so calculateGeneration computes it
     * again.
     */
    private static String generation = "";

    /**
     * 画面表示のタグを送信する。
     *
     * @param context  コンテキスト
     * @param viewName 画面名
     */
    public static void setViewTracking(Context context, String viewName) {
        // The empty map means the event carries only the common properties.
        setViewTracking(context, viewName, new HashMap<>());
    }

    /**
     * プロパティを加えて画面表示のタグを送信する。
     *
     * @param context  コンテキスト
     * @param viewName 画面名
     * @param property プロパティ
     */
    public static void setViewTracking(Context context, String viewName, Map<String, String> property) {
        // The common map is built first and the caller's map is copied over it, so a caller key
        // with the same name replaces the stored value.
        Map<String, String> contextData = getCommonPropertyMap();
        contextData.putAll(property);
        // The state name is the app label, a colon, then the view name. If the label lookup fails,
        // the name starts with ":".
        MobileCore.trackState(getApplicationLabel(context) + ":" + viewName, contextData);
    }

    /**
     * イベントのタグを送信する。
     *
     * @param context     コンテキスト
     * @param actionName アクション名
     */
    public static void setUserActionTracking(Context context, String actionName) {
        setUserActionTracking(context, actionName, new HashMap<>());
    }

    /**
     * プロパティ付き、イベントのタグを送信する。
     *
     * @param context     コンテキスト
     * @param actionName アクション名
     * @param property   プロパティ
     */
    public static void setUserActionTracking(Context context, String actionName,
                                             Map<String, String> property) {
        Map<String, String> contextData = getCommonPropertyMap();
        contextData.putAll(property);
        final String appName = getApplicationLabel(context);
        // The action is always sent under the fixed name "<label>:getUserAction", and the real
        // action name travels in the userAction field.
        contextData.put("userAction", appName + ":" + actionName);
        MobileCore.trackAction(appName + ":getUserAction", contextData);
    }

    /**
     * プッシュ通知クリックのタグを送信する。
     *
     * @param context     コンテキスト
     * @param messageName プッシュ通知名
     */
    public static void trackPushClicked(Context context, String messageName) {
        Map<String, String> property = new HashMap<>();
        property.put("PushClicked", messageName);
        // Clicks and displays share the action name "PUSH起動"; only the property key, PushClicked
        // or PushDisplayed, tells them apart.
        setUserActionTracking(context, "PUSH起動", property);
    }

    /**
     * プッシュ通知表示のタグを送信する。
     *
     * @param context     コンテキスト
     * @param messageName プッシュ通知名
     */
    public static void trackPushDisplayed(Context context, String messageName) {
        Map<String, String> property = new HashMap<>();
        property.put("PushDisplayed", messageName);
        setUserActionTracking(context, "PUSH起動", property);
    }

    /**
     * イベントのタグを送信する。
     *
     * @param context     コンテキスト
     * @param actionName イベント名
     */
    public static void setAPIActionTracking(Context context, String actionName, Boolean isSuccess,
                                            String dstoreId, String oneId) {
        // Unlike the other tracking methods, this one sends only the result, the two IDs and the
        // history, without the common properties. isSuccess is unboxed, so it must not be null.
        Map<String, String> contextData = new ArrayMap<>();
        contextData.put("result", (isSuccess) ? "success" : "fail");
        // A null or empty ID is sent as "none", and the same rule applies to the SWID below.
        contextData.put("DSCID", dstoreId == null || dstoreId.isEmpty() ? "none" : dstoreId);
        contextData.put("SWID", oneId == null || oneId.isEmpty() ? "none" : oneId);
        // For example, after FIRST and then TERMS were added, this sends "FI01,TE01". It is empty
        // if the history was cleared.
        contextData.put("HISTORY", getHistory());

        final String appName = getApplicationLabel(context);
        contextData.put("userAction", appName + ":" + actionName);
        MobileCore.trackAction(appName + ":getUserAction", contextData);
    }

    /**
     * メンバー情報関連のアドビ項目を更新する。
     *
     * <p>以下の項目を対象とする。</p>
     * <p>・有効期限</p>
     * <p>・有効期限セグメント</p>
     * <p>・継続会員情報</p>
     * <p>・累計ポイント</p>
     * <p>・累計ポイントセグメント</p>
     * <p>・クーポン枚数</p>
     * <p>・最短クーポン有効期限</p>
     * <p>・クーポン有効期限1週間以内の有無</p>
     *
     * @param membersInfo DStoreメンバー情報
     */
    public static void updateMemberInfoProperty(DStoreMembersInfo membersInfo) {
        // 有効期限
        String expireDate = MemberCardUtils.toAdobeParamsFormattedExpireDate(membersInfo.getExpiresDate());
        // Each value is saved under the key that getCommonPropertyMap reads, so the next tracked
        // event includes it. membersInfo must be non-null.
        Plank.d("[updateMemberInfoProperty] expireDate : " + expireDate);
        SharedPreferencesUtil.setString(KEY_EXPIRE_DATE, expireDate);

        // 有効期限セグメント
        String expireDateSegment = MemberRankUtils.calcPaidMemberShipExpireDateSegment(membersInfo);
        Plank.d("[updateMemberInfoProperty] expireDateSegment : " + expireDateSegment);
        SharedPreferencesUtil.setString(KEY_EXPIRE_DATE_SEGMENT, expireDateSegment);

        // 継続会員情報
        String regularStatus = membersInfo.getRegularStatus();
        SharedPreferencesUtil.setString(KEY_CONTINUED_REGISTRATION, regularStatus);
        Plank.d("[updateMemberInfoProperty] regularStatus : " + regularStatus);

        // 累計ポイント
        String totalPoints = membersInfo.getPoint();
        SharedPreferencesUtil.setString(KEY_TOTAL_POINTS, totalPoints);
        Plank.d("[updateMemberInfoProperty] totalPoints : " + totalPoints);
        // 累計ポイントセグメント
        String totalPointsSegment = MemberRankUtils.getTotalPointSegmentValue(membersInfo);
        SharedPreferencesUtil.setString(KEY_TOTAL_POINTS_SEGMENT, totalPointsSegment);
        Plank.d("[updateMemberInfoProperty] totalPointsSegment : " + totalPointsSegment);

        // The coupon list is fetched once and shared by the count, nearest-expiry and
        // within-a-week steps.
        List<FsiCoupon> fsiCoupons = FsiCouponUtils.getFsiCouponList(membersInfo);
        // クーポン枚数
        int couponCount = fsiCoupons.size();
        // The count is stored as text, for example 3 coupons becomes "3".
        SharedPreferencesUtil.setString(KEY_COUPON_COUNT, String.valueOf(couponCount));
        Plank.d("[updateMemberInfoProperty] couponCount : " + couponCount);
        // 最短クーポン有効期限
        String couponExpireDate = FsiCouponUtils.getCouponNearestExpireDate(fsiCoupons);
        SharedPreferencesUtil.setString(KEY_COUPON_EXPIRE_DATE, couponExpireDate);
        Plank.d("[updateMemberInfoProperty] couponExpireDate : " + couponExpireDate);
        // クーポン有効期限1週間以内の有無
        String couponExpireFlg = FsiCouponUtils.isExpireCouponWithinAWeekValue(fsiCoupons);
        SharedPreferencesUtil.setString(KEY_COUPON_EXPIRE_FLG, couponExpireFlg);
        Plank.d("[updateMemberInfoProperty] couponExpireFlg : " + couponExpireFlg);
    }

    /**
     * ユーザーのアプリ通知設定状態のアドビ項目を更新する。
     *
     * @param context App context
     */
    public static void updateNotificationPermissionStatus(final Context context) {
        // 通知設定が有効化されている時に1が設定される。
        boolean isNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 通知設定の有効無効のしきい値のみを見るチャンネルID
        final String KEY_NOTIFICATION_CHANNEL_ID = "com.salesforce.marketingcloud.DEFAULT_CHANNEL";
        // Any exception from the channel lookup, including one caused by a null manager, is
        // logged, and the app-level result is kept.
        try {
            // チャンネルが存在する場合、NotificationChannel情報から重要度を取得して判定する
            NotificationChannel channel = manager.getNotificationChannel(KEY_NOTIFICATION_CHANNEL_ID);
            // The channel can only turn an enabled result into disabled. If the channel does not
            // exist, the app-level setting decides alone.
            if (channel != null) {
                isNotificationEnabled = isNotificationEnabled && (channel.getImportance() != NotificationManager.IMPORTANCE_NONE);
            }
        } catch (Exception e) {
            Plank.e("[updateNotificationPermissionStatus] Exception : " + e.getMessage());
        }

        // Android13(API33)以上の場合は、通知チャネルが有効化されていても表示権限が無いと通知が出ない
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above, a missing POST_NOTIFICATIONS grant also forces the result to
            // disabled.
            isNotificationEnabled = isNotificationEnabled && (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
        }

        Plank.d("[updateNotificationPermissionStatus] isNotificationEnabled : " + isNotificationEnabled);
        // Stored as "1" or "0" so getCommonPropertyMap can send it like the other text values.
        SharedPreferencesUtil.setString(KEY_PUSH_NOTIFICATION, isNotificationEnabled ? "1" : "0");
    }

    /**
     * サービスバッジ画像の名前から累積継続年数を取得して保存する。<br>
     * "badge_" 以降の文字列から先頭の "0" を除いた部分を累積継続年数とする。
     *
     * @param pinBadge サービスバッジのモデル
     */
    public static void saveContinueYearsFromPinBadge(@Nonnull Pinbadge pinBadge) {
        String pinName = pinBadge.getPinName();

        // A null or empty badge name stores "0".
        String continueYears = "0";
        if (pinName != null && !pinName.isEmpty()) {
            // Without "badge_" the whole name is kept. A leading "0" is then dropped; if there is
            // none, the text is kept. Example: "badge_05" becomes "05", then "5", while "badge_7"
            // stays "7".
            continueYears = StringsKt.substringAfter(pinName, "badge_", pinName);
            // Only one leading "0" is removed: "badge_00" becomes "0" and "badge_10" stays "10".
            continueYears = StringsKt.removePrefix(continueYears, "0");
        }

        Plank.d("[saveContinueYearsFromPinBadge] pinName : " + pinName);
        Plank.d("[saveContinueYearsFromPinBadge] continueYears : " + continueYears);
        SharedPreferencesUtil.setString(KEY_CONTINUE_YEARS, continueYears);
    }

    /**
     * Returns an empty string when the package cannot be found, after printing the stack trace, so
     * event names then begin with ":".
     */
    private static String getApplicationLabel(final Context context) {
        String applicationLabel = "";
        final String packageName = context.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        try {
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            applicationLabel = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationLabel;
    }

    /**
     * A new map is built on every call, so callers may add entries to it without affecting later
     * events. Values are read from preferences each time, so a key never written yet is sent as
     * whatever getString returns for it.
     */
    private static HashMap<String, String> getCommonPropertyMap() {
        HashMap<String, String> contextData = new HashMap<>();
        contextData.put(KEY_DSC_ID, SharedPreferencesUtil.getString("DSC_ID"));
        contextData.put(KEY_USER_RANK, SharedPreferencesUtil.getString("Rank"));
        contextData.put(KEY_SWID, SharedPreferencesUtil.getString("SW_ID"));
        // Calculated here rather than stored, using the cache in the generation field when it is
        // present.
        contextData.put(KEY_GENERATION, calculateGeneration());
        contextData.put(KEY_EXPIRE_DATE, SharedPreferencesUtil.getString(KEY_EXPIRE_DATE));
        contextData.put(KEY_EXPIRE_DATE_SEGMENT, SharedPreferencesUtil.getString(KEY_EXPIRE_DATE_SEGMENT));
        contextData.put(KEY_CONTINUED_REGISTRATION, SharedPreferencesUtil.getString(KEY_CONTINUED_REGISTRATION));
        contextData.put(KEY_CONTINUE_YEARS, SharedPreferencesUtil.getString(KEY_CONTINUE_YEARS));
        contextData.put(KEY_TOTAL_POINTS, SharedPreferencesUtil.getString(KEY_TOTAL_POINTS));
        contextData.put(KEY_TOTAL_POINTS_SEGMENT, SharedPreferencesUtil.getString(KEY_TOTAL_POINTS_SEGMENT));
        contextData.put(KEY_PUSH_NOTIFICATION, SharedPreferencesUtil.getString(KEY_PUSH_NOTIFICATION));
        contextData.put(KEY_COUPON_COUNT, SharedPreferencesUtil.getString(KEY_COUPON_COUNT));
        contextData.put(KEY_COUPON_EXPIRE_DATE, SharedPreferencesUtil.getString(KEY_COUPON_EXPIRE_DATE));
        contextData.put(KEY_COUPON_EXPIRE_FLG, SharedPreferencesUtil.getString(KEY_COUPON_EXPIRE_FLG));
        return contextData;
    }

    public static void addScreenHistory(final SCREEN screen) {
        screenHistory.add(screen);
    }

    public static void clearScreenHistory() {
        screenHistory.clear();
    }

    /**
     * A comma goes before each entry except the first, so there is no leading or trailing comma.
     * An empty history gives an empty string.
     */
    private static String getHistory() {
        StringBuilder history = new StringBuilder();
        for (final SCREEN screen : screenHistory) {
            // 2個目以降（history.toString()がemptyでない場合追加）
            if (!history.toString().isEmpty()) {
                history.append(",");
            }
            history.append(screen.id);
        }
        return history.toString();
    }

    /**
     * 年代を計算する（ユーザー情報の生年月日から逆算した年代を取得）
     */
    private static String calculateGeneration() {
        // Only a non-empty result is cached. A missing or unparsable birth date returns "" without
        // caching, so the next call tries again.
        if (!TextUtils.isEmpty(generation)) {
            return generation;
        }
        try {
            final String dateOfBirth = SharedPreferencesUtil.getString("dateOfBirth");
            if (TextUtils.isEmpty(dateOfBirth)) {
                return "";
            }
            final String formatPattern = "yyyy-MM-dd";
            final DateTimeFormatter dtf = DateTimeFormatter.ofPattern(formatPattern);
            // The stored value must match yyyy-MM-dd exactly. Anything else throws
            // DateTimeParseException and yields "".
            final LocalDate dateTimeOfBirth = LocalDate.parse(dateOfBirth, dtf);
            final LocalDate now = LocalDate.now();
            final Period period = Period.between(dateTimeOfBirth, now);
            // Counts whole years completed, so the value changes only on or after the birthday.
            final int nowIntAge = period.getYears();
            // Integer division floors to the decade: age 37 gives 37 / 10 * 10 = 30, and age 10
            // gives 10. Any age under 10, including a negative one from a future birth date, gives
            // "0".
            generation = String.valueOf((nowIntAge < 10) ? 0 : (nowIntAge / 10 * 10));
            Plank.d("[calculateGeneration] generation : " + generation);

            return generation;
        } catch (DateTimeParseException e) {
            return "";
        }
    }
}
