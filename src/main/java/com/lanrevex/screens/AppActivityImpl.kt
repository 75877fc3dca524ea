/*
 * Hosts the app's main screens and fills its navigation drawer. It builds the drawer header and
 * menu for four cases: a verified user, a user with an idle status, a demo user and a guest. It
 * then routes every menu or deep-link item id through navigateToItem to a fragment, dialog,
 * activity, chat or navigator call. The tutorialBonusEnabled and webinarsEnabled flags record
 * which badges are on, and updateMenu applies them again after the base class has updated the
 * menu. headerBinding and headerStatusController are created only by showUserStatus and are later
 * used by showLoggedInState, onPause and onResume. The APK install receiver is registered in
 * onCreate, registered again when an update is offered, and released after startup (when no update
 * is active) or in onDestroy.
 */
package com.lanrevex.screens

import app.launch.LaunchScreenFragment
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import appupdate.AppUpdateFragment
import app.auth.social2.ChooseAuthMethodFragment as AuthMethodFragment
import app.bonuses2.BonusesFragment
import calculator.CalcResultFragment
import calendar.EconomicCalendarFragment
import app.marketinsights.filter.MarketInsightsFragment
import app.sidemenu.views.FeedChannelsMenu
import charts.ChartsFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.model.PromoActionInfo
import com.lanrevex.model.canDemoTrade
import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.settings.SettingsActivity
import app.util2.AppConfig2
import util.showDialog
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.NotificationPermissionHelper
import app.util2.SealedParcelable
import app.util2.TransactionType
import app.util2.UiUtils
import app.util2.TradingAccountUtils
import app.util2.IntercomChat
import app.copytrade.CopyTradeFragment
import databinding.ContentViewBinding
import databinding.HeaderMenuStatusBinding
import app.deals.DealsFragment
import app.education2.EducationFragment
import feed.FeedFragment
import app.main.ApkInstallReceiver
import io.aldemex.pub.sdk.YoHe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.LanguageFragment
import org.koin.android.ext.android.inject
import app.payments.AbstractPaymentsBankFragment
import app.payments.PaymentsBankFragment
import app.platform.MainPlatformFragment
import app.prefs.UserPreferences
import app.promotions.PromotionsFragment
import promotion.SimplePromoFragment
import app.referral.ReferralFragment
import app.referral.ReferralFragment as ReferralPromoFragment
import registration.RegistrationWizardFragment
import resources.R
import app.shop.MainShopFragment
import app.viewmodel.Tab
import app.auth.social2.AuthPage
import navigation.Navigator
import accounts.AbstractMainAccountsFragment
import accounts.MainTempAccountFragment
import theme.AppTheme
import screens.dialogs.demodeposit.TopUpDemoDialog
import analytics.Analytics
import analytics.AnalyticsServices
import app.dialogs.ThemedBottomSheetDialog
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.payments.history.TransactionHistoryFragment
import update.UpdateScreenFragment
import verification.VerificationDocumentsFragment
import app.wallet.ui.AbstractWalletFragment
import app.userstatus.UserStatusListFragment

class AppActivityImpl : AppActivity() {

    /**
     * Stays null until showUserStatus builds it. Each later showUserStatus call stops the old
     * controller's timer before replacing it, so onPause and onResume only ever act on the newest
     * status header.
     */
    private var headerStatusController: UserStatusMenuController? = null
    /**
     * Set only by showUserStatus. While it is null, showLoggedInState returns without doing
     * anything, so headers built by the other show methods get no loading shimmer from it.
     */
    private var headerBinding: HeaderMenuStatusBinding? = null

    private val settingsStore: NotificationPermissionHelper by inject()
    private val navigator: Navigator by inject()
    /**
     * Receives the outcome of an update download. Its registered flag is checked before each
     * register or unregister call, so the receiver is not registered twice.
     */
    private val subscriptions = ApkInstallReceiver()

    /**
     * Mirrors whether the tutorial-bonus badge is on. updateMenu reads it to restore the badge,
     * and navigateToItem passes it to the bonuses screen.
     */
    private var tutorialBonusEnabled = false
    /**
     * Mirrors whether the webinars badge is on, so that updateMenu can restore the badge after the
     * base class has updated the menu.
     */
    private var webinarsEnabled = false
    /**
     * super.onCreate runs first, because setWebinarsVisible already uses viewModel and
     * binding.navigation. When the saved preference is false, that call also writes false back and
     * drops the indicator, which changes nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWebinarsVisible(UserPreferences.getNeedWebinarIndicator())
        settingsStore.attach(this)
        subscriptions.register(this)
        // Ends the startup trace that SplashActivity holds, if it holds one. The safe call makes
        // this a no-op when there is no trace.
        SplashActivity.startTrace?.stop()
        YoHe.setup(application, "YOHE_APP_ID")
        // Passes the AppsFlyer UID into the SDK's properties. Nothing is stored when the sdk or
        // its properties are null.
        YoHe.sdk?.properties?.put("appsFlyerUID", AnalyticsServices.appsFlyerUid)
    }

    override fun onDestroy() {
        // Any exception from unregister is swallowed, so super.onDestroy always runs. This matters
        // because onStartupFinished may already have released the receiver.
        runCatching {
            subscriptions.unregister(this)
        }
        super.onDestroy()
    }

    override fun subscribeEvents() {
        super.subscribeEvents()
        viewModel.apply {
            // The launch screen that the start asked for (showDefaultScreen) is shown, but not over the update screen that a version too old gets
            collect(launchScreen) { if (supportFragmentManager.fragments.none { it is AppUpdateFragment }) showScreen(LaunchScreenFragment.newInstance()) }
            // The view model's bonus state turns the tutorial-bonus badge and its indicator on or
            // off.
            collect(bonusShowState) {
                setTutorialBonusVisible(it)
            }
            collect(updateResponseState) { response ->
                // An update on offer: its download's completion is to reach the install receiver, which the start may have let go
                if (!subscriptions.registered) subscriptions.register(this@AppActivityImpl)
                handleUpdateAvailable(response.sizeOfFile, response.linkToFile)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the status header's timer while the activity is not visible. It is restarted
        // through startBenefitAnimation in onResume.
        headerStatusController?.stopTimer()
    }

    override fun onResume() {
        super.onResume()
        // The animation restarts only when the navigation view is actually on screen. The
        // controller may be null here if no status header was ever built.
        if (binding.navigation.isShown) headerStatusController?.startBenefitAnimation()
    }

    /**
     * When available is true, the back stack is cleared, the update screen is shown and the store
     * preference is turned off. When it is false, the normal start screen opens.
     */
    override fun onAvailabilityChanged(available: Boolean) {
        if (available) {
            popBackStackIfResumed()
            showScreen(AppUpdateFragment.newInstance())
            UserPreferences.setShowStore(false)
        } else {
            openStartScreen()
        }
    }

    /**
     * Only promotions using the simple promotion template slug get a fragment here; every other
     * template makes this return null.
     */
    override fun createPromoFragment(promoActionInfo: PromoActionInfo): Fragment? {
        if (promoActionInfo.isTemplateSlug("template_simple_promotion")) {
            return SimplePromoFragment.newInstance(promoActionInfo)
        }
        return null
    }

    /**
     * When the saved launch-screen flag is set, the view model only checks visibility. The screen
     * itself is shown later by the launchScreen collector in subscribeEvents. Without the flag,
     * the start screen opens at once.
     */
    override fun showDefaultScreen() {
        if (UserPreferences.getLaunchScreenAvailable()) {
            viewModel.checkLaunchScreenVisibility()
        } else {
            openStartScreen()
        }
    }

    override fun onStartupFinished() {
        viewModel.checkStatusForUpdate()
        lifecycleScope.launch(Dispatchers.Main) {
            // The install receiver is no longer needed once no update is pending
            if (!viewModel.hasActiveUpdate() && subscriptions.registered) {
                runCatching {
                    subscriptions.unregister(this@AppActivityImpl)
                }
            }
        }
    }

    /**
     * Reached from the nav_profile_info menu item, and shows the copy-trade fragment.
     */
    fun openHelpScreen2() {
        showScreen(CopyTradeFragment.newInstance())
    }

    /**
     * Inflates the verified header together with the no_trial menu. Both the demo permission for
     * tab navigation and the feed item's visibility follow isFeedAvailable, and the charts item
     * follows isDemoOrFeedHidden. The header view is returned so the caller can keep working with
     * it.
     */
    override fun showVerifiedUserHeader(name: String?, avatarUrl: String?, isVerify: Boolean?): View {
        val headerView = binding.navigation.inflateHeaderView(R.layout.header_user_status)
        binding.navigation.inflateMenu(R.menu.no_trial)
        viewModel.tabNavigation.setDemoAllowed(viewModel.isFeedAvailable())
        val feedItem = binding.navigation.menu.findItem(R.id.nav_feed)
        feedItem?.isVisible = viewModel.isFeedAvailable()

        val chartsMenuItem = binding.navigation.menu.findItem(R.id.nav_charts)
        chartsMenuItem?.isVisible = viewModel.isDemoOrFeedHidden()

        headerView.findViewById<TextView>(R.id.tv_name)?.let {
            it.text = name
        }
        bindVerifiedBadge(headerView, isVerify)

        viewModel.loadAvatar(headerView.findViewById<ImageView>(R.id.avatar), avatarUrl)
        // Tapping the name area opens settings, and tapping the avatar (next listener) opens the
        // account picker.
        headerView.findViewById<ConstraintLayout>(R.id.trading_header_container)?.setOnClickListener {
            onProfileClick(it)
        }
        headerView.findViewById<FrameLayout>(R.id.header_avatar_container)?.setOnClickListener {
            onAccountHeaderClick(it)
        }
        viewModel.isEnableOffers(binding.navigation)

        return headerView
    }

    /**
     * Shows the verified badge only when isVerify is exactly true; both null and false hide it.
     * The label string is trimmed before it is shown.
     */
    fun bindVerifiedBadge(header: View, isVerify: Boolean?) {
        header.findViewById<TextView>(R.id.tv_verified_badge)?.let {
            if (isVerify == true) {
                it.text = getString(R.string.user_role_verified).trim()
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    override fun setupHeader(header: View) {
    }

    /**
     * Runs at the end of onUpdateMenuHeaderAccount, so the GONE it sets on the trade button and
     * account field overrides the visibility chosen there. Example: KYC required and account
     * active gives the active title and message with the verify button hidden. KYC required and
     * account inactive gives the pending texts with the button shown. A null profile counts as not
     * required.
     */
    override fun onMenuHeaderOpened(header: View) {
        val user = UserPreferences.getUserProfile()
        if (user?.isKycVerificationRequired == true) {
            val verifyView = header.findViewById<LinearLayout>(R.id.layout_verification_status)
            verifyView?.let { v ->
                v.findViewById<TextView>(R.id.txt_verification_title)?.text =
                    (if (viewModel.isAccountActive) getString(R.string.menu_verification_title_active) else getString(R.string.verification_status_pending_title))
                v.findViewById<TextView>(R.id.txt_verification_message)?.text =
                    (if (viewModel.isAccountActive) getString(R.string.menu_verification_message_active) else getString(R.string.verification_status_pending_message))
                v.findViewById<MaterialButton>(R.id.btn_verify_now)?.let { btn ->
                    btn.visibility = if (!viewModel.isAccountActive) View.VISIBLE else View.GONE
                    btn.setOnClickListener {
                        onVerifyClick(it)
                    }
                }
                v.visibility = View.VISIBLE
            }
            // While verification is required, both the trade button and the account field stay
            // hidden, whatever account is selected.
            header.findViewById<Button>(R.id.btn_header_trade)?.visibility = View.GONE
            header.findViewById<TextInputLayout>(R.id.til_header_account)?.visibility = View.GONE
        } else {
            header.findViewById<LinearLayout>(R.id.layout_verification_status)?.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showUserInfo(userInfo: UserDisplayInfo, userStatusInfo: UserDisplayStatusInfo) {
        updateMenu(userInfo.userType, userInfo.name, userInfo.avatarUrl, userInfo.isVerified)
        if (userInfo.userType == SealedParcelable.Idle) {
            showUserStatus(userInfo, userStatusInfo)
        }
    }

    /**
     * Once the base class has updated the menu, the badge action views are set again: tutorial and
     * webinars from the stored flags, and the offer badge from its preference.
     */
    override fun updateMenu(typeUser: SealedParcelable?, name: String?, avatarUrl: String?, isVerify: Boolean?) {
        super.updateMenu(typeUser, name, avatarUrl, isVerify)
        binding.navigation.menu.findItem(R.id.nav_tutorial_bonus)?.actionView?.visibility =
            if (tutorialBonusEnabled) View.VISIBLE else View.GONE
        binding.navigation.menu.findItem(R.id.nav_webinars)?.actionView?.visibility =
            if (webinarsEnabled) View.VISIBLE else View.GONE
        binding.navigation.menu.findItem(R.id.nav_offer)?.actionView?.visibility =
            if (UserPreferences.getShowingOfferAction()) View.VISIBLE else View.GONE
    }

    /**
     * Works on header 0 and assumes it is the account header. Example with a null account: the
     * open-account button is shown, and the account field, enable, trade, pill and deposit views
     * are hidden. The fallback listeners then send deposit and trade taps to t_acc_nav.
     */
    override fun onUpdateMenuHeaderAccount(account: TradingAccount?) {
        val header = binding.navigation.getHeaderView(0)

        header.findViewById<ComposeView>(R.id.compose_feed_channels)?.let { composeView ->
            if (viewModel.isFeedAvailable()) {
                composeView.setContent {
                    AppTheme(false) {
                        FeedChannelsMenu(
                            viewModel = viewModel.sideMenuComponent
                        )
                    }
                }
            } else {
                composeView.visibility = View.GONE
            }
        }

        header.findViewById<Button>(R.id.btn_header_open_account)?.let { btnOpen ->
            btnOpen.visibility = if (account == null) View.VISIBLE else View.GONE
            btnOpen.setOnClickListener {
                onOpenAccountClick(it)
            }
        }
        header.findViewById<TextInputLayout>(R.id.til_header_account)?.visibility =
            if (account != null) View.VISIBLE else View.GONE
        header.findViewById<Button>(R.id.btn_header_enable)?.visibility =
            if (account?.canEnable() == true) View.VISIBLE else View.GONE
        header.findViewById<Button>(R.id.btn_header_trade)?.visibility =
            if (account?.canGoToTrade() == true) View.VISIBLE else View.GONE
        // The pill is shown only when the account can go to trade and the saved trading page index
        // is not zero. For example, a tradeable account with index 2 shows it, while index 0 or a
        // null account hides it.
        header.findViewById<TextView>(R.id.tv_trading_tab_pill)?.visibility =
            if (!(account?.canGoToTrade() == true) || UserPreferences.getTradingScreenPageIndex() == 0) View.GONE else View.VISIBLE
        header.findViewById<Button>(R.id.depositBtnHead)?.visibility =
            if (account?.canDepositOrTopUp() == true) View.VISIBLE else View.GONE
        if (account != null) {
            // Shows the account number with a leading hash, for example #12345.
            header.findViewById<TextView>(R.id.tv_account_number)?.text = "#${account.accountNumber}"
            header.findViewById<Button>(R.id.btn_header_trade)?.setOnClickListener {
                onTradeAccountClick(account, it)
            }
            header.findViewById<Button>(R.id.btn_header_enable)?.setOnClickListener {
                onEnableAccountClick(account, it)
            }
            // A Real account gets the real deposit label; any other platform type gets the demo
            // label.
            header.findViewById<Button>(R.id.depositBtnHead)?.let { btnDeposit ->
                btnDeposit.text = getString(if (account.accountType == PlatformType.Real) R.string.menu_real_account_deposit_button else R.string.menu_demo_account_deposit_button)
                btnDeposit.setOnClickListener {
                    onDepositClick(account, it)
                }
                onMenuHeaderOpened(header)
                // Returns early once the account's own deposit listener is set, so the generic
                // t_acc_nav listeners below are skipped. onMenuHeaderOpened still runs first.
                return
            }
        }
        header.findViewById<Button>(R.id.depositBtnHead)?.setOnClickListener {
            onDepositNavClick(it)
        }
        header.findViewById<Button>(R.id.btn_header_trade)?.setOnClickListener {
            onDepositNavAltClick(it)
        }
        onMenuHeaderOpened(header)
    }

    private fun onAccountHeaderClick(view: View) {
        showAccountSelect()
    }

    private fun onProfileClick(view: View) {
        navigateToItem(R.id.nav_settings)
    }

    private fun onVerifyClick(view: View) {
        Analytics.trackEvent("verify_from_notification_clicked", mapOf("af_content_type" to "screen_side_menu"))
        navigateToItem(R.id.nav_verification_documents)
    }

    /**
     * The drawer closes first. A Real account opens the bank payments screen, tagged with
     * PaymentsBankFragment's simple name. Any other account opens the demo top-up dialog for that
     * account number.
     */
    private fun onDepositClick(account: TradingAccount, view: View) {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        if (account.accountType == PlatformType.Real) {
            analytics.trackUiEvent("screen_side_menu", InteractionEvent.CLICK, ElementType.BUTTON, "real_deposit", account.accountNumber)
            showScreen(AbstractPaymentsBankFragment.newInstance(account), PaymentsBankFragment::class.java.simpleName)
        } else {
            analytics.trackUiEvent("screen_side_menu", InteractionEvent.CLICK, ElementType.BUTTON, "demo_deposit", account.accountNumber)
            showDialog(this, TopUpDemoDialog.newInstance(account.accountNumber))
        }
    }

    /**
     * Logs the tap, closes the drawer and offers the platform choice for this account in a bottom
     * sheet tagged with the dialog's simple name.
     */
    private fun onTradeAccountClick(account: TradingAccount, view: View) {
        analytics.trackUiEvent("screen_side_menu", InteractionEvent.CLICK, ElementType.BUTTON, "trade", account.accountNumber)
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        AbstractSelectPlatformBottomDialog.newInstance(account, accountIsSettings()).show(
            supportFragmentManager,
            AbstractSelectPlatformBottomDialog::class.java.simpleName
        )
    }

    /** Offers the trading choices for account, as its Trade button in the side menu does. */
    fun showTradingAccountDialog(account: TradingAccount) {
        AbstractSelectPlatformBottomDialog.newInstance(account, accountIsSettings()).show(
            supportFragmentManager,
            AbstractSelectPlatformBottomDialog::class.java.simpleName
        )
    }

    /**
     * True only while currentMenuItemId equals the btn_header_trade id; its result is handed to
     * the platform dialog.
     */
    private fun accountIsSettings() = currentMenuItemId == R.id.btn_header_trade

    private fun onDepositNavClick(view: View) {
        navigateToItem(R.id.t_acc_nav)
    }

    private fun onDepositNavAltClick(view: View) {
        navigateToItem(R.id.t_acc_nav)
    }

    /**
     * Only records the analytics event, with the account number attached.
     */
    private fun onEnableAccountClick(account: TradingAccount, view: View) {
        analytics.trackUiEvent("screen_side_menu", InteractionEvent.CLICK, ElementType.BUTTON, "enable_account", account.accountNumber)
    }

    private fun onHeaderClick(view: View) {
        showAccountSelect()
    }

    private fun onProfileHeaderClick(view: View) {
        navigateToItem(R.id.nav_settings)
    }

    /**
     * Logs the tap without an account number, then opens the create-account flow.
     */
    private fun onOpenAccountClick(view: View) {
        analytics.trackUiEvent("screen_side_menu", InteractionEvent.CLICK, ElementType.BUTTON, "open_account")
        openCreateAccountScreen()
    }

    /**
     * Removes header 0 before inflating the status header, so only one header remains. A view
     * binding is kept for showLoggedInState. Example: a saved trading page index of 3 shows the
     * pill with the text 3, while index 0 hides it.
     */
    override fun showUserStatus(userInfo: UserDisplayInfo, userStatusInfo: UserDisplayStatusInfo) {
        binding.navigation.removeHeaderView(binding.navigation.getHeaderView(0))
        val headerView = binding.navigation.inflateHeaderView(R.layout.header_menu_user_status)
        headerBinding = HeaderMenuStatusBinding.bind(headerView)
        headerView.findViewById<TextView>(R.id.tv_name)?.let {
            it.text = userInfo.name
        }
        headerView.findViewById<TextView>(R.id.tv_trading_tab_pill)?.visibility = View.GONE
        bindVerifiedBadge(headerView, userInfo.isVerified)

        viewModel.loadAvatar(headerView.findViewById<ImageView>(R.id.avatar), userInfo.avatarUrl)
        headerView.findViewById<ConstraintLayout>(R.id.trading_header_container)?.setOnClickListener {
            onProfileHeaderClick(it)
        }
        headerView.findViewById<FrameLayout>(R.id.header_avatar_container)?.setOnClickListener {
            onHeaderClick(it)
        }
        val tradeTabIndex = UserPreferences.getTradingScreenPageIndex()
        val tabPill = headerView.findViewById<TextView>(R.id.tv_trading_tab_pill)
        tabPill?.visibility = if (tradeTabIndex == 0) View.GONE else View.VISIBLE
        tabPill?.text = tradeTabIndex.toString()

        // Stops the previous controller's timer before a new controller takes its place, so an old
        // timer does not keep running.
        headerStatusController?.stopTimer()
        headerBinding?.let {
            headerStatusController = UserStatusMenuController(it)
            headerStatusController?.apply {
                this.setListener(object : UserStatusMenuController.ActionListener {
                    // The status controller's primary action opens support. Its secondary action
                    // closes the drawer and goes home through the navigator.
                    override fun onPrimaryAction() {
                        navigateToItem(R.id.nav_support)
                    }

                    override fun onSecondaryAction() {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        navigator.openHome()
                    }
                })
                bindUserStatus(userStatusInfo)
                startBenefitAnimation()
            }
        }

        viewModel.isEnableOffers(binding.navigation)
    }

    /**
     * The name is used twice: in the header as the client label followed by #name, and as the
     * account name in the content view.
     */
    override fun showDemoMenu(name: String?) {
        val headerView = binding.navigation.inflateHeaderView(R.layout.header_user_status_2)
        binding.navigation.inflateMenu(R.menu.no_trial_2)
        viewModel.tabNavigation.setDemoAllowed(viewModel.isFeedAvailable())
        val feedItem = binding.navigation.menu.findItem(R.id.nav_feed)
        feedItem?.isVisible = viewModel.isFeedAvailable()
        val chartsMenuItem = binding.navigation.menu.findItem(R.id.nav_charts)
        chartsMenuItem?.isVisible = viewModel.isDemoOrFeedHidden()

        headerView.findViewById<TextView>(R.id.tv_new_head1)?.let {
            it.text = "${getString(R.string.user_role_client)} #$name"
        }
        headerView.findViewById<Button>(R.id.btn_first)?.setOnClickListener {
            onStartTradingClick(it)
        }
        headerView.findViewById<FrameLayout>(R.id.btn_second_container)?.setOnClickListener {
            onSecondaryClick(it)
        }
        headerView.findViewById<Button>(R.id.btn_second)?.setOnClickListener {
            onTradingTabClick(it)
        }
        // The content view binding is updated only when UiUtils finds a content view; otherwise
        // only the header carries the name.
        UiUtils.findContentView(this)?.let { contentView ->
            val contentBinding = ContentViewBinding.bind(contentView)
            contentBinding.accountName.text = name
        }
    }

    private fun onTryDemoClick(view: View) {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        Analytics.trackEvent("menu_try_demo_btn_click", null)
        ensureDemoPlatform()
    }

    private fun onTradingTabClick(view: View) {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        viewModel.tabNavigation.selectTab(Tab.TRADING)
    }

    /**
     * The guest header's start-trading and sign-in buttons are looked up without a null check, so
     * header_menu_content_0 must contain both ids.
     */
    override fun showGuestMenu() {
        val headerView = binding.navigation.inflateHeaderView(R.layout.header_menu_content_0)
        binding.navigation.inflateMenu(R.menu.no_trial_3)
        headerView.findViewById<Button>(R.id.btn_start_trading).setOnClickListener {
            onTryDemoClick(it)
        }
        headerView.findViewById<Button>(R.id.btn_sign_in).setOnClickListener {
            onSignInClick(it)
        }
        binding.navigation.menu.findItem(R.id.nav_charts)?.let { chartsMenuItem ->
            chartsMenuItem.isVisible = viewModel.isDemoOrFeedHidden()
        }
        // When demo trading is not allowed, the start button is dimmed to 30% opacity and cannot
        // be clicked, although it stays visible.
        if (!canDemoTrade) {
            headerView.findViewById<Button>(R.id.btn_start_trading)?.alpha = 0.3f
            headerView.findViewById<Button>(R.id.btn_start_trading)?.isClickable = false
        }
    }

    private fun onStartTradingClick(view: View) {
        // The return-to-start flag is stored before the logout without callbacks runs.
        AppConfig2.setReturnToStart(true)
        viewModel.logoutUserWithoutCallbacks()
    }

    private fun onSignInClick(view: View) {
        Analytics.trackEvent("menu_sign_in_btn_click", null)
        navigateToItem(R.id.nav_sign_in)
    }

    /**
     * The demo header's secondary container checks the profile's registration.
     */
    private fun onSecondaryClick(view: View) {
        checkProfileRegistration()
    }

    /**
     * Each id shows or starts its own destination; an id not listed does nothing in the when block
     * but is still passed to setCheckedItem. Example: setting_acc_nav calls itself with t_acc_nav,
     * which checks that item, and the outer call then skips checking.
     */
    override fun navigateToItem(itemId: Int) {
        when (itemId) {
            R.id.nav_sign_in, R.id.nav_sign_in_top -> {
                popBackStackIfResumed()
                showScreen(AuthMethodFragment.newInstance())
            }

            // The start screen: sign up for a first start, log in after that
            R.id.menu_registration, R.id.menu_login -> {
                popBackStackIfResumed()
                showScreen(AuthMethodFragment.newInstance(if (itemId == R.id.menu_login) AuthPage.LOG_IN else AuthPage.SIGN_UP))
            }

            // A registered home opens on the trading tab, at once: a screen that a link opens next stays over it.
            // An account that the trading screen has no session for (MT5) starts on the accounts, where that screen sends it.
            R.id.home -> if (viewModel.getTradingAccount()?.let { with(TradingAccountUtils) { !it.isMetaTraderAccount() } } == true) navigateToItem(R.id.menu_accounts) else openTradingTab()

            R.id.nav_fast_registration, R.id.menu_complete_profile -> {
                showScreen(
                    RegistrationWizardFragment.create(),
                )
            }

            R.id.t_acc_nav, R.id.menu_create_account -> {
                popBackStackIfResumed()
                showScreen(MainTempAccountFragment.create())
            }

            // A withdrawal sent from an account lands on the history that lists its request (a wallet's opens the wallet's history),
            // in place of the methods, form and confirmation it was sent through
            R.id.nav_transactions_history, R.id.withdrawal_success -> {
                if (itemId == R.id.withdrawal_success) popBackStackIfResumed()
                showScreen(TransactionHistoryFragment.newInstance())
            }

            R.id.nav_profiles -> {
                // Opens nothing when the view model has no wallet info.
                viewModel.getWalletInfo()?.let { navigator.openWallet(it, false) }
            }

            R.id.nav_main -> {
                navigator.openHome()
            }

            R.id.nav_wallet, R.id.menu_wallet -> {
                showScreen(AbstractWalletFragment.newInstance())
            }

            R.id.menu_accounts -> {
                showScreen(AbstractMainAccountsFragment.newInstance())
            }

            R.id.nav_copy_trade -> {
                UiUtils.openCopyTradeApp(this, viewModel.getProfile())
            }

            R.id.nav_settings -> {
                // Settings opens as a separate activity, started for a result with the request
                // code from AppConfig2.reqCodeLogout.
                startActivityForResult(
                    Intent(this, SettingsActivity::class.java),
                    AppConfig2.reqCodeLogout()
                )
            }

            R.id.nav_shop, R.id.menu_trade_and_win -> {
                showScreen(MainShopFragment.newInstance())
            }

            R.id.nav_referral -> {
                val profile = viewModel.getProfile()!!
                // Access needs isPartner or isInviter to be exactly true; a null flag counts as no
                // access.
                val isReferralAccess = profile.isPartner == true || profile.isInviter == true
                if (isReferralAccess) {
                    showScreen(ReferralFragment.newInstance())
                } else {
                    showScreen(ReferralPromoFragment.newInstance())
                }
            }

            R.id.nav_profile_info -> {
                openHelpScreen2()
            }

            R.id.nav_webinars -> {
                openWebinarsScreen()
            }

            R.id.nav_help -> {
                IntercomChat.startChat()
            }

            R.id.nav_language_settings -> {
                showScreen(LanguageFragment.newInstance(updateToolbar = true), LanguageFragment::class.java.simpleName)
            }

            R.id.nav_logout -> {
                viewModel.logoutUser()
            }

            R.id.nav_logout_without_callbacks -> {
                viewModel.logoutUserWithoutCallbacks()
            }

            R.id.nav_deposit -> {
                // Runs in a coroutine on the main dispatcher. An account opens a Deposit payment.
                // With no account but offers enabled, a WalletDeposit opens with a null account.
                // Otherwise the default screen is shown.
                lifecycleScope.launch(Dispatchers.Main) {
                    val account = viewModel.getTradingAccount()
                    if (account != null) {
                        showScreen(AbstractPaymentsBankFragment.newInstance(account, TransactionType.Deposit))
                    } else if (viewModel.isEnableOffers()) {
                        showScreen(AbstractPaymentsBankFragment.newInstance(null, TransactionType.WalletDeposit))
                    } else {
                        showDefaultScreen()
                    }
                }
            }

            R.id.nav_trading -> {
                showScreen(MainPlatformFragment.newInstance())
            }

            R.id.nav_support -> {
                navigator.openSupport()
            }

            R.id.nav_offer, R.id.menu_offer_for_you -> {
                showScreen(PromotionsFragment.newInstance())
            }

            R.id.nav_tutorial_bonus -> {
                // The bonuses screen puts the tutorial first only while its badge is on. Opening
                // it then turns the badge off, which also saves the tutorial as shown.
                showScreen(BonusesFragment.newInstance(
                    showTutorialFirst = tutorialBonusEnabled
                ))
                if (tutorialBonusEnabled) {
                    setTutorialBonusVisible(false)
                }
            }

            // The promo codes panel's button: all the bonuses, their tutorial first
            com.lanrevex.R.id.menu_actions_all_bonuses -> showScreen(BonusesFragment.newInstance(showTutorialFirst = true))

            R.id.nav_promo_codes -> {
                showScreen(BonusesFragment.newInstance(
                    userType = SealedParcelable.Failed
                ))
            }

            R.id.nav_removed_from_config -> {
                UiUtils.openExternalApp(this)
            }

            R.id.nav_charts -> {
                // The saved chart settings are read for this one opening, then reset to an empty
                // JSON object, so the next opening starts from {}.
                val chartsFragment = ChartsFragment.newInstance(UserPreferences.getChartSettings())
                UserPreferences.setChartSettings("{}")
                showScreen(chartsFragment)
            }

            R.id.nav_feed, R.id.menu_feed -> {
                showScreen(FeedFragment.newInstance())
            }

            R.id.nav_mt4_expert_advisor, R.id.menu_orders -> {
                // Same read-once pattern: the saved open-deals path goes to the deals screen and
                // is then cleared to null.
                val dealsFragment = DealsFragment.newInstance(UserPreferences.getOpenDealsPath())
                UserPreferences.setOpenDealsPath(null)
                showScreen(dealsFragment)
            }

            R.id.nav_platforms, R.id.menu_trading -> {
                // If a MainPlatformFragment is already visible, the new one is opened with
                // AppConfig2.dealsPlatforms. Otherwise it is opened with its defaults.
                val hasPlatform = supportFragmentManager.fragments.filter {
                    it.isVisible && it is MainPlatformFragment
                }.isNotEmpty()
                if (hasPlatform) {
                    showScreen(MainPlatformFragment.newInstance(AppConfig2.dealsPlatforms))
                } else {
                    showScreen(MainPlatformFragment.newInstance())
                }
            }

            R.id.nav_drawer_calendar -> {
                showScreen(EconomicCalendarFragment.create())
            }

            // Market insights, opened at the path a deep link stored (read once, then cleared)
            com.lanrevex.R.id.ralleRelScreen -> {
                showScreen(MarketInsightsFragment.newInstance(UserPreferences.getMarketInsightsPath()))
                UserPreferences.setMarketInsightsPath(null)
            }

            // The status programme's table, which a link names
            com.lanrevex.R.id.userStatusListScreen -> showScreen(UserStatusListFragment.newInstance(), UserStatusListFragment::class.java.simpleName)

            // An OAuth sign-up is saved: its profile loads and the home follows, as after a sign-in
            com.lanrevex.R.id.menu_item_after_signup -> onSignedIn()

            R.id.nav_calculator_results -> {
                showScreen(CalcResultFragment.newInstance())
            }

            R.id.nav_verification_documents -> {
                // The verification documents screen is tagged with the verified role string, not
                // with a class name.
                showScreen(
                    VerificationDocumentsFragment(),
                    resources.getString(R.string.user_role_verified)
                )
            }

            R.id.setting_acc_nav -> {
                navigateToItem(R.id.t_acc_nav)
            }
        }
        // setting_acc_nav is skipped here because the nested t_acc_nav call has already checked
        // its own item.
        if (itemId != R.id.setting_acc_nav) {
            binding.navigation.setCheckedItem(itemId)
        }
    }

    /**
     * Unlike the nav_deposit branch, this does nothing when there is no trading account, and it
     * tags the screen with PaymentsBankFragment's simple name.
     */
    fun openDepositFragment() {
        lifecycleScope.launch(Dispatchers.Main) {
            val account = viewModel.getTradingAccount()
            account?.let {
                showScreen(
                    AbstractPaymentsBankFragment.newInstance(it, TransactionType.Deposit),
                    PaymentsBankFragment::class.java.simpleName
                )
            }
        }
    }

    /**
     * Opening the education screen also turns the webinars badge off and saves that it is no
     * longer needed.
     */
    fun openWebinarsScreen() {
        showScreen(EducationFragment.newInstance())
        setWebinarsVisible(false)
    }

    /**
     * Adds or removes the tutorialBonusIndicator key from the view model's active indicators.
     * Hiding it also saves the tutorial as shown. The flag is stored so updateMenu can apply it
     * again, and refreshMenuIndicators then updates the badges from the indicator set.
     */
    fun setTutorialBonusVisible(isVisible: Boolean) {
        if (isVisible) {
            viewModel.menuBadges().activeIndicators().add("tutorialBonusIndicator")
        } else {
            viewModel.menuBadges().activeIndicators().remove("tutorialBonusIndicator")
            UserPreferences.setTutorialShown(true)
        }
        binding.navigation.menu.findItem(R.id.nav_tutorial_bonus)?.let {
            val actionView = it.actionView
            actionView?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        tutorialBonusEnabled = isVisible
        refreshMenuIndicators()
    }

    /**
     * Works like setTutorialBonusVisible, using the webinarsIndicator key. Hiding it saves the
     * webinar indicator preference as false, so it stays off on the next onCreate.
     */
    fun setWebinarsVisible(isVisible: Boolean) {
        if (isVisible) {
            viewModel.menuBadges().activeIndicators().add("webinarsIndicator")
        } else {
            viewModel.menuBadges().activeIndicators().remove("webinarsIndicator")
            UserPreferences.setNeedWebinarIndicator(false)
        }
        webinarsEnabled = isVisible
        binding.navigation.menu.findItem(R.id.nav_webinars)?.let {
            val actionView = it.actionView
            actionView?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        refreshMenuIndicators()
    }

    /**
     * Only toggles the offer item's action view; it stores no flag. updateMenu later sets this
     * badge again from the offer preference.
     */
    fun setSupportItemVisible(isVisible: Boolean) {
        binding.navigation.menu.findItem(R.id.nav_offer)?.let {
            val actionView = it.actionView
            actionView?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Stops and hides the shimmer placeholder in header 0, if that header has one.
     */
    override fun showLoggedOutState() {
        binding.navigation.getHeaderView(0)
            .findViewById<ShimmerFrameLayout>(R.id.header_shimmer)
            ?.let {
                it.stopShimmer()
                it.visibility = View.GONE
            }
    }

    /**
     * Only the status header from showUserStatus gets this loading state: its shimmer starts and
     * the controller hides its content blocks.
     */
    override fun showLoggedInState() {
        val bind = headerBinding ?: return
        bind.shimmerDataProgress.visibility = View.VISIBLE
        bind.shimmerDataProgress.startShimmer()
        headerStatusController?.hideBlocks()
    }

    /**
     * Hides the progress indicator and clears the back stack, then shows the update screen with
     * the file size and download link strings it was given.
     */
    private fun handleUpdateAvailable(fileSize: String, downloadLink: String) {
        setProgressVisible(false)
        popBackStackIfResumed()
        showScreen(UpdateScreenFragment.newInstance(fileSize, downloadLink))
    }

    /**
     * The shop item's visibility follows isActiveMainSwipe. When the item is new, its action view
     * becomes the new_icon layout and is always shown. Otherwise the percent text in the existing
     * action view is shown only for a discount.
     */
    override fun updateTradeAndWinMenu(isActiveMainSwipe: Boolean, isMenuNew: Boolean, isDiscountPercent: Boolean) {
        val menu = binding.navigation.menu
        val item = menu.findItem(R.id.nav_shop)
        item?.isVisible = isActiveMainSwipe
        if (isMenuNew) {
            item?.setActionView(R.layout.new_icon)
            item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        } else {
            val textView = item?.actionView?.findViewById<TextView>(R.id.percent)
            textView?.visibility = if (isDiscountPercent) View.VISIBLE else View.GONE
            textView?.text = "%"
        }
    }

    companion object {
        /**
         * Delegates to AppActivity.start with the same context and intent.
         */
        fun start(context: Context, intent: Intent?) {
            AppActivity.start(context, intent)
        }
    }
}
