/*
 * Holds one bank option: an icon source, a display name and an optional code.
 */
package app.form.input

data class BankItem(
    val iconUrl: Any,
    val name: String,
    val code: String?,
)
