/*
 * Draws a sliding highlight under the chosen chart time frame label and lets the user switch
 * frames by tapping labels. After inflation and layout, the indicator is placed under the frame
 * stored in chartSettings, and every container carrying the indicator tag gets a click handler. A
 * tap disables all containers, reports the change to analytics, saves the new frame, slides and
 * resizes the indicator, recolors the labels, calls the optional click listener, and re-enables
 * taps through postDelayed(2000). The selected container is remembered so its label color can be
 * reapplied later.
 */
package com.lanrevex.customs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import app.chart5.ChartSettings
import app.chart5.TimeFrame
import app.ui.binding.ViewTimeFrameIndicatorBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import res.R
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.platform.timeframes.TimeFrameAnalytics
import app.util2.ResizeAnimation
import app.util2.UiUtils
import app.util2.getColorStateList

class ChartTimeFrameIndicatorView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {
  private val chartSettings: ChartSettings by inject()
  private val chartAnalytics: TimeFrameAnalytics by inject()
  private val coroutineScope: CoroutineLauncher = DefaultCoroutineSupport()

  /**
   * Tag string that marks the tappable containers; it is read from resources on each access.
   */
  private val indicatorTag: String
    get() = context.resources.getString(R.string.time_frame_indicator_tag)

  private lateinit var binding: ViewTimeFrameIndicatorBinding
  private lateinit var framesBinding: ViewTimeFrameIndicatorBinding
  /**
   * Last container passed to moveIndicatorTo; null until the first move, and read by
   * refreshIndicatorTextColor.
   */
  private var selectedContainer: FrameLayout? = null
  private var clickListener: (() -> Unit)? = null

  init {
    inflateLayout()
  }

  fun inflateLayout() {
    val inflater = LayoutInflater.from(context)
    binding = ViewTimeFrameIndicatorBinding.inflate(inflater, this, true)
    framesBinding = ViewTimeFrameIndicatorBinding.bind(binding.root)

    // Deferred so the containers have their positions and sizes.
    binding.root.post {
      initializeIndicators()
    }
  }

  private fun initializeIndicators() {
    val frames = framesBinding

    // The stored frame picks the starting container, so the indicator starts in place before any
    // tap is possible.
    when (chartSettings.getTimeFrame()) {
      TimeFrame.OneMinute -> moveIndicatorTo(frames.timeFrameContainerM1, chartSettings.getTimeFrame())
      TimeFrame.FiveMinute -> moveIndicatorTo(frames.timeFrameContainerM5, chartSettings.getTimeFrame())
      TimeFrame.FifteenMinute -> moveIndicatorTo(frames.timeFrameContainerM15, chartSettings.getTimeFrame())
      TimeFrame.ThirtyMinute -> moveIndicatorTo(frames.timeFrameContainerM30, chartSettings.getTimeFrame())
      TimeFrame.Hourly -> moveIndicatorTo(frames.timeFrameContainerH1, chartSettings.getTimeFrame())
      TimeFrame.Daily -> TODO()
      TimeFrame.FourHour -> TODO()
    }

    // Attach clicks to indicator containers
    UiUtils.findViewsByTag(binding.root, indicatorTag).forEachIndexed { index, container ->
      container.setOnClickListener {
        // Each tagged view is cast to FrameLayout, so every view carrying the tag must be one.
        onTimeFrameSelected(it as FrameLayout)
      }
    }

    // Makes every container tappable and sets the root to full opacity.
    enableIndicatorClicks()
  }

  fun onTimeFrameSelected(frame: FrameLayout) {
    // Disable clicks until the delayed re-enable below
    UiUtils.findViewsByTag(binding.root, indicatorTag).forEach {
      it.isClickable = false
    }

    // The frame is chosen by the id of the container's first child; any other id throws
    // IllegalArgumentException.
    val timeFrame = when (frame.getChildAt(0).id) {
      R.id.time_frame_m1 -> TimeFrame.OneMinute
      R.id.time_frame_m5 -> TimeFrame.FiveMinute
      R.id.time_frame_m15 -> TimeFrame.FifteenMinute
      R.id.time_frame_m30 -> TimeFrame.ThirtyMinute
      R.id.time_frame_h1 -> TimeFrame.Hourly
      else -> throw IllegalArgumentException("Not supported id: ${frame.getChildAt(0).id}")
    }

    // Analytics gets the new frame and the still-stored previous one, so this call must come
    // before setTimeFrame overwrites it.
    chartAnalytics.trackTimeFrameChange(timeFrame, chartSettings.getTimeFrame(), false)
    chartSettings.setTimeFrame(timeFrame)

    moveIndicatorTo(frame, chartSettings.getTimeFrame())

    clickListener?.invoke()

    // Taps stay disabled during this delay, which keeps repeated taps from starting overlapping
    // moves.
    coroutineScope.postDelayed(2000) {
      UiUtils.findViewsByTag(binding.root, indicatorTag).forEach {
        it.isClickable = true
      }
    }
  }

  fun enableIndicatorClicks() {
    UiUtils.findViewsByTag(binding.root, indicatorTag).forEach {
      it.isClickable = true
    }
    binding.root.alpha = 1.0f
  }

  fun moveIndicatorTo(toView: FrameLayout, type: TimeFrame) {
    val fromView = binding.flIndicator
    selectedContainer = toView

    // Move indicator under the label of the selected container
    val newX = toView.x - 1 + toView.getChildAt(0).x
    fromView.animate().translationX(newX).start()

    // Animate width
    val newWidth = toView.getChildAt(0).width
    // The indicator's width is resized to match the selected label's width.
    val expandAnim = ResizeAnimation(fromView, newWidth.toDouble(), 300)
    fromView.startAnimation(expandAnim)

    // Determine target TextView for color transition
    val targetText = when (type) {
      TimeFrame.OneMinute -> framesBinding.timeFrameM1
      TimeFrame.FiveMinute -> framesBinding.timeFrameM5
      TimeFrame.FifteenMinute -> framesBinding.timeFrameM15
      TimeFrame.ThirtyMinute -> framesBinding.timeFrameM30
      TimeFrame.Hourly -> framesBinding.timeFrameH1
      TimeFrame.Daily -> TODO()
      TimeFrame.FourHour -> TODO()
    }

    // Reset all label colors
    UiUtils.findViewsByTag(binding.root, indicatorTag).forEachIndexed { _, container ->
      (container as FrameLayout).children.forEach { child ->
        (child as TextView).setTextColor(getColorStateList(R.color.timeframe_text_color))
      }
    }

    // Highlight selected label
    val selectedColor = getColorStateList(chartSettings.chartColors.selectedTimeFrameColor)
    targetText.setTextColor(selectedColor)
  }

  fun refreshIndicatorTextColor() {
    // Does nothing if no container has been selected yet or if its first child is not a TextView.
    val currentText = (selectedContainer?.getChildAt(0)) as? TextView
    currentText?.setTextColor(getColorStateList(chartSettings.chartColors.selectedTimeFrameColor))
  }

  fun setClickListener(listener: () -> Unit) {
    // The listener runs after each tap-driven move, once the new frame has been saved.
    clickListener = listener
  }
}
