// Stand-in for the maker's SDK module collection_card: an error the collection card API reports.
package com.seldedex.ma2.collection_card

data class NautilusCollectionCardApiError(val errorCode: Int, val errorMessage: String)
