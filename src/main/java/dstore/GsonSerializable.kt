/*
 * Contract for types that can render themselves as a JSON string.
 */
package dstore

interface GsonSerializable {
    fun toJson(): String
}
