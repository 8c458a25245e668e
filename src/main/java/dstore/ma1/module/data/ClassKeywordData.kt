package dstore.ma1.module.data

/**
 * クラスキーワードの情報をもつクラス
 *
 */
class ClassKeywordData {
    /**
     * キーワードIDリスト
     */
    var keywordMap: Any? = null

    /**
     * クラスリスト
     */
    var classList: Any? = null
}
