/*
 * Base for a sign-up fragment that finishes a social sign-in by asking the user for the rest of
 * their details. newInstance packs a SocialDescriptor into the arguments under the key that
 * createViewModel reads back, and the view model is built from it. Once the view exists, the email
 * field is locked if the social profile gave a valid email. Otherwise a balloon tip under the
 * email field asks the user to enter one.
 */
package app.auth.social

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.skydoves.balloon.balloon
import app.emailsignup.EmailSignUpFragment2
import app.emailsignup.EmailSignUpViewModel2
import app.resources2.R
import app.ui.binding.FragmentEmailSignUpBinding
import app.util2.AppUtils
import app.util2.SocialProviderUtils
import app.util2.getString5
import com.lanrevex.App
import ui.balloon.TitleBodyBalloonFactory

abstract class SocialAuthFragmentBase : EmailSignUpFragment2() {

    companion object {

        fun newInstance(socialDescriptor: SocialDescriptor): UnboundProgressFragment =
            UnboundProgressFragment().apply {
                arguments = bundleOf(
                    "EXTRA_SOCIAL_DESCRIPTOR" to socialDescriptor
                )
            }
    }

    private val errorBalloon by balloon<TitleBodyBalloonFactory>()

    override fun createViewModel(arguments: Bundle): EmailSignUpViewModel2 {
        // On API 33 and up the typed getSerializable is used. Older versions use the untyped call
        // with a safe cast, so a wrong type becomes null. A null descriptor makes the view model
        // creation throw instead of building a half-set-up screen.
        val descriptor =
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable("EXTRA_SOCIAL_DESCRIPTOR", SocialDescriptor::class.java)
            } else {
                arguments.getSerializable("EXTRA_SOCIAL_DESCRIPTOR") as? SocialDescriptor
            }

        return EmailSignUpViewModel2(
            descriptor
                ?: throw IllegalStateException("Social descriptor must be not null.")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            val descriptor = viewModel.socialAuth

            // Without a descriptor the form stays as the parent fragment set it up.
            if (descriptor != null) {
                if (AppUtils.isValidEmail(descriptor.info.email)) {
                    // The email field is disabled below, so the keyboard focus order is rewired to
                    // jump from phone straight to address and back.
                    phoneInput.nextFocusDownId = R.id.address_input
                    phoneInput.nextFocusForwardId = R.id.address_input
                    addressInput.nextFocusUpId = R.id.phone_input

                    tilEmail.isEnabled = false
                } else {
                    // This runs only on first creation, so the balloon is not shown again after
                    // the fragment is recreated.
                    if (savedInstanceState == null) {
                        // Posting waits until the email field has been laid out, which the balloon
                        // needs so it can align itself below it.
                        etEmail.post {
                            showEmailErrorBalloon(descriptor, this)
                        }
                    }
                }
            }
        }
    }

    private fun showEmailErrorBalloon(
        descriptor: SocialDescriptor,
        binding: FragmentEmailSignUpBinding
    ) {
        val title = getString5(R.string.str_login_with_email)

        // If the descriptor has no provider, the generic email string is used. Falls back to the
        // application context when the fragment is detached.
        val socialName = descriptor.provider?.let {
            SocialProviderUtils.getProviderName(it, context ?: App.appContext)
        } ?: getString5(R.string.str_email)

        // The placeholder string is a format pattern, and the provider or email name fills its
        // argument.
        val descriptionText = getString5(R.string.sl_email_input_placeholder).format(socialName)
        TitleBodyBalloonFactory.bindTitleBody(errorBalloon, title, descriptionText)
        errorBalloon.showAlignBottom(binding.etEmail)
    }
}
