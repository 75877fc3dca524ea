package io.aldemex.pub.sdk

/**
 * Receives the SDK's log lines while debug logging is on.
 */
interface YoHeOnLogListener {
    fun yoHeOnLog(logMessage: String)
}
