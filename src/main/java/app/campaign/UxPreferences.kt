/*
 * Wraps a private SharedPreferences file opened on first use, giving string get, put, remove and
 * contains plus a stored start time for a global timer. When no start time is stored,
 * getStartGlobalTimer returns a default placed in the past by the configured delay, so that delay
 * counts as already elapsed. Writes use apply(), so they are queued and written asynchronously.
 */
package app.campaign

import android.content.Context
import android.content.SharedPreferences
import io.aldemex.pub.sdk.YoHeSettings
import io.aldemex.sdk.api.sharedPref.entities.UxPrefsValueName
import org.joda.time.DateTime

class UxPreferences(
    applicationContext: Context,
    settings: YoHeSettings
) {

    private val settings: YoHeSettings
    /**
     * Opening the preferences is put off until the first read or write; Kotlin's default lazy is
     * synchronized, so concurrent first calls open the file once.
     */
    private val preferences2: Lazy<SharedPreferences>

    fun getStartGlobalTimer(): DateTime {
        return  DateTime(
            this.getPreferences()
                .getLong(
                    UxPrefsValueName.UX_START_GLOBAL_TIMER.name,

                    run {
                        // With a setting of 0 the default start is 1801 seconds (30 min 1 s)
                        // before now; with 120 it is two minutes before now. The default is worked
                        // out on each call and never saved.
                        val steGlobalDelayInSeconds =
                            this.settings.getStartGlobalDelayTimer()

                        // an unset delay falls back to 1801
                        val delay =
                            if (steGlobalDelayInSeconds == 0) {
                                60 * 30 + 1
                            } else {
                                steGlobalDelayInSeconds
                            }

                        return@run DateTime.now()
                            .minusSeconds(delay)
                            .millis
                    }
                )
        )
    }

    private fun getPreferences() =  this.preferences2.value

    fun getString(key: String): String {
        val preferences = this.getPreferences()

        BlurUtils.ignoreReceiverC(String.Companion)

        // A missing key returns "", the default passed in; the exception fires only if getString
        // still returns null.
        return preferences
            .getString(
                key,
                ""
            ) ?: throw NullPointerException("value not found")
    }

    fun contains2(key: String) = this.getPreferences()
        .contains(key)

    fun remove2(key: String): Unit {
        this.getPreferences()
            .edit()
            .remove(key)
            .apply()
    }

    fun putString2(

        key: String,
        value: String

    ): Unit {
        this.getPreferences()
            .edit()
            .putString(
                key,
                value
            ).apply()
    }

    /**
     * Stores epoch milliseconds under the same key that getStartGlobalTimer reads.
     */
    fun putStartGlobalTimer(value: DateTime): Unit {
        this.getPreferences()
            .edit()
            .putLong(
                UxPrefsValueName.UX_START_GLOBAL_TIMER.name,
                value.millis
            ).apply()
    }

    init {

        this.settings = settings

        this.preferences2 = lazy {
            applicationContext.getSharedPreferences(
                "ux_sdk_settings",
                Context.MODE_PRIVATE
            )
        }
    }
}
