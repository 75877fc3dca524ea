/*
 * Gathers bank details, a payment date and an optional attached part for a deposit, then sends
 * them through the view model's API, either as a validation or as a real deposit. The setters fill
 * private fields that buildDepositParams reads at submit time, so they must be called before
 * submit. Coroutine work runs in the view model's context, so the collectors started at
 * construction last as long as it does. Construction also sets the bank name input, asks the
 * payment-proof view model about the resolved slug, and sends analytics when the transfer type
 * changes or payment details load.
 */
package app.payments.deposit

import androidx.lifecycle.viewModelScope
import app.deposit.details.DepositDetailsViewModel
import app.dialogs.PaymentProofRequiredViewModel
import app.di.DataManager
import app.di.FileStorageQualifier
import payments.CountryCode
import app.screen.UiEventHost
import app.ui.CameraImageFiles
import app.util.createMutableState
import com.lanrevex.App
import com.lanrevex.model.DepositDetailsPaymentAnswer
import com.lanrevex.model.DepositDetailsPaymentItem
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.deposits.DepositField
import com.lanrevex.model.user.getFullName
import okhttp3.MultipartBody
import app.analytics.events.AnalyticsEventFactory
import app.analytics.events.DepositTransferTypeChangedEvent
import app.analytics.events.InitiatedCheckoutEvent
import app.analytics.AnalyticsListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import app.resources2.ResourceIds2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * Holds its input state between the setter calls and submit; it does not persist anything, and an
 * instance reads the view model's payment answer and region codes only once, at construction.
 */
@Suppress("PropertyName")
class LocalNotifyUseCase(
    override val viewModel: DepositDetailsViewModel
) : UiEventHost, BanksUseCase {

    // DI
    val fileStorage: CameraImageFiles by inject(FileStorageQualifier)

    private val paymentRepository: DataManager by inject()

    private val navigator: AnalyticsListener by inject()

    private val bankInteractor: AnalyticsEventFactory by inject()

    //state
    val loading: MutableStateFlow<Boolean> = createMutableState(false)

    /**
     * Both API calls pass this part; whether it is null decides which call submit makes.
     */
    var selectedOption: MultipartBody.Part? = null
        private set

    /**
     * One mutable Calendar feeds both the on-screen date and the paymentDate parameter, so a
     * change here shows up in both.
     */
    val selectedDate = Calendar.getInstance()

    /**
     * Because this returns the view model's context, the launch calls in init are tied to the view
     * model rather than to this object.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModel.coroutineContext

    private var useComboBank: Boolean = false
    var bankSlug: String? = null
        private set
    private var bankCode: String? = null
    private var iban: String? = null
    private var bankIban: String? = null
    private var bankIfsc: String? = null
    private var bankAccount: String? = null

    /**
     * Calendar months are zero-based, so setSelectedDate(year, 0, 15) selects the 15th of January;
     * displayDate is refreshed right away in dd/MM/yyyy.
     */
    fun setSelectedDate(selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
        selectedDate[selectedYear, selectedMonth] = selectedDay
        this.displayDate.value = displayDateFormat.format(selectedDate.time)
    }

    private fun showLoading() {
        loading.value = true
    }

    fun setIban(iban: String?) {
        this.iban = iban
    }

    fun setBankIfsc(bankIfsc: String?) {
        this.bankIfsc = bankIfsc
    }

    fun setBankIban(bankIban: String?) {
        this.bankIban = bankIban
    }

    /**
     * The checkout-requested event is sent before either path runs, so it fires even when the
     * request later fails. Without an attached part this only validates; with one it creates the
     * deposit.
     */
    fun submit() {

        fetchBankOptions();

        if (selectedOption == null) validateDeposit()
        else doDeposit()
    }

    fun setBankCode(bankCode: String?) {
        this.bankCode = bankCode
    }

    fun setSelectedOption(option: MultipartBody.Part?) {
        this.selectedOption = option
    }

    fun setBankSlug(bankSlug: String?) {
        this.bankSlug = bankSlug
    }

    /**
     * Nothing is sent when there is no selected transfer type or it has no id.
     */
    private fun onTransferTypeChanged() {
        val type = viewModel.selectedTransferType.value

        type?.id?.let {
            navigator.onEvent(
                DepositTransferTypeChangedEvent(it)
            )
        }
    }


    /**
     * The factory gets a lambda rather than a slug, so resolveSlug runs whenever the factory calls
     * it.
     */
    fun observeSelectedBank() {
        navigator.onEvent(bankInteractor.bankSlugSelected { resolveSlug() })
    }

    // analytics
    fun fetchBankOptions() {
        navigator.onEvent(bankInteractor.depositCheckoutRequested(viewModel.dataManager.attributes))
    }

    /**
     * A missing currency is sent as an empty string rather than omitted.
     */
    private fun onDepositCreated(answer: DoDepositAnswer) {
        val type = InitiatedCheckoutEvent(
            depositRequestId = answer.depositRequestId.toString(),
            amountInt = viewModel.parseAmountInt().toString(),
            selectedCurrencyName = viewModel.selectedCurrency?.name ?: ""
        )

        navigator.onEvent(type)
    }

    /**
     * A null answer leaves transferTypes unchanged; otherwise it is replaced by the non-instant
     * types in item order, duplicates included.
     */
    private fun onPaymentDetailsLoaded(answer: DepositDetailsPaymentAnswer?) {
        answer?.let {
            filterNonInstant(answer.items)
                .map { it.transferType }
                .let { viewModel.transferTypes.value = it }
        }
    }

    // logic
    val indianRegion = CountryCode.IND.isEqualsToString(
        viewModel.paysystemCode
    ) ||
            CountryCode.IND_G_LB.isEqualsToString(viewModel.paysystemCode) ||
            CountryCode.IND_OCTA.isEqualsToString(viewModel.paysystemCode)
    /**
     * Like indianRegion, this is computed once at construction and does not follow later changes
     * to paysystemCode.
     */
    val eurRegion =
        CountryCode.EUR.isEqualsToString(viewModel.paysystemCode)

    /**
     * Exceptions from the call go to onError, and the finally block clears loadingFlag whether the
     * call succeeded or failed.
     */
    fun validateDeposit() {
        with(viewModel) {
            launchIO {
                try {
                    launchSafe { loadingFlag.value = true }
                    baseApi.validateDeposit(
                        buildDepositParams(),
                        selectedOption
                    )
                    // This sets loading, not loadingFlag: it has DepositNotifyView show the
                    // payment-proof reminder, whose answer clears it.
                    launchSafe { showLoading() }

                } catch (e: Exception) {
                    launchSafe { onError(e) }
                } finally {
                    launchSafe { loadingFlag.value = false }
                }
            }
        }
    }

    /**
     * getOrThrow turns a failed result into an exception, so onError handles network and API
     * failures alike; this catches Throwable, wider than validateDeposit.
     */
    override fun doDeposit() {
        with(viewModel) {
            launchIO {
                try {
                    launchSafe { loadingFlag.value = true }

                    val answer = baseApi.doDeposit(
                        buildDepositParams(),
                        selectedOption
                    ).getOrThrow()


                    onDepositCreated(answer)

                    // The result is emitted from viewModelScope, after the analytics event, so
                    // collectors see it only once the deposit exists.
                    viewModel.viewModelScope.launch {
                        depositResults.emit(answer)
                    }

                }
                catch (e: Throwable) {
                    launchSafe { onError(e) }

                } finally {
                    launchSafe { loadingFlag.value = false }
                }
            }
        }
    }

    private fun filterNonInstant(list: List<DepositDetailsPaymentItem>) =
        list.filter { !it.transferType.isInstant() }

    /**
     * In the combo branch the !! throws if the combo options, the local bank payment or its slug
     * is null.
     */
    private fun resolveSlug() = if (useComboBank)
        viewModel.depositPaymentsAnswer.comboBankOptions?.localBankPayment?.slug!!
    else
        viewModel.depositPaymentsAnswer.slug

    /**
     * Null values such as an unset iban or missing currency are left out of the map.
     */
    fun buildDepositParams(): HashMap<String, Any?> {
        // paymentDate is always present in yyyy-MM-dd form; any other entry whose value is null,
        // such as an unset bankIfsc or a null bonusSlug, is removed so its key is absent.
        return with(viewModel) {

            hashMapOf<String, Any?>(
                "amount" to parseAmountInt(),
                "currency" to selectedCurrency?.name,
                "tradingAccountNumber" to tradingAccount?.accountNumber,
                "transferType" to selectedTransferType.value?.id,

                "bankAccount" to bankAccount,

                "clientBank" to bankNameFlow.value,
                "billingAddress" to viewModel.billingAddress,
                "paysystemCode" to paysystemCode,
                "iban" to iban,
                "bankIban" to bankIban,
                "bankIfsc" to bankIfsc,
                "paymentDate" to apiDateFormat.format(selectedDate.time),

                "beneficiaryBank" to viewModel.bankName,
                "bonusSlug" to viewModel.bonusSlug
            ).apply { entries.removeAll { it.value == null } }
        }

    }


    fun setBankAccount(bankAccount: String?) {
        this.bankAccount = bankAccount
    }

    val fieldIndexes = mutableMapOf<String, List<Int>>()
    val depositFields: List<DepositField>? =
        viewModel.depositPaymentsAnswer.settings?.fields
    val fullName: String? = viewModel.dataManager.cachedUserProfile?.getFullName()

    /**
     * Only ids 105 and 1 give true; a missing transfer type or id gives false.
     */
    fun isSpecialTransferType(): Boolean {
        val id = viewModel.selectedTransferType.value?.id
        return id == 105 || id == 1
    }


    /**
     * Both formats use an English locale, so digits and separators don't vary with the device
     * language.
     */
    private val displayDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    private val apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    /**
     * Starts as the formatted construction-time date, because selectedDate begins at the current
     * time.
     */
    val displayDate = MutableStateFlow(
        displayDateFormat.format(selectedDate.time)
    )

    val loader: PaymentProofRequiredViewModel by inject()

    /**
     * This runs after every property above is initialised, so resolveSlug, the date formats and
     * the injected loader are ready. The proof check and the bank-selected event both use the slug
     * resolved at this point.
     */
    init {
        viewModel.bankNameInput.value = App.instance().getString(ResourceIds2.resId2131951618)
        loader.checkPaymentProofRequired(resolveSlug())

        observeSelectedBank();

        // Each emission of the selected transfer type sends a transfer-type analytics event.
        launch {
            viewModel.selectedTransferType.collect {
                onTransferTypeChanged()
            }
        }

        // Each payment-details result replaces the offered transfer types with its non-instant
        // ones.
        launch {
            viewModel.depositDetailsResult.collect {
                onPaymentDetailsLoaded(it)
            }
        }
    }


}
