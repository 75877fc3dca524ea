/*
 * Draws one account entry as two stacked rows. The top row holds a REAL/DEMO label beside the
 * trading platform's logo. The bottom row shows the account number at the left edge and the
 * balance at the right. The server type sets both the label text and its background colour. The
 * platform sets which logo image is loaded. The number and balance strings are shown exactly as
 * passed in, with no formatting.
 */
package feed.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.components.AccountLabelView
import app.ui.components.TextColorPair
import app.ui.style.AppTheme
import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.network.api.models.trading_accounts.Platform
import ui.spacer.SpacerType
import ui.spacer.spacerView
import unnamed.ColorTokens
import unnamed.textPrimary
import unnamed.textSecondary

@Composable
fun AccountListItemView(
    modifier: Modifier = Modifier,
    serverType: Server,
    platformType: Platform,
    accountNumber: String,
    accountBalance: String,
) {
    // Only Server.REAL gives "REAL"; every other server value, including any added later, shows
    // "DEMO".
    val label =
        if (serverType == Server.REAL) {
            "REAL"
        } else {
            "DEMO"
        }
    // The same REAL check as the label, so the text and its background colour always agree.
    val backgroundLabelColor =
        if (serverType == Server.REAL) {
            ColorTokens.real(MaterialTheme.colors)
        } else {
            ColorTokens.demo(MaterialTheme.colors)
        }

    // These ids go to painterResource, so they must be drawable resources even though they come
    // from StringIds. Any platform other than MT4 or MT5 falls back to the default logo.
    val platformIcon =
        when (platformType) {
            Platform.MT4 -> StringIds.mt4Logo
            Platform.MT5 -> StringIds.mt5Logo
            else -> StringIds.defaultPlatformLogo
        }

    // The caller's modifier applies only to this outer column, not to the inner rows.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AccountLabelView(
                leftLabelSide =
                    TextColorPair(
                        text = label,
                        backgroundColor = backgroundLabelColor,
                    ),
            )

            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.smallSpacing))

            Image(
                painter = painterResource(id = platformIcon),
                contentDescription = "Platform logo",
                modifier = Modifier.size(22.dp),
            )
        }

        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallSpacing))

        // fillMaxWidth is needed so SpaceBetween has spare width to push the balance to the far
        // edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = accountNumber,
                color = MaterialTheme.colors.textPrimary,
                style = MaterialTheme.typography.body2,
            )

            Text(
                text = accountBalance,
                color = MaterialTheme.colors.textSecondary,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
