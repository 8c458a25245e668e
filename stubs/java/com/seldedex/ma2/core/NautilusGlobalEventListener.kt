// Stand-in for the maker's SDK module core: told when NautilusApp.initialize has finished.
package com.seldedex.ma2.core

interface NautilusGlobalEventListener {
    fun onNautilusInitialized()
    fun onNautilusInitializeFailed(throwable: Throwable)
}
