// Stand-in for the maker's SDK module banner: an error the banner API reports.
package com.seldedex.ma2.banner

data class BannerApiError(val errorCode: Int, val errorMessage: String)
