/*
 * Runs Facebook and Google sign-in for subclasses and passes the resulting token to the shared
 * view model. It then moves to the next screen based on the events that view model emits. A button
 * handler starts a provider's flow. Google's result returns through onActivityResult under
 * RC_SIGN_IN and goes to the Google helper. Tokens come back through the SignInListener callback
 * onTokenReceived, which calls viewModel.onSocialSuccess. The flows collected in onViewCreated
 * decide between finishing, sign-up, binding, device validation or an error.
 */
package app.auth.social

import app.mvvm.helper.collectFlow
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import androidx.viewbinding.ViewBinding
import app.auth.social2.BindSocialBeforeAuthDialog
import app.core.SocialProvider
import app.devicevalidation.ValidateDeviceFragment2
import app.screens.base.BaseMvvmFragment
import app.social.facebook.FacebookLoginHelper
import app.social.facebook.GoogleAuthHelper
import app.social.facebook.SignInListener
import app.util2.AppConfig2
import app.util2.showChildFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.lanrevex.screens.AppActivity
import androidx.appcompat.app.AppCompatActivity
import kotlin.reflect.KClass
import kotlin.reflect.safeCast
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

abstract class SocialInitiatorFragment<V: SocialInitiatorViewModel, B: ViewBinding>(
    viewModelClass: KClass<V>,
    inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BaseMvvmFragment<V, B>(viewModelClass, inflateBinding), SignInListener {

    /**
     * Koin resolves these lazily on first access and passes this fragment as the parameter, so
     * each fragment instance gets its own helpers.
     */
    val authViewModel: FacebookLoginHelper by inject { parametersOf(this) }
    val googleSignInHelper: GoogleAuthHelper by inject { parametersOf(this) }

    // Only available while the fragment is attached to a compatible activity
    val hostActivity get() = if (isAdded) requireActivity() as? AppCompatActivity else null

    open fun handleSocialSignUp(descriptor: SocialDescriptor) {
        // The sign-up screen is opened with a fixed tag; nothing opens if baseActivity is null.
        SocialAuthFragmentBase.newInstance(descriptor).let { screen ->
            baseActivity?.openFragment(screen, "screen_auth_email_social_sign_up")
        }
    }

    open fun openUnboundScreen(descriptor: UnboundDescriptor) {
        // The descriptor's token, provider and social info are handed to the dialog, which is
        // shown as a child of this fragment.
        val bindSocialBeforeAuthDialog = BindSocialBeforeAuthDialog.create(
            token = descriptor.accessToken,
            provider = descriptor.provider,
            defaultSocialInfo = descriptor.info
        )

        showChildFragment(bindSocialBeforeAuthDialog)
    }

    open fun showLoginScreen() {
        // safeCast yields null when baseActivity is not an AppActivity, so completion then does
        // nothing.
        AppActivity::class.safeCast(baseActivity)?.onSignedIn()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The event's value is ignored; any completion leads to showLoginScreen.
        collectFlow(viewModel.completionEventsFlow) {
            showLoginScreen()
        }

        collectFlow(viewModel.registrationEventsFlow) { handleSocialSignUp(it) }
        collectFlow(viewModel.bindEventsFlow) { openUnboundScreen(it) }

        // When the view model reports an unvalidated device, a fresh ValidateDeviceFragment2 is
        // opened.
        collect(viewModel.deviceNotValidatedEventsFlow) {
            baseActivity?.openFragment(ValidateDeviceFragment2())
        }

        collectFlow(viewModel.errorFlow) { onError(it) }
    }

    override fun onError(throwable: Throwable?) {
        // A null throwable is dropped without any handling.
        handleError(throwable ?: return)
    }

    /**
     * Cancelling a provider's sign-in shows nothing.
     */
    override fun onCancelled() = Unit

    fun signInWithFacebook() {
        Analytics.logEvent("social_auth_btn_click", mapOf("type" to "facebook"))
        // runOnUiThread returns Unit, so the error branch runs only when hostActivity is null,
        // meaning the fragment is detached or the activity isn't a AppCompatActivity.
        hostActivity?.runOnUiThread {
            authViewModel.loginFromFragment(this)
        } ?: handleError(Throwable("Facebook sign error, current activity is null"))
    }

    fun signInWithGoogle() {
        Analytics.logEvent("social_auth_btn_click", mapOf("type" to "google"))
        hostActivity?.runOnUiThread {
            // The request code must match the RC_SIGN_IN check in onActivityResult, or the Google
            // result is never handled.
            startActivityForResult(googleSignInHelper.createSignInIntent(), AppConfig2.RC_SIGN_IN)
        } ?: handleError(Throwable("Google sign error, current activity is null"))
    }

    fun clearAuthState() {
        authViewModel.registerCallbacks()
    }

    override fun onTokenReceived(provider: SocialProvider, token: String) {
        // The provider's code is logged as the registration method before the token is sent to the
        // view model.
        Analytics.logEvent("af_complete_registration", HashMap(mapOf("register_method" to provider.code)))
        viewModel.onSocialSuccess(provider, token)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The Facebook helper sees every activity result, whatever its request code, before the
        // Google check.
        authViewModel.onActivityResult(requestCode, resultCode, data)

        if (requestCode == AppConfig2.RC_SIGN_IN) {
            hostActivity?.let {
                googleSignInHelper.handleGoogleSignInResult(
                    it,
                    GoogleSignIn.getSignedInAccountFromIntent(data)
                )
            } ?: handleError(Throwable("Google sign error, current activity is null"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls registerCallbacks on the Facebook helper through clearAuthState.
        clearAuthState()
    }
}
