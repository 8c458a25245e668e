// Stand-in for the maker's SDK module collection_card: the cards a publish request granted newly.
package com.seldedex.ma2.collection_card

data class NautilusPublishedContents(val imageList: List<NautilusCollectionAreaImage>)
