/*
 * Builds a promotion screen whose look and tap action come from a PromoActionInfo that callers set
 * and that survives recreation through the saved-state bundle. Once the view exists, the texts,
 * images and per-view settings in that info are applied to child views found by tag, in that
 * order. handleAction turns the info's action URL into a web link, an in-app screen or a menu
 * link, and its result tells the caller whether to hide the promotion. Deposit instead opens an
 * account picker whose choice comes back through onAccountChosen. Subclasses supply contentType,
 * which keys the analytics events and the per-promotion display counter.
 */
package app.promotion

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.dialogs.AccountSelectDialog
import app.dialogs.AccountSelectDialog2
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import app.prefs.UserPreferences
import app.resources2.ResourceIds
import app.resources.StringIds
import app.tradingaccount.TradingAccountsStore
import app.userstatus.UserStatusListFragment
import app.util2.AppConfig2
import app.util2.AppUtils
import app.util2.TradingAppLauncher
import app.viewmodel.Tab
import app.webview.AbstractWebViewFragment
import accountcreation2.AccountTypeChooserFragment
import analytics.Analytics
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.model.PromoActionInfo
import com.lanrevex.model.PromoPopupDisplayedMap
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.NavigatorRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get

abstract class BasePromotionFragment : BaseFragment(), AccountSelectDialog.AccountSelectListener {
    /**
     * Resolved from Koin on first use only, which happens when the deposit account picker is
     * shown.
     */
    private val tradingStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<TradingAccountsStore>() }
    private val navigatorRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<NavigatorRegistry>() }
    /**
     * Keeps strong references to image targets until Picasso reports success or failure, because
     * Picasso holds targets only weakly and an unreferenced target could be collected before its
     * callback runs.
     */
    private val pendingTargets = mutableListOf<Target>()

    /**
     * Always true, since consumesBack is a constant true.
     */
    override fun isUserVisible(): Boolean {
        return consumesBack
    }

    /**
     * Receives images meant for views that are not ImageViews and sets each as that view's
     * background; both outcomes drop the target from pendingTargets so it can be collected.
     */
    private class PromoImageTarget(private val view: View, private val fragment: BasePromotionFragment) : Target {
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            fragment.pendingTargets.remove(this)
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            view.background = BitmapDrawable(fragment.context?.resources, bitmap)
            fragment.pendingTargets.remove(this)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

    }

    /**
     * Must be set before the view is created for the groups to be applied; when it is null, no
     * view customization happens and every action check fails.
     */
    var promoActionInfo: PromoActionInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Android 13 and later use the typed lookup; older versions use the untyped call, and
            // the safe cast turns a value of another type into null.
            promoActionInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getSerializable("promoInfo", PromoActionInfo::class.java)
            else savedInstanceState.getSerializable("promoInfo") as? PromoActionInfo
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("promoInfo", promoActionInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings run last so they can override earlier steps, for example a visibility setting
        // can hide an ImageView that the image step made visible.
        promoActionInfo?.let { info ->
            applyTextGroup(view, info.textGroup)
            applyImageGroup(view, info.imageGroup)
            applySettingGroup(view, info.settingGroup)
        }
    }


    private fun applyImageGroup(view: View, mapImages: Map<String, String>?) {
        mapImages?.let { mapImageSettings ->
            Log.d("ADJUST_IMAGE_LAYOUT", " starting ...")
            val imageLoader = Picasso.get()
            for ((tag, imageUrl) in mapImageSettings) {
                // Tags with no matching view are skipped silently.
                val view1 = view.findViewWithTag<View>(tag) ?: continue
                // An ImageView gets the image as its content and is forced visible; any other view
                // gets it as its background once loading finishes.
                if (view1 is ImageView) {
                    imageLoader.load(imageUrl).into(view1)
                    view1.visibility = View.VISIBLE
                } else {
                    //The image will be set after loading
                    val target = PromoImageTarget(view1, this)
                    pendingTargets.add(target)
                    imageLoader.load(imageUrl).into(target)
                }
            }
            Log.d("ADJUST_IMAGE_LAYOUT", " ... finished")
        }
    }

    private fun applySettingGroup(view: View, mapSettings: Map<String, Map<String, String>?>?) {
        mapSettings?.let { stringMapMap ->
            for ((tag, settings) in stringMapMap) {
                // A null settings map for a tag is skipped, as is a tag that matches no view.
                if (settings != null) {
                    Log.d("ADJUST_SETTINGS", "key:$tag")
                    val view1 = view.findViewWithTag<View>(tag)
                    if (view1 != null) {
                        Log.d("ADJUST_SETTINGS", "object  found")
                        applyViewSettings(view1, settings)
                    }
                }
            }
        }
    }

    private fun applyTextGroup(view: View, mapTexts: Map<String, String>?) {
        mapTexts?.let {
            for ((tag, textValue) in it) {
                // A missing tag is ignored, so a text group can name views that only some layouts
                // have.
                view.findViewWithTag<TextView>(tag)?.let { textView -> textView.text = textValue }

            }
        }
    }

    /**
     * Apply some settings to a view
     */
    private fun applyViewSettings(view: View, mapSettings: Map<String, String>) {
        Log.d("ADJUST_SETTINGS_VIEW", " starting ...")
        // Property names are matched case-insensitively, but values are not: scale_type must be an
        // exact ImageView.ScaleType name such as CENTER_CROP. Each property has its own try, so
        // one bad value is logged and the rest still apply.
        for ((propertyName, stringValue) in mapSettings) {
            val propName = propertyName.lowercase()
            Log.d("ADJUST_SETTINGS_VIEW", " $propertyName = $stringValue")
            try {
                // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000"; anything else
                // throws and is caught below.
                if (propName == "background_color") view.setBackgroundColor(Color.parseColor(stringValue))
                if (propName == "text_color") if (view is TextView) view.setTextColor(Color.parseColor(stringValue))
                // The value is in scaled pixels, so "18" gives 18sp text.
                if (propName == "text_size") if (view is TextView) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, stringValue.toFloat())
                if (propName == "text_alignment") if (view is TextView) view.textAlignment = stringValue.toInt()
                if (propName == "min_lines") if (view is TextView) view.minLines = stringValue.toInt()
                if (propName == "max_lines") if (view is TextView) view.maxLines = stringValue.toInt()
                if (propName == "scale_type") if (view is ImageView) view.scaleType = ImageView.ScaleType.valueOf(stringValue)
                // The value is the raw Android constant, for example "8" sets GONE and "0" sets
                // VISIBLE.
                if (propName == "visibility") view.visibility = stringValue.toInt()
                // On views other than LinearLayout this property is ignored without error.
                if (propName == "container_gravity") (if (view is LinearLayout) view else null)?.gravity = stringValue.toInt()
                // Padding values are raw pixels, not dp, and each one replaces only its own side.
                if (propName == "padding_left") view.setPadding(stringValue.toInt(), view.paddingTop, view.paddingRight, view.paddingBottom)
                if (propName == "padding_right") view.setPadding(view.paddingLeft, view.paddingTop, stringValue.toInt(), view.paddingBottom)
                if (propName == "padding_top") view.setPadding(view.paddingLeft, stringValue.toInt(), view.paddingRight, view.paddingBottom)
                if (propName == "padding_bottom") view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, stringValue.toInt())
            } catch (e: Exception) {
                Log.e("ADJUST_SETTINGS_VIEW", "Exception on adjustViewSettings", e)
            }
        }
        Log.d("ADJUST_SETTINGS_VIEW", " ... finished")
    }

    val consumesBack: Boolean = true

    /**
     * Identifies the promotion in analytics and keys its entry in the stored display counts.
     */
    abstract val contentType: String

    /* ---------------------------------------- tracking ------------------------------------ */
    override val status2: Tab get() = screenType

    val screenType = Tab.ACCOUNTS

    /**
     * Track the content when it s viewed
     */
    fun trackContentView() {
        // Both content attributes carry contentType; any action URL params are merged afterwards
        // and replace keys with the same name.
        val attributes: MutableMap<String, Any> = mutableMapOf("af_content_type" to contentType, "af_content_id" to contentType)
        promoActionInfo?.actionUrlParams?.let { attributes.putAll(it) }
        Analytics.logEvent("af_content_view", attributes)
    }

    /**
     * track the promotion action is clicked
     */
    fun trackPromoActionClicked() {
        // Needs a cached user profile with a non-null id; otherwise the non-null assertions throw.
        val user: UserProfile = router.getCachedUserProfile()!!
        val attributes: MutableMap<String, Any> = mutableMapOf("user_id" to user.id!!, "af_content_type" to contentType)
        promoActionInfo?.actionUrlParams?.let { attributes.putAll(it) }
        Analytics.logEvent("promo_pop_up_action_clicked", attributes)
    }

    /**
     * track cancel promotion is clicked
     */
    fun trackPromoSkipClicked() {
        // Same precondition as the action-click event: a cached profile with an id must exist.
        val user: UserProfile = router.getCachedUserProfile()!!
        val attributes: MutableMap<String, Any> = mutableMapOf("user_id" to user.id!!, "af_content_type" to contentType)
        promoActionInfo?.actionUrlParams?.let { attributes.putAll(it) }
        Analytics.logEvent("promo_pop_up_skip_clicked", attributes)
    }

    private fun startLoading() {
        // Sets the shared loading flag before this fragment becomes the content fragment.
        appViewModel?.getIsLoadingState()?.value = true
        setContentFragment(this)
    }

    fun showToolbar() {
        val act: AppActivityImpl? = activity as? AppActivityImpl
        // Locks the drawer; the call does nothing when the activity is not an AppActivityImpl.
        act?.setDrawerLocked(true)
    }

    fun hideToolbar() {
        val act: AppActivityImpl? = activity as? AppActivityImpl
        // Unlocks the drawer; the call does nothing when the activity is not an AppActivityImpl.
        act?.setDrawerLocked(false)
    }

    fun recordPromoDisplayed() {
        // Loads the stored map or starts a new one, updates this promotion's entry, then writes
        // the whole map back; without the final save the update would be lost.
        var map: PromoPopupDisplayedMap? = UserPreferences.getPromoActionPopupDisplayed()
        if (map == null) {
            map = PromoPopupDisplayedMap()
        }
        val promoDisplayed = map.getPromoDisplayed(contentType)
        promoDisplayed.lastTime = AppUtils.currentTimeSeconds()
        // A missing count counts as zero, so null becomes 1 and 2 becomes 3.
        promoDisplayed.count = (promoDisplayed.count ?: 0L) + 1L
        UserPreferences.setPromoActionPopupDisplayed(map)
    }

    /**
     * True only when both the info and its action URL are non-null and equal to the argument.
     */
    fun isActionUrl(action: String): Boolean {
        if (promoActionInfo != null) {
            promoActionInfo?.actionUrl?.apply {
                return this == action
            }
        }
        return false
    }

    /**
     * Handle the actions of the promotion
     * Two cases
     * 1) The action starts with http, open a web page
     * 2) It is an action defined in application, do this action, for example " app://create-account"
     * Perform the action and return true if the promotion must be hidden
     *
     * @return true if the promotion window must be hidden
     */
    open fun handleAction(): Boolean {
        // An action URL equal to the empty string hides the promotion with no action; a null URL
        // is not caught here and reaches the else branch below as an empty string.
        if (isActionUrl("")) return true
        val actionUrl = promoActionInfo?.actionUrl ?: ""
        Log.d("ACTION", "actionUrl:$actionUrl")

        //question if action starts with http
        if (actionUrl.indexOf("http", 0, true) == 0) {
            TradingAppLauncher.openLink(actionUrl)
            return true
        } else {
            Log.d("ACTION", "application action")
            // Not an url this must be an action
            if (isActionUrl("app://deposit")) {
                // The only action that returns false: the promotion stays while the account picker
                // is open, and the rest of the flow continues in onAccountChosen.
                openDeposit()
                return false
            }
            when (actionUrl) {
                "app://promo-code" -> {
                    openPromoCode()
                    return true
                }

                "app://user-status-program" -> {
                    openUserStatusProgram()
                    return true
                }

                "app://create-account" -> {
                    openCreateAccount()
                    return true
                }

                "app://our-offers" -> {
                    openOurOffers()
                    return true
                }

                "menu_our_offers" -> {
                    //display offer by slug
                    openOfferWithSlug(actionUrl)
                    return true
                }

                "menu_offer" -> {
                    openMenuOffer()
                    return true
                }

                else -> {
                    // Unknown actions go to the menu navigator when it is registered and accepts
                    // the link; the promotion is hidden either way.
                    val menuNavigator = navigatorRegistry.menuNavigator
                    if (menuNavigator != null && menuNavigator.canHandleMenuLink(actionUrl)) {
                        menuNavigator.handleMenuLink(actionUrl)
                    }
                    return true
                }
            }
        }
    }

    /**
     * Subclasses may override this; the base version only starts loading.
     */
    open fun dismissPromo() {
        startLoading()
    }

    /**
     * Called by the account picker; a null account means the user has no real account to pay from,
     * so account creation opens instead.
     */
    override fun onAccountChosen(number: Int, account: TradingAccount?) {
        hideToolbar()
        setContentFragment(this)
        if (account != null) {
            showScreen(AbstractPaymentsBankFragment.newInstance(account), AccountSummaryFragment::class.java.simpleName)
        } else
        //No account - go to create account
            openCreateAccount()
    }

    fun openDeposit() {
        showChooseAccountDialog()
    }

    @SuppressLint("CheckResult")
    fun openCreateAccount() {
        val affiliateUrl = AppConfig2.affiliateUrl
        showScreen(AccountTypeChooserFragment.newInstance(), affiliateUrl)
    }

    fun openMenuOffer() {
        selectMenuItem(ResourceIds.menuOffer)
    }

    fun openOurOffers() {//app://our-offers"
        val url = AppConfig2.promoOffersUrl
        val description = getString(StringIds.ourOffersTitle)
        showScreen(AbstractWebViewFragment.newInstance(url, description, true))
    }

    fun openOfferWithSlug(actionUrl: String) {//"menu_our_offers" -> {
        // Stores the "slug" action parameter, or null when absent, before navigating so the target
        // screen can read it.
        val slug = promoActionInfo?.actionUrlParams?.get("slug")
        UserPreferences.setDeeplinkGiveawaySlug(slug)
        val menuNavigator = navigatorRegistry.menuNavigator
        if (menuNavigator != null && menuNavigator.canHandleMenuLink(actionUrl)) {
            menuNavigator.handleMenuLink(actionUrl)
        }
    }

    fun openPromoCode() {//"app://promo-code" ->
        selectMenuItem(ResourceIds.promoCode)
    }

    fun openUserStatusProgram() { //"app://user-status-program" -> {
        showScreen(UserStatusListFragment.newInstance(), UserStatusListFragment::class.java.simpleName)
    }

    fun showChooseAccountDialog() {
        // Runs in the fragment's lifecycle scope, so the work is cancelled if the fragment's
        // lifecycle is destroyed first.
        lifecycleScope.launch {
            try {
                // Only real accounts are offered; when the store has no list, the picker opens
                // with an empty one.
                val accounts = tradingStore.accounts?.filter { it.isReal } ?: listOf()
                withContext(Dispatchers.Main) {
                    // Skipped when the fragment is no longer attached to an activity.
                    activity?.let {
                        val fm = it.supportFragmentManager
                        val chooseAccountDialog = AccountSelectDialog2(this@BasePromotionFragment, accounts.toMutableList())
                        chooseAccountDialog.show(fm, "")
                    }
                }
            } catch(e: Exception) {
                // Any failure while reading accounts or showing the dialog goes to onError instead
                // of crashing the coroutine.
                onError(e)
            }
        }

    }

    companion object
}
