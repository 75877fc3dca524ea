/*
 * Gives one object for the app's remote calls by implementing eleven helper interfaces plus
 * BaseApiHelper, and hands each call to one helper object built inside the class. The helpers are
 * all created at construction from the same apiHelpers and preferences instances, and three of
 * them also get userProfileRepository. The class keeps no state of its own beyond these helper
 * references, and it enforces no order of calls. Because the class is abstract, it can only be
 * created through a subclass.
 */
package app.remote

import android.net.Uri
import com.lanrevex.data.feature.payments.deposits.model.CryptoCurrencyInfoResponse
import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.BaseApiHelper
import com.lanrevex.data.network.api.helper.BonusesBaseApiHelper
import com.lanrevex.data.network.api.helper.CopyTradeBaseApiHelper
import com.lanrevex.data.network.api.helper.DepositBaseApiHelper
import com.lanrevex.data.network.api.helper.PaymentBaseApiHelper
import com.lanrevex.data.network.api.helper.PromoBaseApiHelper
import com.lanrevex.data.network.api.helper.ShippingBaseApiHelper
import com.lanrevex.data.network.api.helper.TradingAccountBaseApiHelper
import com.lanrevex.data.network.api.helper.UserBaseApiHelper
import com.lanrevex.data.network.api.helper.UtilsBaseApiHelper
import com.lanrevex.data.network.api.helper.VerificationBaseApiHelper
import com.lanrevex.data.network.api.helper.WithdrawBaseApiHelper
import com.lanrevex.domain.auth.model.AuthSocialUserRequest
import com.lanrevex.model.ABGroups
import com.lanrevex.model.AccountDetailsAnswer
import com.lanrevex.model.AccountOnServerCreatedAnswer
import com.lanrevex.model.ActiveBonusesAnswer
import com.lanrevex.model.AvailableBonusesAnswer
import com.lanrevex.model.BaseDepositRequest
import com.lanrevex.model.CheckAddMasterAnswer
import com.lanrevex.model.CheckArchiveMasterAnswer
import com.lanrevex.model.CheckoutAnswer
import com.lanrevex.model.CommissionPayoutsResponse
import com.lanrevex.model.ConnectedSocialAnswer
import com.lanrevex.model.ContestDemoAnswer
import com.lanrevex.model.Countries
import com.lanrevex.model.CreateAccount
import com.lanrevex.model.CurrentPromoAnswer
import com.lanrevex.model.DepositDetailsPaymentAnswer
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DepositRequestListAnswer
import com.lanrevex.model.DepositValidateAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.DocumentSettings
import com.lanrevex.model.FormField
import com.lanrevex.model.GetAutoApplyBonusAnswer
import com.lanrevex.model.GetBonusAnswer
import com.lanrevex.model.LicenceDocumentsAnswer
import com.lanrevex.model.ListPromoBonusesAnswer
import com.lanrevex.model.OffersCountResponse
import com.lanrevex.model.PaymentListInfo
import com.lanrevex.model.PaymentRequestsAnswer
import com.lanrevex.model.PaymentTemplatesAnswer
import com.lanrevex.model.ReferralsAnswer
import com.lanrevex.model.TradingAccountInfo
import com.lanrevex.model.UpdateInfo
import com.lanrevex.model.WalletInfo
import com.lanrevex.model.WithdrawPaymentFields
import com.lanrevex.model.WithdrawPaymentsAnswer
import com.lanrevex.model.WithdrawValidationResult
import com.lanrevex.model.deposits.DetailsFields
import com.lanrevex.model.promocode.PromocodeAnswer
import com.lanrevex.model.promocode.PromocodeAvailableAnswer
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import com.lanrevex.network.api.models.auth.response.auth_result.IAuthResponse
import com.lanrevex.model.shop.ConfirmInfo
import com.lanrevex.model.shop.HistoryOrder
import com.lanrevex.network.api.models.trading_account.response.AddToCampaignContestResponse
import com.lanrevex.network.api.models.trading_account.response.RestorePasswordResponse
import app.core.SessionStore
import app.core.SocialProvider
import auth2.UserProfileRepository
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import app.bonuses.BonusesBaseApiHelperImpl
import app.bonuses.CopyTradeApiHelperImpl
import app.bonuses.DepositBaseApiHelperImpl
import app.bonuses.PaymentBaseApiHelperImpl
import app.bonuses.PromoBaseApiHelperImpl
import app.bonuses.ShippingBaseApiHelperImpl
import app.bonuses.TradingAccountBaseApiHelperImpl
import app.bonuses.UserBaseApiHelperImpl
import app.bonuses.UtilsApiHelperImpl
import app.bonuses.VerificationApiHelperImpl
import app.bonuses.WithdrawBaseApiHelperImpl
import app.progress.ProgressListener
import kotlinx.coroutines.flow.Flow

/**
 * Implementasi dasar semua helper API: setiap panggilan diteruskan ke helper
 * yang sesuai (promo, bonus, pengiriman, verifikasi, penarikan, pembayaran,
 * deposit, utilitas, akun trading, pengguna, dan copy trade).
 */
abstract class ApiFacade(
    val preferences: SessionStore,
    val apiHelpers: BaseApi,
    val userProfileRepository: UserProfileRepository
) : BaseApiHelper,
    PromoBaseApiHelper,
    BonusesBaseApiHelper,
    ShippingBaseApiHelper,
    VerificationBaseApiHelper,
    WithdrawBaseApiHelper,
    PaymentBaseApiHelper,
    DepositBaseApiHelper,
    UtilsBaseApiHelper,
    TradingAccountBaseApiHelper,
    UserBaseApiHelper,
    CopyTradeBaseApiHelper {

    /**
     * Properties are initialized in declaration order while the constructor runs, using the
     * constructor properties. All eleven helpers therefore exist before any override can be
     * called. When choosing which helper handles a call, go by the constructed type rather than
     * the property name. templateHelper is a PaymentBaseApiHelperImpl, userHelper is a
     * UtilsApiHelperImpl, profileHelper is a UserBaseApiHelperImpl, and masterHelper is a
     * CopyTradeApiHelperImpl.
     */
    private val promoHelper = PromoBaseApiHelperImpl(apiHelpers, preferences)
    /**
     * Every helper below gets the very same apiHelpers and preferences references. Any state they
     * hold is shared across all helpers rather than kept separately for each one.
     */
    private val bonusesHelper = BonusesBaseApiHelperImpl(apiHelpers, preferences)
    private val shippingHelper = ShippingBaseApiHelperImpl(apiHelpers, preferences)
    private val verificationHelper = VerificationApiHelperImpl(apiHelpers, preferences)
    private val withdrawHelper = WithdrawBaseApiHelperImpl(apiHelpers, preferences)
    private val templateHelper = PaymentBaseApiHelperImpl(apiHelpers, preferences)
    private val depositHelper = DepositBaseApiHelperImpl(apiHelpers, preferences)
    /**
     * Although the property is named userHelper, this helper serves the utility calls: social
     * profiles, Firebase tokens, countries, AB groups, referrals, demo contests, wallet and
     * payment list info. The user-profile calls go to profileHelper instead.
     */
    private val userHelper = UtilsApiHelperImpl(apiHelpers, preferences)
    /**
     * Only this helper and the two after it receive userProfileRepository. The other eight are
     * built from apiHelpers and preferences alone.
     */
    private val tradingAccountHelper = TradingAccountBaseApiHelperImpl(apiHelpers, preferences, userProfileRepository)
    private val profileHelper = UserBaseApiHelperImpl(apiHelpers, preferences, userProfileRepository)
    private val masterHelper = CopyTradeApiHelperImpl(apiHelpers, preferences, userProfileRepository)

    /**
     * Every override in this class is a single expression that forwards its arguments unchanged.
     * No try/catch, mapping or retry is added here, so the Result the helper produces, whether
     * success or failure, reaches the caller as is.
     */
    override suspend fun accountDetails(accountNumber: Long): Result<AccountDetailsAnswer> = tradingAccountHelper.accountDetails(accountNumber)

    override suspend fun activeBonuses(): Result<ActiveBonusesAnswer> = bonusesHelper.activeBonuses()

    /**
     * The caller's HashMap is passed by reference, and this method makes no copy of it before
     * handing it to the copy-trade helper.
     */
    override suspend fun addMaster(body: HashMap<String, Any>): Result<ResponseBody> = masterHelper.addMaster(body)

    /**
     * onCheck is handed to the utils helper untouched. When the callback runs, and whether it runs
     * at all, is decided there, not in this class.
     */
    override suspend fun addSocialProfile(
        provider: SocialProvider,
        accessToken: String,
        onCheck: () -> Unit
    ): Result<ResponseBody> = userHelper.addSocialProfile(provider, accessToken, onCheck)

    /**
     * Unlike addToContest below, this variant also carries a contestCode and returns a typed
     * response instead of a raw ResponseBody.
     */
    override suspend fun addToCampaignContest(accountNumber: Long, contestCode: String): Result<AddToCampaignContestResponse> = tradingAccountHelper.addToCampaignContest(accountNumber, contestCode)

    override suspend fun addToContest(accountNumber: Long): Result<ResponseBody> = tradingAccountHelper.addToContest(accountNumber)

    override suspend fun archiveMaster(tradingAccountNumber: Long): Result<ResponseBody> = masterHelper.archiveMaster(tradingAccountNumber)

    override suspend fun availableBonuses(): Result<AvailableBonusesAnswer> = bonusesHelper.availableBonuses()

    override suspend fun cancelBonus(bonusId: Long): Result<ResponseBody> = bonusesHelper.cancelBonus(bonusId)

    /**
     * The deposit cancel here and the withdraw cancel on the next line go to two different
     * helpers, even though their shapes match.
     */
    override suspend fun cancelDepositRequest(depositRequestId: Long): Result<ResponseBody> = depositHelper.cancelDepositRequest(depositRequestId)
    override suspend fun cancelWithdrawRequest(withdrawRequestId: Long): Result<ResponseBody> = withdrawHelper.cancelWithdrawRequest(withdrawRequestId)

    override suspend fun changeContestNickname(contestNick: String): Result<ResponseBody> = profileHelper.changeContestNickname(contestNick)

    /**
     * The flag is passed as given, so false is forwarded just as true is. Any decision about what
     * false means is left to the trading-account helper.
     */
    override suspend fun changeFixedRate(tradingAccountNumber: Long, isFixedRate: Boolean): Result<ResponseBody> = tradingAccountHelper.changeFixedRate(tradingAccountNumber, isFixedRate)

    override suspend fun changeLanguage(language: String): Result<ResponseBody> = profileHelper.changeLanguage(language)

    override suspend fun changeLeverage(tradingAccountNumber: Long, leverage: Int): Result<ResponseBody> = tradingAccountHelper.changeLeverage(tradingAccountNumber, leverage)

    override suspend fun changePassword(tradingAccountNumber: Long, currentPassword: String, newPassword: String): Result<ResponseBody> = tradingAccountHelper.changePassword(tradingAccountNumber, currentPassword, newPassword)

    override suspend fun changeSettingsMaster(body: HashMap<String, Any>): Result<ResponseBody> = masterHelper.changeSettingsMaster(body)

    override suspend fun changeSwapFree(tradingAccountNumber: Long, isSwapFree: Boolean): Result<ResponseBody> = tradingAccountHelper.changeSwapFree(tradingAccountNumber, isSwapFree)

    override suspend fun checkAddMaster(): Result<CheckAddMasterAnswer> = masterHelper.checkAddMaster()

    override suspend fun checkArchiveMaster(tradingAccountNumber: Long): Result<CheckArchiveMasterAnswer> = masterHelper.checkArchiveMaster(tradingAccountNumber)

    override suspend fun checkIsPromocodeAvailable(): Result<PromocodeAvailableAnswer> = promoHelper.checkIsPromocodeAvailable()

    /**
     * The result type here is the IAuthResponse interface, whereas confirmEmail returns the
     * concrete AuthResponse.
     */
    override suspend fun checkSocialToken(request: AuthSocialUserRequest): Result<IAuthResponse> = userHelper.checkSocialToken(request)

    override suspend fun commissionStats(body: HashMap<String, Any>): Result<CommissionPayoutsResponse> = masterHelper.commissionStats(body)

    override suspend fun confirmBuyProduct(): Result<ResponseBody> = shippingHelper.confirmBuyProduct()

    override suspend fun confirmEmail(tempToken: String): Result<AuthResponse> = profileHelper.confirmEmail(tempToken)

    /**
     * This is the only member that does not return Result. The Flow<CreateAccount> from
     * tradingAccountHelper is passed through without conversion, so callers cannot treat it like
     * the other calls.
     */
    override suspend fun createAccount(user: CreateAccount): Flow<CreateAccount> = tradingAccountHelper.createAccount(user)

    /**
     * This is a separate step from createAccount: it takes an existing account number and returns
     * a Result, unlike the Flow that createAccount returns.
     */
    override suspend fun createAccountOnServer(accountNumber: Long): Result<AccountOnServerCreatedAnswer> = tradingAccountHelper.createAccountOnServer(accountNumber)

    override suspend fun createUser(user: HashMap<String, Any>): Result<ResponseBody> = profileHelper.createUser(user)

    override suspend fun deactivateTemplate(paymentAccountId: Long): Result<ResponseBody> = templateHelper.deactivateTemplate(paymentAccountId)

    override suspend fun demoBalance(tradingAccountNumber: Long, amount: Int): Result<ResponseBody> = tradingAccountHelper.demoBalance(tradingAccountNumber, amount)

    /**
     * The map allows null values and is forwarded as a read-only Map type. The same typing is used
     * by the Map-based deposit overloads at the end of the class.
     */
    override suspend fun depositBankDetails(body: Map<String, Any?>): Result<DepositDetailsPaymentAnswer> = depositHelper.depositBankDetails(body)

    /**
     * This is one of two depositCheckout overloads. Kotlin picks the overload from the static type
     * of the first argument: BaseDepositRequest lands here, and Map<String, Any?> lands in the
     * overload further down. A null photo is passed on as null.
     */
    override suspend fun depositCheckout(depositRequest: BaseDepositRequest, photo: MultipartBody.Part?): Result<CheckoutAnswer> = depositHelper.depositCheckout(depositRequest, photo)

    override suspend fun depositPayments(body: HashMap<String, Any>): Result<ArrayList<DepositPaymentsAnswer>> = depositHelper.depositPayments(body)

    override suspend fun depositRequestList(): Result<ArrayList<DepositRequestListAnswer>> = depositHelper.depositRequestList()

    /**
     * Like depositCheckout, doDeposit has a BaseDepositRequest overload here and a Map-based
     * overload further down, and both reach the deposit helper.
     */
    override suspend fun doDeposit(depositRequest: BaseDepositRequest, photo: MultipartBody.Part?): Result<DoDepositAnswer> = depositHelper.doDeposit(depositRequest, photo)

    override suspend fun doWithdraw(fields: HashMap<String, Any>): Result<ResponseBody> = withdrawHelper.doWithdraw(fields)

    /**
     * The list of test names is passed on as received, including when it is empty.
     */
    override suspend fun getABGroups(tests: List<String>): Result<ABGroups> = userHelper.getABGroups(tests)

    override suspend fun getAutoApplyBonus(): Result<GetAutoApplyBonusAnswer> = bonusesHelper.getAutoApplyBonus()

    override suspend fun getBonus(depositId: Long, slug: String): Result<GetBonusAnswer> = bonusesHelper.getBonus(depositId, slug)

    override suspend fun getConfirmInfo(): Result<ConfirmInfo> = shippingHelper.getConfirmInfo()

    override suspend fun getCryptoAddress(body: HashMap<String, Any>): Result<CryptoCurrencyInfoResponse> = depositHelper.getCryptoAddress(body)

    override suspend fun getCurrentPromoPopUp(): Result<CurrentPromoAnswer> = promoHelper.getCurrentPromoPopUp()

    override suspend fun getDemoContest(): Result<ArrayList<ContestDemoAnswer>> = userHelper.getDemoContest()

    override suspend fun getDocumentSettings(): Result<DocumentSettings> = verificationHelper.getDocumentSettings()

    override suspend fun getHistoryProduct(): Result<HistoryOrder> = shippingHelper.getHistoryProduct()

    override suspend fun getInfoReferral(): Result<ReferralsAnswer> = userHelper.getInfoReferral()

    /**
     * body is nullable, and null is forwarded to the payment helper unchanged rather than being
     * replaced with an empty map.
     */
    override suspend fun getPaymentRequestsList(body: HashMap<String, Any>?): Result<ArrayList<PaymentRequestsAnswer>> = templateHelper.getPaymentRequestsList(body)

    override suspend fun getPromoOffersCount(): Result<OffersCountResponse> = promoHelper.getPromoOffersCount()

    override suspend fun getPromocodeInfo(): Result<PromocodeAnswer> = promoHelper.getPromocodeInfo()

    /**
     * The nested LinkedHashMap type preserves key insertion order. Whatever ordering the shipping
     * helper builds is kept for callers that render the form fields in sequence.
     */
    override suspend fun getShippingInfo(): Result<LinkedHashMap<String, LinkedHashMap<String, FormField>>> = shippingHelper.getShippingInfo()

    override suspend fun getSocialProfileConnected(provider: SocialProvider): Result<ArrayList<ConnectedSocialAnswer>> = userHelper.getSocialProfileConnected(provider)

    override suspend fun getTemplatesForWithdrawal(): Result<ArrayList<PaymentTemplatesAnswer>> = templateHelper.getTemplatesForWithdrawal()

    /**
     * This is the only deposit call here whose body is typed Map<String, String>. The other
     * map-based deposit calls take Any or Any? values.
     */
    override suspend fun getVirtualAccount(body: Map<String, String>): Result<DetailsFields> = depositHelper.getVirtualAccount(body)

    /**
     * Linking, registering and unlinking the Firebase token all go to the same utils helper. Each
     * method forwards only the token string.
     */
    override suspend fun linkUserFBToken(firebaseToken: String): Result<ResponseBody> = userHelper.linkUserFBToken(firebaseToken)

    override suspend fun listCountry(): Result<Countries> = userHelper.listCountry()
    override suspend fun listLicenceDocuments(): Result<LicenceDocumentsAnswer> = userHelper.listLicenceDocuments()

    override suspend fun listPromoBonuses(): Result<ListPromoBonusesAnswer> = promoHelper.listPromoBonuses()

    override suspend fun paymentListInfo(): Result<PaymentListInfo> = userHelper.paymentListInfo()

    /**
     * This is the campaign form of rechargeContest that follows. It needs the contestCode in
     * addition to the account number.
     */
    override suspend fun rechargeCampaignContestAccount(tradingAccountNumber: Long, contestCode: String): Result<ResponseBody> = tradingAccountHelper.rechargeCampaignContestAccount(tradingAccountNumber, contestCode)

    override suspend fun rechargeContest(tradingAccountNumber: Long): Result<ResponseBody> = tradingAccountHelper.rechargeContest(tradingAccountNumber)

    override suspend fun registerFBToken(firebaseToken: String): Result<ResponseBody> = userHelper.registerFBToken(firebaseToken)

    override suspend fun removeSocialProfile(provider: SocialProvider): Result<ResponseBody> = userHelper.removeSocialProfile(provider)

    /**
     * This request step goes to profileHelper, as does restorePasswordProfile further down.
     * Trading-account password restore goes to tradingAccountHelper instead.
     */
    override suspend fun requestPasswordProfile(email: String): Result<ResponseBody> = profileHelper.requestPasswordProfile(email)

    override suspend fun resendEmailVerification(email: String): Result<ResponseBody> = verificationHelper.resendEmailVerification(email)

    override suspend fun restoreMaster(tradingAccountNumber: Long): Result<ResponseBody> = masterHelper.restoreMaster(tradingAccountNumber)

    override suspend fun restorePasswordAccount(tradingAccountNumber: Long): Result<RestorePasswordResponse> = tradingAccountHelper.restorePasswordAccount(tradingAccountNumber)

    /**
     * Both code and password may be null and are forwarded as null. Any checks on missing values
     * happen in the profile helper, not here.
     */
    override suspend fun restorePasswordProfile(code: String?, password: String?): Result<ResponseBody> = profileHelper.restorePasswordProfile(code, password)

    override suspend fun savePromocode(value: String): Result<PromocodeAnswer> = promoHelper.savePromocode(value)

    override suspend fun sendShippingInfo(body: HashMap<String, Any>): Result<ResponseBody> = shippingHelper.sendShippingInfo(body)

    /**
     * The enabled flag and the percent are forwarded in the same order they are received. No range
     * check on the percent is done in this class.
     */
    override suspend fun setAutoApplyBonus(autoapplyEnabled: Boolean, autoapplyPercent: Int): Result<ResponseBody> = bonusesHelper.setAutoApplyBonus(autoapplyEnabled, autoapplyPercent)

    override suspend fun tradingAccountInfo(): Result<TradingAccountInfo> = tradingAccountHelper.tradingAccountInfo()

    override suspend fun unlinkUserFBToken(firebaseToken: String): Result<ResponseBody> = userHelper.unlinkUserFBToken(firebaseToken)

    /**
     * isUserCreating is passed through to the profile helper. updateStartInfo on the next method
     * reaches the same helper without that flag.
     */
    override suspend fun updateInfo(info: UpdateInfo, isUserCreating: Boolean): Result<ResponseBody> = profileHelper.updateInfo(info, isUserCreating)

    override suspend fun updateStartInfo(info: UpdateInfo): Result<ResponseBody> = profileHelper.updateStartInfo(info)

    /**
     * A null imageFile is forwarded as null, with no early return in this class.
     */
    override suspend fun uploadAvatar(imageFile: MultipartBody.Part?): Result<ResponseBody> = profileHelper.uploadAvatar(imageFile)

    /**
     * This is the BaseDepositRequest overload of validateDeposit. The Map-based one is at the end
     * of the class.
     */
    override suspend fun validateDeposit(depositRequest: BaseDepositRequest, photo: MultipartBody.Part?): Result<DepositValidateAnswer> = depositHelper.validateDeposit(depositRequest, photo)

    /**
     * The document fields and image URIs travel in two separate maps. progressListener is
     * optional, and null is passed on for the verification helper to handle.
     */
    override suspend fun verificationDoUpload(
        docMap: HashMap<String, String>,
        imageMap: HashMap<String, Uri>,
        progressListener: ProgressListener?
    ): Result<ResponseBody> = verificationHelper.verificationDoUpload(docMap, imageMap, progressListener)

    /**
     * The wallet info comes from the utils helper (userHelper), not from tradingAccountHelper.
     */
    override suspend fun walletInfo(): Result<WalletInfo> = userHelper.walletInfo()

    /**
     * wallet is nullable and forwarded as given, together with the account number and payment
     * code.
     */
    override suspend fun withdrawPaymentFields(accountNumber: Long, paymentCode: String, wallet: String?): Result<WithdrawPaymentFields> = withdrawHelper.withdrawPaymentFields(accountNumber, paymentCode, wallet)

    override suspend fun withdrawPayments(body: HashMap<String, Any>): Result<ArrayList<WithdrawPaymentsAnswer>> = withdrawHelper.withdrawPayments(body)

    /**
     * The same kind of fields map is used by doWithdraw above. Validation and the actual withdraw
     * are separate calls, and this class does not link one to the other.
     */
    override suspend fun withdrawValidate(fields: HashMap<String, Any>): Result<WithdrawValidationResult> = withdrawHelper.withdrawValidate(fields)

    /**
     * This is the Map-based depositCheckout overload. A call with a BaseDepositRequest never
     * reaches it, because overload choice uses the argument's static type.
     */
    override suspend fun depositCheckout(
        depositRequest: Map<String, Any?>,
        photo: MultipartBody.Part?
    ): Result<CheckoutAnswer> = depositHelper.depositCheckout(depositRequest, photo)

    /**
     * This is the Map-based doDeposit overload, forwarded to the deposit helper's matching
     * overload with the optional photo.
     */
    override suspend fun doDeposit(
        depositRequest: Map<String, Any?>,
        photo: MultipartBody.Part?
    ): Result<DoDepositAnswer> = depositHelper.doDeposit(depositRequest, photo)

    /**
     * This is the Map-based validateDeposit overload. It mirrors the BaseDepositRequest version,
     * so both request shapes reach validation through depositHelper.
     */
    override suspend fun validateDeposit(
        depositRequest: Map<String, Any?>,
        photo: MultipartBody.Part?
    ): Result<DepositValidateAnswer> = depositHelper.validateDeposit(depositRequest, photo)

}
