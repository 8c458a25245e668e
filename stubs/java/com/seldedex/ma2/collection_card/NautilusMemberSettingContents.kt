// Stand-in for the maker's SDK module collection_card: the member's card setting.
package com.seldedex.ma2.collection_card

data class NautilusMemberSettingContents(val selectedImageData: NautilusMemberSettingSelectedImageData?)
