/*
 * Hosts the screen for changing a pending order. newInstance stores the deal, the account number
 * and the expiry flag in the arguments, lazy properties read them back, and createViewModel passes
 * them to the view model. The screen itself is drawn by ModifyPendingScreen. Each emission of
 * submitFlow shows a success message and navigates back.
 */
package pendingorders

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.chart.dialog.ModifyPendingOrderViewModel as ModifyPendingViewModel
import app.main.ThemeHelper
import app.resources2.DimenIds
import resources.R
import app.util2.applyPageInfo
import app.util2.showSnapMessageWithOk
import com.lanrevex.domain.tradingaccounts.model.order.OrderDirection
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.screens.AppActivity
import com.lanrevex.trading.registerFragmentLifecycle
import screens.base.mvvm.BaseMvvmFragment
import org.koin.android.ext.android.get
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancelChildren

class ModifyPendingFragment :
    BaseMvvmFragment<ModifyPendingViewModel>(ModifyPendingViewModel::class) {

    companion object {
        fun newInstance(
            deal: DealsPlatform,
            requiredAccountNumber: Long,
            supportExpire: Boolean
        ): ModifyPendingFragment {
            val fragment = ModifyPendingFragment()
            val bundle = Bundle()
            bundle.putParcelable("deal", deal)
            bundle.putLong("required_acc_number", requiredAccountNumber)
            bundle.putBoolean("support_expire", supportExpire)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Looked up from Koin on first use. The darkFallback initializer below already reads it while
     * the fragment is being constructed.
     */
    private val account by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ThemeHelper>()
    }

    override var darkFallback: Boolean = account.isChartDark

    /**
     * Throws IllegalStateException on first access if the deal is missing or is not a
     * DealsPlatform.
     */
    private val platform by lazy {
        requireArguments().getDealsPlatform() ?: error("Deals platform has not passed")
    }

    /**
     * A missing key reads as the Long.MIN_VALUE sentinel and becomes null, so this throws. A
     * stored value equal to Long.MIN_VALUE is treated as missing too.
     */
    private val requiredAccountNumber by lazy {
        requireArguments().getRequiredAccountNumber() ?: error("Account number has not passed")
    }

    private val supportExpire by lazy {
        requireArguments().getSupportExpire()
    }

    override fun createViewModel(arguments: Bundle): ModifyPendingViewModel {
        return ModifyPendingViewModel(
            deal = platform,
            requiredAccountNumber = requiredAccountNumber,
            expireSupported = supportExpire
        )
    }

    /**
     * Held weakly, so it may be null if never set or already cleared. onDestroy passes it on as it
     * is.
     */
    private var parentFragmentRef: WeakReference<Fragment>? = null

    fun setParentFragment(parent: Fragment) {
        this.parentFragmentRef = WeakReference(parent)
    }

    override fun onDestroy() {
        applyPageInfo(parentFragmentRef?.get(), hostScreen)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)
        toolbar?.apply {
            setNavigationMode(true)
            setToolbarVisible(false)
            setNavButtonVisibility(true)
            setOutlineEnabled(false)
            // The title is chosen from the order's direction: a BUY command gives the purchase
            // title, and any other direction gives the sell title.
            setTitle(if (OrderType.fromCmd(platform.cmd).direction == OrderDirection.BUY) {
                getString(R.string.modify_pending_title_purchase)
            } else {
                getString(R.string.modify_pending_title_sell)
            })
            setToolbarTitleColor(
                if (isDarkFallback()) DimenIds.titleColorDark
                else DimenIds.titleColorLight
            )
        }
        activity?.invalidateOptionsMenu()

        // Runs for each submit emission: it shows the success message, then goes back through the
        // host activity.
        collect(viewModel.submitFlow) {
            val message = requireActivity().getString(R.string.leverage_success_message)
            message.showSnapMessageWithOk(isSuccess = true)
            (activity as AppActivity).onBackPressed()
        }

    }

    @Composable
    override fun renderScreen(viewModel: ModifyPendingViewModel) {
        ModifyPendingScreen(viewModel = viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the jobs running under the view model's context when the view goes away. The
        // view model itself is kept.
        viewModel.coroutineContext.cancelChildren()
        activity?.invalidateOptionsMenu()
    }

}

/**
 * On API 33 and above this uses the typed getter. On older APIs it reads an untyped Parcelable,
 * and a value of any other type becomes null.
 */
private fun Bundle.getDealsPlatform() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelable("deal", DealsPlatform::class.java)
} else {
    @Suppress("DEPRECATION") getParcelable<Parcelable>("deal") as? DealsPlatform
}

private fun Bundle.getRequiredAccountNumber() = getLong(
    "required_acc_number",
    Long.MIN_VALUE
).takeIf { it != Long.MIN_VALUE }

/**
 * Returns false when the key is absent.
 */
private fun Bundle.getSupportExpire() = getBoolean("support_expire")
