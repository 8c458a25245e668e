// Stand-in for the maker's SDK module identify: an error answer of the platform's identify API.
package com.seldedex.ma2.identify

data class IdentifyApiError(val errorCode: Int, val errorMessage: String)
