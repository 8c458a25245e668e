// Stand-in for the maker's SDK module collection_card: how the member checked in to get cards.
package com.seldedex.ma2.collection_card

enum class NautilusCollectionCardCheckinDeviceType {
    QR_CODE
}
