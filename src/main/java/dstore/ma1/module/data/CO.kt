package dstore.ma1.module.data

/**
 * Mustacheのテンプレートから「CO」の名前で参照されるデータ
 *
 */
class CO {
    /**
     * キーワードIDリスト
     */
    var keywordMap: Any? = null

    /**
     * クラスリスト
     */
    var classList: Any? = null
}
