/*
 * Helpers behind web-view requests. CallFunction first logs any banner click found in the request
 * parameters, then finds a public Logic method by the request word through reflection and invokes
 * it with those parameters. startWebBrowser percent-decodes a URL unless one special auth type is
 * given, passes it through WebParamUtils, and opens the result either in a Custom Tab or through
 * the internal-browser route. unzipFile extracts a ZIP from app-private storage into a folder and
 * rejects entries that resolve outside that folder. Every unzip call shares the static buffer.
 */
package dstore.ma1;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import androidx.browser.customtabs.CustomTabsIntent;

import com.seldedex.ma2.tools.logging.Plank;

import dstore.character_day.CharacterDayManager;
import dstore.repository.ma.MABannerRepository;
import dstore.utils.WebParamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.annotation.Nullable;

/**
 *
 * WebView request に渡ってくる単語を元にメソットのコールを行うUtil
 * WebView から HTTPRequest で呼び出された関数に対しての処理に特化
 */
public class CoreUtil {

    private static final int CHUNK_SIZE = 32 * 1024;

    /**
     * データ読み込み、書き込み用バッファ
     */
    static byte[] _fileIOBuffer = new byte[32 * 1024];

    private static Window brightnessIncreaseWindow;
    private static Handler backBrightnessHandler;
    private final static float Invalid = -1.0f; // 無効値
    // 最大の明るさの5%マイナス
    private final static float MaxBrightness = 0.95f;
    // ユーザーセットの明るさ
    private static float userSetBrightness = Invalid;

    /**
     * 外部ブラウザでWebページを開く
     *
     * @param context コンテキスト
     * @param url     表示するURL
     */
    private static void startExternalWebBrowser(final Context context, final String url) {
        // Opens nothing if either the context or the URL is null.
        if ((url == null) || (context == null)) {
            return;
        }

        final CharacterDayManager characterDayManager = CharacterDayManager.INSTANCE;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // The toolbar uses whatever colour CharacterDayManager reports at the time of the call.
        builder.setToolbarColor(characterDayManager.getColor());
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();

        customTabsIntent.launchUrl(
                context,
                Uri.parse(url)
        );
    }

    private static void startInternalWebBrowser(final Context activity, final String url, @Nullable InternalWebBrowserSetting webBrowserSetting) {
    }

    /**
     * Id を取得する地味な関数
     * @param viewIdName View の Id
     * @return id
     */
    public static int getViewId(final Context context, final String type, final String viewIdName) {
        // Looks up a resource id by name and type in this app's package. getIdentifier returns 0
        // when no such resource exists.
        return context.getResources().getIdentifier(viewIdName,type, context.getPackageName());
    }

    /**
     * Returns true only if Logic has a public method with exactly this name, taking a single
     * HashMap, and that method finished without throwing. An empty name returns false before
     * anything runs. Otherwise the banner log is sent before the lookup, so it is sent even when
     * no method is found.
     */
    public static boolean CallFunction(final String methodName, final HashMap<String, String> param, final Activity activity){
        boolean ret = false;
        if(TextUtils.isEmpty(methodName)){
            return ret;
        }

        // バナークリックの場合の後処理.
        processBanner(param);

        try {
            //リフレクションによるメソットのコールを試みる
            Logic logic = new Logic(activity);
            // getMethod matches public methods only, and the parameter type must be exactly
            // HashMap. A method declared with Map would not be found.
            Method method = Logic.class.getMethod(methodName, HashMap.class);
            method.invoke(logic, param);
            ret = true;
        } catch (Throwable e) {
            Plank.d("CoreUtil#CallFunction " + e.toString());
            Plank.d("CoreUtil#CallFunction " + e.getCause());
        }

        return ret;
    }

    public static void unzipFile(final Context context, final String srzip, final File destination) throws IOException {
        Plank.v("解凍ファイル:" + srzip);
        Plank.v("解凍フォルダ:" + destination);
        // The canonical path resolves symlinks and ".." segments, so the containment checks below
        // compare real locations.
        String cp = destination.getCanonicalPath();

        /**
         * ヌル回避
         */
        ZipInputStream zin = null;
        FileOutputStream fos = null;

        try {
            // openFileInput reads from the app's private files directory, so srzip is a file name
            // there, not a path.
            zin = new ZipInputStream(context.openFileInput(srzip));

            /**
             * 手動で、ZIP内の全ファイルをループし、コピーを繰り返す
             */
            while (true) {
                ZipEntry entry = zin.getNextEntry();

                /**
                 * もう無いなら終わる
                 */
                if (entry == null) {
                    Plank.e("全ファイルコピー完了");
                    break;
                } else {
                    String entryName = entry.getName();
                    Plank.d("ZIP内ファイル名：" + entryName);

                    /**
                     * 存在しないフォルダを作る
                     */
                    if (entry.isDirectory()) {
                        File f = new File(cp, entryName);
                        // A separator is appended to both sides so that a sibling folder does not
                        // pass as inside. For example, with a destination of /data/dest, a
                        // resolved /data/dest2 fails the check. An entry such as "../x" resolves
                        // outside the destination and aborts the whole extraction.
                        if (!(f.getCanonicalPath() + File.separator).startsWith(cp + File.separator)) {
                            // 展開先フォルダの外を指すエントリは拒否する
                            throw new IOException();
                        }

                        if (!f.exists()) {
                            Plank.e("フォルダ作成:" + f.getPath());
                            Boolean flag = f.mkdirs();

                            if (flag) {
                                Plank.e("フォルダ作成成功:" + f.getPath());
                            } else {
                                Plank.e("フォルダ作成失敗");
                            }
                        }
                    } else {
                        Plank.e("ファイル作成:" + entryName);

                        File f = new File(cp, entryName);
                        if (!(f.getCanonicalPath() + File.separator).startsWith(cp + File.separator)) {
                            // 展開先フォルダの外を指すエントリは拒否する
                            throw new IOException();
                        }

                        // 既に同名のファイルが存在するなら一度消す
                        if (f.exists()) {
                            Plank.e("ファイルが既に存在するので削除:" + f.getName());
                            f.delete();
                        }

                        // Parent folders are created here because an archive can list a file
                        // before its directory entry, or without one at all.
                        File parent = f.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }

                        fos = new FileOutputStream(f);

                        /**
                         * ファイルにコピー
                         */
                        while (true) {
                            // read returns -1 at the end of the current entry, not at the end of
                            // the archive, so each pass of this loop copies exactly one file.
                            int readBytes = zin.read(_fileIOBuffer);

                            if (readBytes == -1) {
                                break;
                            }

                            fos.write(_fileIOBuffer, 0, readBytes);
                        }

                        // Each output file is closed as soon as its entry is copied, before the
                        // next entry is opened.
                        fos.close();
                    }
                }
            }

            zin.close();
            // Setting zin to null after a normal close keeps the finally block from closing it
            // again. If an exception was thrown, the finally block closes whichever streams are
            // still referenced.
            zin = null;
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (zin != null) {
                zin.close();
            }
        }
    }

    /**
     * 指定のURLをWebブラウザで開く
     *
     * @param context      Context
     * @param url          表示したいWebページのURLが渡ってくる
     * @param authType     "disney" 以外の場合はURLをデコードしてから開く
     * @param isInternal   内部ブラウザを起動するか
     * @param setting 内部ブラウザの表示設定
     */
    public static void startWebBrowser(
            final Context context,
            @Nullable final String url,
            @Nullable final String authType,
            final boolean isInternal,
            @Nullable final InternalWebBrowserSetting setting
    ) {
        // A URL or auth type counts as blank when it is null or "".
        boolean isUrl = url != null && !"".equals(url);
        boolean isAuthType = authType != null && !"".equals(authType);
        // With a non-null auth type other than the special value, an empty URL returns at once. A
        // null auth type skips these checks, so the URL goes straight on to the decode step below.
        if (authType != null && !authType.equals("disney")) {
            if (!isUrl && isAuthType) {
                return;
            } else if (!isUrl && !isAuthType) {
                return;
            }
        }

        // Any exception, whether from decoding or from opening the page, ends the call silently
        // without opening anything.
        try {
            String encodedUrl;
            // The special auth type keeps the URL exactly as given. Any other value, including
            // null, percent-decodes it as UTF-8 first, so "a%2Fb+c" becomes "a/b c".
            if (authType != null && authType.equals("disney")) {
                encodedUrl = url;
            } else {
                encodedUrl = URLDecoder.decode(url, "UTF-8");
            }
            if (TextUtils.isEmpty(encodedUrl)) {
                return;
            }

            // ブラウザ起動
            WebParamUtils.appendAdobeMCIfNeed(encodedUrl, c -> {
                Plank.d("startWebBrowser URL:" + c);

                if (isInternal) {
                    startInternalWebBrowser(context, c, setting);
                } else {
                    startExternalWebBrowser(context, c);
                }
                return null;
            });
        } catch (Exception e) {
            return;
        }
    }

    /**
     * バナークリックの場合の処理.
     * バナーのアクションログを送信する.
     * @param param 形式: {"PARAM_KEY_BANNER_CONTENT_ID": "xxx"}
     */
    public static void processBanner(HashMap<String, String> param) {
        if (param == null) {
            return;
        }
        // If the key is absent, the request is not treated as a banner click and nothing is sent.
        final String bannerIdString = param.get("PARAM_KEY_BANNER_CONTENT_ID");
        if (bannerIdString != null) {
            try {
                // An id that is not a number, such as "abc", is logged and skipped, so
                // CallFunction still goes on to its reflective call.
                final int bannerId = Integer.parseInt(bannerIdString);
                MABannerRepository repository = new MABannerRepository();
                repository.sendBannerActionLog(bannerId);
            } catch (NumberFormatException e) {
                Plank.e("CoreUtil#CallFunction Invalid bannerIdString: " + bannerIdString, e);
            }
        }
    }
}
