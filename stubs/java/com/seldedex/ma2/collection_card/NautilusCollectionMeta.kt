// Stand-in for the maker's SDK module collection_card: counts for a card list.
package com.seldedex.ma2.collection_card

data class NautilusCollectionMeta(val totalCount: Int)
