// Stand-in for the maker's SDK module stamp_rally_ui: keeps the app's activity for each stamp rally screen.
package com.seldedex.ma2.stamp_rally_ui

import com.seldedex.ma2.core.NautilusScreenRouter

object NautilusStampRallyUI {
    val router = NautilusScreenRouter<NautilusStampRallyScreenType>()
}
