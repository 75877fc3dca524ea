package mask

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps an input field's text in the shape of a mask while the user types: each '#' of the mask
 * takes one typed character, any other mask character is written in its place. With strict mode
 * only digits fill the '#' slots; with limitToMask nothing is kept past the mask's end; with
 * autoComplete the mask characters that follow the last typed one are written at once.
 */
class ViewMaskFormat private constructor(
    private val mask: String,
    private val strict: Boolean,
    private val limit: Boolean,
    private val autoComplete: Boolean,
    private val onChanged: ((Editable?) -> Unit)?
) : TextWatcher {

    private var formatting = false
    private var deleting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!formatting) deleting = count > after
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        formatting = true
        val formatted = format(s.toString())
        if (formatted != s.toString()) s.replace(0, s.length, formatted)
        formatting = false
        deleting = false
        onChanged?.invoke(s)
    }

    /**
     * "12031990" with "##/##/####" gives "12/03/1990"; typed mask characters are kept where the
     * mask has them, so "12/03" stays as it is.
     */
    fun format(text: String): String {
        val out = StringBuilder()
        var m = 0
        for (c in text) {
            while (m < mask.length && mask[m] != SLOT && mask[m] != c) out.append(mask[m++])
            if (m >= mask.length) {
                if (limit) break
                out.append(c)
                continue
            }
            if (mask[m] == c && c != SLOT) {
                out.append(c)
                m++
            } else if (!strict || c.isDigit()) {
                out.append(c)
                m++
            }
        }
        if (autoComplete && !deleting) while (m < mask.length && mask[m] != SLOT && out.isNotEmpty()) out.append(mask[m++])
        return out.toString()
    }

    class Builder(private val mask: String) {
        private var strict = false
        private var limit = false
        private var autoComplete = false
        private var onChanged: ((Editable?) -> Unit)? = null

        fun strictMode(value: Boolean) = apply { strict = value }

        fun limitToMask(value: Boolean) = apply { limit = value }

        fun autoComplete(value: Boolean) = apply { autoComplete = value }

        fun onChanged(listener: (Editable?) -> Unit) = apply { onChanged = listener }

        fun build() = ViewMaskFormat(mask, strict, limit, autoComplete, onChanged)
    }

    private companion object {
        const val SLOT = '#'
    }
}
