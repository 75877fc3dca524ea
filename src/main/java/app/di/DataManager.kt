/*
 * Holds one user session's in-memory state: the selected trading account, wallet, margin,
 * statuses, promo and deposit-form values. It mirrors the pending flag and the profile into
 * UserPreferences. Profile refreshes go through the repository and then update both the flag and
 * the stored copy. Incoming plan values are compared against the cached userStatuses to detect
 * changes. Deposit requests read the shared attributes map and go through a lazily injected
 * ApiHelper.
 */
package app.di

import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.model.CurrentPromoAnswer
import com.lanrevex.model.MarginLevelInfo
import com.lanrevex.model.TradingAccountInfo
import com.lanrevex.model.WalletInfo
import com.lanrevex.model.user.UserDisplayStatusInfo
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import com.lanrevex.network.api.models.user_status.UserOverallBalance
import com.lanrevex.network.api.models.user_status.UserStatuses
import app.prefs.UserPreferences
import auth2.UserProfileRepository
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.DepositDetailsPaymentAnswer
import com.lanrevex.model.DoDepositAnswer

class DataManager(
    private val userProfileRepository: UserProfileRepository
) : KoinComponent {

    var accountId: String? = null

    var tradingAccount: TradingAccount? = null
    var webSocketResponse: TradingAccountWebSocketResponse? = null

    var walletInfo: WalletInfo? = null

    var marginLevelInfo: MarginLevelInfo? = null

    var userStatuses: UserStatuses? = null

    var count: Int = 0
        private set

    /**
     * Changed only through updatePendingState, which also writes the flag into the stored profile.
     */
    var pending: Boolean = false
        private set
    var promoAnswer: CurrentPromoAnswer? = null
    var tradingAccountInfo: TradingAccountInfo? = null



    /**
     * params, bonusParams, paymentValues, depositParams and buildParams all return this same map
     * instance. A write through any of them is seen by bonusSlug, buildDepositParams and
     * loadBankDetails.
     */
    var attributes: HashMap<String, Any?> = hashMapOf()

    val params: HashMap<String, Any?> get() = attributes

    /** The promo code whose bonuses the deposit screen offers; cleared once a bonus is picked. */
    var promoBonusesSlug: String = ""

    /** The deposit bonus the user picked, kept in [attributes] under "bonusSlug". */
    val bonusSlug: String? get() = attributes["bonusSlug"] as? String

    var email: String = ""
    var phone: String = ""

    /**
     * The stored profile is copied with the new flag and written back. With no stored profile, the
     * copy is null, so null is written and only the in-memory flag changes.
     */
    fun updatePendingState(state: Boolean) {
        val userProfile = UserPreferences.getUserProfile()
        UserPreferences.setUserProfile(userProfile?.copy(
            isPending = state
        ))
        pending = state
    }

    /**
     * Suspends until profileFlow emits after the repository update. updatePendingState first
     * writes a copy of the old stored profile, then setUserProfile(res) overwrites it, so the
     * stored profile ends up as res. A null result leaves both the flag and storage untouched.
     */
    suspend fun updateUserProfile(): UserProfile? {

        userProfileRepository.update()

        val res = userProfileRepository.profileFlow.first()

        return if (res != null) {
            updatePendingState(res.isPending)
            UserPreferences.setUserProfile(res)

            res
        } else {
            null
        }
    }

    fun buildDisplayStatus(): UserDisplayStatusInfo {
        return UserDisplayStatusInfo(
            userStatuses
        )
    }

    /**
     * JvmName keeps this getter's JVM name from clashing with getCachedUserProfile below. The
     * repository's currentProfile can differ from the copy kept in UserPreferences, which
     * getCurrentStoredProfile reads.
     */
    val cachedUserProfile: UserProfile?
        @JvmName("cachedUserProfile") get() = userProfileRepository.currentProfile

    fun getCachedUserProfile(): UserProfile? = cachedUserProfile

    /**
     * When userStatuses is null the cached side is null, so a non-null argument such as true
     * counts as changed, and a null argument counts as unchanged.
     */
    fun hasPlanActivationChanged(isActivated: Boolean?) =
        isActivated != userStatuses?.userPlan?.isActivated

    fun hasBalanceChanged(balance: UserOverallBalance?) =
        balance != userStatuses?.balance

    fun hasHoldToChanged(holdTo: Int?) =
        holdTo != userStatuses?.userPlan?.holdTo

    fun hasLevelChanged(level: Int?) =
        level != userStatuses?.userPlan?.level

    /**
     * Short-circuits at the first change, so a differing level skips the other three checks.
     */
    fun hasPlanChanged(
        level: Int?, isActivated: Boolean?,
        holdTo: Int?,
        balance: UserOverallBalance?
    ): Boolean {
        return hasLevelChanged(level) ||
                hasPlanActivationChanged(isActivated) ||
                hasHoldToChanged(holdTo) ||
                hasBalanceChanged(balance)
    }

    /**
     * Unlike clearTradingData, this also drops webSocketResponse and calls clearTempUserAndChart.
     * Neither method resets accountId, marginLevelInfo, the form values, the pending flag, email
     * or phone.
     */
    fun clearAllData() {
        walletInfo = null
        tradingAccount = null
        webSocketResponse = null
        userStatuses = null
        UserPreferences.setFeedAbVolumeTestGroup(null)
        UserPreferences.setUserProfile(null)
        UserPreferences.clearTempUserAndChart()
    }

    fun clearTradingData() {
        tradingAccount = null
        walletInfo = null
        userStatuses = null
        UserPreferences.setFeedAbVolumeTestGroup(null)
        UserPreferences.setUserProfile(null)
        UserPreferences.clearSessionData()
    }

    /** The account the screens opened or selected last, under the names they read and write it. */
    val account: TradingAccount? get() = tradingAccount

    fun getSelectedTradingAccount(): TradingAccount? = tradingAccount

    /**
     * Renamed on the JVM because the tradingAccount property already generates setTradingAccount.
     */
    @JvmName("selectTradingAccount")
    fun setTradingAccount(account: TradingAccount?) {
        tradingAccount = account
    }

    fun rememberAccount(account: TradingAccount) {
        tradingAccount = account
    }

    fun selectAccount(account: TradingAccount) {
        tradingAccount = account
    }

    val isPending: Boolean get() = pending

    /** The verification screen keeps its pending-time message in [email] and its submit id in [phone]. */
    fun getPendingTimeMessage(): String = email

    /**
     * getPhone, setPhone and setEmail would clash with the property accessors of the same JVM
     * names, hence the renames.
     */
    @JvmName("phoneValue")
    fun getPhone(): String = phone

    @JvmName("phoneUpdate")
    fun setPhone(value: String) {
        phone = value
    }

    @JvmName("emailUpdate")
    fun setEmail(value: String) {
        email = value
    }

    val userProfile: UserProfile? get() = cachedUserProfile

    fun userProfile(): UserProfile? = cachedUserProfile

    val profile: UserProfile? get() = cachedUserProfile

    fun getCurrentStoredProfile(): UserProfile? = UserPreferences.getUserProfile()

    fun getUserSettings(): UserDisplayStatusInfo = buildDisplayStatus()

    /** The deposit form's promo code: the one whose bonuses the deposit screen offers. */
    var promoCode: String
        get() = promoBonusesSlug
        set(value) {
            promoBonusesSlug = value
        }

    /** The deposit form's values, under the names the deposit screens use; all are [attributes]. */
    val bonusParams: HashMap<String, Any?> get() = attributes

    fun paymentValues(): HashMap<String, Any?> = attributes

    fun depositParams(): HashMap<String, Any?> = attributes

    fun buildParams(): HashMap<String, Any?> = attributes

    /** The form's values that are set, for the requests and events that take no nulls. */
    fun buildDepositParams(): HashMap<String, Any> {
        // The result is a new map, so later edits to attributes do not reach it. For example,
        // {"bonusSlug" to "gold", "amount" to null} gives {"bonusSlug" to "gold"}.
        val params = HashMap<String, Any>()
        attributes.forEach { (key, value) -> if (value != null) params[key] = value }
        return params
    }

    fun analyticsParams(): Map<String, Any> = buildDepositParams()

    /**
     * Resolved from Koin on first use, that is, at the first bank-details or deposit call. If
     * "paysystemCode" is absent there, toString() sends the text "null".
     */
    private val apiHelper: ApiHelper by inject()

    /** The chosen bank's transfer details for the payment system the form holds; failures throw. */
    suspend fun loadBankDetails(billingAddress: String, bankName: String): DepositDetailsPaymentAnswer =
        apiHelper.depositBankDetails(
            hashMapOf(
                "billingAddress" to billingAddress,
                "paysystemCode" to attributes["paysystemCode"].toString(),
                "bankName" to bankName
            )
        ).getOrThrow()

    /** Sends the deposit form; failures throw. */
    suspend fun doDeposit(request: HashMap<String, Any?>): DoDepositAnswer =
        apiHelper.doDeposit(request).getOrThrow()

}
