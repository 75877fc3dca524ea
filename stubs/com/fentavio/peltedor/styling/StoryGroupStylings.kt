// Stand-in for the Peltedor stories SDK (not served by the registry): the styling values of the
// stories strip and the view that shows one story group. No stories service is reachable, so they
// only hold what the app sets.
package com.fentavio.peltedor.styling

import android.content.Context
import android.graphics.Typeface
import android.widget.FrameLayout
import com.fentavio.peltedor.StoryGroup

class StoryGroupIconStyling

class StoryHeaderStyling

data class StoryGroupTextStyling(val isVisible: Boolean = true)

enum class StoryGroupListOrientation { Horizontal, Vertical }

/** The strip's layout: orientation, sections (rows or columns) and paddings in pixels. */
data class StoryGroupListStyling(
    val orientation: StoryGroupListOrientation,
    val sections: Int,
    val paddingTop: Int,
    val paddingBottom: Int,
    val paddingStart: Int,
    val paddingEnd: Int,
)

/** A font the stories refer to by its identifier. */
class MomentsCustomFont(val identifier: String, val font: Typeface)

/** The view of one story group in the strip. */
abstract class StoryGroupView(context: Context) : FrameLayout(context) {
    abstract fun populateView(storyGroup: StoryGroup?)
}

/** Makes the view of each story group. */
fun interface StoryGroupViewFactory {
    fun createView(): StoryGroupView
}
