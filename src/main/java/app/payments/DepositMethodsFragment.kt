/*
 * Abstract deposit screen that shows payment methods through an IndiaCashBankView and sets the
 * buttons offered by the base fragment. Each button first calls setContentFragment with this
 * fragment and then opens the Telegram bot, the trade tab with platform selection, or the main
 * tab. Going back to the main screen runs through popToMainScreen, which calls onUserLoaded on the
 * app view model when one is set.
 */
package app.payments

import app.deposit3.PromoBonusHolder
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.dialogs.ButtonConfig
import app.dialogs.ThemedBottomSheetDialog
import app.resources2.DimenIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.getColorCompat
import app.util2.openTelegramBot
import com.lanrevex.App
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.payments.deposit.banks.IndiaCashBankView

abstract class DepositMethodsFragment : AbstractBasePaymentFragment() {

    override fun createPaymentView(fragment: DepositMethodsFragment,
                                  depositPaymentsAnswer: DepositPaymentsAnswer,
                                  account: TradingAccount?,
                                  promoSources: PromoBonusHolder
    ) = IndiaCashBankView(fragment, depositPaymentsAnswer, account, promoSources)

    fun popToMainScreen() {
        appViewModel?.onUserLoaded(10)
    }

    /**
     * Adds one extra action, which opens the Telegram bot and records a button click analytics
     * event tagged telegram_bot.
     */
    override fun getExtraActions(): Array<ButtonConfig> {
        return arrayOf(
            ButtonConfig(getString(ResourceIds2.telegramBot), click = {
                setContentFragment(this@DepositMethodsFragment)
                requireContext().openTelegramBot()
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "telegram_bot")
            }, textColor = requireContext().getColorCompat(DimenIds.secondaryAction))
        )
    }

    /**
     * popToMainScreen runs as soon as the success buttons are built, before either one is tapped.
     * The start trading button selects the trade tab and shows the platform picker for this
     * account on the current activity.
     */
    override fun createSuccessActions(account: TradingAccount): Array<ButtonConfig> {
        popToMainScreen()

        return arrayOf(
            ButtonConfig(getString(ResourceIds2.startTrading), click = {
                setContentFragment(this@DepositMethodsFragment)
                selectMenuItem(ResourceIds.tradeTab)

                val supportFragmentManager = App.getCurrentActivity()!!.supportFragmentManager
                AbstractSelectPlatformBottomDialog
                    .newInstance(account)
                    .show(supportFragmentManager, ThemedBottomSheetDialog::class.java.simpleName)
            }, textColor = requireContext().getColorCompat(DimenIds.primaryAction)),
            ButtonConfig(getString(ResourceIds2.backToMain), click = {
                setContentFragment(this@DepositMethodsFragment)
                selectMenuItem(ResourceIds.mainTab)
            }, textColor = requireContext().getColorCompat(DimenIds.secondaryAction))
        )
    }

    /**
     * The base behaviour runs first, and only the home path also pops to the main screen.
     */
    override fun openWalletOrHome(isWallet: Boolean) {
        super.openWalletOrHome(isWallet)

        if (!isWallet) {
            popToMainScreen()
        }
    }
}
