/*
 * Common fields that the response classes implement, with success judged only from the two error
 * fields.
 */
package dstore.repository.ma.response

interface MABaasApiResponseBase {
    val date: String
    val pId: String?
    val errorCode: Int?
    val errorMessage: String?

    fun isSuccess(): Boolean {
        // Either error field being set, even alone, means failure.
        return errorCode == null && errorMessage == null
    }
}
