// Stand-in for the maker's SDK module content: the kinds of content action a log records.
package com.seldedex.ma2.content

enum class ContentLogType {
    VIEW_CONTENT
}
