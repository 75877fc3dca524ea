/*
 * Draws a row of uppercase text tabs whose selection is held by the caller. The row only reads
 * selectedTabIndex and reports clicks through onTabSelected, so the caller must store the new
 * index and pass it back before the indicator and colors move. The preview shows this loop with
 * remembered state.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.ui.style.AppMaterialTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import unselectedTabColor

@Composable
fun TabsView(
    modifier: Modifier = Modifier,
    tabsData: ImmutableList<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    divider: @Composable () -> Unit = {}
) {
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.wrapContentHeight().fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.surface,
        indicator = { tabPositions ->
            TabRowDefaults.run {
                // The indicator is offset to tabPositions[selectedTabIndex], so selectedTabIndex
                // must lie within 0 until tabsData.size or this lookup throws.
                Indicator(
                    Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                    color = MaterialTheme.colors.primary,
                )
            }
        },
        divider = divider,
    ) {
        // Each tab reports its own position in tabsData, so with tabs "A" and "B" a click on "B"
        // calls onTabSelected(1). Labels are shown uppercased, while the list keeps its original
        // text.
        tabsData.forEachIndexed { index, text ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = { onTabSelected(index) },
                text = {
                    Text(
                        text = text.uppercase(),
                        style = MaterialTheme.typography.button
                    )
                },
                selectedContentColor = MaterialTheme.colors.primary,
                unselectedContentColor = MaterialTheme.colors.unselectedTabColor,
            )
        }
    }
}

@Preview
@Composable
fun PreviewTabView() {
    val tabsData = persistentListOf("Tab 1", "Tab 2", "Tab 3")
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    AppMaterialTheme {
        TabsView(
            tabsData = tabsData,
            selectedTabIndex = selectedTabIndex,
            onTabSelected = { selectedTabIndex = it },
        )
    }
}
