/*
 * Renders a mixed RecyclerView list of fundamental-analysis cards and see-all rows.
 * getItemViewType turns each sealed model subtype into a resource id, and onCreateViewHolder
 * inflates the matching binding from that id. onBindViewHolder fills only the analysis cards:
 * see-all rows carry no data, so their click handler is set once when the holder is created.
 */
package app.fundamentalanalysis

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.SeeAllItemBinding
import app.ui.binding.TextCardBinding
import resources.R

class FundAnalysisCollectionAdapter(
    private val items: List<FundAnalysisCollectionUIModel>,
    private val onClick: (String) -> Unit,
    private val onClickSeeAll: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class SeeAllViewHolder(
        private val binding: SeeAllItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    /**
     * Resource ids serve as view-type constants, and onCreateViewHolder treats every id other than
     * fund_analysis_view_type as a see-all row.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is FundAnalysisCollectionUIModel.FundAnalysisModel -> {
                R.id.fund_analysis_view_type
            }

            is FundAnalysisCollectionUIModel.SeeAllModel -> {
                R.id.see_all_view_type
            }
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (holder) {
            is FundamentalAnalysisViewHolder -> {
                // The cast holds because this holder type was created from the view type of the
                // item at the same position.
                val item =
                    items[position] as FundAnalysisCollectionUIModel.FundAnalysisModel
                holder.bind(item.item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        if (viewType == R.id.fund_analysis_view_type) {
            val binding =
                TextCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            FundamentalAnalysisViewHolder(
                binding,
                onClick,
            )
        } else {
            val binding =
                SeeAllItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            // onBindViewHolder does nothing for see-all rows, so this is the only place their
            // click is handled.
            binding.seeAllLayout.setOnClickListener {
                onClickSeeAll()
            }
            SeeAllViewHolder(
                binding,
            )
        }
}
