/*
 * Shows trading accounts as cards in a RecyclerView, binding each one through
 * AccountSummaryViewHolder. The list can be swapped whole with setAccounts, or one account's
 * balance can be adjusted in place with updateBalance, which redraws only the changed rows.
 */
package app.accounts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintCardBinding
import com.lanrevex.network.api.models.trading_account.TradingAccount

class TradingAccountsAdapter(
    accountsList: List<TradingAccount>
) : RecyclerView.Adapter<AccountSummaryViewHolder>() {

    /**
     * Holds the list object as given, with no copy made here, and setAccounts replaces it whole.
     */
    private var accounts = accountsList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountSummaryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ConstraintCardBinding.inflate(inflater, parent, false)
        return AccountSummaryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AccountSummaryViewHolder, position: Int) {
        val account = accounts[position]
        holder.bind(account)
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    fun setAccounts(newAccounts: List<TradingAccount>) {
        this.accounts = newAccounts
        // Does a full refresh, since the new list may differ in size and order from the old one.
        notifyDataSetChanged()
    }

    /**
     * Adds the amount to every account with that number. For example, a balance of 100.0 with an
     * amount of -25.0 leaves 75.0. Each match is redrawn by its own index, and no match changes
     * nothing.
     */
    fun updateBalance(accountId: Long, amount: Double) {
        accounts.forEachIndexed { index, account ->
            if (account.accountNumber == accountId) {
                account.balance = account.balance + amount
                notifyItemChanged(index)
            }
        }
    }
}
