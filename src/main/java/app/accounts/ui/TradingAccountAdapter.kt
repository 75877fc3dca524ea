/*
 * Base list adapter for picking a trading account, with search by account number. It keeps the
 * full list in allAccounts and the shown list in accounts; AccountFilter reads the full list off
 * the UI thread, and publishResults swaps in the matches and stores the query, which getView then
 * highlights inside each account number. Subclasses supply only the balance binding.
 */
package app.accounts.ui

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.resources2.IdIds
import app.resources2.ResourceIds
import app.resources2.StyleIds
import app.util2.PlatformResources
import app.util2.accountNumberText
import app.util2.isTradingAccountAllowed
import app.util2.setImageWithTint
import com.lanrevex.model.getAccountTypeIconByLabel
import com.lanrevex.network.api.models.trading_account.TradingAccount
import ui.text.span.TypefaceSpan

abstract class TradingAccountAdapter : BaseAdapter(), Filterable {
    private var accounts = ArrayList<TradingAccount>()
    /**
     * Full unfiltered list; both lists are changed under this lock because filtering reads this
     * one on a worker thread.
     */
    private val allAccounts = ArrayList<TradingAccount>()
    /**
     * getFilter returns this when it is set and otherwise a fresh AccountFilter.
     */
    private var cachedFilter: AccountFilter? = null
    /**
     * Constraint of the last published filter; empty means no highlight.
     */
    private var query: String = ""

    fun updateAccounts(answer: List<TradingAccount>?) {
        // A null list is ignored, leaving the current rows. A new list resets both lists, dropping
        // any filtered view, while query is kept, so highlights persist.
        if (answer == null) return

        synchronized(allAccounts) {
            accounts.clear()
            allAccounts.clear()
            accounts.addAll(answer)
            allAccounts.addAll(answer)
        }
        notifyDataSetChanged()
    }

    override fun getItem(position: Int) = accounts[position]

    override fun getCount() = accounts.size

    override fun getFilter(): Filter = cachedFilter ?: AccountFilter()

    override fun getItemId(position: Int) = position.toLong()

    abstract fun bindBalance(views: View?, item: TradingAccount)

    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(
            parent?.context
        ).inflate(
            IdIds.accountItemLayout,
            parent,
            false
        )

        val item = getItem(position)

        val platformDrawableId = with(PlatformResources) { item.accountPlatform().getPlatformIconRes(false) }

        view.findViewById<ImageView>(ResourceIds.accountTypeIcon)
            ?.setImageWithTint(item.getAccountTypeIconByLabel(), null)
        view.findViewById<ImageView>(ResourceIds.platformIcon)
            ?.setImageResource(platformDrawableId)

        bindBalance(view, item)

        val accountNumber = item.accountNumber.toString()

        // Example: number 5012345 with query 234 gives indexOf 3, so the highlightFont span covers
        // indices 3 until 6; only the first match is styled. Matching uses the raw accountNumber,
        // while the else path shows accountNumberText.
        if (item.isTradingAccountAllowed() && query.isNotEmpty() && (accountNumber.indexOf(query) >= 0)) {
            val typeface = ResourcesCompat.getFont(
                view.context,
                StyleIds.highlightFont
            )

            val ssb = SpannableStringBuilder(accountNumber)

            ssb.setSpan(
                TypefaceSpan(typeface),
                accountNumber.indexOf(query),
                accountNumber.indexOf(query) + query.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            view.findViewById<TextView>(ResourceIds.accountNumberView)?.text = ssb
        } else {
            view.findViewById<TextView>(ResourceIds.accountNumberView)?.text = item.accountNumberText()
        }


        return view
    }

    inner class AccountFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            val filteredList = ArrayList<TradingAccount>()

            val acc = synchronized(allAccounts) {
                // Matches the constraint anywhere in accountNumberText; the copy made inside the
                // lock lets publishResults replace accounts without touching allAccounts.
                allAccounts.filter {
                    it.accountNumberText().contains(constraint.toString())
                }
            }
            filteredList.addAll(acc)

            filterResults.count = filteredList.size
            filterResults.values = filteredList

            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // publishResults runs on the UI thread, so the list swap, the new query and the
            // refresh happen together before the next getView.
            accounts = results.values as ArrayList<TradingAccount>
            query = constraint.toString()
            notifyDataSetChanged()
        }
    }
}
