package app.form.decoration

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A decoration with a status line under the field, such as the chosen bonus rate.
 */
class StatusDecoration(
    statusText: String = "",
) : FieldChangeListener() {

    private val status = MutableStateFlow(statusText)

    fun statusText(): MutableStateFlow<String> = status
}
