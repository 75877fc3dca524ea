/*
 * Builds a one-field edit dialog entirely in code. newInstance stores the field's value string and
 * the starting text as arguments and attaches the listener, onCreateDialog reads them back through
 * the lazy field, and the save button runs save on an IO coroutine before the result is handled in
 * the UI scope.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.base.BaseDialog
import app.base.DialogResultListener
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.util2.ContactField
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.R
import com.lanrevex.model.UpdateInfo

/**
 * Edits one profile field in a text box. The phone and the contest nickname are saved to the
 * server before the listener hears of them; the other fields are handed to the listener, which
 * saves them with the rest of its settings. The listener gets the text and the field's name.
 */
class EmptyState : BaseDialog(), CoroutineLauncher by DefaultCoroutineSupport() {

    /**
     * Resolved on first use. first throws NoSuchElementException when the stored name matches no
     * entry of FIELDS, and requireArguments throws if the dialog was created without newInstance.
     */
    private val field: ContactField by lazy {
        val name = requireArguments().getString(ARG_FIELD)
        FIELDS.first { it.value == name }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = TextInputEditText(requireContext()).apply {
            setText(arguments?.getString(ARG_VALUE).orEmpty())
            inputType = when (field) {
                ContactField.PhoneField -> InputType.TYPE_CLASS_PHONE
                ContactField.ChatLinkField -> InputType.TYPE_TEXT_VARIATION_URI or InputType.TYPE_CLASS_TEXT
                ContactField.DescriptionField -> InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT
                else -> InputType.TYPE_CLASS_TEXT
            }
        }
        val layout = TextInputLayout(requireContext()).apply {
            // 16 dp in pixels: at a density of 2.0 the side and top padding are 32 px, and the
            // bottom padding stays 0.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, 0)
            addView(input)
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(titleOf(field))
            .setView(layout)
            .setPositiveButton(R.string.edit_field_save, null)
            .setNegativeButton(R.string.cancel) { _, _ -> dismissDialog() }
            .create()
        // Set after show, so a failed save keeps the dialog open.
        dialog.setOnShowListener {
            // The text is trimmed, so "  abc " is both sent and reported as "abc". Every tap
            // starts a new save, even while an earlier one is still running.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { save(input.text?.toString().orEmpty().trim()) }
        }
        return dialog
    }

    private fun save(text: String) {
        launchIO {
            val result = when (field) {
                // map { } drops the response value, so all three branches yield a Result<Unit>.
                // Fields other than phone and contest nickname succeed at once without a request.
                ContactField.PhoneField -> getApiHelper().updateStartInfo(UpdateInfo(phone = text)).map { }
                ContactField.ContestNickField -> getApiHelper().changeContestNickname(text).map { }
                else -> Result.success(Unit)
            }
            // On success the listener hears of the change before the dialog closes. On failure
            // onError gets the exception and the dialog stays open for another try.
            launchInScope {
                result.onSuccess {
                    listener?.onResult(text, field.value)
                    dismissDialog()
                }.onFailure { onError(it) }
            }
        }
    }

    private fun titleOf(field: ContactField): Int = when (field) {
        ContactField.PhoneField -> R.string.edit_field_phone
        ContactField.ContestNickField -> R.string.edit_field_contest_nickname
        ContactField.NicknameField -> R.string.edit_field_nickname
        ContactField.ChatLinkField -> R.string.edit_field_chat_link
        ContactField.DescriptionField -> R.string.edit_field_description
    }

    /** The same dialog for the settings rows that name it this way. */
    object EmptyStateDefault {
        /**
         * value is left null, so the text box starts empty through orEmpty.
         */
        internal fun newInstance(field: ContactField, listener: DialogResultListener) =
            EmptyState.newInstance(field, listener)
    }

    companion object {
        private const val ARG_FIELD = "field"
        private const val ARG_VALUE = "value"
        private val FIELDS = listOf(
            ContactField.NicknameField, ContactField.ChatLinkField, ContactField.PhoneField,
            ContactField.ContestNickField, ContactField.DescriptionField,
        )

        internal fun newInstance(field: ContactField, listener: DialogResultListener, value: String? = null) =
            EmptyState().apply {
                // Only the field's value string is stored, and field maps it back to a
                // ContactField through FIELDS.
                arguments = bundleOf(ARG_FIELD to field.value, ARG_VALUE to value)
                assignListener(listener)
            }
    }
}
