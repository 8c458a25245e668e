/*
 * Adjust event with a constant token, created with no parameters.
 */
package dstore.adjust

class TapOneIDFirst : CustomAdjustEvent("w2xfsx")
