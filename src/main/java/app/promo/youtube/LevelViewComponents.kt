/*
 * Renders one promotion level as a bordered card. Its header toggles a remembered expanded flag,
 * and its body shows the subtitle, description and prizes only while that flag is true. The flag
 * is a MutableState<Boolean> read and written through the private extension helpers at the end. A
 * LaunchedEffect forces it open for locked-collapse levels, whose header click and chevron are
 * both disabled. Passed levels swap the gradient border and header handle for a solid passed
 * color, and prize taps go to the caller through onPrizeClick.
 */
package app.promo.youtube

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.promotions.content.LevelContent
import app.theme.AppTheme
import app.ui.components.AnnotatedHtmlTextView
import app.ui.components.CardView
import app.ui.components.HandleBottomSheetView
import app.ui.components.RotatingChevronIcon
import com.lanrevex.network.api.models.promotions.response.Prize
import kotlinx.collections.immutable.toImmutableList
import uikit.utils.InteractionFlow
import unnamed.gradientEnd
import unnamed.gradientStart
import unnamed.levelPassed
import unnamed.textSecondary

/**
 * prizesExpanded is handed straight to OurPrizesView and is separate from the card's own expanded
 * flag.
 */
@Composable
fun LevelView(
    modifier: Modifier = Modifier,
    level: LevelContent,
    prizesExpanded: Boolean = false,
    onPrizeClick: ((Prize) -> Unit)? = null
) {
    // Every card starts collapsed. Because remember is not keyed on level, a different level shown
    // in the same slot keeps the previous expanded value.
    val isExpanded = remember { mutableStateOf(false) }

    // Both gradient colors are shared by the vertical border brush and the horizontal handle brush
    // below, so theme changes affect both together.
    val gradient = listOf(MaterialTheme.colors.gradientStart, MaterialTheme.colors.gradientEnd)
    val brush =
        if (level.isPassed)
            SolidColor(MaterialTheme.colors.levelPassed)
        else Brush.verticalGradient(gradient)

    // Keyed on isLockedCollapse, so this runs when the card enters composition and again whenever
    // that flag changes. A locked-collapse level is therefore shown expanded only from the frame
    // after the one where it first appears.
    LaunchedEffect(level.isLockedCollapse) {
        // The flag is only ever set to true here. If isLockedCollapse later turns false, the card
        // stays expanded until the user taps the header.
        if (level.isLockedCollapse) isExpanded.setExpanded(true)
    }

    CardView(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        shape = MaterialTheme.shapes.medium,
        containerColor = MaterialTheme.colors.surface,
        border = BorderStroke(2.dp, brush)
    ) {
        Column(
            modifier = Modifier
                .padding(AppTheme.dimens.contentPadding)
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The header toggles the expanded state without a ripple.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable(
                        interactionSource = remember { InteractionFlow() },
                        indication = null,
                        onClick = {
                            if (level.isLockedCollapse.not()) {
                                // Reads the current value and writes its opposite. For
                                // locked-collapse levels the tap does nothing, so those cards
                                // cannot be closed once opened.
                                isExpanded.setExpanded(!isExpanded.isExpanded())
                            }
                        }
                    ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is the only weighted child in the header row, so it takes all the width the
                // chevron leaves free.
                Column(
                    modifier = Modifier
                        .padding(end = AppTheme.dimens.contentPadding)
                        .fillMaxWidth()
                        .weight(6f)
                ) {
                    val gradientValue =
                        if (level.isPassed) SolidColor(MaterialTheme.colors.levelPassed)
                        else Brush.horizontalGradient(gradient)
                    // The handle strip uses the same passed-or-gradient rule as the border, but
                    // runs the gradient left to right instead of top to bottom.
                    HandleBottomSheetView(
                        Modifier
                            .clip(MaterialTheme.shapes.small)
                            .background(gradientValue),
                        Color.Gray
                    )
                    Row(
                        modifier = Modifier.padding(top = AppTheme.dimens.spacingSmall)
                    ) {
                        Text(text = level.title, style = MaterialTheme.typography.h6)
                        // The lock icon depends only on isNeedLockIcon, not on isLockedCollapse,
                        // so the two can appear independently.
                        if (level.isNeedLockIcon) {
                            Icon(
                                Icons.Filled.Lock,
                                "",
                                Modifier.padding(start = AppTheme.dimens.spacingMedium),
                                MaterialTheme.colors.textSecondary
                            )
                        }
                    }
                }
                // The chevron is hidden whenever the header click is disabled, so no rotating hint
                // shows for a card that cannot toggle.
                if (level.isLockedCollapse.not())
                    RotatingChevronIcon(
                        size = 40.dp,
                        expanded = isExpanded.isExpanded()
                    )
            }
            if (isExpanded.isExpanded()) {
                // The subtitle is shown only for locked-collapse levels. On any other level a
                // non-null subtitle is never rendered.
                if (level.isLockedCollapse && level.subtitle != null) AnnotatedHtmlTextView(
                    Modifier.padding(top = AppTheme.dimens.spacingSmall),
                    level.subtitle!!,
                    MaterialTheme.typography.subtitle1,
                    MaterialTheme.colors.textSecondary
                )
                // The divider is drawn only together with a description, so a level without one
                // shows no separator above the prizes.
                level.description?.let {
                    Divider(modifier = Modifier.padding(top = AppTheme.dimens.spacingSmall))
                    AnnotatedHtmlTextView(
                        Modifier.padding(top = AppTheme.dimens.spacingSmall),
                        it,
                        MaterialTheme.typography.body1
                    )
                }
                // Passes the caller's prizesExpanded, the level's passed state, a fixed false and
                // the click callback through to the prize list.
                level.prizes?.let {
                    OurPrizesView(
                        Modifier.padding(top = AppTheme.dimens.spacingMedium),
                        it.toImmutableList(),
                        prizesExpanded,
                        level.isPassed,
                        false,
                        onPrizeClick
                    )
                }
            }
        }
    }
}

/**
 * Reading value here during composition subscribes LevelView to the state, so each write through
 * setExpanded triggers a recomposition.
 */
private fun MutableState<Boolean>.getExpanded() = this.value

private fun MutableState<Boolean>.setExpanded(value: Boolean) {
    this.value = value
}

/**
 * Only delegates to getExpanded, so both names return the same value.
 */
private fun MutableState<Boolean>.isExpanded() = this.getExpanded()
