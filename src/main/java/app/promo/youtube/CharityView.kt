/*
 * Renders a charity promotion as two stacked rounded panels built from one Charity value. The
 * first panel shows the title, the description, the fund amount in a contrasting inner panel and a
 * centred hint. The second panel pairs the charity image with a tappable text that opens a fixed
 * path passed through prependApiUrl. The amount text goes through formatAmount to formatCurrency,
 * so it always uses the truncating dollar format.
 */
package app.promo.youtube

import ui.spacer.SpacerType
import ui.spacer.SpacerView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.util2.prependApiUrl
import coil.compose.AsyncImage
import com.lanrevex.network.api.models.promotions.response.Charity
import resources.R
import unnamed.hintText
import java.math.RoundingMode
import java.text.DecimalFormat

@Composable
fun CharityView(
    modifier: Modifier = Modifier,
    charity: Charity
) {
    // Captured here during composition because a composition local cannot be read inside the
    // non-composable click lambda below.
    val uriHandler = LocalUriHandler.current

    // Rebuilt on every recomposition but only used when the link text is clicked.
    val tagUrl = "company/news/tag/charity/".prependApiUrl()

    Column(
        modifier = modifier
    ) {
        // Zero elevation, so the panel is set apart only by its background colour and shape.
        Surface(
            Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colors.background,
            elevation = 0.0.dp
        ) {
            Column(
                modifier = Modifier
                    .padding(AppTheme.dimensions.spacingMedium)
            ) {
                Text(
                    text = charity.title,
                    style = MaterialTheme.typography.h6
                )
                SpacerView(SpacerType.Vertical(AppTheme.dimensions.spacing))
                Text(
                    text = charity.description,
                    style = MaterialTheme.typography.body2
                )
                SpacerView(SpacerType.Vertical(AppTheme.dimensions.spacingMedium))
                // Filled with onPrimary so the amount stands out against the outer panel's
                // background colour.
                Surface(
                    Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colors.onPrimary,
                    elevation = 0.0.dp
                ) {
                    // For example, an amount of 12.349 is shown as "$12.34" because formatCurrency
                    // truncates rather than rounds.
                    Text(
                        text = formatAmount(charity.fund.amount),
                        modifier = Modifier
                            .padding(vertical = AppTheme.dimensions.spacing)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h5
                    )
                }
                SpacerView(SpacerType.Vertical(AppTheme.dimensions.sectionSpacing))
                Text(
                    text = charity.hint,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = MaterialTheme.colors.hintText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2
                )
            }
        }
        SpacerView(SpacerType.Vertical(AppTheme.dimensions.spacing))
        // The fixed 138 dp height leaves room for the 90 dp image plus the medium padding, and the
        // Row fills it so its children are centred vertically.
        Surface(
            modifier = Modifier
                .height(138.dp)
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colors.background,
            elevation = 0.0.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(AppTheme.dimensions.spacingMedium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks the image as decorative, and Crop fills the 105
                // by 90 dp box by cutting off whatever overflows its aspect ratio.
                AsyncImage(
                    model = charity.image,
                    contentDescription = null,
                    modifier = Modifier
                        .width(105.dp)
                        .height(90.dp),
                    contentScale = ContentScale.Crop
                )
                SpacerView(SpacerType.Horizontal(AppTheme.dimensions.spacing))
                // Only the text itself takes clicks, not the whole row or image.
                Text(
                    text = stringResource(R.string.find_more_charity),
                    modifier = Modifier
                        .clickable { uriHandler.openUri(tagUrl) },
                    style = MaterialTheme.typography.subtitle2
                )
            }
        }
    }
}

fun formatAmount(value: Number): String {
    return formatCurrency(value)
}

// Formats as a dollar amount, truncating to two decimals.
fun formatCurrency(target: Number): String {
    // The "0.00" pattern forces at least one integer digit and exactly two decimals, so 5 becomes
    // "$5.00" and 0.5 becomes "$0.50". DOWN truncates toward zero, so 1.999 gives "$1.99". The
    // decimal separator follows the default locale, and a new formatter is built on each call.
    return DecimalFormat("$0.00")
        .apply { roundingMode = RoundingMode.DOWN }
        .format(target)
}
