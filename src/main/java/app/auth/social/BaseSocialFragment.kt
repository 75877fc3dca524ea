/*
 * Builds the sign-up view model from a SocialDescriptor stored in the fragment arguments, and
 * adjusts the form once the view exists when that descriptor carries a valid email. The companion
 * factory writes a descriptor under the same "EXTRA_SOCIAL_DESCRIPTOR" key that createViewModel
 * reads, so the two must stay in step. After email confirmation the screen hands control back to
 * the hosting activity.
 */
package app.auth.social

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.R
import app.emailsignup.EmailSignUpFragment2
import app.emailsignup.EmailSignUpViewModel2
import app.util2.AppUtils
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.network.api.models.auth.response.auth_result.SocialInfoResponse
import com.lanrevex.screens.AppActivity

internal abstract class BaseSocialFragment : EmailSignUpFragment2() {

    override fun createViewModel(arguments: Bundle): EmailSignUpViewModel2 {
        // API 33 added the typed getSerializable overload; older versions use the untyped call
        // with a safe cast. A missing or wrongly typed value becomes null, and error() then throws
        // IllegalStateException.
        val socialAuth = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable("EXTRA_SOCIAL_DESCRIPTOR", SocialDescriptor::class.java)
        } else {
            arguments.getSerializable("EXTRA_SOCIAL_DESCRIPTOR") as? SocialDescriptor
        } ?: error("Social descriptor must be not null.")

        return EmailSignUpViewModel2(socialAuth)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        val socialInfo = viewModel.socialAuth

        // Runs only when a descriptor is present and its email passes validation. In that case the
        // email layout is disabled, and focus moving on from the phone input or up from the
        // address input goes to fixed target views.
        if (socialInfo != null && AppUtils.isValidEmail(socialInfo.info.email)) {
            val valueBigPictureView = binding.phoneInput
            valueBigPictureView.nextFocusDownId = R.id.focus_after_phone
            valueBigPictureView.nextFocusForwardId = R.id.focus_after_phone

            val textInputView = binding.addressInput
            textInputView.nextFocusUpId = R.id.focus_before_address

            val inputLayout = binding.tilEmail
            inputLayout.setEnabled(false)
        }
    }

    companion object {

        /**
         * Copies the profile fields into a descriptor with isCompleteOauthRequest true and no
         * token or provider, then attaches it as the new fragment's arguments.
         */
        fun newInstance(userProfile: UserProfile): SocialSetupFragment {
            val description = SocialDescriptor(
                info = SocialInfoResponse(
                    "",
                    userProfile.firstName,
                    userProfile.lastName,
                    userProfile.email,
                    userProfile.countryCode,
                    userProfile.city,
                    userProfile.address,
                    userProfile.phone,
                    null,
                ),
                isCompleteOauthRequest = true,
                accessToken = null,
                provider = null,
            )
            val result = SocialSetupFragment()
            result.arguments = bundleOf(
                "EXTRA_SOCIAL_DESCRIPTOR" to description
            )

            return result
        }
    }

    override fun showEmailConfirmation(email: String) {
        // Returns without doing anything when no base activity is attached.
        val baseActivity = baseActivity ?: return

        (baseActivity as? AppActivity)?.popBackStackIfResumed()

        val userDisplay = viewModel.getUserDisplay()
        // User info is shown only when the view model returns a drawable and text pair.
        if (userDisplay != null) {
            val (drawable, text) = userDisplay
            baseActivity.showUserInfo(drawable, text)
        }
        toolbar?.setNavigationMode(false)
        baseActivity.selectMenuItem(R.id.menu_item_after_signup)
    }
}
