package app.campaign

import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Option
import io.serebryakovas.widget.exradiolayout.RadioFrameLayout

/**
 * One choice of a radio field: shows the option's text in the theme's font, in the main colour
 * while checked, and tells the group when it is unchecked. Its value is the option's id.
 */
class RadioOption(
    val layout: RadioFrameLayout,
    private val option: Option,
    private val design: YoHeTheme,
    private val groupChangeListener: Action2
) {
    private val text: AppCompatTextView = layout.getChildAt(0) as AppCompatTextView

    init {
        text.text = option.value
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontP1.size.pxValue)
        text.typeface = design.fontP1.wrap(text.typeface)
        showChecked(false)
        layout.setOnCheckedChangeListener { _, isChecked ->
            showChecked(isChecked)
            if (!isChecked) {
                groupChangeListener.run()
            }
        }
    }

    private fun showChecked(checked: Boolean) {
        text.setTextColor(if (checked) design.mainColor.intValue else design.text01Color.intValue)
    }

    fun setSelectedValue(value: String) {
        if (option.id == value) {
            layout.isChecked = true
        }
    }

    fun setChecked(checked: Boolean) {
        layout.isChecked = checked
    }

    fun isChecked(): Boolean = layout.isChecked

    fun value(): String = option.id
}
