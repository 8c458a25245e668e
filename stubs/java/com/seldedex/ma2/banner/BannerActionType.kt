// Stand-in for the maker's SDK module banner: the kinds of banner action a log records.
package com.seldedex.ma2.banner

enum class BannerActionType {
    TAP
}
