/*
 * Turns a promotion's valid period into a "from - to" text of day number and full month name in
 * the device's locale, each end parsed on its own by parseUtcDate.
 */
package offerformat

import com.lanrevex.network.api.models.promotions.response.ValidPeriod
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatValidPeriod(validPeriod: ValidPeriod): String {
    val sdf = SimpleDateFormat("dd MMMM", Locale.getDefault())
    val fromDate = parseUtcDate(validPeriod.from)
    val from = fromDate?.let { sdf.format(it) }
    val toDate = parseUtcDate(validPeriod.to)
    val to = toDate?.let { sdf.format(it) }
    return "$from - $to"
}

// Falls back to the current date when the value cannot be parsed
fun parseUtcDate(dateUTC: String): Date? {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

    return try {
        // Reading starts at the string's beginning, so any characters after the seconds are
        // ignored instead of failing.
        sdf.parse(dateUTC)
    } catch (e: ParseException) {
        Date()
    }
}
