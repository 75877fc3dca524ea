/*
 * Hosts a web page inside a fragment, opening the "url" argument with a fixed set of session
 * cookies and deciding, for every link the page follows, whether the app handles it or the WebView
 * loads it. Tapped links are tried in turn against app actions, messenger and mail intents, the
 * menu navigator and the dialog navigator. The cookie list is used twice: as a header on the first
 * load and, through CookieManager, for later links on the same host. The deposit action refreshes
 * trading accounts and shows a picker, and the picker's answer comes back through onAccountChosen.
 * The binding is created in onCreateView, which must run before onViewCreated uses it.
 */
package app.webview

import accountcreation2.AccountTypeChooserFragment
import analytics.Analytics
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.NavigatorRegistry
import com.lanrevex.databinding.FragmentWebviewBinding
import app.dialogs.AccountSelectDialog
import app.dialogs.AccountSelectDialog2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import app.prefs.UserPreferences
import app.tradingaccount.TradingAccountsStore
import ui.TopBarViewDataProviderComposables
import app.util2.AppConfig2
import app.util2.LocaleManager
import app.util2.createMailIntent
import app.util2.createMessengerIntent
import app.util2.isHttpUri

abstract class AbstractWebViewFragment : BaseFragment(),
    AccountSelectDialog.AccountSelectListener {
    private val accountViewModel: TradingAccountsStore by inject()
    private val screensViewModel: NavigatorRegistry by inject()

    // Sent as a header with the initial page request and set for every URL on the same host as that page
    private val cookies = listOf(
        "forcedlang=${LocaleManager.getCurrentLocale()?.codeLocal}",
        "auth-token=${UserPreferences.getAuthToken()}",
        "x-app-id=com.example.app",
        "x-app-code=314",
        "x-app-version=2.8.16"
    )
    /**
     * Throws whenever viewBinding is null, so WebView callbacks that can arrive late check
     * viewBinding before touching it.
     */
    private val webBinding get() = viewBinding!! as FragmentWebviewBinding
    protected abstract fun openPromoCode()
    protected abstract fun openCreateAccount()
    protected abstract fun openUserStatusProgram()
    /**
     * requireArguments throws if the fragment has no arguments; a missing key gives false.
     */
    override fun isUserVisible(): Boolean =
        requireArguments().getBoolean(KEY_BOTTOM_BAR_VISIBLE, false)

    /**
     * The progress indicator is hidden in finally, so it is cleared whether the refresh succeeds
     * or fails.
     */
    private fun openDeposit() {
        lifecycleScope.launch {
            try {
                setProgressVisible(true)
                accountViewModel.update()
                // A null flow value becomes an empty list, so the dialog still opens with no
                // accounts; only accounts with isReal are offered.
                val accounts = accountViewModel.accountsFlow.first().orEmpty().filter { it.isReal }.toMutableList()
                // Without an attached activity no dialog is shown and nothing is reported.
                activity?.supportFragmentManager?.let {
                    AccountSelectDialog2(this@AbstractWebViewFragment, accounts).show(
                        it,
                        ""
                    )
                }
            } catch (t: Exception) {
                onError(t)
            } finally {
                setProgressVisible(false)
            }
        }
    }

    private fun bindView(binding: FragmentWebviewBinding) {
        this.viewBinding = binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing key reads as false, which turns navigation mode on.
        val sideMenu = requireArguments().getBoolean(KEY_SIDE_MENU)
        toolbar?.apply {
            setCanMove()
            setOutlineEnabled(false)
            setToolbarVisible(false)
            setNavigationMode(!sideMenu)
        }
        val binding = FragmentWebviewBinding.inflate(inflater, container, false)
        bindView(binding)
        return this.webBinding.root
    }

    /**
     * Each cookie string is set on its own for the same URL.
     */
    private fun setCookies(cookieManager: CookieManager, url: String) {
        cookies.forEach { cookieManager.setCookie(url, it) }
    }

    private fun isStartPageHost(url: Uri): Boolean {
        // Returns false when there is no "url" argument or it has no host; a link with no host
        // never matches either.
        val host = arguments?.getString("url")?.let { Uri.parse(it).host } ?: return false
        return host.equals(url.host, ignoreCase = true)
    }

    /**
     * True only when a menu navigator exists and accepts the link; otherwise the link is left for
     * later handlers.
     */
    private fun openMenuItem(link: String) =
        screensViewModel.menuNavigator.let { nav ->
            if (nav != null && nav.canHandleMenuLink(link)) {
                nav.handleMenuLink(link)
                true
            } else false
        }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent2(
            "af_content_view", mapOf(
                "af_content_type" to "offers_page",
                "af_content_id" to "offers_page"
            )
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webBinding.webView.apply {
            // Passing false clears the in-memory cache but keeps disk files.
            clearCache(false)
            setOnKeyListener(TopBarViewDataProviderComposables())
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    if (viewBinding == null) return
                    webBinding.progressBar.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    if (viewBinding == null) return
                    webBinding.progressBar.visibility = View.GONE
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest)
                        : Boolean = shouldOverrideUrl(request.url)

                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                    shouldOverrideUrl(Uri.parse(url))

                // Handled links are cancelled; any other link is loaded by the WebView, and on the
                // start page's host the cookies are set first so that request carries them.
                fun shouldOverrideUrl(url: Uri): Boolean {
                    if (handleUrl(url)) {
                        return true
                    }
                    if (isStartPageHost(url)) {
                        setCookies(CookieManager.getInstance(), url.toString())
                    }
                    return false
                }

                private fun getRelativePath(url: Uri): String {
                    if (url.path.isNullOrEmpty()) return ""
                    val path = url.path!!
                        .let { if (it.startsWith("/app/")) it.drop(5) else it }
                    return path.trim('/')
                }

                private fun isUrlInScreen(url: Uri): Boolean {
                    val path = getRelativePath(url)
                    // With no dialog navigator the link counts as not handled.
                    return screensViewModel.dialogNavigator?.handleDialogLink(path) ?: false
                }

                private fun isUrlInOffers(url: Uri): Boolean {
                    val path = getRelativePath(url)
                    return openMenuItem(path)
                }

                private fun onHandleAppSchemaUrl(url: Uri): Boolean {
                    // Only the path is compared, so any scheme or host with the path "/deposit"
                    // starts the deposit flow.
                    when (url.path) {
                        "/promo-code" -> openPromoCode()
                        "/create-account" -> openCreateAccount()
                        "/user-status-program" -> openUserStatusProgram()
                        "/deposit" -> openDeposit()
                        else -> return false
                    }
                    return true
                }

                private fun tryStartActivity(url: Uri): Boolean {
                    val intent = url.createMessengerIntent()
                    if (intent != null) {
                        startActivity(intent)
                        return true
                    }
                    return false
                }

                private fun tryStartExternalIntent(url: Uri): Boolean {
                    val intent = url.createMailIntent()
                    if (intent != null) {
                        startActivity(intent)
                        return true
                    }
                    return false
                }

                // Returns false only for plain web links that the WebView should load itself
                private fun handleUrl(url: Uri): Boolean {
                    // The order decides priority: app actions win over intents, and menu links win
                    // over dialog links for the same path.
                    try {
                        if (onHandleAppSchemaUrl(url)) return true
                        if (tryStartActivity(url)) return true
                        if (tryStartExternalIntent(url)) return true
                        if (isUrlInOffers(url)) return true
                        if (isUrlInScreen(url)) return true
                        if (url.isHttpUri()) return false
                    } catch (t: RuntimeException) {
                        onError(t)
                    }
                    // Links that match no handler and are not http, such as unknown schemes, are
                    // also blocked here.
                    return true
                }

            }
            webChromeClient = ChromeClient()
            settings.javaScriptEnabled = true
            // Cookies left from earlier sessions are removed so that only the list above is set
            // again.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
        val args = arguments
        if (args != null) {
            // The first request carries the cookies as one header, for example
            // "forcedlang=..;auth-token=..;x-app-id=...".
            webBinding.webView.loadUrl(
                Uri.parse(args.getString("url")).toString(),
                mapOf("Cookie" to cookies.joinToString(";"))
            )
            toolbar?.setTitle(args.getString("title"))
        }
    }

    override fun onAccountChosen(
        numberOfElement: Int,
        account: TradingAccount?,
    ) {
        // A chosen account opens its payments screen; no account means the user has none to pick,
        // so account creation opens instead.
        if (account != null) openFragment(
            AbstractPaymentsBankFragment.newInstance(
                account
            ), AccountSummaryFragment::class.java.simpleName
        )
        else openFragment(
            AccountTypeChooserFragment.newInstance(), AppConfig2.accountCreationTag()
        )
    }

    companion object {
        const val KEY_BOTTOM_BAR_VISIBLE = "bottombar_visible"
        private const val KEY_SIDE_MENU = "side_menu"

        /**
         * Writes the arguments that onCreateView, onViewCreated, isUserVisible and isStartPageHost
         * read back; "url" and "title" use literal keys that must match those reads.
         */
        fun newInstance(
            url: String,
            title: String,
            enableSideMenu: Boolean,
            bottombarVisible: Boolean = false,
        ): NavigationFragment {
            val instance = NavigationFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putString("title", title)
            args.putBoolean(KEY_SIDE_MENU, enableSideMenu)
            args.putBoolean(KEY_BOTTOM_BAR_VISIBLE, bottombarVisible)
            instance.arguments = args
            return instance
        }
    }

    /**
     * Adds no behaviour beyond the WebChromeClient defaults.
     */
    private class ChromeClient : WebChromeClient()
}
