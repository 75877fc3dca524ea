/*
 * Creates date picker dialogs that use the app's date picker theme, so callers supply only the
 * context, the listener and the initial date.
 */
package app.deposit.payments

import android.app.DatePickerDialog
import android.content.Context
import app.resources2.StyleRes

/**
 * Factory for creating `DatePickerDialog` instances.
 */
class DatePickerFactory {

    fun createDatePickerDialog(
        context: Context,
        listener: DatePickerDialog.OnDateSetListener,
        year: Int,
        month: Int,
        day: Int,
    ): DatePickerDialog {
        // The month goes to the monthOfYear parameter, which DatePickerDialog counts from zero, so
        // callers must pass 0 for January.
        return DatePickerDialog(
            /* context = */ context,
            /* themeResId = */ StyleRes.datePickerTheme,
            /* listener = */ listener,
            /* year = */ year,
            /* monthOfYear = */ month,
            /* dayOfMonth = */ day
        )
    }
}
