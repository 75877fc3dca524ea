/*
 * Shows a bottom sheet with the outcome of a withdrawal: the amount, an optional message, an
 * optional request id that can be copied, and a column of action buttons. newInstance packs all of
 * these into the arguments bundle, and lazy properties read them back on first use. onViewCreated
 * tints the container, fills the text views, then builds one MaterialButton per ButtonConfig. Each
 * button dismisses the sheet before running its own click handler, which receives the sheet.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.resources2.StyleRes
import app.screens.base.BaseMvvmBottomSheet
import app.ui.binding.DialogWithdrawalResultBinding
import app.util2.UiUtils
import app.util2.findLifecycleOwner
import app.util2.getColor
import app.util2.getDimensionPixelSize2
import app.util2.setBackgroundTint
import app.wrapper.WrapperFragment

import com.google.android.material.button.MaterialButton

import androidx.appcompat.view.ContextThemeWrapper

class WithdrawalResultDialog : BaseMvvmBottomSheet<WrapperFragment, DialogWithdrawalResultBinding>(
    WrapperFragment::class,
    inflateBinding = { inflater, container, attached ->
        DialogWithdrawalResultBinding.inflate(inflater, container, attached)
    }
) {

    // Message and request id may be absent and read back as null; amount is required, and `!!`
    // throws if it is missing.
    private val message by lazy { requireArguments().getString(ARG_MESSAGE) }
    private val amount by lazy { requireArguments().getString(ARG_AMOUNT)!! }
    private val requestId by lazy { requireArguments().getString(ARG_REQUEST_ID) }
    // Unchecked cast: the array must have been stored by newInstance as Array<ButtonConfig>.
    private val buttons by lazy {
        @Suppress("UNCHECKED_CAST")
        requireArguments().getSerializable(ARG_BUTTONS_LIST) as Array<ButtonConfig>
    }

    // Resolved lazily because requireContext works only once the fragment is attached.
    private val colorPrimary by lazy { getColor(requireContext(), DimenIds.colorPrimary) }
    private val colorAccent by lazy { getColor(requireContext(), DimenIds.colorAccent) }

    // The sheet uses its own bottom sheet theme from StyleRes.
    override fun getTheme(): Int = StyleRes.bottomSheetTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContainer()
        bindMessage()
        addButtons()
    }

    private fun addButtons() {
        binding.buttonsContainer.orientation = LinearLayout.VERTICAL
        // One layout params object is shared by all buttons: full width, wrapped height, the given
        // margin above and below, and side margins left at their existing values.
        val margin = getDimensionPixelSize2(this, DrawableIds.buttonMargin)

        val buttonLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(leftMargin, margin, rightMargin, margin)
        }

        val wrapper = ContextThemeWrapper(
            requireContext(),
            StyleRes.buttonTheme
        )
        // Each button is inserted at the top, so the last one in the list ends up first
        buttons.forEachIndexed { index, dialogButton ->
            val buttonDecorStyleRes = if (index == buttons.lastIndex) {
                LayoutIds.lastButtonStyle
            } else {
                LayoutIds.buttonStyle
            }

            binding.buttonsContainer.addView(
                MaterialButton(wrapper, null, buttonDecorStyleRes).apply {
                    text = dialogButton.buttonText
                    setOnClickListener {
                        // Dismisses first, then hands this dialog to the configured click handler.
                        dismiss()
                        dialogButton.click(this@WithdrawalResultDialog)
                    }
                },
                0,
                buttonLayoutParams
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindMessage() = with(binding) {
        amountText.text = amount

        message?.let {
            tvMessage.text = it
            // Without a message the view keeps the visibility set in its layout.
            tvMessage.isVisible = true
        }

        requestId?.also { requestId ->
            requestIdCard.apply {
                label.text = getString(ResourceIds2.requestIdLabel)
                requestIdRow.apply {
                    // The id is shown with a W prefix, e.g. "123" becomes "W123", and the copy
                    // button copies this displayed text, prefix included.
                    title.text = "W${requestId}"
                    ivRequestIdCopy.setOnClickListener {
                        UiUtils.copyTextWithToast(
                            requireContext(),
                            title.text
                        )
                        // The primary tint marks a completed copy; the delayed task below sets it
                        // back to the accent color.
                        ivRequestIdCopy.setColorFilter(colorPrimary)

                        // Restore the icon tint three seconds after copying
                        postDelayedOnScope(ivRequestIdCopy.findLifecycleOwner().lifecycleScope, 3000) {
                            ivRequestIdCopy.setColorFilter(colorAccent)
                        }
                    }
                }

                // The card is made visible only when a request id was passed.
                root.isVisible = true
            }
        }
    }

    private fun setupContainer() = with(binding) {
        // Tints the container background with the same accent color used for the copy icon.
        container.setBackgroundTint(tintRes = DimenIds.colorAccent)
    }

    companion object {

        @Suppress("SpellCheckingInspection")
        private const val ARG_AMOUNT = "amount"

        private const val ARG_REQUEST_ID = "request_id"
        private const val ARG_MESSAGE = "message"
        private const val ARG_BUTTONS_LIST = "buttons_list"

        fun newInstance(
            message: String?,
            amount: String,
            requestId: String?,
            buttonsList: Array<ButtonConfig>
        ): WithdrawalResultDialog {
            return WithdrawalResultDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE, message)
                    putString(ARG_AMOUNT, amount)
                    putString(ARG_REQUEST_ID, requestId)
                    putSerializable(ARG_BUTTONS_LIST, buttonsList)
                }
            }
        }
    }
}
