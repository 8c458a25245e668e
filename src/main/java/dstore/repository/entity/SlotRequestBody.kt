/*
 * Builds a fixed slot request with no inputs. It matches a set of slot ids by term query, narrows
 * them with a text filter on description, and nests the result through Filter, FilteredQuery and
 * Query. It adds one descending sort, a result count and a select string, and each call returns an
 * equal new value.
 */
package dstore.repository.entity

data class SlotRequestBody(
    val query: Query,
    val sorts: List<Sort>,
    val count: Int,
    val select: String
) {
    companion object {
        fun createSlotRequestBody(): SlotRequestBody {
            // Matches any of thirteen fixed slot ids through the one_of operator on slot_id.
            val termQuery = TermQuery(
                fields = listOf("slot_id"),
                operator = "one_of",
                values = listOf(
                    "shopDisneyLogo",
                    "homepage-1",
                    "homepage-2",
                    "homepage-3",
                    "homepage-4",
                    "homepage-5",
                    "homepage-6",
                    "homepage-7",
                    "homepage-8",
                    "homepage-9",
                    "homepage-10",
                    "homepage-11",
                    "homepage-12"
                )
            )

            // Keeps only slots whose description matches the search phrase.
            val textQuery = TextQuery(
                fields = listOf("description"),
                search_phrase = "[APP_OK]"
            )

            val queryFilter = QueryFilter(
                query = TextQueryWrapper(textQuery)
            )

            val filteredQuery = FilteredQuery(
                query = TermQueryWrapper(termQuery),
                filter = Filter(queryFilter)
            )

            val query = Query(filteredQuery)
            val sort = Sort(field = "default", sort_order = "desc")

            // Asks for at most 100 results, sorted by the single default field.
            return SlotRequestBody(
                query = query,
                sorts = listOf(sort),
                count = 100,
                select = "(**)"
            )
        }
    }
}
