// Stand-in for the OneID sign-in SDK's OneIDCallback (com.evtetec.id.android, not served): the result
// of a flow or a request, delivered on the main thread.
package com.evtetec.id.android

interface OneIDCallback<T> {
    fun onSuccess(data: T)
    fun onFailure(data: T)
}
