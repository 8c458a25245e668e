// Stand-in for the maker's SDK module collection_card: an area (a set of cards) and its cards.
package com.seldedex.ma2.collection_card

data class NautilusCollectionArea(val areaAlias: String?, val imageList: List<NautilusCollectionAreaImage>?)
