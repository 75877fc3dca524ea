/*
 * Shows the chart drawings that are currently active as a list, with edit, visibility and delete
 * actions on each row. The public screen keeps no state of its own. It takes an immutable list and
 * a set of callbacks, and each action only forwards the row's toolId, or a visibility change, to
 * the caller. A row's displayed state changes only when the caller supplies a new list. An empty
 * list shows a message in place of the rows. collectActiveDrawings builds a list of line, shape
 * and text tools with sequential ids.
 */
package app.chart.drawings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.drawing.state.ActiveDrawingTool
import app.drawing.state.ChartDrawingTool
import app.drawing.state.ChartToolSettingChange
import app.theme.AppTheme
import app.theme.divider
import app.theme.iconPrimary
import app.theme.textPrimary
import app.chart.settings.ColorButton
import app.chart.settings.SettingsDeleteButton
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import app.ui.components.TopAppBarView
import app.chart.settings.VisibleCheckboxButton
import app.util2.parseColorHex
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import uikit.utils.clickableNoRipple

/**
 * The modifier goes to the list or the empty-state box inside the Scaffold, not to the Scaffold
 * itself. The back arrow in the top bar calls onDismiss.
 */
@Composable
fun ActiveChartDrawingsScreen(
    modifier: Modifier = Modifier,
    activeDrawings: ImmutableList<ActiveDrawingTool>,
    onEditDrawing: (String) -> Unit,
    onDeleteDrawing: (String) -> Unit,
    onSettingChanged: (ChartToolSettingChange) -> Unit,
    onDismiss: () -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBarView(
                title = { Text(text = stringResource(R.string.active_drawings)) },
                showBack = true,
                onBack = onDismiss
            )
        },
        backgroundColor = MaterialTheme.colors.background
    ) { paddingValues ->
        if (activeDrawings.size > 0) {
            // Both branches apply the same padding, fill and surface background, so the empty
            // state takes up the same area as the list would.
            LazyColumn(
                modifier = modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(MaterialTheme.colors.surface)
            ) {
                itemsIndexed(
                    activeDrawings,
                    key = { _, item -> item.toolId }
                ) { index, drawing ->
                    ActiveObject(
                        toolId = drawing.toolId,
                        color = parseColorHex(
                            drawing.color ?: "#000000"
                        ),
                        tool = drawing.tool,
                        visible = drawing.isVisible,
                        onEditDrawing = onEditDrawing,
                        onDeleteDrawing = onDeleteDrawing,
                        onSettingChanged = onSettingChanged
                    )
                    // Dividers go only between rows. With three drawings, indices 0 and 1 get a
                    // divider below them, and index 2, the lastIndex, does not.
                    if (index < activeDrawings.lastIndex) {
                        Divider(
                            color = MaterialTheme.colors.divider,
                            thickness = 1.dp
                        )
                    }
                }
            }
        } else {
            Box(
                modifier = modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(MaterialTheme.colors.surface)
            )
            {
                Text(
                    text = stringResource(R.string.no_active_drawings),
                    modifier = Modifier.padding(40.dp),
                    color = MaterialTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle1
                )
            }
        }
    }
}

/**
 * Builds one row of fixed height. LeftRow takes all the width the action buttons leave free, which
 * pushes the actions to the trailing edge.
 */
@Composable
private fun ActiveObject(
    modifier: Modifier = Modifier,
    toolId: String,
    color: Color,
    tool: ChartDrawingTool,
    visible: Boolean,
    onEditDrawing: (String) -> Unit,
    onDeleteDrawing: (String) -> Unit,
    onSettingChanged: (ChartToolSettingChange) -> Unit
) {
    Row(
        modifier = modifier
            .background(MaterialTheme.colors.background)
            .padding(horizontal = AppTheme.dimensions.small)
            .height(ActiveChartDrawingsDimens.rowHeight)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LeftRow(
            tool,
            color
        )
        RightRow(
            toolId,
            tool,
            visible,
            onEditDrawing,
            onDeleteDrawing,
            onSettingChanged
        )
    }
}

/**
 * This is a RowScope extension so that it can call weight(1f). Without the weight, the title would
 * not push RightRow to the end of the row.
 */
@Composable
private fun RowScope.LeftRow(
    tool: ChartDrawingTool,
    color: Color
) {
    Row(
        modifier = Modifier.weight(1f)
    )
    {
        DrawingToolIcon(
            modifier = Modifier.size(AppTheme.dimensions.iconSize),
            drawingTool = tool,
            contentDescription = "Icon ${tool.title}",
            tint = MaterialTheme.colors.textPrimary
        )
        SpacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacing))
        // selected is always true here, so the swatch is drawn the same way for every drawing and
        // only shows its color.
        ColorButton(
            color = color,
            selected = true
        )
        SpacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacing))
        Text(
            text = tool.title,
            color = MaterialTheme.colors.textPrimary
        )

    }
}

/**
 * Not a RowScope extension and has no weight, so it takes only the width its three fixed-size
 * actions and their spacing need.
 */
@Composable
private fun RightRow(
    toolId: String,
    tool: ChartDrawingTool,
    visible: Boolean,
    onEditDrawing: (String) -> Unit,
    onDeleteDrawing: (String) -> Unit,
    onSettingChanged: (ChartToolSettingChange) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The edit icon reuses the tool title as its content description. A tap reports only the
        // toolId, and any navigation is left to the caller.
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = tool.title,
            modifier = Modifier
                .size(ActiveChartDrawingsDimens.actionSize)
                .clickableNoRipple { onEditDrawing(toolId) },
            tint = MaterialTheme.colors.iconPrimary
        )
        // Toggling sends a ChartToolSettingChange with the setting name "visible" and the new
        // Boolean. The checkbox shows the visible value from the caller, so it flips only after
        // the caller updates the list.
        VisibleCheckboxButton(
            Modifier.size(ActiveChartDrawingsDimens.actionSize),
            visible,
            { newVisible ->
                onSettingChanged(
                    ChartToolSettingChange(
                        toolId,
                        "visible",
                        newVisible
                    )
                )
            },
            MaterialTheme.colors.iconPrimary
        )
        // The delete action is attached through the modifier with clickableNoRipple and passes
        // only the toolId to onDeleteDrawing.
        SettingsDeleteButton(
            Modifier
                .size(ActiveChartDrawingsDimens.actionSize)
                .clickableNoRipple { onDeleteDrawing(toolId) },
            MaterialTheme.colors.iconPrimary,
            tool.title
        )
    }
}

/**
 * Builds the list in a fixed order: line tools, then shape tools, then text tools. Each id is the
 * list size read just before that tool is added, so ids keep counting across the three groups. For
 * example, 2 line tools, 1 shape and 1 text tool get "0" and "1", then "2", then "3". This keeps
 * the ids unique, as the screen's list keys require.
 */
internal fun collectActiveDrawings(): ImmutableList<ActiveDrawingTool> {
    val collected = mutableListOf<ActiveDrawingTool>()
    lineTools().forEach { tool ->
        collected += ActiveDrawingTool.Factory.create(
            id = collected.size.toString(),
            chartDrawingTool = tool
        )
    }
    shapeTools().forEach { tool ->
        collected += ActiveDrawingTool.Factory.create(
            id = collected.size.toString(),
            chartDrawingTool = tool
        )
    }
    textTools().forEach { tool ->
        collected += ActiveDrawingTool.Factory.create(
            id = collected.size.toString(),
            chartDrawingTool = tool
        )
    }
    // Converted to an ImmutableList to match the screen's activeDrawings parameter type.
    return collected.toImmutableList()
}
