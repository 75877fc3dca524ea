/*
 * Feeds paged TechnicalAnalysis items into view holders and gives each holder the click callback
 * from the fragment. The diff callback matches items by id and compares their contents with
 * equals, so an item whose fields change is rebound in place.
 */
package app.technicalanalysis

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.TechAnalysisItemBinding
import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis

@Suppress("FunctionName")
internal class TechnicalAnalysisAdapter(
    private val onClick: (String) -> Unit
) : PagingDataAdapter<TechnicalAnalysis, TechAnalysisViewHolder>(TechAnalysisDiffCallback) {

    override fun onBindViewHolder(holder: TechAnalysisViewHolder, position: Int) {
        // getItem returns null for placeholder positions, and those holders are left unbound.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TechAnalysisViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TechAnalysisItemBinding.inflate(inflater, parent, false)

        // The width is forced to match the parent, while the height set in the inflated layout is
        // kept.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            binding.root.layoutParams.height
        )

        binding.root.run {
            this.layoutParams = layoutParams
            elevation = 0f
        }

        return TechAnalysisViewHolder(binding, onClick)
    }

    companion object {
        private object TechAnalysisDiffCallback : DiffUtil.ItemCallback<TechnicalAnalysis>() {
            override fun areItemsTheSame(oldItem: TechnicalAnalysis, newItem: TechnicalAnalysis): Boolean {
                // Matching on id lets DiffUtil treat an edited item as the same row rather than a
                // removal plus an insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: TechnicalAnalysis, newItem: TechnicalAnalysis): Boolean {
                // Uses the model's equals; any difference triggers a rebind of that row.
                return oldItem == newItem
            }
        }
    }
}
