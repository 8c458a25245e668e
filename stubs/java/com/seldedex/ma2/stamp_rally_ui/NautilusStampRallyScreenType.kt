// Stand-in for the maker's SDK module stamp_rally_ui: the stamp rally screens the app provides activities for.
package com.seldedex.ma2.stamp_rally_ui

enum class NautilusStampRallyScreenType {
    STAMP_RALLY_LIST,
    STAMP_RALLY_DETAIL,
    QR_CODE_READER,
    STAMP_RALLY_SPOT_LIST
}
