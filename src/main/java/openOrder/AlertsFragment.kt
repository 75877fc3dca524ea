package openOrder

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.util2.applyPageInfo
import com.lanrevex.trading.registerFragmentLifecycle
import java.lang.ref.WeakReference
import screens.base.mvvm.BaseMvvmFragment

/**
 * The market order screen laid over the chart: the symbol bought or sold at the quote, in the
 * given lots, with an optional stop loss and take profit, on the given account. It closes once
 * the order has opened or the account changed under it.
 */
class AlertsFragment : BaseMvvmFragment<OpenOrderViewModel>(OpenOrderViewModel::class) {

    /** Weak, so this screen does not keep the chart alive; null once collected. */
    private var parentFragmentRef: WeakReference<Fragment>? = null

    fun setParentFragment(parent: Fragment) {
        parentFragmentRef = WeakReference(parent)
    }

    override fun createViewModel(arguments: Bundle): OpenOrderViewModel = OpenOrderViewModel(
        lots = arguments.getDouble(LOTS),
        cmd = arguments.getInt(CMD),
        tradeSymbol = arguments.getString(SYMBOL).orEmpty(),
        requiredAccountNumber = arguments.getLong(ACCOUNT_NUMBER),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)
        collect(viewModel.openPrice) { close() }
        collect(viewModel.refresh) { close() }
    }

    @Composable
    override fun renderScreen(viewModel: OpenOrderViewModel) {
        OpenOrderScreen(viewModel = viewModel)
    }

    override fun onDestroy() {
        applyPageInfo(parentFragmentRef?.get(), hostScreen)
        super.onDestroy()
    }

    private fun close() {
        if (isAdded) parentFragmentManager.popBackStack()
    }

    companion object {
        private const val ACCOUNT_NUMBER = "account_number"
        private const val SYMBOL = "symbol"
        private const val LOTS = "lots"
        private const val CMD = "cmd"

        fun create(accountNumber: Long, symbol: String, lots: Double, cmd: Int): AlertsFragment =
            AlertsFragment().apply {
                arguments = Bundle().apply {
                    putLong(ACCOUNT_NUMBER, accountNumber)
                    putString(SYMBOL, symbol)
                    putDouble(LOTS, lots)
                    putInt(CMD, cmd)
                }
            }
    }
}
