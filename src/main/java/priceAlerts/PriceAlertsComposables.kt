/*
 * Supplies small Compose pieces for the price-alert screen. It has two icons, both tinted from the
 * current MaterialTheme colors through ColorTokens, and an icon button that closes a balloon
 * window.
 */
package priceAlerts

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.skydoves.balloon.compose.BalloonWindow

import app.theme.AppTheme
import app.resources2.StringIds
import unnamed.ColorTokens

object PriceAlertsComposables {

    @Composable
    fun NotificationsIcon() {
        // Decorative only: with no content description, accessibility services skip it, and the 20
        // dp padding enlarges the drawn area.
        Icon(
            painter = painterResource(id = StringIds.ic_notifications),
            contentDescription = null,
            modifier = Modifier.padding(20.dp),
            tint = ColorTokens.iconTint(MaterialTheme.colors)
        )
    }

    @Composable
    fun HistoryIcon() {
        // Has no padding of its own. Inside BackButton, the spacing comes from the button's
        // modifier.
        Icon(
            painter = painterResource(id = StringIds.ic_history),
            contentDescription = null,
            tint = ColorTokens.iconTint(MaterialTheme.colors)
        )
    }

    /**
     * The button's only action is balloonWindow.dismiss(); it shows HistoryIcon.
     */
    @Composable
    fun BackButton(balloonWindow: BalloonWindow) {
        IconButton(
            onClick = { balloonWindow.dismiss() },
            modifier = Modifier.padding(AppTheme.dimensions.iconButtonPadding),
            content = { HistoryIcon() }
        )
    }

}
