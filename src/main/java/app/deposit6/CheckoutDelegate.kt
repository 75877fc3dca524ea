/*
 * Gives any UiEventHost a default way to request deposit checkout data through apiHelper and pass
 * the answer or the error to callbacks.
 */
package app.deposit6

import app.screen.UiEventHost
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.CheckoutAnswer
import com.lanrevex.model.DepositCheckoutInstruction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

interface CheckoutDelegate : UiEventHost {
    val apiHelper: ApiHelper
    fun showInstruction(instruction: DepositCheckoutInstruction)

    fun getInstruction(
        request: HashMap<String, Any>,
        onSuccess: (CheckoutAnswer) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Both callbacks run on the IO dispatcher, so callers touching UI must switch threads
        // themselves.
        launch(Dispatchers.IO) {
            try {
                val result = apiHelper.depositCheckout(request).getOrThrow()
                onSuccess(result)
            } catch (e: Throwable) {
                onFailure(e)
            }
        }
    }
}
