/*
 * Shows a bottom sheet for picking a trading app for the account passed in the arguments, then
 * makes sure the account exists on the trading server and starts trading. onCreateView first tries
 * to pick the app without asking, using findTradingApp. If that finds an app, selectPlatform runs
 * at once and no view is returned. Otherwise one item per app is inflated and tagged with its
 * label, and onViewCreated wires clicks by that tag. selectPlatform logs, selects the account on
 * the screen model, and routes each app through tryCreateAccount, handleAccountCreated and
 * showPlatformDialog before dismissing.
 */
package app.dialogs

import analytics.Analytics
import analytics.TradingEvent
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseBottomSheetFragment
import app.base.ProfileView
import app.prefs.UserPreferences
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmActivity
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.ui.binding.ImageTextItemBinding
import app.ui.binding.SelectPlatformBinding
import app.util2.AppConfig2
import app.util2.TradingAppLauncher
import app.viewmodel.ClearedViewModelHolder
import app.util2.getAppsForPlatform
import app.util2.getIcon
import app.util2.getLabel
import app.util2.setEnabledWithAlpha
import app.util2.showFragmentInActivity
import app.util2.showSnackbarWithOk
import com.lanrevex.App
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.model.AccountOnServerCreatedAnswer
import com.lanrevex.network.api.models.trading_account.BaseAccount
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.AppViewModelImpl
import kotlin.reflect.safeCast
import org.koin.android.ext.android.inject

abstract class AbstractSelectPlatformBottomDialog : BaseBottomSheetFragment(),
    CoroutineLauncher by DefaultCoroutineSupport() {

    /**
     * Read lazily from the "account" argument: API 33 and above use the typed getSerializable
     * overload, older versions cast. It throws if the argument is missing or is not a
     * TradingAccount, so any access needs arguments like those set by newInstance.
     */
    val tradingAccount: TradingAccount by lazy {
        val bundle = requireArguments()
        val account = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable("account", TradingAccount::class.java)
        } else {
            bundle.getSerializable("account") as? TradingAccount
        }
        account ?: throw IllegalArgumentException(
            "No trading account was passed"
        )
    }

    val platform: Platform by lazy { tradingAccount.accountPlatform() }
    val apiHelper: ApiHelper by inject()
    private val viewModelHolder: ClearedViewModelHolder by inject()

    /** The app's screen model, which keeps the selected trading account. */
    private val screen: AppViewModelImpl? get() = viewModelHolder.getViewModel()
    /**
     * Non-null only after bindView has run, so this is read only on paths that inflate the layout;
     * the !! throws otherwise.
     */
    val binding get() = getBinding()!! as SelectPlatformBinding

    fun findTradingApp(): TradingApp? {
        val apps = TradingApp.getAppsForPlatform(platform)
        // With exactly one app for the platform there is nothing to choose. With several, a stored
        // choice is used only if isAvailableOnDevice accepts it; otherwise null makes onCreateView
        // show the picker.
        return if (apps.size == 1) {
            apps[0]
        } else {
            UserPreferences.platformStore.getAppFor(platform)
                ?.takeIf { isAvailableOnDevice(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Returning null gives the fragment no view, so onViewCreated is not called and its tag
        // lookups never run against a missing layout.
        findTradingApp()?.let { selectPlatform(it); return null }

        val inflatedBinding = SelectPlatformBinding.inflate(inflater, container, false)
        // The binding must be stored before the binding getter below reads the container.
        bindView(inflatedBinding)

        val layout = binding.tradingAppContainer
        val buttons = TradingApp.getAppsForPlatform(platform).map { app ->
            buildItemView(app, inflater, container)
        }
        buttons.forEach { layout.addView(it) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Item views are tagged with their app's label in buildItemView
        TradingApp.getAppsForPlatform(platform).forEach { app ->
            view.findViewWithTag<View>(app.label).setOnClickListener {
                rememberIfChecked(app)
                selectPlatform(app)
                logPlatformSelected(app)
            }
        }
        // performClick toggles the checkbox as a real tap would, so the setup button changes the
        // same state that rememberIfChecked reads.
        binding.setupButton.setOnClickListener { binding.checkBox.performClick() }
    }

    fun logPlatformSelected(app: TradingApp) {
        Analytics.trackEvent(TradingEvent.TradingAppSelected(app))
    }

    fun logTradeButton(account: BaseAccount, tradingApp: TradingApp) {
        val accountId = account.accountNumber().toString()
        val accountType = account.accountServer()
        Analytics.logEvent2(
            "trade_button", mapOf(
                "account_id" to accountId, "account_type" to accountType,
                "trading_app" to tradingApp.label
            )
        )
    }

    fun bindView(value: SelectPlatformBinding) {
        setBinding(value)
    }

    fun selectPlatform(app: TradingApp) {
        // Returns without logging or dismissing when the host activity is not an AppActivityImpl.
        if (activity !is AppActivityImpl) return

        logTradeButton(tradingAccount, app)

        screen?.selectAccount(tradingAccount)

        val startTrading: () -> Unit = { TradingAppLauncher.runTrading(tradingAccount, app) }

        // MT4_OTP and OTR launch as soon as the account exists on the server. MT5_WEB also passes
        // through handleAccountCreated, and MT5_APP and MT4_APP pass through showPlatformDialog as
        // well. Any other app only dismisses the sheet.
        when (app) {
            TradingApp.MT4_OTP -> {
                tryCreateAccount { startTrading() }
            }
            TradingApp.MT5_WEB -> {
                tryCreateAccount {
                    handleAccountCreated(it, app) { startTrading() }
                }
            }
            TradingApp.MT5_APP, TradingApp.MT4_APP -> {
                tryCreateAccount {
                    handleAccountCreated(
                        it, app
                    ) { showPlatformDialog(!it, app) { startTrading() } }
                }
            }
            TradingApp.OTR -> {
                tryCreateAccount { startTrading() }
            }
            else -> {}
        }
        // Dismissal happens straight after the when, without waiting for any server call started
        // by tryCreateAccount.
        dismissAllowingStateLoss()
    }

    @SuppressLint("CheckResult")
    fun tryCreateAccount(action: (AccountOnServerCreatedAnswer?) -> Unit) {
        // An account already on the server skips the network call and passes null, which
        // handleAccountCreated treats as created with no password.
        if (tradingAccount.isCreatedOnTradingServer) {
            action(null)
        } else {
            // The progress indicator is shown if the current activity is a BaseMvvmActivity. It is
            // hidden again after the request returns, whether it succeeded or failed. All UI work
            // is posted through launchInScope.
            launchIO {
                launchInScope {
                    val progressView: ProfileView? = BaseMvvmActivity::class.safeCast(App.currentActivity)
                    progressView?.setProgressVisible(true)
                }
                apiHelper.createAccountOnServer(tradingAccount.accountNumber()).onSuccess {
                    launchInScope { action(it) }
                }.onFailure {
                    launchInScope { showErrorSnackbar() }
                }
                launchInScope {
                    val progressView: ProfileView? = BaseMvvmActivity::class.safeCast(App.currentActivity)
                    progressView?.setProgressVisible(false)
                }
            }
        }
    }

    fun handleAccountCreated(
        status: AccountOnServerCreatedAnswer?, app: TradingApp, action: (Boolean) -> Unit
    ) {
        // A null status, as from the early path of tryCreateAccount, counts as created. If the
        // server returned a password, the credentials dialog opens instead of running action, so
        // trading is not started on that path.
        if (status != null && !status.isCreatedOnTradingServer()) {
            showErrorSnackbar()
        } else {
            tradingAccount.markAsCreatedOnTradingServer()
            if (status?.password != null) {
                App.currentActivity!!.showFragmentInActivity(
                    AccountCredentialsDialog.newInstance(
                        tradingAccount, status.password, app, app == TradingApp.MT5_WEB
                    )
                )
            } else {
                action(false)
            }
        }
    }

    fun showPlatformDialog(show: Boolean, app: TradingApp, action: (Boolean) -> Unit) {
        // Help is shown only when both show and the preference are true. Showing it replaces
        // action, so trading is not started on that path.
        if (show && UserPreferences.showExternalTradingHelp) {
            App.currentActivity?.let {
                TradingHelpDialog.newInstance(tradingAccount, app)
                    .show(it.supportFragmentManager, null)
            }
        } else {
            action(false)
        }
    }

    fun rememberIfChecked(app: TradingApp) {
        // The choice is stored only when the checkbox is ticked; findTradingApp reads it the next
        // time the sheet opens.
        if (binding.checkBox.isChecked) UserPreferences.platformStore.selectApp(app)
    }

    private fun showErrorSnackbar() {
        parentFragment?.view?.let { it.showSnackbarWithOk(it.resources.getString(ResourceIds2.txt_error_occurred)) }
    }

    companion object {
        /**
         * True when the app is not in AppConfig2.tradingApps. This one test both marks items in
         * the picker and filters stored choices.
         */
        private fun isAvailableOnDevice(app: TradingApp) = app !in AppConfig2.tradingApps

        private fun Fragment.buildItemView(
            app: TradingApp,
            inflater: LayoutInflater,
            container: ViewGroup?
        ): View {
            val itemBinding = ImageTextItemBinding.inflate(inflater, container, false)
            return itemBinding.root.apply {
                // This label tag is the key onViewCreated uses to find the view and attach its
                // click listener.
                tag = app.label
                itemBinding.name.apply {
                    var text = app.getLabel(context)
                    // Apps that fail isAvailableOnDevice get the not-installed suffix and are
                    // shown disabled with reduced alpha.
                    if (!isAvailableOnDevice(app)) text += (" ${this@buildItemView.getString(ResourceIds2.txt_not_installed)}")
                    this.text = text
                }
                itemBinding.avatar.setImageDrawable(app.getIcon(context))
                setEnabledWithAlpha(isAvailableOnDevice(app))
            }
        }

        fun newInstance(
            tradingAccount: TradingAccount, platformAvailable: Boolean? = null
        ) = ThemedBottomSheetDialog().apply {
            val args = Bundle()
            args.putSerializable("account", tradingAccount)
            // platformAvailable is put in the bundle only when given, so a missing key can be told
            // apart from false.
            if (platformAvailable != null) {
                args.putBoolean("platformAvailable", platformAvailable)
            }
            arguments = args
        }
    }
}
