/*
 * Collects drawables for view states and turns them into a StateListDrawable. When no normal
 * drawable is given, the normal state falls back to a transparent ColorDrawable. The setters
 * return the builder so calls can be chained before buildStateList.
 */
package app.campaign

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet

internal class StateDrawableBuilder {
    private var disabledDrawable: Drawable? = null
    private var normalDrawable: Drawable
    private var pressedDrawable: Drawable? = null
    private var selectedDrawable: Drawable? = null

    constructor() {
        this.normalDrawable = ColorDrawable(0)
    }

    fun setPressedDrawable(drawable: Drawable?): StateDrawableBuilder {
        this.pressedDrawable = drawable
        return this
    }

    fun setNormalDrawable(drawable: Drawable): StateDrawableBuilder {
        this.normalDrawable = drawable
        return this
    }

    /**
     * StateListDrawable uses the first entry that matches, so the specific states come before the
     * wild-card normal entry. A negative state value matches when that state is absent.
     */
    fun buildStateList(): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        this.pressedDrawable?.let {
            stateListDrawable.addState(intArrayOf(16842919), it)
        }
        this.disabledDrawable?.let {
            stateListDrawable.addState(intArrayOf(-16842910), it)
        }
        this.selectedDrawable?.let {
            stateListDrawable.addState(intArrayOf(16842913), it)
        }
        stateListDrawable.addState(StateSet.WILD_CARD, this.normalDrawable)
        return stateListDrawable
    }
}
