/*
 * Shows a web page in a fragment. newInstance packs the URL, title, analytics label and the auth
 * and toolbar flags into arguments. onCreateView sets up the toolbar and inflates the layout.
 * onViewCreated loads the URL with language and session cookies in the request header and logs a
 * content-view event. LoadingWebViewClient toggles the progress bar while pages load.
 */
package app.base

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import analytics.Analytics
import analytics.AnalyticsServices
import app.prefs.UserPreferences
import app.util2.LocaleManager
import com.lanrevex.databinding.FragmentWebviewBinding
import com.lanrevex.screens.clearDialogLink

open class WebViewFragment : BaseFragment() {

    /**
     * Typed view over the base class's viewBinding; the cast throws unless viewBinding already
     * holds a FragmentWebviewBinding, which onCreateView stores.
     */
    private var binding: FragmentWebviewBinding
        get() = viewBinding as FragmentWebviewBinding
        set(value) {
            viewBinding = value
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val locale = LocaleManager.getCurrentLocale()
        // Auth is on unless the argument is explicitly false, so a missing bundle or key still
        // sends the token; for example, enableAuth true adds "auth-token=<token>;".
        val auth = if (arguments?.getBoolean(AUTH_EXTRA, true) != false) "auth-token=${UserPreferences.getToken()};" else ""
        // Example: locale code "en" with auth off gives "forcedlang=en;".
        val cookie = "forcedlang=${locale?.codeLocal};$auth"
        binding.apply {
            webView.webViewClient = LoadingWebViewClient(binding)
            webView.settings.javaScriptEnabled = true
            // Clears the WebView's stored cookies and writes the change to storage before the page
            // loads.
            with(CookieManager.getInstance()) {
                removeAllCookies(null)
                flush()
            }
            // With no arguments nothing is loaded, no title is set and no event is logged.
            arguments?.let { bundle ->
                val url = Uri.parse(bundle.getString(URL_EXTRA)).toString()
                // The session is passed to the page through the Cookie header.
                webView.loadUrl(
                    with(AnalyticsServices) { url.appendAfidQuery() },
                    mapOf("Cookie" to cookie)
                )
                // The title is set only when the toolbar flag is on (default true), the same check
                // onCreateView applies.
                if (bundle.getBoolean(TOOLBAR_EXTRA, true)) toolbar?.setTitle(bundle.getString(TITLE_EXTRA))
                // A missing label is logged as an empty string.
                val contentView = bundle.getString(
                    CONTENT_VIEW_EXTRA
                ) ?: ""
                // The logged content id is the parsed URL before the afid query is appended.
                Analytics.logEvent(
                    "af_content_view",
                    HashMap(
                        mapOf(
                            "af_content_type" to "webView",
                            "af_content_view" to contentView,
                            "af_content_id" to url
                        )
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The toolbar gets navigation mode and is shown unless hasToolbar is explicitly false;
        // with no arguments it is still set up.
        toolbar?.takeIf { arguments?.getBoolean(TOOLBAR_EXTRA, true) != false }?.apply {
            setNavigationMode(true)
            setDefaultVisible()
        }
        // The setter stores the inflated binding in viewBinding, where onViewCreated later reads
        // it.
        binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base onDestroy; nothing is cleared when appActivity is null.
        appActivity?.clearDialogLink()
    }

    companion object {

        /** enableAuth false opens the page without the session; hasToolbar false leaves the host's toolbar as it is. */
        fun newInstance(url: String, title: String, eventContentView: String = "", enableAuth: Boolean = true, hasToolbar: Boolean = true) =
            WebViewFragment().apply {
                // These keys match the constants below, and the readers use the same true defaults
                // for both flags.
                arguments = Bundle().apply {
                    putString(URL_EXTRA, url)
                    putString(TITLE_EXTRA, title)
                    putString(CONTENT_VIEW_EXTRA, eventContentView)
                    putBoolean(AUTH_EXTRA, enableAuth)
                    putBoolean(TOOLBAR_EXTRA, hasToolbar)
                }
            }

        private const val URL_EXTRA = "url"

        private const val TITLE_EXTRA = "title"

        private const val CONTENT_VIEW_EXTRA = "eventContentView"

        private const val AUTH_EXTRA = "enableAuth"

        private const val TOOLBAR_EXTRA = "hasToolbar"

    }

}
