package com.seldedex.ma2.app

/**
 * Reads a stamp's code for the stamp card and stamp rally modules.
 */
class BasicCodeReaderActivity : RouteActivity()
