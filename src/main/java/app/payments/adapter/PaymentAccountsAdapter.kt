/*
 * Shows the saved accounts in a RecyclerView with a text filter. setItems fills both the full list
 * and the shown list. The filter builds its result from the full list and replaces only the shown
 * list. A click on a row hands that row's account to the one listener set through
 * setOnItemClickListener.
 */
package app.payments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.lanrevex.model.PaymentAccount

/**
 * The saved payment accounts of the picker, one checkable row each; the row of selectedId is
 * checked. The filter keeps the accounts whose text contains the typed text, ignoring case.
 */
class PaymentAccountsAdapter(
    private val selectedId: Long,
) : RecyclerView.Adapter<PaymentAccountsAdapter.ViewHolder>(), Filterable {

    class ViewHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    private var allItems: List<PaymentAccount> = emptyList()
    /**
     * Positions in onBindViewHolder and getItemCount index this list, not allItems. After
     * filtering it holds a subset of allItems. setItems resets it to the whole list, so it also
     * drops any filter in effect.
     */
    private var shownItems: List<PaymentAccount> = emptyList()
    private var onItemClick: ((PaymentAccount) -> Unit)? = null

    fun setItems(items: List<PaymentAccount>) {
        allItems = items
        shownItems = items
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (PaymentAccount) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val account = shownItems[position]
        holder.view.text = account.account
        // selectedId is fixed at construction, so clicking a row does not move the check. Only the
        // caller can react to the click.
        holder.view.isChecked = account.id == selectedId
        // The listener is read when the click happens, so one set after binding still hears it.
        // With no listener set, a click does nothing.
        holder.view.setOnClickListener { onItemClick?.invoke(account) }
    }

    override fun getItemCount(): Int = shownItems.size

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes "", and every account text contains "", so clearing the
            // filter brings back the full list.
            val text = constraint?.toString().orEmpty()
            val found = allItems.filter { it.account.contains(text, ignoreCase = true) }
            return FilterResults().apply { values = found; count = found.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // If the results are null or their values are not a list, the full list is shown
            // again.
            shownItems = results?.values as? List<PaymentAccount> ?: allItems
            notifyDataSetChanged()
        }
    }
}
