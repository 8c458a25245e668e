/*
 * Wraps the list of content assets read from an XML content_asset root.
 */
package dstore.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "content_asset", strict = false)
class ContentAssetsResult {

    @ElementList(name = "data", inline = true, required = false)
    var data: List<ContentAssets>? = null

}
