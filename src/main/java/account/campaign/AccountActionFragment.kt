/*
 * Adapts the inherited account actions screen. The withdraw button opens the payments fragment for
 * the given account in withdrawal mode. Trade taps are diverted to a verification prompt when the
 * cached profile requires it. Two dialogs are built with the shared dialog builder.
 */
package account.campaign

import app.dialogs.AlertDialogBuilder as DialogBuilder
import app.dialogs.KycVerificationPrompt
import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import app.R
import app.util2.TransactionType
import com.lanrevex.network.api.models.trading_account.TradingAccount

class AccountActionFragment : AbstractAccountActionFragment() {

  override fun updateActions(account: TradingAccount) {
    binding.withdrawButton.setOnClickListener {
      onAttachInnerFragment(
          AbstractPaymentsBankFragment.newInstance(account, TransactionType.Withdraw),
          AccountSummaryFragment::class.java.simpleName)
    }
  }

  override fun onButtonTradeClick(account: TradingAccount) {
    // A missing cached profile or a null flag counts as not required, so the inherited trade
    // handler runs.
    if (router.getCachedUserProfile()?.isKycVerificationRequired == true) {
      baseActivity?.let {
        // With no host activity, nothing is shown and the trade does not start.
        KycVerificationPrompt.showKycPrompt("trading_idea", it, router)
      }
    } else {
      super.onButtonTradeClick(account)
    }
  }

  fun showTempDemoDialog() {
    DialogBuilder()
        .setTitle(getString(R.string.what_is_this))
        .setBody(getString(R.string.how_this_works_dummy_text))
        .addButton(DialogBuilder.DialogButton(R.string.close, {}, R.color.button_neutral))
        .show(requireContext())
  }

  /**
   * Only the verify button acts, switching the menu to the profile item; cancel just closes the
   * dialog.
   */
  override fun showVerifyDialog() {
    DialogBuilder()
        .setTitle(getString(R.string.account_verification))
        .setBody(getString(R.string.verify_account_text))
        .setHorizontal(true)
        .addButton(DialogBuilder.DialogButton(R.string.cancel, {}, R.color.button_secondary))
        .addButton(DialogBuilder.DialogButton(R.string.verify_account, { selectMenuItem(R.id.profile) }, R.color.button_primary))
        .show(requireContext())
  }

}
