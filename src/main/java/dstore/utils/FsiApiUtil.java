/*
 * Builds web addresses for account, shop, help and legal pages and opens them through
 * CoreUtil.startWebBrowser, appending an HMAC signature to those that carry the stored customer
 * id. createSettingUrl is the dispatcher: it usually records a tracking event first, then picks a
 * URL by action name, which is either a fixed address, one built from string resources, or a
 * signed one. A signed URL is made from a path-and-query string, the UTC stamp from
 * getTimeStampParam and a signature from createHash. The transX helpers build the same kinds of
 * signed pages, with an optional ex_crm value. Shared state lives in SharedPreferencesUtil: the
 * customer id and push id are read from it, and a hashed one-time token is written to it.
 */
package dstore.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.seldedex.ma2.R;
import com.seldedex.ma2.tools.logging.Plank;

import dstore.ma1.CoreUtil;
import dstore.ma1.SharedPreferencesUtil;
import dstore.repository.DStoreOneIDRegistRepository;
import dstore.repository.entity.SDKApi;
import dstore.view.activity.PaymentMemberUpdateNoticeActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Holds only static members and keeps no state of its own; every value it reads between calls
 * comes from string resources or SharedPreferencesUtil.
 */
public class FsiApiUtil {

    /**
     * Names both the key algorithm for SecretKeySpec and the Mac instance, so each key built here
     * always matches the Mac it is used with.
     */
    private static final String HMAC_SHA256 = "HmacSHA256";

    /* ブラウザ起動時に渡すパラメータ */
    public static final String DECODE_PARAM = "disney";
    /**
     * Prefix for every URL assembled from resource strings; the fixed addresses below spell out
     * their scheme themselves.
     */
    public static final String HTTP_HEADER = "https://";

    /**
     * Preference key under which the hashed one-time token is stored, not the token itself.
     */
    public static final String ONE_TIME_PASSWORD = "ONE_TIME_PASSWORD";
    /* ワンタイムトークンのハッシュ化に使う鍵 */
    private static final String KEY_1 = "<ONE_TIME_KEY_1>";
    /**
     * KEY_1 to KEY_3 are applied only by createOneTimeHash, and in that order; swapping two of
     * them or changing any one changes every value it returns.
     */
    private static final String KEY_2 = "<ONE_TIME_KEY_2>";
    private static final String KEY_3 = "<ONE_TIME_KEY_3>";

    /**
     * Signs param with HMAC-SHA256 under key, Base64-encodes the 32-byte result and URL-encodes
     * that text so it can be appended as a query value. Both strings become bytes through the
     * platform default charset. Example: 32 bytes give 44 Base64 characters ending in one '=',
     * which URLEncoder turns into %3D, as it does '+' into %2B and '/' into %2F. If any of the
     * caught exceptions occurs, the result stays the empty string, so the URL ends with
     * "&signature=" and nothing after it.
     */
    public static String createHash(String key, String param) {
        String hashedUrl = "";
        try {
            SecretKeySpec sk = new SecretKeySpec(key.getBytes(), HMAC_SHA256);
            Mac mac = Mac.getInstance(HMAC_SHA256);
            mac.init(sk);
            byte[] bytes = mac.doFinal(param.getBytes());
            String stringToUri = new String(Base64.encodeBase64(bytes));
            // Encoding has to follow the Base64 step because Base64 output can hold '+', '/' and
            // '='; a raw '+' in a query is decoded as a space.
            hashedUrl = URLEncoder.encode(stringToUri, "UTF-8");
            Plank.d("dev hashedUrl : " + hashedUrl);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return hashedUrl;
    }

    /**
     * 対象Stringの一部の%エンコードを小文字に置換
     * @param param
     */
    public static String convertLowerCasePercentEncoding (String param) {
        // Lower-cases the hex digits of only the listed escapes: %2A to %2F, %3A to %3F, %5B to
        // %5F and %7B to %7E. Others, such as %20 or %41, are left as they are. replaceAll treats
        // each pattern as a regex, which works here because '%', digits and upper-case letters
        // carry no regex meaning. Example: "a%2Fb%3D" becomes "a%2fb%3d". A null param throws
        // NullPointerException.
        String result = param.replaceAll("%2A", "%2a")
                .replaceAll("%2B", "%2b")
                .replaceAll("%2C", "%2c")
                .replaceAll("%2D", "%2d")
                .replaceAll("%2E", "%2e")
                .replaceAll("%2F", "%2f")
                .replaceAll("%3A", "%3a")
                .replaceAll("%3B", "%3b")
                .replaceAll("%3C", "%3c")
                .replaceAll("%3D", "%3d")
                .replaceAll("%3E", "%3e")
                .replaceAll("%3F", "%3f")
                .replaceAll("%5B", "%5b")
                .replaceAll("%5C", "%5c")
                .replaceAll("%5D", "%5d")
                .replaceAll("%5E", "%5e")
                .replaceAll("%5F", "%5f")
                .replaceAll("%7B", "%7b")
                .replaceAll("%7C", "%7c")
                .replaceAll("%7D", "%7d")
                .replaceAll("%7E", "%7e");
        Plank.d("dev convertLowerCasePercentEncoding : " + result);
        return result;
    }

    /**
     * UTC世界標準時間を返す
     */
    public static String getUTC() {
        // 世界標準時間でタイムゾーンを設定
        Calendar calUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The pattern yields a 16-character stamp: eight date digits, a literal T, six time digits
        // and a literal Z, with no separators or milliseconds.
        DateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");

        // 世界標準時間で時刻を表示
        df.setTimeZone(calUTC.getTimeZone());
        // Setting the formatter's zone is what makes the output UTC. Without it, SimpleDateFormat
        // formats in the device default zone, whichever Calendar supplied the instant.
        return df.format(calUTC.getTime());
    }

    /**
     * 日本時間を返す
     */
    public static String getJST() {
        // タイムゾーンを日本時間に設定
        Calendar calJST = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        // Uses the same 16-character layout as getUTC, but the digits show Tokyo wall-clock time.
        DateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");

        // 日本時間で時刻を表示
        df.setTimeZone(calJST.getTimeZone());
        // Example: an instant at 15:00:00 UTC prints its time part as T000000 here, with the date
        // one day later, and as T150000 from getUTC.
        return df.format(calJST.getTime());
    }

    /**
     * Returns a 26-character pair: the 10 characters of "timestamp=" plus the 16-character UTC
     * stamp. It is computed on each call, so a signature built over it changes from one second to
     * the next.
     */
    public static String getTimeStampParam() {
        return "timestamp=" + getUTC();
    }

    /**
     * 設定画面のイベントに対応したURLを生成してブラウザで開くメソッド
     * @param mActivity
     */
    public static void createSettingUrl(Activity mActivity, String adbAction) {
        // 個別にトラッキングするイベントは除外
        List<String> exceptionList = new ArrayList<String>(Collections.singletonList("tapkoushin"));
        // Every action except tapkoushin is tracked here, before the switch. An action with no
        // matching case is therefore still tracked and then opens nothing. tapkoushin is tracked
        // only inside its own case.
        if (!exceptionList.contains(adbAction)) {
            AdobeMobileUtil.setUserActionTracking(mActivity, adbAction);
        }

        // Scratch values shared by several cases; each case that reads one assigns it first.
        String baseUrl;
        String targetApi;
        String url;

        // adbAction must not be null: contains(null) above simply returns false, but a switch on a
        // null String throws NullPointerException.
        switch (adbAction) {
            case "tapofficialmembertokuten":
                // This action is recorded a second time here under the same name, after the
                // general call above.
                AdobeMobileUtil.setUserActionTracking(mActivity, "tapofficialmembertokuten");
                CoreUtil.startWebBrowser(mActivity, "https://store.shop.example/store-club/benefit.html/?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "taprecrecommend":
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.online_shop_domain) + "/special/special-all.html?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "taprestock":
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.online_shop_domain) + "/search/?q=%E5%86%8D%E5%85%A5%E8%8D%B7&prefn1=refinementStockAvailability&prefv1=%E5%9C%A8%E5%BA%AB%E3%81%82%E3%82%8A&prefn2=isSale&prefv2=%E9%80%9A%E5%B8%B8%E4%BE%A1%E6%A0%BC&srule=newest&ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tapmypageaccounttoroku":
                // Starts the registration identity flow. Its outcome is handled only in the
                // callbacks, and nothing later in this method depends on it.
                OneIdUtils.Companion.launchIdentityFlow(DStoreOneIDRegistRepository.APICallType.REGIST_ONEID, mActivity, new OneIdUtils.Callbacks() {
                    @Override
                    public void onSuccess(SDKApi res) {
                        // Records the completion event and logs the message from the response; no
                        // page is opened here.
                        AdobeMobileUtil.setUserActionTracking(mActivity, "mypagelogincomplete");
                        Plank.e("onSuccess:" + res.message);
                    }

                    @Override
                    public void onError(String res) {
                        // Shows the error text as the dialog title, with a single OK button that
                        // only dismisses the dialog.
                        new AlertDialog.Builder(mActivity)
                                .setTitle(res)
                                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss())
                                .create().show();
                    }
                }, null);
                break;
            case "tapothernow":
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.domain) + "/ugcnews/?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tapothertop":
                // Passes no ex_crm, so transMyPage adds no ex_crm pair to either the URL or the
                // signed string.
                transMyPage(mActivity, null);
                break;
            case "tapmypagecouponlist":
            case "tapsecretsale":
                // signatureは最後尾に付与
                baseUrl = HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.domain);
                // The signed string is only the path and query, starting with '/', without scheme
                // or host. The same string is then appended to baseUrl, so the opened URL up to
                // &signature is exactly the signed text. The access_key resource is inserted whole
                // as a query fragment, and the customer id is read from the DSC_ID preference at
                // call time.
                targetApi = "/customer/secretcouponlist.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&" + getTimeStampParam();
                CoreUtil.startWebBrowser(mActivity, baseUrl + targetApi + "&signature=" + createHash(mActivity.getString(R.string.secret_key), targetApi), DECODE_PARAM, false, null);
                break;
            case "tapmypageokiniiri":
                transFavoriteList(mActivity, "TDS_crm_dsc_mypage");
                break;
            case "taporderhistory":
            case "tapmypageorderhistory":
                // Follows the same signing pattern as the coupon list case, with the order history
                // path; both action names open the same page.
                baseUrl = HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.domain);
                targetApi = "/customer/history.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&" + getTimeStampParam();
                CoreUtil.startWebBrowser(mActivity, baseUrl + targetApi + "&signature=" + createHash(mActivity.getString(R.string.secret_key), targetApi), DECODE_PARAM, false, null);
                break;
            case "tapothershopdisney":
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.online_shop_domain) + "/?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tapaboutuserinfo":
                CoreUtil.startWebBrowser(mActivity, "https://store.shop.example/store-club/get-userinfo.html", DECODE_PARAM, false, null);
                break;
            case "tapotherokiniiri":
                transFavoriteList(mActivity, "TDS_crm_dsc_other");
                break;
            case "tappointhistory":
            case "tapmypagepointhistory":
                baseUrl = HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.domain);
                // These two names build the host with the basic resource and add ex_crm. By
                // contrast, taphomepointhistory and tapotherpointhistory go through
                // transPointHistory, whose host omits basic and whose query has no ex_crm.
                targetApi = "/customer/point.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&" + getTimeStampParam();
                CoreUtil.startWebBrowser(mActivity, baseUrl + targetApi + "&signature=" + createHash(mActivity.getString(R.string.secret_key), targetApi), DECODE_PARAM, false, null);
                break;
            case "tapfaq":
                CoreUtil.startWebBrowser(mActivity, "https://guide.shop.example/guide/storeclub.aspx", DECODE_PARAM, false, null);
                break;
            case "taphotelwaribiki":
                // 署名対象と遷移先のパスは異なる
                baseUrl = HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.domain);
                // Here targetApi is only the signing input. The opened URL rebuilds the same query
                // on the /rdhotel.aspx path and calls getTimeStampParam a second time.
                targetApi = "/dhotel.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&fromapp=true&" + getTimeStampParam();
                url = baseUrl + "/rdhotel.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&fromapp=true&" + getTimeStampParam() + "&signature=" + createHash(mActivity.getString(R.string.secret_key), targetApi);
                Plank.d("taphotelwaribiki : " + url);
                CoreUtil.startWebBrowser(mActivity, url, DECODE_PARAM, false, null);
                break;
            case "tapmypagetop":
                baseUrl = HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.domain);
                targetApi = "/customer/menu_dsc.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&fromapp=true&" + getTimeStampParam();
                // The signed string includes ex_crm and fromapp=true, so this URL differs from the
                // one transMyPage builds for the same path.
                url = baseUrl + targetApi + "&signature=" + createHash(mActivity.getString(R.string.secret_key), targetApi);
                Plank.d("tapmypagetop : " + url);
                CoreUtil.startWebBrowser(mActivity, url, DECODE_PARAM, false, null);
                break;
            case "tapticketkounyuyoyaku":
                baseUrl = HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.domain);
                targetApi = "/parkticket.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&fromapp=true&" + getTimeStampParam();
                // Both the signed path and the opened path are /parkticket.aspx here, but the
                // query text is built twice, with separate getTimeStampParam calls.
                url = baseUrl + "/parkticket.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&fromapp=true&" + getTimeStampParam() + "&signature=" + createHash(mActivity.getString(R.string.secret_key), targetApi);
                Plank.d("tapticketkounyuyoyaku : " + url);
                CoreUtil.startWebBrowser(mActivity, url, DECODE_PARAM, false, null);
                break;
            case "tapitemyoyaku":
                // Reservation pages use their own access key, secret key and base URL resources.
                // The signed text starts with /goodsreservation.aspx?, while the opened URL starts
                // with the goods_reservation_url resource followed by '?'.
                targetApi = "/goodsreservation.aspx?" + mActivity.getString(R.string.goods_reservation_access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&fromapp=true&" + getTimeStampParam();
                CoreUtil.startWebBrowser(mActivity, mActivity.getString(R.string.goods_reservation_url) + "?" + mActivity.getString(R.string.goods_reservation_access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&fromapp=true&" + getTimeStampParam() + "&signature=" + createHash(mActivity.getString(R.string.goods_reservation_secret_key), targetApi), DECODE_PARAM, false, null);
                break;
            case "tapothermagazine":
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.online_shop_domain) + "/magazine/list.html?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tapothercategory":
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.online_shop_domain) + "/goods-category.html?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tapterms":
                CoreUtil.startWebBrowser(mActivity, "https://store.shop.example/store-club/dsc-rule.html/?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tapotherorderhistory":
                // Opens the signed order history page without an ex_crm value.
                transOrderHistory(mActivity, null);
                break;
            case "taphomepointhistory":
            case "tapotherpointhistory":
                // Both names open the signed point history page without an ex_crm value.
                transPointHistory(mActivity, null);
                break;
            case "tapofficialsite":
                CoreUtil.startWebBrowser(mActivity, "https://store.shop.example/store-club.html/?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tapothercouponlist":
                baseUrl = HTTP_HEADER + mActivity.getString(R.string.domain);
                // The host omits the basic resource and the signed query has no ex_crm, so this
                // builds the same URL as transCouponList called with no ex_crm.
                targetApi = "/customer/secretcouponlist.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&" + getTimeStampParam();
                CoreUtil.startWebBrowser(mActivity, baseUrl + targetApi + "&signature=" + createHash(mActivity.getString(R.string.secret_key), targetApi), DECODE_PARAM, false, null);
                break;
            case "taponlineshop":
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.online_shop_domain) + "?ex_crm=TDS_crm_dsc_app_other", DECODE_PARAM, false, null);
                break;
            case "tapshopsearch":
                CoreUtil.startWebBrowser(mActivity, "https://www.shop.example/store/storeinfo.html?ex_cmp=TDS_ec", DECODE_PARAM, false, null);
                break;
            case "tapabouttracking":
                CoreUtil.startWebBrowser(mActivity, "https://privacy.company.example/ja/privacy-controls-ja/online-tracking-and-advertising-ja/", DECODE_PARAM, false, null);
                break;
            case "tapkisyuhenkoh":
                // ワンタイム生成
                String oneTimePassword = createOneTimePassword();
                // ワンタイムトークンをhash化して保存
                SharedPreferencesUtil.setString(ONE_TIME_PASSWORD, createHash(mActivity.getString(R.string.secret_key), oneTimePassword));
                // Only the HMAC of the token under secret_key is kept on the device, and it is
                // overwritten on each tap; the raw 16-character token goes into the URL. This case
                // appends no signature parameter. The push id is read from the REGISTRATION_ID
                // preference, and ex_crm is added after the query.
                targetApi = "/customer/modelchange.aspx/?onetime_token=" + oneTimePassword + "&ostype=1&pushid=" + SharedPreferencesUtil.getString("REGISTRATION_ID");
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.domain) + targetApi + "&ex_crm=TDS_crm_dsc_app", DECODE_PARAM, false, null);
                break;
            case "tapcopyright":
                CoreUtil.startWebBrowser(mActivity, "https://www.shop.example/legalnotice.html", DECODE_PARAM, false, null);
                break;
            case "tapkoushin":
                baseUrl = HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.domain);
                targetApi = "/customer/menu_dsc.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&fromapp=true&" + getTimeStampParam();
                url = baseUrl + targetApi + "&signature=" + createHash(mActivity.getString(R.string.secret_key), targetApi);
                Plank.d("officialButton : " + url);
                // 有料会員更新のお知らせ画面からはイベントマップ付きで送信
                if (mActivity instanceof PaymentMemberUpdateNoticeActivity) {
                    // Sends the event together with the activity's event map. From any other
                    // activity this action is not tracked at all, because the general call above
                    // skips it.
                    AdobeMobileUtil.setUserActionTracking(mActivity, adbAction, ((PaymentMemberUpdateNoticeActivity) mActivity).getEventMap());
                }
                CoreUtil.startWebBrowser(mActivity, url, DECODE_PARAM, false, null);
                break;
            case "tapsetsumei":
                CoreUtil.startWebBrowser(mActivity, "https://store.shop.example/store-club/app.html/?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tappremiumlist":
                CoreUtil.startWebBrowser(mActivity, "https://store.shop.example/mypage/storeclub/premiumgoods?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tappremium":
                baseUrl = HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.domain);
                targetApi = "/goods/premiumcataloglist.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&" + getTimeStampParam();
                CoreUtil.startWebBrowser(mActivity, baseUrl + targetApi + "&signature=" + createHash(mActivity.getString(R.string.secret_key), targetApi), DECODE_PARAM, false, null);
                break;
            case "tapprivacy":
                CoreUtil.startWebBrowser(mActivity, "https://privacy.company.example/ja/", DECODE_PARAM, false, null);
                break;
            case "tapothershinchaku":
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.online_shop_domain) + "/new/?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tapkisyuhenkohnitsuite":
                CoreUtil.startWebBrowser(mActivity, "https://guide.shop.example/guide/storeclub-app.aspx#modelChange", DECODE_PARAM, false, null);
                break;
            case "tapothercart":
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.online_shop_domain) + "/my-bag/?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tapothersale":
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.online_shop_domain) + "/sale/?prefn1=refinementStockAvailability&prefv1=%E5%9C%A8%E5%BA%AB%E3%81%82%E3%82%8A&ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "tapothercharacter":
                CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.online_shop_domain) + "/characters-list.html?ex_crm=TDS_crm_dsc_other", DECODE_PARAM, false, null);
                break;
            case "taptimeline":
                baseUrl = HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.domain);
                targetApi = "/timeline/timeline.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&" + getTimeStampParam();
                // Follows the same signing pattern as the coupon list case, with the timeline
                // path.
                CoreUtil.startWebBrowser(mActivity, baseUrl + targetApi + "&signature=" + createHash(mActivity.getString(R.string.secret_key), targetApi), DECODE_PARAM, false, null);
                break;
            case "tapticketyoyaku":
                baseUrl = HTTP_HEADER + mActivity.getString(R.string.basic) + mActivity.getString(R.string.domain);
                targetApi = "/tdrticket.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&fromapp=true&" + getTimeStampParam();
                // As in the hotel case, /tdrticket.aspx is signed while /rtdrticket.aspx is
                // opened.
                url = baseUrl + "/rtdrticket.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&ex_crm=TDS_crm_dsc_app&fromapp=true&" + getTimeStampParam() + "&signature=" + createHash(mActivity.getString(R.string.secret_key), targetApi);
                Plank.d("tapticketyoyaku : " + url);
                CoreUtil.startWebBrowser(mActivity, url, DECODE_PARAM, false, null);
                break;
            case "taptaikai":
                // Opens an unsigned contact page through transWithdraw.
                transWithdraw(mActivity);
                break;
            // Unknown actions end here after being tracked above; no page is opened.
            default:
                break;
        }
    }

    /**
     * SecureRandomを使った ワンタイム発行のメソッド
     */
    public static String createOneTimePassword() {
        SecureRandom random = new SecureRandom();
        // A random value in [0, 2^130) printed in base 32 has at most 26 digits (130 bits at 5
        // bits per digit), drawn from 0-9 and a-v. Leading zeros are not printed, so substring(0,
        // 16) needs the value to be at least 32^15, that is 2^75. The chance of a smaller value is
        // 2^75 / 2^130 = 2^-55.
        String token = new BigInteger(130, random).toString(32);
        return token.substring(0, 16);
    }

    // ワンタイムトークンを3つの鍵で順に3回ハッシュ化するメソッド
    public static String createOneTimeHash(String param) {
        // Chains three HMAC-SHA256 rounds. The 32 bytes from each round are the message for the
        // next, keyed KEY_1, KEY_2 and KEY_3 in turn. The last 32 bytes are Base64-encoded to 44
        // characters. Unlike createHash, the result is not URL-encoded, so it can contain '+', '/'
        // and '='. An exception leaves the empty string as the result.
        String hashedUrl = "";
        try {
            SecretKeySpec sk1 = new SecretKeySpec(KEY_1.getBytes(), HMAC_SHA256);
            SecretKeySpec sk2 = new SecretKeySpec(KEY_2.getBytes(), HMAC_SHA256);
            SecretKeySpec sk3 = new SecretKeySpec(KEY_3.getBytes(), HMAC_SHA256);
            // One Mac serves all three rounds: each init with a new key resets it, and doFinal
            // resets it too, so no state carries from one round into the next.
            Mac mac = Mac.getInstance(HMAC_SHA256);
            // 1回目
            mac.init(sk1);
            byte[] bytes = mac.doFinal(param.getBytes());
            // 2回目
            mac.init(sk2);
            bytes = mac.doFinal(bytes);
            // 3回目
            mac.init(sk3);
            bytes = mac.doFinal(bytes);
            //バイナリデータから文字列を生成
            hashedUrl = new String(Base64.encodeBase64(bytes));

            Plank.d("dev OpeningActivity hash : " + hashedUrl);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return hashedUrl;
    }

    // マイページに遷移
    public static void transMyPage(Activity mActivity, String ex_crm) {
        // A null or empty ex_crm adds nothing; otherwise "ex_crm=value&" goes just before the
        // timestamp, inside the signed string. Example: "X" gives
        // ...&app_customer_id=id&ex_crm=X&timestamp=..., and null gives
        // ...&app_customer_id=id&timestamp=....
        String exCrm = "";
        if (!TextUtils.isEmpty(ex_crm)) {
            exCrm = "ex_crm=" + ex_crm + "&";
        }
        String urlParam = "/customer/menu_dsc.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&" + exCrm + getTimeStampParam();
        // The host is HTTP_HEADER plus domain only, without the basic resource used by most signed
        // settings cases; only urlParam is signed.
        String url = HTTP_HEADER + mActivity.getString(R.string.domain) + urlParam + "&signature=" + createHash(mActivity.getString(R.string.secret_key), urlParam);

        Plank.d("tapothertop : " + url);
        CoreUtil.startWebBrowser(mActivity, url, DECODE_PARAM, false, null);
    }

    // ポイント履歴画面
    public static void transPointHistory(Activity mActivity, String ex_crm) {
        // Uses the same optional ex_crm and signing steps as transMyPage, on the point history
        // path.
        String exCrm = "";
        if (!TextUtils.isEmpty(ex_crm)) {
            exCrm = "ex_crm=" + ex_crm + "&";
        }
        String urlParam = "/customer/point.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&" + exCrm + getTimeStampParam();
        String url = HTTP_HEADER + mActivity.getString(R.string.domain) + urlParam + "&signature=" + createHash(mActivity.getString(R.string.secret_key), urlParam);
        CoreUtil.startWebBrowser(mActivity, url, DECODE_PARAM, false, null);
    }

    // 購入履歴画面
    public static void transOrderHistory(Activity mActivity, String ex_crm) {
        // Uses the same optional ex_crm and signing steps as transMyPage, on the order history
        // path.
        String exCrm = "";
        if (!TextUtils.isEmpty(ex_crm)) {
            exCrm = "ex_crm=" + ex_crm + "&";
        }
        String urlParam = "/customer/history.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&" + exCrm + getTimeStampParam();
        String url = HTTP_HEADER + mActivity.getString(R.string.domain) + urlParam + "&signature=" + createHash(mActivity.getString(R.string.secret_key), urlParam);
        CoreUtil.startWebBrowser(mActivity, url, DECODE_PARAM, false, null);
    }

    // クーポン画面
    public static void transCouponList(Activity mActivity, String ex_crm) {
        // Uses the same optional ex_crm and signing steps as transMyPage, on the coupon list path.
        String exCrm = "";
        if (!TextUtils.isEmpty(ex_crm)) {
            exCrm = "ex_crm=" + ex_crm + "&";
        }
        String urlParam = "/customer/secretcouponlist.aspx?" + mActivity.getString(R.string.access_key) + "&app_customer_id=" + SharedPreferencesUtil.getString("DSC_ID") + "&" + exCrm + getTimeStampParam();
        String url = HTTP_HEADER + mActivity.getString(R.string.domain) + urlParam + "&signature=" + createHash(mActivity.getString(R.string.secret_key), urlParam);
        CoreUtil.startWebBrowser(mActivity, url, DECODE_PARAM, false, null);
    }

    // 「お気に入りリストの画面」を遷移
    // ★★　APIじゃないです　★★
    public static void transFavoriteList(Activity mActivity, String ex_crm) {
        // An unsigned shop page: ex_crm is appended as given, and the literal third argument is
        // the same text as DECODE_PARAM. The callers in this file pass one of two fixed, non-empty
        // values.
        CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.online_shop_domain) + "/favorite-list/?ex_crm=" + ex_crm, "disney", false, null);
    }

    // 「退会」へ遷移
    // ★★　APIじゃないです　★★
    public static void transWithdraw(Activity mActivity) {
        // An unsigned contact page with a fixed subject_id; no customer id or timestamp is sent.
        CoreUtil.startWebBrowser(mActivity, HTTP_HEADER + mActivity.getString(R.string.domain) + "/contact/contact.aspx?subject_id=00000015", "disney", false, null);
    }
}
