/*
 * Parses timestamp strings shaped like year-month-dayThh:mm:ss in the default locale and rewrites
 * them as day-and-month text, giving null when the string is empty or fails to parse.
 */
package app.promotions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.parseDate(): Date? {
    if (isEmpty()) return null
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    return try {
        inputFormat.parse(this)
    } catch (e: ParseException) {
        null
    }
}

fun String.formatDayMonth(onlyShortDate: Boolean = false, ofYear: Boolean = false): String? {
    val outputFormat = SimpleDateFormat(if (ofYear) "dd MMMM yyyy" else "dd MMMM", Locale.getDefault())
    val outputFormatShortDate = SimpleDateFormat("d MMMM", Locale.getDefault())
    val inputDate: Date = parseDate() ?: return null
    // onlyShortDate wins over ofYear, so day 5 prints as "5" with no year, while the other format
    // prints it as "05".
    return if (onlyShortDate) {
        outputFormatShortDate.format(inputDate)
    } else {
        outputFormat.format(inputDate)
    }
}
