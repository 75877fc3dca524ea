/*
 * Describes a form field that yields a label/value row for a details view and a key/value pair for
 * a request. Both are null while value is null.
 */
package app.form.input

import app.form.decoration.Decoration
import com.lanrevex.model.deposits.DetailsFieldItem

interface DetailsField<T: Any> : ValueFormatter<T>, ValueConverter<T> {

    val requestKey: String
        get() = ""
    val detailsKey: String
        get() = ""

    val value: T?

    val decoration: Decoration?

    val fieldItem: DetailsFieldItem?
        get() = value?.let { value ->
            DetailsFieldItem(
                label = detailsKey,
                value = formatValue(value)
            )
        }

    /**
     * The request uses convert and the details row uses formatValue, so a field can send one form
     * and show another.
     */
    fun asPair(): Pair<String, Any>? {
        return value?.let { value ->
            requestKey to convert(value)
        }
    }

}
