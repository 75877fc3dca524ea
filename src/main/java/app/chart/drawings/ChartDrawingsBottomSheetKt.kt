/*
 * Renders a bottom sheet of chart drawing tools with Jetpack Compose. ChartDrawingsBottomSheet
 * builds a lazy list with a sticky header, which shows the count of existing drawings and opens
 * them on tap, followed by one Category for each entry in the drawing state's categories. Each
 * Category splits its tools into rows of three through CategoryRow, which pads short rows with
 * weighted EmptyTool boxes so every cell keeps a third of the row width. A tap on a tool cell
 * passes that tool straight to the onToolClick callback handed down from the sheet, while
 * lineTools, shapeTools and textTools build fixed tool lists with default settings.
 */
package app.chart.drawings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.drawing.state.ChartDrawingCategory
import app.drawing.state.ChartDrawingTool
import app.drawing.state.DrawingState
import app.drawing.state.ToolType
import app.drawing.state.ChartToolSetting
import app.drawing.state.EmptyDrawing
import app.resources.R
import app.theme.AppTheme
import app.theme.iconPrimary
import app.theme.sheetBackground
import app.theme.surfaceSecondary
import app.theme.textPrimary
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ui.spacer.SpacerType
import ui.spacer.spacerView
import uikit.utils.clickableNoRipple

@Composable
private fun Category(category: ChartDrawingCategory, onToolClick: (ChartDrawingTool) -> Unit) {
    // remember has no keys, so the list and the counts derived from it below are computed only on
    // this item's first composition; later compositions of the same item reuse them.
    val categoryTools: ImmutableList<ChartDrawingTool> = remember { category.tools.toImmutableList() }
    val categoryTitle: String = category.title
    // Worked numbers: 7 tools give toolsRows = 2 and toolsExtra = 1, so there are two full rows
    // and one row holding a single tool; 6 tools give 2 full rows and no extra row.
    val toolsCount: Int by remember { mutableIntStateOf(categoryTools.size) }
    val toolsRows: Int by remember { mutableIntStateOf(toolsCount / 3) }
    val toolsExtra: Int by remember { mutableIntStateOf(toolsCount % 3) }

    Column {
    Text(
        text = categoryTitle,
        color = MaterialTheme.colors.textPrimary,
        style = MaterialTheme.typography.subtitle2,
    )
    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall))

    // Tools are laid out three per row; the remaining tools go into a last, partially filled row.
    for (row in 0 until toolsRows) {

        CategoryRow(
            tools = categoryTools,
            startIndex = row * 3,
            offset = 3,
            onToolClick = onToolClick
        )

        // Adds a gap after every full row except the last one when no partial row follows, so the
        // category never ends with a trailing gap; with 6 tools only row 0 gets a gap, with 7
        // tools rows 0 and 1 do.
        if (toolsExtra != 0 || row != toolsRows - 1) {
            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingTiny))
        }
    }

    if (toolsExtra != 0) {
        // The partial row starts right after the full rows; for 7 tools it starts at index 7 - 1 =
        // 6 and holds one tool.
        CategoryRow(
            tools = categoryTools,
            startIndex = toolsCount - toolsExtra,
            offset = toolsExtra,
            onToolClick = onToolClick
        )
    }
    }

}

/**
 * Draws tools from startIndex up to but not including startIndex + offset, so offset is a count
 * rather than an end index; it must be 1 to 3, and startIndex + offset must not pass tools.size or
 * indexing throws.
 */
@Composable
private fun CategoryRow(
    tools: ImmutableList<ChartDrawingTool>,
    startIndex: Int,
    offset: Int,
    onToolClick: (ChartDrawingTool) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingTiny),
    ) {
        for (toolIndex in startIndex until startIndex + offset) {
            Tool(tools[toolIndex], onToolClick)
        }

        // Fills the rest of an incomplete row so the tools keep their width.
        if (offset != 3) {
            // For offset 1 this adds two empty cells and for offset 2 one, so each row always
            // holds three weighted cells.
            for (i in offset until 3) {
                EmptyTool()
            }
        }
    }
}

/**
 * Takes the same weight as a Tool but has no content or height, so it only reserves width in its
 * row.
 */
@Composable
private fun RowScope.EmptyTool() {
    Box(
        modifier = Modifier.weight(1f)
    ) {

    }
}

/**
 * weight(1f) gives each of the three cells an equal share of the row after the tiny spacing, and
 * the fixed 80 dp height keeps every row the same height; the whole cell is the tap target.
 */
@Composable
private fun RowScope.Tool(tool: ChartDrawingTool, onToolClick: (ChartDrawingTool) -> Unit) {
    val background = MaterialTheme.colors.surfaceSecondary
    val title = tool.title

    Box(
        modifier = Modifier
            .background(background, RoundedCornerShape(AppTheme.dimensions.spacingNormal))
            .height(80.dp)
            .weight(1f)
            .clickableNoRipple { onToolClick(tool) },
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingSmall)
        ) {
            // The title serves both as the visible label and as the icon's content description, so
            // the label and the accessibility text stay the same.
            DrawingToolIcon(
                modifier = Modifier
                    .padding(bottom = AppTheme.dimensions.spacingTiny)
                    .size(ChartDrawingsDimens.toolIconSize)
                    .align(Alignment.TopCenter),
                drawingTool = tool,
                tint = MaterialTheme.colors.textPrimary,
                contentDescription = title
            )

            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(top = ChartDrawingsDimens.toolTitleTopPadding),
                color = MaterialTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
        }

    }
}

/**
 * Draws nothing at all when the state is EmptyDrawing, because the function returns before any
 * layout is emitted.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChartDrawingsBottomSheet(
    modifier: Modifier = Modifier,
    drawingsState: DrawingState,
    onToolClick: (ChartDrawingTool) -> Unit,
    onActiveDrawingsClick: () -> Unit
) {
    if (drawingsState is EmptyDrawing) return

    // Remembered so the scroll position survives recomposition of the sheet.
    val listState = rememberLazyListState()

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.sheetBackground),
    ) {

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(AppTheme.dimensions.spacingLarge),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingLarge),
            horizontalAlignment = Alignment.Start,
        ) {
            // stickyHeader needs the ExperimentalFoundationApi opt-in above; it keeps the header
            // pinned at the top while the categories scroll beneath it.
            stickyHeader {
                Header(drawingsState.existingDrawingsCount, onActiveDrawingsClick)
            }

            if (drawingsState == EmptyDrawing) {
                item { Row { EmptyTool() } }

            } else {
                val categories = drawingsState.categories
                // Each key is the index plus the category's hash code, for example index 2 with
                // hash 100 gives key 102; LazyColumn requires keys to be unique within the list,
                // and the sum wraps around on Int overflow.
                items(
                    count = categories.size,
                    key = { index -> index + categories[index].hashCode() },
                    itemContent = { index -> Category(categories[index], onToolClick) }
                )
            }

        }
    }
}

/**
 * Shows the sheet title above a rounded, clickable bar; a tap anywhere in the bar calls
 * onActiveDrawingsClick.
 */
@Composable
private fun Header(existingDrawingsCount: Int, onActiveDrawingsClick: () -> Unit) {
    Column {
    Text(
        text = stringResource(R.string.chart_drawings_title),
        modifier = Modifier.padding(bottom = AppTheme.dimensions.spacingNormal),
        color = MaterialTheme.colors.textPrimary,
        style = MaterialTheme.typography.h6,
    )

    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.surfaceSecondary, RoundedCornerShape(AppTheme.dimensions.spacingNormal))
            .height(ChartDrawingsDimens.headerHeight)
            .fillMaxWidth()
            .clickableNoRipple(onActiveDrawingsClick),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.spacingSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_active_drawings),
                contentDescription = "Active objects",
                modifier = Modifier.size(AppTheme.dimensions.spacingMedium),
                tint = MaterialTheme.colors.iconPrimary,
            )

            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingTiny))

            Text(
                text = stringResource(R.string.chart_drawings_active_objects),
                color = MaterialTheme.colors.textPrimary,
                style = MaterialTheme.typography.body1,
            )

            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingXSmall))

            // weight(1f) lets the count take all the space left in the row, and TextAlign.End
            // pushes the number against the arrow icon at the far end.
            Text(
                text = "$existingDrawingsCount",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.textPrimary,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.body1,
            )

            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingTiny))

            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "Open",
                modifier = Modifier.size(AppTheme.dimensions.spacingLarge),
                tint = MaterialTheme.colors.iconPrimary,
            )
        }
    }
    }
}

/**
 * Each call builds a new list in which every tool gets its own defaultSettings() call; the
 * ToolType string identifies the tool, and the last argument is the title that Tool shows as label
 * and icon description.
 */
fun lineTools(): List<ChartDrawingTool> = listOf(
    ChartDrawingTool(ToolType("trend_line"), ChartToolSetting.defaultSettings(), "Trend Line"),
    ChartDrawingTool(ToolType("arrow_line"), ChartToolSetting.defaultSettings(), "Arrow Line"),
    ChartDrawingTool(ToolType("extended_ray"), ChartToolSetting.defaultSettings(), "Extended Ray"),
    ChartDrawingTool(ToolType("extended_line"), ChartToolSetting.defaultSettings(), "Extended Line"),
    ChartDrawingTool(ToolType("horizontal_line"), ChartToolSetting.defaultSettings(), "Horizontal Line"),
    ChartDrawingTool(ToolType("horizontal_ray"), ChartToolSetting.defaultSettings(), "Horizontal Ray"),
)

/**
 * With two tools this category lays out as one partial row, padded by a single EmptyTool.
 */
fun shapeTools(): List<ChartDrawingTool> = listOf(
    ChartDrawingTool(ToolType("rectangle"), ChartToolSetting.defaultSettings(), "Rectangle"),
    ChartDrawingTool(ToolType("ellipse"), ChartToolSetting.defaultSettings(), "Ellipse"),
)

/**
 * A single tool lays out as one partial row padded by two EmptyTool cells, so it still takes only
 * a third of the width.
 */
fun textTools(): List<ChartDrawingTool> = listOf(
    ChartDrawingTool(ToolType("text"), ChartToolSetting.defaultSettings(), "Text"),
)
