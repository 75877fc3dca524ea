/*
 * Keeps the signed-in session for the app's main host: it checks the stored token, loads the
 * profile, trading accounts, wallet, user statuses and A/B groups, and publishes each outcome as
 * an event or state flow that screens collect. Work is launched on the scope's own coroutine
 * context, and results go back through offerEvent into private MutableSharedFlows whose read-only
 * views are public. start() is the entry point: with a token it runs checkToken, which ends by
 * picking an account and emitting tokenChecked; without one it emits noTokenEvents. Request
 * failures are routed to errorEvents, and account-loading failures to tradingErrorFlow. The nested
 * classes are callable pieces of the same steps, each invoked with a CoroutineScope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import app.screen.offerEvent
import app.tradingaccount.TradingAccountsStore
import analytics.Analytics
import analytics.AnalyticsServices
import android.view.View
import android.annotation.SuppressLint
import android.util.Log
import android.widget.ImageView
import app.screen.BaseScreen
import app.cleanup.CleanerPolicy
import app.cleanup.CleanerPolicyCallback
import com.appsflyer.AppsFlyerLib
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanrevex.App
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.domain.statistics.model.ShowNpsSurvey
import com.lanrevex.featuremanager.providers.firebase.features.RemoteConfigFeature
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.lanrevex.model.CurrentPromoAnswer
import com.lanrevex.model.WalletInfo
import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo
import com.lanrevex.model.user.displayInfo
import com.lanrevex.model.user.isRegisterComplete
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.user_status.UserStatuses
import com.lanrevex.network.api.models.user_status.UserStatusesRequest
import com.lanrevex.screens.SideMenuComponent
import com.lanrevex.screens.ToolbarComponent
import com.lanrevex.services.DeeplinkManager
import connection.ConnectionManager
import crash.CrashReporter
import app.deposit4.DepositRepository
import app.koin.Qualifier
import io.reactivex.rxjava3.disposables.CompositeDisposable
import feature.flags.FeatureFlagProvider2
import feature.flags.FeatureValueProvider
import app.util.asImmutableEvents
import app.util.createMutableState
import app.util.createSingleEventChannel
import okhttp3.OkHttpClient
import com.squareup.picasso.Picasso
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.CoroutineContext
import app.notification.VerificationMessageObserver
import app.promo2.TryPromoCodeUseCase
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier as KoinQualifier
import app.dialogs.PromoCodeDialog.SuccessOfferActions
import resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flow
import androidx.core.content.pm.PackageInfoCompat
import com.lanrevex.utils.network.TokenDeadException
import com.lanrevex.data.error.ApiException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launch.LaunchScreenRepository
import org.koin.core.component.inject
import app.prefs.UserPreferences
import auth2.UserProfileRepository
import app.di.DataManager
import app.util2.ExponeaTracker
import app.util2.setCrashlyticsKeys
import app.dialogs.PromoCodeDialog
import statistics.ShowNpsSurveyUseCase
import app.trading.socket2.SocketInteractor
import app.trading.socket2.ReconnectPolicy
import app.core.InstanceHolder
import app.core.Result
import app.plans.GetUserStatusesUseCase
import app.util2.AppConfig2
import app.util2.CircleTransformation
import utils.DefaultAvatar
import app.util2.LocaleManager
import utils.SessionCleaner
import utils.trackInstallUrl

/**
 * A non-blank trackUrl is passed with the injected OkHttpClient to trackInstallUrl during
 * construction; null or blank skips it.
 */
abstract class AppViewModel(trackUrl: String?) : BaseScreen() {
    private val remoteConfigAdapter: FeatureValueProvider by inject()
    private val featureFlagApi: FeatureFlagProvider2 by inject()
    /**
     * Read once at construction from the inverted HIDE_MI flag, so a later flag change does not
     * reach an existing instance.
     */
    val isMiAvailable: Boolean = !featureFlagApi.isFeatureFlagEnabled(RemoteConfigFlag.HIDE_MI)
    private val appsFlyerLib: AppsFlyerLib by inject()
    private val firebaseAnalytics: FirebaseAnalytics by inject()
    private val crashReporter: CrashReporter by inject()
    val profileProvider: DataManager by inject()
    private val apiClient: ApiHelper by inject()
    private val httpClient: OkHttpClient by inject()
    private val loadProfileUseCase: UserProfileRepository by inject()
    private val cleaner: CleanerPolicyCallback by inject()
    val tradingAccountsRepository: TradingAccountsStore by inject()
    private val checkNpsSurveyUseCase: ShowNpsSurveyUseCase by inject()
    private val getUserStatusesUseCase: GetUserStatusesUseCase by inject()
    /**
     * The builder comes from the authorized qualifier; loadAvatar builds a new Picasso from it on
     * each call.
     */
    private val avatarLoaderBuilder: Picasso.Builder by inject(Qualifier.AuthorizedPicassoBuilderQualifier)
    private val deeplinkManager: DeeplinkManager by inject()
    private val depositAvailabilityUseCase: DepositRepository by inject()
    private val connectionManager: ConnectionManager by inject()
    private val launchScreenRepository: LaunchScreenRepository by inject()
    /**
     * Cleared in onCleared after the socket interactor.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * The reconnect policy is parsed once from the remote config string at construction, and the
     * interactor shares this class's coroutine context; onCleared tells it first.
     */
    val socketInteractor = SocketInteractor(
        coroutineContext,
        ReconnectPolicy.fromValue(
            remoteConfigAdapter.getFeatureStringValue(RemoteConfigFeature.SOCKET_LIFECYCLE_POLICY)
        ),
    )
    val toolbarComponent = ToolbarComponent(coroutineContext)
    /**
     * onMenuOpened asks this component to refresh its timestamp when stale.
     */
    val sideMenuComponent = SideMenuComponent(coroutineContext)

    private val tryPromoCodeUseCase: TryPromoCodeUseCase by inject()
    private val verificationObserver: VerificationMessageObserver by inject()

    private val walletRepository =
        MutableSharedFlow<Triple<String, TryPromoCodeResult, (String, String?, SuccessOfferActions?) -> Unit>>()

    /**
     * Built with default parameters, so it keeps no replay: an error emitted while nothing
     * collects is not delivered to a later collector.
     */
    private val errorEvents = MutableSharedFlow<Throwable>()
    fun errors(): SharedFlow<Throwable> = errorEvents

    /**
     * Carries the profile's country code, possibly null, when ShowStatisMeterCoroutine decides not
     * to emit the survey itself.
     */
    private val countryCodeFlow: MutableSharedFlow<String?> = createSingleEventChannel()
    val countryCodeEvents: SharedFlow<String?> = countryCodeFlow.asImmutableEvents()

    val tabNavigation = TabNavigationViewModel(coroutineContext)

    /** The flows and client the actions split out of this class (DepositAccountCheck and the like) use. */
    internal val eventFlow: MutableSharedFlow<Throwable> get() = errorEvents
    internal val accountFlowHandler: MutableSharedFlow<Throwable> get() = tradingErrorFlow
    internal val apiHelper: ApiHelper get() = apiClient

    /**
     * Stored by start and reused by retryConnection so a retry repeats the same mode; the
     * LoadUserAccounts nested classes reset it to false.
     */
    var isRestoringState: Boolean = false

    /**
     * Epoch milliseconds of the last statuses request that passed the throttle. Starting at 0
     * means the first call always passes, since any current time minus 0 exceeds 5000.
     */
    private var lastStatusesLoadTime: Long = 0

    val isRefreshing: MutableStateFlow<Boolean> = createMutableState(false)
    private val noTokenEventsFlow: MutableSharedFlow<Unit> = createSingleEventChannel()
    val noTokenEvents: SharedFlow<Unit> = noTokenEventsFlow.asImmutableEvents()
    private val tokenCheckedFlow: MutableSharedFlow<Unit> = createSingleEventChannel()
    val tokenChecked: SharedFlow<Unit> = tokenCheckedFlow.asImmutableEvents()
    private val userStatusesChangedFlow: MutableSharedFlow<Unit> = createSingleEventChannel()
    val userStatusesChanged: SharedFlow<Unit> = userStatusesChangedFlow.asImmutableEvents()
    private val showNpsSurveyFlow: MutableSharedFlow<ShowNpsSurvey> = createSingleEventChannel()
    val showNpsSurvey: SharedFlow<ShowNpsSurvey> = showNpsSurveyFlow.asImmutableEvents()
    private val languageChangedFlow: MutableSharedFlow<String> = createSingleEventChannel()
    val languageChanged: SharedFlow<String> = languageChangedFlow.asImmutableEvents()
    private val launchScreenFlow: MutableSharedFlow<Unit> = createSingleEventChannel()
    val launchScreen: SharedFlow<Unit> = launchScreenFlow.asImmutableEvents()
    private val logoutFlow: MutableSharedFlow<Unit> = createSingleEventChannel()
    val logout: SharedFlow<Unit> = logoutFlow.asImmutableEvents()
    private val selectedAccountFlow: MutableSharedFlow<TradingAccount> = createSingleEventChannel()
    val selectedAccount: SharedFlow<TradingAccount> = selectedAccountFlow.asImmutableEvents()
    /**
     * Emitted by checkToken, tryUpdateProfileAndAccounts and updateMenuForAutoCreatedAccount,
     * pairing the profile's display info with a freshly built status.
     */
    private val updateDisplayStatusInfoFlow: MutableSharedFlow<Pair<UserDisplayInfo, UserDisplayStatusInfo>> =
        createSingleEventChannel()
    val updateDisplayStatusInfo: SharedFlow<Pair<UserDisplayInfo, UserDisplayStatusInfo>> =
        updateDisplayStatusInfoFlow.asImmutableEvents()
    /**
     * tryPromoCode emits here for every successful call, accepted or not; asyncTryPromoCode emits
     * only accepted results.
     */
    private val promoCodeResultFlow: MutableSharedFlow<Triple<String, TryPromoCodeResult, (String, String?, SuccessOfferActions?) -> Unit>> =
        createSingleEventChannel()
    val promoCodeResult: SharedFlow<Triple<String, TryPromoCodeResult, (String, String?, SuccessOfferActions?) -> Unit>> =
        promoCodeResultFlow.asImmutableEvents()
    private val promoPopUpFlow: MutableSharedFlow<CurrentPromoAnswer> = createSingleEventChannel()
    val promoPopUpAnswerFlow: SharedFlow<CurrentPromoAnswer> = promoPopUpFlow.asImmutableEvents()
    /**
     * Set true when checkToken or loadUserAccountsList begins and set false on both their success
     * and failure paths.
     */
    private val isLoadingFlow: MutableStateFlow<Boolean> = createMutableState(false)
    val isLoading: StateFlow<Boolean> = isLoadingFlow.asStateFlow()
    /** The loading state, for a screen that starts loading in the host's place. */
    fun getIsLoadingState(): MutableStateFlow<Boolean> = isLoadingFlow
    private val isContentReadyFlow: MutableStateFlow<Boolean> = createMutableState(false)
    val isContentReady: StateFlow<Boolean> = isContentReadyFlow.asStateFlow()
    /**
     * Null until loadAbGroups answers; afterwards true only when the groups report passwordless
     * support, and false also when the request fails.
     */
    private val isPasswordlessFlowSupportedFlow: MutableStateFlow<Boolean?> = createMutableState(null)
    val isPasswordlessFlowSupported: StateFlow<Boolean?> = isPasswordlessFlowSupportedFlow.asStateFlow()
    private val isAnyBalanceChangedFlow: MutableStateFlow<Long> = createMutableState(0L)
    private val isAnyBalanceChanged: StateFlow<Long> = isAnyBalanceChangedFlow.asStateFlow()
    /**
     * Receives true after a deep-link temp token is confirmed by checkTempTokenFromDeepLink.
     */
    private val isUserLoggedStateFlow: MutableSharedFlow<Boolean> = createSingleEventChannel()
    val isUserLoggedFlow: SharedFlow<Boolean> = isUserLoggedStateFlow.asImmutableEvents()
    /**
     * Failures of account loading: loadUserAccountsList, findAccountForDeposit and
     * LoadUserAccountsErrorCoroutine publish here instead of errorEvents.
     */
    private val tradingErrorFlow: MutableSharedFlow<Throwable> = createSingleEventChannel()
    val tradingErrorResultFlow: SharedFlow<Throwable> = tradingErrorFlow.asImmutableEvents()

    init {
        // Tracked on every construction of the view model, before any token check.
        Analytics.trackEvent("app_launch", null)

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
        // tryUpdateProfileAndAccounts only starts a job on the view model's own scope and returns,
        // so collectLatest does not cancel a refresh already started; each verification message
        // starts its own refresh on Dispatchers.Default.
        launch(Dispatchers.Default) {
            verificationObserver.verificationFlow.collectLatest {
                tryUpdateProfileAndAccounts()
            }
        }
    }

    /**
     * Final, so no subclass can swap the context that the socket interactor, the components and
     * tabNavigation received in their initializers.
     */
    final override val coroutineContext: CoroutineContext
        get() = super.coroutineContext

    /**
     * The socket interactor is told before the disposables are cleared and before the base class's
     * own cleanup runs.
     */
    override fun onCleared() {
        socketInteractor.onCleared()
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * False for temporary demo accounts, and false when no profile is cached, because a null flag
     * does not equal true.
     */
    fun isFeedAvailable(): Boolean {
        return !isTempDemo() &&
                getProfile()?.isFeedAvailable == true
    }

    /**
     * False when no account is selected.
     */
    fun isTempDemo(): Boolean {
        val account = getTradingAccount()
        return account != null && account.isTempDemo
    }

    /**
     * A missing wallet counts as no wallet.
     */
    fun hasWallet(): Boolean {
        val wallet: WalletInfo? = profileProvider.walletInfo
        return wallet?.isExist ?: false
    }

    fun getUserDisplayInfo(): UserDisplayInfo? {
        return profileProvider.cachedUserProfile?.displayInfo
    }

    private fun loadAbGroups() {
        launch {
            // Asks for one named group test only; a failed call gives null groups and therefore
            // false below, never leaving the state null.
            val abGroups = apiClient.getABGroups(listOf("acq-global-test-q3")).getOrNull()
            isPasswordlessFlowSupportedFlow.emit(abGroups?.isWithoutPasswordFlowSupported() == true)
        }
    }

    /**
     * Hook called by checkToken with 1 after the profile is known and before the deposit check and
     * the accounts update; empty by default.
     */
    open fun onUserLoaded(repeat: Int) {}

    /**
     * On success the answer is emitted and then cached in profileProvider; checkToken later resets
     * that cache to null.
     */
    fun loadPromoPopUp() {
        launch {
            apiClient.getCurrentPromoPopUp()
                .onSuccess { data ->
                    offerEvent(promoPopUpFlow, data)
                    profileProvider.promoAnswer = data
                }
                .onFailure { offerEvent(errorEvents, it) }
        }
    }

    /**
     * Refreshes the profile, then waits for the first non-null accounts list from the store and
     * drops demo contest accounts before handing the rest to the receiver on the main thread.
     */
    fun loadUserAccountsList(funAccountsReceiver: (List<TradingAccount>) -> Unit) {
        launch {
            try {
                isLoadingFlow.value = true
                loadProfileUseCase.update()
                // Suspends until the store publishes a non-null list; only the first such list is
                // taken.
                val tradingAccounts = tradingAccountsRepository.accountsFlow.filterNotNull().first().filter {
                    !it.isDemoContest
                }
                // Switches to Main so the receiver may touch views; the loading flag is cleared in
                // the same block on both paths.
                withContext(Dispatchers.Main) {
                    isLoadingFlow.value = false
                    funAccountsReceiver(tradingAccounts)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    isLoadingFlow.value = false
                    offerEvent(tradingErrorFlow, e)
                }
            }
        }
    }

    /**
     * Returns quietly when no profile is cached or registration is incomplete; those early returns
     * leave the timestamp untouched.
     */
    private fun loadUserStatuses() {
        val currentTime = System.currentTimeMillis()
        val profile = profileProvider.cachedUserProfile ?: return
        if (!profile.isRegisterComplete) return
        // Requests are throttled to one per 5 seconds
        if (currentTime - lastStatusesLoadTime > 5000) {
            lastStatusesLoadTime = currentTime
            launch {
                val request = UserStatusesRequest(LocaleManager.getCurrentLocale()?.codeLocal.toString())
                val result = getUserStatusesUseCase.execute(request)
                // Non-success results are dropped; the change event fires only when
                // updateUserStatuses reports that the stored statuses differ.
                if (result is Result.Success) {
                    withContext(Dispatchers.Main) {
                        if (updateUserStatuses(result.value)) {
                            offerEvent(userStatusesChangedFlow, Unit)
                        }
                    }
                }
            }
        }
    }

    private fun logLogoutError(throwable: Throwable) {
        // Tagged with the runtime class's simple name, so a subclass logs under its own name.
        Log.e(javaClass.simpleName, "An error occurred on user logout: " + throwable.localizedMessage, throwable)
    }

    /**
     * Starts the token unlink without waiting, tracks the event, clears the AppsFlyer customer id
     * and the Exponea identity, wipes all and trading data, applies the USER cleaner policy, and
     * finally emits logout.
     */
    fun logoutUser() {
        sendEventUserLogout()
        Analytics.trackEvent("logout_success", null)
        appsFlyerLib.setCustomerUserId(null)
        ExponeaTracker.identifyCustomer()
        profileProvider.clearAllData()
        profileProvider.clearTradingData()
        cleaner.onCleanerPolicy(CleanerPolicy.USER)
        offerEvent(logoutFlow, Unit)
    }

    /**
     * Unlike logoutUser, it clears through SessionCleaner instead of clearAllData and leaves the
     * AppsFlyer and Exponea identities alone; both end with the same logout event.
     */
    fun logoutUserWithoutCallbacks() {
        sendEventUserLogout()
        SessionCleaner.clear()
        Analytics.trackEvent("logout_success", null)
        profileProvider.clearTradingData()
        cleaner.onCleanerPolicy(CleanerPolicy.USER)
        offerEvent(logoutFlow, Unit)
    }

    fun refreshMainScreen() {
        // Only the throttled statuses request runs here.
        loadUserStatuses()
    }

    /**
     * The store is updated even with null, but a selection event is emitted only for a non-null
     * account.
     */
    fun selectAccount(tradingAccount: TradingAccount?) {
        launch {
            tradingAccountsRepository.updateAccount(tradingAccount)
            if (tradingAccount != null) {
                offerEvent(selectedAccountFlow, tradingAccount)
            }
        }
    }

    /**
     * Updates the store without emitting a selection event.
     */
    fun selectAccountForced(tradingAccount: TradingAccount?) {
        launch {
            tradingAccountsRepository.updateAccount(tradingAccount)
        }
    }

    @SuppressLint("CheckResult")
    fun sendEventUserLogout() {
        // A failed unlink is only logged; logout goes on without waiting for this request.
        launch {
            apiClient.unlinkUserFBToken(UserPreferences.getFirebaseToken())
                .onFailure { logLogoutError(it) }
        }
    }

    fun applyPromoCode(promoCode: String?) {
        // Null is stored as an empty string.
        profileProvider.promoCode = promoCode.orEmpty()
    }

    fun showCheckStatisMeter() {
        launch {
            // On success the survey decision runs on Main through ShowStatisMeterCoroutine; any
            // other result is ignored.
            val result = checkNpsSurveyUseCase.execute(InstanceHolder)
            if (result is Result.Success) {
                withContext(Dispatchers.Main) {
                    ShowStatisMeterCoroutine(result, this@AppViewModel)(this)
                }
            }
        }
    }

    /**
     * Records the restoring flag first so retryConnection can repeat it. A stored token leads to
     * checkToken; otherwise the Exponea identity is reset and noTokenEvents fires.
     */
    open fun start(isRestoringState: Boolean = false) {
        this.isRestoringState = isRestoringState
        if (UserPreferences.getToken().isNotEmpty()) {
            checkToken()
        } else if (UserPreferences.getToken().isEmpty()) {
            ExponeaTracker.identifyCustomer()
            offerEvent(noTokenEventsFlow, Unit)
        }
    }

    fun tryUpdateProfileAndAccounts() {
        launch {
            // Profile and accounts refresh in parallel on IO; runCatching keeps a failure in one
            // from cancelling the other or the parent job.
            val profileJob = async(Dispatchers.IO) {
                runCatching<Unit> { loadProfileUseCase.update() }
            }
            val accountsJob = async(Dispatchers.IO) {
                runCatching<Unit> { tradingAccountsRepository.update() }
            }

            val profileResult = profileJob.await()
            // The display info is emitted only after a successful profile update with display info
            // present, and may go out before the accounts refresh ends.
            if (profileResult.isSuccess) {
                val profile = getUserDisplayInfo()
                if (profile != null) {
                    // Uses the suspending emit rather than offerEvent.
                    updateDisplayStatusInfoFlow.emit(
                        Pair(
                            first = profile,
                            second = getUserDisplayStatusInfo()
                        )
                    )
                }
            }
            // Awaited only so the job ends after both refreshes; the accounts result is not
            // checked.
            accountsJob.await()
        }
    }

    fun loadAvatar(ivAvatar: ImageView?, avatarUrl: String?) {
        // Nothing loads for a null view, or a null or empty URL.
        if (ivAvatar != null && !avatarUrl.isNullOrEmpty()) {
            avatarLoaderBuilder.build()
                .load(avatarUrl)
                .placeholder(DefaultAvatar.drawable())
                .transform(CircleTransformation())
                .into(ivAvatar)
        }
    }

    fun updateMenuForAutoCreatedAccount() {
        val profile = profileProvider.cachedUserProfile
        if (profile != null) {
            // The pair is built from the profile cached before the reload below, and the event is
            // sent at once rather than after the reload.
            val displayStatusInfo = Pair(profile.displayInfo, profileProvider.buildDisplayStatus())
            launch {
                withContext(Dispatchers.IO) {
                    // The profile reload runs in the background and its outcome is not reported
                    // here.
                    loadProfileUseCase.update()
                }
            }
            offerEvent(updateDisplayStatusInfoFlow, displayStatusInfo)
        }
    }

    fun updateUserStatuses(userStatuses: UserStatuses): Boolean {
        // Compared with equals: identical statuses return false and store nothing; different ones
        // replace the stored value and return true.
        if (profileProvider.userStatuses == userStatuses) {
            return false
        }
        profileProvider.userStatuses = userStatuses
        return true
    }

    fun getProfile(): UserProfile? {
        return profileProvider.cachedUserProfile
    }

    /**
     * Returns the current account when it is real; otherwise the first real account in the store's
     * list order, or null when the list is null or has none.
     */
    fun findRealAccount(): TradingAccount? {
        val currentAccount = getTradingAccount()
        if (currentAccount != null && currentAccount.isReal) {
            return getTradingAccount()
        }
        val realAccounts = tradingAccountsRepository.accounts?.filter { it.isReal }
        return if (!realAccounts.isNullOrEmpty()) realAccounts[0] else null
    }

    fun getTradingAccount(): TradingAccount? = tradingAccountsRepository.currentAccount

    /**
     * Always returns true at once; the answer arrives later through promoCodeResult or
     * errorEvents.
     */
    fun tryPromoCode(
        promoCode: String,
        responseHandlerOperation: (String, String?, SuccessOfferActions?) -> Unit
    ): Boolean {
        launch {
            // runCatching sits inside the IO block, so a thrown exception becomes a failed Result
            // handled on the caller's context.
            withContext(Dispatchers.IO) { runCatching { tryPromoCodeUseCase.block(TryPromoCodeRequest(promoCode)) } }
                .onSuccess { result ->
                    offerEvent(promoCodeResultFlow, Triple(promoCode, result, responseHandlerOperation))
                }
                .onFailure { offerEvent(errorEvents, it) }
        }
        return true
    }

    /**
     * The language event fires only after the server accepts the change; success and failure are
     * both delivered on Main.
     */
    fun changeLanguage(languageCode: String) {
        launch {
            apiClient.changeLanguage(languageCode)
                .onSuccess {
                    withContext(Dispatchers.Main) {
                        offerEvent(languageChangedFlow, languageCode)
                    }
                }
                .onFailure { error ->
                    withContext(Dispatchers.Main) {
                        offerEvent(errorEvents, error)
                    }
                }
        }
    }

    fun getUserDisplayStatusInfo(): UserDisplayStatusInfo =
        profileProvider.buildDisplayStatus()

    fun checkLaunchScreenVisibility() {
        launch {
            runCatching {
                // The fetched value is not passed on; collectors of launchScreen only learn that
                // the fetch succeeded.
                launchScreenRepository.fetchLaunchScreen(AnalyticsServices.appsFlyerUid)
            }.onSuccess {
                withContext(Dispatchers.Main) {
                    offerEvent(launchScreenFlow, Unit)
                }
            }.onFailure { error ->
                withContext(Dispatchers.Main) {
                    offerEvent(errorEvents, error)
                }
            }
        }
    }

    fun checkTempTokenFromDeepLink(tempToken: String) {
        launch {
            // Confirms the e-mail with the token from the deep link; success marks the user as
            // logged in through isUserLoggedFlow.
            apiClient.confirmEmail(tempToken)
                .onSuccess {
                    withContext(Dispatchers.Main) {
                        offerEvent(isUserLoggedStateFlow, true)
                    }
                }
                .onFailure { error ->
                    withContext(Dispatchers.Main) {
                        offerEvent(errorEvents, error)
                    }
                }
        }
    }

    /**
     * Returns the launched Job so a caller can wait for or cancel the check.
     */
    fun checkToken(): Job = launch {
        try {
            isLoadingFlow.value = true
            var profile = loadProfileUseCase.currentProfile
            // The cached profile is used first; otherwise the profile is reloaded and the first
            // non-null value is awaited.
            if (profile == null) {
                loadProfileUseCase.update()
                profile = loadProfileUseCase.profileFlow.filterNotNull().firstOrNull()
            }
            if (profile == null) return@launch

            // The e-mail is saved to preferences and Exponea identifies the customer by it before
            // any other identity is set.
            UserPreferences.putString(UserPreferences.getEmailKey(), profile.email.toString())
            ExponeaTracker.identifyCustomer(profile.email, true)
            val ddlId = profile.ddlId
            // A profile that carries a deferred deep link id has that path opened at once.
            if (ddlId != null) {
                deeplinkManager.openPath(ddlId)
            }
            Analytics.trackEvent(
                "app_init",
                mapOf("af_customer_user_id" to profile.id.toString())
            )
            // The profile id becomes the user id for both the crash reporter and Firebase
            // Analytics.
            val accountId = profile.id.toString()
            crashReporter.setUserId(accountId)
            firebaseAnalytics.setUserId(accountId)
            crashReporter.setCrashlyticsKeys(App.instance, profile.contestNickname)
            crashReporter.setCustomKey("appsFlyerUID", AnalyticsServices.appsFlyerUid)

            if (UserPreferences.getFirebaseToken().isNotEmpty()) {
                try {
                    // Linking runs in a child job, so the rest of the check does not wait for it.
                    launch {
                        apiClient.linkUserFBToken(UserPreferences.getFirebaseToken())
                    }
                } catch (e: Exception) {
                    Log.e("TokenFlow", "Error linking FB token: $e")
                }
            }
            // Display info goes out before the accounts are loaded, so the menu can update early.
            val displayStatusInfo = Pair(profile.displayInfo, profileProvider.buildDisplayStatus())
            offerEvent(updateDisplayStatusInfoFlow, displayStatusInfo)
            // Statuses, A/B groups and the deposit check each launch their own work and are not
            // awaited; the accounts update below is awaited.
            loadUserStatuses()
            loadAbGroups()
            onUserLoaded(1)
            configureDepositFlow()
            tradingAccountsRepository.update()

            // Waits for the first non-null accounts list after the update.
            val accounts = tradingAccountsRepository.accountsFlow.filterNotNull().first()
            // A failed wallet request leaves the wallet info null.
            val walletInfo = apiClient.walletInfo().getOrNull()
            profileProvider.walletInfo = walletInfo
            // Clears any cached promo answer for the new session.
            profileProvider.promoAnswer = null
            // The chosen account is stored both in the accounts store and in profileProvider.
            val account = pickAccount(accounts)
            tradingAccountsRepository.updateAccount(account)
            profileProvider.tradingAccount = account
            isLoadingFlow.value = false
            // Emitted last, so reconnectEvents collectors see a profile, accounts and a selected
            // account already in place.
            offerEvent(tokenCheckedFlow, Unit)
        } catch (e: Exception) {
            // Any exception from the steps above clears the loading flag and goes to errorEvents.
            Log.e("TokenFlow", "Error in checkTokenFlow: $e")
            isLoadingFlow.value = false
            offerEvent(errorEvents, e)
        }
    }

    fun clearPromoCode() {
        // Clears the cached promo popup answer; the promo code set by applyPromoCode stays.
        profileProvider.promoAnswer = null
    }

    fun getUserStatuses(): UserStatuses? = profileProvider.userStatuses

    private fun configureDepositFlow() {
        val profile = profileProvider.cachedUserProfile
        // Runs only when a profile with a country code is cached; otherwise the stored flag is
        // left as it was.
        if (profile != null && profile.countryCode != null) {
            launch {
                val result = runCatching { depositAvailabilityUseCase.isDepositAvailable() }
                // A thrown exception or a null answer is stored as false.
                UserPreferences.setSteppedDepositFlowSupported(result.getOrNull() ?: false)
            }
        }
    }

    fun checkDepositEnabled() {
        launch {
        }
    }

    fun getWalletInfo(): WalletInfo? = profileProvider.walletInfo

    /**
     * Prefers the current account when it is real; otherwise uses the stored list, reloading the
     * profile and taking the first accounts value when that list is empty.
     */
    suspend fun findAccountForDeposit(): TradingAccount? {
        val currentAccount = getTradingAccount()
        if (currentAccount != null && currentAccount.isReal) {
            return getTradingAccount()
        }
        var accounts: List<TradingAccount> = tradingAccountsRepository.accounts ?: emptyList()
        if (accounts.isEmpty()) {
            val accountsDeferred = async(Dispatchers.IO) {
                try {
                    loadProfileUseCase.update()
                    // firstOrNull may give null, which becomes an empty list; on failure the error
                    // goes to tradingErrorFlow and the list is empty.
                    tradingAccountsRepository.accountsFlow.firstOrNull() ?: emptyList()
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        offerEvent(tradingErrorFlow, e)
                    }
                    emptyList()
                }
            }
            accounts = accountsDeferred.await()
        }
        // Real account with the highest balance
        var depositAccount: TradingAccount? = null
        for (account in accounts) {
            // Starting from minus Double.MAX_VALUE lets any real balance, even a negative one,
            // beat having no account. Example: real balances 10, 250 and 40 give the 250 account;
            // a tie keeps the earlier one because the comparison is strict.
            if (account.isReal && (depositAccount?.balance ?: -Double.MAX_VALUE) < account.balance) {
                depositAccount = account
            }
        }
        return depositAccount
    }

    fun isLanguageChangeNeeded(): Boolean {
        // With no saved preference locale the server is told a language and true is returned.
        // Mobile language wins; else the web language unless it is "en"; else the device's current
        // locale. Example: mobile null and web "de" send "de".
        val mLocale = UserPreferences.getPreferenceLocale()
        if (mLocale == null) {
            if (profileProvider.cachedUserProfile?.mobileLanguage == null) {
                if (profileProvider.cachedUserProfile?.webLanguage?.let { it != "en" } == true) {
                    changeLanguage(profileProvider.cachedUserProfile?.webLanguage.toString())
                } else {
                    changeLanguage(LocaleManager.getCurrentLocale()?.codeLocal.toString())
                }
            } else {
                changeLanguage(profileProvider.cachedUserProfile?.mobileLanguage.toString())
            }
            return true
        }

        // With a saved locale, a profile mobile language equal to the current locale code needs
        // nothing; any difference sends the current code and returns true, without waiting for the
        // server.
        if (profileProvider.cachedUserProfile?.mobileLanguage == LocaleManager.getCurrentLocale()?.codeLocal) {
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
        // An empty list gives null. Example: real 100, real 300 and demo 1000 with no saved
        // selection give the real 300 account.
        if (accounts.isEmpty()) return null

        var bestRealAccount: TradingAccount? = null
        var bestDemoAccount: TradingAccount? = null
        for (account in accounts) {
            // Disabled accounts are skipped even when they match the saved selection.
            if (account.isDisabled) continue
            // A match returns at once, whatever better accounts came earlier; the saved number is
            // read from preferences on each pass.
            if (account.accountNumber == UserPreferences.getLastSelectAccount()) {
                return account
            }
            if (account.isDemo && (bestDemoAccount == null || bestDemoAccount.balance < account.balance)) {
                bestDemoAccount = account
                continue
            }
            if (account.isReal && (bestRealAccount == null || bestRealAccount.balance < account.balance)) {
                bestRealAccount = account
            }
        }
        return bestRealAccount ?: bestDemoAccount
    }

    fun getTradingAccounts(): List<TradingAccount>? =
        tradingAccountsRepository.accounts

    private val promoShownFlow: MutableStateFlow<Boolean> = createMutableState(false)

    /** True once this session's promo popup was shown or passed over. */
    fun promoShownState(): MutableStateFlow<Boolean> = promoShownFlow

    /** A promo already shown or passed over in this session is not loaded again. */
    fun isPromoSuppressed(): Boolean = promoShownFlow.value

    /** With no promo popup to show, the survey check runs next (it may lead to the rate-us dialog). */
    fun onPromoPopupSkipped() {
        showCheckStatisMeter()
    }

    /** Temporary demo users, and users the feed is closed to, get the charts item instead. */
    fun isDemoOrFeedHidden(): Boolean = isTempDemo() || !isFeedAvailable()

    /** Offers (and with them the wallet deposit) are switched on in the configuration. */
    fun isEnableOffers(): Boolean = AppConfig2.featureEnabled

    /** The side menu's badges that are on, by key ("tutorialBonusIndicator", "webinarsIndicator"). */
    private val menuBadges = MenuBadges()

    /**
     * Returns the same instance on every call, so badge changes are shared by all callers.
     */
    fun menuBadges(): MenuBadges = menuBadges

    /**
     * False when no profile is cached.
     */
    fun isTradeAndWinEnabled(): Boolean = getProfile()?.isWelvaNoAvailable == true

    /** The user's statuses are refreshed whenever the drawer opens (at most every 5 seconds). */
    fun onDrawerOpened() {
        refreshMainScreen()
    }

    /** The feed channels of the side menu are reloaded when the menu opens, at most every five minutes. */
    fun onMenuOpened() {
        sideMenuComponent.refreshTimestampIfStale()
    }

    /** After the connection problem's retry button: the start is run again. */
    fun retryConnection() {
        // Uses the restoring flag the last start stored.
        start(isRestoringState)
    }

    /**
     * Told at start only when availability changes from what a start assumes: true once this
     * version is older than the one remote config requires (the update screen opens). A version
     * that may run tells nothing, and its start goes on to its own screen.
     */
    fun availabilityEvents(): Flow<Boolean> = flow {
        val context = App.instance
        // The long version code is narrowed to Int before the comparison.
        val versionCode = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
        // Emits at most one value and only true; a supported version completes the flow without
        // emitting. The check runs again on each collection.
        if (!App.isVersionSupported(AppConfig2.fromVersionAvailability, versionCode)) emit(true)
    }

    /** The user is signed in again (the token check passed): the call service may start. */
    fun reconnectEvents(): Flow<Unit> = tokenChecked

    /** The user signed out: the call service stops. */
    fun isLoggedInEvents(): Flow<Unit> = logout

    /** A request answered that the session is no longer valid (the API's calls wrap that answer in ApiException). */
    fun sessionExpiredEvents(): Flow<Unit> =
        errorEvents.map { (it as? ApiException)?.originalError ?: it }.filterIsInstance<TokenDeadException>().map { }

    open fun isEnableOffers(itemNavOffers: NavigationView) {
        // Nothing happens unless campaigns are enabled in the configuration.
        if (AppConfig2.isCampaignsEnabled()) {
            launch {
                apiClient.getPromoOffersCount()
                    .onSuccess {
                        withContext(Dispatchers.Main) {
                            // The offers item shows while the user has offers, its badge until they are looked at
                            UserPreferences.setOfferAvailable(it.count > 0)
                            itemNavOffers.menu.findItem(R.id.menu_offer_for_you)?.isVisible = it.count > 0
                            // Both items' action views show only when offers exist and the
                            // showing-offer-action preference is on; an item missing from the menu
                            // is skipped by the safe call.
                            for (id in listOf(R.id.nav_offer, R.id.menu_offer_for_you)) itemNavOffers.menu.findItem(id)?.actionView?.visibility =
                                if (it.count > 0 && UserPreferences.getShowingOfferAction()) View.VISIBLE else View.GONE
                        }
                    }
                    .onFailure { error ->
                        withContext(Dispatchers.Main) {
                        }
                        // On failure the error is emitted on the request's context, after an empty
                        // switch to Main.
                        offerEvent(errorEvents, error)
                    }
            }
        }
    }

    /**
     * Open so a subclass can turn tutorials off; true by default.
     */
    open val isTutorialAvailable: Boolean
        get() = true

    /**
     * Sends the promo code. An accepted result is published as a triple of the code,
     * the result and [onResult]; otherwise [onResult] receives an error message.
     */
    fun asyncTryPromoCode(
        value: String,
        onResult: (String, String?, SuccessOfferActions?) -> Unit,
    ): Unit {

        // Runs in a new scope of its own on Dispatchers.Default rather than the view model's, so
        // clearing the view model does not cancel it.
        CoroutineScope(Dispatchers.Default).launch() {

            // Any non-success result ends in the generic error message passed to onResult.
            when (val result = tryPromoCodeUseCase.execute(TryPromoCodeRequest(value))) {
                is Result.Success -> {
                    withContext(Dispatchers.Main) {

                        val deposit = result.value

                        if (deposit.accepted == true) {
                            val message = Triple(value, deposit, onResult)

                            // onResult is not invoked on this path. It travels in the triple so
                            // whoever collects promoCodeResult can call it.
                            offerEvent(promoCodeResultFlow, message)

                        } else {

                            // Messages under the "promocode" key are joined with spaces, for
                            // example "Expired" and "Used" become "Expired Used"; a missing key or
                            // empty text falls back to the generic error string.
                            val errorMessage = deposit.errors?.get("promocode")?.joinToString(
                                separator = " "
                            ) {
                                it
                            }?.takeIf { charSequence ->
                                charSequence.isNotEmpty()
                            } ?: getString(R.string.promocode_sheet_self_apply_all_error)

                            onResult.invoke(value, errorMessage, null)
                        }
                    }
                }
                else -> {
                    withContext(Dispatchers.Main){
                        val errorMessage = getString(R.string.promocode_sheet_self_apply_all_error)
                        onResult.invoke(value, errorMessage, null)
                    }
                }

            }
        }
    }

    /**
     * Resolves an OkHttpClient on each call: from the component's own scope when it is a scope
     * component, else from the Koin root scope, forwarding the qualifier and parameters.
     */
    class KoinServiceResolver(
        private val component: KoinComponent,
        private val qualifier: KoinQualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
            return scope.get(OkHttpClient::class, qualifier, parameters)
        }
    }

    /**
     * Resolves a UserProfileRepository each time it is called, choosing the scope the same way as
     * KoinServiceResolver.
     */
    class KoinUseCaseResolver(
        private val component: KoinComponent,
        private val qualifier: KoinQualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> UserProfileRepository {
        override fun invoke(): UserProfileRepository {
            val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
            return scope.get(UserProfileRepository::class, qualifier, parameters)
        }
    }

    /**
     * Clears the restoring flag before handing the loaded accounts to the callback.
     */
    class LoadUserAccountsCallbackCoroutine(
        private val viewModel: AppViewModel,
        private val callback: (List<TradingAccount>) -> Unit,
        private val accounts: List<TradingAccount>
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            viewModel.isRestoringState = false
            callback(accounts)
        }
    }

    /**
     * Clears the restoring flag, then publishes the error to tradingErrorFlow and returns
     * offerEvent's result.
     */
    class LoadUserAccountsErrorCoroutine(
        private val viewModel: AppViewModel,
        private val error: Exception
    ) {
        suspend operator fun invoke(scope: CoroutineScope): Boolean {
            viewModel.isRestoringState = false
            return viewModel.offerEvent(viewModel.tradingErrorFlow, error)
        }
    }

    class UpdateAccountsResultCoroutine(private val viewModel: AppViewModel) {
        /**
         * kotlin.Result is spelled out because this file also imports app.core.Result; any
         * exception from the update is captured rather than thrown.
         */
        suspend operator fun invoke(scope: CoroutineScope): kotlin.Result<Unit> {
            return runCatching { viewModel.tradingAccountsRepository.update() }
        }
    }

    class UpdateProfileResultCoroutine(private val viewModel: AppViewModel) {
        suspend operator fun invoke(scope: CoroutineScope): kotlin.Result<Unit> {
            return runCatching { viewModel.loadProfileUseCase.update() }
        }
    }

    class LoadUserStatusesCoroutine(
        private val result: Result.Success<UserStatuses>,
        private val viewModel: AppViewModel
    ) {
        suspend operator fun invoke(scope: CoroutineScope): Boolean {
            // When profileProvider reports no plan change from the new level, activation, hold
            // date and balance, the change event fires without storing the new statuses.
            if (!viewModel.profileProvider.hasPlanChanged(result.value.userPlan?.level, result.value.userPlan?.isActivated, result.value.userPlan?.holdTo, result.value.balance)) {
                return viewModel.offerEvent(viewModel.userStatusesChangedFlow, Unit)
            }
            // Keep the loading state visible for a moment before applying the changed statuses
            viewModel.isLoadingFlow.value = true
            delay(1000)
            viewModel.isLoadingFlow.value = false
            viewModel.updateUserStatuses(result.value)
            return viewModel.offerEvent(viewModel.userStatusesChangedFlow, Unit)
        }
    }

    class UpdateMenuForAutoCreatedAccountCoroutine(private val viewModel: AppViewModel) {
        suspend operator fun invoke(scope: CoroutineScope) {
            viewModel.loadProfileUseCase.update()
            // Suspends until the store holds a non-empty list.
            val account = viewModel.tradingAccountsRepository.accountsFlow.first { !it.isNullOrEmpty() }
            val booked = account?.firstOrNull() ?: return
            // The first account is announced as selected before it is written to the store.
            viewModel.offerEvent(viewModel.selectedAccountFlow, booked)
            viewModel.tradingAccountsRepository.updateAccount(booked)
        }
    }

    class SelectAccountCoroutine(
        private val account: TradingAccount?,
        private val viewModel: AppViewModel
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // A disabled request is replaced by pickAccount's choice over the stored accounts;
            // null and enabled accounts pass unchanged. Example: a disabled account with an
            // enabled real one stored selects the real one.
            val target = if (account == null || !account.isDisabled) account else viewModel.pickAccount(viewModel.tradingAccountsRepository.accounts ?: emptyList())
            viewModel.tradingAccountsRepository.updateAccount(target)
            // A null target updates the store but emits no selection.
            target?.let { viewModel.offerEvent(viewModel.selectedAccountFlow, it) }
        }
    }

    class ShowStatisMeterCoroutine(
        private val result: Result.Success<ShowNpsSurvey>,
        private val viewModel: AppViewModel
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // Nothing is emitted when the survey answer says not to display it.
            if (result.value.display) {
                val countryCode = viewModel.getProfile()?.countryCode
                // With the country filter on, only countries missing from the list get the survey itself
                if (AppConfig2.defaultItem.default) {
                    // The profile's country code is matched against the excluded countries; a
                    // match sends only the country code.
                    val safe = AppConfig2.defaultItem.countriesExclude.find { it == countryCode }
                    if (safe == null) {
                        viewModel.offerEvent(viewModel.showNpsSurveyFlow, result.value)
                    } else {
                        viewModel.offerEvent(viewModel.countryCodeFlow, countryCode)
                    }
                } else {
                    // With the country filter off, the survey itself is never emitted here, only
                    // the country code.
                    viewModel.offerEvent(viewModel.countryCodeFlow, countryCode)
                }
            }
        }
    }

    companion object
}
