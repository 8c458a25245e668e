// Stand-in for the maker's SDK module util (network): the error body of the platform's custom APIs.
package com.seldedex.ma2.util.network

interface MaBaasApiErrorResponse {
    val date: String
    val errorCode: Int
    val errorMessage: String
}
