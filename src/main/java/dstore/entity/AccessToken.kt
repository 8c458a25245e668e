/*
 * Maps the optional access_token element of an XML document; unknown elements are ignored.
 */
package dstore.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "access_token", strict = false)
class AccessToken {
    @Element(name = "access_token", required = false)
    var access_token: String? = null
}
