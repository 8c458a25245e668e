// Stand-in for the maker's SDK module core: the failures NautilusApp.initialize reports: the
// SDK's secure store is unusable, or the platform has restricted this app.
package com.seldedex.ma2.core

class NautilusCryptoException(message: String, cause: Throwable? = null) : Exception(message, cause)

class NautilusIllegalStateException(message: String) : IllegalStateException(message)
