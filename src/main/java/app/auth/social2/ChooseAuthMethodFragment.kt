/*
 * Offers Facebook, Google, email and demo sign-in, and shows a loading overlay while a social or
 * demo attempt runs. Each button click logs an analytics event, shows the overlay and starts the
 * flow inherited from SocialInitiatorFragment. The overlay is hidden on cancel, on an activity
 * result carrying the sign-in request code, on error, or when the view model's loading flow emits
 * false. onStart and onStop switch the host's collapsing toolbar and status bar, and the email
 * link forwards the page given to newInstance on to EmailAuthFragment.
 */
package app.auth.social2

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.social.SocialInitiatorFragment
import app.authentication.password.ForgotPasswordFragment
import app.devicevalidation.ValidateDeviceFragment2
import app.resources2.R
import app.ui.binding.FragmentAuthBinding
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.UiUtils
import app.util2.errorMessage
import app.util2.getColorCompat
import app.util2.showSnackbarWithOk
import app.base.WebViewFragment
import auth.EmailAuthFragment
import com.lanrevex.screens.AppActivity
import com.lanrevex.utils.network.DeviceNotValidatedException
import com.lanrevex.utils.network.NoConnectivityException
import kotlin.reflect.safeCast

class ChooseAuthMethodFragment :
    SocialInitiatorFragment<ChooseAuthMethodScreen, FragmentAuthBinding>(
        ChooseAuthMethodScreen::class,
        FragmentAuthBinding::inflate
    ) {
    companion object {
        private const val ARG_PREDEFINED_PAGE_TYPE = "ARG_PREDEFINED_PAGE_TYPE"

        /**
         * Stores the optional page as a serializable argument even when it is null, so the email
         * link then reads back null and passes that on.
         */
        fun newInstance(page: AuthPage? = null): ChooseAuthMethodFragment {
            val ff = ChooseAuthMethodFragment()
            ff.arguments =
                Bundle().apply {
                    putSerializable(ARG_PREDEFINED_PAGE_TYPE, page)
                }
            return ff
        }
    }

    // Shows or hides the loading overlay views
    private fun setLoading(loading: Boolean) {
        // Both views are looked up by id on every call and a missing one is skipped, so the layout
        // may lack either.
        for (id in listOf(R.id.layout_loading, R.id.loading_progress)) {
            binding.root.findViewById<View>(id)?.visibility =
                if (loading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only hides the overlay that a click handler showed; nothing else is reset.
     */
    override fun onCancelled() {
        setLoading(false)
    }

    fun getHostScreen(): AppActivity? {
        // Returns null when there is no activity or it is not an AppActivity, which is why every
        // caller uses safe calls.
        return AppActivity::class.safeCast(baseActivity)
    }

    /**
     * Holds the colour resolved from auth_status_bar, computed once on first access in onStart,
     * when a context is available, and reused in onStop.
     */
    private val loadingViewId: Int by lazy {
        getColorCompat(R.color.auth_status_bar)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        Log.d("onActivityResult", "BaseAuthFrag: requestCode=$requestCode, resultCode=$resultCode")
        // Only the sign-in request code hides the overlay; every result still reaches the base
        // class.
        if (requestCode == AppConfig2.signInRequestCode) {
            setLoading(false)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same enter transition plays on first entry and on return from the back stack.
        val inflater = TransitionInflater.from(requireContext())
        enterTransition = inflater.inflateTransition(R.transition.auth_enter)
        reenterTransition = inflater.inflateTransition(R.transition.auth_enter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        super.onCreateView(inflater, container, savedInstanceState).apply {
            // The toolbar may be null; when present it is hidden completely on this screen.
            toolbar?.apply {
                setToolbarVisible(false)
                setNavButtonVisibility(false)
                setOutlineEnabled(false)
            }
        }

    override fun onDetach() {
        super.onDetach()
        getHostScreen()?.setContentFragment(this)
    }

    override fun onError(throwable: Throwable?) {
        // An error that arrives after the view is gone is dropped before any auth state is
        // cleared.
        val view = this.view ?: return
        clearAuthState()
        setLoading(false)
        // Parsed once up front and null when there is no throwable. Branches run in order: null or
        // no connectivity, then an unvalidated device, then a parsed server error, then any other
        // throwable's own message.
        val serverError = throwable?.let { UiUtils.parseErrorResponse(it) }
        if (throwable == null || throwable is NoConnectivityException) {
            view.showSnackbarWithOk(resources.getString(R.string.settings_error_msg))
        } else if (throwable is DeviceNotValidatedException) {
            getHostScreen()?.navigateTo(ValidateDeviceFragment2())
        } else if (serverError != null) {
            // Only the first error whose path is "email" counts. For example, the code
            // user.reg.email_not_verififed opens the forgot-password screen in confirm-email mode
            // instead of showing a message.
            val errorCode = serverError.errorsWithCode?.firstOrNull { it.path == "email" }?.code
            if (errorCode != null &&
                errorCode == "user.reg.email_not_verififed"
            ) {
                val fragment = ForgotPasswordFragment.newInstance(isConfirmEmailMode = true)
                getHostScreen()?.navigateTo(fragment, "dfs")
            } else { // handle server errors
                // If field errors can be shown inline, no snackbar appears; only otherwise is the
                // error reported to the tracker and shown in a snackbar.
                if (!UiUtils.showFieldErrors(view, serverError.errors)) {
                    getTracker().reportError(throwable)
                    view.showSnackbarWithOk(throwable.errorMessage(resources))
                }
            }
        } else {
            view.showSnackbarWithOk(throwable.errorMessage(resources))
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop: this turns the host's collapsing toolbar off, and onStop turns it
        // back on, passing the same colour and flag.
        getHostScreen()?.let { hostScreen ->
            hostScreen.setCollapsingToolbarEnabled(false)
            UiUtils.setStatusBarColor2(hostScreen, loadingViewId, false)
        }
    }

    override fun onStop() {
        getHostScreen()?.let { hostScreen ->
            hostScreen.setCollapsingToolbarEnabled(true)
            UiUtils.setStatusBarColor2(hostScreen, loadingViewId, false)
        }

        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Method references keep the analytics, overlay and sign-in steps for each button in one
        // place.
        binding.btnFacebook.setOnClickListener(::onFacebookClick)
        binding.btnGoogle.setOnClickListener(::onGoogleClick)

        // Link for email
        val emailLink = getString(R.string.auth_signup_description_t)
        UiUtils.setHtmlWithLinks(
            binding.txtEmail,
            html = emailLink,
            onUrlClick = {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "email")
                val page =
                    arguments?.let {
                        // The typed getSerializable overload exists from API 33; older versions
                        // use the untyped call with a safe cast, which gives null for a missing
                        // value or one of another type.
                        if (Build.VERSION.SDK_INT >= 33) {
                            it.getSerializable(
                                ARG_PREDEFINED_PAGE_TYPE,
                                AuthPage::class.java
                            )
                        } else {
                            it.getSerializable(ARG_PREDEFINED_PAGE_TYPE) as? AuthPage
                        }
                    }
                val fragment = EmailAuthFragment.Factory.newInstance(page)
                baseActivity?.navigateTo(
                    fragment,
                    "screen_auth_email"
                )
            }
        )

        // Enter demo button
        binding.btnDemo.setOnClickListener(::onDemoClick)

        // Marketing statement link
        UiUtils.setHtmlWithLinks(
            binding.txtAgreement,
            html = getString(R.string.social_agreement_c),
            onUrlClick = {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "marketing_statement")
                baseActivity?.navigateTo(
                    WebViewFragment.newInstance(
                        url = AppConfig2.marketingStatementUrl,
                        title = ""
                    ),
                    WebViewFragment::class.java.simpleName
                )
            }
        )

        // Every emitted value shows or hides the overlay directly, so the view model can also end
        // a loading state that a click started.
        viewModel.apply {
            collect(loadingStateFlow) { setLoading(it) }
        }
    }

    private fun onFacebookClick(view: View) {
        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "facebook")
        // The overlay goes up before sign-in starts and stays until a cancel, error, matching
        // result or loading update hides it.
        setLoading(true)
        signInWithFacebook()
    }

    private fun onGoogleClick(view: View) {
        this@ChooseAuthMethodFragment.sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "google")
        setLoading(true)
        signInWithGoogle()
    }

    private fun onDemoClick(view: View) {
        this@ChooseAuthMethodFragment.sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "try_demo")
        setLoading(true)
        // Demo entry goes through the host AppActivity and is skipped when the host is of any
        // other type.
        this@ChooseAuthMethodFragment.getHostScreen()?.ensureDemoPlatform()
    }
}
