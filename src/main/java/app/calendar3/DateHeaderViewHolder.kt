/*
 * Binds a date header row, turning its second-based timestamp into a medium-style date in the
 * locale reported by LocaleManager.
 */
package app.calendar3

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDateHeaderBinding
import app.util2.LocaleManager
import calendar.EconomicCalendarItem
import java.text.DateFormat
import java.util.Locale

class DateHeaderViewHolder(
    private val binding: ItemDateHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val dateFormat = DateFormat.getDateInstance(
        DateFormat.MEDIUM,
        Locale(LocaleManager.getCurrentLocale()?.codeLocal.toString())
    )

    fun bind(data: EconomicCalendarItem.DateHeader) {
        val dateFormat = android.text.format.DateFormat.getMediumDateFormat(binding.root.context)
        // The date is stored in seconds and multiplied by 1000 for the formatter.
        binding.dateText.text = this.dateFormat.format(data.date * 1000)
    }
}
