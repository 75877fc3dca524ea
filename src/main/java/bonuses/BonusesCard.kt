/*
 * Renders one bonus as a clickable card: a cover image, the name, the description, and then either
 * an apply chip or a bonus selector. `bonusInput.isExpanded` drives the card's shadow, the
 * chevron, and which of the two expandable blocks is shown. The selected option comes from the
 * `bonusInput.state` flow, and the chip label comes from the `decoration.statusText()` flow. Every
 * tap target first calls `toggleExpanded` with its own tag and then calls `onExpand`.
 * `ApplyBonusButton` is a chip whose background colour follows `isApplied`.
 */
package bonuses

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.ui.components.ChipView
import app.ui.components.ExpandableContentView
import app.ui.components.RotatingChevronIcon
import app.ui.text.annotatedText
import app.form.input.BonusInput
import payments.inputs.BonusCardSelectorView
import kotlinx.collections.immutable.toImmutableList
import app.resources2.StringIds
import ui.spacer.SpacerType
import ui.spacer.spacerView
import app.theme.AppTheme

/**
 * `isApplied` is supplied by the caller rather than read from `bonusInput`. It only changes the
 * chip colour in `ApplyBonusButton`.
 */
@Composable
fun BonusesCard(
    modifier: Modifier = Modifier,
    bonusInput: BonusInput,
    isApplied: Boolean,
    onExpand: () -> Unit
) {
    // The shadow animates up to the raised elevation while the card is expanded and back to 0.dp
    // when it collapses. It is drawn with the card's own shape, so it follows the rounded corners.
    val elevation by animateDpAsState(
        targetValue = if (bonusInput.isExpanded) {
            AppTheme.elevations.raised
        } else {
            0.dp
        },
        label = "elevation"
    )

    // The composable recomposes whenever the state flow emits, so the selector always highlights
    // the latest selected option.
    val selectedContent by bonusInput.state.collectAsState()

    val buttonText by bonusInput.decoration.statusText().collectAsState()

    Card(
        modifier = modifier
            .shadow(elevation, CardDefaults.shape)
            .clickable {
                // The tag says which target was tapped: "card", "arrow" or "button". The internal
                // toggle runs before the caller's `onExpand` callback.
                bonusInput.toggleExpanded("card")
                onExpand()
            },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column {
            AsyncImage(
                // Images are always loaded over HTTPS
                model = bonusInput.bonus?.sourceInfo?.sourceCoverImageUrl.orEmpty().replace("http://", "https://"),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(104.dp)
                    .clip(RoundedCornerShape(AppTheme.spacings.medium)),
                error = painterResource(StringIds.bonusImageFallback),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier.padding(AppTheme.spacings.medium)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight lets the title take all the width the chevron does not use, which
                    // keeps the chevron at the end of the row.
                    Text(
                        text = annotatedText(bonusInput.bonus?.itemName?.toString().orEmpty()),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleLarge
                    )

                    RotatingChevronIcon(
                        expanded = bonusInput.isExpanded,
                        onClick = {
                            bonusInput.toggleExpanded("arrow")
                            onExpand()
                        }
                    )
                }

                spacerView(SpacerType.Vertical(AppTheme.spacings.small))

                Text(
                    text = bonusInput.bonus?.itemDescription.orEmpty(),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodySmall
                )

                spacerView(SpacerType.Vertical(AppTheme.spacings.small))

                // This block and the next one use opposite flags, so exactly one is visible at a
                // time. A collapsed card shows the apply chip, and an expanded card shows the
                // selector.
                ExpandableContentView(
                    expanded = !bonusInput.isExpanded,
                    content = {
                        ApplyBonusButton(
                            text = buttonText,
                            isApplied = isApplied,
                            onToggle = {
                                bonusInput.toggleExpanded("button")
                                onExpand()
                            }
                        )
                    }
                )

                ExpandableContentView(
                    expanded = bonusInput.isExpanded,
                    content = {
                        BonusCardSelectorView(
                            items = bonusInput.options.toImmutableList(),
                            selected = selectedContent,
                            onSelect = {
                                bonusInput.selectBonus(it)
                            }
                        )
                    }
                )
            }
        }
    }
}

/**
 * Tapping the chip only forwards to `onToggle`. Whether the bonus counts as applied is decided
 * entirely by the caller through `isApplied`.
 */
@Composable
fun ApplyBonusButton(
    modifier: Modifier = Modifier,
    text: String,
    isApplied: Boolean,
    onToggle: () -> Unit
) {
    // Animate the background color between the applied and the default state
    val backgroundColor by animateColorAsState(
        targetValue = if (isApplied) {
            MaterialTheme.colorScheme.primaryContainer
        } else {
            MaterialTheme.colorScheme.surfaceVariant
        },
        label = ""
    )

    // The clip comes before `clickable`, so the tap ripple stays inside the small rounded shape.
    val finalModifier = modifier
        .clip(MaterialTheme.shapes.small)
        .clickable {
            onToggle()
        }

    // The text colour stays `onSurface` in both states. Only the background reflects `isApplied`.
    ChipView(
        modifier = finalModifier,
        text = text,
        textColor = MaterialTheme.colorScheme.onSurface,
        backgroundColor = backgroundColor,
        textStyle = MaterialTheme.typography.bodyMedium
    )
}
