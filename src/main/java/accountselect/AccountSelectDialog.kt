/*
 * Draws a selectable list of trading accounts: a padded title, then one lazily built row per
 * account showing its server kind, platform, number and formatted balance, with dividers between
 * rows. Tapping a row passes the account and its position back through clickOnAccount. The view
 * keeps no selection state of its own, so the caller decides what a click does.
 */
package accountselect

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import unnamed.dividerColor
import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.network.api.models.trading_account.TradingAccount
import feed.components.AccountListItemView
import app.util2.NumberFormatter
import app.util2.formatCurrencyAmount
import kotlinx.collections.immutable.ImmutableList
import resources.R
import ui.spacer.SpacerType
import ui.spacer.spacerView

/**
 * The modifier applies only to the outer Column, while each row builds its own clickable, padded
 * modifier.
 */
@Composable
internal fun AccountSelectDialogView(
    modifier: Modifier = Modifier,
    accounts: ImmutableList<TradingAccount>,
    clickOnAccount: (account: TradingAccount, index: Int) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.screenPadding))
        Text(
            text = stringResource(R.string.select_account_title),
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
            style = MaterialTheme.typography.h6,
        )
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.sectionSpacing))
        LazyColumn {
            // The index is used both for the click callback and for deciding whether a divider
            // follows the row.
            itemsIndexed(accounts) { index, item ->
                AccountListItemView(
                    modifier = Modifier
                        .clickable {
                            // The index is the row's position in accounts as passed in, so the
                            // caller must look it up in that same list.
                            clickOnAccount(item, index)
                        }
                        .padding(
                            horizontal = AppTheme.dimensions.screenPadding,
                            vertical = AppTheme.dimensions.itemVerticalPadding
                        ),
                    serverType = when {
                        // The comparison is exact and case-sensitive, so any other label, such as
                        // "Real" or "demo", shows as DEMO.
                        item.serverLabel == "real" -> Server.REAL
                        else -> Server.DEMO
                    },
                    platformType = item.platform,
                    accountNumber = item.accountNumber.toString(),
                    accountBalance = NumberFormatter.balanceOrZero(item.balance.toString())
                        .toDouble()
                        .formatCurrencyAmount(item.currency)
                        .toString(),
                )
                // A divider follows every row except the last. With three accounts, lastIndex is
                // 2, so dividers appear after rows 0 and 1 only.
                if (index < accounts.lastIndex) {
                    Divider(
                        color = MaterialTheme.colors.dividerColor,
                        thickness = 1.dp,
                    )
                }
            }
        }
    }
}
