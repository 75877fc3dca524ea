/*
 * Records the last version shown and when it was shown, and decides whether it is due again.
 */
package app.prefs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

@Serializable
@SerialName("com.lanrevex.data.pref.UpdateInfo")
data class UpdateInfo(
    val lastVersion: Int,

    @Serializable(with = DateSerializer::class)
    val lastShowAt: Date
) {
    fun isDue(version: Int): Boolean {
        val difference = Date().time.minus(lastShowAt.time).absoluteValue
        // Whole days of the absolute gap, truncated: 5 days 23 hours gives 5, which is due only if
        // the version changed.
        val days = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS)

        return lastVersion != version || days > 5
    }
}
