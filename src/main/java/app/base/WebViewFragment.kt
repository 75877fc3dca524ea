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

    private var binding: FragmentWebviewBinding
        get() = viewBinding as FragmentWebviewBinding
        set(value) {
            viewBinding = value
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val locale = LocaleManager.getCurrentLocale()
        val cookie = "forcedlang=${locale?.codeLocal};auth-token=${UserPreferences.getToken()};"
        binding.apply {
            webView.webViewClient = LoadingWebViewClient(binding)
            webView.settings.javaScriptEnabled = true
            with(CookieManager.getInstance()) {
                removeAllCookies(null)
                flush()
            }
            arguments?.let { bundle ->
                val url = Uri.parse(bundle.getString(URL_EXTRA)).toString()
                // The session is passed to the page through the Cookie header.
                webView.loadUrl(
                    with(AnalyticsServices) { url.appendAfidQuery() },
                    mapOf("Cookie" to cookie)
                )
                toolbar?.setTitle(bundle.getString(TITLE_EXTRA))
                val contentView = bundle.getString(
                    CONTENT_VIEW_EXTRA
                ) ?: ""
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
        toolbar?.apply {
            setNavigationMode(true)
            setDefaultVisible()
        }
        binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        appActivity?.clearDialogLink()
    }

    companion object {

        fun newInstance(url: String, title: String, eventContentView: String = "") =
            WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(URL_EXTRA, url)
                    putString(TITLE_EXTRA, title)
                    putString(CONTENT_VIEW_EXTRA, eventContentView)
                }
            }

        private const val URL_EXTRA = "url"

        private const val TITLE_EXTRA = "title"

        private const val CONTENT_VIEW_EXTRA = "eventContentView"

    }

}
