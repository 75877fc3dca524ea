/*
 * RecyclerView adapter for the accounts screen: each card shows platform, number, balance, account
 * type, contest round and state, a disabled-status badge, and deposit, trade and enable buttons.
 * Clicks go to OnAccountActionListener, and a tap on the card also stores the account in
 * DataManager. The list is replaced only through sortAccounts, which orders it with
 * SelectedAccountComparator for the current selection; setSelectedAccount re-sorts the same list
 * so the highlighted background follows. updateBalance edits balances in place and refreshes only
 * the changed rows.
 */
package app.accounts.ui

import app.util2.formatPriceWithPrefix
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.di.DataManager
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.ui.binding.TempAccountCardBinding
import app.util2.ContestResources
import app.util2.PlatformResources
import app.util2.TradingAppLauncher
import app.util2.UiUtils
import app.util2.createLazy
import app.util2.getDrawable
import accounts.SelectedAccountComparator
import com.lanrevex.model.getAccountTypeIconByLabel
import com.lanrevex.network.api.models.trading_account.ContestStatus
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.TradingAccountDisabledStatus

class TradingAccountListAdapter(
    private val dataManager: DataManager,
    private val listener: OnAccountActionListener,
) : RecyclerView.Adapter<TradingAccountListAdapter.AccountItemViewHolder>(){
    private var accounts: List<TradingAccount> = listOf()
    private var selectedAccount: TradingAccount? = null
    /**
     * Formatter for the status badge colors and message, read on every bindStatus call.
     */
    private val statusStyle by createLazy {
        DisabledStatusFormatter()
    }

    interface OnAccountActionListener {
        fun onEnableClick(account: TradingAccount)
        fun onDetailsClick(account: TradingAccount)
        fun onDepositClick(account: TradingAccount)
        fun onTradeClick(account: TradingAccount)
    }

    /**
     * The init block routes deposit, trade and card clicks to onClick, but bind then gives the
     * card and the deposit button their own lambdas, so after binding onClick still receives trade
     * clicks.
     */
    open inner class AccountItemViewHolder(
        private val binding: TempAccountCardBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.btnDeposit.setOnClickListener(this)
            binding.btnTrade.setOnClickListener(this)
            binding.root.setOnClickListener(this)
        }

        fun bind(account: TradingAccount) {
            val platformIconId =
                with(PlatformResources) { account.platform.getPlatformIconRes(false) }
            binding.platformIcon.setImageDrawable(ContextCompat.getDrawable(binding.platformIcon.context, platformIconId))
            binding.accountNumberText.setText(account.accountNumber.toString())
            binding.balanceText.text = TradingAppLauncher.balanceOrZero(account.balance.toString()).toDouble()
                .formatPriceWithPrefix(account.currency)

            // Contest status starts hidden on each bind and is shown below for a non-active round
            // or a ban, so recycled cards do not keep an old status.
            binding.tvContestStatus.isVisible = false
            binding.btnTrade.isVisible = account.canGoToTrade()
            binding.btnDeposit.isVisible = account.canDepositOrTopUp()

            if (account.label == "Contest" && account.contestRoundStatus != ContestStatus.Active.status) {
                binding.tvContestStatus.isVisible = true

                // Compared as strings: Finished and NotYetStarted get their messages, and any
                // other non-active status shows the line with empty text.
                binding.tvContestStatus.text = when(account.contestRoundStatus.toString()) {
                    ContestStatus.Finished.status -> context.getString(StringIds.contestFinished)
                    ContestStatus.NotYetStarted.status -> context.getString(StringIds.contestNotYetStarted)
                    else -> ""
                }
            }

            // Only the Demo label reads as demo; every other label, Contest included, shows the
            // live account text.
            binding.accountTypeText.text =
                if (account.label == "Demo") binding.accountTypeText.context.getString(
                    StringIds.demoAccount
                ) else binding.accountTypeText.context.getString(StringIds.liveAccount)

            val accountTypeIconByLabel: Int = account.getAccountTypeIconByLabel()

            binding.accountTypeIcon.setImageDrawable(context.getDrawable(accountTypeIconByLabel))

            binding.tvRound.isVisible = account.label == "Contest"

            if (account.label == "Contest") {
                val contestDescription = context.getString(ContestResources.getContestDescriptionRes(account.contestCode))
                binding.tvRound.text = "$contestDescription ${account.contestRoundNumber}"

                // Compared with true, so a null flag counts as not banned; the ban message
                // replaces any round status text set above.
                if (account.isBannedInContest == true) {
                    binding.tvContestStatus.isVisible = true
                    binding.tvContestStatus.text = binding.tvContestStatus.context.getString(StringIds.contestBanned)
                }
            }

            // Selection is matched by account number, so a different instance of the same account
            // still gets the selected background.
            binding.root.background = getDrawable(binding.root, if (isSelected(account))
                DrawableIds.selectedBackground
            else
                DrawableIds.defaultBackground
            )

            bindStatus(account)

            binding.ivContest.isVisible = isContestAccount(account)

            // Disabled accounts dim both the info and balance blocks to half opacity.
            binding.infoLayout.alpha = if (account.isDisabled) 0.5f else 1f
            binding.balanceLayout.alpha = if (!account.isDisabled) 1f else 0.5f

            // Слушатель для обычного нажатия
            binding.root.setOnClickListener { view ->
                onItemClick(account, view)
            }

            // Слушатель для кнопки депозита
            binding.btnDeposit.setOnClickListener { view ->
                onDepositButtonClick(account, view)
            }

            binding.btnEnable.isVisible = account.canEnable()

            // Слушатель для кнопки enable
            binding.btnEnable.setOnClickListener { view ->
                onEnableButtonClick(account, view)

            }

            // Runs after every visibility above is set; the button row hides when none of its four
            // children shows.
            binding.llButtons.isVisible = binding.btnTrade.isVisible || binding.btnEnable.isVisible ||
                    binding.btnDeposit.isVisible || binding.tvContestStatus.isVisible
        }

        private fun onItemClick(account: TradingAccount, view: View) {
            // The account is stored in DataManager before the listener hears of it, so the handler
            // can read it from there.
            dataManager.tradingAccount = account
            listener.onTradeClick(account)
        }

        private fun onDepositButtonClick(account: TradingAccount, view: View) {
            listener.onDepositClick(account)
        }

        private fun onEnableButtonClick(account: TradingAccount, view: View) {
            listener.onEnableClick(account)
        }

        private val context: Context get() = binding.root.context

        private fun bindStatus(account: TradingAccount) {
            // The badge hides for NONE, yet the formatter's colors and message are still applied
            // for that status.
            binding.lStatus.isVisible = account.disabledStatusEnum != TradingAccountDisabledStatus.NONE
            val backgroundColor = statusStyle.getStatusIconColor(context, account.disabledStatusEnum)
            binding.lStatus.backgroundTintList = ColorStateList.valueOf(backgroundColor)

            val textColor = statusStyle.getStatusBadgeColor(context, account.disabledStatusEnum)
            binding.statusText.setTextColor(textColor)
            val message = statusStyle.getStatusMessage(context, account.disabledStatusEnum)
            binding.statusText.text = message
        }

        override fun onClick(view: View?) {
            val position = bindingAdapterPosition
            // A holder being removed or not yet laid out has no position; getOrNull also ignores
            // positions past the current list.
            if (position == RecyclerView.NO_POSITION) return
            val account = accounts.getOrNull(position) ?: return

            when(view?.id) {
                // Only the details and enable ids are handled here; clicks from other views fall
                // through with no action.
                ResourceIds.detailsButton -> listener.onDetailsClick(account)
                ResourceIds.enableButton -> listener.onEnableClick(account)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TempAccountCardBinding.inflate(inflater, parent, false)
        return AccountItemViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AccountItemViewHolder, position: Int) {
        val account = accounts[position]
        holder.bind(account)
    }

    override fun getItemCount(): Int = accounts.size

    fun sortAccounts(listAcc: List<TradingAccount>) {
        // Replaces the list with a sorted copy and redraws every row; the comparator is built from
        // the selection at call time.
        accounts = listAcc.sortedWith(SelectedAccountComparator(selectedAccount))
        notifyDataSetChanged()
    }

    fun setSelectedAccount(selectedAccount: TradingAccount?) {
        this.selectedAccount = selectedAccount
        // Re-sorts the current rows rather than new data, so order and selected backgrounds
        // refresh together.
        sortAccounts(accounts)
    }

    private fun isSelected(account: TradingAccount): Boolean {
        // With no selection, null is compared with a number, so no account counts as selected.
        return selectedAccount?.accountNumber == account.accountNumber
    }

    private fun isContestAccount(account: TradingAccount): Boolean {
        return account.isReal && (account.isSuperchargedContest || account.isCampaignContest)
    }

    fun updateBalance(accountNumber: Long, newBalance: Double) {
        // newBalance is added to the stored balance, for example 100.0 plus 25.5 gives 125.5, and
        // each row with that number is redrawn; the TradingAccount object itself is changed.
        accounts.forEachIndexed { index, tradingAccount ->
            if (tradingAccount.accountNumber == accountNumber) {
                tradingAccount.balance += newBalance
                notifyItemChanged(index)
            }
        }
    }

    companion object
}
