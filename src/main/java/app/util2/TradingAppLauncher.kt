/*
 * Starts trading platforms and other apps from anywhere in the app. In-app platforms open as
 * fragments through the current AppActivityImpl navigator. External apps start through Android
 * intents, which fall back to the store page or the browser. Coroutine support comes from
 * delegation to DefaultCoroutineSupport: launchIO sends the account to router.updateAccount
 * without waiting before any screen opens. Failures are reported through logger and, for link and
 * mail launches, shown with showSnapMessageWithOk. Analytics events are logged after launches that
 * succeed.
 */
package app.util2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import analytics.Analytics
import app.platform.MainPlatformFragment
import app.platform.WebTradingFragment
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import com.lanrevex.App
import com.lanrevex.R
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.exceptions.AppNotFoundException
import com.lanrevex.network.api.models.trading_account.BaseAccount
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.screens.AppActivityImpl
import kotlinx.coroutines.CoroutineScope

object TradingAppLauncher : CoroutineLauncher by DefaultCoroutineSupport() {

    /**
     * Example: null or "" gives "0", and "12.5" is returned unchanged. A blank string such as " "
     * is not treated as empty.
     */
    fun balanceOrZero(balance: String?): String =
        if (balance.isNullOrEmpty()) "0" else balance

    /**
     * Only MT4 and MT5 map to a package; any other platform throws IllegalStateException through
     * error().
     */
    fun Platform.packageName() = when (this) {
        Platform.MT4 -> "net.metaquotes.metatrader4"
        Platform.MT5 -> "net.metaquotes.metatrader5"
        else -> error("Unknown trading account type")
    }

    fun openTradingApp(platform: Platform) {
        val packageName = platform.packageName()
        // The result is null when the package is not installed or has no launch activity, which is
        // the case that sends the user to the store page.
        val appIntent = App.context.packageManager.getLaunchIntentForPackage(packageName)
        if (appIntent != null) {
            App.context.startActivity(appIntent)
        } else {
            val packageUrl = "https://play.google.com/store/apps/details?id=$packageName"
            openLink(packageUrl)
        }

        // Logged in both branches, so a store-page fallback is recorded under the same event.
        Analytics.logEvent2("open_external_trading_app", mapOf("app_package" to packageName))
    }

    fun openExternalAccount(account: BaseAccount) {
        val type = account.accountPlatform()
        val id = account.accountNumber().toString()
        val server = account.accountServer()
        val appPrefix = when (type) {
            Platform.MT4 -> "metatrader4"
            Platform.MT5 -> "metatrader5"
            else -> ""
        }
        // Without a full deep link, just open the trading app (or its store page)
        if (appPrefix.isEmpty() || id.isEmpty() || server.value.isEmpty())
            // For platforms other than MT4 and MT5 the prefix is empty, so control reaches
            // openTradingApp and its packageName() call.
            return openTradingApp(type)

        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("$appPrefix://account/?login=$id&server=$server")
            // Starting from App.context instead of an activity needs NEW_TASK, since the start may
            // come from a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(App.context, intent, null)

            // Reached only after the intent started. The server object is logged under
            // "account_type".
            val packageName = type.packageName()
            Analytics.logEvent2(
                "open_external_trading_app",
                mapOf("app_package" to packageName, "account_id" to id, "account_type" to server)
            )
        } catch (e: ActivityNotFoundException) {
            // When no installed app handles the scheme, this falls back to the plain launch or the
            // store page.
            openTradingApp(type)
        } catch (e: Exception) {
            // Other failures are only reported; the user sees no message.
            logger.reportError(e, true)
        }
    }

    fun runOtrTrading(
        account: TradingAccount,
        page: CodeEnum,
        preDefinedSymbol: String?,
    ) {
        // Only MT4 and OTR accounts continue; any other platform logs a warning and nothing opens.
        when (account.platform) {
            Platform.MT4 -> runTrading(account, TradingApp.MT4_OTP, page, preDefinedSymbol)
            Platform.OTR -> runTrading(account, TradingApp.OTR, page, preDefinedSymbol)
            else -> Log.w("runOtrTrading", "Wrong account platform ${account.platform}")
        }
    }

    /**
     * Uses the default page and no preset symbol.
     */
    fun launch(account: TradingAccount, app: TradingApp) = runTrading(account, app)

    fun runTrading(
        account: TradingAccount,
        app: TradingApp,
        page: CodeEnum = AppConfig2.defaultEnvironment,
        preDefinedSymbol: String? = null,
    ) {
        // The update runs asynchronously and is not awaited. MT4_OTP and OTR trigger a second
        // update inside showPlatformScreen.
        launchIO { router.updateAccount(account) }
        when (app) {
            TradingApp.MT4_OTP -> showPlatformScreen(account, page, preDefinedSymbol)
            TradingApp.MT5_WEB -> openWebTrading(account)
            TradingApp.MT4_APP,
            TradingApp.MT5_APP -> openExternalAccount(account)
            TradingApp.OTR -> showPlatformScreen(account, page, preDefinedSymbol)
            else -> {}
        }
    }

    fun openWebTrading(account: BaseAccount) {
        // Unlike showPlatformScreen, this throws IllegalArgumentException when no AppActivityImpl
        // navigator is available.
        val activity = requireNotNull(App.navigator as? AppActivityImpl)
        val tradeUrl = AppConfig2.tradeUrl
        val title = activity.getString(R.string.trading_account_octa_mt5_webtrader)
        activity.openFragment(WebTradingFragment.newInstance(account, tradeUrl, title), "Octa MT5 Web Trading")
    }

    fun showPlatformScreen(
        account: TradingAccount,
        page: CodeEnum,
        preDefinedSymbol: String?,
    ) {
        // Returning here skips the fragment, but runTrading has already launched its account
        // update.
        val activity = App.navigator as? AppActivityImpl ?: return
        launchIO { router.updateAccount(account) }
        activity.openFragment(
            MainPlatformFragment.newInstance(page, preDefinedSymbol),
            MainPlatformFragment::class.java.simpleName,
            MainPlatformFragment::class.java.simpleName
        )
    }

    fun openLink(url: String, linkErrorMessage: String? = null) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            browserIntent.data = Uri.parse(url)
            App.context.startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            logger.reportError(AppNotFoundException("Can't open link $url", e))
            val defaultLinkErrorMessage = linkErrorMessage ?: App.context.getString(R.string.error_browser_app_not_found)
            showSnapMessageWithOk(defaultLinkErrorMessage, ToastDuration.LONG, true)
        } catch (e: Throwable) {
            // Any other failure gets the generic message instead.
            logger.reportError(IllegalStateException("Can't open link $url", e))
            val message = App.context.getString(R.string.error_msg_generic)
            showSnapMessageWithOk(message)
        }
    }

    fun openUrl(url: String) = openLink(url)

    fun openMailApp() {
        try {
            // Builds a main-action intent whose selector limits the choice to apps in the email
            // category.
            val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            App.context.startActivity(intent)
            // Logged only when startActivity did not throw.
            Analytics.logEvent2("go_to_mail", null)
        } catch (e: ActivityNotFoundException) {
            logger.reportError(AppNotFoundException("Can't open mail app", e))
            showSnapMessageWithOk(App.context.getString(R.string.error_mail_app_not_found), ToastDuration.LONG, true)
        } catch (e: Throwable) {
            logger.reportError(IllegalStateException("Can't open mail app", e))
            val message = App.context.getString(R.string.error_msg_generic)
            showSnapMessageWithOk(message)
        }
    }

    fun runInScope(block: suspend CoroutineScope.() -> Unit) {
        // Passes the block to the delegated launchInScope without changing it.
        launchInScope(block)
    }
}

/** The launcher under the name the e-mail confirmation screen uses for the mail app. */
typealias MailAppLauncher = TradingAppLauncher

object NumberFormatter {
    /**
     * Same rule as TradingAppLauncher.balanceOrZero: null or empty becomes "0".
     */
    fun balanceOrZero(balance: String?): String = TradingAppLauncher.balanceOrZero(balance)
}
