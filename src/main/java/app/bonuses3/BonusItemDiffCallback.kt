/*
 * Lets DiffUtil match bonus rows by itemId() and treats a matched row as changed whenever equality
 * fails.
 */
package app.bonuses3

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class BonusItemDiffCallback : DiffUtil.ItemCallback<BonusListItem>() {
    override fun areItemsTheSame(oldItem: BonusListItem, newItem: BonusListItem): Boolean {
        return oldItem.itemId() == newItem.itemId()
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BonusListItem, newItem: BonusListItem): Boolean {
        // Data-class equality compares each subclass's constructor value.
        return oldItem == newItem
    }
}
