// Stand-in for the maker's SDK module content: which list a content item belongs to (common to
// all members, or private to this member).
package com.seldedex.ma2.content

enum class ContentType {
    COMMON,
    PRIVATE
}
