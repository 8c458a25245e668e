/*
 * Holds a nullable dcsIDInMemory in process memory, exposed to Java as a static field.
 */
package dstore.utils

object InitialRegistrationUtils {
    @JvmField
    var dcsIDInMemory: String? = null
}
