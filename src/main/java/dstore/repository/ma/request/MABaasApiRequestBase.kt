/*
 * Declares the fields every request body in this package implements.
 */
package dstore.repository.ma.request

interface MABaasApiRequestBase {
    val cid: String
    val pid: String
    val appVersion: String
    val deviceType: Int
    val appLocale: String
    val osVersion: String
    val shopAccountAppId: Int

    companion object {
        /**
         * This is the deviceType value the requests default to.
         */
        const val DEVICE_TYPE_ANDROID = 2
    }
}
