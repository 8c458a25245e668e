/*
 * Matches the listed values in the given fields using the operator string, such as one_of.
 */
package dstore.repository.entity

data class TermQuery(
    val fields: List<String>,
    val operator: String,
    val values: List<String>
)
