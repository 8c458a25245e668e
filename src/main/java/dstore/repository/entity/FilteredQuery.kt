/*
 * Pairs a term query with a filter; Query holds exactly one of these.
 */
package dstore.repository.entity

data class FilteredQuery(
    val query: TermQueryWrapper,
    val filter: Filter
)
