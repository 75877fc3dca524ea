/*
 * Renders a horizontally scrolling row of prize cards and the card that draws each prize.
 * OurPrizesView builds the row, passes each Prize to PrizeCard and forwards card clicks to the
 * optional onPrizeClick, which does nothing when it is null. PrizeCard stacks the image, a count
 * and title label and, only when showAction is set, a divider and a button that report that card's
 * prize. The dimmed flag reaches every card unchanged.
 */
package app.promo.youtube

import unnamed.disabledContent
import unnamed.dividerColor
import unnamed.textPrimary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.ui.style.AppTheme
import coil.compose.AsyncImage
import com.lanrevex.network.api.models.promotions.response.Prize
import kotlinx.collections.immutable.ImmutableList
import resources.R
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import uikit.utils.removeHorizontalPadding

/**
 * [OurPrizesView] shows the prize preview cards in a [LazyRow].
 * The cards are separated by the theme spacing; a single card fills the row when [centerAligned] is set.
 *
 * @param modifier Modifier
 * @param prizesState list of [Prize]
 */
@Composable
fun OurPrizesView(
    modifier: Modifier = Modifier,
    prizesState: ImmutableList<Prize>,
    showAction: Boolean = false,
    dimmed: Boolean = false,
    centerAligned: Boolean = true,
    onPrizeClick: ((Prize) -> Unit)? = null,
) {
    // fillMaxWidth followed by wrapContentWidth lets the row shrink to its content when the cards
    // are narrower than the screen; centerAligned then places that narrower row in the centre or
    // at the start.
    val modifierValue = modifier
        .padding(top = AppTheme.dimensions.spacing)
        .removeHorizontalPadding(AppTheme.dimensions.horizontalPadding)
        .fillMaxWidth()
        .wrapContentWidth(
            if (centerAligned) Alignment.CenterHorizontally else Alignment.Start,
        )
    // The content padding uses the same horizontalPadding value passed to removeHorizontalPadding
    // above, and cards are separated by the same spacing used as top padding.
    LazyRow(
        modifier = modifierValue,
        contentPadding = PaddingValues(horizontal = AppTheme.dimensions.horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing),
    ) {
        // No key is given, so cards are identified by their position in the list.
        items(prizesState) { item ->
            PrizeCard(
                modifier = if (prizesState.size == 1 && centerAligned) {
                    // Only exactly one prize with centerAligned takes the parent's full width; two
                    // or more prizes, or centerAligned false, fall to the fixed width.
                    Modifier.fillParentMaxWidth()
                } else {
                    // At 168dp the card is wider than its 140dp image, leaving room on both sides.
                    Modifier.width(168.dp)
                },
                prize = item,
                showAction = showAction,
                dimmed = dimmed,
                onClick = { clicked -> onPrizeClick?.invoke(clicked) },
            )
        }
    }
}

@Composable
private fun PrizeCard(
    modifier: Modifier = Modifier,
    prize: Prize,
    showAction: Boolean,
    dimmed: Boolean,
    onClick: (Prize) -> Unit,
) {
    // Elevation 0 gives a flat card with the medium shape, and wrapContentHeight sizes it to the
    // column.
    Surface(
        modifier = modifier.wrapContentHeight(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colors.background,
        elevation = 0.dp,
    ) {
        Column {
                // Size 140dp with aspect ratio 1 keeps the image square, and Fit shows the whole
                // picture; dimmed cards draw it at half alpha.
                AsyncImage(
                    model = prize.image,
                    contentDescription = null,
                    modifier = Modifier.size(140.dp).aspectRatio(1f).clip(MaterialTheme.shapes.medium).align(Alignment.CenterHorizontally),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                    alpha = if (dimmed) 0.5f else 1f,
                )
                // Setting both minLines and maxLines to 2 gives every label the same height, so
                // cards line up; for example count 3 and title Mug read "3 × Mug" on a padded
                // second line.
                Text(
                    text = "${prize.count} × ${prize.title}",
                    modifier = Modifier.fillMaxWidth().padding(
                        horizontal = AppTheme.dimensions.spacing,
                        vertical = AppTheme.dimensions.verticalPadding,
                    ),
                    color = if (dimmed) MaterialTheme.colors.disabledContent else MaterialTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2,
                    style = MaterialTheme.typography.subtitle2,
                )
                if (showAction) {
                    Divider(
                        modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacing),
                        color = MaterialTheme.colors.dividerColor,
                    )
                    // The button passes this card's own prize to onClick.
                    ButtonView(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = stringResource(R.string.promotion_youtube_follow_button_title),
                        size = SizeVariant.MediumVariant,
                        onClick = { onClick(prize) },
                    )
                    // Keeps the button off the card's bottom edge; cards without the action end at
                    // the label.
                    SpacerView(type = SpacerType.Fixed(AppTheme.dimensions.verticalPadding))
                }
        }
    }
}
