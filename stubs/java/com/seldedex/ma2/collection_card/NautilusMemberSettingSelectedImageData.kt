// Stand-in for the maker's SDK module collection_card: the card image the member chose.
package com.seldedex.ma2.collection_card

import android.net.Uri

data class NautilusMemberSettingSelectedImageData(val imageId: Int?, val url: Uri?)
