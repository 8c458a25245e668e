// Stand-in for the maker's SDK module appversioning: an error answer of the version check.
package com.seldedex.ma2.appversioning

class VersioningApiError(val errorCode: Int, private val errorMessage: String) {
    fun getErrorMessage(): String = errorMessage

    override fun toString() = "VersioningApiError($errorCode, $errorMessage)"
}
