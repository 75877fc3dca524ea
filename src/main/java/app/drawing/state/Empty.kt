/*
 * Starting state with no categories or drawings; ofCategories leaves it only for a non-empty
 * category list.
 */
package app.drawing.state

internal data object Empty : DrawingState(0, emptyList(), emptyMap()) {

    override val editState: EditState.NotEditing
        get() = EditState.NotEditing

    fun ofCategories(categories: List<ChartDrawingCategory>): DrawingState =
        if (categories.isEmpty()) Empty else ReadyState(categories)
}
