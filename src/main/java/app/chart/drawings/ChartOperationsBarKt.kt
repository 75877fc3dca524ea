/*
 * Draws the action bar above a chart, picking its content from the current ChartPanelState.
 * ChartOperationsBar sets the ripple color, then shows one of three layouts: in the idle state a
 * row with a pending-order pill and, when enabled, a round price-alerts button; in the
 * pending-line and modify-order states it passes the state's values and callbacks on to
 * pendingLinePriceBar and editOrderBar. Any other state draws nothing. Nothing is stored here, and
 * every click goes to a callback taken from the state.
 */
package app.chart.drawings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.colors.secondaryBackground
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.theme.AppTheme
import app.candles.ChartPanelState
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ExperimentalMaterialApi
import ui.spacer.SpacerType
import ui.spacer.SpacerView

/**
 * The opt-in covers LocalRippleConfiguration and RippleConfiguration, which the material library
 * marks as experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun ChartOperationsBar(modifier: Modifier = Modifier, state: ChartPanelState) {
    // Ripples inside the bar take the theme's primary color
    CompositionLocalProvider(
        LocalRippleConfiguration provides RippleConfiguration(color = MaterialTheme.colors.primary),
    ) {
        // Idle gets the bare modifier because GeneralOperations adds its own start, top and end
        // padding. The other two branches add that same padding at the call site, so all three
        // layouts start at the same inset. States not listed here fall through to else and emit
        // nothing.
        when (state) {
            is ChartPanelState.Idle ->
                GeneralOperations(
                    modifier = modifier,
                    isVisiblePriceAlerts = state.isVisiblePriceAlerts,
                    hasPriceAlerts = state.hasPriceAlerts,
                    onPriceAlertsClick = state.priceAlertsListener,
                    onPendingOrderClick = state.pendingOrderListener,
                )
            is ChartPanelState.PendingLine ->
                pendingLinePriceBar(
                    modifier
                        .padding(
                            start = AppTheme.dimensions.spacingSmall,
                            top = AppTheme.dimensions.spacingSmall,
                            end = AppTheme.dimensions.spacingSmall,
                        ),
                    value = state.value,
                    digits = state.digits,
                    onCancelClick = state.onCancelClick,
                    onEditClick = state.onEditClick,
                )
            is ChartPanelState.ModifyOrder ->
                editOrderBar(
                    modifier
                        .padding(
                            start = AppTheme.dimensions.spacingSmall,
                            top = AppTheme.dimensions.spacingSmall,
                            end = AppTheme.dimensions.spacingSmall,
                        ),
                    digits = state.digits,
                    stopLoss = state.stopLoss,
                    onAddStopLoss = state.onAddStopLoss,
                    onEditStopLoss = state.onEditStopLoss,
                    onRemoveStopLoss = state.onRemoveStopLoss,
                    takeProfit = state.takeProfit,
                    onAddTakeProfit = state.onAddTakeProfit,
                    onEditTakeProfit = state.onEditTakeProfit,
                    onRemoveTakeProfit = state.onRemoveTakeProfit,
                )
            else -> Unit
        }
    }
}

/**
 * The padding comes before fillMaxWidth, so the row spans the full width with its children inset
 * by spacingSmall. There is no bottom padding.
 */
@Composable
private fun GeneralOperations(
    modifier: Modifier = Modifier,
    isVisiblePriceAlerts: Boolean,
    hasPriceAlerts: Boolean,
    onPriceAlertsClick: () -> Unit,
    onPendingOrderClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .padding(
                start = AppTheme.dimensions.spacingSmall,
                top = AppTheme.dimensions.spacingSmall,
                end = AppTheme.dimensions.spacingSmall,
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PendingOrder(onPendingOrderClick)
        // When price alerts are hidden, the spacer is skipped as well, so the pending-order pill
        // has no trailing gap.
        if (isVisiblePriceAlerts) {
            SpacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingSmall))
            PriceAlerts(
                hasPriceAlerts = hasPriceAlerts,
                onClick = onPriceAlertsClick,
            )
        }
    }
}

@Composable
private fun PendingOrder(onClick: () -> Unit) {
    // The width wraps the content and the height is fixed to buttonHeight. clip comes before
    // clickable so the ripple stays inside the 20dp rounded corners. Without it, the ripple would
    // fill the square bounds.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colors.secondaryBackground, shape = RoundedCornerShape(20.dp))
            .height(AppTheme.dimensions.buttonHeight)
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The inner padding is uneven: spacingSmall before the icon, spacingMedium between the
        // icon and the label, and spacingLarge after the label.
        SpacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingSmall))
        // This is a primary-colored circle. The plus icon inside it is tinted with the pill's
        // background color, so the plus appears cut out of the circle.
        Box(
            Modifier
                .size(AppTheme.dimensions.iconSize)
                .background(MaterialTheme.colors.primary, shape = CircleShape),
        ) {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = "Add pending order",
                modifier = Modifier.size(AppTheme.dimensions.iconSize),
                tint = MaterialTheme.colors.secondaryBackground
            )
        }
        SpacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingMedium))
        // The label is uppercased with Kotlin's uppercase(), which does not depend on the device
        // locale.
        Text(
            stringResource(ResourceIds.kPendingOrder).uppercase(),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.button,
        )
        SpacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingLarge))
    }
}

@Composable
private fun PriceAlerts(
    hasPriceAlerts: Boolean,
    onClick: () -> Unit,
) {
    // The active drawable is chosen whenever hasPriceAlerts is true. Otherwise the plain one is
    // used.
    val resourceId = when {
        hasPriceAlerts -> DrawableIds.kPriceAlertsActive
        else -> DrawableIds.kPriceAlerts
    }
    // This is a fixed 40dp circle. As with the pill, clip comes before clickable so the ripple
    // stays round, and the icon is centered in the circle.
    Box(
        modifier = Modifier
            .size(40.dp)
            .background(MaterialTheme.colors.secondaryBackground, shape = CircleShape)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(resourceId),
            contentDescription = "Price alerts",
            modifier = Modifier.size(AppTheme.dimensions.iconSize),
            tint = MaterialTheme.colors.primary
        )
    }
}
