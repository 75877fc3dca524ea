/*
 * Wraps one RadioFrameLayout that shows a smile option. The layout's first child is an icon drawn
 * at half opacity while unchecked, and its second child is an error icon tinted with the theme's
 * secondary error colour and hidden at start. Each checked-state change updates the icon's
 * opacity, and an uncheck also runs the group listener.
 */
package app.campaign

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import io.serebryakovas.widget.exradiolayout.CompoundFrameLayout
import io.serebryakovas.widget.exradiolayout.RadioFrameLayout
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Smile
import androidx.core.widget.ImageViewCompat

class SmileRadioItem(
        layout: RadioFrameLayout,
        smile: Smile,
        design: YoHeTheme,
        onGroupChangeListener: Action2
) {

    private val groupChangeListener: Action2 = onGroupChangeListener

    val smile: Smile = smile

    val layout: RadioFrameLayout = layout
    /**
     * The casts fail unless the layout's first two children are AppCompatImageView, in that order.
     */
    private val dimmableIcon: AppCompatImageView = layout.getChildAt(0) as AppCompatImageView
    private val errorIcon: AppCompatImageView = layout.getChildAt(1) as AppCompatImageView

    init {
        layout.setOnCheckedChangeListener(object : CompoundFrameLayout.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundFrameLayout: CompoundFrameLayout, isChecked: Boolean) {
                updateAlpha(isChecked)
                // The group listener runs only when an item is unchecked, not when it is checked.
                if (!isChecked) {
                    groupChangeListener.run()
                }
            }
        })

        val iconsColor = ColorStateList.valueOf(design.errorColorSecondary.intValue)
        ImageViewCompat.setImageTintList(errorIcon, iconsColor)

        hideError()
    }

    fun updateAlpha(isChecked: Boolean) {
        // A checked item is drawn at full opacity and an unchecked one at half.
        dimmableIcon.setAlpha(if (isChecked) 1f else 0.5f)
    }

    fun isSelectable(): Boolean {
        return layout.isChecked
    }

    fun hideError() {
        errorIcon.setVisibility(View.GONE)
    }

    fun setErrorVisible(visible: Boolean) {
        if (visible) {
            errorIcon.setVisibility(View.VISIBLE)
        } else {
            hideError()
        }
    }

    val smileValue: String
        get() = smile.value.toString()
}
