/*
 * Shows a bottom sheet listing bonus risks, which the view model loads and streams. It offers
 * pull-to-refresh, a close button and a footer that stops the sheet from being shown again. The
 * fragment is the list adapter's listener: tapping an account opens the payments screen for it,
 * and tapping a riskiness label shows a tooltip. onViewCreated wires the buttons, starts the first
 * load, collects the risks and loading flows, and sizes the sheet last. Most interactions are also
 * reported to analytics under the view model's screen name.
 */
package app.bonuses.risks

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.bonuses3.RecyclerBonusRiskListAdapter
import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import app.prefs.UserPreferences
import app.resources2.R
import app.screens.base.BaseMvvmBottomSheet
import app.tradingaccount.TradingAccountsStore
import app.ui.binding.DialogBottomBonusesRisksBinding
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.showSnackMessage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.skydoves.balloon.balloon
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.balloon.BodyBalloonFactory

class BonusesRisksBottomDialog : BaseMvvmBottomSheet<BonusesRisksViewModel, DialogBottomBonusesRisksBinding>(
    BonusesRisksViewModel::class,
    DialogBottomBonusesRisksBinding::inflate
), KoinComponent, RecyclerBonusRiskListAdapter.Listener {

    val repository: TradingAccountsStore by inject()
    /**
     * Read once, when the dialog is constructed, from whatever the store holds at that moment. A
     * null store list becomes empty, and refreshing the risks does not reload it.
     */
    private val accounts: List<TradingAccount> = repository.accounts ?: emptyList()

    companion object {
        fun newInstance(): BonusesRisksBottomDialog {
            return BonusesRisksBottomDialog()
        }
    }

    /**
     * Looks up the tapped number in that snapshot. A match opens the payments fragment for that
     * account, tagged with AccountSummaryFragment's class name, and then dismisses, even if no
     * activity is attached. The let block ends with dismiss(), so it never yields null, and only a
     * missing account reaches the snack message.
     */
    override fun onAccountClick(account: Long) {
        analytics.trackUiEvent(viewModel.screenName, InteractionEvent.CLICK, ElementType.BUTTON, "real_deposit", account)
        accounts.firstOrNull { it.accountNumber == account }?.let {
            baseActivity?.let { activity ->
                activity.openFragment(
                    AbstractPaymentsBankFragment.newInstance(it),
                    AccountSummaryFragment::class.java.simpleName
                )
            }
            dismiss()
        } ?: showSnackMessage(resources.getString(R.string.fragment_payments_deposit_accounts_empty))
    }

    override fun onRiskinessClick(riskiness: String, anchor: View) {
        // Only the exact string "high" picks the risk text. Any other value, including a different
        // casing, gets the not-risk text.
        val text = if (riskiness == "high") {
            getString(R.string.bonus_x_risk)
        } else {
            getString(R.string.bonus_x_not_risk)
        }
        showTooltip(text, anchor)
    }

    /**
     * Left empty, so nothing happens at this hook here; expansion and width are set in
     * setupBottomSheet instead.
     */
    override fun expandOnLayout() {}

    private fun showTooltip(riskiness: String, anchor: View) {
        val balloon by balloon<BodyBalloonFactory>()
        BodyBalloonFactory.bindBody(balloon, "")
        balloon.dismiss()
        // The text is written into the balloon's balloonText view, and then the balloon is shown
        // above the anchor.
        val textView = balloon.getContentView().findViewById<TextView>(R.id.balloonText)
        textView.text = riskiness
        balloon.showAlignTop(anchor)
    }

    private fun setupBottomSheet() {
        val density = requireContext().resources.displayMetrics.density
        // The cast throws if the dialog or its design_bottom_sheet view is missing. So this must
        // run once the dialog has its content, as it does at the end of onViewCreated.
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // On API 30 and above, the width comes from the current window metrics; older versions
        // read the default display's metrics. Both compare raw pixels against 360.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val isLargeScreen =
                requireActivity().windowManager.currentWindowMetrics.bounds.width() > 360
            if (isLargeScreen) {
                // Wide screens cap the sheet at 500 dp in pixels, so a density of 2.0 gives 1000
                // px. Narrow screens open the sheet fully expanded instead.
                behavior.maxWidth = (500 * density).toInt()
            } else {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val isLargeScreen = displayMetrics.widthPixels >= 360
            if (isLargeScreen) {
                behavior.maxWidth = (500 * density).toInt()
            } else {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // An offset of 1.0 means fully expanded. From then on dragging is off, so the
                // sheet cannot be swiped down. The event is logged each time the offset reaches
                // exactly 1.0.
                if (slideOffset == 1.0f) {
                    behavior.isDraggable = false
                    analytics.trackUiEvent(viewModel.screenName, InteractionEvent.SWIPE, ElementType.VIEW, "bonus_risk_bottom_dialog_full_screen")
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        })
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onRefresh() {
        analytics.trackUiEvent(viewModel.screenName, InteractionEvent.SWIPE, ElementType.VIEW, "bonus_risk_bottom_dialog_refresh")
        // Passes true here and false for the first load in onViewCreated.
        viewModel.getAllRisks(true)
    }

    override fun onFooterClick() {
        analytics.trackUiEvent(viewModel.screenName, InteractionEvent.CLICK, ElementType.VIEW, "bonus_risk_bottom_dialog_do_not_show")
        // Clears the stored flag in UserPreferences before the sheet closes.
        UserPreferences.setNeedShowRisks(false)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }

        viewModel.getAllRisks(false)

        // Each non-null risks emission builds a new adapter and layout manager and replaces the
        // old ones. A null risks value leaves the list as it is.
        collect(viewModel.risksFlow) {
            it.risks?.let { risks ->
                val adapter = RecyclerBonusRiskListAdapter(this)
                binding.recyclerView.adapter = adapter
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                adapter.setRisks(risks)
            }
        }
        collect(viewModel.loadingFlow) {
            // The refresh spinner mirrors the view model's loading state, for the first load as
            // well as for swipes.
            binding.swipeRefresh.isRefreshing = it
        }

        // Runs after the flows are set up, at a point where the dialog's sheet view already
        // exists.
        setupBottomSheet()
    }
}
