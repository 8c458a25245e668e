// Stand-in for the maker's SDK module view (browser): where a URL is opened.
package com.seldedex.ma2.view.browser

enum class URLBrowseType {
    CHROME_CUSTOM_TABS,
    EXTERNAL_APP
}
