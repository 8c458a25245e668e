// Stand-in for the maker's SDK module navigation: maps route paths of the app's previous
// generation (MA1) to today's routes. The stand-in knows no MA1 paths, so no path is rewritten.
package com.seldedex.ma2.navigation

enum class MA1CompatibleNavigation(val path: String, val ma2Path: String)
