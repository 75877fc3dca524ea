package auth

import app.mvvm.helper.collectFlow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.auth.social.SocialInitiatorFragment
import app.authentication.password.ForgotPasswordFragment
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.util2.hideFragmentKeyboard
import app.util2.showSnackbarWithOk
import kotlin.reflect.KClass

/**
 * A base authentication fragment that handles the shared events of a [BaseAuthViewModel]:
 * connectivity messages, email verification, loading state and errors. It also hides the keyboard on pause.
 *
 * @param V The type of the authentication ViewModel, which extends [BaseAuthViewModel].
 * @param B The type of the ViewBinding associated with the fragment's layout.
 * @param viewModelClass The Kotlin class reference for the ViewModel.
 * @param inflateBinding A function that inflates the fragment's view binding.
 */
abstract class BaseAuthFragment<V : BaseAuthViewModel, B : ViewBinding>(
    viewModelClass: KClass<V>,
    inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> B
) : SocialInitiatorFragment<V, B>(viewModelClass, inflateBinding) {

    /**
     * Hides the keyboard when the fragment is paused.
     */
    override fun onPause() {
        // Runs before super.onPause, so the keyboard is dismissed while the fragment is still
        // resumed.
        hideFragmentKeyboard()
        super.onPause()
    }

    /**
     * Called immediately after the view is created.
     *
     * Observes the connectivity, email verification, loading and error events of the [BaseAuthViewModel].
     *
     * @param view The root view bound to the fragment.
     * @param savedInstanceState Cached state if the fragment is being recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.apply {
            // Observe no-connectivity events: shows a Snackbar with a message.
            collectFlow(loginEvents) {
                // loginEvents fire on NoConnectivityException in BaseAuthViewModel.handleError;
                // each one shows its own snackbar.
                view.showSnackbarWithOk(
                    message = getString(ResourceIds2.resId2131953202)
                )
            }
            // Observe email verification events: navigate to the forgot password verification screen.
            collectFlow(verifyEvents) {
                // Nothing opens when baseActivity is null; every verify event opens a new screen.
                baseActivity?.openFragment(ForgotPasswordFragment.newInstance(true), "screen_forgot_password_verify_email")
            }

            // Observe loading state: the content is shown after loading, the progress only while loading.
            collectFlow(loadingStateFlow) { isLoading ->
                contentView?.isVisible = !isLoading
                // The views take opposite flags. A lookup returns null when the layout lacks
                // that id, and the view is then left untouched.
                progressView?.isVisible = isLoading
            }
            // Observe error events and delegate handling to the base fragment's error processor.
            collectFlow(errorFlow) { error ->
                this@BaseAuthFragment.handleError(error)
            }
        }
    }

    /**
     * A view, looked up in the current binding, that is visible once loading ends.
     */
    private val contentView: View? get() = binding.root.findViewById(ResourceIds.contentRoot)

    /**
     * A view, looked up in the current binding, that is visible while loading.
     */
    private val progressView: View? get() = binding.root.findViewById(ResourceIds.progressBar)
}
