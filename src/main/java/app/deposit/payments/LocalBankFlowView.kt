/*
 * Builds the local bank deposit screen from a DepositPaymentsAnswer, reading its data either from
 * comboBankOptions.localBankPayment or from the answer's top-level fields, depending on
 * isLocalWithCombined. getRootView inflates the shared binding and fills the transfer type
 * dropdown. It then applies the first transfer type without analytics, wires the title watcher,
 * the dropdown clicks and the footer, and fills the account fields and description. Choosing a
 * transfer type refreshes the icons and labels supplied by the subclass, the filtered
 * notifications, the router's transferType attribute and an analytics event.
 */
package app.deposit.payments

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsListener
import app.analytics.events.DepositTransferTypeChangedEvent
import app.payments.DepositMethodsFragment
import app.resources2.IdIds
import app.resources2.ResourceIds2
import app.ui.binding.DepositBanksBinding2
import app.ui.binding.DropdownFormBinding
import app.ui.binding.FilterFormBinding
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.TransferTypesItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tradingaccounts.AccountFieldsAdapter

/**
 * Subclasses supply the icons and labels for each transfer type position and may receive a null
 * code.
 */
abstract class LocalBankFlowView(
    private val fragment: DepositMethodsFragment,
    private val viewLocalBinding: ViewBinding,
    private val depositPaymentsAnswer: DepositPaymentsAnswer,
    private val isLocalWithCombined: Boolean,
) : View(fragment.context), KoinComponent {

    private val analyticsInteractor by inject<AnalyticsListener>()

    /**
     * Resolved once at construction, and null when the combined path has no local bank options.
     */
    private val transferTypes = if (isLocalWithCombined)
        depositPaymentsAnswer.comboBankOptions?.localBankPayment?.transferTypes
    else depositPaymentsAnswer.transferTypes

    /**
     * Inflated on first access, so getRootView, the selection handler, showNotifications and
     * setupAccountFields all work on the same views.
     */
    private val localBankFlowBinding by lazy {
        DepositBanksBinding2.inflate(LayoutInflater.from(context))
    }

    /**
     * Must return at least three drawable ids, because onTransferTypeSelected reads indexes 0, 1
     * and 2.
     */
    abstract fun getTransferIcons(position: Int, code: String?): IntArray

    /**
     * Must return at least three strings, for the title, subtitle and amount texts.
     */
    abstract fun getTransferLabels(position: Int, code: String?): Array<String>

    /**
     * Returns the inflated binding's root, not this View, so the caller places that layout.
     */
    override fun getRootView(): View {
        // A null transfer type list is treated as empty, and the first label is shown only if
        // present.
        val transferLabels = (transferTypes?.map { it.getLabel() } ?: arrayListOf<String>()) as ArrayList<String>
        val dropDownArrayAdapter = ArrayAdapter(
            context,
            IdIds.dropdownItemLayout,
            transferLabels,
        )
        // Only the filter and dropdown form bindings have a dropdown. For any other binding, the
        // adapter and item clicks are skipped, but the rest of the setup still runs.
        val dropdown = when (viewLocalBinding) {
            is FilterFormBinding -> viewLocalBinding.dropdown
            is DropdownFormBinding -> viewLocalBinding.dropdown
            else -> null
        }
        dropdown?.apply {
            setAdapter(dropDownArrayAdapter)
            // Passing false skips autocomplete filtering, so the dropdown still lists every label
            // after the first is shown.
            transferLabels.firstOrNull()?.let { setText(it, false) }
        }
        // Position 0 is applied at the start so the panel matches the label shown, without
        // counting as a user change for analytics.
        onTransferTypeSelected(localBankFlowBinding, isSendAnalytic = false)

        fragment.titleView?.addTextChangedListener(object : TextWatcher {
            // The hint joins the new title text and the current currency text with a space; for
            // example, "100" and "USD" give "100 USD".
            override fun afterTextChanged(s: Editable?) {
                localBankFlowBinding.hintText.text =
                    "${s.toString()} ${fragment.currencyInput?.text}"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
                // do nothing
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // do nothing
            }
        })

        // The click position indexes transferTypes directly, which works because the labels were
        // mapped from that list in the same order.
        dropdown?.setOnItemClickListener { _, _, position, _ ->
            onTransferTypeSelected(localBankFlowBinding, position)
        }

        fragment.footerView?.text =
            fragment.getString(ResourceIds2.localBankFooterText)

        setupAccountFields()
        updateDescription()

        return localBankFlowBinding.root
    }

    /**
     * Builds the same hint text as the title watcher, with an empty string in place of a missing
     * title view.
     */
    fun updateDescription() {
        localBankFlowBinding.hintText.text =
            "${fragment.titleView?.text ?: ""} ${fragment.currencyInput?.text}"
    }

    fun onTransferTypeSelected(
        localBankBinding: DepositBanksBinding2,
        position: Int = 0,
        isSendAnalytic: Boolean = true,
    ) {
        // A position out of range, or a null list, gives a null item. Icons and labels are still
        // applied, the notifications step is skipped, and the router attribute is set to null.
        val transferTypesItem = transferTypes?.getOrNull(position)
        val transferType = transferTypesItem?.id
        // The code comes from the same source as the transfer types, so icons and labels match the
        // flow in use.
        val code = if (isLocalWithCombined)
            depositPaymentsAnswer.comboBankOptions?.localBankPayment?.code
        else depositPaymentsAnswer.code
        val icons = getTransferIcons(position, code)
        with(localBankBinding) {
            iconPrimary.setImageResource(icons[0])
            iconSecondary.setImageResource(icons[1])
            iconTertiary.setImageResource(icons[2])

            val labels = getTransferLabels(position, code)
            titleText.setText(labels[0])
            subtitleText.setText(labels[1])
            amountText.setText(labels[2])
        }

        transferTypesItem?.let { showNotifications(transferTypesItem) }

        // Written on every selection, even when null, so it always replaces the previous choice.
        fragment.router.attributes["transferType"] =
            transferType

        // Analytics fire only for user selections that have a transfer type id.
        if (isSendAnalytic && transferType != null) {
            analyticsInteractor.onEvent(
                DepositTransferTypeChangedEvent(transferType)
            )
        }
    }

    fun showNotifications(
        transferType: TransferTypesItem,
    ) {
        val localBankBinding = localBankFlowBinding
        val paysystemNotifications = if (isLocalWithCombined)
            depositPaymentsAnswer.comboBankOptions?.localBankPayment?.paysystemNotifications
        else depositPaymentsAnswer.paysystemNotifications
        // Keeps notifications that have no transfer type plus those matching the selected id. For
        // example, with items typed null, "A" and "B" and selection "A", the first two remain.
        localBankBinding.notification.setDepositNotifications(
            paysystemNotifications?.filterTo(arrayListOf()) { item ->
                item.transferType == null || item.transferType == transferType.id
            }
        )

        with(localBankBinding) {
            // Each selection resets the view to the balance section. Tapping that section switches
            // to the notifications, and confirming switches back.
            balanceSection.root.visibility = View.VISIBLE
            notification.visibility = View.GONE
            balanceSection.root.setOnClickListener {
                balanceSection.root.visibility = View.GONE
                notification.visibility = View.VISIBLE
            }
            notification.setOnConfirmClickListener {
                balanceSection.root.visibility = View.VISIBLE
                notification.visibility = View.GONE
            }
        }
    }

    fun setupAccountFields() {
        val accountFields = if (isLocalWithCombined)
            depositPaymentsAnswer.comboBankOptions?.localBankPayment?.accountFields
        else depositPaymentsAnswer.accountFields
        with(localBankFlowBinding.list) {
            layoutManager = LinearLayoutManager(context)
            // With no account fields the adapter is null, so the list shows nothing.
            adapter = accountFields?.let(::AccountFieldsAdapter)
        }
    }
}
