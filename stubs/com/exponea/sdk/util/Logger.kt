// Part of the Exponea SDK stand-in (see com.exponea.sdk.Exponea): the SDK's log levels.
package com.exponea.sdk.util

object Logger {
    enum class Level { OFF, ERROR, WARN, INFO, DEBUG, VERBOSE }
}
