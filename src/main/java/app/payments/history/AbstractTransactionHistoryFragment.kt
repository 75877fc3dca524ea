/*
 * Shows a list of payment requests for one trading account, or for none, and lets the user filter
 * it and cancel pending deposits or withdrawals. The host calls onViewCreated first, which reads
 * the account from arguments; onResume then calls updateInfo, which resets the filters, fetches
 * the list and caches it in allPayments. Filtering in onActivityResult and marking a request
 * canceled both work on that cached list and redraw it through showPaymentList. A successful
 * cancel detaches and reattaches the fragment, so the list is rebuilt from the server.
 */
package app.payments.history

import app.resources2.LayoutIds
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accounts.AccountCardItem
import app.accounts.AccountDetailsFragment
import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.analytics.events.CancelDepositRequestEvent
import app.analytics.events.FilterPaymentByStatusEvent
import app.analytics.events.FilterPaymentByTypeEvent
import app.dialogs.AlertDialogBuilder
import app.dialogs.PaymentTypeFilterDialog
import app.util2.AppConfig2
import app.util2.TransactionType
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lanrevex.R
import com.lanrevex.databinding.FragmentTransactionHistoryBinding
import com.lanrevex.model.PaymentRequestsAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class AbstractTransactionHistoryFragment : AccountCardItem(), KoinComponent {
    /**
     * Holds the last unfiltered server result; filtering and markAsCanceled read and modify it
     * without fetching again.
     */
    private var allPayments: ArrayList<PaymentRequestsAnswer> = ArrayList()
    /**
     * The filter values use "all" to mean no restriction on that field.
     */
    private var statusFilter = "all"
    private var paymentTypeFilter: String? = null
    /**
     * Tracks whether the FAB is slid off-screen, so each scroll direction starts its animation
     * only once.
     */
    private var fabHidden = false
    private var account: TradingAccount? = null

    companion object {
        /**
         * Stores the account under the "account" key, which onViewCreated reads back; a null
         * account gives the unfiltered view.
         */
        fun newInstance(account: TradingAccount? = null): TransactionHistoryFragment {
            val fragment = TransactionHistoryFragment()
            val bundle = Bundle()
            bundle.putSerializable("account", account)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val eventLogger by inject<AnalyticsListener>()
    private val screenTracker by inject<AnalyticsEventFactory>()
    /**
     * Stored by the base class, so this only casts getBinding2() to the transaction-history
     * binding type.
     */
    var binding: FragmentTransactionHistoryBinding
        get() = getBinding2() as FragmentTransactionHistoryBinding
        set(value) {
            setBinding(value)
        }

    @SuppressLint("CheckResult")
    fun updateInfo(account: TradingAccount?) {
        // Returns early once detached, since the binding and requireContext would not be usable.
        if (!isAdded) return

        if (account == null) {
            eventLogger.onEvent(screenTracker.withdrawMoreInfoOpened())
        }

        // The new list arrives unfiltered, so the filters, the FAB icon and the FAB position go
        // back to their defaults.
        statusFilter = "all"
        paymentTypeFilter = null
        binding.fab.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter)
        )
        binding.fab.animate()?.translationY(0f)
        launchIO {
            // Progress is shown only while resumed; the task that hides it is added after the
            // result task.
            addTask({ if (isResumed) setProgressVisible(true) })

            // Query by account number, unfiltered without an account, else by the wallet's currency
            val billingAddress: HashMap<String, Any> = when {
                // Example: account number 12345 gives {"accountNumber": 12345}; an account whose
                // number is 0 falls to the wallet branch and queries "wallet:" plus the wallet
                // currency name.
                account != null && account.accountNumber != 0L -> {
                    hashMapOf("accountNumber" to account.accountNumber)
                }

                account == null -> {
                    hashMapOf()
                }

                else -> {
                    val address = router.walletInfo?.currency?.name
                    hashMapOf("billingAddress" to "wallet:$address")
                }
            }
            apiHelper.getPaymentRequestsList(billingAddress).onSuccess { list ->
                addTask({
                    showPaymentList(list)
                    // The list is cached after showPaymentList is called, so it is kept even when
                    // the fragment was not resumed and nothing was drawn.
                    allPayments = list
                }
                )
            }.onFailure {
                addTask({
                    onError(it)
                    // Passing null makes the failed load show the empty-list placeholder.
                    showPaymentList(null)
                }
                )
            }
            addTask({ setProgressVisible(false) })
        }
    }

    private fun cancelDepositRequestUsingNewApi(answer: PaymentRequestsAnswer) {
        launchIO {
            // The cancel call is wrapped in try/catch, so an exception it throws reaches
            // handleCancellationError.
            try {
                apiHelper.cancelDepositRequest(answer.requestId)
                handleSuccessfulCancellation(answer)
            } catch (e: Exception) {
                handleCancellationError(e)
            }
        }
    }

    private fun handleCancellationError(e: Throwable) {
        // Logs with the runtime class name, so the tag names the concrete subclass.
        Log.e(this.javaClass.simpleName, "Error cancelling deposit: ${e.message}", e)
        addTask({
            Toast.makeText(
                context,
                getString(R.string.failed) + "\n" + e.localizedMessage,
                Toast.LENGTH_SHORT
            ).show()
        })
    }

    private fun handleSuccessfulCancellation(answer: PaymentRequestsAnswer) {
        // The event is logged before the list is updated and the fragment is rebuilt.
        eventLogger.onEvent(CancelDepositRequestEvent(answer.requestId))
        addTask({
            markAsCanceled(answer)
            closeFragment()
        })
    }

    fun markAsCanceled(payment: PaymentRequestsAnswer) {
        // Replaces the matching entry with a copy whose status is "canceled" and redraws the full
        // list, ignoring the current filters.
        val updatedPayment = payment.copy(status = "canceled")
        val index = allPayments.indexOf(payment)
        allPayments[index] = updatedPayment
        this@AbstractTransactionHistoryFragment.showPaymentList(this@AbstractTransactionHistoryFragment.allPayments)
    }

    private fun closeFragment() {
        // With commitNow, detaching and reattaching rebuilds the view at once. Returning to the
        // resumed state runs onResume, which calls updateInfo again.
        parentFragmentManager.beginTransaction()
            .detach(this)
            .attach(this)
            .commitNow()
    }

    private fun showPaymentList(answer: List<PaymentRequestsAnswer>?) {
        // Updates are skipped unless resumed, so a response that arrives after pause is not drawn.
        if (!isResumed) return

        if (answer == null || answer.isEmpty()) {
            binding.flEmptyListActive.visibility = View.VISIBLE
            binding.rcDepList.visibility = View.GONE
        } else {
            binding.flEmptyListActive.visibility = View.GONE
            binding.rcDepList.visibility = View.VISIBLE
            // The items are set only when the adapter is a PaymentRequestsDialog, as installed in
            // onViewCreated.
            binding.rcDepList.adapter.apply { (this as? PaymentRequestsDialog)?.setItems(answer) }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConfig2.filterRequestCode && resultCode == Activity.RESULT_OK) {
            // A missing or non-string type extra counts as "all".
            paymentTypeFilter = data?.extras?.get("typePayment") as? String ?: "all"
            statusFilter = data?.extras?.get("sort").toString()
            // Four cases. Example: status "canceled" with type "Deposit" keeps only items whose
            // status equals "canceled" and whose type equals "deposit"; the type is lowercased
            // before it is compared.
            val result = if (statusFilter == "all" && paymentTypeFilter == "all") {
                allPayments
            } else if (statusFilter != "all" && paymentTypeFilter != "all") {
                allPayments.filter {
                    it.status == statusFilter && it.type == paymentTypeFilter?.lowercase()
                }
            } else if (statusFilter == "all" && paymentTypeFilter != "all") {
                allPayments.filter {
                    it.type == paymentTypeFilter?.lowercase()
                }
            } else {
                allPayments.filter {
                    it.status == statusFilter
                }
            }
            this@AbstractTransactionHistoryFragment.showPaymentList(result)
            eventLogger.onEvent(FilterPaymentByStatusEvent(statusFilter))
            eventLogger.onEvent(FilterPaymentByTypeEvent(paymentTypeFilter ?: ""))
            binding.fab.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (statusFilter == "all") R.drawable.ic_filter else R.drawable.ic_filter_active
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The navigation mode is set to true only when the fragment is hosted inside
        // AccountDetailsFragment.
        val isComesFromDetails = parentFragment != null && parentFragment is AccountDetailsFragment
        toolbar?.setNavigationMode(isComesFromDetails)
        binding = FragmentTransactionHistoryBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Without an account, the toolbar gets the titled, outlined setup and is hidden; with one,
        // only the outline is turned off.
        if (account == null) {
            toolbar?.apply {
                setLogoVisible(false)
                setTitle(getString(R.string.title))
                setOutlineEnabled(true)
                setToolbarVisible(false)
                setNavigationMode(false)
            }

        } else {
            toolbar?.setOutlineEnabled(false)
        }
        // Runs on every resume, so returning to the screen reloads the list and clears any filter.
        updateInfo(account)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        account = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("account", TradingAccount::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("account") as? TradingAccount
            }
        }
        binding.rcDepList.apply {
            layoutManager = LinearLayoutManager(context)
            // A tapped payment whose type equals the lowercased deposit type opens the
            // deposit-cancel dialog; any other type opens the withdrawal-cancel dialog.
            adapter = PaymentRequestsDialog(appActivity, {}, { payment ->
                if (payment.type == TransactionType.Deposit.value.lowercase()) {
                    showCancelDepositDialog(payment)
                } else {
                    showCancelWithdrawalDialog(payment)
                }
            })
        }
        binding.fab.setOnClickListener {
            // The current filters are passed in; onActivityResult applies results that come back
            // with filterRequestCode.
            PaymentTypeFilterDialog.newInstance(
                this@AbstractTransactionHistoryFragment,
                statusFilter,
                paymentTypeFilter
            ).show(requireFragmentManager(), "")
        }
        if (isAdded) {
            binding.rcDepList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Negative dy (scrolling up) brings the FAB back; positive dy slides it down
                    // by 400 pixels.
                    if (dy < 0 && fabHidden) {
                        view.findViewById<FloatingActionButton>(R.id.fab)?.animate()?.translationY(0f)
                        fabHidden = false
                    } else if (dy > 0 && !fabHidden) {
                        view.findViewById<FloatingActionButton>(R.id.fab)?.animate()
                            ?.translationY(400f)
                        fabHidden = true
                    }
                }
            })
        }
        // An account with a nonzero number is swapped for the router's current trading account
        // before onResume queries with it.
        if (account != null && account?.accountNumber != 0L) {
            account = router.tradingAccount
        }
    }


    /**
     * Wraps the deposit cancel in the click callback type AlertDialogBuilder expects; the builder
     * argument is ignored.
     */
    private fun createCancelListener(payment: PaymentRequestsAnswer): (AlertDialogBuilder) -> Unit {
        return {
            cancelDepositRequestUsingNewApi(payment)
        }
    }

    /**
     * The "no" button does nothing; only "yes" starts the cancel request.
     */
    open fun showCancelDepositDialog(payment: PaymentRequestsAnswer) {
        AlertDialogBuilder().setTitle(getString(R.string.cancel_deposit_request))
            .setBody(getString(R.string.cancel_request))
            .setHorizontal(true)
            .addButton(AlertDialogBuilder.DialogButton(buttonText = R.string.no, click = {
            }, styleAttr = LayoutIds.styleButtonSecondary))
            .addButton(
                AlertDialogBuilder.DialogButton(
                    buttonText = R.string.yes,
                    click = createCancelListener(payment),
                    styleAttr = LayoutIds.styleButtonPrimary
                )
            )
            .show(requireContext())
    }

    @SuppressLint("CheckResult")
    open fun showCancelWithdrawalDialog(payment: PaymentRequestsAnswer) {
        AlertDialogBuilder().setTitle(getString(R.string.cancel_withdraw_request))
            .setBody(getString(R.string.cancel_request)).setHorizontal(true)
            .addButton(AlertDialogBuilder.DialogButton(buttonText = R.string.no, click = {}, styleAttr = LayoutIds.styleButtonSecondary))
            .addButton(AlertDialogBuilder.DialogButton(
                buttonText = R.string.yes,
                click = {
                    launchIO {
                        // Unlike the deposit path, this call reports failure through its result
                        // instead of a caught exception, and the toast omits the error text.
                        apiHelper.cancelWithdrawRequest(payment.requestId).onSuccess {
                            // A successful withdrawal cancel is logged with the same
                            // CancelDepositRequestEvent as a deposit cancel.
                            eventLogger.onEvent(CancelDepositRequestEvent(payment.requestId))
                            addTask({
                                markAsCanceled(payment)
                                closeFragment()
                            })
                        }.onFailure {
                            addTask({
                                Toast.makeText(
                                    context,
                                    getString(R.string.failed),
                                    Toast.LENGTH_SHORT
                                ).show()
                            })
                        }
                    }
                }, styleAttr = LayoutIds.styleButtonPrimary)).show(requireContext())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Logs the depositStepperTapped event each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            eventLogger.onEvent(screenTracker.depositStepperTapped())
        }
    }
}
