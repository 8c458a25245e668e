// Stand-in for the maker's SDK module collection_card: one card image; grantedDateTime is null
// while the member does not have it.
package com.seldedex.ma2.collection_card

import android.net.Uri
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

data class NautilusCollectionAreaImage(val imageId: Int?, val url: Uri?, val grantedDateTime: NautilusZonedDateTime?)
