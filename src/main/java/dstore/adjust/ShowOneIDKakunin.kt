/*
 * Adjust event subclass passing one fixed token to CustomAdjustEvent.
 */
package dstore.adjust

class ShowOneIDKakunin : CustomAdjustEvent("qou1v6")
