// Stand-in for the maker's SDK module content: an error the content API reports.
package com.seldedex.ma2.content

data class ContentApiError(val errorCode: Int, val errorMessage: String)
