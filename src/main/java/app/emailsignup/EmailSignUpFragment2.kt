/*
 * Adds a "not a USA citizen" checkbox, an email prompt and analytics events to the email sign-up
 * screen. createViewModel first looks up the view model of an enclosing EmailAuthFragment.
 * onEmailSubmitted then hands the email to that shared model, or switches the activity to the
 * login item when there is none. onViewCreated connects the views to the flows of
 * EmailSignUpViewModel2.
 */
package app.emailsignup

import app.mvvm.helper.collectFlow
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.R
import auth.EmailAuthFragment
import auth.EmailAuthViewModel
import app.base.WebViewFragment
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.colorSubText
import app.util2.getColor
import app.util2.replaceDomain
import app.util2.setHtmlWithLinks

open class EmailSignUpFragment2 : EmailSignUpFragment() {

    /**
     * Set in createViewModel. It stays null when the parent fragment is not an EmailAuthFragment.
     */
    @JvmField
    var parentViewModel: EmailAuthViewModel? = null

    override fun createViewModel(arguments: Bundle): EmailSignUpViewModel2 {
        // Using the parent fragment as the ViewModelProvider owner returns the same instance that
        // the parent uses.
        parentViewModel = (parentFragment as? EmailAuthFragment)
            ?.let { ViewModelProvider(it).get(EmailAuthViewModel::class.java) }
        return super.createViewModel(arguments)
    }

    override fun onEmailSubmitted(email: String) {
        // The local copy lets the smart cast work, because the mutable field could change between
        // the check and the call.
        val parentViewModel = parentViewModel
        if (parentViewModel != null) {
            parentViewModel.setLogin(email)
        } else {
            baseActivity?.selectMenuItem(R.id.login)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            with(viewModel) {
                bindCheckedChange(cbUSA, notUsaCitizen)
                val footerText = replaceDomain(getString(R.string.emailsignupfragment_checkboxText3))
                // Gaining focus only logs a click. Leaving the field asks the view model for a
                // prompt or an error for the typed email.
                etEmail.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "email")
                    } else {
                        getEmailPromptOrError()
                    }
                }

                // The checkbox label is HTML. Tapping its link logs the tap and opens the terms
                // page in a WebViewFragment.
                txtUSA.setHtmlWithLinks(footerText) {
                    sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.LINK, "usa_terms")
                    baseActivity?.openFragment(
                        WebViewFragment.newInstance(
                            AppConfig2.notFromUsaUrl,
                            getString(R.string.usa_title)
                        ),
                        WebViewFragment::class.java.simpleName
                    )
                }

                collectFlow(emailPromptFlow) { prompt ->
                    tvEmailPrompt.isVisible = !prompt.message.isNullOrBlank()
                    if (tvEmailPrompt.isVisible) {
                        sendAnalyticsUiEvent(InteractionEvent.EVENT_SHOW, ElementType.VIEW, "email_prompt")
                    }
                    val emailText = prompt.email
                    if (emailText.isNullOrBlank()) {
                        tvEmailPrompt.text = prompt.message.orEmpty()
                    } else {
                        tvEmailPrompt.colorSubText(
                            "${prompt.message}: ${prompt.email}",
                            emailText,
                            tvEmailPrompt.getColor(R.color.email_prompt_highlight)
                        )
                        tvEmailPrompt.setOnClickListener {
                            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.VIEW, "email_prompt")
                            prefillEmail()
                        }
                    }

                }

                // Seeded with the current value so that re-emitting an unchanged value logs
                // nothing. Only real toggles send the checkbox event.
                var isUsaCitizen = notUsaCitizen.value
                collectFlow(notUsaCitizen) { checked ->
                    if (isUsaCitizen != checked) {
                        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.CHECKBOX, "not_usa_citizen", checked)
                        isUsaCitizen = checked
                    }
                }

                // A null or whitespace-only error hides the view and empties its text. Any other
                // error is shown trimmed.
                collectFlow(usaCitizenErrorFlow) {
                    val trim = it?.trim()
                    txtErrorUSA.isVisible = trim.isNullOrBlank().not()
                    txtErrorUSA.text = trim?.takeIf { text -> !text.isBlank() } ?: ""
                }
            }
        }
    }

}
