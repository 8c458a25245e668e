/*
 * Accumulates keyword pairs and list objects, then renders a Mustache template against a CO
 * instance holding them. Templates see that instance under the name CO. Data persists across
 * convert2 and convert2NonEscape calls until clear empties both collections. The two render
 * methods differ only in HTML escaping.
 */
package dstore.ma1

import com.seldedex.ma2.tools.logging.Plank
import com.samskivert.mustache.Mustache
import dstore.ma1.module.data.CO

class MustacheConverter {

    /**
     * データ
     */
    private val KeyValueMap = hashMapOf<String,String>()

    /**
     * リストマップ
     */
    private val ConvertList:MutableList<Any>
            = mutableListOf()

    /**
     * キーワードの追加
     */
    fun addKeyword(key:String,value: String) {
        // Adding an existing key replaces its earlier value.
        KeyValueMap.put(key,value)
    }
    /**
     * リストの追加
     */
    fun addList(obj:Any){
        ConvertList.add(obj)
    }

    /**
     * Escaping is turned off, so a value such as <b> is inserted as markup rather than as
     * &lt;b&gt;.
     */
    fun convert2NonEscape(source:String?):String {

        val classKeywordData = CO()

        classKeywordData.keywordMap = KeyValueMap
        classKeywordData.classList = ConvertList

        Plank.e("現在のクラス名:"+this.javaClass)
        Plank.e("キークラス名:"+classKeywordData.javaClass)

        // テンプレートからは「CO」の名前で参照される
        val result = Mustache.compiler().escapeHTML(false).compile(source).execute(object {
            var CO: Any = classKeywordData
        })

        return result
    }


    /**
     * Uses the compiler's default HTML escaping, so characters like < and & in values come out as
     * entities.
     */
    fun convert2(source:String?):String {

        val classKeywordData = CO()

        classKeywordData.keywordMap = KeyValueMap
        classKeywordData.classList = ConvertList

        Plank.e("現在のクラス名:"+this.javaClass)
        Plank.e("キークラス名:"+classKeywordData.javaClass)

        // テンプレートからは「CO」の名前で参照される
        val result = Mustache.compiler().compile(source).execute(object {
            var CO: Any = classKeywordData
        })

        return result
    }

    fun clear() {
        KeyValueMap.clear()
        ConvertList.clear()
    }
}
