/*
 * Shows a list of bonuses, one row each, with each title parsed as HTML and each row clickable.
 * The adapter takes a list through ListAdapter submission and compares old and new entries with
 * DIFF_CALLBACK. For each position it binds an inflated ImageTextBinding through BonusViewHolder.
 * A tap on a row's content view passes that row's bonus to the listener given to the constructor.
 */
package app.education.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ImageTextBinding

import com.lanrevex.network.api.models.education.Bonuses

import androidx.core.text.HtmlCompat

class BonusesAdapter(
    private val listener: BonusClickListener
) : ListAdapter<Bonuses, BonusesAdapter.BonusViewHolder>(DIFF_CALLBACK) {

    fun interface BonusClickListener {
        fun onBonusClick(bonus: Bonuses)
    }

    companion object {
        /**
         * Both checks use plain equality, so a bonus whose fields change counts as a new item, not
         * an updated one.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Bonuses>() {
            override fun areItemsTheSame(oldItem: Bonuses, newItem: Bonuses): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Bonuses, newItem: Bonuses): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class BonusViewHolder(
        private val binding: ImageTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bonus: Bonuses) {
            binding.apply {
                // A null title sets the text to null, which shows an empty subtitle. Legacy mode
                // separates HTML block elements with blank lines.
                subtitleText.text = bonus.title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                // The lambda captures the bonus from this bind call, so a recycled row reports the
                // bonus it now shows.
                content.setOnClickListener { listener.onBonusClick(bonus) }
            }
        }
    }

    override fun onBindViewHolder(holder: BonusViewHolder, position: Int) {
        getItem(position)?.let { item ->
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusViewHolder {
        return BonusViewHolder(
            ImageTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
