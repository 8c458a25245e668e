// Stand-in for the maker's SDK module navigation: the route names of the SDK's own screens.
package com.seldedex.ma2.navigation

enum class CoreAppNavigation(val path: String) {
    NOTIFICATION_LIST("notification_list"),
    OSS_LICENSES("oss_licenses"),
    STAMP_CARD("stamp_card"),
    STAMP_RALLY("stamp_rally")
}
