/*
 * Hosts the registration wizard. When its view is created it attaches the presenter and triggers
 * the first refresh. After that it answers presenter callbacks by swapping in a child fragment for
 * each step and updating the step toolbar. A remote-config flag chooses between a direct path and
 * an RxJava Single path, which build the same fragments. A separate flow hides the step toolbar
 * and shows a divider when it emits true.
 */
package registration

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import accountcreation2.AccountTypeChooserFragment
import app.auth.social.BaseSocialFragment
import app.base.BaseFragment
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.RegistrationWizardBinding
import app.util2.AppConfig2
import com.lanrevex.featuremanager.providers.firebase.features.RemoteConfigFeature
import feature.flags.FeatureValueProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import io.reactivex.Single

class RegistrationWizardFragment : BaseFragment(), BaseWizardPresenter.WizardView {

    companion object {
        fun create() = RegistrationWizardFragment()
    }

    /**
     * Resolved from Koin on first access.
     */
    val presenter: RegistrationPresenter by lazy {
        get()
    }
    private val featureManager by lazy {
        get<FeatureValueProvider>()
    }
    /**
     * Evaluated once per fragment instance, so a changed remote value affects only fragments
     * created after it.
     */
    private val removeRxJavaEnabled by lazy {
        featureManager.getFeatureBooleanValue(RemoteConfigFeature.REFACTORING_REMOVE_RX_JAVA)
    }

    private val profileStateFlow = appViewModel?.offersEnabledFlow

    // Stored in the base fragment's view binding
    private var binding: RegistrationWizardBinding
        get() = getBinding2()!! as RegistrationWizardBinding
        set(value) {
            setBinding(value)
        }

    @SuppressLint("CheckResult")
    override fun onStepChanged(currentStep: WizardStep) {
        // Step changes are ignored while the fragment is not added, since its childFragmentManager
        // needs an attached host.
        if (!isAdded) return
        if (removeRxJavaEnabled) showStep(currentStep)
        else showStepRx(currentStep)
    }

    private fun showStep(currentStep: WizardStep) {
        // Only AccountStep gets a back stack entry. The other steps replace the container without
        // one, so pressing back does not return to them.
        val (fragment, tag) = when (currentStep) {
            WizardStep.ConfirmOauthStep -> {
                // ConfirmOauthStep builds its fragment from the cached profile and throws if none
                // is cached.
                val cachedUserProfile = router.getCachedUserProfile()
                    ?: throw IllegalStateException("User profile can't be null")
                BaseSocialFragment.newInstance(cachedUserProfile) to null
            }
            WizardStep.StartStep -> CreateSocialUserFragment.createInstance() to null
            WizardStep.AddInfoStep -> AbstractCreateUserFragment.newInstance() to null
            WizardStep.AccountStep -> AccountTypeChooserFragment.newInstance() to AppConfig2.getBackStackTag()
        }
        if (fragment is Fragment) {
            showFragment(
                fragment = fragment,
                backStackTag = tag,
                tag = AppConfig2.getTag()
            )
        }
    }

    private fun showStepRx(currentStep: WizardStep) {
        val (fragmentSingle, tag) = when (currentStep) {
            WizardStep.ConfirmOauthStep -> {
                val cachedUserProfile = router.getCachedUserProfile()
                    ?: throw IllegalStateException("User profile can't be null")
                Pair(Single.just<Fragment>(BaseSocialFragment.newInstance(cachedUserProfile)), null)
            }
            WizardStep.StartStep -> Pair(Single.just<Fragment>(CreateSocialUserFragment.createInstance()), null)
            WizardStep.AddInfoStep -> Pair(Single.just<Fragment>(AbstractCreateUserFragment.newInstance()), null)
            WizardStep.AccountStep -> Pair(Single.just<Fragment>(AccountTypeChooserFragment.newInstance()), AppConfig2.getBackStackTag())
        }
        // Single.just emits immediately on the subscribing thread, so showFragment runs
        // synchronously here, and any error is routed to onError.
        fragmentSingle.subscribe({
            showFragment(
                fragment = it,
                backStackTag = tag,
                tag = AppConfig2.getTag()
            )
        }, this::onError)
    }

    override fun onSequenceUpdated(sequence: StepSequence) {
        // Posted to the view's handler so the toolbar is updated on the main thread. Nothing
        // happens when there is no view, and the update is skipped if the binding was cleared
        // before the post ran.
        view?.handler?.post {
            if (getBinding2() == null) return@post
            binding.toolbar.setMaxStepNumber(sequence.totalSubsteps)
            // progress counts the enabled substeps before the current position, so it is
            // zero-based. For example, AccountStep substep 1 after two one-substep steps gives
            // progress 3 and shows step 4 of 4.
            binding.toolbar.setStepIndex(sequence.progress + 1)
            binding.toolbar.setStepName(sequence.currentTitle)
        }
    }

    override fun showFragment(fragment: Fragment, backStackTag: String?, tag: String?) {
        // Replaces whatever child fragment fills the container. A non-null backStackTag also
        // records the transaction on the back stack.
        childFragmentManager.beginTransaction()
            .replace(ResourceIds.containerId, fragment, tag).apply {
                if (backStackTag != null) addToBackStack(backStackTag)
            }.commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Hides the shared toolbar and sets its title; the wizard's step toolbar lives in this
        // fragment's own binding.
        toolbar?.run {
            setToolbarVisible(false)
            setNavButtonVisibility(true)
            setNavigationMode(false)
            setTitle(getString(ResourceIds2.registration_title))
        }
        binding = RegistrationWizardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Undoes the attachView made in onViewCreated before the base teardown runs.
        presenter.clearView()
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's lifecycleScope follows the view, so collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Swap the step toolbar for the divider once the flow reports true
            profileStateFlow?.collect {
                if (it == true) {
                    binding.toolbar.visibility = View.GONE
                    binding.divider.visibility = View.VISIBLE
                }
            }
        }
        // The view must be attached before refreshStep, because that call's callbacks go through
        // the presenter's view. Passing true marks this as the first launch.
        presenter.attachView(this)
        presenter.refreshStep(true)
    }
}
