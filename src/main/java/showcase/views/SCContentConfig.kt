/*
 * Describes one showcase entry: its labels, its validation and platform flags, and the composable
 * content that SCContainerView draws.
 */
package showcase.views

import androidx.compose.runtime.Composable

public data class SCContentConfig(
    public val name: String,
    public val androidName: String,
    public val isValidated: Boolean,
    public val isPlatformUnique: Boolean = false,
    public val content: @Composable () -> Unit
)
