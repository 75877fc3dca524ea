/*
 * Holds prebuilt composable lambdas that lay out sample card content and a stacked showcase of
 * card styles. The first three slots are identical padded columns holding a text line and a
 * full-width small button whose click does nothing. The fourth slot places each of them inside its
 * own CardView, separated by fixed spacers taken from the theme's spacing dimension. Because the
 * slots are vals on an object, each lambda is created once and shared by every caller.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import palette.cardBorderColor
import ui.spacer.spacerView
import ui.spacer.SpacerType
import theme.AppTheme

internal object CardViewSingletons {
    
    /**
     * The padding here is a fixed 24.dp rather than a theme dimension, so it does not follow theme
     * changes.
     */
    val slot1: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(text = "Somebody text")
            ButtonView(
                modifier = Modifier.fillMaxWidth(),
                text = "Button",
                size = SizeVariant.SmallVariant,
                onClick = { }
            )
        }
    }
    
    val slot2: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(text = "Somebody text")
            ButtonView(
                modifier = Modifier.fillMaxWidth(),
                text = "Button",
                size = SizeVariant.SmallVariant,
                onClick = { }
            )
        }
    }
    
    val slot3: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(text = "Somebody text")
            ButtonView(
                modifier = Modifier.fillMaxWidth(),
                text = "Button",
                size = SizeVariant.SmallVariant,
                onClick = { }
            )
        }
    }
    
    // Three card variants stacked with spacers, each showing one of the slots above
    val slot4: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(AppTheme.dimensions.contentPadding)) {
            // The first card sets only its shape, so its contentColor, border and elevation take
            // CardView's defaults.
            CardView(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                content = slot1
            )
            spacerView(type = SpacerType.Fixed(AppTheme.dimensions.spacing))
            CardView(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.large,
                contentColor = MaterialTheme.colorScheme.onSurface,
                border = BorderStroke(2.dp, MaterialTheme.colorScheme.cardBorderColor),
                content = slot2
            )
            spacerView(type = SpacerType.Fixed(AppTheme.dimensions.spacing))
            // The third card reuses the spacing dimension as its elevation, so changing that
            // dimension alters both the gaps above it and this card's shadow.
            CardView(
                modifier = Modifier.fillMaxWidth(),
                border = BorderStroke(2.dp, MaterialTheme.colorScheme.cardBorderColor),
                elevation = AppTheme.dimensions.spacing,
                content = slot3
            )
        }
    }
}
