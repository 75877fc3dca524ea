/*
 * Shows one fundamental analysis item, picked by a slug argument. The fragment collects the view
 * model's loading state, the analysis, errors and cached accounts in onViewCreated. A loaded
 * analysis fills a date header and a row of symbol labels arranged by a ConstraintLayout Flow. Its
 * HTML body goes into a WebView with an added script that calls back into the fragment through the
 * "Android" JavaScript interface when an image or a price-copy button is clicked. Clicking an
 * image loads it with Picasso and shows it in place of the scroll view, and a back-press callback
 * restores the article. The trade button goes to sign-in, a KYC prompt, platform selection or the
 * accounts menu, depending on the cached profile and the current account.
 */
package app.fundamentalanalysis

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import app.auth.social2.ChooseAuthMethodFragment
import app.di.DataManager
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.dialogs.AccountSelectDialog
import app.dialogs.AccountSelectDialog2
import app.dialogs.KycVerificationPrompt
import app.dialogs.ThemedBottomSheetDialog
import app.prefs.UserPreferences
import app.resources2.AttrIds
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.resources2.StyleRes
import app.screens.base.BaseMvvmFragment
import app.util2.AppConfig2
import app.util2.formatTimeAgo
import app.util2.parseIsoDate
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.UiUtils
import app.util2.getColorStateList
import app.util2.getDimensionPixelSize3
import app.util2.setBackgroundWithTint
import app.util2.vibrateShort
import com.google.android.material.textview.MaterialTextView
import com.lanrevex.data.error.ApiException
import com.lanrevex.databinding.FragmentFundAnalysisFullBinding
import com.lanrevex.network.api.models.market_insights.FundAnalysisFull
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.utils.network.NotFoundException
import com.squareup.picasso.Target
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FundAnalysisFullFragment :
    BaseMvvmFragment<FundAnalysisFullViewModel, FragmentFundAnalysisFullBinding>(
        FundAnalysisFullViewModel::class, FragmentFundAnalysisFullBinding::inflate
    ) {

    /**
     * Kept outside the binding so onDestroyView can destroy the WebView. It is assigned in
     * onViewCreated.
     */
    private var webView: WebView? = null
    /**
     * Set to true by onBitmapLoaded when the photo is shown, and set back to false by resetImage.
     */
    private var imageShown = false
    /**
     * Picasso holds a Target only weakly, so this field keeps the anonymous target reachable until
     * its bitmap arrives.
     */
    private var pendingImageTarget: Target? = null
    private val profileProvider by inject<DataManager>()

    /**
     * Starts disabled so back navigation works as usual. It is enabled only while the photo is
     * shown, so one back press closes the photo instead of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            resetImage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Turns on remote debugging of web content only when the app's FLAG_DEBUGGABLE bit is set.
        // The setting applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        // The fragment is the lifecycle owner here, so the callback is removed together with the
        // fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun createViewModel(arguments: Bundle): FundAnalysisFullViewModel {
        // A missing argument becomes an empty slug instead of null.
        val slug = arguments.getString(ARG_SLUG, "")!!
        return FundAnalysisFullViewModel(slug)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        getToolbar()?.apply {
            setNavigationMode(true)
            setTitle(getString(StringIds.fundamental_analysis))
            setIconImage(null)
            setToolbarVisible()
            setOutlineEnabled(false)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // While loading, the scroll view is hidden and the header spinner is shown. Loading is
        // switched off by onPageFinished once the HTML has rendered, not when the data arrives.
        collect(viewModel.loading) { loading ->
            binding.scrollView.visibility = View.GONE.takeIf { loading } ?: View.VISIBLE
            binding.header.lLoadingSpinner.isVisible = loading
        }

        collect(viewModel.fundAnalysis) { fundAnalysis ->
            bindFundAnalysis(fundAnalysis)
        }

        collect(viewModel.errorFlow) { throwable ->
            val e = (throwable as? ApiException)?.originalError ?: throwable
            if (e is NotFoundException) {
                openRelatedScreen()
            } else {
                handleError(throwable)
            }
        }

        webView = binding.webView
        this.binding.webView.isVerticalScrollBarEnabled = false
        this.binding.webView.isHorizontalScrollBarEnabled = false
        // JavaScript must be enabled for the added script that attaches the click handlers.
        this.binding.webView.settings.javaScriptEnabled = true
        this.binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                this@FundAnalysisFullFragment.viewModel.setLoading(false)
            }
        }
        // Exposes this fragment's @JavascriptInterface methods to page scripts under the name
        // "Android", which is the name the added script calls.
        this.binding.webView.addJavascriptInterface(this, "Android")
        this.binding.actionButton.setOnClickListener { onTradeButtonClick(it) }
        // Each emission of cached accounts opens an account picker. Choosing an account opens the
        // platform dialog for it, and a null account is ignored.
        collect(viewModel.cachedAccounts) {
            val listener = object : AccountSelectDialog.AccountSelectListener {

                override fun onAccountChosen(numberOfElement: Int, tradingAccount: TradingAccount?) {
                    if (tradingAccount != null) {
                        AbstractSelectPlatformBottomDialog
                            .newInstance(tradingAccount)
                            .show(childFragmentManager, "")
                    }
                }
            }
            // When the fragment is no longer attached to an activity, this emission is dropped
            // without showing a dialog.
            val fragmentManager = activity?.supportFragmentManager ?: return@collect
            AccountSelectDialog2(listener, it.toMutableList())
                .show(fragmentManager, "")
        }
    }

    private fun bindFundAnalysis(fundamentalAnalysis: FundAnalysisFull?) {
        // A null analysis leaves every view unchanged.
        if (fundamentalAnalysis != null) {
            val now = Date()
            val date = fundamentalAnalysis.publishedAt.parseIsoDate()
            // Items published within the last 22 hours show a relative time
            if (now.time - date.time < 22 * 60 * 60 * 1000L) {
                binding.titleText.text = date.formatTimeAgo()
            } else {
                // Older items use English short weekday, month and two-digit day. A 5-hour-old
                // item takes the relative branch, while a 30-hour-old one passes the 79,200,000 ms
                // limit and lands here.
                val monthDateFormat = SimpleDateFormat("EE, MMM dd", Locale.ENGLISH)
                binding.titleText.text = monthDateFormat.format(date.time)
            }

            binding.subtitleText.text = fundamentalAnalysis.title

            renderSymbols(fundamentalAnalysis)

            // Posted to the WebView's queue so the HTML load runs on the main thread after the
            // current view updates.
            binding.webView.post { loadFundAnalysisHtml(binding, fundamentalAnalysis) }
        }
    }

    // The appended script forwards image and copy-price clicks to the "Android" JavaScript interface
    private fun loadFundAnalysisHtml(binding: FragmentFundAnalysisFullBinding, fundamentalAnalysis: FundAnalysisFull) {
        // With the host as base URL, relative paths in the body resolve against it. The added
        // style makes .button-copy elements visible. Each copy button sends the .price text of its
        // parent element together with its own data-type attribute.
        binding.webView.loadDataWithBaseURL(
            AppConfig2.webviewHost, fundamentalAnalysis.body + """<style>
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
</script>""", "text/html", "utf-8", ""
        )
    }

    /**
     * The data-type value from the page becomes the analytics element label. The price is then
     * copied with a toast, and a short vibration confirms it.
     */
    @JavascriptInterface
    fun onCopyPriceClick(price: String, type: String) {
        analytics.trackUiEvent(viewModel.screenName, InteractionEvent.CLICK, ElementType.BUTTON, type)
        UiUtils.copyTextWithToast(requireContext(), price)
        requireContext().vibrateShort()
    }

    private fun renderSymbols(fundamentalAnalysis: FundAnalysisFull) {
        // Clearing first means a repeated emission replaces the old labels and Flow instead of
        // stacking new ones on top.
        binding.container.removeAllViews()

        val symbolNames = fundamentalAnalysis.symbolNames
        val viewIds = mutableListOf<Int>()
        val flow = Flow(context).apply {
            id = View.generateViewId()
            this.setWrapMode(Flow.WRAP_CHAIN)
            this.setHorizontalStyle(Flow.CHAIN_PACKED)
            this.setHorizontalAlign(Flow.HORIZONTAL_ALIGN_START)
            this.setHorizontalBias(0f)
            this.setVerticalGap(getDimensionPixelSize3(this, DimenIds.labelRowGap))
            this.setHorizontalGap(getDimensionPixelSize3(this, DimenIds.labelSpacing))
            this.setOrientation(Flow.HORIZONTAL)
            this.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // The container's current constraints are cloned, and the Flow is tied to the parent's
        // start, end and bottom before the Flow is added.
        val set = ConstraintSet()
        set.clone(binding.container)

        set.clear(flow.id, ConstraintSet.END)
        set.clear(flow.id, ConstraintSet.START)
        set.clear(flow.id, ConstraintSet.BOTTOM)

        set.connect(flow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(flow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(flow.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.applyTo(binding.container)
        binding.container.addView(flow)

        // Each label gets a generated id so the Flow can refer to it. The Flow arranges the labels
        // as a packed chain aligned to the start, and starts a new row, separated by labelRowGap,
        // once a row is full.
        symbolNames.forEach { symbol ->
            val view = createLabelView(symbol, requireContext())
            viewIds.add(view.id)
            binding.container.addView(view)
        }

        // Set only after every label is in the container. An empty symbol list gives a Flow that
        // refers to no views.
        flow.setReferencedIds(viewIds.toIntArray())
    }

    private fun openRelatedScreen() {
        val activity = baseActivity ?: return
        activity.navigate(FundamentalAnalysesFragment.newInstance())
    }

    /**
     * Undoes onBitmapLoaded: hides the photo, shows the article again and disables the back
     * callback.
     */
    private fun resetImage() {
        binding.photo.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        imageShown = false
        backPressedCallback.isEnabled = false
    }

    private fun createLabelView(symbol: String, context: Context): MaterialTextView {

        return MaterialTextView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                (16 * Resources.getSystem().displayMetrics.density).toInt()
            )
            setBackgroundWithTint(DrawableIds.labelBackground, AttrIds.labelBackgroundTint)
            TextViewCompat.setTextAppearance(this, StyleRes.labelTextAppearance)
            setTextColor(getColorStateList(this, AttrIds.labelTextColor))
            setPadding(
                getDimensionPixelSize3(this, DimenIds.labelSpacing),
                0,
                getDimensionPixelSize3(this, DimenIds.labelSpacing),
                0
            )
            gravity = Gravity.CENTER
            text = symbol
            id = View.generateViewId()
        }
    }

    override fun onDestroyView() {
        // Destroys the WebView before the base class releases the view.
        this.webView?.destroy()
        super.onDestroyView()
    }

    private fun onTradeButtonClick(view: View) {
        onTradeClick()
        analytics.trackUiEvent(viewModel.screenName, InteractionEvent.CLICK, ElementType.VIEW, "trade")
    }

    private fun onTradeClick() {
        // Checked in order: with no profile the user goes to sign-in, then a required KYC check
        // shows the prompt, and only after that is the current account used.
        val userProfile = profileProvider.cachedUserProfile
        if (userProfile == null) {
            baseActivity?.navigate(ChooseAuthMethodFragment.newInstance())
        } else if (profileProvider.cachedUserProfile?.isKycVerificationRequired == true) {
            baseActivity?.let {
                KycVerificationPrompt.showKycPrompt(
                    "fundamental_analysis",
                    it, profileProvider
                )
            }
        } else {
            val account = viewModel.getCurrentAccount()
            if (account != null) {
                // Resets the trading screen to its first page before any platform choice is shown.
                UserPreferences.setTradingScreenPageIndex(0)
                // Non-demo accounts go straight to the platform dialog, while demo accounts call
                // getCachedAccount on the view model instead.
                if (account.accountType != PlatformType.Demo) {
                    AbstractSelectPlatformBottomDialog
                        .newInstance(account, null)
                        .show(
                            requireActivity().supportFragmentManager,
                            ThemedBottomSheetDialog::class.java.simpleName
                        )
                } else {
                    viewModel.getCachedAccount()
                }
            } else {
                // With no current account, the accounts menu item is selected.
                baseActivity?.selectMenuItem(ResourceIds.accountsMenuItem)
            }
        }
    }

    /**
     * Called by the page script with the src of a clicked image inside .image-block.
     */
    @JavascriptInterface
    fun onWebviewImageClick(url: String) {
        val imageTarget = object : Target {

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

            }

            override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom?) {
                // A null bitmap leaves the article visible. onBitmapFailed does nothing, so a
                // failed load also leaves the article on screen.
                if (bitmap != null) {
                    binding.photo.setImageBitmap(bitmap)
                    binding.photo.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.GONE
                    imageShown = true
                    backPressedCallback.isEnabled = true
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

            }
        }
        // JavaScript interface calls arrive off the main thread, while Picasso's into must run on
        // it, so the load is launched on Dispatchers.Main.
        lifecycleScope.launch(Dispatchers.Main) {
            pendingImageTarget = imageTarget
            Picasso.get().load(url).into(imageTarget)
        }
    }

    companion object {

        private const val ARG_SLUG = "slug"

        /**
         * Stores the slug in the arguments, and createViewModel reads it back from there.
         */
        fun newInstance(slug: String): FundAnalysisFullFragment {
            val fragment = FundAnalysisFullFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_SLUG, slug)
            }
            return fragment
        }
    }
}
