/*
 * Shows paged calendar items in a RecyclerView, with one view type for DateHeader items and
 * another for everything else. onCreateViewHolder picks the binding from that type, and
 * onBindViewHolder casts the holder back by item class, so the two must stay in step. Event
 * holders also get the click callback and the adapter. DIFF lets paging updates rebind only
 * changed rows.
 */
package app.calendar3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDateHeaderBinding
import app.ui.binding.WebPageBinding2
import calendar.EconomicCalendarItem

/** The calendar's paged list: date headers and the events under them. */
class CalendarEventsAdapter(
    private val onItemClick: (id: String) -> Unit
) : PagingDataAdapter<EconomicCalendarItem, RecyclerView.ViewHolder>(DIFF) {

    /** The items loaded so far, as the event rows look them up on a click. */
    val items: List<EconomicCalendarItem> get() = snapshot().items

    /**
     * A null placeholder from paging is not a DateHeader, so it gets the event type.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is EconomicCalendarItem.DateHeader) TYPE_HEADER else TYPE_EVENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            DateHeaderViewHolder(ItemDateHeaderBinding.inflate(inflater, parent, false))
        } else {
            CalendarEventViewHolder(WebPageBinding2.inflate(inflater, parent, false), onItemClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is EconomicCalendarItem.DateHeader -> (holder as DateHeaderViewHolder).bind(item)
            is EconomicCalendarItem.EventItem -> (holder as CalendarEventViewHolder).bind(item, this)
            // Placeholders are left unbound, so a recycled holder keeps whatever it last showed.
            null -> Unit
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_EVENT = 1

        val DIFF = object : DiffUtil.ItemCallback<EconomicCalendarItem>() {
            // Items of different classes never count as the same item, so a header replacing an
            // event at a position is treated as a removal plus an insertion.
            override fun areItemsTheSame(oldItem: EconomicCalendarItem, newItem: EconomicCalendarItem): Boolean = when {
                oldItem is EconomicCalendarItem.EventItem && newItem is EconomicCalendarItem.EventItem -> oldItem.event.id == newItem.event.id
                oldItem is EconomicCalendarItem.DateHeader && newItem is EconomicCalendarItem.DateHeader -> oldItem.date == newItem.date
                else -> false
            }

            // Headers have no separate content check: two headers with the same date count as
            // equal in content.
            override fun areContentsTheSame(oldItem: EconomicCalendarItem, newItem: EconomicCalendarItem): Boolean = when {
                oldItem is EconomicCalendarItem.EventItem && newItem is EconomicCalendarItem.EventItem ->
                    oldItem.event == newItem.event && oldItem.isDescriptionExpanded == newItem.isDescriptionExpanded
                else -> areItemsTheSame(oldItem, newItem)
            }
        }
    }
}
