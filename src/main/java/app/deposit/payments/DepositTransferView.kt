/*
 * Drives the deposit transfer-type picker. The form binding's dropdown lists the answer's transfer
 * types. Each pick rebinds the header, instructions and screenshot in a lazily inflated layout,
 * switches the form's instruction buttons, stores the id in the router attributes and may log an
 * analytics event. getRootView builds the adapter, silently selects the first type and returns
 * that layout's root instead of this View.
 */
package app.deposit.payments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.R
import app.analytics.AnalyticsListener
import app.analytics.events.DepositTransferTypeChangedEvent
import app.payments.DepositMethodsFragment
import app.ui.binding.DropdownFormBinding
import app.ui.binding.FilterFormBinding
import app.ui.binding.LinearImageTextBinding
import app.util2.applyText
import com.lanrevex.model.DepositPaymentsAnswer
import com.squareup.picasso.Picasso
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@SuppressLint("ViewConstructor")
class DepositTransferView(
    private val fragment: DepositMethodsFragment,
    private val viewLocalBinding: ViewBinding,
    private val depositPaymentsAnswer: DepositPaymentsAnswer
) : View(fragment.context), KoinComponent {

    private val analyticsInteractorLazy = inject<AnalyticsListener>()
    private val analyticsInteractor by analyticsInteractorLazy

    /**
     * Inflated without a parent the first time any binding method touches it.
     */
    private val combinedBankFlowBindingLazy =
        lazy { LinearImageTextBinding.inflate(LayoutInflater.from(context)) }
    private val combinedBankFlowBinding by combinedBankFlowBindingLazy

    /**
     * Default button set; does nothing unless the binding is a FilterFormBinding. The first button
     * shows only when hasInstructions is true.
     */
    fun showInstructions(
        hasInstructions: Boolean = true
    ) {
        (viewLocalBinding as? FilterFormBinding)?.apply {
            secondButton.isGone = true
            fourthButton.isGone = true
            firstButton.isVisible = hasInstructions
            fifthButton.isVisible = true
        }
    }

    /**
     * Forced set, the inverse of showInstructions: first and fifth buttons hidden, second and
     * fourth shown.
     */
    fun showForcedInstructions() {
        (viewLocalBinding as? FilterFormBinding)?.apply {
            firstButton.isGone = true
            fifthButton.isGone = true
            secondButton.isVisible = true
            fourthButton.isVisible = true
        }
    }

    private fun setInstantInstructionsIfNeeded(transferTypeId: Int) {
        // Keys are id strings, so id 7 looks up "7"; a missing entry leads to
        // showInstructions(false), hiding the first button.
        val instantInstructions = depositPaymentsAnswer.comboBankOptions?.instantInstructions?.get(transferTypeId.toString())

        if (instantInstructions != null){
            if (instantInstructions.forceInstructionBeforeDeposit) {
                showForcedInstructions()
            } else {
                showInstructions()
            }
        } else {
            showInstructions(false)
        }
    }



    /**
     * Returns null and changes nothing if position is out of range or the type has no id,
     * otherwise Unit.
     */
    fun selectTransferType(position: Int = 0, sendEvent: Boolean = true): Unit? {
        val transferType = depositPaymentsAnswer.transferTypes?.getOrNull(position)
        return transferType?.id?.let {
            bindComboBankInstructions(it)
            setInstantInstructionsIfNeeded(it)
            fragment.router.attributes["transferType"] = it
            if (sendEvent) analyticsInteractor.onEvent(DepositTransferTypeChangedEvent(it))
        }
    }

    override fun getRootView(): View {
        val labels = depositPaymentsAnswer.transferTypes?.map {
            it.getLabel()
        } ?: emptyList()
        val adapter = ArrayAdapter(context, R.layout.item_dropdown, labels)
        setupTransferTypeDropdown(adapter, labels)
        return combinedBankFlowBinding.root
    }

    /**
     * When the id has no instructions, this returns null and leaves the previous header, footer
     * and icon as they were. The renderer draws its own title only when no header exists.
     */
    fun bindComboBankInstructions(transferTypeId: Int): Unit? =
        depositPaymentsAnswer.comboBankInstructions?.get(transferTypeId.toString())?.let { instructions ->
            instructions.header?.let {
                combinedBankFlowBinding.titleText.applyText(it)
            }

            DepositInstructionsRenderer(context).renderInstructions(
                combinedBankFlowBinding.footer,
                instructions,
                showTitle = instructions.header == null
            )

            // The icon shows only when there is a screenshot URL, which Picasso loads into it.
            combinedBankFlowBinding.icon.isVisible = instructions.mobileScreenshot?.let {
                Picasso.get().load(it).into(combinedBankFlowBinding.icon)
                true
            } ?: false
        }

    fun setupTransferTypeDropdown(
        adapter: ArrayAdapter<String>,
        transferTypeLabels: List<String>
    ) {
        with(viewLocalBinding) {
            // Only these two binding types carry a dropdown; for any other binding the first type
            // is still selected below.
            val dropdown = when (this) {
                is FilterFormBinding -> this.dropdown
                is DropdownFormBinding -> this.dropdown
                else -> null
            }
            dropdown?.let {
                it.setAdapter(adapter)
                // The first label is shown only if present.
                transferTypeLabels.firstOrNull()?.let { label -> it.setText(label, false) }
            }

            // Selects position 0 without an analytics event before the click listener exists, so
            // only user picks are reported.
            selectTransferType(sendEvent = false)
            dropdown?.setOnItemClickListener { _, _, pos, _ ->
                selectTransferType(pos)
            }
        }
    }
}
