/*
 * Drives an account-creation options screen: it keeps a State of the user's choices, works out
 * which options may be shown from the campaign promotion, the server and the account settings, and
 * pushes the result to the View. applyArgument must run before anything else, because the platform
 * getter, reduceState and the request builder all read the lateinit argument. Every state change
 * goes through setState, which reduces and renders. createAccount turns the state into a
 * CreateAccount, may change the contest nickname first, and then calls the API; a created account
 * is tracked in analytics, refreshed in the accounts store and reported to the view.
 */
package accountcreation

import app.util2.AppConfig2
import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import app.di.DataManager
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.domain.tradingaccounts.model.CampaignContestPromotion
import com.lanrevex.domain.tradingaccounts.model.Promotion
import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.domain.tradingaccounts.model.TradingAccountInfo
import com.lanrevex.model.CreateAccount
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.screens.account.create.AccountCreationException
import app.tradingaccount.TradingAccountsStore
import app.base.BaseScopedPresenter
import app.base.ProfileView
import java.io.Serializable
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.util2.AppConfig
import analytics.Analytics
import org.koin.core.component.inject
import app.viewmodel.ClearedViewModelHolder

class AccountCreationOptionsPresenter constructor(
    private val api: ApiHelper,
    private val dataManager: DataManager,
    private val accountRepository: TradingAccountsStore,
) : BaseScopedPresenter<AccountCreationOptionsPresenter.View>() {

    companion object {
        /**
         * Used by applyArgument when the settings give no predefined demo balance.
         */
        private val DEFAULT_DEMO_BALANCE = 5_000.toBigDecimal()
    }

    /**
     * Injected through Koin; getViewModel may return null, so each use of viewModel is null-safe.
     */
    private val viewModelHolder: ClearedViewModelHolder by inject()

    private val viewModel
        get() = viewModelHolder.getViewModel()

    private lateinit var argument: Argument

    /**
     * The platform the user picked, the first listed until then. An empty list throws.
     */
    private val platform
        get() = state.platform ?: argument.accountInfo.settings.platforms[0]

    /**
     * The first CampaignContestPromotion among the argument's promotions, set in applyArgument;
     * while it is null the contest option is never shown.
     */
    private var campaignPromotion: CampaignContestPromotion? = null

    @VisibleForTesting
    var state: State = State()

    override fun onViewAttached() {
        viewModel?.tabNavigation?.setBarVisible(false)
    }

    /**
     * Changes the contest nickname first when the requested one differs from the profile's
     * or the profile has none.
     */
    @SuppressLint("CheckResult")
    fun createAccount() {
        val account = buildAccountRequest()
        if (shouldChangeNickname(account)) {
            requestAccountCreationWithChangedNickname(account)
        } else {
            requestAccountCreation(account)
        }
    }

    private fun successCreateAccount(account: CreateAccount) {
        // Registration is tracked for a first account even when the response says the account was
        // not created.
        if (argument.isFirstAccount) {
            trackRegistration()
        }
        // A null isCreated is treated like false and reported as an AccountCreationException.
        if (account.isCreated == true) {
            trackAccountCreation(account)

            // The store refresh runs in its own coroutine, so onAccountCreatedSuccess below is
            // called without waiting for it.
            viewModel?.viewModelScope?.launch {
                try {
                    accountRepository.update()
                    // Waits for the first non-null accounts list, then passes the account whose
                    // number matches the new one, or null if none matches, to updateAccount.
                    accountRepository.accountsFlow.filterNotNull().firstOrNull()?.let { accounts ->
                        accountRepository.updateAccount(
                            accounts.firstOrNull { acc ->
                                acc.accountNumber == account.accountNumber()
                            }
                        )
                    }
                } catch (e: Exception) {
                    // Refresh errors reach the view even though it has already been told the
                    // account was created.
                    view?.onError(e)
                }
            }
            view?.onAccountCreatedSuccess(
                isFirstAccount = argument.isFirstAccount,
                account = account
            )
        } else {
            onError(AccountCreationException())
        }
    }

    /**
     * A checked contest box counts only while reduceState keeps it shown; a box that is checked
     * but hidden is ignored.
     */
    private fun State.isContestActive(): Boolean {
        return isContestShowing && isContestChecked
    }

    private fun State.needsFixedRate(): Boolean {
        return isFixedRateShowing && isFixedRateChecked
    }

    private fun shouldChangeNickname(accountRequest: CreateAccount): Boolean {

        val contestNicknameRequest = accountRequest.contestNickname.orEmpty()
        val nickname = dataManager.getCachedUserProfile()?.contestNickname.orEmpty()

        // With the contest active: profile "abc" and request "abc" gives false; profile "abc" and
        // request "xyz" gives true; an empty profile nickname always gives true.
        return state.isContestActive() && (contestNicknameRequest != nickname || nickname.isEmpty())
    }

    private fun buildAccountRequest(): CreateAccount {
        return CreateAccount().apply {
            type = argument.accountInfo.type
            // Qualified with the outer class because CreateAccount has its own platform property;
            // this reads the presenter's platform, the user's pick or the first listed one.
            platform = this@AccountCreationOptionsPresenter.platform.shortLabel
            server = state.server.value
            currency = state.currency
            leverage = state.leverage
            swapFree = state.isSwapFreeChecked
            fixedRate = state.needsFixedRate()
            demoBalance = state.demoBalance
            // Contest fields are sent only while the contest is active; otherwise they are
            // cleared.
            if (state.isContestActive()) {
                campaignContest = true
                contestCode = campaignPromotion?.code
                contestNickname = state.contestNickname
            } else {
                campaignContest = false
                contestCode = null
                contestNickname = null
            }
        }
    }

    /**
     * Passes the busy flag to view.setBlocked: true while a request runs, false once it ends.
     */
    private fun setSwapFreeVisible(isBlocked: Boolean) {
        view?.setBlocked(isBlocked)
    }

    private fun trackAccountCreation(account: CreateAccount) {
        // The same event name serves both real and demo accounts; only the first account after
        // sign-up gets the signup variant.
        val type = when {
            argument.isFirstAccount -> "create_trading_account_from_signup"
            else -> "create_trading_account"
        }
        // Real accounts send the leverage and platform with the main event, plus a separate real
        // event carrying only the login.
        if (account.isReal) {
            Analytics.trackEvent(
                type, mapOf(
                    "account_id" to account.login.toString(),
                    "leverage" to account.leverage.toString(),
                    "mt" to account.platform.toString(),
                    "is_created_on_trading_server" to account.isCreatedOnTradingServer
                )
            )
            Analytics.trackEvent(
                "create_trading_account_real", hashMapOf(
                    "account_id" to account.login.toString()
                )
            )
        } else {
            // Demo accounts send the server and account type with the main event, and the leverage
            // and platform with the demo event.
            Analytics.trackEvent(
                type, mapOf(
                    "account_id" to account.login.toString(),
                    "account_type" to account.server,
                    "type" to argument.accountInfo.type,
                    "is_created_on_trading_server" to account.isCreatedOnTradingServer
                )
            )
            Analytics.trackEvent(
                "create_trading_account_demo", mapOf(
                    "account_id" to account.login.toString(),
                    "leverage" to account.leverage.toString(),
                    "mt" to account.platform.toString(),
                    "is_created_on_trading_server" to account.isCreatedOnTradingServer
                )
            )
        }
    }

    private fun trackRegistration() {
        // If there is no cached profile, Kotlin's toString on null sends the text "null" as the
        // id.
        val id = dataManager.getCachedUserProfile()?.id.toString()
        Analytics.trackEvent(
            "af_complete_registration", mapOf(
                "af_customer_user_id" to id
            )
        )
    }

    @JvmName("renderAndSetState")
    private fun setState(state: State): Unit = renderState(reduceState(state)).also {
        this.state = reduceState(state)
    }

    /**
     * Entry point for changes made on the view: the transform is applied to the current state, and
     * the result is reduced, rendered and stored.
     */
    fun updateState(transform: State.() -> State) = setState(state.transform())

    @SuppressLint("CheckResult")
    private fun requestAccountCreation(account: CreateAccount) {
        launchIO {
            try {
                // The second flowOn(Main) moves the onStart and onCompletion steps onto the main
                // thread. The first flowOn keeps the API flow on IO. Each result reaches the view
                // through launchOnScope.
                api.createAccount(account)
                    .flowOn(Dispatchers.IO)
                    .onStart { launchOnScope { setSwapFreeVisible(true) } }
                    .onCompletion { setSwapFreeVisible(false) }
                    .flowOn(Dispatchers.Main)
                    .collect { created ->
                        launchOnScope { successCreateAccount(created) }
                    }
            } catch (e: Throwable) {
                // Failures thrown by the flow end up here: the view is unblocked and shown the
                // error.
                launchOnScope {
                    setSwapFreeVisible(false)
                    view?.onError(e)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun requestAccountCreationWithChangedNickname(account: CreateAccount) {
        launchIO {
            // The view is blocked before the nickname call and unblocked at the end, whether or
            // not either call threw, because the catch does not rethrow.
            launchOnScope { setSwapFreeVisible(true) }
            try {
                // The outcome of the nickname change is not checked.
                api.changeContestNickname(account.contestNickname.toString())
                // Creation starts only after the nickname call returns; if that call throws, no
                // account is requested.
                api.createAccount(account).collect { created ->
                    launchOnScope { successCreateAccount(created) }
                }
            } catch (e: Throwable) {
                launchOnScope { view?.onError(e) }
            }
            launchOnScope { setSwapFreeVisible(false) }
        }
    }

    private fun renderState(state: State) {
        // The != true check treats a missing profile or a null nickname as empty, so a nickname is
        // then required.
        val isNicknameRequired = state.isContestActive() &&
                dataManager.getCachedUserProfile()?.contestNickname?.isNotEmpty() != true
        view?.setSwapFreeVisible(state.isSwapFreeShowing)
        view?.setFixedRateVisible(state.isFixedRateShowing)
        view?.setContestVisible(state.isContestShowing)
        view?.setNicknameRequired(isNicknameRequired)
        view?.setDemoBalanceVisible(state.isDemoBalanceShowing)
        view?.setCurrency(state.currency)
    }

    private fun reduceState(state: State): State {
        // Example: on a DEMO server the fixed-rate option is hidden, so needsFixedRate is false
        // even if the box was checked.
        val isFixedRateShowing = argument.accountInfo.settings.fixedRate != null &&
                state.server == Server.REAL

        return state.copy(
            isFixedRateShowing = isFixedRateShowing,
            isContestShowing = campaignPromotion?.run {
                platform in platforms && state.server in servers
            } ?: false,
            isDemoBalanceShowing = state.server == Server.DEMO
        )
    }

    private fun onError(throwable: Throwable) {
        view?.onError(throwable)
    }

    fun applyArgument(argument: Serializable) {
        // Throws ClassCastException for any other type; after the cast, argument is smart-cast to
        // Argument.
        argument as Argument
        // The contest box starts as the campaign sets it; a later call, for a view made again,
        // keeps the user's choice.
        val isFirstCall = !this::argument.isInitialized
        this.argument = argument
        campaignPromotion = argument.promotions.filterIsInstance<CampaignContestPromotion>().firstOrNull()

        val settings = argument.accountInfo.settings
        // The default server is used if the settings offer it, otherwise the first listed one; an
        // empty servers list throws.
        val server = if (settings.servers.contains(argument.defaultServer)) {
            argument.defaultServer
        } else settings.servers[0]
        val leverage = settings.defaultLeverage
        // Swap-free can be checked or shown only when premiumEnabled is on.
        val isSwapFreeChecked = AppConfig2.premiumEnabled
                && settings.defaultSwapFree == TradingAccountInfo.Settings.SwapFree.TRUE
        val isSwapFreeShowing = AppConfig2.premiumEnabled
                && settings.isSwapFreeCustomizable
        val nickname = dataManager.getCachedUserProfile()?.contestNickname.orEmpty()
        val demoBalance = settings.demoPredefinedBalance ?: DEFAULT_DEMO_BALANCE

        setState(
            state.copy(
                server = server,
                leverage = leverage,
                isSwapFreeChecked = isSwapFreeChecked,
                isSwapFreeShowing = isSwapFreeShowing,
                isContestChecked = campaignPromotion?.takeIf { isFirstCall }?.isChecked ?: state.isContestChecked,
                contestNickname = nickname,
                demoBalance = demoBalance
            )
        )

        view?.setAccountType(
            argument.accountInfo.name,
            argument.isFirstAccount
        )

        // state here is the presenter's property, already reduced and stored by setState above.
        view?.showSettings(
            state = state,
            settings = settings,
            campaignContest = campaignPromotion
        )
    }

    /**
     * Defaults apply until applyArgument and updateState fill in the fields; the visibility flags
     * are always recomputed by reduceState.
     */
    data class State(
        val server: Server = Server.REAL,
        val platform: Platform? = null,
        val currency: String = "USD",
        val leverage: Int = 1,
        val isSwapFreeChecked: Boolean = false,
        val isSwapFreeShowing: Boolean = false,
        val isFixedRateShowing: Boolean = false,
        val isFixedRateChecked: Boolean = false,
        val isContestShowing: Boolean = false,
        val isContestChecked: Boolean = true,
        val contestNickname: String = "",
        val isDemoBalanceShowing: Boolean = false,
        val demoBalance: BigDecimal = BigDecimal.ZERO
    ) : Serializable

    /**
     * Passed in as a Serializable and cast in applyArgument; settings.platforms and
     * settings.servers must not be empty.
     */
    data class Argument(
        val accountInfo: TradingAccountInfo.Type,
        val promotions: List<Promotion>,
        val defaultServer: Server,
        val isFirstAccount: Boolean
    ) : Serializable {
        /** The client agreements are signed for a real account only. */
        fun hasAgreements(): Boolean = defaultServer == Server.REAL
    }

    /**
     * The screen that this presenter drives; all calls to it go through the nullable view.
     */
    interface View : ProfileView {

        fun setAccountType(accountTypeName: String, isFirstAccount: Boolean)

        fun showSettings(
            state: State,
            settings: TradingAccountInfo.Settings,
            campaignContest: CampaignContestPromotion?
        )

        fun setCurrency(currency: String)

        fun setSwapFreeVisible(isEnabled: Boolean)

        fun setFixedRateVisible(isEnabled: Boolean)

        fun setContestVisible(isEnabled: Boolean)

        fun setDemoBalanceVisible(isEnabled: Boolean)

        fun setNicknameRequired(isEnabled: Boolean)

        fun onAccountCreatedSuccess(isFirstAccount: Boolean, account: CreateAccount)

        /**
         * Called with true while a creation request runs and with false when it ends.
         */
        fun setBlocked(isBlocked: Boolean)
    }
}
