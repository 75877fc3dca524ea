/*
 * Fills one account summary card from a TradingAccount: type and platform icons, balance, number,
 * contest round label and contest badge, then a status footer. The footer's visibility, text,
 * colors and opacity are chosen together in one when over the disabled status and unpacked from a
 * Tuple5, so every status sets all five values. Each bind overwrites every view it touches, which
 * keeps a recycled holder from showing a previous account's state.
 */
package app.accounts.ui

import app.util2.formatPriceWithPrefix
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DimenIds
import app.resources2.StringIds
import app.ui.binding.ConstraintCardBinding
import app.util2.ContestResources
import app.util2.PlatformResources
import app.util2.Tuple5
import app.util2.TradingAppLauncher
import app.util2.UiUtils
import com.lanrevex.model.getAccountTypeIconByLabel
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.TradingAccountDisabledStatus

class AccountSummaryViewHolder(private val binding: ConstraintCardBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(tradingAccount: TradingAccount) {
        val context = binding.root.context

        val accountTypeIconByLabel = tradingAccount.getAccountTypeIconByLabel()
        binding.imageView.setImageResource(accountTypeIconByLabel)

        // The platform icon is looked up inside the PlatformResources scope with false as its
        // argument, and the icon view is made visible on every bind.
        val platformIconId = with(PlatformResources) { tradingAccount.platform.getPlatformIconRes(false) }
        binding.thirdImageView.setImageDrawable(ContextCompat.getDrawable(context, platformIconId))
        binding.thirdImageView.isVisible = true
        binding.subtitleView.text = TradingAppLauncher.balanceOrZero(tradingAccount.balance.toString()).toDouble()
            .formatPriceWithPrefix(tradingAccount.currency)
        binding.titleView.text = tradingAccount.accountNumber.toString()

        // The round label shows only for demo contests, but its text is built for every account,
        // so the contest description lookup runs even when the label stays hidden.
        binding.tvRound.isVisible = tradingAccount.isDemoContest
        val contestDescription = context.getString(ContestResources.getContestDescriptionRes(tradingAccount.contestCode))
        binding.tvRound.text = "$contestDescription ${tradingAccount.contestRoundNumber}"

        binding.ivContest.isVisible = tradingAccount.isContestAccount()

        // The when has no else branch, so a new disabled status will not compile until it gets its
        // own footer values here.
        val (showFooter, footerText, footerTextColor, footerBackgroundColor, opacity) = when(tradingAccount.disabledStatusEnum) {
            // NONE hides the footer; the zero colors and null text are still applied below,
            // clearing whatever a recycled card showed.
            TradingAccountDisabledStatus.NONE -> Tuple5(
                false,
                null,
                0,
                0,
                1.0f
            )
            // These three statuses share the disabled message and dim the footer to half opacity.
            TradingAccountDisabledStatus.CLOSED,
            TradingAccountDisabledStatus.FROZEN,
            TradingAccountDisabledStatus.BANK_CARD_REJECTED -> {
                val backgroundColor = ContextCompat.getColor(context, DimenIds.statusBackground)
                val textColor = ContextCompat.getColor(context, DimenIds.statusText)
                val message = context.getString(StringIds.accountDisabled)
                Tuple5(
                    true,
                    message,
                    textColor,
                    backgroundColor,
                    0.5f
                )
            }
            // INACTIVE uses the same colors but its own message and full opacity.
            TradingAccountDisabledStatus.INACTIVE -> {
                val backgroundColor = ContextCompat.getColor(context, DimenIds.statusBackground)
                val textColor = ContextCompat.getColor(context, DimenIds.statusText)
                val message = context.getString(StringIds.accountInactive)
                Tuple5(
                    true,
                    message,
                    textColor,
                    backgroundColor,
                    1.0f
                )
            }
        }

        binding.lStatus.isVisible = showFooter

        binding.lStatus.backgroundTintList = ColorStateList.valueOf(footerBackgroundColor)
        // Opacity applies to the whole status layout, for example 0.5f for a frozen account.
        binding.lStatus.alpha = opacity

        binding.footerView.setTextColor(footerTextColor)
        binding.footerView.text = footerText
    }

    /**
     * Counts as a contest account only when real and either supercharged or campaign; demo
     * contests are shown through the round label instead.
     */
    private fun TradingAccount.isContestAccount(): Boolean {
        return isReal && (isSuperchargedContest || isCampaignContest)
    }
}
