package authentication.confirmation

import androidx.lifecycle.lifecycleScope
import app.base.BaseScopedPresenter
import app.base.ProfileView
import app.core.Result
import app.domain.SendEmailConfirmationUseCase
import app.util2.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfirmEmailPresenter(
    private val sendEmailConfirmationUseCase: SendEmailConfirmationUseCase,
) : BaseScopedPresenter<ConfirmEmailPresenter.ConfirmEmailView>() {

    override fun onViewAttached() {}

    fun sendConfirmation(email: String) {
        // Without an attached view nothing is sent.
        val view = getView() ?: return

        // The request runs on IO in the view's lifecycleScope; view calls switch back to Main.
        view.lifecycleScope.launch(Dispatchers.IO) {
            when (val result = sendEmailConfirmationUseCase.execute(email)) {
                is Result.Success -> withContext(Dispatchers.Main) {
                    // onStart already shows result.value.timer, so the countdown gets one less;
                    // with 60, the view shows 60, then the flow's values from 59.
                    Timer.countdown(result.value.timer - 1)
                        .onStart {
                            getView()?.showResendTimer(result.value.timer)
                            getView()?.setResendBlocked(true)
                        }
                        .onCompletion {
                            // onCompletion also runs on cancellation or failure, so resend is
                            // unblocked either way.
                            getView()?.setResendBlocked(false)
                        }
                        .collect {
                            getView()?.showResendTimer(it)
                        }
                }
                is Result.Failure -> withContext(Dispatchers.Main) {
                    getView()?.onError(result.reason)
                }
            }

        }

    }

    interface ConfirmEmailView : ProfileView {
        fun showResendTimer(seconds: Int)
        fun setResendBlocked(isBlocked: Boolean)
    }
}
