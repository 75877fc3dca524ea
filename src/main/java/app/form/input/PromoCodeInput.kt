/*
 * Text field for a promo code that sends the code to a use case on the IO dispatcher and handles
 * the answer on Main. Typing updates the text and value and hides the error. onActivatePressed
 * starts the request. showSuccess or showError then logs an analytics event and calls the matching
 * callback. The field adds no details row and no request pair.
 */
package app.form.input

import app.analytics.AnalyticsListener
import app.analytics.events.PromocodeResultEvent
import app.core.Result
import app.deposit.validation.UppercaseFormatter
import app.payments.validation.Validator
import app.form.decoration.TextFieldState
import app.payments.processing.DefaultProcessor
import app.promo2.TryPromoCodeUseCase
import app.resources2.ResourceIds2
import app.screen.UiEventHost
import com.lanrevex.model.deposits.DetailsFieldItem
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class PromoCodeInput(
    override val coroutineContext: CoroutineContext,
    private val onDismiss: () -> Unit,
    private val onPressActivate: () -> Unit,
    private val onSuccess: (TryPromoCodeResult) -> Unit,
    private val onFailure: (reason: String) -> Unit,
    override val decoration: TextFieldState
) : BaseActionInput(
    coroutineContext = coroutineContext,
    decoration = decoration,
    processor = DefaultProcessor(
        coroutineContext = coroutineContext,
        formatter = UppercaseFormatter,
        validator = Validator.Default()
    )
), UiEventHost {

    companion object {}

    override val fieldItem: DetailsFieldItem?
        get() = null

    /**
     * Returns null, like fieldItem above, so the code never joins the form's request and is sent
     * only through submitPromoCode.
     */
    override fun asPair(): Pair<String, String>? {
        return null
    }

    override fun onTextChanged(text: String) {
        // Text over 10 characters is dropped rather than cut, and the check runs before trimming,
        // so spaces count. Only spaces are trimmed. The trimmed text is also the value that
        // onActivatePressed submits.
        if (text.length <= 10) {
            val trimmed = text.trim(' ')
            updateText(trimmed)
            updateValue(trimmed)
        }
        // The error is hidden on every change, including over-long text that was dropped.
        decoration.setErrorVisible(false)
    }

    private fun showError(message: String) {
        // The analytics event is logged before the error text is shown and before onFailure runs.
        dispatchActivation(false)
        decoration.setErrorText(message)
        decoration.setErrorVisible(true)
        onFailure(message)
    }

    private fun showSuccess(result: TryPromoCodeResult) {
        dispatchActivation(true)
        onSuccess(result)
    }

    private fun dispatchActivation(success: Boolean) {
        // Logs the current value, or an empty string when no value is set.
        promoCodeStore.onEvent(PromocodeResultEvent(success, value ?: ""))
    }

    val promoCodeStore: AnalyticsListener by inject()

    private val promoCodeApi: TryPromoCodeUseCase by inject()

    private fun submitPromoCode(text: String) {
        // Launched in this input's coroutineContext with the IO dispatcher. Results switch to Main
        // before touching decoration and callbacks.
        launch(Dispatchers.IO) {
            val result = promoCodeApi.execute(
                params = TryPromoCodeRequest(
                    promocode = text
                )
            )
            when (result) {
                is Result.Success -> withContext(Dispatchers.Main) {
                    // accepted must be exactly true, so null or false goes to the error branch.
                    if (result.value.accepted == true) {
                        showSuccess(result.value)
                    } else {
                        // Messages under "promocode" are joined with spaces, so ["Expired",
                        // "Invalid"] becomes "Expired Invalid". With none, the generic resource
                        // string is shown.
                        val error = result.value.errors?.get("promocode")?.joinToString(" ") ?: ""
                        showError(error.ifEmpty { getString(ResourceIds2.promoCodeError) })
                    }
                }

                is Result.Failure -> withContext(Dispatchers.Main) {
                    // A failed call shows only the generic message.
                    showError(getString(ResourceIds2.promoCodeError))
                }
                else -> Unit
            }
        }
    }

    fun onActivatePressed() {
        onPressActivate()
        // onPressActivate always runs, but a request is sent only for a non-null value. An empty
        // string, left by typing only spaces, is still sent.
        value?.let { submitPromoCode(it) }
    }

    fun onDismissPressed() {
        // Clears only the shown text. The value keeps the last typed code.
        updateText("")
        onDismiss()
    }

}
