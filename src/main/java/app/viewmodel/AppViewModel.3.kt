package app.viewmodel

import app.tradingaccount.CaltaNexStore
import accountsync.TradingAccountsListener
import analytics.AnalyticsTracker
import analytics.getAppsFlyerUid
import android.annotation.SuppressLint
import android.util.Log
import android.widget.ImageView
import app.screen.BaseScreen
import cleanup.AuthStatusType
import cleanup.DataCleaner
import com.appsflyer.AppsFlyerLib
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanrevex.App
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.domain.statistics.model.ShowJalviZo
import com.lanrevex.featuremanager.providers.firebase.features.RemoteConfigFeature
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.lanrevex.model.CurrentPromoAnswer
import com.lanrevex.model.WalletInfo
import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo
import com.lanrevex.model.user.getDisplayInfo
import com.lanrevex.model.user.isUserType
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.user_status.UserStatuses
import com.lanrevex.network.api.models.user_status.UserStatusesRequest
import com.lanrevex.screens.SideMenuComponent
import com.lanrevex.screens.ToolbarComponent
import com.lanrevex.services.DeeplinkManager
import connection.ConnectionManager
import crash.CrashReporter
import deposit.DepositAvailabilityUseCase
import di.AppQualifier
import disposables.DisposableContainer
import feature.flags.FeatureFlagProvider2
import feature.flags.FeatureValueProvider
import flows.mutableEventFlow
import flows.mutableStateFlowOf
import flows.readOnlyEvents
import flows.readOnlyState
import http.HttpClient
import imageloader.ImageLoader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launchscreen.LaunchScreenRepository
import org.koin.core.component.inject
import prefs.Preferences
import profile.LoadProfileUseCase
import app.dialogs.PromoCodeDialog
import jalvizo.CheckJalviZoUseCase
import session.SessionManager
import app.trading.socket2.SocketInteractor
import socket.SocketLifecyclePolicy
import usecase.NoParams
import usecase.UseCaseResult
import userdata.UserProfileRepository
import app.plans.GetUserStatusesUseCase
import utils.AccountTypes
import app.util2.AppConfig
import app.util2.CircleTransformation
import utils.DefaultAvatar
import app.util2.LocaleManager
import utils.SessionCleaner
import utils.UserTracker
import utils.configureCrashReporter
import utils.trackInstallUrl

abstract class AppViewModel(trackUrl: String?) : BaseScreen() {
    private val remoteConfigAdapter: FeatureValueProvider by inject()
    private val featureFlagApi: FeatureFlagProvider2 by inject()
    /**
     * Read once at construction, so a later change to the HIDE_MI flag has no effect until a new
     * view model is built. The value is the inverse of that flag.
     */
    val isMiAvailable: Boolean = !featureFlagApi.isFeatureFlagEnabled(RemoteConfigFlag.HIDE_MI)
    private val appsFlyerLib: AppsFlyerLib by inject()
    private val firebaseAnalytics: FirebaseAnalytics by inject()
    private val crashReporter: CrashReporter by inject()
    val profileProvider: UserProfileRepository by inject()
    private val apiClient: ApiHelper by inject()
    private val httpClient: HttpClient by inject()
    private val loadProfileUseCase: LoadProfileUseCase by inject()
    private val cleaner: DataCleaner by inject()
    val caltaNexRepository: CaltaNexStore by inject()
    private val accountsListener: TradingAccountsListener by inject()
    private val checkJalviZoUseCase: CheckJalviZoUseCase by inject()
    private val getUserStatusesUseCase: GetUserStatusesUseCase by inject()
    private val sessionManager: SessionManager by inject()
    private val avatarLoaderBuilder: ImageLoader.Builder by inject(AppQualifier.AvatarLoader)
    private val deeplinkManager: DeeplinkManager by inject()
    private val depositAvailabilityUseCase: DepositAvailabilityUseCase by inject()
    private val connectionManager: ConnectionManager by inject()
    private val launchScreenRepository: LaunchScreenRepository by inject()
    private val compositeDisposable = DisposableContainer()
    /**
     * The lifecycle policy is read from remote config only here, during construction. Reading
     * `coroutineContext` from a property initializer works because that getter is final and only
     * delegates to the base class.
     */
    val socketInteractor = SocketInteractor(
        coroutineContext,
        SocketLifecyclePolicy.fromValue(
            remoteConfigAdapter.getFeatureStringValue(RemoteConfigFeature.SOCKET_LIFECYCLE_POLICY)
        ),
    )
    val mainScreenComponent = MainScreenComponent(coroutineContext)
    val toolbarComponent = ToolbarComponent(coroutineContext)
    val sideMenuComponent = SideMenuComponent(coroutineContext)

    var isRestoringState: Boolean = false
        private set

    private var lastStatusesLoadTime: Long = 0

    val isRefreshing: MutableStateFlow<Boolean> = mutableStateFlowOf(false)
    private val noTokenEventsFlow: MutableSharedFlow<Unit> = mutableEventFlow()
    val noTokenEvents: SharedFlow<Unit> = readOnlyEvents(noTokenEventsFlow)
    private val tokenCheckedFlow: MutableSharedFlow<Unit> = mutableEventFlow()
    val tokenChecked: SharedFlow<Unit> = readOnlyEvents(tokenCheckedFlow)
    private val userStatusesChangedFlow: MutableSharedFlow<Unit> = mutableEventFlow()
    val userStatusesChanged: SharedFlow<Unit> = readOnlyEvents(userStatusesChangedFlow)
    private val showJalviZoFlow: MutableSharedFlow<ShowJalviZo> = mutableEventFlow()
    val showJalviZo: SharedFlow<ShowJalviZo> = readOnlyEvents(showJalviZoFlow)
    private val languageChangedFlow: MutableSharedFlow<String> = mutableEventFlow()
    val languageChanged: SharedFlow<String> = readOnlyEvents(languageChangedFlow)
    private val launchScreenFlow: MutableSharedFlow<Unit> = mutableEventFlow()
    val launchScreen: SharedFlow<Unit> = readOnlyEvents(launchScreenFlow)
    private val logoutFlow: MutableSharedFlow<Unit> = mutableEventFlow()
    val logout: SharedFlow<Unit> = readOnlyEvents(logoutFlow)
    private val selectedAccountFlow: MutableSharedFlow<TradingAccount> = mutableEventFlow()
    val selectedAccount: SharedFlow<TradingAccount> = readOnlyEvents(selectedAccountFlow)
    private val updateDisplayStatusInfoFlow: MutableSharedFlow<Pair<UserDisplayInfo, UserDisplayStatusInfo>> =
        mutableEventFlow()
    val updateDisplayStatusInfo: SharedFlow<Pair<UserDisplayInfo, UserDisplayStatusInfo>> =
        readOnlyEvents(updateDisplayStatusInfoFlow)
    private val promoCodeResultFlow: MutableSharedFlow<Triple<String, TryPromoCodeResult, (String, String, PromoCodeDialog.ResultType) -> Unit>> =
        mutableEventFlow()
    val promoCodeResult: SharedFlow<Triple<String, TryPromoCodeResult, (String, String, PromoCodeDialog.ResultType) -> Unit>> =
        readOnlyEvents(promoCodeResultFlow)
    private val promoPopUpFlow: MutableSharedFlow<CurrentPromoAnswer> = mutableEventFlow()
    val promoPopUpAnswerFlow: SharedFlow<CurrentPromoAnswer> = readOnlyEvents(promoPopUpFlow)
    private val isLoadingFlow: MutableStateFlow<Boolean> = mutableStateFlowOf(false)
    val isLoading: StateFlow<Boolean> = readOnlyState(isLoadingFlow)
    private val isContentReadyFlow: MutableStateFlow<Boolean> = mutableStateFlowOf(false)
    val isContentReady: StateFlow<Boolean> = readOnlyState(isContentReadyFlow)
    /**
     * Null means the A/B groups have not been loaded yet. `loadAbGroups` then sets it to true or
     * false.
     */
    private val isPasswordlessFlowSupportedFlow: MutableStateFlow<Boolean?> = mutableStateFlowOf(null)
    val isPasswordlessFlowSupported: StateFlow<Boolean?> = readOnlyState(isPasswordlessFlowSupportedFlow)
    private val isAnyBalanceChangedFlow: MutableStateFlow<Long> = mutableStateFlowOf(0L)
    private val isAnyBalanceChanged: StateFlow<Long> = readOnlyState(isAnyBalanceChangedFlow)
    private val isUserLoggedStateFlow: MutableSharedFlow<Boolean> = mutableEventFlow()
    val isUserLoggedFlow: SharedFlow<Boolean> = readOnlyEvents(isUserLoggedStateFlow)
    private val tradingErrorFlow: MutableSharedFlow<Throwable> = mutableEventFlow()
    val tradingErrorResultFlow: SharedFlow<Throwable> = readOnlyEvents(tradingErrorFlow)

    init {
        AnalyticsTracker.trackEvent("app_launch", null)

        // A null or blank URL is not tracked.
        if (!trackUrl.isNullOrBlank()) {
            trackInstallUrl(trackUrl, httpClient)
        }
        launch {
            socketInteractor.lifecycleStatesFlow.collectLatest {
            }
        }
        launch {
            connectionManager.events().collectLatest {
            }
        }
    }

    /**
     * Final so that no subclass override can run during construction. Otherwise the initializers
     * above would call it before the subclass's own fields exist.
     */
    final override val coroutineContext: CoroutineContext
        get() = super.coroutineContext

    /**
     * The socket and the disposables are released before the base class tears down its own state.
     */
    override fun onCleared() {
        socketInteractor.onCleared()
        compositeDisposable.clear()
        super.onCleared()
    }

    fun isFeedAvailable(): Boolean {
        return !isTempDemo() &&
                getProfile()?.isFeedAvailable == true
    }

    fun isTempDemo(): Boolean {
        val account = getTradingAccount()
        return account != null && account.isTempDemo
    }

    fun hasWallet(): Boolean {
        val wallet: WalletInfo? = profileProvider.getWalletInfo()
        return wallet?.isExist ?: false
    }

    fun getUserDisplayInfo(): UserDisplayInfo? {
        return profileProvider.getProfile()?.getDisplayInfo()
    }

    private fun loadAbGroups() {
        launchSafely {
            val abGroups = apiClient.getABGroups(listOf("acq-global-test-q3")).getOrNull()
            // A failed request yields null groups, so false is emitted rather than leaving the
            // state unknown.
            isPasswordlessFlowSupportedFlow.emit(abGroups?.isWithoutPasswordFlowSupported == true)
        }
    }

    /**
     * Hook for subclasses, called from `checkToken` with 1 once the profile is set up.
     */
    open fun onUserLoaded(repeat: Int) {}

    fun loadPromoPopUp() {
        launchSafely {
            apiClient.getCurrentPromoPopUp()
                .onSuccess { data ->
                    emitValue(promoPopUpFlow, data)
                    profileProvider.setPromoAnswer(data)
                }
                .onFailure { emitValue(errorEvents, it) }
        }
    }

    fun loadUserAccountsList(funAccountsReceiver: (List<TradingAccount>) -> Unit) {
        launch {
            try {
                isLoadingFlow.value = true
                loadProfileUseCase.refresh()
                val caltaNex = caltaNexRepository.accountsFlow().first().filter {
                    !it.isDemoContest
                }
                // The loading flag and the callback run on the main thread. The callback never
                // receives demo-contest accounts.
                withContext(Dispatchers.Main) {
                    isLoadingFlow.value = false
                    funAccountsReceiver(caltaNex)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    isLoadingFlow.value = false
                    emitValue(tradingErrorFlow, e)
                }
            }
        }
    }

    private fun loadUserStatuses() {
        val currentTime = System.currentTimeMillis()
        // Returns quietly when there is no profile or the user is not REGISTERED. In that case the
        // throttle timestamp is not touched.
        val profile = profileProvider.getProfile() ?: return
        if (profile.isUserType() != AccountTypes.UserType.REGISTERED) return
        // Requests are throttled to one per 5 seconds
        if (currentTime - lastStatusesLoadTime > 5000) {
            // The timestamp is set before the request starts, so a failed request still blocks
            // retries for 5 seconds. Because the initial value is 0, the first call always passes.
            // For example, a call at 1000 loads, a call at 5500 is skipped (4500 is not over
            // 5000), and a call at 6001 loads again.
            lastStatusesLoadTime = currentTime
            launchSafely {
                val request = UserStatusesRequest(LocaleManager.getCurrentLocale()?.codeLocal.toString())
                val result = getUserStatusesUseCase.execute(request)
                if (result is UseCaseResult.Success) {
                    withContext(Dispatchers.Main) {
                        // `userStatusesChanged` fires only when the fetched statuses differ from
                        // the stored ones.
                        if (updateUserStatuses(result.data)) {
                            emitEvent(userStatusesChangedFlow)
                        }
                    }
                }
            }
        }
    }

    private fun logLogoutError(throwable: Throwable) {
        Log.e(javaClass.simpleName, "An error occurred on user logout: " + throwable.localizedMessage, throwable)
    }

    /**
     * This is the full logout: it clears the AppsFlyer customer id, the user tracker, and all
     * profile data. The FB token unlink is launched first and runs asynchronously alongside the
     * clearing.
     */
    fun logoutUser() {
        sendEventUserLogout()
        AnalyticsTracker.trackEvent("logout_success", null)
        appsFlyerLib.setCustomerUserId(null)
        UserTracker.reset()
        profileProvider.clearAllData()
        profileProvider.clearTradingData()
        cleaner.cleanAll(AuthStatusType.USER)
        emitEvent(logoutFlow)
    }

    /**
     * Unlike `logoutUser`, this runs `SessionCleaner` and clears only trading data from the
     * profile provider. It leaves the AppsFlyer id, `UserTracker` and the remaining profile data
     * untouched.
     */
    fun logoutUserWithoutCallbacks() {
        sendEventUserLogout()
        SessionCleaner.clear()
        AnalyticsTracker.trackEvent("logout_success", null)
        profileProvider.clearTradingData()
        cleaner.cleanAll(AuthStatusType.USER)
        emitEvent(logoutFlow)
    }

    fun closeSideMenu() {
        sideMenuComponent.close()
    }

    fun refreshMainScreen() {
        loadUserStatuses()
    }

    /**
     * The `selectedAccount` event is emitted only after the repository has stored the selection,
     * and never for null.
     */
    fun selectAccount(tradingAccount: TradingAccount?) {
        launch {
            caltaNexRepository.selectAccount(tradingAccount)
            if (tradingAccount != null) {
                emitValue(selectedAccountFlow, tradingAccount)
            }
        }
    }

    /**
     * Stores the selection without emitting `selectedAccount`.
     */
    fun selectAccountForced(tradingAccount: TradingAccount?) {
        launch {
            caltaNexRepository.selectAccount(tradingAccount)
        }
    }

    @SuppressLint("CheckResult")
    fun sendEventUserLogout() {
        launchSafely {
            apiClient.unlinkUserFBToken(Preferences.getFirebaseToken())
                .onFailure { logLogoutError(it) }
        }
    }

    fun applyPromoCode(promoCode: String?) {
        profileProvider.setPromoCode(promoCode)
    }

    fun showCheckStatisMeter() {
        launchSafely {
            val result = checkJalviZoUseCase.execute(NoParams)
            if (result is UseCaseResult.Success) {
                withContext(Dispatchers.Main) {
                    emitValue(showJalviZoFlow, result.data)
                }
            }
        }
    }

    open fun start(isRestoringState: Boolean = false) {
        this.isRestoringState = isRestoringState
        // The two branches are complementary, so a start either checks the token or reports that
        // none exists.
        if (Preferences.getToken().isNotEmpty()) {
            checkToken()
        } else if (Preferences.getToken().isEmpty()) {
            UserTracker.reset()
            emitEvent(noTokenEventsFlow)
        }
    }

    fun tryUpdateProfileAndAccounts() {
        launch {
            // Both refreshes run in parallel on IO. `runCatching` keeps a failure in one from
            // cancelling the other or the parent coroutine.
            val profileJob = async(Dispatchers.IO) {
                runCatching<Unit> { loadProfileUseCase.refresh() }
            }
            val accountsJob = async(Dispatchers.IO) {
                runCatching<Unit> { caltaNexRepository.refreshAccounts() }
            }

            val profileResult = profileJob.await()
            // The display info is emitted only when the profile refresh succeeded. Awaiting the
            // accounts job keeps this coroutine alive until both refreshes finish.
            if (profileResult.isSuccess) {
                val profile = getUserDisplayInfo()
                if (profile != null) {
                    updateDisplayStatusInfoFlow.emit(
                        Pair(
                            first = profile,
                            second = getUserDisplayStatusInfo()
                        )
                    )
                }
            }
            accountsJob.await()
        }
    }

    fun loadAvatar(ivAvatar: ImageView?, avatarUrl: String?) {
        // Nothing loads for a null view, a view with no drawable yet, or a null or empty URL.
        if (ivAvatar?.drawable != null && !avatarUrl.isNullOrEmpty()) {
            avatarLoaderBuilder.build()
                .load(avatarUrl)
                .placeholder(DefaultAvatar.drawable())
                .transform(CircleTransformation())
                .into(ivAvatar)
        }
    }

    fun updateMenuForAutoCreatedAccount() {
        val profile = profileProvider.getProfile()
        if (profile != null) {
            // The display info is captured from the cached profile before the refresh starts. It
            // is emitted immediately, without waiting for the refreshed data.
            val displayStatusInfo = Pair(profile.getDisplayInfo(), profileProvider.getUserDisplayStatusInfo())
            launch {
                withContext(Dispatchers.IO) {
                    loadProfileUseCase.refresh()
                }
            }
            emitValue(updateDisplayStatusInfoFlow, displayStatusInfo)
        }
    }

    fun updateUserStatuses(userStatuses: UserStatuses): Boolean {
        // Returns false and leaves storage unchanged when the statuses are equal. Callers use the
        // result to decide whether to announce a change.
        if (profileProvider.getUserStatuses() == userStatuses) {
            return false
        }
        profileProvider.setUserStatuses(userStatuses)
        return true
    }

    fun getUserType(): Int = profileProvider.getUserType()

    fun getProfile(): UserProfile? {
        return profileProvider.getProfile()
    }

    /**
     * Prefers the current account when it is real; otherwise picks the first real account in
     * stored order. Returns null when there are no accounts or none is real.
     */
    fun findRealAccount(): TradingAccount? {
        val currentAccount = getTradingAccount()
        if (currentAccount != null && currentAccount.isReal) {
            return getTradingAccount()
        }
        val realAccounts = caltaNexRepository.getAccounts()?.filter { it.isReal }
        return if (!realAccounts.isNullOrEmpty()) realAccounts[0] else null
    }

    fun getTradingAccount(): TradingAccount? = caltaNexRepository.getTradingAccount()

    fun tryPromoCode(
        promoCode: String,
        responseHandlerOperation: (String, String, PromoCodeDialog.ResultType) -> Unit
    ): Boolean {
        launchSafely {
            apiClient.tryPromoCode(promoCode)
                .onSuccess { result ->
                    emitValue(promoCodeResultFlow, Triple(promoCode, result, responseHandlerOperation))
                }
                .onFailure { emitValue(errorEvents, it) }
        }
        // Always true. The outcome arrives later through `promoCodeResult`, which carries the
        // handler to run.
        return true
    }

    fun changeLanguage(languageCode: String) {
        launchSafely {
            apiClient.changeLanguage(languageCode)
                .onSuccess {
                    runOnMain {
                        emitValue(languageChangedFlow, languageCode)
                    }
                }
                .onFailure { error ->
                    runOnMain {
                        emitValue(errorEvents, error)
                    }
                }
        }
    }

    fun getUserDisplayStatusInfo(): UserDisplayStatusInfo =
        profileProvider.getUserDisplayStatusInfo()

    fun checkLaunchScreenVisibility() {
        launchSafely {
            runCatching {
                // Only success or failure matters here; the returned launch screen value is not
                // used.
                launchScreenRepository.getLaunchScreen(getAppsFlyerUid())
            }.onSuccess {
                runOnMain {
                    emitEvent(launchScreenFlow)
                }
            }.onFailure { error ->
                runOnMain {
                    emitValue(errorEvents, error)
                }
            }
        }
    }

    fun checkTempTokenFromDeepLink(tempToken: String) {
        launchSafely {
            apiClient.confirmEmail(tempToken)
                .onSuccess {
                    runOnMain {
                        emitValue(isUserLoggedStateFlow, true)
                    }
                }
                .onFailure { error ->
                    runOnMain {
                        emitValue(errorEvents, error)
                    }
                }
        }
    }

    fun checkToken(): Job = launch {
        try {
            isLoadingFlow.value = true
            // The network is hit only when nothing is cached. `filterNotNull().firstOrNull()`
            // waits for the first non-null profile and yields null only if the flow completes
            // without one.
            var profile = loadProfileUseCase.getCachedProfile()
            if (profile == null) {
                loadProfileUseCase.refresh()
                profile = loadProfileUseCase.profileFlow().filterNotNull().firstOrNull()
            }
            // With no profile, none of the setup below runs, and neither `tokenChecked` nor an
            // error is emitted.
            if (profile == null) return@launch

            Preferences.putString(Preferences.getEmailKey(), profile.email.toString())
            UserTracker.identify(profile.email, true)
            val ddlId = profile.ddlId
            if (ddlId != null) {
                deeplinkManager.setDdlId(ddlId)
            }
            // The listener is attached before the account refresh below, so the refreshed accounts
            // reach it.
            caltaNexRepository.attachListener(accountsListener)
            AnalyticsTracker.trackEvent(
                "app_init",
                mapOf("af_customer_user_id" to profile.id.toString())
            )
            val accountId = profile.id.toString()
            crashReporter.setUserId(accountId)
            firebaseAnalytics.setUserId(accountId)
            configureCrashReporter(crashReporter, App.getInstance(), profile.contestNickname)
            crashReporter.setCustomKey("appsFlyerUID", getAppsFlyerUid())

            if (Preferences.getFirebaseToken().isNotEmpty()) {
                try {
                    launchSafely {
                        apiClient.updateUserFBToken(Preferences.getFirebaseToken())
                    }
                } catch (e: Exception) {
                    Log.e("TokenFlow", "Error linking FB token: $e")
                }
            }
            val displayStatusInfo = Pair(profile.getDisplayInfo(), profileProvider.getUserDisplayStatusInfo())
            emitValue(updateDisplayStatusInfoFlow, displayStatusInfo)
            // Statuses, A/B groups, the subclass hook and deposit availability are started here
            // and do not block account selection.
            loadUserStatuses()
            loadAbGroups()
            onUserLoaded(1)
            configureDepositFlow()
            caltaNexRepository.refreshAccounts()

            // Takes the first emission after the refresh above has completed.
            val accounts = caltaNexRepository.accountsFlow().first()
            // A failed wallet request stores null wallet info instead of aborting the check.
            val walletInfo = apiClient.walletInfo().getOrNull()
            profileProvider.setWalletInfo(walletInfo)
            profileProvider.setPromoData(null)
            // `pickAccount` returns null for an empty list, in which case the selection is
            // cleared.
            val account = pickAccount(accounts)
            caltaNexRepository.selectAccount(account)
            profileProvider.setCurrentAccount(account)
            isLoadingFlow.value = false
            emitEvent(tokenCheckedFlow)
        } catch (e: Exception) {
            Log.e("TokenFlow", "Error in checkTokenFlow: $e")
            isLoadingFlow.value = false
            emitValue(errorEvents, e)
        }
    }

    fun clearPromoCode() {
        profileProvider.setPromoData(null)
    }

    fun getUserStatuses(): UserStatuses? = profileProvider.getUserStatuses()

    private fun configureDepositFlow() {
        val profile = profileProvider.getProfile()
        // Only profiles with a country code are checked. Otherwise the stored deposit flag is left
        // as it was.
        if (profile != null && profile.countryCode != null) {
            launchSafely {
                val result = runCatching { depositAvailabilityUseCase.isAvailable() }
                // A failed availability check is stored as unavailable.
                Preferences.setDepositAvailable(result.getOrNull() ?: false)
            }
        }
    }

    fun checkDepositEnabled() {
        launchSafely {
        }
    }

    fun getWalletInfo(): WalletInfo? = profileProvider.getWalletInfo()

    suspend fun findAccountForDeposit(): TradingAccount? {
        val currentAccount = getTradingAccount()
        if (currentAccount != null && currentAccount.isReal) {
            return getTradingAccount()
        }
        var accounts: List<TradingAccount> = caltaNexRepository.getAccounts() ?: emptyList()
        if (accounts.isEmpty()) {
            // Runs in this view model's scope, not the caller's. A failed refresh is reported
            // through `tradingErrorResultFlow` and counts as no accounts.
            val accountsDeferred = async(Dispatchers.IO) {
                try {
                    loadProfileUseCase.refresh()
                    caltaNexRepository.accountsFlow().firstOrNull() ?: emptyList()
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        emitValue(tradingErrorFlow, e)
                    }
                    emptyList()
                }
            }
            accounts = accountsDeferred.await()
        }
        // Real account with the highest balance
        var depositAccount: TradingAccount? = null
        for (account in accounts) {
            // The `-Double.MAX_VALUE` start lets any real balance win. The strict comparison keeps
            // the earlier account on ties, so balances 100, 250, 250 pick the first 250.
            if (account.isReal && (depositAccount?.balance ?: -Double.MAX_VALUE) < account.balance) {
                depositAccount = account
            }
        }
        return depositAccount
    }

    /**
     * Besides answering, this calls `changeLanguage` whenever it returns true.
     */
    fun isLanguageChangeNeeded(): Boolean {
        val mLocale = Preferences.getUserLocale()
        // With no saved locale, a change is always requested. The language is taken from the
        // profile's mobile language, else its web language unless that is "en", else the device
        // locale.
        if (mLocale == null) {
            if (profileProvider.getProfile()?.mobileLanguage == null) {
                if (profileProvider.getProfile()?.webLanguage != "en") {
                    changeLanguage(profileProvider.getProfile()?.webLanguage.toString())
                } else {
                    changeLanguage(LocaleManager.getCurrentLocale()?.codeLocal.toString())
                }
            } else {
                changeLanguage(profileProvider.getProfile()?.mobileLanguage.toString())
            }
            return true
        }

        // No change is needed only when the profile's mobile language matches the current locale
        // code.
        if (profileProvider.getProfile()?.mobileLanguage == LocaleManager.getCurrentLocale()?.codeLocal) {
            return false
        } else {
            changeLanguage(LocaleManager.getCurrentLocale()?.codeLocal.toString())
            return true
        }
    }

    /**
     * Returns the enabled account saved as selected; otherwise the real account with the highest
     * balance, falling back to the demo account with the highest balance.
     */
    private fun pickAccount(accounts: List<TradingAccount>): TradingAccount? {
        if (accounts.isEmpty()) return null

        var bestRealAccount: TradingAccount? = null
        var bestDemoAccount: TradingAccount? = null
        for (account in accounts) {
            // Disabled accounts are never picked, not even when their number is the saved
            // selection.
            if (account.isDisabled) continue
            // The saved selection wins immediately, even over a real account with a larger balance
            // already seen.
            if (account.accountNumber == Preferences.getSelectedAccountNumber()) {
                return account
            }
            // The demo check comes first and ends with `continue`, so an account flagged both demo
            // and real counts only as demo.
            if (account.isDemo && (bestDemoAccount == null || bestDemoAccount.balance < account.balance)) {
                bestDemoAccount = account
                continue
            }
            // Ties keep the earlier account. For example, real balances 50 and 50 pick the first,
            // and a real account beats any demo account regardless of balance.
            if (account.isReal && (bestRealAccount == null || bestRealAccount.balance < account.balance)) {
                bestRealAccount = account
            }
        }
        return bestRealAccount ?: bestDemoAccount
    }

    fun getCaltaNex(): List<TradingAccount>? =
        caltaNexRepository.getAccounts()

    open fun isEnableOffers(itemNavOffers: NavigationView) {
        if (AppConfig.isOffersEnabled()) {
            launchSafely {
                apiClient.getPromoOffersCount()
                    .onSuccess {
                        runOnMain {
                        }
                    }
                    .onFailure { error ->
                        runOnMain {
                        }
                        emitValue(errorEvents, error)
                    }
            }
        }
    }

    open val isTutorialAvailable: Boolean
        get() = true

    companion object
}
