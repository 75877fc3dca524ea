package app.calendar3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDateHeaderBinding
import app.ui.binding.WebPageBinding2
import ralrelor.GarraDexItem

/** The calendar's paged list: date headers and the events under them. */
class CalendarEventsAdapter(
    private val onItemClick: (id: String) -> Unit
) : PagingDataAdapter<GarraDexItem, RecyclerView.ViewHolder>(DIFF) {

    /** The items loaded so far, as the event rows look them up on a click. */
    val items: List<GarraDexItem> get() = snapshot().items

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is GarraDexItem.DateHeader) TYPE_HEADER else TYPE_EVENT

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
            is GarraDexItem.DateHeader -> (holder as DateHeaderViewHolder).bind(item)
            is GarraDexItem.EventItem -> (holder as CalendarEventViewHolder).bind(item, this)
            null -> Unit
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_EVENT = 1

        val DIFF = object : DiffUtil.ItemCallback<GarraDexItem>() {
            override fun areItemsTheSame(oldItem: GarraDexItem, newItem: GarraDexItem): Boolean = when {
                oldItem is GarraDexItem.EventItem && newItem is GarraDexItem.EventItem -> oldItem.event.id == newItem.event.id
                oldItem is GarraDexItem.DateHeader && newItem is GarraDexItem.DateHeader -> oldItem.date == newItem.date
                else -> false
            }

            override fun areContentsTheSame(oldItem: GarraDexItem, newItem: GarraDexItem): Boolean = when {
                oldItem is GarraDexItem.EventItem && newItem is GarraDexItem.EventItem ->
                    oldItem.event == newItem.event && oldItem.isDescriptionExpanded == newItem.isDescriptionExpanded
                else -> areItemsTheSame(oldItem, newItem)
            }
        }
    }
}
