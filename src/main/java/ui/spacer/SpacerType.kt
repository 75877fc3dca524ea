package ui.spacer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.unit.Dp

/**
 * Each variant selects how SpacerView sizes the spacer.
 */
sealed class SpacerType {

    data class ColumnWeight(
        val scope: ColumnScope
    ) : SpacerType()

    data class RowWeight(
        val scope: RowScope
    ) : SpacerType()

    data class Horizontal(
        val size: Dp
    ) : SpacerType()

    data class Vertical(
        val size: Dp
    ) : SpacerType()

    /** The same size across and down, whichever way its row or column runs. */
    data class Fixed(
        val size: Dp
    ) : SpacerType()
}
