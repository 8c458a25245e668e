/*
 * Holds the text query wrapper that Filter carries as its query_filter.
 */
package dstore.repository.entity

data class QueryFilter(
    val query: TextQueryWrapper
)
