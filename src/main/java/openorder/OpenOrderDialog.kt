package openorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.dialogs.CreateOrderViewModel
import app.order.CreateOrderMarketFragment
import app.order.CreateOrderPendingFragment
import app.order.PendingOrderFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.lanrevex.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The order sheet opened from the chart: the market and pending order pages over one order for
 * the given account, symbol, lots and entry price, and the button that sends it. The pages share
 * the sheet's [CreateOrderViewModel].
 */
class OpenOrderDialog : BottomSheetDialogFragment() {

    enum class Page { MARKET, PENDING }

    private val args get() = requireArguments()

    private val orderViewModel: CreateOrderViewModel by viewModel {
        parametersOf(
            args.getLong(ACCOUNT_NUMBER),
            args.getDouble(PRICE),
            args.getDouble(LOTS),
            args.getString(SYMBOL).orEmpty(),
        )
    }

    private var containerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored pages name the container they were saved in, so it keeps its id.
        savedInstanceState?.let { containerId = it.getInt(CONTAINER_ID, containerId) }
        // Created before the pages ask for it, so both find the same order.
        orderViewModel.setOrderMethod(methodOf(selectedPage()))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CONTAINER_ID, containerId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val tabs = TabLayout(context).apply {
            addTab(newTab().setText(R.string.open_order_market))
            addTab(newTab().setText(R.string.open_order_pending))
            getTabAt(selectedPage().ordinal)?.select()
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = showPage(Page.entries[tab.position])
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        }
        val submit = MaterialButton(context).apply {
            setText(R.string.open_order_submit)
            isEnabled = false
            setOnClickListener { orderViewModel.validateOrder() }
        }
        collectWhileShown(orderViewModel.availableFlow) { submit.isEnabled = it }
        // The order has opened, or the account changed under the sheet: either way it closes.
        collectWhileShown(orderViewModel.sizeOverrideFlow) { dismiss() }
        collectWhileShown(orderViewModel.reloadFlow) { dismiss() }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs)
            // The page takes the height the tabs and the button leave, so a long page scrolls above the button.
            addView(FrameLayout(context).apply { id = containerId }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(submit)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opened whole, the button at its foot in sight; dragged down it closes rather than hiding the button.
        (requireDialog() as BottomSheetDialog).behavior.apply { state = BottomSheetBehavior.STATE_EXPANDED; skipCollapsed = true }
        if (args.getBoolean(SCROLL_TO_SLTP)) {
            childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    v.post { (f as? PendingOrderFragment)?.scrollToBottom(true) }
                }
            }, false)
        }
        if (savedInstanceState == null) showPage(selectedPage())
    }

    /**
     * The page left is detached, not removed: a page keeps the sheet's view model in its own store
     * too, and a removed page would clear it, ending the order's trade events for the other page.
     */
    private fun showPage(page: Page) {
        orderViewModel.setOrderMethod(methodOf(page))
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.findFragmentById(containerId)?.let { transaction.detach(it) }
        val shown = childFragmentManager.findFragmentByTag(page.name)
        if (shown != null) transaction.attach(shown) else transaction.add(containerId, when (page) {
            Page.MARKET -> CreateOrderMarketFragment.newInstance()
            Page.PENDING -> CreateOrderPendingFragment.newInstance(supportExpire = true)
        }, page.name)
        transaction.commit()
    }

    private fun selectedPage() = Page.entries[args.getInt(PAGE)]

    private fun methodOf(page: Page) = when (page) {
        Page.MARKET -> CreateOrderViewModel.OrderMethod.MARKET
        Page.PENDING -> CreateOrderViewModel.OrderMethod.PENDING
    }

    private fun <T> collectWhileShown(flow: Flow<T>, action: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch { flow.collect { action(it) } }
    }

    companion object {
        private const val ACCOUNT_NUMBER = "account_number"
        private const val PRICE = "price"
        private const val SYMBOL = "symbol"
        private const val LOTS = "lots"
        private const val SCROLL_TO_SLTP = "scroll_to_sltp"
        private const val PAGE = "page"
        private const val CONTAINER_ID = "container_id"

        /** Without a price, the pending page starts from the quote. */
        fun newInstance(
            accountNumber: Long,
            price: Double?,
            symbol: String,
            lots: Double,
            hasScrollToSLTP: Boolean,
            page: Page = Page.PENDING,
        ): OpenOrderDialog = OpenOrderDialog().apply {
            arguments = Bundle().apply {
                putLong(ACCOUNT_NUMBER, accountNumber)
                putDouble(PRICE, price ?: 0.0)
                putString(SYMBOL, symbol)
                putDouble(LOTS, lots)
                putBoolean(SCROLL_TO_SLTP, hasScrollToSLTP)
                putInt(PAGE, page.ordinal)
            }
        }
    }
}
