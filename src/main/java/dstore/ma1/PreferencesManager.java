/*
 * Gives the app one static front over SharedPreferencesUtil, with a getter and setter per setting,
 * each keyed by one constant string. init stores the application Context, hands it to
 * SharedPreferencesUtil.init and sets TAG from a string resource. Apart from context and TAG the
 * class holds no state: each value lives in SharedPreferencesUtil's store, and the key string is
 * the only link between a getter and its setter. Fallbacks differ per getter. Some pass an
 * explicit one (true, false, 0, "", "0" or null); others call one-argument overloads whose
 * fallback SharedPreferencesUtil decides. A few keys come from the caller (version names, member
 * attributes) and share that same store.
 */
package dstore.ma1;

import android.content.Context;

import com.seldedex.ma2.R;
import com.seldedex.ma2.tools.logging.Plank;

public class PreferencesManager  {

    //インストールIDを保存するキー
    public static final String INSTALL_ID="INSTALL_ID";

	public static final String FIRST_INFO_FLAG = "FIRST_INFO_FLAG";

	/**
	 * Keys for the CM_* accessors below. CM_LINK, CM_TEXT and COMMERCIAL are read with an
	 * empty-string fallback. CM_ID and CM_IMAGE use the one-argument getString, so what an unset
	 * value reads as depends on SharedPreferencesUtil.
	 */
	public static final String CM_IMAGE = "CM_IMAGE";

	public static final String CM_LINK = "CM_LINK";

	public static final String CM_TEXT = "CM_TEXT";

	public static final String CM_ID = "CM_ID";

	/**
	 * Stored as a long through setLong and read with getLong and a 0 fallback, unlike the
	 * string-valued CM keys around it.
	 */
	public static final String CM_TIME = "CM_TIME";

	public static final String COMMERCIAL = "COMMERCIAL";

	public static final String CM_RESUME = "CM_RESUME";

	/**
	 * The constant name and the stored key differ: values are saved under "LAST_UPD". Changing the
	 * string would leave values already written under the old key unreachable, and the same holds
	 * for every key constant in this class.
	 */
	public static final String LAST_UPDATE = "LAST_UPD";
    public static final String PREF_LAST_APP_BENEFITS_UPDATE = "LAST_APP_BENEFITS_UPDATE";
	public static final String PREF_DL_COUPON_FLAG = "DL_COUPON_FLAG";

	//お気に入り数
    public static final String PREF_FAVORITE_COUNT = "FAVORITE_COUNT";

	/**
	 * Both getNewlyBenefitsFlag and setNewlyBenefitsFlag go through this constant, so its string
	 * value must stay as it is for saved flags to be found again.
	 */
	public static final String PREF_NEWIY_BENEFITS_FLAG = "NEWIY_BENEFITS_FLAG";

    //ズームレベル
    public static final String PREF_KEY_NAME_ZOOM_LEVEL="ZOOM_LEVEL";

    //範囲
    public static final String PREF_KEY_NAME_RANGE="PREF_KEY_NAME_RANGE";

    //DB作成済みかのキー
    public static final String CREATE_DB_FLAG="CreateDbFlag";

    //初回起動かのキー
    public static final String FIRST_BOOT = "FIRST_BOOT";

    //GCMチェックキー
    public static final String GCM_CHECK_KEY = "gcm_pref_enable";

	/**
	 * Public and mutable; it stays null until init runs, then holds the text of the
	 * app_identify_name string resource.
	 */
	public static String TAG;

    //アンドロイドContext
	public static Context context;

	public static final String ZIP_FILE_VERSION = "ZIP_FILE_VERSION";
	/**
	 * The only method here that passes a Context to SharedPreferencesUtil; every accessor below
	 * passes just a key and value. Calling it again replaces both the stored Context and TAG.
	 */
	public static final void init(Context applicatonContext) {
		context = applicatonContext;
		SharedPreferencesUtil.init(context);
		// Resolving the resource needs the Context just stored, so this step has to come after the
		// assignment above.
		String appName = context.getString(R.string.app_identify_name);
		TAG = appName;
	}
	
	/**
	 * Uses the one-argument getBoolean, so until setCreateDbFlag is called the result is whatever
	 * fallback SharedPreferencesUtil applies; the other one-argument getters below behave the same
	 * way.
	 */
	public static final boolean getCreateDbFlag () {
		return SharedPreferencesUtil.getBoolean(CREATE_DB_FLAG);
	}
	public static final void setCreateDbFlag (final boolean flag) {
		SharedPreferencesUtil.setBoolean(CREATE_DB_FLAG, flag);
	}
  public static final boolean getFirstInfoFlag () {
    // Falls back to true, so before setFirstInfoFlag is ever called this reports true, the
    // opposite of the one-argument boolean getters.
    return SharedPreferencesUtil.getBoolean(FIRST_INFO_FLAG, true);
  }
  public static final void setFirstInfoFlag (final boolean flag) {
    SharedPreferencesUtil.setBoolean(FIRST_INFO_FLAG, flag);
  }
  public static final String getLastUpdateDate (final String def) {
    // The caller chooses the fallback, e.g. getLastUpdateDate("") returns "" until
    // setLastUpdateDate stores something. The string comes back exactly as stored; no date parsing
    // happens here.
    return SharedPreferencesUtil.getString(LAST_UPDATE, def);
  }
  public static final void setLastUpdateDate (final String value) {
    SharedPreferencesUtil.setString(LAST_UPDATE, value);
  }

  public static final boolean getDLCouponFlag() {
    return SharedPreferencesUtil.getBoolean(PREF_DL_COUPON_FLAG);
  }

  public static final void setDLCouponFlag(final boolean flag) {
    SharedPreferencesUtil.setBoolean(PREF_DL_COUPON_FLAG, flag);
  }

	public static final boolean getNewlyBenefitsFlag() {
		return SharedPreferencesUtil.getBoolean(PREF_NEWIY_BENEFITS_FLAG);
	}

	public static final void setNewlyBenefitsFlag(final boolean flag) {
		SharedPreferencesUtil.setBoolean(PREF_NEWIY_BENEFITS_FLAG, flag);
	}

  public static final String getLastAppBenefitsUpdateDate (final String def) {
    // Same caller-chosen fallback as getLastUpdateDate, but under its own key, so the two dates
    // are tracked independently.
    return SharedPreferencesUtil.getString(PREF_LAST_APP_BENEFITS_UPDATE, def);
  }

  public static final void setLastAppBenefitsUpdateDate (final String value) {
    SharedPreferencesUtil.setString(PREF_LAST_APP_BENEFITS_UPDATE, value);
  }
	public static final int getFavoriteCount() {
		// The count is stored exactly as passed to setFavoriteCount, with no increment or clamping
		// here, so callers must compute the new total themselves.
		return SharedPreferencesUtil.getInt(PREF_FAVORITE_COUNT);
	}

	public static final void setFavoriteCount(final int value) {
		SharedPreferencesUtil.setInt(PREF_FAVORITE_COUNT, value);
	}

	public static final String getCM_LINK() {
		// Empty-string fallback, so a link never saved reads as "" rather than null.
		return SharedPreferencesUtil.getString(CM_LINK, "");
	}

	public static final void setCM_LINK(final String str) {
		SharedPreferencesUtil.setString(CM_LINK, str);
	}


	public static final String getCOMMERCIAL() {
		// Every read is written to the debug log through Plank.d, including the full stored
		// string.
		String str = SharedPreferencesUtil.getString(COMMERCIAL, "");
 		Plank.d( "CM getCOMMERCIAL: " + str);
		return str;
	}

	public static final void setCOMMERCIAL(final String str) {
		// Logs before writing, so the value appears in the log even if the write that follows
		// fails.
		Plank.d( "CM setCOMMERCIAL: " + str);
		SharedPreferencesUtil.setString(COMMERCIAL, str);
	}

	public static final String getCM_ID() {
		// One-argument getString, unlike getCM_LINK and getCM_TEXT, so an unset id does not
		// necessarily read as "".
		return SharedPreferencesUtil.getString(CM_ID);
	}

	public static final void setCM_ID(final String str) {
		SharedPreferencesUtil.setString(CM_ID, str);
	}


	public static final String getCM_TEXT() {
		return SharedPreferencesUtil.getString(CM_TEXT, "");
	}

	public static final void setCM_TEXT(final String str) {
		SharedPreferencesUtil.setString(CM_TEXT, str);
	}

    //ズームレベルを設定する
    public static final void setZoomLevel(float level) {
        // Stored with setFloat, the only float-typed preference in this class.
        SharedPreferencesUtil.setFloat(PREF_KEY_NAME_ZOOM_LEVEL, level);
    }

    //範囲を取得する
    public static final int getRange(){
        // Range reads as 0 when nothing has been stored.
        return SharedPreferencesUtil.getInt(PREF_KEY_NAME_RANGE, 0);
    }

    //範囲を設定する
    public static final void setRange(final int range){
        SharedPreferencesUtil.setInt(PREF_KEY_NAME_RANGE, range);
    }

	public static final long getCM_TIME() {
		// Reads 0 when unset and, like setCM_TIME, logs each value through Plank.d.
		long time = SharedPreferencesUtil.getLong(CM_TIME, 0);
		Plank.d( "PreferencesManager getCM_TIME: " + time);
		return time;
	}

	public static final void setCM_TIME(final long time) {
		Plank.d( "PreferencesManager setCM_TIME: " + time);
		SharedPreferencesUtil.setLong(CM_TIME, time);
	}


	public static final boolean getCM_RESUME() {
		// One-argument getBoolean; the fallback comes from SharedPreferencesUtil.
		return SharedPreferencesUtil.getBoolean(CM_RESUME);
	}

	public static final void setCM_RESUME(final boolean flag) {
		SharedPreferencesUtil.setBoolean(CM_RESUME, flag);
	}

	public static final String getCM_IMAGE() {
		// One-argument getString, so an unset image value is not forced to "" as CM_LINK is.
		return SharedPreferencesUtil.getString(CM_IMAGE);
	}

  public static final void setCM_IMAGE(final String str) {
    SharedPreferencesUtil.setString(CM_IMAGE, str);
  }

	/**
	 * Private keys, so the coordinates can only be reached through getLat/setLat and
	 * getLon/setLon.
	 */
	private static final String PREF_KEY_NAME_LAT = "LAT";

	private static final String PREF_KEY_NAME_LON = "LON";

	public static final String getLat() {
		// Coordinates are kept as strings with a "0" fallback; callers needing a number must parse
		// them, e.g. Double.parseDouble(getLat()) gives 0.0 when nothing is saved.
		return SharedPreferencesUtil.getString(PREF_KEY_NAME_LAT, "0");
	}

	public static final void setLat(final String lat) {
		SharedPreferencesUtil.setString(PREF_KEY_NAME_LAT, lat);
	}

	public static final String getLon() {
		return SharedPreferencesUtil.getString(PREF_KEY_NAME_LON, "0");
	}

	public static final void setLon(final String lon) {
		SharedPreferencesUtil.setString(PREF_KEY_NAME_LON, lon);
	}

	public static String getZipFileVersion() {
		// One-argument getString; the version is an opaque string here and is not compared or
		// parsed.
		return SharedPreferencesUtil.getString(ZIP_FILE_VERSION);
	}

	public static void setZipFileVersion(final String version) {
		SharedPreferencesUtil.setString(ZIP_FILE_VERSION, version);
	}


	/**
	 * 初回起動か否かを取得する
	 * @return 初回起動FLAG
	 */
	public static boolean isFirstBoot() {
		// Reads through getBooleanNonKeyTrue rather than getBoolean with a default;
		// isShowInductionAddFavoritesDialog is the other method in this class that uses it.
		return SharedPreferencesUtil.getBooleanNonKeyTrue(FIRST_BOOT);
	}

	  /**
	   * 初回起動を設定する
	   * @param value 初回起動FLAG
	   */
	public static void setFirstBoot(final boolean value) {
		// Written with plain setBoolean, so the value stored here is what isFirstBoot sees from
		// then on.
		SharedPreferencesUtil.setBoolean(FIRST_BOOT, value);
	}

	/**
	 * インストールIDを取得する。
	 *
	 * @return インストールID
	 */
	public static String getInstallId() {
		// Null fallback: callers must handle null when no install id has been saved, unlike the CM
		// strings that fall back to "".
		return SharedPreferencesUtil.getString(INSTALL_ID, null);
	}

	/**
	 * インストールIDを設定する
	 *
	 * @param value インストールID
	 */
	public static void setInstallId(final String value) {
		SharedPreferencesUtil.setString(INSTALL_ID, value);
	}

	/**
	 * GCMキーを取得する。
	 *
	 * @return GCMチェックキー
	 */
	public static boolean getGCMCheckKey() {
		// Falls back to true. getGCMCheckKeyDefaultFalse reads the same key with false, so before
		// any setGCMCheckKey call this returns true while that one returns false; after
		// setGCMCheckKey(false) both return false.
		return SharedPreferencesUtil.getBoolean(GCM_CHECK_KEY, true);
	}

	/**
	 * GCMキーを設定する
	 *
	 * @param flag  GCMチェックキー
	 */
	public static void setGCMCheckKey(final boolean flag) {
		// Logs at error level through Plank.e on every write, not only on failure.
		Plank.e("GCMを登録する:" + flag);
		SharedPreferencesUtil.setBoolean(GCM_CHECK_KEY, flag);
	}

	/**
	 * GCMキーを取得する。未保存の場合はfalse
	 *
	 * @return GCMチェックキー
	 */
	public static boolean getGCMCheckKeyDefaultFalse() {
		// Same key as getGCMCheckKey; only the unset case differs, reading false here.
		return SharedPreferencesUtil.getBoolean(GCM_CHECK_KEY, false);
	}

	public static final String SAVE_APP_VERSION = "save_app_version";
	//前回のアプリバージョン名（真保存用）
	public static String getSavedAppVersionName() {
		// One-argument getString; the saved version name is returned as is for callers to compare.
		return SharedPreferencesUtil.getString(SAVE_APP_VERSION);
	}
	//前回のアプリバージョン名保存
	public static void setSavedAppVersionName(final String version) {
		SharedPreferencesUtil.setString(SAVE_APP_VERSION,version);
	}

	//处理版本升级
	public static void setVersionUpInitFlag(final String versionName){
		// The version name itself becomes the preference key, so each version gets its own flag,
		// e.g. setVersionUpInitFlag("2.1") writes true under "2.1". These keys share the store
		// with every fixed key here, and this method only ever writes true.
		SharedPreferencesUtil.setBoolean(versionName, true);
	}

	//获取版本升级后初次启动标志
	public static Boolean getVersionUpInitFlag(final String versionName){
		// Boxes the primitive result into a Boolean. A version name never passed to
		// setVersionUpInitFlag reads as the one-argument getBoolean fallback.
		return SharedPreferencesUtil.getBoolean(versionName);
	}

    /**
     * 設定にアプリケーション内で使用するiManaraIDを保存する
     *
     * @param cid 保存するiManaraID
     */
    public static void setImanaraID(final String cid) {
        // KEY_IMANARA_ID is declared further down; using it before its declaration is legal
        // because the use is inside a method body.
        SharedPreferencesUtil.setString(KEY_IMANARA_ID, cid);
    }

    /**
     *  設定から保存したiManaraIDを取得する
     */
    public static String getImanaraId() {
        return SharedPreferencesUtil.getString(KEY_IMANARA_ID);
    }

    /**
     * 設定からiManaraIDを保存するキーの定数
     */
    public static final String KEY_IMANARA_ID = "IMANARA_ID";

    /**
     * 初回起動時に利用紹介画像の表示を行ったか否かのキー
     */
    public static final String KEY_INTRODUCTION_ALREADY_DISPLAYED = "isIntroductionAlreadyDisplayed";

    public static boolean getIsIntroductionAlreadyDisplayed() {
        // One-argument getBoolean; the flag only changes through
        // setIsIntroductionAlreadyDisplayed.
        return SharedPreferencesUtil.getBoolean(KEY_INTRODUCTION_ALREADY_DISPLAYED);
    }

    public static void setIsIntroductionAlreadyDisplayed(final boolean flag) {
        SharedPreferencesUtil.setBoolean(KEY_INTRODUCTION_ALREADY_DISPLAYED, flag);
    }

    public static final String KEY_AGREE_TO_TERMS = "isAgreeToTerms";

    public static void setAgreeToTerms(final boolean flag) {
        // setAgreeToTerms and isAgreedToTerms share KEY_AGREE_TO_TERMS, and the reader uses the
        // one-argument getBoolean.
        SharedPreferencesUtil.setBoolean(KEY_AGREE_TO_TERMS, flag);
    }

    public static boolean isAgreedToTerms() {
        return SharedPreferencesUtil.getBoolean(KEY_AGREE_TO_TERMS);
    }

    /**
     * すでにお気に入り登録誘導のダイアログを表示したかどうかの判別用
     *
     * trueの場合未だ表示していない（ポジとネガ両者）
     */
    public static final String KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG = "isShowInductionAddFavoritesDialog";

    public static boolean isShowInductionAddFavoritesDialog() {
      // Reads through getBooleanNonKeyTrue like isFirstBoot; per the key's description, true means
      // the dialog has not been shown yet.
      return SharedPreferencesUtil.getBooleanNonKeyTrue(KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG);
    }

    public static void setShowFavoriteDialog(final boolean value) {
        // Named differently from the getter but writes the same key, so after
        // setShowFavoriteDialog(false) isShowInductionAddFavoritesDialog returns false.
        SharedPreferencesUtil.setBoolean(KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG, value);
    }

    /**
     * 会員登録または会員情報入力が完了しとことを示すキー
     */
    public static final String KEY_REGISTER_MEMBER_ALREADY_DISPLAYED = "isRegisterMemberAlreadyDisplayed";

    /**
     * 会員登録または会員情報入力が完了しとことを示すキーの値を取得する。
     *
     * @return 会員登録済みFLAG
     */
    public static boolean getIsRegisterMemberAlreadyDisplayed() {
    	return SharedPreferencesUtil.getBoolean(KEY_REGISTER_MEMBER_ALREADY_DISPLAYED);
    }
    /**
     * 会員登録または会員情報入力が完了しとことを示すキーの値を設定する
     *
     * @param flag 会員登録済みFLAG
     */
    public static void setIsRegisterMemberAlreadyDisplayed(final boolean flag) {
    	SharedPreferencesUtil.setBoolean(KEY_REGISTER_MEMBER_ALREADY_DISPLAYED, flag);
    }

  /**
   * 会員登録属性のキーの値を設定する
   *
   * @param key   会員属性情報キー
   * @param value 会員属性情報キーに対する値
   */
  public static void setMemberAttributeValue(final String key, final String value) {
    // The caller's key is used unchanged, so it shares the store with every fixed key in this
    // class; a key equal to one of them, such as "LAT", would overwrite that setting.
    SharedPreferencesUtil.setString(key, value);
  }

  /**
   * 会員登録属性のキーの値に対する値を取得する
   *
   * @param key 会員属性情報キー
   */
  public static String getMemberAttributeValue(final String key) {
    // Empty-string fallback: an attribute never set reads as "", not null.
    return SharedPreferencesUtil.getString(key, "");
  }

  /**
   * 会員属性のキー
   */
  public static final String KEY_REGISTER_ATTRIBUTE = "register_attribute";

  /**
   * 会員登録属性のキーの値設定されたことを示す
   *
   * @return 会員属性登録済みFLAG
   */
  public static boolean isRegisterAttribute() {
    return SharedPreferencesUtil.getBoolean(KEY_REGISTER_ATTRIBUTE);
  }

  /**
   * 会員登録属性のキーの値設定されたことを示す
   *
   * @param value 登録済みFLAG
   */
  public static void setRegisterAttribute(final boolean value) {
    SharedPreferencesUtil.setBoolean(KEY_REGISTER_ATTRIBUTE, value);
  }

  /**
   * InstallIDを正しく設定したことを設定する
   */
  private static final String KEY_VALID_INSTALL_ID = "valid_install_id";

  public static boolean isValidInstallId() {
    // KEY_VALID_INSTALL_ID is private, so this flag is only reachable through isValidInstallId and
    // setValidInstallId; it is stored apart from the install id itself.
    return SharedPreferencesUtil.getBoolean(KEY_VALID_INSTALL_ID);
  }

  public static void setValidInstallId(boolean value) {
    SharedPreferencesUtil.setBoolean(KEY_VALID_INSTALL_ID, value);
  }

  private static final String KEY_VERSION_UP_FIRST = "version_up_first";

  public static boolean isVersionUpFirst() {
    // One-argument getBoolean on a private key; only setVersionUpFirst changes it, independently
    // of the per-version flags written by setVersionUpInitFlag.
    return SharedPreferencesUtil.getBoolean(KEY_VERSION_UP_FIRST);
  }

  public static void setVersionUpFirst(boolean value) {
    SharedPreferencesUtil.setBoolean(KEY_VERSION_UP_FIRST, value);
  }


  /**
   * 共通クーポン情報をダウンロードしているかの値を取得する。
   */
  private static final String KEY_COMMON_COUPON_BATCH = "key_common_coupon_batch";

  public static boolean isCommonCouponBach() {
    // One-argument getBoolean on a private key written only by setCommonCouponBach.
    return SharedPreferencesUtil.getBoolean(KEY_COMMON_COUPON_BATCH);
  }

  public static void setCommonCouponBach(final boolean flag) {
    SharedPreferencesUtil.setBoolean(KEY_COMMON_COUPON_BATCH, flag);
  }

  /* プッシュ情報 */
	private static final String PREF_LAST_PUSH_HISTORY_UPDATE = "LAST_PUSH_HISTORY_UPDATE";
	public static final String getLastPushHistoryUpdateDate(final String def)
	{
		// The caller supplies the fallback, as with getLastUpdateDate, but under a private key of
		// its own.
		return SharedPreferencesUtil.getString(PREF_LAST_PUSH_HISTORY_UPDATE, def);
	}
	public static final void setLastPushHistoryUpdateDate(final String value)
	{
		SharedPreferencesUtil.setString(PREF_LAST_PUSH_HISTORY_UPDATE, value);
	}
	private static final String PREF_NEWLY_PUSH_HISTORY_FLAG = "NEWLY_PUSH_HISTORY_FLAG";
	public static final boolean getNewlyPushHistoryFlag()
	{
		// One-argument getBoolean; the flag changes only through setNewlyPushHistoryFlag.
		return SharedPreferencesUtil.getBoolean(PREF_NEWLY_PUSH_HISTORY_FLAG);
	}

	public static final void setNewlyPushHistoryFlag(final boolean flag)
	{
		SharedPreferencesUtil.setBoolean(PREF_NEWLY_PUSH_HISTORY_FLAG, flag);
	}

	//ショップ検索画面でMAPが表示されているかLISTが表示されているか保持
	private final static  String PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW = "PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW";
	//ショップ検索画面で検索条件が展開されているか閉じられているかの保存
	private final static  String PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW = "PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW";

	/**
	*  現在マップが表示されているかリストが表示されているかの値を取得する。
	* @return true:リスト表示状態 false:マップ表示状態
	*/
	public static boolean getCurrentStateOfShopSearchResultView(){
		// With nothing stored this returns false, which the method's description maps to the map
		// state.
		return SharedPreferencesUtil.getBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW, false);
	}

	/**
	 *  現在マップが表示されているかリストが表示されているかを設定する
	 */
	public static void setCurrentStateOfShopSearchResultView(boolean mapIsFalseListIsTrue){
		SharedPreferencesUtil.setBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW,mapIsFalseListIsTrue);

	}

	/**
	 *  現在検索条件が展開されているかの値を取得する。
	 * @return true:展開状態 false:閉じた状態
	 */
	public static boolean getCurrentStateOfShopSearchConditionView(){
		// With nothing stored this returns false, the closed state.
		return SharedPreferencesUtil.getBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW, false);
	}

	/**
	 *  現在検索条件が展開されているかを設定する
	 */
	public static void setCurrentStateOfShopSearchConditionView(boolean viewIsOpen){
		SharedPreferencesUtil.setBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW, viewIsOpen);

	}

	/**
	 * Public key names for the garbage calendar; in this class only
	 * PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID is read or written, through getSelectedCalendarId
	 * and setSelectedCalendarId.
	 */
	public final static String PREF_GARBAGE_CALENDAR_EXEC_INITIAL_FETCH_FLAG =
			"PREF_GARBAGE_CALENDAR_EXEC_INITIAL_FETCH_FLAG";
	public final static String PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID =
			"PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID";

	public final static String PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE =
			"PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE";
	public final static String PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME =
			"PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME";
	public final static String PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE =
			"PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE";
	public final static String PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME =
			"PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME";
	public final static String PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS =
			"PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS";

	public final static String PREF_ALERT_ALTERNATIVE_FLAG = "PREF_ALERT_ALTERNATIVE_FLAG";

	/**
	 * Public key names for saved shop search conditions; no accessor in this class reads or writes
	 * them.
	 */
	public final static String PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE";
	public final static String PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE";
	public final static String PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE";
	public final static String PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE";
	public final static String PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID = "PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID";
	public final static String PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME = "PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME";
	public final static String PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID = "PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID";
	public final static String PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME = "PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME";
	public final static String PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID = "PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID";
	public final static String PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME = "PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME";
	public final static String PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH = "PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH";
	public final static String PREF_SHOP_SEARCH_CONDITION_KEYWORD = "PREF_SHOP_SEARCH_CONDITION_KEYWORD";

	/**
	 * 選択中のカレンダーID取得
	 * @return 選択中のカレンダーID
     */
	public static String getSelectedCalendarId(){
		// Null fallback, so callers must handle null when no calendar has been chosen.
		return SharedPreferencesUtil.getString(PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID, null);
	}

	/**
	 * 選択中のカレンダーID設定
	 * @param calendarId カレンダーID
     */
	public static void setSelectedCalendarId(String calendarId){
		SharedPreferencesUtil.setString(PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID, calendarId);
	}

	/**
	 * 最寄り店舗バッジ取得
	 * @return バッジ数
     */
	public static int getLastPosBadgeNum(){
		// Badge count reads as 0 until setLastPosBadgeNum stores a value; the number is stored as
		// given, with no range check.
		return SharedPreferencesUtil.getInt(PREF_LASTPOS_BADGE_NUM, 0);
	}
	public static void setLastPosBadgeNum(final int num){
		SharedPreferencesUtil.setInt(PREF_LASTPOS_BADGE_NUM, num);
	}
	private static final String PREF_LASTPOS_BADGE_NUM = "PREF_LASTPOS_BADGE_NUM";

	/**
	 * ニュースバッジ取得
	 * @return バッジ数
	 */
	public static int getNewsBadgeNum(){
		// Reads as 0 until setNewsBadgeNum stores a value.
		return SharedPreferencesUtil.getInt(PREF_NEWS_BADGE_NUM, 0);
	}
	public static void setNewsBadgeNum(final int num){
		SharedPreferencesUtil.setInt(PREF_NEWS_BADGE_NUM, num);
	}
	private static final String PREF_NEWS_BADGE_NUM = "PREF_NEWS_BADGE_NUM";

	//----------------------------------------------------------------------------------------
	// CMView
	//----------------------------------------------------------------------------------------
	private static final String PREF_LATEST_CMVIEW_SENT_ID = "PREF_LATEST_CMVIEW_SENT_ID";

	private static final String PREF_LATEST_CMVIEW_SENT_MILLIS = "PREF_LATEST_CMVIEW_SENT_MILLIS";

	/**
	 * The id and the send time live under separate keys with separate setters, so a caller that
	 * records a send must call both setters to keep them in step.
	 */
	public static String getLatestCMViewSentCmid() {
		return SharedPreferencesUtil.getString(PREF_LATEST_CMVIEW_SENT_ID);
	}

	public static long getLatestCMViewSentMillis() {
		// Reads as 0 when no send time has been saved.
		return SharedPreferencesUtil.getLong(PREF_LATEST_CMVIEW_SENT_MILLIS, 0);
	}

	public static void setLatestCMViewSentCmid(String latestCMViewSentCmid) {
		SharedPreferencesUtil.setString(PREF_LATEST_CMVIEW_SENT_ID, latestCMViewSentCmid);
	}

	public static void setLatestCMViewSentMillis(long latestCMViewSentMillis) {
		SharedPreferencesUtil.setLong(PREF_LATEST_CMVIEW_SENT_MILLIS, latestCMViewSentMillis);
	}

	/**
	 * レビュー関連
	 */
	//レビュー画面を最後に表示した日時
	private static final String PREF_LAST_REVIEW_DATE_MILLS = "PREF_LAST_REVIEW_DATE_MILLS";

	public static long getLastReviewDateMills() {
		// Reads as 0 when no review display time has been saved.
		return SharedPreferencesUtil.getLong(PREF_LAST_REVIEW_DATE_MILLS, 0);
	}

	public static void setLastReviewDateMills(long lastReviewDateMills) {
		SharedPreferencesUtil.setLong(PREF_LAST_REVIEW_DATE_MILLS, lastReviewDateMills);
	}

}
