/*
 * Shows the price-alerts Compose screen in a bottom sheet for one symbol and account number.
 * newInstance stores both in the arguments bundle, and the lazy properties read them back when
 * createViewModel builds the view model, so the dialog has to be created through newInstance. When
 * shown, the sheet is forced to its expanded state. Once the view exists, the dialog closes itself
 * whenever the view model emits a dismiss event.
 */
package priceAlerts

import app.mvvm.helper.collectFlow
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable

import app.resources.ResIds

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevex.trading.registerFragmentLifecycle

import org.koin.android.ext.android.inject

import screens.base.mvvm.BaseMvvmBottomDialog
import app.main.ThemeHelper

class PriceAlertsComposeBottomDialog : BaseMvvmBottomDialog<PriceAlertsViewModel>(
    viewModelClass = PriceAlertsViewModel::class
) {

    companion object {
        fun newInstance(
            symbol: String,
            requiredAccountNumber: Long
        ): PriceAlertsComposeBottomDialog =
            PriceAlertsComposeBottomDialog().apply {
                arguments = Bundle().apply {
                    putString("symbol", symbol)
                    putLong("required_acc_number", requiredAccountNumber)
                }
            }

        /**
         * Casts to BottomSheetDialog and does nothing if the bottom_sheet view is not found.
         * Expanding skips the partial peek height the sheet would otherwise open at.
         */
        private fun expandBottomSheet(di: DialogInterface) {
            (di as BottomSheetDialog)
                .findViewById<View>(ResIds.bottom_sheet)
                ?.let { view -> BottomSheetBehavior.from(view).state = BottomSheetBehavior.STATE_EXPANDED }
        }
    }

    private val settings: ThemeHelper by inject()
    /**
     * Read once at construction, so isFullScreen keeps this value even if the setting later
     * changes.
     */
    private val fullscreen = settings.isChartDark

    private val symbol: String by lazy {
        requireArguments().getString("symbol")
            ?: throw IllegalStateException("symbol is not defined")
    }

    private val requiredAccountNumber: Long by lazy {
        // Long.MIN_VALUE marks a missing account number
        val value = requireArguments().getLong("required_acc_number", Long.MIN_VALUE)
        if (value != Long.MIN_VALUE) {
            value
        } else {
            throw IllegalStateException("Account number has not passed")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { expandBottomSheet(it) }
        return dialog
    }

    override fun isFullScreen(): Boolean = fullscreen

    @Composable
    override fun showScreenContent(viewModel: PriceAlertsViewModel) {
        PriceAlertsScreen(viewModel = viewModel)
    }

    /**
     * Ignores the arguments parameter. symbol and requiredAccountNumber read requireArguments on
     * first access and throw IllegalStateException if newInstance was bypassed.
     */
    override fun createViewModel(arguments: Bundle): PriceAlertsViewModel =
        PriceAlertsViewModel(symbol, requiredAccountNumber)

    private fun observe() {
        // Each emission closes the dialog, and the emitted value is ignored.
        collectFlow(viewModel.dismissEvents) { dismiss() }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)
        observe()
    }

}
