/*
 * Shows a deposit checkout answer as two containers of label/value rows, plus instruction and
 * confirm buttons. onCreateView inflates and stores the binding, and onViewCreated then calls
 * bindViews. bindViews clears both containers, refills them from checkoutAnswer through the
 * subclass row factories, and wires the buttons depending on whether the answer carries
 * instruction slides. Button clicks are forwarded to presenter, and each clicked button stays
 * disabled or unclickable until the callback passed to the presenter restores it.
 */
package app.deposit3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.deposit.checkout.DepositInstructionView
import app.payments.DepositMethodsFragment
import app.resources2.ResourceIds2
import com.lanrevex.databinding.ViewBankDepositConfirmationV2Binding
import com.lanrevex.model.CheckoutAnswer
import com.lanrevex.model.DepositCheckoutInstruction
import com.lanrevex.model.DepositCheckoutRow
import com.lanrevex.network.api.models.trading_account.TradingAccount

abstract class DepositConfirmationFragment : DepositMethodsFragment() {

    var checkoutAnswer: CheckoutAnswer? = null
    var tradingAccount: TradingAccount? = null
    var presenter: DepositInstructionView? = null
    /**
     * The cast fails unless the stored binding is this type, so reads are valid only after
     * attachBinding has run in onCreateView.
     */
    val confirmationBinding: ViewBankDepositConfirmationV2Binding
        get() = super.getBinding2() as ViewBankDepositConfirmationV2Binding

    abstract fun createRowLayout(): LinearLayout
    abstract fun createLabelView(fieldName: String): TextView
    abstract fun createValueView(fieldValue: String): TextView
    abstract fun onFieldRowsBound(fieldRows: Array<DepositCheckoutRow>)

    /**
     * Rows appear in the container in the order of the calls, and each call adds exactly one row
     * with two children.
     */
    fun addFieldRow(fieldName: String, fieldValue: String, layout: LinearLayout) {
        val rowLayout = createRowLayout()
        rowLayout.addView(createLabelView(fieldName))
        rowLayout.addView(createValueView(fieldValue))

        layout.addView(rowLayout)
    }

    /**
     * Sets both flags so the view neither reacts to touch nor appears enabled.
     */
    fun setButtonEnabled(btn: View, isActive: Boolean) {
        btn.isClickable = isActive
        btn.isEnabled = isActive
    }

    open fun bindViews() {
        val holder = confirmationBinding
        // Both containers are cleared first so that a repeated bindViews replaces the rows instead
        // of appending duplicates.
        holder.depositInfoContainer.removeAllViews()
        holder.depositDetailsContainer.removeAllViews()

        populateRows(holder)

        val instruction = checkoutAnswer?.instruction
        val slides = checkoutAnswer?.instruction?.slides

        // Without slides, the optional-instruction texts are used, buttonSecond is hidden, and
        // buttonFirst gets no listener here. With slides, instruction is also non-null, and
        // forceInstructionBeforeDeposit picks which button block is visible.
        if (slides == null) {
            updateButtonsBlock()
            holder.buttonSecond.visibility = View.GONE
        } else if (instruction != null) {
            updateButtonsBlock(instruction.forceInstructionBeforeDeposit)

            holder.buttonFirst.setOnClickListener { view ->
                playInstructionSlides(instruction, view)
            }
            holder.buttonSecond.setOnClickListener { view ->
                playInstructionSlides(instruction, view)
            }
        }
        // Both confirm buttons go to the same handler in either branch.
        holder.buttonThird.setOnClickListener { view -> onConfirmPressed(view) }
        holder.buttonFourth.setOnClickListener { view -> onConfirmPressed(view) }
    }

    /**
     * The button is re-enabled only when showAccountTerminated invokes the lambda it receives.
     */
    fun onConfirmPressed(btn: View) {
        setButtonEnabled(btn, false)
        presenter?.showProgress()
        presenter?.run { showAccountTerminated(tradingAccount) { setButtonEnabled(btn, true) } }
    }

    fun playInstructionSlides(instruction: DepositCheckoutInstruction, btn: View) {
        // Only clickability is cleared, not the enabled state, so the button keeps its look. The
        // callback passed to showInstructions restores clickability, and url is null when there is
        // no video.
        btn.isClickable = false
        presenter?.hideProgress()
        val slides = instruction.slides
        val url = instruction.video?.url
        if (slides != null) {
            presenter?.showInstructions(url, { btn.isClickable = true }, slides.toTypedArray())
        }
    }

    fun populateRows(binding: ViewBankDepositConfirmationV2Binding) {
        val rows = checkoutAnswer?.fieldRows
        if (rows != null) {
            // Rows with a null value are skipped, but onFieldRowsBound still receives the full
            // array, including those rows.
            for (row in rows) {
                val value = row.value
                if (value != null) {
                    addFieldRow(row.label, value, binding.depositDetailsContainer)
                }
            }
            onFieldRowsBound(rows)
        }

        // A null infoRows ends the method. This is the last step, so nothing else is skipped.
        val infoRows = checkoutAnswer?.infoRows ?: return
        for (row in infoRows) {
            val value = row.value
            if (value != null) {
                addFieldRow(row.label, value, binding.depositInfoContainer)
            }
        }
    }

    fun attachBinding(binding: ViewBankDepositConfirmationV2Binding) {
        super.setBinding(binding)
    }

    /**
     * Forced mode shows layoutBottom and hides layoutExtra, and the default does the reverse, so
     * exactly one of the two is visible after each call.
     */
    fun updateButtonsBlock(forceInstruction: Boolean = false) {
        val b = confirmationBinding
        if (forceInstruction) {
            b.subtitleText.text = getString(ResourceIds2.forcedInstructionSubtitle)
            b.titleText.text = getString(ResourceIds2.forcedInstructionTitle)
            b.layoutBottom.visibility = View.VISIBLE
            b.layoutExtra.visibility = View.GONE
        } else {
            b.subtitleText.text = getString(ResourceIds2.optionalInstructionSubtitle)
            b.titleText.text = getString(ResourceIds2.optionalInstructionTitle)
            b.layoutBottom.visibility = View.GONE
            b.layoutExtra.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs before inflation and uses whatever presenter was assigned before the view was
        // created.
        presenter?.showSuccess()
        // attachToRoot is false because the returned view is added to container by the fragment
        // framework.
        val binding = ViewBankDepositConfirmationV2Binding.inflate(inflater, container, false)
        attachBinding(binding)
        return confirmationBinding.root
    }

    /**
     * bindViews depends on the binding stored in onCreateView, which runs before this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }
}
