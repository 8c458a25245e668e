package com.seldedex.ma2.app

/**
 * Spot list of a stamp rally.
 */
class BasicStampRallySpotListViewActivity : RouteActivity()
