// Stand-in for the maker's SDK module tools.logging: how much Plank writes to the log.
package com.seldedex.ma2.tools.logging

enum class LogLevel {
    None,
    Debug
}
