/*
 * Renders one economic calendar event row. The bind call fills the title, time, currency, country
 * flag and three formatted figures, colors the actual figure against the consensus, tints three
 * impact icons, and shows an HTML description when the item is expanded. Colors and fonts are
 * resolved once per holder and reused on every bind. Expansion state lives on the EventItem in the
 * adapter's list: a click flips it and asks the adapter to rebind this position, so bind is the
 * only place that draws the expanded view.
 */
package app.calendar3

import androidx.core.content.ContextCompat
import android.graphics.PorterDuff
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DimenIds
import app.resources2.StyleIds
import app.ui.binding.WebPageBinding2
import app.util2.AppConfig2
import com.lanrevex.domain.economiccalendar.model.EconomicCalendarEvent
import calendar.EconomicCalendarItem
import java.text.NumberFormat
import java.text.SimpleDateFormat

class CalendarEventViewHolder(
    private val binding: WebPageBinding2,
    private val onItemClick: (id: String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The pattern is 24-hour and uses the device's default time zone and locale; each holder gets
     * its own formatter instance.
     */
    private val timeFormat = SimpleDateFormat("HH:mm")
    /**
     * Looked up once from the root view's context, because recycled holders reuse these values on
     * every bind.
     */
    private val negativeColor =
        ContextCompat.getColor(binding.root.context, DimenIds.valueNegative)
    private val positiveColor =
        ContextCompat.getColor(binding.root.context, DimenIds.valuePositive)
    private val neutralColor =
        ContextCompat.getColor(binding.root.context, DimenIds.valueNeutral)
    private val impactGrayColor = ContextCompat.getColor(binding.root.context, DimenIds.impactInactive)

    /**
     * The regular and bold fonts mark whether an actual figure has been released.
     */
    private val regularTypeface = androidx.core.content.res.ResourcesCompat.getFont(
        binding.root.context,
        StyleIds.regular
    )

    private val boldTypeface = androidx.core.content.res.ResourcesCompat.getFont(
        binding.root.context,
        StyleIds.bold
    )


    fun bind(data: EconomicCalendarItem.EventItem, calendarEventsListAdapter: CalendarEventsAdapter) {
        val event = data.event

        binding.title.text = event.title
        // event.time is in seconds, so it is scaled to milliseconds before formatting.
        binding.price.text = timeFormat.format(event.time.times(1000))

        // The flag is fetched asynchronously from the host's flag path, keyed by the event's
        // country, and a new request is queued on each bind.
        val imageLoader = coil.Coil.imageLoader(binding.icon.context)
        val request = coil.request.ImageRequest.Builder(binding.icon.context)
            .data(AppConfig2.webviewHost + "/assets/pic/flags/${event.country}.svg")
            .target(binding.icon)
            .build()

        imageLoader.enqueue(request)

        binding.high.text = event.currency

        binding.subtitle.text = formatValue(event.actual, event.unit, event.postfix)
        binding.change.text = formatValue(event.consensus, event.unit, event.postfix)
        binding.volume.text = formatValue(event.previous, event.unit, event.postfix)

        // The color is reset first because the view may still hold a color from an earlier event.
        // The color only changes on a strict difference: actual "3.2" against consensus "3.0"
        // turns positive, and equal values stay neutral.
        binding.subtitle.setTextColor(neutralColor)

        if (event.actual != null && event.consensus != null) {
            if (event.actual!!.toDouble() > event.consensus!!.toDouble()) {
                binding.subtitle.setTextColor(positiveColor)
            } else if (event.actual!!.toDouble() < event.consensus!!.toDouble()) {
                binding.subtitle.setTextColor(negativeColor)
            }
        }

        binding.subtitle.setTypeface(if (event.actual == null) regularTypeface else boldTypeface)

        // Для низкого Важность
        if (event.impact == EconomicCalendarEvent.Impact.LOW) {
            val color = ContextCompat.getColor(binding.root.context, DimenIds.impactLow)
            // LOW tints the first of the three icons, MEDIUM the first two and HIGH all three,
            // with the rest gray. SRC_IN replaces the drawable's colors and keeps its alpha.
            binding.firstIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            binding.secondIcon.setColorFilter(impactGrayColor, PorterDuff.Mode.SRC_IN)
            binding.thirdIcon.setColorFilter(impactGrayColor, PorterDuff.Mode.SRC_IN)
        }
        if (event.impact == EconomicCalendarEvent.Impact.MEDIUM) {
            val color = ContextCompat.getColor(binding.root.context, DimenIds.impactMedium)
            binding.firstIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            binding.secondIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            binding.thirdIcon.setColorFilter(impactGrayColor, PorterDuff.Mode.SRC_IN)
        }
        if (event.impact == EconomicCalendarEvent.Impact.HIGH) {
            val color = ContextCompat.getColor(binding.root.context, DimenIds.impactHigh)
            binding.firstIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            binding.secondIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            binding.thirdIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        // Layout для каждой новости
        binding.collapseToolbar.tag = bindingAdapterPosition

        // Если isDescriptionExpanded == true, то Layout раскрыт, и наоборот
        if (data.isDescriptionExpanded) {
            // The description is placed directly inside a styled body with no base URL. It is only
            // loaded while the row is expanded.
            binding.webView.loadDataWithBaseURL(
                null,
                """
                            <body style='
                            margin:0;
                            padding:0;
                            line-height:20px;
                            font-size:14px;
                            color:#0B0B16;
                            letter-spacing:0.25px;
                            '>${event.description}</body>
                        """.trimIndent(),
                "text/html",
                "utf-8",
                null
            )
            binding.collapseToolbar.isExpanded = true
        } else {
            binding.collapseToolbar.isExpanded = false
        }

        // Получаем Layout для каждой новости, при нажатии, меняется состояние "expanded"
        // Если состояние противоположное, то меняется интерфейс
        binding.container.setOnClickListener {

            // The current item is found by event id in the adapter's list, not taken from the
            // captured data, so the toggle applies to the list's own object. If there is no match,
            // the click does nothing.
            val item = calendarEventsListAdapter.items.filterIsInstance<EconomicCalendarItem.EventItem>().find { it.event.id == event.id }
            item?.apply {
                // Flipping the flag and then notifying the change makes the adapter call bind
                // again for this position, and that call draws the new state. The callback runs
                // afterwards with the event id.
                isDescriptionExpanded = !isDescriptionExpanded
                calendarEventsListAdapter.notifyItemChanged(bindingAdapterPosition)
                onItemClick(item.event.id)
            }
        }

        val hasRevisedValue = if (event.previewRevisedFromValue != null) {
            true
        } else {
            false
        }

        // The caption is shown only when previewRevisedFromValue is non-null.
        binding.firstCaption.visibility = if (hasRevisedValue) View.VISIBLE else View.GONE
    }



    /**
     * A null value gives "-". The unit "%" is appended, and no postfix is added in that case. Any
     * other unit is prefixed and the postfix is appended. Without a unit the postfix is dropped.
     * For example, "1.5" with unit "$" and postfix "B" gives "$1.5B".
     */
    private fun formatValue(value: String?, unit: String?, postfix: String?): String {
        return when {
            value == null -> "-"
            unit != null -> {
                when (unit) {
                    "%" -> "${formatNumber(value)}%"
                    else -> "$unit${formatNumber(value)}${postfix ?: ""}"
                }
            }
            else -> formatNumber(value)
        }
    }

    /**
     * The number uses the default-locale NumberFormat, so "1234.5" becomes "1,234.5" under US
     * English. A non-numeric string throws.
     */
    private fun formatNumber(value: String): String {
        val number = value.toDouble()
        return NumberFormat.getInstance().format(number)
    }

}
