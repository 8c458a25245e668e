// Stand-in for the maker's SDK module collection_card: the card list, by area.
package com.seldedex.ma2.collection_card

data class NautilusCollectionContents(val areaList: List<NautilusCollectionArea>?)
