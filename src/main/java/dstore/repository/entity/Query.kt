/*
 * Top-level query object holding only a filtered query, used as SlotRequestBody.query.
 */
package dstore.repository.entity

data class Query(
    val filtered_query: FilteredQuery
)
