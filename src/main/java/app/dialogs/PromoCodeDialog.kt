/*
 * Collects a promo code and shows the outcome in the same dialog. Submit stays disabled until the
 * field has text. A click clears the old error, logs the code and hands it to PromoCodeOperation,
 * with handleTryPromoCodeResponse as the callback. That callback either shows an error, dismisses,
 * or hides the input frame and shows a success panel whose buttons call back with the stored code.
 * The view binding is kept in the base class's binding field and read through the binding39 cast,
 * and the dialog dismisses itself whenever it pauses.
 */
package app.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import analytics.Analytics
import app.base.BaseDialog
import app.resources2.R
import app.ui.binding.DialogPromoCodeBinding
import androidx.core.content.ContextCompat.getColor

/**
 * When operation is null, a submit click only logs the analytics event and nothing else happens.
 */
class PromoCodeDialog(private val operation: PromoCodeOperation?) : BaseDialog() {

    /**
     * Implementations must call back with the code: a non-empty error shows it on the field, a
     * null offer dismisses the dialog, and an offer switches to the success panel.
     */
    interface PromoCodeOperation {
        fun submit(code: String, callback: (code: String, error: String?, offer: SuccessOfferActions?) -> Unit)
    }

    /**
     * The "later" pair is optional; the negative button appears only when actionLaterTitle is
     * non-empty.
     */
    class SuccessOfferActions(
        val successTitle: String,
        val successDescription: String,
        val actionTitle: String,
        val actionCallback: (dialog: PromoCodeDialog, promoCode: String) -> Unit,
        val actionLaterTitle: String?,
        val actionLaterCallback: ((dialog: PromoCodeDialog, promoCode: String) -> Unit)?
    )

    /**
     * Only valid after onCreateDialog has assigned it, since the getter casts whatever the base
     * binding currently holds.
     */
    private var binding39: DialogPromoCodeBinding
        get() = binding as DialogPromoCodeBinding
        set(value) {
            binding = value
        }
    /**
     * Captured from the submit button before it is first disabled, so enabling it again restores
     * the original colour instead of the grey.
     */
    private var defaultTextColor: Int = 0
    /**
     * Holds the last code accepted without an error; it stays empty until then and is what the
     * success callbacks receive.
     */
    private var promoCode: String = ""

    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val viewBinding = DialogPromoCodeBinding.inflate(layoutInflater)
        binding39 = viewBinding
        viewBinding.apply {
            // This line must stay before setSubmitEnabled(false), or the grey disabled colour
            // would be captured as the default.
            defaultTextColor = submit.currentTextColor
            setSubmitEnabled(false)
            cancel.setOnClickListener { dismiss() }
            promoCodeText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Any non-empty text enables submit, including a lone space, because no
                    // trimming is done.
                    setSubmitEnabled(!(s == null || s.isEmpty()))
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
            submit.setOnClickListener {
                val s = promoCodeText.text.toString()
                // Clears the previous error before the new request, so a stale message never sits
                // beside a new result.
                this.promoCodeLayout.error = ""
                Analytics.logEvent2(
                        "promocode_save_btn_clicked",
                        hashMapOf("promocode" to s)
                )
                operation?.submit(s, ::handleTryPromoCodeResponse)
            }
            backButton.setOnClickListener {
                resetInput()
                hideLoading()
            }
        }
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(binding39.root)
            .create()
        return dialog
    }

    /**
     * The title is replaced only when successTitle is non-empty. The description reuses
     * promoCodeErrorText and is hidden when empty.
     */
    private fun showSuccess(actions: SuccessOfferActions) {
        val binding = binding39
        if (actions.successTitle.isNotEmpty()) {
            binding.titleText.text = actions.successTitle
        }
        binding.promoCodeErrorText.text = actions.successDescription
        binding.promoCodeErrorText.visibility = if (actions.successDescription.isEmpty()) View.GONE else View.VISIBLE
        binding.positiveButton.text = actions.actionTitle
        binding.positiveButton.setOnClickListener {
            actions.actionCallback(this, promoCode)
        }
        if (actions.actionLaterTitle.isNullOrEmpty().not()) {
            binding.negativeButton.text = actions.actionLaterTitle
            binding.negativeButton.setOnClickListener {
                actions.actionLaterCallback?.invoke(this, promoCode)
            }
            binding.negativeButton.visibility = View.VISIBLE
        } else {
            binding.negativeButton.visibility = View.GONE
        }
        binding.promoFrameInput.visibility = View.GONE
        binding.promoSuccessText.visibility = View.VISIBLE
    }

    private fun setSubmitEnabled(isEnabled: Boolean) {
        val submit = binding39.submit
        submit.isEnabled = isEnabled
        // Disabled state uses a fixed grey from resources; enabled state uses the captured
        // default.
        val color = if (isEnabled) this.defaultTextColor else getColor(requireContext(), R.color.finance_books_asset_share_text_light_gray)
        submit.setTextColor(color)
    }

    private fun handleTryPromoCodeResponse(promoCode: String, errorMessage: String?, actions: SuccessOfferActions?) {
        // An empty error string counts as success, the same as null.
        if (!errorMessage.isNullOrEmpty()) {
            binding39.promoCodeLayout.error = errorMessage
        } else {
            this.promoCode = promoCode
            if (actions == null) {
                dismiss()
            } else {
                showSuccess(actions)
            }
        }
    }

    /**
     * Clearing the text fires the watcher with an empty value, which disables submit again.
     */
    private fun resetInput() {
        binding39.promoCodeLayout.error = null
        binding39.promoCodeText.text = null
        binding39.promoFrameInput.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding39.promoSuccessText.visibility = View.GONE
    }
}
