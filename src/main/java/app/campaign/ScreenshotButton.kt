/*
 * Builds one of two label-and-icon buttons for a screenshot field, chosen by buttonType: ATTACH
 * uses the binding's header layout and TAKE uses its bottom layout. The constructor first passes
 * itself to the ResultHandler. It then reads binding, field and design, so that handle call must
 * assign those lateinit properties. If the field has a label for the type, the layout's children
 * are styled, given state drawables, and a click that reports the type to
 * onScreenshotButtonClickListener.
 */
package app.campaign

import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Field
import resources.DrawableIds

class ScreenshotButton(
    val buttonType: ActionType, screenshotFieldComponent: ResultHandler
) {

    private var button: ConstraintLayout
    lateinit var binding: DetailLayoutBinding
    lateinit var field: Field
    lateinit var design: YoHeTheme
    lateinit var onScreenshotButtonClickListener: EventListener

    /**
     * An inactive button is dimmed to 60% opacity, and an active one is fully opaque.
     */
    fun setActiveAlpha(value: Boolean) {
        button.alpha = if (value) 1.0f else 0.6f
    }

    init {
        screenshotFieldComponent.handle(this)
        button = when (buttonType) {
            ActionType.TYPE_ATTACH -> binding.headerLayout
            ActionType.TYPE_TAKE -> binding.bottomLayout
        }
        // The button is hidden when the field has no label for it
        val text = getButtonText()
        if (!text.isNullOrEmpty()) {
            // Only direct children are visited. Each TextView gets the label with the P2 size and
            // typeface, and each AppCompatImageView gets the icon. Other views are left unchanged.
            button.children.forEach { view ->
                if (view is TextView) {
                    view.text = getButtonText()
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontP2.size.pxValue)
                    view.typeface = design.fontP2.wrap(view.typeface)
                } else if (view is AppCompatImageView) {
                    view.setImageDrawable(createIcon(buttonType))
                }
            }

            button.background = createBackground(buttonType)
            button.setOnClickListener { onButtonClick(it) }
        } else {
            button.visibility = View.GONE
        }
    }

    /**
     * Only the button type is forwarded; the clicked view is not passed on.
     */
    private fun onButtonClick(view: View) {
        onScreenshotButtonClickListener.onEvent(buttonType)
    }

    /**
     * Returns the upload label for ATTACH and the create label for TAKE, or null when the field
     * has no buttons.
     */
    private fun getButtonText(): String? {
        return when (buttonType) {
            ActionType.TYPE_ATTACH -> field.buttons?.upload
            ActionType.TYPE_TAKE -> field.buttons?.create
        }
    }

    /**
     * The pressed state uses controlBgColorActive and the normal state uses inputBgColor. Each
     * shape rounds two corners by 3 dp, and TAKE rounds the pair that ATTACH leaves square.
     */
    private fun createBackground(type: ActionType): StateListDrawable =
        StateDrawableBuilder().setPressedDrawable(
            when (type) {
                ActionType.TYPE_TAKE -> ShapeBuilder().rectangle().solidColor(design.controlBgColorActive.intValue).corners(
                    0, dpToPxInt(3), dpToPxInt(3), 0
                )

                ActionType.TYPE_ATTACH -> ShapeBuilder().rectangle().solidColor(design.controlBgColorActive.intValue).corners(
                    dpToPxInt(3), 0, 0, dpToPxInt(3)
                )
            }.build()
        ).setNormalDrawable(
            when (type) {
                ActionType.TYPE_TAKE -> ShapeBuilder().rectangle().solidColor(design.inputBgColor.intValue).corners(
                    0, dpToPxInt(3), dpToPxInt(3), 0
                )

                ActionType.TYPE_ATTACH -> ShapeBuilder().rectangle().solidColor(design.inputBgColor.intValue).corners(
                    dpToPxInt(3), 0, 0, dpToPxInt(3)
                )
            }.build()
        ).buildStateList()

    /**
     * Both states use the same icon resource, tinted mainColor when pressed and iconColor
     * otherwise. mutate stops each tint from changing other users of that drawable. A normal icon
     * that fails to load throws through !!, but a missing pressed icon is passed on as null.
     */
    private fun createIcon(type: ActionType) =
        StateDrawableBuilder().setPressedDrawable(
            when (type) {
                ActionType.TYPE_ATTACH -> DrawableIds.attachScreenshotIcon
                ActionType.TYPE_TAKE -> DrawableIds.takeScreenshotIcon
            }.let { icon ->
                AppCompatResources.getDrawable(button.context, icon)?.mutate()?.also {
                    DrawableCompat.setTint(it, design.mainColor.intValue)
                }
            }
        ).setNormalDrawable(
            when (type) {
                ActionType.TYPE_ATTACH -> DrawableIds.attachScreenshotIcon
                ActionType.TYPE_TAKE -> DrawableIds.takeScreenshotIcon
            }.let { icon ->
                AppCompatResources.getDrawable(button.context, icon)?.mutate()?.also {
                    DrawableCompat.setTint(it, design.iconColor.intValue)
                }!!
            }
        ).buildStateList()
}
