/*
 * Shows the account-details form that follows a social sign-up, prefilled from the stored profile,
 * and sends it to the server. onCreateView copies the profile into updateInfo and inflates the
 * binding, and onViewCreated wires listeners and fills the fields. The next button leads to
 * sendStartInfo, which writes the field values back into updateInfo and calls
 * apiHelper.updateStartInfo on a background coroutine. Success refreshes the user header and opens
 * offers, while failure goes to onError, which places server field errors onto the matching
 * inputs. updateInfo is only set when a profile exists in onCreateView, so sendStartInfo depends
 * on that having happened.
 */
package registration

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.model.UpdateInfo
import com.lanrevex.model.user.displayInfo
import com.lanrevex.screens.AppActivityImpl
import analytics.Analytics
import app.base.BaseFragment
import app.R
import app.ui.binding.FormInputBinding
import app.prefs.UserPreferences
import resources.ResourceIds
import app.util2.AppConfig2
import app.util2.DomainUtils
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.UiUtils.hideKeyboard
import app.util2.parseErrorResponse
import app.util2.setInputError
import util.setVisible
import app.util2.setLinkifiedText
import app.base.WebViewFragment

class CreateSocialUserFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle, so it reads nothing from its
         * arguments.
         */
        fun createInstance() = CreateSocialUserFragment().apply { arguments = Bundle() }
    }

    /**
     * Read once when the fragment is constructed, so later changes to the flow are not seen. True
     * hides the password field, and only false sends a password. Null does neither.
     */
    private val isNewUser: Boolean? = appViewModel?.offersEnabledFlow?.value
    private val accountInfoKey: String = "sign_up_social_account_info"
    /**
     * Force-cast on each access, so it is usable only while the view binding set in onCreateView
     * is in place.
     */
    val binding: FormInputBinding
        get() = getBinding2()!! as FormInputBinding
    private lateinit var updateInfo: UpdateInfo

    override fun getScreenName(): String = accountInfoKey

    fun setBinding(value: FormInputBinding) {
        super.setBinding(value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // updateInfo starts as a copy of the profile, so fields this screen never edits are sent
        // back unchanged.
        appViewModel?.getProfile()?.let {
            updateInfo = UpdateInfo(it)
        }

        setBinding(FormInputBinding.inflate(inflater, container, false))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // This reads the same flow as isNewUser, but at view creation rather than construction.
        // When it is true, the toolbar back button is hidden and the drawer is locked, which takes
        // both away as ways off this screen.
        val isSign = appViewModel?.offersEnabledFlow?.value == true
        if (isSign) {
            toolbar?.setNavButtonVisibility(false)
            (activity as AppActivityImpl).setDrawerLocked(true)
        }

        // Users who signed up through a social account have no password to enter
        if (isNewUser == true) {
            with(binding) {
                tilPassword.setVisible(false)
                UserPreferences.setUserCreationUsaShowing(false)
            }
        }

        with(binding) {

            // The layout also holds a campaign comment field's views: this screen shows the account form in their place.
            scrollView.isVisible = true
            // These three views are hidden by id through the root view.
            listOf(R.id.form_input_hint, R.id.form_input_field, R.id.form_input_label).forEach { view.findViewById<View>(it).isVisible = false }

            // Editing a field clears its error
            etPassword.addTextChangedListener(object : TextWatcher {
                // Each text watcher clears only its own field's error. The USA error is cleared by
                // the checkbox click instead.
                override fun afterTextChanged(s: Editable?) {
                    tilPassword.setInputError(null)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            etFirstName.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    tilFirstName.setInputError(null)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            etLastName.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    tilLastName.setInputError(null)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            etFirstName.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onFirstNameFocusChange(v, hasFocus) }
            etLastName.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onLastNameFocusChange(v, hasFocus) }
            etPassword.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onPasswordFocusChange(v, hasFocus) }

            checkBox.setOnClickListener { onUsaCheckboxClick(this, it) }

            scrollView.setOnClickListener(::onSignInClick)

            // With no key listener the email stays visible but cannot be typed into.
            fieldOne.keyListener = null

            // getProfile is called again for each field. If the profile is missing, the fields are
            // set to null text.
            fieldOne.setText(appViewModel?.getProfile()?.email)
            etFirstName.setText(appViewModel?.getProfile()?.firstName)
            etLastName.setText(appViewModel?.getProfile()?.lastName)

            submitButton.setOnClickListener(::onNextClick)
            hintOne.setOnClickListener(::showUsaInfo)

            // The not-in-the-USA text goes through DomainUtils.replaceDomain before it is
            // linkified.
            hintOne.setLinkifiedText(
                DomainUtils.replaceDomain(
                    getString(ResourceIds.not_in_the_usa)
                ),
                0
            )

        }
    }



    @SuppressLint("CheckResult")
    fun sendStartInfo() {
        val binding = binding
        // These values overwrite the profile copy. For example, with isNewUser null the password
        // keeps whatever the copied profile held.
        updateInfo.firstName = binding.etFirstName.text.toString()
        updateInfo.lastName = binding.etLastName.text.toString()
        if (isNewUser == false) {
            updateInfo.password = binding.etPassword.text.toString()
        }
        updateInfo.isNotUSACitizen = binding.checkBox.isChecked

        // The request runs on IO, and each UI step hops to main. The final hide is queued after
        // the success or failure block, so the progress indicator is cleared on either outcome.
        launchIO {
            launchOnMain { setProgressVisible(true) }
            val result = apiHelper.updateStartInfo(updateInfo)

            result.onSuccess {
                launchOnMain {
                    // Both the profile and appViewModel are force-unwrapped here, so a null at
                    // this point throws on the main thread.
                    appActivity?.showUserInfo(
                        appViewModel?.getProfile()!!.displayInfo,
                        appViewModel!!.getUserDisplayStatusInfo()
                    )
                    Analytics.logEvent(
                        "registration_first_step_complete",
                        mapOf("source" to "socialReg")
                    )
                    appActivity?.openOffers()
                }
            }

            result.onFailure {
                launchOnMain { onError(it) }
            }

            launchOnMain { setProgressVisible(false) }
        }
    }

    /**
     * Does nothing when the error body can't be parsed or has no errors map. For each field,
     * "isNotUSACitizen" shows the USA error icon and text. Any other field name is matched to a
     * TextInputLayout carrying that tag, and that layout gets only the first message. For example,
     * {"firstName": ["Required", "Too short"]} shows "Required" on the layout tagged "firstName".
     * Fields with no tagged layout are skipped through the null-safe call.
     */
    override fun onError(error: Throwable?) {
        val errorBody = error?.parseErrorResponse()

        if (errorBody != null) {
            errorBody.errors?.let { entries ->
                for ((field, messages) in entries) {
                    if (field == "isNotUSACitizen") {
                        binding.imgErrorUSA.isVisible = true
                        binding.txtErrorUSA.isVisible = true
                    } else {
                        // Input layouts are tagged with the name of the server field they show
                        with(view?.findViewWithTag<TextInputLayout>(field)) {
                            messages.firstOrNull()?.let { fieldError ->
                                this?.error = fieldError
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Opens a web view with AppConfig2.notFromUsaUrl, keyed by the WebViewFragment class name.
     */
    private fun showUsaInfo(view: View) {
        addFragment(
            WebViewFragment.newInstance(AppConfig2.notFromUsaUrl, getString(ResourceIds.usa_info)),
            WebViewFragment::class.java.simpleName
        )
    }

    /**
     * The focus handlers log a click only when focus is gained, not when it is lost.
     */
    private fun onFirstNameFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "first_name")
        }
    }

    private fun onLastNameFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "last_name")
        }
    }

    private fun onPasswordFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "pass")
        }
    }

    /**
     * Logs the new checked state and hides the USA error that onError may have shown.
     */
    private fun onUsaCheckboxClick(binding: FormInputBinding, view: View) {
        val isChecked = (view as CheckBox).isChecked

        sendAnalyticsUiEvent(
            InteractionEvent.CLICK,
            ElementType.CHECKBOX,
            "usa_citizen",
            isChecked
        )
        binding.apply {
            imgErrorUSA.isVisible = false
            txtErrorUSA.isVisible = false
        }
    }

    /**
     * Tapping the scroll view hides the soft keyboard.
     */
    private fun onSignInClick(view: View) {
        hideKeyboard(activity)
    }

    /**
     * There is no local validation, so bad input is reported only through the server errors
     * handled in onError.
     */
    private fun onNextClick(view: View) {
        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "next_step")

        sendStartInfo()
    }

}
