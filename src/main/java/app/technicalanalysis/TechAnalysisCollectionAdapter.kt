/*
 * Shows technical-analysis rows, and any see-all entry in the list, in a RecyclerView.
 * getItemViewType maps each model subclass to a view type, onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder fills only analysis rows. The see-all click is wired once,
 * when its holder is created.
 */
package app.technicalanalysis

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SeeAllItemBinding
import app.ui.binding.TechAnalysisItemBinding
import app.resources2.Id

internal class TechAnalysisCollectionAdapter(
    private val items: List<TechAnalysisCollectionUIModel>,
    private val onClick: (String) -> Unit,
    private val onClickSeeAll: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when covers every subclass of the sealed model, so adding a subclass forces a new
        // view type here.
        return when (items[position]) {
            is TechAnalysisCollectionUIModel.SeeAllModel -> Id.PagedSeeAll
            is TechAnalysisCollectionUIModel.TechAnalysisModel -> Id.PagedItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than Id.PagedItem gets the see-all layout.
        return when (viewType) {
            Id.PagedItem -> {
                val binding: TechAnalysisItemBinding =
                    TechAnalysisItemBinding.inflate(LayoutInflater.from(parent.context), parent,
                        false)
                TechAnalysisViewHolder(binding, onClick)
            }
            else -> {
                val binding: SeeAllItemBinding =
                    SeeAllItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The listener takes no position, so a recycled holder needs no rebinding.
                binding.seeAllButton.setOnClickListener {
                    onClickSeeAll()
                }
                SeeAllViewHolder(binding)
            }
        }

    }

    class SeeAllViewHolder(val binding: SeeAllItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * See-all holders are skipped. The cast below holds because only Id.PagedItem creates this
         * holder, and only TechAnalysisModel yields that type.
         */
        if (holder is TechAnalysisViewHolder) {
            val item = items[position]

            (item as TechAnalysisCollectionUIModel.TechAnalysisModel).item.let {
                holder.bind(it)
            }
        }
    }


}
