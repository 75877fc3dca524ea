/*
 * Holds a message row for a payment category and shows the category's translate text in it.
 */
package app.payments

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MessageItemBinding
import com.lanrevex.model.Category

class CategoryViewHolder(val binding: MessageItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Category) {
        binding.messageText.text = item.translate
    }
}
