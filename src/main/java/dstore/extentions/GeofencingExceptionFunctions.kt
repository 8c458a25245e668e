/*
 * Each function returns the matching property of the exception unchanged.
 */
package dstore.extentions

import com.zalrotix.api.GeofencingException

/**
 * Function forms of the errorMessage and errorCode extensions in GeofencingExceptionExt.kt.
 */
fun GeofencingException.getErrorMessage(): String = errorMessage

fun GeofencingException.getErrorCode(): String = errorCode
