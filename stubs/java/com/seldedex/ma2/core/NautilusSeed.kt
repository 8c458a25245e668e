// Stand-in for the maker's SDK module core: reads the seed data the stand-in SDK modules keep in
// place of the platform's server (JSON files under ma2sdk/ on the class path).
package com.seldedex.ma2.core

import org.json.JSONObject

internal object NautilusSeed {
    fun json(name: String): JSONObject {
        val stream = NautilusSeed::class.java.classLoader!!.getResourceAsStream("ma2sdk/$name")
            ?: throw java.io.FileNotFoundException("ma2sdk/$name")
        return JSONObject(stream.bufferedReader().use { it.readText() })
    }
}
