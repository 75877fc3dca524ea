/*
 * Shows the confirmation for a newly created account from the view model's account. One formatted
 * string carries the account's number, platform, currency and leverage, and the two buttons pass
 * their clicks to the caller's callbacks.
 */
package accountcreated

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.ButtonView
import app.ui.components.EmptyView
import app.ui.components.SizeVariant
import com.lanrevex.R

/**
 * The screen after sign-up created a real trading account: its number, platform and leverage, a
 * deposit button and a button that only finishes the setup.
 */
@Composable
fun TradingAccountCreatedScreenForViewModel(
    viewModel: AccountCreatedViewModel,
    onDeposit: () -> Unit,
    onContinue: () -> Unit,
) {
    // A missing number, platform or currency becomes an empty string, and a missing leverage shows
    // as 0. The platform is upper-cased, so for example mt4 shows as MT4.
    val account = viewModel.account
    EmptyView(
        title = stringResource(R.string.account_created_title),
        subtitle = stringResource(
            R.string.account_created_details,
            account.accountNumber?.toString().orEmpty(),
            account.platform.orEmpty().uppercase(),
            account.currency.orEmpty(),
            account.leverage ?: 0
        ),
        content = {
            Column {
                ButtonView(text = stringResource(R.string.deposit_now), size = SizeVariant.SmallVariant, onClick = onDeposit)
                // Puts an 8 dp gap between the two stacked buttons.
                Spacer(Modifier.height(8.dp))
                ButtonView(text = stringResource(R.string.account_created_continue), size = SizeVariant.SmallVariant, onClick = onContinue)
            }
        }
    )
}
