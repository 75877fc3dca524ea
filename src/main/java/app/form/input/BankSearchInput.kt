/*
 * Makes a searchable bank picker on top of SelectInput. updateQuery rebuilds filteredOptions by a
 * case-insensitive substring match on names, and clearQuery restores the full list.
 * selectMatchingOption selects only an exact name match. Focus is held in a state flow that
 * Compose reads.
 */
package app.form.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import app.form.decoration.Decoration
import app.form.decoration.TextFieldState
import app.util.createMutableState

class BankSearchInput(
    override val requestKey: String = "",
    override val detailsKey: String = "",
    options: List<BankItem>,
    override val decoration: Decoration = TextFieldState.create(),
    override val onOptionSelected: (() -> Unit)? = null,
) : SelectInput(
    options = options,
    requestKey = requestKey,
    detailsKey = detailsKey,
) {

    override var options: List<BankItem> = options

    var query: String by mutableStateOf("")

    /**
     * Starts as a copy of the constructor options, so a later change to options shows only after
     * the next updateQuery or clearQuery.
     */
    val filteredOptions = options.toMutableStateList()

    private val isFocused = createMutableState(false)

    fun onFocus() {
        isFocused.value = true
    }

    fun onBlur() {
        isFocused.value = false
    }

    @Composable
    fun collectIsFocusedAsState() = isFocused.collectAsState()

    fun clearQuery() {
        query = ""
        filteredOptions.clear()
        filteredOptions.addAll(options)
    }

    fun updateQuery(value: String) {
        query = value
        filteredOptions.clear()
        // Both sides are lowercased, so the query "ba" keeps "Alpha Bank".
        filteredOptions.addAll(options.filter {
            it.name.lowercase().contains(query.lowercase())
        })
    }

    fun selectMatchingOption() {
        // This match is exact and case-sensitive, unlike the filter, and selects nothing when no
        // name is equal.
        options.firstOrNull { it.name == query }?.let {
            selectOption(it)
        }
    }

}
