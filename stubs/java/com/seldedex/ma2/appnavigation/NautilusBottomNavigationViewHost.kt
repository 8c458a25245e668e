// Stand-in for the maker's SDK module appnavigation: implemented by the activity that hosts the
// bottom tabs; NautilusNavigation first offers it every path, and it returns true if a tab took it.
package com.seldedex.ma2.appnavigation

interface NautilusBottomNavigationViewHost {
    fun navigate(path: String): Boolean
}
