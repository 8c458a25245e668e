/*
 * Maps a news RSS feed into Kotlin objects with Simple XML: rss holds an optional channel, which
 * holds an optional list of items. Every element is optional, so a partial feed still parses and
 * callers must handle a null channel or item list.
 */
package dstore.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * 新着情報RSSのフィード。strict = false なので読まない要素は読み飛ばす。
 * Elements are matched by local name, so content:encoded is read as encoded and
 * media:thumbnail as thumbnail.
 */
@Root(name = "rss", strict = false)
class RSS {

    /**
     * Null when the feed has no channel element.
     */
    @field:Element(name = "channel", required = false)
    var channel: Channel? = null

    /**
     * item is inline, so the item elements sit directly under channel without a wrapping list
     * element.
     */
    @Root(name = "channel", strict = false)
    class Channel {

        /**
         * Not required, so item stays null when the feed has no entries.
         */
        @field:ElementList(entry = "item", inline = true, required = false)
        var item: List<Item>? = null
    }

    /**
     * Missing elements keep their empty defaults.
     */
    @Root(name = "item", strict = false)
    class Item {

        /**
         * Defaults to "" when the item has no title.
         */
        @field:Element(name = "title", required = false)
        var title: String = ""

        @field:Element(name = "link", required = false)
        var link: String = ""

        @field:Element(name = "pubDate", required = false)
        var pubDate: String = ""

        /**
         * data = true marks the element as CDATA content, so HTML inside it stays a single string.
         */
        @field:Element(name = "encoded", required = false, data = true)
        var encoded: String = ""

        /**
         * A fresh Thumbnail with url "" when the item has no thumbnail, so thumbnail itself is
         * never null.
         */
        @field:Element(name = "thumbnail", required = false)
        var thumbnail: Thumbnail = Thumbnail()
    }
}
