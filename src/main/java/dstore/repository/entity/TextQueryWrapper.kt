/*
 * Nests a TextQuery under text_query, serving as QueryFilter's query.
 */
package dstore.repository.entity

data class TextQueryWrapper(
    val text_query: TextQuery
)
