/*
 * Drives one toggleable option row inside a FrameLayout. It looks up the icon, label and container
 * views, then builds unchecked, checked and error drawables from the theme up front and swaps
 * between them. A click flips the state through setSelected, which repaints and then calls the
 * group listener, so every change of state made through setSelected, including selectIfMatches,
 * reaches the group. setErrorState changes only the background and restores the normal look from
 * the selected flag when the error is cleared.
 */
package app.campaign

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import app.resources.DrawableIds
import app.resources.ViewIds
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Option

class CheckButton(

    private val layout: FrameLayout,
    private val option: Option,
    private val design: YoHeTheme,
    private val onGroupChangeListener: Action2

) {

    private val checkButtonLayout: ConstraintLayout
    private val checkButtonIcon: ImageView
    private val checkButtonText: TextView
    /**
     * Starts false in init; setErrorState reads it to decide which look to restore.
     */
    private var selected: Boolean

    private val uncheckedIcon: LayerDrawable
    private val checkedIcon: LayerDrawable
    private val uncheckedBackground: Drawable
    private val checkedBackground: Drawable
    private val errorBackground: Drawable

    /**
     * Builds a rounded rectangle filled with bgColor, with a 2dp stroke in borderColor and corners
     * from the theme button radius. The unchecked and checked backgrounds pass the same colour
     * twice, so their border blends into the fill; the error background uses the error colour as
     * the border.
     */
    private fun buildBackground(

        bgColor: Int,
        borderColor: Int

    ): Drawable {

        val shape = ShapeBuilder()
            .rectangle()
            .apply { state.fillColor = bgColor }
            .cornerRadius(this.design.btnBorderRadius.getPxValue().toInt())

        val strokeWidth = BlurUtils.dpToPxInt(2)
        val state = shape.state
        state.strokeWidth = strokeWidth
        state.strokeColor = borderColor

        return shape.build()
    }

    /**
     * Layers are stacked in order, later ones drawing above earlier ones: a 24dp rounded base,
     * then a rounded layer in the icon colour, then a plain controlBgColor layer. copyLayer is
     * called with 4dp and 6dp after the second and third layers.
     */
    private fun buildIconDrawable(

        unselectedColorWithEnabledOpacity: Int,
        mainColor: Int,
        controlBgColor: Int

    ): LayerDrawable {

        return LayerBuilder()
            .addLayer(
                ShapeBuilder().rectangle()
                    .apply { state.fillColor = unselectedColorWithEnabledOpacity }
                    .size(BlurUtils.dpToPxInt(24))
                    .cornerRadius(BlurUtils.dpToPxInt(3))
                    .build()
            )

            .addLayer(
                ShapeBuilder().rectangle()
                    .apply { state.fillColor = mainColor }
                    .cornerRadius(BlurUtils.dpToPxInt(3))
                    .build()
            )

            .copyLayer(BlurUtils.dpToPxInt(4))

            .addLayer(
                ShapeBuilder().rectangle()
                    .apply { state.fillColor = controlBgColor }
                    .build()
            )

            .copyLayer(BlurUtils.dpToPxInt(6))

            .build()
    }

    /**
     * Follows the same stack as the unchecked icon, but the base is the main colour at alpha 77
     * and the top layer is the tinted check_mark drawable; if that resource yields null, the icon
     * is built without a mark.
     */
    private fun buildCheckedIcon(

        mainColorWithEnabledOpacity: Int,
        mainColor: Int,
        controlIconColor: Int

    ): LayerDrawable {

        val builder = LayerBuilder()
            .addLayer(
                ShapeBuilder().rectangle()
                    .color(mainColorWithEnabledOpacity)
                    .size(BlurUtils.dpToPxInt(24))
                    .cornerRadius(BlurUtils.dpToPxInt(3))
                    .build()
            )

            .addLayer(
                ShapeBuilder().rectangle()
                    .color(mainColor)
                    .cornerRadius(BlurUtils.dpToPxInt(3))
                    .build()
            )

            .copyLayer(BlurUtils.dpToPxInt(4))

        val customDrawable = ContextCompat.getDrawable(

            this.layout.getContext(),
            DrawableIds.check_mark
        )

        if (customDrawable != null) {

            // mutate() keeps the tint from spreading to other drawables that share the same
            // resource state.
            val mutableCustomDrawable = customDrawable.mutate()

            if (mutableCustomDrawable != null) {

                DrawableCompat.setTint(

                    mutableCustomDrawable,
                    controlIconColor
                )

                builder.addLayer(mutableCustomDrawable)
            }
        }

        val layerDrawable = builder
            .copyLayer(BlurUtils.dpToPxInt(6))
            .build()

        return layerDrawable
    }

    public fun isSelected(): Boolean {

        return this.selected
    }

    /**
     * The listener runs for both true and false, even when the value equals the current state; the
     * checked branch also replaces any error background.
     */
    public fun setSelected(value: Boolean) {

        this.selected = value


        if (value) {

            this.checkButtonLayout.setBackground(this.checkedBackground)
            this.checkButtonIcon.setImageDrawable(this.checkedIcon)

            this.checkButtonText.setTextColor(
                this.design.text01Color.getIntValue()
            )

        } else {

            this.showUnselected()
        }

        this.onGroupChangeListener.run()
    }

    /**
     * Only ever selects; a non-matching id leaves the current state unchanged.
     */
    public fun selectIfMatches(value: String) {

        if (this.option.id == value) {

            this.setSelected(true)
        }
    }

    fun getId() = this.option.id

    /**
     * Repaints only and does not change the selected flag, so it neither clears selection nor
     * calls the listener.
     */
    fun showUnselected() {

        this.checkButtonIcon.setImageDrawable(this.uncheckedIcon)
        this.checkButtonLayout.setBackground(this.uncheckedBackground)

        this.checkButtonText.setTextColor(
            this.design.text02Color.getIntValue()
        )
    }

    /**
     * An error changes only the background; clearing it restores background and icon from the
     * selected flag, and text colour is never changed here.
     */
    fun setErrorState(isError: Boolean) {

        if (isError) {

            this.checkButtonLayout.setBackground(this.errorBackground)
        } else {

            if (this.selected) {

                this.checkButtonLayout.setBackground(this.checkedBackground)
                this.checkButtonIcon.setImageDrawable(this.checkedIcon)

            } else {

                this.showUnselected()
            }
        }
    }

    init {

        this.selected = false

        val checkButtonLayout =
            layout.findViewById<ConstraintLayout>(ViewIds.CheckButtonLayout)

        this.checkButtonLayout = checkButtonLayout

        this.checkButtonIcon =
            layout.findViewById(ViewIds.CheckButtonIcon)

        this.checkButtonText =
            layout.findViewById(ViewIds.CheckButtonText)

        // Gets the same size and typeface as the label, but no text is set on it here.
        val checkButtonTextFake =
            layout.findViewById<TextView>(ViewIds.CheckButtonTextFake)

        val mainColor = design.mainColor.getIntValue()

        BlurUtils.ignoreReceiverE(Int.Companion)

        // Alpha 0 makes the unchecked base fully transparent; the checked base below uses alpha 77
        // of 255, about 30% opacity.
        val unselectedColorWithEnabledOpacity = ColorUtils.setAlphaComponent(

            mainColor,
            0
        )

        this.uncheckedIcon = this.buildIconDrawable(

            unselectedColorWithEnabledOpacity,
            this.design.iconColor.getIntValue(),
            this.design.controlBgColor.getIntValue()
        )

        val checkedColorWithEnabledOpacity = ColorUtils.setAlphaComponent(

            this.design.mainColor.getIntValue(),
            77
        )

        this.checkedIcon = this.buildCheckedIcon(

            checkedColorWithEnabledOpacity,
            this.design.mainColor.getIntValue(),
            this.design.controlIconColor.getIntValue()
        )

        this.uncheckedBackground = this.buildBackground(

            this.design.controlBgColor.getIntValue(),
            this.design.controlBgColor.getIntValue()
        )

        this.checkedBackground = this.buildBackground(

            this.design.controlBgColorActive.getIntValue(),
            this.design.controlBgColorActive.getIntValue()
        )

        this.errorBackground = this.buildBackground(

            this.design.controlBgColor.getIntValue(),
            this.design.errorColorSecondary.getIntValue()
        )

        this.checkButtonText.setText(option.value)
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the theme's pixel size is used without further
        // scaling.
        this.checkButtonText.setTextSize(0, this.design.fontP1.size.pxValue)
        this.checkButtonText.setTypeface(
            this.design.fontP1.wrap(
                this.checkButtonText.getTypeface()
            )
        )

        checkButtonTextFake.setTextSize(0, this.design.fontP1.size.pxValue)
        checkButtonTextFake.setTypeface(
            this.design.fontP1.wrap(
                checkButtonTextFake.getTypeface()
            )
        )

        // Sets the unchecked look without calling the group listener, unlike setSelected(false).
        this.showUnselected()

        // A tap anywhere on the row toggles it, so a second tap unselects it.
        layout.setOnClickListener {

            this.setSelected(!this.selected)
        }
    }
}
