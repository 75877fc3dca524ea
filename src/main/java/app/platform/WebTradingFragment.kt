/*
 * Hosts a web trading page in a WebView for one trading account, with the page URL built from the
 * fragment arguments. WebViewClient callbacks and the JsBridge methods called by page script
 * update the pageLoading, pageLoaded and loadFinished flags. They also call the controller's
 * showLoading, hideLoading and showContent. The controller reads the same state back through the
 * Listener methods. The view is attached to the controller only after the WebView is configured
 * and loading, and cleared in onDestroyView.
 */
package app.platform

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import analytics.TradingEvent
import app.base.BaseFragment
import app.ui.binding.WebPageBinding
import app.util2.DimensionUtils2
import app.util2.DomainUtils
import app.util2.LocaleManager
import app.util2.TradingAppLauncher
import app.webview.OnBackPressedListener
import com.lanrevex.network.api.models.trading_account.BaseAccount
import com.lanrevex.network.api.models.trading_accounts.Platform
import org.koin.android.ext.android.inject

class WebTradingFragment : BaseFragment(), WebTradingController.Listener {
    private val controller by inject<WebTradingController>()

    /**
     * Set once by the page script through JsBridge.onFinishLoading, and never reset afterwards.
     */
    private var loadFinished = false

    /**
     * Throws if the "title" argument is missing; newInstance always puts one.
     */
    private val title by lazy { requireArguments().getString("title")!! }
    private val account by lazy {
        val bundle = requireArguments()
        // From API 33 the typed getSerializable overload is used; older versions need the
        // deprecated call and a safe cast, so a wrong type becomes null.
        val passedAccount = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable("account", BaseAccount::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("account") as? BaseAccount
        }
        // A missing or mistyped account fails here with this message the first time account, url
        // or either tracking call is read.
        requireNotNull(passedAccount) { "No trading account was passed" }
    }
    private val url by lazy { buildTradingUrl() }

    private var binding: WebPageBinding?
        get() = viewBinding as WebPageBinding?
        set(value) {
            viewBinding = value
        }

    /**
     * Example: an MT5 account with server value "s1", number 123 and locale code "en" gives the
     * replaced base URL plus version=5&lang=en&servers=s1&trade_server=s1&login=123. Any platform
     * other than MT4 or MT5 throws.
     */
    private fun buildTradingUrl(): String {
        val platform = account.accountPlatform()
        val finalUrl = DomainUtils.replaceDomain(requireArguments().getString("url"))
        val platformParam = when (platform) {
            Platform.MT4 -> "4"
            Platform.MT5 -> "5"
            else -> throw IllegalStateException("Incorrect platform type")
        }
        // The same server value is sent under both the servers and trade_server parameters.
        val server = account.accountServer().value
        val accountId = account.accountNumber().toString()
        val locale = LocaleManager.getCurrentLocale()?.codeLocal
        return Uri.Builder().encodedPath(finalUrl).appendQueryParameter("version", platformParam)
            .appendQueryParameter("lang", locale).appendQueryParameter("servers", server)
            .appendQueryParameter("trade_server", server).appendQueryParameter("login", accountId)
            .build().toString()
    }

    private var pageLoaded: Boolean = false
    private var pageLoading: Boolean = false

    override fun isPageLoaded(): Boolean = pageLoaded
    override fun evaluateScript(script: String) {
        binding?.webView?.evaluateJavascript(script, null)
    }

    override fun isLoading() = pageLoading

    private fun trackTradingScreen(){
        Analytics.logEvent(
            "screen_mt5_web_trading", mapOf(
            "account_id" to account.accountNumber().toString(),
            "account_type" to account.accountServer()
        ))
    }

    private fun trackHelpScreen(){
        Analytics.logEvent(
            "screen_help_webview_trading", mapOf(
                "account_id" to account.accountNumber().toString(),
                "account_type" to account.accountServer()
            ))
    }

    /**
     * Shows or hides the help panel. When it is shown, the close button stays hidden for 3000 ms,
     * so the panel cannot be dismissed at once.
     */
    private fun setHelpVisibility(isVisible: Boolean) {
        if (isVisible) {
            trackHelpScreen()
            binding?.top?.visibility = View.VISIBLE
            binding?.toolbarInclude?.closeButton?.visibility = View.GONE
            // The close button only shows up after a delay, and only while the view still exists
            postDelayedOnScope(lifecycleScope, 3000) {
                // The delayed block can run after onDestroyView, so it checks that a binding still
                // exists before touching the button.
                if (viewBinding != null) {
                    binding?.toolbarInclude?.closeButton?.visibility = View.VISIBLE
                }
            }
        } else {
            binding?.top?.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebPageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this view so the controller stops calling into a destroyed layout.
        controller.clearView()
    }

    override fun onResume() {
        super.onResume()
        toolbar?.apply {
            setShadowEnabled()
            setOutlineEnabled(false)
            setToolbarVisible(false)
            changeMode(false)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackTradingScreen()

        // The client and settings are set before loadUrl so that the first page load already
        // reports its callbacks.
        binding?.webView?.apply {
            setOnKeyListener(OnBackPressedListener())
            webViewClient = object : WebViewClient() {
                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                    // Resources loaded after the page has finished, but before the script has
                    // signalled it is done, keep the loading indicator hidden.
                    if (pageLoaded && !loadFinished)
                        controller.hideLoading()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // pageLoaded stays true for the fragment's lifetime, even when a later
                    // navigation starts.
                    pageLoaded = true
                    pageLoading = false
                    controller.hideLoading()
                    binding?.bottom?.visibility = View.GONE
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // The bottom view is shown only while a page is loading and hidden again in
                    // onPageFinished.
                    pageLoading = true
                    controller.showLoading()
                    binding?.bottom?.visibility = View.VISIBLE
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Resource errors and HTTP errors both log the same failure event; loading
                    // state is left unchanged.
                    Analytics.trackEvent(TradingEvent.Mt5ShowFail)
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    Analytics.trackEvent(TradingEvent.Mt5ShowFail)
                }
            }
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Page script calls JsBridge methods through the "Android" object, so this name must
            // match what the page uses.
            addJavascriptInterface(JsBridge(), "Android")
            loadUrl(url)
        }
        toolbar?.setTitle(title)

        // Throws if no user profile is available. The profile email is formatted into the help
        // message, and its link opens a mail app.
        val profile = router.userProfile!!
        val email = profile.email
        val messageFormat = getString(com.lanrevex.resources.R.string.mt5_help_message)
        val message = String.format(messageFormat, email)
        binding?.toolbarInclude?.label?.run {
            DimensionUtils2.setHtmlWithLinks(this, message) { TradingAppLauncher.openMailApp() }
        }

        // The help panel starts hidden until the page reports that its login screen is visible.
        setHelpVisibility(false)
        binding?.toolbarInclude?.closeButton?.setOnClickListener { setHelpVisibility(false) }

        // Attached last, so any controller call made from here on finds the WebView and toolbar
        // already set up.
        controller.attachView(this)
    }

    inner class JsBridge {
        @Suppress("unused")
        @JavascriptInterface
        fun onFinishLoading() {
            // The guard makes showContent run only for the first finish signal, even if the page
            // sends it again.
            if (!loadFinished) {
                loadFinished = true
                controller.showContent()
            }
        }

        @Suppress("unused")
        @JavascriptInterface
        fun onLoginScreenStateChanged(isVisible: Boolean) {
            // The visibility change and its analytics are queued through addTask rather than run
            // inside the bridge call.
            addTask {
                setHelpVisibility(isVisible)
                if (isVisible) {
                    Analytics.trackEvent(TradingEvent.Mt5UserCredentialsShown)
                }
            }
        }
    }

    companion object {
        /**
         * The argument keys here must match those read by the title, account and url properties.
         */
        fun newInstance(account: BaseAccount, url: String, title: String): WebTradingFragment {
            return WebTradingFragment().apply {
                arguments = Bundle().apply {
                    this.putString("url", url)
                    this.putString("title", title)
                    this.putSerializable("account", account)
                }
            }
        }
    }

    override fun isLoadFinished() = loadFinished
}
