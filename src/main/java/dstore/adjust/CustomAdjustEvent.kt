/*
 * Base for Adjust events, each subclass fixing one event token.
 */
package dstore.adjust

import com.adjust.sdk.AdjustEvent

sealed class CustomAdjustEvent(eventToken: String) : AdjustEvent(eventToken)
