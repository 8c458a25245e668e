// Stand-in for the maker's SDK module stamp_ui: keeps the app's activity for each stamp card screen.
package com.seldedex.ma2.stamp_ui

import com.seldedex.ma2.core.NautilusScreenRouter

object NautilusStampCardUI {
    val router = NautilusScreenRouter<NautilusStampCardScreenType>()
}
