package com.seldedex.ma2.app

/**
 * Stamp card detail of the stamp card module.
 */
class StampCardDetailWithGpsActivity : RouteActivity()
