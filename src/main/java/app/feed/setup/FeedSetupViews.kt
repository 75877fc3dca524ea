/*
 * Draws the two prompts shown while the feed is not set up: a full-width banner and a raised card,
 * each a text over a button that only calls the caller's onClick. Neither holds state, so what a
 * click does is left to the caller.
 */
package app.feed.setup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import com.lanrevex.R
import ui.spacer.SpacerType
import ui.spacer.spacerView

/** The banner over a channel's posts while the feed is not set up: it asks to set it up. */
@Composable
fun feedSetupBannerView(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(modifier.fillMaxWidth().padding(horizontal = AppTheme.dimensions.medium)) {
        Text(stringResource(R.string.feed_setup_banner_text), style = MaterialTheme.typography.body1)
        // The gap between text and button uses the theme's medium size, the same as the side
        // padding.
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
        ButtonView(
            text = stringResource(R.string.feed_setup_banner_button),
            size = SizeVariant.MediumVariant,
            onClick = onClick
        )
        // A matching spacer after the button leaves the same gap below it, since the column has no
        // bottom padding.
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
    }
}

/** The prompt at the end of a channel's unlocked posts: set up the feed to read the rest. */
@Composable
fun unlockFeedContentPopupView(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Corner radius and elevation both take the medium dimension, so changing it reshapes the card
    // as well as its padding.
    Surface(modifier.fillMaxWidth(), shape = RoundedCornerShape(AppTheme.dimensions.medium), elevation = AppTheme.dimensions.medium) {
        Column(Modifier.padding(AppTheme.dimensions.medium)) {
            Text(stringResource(R.string.feed_unlock_posts_text), style = MaterialTheme.typography.body1)
            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
            ButtonView(
                text = stringResource(R.string.feed_setup_banner_button),
                size = SizeVariant.MediumVariant,
                onClick = onClick
            )
        }
    }
}
