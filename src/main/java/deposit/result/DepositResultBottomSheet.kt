/*
 * Shows a deposit result in a bottom sheet, driven by a config read from the fragment arguments.
 * The sheet inflates ScreenDetailBinding, then gives the binding, the injected DataManager, a
 * navigator and the config to DepResBottomSheetElementsHelper, whose refresh() fills the view.
 * Button clicks come back through the navigator, which either closes the sheet or routes the host
 * activity. The helper must not be touched before the binding exists, so its first use is in
 * onViewCreated.
 */
package deposit.result

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanrevex.screens.AppActivityImpl
import app.di.DataManager
import app.wallet.ui.AbstractWalletFragment
import org.koin.android.ext.android.inject
import app.payments.AccountSummaryFragment
import app.resources2.DrawableIds
import sheet.BaseBottomSheet
import app.ui.binding.ScreenDetailBinding

class DepositResultBottomSheet : BaseBottomSheet() {
    companion object

    private var binding: ScreenDetailBinding? = null
    /**
     * Throws if read before onCreateView has set binding.
     */
    private val requireBinding: ScreenDetailBinding
        get() = binding!!
    private val viewModel: DataManager by inject()
    /**
     * Read on first use. requireArguments() throws if the fragment has no arguments, and the
     * trailing !! throws if the key holds no config. API 33 and up use the typed getParcelable
     * overload; older versions use the deprecated untyped one.
     */
    private val bottomSheetConfig: DepositResultBottomSheetConfig by lazy(LazyThreadSafetyMode.NONE) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(
                "DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG",
                DepositResultBottomSheetConfig::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<DepositResultBottomSheetConfig>(
                "DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG"
            )
        }!!
    }

    /**
     * Every route goes through getHostActivity(). If the sheet is detached or its activity is
     * another type, the safe cast gives null and the call does nothing.
     */
    private val actionListener = object : DepositResultNavigator {
        override fun navigateToDeposit() {
            // Flag 0 pops the entries above the AccountSummaryFragment entry and keeps that entry
            // on the stack.
            getHostActivity()?.supportFragmentManager?.popBackStack(
                AccountSummaryFragment::class.java.simpleName, 0
            )
        }

        override fun navigateToItem(itemId: Int) {
            getHostActivity()?.selectMenuItem(itemId)
        }

        override fun navigateToSupport() {
            getHostActivity()?.run {
                navigateTo(AbstractWalletFragment.newInstance("wallet_history"))
            }
        }

        // Both navigateBack and dismiss just close this sheet.
        override fun navigateBack() {
            this@DepositResultBottomSheet.dismiss()
        }

        override fun dismiss() {
            this@DepositResultBottomSheet.dismiss()
        }

        fun getHostActivity() = activity as? AppActivityImpl
    }

    /**
     * Built lazily so requireContext() and requireBinding are read only after the view exists. It
     * keeps whichever binding is current when it is created.
     */
    private val presenter by lazy {
        DepResBottomSheetElementsHelper(
            requireContext(), requireBinding, viewModel, actionListener, bottomSheetConfig
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ScreenDetailBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the first access to presenter, so it is created here against the freshly
        // inflated binding.
        presenter.refresh()
    }

    /**
     * getDimension returns the resource value converted to pixels.
     */
    override fun getPeekHeight(): Float =
        resources.getDimension(DrawableIds.bottomSheetPeekHeight)
}
