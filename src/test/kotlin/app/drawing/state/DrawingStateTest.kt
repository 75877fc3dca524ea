/*
 * Tests the chart drawing states, built from one JSON category whose parsing keeps only
 * well-formed tools and settings. ReadyState selects a tool and finishes it as Drawn, where a
 * setting can be updated and the drawing removed to get back an equal ready state. A focused
 * Drawing opens a PendingEdit whose changes reach the state only on commit. Restore rebuilds a
 * drawing only when the category holds a tool of its type.
 */
package app.drawing.state

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawingStateTest {
    /**
     * Of the two tools, only trend_line survives parsing, which the tests rely on through
     * tools.single().
     */
    private val category = ChartDrawingCategory.parse(
        JSONObject(
            """{"type":"lines","title":"Lines","tools":[
              {"type":"trend_line","title":"Trend","settings":[
                {"type":"color","key":"color","title":"Color","default":"#0C34F0"},
                {"type":"checkbox","key":"visible","title":"Visible","default":true},
                {"type":"number","key":"width","title":"Width","default":1},
                {"type":"unknown","key":"x","title":"X","default":"y"}]},
              {"type":"ray","settings":[]}]}"""
        )
    )!!

    @Test
    fun categoryParseDropsBrokenToolsAndSettings() {
        val tool = category.tools.single()
        assertEquals(DrawingToolType("trend_line"), tool.type)
        // The number setting lacks min and max, and the unknown type has no parser.
        assertEquals(listOf("color", "visible"), tool.settings.map { it.key })
        assertNull(ChartDrawingCategory.parse(JSONObject("""{"type":"lines","tools":[]}""")))
    }

    @Test
    fun drawingLifecycleFromReadyToFinishedAndBack() {
        val ready = ReadyState(listOf(category))
        val drawn = ready.selectTool(category.tools.single()).finishTool("t1")
        assertEquals(1, drawn.existingDrawingsCount)
        assertEquals("#0C34F0", drawn.getSettingValue("t1", "color"))

        val recoloured = drawn.updateSetting("t1", "color" to "#FFFFFF") as Drawn
        assertEquals("#FFFFFF", recoloured.getSettingValue("t1", "color"))
        // Removing the only drawing gives back a state equal to the starting ReadyState.
        assertEquals(ready, recoloured.removeTool("t1"))
    }

    @Test
    fun editorCommitsOnlyPendingChanges() {
        val focused = ReadyState(listOf(category)).selectTool(category.tools.single()).finishTool("t1")
            .focusTool("t1", true) as Drawing
        val edit = (focused.openEditor() as PendingEdit).updateSetting("visible" to false)
        assertTrue(edit.hasChanges())
        // Before commit the snapshot still reports the default true, so updating the edit leaves
        // the drawn state untouched.
        assertEquals(true, edit.toSnapshot().getSettingValue("t1", "visible"))

        val committed = edit.commit()
        assertEquals(false, committed.getSettingValue("t1", "visible"))
        assertEquals("t1", committed.focusedElement)
    }

    @Test
    fun restoreNeedsAToolOfTheRestoredType() {
        val restored = ReadyState(listOf(category)).restore(
            RestoredDrawing("p", "r1", DrawingToolType("trend_line"), mapOf("color" to "#111111", "visible" to true))
        )
        assertEquals("#111111", (restored as Drawn).getSettingValue("r1", "color"))
        val unknown = runCatching {
            restored.restore(RestoredDrawing("p", "r2", DrawingToolType("ray"), emptyMap()))
        }
        // ray was dropped during parsing, so no tool matches its type and restore throws
        // IllegalArgumentException.
        assertTrue(unknown.exceptionOrNull() is IllegalArgumentException)
    }
}
