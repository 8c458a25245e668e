/*
 * Holds the url attribute of a thumbnail element; other attributes and content are skipped because
 * strict is false.
 */
package dstore.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * The thumbnail element of an RSS item; only its url attribute is read.
 */
@Root(name = "thumbnail", strict = false)
class Thumbnail {

    /**
     * "" when the attribute is absent.
     */
    @field:Attribute(name = "url", required = false)
    var url: String = ""
}
