/*
 * A FrameLayout that holds one StoryGroupView made by the styling's factory and refreshes it
 * whenever a group item is assigned. Construction creates and adds the view, and each later
 * assignment to peltedorGroupItem runs afterChange, which converts the item and passes it to
 * populateView.
 */
package galnetec

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.styling.StoryGroupView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import peltedor.StoryGroupStyling

@SuppressLint("ViewConstructor")
internal class StoryGroupContainer(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    val peltedorTheme: StoryGroupStyling
) : FrameLayout(context, attrs, defStyleAttr) {

    internal var storyGroupView: StoryGroupView? = null
    var peltedorGroupItem: PeltedorGroupItem? by GroupItemObserver(this)

    private class GroupItemObserver(private val container: StoryGroupContainer) :
        ObservableProperty<PeltedorGroupItem?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: PeltedorGroupItem?,
            newValue: PeltedorGroupItem?
        ) {
            // afterChange runs after the new value is stored, so reading the property equals
            // newValue. It also runs on an unchanged value or null, and does nothing while
            // storyGroupView is null.
            container.storyGroupView?.populateView(container.peltedorGroupItem?.toStoryGroup())
        }
    }

    init {
        storyGroupView = peltedorTheme.storyGroupViewFactory.createView()
        addView(storyGroupView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
