package app.campaign

import androidx.appcompat.widget.AppCompatEditText

/**
 * Returns the email input view held by the given binding.
 */
internal fun getEmailEditText(binding: EditBinding): AppCompatEditText = binding.input
