/*
 * Runs the final deposit submission for an instant confirmation step. doDeposit logs a start
 * event, sends a copy of the step's request through ApiHelper inside launchIO, and hands the
 * answer or the error to the success or failure callback. Loading is exposed as read-only state,
 * and notification handling is delegated to a NotificationState built from the step data.
 */
package app.bonuses4

import android.annotation.SuppressLint
import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.deposit.steps.ConfirmationStepData
import app.deposit6.NotificationDelegate
import app.deposit6.NotificationState
import app.form.input.DetailsField
import app.screen.UiEventHost
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.DepositCheckoutInstruction
import com.lanrevex.model.DoDepositAnswer
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.collections.immutable.toImmutableList
import org.koin.core.component.inject

class InstantConfirmationStep(
    override val coroutineContext: CoroutineContext,
    override val fields: MutableList<DetailsField<out Any>> = mutableListOf(),
    override var data: ConfirmationStepData,
    private var showInstructionCallback: (data: DepositCheckoutInstruction) -> Unit = {},
    val onDepositSuccess: (data: DoDepositAnswer) -> Unit,
    val onDepositFailure: (throwable: Throwable) -> Unit
) : DepositStep<ConfirmationStepData>, UiEventHost, NotificationDelegate by NotificationState(
    shouldShowNotification = data.shouldShowNotification,
    notifications = data.notifications.toImmutableList()
), CoroutineLauncher by DefaultCoroutineSupport() {
    val apiHelper: ApiHelper by inject()
    private val instructionRepository: AnalyticsListener by inject()
    private val depositRepository: AnalyticsEventFactory by inject()

    // This is the writable backing state; within this class only doDeposit changes it, and loading
    // is the read-only view of it.
    private val _loading = createMutableState(false)
    val loading = _loading.asImmutableState()

    @SuppressLint("CheckResult")
    fun doDeposit() {
        launchIO {
            // The start event is sent before loading is set, so it is logged even when the request
            // then fails.
            instructionRepository.onEvent(depositRepository.depositRequestStarted(data.request))
            try {
                _loading.value = true
                // getOrThrow turns a failed result into an exception, which lands in the catch
                // block and reaches onDepositFailure; an exception thrown by onDepositSuccess
                // itself also ends up there.
                onDepositSuccess.invoke(apiHelper.doDeposit(HashMap(data.request)).getOrThrow())
            } catch (throwable: Throwable) {
                onDepositFailure.invoke(throwable)
            } finally {
                // Reset in finally so loading returns to false after success and failure alike.
                _loading.value = false
            }
        }
    }

    // Logs an analytics event, then passes the instruction to showInstructionCallback, which does
    // nothing unless one was supplied.
    fun showInstruction(instruction: DepositCheckoutInstruction) {
        instructionRepository.onEvent(depositRepository.withdrawPaymentMethodsVerified())
        showInstructionCallback.invoke(instruction)
    }

    override val analyticsName: String
        get() = "instant_confirmation"
}
