/*
 * Shows a screen asking the user to confirm the email address passed in its arguments, with
 * buttons to open a mail app or to resend the confirmation. newInstance stores the address and a
 * close callback. onViewCreated attaches the presenter, which drives the resend countdown back
 * through showResendTimer and setResendBlocked. onDestroyView detaches the presenter, shows the
 * tab bar again and runs the close callback.
 */
package authentication.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.base.BaseFragment
import app.resources2.R
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.MailAppLauncher
import app.util2.inflateLayoutInto
import app.util2.parseAndSpanText
import app.util2.parseErrorResponse
import app.util2.showErrorMessage
import databinding.FragmentConfirmEmailBinding
import org.koin.android.ext.android.inject

class ConfirmEmailFragment : BaseFragment(), ConfirmEmailPresenter.ConfirmEmailView {

    /**
     * Set only by newInstance. It runs from onDestroyView, so it fires each time the view is
     * destroyed.
     */
    private var onCloseAction: () -> Unit = {}

    override fun getScreenName(): String = "screen_confirm_email"

    /**
     * Read on first use. The !! throws if the fragment was built without an email argument, which
     * newInstance always supplies.
     */
    val email: String by lazy { requireArguments().getString("email")!! }

    val presenter: ConfirmEmailPresenter by inject()

    /**
     * Template that showResendTimer fills with the remaining seconds; for example,
     * showResendTimer(30) formats it with 30.
     */
    val resendDelayFormat by lazy {
        getString(R.string.confirm_email_resend_button_template)
    }

    /**
     * Held by the base class. The getter's !! throws if it is read before onCreateView assigns it.
     */
    var binding: FragmentConfirmEmailBinding
        get() = getBinding2()!! as FragmentConfirmEmailBinding
        set(value) {
            setBinding(value)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        toolbar?.apply {
            setNavigationMode(true)
            setTitle(null)
            setLogoVisible(false)
            setColors(android.R.color.transparent, android.R.color.transparent)
            setOutlineEnabled(false)
        }
        binding = FragmentConfirmEmailBinding.inflate(inflater, container, false)
        return binding.root.inflateLayoutInto(inflater)
    }

    /** The screen takes the whole window: the bottom navigation is hidden while it is shown. */
    private fun enterFullScreenMode() {
        appViewModel?.tabNavigation?.setBarVisible(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        appViewModel?.tabNavigation?.setBarVisible(true)
        presenter.detachView()
        onCloseAction()
    }

    override fun onError(e: Throwable?) {
        // Looks at the cause of the error, not the error itself. If the cause parses into a
        // field-to-messages map, the first message of the first field is shown; otherwise the base
        // class handles the error.
        val errors = e?.cause?.parseErrorResponse()?.errors
        if (errors != null) {
            val message = errors.values.first().first()
            view?.showErrorMessage(message)
        } else super.onError(e)
    }

    /**
     * The unused view parameter lets this method be passed as a click-listener method reference.
     */
    private fun onCheckInboxClicked(view: View) {
        this.sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "check_inbox")
        MailAppLauncher.openMailApp()
    }

    private fun onResendClicked(view: View) {
        this.sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "resend_email")
        presenter.sendConfirmation(email)
    }

    override fun showResendTimer(seconds: Int) {
        binding.txtResendDelay.text = resendDelayFormat.format(seconds)
    }

    /**
     * Exactly one of the countdown text and the resend button is visible at a time.
     */
    override fun setResendBlocked(isBlocked: Boolean) {
        binding.txtResendDelay.isVisible = isBlocked
        binding.btnResend.isVisible = !isBlocked
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterFullScreenMode()
        // Attached before the resend button gets its listener, so the presenter has a view to
        // report the countdown to.
        presenter.attachView(this)
        val confirmDescription = getString(R.string.confirm_email_description).format(email)
        binding.txtBody.parseAndSpanText(confirmDescription)
        binding.checkInboxButton.setOnClickListener(::onCheckInboxClicked)
        binding.btnResend.setOnClickListener(::onResendClicked)
    }

    /** The name this screen goes on the back stack under. */
    fun buildArguments(): String = getScreenName()

    companion object {

        fun newInstance(email: String, onCloseAction: () -> Unit) =
            ConfirmEmailFragment().also { instance ->
                instance.arguments = Bundle().apply {
                    putString("email", email)
                }
                instance.onCloseAction = onCloseAction
            }
    }
}
