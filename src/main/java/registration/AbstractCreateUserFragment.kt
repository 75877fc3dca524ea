/*
 * Base screen for the sign-up details form. It collects birthday, phone, city, address, country
 * and a trader yes/no answer into a shared UpdateInfo, then submits it through apiHelper. Country
 * and licence-document lists load once in onViewCreated. The chosen country, from the list or from
 * the phone code typed, sets a phone prefix and mask. The prefix and mask are swapped by
 * applyPhoneCode, and onPhoneChanged uses the prefix to decide when to look the country up again.
 * Submission posts RegisterStart, then RegisterSuccess or RegisterError, then RegisterEnd tasks in
 * that order.
 */
package registration

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.base.BaseFragment
import app.deposit4.DepositRepository
import resources.R
import com.lanrevex.databinding.FragmentSignUpAccountBinding
import app.util2.AppConfig2
import app.util2.InteractionEvent
import app.util2.ElementType
import app.util2.LocaleManager
import app.util2.UiUtils
import app.util2.setViewVisible
import app.util2.showKeyboard
import app.util2.prependApiUrl
import analytics.Analytics
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.countries.CountryActivity
import com.lanrevex.model.AutoCreatedTradingAccount
import com.lanrevex.model.Countries
import com.lanrevex.model.LicenceDocuments
import com.lanrevex.model.UpdateInfo
import com.lanrevex.screens.AppActivityImpl
import app.prefs.UserPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mask.PhoneMaskUtils
import mask.ViewMaskFormat
import org.koin.android.ext.android.inject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.text.Regex

/**
 * Subclasses react to account creation and country changes through the open hooks. They inherit
 * the form wiring, validation and submission.
 */
abstract class AbstractCreateUserFragment : BaseFragment() {

    /**
     * Null until the country list request succeeds. Only applyCountries sets it, and it is read
     * for phone-code lookups.
     */
    var countries: Countries? = null
        private set
    /**
     * Keyed by lowercase country code. openLicenceUrl reads it and falls back to the default
     * agreement path when it is null or has no entry.
     */
    private var licenceDocuments: HashMap<String, LicenceDocuments?>? = null

    /**
     * Holds "+" plus the dialing code once a country is applied. It is empty while no code is
     * recognised, and it is cleared again when the user deletes into the code.
     */
    private var phonePrefix: String = ""
    /**
     * Built by applyPhoneCode. Losing focus compares the typed length to this length to pick the
     * too-short or too-long message.
     */
    private var phoneMask: String = ""
    /**
     * Both watchers are kept as fields so applyPhoneCode can detach them before rewriting the
     * text. Without that, old masks would stack on the field.
     */
    private var phoneWatcher: TextWatcher? = null
    private var prefixWatcher: TextWatcher? = null

    private val depositRepository: DepositRepository by inject()

    override fun getScreenName() = "registr_details"

    val updateInfo: UpdateInfo = UpdateInfo()

    var calendar: Calendar = Calendar.getInstance()
        private set
    /**
     * Current year minus 18; month and day are the current ones.
     */
    private var maxBirthYear = calendar[Calendar.YEAR] - 18
    private var birthMonth = calendar[Calendar.MONTH]
    private var birthDay = calendar[Calendar.DAY_OF_MONTH]

    private val defaultFieldId = R.id.optionOne
    /**
     * Replaced by the device country before the country list loads, so the list match in
     * applyCountries uses the device country.
     */
    private var defaultCountryCode = "ENG"

    var additionalFields: HashMap<String, String> = HashMap()

    /**
     * Backed by the base class storage, so reads before onCreateView sets it fail at the cast.
     */
    var binding: FragmentSignUpAccountBinding
        get() = getBinding2() as FragmentSignUpAccountBinding
        set(value) {
            setBinding(value)
        }

    open fun onTradingAccountCreated(accountInfo: AutoCreatedTradingAccount) {}

    open fun onCountryChanged() {}

    /** A theme of this screen's own over the activity's; null keeps the activity's. */
    open val themeResId: Int? = null

    /**
     * Wraps the context in themeResId when a subclass gives one. The inflated layout then picks up
     * that theme's attributes.
     */
    private fun themedInflater(inflater: LayoutInflater): LayoutInflater =
        themeResId?.let { inflater.cloneInContext(ContextThemeWrapper(requireContext(), it)) } ?: inflater


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignUpAccountBinding.inflate(themedInflater(inflater), container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sendAnalyticsShowEvent("sign_up")

        // With offers enabled, back navigation and the drawer are blocked on this screen.
        if (appViewModel?.offersEnabledFlow?.value == true) {
            toolbar?.setNavButtonVisibility(false)
            (activity as AppActivityImpl).setDrawerLocked(true)
        }

        // Loads only when not already held, which skips the request if the fragment view is
        // recreated after a successful load. Failures go to onError and leave countries null.
        if (countries == null) {
            defaultCountryCode = UserPreferences.getDeviceCountry()
            addTask {
                try {
                    val countries = apiHelper.listCountry().getOrThrow()
                    applyCountries(countries)
                } catch (ex: Exception) {
                    onError(ex)
                }
            }
        }

        if (licenceDocuments == null) {
            addTask {
                try {
                    val answer = apiHelper.listLicenceDocuments().getOrThrow()
                    licenceDocuments = answer.documentsByCountryList
                } catch (ex: Exception) {
                    onError(ex)
                }
            }
        }

        binding.run {
            // Only a button tagged "yes" sets traded to true; any other checked button sets false.
            optionGroup.setOnCheckedChangeListener { _, checkedId ->
                updateInfo.traded = if (optionGroup.findViewById<View>(checkedId).tag == "yes") {
                    true
                } else {
                    false
                }
            }
            optionTwo.setOnClickListener {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "is_trader", true)
            }
            optionOne.setOnClickListener {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "is_trader", false)
            }
            etAddress.addTextChangedListener(AddressTextWatcher(etAddress, this@AbstractCreateUserFragment, this))
            etCity.addTextChangedListener(CityTextWatcher(etCity, this@AbstractCreateUserFragment, this))
            etCity.setOnFocusChangeListener { _, isFocused ->
                if (isFocused) {
                    sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "city")
                }
            }
            etAddress.setOnFocusChangeListener { _, isFocused ->
                if (isFocused) {
                    sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "address")
                }
            }

            // On focus, a lone "+" is seeded and the cursor is moved to the end after layout. On
            // blur, with a 15-character mask and 12 typed characters, the short-number message
            // shows.
            etPhone.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "phone")
                    clearError(tlPhone)
                    if (etPhone.text.toString().isEmpty()) {
                        etPhone.text?.append("+")
                    }
                    etPhone.post {
                        etPhone.setSelection(etPhone.text.toString().length)
                    }
                    tvPhoneMistake.setViewVisible(false)
                } else {
                    if (etPhone.text.toString().length < phoneMask.length) {
                        tvPhoneMistake.text = getString(R.string.phone_number_short)
                        tvPhoneMistake.setViewVisible(true)
                    } else if (etPhone.text.toString().length > phoneMask.length) {
                        tvPhoneMistake.text = getString(R.string.phone_number_long)
                        tvPhoneMistake.setViewVisible(true)
                    }
                }
                // This selection runs at once; the posted selection above runs later and puts the
                // cursor at the end.
                if (hasFocus && v is TextInputEditText) {
                    if (!(v.length() == 0)) {
                        v.setSelection(v.length() - 1)
                    }
                }
            }

            // Every edit of the phone field runs onPhoneChanged, which may detect a country from
            // the typed code.
            val noteWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    onPhoneChanged(s)
                }
            }
            etPhone.addTextChangedListener(noteWatcher)

            // The picked country comes back in onActivityResult under the same request code.
            addressInput.setOnClickListener {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "country")
                val intent = Intent(activity, CountryActivity::class.java)
                startActivityForResult(intent, AppConfig2.countryRequestCode)
            }

            // This field takes the birthday. The DD/MM/YYYY hint and the helper text show only
            // while it has focus.
            emailInput.setOnFocusChangeListener { _, isFocused ->
                if (isFocused) {
                    sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "birthday")
                    clearError(tlBirthday)
                    emailInput.setHint("DD/MM/YYYY")
                    tvBirthdayHint.setViewVisible(true)
                } else {
                    emailInput.setHint("")
                    tvBirthdayHint.setViewVisible(false)
                }
            }

            // Every insertion passes through filterPhoneInput before the mask watcher formats it.
            emailInput.filters = arrayOf(sequenceFilter)

            // Strict and limited to the mask, so input beyond "##/##/####" is not kept.
            emailInput.addTextChangedListener(
                ViewMaskFormat.Builder("##/##/####")
                    .strictMode(true)
                    .limitToMask(true)
                    .build())


            // Returns true for every action, so the IME never handles any action itself; only Done
            // submits.
            emailInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "next_step_from_keyboard")
                    sendRegisterForm()
                }
                true
            }

            emailInput.imeOptions = EditorInfo.IME_ACTION_DONE
            emailInput.hint = ""

            rowThird.setOnClickListener {
                UiUtils.hideKeyboard(activity)
            }

            saveButton.setOnClickListener {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "next_step")
                sendRegisterForm()
            }

            val link = getString(R.string.login_form_error)
            UiUtils.setHtmlWithLinks(tvDocumentCA, link) {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, it)
                openLicenceUrl()
            }
        }
    }

    /**
     * Returns "" to reject a chunk made only of the listed symbols; the regex also matches empty
     * input. Longer chunks lose leading and trailing symbols, so pasting "(12)" inserts "12". The
     * class range !-. takes in "+", "-", "(", ")", "," and ".", but not digits or "/".
     */
    private fun filterPhoneInput(source: CharSequence?): CharSequence? {
        if (source != null && allowedCharsRegex.matches(source)) {
            return ""
        }
        if (source!!.length > 1) {
            // strip leading and trailing symbol characters
            return source.trim { allowedCharsRegex.matches(it.toString()) }
        }
        return null // don't change the string
    }

    private val allowedCharsRegex = Regex("^[~#^|\$%&*!-.]*$")
    private val sequenceFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterPhoneInput(source)
    }

    /**
     * Without a saved token, nothing runs and onDeposit is never called. A failed availability
     * check is stored as false, and onDeposit then runs on the main thread.
     */
    internal fun configureDepositFlow(onDeposit: () -> Unit) {
        val token = UserPreferences.getToken()
        if (token.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                val isDepositAvailable = runCatching { depositRepository.isDepositAvailable() }.getOrNull()
                UserPreferences.setSteppedDepositFlowSupported(isDepositAvailable ?: false)
                withContext(Dispatchers.Main) {
                    onDeposit.invoke()
                }
            }
        }
    }

    // Detects the country from the typed phone code and applies its phone mask
    internal val onPhoneChanged: (Editable?) -> Unit = { s ->
        if (s.isNullOrEmpty()) {
            // Appending "+" fires the watchers again, so the field never stays empty.
            binding.etPhone.append("+")
        }

        if (phonePrefix.isEmpty() || phonePrefix.length > binding.etPhone.text.toString().length) {
            // The extracted code is compared with each country's phoneCode as a string; the first
            // match wins.
            val token = PhoneMaskUtils.extractPhoneCode(s.toString())

            countries?.countries?.firstOrNull { it?.phoneCode.toString() == token }?.let {
                applyPhoneCode(
                    prefix = it.phoneCode?.toString(),
                    area = it.phoneAreaCode?.toString(),
                    mask = it.phoneMask
                )
            }
        }
    }

    /**
     * Picks the default country from the loaded list, shows its name and stores its code. It fills
     * the phone code only when shouldUpdatePhoneCode allows, then notifies subclasses and focuses
     * the phone field. If nothing matches, only countries is stored.
     */
    private fun applyCountries(countries: Countries) {
        this.countries = countries
        countries.countries?.firstOrNull { it?.code == defaultCountryCode }?.let {
            binding.addressInput.setText(it.name)
            if (shouldUpdatePhoneCode()) {
                applyPhoneCode(it.phoneCode?.toString(), it.phoneAreaCode?.toString(), it.phoneMask)
            }
            updateInfo.country = it.code
            onCountryChanged()
            focusPhoneField()
        }
    }

    /**
     * True when the field holds at most one non-space character, no prefix is set, or the field is
     * exactly the prefix. With prefix "+44", the text "+44 " gives true and "+44 7911" gives
     * false, so typed numbers are not overwritten.
     */
    fun shouldUpdatePhoneCode(): Boolean {
        return binding.etPhone.stripSpaces().length <= 1
                || phonePrefix.isEmpty()
                || binding.etPhone.stripSpaces() == phonePrefix
    }

    fun TextInputEditText.stripSpaces(): String {
        return text.toString().replace(" ", "", true)
    }

    /**
     * The birthday is sent as yyyy-MM-dd when it parses. "31/12/1990" becomes "1990-12-31". A
     * non-empty unparsable value shows the invalid-date error.
     */
    @SuppressLint("CheckResult")
    fun sendRegisterForm() {
        val z = binding

        updateInfo.birthday = z.emailInput.text.toString()
        updateInfo.birthday?.takeIf { isValidDate(displayDateFormat, it) }?.let {
            val date = displayDateFormat.parse(it)
            updateInfo.birthday = isoDateFormat.format(Date(date.time))
        } ?: run {
            updateInfo.birthday?.let {
                if (it.isNotEmpty()) {
                    UiUtils.hideKeyboard(activity)
                    z.tlBirthday.error = getString(R.string.invalid_date)
                }
            }
        }

        z.tvPhoneMistake.setViewVisible(false)
        updateInfo.phone = z.etPhone.stripSpaces()
        updateInfo.city = z.etCity.text.toString()
        updateInfo.address = z.etAddress.text.toString()
        updateInfo.additionalFields = additionalFields

        // The US-citizen checkbox value is sent only for profiles without a password while the USA
        // question is shown.
        if (reporter.profile?.isPasswordFilled == false && UserPreferences.getUserCreationUsaShowing()) {
            updateInfo.isNotUSACitizen = z.checkBox.isChecked
        }

        // Tasks are queued start, then success or error with the result, then end, so the end task
        // follows the outcome.
        launchIO {
            addTask(RegisterStartTask(this@AbstractCreateUserFragment))
            apiHelper.updateInfo(updateInfo, true)
                .onSuccess { addTask(RegisterSuccessTask(this@AbstractCreateUserFragment, it)) }
                .onFailure { addTask(RegisterErrorTask(this@AbstractCreateUserFragment, it)) }
            addTask(RegisterEndTask(this@AbstractCreateUserFragment))
        }
    }

    fun focusPhoneField() {
        binding.etPhone.requestFocus()
        binding.etPhone.showKeyboard()
    }

    internal fun clearError(tl: TextInputLayout) {
        tl.error = ""
    }

    /**
     * The value must reformat to itself. Lenient parsing turns "31/02/1990" into 03/03/1990, which
     * reformats differently and is rejected. A ParseException is tracked and gives false.
     */
    open fun isValidDate(format: SimpleDateFormat, value: String): Boolean {
        try {
            val parsed = format.parse(value)
            return value == format.format(parsed)
        } catch (ex: ParseException) {
            Analytics.trackEvent("exception_validate_date", null)
            return false
        }
    }

    private fun openLicenceUrl(){
        // The selected country wins; the device country is used before one is picked.
        val country = updateInfo.country ?: UserPreferences.getDeviceCountry()
        var licenceUrl = AppConfig2.customerAgreementPath

        licenceDocuments?.let { documents ->
            documents[country.lowercase()]?.caWebView?.let {
                licenceUrl = it
            }
        }

        // Only the last path segment of the URL is kept, so "docs/ca/agreement.html" becomes
        // "agreement.html" on the API base. The current locale code is added as force-lang.
        val formatLicenceUrl =
                String.format("%s?force-lang=%s", licenceUrl.substringAfterLast('/').prependApiUrl(), LocaleManager.currentLocale()?.codeLocal)

        val uri = Uri.parse(formatLicenceUrl)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConfig2.countryRequestCode) {
            data?.let {
                // Name, code and phone fields come from extras that CountryActivity sets. An empty
                // name leaves the shown country unchanged, but the code is still stored.
                val name = it.getStringExtra("country").orEmpty()
                val code = it.getStringExtra("countryCode")

                if (name.isNotEmpty()) {
                    binding.addressInput.setText(name)
                }
                binding.addressLayout.error = ""
                updateInfo.country = code
                if (shouldUpdatePhoneCode()) {
                    applyPhoneCode(
                        prefix = it.getStringExtra("phoneCode"),
                        area = it.getStringExtra("phoneAreaCode"),
                        mask = it.getStringExtra("phoneMask")
                    )
                }
                // Moves the cursor before the last character when the field is active and
                // non-empty.
                if (binding.etPhone.isCursorVisible && binding.etPhone.length() != 0) {
                    binding.etPhone.setSelection(binding.etPhone.length() - 1)
                }
                onCountryChanged()
            }
        }
    }

    /**
     * Detaches both watchers first, so the rewrite below does not fire a stale mask. With a null
     * prefix, it only detaches them. The text becomes "+code " plus the area code, and the mask is
     * that text's mask shape plus the country mask.
     */
    private fun applyPhoneCode(prefix: String?, area: String?, mask: String?) {
        val z = binding
        phoneWatcher?.let { z.etPhone.removeTextChangedListener(it) }
        prefixWatcher?.let { z.etPhone.removeTextChangedListener(it) }
        if (prefix != null) {
            phonePrefix = "+$prefix"

            z.etPhone.setText("+$prefix ")
            if (area != null) {
                z.etPhone.append(area)
            }
            if (mask != null) {
                // toMask turns the prefix already written, such as "+44 20", into mask form, so
                // the mask covers it before the country-specific part.
                phoneMask = PhoneMaskUtils.toMask(z.etPhone.text.toString()) + " " + mask

                phoneWatcher = ViewMaskFormat.Builder(phoneMask)
                    .strictMode(true)
                    .limitToMask(true)
                    .autoComplete(false)
                    .onChanged {
                        // the phone code was erased: look the country up again
                        if (phonePrefix.length > binding.etPhone.text.toString().length) {
                            // Clearing the prefix lets onPhoneChanged look the code up again. The
                            // mask watcher is swapped for PhonePrefixWatcher so the shortened text
                            // is not forced into the old mask.
                            phonePrefix = ""
                            z.etPhone.removeTextChangedListener(phoneWatcher)
                            prefixWatcher = PhonePrefixWatcher(this).also { w -> z.etPhone.addTextChangedListener(w) }
                            onPhoneChanged(it)
                        }
                        // Runs after every masked change, including right after the branch above.
                        onPhoneChanged(it)
                    }
                    .build()

                z.etPhone.addTextChangedListener(phoneWatcher)
            }

            // Posted so the cursor reaches the end after the text and watchers settle.
            z.etPhone.post {
                z.etPhone.setSelection(z.etPhone.text.toString().length)
            }
        }
    }

    companion object {
        /**
         * Shared by all instances. Locale.ENGLISH keeps digits and parsing the same whatever the
         * device language.
         */
        private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        private val displayDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

        /**
         * Creates the concrete CreateUserFragment with an empty argument bundle.
         */
        fun newInstance(): CreateUserFragment {
            val args = Bundle()
            val fragment = CreateUserFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
