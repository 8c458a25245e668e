// Stand-in for the maker's SDK module notification: an error answer of the platform's push API.
package com.seldedex.ma2.notification

data class NotificationApiError(val errorCode: Int, val errorMessage: String)
