/*
 * Date helpers that turn epoch seconds into a Calendar, parse ISO-8601 timestamps carrying an
 * offset, and render the gap between two dates as a rough English phrase.
 */
package app.util2

import android.os.Build
import android.util.Log
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Long.toCalendar(): Calendar {
    val cal = Calendar.getInstance()
    // The receiver counts seconds, so 1 becomes 1000 milliseconds.
    cal.timeInMillis = this * 1000
    return cal
}

private const val PARSE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
//NOTE: the 'X' time zone pattern is only supported in API24+
private fun getTradingIdeaDateFormat(): DateFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
    /**
     * XXX accepts offsets such as +02:00 or Z, while the fallback Z pattern accepts only the form
     * +0200.
     */
    SimpleDateFormat("$PARSE_FORMAT" + "XXX", Locale.ENGLISH)
else
    SimpleDateFormat("$PARSE_FORMAT" + "Z", Locale.ENGLISH)

fun String.parseIsoDate(): Date {
    val cal = Calendar.getInstance()
    val simpleDateFormat: DateFormat = getTradingIdeaDateFormat()
    // On a parse failure the error is logged and the current time is returned instead of throwing.
    try {
        cal.time = simpleDateFormat.parse(this)
    } catch (e: ParseException) {
        Log.e(AppLog.tag(), "TradingIdea date parse error")
    }
    return cal.time
}

fun Date.formatTimeAgo(date: Date = Date()): String {
    val differenceDate = date.time - time
    val differenceSeconds = differenceDate / 1000
    val differenceMinutes = differenceSeconds / 60
    val differenceHours = differenceMinutes / 60
    val differenceDays = differenceHours / 24
    // Ranges share endpoints and the first match wins, so exactly 1000 ms gives "just now";
    // negative gaps from a future date fall to else. E.g. 10800000 ms gives "3 hours ago".
    return when (differenceDate) {
        in 0..1000L -> "just now"
        in 1000..45000L -> "a few seconds ago"
        in 45000..75000L -> "a minute ago"
        in 75000..2700000L -> "$differenceMinutes minutes ago"
        in 2700000..6000000L -> "1 hour ago"
        in 6000000..7200000L -> "2 hours ago"
        in 7200000..79200000L -> "$differenceHours hours ago"
        in 79200000..93600000L -> "one day ago"
        in 93600000..31104000000L -> "$differenceDays days ago"
        else -> "more than a year ago"
    }
}

object DateUtils {
    /**
     * A null text is parsed as an empty string, which takes the logged parse-failure path.
     */
    fun parseIsoDate(text: String?): Date = text.orEmpty().parseIsoDate()
}
