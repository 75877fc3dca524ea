package app.campaign

import androidx.appcompat.widget.AppCompatEditText

/**
 * The email field's module: hands out the email input view held by the given binding.
 */
class EmailFieldsKt {
    companion object {
        @JvmStatic
        fun getEmailEditText(binding: EditBinding): AppCompatEditText = binding.input
    }
}
