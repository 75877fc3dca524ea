package unnamed

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** Outline of images and cards: the content color at Material's divider emphasis. */
val Colors.strokeColor: Color
    get() = onSurface.copy(alpha = 0.12f)

/** Background of notification containers: a faint tint of the content color on the surface. */
val Colors.containerColor: Color
    get() = onSurface.copy(alpha = 0.05f)

/** Hint and helper text: the content color at Material's medium emphasis. */
val Colors.hintText: Color
    get() = onSurface.copy(alpha = 0.6f)

/** Primary text on the surface. */
val Colors.textPrimary: Color
    get() = onSurface

/** Background of chips: a faint tint of the content color. */
fun Colors.chipBackgroundColor(): Color = onSurface.copy(alpha = 0.08f)

/** Text of chips. */
fun Colors.chipTextColor(): Color = onSurface

/** Secondary text on the surface: the content color at Material's medium emphasis. */
val Colors.textSecondary: Color
    get() = onSurface.copy(alpha = 0.6f)

/** Disabled controls' content: the content color at Material's disabled emphasis. */
val Colors.disabledContent: Color
    get() = onSurface.copy(alpha = 0.38f)

/** Disabled controls' container and outline. */
val Colors.disabledContainer: Color
    get() = onSurface.copy(alpha = 0.12f)

/** Container of secondary buttons: a light tint of the primary color. */
val Colors.secondaryContainer: Color
    get() = primary.copy(alpha = 0.12f)

/** Icons on the surface. */
/** Body text on the surface. */
val Colors.text: Color
    get() = onSurface

/** Icons of a control that can be used, and of one that can't. */
val Colors.iconEnabled: Color
    get() = onSurface

val Colors.iconDisabled: Color
    get() = onSurface.copy(alpha = 0.38f)

val Colors.iconTint: Color
    get() = ColorTokens.iconTint(this)

/** Background of controls laid over photos: translucent black, so they show on any picture. */
val Colors.overlayBackground: Color
    get() = Color.Black.copy(alpha = 0.5f)

/** Dividers and hairline borders: the content color at Material's divider emphasis. */
val Colors.dividerColor: Color
    get() = onSurface.copy(alpha = 0.12f)

/** Campaign and offer states: waiting (amber), running or passed (green), over (grey), open (blue). */
val Colors.statusPending: Color
    get() = Color(0xFFF9A825)

val Colors.statusActive: Color
    get() = Color(0xFF2E7D32)

val Colors.statusArchived: Color
    get() = Color(0xFF9E9E9E)

val Colors.statusAvailable: Color
    get() = Color(0xFF1E88E5)

val Colors.statusWaitingForRefund: Color
    get() = statusPending

val Colors.statusExpired: Color
    get() = statusArchived

val Colors.levelPassed: Color
    get() = statusActive

/** The two ends of the level progress gradient. */
val Colors.gradientStart: Color
    get() = primary

val Colors.gradientEnd: Color
    get() = secondary

/** Icons of a top bar and the trailing icon of a row. */
val Colors.topBarIconTint: Color
    get() = onSurface

val Colors.trailingIconTint: Color
    get() = onSurface.copy(alpha = 0.6f)

/** Marks that draw the eye, such as an unread dot. */
val Colors.accentColor: Color
    get() = secondary

/** The same text colours for Material 3 content. */
val androidx.compose.material3.ColorScheme.textPrimary: Color
    get() = onSurface

val androidx.compose.material3.ColorScheme.textSecondary: Color
    get() = onSurfaceVariant

/** Background of cards laid on the screen: the surface colour. */
val Colors.cardBackground: Color
    get() = surface

/** Icons of numbered instruction steps: the third accent, after primary and secondary. */
val Colors.tertiary: Color
    get() = secondaryVariant

/** The unfilled part of a progress ring: the content color at Material's divider emphasis. */
val Colors.progressTrackColor: Color
    get() = onSurface.copy(alpha = 0.12f)
