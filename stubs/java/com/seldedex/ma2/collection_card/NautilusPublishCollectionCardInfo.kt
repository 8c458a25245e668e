// Stand-in for the maker's SDK module collection_card: what a publish request names (the check
// point whose cards are granted, and how the member checked in there).
package com.seldedex.ma2.collection_card

sealed class NautilusPublishCollectionCardInfo(val checkPointId: String) {

    class NautilusDevicePublishCollectionCardInfo(
        checkPointId: String,
        val deviceType: NautilusCollectionCardCheckinDeviceType
    ) : NautilusPublishCollectionCardInfo(checkPointId)
}
