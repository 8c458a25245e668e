/*
 * Turns the numeric error of a GeofencingException into a readable name and a four-digit code
 * string, each computed again on every access by a when over the same values.
 */
package dstore.extentions

import com.zalrotix.api.GeofencingException

/**
 * Values 1 to 10 have names, and any other value, including 0 or a negative one, reads as
 * "UNKNOWN".
 */
val GeofencingException.errorMessage: String
    get() = when (this.error) {
        1 -> "DISKFULL"                      // ディスク容量不足
        2 -> "PERMISSION_DENIED"    // 権限不足
        3 -> "NOT_SUPPORTED"            // サービス非対応
        4 -> "ALREADY_STARTED"        // サービス多重起動
        5 -> "ILLEGAL_STATE"            // サービス未起動
        6 -> "SENSOR_DISABLED"        // センサー異常
        7 -> "NETWORK_ERROR"            // 通信異常
        8 -> "INTERNAL_ERROR"          // その他
        9 -> "NO_REGISTERED_GENRE"   // 対象ジャンルなし
        10 -> "AUTHORIZATION_FAILED"   // 認証失敗
        else -> "UNKNOWN"
    }


/**
 * Only 1 to 9 get a code, so error 10 has a name in errorMessage but gives "unknown code" here,
 * like any unmapped value.
 */
val GeofencingException.errorCode: String
    get() = when (this.error) {
        1 -> "2008"            // ディスク容量不足#
        2 -> "2009"   // 権限不足#
        3 -> "2010"       // サービス非対応#
        4 -> "2011"     // サービス多重起動#
        5 -> "2012"       // サービス未起動#
        6 -> "2013"     // センサー異常#
        7 -> "2014"       // 通信異常#
        8 -> "2015"      // その他#
        9 -> "2016" // 対象ジャンルなし#
        else -> "unknown code"
    }
