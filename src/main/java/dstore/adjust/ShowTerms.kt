/*
 * Argument-free Adjust event; each instance carries the same fixed token.
 */
package dstore.adjust

class ShowTerms : CustomAdjustEvent("1gj6os")
