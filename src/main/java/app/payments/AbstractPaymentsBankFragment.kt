/*
 * Lists payment methods for one of four transaction kinds and opens the form for the method
 * picked. The four kinds are account deposit, wallet deposit, account withdrawal and wallet
 * withdrawal. onCreateView restores the trading account from saved state or arguments and sets up
 * the toolbar. onViewCreated builds the template and payment adapters, then refreshPayments picks
 * a loader by paymentType. Each loader runs its requests through launchIO and queues start,
 * success, error and end steps with addTask, as task objects that take this fragment and fill the
 * lists through showPayments and updateTemplates. A verification-monitor callback, registered in
 * onViewCreated and removed in onStop, hides the template views and reloads the list.
 */
package app.payments

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.analytics.events.PaymentMethodClickedEvent
import app.analytics.events.VerifyFromNotificationClickedEvent
import app.deposit.details.DepositDetailsFragment
import app.deposit2.SteppedDepositFragment
import app.deposit3.DepositBankDetailsFragment
import app.deposit3.DepositCryptoCurrencyFragment
import app.dialogs.AlertDialogBuilder as DialogBuilder
import com.squareup.picasso.Picasso
import app.koin.Qualifier
import app.payments.deposit2.DepositVirtualAccountFragment
import app.payments.withdrawal.WithdrawalDetailsFragment
import app.prefs.UserPreferences
import app.tradingaccount.TradingAccountsStore
import app.ui.binding.FragmentDepositBinding
import app.ui.binding.PaymentListBinding
import app.util2.PlatformResources
import app.util2.TradingAppLauncher
import app.util2.TransactionType
import app.util2.accountNumberText
import app.util2.formatAmount
import app.util2.setImageWithTint
import util.setVisible
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.lanrevex.model.BasePaymentsAnswer
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.ListPromoBonusesAnswer
import com.lanrevex.model.PaymentListInfo
import com.lanrevex.model.PaymentListInfoType
import com.lanrevex.model.PaymentTemplatesAnswer
import com.lanrevex.model.WithdrawPaymentsAnswer
import com.lanrevex.model.getAccountTypeIconByLabel
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.NavigatorRegistry
import commonstrings.R
import feature.flags.FeatureFlagProvider2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import verification.VerificationMonitor

/**
 * Subclasses supply the payments-disabled flag and the error display. Everything else, from
 * loading to choosing the next form, is shared here.
 */
abstract class AbstractPaymentsBankFragment : DepositMethodsFragment() {

    /**
     * Assigned in onViewCreated; any task that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapters: PaymentsAdapter
    /**
     * Assigned in onViewCreated, before any loader is started, so template results always find it
     * set.
     */
    lateinit var paymentTemplateAdapter: TemplatesAdapter

    /**
     * Filled from the restored trading account in onCreateView and left at 0 when none was found.
     * handleWithdrawalPayments sends it as the billing address, e.g. 12345 becomes
     * "account:12345".
     */
    internal var accountNumber = 0L
    internal var isFixedRate = false

    /**
     * Set by setPromoBonuses. A null value yields an empty bonus list both for image prefetch and
     * for the stepped deposit form.
     */
    private var promoBonuses: ListPromoBonusesAnswer? = null
    private val analyticsTracker2: AnalyticsListener by inject()
    private val dataFactory: AnalyticsEventFactory by inject()
    private val walletStore: TradingAccountsStore by inject()
    /**
     * Each cover-image prefetch in loadPromoBonusLinks builds a new Picasso instance from this
     * builder.
     */
    private val accountsApi: Picasso.Builder by inject(Qualifier.AuthorizedPicassoBuilderQualifier)
    private val linkHandler: NavigatorRegistry by inject()
    private val featureFlags2: FeatureFlagProvider2 by inject()
    private val sessionTracker: VerificationMonitor by inject()
    private val disposables = CompositeDisposable()
    /**
     * The same lambda instance is passed to addCallback and removeCallback, so removal matches
     * what was registered.
     */
    private val sessionCallback = {
        hideTemplateViews()
        refreshPayments()
    }
    /**
     * Taken from the router's cached profile when the fragment is constructed, then replaced by
     * the profile fetched in onViewCreated; showPendingDialog reads it to choose its dialog.
     */
    private var userProfile: UserProfile? = router.cachedUserProfile
    internal val templateListener = AccountChangeListener(this)
    /**
     * The bar's mode as the screen first opened: the arrow on the back stack, the drawer button as
     * a root screen. A form opened over it turns the arrow on; its pop shows the screen in this mode.
     */
    private val openedInBackMode by lazy { toolbar?.isNavEnabled() == true }

    /**
     * Reads the "paymentType" argument once. API 33 and above uses the typed getParcelable; older
     * versions use the untyped call plus a safe cast. Missing arguments, a missing key or a value
     * of another type all fall back to Deposit.
     */
    val paymentType: TransactionType by lazy {
        val args = arguments
        val type = if (args != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable("paymentType", TransactionType::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("paymentType") as? TransactionType
            }
        } else {
            null
        }
        type ?: TransactionType.Deposit
    }

    /**
     * Casts the base class's stored binding. Reading it while the base holds null throws, which is
     * why loadAccounts checks getBinding2 first.
     */
    var binding: FragmentDepositBinding
        get() = getBinding2() as FragmentDepositBinding
        set(value) {
            setBinding(value)
        }

    abstract fun setPaymentsDisabled(isPaymentsDisabled: Boolean)

    abstract fun isPaymentsDisabled(): Boolean

    /**
     * Blocks the account button while the picker is prepared, so repeated taps can't start a
     * second load. Only the first value of accountsFlow is used; a null list becomes empty. Demo
     * and demo-contest accounts are dropped before LoadAccountsDialogOpener runs on the main
     * dispatcher.
     */
    private fun loadAccounts() {
        lifecycleScope.launch {
            try {
                binding.accountSelectButton.isClickable = false
                val accounts = walletStore.accountsFlow.first().orEmpty().filter { !it.isDemo && !it.isDemoContest }
                withContext(Dispatchers.Main, LoadAccountsDialogOpener(this@AbstractPaymentsBankFragment, accounts))
            } catch (e: Exception) {
                getEventTracker().reportError(e)
            } finally {
                // The coroutine can finish after onDestroyView, so the button is only re-enabled
                // while a view binding still exists.
                if (getBinding2() != null) {
                    binding.accountSelectButton.isClickable = true
                }
            }
        }
    }

    /**
     * showPayments turns the header, title, fixed-rate row and account button back on, but not the
     * templates or category chips. Those return only through updateTemplates and the adapter.
     */
    fun hideTemplateViews() {
        binding.paymentsHeader.visibility = View.GONE
        binding.paymentsTitle.visibility = View.GONE
        binding.fixedRateRow.visibility = View.GONE
        binding.templatesLayout.setVisible(false)
        binding.categoryChips.root.setVisible(false)
        binding.accountSelectButton.isClickable = false
    }

    /**
     * Warms Picasso's cache with fetch(), which has no target, for each bonus cover that has a
     * URL; bonuses with an empty URL are skipped.
     */
    private fun loadPromoBonusLinks() {
        val bonusItems = promoBonuses?.createListItems() ?: arrayListOf()

        for (bonusItem in bonusItems) {
            if (bonusItem.sourceInfo.sourceCoverImageUrl.isNotEmpty()) {
                accountsApi.build()
                    .load(bonusItem.sourceInfo.sourceCoverImageUrl.replace("http", "https"))
                    .fetch()
            }
        }
    }

    abstract fun showError(t: Throwable)

    internal fun updateTemplates(templates: List<PaymentTemplatesAnswer>) {
        // Results that arrive while the screen is not resumed are dropped, not kept for later.
        if (!isResumed) return

        val hasTemplates = templates.isNotEmpty()
        // Templates show only when the list is non-empty and payments are enabled. The adapter
        // still gets the list either way.
        binding.templatesLayout.setVisible(hasTemplates && !isPaymentsDisabled())
        paymentTemplateAdapter.setTemplates(templates)
    }

    /**
     * Groups by bank category only for the two deposit kinds, and only if every answer has
     * categories. all() is true on an empty list, so an empty deposit list counts as groupable.
     */
    private fun hasBankCategories(list: List<BasePaymentsAnswer>) =
        (paymentType == TransactionType.Deposit || paymentType == TransactionType.WalletDeposit) && list.all { it.bankCategories != null }

    /**
     * Logs the tap, fills the account card, then starts the payment fetch and the notice fetch
     * independently.
     */
    private fun loadDepositData() {
        analyticsTracker2.onEvent(dataFactory.depositCardTapped())
        bindAccountInfo()
        loadDepositPayments()
        loadPaymentListInfo()
    }

    /**
     * Called from onViewCreated and from sessionCallback. Each of the four kinds maps to exactly
     * one loader.
     */
    fun refreshPayments() {
        with(paymentType) {
            when (this) {
                TransactionType.Deposit -> loadDepositData()

                TransactionType.Withdraw -> showAccountWithdrawal()
                TransactionType.WalletDeposit -> showWalletDepositPayments()
                TransactionType.WalletWithdraw -> showWalletWithdrawal()
            }
        }
    }

    private fun showWalletDepositPayments() {
        analyticsTracker2.onEvent(dataFactory.depositInfoOpened())
        binding.paymentsTitle.text = getString(R.string.deposit_info_corporate)
        loadWalletDeposit()
    }

    private fun showWalletWithdrawal() {
        // The base implementation only logs the filter event; subclasses may override it.
        setBillingAccountType("wallet")
        binding.paymentsTitle.text = getString(R.string.withdrawal_banking)
        handleWalletPayments()
    }

    private fun showAccountWithdrawal() {
        setBillingAccountType("account")
        bindAccountInfo()
        handleWithdrawalPayments()
    }

    /**
     * Does nothing unless resumed. Category chips are passed only when the stepped deposit flow is
     * supported; otherwise null, and the adapter gets no chips.
     */
    internal fun showPayments(answer: ArrayList<out BasePaymentsAnswer>, showFixedRate: Boolean = false) {
        if (!isResumed) return
        binding.paymentsHeader.visibility = View.VISIBLE
        binding.paymentsTitle.visibility = View.VISIBLE
        binding.fixedRateRow.setVisible(showFixedRate)
        binding.accountSelectButton.isClickable = true
        adapters.setPayments(
            payments = answer,
            isGroupsEnabled = hasBankCategories(answer),
            chipsBinding = if (UserPreferences.getSteppedDepositFlowSupported()) binding.categoryChips else null
        )
    }

    fun setPromoBonuses(promoBonuses: ListPromoBonusesAnswer?) {
        this.promoBonuses = promoBonuses
        loadPromoBonusLinks()
    }

    fun setUserProfile(userProfile: UserProfile?) {
        this.userProfile = userProfile
    }

    /**
     * Switches to the account card before checking the account. With no router.tradingAccount the
     * card stays visible with whatever values it held.
     */
    private fun bindAccountInfo() {
        binding.walletInfoLayout.visibility = View.GONE
        binding.accountInfoLayout.visibility = View.VISIBLE
        val tradingAccount = router.tradingAccount ?: return

        binding.accountTypeIcon.setImageWithTint(tradingAccount.getAccountTypeIconByLabel(), null)
        binding.accountNumberText.text = tradingAccount.accountNumberText()
        // The balance goes through balanceOrZero as a string, then is formatted in the account's
        // currency.
        val balance = TradingAppLauncher.balanceOrZero(tradingAccount.balance.toString())
        binding.balanceText.text = balance.toDouble().formatAmount(tradingAccount.currency).toString()
        binding.platformBackground.setImageResource(with(PlatformResources) { tradingAccount.platform.getPlatformBackgroundRes(false) })
    }

    /**
     * A null info hides the block. NOTICE shows the action button with the server's text and link;
     * IN_PROGRESS swaps the icon and hides the button. The when is an expression, so it must cover
     * every enum value.
     */
    private fun bindPaymentListInfo(binding: PaymentListBinding, paymentListInfo: PaymentListInfo?) {
        if (paymentListInfo != null) {
            binding.root.visibility = View.VISIBLE
            binding.titleText.text = paymentListInfo.title
            binding.iconView.setImageWithTint(R.drawable.ic_notice, R.color.icon_tint)
            binding.bodyText.text = paymentListInfo.text

            with(binding.actionButton) {
                visibility = when (paymentListInfo.type) {
                    PaymentListInfoType.NOTICE -> {
                        this.text = paymentListInfo.blockButtonData.text
                        setOnClickListener {
                            analyticsTracker2.onEvent(VerifyFromNotificationClickedEvent())
                            // The menu navigator may be null, and the link is followed only when
                            // the navigator reports it can handle it.
                            linkHandler.menuNavigator?.let {
                                val link = paymentListInfo.blockButtonData.link
                                if (it.canHandleMenuLink(link)) {
                                    it.handleMenuLink(link)
                                }
                            }
                        }
                        View.VISIBLE
                    }

                    PaymentListInfoType.IN_PROGRESS -> {
                        binding.iconView.setImageWithTint(R.drawable.ic_in_progress, R.color.icon_tint)
                        View.GONE
                    }
                }
            }
        } else {
            binding.root.visibility = View.GONE
        }
    }

    private fun showPendingDialog() {
        // A null profile counts as not pending. Pending users get a single acknowledge button;
        // others get cancel plus a verify button that selects the verify menu item.
        val dialogData = if (userProfile?.isPending == true) {
            DialogBuilder.DialogData(
                iconResId = R.drawable.ic_pending,
                title = getString(R.string.pending_status_message),
                body = getString(R.string.please_contact_support_for_info_verification),
                buttons = listOf(
                    DialogBuilder.DialogButton(R.string.common_got_it, { }, R.attr.buttonPrimary)
                )
            )
        } else {
            DialogBuilder.DialogData(
                iconResId = R.drawable.ic_notice,
                title = getString(R.string.verification_blocked_title),
                body = getString(R.string.verification_deposit_blocked),
                buttons = listOf(
                    DialogBuilder.DialogButton(R.string.common_cancel, { }, R.attr.buttonSecondary),
                    DialogBuilder.DialogButton(R.string.verification_change_currency_button, {
                        analyticsTracker2.onEvent(VerifyFromNotificationClickedEvent())
                        selectMenuItem(R.id.action_verify_now)
                    }, R.attr.buttonPrimary)
                )
            )
        }

        DialogBuilder().fromData(dialogData).setHorizontal(true).setIconTint(R.color.icon_tint).show(requireContext())
    }

    /**
     * templateId is null when opened from the payment list. A template tap passes the template's
     * paymentAccountId.
     */
    private fun showWithdrawalDetails(withdrawalAnswer: WithdrawPaymentsAnswer, templateId: Long? = null) {
        openFragment(
            fragment = WithdrawalDetailsFragment.create(withdrawalAnswer, paymentType, templateId),
            backStackName = WithdrawalDetailsFragment::class.java.simpleName,
            tag = WithdrawalDetailsFragment::class.java.simpleName
        )
    }

    open fun setBillingAccountType(billingAccountType: String) {
        analyticsTracker2.onEvent(dataFactory.paymentFilterApplied(billingAccountType))
    }

    /**
     * Builds the list adapter with its click handler; deposit answers are routed by the when
     * below, withdrawal answers open withdrawal details, and other types are ignored.
     */
    private fun createAdapter(isPaymentsDisabled: Boolean) = PaymentsAdapter(appActivity!!, isPaymentsDisabled) { answer ->
        if (answer is DepositPaymentsAnswer) {
            val paymentCode = answer.code
            // A null selected category is logged as an empty string.
            val depositProductTypeName = adapters.selectedCategory ?: ""
            analyticsTracker2.onEvent(PaymentMethodClickedEvent(paymentCode, depositProductTypeName, "deposit"))

            // Branch order decides the target. A non-null paysysLabel wins over everything, then
            // the stepped-flow preference, then crypto, virtual account, the remote-config flag,
            // and finally bank details. For example, a crypto answer with a paysysLabel shows the
            // pending dialog.
            when {
                answer.paysysLabel != null -> showPendingDialog()
                UserPreferences.getSteppedDepositFlowSupported() -> {
                    openFragment(
                        fragment = SteppedDepositFragment.create4(answer, promoBonuses?.createListItems() ?: emptyList(), paymentType),
                        backStackName = SteppedDepositFragment::class.java.simpleName,
                        tag = SteppedDepositFragment::class.java.simpleName
                    )
                }

                answer.isCryptoCurrency -> {
                    openFragment(
                        fragment = DepositCryptoCurrencyFragment.createInstance(answer, paymentType),
                        backStackName = DepositCryptoCurrencyFragment::class.java.simpleName
                    )
                }

                answer.isVirtualAccount -> {
                    openFragment(
                        fragment = DepositVirtualAccountFragment().also {
                            it.answer = answer
                            it.paymentType = paymentType
                        },
                        backStackName = DepositVirtualAccountFragment::class.java.simpleName,
                        tag = DepositVirtualAccountFragment::class.java.simpleName,
                    )
                }

                featureFlags2.isFeatureFlagEnabled(RemoteConfigFlag.FINAREA_REFACTORING_SUPPORTED) -> {
                    openFragment(
                        fragment = DepositDetailsFragment().also {
                            it.setDepositPaymentsAnswer(answer)
                            it.setPromoBonusesAnswer(promoBonuses)
                            it.setPaymentType(paymentType)
                        },
                        backStackName = DepositDetailsFragment::class.java.simpleName,
                        tag = SteppedDepositFragment::class.java.simpleName,
                    )
                }

                else -> {
                    openFragment(
                        fragment = DepositBankDetailsFragment.newInstance(answer, paymentType, promoBonuses),
                        backStackName = DepositBankDetailsFragment::class.java.simpleName,
                        tag = DepositDetailsFragment::class.java.simpleName
                    )
                }
            }
        } else if (answer is WithdrawPaymentsAnswer) {
            showWithdrawalDetails(answer)
        }
    }

    /**
     * Queues a loading step, then refresh on success or error on failure, and always queues the
     * done step last. A Result is either a success or holds an exception, so exactly one of the
     * middle steps runs.
     */
    @SuppressLint("CheckResult")
    internal fun deactivateTemplate(template: PaymentTemplatesAnswer) {
        launchIO {
            addTask(DeactivateTemplateLoading(this@AbstractPaymentsBankFragment))
            val result = apiHelper.deactivateTemplate(template.paymentAccountId)
            if (result.isSuccess) {
                addTask(DeactivateTemplateRefresh(this@AbstractPaymentsBankFragment, template))
            }
            if (result.exceptionOrNull() != null) {
                addTask(DeactivateTemplateError(this@AbstractPaymentsBankFragment))
            }
            addTask(DeactivateTemplateDone(this@AbstractPaymentsBankFragment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Saved state takes precedence over arguments. If neither yields an account,
        // router.tradingAccount, accountNumber and isFixedRate keep their previous values.
        val tradingAccount = savedInstanceState?.let { state ->
            if (Build.VERSION.SDK_INT >= 33) {
                state.getSerializable("account", TradingAccount::class.java)
            } else {
                @Suppress("DEPRECATION")
                state.getSerializable("account") as? TradingAccount
            }
        } ?: arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("account", TradingAccount::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("account") as? TradingAccount
            }
        }
        tradingAccount?.also {
            router.tradingAccount = it
            // Read back from the router after assignment, so a missing account number becomes 0.
            accountNumber = router.tradingAccount?.accountNumber() ?: 0L
            isFixedRate = router.tradingAccount?.isFixedRate ?: false
        }

        toolbar?.apply {
            setTitle(getPaymentTypeTitle(paymentType))
            setToolbarVisible()
            setOutlineEnabled(true)
            // Moving is turned off for this screen's lifetime; onDestroy turns it back on.
            setCanMove(false)
            // The first read of openedInBackMode happens here, fixing the mode for later view
            // recreations on this instance.
            setNavigationMode(openedInBackMode)
        }

        binding = FragmentDepositBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Undoes setCanMove(false) from onCreateView before the base teardown.
     */
    override fun onDestroy() {
        toolbar?.setCanMove(true)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clears subscriptions and hides progress before the base class releases the view.
        disposables.clear()
        setProgressVisible(false)

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key onCreateView checks first, so a recreated screen keeps the
        // account chosen in the router.
        outState.putSerializable("account", router.tradingAccount)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()

        // Stops reloads triggered by the verification monitor while the screen is not visible; the
        // callback is added in onViewCreated.
        sessionTracker.removeCallback(sessionCallback)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both adapters must exist before refreshPayments runs, because the queued tasks write
        // into them.
        super.onViewCreated(view, savedInstanceState)

        val appActivity = this.appActivity!!
        paymentTemplateAdapter = TemplatesAdapter(
            activity = appActivity,
            onPaymentClick = { template ->
                val withdrawPayment = adapters.findPaymentBySlug(template.slug) as? WithdrawPaymentsAnswer
                if (withdrawPayment != null) {
                    showWithdrawalDetails(withdrawPayment, template.paymentAccountId)
                }
            },
            onRemoveClick = { template ->
                DialogBuilder()
                    .setTitle("Delete a template?")
                    .addButton(
                        DialogBuilder.DialogButton(R.string.common_no, { }, R.attr.buttonSecondary)
                    ).setHorizontal(true)
                    .addButton(
                        DialogBuilder.DialogButton(R.string.common_yes, { deactivateTemplate(template) }, R.attr.buttonPrimary))
                    .show(requireContext())
            }
        )

        binding.templatesList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = paymentTemplateAdapter
        }

        val isPaymentsDisabled = isPaymentsDisabled()

        // Passes the value the subclass reports back to it, before it is fixed into the adapter.
        setPaymentsDisabled(isPaymentsDisabled = isPaymentsDisabled)

        adapters = createAdapter(isPaymentsDisabled = isPaymentsDisabled)

        binding.paymentsList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapters
            isNestedScrollingEnabled = false
        }

        loadAccounts()
        refreshPayments()

        // A failed profile refresh is swallowed by runCatching, leaving the cached profile in
        // place.
        launchIO {
            runCatching {
                setUserProfile(router.updateUserProfile())
            }
        }

        sessionTracker.addCallback(sessionCallback)
    }

    /**
     * Both deposit kinds get the deposit title. Null and both withdrawal kinds get the withdrawal
     * title.
     */
    fun getPaymentTypeTitle(type: TransactionType?) = when (type) {
        TransactionType.Deposit, TransactionType.WalletDeposit -> getString(R.string.deposit_payments_title)
        else -> getString(R.string.withdrawal_payments_title)
    }

    /**
     * Starts the deposit and promo-bonus fetches at once with async. The deposit result is awaited
     * first, so its failure reaches the catch before the bonus result is read. Either failure
     * queues the error step, and the end step is queued in every case.
     */
    private fun loadDepositPayments() {
        launchIO {
            try {
                addTask(DepositPaymentsStart(this@AbstractPaymentsBankFragment))
                val d = async(block = DepositPaymentsFetch(this@AbstractPaymentsBankFragment))
                val p = async(block = PromoBonusesFetch(this@AbstractPaymentsBankFragment))
                val depositResult = d.await().getOrThrow()
                val promoBonusResult = p.await().getOrThrow()

                addTask(
                    DepositPaymentsSuccess(
                        this@AbstractPaymentsBankFragment,
                        depositResult, promoBonusResult
                    )
                )

            } catch (ex: Throwable) {
                addTask(DepositPaymentsError(this@AbstractPaymentsBankFragment, ex))
            } finally {
                addTask(DepositPaymentsEnd(this@AbstractPaymentsBankFragment))
            }
        }


    }

    private fun loadPaymentListInfo() {
        // Captures the current binding so the queued block fills the view that existed when
        // loading began. The fetch itself runs inside the block given to addTask.
        val viewBinding = binding
        addTask {
            try {
                bindPaymentListInfo(
                    viewBinding.paymentListInfo,
                    apiHelper.paymentListInfo().getOrThrow()
                )
            } catch (e: Exception) {
                // On failure the error is reported and the notice block hidden, rather than left
                // with stale content.
                getEventTracker().reportError(e)
                bindPaymentListInfo(viewBinding.paymentListInfo, null)
            }
        }
    }

    private fun loadWalletDeposit() {
        launchIO {
            try {
                addTask(WalletDepositStart(this@AbstractPaymentsBankFragment))
                // The billing address is "wallet:" plus the wallet currency's name. A missing
                // wallet or currency is rendered by the string template as "null".
                val getPaymentMethodsRes = apiHelper.depositPayments(
                    hashMapOf("billingAddress" to "wallet:${router.walletInfo?.currency?.name}")
                ).getOrThrow()
                addTask(WalletDepositSuccess(this@AbstractPaymentsBankFragment, getPaymentMethodsRes))
            } catch (ex: Throwable) {
                addTask(WalletDepositError(this@AbstractPaymentsBankFragment, ex))
            } finally {
                addTask(WalletDepApiFinish(this@AbstractPaymentsBankFragment))
            }
        }

    }

    /**
     * Fetches templates, then withdrawal methods, one after the other. Any failure queues the
     * error step; the hide-loading step is queued after either outcome.
     */
    private fun handleWalletPayments() {
        launchIO {
            addTask(WalletRefactorShowLoading(this@AbstractPaymentsBankFragment))
            try {
                val getWithdrawalTemplateRes = apiHelper.getTemplatesForWithdrawal().getOrThrow()
                val getWithdrawPaymentsRes = apiHelper.withdrawPayments(
                    hashMapOf("billingAddress" to "wallet:${router.walletInfo?.currency?.name}")
                ).getOrThrow()

                // combine over two single-value flows emits once with both results, which
                // WalletRefactorCombiner merges before the collector applies them.
                combine(
                    flowOf(getWithdrawalTemplateRes),
                    flowOf(getWithdrawPaymentsRes),
                    WalletRefactorCombiner()
                ).collect(WalletRefactorCollector(this@AbstractPaymentsBankFragment))
            } catch (ex: Throwable) {
                addTask(WalletRefactorError(this@AbstractPaymentsBankFragment, ex))
            }


            addTask(WalletRefactorHideLoading(this@AbstractPaymentsBankFragment))
        }

    }

    private fun handleWithdrawalPayments() {
        launchIO {
            // Same flow as the wallet version, but billed to the trading account number and
            // applied by the withdrawal combiner and collector.
            addTask(WithdrawalRefactorShowLoading(this@AbstractPaymentsBankFragment))
            val withdrawalTemplate = apiHelper.getTemplatesForWithdrawal().getOrThrow()
            val withdrawPayments = apiHelper.withdrawPayments(
                hashMapOf("billingAddress" to "account:$accountNumber")
            ).getOrThrow()

            try {
                // The two flowOf sources each emit once, so collect receives a single combined
                // value.
                combine(
                    flowOf(withdrawalTemplate),
                    flowOf(withdrawPayments),
                    WithdrawalRefactorCombiner()
                ).collect(WithdrawalRefactorCollector(this@AbstractPaymentsBankFragment))
            } catch (ex: Throwable) {
                addTask(WithdrawalRefactorError(this@AbstractPaymentsBankFragment, ex))
            }

            addTask(WithdrawalRefactorHideLoading(this@AbstractPaymentsBankFragment))
        }

    }

    companion object {
        /**
         * Creates an AccountSummaryFragment whose arguments use the "account" and "paymentType"
         * keys read by onCreateView and paymentType. A null paymentType is read back as Deposit.
         */
        fun newInstance(
            tradingAccount: TradingAccount?,
            paymentType: TransactionType? = null,
        ) =
            AccountSummaryFragment().apply {
                val fragmentBundle = Bundle()
                with(fragmentBundle) {
                    putSerializable("account", tradingAccount)
                    putParcelable("paymentType", paymentType)
                }
                arguments = fragmentBundle
            }
    }


}
