package app.campaign

import androidx.appcompat.widget.AppCompatEditText

/**
 * The comment field's module: hands out the text input view held by the given binding.
 */
class TextFieldModule {
    companion object {
        @JvmStatic
        fun provideEditText(binding: FormBinding): AppCompatEditText = binding.inputView
    }
}
