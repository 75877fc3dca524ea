/*
 * Lists filters as rows, each with a title, a tinted icon and a radio button checked when its
 * value equals selectedFilter's. Taps on a row or its radio button both reach onFilterClick with
 * that row's filter. The adapter never changes the selection itself, so callers set selectedFilter
 * and then refresh the rows.
 */
package app.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.transfer.model.FilterCategory.Filter
import app.util2.setImageWithTint
import app.ui.binding.SelectableItemBinding

class FilterAdapter(
    private val onFilterClick: (Filter) -> Unit
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    private var items: List<Filter> = emptyList()

    /**
     * Changing this does not refresh the rows; the radio buttons follow it only after updateItems
     * or another notify call.
     */
    var selectedFilter: Filter? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val itemBinding = SelectableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateItems(newItems: List<Filter>) {
        items = newItems
        // Every row is rebound on each update, with no diffing.
        notifyDataSetChanged()
    }

    inner class FilterViewHolder(private val binding: SelectableItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // A tap while the holder has no adapter position is ignored instead of indexing
                // items with -1.
                val position = adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener
                onFilterClick(items[position])
            }
            // Both click paths lead to one handler; any check the radio button shows after a tap
            // lasts until the row is bound again.
            binding.radioButton.setOnClickListener {
                itemView.callOnClick()
            }
        }

        fun bind(item: Filter) {
            binding.run {
                titleView.setText(item.name)
                imageView.setImageWithTint(item.icon, item.tint)
                // Compares by value, so a selected filter from another list instance still marks
                // the matching row.
                radioButton.isChecked = item.value == selectedFilter?.value
            }
        }

    }

}
