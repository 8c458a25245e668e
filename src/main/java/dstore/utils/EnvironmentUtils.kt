/*
 * Compile-time environment flags: isSandbox is the inverse of isProduction, so it is false here.
 */
package dstore.utils

object EnvironmentUtils {
    private const val isProduction: Boolean = true

    const val isSandbox: Boolean = !isProduction
}
