/*
 * Lists the member kinds, each with the integer code written to n_member_type.
 */
package dstore.repository.ma.request

enum class MemberType(val rawValue: Int) {
    FREE(1),
    PAID(2)
}
