/*
 * Shows a bottom-anchored dialog where the user types a promo code and submits it through the
 * supplied operation. The reply then either shows an error under the field, closes the dialog, or
 * swaps the input for a success panel with one or two action buttons. Submit is enabled only while
 * the field holds text, and each submit logs an analytics event before calling the operation. The
 * operation answers through a callback into handleTryPromoCodeResponse, which stores the accepted
 * code so the success buttons' actions receive it. The back button brings the input back, and the
 * dialog closes itself whenever it is paused.
 */
package app.promo.promocode

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import app.analytics.AnalyticsListener
import app.analytics.events.PromocodeSaveBtnClickedEvent
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.StyleRes
import app.screens.base.BaseMvvmDialogFragment
import app.ui.binding.DialogPromoCodeBinding
import app.util2.getDimensionPixelSize
import app.wrapper.WrapperFragment
import org.koin.core.component.inject

/**
 * When operation is null, submitting still logs the event but requests nothing, so the dialog
 * stays unchanged.
 */
class PromoCodeDialog(
    private val operation: PromoCodeOperation?
) : BaseMvvmDialogFragment<WrapperFragment, DialogPromoCodeBinding>(WrapperFragment::class, DialogPromoCodeBinding::inflate) {
    /**
     * Holds the submit button's own text color, captured before the first disable, so that
     * enabling the button again restores it.
     */
    private var defaultTextColor: Int = 0

    private val promoCodeService: AnalyticsListener by inject()

    /**
     * Empty until a response arrives without an error; after that it holds the accepted code that
     * the success actions receive.
     */
    private var promoCode: String = ""

    /**
     * Implementations answer through the callback: a non-empty error keeps the dialog open on the
     * input, otherwise a null offer closes the dialog and a non-null one shows the success panel.
     */
    fun interface PromoCodeOperation {
        fun requestPromoCode(
            promoCode: String,
            callback: (promoCode: String, error: String?, successOfferActions: SuccessOfferActions?) -> Unit
        )
    }

    /**
     * The actions are extension lambdas on the dialog, so they can call its members, such as
     * dismiss. The secondary button appears only when its text is non-empty, and if its action is
     * null, tapping it does nothing.
     */
    class SuccessOfferActions(
        val title: String,
        val description: String,
        val primaryButtonText: String,
        val primaryAction: PromoCodeDialog.(promoCode: String) -> Unit,
        val secondaryButtonText: String? = null,
        val secondaryAction: (PromoCodeDialog.(promoCode: String) -> Unit)? = null
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(requireContext(), StyleRes.promoCodeDialog)
        dialog.window?.setGravity(Gravity.BOTTOM)
        /**
         * Lifts the bottom-anchored window by the margin resource; without a context the offset
         * stays 0.
         */
        dialog.window?.attributes?.y = context?.getDimensionPixelSize(DrawableIds.dialogBottomMargin) ?: 0
        dialog.supportRequestWindowFeature(1)
        /**
         * Keeps the keyboard open as soon as the dialog appears, to match the focus request in
         * onViewCreated.
         */
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return dialog
    }

    /**
     * An empty title leaves the current title text in place, and the description reuses the error
     * text view, which is hidden when the description is empty.
     */
    private fun showSuccessOffer(successOfferActions: SuccessOfferActions) {
        if (successOfferActions.title.isNotEmpty()) {
            binding.titleText.text = successOfferActions.title
        }
        binding.promoCodeErrorText.text = successOfferActions.description
        binding.promoCodeErrorText.visibility = if (successOfferActions.description.isNotEmpty()) View.VISIBLE else View.GONE
        binding.positiveButton.text = successOfferActions.primaryButtonText
        binding.positiveButton.setOnClickListener {
            successOfferActions.primaryAction(this, promoCode)
        }
        if (!successOfferActions.secondaryButtonText.isNullOrEmpty()) {
            binding.negativeButton.text = successOfferActions.secondaryButtonText
            binding.negativeButton.setOnClickListener {
                successOfferActions.secondaryAction?.invoke(this, promoCode)
            }
            binding.negativeButton.visibility = View.VISIBLE
        } else {
            binding.negativeButton.visibility = View.GONE
        }
        binding.promoFrameInput.visibility = View.GONE
        binding.promoSuccessText.visibility = View.VISIBLE
    }

    /**
     * Only a non-empty error counts as a rejection; a null or empty error is treated as success,
     * and the submitted code is remembered before the panel changes.
     */
    private fun handleTryPromoCodeResponse(promoCode: String, error: String?, successOfferActions: SuccessOfferActions?) {
        if (!error.isNullOrEmpty()) {
            binding.promoCodeLayout.error = error
        } else {
            this.promoCode = promoCode
            if (successOfferActions == null) {
                dismiss()
            } else {
                showSuccessOffer(successOfferActions)
            }
        }
    }

    private fun resetInput() {
        binding.promoCodeLayout.error = null
        // Clearing the text fires the TextWatcher, which disables submit again.
        binding.promoCodeText.setText(null)
        binding.promoFrameInput.visibility = View.VISIBLE
    }

    private fun hideSuccessOffer() {
        binding.promoSuccessText.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as the app going to the background, closes the dialog.
        dismiss()
    }

    override fun onResume() {
        applyDialogWidth()
        super.onResume()
    }

    @Suppress("MagicNumber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setSubmitButtonEnabled(false), which overwrites the color.
        defaultTextColor = binding.submit.currentTextColor
        setSubmitButtonEnabled(false)
        binding.promoCodeText.requestFocus()
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.promoCodeText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun afterTextChanged(text: Editable?) {
                setSubmitButtonEnabled(!text.isNullOrEmpty())
            }
        })
        binding.submit.setOnClickListener {
            val promoCode = binding.promoCodeText.text.toString()
            // Clears the previous rejection message before a new request is sent.
            binding.promoCodeLayout.error = ""
            promoCodeService.onEvent(event = PromocodeSaveBtnClickedEvent(promoCode = promoCode))
            // The function reference lets the operation reply later, for example after an
            // asynchronous call, while the input stays as typed.
            operation?.requestPromoCode(promoCode, ::handleTryPromoCodeResponse)
        }
        binding.backButton.setOnClickListener {
            resetInput()
            hideSuccessOffer()
        }
    }

    private fun setSubmitButtonEnabled(isEnabled: Boolean) {
        binding.submit.isEnabled = isEnabled
        // When disabled, the text takes the color from the disabled-button resource.
        binding.submit.setTextColor(
            if (isEnabled) defaultTextColor else resources.getColor(DimenIds.disabledButtonText)
        )
    }
}
