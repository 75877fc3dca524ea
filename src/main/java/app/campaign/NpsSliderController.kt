/*
 * Drives an 11-label score slider: SeekBar progress is read as tenths of a score, and each
 * progress change resizes and recolours the labels around the thumb. The listener set in init
 * rounds progress to a score, restyles scoreViews, snaps the thumb to a whole score when a drag
 * ends and reports it to onNpsChangeListener. isTouching and isErrorShown are shared by that
 * listener and the public methods and decide the label colours. showError, selectScore and reset
 * swap among three prebuilt thumbs and retint the track to match.
 */
package app.campaign

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import app.resources.DrawableIds
import io.aldemex.pub.sdk.YoHeTheme
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

class NpsSliderController(
    private val binding: ContentLayoutBinding,
    private val design: YoHeTheme,
    private val onNpsChangeListener: ProgressListener
) {
    private val seekBar = binding.headerBinding.progressBar
    /**
     * The three thumbs differ only in fill colour; each is built once and reused on every state
     * switch.
     */
    private val neutralThumb = createThumb(design.iconColor.intValue, design.controlIconColor.intValue, design.iconColor.intValue)
    private val selectedThumb = createThumb(design.mainColor.intValue, design.controlIconColor.intValue, design.iconColor.intValue)
    private val errorThumb = createThumb(design.errorColorPrimary.intValue, design.controlIconColor.intValue, design.iconColor.intValue)

    /**
     * Only reset clears this, not the end of a drag, so it means a score has been picked since the
     * last reset.
     */
    private var isTouching = false
    private var isErrorShown = false
    var score: Int? = null

    /**
     * The listener matches each index against the rounded score, so position i must hold the label
     * for score i.
     */
    val scoreViews = listOf(
        binding.headerBinding.captionView,
        binding.headerBinding.counterView,
        binding.headerBinding.statusView,
        binding.headerBinding.messageView,
        binding.headerBinding.timeView,
        binding.headerBinding.subtitleView,
        binding.headerBinding.hintView,
        binding.headerBinding.actionView,
        binding.headerBinding.titleView,
        binding.headerBinding.currentView,
        binding.headerBinding.detailView,
    )

    init {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            var returnValue = 0

            override fun onProgressChanged(sb: SeekBar, progress: Int, fromUser: Boolean) {
                // Rounds progress to a score with halves going up: 47 becomes "047", then 4.7,
                // then 5.
                returnValue = BigDecimal(String.format("%03d", progress)).movePointLeft(1)
                    .setScale(0, RoundingMode.HALF_UP)
                    .toInt()
                val decimal = String.format("%03d", progress)
                // The last digit of progress, 7 for 47; the reverse is 10 minus that digit, so 3
                // for 47 and 10 for an exact score like 50.
                val decimalAtTwo = Character.getNumericValue(decimal[2])
                val reverseDecimalAtTwo = abs(decimalAtTwo - 10)
                // The selected label grows with the thumb's position; its neighbours shrink accordingly.
                scoreViews.forEachIndexed { i, view ->
                    val label = view
                    when (i) {
                        // For the nearest label, a digit of 6 to 9 gives the H1 size plus digit
                        // plus 5, and any other digit gives H1 plus reverse minus 5, in dip. So 47
                        // gives H1+12, 53 gives H1+2 and 50 gives H1+5. The label takes mainColor
                        // only while touched and error-free.
                        returnValue -> {
                            label.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                if (decimalAtTwo > reverseDecimalAtTwo)
                                    design.fontH1.size.dpValue.toFloat() + decimalAtTwo + 5
                                else design.fontH1.size.dpValue.toFloat() + reverseDecimalAtTwo - 5
                            )
                            Log.d("ZZZZZZZZZZZZZZZZ", "viewPosition$returnValue")
                            Log.d("ZZZZZZZZZZZZZZZZ", "viewValue$decimalAtTwo")
                            Log.d("ZZZZZZZZZZZZZZZZ", "reverseValue$reverseDecimalAtTwo")
                            label.setTextColor(
                                if (!isTouching || isErrorShown) design.text03Color.intValue
                                else design.mainColor.intValue
                            )
                            label.typeface = design.fontH1.wrap(label.typeface)
                        }
                        // The left neighbour grows to P1 plus reverse for digits 6 to 9 (47 gives
                        // P1+3). It is plain P1 on an exact score and otherwise keeps its size.
                        returnValue - 1 -> {
                            when {
                                decimalAtTwo > reverseDecimalAtTwo -> label.setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    design.fontP1.size.dpValue.toFloat() + reverseDecimalAtTwo
                                )
                                decimalAtTwo == 0 -> label.setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    design.fontP1.size.dpValue.toFloat()
                                )
                            }
                            label.setTextColor(
                                if (!isTouching || isErrorShown) design.text03Color.intValue
                                else design.text02Color.intValue
                            )
                            label.typeface = design.fontP1.wrap(label.typeface)
                        }
                        // The right neighbour grows to P1 plus digit for digits 0 to 4 (53 gives
                        // P1+3); otherwise it keeps its size.
                        returnValue + 1 -> {
                            if (decimalAtTwo < reverseDecimalAtTwo) {
                                label.setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    design.fontP1.size.dpValue.toFloat() + decimalAtTwo
                                )
                            }
                            label.setTextColor(
                                if (!isTouching || isErrorShown) design.text03Color.intValue
                                else design.text02Color.intValue
                            )
                            label.typeface = design.fontP1.wrap(label.typeface)
                        }
                        else -> {
                            label.setTextColor(design.text03Color.intValue)
                            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontP2.size.pxValue)
                            label.typeface = design.fontP2.wrap(label.typeface)
                        }
                    }
                }
                // Programmatic changes from setThumbCentered, selectScore and the snap below
                // arrive with fromUser false and leave score alone.
                if (fromUser) score = returnValue
            }

            override fun onStartTrackingTouch(sb: SeekBar) {
                // Only the first drag after construction or reset clears the error and recentres
                // the selected thumb, which restyles the labels.
                if (!isTouching) {
                    isTouching = true
                    isErrorShown = false
                    setThumbCentered(selectedThumb)
                    // Alpha 77 of 255, about 30 percent, is the track tint strength used in every
                    // state.
                    tintProgress(ColorUtils.setAlphaComponent(design.mainColor.intValue, 77))
                }
            }

            override fun onStopTrackingTouch(sb: SeekBar) {
                // Snaps to the nearest multiple of 10 with halves going up, so 47 gives 50.
                // Setting progress re-enters onProgressChanged, so returnValue matches the snapped
                // thumb before it is reported.
                sb.progress = BigDecimal(sb.progress)
                    .divide(BigDecimal(10), RoundingMode.HALF_UP)
                    .multiply(BigDecimal(10))
                    .toInt()
                score = returnValue
                onNpsChangeListener.onProgress(returnValue)
            }
        })

        // This runs after the listener is set, so the centring styles the labels while score stays
        // null.
        setThumbCentered(neutralThumb)
        tintProgress(ColorUtils.setAlphaComponent(design.iconColor.intValue, 77))
        // The width is only known after layout, so otherwise the sizing waits for one layout pass
        // and the listener removes itself.
        if (ViewCompat.isLaidOut(seekBar) && !seekBar.isLayoutRequested) {
            binding.headerBinding.progressContainer.layoutParams?.apply {
                // The width is the seekBar width minus 48dp, plus a tenth of that: 1000px at
                // density 3 gives 856 + 85 = 941px. The container is shown only once it is sized.
                val seekBarWidth = seekBar.width - 48.dpToPxInt()
                (this as ConstraintLayout.LayoutParams).width = (seekBarWidth / 10) + seekBarWidth
                binding.headerBinding.progressContainer.layoutParams = this
                binding.headerBinding.progressContainer.visibility = View.VISIBLE
            }
        } else {
            seekBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
                    v.removeOnLayoutChangeListener(this)
                    binding.headerBinding.progressContainer.layoutParams?.apply {
                        val seekBarWidth = seekBar.width - 48.dpToPxInt()
                        (this as ConstraintLayout.LayoutParams).width = (seekBarWidth / 10) + seekBarWidth
                        binding.headerBinding.progressContainer.layoutParams = this
                        binding.headerBinding.progressContainer.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    /**
     * Stacks a translucent backing in the fill colour, a solid fill, a stroke-coloured shape and
     * the arrow tinted with iconColor. The !! throws if the arrow drawable is null.
     */
    private fun createThumb(fillColor: Int, strokeColor: Int, iconColor: Int): LayerDrawable {
        val arrow = ContextCompat.getDrawable(binding.rootLayout.context, DrawableIds.arrow)!!
        return LayerBuilder()
            .addLayer(ShapeBuilder().rectangle().solidColor(ColorUtils.setAlphaComponent(fillColor, 77)).cornerRadius(48.dpToPxInt()).build())
            .addLayer(ShapeBuilder().rectangle().solidColor(fillColor).build())
            .copyLayer(4.dpToPxInt())
            .addLayer(ShapeBuilder().rectangle().solidColor(strokeColor).build())
            .copyLayer(8.dpToPxInt())
            .addLayer(ShapeBuilder().withDrawable(DrawableCompat.wrap(arrow).apply {
                DrawableCompat.setTintList(arrow, ColorStateList.valueOf(iconColor))
            }).build())
            .copyLayer(18.dpToPxInt())
            .build()
    }

    fun tintProgress(color: Int) {
        DrawableCompat.setTintList(DrawableCompat.wrap(seekBar.progressDrawable), ColorStateList.valueOf(color))
    }

    /**
     * Progress goes through 0 because SeekBar ignores a set to its current value, so
     * onProgressChanged still fires and restyles the labels for the new thumb. thumbOffset is set
     * after the thumb because assigning a thumb resets the offset.
     */
    fun setThumbCentered(drawable: Drawable) {
        seekBar.thumb = drawable
        seekBar.thumbOffset = 0
        seekBar.progress = 0
        seekBar.progress = seekBar.max / 2
    }

    /**
     * Both branches recentre the thumb while score keeps its value. Hiding does nothing unless an
     * error is showing, and then restores the selected thumb and main tint, not the neutral ones.
     */
    fun showError(show: Boolean) {
        if (show) {
            isErrorShown = true
            setThumbCentered(errorThumb)
            tintProgress(ColorUtils.setAlphaComponent(design.errorColorPrimary.intValue, 77))
        } else {
            if (!isErrorShown) return
            isErrorShown = false
            setThumbCentered(selectedThumb)
            tintProgress(ColorUtils.setAlphaComponent(design.mainColor.intValue, 77))
        }
    }

    /**
     * score and isTouching are set first, so the restyle from the progress change colours the
     * labels as selected. Score 7 lands at progress 70, and the detour through 0 forces that event
     * unless the target is 0.
     */
    fun selectScore(value: Int) {
        score = value
        isTouching = true
        seekBar.progress = 0
        seekBar.progress = value * 10
        seekBar.thumb = selectedThumb
        seekBar.thumbOffset = 0
        tintProgress(ColorUtils.setAlphaComponent(design.mainColor.intValue, 77))
        onNpsChangeListener.onProgress(value)
    }

    /**
     * The visuals return to neutral only if a score was set; score ends null either way.
     */
    fun reset() {
        if (score != null) {
            isTouching = false
            setThumbCentered(neutralThumb)
            tintProgress(ColorUtils.setAlphaComponent(design.iconColor.intValue, 77))
        }
        score = null
    }
}
