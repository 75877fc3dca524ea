/*
 * Draws a checklist screen from the view model's checklist flow: a progress bar above a scrolling
 * list of task rows. The flow is collected as Compose state, so each new checklist value
 * recomposes both the bar and the rows. A row reacts to taps only while its task is enabled, not
 * completed and has a type, and a tap hands that type to onStepClick. The checkbox in each row
 * only displays the done state.
 */
package checklist2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.ui.components.CheckboxView
import app.ui.components.linearProgressIndicatorView

/**
 * The checklist: how far the user is, then each task with its done mark. A task that is enabled and
 * not done yet opens its screen through onStepClick with the task's type.
 */
@Composable
fun ChecklistContent(viewModel: ChecklistViewModel, onStepClick: (String) -> Unit) {
    // Until the flow holds a checklist the value is null, so the bar shows 0 and the list has no
    // rows.
    val checklist by viewModel.checklistFlow.collectAsState()
    val items = checklist?.items.orEmpty()
    Column(modifier = Modifier.fillMaxSize().padding(AppTheme.dimensions.screenPadding)) {
        linearProgressIndicatorView(
            modifier = Modifier.fillMaxWidth().height(AppTheme.dimensions.indicatorHeight),
            progress = checklist?.getPercentage() ?: 0f,
        )
        LazyColumn(modifier = Modifier.padding(top = AppTheme.dimensions.spacingMedium)) {
            items(items) { item ->
                val type = item.type
                // Example: a task that is enabled and not completed but has a null type gives
                // false and stays inert, and a completed task is never opened again from here.
                val open = item.isEnabled && !item.isCompleted && type != null
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = open) { type?.let(onStepClick) }
                        .padding(vertical = AppTheme.dimensions.itemVerticalPadding),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Disabled and given a no-op callback, so the box only mirrors isCompleted and
                    // the user cannot toggle it.
                    CheckboxView(checked = item.isCompleted, onCheckedChange = {}, enabled = false)
                    // Disabled tasks stay listed but use the theme's onSurface colour at 38%
                    // opacity, so they read as greyed out.
                    Text(
                        text = item.name.orEmpty(),
                        modifier = Modifier.padding(start = AppTheme.dimensions.spacing),
                        style = MaterialTheme.typography.body1,
                        color = if (item.isEnabled) MaterialTheme.colors.onSurface else MaterialTheme.colors.onSurface.copy(alpha = 0.38f),
                    )
                }
            }
        }
    }
}
