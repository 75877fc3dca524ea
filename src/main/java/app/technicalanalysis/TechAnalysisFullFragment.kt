/*
 * Shows one technical-analysis article, which the view model loads for a slug passed in the
 * arguments, and renders its HTML body in a WebView. The fragment collects the view model's
 * loading, article, error and cached-account flows. An article emission fills the header texts and
 * then loads the HTML, and the page-finished callback clears the loading flag. Script injected
 * into the page calls back through the "Android" interface to show an image full-screen or copy a
 * price. The back callback is enabled only while that image is shown, so Back first restores the
 * article.
 */
package app.technicalanalysis

import app.mvvm.helper.collectFlow
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import androidx.lifecycle.lifecycleScope
import app.auth.social2.ChooseAuthMethodFragment
import app.di.DataManager
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.dialogs.AccountSelectDialog
import app.dialogs.AccountSelectDialog2
import app.dialogs.KycVerificationPrompt
import app.dialogs.ThemedBottomSheetDialog
import app.prefs.UserPreferences
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmFragment
import app.ui.binding.FragmentTechAnalysisFullBinding
import app.util2.AppConfig2
import app.util2.formatTimeAgo
import app.util2.parseIsoDate
import app.util2.ElementType
import app.util2.InteractionEvent
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.data.error.ApiException
import com.lanrevex.network.api.models.market_insights.TechAnalysisFull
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
import org.koin.android.ext.android.getKoin

class TechAnalysisFullFragment : BaseMvvmFragment<TechAnalysisFullViewModel, FragmentTechAnalysisFullBinding>(
    TechAnalysisFullViewModel::class,
    BindingInflater
) {

   companion object {
      /**
       * Stores the slug under "slug", the same key createViewModel reads back, so the two keys
       * must stay in step.
       */
      fun newInstance(slug: String): TechAnalysisFullFragment {
         val fragment = TechAnalysisFullFragment()
         val bundle = Bundle()
         bundle.putString("slug", slug)
         fragment.arguments = bundle
         return fragment
      }
   }

   /**
    * Resolved from Koin on first use; it supplies the cached user profile for openTrade and is
    * passed to the KYC prompt.
    */
   private val profileViewModel by lazy { getKoin().get<DataManager>() }
   /**
    * Tracks whether the full-screen image has replaced the article; onBitmapLoaded sets it and
    * resetImageView clears it.
    */
   private var imageShown = false
   /**
    * Holds the current Picasso target strongly, because Picasso keeps targets only weakly and the
    * anonymous target could otherwise be collected before its bitmap arrives.
    */
   private var imageTarget: Target? = null

   override fun createViewModel(arguments: Bundle): TechAnalysisFullViewModel {
      // Falls back to an empty slug when the argument is absent, so the non-null assertion does
      // not throw for a missing key.
      val slug = arguments.getString("slug", "")!!
      return TechAnalysisFullViewModel(slug)
   }

   /**
    * Kept in a field so onDestroyView can destroy the WebView it points to.
    */
   private var webView: WebView? = null

   /**
    * Starts disabled so Back behaves normally; onBitmapLoaded enables it and resetImageView
    * disables it again.
    */
   private val backCallback = object : OnBackPressedCallback(false) {
      override fun handleOnBackPressed() {
         resetImageView()
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Registered with this fragment as lifecycle owner, so the dispatcher drops it when the
      // fragment is destroyed.
      requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
   ): View? {
      // The toolbar is configured before the base class inflates the view.
      toolbar?.apply {
         setNavigationMode(true)
         setTitle(getString(ResourceIds2.techAnalysisTitle))
         setIconImage(null)
         setToolbarVisible()
         setOutlineEnabled(false)
      }
      return super.onCreateView(inflater, container, savedInstanceState)
   }

   override fun onDestroyView() {
      webView?.destroy()
      super.onDestroyView()
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Remote WebView debugging is turned on only when the application carries the debuggable
      // flag.
      WebView.setWebContentsDebuggingEnabled(
         (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
      )

      // Spinner and article are mutually exclusive: while loading, the scroll view is gone and the
      // spinner is visible.
      collectFlow(viewModel.loading) { loading ->
         binding.scrollView.visibility = if (loading) View.GONE else View.VISIBLE
         binding.lLoadingSpinner.root.visibility = if (loading) View.VISIBLE else View.GONE
      }

      collectFlow(viewModel.techAnalysisFlow) { techAnalysis ->
         bindAnalysis(techAnalysis)
      }

      // Unwraps an ApiException to its original error, so a not-found wrapped by the API layer
      // still reaches showNotFound; every other error is passed to handleError unwrapped.
      collectFlow(viewModel.errorFlow) { error ->
         val errorResponse = if (error is ApiException) error.originalError else error
         if (errorResponse is NotFoundException) {
            showNotFound()
         } else {
            handleError(error)
         }
      }

      webView = binding.webView
      binding.webView.apply {
         isVerticalScrollBarEnabled = false
         isHorizontalScrollBarEnabled = false
         // JavaScript must be on for the injected script to attach its click listeners.
         settings.javaScriptEnabled = true
         webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
               // Loading is cleared only once the page has rendered, so the spinner covers both
               // fetching and rendering.
               viewModel.setLoading(false)
            }
         }
         // Exposes this fragment's @JavascriptInterface methods to the page as the object Android,
         // the name the injected script calls.
         addJavascriptInterface(this@TechAnalysisFullFragment, "Android")
      }

      binding.tradeButton.setOnClickListener { onTradeClick(it) }


      // Each cached-account emission opens a new account chooser on the activity's fragment
      // manager, and the chosen account is handled by CachedAccountSelectListener.
      collectFlow(viewModel.cachedAccounts) { cachedAccounts ->
         val listener = CachedAccountSelectListener(this)
         activity?.supportFragmentManager?.let {
            AccountSelectDialog2(listener, cachedAccounts.toMutableList()).show(it, "")
         }
      }
   }

   /**
    * Reverses what onBitmapLoaded does: the article comes back and the back callback is disarmed,
    * so the next Back leaves the screen.
    */
   private fun resetImageView() {
      binding.imageView.visibility = View.GONE
      binding.scrollView.visibility = View.VISIBLE
      imageShown = false
      backCallback.isEnabled = false
   }

   /**
    * Called from page script with an image's src; the target it builds swaps the scroll view for
    * the image view and arms the back callback once the bitmap arrives.
    */
   @JavascriptInterface
   fun onWebviewImageClick(url: String) {
      val target = object : Target {
         override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            // A null bitmap leaves the article on screen and the back callback disarmed.
            if (bitmap == null) return
            binding.imageView.setImageBitmap(bitmap)
            binding.imageView.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
            imageShown = true
            backCallback.isEnabled = true
         }

         override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            TODO("not implemented")
         }

         override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
      }
      // JavaScript interface calls arrive off the main thread
      lifecycleScope.launch(Dispatchers.Main) {
         // The field is assigned on the main thread together with the Picasso call, and a new
         // click replaces the previous target.
         imageTarget = target
         Picasso.get()
            .load(url)
            .into(target)
      }
   }

   /**
    * Receives the text of the .price element next to the clicked copy button and posts the
    * clipboard write to the main thread, as the image handler does.
    */
   @JavascriptInterface
   fun onCopyPriceClick(price: String, type: String?) {
      lifecycleScope.launch(Dispatchers.Main) {
         val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
         clipboard.setPrimaryClip(ClipData.newPlainText("price", price))
      }
   }

   /**
    * The trade flow is opened first, then a click event named "trade" is tracked with the view
    * model's screen name.
    */
   private fun onTradeClick(view: View) {
      openTrade()
      analytics.trackUiEventDefaults(
         viewModel.screenName,
         InteractionEvent.CLICK,
         ElementType.VIEW,
         "trade"
      )
   }

   /**
    * Checks run in order: no cached profile opens sign-in, a profile that needs KYC shows the
    * prompt with source "technical_analysis", and otherwise the article's trading account decides.
    */
   private fun openTrade() {
      val cachedUserProfile = profileViewModel.getCachedUserProfile()

      when {
         cachedUserProfile == null -> {
            baseActivity?.openFragment(ChooseAuthMethodFragment.newInstance())
         }

         profileViewModel.getCachedUserProfile()?.isKycVerificationRequired == true -> {
            baseActivity?.let {
               KycVerificationPrompt.showKycPrompt("technical_analysis", it, profileViewModel)
            }
         }

         else -> {
            val account = viewModel.tradingAccount
            if (account != null) {
               // The trading screen's page index is reset to 0 before any account path is taken.
               UserPreferences.tradingScreenPageIndex = 0

               when (account.accountType) {
                  PlatformType.Demo -> viewModel.loadCachedAccount()
                  else -> {
                     // Non-demo accounts open the platform chooser for this account on the
                     // activity's fragment manager.
                     AbstractSelectPlatformBottomDialog.newInstance(account, null)
                        .show(
                           this@TechAnalysisFullFragment.requireActivity().supportFragmentManager,
                           ThemedBottomSheetDialog::class.java.simpleName
                        )
                  }
               }
            } else {
               // Without a trading account the user is sent to the accounts menu item.
               baseActivity?.selectMenuItem(ResourceIds.accountsMenuItem)
            }
         }
      }
   }

   private fun bindAnalysis(techAnalysis: TechAnalysisFull?) {
      // A null emission is ignored and leaves the previous contents in place.
      if (techAnalysis == null) return
      binding.symbolText.text = techAnalysis.symbolName
      binding.titleText.text = techAnalysis.title

      val now = Date()
      val date = techAnalysis.publishedAt.parseIsoDate()
      // Under 22 hours (79,200,000 ms) the date shows as relative time, for example 3 hours; at 30
      // hours it uses the English pattern, such as "Mon, Jan 05". A future date gives a negative
      // difference and also shows as relative time.
      if ((now.time - date.time) < 22 * 60 * 60 * 1000) {
         binding.dateText.text = date.formatTimeAgo()
      } else {
         val dateFormat = SimpleDateFormat("EE, MMM dd", Locale.ENGLISH)
         binding.dateText.text = dateFormat.format(date.time)
      }

      // Posting queues the HTML load on the WebView's message queue instead of loading it inside
      // the flow callback.
      binding.webView.post { loadAnalysisHtml(binding, techAnalysis) }
   }

   // Appends styles and scripts that wire page images and copy buttons to the JavaScript interface
   private fun loadAnalysisHtml(binding: FragmentTechAnalysisFullBinding, full: TechAnalysisFull) {
      // The base URL lets relative links in the body resolve against the configured host. Because
      // the script is appended after the body, the elements it queries already exist, and its CSS
      // forces copy buttons to be visible.
      binding.webView.loadDataWithBaseURL(
         AppConfig2.webviewHost, full.body +
               "<style>\n" +
               "    .button-copy {\n" +
               "        display: block !important;\n" +
               "    }\n" +
               "</style>\n" +
               "<script type=\"text/javascript\">\n" +
               "const images = document.querySelectorAll(\".image-block img\");\n" +
               "const copyButtons = document.querySelectorAll(\".button-copy\");\n\n" +
               " for (let i = 0; i < images.length; i++) {\n" +
               "     images[i].addEventListener(\"click\", function(event) {\n" +
               "       Android.onWebviewImageClick(this.src);\n" +
               "     });\n" +
               " }\n" +
               " for (let i = 0; i < copyButtons.length; i++) {\n" +
               "      copyButtons[i].addEventListener(\"click\", function(event) {\n" +
               "        Android.onCopyPriceClick(event.currentTarget.parentElement.querySelector(\".price\").innerText, event.currentTarget.dataset.type);\n" +
               "      });\n" +
               "  }\n" +
               "</script>",
         "text/html", "utf-8", ""
      )
   }

   private fun showNotFound() {
      baseActivity?.openFragment(BaseDepositView.newInstance())
   }

   /**
    * Ignores a null choice; a chosen account opens the platform chooser on the fragment's child
    * fragment manager.
    */
   private class CachedAccountSelectListener(val fragment: TechAnalysisFullFragment) :
      AccountSelectDialog.AccountSelectListener {
      override fun onAccountChosen(numberOfElement: Int, account: TradingAccount?) {
         if (account == null) return
         AbstractSelectPlatformBottomDialog.newInstance(account).show(fragment.childFragmentManager, "")
      }
   }

   /**
    * Singleton inflater given to the base class, which creates the binding through the generated
    * inflate with the parent and attach flag it supplies.
    */
   private object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentTechAnalysisFullBinding {
      override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean) =
         FragmentTechAnalysisFullBinding.inflate(p1, p2, p3)
   }
}
