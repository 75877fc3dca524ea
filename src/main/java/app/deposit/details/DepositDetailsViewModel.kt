/*
 * Holds the state of a deposit-details form for one payment system and drives its requests. When
 * it is built, it picks one BanksUseCase from the payment answer's flags. It also starts two
 * collectors. A non-empty bankNameFlow value is stored in bankName and triggers
 * requestBankDetails, which emits to depositDetailsResult. The second collector reads that result
 * to update paymentProofUrl. Changes to the amount text are rendered into the description, summary
 * and minimum-amount hint, all through selectedCurrency. Analytics events are sent for the amount
 * and the transfer type.
 */
package app.deposit.details

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.activity.result.ActivityResult
import app.analytics.AnalyticsListener
import app.analytics.events.DepositAmountChangedEvent
import app.analytics.events.DepositTransferTypeChangedEvent
import app.deposit3.PromoBonusHolder
import app.di.DataManager
import app.payments.deposit.BanksUseCase
import app.payments.deposit.CombinedBanksUseCase
import app.payments.deposit.IndiaCashBanksUseCase
import app.payments.deposit.InstantBanksUseCase
import app.payments.deposit.InstantWithInstructionBanksUseCase
import app.payments.deposit.LocalBanksUseCase
import app.payments.deposit.NewFlowLocalBanksUseCase
import app.promo2.TryPromoCodeUseCase
import app.resources2.ResourceIds2
import app.screen.BaseScreen
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.TransactionType
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.CheckoutAnswer
import com.lanrevex.model.DepositDetailsPaymentAnswer
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.ListPromoBonusesAnswer
import com.lanrevex.model.TransferTypesItem
import com.lanrevex.network.api.models.agreements.DepositAgreement
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import promo.bonuses.PromoBonusItem

open class DepositDetailsViewModel(
    val depositPaymentsAnswer: DepositPaymentsAnswer,
    val paymentType: TransactionType,
    val availablePromoBonuses: ListPromoBonusesAnswer,
    val dataManager: DataManager,
    val baseApi: ApiHelper
) : BaseScreen() {

    val eventDispatcher: AnalyticsListener by inject()

    val tradingAccount: TradingAccount? = dataManager.tradingAccount

    val amount = createMutableState("")
    val summaryText = createMutableState("")
    val amountDescription = createMutableState("")
    val currencies: ArrayList<CurrencyItemResponse>? =
        depositPaymentsAnswer.currencies
    val selectedCurrencyIndex = createMutableState(0)
    /**
     * Returns null when currencies is null; otherwise selectedCurrencyIndex must lie inside the
     * list, because get throws for an index out of range, including index 0 on an empty list.
     */
    val selectedCurrency: CurrencyItemResponse?
        get() = currencies?.get(selectedCurrencyIndex.value)

    val depositResults = createSingleEventChannel<DoDepositAnswer>()
    val depositSuccessEvents = createSingleEventChannel<DoDepositAnswer>()
    val depositFailedEvents = createSingleEventChannel<DoDepositAnswer>()
    /**
     * The starting hint comes from the first currency; updateMinAmountHint later replaces it with
     * a labelled hint for the selected currency.
     */
    val minAmountHint = createMutableState(
        SpannedString(" ${currencies?.firstOrNull()?.sign}" + "${currencies?.firstOrNull()?.minAmount}")
    )

    val depositDetailsResult = createSingleEventChannel<DepositDetailsPaymentAnswer>()

    /** The title of the bank-options view now shown; the views set it when they open. */
    val screenTitle = createMutableState("")

    val bankNameFlow = createMutableState("")
    var bankName = ""

    val transferTypes =
        createMutableState<List<TransferTypesItem>>(depositPaymentsAnswer.transferTypes.orEmpty())
    /**
     * Starts on the first transfer type, or null when the answer has none.
     */
    val selectedTransferType =
        createMutableState<TransferTypesItem?>(transferTypes.value.firstOrNull())

    val closeEvents = createSingleEventChannel<Unit>()
    val intentEvents = createSingleEventChannel<Intent>()
    val externalIntents = createSingleEventChannel<Intent>()
    val checkoutEvents = createSingleEventChannel<CheckoutAnswer>()
    var paymentProofUrl = ""

    val bankNameInput: MutableStateFlow<String> = createMutableState("")

    val isLocal = depositPaymentsAnswer.isLocal

    val needShowNotificationFlag = createMutableState(false)
    val depositAgreements = createMutableState<List<DepositAgreement>?>(null)
    val paymentProofEvents: MutableSharedFlow<Pair<Uri, Uri>> = createSingleEventChannel()

    /**
     * A copy of the answer's banks, or an empty list when the answer has none.
     */
    var bankNames: List<String> = depositPaymentsAnswer.banks?.toList() ?: emptyList()
    protected val hasBankSelection = createMutableState(false)
    var needShowNotification = depositPaymentsAnswer.userData.needShowNotification

    /**
     * Built on first access; promoController shares this same list and gets onPromoBonusesReload
     * as its reload callback.
     */
    val promoBonusItems: ArrayList<PromoBonusItem> by lazy { availablePromoBonuses.createListItems() }
    private val depositProvider: TryPromoCodeUseCase by inject()
    val promoController by lazy {
        PromoBonusHolder(depositProvider, promoBonusItems, ::onPromoBonusesReload)
    }

    var paysystemCode = depositPaymentsAnswer.code

    // Falls back to the trading account number or the wallet currency when no billing address is stored
    val billingAddress: String = (dataManager.attributes[BILLING_ADDRESS_KEY] as? String)
        ?.takeIf { it.isNotEmpty() }
        ?: tradingAccount?.let { "account:${it.accountNumber()}" }
        ?: "wallet:${dataManager.walletInfo?.currency?.name}"

    val loadingFlag = createMutableState(false)

    /**
     * The first matching flag wins. For example, an answer that is both instant and combined gets
     * InstantBanksUseCase. Because this property is declared after the fields above, they are
     * already set when the handler receives this.
     */
    var paymentHandler: BanksUseCase = when {
        depositPaymentsAnswer.isInstant() -> InstantBanksUseCase(this)
        depositPaymentsAnswer.isCombinedBanks() -> CombinedBanksUseCase(this)
        depositPaymentsAnswer.isIndiaCash() -> IndiaCashBanksUseCase(this)
        depositPaymentsAnswer.isInstantWithInstruction() -> InstantWithInstructionBanksUseCase(
            this
        )

        depositPaymentsAnswer.isNewFlowLocalBank() -> NewFlowLocalBanksUseCase(this)
        else -> LocalBanksUseCase(this)
    }

    init {
        launch {
            // Empty names are skipped, so the initial "" sends no request. As a StateFlow, it does
            // not re-emit a value equal to the current one, so setting the same bank twice
            // requests once.
            bankNameFlow.collect { bankName ->
                if (bankName.isNotEmpty()) {
                    // Stored in the field because requestBankDetails reads bankName rather than
                    // taking a parameter.
                    this@DepositDetailsViewModel.bankName = bankName
                    requestBankDetails()
                }
            }
        }

        launch {
            depositDetailsResult.collect { answer ->
                if (answer != null) {
                    // A null or empty example URL keeps the earlier value instead of clearing it.
                    paymentProofUrl = answer
                        .paymentProofExampleUrl
                        ?.takeIf { it.isNotEmpty() }
                        ?: paymentProofUrl
                }
            }
        }
    }

    /**
     * The minimum-amount hint depends only on the currency, so only refreshAll updates it.
     */
    fun onAmountChanged() {
        updateAmountDescription()
        updateSummaryText()
    }

    fun refreshAll() {
        updateAmountDescription()
        updateMinAmountHint()
        updateSummaryText()
    }

    fun onError(throwable: Throwable) {
        errorChannel.tryEmit(throwable)
    }

    fun trySubmitDocumentsAgreementsAsync(onSuccess: suspend () -> Unit) {
        launch {
            onSuccess()
        }
    }

    fun clearState() {
    }

    /**
     * A screen opened for a result (the bank's app, or the photo picker) has returned; its data,
     * such as a picked photo, goes to externalIntents.
     */
    suspend fun onDepositSuccess(result: ActivityResult) {
        result.data?.let { externalIntents.emit(it) }
    }

    fun postDepositAnswer(answer: DoDepositAnswer) {
        depositSuccessEvents.tryEmit(answer)
    }

    /**
     * For example, "10" with rate 1.5 gives "15.00". Empty or non-numeric text, or a null rate,
     * gives "0.0". The format follows the default locale, so the decimal separator may be a comma.
     */
    fun String.convertAmount(
        rate: Double?
    ): String {
        return if (this.isNotEmpty() && rate != null && this.toFloatOrNull() != null) {
            "%.2f".format(this.toFloat() * rate)
        } else {
            "0.0"
        }
    }

    @SuppressLint("CheckResult")
    private fun onPromoBonusesReload(action: (ListPromoBonusesAnswer) -> Unit) {
        // On success, the freshly listed bonuses are passed to the holder's action; a failure goes
        // to errorChannel instead.
        launchIO {
            baseApi.listPromoBonuses()
                .onSuccess(action)
                .onFailure { errorChannel.tryEmit(it) }
        }
    }

    fun canProceed(): Boolean {
        return true
    }

    /**
     * Joins the account's currency symbol (or the wallet's sign) with the converted amount. For
     * example, "$", "10" and rate 2 give "$20.00".
     */
    val currencySymbol
        get() = (tradingAccount?.currencySymbolByName
            ?: dataManager.walletInfo?.currency?.sign) + amount.value.convertAmount(selectedCurrency?.rate)

    fun parseAmount(): Number {
        // Binpay amounts keep decimals ("12.5" gives 12.5). Other systems need a whole number, so
        // "12.5" gives 0, and so does an empty field.
        return if (depositPaymentsAnswer.isBinpay) {
            amount.value.toDoubleOrNull() ?: 0
        } else {
            if (amount.value.isNotEmpty()) amount.value.toIntOrNull() ?: 0 else 0
        }
    }

    @SuppressLint("CheckResult")
    fun requestBankDetails() {
        launchIO {
            try {
                // The flag is set inside try so that finally clears it on success, failure or
                // cancellation alike.
                loadingFlag.value = true
                // getOrThrow turns a failed result into an exception, so the catch below handles
                // it.
                val answer = baseApi.depositBankDetails(
                    hashMapOf(
                        "billingAddress" to billingAddress,
                        "paysystemCode" to paysystemCode,
                        "bankName" to bankName
                    )
                ).getOrThrow()
                // The collector started in init picks this up to refresh paymentProofUrl.
                depositDetailsResult.emit(answer)
            } catch (e: Throwable) {
                // Cancellation is rethrown so that the coroutine stops, instead of the
                // cancellation being reported as an error.
                if (e is CancellationException) throw e
                onError(e)
            } finally {
                loadingFlag.value = false
            }
        }
    }

    fun requestDeposit() {
        // Only the analytics event is sent here, with the amount from parseAmount and the current
        // paysystemCode.
        eventDispatcher.onEvent(DepositAmountChangedEvent(parseAmount(), paysystemCode))
    }

    fun parseAmountInt(): Int {
        // Unlike the Binpay branch of parseAmount, this treats "12.5" as 0.
        return amount.value.toIntOrNull() ?: 0
    }

    fun submitTransferType() {
        if (transferTypes.value.isNotEmpty()) {
            // Sends -1 when no type is selected; when the list is empty, no event is sent at all.
            val id = selectedTransferType.value?.id ?: -1
            eventDispatcher.onEvent(DepositTransferTypeChangedEvent(id))
        }
    }

    fun initTransferTypes(types: List<TransferTypesItem>) {
        // Replacing the list also resets the selection to its first item, or to null when the list
        // is empty.
        transferTypes.value = types
        selectedTransferType.value = types.firstOrNull()
    }

    fun updateAmountDescription() {
        // For example, "100" with currency name "USD" gives "100 USD". Blank input such as "  "
        // clears the description.
        amountDescription.value = if (amount.value.isNotBlank()) {
            amount.value + " ${selectedCurrency?.name}"
        } else {
            ""
        }
    }

    fun updateSummaryText() {
        // For example, an amount of "10" at rate 1 gives the wish-to-deposit text, then "10.00",
        // then the fixed-rate text only for fixed-rate accounts, then the account currency if
        // present.
        summaryText.value = buildString {
            append(getString(ResourceIds2.string_you_wish_to_deposit))
            append(" ").append(amount.value.convertAmount(selectedCurrency?.rate))
            if (tradingAccount?.isFixedRate == true) {
                append(" ").append(getString(ResourceIds2.string_at_fixed_rate))
            }
            tradingAccount?.accountCurrency()?.let { append(" ").append(it) }
        }
    }

    fun updateMinAmountHint() {
        minAmountHint.value = SpannedString(SpannableStringBuilder().apply {
            append(getString(ResourceIds2.min_amount_deposit)).append(" ")
            // Uses the selected currency rather than the first currency, which the initial hint
            // uses.
            append("${selectedCurrency?.sign}${selectedCurrency?.minAmount}")
        })
    }

    /**
     * The raw attribute value, untyped, or null when the key is absent.
     */
    val bonusSlug: Any?
        get() = dataManager.attributes["bonusSlug"]

    companion object {
        private const val BILLING_ADDRESS_KEY = "billingAddress"
    }
}
