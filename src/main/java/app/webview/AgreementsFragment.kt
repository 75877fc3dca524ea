/*
 * Shows a page from a URL argument in a WebView and restyles it once loaded. The view model's
 * loadingState drives the view: it is set true before the load, hiding the page behind a progress
 * indicator. It goes false when the page finishes and the CSS injection has been issued. The title
 * from the arguments goes to both the hosting settings activity and the toolbar.
 */
package app.webview

import app.mvvm.helper.collectFlow
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import app.screens.base.BaseMvvmFragment
import app.util2.LocaleManager
import app.ui.binding.FragmentAgreementsBinding
import com.lanrevex.screens.settings.SettingsActivityBase

class AgreementsFragment : BaseMvvmFragment<AgreementsViewModel, FragmentAgreementsBinding>(
    AgreementsViewModel::class,
    FragmentAgreementsBinding::inflate
) {

    companion object {
        const val KEY_URL = "URL"
        const val KEY_TITLE = "TITLE"

        /**
         * title may be null, and null is then passed on to the toolbar title setters.
         */
        fun newInstance(url: String, title: String?): AgreementsFragment {
            AgreementsFragment().run {
                arguments = Bundle().apply {
                    putString(KEY_URL, url)
                    putString(KEY_TITLE, title)
                }
                return this
            }
        }
    }

    /**
     * Hides h1 headings and line breaks inside strong, and strips list markers and indentation
     * from lists.
     */
    val css = """body {
    font-size: 16px;
    margin: 24px;
}

h1 {
    display: none;
}

strong br {
    display: none;
}

ul {
    list-style-type: none;
    padding-inline-start: 0;
    padding: 0;
    margin: 0;
}

li p {
    margin-block-start: 12px;
    margin-block-end: 0;
}"""

    // Appends the stylesheet to the loaded page's head via a base64-encoded script.
    fun injectCss(webview: WebView?) {
        try {
            val bytes = css.toByteArray(Charsets.UTF_8)
            // NO_WRAP keeps the base64 text on one line so it fits inside the single-quoted
            // JavaScript string, where atob decodes it back to CSS.
            val encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
            webview?.loadUrl(
                "javascript:(function() {"
                        + "var parent = document.getElementsByTagName('head').item(0);"
                        + "var style = document.createElement('style');"
                        + "style.type = 'text/css';"
                        + "style.innerHTML = window.atob('" + encoded + "');"
                        + "parent.appendChild(style)"
                        + "})()"
            );
        } catch (e: Exception) {
            // A failure is only printed, and the page stays unstyled.
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireArguments throws IllegalStateException if the fragment was built without
        // arguments, as happens when newInstance is bypassed.
        val title = requireArguments().getString(KEY_TITLE)
        (activity as? SettingsActivityBase)?.setToolbarTitle(title)
        toolbar?.run {
            setNavigationMode(true)
            setTitle(title)
            setIconImage(null)
            applyDefaultStyle()
            setOutlineEnabled(false)
        }
        // This setting is process-wide and is enabled only when the manifest marks the app
        // debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the flag when the view is recreated, because an earlier load may have left it
        // false.
        viewModel.loadingState.value = true
        binding.run {
            val b = viewModel
            // Shows the progress indicator instead of the page while loading.
            collectFlow(b.loadingState) { isLoading ->
                webview.isVisible = !isLoading
                cpiLoading.isVisible = isLoading
            }
            webview.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    injectCss(view)
                    // Cleared only after the injection script is issued, so the progress indicator
                    // stays up until then.
                    b.loadingState.value = false
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?, request: WebResourceRequest?
                ): Boolean {
                    // Reloads the requested URL in this same WebView, so links do not leave the
                    // screen.
                    view?.loadUrl(request?.url.toString())
                    return false
                }
            }
            // Required for the javascript: URL in injectCss to run.
            webview.settings.javaScriptEnabled = true
            // For a locale code "de" this yields "forcedlang=de;", and with no current locale the
            // value is the text null.
            val forcedLangCookie =
                "forcedlang=" + LocaleManager.getCurrentLocale()?.codeLocal + ";"
            val url = requireArguments().getString(KEY_URL)
            // The cookie header goes only with this first request. If the URL is missing, nothing
            // loads and the indicator stays visible.
            url?.let { webview.loadUrl(it, mapOf("Cookie" to forcedLangCookie)) }
        }
    }
}
