package com.seldedex.ma2.app

/**
 * Stamp rally detail of the stamp rally module.
 */
class StampRallyDetailWithGpsActivity : RouteActivity()
