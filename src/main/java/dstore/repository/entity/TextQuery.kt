/*
 * Searches the listed fields for search_phrase and serves as the filter's query.
 */
package dstore.repository.entity

data class TextQuery(
    val fields: List<String>,
    val search_phrase: String
)
