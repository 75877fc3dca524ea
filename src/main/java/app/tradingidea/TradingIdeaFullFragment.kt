/*
 * Shows one trading idea, picked by the slug in the arguments. View model flows drive the loading
 * spinner, the header fields and an HTML body shown in a WebView. The body gets a script that
 * sends image taps and copy-button taps back to this fragment through a JavaScript interface named
 * "Android". A tapped image is loaded with Picasso into a full-screen photo view, and a back-press
 * callback swaps the scroll view back in. The trade button goes to sign-in, a KYC prompt, demo
 * account loading, a platform picker or the accounts menu, based on the cached profile and
 * account.
 */
package app.tradingidea

import app.mvvm.helper.collectFlow
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.auth.social2.ChooseAuthMethodFragment
import app.di.DataManager
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.dialogs.AccountSelectDialog.AccountSelectListener
import app.dialogs.AccountSelectDialog2
import app.dialogs.KycVerificationPrompt
import app.dialogs.ThemedBottomSheetDialog
import app.prefs.UserPreferences
import app.resources2.DimenIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmFragment
import app.util2.AppConfig2
import app.util2.formatTimeAgo
import app.util2.parseIsoDate
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.UiUtils
import app.util2.getColorStateListCompat
import app.util2.vibrateShort
import com.lanrevex.data.error.ApiException
import com.lanrevex.databinding.FragmentTradingIdeaFullBinding
import com.lanrevex.network.api.models.market_insights.TradingIdeaFull
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.utils.network.NotFoundException
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class TradingIdeaFullFragment
    : BaseMvvmFragment<TradingIdeaFullViewModel, FragmentTradingIdeaFullBinding>(
    TradingIdeaFullViewModel::class,
    FragmentTradingIdeaFullBinding::inflate,
) {

    companion object {
        /**
         * The slug is stored under the key "slug", which createViewModel reads back, so the two
         * keys must stay equal.
         */
        fun newInstance(slug: String): TradingIdeaFullFragment = TradingIdeaFullFragment().apply {
            arguments = Bundle().apply {
                putString("slug", slug)
            }
        }
    }

    private val userViewModel: DataManager by inject()

    private var imageLoaded: Boolean = false
    // Held so onDestroyView can destroy the same WebView that was set up in onViewCreated.
    private var webView: WebView? = null
    // Picasso keeps Target instances only weakly, so this field holds a strong reference; without
    // it the anonymous target could be collected before the bitmap arrives.
    private var imageTarget: Target? = null

    // Starts disabled so back presses navigate as usual. onBitmapLoaded enables it while the photo
    // is shown, and resetContent disables it again.
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            resetContent()
        }
    }

    // If the slug argument is missing, the view model gets an empty string.
    override fun createViewModel(arguments: Bundle): TradingIdeaFullViewModel =
        TradingIdeaFullViewModel(arguments.getString("slug", ""))

    // Undoes what onBitmapLoaded does: hides the photo, shows the article again and gives back
    // presses back to the normal dispatcher.
    private fun resetContent() {
        binding.apply {
            photoView.isVisible = false
            scrollView.isVisible = true
        }
        imageLoaded = false
        backPressedCallback.isEnabled = false
    }

    // The branches are checked in order. With no profile the user signs in first. With KYC
    // required the prompt is shown. Otherwise the cached trading account decides, and with no
    // account the accounts menu item is selected.
    private fun openTradeDialog() {
        when {
            userViewModel.cachedUserProfile == null -> {
                (baseActivity)?.also { activity ->
                    activity.showScreen(ChooseAuthMethodFragment.newInstance())
                }
            }

            userViewModel.cachedUserProfile?.isKycVerificationRequired == true -> {
                (baseActivity)?.also { activity ->
                    KycVerificationPrompt.showKycPrompt("trading_idea", activity, userViewModel)
                }
            }

            else -> viewModel.getTradingAccount()?.also { cachedAccount ->
                UserPreferences.tradingScreenPageIndex = 0
                // Demo accounts are handed to the view model instead of opening the platform
                // picker. Every other platform type opens the picker bottom sheet.
                when (cachedAccount.accountType) {
                    PlatformType.Demo -> viewModel.loadCachedAccount()
                    else -> AbstractSelectPlatformBottomDialog
                        .newInstance(cachedAccount, null)
                        .show(requireActivity().supportFragmentManager, ThemedBottomSheetDialog::class.java.simpleName)
                }
            } ?: baseActivity?.selectMenuItem(ResourceIds.accountsMenuItem)
        }
    }

    // A null idea leaves the screen as it is.
    private fun bindTradingIdea(tradingIdea: TradingIdeaFull?) {
        val context = requireContext()
        tradingIdea?.also { idea ->
            binding.apply {
                subtitleText.apply {
                    when {
                        idea.isActive -> {
                            text = context.getString(ResourceIds2.tradingIdeaActive)
                            backgroundTintList = context.getColorStateListCompat(DimenIds.tradingIdeaActiveTint)
                        }

                        else -> {
                            text = context.getString(ResourceIds2.tradingIdeaInactive)
                            backgroundTintList = context.getColorStateListCompat(DimenIds.tradingIdeaInactiveTint)
                        }
                    }
                }

                descriptionText.text = idea.symbolName
                dateText.text = idea.title

                val date = Date()
                val inIdeasDate = idea.createdAt.parseIsoDate()
                // Created less than 22 hours ago
                val timeAgo = date.time - inIdeasDate.time < 79_200_000L
                // Example: an idea created 3 hours ago differs by 10,800,000 ms, which is under
                // 79,200,000, so relative text is shown. At 30 hours it falls to the short
                // weekday, month and day pattern in English.
                when {
                    timeAgo -> titleText.text = inIdeasDate.formatTimeAgo()
                    else -> {
                        val dateFormat = SimpleDateFormat("EE, MMM dd", Locale.ENGLISH)
                        titleText.text = dateFormat.format(inIdeasDate.time)
                    }
                }

                // Posted to the WebView's queue, so the HTML loads after the current binding pass
                // finishes.
                webView.post {
                    loadIdeaContent(binding, idea)
                }
            }
        }
    }

    // Replaces the screen with the trading ideas list. Nothing happens when there is no base
    // activity.
    private fun showErrorDialog() {
        val activity = baseActivity
        if (activity != null) {
            activity.showScreen(TradingIdeasFragment.newInstance())
        }
    }

    // Called from the injected script with the tapped image's src. JavaScript bridge calls arrive
    // off the main thread, so the Picasso load is started on Main below.
    @JavascriptInterface
    fun onWebviewImageClick(url: String) {
        val target = object : Target {
            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                TODO("not implemented")
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

            // A null bitmap leaves the article visible and the back callback disabled.
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                bitmap?.also { bmp ->
                    binding.apply {
                        photoView.setImageBitmap(bmp)
                        photoView.isVisible = true
                        scrollView.isVisible = false
                    }
                    imageLoaded = true
                    backPressedCallback.isEnabled = true
                }
            }
        }
        imageTarget = target
        // Picasso's into(Target) must be called on the main thread, and this method itself runs on
        // the WebView's bridge thread.
        lifecycleScope.launch(Dispatchers.Main) {
            Picasso.get().load(url).into(target)
        }
    }

    // price is the innerText of the .price element under the button's parent. type is the button's
    // data-type attribute, which is also used as the analytics label.
    @JavascriptInterface
    fun onCopyPriceClick(price: String, type: String) {
        analytics.trackUiEventDefaults(
            viewModel.screenName,
            InteractionEvent.CLICK,
            element = ElementType.BUTTON,
            label = type,
        )
        requireContext().also {
            UiUtils.copyTextWithToast(it, price)
            it.vibrateShort()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Remote debugging of WebView content is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The toolbar is set up before super inflates the binding.
        toolbar?.apply {
            setNavigationMode(true)
            setTitle(getString(ResourceIds2.tradingIdeaTitle))
            setIconImage(null)
            setToolbarVisible()
            setOutlineEnabled(false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Destroys the WebView before the base class tears down the view binding.
        webView?.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // While loading, the article is hidden and the spinner is shown. onPageFinished later
            // clears the flag.
            collectFlow(viewModel.loadingFlow) { isLoading ->
                scrollView.isVisible = !isLoading
                contentBinding.lLoadingSpinner.isVisible = isLoading
            }

            collectFlow(viewModel.tradingIdeaFlow) { idea ->
                bindTradingIdea(idea)
            }

            // ApiException is unwrapped to its original error only to check for NotFoundException.
            // Other errors go to handleError still wrapped.
            collectFlow(viewModel.errorFlow) { throwable ->
                val error = when (throwable) {
                    is ApiException -> throwable.originalError
                    else -> throwable
                }
                when (error) {
                    is NotFoundException -> showErrorDialog()
                    else -> handleError(throwable)
                }
            }

            // Inside binding.apply, webView means the binding's view. It is copied into the field
            // for onDestroyView.
            this@TradingIdeaFullFragment.webView = webView
            webView.apply {
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                // JavaScript must be on for the appended script to attach its click handlers.
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {

                    override fun onPageFinished(view: WebView?, url: String?) {
                        viewModel.setLoading(false)
                    }
                }

                // The name "Android" must match the object the injected script calls.
                addJavascriptInterface(this@TradingIdeaFullFragment, "Android")
            }

            button.setOnClickListener { onTradeButtonClick(it) }

            // Each emission opens the account chooser. Choosing a non-null account opens the
            // platform picker in the child fragment manager.
            collectFlow(viewModel.cachedAccounts) { accounts ->
                val selectListener = object : AccountSelectListener {

                    override fun onAccountChosen(numberOfElement: Int, account: TradingAccount?) {
                        account?.also { cachedAccount ->
                            AbstractSelectPlatformBottomDialog
                                .newInstance(cachedAccount)
                                .show(childFragmentManager, "")
                        }
                    }
                }
                activity?.also {
                    AccountSelectDialog2(selectListener, accounts.toMutableList())
                        .show(it.supportFragmentManager, "")
                }
            }
        }
    }

    private fun onTradeButtonClick(view: View) {
        openTradeDialog()
        analytics.trackUiEventDefaults(viewModel.screenName, InteractionEvent.CLICK, element = ElementType.VIEW, label = "trade")
    }

    // The style and script are appended after the body. When the script runs, the image and
    // copy-button elements are already parsed, so querySelectorAll finds them. The style makes
    // copy buttons visible in this view.
    private fun loadIdeaContent(photoBinding: FragmentTradingIdeaFullBinding, it: TradingIdeaFull) {
        val body = it.body
        val jsonData = buildString {
            append(body)
            append(
                """
            <style>
                .button-copy {
                    display: block !important;
                }
            </style>
            <script type="text/javascript">
            const images = document.querySelectorAll(".image-block img");
            const copyButtons = document.querySelectorAll(".button-copy");
            
             for (let i = 0; i < images.length; i++) {
                 images[i].addEventListener("click", function(event) {
                   Android.onWebviewImageClick(this.src);
                 });
             }
             for (let i = 0; i < copyButtons.length; i++) {
                  copyButtons[i].addEventListener("click", function(event) {
                    Android.onCopyPriceClick(event.currentTarget.parentElement.querySelector(".price").innerText, event.currentTarget.dataset.type);
                  });
              }
            </script>
            """.trimIndent(),
            )
        }
        // The base URL lets relative links in the body resolve against the configured host. The
        // history URL is passed as an empty string.
        photoBinding.webView.loadDataWithBaseURL(
            AppConfig2.webviewHost,
            jsonData,
            "text/html",
            "utf-8",
            "",
        )
    }
}
