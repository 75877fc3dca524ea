/*
 * Drives a registration wizard. It reads the cached user profile, asks its StepSequence which step
 * matches the profile state, moves the sequence there and notifies the attached WizardView.
 * sequence is lateinit, so a subclass must assign it before refreshStep or moveToSubstep runs.
 */
package registration

import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.base.BaseScopedPresenter
import app.base.ProfileView
import app.di.DataManager
import com.lanrevex.domain.auth.model.UserState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

abstract class BaseWizardPresenter(private val dataManager: DataManager) :
    BaseScopedPresenter<BaseWizardPresenter.WizardView>(),
    CoroutineScope {

    interface WizardView : ProfileView {
        fun onStepChanged(currentStep: WizardStep)
        fun onSequenceUpdated(sequence: StepSequence)
        fun showFragment(fragment: Fragment, backStackTag: String?, tag: String?)
    }

    // One supervisor job is shared across accesses; a new one replaces it once cancelled
    private var job = SupervisorJob()

    /**
     * Reading the context swaps in a fresh job if the old one was cancelled, so coroutines
     * launched after a cancellation still get a live context on the Default dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() {
            if (job.isCancelled) job = SupervisorJob()
            return job + Dispatchers.Default
        }

    lateinit var sequence: StepSequence

    fun moveToSubstep(substepIndex: Int) {
        sequence.moveTo(sequence.currentStep, substepIndex)
        view?.onSequenceUpdated(sequence)
    }

    private fun moveToStep(currentStep: WizardStep) {
        sequence.moveTo(currentStep, 0)
        view?.onStepChanged(currentStep)
        view?.onSequenceUpdated(sequence)
    }

    /**
     * Throws when no profile is cached. On first launch, a need_additional_info profile with no
     * password disables StartStep before stepFor recounts totalSubsteps, so the toolbar total
     * leaves that step out.
     */
    fun refreshStep(firstLaunch: Boolean = false) {
        val cachedUserProfile = dataManager.getCachedUserProfile()
            ?: throw IllegalStateException("User profile can't be null")
        if (firstLaunch && cachedUserProfile.state == UserState.from("need_additional_info") && !cachedUserProfile.isPasswordFilled) {
            WizardStep.StartStep.isEnabled = false
        }
        val newStep = sequence.stepFor(cachedUserProfile.state)
        moveToStep(newStep)
    }

    fun showStepFragment(substepIndex: Int, fragment: BaseFragment, backStackTag: String?, tag: String?) {
        moveToSubstep(substepIndex)
        view?.showFragment(fragment, backStackTag, tag)
    }
}
