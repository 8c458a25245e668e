// Stand-in for the maker's SDK module core: whom a push target registration is for.
package com.seldedex.ma2.core

sealed class RegistrationTarget {
    data class CId(val cId: String) : RegistrationTarget()
}
