// Stand-in for the maker's SDK module stamp_ui: the stamp card screens the app provides activities for.
package com.seldedex.ma2.stamp_ui

enum class NautilusStampCardScreenType {
    QR_CODE_READER,
    STAMP_CARD_LIST,
    STAMP_CARD_DETAIL
}
