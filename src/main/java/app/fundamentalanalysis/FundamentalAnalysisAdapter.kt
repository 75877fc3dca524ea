/*
 * Binds paged FundamentalAnalysis items to text-card rows and reports clicks through the callback
 * passed in. DiffUtil treats items with equal id as the same row and rebinds that row only when
 * the two objects differ by equals.
 */
package app.fundamentalanalysis

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import app.ui.binding.TextCardBinding
import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis

internal class FundamentalAnalysisAdapter(
    private val onClick: (analysisId: String) -> Unit
) : PagingDataAdapter<FundamentalAnalysis, FundamentalAnalysisViewHolder>(DiffCallback) {

    override fun onBindViewHolder(holder: FundamentalAnalysisViewHolder, position: Int) {
        // getItem returns null for placeholders, and those rows are left unbound.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundamentalAnalysisViewHolder {
        val binding = TextCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Width is forced to match the parent while the height from the inflated layout is kept;
        // inflating with the parent and attachToRoot false is what gives the root layout params to
        // read here.
        binding.root.layoutParams =
            FrameLayout.LayoutParams(MATCH_PARENT, binding.root.layoutParams.height)
        binding.root.elevation = 0f
        return FundamentalAnalysisViewHolder(binding, onClick)
    }

    companion object {
        private object DiffCallback : DiffUtil.ItemCallback<FundamentalAnalysis>() {
            override fun areItemsTheSame(oldItem: FundamentalAnalysis, newItem: FundamentalAnalysis):
                    Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: FundamentalAnalysis, newItem: FundamentalAnalysis):
                    Boolean = oldItem == newItem
        }
    }
}
