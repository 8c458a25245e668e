package com.seldedex.ma2.app

/**
 * Stamp card list of the stamp card module.
 */
class StampCardListWithGpsActivity : RouteActivity()
