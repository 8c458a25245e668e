package com.seldedex.ma2.app

/**
 * Stamp rally list of the stamp rally module.
 */
class StampRallyListWithGpsActivity : RouteActivity()
