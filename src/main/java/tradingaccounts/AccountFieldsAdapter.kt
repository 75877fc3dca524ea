/*
 * Binds account field items into RecyclerView text rows. Allowed fields show their label and first
 * row value, and all other fields collapse to zero height.
 */
package tradingaccounts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.isAccountFieldAllowed
import app.ui.binding.TextRowBinding
import com.lanrevex.model.AccountFieldsItem

class AccountFieldsAdapter(fields: ArrayList<AccountFieldsItem>) :
    RecyclerView.Adapter<AccountFieldsAdapter.AccountFieldViewHolder>() {

    /**
     * Replacing this list does not notify the adapter by itself.
     */
    var accountFields: ArrayList<AccountFieldsItem> = fields

    inner class AccountFieldViewHolder(val binding: TextRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AccountFieldsItem) {
            // Hidden fields keep their adapter position but take no space, so row indices still
            // match accountFields.
            if (item.isAccountFieldAllowed()) {
                binding.apply {
                    textOne.text = item.label
                    // This is cleared first because a recycled holder would otherwise keep the
                    // previous item's text when rows is null or empty.
                    textTwo.text = ""
                    item.rows?.getOrNull(0)?.let {
                        textTwo.text = it
                    }
                }

                binding.root.apply {
                    // Height is reset on every bind because a recycled view may still be collapsed
                    // to 0 from an earlier hidden field.
                    layoutParams = layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                binding.root.visibility = View.VISIBLE
            } else {
                binding.root.apply {
                    layoutParams = layoutParams.apply {
                        height = 0
                    }
                }
                binding.root.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountFieldViewHolder =
        AccountFieldViewHolder(
            TextRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: AccountFieldViewHolder, position: Int) {
        holder.bind(accountFields[position])
    }

    override fun getItemCount(): Int = accountFields.size
}
