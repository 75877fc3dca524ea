/*
 * Builds a deposit form that switches between a transfer flow and a local-bank flow depending on
 * the amount typed into the fragment's title field. getRootView shows the transfer view in
 * thirdContainer and attaches a text watcher. Once the amount passes the local bank minimum, the
 * watcher swaps in the combined bank item view, and localBankActive records which flow is shown.
 * The buttons submit the deposit, open instruction dialogs or open LocalNotifyView, each writing
 * what it needs into the fragment router's shared attributes map. Submitting reports analytics and
 * then calls apiHelper.doDeposit inside a coroutine, and the coroutine launcher methods are
 * delegated to one DefaultCoroutineSupport instance.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import app.analytics.AnalyticsListener
import app.deposit.payments.CombinedDepositBankItemView
import app.deposit.payments.DepositTransferView
import app.ui.binding.FilterFormBinding
import app.dialogs.DepositInstructionDialog
import app.dialogs.NotificationDialog
import app.analytics.events.AnalyticsEventFactory
import app.payments.DepositMethodsFragment
import app.deposit3.PromoBonusHolder
import resources.R
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.util2.UiUtils

import com.lanrevex.model.ComboBankOptions
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.TransferTypesItem
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.AppActivityImpl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import kotlin.coroutines.CoroutineContext

import java.math.BigInteger

import org.koin.core.component.inject

/**
 * Deposit method view for combined bank options that relies on the inherited fragment,
 * depositPaymentsAnswer, account and currentCurrencyIndex from CurrencyDepositBase.
 */
@SuppressLint("ViewConstructor")
class CombinedBankView(
    fragment: DepositMethodsFragment,
    depositPaymentsAnswer: DepositPaymentsAnswer,
    account: TradingAccount?,
    promoBonusesSource: PromoBonusHolder,
) : CurrencyDepositBase(fragment, depositPaymentsAnswer, account, promoBonusesSource), CoroutineLauncher {
    /**
     * Backs every CoroutineLauncher override and the coroutine properties below, so they all share
     * one scope and one task map.
     */
    private val coroutineSupport = DefaultCoroutineSupport()
    private val analyticsInteractor: AnalyticsListener by inject()
    private val viewAnalyticEventFactory: AnalyticsEventFactory by inject()
    /**
     * Inflated on first access, which happens in getRootView through showTransferView, so the same
     * binding is handed to each child view placed in thirdContainer.
     */
    val binding: FilterFormBinding by lazy { FilterFormBinding.inflate(LayoutInflater.from(context)) }

    override fun postDelayed(
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = coroutineSupport.postDelayed(delayMillis, dispatcher, block)

    override fun launchIO(
        taskName: String?,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = coroutineSupport.launchIO(taskName, block)

    override fun postDelayedOnScope(
        scope: CoroutineScope,
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = coroutineSupport.postDelayedOnScope(scope, delayMillis, dispatcher, block)

    val coroutineContext: CoroutineContext
        get() = coroutineSupport.coroutineContext

    val coroutineScope: CoroutineScope
        get() = coroutineSupport.scope

    val jobsPool: Map<String, Job>
        get() = coroutineSupport.tasks

    /**
     * Clears thirdContainer before adding the view, so switching flows never stacks the transfer
     * and combined bank views.
     */
    private fun showTransferView() {
        binding.run {
            thirdContainer.run {
                removeAllViews()
                addView(
                    DepositTransferView(fragment, binding, depositPaymentsAnswer).rootView
                )
            }
        }
    }

    /**
     * Lets the text watcher act only when the amount crosses the minimum, rather than rebuilding
     * the child view on every keystroke.
     */
    private var localBankActive: Boolean = false

    private fun showCombinedBankView() {
        binding.run {
            thirdContainer.run {
                removeAllViews()
                addView(
                    CombinedDepositBankItemView(fragment, binding, depositPaymentsAnswer, true).rootView
                )
            }
        }
    }

    /**
     * Called after a network round trip, so it checks isAdded because the fragment may have been
     * detached meanwhile and could not open a new fragment.
     */
    private fun openDepositWebFragment(answer: DoDepositAnswer) {
        if (fragment.isAdded) {
            fragment.openFragment(
                DepositWebFragment.newInstance(answer),
                DepositWebFragment::class.java.simpleName
            )
        }
    }

    /**
     * Looks up instructions by the router's transferType attribute; if there is no match it
     * returns before disabling the button. Otherwise the button stays unclickable until the
     * dialog's callback re-enables it, which prevents opening duplicate dialogs.
     */
    private fun showInstructions(btn: View) {
        val transferType = fragment.router.attributes["transferType"]
        val item = depositPaymentsAnswer.comboBankOptions?.instantInstructions?.get(transferType.toString())
            ?: return
        btn.isClickable = false

        viewAnalyticEventFactory.withdrawPaymentMethodsVerified().apply {
            analyticsInteractor.onEvent(this)
        }

        val instructionDialog = DepositInstructionDialog(
            item.slides.orEmpty(),
            item.video?.url,
            {
                btn.isClickable = true
            }
        )
        instructionDialog.show(fragment.requireFragmentManager(), "")
    }

    @SuppressLint("CheckResult")
    private fun submitDeposit(btn: View) {
        // Disabled first so repeated taps cannot start a second request while the amount is
        // written and analytics fire.
        btn.isClickable = false
        // The request params hold the amount as an Int. The title text goes through zeroIfEmpty
        // before toIntOrNull; an amount beyond the Int range is stored as 0.
        fragment.router.attributes["amount"] =
            zeroIfEmpty(fragment.titleView?.text.toString()).toIntOrNull() ?: 0

        viewAnalyticEventFactory.depositCheckoutRequested(
            fragment.router.attributes
        ).apply {
            analyticsInteractor.onEvent(this)
        }

        fragment.processDeposit(btn)
    }

    /**
     * The API call runs inside the fragment's launchIO coroutine, while the UI changes are wrapped
     * in addTask blocks. getOrThrow turns a failed result into an exception that the catch block
     * routes to showFieldErrors. The amount passed there is the Int stored by submitDeposit, for
     * example 0 becomes "0" and then 0.0.
     */
    private fun DepositMethodsFragment.processDeposit(btn: View) {
        this.launchIO {
            try {
                addTask {
                    UiUtils.hideKeyboard(this@processDeposit.appActivity)
                    (this@processDeposit.activity as? AppActivityImpl)?.setProgressVisible(true)
                    btn.isClickable = false
                }
                val data = apiHelper.doDeposit(router.attributes).getOrThrow()
                addTask {
                    openDepositWebFragment(data)
                }
            } catch (e: Throwable) {
                addTask {
                    showFieldErrors(
                        e,
                        this@processDeposit.requireView(),
                        this@processDeposit.router.attributes["amount"].toString().toDouble(),
                        this@processDeposit.router.attributes["currency"].toString()
                    )
                }
            } finally {
                // Runs on both success and failure, so the button is always re-enabled and the
                // progress indicator hidden.
                addTask {
                    btn.isClickable = true
                    setProgressVisible(false)
                }
            }
        }
    }

    /**
     * Keeps notifications whose transferType is null or equals the given id. With id "A", items
     * tagged null and "A" are shown and an item tagged "B" is dropped.
     */
    private fun showTransferNotifications(transferType: TransferTypesItem) {
        depositPaymentsAnswer.comboBankOptions?.localBankPayment?.paysystemNotifications?.let {
            NotificationDialog
                .create(
                    it.asSequence()
                        .filter { item -> !(item.transferType != null && item.transferType != transferType.id) }
                        .toList()
                )
                .apply {
                    show(fragment.requireFragmentManager(), "")
                }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getRootView(): View {
        val comboBankOptions: ComboBankOptions? = depositPaymentsAnswer.comboBankOptions

        // Shows the balance line for the selected currency before any amount is typed.
        depositPaymentsAnswer.currencies?.get(currentCurrencyIndex).apply {
            this@CombinedBankView.setUpUnderLineBalance(this)
        }

        showTransferView()

        fragment.footerView?.text = fragment.getString(R.string.view_min_max_amount)

        // Captured by the watcher, so the local bank notification appears at most once per
        // getRootView call even if the amount crosses the minimum repeatedly.
        var shownNotify = false

        fragment.titleView?.inputType = InputType.TYPE_CLASS_NUMBER

        fragment.titleView?.let { titleView ->
            titleView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    titleView.id
                    val amount = s.toString()

                    // Refreshes the balance line on every edit.
                    depositPaymentsAnswer.currencies?.get(currentCurrencyIndex).apply {
                        this@CombinedBankView.setUpUnderLineBalance(this)
                    }

                    // Switch to the local bank flow once the amount exceeds its minimum, and back below it
                    comboBankOptions?.apply {
                        if (localBankPayment != null && minAmountForLocalBank != null) {
                            // Empty or non-numeric text counts as zero, and the comparison is
                            // strict. With a minimum of 1000, "1500" switches to the local bank
                            // flow while "1000" keeps the transfer flow.
                            if ((amount.toBigIntegerOrNull() ?: BigInteger.ZERO) > minAmountForLocalBank!!.toInt().toBigInteger()) {
                                if (!localBankActive) {
                                    showCombinedBankView()
                                    binding.optionsContainer.visibility = View.GONE
                                    binding.thirdButton.visibility = View.VISIBLE
                                    localBankActive = true
                                    // shownNotify becomes true even when there is no transfer type
                                    // or the notification flag is off, so the check is not
                                    // repeated later.
                                    if (!shownNotify) {
                                        localBankPayment!!.transferTypes?.firstOrNull()?.let {
                                            if (localBankPayment!!.userData!!.needShowNotification == true)
                                                showTransferNotifications(it)
                                        }
                                        shownNotify = true
                                    }
                                }
                            } else if (localBankActive) {
                                showTransferView()
                                binding.optionsContainer.visibility = View.VISIBLE
                                binding.thirdButton.visibility = View.GONE
                                localBankActive = false
                            }
                        }
                    }

                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })
        }

        // Reports the amount to analytics only when the field loses focus, not on each keystroke.
        fragment.titleView?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                trackDepositAmount(fragment.titleView?.text.toString())
            }
        }

        binding.run {
            // fourthButton and fifthButton both run the same submit path.
            fourthButton.setOnClickListener {
                submitDeposit(it)
            }

            fifthButton.setOnClickListener {
                submitDeposit(it)
            }

            // firstButton and secondButton both open the instructions for the current transfer
            // type.
            firstButton.setOnClickListener {
                showInstructions(it)
            }

            secondButton.setOnClickListener {
                showInstructions(it)
            }

            // Stores the amount, bank name and code in the router attributes before replacing the
            // whole container with LocalNotifyView, so that view reads them from the shared map.
            // The scroll is then reset to the top.
            thirdButton.setOnClickListener {
                fragment.router.attributes.apply {
                    this["amount"] = zeroIfEmpty(fragment.titleView?.text.toString()).toIntOrNull() ?: 0
                    this["beneficiaryBank"] = depositPaymentsAnswer.comboBankOptions?.localBankPayment?.name
                    this["paysystemCode"] = depositPaymentsAnswer.comboBankOptions?.localBankPayment?.code
                }

                fragment.containerLayout?.let {
                    it.removeAllViews()
                    it.addView(
                        LocalNotifyView(
                            fragment,
                            depositPaymentsAnswer,
                            depositPaymentsAnswer.comboBankOptions?.localBankPayment?.transferTypes ?: listOf(),
                            account,
                            promoSources,
                            depositPaymentsAnswer.paymentProofExampleUrl,
                            true
                        ).rootView
                    )
                }
                fragment.scrollView?.scrollTo(0, 0)
            }

            // Tapping outside the inputs dismisses the keyboard.
            root.setOnClickListener {
                UiUtils.hideKeyboard(fragment.activity)
            }

            // Binds the promo bonus views from the included bonuses layout before the root is
            // returned.
            bindPromoBonuses(
                bonuses.llPromoBonuses,
                bonuses.flPromoBonuses
            )

            return root
        }
    }
}
