/*
 * Holds the mutable styling state for a story group list, where most properties are observable
 * delegates that notify the registered callbacks on assignment. Most setters call reset() on every
 * listener unconditionally, the text styling setter does so only when the value changes, and the
 * progress bar colours call run() instead. Setting storyGroupSize rebuilds storyGroupListStyling,
 * whose own observer then resets the listeners. Custom font entries are merged into a shared map
 * keyed by identifier.
 */
package peltedor

import android.graphics.Color
import android.graphics.Typeface
import util.ScreenMetrics
import com.fentavio.peltedor.StoryGroupAnimation
import com.fentavio.peltedor.StoryGroupSize
import com.fentavio.peltedor.PeltedorLayoutDirection
import com.fentavio.peltedor.external.PeltedorLoadingView
import com.fentavio.peltedor.styling.MomentsCustomFont
import com.fentavio.peltedor.styling.StoryGroupIconStyling
import com.fentavio.peltedor.styling.StoryGroupListOrientation
import com.fentavio.peltedor.styling.StoryGroupListStyling
import com.fentavio.peltedor.styling.StoryGroupTextStyling
import com.fentavio.peltedor.styling.StoryGroupViewFactory
import com.fentavio.peltedor.styling.StoryHeaderStyling
import pricing.PriceInfo
import kotlin.properties.Delegates

class StoryGroupStyling {

    /**
     * Callbacks here receive reset() or run() from the property observers below, which fire on
     * every assignment, including one that sets an equal value, except where a comparison is
     * noted.
     */
    internal val listeners = mutableListOf<Callback>()

    /**
     * Reading either lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storyGroupViewFactory: StoryGroupViewFactory
    lateinit var storyPriceFormatter: PriceInfo

    // Adjusts the list paddings to the chosen group size
    internal var storyGroupSize: StoryGroupSize by Delegates.observable(StoryGroupSize.Large) { _, _, newValue ->
        when (newValue) {
            // Custom and Large give the same paddings (4, 4, 8, 8 dp) while Small widens the last
            // two to 16 dp; orientation and sections are copied from the current list styling, and
            // the assignment triggers that property's observer, so listeners get reset too. The
            // observer does not run for the initial Large value, which is why the default list
            // styling already uses the Large paddings.
            StoryGroupSize.Custom -> {
                storyGroupListStyling = StoryGroupListStyling(
                    orientation = storyGroupListStyling.orientation,
                    sections = storyGroupListStyling.sections,
                    ScreenMetrics.dpToPx(4),
                    ScreenMetrics.dpToPx(4),
                    ScreenMetrics.dpToPx(8),
                    ScreenMetrics.dpToPx(8),
                )
            }
            StoryGroupSize.Large -> {
                storyGroupListStyling = StoryGroupListStyling(
                    orientation = storyGroupListStyling.orientation,
                    sections = storyGroupListStyling.sections,
                    ScreenMetrics.dpToPx(4),
                    ScreenMetrics.dpToPx(4),
                    ScreenMetrics.dpToPx(8),
                    ScreenMetrics.dpToPx(8),
                )
            }
            StoryGroupSize.Small -> {
                storyGroupListStyling = StoryGroupListStyling(
                    orientation = storyGroupListStyling.orientation,
                    sections = storyGroupListStyling.sections,
                    ScreenMetrics.dpToPx(4),
                    ScreenMetrics.dpToPx(4),
                    ScreenMetrics.dpToPx(16),
                    ScreenMetrics.dpToPx(16),
                )
            }
            else -> { /* ignore */ }
        }
    }

    /**
     * Any new animation resets every listener so views rebuild with it.
     */
    internal var storyGroupAnimation: StoryGroupAnimation by Delegates.observable(
        StoryGroupAnimation.BorderRotation
    ) { _, _, _ ->
        listeners.forEach {
            it.reset()
        }
    }

    /**
     * Arrays are compared by reference here, so assigning a new array with the same colours still
     * resets all listeners.
     */
    internal var storyGroupIconBorderColorSeen: Array<Int> by Delegates.observable(
        emptyArray()
    ) { _, _, _ ->
        listeners.forEach {
            it.reset()
            }
    }
    internal var storyGroupIconBorderColorNotSeen: Array<Int> by Delegates.observable(
        emptyArray()
    ) { _, _, _ ->
        listeners.forEach {
            it.reset()
        }
    }
    internal var storyGroupIconBackgroundColor: Int by Delegates.observable(Color.TRANSPARENT) { _, _, _ ->
        listeners.forEach {
            it.reset()
        }
    }

    internal var storyItemIconBorderColor: Array<Int> by Delegates.observable(emptyArray()) { _, _, _ ->
        listeners.forEach {
            it.reset()
        }
    }

    internal var storyItemTextColor: Int by Delegates.observable(0) { _, _, _ ->
        listeners.forEach {
            it.reset()
        }
    }

    internal var storyGroupPinIconColor: Int by Delegates.observable(Color.TRANSPARENT) { _, _, _ ->
        listeners.forEach {
            it.reset()
        }
    }

    internal var storyGroupIVodIconColor: Int by Delegates.observable(Color.TRANSPARENT) { _, _, _ ->
        listeners.forEach {
            it.reset()
        }
    }

    /**
     * contentEquals compares elements, since == on arrays checks identity; listeners are told to
     * run() only when the colours actually differ, e.g. assigning a fresh array with the same two
     * colours does nothing.
     */
    internal var peltedorItemProgressBarColor: Array<Int> by Delegates.observable(emptyArray()) { _, oldValue, newValue ->
        if (!newValue.contentEquals(oldValue)) {
            listeners.forEach {
                it.run()
            }
        }
    }

    internal var storyItemTextTypeface: Typeface by Delegates.observable(Typeface.DEFAULT_BOLD) { _, _, _ ->
        listeners.forEach {
            it.reset()
        }
    }

    /**
     * Plain property with no observer, so changing it notifies no listener.
     */
    internal var typeface: Typeface = Typeface.DEFAULT

    /**
     * Not observed; assigning a new icon styling does not reset listeners.
     */
    var storyGroupIconStyling: StoryGroupIconStyling = StoryGroupIconStyling()

    internal var storyGroupTextStyling: StoryGroupTextStyling by Delegates.observable(
        StoryGroupTextStyling()
    ) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            listeners.forEach {
                it.reset()
            }
        }
    }

    internal var storyGroupIconImageThematicLabel: String? by Delegates.observable(null) { _, _, _ ->
        listeners.forEach {
            it.reset()
        }
    }

    var storyHeaderStyling: StoryHeaderStyling = StoryHeaderStyling()

    /**
     * Default is horizontal with one section and 4, 4, 8, 8 dp paddings, matching what the Large
     * size sets.
     */
    internal var storyGroupListStyling: StoryGroupListStyling by Delegates.observable(
        StoryGroupListStyling(
            orientation = StoryGroupListOrientation.Horizontal,
            sections = 1,
            ScreenMetrics.dpToPx(4),
            ScreenMetrics.dpToPx(4),
            ScreenMetrics.dpToPx(8),
            ScreenMetrics.dpToPx(8)
        )
    ) { _, _, _ ->
        listeners.forEach {
            it.reset()
        }
    }

    internal var peltedorLayoutDirection: PeltedorLayoutDirection by Delegates.observable(
        initialValue = PeltedorLayoutDirection.LTR
    ) { _, _, _ ->
        listeners.forEach {
            it.reset()
        }
    }

    /**
     * Filled by the customMomentsFonts observer and never cleared by it.
     */
    internal var customFonts: MutableMap<String, Typeface> = mutableMapOf()

    /**
     * Each font is stored under its identifier, so a later entry with a duplicate identifier
     * overwrites an earlier one; assigning null or an empty list leaves existing entries in place.
     */
    internal var customMomentsFonts: List<MomentsCustomFont>? by Delegates.observable(null) { _, _, newValue ->
        newValue?.forEach {
            customFonts[it.identifier] = it.font
        }
    }

    internal var ready = true

    internal var loadingView: PeltedorLoadingView? = null
}
