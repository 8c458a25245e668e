/*
 * Simple XML binding for a products root that ignores unmapped elements.
 */
package dstore.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "products", strict = false)
class ProductsResult {
    /**
     * Because the list is inline, data elements sit directly under the root, and data stays null
     * when there are none.
     */
    @ElementList(inline = true, name = "data", required = false)
    var data: List<Products>? = null
}
