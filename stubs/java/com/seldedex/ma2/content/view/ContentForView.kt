// Stand-in for the maker's SDK module content (view): the content item a detail screen is opened
// for, named by id and list.
package com.seldedex.ma2.content.view

import com.seldedex.ma2.content.ContentType

data class ContentForView(val contentId: Int, val contentType: ContentType)
