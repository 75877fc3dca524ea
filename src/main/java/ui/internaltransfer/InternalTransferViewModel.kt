/*
 * Holds the state of an internal transfer screen: it loads sender and receiver accounts, tracks
 * the chosen sender, receiver and amount, converts the amount by exchange rates and sends
 * validation requests. accountsLoader's transform drops senders with no balance, picks a sender,
 * removes it from the receivers and reports empty lists through emptyAccountsEvent, while its
 * success handler caches both lists in private fields that selectSender reads. Until loadAccounts
 * has produced a model, selectSender can seed one holding only the chosen sender, with no
 * receivers or rates. validateTransfer and the conversion in onAmountChanged both need a sender
 * and a receiver chosen first.
 */
package ui.internaltransfer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.ScopedViewModel
import app.core.InstanceHolder
import app.mapper.CancelBonusListMapper
import app.mapper.IdentityMapper
import app.model.CancelBonus
import app.ui.SingleLiveEvent
import app.ui.ViewModelAction
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccount
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccounts
import com.lanrevex.domain.internaltransfer.model.ValidateInternalTransferParams
import com.lanrevex.model.CancelBonusModel
import internaltransfer.InternalTransferAccountsUseCase
import internaltransfer.ValidateInternalTransferUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import kotlin.math.roundToLong

class InternalTransferViewModel(
    internalTransferAccountsUseCase: InternalTransferAccountsUseCase,
    validateInternalTransferUseCase: ValidateInternalTransferUseCase,
    internalTransferMapper: CancelBonusListMapper
) : ScopedViewModel(), KoinComponent {

    companion object

    val accountsLoader: ViewModelAction<InstanceHolder, InternalTransferAccounts, InternalTransferAccounts> =
        ViewModelAction(internalTransferAccountsUseCase, IdentityMapper())
            .apply {
                setOnSuccess {
                    receiverAccounts = it.receiverAccounts
                    senderAccounts = it.senderAccounts
                }
                setTransform { accounts ->
                    var result = accounts

                    // Filtering only happens when both lists are non-empty; otherwise the lists
                    // pass through unchanged and only the empty-list checks below apply.
                    if (accounts.senderAccounts.isNotEmpty() && accounts.receiverAccounts.isNotEmpty()) {
                        val senderAccounts = accounts.senderAccounts.filter { it.balanceInCents > 0 }
                        // Receivers are filtered against the sender that ends up selected below.
                        val selected = selectedSenderSource.value?.let { cur -> senderAccounts.find { it.accountNumber == cur.accountNumber } }
                            ?: senderAccounts.firstOrNull() ?: selectedSenderSource.value
                        // Example: senders A with 500 cents and B with 0, nothing selected yet:
                        // senders become [A], A is selected and A is removed from the receivers.
                        val receiverAccounts = accounts.receiverAccounts.filter { it.accountNumber != selected?.accountNumber }

                        if (senderAccounts.isNotEmpty()) {
                            // keep the current sender selected if it is still available, otherwise take the first one
                            val current = selectedSenderSource.value
                            // The index falls back to 0 both when nothing is selected yet and when
                            // the selected sender has left the filtered list.
                            val index = if (current == null) 0 else {
                                val name = current.accountNumber
                                val i = senderAccounts.indexOfFirst { it.accountNumber == name }
                                if (i == -1) 0 else i
                            }
                            // postValue delivers the selection later on the main thread, so
                            // observers of selectedSender see it after the transform has returned.
                            selectedSenderSource.postValue(senderAccounts[index])
                        }
                        result = accounts.copy(senderAccounts = senderAccounts, receiverAccounts = receiverAccounts)
                    }

                    // 0 means no sender with a positive balance and 1 means no receiver is left;
                    // when both lists are empty only 0 is sent.
                    if (result.senderAccounts.isEmpty()) {
                        emptyAccountsEvent.postValue(0)
                    } else if (result.receiverAccounts.isEmpty()) {
                        emptyAccountsEvent.postValue(1)
                    }

                    return@setTransform result
                }

            }

    /**
     * Validation results come back as List<CancelBonus> and are mapped to List<CancelBonusModel>
     * by the injected mapper.
     */
    val validationLoader: ViewModelAction<ValidateInternalTransferParams, List<CancelBonus>, List<CancelBonusModel>> =
        ViewModelAction(validateInternalTransferUseCase, internalTransferMapper)


    /**
     * Filled by accountsLoader's success handler; selectSender takes its receiver candidates from
     * receiverAccounts.
     */
    private var senderAccounts: List<InternalTransferAccount> = emptyList()
    private var receiverAccounts: List<InternalTransferAccount> = emptyList()

    /**
     * Private mutable sources, exposed read-only through the LiveData getters below.
     */
    private val selectedSenderSource = MutableLiveData<InternalTransferAccount>()
    private val selectedReceiverSource = MutableLiveData<InternalTransferAccount>()

    private val convertedAmountSource = MutableLiveData<Double>()
    private val amountSource = MutableLiveData<Double>()


    val successEvent = SingleLiveEvent<Unit>()
    val emptyAccountsEvent = SingleLiveEvent<Int>()
    /** Fired by the transfer button; the screen validates on it until validation answers. */
    val confirmTransferEvent = SingleLiveEvent<Unit>()
    /** The transfer's result code, 0 for success. */
    val transferResult = SingleLiveEvent<Int>()

    val selectedSender: LiveData<InternalTransferAccount>
        get() = selectedSenderSource

    val selectedReceiver: LiveData<InternalTransferAccount>
        get() = selectedReceiverSource

    val convertedAmount: LiveData<Double>
        get() = convertedAmountSource

    val amount: LiveData<Double>
        get() = amountSource

    fun selectSender(account: InternalTransferAccount) {
        // Set with .value rather than postValue, so selectedSender updates at once;
        // MutableLiveData.setValue must be called on the main thread.
        selectedSenderSource.value = account

        // no accounts loaded yet: use the selected sender alone
        if (accountsLoader.model == null) {
            // A sender with a zero balance seeds no model, so the model stays null and the rest of
            // the method does nothing.
            if (account.balanceInCents > 0) {
                senderAccounts = listOf(account)
                accountsLoader.postModel(
                    InternalTransferAccounts(
                        senderAccounts = listOf(account),
                        receiverAccounts = emptyList(),
                        rates = emptyList()
                    )
                )
            }
        }

        val accounts = accountsLoader.model

        accounts?.apply {
            // Example: choosing account X removes X from the cached receivers and keeps only
            // senders with a positive balance, then replaces the loader's model.
            val receiverAccounts = this@InternalTransferViewModel.receiverAccounts.filter { it.accountNumber != account.accountNumber }
            val senderAccounts = accounts.senderAccounts.filter { it.balanceInCents > 0 }
            val updated = accounts.copy(senderAccounts = senderAccounts, receiverAccounts = receiverAccounts)
            accountsLoader.setModel(updated)

            // A receiver equal to the new sender is cleared, so the same account is never both
            // sender and receiver.
            if (selectedReceiverSource.value != null) {
                selectedReceiverSource.value?.let {
                    if (it.accountNumber == account.accountNumber) {
                        selectedReceiverSource.postValue(null)
                    }
                }
            }
        }
    }

    fun validateTransfer(pinCode: String) {
        // Returns silently unless both accounts are chosen and an amount is entered.
        if (selectedSenderSource.value == null || selectedReceiverSource.value == null || amount.value == null) {
            return
        }

        // The params are built inside the coroutine from the current LiveData values; the !!
        // operators rely on the null check above.
        launch {
            val params = ValidateInternalTransferParams(
                addressFrom = selectedSenderSource.value!!.address,
                addressTo = selectedReceiverSource.value!!.address,
                amountInCents = (amount.value!! * 100).roundToLong(),
                pinCode = pinCode
            )
            validationLoader.execute(params)
        }
    }

    fun onAmountChanged(amount: Double) {
        val sender = selectedSenderSource.value
        val receiver = selectedReceiverSource.value
        // The amount is stored even when no accounts are chosen, but conversion needs both a
        // sender and a receiver.
        amountSource.value = amount
        if (sender != null && receiver != null) {
            val accounts = accountsLoader.model
            val rates = accounts?.rates

            rates?.let {
                // The rate name joins the sender's and receiver's currency names, e.g. "USD" and
                // "EUR" give "USDEUR"; without a model nothing is posted, and with no matching
                // rate the amount is posted unconverted.
                val currencyRate = sender.currency.realName + receiver.currency.realName
                val rate = it.find { rate -> rate.name == currencyRate }

                rate?.let { rate ->
                    convertedAmountSource.postValue(amount * rate.amount)
                } ?: run {
                    convertedAmountSource.postValue(amount)
                }
            }
        }
    }

    fun loadAccounts() {
        launch {
            // InstanceHolder itself is the use case's input; the transform and success handler set
            // up above process the result.
            accountsLoader.execute(InstanceHolder)
        }
    }

    fun selectReceiver(account: InternalTransferAccount) {
        // The receiver is not checked against the sender here; only selectSender clears a receiver
        // that matches.
        selectedReceiverSource.value = account
    }

}
