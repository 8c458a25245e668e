package dstore;

/**
 * DSCの端末共通保存項目のPreferenceHelper
 */
public class DscSharedPreferenceHelper {

    // DSC_ID
    public static final String KEY_DSC_ID = "DSC_ID";

    // SW_ID
    public static final String KEY_SW_ID = "SW_ID";

    // dateOfBirth
    public static final String KEY_DATE_OF_BIRTH = "dateOfBirth";

    // 所持ピース
    public static final String POSSESSION_PIECES = "POSSESSION_PIECES";

    // フレームID
    public static final String FRAME_ID = "frameId";
}
