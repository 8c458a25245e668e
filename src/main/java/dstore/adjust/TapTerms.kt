/*
 * Adjust event whose token never varies between instances of it.
 */
package dstore.adjust

class TapTerms : CustomAdjustEvent("nvvwmk")
