/*
 * Wraps the text-query filter that a FilteredQuery applies to its term query.
 */
package dstore.repository.entity

data class Filter(
    val query_filter: QueryFilter
)
