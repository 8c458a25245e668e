package com.seldedex.ma2.app

import com.seldedex.ma2.stamp_ui.NautilusCodeReaderActivity

/**
 * Reads a stamp's code for the stamp card and stamp rally modules, as the SDK has it.
 */
class BasicCodeReaderActivity : NautilusCodeReaderActivity()
