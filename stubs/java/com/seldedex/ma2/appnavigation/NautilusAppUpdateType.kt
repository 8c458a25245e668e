// Stand-in for the maker's SDK module appnavigation: which update dialog the version check asks for.
package com.seldedex.ma2.appnavigation

enum class NautilusAppUpdateType {
    REQUIRED,
    AVAILABLE
}
