/*
 * Shows a full-screen dialog whose WebView loads a URL taken from the fragment arguments, under a
 * toolbar carrying the title argument. When a page finishes loading, a fixed stylesheet is
 * injected into it and the view model's loading flag is cleared. A collector on that flag switches
 * between the progress indicator and the WebView. The companion factory writes the URL and title
 * into the arguments bundle, and onViewCreated reads them back under the same keys.
 */
package app.dialogs

import app.mvvm.helper.collectFlow
import android.app.Dialog
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import app.resources2.StyleRes
import app.screens.base.BaseMvvmDialogFragment
import app.ui.binding.FragmentAgreementsBinding
import app.webview.AgreementsViewModel
import androidx.appcompat.app.AppCompatDialog

class AgreementsDialog : BaseMvvmDialogFragment<AgreementsViewModel, FragmentAgreementsBinding>(
    AgreementsViewModel::class,
    FragmentAgreementsBinding::inflate
) {

    /**
     * Hides h1 headings and line breaks inside strong text, strips list bullets and indentation,
     * and sets the top spacing of paragraphs inside list items; injectCss adds it after every
     * finished page.
     */
    private val css =
        "body {\n" +
                "    font-size: 16px;\n" +
                "}\n" +
                "\n" +
                "h1 {\n" +
                "    display: none;\n" +
                "}\n" +
                "\n" +
                "strong br {\n" +
                "    display: none;\n" +
                "}\n" +
                "\n" +
                "ul {\n" +
                "    list-style-type: none;\n" +
                "    padding-inline-start: 0;\n" +
                "    padding: 0;\n" +
                "    margin: 0;\n" +
                "}\n" +
                "\n" +
                "li p {\n" +
                "    margin-block-start: 12px;\n" +
                "    margin-block-end: 0;\n" +
                "}"


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(requireContext(), StyleRes.dialogTheme)
        // WebView remote debugging is a process-wide setting; it is turned on only when the
        // application info carries FLAG_DEBUGGABLE.
        WebView.setWebContentsDebuggingEnabled(
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        return dialog
    }

    fun injectCss(webView: WebView?) {
        try {
            val input = css.toByteArray()
            // NO_WRAP keeps the encoded text on one line, and Base64 output has no quotes, so it
            // can sit inside the single-quoted JavaScript string; the page turns it back into CSS
            // with atob.
            val encoded: String = Base64.encodeToString(input, Base64.NO_WRAP)
            // The javascript: URL runs in the loaded page, creates a style element and appends it
            // to the first head element; this needs JavaScript enabled on the WebView.
            webView?.loadUrl(
                "javascript:(function() {" +
                        "var parent = document.getElementsByTagName('head').item(0);" +
                        "var style = document.createElement('style');" +
                        "style.type = 'text/css';" +
                        // The CSS is Base64-decoded inside the page
                        "style.innerHTML = window.atob('" + encoded + "');" +
                        "parent.appendChild(style)" +
                        "})()"
            )
        } catch (e: RuntimeException) {
            Log.d("AgreementsDialog", e.stackTrace.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stretches the dialog window to fill the screen in both directions.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        with(binding) {
            title.text = requireArguments().getString(TITLE)
            image.setOnClickListener { dismiss() }
            toolbar.visibility = View.VISIBLE
            // While loadingState is true, the WebView is hidden and the progress indicator is
            // shown; when it is false, the reverse.
            collectFlow(viewModel.loadingState) { loading ->
                webview.isVisible = !loading
                cpiLoading.isVisible = loading
            }
            webview.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    // Runs once per finished page, so each navigation gets its own injected style
                    // element before the loading flag drops.
                    injectCss(view)
                    viewModel.loadingState.value = false
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    view?.loadUrl(request?.url.toString())
                    return false
                }
            }
            // Set before loadUrl so the first page can already run the injected script.
            webview.settings.javaScriptEnabled = true
            // With no URL argument, nothing is loaded.
            requireArguments().getString(URL)?.let { webview.loadUrl(it) }
        }
    }

    /**
     * The key constants are private, so newInstance is the only way from outside to fill the
     * arguments onViewCreated expects.
     */
    companion object FACTORY {

        @Suppress("SpellCheckingInspection") private val URL = "URL"

        @Suppress("SpellCheckingInspection") private val TITLE = "TITLE"

        /**
         * Null values are stored as they are; a null title leaves the toolbar title text null.
         */
        fun newInstance(url: String?, title: String?): AgreementsDialog {
            return AgreementsDialog().apply {
                arguments = Bundle().apply {
                    putString(URL, url)
                    putString(TITLE, title)
                }
            }
        }
    }
}
