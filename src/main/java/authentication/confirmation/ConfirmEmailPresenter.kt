/*
 * Asks the resend-verification use case to send a new confirmation email off the main thread, then
 * drives the attached view from the result on the main thread. On success, a countdown flow is
 * collected that shows the remaining seconds and keeps resending blocked until the flow ends. On
 * failure, the reason goes to the view's error handler.
 */
package authentication.confirmation

import androidx.lifecycle.lifecycleScope
import app.base.BaseScopedPresenter
import app.base.ProfileView
import app.core.Result
import app.util2.Timer2
import auth2.ResendVerificationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfirmEmailPresenter(
    private val resendVerificationUseCase: ResendVerificationUseCase,
) : BaseScopedPresenter<ConfirmEmailPresenter.ConfirmEmailView>() {

    override fun onViewAttached() {}

    fun sendConfirmation(email: String) {
        // With no view attached, nothing is sent; otherwise the request runs in that view's
        // lifecycle scope and is cancelled with it.
        val attachedView = view ?: return

        attachedView.lifecycleScope.launch(Dispatchers.IO) {
            when (val result = resendVerificationUseCase.execute(email)) {
                is Result.Success -> withContext(Dispatchers.Main) {
                    // The full value is shown in onStart, so the countdown starts one lower: for a
                    // timer of 60, it shows 60 first and then counts from 59.
                    Timer2.countdown(result.value.timer - 1)
                        .onStart {
                            // The view is read again on each call because it may detach while the
                            // countdown is running.
                            view?.showResendTimer(result.value.timer)
                            view?.setResendBlocked(true)
                        }
                        .onCompletion {
                            // onCompletion also runs on cancellation or error, so the resend
                            // control is unblocked however the countdown ends.
                            view?.setResendBlocked(false)
                        }
                        .collect {
                            view?.showResendTimer(it)
                        }
                }
                is Result.Failure -> withContext(Dispatchers.Main) {
                    view?.onError(result.reason)
                }
            }

        }

    }

    interface ConfirmEmailView : ProfileView {
        fun showResendTimer(seconds: Int)
        fun setResendBlocked(isBlocked: Boolean)
    }
}
