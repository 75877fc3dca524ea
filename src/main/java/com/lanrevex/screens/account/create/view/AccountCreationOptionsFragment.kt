/*
 * Runs the options step of trading account creation. It inflates the settings form and sends each
 * user choice to the injected presenter as a copied state. The form is redrawn whenever the
 * presenter calls back through its View interface. The argument travels as a serialized Bundle
 * entry that newInstance writes and args reads lazily, so args must not be read before arguments
 * are set. In onViewCreated the listeners are wired first, then subclasses add their views, and
 * only then is the presenter attached and given the argument, so its first callbacks find a ready
 * form; onDestroyView detaches the view again.
 */
package com.lanrevex.screens.account.create.view

import accountcreation2.WizardAgreementFragment
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.text.HtmlCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.domain.tradingaccounts.model.CampaignContestPromotion
import com.lanrevex.domain.tradingaccounts.model.Promotion
import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.domain.tradingaccounts.model.TradingAccountInfo
import com.lanrevex.model.CreateAccount
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.model.user.displayInfo
import accountcreation.AccountCreationOptionsPresenter
import accountcreation.AccountCreationOptionsPresenter.View as AccountCreationOptionsView
import accountcreation.AccountCreationOptionsPresenter.Argument
import app.base.BaseFragment
import app.model.ServerError
import app.ui.binding.SettingsFormBinding
import app.resources2.R
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.UiUtils
import app.util2.setViewVisible
import app.dialogs.AccountCreatedDialog
import app.dialogs.ButtonConfig
import app.dialogs.MessageDialog
import analytics.Analytics
import org.koin.android.ext.android.inject
import java.math.BigDecimal
import java.util.Locale

/**
 * Abstract base for the options screen; subclasses can add views through setupExtraViews and
 * replace how help is shown by overriding showHelpDialog.
 */
abstract class AccountCreationOptionsFragment: BaseFragment(), AccountCreationOptionsView {

    companion object {
        private val TAG = AppConfig2.getOptionsScreenTag()
        fun getScreenTag(): String {
            return TAG
        }

        /**
         * Packs all four values into one Argument under the key "arg", the same key args reads
         * back, and attaches it to a new WizardAgreementFragment.
         */
        fun newInstance(
            accountInfo: TradingAccountInfo.Type,
            promotions: List<Promotion>,
            defaultServer: Server,
            isFirstAccount: Boolean
        ): WizardAgreementFragment {
            return WizardAgreementFragment().apply {
                arguments = Bundle().apply {
                    val argument = Argument(accountInfo, promotions, defaultServer, isFirstAccount)
                    putSerializable("arg", argument)
                }
            }
        }
    }

    /**
     * Built once on first use; for a first account of type T the name is
     * "create_new_flow_trading_account_options_first_type_T", and without "first_" for later
     * accounts.
     */
    private val screenTagProvider: String by lazy {
        buildString {
            append("create_new_flow_trading_account_options_")
            if (args.isFirstAccount) {
                append("first_")
            }
            append("type_${args.accountInfo.type}")
        }
    }

    override fun getScreenName(): String = screenTagProvider

    val presenter: AccountCreationOptionsPresenter by inject()
    /**
     * API 33 and later use the typed getSerializable; older versions cast the untyped result. A
     * missing bundle, a missing key or a value of another type all end in IllegalArgumentException
     * on first access.
     */
    val args: Argument by lazy {
        val arg = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("arg", Argument::class.java)
            } else {
                bundle.getSerializable("arg") as? Argument
            }
        }
        if (arg == null) {
            throw IllegalArgumentException("No account creation options presenter argument was passed")
        }
        arg
    }

    /**
     * Hook that runs after the base listeners are set and before the presenter is attached; the
     * default adds nothing.
     */
    open fun setupExtraViews() {

    }

    /**
     * Force-casts the stored binding, so it throws when getBinding2 returns null; callbacks that
     * may arrive without a view check getBinding2 first, as submitCreateAccount and setBlocked do.
     */
    fun getBinding(): SettingsFormBinding = getBinding2()!! as SettingsFormBinding

    // The same binding, under the name the subclasses read.
    val binding: SettingsFormBinding
        @JvmName("settingsFormBinding") get() = getBinding()

    fun setBinding(value: SettingsFormBinding) {
        super.setBinding(value)
    }

    /**
     * The binding is stored before root is returned, so getBinding works from onViewCreated on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        toolbar?.apply {
            setNavigationMode(true)
            setupNavigation()
            setOutlineEnabled(true)
        }
        val binding = SettingsFormBinding.inflate(inflater, container, false)
        setBinding(binding)
        return getBinding().run {
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackScreenView()

        getBinding().run {
            button.setOnClickListener { submitCreateAccount() }
            btnReal.setOnClickListener {
                presenter.updateState { copy(server = Server.REAL) }
            }
            btnDemo.setOnClickListener {
                presenter.updateState { copy(server = Server.DEMO) }
            }
            // Dropdown items are the LeveragePair objects built in bindLeverage, so the cast
            // holds; only the numeric leverage goes into state, not the "1:N" label.
            getLeverageInput().setOnItemClickListener { parent, view, position, id ->
                val pair = parent.adapter.getItem(position) as LeveragePair
                presenter.updateState { copy(leverage = pair.leverage) }
            }
            switchFirst.setOnCheckedChangeListener { _, isChecked ->
                presenter.updateState { copy(isFixedRateChecked = isChecked) }
            }
            switchSecond.setOnCheckedChangeListener { _, isChecked ->
                presenter.updateState { copy(isSwapFreeChecked = isChecked) }
            }
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                presenter.updateState { copy(isContestChecked = isChecked) }
            }
        }

        setupExtraViews()

        // attachView must come before applyArgument so the state the argument produces has a view
        // to render into.
        presenter.run {
            attachView(this@AccountCreationOptionsFragment)
            applyArgument(args)
        }

        appActivity?.run {
            homePresenter()?.moveToSubstep(1)
        }
    }

    /**
     * A parsed server error is first mapped onto the form; base handling runs only when parsing
     * yields nothing or no entry could be shown. For example, an "account_count_limit" entry opens
     * a dialog and the base error is skipped.
     */
    override fun onError(throwable: Throwable?) {
        val serverError = throwable?.let { UiUtils.parseErrorResponse(it) }
        if (serverError != null) {
            if (applyServerErrors(serverError)) {
                return
            }
        }
        super.onError(throwable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.clearView()
    }

    fun submitCreateAccount() {
        // A tap that arrives after the view is gone is ignored instead of crashing in getBinding.
        getBinding2() ?: return
        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "create_account")
        getBinding().run {
            // An empty nickname field gives "", and an unparsable balance becomes zero rather than
            // failing.
            val nickname = editOne.text?.toString() ?: ""
            val demoBalance = editTwo.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO

            // Only the demo balance error, set by the watcher in bindDemoBalance, stops submission
            // here.
            if (inputTwo.error != null) return
            // Nickname and balance are written into state before createAccount so the presenter
            // reads the values just typed.
            presenter.updateState {
                copy(
                    contestNickname = nickname,
                    demoBalance = demoBalance
                )
            }
            presenter.createAccount()
        }
    }

    /**
     * Every entry is visited without stopping early, so each matching field gets its message; the
     * result is true if at least one entry was shown and false when the error has no field map.
     */
    fun applyServerErrors(error: ServerError): Boolean {
        return error.errors?.run {
            var handled = false
            for (entry in entries) {
                if (applyFieldError(entry)) {
                    handled = true
                }
            }
            handled
        } ?: false
    }

    /**
     * "account_count_limit" is shown as a dialog with its first message and an OK button. Any
     * other key is matched to a TextInputLayout whose view tag equals the key, and it counts as
     * handled only when both the field and a message exist.
     */
    fun applyFieldError(error: Map.Entry<String, List<String>>): Boolean {
        if (error.key == "account_count_limit") {
            val message = error.value.firstOrNull()
            val buttons = arrayOf(
                ButtonConfig(getString(R.string.ok), { })
            )
            UiUtils.showButtonDialog(this, null, message, *buttons)
            return true
        }
        val field = view?.findViewWithTag<TextInputLayout>(error.key)
        val message = error.value.firstOrNull()
        if (field != null && message != null) {
            field.error = message
            return true
        }
        return false
    }

    /**
     * Shows progress and disables the submit button while a request runs; like submitCreateAccount
     * it does nothing without a binding.
     */
    override fun setBlocked(value: Boolean) {
        getBinding2() ?: return
        setProgressVisible(value)
        getBinding().run {
            button.isEnabled = !value
        }
    }

    override fun setContestVisible(value: Boolean) {
        getBinding().llContest.setViewVisible(value)
    }

    override fun setNicknameRequired(value: Boolean) {
        getBinding().llContestNick.setViewVisible(value)
    }

    override fun setDemoBalanceVisible(value: Boolean) {
        getBinding().llDemoBalance.setViewVisible(value)
    }

    override fun setFixedRateVisible(value: Boolean) {
        getBinding().llFixRate.setViewVisible(value)
    }

    override fun setSwapFreeVisible(value: Boolean) {
        getBinding().llIslamic.setViewVisible(value)
    }

    /**
     * Rebinds every section from the current state. When state has no platform, the first offered
     * platform is preselected, which needs a non-empty platform list. Platform chips are tagged
     * with the short label and show the label that Platform.from maps it to.
     */
    override fun showSettings(state: AccountCreationOptionsPresenter.State, settings: TradingAccountInfo.Settings, campaignContest: CampaignContestPromotion?) {
        getBinding().run {
            bindServers(this, state.server, settings.servers)
            bindChoices(root.findViewById(R.id.account_options_platforms), settings.platforms.map { it.shortLabel }, (state.platform ?: settings.platforms[0]).shortLabel, { Platform.from(it).label }) {
                presenter.updateState { copy(platform = Platform.from(it)) }
            }
            bindChoices(root.findViewById(R.id.account_options_currencies), settings.currencies, state.currency, { it }) {
                presenter.updateState { copy(currency = it) }
            }
            bindLeverage(this, state.leverage, settings.leverages)
            bindFixedRate(this, state.isFixedRateChecked, settings.fixedRate)
            bindIslamic(this, state.isSwapFreeChecked)
            bindContest(this, state.contestNickname, state.isContestChecked, campaignContest)
            bindDemoBalance(this, state.demoBalance)
        }
    }

    /**
     * Relies on the value tags that bindChoices gives each chip; an unknown currency checks
     * nothing.
     */
    override fun setCurrency(currency: String) {
        findChipByCurrency(currency)?.run { isChecked = true }
    }

    fun findChipByCurrency(currency: String): Chip? {
        return view?.findViewWithTag(currency)
    }

    /** One chip a value the account type offers, tagged with it (as [findChipByCurrency] finds a currency's); a tap picks it. */
    fun bindChoices(group: ChipGroup, values: List<String>, checked: String, label: (String) -> String, pick: (String) -> Unit) {
        // Old chips are cleared so that a repeated showSettings does not stack duplicates.
        group.removeAllViews()
        for (value in values) {
            group.addView(Chip(group.context).apply {
                // A generated id lets the ChipGroup track which chip is checked.
                id = View.generateViewId()
                tag = value
                text = label(value)
                isCheckable = true
                isChecked = value == checked
                setOnClickListener { pick(value) }
            })
        }
    }

    /**
     * Server buttons that the account type does not offer are hidden, and the button for the
     * current server is checked in chipGroup by its view id.
     */
    fun bindServers(binding: SettingsFormBinding, server: Server, servers: List<Server>) {
        binding.run {
            btnReal.setViewVisible(servers.contains(Server.REAL))
            btnDemo.setViewVisible(servers.contains(Server.DEMO))
            imageButtonOne.setOnClickListener {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "server_help")
                showHelpDialog(
                    getString(R.string.dialog_title_trading_server),
                    getString(R.string.dialog_text_trading_server)
                )
            }
            val currentView = when (server) {
                Server.REAL -> btnReal
                Server.DEMO -> btnDemo
            }
            chipGroup.check(currentView.id)
        }
    }

    /**
     * Each allowed leverage becomes a LeveragePair whose toString supplies the dropdown text, so
     * 100 is listed as "1:100". Passing false to setText shows the current value without filtering
     * the dropdown.
     */
    fun bindLeverage(binding: SettingsFormBinding, value: Int, settings: List<Int>) {
        binding.run {
            getLeverageInput().run {
                val adapter = ArrayAdapter(
                    requireContext(),
                    R.layout.dropdown_menu_popup_item,
                    settings.map { LeveragePair(it, formatLeverage(it)) }
                ).apply {
                    setDropDownViewResource(R.layout.dropdown_menu_item)
                }
                setAdapter(adapter)
                setText(formatLeverage(value), false)
            }
            imageButtonSix.setOnClickListener {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "leverage_help")
                showHelpDialog(
                    getString(R.string.hint_tech_leverage),
                    getString(R.string.dialog_text_leverage)
                )
            }
        }
    }

    fun bindContest(
        binding: SettingsFormBinding,
        nickname: String,
        checked: Boolean,
        campaignContest: CampaignContestPromotion?
    ) {
        // Without a contest promotion the contest section is left unbound.
        campaignContest ?: return
        binding.run {
            // The contest rules URL is formatted into an HTML string; LinkMovementMethod makes the
            // resulting link tappable inside the label.
            val text = getString(R.string.fmt_checkbox_trading_contest).format(campaignContest.rulesUrl)
            labelTwo.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            labelTwo.movementMethod = LinkMovementMethod.getInstance()

            checkBox.isChecked = checked
            imageButtonTwo.setOnClickListener {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "contest_nickname_help")
                val title = getString(R.string.label_field_contest_nickname)
                val message = getString(R.string.hint_contest_nickname)
                showHelpDialog(title, message)
            }
            editOne.run {
                setText(nickname)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        val id = editOne.id
                        val text = s.toString()
                        // A nickname of 3 to 16 characters clears the error: "ab" and a
                        // 17-character name set the length error, while "abc" clears it.
                        when {
                            text.length < 3 -> {
                                binding.inputOne.error = getString(R.string.error_nickname_length)
                            }
                            text.length > 16 -> {
                                binding.inputOne.error = getString(R.string.error_nickname_length)
                            }
                            else -> {
                                binding.inputOne.error = null
                            }
                        }
                    }
                })
            }

        }
    }

    /**
     * Sets the swap-free switch from state and wires its help button.
     */
    fun bindIslamic(binding: SettingsFormBinding, checked: Boolean) {
        binding.run {
            imageButtonFive.setOnClickListener {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "islamic_help")
                showHelpDialog(
                    getString(R.string.label_swap_free_switch),
                    getString(R.string.dialog_text_islamic_account)
                )
            }
            switchSecond.isChecked = checked
        }
    }

    fun bindFixedRate(binding: SettingsFormBinding, checked: Boolean, fixedRate: TradingAccountInfo.Settings.FixedRate?) {
        // Without a fixed rate offer the section is left unbound.
        fixedRate ?: return
        binding.run {
            // The formatted quote, followed by "= 1 USD", appears both in the switch label and in
            // brackets in the help dialog text.
            val quoteText = "${UiUtils.formatMoney(fixedRate.quote.toDouble(), fixedRate.currency)} = 1 USD"
            labelThree.text = "${getString(R.string.label_fixed_rate_switch)} $quoteText"
            imageButtonFour.setOnClickListener {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "fixed_rate_help")
                showHelpDialog(
                    getString(R.string.hint_tech_fixed_rate),
                    "${getString(R.string.dialog_text_fixed)} ($quoteText)"
                )
            }
            switchFirst.isChecked = checked
        }
    }

    fun bindDemoBalance(binding: SettingsFormBinding, demoBalance: BigDecimal) {
        binding.run {
            imageButtonThree.setOnClickListener {
                sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "demo_balance_help")
                showHelpDialog(
                    getString(R.string.label_field_demo_balance),
                    getString(R.string.hint_demo_balance)
                )
            }
            editTwo.run {
                // toInt drops any fraction, so a state balance of 1000.75 is shown as "1000".
                setText(demoBalance.toInt().toString())
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        val id = editTwo.id
                        // Whole amounts from 5 to 1,000,000 are accepted
                        if (s.toString().toDoubleOrNull()?.let { it in 5.0..1_000_000.0 && it % 1 == 0.0 } == true) {
                            binding.inputTwo.error = null
                        } else {
                            binding.inputTwo.error = getString(R.string.error_demo_balance)
                        }
                    }
                })
                // Inserted text that equals a space, minus, dot or comma as a whole is replaced
                // with ""; returning null keeps any other input unchanged.
                filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                    when (source) {
                        in listOf(" ", "-", ".", ",") -> ""
                        else -> null
                    }
                })
            }
        }
    }

    /**
     * Shows the title and message with a single Close button whose action is empty; subclasses may
     * override it.
     */
    open fun showHelpDialog(title: String, message: String) {
        val buttonConfigs = arrayOf(ButtonConfig(getString(R.string.button_close), {}))
        MessageDialog(title, message, null, buttonConfigs).show(requireFragmentManager(), null)
    }

    /**
     * Logs two events: one with the first-account flag and type, and one whose content type is
     * "sign_up" for a first account, otherwise "trading_account", and whose content id is the
     * screen name.
     */
    fun trackScreenView() {
        Analytics.logEvent(
            "screen_account_creation_options",
            mapOf("is_first" to args.isFirstAccount, "type" to args.accountInfo.type)
        )
        val contentType = if (args.isFirstAccount) "sign_up" else "trading_account"
        val registry = hashMapOf<String, Any>(
            "af_content_type" to contentType,
            "af_content_id" to getScreenName()
        )
        Analytics.logEvent("af_content_view", registry)
    }

    /**
     * The toolbar title, the name followed by the lowercased account label, is set only for
     * additional accounts; a first account keeps the existing title.
     */
    override fun setAccountType(name: String, isFirstAccount: Boolean) {
        if (!isFirstAccount) {
            val title = "$name ${getString(R.string.label_trading_account).lowercase(Locale.ROOT)}"
            toolbar?.setTitle(title)
        }
    }

    /**
     * For a first account, back navigation is turned off and the cached profile is shown again in
     * the activity. Otherwise the back stack is popped with flag 1, FragmentManager's inclusive
     * pop, which also removes the entry with the tag. Both paths then update the menu header and
     * show the created-account dialog.
     */
    override fun onAccountCreatedSuccess(isFirstAccount: Boolean, account: CreateAccount) {
        setBlocked(false)
        if (isFirstAccount) {
            toolbar?.setNavigationMode(false)
            router.getCachedUserProfile()?.run {
                appActivity?.handleProfileState(this)
                appActivity?.showUserInfo(displayInfo, router.buildDisplayStatus())
            }
        } else {
            fragmentManager?.popBackStack(AppConfig2.getBackStackTag(), 1)
        }
        val tradingAccount = account.convertToTradingAccount()
        appActivity?.onUpdateMenuHeaderAccount(tradingAccount)
        AccountCreatedDialog.show(account, activity)
    }

    /**
     * Dropdown item for leverage: ArrayAdapter shows toString, the "1:N" text, and two pairs are
     * equal only when both the number and the text match.
     */
    class LeveragePair(val leverage: Int, private val text: String) {
        override fun toString(): String = text

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LeveragePair) return false

            if (leverage != other.leverage) return false
            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            var result = leverage
            result = 31 * result + text.hashCode()
            return result
        }
    }

    /**
     * The inputThree layout must wrap an AutoCompleteTextView, otherwise this cast throws.
     */
    fun getLeverageInput(): AutoCompleteTextView {
        return getBinding().inputThree.editText as AutoCompleteTextView
    }

    fun formatLeverage(value: Int): String = "1:$value"

}
