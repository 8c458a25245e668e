package dstore.webar

/**
 * The period of webAR.json, as ISO-8601 strings; JSON keys follow the property names.
 */
data class WebARJsonData(
    val from: String,
    val to: String
)
