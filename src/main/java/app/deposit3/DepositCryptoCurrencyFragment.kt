/*
 * Shows deposit details for a crypto currency and loads its address from the network.
 * createInstance packs a DepositPaymentsAnswer into a Serializable Argument stored in the bundle
 * under "argument", and getArgs reads it back each time it is needed. onCreateView stores the
 * inflated binding, then onViewCreated sends an analytics event, picks the Bitcoin or standard
 * texts, wires the steps and notification views, shows the notifications dialog and starts
 * requestInfo. requestInfo fetches the address on the IO dispatcher and hands the result to
 * bindInfo or showError on the main thread. The binding is cleared in onDestroyView, so every
 * later callback reads depositBinding through a null-safe call.
 */
package app.deposit3

import android.os.Build
import android.os.Bundle
import android.transition.TransitionManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsListener
import app.base.BaseFragment
import com.lanrevex.App
import com.lanrevex.data.feature.payments.deposits.model.CryptoCurrencyInfoResponse
import com.lanrevex.model.Category
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DepositSteps
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import app.ui.binding.DepositStepsBinding
import app.dialogs.NotificationDialog
import app.analytics.events.AnalyticsEventFactory
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import app.util2.TradingAppLauncher
import app.util2.TransactionType
import app.util2.UiUtils
import util.resolveColor
import app.util2.showSnackbarWithOk

/**
 * Fragment for displaying crypto currency deposit information
 */
class DepositCryptoCurrencyFragment : BaseFragment(), KoinComponent {
    
    /**
     * Both are injected through Koin; loadDetails builds an event with viewModel and passes it to
     * presenter.
     */
    private val presenter: AnalyticsListener by inject()
    private val viewModel: AnalyticsEventFactory by inject()
    
    /**
     * Resolved once, on first use, from the context present at that moment, or 0 when there is
     * none; it restores the copy icon tint after the accent tint.
     */
    private val primaryColor: Int by lazy {
        context?.resolveColor(DimenIds.primaryColor) ?: 0
    }
    
    /**
     * Tint applied to the copy icon right after the address is copied.
     */
    private val accentColor: Int by lazy {
        context?.resolveColor(DimenIds.accentColor) ?: 0
    }
    
    /**
     * Arguments for the crypto currency deposit fragment
     */
    data class Argument(
        val name: String?,
        val fullName: String?,
        val notifications: List<DepositNotification>,
        val slug: String,
        val categories: List<Category>?,
        val currency: CurrencyItemResponse?,
        val isBitcoin: Boolean,
        val paymentType: TransactionType?,
        val howItWorksSteps: DepositSteps?
    ) : Serializable {
        companion object {
            private const val serialVersionUID = 1L
        }
    }
    
    companion object {
        /**
         * Creates an instance of the fragment
         */
        fun createInstance(
            paymentAnswer: DepositPaymentsAnswer,
            paymentType: TransactionType?
        ): DepositCryptoCurrencyFragment {
            // Settings and cryptoNamesInfo may be null, which leaves name and fullName null;
            // currency takes only the first entry, and is null when the list is null or empty.
            val settings = paymentAnswer.settings
            val cryptoNamesInfo = settings?.cryptoNamesInfo
            val currencies = paymentAnswer.currencies
            
            val argument = Argument(
                name = cryptoNamesInfo?.name,
                fullName = cryptoNamesInfo?.fullName,
                notifications = paymentAnswer.paysystemNotifications,
                slug = paymentAnswer.slug,
                categories = paymentAnswer.categories,
                currency = currencies?.firstOrNull(),
                isBitcoin = paymentAnswer.isBitcoin,
                paymentType = paymentType,
                howItWorksSteps = paymentAnswer.depositSteps
            )
            
            return DepositCryptoCurrencyFragment().apply {
                // The key "argument" must match the one getArgs reads.
                arguments = bundleOf("argument" to argument)
            }
        }
    }
    
    /**
     * The binding for the deposit steps layout
     */
    private var depositBinding: DepositStepsBinding?
        get() = getBinding2() as? DepositStepsBinding
        set(value) {
            // The base class holds the binding; the getter casts it back and yields null once it
            // is cleared or holds another binding type.
            setBinding(value)
        }
    
    /**
     * Gets the fragment arguments
     */
    private fun getArgs(): Argument {
        // requireArguments throws when there is no bundle; a missing key or a value of another
        // type ends in the IllegalArgumentException below. API 33 and later use the typed
        // overload.
        return requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("argument", Argument::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("argument") as? Argument
            }
        } ?: throw IllegalArgumentException("Argument must be provided")
    }
    
    /**
     * Shows the layout used for Bitcoin deposits
     */
    private fun showFixedRateLayout() {
        depositBinding?.apply {
            textOne.text = getString(ResourceIds2.bitcoinTitle)
            textSix.text = getString(ResourceIds2.bitcoinHint)
            // textFour is made visible only on this Bitcoin path; the standard layout leaves it as
            // the layout defines it.
            textFour.visibility = View.VISIBLE
        }
    }
    
    /**
     * Shows the standard layout
     */
    private fun showStandardLayout() {
        depositBinding?.apply {
            textOne.text = getString(ResourceIds2.standardTitle)
            textSix.text = getString(ResourceIds2.standardHint)
        }
    }
    
    /**
     * Binds the crypto currency info to the UI
     */
    private fun bindInfo(info: CryptoCurrencyInfoResponse) {
        depositBinding?.apply {
            // Bind addresses
            textTwo.text = info.address
            // For Bitcoin the second field shows the SegWit address while textTwo keeps the plain
            // one; both copy actions copy textTwo.
            textThree.text = if (getArgs().isBitcoin) {
                info.segWitAddress
            } else {
                info.address
            }
            
            // Bind minimum amount
            textSeven.text = info.minimumAmountFormatted
            
            // Bind exchange rate
            val rate = buildString {
                // The prefix and a space are added only when the trading account reports a fixed
                // rate as true; a null account or false gives the formatted rate alone.
                if (router.tradingAccount?.isFixedRate == true) {
                    append(getString(ResourceIds2.fixedRatePrefix) + " ")
                }
                append(info.exchangeRateFormatted)
            }
            textFive.text = rate
            
            // Set up copy buttons
            imageView.setOnClickListener {
                UiUtils.copyTextWithToast(requireContext(), textTwo.text)
                imageView.setColorFilter(accentColor)
                
                // Restore the icon color after three seconds
                postDelayedOnScope(viewLifecycleOwner.lifecycleScope, 3000L) {
                    imageView.setColorFilter(primaryColor)
                }
            }
            
            // Copies the same address as the icon, without the tint change.
            layoutOne.setOnClickListener {
                UiUtils.copyTextWithToast(requireContext(), textTwo.text)
            }
            
            // Set up payment button
            val errorText = getString(ResourceIds2.paymentLinkError)
            button.setOnClickListener {
                TradingAppLauncher.openLink(info.paymentLink, errorText)
            }
        }
    }
    
    /**
     * Shows an error message
     */
    private fun showError(t: Throwable) {
        // Logs with the class simple name as tag and the full stack trace; the snackbar appears
        // only while a binding still exists.
        Log.e(
            DepositCryptoCurrencyFragment::class.java.simpleName,
            "Error loading details: ${t.message}",
            t
        )
        
        depositBinding?.root?.showSnackbarWithOk(
            "Error during deposit:\n${t.localizedMessage}"
        )
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DepositStepsBinding.inflate(inflater, container, false)
        // After this, depositBinding returns this binding until onDestroyView clears it.
        depositBinding = binding
        return binding.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Network results, the delayed tint reset and the dialog dismiss callback can run after
        // this; with the binding null their depositBinding calls do nothing.
        setBinding(null)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // The analytics event is sent before any view setup; the network request is started last.
        loadDetails()
        
        // Set up layout based on currency type
        if (getArgs().isBitcoin) {
            showFixedRateLayout()
        } else {
            showStandardLayout()
        }
        
        depositBinding?.apply {
            // Show the how-it-works steps
            getArgs().howItWorksSteps?.let {
                // The steps view is filled only when the argument carries howItWorksSteps.
                steps.setSteps(it)
            }
            
            // Set up header and notification
            header.root.setOnClickListener {
                toggleDetails()
            }
            
            notification.setOnConfirmClickListener {
                toggleDetails()
            }
            
            notification.setDepositNotifications(getArgs().notifications)
            notification.setHeaderText(getString(ResourceIds2.depositNotificationsTitle))
        }
        
        // Show notifications dialog
        showNotificationsDialog()
        
        // Request crypto currency info
        requestInfo()
    }
    
    /**
     * Passes the event built from the slug and the categories to the listener
     */
    private fun loadDetails() {
        // Categories may be null; the slug is always present in Argument.
        val viewData2 = viewModel.paymentCategorySelected(
            slug = getArgs().slug,
            categories = getArgs().categories
        )
        presenter.onEvent(viewData2)
    }
    
    /**
     * Requests crypto currency address information
     */
    private fun requestInfo() {
        // Without a currency the request sends an empty string for "currency".
        val params = hashMapOf<String, Any>(
            "currency" to (getArgs().currency?.name ?: "")
        )
        
        // Wallet deposits send a billingAddress built from the wallet currency name; every other
        // type, including a null paymentType, sends accountNumber, 0L when there is no trading
        // account.
        if (getArgs().paymentType == TransactionType.WalletDeposit) {
            params["billingAddress"] = "wallet:${router.walletInfo?.currency?.name}"
        } else {
            val account = router.tradingAccount
            params["accountNumber"] = account?.accountNumber() ?: 0L
        }
        
        // The request runs on the IO dispatcher; each UI update switches to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = apiHelper.getCryptoAddress(params)
                if (response.isSuccess) {
                    val info = response.getOrThrow()
                    // Waits 100 ms before binding the result on the main thread.
                    delay(100)
                    withContext(Dispatchers.Main) {
                        bindInfo(info)
                    }
                }
                
                // exceptionOrNull is non-null only for a failed result, so a returned result leads
                // to either bindInfo or showError, not both.
                response.exceptionOrNull()?.let { e ->
                    withContext(Dispatchers.Main) {
                        showError(e)
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by the call itself are also shown as errors.
                withContext(Dispatchers.Main) {
                    showError(e)
                }
            }
        }
    }
    
    /**
     * Shows the deposit notifications dialog
     */
    private fun showNotificationsDialog() {
        // Without a current activity no dialog is shown, and the header keeps its layout
        // visibility.
        val activity = App.getCurrentActivity() ?: return
        val weakActivity = WeakReference(activity)
        
        val dialog = NotificationDialog.create(
            getArgs().notifications,
            getString(ResourceIds2.depositNotificationsTitle)
        )
        // On dismiss the header gets its title and becomes visible, but only while the activity is
        // still referenced and a binding exists.
        dialog.setOnDismissCallback {
            weakActivity.get()?.let {
                depositBinding?.header?.apply {
                    contentText.text = getString(ResourceIds2.depositNotificationsTitle)
                    root.visibility = View.VISIBLE
                }
            }
        }
        
        weakActivity.get()?.let {
            // Shown on the activity's fragment manager, not the fragment's own, under this tag.
            dialog.show(it.supportFragmentManager, "DepositNotificationDialog")
        }
    }
    
    /**
     * Toggles visibility of the header and the notifications
     */
    private fun toggleDetails() {
        depositBinding?.apply {
            // Animates the visibility changes below inside root.
            TransitionManager.beginDelayedTransition(root)
            
            // Each view is flipped from its own current state, GONE or INVISIBLE both becoming
            // VISIBLE, so header and notification alternate only when they start in opposite
            // states.
            header.root.visibility = if (header.root.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
            
            notification.visibility = if (notification.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
