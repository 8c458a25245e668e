// Stand-in for the maker's SDK module banner: a banner category (the app finds it by alias).
package com.seldedex.ma2.banner

data class BannerCategory(val categoryId: Int?, val alias: String?)
