/*
 * RotatingChevronIcon turns a down-pointing arrow between 0 and 180 degrees according to a
 * caller-owned expanded flag and takes clicks only when given a handler.
 * RotatingChevronIconPreview owns that flag in remembered state, and lets both the card and the
 * chevron flip it. On each flip the header title, the chevron's angle and the visibility of the
 * lower box are recomputed from that one value, so they always agree.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import app.theme.ThemedContent
import unnamed.ColorTokens

/**
 * A chevron icon that rotates 180 degrees to indicate expanded/collapsed states.
 * 
 * This component provides:
 * - Animated 180-degree rotation
 * - Optional clickable behavior
 * - Customizable size and modifier
 * - Animation timing taken from the theme
 * 
 * @param modifier Modifier for styling
 * @param size Size of the chevron icon
 * @param expanded Whether the content is expanded (rotated by 180 degrees) or collapsed
 * @param onClick Optional click handler - if provided, makes the chevron clickable
 */
@Composable
fun RotatingChevronIcon(
    modifier: Modifier = Modifier,
    size: Dp = AppTheme.dimensions.iconSize,
    expanded: Boolean,
    onClick: (() -> Unit)? = null
) {
    // Each change of expanded starts a new tween toward 0 or 180 from the current angle, so
    // toggling mid-animation reverses from where the arrow is rather than jumping; the duration
    // comes from the theme.
    val rotationAngle by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(
            durationMillis = AppTheme.animations.duration
        ),
        label = "chevron_animation"
    )
    
    // Order matters: rotate turns only the drawing, and clip sits before clickable so the press
    // ripple stays inside the circle rather than filling the square bounds.
    val chevronModifier = modifier
        .size(size)
        .rotate(rotationAngle)
        .clip(CircleShape)
        .let { baseModifier ->
            if (onClick != null) {
                // Without a handler no clickable is added, so taps on the icon fall through to any
                // clickable parent instead of being swallowed.
                baseModifier.clickable { onClick() }
            } else {
                baseModifier
            }
        }
    
    // At 0 degrees the arrow points down (collapsed); at 180 it points up (expanded).
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = null,
        modifier = chevronModifier,
        tint = ColorTokens.iconTint(MaterialTheme.colors)
    )
}

/**
 * Card whose header toggles between expanded and collapsed with a [RotatingChevronIcon].
 */
@Composable
fun RotatingChevronIconPreview() {
    // Plain remember keeps the flag only while this composable stays in the composition; it starts
    // collapsed each time it enters again.
    var expanded by remember { mutableStateOf(false) }
    // Derived on every recomposition, so the header text never lags the flag.
    val title = if (expanded) "Expanded" else "Collapsed"

    ThemedContent {
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.surface, RoundedCornerShape(AppTheme.dimensions.iconSize))
                .fillMaxWidth()
                .padding(top = AppTheme.dimensions.iconSize),
            contentAlignment = Alignment.TopCenter
        ) {
            // Tapping anywhere on the card flips the flag, not just the chevron.
            Card(
                modifier = Modifier
                    .padding(AppTheme.dimensions.iconSize)
                    .clickable { expanded = !expanded },
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colors.background)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme.dimensions.contentPadding),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(text = title, color = MaterialTheme.colors.onSurface)
                    // The chevron's own clickable consumes its tap, so a tap on it toggles once,
                    // not also through the card.
                    RotatingChevronIcon(
                        expanded = expanded,
                        onClick = { expanded = !expanded }
                    )
                }
                // Shown only while the card is expanded
                AnimatedVisibility(
                    visible = expanded,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    // Its height comes only from the padding, and the enclosing AnimatedVisibility
                    // animates it in and out as expanded changes.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(AppTheme.dimensions.contentPadding)
                    )
                }
            }
        }
    }
}
