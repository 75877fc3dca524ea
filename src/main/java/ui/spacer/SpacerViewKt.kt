package ui.spacer

import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.v
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import e0.a

@Composable
fun SpacerView(
    modifier: Modifier = Modifier,
    type: SpacerType
) {
    a(
        modifier = when (type) {
            is SpacerType.Horizontal -> modifier.v(type.size)
            is SpacerType.Vertical -> modifier.i(type.size)
            // Weighted spacers fill the remaining space of their row or column
            is SpacerType.RowWeight -> with(type.scope) {
                // The weight extension only resolves inside its row or column scope, so each
                // weighted variant carries that scope.
                modifier.a(weight = 1f)
            }
            is SpacerType.ColumnWeight -> with(type.scope) {
                modifier.a(weight = 1f)
            }
            else -> modifier
        }
    )
}
