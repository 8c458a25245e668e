/*
 * Null in errorState means there is no error. Before the first post the LiveData holds no value at
 * all, so observers receive nothing.
 */
package com.seldedex.ma2.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Error state of the splash: (true, message) after a failed update check until fixed() clears it.
 * Values are posted, so the version check may report from any thread.
 */
class SplashViewModel : ViewModel() {
    private val _errorState = MutableLiveData<Pair<Boolean, String?>?>()
    val errorState: LiveData<Pair<Boolean, String?>?> = _errorState

    fun onError(message: String?) {
        // postValue keeps only the latest value until the main thread runs, so onError followed
        // quickly by fixed may show observers only null.
        _errorState.postValue(Pair(true, message))
    }

    fun fixed() {
        _errorState.postValue(null)
    }
}
