/*
 * Lists trading accounts as clickable rows sorted by balance, largest first. updateAccounts
 * replaces the contents and redraws every row. Each holder paints the platform background, the
 * account number, the balance formatted in the account currency and a type icon. Clicks go back
 * through onAccountClick with the row position and its account.
 */
package tradingaccounts

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.util2.TradingAppLauncher
import app.util2.PlatformResources
import app.util2.accountNumberText
import app.util2.formatPriceWithPrefix
import app.util2.spToPx
import app.util2.setImageWithTint
import app.ui.binding.ImagePairItemBinding
import com.lanrevex.model.getAccountTypeIconByLabel
import com.lanrevex.network.api.models.trading_account.TradingAccount

class TradingAccountsAdapter(
    private val onAccountClick: (position: Int, account: TradingAccount) -> Unit,
) : RecyclerView.Adapter<TradingAccountsAdapter.AccountViewHolder>() {

    var accounts: ArrayList<TradingAccount> = ArrayList()

    /**
     * The input is copied in sorted order, so later changes to the caller's list do not reach the
     * adapter.
     */
    fun updateAccounts(account: List<TradingAccount>) {
        accounts.clear()
        accounts.addAll(account.sortedWith(BalanceDescComparator()))
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(accounts[position])
    }

    override fun getItemCount(): Int = accounts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val binding = ImagePairItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return AccountViewHolder(binding)
    }


    private class BalanceDescComparator : Comparator<TradingAccount> {
        override fun compare(o1: TradingAccount, o2: TradingAccount): Int {
            // Negating both balances reverses the natural order: balances 10 and 5 become -10 and
            // -5, so 10 sorts first.
            return compareValues(-o1.balance, -o2.balance)
        }
    }

    inner class AccountViewHolder(val binding: ImagePairItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TradingAccount) {
            val backgroundColor = with(PlatformResources) { item.accountPlatform().getPlatformBackgroundRes(false) }
            binding.imageSecond.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        backgroundColor
                    )
                )

            }
            binding.titleView.text = item.accountNumberText()
            // The balance passes through its string form into balanceOrZero before formatting,
            // with bigSize set to 20sp converted to pixels.
            binding.subtitleView.text = TradingAppLauncher.balanceOrZero(item.balance.toString()).toDouble()
                .formatPriceWithPrefix(
                    item.currency,
                    bigSize = 20.spToPx(),
                ).toString()

            binding.imageFirst.setImageWithTint(item.getAccountTypeIconByLabel(), null)
        }

        private fun onItemClick(view: View) {
            // bindingAdapterPosition is NO_POSITION while the row is unbound or being removed, so
            // such clicks are ignored instead of indexing accounts.
            bindingAdapterPosition.let { position ->
                if (position != RecyclerView.NO_POSITION) {
                    onAccountClick(position, accounts[position])
                } else {
                    return
                }
            }
        }

        /**
         * The listener is set once per holder, and the position is read at click time, so a reused
         * holder reports its current row.
         */
        init {
            binding.contentLayout.setOnClickListener(::onItemClick)
        }
    }

}
