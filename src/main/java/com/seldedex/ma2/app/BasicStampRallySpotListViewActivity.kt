package com.seldedex.ma2.app

import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallySpotListActivity

/**
 * Spot list of a stamp rally, as the SDK has it.
 */
class BasicStampRallySpotListViewActivity : NautilusStampRallySpotListActivity()
