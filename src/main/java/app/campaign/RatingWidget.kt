/*
 * Drives a SeekBar rating control whose row of count labels sits in a container sized to match the
 * bar. The init block creates one ScoreLabel per value 1..count. Then, either at once or after the
 * bar's first layout, it sets the bar's max to a pixel width and attaches seekListener. The thumb
 * and track move through three looks: the default before any interaction, the main colour once
 * dragged or selected, and the error colour while highlighted. The chosen value is held in
 * selectedRating and reaches onRatingChangeListener when a drag ends or when selectRating matches
 * a label.
 */
package app.campaign

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import app.R
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Field

/**
 * Status rating widget with integrated labels.
 */
class RatingWidget(
    private val binding: ItemStatusBinding,
    private val design: YoHeTheme,
    private val onRatingChangeListener: ValueListener,
    private val field: Field
) {

    /**
     * Set by setHighlighted(true) and cleared by the next touch or by setHighlighted(false);
     * passed to every label's applyStyle.
     */
    private var highlighted = false
    /**
     * True from the first touch until reset(); passed to applyStyle and decides whether a touch
     * swaps in the main look.
     */
    private var dragging = false

    /**
     * Without ratingCount the fallback from ignoreReceiverE() is used; a count below 1 creates no
     * labels.
     */
    private val count: Int
        get() = this.field.ratingCount ?: Int.ignoreReceiverE()

    private val seekBar: SeekBar
        get() = binding.includedView.slider

    /**
     * The three thumbs differ only in their primary colour and are all built before the init block
     * runs.
     */
    private val defaultThumb = buildThumb(design.iconColor.intValue, design.controlIconColor.intValue, design.iconColor.intValue)
    private val mainThumb = buildThumb(design.mainColor.intValue, design.controlIconColor.intValue, design.iconColor.intValue)
    private val errorThumb = buildThumb(design.errorColorPrimary.intValue, design.controlIconColor.intValue, design.iconColor.intValue)

    /**
     * Labels in value order 1..count, filled in init.
     */
    private val items = ArrayList<ScoreLabel>()
    /** Currently selected rating */
    var selectedRating: Int? = null

    private val seekListener = object : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Every label is restyled for the new progress. When applyStyle returns true and the
            // change came from the user, that label's value becomes the selection, and the last
            // such label wins.
            for (item in items) {
                if (item.applyStyle(progress, dragging, highlighted)) {
                    if (fromUser) selectedRating = item.value
                }
            }
        }

        // Touching the bar clears the error highlight. The thumb and track swap on the first
        // drag, because dragging stays true until reset(), or when a highlight is cleared.
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            val wasHighlighted = highlighted
            highlighted = false
            if (!dragging || wasHighlighted) {
                dragging = true
                setThumb2(mainThumb)
                setTrackColor(
                    ColorUtils.setAlphaComponent(design.mainColor.intValue, 77)
                )
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // The listener hears the selection made during the drag; nothing is sent if no label
            // claimed the progress.
            selectedRating?.let {
                onRatingChangeListener.onValueChanged(it)
            }
            // Snaps the thumb to the halfSpan of the first label whose range holds the progress.
            // This programmatic change reaches onProgressChanged with fromUser false, so labels
            // restyle but selectedRating stays unchanged.
            seekBar.progress = items.firstOrNull { it.isInRange(seekBar.progress) }?.halfSpan ?: seekBar.progress
        }

    }

    /**
     * Stacks four layers: a 48dp circle in the colour at alpha 77 (about 30%), the solid colour,
     * the control colour and the tinted arrow icon, with copyLayer called after the last three
     * with 4, 8 and 18 dp.
     */
    private fun buildThumb(color: Int, controlColor: Int, tint: Int): LayerDrawable {
        val arrowDrawable = ContextCompat.getDrawable(binding.rootLayout.context, R.drawable.rating_arrows)!!
        return (
            LayerBuilder()
                .addLayer(
                    ShapeBuilder()
                        .circle()
                        .solidColor(ColorUtils.setAlphaComponent(color, 77))
                        .size(dpToPxInt(48))
                        .build()
                )
                .addLayer(
                    ShapeBuilder()
                        .circle()
                        .solidColor(color)
                        .build()
                )
                .copyLayer(dpToPxInt(4))
                .addLayer(
                    ShapeBuilder()
                        .circle()
                        .solidColor(controlColor)
                        .build()
                )
                .copyLayer(dpToPxInt(8))
                .addLayer(
                    ShapeBuilder()
                        .bitmap(
                            DrawableCompat.wrap(arrowDrawable).apply {
                                DrawableCompat.setTintList(arrowDrawable, ColorStateList.valueOf(tint))
                            }
                        )
                        .build()
                )
                .copyLayer(dpToPxInt(18))
                .build()
            )
    }

    /**
     * Tints the bar's progress drawable; every caller passes a theme colour at alpha 77.
     */
    fun setTrackColor(color: Int) {
        DrawableCompat.setTintList(
            DrawableCompat.wrap(seekBar.progressDrawable),
            ColorStateList.valueOf(color)
        )
    }

    /**
     * setProgress ignores an unchanged value, so going through 0 forces real changes that place
     * the new thumb and restyle the labels. The thumb ends at the middle, and callers that want
     * another position set it afterwards.
     */
    fun setThumb2(drawable: Drawable) {
        seekBar.thumb = drawable
        seekBar.thumbOffset = 0
        seekBar.progress = 0
        seekBar.progress = seekBar.max / 2
    }

    /**
     * Turning on always applies the error look. Turning off does nothing unless the bar is
     * currently highlighted, and then switches to the main look even if the bar was never dragged.
     */
    fun setHighlighted(highlighted: Boolean) {
        if (highlighted) {
            this.highlighted = highlighted
            setThumb2(errorThumb)
            setTrackColor(
                ColorUtils.setAlphaComponent(design.errorColorPrimary.intValue, 77)
            )
        } else {
            if (!this.highlighted) {
                return
            }
            this.highlighted = highlighted
            setThumb2(mainThumb)
            setTrackColor(
                ColorUtils.setAlphaComponent(design.mainColor.intValue, 77)
            )
        }
    }

    fun selectRating(rating: Int) {
        // halfSpan values need a sized bar and label row. An unlaid-out bar therefore defers the
        // work to its next layout change, and that change is handled only once.
        if (ViewCompat.isLaidOut(seekBar) && !seekBar.isLayoutRequested) {
            for (item in items) {
                // Values run 1..count, so at most one label matches. An unknown rating changes
                // nothing, and a match notifies the listener at once.
                if (item.value == rating) {
                    setThumb2(mainThumb)
                    setTrackColor(
                        ColorUtils.setAlphaComponent(design.mainColor.intValue, 77)
                    )
                    // Set after setThumb2, which left the thumb at the middle.
                    seekBar.progress = item.halfSpan
                    selectedRating = rating
                    onRatingChangeListener.onValueChanged(rating)
                }
            }
        } else {
            seekBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the selection is applied on one layout pass only.
                    view.removeOnLayoutChangeListener(this)
                    for (item in items) {
                        if (item.value == rating) {
                            setThumb2(mainThumb)
                            setTrackColor(
                                ColorUtils.setAlphaComponent(design.mainColor.intValue, 77)
                            )
                            seekBar.progress = item.halfSpan
                            selectedRating = rating
                            onRatingChangeListener.onValueChanged(rating)
                        }
                    }
                }
            })
        }
    }

    /**
     * The default look and dragging are restored only when a rating was selected; highlighted is
     * left as it is.
     */
    fun reset() {
        selectedRating?.let {
            dragging = false
            setThumb2(defaultThumb)
            setTrackColor(
                ColorUtils.setAlphaComponent(design.iconColor.intValue, 77)
            )
        }
        selectedRating = null
    }

    init {
        setThumb2(defaultThumb)
        setTrackColor(
            ColorUtils.setAlphaComponent(design.iconColor.intValue, 77)
        )
        // The last inflated label's measured width decides the container sizing below.
        var lastView: View? = null
        for (i in 1..count) {
            val labelContainer = binding.includedView.valueContainer
            // With attachToRoot true, inflate returns the container, so the new label is read back
            // as its last child.
            LayoutInflater.from(labelContainer.context)
                .inflate(R.layout.rating_label, labelContainer, true)
            val view = labelContainer.getChildAt(labelContainer.childCount - 1) as AppCompatTextView?
            if (view != null) {
                view.setTextColor(design.text03Color.intValue)
                lastView = view
                items.add(ScoreLabel(view, i, labelContainer, design))
            }
        }
        // Sizing needs the bar's width, so it waits for the first layout when the bar isn't laid
        // out yet; the listener removes itself after one run.
        if (!ViewCompat.isLaidOut(seekBar) || seekBar.isLayoutRequested) {
            seekBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    val layoutParams = binding.includedView.valueContainer.layoutParams
                    if (layoutParams != null) {
                        // A last label narrower than the 48dp thumb picks the widening branch;
                        // with no label, MAX_VALUE picks the other. Example: bar 1000px, 48dp =
                        // 144px, count 5: w = 856, width = 856 + 856/4 = 1070, or 214px per weight
                        // unit of 5.
                        if ((lastView?.measuredWidth ?: Int.MAX_VALUE) < dpToPxInt(48)) {
                            val measuredWidth = seekBar.width - dpToPxInt(48)
                            // The cast fails unless the container's layout params are
                            // ConstraintLayout ones.
                            layoutParams as ConstraintLayout.LayoutParams
                            // A single label takes just the usable width, avoiding a division by
                            // zero.
                            layoutParams.width = if (count > 1) measuredWidth + measuredWidth / (count - 1) else measuredWidth
                            // Progress runs over the same pixel span as the label row.
                            seekBar.max = layoutParams.width
                        } else {
                            // With wide labels, the bar's range equals the container's measured
                            // width.
                            seekBar.max = binding.includedView.valueContainer.measuredWidth
                        }
                        seekBar.progress = seekBar.max / 2
                        // Attached only after the initial progress is set, so that update neither
                        // restyles labels nor selects a value.
                        seekBar.setOnSeekBarChangeListener(seekListener)
                        // The row shares a weight sum equal to count and stays hidden until it is
                        // sized.
                        binding.includedView.valueContainer.weightSum = count.toFloat()
                        binding.includedView.valueContainer.layoutParams = layoutParams
                        binding.includedView.valueContainer.visibility = View.VISIBLE
                    }
                }
            })
        } else {
            // Same sizing as the deferred path, run at once because the bar already has its width.
            val layoutParams = binding.includedView.valueContainer.layoutParams
            if (layoutParams != null) {
                if ((lastView?.measuredWidth ?: Int.MAX_VALUE) < dpToPxInt(48)) {
                    val measuredWidth = seekBar.width - dpToPxInt(48)
                    layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = if (count > 1) measuredWidth + measuredWidth / (count - 1) else measuredWidth
                    seekBar.max = layoutParams.width
                } else {
                    seekBar.max = binding.includedView.valueContainer.measuredWidth
                }
                seekBar.progress = seekBar.max / 2
                seekBar.setOnSeekBarChangeListener(seekListener)
                binding.includedView.valueContainer.weightSum = count.toFloat()
                binding.includedView.valueContainer.layoutParams = layoutParams
                binding.includedView.valueContainer.visibility = View.VISIBLE
            }
        }
    }

}
