/*
 * Offers a single choice of BankItem options, each sent as its code, or its name when the code is
 * null, and shown by its name.
 */
package app.form.input

import app.form.decoration.Decoration
import app.form.decoration.TextFieldState

open class SelectInput(
    options: List<BankItem>,
    override val requestKey: String = "",
    override val detailsKey: String = "",
    initial: BankItem? = null,
    override val decoration: Decoration = TextFieldState.create(),
    open val onOptionSelected: (() -> Unit)? = null,
) : BaseSelectInput<BankItem>(
    initial = initial,
    decoration = decoration,
    options = options
) {

    override var options = options

    override fun convert(value: BankItem): Any = value.code ?: value.name
    override fun formatValue(value: BankItem): String = value.name

    open fun selectOption(value: BankItem) {
        // The callback runs after updateValue returns, even when a processor handles the value.
        updateValue(value)
        onOptionSelected?.invoke()
    }
}
