/*
 * Moshi adapter that writes a MemberType as its rawValue, so PAID becomes 2.
 */
package dstore.repository.ma.request

import com.squareup.moshi.ToJson

class MemberTypeAdapter {
    @ToJson
    fun toJson(memberType: MemberType): Int {
        return memberType.rawValue
    }
}
