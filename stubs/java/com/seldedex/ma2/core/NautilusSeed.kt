// Stand-in for the maker's SDK module core: reads the seed data the stand-in SDK modules keep in
// place of the platform's server (JSON files under ma2sdk/ on the class path). A test may publish
// other data in place of a file with publish (the platform's state changing). A seed names the
// platform server's files as {base}/...: the server is the one the app's custom API reaches
// (system property ma.api.url), this machine's local server in a run.
package com.seldedex.ma2.core

import org.json.JSONArray
import org.json.JSONObject

object NautilusSeed {
    private val published = mutableMapOf<String, String>()

    /** Used by tests only: serves [json] in place of the seed file [name] from now on; null serves the file again. */
    @Synchronized
    fun publish(name: String, json: String?) {
        if (json == null) published.remove(name) else published[name] = json
    }

    @Synchronized
    internal fun json(name: String): JSONObject {
        val text = published[name] ?: (NautilusSeed::class.java.classLoader!!.getResourceAsStream("ma2sdk/$name")
            ?: throw java.io.FileNotFoundException("ma2sdk/$name")).bufferedReader().use { it.readText() }
        return JSONObject(text.replace("{base}", platformUrl))
    }
}

/** The platform's server, without a trailing slash. */
internal val platformUrl: String
    get() = System.getProperty("ma.api.url", "").trimEnd('/')

/** The objects of a seed's JSON array, in order. */
internal fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
