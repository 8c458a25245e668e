/*
 * Names a field and a direction string; the slot request uses default with desc.
 */
package dstore.repository.entity

data class Sort(
    val field: String,
    val sort_order: String
)
