/*
 * Shows the order-modification screen as a Compose bottom sheet that opens fully expanded.
 * newInstance packs the deal and account number into the fragment arguments. The lazy properties
 * read them back when the view model is first built and fail with an error if either is missing.
 * Once the view exists, the view model's dismiss, modify and modifying flows are collected, and an
 * emission from any of them closes the dialog.
 */
package app.dialogs.modifyorder

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import app.dialogs.ModifyOrderViewModel
import app.main.ThemeHelper
import app.resources.ResIds
import app.resources2.ResourceIds2
import app.util2.showSnapMessageWithOk
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevex.model.DealsPlatform
import com.lanrevex.trading.registerFragmentLifecycle
import org.koin.android.ext.android.inject
import screens.base.mvvm.BaseMvvmBottomDialog

class ModifyOrderComposeBottomDialog : BaseMvvmBottomDialog<ModifyOrderViewModel>(
    ModifyOrderViewModel::class
) {
    private val settings: ThemeHelper by inject()
    /**
     * Read once at construction, so a theme change while the dialog is alive does not change what
     * isFullScreen returns.
     */
    private val isCompactMode = settings.isChartDark
    private val platform: DealsPlatform by lazy {
        val bundle = requireArguments()
        // From Android 13 the typed getParcelable overload is used. Older versions use the untyped
        // one with a safe cast, so a value of the wrong type ends in the same error as a missing
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            bundle.getParcelable(
                "deal",
                DealsPlatform::class.java
            )
                ?: error("Deals platform has not passed")
        else
            bundle.getParcelable<Parcelable>("deal") as? DealsPlatform ?: error(
                "Deals platform has not passed"
            )
    }
    private val requiredAccountNumber: Long by lazy {
        // Long.MIN_VALUE is the default that marks an absent key, so that exact number can never
        // be passed as a real account number.
        val number = requireArguments().getLong("required_acc_number", Long.MIN_VALUE)
        if (number == Long.MIN_VALUE) error("Account number has not passed")
        number
    }

    companion object {
        fun expandBottomSheet(di: DialogInterface) {
            val sheet =
                (di as BottomSheetDialog).findViewById<View>(ResIds.bottomSheet)
                    ?: return
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        
        fun newInstance(
            deal: DealsPlatform,
            requiredAccountNumber: Long,
        ): ModifyOrderComposeBottomDialog {
            val dialog = ModifyOrderComposeBottomDialog()
            val args = Bundle()
            args.putParcelable("deal", deal)
            args.putLong("required_acc_number", requiredAccountNumber)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The show listener expands the sheet each time the dialog is shown, so it opens fully
        // expanded.
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener { expandBottomSheet(it) }
        }
    }

    override fun isFullScreen() = isCompactMode

    @Composable
    override fun showScreenContent(viewModel: ModifyOrderViewModel) {
        ModifyOrderScreen(viewModel = viewModel)
    }

    override fun createViewModel(arguments: Bundle): ModifyOrderViewModel = ModifyOrderViewModel(
        deal = platform,
        requiredAccountNumber = requiredAccountNumber,
        modifyOrderAnalytics = ModifyOrderAnalytics("ModifyOrderBottomDialog")
    )

    private fun observe() {
        collect(viewModel.dismissEvents) {
            dismiss()
        }
        collect(viewModel.modifyEvents) {
            activity?.getString(ResourceIds2.txt_took)
                .toString().showSnapMessageWithOk(isSuccess = true)
            dismiss()
        }
        // Every emission closes the dialog, whether true or false; only true shows the loading
        // message first.
        collect(viewModel.modifying) {
            if (it) {
                activity?.getString(ResourceIds2.txt_loading)
                    .toString().showSnapMessageWithOk(isSuccess = true)
            }
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)
        observe()
    }

}
