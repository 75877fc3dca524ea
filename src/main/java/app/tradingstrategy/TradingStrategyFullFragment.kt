/*
 * Shows one trading strategy, loaded by slug through the view model, and renders its HTML body in
 * a WebView. A script added to that body calls back into this fragment when an image or a
 * copy-price button is tapped. View-model flows drive the loading spinner, the header fields,
 * error routing and an account picker. The WebView's page-finished callback ends loading and
 * reveals the plugin instructions. A tapped image is loaded with Picasso into a full-screen photo
 * view, and a back callback is enabled that restores the scroll view. The trade button leads to
 * the login screen, a platform dialog or the trade tab, depending on the cached profile and
 * account.
 */
package app.tradingstrategy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.auth.social2.ChooseAuthMethodFragment
import app.base.ProfileView
import app.di.DataManager
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.dialogs.AccountSelectDialog
import app.dialogs.AccountSelectDialog2
import app.dialogs.ThemedBottomSheetDialog
import app.prefs.UserPreferences
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmFragment
import app.util2.AppConfig2
import app.util2.DateUtils
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.getFormattedString
import com.google.android.material.button.MaterialButton
import com.lanrevex.data.error.ApiException
import com.lanrevex.databinding.FragmentTradingStrategyFullBinding
import com.lanrevex.network.api.models.market_insights.TradingStrategyFull
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.utils.network.NotFoundException
import com.squareup.picasso.Target
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class TradingStrategyFullFragment :
    BaseMvvmFragment<TradingStrategyViewModel, FragmentTradingStrategyFullBinding>(
        TradingStrategyViewModel::class,
        FragmentTradingStrategyFullBinding::inflate
    ) {
    /**
     * Query-parameter name that openPluginPath pairs with the cached profile id when building
     * plugin URLs.
     */
    private val userIdKey = "userId"
    /**
     * Its cached profile decides whether handleTradeClick treats the user as signed in, and
     * supplies the id sent with plugin URLs.
     */
    private val sessionStore: DataManager by inject()
    /**
     * Set in onViewCreated and kept here so onDestroyView can destroy the WebView.
     */
    private var webView: WebView? = null
    /**
     * True while the photo view covers the content; set when a bitmap loads and cleared by
     * resetImageState.
     */
    private var imageShown = false
    /**
     * Keeps a strong reference to the Picasso target, because Picasso holds targets weakly and an
     * unreferenced callback could be collected before the bitmap arrives.
     */
    private var imageTarget: Target? = null

    /**
     * Starts disabled, so back behaves normally; it is enabled only while an image is shown, and
     * then a back press closes the image instead of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = resetImageState()
    }

    companion object {
        fun newInstance(slug: String): TradingStrategyFullFragment {
            return TradingStrategyFullFragment().apply {
                // Stores the slug under the "slug" key that createViewModel reads back.
                arguments = Bundle().apply { putString("slug", slug) }
            }
        }
    }

    override fun createViewModel(arguments: Bundle): TradingStrategyViewModel {
        // A missing slug falls back to an empty string, so the view model always receives a
        // non-null slug.
        val slug = arguments.getString("slug", "")!!
        return TradingStrategyViewModel(slug = slug)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Remote inspection of WebView content is switched on only for debuggable builds, by
        // testing the debuggable bit in the application flags; the setting applies to the whole
        // process.
        WebView.setWebContentsDebuggingEnabled(
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        // Registering with this fragment as lifecycle owner ties the callback's removal to the
        // fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        toolbar?.apply {
            setNavigationMode(true)
            setTitle(getString(ResourceIds2.trading_strategies))
            setIconImage(null)
            setToolbarVisible()
            setOutlineEnabled(false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the base class tears the view down.
        webView?.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The spinner and the scroll view are always shown in opposite states.
            collect(viewModel.loading) { loading ->
                scrollView.isVisible = !loading
                includedRow.lLoadingSpinner.isVisible = loading
            }

            collect(viewModel.strategy) { strategy ->
                bindStrategy(strategy)
            }

            collect(viewModel.errorFlow) { error ->
                val original = (error as? ApiException)?.originalError ?: error
                if (original is NotFoundException) {
                    showNotFound()
                } else {
                    handleError(error)
                }
            }

            webView = webView2
            webView2.isVerticalScrollBarEnabled = false
            webView2.isHorizontalScrollBarEnabled = false
            // JavaScript must be on for the script appended in loadStrategyContent to run.
            webView2.settings.javaScriptEnabled = true
            webView2.webViewClient = object : WebViewClient() {
                // Both checks set the same flag, so either plugin path alone reveals the
                // instructions. Loading ends here, not when the strategy arrives, so the spinner
                // stays up until the page has rendered.
                override fun onPageFinished(view: WebView?, url: String?) {
                    val firstBtn = viewModel.strategy.value?.mt4PluginPath
                    if (firstBtn != null) {
                        llInstruction.isVisible = true
                    }

                    val secondBtn = viewModel.strategy.value?.mt5PluginPath
                    if (secondBtn != null) {
                        llInstruction.isVisible = true
                    }
                    viewModel.setLoading(false)
                }
            }
            // Exposes this fragment to page scripts as "Android"; only its @JavascriptInterface
            // methods can be called from the page.
            webView2.addJavascriptInterface(this@TradingStrategyFullFragment, "Android")
            closeButton.setOnClickListener { view ->
                onTradeClick(view)
            }

            // Each emission opens a new account picker; choosing a non-null account opens the
            // platform dialog in the child fragment manager, and a null choice does nothing.
            collect(viewModel.accounts) { accounts ->
                activity?.supportFragmentManager?.let {
                    AccountSelectDialog2(object : AccountSelectDialog.AccountSelectListener {
                        override fun onAccountChosen(numberOfElement: Int, account: TradingAccount?) {
                            account?.let {
                                AbstractSelectPlatformBottomDialog
                                    .newInstance(account)
                                    .show(childFragmentManager, "")
                            }
                        }
                    }, accounts.toMutableList()).show(it, "")
                }

            }
        }
    }

    private fun bindStrategy(tradingStrategyFull: TradingStrategyFull?) {
        tradingStrategyFull?.let { strategy ->
            val parse = DateUtils.parseIsoDate(strategy.publishedAt)
            // The publish date is always formatted in English, whatever the device locale, e.g.
            // "Mon, Jan 05".
            val formatter = SimpleDateFormat("EE, MMM dd", Locale.ENGLISH).format(parse.time)
            binding.titleText.text = formatter
            binding.footerText.text = strategy.title
            // The instruction text gets the full instruction URL; the movement method set below
            // makes its link clickable.
            binding.subtitleText.text =
                HtmlCompat.fromHtml(
                    getFormattedString(
                        ResourceIds2.trading_strategy_instruction,
                        AppConfig2.domainMap.buildUrl(strategy.instructionPath)
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
            // Each plugin button is made visible and wired only when its path is present.
            strategy.mt4PluginPath?.let {
                setupPluginButton(binding.mbMT4Button, it)
            }

            strategy.mt5PluginPath?.let {
                setupPluginButton(binding.mbMT5Button, it)
            }

            TagsLayoutBuilder.showTags(
                binding.root.context,
                binding.clTags,
                strategy.tags
            )

            // Posting queues the page load to run after the current view work on the WebView.
            binding.webView2.post {
                loadStrategyContent(binding, strategy)
            }
        }
    }

    private fun setupPluginButton(btn: MaterialButton, url: String) {
        btn.isVisible = true
        btn.setOnClickListener { view ->
            openPluginPath(url, view)
        }
    }

    /**
     * The userId parameter is added only when both the cached profile and its id are non-null;
     * otherwise null is passed to buildUrl.
     */
    private fun openPluginPath(url: String, view: View) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    AppConfig2.domainMap
                        .buildUrl(url, sessionStore.cachedUserProfile?.let {
                            it.id?.let {
                                userIdKey to it.toString()
                            }
                        })
                )
            )
        )
    }

    private fun handleTradeClick() {
        if (sessionStore.cachedUserProfile != null) {
            viewModel.getAccount()?.let {
                // The saved trading page index is reset to the first page before a real or demo
                // account is handled.
                UserPreferences.setTradingScreenPageIndex(0)
                // A non-demo account opens the platform dialog in the activity's fragment manager,
                // while a demo account is handed to the view model instead.
                if (it.accountType != PlatformType.Demo) {
                    AbstractSelectPlatformBottomDialog
                        .newInstance(it, null)
                        .show(
                            requireActivity().supportFragmentManager,
                            ThemedBottomSheetDialog::class.java.simpleName
                        )
                } else {
                    viewModel.loadCachedAccount()
                }
            } ?: run {
                // With no account, the trade tab is selected, but only when the host activity
                // implements ProfileView.
                val act = baseActivity as? ProfileView
                act?.selectMenuItem(ResourceIds.tradeTab)
            }
        } else {
            // Without a cached profile, the user is sent to the sign-in method chooser.
            val c = baseActivity
            if (c != null) {
                c.openFragment(ChooseAuthMethodFragment.newInstance())
            }
        }
    }

    private fun onTradeClick(view: View) {
        handleTradeClick()
        // The click is tracked after it is handled, whichever branch ran.
        analytics.trackUiEventDefaults(
            screenName = viewModel.screenName,
            event = InteractionEvent.CLICK,
            element = ElementType.VIEW,
            label = "trade"
        )
    }

    private fun showNotFound() {
        val c = baseActivity
        if (c != null) {
            c.openFragment(TradingStrategyNotFoundFragment.newInstance())
        }
    }

    /**
     * Reverses every change made by a successful onBitmapLoaded.
     */
    private fun resetImageState() {
        binding.photoView.isVisible = false
        binding.scrollView.isVisible = true
        imageShown = false
        backPressedCallback.isEnabled = false
    }

    // Appends a script that forwards image and copy-price clicks to the "Android" JavaScript interface.
    private fun loadStrategyContent(binding: FragmentTradingStrategyFullBinding, full: TradingStrategyFull) {
        // Relative URLs in the body resolve against webviewHost. The appended style forces copy
        // buttons to display, and each copy click sends the text of the .price element next to the
        // button, together with the button's data-type.
        binding.webView2.loadDataWithBaseURL(
            AppConfig2.webviewHost,
            full.body + "<style>\n    .button-copy {\n        display: block !important;\n    }\n</style>\n<script type=\"text/javascript\">\nconst images = document.querySelectorAll(\".image-block img\");\nconst copyButtons = document.querySelectorAll(\".button-copy\");\n\n for (let i = 0; i < images.length; i++) {\n     images[i].addEventListener(\"click\", function(event) {\n       Android.onWebviewImageClick(this.src);\n     });\n }\n for (let i = 0; i < copyButtons.length; i++) {\n      copyButtons[i].addEventListener(\"click\", function(event) {\n        Android.onCopyPriceClick(event.currentTarget.parentElement.querySelector(\".price\").innerText, event.currentTarget.dataset.type);\n      });\n  }\n</script>",
            "text/html",
            "utf-8",
            ""
        )
    }

    @JavascriptInterface
    fun onCopyPriceClick(price: String, type: String?) {
        // JavaScript-interface calls arrive on a WebView background thread, so clipboard access is
        // moved to the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            val clipboard = context?.getSystemService(ClipboardManager::class.java)
            // The clip label falls back to "price" when the button has no data-type.
            clipboard?.setPrimaryClip(ClipData.newPlainText(type ?: "price", price))
        }
    }

    @JavascriptInterface
    fun onWebviewImageClick(url: String) {
        val preloadCallback = object : Target {
            // A failed load leaves the content screen as it was.
            override fun onBitmapFailed(exception: Exception?, errorDrawable: Drawable?) {}
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                // A null bitmap changes nothing, so the back callback stays disabled.
                if (bitmap != null) {
                    binding.photoView.setImageBitmap(bitmap)
                    binding.photoView.isVisible = true
                    binding.scrollView.isVisible = false
                    imageShown = true
                    backPressedCallback.isEnabled = true
                }
            }
        }
        // Picasso's into(Target) must be called on the main thread, and the target is stored first
        // so it is not collected before the load finishes.
        lifecycleScope.launch(Dispatchers.Main) {
            imageTarget = preloadCallback
            Picasso.get()
                .load(url)
                .into(preloadCallback)
        }
    }
}
