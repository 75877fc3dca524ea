/*
 * Keeps one pending deeplink in user preferences and routes it later, once a menu navigator is
 * available. openDeeplink or openPath store the URI. handleDeeplink then reads it and tries, in
 * order, the platform handler, the subclass hook isDeeplinkHandled and the menu navigator by
 * action name. Finally it clears the stored URI and logs a success or broken analytics event.
 */
package com.lanrevex.services

import android.net.Uri
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.NavigatorRegistry
import app.core.ErrorReporter
import app.platform.PlatformDeeplinkManager
import app.util2.isVerificationEmailUri
import analytics.Analytics
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.UserPreferences

abstract class DeeplinkManager : KoinComponent {

    val reporter: ErrorReporter by inject()
    val navigator: NavigatorRegistry by inject()
    val handler: PlatformDeeplinkManager by inject()

    abstract fun isDeeplinkHandled(uri: Uri): Boolean

    fun getPendingUri(): Uri = UserPreferences.getDeeplink()

    fun clearPendingDeeplink() {
        UserPreferences.setDeeplink(Uri.EMPTY)
    }

    fun handleDeeplink(accounts: List<TradingAccount>): Boolean {
        // If there is no menu navigator, or below if there is no action, the method returns before
        // clearing, so the pending URI stays for a later call.
        val menuNavigator: NavigatorRegistry.MenuLinkNavigator = navigator.menuNavigator ?: return false
        val uri: Uri = getPendingUri()
        val action = extractAction(uri)
        if (action.isNullOrEmpty()) {
            return false
        }
        // Only the last branch reports an error. The pending URI is cleared whatever the outcome,
        // so a broken link is not retried.
        val success: Boolean = if (handler.canHandle(uri)) {
            handler.handleDeeplink(uri, accounts, menuNavigator)
        } else if (isDeeplinkHandled(uri)) {
            true
        } else if (menuNavigator.canHandleMenuLink(action).not()) {
            reporter.reportError(IncorrectDeeplinkException(uri = uri))
            false
        } else {
            menuNavigator.handleMenuLink(action)
            true
        }
        clearPendingDeeplink()
        if (success) {
            Analytics.logEvent(
                eventName = "deep_link",
                params = mapOf("deepLinkStartScreen" to uri.toString())
            )
        } else {
            Analytics.logEvent(
                eventName = "deep_link_broken",
                params = mapOf("deepLinkStartScreen" to uri.toString())
            )
        }
        return success
    }

    fun openDeeplink(uri: Uri) {
        // Empty URIs and verification email links are never stored, so they can't overwrite a link
        // that is already pending.
        if (uri.isEmptyUri().not() && uri.isVerificationEmailUri().not()) {
            UserPreferences.setDeeplink(uri)
        }
    }

    fun openPath(path: String) {
        val uri: Uri = buildUri(path)
        this.openDeeplink(uri)
    }

    companion object {
        fun buildUri(path: String): Uri {
            return Uri.Builder()
                .scheme("app")
                .authority("com.octabroker")
                .path(path)
                .build()
        }

        fun Uri?.isEmptyUri(): Boolean {
            return this == null || this == Uri.EMPTY
        }
    }

    class IncorrectDeeplinkException(uri: Uri?) : IllegalArgumentException("Unknown deeplink action $uri")

    /**
     * Takes the path after the deeplink prefix and drops trailing slashes: /app_deeplinks/deposit/
     * gives deposit. A path without the prefix comes back whole.
     */
    fun extractAction(uri: Uri): String? {
        return uri.path
            ?.substringAfter("/app_deeplinks/")
            ?.trimEnd('/')
    }
}
