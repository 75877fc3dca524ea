/*
 * Hosts the main screen: a drawer side menu, a bottom tab bar, a collapsing toolbar that shows the
 * selected trading account, and one fragment container whose screens are swapped in and out.
 * onCreate connects the view-model flows in subscribeEvents, builds the drawer, tab bar and
 * listeners in init, and then subscribe follows the socket session so the toolbar's balance and
 * equity stay current. Menu items, tabs, deep links, offer actions and dialog links all lead to
 * selectMenuItem or directly to the abstract navigateToItem, which subclasses implement along with
 * the header, menu and promo hooks. The view model owns the account, profile and tab state that
 * these methods read and change; the activity draws that state and routes between screens. The
 * launch intent's link is handled once, in onCreateOptionsMenu, and each later intent is handled
 * in onNewIntent.
 */
package com.lanrevex.screens

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import app.userstatus.AccountSelectionPresenter
import accountcreation2.AccountTypeChooserFragment
import appupdate.AppUpdateFragment
import app.core.SessionStore
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.screens.base.BaseMvvmActivity
import app.mediator.CallModuleMediator
import com.exponea.sdk.util.isResumedActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import com.lanrevex.App
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.domain.auth.model.UserState
import com.lanrevex.domain.statistics.model.ShowNpsSurvey
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.model.CurrentPromoAnswer
import com.lanrevex.model.PromoActionInfo
import com.lanrevex.model.getAccountTypeIconByLabel
import com.lanrevex.model.canDemoTrade
import com.lanrevex.model.platform.data.OtrTradingAccount
import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo
import com.lanrevex.model.user.isRegisterComplete
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.network.api.models.user_status.UserStatuses
import com.lanrevex.screens.authentication.password.RestorePasswordActivity
import com.lanrevex.services.DeeplinkManager
import com.lanrevex.trading.registerAppLifecycle
import com.lanrevex.utils.network.BadRequestException
import com.lanrevex.utils.network.NoConnectivityException
import com.lanrevex.utils.network.TokenDeadException
import com.lanrevex.data.error.ApiException
import databinding.ActivityAppBinding
import databinding.ToolbarAccountBinding
import app.payments.AbstractBasePaymentFragment
import app.payments.AbstractPaymentsBankFragment
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.dialogs.AccountSelectDialog
import app.dialogs.AccountSelectDialog2
import app.dialogs.PromoCodeDialog
import app.dialogs.AbstractSelectPlatformBottomDialog as SelectPlatformBottomDialog
import errors.AppError
import app.model.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.viewmodel.Tab
import app.viewmodel.BarVisibility
import app.viewmodel.ToolbarAccountInfo
import main.ToolbarOffsetListener
import app.viewmodel.requestForUpdates as checkForAppUpdate
import app.viewmodel.onActivityResult as handleUpdateResult
import noaccounts.NoAccountsFragment
import app.auth.social.BaseSocialFragment
import offers.OfferActions
import offers.OfferActionsManager
import app.offer2.OffersListFragment as OffersFragment
import org.koin.android.ext.android.inject
import app.platform.MainPlatformFragment
import app.prefs.UserPreferences
import app.dialogs.RateUsDialog
import registration.RegistrationWizardFragment
import registration.RegistrationPresenter as RegistrationWizardPresenter
import resources.R
import app.trading.socket2.SocketSession
import app.mapper.UserStatusesPlanMapper
import app.feed3.SetupStatus
import analytics.Analytics
import app.util2.AppConfig2
import app.util2.InteractionEvent
import app.util2.ElementType
import app.util2.InAppReviewHelper
import app.util2.IntercomChat
import app.util2.PlatformResources
import app.util2.TradingAppLauncher
import app.util2.SealedParcelable
import app.util2.currentTimeSeconds
import utils.forPlatform
import app.util2.accountNumberText
import app.util2.getBoolean
import app.util2.hideKeyboard
import utils.isInAppTradingSupported
import utils.isOauthUri
import app.util2.isSmallScreen
import utils.loadImage
import app.util2.observeKeyboardVisibility
import app.util2.showSnackbarWithOk
import app.util2.showThrowableError
import app.search.NotifyMessage as SocketMessage
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as both the menu-link and the dialog-link navigator. init registers it with
 * NavigatorRegistry under registryTag, and onDestroy removes both registrations under the same
 * tag.
 */
abstract class AppActivity :
    BaseMvvmActivity<AppViewModelImpl, ActivityAppBinding>(AppViewModelImpl::class, ActivityAppBinding::inflate),
    NavigationView.OnNavigationItemSelectedListener,
    NavigatorRegistry.MenuLinkNavigator,
    NavigatorRegistry.DialogLinkNavigator {

    /**
     * Built lazily by attachToolbarBehavior. setToolbarTitle detaches and nulls it, so the next
     * attach builds a fresh listener bound to the current toolbar account view.
     */
    private var toolbarOffsetListener: ToolbarOffsetListener? = null

    /**
     * Bound in init only when the toolbar layout has an account view. While it is null,
     * initToolbarAccount and onToolbarAccountChanged do nothing.
     */
    private var toolbarAccountBinding: ToolbarAccountBinding? = null

    /**
     * Set once the launch intent has been passed to handleDeepLinkIntent. Later option-menu
     * creations on the same instance skip it; intents that arrive afterwards go through
     * onNewIntent instead.
     */
    private var launchLinkHandled = false

    /**
     * Declared lateinit, so reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appUpdateManager: AppUpdateManager

    /**
     * Assigned in init. Every reader needs init to have run first, because reading a lateinit
     * before assignment throws. The readers are the slide callback given to bindDrawer in
     * onCreate, updateNavigationIcon and refreshMenuIndicators.
     */
    lateinit var toggle: ActionBarDrawerToggle

    /**
     * Holds the id last passed to selectMenuItem. setMenuUnchecked unchecks that item and can
     * overwrite the id.
     */
    var currentMenuItemId: Int = 0
        private set

    /**
     * Koin's inject delegates resolve lazily, so each dependency below is looked up only when a
     * method first touches it.
     */
    private val offerActionsManager: OfferActionsManager by inject()

    private val userStatusesPlanMapper: UserStatusesPlanMapper by inject()

    private val navigatorRegistry: NavigatorRegistry by inject()

    private val sessionStore: SessionStore by inject()

    private val deeplinkManager: DeeplinkManager by inject()

    private val callModuleMediator: CallModuleMediator by inject()

    /**
     * Connects the account-selection flow to this screen. The presenter asks for accounts through
     * loadTradingAccounts, which goes to the view model. Picking an account opens the bank payment
     * screen, and picking none opens the account type chooser.
     */
    internal val accountSelector = AccountSelectionPresenter(
        object : AccountSelectionPresenter.AccountSelectionCallbacks {
            override fun showBottomSheet(dialog: BottomSheetDialogFragment) {
                // The sheet is shown with an empty tag, so it cannot be looked up by tag later.
                dialog.show(supportFragmentManager, "")
            }

            override fun onAccountSelected(account: TradingAccount) {
                // The tag is the simple name of the base payment class. openFragment therefore
                // returns early while a fragment with that tag is already added, so a second
                // selection does not stack another payment screen.
                openFragment(
                    AbstractPaymentsBankFragment.newInstance(account),
                    AbstractBasePaymentFragment::class.java.simpleName
                )
            }

            @SuppressLint("CheckResult")
            override fun onNoAccountSelected() {
                openFragment(AccountTypeChooserFragment.newInstance(), AppConfig2.createAccountTag())
            }
        },
        object : AccountSelectionPresenter.AccountsDataProvider {
            override fun requestAccounts(funAccountsReceiver: (List<TradingAccount>) -> Unit) {
                loadTradingAccounts(funAccountsReceiver)
            }
        }
    )

    /**
     * Marks the toolbar info as loading first, so equity stays hidden until a socket message
     * clears the flag. The rest runs only when the toolbar account view exists: the window
     * switches to resize for the keyboard, the toolbar is reset and collapsed, and the offset
     * listener is attached.
     */
    private fun showToolbar() {
        viewModel.toolbarComponent.setToolbarInfoLoading(true)
        if (toolbarLayout.getToolbarAccount() != null) {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            resetToolbar()
            attachToolbarBehavior()
        } else {
            Log.d("ToolbarInteractor", "showToolbar: rootView is null")
        }
    }

    fun initSideMenuNavigation() {
        // Only Screen.Feed is acted on; every other navigation event from the side menu is ignored
        // here.
        collect(viewModel.sideMenuComponent.navigationFlow) { event ->
            if (event == Screen.Feed) {
                navigateToItem(R.id.menu_feed)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun ensureAccountsLoaded() {
        // Returns without showing anything when the list is null or empty. Demo-contest and
        // disabled accounts are filtered out, so the dialog can open with an empty list when every
        // account is one of those.
        val accounts = viewModel.getTradingAccounts()?.takeIf { it.isNotEmpty() } ?: return
        val activeAccounts = accounts.filter { !it.isDemoContest && !it.isDisabled }
        val listener = object : AccountSelectDialog.AccountSelectListener {
            // A chosen account becomes the view model's selection, and the drawer header is
            // updated to match. A null account opens the create-account screen.
            override fun onAccountChosen(numberOfElement: Int, account: TradingAccount?) {
                if (account != null) {
                    viewModel.selectAccount(account)
                    onUpdateMenuHeaderAccount(account)
                } else {
                    openCreateAccountScreen()
                }
            }
        }
        AccountSelectDialog2(listener, activeAccounts.toMutableList()).show(supportFragmentManager, "")
    }

    /**
     * The default is the login or registration start screen. checkStartupState calls this when
     * there is no demo platform to resume.
     */
    open fun showDefaultScreen() {
        openStartScreen()
    }

    fun showAccountSelect() {
        analytics.trackUiEvent("screen_side_menu", InteractionEvent.CLICK, ElementType.FIELD, "dialog_select_account")
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        // The accounts dialog may not appear, because ensureAccountsLoaded returns when there are
        // no accounts.
        ensureAccountsLoaded()
    }

    fun removeFragment(fragment: Fragment) {
        // runCatching swallows any exception from building or committing the removal, for example
        // an IllegalStateException after the state is saved. commit itself runs asynchronously.
        runCatching {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    fun initToolbarAccount() {
        // Collapses the app bar without animation. Tapping the small account view then expands it
        // with animation, and the close button collapses it again.
        appBarLayout.setExpanded(false, false)
        toolbarAccountBinding?.let { toolbarBinding ->
            toolbarBinding.toolbarAccountSmall.visibility = View.VISIBLE
            toolbarBinding.btnCloseCollapseToolbar.setOnClickListener { appBarLayout.setExpanded(false, true) }
            toolbarBinding.toolbarAccountSmall.setOnClickListener { appBarLayout.setExpanded(true, true) }
        }
    }

    private fun refreshUserHeader() {
        val statuses = viewModel.getUserStatuses()
        // The user status is drawn only when statuses exist, the mapper yields a non-null plan and
        // display info is present. The mapped plan is only checked, never used. The header account
        // is refreshed in every case.
        if (statuses?.let { userStatusesPlanMapper.map(it) } != null) {
            val info = viewModel.getUserDisplayInfo()
            val statusInfo = viewModel.getUserDisplayStatusInfo()
            if (info != null) {
                showUserStatus(info, statusInfo)
            }
        }
        onUpdateMenuHeaderAccount(viewModel.getTradingAccount())
    }

    override fun showError(throwable: Throwable?) {
        // The API's calls hand a failed answer on wrapped in ApiException.
        when ((throwable as? ApiException)?.originalError ?: throwable) {
            is NoConnectivityException -> showConnectionState(true)
            is TokenDeadException -> {
                // Logs out in the view model and in IntercomChat, then shows the snackbar only
                // when a view holds focus; handleTokenDead runs the same three steps.
                viewModel.logoutUser()
                IntercomChat.logoutUser()
                currentFocus?.let { it.showSnackbarWithOk(getString(R.string.error_token_dead)) }
            }
            is BadRequestException -> {
                currentFocus?.let { it.showSnackbarWithOk(getString(R.string.error_bad_request)) }
            }
            else -> binding.mainView.showThrowableError(throwable)
        }
    }

    fun handleUserStatuses(userStatuses: UserStatuses) {
        // updateUserStatuses reports whether anything changed. Only then is the header redrawn,
        // and that is posted to the UI thread because this may be called from a socket thread.
        if (viewModel.updateUserStatuses(userStatuses)) {
            runOnUiThread { refreshUserHeader() }
        }
    }

    open fun updateTradeAndWinMenu(isEnabled: Boolean, isMenuNew: Boolean, hasDiscount: Boolean) {}

    open fun onMenuHeaderOpened(header: View) {}

    fun shouldShowAccountIcon(): Boolean {
        return try {
            // Any failure reading the resource defaults to true. onToolbarAccountChanged negates
            // this result when choosing the platform icon variant.
            App.instance.getBoolean(R.bool.show_account_icon)
        } catch (e: Exception) {
            Log.d("ToolbarInteractor", "applyAccountIcon: ${e.message}")
            true
        }
    }

    fun ensureDemoPlatform() {
        initDemoPlatform()
    }

    /**
     * The receiver is handed straight to the view model, which calls it once it has the list;
     * nothing is cached here.
     */
    fun loadTradingAccounts(accountsReceiver: (List<TradingAccount>) -> Unit) {
        viewModel.loadUserAccountsList(accountsReceiver)
    }

    fun startListeningBottomNavSelectedTab() {
        lifecycleScope.launch {
            collect(viewModel.tabNavigation.selectedTabFlow) { tab ->
                val itemId = when (tab) {
                    Tab.FEED -> R.id.bottom_feed
                    Tab.TRADING -> R.id.bottom_trading
                    Tab.ORDERS -> R.id.bottom_orders
                    Tab.ACCOUNTS -> R.id.bottom_accounts
                    else -> null
                }
                if (itemId != null) {
                    binding.bottomNavigation.menu.findItem(itemId)?.isChecked = true
                }
            }
        }
    }

    fun startListeningBottomNavState() {
        lifecycleScope.launch {
            collect(viewModel.tabNavigation.visibilityFlow) { isVisible ->
                binding.bottomNavigation.visibility = if (isVisible == BarVisibility.VISIBLE) View.VISIBLE else View.GONE
            }
            collect(viewModel.tabNavigation.enabledState()) { isEnabled ->
                binding.bottomNavigation.isEnabled = isEnabled
            }
            collect(viewModel.tabNavigation.feedTabFlow) { isVisible ->
                binding.bottomNavigation.menu.findItem(R.id.bottom_feed)?.isVisible = isVisible
            }
        }
    }

    private fun openAccountsTab() {
        // A temporary demo user is sent to account creation instead of the accounts list.
        if (viewModel.isTempDemo()) {
            navigateToItem(R.id.menu_create_account)
        } else {
            navigateToItem(R.id.menu_accounts)
        }
    }

    /** Hides the bottom navigation while the keyboard is shown and restores its previous state afterwards. */
    fun startListeningKeyboardVisibility() {
        // Captured by the callback, it remembers whether the bar was visible when the keyboard
        // appeared. Example: bar visible, keyboard opens, so wasVisible becomes true and the bar
        // hides; keyboard closes while the bar is still hidden, so setBarVisible(true). If
        // something else showed the bar meanwhile, it is left as it is.
        var wasVisible = false
        binding.root.observeKeyboardVisibility { isKeyboardVisible ->
            val tabNavigation = viewModel.tabNavigation
            if (isKeyboardVisible) {
                wasVisible = tabNavigation.isVisible()
                tabNavigation.hideBar()
            } else if (!tabNavigation.isVisible()) {
                tabNavigation.setBarVisible(wasVisible)
            }
        }
    }

    open fun onDrawerSlide(slideOffset: Float) {}

    fun startListeningToolbarState() {
        // Each new ToolbarAccountInfo redraws the account part of the toolbar through
        // onToolbarAccountChanged.
        collect(viewModel.toolbarComponent.toolbarInfoFlow) { accountInfo ->
            onToolbarAccountChanged(accountInfo)
        }
        collect(viewModel.toolbarComponent.eventFlow) { command ->
            Log.d("ToolbarInteractor", "Toolbar command: $command")
            if (command is ToolbarAction.HideAccount) {
                Log.d("ToolbarInteractor", "Toolbar command: ${command.replacedToolbarText}")
            }
            // Several commands share resetToolbar. HideAccount swaps the account view for a plain
            // title and detaches the offset listener. Back and NavigateBack go through
            // onBackPressed, so an open drawer is closed before anything is popped. Unlisted
            // commands are ignored.
            when (command) {
                ToolbarAction.ShowToolbar -> showToolbar()
                ToolbarAction.CollapseToolbar -> appBarLayout.setExpanded(false)
                ToolbarAction.ClearToolbarData, ToolbarAction.ResetToolbarText,
                ToolbarAction.ShowAccount, ToolbarAction.ShowToolbarAccountInfo -> resetToolbar()
                is ToolbarAction.HideAccount -> setToolbarTitle(command.replacedToolbarText)
                ToolbarAction.OpenSidebar -> binding.drawerLayout.openDrawer(GravityCompat.START)
                ToolbarAction.Back, ToolbarAction.NavigateBack -> onBackPressed()
                is ToolbarAction.SetBackButtonVisibility -> toolbarLayout.setNavigationMode(command.isVisible)
                else -> {}
            }
        }
    }

    open fun showConnectionState(isVisible: Boolean) {
        // Runs on the UI thread, so callers on any thread may use it. The retry listener is set
        // again on each call and both hides the banner and asks the view model to reconnect. The
        // loading indicator is cleared whether the banner is shown or hidden.
        runOnUiThread {
            binding.connectionProblem.rootConnectionProblem.visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.connectionProblem.btnRetry.setOnClickListener {
                binding.connectionProblem.rootConnectionProblem.visibility = View.GONE
                viewModel.retryConnection()
            }
            showLoading(false)
        }
    }

    fun subscribe() {
        // filterNotNull skips the time before a session exists. For each session the toolbar first
        // shows loading with its account; then every socket event is handled in order.
        // collectLatest cancels handling of the previous event when a newer one arrives.
        // updateAccountEquity acts only when the object is one of its two response types.
        collect(viewModel.socketInteractor.sessionFlow.filterNotNull()) { session ->
            showToolbarAccountLoading(session.selectedAccount)
            updateAccountEquity(session.selectedAccount)
            session.eventFlow.collectLatest { message ->
                handleWebSocketMessage(session, message)
            }
        }
    }

    open fun subscribeEvents() {
        // onCreate calls this before init, and init is where viewModel.start is launched. The
        // collectors below are therefore in place before the start emits anything.
        val model = viewModel
        // Collected from here on, not once started: viewModel.start tells of a guest's start while the activity is being created
        lifecycleScope.launch { model.noTokenEvents.collect { checkStartupState() } }
        // Once the token is checked, the profile is applied and, by default, routed to its next
        // screen through handleProfileState.
        collect(model.tokenChecked) { applyProfileToMenu() }
        collect(model.userStatusesChanged) { refreshUserHeader() }
        collect(model.showNpsSurvey) { meter -> showNpsSurvey(meter) }
        collect(model.countryCodeEvents) { countryCode -> checkCountryRegion(countryCode) }
        // A language change finishes this activity and relaunches the app so resources load again.
        collect(model.languageChanged) { restartApp() }
        collect(model.logout) { resetSessionOnUi() }
        collect(model.selectedAccount) { account -> onUpdateMenuHeaderAccount(account) }
        collect(model.updateDisplayStatusInfo) { (info, statusInfo) ->
            showUserInfo(info, statusInfo)
        }
        // The view model sends the code, its server result and the dialog's handler together, so
        // showPromoCodeResult can answer the dialog that asked.
        collect(model.promoCodeResult) { (promoCode, result, responseHandler) ->
            showPromoCodeResult(promoCode, result, responseHandler)
        }
        collect(model.promoPopUpAnswerFlow) { answer ->
            handleDialogResult(answer)
            showPromoPopup(answer)
        }
        collect(model.errors()) { error -> showError(error) }
        collect(model.isLoading) { isVisible -> showLoading(isVisible) }
        collect(model.isUserLoggedFlow) { isLoggedIn ->
            // A session made from a link loads as a sign-in's does
            if (isLoggedIn) showLoggedInState().also { onSignedIn() } else showLoggedOutState()
        }
        collect(model.availabilityEvents()) { available -> onAvailabilityChanged(available) }
        // An expired session returns to the start screen, which chooses login or registration from
        // the last login.
        collect(model.sessionExpiredEvents()) { openStartScreen() }
    }

    /**
     * Uses toString of this instance, which is distinct for each instance unless a subclass
     * overrides it. register and unregister calls must use the same value, so it must not change
     * during the instance's life.
     */
    fun registryTag(): String = toString()

    fun attachToolbarBehavior() {
        // The listener is built once from the current toolbar account view. If that view is
        // missing, a null listener is passed to the app bar.
        if (toolbarOffsetListener == null) {
            val view = toolbarLayout.getToolbarAccount()
            if (view != null) {
                toolbarOffsetListener = ToolbarOffsetListener(ToolbarAccountBinding.bind(view), shouldShowAccountIcon())
            }
        }
        appBarLayout.addOnOffsetChangedListener(toolbarOffsetListener)
    }

    @SuppressLint("LogNotTimber")
    fun handleDynamicLink(pendingDynamicLinkData: PendingDynamicLinkData) {
        val uri = pendingDynamicLinkData.link
        // Three link kinds are handled: a referral id query, an OAuth return carrying a code, and
        // a password-restore path whose last segment is the code. The first matching branch wins,
        // and an unmatched link is ignored here.
        val referralId = uri?.getQueryParameter("refid")
        if (!referralId.isNullOrEmpty()) {
            Analytics.logEvent("open_app_from_deep_link_referral", mapOf("referral_id" to referralId))
            val preferences = UserPreferences
            // The referral is stored and registration opened only when the stored id is not the
            // default, differs from the link's id and no auth token is stored. Example: stored X,
            // link Y, no token, so registration opens and Y is stored. A link carrying X changes
            // nothing. The analytics event is logged either way.
            if (preferences.getReferralId() != AppConfig2.defaultReferralId() &&
                preferences.getReferralId() != referralId &&
                preferences.getAuthToken().isEmpty()
            ) {
                selectMenuItem(R.id.menu_registration)
                preferences.setReferralId(referralId)
            }
        } else if (uri != null && isOauthUri(uri)) {
            val code = uri.getQueryParameter("code")
            if (code != null) {
                // The OAuth code is passed to the view model as a temporary token; a link without
                // a code does nothing.
                viewModel.checkTempTokenFromDeepLink(code)
            }
        } else if (uri != null && uri.pathSegments.size > 0 && uri.pathSegments[0] == "password-restore") {
            val pathSegments: List<String>? = uri.pathSegments
            if (pathSegments != null) {
                // The last path segment is taken as the restore code. The restore screen opens
                // only while the stored auth token is empty, so a signed-in user is not sent
                // there.
                val code = pathSegments.lastOrNull()
                if (code != null && UserPreferences.getAuthToken() == "") {
                    val intent = Intent(this, RestorePasswordActivity::class.java)
                    intent.putExtra("code", code)
                    startActivity(intent)
                }
            }
        }
    }

    private fun onToolbarAccountChanged(accountInfo: ToolbarAccountInfo) {
        // Needs both an account and the toolbar binding; without either, the toolbar is left
        // untouched.
        val account = accountInfo.account ?: return
        val toolbarBinding = toolbarAccountBinding ?: return
        // Equity and its loading placeholder are mutually exclusive: while loading, the
        // placeholder shows and the equity text hides. Balance text is set in both states.
        toolbarBinding.tvToolbarMenuEquity.visibility = if (!accountInfo.isLoading) View.VISIBLE else View.GONE
        toolbarBinding.tvToolbarMenuEquityLoading.visibility = if (accountInfo.isLoading) View.VISIBLE else View.GONE
        toolbarBinding.tvToolbarMenuEquity.text = accountInfo.formattedEquity
        toolbarBinding.tvToolbarMenuBalance.text = accountInfo.formattedBalance
        toolbarBinding.btnCloseCollapseToolbar.visibility = View.VISIBLE
        if (accountInfo.account?.isDemo == true) {
            toolbarBinding.ivToolbarAccountType.setImageResource(R.drawable.ic_account_demo)
            toolbarBinding.ivToolbarPlatform.setImageResource(R.drawable.ic_platform_demo)
        }
        // An account number of 0 leaves whatever number text was shown before.
        if (account.accountNumber != 0L) {
            toolbarBinding.tvToolbarAccountNumber.text = account.accountNumberText()
        }
        loadImage(toolbarBinding.ivToolbarAccountType, account.getAccountTypeIconByLabel(), null)
        // The platform icon variant is the opposite of shouldShowAccountIcon.
        toolbarBinding.ivToolbarPlatform.setImageResource(
            with(PlatformResources) { account.platform.getPlatformIconRes(!shouldShowAccountIcon()) }
        )
    }

    fun checkProfileRegistration() {
        // While loading, the icon is updated only for a profile that has completed registration.
        // Outside loading it is always updated.
        if (viewModel.isLoading.value) {
            val profile = viewModel.getProfile()
            if (profile != null && profile.isRegisterComplete) {
                updateNavigationIcon()
            }
        } else {
            updateNavigationIcon()
        }
    }

    private fun openFeedTab() {
        // Disabled accounts never become the default; selectDefaultAccount changes nothing when an
        // account is already selected.
        val accounts = viewModel.getTradingAccounts()?.filter { !it.isDisabled } ?: emptyList()
        selectDefaultAccount(accounts)
        navigateToItem(R.id.menu_feed)
    }

    private fun handleDialogResult(promoAnswer: CurrentPromoAnswer) {
        // Looks for the loss-compensation offer among the promo actions. Finding it sets the
        // stored flag, and nothing here clears the flag again. The menu item shows only while the
        // flag is set and campaigns are enabled.
        val winbackOffer = promoAnswer.currentPromoActions?.firstOrNull {
            it?.promoSlug.toString() == "ws_loss_compensation_offer"
        }
        if (winbackOffer != null) {
            UserPreferences.setOfferAvailable(true)
        }
        setMenuItemVisible(
            R.id.menu_offer_for_you,
            UserPreferences.isOfferAvailable() && AppConfig2.isCampaignsEnabled()
        )
    }

    private fun openOrdersTab() {
        val accounts = viewModel.getTradingAccounts()?.filter { !it.isDisabled } ?: emptyList()
        // With no usable accounts and no temporary demo, a placeholder screen opens and the ORDERS
        // tab is selected, so the bottom bar's check moves even though the orders screen itself is
        // not opened.
        if (!viewModel.isTempDemo() && accounts.isEmpty()) {
            val fragment = NoAccountsFragment.newInstance(
                getString(R.string.no_accounts_orders_title),
                getString(R.string.no_accounts_orders_message),
                getString(R.string.no_accounts_orders_button),
                R.drawable.img_no_accounts,
                getString(R.string.orders),
                Tab.ORDERS
            )
            openFragment(fragment)
            viewModel.tabNavigation.selectTab(Tab.ORDERS)
            return
        }
        selectDefaultAccount(accounts)
        val account = viewModel.getTradingAccount()
        // An account whose trading cannot run inside the app goes to the external app flow instead
        // of the orders screen.
        if (!viewModel.isTempDemo() && account != null && !isInAppTradingSupported(account)) {
            openTradingApp(account)
            return
        }
        navigateToItem(R.id.menu_orders)
    }

    /**
     * The default argument is read at each call, so an omitted URL means the profile's current
     * avatar, or null without a profile.
     */
    fun updateAvatar(avatarUrl: String? = viewModel.getProfile()?.avatarUrl) {
        viewModel.loadAvatar(binding.navigation.findViewById<ImageView>(R.id.iv_avatar), avatarUrl)
    }

    open fun onStartupFinished() {}

    private fun checkStartupState() {
        // Resumes the demo only when a demo platform is stored and demo trading is allowed;
        // otherwise the default screen opens. IntercomChat is logged out in both cases, and the
        // subclass hook runs last.
        if (UserPreferences.getDemoPlatform().isNotEmpty() && canDemoTrade) {
            initDemoPlatform()
        } else {
            showDefaultScreen()
        }
        IntercomChat.logoutUser()
        onStartupFinished()
    }

    @SuppressLint("SetTextI18n")
    override fun updateMenu(typeUser: SealedParcelable?, name: String?, avatarUrl: String?, isVerified: Boolean?) {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        binding.navigation.menu.clear()
        binding.navigation.removeHeaderView(binding.navigation.getHeaderView(0))
        // Loading is the guest's menu, unless a user is signed in (the promo codes panel's button and
        // an account's help ask for it too): then the user's menu is drawn again, as the start draws it.
        val user = viewModel.getUserDisplayInfo()?.takeIf { UserPreferences.getToken().isNotEmpty() }
        if (typeUser == SealedParcelable.Loading && user != null) {
            showUserInfo(user, viewModel.getUserDisplayStatusInfo())
            applyProfileToMenu(route = false)
        } else if (typeUser == SealedParcelable.Loading) {
            showGuestMenu()
        } else if (typeUser == SealedParcelable.Idle) {
            showUserHeader(name, avatarUrl)
        } else if (typeUser == SealedParcelable.Ready) {
            showVerifiedUserHeader(name, avatarUrl, isVerified)
        } else if (typeUser == SealedParcelable.Failed) {
            showDemoMenu(name)
        }
    }

    fun popBackStackIfResumed() {
        // Only while resumed, because FragmentManager throws when a pop is requested after the
        // state is saved. A null name with INCLUSIVE pops every entry on the back stack.
        if (!isResumedActivity()) return
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun applyProfileToMenu(route: Boolean = true) {
        // IntercomChat.login gets the profile before the null check, so it is called with null
        // when there is no profile.
        IntercomChat.login(viewModel.getProfile())
        val profile = viewModel.getProfile() ?: return
        val walletInfo = viewModel.getWalletInfo()
        // The wallet item shows only when wallet info exists and reports isExist.
        setMenuItemVisible(R.id.menu_wallet, walletInfo?.isExist == true)
        onUpdateMenuHeaderAccount(viewModel.getTradingAccount())
        updateTradeAndWinMenu(profile.isWelvaNoAvailable, profile.isWelvaNoMenuNew, profile.hasWelvaNoDiscount)
        setMenuItemVisible(R.id.menu_offer_for_you, AppConfig2.isCampaignsEnabled())
        setMenuItemVisible(R.id.menu_trade_and_win, viewModel.isTradeAndWinEnabled())
        refreshUserHeader()
        // With route false the menu is only redrawn. The profile is not routed, so the current
        // screen stays.
        if (!route) return
        // While restoring a saved state, the profile is not routed and the promo is marked as
        // shown, so the restored screen stays and no popup opens over it.
        if (!viewModel.isRestoringState) {
            handleProfileState(profile)
        } else {
            viewModel.promoShownState().value = true
        }
    }

    /** Shows the back arrow while screens are stacked on the toolbar, the drawer indicator otherwise. */
    fun updateNavigationIcon() {
        // When the toolbar layout's own navigation mode is on, the icon is left to it. Otherwise a
        // non-empty back stack shows the back arrow, and syncState puts back the drawer indicator.
        if (!toolbarLayout.isNavEnabled()) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            } else {
                toggle.syncState()
            }
        }
    }

    private fun resetToolbar() {
        // Clears the title, hides the toolbar and its actions, shows the account view and
        // collapses the bar, leaving only the account strip visible.
        val layout = toolbarLayout
        layout.setTitle(null)
        layout.setToolbarVisible(false)
        layout.setActionsVisible(false)
        layout.setOutlineEnabled()
        layout.getToolbarAccount()?.visibility = View.VISIBLE
        appBarLayout.setExpanded(false)
    }

    fun handleTokenDead() {
        viewModel.logoutUser()
        IntercomChat.logoutUser()
        currentFocus?.let { it.showSnackbarWithOk(getString(R.string.error_token_dead)) }
    }

    fun openTradingTab() {
        val accounts = viewModel.getTradingAccounts()?.filter { !it.isDisabled } ?: emptyList()
        // Matches openOrdersTab, except that the external app opens whenever the tab navigation
        // asks for it. Before the trading screen opens, the back stack is cleared when the
        // activity is resumed.
        if (!viewModel.isTempDemo() && accounts.isEmpty()) {
            val fragment = NoAccountsFragment.newInstance(
                getString(R.string.no_accounts_trading_title),
                getString(R.string.no_accounts_trading_message),
                getString(R.string.no_accounts_trading_button),
                R.drawable.img_no_accounts,
                getString(R.string.trading),
                Tab.TRADING
            )
            openFragment(fragment)
            viewModel.tabNavigation.selectTab(Tab.TRADING)
            return
        }
        selectDefaultAccount(accounts)
        val account = viewModel.getTradingAccount()
        if (!viewModel.isTempDemo() && account != null && viewModel.tabNavigation.shouldOpenTradingApp()) {
            openTradingApp(account)
            return
        }
        popBackStackIfResumed()
        navigateToItem(R.id.menu_trading)
    }

    open fun showUserHeader(name: String?, avatarUrl: String?) {
        // Inflates a fresh header and the user menu. updateMenu removes the old header first, so
        // headers do not pile up.
        val view = binding.navigation.inflateHeaderView(R.layout.nav_header_user)
        binding.navigation.inflateMenu(R.menu.menu_user)
        view.findViewById<TextView>(R.id.tv_user_name)?.text = name
        viewModel.loadAvatar(view.findViewById<ImageView>(R.id.iv_header_avatar), avatarUrl)
        setupHeader(view)
    }

    override fun createViewModel(arguments: Bundle): AppViewModelImpl {
        // A missing track_url extra becomes an empty string, so the view model always gets a
        // non-null value.
        return AppViewModelImpl(arguments.getString("track_url").orEmpty())
    }

    private fun showToolbarAccountLoading(account: TradingAccount?) {
        // Collapses the bar without animation. An account is set only when one is present, so a
        // null keeps the toolbar's previous account.
        appBarLayout.setExpanded(false, false)
        viewModel.toolbarComponent.setToolbarInfoLoading(true)
        if (account != null) {
            viewModel.toolbarComponent.setAccount(account)
        }
    }

    fun setDrawerLocked(disable: Boolean) {
        // LOCKED_CLOSED keeps the drawer shut against both swipes and the toggle; the other mode
        // unlocks it.
        binding.drawerLayout.setDrawerLockMode(
            if (disable) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED
        )
    }

    /** OTR balances arrive in cents. */
    private fun updateAccountEquity(account: Any?) {
        // Websocket responses carry balance and equity as they are. OTR values are divided by 100;
        // for example, 12345 becomes 123.45. Any other object is ignored.
        if (account is TradingAccountWebSocketResponse) {
            val toolbarState = viewModel.toolbarComponent
            toolbarState.setBalance(account.balance)
            viewModel.toolbarComponent.setEquity(account.equity)
        } else if (account is OtrTradingAccount) {
            val toolbarState = viewModel.toolbarComponent
            toolbarState.setBalance(account.balance / 100.0)
            viewModel.toolbarComponent.setEquity(account.equity / 100.0)
        }
    }

    fun setCollapsingToolbarEnabled(enable: Boolean) {
        val view = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        val layoutParams = view.layoutParams as AppBarLayout.LayoutParams
        // Enabled, the collapsing toolbar scrolls away until collapsed; disabled, it never scrolls
        // and is GONE. The params are assigned back so the change takes effect. The drawer is
        // locked whenever the toolbar is disabled or the toolbar is in navigation mode.
        layoutParams.scrollFlags = if (enable) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
        view.layoutParams = layoutParams
        view.visibility = if (enable) View.VISIBLE else View.GONE
        setDrawerLocked(!enable || toolbarLayout.isNavEnabled())
    }

    fun openStartScreen() {
        // A user with no stored last login lands on registration, others on login. The menu is
        // then drawn as Loading, which means the guest menu unless a user is signed in.
        selectMenuItem(if (UserPreferences.getLastLogin().isEmpty()) R.id.menu_registration else R.id.menu_login)
        updateMenu(SealedParcelable.Loading)
    }

    override fun setProgressVisible(isVisible: Boolean) = showLoading(isVisible)

    /** The flow that [fragment] shows is over (its callers then open what comes next): it leaves the container. */
    override fun setContentFragment(fragment: Fragment) { if (fragment.isAdded) supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss() }

    /** The main screen stays open: nothing is dismissed. */
    override fun dismiss() {}

    /** Back-navigation mode keeps the drawer shut; the drawer mode lets it open again. */
    fun setBackNavigationMode(isBack: Boolean) = setDrawerLocked(isBack)

    /** The side menu and the tab bar are back, as a flow that hid them ends. */
    fun setNavigationVisible() {
        setDrawerLocked(false)
        viewModel.tabNavigation.setBarVisible(true)
    }

    /**
     * Opening the drawer hides the keyboard so it does not cover the menu.
     */
    fun handleDrawerOpened() = hideKeyboard()

    /** The drawer button takes the accent colour while any side-menu badge is on. */
    fun refreshMenuIndicators() {
        val hasBadge = viewModel.menuBadges().activeIndicators().isNotEmpty()
        toggle.drawerArrowDrawable.color = getColor(if (hasBadge) R.color.accent else R.color.toolbar_arrow)
    }

    fun setMenuItemVisible(id: Int, visible: Boolean) {
        // An id missing from the menu is ignored.
        binding.navigation.menu.findItem(id)?.isVisible = visible
    }

    fun showLoading(isVisible: Boolean) {
        // Runs on the UI thread. The keyboard is hidden only when loading starts, so the indicator
        // is not covered.
        runOnUiThread {
            if (isVisible) {
                hideKeyboard()
            }
            binding.progressView.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    open fun onAvailabilityChanged(available: Boolean) {}

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The resource entry name of the item is the analytics label. Returning true tells the
        // NavigationView to show the item as selected.
        val resourceEntryName = resources.getResourceEntryName(item.itemId)
        analytics.trackUiEvent("screen_side_menu", InteractionEvent.CLICK, ElementType.LINK, resourceEntryName)
        selectMenuItem(item.itemId)
        return true
    }

    /**
     * Resolved from the binding on each access; no reference is kept.
     */
    val appBarLayout: AppBarLayout
        get() = binding.myAppBar

    fun openOffers() {
        openFragment(OffersFragment.newInstance())
    }

    private fun restartApp() {
        // Finishes first. If the package has no launch intent, the app simply closes; otherwise
        // the launcher activity is started with CLEAR_TOP.
        finish()
        val launchIntent = packageManager.getLaunchIntentForPackage(App.instance.packageName)
        launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (launchIntent != null) {
            startActivity(launchIntent)
        }
    }

    /** Launches the external trading app for the account when one applies, then offers the platform choice. */
    fun openTradingApp(selectedAccount: TradingAccount) {
        val platform = selectedAccount.platform
        val apps = TradingApp.forPlatform(platform)
        // A platform with exactly one app overrides the stored choice; for example, apps [A] with
        // stored B launches A. Apps in the web list are not launched. The platform dialog opens in
        // every case, even when nothing was launched.
        var app = UserPreferences.platformStore.getAppFor(platform)
        if (apps.size == 1) {
            app = apps.first()
        }
        if (app != null && !AppConfig2.webTradingApps().contains(app)) {
            TradingAppLauncher.runTrading(selectedAccount, app)
        }
        showAccountSummary(selectedAccount)
    }

    /** Picks a default account: a real one that can trade in the app, then any that can, then the first. */
    fun selectDefaultAccount(accounts: List<TradingAccount>) {
        // Runs only while no account is selected. Within each tier the highest balance wins.
        // Example: real 50 and demo 900, both in-app, gives the real one; no real in-app account
        // gives demo 900. An empty list leaves the selection empty.
        if (viewModel.getTradingAccount() == null) {
            val sortedAccounts = accounts.sortedByDescending { it.balance }
            val account = sortedAccounts.firstOrNull { it.isReal && isInAppTradingSupported(it) }
                ?: sortedAccounts.firstOrNull { isInAppTradingSupported(it) }
                ?: sortedAccounts.firstOrNull()
            if (account != null) {
                viewModel.selectAccount(account)
            }
        }
    }

    override fun handleDialogLink(dialogLink: String?): Boolean {
        // Slashes are trimmed at both ends, so "/dialog_promo_code/" matches. A null or unknown
        // name returns false, so the caller can try another handler.
        val name = dialogLink?.trim('/') ?: return false
        when (name) {
            "dialog_promo_code" -> showPromoCodeDialog()
            "dialog_select_account" -> ensureAccountsLoaded()
            "screen_create_account" -> openCreateAccountScreen()
            else -> return false
        }
        // Reaching here means one of the three names matched and its action started.
        return true
    }

    fun setConnectionProblemVisible(visible: Boolean) {
        binding.connectionProblem.rootConnectionProblem.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun canHandleMenuLink(menuLink: String): Boolean {
        // A link is handled only if the view model can map it to a menu item; handleMenuLink uses
        // the same mapping.
        return viewModel.mapDeepLinkToTitleRes(menuLink) != null
    }

    override fun selectMenuItem(itemId: Int) {
        // Steps run in a fixed order: log the transition, close the drawer, lock portrait, hide
        // the connection banner, check the item, record it, and navigate. The orientation lock
        // holds on every screen opened through here.
        val resourceEntryName = resources.getResourceEntryName(itemId)
        Analytics.logEvent("transit", mapOf("button" to resourceEntryName))
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        showConnectionState(false)
        binding.navigation.setCheckedItem(itemId)
        currentMenuItemId = itemId
        navigateToItem(itemId)
    }

    fun setMenuUnchecked(id: Int? = 0) {
        // Unchecks the recorded item. The default 0 also replaces the recorded id with 0, while a
        // null keeps it.
        binding.navigation.menu.findItem(currentMenuItemId)?.isChecked = false
        if (id != null) {
            currentMenuItemId = id
        }
    }

    fun homePresenter(): RegistrationWizardPresenter? {
        // Null when no fragment has the home tag or that fragment is not the registration wizard.
        val fragment = supportFragmentManager.findFragmentByTag(AppConfig2.homeTag())
        return (fragment as? RegistrationWizardFragment)?.presenter
    }

    override fun handleMenuLink(menuLink: String) {
        // An unmapped link is ignored silently.
        val itemId = viewModel.mapDeepLinkToTitleRes(menuLink)
        if (itemId != null) {
            selectMenuItem(itemId)
        }
    }

    val toolbarLayout: ToolbarLayout
        get() = binding.myAppBar.findViewById(R.id.toolbar_layout)

    fun showEmptyAccountSelect() {
        // The list is empty, so any choice opens account creation.
        val listener = object : AccountSelectDialog.AccountSelectListener {
            override fun onAccountChosen(numberOfElement: Int, account: TradingAccount?) {
                openCreateAccountScreen()
            }
        }
        AccountSelectDialog2(listener, ArrayList()).show(supportFragmentManager, "")
    }

    /** A sign-in has finished: the profile loads and the screens follow it. */
    fun onSignedIn() {
        viewModel.checkToken()
    }

    fun onLogout() {
        viewModel.logoutUser()
        IntercomChat.logoutUser()
    }

    /** Shows the first promo popup that is due, otherwise marks the promo check as done. */
    private fun showPromoPopup(currentPromoAction: CurrentPromoAnswer) {
        // Skipped entirely while the outer container is showing, and in that case the promo is not
        // marked as shown. On a small screen, or with no actions, no popup opens: the promo is
        // marked shown and the skip is reported.
        if (binding.flMainOutContainer.visibility == View.VISIBLE) {
            return
        }
        val currentPromoActions = currentPromoAction.currentPromoActions
        var fragment: Fragment? = null
        if (currentPromoActions != null && !isSmallScreen()) {
            val displayedMap = UserPreferences.getPromoActionPopupDisplayed()
            val currentTime = currentTimeSeconds()
            for (i in 0 until currentPromoActions.size) {
                val info = currentPromoActions[i]
                // An action must ask for a popup, be available now, pass its show-count check with
                // the stored count (0 if never shown) and pass its time check against the last
                // show time (0 if none). The first action that also gives a non-null fragment
                // wins.
                if (info?.showPopUp == true && info.isPromoAvailable(currentTime)) {
                    val promoSlug = info.promoSlug ?: ""
                    val setupStatus = SetupStatus.loadFrom(sessionStore)
                    // The daily tactics promo is skipped while the setup status is STUB or
                    // STUB_SUBSCRIBED; every other slug passes this check.
                    if (promoSlug != "ws_daily_tactics" ||
                        setupStatus != SetupStatus.STUB && setupStatus != SetupStatus.STUB_SUBSCRIBED
                    ) {
                        val shownCount = displayedMap?.getCount(promoSlug) ?: 0L
                        if (info.isCountToShow(shownCount)) {
                            val lastShowTime = displayedMap?.getLastTime(promoSlug) ?: 0L
                            Log.d("lastShowTime", "$lastShowTime")
                            if (info.isTimeToShow(currentTime, lastShowTime)) {
                                fragment = createPromoFragment(info)
                                if (fragment != null) {
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
        if (fragment != null) {
            // The chosen popup goes into the outer container, which then counts as visible, so the
            // next call returns at the start.
            showFragment(fragment)
            return
        }
        viewModel.promoShownState().value = true
        viewModel.onPromoPopupSkipped()
    }

    fun openHome() {
        selectMenuItem(R.id.home)
    }

    fun handleProfileState(profile: UserProfile) {
        // A version too old stays on its update screen
        if (supportFragmentManager.fragments.any { it is AppUpdateFragment }) return
        // Clears the back stack (only when resumed) so the routed screen starts from an empty
        // stack.
        popBackStackIfResumed()
        if (!profile.isRegisterComplete) {
            // An unregistered profile awaiting OAuth confirmation opens the social screen; any
            // other unregistered state opens profile completion.
            if (profile.state == UserState.NeedConfirmOauth) {
                openFragment(BaseSocialFragment.newInstance(profile), tag = AppConfig2.oauthTag())
            } else {
                selectMenuItem(R.id.menu_complete_profile)
            }
        } else {
            openHome()
            val accounts = viewModel.getTradingAccounts() ?: emptyList()
            // A pending deep link takes priority over promos. Promos load only when no link was
            // handled, they are not suppressed and no popup is already showing.
            if (!deeplinkManager.handleDeeplink(accounts) && !viewModel.isPromoSuppressed()) {
                if (binding.flMainOutContainer.visibility != View.VISIBLE) {
                    viewModel.loadPromoPopUp()
                }
            }
        }
        // Reached on every path except the early return for the update screen.
        onStartupFinished()
    }

    /** A result that only marks a state (idle, finished) ends the loading shown. */
    fun handleAppError(appError: ApiResult) {
        showLoading(false)
    }

    open fun onError(appError: AppError) {
        // No connection shows the retry banner; every other error gets a generic snackbar, only
        // when a view holds focus.
        if (appError is AppError.Network.NoConnection) {
            showConnectionState(true)
        } else {
            currentFocus?.let { it.showSnackbarWithOk(getString(R.string.error_common)) }
        }
    }

    fun handleDeepLinkIntent(intent: Intent) {
        // The dynamic-link lookup is asynchronous. Its listener is tied to this activity, so the
        // Task API removes it when the activity stops. The intent's raw data is opened right away,
        // and a resolved dynamic link is opened again later.
        val task = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
        task.addOnSuccessListener(this) { linkData: PendingDynamicLinkData? ->
            if (linkData != null) {
                handleDynamicLink(linkData)
                val uri = linkData.link
                if (uri != null) {
                    deeplinkManager.openDeeplink(uri)
                }
            }
        }
        val data = intent.data
        if (data != null) {
            deeplinkManager.openDeeplink(data)
        }
    }

    private fun resetSessionOnUi() {
        // Runs on the UI thread. It hides the tab bar and connection banner, draws the menu as
        // Loading and lands on the login screen.
        runOnUiThread {
            viewModel.tabNavigation.hideBar()
            setConnectionProblemVisible(false)
            updateMenu(SealedParcelable.Loading)
            selectMenuItem(R.id.menu_login)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("onActivityResult", "AppActivity: requestCode=$requestCode, resultCode=$resultCode")
        // Only a successful account creation moves on: login is checked, then registration is
        // selected and navigated to.
        if (requestCode == AppConfig2.reqCodeCreateAccount()) {
            if (resultCode != RESULT_OK) return
            binding.navigation.setCheckedItem(R.id.menu_login)
            selectMenuItem(R.id.menu_registration)
        } else if (requestCode == AppConfig2.reqCodeLogout()) {
            if (resultCode != RESULT_OK) return
            // The resultCode extra decides: the logout value logs out, the restart value restarts
            // this screen, and a missing or other value does nothing.
            val code = data?.extras?.getInt("resultCode")
            if (code == null || code != AppConfig2.resultLogout()) {
                if (code != null && code == AppConfig2.resultRestart()) {
                    startActivity(Intent(this, AppActivityImpl::class.java))
                    finish()
                }
            } else {
                viewModel.logoutUser()
                IntercomChat.logoutUser()
            }
        } else if (requestCode == AppConfig2.reqCodeUpdateImmediate() || requestCode == AppConfig2.reqCodeUpdateFlexible()) {
            // Both update request codes go to the update helper.
            handleUpdateResult(requestCode, resultCode)
        }
    }

    override fun onBackPressed() {
        Analytics.logEvent("go_back", null)
        // An open drawer takes the press and is closed.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        val fragment = supportFragmentManager.findFragmentByTag(AppConfig2.homeTag())
        val innerFragment = fragment?.childFragmentManager?.findFragmentByTag(AppConfig2.innerFragmentTag())
        // When the home screen has a tagged inner fragment, the back press pops that fragment's
        // manager instead of the activity's stack.
        if (innerFragment != null) {
            innerFragment.fragmentManager?.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The socket interactor is tied to the app lifecycle before anything else subscribes to
        // it.
        registerAppLifecycle(viewModel.socketInteractor)
        // Must come before init, which starts the view model; otherwise early events would have no
        // collectors.
        subscribeEvents()
        // The action bar must exist before init reads supportActionBar and builds the toggle on
        // this toolbar.
        setSupportActionBar(binding.myAppBar.findViewById<Toolbar>(R.id.toolbar))
        updateMenu(SealedParcelable.Loading)
        // Slides reported by the toolbar layout are forwarded to the toggle. The callback reads
        // toggle only when a slide happens.
        toolbarLayout.bindDrawer(this, binding.drawerLayout) { slideOffset ->
            toggle.onDrawerSlide(binding.drawerLayout, slideOffset)
        }
        init(savedInstanceState)
        subscribe()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // This runs whenever the options menu is created, so the launch intent's link is handled
        // after onCreate has built the drawer and menus. It is handled only on the first creation.
        if (!launchLinkHandled) {
            launchLinkHandled = true
            handleDeepLinkIntent(intent)
        }
        return true
    }

    override fun onDestroy() {
        // Unregisters with the same tag used in init, so this instance's navigators and offer
        // listener are not called after it is gone.
        super.onDestroy()
        navigatorRegistry.unregisterMenuNavigator(registryTag())
        navigatorRegistry.unregisterDialogNavigator(registryTag())
        offerActionsManager.unregister(registryTag())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLinkIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to each top-level fragment. Nested child fragments are reached only
        // if their parent forwards it.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks for an app update on every resume.
        checkForAppUpdate()
    }

    private fun showPromoCodeResult(
        promoCode: String,
        result: TryPromoCodeResult,
        responseHandler: (String, String?, PromoCodeDialog.SuccessOfferActions?) -> Unit
    ) {
        // A code the server did not accept shows its error under the field.
        if (result.accepted != true) {
            // Rejected: the handler gets the first error across the server's fields, in the map's
            // order, or a generic message. No success actions are sent.
            return responseHandler(promoCode, result.errors?.values?.flatten()?.firstOrNull() ?: getString(R.string.promo_code_error), null)
        }
        // Accepted: the code is applied first, so screens opened from the success dialog see it.
        viewModel.applyPromoCode(promoCode)
        val account = viewModel.findRealAccount()
        var primaryButtonText = getString(R.string.promo_code_deposit)
        // Without a real account the primary button offers account creation instead of a deposit.
        if (account == null) {
            primaryButtonText = getString(R.string.create_account)
        }
        val closeButtonText = getString(R.string.promo_code_close)
        var title = getString(R.string.promo_code_success_title)
        // Non-empty server texts replace the default title and description.
        if (!result.successLabel.isNullOrEmpty()) {
            title = result.successLabel!!
        }
        var description = getString(R.string.promo_code_success_description)
        if (!result.successDescription.isNullOrEmpty()) {
            description = result.successDescription!!
        }
        responseHandler.invoke(
            promoCode,
            null,
            PromoCodeDialog.SuccessOfferActions(
                title,
                description,
                primaryButtonText,
                { dialog: PromoCodeDialog, _: String ->
                    dialog.dismiss()
                    // The account captured when the dialog was built is used, not one read at tap
                    // time.
                    if (account != null) {
                        openFragment(
                            AbstractPaymentsBankFragment.newInstance(account),
                            AbstractBasePaymentFragment::class.java.simpleName
                        )
                    } else {
                        openCreateAccountScreen()
                    }
                },
                closeButtonText,
                { dialog: PromoCodeDialog, _: String ->
                    dialog.dismiss()
                    openHome()
                }
            )
        )
    }

    @SuppressLint("CheckResult")
    fun openCreateAccountScreen() {
        openFragment(AccountTypeChooserFragment.newInstance(), AppConfig2.createAccountTag())
    }

    fun handleWebSocketMessage(tradingInfo: SocketSession, message: SocketMessage) {
        // Unknown event names are ignored. The login and OTR events cast their argument, which
        // throws ClassCastException if it is another type.
        when (message.eventName) {
            "login" -> {
                updateAccountEquity(message.arg as TradingAccountWebSocketResponse)
                viewModel.toolbarComponent.setToolbarInfoLoading(false)
            }
            "tick" -> {
                // A tick reads the profile provider's latest response rather than the message
                // argument, and does nothing while it is null.
                val response = viewModel.profileProvider.webSocketResponse
                if (response != null) {
                    val currency = tradingInfo.selectedAccount.currency
                    // USD and EUR map to their symbols; any other currency code is shown as it is.
                    val currencySymbol = when (currency) {
                        "USD" -> "$"
                        "EUR" -> "\u20ac"
                        else -> currency
                    }
                    viewModel.toolbarComponent.setCurrencyChar(currencySymbol)
                    updateAccountEquity(response)
                    viewModel.toolbarComponent.setToolbarInfoLoading(false)
                }
            }
            "login_otr" -> {
                updateAccountEquity(message.arg as OtrTradingAccount)
                viewModel.toolbarComponent.setToolbarInfoLoading(false)
            }
        }
    }

    fun showFragment(fragment: Fragment, tag: String? = null) {
        // Makes the outer container visible, the state that showPromoPopup and handleProfileState
        // check. The replace is committed even after the state is saved.
        binding.flMainOutContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_main_out_container, fragment, tag)
            .commitAllowingStateLoss()
    }

    fun showPromoCodeDialog() {
        PromoCodeDialog(object : PromoCodeDialog.PromoCodeOperation {
            override fun submit(
                promoCode: String,
                responseHandlerOperation: (String, String?, PromoCodeDialog.SuccessOfferActions?) -> Unit
            ) {
                // The dialog's handler is passed to the view model; the promoCodeResult flow
                // collected in subscribeEvents carries a handler of the same type on to
                // showPromoCodeResult.
                viewModel.tryPromoCode(promoCode, responseHandlerOperation)
            }
        }).show(supportFragmentManager, "promo_code_dialog")
    }

    private fun setToolbarTitle(replacedToolbarText: String?) {
        val layout = toolbarLayout
        layout.getToolbarAccount()?.visibility = View.GONE
        layout.setColors(R.color.background_primary, android.R.color.transparent)
        layout.setOutlineEnabled()
        // A null title keeps whatever title was already shown.
        if (replacedToolbarText != null) {
            layout.setTitle(replacedToolbarText)
        }
        // The offset listener is removed and nulled, so attachToolbarBehavior later builds a new
        // one.
        appBarLayout.removeOnOffsetChangedListener(toolbarOffsetListener)
        toolbarOffsetListener = null
    }

    /** Picks the rate-us flow configured for the user's country, falling back to the default country. */
    private fun checkCountryRegion(countryCode: String?) {
        // Acts only after the stored next-show time has passed and the feature is on. The next
        // time is pushed forward before anything shows, so each interval gives at most one prompt
        // from here.
        if (System.currentTimeMillis() > UserPreferences.getNextShowRateUsTime()) {
            if (AppConfig2.isRateUsEnabled()) {
                UserPreferences.setNextShowRateUsTime(System.currentTimeMillis() + AppConfig2.rateUsInterval())
                countryCode?.let {
                    // Falls back to the default country's entry. Variant 1 shows the feedback
                    // dialog and 2 the in-app review. Anything else, including no matching entry
                    // or a null country, shows the plain dialog.
                    val variant = AppConfig2.rateUsCountries().firstOrNull { it.country == countryCode }?.variant
                        ?: AppConfig2.rateUsCountries().firstOrNull { it.country == AppConfig2.defaultCountry() }?.variant
                    when (variant) {
                        1 -> showRateUsFeedbackDialog()
                        2 -> showInAppReview()
                        else -> showRateUsDialog()
                    }
                } ?: showRateUsDialog()
            }
        }
    }

    override fun onAttachInnerFragment(
        fragment: Fragment,
        addToBackStack: String?,
        tag: String?,
        flagForAddToBackStack: Boolean
    ) = openFragment(fragment, addToBackStack, tag, flagForAddToBackStack)

    override fun openFragment(
        fragment: Fragment,
        addToBackStack: String?,
        tag: String?,
        flagForAddToBackStack: Boolean
    ) {
        val fragmentManager = supportFragmentManager
        if (tag != null) {
            // A tagged fragment that is already added stops the call, so repeated requests for one
            // screen do nothing.
            val existingFragment = fragmentManager.findFragmentByTag(tag)
            if (existingFragment != null && existingFragment.isAdded) {
                return
            }
        }
        val transaction = fragmentManager.beginTransaction()
        if (tag != null) {
            transaction.replace(R.id.container, fragment, tag)
        } else {
            transaction.replace(R.id.container, fragment)
        }
        // The flag adds an unnamed back-stack entry; a name, when given, adds a named one.
        if (flagForAddToBackStack) {
            transaction.addToBackStack(null)
        }
        // True when the manager holds at most one fragment and one of them has the lifecycle tag,
        // meaning that fragment is the only one. The first real screen then opens without a named
        // back-stack entry.
        val onlyLifecycleFragment = fragmentManager.fragments.size <= 1 &&
            fragmentManager.findFragmentByTag("SupportLifecycleFragmentImpl") != null
        if (addToBackStack != null && !onlyLifecycleFragment) {
            transaction.addToBackStack(addToBackStack)
        }
        transaction.commit()
        // The toolbar's navigation mode follows whether a name was given, even when the named
        // entry was skipped.
        toolbarLayout.setNavigationMode(addToBackStack != null)
    }

    fun init(savedInstanceState: Bundle?) {
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toggle adds drawer analytics, view-model notifications, the header hook and keyboard
        // hiding on open, and forwards slides to the subclass hook.
        toggle = object : ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.myAppBar.findViewById<Toolbar>(R.id.toolbar),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                analytics.trackUiEvent("screen_side_menu", InteractionEvent.CLICK_OR_SWIPE, ElementType.VIEW, "side_menu", "open")
                viewModel.onDrawerOpened()
                viewModel.onMenuOpened()
                onMenuHeaderOpened(binding.navigation.getHeaderView(0))
                this@AppActivity.hideKeyboard()
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                analytics.trackUiEvent("screen_side_menu", InteractionEvent.CLICK_OR_SWIPE, ElementType.VIEW, "side_menu", "close")
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                this@AppActivity.onDrawerSlide(slideOffset)
            }
        }
        binding.drawerLayout.addDrawerListener(toggle)
        binding.navigation.setNavigationItemSelectedListener(this)
        val toolbarAccountView = toolbarLayout.getToolbarAccount()
        if (toolbarAccountView != null) {
            // Bound once here; later code reuses this binding.
            toolbarAccountBinding = ToolbarAccountBinding.bind(toolbarAccountView)
        }
        // Listeners and collectors are set up before the view model starts below, so its first
        // emissions are seen.
        initBottomNavigation()
        initToolbarAccount()
        startListeningBottomNavState()
        startListeningBottomNavSelectedTab()
        startListeningKeyboardVisibility()
        startListeningToolbarState()
        initSideMenuNavigation()
        toggle.isDrawerIndicatorEnabled = true
        toggle.syncState()
        checkProfileRegistration()
        navigatorRegistry.registerMenuNavigator(registryTag(), this)
        navigatorRegistry.registerDialogNavigator(registryTag(), this)
        // An offer action applies its promo code and then, if the action maps to a menu item,
        // navigates there; an unmapped action only applies the code.
        offerActionsManager.register(registryTag(), object : OfferActions.Listener {
            override fun onOfferAction(action: String, promoCode: String?) {
                viewModel.applyPromoCode(promoCode)
                val itemId = viewModel.mapDeepLinkToTitleRes(action)
                Log.d("offer_action", "promocode offer action=$action, promocode=$promoCode, item=$itemId")
                if (itemId != null) {
                    selectMenuItem(itemId)
                }
            }
        })
        // Runs on the IO dispatcher, so subclass overrides of initPlatform run off the main
        // thread. The restoring flag is set before start, and applyProfileToMenu later reads it.
        lifecycleScope.launch(Dispatchers.IO) {
            initPlatform(savedInstanceState != null)
            viewModel.start(savedInstanceState != null)
        }
        callModuleMediator.handleEvents()
    }

    fun showRateUsDialog() {
        // Shown after a delay through postDelayedOnScope on the lifecycle scope; the false
        // argument asks for the dialog without the feedback variant.
        postDelayedOnScope(lifecycleScope, 3000L) {
            RateUsDialog.newInstance(false).show(supportFragmentManager, RateUsDialog::class.java.simpleName)
        }
    }

    fun initBottomNavigation() {
        // The listener only asks the view model for a tab and returns false, so the bar does not
        // check the item itself. The check moves when selectedTabFlow emits.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            val itemId = item.itemId
            val tab = when (itemId) {
                R.id.bottom_feed -> Tab.FEED
                R.id.bottom_trading -> Tab.TRADING
                R.id.bottom_orders -> Tab.ORDERS
                R.id.bottom_accounts -> Tab.ACCOUNTS
                else -> Tab.NONE
            }
            viewModel.tabNavigation.requestTab(tab)
            false
        }
        binding.bottomNavigation.setOnItemReselectedListener { item ->
            val itemId = item.itemId
            val tab = when (itemId) {
                R.id.bottom_feed -> Tab.FEED
                R.id.bottom_trading -> Tab.TRADING
                R.id.bottom_orders -> Tab.ORDERS
                R.id.bottom_accounts -> Tab.ACCOUNTS
                else -> Tab.NONE
            }
            viewModel.tabNavigation.onTabReselected(tab)
        }
        // Taps pass through the debounced flow before a tab opens, so fast repeated taps open at
        // most what the debounce lets through.
        collect(viewModel.tabNavigation.debouncedTabs) { tab ->
            analytics.trackUiEvent("screen_bottom_navigation", InteractionEvent.CLICK, ElementType.LINK, tab.toString())
            when (tab) {
                Tab.FEED -> openFeedTab()
                Tab.TRADING -> openTradingTab()
                Tab.ORDERS -> openOrdersTab()
                Tab.ACCOUNTS -> openAccountsTab()
                else -> {}
            }
        }
        collect(viewModel.tabNavigation.tabReselects()) { tab ->
            if (tab == Tab.ACCOUNTS) {
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            analytics.trackUiEvent("screen_bottom_navigation", InteractionEvent.CLICK, ElementType.LINK, tab.toString())
        }
    }

    fun showRateUsFeedbackDialog() {
        postDelayedOnScope(lifecycleScope, 3000L) {
            RateUsDialog.newInstance(true).show(supportFragmentManager, RateUsDialog::class.java.simpleName)
        }
    }

    fun showInAppReview() {
        // Both callbacks are empty, so the result of the review request is ignored.
        InAppReviewHelper.requestReview(this, this, {}, {})
    }

    private fun showNpsSurvey(showNpsSurvey: ShowNpsSurvey) {
        // The created time is formatted with the device locale and the default time zone.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
        com.jalvizo.JalviZo.show(
            this,
            showNpsSurvey.writeKey,
            showNpsSurvey.user.id.toString(),
            mapOf(
                "name" to showNpsSurvey.user.name,
                "email" to showNpsSurvey.user.email,
                "createdAt" to format.format(Date(showNpsSurvey.user.createdTime))
            )
        )
    }

    /** Without a profile, starts a temporary MT4 demo account on the main platform screen. */
    fun initDemoPlatform() {
        // The header is updated at once with no account; the rest waits for the delay.
        onUpdateMenuHeaderAccount()
        postDelayedOnScope(lifecycleScope, 1000L) {
            // Runs only if there is still no profile after the delay, so a sign-in that completed
            // meanwhile cancels the demo.
            if (viewModel.getProfile() == null) {
                val platform = Platform.MT4
                val account = TradingAccount(
                    accountTypeName = "TempDemo",
                    platform = platform,
                    accountTypeLabel = "TempDemo"
                )
                viewModel.clearPromoCode()
                viewModel.selectAccount(account)
                // The account number feeds the demo menu's name.
                updateMenu(SealedParcelable.Failed, account.accountNumber.toString())
                popBackStackIfResumed()
                val simpleName = MainPlatformFragment::class.java.simpleName
                val fragment = MainPlatformFragment.newInstance(AppConfig2.tempDemoPlatform())
                // Tagged with the class's simple name, so openFragment does nothing while that
                // screen is already added.
                openFragment(fragment, tag = simpleName)
            }
        }
    }

    fun showAccountSummary(account: TradingAccount) {
        SelectPlatformBottomDialog.newInstance(account)
            .show(supportFragmentManager, AbstractSelectPlatformBottomDialog::class.java.simpleName)
    }

    open fun initPlatform(isRestoringState: Boolean = false) {
        // Called from init on the IO dispatcher; the base version only records whether a saved
        // state is being restored.
        viewModel.isRestoringState = isRestoringState
    }

    /**
     * Every route in this class ends here; subclasses map a menu id to its screen.
     */
    abstract fun navigateToItem(itemId: Int)

    abstract fun showVerifiedUserHeader(name: String?, avatarUrl: String?, isVerified: Boolean?): View

    abstract fun showGuestMenu()

    abstract fun setupHeader(header: View)

    abstract fun createPromoFragment(promoActionInfo: PromoActionInfo): Fragment?

    abstract fun showUserStatus(userInfo: UserDisplayInfo, userStatusInfo: UserDisplayStatusInfo)

    abstract fun showDemoMenu(name: String?)

    /**
     * Called with no argument to draw the header without an account.
     */
    abstract fun onUpdateMenuHeaderAccount(account: TradingAccount? = null)

    abstract fun showLoggedOutState()

    abstract fun showLoggedInState()

    companion object {
        fun start(context: Context, intent: Intent?) {
            // Without an intent, a fresh task is started and the existing one cleared. A given
            // intent is retargeted to the implementation class with its own flags and extras;
            // setClass changes the caller's intent object itself.
            val launchIntent = if (intent == null) {
                Intent(context, AppActivityImpl::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                intent.setClass(context, AppActivityImpl::class.java)
            }
            context.startActivity(launchIntent)
        }
    }
}
