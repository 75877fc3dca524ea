package ui.spacer

import b3.i_2
import e0.n_2
import e0.t0_2

/**
 * Each variant selects how SpacerView sizes the spacer.
 */
sealed class SpacerType {

    data class ColumnWeight(
        val scope: n_2
    ) : SpacerType()

    data class RowWeight(
        val scope: t0_2
    ) : SpacerType()

    data class Horizontal(
        val size: i_2
    ) : SpacerType()

    data class Vertical(
        val size: i_2
    ) : SpacerType()
}
