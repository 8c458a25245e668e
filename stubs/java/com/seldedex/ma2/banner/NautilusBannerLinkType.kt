// Stand-in for the maker's SDK module banner: where a banner tap leads (app function, in-app web,
// external browser).
package com.seldedex.ma2.banner

enum class NautilusBannerLinkType {
    FUNC,
    INTERNAL,
    EXT
}
