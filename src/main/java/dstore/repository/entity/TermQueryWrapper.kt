/*
 * Nests a TermQuery under term_query, serving as FilteredQuery's query.
 */
package dstore.repository.entity

data class TermQueryWrapper(
    val term_query: TermQuery
)
