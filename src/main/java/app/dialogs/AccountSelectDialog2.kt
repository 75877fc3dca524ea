/*
 * Subclass of AccountSelectDialog that passes its listener, account list and deposit-flow flag
 * straight through, but builds its dialog as a BottomSheetDialog styled with
 * StyleRes.SheetDialog2.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.resources2.StyleRes
import com.lanrevex.network.api.models.trading_account.TradingAccount

internal class AccountSelectDialog2(
    listener: AccountSelectDialog.AccountSelectListener,
    accounts: MutableList<TradingAccount>,
    isDepositFlow: Boolean = false
) : AccountSelectDialog(
    listener,
    accounts,
    isDepositFlow) {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), StyleRes.SheetDialog2)
    }
}
