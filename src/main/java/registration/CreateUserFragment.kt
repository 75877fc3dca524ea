/*
 * Builds the account sign-up form on top of AbstractCreateUserFragment, adding country-specific
 * extra inputs, a promo banner and error display for backend validation. When the country changes,
 * onCountryChanged clears the previous extra inputs and rebuilds them from the matching country
 * entry. Each extra input writes its current value into the shared additionalFields map through a
 * callback. onError maps backend error keys to these views by their tags, so the tags set while
 * building the views must match those keys. onViewCreated fills in cached profile data and wires
 * the click and check listeners to private handlers that receive the fragment and binding as
 * arguments.
 */
package registration

import accountcreated.TradingAccountCreatedFragment
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.R
import app.config.FeatureToggles
import app.dialogs.CustomSelectOptionsDialog
import registration.AbstractCreateUserFragment
import app.ui.binding.ButtonRowBinding
import com.lanrevex.databinding.FragmentSignUpAccountBinding
import app.ui.components.AsyncImageView
import app.ui.components.BannerView
import app.ui.style.AppMaterialTheme
import app.ui.style.AppTheme
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.getDimensionPixelSize
import app.util2.getDrawableCompat
import app.util2.parseErrorResponse
import app.util2.prependBaseUrl
import app.util2.replaceDomain
import app.util2.setInputError
import app.util2.setLinkifiedText
import app.util2.showErrorSnackbar
import app.util2.showWithFadeAnimation
import util.showDialog
import app.base.WebViewFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.lanrevex.model.AutoCreatedTradingAccount
import com.lanrevex.model.CountriesAdditionalField
import com.lanrevex.model.CountriesFieldOption
import java.text.SimpleDateFormat
import java.util.HashMap

class CreateUserFragment : AbstractCreateUserFragment() {

    /**
     * Once the account exists, this fragment hands off by adding a TradingAccountCreatedFragment
     * built from the returned account info.
     */
    override fun onTradingAccountCreated(accountInfo: AutoCreatedTradingAccount) {
        addFragment(TradingAccountCreatedFragment.newInstance(accountInfo))
    }

    /**
     * Picks a widget by field.type: "select" becomes a tap-to-pick text input and "radio" becomes
     * a radio group. Any other type yields null, so the ?.let skips it and nothing is added. Both
     * callbacks store the value under the field name in additionalFields.
     */
    private fun addAdditionalField(field: CountriesAdditionalField) {
        when (field.type) {
            "select" ->
                createTextField(field, requireContext()) { text, name ->
                    additionalFields[name] = text
                }

            "radio" ->
                createRadioField(field, requireContext()) { text, name ->
                    additionalFields[name] = text
                }

            else -> null
        }?.let {
            this.binding.llAdditionalFields.addView(it)
        }
    }

    /**
     * The caption label is added straight to llAdditionalFields here, before the RadioGroup is
     * returned. addAdditionalField then appends the group, so the label always sits above its
     * options.
     */
    private fun createRadioField(
        field: CountriesAdditionalField,
        context: Context,
        onChangedAction: (text: String, name: String) -> Unit
    ): View {

        MaterialTextView(context).apply {

            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = context.getDimensionPixelSize(R.dimen.spacing_8)
            }
            TextViewCompat.setTextAppearance(this, R.style.TextViewCaptionLarge)
            text = field.label
            this@CreateUserFragment.binding.llAdditionalFields.addView(this)
        }

        // The RadioGroup is tagged with the bare field name, so onError can find it by an error
        // key equal to that name.
        return RadioGroup(ContextThemeWrapper(context, R.style.Theme_ProfileView_RegistrationInput)).apply {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            orientation = LinearLayout.VERTICAL
            layoutParams = params
            id = View.generateViewId()
            tag = field.name
            // A null options list gives an empty group with only the label shown above it.
            field.options?.forEachIndexed { index: Int, option: CountriesFieldOption ->
                val btn = MaterialRadioButton(this.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    id = View.generateViewId()
                    tag = "rb${option.value}"
                    text = option.label
                    // The first option starts checked and reports its value at once, so
                    // additionalFields already holds a value for this field before the user
                    // touches it. For options "a" and "b" in field "x", additionalFields["x"]
                    // becomes "a" during construction.
                    if (index == 0) {
                        isChecked = true
                        onChangedAction(option.value, field.name)
                    }
                    // A click only reports the value and logs analytics. The RadioGroup itself
                    // handles unchecking the other buttons.
                    setOnClickListener {
                        onRadioOptionClick(onChangedAction, option, field, it)
                    }
                }
                addView(btn)
            }
        }

    }

    /**
     * The input cannot take focus or typing. Tapping it opens a picker through
     * onAdditionalTextClick, and the picked text is set programmatically, which fires the
     * TextWatcher.
     */
    private fun createTextField(
        field: CountriesAdditionalField,
        context: Context,
        onTextChangedAction: (text: String, name: String) -> Unit
    ): View {

        return TextInputLayout(ContextThemeWrapper(context, R.style.Theme_ProfileView_RegistrationInput)).apply inputLayout@{
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = context.getDimensionPixelSize(R.dimen.spacing_8)
            }
            id = View.generateViewId()
            // This tag lets onError find the TextInputLayout and call setInputError on it when the
            // backend returns an error under the key "additionalFields.<name>".
            tag = "additionalFields.${field.name}"
            hint = field.label
            endIconMode = TextInputLayout.END_ICON_CUSTOM
            endIconDrawable = context.getDrawableCompat(R.drawable.ic_arrow)

            addView(TextInputEditText(this.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                id = View.generateViewId()
                tag = "et${field.name}"
                inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                isSingleLine = false
                isFocusable = false
                isClickable = true
                isCursorVisible = false

                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    override fun onTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    // Each change, including setText from the picker, stores the new value under
                    // field.name and clears any error shown on the enclosing layout. For example,
                    // picking "Yes" for field "source" sets additionalFields["source"] = "Yes" and
                    // removes the error text.
                    override fun afterTextChanged(p0: Editable?) {
                        val editText = this@apply as TextView
                        editText.id
                        val text = p0.toString()
                        onTextChangedAction(text, field.name)
                        this@inputLayout.error = ""
                        this@inputLayout.isErrorEnabled = false
                    }
                })

                setOnClickListener {
                    onAdditionalTextClick(field, this, this@CreateUserFragment, it)
                }
            })
        }
    }

    /**
     * Only errors that parse into a backend response are handled; other throwables are ignored.
     * Each error key is routed by name: "isNotUSACitizen" shows the USA error views, "_" shows its
     * first message in a snackbar, and any other key is looked up as a view tag in the layout.
     */
    override fun onError(t: Throwable?) {
        t?.parseErrorResponse()?.let { backendError ->
            backendError.errors?.forEach {

                when (it.key) {
                    "isNotUSACitizen" -> {
                        binding.imgErrorUSA.isVisible = true
                        binding.txtErrorUSA.isVisible = true
                    }

                    "_" -> {
                        it.value[0].showErrorSnackbar()
                    }

                    else -> {
                        // A matching TextInputLayout gets the first message as its input error. A
                        // plain TextView is only faded in, so its own text is shown rather than
                        // the message. Keys with no matching view, or with an empty message list,
                        // are skipped.
                        binding.root.findViewWithTag<View>(it.key)?.let { view ->
                            it.value.firstOrNull()?.let { message ->

                                when (view) {
                                    is TextInputLayout -> {
                                        view.setInputError(message)
                                    }

                                    is TextView -> {
                                        view.showWithFadeAnimation(true)
                                    }

                                    else -> null
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            // The banner and the title tit are mutually exclusive, and the flag decides which one
            // fades in. If the profile or the flag is null, neither is touched.
            router.getCachedUserProfile()?.isPersonalInfoBannerAvailable?.let { availableBanner ->

                if (availableBanner) {
                    cvBanner.showWithFadeAnimation(true)
                    tit.showWithFadeAnimation(false)

                    // The compose content renders one page per bannerItems entry and auto-scrolls
                    // every 5,000 ms. Each time a page is composed, an "af_show" analytics event
                    // is logged with that page's key, and its image is loaded from the path in the
                    // paired string resource with the base URL prepended.
                    cvBanner.setContent {
                        AppMaterialTheme {
                            BannerView(
                                modifier = Modifier
                                    .height(96.dp)
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(AppTheme.dimensions.cornerRadius))
                                    .background(MaterialTheme.colorScheme.surface),
                                autoScrollDuration = 5_000,
                                pageCount = bannerItems.size,
                                colorActive = Color.White,
                                colorInactive = Color.White.copy(alpha = 0.2f)
                            ) { index: Int ->
                                Analytics.logEvent(
                                    "af_show",
                                    hashMapOf("screen" to "registr_details", "banner" to bannerItems[index].first)
                                )
                                AsyncImageView(
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop,
                                    url = getString(bannerItems[index].second).prependBaseUrl(),
                                )
                            }
                        }
                    }
                } else {
                    cvBanner.showWithFadeAnimation(false)
                    tit.showWithFadeAnimation(true)
                }
            }

            // The cached birthday is treated as seconds and multiplied by 1000 to get the
            // milliseconds Calendar expects. For example, 86400 becomes 86,400,000 ms, one day
            // after the epoch, and is then shown as dd/MM/yyyy.
            router.getCachedUserProfile()?.let { profile ->
                profile.birthday?.let { birthday ->
                    calendar.timeInMillis = birthday * 1000
                    val date = SimpleDateFormat("dd/MM/yyyy").format(calendar.time)
                    emailInput.setText(date)
                }
                // llUSA is shown only when the profile has no password yet and the feature toggle
                // is on.
                llUSA.showWithFadeAnimation(!profile.isPasswordFilled && FeatureToggles.isPasswordCreationOnRegisterForCangarooEnabled)
            }

            // These views are looked up by id on the root view and null-checked, so a layout
            // without them is left as is.
            listOf(R.id.containerFirst, R.id.containerSecond).forEach {
                view.findViewById<View>(it)?.isGone = true
            }

            listOf(R.id.lastNameInput, R.id.firstNameInput).forEach {
                view.findViewById<EditText>(it)?.setText("")
            }

            // events
            optionGroup.setOnCheckedChangeListener { group, checkedId ->
                this@CreateUserFragment.onTradingExperienceChanged(this@CreateUserFragment, this, group, checkedId)
            }

            // The handlers below only log analytics or clear errors. The trading-experience value
            // itself is set by the optionGroup listener above.
            checkBox.setOnClickListener {
                this@CreateUserFragment.onUsaCitizenClick(this@CreateUserFragment, this, it)
            }

            optionTwo.setOnClickListener {
                this@CreateUserFragment.onTraderYesClick(this@CreateUserFragment, it)
            }

            optionOne.setOnClickListener {
                this@CreateUserFragment.onTraderNoClick(this@CreateUserFragment, it)
            }

            txtUSA.setOnClickListener {
                this@CreateUserFragment.onInfoClick(this@CreateUserFragment, it)
            }

            // The USA info text gets the rules link after its domain is replaced. Tapping the view
            // opens the web page through onInfoClick.
            txtUSA.setLinkifiedText(getString(R.string.docs_common_rules_2).replaceDomain(), 0)
        }
    }

    /**
     * A fresh map replaces additionalFields so that values from the previous country's fields are
     * not carried over. The container stays hidden unless the new country entry has a non-null
     * field list; an empty list still shows it.
     */
    override fun onCountryChanged() {

        val isSouthAfrica = updateInfo.country == "ZAF"
        setCityAddressVisible(isSouthAfrica)

        binding.llAdditionalFields.isGone = true
        binding.llAdditionalFields.removeAllViews()
        additionalFields = HashMap()

        val item = countries?.countries?.find { it?.code == updateInfo.country }
        item?.additionalFields?.forEach {
            if (it != null) {
                addAdditionalField(it)
            }
        }
        if (item?.additionalFields != null) {
            binding.llAdditionalFields.isGone = false
        }

        setNotificationVisible(isSouthAfrica)
    }

    /**
     * For "ZAF", the city and address inputs and the second title are shown, and tvDocumentCA is
     * hidden. Otherwise the opposite applies, and phoneInput and nameInput are cleared so that
     * text typed while they were visible does not stay in the hidden inputs.
     */
    private fun setCityAddressVisible(isVisible: Boolean) {

        with(binding) {
            listOf(tlCity, tlAddress).forEach {
                it.isVisible = isVisible
            }

            tvDocumentCA.isGone = isVisible
            if (isVisible) {
                tit.text = resources.getString(R.string.cdd_registr_details_title_2)
            } else {
                tit.text = resources.getString(R.string.first_time_make_deposit_title_1)
                phoneInput.setText("")
                nameInput.setText("")
            }
        }
    }

    /**
     * The texts and click listeners are set again on every call, replacing the earlier listeners.
     * Only the root visibility depends on the argument.
     */
    private fun setNotificationVisible(isVisible: Boolean) {

        with(binding) {
            with(zafNotification) {
                textTwo.text = getString(R.string.cdd_addinfo_savings_act_reason)
                textOne.text = getString(R.string.drawer_house_4)
                layoutTwo.setOnClickListener {
                    this@CreateUserFragment.onNotificationExpand(this, it)
                }
                button.setOnClickListener {
                    this@CreateUserFragment.onNotificationCollapse(this, it)
                }
            }
            zafNotification.root.isVisible = isVisible
        }
    }

    /**
     * The value is reported again on every click, even when the option was already selected. An
     * analytics event naming the field is logged each time.
     */
    private fun onRadioOptionClick(
        onChangedAction: (text: String, name: String) -> Unit,
        option: CountriesFieldOption,
        field: CountriesAdditionalField,
        it: View
    ) {
        onChangedAction(option.value, field.name)
        Analytics.logEvent(
            eventName = "wizard_additional_field_clicked",
            hashMapOf(
                "af_content_type" to "wizard_profile_info",
                "field" to field.name
            )
        )
    }

    /**
     * A field with null options opens no picker, but the click is still logged. The picker starts
     * with the current text and writes the chosen value back through setText, which triggers the
     * TextWatcher in createTextField.
     */
    private fun onAdditionalTextClick(
        field: CountriesAdditionalField,
        textEdit: TextInputEditText,
        fragment: CreateUserFragment,
        it: View
    ) {
        field.options?.let {
            CustomSelectOptionsDialog.newInstance(
                field.label,
                it,
                textEdit.text.toString()
            ) { selected ->
                textEdit.setText(selected)
            }.showDialog(
                fragment.parentFragmentManager,
                CustomSelectOptionsDialog::class.java.simpleName
            )
        }
        Analytics.logEvent(
            eventName = "wizard_additional_field_clicked",
            hashMapOf(
                "af_content_type" to "wizard_profile_info",
                "field" to field.name
            )
        )
    }

    /**
     * traded is true only when the checked button's tag equals "yes". Any other tag sets it to
     * false. The trading-experience error is faded out on every change.
     */
    private fun onTradingExperienceChanged(
        fragment: CreateUserFragment,
        binding: FragmentSignUpAccountBinding,
        group: RadioGroup,
        i: Int
    ) {
        fragment.updateInfo.traded = binding.optionGroup.findViewById<View>(i).tag == "yes"
        binding.txtErrorTradingExperience.showWithFadeAnimation(false)
    }

    /**
     * Reports the new checked state to analytics and hides the two USA error views that onError
     * shows for "isNotUSACitizen".
     */
    private fun onUsaCitizenClick(
        fragment: CreateUserFragment,
        binding: FragmentSignUpAccountBinding,
        it: View
    ) {
        val checked = (it as CheckBox).isChecked
        fragment.sendAnalyticsUiEvent(
            InteractionEvent.CLICK,
            ElementType.CHECKBOX,
            "usa_citizen",
            checked
        )
        binding.imgErrorUSA.isGone = true
        binding.txtErrorUSA.isGone = true
    }

    /**
     * This handler only logs is_trader=true, and onTraderNoClick below logs false. The traded flag
     * is set by onTradingExperienceChanged.
     */
    private fun onTraderYesClick(fragment: CreateUserFragment, it: View) {
        fragment.sendAnalyticsUiEvent(
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "is_trader",
            true
        )
    }

    private fun onTraderNoClick(fragment: CreateUserFragment, it: View) {
        fragment.sendAnalyticsUiEvent(
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "is_trader",
            false
        )
    }

    /**
     * Pushes a web view with the configured page and title, added under the WebViewFragment class
     * name.
     */
    private fun onInfoClick(fragment: CreateUserFragment, it: View) {
        fragment.addFragment(
            WebViewFragment.newInstance(
                AppConfig2.getNotFromUsaUrl(),
                fragment.getString(R.string.docs_not_from_usa)
            ),
            WebViewFragment::class.java.simpleName
        )
    }

    /**
     * Expanding shows layoutOne, hides imageView and logs a click event. Collapsing reverses both
     * view changes without logging.
     */
    private fun onNotificationExpand(notification: ButtonRowBinding, it: View) {
        notification.layoutOne.isVisible = true
        notification.imageView.isVisible = false
        Analytics.logEvent(
            "wizard_sar_notification_clicked",
            hashMapOf("af_content_type" to "wizard_profile_info")
        )
    }

    private fun onNotificationCollapse(notification: ButtonRowBinding, it: View) {
        notification.layoutOne.isVisible = false
        notification.imageView.isVisible = true
    }

    override val themeResId: Int = R.style.Theme_ProfileView_Registration

    /**
     * Each pair holds the analytics banner key and a string resource that contains the image path.
     * The list order sets the page order, and its size sets pageCount.
     */
    private val bannerItems by lazy {
        listOf(
            "security_of_funds" to R.string.security_of_funds,
            "lower_spreads" to R.string.lower_spreads,
            "payment_methods" to R.string.payment_methods,
            "zero_commissions" to R.string.zero_commissions,
            "bonus_50_percent" to R.string.bonus_50_percent
        )
    }
}
