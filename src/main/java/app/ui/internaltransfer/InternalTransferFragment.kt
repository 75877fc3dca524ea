/*
 * Runs a screen that moves funds between a user's own accounts, with sender and receiver
 * dropdowns, an amount field kept prefixed by the sender's currency symbol and capped at its
 * balance, a PIN field and a read-only converted amount. The factory methods place a wallet or
 * trading account in the arguments, scaled by 100. onViewCreated wires the listeners, starts
 * observing the view model, preselects that account as sender when its balance is positive, and
 * loads the account lists. The listeners and the observers read the same view model values,
 * selectedSender and selectedReceiver. A Transfer click fires confirmTransferEvent, which triggers
 * validation with the PIN. A validation answer opens the cancel-bonuses step with a
 * TransferConfirmation, and transferResult ends in a dialog that goes back.
 */
package ui.internaltransfer

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.lifecycle.Observer
import app.base.BaseFragment
import com.lanrevex.R
import com.lanrevex.databinding.FragmentInternalTransferBinding
import com.lanrevex.domain.internaltransfer.model.Currency
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccount
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccounts
import com.lanrevex.model.WalletInfo
import com.lanrevex.network.api.models.trading_account.TradingAccount
import app.dialogs.AlertDialogBuilder
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.transfer.model.TransferConfirmation
import util.BaseTextWatcher as SimpleTextWatcher
import app.util2.formatAmount
import app.util2.getCurrencySymbol
import app.util2.getInputText
import app.util2.getTrimmedText
import app.util2.UiUtils.hideKeyboard
import app.util2.setInputError
import app.util2.setTextKeepCursor

class InternalTransferFragment : BaseFragment() {

    companion object {
        /**
         * The wallet amount string is parsed and multiplied by 100 because onViewCreated reads it
         * back as balanceInCents. For example, "12.5" becomes "1250.0", and a null or unparsable
         * amount becomes "0.0".
         */
        fun newInstanceFromWallet(walletInfo: WalletInfo): InternalTransferFragment {
            val fragment = InternalTransferFragment()
            val bundle = Bundle()
            val convertedWallet = walletInfo.copy(
                amount = (walletInfo.amount?.toDoubleOrNull()?.times(100.0) ?: 0.0).toString()
            )
            bundle.putParcelable("wallet", convertedWallet)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * A null account leaves the bundle empty, so onViewCreated preselects no sender. Otherwise
         * the balance is scaled by 100 into the cents unit that balanceInCents is divided back
         * from.
         */
        fun newInstanceFromAccount(tradingAccount: TradingAccount?): InternalTransferFragment {
            val fragment = InternalTransferFragment()
            val bundle = Bundle()
            if (tradingAccount != null) {
                bundle.putSerializable(
                    "account",
                    tradingAccount.copy(balance = tradingAccount.balance * 100)
                )
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel: InternalTransferViewModel by viewModel()

    /**
     * The position indexes senderAccounts directly, because bindView builds the dropdown labels
     * from that same list in the same order. The conversion is recomputed only when an amount is
     * already typed, and an unparsable amount is sent as 0.0.
     */
    private fun onSenderAccountSelected(
        internalTransferAccounts: InternalTransferAccounts,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val senderAccount = internalTransferAccounts.senderAccounts[position]
        viewModel.selectSender(senderAccount)

        if (getAmount().isBlank()) {
            return
        }
        viewModel.onAmountChanged(getAmount().toDoubleOrNull() ?: 0.0)
    }

    private fun onReceiverAccountSelected(
        internalTransferAccounts: InternalTransferAccounts,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The position indexes receiverAccounts, matching the label order that bindView gave the
        // receiver dropdown.
        val receiverAccount = internalTransferAccounts.receiverAccounts[position]
        viewModel.selectReceiver(receiverAccount)

        if (getAmount().isBlank()) {
            return
        }
        viewModel.onAmountChanged(getAmount().toDoubleOrNull() ?: 0.0)
    }

    /**
     * Runs through confirmObserver whenever confirmTransferEvent fires, including the null value
     * sent by clear(). It passes the PIN text untrimmed.
     */
    private fun onAmountConfirmed(unit: Unit?) {
        viewModel.validateTransfer(binding.editTextPinCode.text.toString())
    }

    private fun onInfoClicked(view: View) {
        // Returns without a dialog when the fragment has no context. The single Close button does
        // nothing beyond closing the dialog.
        val ctx = context ?: return
        AlertDialogBuilder()
            .setTitle(getString(R.string.message_cancel_transfer))
            .setBody(getString(R.string.message_cancel_converting))
            .addButton(AlertDialogBuilder.DialogButton(R.string.label_close, { }, R.color.accent))
            .show(ctx)
    }

    private fun onAmountFocusChanged(
        binding: FragmentInternalTransferBinding,
        view: View,
        hasFocus: Boolean
    ) {
        // On gaining focus, an empty field is prefilled with the sender's symbol and a space, but
        // only once a receiver is chosen.
        if (hasFocus) {
            if (binding.editTextAmount.getTrimmedText().isBlank() && viewModel.selectedReceiver.value != null) {
                val senderAccount = viewModel.selectedSender.value
                val currency: Currency? = senderAccount?.let { acc ->
                    acc.currency
                }
                val symbol = currency?.getCurrencySymbol()

                binding.editTextAmount.setTextKeepCursor("$symbol ")
            }
        } else {
            // On losing focus, the field is kept only if getAmount, with its dots removed, is all
            // digits. For example, "€ 12.5" gives "125" and stays, while a field holding only "€ "
            // gives "" and is cleared.
            if (!getAmount().replace(".", "").matches(Regex("^\\d+(\\.\\d+)?$"))) {
                binding.editTextAmount.setText("")
            }
        }
    }

    private fun onTransferClicked(binding: FragmentInternalTransferBinding, view: View) {
        // Every guard returns silently without an error message.
        if (binding.tlConversedAmount.getInputText().isBlank())
            return
        if (binding.editTextPinCode.getTrimmedText().isBlank())
            return
        // The amount is the token after the first space, that is after the symbol prefix. For
        // example, "€ 12,5" splits into "€" and "12,5", which parses as 12.5.
        val amount = binding.editTextAmount.getTrimmedText().split(" ")[1].replace(",", ".").toDoubleOrNull()
        if (amount == null)
            return
        if (amount <= 0.0)
            return

        // clear() fires the confirmation event, which reaches onAmountConfirmed and starts
        // validateTransfer.
        viewModel.confirmTransferEvent.clear()
    }

    private fun onContainerClicked(view: View) {
        hideKeyboard(activity)
    }

    /**
     * Called by accountsLoader with each loaded model.
     */
    private fun bindView(internalTransferAccounts: InternalTransferAccounts) {
        (binding.inputLayoutSender.editText as? AutoCompleteTextView)?.let { v ->
            val labels = buildAccountLabels(internalTransferAccounts.senderAccounts)
            val adapter = ArrayAdapter(v.context, R.layout.list_dropdown_item_layout, labels)
            v.setAdapter(adapter)
            // The first sender label is filled in only when the field is empty, so text already
            // shown is not overwritten. This sets text only and does not call selectSender.
            if (v.text.isNullOrEmpty()) {
                if (internalTransferAccounts.senderAccounts.isNotEmpty()) {
                    v.setText(labels.first(), false)
                }
            }

            v.setOnItemClickListener { parent, view, position, id ->
                onSenderAccountSelected(internalTransferAccounts, parent, view, position, id)
            }
        }

        (binding.inputLayoutReceiver.editText as? AutoCompleteTextView)?.let { v ->
            val labels = buildAccountLabels(internalTransferAccounts.receiverAccounts)
            val adapter = ArrayAdapter(v.context, R.layout.list_dropdown_item_layout, labels)
            v.setAdapter(adapter)
            // The receiver field gets no default text, so a receiver exists only after the user
            // picks one.
            v.setOnItemClickListener { parent, view, position, id ->
                onReceiverAccountSelected(internalTransferAccounts, parent, view, position, id)
            }
        }
    }

    /**
     * Drives buttonTransfer.isEnabled. All four conditions must hold. For example, "€ 0" gives an
     * amount of 0.0 and so disables the button.
     */
    private fun isFormValid(): Boolean {
        return viewModel.selectedSender.value != null
                && viewModel.selectedReceiver.value != null
                && (getAmount().toDoubleOrNull() ?: 0.0) > 0.0
                && !binding.editTextPinCode.getTrimmedText().isBlank()
    }

    /**
     * Balances are shown in major units by dividing the cents by 100, so a balanceInCents of
     * 1250.0 is shown as 12.5 before formatting.
     */
    private fun buildAccountLabels(accounts: List<InternalTransferAccount>): List<String> {
        return accounts.map { account ->
            when (account.type) {
                InternalTransferAccount.Type.TRADING_ACCOUNT -> {
                    getString(
                        R.string.format_account,
                        account.platform!!.shortLabel.uppercase(Locale.getDefault()),
                        account.accountNumber,
                        account.currency.getCurrencySymbol() + (account.balanceInCents / 100).formatAmount()
                    )
                }

                else -> {
                    getString(
                        R.string.label_wallet_balance,
                        account.currency.getCurrencySymbol() + (account.balanceInCents / 100).formatAmount()
                    )
                }
            }
        }
    }

    /**
     * Builds its result from the view model's current values, and each `!!` throws if the amount,
     * the converted amount, the sender or the receiver is unset. It is reached only from the
     * validation observer, after a Transfer click on this view.
     */
    private fun buildConfirmationModel(): TransferConfirmation {
        val v = viewModel
        return TransferConfirmation(
            v.amount.value!!,
            v.selectedSender.value!!.currency.getCurrencySymbol(),
            v.convertedAmount.value!!,
            v.selectedReceiver.value!!.currency.getCurrencySymbol(),
            if (v.selectedSender.value!!.type == InternalTransferAccount.Type.TRADING_ACCOUNT)
                getString(R.string.label_trading_account) + " " + v.selectedSender.value!!.accountNumber
            else
                getString(R.string.label_wallet),
            if (v.selectedReceiver.value!!.type == InternalTransferAccount.Type.TRADING_ACCOUNT)
                getString(R.string.label_trading_account) + " " + v.selectedReceiver.value!!.accountNumber
            else
                getString(R.string.label_wallet),
            binding.inputLayoutPinCode.getInputText(),
            v.selectedSender.value!!.address,
            v.selectedReceiver.value!!.address,
        )
    }

    private fun getAmount(): String {
        // Commas are turned into dots, as in onTransferClicked, and then only digits and dots are
        // kept, so "€ 12,5" becomes "12.5".
        return binding.editTextAmount.getTrimmedText().replace(",", ".").replace(Regex("[^\\d.]"), "").trim()
    }

    /**
     * Stored in the base class's viewBinding. onCreateView assigns it, and the getter's cast fails
     * before that happens.
     */
    private var binding: FragmentInternalTransferBinding
        get() = viewBinding as FragmentInternalTransferBinding
        set(value) {
            viewBinding = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the fragment framework attaches the returned root
        // itself.
        binding = FragmentInternalTransferBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar?.apply {
            setDefaultVisible()
            setTitle(getString(R.string.title_transfer_funds))
            setOutlineEnabled(true)
            setNavigationMode(true)
        }

        binding.apply {
            buttonInfo.setOnClickListener(::onInfoClicked)

            editTextAmount.setOnFocusChangeListener { view, hasFocus ->
                onAmountFocusChanged(binding, view, hasFocus)
            }

            // Keeps the sender currency symbol in front of the typed amount and caps it at the balance
            editTextAmount.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // Every edit, including the programmatic rewrites below, re-evaluates the
                    // button and clears any amount error.
                    binding.buttonTransfer.isEnabled = isFormValid()
                    binding.inputLayoutAmount.setInputError(null)

                    val strText = s.toString()
                    val currency = viewModel.selectedSender.value?.currency

                    // Rewrites happen only while the field is focused and a sender currency is
                    // known.
                    if (!binding.editTextAmount.hasFocus() || currency == null) return

                    val symbol = currency.getCurrencySymbol()
                    val prefix = "$symbol "

                    when {
                        // Handles text with no prefix, for example a user who deleted the symbol,
                        // where "12" becomes "€ 12". That rewrite runs this watcher again and
                        // lands in the next branch.
                        !strText.contains(prefix) -> {
                            binding.editTextAmount.setTextKeepCursor("$symbol ${getAmount()}")
                        }

                        strText.startsWith(prefix) -> {
                            // Non-numeric text counts as 0.0, and the view model is told the value
                            // before it is checked against the balance.
                            val value = s.toString().replace(symbol, "").replace(",", ".").toDoubleOrNull() ?: 0.0
                            viewModel.onAmountChanged(value)

                            // The cap is the sender's balance in major units. With balanceInCents
                            // 5000.0 the cap is 50.0, so typing "€ 75" first sends 75 and then
                            // rewrites the field to "€ 50.0". That re-entry sends 50.0 and stops,
                            // since 50.0 is not above 50.0.
                            val max = (viewModel.selectedSender.value?.balanceInCents ?: 0.0) / 100
                            if (value > max) {
                                binding.editTextAmount.setTextKeepCursor("$symbol $max")
                            }
                        }

                        else -> {
                            // Handles a prefix that is present but not at the start. For example,
                            // "1€ 2" is rebuilt as "€ 12" from the digits that getAmount keeps.
                            binding.editTextAmount.setTextKeepCursor("$symbol ${getAmount()}")
                        }
                    }
                }
            })

            // PIN edits clear the PIN error and re-evaluate the button.
            editTextPinCode.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    binding.inputLayoutPinCode.setInputError(null)
                    binding.buttonTransfer.isEnabled = isFormValid()
                }
            })

            buttonTransfer.setOnClickListener { v ->
                onTransferClicked(binding, v)
            }
            layoutContainer.setOnClickListener { v ->
                onContainerClicked(v)
            }
        }

        observeViewModel()

        // A trading-account argument takes precedence over a wallet argument. The typed
        // getSerializable overload is used from API 33 and a cast below it, and a missing or wrong
        // value throws.
        if (arguments?.containsKey("account") == true) {
            val tradingAccount = (if (Build.VERSION.SDK_INT >= 33) requireArguments().getSerializable(
                "account",
                TradingAccount::class.java
            ) else requireArguments().getSerializable("account") as? TradingAccount)
                ?: throw IllegalArgumentException("No trading account was passed")

            val acc = InternalTransferAccount(
                tradingAccount.accountNumber.toString(),
                tradingAccount.balance,
                "tradingAccount",
                tradingAccount.accountNumber,
                Currency(
                    tradingAccount.currency,
                    tradingAccount.currency,
                    false
                ),
                true,
                false,
                tradingAccount.accountPlatform(),
            )

            // Only an account holding a positive balance is preselected as sender. Its balance is
            // already in cents from newInstanceFromAccount.
            if (acc.balanceInCents > 0.0)
                viewModel.selectSender(acc)
        } else if (arguments?.containsKey("wallet") == true) {
            // The same API 33 split applies to the parcelable wallet, and error() throws if it is
            // absent.
            val walletInfo = (if (Build.VERSION.SDK_INT >= 33) requireArguments().getParcelable(
                "wallet",
                WalletInfo::class.java
            ) else requireArguments().getParcelable("wallet") as? WalletInfo)
                ?: error("Wallet info has not passed")

            val account = InternalTransferAccount(
                "wallet:${walletInfo.currency?.name ?: ""}",
                walletInfo.amount?.toDoubleOrNull() ?: 0.0,
                "wallet",
                0L,
                Currency(
                    walletInfo.currency?.name ?: "",
                    walletInfo.currency?.name ?: "",
                    false,
                ),
                true,
                false,
                null
            )

            if (account.balanceInCents > 0.0)
                viewModel.selectSender(account)
        }

        // Loads when nothing is cached, or when the cached model has senders but an empty receiver
        // list. A cached model whose receiver list is null or non-empty is reused without
        // reloading.
        if (viewModel.accountsLoader.model
                ?.let { a -> !a.senderAccounts.isNullOrEmpty() && a.receiverAccounts?.isEmpty() == true } == true
        ) {
            viewModel.loadAccounts()
        } else if (viewModel.accountsLoader.model == null) {
            viewModel.loadAccounts()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        // Success goes to bindView, errors go to showError, and the loading state drives the
        // progress indicator.
        viewModel.accountsLoader.observe(
            viewLifecycleOwner,
            ::bindView,
            ::showError,
            ::setProgressVisible
        )

        viewModel.selectedSender.observe(viewLifecycleOwner) { account ->
            if (binding.editTextAmount.getTrimmedText().length > 0)
                // A new sender re-prefixes any typed amount with its own symbol.
                binding.editTextAmount.setTextKeepCursor("${account.currency.getCurrencySymbol()} " + getAmount())

            // The volume tip is shown when either side's currency is fixed, and the helper text is
            // empty otherwise.
            binding.tlConversedAmount.helperText = if (account.currency.isFixed)
                getString(R.string.message_volume_input_tip)
            else
                if (viewModel.selectedReceiver.value?.currency?.isFixed == true)
                    getString(R.string.message_volume_input_tip)
                else ""
        }

        viewModel.selectedReceiver.observe(viewLifecycleOwner) { account: InternalTransferAccount? ->
            if (account != null) {
                binding.tlConversedAmount.helperText = if (account.currency.isFixed)
                    getString(R.string.message_volume_input_tip)
                else
                    if (viewModel.selectedSender.value?.currency?.isFixed == true)
                        getString(R.string.message_volume_input_tip)
                    else ""
            } else {
                // A null receiver empties the receiver field, and the button below then turns off
                // because isFormValid needs a receiver.
                binding.editTextReceiver.setText("")
            }
            binding.buttonTransfer.isEnabled = isFormValid()
        }

        viewModel.convertedAmount.observe(viewLifecycleOwner) { amount ->
            val account = viewModel.selectedReceiver.value

            // The converted amount is shown in the receiver's currency and is empty while no
            // receiver is chosen. `!!` throws if a null amount is published.
            binding.editTextConversedAmount.setText(
                if (account == null) "" else "${account.currency.getCurrencySymbol()} ${amount!!.formatAmount()}"
            )
        }

        // The observer is kept in a val so the validation handlers can detach this exact instance.
        // clear() fires the event with a null value.
        var confirmed = false
        val confirmObserver = Observer<Unit?> { unit ->
            confirmed = true
            onAmountConfirmed(unit)
        }
        viewModel.confirmTransferEvent.observe(viewLifecycleOwner, confirmObserver)

        // Once validation has answered, further confirmation events are no longer handled. Only
        // an answer to this view's Transfer opens the confirmation: the answer kept from before
        // is handed again to a view made anew (Back to the form) and opens nothing.
        viewModel.validationLoader.observe(
            viewLifecycleOwner,
            { cancelBonuses ->
                if (confirmed) {
                    viewModel.confirmTransferEvent.removeObserver(confirmObserver)
                    navigationHost.openCancelBonuses(cancelBonuses, buildConfirmationModel())
                }
            },
            { e ->
                showError(e)
            },
            ::setProgressVisible
        )

        // A code of 0 shows the success title and any other code shows the failure title. The
        // dialog cannot be dismissed, and OK navigates back.
        viewModel.transferResult.observe(viewLifecycleOwner) { code ->
            context?.let { ctx ->
                AlertDialogBuilder()
                    .setTitle(
                        getString(
                            when (code) {
                                0 -> R.string.message_transfer_success
                                else -> R.string.message_something_went_wrong
                            }
                        )
                    )
                    .setCancelable(false)
                    .addButton(
                        AlertDialogBuilder.DialogButton(
                            R.string.label_okay,
                            { appActivity?.onBackPressed() },
                            R.color.accent
                        )
                    )
                    .show(ctx)
            }
        }
    }
}
