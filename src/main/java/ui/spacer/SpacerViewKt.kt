package ui.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun spacerView(
    type: SpacerType,
    modifier: Modifier = Modifier
) {
    Spacer(
        modifier = when (type) {
            is SpacerType.Horizontal -> modifier.width(type.size)
            is SpacerType.Vertical -> modifier.height(type.size)
            is SpacerType.Fixed -> modifier.size(type.size)
            // Weighted spacers fill the remaining space of their row or column
            is SpacerType.RowWeight -> with(type.scope) {
                // The weight extension only resolves inside its row or column scope, so each
                // weighted variant carries that scope.
                modifier.weight(weight = 1f)
            }
            is SpacerType.ColumnWeight -> with(type.scope) {
                modifier.weight(weight = 1f)
            }
        }
    )
}

/** The same spacer under the name that screens importing ui.spacer.SpacerView call. */
@Composable
fun SpacerView(
    type: SpacerType,
    modifier: Modifier = Modifier
) = spacerView(type, modifier)
