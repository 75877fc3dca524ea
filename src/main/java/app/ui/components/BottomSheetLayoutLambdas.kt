/*
 * Holds composable lambdas as fields of an object for a bottom sheet's content. sheetContent
 * builds a lazy list whose rows come from itemsContent, and each row reuses descriptionContent as
 * its icon. buttonContent supplies the label for a row-scoped button. Because each lambda is
 * stored once in a val, every reference passes the same instance.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite

@OptIn(ExperimentalMaterialApi::class)
object BottomSheetLayoutLambdas {
    val descriptionContent: @Composable () -> Unit = {
        Icon(
            Icons.Default.Favorite,
            "Localized description",
        )
    }

    val itemsContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
        ListItem(
            icon = descriptionContent,
        ) { Text("Item $index") }
    }

    val sheetContent: @Composable ColumnScope.() -> Unit = {
        LazyColumn {
            // Passing 50 yields indices 0 to 49, so the rows read "Item 0" through "Item 49".
            items(50, itemContent = itemsContent)
        }
    }

    val buttonContent: @Composable RowScope.() -> Unit = {
        Text("Click to show sheet")
    }
}
