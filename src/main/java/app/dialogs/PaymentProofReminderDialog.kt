/*
 * Reminds the user to upload a payment proof and reports the choice to a DialogResultListener as a
 * string result. newInstance sets the listener, an optional example-image URI and a required flag
 * as plain fields rather than arguments. onViewCreated reads those fields to label the upload
 * button, hide or wire the skip button and show the example button. The dialog dismisses itself on
 * pause and after either result.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.base.BaseDialog
import app.base.DialogResultListener
import app.resources2.ResourceIds2
import app.ui.binding.DialogDepositPaymentProofReminderBinding

class PaymentProofReminderDialog : BaseDialog() {

    // Typed view over the binding stored by the base dialog
    private var binding: DialogDepositPaymentProofReminderBinding
        get() = super.getBinding() as DialogDepositPaymentProofReminderBinding
        set(value) {
            super.setBinding(value)
        }

    private var paymentProofUri: String? = null
    private var paymentProofRequired = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base call's view is not returned; this dialog inflates and returns its own binding
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)

        // A window feature has to be requested before the window gets content, which is why this
        // runs before the binding is inflated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        binding = DialogDepositPaymentProofReminderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as leaving the app, closes the reminder with no result sent to the
        // listener.
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // A transparent window background lets only the layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When proof is required the button reads continue and skip is hidden and never wired;
        // otherwise both choices are offered.
        if (paymentProofRequired) {
            binding.uploadButtonLabel.text = getString(ResourceIds2.label_continue)
            binding.skipButton.visibility = View.GONE
        } else {
            binding.uploadButtonLabel.text =
                getString(ResourceIds2.action_upload_payment_proof)
            binding.skipButton.setOnClickListener { onSkipClick(it) }
        }
        binding.uploadButton.setOnClickListener { onUploadClick(it) }

        // The example button only appears with a URI, which keeps the !! in onViewExampleClick
        // from failing.
        if (paymentProofUri == null) {
            binding.exampleButton.visibility = View.GONE
        } else {
            binding.exampleButton.visibility = View.VISIBLE
            binding.exampleButton.setOnClickListener { onViewExampleClick(it) }
        }
    }

    private fun onSkipClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        // A null listener means the choice is dropped, but the dialog still closes.
        listener?.onResult("skipThisStep")
        dismiss()
    }

    private fun onUploadClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        listener?.onResult("uploadPaymentProof")
        dismiss()
    }

    private fun onViewExampleClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        // Opened in the child fragment manager so the example is nested under this dialog.
        PaymentProofExampleDialog.newInstance(paymentProofUri!!)
            .show(childFragmentManager, PaymentProofExampleDialog::class.java.simpleName)
    }

    companion object Factory {

        fun newInstance(
            listener: DialogResultListener,
            exampleImageUri: String?,
            paymentProofRequired: Boolean
        ): PaymentProofReminderDialog {
            val dialog = PaymentProofReminderDialog()
            // Stored as fields, so these values exist only on the instance built here.
            dialog.assignListener(listener)
            dialog.paymentProofUri = exampleImageUri
            dialog.paymentProofRequired = paymentProofRequired
            return dialog
        }
    }
}
