/*
 * Screen model for the auto-created trading account page: building it logs a screen view and two
 * account-creation analytics events, and completeSetup hands control to the screen router.
 */
package accountcreated

import analytics.Analytics
import app.screen.BaseScreen
import com.lanrevex.model.AutoCreatedTradingAccount
import app.di.DataManager
import org.koin.core.component.inject

class AccountCreatedViewModel(val account: AutoCreatedTradingAccount): BaseScreen() {
    val tracker2: DataManager by inject()
    override val screenName = "account_autocreated"

    /**
     * Runs once per instance, so both events are sent each time this view model is constructed.
     */
    init {
        analytics.trackScreenEvent(screenName)
        trackAccountCreated(account)
    }

    fun trackAccountCreated(accountInfo: AutoCreatedTradingAccount) {
        Analytics.trackEvent(
            "create_trading_account_from_signup", buildMap {
                // Values go through toString, so a null field would be sent as the text "null".
                put("account_id", accountInfo.accountNumber.toString())
                put("leverage", accountInfo.leverage.toString())
                put("mt", accountInfo.platform.toString())
            })
        Analytics.trackEvent("create_trading_account_real",
            hashMapOf(Pair("account_id", accountInfo.accountNumber.toString())))
    }

    fun completeSetup() {
        screenRouter.onAccountSetupCompleted()
    }
}
