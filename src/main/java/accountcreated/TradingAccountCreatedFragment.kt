/*
 * Android fragment that shows the account-created screen. newInstance stores the account in the
 * arguments bundle, createViewModel reads it back to build the view model, and both screen
 * callbacks end in finishSetup. While the view exists, the navigation drawer is locked and the
 * toolbar nav button is hidden, and onDestroy restores both.
 */
package accountcreated

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import app.R
import com.lanrevex.model.AutoCreatedTradingAccount
import com.lanrevex.screens.AppActivityImpl
import screens.base.mvvm.BaseMvvmFragment

class TradingAccountCreatedFragment:
    BaseMvvmFragment<AccountCreatedViewModel>(AccountCreatedViewModel::class) {
    companion object {
        fun newInstance(accountInfo: AutoCreatedTradingAccount): TradingAccountCreatedFragment {
            val fragment = TradingAccountCreatedFragment()

            // The key must match the one createViewModel reads back.
            fragment.arguments = bundleOf("TRADING_ACCOUNT_INFO" to accountInfo)
            return fragment
        }
    }

    @Composable
    override fun renderScreen(viewModel: AccountCreatedViewModel) {
        // The first callback also opens the deposit screen, and the second only completes setup.
        TradingAccountCreatedScreenForViewModel(
            viewModel,
            { finishSetup(true) },
            { finishSetup() }
        )
    }

    override fun createViewModel(args: Bundle): AccountCreatedViewModel {
        // API 33 and up use the typed getSerializable overload. Older versions cast with as?, so a
        // wrong type becomes null and the throw below covers both missing and mistyped arguments.
        val tradingAccount = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("TRADING_ACCOUNT_INFO", AutoCreatedTradingAccount::class.java)
        } else {
            args.getSerializable("TRADING_ACCOUNT_INFO") as? AutoCreatedTradingAccount
        }) ?: throw IllegalArgumentException("Required TRADING_ACCOUNT_INFO parameter.")
        return AccountCreatedViewModel(
            tradingAccount
        )
    }

    private fun finishSetup(openDepositFragment: Boolean = false) {
        viewModel.completeSetup()

        // Profile handling and the deposit screen run only when a cached profile exists. Without
        // one, only completeSetup takes effect.
        viewModel.tracker2.getCachedUserProfile()?.let {
            (baseActivity as AppActivityImpl).handleProfileState(it)
            if (openDepositFragment) {
                (baseActivity as AppActivityImpl).openDepositFragment()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        toolbar?.setNavButtonVisibility(true)
        (activity as AppActivityImpl).setDrawerLocked(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.apply {
            setTitle(getString(R.string.thank_you))
            setNavButtonVisibility(false)
        }
        (activity as AppActivityImpl).setDrawerLocked(true)
    }
}
