/*
 * Builds one composable lambda, once, when the object is first used: a padded row with a tinted
 * send-details icon followed by a note text, both taken from resources. Every call to getContent
 * returns that same lambda.
 */
package app.promotions.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import resources.R

import theme.AppTheme

import unnamed.iconTint

internal object ComposableSingletons {

    /**
     * The row's padding comes from theme dimensions. The bare modifier is reused for the text
     * below, so the text gets only its own start padding.
     */
    private var content: @Composable () -> Unit = {
        val modifier = Modifier

        val contentPadding = modifier
            .padding(
                vertical = AppTheme.dimensions.verticalPadding,
                horizontal = AppTheme.dimensions.horizontalPadding
            )

        Row(
            modifier = contentPadding,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            val icon = painterResource(
                id = R.drawable.ic_send_details
            )

            val colors = MaterialTheme.colors

            // An empty content description gives accessibility services no label for the icon.
            Icon(
                painter = icon,
                contentDescription = "",
                tint = colors.iconTint,
            )

            // The start padding spaces the text away from the icon. Alignment.Top keeps the icon
            // level with the first line if the text wraps.
            Text(
                modifier = modifier
                    .padding(start = AppTheme.dimensions.horizontalPadding),
                text = stringResource(
                    id = R.string.send_details_note
                ),
                // Text style taken from the theme's typography
                style = MaterialTheme.typography.body2
            )
        }
    }

    /**
     * Returns the stored lambda rather than building a new one on each call.
     */
    fun getContent(): @Composable () -> Unit = content
}
