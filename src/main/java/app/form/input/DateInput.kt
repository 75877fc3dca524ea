/*
 * Holds a date as epoch milliseconds, set to the current time by default. It is sent under
 * requestKey as a dash-separated year-month-day string. visibleFormat is exposed for display.
 */
package app.form.input

import app.form.decoration.TextFieldState
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateInput(
    initialTimeInMillis: Long = Calendar.getInstance().timeInMillis,
    override val decoration: TextFieldState = TextFieldState.create(),
    val visibleFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH),
    private val senderFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH),
    override val requestKey: String = "",
    override val detailsKey: String = "",
) : BaseInput<Long>(initialTimeInMillis, decoration) {

    /**
     * DateFormat.format takes the Long as milliseconds since the epoch, in senderFormat's time
     * zone.
     */
    override fun asPair() = requestKey to senderFormat.format(value)

}
