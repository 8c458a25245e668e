/*
 * Top-level constants, usable from the package without the object qualifier.
 */
package dstore.utils

const val PINBADGE = "badge_"
const val YEARS = "years"
