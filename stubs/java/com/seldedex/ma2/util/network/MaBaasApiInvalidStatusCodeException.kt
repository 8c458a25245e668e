// Stand-in for the maker's SDK module util (network): a platform API call answered with an error
// status, with the decoded error body when there was one, else the original failure as cause.
package com.seldedex.ma2.util.network

class MaBaasApiInvalidStatusCodeException private constructor(
    val errorResponse: MaBaasApiErrorResponse?,
    cause: Throwable?
) : Exception(errorResponse?.let { "${it.errorCode}: ${it.errorMessage}" } ?: cause?.message, cause) {

    constructor(errorResponse: MaBaasApiErrorResponse) : this(errorResponse, null)

    constructor(cause: Throwable) : this(null, cause)
}
