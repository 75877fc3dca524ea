/*
 * Formats log templates and, only while settings.debugEnabled is true, writes them to Logcat and
 * also passes the same text to the listener held by listenerHelper, if one is set. settings and
 * listenerHelper are lateinit, so both must be assigned before the first call, or reading them
 * throws. The instance methods lock on the instance, and logEvent locks on the same logger, so all
 * three ways of logging run one at a time per logger.
 */
package app.campaign

import android.util.Log
import io.aldemex.pub.sdk.YoHeSettings
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * Helper to log SDK log events.
 */
class LogEvent2() {
    private val tag: String = "YoHe"
    lateinit var settings: YoHeSettings
    lateinit var listenerHelper: LogListenerHolder

    /**
     * Log event with optional parameters.
     *
     * @param   event
     * @param   param
     */
    @Synchronized
    fun log(event: LogMessage, vararg param: String): Unit {
        // When debug is off, nothing is formatted, so mismatched template arguments go unnoticed.
        if (settings.debugEnabled) {
            // The text is formatted once for Logcat and again for the listener. A template that
            // needs more arguments than param supplies makes String.format throw here.
            Log.d(
                this.tag, java.lang.String.format(
                    event.getTemplate(),
                    *param
                )
            )
            val listener = listenerHelper.listener
            if (listener != null) {
                listener.yoHeOnLog(
                    java.lang.String.format(
                        event.getTemplate(),
                        *param
                    )
                )
            }
        }
    }

    /**
     * Log exceptions.
     *
     * @param   ex
     */
    @Synchronized
    fun logException(ex: Throwable): Unit {
        if (settings.debugEnabled) {
            try {
                // The stack trace is printed into an in-memory buffer so it can be used as the
                // single argument of the EXCEPTION template.
                val baos = ByteArrayOutputStream()
                val print = PrintStream(baos)
                ex.printStackTrace(print)
                print.close()
                Log.d(
                    this.tag, java.lang.String.format(
                        LogMessage.EXCEPTION.getTemplate(), String(baos.toByteArray(), Charsets.UTF_8)
                    )
                )
                val listener = listenerHelper.listener
                if (listener != null) {
                    listener.yoHeOnLog(
                        java.lang.String.format(
                            LogMessage.EXCEPTION.getTemplate(), String(baos.toByteArray(), Charsets.UTF_8)
                        )
                    )
                }
                baos.close()
            } catch (e: Exception) {
                // If capturing or forwarding fails, the original throwable's trace still goes to
                // standard error.
                ex.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Log event without parameters.
         *
         * @param   logger
         * @param   event
         */
        @JvmStatic
        fun logEvent(logger: LogEvent2, event: LogMessage) {
            // This takes the same monitor as the @Synchronized instance methods.
            synchronized(logger) {
                if (logger.settings.debugEnabled) {
                    // arrayOfNulls<Any>(1) passes one null argument, so a template with a single
                    // %s prints "null", and a template with no placeholders ignores it.
                    Log.d(
                        logger.tag,
                        String.format(
                            event.getTemplate(),
                            *arrayOfNulls<Any>(1)
                        )
                    )
                    val listener = logger.listenerHelper.listener
                    if (listener != null) {
                        listener.yoHeOnLog(
                            java.lang.String.format(
                                event.getTemplate(),
                                *arrayOfNulls<Any>(1)
                            )
                        )
                    }
                }
            }
        }
    }
}
