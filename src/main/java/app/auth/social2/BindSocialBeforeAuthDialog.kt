/*
 * Shown when a social sign-in's email already belongs to an account that signs in by password. It
 * reads the token and provider from the arguments that create fills in, and builds an alert whose
 * title and message both name the provider. The link button passes the same provider and token to
 * the parent SocialInitiatorFragment's view model with bindIfExists set, and cancel only closes
 * the dialog. Under any other parent, the safe cast gives null and the link button just closes the
 * dialog.
 */
package app.auth.social2

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.auth.social.SocialInitiatorFragment
import app.core.SocialProvider
import com.lanrevex.R
import com.lanrevex.network.api.models.auth.response.auth_result.UnboundUserExistsResponse

/**
 * Shown when the social sign-in's email already belongs to an account that signs in by password:
 * linking signs in to that account with the provider's token and binds the provider to it.
 */
class BindSocialBeforeAuthDialog : DialogFragment() {

    /**
     * A missing token becomes an empty string, but requireArguments still throws if the dialog has
     * no arguments at all.
     */
    private val token: String by lazy { requireArguments().getString(ARG_TOKEN).orEmpty() }

    /**
     * API 33 and later use the typed getSerializable, and older versions use the untyped one with
     * a safe cast. In both cases a missing or wrongly typed provider fails here with error.
     */
    private val provider: SocialProvider by lazy {
        val args = requireArguments()
        (if (Build.VERSION.SDK_INT >= 33) args.getSerializable(ARG_PROVIDER, SocialProvider::class.java)
        else args.getSerializable(ARG_PROVIDER) as? SocialProvider) ?: error("Social provider must be not null.")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only the first character is upper-cased, so a code of abc shows as Abc.
        val providerName = provider.code.replaceFirstChar { it.uppercase() }
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.bind_social_title, providerName))
            .setMessage(getString(R.string.bind_social_message, providerName))
            .setPositiveButton(R.string.bind_social_link) { _, _ ->
                (parentFragment as? SocialInitiatorFragment<*, *>)?.viewModel?.onSocialSuccess(provider, token, bindIfExists = true)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_TOKEN = "token"
        private const val ARG_PROVIDER = "provider"
        private const val ARG_INFO = "info"

        fun create(token: String, provider: SocialProvider, defaultSocialInfo: UnboundUserExistsResponse) =
            BindSocialBeforeAuthDialog().apply {
                // The values go into the arguments bundle, so they are still there when the dialog
                // is recreated.
                arguments = bundleOf(ARG_TOKEN to token, ARG_PROVIDER to provider, ARG_INFO to defaultSocialInfo)
            }
    }
}
